/*
 * A wizard step in which the user picks the destination server: an online server from a combo box,
 * a new server given by host name or IP and port, or, when single-group support is on, no specific
 * server. initData and initServer fill the combo, and the radio-button handler switches which
 * inputs are enabled and refreshes serverID. dealData validates the choice and registers a new
 * server through addNewServer, which sends messages to MsgCenter. It then requires the chosen
 * server to be online and logged on as admin, and shows a logon dialog otherwise. serverID is
 * shared state that is written by the radio handler, the combo listener, initServer, dealData and
 * checkDataValidity.
 */
package wizard.config;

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
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.ClusterHostServer;
import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;

import struct.struct_client_login;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;
import sys.SysTools;

import util.RoseObject;
import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * Supplies a help page index for online help and accepts keyboard events without acting on them.
 */
public class PanelSelectDestServer extends WizardStepPanel implements  InterfaceHelpOnline ,InterfaceKeyEvent{
	
	private static final long	 serialVersionUID	 = 4946136190952877923L;  

	/**
	 * Id of the currently chosen server; 0 means none is chosen.
	 */
	int serverID;
	
	private boolean isVirtualMachine;

	/**
	 * Set by checkDataValidity; initData compares it with the requested selection to decide
	 * whether the combo needs rebuilding.
	 */
	int oldSelServerID = 0;
	
	/**
	 * The first server id passed to initData; it is left out of the combo, returned for the "none"
	 * option, and rejected when a new address turns out to be this server.
	 */
	int activeServerID = 0;
	
	/**
	 * Together with localStdSrbId, excluded from the combo by initServer; both are set only
	 * through the four-argument initData.
	 */
	int localActSrvId = 0;
	
	int localStdSrbId = 0;

	/**
	 * Login structure handed to DlgServerLogon and exposed through getHostInfo.
	 */
	private struct_client_login host = new struct_client_login();

	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JLabel lb_title = new JLabel();
	JPanel JPanel3 = new JPanel();
	JPanel JPanel4 = new JPanel();
	JPanel JPanel5 = new JPanel();
	JPanel JPanel6 = new JPanel();
	RLabel lbDesc = new RLabel();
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
	JComboBox<RoseObject> cb_server_name = new JComboBox<RoseObject>();
	JPanel JPanel19 = new JPanel();
	JPanel JPanel20 = new JPanel();
	JPanel JPanel21 = new JPanel();
	JPanel JPanel22 = new JPanel();
	JRadioButton rb_new_server = new JRadioButton();
	JRadioButton rb_none_server = new JRadioButton();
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
	 * Holds the wizard parent as a JDialog, so the parent must be a JDialog subclass or the cast
	 * in the constructor throws; addNewServer also casts it to DlgWizard.
	 */
	JDialog dlgParent = null;
	Object parent;

