/*
 * Tracks, for each related I/O server, the server, job, connection and heartbeat statuses of one
 * global configuration, and folds them into a single totalStatus that chooses the thumbnail icon.
 * Entries live in globalStatusMap, keyed by host ID. Each public update method refreshes one
 * server's entry, then recomputes the total through updateTotalStatus. These methods return true
 * only when the total changed, so callers know to repaint. They are synchronized on this model, so
 * map and status changes happen one at a time.
 */
package thumbnails;

import gui.GuiConfig;
import gui.GuiImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import language.GuiLanguageTools;

import manager.GlobalManager;

import popupmenu.PopupMenuItemData;
import popupmenu.PopupMenuManager;

import server.IOServer;

import struct.StructGlobalPair;
import struct.StructRsbGUID;
import struct.param.GlobalConfig;
import struct.struct_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseSys;

import util.RoseString;

public final class GlobalThumbDataModel implements IThumbDataModel {
	
	public static final byte ID_SWITCH_VIEW = 0;
	
	/**
	 * Starts at -1, so the first recompute normally reports a change. Afterwards it holds the
	 * minimum of all entries' getStatus values, or 6 when the map is empty.
	 */
	private int totalStatus = -1;
	private GlobalConfig globalCfg;
	/**
	 * Keyed by IOServer host ID. getGlobalStatus creates entries on first use, and
	 * updateStatusCacheKey prunes or adds them.
	 */
	private Map<String, GlobalStatus> globalStatusMap = new HashMap<>();
	
	/**
	 * Every field uses -1 as "not known". clearJobRelatedStatus resets all the job-related fields
	 * to -1 together.
	 */
	private class GlobalStatus {
		int srvStatus = -1;
		int jobStatus = -1;
		int connStatus = -1;
		int globalConnStatus = -1;
		int hbtStatus = -1;
		String jobName = null;
		int jobState = -1;
		int globalState = -1;
		
		/**
		 * Takes the lowest known status and skips -1 fields, except srvStatus, which is the
		 * starting value. Example: srvStatus 6, jobStatus 3, connStatus -1 and hbtStatus 4 give
		 * min(6, 3, 4) = 3.
		 */
		int getStatus() {
			int status = srvStatus;
			
			if(-1 != this.jobStatus) status = Math.min(status, jobStatus);
			if(-1 != this.connStatus) status = Math.min(status, connStatus);
			if(-1 != this.globalConnStatus) status = Math.min(status, globalConnStatus);
			if(-1 != this.hbtStatus) status = Math.min(status, hbtStatus);
			
			return status;
		}
		
		public void println() {
			System.out.println("[srvStatus : " + srvStatus + "] "
					+ "[connStatus : " + connStatus + "] "
					+ "[globalConnStatus : " + globalConnStatus + "] "
					+ "[hbtStatus : " + hbtStatus + "]");
		}
	}
	
	public GlobalThumbDataModel(GlobalConfig globalCfg) {
		this.globalCfg = globalCfg;
		initGlobalStatusMap();
	}
	
	/**
	 * Runs once from the constructor, so the first total is computed from every related server
	 * that reports this global.
	 */
	private void initGlobalStatusMap() {
		List<IOServer> list = GlobalManager.getRelatedIOServer(globalCfg);
		for(IOServer ioSrv : list) {
			addGlobalStatus(ioSrv);
		}
		
		updateTotalStatus();
	}
	
	/**
	 * Returns false and stores nothing when the server does not report this global's GUID, which
	 * is why getGlobalStatus can return null. Job-related statuses are filled only when the server
	 * status is 6; otherwise they stay -1 until a later update.
	 */
	private boolean addGlobalStatus(IOServer ioSrv) {
		GlobalStatus status = new GlobalStatus();
		
		StructGlobalPair global = ioSrv.queryGlobal(globalCfg.getGuid());
		if(null == global) {
			return false;
		}
		status.jobName = global.getJobName();
		status.srvStatus = RoseSys.queryIOServerStatus(ioSrv);
		
		if (6 == status.srvStatus) {
			initJobRelatedStatus(ioSrv, status);
		}
		
		globalStatusMap.put(ioSrv.get_host_id(), status);
		
		return true;
	}
	
	/**
	 * Creates the entry on first use, so an update for an unseen server registers it. The result
	 * is still null if that server lacks the global.
	 */
	private GlobalStatus getGlobalStatus(IOServer ioSrv) {
		String hostId = ioSrv.get_host_id();
		if(!globalStatusMap.keySet().contains(hostId)) {
			addGlobalStatus(ioSrv);
		}
		
		return globalStatusMap.get(hostId);
	}
	
