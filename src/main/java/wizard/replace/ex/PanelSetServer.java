/*
 * Runs the wizard step that picks the server to work with, either from a combo box of known
 * servers or by connecting to a new host and port. initData fills the list, and
 * addServerToCombobox and removeServerFromCombobox keep it current, with both matching entries by
 * host id. When the wizard moves on, checkDataValidity checks the input and then updateData
 * resolves the server. On the new-server path updateData connects through connectServer, doConnect
 * and manageServer, then runs the same-host check, the logon and the HA-alive check. Only after
 * all of these succeed is the server stored in selSrv for getServer.
 */
package wizard.replace.ex;

import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTextFieldForSun;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;
import dialog.DlgServerLogon;

import extend.comp.RLabel;

import gui.GuiCenter;
import gui.GuiConfig;

import java.awt.Dimension;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.IOServer;
import server.IOServerManager;

import sys.RoseConst;
import sys.SysMsg;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * 右击复制服务器面板类
 */
public class PanelSetServer extends WizardStepPanel implements ItemListener
{
	/**
	 * @field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 *描述内容
	 */
	private RLabel lbDesc = new RLabel();
	/**
	 * 单选按钮 选择已有服务器
	 */
	private JRadioButton rbSelSrv = new JRadioButton();
	/**
	 * 标签 服务器列表
	 */
	private JLabel lbForSrvList = new JLabel();
	/**
	 * 下拉列表框 用于列出所有服务器
	 */
	private JComboBox<RoseObject> cmbSrvList = new JComboBox<RoseObject>();
	/**
	 * 单选按钮 新建服务器
	 */
	private JRadioButton rbNewSrv = new JRadioButton();
	/**
	 * 标签 服务器名称或 IP 地址
	 */
	private JLabel lbForSrvIp = new JLabel();
	/**
	 * 输入框 服务器名称或 IP 地址
	 */
	private RTextFieldForSun tfSrvFlag = new RTextFieldForSun();
	/**
	 * 标签 端口号 
	 */
	private JLabel lbForSrvPort = new JLabel();
	/**
	 * 端口输入框
	 */
	private RTextField2 tfPort = new RTextField2();
	/**
	 * 选择的服务器  
	 */
	private IOServer selSrv = null;
	/**
	 * 父窗口对象
	 */
	private InterfWizardParent parent;
	/**
	 * 拥有者集群服务器  
	 */
	private IOServer excludeSrv = null; 
	
	/**
	 * 构造方法
	 * @param parent				父窗口对象
	 * @param index					步骤索引
	 */
	public PanelSetServer(InterfWizardParent parent, int index)
	{
		// The description text must be set by initComponents before installComponents places the
		// label in the layout.
		super(parent,index);
		this.parent = parent;
		initComponents(GuiLanguageTools.getResource("TXT_DES_REPLACE_ADD_SERVER"));
		installComponents();
	}
	
	/**
	 * 初始化服务器列表，仅列出与集群拥有者类型相同的服务器。
	 * @param ioSrvList				服务器列表
	 * @param excludeSrv			集群拥有者
	 */
	public void initData(List<IOServer> ioSrvList,IOServer excludeSrv)
	{	
		// Stored before the null check, so the owner is kept even when no list is passed.
		this.excludeSrv = excludeSrv;
		
		if(null != ioSrvList)
		{
			// Clears the combo box, and resets the new-server inputs if that mode was active,
			// before the list is rebuilt.
			this.reset();
			int selIndex = 0;
			int srvCount = ioSrvList.size();
			for(int i = 0; i < srvCount; ++i)
			{
				IOServer ioSrv = ioSrvList.get(i);
				// Only servers whose type equals the owner's are offered; the others are skipped.
				if(ioSrv.get_server_type()==excludeSrv.get_server_type())
				{
					cmbSrvList.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
					// Compares by identity, so a server chosen on an earlier pass stays selected
					// after a refill; otherwise index 0 is used.
					if(this.selSrv == ioSrv)
						selIndex = cmbSrvList.getItemCount() - 1;
				}
			}
			if(cmbSrvList.getItemCount() != 0)
				cmbSrvList.setSelectedIndex(selIndex);
			else
			{
				// When no server matches, the panel switches to new-server mode and forgets any
				// earlier choice.
				rbNewSrv.setSelected(true);
				selSrv = null;
			}
		}
	}
	
