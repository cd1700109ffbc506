/*
 * Collects a host name, port and timeout, and enables the connect button only while all three
 * fields hold text. A click starts a worker thread that runs runSync: it resolves the name, builds
 * a SocketAddr and calls connectServer through RoseTools.executeAsyncMethod. connectServer first
 * sends a test message to create the IOServer, then an install message, logs the outcome, and
 * passes the server to the manager. The two methods share the volatile cnnResult: connectServer
 * writes a code and runSync turns it into a dialog. After a successful run the form is cleared for
 * the next server.
 */
package panel;

import Interface.InterfaceServerManager;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import gui.GuiCenter;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.IOServer;
import server.IOServerManager;
import sys.SysMsg;

import util.RoseString;
import util.RoseTools;

/**
 * Panel that resolves a host name, connects to that server on a worker thread and hands the server
 * to the manager.
 */
public class PaneAddServer extends JPanel implements Runnable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each click creates a new thread, and this field holds only the most recent one.
	 */
	private volatile Thread connThread = null;
	/**
	 * Holds 0 on success, or 20481, 500 or 32767 after a failed install, or the raw result when
	 * the server object could not be created.
	 */
	private volatile int cnnResult;
	JPanel pnlServer = new JPanel();
	JPanel pnlPort = new JPanel();
	JPanel pnlTimeout = new JPanel();
	JPanel pnlBtn = new JPanel();
	JLabel lbHostnameIp = new JLabel();
	RTextField2 tfName = new RTextField2();
	JLabel lbPort = new JLabel();
	RTextField2 tfPort = new RTextField2();
	JLabel lbTimeout = new JLabel();
	RTextField2 tfTimeout = new RTextField2();
	JButton btnConn = new JButton();

	private int mIOSrvID = 0;
	/**
	 * Set only after the install message succeeds, so it is null until the first successful
	 * connection.
	 */
	private String mServerName = null;
	InterfaceServerManager mManager = null;
	private Window mParentWin;

	/**
	 * Components are built before the manager and parent window are stored, and neither is read
	 * until a connection attempt.
	 */
	public PaneAddServer(Window parent, InterfaceServerManager mgr) {
		putComponents();
		mManager = mgr;
		mParentWin = parent;
	}

	private void putComponents() {
		try {
			// If layout setup throws, the stack trace is printed and construction still goes on to
			// language, styling and listeners.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		installMutiLauguage();
		initComponent();
		addListen();
	}

	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		pnlServer.setLayout(new GridBagLayout());
		pnlPort.setLayout(new GridBagLayout());
		pnlTimeout.setLayout(new GridBagLayout());
		pnlBtn.setLayout(new GridBagLayout());
		// gridx and gridy of -1 place each cell relative to the last one, and a gridwidth of 0
		// ends the row, so each label sits on its own row above its field.
		pnlServer.add(lbHostnameIp, new GridBagConstraints(-1, -1, 0, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
		pnlServer.add(tfName, new GridBagConstraints(-1, -1, 0, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
		pnlPort.add(lbPort, new GridBagConstraints(-1, -1, 0, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
		pnlPort.add(tfPort, new GridBagConstraints(-1, -1, 0, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
		pnlTimeout.add(lbTimeout, new GridBagConstraints(-1, -1, 0, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
		pnlTimeout.add(tfTimeout, new GridBagConstraints(-1, -1, 0, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
		pnlBtn.add(btnConn, new GridBagConstraints(-1, -1, 0, 1, 0d, 0d, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		// A gridwidth of 1 puts the four panels side by side, and a weightx of 6 against 1 gives
		// the name panel six times as much spare width as the port or timeout panel.
		this.add(pnlServer, new GridBagConstraints(-1, -1, 1, 1, 6d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		this.add(pnlPort, new GridBagConstraints(-1, -1, 1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		this.add(pnlTimeout, new GridBagConstraints(-1, -1, 1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		this.add(pnlBtn, new GridBagConstraints(-1, -1, 1, 1, 0d, 0d, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 4, 5), 0, 0));

	}

	private void initComponent() {
		this.setSize(410, 130);
		lbHostnameIp.setLabelFor(tfName);
		lbHostnameIp.setDisplayedMnemonic('S');
		// Names are capped at 39 characters.
		tfName.setMaxInputLength(39);
		lbPort.setLabelFor(tfPort);
		lbPort.setDisplayedMnemonic('P');
		// Ports range from 1025 to 65535 with 7330 as default; reset puts back the same default.
		tfPort.setInputRange(1025, 65535, 7330);
		lbTimeout.setDisplayedMnemonic('T');
		lbTimeout.setLabelFor(tfTimeout);
		// Timeout ranges from 10 to 50, default 20.
		tfTimeout.setInputRange(10, 50, 20);
		// Stays disabled until name, port and timeout are all filled in.
		btnConn.setEnabled(false);
		btnConn.setMnemonic('N');
	}

	/**
	 * 添加监听器
	 */
	private void addListen() {

		SymAction lSymAction = new SymAction();
		btnConn.addActionListener(lSymAction);

		SymDocumentListener l = new SymDocumentListener();
		tfName.getDocument().addDocumentListener(l);
		tfPort.getDocument().addDocumentListener(l);
		tfTimeout.getDocument().addDocumentListener(l);

	}

	// 设置多语言
	private void installMutiLauguage() {
		// Each pair links a component to a language key, and the panel itself receives the title
		// key.
		Object[][] list = {
				{this, "DLG_ADD_SERVER_TITLE"},
				{lbHostnameIp, "DLG_ADD_SERVER_LB_SERVER_NAME_OR_IP"},
				{lbPort, "DLG_ADD_SERVER_LB_SERVER_PORT"},
				{lbTimeout, "DLG_ADD_SERVER_LB_TIME_OUT"},
				{btnConn, "BTN_CONN"}
		};		
		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public void run() {
		// The form is cleared only after a successful connection.
		if (runSync()) {
			reset();
		}
	}

	/**
	 * 同步方式执行连接服务器
	 */
	public boolean runSync() {
		// The button stays disabled afterwards; the next text edit enables it again.
		btnConn.setEnabled(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean result = false;
		SocketAddr socketAddr = null;
		try {
			final String serverName = tfName.getText();
			// The DNS lookup may block, and an unresolvable name beeps, shows a dialog and gives
			// false.
			final String serverIp = InetAddress.getByName(serverName).getHostAddress();
			// Port text that is not a number gives false with no message.
			socketAddr = new SocketAddr(serverName, serverIp, Integer.valueOf(tfPort.getText()));
		} catch (UnknownHostException e) {
			Toolkit.getDefaultToolkit().beep();
			Dlg.showMessage(null, GuiLanguage.msgbox_server_name_or_ip_resolve_failed.toString(), 0, GuiLanguage.msgbox_title_message.toString(), 0);				
			// These early returns leave the wait cursor set.
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
		// cnnResult is read straight after this call, so it must hold the result of this attempt
		// by then.
		RoseTools.executeAsyncMethod(this, "connectServer", socketAddr);
		// Any code not handled below, including 32767, shows the server-not-exist message with the
		// code passed to the dialog. For example, an install result of 123 becomes 32767 and
		// reaches the last branch.
		if (0 == cnnResult) {
			result = true;
		}else if (505 == cnnResult) {
			Dlg.showMessage(mParentWin, GuiLanguage.msgbox_server_too_busy, 0, GuiLanguage.msgbox_title_error, 0);
		}else if (500 == cnnResult) {
			Dlg.showMessage(mParentWin, GuiLanguage.msgbox_server_not_support_ver, 0, GuiLanguage.msgbox_title_error, 0);
		} else if (20481 == cnnResult) {
			//服务器已经存在
			Dlg.showMessage(mParentWin, GuiLanguage.msgbox_server_already_exist, 0, GuiLanguage.msgbox_title_error, 0);
		} else {
			Dlg.showMessage(mParentWin, GuiLanguage.msgbox_server_no_exist, cnnResult, GuiLanguage.msgbox_title_error, 0);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return result;
	}

	/**
	 * 连接服务器
	 * @param socketAddr
	 */
	public void connectServer(SocketAddr socketAddr) {
		
		// First message creates the server object for the address; the second registers it, and on
		// failure the object is destroyed.
		MsgObject msgObj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, socketAddr);
		MsgOut msgOut = MsgCenter.send_message(msgObj);
		// On failure the install step is skipped, and no log entry or destroy happens here.
		if (msgOut.is_successful()) {
			IOServer ioServer = (IOServer) msgOut.get_object();
			msgObj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
			msgObj.tag_o = ioServer;
			// The new MsgObject carries the server in tag_o and 0 in tag_i, and the socket address
			// is not sent again.
			msgObj.tag_i = 0;
			final String serverName = ioServer.getServerName();
			msgOut = MsgCenter.send_message(msgObj);
			if (msgOut.is_successful()) {
				mServerName = serverName;
				// 在日志中添加连接服务器信息
				GuiCenter.addInformationLog(true, 30, msgOut.get_result(), mServerName, null);
				// cnnResult becomes 0 even when the manager then rejects the server and it is
				// removed.
				serverRunup(ioServer);
				cnnResult = 0;
			} else {
				int errMsgId;

				if (20481 == msgOut.get_result()) {
					//服务器 %1 已经存在
					errMsgId = 182;
					cnnResult = 20481;

				} else if (msgOut.get_result() == 500) {
					//服务器 %1 系统繁忙
					errMsgId = 183;
					cnnResult = 500;

				} else {
					//服务器 %1 不存在
					errMsgId = 180;
					// Every other failure is recorded as 32767.
					cnnResult = 32767;
				}

				// 在日志中添加连接服务器信息
				GuiCenter.addWarningLog(true, errMsgId, serverName, null);

				// Destroyed only after the warning log, so the name taken earlier stays valid for
				// the log.
				ioServer.destroy();
			}
		}else{
			// When the server object cannot be created, the raw result is kept.
			cnnResult = msgOut.get_result();
		}
	}

	/**
	 * 通知管理器添加服务器，失败则移除该服务器
	 * @param ioServer
	 */
	private void serverRunup(IOServer ioServer) {
		// With no manager the server is kept as connected; a nonzero reply removes it again.
		if(null != mManager){
			// Any nonzero reply from the manager counts as a refusal.
			int ret = mManager.respondAddServer(ioServer);			
			if(0 != ret){
				// A refused server is removed from the global server manager.
				IOServerManager.getInstance().remove_server(ioServer);
			}
		}
	}

	/**
	 * 重新初始化表单的内容
	 */
	private void reset() {
		tfName.setText("");
		// Puts back the same port default used in initComponent, and the timeout field keeps its
		// value.
		tfPort.setText(String.valueOf(7330));
		tfName.requestFocus();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// 添加服务器
	void btnConn_actionPerformed(ActionEvent event) {
		/* 起线程执行添加操作*/
		connThread = new Thread(this);
		// The click handler returns at once, while the thread disables the button and shows the
		// wait cursor.
		connThread.start();
		// Focus returns to the name field with the caret at the start.
		tfName.requestFocus();
		tfName.setCaretPosition(0);
	}

	public int getIoSrvID() {
		return mIOSrvID;
	}

	public String getServerName() {
		return mServerName;
	}
	
	public JButton getButtonConnect(){
		return btnConn;
	}

	/**
	 * Routes only events whose source is btnConn to the connect handler.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnConn) {
				btnConn_actionPerformed(event);
			}
		}
	}

	/**
	 * All three document events lead to the same check, so typing, deleting or attribute changes
	 * in any field update the button.
	 */
	class SymDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			documentUpdate();
		}

		public void removeUpdate(DocumentEvent e) {
			documentUpdate();
		}

		public void changedUpdate(DocumentEvent e) {
			documentUpdate();
		}
	}

	/**
	 * 文档更新
	 */
	private void documentUpdate() {
		boolean flag;
		// All three fields must be non-empty before connecting is allowed.
		flag = RoseString.isNull(tfName.getText()) || RoseString.isNull(tfPort.getText()) || RoseString.isNull(tfTimeout.getText());
		// For example, an empty port field makes flag true, which disables the button.
		btnConn.setEnabled(!flag);
	}

}