	public PanelSelectDestServer(InterfWizardParent parent,int returnStep) {
		super(parent,returnStep);

		dlgParent = (JDialog)parent;
		try {
			// Any exception from building the layout is printed and not rethrown, so this.parent
			// stays null if jbInit fails partway.
			jbInit();
			this.parent = parent;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// One listener serves all radio buttons; rb_none_server gets it only under
		// SUPPORT_SINGLE_GROUP, the same condition that adds it to the layout and the button
		// group.
		SymItem lSymItem = new SymItem();
		rb_select_server.addActionListener(lSymItem);
		rb_new_server.addActionListener(lSymItem);
		if(RoseConst.SUPPORT_SINGLE_GROUP){
			rb_none_server.addActionListener(lSymItem);
		}
		
		// Runs after the listeners are attached, so its forced handler call sees the final wiring.
		put_components();
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout(0,0));
		setSize(430,340);
		JPanel1.setLayout(new FlowLayout(1,5,15));
		// The item listener is attached before any items exist, so later addItem, removeAllItems
		// and setSelectedIndex calls in initServer can fire it.
		cb_server_name.addItemListener(new panel_select_dest_server_cb_server_name_itemAdapter(this));
		add("North",JPanel1);
		JPanel2.setLayout(new BorderLayout(0,0));
		add("Center",JPanel2);
		lb_title.setText("选择目标服务器");
		JPanel2.add("North",lb_title);
		lb_title.setFont(new Font("Dialog", Font.BOLD, 20));
		JPanel3.setLayout(new BorderLayout(0,0));
		JPanel2.add("Center",JPanel3);
		JPanel4.setLayout(new FlowLayout(1,5,10));
		JPanel3.add("North",JPanel4);
		JPanel5.setLayout(new BorderLayout(0,0));
		JPanel3.add("Center",JPanel5);
		JPanel6.setAlignmentX(0.0F);
		JPanel6.setLayout(new BorderLayout(0,0));
		JPanel5.add("North",JPanel6);
		lbDesc.setText("        目标服务器即存放实时备份数据的服务器。你可以选择一台以存在的主机或指定一台新主机作为目标服务器，如果是新服务器，配置向导会自动将该服务器添加到控制中心。");
		JPanel6.add("Center",lbDesc);
		JPanel31.setLayout(new FlowLayout(1,10,5));
		JPanel6.add("East",JPanel31);
		JPanel7.setLayout(new BorderLayout(0,0));
		JPanel5.add("Center",JPanel7);
		JPanel8.setLayout(new FlowLayout(1,5,5));
		JPanel7.add("North",JPanel8);
		JPanel9.setLayout(new BorderLayout(0,0));
		JPanel7.add("Center",JPanel9);
		JPanel10.setLayout(new FlowLayout(1,10,5));
		JPanel9.add("West",JPanel10);
		JPanel11.setLayout(new BorderLayout(0,0));
		JPanel9.add("Center",JPanel11);
		JPanel12.setLayout(new BorderLayout(0,0));
		JPanel11.add("North",JPanel12);
		rb_select_server.setText("选择服务器");
		rb_select_server.setActionCommand("选择服务器");
		rb_select_server.setSelected(true);
		JPanel12.add("North",rb_select_server);
		JPanel13.setLayout(new BorderLayout(0,0));
		JPanel12.add("Center",JPanel13);
		JPanel14.setLayout(new FlowLayout(1,15,5));
		JPanel13.add("West",JPanel14);
		JPanel15.setLayout(new BorderLayout(0,0));
		JPanel13.add("Center",JPanel15);
		lb_server_name.setText("服务器：");
		JPanel15.add("West",lb_server_name);
		JPanel16.setLayout(new BorderLayout(0,0));
		JPanel15.add("Center",JPanel16);
		JPanel17.setLayout(new BorderLayout(0,0));
		JPanel16.add("West",JPanel17);
		JPanel18.setLayout(new FlowLayout(1,80,0));
		JPanel17.add("North",JPanel18);
		JPanel17.add("Center",cb_server_name);
		JPanel19.setLayout(new BorderLayout(0,0));
		JPanel11.add("Center",JPanel19);
		JPanel20.setLayout(new FlowLayout(1,5,5));
		JPanel19.add("North",JPanel20);
		JPanel21.setLayout(new BorderLayout(0,0));
		JPanel19.add("Center",JPanel21);
		JPanel22.setLayout(new BorderLayout(0,0));
		JPanel21.add("North",JPanel22);
		rb_new_server.setText("指定新服务器");
		rb_new_server.setActionCommand("指定新服务器");
		JPanel22.add("North",rb_new_server);
		JPanel23.setLayout(new BorderLayout(0,0));
		JPanel22.add("Center",JPanel23);
		JPanel24.setLayout(new FlowLayout(1,15,5));
		JPanel23.add("West",JPanel24);
		JPanel25.setLayout(new BorderLayout(0,0));
		JPanel25.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		JPanel23.add("Center",JPanel25);
		JPanel26.setLayout(new GridLayout(2,1,0,5));
		JPanel25.add("West",JPanel26);
		lb_new_server.setText("服务器：");
		JPanel26.add(lb_new_server);
		lb_port.setText("端口：");
		JPanel26.add(lb_port);
		JPanel27.setLayout(new BorderLayout(0,0));
		JPanel25.add("Center",JPanel27);
		JPanel28.setLayout(new BorderLayout(0,0));
		JPanel27.add("West",JPanel28);
		JPanel29.setLayout(new FlowLayout(1,80,0));
		JPanel28.add("North",JPanel29);
		JPanel30.setLayout(new GridLayout(2,1,0,5));
		JPanel28.add("Center",JPanel30);
		JPanel30.add(tf_ip_or_name);
		tf_port.setDigtalInput();
		tf_port.setInputRange(1025,65535,7330);
		JPanel30.add(tf_port);
		
		if(RoseConst.SUPPORT_SINGLE_GROUP){
			// The "none" option sits below the new-server button and is shown only in single-group
			// mode.
			JPanel22.add("South",rb_none_server);
		}
		
	}

