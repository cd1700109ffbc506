/*
 * Swing panel that lists the resource monitor items configured on one host node, lets the user
 * add, modify and remove them locally, and sends the queued changes to the node on commit.
 * initialize loads the node's items through RmSys.executeCommand into a table model whose rows
 * each hold one TorriTecResMonitorItem in their first cell, and an inner renderer draws all four
 * visible columns from that object. Add, modify and remove change the table at once and record
 * node-side work in two queues: deletions by guid and sets of changed items. commit sends the
 * deletions first, then the sets, and then wakes threads waiting on RmSys.refreshMonitor_obj. Name
 * lists of process, path and NIC items follow each table change and are handed to the add/modify
 * dialog.
 */
package zallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import cylanex.ResMonHost;

import evvera.RmDlgAddMonitorItem;
import evvera.RmDlgResmTest;

import raltavex.RaltaVex;

import welsanex.ResChooseFileDialog;
import welsanex.ResMonConfig;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.RmDelMonitorItem;
import torritec.TorriTecNicNameList;
import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResMonitorList;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSetMonitorResult;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

/**
 * Listens to its own buttons, popup items and table selection; actionPerformed dispatches by event
 * source, and valueChanged only refreshes the button states.
 */
public class RmPnlSetMonitorItem extends JPanel implements ActionListener, ListSelectionListener {
    private static final long serialVersionUID = 1L;

    private TitledBorder tbPanel = new TitledBorder("");

    private JScrollPane spTable = (JScrollPane) RmComponentFactory.getComponent(JScrollPane.class);
    private JTable tableMonitor = (JTable) RmComponentFactory.getComponent(JTable.class);
    private DefaultTableModel tbModel = new DefaultTableModel();

    private JPanel pnlBtn = (JPanel) RmComponentFactory.getComponent(JPanel.class);
    private JButton btnAdd = (JButton) RmComponentFactory.getComponent(JButton.class);
    private JButton btnModify = (JButton) RmComponentFactory.getComponent(JButton.class);
    private JButton btnRemove = (JButton) RmComponentFactory.getComponent(JButton.class);

    private JPopupMenu popupMenu = new JPopupMenu();

    private JMenuItem menuWholeMachine = (JMenuItem) RmComponentFactory.getComponent(JMenuItem.class);
    private JMenuItem menuMountPoint = (JMenuItem) RmComponentFactory.getComponent(JMenuItem.class);
    private JMenuItem menuProcess = (JMenuItem) RmComponentFactory.getComponent(JMenuItem.class);
    private JMenuItem menuFile = (JMenuItem) RmComponentFactory.getComponent(JMenuItem.class);

    private JMenuItem menuNic = (JMenuItem) RmComponentFactory.getComponent(JMenuItem.class);
    JMenuItem menuResGroup = new JMenuItem("资源组");

    private ResMonHost host = null;
    private ResMonConfig resConfig = null;

    /**
     * Mount points taken from the owning config panel on each initialize; getCanAddMountPoint
     * iterates it, so it must be set before that method runs, and it is null again after
     * unInitialize.
     */
    private String[] volString = null;
    /**
     * Latest list fetched from the node by getMonitorItem, or an empty list when the fetch command
     * returns a nonzero code.
     */
    private TorriTecResMonitorList cfgMonitorList;

    /**
     * Private data of the process-type and path-size rows now in the table, rebuilt by
     * getMonitorItem and kept in step by add, modify and remove; both lists are passed to the
     * add/modify dialog as they are.
     */
    private ArrayList<String> vecProcessName = new ArrayList<String>();
    private ArrayList<String> vecPathStr = new ArrayList<String>();

    /**
     * Guids of node-side items to delete at commit; only rows with a valid guid are queued,
     * because rows still holding the invalid guid have never been sent to the node.
     */
    ArrayList<RmDelMonitorItem> arrayDelMonitorItem = new ArrayList<RmDelMonitorItem>();
    /**
     * Items to send with the set command at commit: modify queues changed node-side items here at
     * once, while new rows are added only at commit time by getNewAddMonitorItem, once they
     * receive a guid.
     */
    ArrayList<TorriTecResMonitorItem> arrayAddOrModifyMonitorItem = new ArrayList<TorriTecResMonitorItem>();

    private ResChooseFileDialog itfChoolseFileDlg = null;
    private RmPnlResMonConfig resMonConfig;

    /**
     * 网卡名称列表-所有连接
     */
    private TorriTecNicNameList resNicNameList;
    /**
     * 网卡名称列表-正在使用的网卡
     */
    private ArrayList<String> resmNicNameList = new ArrayList<String>();

    /**
     * Constructor
     *
     * @param resMonConfig
     */
    public RmPnlSetMonitorItem(RmPnlResMonConfig resMonConfig) {
        super();
        this.resMonConfig = resMonConfig;
        // Order matters: putComponent sets the four column identifiers that adjustTableColumn then
        // reads by index, and listeners are attached only after the components and their texts
        // exist.
        putComponent();
        adjustTableColumn();
        installMultiLanguage();
        initListeners();

        // Applied last so it reaches every child component added above.
        RmSys.updateFont(this, RmConst.DEFAULT_FONT);
    }