	/**
	 *重置
	 */
	private void reset()
	{
		// Clears the typed host, restores the port default that setInputRange also uses, and
		// switches back to select mode, but only when new-server mode was active.
		if(rbNewSrv.isSelected())
		{
			tfSrvFlag.setText("");
			tfPort.setText("7330");
			rbSelSrv.setSelected(true);
		}
		cmbSrvList.removeAllItems();
	}
	
	/**
	 * 向服务器列表中追加一个元素
	 * @param ioSrv			需要添加的服务器信息
	 */
	public void addServerToCombobox(IOServer ioSrv)
	{
		int itemCount = cmbSrvList.getItemCount();
		// The first item added to an empty list is also selected, so the list never shows items
		// with nothing chosen.
		if(0 == itemCount)
		{
			cmbSrvList.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			cmbSrvList.setSelectedIndex(0);
		}
		else
		{
			// Entries are matched by host id, not identity, so a second object for the same host
			// is not added again.
			for(int i = 0; i < itemCount; ++i)
			{
				RoseObject item = cmbSrvList.getItemAt(i);
				if(RoseString.isEqual(ioSrv.get_host_id(), ((IOServer)item.tag_o).get_host_id()))
					return;				
			}
			cmbSrvList.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
		}
	}
	
	/**
	 *从选择界面中去除一个列表元素
	 *@param ioSrv			需要移除的服务器对象
	 */
	public void removeServerFromCombobox(IOServer ioSrv)
	{
		int itemCount = cmbSrvList.getItemCount();
		if(0 == itemCount)
			return;
		// Scans from the end, and stops at the first entry with a matching host id.
		for(int i = itemCount - 1; i >= 0; --i)
		{
			RoseObject item = cmbSrvList.getItemAt(i);
			if(RoseString.isEqual(ioSrv.get_host_id(), ((IOServer)item.tag_o).get_host_id()))
			{
				// If the removed entry is selected, selection moves to index 0 and the parent is
				// told the step's content changed, before the item is removed.
				if(cmbSrvList.getSelectedIndex() == i)
				{
					cmbSrvList.setSelectedIndex(0);
					parent.contentDataChanged(this);
				}
				cmbSrvList.removeItemAt(i);
				return;
			}
		}
	}
	
	/**
	 * 实现父类方法。
	 */
	public boolean checkDataValidity(boolean showMsgBox)
	{
		// In select mode the step is valid as soon as any entry is selected, and no message is
		// shown.
		if (this.rbSelSrv.isSelected())
			return this.cmbSrvList.getSelectedItem() != null;
		
		return checkServerFlagAndPortValid(showMsgBox);
	}