	private void put_components() {
		// The ButtonGroup makes the two or three radio choices mutually exclusive.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rb_new_server);
		bg.add(rb_select_server);
		if(RoseConst.SUPPORT_SINGLE_GROUP){
			bg.add(rb_none_server);
		}
		
		// Passing null syncs the enabled states with the initial choice, rb_select_server, without
		// signalling contentChanged.
		rbSelectServer_itemStateChanged(null);
		
		installMutiLauguage();
	}
	
	private void installMutiLauguage()
	{
		// Each row pairs a component with the language key used to set its text.
		Object[][] list={
				{rb_select_server,"RB_WIZARD_SELECT_SERVER"},
				{lb_server_name,"LB_WIZARD_SERVER_NAME"},
				{rb_new_server,"RB_WIZARD_NEW_SERVER"},
				{rb_none_server,"TXT_NOT_SPECIFY_SERVER"},
				
				{lb_new_server,"LB_WIZARD_SERVER_NAME"},
				{lb_port,"LB_WIZARD_SERVER_PORT"},
				{lb_title,"LB_PANEL_SELECT_STANDBY_SERVER_TITLE"},
				{lbDesc,"EP_TIP_PANEL_SELECT_STANDBY_SERVER"},
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
    /**
     * Returns true only when the new-server mode is active and focus was moved to the name field.
     */
    public boolean adjustfocus()
	  {
	   if(rb_new_server.isSelected())
	   {
	    tf_ip_or_name.requestFocus();
	    tf_ip_or_name.selectAll();
	    
	    return true;
	   }
	   return  false;
	  }

	/**
	 * Every radio click calls the handler with a null event, so radio changes never reach
	 * contentChanged from here.
	 */
	class SymItem implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			rbSelectServer_itemStateChanged(null);
		}
	}

	/**
	 * Rebuilds the combo from the server manager's list and tries to preselect ioServerId.
	 * Example: servers 3 (online), 5 (offline) and 7 (online), with activeServerID 3 and
	 * ioServerId 7, leave only 7 at index 0; it is selected and the select mode is forced.
	 */
	private void initServer(int ioServerId,boolean compatible_with_pre_version) 
	{
		cb_server_name.removeAllItems();
		List<IOServer> ioServerList = IOServerManager.getInstance().getServerList();
		// With no servers at all, the page falls back to new-server mode and leaves serverID
		// unchanged.
		if(ioServerList.isEmpty())
		{
			rb_new_server.setSelected(true); 
			rbSelectServer_itemStateChanged(null);
			return;
		}
		
		int selectIndex=-1;
		int itemCount=0;
		for (Iterator<IOServer> i=ioServerList.iterator(); i.hasNext();) 
		{
			IOServer ioServer = i.next();
			int srvId=ioServer.get_server_io_id();
			
			//过滤:离线服务器、本服务器 、防毁服务器 、正在添加的服务器
			if(!ioServer.is_online() || localActSrvId==srvId || localStdSrbId==srvId || activeServerID==srvId){
				continue;
			}
			
			if (ioServerId == srvId) {
				selectIndex = itemCount;
			}
			cb_server_name.addItem(new RoseObject(ioServer.getServerName(), srvId));
			itemCount++;
		}
		
		if(itemCount>0){
			// If the requested id is absent, the first item is selected and the current radio
			// choice is kept; if it is found, select mode is forced.
			if (selectIndex<0) {
				selectIndex=0;
			}else{
				rb_select_server.setSelected(true); 
			}
			// 选择指定的服务器，如果没有则选择第一个
			cb_server_name.setSelectedIndex(selectIndex);
			
			// Follows the combo, except in "none" mode, where getSelectedServerID returns
			// activeServerID.
			serverID=getSelectedServerID();
			
		}else{
			
			// No eligible server remains, so the page switches to new-server entry and clears
			// serverID.
			rb_new_server.setSelected(true);
			rbSelectServer_itemStateChanged(null);
			serverID=0;
			tf_ip_or_name.requestFocus();
			tf_ip_or_name.selectAll();
		}
	}
	
