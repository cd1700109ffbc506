/*
 * Keeps one shared registry of global views, where each cache entry pairs a ViewGlobal (tag_o)
 * with a GlobalThumbDataModel (extend), both built from the configs GlobalConfigManager lists.
 * initialize loads the config, builds the entries, registers the public handle methods with
 * MsgCenter by name, and subscribes to ClusterManager. After that, server, HA, connection and
 * dataset messages reach only the entries whose view contains the affected server. Config-changing
 * messages update GlobalConfigManager, commit GuiConfig and call refreshUI to reconcile the cache
 * with the new config list. The filter methods choose which views or thumbnails show, and the
 * selected global guid is shared with bind events under dataLock.
 */
package manager;

import Interface.ClusterChangedObserver;

import gui.GuiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.ClusterManager;
import server.IOServer;

import struct.StructGlobalBindInfo;
import struct.StructGlobalBindUnit;
import struct.StructGlobalPair;
import struct.StructModifyGroupName;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.AddOrRemoveServerEvent;
import struct.param.GlobalClusterConfig;
import struct.param.GlobalConfig;
import struct.param.GlobalUpdatedEvent;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import thumbnails.GlobalThumbDataModel;
import thumbnails.ViewThumbList;

import util.RoseObject;
import util.RoseString;

import view.ViewClusterList;
import view.ViewFactory;
import view.ViewGlobal;
import view.ViewGlobalList;
import view.ViewLeftJobsTree;
import view.data.ClusterUnitDataModel;
import view.data.GlobalUIDataModel;

public final class GlobalManager implements MsgClient, ClusterChangedObserver {
	private static final Object instanceLock = new Object();
	/**
	 * volatile, so a thread that skips the lock in getInstance's outer check still sees a fully
	 * constructed instance.
	 */
	private static volatile GlobalManager instance = null;

	/**
	 * Guards only selGlobalGuid, which filterByJob and removeGlobal write and
	 * handleGlobalBindEvent reads from message threads.
	 */
	private final Object dataLock = new Object();
	private ViewGlobalList globalUIList = new ViewGlobalList();
	private ViewThumbList globalThumbList = new ViewThumbList(7);
	/**
	 * Each entry holds a ViewGlobal in tag_o and its GlobalThumbDataModel in extend. Copy-on-write
	 * lets handlers iterate over a snapshot while addGlobal or removeGlobal change the list, as
	 * refreshUI does inside its own loop.
	 */
	private CopyOnWriteArrayList<RoseObject> cacheList = new CopyOnWriteArrayList<RoseObject>();

	/**
	 * Set by filterByJob and cleared when removeGlobal drops a visible view; null means no global
	 * is selected.
	 */
	private StructRsbGUID selGlobalGuid = null;

	/**
	 * Set only as the last step of initialize, so isContainsCluster answers false until the cache
	 * has been built.
	 */
	private volatile boolean initialized = false;

	/**
	 * Double-checked locking: the second null test inside the lock stops two racing first calls
	 * from each creating an instance.
	 */
	public static GlobalManager getInstance() {
		if (null == instance) {
			synchronized (instanceLock) {
				if (null == instance) {
					instance = new GlobalManager();
				}
			}
		}
		return instance;
	}

	private GlobalManager() {
	}

	public ViewGlobalList getGlobalListUI() {
		return this.globalUIList;
	}

	public ViewThumbList getGlobalThumbList() {
		return this.globalThumbList;
	}