	/**
	 * 服务器主机标识，端口等检测
	 */
	private boolean checkServerFlagAndPortValid(boolean showMsgBox)
	{
		String srvFlag = this.tfSrvFlag.getText().trim();
		// The host is trimmed before the empty check but the port is not; the port field's range
		// is enforced by setInputRange.
		if(RoseString.isNull(srvFlag) || RoseString.isNull(this.tfPort.getText()))
		{
			if (showMsgBox) Dlg.showMessage(this, GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy,
					JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * 实现父类方法
	 */
	public boolean updateData()
	{
		IOServer ioSrv = null; 
		boolean isConnSrv = false;
		// Select mode uses the combo entry as it stands; new-server mode makes a connection, which
		// can prompt or show errors on the way.
		if(this.rbSelSrv.isSelected())
		{
			RoseObject obj = (RoseObject)this.cmbSrvList.getSelectedItem();
			if(obj != null)
				ioSrv = (IOServer)obj.tag_o;
		}
		else			// 连接服务器
		{
			ioSrv = this.connectServer();
			isConnSrv = true;
			// When RoseConst.onlySupportOneCluster is set, a newly connected server that already
			// has HA groups is rejected and focus returns to the host field.
			if ( RoseConst.onlySupportOneCluster && ioSrv != null && ioSrv.get_model().get_ha_group_list().size() > 0 ){
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSGBOX_TWO_SERVER_RELATIONSHIP_IS_UNMATCH"),
						JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
				tfSrvFlag.requestFocusInWindow();
				return false;
			}
		}
		
		if(null == ioSrv)
			return false;
		
		// The chosen server may not be the owner itself; hosts are compared by host id.
		if ( excludeSrv != null && RoseString.isEqual(ioSrv.get_host_id(), excludeSrv.get_host_id()) ) 
		{
			Dlg.showMessage(this, GuiLanguage.msgbox_install_server_failed,
					20481, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			return false;
		}		
		
		// A server that is already logged on passes straight through; otherwise the logon dialog
		// decides.
		if(!this.doLogin(ioSrv))
			return false;
		
		// Check ioSrv is ha ready.
		if (!ioSrv.get_model().is_ha_alive()) {
			// A server whose model does not report HA alive is rejected after logon, and its name
			// heads the error message.
			String errMsg = ioSrv.getServerName() + " " +GuiLanguageTools.getResource("TEXT_HA_ERROR");
			Dlg.showMessage(this, errMsg,
					0, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// 将新连接的服务器加入列表并选中
		if(isConnSrv)
			responedAddNewServer(ioSrv);
		// selSrv is set only here, so getServer returns a server only after every check above has
		// passed.
		this.selSrv = ioSrv;
		return true;
	}
	
	/**
	 *仅连接一个 IOServer 用于服务器组的安装(集群/HA/SAN 等)，并不用于工作组的连接
	 */
	private IOServer connectServer()
	{
		String srvFlag = this.tfSrvFlag.getText().trim();
		// A null result means resolution failed, and parseServerFlag has already shown the
		// message.
		String ip = parseServerFlag(srvFlag);
		if(null == ip)
			return null;
		// The port text is parsed again here; the field is limited to digits in the range
		// 1025–65535.
		int port = Integer.parseInt(this.tfPort.getText().trim());
		SocketAddr sockAddr = null;
		try
		{
			// The SocketAddr keeps both the typed text and the resolved IP.
			sockAddr = new SocketAddr(srvFlag, ip, port);
		}
		catch(NumberFormatException e)
		{
			GuiCenter.addErrorLog(true, 88);//IO服务器IP地址非法
			return null;
		}
		ConnectServerParam param = new ConnectServerParam();
		param.ip = ip;
		param.port = port;
		param.sockAddr = sockAddr;
		// doConnect is called by name through RoseTools.executeAsyncMethod, and its outcome is
		// read back from param once that call returns.
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this), 
				this, "doConnect", param);
		// Messages with a warning type get the warning title and all others get the error title;
		// for example a busy server (result 505) shows a warning.
		if(param.errMsg != null)
		{
			Dlg.showMessage(this, param.errMsg,
					param.errNo, param.msgType == JOptionPane.WARNING_MESSAGE?GuiLanguage.msgbox_title_warn:GuiLanguage.msgbox_title_error, param.msgType);
			return null;
		}
		return param.connectedSrv;
	}
	
	/**
	 * 解析服务器地址
	 */
	private String parseServerFlag(String srvFlag)
	{
		// A literal IP is used as typed; anything else goes through a DNS lookup, which can block.
		if(RoseTools.isValidIpString(srvFlag))
			return srvFlag;
		
		InetAddress inet;
		try
		{
			inet = InetAddress.getByName(srvFlag);
		}
		catch (UnknownHostException e)
		{
			Dlg.showMessage(this, GuiLanguage.msgbox_resolve_name_fail,
					JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_message, JOptionPane.WARNING_MESSAGE);
			return null;
		}
		return inet.getHostAddress();
	}
	
	/**
	 * 增加一台新服务器
	 */
	private void responedAddNewServer(IOServer ioSrv)
	{
		if(null == ioSrv)
			return;
		int selIndex = -1;
		int count = cmbSrvList.getItemCount();
		for(int i = 0; i < count; ++i)
		{
			// Matches by identity, because doConnect may return a server object the manager
			// already holds.
			if(this.cmbSrvList.getItemAt(i).tag_o == ioSrv)
			{
				selIndex = i;
				break;
			}
		}
		if(-1 == selIndex)
		{
			cmbSrvList.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			// A newly appended item lands at the old count, for example index 3 when the list had
			// 3 entries.
			selIndex = count;
		}
		cmbSrvList.setSelectedIndex(selIndex);
		// Selecting the select-mode radio button fires itemStateChanged, which disables the host
		// and port fields.
		rbSelSrv.setSelected(true);
	}
	/**
	 * 连接参数
	 *
	 */
	private class ConnectServerParam
	{
		/**
		 * ip, port and sockAddr are inputs to doConnect; connectedSrv is set on success, and
		 * errMsg, errNo and msgType on failure.
		 */
		String ip;
		int port;
		SocketAddr sockAddr;
		IOServer connectedSrv;
		String errMsg;
		int errNo;
		int msgType;
	}
	/**
	 * 连接一个 IO服务器。 
	 */
	public void doConnect(ConnectServerParam param)
	{
		// Sends a test-server message to the address, and on success the reply carries a temporary
		// IOServer.
		MsgObject obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, param.sockAddr);
		MsgOut out = MsgCenter.send_message(obj);
		int ret = out.get_result();
		if(out.is_successful())
		{
			IOServer tmpSrv = (IOServer)out.get_object();
			// If the manager already knows this host id, the temporary object is destroyed and the
			// known server is reused with its address updated; otherwise the new server is
			// installed.
			IOServer ioSrv = IOServerManager.getInstance()._find_server_by_hostid(tmpSrv.get_host_id());
			if(ioSrv != null)
			{
				tmpSrv.destroy(true);
				sendConnectionIPChangedMessage(param,ioSrv);
				param.connectedSrv = ioSrv;
			}
			else
				manageServer(param,tmpSrv);
		}
		else
		{
			// Result 505 gets the busy warning with errNo 0; every other failure builds an error
			// message from the hex code and a localized text for it.
			if(ret == 505)
			{
				param.errMsg = GuiLanguage.msgbox_server_too_busy.tag_s;
				param.msgType = JOptionPane.WARNING_MESSAGE;
				param.errNo = 0;
			}
			else
			{
				String ErrorKey = SysTools.getErrorKey(ret);
				String errMsg = RoseTools.toHexString(ret) + GuiLanguageTools.install_online_message_multi_language(ErrorKey) + GuiLanguage.msgbox_server_no_exist;
				param.errMsg = errMsg;
				param.msgType = JOptionPane.ERROR_MESSAGE;
				param.errNo = ret;
			}
		}
	}
	
	/**
	 * 发送修改IP 的消息
	 */
	private void sendConnectionIPChangedMessage(ConnectServerParam param,IOServer ioSrv) {
		// Tells the rest of the system about the new IP and port for the server's io id, then
		// saves them in GuiConfig and commits.
		MsgObject obj = new MsgObject(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE,this);
		obj.tag_i = ioSrv.get_server_io_id();
		obj.tag_s = param.ip;
		obj.tag_l = param.port;
		MsgCenter.send_message(obj);
		GuiConfig.modifyServerInfo(ioSrv.get_host_id(),param.ip,param.port);
		GuiConfig.commit();
	}
	/**
	 * 将新连接上的信息同步到配置文件中
	 */
	private void manageServer(ConnectServerParam param,IOServer ioSrv)
	{
		// Asks for the server to be installed; success sends the connected message, logs it and
		// adds the host to GuiConfig if it is not already there.
		MsgObject obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
		obj.tag_o = ioSrv;
		obj.tag_i = 1;
		MsgOut out = MsgCenter.send_message(obj);
		
		String serverName = ioSrv.getServerName();
		if(out.is_successful() == true)
		{
			sendServerConnectedMsg(ioSrv);
			GuiCenter.addInformationLog(true, 50,0,serverName, null);
			// Only hosts not yet in the config are inserted, so reconnecting does not add
			// duplicate entries.
			if(!GuiConfig.findServer(ioSrv.get_host_id()))
			{
				GuiConfig.insertServer(serverName, ioSrv.get_host_id(),param.ip,param.port);
				GuiConfig.commit();
			}
			param.connectedSrv = ioSrv;
		}
		else
		{
			// On failure the install result becomes errNo, and connectServer shows it through
			// param.
			int errNo = out.get_result();
			GuiCenter.addErrorLog(true, 49, errNo, serverName, null);
			param.errMsg = GuiLanguage.msgbox_install_server_failed.tag_s;
			param.msgType = JOptionPane.ERROR_MESSAGE;
			param.errNo = errNo;
		}
	}
	/**
	 * 设置服务器
	 */
	private void sendServerConnectedMsg(IOServer ioSrv)
	{
		MsgObject obj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this);
		obj.tag_o = ioSrv;
		obj.tag_i = 1;
		MsgCenter.send_message(obj);
	}
	
	/**
	 * 服务器登陆对话框
	 */
	protected boolean doLogin(IOServer ioSrv)                                               //执行登陆
	{
		if(ioSrv.get_logon_model().is_logon())
			return true;
		// A modal logon dialog for this server's io id; the method returns whether the logon
		// succeeded once the dialog closes.
		DlgServerLogon login = new DlgServerLogon(SwingUtilities.getWindowAncestor(this), null);
		login.initialize(ioSrv.get_server_io_id());
		login.setNeedCheckLicense(false,true);
		RoseTools.toCenter(login);
		login.setVisible(true);
		return login.isLogonSucc();
	}
	
	public IOServer getServer(){		
		return selSrv;
	}
	
	public String getStepName()
	{
		return GuiLanguageTools.getResource("STR_REPLACE_SERVER");
	}
	
	public String getStepTitle()
	{
		return GuiLanguageTools.getResource("STR_REPLACE_SERVER");
	}
	
	/**
	 * 设置内容并初始化组件
	 * @param desc
	 */
	private void initComponents(String desc)
	{
		this.lbDesc.setText(desc);
		this.lbDesc.setAutoscrolls(true);
		
		this.rbSelSrv.setText(GuiLanguageTools.getResource("RB_WIZARD_SELECT_SERVER"));
		this.lbForSrvList.setText(GuiLanguageTools.getResource("LB_WIZARD_SERVER_NAME"));
		this.rbNewSrv.setText(GuiLanguageTools.getResource("RB_WIZARD_NEW_SERVER"));
		this.lbForSrvIp.setText(GuiLanguageTools.getResource("LB_REPLACE_SERVER"));
		this.lbForSrvPort.setText(GuiLanguageTools.getResource("LB_REPLACE_PORT"));
		
		// The button group makes the two modes mutually exclusive.
		ButtonGroup btnGrp = new ButtonGroup();
		btnGrp.add(this.rbSelSrv);
		btnGrp.add(this.rbNewSrv);
		
		// One listener on rbSelSrv is enough, because switching either grouped button changes
		// rbSelSrv's state.
		this.rbSelSrv.addItemListener(this);
		this.cmbSrvList.setPreferredSize(new Dimension(150, 25));
		this.tfSrvFlag.setPreferredSize(new Dimension(150,25));
		// Enter in the host field validates and then runs updateData, the same path the wizard
		// uses.
		this.tfSrvFlag.addKeyListener(new KeyListener(){

			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_ENTER)
					dealEnterKeyPressedEvent();
			}

			public void keyReleased(KeyEvent e)
			{}

			public void keyTyped(KeyEvent e)
			{}			
		});
		
		this.tfPort.setPreferredSize(new Dimension(150, 25));
		
		// Selecting after the listener is attached fires itemStateChanged, so the panel opens with
		// the host and port fields disabled.
		this.rbSelSrv.setSelected(true);
		this.tfPort.setDigtalInput();
		// Ports are limited to 1025–65535 with a default of 7330, the same default that reset
		// restores.
		this.tfPort.setInputRange(1025, 65535, 7330);
	}
	
