package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import dialog.Dlg;
import dialog.DlgJobSyncData;
import dialog.DlgNewJob;

import gui.GuiCenter;
import gui.GuiMain;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;
import rose.ResManager;
import rose.res.data.ResourceCacheImpl;
import rose.res.struct.StructConfigNicGroupNode;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.sys.ResSys;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmdResult;
import server.ResourceManager;

import struct.StructAnsiString;
import struct.StructHAGroupInfo;
import struct.StructHbt;
import struct.StructHbtList;
import struct.StructHbtNode;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.StructJobParam;
import struct.param.param_view_app_service;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_schedule_list;
import struct.tcpcom.struct_tcpcom_link_group_list;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;
import wizard.backuprestore.ex.ClusterConfig;
import wizard.backuprestore.ex.JobConfig;
import wizard.config.xml.model.DataSetConfig;
import wizard.config.xml.model.HbtDataLinkConfig;
import wizard.config.xml.model.HostIpConfig;
import wizard.config.xml.model.NicGroupIpConfig;
import wizard.config.xml.model.XMLDataSet;

public class ViewAtomicAppService extends JPanel implements InterfaceFocus, InterfaceDragView, InterfaceTBMResponser {

	ViewAppServicePool pool = null;
	ViewAtomicConnection relateLine = null;
	private param_view_app_service data = new param_view_app_service();
	private Object dataLock = new Object();

