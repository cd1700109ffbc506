package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgJobSyncData;
import dialog.DlgSelectGrpOrGlobal;

import gui.GuiCenter;
import gui.GuiMain;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResProcessData;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructHAGroupInfo;
import struct.StructHbtList;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_dif_verify;
import struct.tcpcom.struct_tcpcom_link_group_list;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.ex.BackupUnitObject;
import wizard.backuprestore.ex.DlgBackupEx;
import wizard.config.xml.DlgBackupXml;
import wizard.config.xml.model.IpResConfig;
import wizard.config.xml.model.ProcessResConfig;
import wizard.config.xml.model.ResDataConfig;
import wizard.config.xml.model.XmlConfig;

public class ViewAtomicAppService 
				extends JPanel 
				implements InterfaceFocus,InterfaceDragView,InterfaceTBMResponser{
	ViewAppServicePool pool = null;
	/**
	 * Sends notifyLoadRules for this job to this server first, then the other one, and stops at
	 * the first nonzero result, which is returned as the error code. Both cluster hosts must
	 * exist, since their IO servers are read without a null check.
	 */
	private int clusterHostdoLoadRulesFormRegKey()
	{
		int ret = 0;
		
		ClusterHostServer srv1 = RoseSys.getCluHostServer(this.getCluServerId());
		ClusterHostServer srv2 = RoseSys.getCluHostServer(this.getOtherCluServerId());
		List<IOServer> srvList = new ArrayList<IOServer>();
		srvList.add(srv1.getIoServer());
		srvList.add(srv2.getIoServer());
		
		for(IOServer ioServer : srvList)
		{
			ret = ioServer.notifyLoadRules(getAppServiceName());
			if(0 != ret) return ret;
		}
		
		return ret;
	}
	
	private void UpdateOnlineFinish(){
		// Under either OEM flag the finish runs here after a confirm dialog; otherwise the sync
		// dialog below drives it.
		if(RoseConst.isOemGeek || RoseConst.IS_OEM_DAHUA)
		{
			String msg = "";
			int cluSrvId = this.getCluServerId();
			ClusterHostServer srv = RoseSys.getCluHostServer(cluSrvId);
			ClusterHostServer actSrv = null;
			// The server named in the upgrade-finished tip is whichever side currently holds the
			// active job.
			if(RoseSys.isActiveJob(this.getAppServiceState()))
			{
				actSrv = srv;
			}
			else
			{
				actSrv = RoseSys.getCluHostServer(this.getOtherCluServerId());
			}
			if(RoseConst.isOemGeek)
			{
				msg = GuiLanguage.msg_box_confirm_update_online_job_finished_without_select_data.toString();
			}
			else if(RoseConst.IS_OEM_DAHUA)
			{
				msg = RoseString.convertFormatString
						(GuiLanguageTools.getResource("MSG_BOX_FINISH_UPGRAD_MODE_TIP_FOR_DAHUA")
	                    ,new String[]{actSrv.getServerName()});
			}

        	try{
    			Toolkit.getDefaultToolkit().beep();
    			int reply = Dlg.showConfirm(GuiMain.instance(), msg,
    			    0, GuiLanguage.msgbox_title_message,
    			    3, 0);
        		// Any reply other than 0 cancels. If the dialog throws, the trace is printed and
        		// the finish still goes ahead.
        		if(reply!=0)
        		{
        			return;
        		}
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}
    		
    		if(RoseConst.isSupportLoadRulesFileFormRegkey)
    		{
				int ret = clusterHostdoLoadRulesFormRegKey();
	    		if(0 != ret)
	    		{
	    			Dlg.showErrMsg(this, null, ret);
	    			return;
	    		}
    		}
			
			StructAnsiString OneString=new StructAnsiString();
			// The argument is the job name, a space, then this node's HA group id in lowercase
			// hex, e.g. job "app1" on node 10 gives "app1 a".
			OneString.setString(getAppServiceName() + " " 
            					+ Integer.toHexString(srv.getHAGroupNodeId()));
			PrServerCmdResult out=
					srv.exeClusterServerAsyncCmd(2383, OneString,true,true);
			if(out.isSuccessful()){
				// 完成升级命令执行成功的日志
				GuiCenter.addInformationLog(true, 154,
						0, srv.getServerName(), null);	 
				}
			else{
				// 完成升级命令执行失败的日志
				GuiCenter.addErrorLog(true, 155,
						out.getError(), srv.getServerName(), null);
				}
		}
		else
		{
			DlgJobSyncData dlgJobSyncData = new DlgJobSyncData(GuiMain.instance(), 2383);
			int cluSrvId = this.getCluServerId();
			String job_name = this.getAppServiceName();
			ViewServerUnit otherServer = pool.getOtherServerUnitView();
			// Without the other server's view there is no peer to sync with, so nothing is shown.
			if(otherServer == null)
			{
				return;
			}
			int otherCluSrvId = otherServer.getCluServerId();
			if(dlgJobSyncData.Initial(job_name, cluSrvId,otherCluSrvId))
			{
				RoseTools.toCenter(dlgJobSyncData);
				dlgJobSyncData.setVisible(true);
			}
		}
	}
	
	// 删除 JOB,若需要一起删除远程组，则 delGlobal 表示两者都删除
	private boolean deleteJob(boolean delGlobal,boolean needCheckReleaseCluster)
	{
		IOServer otherSideServer = null;
		boolean   isNeedReleaseCluster = false;
		boolean   isOtherSideAllOk = false;
		ViewAtomicAppService otherSideAppView = null;
		
		StructAnsiString OneString=new StructAnsiString();
		OneString.setString(getAppServiceName());
		
		// 获取要删除远程组的情况
		ClusterHostServer   server1=RoseSys.getCluHostServer(this.getCluServerId());

		if(RoseConst.isSupportGlobalModule)
		{
			List<IOServer> srvList = GetData().getAppServiceData().getGlobal().getRemoteServerList();
			// Only remote host index 0 is looked at for the other side's job view.
			if(GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
			{
				otherSideServer = srvList.get(0);
			}
			if(null!=otherSideServer)
			{
				otherSideAppView = getOtherSideAppServerView(GetData().getAppServiceData(), otherSideServer);
		    }
			
			// Starts true and is cleared by any offline remote server; with an empty remote list
			// it stays true.
			isOtherSideAllOk = true;
			for(IOServer srv : srvList)
			{
				if(!srv.isOnline()){
					isOtherSideAllOk = false;
				}
			}
		}
		
		if(needCheckReleaseCluster)
		{
			if(delGlobal)
			{
				isNeedReleaseCluster = true;
			}
			else
			{	// 另外一侧的组存在且全部在线，且本侧不是全局源时，需要删除群集
				// Without delGlobal the cluster is released only when this side is not the global
				// source, the other side's job view was found, and every remote server is online.
				if(!isGlobalSource() && (null != otherSideAppView) && isOtherSideAllOk)
				{
					isNeedReleaseCluster = true;
				}
			}
		}
		
		if(isNeedReleaseCluster)
		{
			// A result of 255 from deleteRemoteGroup aborts the whole delete before the local job
			// is touched, so a failed release leaves both sides unchanged.
			if(255 == this.pool.getParentView().getClusterUnit().deleteRemoteGroup()){
				return false;
			}
			// 删除群集后等待 3 秒
			try {
				// The fixed three-second wait runs on the worker thread started by
				// deleteAppService, so it delays only the local delete command, not the UI.
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		
		//删除本侧的job				
		if(server1!=null){

			PrServerCmdResult out=server1.exeClusterServerAsyncCmd(2372, OneString,true,true);

			if(!out.isSuccessful()){
				GuiCenter.addErrorLog(true, 116,
						out.getError(), server1.getServerName(), null);
				return false;
			}
			else{
				// 删除 job 执行成功的日志
				GuiCenter.addInformationLog(true, 117,
						out.getError(), server1.getServerName(), null);	 
			}
		}

		// 删除全局条件下另一侧的群集业务
		if(delGlobal && (null != otherSideAppView))
        {
            // The other side is asked to release the cluster only if this side did not, so the
            // remote group is never deleted twice; its own delGlobal is false, so the recursion
            // stops after one level.
            otherSideAppView.deleteJob(false,!isNeedReleaseCluster);
		}
		
		// 自动发送配置文件备份命令
		if(RoseConst.isSupportAutoBackupAfterConfigModify)
		{
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					ArrayList<IOServer> ioSrvList = new ArrayList<IOServer>();
					ioSrvList.add(getIOServer());
					ioSrvList.add(getOtherServer());
					// 主窗口引用
					RoseTools.executeAsyncMethod(GuiMain.instance(), 
							"autoBackupConfig", ioSrvList);
				}
			}).start();;
		}
		
		return true;
	}
	
	private void deleteAppService(){
		deleteAppService(true);
	}
	
	private void deleteAppService(boolean isNeedOption)
	{
		boolean selGlobal = false;
		boolean existGlobal = false;
		if(isNeedOption)
		{	
			try{
				if(RoseConst.isSupportGlobalModule)
				{
					if(GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
					{
						existGlobal = true;
					}
				}
				
				if(existGlobal)
				{
					String title = (String)GuiLanguage.msgbox_title_message.tag_s;
					String description = GuiLanguageTools.getResource("MSG_BOX_DELETE_JOB_SELECT");
					DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description,isGlobalSource(),false); 
					dlg.setForDeleteGroup();
					dlg.initData(getIOServer(),GetData().getAppServiceData());
					// While the pause flag is set only the local group can be deleted, so the
					// global choice is disabled and group is preselected.
					if(containsPauseFlag())
					{
						dlg.disableGlobal();
						dlg.setGroupSelected();
					}
					
					dlg.setVisible(true);
			        
			        // Option 1 confirms; selected value 1 means delete globally as well.
			        if (dlg.getOptionValue() != 1)
			        {
			            return;
			        }
			     
					int selValue = dlg.getSelectedValue();
			        
			        if(selValue == 1)
			        {
			        	selGlobal = true;
			        }
				}
				else
				{
					String msg;
					if(RoseConst.isOemHIK_MINI){
						msg = GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT");
					}
					else{
						msg = GuiLanguage.msg_box_confirm_delete_job.tag_s;
					}
					
					Toolkit.getDefaultToolkit().beep();
					
	    			int reply = Dlg.showConfirm(GuiMain.instance(), msg,
		    			    0, GuiLanguage.msgbox_title_message,
		    			    3, 0);
	        		if(reply!=0)
	        		{
	        			return;
	        		}
				}
			}
        	catch(Exception e)
        	{
        		return;
        	}	
		}
		
		final boolean delGlobalGroup = selGlobal;
		//执行删除Job的过程
		Thread th = new Thread() 
		{
			public void run()
			{
				deleteJob(delGlobalGroup, true);
			}
		};
		th.start();
	}
	
	private void doBackup()
	{
		// 在窗口外部打开,不能直接用 parent
		RoseObject result = new RoseObject();
		// The builder runs asynchronously with the window ancestor as owner and fills result;
		// tag_b false means tag_s holds the message to show.
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "buildDataModel", result);
		
		if(!result.tag_b)
		{
			Dlg.showErrMsg(this, (String)result.tag_s, 0);
			return;
		}
		
		DlgBackupEx dlg = new DlgBackupEx(SwingUtilities.getWindowAncestor(this), 
											(BackupUnitObject)result.tag_o);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}
	
	private void doBackupXml()
	{
		// 在窗口外部打开,不能直接用 parent
		RoseObject result = new RoseObject();
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "buildXmlConfig", result);
		
		if(!result.tag_b)
		{
			Dlg.showErrMsg(this, (String)result.tag_s, 0);
			return;
		}
		
		DlgBackupXml dlg = new DlgBackupXml(SwingUtilities.getWindowAncestor(this), 
											 (XmlConfig)result.tag_o);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}
	
	private void doUpdateEtcServer()
	{
		int errorNo = 0;
		IOServer oneSrv = getIOServer();
		IOServer otherSrv = getOtherServer();
		
		// Each online server is updated with its peer; the first failure stops the run, and the
		// success message still shows when both are offline.
		if(oneSrv.is_online())
		{
			errorNo = oneSrv.updateEtcService(otherSrv);
			if(0 != errorNo)
			{
				String msg = RoseString.convertFormatString
	        					(GuiLanguageTools.getResource("UPDATE_ETC_SERVICE_FAILED_WITH_PARAM")
	        					, new String[]{oneSrv.getServerName()});
				Dlg.showErrMsg(this, msg, errorNo);
				return;
			}
		}
		
		if(otherSrv.is_online())
		{
			errorNo = otherSrv.updateEtcService(oneSrv);
			if(0 != errorNo)
			{
				String msg = RoseString.convertFormatString
	        					(GuiLanguageTools.getResource("UPDATE_ETC_SERVICE_FAILED_WITH_PARAM")
	        					, new String[]{otherSrv.getServerName()});
				Dlg.showErrMsg(this, msg, errorNo);
				return;
			}
		}
		
		Dlg.showInfoMsg(this, GuiLanguageTools.getResource("UPDATE_ETC_SERVICE_SUCCESSED_WITH_PARAM"));
	}
	
	// 只支持两个服务器的情况,不支持群集服务器
	public void buildXmlConfig(RoseObject result)
	{
		List<IOServer> localClusterSrvs = new ArrayList<IOServer>();
		RoseObject localObj = checkAndGetLocalData(localClusterSrvs);
		
		if(!localObj.tag_b)
		{
			result.tag_s = (String)localObj.tag_s;
			return;
		}
		
		struct_app_service_object localJob = (struct_app_service_object)localObj.tag_o;
		StructHAGroupInfo localGrp = (StructHAGroupInfo)localObj.extend;
		
		XmlConfig config = buildXmlConfig(localClusterSrvs, localJob, localGrp);
		result.tag_o = config;
		result.tag_b = true;
	}
	
	public void buildDataModel(RoseObject result)
	{
		List<IOServer> localClusterSrvs = new ArrayList<IOServer>();
		RoseObject otherSideObj = null;
		RoseObject localObj = checkAndGetLocalData(localClusterSrvs);
		
		if(!localObj.tag_b)
		{
			result.tag_s = (String)localObj.tag_s;
			return;
		}
		
		struct_app_service_object localJob = (struct_app_service_object)localObj.tag_o;
		
		StructHAGroupInfo localGrp = (StructHAGroupInfo)localObj.extend;
		
		boolean hasRemote = hasRemote();
		List<IOServer> remoteClusterSrvs = null;
		struct_app_service_object remoteJob = null;
		StructHAGroupInfo remoteGrp = null;
		if(hasRemote)
		{
			remoteClusterSrvs = new ArrayList<IOServer>();
			otherSideObj = checkAndGetRemoteData(remoteClusterSrvs, localJob.getGlobal());
			if(!otherSideObj.tag_b)
			{
				result.tag_s = (String)otherSideObj.tag_s;
				return;
			}
			
			remoteJob = (struct_app_service_object)otherSideObj.tag_o;
			remoteGrp = (StructHAGroupInfo)otherSideObj.extend;
		}
		
		BackupUnitObject dataModel = new BackupUnitObject();
		
		if(hasRemote)
		{
			// When the remote job is the default active side, the remote cluster is stored as
			// local and the local cluster as remote, so the model is always written from the
			// default active side.
			if(remoteJob.getGlobal().isDefActive())
			{
				dataModel.setGlobal(remoteJob.getGlobal());
				dataModel.setLocalCluster(buildClusterConfig(remoteClusterSrvs, remoteJob , remoteGrp));
				dataModel.setRemoteCluster(buildClusterConfig(localClusterSrvs, localJob, localGrp));
				dataModel.setDefActiveIsDataSource
						(RoseSys.isGlobalSource(remoteClusterSrvs.get(0), localJob.getGlobal().getGuid()));
			}
			else
			{
				dataModel.setGlobal(localJob.getGlobal());
				dataModel.setLocalCluster(buildClusterConfig(localClusterSrvs, localJob, localGrp));
				dataModel.setRemoteCluster(buildClusterConfig(remoteClusterSrvs, remoteJob, remoteGrp));
				dataModel.setDefActiveIsDataSource
						(RoseSys.isGlobalSource(getIOServer(), localJob.getGlobal().getGuid()));
			}
			
			// Heartbeats and links are read across all servers of both clusters.
			List<IOServer> globalSrvs = new ArrayList<IOServer>(localClusterSrvs);
			globalSrvs.addAll(remoteClusterSrvs);
			RoseObject hbtLink = getHeartAndLink(globalSrvs, EnumHbtLinkshowType.showType_remote);
			if(null != hbtLink)
			{
				dataModel.setHbts((StructHbtList)hbtLink.tag_o);
				dataModel.setLinks((struct_tcpcom_link_group_list)hbtLink.extend);
			}
			
			//数据集信息
			IOServer srv = localClusterSrvs.get(0);
			dataModel.setGlobalDataset(RoseSys.getGlobalDataset(localJob.getGlobal().getGuid(), srv));
			struct_connection_status status = srv.queryConnection(RoseSys.getDefaultGlobalCnnName(localJob.getGlobal().getGuid()), true);
			if(null != status)
			{
				int cnnId = status.getConnectID();
				dataModel.setGlobalConnection(srv.queryConnectionParam(cnnId));
				struct_dif_verify diff = srv.queryDiffVerify(cnnId);
				dataModel.setUseDiff(null == diff ? false : diff.isUsed());
			}
		}
		else
		{
			dataModel.setGlobal(localJob.getGlobal());
			dataModel.setLocalCluster(buildClusterConfig(localClusterSrvs, localJob, localGrp));
		}
		
		result.tag_o = dataModel;
		result.tag_b =  true;
	}
	
	// 检查本侧数据是否有效,获取本侧组内的服务器、job 和组信息
	// 检查两侧是否属于同一组
	private RoseObject checkAndGetLocalData(List<IOServer> srvs)
	{
		RoseObject retObj = new RoseObject();
		IOServer oneSrv = getIOServer();
		IOServer otherSrv = getOtherServer();
		
		// 本侧表数据是否有效
		if(null == oneSrv)
		{
			Dlg.showErrMsg(this, "Data cache error", 0);
			return retObj;
		}
		
		struct_app_service_object job = oneSrv.get_model().queryJob(getAppServiceName());
		if(null == job)
		{
			Dlg.showErrMsg(this, "Data cache error", 0);
			return retObj;
		}
		
		StructHAGroupInfo grp = oneSrv.queryGroupByGuid(job.getJobGroupOwner());
		if(null == grp)
		{
			retObj.tag_s = oneSrv.getServerName() + " data cache error";
			return retObj;
		}
		
		srvs.add(oneSrv);
		// 另外一侧 id 与对象 id 一致，则只有一侧
		if(grp.getRemoteHostID().equals(oneSrv.get_host_id()))
		{
			otherSrv = oneSrv;
		}
		else
		{	// 否则检测对象是否存在
			if(null == otherSrv)
			{
				// 两个服务器不属于同一组
				retObj.tag_s = GuiLanguageTools.getResource("MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP");
				return retObj; 
			}
			
			if(!RoseSys.isServerReady(otherSrv))
			{
				retObj.tag_s = otherSrv.getServerName() + " is offline or error";
				return retObj;
			}
			
			// The other server must know the same owning group, or the two are not treated as one
			// group.
			if(otherSrv.queryGroupByGuid(job.getJobGroupOwner()) == null)
			{
				// 两个服务器不属于同一组
				retObj.tag_s = GuiLanguageTools.getResource("MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP");
				return retObj;
			}
			
			srvs.add(otherSrv);
		}
		
		retObj.tag_o = job;
		retObj.extend  = grp;
		retObj.tag_b = true;
		
		return retObj;
	}
	
	// 检查远程组服务器是否就绪,获取远程侧的 job 和组信息
	private RoseObject checkAndGetRemoteData(List<IOServer> srvs, StructResGlobal global)
	{
		RoseObject retObj = new RoseObject();

		List<IOServer> remoteSrvs = getRemoteServerList(global);
		for(IOServer srv : remoteSrvs)
		{
			if(!RoseSys.isServerReady(srv))
			{
				retObj.tag_s = srv.getServerName() + " is offline or error";
				return retObj;
			}
		}
	
		IOServer srv = remoteSrvs.get(0);
		struct_app_service_object job = srv.queryJobByGlobalGuid(global.getGuid());
		if(null == job)
		{
			retObj.tag_s = srv.getServerName() + " data cache error";
			return retObj;
		}
		StructHAGroupInfo grp = srv.queryGroupByGuid(job.getJobGroupOwner());
		if(null == grp)
		{
			retObj.tag_s = srv.getServerName() + " data cache error";
			return retObj;
		}
		
		srvs.addAll(remoteSrvs);

		retObj.tag_o = job;
		retObj.extend  = grp;
		retObj.tag_b = true;
		
		return retObj;
	}
	
	private XmlConfig buildXmlConfig(List<IOServer> ioSrvs, struct_app_service_object job, StructHAGroupInfo grpInfo)
	{
		XmlConfig ret = new XmlConfig();
		
		IOServer oneSrv = ioSrvs.get(0);
		IOServer otherSrv = ioSrvs.get(1);
		// The active server is taken from the first server's view of the job; the other entry
		// becomes standby.
		IOServer activeSrv = RoseSys.isActiveServer(oneSrv, job.getName())  ?
									oneSrv :  otherSrv;
		IOServer stdSrv = RoseSys.isActiveServer(oneSrv, job.getName())  ?
								otherSrv :  oneSrv;
		
		ret.setActHostIpConfig(buildHostConfig(activeSrv));
		ret.setStdHostIpConfig(buildHostConfig(stdSrv));
		
		RoseObject hbtLink = getHeartAndLink(ioSrvs, EnumHbtLinkshowType.showType_local);
		if(null != hbtLink)
		{
			ret.setHbtDataLinkConfig(buildHbtDataLinkConfig(hbtLink));
		}
		
		if(null != job.getDataset())
		{
			ret.setDatasetConfig(buildDatasetConfig(activeSrv.queryDataset(job.getName())));
		}
		
		ClusterHostManager clusterHostMgr = RoseSys.queryClusterHostManager(grpInfo.getGuid());
		// Falls back to a lookup by the two host ids when no manager is found by group GUID;
		// without either, no resource data is written.
		if(null == clusterHostMgr)
		{
			clusterHostMgr = RoseSys.queryClusterDataModel(oneSrv.get_host_id(), otherSrv.get_host_id());
		}
		
		if(null != clusterHostMgr)
		{
			Vector<IOServer> srvList = new Vector<IOServer>();
			srvList.add(activeSrv);
			srvList.add(stdSrv);
			ret.setResDataConfig(buildResDataConfig(srvList, job.getBase().getResGuid()));
		}
		
		return ret;
	}
	
	ResDataConfig buildResDataConfig(Vector<IOServer> srvList, StructRsbGUID resGuid)
	{
		ResDataConfig ret = new ResDataConfig();
		
		ret.setIpResConfig(buildIpResConfig(srvList, resGuid));
		// Process resources are read from the first server in the list, which is the active one
		// when called from buildXmlConfig.
		ret.setProcessResConfig(buildProResConfig(srvList.get(0), resGuid));
		
		return ret;
	}
	
	private ProcessResConfig buildProResConfig (IOServer srv, StructRsbGUID resGuid)
	{
		ProcessResConfig ret = new ProcessResConfig();
		
		Vector<StructResProcessData> proList = srv.getAllPeocessRes(RoseTools.convert2ResStructGuid(resGuid));
		// Only the first process of the first process resource is kept; that resource must list at
		// least one process.
		if((null != proList) && !proList.isEmpty())
		{
			StructResProcessData proResData = proList.get(0);
			Vector<StructProcessInfo> proVec = proResData.getProcessInfoList();
			StructProcessInfo proInfo = proVec.get(0);
			
			ret.setProcessName(proInfo.getProcessName());
			ret.setArgs(proInfo.getArgs());
		}
		
		return ret;
	}
	
	IpResConfig buildIpResConfig(Vector<IOServer> srvList, StructRsbGUID resGuid)
	{
		IpResConfig ret = new IpResConfig();
		
		Vector<StructResIpData> ipList = 
				srvList.get(0).getAllActiveIPStr(RoseTools.convert2ResStructGuid(resGuid));
		if((null != ipList) && !ipList.isEmpty())
		{
			StructResIpData ipResData = ipList.get(0);
			StructIpAddr ipAddr = ipResData.getIPAddr();
			
			ret.setActiveIpStr(ipAddr.getIpAddrStr());
			// The prefix length becomes a dotted mask, e.g. 24 gives 255.255.255.0.
			ret.setMaskStr(RoseTools.ipv4ToString(RoseTools.prefix2mask(ipAddr.getPrefixLen())));
			ret.setNicGroupIpConfig(buildNicGroupInfo(srvList, ipResData.getNicGroupId()));
		}
		
		return ret;
	}
}