	/**
	 * Reconciles the map keys with the current related-server list. Each key that matches a server
	 * removes that server from the list, unmatched keys are dropped, and any servers left in the
	 * list are added. Example: keys {A, B} with servers [B, C] removes A and adds C. Returns false
	 * without recomputing when nothing was removed or left over.
	 */
	public synchronized boolean updateStatusCacheKey() {
		List<IOServer> list = GlobalManager.getRelatedIOServer(globalCfg);
		List<String> willRemovedKeyList = new ArrayList<>();
		for(String hostId : globalStatusMap.keySet()) {
			boolean isFind = false;
			// Iterates backwards so that list.remove(i) does not shift the indices still to be
			// visited.
			for(int i = list.size() - 1; i >= 0; i--) {
				IOServer ioSrv = list.get(i);
				if(RoseString.isEqual(hostId, ioSrv.get_host_id())) {
					list.remove(i);
					isFind = true;
					break;
				}
			}
			
			if(!isFind) {
				willRemovedKeyList.add(hostId);
			}
		}
		
		for(String hostId : willRemovedKeyList) {
			globalStatusMap.remove(hostId);
		}
		
		for(IOServer elem : list) {
			addGlobalStatus(elem);
		}
		
		if(willRemovedKeyList.isEmpty() && list.isEmpty()) {
			return false;
		}
		
		return updateTotalStatus();
	}

	/**
	 * Returns true only when the server status changed and that change moved the total.
	 */
	public synchronized boolean updateServerStatus(IOServer ioSrv) {
		if(null == ioSrv) {
			return false;
		}
		
		boolean updated = false;
		
		GlobalStatus value = getGlobalStatus(ioSrv);
		if(null == value) {
			return false;
		}
		
		int srvStatus = RoseSys.queryIOServerStatus(ioSrv);
		if (srvStatus != value.srvStatus) {
			// On reaching 6 with no job status yet, job and heartbeat statuses are loaded from the
			// HA status info. On 4 or 5 they are cleared, so stale job values stop pulling the
			// total down.
			if(6 == srvStatus && -1 == value.jobStatus) {
				initJobRelatedStatus(ioSrv, value);
			}
			else if(4 == srvStatus || 5 == srvStatus) {
				clearJobRelatedStatus(ioSrv);
			}
			
			value.srvStatus = srvStatus;
			updated = true;
		}
		
		return updated ? updateTotalStatus() : false;
	}
	
	/**
	 * Leaves the job fields at -1 when the model has no HA status info yet.
	 */
	private void initJobRelatedStatus(IOServer ioSrv, GlobalStatus status) {
		struct_status_info statusInfo = ioSrv.get_model().get_ha_status_info();
		if(null != statusInfo) {
			updateJobAndHBTStatus(status, ioSrv, statusInfo);
		}
	}
	
	// Maps a heartbeat path state to a display status
	private int convertHBTState2Status(int hbtState) {
		// The order is reversed for states 2 to 4, so a higher path state yields a lower status,
		// which wins in the min. Unlisted states give 6, which never lowers the result.
		switch (hbtState) {
		case 2: return 4;
		case 3: return 3;
		case 4: return 2;
		default: return 6;
		}
	}
	
	private void clearJobRelatedStatus(IOServer ioSrv)  {
		GlobalStatus status = globalStatusMap.get(ioSrv.get_host_id());
		if(null != status) {
			status.jobStatus = -1;
			status.connStatus = -1;
			status.globalConnStatus = -1;
			status.hbtStatus = -1;
			status.jobState = -1;
			status.globalState = -1;
		}
	}
	
	/**
	 * Applies a pushed HA status info to this server's entry. Returns true only if the job or
	 * heartbeat status changed and the total changed with it.
	 */
	public synchronized boolean updateHAStatus(IOServer ioSrv, struct_status_info statusInfo) {
		GlobalStatus status = getGlobalStatus(ioSrv);
		if(null == status) {
			return false;
		}
		
		return updateJobAndHBTStatus(status, ioSrv, statusInfo) ? updateTotalStatus() : false;
	}
	