	/**
	 * Collects one address and mask per group member, from every server that knows the group.
	 * Servers without the group list or the group add nothing, so the result may be empty.
	 */
	NicGroupIpConfig buildNicGroupInfo(Vector<IOServer> srvList, rose.res.struct.StructRsbGUID nicGroupId) {
		NicGroupIpConfig ret = new NicGroupIpConfig();
		for (IOServer srv : srvList) {
			ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) srv.getResIOSrv().getResourceCache();
			StructNicGroupList nicGroupList = resCacheImpl.getNicGroupList(false);
			if (nicGroupList != null) {
				StructNicGroup nicGroup = nicGroupList.getNicGroup(nicGroupId);
				if (nicGroup != null) {
					Vector<StructConfigNicGroupNode> groupNodes = nicGroup.getConfigNodeList();
					// A group with configured nodes takes its addresses from those nodes.
					// Otherwise the group's NIC ids are matched against the server's NIC list.
					if (!groupNodes.isEmpty()) {
						for (int i = 0; i < groupNodes.size(); i++) {
							StructConfigNicGroupNode node = groupNodes.get(i);
							Vector<StructNicInfo> nicVec = node.getIpList();
							// Only the first address of each configured node is used. The node's
							// IP list is expected to be non-empty here.
							StructNicInfo nic = nicVec.get(0);
							HostIpConfig ipConfig = new HostIpConfig();
							ipConfig.setIpStr(nic.getMasterIPStr());
							// The mask is stored as a prefix length and expanded to dotted form.
							// For example, a prefix of 24 becomes 255.255.255.0. The cast to byte
							// keeps only the low eight bits of the value.
							ipConfig.setMaskStr(RoseTools.ipv4ToString(RoseTools.prefix2mask((byte) nic.getMasterIPMaskInt())));
							ret.addIpConfig(ipConfig);
						}
					} else {
						byte[] nicId = nicGroup.getNicIdList();
						StructNicList nicList = ResSys.getNicList(srv.getResIOSrv());
						Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
						for (int j = 0; j < vecNicInfo.size(); j++) {
							StructNicInfo item = vecNicInfo.get(j);
							// The lists are compared by every pair. A NIC id that appears twice in
							// the group adds the same address twice.
							for (int i = 0; i < nicId.length; i++) {
								byte id = nicId[i];
								if (item.getNicId() == id) {
									HostIpConfig ipConfig = new HostIpConfig();
									ipConfig.setIpStr(item.getMasterIPStr());
									ipConfig.setMaskStr(RoseTools.ipv4ToString(RoseTools.prefix2mask((byte) item.getMasterIPMaskInt())));
									ret.addIpConfig(ipConfig);
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * A null dataset yields a config with no dataset list set. An empty rule list yields an empty
	 * list.
	 */
	DataSetConfig buildDatasetConfig(struct_client_dataset dataSet) {
		DataSetConfig ret = new DataSetConfig();
		if (null != dataSet) {
			Vector<struct_dataset_rule> ruleList = dataSet.getDRVector();
			List<XMLDataSet> datasetList = new ArrayList<XMLDataSet>();
			for (int i = 0; i < ruleList.size(); i++) {
				struct_dataset_rule rule = ruleList.get(i);
				XMLDataSet data = new XMLDataSet();
				data.setFilePath(rule.getPath());
				data.setInclude(rule.isInclude());
				data.setRecsub(rule.isRecsub());
				datasetList.add(data);
			}
			ret.setDatasetList(datasetList);
		}
		return ret;
	}

	/**
	 * Expects tag_o to hold a StructHbtList, the shape filled by getHeartAndLink. The first node
	 * of each heartbeat is taken as source and every later node as target. With several heartbeats
	 * or nodes, the last ones written win.
	 */
	HbtDataLinkConfig buildHbtDataLinkConfig(RoseObject hbtLink) {
		HbtDataLinkConfig ret = new HbtDataLinkConfig();
		StructHbtList hbtListTmp = (StructHbtList) hbtLink.tag_o;
		// This cast also runs only to check the type of extend; the list itself is never used
		// below.
		struct_tcpcom_link_group_list groupList = (struct_tcpcom_link_group_list) hbtLink.extend;
		List<StructHbt> hbtList = hbtListTmp.getStructHbts();
		for (int i = 0; i < hbtList.size(); i++) {
			StructHbt hbt = hbtList.get(i);
			List<StructHbtNode> nodeList = hbt.getNodes();
			for (int j = 0; j < nodeList.size(); j++) {
				StructHbtNode node = nodeList.get(j);
				String ip = node.getIpString();
				if (j == 0) {
					ret.setScrIpStr(ip);

					IOServer srv = RoseSys.getIoServerByHostId(node.getHostId());
					ret.setScrMaskStr(RoseSys.getMaskStrByIpInSrv(srv, ip));

				} else {
					ret.setTgtIpStr(ip);

					IOServer srv = RoseSys.getIoServerByHostId(node.getHostId());
					ret.setTgtMaskStr(RoseSys.getMaskStrByIpInSrv(srv, ip));
				}
			}
		}
		return ret;
	}

	private HostIpConfig buildHostConfig(IOServer srv) {
		HostIpConfig retHostIpConfig = new HostIpConfig();
		String ipStr = srv.get_sock_info().get_ip();
		retHostIpConfig.setIpStr(ipStr);
		retHostIpConfig.setMaskStr(RoseSys.getMaskStrByIpInSrv(srv, ipStr));
		return retHostIpConfig;
	}

	/**
	 * With one server, that server is active and both big and small, and no heartbeats or links
	 * are collected. With two, only the first two entries of ioSrvs are used.
	 */
	private ClusterConfig buildClusterConfig(List<IOServer> ioSrvs, struct_app_service_object job, StructHAGroupInfo grpInfo) {
		ClusterConfig cluster = new ClusterConfig();
		cluster.setClusterName(grpInfo.getClusterName());
		IOServer activeSrv;
		IOServer oneSrv;
		IOServer otherSrv;
		if (ioSrvs.size() == 1) {
			activeSrv = ioSrvs.get(0);
			oneSrv = ioSrvs.get(0);
			otherSrv = oneSrv;
			cluster.setBigHostId(activeSrv.get_host_id());
			cluster.setSmallHostId(activeSrv.get_host_id());
		} else {
			oneSrv = ioSrvs.get(0);
			otherSrv = ioSrvs.get(1);

			if (oneSrv.isBigServer(grpInfo.getGuid())) {
				cluster.setBigHostId(oneSrv.get_host_id());
				cluster.setSmallHostId(otherSrv.get_host_id());
			} else {
				cluster.setSmallHostId(oneSrv.get_host_id());
				cluster.setBigHostId(otherSrv.get_host_id());
			}

			// The active server is chosen by the job name, so the job config below is read from
			// the node that runs the job.
			activeSrv = RoseSys.isActiveServer(oneSrv, job.getName()) ? oneSrv : otherSrv;

			RoseObject hbtLink = getHeartAndLink(ioSrvs, EnumHbtLinkshowType.showType_local);
			if (null != hbtLink) {
				cluster.setHbts((StructHbtList) hbtLink.tag_o);
				cluster.setLinks((struct_tcpcom_link_group_list) hbtLink.extend);
			}
		}

		// When the manager is not found by group GUID, it is looked up by the host pair. Without a
		// manager the cluster is returned with no job.
		ClusterHostManager clusterHostMgr = RoseSys.queryClusterHostManager(grpInfo.getGuid());
		if (null == clusterHostMgr) {
			clusterHostMgr = RoseSys.queryClusterDataModel(oneSrv.get_host_id(), otherSrv.get_host_id());
		}
		if (null == clusterHostMgr) {
			return cluster;
		}
		cluster.setJob(getJob(activeSrv, job, clusterHostMgr));
		return cluster;
	}

	/**
	 * Builds a topology panel off screen only to read its heartbeat and link lists. tag_o holds
	 * the heartbeats and extend holds the links, the layout that buildClusterConfig and
	 * buildHbtDataLinkConfig cast back.
	 */
	private RoseObject getHeartAndLink(List<IOServer> ioSrvs, EnumHbtLinkshowType type) {
		PanelAllSrvsNetTopology_new pnl = new PanelAllSrvsNetTopology_new();
		pnl.initialize(ioSrvs, ioSrvs, false, type);
		RoseObject retObj = new RoseObject();
		retObj.tag_o = pnl.getHbtInfoList();
		retObj.extend = pnl.getLinkList();
		return retObj;
	}

	private JobConfig getJob(IOServer activeSrv, struct_app_service_object job, ClusterHostManager clusterHostMgr) {
		JobConfig instance = new JobConfig();
		instance.setActiveHostId(activeSrv.get_host_id());
		instance.setBase(job.getBase());
		instance.setUpgrade(job.getUpgrade());
		instance.setStrategy(job.getDataset());
		instance.setResIp(job.getIp());
		if (RoseConst.SUPPORT_JOB_SCHEDULE) {
			instance.setJobSchedule(job.getJobSchedule());
		}
		if (RoseConst.isSupportAutoSwitchBack) {
			instance.setJobAutoSwitch(job.getJobAutoSwitch());
		}
		// A failure to read the resource file is printed and skipped. The job config is still
		// built without resource data.
		try {
			instance.setResData(ResManager.getResConfigFileObj(activeSrv.getResIOSrv(), new ResourceManager(clusterHostMgr),
					job.getBase().getResGuid().getGuidString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		instance.setDataset(activeSrv.queryDataset(job.getName()));
		struct_connection_status status = activeSrv.queryConnection(job.getName());
		// Without a connection, no connection, diff, snapshot or schedule data can be queried, so
		// the config stops here.
		if (null == status) {
			return instance;
		}

		int cnnId = status.getConnectID();
		instance.setConnection(activeSrv.queryConnectionParam(cnnId));
		struct_dif_verify diff = activeSrv.queryDiffVerify(cnnId);
		instance.setUseDiff(null == diff ? false : diff.isUsed());

		struct_connection_id connectIdStruct = new struct_connection_id();
		connectIdStruct.setConnID(cnnId);

		// Each server command is applied only when it succeeds, and a failed command leaves that
		// field unset. The same connection id struct is reused for both calls.
		PrServerCmdResult out = activeSrv.exec_server_cmd(167, connectIdStruct, true);
		if (out.isSuccessful()) {
			instance.setSnapshotSchedule((MR_SnapshotSchedule) out.getObject());
		}

		out = activeSrv.exec_server_cmd(107, connectIdStruct, true);
		if (out.isSuccessful()) {
			instance.setScheduleList((struct_schedule_list) out.getObject());
		}
		return instance;
	}

	/**
	 * True only when the global info names remote servers and every one of them holds both the
	 * global GUID and a job for it. An empty remote list also gives true.
	 */
	private boolean hasRemote() {
		struct_app_service_object job = this.GetData().getAppServiceData();
		StructResGlobal global = job.getGlobal();
		if (null != global && global.containsRemoteInfo()) {
			StructRsbGUID globalGuid = global.getGuid();
			List<IOServer> ioSrvs = getRemoteServerList(global);
			for (IOServer srv : ioSrvs) {
				if (!srv.containsGlobal(globalGuid)) {
					return false;
				}

				if (srv.queryJobByGlobalGuid(globalGuid) == null) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	protected ViewJobState jobState = new ViewJobState();

	/**
	 * Runs the server command off the calling thread so the GUI is not blocked. The result goes to
	 * the information log or the error log. Nothing happens if the cluster server is not found.
	 */
	private void clearErrorFlag() {
		Thread thread = new Thread() {
			@Override
			public void run() {

				StructAnsiString stringName = new StructAnsiString();
				stringName.setString(ViewAtomicAppService.this.getAppServiceName());

				ClusterHostServer cluSrv = RoseSys.getCluHostServer(ViewAtomicAppService.this.getCluServerId());
				if (cluSrv != null) {
					PrServerCmdResult out = RoseSys.executeCluHostServerCommand(2381, stringName, cluSrv);
					if (out.isSuccessful()) {
						GuiCenter.addInformationLog(true, 175, 0,
								RoseSys.getServerNameByCluSrvId(ViewAtomicAppService.this.getCluServerId()), getAppServiceName());
					} else {
						GuiCenter.addErrorLog(true, 174, out.getError(),
								RoseSys.getServerNameByCluSrvId(ViewAtomicAppService.this.getCluServerId()), getAppServiceName());
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Reads under dataLock so the id comes from the current data object. Returns -1 when there is
	 * no data.
	 */
	public int getDatasetID() {
		synchronized (dataLock) {
			if (data == null) {
				return -1;
			}
			return data.getDatasetID();
		}
	}

	/**
	 * Returns -1 when no connection line is attached to this view.
	 */
	public int getCnntID(int cluSrvId) {
		if (relateLine == null) {
			return -1;
		}
		return relateLine.getCnntID(cluSrvId);
	}

	/**
	 * Fills the small and big slots from whichever of the two server views is the small one. This
	 * view's dataset goes to its own server's slot, and the peer view's dataset goes to the other
	 * slot. A peer that is missing gives -1.
	 */
	private void modifyAction() {
		ViewServerUnit srv_A = pool.getParentView();
		ViewServerUnit srv_B = pool.getOtherServerUnitView();

		ViewAtomicAppService otherAppView = pool.findOtherAppServiceView(getAppServiceName());
		int otherDsId = (otherAppView == null ? -1 : otherAppView.getDatasetID());
		StructJobParam jobParam = new StructJobParam();
		if (srv_A.isSmallSrv()) {
			jobParam.setSmSrvId(srv_A.getIOServerID());
			jobParam.setSmCnnId(getCnntID(srv_A.getCluServerId()));
			jobParam.setSmDsId(getDatasetID());
			jobParam.setBigSrvId(srv_B.getIOServerID());
			jobParam.setBigCnnId(getCnntID(srv_B.getCluServerId()));
			jobParam.setBigDsId(otherDsId);
		} else {
			jobParam.setSmSrvId(srv_B.getIOServerID());
			jobParam.setSmCnnId(getCnntID(srv_B.getCluServerId()));
			jobParam.setSmDsId(otherDsId);
			jobParam.setBigSrvId(srv_A.getIOServerID());
			jobParam.setBigCnnId(getCnntID(srv_A.getCluServerId()));
			jobParam.setBigDsId(getDatasetID());
		}

		jobParam.setJobStruct(this.data.getAppServiceData());
		jobParam.setDataset(data.getDsData());
		// Jobs already brought in are opened read-only.
		jobParam.setCanModify(!RoseSys.isBringInJob(jobState.getJobState()));

		RoseSys.configureWizard(jobParam);
	}

	private void modifyOrPreviewAppService(int cmd) {

		struct_client_dataset smallDsData = null;
		struct_client_dataset bigDsData = null;

		// the page to open is held in the top byte of cmd
		int selectPage = (cmd & 0xFF000000) >> (6 * 4);

		int smallCluSrvId = -1;
		int bigCluSrvId = -1;
		int defCluSrvId = -1;

		int small_server_ds_id = -1;
		int big_server_ds_id = -1;
		int small_server_cnnt_id = -1;
		int big_server_cnnt_id = -1;

		String small_server_name = "";
		String big_server_name = "";

		String small_server_host_id = "";
		String big_server_host_id = "";

		boolean AppServicePreview = false;

		boolean isJobRight = false;

		if (data == null) {
			return;
		}

		struct_app_service_object addServiceObj = data.getAppServiceData();
		if (addServiceObj == null) {
			return;
		}

		if (RoseSys.mayNotShowDialog()) {
			return;
		}

		// Both server views must be reachable through the pool. If neither has group info, no
		// dialog opens.
		ViewServerUnit oneServer = this.pool.getParentView();
		ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();

		if (null == oneServer.getGroupInfo() && null == otherServer.getGroupInfo()) {
			return;
		}

		// Host group info is taken from this server, or else from the peer. Without it from
		// either, the dialog is not shown.
		ClusterHostServer oneClusterSrv = RoseSys.getCluHostServer(oneServer.getCluServerId());
		if (null == oneClusterSrv.getHostGroupInfo()) {
			oneClusterSrv = RoseSys.getCluHostServer(otherServer.getCluServerId());
		}

		if (null == oneClusterSrv.getHostGroupInfo()) {
			return;
		}

		ViewAtomicAppService otherAppServiceView = this.pool.findOtherAppServiceView(this.getAppServiceName());

		int cluSrvId = getCluServerId();
		defCluSrvId = getActiveServerId();

		int count = jobState.getOkPathCount();

		count = 1;
		boolean isStateOK = true;

		// A single-host cluster has the same local and remote IO server, so only this server's
		// state is checked.
		boolean isSingleHost = oneClusterSrv.getIoSrvId() == oneClusterSrv.getRemoteIoSrvId();
		if (!isSingleHost) {
			if (oneServer == null || otherServer == null || count <= 0 || !oneServer.isOnline() || !oneServer.isLogon()
					|| !oneServer.isAdmin() || (!oneServer.isAfterConcurrency6() ? !oneServer.isServerIdle() : !this.isServerAndClusterAndJobIdel())
					|| !oneServer.isHAAlive() || !otherServer.isOnline() || !otherServer.isLogon() || !otherServer.isAdmin()
					|| (!otherServer.isAfterConcurrency6() ? !otherServer.isServerIdle() : !this.isOtherServerAndClusterAndJobIdel()) || !otherServer.isHAAlive()) {
				isStateOK = false;
			}
		} else {
			if (oneServer == null || !oneServer.isOnline() || !oneServer.isLogon() || !oneServer.isAdmin()
					|| (!oneServer.isAfterConcurrency6() ? !oneServer.isServerIdle() : !this.isServerAndClusterAndJobIdel()) || !oneServer.isHAAlive()) {
				isStateOK = false;
			}
		}

		// The dialog opens in preview mode unless every server check passes and the job is in one
		// of the two accepted states.
		if (!isStateOK) {
			AppServicePreview = true;
		} else {
			int job_state = jobState.getJobState();
			if (job_state != 55 && job_state != 54) {
				AppServicePreview = true;
			}
		}

		// The small node id from the group decides whether this view fills the small slots or the
		// big slots. The peer view fills the other side.
		int smallNodeID = oneClusterSrv.getHostGroupInfo().getSamllNodeID();
		if (oneServer.isThis(smallNodeID)) {
			small_server_name = oneServer.getServerName().toString();
			smallCluSrvId = oneServer.getCluServerId();
			small_server_host_id = oneServer.getServerHostID();
			small_server_ds_id = getDatasetID();
			small_server_cnnt_id = getCnntID(smallCluSrvId);
			smallDsData = data.getDsData();
			if (otherServer != null) {
				big_server_name = otherServer.getServerName().tag_s;
				bigCluSrvId = otherServer.getCluServerId();
				big_server_host_id = otherServer.getServerHostID();
				big_server_cnnt_id = getCnntID(bigCluSrvId);
			}
			if (otherAppServiceView != null) {
				big_server_ds_id = otherAppServiceView.getDatasetID();
				bigDsData = otherAppServiceView.GetData().getDsData();
			} else {
				big_server_ds_id = -1;
			}
		} else {
			big_server_name = oneServer.getServerName().tag_s;
			bigCluSrvId = oneServer.getCluServerId();
			big_server_host_id = oneServer.getServerHostID();
			big_server_ds_id = getDatasetID();
			big_server_cnnt_id = getCnntID(bigCluSrvId);
			bigDsData = data.getDsData();
			if (otherServer != null) {
				small_server_name = otherServer.getServerName().tag_s;
				smallCluSrvId = otherServer.getCluServerId();
				small_server_host_id = otherServer.getServerHostID();
				small_server_cnnt_id = getCnntID(smallCluSrvId);
			}
			if (otherAppServiceView != null) {
				small_server_ds_id = otherAppServiceView.getDatasetID();
				smallDsData = otherAppServiceView.GetData().getDsData();
			} else {
				small_server_ds_id = -1;
			}
		}

		isJobRight = jobState.getJobConfState() == 0;

		ClusterHostServer host = RoseSys.getCluHostServer(cluSrvId);
		// When the host is not found, the OS type falls back to 3.
		int osType = (null == host ? 3 : host.get_server_type());

		DlgNewJob modify_job = new DlgNewJob(GuiMain.instance(), osType);
		if (null != relateLine) {
			boolean dataChanged = relateLine.isDataChanged();
			if (dataChanged) {
				modify_job.setDataChangedFlag(dataChanged);
				modify_job.setDataChangedSrvName(relateLine.getDataChangedSrvName());
			}
			boolean volumeChanged = relateLine.isMountPointChanged();
			if (volumeChanged) {
				modify_job.setVolumeChanged(volumeChanged);
				modify_job.setVolumeChangedSrvName(relateLine.getMountPointSrvName());
			}
		}

		modify_job.initial(cluSrvId, addServiceObj, smallDsData, bigDsData, smallCluSrvId, small_server_cnnt_id, small_server_ds_id, small_server_name,
				small_server_host_id, bigCluSrvId, big_server_cnnt_id, big_server_ds_id, big_server_name, big_server_host_id, AppServicePreview, false, isJobRight,
				defCluSrvId, this.pool.getParentView().getClusterId());

		modify_job.setSeletctPage(selectPage);
		RoseTools.toCenter(modify_job);
		modify_job.setVisible(true);

		// Called after the modal dialog returns. This pairs with the mayNotShowDialog check above.
		RoseSys.dialogShowFinished();
	}

	private void selectDataSource() {
		if (data == null || data.isOnlyDataset()) {
			return;
		}

		// The user must confirm only for jobs that are not yet brought in. Any answer other than 0
		// cancels.
		if (!RoseSys.isBringInJob(jobState.getJobState())) {
			int ret = Dlg.showConfirm(this,
					GuiLanguageTools.getResource("MSG_SELECT_DS_CFM"),
					0,
					GuiLanguage.msgbox_title_message,
					2);
			if (ret != 0) {
				return;
			}
		}
		DlgJobSyncData dlgJobSyncData = new DlgJobSyncData(GuiMain.instance(), 2377);

		int cluSrvId = getCluServerId();
		String job_name = this.getAppServiceName();

		// No peer server view means no sync dialog. The dialog object is still created before this
		// check.
		ViewServerUnit otherServer = this.pool.getOtherServerUnitView();
		if (otherServer == null) {
			return;
		}

		int otherCluSrvId = otherServer.getCluServerId();

		if (dlgJobSyncData.Initial(job_name, cluSrvId, otherCluSrvId)) {
			RoseTools.toCenter(dlgJobSyncData);
			dlgJobSyncData.setVisible(true);
		}
		return;
	}
}
