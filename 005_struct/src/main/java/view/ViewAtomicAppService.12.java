package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgConfirm;
import dialog.DlgModifyGlobal;
import dialog.DlgSetConnExtendPram;

import gui.GuiCenter;
import gui.GuiMain;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmdResult;
import struct.StructHAGroupInfo;
import struct.StructJobControlCnn;
import struct.StructJobSwitchGlobal;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.struct_app_service_object;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_start_mirror;
import struct.struct_status_info;
import sys.RoseSys;
import util.RoseTools;

public class  ViewAtomicAppService
	extends JPanel
	implements InterfaceFocus, InterfaceDragView, InterfaceTBMResponser {
	ViewAppServicePool pool = null;
	/**
	 * Asks the first ready server in list order whether it knows a job with this global GUID; an
	 * empty or null list, or no ready server, counts as absent.
	 */
	private boolean isRemoteJobExist(List<IOServer> ioSrvs, struct_app_service_object job) {
		if ((null == ioSrvs) || ioSrvs.isEmpty()) {
			return false;
		}
		IOServer readySrv = null;
		for (IOServer elem : ioSrvs) {
			if (RoseSys.isServerReady(elem)) {
				readySrv = elem;
				break;
			}
		}
		if (null == readySrv) {
			return false;
		}
		return (readySrv.queryJobByGlobalGuid(job.getGlobal().getGuid()) != null);
	}
	/**
	 * Same first-ready-server rule as isRemoteJobExist, but the list must be non-null because it
	 * is iterated without a check.
	 */
	private boolean isRemoteJobBringIn(List<IOServer> ioSrvs, struct_app_service_object job) {
		IOServer readySrv = null;
		for (IOServer elem : ioSrvs) {
			if (RoseSys.isServerReady(elem)) {
				readySrv = elem;
				break;
			}
		}
		if (null == readySrv) {
			return false;
		}
		int jobState = readySrv.queryJobStateByGlobalGuid(job.getGlobal().getGuid());
		return RoseSys.isBringInJob(jobState);
	}
	
	///////////////////// global
	private void globalPreviewOrModify(boolean isPreview) {
		DlgModifyGlobal dlg = new DlgModifyGlobal(GuiMain.instance());
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		dlg.initialize(
			this.getCluServerId(), this.getOtherCluServerId(),
			this.GetData().getAppServiceData(),
			RoseSys.getGroupInfoByClusterServerId(this.getCluServerId()),
			RoseSys.getOtherSideGroup(global),
			isPreview);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		RoseSys.dialogShowFinished();
	}

	/**
	 * Sends a switch when this host's copy of the job is active and a take-over otherwise; it does
	 * nothing when the server, its HA status or the job's entry cannot be found.
	 */
	private void  globalSwitchAppService()
	{
		IOServer ioSrv = RoseSys.getIoServerById( this.getIOServerID() );
		if( null == ioSrv  )
			return;
		
		struct_status_info haStatus = ioSrv.get_model().get_ha_status_info();
		if( null == haStatus )
			return;
		
		// -1 means the job name is not in this server's HA status, so no state can be read.
		int jobStateIndex =  haStatus.indexOfJobName(GetData().getName());
		if( -1 ==  jobStateIndex )
			return;
		
		int state =  haStatus.getGlobalAppServiceState(jobStateIndex);
		if( RoseSys.isActiveJob(state) ) {
			 globalSwitch();
		}
		else {
			globalTake();
		}
	}
	
	/**
	 * Without the active flag, command 2466 asks for a switch; the same command with the flag set
	 * is used for take-over and, with the force flag too, for force start.
	 */
	private void  globalSwitch()
	{		
		StructJobSwitchGlobal switchGlobal = new StructJobSwitchGlobal();
		switchGlobal.setJobName(  this.getAppServiceName()  ); 
		
		IOServer server1 = IOServerManager.getInstance().findServerByIoId( this.getIOServerID()  );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				2466, switchGlobal, false, server1 , false);
		int ret = out.getError();

		if (0 != ret) {
			GuiCenter.addErrorLog(true, 
					126, out.getError(),
					server1.getServerName(), GetData().getAppServiceData().getGlobal().getName() );
			return;
		}	
	}
	
	/**
	 *  立即接管
	 */
	private void globalTake() {
		StructJobSwitchGlobal switchGlobal = new StructJobSwitchGlobal();
		switchGlobal.setJobName(  this.getAppServiceName()  ); 
		// The active flag is what turns the shared switch command into a take-over.
		switchGlobal.getSwitchGlobal().setActiveFlag(true);
		
		IOServer server1 = IOServerManager.getInstance().findServerByIoId( this.getIOServerID()  );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				2466, switchGlobal, false, server1 , false);
		int ret = out.getError();

		if (0 != ret) {
			GuiCenter.addErrorLog(true, 
					124, out.getError(), server1.getServerName(),
					GetData().getAppServiceData().getGlobal().getName() );
			return;
		}	
	}
	private void globalBringIn() {
		globalBringIn(true);
	}
	
	/**
	 * Both forms bring the service in at global scope; showDlg controls whether a dialog is shown.
	 */
	private void globalBringIn(boolean showDlg) { 
		this.bringInAppService(true  , showDlg , false   );
	}
	
	/**
	 * In force mode, nothing happens unless the user confirms the single-side action; then the
	 * local side is brought out first and only the first other-side view found is told to follow.
	 */
	private void globalBringOut() {
		if (this.isGlobalForceAction() && !singleOprationConfirm()) {
			return;
		}
		ViewAtomicAppService otherSideAppView = null;
		this.localBringOutAppService(false);
		List<IOServer> otherSideIoSrvList = this.getOtherSideIoSrvList(GetData().getAppServiceData(), true);
		for (IOServer ioSrv : otherSideIoSrvList) {
			otherSideAppView = this.getOtherSideAppServerView(GetData().getAppServiceData(), ioSrv);
			if (null != otherSideAppView) {
				otherSideAppView.actionCommandNoOption(2);
				break;
			}
		}
	}
	
	/**
	 * Detaches locally first, then passes action 32 to the first other-side view found; the
	 * remaining servers are not visited.
	 */
	private void globalDetach() {
		this.localDetachAppService(false);
		ViewAtomicAppService otherSideAppView = null;
		List<IOServer> otherSideIoSrvList = this.getOtherSideIoSrvList(GetData().getAppServiceData(), true);
		for (IOServer ioSrv : otherSideIoSrvList) {
			otherSideAppView = this.getOtherSideAppServerView(GetData().getAppServiceData(), ioSrv);
			if (null != otherSideAppView) {
				otherSideAppView.actionCommandNoOption(32);
				break;
			}
		}
	}
	
	private void globalForceStart() {
		String msg = GuiLanguageTools.getResource("CONFIRM_FORCE_START");
		// Only a reply of 0 goes on; any other answer or closing the dialog cancels.
		int reply =Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if( reply != 0)
			return;
		
		StructJobSwitchGlobal  switchGlobal = new StructJobSwitchGlobal();
		switchGlobal.setJobName(this.getAppServiceName() );		
		switchGlobal.getSwitchGlobal().setActiveFlag(true);
		switchGlobal.getSwitchGlobal().setForceFlag(true); 
		
		
		IOServer server1 = RoseSys.getIoServerById(this.getIOServerID() );
		
		// While the job is not active on this host, the force start goes to the cluster's remote
		// IO server; if the cluster host server is missing, nothing is sent.
		if( !isAppServiceActive() ) {
			ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId() );
			if( cluSrv == null) return;
			server1 = cluSrv.getRemoteIoServer();
		}
		
		// A null target server makes the method end with no command and no message.
		if( server1 != null ) {	
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
							2466, switchGlobal, true, server1, false);
			int ret = out.getError();
			if (0 != ret) {
				Dlg.showMessage(this, "Force start failed. ", ret, GuiLanguage.msgbox_title_error, 0);
				return ;
			}
		}
	}

	
	private void globalTransPause() {
		String desc = GuiLanguageTools.getResource("TXT_TRANSMIT_PAUSE_CONFIRM");
		String title = GuiLanguageTools.getResource("DLG_TITLE_TRANSMIT_PAUSE");
		DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(this) , 
				desc,  title);
		RoseTools.toCenter(dlgConfirm);
		dlgConfirm.setVisible(true);
		if (!dlgConfirm.isConfirmed()) {
			return ;
		} 
		
		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		// Pause and resume go to whichever of the two cluster servers holds the active copy, and
		// the job name is looked up on that server, since it can differ from this view's name.
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		String jobName = RoseSys.getJobByGlobalGuid(global.getGuid(),
				activeServer).getName();
		
		StructJobControlCnn struct = new StructJobControlCnn();
		struct.setJobName(jobName);
		// The source flag with the pause flag set pauses transmission; globalTransResume sends the
		// same command with the pause flag cleared.
		struct.setSourceFlag(true);
		struct.setPauseFlag(true);
		
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				2468, 
				struct, true, activeServer, false);
		
		// On success the connection status of every server in the cluster is re-read at once so
		// the view shows the new state.
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();
		}
		else {
			GuiCenter.addErrorLog(true, 
					93, out.getError(),
					activeServer.getServerName(), global.getName() );
		}
	}
	
	private void globalTransResume() {
		int reply =  Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_resume_transmit, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if(reply != 0){//no
			return;
		}	
		
		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		
		String jobName = RoseSys.getJobByGlobalGuid(global.getGuid(),
				activeServer).getName();
		
		StructJobControlCnn struct = new StructJobControlCnn();
		struct.setJobName(jobName);
		struct.setSourceFlag(true);
		struct.setPauseFlag(false);
		
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				2468, 
				struct, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();
		}
		else {
			GuiCenter.addErrorLog(true, 
					95, out.getError(),
					activeServer.getServerName(), global.getName() );
		}
	}
	
	private void globalConnExtParam() {
		ViewServerUnit oneServer = this.pool.getParentView();
		ClusterHostServer host = oneServer.getClusterHostServer();
		if (null == host) {
			return;
		}
		int osType = host.get_server_type();
		DlgSetConnExtendPram dlg = new DlgSetConnExtendPram(GuiMain.instance(), osType);
		
		// A cluster whose two host ids are equal has a single host, so slot 1 stays -1 and a
		// missing localSrv2 is accepted.
		boolean isSingleHost = host.getIoSrvId() == host.getRemoteIoSrvId();
		boolean isRemoteSingleHost = false;
		
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		
		IOServer localSrv1 = RoseSys.getIoServerById(getIOServerID());
		IOServer localSrv2 = host.getRemoteIoServer();	
		IOServer remoteSrv1 = null;
		IOServer remoteSrv2 = null;
		if (global.isValidRemoteHostId(0)) {
			remoteSrv1 = RoseSys.getServerByHostId(global.getRemoteHostIdByIndex(0));
		}
		// A remote host id that is not valid at index 1 means the remote group has a single host,
		// so remoteSrv2 may stay null.
		if (global.isValidRemoteHostId(1)) {		
			remoteSrv2 = RoseSys.getServerByHostId(global.getRemoteHostIdByIndex(1));
		} else {
			isRemoteSingleHost = true;
		}
		// Every server the dialog needs must be resolved before any status is read; the second
		// local and remote servers are required only when that side has two hosts.
		if ((null == localSrv1) || (null == remoteSrv1) || (!isSingleHost && (null == localSrv2)) ||
				(!isRemoteSingleHost && (null == remoteSrv2)) ) {
			return;
		}
		
		StructRsbGUID guid = global.getGuid();
		struct_connection_status cnnStatus  = null;
		// Slots 0 and 1 are the two local hosts and slots 2 and 3 the two remote hosts; -1 marks a
		// slot with no connection found, and the dialog receives all four either way.
		int[] connIDs = new int[4];
		for (int i = 0; i < connIDs.length; i++) {
			connIDs[i] = -1;
		}
		cnnStatus = RoseSys.getGlobalCnnStatus(guid, localSrv1);
		if (null != cnnStatus) {
			connIDs[0] = cnnStatus.getConnectID(); 
		}
		cnnStatus = RoseSys.getGlobalCnnStatus(guid, localSrv2);
		if (null != cnnStatus) {
			connIDs[1] = cnnStatus.getConnectID(); 
		}
		cnnStatus = RoseSys.getGlobalCnnStatus(guid, remoteSrv1);
		if (null != cnnStatus) {
			connIDs[2] = cnnStatus.getConnectID(); 
		}
		
		cnnStatus = RoseSys.getGlobalCnnStatus(guid, remoteSrv2);
		if (null != cnnStatus) {
			connIDs[3] = cnnStatus.getConnectID(); 
		}	
		
		ViewServerUnit otherHost = null;
		ClusterHostServer remoteHostSrv1 = null;
		ClusterHostServer remoteHostSrv2 = null;
		// Same slot order as connIDs: local host, its peer, remote host 1, remote host 2, with -1
		// for a side that is absent.
		int[] cluSrvIDs = new int[4];
		for (int i = 0; i < cluSrvIDs.length; i++) {
			cluSrvIDs[i] = -1;
		}
		cluSrvIDs[0] = host.getClusterSrvId();
		if (!isSingleHost) {
			otherHost = oneServer.getOtherServerUnitView();	
			if (null == otherHost) {
				return ;
			}
			cluSrvIDs[1] = otherHost.getClusterHostServer().getClusterSrvId();	
		}
		StructHAGroupInfo remoteGroup =  RoseSys.getOtherSideGroup(global);
		if (remoteGroup != null) { 
			if( !isRemoteSingleHost) {
				ClusterHostManager cluster =  RoseSys.getClusterHostManagerByGroupInfo(remoteGroup);
				if( cluster != null ) {
					// Only reached when the remote side has two hosts, so remoteSrv1 and
					// remoteSrv2 are both non-null past the earlier check.
					remoteHostSrv1 = RoseSys.getCluHostServer(cluster.getClusterId(), remoteSrv1.get_host_id() );
					cluSrvIDs[2] = remoteHostSrv1.getClusterSrvId();
					
					remoteHostSrv2 = RoseSys.getCluHostServer(cluster.getClusterId(), remoteSrv2.get_host_id() );
					cluSrvIDs[3] = remoteHostSrv2.getClusterSrvId();
				}
			}
			else {
				ClusterHostManager cluster =  RoseSys.getClusterHostManagerByGroupInfo(remoteGroup);
				if(cluster != null) {
					remoteHostSrv1 = RoseSys.getCluHostServer(cluster.getClusterId(), remoteSrv1.get_host_id());
					cluSrvIDs[2] = remoteHostSrv1.getClusterSrvId(); 
				}
				
			}
		}
		
		// The flag passed as read-only is true only when both the current and the remote cluster
		// are ready.
		boolean isReadOnly = this.isCurrentClusterReady() && this.isRemoteClusterReady();
		if (dlg.initialize(cluSrvIDs, connIDs, isReadOnly)) {
			RoseTools.toCenter(dlg);
			dlg.setVisible(true);
		}
		 
	}
	private void globalMirrorStart() {
		int reply = Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_start_full_mirror ,0, GuiLanguage.msgbox_title_message,3, 0);
		if (reply != 0) {
			return;
		}

		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		// The mirror commands act on the connection of the global job's active server; they stop
		// when that connection or either cluster server cannot be found.
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		struct_connection_status connStatus =  null;
		connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
		if ( (null == connStatus) || (null == ioServer) || (null == ioServer2)) { 
			return;
		}
		struct_start_mirror  mirror = new struct_start_mirror(connStatus.getConnectID());
		// Mode 1 asks for a full mirror, as the existing note says.
		mirror.setMirrorMode((byte)1); //full mirror
		
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				52, mirror, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();;
		}
		else {
			GuiCenter.addErrorLog(true, 
					46, out.getError(),
					activeServer.getServerName(), connStatus.getConnectID() + "" );
		}
	}

	
	private void globalMirrorStop() {
		int reply = Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_stop_full_mirror, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if (reply != 0) {
			return;
		}
		

		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		struct_connection_status connStatus =  null;
		connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
		if ( (null == connStatus) || (null == ioServer) || (null == ioServer2)) { 
			return;
		}
		struct_connection_id param = new struct_connection_id(connStatus.getConnectID() );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				53, param, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();;
		}
		else {
			GuiCenter.addErrorLog(true, 
					18, out.getError(),
					activeServer.getServerName(), connStatus.getConnectName() );
		}
		
		
	}
	/**
	 * Labels the view by the name of its IO server, not by the service name.
	 */
	@Override
	public String toString() {
		return RoseSys.getServerNameByIoSrvId(this.getIOServerID());
	}
	
	private void globalMirrorPause() {
		int reply = Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_pause_full_mirror, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if (reply != 0) {
			return;
		}
		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		struct_connection_status connStatus =  null;
		connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
		if ( (null == connStatus) || (null == ioServer) || (null == ioServer2)) { 
			return;
		}
		struct_connection_id param = new struct_connection_id(connStatus.getConnectID() );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				54, param, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();;
		}
		else {
			GuiCenter.addErrorLog(true, 
					20, out.getError(),
					activeServer.getServerName(), connStatus.getConnectName() );
		}
		 
	}
	
	private void globalMirrorResume() {
		  int reply =  Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_resume_full_mirror, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if(reply != 0){//no
			return;
		}	

		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		struct_connection_status connStatus =  null;
		connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
		if ( (null == connStatus) || (null == ioServer) || (null == ioServer2)) { 
			return;
		}
		struct_connection_id param = new struct_connection_id(connStatus.getConnectID() );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				55, param, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();;
		}
		else {
			GuiCenter.addErrorLog(true, 
					22, out.getError(),
					activeServer.getServerName(), connStatus.getConnectName() );
		}
		
	}

}
