/*
 * Rebuilds a protection group and its application-service jobs on one or two servers from a loaded
 * backup configuration. setConfigData must run first: it turns each JobConfig of the local cluster
 * into a job-create record and fills per-job maps of dataset, schedules, connection settings and
 * resource wizard, all keyed by job name. setActSrv and setStdSrv pick the servers and track the
 * ones whose license is not valid. execute then finds or creates the group, commits the NIC and
 * disk panels, and for each job creates the job, its datasets, its paired connections and finally
 * its resource. The IDCache map carries the dataset and connection ids each server returns from
 * dataset creation on to connection creation and difference verification.
 */
package wizard.backuprestore.alljobs;

import com.oblenia.config.ConfigFileObject;

import dialog.Dlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ResourceResConfigImp;

import resource.monitor.ResMonServer;

import cylanex.ResMonHost;

import welsanex.ResMonResmConfigPanel;

import renbefen.ResMonTools;

import rose.ResManager;
import rose.base.InterfaceResourceCreateResMon;
import rose.base.InterfaceResourceWizard;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;
import server.ResourceManager;

import struct.StructDelHAGroup;
import struct.StructHAGroupInfo;
import struct.StructNewConnection;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.autoswitch.StructJobAutoSwitch;
import struct.param.StructParamLog;
import struct.scheduletask.struct_job_schedule;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_app_service_create;
import struct.struct_client_dataset;
import struct.struct_cnn_shedule_info;
import struct.struct_dataset_id;
import struct.struct_host_node_list;
import struct.struct_schedule_list;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.jobsInOneFile.BackupAllJobsObject;
import wizard.backuprestore.jobsInOneFile.ClusterConfig;
import wizard.backuprestore.jobsInOneFile.JobConfig;
import wizard.config.ex.ParamDetailInfo;

/**
 * @description 运行本程序可以重新创建应用程序保护
 */
public class WizardManager implements InterfaceResourceCreateResMon {
	// 数据保护配置是否改变
	private boolean needRefreshHbtComPnl;

	/**
	 * The active server receives the job-create command. The standby may be null or the same
	 * object as the active one, and in both cases only one server is used.
	 */
	private IOServer actSrv;
	private IOServer stdSrv;
	/**
	 * Servers set as active or standby whose license is not valid; when it is non-empty,
	 * isNeedSetLicense reports true.
	 */
	private List<IOServer> noLicSrvList = new ArrayList<IOServer>();

	/**
	 * One resource wizard per job name, filled by setConfigData; setActSrv points every entry at
	 * the new owner server.
	 */
	protected Map<String, InterfaceResourceWizard> resWizardMap = new HashMap<String, InterfaceResourceWizard>();

	/**
	 * For each job name, maps each current server to the dataset id and connection id that server
	 * returned. initLocalIDCache resets it after the job is created, doCreateDataset and
	 * doCreateConnection fill it, and doSetDiffVerify reads it.
	 */
	private Map<String, HashMap<IOServer, IDCache>> idCacheMap = new HashMap<String, HashMap<IOServer, IDCache>>();
	/**
	 * Only jobs whose config dataset has at least one DR entry get an entry here. Other jobs have
	 * none, and getDetailPanelParam shows them with an empty dataset.
	 */
	private Map<String, struct_client_dataset> dataSetMap = new HashMap<String, struct_client_dataset>();
	/**
	 * Per-job settings copied from the config and keyed by job name. A later job with the same
	 * name replaces the earlier entry.
	 */
	private Map<String, struct_schedule_list> scheduleListMap = new HashMap<String, struct_schedule_list>();
	private Map<String, MR_SnapshotSchedule> snapshotScheduleMap = new HashMap<String, MR_SnapshotSchedule>();
	private Map<String, StructNewConnection> connectionMap = new HashMap<String, StructNewConnection>();
	/**
	 * createResource reads it to feed the wizard the config's resource data again just before
	 * commit.
	 */
	private Map<String, JobConfig> jobName2JobConfMap = new HashMap<String, JobConfig>();
	/**
	 * createLocalData unboxes this flag only when difference verification is supported, so a job
	 * name missing from the map would fail there.
	 */
	private Map<String, Boolean> useDiffMap = new HashMap<String, Boolean>();

	/*-- 配置文件可查询到的必要数据信息 --*/
	private BackupAllJobsObject jobsData;

