package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import language.GuiLanguage;
import language.GuiLanguageTools;
import msg.MsgClient;
import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructGroupDisk;
import struct.StructHAGroupInfo;
import struct.StructModifyGroupName;
import struct.StructNewConnection;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.StructParamLog;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_set;
import struct.struct_append_string;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_dataset_id;
import struct.struct_dif_verify;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_new_global_cnn;

import sys.DataOpTools;
import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;
import util.RoseTools;

import wizard.InterfWizardParent;

public class DlgWizard extends JDialog implements Runnable, MsgClient, InterfWizardParent, InterfaceHelpOnline, InterfaceKeyEvent, IResMonConfigHelper{
	StructNewConnection connParam = null;
	struct_app_service_create appServiceCreate = null;
	private boolean isRemoteWizard = false;
	private   struct_app_service_object localJob = null;
	private   int localActSrvId = 0;
	private   int localStdSrvId = 0;
	private   int remoteUseTagetLock = 0;
	private   StructNewConnection remoteConnParam;
	private   struct_client_dataset Rep_remote_set = null;
	private int localActSrvDatasetId = -1;
	private int localStdSrvDatasetId = -1;
	private int remoteActSrvDatasetId = -1;
	private int remoteStdSrvDatasetId = -1;
	private boolean deleteRemoteConnection = false;
	private boolean deleteRemoteHADataset = false;
	private String remoteCnnControlFilePath = "";

	PanelHbtCom pl_hbtcom_tcpcom = new PanelHbtCom(this, 5);
	PanelGlobalCnnInfo pl_global_cnn = new PanelGlobalCnnInfo(this, 17);
	PanelDisplayDetail pl_display_detail = new PanelDisplayDetail(this, 18);
	boolean deleteHADataset = false;
	boolean deleteConnection = false;
	boolean deleteJob = false;
	boolean executeDeleteOperate = false;
	private String job_name = null;
	private  int  active_server_dataset_id;
	private  int  standby_server_dataset_id;
	int activeServerID = 0;
	int standbyServerID = 0;
	private StructHAGroupInfo haGroupInfo = null;
	private HashMap<Integer, StructHAGroupInfo> haGroups = new HashMap<Integer, StructHAGroupInfo>();
	  private List<StructGroupDisk> newArbDisksCache = null;  

	 JButton btn_next = new JButton();

		/**
		 * Enables the dif check for the remote connection on one server. Returns 0 on success and
		 * the server's error code on failure. The connection is looked up by remoteConnParam's
		 * connection name on that server.
		 */
		private  int setDifVerify(int srvId){
			struct_dif_verify difVerify = new struct_dif_verify();
			difVerify.setIsUsed(true);
			IOServer srv = IOServerManager.getInstance().findServerByIoId(srvId);
		    int connId = srv.get_model().get_connection_id(remoteConnParam.getConnectionName());
		    difVerify.setCnnId((short)connId);
		    PrServerCmdResult out = RoseSys.executeIOServerCommand(74, difVerify, srv);
		    if (!out.isSuccessful()){
		    	return out.getError();
		    }
		    return 0;
		}
	/**
	 * Runs in a fixed order: remote active server, then local active, then local standby. It stops
	 * at the first non-zero code, so later servers stay unchanged once one fails.
	 */
	private int setRemoteDifVerify(){
		int ret = 0;
		ret = setDifVerify(this.activeServerID);
		if (ret != 0){
			return ret;
		}
		ret = setDifVerify(this.localActSrvId);
		if (ret != 0){
			return ret;
		}
		ret = setDifVerify(this.localStdSrvId);
		return ret;
	}
	private boolean constructHbtComAndTcpCom(){
		
			if(!pl_hbtcom_tcpcom.commit()){
				return false;
			}
		
		return true;
	}
	
