/*
 * Wizard step for choosing the source server: either an online, HA-alive server already in the
 * cluster passed to initData, or a new host typed as a name or IP plus a port, which is then
 * registered through MsgCenter messages. initData stores the cluster and the earlier selection and
 * fills the combo box. The radio buttons switch which inputs are enabled and report each change to
 * the wizard through contentChanged. When the step is checked with a tip box, dealData validates
 * the input, resolves or registers the server into serverID, and shows DlgServerLogon unless the
 * client is already logged on as admin. Afterwards getHostInfo and isVirtualMachine expose the
 * login structure and the virtual-machine flag.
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
import java.awt.Component;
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

public class PanelSelectSourceServer extends WizardStepPanel implements InterfaceHelpOnline, InterfaceKeyEvent {
	private static final long serialVersionUID = 1581596905794386184L;

	/**
	 * Selection passed to initData. When it is not -1, addNewServer releases that server from the
	 * cluster unit before installing the new host.
	 */
	private int oldSelServerID = -1;

	/**
	 * Chosen cluster server ID, or -1 when there is none. It is set by fillServer, combo changes,
	 * setServerID and dealData; dealData resets it to -1 first, so a failed check leaves -1.
	 */
	private int serverID = -1;
	/**
	 * Copied from the chosen server by dealData and stays false until that happens.
	 */
	private boolean isVirtualMachine = false;

	private JLabel lbStepName = new JLabel();

	/**
	 * Login structure handed to DlgServerLogon and returned by getHostInfo.
	 */
	private struct_client_login host = new struct_client_login();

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
	 * Set by casting the wizard parent in the constructor, so that parent must be a JDialog or
	 * construction throws ClassCastException.
	 */
	JDialog dlgParent = null;

	/**
	 * Cluster ID used in every ClusterManager lookup. It is -1 until initData runs, so fillServer
	 * and addNewServer must not run before initData.
	 */
	private int clusterIndex = -1;

	public PanelSelectSourceServer(InterfWizardParent parent, int groupID) {
		super(parent, groupID);
		dlgParent = (JDialog) parent;

		// Layout exceptions are only printed, so the panel is still built even if jbInit fails
		// partway.
		try {
			jbInit();
		} catch (Exception excep) {
			excep.printStackTrace();
		}

		// Only rb_select_server gets this listener. Because both buttons share a ButtonGroup,
		// choosing rb_new_server deselects rb_select_server, which fires this same listener.
		SymItem lSymItem = new SymItem();
		rb_select_server.addItemListener(lSymItem);

		// Must run after jbInit, because it groups the buttons that jbInit configured and applies
		// their initial enablement.
		put_components();
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout(0, 0));
		setSize(430, 340);
		// The combo listener is attached before any items exist, so the addItem and
		// setSelectedIndex calls in fillServer already update serverID through
		// cb_server_name_itemStateChanged.
		cb_server_name.addItemListener(new panel_select_source_server_cb_server_name_itemAdapter(this));
		add("North", JPanel3);
		JPanel3.setLayout(new BorderLayout(0, 0));
		JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
		JPanel3.add("North", JPanel4);
		JPanel5.setLayout(new BorderLayout(0, 0));
		JPanel3.add("Center", JPanel5);
		JPanel6.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel6.setLayout(new BorderLayout(0, 0));
		JPanel5.add("North", JPanel6);
		ep_tip.setText("    源服务器即源数据所在的服务器。你可以选择一台以存在的主机，或指定一台新主机作为源服务器，如果是新服务器，配置向导会自动将该服务器添加到控制中心。");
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
		// The panel starts in existing-server mode. fillServer switches to new-server mode when no
		// usable server is found.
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
		// dealData later parses the port text with Integer.parseInt.
		tf_port.setDigtalInput();
		tf_port.setInputRange(1025, 65535, 7330);
		JPanel30.add(tf_port);
	}

	private void put_components() {
		ButtonGroup bg = new ButtonGroup();
		bg.add(rb_new_server);
		bg.add(rb_select_server);

		// The handler ignores its event, so passing null is enough to apply the enablement for the
		// initial selection.
		rbSelectServer_itemStateChanged(null);

		ep_tip.setAutoscrolls(true);

		installMutiLauguage();
		// jbInit sets no text on lbStepName, so stepName is read only after installMutiLauguage
		// has run.
		stepName = lbStepName.getText();
	}

	private void installMutiLauguage() {
		// Each pair maps a component to the language key passed to GuiLanguageTools.
		final Object[][] list = {
				{lbStepName, "WIZARD_NAVIGATION_SELECT_ACTIVE_SERVER"}, {rb_select_server, "RB_WIZARD_SELECT_SERVER"},
				{lb_server_name, "LB_WIZARD_SERVER_NAME"}, {rb_new_server, "RB_WIZARD_NEW_SERVER"},
				{lb_new_server, "LB_WIZARD_SERVER_NAME"}, {lb_port, "LB_WIZARD_SERVER_PORT"},
				{ep_tip, "EP_TIP_PANEL_SELECT_ACTIVE_SERVER"} };

		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public boolean adjustfocus() {
		// Returns true only when new-server mode moved focus to the name field; otherwise the
		// caller keeps control of focus.
		if (rb_new_server.isSelected()) {
			tf_ip_or_name.requestFocus();
			tf_ip_or_name.selectAll();
			return true;
		}
		return false;
	}

	private void fillServer(int selServerID) {
		int cnt = 0;
		int index = -1;
		cb_server_name.removeAllItems();

		// The lookup result is dereferenced directly, so a cluster must exist for clusterIndex.
		Vector<ClusterHostServer> list = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex)
				.getServerList();
		// With no servers, the panel switches to new-server mode and serverID keeps its previous
		// value.
		if (list == null || list.size() == 0) {
			rb_new_server.setSelected(true);
			return;
		}

		// Offline servers and servers that are not HA-alive are skipped. index counts positions
		// among added items, not list positions. Example: list [A offline, B id 5, C id 7] with
		// selServerID 7 adds B at 0 and C at 1, giving index 1.
		for (int i = 0; i < list.size(); i++) {
			ClusterHostServer _server = list.elementAt(i);
			if (_server.isServerOnline() == false)
				continue;
			if (_server.isHaAlive() == false)
				continue;
			if (_server.getClusterSrvId() == selServerID)
				index = cnt;
			RoseObject item = new RoseObject();
			item.tag_i = _server.getClusterSrvId();
			item.tag_s = _server.getServerName();
			cb_server_name.addItem(item);
			cnt++;
		}

		// If the requested server was not found, the first online server is chosen and the radio
		// state is left alone. A match forces existing-server mode.
		if (cnt > 0) {
			if (index < 0)
				index = 0; // 默认选择第一台在线的服务器
			else
				rb_select_server.setSelected(true);
			cb_server_name.setSelectedIndex(index);
			serverID = getSelectedServerID();
		} else {
			rb_new_server.setSelected(true);
			serverID = -1;
		}
		if (rb_new_server.isSelected()) {
			tf_ip_or_name.requestFocus();
			tf_ip_or_name.selectAll();
		}
	}

	public void refreshServerList() {
		// Rebuilds the list and keeps the current serverID as the preferred selection if it is
		// still online.
		fillServer(serverID);
	}

	public void initData(int clusterIndex, int selServerID) {
		this.clusterIndex = clusterIndex;
		oldSelServerID = selServerID;
		// clusterIndex is assigned before fillServer because fillServer looks up the cluster by
		// it.
		fillServer(selServerID);
	}

	/**
	 * Returns true when the input is invalid. In new-server mode only an empty name fails; a name
	 * of only spaces passes here and is trimmed in dealData.
	 */
	public boolean parameterIsInvalid(boolean showTipBox) {
		if (isNewServer()) {
			String name = tf_ip_or_name.getText();
			if (name == null || name.equals("")) {
				if (showTipBox) {
					Dlg.showMessage(this, GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy.toString(),
							0, GuiLanguage.msgbox_title_error.toString(), 0);

					if (rb_new_server.isSelected()) {
						tf_ip_or_name.requestFocus();
						tf_ip_or_name.selectAll();
					}
				}
				return true;
			}
		} else {
			// In existing-server mode, an empty combo or no selection counts as invalid.
			if (cb_server_name.getSelectedIndex() == -1) {
				if (showTipBox)
					Dlg.showMessage(this, GuiLanguage.msgbox_please_select_exist_server.toString(), 0,
							GuiLanguage.msgbox_title_error.toString(), 0);
				return true;
			}
		}

		return false;
	}

	public boolean isNewServer() {
		// Derived from rb_select_server; the two buttons are grouped, so this is true exactly when
		// rb_new_server is the selected one.
		return !rb_select_server.isSelected();
	}

	public String getSelectServerName() {
		// Returns the display name stored in tag_s of the selected combo item.
		RoseObject item = (RoseObject) cb_server_name.getSelectedItem();
		return item.tag_s;
	}

	private int getSelectedServerID() {
		RoseObject item = (RoseObject) cb_server_name.getSelectedItem();
		if (item == null)
			return -1;
		return item.tag_i;
	}

	/**
	 * Forwards only rb_select_server events to the enablement handler.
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
	 * Enables the combo for existing-server mode or the name and port fields for new-server mode,
	 * never both, then tells the wizard the content changed.
	 */
	void rbSelectServer_itemStateChanged(ItemEvent event) {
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
		super.contentChanged();
	}

	public void setServerID(int id) {
		serverID = id;
	}

	public int getServerID() {
		return serverID;
	}

	@Override
	public boolean dealData(boolean needCheckData) {
		// Flow: validate, get an ID (registering a new host if needed), confirm the server is
		// online, then ensure an admin login. Any failure returns false with serverID at -1 or at
		// the failed ID.
		int tmpid = -1;
		serverID = -1;

		if (parameterIsInvalid(true))
			return false;

		if (isNewServer()) {
			String ip = tf_ip_or_name.getText();
			// Validation already rejected an empty name; this separately handles a null text.
			if (ip == null) {
				Dlg.showMessage(this, GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy.toString(),
						0, GuiLanguage.msgbox_title_error.toString(), 0);
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				return false;
			}
			ip = ip.trim();
			int port = Integer.parseInt(tf_port.getText());
			// addNewServer returns -1 on any failure, which the check below turns into false.
			serverID = tmpid = addNewServer(ip, port);
		} else {
			serverID = tmpid = getSelectedServerID();
		}
		if (tmpid == -1)
			return false;

		ClusterHostServer _server = RoseSys.getCluHostServer(tmpid);
		if (_server == null)
			return false;
		boolean isOnline = _server.isServerOnline();
		if (!isOnline)
			return false;
		boolean isLogon = _server.isServerLogon();
		boolean isAdmin = _server.is_logon_admin();
		// An admin session is already open, so no login dialog is needed.
		if (isLogon && isAdmin) {
			isVirtualMachine = _server.isVirtualMachine();
			return true;
		}
		if (isLogon) {// 普通用户登录的情况下，需要先将其退出登录，再重新登陆
			RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_LOGOUT, null, RoseSys.getCluHostServer(tmpid));
		}
		// LoginServer reads the serverID field, which equals tmpid at this point.
		boolean isLogonSucc = LoginServer();
		// Read whether or not the login succeeded.
		isVirtualMachine = _server.isVirtualMachine();
		return isLogonSucc;
	}

	public boolean isVirtualMachine() {
		return isVirtualMachine;
	}

	private boolean LoginServer() {
		DlgServerLogon login = new DlgServerLogon(dlgParent, host);
		// The logon dialog is initialised with the I/O ID of the chosen server's I/O server.
		int ioID = RoseSys.getCluHostServer(serverID).getIoServer().get_server_io_id();
		login.initialize(ioID);
		login.setNeedCheckLicense(false, true);
		RoseTools.toCenter(login);
		login.setVisible(true);
		// The result is read from the dialog once setVisible returns.
		if (login.isLogonSucc())
			return true;
		return false;
	}

	/**
	 * Registers a host typed by name or IP and returns its cluster server ID, or -1 on any
	 * failure. The wait cursor is always reset in the finally block, on every return path.
	 */
	private int addNewServer(String name, int port) {
		SocketAddr svr_info = null;
		ClusterHostServer hostServer = null;
		MsgOut out = null;
		MsgObject obj = null;
		int serverId = -1;
		int alignType = 0;
		String ip = null;

		String serverName = null;
		String hostID = null;

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			InetAddress inet;
			try {
				// If resolution fails, the user gets a beep, a message and refocus, and -1 is
				// returned.
				inet = InetAddress.getByName(name);
			} catch (UnknownHostException e) {
				Toolkit.getDefaultToolkit().beep();
				Dlg.showMessage(this, GuiLanguage.msgbox_resolve_name_fail, 0,
						GuiLanguage.msgbox_title_message, 2);
				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				return serverId;

			}
			// ip stays null if resolution gave no address object.
			if (inet != null)
				ip = inet.getHostAddress();

			try {
				svr_info = new SocketAddr(name, ip, port);
			} catch (NumberFormatException e) {
				GuiCenter.addErrorLog(true, 88);
				return serverId;
			}
			// Probes the host with MSG_TEST_SERVER; tag_s names the target cluster. A successful
			// reply carries a ClusterHostServer describing the host.
			obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, svr_info);
			obj.tag_s = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex)
					.getClusterName();// 注册到指定的集群
			out = MsgCenter.send_message(obj);
			if (out.is_successful()) {
				hostServer = (ClusterHostServer) out.get_object();

				if (hostServer != null) {
					hostID = hostServer.get_host_id();
				}

				// Looks up the probed host ID in this cluster. If it is found, the probe object is
				// destroyed, a communication-change message sends the new IP and port, the local
				// config is updated, and the existing ID is returned without installing.
				ClusterHostServer _server = RoseSys.getCluHostServer(clusterIndex, hostID);
				if (_server != null) { // 发现该服务器已经加入，则直接以该服务器（已经在控制中心的服务器）数据为准；
					hostServer.destroy(true);
					obj = new MsgObject(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE, this);
					obj.tag_i = _server.getClusterSrvId();
					obj.tag_s = ip;
					obj.tag_l = port;

					RoseObject extend = new RoseObject();
					extend.tag_s = ClusterManager.getInstance()
							.findClusterHostManagerByCluId(clusterIndex).getClusterName();// 注册到当前指定的集群
					obj.extend = extend;

					MsgCenter.send_message(obj);

					GuiConfig.modifyServerInfo(hostID, ip, port);
					GuiConfig.commit();
					serverId = _server.getClusterSrvId();
					return serverId;
				}

				// Installs the probed server; tag_i carries the cluster ID taken from the probe
				// result.
				obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
				obj.tag_o = hostServer;
				obj.tag_i = hostServer.getClusterId();// 要添加到的集群的ID号
				obj.tag_s = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterIndex)
						.getClusterName(); // 注册到指定的集群
				out = MsgCenter.send_message(obj);
				serverName = hostServer.getServerName();
				if (out.is_successful()) {
					// 存在旧的源服务器时，先卸载旧的服务器节点，再注册新的；
					if (oldSelServerID != -1) {
						ClusterHostServer oldServer = RoseSys.getCluHostServer(oldSelServerID);
						String oldHostID = (oldServer != null) ? oldServer.get_host_id() : null;
						// tag_l -1 makes this message a query. The reply's tag_l gives alignType
						// and its tag_i is the ID released next, so the new server is installed
						// with the old one's membership type. With no old server, alignType stays
						// 0.
						obj = new MsgObject(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT, this);
						obj.tag_b = true;
						obj.tag_i = oldSelServerID;
						obj.tag_l = -1; // 获取隶属类型

						RoseObject extend = new RoseObject();
						extend.tag_s = ClusterManager.getInstance()
								.findClusterHostManagerByCluId(clusterIndex).getClusterName();// 注册到当前指定的集群
						obj.extend = extend;

						MsgOut _out = MsgCenter.send_message(obj);
						// The reply object is cast and dereferenced without a check, so this path
						// assumes the MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT query always returns a RoseObject.
						RoseObject resObj = (RoseObject) _out.get_object();
						alignType = (int) resObj.tag_l;

						obj = new MsgObject(SysMsg.MSG_RELEASE_SERVER, this);
						obj.tag_i = resObj.tag_i;
						String clusterName = ClusterManager.getInstance()
								.findClusterHostManagerByCluId(clusterIndex).getClusterName();
						obj.tag_s = clusterName;
						MsgCenter.send_message(obj);
						GuiCenter.addInformationLog(true, 137, 0,
								serverName, null);
						if (oldHostID != null)
							GuiConfig.deleteServer(oldHostID);
						GuiConfig.commit();
					}
					serverId = hostServer.getClusterSrvId();
					// Unlike the earlier steps, this message goes through post_message and its
					// result is not checked before serverId is returned.
					obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT, this);
					obj.tag_b = true;
					obj.tag_i = serverId;
					obj.tag_l = alignType;

					String clusterName = ClusterManager.getInstance()
							.findClusterHostManagerByCluId(clusterIndex).getClusterName();
					obj.tag_s = clusterName;

					MsgCenter.post_message(obj);
					GuiCenter.addInformationLog(true, 50, 0, serverName,
							null);
					// The server is added to the local config only if its host ID is not already
					// recorded.
					if (GuiConfig.findServer(hostServer.get_host_id()) == false) {
						GuiConfig.insertServer(serverName, hostServer.get_host_id(),
								hostServer.get_sock_info().get_ip(), hostServer.get_sock_info().get_port());
						GuiConfig.commit();
					}
					return serverId;
				} else {
					// Install failed: the result code is shown and logged, and serverId is still
					// -1 when returned below.
					int res = out.get_result();
					Toolkit.getDefaultToolkit().beep();
					Dlg.showMessage(this, GuiLanguage.msgbox_install_server_failed, res,
							GuiLanguage.msgbox_title_error, 0);
					GuiCenter.addErrorLog(true, 49, res, serverName, null);
				}

				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();
				return serverId;
			} else {
				// Result 505 is the one probe failure given the server-busy message.
				if (out.get_result() == 505) {
					Toolkit.getDefaultToolkit().beep();
					Dlg.showMessage(this, GuiLanguage.msgbox_server_too_busy, 0,
							GuiLanguage.msgbox_title_message, 2);
					tf_ip_or_name.requestFocus();
					tf_ip_or_name.selectAll();
					return serverId;
				}

				Toolkit.getDefaultToolkit().beep();
				// Otherwise the message joins the hex result code, the localized text for its
				// error key, and the server-not-exist text.
				String ErrorKey = SysTools.getErrorKey(out.get_result());
				final String ResultCodeInfo = RoseTools.toHexString(out.get_result())
						+ GuiLanguageTools.install_online_message_multi_language(ErrorKey)
						+ GuiLanguage.msgbox_server_no_exist;
				Dlg.showMessageDialog(this, ResultCodeInfo,
						GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);

				tf_ip_or_name.requestFocus();
				tf_ip_or_name.selectAll();

				return serverId;
			}
		} finally {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// Without a tip box only the input fields are checked. With one, dealData runs fully,
		// which may register servers, send cluster messages and open the login dialog.
		if (!showTipBox)
			return !parameterIsInvalid(false);
		else
			return dealData(true);
	}

	void cb_server_name_itemStateChanged(ItemEvent e) {
		
		// Selection is null after removeAllItems, and such events are ignored. contentChanged
		// fires only when the selected ID differs from serverID.
		RoseObject obj = (RoseObject) cb_server_name.getSelectedItem();
		if(obj!=null &&(serverID!=obj.tag_i)){

		if (serverID == obj.tag_i)
			return;
		serverID = obj.tag_i;
		super.contentChanged();
		}
	}

	@Override
	public String getHelpPageIndex() {
		// Help page key for this wizard step.
		return PRCCShowCurrentHelp.WIZARD_CONFIG_SOURCE_SERVER;
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		// do nothing;
	}

	/**
	 * Returns the same instance given to DlgServerLogon, not a copy.
	 */
	public struct_client_login getHostInfo() {
		return host;
	}

}
