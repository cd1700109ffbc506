package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgConfirm;
import dialog.DlgJobSyncData;
import dialog.DlgNginxAgentConf;
import dialog.DlgVerifyMode;
import dialog.policy.DlgPolicy;

import gui.GuiCenter;
import gui.GuiMain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;
import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmdResult;
import struct.StructJobControlCnn;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_start_verify;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseTools;

public class ViewAtomicAppService extends JPanel implements InterfaceFocus, InterfaceDragView, InterfaceTBMResponser
{
    ViewAppServicePool pool = null ;                // 它的显示在那一个Pool中
    ViewAtomicConnection relateLine = null ;        // 与它co-relate的Connection
    protected ViewJobState jobState = new ViewJobState() ;
    
    private param_view_app_service data = new param_view_app_service() ;

    private void globalVerifyStart()
     {
 
 	ViewServerUnit oneServer=pool.getParentView();
 	ClusterHostServer host=oneServer.getClusterHostServer();
 	if(null==host)
 	    {
 		return;
 	    }
 	boolean isSingleHost=false;
 	boolean isRemoteSingleHost=false;
 	// When both host ids match, the host counts as single, so a missing second local server does
 	// not abort the check below.
 	if(host.getIoSrvId()==host.getRemoteIoSrvId())
 	    isSingleHost=true;
 	StructResGlobal global = GetData().getAppServiceData().getGlobal();
     
     	IOServer 	       localSrv1 = RoseSys.getIoServerById(getIOServerID());
     	IOServer 	       localSrv2 = host.getRemoteIoServer();
     	IOServer 	       remoteSrv1 = null;
     	IOServer               remoteSrv2 =null ;
     	IOServer               activeServer =RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), localSrv1, localSrv2) ;
     	if(global.isValidRemoteHostId(0))
        {
         remoteSrv1 = RoseSys.getServerByHostId(global.getRemoteHostIdByIndex(0));
        }
     	// Without a valid second remote host id, the remote side is treated as single, and
     	// remoteSrv2 stays null without aborting.
     	if(global.isValidRemoteHostId(1))
     	{
     	   remoteSrv2=RoseSys.getServerByHostId(global.getRemoteHostIdByIndex(1)) ;
     	}else
     	{
     	  isRemoteSingleHost=true;
     	}

     	// Local server 1 and remote server 1 are always required. The second server of each side
     	// is required only when that side is not single.
     	if(localSrv1==null || remoteSrv1==null || (!isSingleHost && localSrv2==null) || (!isRemoteSingleHost  && remoteSrv2==null))
         {
         	return;
        } 
     	StructRsbGUID guid 	        = global.getGuid();
 	struct_connection_status cnnStatus = null;
 	// There are four slots in a fixed order: 0 is local server 1, 1 is local server 2, 2 is remote
 	// server 1 and 3 is remote server 2. A value of -1 means there is no server or connection
 	// status for that slot. srvIDs below uses the same layout.
 	int [] connIDs    =new int[4]; 
 	
 	for(int i=0;i<connIDs.length;i++)
 	{
 	    connIDs[i]=-1;
 	}
 	cnnStatus = RoseSys.getGlobalCnnStatus(guid, localSrv1) ;
 	if (null != cnnStatus)
 	{
 	    connIDs[0]=cnnStatus.getConnectID();
 	}
 	cnnStatus = RoseSys.getGlobalCnnStatus(guid, localSrv2) ;
 	if (null != cnnStatus)
 	{
 	    connIDs[1]=cnnStatus.getConnectID();
 	}
 	cnnStatus = RoseSys.getGlobalCnnStatus(guid, remoteSrv1);
 	if (null != cnnStatus)
 	{
 	    connIDs[2]=cnnStatus.getConnectID();
 	}
 	cnnStatus = RoseSys.getGlobalCnnStatus(guid, remoteSrv2);
 	if (null != cnnStatus)
 	{
 	    connIDs[3]=cnnStatus.getConnectID();
 	}

 	int [] srvIDs    =new int[4];
 	for(int i=0;i<srvIDs.length;i++)
 	{
 	    srvIDs[i]=-1;
 	}
 	srvIDs[0]=localSrv1.get_server_io_id();
 	if(null!=localSrv2)
 	{
 	    srvIDs[1]=localSrv2.get_server_io_id();
 	}
 	srvIDs[2]=remoteSrv1.get_server_io_id();
 	if(null!=remoteSrv2)
 	{
 	    srvIDs[3]=remoteSrv2.get_server_io_id();
 	}
 	int actSrvId =activeServer.get_server_io_id();    
 	int actConnId=-1;
 	// 将活动服务器及其连接移到数组首位
 	for(int i=0;i<srvIDs.length;i++)
 	{
 	    if(srvIDs[i]==actSrvId)
 	    {
 		srvIDs[i]=srvIDs[0];
 		srvIDs[0]=actSrvId;
 		
 		actConnId=connIDs[i];
 		connIDs[i]=connIDs[0];
 		connIDs[0]=actConnId;
 		
 		break;
 	    }
 	}
 	boolean showVerifyDlg=true;
 	// This keeps the value 0 when neither feature flag is set and the mode dialog is skipped. In
 	// that case the checksum code sent below is 2.
 	byte verifyModel=0;
 	if (RoseConst.isSupportIntelligentTech || RoseConst.isSupportDifVerify)
 	{
 	    struct_app_service_object appSrvObj = GetData().getAppServiceData();
 	    int appType = appSrvObj.getBase().getType();
 	    DlgVerifyMode dlgVerifyMode = new DlgVerifyMode(GuiMain.getDlgParent());
 	    // A failed initialize aborts before any dialog is shown. The dialog receives both arrays
 	    // in their reordered form, with the active server first.
 	    if (!dlgVerifyMode.initialize(srvIDs, connIDs, appType))
 	    {
 		return;
 	    }
 	    RoseTools.toCenter(dlgVerifyMode);
 	    dlgVerifyMode.setVisible(true);
 	    showVerifyDlg = !dlgVerifyMode.isCancel();
 	    verifyModel = dlgVerifyMode.getVerifyModel();
 	}
 	if (!showVerifyDlg)
 	{
 	    return;
 	}
 	// Any reply other than 0 is treated as a refusal and nothing is sent.
 	int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msg_box_configm_start_verify, 0, GuiLanguage.msgbox_title_message, 3, 0);
 	if (reply != 0)
 	{
 	    return;
 	}
 	struct_start_verify sverify =new struct_start_verify((short)(connIDs[0]));

 	sverify.setisMirror(true);
 	sverify.setRecordLog(true);
 	sverify.setDateOnDifferences((byte)0);
 	// The verify model maps to a checksum code: 0 gives 2, 1 gives 3, and any other value gives 4.
 	if(0==verifyModel)
 	{
 	    sverify.setChecksumOnDifferences((byte)2);
 	}else if(1==verifyModel)
 	{
 	    sverify.setChecksumOnDifferences((byte)3);
 	}else{
 	    sverify.setChecksumOnDifferences((byte)4);
 	}
 	
 	// The verify command goes to the server in slot 0 and names the connection in slot 0. After
 	// the swap loop, that slot holds the active server and its connection, if one matched.
 	PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(66,sverify, true,RoseSys.getIoServerById(srvIDs[0]), false) ;
 	if(out.isFailed())
 	{
 	    GuiCenter.addErrorLog(true, 56, out.getError(),RoseSys.getServerNameByIoSrvId(srvIDs[0]) ,  "" + connIDs[0]);
 	    return ;
 	}
 	// On success, connection status is refreshed from all servers so the view shows the verify
 	// state.
 	ClusterManager.getInstance().findClusterHostManagerByCluId(getCluServerId()).refresh_connect_status_from_all_server_immediately();
     }
    private void globalVerifyStop()
    {
        int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msg_box_configm_stop_verify, 0, GuiLanguage.msgbox_title_message, 3, 0);
  	if (reply != 0)
  	{
  	    return;
  	}
  	IOServer ioServer = RoseSys.getIoServerById(getIOServerID());
  	ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
  	IOServer ioServer2 = cluSrv.getRemoteIoServer();
  	IOServer activeServer =RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2) ;
  	struct_connection_status connStatus = null;
  	// The connection looked up is the one on the active server, and that server is also the one
  	// the stop command is sent to.
  	connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
  	// All three must exist. cluSrv itself is used above without a null check.
  	if ((null == connStatus) || (null == ioServer) || (null == ioServer2))
  	{
  	    return;
  	}
  	struct_connection_id param=new struct_connection_id(connStatus.getConnectID());
  	PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(67,param, true,activeServer, false) ;
  	if(out.isSuccessful())
  	{
  	    ClusterManager.getInstance().findClusterHostManagerByCluId(getCluServerId()).refresh_connect_status_from_all_server_immediately();
  	    return ;
  	}
  	
  	GuiCenter.addErrorLog(true, 24, out.getError(),activeServer.getServerName() ,  activeServer.getServerName());
    }
    
     private void globalTargetWriteDiskPause()
     {
	 	String 				desc	= GuiLanguageTools.getResource("TXT_TRANSMIT_PAUSE_CONFIRM") ;
 	    String				title	= GuiLanguageTools.getResource("DLG_TITLE_TRANSMIT_PAUSE") ;
 	    DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(ViewAtomicAppService.this), desc, title);
 	    RoseTools.toCenter(dlgConfirm);
 	    dlgConfirm.setVisible(true);
 	    if (!dlgConfirm.isConfirmed())
 	    {
 	        return;
 	    }
 	    String jobName = getAppServiceName();
 	    IOServer ioServer = RoseSys.getIoServerById(getIOServerID());
 	    ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
 	    IOServer ioServer2 = cluSrv.getRemoteIoServer();
 	    IOServer activeServer =RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2) ;
 	    StructResGlobal global = GetData().getAppServiceData().getGlobal();
 	    // When the active server is one of the local pair, the command goes to the server of the
 	    // first remote host, using that server's job name for the same global GUID. Otherwise it
 	    // goes to the local server with the local job name.
 	    if((activeServer == ioServer) || (activeServer == ioServer2))
 	    {
 		ioServer = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
 		jobName = RoseSys.getJobByGlobalGuid(global.getGuid(),ioServer).getName();
 	    }

 	    StructJobControlCnn jobControl = new StructJobControlCnn();
 		jobControl.setJobName(jobName);
 		// Setting the source flag to false makes this pause apply to the target side. The resume
 		// method below sends the same command with the pause flag cleared.
 		jobControl.setSourceFlag(false);
 		jobControl.setPauseFlag(true);
 		PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(2468,jobControl, true,ioServer, false) ;
 		if(out.isSuccessful())
 		{
 		    ClusterManager.getInstance().findClusterHostManagerByCluId(getCluServerId()).refresh_connect_status_from_all_server_immediately();
 		}
 		else
 		{
 		    GuiCenter.addErrorLog(true, 97, out.getError(),ioServer.getServerName(), global.getName());
 		}
 	}
     
     private void globalTargetWriteDiskResume()
     {
        int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msg_box_configm_resume_target_write_disk, 0, GuiLanguage.msgbox_title_message, 3, 0);
    	if (reply != 0)
    	{
    		return;
    	}
    	String jobName = getAppServiceName();
    	IOServer ioServer = RoseSys.getIoServerById(getIOServerID());
    	ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
    	IOServer ioServer2 = cluSrv.getRemoteIoServer();
    	IOServer activeServer =RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2) ;
    	StructResGlobal global = GetData().getAppServiceData().getGlobal();
    	// This uses the same target routing as the pause method above: the remote host at index 0
    	// when the active server is local.
    	if((activeServer == ioServer) || (activeServer == ioServer2))
    	{
    	    ioServer = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
    	    jobName = RoseSys.getJobByGlobalGuid(global.getGuid(), ioServer).getName();
    	}
    	StructJobControlCnn jobControl = new StructJobControlCnn();
    	jobControl.setJobName(jobName);
    	jobControl.setSourceFlag(false);
    	jobControl.setPauseFlag(false);
    	PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(2468,jobControl, true, ioServer, false) ;
    	if(out.isSuccessful())
    	{
    		ClusterManager.getInstance().findClusterHostManagerByCluId(getCluServerId()).refresh_connect_status_from_all_server_immediately();
    	}
    	else
    	{
    		GuiCenter.addErrorLog(true, 99, out.getError(),ioServer.getServerName(), global.getName());
    	}
    	
    }
     
	private void globalSelectDataSource()
	{
	    // Nothing happens for dataset-only data.
	    if((data == null) ||(data.isOnlyDataset()))
	    {
		return;
	    }
	    // A job that is already brought in skips the confirmation. Any other state needs reply 0
	    // to continue.
	    if (!RoseSys.isBringInJob(jobState.getJobState()))
	    {
    		//如果不是接入态，先弹出确认框
    		int ret = Dlg.showConfirm(
    				this,
    				GuiLanguageTools.getResource("MSG_SELECT_DS_CFM"), 0, GuiLanguage.msgbox_title_message,
    				2);
    		if (ret != 0)
    		{
    			return;
    		}
	    }
		DlgJobSyncData dlgJobSyncData = new DlgJobSyncData(GuiMain.instance(), 2377);
		
	    int cluSrvId = getCluServerId();

		// The dialog is shown only if Initial succeeds.
		if( dlgJobSyncData.Initial(cluSrvId, GetData().getAppServiceData())) // 初始化后才能显示
		{
			RoseTools.toCenter(dlgJobSyncData) ;
			dlgJobSyncData.setVisible(true) ;
		}
	    
	}


    /** 
     *  执行不需要引用选项的命令
	 * @param popCmdId
     */
    public void actionCommandNoOption( int popCmdId)
    {   
        // Codes not listed here are ignored. Both 500 and 501 run doBackup here.
        switch(popCmdId)
        {
            case 1 :
                globalBringIn(true);
                return ;
            case 5 :
                // 删除资源
        		deleteAppService(false);
                return ;
            case 2 :
                localBringOutAppService(false);
                return ;
            case 32 :
                localDetachAppService(false);
                return ;
            case 500 :
                doBackup();
                return ;
            case 501 :
                doBackup();
                return ;
        }
    }

    public void actionPopCommand(int popCmdID)
    {   
        // Only the low 16 bits select the action. Higher bits are ignored for dispatch, but the
        // full id is still passed to modifyOrPreviewAppService.
        switch( popCmdID & 0xFFFF)
        {
            // 资源级
            case 1:
                bringInAppService(false);
                break ;
            case 2:
                bringOutAppService();
                break ;
            case 3:
                takeOverAppService(true);
                break ;
            case 4:
                failOverAppService(true);
                break ;
            case 5:
                // 删除资源
        		deleteAppService();
                break ;
            case 6:
				// For these OEM builds, modifyAction replaces modify/preview.
				if (RoseConst.isOemHIK_MINI||RoseConst.isOemGospell)
				{
					modifyAction();
					break;
				}
                modifyOrPreviewAppService(popCmdID);
                break ;
            case 7 :
                selectDataSource();
                break;
            case 8 :
            	forceStartAppService();
            	break;
            case 9 : 
            	startFullMirror();
            	break;
            case 10 :
            	stopFullMirror();
            	break;
            case 11 :
            	pauseFullMirror();
            	break;
            case 12 :
            	resumeFullMirror();
            	break;
            case 13 :
        		startVerify();
        		break;
            case 183 :
                pauseVerify();
                break;
            case 185 :
                resumeVerify();
                break;
            case 14 :
        		stopVerify();
        		break;
            case 15 :
                pauseTargetWriteDisk();
                break;
            case 16 :
                resumeTargetWriteDisk();
                break;
            case 17 :
            	pauseTransmit();
            	break;
            case 18 :
            	resumeTransmit();
            	break;
            case 175 :
            	showRemoteShutdownConf() ;
            	break ;
			case 141:
				showDlgLinkConfig();
				break;

            // 备份恢复级
            case 500:
                doBackup();
                break;
            case 501 :
                doBackupXml();
                break;
            case 180:
            	doUpdateEtcServer();
            	break;

            // Service type
            case 25:
                localSwitchAppService(true);
                break;
            case 42:
                doSwitchBack();
                break;
            case 26:
                setConnectionExtendParam();
                break;
            case 27:
                viewAppendApplication();
                break;
            case 28:
            	UpdateOnlineStart();
            	break;
            case 29:
            	UpdateOnlineFinish();
            	break;

            case 177:
				bringInAppService(true);
                break;
                
            case 32:
                 detachAppService();
                 break;
            case 178:
                 detachAppService();
                 break;
            case 64 :   //快照设置
            	setSnapshort();
            	break;
            case 66:
            	configSnapshort();
            	break;
            case 61:
            	takeSnapshot();
            	break;
            case 62:
            	manageSnapshort();
            	break;
            case 63:
            	doRecoverSnapshot(false);
            	break;
            case 65:
            	stopRecovery(false);
            	break;
            case 31:
            	clearErrorFlag();
            	break;
            case 80 :
            	forceStop(2305) ;
            	break ;
            case 81 :
            	forceStop(2459) ;
            	break ;
				
            case 82:
            	forceStartAppServiceEx();
            	break;

            case 163:
            	doNginxAgentConf();
            	break;
            case 110:
            	addRemoteGroup();
            	break;
            case 111:
            	globalBringIn();
            	break;
            case 112:
            	globalBringOut();
            	break;
            case 113:
            	globalDetach();
            	break;
            case 114:
            	switchAppService();
            	break;
            case 115:
            	globalTake();
            	break;
            case 116:
            	globalForceStart();
            break;
            case 117:
		// Preview mode is used when the global configuration cannot be modified.
		globalPreviewOrModify(!canModifyGlobal());
                break ;
            case 118:
        	ShowPolicyDlg();
            break;	
            case 130 :
                globalTargetWriteDiskPause();
                break;
            case 131 :
                globalTargetWriteDiskResume();
                break;
            case 121 :
            	globalTransPause() ;
                break;
            case 122 :
            	globalTransResume() ;
                break;
            case 123:
            	globalConnExtParam();
            	break;
            case 124:
            	globalMirrorStart();
            	break;
            case 125:
            	globalMirrorStop();
            	break;
            case 126:
            	globalMirrorPause();
            	break;
            case 127:
            	globalMirrorResume();
            	break;
            case 128:
            	globalVerifyStart();
            	break;
            case 129:
            	globalVerifyStop();
            	break;	
            case 132:
            	globalTakeSnapshot();
            	break;
            case 133:
                globalManageSnapshot();
                break;
            case 134:
                doRecoverSnapshot(true);
                break;
            case 174:
            	stopRecovery(true);
            	break;
            case 135:
                globalSchedulingSnapshot();
                break;
            case 164:
                globalConfigSnapshot();
                break;
            case 182 : 
                doSchedulingVerify(false);
                break;
            case 136 :
                globalSelectDataSource();
                break;
			case 138:
				checkHbtStatus();
				break;
			case 139:
				checkHbtStatus();
				break;
				
        }
    }