	// 集群名称
	private String grpName = "";
	// 集群历史名称
	private String oldGrpName = "";

	// 集合保护的Nic组保护和磁盘组保护的
	protected List<ConfigFileObject> nicGroipAndDiskGroupList = new ArrayList<ConfigFileObject>();

	public List<ConfigFileObject> getResList() {
		return nicGroipAndDiskGroupList;
	}

	public BackupAllJobsObject getJobsData() {
		return jobsData;
	}

	/**
	 * Called through the resource-create-monitor interface. It returns true without doing anything
	 * when no group monitor dialog exists. Otherwise it commits a monitor configuration for the
	 * resource over the current server list, and reports success only when the commit returns 0.
	 */
	public boolean createMonConfig(String hostGuid, String resName,
			String resGroupName) {
		ResMonResmConfigPanel pMonResmConfig = ResMonTools.getResGroupMonitorDlg();

		if (pMonResmConfig == null) {
			return true;
		}

		List<IOServer> srvList = getCurNoneRepeatServerList();
		// 用于监视器创建
		ResMonHost[] monHosts = new ResMonServer[srvList.size()];
		// 哪台服务器是服主
		IOServer curServer = RoseSys.getServerByHostGuid(hostGuid);

		// 当前服务器也要加入到备机中
		ResMonHost currHost = new ResMonServer(curServer.get_server_io_id());
		// The owner server takes slot 0, and the loop below skips any server whose host id matches
		// the owner's, so the owner is not added twice.
		int currHostCount = 0;
		monHosts[currHostCount] = currHost;
		currHostCount++;

		for (int i = 0; i < srvList.size(); i++) {
			// 如果跟当前服务器的host_id相同，跳过，已经处理过了
			if (RoseString.isEqual(srvList.get(i).get_host_id(),
					curServer.get_host_id())) {
				continue;
			}
			monHosts[currHostCount] = new ResMonServer(srvList.get(i)
					.get_server_io_id());
			currHostCount++;
		}

		ResourceResConfigImp monConfig = new ResourceResConfigImp(srvList);
		// 监视器配置对象初始化
		monConfig.initialize(curServer, resGroupName, resName);
		// 监视器数据提交
		int ret = monConfig.commit(resName);
		// The configuration is uninitialized only after a successful commit; after a failed commit
		// it is left as it is.
		if (ret == 0) {
			// 监视器析构
			monConfig.unInitialize();
		}

		return (ret == 0);
	}

