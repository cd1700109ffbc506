package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.Border;

import language.GuiLanguage;
import language.GuiLanguageTools;
import msg.MsgClient;
import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructGroupDisk;
import struct.StructGroupDiskDelete;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructPathCreate;
import struct.StructResArbitral;
import struct.param.StructParamLog;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_mark;
import struct.struct_append_application_set;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_intelligent_sync_tech;

import sys.DataOpTools;
import sys.RoseSys;
import util.RoseString;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class DlgWizard  extends JDialog  
	implements Runnable,MsgClient,InterfWizardParent,InterfaceHelpOnline,InterfaceKeyEvent,IResMonConfigHelper {
	struct_app_service_create appServiceCreate = null;
	struct_client_dataset Rep_set = null;
	struct_intelligent_sync_tech smartSyncTech = null;
	
	Vector<struct_dataset_rule> bindDataRules = new Vector<struct_dataset_rule>();

	Vector<StructPathCreate> privateNetCreateList = new Vector<StructPathCreate>();
	/**
	 * 应用追加对象
	 */
	struct_append_application appendApp = new struct_append_application();
	
	/**
	 * 分离计算应用资源时的多个应用
	 */
	Vector<struct_append_application> separateAppendApps = new Vector<struct_append_application>();
	
	private boolean isRemoteWizard = false;
	private struct_app_service_object localJob = null;

	private int localActSrvId = 0;
	private int localStdSrvId = 0;
	private struct_client_dataset Rep_remote_set = null;
	private struct_intelligent_sync_tech remoteSmartSyncTech = null;
	
	private int localActSrvDatasetId = -1;
	private int localStdSrvDatasetId = -1;
	private int remoteActSrvDatasetId = -1;
	private int remoteStdSrvDatasetId = -1;
	private boolean deleteRemoteHADataset = false;
	
	PanelCreateHBT pl_create_hbt = new PanelCreateHBT(this,4);
	PanelJobData pl_job_data = new PanelJobData(this,7);
	PanelActiveIp pl_active_ip = new PanelActiveIp(this,9);
	PanelArbitralDisk plArbitral = new PanelArbitralDisk(this,10);
	PanelDisplayDetail pl_display_detail = new PanelDisplayDetail(this,18);
	
	boolean createPrivateNet = false;
	boolean deleteHADataset = false;
	boolean bindData  = false;
	boolean wizardFinshed = false;
	
	private String job_name=null;
	private int active_server_dataset_id;
	private int standby_server_dataset_id;
	
	private int useTagetLock = 0;
	
	int activeServerID = 0;
	String activeServerName = null;
	int standbyServerID = 0;
	String standbyServerName = null;
	private StructHAGroupInfo haGroupInfo = null;
	private List<StructGroupDisk> newArbDisksCache = null;
	
	JButton btn_previous = new JButton();
	JButton btn_next = new JButton();
	JPanel pl_swap = new JPanel();
	Border thread = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
			new Color(146, 146, 146)), inner);
	JTree tr_step = new JTree();
	JButton btn_finish = new JButton();
	
	private void initDisplayDetail()
	{
		boolean repSync = false;
		int timeout = 0;
		Vector<String> selNicStrLeft = null; 
		Vector<String> selNicStrRight = null; 
		Vector<StructPathCreate> pNetObj = null;
		struct_app_service_object jobData = null;
		Vector<struct_dataset_rule> dataRule = null;
		Vector<String> activeIpList = null;
		Vector<String> ipReplaceList = null;
		if (createPrivateNet)
			pNetObj = privateNetCreateList;
		if (bindData)
		{
			// The rules are copied so the detail panel holds its own vector, separate from later
			// edits to bindDataRules.
			dataRule = new Vector<struct_dataset_rule>(bindDataRules);
			
			repSync = pl_job_data.isSync();
			if (repSync)
				timeout = pl_job_data.getSyncTimeOut();
			else
				timeout = pl_job_data.getAsyncTimeOut();

		}
		selNicStrLeft = pl_active_ip.getDetailString(0);
		// A remote wizard shows only the first NIC column, so the right-hand list stays null.
		if (!isRemoteWizard)  
		    selNicStrRight = pl_active_ip.getDetailString(1);
		activeIpList = pl_active_ip.getActiveIpList();
		ipReplaceList = pl_active_ip.getReplaceFlagList();
		jobData = appServiceCreate.getJob();
		IOServer ioSrv = RoseSys.getIoServerById(activeServerID);
		// When the active server is not found, OS type 3 is passed to the detail panel.
		int osType = null==ioSrv?3:ioSrv.get_server_type();
		pl_display_detail.initData(createPrivateNet,bindData, activeServerName,standbyServerName, 
								repSync,timeout,
								selNicStrLeft, selNicStrRight,ipReplaceList,
								pNetObj, jobData,dataRule, activeIpList, useTagetLock, osType, isRemoteWizard);
		pl_display_detail.setArrived();
		if (bindData)
			pl_display_detail.addOrphan(pl_job_data.getIsDelOrphanFiles());
	}
	private boolean dealPreviousStepPanel(int stepIndex ,boolean isNext)
	{   if(stepIndex==-1) return false;
		WizardStepPanel stepPanel = (WizardStepPanel)pl_swap.getComponent(stepIndex);
		if (!stepPanel.checkDataValidity(false)){
			addInvalidStep(stepIndex);
			return false;
		}
		return dealFinishStepPanelConfig(stepIndex,false,isNext);
	}
	
	private void DealFinishEvent()
	{
		// Finishing twice is split by wizardFinshed: once the work has run, Finish only closes the
		// dialog; before that it starts run() on a new thread so the server calls stay off the
		// Swing event thread.
		if (wizardFinshed)
		{
			disposeWizard();
		}
		else
		{
			Thread thread = new Thread(this);
			thread.start();
		}
	}
	/*
	 * 新创建仲裁卷组
	 */
	private boolean createArbDisk(){
		Vector<StructGroupDisk> diskList = plArbitral.getGroupDiskList();
		IOServer ioSrv = RoseSys.getIoServerById(activeServerID);
		Vector<StructGroupDisk> existList = ioSrv.get_model()
				.getArbitralDiskList().getGroupDisk();
		List<String> newNameList = new ArrayList<String>();	//新建立的卷组名
		for(int i = diskList.size()-1;i >=0 ;i--){
			StructGroupDisk disk = diskList.get(i);
			boolean isFind = false;		//是否已经存在
			for(int j = existList.size()-1; j >=0 ;j--){
				if(existList.get(j).getGroupId() == disk.getGroupId()){
					isFind = true;
					break;
				}
			}
			// A disk whose group id is not among the server's existing groups is treated as new:
			// its id is reset to -1 and it is tagged with this HA group's guid before being
			// created.
			if(!isFind){
				disk.setGroupId(-1);
				disk.setGroupGuid(haGroupInfo.getGuid());
				newNameList.add(disk.getGroupName());
				int ret = DataOpTools.createArbDisk(ioSrv, disk);
				// The first failed creation stops the loop and re-enables the wizard buttons;
				// groups created before it stay on the server.
				if(0!=ret){
					pl_display_detail.AddString(
							GuiLanguageTools.getResource("MSG_BOX_SEND_CREATE_ARBITRAL_DISK_GROUP_ERROR")+"("+disk.getGroupName()+")",true);
					setBtnStatus(true);
					return false;
				}
				pl_display_detail.AddString(GuiLanguageTools.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_SUCCESS")+"("+disk.getGroupName()+")",true);
			}
		}
		// New groups are matched back by name, not by id, because the ids are only known after
		// re-querying the full list from the server.
		List<StructGroupDisk> allArbDiskList = new ArrayList<StructGroupDisk>();
		int ret = DataOpTools.queryAllArbDisks(ioSrv, allArbDiskList);
		if(0!=ret){
			pl_display_detail.AddString(GuiLanguageTools.getResource("MSG_GET_ALL_ARBITRAL_DISK_GROUP_FAILED"),true);
			setBtnStatus(true);
			return false;
		}
		//找到本次创建的卷的设备id, 等待之后更新至job中
		cacheNewArbDisks(newNameList, allArbDiskList);
		updateArbInfoInJob();
		return true;
	}

	private void cacheNewArbDisks(List<String> newNameList,
			List<StructGroupDisk> allArbDiskList) {
		newArbDisksCache = new ArrayList<StructGroupDisk>();
		for (int i = allArbDiskList.size()-1; i >= 0; i--) {
			StructGroupDisk disk = allArbDiskList.get(i);
			String existName = disk.getGroupName();
			for (int j = newNameList.size()-1; j >= 0; j--) {
				if(RoseString.isEqual(existName, newNameList.get(j))){
					newArbDisksCache.add(disk);
					break;
				}
			}
		}
	}

	// cacheNewArbDisks之后调用才会有意义
	private void updateArbInfoInJob() {
		// Needs newArbDisksCache filled by cacheNewArbDisks first; called earlier it throws on
		// null. Every job slot whose group name matches a new disk gets that disk's
		// server-assigned id, so duplicate names all receive the same id.
		for (int index = newArbDisksCache.size()-1; index>=0; index--) {
			StructGroupDisk disk = newArbDisksCache.get(index);
			int grpId = disk.getGroupId();
			String grpName = disk.getGroupName();
			StructResArbitral arb = appServiceCreate.getJob().getArbitral();
			int[] grpIdArray = arb.getGroupIdList();
			List<String> grpNameList = arb.getGroupNames();
			for (int i = grpNameList.size()-1; i >= 0; i--) {
				if (RoseString.isEqual(grpName, grpNameList.get(i))) {
					// This writes into the array returned by getGroupIdList(), so it updates the
					// job only if that array is the arbitral object's own storage rather than a
					// copy.
					grpIdArray[i] = grpId;
				}
			}
		}
	}
	
	private void setBtnStatus(boolean isEnable){
		btn_next.setEnabled(isEnable);
		btn_previous.setEnabled(isEnable);
		btn_finish.setEnabled(isEnable);
		tr_step.setEnabled(isEnable);
	}
	/**
	 * 新创建仲裁卷组
	 */
	public boolean isNewGroupArbitralSucess(){
		Vector<String> newGroupNames=new Vector<String>();//用于记录新增的组的名字
		Vector<StructGroupDisk> diskList = plArbitral.getGroupDiskList();
		IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
		//判断是否已经存在
		Vector<StructGroupDisk>existDiskList=server1.get_model().getArbitralDiskList().getGroupDisk();
		
		for(int i=0;i<diskList.size();i++){
			boolean isInlist=false;
			for(int j=0;j<existDiskList.size();j++){
				if(existDiskList.get(j).getGroupId()==diskList.get(i).getGroupId()){
					isInlist=true;
				}
			}
			if(!isInlist){
				// The disk is cloned so setting id -1 and the guid does not change the entry still
				// held by the arbitral panel.
				StructGroupDisk disk=((StructGroupDisk)diskList.get(i)).clone();
				disk.setGroupId(-1);
				disk.setGroupGuid(haGroupInfo.getGuid());
				PrServerCmdResult out =
		    			PrRawServerAsync.exec_server_cmd(2406, disk, true, server1, false);
				if(out.isFailed()){
					pl_display_detail.AddString(
							GuiLanguageTools.getResource("MSG_BOX_SEND_CREATE_ARBITRAL_DISK_GROUP_ERROR")+"("+diskList.get(i).getGroupName()+")",true);
					btn_next.setEnabled(true);
					btn_previous.setEnabled(true);
					btn_finish.setEnabled(true);
					tr_step.setEnabled(true);
					return false;
				}
				pl_display_detail.AddString(GuiLanguageTools.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_SUCCESS")+"("+diskList.get(i).getGroupName()+")",true);
			    newGroupNames.add(diskList.get(i).getGroupName());	
			}
		}
		// Group ids are only re-read when the panel lists at least one disk; with an empty list
		// the method returns true without touching the job.
		if(diskList.size() != 0){
			PrServerCmdResult out = server1.executeCommand(2405, null);
			if(out.isFailed()){
			btn_next.setEnabled(true);
			btn_previous.setEnabled(true);
			btn_finish.setEnabled(true);
			tr_step.setEnabled(true);
			pl_display_detail.AddString(
					GuiLanguageTools.getResource("MSG_GET_ALL_ARBITRAL_DISK_GROUP_FAILED"),true);
			return false;		
			}
			StructGroupDiskList groupList = (StructGroupDiskList)out.getObject();
	    
			for(int j=0;appServiceCreate!=null&&j<appServiceCreate.getJob().getArbitral().getGroupCount();j++){//获得仲裁组
				for(int i=0;i<groupList.getGroupCount();i++){
					if(((StructGroupDisk)groupList.getGroupDisk().get(i)).getGroupName().equals(appServiceCreate.getJob().getArbitral().getGroupNames().get(j)))						 
					     appServiceCreate.getJob().getArbitral().setGroupId(j, ((StructGroupDisk)groupList.getGroupDisk().get(i)).getGroupId());
				}
				// A job group still at -1 after matching means the server has no group of that
				// name. Every group created in this call is then deleted again, and the error
				// names the last one deleted.
				if(appServiceCreate.getJob().getArbitral().getGroupIdList()[j]==-1){
					StructGroupDiskDelete delete;
					String name = new String();
					for(int i =0;i<groupList.getGroupCount();i++){
						delete = new StructGroupDiskDelete();
						for(int m=0;m<newGroupNames.size();m++)
							if(newGroupNames.get(m).equals(((StructGroupDisk)groupList.getGroupDisk().get(i)).getGroupName())){
								name = newGroupNames.get(m);
								delete.setGroupId(((StructGroupDisk)groupList.getGroupDisk().get(i)).getGroupId());
								server1.executeCommand(2408, delete);
							}
					}
					btn_next.setEnabled(true);
					btn_previous.setEnabled(true);
					btn_finish.setEnabled(true);
					tr_step.setEnabled(true);
					pl_display_detail.AddString(
							GuiLanguageTools.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_ERROR")+"("+name+")",true);
					return false;
				}
			}	
		}	return true;
	}
	private Object exitWizardLock = new Object();
	private boolean exitWizard = false;
	private boolean waitServerIdle()
	{
		boolean activeServerIdle = false;
		boolean standbyServerIdle = false;
		// Polls both servers once a second until both report HA idle. It returns false only when
		// exitWizard is set under exitWizardLock, so closing the wizard is the only way out
		// besides both servers going idle.
		while(true)
		{
			synchronized(exitWizardLock)
			{
				if(exitWizard)
					break;
			}
			IOServer _server2 = null;
			IOServer _server1 = null;
			_server1 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
			_server2 = IOServerManager.getInstance().findServerByIoId(activeServerID);
			standbyServerIdle = _server1.get_model().is_ha_server_idle();
			activeServerIdle = _server2.get_model().is_ha_server_idle();
			if(activeServerIdle && standbyServerIdle)
				return true;
			try {
				Thread.sleep(1000L);
			}
			catch(Exception exp) {
			}
		}
		return false;
	}
	private boolean constructPrivateNet()
	{
		IOServer activeIOSrv = IOServerManager.getInstance().findServerByIoId(activeServerID);
		IOServer standIOSrv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
		
		// waitServerIdle() runs before the null check, so a missing server would throw inside the
		// wait loop rather than return false here.
		if (!waitServerIdle() || null==activeIOSrv || null==standIOSrv) 
			return false;  	
		boolean succ = false;
		// The loop is bounded by the heartbeat panel's path list, but it indexes
		// privateNetCreateList, so both lists must hold the same number of entries.
		for (int i=0;i<pl_create_hbt.getPathList().size();i++)
		{
			StructPathCreate path = privateNetCreateList.get(i);
			// A path with no base name is an existing heartbeat. Returning here skips every later
			// path, and any path created earlier in the loop is kept.
			if (path.getPathObject().getBase().getName() == null)//如果是已存在的心跳
				return false;//直接返回
			path.getPathObject().getBase().setGroupOwner(haGroupInfo.getGuid());
			//在主机和备机都创建心跳
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(2354, path, true, activeIOSrv , true);
			succ = out.isSuccessful();
			if (!succ)
			{
				pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
				return false;
			}
			//备机也应该创建路径
			out = PrRawServerAsync.exec_server_cmd(2354, path, true, standIOSrv , true);
			succ = out.isSuccessful();
			if (!succ)
			{
				pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
				//如果备机创建心跳失败，那么主机的心跳应该交回
				StructAnsiString OneString = new StructAnsiString();
				OneString.setString(privateNetCreateList.get(i).getPathObject().GetName());
				out = PrRawServerAsync.exec_server_cmd(2355, OneString, true, activeIOSrv , true);
			}
		}
		// succ keeps the last path's result. Once a standby creation fails and is rolled back, the
		// loop goes on, so a later success can still make this return true.
		return succ;
	}
	private boolean constructHADataset()
	{
		//先创建主机上数据集
		active_server_dataset_id = saveRepset(activeServerID,Rep_set);
		// A dataset id of -1 is how saveRepset reports failure. deleteHADataset is only set after
		// the active server's dataset exists, so cleanup knows there is something to remove.
		if(active_server_dataset_id == -1)
			return false;
		deleteHADataset = true;
		//双机的主备主机相同的话，不再添加第二个数据集
		if(standbyServerID==activeServerID)
			return true;
		//创建备机的数据集
		standby_server_dataset_id = saveRepset(standbyServerID,Rep_set);
		if(standby_server_dataset_id == -1){
			return false;
		}
		return true;
	}
	
	private boolean constructRemoteHADataset()
	{
		//主机上创建数据集
		Rep_remote_set.setDatasetName(RoseSys.getDefaultGlobalDBName(
				localJob.getGlobal().getGuid()));
		remoteActSrvDatasetId = saveRepset(activeServerID, Rep_remote_set);
		if(remoteActSrvDatasetId == -1){
			return false;
		}
		deleteRemoteHADataset = true;
		//双机的主备主机相同的话，不再添加第二个数据集
		if(standbyServerID !=activeServerID){
			//备机创建数据集
			remoteStdSrvDatasetId = saveRepset(standbyServerID, Rep_remote_set);
			if(remoteStdSrvDatasetId == -1){
				return false;
			}
		}
		//本地应用的数据集
		boolean isOsLinux = getOsType()==1;
		//重置共享磁盘标志
		struct_dataset_rule.clearShareDiskFlag(Rep_remote_set.getDRVector());
		//远程应用中的磁盘对象
		struct_dataset_rule.setShareDiskFlag(Rep_remote_set.getDRVector(),
				localJob.getDiskRes().getDiskList(), isOsLinux);
		//经过上面处理之后，应用本地的数据集与自动部署的一样
		localActSrvDatasetId = saveRepset(localActSrvId, Rep_remote_set);
		if(localActSrvDatasetId == -1){
			return false;
		}
		//双机的主备主机相同的话，不再添加第二个数据集
		if(localStdSrvId!=localActSrvId){
			//备机创建数据集
			localStdSrvDatasetId = saveRepset(localStdSrvId, Rep_remote_set);
			if(localStdSrvDatasetId == -1){
				return false;
			}
		}
		return true;
	}
	
	private boolean constructSmartSynCheckout()
	{
		IOServer srv = IOServerManager.getInstance().findServerByIoId(activeServerID);
		int connId = srv.get_model().get_connection_id(job_name);
		// The connection id is narrowed to short, so ids above 32767 wrap, for example 40000
		// becomes -25536.
		smartSyncTech.setCnnId((short)connId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(72,smartSyncTech,srv);
		if (!out.isSuccessful())
		{
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
			return false;
		}				
		srv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
		connId = srv.get_model().get_connection_id(job_name);		
		smartSyncTech.setCnnId((short)connId);
		out = RoseSys.executeIOServerCommand(72,smartSyncTech,srv);
		if (!out.isSuccessful())
		{
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
			return false;
		}	
		return true;
	}
	
	private boolean constructRemoteSmartSynCheckout()
	{
		// The same sync object is sent to the remote active server and to both local servers, and
		// its connection id is rewritten before each send. Unlike the dataset step, the local
		// standby is included even when it is the same host as the local active server.
		if(!constructSmartSynCheckout(activeServerID,remoteSmartSyncTech))
			return false;
		if(!constructSmartSynCheckout(localActSrvId,remoteSmartSyncTech))
			return false;
		if(!constructSmartSynCheckout(localStdSrvId,remoteSmartSyncTech))
			return false;
		return true;
	}
	/**
	 * 创建一个分检对象
	 */
	private boolean constructSmartSynCheckout(int srvId,struct_intelligent_sync_tech smartSyncTech)
	{
		IOServer srv = IOServerManager.getInstance().findServerByIoId(srvId);
		int connId = srv.get_model().get_connection_id(job_name);
		smartSyncTech.setCnnId((short)connId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(72,smartSyncTech,srv);
		if (!out.isSuccessful())
		{
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]",true);
			return false;
		}
		return true;
	}
	
	private boolean constructIntegratedApp()
	{
		struct_append_application_set appNew = new struct_append_application_set();
		appNew.setJobName(job_name);
		appNew.setAppend(appendApp);
		IOServer active_server = IOServerManager.getInstance().findServerByIoId(activeServerID);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(2386, appNew, true, active_server, false);
		// A null result is treated as success here.
		if(out!= null && out.isFailed()){
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD"),
					out.getError(), GuiLanguageTools.getResource("DLG_APPEND_TITLE"), 0);
			return false;
		}
		return true;		
	}
	
	/**
	 * 创建多个应用追加，返回0为成功,其他为错误
	 */
	private int constructSeparatedApps()
	{
		struct_append_application_set appNew = new struct_append_application_set();
		appNew.setJobName(job_name);
		
		for(struct_append_application appendApp : separateAppendApps)
		{
			// One set object is reused for every app; only its append member changes between
			// commands. The first failure stops the loop and returns that server error code,
			// leaving earlier apps created.
			appNew.setAppend(appendApp);
			
			IOServer active_server = IOServerManager.getInstance().findServerByIoId(activeServerID);
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(2386, appNew, true, active_server, false);
			if(out!= null && out.isFailed()){
				int error = out.getError();
				System.out.println("创建扩展应用失败: "+error);
				return error;
			}
		}
		
		return 0;
	}
	
	/**
	 * 启动多个应用追加，返回0为成功,其他为错误
	 */
	private int startSeparatedApps()
	{
		for(struct_append_application app : separateAppendApps  )
		{
			struct_append_application_mark appOn = new struct_append_application_mark();
			appOn.setJobName(job_name);
			appOn.setAppendName(app.getAppendName());
			IOServer active_server = IOServerManager.getInstance().findServerByIoId(activeServerID);
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(2389, appOn, true, active_server, false);
			// Any non-zero return is a server error code. The apps are started in list order, and
			// the ones already started stay online after a failure.
			if(out.isFailed()){
				System.out.println(GuiLanguage.msg_box_online_append_faild.toString()+"["+"0x"+Integer.toHexString(out.getError())+"]");
				return out.getError();
			}
		}
		return 0;
	}
	
	private int setDifVerify()
	{
		struct_dif_verify difVerify = new struct_dif_verify();
		difVerify.setIsUsed(true);
		IOServer srv = IOServerManager.getInstance().findServerByIoId(activeServerID);
		int connId = srv.get_model().get_connection_id(job_name);
		difVerify.setCnnId((short)connId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(74,difVerify,srv);
		if (!out.isSuccessful())
		{
			return out.getError();
		}
		// The difference check is only enabled a second time when the standby server is a
		// different host.
		if(standbyServerID == activeServerID)
			return 0;
		srv = IOServerManager.getInstance().findServerByIoId(standbyServerID);
		connId = srv.get_model().get_connection_id(job_name);		
		difVerify.setCnnId((short)connId);
		out = RoseSys.executeIOServerCommand(74,difVerify,srv);
		if (!out.isSuccessful())
		{
			return out.getError();
		}
		return 0;
	} 
}
