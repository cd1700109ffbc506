/*
 * Provides the wizard step where the user picks the source server, either from a combo box of
 * online servers or by typing a host name or IP address and a port for a new one. initData and
 * refreshServerList fill the combo box through fillServer, which skips offline servers and the two
 * local server IDs. dealData validates the input, registers a new server through addNewServer when
 * needed, then requires the chosen server to be online and logged on as administrator, opening a
 * logon dialog otherwise. The serverID field is shared state that fillServer, the combo listener,
 * dealData and checkDataValidity all write, with 0 meaning no server.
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
import java.awt.event.ItemEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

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
 * This class select active server.
 */
public class PanelSelectSourceServer extends WizardStepPanel implements InterfaceHelpOnline, InterfaceKeyEvent {
	private static final long serialVersionUID = 1581596905794386184L;
	/**
	 * Set by checkDataValidity; a later initData call with the same nonzero ID leaves the list and
	 * selection as they are.
	 */
	private int oldSelServerID = 0;
	/**
	 * IO ID of the chosen server; 0 means none is chosen or the last attempt failed.
	 */
	private int serverID = 0;
	/**
	 * Set by dealData from the chosen server's model, once that server is found online.
	 */
	private boolean isVirtualMachine = false;
	/**
	 * Together with localStdSrvId, excluded from the combo box by fillServer; both stay 0 unless
	 * the three-argument initData sets them.
	 */
	private int localActSrvId = 0;
	private int localStdSrvId = 0;
	/**
	 * Handed to the logon dialog in LoginServer and returned unchanged by getHostInfo.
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
	// interface spacing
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
	 * Holds the parent cast to JDialog, so the constructor requires a dialog parent; addNewServer
	 * also casts it to DlgWizard outside replicator mode.
	 */
	JDialog dlgParent = null;