	/**
	 * @description 设置数据保护配置文件信息对象。
	 * @param jobsData
	 *            包含所有数据保护资源数据的对象。
	 */
	public void setConfigData(BackupAllJobsObject jobsData) {
		// Must run before execute, getDetailPanelParam or mappedConfigHosts can use any job data.
		this.jobsData = jobsData;

		// jobList is replaced on each call, but the keyed maps are not cleared, so entries from an
		// earlier call stay unless the same job name overwrites them.
		int jobCount = jobsData.getLocalCluster().getJobList().size();

		jobList = new ArrayList<struct_app_service_create>(jobCount);

		for (int i = 0; i < jobCount; i++) {
			struct_app_service_create jobCreate = new struct_app_service_create();
			// Each job gets its own resource wizard instance, later kept in resWizardMap under the
			// job name.
			InterfaceResourceWizard resWizard = ResManager
					.getResourceWizard(new ResourceManager(null));
			JobConfig job = jobsData.getLocalCluster().getJobList().get(i);

			String jobName = job.getBase().getName();

			jobName2JobConfMap.put(jobName, job);

			// 新生成的策略设置默认值
			RoseSys.setJobStrategyDefaultValue(jobCreate.getJob());

			if (RoseConst.isSupportSysersMonitor) {
				resWizard.setResmonCreateInterface(this);
			}

			jobCreate.getJob().setDataset(job.getStrategy());
			// A dataset with at least one DR entry becomes a local dataset named after the job,
			// and the job name is also set as the used connection name. This matches
			// createLocalConnection, which names the connection after the job. Without DR entries,
			// the used connection name is null.
			if (null != job.getDataset()
					&& job.getDataset().getDRVector().size() > 0) {
				struct_client_dataset dataset = new struct_client_dataset();
				dataset.setDatasetName(jobName);
				dataset.setDRVector(job.getDataset().getDRVector());
				dataset.setDsType(job.getDataset().getDsType());
				dataset.setDsFlag(job.getDataset().getDataFlag());
				dataset.setLocal(true);
				dataSetMap.put(jobName, dataset);

				job.getStrategy().setUsedConnName(jobName);
				jobCreate.getJob().getDataset().setUsedConnName(jobName);
			} else {
				jobCreate.getJob().getDataset().setUsedConnName(null);
			}
			scheduleListMap.put(jobName, job.getScheduleList());
			snapshotScheduleMap.put(jobName, job.getSnapshotSchedule());
			connectionMap.put(jobName, job.getConnection());
			useDiffMap.put(jobName, job.isUseDiff());

			jobCreate.getJob().getBase().setResGuid(StructRsbGUID.generateGuid());
			jobCreate.getJob().getBase().setType(job.getBase().getType());
			jobCreate.getJob().getBase().setResAppType(job.getBase().getResAppType());
			jobCreate.getJob().setBase(job.getBase());
			jobCreate.getJob().getBase().setName(jobName);

			jobCreate.getJob().setUpgrade(job.getUpgrade());
			jobCreate.getJob().setResIp(job.getResIp());

			jobCreate.getJob().setGlobal(new StructResGlobal());

			// When job schedules are supported, a job without a configured schedule gets an empty
			// one, so the create record always carries a schedule.
			if (RoseConst.SUPPORT_JOB_SCHEDULE) {
				struct_job_schedule schedule = job.getJobSchedule();
				if (null == schedule) {
					schedule = new struct_job_schedule();
				}

				jobCreate.getJob().setJobSchedule(schedule);
			}

			// The same applies to the auto-switch-back settings: a missing object is replaced by a
			// new default one.
			if (RoseConst.isSupportAutoSwitchBack) {
				StructJobAutoSwitch autoSwitch = job.getJobAutoSwitch();
				if (null == autoSwitch) {
					autoSwitch = new StructJobAutoSwitch();
				}

				jobCreate.getJob().setJobAutoSwitch(autoSwitch);
			}

			// Loads the config's resource data into the wizard now. createResource loads it again
			// before committing.
			resWizard.setRecoverWizardData(job.getResData(), job.getBase().getName(),
					job.getBase().getResAppType(), true);
			// The same resource data is also collected for the NIC and disk group panels through
			// getResList.
			nicGroipAndDiskGroupList.add(job.getResData());

			jobList.add(jobCreate);
			resWizardMap.put(jobName, resWizard);
		}
	}

	/**
	 * 1、返回false是备份整个集群配置。
	 * 2、返回true是备份单个应用程序集群配置。
	 */
	public boolean isRecoverWizard() {
		// Always false, which selects the whole-cluster restore path.
		return false;
	}

	/**
	 * 1、返回true是创建应用程序服务时需要先还原远程集群。
	 * 2、返回false是创建应用程序服务不需要还原远程集群。
	 */
	public boolean needRestoryRemoteCluster() {
		// Always false: creating the application services here never restores a remote cluster
		// first.
		return false;
	}

	public IOServer getActSrv() {
		return actSrv;
	}

	/**
	 * @description 获得数据保护配置文件中本地集群id标识数值高的那台服务器。
	 * @return 如果jobsData为null则返回null。
	 */
	public IOServer getCfgLocalStdSrv() {
		if (jobsData == null) {
			return null;
		}
		// Turns the host id stored in the config into the currently known server, or into whatever
		// the lookup returns when that host is unknown.
		return RoseSys.getIoServerByHostId(jobsData.getLocalCluster()
				.getBigHostId());
	}

	public IOServer getCfgLocalActSrv() {
		if (jobsData == null) {
			return null;
		}
		return RoseSys.getIoServerByHostId(jobsData.getLocalCluster()
				.getSmallHostId());
	}

	/**
	 * Calls equals on actSrv, so the active server must already be set. Example: active A and
	 * standby A gives [A]; active A and standby B gives [A, B]; a null standby gives [A].
	 */
	public List<IOServer> getCurNoneRepeatServerList() {
		List<IOServer> list = new ArrayList<IOServer>();
		list.add(actSrv);
		if (!actSrv.equals(stdSrv) && null != stdSrv) {
			list.add(stdSrv);
		}
		return list;
	}

