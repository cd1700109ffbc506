/*
 * Lets a wizard step choose which server it targets: an existing server from a combo box, a new
 * server reached by host name or IP and port, or, when that radio button is shown, no server, in
 * which case excludeSrv stands in. initData fills the combo with servers whose type matches
 * excludeSrv and may hide the new-server inputs when a one-to-one HA pairing already exists.
 * checkDataValidity performs input-level checks; updateData then connects if needed, checks
 * version, job count and HA liveness, logs in, and only on full success stores the server in
 * selSrv for getServer. Connecting runs doConnect through RoseTools.executeAsyncMethod with a
 * ConnectServerParam that carries the inputs in and the result or error message out. A server not
 * yet managed is installed through the message center and recorded in GuiConfig.
 */
package wizard.config.ex;

import com.oblenia.msg.MsgCenterManager;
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
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;
import server.IOServerManager;

import struct.StructHAGroupInfo;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * Registers itself as item listener on its own three radio buttons so that the inputs matching the
 * chosen mode are enabled.
 */
abstract class PanelSetServer extends WizardStepPanel implements ItemListener
{
	private static final long	serialVersionUID	= 1L;
	private RLabel			lbDesc		= new RLabel();
	
	private JRadioButton	rbSelSrv		= new JRadioButton();
	private JLabel			lbForSrvList		= new JLabel();
	private JComboBox<RoseObject>	cmbSrvList	= new JComboBox<RoseObject>();

	private JRadioButton	rbNewSrv		= new JRadioButton();
	private JRadioButton	rbNoneSrv		= new JRadioButton();
	private JLabel			lbForSrvIp	= new JLabel();
	private RTextFieldForSun		tfSrvFlag	= new RTextFieldForSun();

	private JLabel			lbForSrvPort		= new JLabel();
	private RTextField2		tfPort		= new RTextField2();
	
	/**
	 * Server accepted by the last successful updateData; initData uses it to reselect the same
	 * object after refilling the combo, and checkRecoveryServerConflict tests it.
	 */
	private IOServer selSrv = null;
	/**
	 * Mapped by replaceOldServer to cluster align 0 when true and align 1 when false.
	 */
	private boolean selSourceSrv;
	private InterfWizardParent parent;
	/**
	 * The other side of the pairing: it filters the combo by server type, is rejected as a choice
	 * when host ids match, and is what getServer returns in none mode.
	 */
	private IOServer excludeSrv = null;

	/**
	 * Remembered so that the helpers that toggle the other inputs can restore the none button's
	 * visibility afterwards.
	 */
	boolean isShowRbNoneSrv = false;
    
	/**
	 * 
	 * @param parent
	 * @param index
	 * @param selSourceSrv 是否选择了源服务端：true：源服务端、false：目标服务端
	 */
	public PanelSetServer(InterfWizardParent parent, int index, boolean selSourceSrv, String desc)
	{
		super(parent, index);
		this.parent = parent;
		this.selSourceSrv = selSourceSrv;
		initComponents(desc);
		installComponents();
		// Hidden by default; only setNoneServerRadioButtonVisible can show it.
		this.rbNoneSrv.setVisible(false);
	}
	
	public void setNoneServerRadioButtonVisible(boolean visibled) {
		this.isShowRbNoneSrv = visibled;
		this.rbNoneSrv.setVisible(visibled);
	}
	
	public void setNoneServerSelMode() {
		this.rbNoneSrv.setSelected(true);
	}