	/**
	 * 从该对话框可见以来就都可以支持回车键。
	 */
	private void dealEnterKeyPressedEvent()
	{
		// Invalid input has already shown its message, so focus just returns to the host field.
		if(checkDataValidity(true))
			updateData();
		else
			this.tfSrvFlag.requestFocusInWindow();
	}
	
	/**
	 * 设置GUI
	 */
	private void installComponents()
	{
		this.setLayout(new GridBagLayout());
		
		// A gridwidth of 0 (REMAINDER) ends the row, so the description, each radio button and
		// each input get their own rows, with the labels before them.
		this.add(this.lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
		
		this.add(this.rbSelSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		this.add(this.lbForSrvList, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 50, 0, 0), 0, 0));
		
		this.add(this.cmbSrvList, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		this.add(this.rbNewSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		this.add(this.lbForSrvIp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 50, 0, 0), 0, 0));
		
		this.add(this.tfSrvFlag, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		this.add(this.lbForSrvPort, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 50, 0, 0), 0, 0));
		// Only the last cell has weight 1, so it takes all spare space and keeps the form in the
		// top-left corner.
		this.add(this.tfPort, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * 根据单选按钮切换服务器列表与输入框的可用状态
	 */
	public void itemStateChanged(ItemEvent e)
	{
		boolean isSelExistSrv = this.rbSelSrv.isSelected();
		this.cmbSrvList.setEnabled(isSelExistSrv);
		this.tfSrvFlag.setEnabled(!isSelExistSrv);
		this.tfPort.setEnabled(!isSelExistSrv);
		// Focus moves to the host field only when new-server mode enables it.
		if(this.tfSrvFlag.isEnabled())
			this.tfSrvFlag.requestFocus();
	}
}