	public void setActSrv(IOServer ioSrv) {
		// The previous active server is taken off the unlicensed list before it is replaced, so
		// the list follows the current choice. The contains check keeps a server from being listed
		// twice when it is also the standby.
		noLicSrvList.remove(actSrv);
		actSrv = ioSrv;
		if (!actSrv.isValidLicense() && !noLicSrvList.contains(actSrv)) {
			noLicSrvList.add(actSrv);
		}
		needRefreshHbtComPnl = true;

		// Every job's wizard is moved to the new active server's resource IO server.
		for (Map.Entry<String, InterfaceResourceWizard> entrySet : resWizardMap
				.entrySet()) {
			InterfaceResourceWizard resWizard = entrySet.getValue();
			resWizard.setOwnerServer(actSrv.getResIOSrv());
		}
	}

	public IOServer getStdSrv() {
		return stdSrv;
	}

	public void setStdSrv(IOServer ioSrv) {
		stdSrv = ioSrv;

		if (actSrv != stdSrv) {
			noLicSrvList.remove(stdSrv);
		}
		stdSrv = ioSrv;

		// Adds the standby to the unlicensed list only once. The refresh flag is then set so the
		// heartbeat communication panel is rebuilt.
		if (!stdSrv.isValidLicense() && !noLicSrvList.contains(stdSrv)) {
			noLicSrvList.add(stdSrv);
		}

		needRefreshHbtComPnl = true;
	}

	public boolean isNeedSetLicense() {
		return !noLicSrvList.isEmpty();
	}

	public void clearNonLicenseServerList() {
		noLicSrvList.clear();
	}

	public List<IOServer> getNoLicSrvList() {
		return noLicSrvList;
	}

	public boolean isNeedRefreshHbtComPnl() {
		return needRefreshHbtComPnl;
	}

	/**
	 * Maps the config's small and big host ids onto the chosen servers. If the active server's
	 * host id equals the config's small id, the active server takes the small id and the standby
	 * takes the big id; otherwise the reverse. Example: config small=A, big=B, active C, standby D
	 * gives B→C and A→D. Does nothing when no config is loaded.
	 */
	public void mappedConfigHosts() {
		if (null == jobsData) {
			return;
		}

		ClusterConfig cluster = jobsData.getLocalCluster();
		String smHostId = cluster.getSmallHostId();
		String bigHostId = cluster.getBigHostId();

		if (actSrv.get_host_id().equalsIgnoreCase(smHostId)) {
			jobsData.mapHost(smHostId, actSrv.get_host_id());
			if (null != stdSrv) {
				jobsData.mapHost(bigHostId, stdSrv.get_host_id());
			}
		} else {
			jobsData.mapHost(bigHostId, actSrv.get_host_id());
			if (null != stdSrv) {
				jobsData.mapHost(smHostId, stdSrv.get_host_id());
			}
		}
	}

	public void setNeedRefreshHbtComPnl(boolean b) {
		needRefreshHbtComPnl = b;
	}