	public void initData(List<IOServer> ioSrvList, IOServer excludeSrv)
	{
		// Restores the new-server inputs first so that a hide from an earlier call does not
		// persist; with a null list the combo is left as it was.
		recoverInputComponentToAddSrv();
		this.excludeSrv = excludeSrv;
		if(null != ioSrvList)
		{
			reset();
			// Defaults to the first matching entry unless the loop finds selSrv, compared by
			// object identity rather than by host id.
			int selIndex = 0;
			int srvCount = ioSrvList.size();
			IOServer ioSrv = null;
			
			for(int i= 0; i < srvCount; i++)
			{
				ioSrv = ioSrvList.get(i);
				// With a null excludeSrv every server is listed; otherwise only servers of the
				// same server type as excludeSrv are.
				if(null == excludeSrv || excludeSrv.get_server_type() == ioSrv.get_server_type())
				{
					cmbSrvList.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
					if(selSrv == ioSrv) {selIndex = cmbSrvList.getItemCount() - 1;}
				}
			}
			
			if( 0 != cmbSrvList.getItemCount())
			{
				cmbSrvList.setSelectedIndex(selIndex);		
			}
			else
			{
				// Nothing left after filtering, so switch to new-server mode and drop the old
				// selection.
				rbNewSrv.setSelected(true); 
				selSrv = null;
			}
			if (RoseConst.onlySupportOneCluster && null != excludeSrv && null != excludeSrv.get_model().get_ha_group_list() && excludeSrv.get_model().get_ha_group_list().size()>0)  {
				// ioSrv holds the last list element the loop visited, whether or not it passed the
				// type filter.
				if (null != ioSrv) {
					// 一对一关系不能再建new server模式
					// 注意: 这里是用两个服务器之间的一对一关系做为切入点的，如果没有ha建立起关系也不会从此入.
					Vector<StructHAGroupInfo> taggroup = ioSrv.get_model().get_ha_group_list();
					// That server is paired through exactly one HA group whose remote host is
					// excludeSrv, so the new-server inputs are hidden and select mode stays on.
					if (taggroup.size()==1 && taggroup.get(0).getRemoteHostID().equals(excludeSrv.get_host_id()))
						hideInputComponentToAddSrv();
				}
			}

		}
	}

	 private void recoverInputComponentToAddSrv() {
		dealInputComponentToAddSrv(true);
		rbSelSrv.setSelected(true);
		this.rbNoneSrv.setVisible(isShowRbNoneSrv);
	 }
	
	private void hideInputComponentToAddSrv() {
		dealInputComponentToAddSrv(false);
	}

	/**
	 * Within the ButtonGroup, setSelected(false) cannot clear a button, so only the call passing
	 * true changes the selection: true shows the new-server inputs and selects that mode, false
	 * hides them and selects rbSelSrv.
	 */
	private void dealInputComponentToAddSrv(boolean b) {
		rbSelSrv.setSelected(!b);
		rbNewSrv.setSelected(b);
		rbNewSrv.setVisible(b);
		lbForSrvIp.setVisible(b);
		tfSrvFlag.setVisible(b);
		lbForSrvPort.setVisible(b);
		tfPort.setVisible(b);
		this.rbNoneSrv.setVisible(isShowRbNoneSrv);
	}
	
	/**
	 * The name and port are only reset when new-server mode is active, restoring port text 7330
	 * and select mode; the combo is always emptied.
	 */
	private void reset() {
		if(rbNewSrv.isSelected()) { //只有当用户选择了手动建立服务端连接时才重置
			tfSrvFlag.setText("");
			tfPort.setText("7330");
			rbSelSrv.setSelected(true);
		}
		cmbSrvList.removeAllItems();
	}
	
	public void addServerToCombobox(IOServer ioSrv)
	{
		// Duplicates are detected by host id: the first item added is also selected, and later
		// ones are appended without changing the selection.
		int itemCount = cmbSrvList.getItemCount();
		if(0 == itemCount)
		{
			cmbSrvList.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			cmbSrvList.setSelectedIndex(0);
		}
		else
		{
			//如果待添加的item已经存在，那么就不再添加到列表中
			RoseObject item;
			for(int i=0; i<itemCount; i++)
			{
				item = cmbSrvList.getItemAt(i);
				if(RoseString.isEqual(ioSrv.get_host_id(), ((IOServer)item.tag_o).get_host_id()))
					return;
			}
			
			cmbSrvList.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
		}
	}
	
