/*
 * Swing window that shuts down or reboots one managed server, or shuts down the cluster nodes,
 * once the user types a randomly generated check code. The caller builds it, sets the command with
 * setCmd, and then calls initialize with the chosen server and the server list. After that, server
 * logon, logout and disconnect messages from MsgCenter keep the radio buttons enabled or disabled.
 * OK runs excute on a worker thread: a single node gets a server command and is pinged until it
 * stops, and for a reboot until it answers again. The cluster path sends UDP requests while a
 * receiver thread logs each step the node reports. The volatile locked and closed flags coordinate
 * these threads with the UI, and cancel closes the socket and ends the loops.
 */
package dialog;

import extend.comp.RLabel;

import gui.GuiImages;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.IOServer;
import server.PrServerCmdResult;

import struct.StructHAGroupInfo;
import struct.udpcomm.ExternCommHead;

import sys.RoseSys;
import sys.SysMsg;

import util.RoseString;

public class DlgShutDownAndReboot extends JFrame implements ActionListener,ItemListener,MsgClient{
	private static final long serialVersionUID = 1L;
	final static int BIG_FONT = 15;
	final static int MIDDLE_FONT = 13;
	final static int SMALL_FONT = 12;
	
	/**
	 * Holds a label that is given text in initialize but is not added to the content pane by
	 * jbInit.
	 */
	private JLabel tips = new JLabel("some words");
	private JRadioButton rb_single_node_opt = new JRadioButton();
	private JRadioButton rb_cluster_nodes_opt = new JRadioButton();
	/**
	 * Belongs to the button group but is never placed on screen, so selecting it in code clears
	 * both visible choices; tfValueChange keeps OK unchanged while it is selected.
	 */
	private JRadioButton rb_none_opt = new JRadioButton();
	/**
	 * Read-only progress log; worker and receiver threads append to it, and doClusterShutdown
	 * rewrites its last line as a countdown.
	 */
	private JTextArea cmdTextArea = new JTextArea();
	private JScrollPane scroll = new JScrollPane(cmdTextArea);
	
	private RLabel  lbDesc = new RLabel();
	private JTextField tfCheckCode = new JTextField();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	/**
	 * Random code shown in lbDesc; OK is enabled only while tfCheckCode holds exactly this value,
	 * and newCheckCode replaces it.
	 */
	private String checkCode;
	
	private boolean isReboot;
	/**
	 * Command id passed unchanged to exec_server_cmd for the single-node path.
	 */
	private int cmd;
	/**
	 * Set while a command is running; excute waits on it, and nofity mirrors it into the enabled
	 * state of the controls. It is volatile because worker threads and the event thread share it.
	 */
	private volatile boolean locked = false;
	/**
	 * Set only by cancel; every polling loop checks it so worker threads return after the window
	 * is closed.
	 */
	private volatile boolean closed = false;
	private IOServer currentSrv;
	/**
	 * Assigned only in initialize, so the message handlers and excute depend on initialize having
	 * run before any message arrives.
	 */
	private List<IOServer> optSrvList;
	/**
	 * Created per cluster run and shared by the sender and the receiver thread; closing it in
	 * cancel is what ends doShutdownReceive.
	 */
	private DatagramSocket udpSocket;
	
