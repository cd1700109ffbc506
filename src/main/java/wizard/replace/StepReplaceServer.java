/*
 * A wizard step that asks for the host and port of a server to replace the current one, connects
 * to it and hands it to the parent DlgReplace. initialize must run first, because it supplies the
 * cluster id and the active server. checkValid then resolves the typed host into the ip field.
 * doWork starts doConnect through RoseTools.executeAsyncMethod, then reads workResult; on success
 * it passes ioSrv to the parent. checkWorkResult logs in to the chosen server when needed, and
 * pressing Enter in a text field runs this whole sequence and advances the wizard.
 */
package wizard.replace;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import extend.comp.RLabel;

import gui.GuiCenter;
import gui.GuiConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JLabel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class StepReplaceServer extends StepPanel implements InterfaceKeyEvent
{
	private static final long serialVersionUID = 1L;

	private final Dimension PORT_TF_SIZE = new Dimension(50, 25);
	
	private final Dimension IP_TF_SIZE = new Dimension(150, 25);

	private RLabel taDes = new RLabel();
	
	private JLabel lbServerIP = new JLabel();
	
	private RTextField2 tfServerIP = new RTextField2();

	private JLabel lbPort = new JLabel();
	
	private RTextField2 tfPort = new RTextField2();

	//连接的目标服务器
	private IOServer ioSrv = null;
	//当前操作服务器
	private IOServer actSrv = null;
	//host地址
	private String ip = null;
	//集群ID
	private int clusterId;
	//执行结果
	private RoseObject workResult = null; 
	//父窗口 
	private DlgReplace parent = null;
	
	/**
	 * Order matters: field sizes and the port range are set first, then components are placed in
	 * the grid, then the language texts are installed on those components.
	 */
	public StepReplaceServer(int stepIndex, DlgReplace parent)
	{
		super(stepIndex);
		this.parent = parent;
		
		updateComponents();
		installComponents();
		loadLanguage();
	}
	
	/**
	 * 连接服务器，在独立线程中执行
	 * @param ip
	 * @param port
	 */
	public void doConnect(String ip, Integer port)
	{
		// A fresh result object on each call keeps an earlier outcome from leaking: tag_b marks
		// success, tag_i carries an error code and tag_o the message shown by doWork.
		workResult = new RoseObject();
		
		//连接到远程服务器
		SocketAddr sockAddr = new SocketAddr(ip, port);
		MsgObject msg = new MsgObject(SysMsg.MSG_TEST_SERVER, this, sockAddr);
		MsgOut result = MsgCenter.send_message(msg);
		if(result.is_successful())
		{
			IOServer tmpSrv = (IOServer)result.get_object();

			//服务器已经安装该服务器
			IOServer ioSrv = RoseSys.getServerByHostId(tmpSrv.get_host_id());
			if(null != ioSrv)
			{
				if(ioSrv.get_server_type() != actSrv.get_server_type())
				{
					workResult.tag_b = false;
					workResult.tag_i = 0;
					workResult.tag_o = GuiLanguageTools.getResource("MSG_TWO_SERVER_NOT_IN_SAME_PLATFORM");
				}
				else if(RoseSys.isInSameGroup(ioSrv, actSrv))
				{
					workResult.tag_b = false;
					workResult.tag_i = 0;
					workResult.tag_o = GuiLanguage.msgbox_two_server_is_smae_group;
				}
				else
				{
					// The freshly tested connection object is released because the already known
					// server is used instead.
					tmpSrv.destroy();
					this.ioSrv = ioSrv;
					workResult.tag_b = true;
				}
			}
			else
			{
				//安装该服务器
				msg = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
				msg.tag_o = tmpSrv;
				msg.tag_i = clusterId;
				result = MsgCenter.send_message(msg);
				if(!result.is_successful())
				{
					workResult.tag_b = false;
					workResult.tag_i = result.get_result();
					workResult.tag_o = GuiLanguage.msgbox_install_server_failed;
					
					GuiCenter.addErrorLog(true,
							          49,
					                  result.get_result(),
					                  tmpSrv.getServerName(),
					                  null);
				}
				else
				{
					
					// Even when the platform check below fails, the installed server stays in
					// ioSrv and is saved to the configuration.
					this.ioSrv = tmpSrv;
					//保存配置
					saveSrvConfig(tmpSrv);
					
					if(tmpSrv.get_server_type() != actSrv.get_server_type())
					{
						workResult.tag_b = false;
						workResult.tag_i = 0;
						workResult.tag_o = GuiLanguageTools.getResource("MSG_TWO_SERVER_NOT_IN_SAME_PLATFORM");
					}
					else
					{
						workResult.tag_b = true;
						
						if(RoseConst.isReplicator)
						{
							// In replicator mode, other listeners are told about the newly
							// connected server.
							tmpSrv.setCreateSrc(1);
							msg = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this);
							msg.tag_o = tmpSrv;
							MsgCenter.post_message(msg);
						}
					}
				}
			}
		}
		else
		{
			int ret = result.get_result();
			RoseObject msgObj;
			// A code of 505 shows the busy message with the code reset to 0, 500 keeps its code
			// with the version message, and any other code is reported as a missing server.
			if(ret == 505)
			{
				ret = 0;
				msgObj = GuiLanguage.msgbox_server_too_busy;
			}
			else if(ret == 500)
			{
				msgObj = GuiLanguage.msgbox_server_not_support_ver;
			}
			else
			{
				msgObj = GuiLanguage.msgbox_server_no_exist;
			}
			workResult.tag_b = false;
			workResult.tag_i = ret;
			workResult.tag_o = msgObj;
		}
	}
	
	/**
	 * 保存服务器配置信息
	 * @param ioSrv
	 */
	private void saveSrvConfig(IOServer ioSrv)
	{
		GuiConfig.insertServer(ioSrv);
		// commit is needed after insertServer so the new entry persists.
		GuiConfig.commit();
	}
	
	/**
	 * 初始化
	 */
	@Override
	public boolean initialize(RoseObject param)
	{
		// tag_i is the cluster id and tag_o the active server. doConnect reads actSrv, so this
		// must run before any connection attempt.
		clusterId = param.tag_i;
		actSrv = (IOServer)param.tag_o;
		setInitialized(true);
		return true;
	}
	
	/**
	 * 获得用于替换的服务器
	 */
	public IOServer getReplaceServer()
	{
		return ioSrv;
	}
	
	private void installComponents()
	{
		// A gridwidth of 0 (REMAINDER) makes the description, both text fields and the port field
		// end their rows. The labels take one cell each to the left of their fields.
		add(taDes, new GridBagConstraints(GridBagConstraints.RELATIVE,
										  GridBagConstraints.RELATIVE,
										  0,
										  1,
										  1.0,
										  0.0,
										  GridBagConstraints.WEST,
										  GridBagConstraints.HORIZONTAL,
										  new Insets(0, 0, 0, 0),
										  0,
										  0));
		
		add(lbServerIP, new GridBagConstraints(GridBagConstraints.RELATIVE,
				  GridBagConstraints.RELATIVE,
				  1,
				  1,
				  0.0,
				  0.0,
				  GridBagConstraints.WEST,
				  GridBagConstraints.NONE,
				  new Insets(10, 0, 0, 0),
				  0,
				  0));
		
		add(tfServerIP, new GridBagConstraints(GridBagConstraints.RELATIVE,
				  GridBagConstraints.RELATIVE,
				  0,
				  1,
				  0.0,
				  0.0,
				  GridBagConstraints.WEST,
				  GridBagConstraints.NONE,
				  new Insets(10, 5, 0, 0),
				  0,
				  0));
		
		// weighty 1.0 on this row takes all the spare vertical space, so the rows above stay
		// packed at the top.
		add(lbPort, new GridBagConstraints(GridBagConstraints.RELATIVE,
				  GridBagConstraints.RELATIVE,
				  1,
				  1,
				  0.0,
				  1.0,
				  GridBagConstraints.NORTHWEST,
				  GridBagConstraints.NONE,
				  new Insets(10, 0, 0, 0),
				  0,
				  0));
		
		add(tfPort, new GridBagConstraints(GridBagConstraints.RELATIVE,
				  GridBagConstraints.RELATIVE,
				  0,
				  1,
				  1.0,
				  0.0,
				  GridBagConstraints.NORTHWEST,
				  GridBagConstraints.NONE,
				  new Insets(10, 5, 0, 0),
				  0,
				  0));
	}

	private void updateComponents()
	{
		
		tfPort.setDigtalInput();
		tfPort.setMaximumSize(PORT_TF_SIZE);
		tfPort.setMinimumSize(PORT_TF_SIZE);
		tfPort.setPreferredSize(PORT_TF_SIZE);
		// Ports are limited to 1025–65535, with 7330 as the default; doWork uses the same 7330
		// when the field is empty.
		tfPort.setInputRange(1025, 65535, 7330);
		
		tfServerIP.setMaximumSize(IP_TF_SIZE);
		tfServerIP.setMinimumSize(IP_TF_SIZE);
		tfServerIP.setPreferredSize(IP_TF_SIZE);
		
		tfServerIP.requestFocusInWindow();
	}
	

	@Override
	protected void loadLanguage()
	{
		Object[][] list = {
				{taDes, "TXT_DES_REPLACE_ADD_SERVER"},
		    	{lbServerIP, "LB_REPLACE_SERVER"},
		    	{lbPort, "LB_REPLACE_PORT"}
			  };
		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public String getStepName()
	{
		return GuiLanguageTools.getResource("STR_REPLACE_SERVER");
	}

	@Override
	public boolean checkValid()
	{
		// The raw text is stored first; on success checkIpValid overwrites ip with the resolved
		// address that doWork uses.
		ip = tfServerIP.getText();
		if(RoseString.isNull(ip))
		{
			Dlg.showMessage(this, 
							   GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy, 
							   0, 
							   GuiLanguage.msgbox_title_error.toString(), 
							   0);
			tfServerIP.requestFocusInWindow();
			return false;
		}
		
		return checkIpValid();
	}

	@Override
	public void doWork()
	{
		// If the resolved address already belongs to the chosen server, there is no reconnect and
		// the previous work state stands.
		if(RoseSys.isIpBelongToServer(ip, ioSrv))
		{
			return;
		}
		
		// The parent's data is cleared before a new connection attempt.
		parent.clearData();
		
		int port = RoseString.isNull(tfPort.getText()) ? 7330 : Integer.parseInt(tfPort.getText());
		Object[] params = {ip, port};
		RoseTools.executeAsyncMethod(parent, this, "doConnect", params);
		
		// The step's success flag follows workResult.tag_b. On failure, the message and code set
		// by doConnect are shown, and the parent is not updated.
		setWorkSuccessfully(workResult.tag_b);
		if(!workResult.tag_b)
		{
			Dlg.showMessage(this, 
						   workResult.tag_o, 
						   workResult.tag_i, 
						   GuiLanguage.msgbox_title_error, 
						   0);
			return;
		}
		
		parent.setReplaceSrv(ioSrv);
	}

	@Override
	public void clearData()
	{
		
	}

	/**
	 * 检查执行结果，如果目标服务器未登录，先登录服务器
	 */
	@Override
	public boolean checkWorkResult()
	{
		// A chosen server that is not logged on gets a login attempt first; if the login fails,
		// the step result is false without consulting the base class.
		if(null != ioSrv && !ioSrv.get_logon_model().is_logon())
		{
			if(!RoseSys.doLogin(parent, ioSrv))
			{
				return false;
			}
		}
		return super.checkWorkResult();
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
		// Only Enter from one of the RTextField2 fields triggers the validate–work–advance
		// sequence.
		if(keyCode != KeyEvent.VK_ENTER) return;
		if(source instanceof RTextField2)
		{
			if(checkValid())
			{
				if(!RoseSys.isIpBelongToServer(ip, ioSrv))
				{
					parent.clearData();
					//工作执行结果
					setWorkSuccessfully(false);
					doWork();
				}
				else
				{
					// Same address as the server already chosen: the step is done without
					// reconnecting only when that server is on the same platform.
					setWorkSuccessfully(ioSrv.get_server_type() == actSrv.get_server_type());
				}
				if(checkWorkResult())
				{
					parent.doNext();
				}
			}
		}
	}
	
	/**
	 * 检查IP合法性
	 */
	private boolean checkIpValid()
	{
		InetAddress ia;
		try
		{
			// Resolution turns a host name into its numeric address text, so later comparisons
			// against a server's addresses use one form. A name that cannot be resolved beeps,
			// shows an error and selects the field text for correction.
			ia = InetAddress.getByName(ip);
			ip = ia.getHostAddress();
		}
		catch(UnknownHostException e)
		{
			Toolkit.getDefaultToolkit().beep();
			Dlg.showMessage(this, 
					GuiLanguage.msgbox_resolve_name_fail, 
					0,
					GuiLanguage.msgbox_title_error.toString(), 
					0);
			tfServerIP.requestFocusInWindow();
			tfServerIP.selectAll();
			return false;
		}
		return true;
	}
}