	public void removeServerFromCombobox(IOServer ioSrv)
	{
		// Scans from the end and removes only the first match found by host id. Example: with [A,
		// B, C] and B selected, removing B moves the selection to A, notifies the parent, then
		// removes B.
		int itemCount = cmbSrvList.getItemCount();
		if(0 == itemCount)
			return;
		
		RoseObject item;
		for(int i=itemCount-1; i>=0; i--)
		{
			item = cmbSrvList.getItemAt(i);
			if(RoseString.isEqual(ioSrv.get_host_id(), ((IOServer)item.tag_o).get_host_id()))
			{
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
	
	public boolean checkDataValidity(boolean showMsgBox)
	{
		if(rbSelSrv.isSelected())
		{
			if(RoseConst.onlySupportOneCluster && null != excludeSrv)  {
				// 先检查本实例服务端一对一关系不能再次建立一对一
				RoseObject obj = (RoseObject)cmbSrvList.getSelectedItem();
				if(obj!=null){
					IOServer ioSrv = (IOServer)obj.tag_o;
					// 已有关系
					Vector<StructHAGroupInfo> srcgroup = excludeSrv.get_model().get_ha_group_list();  // 待建的一方
					Vector<StructHAGroupInfo> taggroup = ioSrv.get_model().get_ha_group_list();  // 与待建的集群另一方建立关系
					// 注意实例里面ha_group_list可能是缓存里面上次残留下来的值
					if((srcgroup.size()==0 && taggroup.size()==0)
							|| (srcgroup.size()==1 && srcgroup.get(0).getRemoteHostID().equals(ioSrv.get_host_id())
							 && taggroup.size()==1 && taggroup.get(0).getRemoteHostID().equals(excludeSrv.get_host_id())))
						return true;
					else {
						if (showMsgBox)
							Dlg.showMessage(this, GuiLanguageTools.getResource("MSGBOX_TWO_SERVER_RELATIONSHIP_IS_UNMATCH"), 0, GuiLanguage.msgbox_title_error, 0);
						return false;
					}
				} else {
					return false;
				}
			}else if(RoseConst.isSupportUpdateEtcServer){
				IOServer ioSrv = null;
				RoseObject obj = (RoseObject)cmbSrvList.getSelectedItem(); //这已经得到了ioSrv对象，increase check
				if(obj != null)
				{
					//check communications ip 
					ioSrv = (IOServer)obj.tag_o;
					// A communication IP starting with "127" is rejected, and this message is
					// shown even when showMsgBox is false.
					if (ioSrv.get_sock_info().get_ip().startsWith("127")) {
						Dlg.showMessage(this, RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_COMMNICATION_IP_ERROR_TIP"),new String[]{ioSrv.get_sock_info().get_ip()}), 0, GuiLanguage.msgbox_title_error, 0);
						return false;
					}else{
						return true;
					}
				}else{
					return false;
				}
			}
			else
				return (null != cmbSrvList.getSelectedItem());
		}
		else if(rbNoneSrv.isSelected())
			return true;
		else
			return checkServerFlagAndPortValid(showMsgBox);
	}
	
	private boolean checkServerFlagAndPortValid(boolean showMsgBox)
	{
		// The name is trimmed before the emptiness test.
		String srvFlag = tfSrvFlag.getText().trim();
		if(RoseString.isNull(srvFlag) || RoseString.isNull(tfPort.getText()))
		{
			if(showMsgBox)
				Dlg.showMessage(this,
					GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy,
					0, GuiLanguage.msgbox_title_error, 0);
			
			return false;
		}
		
		return true;
	}
	
	/*
	 * 从列表中获取IOServer或连接新的服务端;
	 * 未登录时执行登录;
	 * 校验通过后将选择的IOServer保存到selSrv;
	 */
	public boolean updateData()
	{
		IOServer ioSrv = null;
		boolean isConnSrv = false;
		if(rbSelSrv.isSelected())
		{
			RoseObject obj = (RoseObject)cmbSrvList.getSelectedItem(); //这已经得到了ioSrv对象，increase check
			if(obj != null)
			{
				ioSrv = (IOServer)obj.tag_o;
			}
		}
		else 
		{
			if(rbNoneSrv.isSelected()) {
				return true;
			} else {
				// connectServer returns null after showing or logging its own error, which the
				// null check below turns into a false result.
				ioSrv = connectServer();
				//没有选择已有的服务端，那么这个服务端就是新创建的服务端
				isConnSrv = true;
				// A freshly connected server that already has HA groups is rejected unless its
				// host id equals excludeSrv's.
				if(RoseConst.onlySupportOneCluster && null != ioSrv && null != ioSrv.get_model().get_ha_group_list() && ioSrv.get_model().get_ha_group_list().size()>0) {
					if(null != excludeSrv && !RoseString.isEqual(ioSrv.get_host_id(), excludeSrv.get_host_id())) {
						Dlg.showMessage(this, GuiLanguageTools.getResource("MSGBOX_TWO_SERVER_RELATIONSHIP_IS_UNMATCH"), 0, GuiLanguage.msgbox_title_error, 0);
						tfSrvFlag.requestFocusInWindow();
						return false;
					} 
				}
			}
		}
		
		if(null == ioSrv)
			return false;	
		// Checks run in order: version, not excludeSrv itself, login, job limit (which needs
		// logged-in data), HA liveness; any failure leaves selSrv unchanged.
		if(!ioSrv.atLeastV60())
		{
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("VERSION_TOO_LOW"), 0);
			return false;
		}	
		if(null != excludeSrv && RoseString.isEqual(ioSrv.get_host_id(), excludeSrv.get_host_id()))
		{
			Dlg.showMessage(this,
					GuiLanguage.msgbox_install_server_failed,
					20481, GuiLanguage.msgbox_title_error, 0);
			return false;
		}

		if(!doLogin(ioSrv))
			return false;
		//登陆后再判断
		if(null != ioSrv.get_model().get_ha_job_list() && ioSrv.get_model().get_ha_job_list().size()>=RoseConst.APP_SERVICE_MAX_COUNT) {  
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_JOB_NUM_REACH_LIMIT"), 0);
			return false;
		}

		if(!ioSrv.get_model().is_ha_alive()){
			String errMsg = ioSrv.getServerName() + " " + GuiLanguageTools.getResource("TEXT_HA_ERROR");
            Dlg.showMessage(this, errMsg, 0, GuiLanguage.msgbox_title_error, 0);
            return false;
		}
		if(isConnSrv)
			responedAddNewServer(ioSrv);
		selSrv = ioSrv;
		return true;
	}
	
	/**
	 * 检测添加的服务端和被添加的服务端是否在同一个集群组内，如果不在同一个集群组
	 * 并且存在业务进行恢复配置，那么就向用户提醒备机恢复后会造成主备机配置冲突
	 * @param showTip 是否显示提示对话框
	 */
	public boolean checkRecoveryServerConflict(boolean showTip)
	{
		// Results: no conflict returns showTip; a conflict returns false when showTip is false or
		// the user does not confirm with reply 0, and true when they confirm.
		if(!isInSameGroup(selSrv) && isExistJob(selSrv))
		{
			if(!showTip)
				return false;
			
			int reply = Dlg.showConfirm(this, GuiLanguageTools.getResource("TXT_RECOVER_CONFIGURATION_MAY_CONFLICT"));
			if(reply != 0)
				return false;
		}
		return showTip;
	}
	
	private boolean isInSameGroup(IOServer ioSrv)
	{
		// A null argument or a null excludeSrv counts as not being in the same group.
		if(ioSrv != null && null != excludeSrv)
		{
			return RoseSys.isInSameGroup(ioSrv, excludeSrv);
		}
		else
			return false;
	}
	
	private boolean isExistJob(IOServer ioSrv)
	{
		if(RoseSys.isExsitJob(ioSrv))
			return true;
		
		return false;
	}
	
	private IOServer connectServer()
	{
		// After resolving the name and building the address, doConnect runs through
		// executeAsyncMethod, and param's result fields are read once the call returns.
		String srvFlag = tfSrvFlag.getText().trim();
		 // 获取对方服务端IP地址
    	String ip = parseServerFlag(srvFlag);   
    	if(null == ip)
    		return null;
		int port = Integer.parseInt(tfPort.getText().trim());
		// 连接服务端
    	SocketAddr sockAddr;
    	try
		{
			sockAddr = new SocketAddr(srvFlag, ip, port);
		}
    	catch (NumberFormatException e)
		{
    		GuiCenter.addErrorLog(true, 88);
			return null;
		}
    	
    	ConnectServerParam param = new ConnectServerParam();
    	param.ip = ip;
    	param.port = port;
    	param.sockAddr = sockAddr;
    	// The method is looked up by its string name "doConnect", so renaming doConnect breaks
    	// this call.
    	RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this),
    			this, "doConnect", param);
    	
		if(param.errMsg != null)
		{
			// msgType 2 selects the warning title and any other value the error title; errNo is
			// passed through to the dialog.
			Dlg.showMessage(this, param.errMsg, param.errNo,
					param.msgType == 2 ?  GuiLanguage.msgbox_title_warn : GuiLanguage.msgbox_title_error,
					param.msgType);
			
			return null;
		}
		
		return param.connectedSrv;
	}
	
	private String parseServerFlag(String srvFlag)
	{
		// A literal IP string is returned unchanged; anything else goes through
		// InetAddress.getByName, and a failed lookup shows a message and yields null.
		if(RoseTools.isValidIpString(srvFlag))
    		return srvFlag;
    	
    	// 解析主机名
    	InetAddress inet = null;
    	try
		{
			inet = InetAddress.getByName(srvFlag);
		}
		catch (UnknownHostException e)
		{
			Dlg.showMessage(this,
					GuiLanguage.msgbox_resolve_name_fail, 0,
					GuiLanguage.msgbox_title_message, 2);

			return null;
		}
		
		return inet.getHostAddress();
	}

	private void responedAddNewServer(IOServer ioSrv)
	{
		if(null == ioSrv)
			return;
		
		// The server is matched by identity; if absent it is appended, so its index equals the old
		// count. Example: with 2 items it lands at index 2 and is selected.
		int selIndex = -1;
		int count = cmbSrvList.getItemCount();
		for(int i = 0; i < count; i++)
		{
			if(cmbSrvList.getItemAt(i).tag_o == ioSrv)
			{
				selIndex = i;
				break;
			}
		}
		
		if(-1 == selIndex)
		{
			cmbSrvList.addItem(new RoseObject(ioSrv.getServerName(), ioSrv));
			selIndex = count;
		}
		
		cmbSrvList.setSelectedIndex(selIndex);
		rbSelSrv.setSelected(true);
	}

	/**
	 * Public because it is invoked reflectively by name; it fills param with either connectedSrv
	 * or errMsg, msgType and errNo.
	 */
	public void doConnect(ConnectServerParam param)
    {
    	MsgObject obj;
    	MsgOut out;
    	
    	obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, param.sockAddr);
    	out = MsgCenter.send_message(obj);
    	
    	int ret = out.get_result();	
    	if (out.is_successful())
    	{
    		IOServer tmpSrv = (IOServer)out.get_object();
    		// The test connection yields a temporary server object; if its host id is already
    		// managed, the temporary object is destroyed and the existing one is reused with the
    		// license-check flag cleared and its address updated.
    		IOServer ioSrv = IOServerManager.getInstance()._find_server_by_hostid(tmpSrv.get_host_id());
    		
    		IOServer changeNameSrv = null;
    		if (ioSrv != null)
    		{
    			tmpSrv.destroy(true);
        		// 服务端已经存在，强制把check_license_flag设为false
    			ioSrv.get_logon_model().set_check_license_flag(false);
    			sendConnectionIPChangedMessage(param, ioSrv);
    			
    			param.connectedSrv = ioSrv;
    			changeNameSrv = ioSrv;
    		}
    		else
    		{
    			manageServer(param, tmpSrv);
    			changeNameSrv = tmpSrv;
    		}
    		
    		// When RoseConst.isDefaultSetIPasAlise is set, the server alias is set to the connect
    		// IP through MsgCenterManager.threadFunction.
    		if (RoseConst.isDefaultSetIPasAlise)
			{
				MsgCenterManager.threadFunction(changeNameSrv, "setAlias",
						new Object[]{param.ip});
			}
    	}
	    else if(ret == 505)
	    {
	    	param.errMsg = GuiLanguage.msgbox_server_too_busy.tag_s;
			param.msgType = 2;
			param.errNo = 0;
	    }	
	    else if(ret == 500)
	    {
	    	param.errMsg = GuiLanguage.msgbox_server_not_support_ver.tag_s;
			param.msgType = 2;
			param.errNo = 0;
	    }
		else 
	    {
	    	String ErrorKey = SysTools.getErrorKey(ret); 
	    	String errMsg = RoseTools.toHexString(ret) + GuiLanguageTools.install_online_message_multi_language(ErrorKey) + GuiLanguage.msgbox_server_no_exist;
	    	param.errMsg = errMsg;
			param.msgType = 0;
			param.errNo = ret;
		}
    }
	