	/**
	 * Finds this global's job by name. When the job is absent, the job fields are cleared and true
	 * is returned so the caller recomputes. jobState and globalState are stored but not counted as
	 * changes; only jobStatus and hbtStatus set the result.
	 */
	private boolean updateJobAndHBTStatus(GlobalStatus status, IOServer ioSrv, struct_status_info statusInfo) {
		int jobIndex = statusInfo.getJobIndex(status.jobName);
		if(-1 == jobIndex) {
			clearJobRelatedStatus(ioSrv);
			return true;
		}
		
		int jobState = statusInfo.getAppServiceState(jobIndex);
		if(status.jobState != jobState) {
			status.jobState = jobState;
		}
		status.globalState = statusInfo.getGlobalAppServiceState(jobIndex);
		
		boolean updated = false;
		int jobStatus = RoseSys.queryHAStatus(statusInfo, jobIndex);
		if(jobStatus != status.jobStatus) {
			updated = true;
			status.jobStatus = jobStatus;
		}
		
		int grpHBTState = convertHBTState2Status(statusInfo.getGroupPathStatus(jobIndex));
		int globalHBTState = convertHBTState2Status(statusInfo.getGlobalPathStatus(jobIndex));
		int globalBindHBTState = convertHBTState2Status(statusInfo.getGlobalBindPathStatus(jobIndex));
		// The three path statuses combine by minimum, so the worst path decides; for example, 6, 3
		// and 4 give 3.
		int hbtStatus = Math.min(grpHBTState, globalHBTState);
		hbtStatus = Math.min(hbtStatus, globalBindHBTState);
		if(hbtStatus != status.hbtStatus) {
			status.hbtStatus = hbtStatus;
			updated = true;
		}
		
		return updated;
	}
	
	/**
	 * Requires a known jobStatus, so connection updates that arrive before the job status is
	 * loaded are ignored.
	 */
	public synchronized boolean updateConnectionStatus(IOServer ioSrv) {
		GlobalStatus status = getGlobalStatus(ioSrv);
		if(null == status || -1 == status.jobStatus) {
			return false;
		}
		
		boolean updated = false;
		// When RoseSys.isBringInJob rejects the job state, both connection statuses drop back to
		// -1 so they no longer affect the total.
		if(!RoseSys.isBringInJob(status.jobState)) {
			if(-1 != status.connStatus) {
				status.connStatus = -1;
				updated = true;
			}
			
			if(-1 != status.globalConnStatus) {
				status.globalConnStatus = -1;
				updated = true;
			}
		}
		else {
			boolean isActiveSrv = RoseSys.isActiveJob(status.jobState);
			updated = updateLocalConnectionStatus(status, ioSrv, isActiveSrv);
			// The |= operator still evaluates the global update even when the local update already
			// changed something.
			updated |= updateGlobalConnectionStatus(status, ioSrv, isActiveSrv);
		}
		
		return updated ? updateTotalStatus() : false;
	}
	