	/**
	 * Steps run in this order: group, NIC groups, disk groups, then each job. Any step's nonzero
	 * code is returned at once, and a missing group yields 32767. Jobs created before a failure
	 * are left in place.
	 */
	public int execute(PanelDetail detailPnl,
			PanelNicGroup setNicGroupPnl, PanelDiskGroup setDiskGroupPnl) {
		int ret = 0;
		detailPnl
				.printLine(GuiLanguage.wizard_detail_info_start_configure.tag_s);
		StructHAGroupInfo grp = RoseSys.getTwoServerGroup(actSrv, stdSrv);
		// 如果存在集群名就检查是否需要修改集群名称
		if (null != grp) {
			// oldGrpName is filled only by getGroupName. If that was never called, it stays empty,
			// and any non-empty chosen name triggers a rename.
			if (!oldGrpName.equals(grpName)) {
				ret = modifyGroupName(grp.getGuid(), detailPnl);
				if (0 != ret) {
					return ret;
				}
			}
		} else {
			detailPnl
					.printLine(GuiLanguage.wizard_detail_info_start_create_group.tag_s);
			// With no group pairing the two servers, group records on either side that name the
			// other host are deleted before the new group is created.
			deleteOldIncompleteRelation();
			grp = createGroup(detailPnl);
		}

		if (null == grp) {
			return 32767;
		}

		detailPnl
				.printLine(GuiLanguage.wizard_detail_info_start_create_app_service.tag_s);
		// 生成NIC
		if (setNicGroupPnl.needSetNicGroup()) {
			ret = setNicGroupPnl.commit();
		}

		if (0 != ret) {
			return ret;
		}

		// 生成Disk
		if (setDiskGroupPnl.needSetDiskGroup()) {
			ret = setDiskGroupPnl.commit();
		}

		if (0 != ret) {
			return ret;
		}

		// Jobs are handled in config order. Only a dataset or connection failure calls rollback,
		// and rollback deletes just that job from the active server.
		for (int i = 0; i < jobList.size(); i++) {
			struct_app_service_create job = jobList.get(i);
			String jobName = job.getJob().getName();
			try {
				ret = createJob(grp, job, detailPnl);
			} catch (Exception e) {
				ret = -1;
				detailPnl
						.printLine(GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s
								+ e.getMessage());
				return ret;
			}

			if (0 != ret) {
				return ret;
			}

			// 创建连接
			if (job.getJob().isUseConn()) {
				ret = createLocalData(detailPnl, grp, job);
				if (0 != ret) {
					detailPnl.printLine(StructParamLog.getErrorStr(ret)
							+ "[" + ret + "]");
					rollback(jobName);
					return ret;
				}
			}

			detailPnl.printLine(GuiLanguage.wizard_detail_info_start_create_res.tag_s);
			ret = createResource(jobName, job, detailPnl);
			if (0 != ret) {
				return ret;
			}
		}

		detailPnl.printLine(GuiLanguage.wizard_detail_info_all_configure_succ.tag_s);
		detailPnl.printLine(GuiLanguage.wizard_detail_info_end_configure.tag_s);

		return 0;
	}