	public void refreshServerList()
	{
		// Runs the rebuild later on the Swing event thread and passes the current serverID, so
		// that server stays selected if it is still eligible.
		SwingUtilities.invokeLater(new Runnable(){
			 @Override
             public void run(){
				 initServer(serverID,true);
			 } 
		 });
		
	}
	

	public void initData(int firstServerId ,int SelServerID,int localActSrvId ,int localStdSrvId)
	{
		// The local ids are stored before delegating so that the filter in initServer already uses
		// them.
		this.localActSrvId=localActSrvId;
		this.localStdSrbId=localStdSrvId;
		initData(firstServerId,SelServerID);
	}
	
	public void initData(int firstServerID ,int SelServerID)
	{
		// The rebuild is skipped only when a selection was previously validated (not 0), it equals
		// the requested one, and the active server is unchanged.
		if( 0!=oldSelServerID && oldSelServerID == SelServerID && activeServerID==firstServerID)
		{
			return ;
		}
		activeServerID=firstServerID;
		initServer(SelServerID,false);
	}
	
	/**
	 * Returns true when the input is invalid: an empty name in new-server mode, or no combo item
	 * in select mode. The "none" mode always passes.
	 */
	public boolean parameterIsInvalid(boolean showTipBox) {
		if (isNewServer()) {
			String name = tf_ip_or_name.getText();
			if (name == null || name.equals("")) {
				if (showTipBox) {
					Dlg.showMessage(this,
							GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy.toString(),
							0,
							GuiLanguage.msgbox_title_error.toString(),
							0);
					if (rb_new_server.isSelected()) {
						tf_ip_or_name.requestFocus();
						tf_ip_or_name.selectAll();
					}
				}
				return true;
			}
		} else {
			if (rb_select_server.isSelected()) {
				if (cb_server_name.getSelectedIndex() == -1) {
					if (showTipBox) {
						Dlg.showMessage(this,
								GuiLanguage.msgbox_please_select_exist_server.toString(),
								0,
								GuiLanguage.msgbox_title_error.toString(),
								0);
						
					}
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean  isNewServer()
	{
		return  rb_new_server.isSelected();
	}
	
	/**
	 * Returns the display name stored in the selected item, or null when the combo is empty.
	 */
	public String getSelectServerName()
	{
		RoseObject obj=null;
		Object selectObj=cb_server_name.getSelectedItem();
		if(null==selectObj)
		{
			return null;
		}
		
		obj=(RoseObject)selectObj;
		return obj.tag_s;
	}
	
	/**
	 * Returns activeServerID in "none" mode, otherwise the selected item's id, or 0 when the combo
	 * is empty.
	 */
	private int getSelectedServerID()
	{
		
		if(rb_none_server.isSelected()){
			return activeServerID;
		}
		
		RoseObject obj=null;
		Object selectObj=cb_server_name.getSelectedItem();
		if(null==selectObj)
		{
			return 0;
		}
		obj=(RoseObject)selectObj;
		return obj.tag_i;
	}

	/**
	 * In select mode the combo is enabled and the new-server fields are disabled. In "none" mode
	 * flag becomes true, so both the combo and the fields are disabled. In new-server mode flag
	 * stays false, so the fields are enabled and focused.
	 */
	void rbSelectServer_itemStateChanged(ItemEvent event) {

		boolean flag =rb_select_server.isSelected();
		lb_server_name.setEnabled(flag);
		cb_server_name.setEnabled(flag);
		
		if(RoseConst.SUPPORT_SINGLE_GROUP && !flag){
			flag =rb_none_server.isSelected();
		}

		lb_new_server.setEnabled(!flag);
		lb_port.setEnabled(!flag);
		tf_ip_or_name.setEnabled(!flag);
		tf_port.setEnabled(!flag);
		tf_ip_or_name.setEditable(!flag);
		tf_port.setEditable(!flag);
		
		// Even in new-server mode this takes the combo item's id; dealData resets it to 0 before
		// adding a server.
		serverID=getSelectedServerID();

		if (!flag) {
			tf_ip_or_name.requestFocus();
			tf_ip_or_name.selectAll();
		}
		
		// Only a real event notifies the wizard; every call in this class passes null.
		if (null != event) {
			super.contentChanged();
		}
	}
	
	public void setServerID(int id) {
		serverID=id;
	}
	
	public int getServerID() {
		return serverID;
	}

	/**
	 * Returns true only when a server id is obtained, the server exists and is online, and an
	 * admin session is present or a logon succeeds.
	 */
	public boolean dealData(boolean needCheckData) {
		// Cleared first so that a failed validation or a failed add leaves no stale id.
		serverID=0;
		if (parameterIsInvalid(true)) { return false;}
		if (isNewServer())
		{
			if (serverID != activeServerID) {
				RoseSys.dealInvalidLicenseSrv(serverID);
			}
			
			String ip=tf_ip_or_name.getText();
			// A null text is rejected with the same message as an empty name.
			if(ip==null)
			{
				Dlg.showMessage(this,GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy.toString(),
						0, GuiLanguage.msgbox_title_error.toString() , 0);
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				return false;
			}
			ip=ip.trim();  
			int port;
			try {
				// A non-numeric port only beeps and refocuses the port field; no dialog is shown.
				port=Integer.parseInt(tf_port.getText());
			} catch (NumberFormatException e) {
				Toolkit.getDefaultToolkit().beep();
				tf_port.requestFocus();
				return false;
			}
			// addNewServer returns 0 on every failure path; on success, initServer rebuilds the
			// list and preselects the new id, which also switches to select mode if that id is
			// listed.
			serverID=addNewServer(ip,port);
			
			if(serverID!=0)
			{
				initServer(serverID,false);
			}
		}else{
			serverID=getSelectedServerID();
		}
		
		IOServer ioSrv = null;
		if(serverID==0){
			return false;
		}
		
		// Looked up again by id because initServer or the registration may have changed which
		// objects are current.
		if(null == (ioSrv = RoseSys.getIoServerById(serverID))){
			return false;
		}
		
		if(!ioSrv.is_online()){
			return false;
		}
		
		// Stored for isVirtualMachine, which is valid only after dealData has reached this point.
		isVirtualMachine=ioSrv.get_model().isVirtualMachine();
		
		boolean isLogon=ioSrv.get_logon_model().is_logon();
		boolean isAdmin=ioSrv.get_logon_model().is_logon_admin();
		
		//已经登录，直接返回
		if(isLogon && isAdmin){
			return true;
		}
		
		// A session without admin rights is logged out before the logon dialog is shown.
		if(isLogon){
			ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null);
		}
		
		return  LoginServer();
	}
	
	public boolean isVirtualMachine(){
		return isVirtualMachine;
	}

	public struct_client_login getHostInfo() 
	{
		return host;
	}
	
	/**
	 * Shows the logon dialog for serverID with the shared host structure and returns the dialog's
	 * success flag.
	 */
	private boolean LoginServer() {

		DlgServerLogon login = new DlgServerLogon(dlgParent,host);
		login.initialize(serverID);
		login.setNeedCheckLicense(false,true);
		RoseTools.toCenter(login);
		login.setVisible(true);
		if (login.isLogonSucc()) {
			return true;
		}
		return false;
	}

	/**
	 * Resolves the name, tests the connection, and then either reuses a known server with the same
	 * host id or installs a new one; it returns the server id, or 0 on failure.
	 */
	private int addNewServer(String name, int port) {

		SocketAddr svr_info = null;
		IOServer server = null;
		MsgOut out = null;
		MsgObject obj = null;
		int serverId = 0;
		String ip = null;
		String serverName = null;
		String hostID = null;

		// The wait cursor is restored in the finally block on every return path.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try 
		{
			// 解析名字
			InetAddress inet = null;
			try {
				// Resolution failure shows a message and returns 0.
				inet = InetAddress.getByName(name);
			} catch (UnknownHostException e) {
				Toolkit.getDefaultToolkit().beep();
				Dlg.showMessage(this, GuiLanguage.msgbox_resolve_name_fail,
						0, GuiLanguage.msgbox_title_message.toString(),
						2);
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				return serverId;
			}

			if (inet != null) {
				ip = inet.getHostAddress();
			}

			// 检查服务器
			try {
				// The address keeps both the name as typed and the resolved IP; a
				// NumberFormatException here only logs an error and returns 0.
				svr_info = new SocketAddr(name, ip, port);
			} catch (NumberFormatException e) {
				GuiCenter.addErrorLog(true, 88);
				return serverId;
			}

			// 连接服务器
			obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this,svr_info);
			// send_message returns the test result in MsgOut; on success its object is the
			// connected IOServer.
			out = MsgCenter.send_message(obj);

			if (out.is_successful()) // 如果连接服务器成功
			{
				server = (IOServer) out.get_object();

				if (server != null) {
					hostID = server.get_host_id();
				}

				// A match on host id means the address reaches a server that is already
				// registered, possibly under a new IP or port.
				IOServer _server = RoseSys.getServerByHostId(hostID);
				if (_server != null) {

					// 连接到存在的服务器
					server.destroy(true);
					serverId = _server.get_server_io_id();

					// An address that leads back to the active server is rejected with 0.
					if (serverId == activeServerID) {
						Dlg.showMessage(this,
								GuiLanguage.msgbox_install_server_failed,
								20481,
								GuiLanguage.msgbox_title_error, 0);
						return 0;
					}

					// Informs the system of the new IP and port for the existing id, then persists
					// the change to GuiConfig and commits it.
					obj = new MsgObject(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE, this);
					obj.tag_i = _server.get_server_io_id(); // 新ID
					obj.tag_s = ip; // 新IP
					obj.tag_l = port; // 新port

					RoseObject extend = new RoseObject();
					extend.tag_s = ""; // 新名字
                    obj.extend = extend;
					
					MsgCenter.send_message(obj);

					// 存储服务器变更
					GuiConfig.modifyServerInfo(hostID, ip, port);
					GuiConfig.commit();

				} else {
					// No known server shares the host id, so the connected server is installed as
					// a new one.
					obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
	                obj.tag_o = server;
	                obj.tag_i = 1;
	                out = MsgCenter.send_message(obj);
	                serverName = server.getServerName();
	                if (out.is_successful()) {
	                    serverId = server.get_server_io_id();
	                    
	                    //集群节点环境中，同步集群节点服务器列表
	                    if (RoseConst.isReplicator) {
	                        // In the replicator setup the new server is announced to sync the node
	                        // list; otherwise it is bound to the wizard's cluster host server.
	                        obj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this);
	                        obj.tag_o = server;
	                        obj.tag_i = 1;
	                        MsgCenter.send_message(obj);
	                    } else {
	                        // Any server already bound is removed and its host id is replaced in
	                        // the config before the new server is attached and posted for
	                        // installation.
	                        ClusterHostServer cluHostSrv = ((DlgWizard) dlgParent)
	                                .getClusterHostServer(false);
	                        if (null != cluHostSrv) {
	                            //1、移除原防毁服务器
	                            IOServer ioSrv = cluHostSrv.getIoServer();
	                            if (null != ioSrv) {
	                                cluHostSrv = RoseSys.rmOldSrv(ioSrv, this);
	                                GuiConfig.replaceHostId(ioSrv.get_host_id(), server.get_host_id());
	                            }
	                            //2、自动关联新添加的防毁服务器
	                            cluHostSrv.setIoServer(server);
	                            obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT, this);
	                            obj.tag_o = cluHostSrv;
	                            obj.tag_l = cluHostSrv.getAlign();
	                            obj.tag_b = true;
	                            MsgCenter.post_message(obj);
	                        }
	                    }

					GuiCenter.addInformationLog(true,
							50, 0,
							serverName, null);

					// 更新GUICFG选项
					if(!GuiConfig.findServer(server.get_host_id())){
						GuiConfig.insertServer(serverName, server.get_host_id(),
								server.get_sock_info().get_ip(), 
								server.get_sock_info().get_port(), 
								server.get_model().isVirtualMachine());
						
						GuiConfig.commit();
					}
					
				} else {

					// The install result code is shown and logged; serverId stays 0 and focus
					// returns to the name field.
					int res = out.get_result();
					Toolkit.getDefaultToolkit().beep();
					Dlg.showMessage(this,
							GuiLanguage.msgbox_install_server_failed,
							res, 
							GuiLanguage.msgbox_title_error,
							0);
					GuiCenter.addErrorLog(true, 49, res,
							serverName, null);

					// 重置
					tf_ip_or_name.requestFocus();
					tf_ip_or_name.selectAll();
				}
			}
			} else {
				// A test-connection failure with result 505 shows the busy message; any other
				// result shows its hex code, the localized error text and the no-server message.
				if (out.get_result() == 505) {
					Toolkit.getDefaultToolkit().beep();
					Dlg.showMessage(this,
							GuiLanguage.msgbox_server_too_busy,
							0,
							GuiLanguage.msgbox_title_message.toString(),
							2);
				} else {
					Toolkit.getDefaultToolkit().beep();

					String ErrorKey=SysTools.getErrorKey(out.get_result());
					Dlg.showMessageDialog(this,
							RoseTools.toHexString(out.get_result())
							+ GuiLanguageTools.install_online_message_multi_language(ErrorKey)
									+ GuiLanguage.msgbox_server_no_exist,
							GuiLanguage.msgbox_title_error.toString(), 0);
				}

				// 重置
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
			}
		} finally 
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		return serverId;
	}

