/*
 * An abstract wizard step that obtains an IOServer, either by picking an online one from a combo
 * box or by typing a host name or IP and a port. The constructor lays out and labels the widgets
 * with initFinished false. initalize then fills the combo and sets initFinished true. When the
 * wizard validates the step, checkDataValidity resolves the chosen or typed server, logs in if it
 * is not logged on, and keeps it for getIoServer. clear empties the panel so that initalize can
 * run again. A new server's address is resolved, tested through MsgCenter, installed if its host
 * id is unknown, and saved to GuiConfig.
 */
package wizard.backuprestore;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTextFieldForSun;

import dialog.Dlg;

import extend.comp.RLabel;

import gui.GuiCenter;
import gui.GuiConfig;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ServerLoginManager;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.IOServer;
import server.IOServerManager;

import sys.RoseSys;
import sys.SysMsg;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public abstract class PanelSelectServer extends WizardStepPanel implements InterfaceHelpOnline, ItemListener, KeyListener {
	private static final long serialVersionUID = 1581596905794386184L;
	/**
	 * Preferred sizes: the port box is narrow; the IP box is also used for the server combo.
	 */
	private final  Dimension PORT_TF_SIZE = new Dimension(50, 25);
	private final  Dimension IP_TF_SIZE = new Dimension(150, 25);
	private RLabel lbDesc = new RLabel();
	private JRadioButton rb_select_server = new JRadioButton();
	private JPanel selectServerPanel;
	private JLabel lb_for_select = new JLabel();
	private JComboBox<RoseObject> cb_server_name = new JComboBox<RoseObject>();
	private JRadioButton rb_new_server = new JRadioButton();
	private JPanel addServerPanel;
	private JLabel lb_for_new = new JLabel();
	private JLabel lb_port = new JLabel();
	private RTextFieldForSun tf_ip_or_name = new RTextFieldForSun();
	private RTextField2 tf_port = new RTextField2();
	
	/**
	 * Owner passed to the login dialog. The constructor casts the wizard parent, so the parent
	 * must be a JDialog.
	 */
	private JDialog dlgParent = null;
	
	/**
	 * The server accepted by the last successful checkDataValidity, or null after clear.
	 * Validation compares against it, and addServer reuses it when the typed IP belongs to it.
	 */
	private IOServer ioSrv = null;

	public PanelSelectServer(InterfWizardParent parent, int index) {
		super(parent, index);
		initFinished = false;
		dlgParent = (JDialog) parent;
		installComponents();
		updateComponents();
	}
	
	/**
	 * Offers only online servers, and skips the one whose server_io_id equals ioServer's when
	 * ioServer is not null. With no known servers the new-server radio is selected and the combo
	 * stays empty. If every known server is offline, the select radio is still chosen with an
	 * empty combo, so validation fails until a server is added.
	 */
	public void initalize(IOServer ioServer){
		List<IOServer> ioServerList = IOServerManager.getInstance().getServerList();
		if(ioServerList.isEmpty()){
			rb_new_server.setSelected(true);
		}else{
			rb_select_server.setSelected(true);
			for(IOServer server : ioServerList){
				if(!server.is_online()){
					continue;
				}
				if(null != ioServer && ioServer.get_server_io_id() == server.get_server_io_id()){
					continue; // the given server itself is not offered
				}
				cb_server_name.addItem(new RoseObject(server.getServerName(), server));
			}
		}
		
		initFinished = true;
	}

	public boolean isInitalized() {
		return initFinished;
	}

	@Override
	public boolean checkDataValidity(boolean showMsgBox) {
		IOServer ioServer = null;
		// Which radio is selected decides the source. The new-server path may resolve a name,
		// connect and install before it returns.
		if(rb_new_server.isSelected()){
			ioServer = addServer();
		}else{
			ioServer = getSelectedServer();
		}
		
		if(null == ioServer){
			return false;
		}
		
		// Reselecting the server already accepted is accepted at once, with no logon check.
		if(isSameServer(ioServer)){
			return true;
		}
		
		if(!ioServer.get_logon_model().is_logon()){
			if(!loginServer(ioServer)){
				return false;
			}
		}
		
		// The server is stored only after it is logged on, so getIoServer never returns a server
		// whose login failed here.
		ioSrv = ioServer;
		
		return true;
	}
	
	/**
	 * Resets the step for reuse. initalize must be called again to refill the combo and set
	 * initFinished back to true.
	 */
	public void clear(){
		cb_server_name.removeAllItems();
		tf_ip_or_name.setText("");
		
		ioSrv = null;
		
		initFinished = false;
	}
	
	public IOServer getIoServer(){
		return ioSrv;
	}

	RLabel getDescLabel(){
		return lbDesc;
	}
	
	@Override
	public abstract String getHelpPageIndex();
	
	abstract void setDescription();
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled. Switching radios in the ButtonGroup also fires a
		// DESELECTED event for the other button, and handling it would toggle the panels twice.
		if(ItemEvent.SELECTED == e.getStateChange()){
			dealGetServerModalChange();
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Enter in the address field connects or installs at once and confirms success. It does
		// not set ioSrv; that happens only in checkDataValidity.
		if(KeyEvent.VK_ENTER == e.getKeyCode()){
			if (e.getSource() == tf_ip_or_name) {
				if (null != addServer()){
					Dlg.showMessage(this, GuiLanguageTools.getResource("LOCAL_LOGMSG_50"), 0, GuiLanguage.msgbox_title_message, JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}
	
	/**
	 * Enables the sub-panel that matches the selected radio and disables the other, so only one
	 * input path can be edited.
	 */
	private void dealGetServerModalChange(){
		if(rb_select_server.isSelected()){
			RoseTools.setPanelEnabled(selectServerPanel, true);
			RoseTools.setPanelEnabled(addServerPanel, false);
		}else{
			RoseTools.setPanelEnabled(selectServerPanel, false);
			RoseTools.setPanelEnabled(addServerPanel, true);
		}
	}
	
	/**
	 * The combo holds RoseObject wrappers whose tag_o is the IOServer added in initalize. Null
	 * means the combo is empty.
	 */
	private IOServer getSelectedServer(){
		RoseObject selectedObj = (RoseObject) cb_server_name.getSelectedItem();
		if(null == selectedObj){
			return null;
		}
		
		return (IOServer) selectedObj.tag_o;
	}
	
	private boolean isSameServer(IOServer ioServer){
		if(null == ioSrv){
			return false;
		}
		
		return (ioSrv.get_server_io_id() == ioServer.get_server_io_id());
	}
	
	/**
	 * The result of login is not used. Success is read back from the server's logon model after
	 * the call.
	 */
	private boolean loginServer(IOServer ioSrv){
		ServerLoginManager.login(dlgParent, null, ioSrv.get_server_io_id());
		
		return ioSrv.get_logon_model().is_logon();
	}
	
	/**
	 * Returns null after showing a message on empty input, a failed name resolution or a connect
	 * or install error. Each of these paths refocuses the address field. The port text is parsed
	 * with Integer.valueOf, so the field is expected to hold digits.
	 */
	private IOServer addServer() {
		String nameOrIp = tf_ip_or_name.getText().trim();
		if (RoseString.isNull(nameOrIp)) {
			Dlg.showMessage(this, GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy, 0, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			setFocusForIpInput();
			return null;
		}
		
		String ip = getIpString(nameOrIp);
		if(null == ip){
			return null;
		}

		// If the typed address belongs to the already accepted server, that server is returned
		// without any network round trip.
		IOServer ioServer = getIOServerByIp(ip);
		if (null != ioServer) {
			return ioServer;
		}

		// A wait cursor is shown while connectServer sends its messages.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ioServer = connectServer(ip, Integer.valueOf(tf_port.getText().trim()));
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		return ioServer;
	}
	
	private void setFocusForIpInput(){
		tf_ip_or_name.requestFocus();
		tf_ip_or_name.selectAll();
	}
	
	/**
	 * Text that already is a valid IP string is returned as is. Otherwise DNS resolution through
	 * InetAddress.getByName supplies the address in text form.
	 */
	private String getIpString(String nameOrIp){
		if(RoseTools.isValidIpString(nameOrIp)){
			return nameOrIp;
		}
		
		InetAddress addr;
		try {
			addr = InetAddress.getByName(nameOrIp);
		} catch (UnknownHostException e) {
			Dlg.showMessage(this, GuiLanguage.msgbox_resolve_name_fail, 0, GuiLanguage.msgbox_title_message, JOptionPane.ERROR_MESSAGE);
			setFocusForIpInput();
			return null;
		}
		
		return addr.getHostAddress();
	}
	
	private IOServer getIOServerByIp(String ip){
		// Only the previously accepted server is matched. Other known servers are found later by
		// host id in connectServer.
		if(null == ioSrv) return null;
		
		if(RoseSys.isIpBelongToServer(ip, ioSrv)){
			return ioSrv;
		}
		
		return null;
	}
	
	/**
	 * A test message returns a server description. If its host id is already known to RoseSys that
	 * existing server is reused; otherwise the server is installed.
	 */
	private IOServer connectServer(String ip, int port) {
		IOServer server = sendTestServerMsg(ip, port);
		if (null == server) {
			return null;
		}

		IOServer ioServer = RoseSys.getServerByHostId(server.get_host_id());
		if (null != ioServer) {
			return ioServer;
		}

		return sendInstallServerMsg(server);
	}
	
	private IOServer sendTestServerMsg(String ip, int port) {
		SocketAddr addr = new SocketAddr(ip, port);
		MsgObject msgObj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, addr);

		MsgOut result = MsgCenter.send_message(msgObj);
		int errNo = result.get_result();
		// A result code of 0 means success. Any other code goes to dealConnectError and null is
		// returned.
		if (0 != errNo) {
			dealConnectError(errNo);
			return null;
		}
		
		return (IOServer)result.get_object();
	}

	private IOServer sendInstallServerMsg(IOServer server) {
		MsgObject msgObj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
		msgObj.tag_o = server;
		// tag_o carries the server for both the install message and notifyLeftTree.
		msgObj.tag_i = 1;

		MsgOut result = MsgCenter.send_message(msgObj);
		int errNo = result.get_result();
		if (0 != errNo) {
			Dlg.showMessage(this, GuiLanguage.msgbox_install_server_failed, errNo, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			GuiCenter.addErrorLog(true, 49, errNo, server.getServerName(), null);
			setFocusForIpInput();
			return null;
		}

		// After a successful install the tree is told about the new server, an information log
		// entry is written, and the server is saved to the configuration.
		notifyLeftTree(server);
		GuiCenter.addInformationLog(true, 50, 0, server.getServerName(), null);

		saveServerCfg(server);
		return server;
	}

	private void notifyLeftTree(IOServer server) {
		MsgObject msgObj2 = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this);
		msgObj2.tag_o = server;
		msgObj2.tag_i = 1;

		MsgCenter.send_message(msgObj2);
	}

	private void saveServerCfg(IOServer server) {
		// Inserts and commits only when the host id is not already in the configuration, so
		// repeated installs of one host add no duplicate entry.
		if (!GuiConfig.findServer(server.get_host_id())) {
			GuiConfig.insertServer(server.getServerName(), server.get_host_id(), server.get_sock_info().get_ip(), server.get_sock_info().get_port());
			GuiConfig.commit();
		}
	}
	
	private void dealConnectError(int errNo){
		// Code 505 gives a busy warning. Any other code, for example 5, shows its hex form, the
		// localized text for SysTools' error key and the server-not-found message in one error
		// dialog.
		if(505 == errNo){
			Dlg.showMessage(this, GuiLanguage.msgbox_server_too_busy, 0, GuiLanguage.msgbox_title_message, JOptionPane.WARNING_MESSAGE);
		}else{
			String ErrorKey = SysTools.getErrorKey(errNo);
			String errMsg = RoseTools.toHexString(errNo) + GuiLanguageTools.install_online_message_multi_language(ErrorKey)
					+ GuiLanguage.msgbox_server_no_exist;
			Dlg.showMessageDialog(this, errMsg, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
		}
		setFocusForIpInput();
	}
	
	private void installComponents(){
		this.setLayout(new GridBagLayout());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component ends its row and the
		// items stack vertically.
		this.add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(rb_select_server, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0));
		
		selectServerPanel = new JPanel();
		selectServerPanel.setLayout(new FlowLayout());
		selectServerPanel.add(lb_for_select);
		selectServerPanel.add(cb_server_name);
		this.add(selectServerPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
		
		this.add(rb_new_server, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		addServerPanel = new JPanel();
		addServerPanel.setLayout(new GridBagLayout());
		// In the sub-panel, the name label and field share the first row and the port label and
		// field share the second. Width 0 ends each row.
		addServerPanel.add(lb_for_new, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		addServerPanel.add(tf_ip_or_name, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		addServerPanel.add(lb_port, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		addServerPanel.add(tf_port, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The last cell has weight 1.0 and gridheight REMAINDER, so it takes the leftover space
		// and the content stays anchored at the top left.
		this.add(addServerPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
	}
	
	private void updateComponents(){
		lbDesc.setText(GuiLanguageTools.getResource("EP_TIP_PANEL_SELECT_ACTIVE_SERVER"));
		lbDesc.setAutoscrolls(true);

		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(rb_select_server);
		btnGroup.add(rb_new_server);
		
		rb_select_server.setText(GuiLanguageTools.getResource("RB_WIZARD_SELECT_SERVER"));
		// The listener is added before setSelected(true) so that the selection event runs
		// dealGetServerModalChange and sets the initial panel states. installComponents must
		// already have created both panels.
		rb_select_server.addItemListener(this);
		rb_select_server.setSelected(true);

		rb_new_server.setText(GuiLanguageTools.getResource("RB_WIZARD_NEW_SERVER"));
		rb_new_server.addItemListener(this);

		lb_for_select.setText(GuiLanguageTools.getResource("LB_WIZARD_SERVER_NAME"));
		lb_for_new.setText(GuiLanguageTools.getResource("LB_WIZARD_SERVER_NAME"));
		lb_port.setText(GuiLanguageTools.getResource("LB_WIZARD_SERVER_PORT"));
		cb_server_name.setPreferredSize(IP_TF_SIZE);
		
		tf_ip_or_name.setPreferredSize(IP_TF_SIZE);
		tf_ip_or_name.addKeyListener(this);
		
		tf_port.setPreferredSize(PORT_TF_SIZE);
		// The port field takes digits only and is given an input range of 1025 to 65535, with 7330
		// as the third argument.
		tf_port.setDigtalInput();
		tf_port.setInputRange(1025, 65535, 7330);
	}
}