	/**
	 * Active servers read their source-side connection list, and other servers their target-side
	 * list, both matched by job name. With no local connection or no matching entry, the status
	 * becomes -1.
	 */
	private boolean updateLocalConnectionStatus(GlobalStatus status, IOServer ioSrv, boolean isActiveSrv) {
		int state = -1;
		if(ioSrv.containsLocalConnection(status.jobName)) {
			if(isActiveSrv) {
				struct_connection_status struct = RoseSys.querySrcStatus(status.jobName, ioSrv.get_model().get_connection_list());
				if(null != struct) {
					state = RoseSys.queryCnnStatus(struct, status.jobState, ioSrv.get_server_io_id());
				}
			}
			else {
				struct_target_connection_status struct = RoseSys.queryTarStatus(status.jobName, ioSrv.get_model().get_target_connect_status());
				if(null != struct) {
					state = RoseSys.queryTarCnnStatus(struct, status.jobState, ioSrv.get_server_io_id());
				}
			}
		}
		
		if(status.connStatus != state) {
			status.connStatus = state;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Only an active server that holds the global connection gets a value. The global's own state
	 * then decides whether the source list or the target list is queried.
	 */
	private boolean updateGlobalConnectionStatus(GlobalStatus status, IOServer ioSrv, boolean isActiveSrv) {
		int state = -1;
		if(isActiveSrv && ioSrv.containsGlobalConnection(status.jobName)) {
			if(RoseSys.isActiveJob(status.globalState)) {
				state = queryGlobalSourceConnectionStatus(ioSrv);
			}
			else {
				state = queryGlobalTargetConnectionStatus(ioSrv);
			}
		}
		
		if(state != status.globalConnStatus) {
			status.globalConnStatus = state;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the status of the first connection named with this global's GUID string, or -1 when
	 * the list is null, empty or has no match.
	 */
	private int queryGlobalSourceConnectionStatus(IOServer ioSrv) {
		List<struct_connection_status> list = ioSrv.get_model().get_connection_list();
		if(null == list || list.isEmpty()) {
			return -1;
		}
		
		int connStatus = -1;
		String guidStr = globalCfg.getGuidString();
		for(struct_connection_status struct : list) {
			if(RoseString.isEqual(guidStr, struct.getConnectName(), true)) {
				connStatus = RoseSys.queryConnectionStatus(struct);
				break;
			}
		}
		
		return connStatus;
	}
	
	/**
	 * Works like the source query, but an entry also needs its source host to be a server that
	 * RoseSys knows and that is a source for this global.
	 */
	private int queryGlobalTargetConnectionStatus(IOServer ioSrv) {
		List<struct_target_connection_status> list = ioSrv.get_model().get_target_connect_status();
		if(null == list || list.isEmpty()) {
			return -1;
		}
		
		int connStatus = -1;
		String globalGuidStr = globalCfg.getGuidString();
		for(struct_target_connection_status struct : list) {
			if(RoseString.isEqual(globalGuidStr, struct.getConnectionName(), true)
					&& isGlobalSourceServer(struct.getSourceHostID())) {
				
				connStatus = RoseSys.queryConnectionStatus(struct);
				break;
			}
		}
		
		return connStatus;
	}
	
	private boolean isGlobalSourceServer(String hostId) {
		IOServer ioSrv = RoseSys.getIoServerByHostId(hostId);
		if(null == ioSrv) {
			return false;
		}
		
		return ioSrv.isGlobalSource(globalCfg.getGuidString());
	}
	
	/**
	 * Example: entries with statuses 4 and 2 give min(6, 4, 2) = 2; an empty map gives 6.
	 */
	private boolean updateTotalStatus() {
		int newTotalStatus = 6;
		for (Map.Entry<String, GlobalStatus> entry : globalStatusMap.entrySet()) {
			newTotalStatus = Math.min(newTotalStatus, entry.getValue().getStatus());
		}
		if(totalStatus != newTotalStatus) {
			totalStatus = newTotalStatus;
			return true;
		}
		
		return false;
	}
	
	/**
	 * The icon depends on the node count, the remote-node flag, the selection state and the
	 * current totalStatus.
	 */
	@Override
	public ImageIcon getIcon(boolean isSelected) {
		ImageIcon icon = null;
		icon = GuiImages.getClusterIcon(globalCfg.getNodeCount(), globalCfg.isRemoteNodeMore(), isSelected, totalStatus);
		
		return icon;
	}
	
	@Override
	public boolean isShowDisplay() {
		return GuiConfig.getGuiOptions().isShowThumbDisplay();
	}
	
	/**
	 * Offers a single switch-view item, whose ID is the one isSwitchAction accepts.
	 */
	@Override
	public List<PopupMenuItemData> createPopupMenuItems() {
		String display = GuiLanguageTools.getResource("TEXT_SWITCH_VIEW");
		PopupMenuItemData item = PopupMenuManager.createPopupMenuItem(ID_SWITCH_VIEW, display);
		List<PopupMenuItemData> list = new ArrayList<>();
		list.add(item);
		return list;
	}
	
	@Override
	public boolean isSwitchAction(byte id) {
		return id == ID_SWITCH_VIEW;
	}
	
	/**
	 * Together with canModify returning false, this keeps ViewThumbList from opening the rename
	 * dialog for a global thumbnail.
	 */
	@Override
	public boolean isModifyAction(byte id) {
		return false;
	}
	
	@Override
	public boolean canModify() {
		return false;
	}
	
	@Override
	public int modifyDisplay(String newDisplay) {
		// do nothing
		return 0;
	}
	
	@Override
	public String getLabelDisplayLanguage() {
		return null;
	}

	@Override
	public String getModifyDisplayDialogTitle() {
		return null;
	}
	
	@Override
	public String getDisplayNotEmptyMessage() {
		return null;
	}
	
	@Override
	public String getDisplay() {
		return globalCfg.getName();
	}
	
	@Override
	public Object getIdentfy() {
		return globalCfg.getGuid();
	}

	/**
	 * Only a StructRsbGUID can match, so the thumbnail list finds global thumbnails by GUID.
	 */
	@Override
	public boolean isIdentfyEqual(Object identfy) {
		if(identfy instanceof StructRsbGUID) {
			return globalCfg.isGuidEqual((StructRsbGUID)identfy);
		}
		
		return false;
	}
	
	@Override
	public Object getViewData() {
		return globalCfg;
	}
	
	/**
	 * Membership is decided by the configuration's real cluster list, using the server's host ID.
	 * A null server is never a member.
	 */
	public boolean containServer(IOServer ioSrv) {
		if(null == ioSrv) {
			return false;
		}
		
		return globalCfg.containsServerInRealClusterList(ioSrv.get_host_id());
	}
	
	public GlobalConfig getGlobalCfg() {
		return globalCfg;
	}
}