	private void sendConnectionIPChangedMessage(ConnectServerParam param, IOServer ioSrv)
	{
		// Announces the new IP and port for the server's io id, then persists them in GuiConfig
		// and commits.
		MsgObject obj  = new MsgObject(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE, this);
		obj.tag_i = ioSrv.get_server_io_id();
		obj.tag_s = param.ip;
		obj.tag_l = param.port;
		MsgCenter.send_message(obj);	
		GuiConfig.modifyServerInfo(ioSrv.get_host_id(), param.ip, param.port);	
		GuiConfig.commit();
	}
	
	private void manageServer(ConnectServerParam param, IOServer ioSrv)
	{
		MsgObject obj;
    	MsgOut out;
    	//添加服务器
		obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
		obj.tag_o = ioSrv;
		obj.tag_i = 1;	
		out = MsgCenter.send_message(obj);
		
		String serverName = ioSrv.getServerName();
		if(out.is_successful()) 
		{
			// When RoseConst.isReplicator is set, the connection is announced; otherwise the
			// server takes over a cluster host slot.
			if(RoseConst.isReplicator)
			{
				sendServerConnectedMsg(ioSrv);
			}
			else
			{
				replaceOldServer(ioSrv);
			}
			GuiCenter.addInformationLog(true, 50, 0, serverName, null);	// 安装启动完毕	
			// The server is inserted into GuiConfig only when its host id is not already stored
			// there.
			if(!GuiConfig.findServer(ioSrv.get_host_id()))  //只有这个数据库中没有这个服务器
			{
				GuiConfig.insertServer(serverName, ioSrv.get_host_id(), param.ip, param.port);
			    GuiConfig.commit();
			}
			param.connectedSrv = ioSrv;
		}
		else 
	    {
				int errNo = out.get_result();
				GuiCenter.addErrorLog(true, 49, errNo, serverName, null); //安装时发生错误

				param.errMsg = GuiLanguage.msgbox_install_server_failed.tag_s;
				param.msgType = 0;
				param.errNo = errNo;
		}
	}

