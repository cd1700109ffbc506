/*
 * A wizard step where the user lists, adds, edits and removes heartbeat paths between an active
 * and a standby IO server, each path being either a socket path or an RS232 path. Each path object
 * is kept in pathList, and a four-column table shows its name, type, interval and max miss; modify
 * and delete match the two by path name, not by position. The Add and Modify buttons open a
 * DlgCreateHBT with this panel as its parent. checkParameter tests a candidate path against those
 * already held, and addPrivateNetPath or modifyPrivateNetPath then writes it into the table.
 * initData should run before any dialog opens so the cluster index, server IDs and osType handed
 * to the dialog are set.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfacePrivateNet;

import dialog.Dlg;
import dialog.DlgCreateHBT;

import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;

import struct.StructPathObject;
import struct.StructServerSocket;

import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;
import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelCreateHBT extends WizardStepPanel implements ActionListener,
        InterfaceHelpOnline, ListSelectionListener, InterfacePrivateNet {

    /**
     * Stays -1 until initData stores the caller's value; it is only passed on to the dialogs.
     */
    private int clusterIndex = -1;

    private static final long serialVersionUID = 1L;
    private JLabel lbTitle = new JLabel();
    private RLabel taDes = new RLabel();

    private JButton btnAdd = new JButton();
    private JButton btnModify = new JButton();
    private JButton btnDel = new JButton();

    private JTable tblHBTList = new JTable();
    private DefaultTableModel tableModel = new DefaultTableModel();
    private JScrollPane spBox = new JScrollPane();
    /**
     * Appended in step with the table rows by addPrivateNetPath, so list index i and table row i
     * describe the same path; the duplicate checks that skip the selected row depend on this.
     */
    private Vector<StructPathObject> pathList = new Vector<StructPathObject>();
    private JPanel pnl = new JPanel();
    private JPanel plButtonBox = new JPanel();
    private JPanel plTabelBox = new JPanel();

    /**
     * Both IDs are set by initData and handed unchanged to every DlgCreateHBT.
     */
    private int activeIoServerID = 0;
    private int standbyIoServerID = 0;
    /**
     * Counts rows written by addPrivateNetPath and sets where the next one goes: with two rows,
     * adding raises it to 3, grows the model to 3 rows and fills row index 2.
     */
    private int pathCount = 0;
    /**
     * Kept at 3 unless initData finds the active IO server; it is passed to the dialog and selects
     * the RS232 device naming in checkComWethereRepeat.
     */
    private int osType = 3;

    /**
     * These header labels are never placed on screen; they only receive translated text, which
     * putComponent reads into the column titles.
     */
    private JLabel lbTabelHeader1 = new JLabel();
    private JLabel lbTabelHeader2 = new JLabel();
    private JLabel lbTabelHeader3 = new JLabel();
    private JLabel lbTabelHeader4 = new JLabel();

    /**
     * initMultiLanguage must run before putComponent, because putComponent reads the header
     * labels' text into the table's column identifiers once; in the other order the headers would
     * not get the translated text.
     */
    public PanelCreateHBT(InterfWizardParent parent, int helpIndex) {
        super(parent, helpIndex);
        initMultiLanguage();
        putComponent();
    }

    private void putComponent() {
        this.setLayout(new BorderLayout());
        this.add(pnl, BorderLayout.CENTER);
        pnl.setLayout(new GridBagLayout());
        plButtonBox.setLayout(new GridBagLayout());
        plTabelBox.setLayout(new GridBagLayout());
        plTabelBox.setBorder(new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                "Active IP"));
        // The grid rows are title, description, table and button bar; only the table cell has
        // weighty 1.0, so it takes all extra vertical space.
        pnl.add(lbTitle, new GridBagConstraints(0, 0, 3, 1, 1.0, 0d,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        0, 0, 0, 0), 0, 0));
        pnl.add(taDes, new GridBagConstraints(0, 1, 3, 1, 1.0, 0d,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        0, 0, 0, 0), 0, 0));
        pnl.add(spBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                        0, 0, 0, 0), 0, 0));

        pnl.add(plButtonBox, new GridBagConstraints(0, 3, 1, 1, 1.0, 0d,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

        btnAdd.setMnemonic('A');
        btnModify.setMnemonic('M');
        btnDel.setMnemonic('D');

        plButtonBox.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0d, 0d,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        0, 5, 0, 0), 0, 0));
        plButtonBox.add(btnModify, new GridBagConstraints(1, 0, 1, 1, 0d, 0d,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        0, 5, 0, 0), 0, 0));
        plButtonBox.add(btnDel, new GridBagConstraints(2, 0, 1, 1, 0d, 0d,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        0, 5, 0, 0), 0, 0));

        // tblHBTList
        tableModel.setColumnCount(0x04);
        tableModel.setColumnIdentifiers(new Object[] {
                lbTabelHeader1.getText(), lbTabelHeader2.getText(),
                lbTabelHeader3.getText(), lbTabelHeader4.getText() });

        tblHBTList.setModel(tableModel);
        // The table starts with no rows; rows are added only through addPrivateNetPath.
        tableModel.setRowCount(0x0);

        spBox.setViewportView(tblHBTList);
        spBox.setBorder(BorderFactory.createLoweredBevelBorder());
        spBox.setOpaque(true);

        // 字体设定
        lbTitle.setFont(new Font("Dialog", Font.BOLD, 20));
        // Any change of row selection re-evaluates which buttons are enabled.
        tblHBTList.getSelectionModel().addListSelectionListener(this);

        // 按钮行为
        btnAdd.addActionListener(this);
        btnDel.addActionListener(this);
        btnModify.addActionListener(this);
        // Nothing is selected yet, so this first call disables Modify and Delete.
        setButtonEnableState();
    }

    /**
     * The limit of three is tested against the table's row count before the dialog opens. With
     * three rows, an error is shown instead and no dialog is created. dialogShowFinished is called
     * in both branches.
     */
    private void btnAddActionPerformed() {
        if (tableModel.getRowCount() < 3) {
            // A fresh, empty path object is handed to the dialog, with null for the two other
            // arguments.
            StructPathObject path = new StructPathObject();
            DlgCreateHBT dlgHBT = new DlgCreateHBT(this, true, osType);
            dlgHBT.initial(clusterIndex, activeIoServerID, standbyIoServerID,
                    null, null, path);
            RoseTools.toCenter(dlgHBT);
            dlgHBT.setVisible(true);
        } else {
            Dlg.showMessage(this,
                    GuiLanguage.msg_box_path_must_less_than_three.tag_s, 0,
                    GuiLanguage.msgbox_title_error.tag_s, 0);
        }
        RoseSys.dialogShowFinished();
    }

    /**
     * Does nothing when no row is selected. Otherwise it re-reads the selected row's name on every
     * pass and opens one dialog for each list entry with that name. Names are kept unique by
     * checkParameter, so normally only one dialog opens.
     */
    private void btnMotifyActionPerformed() {
        if (tblHBTList.getSelectedRow() != -1) {
            for (int i = 0; i < pathList.size(); i++) {
                String string = tblHBTList.getValueAt(tblHBTList
                        .getSelectedRow(), 0).toString();
                if (string.equals(pathList.get(i).GetName())) {
                    DlgCreateHBT dlgHBT = new DlgCreateHBT(this, true, osType);
                    // The path's socket flag decides whether the dialog is set up through
                    // initialSocket or initialRS232.
                    if (pathList.get(i).getBase().IsSocketType()) {
                        dlgHBT.initialSocket(clusterIndex, activeIoServerID, standbyIoServerID,
                                pathList.get(i), (byte) 0);
                    } else {
                        dlgHBT.initialRS232(clusterIndex, activeIoServerID, standbyIoServerID,
                                pathList.get(i), (byte) 0);
                    }
                    RoseTools.toCenter(dlgHBT);
                    dlgHBT.setVisible(true);
                }
            }
            RoseSys.dialogShowFinished();
        }
    }

    /**
     * The selected row and its name are read once before the loop, and the first list entry with
     * that name is removed together with that row.
     */
    private void btnDelActionPerformed() {
        int selectedRow = tblHBTList.getSelectedRow();
        if (selectedRow != -1) {
            String string = tblHBTList.getValueAt(selectedRow, 0).toString();
            for (int i = 0; i < pathList.size(); i++) {
                if (string.equals(pathList.get(i).GetName())) {
                    pathList.removeElementAt(i);
                    tableModel.removeRow(selectedRow);
                    // Kept in step with the row count so the next add writes to the right index:
                    // with three rows, one delete leaves 2, and the next add fills row index 2.
                    pathCount--;
                    break;
                }
            }
        }
    }

    /**
     * 初使化多语言
     */
    private void initMultiLanguage() {
        // Each entry pairs a component with a language key, and the whole table is handed to
        // installMultiLanguage in one call.
        Object[][] list = {
                { this.lbTitle,
                        "LB_TITLE_PANEL_CREATE_PRIVATE_NET" },
                { this.taDes,
                        "EP_TIP_PANEL_CREATE_PRIVATE_NET" },
                { this.btnAdd, "BTN_ADD" },
                { this.btnModify, "BTN_MODIFY" },
                { this.btnDel, "BTN_DEL" },
                { this.lbTabelHeader1, "LB_TABLE_HEADER_1" },
                { this.lbTabelHeader2, "LB_TABLE_HEADER_2" },
                { this.lbTabelHeader3, "LB_TABLE_HEADER_3" },
                { this.lbTabelHeader4, "LB_TABLE_HEADER_4" }, };
        GuiLanguageTools.installMultiLanguage(list);

    }

    /**
     * 
     * @return Vector<StructPathObject>
     */
    public Vector<StructPathObject> getPathList() {
        // Returns the field itself, so the caller sees later adds and deletes.
        return pathList;
    }

    public int getPathCount() {
        // Counts table rows, not list entries. The two agree while every change goes through
        // addPrivateNetPath and btnDelActionPerformed.
        return tblHBTList.getRowCount();
    }

    public void initData(int clusterIndex, int activeIoServerID, int standbyIoServerID,
            GuiMain parent) {
        this.clusterIndex = clusterIndex;
        this.activeIoServerID = activeIoServerID;
        this.standbyIoServerID = standbyIoServerID;

        // If no server has that ID, osType keeps its earlier value, which is 3 on first use.
        IOServer ioSrv = RoseSys.getIoServerById(activeIoServerID);
        if (null != ioSrv) {
            osType = ioSrv.get_server_type();
        }
    }

    /**
     * Returns true when another held path already has the candidate's name. In modify mode, the
     * index equal to the selected table row is skipped so that a path is not compared with itself.
     */
    private boolean CheckPathNameWethereRepeat(StructPathObject path, boolean isModify) {
        for (int i = 0; i < pathList.size(); i++) {
            if (isModify && tblHBTList.getSelectedRow() == i) {
                continue;
            }
            if (pathList.get(i).GetName().equals(path.GetName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same skipping rule as the name check, here comparing the base priority values for equality.
     */
    private boolean checkPriorityWhereRepeat(StructPathObject path, boolean isModify) {
        for (int i = 0; i < pathList.size(); i++) {
            if (isModify && tblHBTList.getSelectedRow() == i) {
                continue;
            }
            if (pathList.get(i).getBase().getPriority() == path.getBase()
                    .getPriority()) {
                return true;
            }
        }
        return false;
    }

    /**
     * check whether the ip-port is repeat
     * @return if repeat,return true;
     */
    private boolean checkIpPortWhereRepeat(Component parent, StructPathObject path, String hostName1,
            String hostName2, boolean showMsgBox, boolean isModify) {
        // Only socket entries are compared. Server socket 0 belongs to the first host and 1 to the
        // second, so each path must hold at least two. The tests run in order: host 1 IP, host 2
        // IP, host 1 port, host 2 port. The first match shows its message, if enabled, and returns
        // true. Example: an existing path and a new one that both use port 3001 on host 1, with
        // different IPs, pass the IP tests and fail on the host 1 port.
        for (int i = 0; i < pathList.size(); i++) {
            if (isModify && tblHBTList.getSelectedRow() == i) {
                continue;
            }
            if (pathList.get(i).IsSocketType()) {
                if (pathList.get(i).getSocketPath()
                        .getServerSockets().get(0).getStringIp().equals(
                        path.getSocketPath()
                                .getServerSockets().get(0).getStringIp())) {
                    if(showMsgBox)
                    Dlg.showMessage(parent, hostName1
                            + " [IP:"
                            + path.getSocketPath()
                                    .getServerSockets().get(0).getStringIp()
                            + "] "
                            + GuiLanguage.msg_box_ip_repeat_when_create_path.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    return true;
                }
                if (pathList.get(i).getSocketPath()
                        .getServerSockets().get(1).getStringIp().equals(
                        path.getSocketPath()
                                .getServerSockets().get(1).getStringIp())) {
                    if(showMsgBox)
                    Dlg.showMessage(parent, hostName2
                            + " [IP:"
                            + path.getSocketPath()
                                    .getServerSockets().get(1).getStringIp()
                            + "] "
                            + GuiLanguage.msg_box_ip_repeat_when_create_path.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);

                    return true;
                }

                if (pathList.get(i).getSocketPath()
                        .getServerSockets().get(0).getPort() == path
                        .getSocketPath().getServerSockets().get(0).getPort()) {
                    if(showMsgBox)
                    Dlg.showMessage(parent, hostName1
                            + " [Port:"
                            + path.getSocketPath()
                                    .getServerSockets().get(0).getPort()
                            + "] "
                            + GuiLanguage.msg_box_port_repeat_when_create_path.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    return true;
                }

                if (pathList.get(i).getSocketPath()
                        .getServerSockets().get(1).getPort() == path
                        .getSocketPath().getServerSockets().get(1).getPort()) {
                    if(showMsgBox)
                    Dlg.showMessage(parent, hostName2
                            + " [Port:"
                            + path.getSocketPath()
                                    .getServerSockets().get(1).getPort()
                            + "] "
                            + GuiLanguage.msg_box_port_repeat_when_create_path.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 
     * @param path StructPathObject
     * @param hostName1 String
     * @param hostName2 String
     * @param showMsgBox boolean
     * @return boolean
     */
    private boolean checkComWethereRepeat(Component parent, StructPathObject path, String hostName1,
            String hostName2, boolean showMsgBox, boolean isModify) {
        // The device name in the message is the OS-specific prefix followed by the character
        // rs232No shifted by the port index; port index 2 gives the character two places after
        // rs232No.
        char rs232No = SysTools.getRS232No(osType);
        String preRS232Name = SysTools.getPreRS232Name(osType);
        for (int i = 0; i < pathList.size(); i++) {
            if (isModify && tblHBTList.getSelectedRow() == i) {
                continue;
            }
            // Only serial entries are compared. ports[0] is the first host's device and ports[1]
            // the second's; a clash on either side counts as a repeat.
            if (!pathList.get(i).IsSocketType()) {
                if (pathList.get(i).getSerialPath().getPorts()[0] == path
                        .getSerialPath().getPorts()[0]) {
                    if(showMsgBox)
                    Dlg.showMessage(parent,
                            hostName1
                                    + "'s "
                                    + preRS232Name
                                    + (char) (rs232No + path.getSerialPath()
                                            .getPorts()[0]) + " "
                                    + GuiLanguage.msg_box_device_is_used_when_create_path.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    return true;
                }

                if (pathList.get(i).getSerialPath().getPorts()[1] == path
                        .getSerialPath().getPorts()[1]) {
                    if(showMsgBox)
                    Dlg.showMessage(parent,
                            hostName2
                                    + "'s "
                                    + preRS232Name
                                    + (char) (rs232No + path.getSerialPath()
                                            .getPorts()[1]) + " "
                                    + GuiLanguage.msg_box_device_is_used_when_create_path.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    return true;
                }
            }
        }
        return false;
    }
    
	//支持单独主机生成心跳
	public void buildSingleHostHBT()
	{
		// Two path objects with identical settings are built: basepath is only used for
		// validation, and newPath is the one stored.
		StructPathObject basepath = new StructPathObject();
		StructPathObject newPath = new StructPathObject();
		String path_name = "path#single";
		// The fixed path has priority 98, interval 5, max miss 3 and port 3001 on both sides, so
		// checkParameter rejects it when a held path uses that priority or port.
		int priorty = 98;
		RoseObject ip1, ip2;
		ip1 = new RoseObject("127.0.0.1");
		ip2 = new RoseObject("10.12.29.10");
		// When the tag_i values of the two RoseObjects differ, an error is shown and no path is
		// added.
		if (ip1.tag_i !=  ip2.tag_i)
		{
			Dlg.showMessage(
			this, GuiLanguage.msg_box_ip_diff_when_create_path,
            0,
            GuiLanguage.msgbox_title_error, 0);
			return;
		}
		
		int port1; 
		int port2; 
		port1 = 3001;
		port2 = 3001;
		basepath.getBase().setSocket(true);
		basepath.getBase().setPriority(priorty);
		basepath.getBase().setInterval(5);
		basepath.getBase().setMaxMiss(3);
		basepath.getBase().setName(path_name);
		basepath.getSocketPath().clearServerSockets();
		basepath.getSocketPath().addTcpSock(ip1.tag_s, port1);
		basepath.getSocketPath().addTcpSock(ip2.tag_s, port2);
		// check path obj
		IOServer ioSrv = RoseSys.getIoServerById(activeIoServerID);
		// The active server's name is used as both host names in any error message, or an empty
		// string when that server is not found.
		String activeServerName = (null != ioSrv) ? ioSrv.getServerName() : "";
		// isModify is false here, so no held path is skipped in the duplicate checks.
		if (!checkParameter(this, true, basepath, activeServerName, activeServerName,
				false)) {
			return ;
		}
		
		///下面的操作是加入心跳路径
        newPath.getBase().setSocket(true);
        newPath.getBase().setPriority(priorty);
        newPath.getBase().setInterval(5);
        newPath.getBase().setMaxMiss(3);
        newPath.getBase().setName(path_name);
        newPath.getSocketPath().clearServerSockets();
        newPath.getSocketPath().addTcpSock(ip1.tag_s, port1);
        newPath.getSocketPath().addTcpSock(ip2.tag_s, port2);	
        // The return value of addPrivateNetPath is ignored, and the three-row limit from
        // btnAddActionPerformed is not tested on this route.
        addPrivateNetPath(newPath);
	}

    /**
     * Tests run in order and stop at the first failure: a space in the name, an empty name, a
     * repeated name, a repeated priority, then the IP/port or COM checks. The last two always pass
     * true for showing messages, so they report errors even when showTipBox is false. Example: the
     * name "a b" fails at the first test.
     */
    public boolean checkParameter(Component parent, boolean showTipBox, StructPathObject path,
            String hostName1, String hostName2, boolean isModigy) {
        String pathName = path.GetName();
        if (pathName.indexOf(" ") != -1) {
            if (showTipBox) {
                Dlg.showMessage(parent,
                        GuiLanguage.msg_box_path_name_not_allowd_include_space.tag_s, 0,
                        GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            return false;
        }
        
        // check path name in this pathList,it is total different;
        if (pathName.equals("")) {
            if (showTipBox) {
                Dlg.showMessage(parent, GuiLanguage.msg_box_path_name_is_empty_when_create_path.tag_s, 0,
                        GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            return false;
        }

        if (CheckPathNameWethereRepeat(path, isModigy)) {
            if (showTipBox) {
                Dlg.showMessage(parent, GuiLanguage.msg_box_path_name_repeat.tag_s, 0,
                        GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            return false;
        }

        // 关于isModify的说明，isModify这里表明该增加路径操作是不是path修改操作
        // check the priorty:
        if (checkPriorityWhereRepeat(path, isModigy)) {
            if (showTipBox) {
                Dlg.showMessage(parent, GuiLanguage.msg_box_path_priorty_repeat.tag_s,
                        0, GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            return false;
        }

        if (path.IsSocketType()) {
            if (checkIpPortWhereRepeat(parent, path, hostName1, hostName2, true,
                    isModigy)) {
                return false;
            }
        } else {
            if (checkComWethereRepeat(parent, path, hostName1, hostName2, true,
                    isModigy)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes as soon as at least one path is held; an empty pathList fails, with a message if
     * requested.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        // at least one path is required
        if (pathList.isEmpty()) {
            if (showTipBox) {
                Dlg.showMessage(this,
                        GuiLanguage.msg_box_path_must_more_than_one.tag_s, 0,
                        GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            return false;
        }
        return true;
    }

    /**
     * Only Delete refreshes the buttons directly, because removing a row changes what is selected.
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == btnAdd) {
            btnAddActionPerformed();
        } else if (obj == btnModify) {
            btnMotifyActionPerformed();
        } else if (obj == btnDel) {
            btnDelActionPerformed();
            setButtonEnableState();
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        setButtonEnableState();
    }

    /**
     * Modify needs exactly one selected row and Delete at least one. Delete removes only the row
     * returned by getSelectedRow, even when several rows are selected.
     */
    private void setButtonEnableState() {
        int selectedCount = tblHBTList.getSelectedRowCount();
        btnModify.setEnabled(selectedCount == 1);
        btnDel.setEnabled(selectedCount > 0);
    }

    /**
     * Always returns true, whatever needCheckData is; the paths stay in pathList for getPathList.
     */
    public boolean dealData(boolean needCheckData) {
        return true;
    }

    /**
     * No help page index is given for this step.
     */
    public String getHelpPageIndex() {
        return null;
    }

    /**
     * Grows the model to pathCount rows, fills the four columns of the last row, then appends the
     * object to pathList. It returns false in every case.
     */
    public boolean addPrivateNetPath(StructPathObject pathObj) {
        pathCount++;
        tableModel.setRowCount(pathCount);
        tableModel.setValueAt(pathObj.GetName(), pathCount - 1, 0);
        if (pathObj.getBase().IsSocketType()) {
             tableModel.setValueAt("Socket", pathCount - 1, 1);
        } else {
            tableModel.setValueAt("RS232", pathCount - 1, 1);
        }
        tableModel.setValueAt(pathObj.getBase().getInterval(), pathCount - 1, 2);
        tableModel.setValueAt(pathObj.getBase().getMaxMiss(), pathCount - 1, 3);
        pathList.add(pathObj);
        return false;
    }

    /**
     * Rewrites the four cells of the currently selected row and leaves pathList as it is. It
     * returns false in every case.
     */
    public boolean modifyPrivateNetPath(StructPathObject pathObj) {
        tableModel.setValueAt(pathObj.GetName(), tblHBTList.getSelectedRow(), 0);
        if (pathObj.getBase().IsSocketType()) {
             tableModel.setValueAt("Socket", tblHBTList.getSelectedRow(), 1);
        } else {
            tableModel.setValueAt("RS232", tblHBTList.getSelectedRow(), 1);
        }
        tableModel.setValueAt(pathObj.getBase().getInterval(), tblHBTList.getSelectedRow(), 2);
        tableModel.setValueAt(pathObj.getBase().getMaxMiss(), tblHBTList.getSelectedRow(), 3);
        return false;
    }

    /**
     * Counts table rows, the same way getPathCount does.
     */
    public int getPrivateNetPathCount() {
        return tblHBTList.getRowCount();
    }
}
