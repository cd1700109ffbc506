/*
 * Runs a cluster configuration wizard in two stages. Wizard panels first fill a job structure and
 * paired local and remote settings through the setters. execute() then writes them to the servers
 * in a fixed order: the group, the job on the active server, the local dataset and connection, and
 * the committed resources. A remote wizard then adds the remote dataset, connection, global
 * connection and global update. idCacheMap holds the dataset and connection IDs that each server
 * returns, so datasets must exist before connections and verify settings. A non-null cfgData
 * switches to recovery mode, where saved settings are reused and mapped onto the chosen servers.
 */
package wizard.config.ex;

import com.google.gson.Gson;

import dialog.Dlg;

import gui.GuiMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ResourceResConfigImp;

import model.nginxagent.ModelNginxServerConf;

import resource.monitor.ResMonServer;

import cylanex.ResMonHost;

import welsanex.ResMonResmConfigPanel;

import renbefen.ResMonTools;

import rose.ResManager;
import rose.base.InterfaceResourceCreateResMon;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.custom.geek.wizard.applicatipn.ModelResIp;

import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;
import server.ResourceManager;

import struct.StructDelHAGroup;
import struct.StructHAGroupInfo;
import struct.StructHANginxAgentHead;
import struct.StructNewConnection;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.StructRsbGUID;
import struct.param.StructParamLog;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_cnn_shedule_info;
import struct.struct_dataset_id;
import struct.struct_dataset_rule;
import struct.struct_host_node_list;
import struct.struct_intelligent_sync_tech;
import struct.struct_new_global_cnn;
import struct.struct_schedule_list;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;
import sys.SysTools;

import util.RoseJobPriorityComBox;
import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.ex.BackupUnitObject;
import wizard.backuprestore.ex.ClusterConfig;
import wizard.backuprestore.ex.JobConfig;

/**
 * Holds every wizard choice between panel steps and replays them as server commands in execute().
 * It also acts as the resource-monitor creation callback when that feature is enabled.
 */
@SuppressWarnings("deprecation")
public class WizardManager implements InterfaceResourceCreateResMon {
	/**
	 * Active server chosen in the wizard; most server-side steps start here and
	 * getCurNoneRepeatServerList always lists it first.
	 */
	private IOServer actSrv;
	/**
	 * Standby server; may be the same object as actSrv in single-host setups, which several
	 * methods detect with equals or ==.
	 */
	private IOServer stdSrv;
	/**
	 * Set by both server setters so the heartbeat panel knows to rebuild; cleared only through
	 * setNeedRefreshHbtComPnl.
	 */
	private boolean needRefreshHbtComPnl;
	/**
	 * Non-null only in a remote wizard, where it describes the already configured local cluster;
	 * isRemoteWizard is defined purely by this reference.
	 */
	private ParamLocalGroup localGrp;

	/**
	 * Request sent with HA_CLIENT_CMD_NEW_JOB; every strategy default and wizard choice is written
	 * into its inner job object.
	 */
	protected struct_app_service_create job = new struct_app_service_create();
	/**
	 * True when the last setJobType call changed either the job type or the app type.
	 */
	private boolean isJobTypeChanged = false;

	private String instanceName;
	/**
	 * Per-server dataset and connection IDs returned by the servers; doCreateDataset and
	 * doCreateConnection look a server up here and assume its entry exists.
	 */
	private HashMap<IOServer, IDCache> idCacheMap = new HashMap<IOServer, IDCache>();

	/**
	 * Dataset sent to the active server, and to every current server when N2N rule mapping is off.
	 */
	private struct_client_dataset localDataset = new struct_client_dataset();
	/**
	 * Standby-side dataset, used only when isSupportRuleMapN2N is on.
	 */
	private struct_client_dataset localStdDataset = new struct_client_dataset();// mapN2N
	/**
	 * Assigned by buildConnection(true, ...) and then completed by createLocalConnection before it
	 * is sent.
	 */
	private StructNewConnection localConn = null;
	private boolean isDelOrphanFiles = false;
	/**
	 * Target-lock value for the local connection, copied into the connection by buildConnection.
	 */
	private int tagetLockStatus;
	private struct_intelligent_sync_tech smartVerify = null;
	private boolean isUseDifVerify = false;

	/**
	 * Dataset named after the local group's global GUID and created on both clusters' servers in a
	 * remote wizard.
	 */
	private struct_client_dataset rmDataset = new struct_client_dataset();
	private StructNewConnection rmConn = null;
	/**
	 * Whether the remote side uses a connection; execute creates remote data only when this is
	 * true, and updateGlobal copies it into the global.
	 */
	private boolean isRmUsedCnn = false;
	private boolean isRmDelOrphanFiles = false;
	private int rmTagetLockStatus;
	private struct_intelligent_sync_tech rmSmartVerify = null;
	private boolean isRmUseDifVerify = false;

	private String grpName = "";
	/**
	 * Cluster name found on the servers by getGroupName; execute renames the group only when
	 * grpName differs from it.
	 */
	private String oldGrpName = "";
	private String globalName = "";
	private boolean containsDataLink = false;
	/**
	 * Saved backup configuration for recovery; null for a fresh wizard.
	 */
	private BackupUnitObject cfgData = null;
	protected InterfaceResourceWizard resWizard = null;
	/**
	 * Servers that block the wizard for license reasons; isNeedSetLicense is true while it is
	 * non-empty.
	 */
	private List<IOServer> nonLicSrvList = new ArrayList<IOServer>();
	private RoseJobPriorityComBox jobOrderComBox;
	private boolean isRmAutoSnapshot;
	private boolean isAutoSnapshot;
	/**
	 * Recomputed in updateResourceRequestedParam: false for a new wizard, otherwise taken from the
	 * saved job base.
	 */
	private boolean isSupportNginx;
	private boolean isRmMonitorDataChange;
	private boolean isMonitorDataChange;
	private boolean isDelayOverWriting;
	private boolean isRmDelayOverWriting;
	private boolean isAutoSuitRules;
	private boolean isRmAutoSuitRules;
	private String actIP="";
	private ModelNginxServerConf nginxSrvConf;
	private boolean isSrvAliseChanged; 
	private boolean isSimpleWizardFlag;