private void doNginxAgentConf() {
	DlgNginxAgentConf nginxConf = new DlgNginxAgentConf(SwingUtilities.getWindowAncestor(this));
	List<IOServer> srvList = IOServerManager.getInstance().getOnlineAndLogonIoSrvList();
	List<IOServer> localSrvList = new ArrayList<IOServer>();
	// The local pair goes to the dialog separately as localSrvList.
	localSrvList.add(getIOServer());
	localSrvList.add(getOtherServer());
	// The local pair is removed from the online list, so the job map covers only the other
	// servers. Each server is removed at most once, by index.
	if(srvList.indexOf(getIOServer()) > -1){
		srvList.remove(srvList.indexOf(getIOServer()));
	}
	if(srvList.indexOf(getOtherServer()) > -1){
		srvList.remove(srvList.indexOf(getOtherServer()));
	}
	List<struct_app_service_object> jobList = getJobsByRelatedSrv(srvList);
	Map<struct_app_service_object,List<IOServer>> job2SrvsMap = buildJob2RelatedSrvsMap(jobList, srvList);
	// Modification is allowed only when the job is brought in or detached.
	nginxConf.setModifyFlag(RoseSys.isBringInJob(jobState.getJobState()) || jobState.isJobDetached());
	nginxConf.initialize(localSrvList, GetData().getAppServiceData(), getAppServiceName(),job2SrvsMap);
	nginxConf.setVisible(true);
	RoseTools.toCenter(nginxConf);
}

