/*
 * Shows every global bind found on the connected servers as one table row per bind GUID, and lets
 * the user add, modify or delete binds. On opening and after each MSG_PRIRATIA_UPDATE message, the
 * table is rebuilt from the bind lists of servers that are online with HA alive; binds found on
 * several servers merge into one BindRowDataModel row. bindList holds one StructGlobalBindUnit per
 * row, and delete looks it up by the selected row index. Add and modify open DlgGlobalBind with a
 * GlobalBindParam and the shared GlobalBindManager. Delete sends a delete-form unit to the row's
 * servers through GlobalBindManager.setGlobalBind.
 */
package priratia;

import com.oblenia.swing.RDialog;

import dialog.Dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.IOServer;

import struct.StructGlobalBindUnit;
import struct.StructRsbGUID;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

public final class DlgGlobalBindList extends RDialog implements ActionListener, MsgClient,
        ListSelectionListener {

    private static final long serialVersionUID = 1L;

    /** 数据锁 */
    private final Object dataLock = new Object();

    /** 服务对象的分隔符 */
    private final String INSTANCE_SEPREATER = ";";

    /** 列表 */
    private JTable tbContent = new JTable();

    /** 添加按钮 */
    private JButton btnAdd = new JButton();

    /** 修改按钮 */
    private JButton btnModify = new JButton();

    /** 删除按钮 */
    private JButton btnDel = new JButton();

    /** 关闭按钮 */
    private JButton btnClose = new JButton();

    /** 表格数据构造器 */
    private GlobalBindManager mgr;

    /** 表格Model */
    private ModelPartialReadonlyTable dataModel = new ModelPartialReadonlyTable();

    /** 全局绑定列表 */
    private List<StructGlobalBindUnit> bindList = new ArrayList<>();

    /**
     * 构造函数
     * 
     * @param parent 父窗口
     */
    public DlgGlobalBindList(Window parent) {
        // The steps run in order: installComponents lays out the widgets, updateComponents adds
        // the four header columns that rows need, initialize loads rows into those columns, and
        // registerMsg starts listening for updates only once the table holds its first data.
        super(parent);
        mgr = new GlobalBindManager();
        installComponents();
        updateComponents();
        initialize();
        registerMsg();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Ignores events sent while the selection is still changing, so the buttons are set once
        // per final selection.
        if (e.getValueIsAdjusting())
            return;

        int selIndex = tbContent.getSelectedRow();
        if (-1 == selIndex) {
            btnModify.setEnabled(false);
            btnDel.setEnabled(false);
        } else {
            // Column 0 holds the BindRowDataModel itself, so its toString is the rendered bind
            // name. Modify needs a complete row, but delete is allowed for incomplete rows so
            // partial binds can still be removed.
            BindRowDataModel rowData = (BindRowDataModel) dataModel.getValueAt(selIndex, 0);
            btnModify.setEnabled(!rowData.isIncomplete());
            btnDel.setEnabled(true);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Dispatches on the source button; Close goes through dispose so the message handler is
        // unregistered.
        Object source = e.getSource();
        if (source == btnAdd)
            add();
        else if (source == btnModify)
            modify();
        else if (source == btnDel)
            delete();
        else if (source == btnClose)
            dispose();
    }

    /**
     * 添加
     */
    private void add() {
        // A new GlobalBindParam already carries a fresh GUID, modSign 1 and the name Bind#0; only
        // the name and the unbound candidates are filled here.
        GlobalBindParam param = new GlobalBindParam();
        synchronized (dataLock) {
            // 未绑定的全局
            param.unBindList = mgr.getUnBindGlobalList(bindList);

            // 默认的名字Bind#0或Bind#n
            if (bindList.size() > 0) {
                // Picks a default name by counting up from Bind#0 while an existing bind uses the
                // candidate. For example, with one existing bind named Bind#0 the candidate
                // becomes Bind#1, the while test fails, and Bind#1 is used.
                String name = param.bindName;
                int index = 0;
                while (name.equals(param.bindName))
                    for (StructGlobalBindUnit bindUnit : bindList) {
                        if (bindUnit.getName().equals(name)) {
                            index++;
                            name = "Bind#" + index;
                        } else {
                            param.bindName = bindUnit.getName();
                        }
                    }

                param.bindName = name;
            }
        }

        // The dialog is opened outside dataLock, so the lock is not held while DlgGlobalBind is
        // shown.
        showGlobalBindDlg(param);
    }

    /**
     * 修改
     */
    private void modify() {
        GlobalBindParam param;

        // Reads the selection, the row model and bindList under dataLock; nothing happens without
        // a selected row.
        synchronized (dataLock) {
            int selIndex = tbContent.getSelectedRow();
            if (-1 == selIndex)
                return;

            param = new GlobalBindParam();
            BindRowDataModel rowData = (BindRowDataModel) dataModel.getValueAt(selIndex, 0);
            param.guid = rowData.getGuid();
            param.modSign = rowData.getModSign();
            param.bindName = rowData.getBindName();
            param.bindList = rowData.getList();
            param.ioSrvList = rowData.getIOServerList();
            // The unbound candidates are computed from all current binds, not only from the edited
            // one.
            param.unBindList = mgr.getUnBindGlobalList(bindList);
        }

        showGlobalBindDlg(param);
    }

    /**
     * 显示全局绑定对话框
     * 
     * @param param 传入参数
     */
    private void showGlobalBindDlg(GlobalBindParam param) {
        // DlgGlobalBind.initialize is called by name through RoseTools.executeAsyncMethod with the
        // param and this list's manager, before the dialog is centred and shown.
        DlgGlobalBind dlg = new DlgGlobalBind(this);
        Object[] params = {param, mgr};
        RoseTools.executeAsyncMethod(dlg, dlg, "initialize", params);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    /**
     * 删除
     */
    private void delete() {
        // Copies the row's servers and bind unit under the lock, so the checks and the server
        // command below work on these copies even if the table changes.
        List<IOServer> ioSrvList;
        StructGlobalBindUnit bindUnit;

        synchronized (dataLock) {
            int selIndex = tbContent.getSelectedRow();
            if (-1 == selIndex)
                return;

            BindRowDataModel rowData = (BindRowDataModel) dataModel.getValueAt(selIndex, 0);
            ioSrvList = rowData.getIOServerList();
            // bindList is read by the table row index; updateTableRow removes or replaces entries
            // in bindList and the table at the same index.
            bindUnit = bindList.get(selIndex);
        }

        // 检查服务器状态
        IOServer unusualSrv = mgr.checkServerStateValid(ioSrvList);

        // 确认删除
        String msg;
        // checkServerStateValid returns a server that is online but not logged on, or else the
        // last offline one. A not-logged-on server blocks the delete with an error. An offline
        // server only changes the confirmation text.
        if (null != unusualSrv) {
            msg = mgr.getServerFlag(unusualSrv);
            if (unusualSrv.is_online()) {
                msg += GuiLanguageTools.getResource("NOT_LOGGED_IN");
                Dlg.showErrMsg(this, msg, 0);
                return;
            }
            msg += GuiLanguageTools.getResource("CONFIRM_DEL_OFFLINE_PRIRATIA");
        } else {
            msg = GuiLanguageTools.getResource("CONFIRM_DEL_PRIRATIA");
        }

        // Any result other than 0 from the confirm dialog cancels the delete.
        if (0 != Dlg.showConfirm(this, msg))
            return;

        // 执行
        ExecuteParam execParam = new ExecuteParam();
        // The delete is sent as a derived unit of the same bind, not by removing the unit locally;
        // the table refreshes through MSG_PRIRATIA_UPDATE.
        execParam.bindUnit = bindUnit.buildDelInstance(); // 删除
        execParam.ioSrvList = ioSrvList;
        // doDelete is called by name, so its name and public signature must match this string. Its
        // errNo and errMsg come back on execParam.
        RoseTools.executeAsyncMethod(this, this, "doDelete", execParam);

        if (0 != execParam.errNo)
            Dlg.showErrMsg(this, execParam.errMsg, execParam.errNo);
    }

    /**
     * 删除 动作线程
     * 
     * @param execParam 执行参数
     */
    public void doDelete(ExecuteParam execParam) {
        // Sends the unit to each server in execParam.ioSrvList in turn, stopping at the first
        // failure.
        mgr.setGlobalBind(execParam);
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Servers that are offline or whose HA model is not alive add no rows.
        List<IOServer> ioSrvList = RoseSys.getAllServer();
        for (IOServer ioSrv : ioSrvList)
            if (ioSrv.is_online() && ioSrv.get_model().is_ha_alive())
                initialize(ioSrv);

        // Sizes the rows and columns once all servers have been merged in.
        updateRowAndColumnSize();
    }

    /**
     * 初始化
     * 
     * @param ioSrv 服务器
     */
    private void initialize(IOServer ioSrv) {
        // Each unit is merged into the table by GUID, so the same bind seen on a second server
        // updates the existing row instead of adding one.
        List<StructGlobalBindUnit> list = ioSrv.get_model().getGlobalBindList();

        for (StructGlobalBindUnit elem : list)
            updateRowData(ioSrv, elem);
    }

    /**
     * 更新行数据, 如果行数据不存在添加行, 否则, 重设行的值
     * 
     * @param ioSrv 服务器
     * @param bindUnit 全局绑定数据
     * @return true: 行数据做过更改  false: 行数据未做更改
     */
    private boolean updateRowData(IOServer ioSrv, StructGlobalBindUnit bindUnit) {
        // Adds a row when the GUID is new. Otherwise it lets the row model merge the unit, and
        // refreshes the table row only when the merge reports a change.
        RoseObject result = queryRowData(bindUnit.getGuid());

        boolean updated;
        if (null == result.tag_o) {
            updated = addTableRow(ioSrv, bindUnit);
        } else {
            BindRowDataModel rowDataModel = (BindRowDataModel) result.tag_o;
            updated = rowDataModel.update(ioSrv, bindUnit);
            if (updated)
                updateTableRow(result.tag_i, rowDataModel);
        }

        return updated;
    }

    /**
     * 根据资源标识查询
     * 
     * @param guid 绑定对象标识
     * @return RoseObject对象RoseObject.tag_o类型为BindRowDataModel，RoseObject.tag_i类型为int，为查找到
     *         的行数据集合内下标
     */
    private RoseObject queryRowData(StructRsbGUID guid) {
        // Scans every row without stopping, so if two rows shared a GUID the last one would be
        // returned. When none matches, tag_o stays null, which updateRowData checks.
        RoseObject retObj = new RoseObject();

        int size = dataModel.getRowCount();
        for (int index = 0; index < size; index++) {
            BindRowDataModel elem = (BindRowDataModel) dataModel.getValueAt(index, 0);
            if (elem.isEqual(guid)) {
                retObj.tag_o = elem;
                retObj.tag_i = index;
            }
        }

        return retObj;
    }

    /**
     * 新增表格行
     * 
     * @param ioSrv 服务器
     * @param bindUnit 全局绑定数据
     * @return true:做过更改的数据 false:没有更改的数据
     */
    private boolean addTableRow(IOServer ioSrv, StructGlobalBindUnit bindUnit) {
        // Invalid units add nothing, and neither does a row model with no display values.
        if (bindUnit.isInvalid())
            return false;

        bindList.add(bindUnit);
        BindRowDataModel rowDataModel = new BindRowDataModel(ioSrv, bindUnit);
        // getDisplay joins a cell's several entries with INSTANCE_SEPREATER; PanelTableCellRender
        // splits them back into one label each.
        Object[] rowData = rowDataModel.getDisplay(INSTANCE_SEPREATER);
        if (null == rowData)
            return false;

        dataModel.addRow(rowData);
        return true;
    }

    /**
     * 更新表格行
     * 
     * @param row 行下标
     * @param rowDataModel 行对应的数据
     */
    private void updateTableRow(int row, BindRowDataModel rowDataModel) {
        // A row whose merged data has become invalid is dropped from both the table and bindList
        // at the same index. Otherwise bindList gets the newest valid unit and every column is
        // rewritten.
        if (rowDataModel.isInvalid()) {
            rowDataModel.clear();
            dataModel.removeRow(row);
            bindList.remove(row);
        } else {
            bindList.set(row, rowDataModel.getNewestValidBindUnit());
            Object[] rowValue = rowDataModel.getDisplay(INSTANCE_SEPREATER);
            for (int column = 0; column < rowValue.length; column++) {
                dataModel.setValueAt(rowValue[column], row, column);
            }
        }
    }

    /**
     * 初始化组件
     */
    private void installComponents() {
        // gridx -1 places each component after the previous one, and gridwidth 0 makes it end its
        // row. So the table with its side buttons fills the top, and Close sits alone below it at
        // the right.
        this.setLayout(new GridBagLayout());

        JPanel pnlTop = new JPanel();
        pnlTop.setOpaque(false);
        pnlTop.setLayout(new BorderLayout(10, 0));

        JScrollPane scroll = new JScrollPane();
        scroll.setViewportView(tbContent);
        scroll.getViewport().setBackground(Color.WHITE);
        // The small preferred size keeps the scroll pane from forcing the dialog larger; the BOTH
        // fill with weight 1.0 stretches it to the space available.
        scroll.setPreferredSize(new Dimension(100, 100));
        pnlTop.add(scroll, BorderLayout.CENTER);

        JPanel pnlBtns = new JPanel();
        pnlBtns.setOpaque(false);
        // Add, Modify and Delete stack in one column with 10-pixel gaps, centred vertically beside
        // the table.
        pnlBtns.setLayout(new GridLayout(3, 1, 10, 10));
        pnlBtns.add(btnAdd);
        pnlBtns.add(btnModify);
        pnlBtns.add(btnDel);

        JPanel pnl = new JPanel();
        pnl.setOpaque(false);
        pnl.setLayout(new GridBagLayout());
        pnl.add(pnlBtns, new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlTop.add(pnl, BorderLayout.EAST);

        this.add(pnlTop, new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
        this.add(btnClose, new GridBagConstraints(-1, -1, 0, 0, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(10, 0, 10, 10), 0, 0));
    }

    /**
     * 更新组件
     */
    private void updateComponents() {
        this.setSize(720, 350);
        this.setTitle(GuiLanguageTools.getResource("PRIRATIA_LIST"));

        // Cells are read-only. Single selection lets getSelectedRow stand for the whole selection
        // in valueChanged, modify and delete.
        dataModel.setEditable(false);
        tbContent.setModel(dataModel);
        tbContent.getSelectionModel().addListSelectionListener(this);
        tbContent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        initHeader();
        // The renderer is registered for Object.class, so it draws every column.
        tbContent.setDefaultRenderer(Object.class, new PanelTableCellRender());

        updateButton(btnAdd, "BTN_ADD", true);
        // Modify and Delete start disabled until valueChanged sees a selected row.
        updateButton(btnModify, "BTN_MODIFY", false);
        updateButton(btnDel, "BTN_DEL", false);
        updateButton(btnClose, "BTN_CLOSE", true);
    }

    /**
     * 更新表格行列大小
     */
    private void updateRowAndColumnSize() {
        // The counts are taken now, but the measuring runs later on the event thread, after the
        // rows exist.
        final int colCount = dataModel.getColumnCount();
        final int rowCount = dataModel.getRowCount();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int[] colWidthArry = new int[colCount];
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    // Each row is at least 22 pixels high and grows to its tallest cell. A cell
                    // listing three instances stacks three labels and so is about three label
                    // heights tall.
                    int rowHeight = 22;
                    for (int colIndex = 0; colIndex < colCount; colIndex++) {
                        TableCellRenderer cellRender = tbContent.getCellRenderer(rowIndex, colIndex);
                        Component comp = tbContent.prepareRenderer(cellRender, rowIndex, colIndex);
                        Dimension prefSize = comp.getPreferredSize();
                        rowHeight = Math.max(rowHeight, prefSize.height);
                        // Each column's preferred width becomes the widest preferred width of its
                        // cells; with no rows it stays 0.
                        colWidthArry[colIndex] = Math.max(colWidthArry[colIndex], prefSize.width);
                    }

                    tbContent.setRowHeight(rowIndex, rowHeight);
                }

                for (int index = 0; index < colCount; index++) {
                    tbContent.getColumnModel().getColumn(index)
                            .setPreferredWidth(colWidthArry[index]);
                }
            }
        });
    }

    /**
     * 初始化列表头
     */
    private void initHeader() {
        // The four keys give the column order that getDisplay's row arrays must follow.
        String[] headerArr = {"TABLE_TITLE_BIND_NAME", "TXT_GLOBAL", "PRIRATIA_LOCAL_HOST",
                "PRIRATIA_REMOTE_HOST"};
        for (int index = 0; index < headerArr.length; index++) {
            dataModel.addColumn(GuiLanguageTools.getResource(headerArr[index]));
        }
    }

    /**
     * 初始化按钮
     * 
     * @param btn 按钮
     * @param key 多语言资源key
     * @param enabled 是否能够使用
     */
    private void updateButton(JButton btn, String key, boolean enabled) {
        btn.setText(GuiLanguageTools.getResource(key));
        btn.setEnabled(enabled);
        // Every button reports to this dialog's actionPerformed.
        btn.addActionListener(this);
        btn.setPreferredSize(RoseConst.BTN_PRE_SIZE);
    }

    /**
     * 注册消息
     */
    private void registerMsg() {
        // MSG_PRIRATIA_UPDATE triggers updateGlobalBind by reflection; the handler name must match the
        // method below, and the registration is removed in dispose.
        MsgCenter.msg_handle_register(SysMsg.MSG_PRIRATIA_UPDATE, this, "updateGlobalBind");
    }

    /**
     * 反注册消息
     */
    private void unRegisterMsg() {
        // Called from dispose so a closed dialog no longer receives update messages.
        MsgCenter.msg_handle_unregister(SysMsg.MSG_PRIRATIA_UPDATE, this);
    }

    /**
     * 服务器相关的消息更新
     * 
     * @param owner 服务器
     * @param param 消息参数
     * @param out 消息返回结果
     */
    public void updateGlobalBind(Object owner, MsgParam param, MsgOut out) {
        // Rebuilds the table from scratch: bindList and the rows are emptied together before
        // initialize reloads both, then the sizes are measured again.
        bindList.clear();
        dataModel.setRowCount(0);
        initialize();
    }

    @Override
    public void dispose() {
        unRegisterMsg();
        super.dispose();
    }

    /**
     * 带组件的表格单元渲染器
     */
    private class PanelTableCellRender extends JPanel implements TableCellRenderer {
        private static final long serialVersionUID = 1L;

        /**
         * GridBagLayout with gridwidth 0 per label stacks the split values vertically and centres
         * them.
         */
        public PanelTableCellRender() {
            this.setLayout(new GridBagLayout());
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // One panel is reused for every cell, so the old labels are removed first. A value
            // holding "a;b" renders as two labels.
            String[] strArr = value.toString().split(INSTANCE_SEPREATER);
            removeAll();

            for (String text : strArr) {
                JLabel lbValue = new JLabel(text);
                lbValue.setForeground(isSelected ? Color.WHITE : Color.BLACK);
                lbValue.setOpaque(false);
                this.add(lbValue, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
            }

            // Selected cells take the table's selection background with white text, and the other
            // cells are white with black text.
            this.setBackground(isSelected ? table.getSelectionBackground() : Color.WHITE);

            return this;
        }
    }
}