	public DlgShutDownAndReboot(JFrame parent,String title){
		try{
			// Layout errors are printed, and construction still goes on to install texts and
			// listeners.
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
		setIconImage(GuiImages.icon_prcc_title.getImage());
		initMultiLanguage();
		setTitle(title);
		cmdTextArea.setEditable(false);
		setAlwaysOnTop(true);
		setResizable(false);
		initListener();
		registerEvent();
	}
	
	/**
	 * Each handler is named by a string, so these method names must stay public and keep their
	 * exact signatures; destoryEvent removes the same three registrations.
	 */
	private void registerEvent() {
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGON, this, "view_server_handle_server_logon");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGOUT, this, "view_server_handle_user_logout_server");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "view_server_handle_server_disconnect_status");
	}
	
	/**
	 * Runs on MSG_SERVER_IS_LOGON. It re-enables single-node only for this dialog's server. The cluster
	 * button stays enabled only when every listed server is online, logged on and reports exactly
	 * one HA group.
	 */
	public synchronized void view_server_handle_server_logon(Object owner, MsgParam arg, MsgOut result) {
		// Only a logon of this dialog's own server brings the single-node choice back.
		if(checkIsThisIOServer(arg.tag_i)){
			rb_single_node_opt.setEnabled(true);
			rb_single_node_opt.setSelected(true);
		}
		//当是双机时这里需要判断双机的在线状态
		if(optSrvList.size()>1){
			// Enabled first and then switched off by any server that fails a check, so a single
			// bad server is enough to keep it disabled.
			rb_cluster_nodes_opt.setEnabled(true);
			for (IOServer ioServer : optSrvList) {
				//当有一个不满足条件的时候此按钮就不可用
				//1.server在线并且登录成功
				//2.获取到双机成功，并且为一个集群
				if(!ioServer.is_online() || !ioServer.get_logon_model().is_logon()){
					rb_cluster_nodes_opt.setEnabled(false);
				}
				if(ioServer.is_online() && ioServer.get_logon_model().is_logon()){
					// Reloads the HA groups before reading them, so a server that has just logged
					// on is judged on current data rather than on the list seen in initialize.
					ioServer.get_model().load_ha_group_info();
					List<StructHAGroupInfo> grpList = ioServer.get_model().get_ha_group_list();
					if (null != grpList && grpList.size()==1) {
						
					}else{
						rb_cluster_nodes_opt.setEnabled(false);
					}
				}
			}
		}
		// A logon changes the allowed choices, so a fresh code is issued and the field is cleared,
		// and any code already typed must be entered again.
		newCheckCode();
	}
	
	private boolean checkIsThisIOServer(int ioSrvId){
		if (null != currentSrv && currentSrv.get_server_io_id() == ioSrvId) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Runs on MSG_SERVER_IS_LOGOUT. When it is this dialog's server, single-node is disabled and "none" is
	 * selected. Otherwise the cluster button is turned off if the logged-out server is one of the
	 * listed servers.
	 */
	public synchronized void view_server_handle_user_logout_server(Object owner, MsgParam arg, MsgOut result) {
		// The dialog's own server leaving makes single-node impossible; "none" is selected so no
		// visible choice stays active.
		if (checkIsThisIOServer(arg.tag_i)) {
			rb_single_node_opt.setEnabled(false);
			rb_none_opt.setSelected(true);
			if (optSrvList.size()>1) {
				rb_cluster_nodes_opt.setEnabled(true);
				for (IOServer ioServer : optSrvList) {
					//当有一个不满足条件的时候此按钮就不可用
					//1.server在线并且登录成功
					if(!ioServer.is_online() || !ioServer.get_logon_model().is_logon()){
						rb_cluster_nodes_opt.setEnabled(false);
					}
				}
			}
		}else{
			// Another server left: if it is in the list the cluster choice goes off, and the
			// remaining online servers must still report exactly one HA group each.
			if (optSrvList.size()>1) {
				rb_cluster_nodes_opt.setEnabled(true);
				for (IOServer ioServer : optSrvList) {
					//当有一个不满足条件的时候此按钮就不可用
					//1.server在线并且登录成功
					if (ioServer.get_server_io_id() == arg.tag_i) {
						rb_cluster_nodes_opt.setEnabled(false);
					}
					if(ioServer.is_online() && ioServer.get_logon_model().is_logon()){
						ioServer.get_model().load_ha_group_info();
						List<StructHAGroupInfo> grpList = ioServer.get_model().get_ha_group_list();
						if (null != grpList && grpList.size()==1) {
							
						}else{
							rb_cluster_nodes_opt.setEnabled(false);
						}
					}
				}
			}
		}
	}
	/**
	 * Runs on MSG_SERVER_DISCONNECTED and applies the same rules as the logout handler.
	 */
	public synchronized void view_server_handle_server_disconnect_status(Object owner, MsgParam arg, MsgOut result) {
		if (checkIsThisIOServer(arg.tag_i)) {
			rb_single_node_opt.setEnabled(false);
			rb_none_opt.setSelected(true);
			if (optSrvList.size()>1) {
				rb_cluster_nodes_opt.setEnabled(true);
				for (IOServer ioServer : optSrvList) {
					//当有一个不满足条件的时候此按钮就不可用
					//1.server在线并且登录成功
					if(!ioServer.is_online() || !ioServer.get_logon_model().is_logon()){
						rb_cluster_nodes_opt.setEnabled(false);
					}
				}
			}
		}else{
			if (optSrvList.size()>1) {
				rb_cluster_nodes_opt.setEnabled(true);
				for (IOServer ioServer : optSrvList) {
					//当有一个不满足条件的时候此按钮就不可用
					//1.server在线并且登录成功
					if (ioServer.get_server_io_id() == arg.tag_i) {
						rb_cluster_nodes_opt.setEnabled(false);
					}
					if(ioServer.is_online() && ioServer.get_logon_model().is_logon()){
						ioServer.get_model().load_ha_group_info();
						List<StructHAGroupInfo> grpList = ioServer.get_model().get_ha_group_list();
						if (null != grpList && grpList.size()==1) {
							
						}else{
							rb_cluster_nodes_opt.setEnabled(false);
						}
					}
				}
			}
		}
	}
	/**
	 * Undoes registerEvent; cancel calls it so a disposed window receives no further server
	 * messages.
	 */
	private void destoryEvent() {
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_IS_LOGON, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_IS_LOGOUT, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
	}
	
	/**
	 * 窗口创建方法
	 */
	private void jbInit() {
		Container dialogContainer = getContentPane();
		dialogContainer.setLayout(new GridBagLayout());
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(rb_single_node_opt);
		btnGroup.add(rb_cluster_nodes_opt);
		btnGroup.add(rb_none_opt);
		rb_single_node_opt.setSelected(true);
		// gridx/gridy -1 is RELATIVE and gridwidth 0 is REMAINDER, so each component added here
		// takes a full row of its own, in the order added.
		dialogContainer.add(rb_single_node_opt,
				new GridBagConstraints(-1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
		dialogContainer.add(rb_cluster_nodes_opt,
				new GridBagConstraints(-1, -1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
		// ipady 200 adds 200 pixels to the preferred height of the scroll pane so the log area has
		// room.
		dialogContainer.add(scroll,
				new GridBagConstraints(-1, -1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 200));
				dialogContainer.add(new JLabel(),
						new GridBagConstraints(-1, -1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		JPanel commitPnl = new JPanel();
		commitPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		commitPnl.add(lbDesc);	
		commitPnl.add(tfCheckCode);	
		tfCheckCode.setSize(100,22);
		tfCheckCode.setPreferredSize(new Dimension(100,22));
		btnPnl.add(commitPnl);
		btnPnl.add(btnOK);
		// OK starts disabled; only tfValueChange enables it, after the check code matches.
		btnOK.setEnabled(false);
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		btnPnl.add(btnCancel);
		// gridheight 0 (REMAINDER) makes the button panel the last row.
		dialogContainer.add(btnPnl,
				new GridBagConstraints(-1, -1, 0, 0, 1, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(10, 5, 10, 0), 0, 0));
	}
	
	void initMultiLanguage() {
		Object list[][] = {
				{btnOK, "BTN_EXCUTE"},
				{btnCancel, "BTN_CANCEL"},
				};
		GuiLanguageTools.installMultiLanguage(list);
	}
	private void initListener() {
		rb_single_node_opt.addItemListener(this);
		rb_cluster_nodes_opt.addItemListener(this);
		rb_none_opt.addItemListener(this);
	}
	/**
	 * 设置要在服务器上执行的命令
	 * @param cmd
	 */
	public void setCmd(int cmd){
		this.cmd = cmd;
	}
	
	public void setEnableClusterOpt(boolean enableClusterOpt){
		rb_cluster_nodes_opt.setEnabled(enableClusterOpt);
	}
	/**
	 * 对该对象做初始化操作，用于加载数据
	 * @return
	 */
	public boolean initialize(IOServer selSrv,boolean isReboot,List<IOServer> srvList) {
		currentSrv = selSrv;
		optSrvList = srvList;
		this.isReboot = isReboot;
		
		// The cluster choice is disabled unless every server already reports exactly one HA group;
		// a null list or one of size 0 or 2 disables it.
		for (IOServer tmpSrv : srvList) {
			Vector<StructHAGroupInfo> groupList = tmpSrv.get_model().get_ha_group_list();
			if (null != groupList && groupList.size() == 1) {
			}else{
				rb_cluster_nodes_opt.setEnabled(false);
			}
		}
		// True only for exactly two servers; with two servers named A and B, the cluster label
		// reads "(A,B)".
		boolean isClustr = srvList.size()==2;
		
		//单节点操作
		rb_single_node_opt.setText((isReboot?
				GuiLanguageTools.getResource("CB_SINGLE_NODE_REBOOT"):
				GuiLanguageTools.getResource("CB_SINGLE_NODE_SHUTDOWN"))
				+"("+selSrv.getServerName()+")");
		
		//当操作为重启的时候就不需要显示集群选项
		//集群关机
		rb_cluster_nodes_opt.setVisible(!isReboot);
		if (rb_cluster_nodes_opt.isVisible()) {
			String srvNameStr = "";
			for (IOServer ioServer : srvList) {
				if (isClustr) {
					srvNameStr += (RoseString.isNull(srvNameStr))?"":",";
					srvNameStr += ioServer.getServerName();
				}else{
					srvNameStr += ioServer.getServerName()+")";
				}
			}
			
			rb_cluster_nodes_opt.setText(GuiLanguageTools.getResource("CB_CLUSTER_NODES_SHUTDOWN")
				+"("+srvNameStr+")");
		}
		newCheckCode();
	    lbDesc.setFocusable(true);
	    // The label width in columns depends on language and mode: 25 for Chinese, otherwise 29
	    // for reboot and 33 for shutdown.
	    lbDesc.setColumns((GuiLanguageTools.is_language_chinese()) ? 25 : isReboot ? 29 : 33);
	    // Adds a new listener on every call, so initialize is meant to run once per dialog.
	    tfCheckCode.getDocument().addDocumentListener(new TFValueChangeListener());

		tips.setText((isReboot?
				GuiLanguageTools.getResource("MI_MAIN_MENU_REBOOT"):
				GuiLanguageTools.getResource("MI_MAIN_MENU_SHUT_DOWN"))
				+" "+tips);
		cmdTextArea.setText("");
		return true;
	}
	/**
	 * Builds the warning text with the new random code filled in. Clearing the field fires the
	 * document listener, and because "" never equals the new code, OK is disabled again.
	 */
	private void newCheckCode(){
		String msg = isReboot?
		GuiLanguageTools.getResource("TXT_CONFIRM_REBOOT_WARN_WITH_CHKCODE"):
			GuiLanguageTools.getResource("TXT_CONFIRM_SHUTDOWN_WARN_WITH_CHKCODE");
		checkCode = RoseString.getRandomString();
		String[] params = { checkCode };
		msg = RoseString.convertFormatString(msg, params);
		lbDesc.setText(msg);
		tfCheckCode.setEnabled(true);
		tfCheckCode.setText("");
	}
	// 执行关机或重启操作
	private void excute() {
		/*
		 * 根据用户勾选的条目
		 */
		if(rb_single_node_opt.isSelected()){
			// The check is repeated here because the server can go offline between selection and
			// pressing OK; on failure the choice is cleared and nothing is sent.
			if(null == currentSrv || !currentSrv.is_online()  || !currentSrv.get_logon_model().is_logon()){
				Dlg.showMessage(this,GuiLanguageTools.getResource("FSF_WIZARD_SEVER_NOT_ONLIN_OR_NOT_LOGIN"),
						new String[]{currentSrv.getServerName()}, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
				rb_single_node_opt.setSelected(false);
				return;
			}
		}else{
			for (IOServer ioServer : optSrvList) {
				if(null == ioServer || !ioServer.is_online()  
						|| !ioServer.get_logon_model().is_logon()){
					Dlg.showMessage(this,GuiLanguageTools.getResource("FSF_WIZARD_SEVER_NOT_ONLIN_OR_NOT_LOGIN"),
							new String[]{currentSrv.getServerName()}, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
					rb_single_node_opt.setSelected(false);
					return;
				}
			}
			
		}
		
		
		// Single-node path: commands go out one server at a time, and each target waits for the
		// lock before the next step.
		if(rb_single_node_opt.isSelected()){
			List<IOServer> tmpList = new ArrayList<IOServer>();
			if(rb_cluster_nodes_opt.isSelected()){
				tmpList = optSrvList;
			}else{
				tmpList.add(currentSrv);
			}
			for (int i=0;i<tmpList.size();i++){
				if(closed)
					return;
				IOServer tmpSrv = tmpList.get(i);
				// While another run holds the lock, the index is stepped back and the thread
				// sleeps one second, so the same server is retried until the lock is free or the
				// window closes.
				if(locked)
				{
					i--;
					try
					{
						Thread.sleep(1000);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// The lock is taken before the command is sent, which disables the code field
					// and both choices until the wait below ends.
					locked=true;
					nofity(locked);
					
					PrServerCmdResult out = tmpSrv.exec_server_cmd(cmd,null,false);
					// On failure the error is shown with the server name put in for %1, and the
					// controls are unlocked at once without pinging.
					if (out.isFailed()) {
						Dlg.showErrMsg(this,isReboot?
								GuiLanguageTools.getResource("MSGBOX_REBOOT_FAILED")
								.replace("%1", tmpSrv.getServerName())
								:
									GuiLanguageTools.getResource("MSGBOX_SHUTDOWN_FAILED")
									.replace("%1", tmpSrv.getServerName())
								,out.getError());
						locked = false;
						nofity(locked);
					}else{
						if (isReboot) {
							// These calls block this worker thread until ping confirms the host is
							// down (and, for a reboot, back up again), and only then is the lock
							// released.
							pingUntuilReboot(tmpSrv, cmdTextArea);
						}else{
							 pingUntuilShutDown(tmpSrv, cmdTextArea, true);
						}
						locked = false;
						nofity(locked);
					}
				}
				
			}
			// Any code typed for this run is discarded, so the next run needs a new confirmation.
			newCheckCode();
		}else{
			
			//向对端udp端口发送数据包
			try
			{
				// Unbound socket with a system-chosen local port; the receiver thread listens on
				// this same socket, so replies from the node come back to it.
				udpSocket = new DatagramSocket();
				int port = 10234;
				// Without socket info for the current server no IP is known, so nothing is sent
				// and no receiver is started.
				if(null != currentSrv.get_sock_info()){
					final Inet4Address ip = (Inet4Address) InetAddress.getByName(currentSrv.get_sock_info().get_ip());
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The receiver is started before the first request so a fast reply
								// is not missed.
								doShutdownReceive(ip,10234);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
					locked = true;
					nofity(locked);
					//首次发送执行关机命令，非本机
					doClusterShutdown(0, ip, 10234, false);
					// Only waits for the current server to stop answering ping; showLog is false
					// because the receiver thread writes the progress lines from the node's
					// replies.
					pingUntuilShutDown(this.currentSrv, this.cmdTextArea,false);
				}
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			
		}
	}
	public void doShutdownReceive(Inet4Address ip,Integer port){
		// This loop runs on its own thread and ends on code 5 or once cancel closes the socket.
		// Any other exception is printed and the loop goes on.
		while (true) {
			try {
				DatagramPacket inputPacket = new DatagramPacket(new byte[512], 
						512);
				udpSocket.receive(inputPacket);
				ExternCommHead retHead=new ExternCommHead(inputPacket.getData());
				// Only packets whose header version is 1282 and whose command id has low byte 1,
				// bit 0x100 clear and bit 0x200 set are handled; all others are ignored and the
				// loop reads again.
				if (retHead.getVersion() == 1282 &&
						(retHead.getCmdId() & 0xff) == 1 &&
						((retHead.getCmdId() & 0x100) != 0x100) &&
						(retHead.getCmdId() & 0x200) == 0x200) {
					// The partner is the first listed server with a different host id; cases 1 to
					// 4 use its name.
					IOServer otherSrv = findOtherSrv();
					int retCode = retHead.getData();
					String hostName = "";
					
					switch (retCode) {
					case 0:
						hostName = currentSrv.getServerName();
						cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_SEND_CMD_TO_SERVER_SUCCESS")
								.replace("%1", hostName)
								+ "\r\n");
						break;
					case 1:
						{
							//本机关机完成，前面要加上本机关机完成字样,然后远程关机
							hostName = currentSrv.getServerName();
							cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_OPT_DONE").replace("%1", hostName)+ "\r\n");
							hostName = otherSrv.getServerName();
							//发送关机命令提示
							cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_SEND_CMD_TO_SERVER_SUCCESS").replace("%1", hostName)+ "\r\n");
							break;
						}
					case 2:
						
						{
							//本机失败，前面需要加上本机关机失败字样,然后远程关机
							hostName = currentSrv.getServerName();
							cmdTextArea.append(GuiLanguageTools.getResource("MSGBOX_SHUTDOWN_FAILED").replace("%1", hostName)+ "\r\n");
							hostName = otherSrv.getServerName();
							//发送关机命令提示
							cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_SEND_CMD_TO_SERVER_SUCCESS").replace("%1", hostName)+ "\r\n");
							break;
						}
					case 3:
						{
							//对端关机完成，需要打印远程执行结果
							hostName = otherSrv.getServerName();
							cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_OPT_DONE").replace("%1", hostName)+ "\r\n");
							break;
						}
					case 4:
						{


							hostName = otherSrv.getServerName();
							cmdTextArea.append(GuiLanguageTools.getResource("MSGBOX_SHUTDOWN_FAILED").replace("%1", hostName)+ "\r\n");
							//对端失败，那么就需要本机做关机操作
							doClusterShutdown(1, ip, port, true);
							break;
						}
					case 5:
						{
							return;
						}
					default:
						break;
					}

				}

			}catch (Exception e) {
				// cancel closes the socket to unblock receive; that exception ends the loop, and
				// any other exception is printed and receiving goes on.
				if (udpSocket.isClosed()) {
					return;
				}
				e.printStackTrace();
			}
			
			
		}
		
	}
	/**
	 * 执行双机关机操作
	 * @param shudownReq 0:已经发送关机命令给primary监听端口(包含本机),1：断掉对端电源
	 */
	public void doClusterShutdown(Integer shudownReq,Inet4Address ip,Integer port,Boolean wait) throws IOException{
		// With wait, a 40-second countdown is shown on the last log line before the request is
		// sent; without it, the request goes out at once.
		if (wait) {
			int loop = 0;
			while (true) {
				// split drops trailing empty strings, so the last element is the last non-empty
				// log line, and all earlier lines are rebuilt unchanged.
				String[] contentArr = cmdTextArea.getText().split("\r\n");
				String content = "";
				for(int i=0;i<contentArr.length-1;i++){
					content+=contentArr[i]+"\r\n";
				}
				loop++;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				String lastContent = contentArr[contentArr.length-1];
				// On pass 1 the last line has no "40" timer text, so the timer for 39 is appended.
				// On pass 2 "39" is found and replaced by "38", and so on, until pass 40 turns "1"
				// into "0" and the loop ends.
				if(lastContent.contains(GuiLanguageTools.getResource("MSGBOX_SHUTDOWN_TIMER").replace("%1", String.valueOf((40-loop+1))))){
					content+=lastContent.replace(GuiLanguageTools.getResource("MSGBOX_SHUTDOWN_TIMER").replace("%1", String.valueOf((40-loop+1))), GuiLanguageTools.getResource("MSGBOX_SHUTDOWN_TIMER").replace("%1", String.valueOf((40-loop))))+"\r\n";
				}else{
					content+=lastContent+GuiLanguageTools.getResource("MSGBOX_SHUTDOWN_TIMER").replace("%1", String.valueOf((40-loop)))+"\r\n";
				}
				cmdTextArea.setText(content);
				if(loop>=40){
					break;
					
				}
			}
			// The header carries the current server's host id, and the request code goes in its
			// data field; only head.sizeof() bytes of the array are sent.
			ExternCommHead head = new ExternCommHead((short) 1,currentSrv.get_host_id());
			head.setData(shudownReq);
			byte [] arr = head.getBytes();
			DatagramPacket outputPacket=new DatagramPacket(arr,head.sizeof(),ip,port);
			udpSocket.send(outputPacket);
		}else{
			ExternCommHead head = new ExternCommHead((short) 1,currentSrv.get_host_id());
			head.setData(shudownReq);
			byte [] arr = head.getBytes();
			DatagramPacket outputPacket=new DatagramPacket(arr,head.sizeof(),ip,port);
			udpSocket.send(outputPacket);
		}
	}
	
	/**
	 * Returns null when every listed server has the current server's host id, including a list of
	 * one.
	 */
	private IOServer findOtherSrv(){
		for (IOServer ioServer : optSrvList) {
			if(!this.currentSrv.get_host_id().equals(ioServer.get_host_id())){
				return ioServer;
			}
		}
		return null;
	}
	/**
	 * Locking clears the typed code and disables the code field and both visible choices;
	 * unlocking enables all three again whatever the server states are.
	 */
	protected void nofity(boolean locked)
	{
		if(locked){
			tfCheckCode.setText("");
		}
		tfCheckCode.setEnabled(!locked);
		rb_single_node_opt.setEnabled(!locked);
		rb_cluster_nodes_opt.setEnabled(!locked);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == btnOK) {
			//exec multi-thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					excute();
				}
			}).start();

		} else if (obj == btnCancel) {
			cancel();
		}
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if(source == rb_cluster_nodes_opt && rb_cluster_nodes_opt.isSelected()){
			for(IOServer ioServer : optSrvList){
				if(null == ioServer || !ioServer.is_online() || !ioServer.get_logon_model().is_logon()){
					Dlg.showMessage(this,GuiLanguageTools.getResource("FSF_WIZARD_SEVER_NOT_ONLIN_OR_NOT_LOGIN"),
							new String[]{ioServer.getServerName()}, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
					break;
				}
			}
		}else if(source == rb_single_node_opt && rb_single_node_opt.isSelected()){
			if(null == currentSrv || !currentSrv.is_online()  || !currentSrv.get_logon_model().is_logon()){
				Dlg.showMessage(this,GuiLanguageTools.getResource("FSF_WIZARD_SEVER_NOT_ONLIN_OR_NOT_LOGIN"),
						new String[]{currentSrv.getServerName()}, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
				rb_single_node_opt.setSelected(false);
			}
		}
		// Runs for every item event, including deselection, so any change of choice invalidates
		// the code already typed.
		newCheckCode();
		
	}
	/**
	 * Closing the socket comes first so the blocked receive fails and the receiver sees isClosed;
	 * the closed flag then stops the ping and excute loops.
	 */
	private void cancel() {
		if (null != udpSocket) {
			udpSocket.close();
		}
		closed = true;
		destoryEvent();
		dispose();
	}
	
	public void pingUntuilReboot(IOServer server, JTextArea cmdTextArea) {
		BufferedReader in = null;
		Runtime r = Runtime.getRuntime();
		int pingTimes = 4;
		int timeOut = 4;
		// Server type 0 selects Windows ping syntax (-n count, -w timeout); any other type uses
		// "ping -w" followed by the address.
		boolean isWindows = server.get_server_type()==0;
		//显示返回结果是否为在线的标志
		boolean isOnLine = true;
		//发送关机命令成功
		cmdTextArea.append(GuiLanguageTools.getResource("TXT_REBOOT_SEND_CMD_TO_SERVER_SUCCESS").
			replace("%1", server.getServerName())+"\r\n");
		while(true){
			if(isOnLine){
				//正在关机
				cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_OPT_DOING").replace("%1", server.getServerName())
						+"\r\n");
				// isOnLine is overwritten for each address, so the result for the last address in
				// the vector decides whether another round runs; a failed exec keeps the previous
				// value.
				while(isOnLine){
					if(closed)
						return;
					//获取配置的IP地址
					Vector<String> ipVector=RoseSys.getIpAddressInCfgOrSysInfo(server);
					for(String ipAddress:ipVector){
						String pingCommand = "";
						if(isWindows){
							pingCommand = "ping " + ipAddress + " -n " + pingTimes + " -w " + timeOut;
						}else{
							pingCommand = "ping -w " + timeOut + " " + ipAddress;
						}
						Process p = null;
						try {
							p = r.exec(pingCommand);
							in = new BufferedReader(new InputStreamReader(p.getInputStream()));
							String line = null;
							int check_old = 0;
							int check_now = 0;
							// 读取ping命令的返回信息，统计有应答的行数
							while ((line = in.readLine()) != null) {
								check_now = getCheckResult(line);
								check_old += check_now;
							}
							// One or more reply lines counts as online; zero reply lines means
							// this address no longer answers.
							isOnLine = (check_old==0)?false:true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				//关机完成
				cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_OPT_DONE").replace("%1", server.getServerName())
						+"\r\n");
				//正在重启
				cmdTextArea.append(GuiLanguageTools.getResource("TXT_RESTART_OPT_DOING").replace("%1", server.getServerName())
						+"\r\n");
				//再等待重启
				boolean restart = false;
				// Restart is OR-ed across addresses, so one address that answers again is enough
				// to leave this loop.
				while(!restart){
					if(closed)
						return;
					Vector<String> ipVector=RoseSys.getIpAddressInCfgOrSysInfo(server);
					for(String ipAddress:ipVector){
						String pingCommand = "";
						if(isWindows){
							pingCommand = "ping " + ipAddress + " -n " + pingTimes + " -w " + timeOut;
						}else{
							pingCommand = "ping -w " + timeOut + " " + ipAddress;
						}
						try {
							Process p = r.exec(pingCommand);
							in = new BufferedReader(new InputStreamReader(p.getInputStream()));
							String line = null;
							int check_old = 0;
							int check_now = 0;
							// 读取ping命令的返回信息，统计有应答的行数
							while ((line = in.readLine()) != null) {
								check_now = getCheckResult(line);
								check_old += check_now;
							}
							restart = restart | ((check_old>0)?true:false);
						} catch (Exception e) {
							restart = restart | false;
							continue;
						}
					}
				}
				//重启完成
				cmdTextArea.append(GuiLanguageTools.getResource("TXT_RESTART_OPT_DONE").replace("%1", server.getServerName())
						+"\r\n");
			}
			break;
		}
		// in stays null if no ping ever ran, and the resulting exception is swallowed here along
		// with close errors.
		try {
			in.close();
		} catch (Exception e) {
			
		}
		
	}
	
	public void pingUntuilShutDown(IOServer server, JTextArea cmdTextArea,boolean showLog) {
		BufferedReader in = null;
		Runtime r = Runtime.getRuntime();
		int pingTimes = 4;
		int timeOut = 4;
		boolean isWindows = server.get_server_type()==0;
		//显示返回结果是否为在线的标志
		boolean isOnLine = true;
		if(showLog){
			//发送关机命令成功
			cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_SEND_CMD_TO_SERVER_SUCCESS").
				replace("%1", server.getServerName())+"\r\n");
			//正在关机
			cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_OPT_DOING").replace("%1", server.getServerName())
					+"\r\n");
		}
		// Polls until ping to the server's addresses stops giving replies; the closed check lets
		// cancel end the wait between rounds.
		while(isOnLine){
			if(closed)
				return;
			Vector<String> ipVector=RoseSys.getIpAddressInCfgOrSysInfo(server);
			for(String ipAddress:ipVector){
				String pingCommand = "";
				if(isWindows){
					pingCommand = "ping " + ipAddress + " -n " + pingTimes + " -w " + timeOut;
				}else{
					pingCommand = "ping -w " + timeOut + " " + ipAddress ;
				}
				Process p = null;
				try {
					p = r.exec(pingCommand);
					in = new BufferedReader(new InputStreamReader(p.getInputStream()));
					String line = null;
					int check_old = 0;
					int check_now = 0;
					// 读取ping命令的返回信息，统计有应答的行数
					while ((line = in.readLine()) != null) {
						check_now = getCheckResult(line);
						check_old += check_now;
					}
					isOnLine = (check_old==0)?false:true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(showLog){
			//关机完成
			cmdTextArea.append(GuiLanguageTools.getResource("TXT_SHUTDOWN_OPT_DONE").replace("%1", server.getServerName())
					+"\r\n");
		}
		try {
			in.close();
		} catch (Exception e) {
			
		}
		
	}
	
	
	/**
	 * Counts a line as a reply either when it matches Windows-style "1ms TTL=128"
	 * (case-insensitive) or when it contains lowercase "ttl=", as in "icmp_seq=1 ttl=64 time=0.04
	 * ms".
	 */
	private static int getCheckResult(String line) {
		Pattern pattern = Pattern.compile("(\\d+ms)(\\s+)(TTL=\\d+)", 
				Pattern.CASE_INSENSITIVE);
		Matcher matcher =pattern.matcher(line);
		if (matcher.find()||line.contains("ttl=")) {
			return 1;
		}
		return 0;
	}
   /**
    * Forwards every kind of document change, typing, deletion or setText, to the same check.
    */
   private class TFValueChangeListener implements DocumentListener {
   	  public void insertUpdate(DocumentEvent documentEvent) {
	      tfValueChange();
	  }
	  public void removeUpdate(DocumentEvent documentEvent) {
	      tfValueChange();
	  }
	  public void changedUpdate(DocumentEvent documentEvent) {
	      tfValueChange();
	  }
	}
   private void tfValueChange() {
		String tfValue = tfCheckCode.getText().trim();
		// While "none" is selected OK keeps its current state; otherwise it is enabled only when
		// the trimmed input equals checkCode, so "ab12 " matches the code "ab12".
		if (!this.rb_none_opt.isSelected())
		      this.btnOK.setEnabled((null != tfValue) && (RoseString.isEqual(tfValue, this.checkCode)));
  }
}