	/**
	 * Returns false in new-server mode; otherwise it records the selection in oldSelServerID and
	 * returns true only for an online server logged on as admin.
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) 
	{
		if(isNewServer())
		{
			return false;
		}
		
		serverID=getSelectedServerID();
		
		oldSelServerID=serverID;
		
		if(serverID==0)
		{
			return false;
		}

		IOServer server = IOServerManager.getInstance().findServerByIoId(serverID);
		if(server!=null 
				&& server.is_online() 
				&& server.get_logon_model().is_logon()
				&& server.get_logon_model().is_logon_admin())
		{
			return  true;
		}
		return  false;
	}
	
	/**
	 * Ignores a null item or a reselection of the same id. Otherwise it passes the previous server
	 * to dealInvalidLicenseSrv unless that server is the active one, then adopts the new id and
	 * notifies the wizard.
	 */
	void cb_server_name_itemStateChanged(ItemEvent e) {
		RoseObject obj =(RoseObject)cb_server_name.getSelectedItem();
		if (null==obj || obj.tag_i == serverID) {
			return;
		}else {
			
			if (serverID != activeServerID) {
				RoseSys.dealInvalidLicenseSrv(serverID);
			}
			serverID = obj.tag_i;
			super.contentChanged();
		}
	}
	
	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.WIZARD_CONFIG_DES_SERVER;
	}

	/**
	 * Key events are accepted and ignored.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		
		
	}
}