    private void putComponent() {
        spTable.getViewport().setBackground(Color.white);
        spTable.setViewportView(tableMonitor);
        tableMonitor.setModel(tbModel);
        tableMonitor.setRowHeight(20);
        // Single selection lets modify and remove act on getSelectedRow alone.
        tableMonitor.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableMonitor.getTableHeader().setReorderingAllowed(false);
        // Four header columns, but rows are added with only the first cell filled; the renderer
        // draws every column from the item stored in column 0.
        tbModel.setColumnIdentifiers(new Object[] { TalveRio.resType, TalveRio.resHistory, TalveRio.resInterval,
                TalveRio.resItem });
        tableMonitor.setDefaultRenderer(Object.class, new InnerTableCellRender());
        tableMonitor.setDefaultEditor(Object.class, null);
        btnAdd.setMargin(new Insets(2, 2, 2, 2));
        btnModify.setMargin(new Insets(2, 2, 2, 2));
        btnRemove.setMargin(new Insets(2, 2, 2, 2));
        btnAdd.setMnemonic(KeyEvent.VK_I);
        btnModify.setMnemonic(KeyEvent.VK_M);
        btnRemove.setMnemonic(KeyEvent.VK_D);
        btnAdd.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
        btnModify.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
        btnModify.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
        btnModify.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
        btnRemove.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
        btnAdd.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAdd.setIcon(RaltaVex.icon_menu);
        menuWholeMachine.setMnemonic(KeyEvent.VK_A);
        menuMountPoint.setMnemonic(KeyEvent.VK_M);
        menuProcess.setMnemonic(KeyEvent.VK_P);
        menuFile.setMnemonic(KeyEvent.VK_F);
        menuNic.setMnemonic(KeyEvent.VK_N);

        // The file item is left out of the popup when RmConst.IsVerisonKorea() is true; the NIC
        // item is always added, and initialize decides whether it is visible.
        popupMenu.add(menuWholeMachine);
        popupMenu.add(menuProcess);
        popupMenu.add(menuMountPoint);
        if (!RmConst.IsVerisonKorea()) {
            popupMenu.add(menuFile);
        }
        popupMenu.add(menuNic);

        // Buttons stack in one column and stretch across it; the empty panel in row 3 takes all
        // the vertical weight, which keeps the buttons at the top.
        pnlBtn.setLayout(new GridBagLayout());
        pnlBtn.add(btnAdd,
                new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3), 0, 0));
        pnlBtn.add(btnModify,
                new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3), 0, 0));
        pnlBtn.add(btnRemove,
                new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3), 0, 0));
        pnlBtn.add(new JPanel(),
                new GridBagConstraints(0, 3, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                        new Insets(0, 0, 0, 0), 0, 0));

        this.setBorder(tbPanel);
        this.setLayout(new GridBagLayout());
        // The table takes all spare space, while the button column only grows vertically.
        this.add(spTable,
                new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                        new Insets(3, 3, 3, 3), 0, 0));
        this.add(pnlBtn,
                new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                        new Insets(0, 3, 3, 3), 0, 0));
    }

    private void adjustTableColumn() {
        JTableHeader tbHeader = tableMonitor.getTableHeader();
        tbHeader.setReorderingAllowed(false);
        DefaultTableCellRenderer hr = (DefaultTableCellRenderer) tbHeader.getDefaultRenderer();
        hr.setHorizontalAlignment(SwingConstants.CENTER);
        TableColumnModel columnModel = tableMonitor.getColumnModel();
        // Preferred widths set only the starting proportions of the first three columns; the
        // condition column, which carries the longest text, gets a minimum of 100 pixels instead.
        columnModel.getColumn(0).setPreferredWidth(20);
        columnModel.getColumn(1).setPreferredWidth(10);
        columnModel.getColumn(2).setPreferredWidth(15);
        columnModel.getColumn(3).setMinWidth(100);
    }

    private void installMultiLanguage() {
        Object list[][] = { { btnAdd, "DLG_CONFIG_BTN_ADD" }, { btnModify, "DLG_CONFIG_BTN_MODIFY" },
                { btnRemove, "DLG_CONFIG_BTN_REMOVE" }, { tbPanel, "DLG_TITLE_BORDER_SET_MONITOR" },
                { menuWholeMachine, "MENU_ALL_HOST" }, { menuMountPoint, "MENU_MOUNT_POINT" },
                { menuProcess, "MENU_PROCESS" }, { menuFile, "MENU_FILE" }, { menuNic, "MENU_NIC" } };
        TalveRioTools.installMultiLanguage(list);
    }

    /**
     * Resets the panel for one host: stores the host, config and file dialog, discards queued
     * deletes and changes left from an earlier session, reloads the rows from the node and
     * refreshes the button states.
     */
    public void initialize(ResMonHost host, ResMonConfig resConfig, ResChooseFileDialog itfChoolseFileDlg) {
        this.host = host;
        this.resConfig = resConfig;
        this.itfChoolseFileDlg = itfChoolseFileDlg;
        arrayDelMonitorItem.clear();
        arrayAddOrModifyMonitorItem.clear();
        // getCanAddMountPoint reads this list, so the mount-point menu check needs it set here.
        volString = resMonConfig.getMountpointList();

        // Needs the host stored above, since the list command is sent to it.
        getMonitorItem();
        tableValueChanged();
        // 设置菜单项可用状态
        if (!host.isWindows()) {
        	// 如果不是windows版本，隐藏网卡属性
            menuNic.setVisible(false);
        } else {
            menuNic.setVisible(true);
        }
        // 如果是 KR 加上 网卡属性
        if (RmConst.IsVerisonKorea()) {
            // Runs after the Windows check, so when RmConst.IsVerisonKorea() is true the NIC item
            // is shown for every host.
            menuNic.setVisible(true);
        }
    }

    public void unInitialize() {
    	// 清空表格
        tbModel.setRowCount(0);
        this.host = null;
        this.resConfig = null;
        volString = null;
        cfgMonitorList = null;
    }

    // 把删除、新增和修改的监听项提交到节点：-1 失败，0 无提交，1 提交成功
    public int commit() {
    	
        int retValue = 0;
        TorriTecSetMonitorResult resultStruct = null;
        int errNo = 0;
        String errMonitorSubmitStr = "";
        String errNoStr = "";
        String errStr = "";
        // Stops before sending anything when RmSys.isVersionSupported rejects the host.
        if (!RmSys.isVersionSupported(host, this)) {
            return -1;
        }
        // 1.先删除需要删除的
        for (int i = 0; i < arrayDelMonitorItem.size(); i++) {
            RmDelMonitorItem delItem = arrayDelMonitorItem.get(i);
            TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_DEL_MONITOR_ITEM, delItem);
            RmObject out = RmSys.executeCommand(host, cmd);
            // A nonzero tag_i is an error code; its localized text is looked up under ERROR_ plus
            // the code, and the raw key is shown when no text exists. Returning here leaves both
            // queues uncleared.
            if (out.tag_i != 0) {
                errNoStr = TalveRioTools.getResource("ERROR_" + out.tag_i);
                if (RmString.isNull(errNoStr)) {
                    errNoStr = "ERROR_" + out.tag_i;
                }
                RmComponentFactory.showMessageDialog(this, TalveRio.msgbox_delete_monitor_item_failed.tag_s + " ["
                        + errNoStr + "]", TalveRio.msgbox_error.tag_s, JOptionPane.DEFAULT_OPTION,
                        JOptionPane.ERROR_MESSAGE, null);
                return -1;
            }
            // Set to 1 once any command succeeds, so a result of 0 means both queues were empty.
            retValue = 1;
        }
        // 2.再添加需要添加的
        getNewAddMonitorItem();
        for (int i = 0; i < arrayAddOrModifyMonitorItem.size(); i++) {
            TorriTecResMonitorItem item = arrayAddOrModifyMonitorItem.get(i);
            // A modified all-NIC item can still carry the localized all-NIC label, so a copy with
            // private data "*" is sent while the table keeps the object with the label.
            if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC
                    && (item.getPrivateData().equals(TalveRio.resAllNic.tag_s) || item.getPrivateData()
                            .equals("*"))) {
                // 网络监控,所有网卡时,privatedata设置为代理节点上存储的*
                TorriTecResMonitorItem tempItem = new TorriTecResMonitorItem();
                tempItem.setFlag(item.getFlag());
                tempItem.setGuid(item.getGuid());
                tempItem.setInterval(item.getInterval());
                tempItem.setMonitorType(item.getMonitorType());
                tempItem.setSubmit(item.getSubmit());
                tempItem.setPrivateData("*");
                tempItem.setIsNew(item.IsNew());
                item = tempItem;
            }

            TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_SET_MONITOR_ITEM, item);
            RmObject out = RmSys.executeCommand(host, cmd);
            // Two levels of error: tag_i reports the command itself, and on success the returned
            // TorriTecSetMonitorResult carries its own result code.
            errNo = out.tag_i;
            if (errNo == 0) {
                resultStruct = (TorriTecSetMonitorResult) out.tag_o;
                errNo = resultStruct.getResult();
                if (errNo != 0) {
                    long errMonitorSubmits = resultStruct.getErrSubmit();
                    // Scans the error mask from bit 0 upward and names the item and the first
                    // failing condition only; for a mask of 6 the loop stops at bit 1, value 2,
                    // and appends that condition's text.
                    for (byte index = 0; index < 32; index++) {
                        long submit = (errMonitorSubmits & (1 << index));
                        if (submit != 0) {
                            // 名称
                            errMonitorSubmitStr += RmConst.getResMonitorItemString(item.getMonitorType());
                            // 条件
                            errMonitorSubmitStr += RmConst.getResMonitorSubmitString(item.getMonitorType(),
                                    (int) submit);
                            break; // 只返回一个错误监听项
                        }
                    }
                }
            }

            if (errNo != 0) {
                errNoStr = TalveRioTools.getResource("ERROR_" + errNo);
                if (RmString.isNull(errNoStr)) {
                    errNoStr = "ERROR_" + errNo;
                }
                String paramList[] = new String[1];
                paramList[0] = errMonitorSubmitStr;
                errStr = RmString.convertFormatString(TalveRio.msgbox_set_monitor_item_failed.tag_s, paramList);
                RmComponentFactory.showMessageDialog(this, errStr + "[" + errNoStr + "]",
                        TalveRio.msgbox_error.tag_s, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null);
                return -1;
            } else {
                // The guid returned by the node is written into the events that match this item by
                // type, condition and private data, so they stay bound to it after commit.
                resultStruct = (TorriTecSetMonitorResult) out.tag_o;
                // 把监听项GUID更新到事件条件中
                resMonConfig.updateEventItemCondGuid(item.getMonitorType(), item.getSubmit(), item.getPrivateData(),
                        resultStruct.getGuid());
            }
            retValue = 1;
        }
        // 3.通知monitor更新
        if (arrayDelMonitorItem.size() > 0 || arrayAddOrModifyMonitorItem.size() > 0) {
            // Wakes only threads waiting inside a synchronized block on this same object; nothing
            // is notified when both queues were empty.
            synchronized (RmSys.refreshMonitor_obj) {
                RmSys.refreshMonitor_obj.notifyAll();
            }
        }
        // 4.清零
        arrayDelMonitorItem.clear();
        arrayAddOrModifyMonitorItem.clear();
        return retValue;
    }

    // 把表格中GUID无效的新增项生成GUID后加入待提交列表
    private void getNewAddMonitorItem() {
        // For an all-NIC row a copy with "*" is built so the row itself keeps its label; every
        // other row is queued as the same object the table holds.
        for (int i = 0; i < tbModel.getRowCount(); i++) {
            TorriTecResMonitorItem item = null;
            TorriTecResMonitorItem temp = (TorriTecResMonitorItem) tbModel.getValueAt(i, 0);
            if (temp.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC
                    && temp.getPrivateData().equals(TalveRio.resAllNic.tag_s)) {
                // 网络监控,所有网卡时,privatedata设置为代理节点上存储的*
                item = new TorriTecResMonitorItem();
                item.setFlag(temp.getFlag());
                item.setGuid(temp.getGuid());
                item.setInterval(temp.getInterval());
                item.setMonitorType(temp.getMonitorType());
                item.setSubmit(temp.getSubmit());
                item.setPrivateData("*");
            } else {
                item = temp;
            }
            // 如果这个对象是非法的guid，认为是新增加项
            if (RmSys.isInvalidGuid(item.getGuid())) {
                item.setIsNew(true);
                item.setGuid(RmSys.createGuid());
                // The new guid is also written to the table row, so the next commit finds it valid
                // and does not send it again, and remove and modify then treat the row as a
                // node-side item.
                temp.setGuid(item.getGuid());
                arrayAddOrModifyMonitorItem.add(item);
            }
        }
    }

    // 从节点获取监听项并填充表格
    private void getMonitorItem() {
        // A failed fetch leaves an empty list, so the table shows no rows instead of keeping stale
        // ones.
        TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_MONITOR_LIST, null);
        RmObject out = RmSys.executeCommand(host, cmd);
        if (out.tag_i == 0) {
            cfgMonitorList = (TorriTecResMonitorList) out.tag_o;
        } else {
            cfgMonitorList = new TorriTecResMonitorList();
        }
        // 清空表格和名称列表
        vecPathStr.clear();
        vecProcessName.clear();
        resmNicNameList.clear();
        tbModel.setRowCount(0);
        ArrayList<TorriTecResMonitorItem> monitorItemVec = cfgMonitorList.getMonitorItemList();
        if (monitorItemVec != null) {
            // The node may return several items flagged as using all NICs; only the first is
            // shown, its private data replaced by the localized all-NIC text, and the rest are
            // skipped.
            boolean isUseAllNic = false;
            for (TorriTecResMonitorItem item : monitorItemVec) {

                byte monitorType = item.getMonitorType();
                // 不展示用于保存异常次数的监听项
                if (monitorType == RmConst.SYSTEM_RES_TYPE_RES_RESM && item.getSubmit() == 1) {
                    continue;
                }
                // 所有网卡的监听项只展示一项
                if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC && item.isUseAllNic()) {
                    if (isUseAllNic) {
                        continue;
                    }
                    item.setPrivateData(TalveRio.resAllNic.tag_s);
                    isUseAllNic = true;
                }
                tbModel.addRow(new Object[] { item });

                // Name lists take the private data of each shown row, so an all-NIC row adds the
                // localized label rather than "*".
                if (monitorType == RmConst.SYSTEM_RES_TYPE_PROC) {
                    vecProcessName.add(item.getPrivateData());
                } else if (monitorType == RmConst.SYSTEM_RES_TYPE_PATH_SIZE) {
                    vecPathStr.add(item.getPrivateData());
                } else if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC) {
                    resmNicNameList.add(item.getPrivateData());
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy: callers see later table changes, and their own edits
     * change this panel's list.
     */
    public ArrayList<String> getProcNameList() {
        return vecProcessName;
    }

    public ArrayList<String> getPathList() {
        return vecPathStr;
    }

    public ArrayList<String> getNicNameList() {
        return resmNicNameList;
    }

    /**
     * Builds a fresh list from the current rows, including unsent ones with the invalid guid; the
     * items are the table's own objects, and an all-NIC row carries the label, not "*".
     */
    public TorriTecResMonitorList getMonitorItemList() {
        TorriTecResMonitorList list = new TorriTecResMonitorList();
        ArrayList<TorriTecResMonitorItem> vecMonitorItem = new ArrayList<TorriTecResMonitorItem>();
        for (int i = 0; i < tbModel.getRowCount(); i++) {
            TorriTecResMonitorItem item = (TorriTecResMonitorItem) tbModel.getValueAt(i, 0);
            vecMonitorItem.add(item);
        }
        list.setMonitorItemList(vecMonitorItem);
        return list;
    }

    /**
     * Every button and popup item reports to actionPerformed, selection changes go to
     * valueChanged, and clicks on the table go to MyMouserListener.
     */
    private void initListeners() {
        btnAdd.addActionListener(this);
        btnModify.addActionListener(this);
        btnRemove.addActionListener(this);
        menuFile.addActionListener(this);
        menuNic.addActionListener(this);
        menuMountPoint.addActionListener(this);
        menuProcess.addActionListener(this);
        menuWholeMachine.addActionListener(this);
        menuResGroup.addActionListener(this);
        tableMonitor.getSelectionModel().addListSelectionListener(this);
        tableMonitor.addMouseListener(new MyMouserListener());
    }

    // 根据已有监听项调整各菜单的可见和可用状态
    private void adjustMenuState() {
        // Type bytes 1 to 4 are the same values actionPerformed passes for the whole-machine,
        // process, mount-point and file items; an unsupported type hides its item, and nothing in
        // this class shows it again.
        if (!RmConst.isSupportMonitorType((byte) 1)) {
            menuWholeMachine.setVisible(false);
        } else {
            boolean isExist = false;
            for (int i = 0; i < tbModel.getRowCount(); i++) {
                TorriTecResMonitorItem item = (TorriTecResMonitorItem) tbModel.getValueAt(i, 0);
                if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_GLOBAL) {
                    isExist = true;
                    menuWholeMachine.setEnabled(false);
                }
            }
            // Only one whole-machine item is allowed: the menu item is disabled whenever a row of
            // the global type exists.
            menuWholeMachine.setEnabled(!isExist);
        }

        // 已有所有网卡的监听项时禁用网卡菜单
        boolean isExist = false;
        for (int i = 0; i < tbModel.getRowCount(); i++) {
            TorriTecResMonitorItem item = (TorriTecResMonitorItem) tbModel.getValueAt(i, 0);
            // Matches both the node's all-NIC flag and the localized label, so an unsent all-NIC
            // row also counts.
            if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC
                    && (item.isUseAllNic() || item.getPrivateData().equals(TalveRio.resAllNic.tag_s))) {
                isExist = true;
            }
        }
        menuNic.setEnabled(!isExist);

        if (!RmConst.isSupportMonitorType((byte) 3)) {
            menuMountPoint.setVisible(false);
        } else {
            // Enabled only while at least one mount point has no volume row yet.
            ArrayList<String> array = getCanAddMountPoint(false);
            menuMountPoint.setEnabled(array.size() > 0);
        }

        if (!RmConst.isSupportMonitorType((byte) 2)) {
            menuProcess.setVisible(false);
        }

        if (!RmConst.isSupportMonitorType((byte) 4)) {
            menuFile.setVisible(false);
        }
    }

    private void btnAdd_actionPerformed() {
        int btnWidth = btnAdd.getWidth();
        // Menu states are recomputed on every click because rows change between clicks; the popup
        // opens just right of the add button, level with its top edge.
        adjustMenuState();
        popupMenu.show(pnlBtn, btnAdd.getX() + btnWidth, btnAdd.getY());
    }

    // 修改按钮 被点击时
    private void btnModify_actionPerformed() {
        // Also reached by a double click on the table; without a selected row it does nothing.
        int row = tableMonitor.getSelectedRow();
        if (row == -1) {
            return;
        }
        TorriTecResMonitorItem item = (TorriTecResMonitorItem) tbModel.getValueAt(row, 0);
        if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_RES_RESM) {
            // 不能修改
            return;
        }
        RmDlgAddMonitorItem dlg = new RmDlgAddMonitorItem(SwingUtilities.getWindowAncestor(this),
                item.getMonitorType());
        // 获取节点所有的网卡列表
        if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC) {
            TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_RES_MONITOR_GET_NIC_LIST, null);
            RmObject out = RmSys.executeCommand(host, cmd);
            int errNo = out.tag_i;
            if (errNo == 0) {
                resNicNameList = (TorriTecNicNameList) out.tag_o;
            }
        }
        // The argument true puts the dialog in modify mode; the name lists are passed as they are.
        dlg.initialize(this, item, itfChoolseFileDlg, true, vecProcessName, vecPathStr, resNicNameList, resmNicNameList);
        dlg.setVisible(true);
        // Nothing changes when the dialog reports a cancel through isCanecl.
        if (!dlg.isCanecl()) {
            TorriTecResMonitorItem itemModify = dlg.getMonitorItem();

            tbModel.setValueAt(itemModify, row, 0); // 保存后需要设置回表格
            tbModel.fireTableCellUpdated(row, 0);
            // 若将一条其他网卡的项,修改为所有网卡,则应当删除其他网卡的所有项.
            if (itemModify.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC
                    && itemModify.getPrivateData().equals(TalveRio.resAllNic.tag_s)) {
                // 所有网卡时
                int count = tbModel.getRowCount();
                RmDelMonitorItem delItem = null;
                for (int i = 0; i < count; i++) {
                    TorriTecResMonitorItem tempItem = (TorriTecResMonitorItem) tbModel.getValueAt(i, 0);
                    if (tempItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC
                            && !tempItem.getPrivateData().equals(TalveRio.resAllNic.tag_s)) {
                        // 其他网卡的项不应该再出现在表格中，需要删除
                        delItem = new RmDelMonitorItem();
                        delItem.setIsDeleteEvent(true); // 标记该删除会同步删除事件订阅
                        delItem.setGuid(tempItem.getGuid());
                        // Only node-side items are queued for deletion, and any queued set for the
                        // same guid is dropped so that commit does not create the item again.
                        if (!RmSys.isInvalidGuid(tempItem.getGuid())) {
                            arrayDelMonitorItem.add(delItem);
                        }
                        dropPendingChanges(tempItem.getGuid());
                        resmNicNameList.remove(tempItem.getPrivateData());
                        tbModel.removeRow(i);
                        count = tbModel.getRowCount();
                        i--;
                    }
                }
            }

            // 已存在于节点且做了实际修改时才需要重新提交
            if (!RmSys.isInvalidGuid(itemModify.getGuid()) && !item.equals(itemModify)) {
                itemModify.setIsNew(false);
                // 是否需要删除其他网卡项目
                boolean needDelOtherNicMonitor = false;
                if (itemModify.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC
                        && itemModify.getPrivateData().equals(TalveRio.resAllNic.tag_s)) {
                    // 所有网卡项目,需要删除其他的网卡项目.
                    needDelOtherNicMonitor = true;
                }

                // For an all-NIC change every queued NIC set is dropped, including one for this
                // item's own guid, so the loop ends by appending the new object; otherwise a
                // queued set with an equal guid is replaced in place and the method returns at
                // once, before the repaint and name-list update below.
                for (int i = 0; i < arrayAddOrModifyMonitorItem.size(); i++) {
                    TorriTecResMonitorItem existItemModify = arrayAddOrModifyMonitorItem.get(i);
                    if (needDelOtherNicMonitor && existItemModify.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC) {
                        // 需要删除数组当中的网络监视项目
                        arrayAddOrModifyMonitorItem.remove(existItemModify);
                        i--;
                        continue;
                    }
                    if (Arrays.equals(existItemModify.getGuid(), itemModify.getGuid())) {
                        // 如果已经存在 直接结束，否则记录
                        arrayAddOrModifyMonitorItem.set(i, itemModify);
                        return;
                    }
                }
                arrayAddOrModifyMonitorItem.add(itemModify);
            }

            tableMonitor.repaint();
            ArrayList<String> strList = null;
            // Type bytes 2, 4 and 6 here are the values actionPerformed passes for process, file
            // and NIC items; for the first two the old private data is replaced in place, while
            // for NIC the new name is appended and the old one remains.
            byte type = item.getMonitorType();
            boolean needUpdateProceccOrPath = false;
            if (type == 2) {
                needUpdateProceccOrPath = true;
                strList = vecProcessName;
            } else if (type == 4) {
                needUpdateProceccOrPath = true;
                strList = vecPathStr;
            } else if (type == 6) {
                resmNicNameList.add(itemModify.getPrivateData());
            }
            if (needUpdateProceccOrPath) {
                String oldPrivateStr = item.getPrivateData();
                // Only the first equal entry is replaced, so any later duplicates keep the old
                // value.
                for (int i = 0; i < strList.size(); i++) {
                    if (RmString.isEqual(oldPrivateStr, strList.get(i))) {
                        // 只替换第一项
                        strList.set(i, itemModify.getPrivateData());// 将原始列表中的修改
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the selected row locally; a node-side item with a valid guid is also queued for
     * deletion at commit, after any needed confirmation, while an unsent row only has its matching
     * events removed.
     */
    private void btnRemove_actionPerformed() {
        int row = tableMonitor.getSelectedRow();
        if (row == -1) {
            return;
        }
        boolean isRealDel = false;
        TorriTecResMonitorItem item = (TorriTecResMonitorItem) tbModel.getValueAt(row, 0);

        // 确定系统是否存在此项
        if (!RmSys.isInvalidGuid(item.getGuid())) {
            isRealDel = true;
        }
        if (isRealDel) {
            // 删除资源变动项，要求用户确认
            if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_RES_RESM) {
                int ret = RmComponentFactory.showConfirmDialog(TalveRio.resDelResmConfTip.tag_s,
                        TalveRio.resQuestion.tag_s, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (ret != JOptionPane.YES_OPTION) {
                    return;
                }
            }

            // Declining either confirmation leaves the row, the queues and the events untouched.
            if (resMonConfig.isEventUseThisMonitor(item.getGuid())) {
                // 如果存在绑定到此监听项上的事件，要求用户确认
                int ret = RmComponentFactory.showConfirmDialog(TalveRio.resDelMonitorItemQuestion.tag_s,
                        TalveRio.resQuestion.tag_s, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (ret != JOptionPane.YES_OPTION) {
                    return;
                }
                resMonConfig.delEventUseThisMonitor(item.getGuid());
            }

            // 删除项来自系统，记录下来，提交时同步删除此项监听
            RmDelMonitorItem delItem = new RmDelMonitorItem();
            delItem.setIsDeleteEvent(true); // 标记该删除会同步删除事件订阅
            delItem.setGuid(item.getGuid());
            arrayDelMonitorItem.add(delItem);
            // commit sends deletions before sets, so a queued set for the same guid would create
            // the item again right after it is deleted.
            dropPendingChanges(item.getGuid());
        } else {
            // 未提交的项，按类型、条件和名称删除使用它的事件
            resMonConfig.delEventUseThisMonitor(item.getMonitorType(), (int) item.getSubmit(), item.getPrivateData());
        }
        tbModel.removeRow(row);
        // 如果是最后一项，设置选中项为上一项，其他情况为选中当前选中的位置
        if (row == tbModel.getRowCount()) {
            row--;
        }
        tableMonitor.getSelectionModel().setSelectionInterval(row, row);
        // 同步更新名称列表
        if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_PROC) {
            vecProcessName.remove(item.getPrivateData());
        } else if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_PATH_SIZE) {
            vecPathStr.remove(item.getPrivateData());
        } else if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC) {
            resmNicNameList.remove(item.getPrivateData());
        }
    }

    /**
     * 添加指定监控类型的监听项
     *
     * @param monitorType
     */
    /**
     * Drops the queued adds and changes of the item with this guid.
     */
    private void dropPendingChanges(byte[] guid) {
        // Walks backward so that removing an entry does not shift the indices still to be visited;
        // every entry with an equal guid goes, not just the first.
        for (int i = arrayAddOrModifyMonitorItem.size() - 1; i >= 0; i--) {
            if (Arrays.equals(arrayAddOrModifyMonitorItem.get(i).getGuid(), guid)) {
                arrayAddOrModifyMonitorItem.remove(i);
            }
        }
    }

    /**
     * Opens the add dialog for the given type byte on a blank item and, unless it is cancelled,
     * appends the result as an unsent row.
     */
    private void menu_actionPerformed(byte monitorType) {
        RmDlgAddMonitorItem dlg = new RmDlgAddMonitorItem(SwingUtilities.getWindowAncestor(this), monitorType);
        TorriTecResMonitorItem item = new TorriTecResMonitorItem();
        // Defaults: 1800 seconds, which the renderer shows as 30m, and the invalid guid, which
        // makes getNewAddMonitorItem treat the row as new at commit.
        item.setInterval(1800);
        item.setGuid(RmConst.INVALID_GUID);

        // 获取节点所有的网卡列表
        if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC) {
            TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_RES_MONITOR_GET_NIC_LIST, null);
            RmObject out = RmSys.executeCommand(host, cmd);
            int errNo = out.tag_i;
            if (errNo == 0) {
                resNicNameList = (TorriTecNicNameList) out.tag_o;
            }
        }
        item.setFlag((byte) 1);
        dlg.initialize(this, item, itfChoolseFileDlg, false, vecProcessName, vecPathStr, resNicNameList,
                resmNicNameList);
        dlg.setVisible(true);
        if (!dlg.isCanecl()) {
            TorriTecResMonitorItem itemNew = dlg.getMonitorItem(); // 获取新加的监听项
            // Choosing all NICs removes every existing NIC row, queues deletions only for
            // node-side ones and drops every queued NIC set, since one all-NIC item takes their
            // place.
            if (itemNew.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC
                    && itemNew.getPrivateData().equals(TalveRio.resAllNic.tag_s)) {
                // 所有网卡时
                boolean needDelOtherNicMonitor = true;
                // 删除已有的网卡监听项
                int count = tbModel.getRowCount();
                RmDelMonitorItem delItem = null;
                for (int i = 0; i < count; i++) {
                    TorriTecResMonitorItem tempItem = (TorriTecResMonitorItem) tbModel.getValueAt(i, 0);
                    if (tempItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC) {
                        delItem = new RmDelMonitorItem();
                        delItem.setIsDeleteEvent(true); // 标记该删除会同步删除事件订阅
                        delItem.setGuid(tempItem.getGuid());
                        // 本地临时产生的监听项直接移除，无需通知节点
                        if (!RmSys.isInvalidGuid(tempItem.getGuid())) {
                            arrayDelMonitorItem.add(delItem);
                        }
                        resmNicNameList.remove(tempItem.getPrivateData());
                        tbModel.removeRow(i);
                        count = tbModel.getRowCount();
                        i--;
                    }
                }

                for (int i = 0; i < arrayAddOrModifyMonitorItem.size(); i++) {
                    TorriTecResMonitorItem existItemModify = arrayAddOrModifyMonitorItem.get(i);
                    if (needDelOtherNicMonitor && existItemModify.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC) {
                        // 需要删除数组当中的网络监视项目
                        arrayAddOrModifyMonitorItem.remove(existItemModify);
                        i--;
                        continue;
                    }
                }

            }

            // The new row keeps the invalid guid until commit gives it one.
            tbModel.addRow(new Object[] { itemNew });
            tableMonitor.repaint();
            if (monitorType == RmConst.SYSTEM_RES_TYPE_PROC) {
                vecProcessName.add(itemNew.getPrivateData());
            } else if (monitorType == RmConst.SYSTEM_RES_TYPE_PATH_SIZE) {
                vecPathStr.add(itemNew.getPrivateData());
            } else if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC) {
                resmNicNameList.add(itemNew.getPrivateData());
            }
        }
    }

    /**
     * Opens the resource test dialog for the stored host and config, then reloads rows and name
     * lists from the node; unsent rows leave the table, while the pending delete and set queues
     * are not touched by the reload.
     */
    private void menuResGroup_actionPerformed() {
        RmDlgResmTest dlg = new RmDlgResmTest();
        dlg.initialize(host, resConfig);
        RmSys.toCenter(dlg);
        dlg.setVisible(true);
        getMonitorItem();
    }

    /**
     * Disabling clears the selection before the table is disabled; tableValueChanged then turns
     * modify and remove off because the table reports itself disabled.
     */
    public void setAllEnabled(boolean b) {
        spTable.setEnabled(b);
        if (!b) {
            int selectRow = tableMonitor.getSelectedRow();
            if (selectRow != -1) {
                tableMonitor.removeRowSelectionInterval(0, selectRow);
            }
        }
        tableMonitor.setEnabled(b);
        btnAdd.setEnabled(b);
        btnRemove.setEnabled(b);
        btnModify.setEnabled(b);
        tableValueChanged();
    }

    /**
     * The type byte passed for each popup item is the same one adjustMenuState checks when
     * deciding that item's visibility.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (btnAdd == source) {
            btnAdd_actionPerformed();
        } else if (btnModify == source) {
            btnModify_actionPerformed();
        } else if (btnRemove == source) {
            btnRemove_actionPerformed();
        } else if (menuFile == source) {
            menu_actionPerformed((byte) 4);
        } else if (menuNic == source) {
            menu_actionPerformed((byte) 6);
        } else if (menuMountPoint == source) {
            menu_actionPerformed((byte) 3);
        } else if (menuProcess == source) {
            menu_actionPerformed((byte) 2);
        } else if (menuWholeMachine == source) {
            menu_actionPerformed((byte) 1);
        } else if (menuResGroup == source) {
            menuResGroup_actionPerformed();
        }
    }

    /**
     * Draws all four columns of a row from the TorriTecResMonitorItem in its first cell, reusing
     * the one label the superclass returns.
     */
    private class InnerTableCellRender extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            JLabel lb = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            lb.setHorizontalAlignment(SwingConstants.CENTER);
            // The label is shared by every cell, so the icon set for column 1 has to be cleared
            // for the other columns.
            lb.setIcon(null);
            String valueStr = "";
            // Column reordering is turned off, so view column 0 always holds the item.
            TorriTecResMonitorItem monitorItem = (TorriTecResMonitorItem) table.getValueAt(row, 0);
            byte monitorType = monitorItem.getMonitorType();
            if (column == 0) {
                // 类型
                if (monitorType == RmConst.SYSTEM_RES_TYPE_GLOBAL) {
                    valueStr = TalveRio.resAllHost.tag_s;
                } else {
                    valueStr = monitorItem.getPrivateData();
                }
            } else if (column == 1) {
                // 是否保存历史数据
                boolean isSaveHistory = monitorItem.isSaveHistory();
                lb.setIcon(isSaveHistory ? RaltaVex.icon_selectd : RaltaVex.icon_disselected);
            } else if (column == 2) {
                // 监听周期
                String timeStr = "";
                int time = monitorItem.getInterval();
                // Picks the largest whole unit: 7200 gives 2h, 1800 gives 30m and 90 gives 90s; 0
                // passes the first test and shows 0h.
                if (time % 3600 == 0) {
                    timeStr = time / 3600 + "h";
                } else if (time % 60 == 0) {
                    timeStr = time / 60 + "m";
                } else {
                    timeStr = time + "s";
                }
                valueStr = timeStr;
            } else if (column == 3) {
                // 监听条件 最多显示2个
                int count = 0;
                String monitorStr = "";
                int submit = (int) monitorItem.getSubmit();
                if (monitorType == RmConst.SYSTEM_RES_TYPE_NIC && submit == 3) {
                    submit = 4;
                }
                // Appends the text of each set bit from the lowest, skipping bits with no text,
                // and stops at the next set bit once two texts are shown: submit 11, bits 1, 2 and
                // 8, gives the texts for 1 and 2 followed by ...
                for (int i = 0; i < 32; i++) {
                    int bit = 1;
                    bit <<= i;

                    if ((bit & submit) != 0) {
                        if (count == 2) {
                            count++;
                            break;
                        } else {
                            monitorStr = RmConst.getResMonitorSubmitString(monitorType, bit);
                            if (!RmString.isNull(monitorStr)) {
                                valueStr += "," + RmConst.getResMonitorSubmitString(monitorType, bit);
                                count++;
                            }
                        }
                    }
                }
                // Removes the comma placed before the first text.
                valueStr = valueStr.substring(1);
                if (count > 2) {
                    valueStr += "...";
                }
            }
            lb.setText(valueStr);
            return lb;
        }
    }

    /**
     * Modify and remove need a selected row in an enabled table; rows of the RES_RESM type can be
     * removed but never modified, which matches the guard in btnModify_actionPerformed.
     */
    private void tableValueChanged() {
        int selectRow = tableMonitor.getSelectedRow();
        TorriTecResMonitorItem item = null;
        if (selectRow != -1) {
            item = (TorriTecResMonitorItem) tableMonitor.getValueAt(selectRow, 0);
        }

        boolean isEnabled = (item != null && tableMonitor.isEnabled());
        if (item != null && item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_RES_RESM) {
            btnModify.setEnabled(false);
            btnRemove.setEnabled(isEnabled);
        } else {
            btnModify.setEnabled(isEnabled);
            btnRemove.setEnabled(isEnabled);
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        tableValueChanged();
    }

    /**
     * 获取尚未添加监听的挂载点，修改时不计当前选中行
     */
    public ArrayList<String> getCanAddMountPoint(boolean isModify) {
        // Requires initialize to have set volString; it is null before that and after
        // unInitialize.
        ArrayList<String> array = new ArrayList<String>();
        int excludeRow = isModify ? tableMonitor.getSelectedRow() : -1;
        // For mount points "/" and "/data" with a volume row for "/data", the result is "/" alone;
        // with isModify true and that row selected, both are returned so the row can keep its own
        // mount point.
        for (String vol : volString) {
            boolean isExist = false;
            for (int i = 0; i < tbModel.getRowCount(); i++) {
                if (i == excludeRow) {
                    continue;
                }
                TorriTecResMonitorItem item = (TorriTecResMonitorItem) tbModel.getValueAt(i, 0);
                if (item.getMonitorType() == RmConst.SYSTEM_RES_TYPE_VOL
                        && RmString.isEqual(vol, item.getPrivateData())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                array.add(vol);
            }
        }
        return array;
    }

    private class MyMouserListener extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            // A double click runs the modify handler directly, without checking whether the modify
            // button is enabled; the handler itself still ignores a missing selection and RES_RESM
            // rows.
            if (e.getClickCount() == 2) {
                // 双击修改
                btnModify_actionPerformed();
            }
        }
    }

    /**
     * Null before initialize and after unInitialize.
     */
    public ResMonHost getHost() {
        return host;
    }
}
