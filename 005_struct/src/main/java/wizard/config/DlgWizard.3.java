package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;
import gui.GuiMain;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;
import msg.MsgClient;
import server.IOServer;
import struct.StructDelHAGroup;
import struct.StructHAGroupInfo;
import struct.struct_client_login;
import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * Multi-step configuration dialog that moves between step panels held in pl_swap by index. Each
 * step's position in pl_swap is the same as its step number, so the numbers in the navigation code
 * must match the order in which the panels are added.
 */
public class DlgWizard
extends JDialog implements Runnable, MsgClient, InterfWizardParent,InterfaceHelpOnline, InterfaceKeyEvent,IResMonConfigHelper
{

	private int currentStepIndex = -1;
	private boolean isRemoteWizard = false;
	private boolean isNeedRmtCnnConf = false;			// 远程向导是否需要网络连接设置步骤
	private boolean isNeedDeleteGroup = false;
	PanelVerifyLicense  pl_verify_license = new PanelVerifyLicense(this,3);
	PanelSelectJobType pl_select_job_type = new PanelSelectJobType(this,6);
	PanelActiveIp           pl_active_ip           = new PanelActiveIp(this,9);
	PanelArbitralDisk       plArbitral       = new PanelArbitralDisk(this,10);
	panelShareDisk           pl_res_disk           = new panelShareDisk(this,11,plArbitral);
	boolean createPrivateNet = false;							// 是否需要建双机私网

	int lastArriveStep = -1;

	private int jobType = -1;

	private struct_client_login host1 = new struct_client_login();
	private struct_client_login host2 = new struct_client_login();

	boolean isServerLogon1 = false;
	boolean isServerLogon2 = false;
	int activeServerID = 0;
	int standbyServerID = 0;

	private StructHAGroupInfo haGroupInfo = null;	// 双机组信息
	private HashMap<Integer,StructHAGroupInfo> haGroups = new HashMap<Integer,StructHAGroupInfo>();
	private int clusterId = -1;
	JPanel pl_swap = new JPanel();
	
	/**
	 * Returns the index of the step to show after Next (isNext true) or Back, or -1 to stay on the
	 * current step. On Next, the current panel's config must validate first. If it fails, nothing
	 * moves. A -1 result also means no panel is initialised and no earlier page is marked as
	 * reached.
	 */
	private int getShouldDisplayPanelStep(boolean isNext)
	{
		int stepIndex = -1;
		if (isNext && !dealFinishStepPanelConfig(this.currentStepIndex, true, true))
			return -1;
		switch (this.currentStepIndex)
		{
		case 0: // 欢迎界面
		{
			if (isNext)
			{
				stepIndex = 1;		// 跳转到高可用检测界面
			}
		}
			break;
		case 1: // 高可用检测界面
		{
			if (isNext)
			{
				// 以单机模式配置远程主机
				stepIndex = 2;
				if (isRemoteWizard && RoseConst.isSingleHostRemote)
				{
					// In single-host remote mode, only the active server is checked, so both
					// arguments are activeServerID.
					if (this.needCheckLicense(activeServerID, activeServerID))
					{
						this.pl_verify_license.setServerInfo(true, isServerLogon1, host1);
						stepIndex = 3;
					}
					else
					{
						// When no license check is needed, step 3 is removed so that it does not
						// appear in the step list.
						removeInvalidStep(3);
						stepIndex = 5;
					}
				}
			}
			else
			{
				stepIndex = 0;
			}
		}
			break;
		case 2: // 选择主主机备用主机界面
		{
			if (isNext)
			{
				if (this.needCheckLicense(activeServerID, this.standbyServerID))
				{
					this.pl_verify_license.setServerInfo(true, isServerLogon1, host1);
					this.pl_verify_license.setServerInfo(false, isServerLogon2, host2);
					stepIndex = 3;
				}
				else
				{
					removeInvalidStep(3);
					stepIndex = 4; // 跳转到创建主备机私网界面
					// 支持模拟测试，远程操作隐藏私网
					if (activeServerID == standbyServerID && !isRemoteWizard)
					{
						stepIndex = 6; // 跳转到选择作业类型界面
					}
				}
			}
			else
			{
				stepIndex = 1;
			}
		}
			break;
		case 3: // 许可证校验界面
		{
			if (isNext)
			{
				stepIndex = 4; // 跳转到创建主备机私网界面
				// 支持模拟测试，远程操作隐藏私网
				if (activeServerID == standbyServerID && !isRemoteWizard)
				{
					stepIndex = 6; // 跳转到选择作业类型界面
				}
			}
			else
			{
				stepIndex = 2;
				// Back from license check has to mirror the forward route: in single-host remote
				// mode step 1 led straight to 3, so Back returns to 1, not 2.
				if (isRemoteWizard && RoseConst.isSingleHostRemote)
				{
					stepIndex = 1;
				}
			}
		}
			break;
		case 4: // 创建主备机私网界面
		{
			if (isNext)
			{
				stepIndex = 6; // 跳转到选择作业类型界面
			}
			else
			{
				stepIndex = 2;
			}
		}
			break;
		case 5: // 资源检测界面 单机
		{
			if (isNext)
			{
				stepIndex = 6; // 跳转到选择作业类型界面
			}
			else
			{
				stepIndex = 2;
				if (isRemoteWizard)
				{
					stepIndex = 1;
				}
			}
		}
			break;
		case 6: // 选择作业类型界面
		{
			if (isNext)
			{
				stepIndex = 7; // 跳转到负载均衡界面
				
				// These checks are in priority order, and each break ends the case early. Without
				// job-connect support, the remote and single-host routes are never taken.
				if(!RoseConst.isSupportJobConnect)
				{
					stepIndex = 9;  // 选地址
					
					break;
				}
				
				if(isRemoteWizard)
				{
					stepIndex = 8; // 远程连接

					break; 
				}
				
				if (activeServerID == this.standbyServerID)
				{
					stepIndex = 9; // 跳转到选择地址配置界面
					break;
				}
			}
			else
			{
				stepIndex = 5;
				if (activeServerID == this.standbyServerID && !isRemoteWizard)
				{
					stepIndex = 2; // 跳转到选择主备机界面
					break;
				}
			}
		}
			break;
		case 7: // 负载均衡界面
		{
			if (isNext)
			{
				// Job type 10 goes straight to step 12. procLoadBalance first marks the address
				// and disk steps as reached, so they count as done even though they are skipped.
				if (10 == this.jobType)
				{
					procLoadBalance();
					stepIndex = 12;
				}
				else
				{
					stepIndex = 9; // 跳转到选择地址配置界面
				}
			}
			else
			{
				stepIndex = 6; // 跳转到选择作业类型界面
				if (this.createPrivateNet)
					stepIndex = 4; // 跳转到创建主备机私网界面
			}
		}
			break;
		case 8: // 远程连接设置步骤
		{
			if (isNext)
			{
				stepIndex = 17; // 跳转到网络连接设置界面
				// A remote wizard that needs no connection setup skips step 17 and goes straight
				// to address selection.
				if(!isNeedRmtCnnConf) // 在本机则不需要设置连接方式
					stepIndex = 9;
			}
			else
			{
				stepIndex = 6; // 跳转到选择作业类型界面
			}
		}
			break;
		case 9: // 选择地址配置界面
		{
			if (isNext)
			{
				if (!isRemoteWizard)
				{
					stepIndex = this.getNextStepIndexOfActiveIP();
				}
				else
				{
					stepIndex = 18; // 跳转到启动模式选择界面
				}
			}
			else
			{
				// Back from address selection mirrors the forward branches of step 6 in the same
				// order, so Back returns to whichever step led here.
				stepIndex = 7; // 跳转到负载均衡界面
				
				if (!RoseConst.isSupportJobConnect)
				{
					stepIndex = 6; // 跳转到选择作业类型界面
					
					break;
				}
				
				if(isRemoteWizard)
				{
					stepIndex = 8; // 远程连接设置界面
					
					break;
				}
				
				if (activeServerID == this.standbyServerID)
				{
					stepIndex = 6; // 跳转到选择作业类型界面
					
					break;
				}
			}
		}
			break;
		case 10: // 选择仲裁磁盘界面
		{
			if (isNext)
			{
				if (RoseConst.isSupportShareDisk && !RoseConst.isHideShareDisk)
				{
					stepIndex = 11; // 跳转到选择共享资源数据盘界面
				}
				else
				{
					// When getOsType() is not 0, the inner tests that also require getOsType() ==
					// 0 are always false, so this branch always gives 15.
					if (0 == this.getOsType())
					{
						stepIndex = 12;
					}
					else
					{
						if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType())
						{
							stepIndex = 13; // 跳转到共享别名配置文件界面
						}
						else
						{
							stepIndex = 15; // 跳转到共软件源配置界面
						}
					}
				}
			}
			else
			{
				stepIndex = 9; // 跳转到选择地址配置界面
			}
		}
			break;
		case 11: // 选择共享资源数据盘界面
		{
			if (isNext)
			{
				if (0 == this.getOsType())
				{
					stepIndex = 12; // 跳转到服务信息配置界面
				}
				else
				{
					if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType())
					{
						stepIndex = 13; // 跳转到共享别名配置文件界面
					}
					else
					{
						if (RoseConst.isSupportProcRes && 0 == this.getOsType())
						{
							stepIndex = 14;// 跳到选择侦测资源界面
						}
						else
						{
							stepIndex = 15;// 跳到选择软件源界面
						}
					}
				}
			}
			else
			{
				if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk)
				{
					stepIndex = 10; // 跳转到选择仲裁磁盘界面
				}
				else
				{
					stepIndex = 9; // 跳转到选择地址配置界面
				}
			}
		}
			break;
		case 12: // 服务信息配置界面
		{
			if (isNext)
			{
				stepIndex = this.getNextStepIndexOfNTService();
			}
			else
			{
				if (10 == this.jobType)
				{
					stepIndex = 7; // 跳转到负载均衡模式界面
				}
				else
				{
					stepIndex = this.getPreviousStepIndexOfNTService();
				}
			}
		}
			break;
		case 13: // 共享别名配置文件界面
		{
			if (isNext)
			{
				if (RoseConst.isSupportProcRes && 0 == this.getOsType())
				{
					stepIndex = 14;// 跳到选择侦测资源界面
				}
				else
				{
					stepIndex = 15; // 跳到选择软件源配置界面
				}
			}
			else
			{
				if (0 == this.getOsType())
				{
					stepIndex = 12;
				}
				else
				{
					stepIndex = this.getPreviousStepIndexOfNTService();
				}
			}
		}
			break;
		case 14: // 选择侦测资源界面
		{
			if (isNext)
			{
				if(RoseConst.isSeparateSoftRes)
				{
					if(this.isSupportSetStrategy())
					{	
						stepIndex = 16; // 跳转到应用监控策略配置界面
					}
					else
					{
						stepIndex = 18; // 跳转到启动模式选择界面
					}
				}
				else
				{
					stepIndex = 15; // 跳转到共软件源配置界面
				}
			}
			else
			{
				stepIndex = this.getPreviousStepIndexOfProSource();
			
			}
		}
			break;
		case 15: // 资源监控对象选择界面
		{
				if (isNext)
				{
					if(this.isSupportSetStrategy())
					{	
						stepIndex = 16; // 跳转到应用监控策略配置界面
					}
					else
					{
						stepIndex = 18; // 跳转到启动模式选择界面
					}
			}
			else
			{
				stepIndex = this.getPreviousStepIndexOfAgent();	
			}
		}
			break;
		case 16: // 应用监控策略配置界面
		{
			{
				if (isNext)
				{
					stepIndex = 18; // 跳转到启动模式选择界面
				}
				else
				{
					if(RoseConst.isSeparateSoftRes)
					{
						stepIndex = 14;
					}
					else
					{
						stepIndex = 15; // 跳转到资源监控对象选择界面
					}
				}
			}
			break;
		}
		case 17: // 网络连接设置界面
		{
			if (isNext)
			{
				stepIndex = 18; // 跳转到启动模式选择界面
			}
			else
			{
				stepIndex = 8;
			}
			break;
		}
		case 18: // 启动模式选择界面
		{
			if (isNext)
			{
				// 结束步骤
			}
			else
			{
				// lastArriveStep holds a step to return to on Back, if one was set. It is used
				// once and then reset to -1, so a second Back falls through to the routing below.
				if (this.lastArriveStep != -1)
				{
					stepIndex = this.lastArriveStep;
					this.lastArriveStep = -1;
					break;
				}
				
				if(this.isSupportSetStrategy())
				{
					stepIndex = 16; // 跳转到应用监控策略配置界面
				}
				else if(RoseConst.isSeparateSoftRes)
				{
					stepIndex = 14;
				}
				else if (RoseConst.isSupportSimpleConfig && 0 == this.getOsType())
				{
					stepIndex = 12; // 跳转到服务信息配置界面
				}
				else
				{
					stepIndex = 15;
				}
				
				// In the remote wizard, the steps chosen above are overridden: Back returns to the
				// connection-settings or address step instead.
				if(isRemoteWizard)
				{
					if(isNeedRmtCnnConf)
					{
						stepIndex = 17; // 跳转到网络连接设置界面
					}
					else
					{
						stepIndex = 9; // 跳转到选择地址配置界面
					}
				}
			}
		}
			break;
		}
		if (stepIndex != -1)
		{

			// The target panel is initialised before the current panel is rolled back on Back.
			// After that, every earlier panel is marked as reached.
			initStepPanel(isNext, stepIndex); // 初始化目标步骤面板
			if (!isNext)
			{
				dealPreviousStepPanel(this.currentStepIndex, isNext);
			}
			// 设置所有跳过的面板为到达
		
			setBackPageArrived(stepIndex,true);
		
		}
		return stepIndex;
	}

	
	/**
	 * Marks every panel before stepIndex as reached, working down to index 0. Each child of
	 * pl_swap must be a WizardStepPanel, or the cast throws. The arrived parameter is not read.
	 */
	private void setBackPageArrived(int stepIndex,boolean arrived)
	{
		for (int i = stepIndex - 1; i >= 0; i--)
		{
			WizardStepPanel p = (WizardStepPanel) pl_swap.getComponent(i);
			if (!p.isArrived(false))
			{
				p.setArrived();
			}
		}
	
	}
	
	/**
	 * Strategy step 16 is shown only when remote mode is supported and network mode 1 is selected.
	 */
	private boolean isSupportSetStrategy()
	{
		return RoseConst.isSupportWizardRemoteMode && (1 == this.pl_select_job_type.getNetworkMode());
	}
	
	private void procLoadBalance()
	{
		pl_active_ip.setArrived();
		plArbitral.setArrived();
		pl_res_disk.setArrived();
	}

	private int getNextStepIndexOfActiveIP()
	{
		if (RoseConst.isSupportSimpleConfig)
		{
			if(0 == this.getOsType())
				return 12; // 跳转到服务信息配置界面
			else
				return 15;
		}
		else
		{
			// With simple config off and arbitral disk support hidden, off, or in remote mode,
			// this block is skipped and the result is always 15.
			if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk && !RoseConst.isSupportWizardRemoteMode)
			{
				if (isRemoteWizard)
				{
					return 18; // 启动模式选择界面
				}

				if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk && !RoseConst.isSupportWizardRemoteMode)
				{
					// 跳转到选择仲裁磁盘界面
					if (!pl_active_ip.isSkipSetDisk())
					{
						return 10;
					}
		
					// 插入仲裁磁盘界面面板
					this.insertNodeToTree(10, false);
					this.initStepPanel(true, 10); // 初始化
					((WizardStepPanel) this.pl_swap.getComponent(10)).setArrived();
		
					// 插入共享资源数据盘界面面板
					this.insertNodeToTree(11, false);
					this.initStepPanel(true, 11); // 初始化
					((WizardStepPanel) this.pl_swap.getComponent(11)).setArrived();
				}
				else if (RoseConst.isSupportShareDisk && !RoseConst.isHideShareDisk && !RoseConst.isSupportWizardRemoteMode)
				{
					if (!pl_active_ip.isSkipSetDisk())
					{
						return 11;
					}
		
					// 插入共享资源数据盘界面面板
					insertNodeToTree(11, false);
					this.initStepPanel(true, 11); // 初始化
					((WizardStepPanel) this.pl_swap.getComponent(11)).setArrived();
				}
		
				if (0 == this.getOsType())
				{
					return 12; // 跳转到服务信息配置界面
				}
			}
	
			return 15; // 跳转到共软件源配置界面
		}
	}
	
	private int getNextStepIndexOfNTService()
	{
		if (RoseConst.isSupportSimpleConfig)
		{
			return 18; // 跳转到启动模式选择界面
		}
		else
		{
			if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType() && !RoseConst.isSupportWizardRemoteMode)
			{
				return 13; // 跳转到共享别名配置文件界面
			}
				
			else
			{	
				if (RoseConst.isSupportProcRes && 0 == this.getOsType())
				{
					return 14;// 跳到选择侦测资源界面
				}
						
			}
			
			return 15;// 跳到选择软件源界面
		}
	}
	
	private int getPreviousStepIndexOfNTService()
	{
		if (RoseConst.isSupportSimpleConfig)
		{
			return 9; // 跳转到选择地址配置界面
		}
		else
		{
			if (RoseConst.isSupportShareDisk	&& !RoseConst.isHideShareDisk && !RoseConst.isSupportWizardRemoteMode)
			{
				return 11; // 跳转到选择共享资源数据盘界面
			}
			else
			{
				if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk && !RoseConst.isSupportWizardRemoteMode)
				{
					return 10; // 跳转到选择仲裁磁盘界面
				}
			}
		}

		return 9; // 跳转到选择地址配置界面
	}
	
	private int getPreviousStepIndexOfProSource()
	{		
		if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType()&& !RoseConst.isSupportWizardRemoteMode)
		{
			return 13; // 跳转到共享别名配置文件界面
		}
		else
		{
			if (0 == this.getOsType())
			{
				return 12; // 跳转到服务信息配置配置界面
			}
		}
		
		return getPreviousStepIndexOfNTService();
		
	}
	
	private int getPreviousStepIndexOfAgent()
	{
		if (RoseConst.isSupportSimpleConfig)
		{
			return 9; // 跳转到选择地址配置界面
		}
	
		if (RoseConst.isSupportProcRes && 0 == this.getOsType())
		{
			return 14;// 跳到选择侦测资源界面
		}
		
		if (RoseConst.isSupportAliasFileShared && 0 == this.getOsType()&& !RoseConst.isSupportWizardRemoteMode)
		{
			return 13; // 跳转到共享别名配置文件界面
		}
		else
		{
			if (0 == this.getOsType())
			{
				return 12; // 跳转到服务信息配置配置界面
			}
		}
		
			return getPreviousStepIndexOfNTService();
		
	}
	

	private void getGroupAfterSelectServer(int actSrvId, int stdSrvId)
	{
		IOServer actServer = RoseSys.getIoServerById(actSrvId);
		IOServer stdServer = RoseSys.getIoServerById(stdSrvId);
		if (null == actServer || null == stdServer)
		{
			return;
		}

		// 返回 4 表示两台服务器当前没有双机组
		boolean isGroupOK = (getStepAfterCheckGroup(activeServerID, standbyServerID) != 4);
		if (isGroupOK)
		{
			haGroupInfo = RoseSys.getGroupInfo(actServer, stdServer.get_host_id());
		}
		else
		{
			haGroupInfo = null;
		}
	}

	/**
	 * Creates the group and records it in haGroupInfo. It also sets isNeedDeleteGroup, which marks
	 * the group as one created by the wizard. If creation fails, haGroupInfo is cleared and the
	 * error is shown.
	 */
	private boolean createGroupAfterConfig(int actSrvId, int stdSrvId, String groupName)
	{
		IOServer actServer = RoseSys.getIoServerById(actSrvId);
		IOServer stdServer = RoseSys.getIoServerById(stdSrvId);
		if (null == actServer || null == stdServer)
		{
			return false;
		}

		// The group counts as single-host when both IDs resolve to the same server io id.
		boolean isSingleHost = actServer.get_server_io_id() == stdServer.get_server_io_id();
		RoseObject retObj = RoseSys.createGrp(actServer, stdServer, isSingleHost, groupName);
		if (0 != retObj.tag_i)
		{
			String errMsg = GuiLanguageTools.getResource("LOCAL_LOGMSG_106") + "[" + retObj.tag_s + "]";
			this.haGroupInfo = null;
			Dlg.showErrMsg(this, errMsg, retObj.tag_i);
			return false;
		}

		this.haGroupInfo = (StructHAGroupInfo) retObj.tag_o;
		this.isNeedDeleteGroup = true;
		return true;
	}

	// 返回值：2 出错，4 无双机组，6 已在同一双机组
	private int getStepAfterCheckGroup(int actSrvId, int stdSrvId)
	{
		IOServer actSrv = RoseSys.getIoServerById(actSrvId);
		IOServer stdSrv = RoseSys.getIoServerById(stdSrvId);

		// 平台信息检测
		if (actSrv.get_server_type() != stdSrv.get_server_type())
		{
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_TWO_SERVER_NOT_IN_SAME_PLATFORM"), 0, GuiLanguage.msgbox_title_error, JOptionPane.OK_OPTION);
			return 2;
		}

		StructHAGroupInfo actGrpInfo = RoseSys.getGroupInfo(actSrv, stdSrv.get_host_id());
		StructHAGroupInfo stdGrpInfo = RoseSys.getGroupInfo(stdSrv, actSrv.get_host_id());
		if (null == actGrpInfo && null == stdGrpInfo)
		{
			if (!isRemoteWizard)
			{
				this.haGroupInfo = null;
			}
			else
			{
				// In the remote wizard, groups are tracked per active server in haGroups, not in
				// haGroupInfo.
				this.haGroups.remove(actSrvId);
			}

			int ret = 4;
			if (!RoseConst.isReplicator)
			{
				// When neither server sees the other in a group, any leftover group on each server
				// is deleted. Only the first group in each list is offered for deletion. A failure
				// or refusal on the active server stops the check before the standby server.
				Vector<StructHAGroupInfo> grpList = actSrv.get_model().get_ha_group_list();
				if (null != grpList && grpList.size() > 0)
				{
					// 删除组
					StructDelHAGroup delGrpInfo = new StructDelHAGroup(grpList.get(0).getGuid(), true);
					ret = dealNotInSameGroup(delGrpInfo, actSrv);
					if (2 == ret)
						return ret;
				}

				grpList = stdSrv.get_model().get_ha_group_list();
				if (null != grpList && grpList.size() > 0)
				{
					StructDelHAGroup delGrpInfo = new StructDelHAGroup(grpList.get(0).getGuid(), true);
					ret = dealNotInSameGroup(delGrpInfo, stdSrv);
				}
			}
			return ret;
		}
		else
		{
			if (null != actGrpInfo && null != stdGrpInfo)
			{
				if (!isRemoteWizard)
				{
					if (!actGrpInfo.isSameGroup(this.haGroupInfo))
					{
						this.haGroupInfo = actGrpInfo;
					}
				}
				else if (!actGrpInfo.isSameGroup(this.haGroups.get(actSrvId)))
				{
					this.haGroups.put(actSrvId, actGrpInfo);
				}
				return 6;
			}
			// Only one side sees the pairing, so the group on that side is deleted, and 4 is
			// returned if that succeeds.
			StructDelHAGroup delHAGroup = null;
			IOServer ioSrv = null;
			if (null == actGrpInfo)
			{
				delHAGroup = new StructDelHAGroup(stdGrpInfo.getGuid(), false);
				ioSrv = stdSrv;
			}
			else
			{
				delHAGroup = new StructDelHAGroup(actGrpInfo.getGuid(), false);
				ioSrv = actSrv;
			}

			return dealNotInSameGroup(delHAGroup, ioSrv);
		}
	}
	
	/**
	 * Asks for confirmation, then deletes the group. Returns 2 if the user declines (reply not 0)
	 * or the deletion fails, and 4 if the group was deleted.
	 */
	private int dealNotInSameGroup(StructDelHAGroup delGrpInfo, IOServer ioSrv)
	{
		// 两服务器不是一个组，需要删除组后重建
		int reply = Dlg.showConfirm(GuiMain.instance(),
				GuiLanguage.msgbox_tow_server_not_smae_group_will_release_group, 0,
				GuiLanguage.msgbox_title_message, JOptionPane.OK_OPTION);
		if (0 != reply)
		{
			return 2;
		}

		if (!RoseSys.deleteGroup(ioSrv, delGrpInfo))
			return 2;

		return 4;
	}
	
	private boolean needCheckLicense(int serverID1, int serverID2)
	{
		return pl_verify_license.needCheckLicense(serverID1, serverID2, this.clusterId);
	}
}
