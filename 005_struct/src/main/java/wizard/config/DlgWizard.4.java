package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;
import gui.GuiMain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ResMonConfigManager;
import msg.MsgClient;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;
import server.IOServerManager;
import struct.StructHAGroupInfo;
import struct.StructNewConnection;
import struct.struct_app_service_object;
import struct.struct_client_login;
import struct.struct_dataset_rule;
import sys.RoseConst;
import sys.RoseSys;
import util.RoseString;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class DlgWizard extends JDialog implements Runnable,MsgClient,InterfWizardParent,InterfaceHelpOnline,
InterfaceKeyEvent, IResMonConfigHelper {
	StructNewConnection connParam = null;
	Vector<struct_dataset_rule> bindDataRules = new Vector<struct_dataset_rule>();
	/**
	 * 是否为异地灾备向导
	 */
	private boolean isRemoteWizard = false;
	/**
	 * 异地灾备节点上的可用的任务
	 */
	private struct_app_service_object localJob = null;
	/**
	* 异地灾备本地实时节点的ID
	*/
	private int localActSrvId = 0;
	/**
	 * 异地灾备本地历史节点的ID
	 */
	private int localStdSrvId = 0;
	
	private boolean isRemoteCnnBindData = false;
	private Vector<struct_dataset_rule> remotecnnBindDataRules = new Vector<struct_dataset_rule>();
	private boolean isRemoteRevAppRules = false;
	private int remoteUseTagetLock = 0;
	private StructNewConnection remoteConnParam;
	
	private boolean isNeedRefreshHbt = true;

	boolean isRevAppRules = true;  //是否数据映射关联,true 关联
	
	PanelWizardFirst pl_welcom = new PanelWizardFirst(this,0,false);
	PanelSelectSourceServer pl_select_active_server = new PanelSelectSourceServer(this,1);
	PanelSelectDestServer pl_select_standby_server = new PanelSelectDestServer(this,2);
	PanelVerifyLicense pl_verify_license = new PanelVerifyLicense(this,3);
	PanelCreateHBT pl_create_hbt = new PanelCreateHBT(this,4);
	PanelSelectJobType pl_select_job_type = new PanelSelectJobType(this,6);
	PanelJobData pl_job_data = new PanelJobData(this,7);
	PanelActiveIp pl_active_ip = new PanelActiveIp(this,9);
	private PanelStrategy pnlStrategy = new PanelStrategy(this,16);
	PanelArbitralDisk plArbitral = new PanelArbitralDisk(this, 10);
	panelShareDisk pl_res_disk = new panelShareDisk(this,11,plArbitral);
	PanelSelectNtService pl_nt_service = new PanelSelectNtService(this,12);
	PanelFileShared pl_file_shared = new PanelFileShared(this,13);
	PanelProcResEx pl_proc_res = new PanelProcResEx(this,this,14);
	PanelFillAppServiceAgent pl_fill_app_service_agent = new PanelFillAppServiceAgent(this,15);
	PanelHbtCom pl_hbtcom_tcpcom = new PanelHbtCom(this,5);
	PanelJobData pl_remote_job_data = new PanelJobData(this,8);
	PanelGlobalCnnInfo pl_global_cnn = new PanelGlobalCnnInfo(this,17);
	
	boolean bindData = false;
	private String job_name = null;

	private int jobType = -1;
	private GuiMain parent = null;

	private int useTagetLock = 0;
	private struct_client_login host1 = new struct_client_login();
	private struct_client_login host2 = new struct_client_login();
	boolean isServerLogon1 = false;
	boolean isServerLogon2 = false;

	int activeServerID = 0;
	String activeServerName = null;
	int oldActiveServerID = 0;
	
	int standbyServerID = 0;
	String standbyServerName = null;
	int oldStandbyServerID = 0;	
	
	private StructHAGroupInfo haGroupInfo = null;
	private StructHAGroupInfo haGroupInfoBak = null;
	private HashMap<Integer, StructHAGroupInfo> haGroups = new HashMap<Integer, StructHAGroupInfo>();
	private int clusterId = -1;
	
	private ResMonConfigManager resMonCfgMgr = null;
	
	JPanel pl_swap = new JPanel();

	private int InvalidStepArrayIndex = 19;

	/**
	 * Finishes leaving wizard step stepIndex: lets the panel validate and store its input, then
	 * copies the result into the dialog's fields. Returns false to keep the user on the step. -1
	 * means no current step and always returns false.
	 */
	private boolean dealFinishStepPanelConfig(int stepIndex, boolean needCheckData, boolean isNext) {
		boolean ret = false;
		if(stepIndex == -1)
			return false;

		// The step index doubles as the component index in pl_swap, so panels must be added to
		// pl_swap in step order.
		WizardStepPanel stepPanel = (WizardStepPanel)pl_swap.getComponent(stepIndex);
		if(stepPanel != null && stepPanel.dealData(needCheckData))//校验用户输入的数据
		{
		}
		else
		{
			// A missing panel or failed dealData stops here, before any dialog field is changed.
			return ret;
		}
		
		int serverID=0;
		String selectServerName = null;
		ret = true;
		switch(stepIndex)
		{
		// These steps keep nothing in the dialog's fields; finishing them only marks the panel as
		// reached.
		case 0:
		case 3:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			stepPanel.setArrived();
			break;
		
		case 1:	
			serverID = pl_select_active_server.getServerID();
			// When the active server changes and the new one was the standby, the two are swapped
			// so the same server is never both. Every later step is then marked unreached because
			// it depends on the server pair.
			if(activeServerID != serverID)
			{
				if(serverID == standbyServerID)
					standbyServerID = activeServerID;
				clearAllBackStepPagesArrivedState(1);
				activeServerID = serverID;
			}
			// server1 is dereferenced below without a null check, so the chosen ID must resolve to
			// a known IOServer.
			IOServer server1 = IOServerManager.getInstance().findServerByIoId(serverID);
			selectServerName = pl_select_active_server.getSelectServerName();
			adjustArrivedStateAtSelActiveServer(false, serverID, selectServerName);
			
			host1 = pl_select_active_server.getHostInfo();
			{
				isServerLogon1 = server1.is_online();
				activeServerName = selectServerName;
				
				// With one host doing remote backup, active and standby are the same server, and
				// the HA group is read from that host directly.
				if (isRemoteWizard && RoseConst.isSingleHostRemote) {
					activeServerID = pl_select_active_server.getServerID();
					standbyServerID = pl_select_active_server.getServerID();
					standbyServerName = activeServerName;
					IOServer server2 = IOServerManager.getInstance().findServerByIoId(activeServerID);
					haGroupInfo = RoseSys.getGroupInfo(server2, server2.get_host_id());
				}
				
				getGroupAfterSelectServer(activeServerID, standbyServerID);
			}
		
			break;
		case 2:
			serverID = pl_select_standby_server.getServerID();
			IOServer server2 = IOServerManager.getInstance().findServerByIoId(serverID);
			standbyServerName = server2.getServerName();
			adjustArrivedStateAtSelStandbyServer(false, serverID, standbyServerName);
			
			// The standby ID is updated after adjustArrivedStateAtSelStandbyServer, because that
			// method compares the new ID with the old standbyServerID.
			if(standbyServerID != serverID)
			{
				standbyServerID = serverID;
				clearAllBackStepPagesArrivedState(2);
			}

			host2 = pl_select_standby_server.getHostInfo();
			{
				isServerLogon2 = server2.is_online();	
				
				// The pair is saved here so a later visit to step 2 can tell an unchanged pair or
				// a swapped pair from a new one.
				oldActiveServerID = activeServerID;
				oldStandbyServerID = standbyServerID;
				getGroupAfterSelectServer(activeServerID, standbyServerID);
				
				// HA liveness is checked only when moving forward, so going back never blocks.
				if(isNext)
				{
					if(!checkHAStatus()){
						return false;
					}
				}
			}
			break;
		case 4:
			if(isNext)
			{
				if(!stepPanel.checkDataValidity(true))
				{
					return false;
				}
			}
			break;
		// Going back from step 5 returns true at once: the panel is not marked reached and the
		// heartbeat settings are not applied.
		case 5:
			if(isNext)
			{
				if (!pl_hbtcom_tcpcom.checkDataValidity(true)) {
					return false;
				}
				if(!constructHbtComAndTcpCom())
				{
					Dlg.showMessage(this, "Modify Global Info failed. ", -1, GuiLanguage.msgbox_title_error, 0);
					return false;
				}
				pl_hbtcom_tcpcom.setArrived();
			}
			else
			{
				return true;
			}
			break;
		case 6:
			int value = pl_select_job_type.getAppServiceType();
			// Changing the job type clears the later steps before jobType is updated, because they
			// were set up for the old type.
			if(jobType != value)
			{
				adjustArrivedStateAtJobTypeChanged(value);
				jobType = value;
			}			
			job_name = pl_select_job_type.getAppServiceName();
			break;
		case 7:
			bindData = pl_job_data.isBindData();
			if(bindData)
			{
				bindDataRules = pl_job_data.getRuleVec();
				isRevAppRules = pl_job_data.isRevAppRules();
				// The connection parameters must exist before the target lock and orphan-deletion
				// options are written to them; if they cannot be built, the step fails.
				if(!this.initDefaultConnParam(false))
				{
					return false;
				}

				useTagetLock = pl_job_data.getTagetLockStatus();
				this.connParam.setTargetLock(useTagetLock);
				if(RoseConst.isSupportSyncDelOrpan)
					connParam.setFunDelOrphan(pl_job_data.getIsDelOrphanFiles());
			}
			else
			{
				// When data is not bound, the rules are replaced with a new empty vector instead
				// of keeping the old selection.
				bindDataRules = new Vector<struct_dataset_rule>();
			}
			break;
		case 8:
			isRemoteCnnBindData = pl_remote_job_data.isBindData();
			if(isRemoteCnnBindData)
			{
				remotecnnBindDataRules = pl_remote_job_data.getRuleVec();
				isRemoteRevAppRules = pl_remote_job_data.isRevAppRules();
				// This is the remote-connection version of step 7. The remote lock state is kept
				// in the dialog's own field, and only the orphan option is written to
				// remoteConnParam.
				if(!this.initDefaultConnParam(true))
				{
					return false;
				}
				remoteUseTagetLock = pl_remote_job_data.getTagetLockStatus();
				if(RoseConst.isSupportSyncDelOrpan)
					remoteConnParam.setFunDelOrphan(pl_remote_job_data.getIsDelOrphanFiles());
			}
			else
			{
				remotecnnBindDataRules = new Vector<struct_dataset_rule>();
			}
			break;
		}
		return ret;
	}
	
	private boolean dealTwoServerRelationShip()
	{
		// A group is created only when the selected servers have none yet. An empty group name
		// falls back to the localized default.
		if(haGroupInfo == null)
		{
			String grpName = pl_hbtcom_tcpcom.getGroupName();
			if (RoseString.isNull(grpName)) {
				grpName = GuiLanguageTools.getResource("TXT_DEF_LOCAL_GROUP_NAME");
			}
			return createGroupAfterConfig(activeServerID, standbyServerID, grpName);
		}
		return true;
	}

	private boolean checkHAStatus(){
		IOServer actSrv = RoseSys.getIoServerById(activeServerID);
		IOServer stdSrv = RoseSys.getIoServerById(standbyServerID);
		if (null == actSrv || null == stdSrv) {
			return false;
		}

		StringBuilder errMsg = null;

		// 存在主备机都下线的情况
		if(!actSrv.get_model().is_ha_alive()){
			errMsg = new StringBuilder(actSrv.getServerName());
		}else if(!stdSrv.get_model().is_ha_alive()){
			errMsg = new StringBuilder(stdSrv.getServerName());
		}
		if (null != errMsg) {
			errMsg.append("  ").append(GuiLanguageTools.getResource("TEXT_HA_ERROR"));
			Dlg.showMessageDialog(this, errMsg.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}

		return true;
	}

	/**
	 * Marks every step after curPageIndex as unreached. Index 18 is the last step, so nothing
	 * follows it, and -1 means no step. Example: curPageIndex 6 clears steps 7 to 17.
	 */
	private void clearAllBackStepPagesArrivedState(int curPageIndex)
	{
		if(-1 != curPageIndex && 18 != curPageIndex)
		{
			for(int index = curPageIndex + 1; index < 18; index++)
			{
				WizardStepPanel panel = stepPanels[index];
				if(panel.isArrived(false))
				{
					panel.clearArrived(false);	
				}
			}
		}
	}
	
	/**
	 * 重新选择备机之后，修正后续步骤的到达状态
	 * @param adjustAppendFlag  标识当前调整是否是新增原有节点的附加数据
	 */
	private void adjustArrivedStateAtSelStandbyServer(boolean adjustAppendFlag, int server_id, String server_name)
	{
		// Three cases: the pair is unchanged, the pair is swapped (the new standby is the old
		// active and the other way round), or the pair is new. Only a new pair clears the license,
		// job-data and IP steps.
		if(server_id == standbyServerID && activeServerID == oldActiveServerID)
		{
			//主机和备机不变
			if(adjustAppendFlag)
			{
				pl_active_ip.revertAddArrived();
				pl_job_data.revertAddArrived();
				pl_verify_license.revertAddArrived();
			}
		}
		else if(server_id == oldActiveServerID && oldStandbyServerID == activeServerID)
		{
			if(adjustAppendFlag && !needCreatePrivateNet(activeServerID, server_id))
			{
				if(bindData)
				{
					pl_job_data.revertAddArrived();
				}
				else
				{
					pl_active_ip.revertAddArrived();
				}
			}
		}
		else
		{			
			if(adjustAppendFlag)
			{
				if(needCheckLicense(activeServerID, server_id))
				{
					pl_verify_license.clearArrived(true);
				}
				else
				{
					if(needCreatePrivateNet(activeServerID, server_id))
					{
					}
					else
					{
						if(bindData)
						{
							pl_job_data.clearArrived(true);
						}
						else
						{
							pl_active_ip.clearArrived(true);
						}
					}	
				}				
			}
			else
			{
				// When this is not an appended-data adjustment, a new pair always resets the
				// active-IP step, and also the job-data step when data is bound.
				if(needCheckLicense(activeServerID, server_id))
				{
					pl_verify_license.clearArrived(false);
				}
				if(needCreatePrivateNet(activeServerID, server_id))
				{
				}
				if(bindData)
				{
					pl_job_data.clearArrived(false);
				}
				pl_active_ip.clearArrived(false);
			}
		}
	}
	
	/**
	 * 改变完某一任务模式之后，修正状态机，从配置应用代理模组开始，改变后期的步骤状态机
	 * @param newType	改变后新的任务模式
	 */
	private void  adjustArrivedStateAtJobTypeChanged(int newType)
	{
		//首先对几个步骤做非附加数据的调整
		pl_fill_app_service_agent.clearArrived(false);
		pl_job_data.clearArrived(false);
		
		// Type 10 also clears the data on the pages after step 6 and resets InvalidStepArrayIndex
		// to its starting value of 19.
		if(10 == newType)
		{
			clearCurBackPageData(6);
		    InvalidStepArrayIndex = 19;
		}
		
		clearAllBackStepPagesArrivedState(6);
	}
	
	/**
	 * 选择完主控后，修正选择备机步骤的到达状态
	 * @param adjustAppendFlag  标识当前调整是否是附加数据的调整
	 */
	private void adjustArrivedStateAtSelActiveServer(boolean adjustAppendFlag, int server_id, String server_name)
	{		
		// This runs before activeServerID is updated, so it compares against the old active
		// server.
		if(server_id != activeServerID)
		{
			//执行改变，需要重新选择备机
			pl_select_standby_server.clearArrived(adjustAppendFlag);
		}
		else
		{
			if(adjustAppendFlag)
			{
				pl_select_standby_server.revertAddArrived();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void initStepPanel(boolean isNext,int stepIndex) {
		if(isNext)
			removeInvalidStep(stepIndex);
		
		switch(stepIndex)
		{
		case 0:
			pl_welcom.setArrived();
			break;
		case 1:
			pl_select_active_server.initData(activeServerID, localActSrvId, localStdSrvId);
			if(isNext)
			{
				pl_select_active_server.setArrived();
			}			
			break;
		case 2:
			pl_select_standby_server.initData(activeServerID, standbyServerID, localActSrvId, localStdSrvId);
			if(isNext)
			{
				pl_select_standby_server.setArrived();
			}	
			break;
		case 3:
			if(isNext)
			{
				pl_verify_license.initData();
				pl_verify_license.setArrived();	
			}					
			break;
		case 4:
			if(isNext)
			{	
				IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
				IOServer server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				// Panels expect the group's "big" server second. If the standby is not the big
				// server for this group, the two servers are swapped before being passed on.
				if (null != haGroupInfo && !server2.isBigServer(haGroupInfo.getGuid())) {
					IOServer tmp = server1; 
					server1 = server2;
					server2 = tmp;
				}			
				pl_create_hbt.initData(clusterId, server1.get_server_io_id(), server2.get_server_io_id(), parent);
				pl_create_hbt.setArrived();	
			}					
			break;
		case 5:
			if (isNext && !pl_hbtcom_tcpcom.isArrived(false)) {
				String groupName = null == haGroupInfo ? "" : haGroupInfo.getGroupName();
				if (isRemoteWizard) {
					pl_hbtcom_tcpcom.initData(groupName, localJob.getGlobal().getName(), localActSrvId, localStdSrvId, activeServerID);
				} else {
					pl_hbtcom_tcpcom.initData(groupName, activeServerID, standbyServerID);
				}
				pl_hbtcom_tcpcom.setArrived();
			}
			// The heartbeat server list is rebuilt on the first visit and again after the panel
			// runs a command. Each distinct server appears once; for example, with a single host
			// the list holds one ID.
			if (isNeedRefreshHbt || pl_hbtcom_tcpcom.isExecutedCmd()) {
				ArrayList<Integer> srvList = new ArrayList<Integer>();
				if (isRemoteWizard) {
					srvList.add(localActSrvId);
					if (localActSrvId != localStdSrvId) {
						srvList.add(localStdSrvId);
					}
				}
				srvList.add(activeServerID);
				if (standbyServerID != activeServerID) {
					srvList.add(standbyServerID);
				}
				pl_hbtcom_tcpcom.initAllSrv(srvList, !isRemoteWizard);
				isNeedRefreshHbt = false;
			}
			break;
		case 6:
			if (isNext) {
				
				// If the HA group changed since step 6 was last entered, data entered in later
				// pages is dropped because it belonged to the old group.
				if(null != haGroupInfoBak && !haGroupInfoBak.isSameGroup(haGroupInfo)){
					clearBackPageData();
				}
				
				IOServer active_server = RoseSys.getIoServerById(activeServerID);
				haGroupInfoBak = haGroupInfo;
				pl_select_job_type.initialData(active_server.get_server_type(), !isRemoteWizard);
				if (isRemoteWizard) {
					pl_select_job_type.adjustPageForRemote(localJob.getBase().getType());
				}
				pl_select_job_type.setArrived();				
			}		
			break;
		case 7:
			if (isNext && null != haGroupInfo && !pl_job_data.isArrived(false)) {
				IOServer activeSrv = IOServerManager.getInstance().findServerByIoId(activeServerID);
				IOServer standbySrv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				
				// Group info is reloaded on both servers before isBigServer is asked, so the
				// ordering uses the current group state.
				activeSrv.get_model().load_ha_group_info();
				standbySrv.get_model().load_ha_group_info();
				
				if(!standbySrv.isBigServer(haGroupInfo.getGuid()))
				{
					pl_job_data.initData(
						standbyServerID, 
						standbySrv.getServerName(), 
						activeServerID, 
						activeSrv.getServerName(), 
						jobType, activeServerID);
				}
				else
				{
					pl_job_data.initData(
							activeServerID,
							activeSrv.getServerName(),
							standbyServerID,
							standbySrv.getServerName(),
							jobType, activeServerID);
				}
				pl_job_data.setDefaultData(false, null, null);
				pl_job_data.setArrived();			
			}
			break;
		case 8:
			if(isNext && null != haGroupInfo)
			{
				IOServer activeSrv = IOServerManager.getInstance().findServerByIoId(activeServerID);
				IOServer standbySrv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				
				activeSrv.get_model().load_ha_group_info();
				standbySrv.get_model().load_ha_group_info();
				
				if(!standbySrv.isBigServer(haGroupInfo.getGuid()))
				{
					pl_remote_job_data.initData(
						standbyServerID, 
						standbySrv.getServerName(), 
						activeServerID, 
						activeSrv.getServerName(), 
						jobType,activeServerID);
				}
				else
				{
					pl_remote_job_data.initData(
						activeServerID, 
						activeSrv.getServerName(), 
						standbyServerID, 
						standbySrv.getServerName(), 
						jobType,activeServerID);
				}
				// Defaults are applied only on the first visit. The panel is seeded from the local
				// job's connection when it has one; otherwise it is seeded empty only when the
				// local active and standby are the same host.
				if(!pl_remote_job_data.isArrived(false))
				{
					if(localJob.UsedConn())
					{					
						pl_remote_job_data.setDefaultData(true, localJob, RoseSys.getIoServerById(localActSrvId));
					}
					else
					{
						if(localActSrvId == localStdSrvId)
						{
							pl_remote_job_data.setDefaultData(false, null, null);
						}							
					}
				}					
				pl_remote_job_data.setArrived();			
			}
			break;
		case 9:
			if(isNext && null != haGroupInfo)
			{
				IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
				IOServer server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				server1.get_model().load_ha_group_info();
				server2.get_model().load_ha_group_info();
				if (!server2.isBigServer(haGroupInfo.getGuid())) {
					pl_active_ip.initData(jobType, server2,server1);
				} else {
					pl_active_ip.initData(jobType, server1,server2);
				}	
				pl_active_ip.setArrived();				
			}
			break;
		case 10:
			IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
			IOServer server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
			StructHAGroupInfo activeHAGroup = null;
			if (server1 != null && server2 != null && haGroupInfo != null) {
				activeHAGroup = server1.get_model().get_ha_group_info(haGroupInfo.getGuid());
				// If the remote node of the active server's group record is the group's small
				// node, the servers are swapped so the small-node server comes first.
				if (activeHAGroup != null && activeHAGroup.getRemoteServerNodeId() == activeHAGroup.getSamllNodeID()) {
					IOServer tmp = server1; 
					server1 = server2;
					server2 = tmp;
				}
				plArbitral.initial(server1, server2, haGroupInfo.getGuid());
			}			
			break; 
		case 11:
			if (isNext) {
				server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
				server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
				activeHAGroup = null;
				if (server1 != null && server2 != null && haGroupInfo != null) {
					activeHAGroup = server1.get_model().get_ha_group_info(haGroupInfo.getGuid());
					if (activeHAGroup != null && activeHAGroup.getRemoteServerNodeId() == activeHAGroup.getSamllNodeID()) {
						IOServer tmp = server1; 
						server1 = server2;
						server2 = tmp;
					}
					ClusterHostManager clusterHostMgr = ClusterManager.getInstance().findClusterHostManagerByGuid(haGroupInfo.getGuid());
					// Shared disks need two cluster hosts. With fewer, the method returns without
					// initializing the disk panel.
					if (null == clusterHostMgr || clusterHostMgr.getClusterHostCnt() < 2) {
						return;
					}
					ClusterHostServer clusterHost1 = (ClusterHostServer)clusterHostMgr.getServerList().elementAt(0);
					ClusterHostServer clusterHost2 = (ClusterHostServer)clusterHostMgr.getServerList().elementAt(1);
					if (null == clusterHost1 || null == clusterHost2) {
						return;
					}
					//小节点对应的主机排在前面
					if (haGroupInfo.isSmallServer(clusterHost2.get_host_id())) {
						ClusterHostServer tmp = clusterHost2;
						clusterHost2 = clusterHost1;
						clusterHost1 = tmp;
					}
					pl_res_disk.initData(clusterHost1.getClusterSrvId(),clusterHost2.getClusterSrvId());
				}			
			}
			break;
		case 12:
			if (isNext) {
				pl_nt_service.initData(activeServerID, standbyServerID,jobType,pl_job_data.getAppInstanceName(),resMonCfgMgr);
			}
			break;
		case 13:
			if (isNext) {
				pl_file_shared.initData(activeServerID);	
			}			
			break;
		case 14:
			if (isNext) {
				pl_proc_res.initialize(activeServerID, resMonCfgMgr);
				pl_proc_res.setArrived();	
			}			
			break;
		case 15:
			if (isNext) {
				IOServer ioSrv = RoseSys.getIoServerById(activeServerID);
				if (null != ioSrv) {
					pl_fill_app_service_agent.initData(jobType, pl_job_data.getAppInstanceName(), ioSrv);
				}			
			}			
			break;
		case 16:
			if (isNext) {
				boolean isBindData = pl_job_data.isBindData();
				
				if(RoseConst.isOEMHytera && (!isRemoteWizard)){
					pnlStrategy.initData(isBindData,0);
				}
				else{
					pnlStrategy.initData(isBindData);
				}					
			}
			break;
		case 17:
			if (isNext) {
				// This step dereferences localJob, so it is only valid in the remote wizard, where
				// localJob is set.
				pl_global_cnn.initData(job_name, localJob.getName(),localJob.getGlobal(),haGroupInfo,haGroups.get(localActSrvId));				
				pl_global_cnn.setArrived();
			}
			break;
		case 18:
			if (isNext) {
				// On the final step, the collected data is built before the summary is shown.
				buildData();
				initDisplayDetail();
			}
			break;
		}
	}

}
