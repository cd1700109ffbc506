package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgConfirm;
import dialog.DlgJobEnableMonitorTime;
import dialog.DlgSelectGrpOrGlobal;
import dialog.DlgSwitchRemote;

import gui.GuiCenter;
import gui.GuiMain;
import java.awt.Toolkit;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.GlobalManager;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructHAGroupInfo;
import struct.StructResGlobal;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.data.GlobalUIDataModel;

public class ViewAtomicAppService extends JPanel implements InterfaceFocus, InterfaceDragView,InterfaceTBMResponser {
    ViewAppServicePool pool = null;
    protected ViewJobState jobState = new ViewJobState();
    
    private param_view_app_service data = new param_view_app_service();



    private boolean isForceAction = false;
    
    private void bringOutAppService()
    {
    	String title = GuiLanguageTools.getResource("MI_MAIN_MENU_APP_SERVICE_BRING_OUT");
    	String description = GuiLanguageTools.getResource("TEXT_BRINGOUT_SELECT");
    	// get selected value.
    	int ret = 0;
    	// The group-or-global prompt appears only when the job has a valid remote host at index 0.
    	// Otherwise ret stays 0 and the bring-out is local.
    	if (GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
    	{
	    	DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description);
	    	dlg.initData(this.getIOServer(), GetData().getAppServiceData());
	    	// With a pause flag set, global bring-out is not offered and the group is preselected.
	    	if (this.containsPauseFlag()){
	    	    dlg.disableGlobal();
	    	    dlg.setGroupSelected();
	    	}
	    	dlg.setVisible(true);
	    	// Any option other than 1 cancels the action.
	    	if(dlg.getOptionValue() != 1)
	    		return;
	    	ret = dlg.getSelectedValue();
    	}

    	if (ret == 0)
    	{
            // After a local bring-out the focus views are rebuilt, keeping only the current focus
            // view.
            localBringOutAppService();
            
    		InterfaceFocus focus = GuiMain.instance().getViewFocus();
    		GuiMain.instance().removeAllFocusView();
    		GuiMain.instance().setFocusView(focus);
    	}
    	else
    	{
        	globalBringOut();
    	}
    }
    
    private boolean isGlobalForceAction() {
        return isForceAction() || isRemoteForceAction();
    }
    
    private boolean isForceAction() {
        return isForceAction;
    }
    