/**
 * For each job, this lists every server in srvList whose HA job list has a job with the same
 * resource GUID string, using exact matching. A server is added at most once per job, because the
 * inner loop breaks on the first hit. A job found on no server maps to an empty list.
 */
private Map<struct_app_service_object, List<IOServer>> buildJob2RelatedSrvsMap(List<struct_app_service_object> jobList, List<IOServer> srvList) {
	Map<struct_app_service_object, List<IOServer>> job2SrvsMap = new HashMap<struct_app_service_object, List<IOServer>>(2);
	for(int i = 0; i < jobList.size(); i++){
		struct_app_service_object object = jobList.get(i);
		List<IOServer> srvL = new ArrayList<IOServer>();
		for(IOServer tmpSrv : srvList)
		{
			// A server with a null job list contributes nothing.
			Vector<struct_app_service_object> jobV = tmpSrv.get_model().get_ha_job_list();
			if(null != jobV)
			{
				for (struct_app_service_object tempObject : jobV) 
				{
					if(tempObject.getBase().getResGuid().getGuidString().equals(object.getBase().getResGuid().getGuidString())) 
					{
						srvL.add(tmpSrv);
						break;
					}
				}
			}
		}
		job2SrvsMap.put(object, srvL);
	}
	return job2SrvsMap;
}