	/**
	 * Loads the config's resource data into the wizard again, then commits it under the job's
	 * resource GUID. A false commit result is reported as 32767.
	 */
	private int createResource(String jobName, struct_app_service_create job,
			PanelDetail detailPnl) {
		JobConfig jobConf = jobName2JobConfMap.get(jobName);
		
		InterfaceResourceWizard resWizard = resWizardMap.get(jobName);
		// 执行commit()之前重新设置资源向导数据
		resWizard.setRecoverWizardData(jobConf.getResData(), jobConf.getBase().getName(),
				jobConf.getBase().getResAppType(), true);

		boolean excResult = resWizard.commit(RoseTools.convert2ResStructGuid(job.getJob().getBase().getResGuid()));

		if (excResult) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_res_succ.tag_s);
		} else {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_res_failed.tag_s);
			return 32767;
		}

		return 0;
	}

	/**
	 * Deletes the job only on the active server. Datasets and connections already created on
	 * either server are not touched here.
	 */
	private void rollback(String jobName) {
		actSrv.deleteJob(jobName);
	}

	/**
	 * Creates the datasets on every current server, then the connections in both directions, then
	 * difference verification if it is enabled. It stops at the first nonzero code.
	 */
	private int createLocalData(PanelDetail detailPnl, StructHAGroupInfo grp,
			struct_app_service_create job) {
		detailPnl.printLine(GuiLanguage.wizard_detail_info_start_create_dataset.tag_s);
		String jobName = job.getJob().getName();
		int ret = createLocalDataset(grp, jobName, detailPnl);
		if (0 != ret) {
			return ret;
		}

		detailPnl.printLine(GuiLanguage.wizard_detail_info_start_create_conn.tag_s);
		ret = createLocalConnection(grp, jobName, detailPnl);
		if (0 != ret) {
			return ret;
		}

		if (RoseConst.isSupportDifVerify && useDiffMap.get(jobName)) {
			ret = doSetDiffVerify(getCurNoneRepeatServerList(), jobName,
					detailPnl);
			if (0 != ret) {
				return ret;
			}
		}

		return ret;
	}

	/**
	 * Uses the connection id cached for each server, so it must run after createLocalConnection
	 * has filled it. It stops at the first server that returns a nonzero code.
	 */
	private int doSetDiffVerify(List<IOServer> ioSrvs, String jobName,
			PanelDetail detailPnl) {
		int ret = 0;
		HashMap<IOServer, IDCache> tmpMap = idCacheMap.get(jobName);
		for (IOServer elem : ioSrvs) {
			ret = elem.setDiffVerify(tmpMap.get(elem).connId);
			if (0 != ret) {
				break;
			}
		}

		if (ret != 0) {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "["
					+ ret + "]");
			detailPnl.printLine(GuiLanguageTools
					.getResource("SET_VERIFY_DIFFERENCE_FAILED"));
		} else {
			detailPnl.printLine(GuiLanguageTools
					.getResource("SET_VERIFY_DIFFERENCE_SUCCESS"));
		}
		return ret;
	}

	/**
	 * 在两台服务器上互相创建本地连接。
	 * 
	 * @param grp
	 *            组信息
	 * @param jobName
	 *            应用程序服务名称，同时作为连接名称
	 * @param detailPnl
	 *            输出信息的面板
	 */
	private int createLocalConnection(StructHAGroupInfo grp, String jobName,
			PanelDetail detailPnl) {
		// The per-job settings are read only when a config has been loaded; otherwise they stay
		// null and the server defaults apply.
		MR_SnapshotSchedule snapshotSchedule = null;
		struct_schedule_list scheduleList = null;
		StructNewConnection tmpConn = null;
		if (jobsData != null) {
			snapshotSchedule = snapshotScheduleMap.get(jobName);
			scheduleList = scheduleListMap.get(jobName);
			tmpConn = connectionMap.get(jobName);
		}

		// Default connection parameters come from the active server; if they are unavailable, the
		// method returns 32767.
		StructNewConnection conn = RoseSys.getConnectDefaultParam(actSrv);
		if (null == conn) {
			return 32767;
		}

		// 构建本地连接参数
		int ret = buildConnection(true, jobName, grp.getGuid(), conn);
		if (ret != 0) {
			detailPnl.printLine(GuiLanguage.msgbox_get_default_parameter_faild.tag_s);
			return ret;
		}

		// The config's connection overrides the tuning fields of the defaults. Its target-lock
		// boolean is stored as 1 or 0.
		if (null != tmpConn) {
			conn.setPacketsRate(tmpConn.getPacketsRate());
			conn.setConcurrentCnt(tmpConn.getConcurrentCnt());
			conn.setDelayOverWriting(tmpConn.isDelayOverWriting());
			conn.setFunDelOrphan(tmpConn.isFunDelOrphan());
			conn.setTargetLock(tmpConn.isUseTargetLock() ? 1 : 0);
			conn.setAutoSnapShot(tmpConn.isAutoSnapShot());
			conn.setMonitorDataChange(tmpConn.isMonitorDataChange());
		}

		// ActiveServer ---> PassiveServer
		conn.setHostNodeList(struct_host_node_list.newInstance(stdSrv));
		// The same connection object is sent twice. First it goes to the active server with the
		// standby as target. Then its target list is switched to the active server and it goes to
		// the standby. The second send happens only if the first succeeded.
		ret = doCreateConnection(conn, actSrv, jobName, snapshotSchedule, scheduleList);
		if (0 == ret) {
			// PassiveServer ---> ActiveServer
			conn.setHostNodeList(struct_host_node_list.newInstance(actSrv));
			ret = doCreateConnection(conn, stdSrv, jobName, snapshotSchedule, scheduleList);
		}

		if (0 == ret) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_conn_succ.tag_s);
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "["
					+ ret + "]");
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_conn_faild.tag_s);
		}

		return ret;
	}

	/**
	 * Takes the dataset id cached for that server, so the datasets must already exist. On success
	 * it reloads connection status, finds the new connection id by the connection's name and
	 * caches it as a short. It then attaches the snapshot and verify schedules using that id. The
	 * results of the schedule commands do not change the return value.
	 */
	private int doCreateConnection(StructNewConnection conn,
			IOServer ioSrv, String jobName, MR_SnapshotSchedule snapshotSchedule,
			struct_schedule_list scheduleList) {
		HashMap<IOServer, IDCache> tmpMap = idCacheMap.get(jobName);
		IDCache cache = tmpMap.get(ioSrv);
		conn.setDatasetID(cache.datasetId);
		PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_NEW_CONNECT, conn);
		int ret = result.getError();
		if (0 == ret) {
			ioSrv.get_model().load_connection_status();
			// 创建的同步任务ID号
			cache.connId = (short) ioSrv.get_model().get_connection_id(
					conn.getConnectionName());

			if (null != snapshotSchedule) {
				snapshotSchedule.setWCnnID(cache.connId);
				RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_SNAPSHOT_SCHEDULE, snapshotSchedule, ioSrv);
			}

			if (null != scheduleList) {
				struct_cnn_shedule_info info = new struct_cnn_shedule_info();
				info.setwCnnID(cache.connId);
				info.setScheduleList(scheduleList);
				RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_SET_VERIFY_T_SCHEDULE, info, ioSrv);
			}
		}
		return ret;
	}

	/**
	 * Defaults follow the active server's OS type. Connection id -1 is sent to the server for a
	 * new connection. Both the connection and dataset names are the job name, which
	 * doCreateConnection relies on to look up the new id. Always returns 0.
	 */
	private int buildConnection(boolean isLocal, String name,
			StructRsbGUID guid, StructNewConnection conn) {
		RoseSys.setConnectionDefaultValue(conn, getOsType());
		conn.setIsLocal(isLocal);
		conn.setConnectionID(-1);
		conn.setConnectionName(name);
		conn.setDatasetName(name);
		conn.setConnGroupGUID(guid);
		conn.setMaxDiffRecordCount(RoseConst.getDefaultMaxDiffRecordCount());
		return 0;
	}

	public int getOsType() {
		// 以活动服务器的操作系统类型为准
		return actSrv.get_server_type();
	}

	/**
	 * On failure, besides printing the code, it shows an error dialog with the code in hex
	 * followed by the message text.
	 */
	private int createLocalDataset(StructHAGroupInfo grp,
			String jobName, PanelDetail detailPnl) {
		int ret = 0;
		ret = doCreateDataset(getCurNoneRepeatServerList(), jobName,
				dataSetMap.get(jobName));

		if (0 == ret) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s);
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "["
					+ ret + "]"); //$NON-NLS-2$
			String errStr = GuiLanguageTools.getResource(SysTools.getErrorKey(ret));
			String hexErrno = RoseTools.toHexString(ret);
			Dlg.showMessage(
					detailPnl,
					hexErrno + errStr
							+ GuiLanguage.msgbox_new_dataset_failed, 0,
					GuiLanguage.msgbox_title_error, 0);
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_dataset_faild.tag_s);
		}
		return ret;
	}

	/**
	 * The active server comes first. The loop stops at the first failure, so a standby after a
	 * failed active server is not tried.
	 */
	private int doCreateDataset(List<IOServer> ioSrvs, String jobName,
			struct_client_dataset dataset) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			ret = doCreateDataset(elem, jobName, dataset);
			if (0 != ret) {
				break;
			}
		}
		return ret;
	}

	private int doCreateDataset(IOServer ioSrv, String jobName,
			struct_client_dataset dataset) {
		HashMap<IOServer, IDCache> tmpMap = idCacheMap.get(jobName);
		IDCache cache = tmpMap.get(ioSrv);
		// The dataset object is shared between servers, so its id is reset to -1 before each send.
		// The id each server returns is cached separately for that server.
		dataset.setDatasetID(-1);
		PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_NEW_DATASET, dataset);
		int ret = result.getError();
		if (0 == ret) {
			struct_dataset_id dsId = (struct_dataset_id) result.getObject();
			cache.datasetId = dsId.getID();
		}
		return ret;
	}

	protected int createJob(StructHAGroupInfo grp,
			struct_app_service_create job, PanelDetail detailPnl) {
		// The job is bound to the group GUID. Per the code's own comment, default active server is
		// 1 when the active server is the group's big-id server, otherwise 0.
		job.getJob().getBase().setGuid(grp.getGuid());
		// 活动服务器为大ID服务器时取1，否则取0
		job.getJob().getBase().setDefaultActiveServer(
				actSrv.isBigServer(grp.getGuid()) ? 1 : 0);
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_NEW_JOB, job, true, actSrv, false);
		int ret = result.getError();
		if (0 == ret) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s);
			// The id caches are created only after the job exists on the server, so dataset and
			// connection creation have a slot for each current server.
			initLocalIDCache(job.getJob().getName());
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "["
					+ ret + "]");//$NON-NLS-1$ //$NON-NLS-2$
		}
		return ret;
	}

	/**
	 * Gives each current server a fresh cache with both ids at -1, dropping any earlier entries
	 * for this job.
	 */
	private void initLocalIDCache(String jobName) {
		HashMap<IOServer, IDCache> tmpMap = idCacheMap.get(jobName);
		if (null == tmpMap) {
			tmpMap = new HashMap<IOServer, IDCache>();
			idCacheMap.put(jobName, tmpMap);
		}
		tmpMap.clear();
		for (IOServer elem : getCurNoneRepeatServerList()) {
			tmpMap.put(elem, new IDCache());
		}
	}

	private StructHAGroupInfo createGroup(PanelDetail detailPnl) {
		// When the active and standby server are the same object, the group is created in
		// single-server form.
		StructHAGroupInfo grp = RoseSys.createGroup(actSrv, stdSrv,
				actSrv.equals(stdSrv), grpName);
		if (null == grp) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_group_faild.tag_s);
		} else {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_group_succ.tag_s);
		}
		return grp;
	}

	private void deleteOldIncompleteRelation() {
		boolean needWait = false;
		StructHAGroupInfo grp = RoseSys.getGroupInfo(actSrv,
				stdSrv.get_host_id());
		if (grp != null) {
			needWait = RoseSys.deleteGroup(actSrv,
					new StructDelHAGroup(grp.getGuid()));
		}

		grp = RoseSys.getGroupInfo(stdSrv, actSrv.get_host_id());
		if (grp != null) {
			needWait = RoseSys.deleteGroup(stdSrv,
					new StructDelHAGroup(grp.getGuid()));
		}

		// Waits for both servers to become idle only when the last group deletion asked for a
		// wait.
		if (needWait) {
			RoseSys.waitGroupIdle(actSrv, stdSrv);
		}
	}

	/**
	 * Renames the group on each current server in turn and stops at the first nonzero code.
	 */
	private int modifyGroupName(StructRsbGUID guid, PanelDetail detailPnl) {
		int ret = 0;
		for (IOServer elem : getCurNoneRepeatServerList()) {
			ret = elem.modifyGroupName(grpName, guid);
			if (0 != ret) {
				break;
			}
		}

		if (0 != ret) {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "["
					+ ret + "]"); //$NON-NLS-2$
		}

		return ret;
	}

	/**
	 * Records the group's current name in oldGrpName so execute can tell whether a rename is
	 * needed. Without a group it returns "Local Cluster" and leaves oldGrpName unchanged.
	 */
	public String getGroupName() {
		StructHAGroupInfo grp = RoseSys.getGroupInfo(actSrv,
				stdSrv.get_host_id());
		if (null == grp) {
			return "Local Cluster";
		}
		oldGrpName = grp.getClusterName();

		return oldGrpName;
	}

	public void setGroupName(String groupName) {
		this.grpName = groupName;
	}

	/**
	 * Ids the servers assign to one job's dataset and connection; -1 means not yet assigned.
	 */
	private class IDCache {
		short connId = -1;
		short datasetId = -1;
	}

	private StructNewConnection getTempConnection(String jobName) {
		StructNewConnection conn = null;

		conn = connectionMap.get(jobName);

		return conn;
	}

	/**
	 * Builds one summary per job for the detail panel. A job without a dataset gets an empty
	 * dataset. The difference-verify flag is set only when a connection config exists for the job.
	 */
	public List<ParamDetailInfo> getDetailPanelParam(boolean b) {
		List<ParamDetailInfo> ret = new ArrayList<ParamDetailInfo>();
		for (int i = 0; i < jobList.size(); i++) {
			ParamDetailInfo param = new ParamDetailInfo();
			struct_app_service_create job = jobList.get(i);
			String jobName = job.getJob().getName();
			param.setActSrvName(actSrv.getServerName());
			param.setJob(job.getJob());
			if (null != dataSetMap.get(jobName))
				param.setDataset(dataSetMap.get(jobName));
			else
				param.setDataset(new struct_client_dataset());

			param.setConn(getTempConnection(jobName));
			param.setResInfo(resWizardMap.get(jobName).getDetail());

			// 设置是否使用差异校验
			if (null != connectionMap.get(jobName))
				param.setUseDifVerify(connectionMap.get(jobName)
						.isFunDiffVerify());

			ret.add(param);
		}
		return ret;
	}

	/**
	 * 应用程序服务
	 */
	protected List<struct_app_service_create> jobList;
}