    private boolean isRemoteForceAction() {
        IOServer oneServer = null;
        IOServer otherServer = null;
        struct_app_service_object job = GetData().getAppServiceData();
        List<IOServer> remoteSrvList = job.getGlobal().getRemoteServerList();
        if (job != null && !remoteSrvList.isEmpty()) {
            oneServer = remoteSrvList.get(0);
            // If the first remote server is offline, fall back to the second one, but only when a
            // second exists and is online. Otherwise the first is kept even though it is offline.
            if((!oneServer.isOnline()) && (remoteSrvList.size() > 1) && remoteSrvList.get(1).isOnline()) {
                oneServer = remoteSrvList.get(1);
            }
            ViewAtomicAppService otherSideAppView = getOtherSideAppServerView(job, oneServer);
            if(otherSideAppView == null)
                return false;

            // From here on, the servers are the ones behind the other side's view, not the ones
            // from the remote list. The checks below are made from the other side's point of view.
            oneServer = otherSideAppView.getIOServer();
            otherServer = otherSideAppView.getOtherServer();
            if (oneServer.isOnline() && oneServer.get_logon_model().is_logon_admin() && oneServer.isServerIdle()) {
                // Remote force is reported only when the other side has no OK heartbeat and its
                // peer is missing, not HA-alive, offline or in a different group. Both conditions
                // are required.
                int ok_path_cnt = otherSideAppView.containsOKHeartbeat() ? 1 : 0;
                if ((otherServer == null || !otherServer.get_model().is_ha_alive() || !otherServer.isOnline() 
                            || !RoseSys.isInSameGroup(otherServer.get_server_io_id(), oneServer.get_server_io_id()))
                    && ok_path_cnt <= 0)
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    private void localBringOutAppService() {
        boolean confirmDlgShow = false;
        
        if (isForceAction()) {
            confirmDlgShow = true;
            // A forced action has already been confirmed here, so the regular confirmation below
            // is skipped.
            if(!singleOprationConfirm())
                return;
        }
        localBringOutAppService(!confirmDlgShow);
    }
    
    
    private void localBringOutAppService(boolean isNeedOption)
    {
    	// Bring-out applies only to a job that is currently in a brought-in state.
    	if(data == null || !RoseSys.isBringInJob(this.jobState.getJobState()))
    		return;
    	
        if(isNeedOption)
        {
        	try
        	{
	        	// make a sound when bring out
	        	Toolkit.getDefaultToolkit().beep();
	        	
	    		String msg;
	    		if(RoseConst.isOemHIK_MINI)
	    			msg = GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT");
	    		else
	    			msg = GuiLanguage.msg_box_confirm_bring_out_job.tag_s;
	    		
	    		int reply = 1;
	
	    		if(RoseConst.IS_OEM_DAHUA_ICC) {
	    			msg = GuiLanguageTools.getResource("MSGBOX_BRING_OUT_TIPS_FOR_DAHUAICC");
	    		}
	
	    		// Only reply 0 proceeds. Exceptions from the confirmation step are swallowed and
	    		// the command is still sent.
	    		reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message, 3, 0);
	    		if(reply != 0)
	    			return;
        	}
        	catch(Exception o)
        	{
        		
        	}
        }
        
    	int cluSrvId = this.getCluServerId();
    	String job_name = getAppServiceName();
    	StructAnsiString OneString = new StructAnsiString();
    	OneString.setString(job_name);
    	ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
    	if(null != server1){
    		// Command 2374 is sent with the job name. Logs 123 and 122 record success and failure
    		// on the cluster server.
    		PrServerCmdResult out = server1.exeClusterServerAsyncCmd(2374,OneString,true, true);
    		if(out.isSuccessful()){
    			GuiCenter.addInformationLog(true,
    					123,0, 
    					RoseSys.getServerNameByCluSrvId(cluSrvId),job_name);
    		}else{
    			GuiCenter.addErrorLog(true, 122,out.getError(), 
    					RoseSys.getServerNameByCluSrvId(cluSrvId),job_name);
    		}
    	}
    }

    private void detachAppService()
    {
    	String title = GuiLanguageTools.getResource("MI_POP_JOB_DETACH");
    	String description = GuiLanguageTools.getResource("TEXT_DETACH_SELECT");
    	// get selected value.
    	int ret = 0;
    	if (GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
    	{
	    	DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description);
	    	dlg.initData(this.getIOServer(), GetData().getAppServiceData());
	    	RoseTools.toCenter(dlg);
	    	dlg.setVisible(true);
	    	if(dlg.getOptionValue() != 1)
	    		return;
	    	ret = dlg.getSelectedValue();
    	}

    	if (ret == 0)
    	{
    	    // A forced local detach needs a single-operation confirmation before the usual detach
    	    // prompt.
    	    if (isForceAction() && !singleOprationConfirm())
    	        return;
    	    
			localDetachAppService();
    	}
    	else
    	{
        	// if not all remote servers are online, ask for confirmation first.
        	int onlineCnt = 0;
        	List<IOServer> ioSrvList = GetData().getAppServiceData().getGlobal().getRemoteServerList();
        	for(IOServer ioSrv : ioSrvList) {
        	    if (ioSrv.isOnline()) ++onlineCnt;
        	}
        	// A global detach with any remote server offline needs an extra confirmation. An empty
        	// list counts as all online.
        	if(onlineCnt != ioSrvList.size() && !singleOprationConfirm())
        	    return;
        	
    		globalDetach();
    	}
    }
    
    private void localDetachAppService()
    {
        localDetachAppService(true);
    }

    
    private void localDetachAppService(boolean isNeedOption)
    {
    	ClusterHostServer server1 = RoseSys.getCluHostServer(getCluServerId());
    	if(data == null || null == server1){
    		return;
    	}
		// Command 2384 is a plain detach. It becomes 2399 when the user chooses to detach and also
		// stop connections.
		int cmdId = 2384;
    	if(isNeedOption)
    	{
	    	// The stop-connections choice is offered only for jobs that use connections on a
	    	// server at version 5.1 or later.
	    	if(data.getAppServiceData().isUseConn() && server1.getIoServer().atLeastV51())
			{
	    		String msg = GuiLanguageTools.getResource("TXT_CFM_DETACH_RES_GROUP_WITH_STOP_CNN_INFO");
	    		if(RoseConst.isOemKorea && !GuiLanguageTools.is_language_chinese())
	    			msg = msg.replace(GuiLanguageTools.getResource("MI_POP_JOB_IN_DETACH_MINATENANCE"), GuiLanguageTools.getResource("MI_POP_JOB_DISABLE_MONITOR"));
	    		
	    		int reply;
	    		if(RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER) {
		    		DlgJobEnableMonitorTime dlg = new DlgJobEnableMonitorTime(GuiMain.getDlgParent(), getIOServer(), msg,
		    				GuiLanguage.msgbox_title_message.tag_s, 3);
		    		 SysTools.setDialogSize(dlg, 300, 150);
		    		 RoseTools.toCenter(dlg);
		    		 dlg.setJobName(getAppServiceName());
		    		 dlg.setVisible(true); //Note: will be modality after show().
		    		 
		    		 reply = dlg.getOption();
		    		 // Option 2 from the monitor-timer dialog cancels the detach.
		    		 if (reply == 2) {
		    			 return; 
		    		 }
	    		} else {
	    			reply = Dlg.showConfirm(GuiMain.instance(), msg,
		    				0,
		    				GuiLanguage.msgbox_title_message,
		    				3,
		    				0);
	    		}

	    		// In this branch reply 0 detaches only, reply 1 also stops connections, and any
	    		// other reply cancels.
	    		if(reply == 1) { // detach and stop connections
	    			cmdId = 2399;
	    		} else if(reply != 0) {
	    			return; 
	    		} 
			} else {
	    		String msg = GuiLanguageTools.getResource("TXT_CFM_DETACH_RES_GROUP_WITHOUT_STOP_CNN_INFO");
	    		if(RoseConst.isOemKorea && !GuiLanguageTools.is_language_chinese())
	    			msg = msg.replace(GuiLanguageTools.getResource("MI_POP_JOB_IN_DETACH_MINATENANCE"), GuiLanguageTools.getResource("MI_POP_JOB_DISABLE_MONITOR"));

	    		int reply;
	    		if(RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER) {
		    		DlgJobEnableMonitorTime dlg = new DlgJobEnableMonitorTime(GuiMain.getDlgParent(), getIOServer(), msg,
		    				GuiLanguage.msgbox_title_message.tag_s, 3);
		    		 SysTools.setDialogSize(dlg, 300, 150);
		    		 RoseTools.toCenter(dlg);
		    		 dlg.setJobName(getAppServiceName());
		    		 dlg.setUseConn(false);
		    		 dlg.setVisible(true); //Note: will be modality after show().
		    		 
		    		 reply = dlg.getOption();
		    		 if (reply == 2) {
		    			 return; 
		    		 }
	    		} else {
	    			reply = Dlg.showConfirm(GuiMain.instance(), msg, 
		    				0,
		    				GuiLanguage.msgbox_title_message,
		    				3,
		    				0);
	    		}
		    	
	    		// Without connections, only reply 0 proceeds.
	    		if(reply != 0) {
	    			return;
	    		}
			}
    	}
    	
    	String job_name = getAppServiceName();
    	StructAnsiString OneString = new StructAnsiString();
    	OneString.setString(job_name);
    	PrServerCmdResult out = server1.exeClusterServerAsyncCmd(cmdId, OneString, true, true);
		// Success is judged by an error code of 0. The Korea OEM build logs with its own message
		// ids.
		int ret = out.getError();
		if(0 == ret)
		{
			GuiCenter.addInformationLog(true, RoseConst.isOemKorea ? 209 : 193, 0, 
					server1.getServerName(), job_name);
		}
		else
		{
			GuiCenter.addErrorLog(true, RoseConst.isOemKorea ? 208 : 192, ret, server1.getServerName(), job_name);
		}
    }

    private void switchAppService()
    {
    	int ret = 0;
    	
    	if(GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
    	{
    		IOServer curSrv = this.getIOServer();
    		IOServer otherSrv = getOtherServer();
        	String title = GuiLanguageTools.getResource("MI_MAIN_MENU_APP_SERVICE_SWITCH");
        	String description = GuiLanguageTools.getResource("TEXT_SWITCH_SELECT");
        	// check current status is global source.
        	boolean remoteIsStandBy = RoseSys.isGlobalSource(curSrv, this.getGlobalGuid());
        	// can "switch local cluster".
        	DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description, false, true);
        	// The local-cluster target is the other server when this service is active, and this
        	// server otherwise.
        	dlg.setLocalClusterInfo(this.isAppServiceActive() ? otherSrv : curSrv, remoteIsStandBy);
        	dlg.initData(this.getIOServer(), GetData().getAppServiceData());
        	// check source and target status.
            StructResGlobal global = GetData().getAppServiceData().getGlobal();
            //需要根据资源分裂寻找active server
            IOServer srcActive = queryActiveServer(getRemoteServerList(global), global.getGuid());
            IOServer stbActive = this.getIOServer();
            // The standby-side active server is this server unless the job is active on the peer.
            if (!RoseSys.isActiveServer(stbActive, GetData().getAppServiceData().getName()))
            {
                stbActive = this.getOtherServer();
            }
	        boolean srcSrvStatNotOk = (!RoseSys.isServerReady(srcActive) || !srcActive.get_logon_model().is_logon_admin() || !srcActive.isServerIdle());
	        boolean trgSrvStatNotOk = (!RoseSys.isServerReady(stbActive) || !stbActive.get_logon_model().is_logon_admin() || !stbActive.isServerIdle());
	        boolean currSrvStatNotOk = (!RoseSys.isServerReady(curSrv) || !curSrv.get_logon_model().is_logon_admin() || !curSrv.isServerIdle());
	        boolean otherSrvStatNotOk = (!RoseSys.isServerReady(otherSrv) || !otherSrv.get_logon_model().is_logon_admin() || !otherSrv.isServerIdle());
	        if(srcSrvStatNotOk || trgSrvStatNotOk)
	        {
	        	dlg.disableGlobal();
	        }
	        if(currSrvStatNotOk || otherSrvStatNotOk)
	        {
	        	dlg.disableGroup();
	        }
	        // OK stays enabled while either the global choice (source and target ready) or a
	        // choice not blocked by the target and current server remains. Note that this pairing
	        // differs from the disableGroup condition above.
	        if((srcSrvStatNotOk || trgSrvStatNotOk) && (trgSrvStatNotOk || currSrvStatNotOk))
	        {
	        	dlg.setOkBtnEnable(false);
	        }
	        else
	        {
	        	dlg.setOkBtnEnable(true);
	        }
	        
	        dlg.setVisible(true);
	    	if(dlg.getOptionValue() != 1)
	    		return;
	    	ret = dlg.getSelectedValue();
    	}
    	
    	if(ret == 0)
    	{
			localSwitchAppService(true);
    	}
    	else
    	{
			switchGlobalAppService();
    	}
    }
    
    private void switchGlobalAppService()
    {
        boolean bNeedChooseSrv = false;
        boolean isRemoteDataUseful = true;
        ViewAtomicAppService otherSideAppView = null;
        IOServer otherSrv = getOtherServer();
        List<IOServer> ioSrvList = new Vector<IOServer>();
        List<IOServer> otherSideIoSrvList = new Vector<IOServer>();
        RoseObject obj = new RoseObject();
        
        boolean bRemote = getSwitchToServerList(ioSrvList);
        // check global status and get recovery source.
        GlobalUIDataModel globalData = GlobalManager.getInstance().getGlobalViewDataModel(getGlobalGuid());
        // A recovery source must be chosen only when the global source status reports connection
        // state 0. Without status data, the checkcode path is used instead.
        if(globalData != null && globalData.getSourceStatus() != null && 
            globalData.getSourceStatus().getCnntState() == 0)
        {
            bNeedChooseSrv = true;
        }
        
        otherSideIoSrvList = getOtherSideIoSrvList(GetData().getAppServiceData(), true);
        // A global switch needs at least one online other-side server. The first is the primary
        // and the optional second is passed as its peer.
        if(otherSideIoSrvList.isEmpty()) {
            Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_SERVER_NOT_ONLINE"), 0);
            return;
        }
        IOServer othersideSrv1 = null;
        IOServer othersideSrv2 = null;
        othersideSrv1 = otherSideIoSrvList.get(0);
        if(otherSideIoSrvList.size() > 1)
            othersideSrv2 = otherSideIoSrvList.get(1);
        
        if(bNeedChooseSrv) {
            DlgSwitchRemote dlg = new DlgSwitchRemote(SwingUtilities.getWindowAncestor(this));
            dlg.init(ioSrvList, bRemote);
            dlg.setVisible(true);
            // The dialog is modal, so its result is read after it returns. Calling dispose first
            // still leaves the confirmed flag and the selection readable.
            dlg.dispose();
            // Cancelling here aborts before either the remote or the local side runs
            // dealLocalOperation.
            if(!dlg.isConfirmed())
                return;
            
            IOServer selSrv = dlg.getSelectedServer();
            isRemoteDataUseful = dlg.isRemoteDataUseful();
            // get other end service view.
            if(bRemote) {//remote end
                otherSideAppView = getOtherSideAppServerView(GetData().getAppServiceData(), othersideSrv1);
                if(otherSideAppView == null || !otherSideAppView.dealLocalOperation(selSrv, othersideSrv1, othersideSrv2))
                    return;
            } else {//local end
                if(!dealLocalOperation(selSrv, this.getIOServer(), otherSrv))
                    return;
            }
            obj.tag_b = isRemoteDataUseful;
            obj.extend = otherSideAppView;
            obj.tag_o = selSrv;
            
            // The switch-back runs off the event thread, with the chosen values passed through
            // obj. It may call Dlg.showErrMsg from this worker thread on failure.
            new Thread(new Runnable(){ 
                @Override
                public void run(){
                    switchBack((IOServer)obj.tag_o, (ViewAtomicAppService)obj.extend, bRemote, obj.tag_b);
                }
            }).start();
        } else {
            StringBuilder desc = new StringBuilder();
            desc.append(GuiLanguageTools.getResource("COMFIG_OP_INPUT_CHECKCODE")); // input checkcode
            String title = GuiLanguageTools.getResource("TXT_GLOBAL_SWITCH");
            DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(this), desc.toString(), title);
            RoseTools.toCenter(dlgConfirm);
            dlgConfirm.setVisible(true);
            if (!dlgConfirm.isConfirmed())
                return;
            // With a checkcode-confirmed switch, the global source (bRemote) switches from this
            // view. Otherwise the switch is sent through the other side's view, and nothing
            // happens if that view is not found.
            if(bRemote) {
                globalSwitchAppService();
            } else {
                otherSideAppView = getOtherSideAppServerView(GetData().getAppServiceData(), othersideSrv1);
                if(otherSideAppView != null)
                    otherSideAppView.globalSwitchAppService();
            }
        }
    }
    
    private void switchBack(IOServer selSrv, ViewAtomicAppService otherSideAppView, boolean bRemote, boolean isRemoteDataUseful) {
        SWITCH_BACK_OP op;
        if(bRemote) {
            // When bRemote is true, otherSideAppView was checked as non-null before this thread
            // was started, so it can be dereferenced here.
            op = otherSideAppView.getGlobalOp(selSrv, isRemoteDataUseful);
        } else {
            op = getGlobalOp(selSrv, isRemoteDataUseful);
        }

        int errNo;
        if(bRemote) {
            errNo = otherSideAppView.dealGlobalOperation(selSrv, op);
        } else {
            errNo = dealGlobalOperation(selSrv, op);
        }
        // An overwritten-source selection ends the sequence after the first operation. Every other
        // successful op is followed by an explicit OP_SWITCH on the same view.
        if(0 == errNo && op != SWITCH_BACK_OP.OP_SELECT_SOURCE_OVERWRITED) {
            if(bRemote) {
                errNo = otherSideAppView.dealGlobalOperation(selSrv, SWITCH_BACK_OP.OP_SWITCH);
            } else {
                errNo = dealGlobalOperation(selSrv, SWITCH_BACK_OP.OP_SWITCH);
            }
        }
        if(0 != errNo) { 
            int logId = 108;
            Dlg.showErrMsg(this,RoseString.getLocalLogMessage(logId), errNo);
        }
    }
    
    private List<IOServer> getOtherSideIoSrvList(final struct_app_service_object job, final boolean onlyOnline) {
        List<IOServer> ioSrvListTmp = null;
        Vector<IOServer> ioSrvList = new Vector<IOServer>();
        ioSrvListTmp = job.getGlobal().getRemoteServerList();
        for(IOServer ioSrv : ioSrvListTmp) {
            if(onlyOnline && !ioSrv.is_online())
                continue;
            
            // An online active server goes to the front, but only once the list already holds an
            // entry, so a lone active first entry stays where it is. Callers take element 0 as the
            // preferred other-side server and element 1 as its fallback.
            if(!ioSrvList.isEmpty() && RoseSys.isActiveServer(ioSrv, job.getName()))
                ioSrvList.insertElementAt(ioSrv, 0);
            else
                ioSrvList.add(ioSrv);
        }
        return ioSrvList;
    }
    
    private ViewAtomicAppService getOtherSideAppServerView(final struct_app_service_object job, final IOServer ioSrv) {
        ViewAtomicAppService appView = null;
        StructHAGroupInfo otherSideGroup = RoseSys.getOtherSideGroup(job.getGlobal());
        if (otherSideGroup != null) {
            ClusterHostManager otherSideCluSrv = RoseSys.getClusterHostManagerByGroupInfo(otherSideGroup);
            if (otherSideCluSrv != null) {
                struct_app_service_object jobApp = ioSrv.queryJobByGlobalGuid(job.getGlobal().getGuid());
                // get other side cluster view.
                ViewClusterUnit otherSideCluView = GuiMain.instance().getClusterUnitByCluId(otherSideCluSrv.getClusterId());
                if(otherSideCluView != null && jobApp != null) {
                    // get other side server view.
                    ViewServerUnit serverUnit = otherSideCluView.GetViewServer();
                    // The view is looked up on whichever server unit of the other-side cluster
                    // matches ioSrv. It stays null if neither matches.
                    if(serverUnit != null && serverUnit.getIOServerID() == ioSrv.get_server_io_id()) {
                        appView = serverUnit.findAppServiceView(jobApp.getBase().getName());
                    } else {
                        serverUnit = otherSideCluView.getOtherServerUnitDirect(serverUnit);
                        if(serverUnit != null && serverUnit.getIOServerID() == ioSrv.get_server_io_id()) {
                            appView = serverUnit.findAppServiceView(jobApp.getBase().getName());
                        }
                    }
                }
            }
        }
        return appView;
    }
    
    /**
     * jobApp is dereferenced without a null check when the other server unit matches ioSrv.
     */
    private ViewAtomicAppService getOtherServerAppServerView(final struct_app_service_object job, final IOServer ioSrv) {
        ViewAtomicAppService appView = null;
        struct_app_service_object jobApp = ioSrv.queryJobByResGuid(job.getBase().getResGuid());
        // get other server view.
        ViewServerUnit serverUnit = this.pool.getOtherServerUnitView();
        if(serverUnit != null && serverUnit.getIOServerID() == ioSrv.get_server_io_id()) {
            appView = serverUnit.findAppServiceView(jobApp.getBase().getName());
        }
        return appView;
    }
    
    /**
     * This fills ioSrvList with candidate targets and returns true when this server is the global
     * source. In that case the candidates are the online other-side servers. Otherwise they are
     * the local pair with the active one first, and the peer is added only if it is distinct and
     * online.
     */
    private boolean getSwitchToServerList(List<IOServer> ioSrvList) {
        boolean bRemote = false;
        IOServer otherSrv = null;
        boolean isActive = this.isAppServiceActive();
        boolean isGlobalSource = RoseSys.isGlobalSource(this.getIOServer(), this.getGlobalGuid());
        if(isGlobalSource) {
            bRemote = true;
            ioSrvList.addAll(getOtherSideIoSrvList(GetData().getAppServiceData(), true));
        } else {
            otherSrv = getOtherServer();
            if(isActive) {
                // add local end firstly.
                ioSrvList.add(this.getIOServer());
                if((otherSrv != null) && (otherSrv.get_server_io_id() != this.getIOServerID()) && otherSrv.isOnline())
                    ioSrvList.add(otherSrv);
            } else {
                // add other server firstly.
                if((otherSrv != null) && (otherSrv.get_server_io_id() != this.getIOServerID()) && otherSrv.isOnline())
                    ioSrvList.add(otherSrv);
                ioSrvList.add(this.getIOServer());
            }
        }
        return bRemote;
    }
}