	private void sendServerConnectedMsg(IOServer ioSrv)
	{	
        MsgObject obj = new MsgObject(SysMsg.MSG_NEW_CONNED_IOSRV, this);
        obj.tag_o = ioSrv;
        obj.tag_i = 1;
        MsgCenter.send_message(obj);
	}

	private void replaceOldServer(IOServer ioSrv)
	{
    	// Picks the slot by align: 0 for the source side and 1 for the target side.
    	ClusterHostServer cluHostSrv = getClusterHostServer(selSourceSrv ? 0 : 1);
    	if(null != cluHostSrv)
    	{
    		IOServer srv = cluHostSrv.getIoServer();
    		if(null != srv)
    		{
				// The slot's old server is removed and RoseSys.rmOldSrv returns the slot to reuse;
				// the stored host id is replaced so that later logins find the new one.
				cluHostSrv = RoseSys.rmOldSrv(srv, this);
	    	    //更新数据库中的设置，否则再次登录过程中容易出错
	    	    GuiConfig.replaceHostId(srv.get_host_id(), ioSrv.get_host_id());
    		}

    		cluHostSrv.setIoServer(ioSrv);
        	MsgObject obj = new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT, this);
        	obj.tag_o = cluHostSrv;
        	obj.tag_l = cluHostSrv.getAlign();
        	obj.tag_b = true;
        	// Attaches the new server to the slot and posts a message installing it into the
        	// cluster unit with the slot's align.
        	MsgCenter.post_message(obj);
    	}
	}

	/**
	 * Returns null unless a host manager exists for the current cluster and it holds exactly two
	 * servers. An empty slot wins at once; otherwise the last slot with a matching align is
	 * chosen. Example: [align0 with a server, align1 empty] with align 0 yields the empty align1
	 * slot.
	 */
	private static ClusterHostServer getClusterHostServer(int align)
	{
    	int clusterId = ClusterManager.getInstance().getClusterId();
    	ClusterHostManager hostMgr = RoseSys.getClusterHostManagerByCluSrvId(clusterId);
    	if(null == hostMgr)
    	{
    		  return null;
    	}
    	
    	Vector<ClusterHostServer> cluSrvs = hostMgr.getServerList();
    	if(cluSrvs.size() != 2) //双机
    	{
    		return null;
    	}
    	
    	ClusterHostServer hostSrv = null;
    	for(ClusterHostServer elem : cluSrvs)
    	{
    		if(elem.getIoServer() == null)
    		{
    			hostSrv = elem;
    			break;
    		}
    		else if(align == elem.getAlign())
    		{
    			hostSrv = elem;
    		}
    	}
    	
    	return hostSrv;	
	}

	protected boolean doLogin(IOServer ioSrv)
	{
	    // An already logged-on server skips the dialog.
	    if(ioSrv.get_logon_model().is_logon())
	    {
	    	return true;
	    }
	    
	    if(RoseConst.IS_OEM_DAHUA)
	    {
	    	DlgServerLogon dlg = 
	    			new DlgServerLogon(SwingUtilities.getWindowAncestor(this), null);
	    	dlg.setNeedCheckLicense(false, true);
	    	dlg.initialize(ioSrv);
	    	
	    	// This branch waits for an automatic login through the dialog's "awaitAutoLogin"
	    	// method, looked up by name, and succeeds if either the model or the dialog reports a
	    	// logon.
	    	RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this),
	    			dlg,
	    			"awaitAutoLogin",
	    			dlg,
	    			ioSrv);
	    	
	    	return ioSrv.get_logon_model().is_logon() || dlg.isLogonSucc(); 
	    }
	    else
	    {
	    	DlgServerLogon login = new DlgServerLogon(
	    			SwingUtilities.getWindowAncestor(this), null);
			login.initialize(ioSrv.get_server_io_id());
			login.setNeedCheckLicense(false, true);
			RoseTools.toCenter(login);
			// The dialog is centred and shown, and isLogonSucc is read after setVisible returns.
			login.setVisible(true);
			return login.isLogonSucc();	    	
	    }
	}
	
	public IOServer getServer()
	{
		// In none mode this returns excludeSrv; otherwise selSrv, which stays null until
		// updateData succeeds.
		return this.rbNoneSrv.isSelected() ? excludeSrv : selSrv;
	}
    
	private void initComponents(String desc)
	{
		lbDesc.setText(desc);
		lbDesc.setAutoscrolls(true);
		updateRadioButton(rbSelSrv, "RB_WIZARD_SELECT_SERVER");
		lbForSrvList.setText(GuiLanguageTools.getResource("LB_WIZARD_SERVER_NAME"));
		
		updateRadioButton(rbNewSrv, "RB_WIZARD_NEW_SERVER");
		updateRadioButton(rbNoneSrv, "TXT_NOT_SPECIFY_SERVER");
		lbForSrvIp.setText(GuiLanguageTools.getResource("LB_WIZARD_SERVER_NAME"));
		lbForSrvPort.setText(GuiLanguageTools.getResource("LB_WIZARD_SERVER_PORT"));
		// All three radio buttons share one ButtonGroup, so exactly one mode is selected at a
		// time.
		ButtonGroup btnGrp = new ButtonGroup();
		btnGrp.add(rbSelSrv);
		btnGrp.add(rbNewSrv);
		btnGrp.add(rbNoneSrv);
		cmbSrvList.setPreferredSize(new Dimension(150, 25));
		
		tfSrvFlag.setPreferredSize(new Dimension(150, 25));
		tfSrvFlag.addKeyListener(new KeyListener()
		{		
			@Override
			public void keyTyped(KeyEvent e)
			{
			}
			
			@Override
			public void keyReleased(KeyEvent e)
			{
			}
			
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Enter in the name field runs the same validation and updateData; when validation
				// fails, focus stays in the field.
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					dealEnterKeyPressedEvent();
				}				
			}
		});
		
		tfPort.setPreferredSize(new Dimension(150, 25));
		// The listener is already registered, so this fires itemStateChanged, which enables the
		// combo and disables the text fields.
		rbSelSrv.setSelected(true);
		tfPort.setDigtalInput();
		// The port field takes digits in 1025–65535, with 7330 as the third argument, matching the
		// text that reset restores.
		tfPort.setInputRange(1025, 65535, 7330);			// 设置端口范围
	}
	
	private void updateRadioButton(JRadioButton btn, String txtLanRes) {
		btn.addItemListener(this);
		btn.setText(GuiLanguageTools.getResource(txtLanRes));
	}
	
	private void dealEnterKeyPressedEvent()
	{
		if(checkDataValidity(true))
		{
			updateData();
		}
		else
		{
			tfSrvFlag.requestFocusInWindow();
		}		
	}

	private void installComponents()
	{
		// A gridwidth of 0 (REMAINDER) ends a row. Each label has width 1 with a 50-pixel left
		// inset and is followed by its field on the same row; the final empty label, with weights
		// 1 and 1, takes the spare space so the content stays at the top left.
		setLayout(new GridBagLayout());
		add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		add(rbSelSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		
        add (lbForSrvList, new GridBagConstraints (GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 0, 0), 0, 0));
        
		add (cmbSrvList, new GridBagConstraints (GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		add(rbNewSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
        
		add (lbForSrvIp, new GridBagConstraints (GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 0, 0), 0, 0));
		
		add (tfSrvFlag, new GridBagConstraints (GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
        add (lbForSrvPort, new GridBagConstraints (GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 50, 0, 0), 0, 0));
        
		add (tfPort, new GridBagConstraints (GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		add(rbNoneSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		
        add(new JLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));		
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		// Only the selected state of each button is acted on, so the deselection events of the
		// other buttons are ignored.
		if (source == rbSelSrv&&rbSelSrv.isSelected())
		{
			this.cmbSrvList.setEnabled(true);
			this.tfSrvFlag.setEnabled(false);
			this.tfPort.setEnabled(false);
		}
		else if (source == rbNewSrv && rbNewSrv.isSelected())
		{
			this.cmbSrvList.setEnabled(false);
			this.tfSrvFlag.setEnabled(true);
			this.tfPort.setEnabled(true);
			tfSrvFlag.requestFocus();
		}else if (source == rbNoneSrv && rbNoneSrv.isSelected()) {
			this.cmbSrvList.setEnabled(false);
			this.tfSrvFlag.setEnabled(false);
			this.tfPort.setEnabled(false);
		}
	}

	/**
	 * Carries inputs to doConnect and results back; a non-null errMsg marks failure, msgType 2
	 * means warning, and connectedSrv is set on success.
	 */
	private class ConnectServerParam
	{
		String ip;
		int port;
		SocketAddr sockAddr;
		IOServer connectedSrv;
		
		String errMsg;
		int errNo;
		int msgType;
	}
}