	/**
	 * Creates the default job. With a local group it inherits that job's app type, type and name,
	 * which marks this as a remote wizard. Strategy defaults are then applied from RoseConst, and
	 * a fresh resource GUID is generated.
	 */
	public WizardManager(ParamLocalGroup localGrp) {
		this.localGrp = localGrp;
		resWizard = ResManager.getResourceWizard(new ResourceManager(null));
		if (null != localGrp) {
			localGrp.setDefaultResourceForRemoteGroup(this.resWizard);
			job.getJob().getBase().setResAppType(localGrp.getJob().getBase().getResAppType());
			job.getJob().getBase().setType(localGrp.getJob().getBase().getbType());
			job.getJob().getBase().setName(localGrp.getJob().getName());
			resWizard.setResType(localGrp.getJob().getBase().getResAppType());
		}
		RoseSys.setJobStrategyDefaultValue(job.getJob());
		if (RoseConst.isSupportSysersMonitor) {
			resWizard.setResmonCreateInterface(this);
		}
		// This GUID is later converted and passed to resWizard.commit, so the job and its
		// resources share one identifier.
		job.getJob().getBase().setResGuid(StructRsbGUID.generateGuid());
		job.getJob().getDataset().setTakeoverCnn(true);
		job.getJob().getDataset().setShutdownTake(true);
		// Maps the shutdown-takeover default onto the data-same byte: 1 gives 0 with strict value
		// 0, 2 gives 1, and 3 gives 2; any other value leaves the struct default.
		if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 1) {
			job.getJob().getDataset().setShutdownTakeDataSame((byte) 0);
			job.getJob().getDataset().setdwDataStrictSameValue(0);
		} else if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 2) {
			job.getJob().getDataset().setShutdownTakeDataSame((byte) 1);
		}
		if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 3) {
			job.getJob().getDataset().setShutdownTakeDataSame((byte) 2);
		}
		// 差异接管策略
		job.getJob().getDataset().setShutdownTakeCnn(RoseConst.isDefShutdownTakeCnn());
		job.getJob().getDataset().setReverseConnAfterDiffTakeover(RoseConst.isDefReverseConnAfterDiffTakeover());
		// Overrides the mapping above. For example, with the default set to 2 and differential
		// takeover on, data-same ends as 0 rather than 1, with strict value 512 and time 200.
		if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 2 && RoseConst.isDefDiffTakeover()) {
			job.getJob().getDataset().setdwDataStrictSameValue(512);
			job.getJob().getDataset().setDataStrictSameTime(200);
			job.getJob().getDataset().setShutdownTakeDataSame((byte) 0);
		}
		job.getJob().getDataset().setSyncTime(RoseConst.supportSyncTimeWhenSwitch);
		job.getJob().getDataset().setbStartMode(RoseConst.DEF_JOB_SELF_STARTING_MODE);
	}

	public int get_UserDefinePanelIndex() {
		return resWizard.get_UserDefinePanelIndex();
	}

	/**
	 * Enters recovery mode by copying the saved job of the matching cluster (remote or local) into
	 * this.job; the local variable shadows the field, hence this.job. Passing null only clears
	 * cfgData.
	 */
	public void setConfigData(BackupUnitObject data) {
		this.cfgData = data;
		if (null == data) {
			return;
		}
		// Chooses the remote cluster's saved job for a remote wizard and the local cluster's for a
		// local one; getJobConfig uses the same rule.
		JobConfig job = isRemoteWizard() ? data.getRemoteCluster().getJob() : data.getLocalCluster().getJob();
		this.job.getJob().setBase(job.getBase());
		this.job.getJob().setDataset(job.getStrategy());
		this.job.getJob().setUpgrade(job.getUpgrade());
		this.job.getJob().setResIp(job.getResIp());
		if (RoseConst.SUPPORT_JOB_SCHEDULE) {
			this.job.getJob().setJobSchedule(job.getJobSchedule());
		}
		if (RoseConst.isSupportAutoSwitchBack) {
			this.job.getJob().setJobAutoSwitch(job.getJobAutoSwitch());
		}
		// Gives the resource wizard the saved resource data so its panels start from the stored
		// values.
		resWizard.setRecoverWizardData(job.getResData(), job.getBase().getName(), job.getBase().getResAppType());
	}

	public JobConfig getJobConfig() {
		if (null != this.cfgData) {
			return isRemoteWizard() ? this.cfgData.getRemoteCluster().getJob() : this.cfgData.getLocalCluster().getJob();
		}

		return null;
	}

	public boolean isRecoverWizard() {
		BackupUnitObject data = getConfigData();
		return data != null;
	}

	public BackupUnitObject getConfigData() {
		return this.cfgData;
	}

	/**
	 * Resolves the saved small host ID to a live server; like the next three getters, it returns
	 * null without a saved config.
	 */
	public IOServer getCfgLocalActSrv() {
		if (this.cfgData == null) {
			return null;
		}
		return RoseSys.getIoServerByHostId(this.cfgData.getLocalCluster().getSmallHostId());
	}

	public IOServer getCfgLocalStdSrv() {
		if (this.cfgData == null) {
			return null;
		}
		return RoseSys.getIoServerByHostId(this.cfgData.getLocalCluster().getBigHostId());
	}

	public IOServer getCfgRemoteActSrv() {
		if (this.cfgData == null) {
			return null;
		}
		return RoseSys.getIoServerByHostId(this.cfgData.getRemoteCluster().getSmallHostId());
	}

	/**
	 * Unlike the other getters, this one also tolerates a saved config that has no remote cluster.
	 */
	public IOServer getCfgRemoteStdSrv() {
		if (this.cfgData == null || this.cfgData.getRemoteCluster() == null) {
			return null;
		}
		return RoseSys.getIoServerByHostId(this.cfgData.getRemoteCluster().getBigHostId());
	}

	/**
	 * Compares references. With no saved config both getters return null, so the result is true in
	 * that case as well.
	 */
	public boolean isCfgRemoteSignleServer() {
		return getCfgRemoteActSrv() == this.getCfgRemoteStdSrv();
	}

	/**
	 * True only for a local wizard restoring a saved config that also contains a remote cluster,
	 * so the caller can go on to restore it.
	 */
	public boolean needRestoryRemoteCluster() {
		if (null != this.cfgData && localGrp == null) {
			return this.cfgData.getRemoteCluster() != null;
		}

		return false;
	}

	public boolean isRemoteWizard() {
		return localGrp != null;
	}

	public ParamLocalGroup getLocalGroupInfo() {
		return localGrp;
	}

	public List<String> getLocalVolumePathList() {
		return resWizard.getLocalVolumeList();
	}

	/**
	 * Returns false until an active server is chosen; otherwise it is true when the standby equals
	 * the active server.
	 */
	public boolean isSingleHost() {
		return null == actSrv ? false : actSrv.equals(stdSrv);
	}

	/**
	 * Looks up a group that already joins the two servers and remembers its name in oldGrpName for
	 * the rename check in execute. Without one it returns a default name (localized under one OEM
	 * flag). Requires stdSrv to be set.
	 */
	public String getGroupName() {
		StructHAGroupInfo grp = RoseSys.getGroupInfo(actSrv, stdSrv.get_host_id());
		if (null == grp) {
			if(RoseConst.isOemWHRT){
				return isRemoteWizard() ? GuiLanguageTools.getResource("TXT_DEF_REMOTE_GROUP_NAME") : GuiLanguageTools.getResource("TXT_DEF_LOCAL_GROUP_NAME");
			}
			return isRemoteWizard() ? "Remote Cluster" : "Local Cluster";
		} else {
			this.oldGrpName = grp.getClusterName();
			return this.oldGrpName;
		}
	}

	public void setGroupName(String grpName) {
		this.grpName = grpName;
	}

	/**
	 * Lazily falls back to the local group's global name, so a local wizard relies on a name
	 * already having been set.
	 */
	public String getGlobalName() {
		if (RoseString.isNull(this.globalName)) {
			this.globalName = localGrp.getGlobalName();
		}
		return this.globalName;
	}

	public void setGlobalName(String globalName) {
		this.globalName = globalName;
	}

	/**
	 * Maps the saved host IDs onto the chosen servers by role. Example: saved small=A, big=B,
	 * active=B gives B to actSrv and A to stdSrv. The standby mapping is skipped when no standby
	 * is chosen.
	 */
	public void mappedConfigHosts() {
		if (null == cfgData) {
			return;
		}

		ClusterConfig cluster = isRemoteWizard() ? cfgData.getRemoteCluster() : cfgData.getLocalCluster();
		String smHostId = cluster.getSmallHostId();
		String bigHostId = cluster.getBigHostId();

		if (cluster.getJob().getActiveHostId().equalsIgnoreCase(smHostId)) {
			cfgData.mapHost(smHostId, actSrv.get_host_id());
			if (null != stdSrv) {
				cfgData.mapHost(bigHostId, stdSrv.get_host_id());
			}
		} else {
			cfgData.mapHost(bigHostId, actSrv.get_host_id());
			if (null != stdSrv) {
				cfgData.mapHost(smHostId, stdSrv.get_host_id());
			}
		}

		return;
	}

	public boolean isNeedRefreshHbtComPnl() {
		return needRefreshHbtComPnl;
	}

	public boolean isRemoteContainsConnection() {
		return isRmUsedCnn;
	}

	public void setNeedRefreshHbtComPnl(boolean needRefreshHbtComPnl) {
		this.needRefreshHbtComPnl = needRefreshHbtComPnl;
	}

	public boolean isNeedSetLicense() {
		return !nonLicSrvList.isEmpty();
	}

	/**
	 * Drops the chosen servers from the license list once they report a valid license. When the
	 * OEM flag is set, canDoWizard is false and nothing is removed.
	 */
	public void refreshNoLicSrv() {
		boolean canDoWizard = true;
		if (null != actSrv) {
			if(RoseConst.IS_OEM_DAHUA_ICC){
				canDoWizard=false;
			}
			if (canDoWizard && actSrv.isValidLicense()) {
				nonLicSrvList.remove(actSrv);
			}
		}

		if (null != stdSrv) {
			canDoWizard = true;
			if(RoseConst.IS_OEM_DAHUA_ICC){
				canDoWizard=false;
			}
			if (canDoWizard && stdSrv.isValidLicense()) {
				nonLicSrvList.remove(stdSrv);
			}
		}
	}

	public int[] getResCurrentPath() {
		return resWizard.getCurrentPath();
	}

	/**
	 * Performs the whole configuration and returns 0 or the first error code. Each later step
	 * depends on the earlier ones: the job needs the group GUID, connections need dataset IDs, and
	 * remote data needs the local IDs. Progress and failures are printed to detailPnl.
	 */
	public int execute(PanelDetail detailPnl) {
		int ret = 0;
		detailPnl.printLine(GuiLanguage.wizard_detail_info_start_configure.tag_s);
		//本地没有组才创建本地组，否则不创建本地组
		StructHAGroupInfo grp = RoseSys.getTwoServerGroup(actSrv, stdSrv);
		if (null != grp) {
			// oldGrpName comes from getGroupName, so the rename happens only when the user edited
			// the name shown there.
			if ( !this.oldGrpName.equals(grpName) ){

                ret = modifyGroupName(grp.getGuid(), detailPnl);
                if (0 != ret) {
                    return ret;
                }
			}
		} else {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_start_create_group.tag_s);
			deleteOldIncompleteRelation();

			grp = createGroup(detailPnl);
		}

		// 32767 is the generic failure code here and also in createResource and buildConnection.
		if (null == grp) {
			return 32767;
		}

		detailPnl.printLine(GuiLanguage.wizard_detail_info_start_create_app_service.tag_s);
		try {
			/**
			 * 数据库带复制资源时，单节点启动为false
			 */
			if (resWizard.isWithDBRepRes()) {
				job.getJob().getDataset().setSingleStart(false);
			}
			// Any exception from job creation becomes -1, with its message printed, and no
			// rollback is run because the job was not created.
			ret = createJob(grp, detailPnl);
		} catch (Exception e) {
			ret = -1;
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s + e.getMessage());
		}

		if (0 != ret) {
			return ret;
		}

		// Datasets and connections are built only for jobs that use a connection; a failure here
		// deletes the new job on the active server.
		if (job.getJob().isUseConn()) {
			ret = createLocalData(detailPnl, grp);
			if (0 != ret) {
				detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
				rollback(false);
				return ret;
			}
		}

		detailPnl.printLine(GuiLanguage.wizard_detail_info_start_create_res.tag_s);
		ret = createResource(getJobName(), detailPnl);
		if (0 != ret) {
			rollback(false);
			return ret;
		}

		if (isRemoteWizard()) {
			if (this.isRmUsedCnn) {
				// Adds ID slots for the local group's servers without clearing the slots for this
				// side, because remote data is created on both clusters.
				initRemoteIDCache();
				ret = createRemoteData(detailPnl, grp);
				if (0 != ret) {
					rollback(true);
					return ret;
				}
			}

			// Links the local group's global to this remote cluster; a failure here also rolls
			// back the local group.
			ret = updateLocalGlobal(detailPnl);
			if (0 != ret) {
				rollback(true);
				return ret;
			}
		}
		
		// Sends the app-delivery config only for job type 18, the same type that isNginxType
		// tests; failures are only logged.
		if(RoseConst.isSupportNginxAgent && job.getJob().getBase().getType() == 18){
			createNginxConf(detailPnl);
		}
		
		// 修改集群后更新/etc/service文件
		if(RoseConst.isSupportUpdateEtcServer) {
			updateEtcService(detailPnl);
		}
		
		detailPnl.printLine(GuiLanguage.wizard_detail_info_all_configure_succ.tag_s);
		detailPnl.printLine(GuiLanguage.wizard_detail_info_end_configure.tag_s);
		if (RoseConst.isSupportAutoBackupAfterConfigModify) {
			// Backs up the configuration of the current servers on a separate thread so execute
			// can return without waiting.
			new Thread(new Runnable() {
				@Override
				public void run() {
					RoseTools.executeAsyncMethod(GuiMain.instance(), "autoBackupConfig", getCurNoneRepeatServerList());
				}
			}).start();
		}
		return 0;
	}

	/**
	 * Updates each server with the other as its peer; in a single-host setup both calls target the
	 * same server.
	 */
	private void updateEtcService(PanelDetail detailPnl) {
		updateEtcService(actSrv, stdSrv, detailPnl);
		updateEtcService(stdSrv, actSrv, detailPnl);
	}
	
	/**
	 * A non-zero result is printed in hex together with the server name, and the wizard carries
	 * on.
	 */
	private void updateEtcService(IOServer srv, IOServer otherSrv, PanelDetail detailPnl) {
		int errorNo = srv.updateEtcService(otherSrv);
		if(errorNo != 0){
			String msg = RoseString.convertFormatString(GuiLanguageTools.getResource("UPDATE_ETC_SERVICE_FAILED_WITH_PARAM"), new String[]{srv.getServerName()});
			detailPnl.printLine(msg + "[" + Integer.toHexString(errorNo) + "]");
		}
	}
	
	/**
	 * Sends the config to the standby first and then to the active server, skipping any that is
	 * null.
	 */
	private void createNginxConf(PanelDetail detailPnl){
		if(null != getStdSrv()){
			createNginxConf(getStdSrv(), detailPnl);
		}
		if(null != getActSrv()){
			createNginxConf(getActSrv(), detailPnl);
		}
	}
	
	/**
	 * Serializes nginxSrvConf to JSON with Gson, wraps it with the GUI-set subcommand and the job
	 * name, and sends it synchronously to one server.
	 */
	private void createNginxConf(IOServer ioServer,PanelDetail detailPnl){
		Gson gson = new Gson();
		String json = gson.toJson(nginxSrvConf);
		StructHANginxAgentHead head = new StructHANginxAgentHead();
		head.setbCmd(PrServerCmd.NginxAgentCmd.NGINX_CMD_GUI_SET.getValue());
		head.setJobName(getJobName());
		head.setData(json);
		PrServerCmdResult out = ioServer.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NGINX_DEAL,head,true);
		if (out.isFailed()) {
			detailPnl.printLine(StructParamLog.getErrorStr(out.getError()) + "[" + out.getError() + "]");
		} else {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_app_delivery_succ.tag_s + "[" + ioServer.getServerName() + "]");
		}
	}
	/**
	 * Under an OEM setting with a non-empty type string the name is that string plus "#";
	 * otherwise RoseSys picks a free name for the two servers.
	 */
	public String getDefaultJobName() {
		if (RoseProduct.OEM_DEF != 0 && !RoseProduct.OEM_MIRRORHA_TYPE.equals("")) {
			return RoseProduct.OEM_MIRRORHA_TYPE + "#";
		}

		return RoseSys.getUsbaleJobName(actSrv, stdSrv, true);
	}
	
	/**
	 * 登出没有有效许可证的已登录服务器
	 */
	public void logoutWithoutValidLicense() {
		// Walks every server known to the manager, not only the wizard's two, and for each
		// logged-on server without a valid license sets the check-license flag and sends command
		// 2.
		List<IOServer> ioSrvList = IOServerManager.getInstance().getServerList();
		for (IOServer ioSrv : ioSrvList) {
			if (ioSrv.get_logon_model().is_logon() && !ioSrv.get_logon_model().is_valid_license()) {
				ioSrv.get_logon_model().set_check_license_flag(true);
				RoseSys.executeIOServerCommand(2, null, ioSrv);
			}
		}
	}

    public List<IOServer> getLocalGroupServerList() {
        return localGrp.getNoneRepeatServerList();
    }
    
	/**
	 * Lists actSrv first and adds stdSrv only if it is non-null and not equal to actSrv, so a
	 * single-host setup yields one entry. Requires actSrv to be set.
	 */
	public List<IOServer> getCurNoneRepeatServerList() {
		List<IOServer> list = new ArrayList<IOServer>();
		list.add(actSrv);
		if (!actSrv.equals(stdSrv) && null != stdSrv) {
			list.add(stdSrv);
		}

		return list;
	}

	public IOServer getActSrv() {
		return actSrv;
	}
	public int getOsType(){
		return actSrv.get_server_type();
	}
	/**
	 * Removes the old active server from the license list before adding the new one when it is
	 * unlicensed or the OEM flag is set. In remote single-host mode the standby follows the active
	 * server. The resource wizard owner is switched to this server.
	 */
	public void setActSrv(IOServer actSrv) {
		nonLicSrvList.remove(this.actSrv);
		this.actSrv = actSrv;

		boolean canDoWizard = true;
		if(RoseConst.IS_OEM_DAHUA_ICC){
			canDoWizard=false;
		}
		if ((!canDoWizard || !actSrv.isValidLicense()) && !nonLicSrvList.contains(actSrv)) {
			nonLicSrvList.add(actSrv);
		}
		// 远程单机模式下，备端与主端为同一台服务器
		if (isRemoteWizard() && RoseConst.SINGLE_HOST_ONLY_REMOTE) {
			this.stdSrv = actSrv;
		}
		needRefreshHbtComPnl = true;
		resWizard.setOwnerServer(actSrv.getResIOSrv());
	}

	public IOServer getStdSrv() {
		return stdSrv;
	}

	/**
	 * The old standby is removed only when it was a separate server, so an entry still owned by
	 * the active server stays. The last server setter called decides the resource wizard owner.
	 */
	public void setStdSrv(IOServer stdSrv) {
		if (this.actSrv != this.stdSrv) {
			nonLicSrvList.remove(this.stdSrv);
		}

		this.stdSrv = stdSrv;

		boolean canDoWizard = true;
		if(RoseConst.IS_OEM_DAHUA_ICC){
			canDoWizard=false;
		}
		if ((!canDoWizard || !stdSrv.isValidLicense()) && !nonLicSrvList.contains(stdSrv)) {
			nonLicSrvList.add(stdSrv);
		}

		needRefreshHbtComPnl = true;
		resWizard.setOwnerServer(stdSrv.getResIOSrv());
	}

	public int getJobType() {
		return job.getJob().getBase().getType();
	}

	public int getAppType() {
		return job.getJob().getBase().getResAppType();
	}
