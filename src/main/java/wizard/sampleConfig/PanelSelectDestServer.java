/*
 * Implements a wizard step where the user picks the destination server of a cluster. The user
 * either chooses an existing server from a combo box or names a new host with a port. initData
 * must run first: it sets the cluster, the active server and the previous choice, then initServer
 * fills the list. When the wizard validates the step with a tip box, dealData resolves a cluster
 * server ID. For a new host it first goes through addNewServer, which probes, registers or reuses
 * the host through MsgCenter messages. dealData then makes sure that server is online with an
 * admin logon. cluServerID is the shared result, written by the listeners and read through
 * getServerID.
 */
package wizard.sampleConfig;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTextFieldForSun;

import dialog.Dlg;
import dialog.DlgServerLogon;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import gui.GuiCenter;
import gui.GuiConfig;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.ClusterHostServer;
import server.ClusterManager;
import server.PrServerCmd;

import struct.struct_client_login;

import sys.RoseSys;
import sys.SysMsg;
import sys.SysTools;

import util.RoseObject;
import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * Besides acting as a wizard step, the panel supplies a help page key and accepts keyboard
 * callbacks. Its keyboard handler does nothing.
 */
public class PanelSelectDestServer extends WizardStepPanel implements
        InterfaceHelpOnline, InterfaceKeyEvent {

    private static final long serialVersionUID = 4946136190952877923L;
     /**
      * Cluster server ID of the current choice, or -1 when there is none. It is written by
      * initServer, by both item handlers, by dealData and by setServerID.
      */
     int cluServerID;

    /**
     * Copied from the resolved server only at the end of a successful dealData, so it stays false
     * until then.
     */
    private boolean isVirtualMachine;
     /**
      * Selection passed to initData. When it is not -1 and a new host is installed, addNewServer
      * removes this server from the cluster unit and releases it.
      */
     int oldSelServerID=-1;
    /**
     * The firstServerID from initData. It is kept out of the combo box, and addNewServer refuses
     * it as a destination.
     */
    int activeServerID=-1;
    /**
     * True only until the first initServer call that finds servers, so later refreshes keep the
     * user's choice unless the requested ID is the active one or -1.
     */
    boolean shouldSetDefaultValue=true;

    /**
     * Never added to the layout. It only carries the localized step name that put_components
     * copies into stepName.
     */
    private JLabel lbStepName = new JLabel();
    /**
     * Login structure handed to DlgServerLogon in LoginServer and exposed through getHostInfo.
     */
    private struct_client_login host = new struct_client_login();

     /**
      * The numbered panels exist only for nesting. The ones with an empty FlowLayout act as
      * spacers and indents.
      */
     JPanel JPanel3 = new JPanel();
     JPanel JPanel4 = new JPanel();
     JPanel JPanel5 = new JPanel();
     JPanel JPanel6 = new JPanel();
     RLabel ep_tip = new RLabel();
     JPanel JPanel31 = new JPanel();
     JPanel JPanel7 = new JPanel();
     JPanel JPanel8 = new JPanel();
     JPanel JPanel9 = new JPanel();
     JPanel JPanel10 = new JPanel();
     JPanel JPanel11 = new JPanel();
     JPanel JPanel12 = new JPanel();
     JRadioButton rb_select_server = new JRadioButton();
     JPanel JPanel13 = new JPanel();
     JPanel JPanel14 = new JPanel();
     JPanel JPanel15 = new JPanel();
     JLabel lb_server_name = new JLabel();
     JPanel JPanel16 = new JPanel();
     JPanel JPanel17 = new JPanel();
     JPanel JPanel18 = new JPanel();
     /**
      * Each item is a RoseObject whose tag_s is the server name and whose tag_i is the cluster
      * server ID.
      */
     JComboBox<RoseObject> cb_server_name = new JComboBox<RoseObject>();
     JPanel JPanel19 = new JPanel();
     JPanel JPanel20 = new JPanel();
     JPanel JPanel21 = new JPanel();
     JPanel JPanel22 = new JPanel();
     JRadioButton rb_new_server = new JRadioButton();
     JPanel JPanel23 = new JPanel();
     JPanel JPanel24 = new JPanel();
     JPanel JPanel25 = new JPanel();
     JPanel JPanel26 = new JPanel();
     JLabel lb_new_server = new JLabel();
     JLabel lb_port = new JLabel();
     JPanel JPanel27 = new JPanel();
     JPanel JPanel28 = new JPanel();
     JPanel JPanel29 = new JPanel();
     JPanel JPanel30 = new JPanel();
     RTextFieldForSun tf_ip_or_name = new RTextFieldForSun();
     RTextField2 tf_port = new RTextField2();

    /**
     * The wizard parent cast to JDialog, used as the owner of the logon dialog.
     */
    JDialog dlgParent = null;
    Object parent;

    /**
     * Cluster ID used to look up the ClusterHostManager. It is -1 until initData sets it.
     */
    private int clusterIndex=-1;


    /**
     * The radio listener is added only after jbInit, so the setSelected(true) inside jbInit fires
     * no handler. put_components then calls the handler once by hand to sync the field states.
     */
    public PanelSelectDestServer(InterfWizardParent parent, int index) {
        super(parent, index);
        // The parent must also be a JDialog, otherwise this cast throws ClassCastException.
        dlgParent = (JDialog) parent;
        try {
            jbInit();
            // Only reached when jbInit does not throw, so parent stays null after a layout
            // failure.
            this.parent=parent;
        } catch (Exception e) {
            e.printStackTrace();
        }

        SymItem lSymItem = new SymItem();
        rb_select_server.addItemListener(lSymItem);
        put_components();
    }

    private void jbInit() throws Exception {
        setLayout(new BorderLayout(0, 0));
        setSize(430, 340);
        // Registered before any items exist, so every selection change that initServer causes also
        // reaches cb_server_name_itemStateChanged.
        cb_server_name.addItemListener(new panel_select_dest_server_cb_server_name_itemAdapter(
                        this));

        this.add("North", JPanel3);
        JPanel3.setLayout(new BorderLayout(0, 0));
        JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
        JPanel3.add("North", JPanel4);
        JPanel5.setLayout(new BorderLayout(0, 0));
        JPanel3.add("Center", JPanel5);
        JPanel6.setAlignmentX(0.0F);
        JPanel6.setLayout(new BorderLayout(0, 0));
        JPanel5.add("North", JPanel6);
        ep_tip
                .setText("        目标服务器即存放实时备份数据的服务器。你可以选择一台以存在的主机或指定一台新主机作为目标服务器，如果是新服务器，配置向导会自动将该服务器添加到控制中心。");
        JPanel6.add("Center", ep_tip);
        JPanel31.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
        JPanel6.add("East", JPanel31);
        JPanel7.setLayout(new BorderLayout(0, 0));
        JPanel5.add("Center", JPanel7);
        JPanel8.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel7.add("North", JPanel8);
        JPanel9.setLayout(new BorderLayout(0, 0));
        JPanel7.add("Center", JPanel9);
        JPanel10.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
        JPanel9.add("West", JPanel10);
        JPanel11.setLayout(new BorderLayout(0, 0));
        JPanel9.add("Center", JPanel11);
        JPanel12.setLayout(new BorderLayout(0, 0));
        JPanel11.add("North", JPanel12);
        rb_select_server.setText("选择服务器");
        rb_select_server.setActionCommand("选择服务器");
        rb_select_server.setSelected(true);
        JPanel12.add("North", rb_select_server);
        JPanel13.setLayout(new BorderLayout(0, 0));
        JPanel12.add("Center", JPanel13);
        JPanel14.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
        JPanel13.add("West", JPanel14);
        JPanel15.setLayout(new BorderLayout(0, 0));
        JPanel13.add("Center", JPanel15);
        lb_server_name.setText("服务器：");
        JPanel15.add("West", lb_server_name);
        JPanel16.setLayout(new BorderLayout(0, 0));
        JPanel15.add("Center", JPanel16);
        JPanel17.setLayout(new BorderLayout(0, 0));
        JPanel16.add("West", JPanel17);
        // An empty FlowLayout still asks for a width of twice its hgap, here 2 × 80 = 160. The
        // West column holding the combo box is therefore at least 160 pixels wide.
        JPanel18.setLayout(new FlowLayout(FlowLayout.CENTER, 80, 0));
        JPanel17.add("North", JPanel18);
        JPanel17.add("Center", cb_server_name);
        JPanel19.setLayout(new BorderLayout(0, 0));
        JPanel11.add("Center", JPanel19);
        JPanel20.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel19.add("North", JPanel20);
        JPanel21.setLayout(new BorderLayout(0, 0));
        JPanel19.add("Center", JPanel21);
        JPanel22.setLayout(new BorderLayout(0, 0));
        JPanel21.add("North", JPanel22);
        rb_new_server.setText("指定新服务器");
        rb_new_server.setActionCommand("指定新服务器");
        JPanel22.add("North", rb_new_server);
        JPanel23.setLayout(new BorderLayout(0, 0));
        JPanel22.add("Center", JPanel23);
        JPanel24.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
        JPanel23.add("West", JPanel24);
        JPanel25.setLayout(new BorderLayout(0, 0));
        JPanel23.add("Center", JPanel25);
        // A two-row grid with a 5-pixel gap, matching the grid in JPanel30, so each label lines up
        // with its field.
        JPanel26.setLayout(new GridLayout(2, 1, 0, 5));
        JPanel25.add("West", JPanel26);
        lb_new_server.setText("服务器：");
        JPanel26.add(lb_new_server);
        lb_port.setText("端口：");
        JPanel26.add(lb_port);
        JPanel27.setLayout(new BorderLayout(0, 0));
        JPanel25.add("Center", JPanel27);
        JPanel28.setLayout(new BorderLayout(0, 0));
        JPanel27.add("West", JPanel28);
        // Same 160-pixel spacer as for the combo box, setting the minimum width of the name and
        // port fields.
        JPanel29.setLayout(new FlowLayout(FlowLayout.CENTER, 80, 0));
        JPanel28.add("North", JPanel29);
        JPanel30.setLayout(new GridLayout(2, 1, 0, 5));
        JPanel28.add("Center", JPanel30);
        JPanel30.add(tf_ip_or_name);
        // dealData reads this field with Integer.parseInt, so it depends on the field holding
        // digits.
        tf_port.setDigtalInput();
        tf_port.setInputRange(1025, 65535, 7330);
        JPanel30.add(tf_port);
    }

    private void put_components() {
        // The group makes the two radios exclusive. Selecting rb_new_server therefore deselects
        // rb_select_server and fires SymItem.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rb_new_server);
        bg.add(rb_select_server);

        // The handler ignores its event argument, so null is fine here. It enables the combo side
        // because rb_select_server starts selected.
        rbSelectServer_itemStateChanged(null);
        installMutiLauguage();
        // Read after installMutiLauguage, so stepName receives the localized text.
        stepName=lbStepName.getText();
    }


    private void installMutiLauguage() {
        // Each row pairs a component with the language key whose text it receives.
        Object[][] list = {

                {lbStepName, "WIZARD_NAVIGATION_SELECT_STANDBY_SERVER"},
                {rb_select_server,      "RB_WIZARD_SELECT_SERVER"},
                {lb_server_name,        "LB_WIZARD_SERVER_NAME"},
                {rb_new_server,         "RB_WIZARD_NEW_SERVER"},
                {lb_new_server,         "LB_WIZARD_SERVER_NAME" },
                {lb_port,               "LB_WIZARD_SERVER_PORT"},
                {ep_tip,                "EP_TIP_PANEL_SELECT_STANDBY_SERVER"}
        };
        GuiLanguageTools.installMultiLanguage(list);
    }

    @Override
    public boolean adjustfocus() {
        // Returns true only when the new-server radio is selected, after focusing and selecting
        // the name field.
        if (rb_new_server.isSelected() == true) {
            tf_ip_or_name.requestFocus();
            tf_ip_or_name.selectAll();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the combo box. isRefresh is not read. Servers are walked from last to first, so the
     * combo order is the reverse of the list. index records where SelServerID landed. Example:
     * list [A(1), B(2, offline), C(3)], activeServerID 1 and SelServerID 3 gives C added at
     * position 0 with index 0, B skipped as offline and A skipped as active, so cnt is 1.
     */
    private void initServer(int SelServerID, boolean isRefresh) {
        int cnt,index=-1;
        cnt = 0;
        // After clearing, the combo listener sees no selected item and returns early. Adding the
        // first item to the empty model selects it, which runs the listener.
        cb_server_name.removeAllItems();

        Vector<ClusterHostServer> list= ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex).getServerList();

        // With no servers only new-server mode is possible. shouldSetDefaultValue and cluServerID
        // are left as they are on this path.
        if (list == null||list.size()==0) {
            rb_select_server.setEnabled(false);
            rb_new_server.setEnabled(true);
            rb_new_server.setSelected(true);
            return;
        }
        // only online, idle servers other than the active one can be chosen
        for (int i=list.size()-1;i>=0 ;i--){
            ClusterHostServer _svr=list.elementAt(i);
            if (!_svr.isServerOnline()|| _svr.getClusterSrvId()==activeServerID)
                continue;

            // Servers that are online but not idle are also excluded.
            if (!_svr.isHaServerIdle())
                continue;


            if (_svr.getClusterSrvId() == SelServerID) {
                index=cnt;
            }
            RoseObject item = new RoseObject(_svr.getServerName(),_svr.getClusterSrvId());
            cb_server_name.addItem(item);

            cnt ++;
        }
        rb_select_server.setEnabled(cnt>0);
        rb_new_server.setEnabled(true);
        // A request for the active server or for -1 cannot be kept, so the default choice is
        // forced.
        if (SelServerID == activeServerID || SelServerID == -1)
            shouldSetDefaultValue = true;
        if (shouldSetDefaultValue) {
            if (cnt > 0) {

                // The default is combo position 0, which is the last qualifying server in the list
                // order.
                cb_server_name.setSelectedIndex(0);
                cluServerID =getSelectedCluServerID();
            } else {
                rb_new_server.setSelected(true);
                cluServerID =-1;
            }
        } else {
            // Without the default, the earlier choice is restored only if that server still
            // qualifies. Otherwise the current selection is left alone.
            if (cnt > 0 && index >= 0) {
                rb_select_server.setSelected(true);
                cb_server_name.setSelectedIndex(index);
                cluServerID =getSelectedCluServerID();
            }
        }
        shouldSetDefaultValue = false;
    }

    /**
     * shouldSetDefaultValue is normally false by now, so the current choice survives the refresh
     * if the server still qualifies.
     */
    public void refreshServerList() {
        initServer(cluServerID, true);
    }

    /**
     * Must run before the step is shown or validated, because clusterIndex is -1 until then.
     */
    public void initData(int clusterIndex,int firstServerID, int SelServerID) {
        this.clusterIndex=clusterIndex;
        oldSelServerID = SelServerID;
        activeServerID=firstServerID;
        initServer(SelServerID, false);
    }

    /**
     * Returns true when the input is invalid. The name check tests only for empty text, so a name
     * of spaces passes here and is trimmed later in dealData.
     */
    public boolean parameterIsInvalid(boolean showTipBox) {
        String name;

        if (isNewServer()) {
            name = tf_ip_or_name.getText();
            if (name == null || name.equals("")) {
                if (showTipBox == true) {
                    Dlg.showMessage(this,
                            GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy.toString(),
                            0,
                            GuiLanguage.msgbox_title_error.toString(),
                            JOptionPane.OK_OPTION);
                    if (rb_new_server.isSelected() == true) {
                        tf_ip_or_name.requestFocus();
                        tf_ip_or_name.selectAll();
                    }
                }
                return true;
            }
        } else {
            // -1 means the combo box is empty or nothing is selected.
            if (cb_server_name.getSelectedIndex() == -1) {
                if (showTipBox == true) {
                    Dlg
                            .showMessage(
                                    this,
                                    GuiLanguage.msgbox_please_select_exist_server.toString(),
                                    0,
                                    GuiLanguage.msgbox_title_error.toString(),
                                    JOptionPane.OK_OPTION);
                }
                return true;
            }
        }
        return false;
    }

    public boolean isNewServer() {
        // Anything other than the select-server radio being selected counts as new-server mode.
        if (rb_select_server.isSelected())
            return false;
        else
            return true;
    }

    public String getSelectServerName() {
        RoseObject  item=(RoseObject)cb_server_name.getSelectedItem();
        return item.tag_s;
    }

    private int getSelectedCluServerID(){
        // Returns -1 when the combo box has no selection.
        RoseObject  item=(RoseObject)cb_server_name.getSelectedItem();
        if (item==null)
            return -1;
        return item.tag_i;
    }

    /**
     * Reacts only to rb_select_server. Because both radios share a ButtonGroup, switching to
     * rb_new_server also changes rb_select_server, so this one listener covers both.
     */
    class SymItem implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            if (object == rb_select_server)
                rbSelectServer_itemStateChanged(event);
        }
    }

    /**
     * Enables one side and disables the other. It takes cluServerID from the combo box even when
     * switching to new-server mode, so the ID stays set until dealData resets it.
     */
    void rbSelectServer_itemStateChanged(java.awt.event.ItemEvent event) {
        boolean flag;
        flag = rb_select_server.isSelected();

        lb_server_name.setEnabled(flag);
        cb_server_name.setEnabled(flag);
        lb_new_server.setEnabled(!flag);
        lb_port.setEnabled(!flag);
        tf_ip_or_name.setEnabled(!flag);
        tf_port.setEnabled(!flag);
        tf_ip_or_name.setEditable(!flag);
        tf_port.setEditable(!flag);
        cluServerID =getSelectedCluServerID();
        if (flag == false) {
            //设置焦点
            tf_ip_or_name.requestFocus();
            tf_ip_or_name.selectAll();
        }
        super.contentChanged();
    }

    public void setServerID(int id) {
        cluServerID = id;
    }

    public int getServerID() {
        return cluServerID;
    }

    @Override
    public boolean dealData(boolean needCheckData) {
        // Starts at -1 so that no earlier ID survives a failed run.
        cluServerID =-1;
        if (parameterIsInvalid(true))
            return false;
        if (isNewServer()) {
            String ip = tf_ip_or_name.getText();
            if (ip == null) {
                Dlg
                        .showMessage(
                                this,
                                GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy.toString(),
                                0,
                                GuiLanguage.msgbox_title_error.toString(),
                                JOptionPane.OK_OPTION);
                tf_ip_or_name.requestFocus();
                tf_ip_or_name.selectAll();
                return false;
            }
            ip = ip.trim();
            // Throws NumberFormatException if the port text is not a number.
            int port = Integer.parseInt(tf_port.getText());
            // add the new server to the cluster
            cluServerID=addNewServer(ip, port);
            // Rebuilds the list so the added server can appear and be selected, if it is online
            // and idle.
            if (cluServerID!=-1)
                initServer(cluServerID, false);
        } else {
            cluServerID = getSelectedCluServerID();
        }
        // A failed addNewServer leaves -1 here, and the step returns false without a message of
        // its own.
        ClusterHostServer _server=RoseSys.getCluHostServer(cluServerID);
        if (_server==null)
            return false;
        boolean isOnline = _server.isServerOnline();
        if (!isOnline) {
            return false;
        }
        // log out a non-admin session before logging on again
        boolean isLogon,isAdmin;
        isLogon=_server.isServerLogon();
        isAdmin=_server.is_logon_admin();
        // A session that is logged on but not admin is logged out first with CLIENT_CMD_LOGOUT, then a
        // fresh logon dialog is shown. Cancelling or failing that logon fails the step.
        if (!isLogon||!isAdmin) {
            // The command targets the same server looked up by ID again.
            if (isLogon)
                RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null, RoseSys.getCluHostServer(cluServerID));
            if (!LoginServer()) {
                return false;
            }
        }

        // Reached only after a successful logon, or when an admin logon already existed.
        isVirtualMachine = _server.isVirtualMachine();
        return true;
    }

    public boolean isVirtualMachine() {
        return isVirtualMachine;
    }

    /**
     * Shows the logon dialog for the server's IO ID and reports whether the logon succeeded, read
     * after setVisible returns.
     */
    private boolean LoginServer() {
        DlgServerLogon login = new DlgServerLogon(dlgParent, host);
        int ioID = RoseSys.getCluHostServer(cluServerID).getIoServer().get_server_io_id();
        login.initialize(ioID);
        login.setNeedCheckLicense(false, true);
        RoseTools.toCenter(login);
        login.setVisible(true);
        if (login.isLogonSucc())
            return true;
        return false;
    }

    /**
     * Returns the cluster server ID of the host named by the user, or -1 on failure. The steps
     * are: resolve the name, probe the address with MSG_TEST_SERVER, then either update a host
     * already known to this cluster or install a new one. The install path also replaces
     * oldSelServerID and saves the config. The finally block restores the cursor on every return.
     */
    private int  addNewServer(String name, int port){
        SocketAddr svr_info = null;
        ClusterHostServer server1 = null;
        MsgOut out = null;
        MsgObject obj = null;
        int serverId=-1;
        // Stays at 1 unless a replaced server's removal result supplies another value.
        int alignType = 1;

        String ip = null;
        String serverName=null;
        String hostID=null;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try{
            InetAddress inet = null;
            try {
                // A literal IP address is accepted without a lookup. An unresolvable name beeps,
                // shows a warning and returns -1.
                inet = InetAddress.getByName(name);
            } catch (UnknownHostException ex) {
                Toolkit.getDefaultToolkit().beep();
                Dlg
                        .showMessage(
                                this,
                                GuiLanguage.msgbox_resolve_name_fail,
                                0,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.WARNING_MESSAGE);

                tf_ip_or_name.requestFocus();
                tf_ip_or_name.selectAll();
                return serverId;
            }
            // ip holds the numeric address, while name keeps the text exactly as typed.
            if (inet != null)
                ip = inet.getHostAddress();
            try {
                svr_info = new SocketAddr(name, ip, port);
            } catch (NumberFormatException e) {
                GuiCenter.addErrorLog(true, 88);
                return serverId;
            }
            //即将要安装的新服务器的基本信息
            obj = new MsgObject(SysMsg.MSG_TEST_SERVER,this, svr_info);
            obj.tag_s = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex).getClusterName();
            out = MsgCenter.send_message(obj);

            if (out.is_successful()) {
                // On success the result object is the probed server, which gives the host ID used
                // for the duplicate check.
                server1 = (ClusterHostServer) out.get_object();
                if (server1 != null)
                    hostID = server1.get_host_id();
                //判断是否在RoseSys列表中已存在
                ClusterHostServer _server=RoseSys.getCluHostServer(clusterIndex, hostID);
                if (_server!=null){
                    // The probed object is destroyed because the registered server is reused.
                    server1.destroy(true);
                    serverId=_server.getClusterSrvId();
                    // The active server cannot also be its own destination, so this case fails
                    // with -1.
                    if (serverId==activeServerID){
                        Dlg.showMessage(this, GuiLanguage.msgbox_install_server_failed, 20481,GuiLanguage.msgbox_title_error,JOptionPane.OK_OPTION);
                        return -1;
                    }
                    // Sends the new IP and port for the existing server, with the cluster name in
                    // extend. The config entry is then updated and committed, and the existing ID
                    // is returned without an install.
                    obj = new MsgObject(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE,this);
                    obj.tag_i = _server.getClusterSrvId();
                    obj.tag_s = ip;
                    obj.tag_l = port;
                    RoseObject extend=new RoseObject();
                    extend.tag_s= ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex).getClusterName();
                    obj.extend=extend;

                    MsgCenter.send_message(obj);

                    GuiConfig.modifyServerInfo(hostID, ip, port);
                    GuiConfig.commit();
                    return serverId;
                }
                // not known yet: add it as a new server
                obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER,this);
                obj.tag_o = server1;
                // MSG_INSTALL_SERVER adds the probed server to the cluster. Its failure result code is
                // shown and logged below.
                obj.tag_i =server1.getClusterId();
                obj.tag_s = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex).getClusterName();
                out =  MsgCenter.send_message(obj);
                serverName=server1.getServerName();
                if (out.is_successful()) {
                    // a previously selected server is replaced and removed
                    if (oldSelServerID != -1) {
                        ClusterHostServer oldServer = RoseSys.getCluHostServer(oldSelServerID);
                        // The host ID is captured before the removal messages are sent, for the
                        // config delete afterwards.
                        String oldHostID = (oldServer != null) ? oldServer.get_host_id() : null;
                        obj = new MsgObject(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT,this);
                        obj.tag_b = true;
                        obj.tag_i = oldSelServerID;
                        obj.tag_l = -1;
                        obj.tag_s = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex).getClusterName();
                        MsgOut _out = MsgCenter.send_message(obj);

                        // The removal result supplies the ID to release in tag_i and the alignType
                        // for the install step in tag_l.
                        RoseObject resObj = (RoseObject) _out.get_object();
                        alignType = (int) resObj.tag_l;
                        obj = new MsgObject(SysMsg.MSG_RELEASE_SERVER,this);
                        obj.tag_i = resObj.tag_i;
                        String  clusterName=ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex).getClusterName();
                        obj.tag_s = clusterName;
                        MsgCenter.send_message(obj);

                        GuiCenter.addInformationLog(true,137, 0, serverName, null);
                        // Deletes the config entry of the replaced server.
                        if (oldHostID != null)
                            GuiConfig.deleteServer(oldHostID);
                        GuiConfig.commit();

                    }
                    // The ID is read after MSG_INSTALL_SERVER succeeded.
                    serverId = server1.getClusterSrvId();
                    obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT,this);
                    obj.tag_b = true;
                    obj.tag_i = serverId;
                    obj.tag_l = alignType;
                    String  clusterName=ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex).getClusterName();
                    obj.tag_s = clusterName;
                    // MSG_INSTALL_SERVER_TO_CLUSTER_UNIT is posted, not sent, so this does not wait for it. alignType
                    // stays 1 unless a replaced server supplied one.
                    MsgCenter.post_message(obj);
                    GuiCenter.addInformationLog(true, 50, 0, serverName, null);

                    //add configuration
                    if (!GuiConfig.findServer(server1.get_host_id()))
                    {
                        GuiConfig.insertServer(serverName,server1.get_host_id(),server1.get_sock_info().get_ip(),server1.get_sock_info().get_port());
                        GuiConfig.commit();
                    }

                    return serverId;
                } else {
                    // Install failure: the result code is passed to the message box and the error
                    // log, and serverId is still -1.
                    int res = out.get_result();

                    Toolkit.getDefaultToolkit().beep();

                    Dlg.showMessage(this,
                            GuiLanguage.msgbox_install_server_failed,
                            res,
                            GuiLanguage.msgbox_title_error,
                            JOptionPane.OK_OPTION);
                    GuiCenter.addErrorLog(true, 49, res, serverName, null);
                    tf_ip_or_name.requestFocus();
                    tf_ip_or_name.selectAll();
                    return serverId;
                }
            } else if (out.get_result() == 505) {
                Toolkit.getDefaultToolkit().beep();
                Dlg.showMessage(this, GuiLanguage.msgbox_server_too_busy, 0,GuiLanguage.msgbox_title_message, JOptionPane.WARNING_MESSAGE);
                tf_ip_or_name.requestFocus();
                tf_ip_or_name.selectAll();
                return serverId;
            } else {
                Toolkit.getDefaultToolkit().beep();
                String ErrorKey = SysTools.getErrorKey(out.get_result());
                Dlg.showMessageDialog(this, RoseTools.toHexString(out.get_result())
                        + GuiLanguageTools.install_online_message_multi_language(ErrorKey)
                        + GuiLanguage.msgbox_server_no_exist,
                        GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
                tf_ip_or_name.requestFocus();
                tf_ip_or_name.selectAll();
            }
            // Reached only from the generic probe-failure branch, with serverId still -1.
            return serverId;
        }finally{
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    public boolean checkDataValidity(boolean showTipBox) {
        // Without a tip box this only checks the form quietly. With a tip box it runs dealData,
        // which can send server messages, install hosts and open the logon dialog.
        if (showTipBox == false) {
            return (!parameterIsInvalid(false));
        } else {
            return dealData(true);
        }
    }

    /**
     * A selection change fires DESELECTED and then SELECTED, and getSelectedItem already returns
     * the new item for both. The first event stores the ID and the second one returns early, so
     * contentChanged is called once per change.
     */
    void cb_server_name_itemStateChanged(ItemEvent e) {
        RoseObject obj=(RoseObject)cb_server_name.getSelectedItem();
        if (obj==null||obj.tag_i==cluServerID)
            return;
        cluServerID=obj.tag_i;
        super.contentChanged();

    }

    /**
     * @see Interface.InterfaceHelpOnline#getHelpPageIndex()
     */
    @Override
    public String getHelpPageIndex() {
        return PRCCShowCurrentHelp.WIZARD_CONFIG_DES_SERVER;
    }

    /**
     * @see Interface.InterfaceKeyEvent#responeKeyboardEvent(int, int, char,
     *      Object)
     */
    @Override
    public void responeKeyboardEvent(int keyboard, int key, char msg, Object obj) {
        return;
    }

    /**
     * Returns the login structure that LoginServer hands to the logon dialog.
     */
    public struct_client_login getHostInfo() {
        return host;
    }

}