	/**
	 * Sends the same rename to the active server. In the local wizard it also goes to the standby
	 * server; in the remote wizard the active server is the only target. Any failure is logged to
	 * the detail panel and ends the method.
	 */
	private boolean modifyGroupName(){
		StructModifyGroupName modGrpName = new StructModifyGroupName(haGroupInfo.getGuid(), pl_hbtcom_tcpcom.getGroupName());
		PrServerCmdResult out = RoseSys.executeIOServerCommand(2324, modGrpName, RoseSys.getIoServerById(this.activeServerID));
		if(out.isFailed()){
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
			return false;
		}
		if (!isRemoteWizard){
			out = RoseSys.executeIOServerCommand(2324, modGrpName, RoseSys.getIoServerById(this.standbyServerID));
			if(out.isFailed()){
				pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
				return false;
			}
		}
		return true;
	}
	/**
	 * Returns false before sending anything if either server or the HA group is missing. connParam
	 * is reused: it is rebuilt for each server before it is sent.
	 */
	private boolean constrctConnection()
	{
		IOServer active_server  = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
		IOServer standby_server = IOServerManager.getInstance().findServerByIoId(this.standbyServerID);
		if(null == active_server || null == standby_server || null == this.haGroupInfo){
			return false;
		}

		// Binds the new connection to the HA group's GUID, so both sides' connections belong to
		// that group.
		connParam.setConnGroupGUID(haGroupInfo.getGuid());
		connParam.setIsLocal(true);

				build_active_server_conn_value();
				PrServerCmdResult out = RoseSys.executeIOServerCommand(49, connParam, active_server);
				if (out.isFailed()) {
					pl_display_detail.AddString(StructParamLog.getErrorStr(out
							.getError())+"["+out.getError()+"]", true);
					return false;
				}
				// Set right after the active side succeeds, so a later standby failure still rolls
				// back the active connection.
				deleteConnection = true;
				active_server.get_model().load_connection_status();
		
		// With one server in both roles, a single connection is enough.
		if (standbyServerID == activeServerID){	
			return true;
		}
		
		build_standby_server_conn_value();
		out = RoseSys.executeIOServerCommand(49, connParam, standby_server);
		if (out.isFailed()) {
			pl_display_detail.AddString(StructParamLog.getErrorStr(out
					.getError())+"["+out.getError()+"]", true);
			return false;
		}
		standby_server.get_model().load_connection_status();
		return true;
	}
	/**
	 * Builds connections in both directions. The remote active and standby servers each target
	 * both local servers. Each local server targets only the remote active server.
	 */
	private boolean constructRemoteConnection() {
		ArrayList<Integer> srvIdList = new ArrayList<Integer>();
		srvIdList.add(Integer.valueOf(localActSrvId));
		srvIdList.add(Integer.valueOf(localStdSrvId));
		if (!constructRemoteConnectionToSrv(this.activeServerID, this.remoteActSrvDatasetId, srvIdList)) {
			return false;
		}

		// Set after the first remote connection exists, so rollback also covers a partial build.
		deleteRemoteConnection = true;
		if (this.activeServerID != this.standbyServerID) {
			if (!constructRemoteConnectionToSrv(this.standbyServerID, this.remoteStdSrvDatasetId, srvIdList)) {
				return false;
			}
		}

		// The target list is reused, so it must be cleared before it is refilled for the
		// local-to-remote direction.
		srvIdList.clear();
		srvIdList.add(Integer.valueOf(this.activeServerID));
		if (!constructRemoteConnectionToSrv(localActSrvId, localActSrvDatasetId, srvIdList)) {
			return false;
		}
		if (this.localStdSrvId != this.localActSrvId) {
			if (!constructRemoteConnectionToSrv(localStdSrvId, localStdSrvDatasetId, srvIdList)) {
				return false;
			}
		}
		// The same globalCnn object is sent three times. The local servers get the local job name.
		// That name is blanked only for the last call to the remote active server, so this order
		// matters.
		struct_new_global_cnn globalCnn = pl_global_cnn.getGlobalCnn();
		globalCnn.setName(this.remoteConnParam.getConnectionName());
		globalCnn.setLocalCnnName(this.localJob.getName());
		globalCnn.setControlFileName(this.remoteCnnControlFilePath);
		if (!constructGlobalCnn(localActSrvId, globalCnn)) {
			return false;
		}
		if ((this.localStdSrvId != this.localActSrvId) && !constructGlobalCnn(localStdSrvId, globalCnn)){
			return false;
		}
		globalCnn.setLocalCnnName("");
		return constructGlobalCnn(activeServerID, globalCnn);
	}
	private boolean constructGlobalCnn(int srvId, struct_new_global_cnn globalCnn){
		IOServer ioServer = RoseSys.getIoServerById(srvId);
		PrServerCmdResult out = null;
		out = PrRawServerAsync.exec_server_cmd(176, globalCnn, true, ioServer, false);
		if (out.isFailed()) {
			System.out.println("CLIENT_CMD_GLOBAL_CNN_CREATE cmd failed,ret="+out.getError());
			return false;
		}
		
		return true;
	}
	/**
	 * remoteConnParam is shared and overwritten on every call. All fields that differ per server,
	 * including the host list and dataset ID, must be set here before sending. Connection ID -1 is
	 * set on every call.
	 */
	private boolean constructRemoteConnectionToSrv(int sourceSrvId, int datasetId, ArrayList<Integer> targetSrvList){
		remoteConnParam.setConnGroupGUID(this.localJob.getGlobal().getGuid());
		remoteConnParam.setIsLocal(false);
		remoteConnParam.setConnectionID(-1);
		remoteConnParam.setConnectionName(Rep_remote_set.getDatasetName());
		remoteConnParam.setDatasetName(Rep_remote_set.getDatasetName());
		struct_host_node_list hostNodeList = new struct_host_node_list();
		// Each target contributes its host ID and server name. A server ID unknown to RoseSys
		// would fail here.
		for (Integer srvId: targetSrvList){
			IOServer ioSrv = RoseSys.getIoServerById(srvId);
			struct_host_node hostNode = new struct_host_node();
			hostNode.setTargetHostIdIn(ioSrv.get_model().getServerHostIdFromSysInfo());
			hostNode.setTargetName(ioSrv.getServerName());
			hostNodeList.addHostNode(hostNode);
		}
		remoteConnParam.setHostNodeList(hostNodeList);
		remoteConnParam.setDatasetID(datasetId);
		remoteConnParam.setTargetLock(this.remoteUseTagetLock);
		remoteConnParam.setOrphanedFileMoveTo(null);
		
		IOServer srv = RoseSys.getIoServerById(sourceSrvId);
		PrServerCmdResult out = RoseSys.executeIOServerCommand(49, remoteConnParam, srv);
		if (out.isFailed()) {
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError())+"["+out.getError()+"]", true);
			return false;
		}
		return true;
	}
	/**
	 * Waits for the servers to go idle, then reloads group info on both servers before reading
	 * node IDs. Without the reload it would read old data. deleteJob becomes true only when the
	 * create command succeeds.
	 */
	private boolean constructApplicationService() {
		IOServer active_server  = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
		IOServer standby_server = IOServerManager.getInstance().findServerByIoId(this.standbyServerID);
		
			if (!waitServerIdle())
				return false;
			StructHAGroupInfo activeGrpInfo = null;
			active_server.get_model().load_ha_group_info();
			standby_server.get_model().load_ha_group_info();
			activeGrpInfo = active_server.get_model().get_ha_group_info(this.haGroupInfo.getGuid());
			boolean isActSmall;
			// The default active server is 0 when the active server's local node is the group's
			// small node, and 1 otherwise. The same flag also sets single-start conflict handling.
			if(activeGrpInfo.getLocalNodeId() == activeGrpInfo.getSamllNodeID()) {
				isActSmall = true;
				appServiceCreate.getJob().getBase().setDefaultActiveServer(0);
			} else {
				isActSmall = false;
				appServiceCreate.getJob().getBase().setDefaultActiveServer(1);
			}
			appServiceCreate.getJob().getDataset().setSingleStartConflictServers(isActSmall);
			appServiceCreate.getJob().getBase().setGuid(activeGrpInfo.getGuid());
		if(RoseConst.isSupportGlobalModule )
		{
			if (isRemoteWizard){
				// Works on a clone of the local job's global resource, so reverting the
				// default-active flag does not change localJob's own copy.
				StructResGlobal global = localJob.getGlobal().clone();
				global.revertDefActiveFlag();
				IOServer actSrv = RoseSys.getIoServerById(this.localActSrvId);
				IOServer stdSrv = RoseSys.getIoServerById(this.localStdSrvId);
				updateGlobal(global,actSrv, stdSrv, localJob);
				appServiceCreate.getJob().setGlobal(global);
			}
			else{
			// In the local wizard a fresh global resource is named "Global#" plus the job name,
			// with a newly generated GUID.
			appServiceCreate.getJob().getGlobal().setName("Global#"+job_name);
			appServiceCreate.getJob().getGlobal().setIsDefActive(true);
			appServiceCreate.getJob().getGlobal().generateGUID();
			appServiceCreate.getJob().getGlobal().setConflictDef(true);
			}
		}
		// The remote job copies the NT service, process and agent resources from the local job.
		if(isRemoteWizard){
			appServiceCreate.getJob().setNtservice(localJob.getNTService());
			appServiceCreate.getJob().setProcRes(localJob.getProcRes());
			appServiceCreate.getJob().setAgent(localJob.getAgent());
		}
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(2370, appServiceCreate, true, active_server, false);
		if (out.isSuccessful()) {
			deleteJob = true;
			return true;
		}
		pl_display_detail.AddString(StructParamLog.getErrorStr(out
				.getError())+"["+out.getError()+"]", true);
		return false;
	}
	/**
	 * Copies every append application of the local job to the new job on the remote active server.
	 * Returns 0 or the first error code. Appends created before a failure are left in place. The
	 * same appNew object is reused for each append.
	 */
	private int constructRemoteApps(){
		struct_append_string jobName = new struct_append_string();
		jobName.setString(localJob.getName());
		PrServerCmdResult appResult = RoseSys.executeIOServerCommand(2385, jobName,
				IOServerManager.getInstance().findServerByIoId(this.localActSrvId));
		if (appResult != null && appResult.isFailed()) {
			Dlg.showMessage(this, GuiLanguage.msg_box_get_all_append_faild.toString(),
					JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.tag_s,
					JOptionPane.ERROR_MESSAGE);

			return appResult.getError();
		}
		Vector<struct_append_application> appList = ((struct_append_application_list)appResult.getObject()).getAppendList();

		struct_append_application_set appNew = new struct_append_application_set();
		appNew.setJobName(this.job_name);
		if(appList != null){
			for(struct_append_application app: appList){
				appNew.setAppend(app);
				IOServer active_server  = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
				PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(2386, appNew, true, active_server, false);
				if (out != null && out.isFailed()) {
					int error =out.getError(); 
					System.out.println("\u521b\u5efa\u6269\u5c55\u5e94\u7528\u5931\u8d25: " + error);
					return error;
				}
			}
		}
		// The success line is shown only when at least one append was copied.
		if (appList != null && appList.size() > 0){
			pl_display_detail.AddString("", true);
			pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_SUCC"), true);			
		}
		return 0;
	}
	/**
	 * Returns the new dataset ID, or -1 after logging and showing the error. Any exception while
	 * building the message box falls back to a fixed text.
	 */
	public int saveRepset(int serverID, struct_client_dataset Rep_set){
		IOServer ioSrv = IOServerManager.getInstance().findServerByIoId(serverID);
		PrServerCmdResult out = ioSrv.executeCommand(
				33, Rep_set);
		if (out.isFailed()) {
			pl_display_detail.AddString(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]", true);
			try {
				Toolkit.getDefaultToolkit().beep();

				String ErrorKey = SysTools.getErrorKey(out.getError());
				
				Dlg.showMessage(this, 
						RoseTools.toHexString(out.getError()) +
						GuiLanguageTools.install_online_message_multi_language(ErrorKey)+GuiLanguage.msgbox_new_dataset_failed,
						JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.ERROR_MESSAGE);					
			} catch (Exception e) {
				Dlg.showMessage(this, 
						"Exception at save dataset",
						JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.ERROR_MESSAGE);
			}
			return -1;
		}
		struct_dataset_id RepDatasetID = (struct_dataset_id) out.getObject();
		int datasetID = RepDatasetID.getID();
		return datasetID;
	}
	/**
	 * Does nothing for null. Mirroring and replication do not start at once. Remirror settings
	 * depend on the active server's OS type, so activeServerID must be set before this call.
	 */
	private void initHAConnDefaultValue(StructNewConnection connParam) {
		if(connParam == null){
			return;
		}
		connParam.setConnectionID(-1);
		connParam.setMirrorStartAtOnce(false);
		connParam.setReplicationStartAtOnce(false);

		connParam.setFilesSecurity(1);
		
		connParam.setRemirrorBitMap(1, true);
		connParam.setRemirrorMethods(1, 0, true, 0);
		
		connParam.setMapType(0);
		connParam.setMapPath(null);
		
		IOServer active_server  = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
		int osType = active_server.get_server_type();
		// remirror defaults depend on the active server's OS type
		if(0 != osType && 2 != osType){
			connParam.setRemirrorOnSourceStartup(true);
			connParam.setRemirrorModeOnReconnect(0);
			connParam.setRemirrorByIfNewer(false);
			connParam.setRemirrorAlwaysWithBCS();
		}else{
			connParam.setRemirrorBitMap(1, true);
			connParam.setRemirrorMethods(1, 0, false, 0);
		}
	}
    /**
     * Returns true only when both IDs are non-zero, no path is OK yet, and fewer than 3 paths
     * exist. For example, 2 existing paths that are all down gives true, and 3 gives false.
     */
    private boolean needCreatePrivateNet(int serverID1, int serverID2) {
        if (0 != serverID1 && 0 != serverID2) {
            if (0 < this.getOkPrivateNetCount(serverID1, serverID2)) {
                return false;
            }

            if (3 <= this.getPrivateNetCount(serverID1, serverID2)) {
                return false;
            }

            return true;
        } else
            return false;
    }
    
    /**
     * The GUID stays null when not in replicator mode or when no group is known. In that case the
     * count is taken with a null GUID. The remote wizard uses the group stored for serverID1.
     */
    private int getPrivateNetCount(int serverID1, int serverID2) 
    {
		StructRsbGUID guid = null;
		if(RoseConst.isReplicator && null != this.haGroupInfo)
		{
			if(!isRemoteWizard)
				guid = this.haGroupInfo.getGuid();
			else
			{
				if(haGroups.get(serverID1) != null)
					guid = haGroups.get(serverID1).getGuid();
			}
		}

		return RoseSys.getPathCount(serverID1, serverID2, guid);
	}
	/**
	 * Returns -1 when the relevant group or either server is missing. Otherwise it counts the OK
	 * paths of the first server only. The second ID is only checked for existence.
	 */
	private int getOkPrivateNetCount(int ioSrvId1, int ioSrvId2) {
		if(!isRemoteWizard){
			if(this.haGroupInfo == null){
				return -1;
			}
		} else{
			if(this.haGroups.get(ioSrvId1) == null){
				return -1;
			}
		}
		IOServer ioSrv1 = RoseSys.getIoServerById(ioSrvId1);
		IOServer ioSrv2 = RoseSys.getIoServerById(ioSrvId2);
		if(null == ioSrv1 || null == ioSrv2){
			return -1;
		}
		
		if(!isRemoteWizard)
			return RoseSys.getOKPathCount(ioSrv1, this.haGroupInfo.getGuid());
		else
			return RoseSys.getOKPathCount(ioSrv1, this.haGroups.get(ioSrvId1).getGuid());
	}

	GridLayout gl_pl_button = new GridLayout();
	JButton btn_finish = new JButton();
	
	CardLayout swapManager = new CardLayout();

	class SymKey extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent event) {
            Object object = event.getSource();
            // Only key events from the dialog itself map Escape to Cancel. Events from child
            // components are ignored here.
            if (object == DlgWizard.this)
                dlgWizard_keyPressed(event);
        }
	}
    void dlgWizard_keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            btn_cancel_actionPerformed(null);
        }
    }

	void this_componentShown(ComponentEvent e) {
		btn_next.requestFocus();
	}

		private void deleteEmptyGroup(){
		}

    // rolls back the connections, datasets, job and arbitration disks created by the wizard
    private void delConstructObject() {
		executeDeleteOperate = true;
        
		IOServer activeIO = IOServerManager.getInstance().findServerByIoId(this.activeServerID);
		IOServer standbyIo;
		
			standbyIo = IOServerManager.getInstance().findServerByIoId(this.standbyServerID);
		
		if (null == activeIO || null == standbyIo) {
			return;
		}
		int failedCount = 0;

		if (deleteConnection) {
			struct_connection_id param = new struct_connection_id();
			int connectId = activeIO.get_model().get_connection_id(job_name);
			if (-1 != connectId) {
				param.setConnID(connectId);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						60, param, activeIO);

				if (out.isSuccessful()) {
					activeIO.get_model().load_connection_status();
				} else {
					failedCount += 1;
				}
			}
			// The standby server is looked up again here. Both connections are found by the job
			// name.
			standbyIo = IOServerManager.getInstance().findServerByIoId(this.standbyServerID);
			connectId = standbyIo.get_model().get_connection_id(job_name);
			if (-1 != connectId) {
				param.setConnID(connectId);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						60, param, standbyIo);

				if (out.isSuccessful()) {
					standbyIo.get_model().load_connection_status();
				} else {
					failedCount += 1;
				}
			}
		}
		
		if (deleteHADataset && (0 == failedCount)) {
			struct_dataset_id param = null;
			
			if (-1 != this.active_server_dataset_id) {
				param = new struct_dataset_id(this.active_server_dataset_id);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						35, param, activeIO);

				if (out.isFailed()) {
					// A failed dataset delete resets the stored ID to -1, so that dataset is not
					// tried again.
					active_server_dataset_id = -1;
					failedCount += 1;
				}
			}
			if (-1 != this.standby_server_dataset_id) {
				param = new struct_dataset_id(this.standby_server_dataset_id);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						35, param, standbyIo);

				if (out.isFailed()) {
					standby_server_dataset_id = -1;
					failedCount += 1;
				}
			}
		}
		if (deleteJob && (0 == failedCount)) {
			struct_app_service_create param = appServiceCreate;
			StructAnsiString OneString = new StructAnsiString();
			OneString.setString(param.getJob().getName());
			PrServerCmdResult out = activeIO.exec_server_cmd(
					2372, OneString, true);
			// A failed job delete returns at once and skips the arbitration disk cleanup.
			if (out.isFailed()) {
				failedCount += 1;
				return;
			}
		}
		
		// The arbitration disk cleanup ignores failedCount. The cache is cleared only when the
		// delete returns 0, so a failed cleanup can be retried.
		if (null != this.newArbDisksCache) {
			int ret = DataOpTools.deleteArbDisks(activeIO, newArbDisksCache);
			if (0 == ret) {
				newArbDisksCache = null;
			}
		}
		
	}  
	/**
	 * Only the remote wizard created these, and only after deleteRemoteConnection was set. The
	 * remote standby server is not visited here.
	 */
	private void delRemoteConstructObject(){
		if(!isRemoteWizard)
			return;
		if(deleteRemoteConnection){
			delConnectionConstructObject(this.activeServerID, this.remoteActSrvDatasetId);
			delConnectionConstructObject(this.localActSrvId, this.localActSrvDatasetId);
			delConnectionConstructObject(this.localStdSrvId, this.localStdSrvDatasetId);
		}
	}
	/**
	 * The connection is found by the default global connection name of the local job's global
	 * GUID. The dataset is deleted only after its connection was removed, deleteRemoteHADataset is
	 * set, and the ID is not -1.
	 */
	private void delConnectionConstructObject(int srvId, int dataSetId) {
			IOServer srv = RoseSys.getIoServerById(srvId);
			struct_connection_id param = new struct_connection_id();
			int connectId = srv.get_model().get_connection_id(RoseSys.getDefaultGlobalCnnName(this.localJob.getGlobal().getGuid()));
			if (-1 != connectId) {
				param.setConnID(connectId);
				PrServerCmdResult out = RoseSys.executeIOServerCommand(
						60, param, srv);

				if (out.isSuccessful()) {
					srv.get_model().load_connection_status();
					if (deleteRemoteHADataset) {
						struct_dataset_id datasetParam = null;
						if (-1 != dataSetId) {
							datasetParam = new struct_dataset_id(dataSetId);
							out = RoseSys.executeIOServerCommand(
									35,
									datasetParam, srv);
						}
					}
				}
			}
	}

}
