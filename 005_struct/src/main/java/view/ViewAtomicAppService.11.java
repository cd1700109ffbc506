package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;
import dialog.DlgCheckHbtCom;
import dialog.DlgLinkConfig;
import gui.GuiMain;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;

import rose.HbtManager;
import rose.RPopupMenuManager;
import rose.base.InterfaceHbtHost;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.HbtExtOperate;
import server.IOServer;
import struct.StructHAGroupInfo;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;
import util.RoseTools;

/**
 * 原子ViewGroup的应用服务单元视图。正在工作的应用服务单元（Active AppService Unit）和灾备的应用服务单元（Standby AppService Unit）都
 * 包含在这里的实现中。
 */
public class ViewAtomicAppService extends JPanel implements InterfaceFocus, InterfaceDragView, InterfaceTBMResponser {
	
	ViewAppServicePool pool = null;
	protected ViewJobState jobState = new ViewJobState();
	private param_view_app_service data = new param_view_app_service();
	RPopupMenuManager popMenu = GuiMain.instance().getAppServicePopMenu();
	
	////////////////////////////////////////////////////////////////////////////
	/**
	 * 本机当前可连接的线路心跳通信检测，包含了两个连接点
	 */
	private void localCheckHbtCom(){
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
		if(cluSrv==null)
			return;
		DlgCheckHbtCom dlg = new DlgCheckHbtCom(cluSrv.getIoServer(),cluSrv.getRemoteIoServer());
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	private void checkHbtStatus() {
		
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		// A valid first remote host id selects the cross-cluster check; otherwise only the two
		// local points are checked.
		if(global.isValidRemoteHostId(0))
			globalCheckHbtCom();
		else
			localCheckHbtCom();

	}
	
	/**
	 * 本机与全局节点的心跳通信检测，包含了本机的两个点到全局节点的两个点
	 */
	private void globalCheckHbtCom(){
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
		if(cluSrv==null)
			return;
		IOServer localSrv1 =null;
		IOServer localSrv2 = null;
		IOServer otherSideSrv = null;
		StructResGlobal global=GetData().getAppServiceData().getGlobal();
		// With a two-node global, the global nodes act as the local pair and this cluster's
		// current server is the other side. With a single remote node, the roles are reversed.
		if(global.isValidRemoteHostId(1)){//双节点全局
			localSrv1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
			localSrv2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));
			otherSideSrv = cluSrv.getIoServer(); //本集群当前两台机器
		}else{
			localSrv1 = cluSrv.getIoServer();
			localSrv2 = cluSrv.getRemoteIoServer();
			otherSideSrv = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0)); // 远程集群只有一台机器
		}
	
		DlgCheckHbtCom dlg = null;
		// When the other side cannot be resolved, the dialog is opened with only the two local
		// points.
		if(otherSideSrv!=null)
			dlg =new DlgCheckHbtCom(localSrv1,localSrv2,otherSideSrv);
		else
			dlg =new DlgCheckHbtCom(localSrv1,localSrv2);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}	
	
	private void showDlgLinkConfig() {
		struct_app_service_object job = GetData().getAppServiceData();
		if ( null == job ) {
			return;
		} // end if
		
		IOServer oneSrv = getIOServer();
		if ( null == oneSrv ) {
			return;
		} // end if
		
		// 查询集群信息
		StructHAGroupInfo grp = oneSrv.queryGroupByGuid(job.getBase().getGuid());
		if ( null == grp ) {
			return;
		} // end if
		
		// 配置数据
		DlgLinkConfig.DefaultLinkConfigDataModel dataModel = new DlgLinkConfig.DefaultLinkConfigDataModel();
		List<ClusterHostManager> list = new ArrayList<ClusterHostManager>();

		// 本地集群
		ClusterHostManager hostMgr = RoseSys.queryClusterDataModel(oneSrv.get_host_id(), grp.getRemoteHostID());
		// addLocalHbtLink is still called when hostMgr is null, while the global link is only
		// added when a remote cluster is found. The list passed then holds the local manager
		// first, if present.
		if ( null != hostMgr )
			list.add(hostMgr);
		dataModel.addLocalHbtLink(hostMgr);

		// 全局节点
		StructResGlobal global = job.getGlobal();
		hostMgr = getRemoteCluster(global);
		if ( null != hostMgr ) {
			list.add(hostMgr);
			dataModel.addGlobalHbtLinkConfig(list, global.getName());
		} // end if

		DlgLinkConfig dlg = new DlgLinkConfig(GuiMain.instance());
		// The dialog's initialize runs asynchronously with the data model, so it may not have
		// finished when the dialog is shown.
		RoseTools.executeAsyncMethod(dlg, "initialize", dataModel);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);		
	}

	/**
	 * 配置心跳主机的远程关机设置
	 */
	private void showRemoteShutdownConf(){
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
		if(cluSrv==null)
			return;
		IOServer localSrv1 =null;
		IOServer localSrv2 = null;
		IOServer otherSideSrv = null;
		StructResGlobal global=GetData().getAppServiceData().getGlobal();
		
		if(global.isValidRemoteHostId(1)){//双节点全局
			localSrv1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
			localSrv2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));
			otherSideSrv = cluSrv.getIoServer(); //本集群当前两台机器
		}else{
			localSrv1 = cluSrv.getIoServer();
			localSrv2 = cluSrv.getRemoteIoServer();
			otherSideSrv = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0)); // 远程集群只有一台机器
		}
		
		Vector<InterfaceHbtHost> list = new Vector<InterfaceHbtHost>();
		
		// Both local servers are dereferenced without null checks; an unresolved host id throws
		// NullPointerException here.
		list.add(localSrv1.getHbtHostServer());
		list.add(localSrv2.getHbtHostServer());
		if(otherSideSrv!=null)
			list.add(otherSideSrv.getHbtHostServer());
	
		HbtManager.showShowDownConfig(GuiMain.getDlgParent(), new HbtExtOperate(), list);
	}	
	
	private ClusterHostManager getRemoteCluster(StructResGlobal global) {
		String[] rmHostIds = global.getRemoteHostId();
		// Assumes the remote host id array has at least two entries; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		return RoseSys.queryClusterDataModel(rmHostIds[0], rmHostIds[1]);
	}
	
	/**
	 * 	 跨集群配置
	 */
	private void addRemoteGroup(){
		pool.getParentView().getClusterUnit().actionPopCommand(110);
	}
	
	/**
	 * 根据当前AppService的运行条件更新全局（异地）相关菜单项的可见与可用状态。
	 * @return 本地集群服务器可用并已更新菜单时返回true，否则返回false
	 */
	private boolean confirmGlobalMenu(){
		
		boolean hasRemoteHost=false;
		boolean isLocalServer1OK = false;
		boolean isLocalServer2OK = false;
		boolean isLocalSingleHost=false;
		boolean isRemoteServer1OK = false;
		boolean isRemoteServer2OK = false;
		boolean isRemoteSingleHost=false;
		boolean isLocalJobBringIn = false;
		boolean isLocalJobDetach = false;
		boolean isRemoteJobBringIn = false;
		boolean isRemoteJobDetach = false;
		boolean isUsedRmtRepConn = false;
		boolean isGlobalSrcCnnStart = false;
		// Starts as true, unlike the other flags, so when no source connection status is available
		// the connection is treated as stopped, which keeps DetachGlobal (136) reachable.
		boolean isGlobalSrcCnnStop = true;
		boolean isGlobalSrcCnnPause = false;
		boolean isGlobalTgtCnnPause = false;
		boolean isCnnTransmitPause = false;
		boolean isCnnMirrorIdle = false;
		boolean isCnnMirrorVerifyWaitting = false;
		boolean isCnnMirrorVerifyStopping = false;
		boolean isCnnMirrorDoVerify = false;
		boolean isCnnMirrorDoVerifyPrepare = false;
		boolean isCnnMirrorStop = false;
		boolean isCnnMirrorPause = false;
		boolean isLocalSrv1Active = false;
		boolean isRemoteSrv1Active = false;
	
		ClusterHostServer localCluSrv = RoseSys.getCluHostServer(getCluServerId());
		if(localCluSrv==null)
			return false;
	
		IOServer localSrv1 = localCluSrv.getIoServer();
		IOServer localSrv2 = localCluSrv.getRemoteIoServer();
		if(localCluSrv.getIoSrvId() == localCluSrv.getRemoteIoSrvId()){
			isLocalSingleHost=true;
		}
		
		// Both local server objects must exist unless the cluster is single-host (same IO server
		// id at both ends); otherwise no menu item is touched and the method returns false.
		if(localSrv1!=null && (isLocalSingleHost || localSrv2!=null) ){
			isLocalServer1OK = (RoseSys.isServerReady(localSrv1) && localSrv1.get_logon_model().is_logon_admin() && localSrv1.isServerIdle());
			// In a single-host cluster the second server is only checked when single groups are
			// supported, so isLocalServer2OK stays false otherwise.
			if(!isLocalSingleHost || RoseConst.SUPPORT_SINGLE_GROUP)
				isLocalServer2OK = (RoseSys.isServerReady(localSrv2) && localSrv2.get_logon_model().is_logon_admin() && localSrv2.isServerIdle());
			struct_app_service_object job = GetData().getAppServiceData();
			struct_app_service_object remoteJob = null;
			
			StructResGlobal global = job.getGlobal();
			hasRemoteHost = global.isValidRemoteHostId(0);
			isRemoteSingleHost = !global.isValidRemoteHostId(1);
			IOServer remoteSrv1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
			IOServer remoteSrv2 = null;
			
			if(!isRemoteSingleHost){
				remoteSrv2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));
			}
			if(hasRemoteHost && remoteSrv1!=null)
				isRemoteServer1OK = (RoseSys.isServerReady(remoteSrv1) && remoteSrv1.get_logon_model().is_logon_admin() && remoteSrv1.isServerIdle());
			if(!isRemoteSingleHost && remoteSrv2!=null){
				isRemoteServer2OK = (RoseSys.isServerReady(remoteSrv2) && remoteSrv2.get_logon_model().is_logon_admin() && remoteSrv2.isServerIdle());
			}
			if(hasRemoteHost){
				remoteJob = RoseSys.getOtherSideJob(GetData().getAppServiceData());
			}
			
			// Status is read from the first local server and falls back to the second when the
			// first has none; if both lack it, all local job flags stay false.
			struct_status_info localStatus = localSrv1.get_model().get_ha_status_info();
			if ( localStatus == null ){
				localStatus = localSrv2.get_model().get_ha_status_info();
			}
			if ( localStatus != null ){
				String jobName = GetData().getName();
				int localJobState = localStatus.getAppServiceState(jobName);
				isLocalSrv1Active = RoseSys.isActiveServer(localSrv1,jobName);	
				isLocalJobBringIn = RoseSys.isBringInJob(localJobState);
				isLocalJobDetach = localStatus.isJobDetached(jobName);
			}
			
			// Remote status follows the same fallback, and it is only read when the other-side job
			// is resolved as well.
			struct_status_info remoteStatus = null;
			if ( remoteSrv1 != null ) {
				remoteStatus = remoteSrv1.get_model().get_ha_status_info();
				if ( remoteStatus == null && remoteSrv2 != null ) {
					remoteStatus = remoteSrv2.get_model().get_ha_status_info();
				}
			}
			if( remoteJob != null && remoteStatus != null ) {
				String jobName = remoteJob.getName();
				int remoteJobState =remoteStatus.getAppServiceState(jobName);
				isRemoteSrv1Active = RoseSys.isActiveServer(remoteSrv1,jobName);
				isRemoteJobBringIn = RoseSys.isBringInJob(remoteJobState);
				isRemoteJobDetach = remoteStatus.isJobDetached(jobName);
			}
			
			isUsedRmtRepConn = global.containsRemoteInfo() && global.hasRepConn();
			IOServer activeSrv = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), localSrv1, localSrv2);
			IOServer tgtSrv = RoseSys.getGlobalCnnTgtSrv(GetData().getAppServiceData(), localSrv1, localSrv2);
			// Connection and mirror flags are only filled when a remote replication connection is
			// in use and both the active and target servers resolve; otherwise every mirror flag
			// stays false.
			if(isUsedRmtRepConn && activeSrv!=null && tgtSrv!=null){
				struct_connection_status srcCnnStatus = RoseSys.querySourceConnectionStatus(global.getGuid(), activeSrv);
				if ( srcCnnStatus != null ) {
					isGlobalSrcCnnStart = srcCnnStatus.getCnntState() == 1;
					isGlobalSrcCnnStop = srcCnnStatus.getCnntState()==0;
					isGlobalSrcCnnPause = srcCnnStatus.getCnntState() == 2;
					isCnnTransmitPause = srcCnnStatus.getTransState()==2;
					
				}
				struct_target_connection_status tgtCnnStatus = RoseSys.queryTargetConnectionStatus(global.getGuid(), tgtSrv, activeSrv.get_host_id());
				if ( tgtCnnStatus != null ) {
					isGlobalTgtCnnPause = tgtCnnStatus.getState()==10;
				}
				if ( srcCnnStatus != null ) {
					int mirrorState = srcCnnStatus.getCnnMirrorState();
					isCnnMirrorIdle = mirrorState == 3;

					isCnnMirrorVerifyWaitting = mirrorState==14; //verify wait
					isCnnMirrorVerifyStopping = mirrorState==12; //verify stoping
					isCnnMirrorDoVerify = mirrorState==7;  //do verify
					isCnnMirrorDoVerifyPrepare = mirrorState==16; //verify 准备状态
					isCnnMirrorStop=mirrorState==0; //stop
					isCnnMirrorPause= mirrorState==19 || mirrorState == 20; // src 或 tgt 暂停
				}

			}
			
			boolean condition = false;
			condition = isUsedRmtRepConn;
			popMenu.setTBMVisible(118, hasRemoteHost);
			popMenu.setTBMVisible(141, condition);
			
			// Verify (142) needs the job brought in on both sides, a started global source
			// connection, no verify already waiting, stopping, running or preparing, and no paused
			// transmission.
			condition = isLocalJobBringIn && isRemoteJobBringIn && isGlobalSrcCnnStart && !isCnnMirrorVerifyWaitting && !isCnnMirrorVerifyStopping && !isCnnMirrorDoVerify && !isCnnMirrorDoVerifyPrepare && !isCnnTransmitPause; //如果双机两端都启动了应用服务实例和全局源连接才能校验
			popMenu.setTBMEnable(142, condition);
			
			// Items 124 and 125 are a complementary pair: exactly one of them is enabled for any
			// mirror state. Items 128/129, 121/122 and 130/131 follow the same pattern below.
			condition = isCnnMirrorIdle || isCnnMirrorStop;
			popMenu.setTBMEnable(124, condition);
			popMenu.setTBMEnable(125, !condition);
			
			condition = !isCnnMirrorIdle && !isCnnMirrorStop && !isCnnMirrorPause;
			popMenu.setTBMEnable(126, condition);
			
			condition = isCnnMirrorPause;
			popMenu.setTBMEnable(127, condition);
			
			condition = isLocalJobBringIn && isRemoteJobBringIn && isGlobalSrcCnnStart && (isCnnMirrorIdle||isCnnMirrorStop||isCnnMirrorVerifyWaitting||isCnnMirrorVerifyStopping||isCnnMirrorDoVerify
					||isCnnMirrorDoVerifyPrepare)&& !isCnnTransmitPause; // 源端处于在线状态校验
			popMenu.setTBMEnable(143, condition);
			
			condition = isCnnMirrorIdle || isCnnMirrorStop;
			popMenu.setTBMEnable(128, condition);
			popMenu.setTBMEnable(129, !condition);
			condition = isLocalJobBringIn && isRemoteJobBringIn && (isGlobalSrcCnnStart || isGlobalSrcCnnPause);
			popMenu.setTBMEnable(144, condition);
			
			condition =! isCnnTransmitPause;
			popMenu.setTBMEnable(121, condition);
			popMenu.setTBMEnable(122, !condition);
			// ------------------------------------------------

			// 当远端集群有正在快照恢复的主作业时，无法启动正在备份的本地作业
			boolean is_acv_srv = this.isAppServiceActive(true);
			boolean is_remote_cluster_recoving_snapshot = this.isRemoteClusterRecovingSnapshot();

			// Value 15 of the global mirror state marks snapshot recovery here. While it holds,
			// items 132 and 134 are disabled, and 134 and 174 swap visibility depending on whether
			// this side is active.
			boolean is_recoving_snapshot = (jobState.getGlobalCnntMirrorState() == 15);
			boolean snap_condition = (jobState.getCnntMirrorState() != 15 );

			if ( is_recoving_snapshot ){
				popMenu.setTBMEnable(132, false);
				popMenu.setTBMEnable(134, false);
				popMenu.setTBMVisible(134, !is_acv_srv);
				popMenu.setTBMVisible(174, is_acv_srv );
				if ( jobState.getJobState() == 54 ) {
					popMenu.setTBMEnable(174, true );
				}
				else {
					popMenu.setTBMEnable(174, false );
				}
				
			}
			else {
				// Snapshot-related item 132 needs the job's own mirror state not to be 15, the
				// first local and first remote servers to be ready and idle under admin logon, and
				// the remote cluster not to be recovering a snapshot.
				condition = snap_condition && isLocalServer1OK && isRemoteServer1OK && !is_remote_cluster_recoving_snapshot;
				popMenu.setTBMEnable(132, condition);
				// This refined condition is not applied to any menu item; 134 is enabled
				// unconditionally in this branch.
				condition = condition && (jobState.getGlobalCnntTgtState() != 10) && (jobState.getGlobalCnntMirrorState() != 2);
				popMenu.setTBMEnable(134,  true );
				popMenu.setTBMVisible(134,  true );
				popMenu.setTBMVisible(174,  false );
			}
			// Snapshot recovery on either side also disables items 1, 3 and 4 and the switch
			// items, even when earlier steps enabled them.
			if ( is_recoving_snapshot || is_remote_cluster_recoving_snapshot ) {
				popMenu.setTBMEnable(1, false );
				popMenu.setTBMEnable(3, false );
				popMenu.setTBMEnable(4, false );
				setTBMEnableOfSwitch(false);
			}
			// ------------------------------------------------
			struct_connection_status status = getIOServer().get_model().querySourceConnectionStatus(
					RoseSys.getDefaultGlobalCnnName(this.getGlobalGuid()), true );
			if ( null != status ) {
				condition = (null != status.getConnectName() );
				popMenu.setTBMEnable(173, condition);
				
				// Item 173 is first enabled from the connection name and then forced off by
				// nonzero app or config state or by an online update. These later checks must stay
				// after the first setTBMEnable call, or they would be overwritten.
				if ( jobState.getJobAppState() != 0 || jobState.getJobConfState() != 0 ) {
					popMenu.setTBMEnable(173, false);
				} // end if;
				
				if ( jobState.isJobUpdateOnline() ) {
					popMenu.setTBMEnable(173, false);
					popMenu.setTBMEnable(134, false );
				} // end if;
				
				if ( 2 == status.getTransState() ) {
					popMenu.setTBMEnable(134, false );
				} // end if;
				
				if ( !data.isOnlyAppService() ) {
					// Item 173's visibility is only changed when this view is not
					// app-service-only; it is hidden when the OS type is nonzero and Linux
					// snapshot support is 0.
					if( 0!=getOsType() && 0==RoseProduct.SUPPORT_LNX_SNAPSHOT ) {
						popMenu.setTBMVisible(173, false);
					}
					else {
						popMenu.setTBMVisible(173, true);
					} // end if;
				} // end if;
			} // end if;
			// ------------------------------------------------

			condition = (isLocalJobBringIn && isRemoteJobBringIn && (isGlobalSrcCnnStart||isGlobalSrcCnnPause));
			popMenu.setTBMEnable(145, condition);
			
			condition = !isGlobalTgtCnnPause;
			popMenu.setTBMEnable(130, condition);
			popMenu.setTBMEnable(131, !condition);
			
			condition = isGlobalForceStartEnable();
			popMenu.setTBMEnable(116, condition);
			// Item 82 is only enabled here, never disabled, and only when an earlier step left it
			// disabled, so an enabled state set elsewhere is preserved.
			if(!popMenu.isTBMEnabled(82)){ // 如果没有开始守护服务启动，此时需要使用强制开启守护进程
				popMenu.setTBMEnable(82, condition);
			}
			
			condition = (isLocalServer1OK && hasRemoteHost);
			popMenu.setTBMEnable(117, condition);
			
			condition = (isUsedRmtRepConn);
			popMenu.setTBMEnable(123, condition); //ModifyConnection
			// local, remote are not detached
			boolean isLocalActSrvOK = isLocalSrv1Active ? isLocalServer1OK : isLocalServer2OK;
			boolean isRemoteActSrvOK = isRemoteSrv1Active ? isRemoteServer1OK : isRemoteServer2OK;
		
			condition = false;
			// Detach requires neither side detached, a stopped global source connection, ready
			// active servers on both sides, and the job brought in on both sides or on neither
			// (the XOR rejects a mismatch).
			if ( !isLocalJobDetach && !isRemoteJobDetach  
					&& isUsedRmtRepConn && isGlobalSrcCnnStop
					&& isLocalActSrvOK
					&& isRemoteActSrvOK
					&& !(isLocalJobBringIn ^ isRemoteJobBringIn)
					) {
				condition = true;
			}
			popMenu.setTBMEnable(136, condition); //DetachGlobal
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * 计算应用服务单元是否可执行全局开始 状态，主要用于判断强制开启与守护进程的启动
	 * @return 根据这个返回值决定启用守护进程、强制开启的菜单
	 */
	private boolean isGlobalForceStartEnable(){
		boolean condition = false;
		IOServer localCurSrv = getIOServer();
		IOServer localOtherSrv = getOtherServer();
		IOServer rmSrv1 = null;
		IOServer rmSrv2 = null;
		struct_app_service_object job = data.getAppServiceData();
		if( null != job ) {
			StructResGlobal global = job.getGlobal();
			// This empty check and the one after the target-state test below have no effect on the
			// result.
			if ( global.getRemoteServerList().isEmpty() ) {
				// 结果不参与判断
			} // end if;
			if( global.isValidRemoteHostId(0) )
				rmSrv1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
			if( global.isValidRemoteHostId(1) )
				rmSrv2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));

			// The server taken as active is this view's server when the app service is active
			// here, otherwise the other local server.
			IOServer actSrv = isAppServiceActive() ? localCurSrv : localOtherSrv;
			// 此机器不是全局源端，或主作业尚未运行
			if( null != actSrv && RoseSys.isServerReady(actSrv)
					&& isAppServiceActive() &&
					( !RoseSys.isGlobalSource( actSrv, job.getName() ) || ! isAppServiceBringIn(this.jobState.getGlobalState())
						&& !global.getRemoteServerList().isEmpty() )
					&& 1 != actSrv.getGlobalPathState(job.getName()) )
			{
				if( isGlobalTargetConnectionStateOK(actSrv, job.getGlobal().getGuid()) ) {
					// 结果不参与判断
				} // end if;
				
				// Any exception while probing the remote servers disables force start instead of
				// propagating.
				try {
					if( !isGlobalSourceServerOffline(rmSrv1, rmSrv2, job.getGlobal().getGuid(), job.getName()) ) {
						return condition;
					} // end if;
				} catch (Exception e) {
					return condition;
				}
				condition = true;
			} // end if;
		} // end if;
		return condition;
	} 
	/**
	 * 方法说明：目标端连接状态是否正常
	 */
	private boolean isGlobalTargetConnectionStateOK(IOServer actSrv, StructRsbGUID globalGuid){
		int globalTgtState = actSrv.getGlobalTargetState(globalGuid,true);
		// Target states -1, 9 and 8 count as not OK; every other value passes.
		if( -1 != globalTgtState && 
			9 != globalTgtState
			&& 8 != globalTgtState ) {
			return true;
		} // end if;
		
		return false;
	}
	
	/**
	 * 方法说明：源端双关关闭才可以强制开启
	 */
	@SuppressWarnings("static-access")
	private boolean isGlobalSourceServerOffline(IOServer ioSrv1, IOServer ioSrv2, StructRsbGUID globalGuid, String jobName) throws Exception{
		// A remote server blocks force start only when it is online, its HA is alive, it is the
		// global source and it is active for the job. A null or offline server does not block.
		if( null != ioSrv1
			&& ioSrv1.is_online() && ioSrv1.get_model().is_ha_alive() 
			&&  RoseSys.isGlobalSource(ioSrv1, globalGuid) 
			&& RoseSys.isActiveServer(ioSrv1, jobName) ) { 
			return false;
		} // end if;
		
		if( null != ioSrv2
			&& ioSrv2.is_online() && ioSrv2.get_model().is_ha_alive() 
			&&  RoseSys.isGlobalSource(ioSrv2, globalGuid) 
			&& RoseSys.isActiveServer(ioSrv2, jobName) ) {
			return false;
		} // end if;
		
		return true;
	}	
	
	/**
	 * 方法说明：本地与远程的状态是否可以进行 控制大小修改
	 * @return true, 开启控制大小修改； false禁用控制大小修改
	 * 如果本地、远程集群有一个集群的主机尚未开机，则无法启用修改功能
	 */
	private boolean canModifyGlobal() {
		// 如果本地集群有一台机器未开启则禁用
		if( this.isCurrentClusterReady() && this.isRemoteClusterReady() ) {
			struct_app_service_object job = this.GetData().getAppServiceData();
			if ( null == job ) {
				return false;
			} // end if;
			
			// 远程服务器列表
			List<IOServer> remoteSrvs = this.getRemoteServerList(job.getGlobal());
			// Modification is refused when the job is missing on the remote servers, or when it is
			// brought in on both ends at once.
			if ( !isRemoteJobExist(remoteSrvs, job) ) {
				return false;
			} // end if;
			
			if ( this.isCurrentJobBringIn() && isRemoteJobBringIn(remoteSrvs, job) ) {
				return false;
			} // end if;
			
			return true;
		} // end if;
		
		return false;
	}
	
	/**
	 * 方法说明：本集群是否已经完全开机
	 * @return true, 以全部开机； false 未全部开机
	 */
	private boolean isCurrentClusterReady() {
		IOServer ioSrv = this.getIOServer();
		if ( null != ioSrv && RoseSys.isServerReady(ioSrv) ) {
			// 双击情况下,则需要第二台也需要开机
			IOServer otherSrv = this.getOtherServer();
			// With no second local server (single host), readiness of the first server is enough.
			return null == otherSrv ? true : RoseSys.isServerReady(otherSrv);
		} // end if;
		
		return false;
	}
	
	/**
	 * 方法说明：本端的作业是否已经开启
	 */
	private boolean isCurrentJobBringIn() {
		return RoseSys.isBringInJob(this.jobState.getJobState());
	}
	
	/**
	 * 方法说明：远程集群是否已经全部开机
	 */
	private boolean isRemoteClusterReady() {
		struct_app_service_object job = this.data.getAppServiceData();
		if ( null == job ) {
			return false;
		} // end if;
		
		List<IOServer> ioSrvs = job.getGlobal().getRemoteServerList();
		// An empty remote server list counts as not ready, so a global without remote hosts never
		// allows modification.
		if ( ioSrvs.isEmpty() ) {
			return false;
		} // end if;
		
		for (IOServer elem : ioSrvs) {
			if ( !RoseSys.isServerReady(elem) ) {
				return false;
			} // end if;
		} // end for;
		
		return true;
	}
	
}