	/**
	 * True as soon as any cached view reports the cluster id; false before initialize and when the
	 * cache is empty.
	 */
	public boolean isContainsCluster(int clusterId) {
		if (!initialized) {
			return false;
		}

		for (RoseObject cache : this.cacheList) {
			if (((ViewGlobal) cache.tag_o).containsCluster(clusterId)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Rebuilds the thumbnail list from scratch, in cacheList order, keeping only models that
	 * contain the server.
	 */
	public void filterByServer(IOServer ioSrv) {
		this.globalThumbList.removeAllThumbnail();
		for (RoseObject cache : this.cacheList) {
			GlobalThumbDataModel dataModel = (GlobalThumbDataModel) cache.extend;
			if (dataModel.containServer(ioSrv)) {
				this.globalThumbList.addThumbnail(dataModel);
			}
		}
	}

	/**
	 * Loops servers outside and cache entries inside, so addThumbnail is called once per matching
	 * server. A model containing two of the listed servers is passed to it twice.
	 */
	public void filterByServerList(List<IOServer> ioSrvList) {
		this.globalThumbList.removeAllThumbnail();
		for (IOServer ioSrv : ioSrvList) {
			for (RoseObject cache : this.cacheList) {
				GlobalThumbDataModel dataModel = (GlobalThumbDataModel) cache.extend;
				if (dataModel.containServer(ioSrv)) {
					this.globalThumbList.addThumbnail(dataModel);
				}
			}
		}
	}

	/**
	 * The selection is stored before filtering so that a bind event arriving later works against
	 * this global.
	 */
	public void filterByJob(StructRsbGUID globalGuid) {
		synchronized (this.dataLock) {
			this.selGlobalGuid = globalGuid;
		}

		this.filterByGlobalGuid(globalGuid);
	}

	/**
	 * Order matters: the config must be loaded before initializeUI reads it, and handlers are
	 * registered only after the entries they touch exist.
	 */
	public void initialize() {
		if (this.initialized) {
			return;
		}

		GlobalConfigManager.updateConfig();
		this.initializeUI();
		this.registerMessage();
		ClusterManager.getInstance().addClusterObserver(this);

		this.initialized = true;
	}

	/**
	 * addGlobal skips guids that are already cached, so a repeated guid in the config list yields
	 * one entry.
	 */
	private void initializeUI() {
		List<GlobalConfig> globalCfgList = GlobalConfigManager
				.getGlobalConfigList();
		for (GlobalConfig globalCfg : globalCfgList) {
			this.addGlobal(globalCfg);
		}
	}

	/**
	 * Undoes initialize in reverse: stops message delivery and observer callbacks before destroyUI
	 * nulls the lists.
	 */
	@Override
	protected void finalize() throws Throwable {
		this.unregisterMessage();
		ClusterManager.getInstance().removeClusterObserver(this);
		this.destroyUI();
		super.finalize();
	}

	/**
	 * Reconciles the cache with the current config list. A cached view whose guid is found is
	 * refreshed, and its config is taken out of the list so it is not added again. A view whose
	 * guid is not found is removed. Configs left over are new. Example: cache A,B and configs B,C
	 * give A removed, B refreshed, C added.
	 */
	private void refreshUI() {
		List<GlobalConfig> cfgList = GlobalConfigManager.getGlobalConfigList();

		// remove or refresh UI
		for (RoseObject cache : this.cacheList) {
			boolean isExist = false;
			ViewGlobal view = (ViewGlobal) cache.tag_o;
			for (int index = cfgList.size() - 1; index >= 0; index--) {
				if (view.isEqual(cfgList.get(index).getGuid())) {
					cfgList.remove(index);
					isExist = true;
					break;
				}
			}

			if (isExist) {
				view.refresh();
			} else {
				this.removeGlobal(view.getDataModel().getGlobalCfg().getGuid());
			}
		}

		// add UI
		for (GlobalConfig elem : cfgList) {
			this.addGlobal(elem);
		}

		// detect if all UI invisible, then select root node
		boolean contains = false;
		for (RoseObject cache : this.cacheList) {
			if (((ViewGlobal) cache.tag_o).isVisible()) {
				contains = true;
				break;
			}
		}

		// Also taken when the cache is empty, since no view is then visible.
		if (!contains) {
			ViewLeftJobsTree.getInstance().selectRootNode();
		}
	}

	/**
	 * Handlers are named by string, so each string must match a public method of this class.
	 * Several messages share handleServerStatusChangedEvent.
	 */
	private void registerMessage() {
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGON, this,
				"handleServerStatusChangedEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGOUT, this,
				"handleServerStatusChangedEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this,
				"handleServerStatusChangedEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this,
				"handleHAStartEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this,
				"handleServerStatusChangedEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this,
				"handleServerStatusChangedEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_STATUS_CHANGED, this,
				"handleHAStatusChangedEvent");
		MsgCenter.msg_handle_register(
				SysMsg.MSG_UPDATE_CONNECTION_STATUS, this,
				"handleConnectStatusChangedEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_NEW_DATASET, this,
				"handleDatasetEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_SET_DATASET,
				this, "handleDatasetEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_REFRESH_GLOBAL_UPDATED, this,
				"handleGlobalUpdatedEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_UPDATE_GLOBALUI_NAME, this,
				"updateGlobalName");
		MsgCenter.msg_handle_register(SysMsg.MSG_PRIRATIA_UPDATE, this,
				"handleGlobalBindEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_CONN_OR_RM_SRVS,
				this, "handleIOServerAddOrRemoveEvent");
	}

	/**
	 * Mirrors registerMessage; a message added there needs a matching line here.
	 */
	private void unregisterMessage() {
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_IS_LOGON, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_IS_LOGOUT, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_DIE, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_RECONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_STATUS_CHANGED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_UPDATE_CONNECTION_STATUS, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_NEW_DATASET, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SET_DATASET,
				this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_REFRESH_GLOBAL_UPDATED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_UPDATE_GLOBALUI_NAME, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_PRIRATIA_UPDATE, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_CONN_OR_RM_SRVS, this);
	}

	/**
	 * Acts only when tag_l is -1; tag_i carries the server id. The UI is reconciled first when the
	 * server changed the config, and then the usual status refresh runs for that server.
	 */
	public void handleHAStartEvent(Object msgowner, MsgParam param, MsgOut out) {
		if (-1L != param.tag_l) {
			return;
		}

		IOServer ioSrv = RoseSys.getIoServerById(param.tag_i);
		if (null == ioSrv) {
			return;
		}

		if (GlobalConfigManager.update(ioSrv)) {
			// 刷新globalui
			this.refreshUI();
		}

		this.handleServerStatusChangedEvent(msgowner, param, out);
	}

	// 服务器状态改变
	public void handleServerStatusChangedEvent(Object msgowner,
			MsgParam param, MsgOut out) {
		// For each view containing the server, connection data is recomputed. Only visible views
		// are redrawn, and the thumbnail list is redrawn once at the end, only if some thumbnail
		// model reported a change.
		IOServer ioSrv = RoseSys.getIoServerById(param.tag_i);
		if (null != ioSrv) {
			boolean isUpdated = false;
			for (RoseObject cache : this.cacheList) {
				ViewGlobal view = (ViewGlobal) cache.tag_o;
				if (view.containServer(ioSrv)) {
					view.getDataModel().updateConnectionData();
					if (view.isVisible()) {
						view.refresh();
						view.refreshIcon(ioSrv);
					}

					if (((GlobalThumbDataModel) cache.extend)
							.updateServerStatus(ioSrv)) {
						isUpdated = true;
					}
				}
			}

			if (isUpdated) {
				this.globalThumbList.refreshThumbnailStatus();
			}
		}
	}

	/**
	 * Needs a struct_status_info in tag_o. The connection line and icon are refreshed even for
	 * hidden views, but the heartbeat only for visible ones.
	 */
	public void handleHAStatusChangedEvent(Object msgowner, MsgParam param,
			MsgOut out) {
		IOServer ioSrv = RoseSys.getIoServerById(param.tag_i);
		if (null == ioSrv || null == param.tag_o) {
			return;
		}

		struct_status_info status = (struct_status_info) param.tag_o;
		boolean isUpdated = false;
		for (RoseObject cache : this.cacheList) {
			ViewGlobal view = (ViewGlobal) cache.tag_o;
			if (view.containServer(ioSrv)) {
				view.getDataModel().updateConnectionData();
				view.refreshConnectionLine();
				view.refreshIcon(ioSrv);
				if (view.isVisible()) {
					view.refreshGlobalHeartbeat(status, ioSrv);
				}

				if (((GlobalThumbDataModel) cache.extend).updateHAStatus(ioSrv,
						status)) {
					isUpdated = true;
				}
			}
		}

		if (isUpdated) {
			this.globalThumbList.refreshThumbnailStatus();
		}
	}

	/**
	 * Unlike the server-status handler, this updates only the side matching the server through
	 * updateGlobalConnectionData; its boolean result is not used here.
	 */
	public void handleConnectStatusChangedEvent(Object msgowner,
			MsgParam param, MsgOut out) {
		IOServer ioSrv = RoseSys.getIoServerById(param.tag_i);
		if (null == ioSrv) {
			return;
		}

		boolean isUpdated = false;
		for (RoseObject cache : this.cacheList) {
			ViewGlobal view = (ViewGlobal) cache.tag_o;
			if (view.containServer(ioSrv)) {
				this.updateGlobalConnectionData(ioSrv, view.getDataModel());
				if (view.isVisible()) {
					view.refreshConnectionLine();
					view.refreshIcon(ioSrv);
				}

				if (((GlobalThumbDataModel) cache.extend)
						.updateConnectionStatus(ioSrv)) {
					isUpdated = true;
				}
			}
		}

		if (isUpdated) {
			this.globalThumbList.refreshThumbnailStatus();
		}
	}

	/**
	 * Works out which role the server plays for this global. As source or other source it reads
	 * the source status, then asks the target host named by that status for the target view of the
	 * link. As target it queries with the source host id. Returns false when the server plays no
	 * role.
	 */
	private boolean updateGlobalConnectionData(IOServer ioSrv,
			GlobalUIDataModel dataModel) {
		struct_target_connection_status tgtStatus = null;
		// 源状态服务器，更新源状态
		if (dataModel.isSourceStatusServer(ioSrv)
				|| dataModel.isOtherSourceStatusServer(ioSrv)) {
			StructRsbGUID guid = dataModel.getGlobalCfg().getGuid();
			struct_connection_status status = RoseSys
					.querySourceConnectionStatus(guid, ioSrv);
			// 查询一下目标端的数据
			if (status != null) {
				IOServer tgtSrv = RoseSys.getIoServerByHostId(status
						.getTargetHostID());
				tgtStatus = RoseSys.queryTargetConnectionStatus(guid, tgtSrv,
						ioSrv.get_host_id());
			}

			// When the target does not own transmit power and the source is not active, a full
			// recompute replaces the per-side update and the method reports a change.
			if (null != tgtStatus && !tgtStatus.isTransmitPowerOwner()
					&& !dataModel.isSourceServerActive()) {
				dataModel.updateConnectionData();
				return true;
			}

			// status may be null here when the source query returned nothing; it is passed on as
			// is.
			if (dataModel.isSourceStatusServer(ioSrv)) {
				return dataModel.updateSourceStatus(status);
			} else if (dataModel.isOtherSourceStatusServer(ioSrv)) {
				return dataModel.updateOtherSourceStatus(status);
			}
		} else if (dataModel.isTargetStatusServer(ioSrv)) {
			StructRsbGUID guid = dataModel.getGlobalCfg().getGuid();
			String srcSrvHostId = dataModel.getSourceServerHostId();
			struct_target_connection_status status = RoseSys
					.queryTargetConnectionStatus(guid, ioSrv, srcSrvHostId);
			return dataModel.updateTargetStatus(status);
		}

		return false;
	}

	/**
	 * Only views whose source status server is this server take the dataset; the right-hand detail
	 * panel is redrawn only when visible.
	 */
	public void handleDatasetEvent(Object msgowner, MsgParam param, MsgOut out) {
		IOServer ioSrv = RoseSys.getIoServerById(param.tag_i);
		if (null == ioSrv) {
			return;
		}

		struct_client_dataset dataset = (struct_client_dataset) param.tag_o;
		for (RoseObject cache : this.cacheList) {
			ViewGlobal view = (ViewGlobal) cache.tag_o;
			if (view.getDataModel().isSourceStatusServer(ioSrv)) {
				view.getDataModel().updateDataset(dataset);
				if (view.isVisible()) {
					view.refreshRightDetailInfo();
				}
			}
		}
	}

	/**
	 * Each item carries the old pair in tag_o and the new pair in extend. Old null means add, new
	 * null means remove, and both present with the same global guid means a cluster info update.
	 * Both present with different guids means remove then add. An item with both null is skipped.
	 * Results are OR-ed so that one commit and one refreshUI cover the whole batch.
	 */
	public void handleGlobalUpdatedEvent(Object msgowner, MsgParam param,
			MsgOut out) {
		GlobalUpdatedEvent event = (GlobalUpdatedEvent) param.tag_o;
		IOServer ioSrv = event.getIoSrv();
		if (null == ioSrv) {
			return;
		}

		List<RoseObject> itemList = event.getItemList();
		boolean updated = false;
		for (RoseObject item : itemList) {
			StructGlobalPair oldValue = (StructGlobalPair) item.tag_o;
			StructGlobalPair newValue = (StructGlobalPair) item.extend;

			// 添加新的globalpair节点
			if (null == oldValue && null != newValue) {
				updated |= GlobalConfigManager.add(newValue, ioSrv);
				continue;
			}

			// 删除旧的globalpair节点
			if (null != oldValue && null == newValue) {
				updated |= GlobalConfigManager.remove(oldValue,
						ioSrv.get_host_id());
				continue;
			}

			// 更新globalpair信息
			if (null != oldValue && null != newValue) {
				if (oldValue.isGobalGuidEqual(newValue.getGlobalGuid())) {
					updated |= GlobalConfigManager.updateClusterInfo(newValue);
				} else {
					updated |= GlobalConfigManager.remove(oldValue,
							ioSrv.get_host_id());
					updated |= GlobalConfigManager.add(newValue, ioSrv);
				}
			}
		}

		if (updated) {
			GuiConfig.commit();

			// 刷新UI
			this.refreshUI();
		}
	}

	/**
	 * The StructResGlobal comes in extend. Commit and redraw happen only when updateName reports a
	 * change. The commit still happens when no cached view has that guid.
	 */
	public void updateGlobalName(Object msgowner, MsgParam param, MsgOut out) {
		StructResGlobal resGlobal = (StructResGlobal) param.extend;
		if (null == resGlobal) {
			return;
		}

		StructRsbGUID guid = resGlobal.getGuid();
		if (GlobalConfigManager.updateName(resGlobal.getName(), guid)) {
			GuiConfig.commit();

			RoseObject cache = this.queryCache(guid);
			if (null != cache) {
				ViewGlobal view = (ViewGlobal) cache.tag_o;
				view.refreshGlobalName();
				this.globalThumbList.refreshThumbnailDisplay(resGlobal);
			}
		}
	}

	/**
	 * The bind unit comes in tag_o and the server in extend. The selected global and every global
	 * bound to it are shown, but only when the server holds the selected global.
	 */
	public void handleGlobalBindEvent(Object owner, MsgParam param, MsgOut out) {
		StructGlobalBindUnit bindUnit = (StructGlobalBindUnit) param.tag_o;
		IOServer ioSrv = (IOServer) param.extend;
		StructRsbGUID guid;
		synchronized (this.dataLock) {
			guid = this.selGlobalGuid;
		}

		if (!ioSrv.containsGlobal(guid)) {
			return;
		}

		List<String> visibleList = new ArrayList<String>();
		visibleList.add(guid.getGuidString());
		for (StructGlobalBindInfo elem : bindUnit.getList()) {
			visibleList.add(elem.getGuid().getGuidString());
		}

		this.setViewVisible(visibleList);
	}

	/**
	 * Removal and addition go through different GlobalConfigManager calls; either returning true
	 * causes one commit and one reconcile.
	 */
	public void handleIOServerAddOrRemoveEvent(Object msgowner, MsgParam param,
			MsgOut out) {
		AddOrRemoveServerEvent event = (AddOrRemoveServerEvent) param.tag_o;
		if (null == event) {
			return;
		}

		boolean updated;
		if (event.isRemove()) {
			updated = GlobalConfigManager.removeConfig(event
					.getRelatedServers());
		} else {
			updated = GlobalConfigManager.updateConfig(event
					.getRelatedServers());
		}

		if (updated) {
			GuiConfig.commit();

			// 刷新界面
			this.refreshUI();
		}
	}

	/**
	 * Called only from finalize; afterwards globalUIList and cacheList are null.
	 */
	private void destroyUI() {
		this.globalUIList.destroy();
		this.globalUIList = null;
		this.cacheList.clear();
		this.cacheList = null;
	}

	/**
	 * Forwarded to every cached view, hidden or visible.
	 */
	@Override
	public void clusterNameUpdatedEvent(StructModifyGroupName data) {
		for (RoseObject cache : this.cacheList) {
			ViewGlobal view = (ViewGlobal) cache.tag_o;
			view.refreshClusterName(data);
		}
	}

	/**
	 * Returns null when the guid is not cached.
	 */
	public GlobalUIDataModel getGlobalViewDataModel(StructRsbGUID globalGuid) {
		RoseObject cache = this.queryCache(globalGuid);
		if (null == cache) {
			return null;
		}

		return ((ViewGlobal) cache.tag_o).getDataModel();
	}

	/**
	 * Collects distinct related host ids across all views, in first-seen order, using
	 * List.contains for the duplicate check.
	 */
	public List<String> queryRelatedHostIds(String hostId) {
		if (RoseString.isNull(hostId)) {
			throw new IllegalArgumentException("host is null or empty");
		}

		List<String> hostIds = new ArrayList<String>();
		for (RoseObject cache : this.cacheList) {
			GlobalUIDataModel dataModel = ((ViewGlobal) cache.tag_o)
					.getDataModel();
			for (String relatedHostId : dataModel
					.getRelatedValidHostIds(hostId)) {
				if (!hostIds.contains(relatedHostId)) {
					hostIds.add(relatedHostId);
				}
			}
		}

		return hostIds;
	}

	/**
	 * Deduplicates servers across clusters with List.contains, keeping first-seen order.
	 */
	public static List<IOServer> getRelatedIOServer(GlobalConfig cfg) {
		List<GlobalClusterConfig> list = cfg.getClusterInfoList();
		List<IOServer> ioSrvList = new ArrayList<IOServer>();
		for (GlobalClusterConfig elem : list) {
			for (IOServer ioSrv : RoseSys.convert2IOServerList(elem)) {
				if (ioSrvList.contains(ioSrv)) {
					continue;
				}

				ioSrvList.add(ioSrv);
			}
		}

		return ioSrvList;
	}

	/**
	 * One entry per job name and server pair, with no duplicate check.
	 */
	public static List<RoseObject> getRelatedInfo(ViewGlobal view) {
		List<RoseObject> infoList = new ArrayList<RoseObject>();
		for (ClusterUnitDataModel dataModel : view.getClusterViewDataModels()) {
			for (IOServer ioSrv : dataModel.getIOServers()) {
				infoList.add(new RoseObject(dataModel.getJobName(), ioSrv));
			}
		}

		return infoList;
	}

	/**
	 * Merges the pairs of visible views only, reading the cache through the singleton.
	 */
	public static List<RoseObject> getRelatedInfo() {
		List<RoseObject> infoList = new ArrayList<RoseObject>();
		for (RoseObject cache : GlobalManager.getInstance().cacheList) {
			ViewGlobal view = (ViewGlobal) cache.tag_o;
			if (view.isVisible()) {
				infoList = GlobalManager.mergerTwoRelatedInfoList(infoList,
						GlobalManager.getRelatedInfo(view));
			}
		}

		return infoList;
	}

	/**
	 * When srcList is empty, destList is appended into srcList itself, which is then returned.
	 * Otherwise a copy of srcList gets each dest entry not already present, meaning no src entry
	 * has the same tag_o object and an equal tag_s. Dest entries are checked only against srcList,
	 * so a pair repeated in destList is added each time.
	 */
	private static List<RoseObject> mergerTwoRelatedInfoList(
			List<RoseObject> srcList, List<RoseObject> destList) {
		if (srcList.isEmpty()) {
			srcList.addAll(destList);
			return srcList;
		}

		List<RoseObject> mergerList = new ArrayList<RoseObject>(srcList);
		for (RoseObject dest : destList) {
			boolean exist = false;
			for (RoseObject src : srcList) {
				if (src.tag_o == dest.tag_o
						&& RoseString.isEqual(src.tag_s, dest.tag_s)) {
					exist = true;
					break;
				}
			}

			if (!exist) {
				mergerList.add(dest);
			}
		}

		return mergerList;
	}

	/**
	 * An uncached guid changes nothing. Otherwise the global plus any bound globals, when
	 * SUPPORT_BIND_GLOBAL is on, become the only visible views, and the cluster layout is then
	 * reflowed.
	 */
	private void filterByGlobalGuid(StructRsbGUID globalGuid) {
		RoseObject cache = this.queryCache(globalGuid);
		if (null == cache) {
			return;
		}

		List<String> visibleList = new ArrayList<String>();
		visibleList.add(globalGuid.getGuidString());
		if (RoseConst.SUPPORT_BIND_GLOBAL) {
			List<String> list = ((ViewGlobal) cache.tag_o).getDataModel()
					.getBindedGlobals();
			if (!list.isEmpty()) {
				visibleList.addAll(list);
			}
		}

		this.setViewVisible(visibleList);

		// 重新调整可视UI位置
		ViewClusterList.instance().reAdjustAllViewFlat();
	}

	/**
	 * Hides non-matching views first, then shows and refreshes the matches, comparing guid
	 * strings.
	 */
	private void setViewVisible(List<String> visibleList) {
		List<ViewGlobal> tmpList = new ArrayList<ViewGlobal>();
		for (RoseObject elem : this.cacheList) {
			ViewGlobal view = (ViewGlobal) elem.tag_o;
			if (visibleList.contains(view.getGlobalGuid().getGuidString())) {
				tmpList.add(view);
				continue;
			}

			view.setVisible(false);
		}

		// 刷新
		for (ViewGlobal elem : tmpList) {
			elem.setVisible(true);
			elem.refresh();
		}
	}

	/**
	 * Re-checks inside the cacheList lock so two threads adding the same guid create one entry.
	 * Only the thread that created the entry adds it to the UI and thumbnail lists, outside the
	 * lock.
	 */
	private void addGlobal(GlobalConfig globalCfg) {
		boolean added = false;
		RoseObject cache = this.queryCache(globalCfg.getGuid());
		if (null == cache) {
			synchronized (this.cacheList) {
				cache = this.queryCache(globalCfg.getGuid());
				if (null == cache) {
					cache = new RoseObject();
					cache.tag_o = ViewFactory.createGlobal(globalCfg);
					cache.extend = new GlobalThumbDataModel(globalCfg);

					this.cacheList.add(cache);
					added = true;
				}
			}
		}

		if (added) {
			this.globalUIList.addGlobalUI((ViewGlobal) cache.tag_o);
			this.globalThumbList
					.addThumbnail((GlobalThumbDataModel) cache.extend);
		}
	}

	/**
	 * Removing the visible view clears the selection so later bind events do not target it.
	 * Cluster views and message registrations are torn down before the view leaves the lists.
	 */
	private void removeGlobal(StructRsbGUID guid) {
		RoseObject cache = this.removeCache(guid);
		if (null != cache) {
			ViewGlobal view = (ViewGlobal) cache.tag_o;
			if (view.isVisible()) {
				synchronized (this.dataLock) {
					this.selGlobalGuid = null;
				}
			}

			// 销毁界面
			view.destroyOldClusterViews();
			view.unRegistMsg();

			// 刷新界面
			this.globalUIList.removeGlobalUI(view);
			this.globalThumbList.removeThumbnail(guid);
		}
	}

	/**
	 * Returns null when the guid is not cached or another thread removed the entry first.
	 */
	private RoseObject removeCache(StructRsbGUID globalGuid) {
		RoseObject cache = this.queryCache(globalGuid);
		if (null != cache && this.cacheList.remove(cache)) {
			return cache;
		}

		return null;
	}

	/**
	 * Linear search; the first view whose isEqual matches wins.
	 */
	private RoseObject queryCache(StructRsbGUID globalGuid) {
		for (RoseObject cache : this.cacheList) {
			if (((ViewGlobal) cache.tag_o).isEqual(globalGuid)) {
				return cache;
			}
		}

		return null;
	}

	/**
	 * Returns a new list on each call, in cache order.
	 */
	public List<GlobalUIDataModel> getAllGlobalView() {
		List<GlobalUIDataModel> ret = new ArrayList<GlobalUIDataModel>();
		for (RoseObject cache : this.cacheList) {
			ViewGlobal vg = (ViewGlobal) cache.tag_o;
			ret.add(vg.getDataModel());
		}

		return ret;
	}
}