/**
 * This gathers jobs from all given servers, deduplicated by resource GUID string regardless of
 * case. The first occurrence is kept. Jobs that do not support Nginx are skipped.
 */
private List<struct_app_service_object> getJobsByRelatedSrv(
		List<IOServer> srvList) {
	List<struct_app_service_object> jobList = new ArrayList<struct_app_service_object>();
	for(IOServer tmpSrv : srvList)
	{
		Vector<struct_app_service_object> jobV = tmpSrv.get_model().get_ha_job_list();
		if(null != jobV)
		{
			for (struct_app_service_object object : jobV) 
			{
				boolean isContain = false;
				for(struct_app_service_object tempObject : jobList) 
				{
					if(tempObject.getBase().getResGuid().getGuidString().equalsIgnoreCase(object.getBase().getResGuid().getGuidString())) 
					{
						isContain = true;
						break;
					}
				}
				if(!isContain)
				{
					if (object.getBase().isSupportNginx())
					{
						jobList.add(object);
					}
				}
			}
		}
	}
	return jobList;
}

private void ShowPolicyDlg(){

    struct_app_service_object localJob = GetData().getAppServiceData();
    int cluSrvId = getCluServerId();
    int otherCluSrvId = getOtherCluServerId();
	
    DlgPolicy dlgPolicy = new DlgPolicy(GuiMain.instance());
    dlgPolicy.initialize(localJob, cluSrvId, otherCluSrvId);
    // The flag passed is the negation of canModifyGlobal, matching the preview argument used for
    // case 117.
    dlgPolicy.setGlobalCanModify(!canModifyGlobal());
    dlgPolicy.setVisible(true);
    // This runs after setVisible returns, so the dialog's resources are released once it closes.
    dlgPolicy.dispose();
    
}
    /**
     * 把本组件放置到Pool中的指定位置
     * @param destIndex        新的位置  
     */
    public void movePosition(int destIndex)
    {
        pool.movePosition(this, destIndex) ;
    }

    
	@Override
	public void actionPerform(int cmdID)
    {
        // Toolbar commands go through the same dispatch as the popup menu.
        actionPopCommand(cmdID) ; 
    }

    @Override
    public void actionPerform(int cmdID, Object[] objs)
    {
    }
	@Override
	public boolean mayAdjustTBMState()
	{
		return false;
	}
	@Override
	public void adjustTBMState()
	{
	    
	}

    /**
     * @return Returns the data.
     */
    public param_view_app_service GetData()
    {
        return data;
    }

    /**
     * @return Returns the relateLine.
     */
    public ViewAtomicConnection getRelateLine()
    {
        return relateLine;
    }

    /**
     * @return 本组件的显示高度 
     */
    public int getRealHeight()
    {
	if(RoseConst.isCenterViewRep)
	    {
		return RoseConst.OPTIMIZE_VIEW_APP_SERVICE_HEIGHT;
	    }
	
    	// This is the default height in pixels when the optimized center view is off.
    	return 41 ;
    }

    
    protected void notifyVolumeState( int curVolumeState )
    {}
    protected void notifySrcConnState(struct_connection_status curVolumeState)
    {}
    protected void notifyTgtConnState(struct_target_connection_status curVolumeState)
    {}
    protected void notifyConnPercentState(struct_connection_status src_status)
    {}
    protected void clearAppInfoTableSelection()
    {
        
    }
	protected void clearServerAppSelection() {

	}


}