//first:job type , second: app type
	public void setJobType(int jobType, int resAppType) {
		int old = getJobType();
		int oldApp = getAppType();

		if (old == jobType && oldApp == resAppType) {
			isJobTypeChanged = false;
		} else {
			isJobTypeChanged = true;
			job.getJob().getBase().setType(jobType);
			job.getJob().getBase().setResAppType(resAppType);
		}
		
		//不要重置原来的切换策略
		if(null != cfgData){
			return;
		}

		// The blocks below write the same dataset fields in sequence, so a later matching block
		// overrides an earlier one; for example, the last flag block forces single start to true
		// whatever the connection defaults chose.
		int resType = resAppType;
		if(!isRecoverWizard()) {
            if(RoseConst.isOemGoldWind
            && (resType == 52 || resType == 51 || resType == 49 || resType == 50
            || resType == 27 || resType == 47 || resType == 58 || resType == 26
            || resType == 45 || resType == 46 || resType == 28 || resType == 83)){
                job.getJob().getDataset().setSingleStart(true);
                job.getJob().getDataset().setSingleStartTime(30);
            }
            else{
                job.getJob().getDataset().setSingleStart(!job.getJob().isUseConn());
            }
			
            // Sets single start and its timeout from defaults that depend on whether the job uses
            // a connection.
            if(job.getJob().isUseConn()) {
                job.getJob().getDataset().setSingleStart(RoseConst.defaultSupportSingleStart);
                job.getJob().getDataset().setSingleStartTime(RoseConst.defaultSupportSingleStartTimeoutValue);
            } else {
                job.getJob().getDataset().setSingleStart(RoseConst.defaultSupportSingleStartNoCnn);
                job.getJob().getDataset().setSingleStartTime(RoseConst.defaultSupportSingleStartTimeoutValueNoCnn);
            }
            
            job.getJob().getDataset().setSingleStartCnn(RoseConst.defaultStartCnnWhenLogicConsistentAfterSingleStart);
			
			if(RoseConst.isOemUnionPay){
				job.getJob().getDataset().setSingleStart(false);
			}

            if(RoseConst.isOemGeek){
                if(jobType == 35)
                    job.getJob().getDataset().setSingleStart(false);
                if(jobType == 37){
                    job.getJob().getDataset().setSingleStart(false);
                    job.getJob().getBase().setDwGpSyncDownTakeDiffTime(50000);
                }
                else
                    job.getJob().getDataset().setSingleStart(true);
            }

			if(RoseConst.supportCecNetAgent
			&& resType == 82 ){
				job.getJob().getDataset().setNotifyRole(true);//关闭时通知角色
			}

			if(RoseConst.IS_OEM_DAHUA_ICC && resType == 99 ) {
				job.getJob().getDataset().setSyncTime(true);//根据数据库同步时间判断数据一致性
			}
			//默认选择关机时一致接管
			if(RoseConst.isOemKorea){
				job.getJob().getDataset().setShutdownTakeCnn(true);
			}
			//默认开启关机时的数据一致性判断
            if(resType  ==  81 || resType  ==  86){
				job.getJob().getDataset().setShutdownTakeDataSame((byte) 1);
				job.getJob().getDataset().setShutdownTakeCnn(true);
			}
			
			//默认关机时数据严格一致 
            if(RoseConst.supportOemZhongNeng){
    			job.getJob().getDataset().setShutdownTakeDataSame((byte) 1);
				job.getJob().getDataset().setShutdownTakeCnn(true);
            }
			//关闭时进行差异接管
            if(RoseConst.isOemGoldWind
                    && (resType  ==  24
                    || resType  ==  43 || resType  ==  44 || resType  ==  25 || resType  ==  77)){
				job.getJob().getDataset().setdwDataStrictSameValue(1024);
				job.getJob().getDataset().setDataStrictSameTime(30);
				job.getJob().getDataset().setShutdownTakeDataSame((byte) 0);
				job.getJob().getDataset().setReverseConnAfterDiffTakeover(true);
			}
			// A new job always starts with a switch timeout of 0.
			job.getJob().getDataset().setwSwitchTimeout(0);
			if (RoseConst.defSwitchWhenDataLogic){
				job.getJob().getDataset().setForceSwitchWhenDataLogic(true);
			}else{
				job.getJob().getDataset().setForceSwitchWhenDataLogic(false);
			}
			
			// Under this OEM flag the priority follows the app type: 24, 25 and 77 give 1, 83
			// gives 3, and all others give 2.
			if(RoseConst.isOemGoldWind){
				// 按应用类型设置业务优先等级
				switch (resType){
					case 24:
					case 25:
					case 77:
						job.getJob().getBase().setbJobOrder(1);
						break;
						
					case 83:
						job.getJob().getBase().setbJobOrder(3);
						break;
						
					default:
						job.getJob().getBase().setbJobOrder(2);
						break;
				}
			}
			
			//设置默认关机初次接管时间  
			if(job.getJob().getBase().isSupportNginx()){
				int defValue = RoseConst.isOEMHytera ? 15 : RoseConst.SHUTDOWN_TIMEOUT_DEF;
				job.getJob().getDataset().setShutdownTakeTime(defValue);
			}
			
			if(RoseConst.isChaoYue){ 
				job.getJob().getDataset().setShutdownTakeDataSame((byte) 1);
				job.getJob().getDataset().setSingleStart(true);
				
				//默认勾选“关机时进行一致接管”
				job.getJob().getDataset().setShutdownTakeCnn(true);
			}
			if (RoseConst.isOEMGNRX && resType == 130) {
				job.getJob().getBase().setbStopFailedReboot(2);
			}

		}
	}

	public boolean isJobTypeChanged() {
		return isJobTypeChanged;
	}

	public struct_app_service_object getJob() {
		return job.getJob();
	}

	public String getJobName() {
		return job.getJob().getBase().getName();
	}

	public void setJobName(String jobName) {
		job.getJob().getBase().setName(jobName);
	}

	public void setJobLevel(int jobOrder) {
		job.getJob().getBase().setbJobOrder(jobOrder);
	}
	
	/**
	 * Creates empty ID slots for every local-group server; existing entries for this side are
	 * kept.
	 */
	private void initRemoteIDCache() {
		for (IOServer elem : localGrp.getNoneRepeatServerList()) {
			idCacheMap.put(elem, new IDCache());
		}
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	/**
	 * Pushes the chosen servers to the resource wizard. With job priority shown, it creates the
	 * priority combo once and updates it afterwards. The priority is -1 for a new wizard or the
	 * saved order in recovery, and the GUID is null while no group exists yet.
	 */
	public void updateResourceRequestedParam() {
		resWizard.setOwnerServer(actSrv.getResIOSrv());
		Vector<ResHost> vec = new Vector<ResHost>();
		for (IOServer elem : getCurNoneRepeatServerList()) {
			if (null != elem) {
				vec.add(elem.getResIOSrv());
			}
		}
		if (RoseConst.isShowJobOrder) {
			StructHAGroupInfo grp = RoseSys.getTwoServerGroup(actSrv, this.stdSrv);
			String guid = grp == null ? null : grp.getGuid().getGuidString();
			jobOrderComBox = (RoseJobPriorityComBox) resWizard.getPriority();
			int jobOrder = -1;
			if (cfgData != null) {
				jobOrder = job.getJob().getBase().getbJobOrder();
			}
			if (jobOrderComBox == null) {
				jobOrderComBox = new RoseJobPriorityComBox(getCurNoneRepeatServerList(), guid, false, jobOrder);
				resWizard.setPriority(jobOrderComBox);
			} else {
				jobOrderComBox.update(getCurNoneRepeatServerList(), guid, false, jobOrder);
			}
		}

		if (RoseConst.isSupportNginxAgent) {
			isSupportNginx = false;
			if (cfgData != null) {
				isSupportNginx = job.getJob().getBase().isSupportNginx();
			}
		}
		resWizard.setServers(vec);
	}

	/**
	 * The remote dataset is named from the local group's global GUID and the local one from the
	 * job name, so setJobName must run before the local call.
	 */
	public void updateDataset(Vector<struct_dataset_rule> rules, short type, int flag, boolean isRemote) {
		if (isRemote) {
			rmDataset.setDatasetName(RoseSys.getDefaultGlobalDBName(localGrp.getGlobalGuid()));
			rmDataset.setDRVector(rules);
			rmDataset.setDsType(type);
			rmDataset.setDsFlag(flag);
			rmDataset.setLocal(false);
		} else {
			localDataset.setDatasetName(getJobName());
			localDataset.setDRVector(rules);
			localDataset.setDsType(type);
			localDataset.setDsFlag(flag);
			localDataset.setLocal(true);
		}
	}

	/**
	 * For the local side, stores the standby rules and decides N2N mapping. For example, active
	 * paths {/a, /b} against standby {/a} leave /b unmatched, so N2N becomes true on both
	 * datasets. It reads localDataset's rules, so updateDataset must be called first.
	 */
	public void updateStdDataset(Vector<struct_dataset_rule> rules, short type, int flag, boolean isRemote) {
		if (isRemote == false) {
			localStdDataset.setDatasetName(getJobName());
			localStdDataset.setDRVector(rules);
			localStdDataset.setDsType(type);
			localStdDataset.setDsFlag(flag);
			localStdDataset.setLocal(true);
			// 判断备端的规则是否有与主端的规则有相同的路径，如果存在,则标志这两个规则是映射规则，路径相同。
			boolean isNeedMapN2N = false;
			// With no active-side rules the loop never runs and N2N stays false.
			for (struct_dataset_rule actRule : localDataset.getDRVector()) {
				boolean findSame = false;
				for (struct_dataset_rule stdRule : localStdDataset.getDRVector()) {
					if (RoseString.isEqual(actRule.getPath(), stdRule.getPath(), true)) {
						findSame = true;
					}
				}
				// 有一个规则在镜像端的规则中找不到路径相同的规则，则需要一一映射
				if (findSame == false) {
					isNeedMapN2N = true;
					break;
				}
			}

			localStdDataset.setMapModeN2N(isNeedMapN2N);
			localDataset.setMapModeN2N(isNeedMapN2N);
			return;
		}
		// The remote branch is identical to the remote branch of updateDataset.
		rmDataset.setDatasetName(RoseSys.getDefaultGlobalDBName(localGrp.getGlobalGuid()));
		rmDataset.setDRVector(rules);
		rmDataset.setDsType(type);
		rmDataset.setDsFlag(flag);
		rmDataset.setLocal(false);
	}

	/**
	 * Local use is stored in the job as a used-connection name (the job name, or null when
	 * unused); remote use is kept in isRmUsedCnn.
	 */
	public void updateConnection(boolean isUsed, int tgtLockStatus, boolean isDelOrphanFiles, boolean isRemote) {
		if (isRemote) {
			isRmUsedCnn = isUsed;
			rmTagetLockStatus = tgtLockStatus;
			isRmDelOrphanFiles = isDelOrphanFiles;
		} else {
			job.getJob().getDataset().setUsedConnName(isUsed ? getJobName() : null);
			tagetLockStatus = tgtLockStatus;
			this.isDelOrphanFiles = isDelOrphanFiles;
		}

		// 记录是否启用连接
		job.getJob().getDataset().setSingleStartCnn(isUsed);
	}

	/**
	 * When intelligent sync is supported, createLocalData and createRemoteData call isEnable on
	 * the stored value, so it must be set before execute.
	 */
	public void updateSmartVerify(struct_intelligent_sync_tech smartVerify, boolean isRemote) {
		if (isRemote) {
			this.rmSmartVerify = smartVerify;
		} else {
			this.smartVerify = smartVerify;
		}
	}

	public void updateUseDifVerify(boolean isUseDifVerify, boolean isRemote) {
		if (isRemote) {
			this.isRmUseDifVerify = isUseDifVerify;
		} else {
			this.isUseDifVerify = isUseDifVerify;
		}
	}
	
	public void upAutoSnapshot(boolean isAutoSnapshot, boolean isRemote){
		if(isRemote){
			this.isRmAutoSnapshot = isAutoSnapshot;
		} else {
			this.isAutoSnapshot = isAutoSnapshot;
		}
	}
	
	/**
	 * The parameter named isAutoSnapshot carries the monitor-data-change choice.
	 */
	public void upMonitorDataChange(boolean isAutoSnapshot, boolean isRemote){
		if(isRemote){
			this.isRmMonitorDataChange = isAutoSnapshot;
		} else {
			this.isMonitorDataChange = isAutoSnapshot;
		}
	}
	
	public void upDelayOverWriting(boolean isDelayOverWriting, boolean isRemote){
		if(isRemote){
			this.isRmDelayOverWriting = isDelayOverWriting;
		} else {
			this.isDelayOverWriting = isDelayOverWriting;
		}
	}
	
	public void upAutoSuitRules(boolean isAutoSuitRules, boolean isRemote){
		if(isRemote){
			this.isRmAutoSuitRules = isAutoSuitRules;
		} else {
			this.isAutoSuitRules = isAutoSuitRules;
		}
	}

	public List<IOServer> getNonLicSrvList() {
		return nonLicSrvList;
	}

	public void clearNonLicenseServerList() {
		nonLicSrvList.clear();
	}

	public List<Object> getSupportResourceList() {
		return resWizard.getSupportResList();
	}

	public InterfaceResourceWizard getResWizard() {
		return this.resWizard;
	}
	
	/**
	 * 是否包含data link,远程镜像专用
	 */
	public boolean isContainsDataLink(){
		return this.containsDataLink;
	}
	
	public void setContainsDataLink(boolean containsDataLink){
		this.containsDataLink = containsDataLink;
	}

	/**
	 * Builds the summary shown on the detail panel; its connection is a temporary one holding only
	 * the target lock and delete-orphan choices.
	 */
	public ParamDetailInfo getDetailPanelParam(boolean isRemote) {
		ParamDetailInfo param = new ParamDetailInfo();
		param.setActSrvName(actSrv.getServerName());
		param.setJob(this.job.getJob());
		if (isRemote) {
			param.setDataset(rmDataset);
		} else {
			param.setDataset(localDataset);
		}

		param.setConn(getTempConnection(isRemote));
		param.setResInfo(resWizard.getDetail());
		param.setUseDifVerify(isRemote ? isRmUseDifVerify : isUseDifVerify);

		return param;
	}

	/**
	 * The object only carries two choices for display and is never sent to a server.
	 */
	private StructNewConnection getTempConnection(boolean isRemote) {
		StructNewConnection conn = new StructNewConnection();
		conn.setTargetLock(isRemote ? rmTagetLockStatus : tagetLockStatus);
		conn.setFunDelOrphan(isRemote ? isRmDelOrphanFiles : isDelOrphanFiles);

		return conn;
	}

	/**
	 * Only for a local wizard: removes groups that either server still holds for the other. It
	 * waits for both servers to become idle only when a deletion reports that waiting is needed.
	 */
	private void deleteOldIncompleteRelation() {
		if (!isRemoteWizard()) {
			boolean needWait = false;
			StructHAGroupInfo grp = RoseSys.getGroupInfo(actSrv, stdSrv.get_host_id());
			if (grp != null) {
				needWait |= RoseSys.deleteGroup(actSrv, new StructDelHAGroup(grp.getGuid()));
			}

			grp = RoseSys.getGroupInfo(stdSrv, actSrv.get_host_id());
			if (grp != null) {
				needWait |= RoseSys.deleteGroup(stdSrv, new StructDelHAGroup(grp.getGuid()));
			}

			if (needWait) {
				RoseSys.waitGroupIdle(actSrv, stdSrv);
			}
		}
	}

	/**
	 * Passes a single-host flag when active and standby are the same server.
	 */
	private StructHAGroupInfo createGroup(PanelDetail detailPnl) {
		StructHAGroupInfo grp = RoseSys.createGroup(actSrv, stdSrv, actSrv.equals(stdSrv), grpName);
		if (null == grp) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_group_faild.tag_s);
		} else {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_group_succ.tag_s);
		}
		return grp;
	}

	/**
	 * Renames the group on each current server and stops at the first error, so servers earlier in
	 * the list keep the new name.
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
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
		}

		return ret;
	}

	/**
	 * Binds the job to the group GUID and marks it default-active when actSrv is the big server.
	 * When the global module is supported it prepares the global: a new remote wizard takes the
	 * local group's global, a new local wizard initializes one named "Global#" plus the job name.
	 * The job is sent to the active server only.
	 */
	protected int createJob(StructHAGroupInfo grp, PanelDetail detailPnl) {
		job.getJob().getBase().setGuid(grp.getGuid());
		job.getJob().getBase().setDefaultActiveServer(actSrv.isBigServer(grp.getGuid()) ? 1 : 0);
		if (RoseConst.isSupportGlobalModule) {
			StructResIp.StructHAIpAddr hosts[] = new StructResIp.StructHAIpAddr[2];
			if(isRemoteWizard()) {
				StructResGlobal global;
				if(cfgData == null) {
					global = this.localGrp.getGlobal();
					job.getJob().setGlobal(global);
				} else {
					global = job.getJob().getGlobal();
					job.getJob().getBase().setName(job.getJob().getBase().getName());
				}

				// The remote side's global is marked not default-active; updateLocalGlobal marks
				// the local group's global as active.
				global.setIsDefActive(false);
				
				// Both addresses come from the local group's servers, so the remote job's global
				// points back at the local cluster.
				hosts[0] = RoseSys.getAValideIpV4Addr(this.localGrp.getActSrv());
				hosts[1] = RoseSys.getAValideIpV4Addr(this.localGrp.getStdSrv());
				updateGlobal(global, StructResGlobal.RemoteGroupInfo.getInstance(localGrp.getNoneRepeatServerList(), localGrp.getJob(), hosts));
			} else {
				if(cfgData == null) {
					StructResGlobal global =  job.getJob().getGlobal();
					global.initialize("Global#" + job.getJob().getName());
				}
			}
		}

		this.initDefaultJobParam(job.getJob());
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NEW_JOB, job, true, actSrv, false);
		int ret = result.getError();
		if (0 == ret) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s);
			// Resets the ID cache to the current servers only after the job exists, ready for
			// dataset creation.
			initLocalIDCache();
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
		}

		return ret;
	}
	
	/**
	 * Called by createJob just before the NEW_JOB command is sent, so an override can still change
	 * any job field.
	 */
	public void initDefaultJobParam(struct_app_service_object job) {
		//gui产品定制添加此函数
	}
	
	/**
	 * Copies the wizard's global name, arbitration IP and connection flag into the global. The
	 * sign is incremented only for a new configuration, so recovered globals keep their saved
	 * value.
	 */
	private void updateGlobal(StructResGlobal global, StructResGlobal.RemoteGroupInfo rmGrpInfo) {
		global.setName(this.globalName);

		if(cfgData == null) {
			global.modifySignIncrement();
		}

		global.setArbitralIp(localGrp.getJob().getIp());
		global.setRepConn(isRmUsedCnn);
		global.setRemoteGroupInfo(rmGrpInfo);
	}

	private void initLocalIDCache() {
		// Clearing drops any IDs left over from an earlier run of execute.
		idCacheMap.clear();
		for (IOServer elem : getCurNoneRepeatServerList()) {
			idCacheMap.put(elem, new IDCache());
		}
	}

	/**
	 * Mirror of the global setup in createJob: the local group's global gets this cluster's
	 * servers, job and IPv4 addresses, is made default-active, and is saved through the local
	 * group.
	 */
	private int updateLocalGlobal(PanelDetail detailPnl) {
		StructResIp.StructHAIpAddr hosts[] = new StructResIp.StructHAIpAddr[2];
		StructResGlobal global = localGrp.getGlobal();
        hosts[0] = RoseSys.getAValideIpV4Addr(this.actSrv);
        hosts[1] = RoseSys.getAValideIpV4Addr(this.stdSrv);
		updateGlobal(global, StructResGlobal.RemoteGroupInfo.getInstance(getCurNoneRepeatServerList(), this.job.getJob(), hosts));
		if (!global.isDefActive()) {
			global.setIsDefActive(true);
		}

		int ret = localGrp.updateJobGlobal(global);
		if (0 != ret) {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
		}

		return ret;
	}

	/**
	 * Creates the dataset, then the connection, then optional smart and difference verify,
	 * stopping at the first non-zero code. Connections need the dataset IDs and verify needs the
	 * connection IDs.
	 */
	private int createLocalData(PanelDetail detailPnl, StructHAGroupInfo grp) {
		detailPnl.printLine(GuiLanguage.wizard_detail_info_start_create_dataset.tag_s);
		int ret = createLocalDataset(grp, detailPnl);
		if (0 != ret) {
			return ret;
		}

		detailPnl.printLine(GuiLanguage.wizard_detail_info_start_create_conn.tag_s);
		ret = createLocalConnection(grp, detailPnl);
		if (0 != ret) {
			return ret;
		}

		if (RoseConst.isSupportIntelligentTech && smartVerify.isEnable()) {
			ret = doSetSmartVerify(getCurNoneRepeatServerList(), smartVerify, detailPnl);
			if (0 != ret) {
				return ret;
			}
		}

		if (RoseConst.isSupportDifVerify && isUseDifVerify) {
			ret = doSetDiffVerify(getCurNoneRepeatServerList(), detailPnl);
			if (0 != ret) {
				return ret;
			}
		}

		return ret;
	}

	/**
	 * With N2N mapping the active server gets localDataset and the standby gets localStdDataset;
	 * otherwise every current server gets localDataset. A failure is also shown in an error dialog
	 * with the hex code.
	 */
	private int createLocalDataset(StructHAGroupInfo grp, PanelDetail detailPnl) {
		int ret = 0;
		if (RoseConst.isSupportRuleMapN2N) {
			ret = doCreateDataset(getCurNoneRepeatServerList(), localDataset, localStdDataset);
		} else {
			ret = doCreateDataset(getCurNoneRepeatServerList(), localDataset);
		}
		if (0 == ret) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s);
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");

			String errStr = GuiLanguageTools.getResource(SysTools.getErrorKey(ret));
			String hexErrno = RoseTools.toHexString(ret);
			Dlg.showMessage(detailPnl, hexErrno + errStr + GuiLanguage.msgbox_new_dataset_failed, 0, GuiLanguage.msgbox_title_error, 0);

			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_dataset_faild.tag_s);
		}

		return ret;
	}

	/**
	 * In recovery, reuses the saved snapshot schedule, verify schedule and connection tuning. The
	 * connection is created on the active server and then on the standby, each time listing the
	 * opposite server as its node.
	 */
	private int createLocalConnection(StructHAGroupInfo grp, PanelDetail detailPnl) {
		MR_SnapshotSchedule snapshotSchedule = null;
		struct_schedule_list scheduleList = null;
		StructNewConnection tmpConn = null;

		if (cfgData != null) {
			snapshotSchedule = getJobConfig().getSnapshotSchedule();
			scheduleList = getJobConfig().getScheduleList();
			tmpConn = getJobConfig().getConnection();
		}

		// buildConnection assigns localConn, which the following lines then adjust.
		int ret = buildConnection(true, getJobName(), grp.getGuid());
		if (ret != 0) {
			detailPnl.printLine(GuiLanguage.msgbox_get_default_parameter_faild.tag_s);
			return ret;
		}
		
		// The saved values for delay overwriting, orphan deletion and rule fitting are overwritten
		// just below; only packet rate and concurrency survive from them.
		if(null != tmpConn){
			localConn.setPacketsRate(tmpConn.getPacketsRate());
			localConn.setConcurrentCnt(tmpConn.getConcurrentCnt());
			localConn.setDelayOverWriting(tmpConn.isDelayOverWriting());
			localConn.setFunDelOrphan(tmpConn.isFunDelOrphan());
			localConn.setAutoSuitRules(tmpConn.isAutoSuitRules());
		}
		
		//使用wizard里面用户设置的值
		localConn.setDelayOverWriting(isDelayOverWriting);
		localConn.setFunDelOrphan(isDelOrphanFiles);
		localConn.setAutoSuitRules(isAutoSuitRules);
		
		localConn.setHostNodeList(struct_host_node_list.newInstance(stdSrv));
		ret = doCreateConnection(localConn, actSrv, snapshotSchedule, scheduleList);
		if (0 == ret) {
			localConn.setHostNodeList(struct_host_node_list.newInstance(actSrv));
			ret = doCreateConnection(localConn, stdSrv, snapshotSchedule, scheduleList);
		}

		if (0 == ret) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_conn_succ.tag_s);
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_conn_faild.tag_s);
		}

		return ret;
	}

	/**
	 * Commits the resources under the job's resource GUID; any failure is returned as 32767.
	 */
	private int createResource(String jobName, PanelDetail detailPnl) {
		boolean excResult = resWizard.commit(RoseTools.convert2ResStructGuid(job.getJob().getBase().getResGuid()));

		if (excResult) {
			detailPnl.printLine(GuiLanguage.wizard_detail_info_create_res_succ.tag_s);
			return 0;
		}

		detailPnl.printLine(GuiLanguage.wizard_detail_info_create_res_failed.tag_s);
		return 32767;
	}

	/**
	 * Creates the remote dataset, then the remote connection, then the global connection on both
	 * clusters. Verify settings are applied to this side's servers plus the local group's, in that
	 * order, using each server's cached connection ID.
	 */
	private int createRemoteData(PanelDetail detailPnl, StructHAGroupInfo grp) {
		detailPnl.printLine(GuiLanguageTools.getResource("WIZARD_START_CREATE_REMOTE_DATASET"));
		int ret = createRemoteDataset(detailPnl);
		if (0 != ret) {
			return ret;
		}

		detailPnl.printLine(GuiLanguageTools.getResource("WIZARD_START_CREATE_REMOTE_CONN"));
		ret = createRemoteConnection(detailPnl);
		if (0 != ret) {
			return ret;
		}

		detailPnl.printLine(GuiLanguageTools.getResource("WIZARD_DETAIL_INFO_START_CREATE_CNN_GROUP"));
		ret = createGlobalConnection(detailPnl);
		if (0 != ret) {
			return ret;
		}
		
		if (RoseConst.isSupportIntelligentTech && rmSmartVerify.isEnable()) {
			List<IOServer> ioSrvs = new ArrayList<IOServer>(getCurNoneRepeatServerList());
			ioSrvs.addAll(localGrp.getNoneRepeatServerList());
			ret = doSetSmartVerify(ioSrvs, rmSmartVerify, detailPnl);
			if (0 != ret) {
                return ret;
            }
		}

		if (RoseConst.isSupportDifVerify && isRmUseDifVerify) {
			List<IOServer> ioSrvs = new ArrayList<IOServer>(getCurNoneRepeatServerList());
			ioSrvs.addAll(localGrp.getNoneRepeatServerList());
			ret = doSetDiffVerify(ioSrvs, detailPnl);
		}

		return ret;
	}

	/**
	 * Sends the same rmDataset to this side's servers and then to the local group's. Between the
	 * two sends its shared-disk flags are switched from the remote volume list to the local one,
	 * skipping either side that is single-host. The flag passed along is whether the active
	 * server's type equals 1.
	 */
	private int createRemoteDataset(PanelDetail detailPnl) {
		boolean isLinux = getOsType() == 1;
		if(!isSingleHost()){//单机-单机,双机-单机,双机双机；不选择卷组
			this.rmDataset.setShareDiskFlag(resWizard.getRemoteVolumeList(), isLinux);
		}
		
		int ret = doCreateDataset(getCurNoneRepeatServerList(), rmDataset);
		if (0 == ret) {
			this.rmDataset.clearShareDiskFlag();
			if(!localGrp.isSingleHost()){
				this.rmDataset.setShareDiskFlag(resWizard.getLocalVolumeList(), isLinux);
			}
			
			ret = doCreateDataset(localGrp.getNoneRepeatServerList(), rmDataset);
		}

		if (0 == ret) {
			detailPnl.printLine(GuiLanguageTools.getResource("WIZARD_CREATE_REMOTE_DATASET_SUCC"));
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
			String errStr = GuiLanguageTools.getResource(SysTools.getErrorKey(ret));
			String hexErrno = RoseTools.toHexString(ret);
			Dlg.showMessage(detailPnl, hexErrno + errStr + GuiLanguage.msgbox_new_dataset_failed, 0, GuiLanguage.msgbox_title_error, 0);

			detailPnl.printLine(GuiLanguageTools.getResource("WIZARD_CREATE_REMOTE_DATASET_FAILED"));
		}

		return ret;
	}

	/**
	 * Builds one connection named after the remote dataset under the local group's global GUID. It
	 * is created on this side listing the local group's servers as nodes, then on the local group
	 * listing this side's servers. Recovery reuses the saved global schedules.
	 */
	private int createRemoteConnection(PanelDetail detailPnl) {
		MR_SnapshotSchedule snapshotSchedule = null;
		struct_schedule_list scheduleList = null;

		if (cfgData != null) {
			snapshotSchedule = cfgData.getGlobalSnapshotSchedule();
			scheduleList = cfgData.getGlobalScheduleList();
		}

		int ret = buildConnection(false, rmDataset.getDatasetName(), localGrp.getGlobalGuid());
		if (ret != 0) {
			detailPnl.printLine(GuiLanguage.msgbox_get_default_parameter_faild.tag_s);
			return ret;
		}

		List<IOServer> localGrpSrvs = localGrp.getNoneRepeatServerList();
		List<IOServer> curSrvs = getCurNoneRepeatServerList();

		rmConn.setHostNodeList(struct_host_node_list.newInstance(localGrpSrvs));
		ret = doCreateConnection(rmConn, curSrvs, snapshotSchedule, scheduleList);
		if (0 == ret) {
			rmConn.setHostNodeList(struct_host_node_list.newInstance(curSrvs));
			ret = doCreateConnection(rmConn, localGrpSrvs, snapshotSchedule, scheduleList);
		}

		if (0 == ret) {
			detailPnl.printLine(GuiLanguageTools.getResource("WIZARD_CREATE_REMOTE_CONN_SUCC"));
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
			detailPnl.printLine(GuiLanguageTools.getResource("WIZARD_CREATE_REMOTE_CONN_FAILED"));
		}

		return ret;
	}

	/**
	 * Uses one global connection name on both clusters, but the local connection name is this
	 * job's name here and the local group's job name on the other cluster.
	 */
	private int createGlobalConnection(PanelDetail detailPnl) {
		struct_new_global_cnn globalCnn = new struct_new_global_cnn();
		globalCnn.setName(this.rmConn.getConnectionName());
		globalCnn.setControlFileName("");

		List<IOServer> curSrvs = getCurNoneRepeatServerList();

		String localCnnName = getJobName();

		globalCnn.setLocalCnnName(localCnnName);
		int ret = doCreateGlobalConn(curSrvs, globalCnn);
		if (0 == ret) {
			String jobName = localGrp.getJob().getName();
			globalCnn.setLocalCnnName(jobName);
			ret = doCreateGlobalConn(localGrp.getNoneRepeatServerList(), globalCnn);
		}

		String msgLanguage;
		if (0 == ret) {
			msgLanguage = "WIZARD_DETAIL_INFO_CREATE_CNN_GROUP_SUCC";
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
			msgLanguage = "WIZARD_DETAIL_INFO_CREATE_CNN_GROUP_FAILED";
		}
		detailPnl.printLine(GuiLanguageTools.getResource(msgLanguage));

		return ret;
	}

	/**
	 * Sends the command to each server in turn and stops at the first error; an empty list returns
	 * 0.
	 */
	private int doCreateGlobalConn(List<IOServer> ioSrvs, struct_new_global_cnn globalCnn) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_CREATE, globalCnn, true, elem, false);
			ret = out.getError();
			if (0 != ret) {
				break;
			}
		}

		return ret;
	}

	private int doCreateDataset(List<IOServer> ioSrvs, struct_client_dataset dataset) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			ret = doCreateDataset(elem, dataset);
			if (0 != ret) {
				break;
			}
		}

		return ret;
	}

	/**
	 * Chooses the dataset by reference identity with actSrv, so every other server in the list
	 * gets stdDataset.
	 */
	private int doCreateDataset(List<IOServer> ioSrvs, struct_client_dataset dataset, struct_client_dataset stdDataset) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			// 主端使用主端数据集，备端使用备端数据集
			if (elem == actSrv) {
				ret = doCreateDataset(elem, dataset);
			} else {
				ret = doCreateDataset(elem, stdDataset);
			}

			if (0 != ret) {
				break;
			}
		}

		return ret;
	}

	/**
	 * Resets the ID to -1 so the same struct can be sent again as a new dataset, then caches the
	 * ID the server returns. The server must already have a slot in idCacheMap.
	 */
	private int doCreateDataset(IOServer ioSrv, struct_client_dataset dataset) {
		IDCache cache = idCacheMap.get(ioSrv);
		dataset.setDatasetID(-1);
		PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_NEW_DATASET, dataset);
		int ret = result.getError();
		if (0 == ret) {
			struct_dataset_id dsId = (struct_dataset_id) result.getObject();
			cache.datasetId = dsId.getID();
		}
		return ret;
	}

	/**
	 * Fetches defaults from the active server, returning 32767 if none are available, and fills
	 * one side's choices. The result goes into localConn or rmConn rather than being returned, so
	 * callers read that field afterwards. The name is used for both the connection and its
	 * dataset.
	 */
	private int buildConnection(boolean isLocal, String name, StructRsbGUID guid) {
		StructNewConnection conn = RoseSys.getConnectDefaultParam(actSrv);
		if (null == conn) {
			return 32767;
		}

		RoseSys.setConnectionDefaultValue(conn, this.getOsType()); 
		conn.setIsLocal(isLocal);
		conn.setConnectionID(-1);
		conn.setConnectionName(name);
		conn.setDatasetName(name);
		conn.setConnGroupGUID(guid);
		conn.setMaxDiffRecordCount(RoseConst.getDefaultMaxDiffRecordCount());

		if (isLocal) {
			conn.setTargetLock(tagetLockStatus);
			conn.setFunDelOrphan(isDelOrphanFiles);
			conn.setAutoSnapShot(isAutoSnapshot);
			conn.setMonitorDataChange(isMonitorDataChange);
			conn.setDelayOverWriting(isDelayOverWriting);
			conn.setAutoSuitRules(isAutoSuitRules);
			localConn = conn;
		} else {
			conn.setTargetLock(rmTagetLockStatus);
			conn.setFunDelOrphan(isRmDelOrphanFiles);
			conn.setAutoSnapShot(isRmAutoSnapshot);
			conn.setMonitorDataChange(isRmMonitorDataChange);
			conn.setDelayOverWriting(isRmDelayOverWriting);
			conn.setAutoSuitRules(isRmAutoSuitRules);
			rmConn = conn;
		}

		return 0;
	}

	/**
	 * Creates the connection on each server in turn and stops at the first failure; an empty list
	 * returns 0.
	 */
	private int doCreateConnection(StructNewConnection conn, List<IOServer> ioSrvs, MR_SnapshotSchedule snapshotSchedule, struct_schedule_list scheduleList) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			ret = doCreateConnection(conn, elem, snapshotSchedule, scheduleList);
			if (0 != ret) {
				break;
			}
		}
		return ret;
	}

	/**
	 * Uses the dataset ID cached for this server, so the dataset must be created there first.
	 * After success it reloads the connection status to find the new ID by name and applies any
	 * schedules with that ID; the results of the schedule commands are not checked.
	 */
	private int doCreateConnection(StructNewConnection conn, IOServer ioSrv, MR_SnapshotSchedule snapshotSchedule, struct_schedule_list scheduleList) {
		IDCache cache = idCacheMap.get(ioSrv);
		conn.setDatasetID(cache.datasetId);
		PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_NEW_CONNECT, conn);

		int ret = result.getError();
		if (0 == ret) {
			ioSrv.get_model().load_connection_status();
			cache.connId = (short) ioSrv.get_model().get_connection_id(conn.getConnectionName());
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
	 * Reuses one struct and rewrites its connection ID for each server before sending, stopping at
	 * the first error.
	 */
	private int doSetSmartVerify(List<IOServer> ioSrvs, struct_intelligent_sync_tech struct1, PanelDetail detailPnl) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			struct1.setCnnId(idCacheMap.get(elem).connId);
			ret = elem.setSmartVerify(struct1);
			if (0 != ret) {
				break;
			}
		}

		if (0 == ret) {
			detailPnl.printLine(GuiLanguage.succ_enable_smart_sync.tag_s);
		} else {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
			detailPnl.printLine(GuiLanguage.unsucc_enable_smart_sync.tag_s);
		}

		return ret;
	}

	/**
	 * Enables difference verify with each server's cached connection ID and stops at the first
	 * error.
	 */
	private int doSetDiffVerify(List<IOServer> ioSrvs, PanelDetail detailPnl) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			ret = elem.setDiffVerify(idCacheMap.get(elem).connId);
			if (0 != ret) {
				break;
			}
		}

		if (ret != 0) {
			detailPnl.printLine(StructParamLog.getErrorStr(ret) + "[" + ret + "]");
			detailPnl.printLine(GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_FAILED"));
		} else {
			detailPnl.printLine(GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_SUCCESS"));
		}
		return ret;
	}

	/**
	 * Deletes the job on the active server only; with isRemoteData the local group is also asked
	 * to undo its changes.
	 */
	private void rollback(boolean isRemoteData) {
		// 回滚应用服务
		actSrv.deleteJob(getJobName());
		if (isRemoteData) {
			localGrp.rollback();
		}
	}


	/**
	 * IDs start at -1 until a successful create command fills them.
	 */
	private class IDCache {
		short connId = -1;
		short datasetId = -1;
	}

	//添加nginx 支持性
	public void setSupportNginx(boolean suooprtNginxAnget) {
		// Writes the flag into the job base, which setJobType reads when choosing the shutdown
		// takeover time.
		this.job.getJob().getBase().setSupportNginx(suooprtNginxAnget);	
	}
	//判断是否对nginx产品的支持
	public boolean isSupportNginx() {
		// Returns the field refreshed by updateResourceRequestedParam, which is false unless a
		// saved config's base enables it.
		return this.isSupportNginx;
	}

	public boolean isNginxType() {
		return this.job.getJob().getBase().getType() == 18;
	}
	
	public boolean isTypeICC() {
		return this.job.getJob().getBase().getType() == 27;
	}
	//获取实际主机IP
	public String getActIP() {
		return actIP;
	}
	//设置配置信息对象
	public void setNginxServerConf(ModelNginxServerConf conf) {
		this.nginxSrvConf = conf;
	}

	/**
	 * @return the nginxSrvConf
	 */
	public ModelNginxServerConf getNginxSrvConf() {
		return nginxSrvConf;
	}

	/**
	 * @return the isSrvAliseChanged
	 */
	public boolean isSrvAlise() {
		return isSrvAliseChanged;
	}

	/**
	 * @param b the isSrvAliseChanged to set
	 */
	public void setSrvAliseChanged(boolean b) {
		this.isSrvAliseChanged = b;
		
	}

	/**
	 * Returns true without doing anything when there is no monitor dialog. Otherwise it builds a
	 * monitor config for the current servers, starting from the server matching hostGuid, commits
	 * it under resName, and uninitializes it only when the commit succeeds.
	 */
	public boolean createMonConfig(String hostGuid, String resName, String resGroupName) {
		//创建监控前会判断是否开启监控
		ResMonResmConfigPanel pMonResmConfig = ResMonTools.getResGroupMonitorDlg();
		if(pMonResmConfig == null ){
			return true;
		}
		
		List<IOServer> srvList = getCurNoneRepeatServerList();
		ResMonHost[] monHosts = new ResMonServer[srvList.size()];
		IOServer curServer = RoseSys.getServerByHostGuid(hostGuid);
		ResMonHost currHost = new ResMonServer(curServer.get_server_io_id());
		int currHostCount = 0;
		monHosts[currHostCount++] = currHost;
		for(int i=0; i< srvList.size(); i++){
			if(!RoseString.isEqual(srvList.get(i).get_host_id(), curServer.get_host_id())){
				monHosts[currHostCount++] = new ResMonServer(srvList.get(i).get_server_io_id());
			}
		}
		ResourceResConfigImp monConfig = new ResourceResConfigImp(srvList);
		monConfig.initialize(curServer, resGroupName, resName);
		int ret = monConfig.commit(resName);
		if( ret == 0){
			monConfig.unInitialize();
		}
		return ret == 0;
	}

	public boolean isSimpleWizard() {
		return isSimpleWizardFlag;
	}
	
	public void setSimpleWizardFlag(boolean b){
		isSimpleWizardFlag = b;
	}

	/**
	 * A blank third-IP list leaves the IP settings untouched. Otherwise the list is split on ";";
	 * for example ";b" gives a first entry that is empty, so the list is stored as null.
	 */
	public void setResIp(ModelResIp resIp) {
		StructResIp structResIp = job.getJob().getIp();
		
		
		if (RoseString.isNull(resIp.getThirdIpStrList().trim())){
			return;
		}
        String[] ipArray = resIp.getThirdIpStrList().trim().split(";");
		if (null != ipArray && ipArray.length > 0 && !RoseString.isNull(ipArray[0])) {
			structResIp.setThirdIpList(ipArray);
		} else {
			structResIp.setThirdIpList((String[])null);
		}
		structResIp.setThirdMaxLost(resIp.getMaxLost());
		structResIp.setThirdTimeout(resIp.getTimeOut());	
		// Flags are reset to 0 first, so each arbitration option below adds its bit only when
		// enabled.
		structResIp.setThirdFlag(0);
		structResIp.setThirdAtLeastOKCnt(resIp.getThirdAtLeastOKCnt());
		if(resIp.isEnableArbPolicy()){
			structResIp.setThirdFlag_arbitral();
		}
		if(resIp.isEnableArbFailedStop()){
			structResIp.setThirdFlag_actStop();
		}
		if(resIp.isEnableArbFailedError()){
			structResIp.setThirdFlag_probe();
		}
	}
	
	
}