	public PanelSelectSourceServer(InterfWizardParent parent, int index) {
		super(parent, index);
		// The cast runs before jbInit, so a parent that is not a JDialog fails construction before
		// any layout is built.
		dlgParent = (JDialog) parent;
		try {
			// An exception from the layout code is only printed, and construction continues with
			// whatever was built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener goes only on rb_select_server; once both buttons share a group, selecting
		// rb_new_server deselects it, so that button's changes still arrive here.
		SymItem lSymItem = new SymItem();
		rb_select_server.addItemListener(lSymItem);
		// Runs after the listener is attached, so the button group and initial enabled state are
		// set on fully built components.
		put_components();
	}

	//component initialization
	private void jbInit() throws Exception {
		setLayout(new BorderLayout(0, 0));
		setSize(430, 340);
		// Many panels in this layout hold no components and only add spacing through their
		// FlowLayout gaps.
		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 15));
		cb_server_name.addItemListener(new panel_select_source_server_cb_server_name_itemAdapter(this));
		add("North", JPanel1);
		JPanel2.setLayout(new BorderLayout(0, 0));
		add("Center", JPanel2);
		// The literal texts set here are defaults; installMutiLauguage later binds these
		// components to language keys.
		lb_title.setText("选择源服务器");
		JPanel2.add("North", lb_title);
		// Style value 1 is Font.BOLD.
		lb_title.setFont(new Font("Dialog", 1, 20));
		JPanel3.setLayout(new BorderLayout(0, 0));
		JPanel2.add("Center", JPanel3);
		JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
		JPanel3.add("North", JPanel4);
		JPanel5.setLayout(new BorderLayout(0, 0));
		JPanel3.add("Center", JPanel5);
		JPanel6.setAlignmentX(0.0F);
		JPanel6.setLayout(new BorderLayout(0, 0));
		JPanel5.add("North", JPanel6);
		lbDesc.setText("    源服务器即源数据所在的服务器。你可以选择一台以存在的主机，或指定一台新主机作为源服务器，如果是新服务器，配置向导会自动将该服务器添加到控制中心。");
		JPanel6.add("Center", lbDesc);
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
		JPanel29.setLayout(new FlowLayout(FlowLayout.CENTER, 80, 0));
		JPanel28.add("North", JPanel29);
		JPanel30.setLayout(new GridLayout(2, 1, 0, 5));
		JPanel28.add("Center", JPanel30);
		JPanel30.add(tf_ip_or_name);
		tf_port.setDigtalInput();
		tf_port.setInputRange(1025, 65535, 7330);
		JPanel30.add(tf_port);
	}

	/**
	 * Calling the radio handler with null syncs the enabled state of both input groups without
	 * signalling contentChanged, because no real event occurred.
	 */
	private void put_components() {
		ButtonGroup bg = new ButtonGroup();
		bg.add(rb_new_server);
		bg.add(rb_select_server);
		rbSelectServer_itemStateChanged(null);
		lbDesc.setAutoscrolls(true);
		installMutiLauguage();
	}

	private void installMutiLauguage() {
		// Each row pairs a component with its language key; both server-name labels share one key.
		Object list[][] = {
				{ rb_select_server, "RB_WIZARD_SELECT_SERVER" },
				{ lb_server_name, "LB_WIZARD_SERVER_NAME" },
				{ rb_new_server, "RB_WIZARD_NEW_SERVER" },
				{ lb_new_server, "LB_WIZARD_SERVER_NAME" },
				{ lb_port, "LB_WIZARD_SERVER_PORT" },
				{ lb_title, "LB_PANEL_SELECT_ACTIVE_SERVER_TITLE" },
				{ lbDesc, "EP_TIP_PANEL_SELECT_ACTIVE_SERVER" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void setStepTitle(String title) {
		lb_title.setText(title);
	}

	public void setDescibleVisible(boolean isVisible) {
		lbDesc.setVisible(isVisible);
	}

	@Override
	public boolean adjustfocus() {
		// Returns true only in new-server mode, after moving focus into the address field and
		// selecting its text; otherwise focus is left to the caller.
		if (rb_new_server.isSelected()) {
			tf_ip_or_name.requestFocus();
			tf_ip_or_name.selectAll();
			return true;
		}
		return false;
	}

	/**
	 * @param ioServerId The ID of source server.
	 */
	private void fillServer(int ioServerId) {
		// Clearing first means servers that went offline since the last fill disappear from the
		// list.
		cb_server_name.removeAllItems();
		List<IOServer> ioServerList = IOServerManager.getInstance().getServerList();
		// With no servers known at all, the panel switches to new-server mode and returns without
		// changing serverID.
		if (ioServerList.isEmpty()) {
			rb_new_server.setSelected(true);
			return;
		}
		int selectIndex = -1;
		int itemCount = 0;
		// Example: servers 3 (online), 5 (the local active server) and 7 (online) with ioServerId
		// 7 give items 3 and 7, selectIndex 1, select mode switched on and serverID 7.
		for (IOServer ioServer : ioServerList) {
			int srvId = ioServer.get_server_io_id();
			if (!ioServer.is_online() 
					|| srvId == localActSrvId 
					|| srvId == localStdSrvId) {
				continue; //server lost connect, or is one of the local servers
			}
			// put the target server into the source list.
			if (ioServerId == ioServer.get_server_io_id()) {
				selectIndex = itemCount;
			}
			cb_server_name.addItem(new RoseObject(ioServer.getServerName(), ioServer.get_server_io_id()));
			itemCount++;
		}
		if (itemCount > 0) {
			// When the requested ID is not in the list, the first item is selected and the radio
			// buttons are left as they were; only a match forces select mode.
			if (selectIndex < 0) {
				selectIndex = 0;
			} else {
				rb_select_server.setSelected(true);
			}
			cb_server_name.setSelectedIndex(selectIndex);
			// serverID is read back from the combo box after selection, so it is always an ID that
			// is actually listed.
			serverID = getSelectedServerID();
		} else {
			// When every server was filtered out, new-server mode is forced and serverID is
			// cleared so a stale ID is not kept.
			rb_new_server.setSelected(true);
			serverID = 0;
			tf_ip_or_name.requestFocus();
			tf_ip_or_name.selectAll();
		}
	}

	/**
	 * Refresh server list because of adding server any time
	 */
	public void refreshServerList() {
		// Deferred to the Swing event thread; refilling with the current serverID keeps the
		// selection if that server is still listed.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fillServer(getServerID());
			}
		});
	}

	/**
	 * @param selServerId
	 * @param localActSrvId  
	 * @param localStdSrvId
	 */
	public void initData(int selServerId, int localActSrvId, int localStdSrvId) {
		// The local IDs are stored before filling because fillServer filters on them.
		this.localActSrvId = localActSrvId;
		this.localStdSrvId = localStdSrvId;
		initData(selServerId);
	}
	
	public void initData(int selServerID) {
		// A zero ID is never skipped, so the list is always filled when no server was confirmed
		// before.
		if ((0 != oldSelServerID) && (selServerID == oldSelServerID)) {
			return;
		}
		fillServer(selServerID);
		return;
	}

	/**
	* Check if the parameters are valid
	* @param showTipBox Whether to prompt the dialog box
	* @return Effective returns false, invalid returns true
	*/
	public boolean parameterIsInvalid(boolean showTipBox) {
		// The return value is inverted: true means invalid. A new server needs non-empty address
		// text; select mode needs a combo box selection.
		if (isNewServer()) {
			// check the address of the new source server
			String name = tf_ip_or_name.getText();
			if (name == null || name.equals("")) {
				if (showTipBox) {
					Dlg.showMessage(this, GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy.toString(), 0, GuiLanguage.msgbox_title_error.toString(), 0);
					// Focus moves to the address field only when that field is the active input.
					if (rb_new_server.isSelected()) {
						tf_ip_or_name.requestFocus();
						tf_ip_or_name.selectAll();
					}
				}
				return true;
			}
		} else {
			// Source server that has not yet been selected
			if (cb_server_name.getSelectedIndex() == -1) {
				if (showTipBox) {
					Dlg.showMessage(this, GuiLanguage.msgbox_please_select_exist_server.toString(), 0, GuiLanguage.msgbox_title_error.toString(), 0);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Determine the new source server
	 * @return true means new host. false indicates the selected source server.
	 */
	public boolean isNewServer() {
		// True whenever rb_select_server is not selected, which, with the two buttons grouped,
		// means rb_new_server is.
		return !rb_select_server.isSelected();
	}

	/**
	 * Get the name of the selected server
	 * @return The name of the server. Returning null indicates that the selected server is still not selected
	 */
	public String getSelectServerName() {
		Object selectedObj = cb_server_name.getSelectedItem();
		if (null == selectedObj)
			return null;
		// tag_s carries the server name that fillServer placed in the item.
		return ((RoseObject) selectedObj).tag_s;
	}

	private int getSelectedServerID() {
		Object selectedObj = cb_server_name.getSelectedItem();
		if (null == selectedObj)
			return 0;
		// tag_i carries the IO ID; 0 is returned when nothing is selected, matching the meaning of
		// serverID.
		return ((RoseObject) selectedObj).tag_i;
	}

	// Listens to item state changes of the radio buttons.
	class SymItem implements java.awt.event.ItemListener {
		@Override
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object object = event.getSource();
			// Events from any other source are ignored; when the select button itself changes, the
			// handler is passed null rather than the event.
			if (object == rb_select_server)
				rbSelectServer_itemStateChanged(null);
		}
	}

	void rbSelectServer_itemStateChanged(java.awt.event.ItemEvent event) {
		// The flag enables the existing-server controls and disables the new-server controls, or
		// the reverse, so only one input set can be edited.
		boolean flag = rb_select_server.isSelected();
		lb_server_name.setEnabled(flag);
		cb_server_name.setEnabled(flag);
		lb_new_server.setEnabled(!flag);
		lb_port.setEnabled(!flag);
		tf_ip_or_name.setEnabled(!flag);
		tf_port.setEnabled(!flag);
		tf_ip_or_name.setEditable(!flag);
		tf_port.setEditable(!flag);
		if (!flag) {
			tf_ip_or_name.requestFocus();
			tf_ip_or_name.selectAll();
		}
		// contentChanged runs only when a non-null event is passed.
		if (null != event) {
			super.contentChanged();
		}
	}

	public void setServerID(int id) {
		serverID = id;
	}

	public int getServerID() {
		return serverID;
	}

	@Override
	public boolean dealData(boolean needCheckData) {
		// Cleared first so that a failure in validation or address parsing leaves no server
		// chosen.
		serverID = 0;
		if (parameterIsInvalid(true)) {
			return false;
		}

		if (isNewServer()) {
			// When configuring a new source server, first dealing with the old license server.
			RoseSys.dealInvalidLicenseSrv(serverID);
			// Adding a new server
			String ip = tf_ip_or_name.getText();
			if (ip == null) {
				Dlg.showMessage(this, GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy.toString(), 0, GuiLanguage.msgbox_title_error.toString(), 0);
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				return false;
			}
			ip = ip.trim();
			// tf_port only takes digits with a default of 7330, but the field can still be empty,
			// so a port that cannot be parsed stops the step.
			int port;
			try {
				// Example: an empty port field makes parseInt throw, so the step beeps, focuses
				// the port field and returns false.
				port = Integer.parseInt(tf_port.getText());
			} catch (NumberFormatException e) {
				Toolkit.getDefaultToolkit().beep();
				tf_port.requestFocus();
				return false;
			}
			// addNewServer returns 0 on failure; on success fillServer lists the new server and,
			// when it is online, switches to select mode, so a later visit treats it as an
			// existing server.
			serverID = addNewServer(ip, port);
			if (serverID != 0) {
				fillServer(serverID);
			}
		} else {
			// Select existing servers
			serverID = getSelectedServerID();
			
		}

		IOServer ioSrv = null;
		// Each check returns false without a message: no ID, an ID with no known server, or a
		// server that is offline.
		if (serverID == 0) {
			return false;
		}
		if (null == (ioSrv = RoseSys.getIoServerById(serverID))) {
			return false;
		}
		if (!ioSrv.is_online()) {
			return false;
		}
		isVirtualMachine = ioSrv.get_model().isVirtualMachine();
		boolean isLogon = ioSrv.get_logon_model().is_logon();
		boolean isAdmin = ioSrv.get_logon_model().is_logon_admin();
		// An existing administrator session is accepted without showing the logon dialog.
		if (isLogon && isAdmin) {
			return true;
		}
		// A session that is logged on but not as administrator is first dropped through CLIENT_CMD_LOGOUT,
		// so the logon dialog below can open an administrator session.
		if (isLogon) {
			ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null);
		}
		
		return LoginServer();
	}

	public boolean isVirtualMachine() {
		return isVirtualMachine;
	}

	private boolean LoginServer() {
		// The result is read from isLogonSucc right after setVisible returns; true only when that
		// reports success.
		DlgServerLogon login = new DlgServerLogon(dlgParent, host);
		login.initialize(serverID);
		login.setNeedCheckLicense(false, true);
		RoseTools.toCenter(login);
		login.setVisible(true);
		if (login.isLogonSucc()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Add new server
	 * @param name The name of server.
	 * @param port
	 * @return int
	 */
	private int addNewServer(String name, int port) {
		InetAddress inet;
		SocketAddr svr_info = null;
		IOServer newServer = null;
		MsgOut out = null;
		MsgObject obj = null;
		int serverId = 0;
		String ip = null;
		String serverName = null;
		String hostID = null;

		// The wait cursor is restored in the finally block, so every return path below resets it.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// parse name
			try {
				// Accepts either a host name or a literal address; failure to resolve shows a
				// message and returns 0.
				inet = InetAddress.getByName(name);
			} catch (UnknownHostException e) {
				// unable to resolve
				Toolkit.getDefaultToolkit().beep();
				Dlg.showMessage(this, GuiLanguage.msgbox_resolve_name_fail, 0, GuiLanguage.msgbox_title_message.toString(), 2);
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				return serverId;
			}

			if (inet != null) {
				// The resolved textual address is what gets stored, while the typed name is also
				// passed to SocketAddr.
				ip = inet.getHostAddress();
			}
			try {
				svr_info = new SocketAddr(name, ip, port);
			} catch (NumberFormatException e) {
				GuiCenter.addErrorLog(true, 88);
				return serverId;
			}

			// Trying to connect the target server, failure or indicating that the server already exists
			obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, svr_info);
			// The test message probes the address; on success the returned IOServer supplies the
			// host ID used to detect a server that is already known.
			out = MsgCenter.send_message(obj);
			if (out.is_successful()) {
				newServer = (IOServer) out.get_object();
				if (newServer != null) {
					hostID = newServer.get_host_id();
				}
				IOServer existingServer = IOServerManager.getInstance()
						._find_server_by_hostid(hostID);
				// A known host ID means the address points at an existing server: the probe object
				// is destroyed, the new address and port are sent to it and saved in the
				// configuration, and its existing ID is returned instead of installing again.
				if (existingServer != null) {
					newServer.destroy(true);
					serverId = existingServer.get_server_io_id();

					// If the source server and the target host are the same machine, the source machine name and IP address are automatically synchronized.
					obj = new MsgObject(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE,
							this);
					obj.tag_i = serverId;
					obj.tag_s = ip;
					obj.tag_l = port;
					MsgCenter.send_message(obj);

					// Update the server's name and ip address.
					GuiConfig.modifyServerInfo(hostID, ip, port);
					GuiConfig.commit();

					return serverId;
				}
			} else {
				// Result 505 gets its own busy message; any other failure shows the result in
				// hexadecimal with its language text, and 0 is returned in both cases.
				if (out.get_result() == 505) {
					Toolkit.getDefaultToolkit().beep();
					Dlg.showMessage(this, GuiLanguage.msgbox_server_too_busy, 0, GuiLanguage.msgbox_title_message.toString(), 2);
					tf_ip_or_name.requestFocus();
					tf_ip_or_name.selectAll();
					return serverId;
				}
				Toolkit.getDefaultToolkit().beep();
				String ErrorKey = SysTools.getErrorKey(out.get_result());
				Dlg.showMessageDialog(this, RoseTools.toHexString(out.get_result()) +
						GuiLanguageTools.install_online_message_multi_language(ErrorKey) + GuiLanguage.msgbox_server_no_exist, GuiLanguage.msgbox_title_error.toString(), 0);
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				return serverId;
			}

			obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
			obj.tag_o = newServer;
			// Value 1 selects automatic installation, per the message's own note.
			obj.tag_i = 1; // nOneType == 1 Automatic installation.
			out = MsgCenter.send_message(obj);
			serverName = newServer.getServerName();
			if (out.is_successful()) {
				serverId = newServer.get_server_io_id();
				//如果是复制控制台，则将新服务器加入到复制服务列表中
				if (RoseConst.isReplicator) {
					obj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV,
							this);
					obj.tag_o = newServer;
					obj.tag_i = 1;
					MsgCenter.send_message(obj);
				} else {
					// Outside replicator mode the wizard's cluster host entry is reused: an old
					// IOServer is removed and its host ID replaced in the configuration before the
					// new server is attached.
					ClusterHostServer cluHostSrv = ((DlgWizard) dlgParent)
							.getClusterHostServer(true);
					if (null != cluHostSrv) {
						IOServer ioSrv = cluHostSrv.getIoServer();
						if (null != ioSrv) {
							cluHostSrv = RoseSys.rmOldSrv(ioSrv, this);
							// Update the old server and replace it with the new server configuration file.
							GuiConfig.replaceHostId(ioSrv.get_host_id(),
									newServer.get_host_id());
						}
						cluHostSrv.setIoServer(newServer);
						obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT,
								this);
						obj.tag_o = cluHostSrv;
						obj.tag_l = cluHostSrv.getAlign();
						obj.tag_b = true;
						// This message is posted, while the others in this method are sent.
						MsgCenter.post_message(obj);
					}
				}
				GuiCenter.addInformationLog(true,
						50, 0,
						serverName, null);
				// The server is added to the configuration only when its host ID is not already
				// there, which avoids a duplicate entry.
				if (!GuiConfig.findServer(newServer.get_host_id())) {
					GuiConfig.insertServer(serverName,
							newServer.get_host_id(), newServer.get_sock_info()
									.get_ip(), newServer.get_sock_info()
									.get_port(), newServer.get_model()
									.isVirtualMachine());
					GuiConfig.commit();
				}
			} else {
				int res = out.get_result();
				Toolkit.getDefaultToolkit().beep();
				Dlg.showMessage(this, GuiLanguage.msgbox_install_server_failed, res, GuiLanguage.msgbox_title_error, 0);
				GuiCenter.addErrorLog(true,
						49, res,
						serverName, null);
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				// The serverId is still zero
			}

			return serverId;
		} finally {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Check whether the selected server is online and logged on as administrator
	 * @param showTipBox Whether to prompt the dialog box
	 * @return true if the selected server is usable, otherwise false
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// Always false in new-server mode; only a listed, online server with an administrator
		// session passes.
		if (isNewServer()) {
			return false;
		}
		serverID = getSelectedServerID();
		// Recording the ID here stops initData from refilling the list on a later visit with the
		// same server.
		oldSelServerID = serverID;
		if (serverID == 0) {
			return false;
		}
		IOServer server = IOServerManager.getInstance().findServerByIoId(serverID);
		if (server != null && server.is_online() && server.get_logon_model().is_logon() && server.get_logon_model().is_logon_admin()) {
			return true;
		} else {
			return false;
		}
	}

	void cb_server_name_itemStateChanged(ItemEvent e) {
		RoseObject obj = (RoseObject) cb_server_name.getSelectedItem();
		// A null item occurs while the combo box is being cleared or filled; reselecting the
		// current server also does nothing.
		if (obj == null || serverID == obj.tag_i) {
			return; // Empty item will also trigger this message.
		}
		if (serverID == obj.tag_i) {
			return;
		}

		// If a new server list item is selected, the
		// old server list item needs to be processed on the licensed server.
		RoseSys.dealInvalidLicenseSrv(serverID);		
		serverID = obj.tag_i;
		// Notifies the wizard only when the chosen server really changed.
		super.contentChanged();
	}

	/* (non-Javadoc)
	 * @see Interface.InterfaceHelpOnline#getHelpPageIndex()
	 */
	@Override
	public String getHelpPageIndex() {
		// Returns a fixed help page key for this step.
		return PRCCShowCurrentHelp.WIZARD_CONFIG_SOURCE_SERVER;
	}

	@Override
	public void responeKeyboardEvent(int iEventType, int iKeyCode, char cKeyChar, Object obj) {
		
	}

	/**
	 * @return Server logon info
	 */
	public struct_client_login getHostInfo() {
		// Returns the same object given to the logon dialog, so any details the dialog stores in
		// it are visible to the caller.
		return host;
	}
}
