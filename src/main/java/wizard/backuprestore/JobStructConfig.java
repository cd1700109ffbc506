/*
 * Saves one cluster job to a sectioned text format and parses it back, together with its optional
 * connection, client dataset, smart check and difference check settings, and its append
 * applications. Each section is framed by the same bracketed marker line before and after its
 * body, and each reader stops or toggles its state on that repeated marker. writeFile drives
 * writing through the writer given to the first constructor. readFile drives reading through the
 * reader given to the second constructor and fills the fields that the getters return. Keys are
 * matched by prefix on trimmed lines, and each sub-reader returns how many lines it consumed so
 * its caller can add them to its own count.
 */
package wizard.backuprestore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import server.ClusterHostServer;

import struct.StructAgentContent;
import struct.StructGroupDisk;
import struct.StructNewConnection;
import struct.StructNtService;
import struct.StructProcData;
import struct.StructProcRes;
import struct.StructResAgent;
import struct.StructResAlias;
import struct.StructResArbitral;
import struct.StructResBase;
import struct.StructResDataset;
import struct.StructResFileShare;
import struct.StructResIp;
import struct.StructResNTService;
import struct.StructUpgrade;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_status;
import struct.struct_append_userdef;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_intelligent_sync_tech;
import struct.struct_res_disk;
import struct.struct_res_disk_data;
import struct.struct_res_volume;
import struct.struct_server_volume;
import struct.struct_two_string;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

/**
 * 将集群一个项(job)保存到配置文件中,或从一个配置文件中读取集群项
 */
public class JobStructConfig {
	public static final String IP_PREFIX_SEPERATOR = "/";

	/**
	 * Markers keep their brackets, so a marker can never prefix-match a key line such as "Type=1".
	 * Because lines are trimmed before matching, the tabs that writeLine adds do not matter.
	 */
	private static final String KEY_JOB_SESION_BASE = "[JobBase]";

	private static final String KEY_JOB_SESION_CONNECT = "[Connect]";

	private static final String KEY_JOB_SESION_DATASET = "[Dataset]";

	private static final String KEY_JOB_SESION_SMART_CHECK = "[SmartCheck]";

	private static final String KEY_JOB_SESION_DIF_VERIFY = "[DifVerify]";

	/**
	 * Each key ends with "=", and matching uses startsWith on the trimmed line. "Type=" therefore
	 * matches "Type=3" but not "AppType=3", and "StartScript=" does not match "StartScriptFlag=1",
	 * because the "=" must sit right after the key text.
	 */
	private static final String KEY_JOB_TYPE = "Type=";

	private static final String KEY_JOB_APP_TYPE = "AppType=";

	private static final String KEY_JOB_SWITCH_BACK = "SwitchBack=";

	private static final String KEY_JOB_ACTIVE_SERVER = "ActiveServer=";

	private static final String KEY_JOB_GROUP_ID = "GroupId=";

	private static final String KEY_JOB_USE_DATASET = "UseDataset=";

	/**
	 * The text "Name=" is also used by the connection, dataset and arbitral disk keys. Each of
	 * these is tested only by its own section reader, so the shared text causes no ambiguity.
	 */
	private static final String KEY_JOB_NAME = "Name=";

	private static final String KEY_JOB_SESION_UPGRADE = "[JobUpgrade]";

	private static final String KEY_JOB_UPGRADE_SIGN = "Sign=";

	private static final String KEY_JOB_SESION_IP = "[JobIp]";

	private static final String KEY_JOB_PROBE_MAX_LOST = "ProbeMaxLost=";

	private static final String KEY_JOB_PROBE_TIMEOUT = "ProbeTimeout=";

	private static final String KEY_JOB_NIC_ERROR_DELAY_TIME = "NicErrorDelayTime=";

	private static final String KEY_JOB_PROBE_IP_LIST = "ProbeIpList=";

	private static final String KEY_JOB_PROBE_IP_FLAG = "ProbeIpFlag=";

	private static final String KEY_JOB_ARP_IP_LIST = "ArpIpList=";

	private static final String KEY_JOB_IP_GROUP_CNT = "IpGroupCnt=";

	private static final String KEY_JOB_IP_SESION_GROUP = "[JobIpGroup]";

	private static final String KEY_JOB_IP_GROUP_IP_FLAG = "GroupIpFlag=";

	private static final String KEY_JOB_IP_GROUP_MAC = "IpMac=";

	private static final String KEY_JOB_IP_GROUP_NIC1 = "IpNic1=";

	private static final String KEY_JOB_IP_GROUP_NIC2 = "IpNic2=";

	private static final String KEY_JOB_IP_GROUP_IP_CNT = "IpCnt=";

	private static final String KEY_JOB_IP_GROUP_SESION_IP = "[Ip]";

	private static final String KEY_JOB_IP_GROUP_IP_ADDR_IP = "IpAddr=";

	private static final String KEY_JOB_IP_GROUP_IP_ADDR_MASK = "IpMask=";

	private static final String KEY_JOB_SESION_AGENT = "[JobAgent]";

	private static final String KEY_JOB_AGENT_START_SCRIPT = "StartScript=";

	private static final String KEY_JOB_AGENT_START_TIMEOUT = "StartTimeout=";

	private static final String KEY_JOB_AGENT_START_SCRIPT_FLAG = "StartScriptFlag=";

	private static final String KEY_JOB_AGENT_START_SCRIPT_ACCOUNT = "StartScriptAccount=";

	private static final String KEY_JOB_AGENT_STOP_SCRIPT = "StopScript=";

	private static final String KEY_JOB_AGENT_STOP_TIMEOUT = "StopTimeout=";

	private static final String KEY_JOB_AGENT_STOP_SCRIPT_FLAG = "StopScriptFlag=";

	private static final String KEY_JOB_AGENT_STOP_SCRIPT_ACCOUNT = "StopScriptAccount=";

	private static final String KEY_JOB_AGENT_AGENT_TIMEOUT = "AgentTimeout=";

	private static final String KEY_JOB_AGENT_AGENT_SCRIPT = "AgentScript=";

	private static final String KEY_JOB_AGENT_AGENT_SCRIPT_FLAG = "AgentScriptFlag=";

	private static final String KEY_JOB_AGENT_AGENT_SCRIPT_ACCOUNT = "AgentScriptAccount=";

	private static final String KEY_JOB_AGENT_RESTART_CNT = "RestartCnt=";

	private static final String KEY_JOB_AGENT_RESTART_INTERVAL = "RestartInterval=";

	private static final String KEY_JOB_AGENT_CLEAR_CURRENT_RESTART_TIME = "ClearRestartTime=";

	private static final String KEY_JOB_AGENT_RESTART_DELAY_TIME = "RestartDelayTime=";

	private static final String KEY_JOB_AGENT_CHECK_INTERVAL = "CheckInterval=";

	private static final String KEY_JOB_AGENT_SID = "AgentSid=";

	private static final String KEY_JOB_AGENT_USER = "AgentUser=";

	private static final String KEY_JOB_AGENT_INSTALL = "AgentInstall=";

	private static final String KEY_JOB_AGENT_LICENSE = "AgentLicense=";

	// procRes
	private final String KEY_JOB_SESION_PROC_RES = "[JobProcRes]";
	private final String KEY_PROC_TCP = "Tcp=";
	private final String KEY_PROC_UDP = "Udp=";
	private final String KEY_PROC_WAIT_TIME = "WaitTime=";
	private final String KEY_PROC_LIST = "[ProcessList]";
	private final String KEY_SESSION_PROC = "[Process]";
	private final String KEY_PROC_SCRIPT = "Script=";
	private final String KEY_PROC_FLAG = "Flag=";
	private final String KEY_PROC_ACCOUNT = "Account=";
	private final String KEY_PROC_SYSMON_NAME = "SysMonName=";

	// end procRes

	private static final String KEY_JOB_SESION_RES_DATASET = "[ResDataset]";

	private static final String KEY_JOB_RES_DATASET_VERIFY_BRING_IN = "VerifyBringIn=";

	private static final String KEY_JOB_RES_DATASET_VERIFY_TACK_OVER = "VerifyTaskOver=";

	private static final String KEY_JOB_RES_DATASET_SHUTDOWN_TAKE = "ShutdownTake=";

	private static final String KEY_JOB_RES_DATASET_ERR_SWITCH = "ErrorSwitch=";

	private static final String KEY_JOB_RES_DATASET_SHUTDOWN_TAKETIME = "ShutdownTakeTime=";

	private static final String KEY_JOB_RES_DATASET_SINGLE_START = "SingleStart=";

	private static final String KEY_JOB_RES_DATASET_SINGLE_START_TIME = "SingleStartTime=";

	private static final String KEY_JOB_RES_DATASET_CONFLICT_SERVER = "ConflictServer=";

	private static final String KEY_JOB_RES_DATASET_SINGLE_START_CNN = "SingleStartCnn=";

	private static final String KEY_JOB_RES_DATASET_TAKEOVER_CNN = "TakeoverCnn=";

	private static final String KEY_JOB_RES_DATASET_VERIFY_SHUTDOWN_TAKE_DATA_SAME = "ShutdownTakeDataSame=";

	private static final String KEY_JOB_RES_DATASET_VERIFY_DATA_STRICT_SAME_TIME = "DataStrictSameTime=";

	private static final String KEY_JOB_RES_DATASET_VERIFY_DATA_STRICT_SAME_VALUE = "DataStrictSameValue=";

	private static final String KEY_JOB_RES_DATASET_VERIFY_START_CNN_FLAG = "StartCnnFlag=";

	private static final String KEY_JOB_RES_DATASET_CNN_NAME = "CnnName=";

	/**
	 * [ResVolume] is written in place of [ResDataset] when the job base does not use a dataset.
	 * readJob handles whichever of the two appears.
	 */
	private static final String KEY_JOB_SESION_RES_VOLUME = "[ResVolume]";

	private static final String KEY_JOB_RES_VOLUME_COUNT = "VolCount=";

	private static final String KEY_JOB_RES_VOLUME_LOCK = "VolLock=";

	private static final String KEY_JOB_RES_VOLUME_SESION_VOL = "[ResVolumeVol]";

	private static final String KEY_JOB_RES_VOLUME_VOL_SRV_CNT = "VolSrvCnt=";

	private static final String KEY_JOB_RES_VOLUME_VOL_MOUNT_POINT = "VolMountPoint=";

	/**
	 * The value is the device names joined by commas. It is read back with split(","), which drops
	 * trailing empty pieces.
	 */
	private static final String KEY_JOB_RES_VOLUME_VOL_DEVS = "VolDevs=";

	private static final String KEY_JOB_SESION_ALIAS = "[JobAlias]";

	private static final String KEY_JOB_ALIAS_NAME = "AliasName=";

	private static final String KEY_JOB_SESION_FILESHARE = "[JobFileShare]";

	private static final String KEY_JOB_FILESHARE_PATH = "FileSharePath=";

	private static final String KEY_JOB_SESION_NT_SERVICE = "[JobNT]";

	private static final String KEY_JOB_NT_SERVICE_CNT = "NtServiceCnt=";

	private static final String KEY_JOB_NT_SERVICE_PRIORITY = "Priority=";

	private static final String KEY_JOB_NT_SERVICE_SESION_NT = "[JobNtService]";

	private static final String KEY_JOB_NT_SERVICE_START_TIME = "NtStartTimeout=";

	private static final String KEY_JOB_NT_SERVICE_STOP_TIME = "NtStopTimeout=";

	private static final String KEY_JOB_NT_SERVICE_NAME = "NtName=";

	private static final String KEY_JOB_NT_SERVICE_MON_NAME = "ResMonName=";

	private static final String KEY_JOB_NT_SERVICE_START_FLAG = "StartFlag=";

	// share Disk
	private static final String KEY_JOB_SESION_SHARE_DISK = "[Share Disk]";

	private static final String KEY_JOB_SHARE_DISK_SHUTDOWN_TAKE_WAIT_TIME = "ShutdownTakeWaitTime=";

	/**
	 * One [Data] block is written per shared disk. readShareDisk builds one disk object from each
	 * block.
	 */
	private static final String KEY_JOB_SESION_SHARE_DISK_INFO = "[Data]";

	private static final String KEY_JOB_SHARE_DISK_INFO_DISK_FLAG = "DiskFlag=";

	private static final String KEY_JOB_SHARE_DISK_INFO_FS_CHECK_TYPE = "fsChkType=";

	private static final String KEY_JOB_SHARE_DISK_INFO_CHECK_TIMEOUT = "checkTimeout=";

	private static final String KEY_JOB_SHARE_DISK_INFO_HARDWARE_LOCK = "hardWareLock=";

	private static final String KEY_JOB_SHARE_DISK_INFO_MOUNT_POINT_CNT = "mountPointCnt=";

	private static final String KEY_JOB_SHARE_DISK_INFO_MOUNT_POINT = "mountPoint=";

	/**
	 * [Active] and [Standby] each hold either DiskNo and diskId, or DevName, depending on the
	 * osType used when writing.
	 */
	private static final String KEY_JOB_SESION_SHARE_DISK_INFO_ACTIVE = "[Active]";

	private static final String KEY_JOB_SESION_SHARE_DISK_INFO_STANDBY = "[Standby]";

	private static final String KEY_JOB_SHARE_DISK_INFO_DISK_NO = "DiskNo=";

	private static final String KEY_JOB_SHARE_DISK_INFO_DISK_ID = "diskId=";
	
	private static final String KEY_JOB_SHARE_DISK_INFO_DEVNAME = "DevName=";

	// arbitral disk
	private static final String KEY_JOB_SESION_ATBITRAL_DISK = "[Arbitral Disk]";

	private static final String KEY_JOB_ATBITRAL_DISK_FLAG = "Flag=";

	private static final String KEY_JOB_ATBITRAL_DISK_CHECK_TIMEOUT = "CheckTimeout=";

	private static final String KEY_JOB_ATBITRAL_DISK_NAME = "Name=";

	// connect

	private static final String KEY_CONN_FLAGS = "Flags=";

	private static final String KEY_CONN_NAME = "Name=";

	private static final String KEY_CONN_TARGET_HOST_INFO = "TargetHostInfo=";

	private static final String KEY_CONN_REPLICATE_MODE = "ReplicateMode=";

	private static final String KEY_CONN_SYNC_TIMEOUT = "SyncTimeout=";

	private static final String KEY_CONN_ASYNC_TIMEOUT = "AsyncTimeout=";

	private static final String KEY_CONN_TARGET_LOCK = "TargetLock=";

	private static final String KEY_CONN_DEL_ORPHAN = "DelOrphan=";
	/**
	 * This line, like DelOrphan, is written only when the matching RoseConst feature flag is on.
	 * The reader accepts it whenever it appears.
	 */
	private static final String KEY_CONN_IP_AUTO_SWITCH = "ConnIpAutoSwitch=";
	private static final String KEY_CONN_ORPHANED_FILE_PATH = "OrphanedPath=";

	// dataset rule
	private static final String KEY_DATASET_RULE_ID = "RuleId=";

	private static final String KEY_DATASET_RULE_INCLUDE = "Include=";

	private static final String KEY_DATASET_RULE_REC_SUB = "RecSub=";

	private static final String KEY_DATASET_RULE_VISIABLE = "Visiable=";

	private static final String KEY_DATASET_RULE_APP = "App=";

	private static final String KEY_DATASET_RULE_CAN_MAP_APP = "CanMapApp=";

	private static final String KEY_DATASET_RULE_PATH = "Path=";

	// dataset
	private static final String KEY_DATASET_ID = "Id=";

	/**
	 * The same text as the job's "Type=", but it is only tested inside readDataset, which the
	 * [Dataset] section calls.
	 */
	private static final String KEY_DATASET_TYPE = "Type=";

	private static final String KEY_DATASET_FLAG = "Flag=";

	private static final String KEY_DATASET_NAME = "Name=";

	private static final String KEY_DATASET_APP_INSTANCE = "AppInstance=";

	private static final String KEY_DATASET_RULE_CNT = "RuleCnt=";

	private static final String KEY_DATASET_SESION_RULE = "[Rules]";

	private static final String KEY_SESION_AGENT_CONTENT_LIST = "[AgentContentList]";

	private static final String KEY_SESION_AGENT_CONTENT = "[AgentContent]";

	/**
	 * The text "Path=" is shared with the dataset rule path key. The agent content reader and
	 * readDatasetRule are separate loops, so each sees only its own key.
	 */
	private static final String KEY_AGENT_CONTENT_PATH = "Path=";

	private static final String KEY_AGENT_CONTENT_CONTENT = "Content=";

	/**
	 * Set before writeFile, or replaced with a new object at the start of every readFile call. The
	 * write path dereferences it and its parts without null checks, so writeFile needs it set.
	 */
	private struct_app_service_object job = null;

	/**
	 * When null on write, the [Dataset] section is left out. readFile creates the object on the
	 * first [Dataset] it meets and otherwise reuses it, so fields missing from the section keep
	 * their earlier values.
	 */
	private struct_client_dataset dataset = null;

	/**
	 * Same rule as dataset. A null value skips [Connect] on write, and readFile creates the object
	 * only when it is absent.
	 */
	private StructNewConnection conn = null;

	/**
	 * Written inside [JobBase] as [AgentContentList]. readJob sets it to null first, so each
	 * parsed job gets its own list.
	 */
	private List<StructAgentContent> agentContentList = null;

	/**
	 * Only the first constructor sets out, and only the second sets input. An instance therefore
	 * supports only the write methods or only the read methods.
	 */
	private BufferedWriter out = null;

	private BufferedReader input = null;

	/**
	 * Optional, like dataset: null means no [SmartCheck] on write, and readFile creates it on
	 * demand.
	 */
	private struct_intelligent_sync_tech smartSyncTech = null;

	private struct_dif_verify difVerify = null;
	
	/**
	 * Used only by writeArbitralDisk to find the cluster host server whose arbitral group names
	 * are written.
	 */
	private int clusterHostId;

	/**
	 * The write-side constructor. The cluster host id is needed only when arbitral disk support is
	 * on.
	 */
	public JobStructConfig(BufferedWriter out,int clusterHostId) {
		this.clusterHostId = clusterHostId;
		this.out = out;
	}

	/**
	 * The read-side constructor. It leaves out null and clusterHostId at 0.
	 */
	public JobStructConfig(BufferedReader input) {
		this.input = input;
	}

	public void setJob(struct_app_service_object job) {
		this.job = job;
	}
	
	public void setIntelligentSyncTech(struct_intelligent_sync_tech smartSyncTech) {
		this.smartSyncTech = smartSyncTech;
	}
	
	public void setDataset(struct_client_dataset ds) {
		this.dataset = ds;
	}

	public void setConn(StructNewConnection conn) {
		this.conn = conn;
	}

	public struct_app_service_object getJob() {
		return this.job;
	}

	public struct_client_dataset getDataset() {
		return this.dataset;
	}

	public StructNewConnection getConn() {
		return this.conn;
	}

	public List<StructAgentContent> getAgentContentList() {
		return this.agentContentList;
	}

	public void setAgentContentList(List<StructAgentContent> agentContentList) {
		this.agentContentList = agentContentList;
	}
	
	/**
	 * Returns the object that setIntelligentSyncTech stored or that readSmartCheck filled, or null
	 * if neither happened.
	 */
	public struct_intelligent_sync_tech getSmartCheckTech() {
		return this.smartSyncTech ;
	}

	/**
	 * Both start as empty objects rather than null. writeAppendApp and writeFileAppendStatus can
	 * then run without a setter call, and readFileAppend can add to the list directly.
	 */
	private struct_append_application_list appList = new struct_append_application_list();
	private struct_append_application_status status = new struct_append_application_status();

	/**
	 * Keys for [SmartCheck] and, below, for [DifVerify]. Each is tested only inside its own
	 * reader.
	 */
	private static final String KEY_CONNECT_ID = "ConnectId=";
	private static final String KEY_ENABLE_SMART_CHECK = "Enable=";
	private static final String KEY_SMART_CHECK_FILE_TYPE = "FileType=";
	private static final String KEY_DIF_CHECK_CONNECT_ID = "DifCheck ConnectId=";
	private static final String KEY_ENABLE_DIF_CHECK = "Enable DifCheck=";

    public struct_append_application_list getAppList() {
		return appList;
	}
	
	public void setAppList(struct_append_application_list appList) {
		this.appList = appList;
	}
	
	public struct_append_application_status getAppStatusList(){
		return status;
	}
	
	public void setAppStatusList(struct_append_application_status appStatus){
		this.status = appStatus;
	}
	
	public struct_dif_verify getDifVerify() {
		return difVerify;
	}

	public void setDifVerify(struct_dif_verify difVerify) {
		this.difVerify = difVerify;
	}

	/**
	 * Indents by level with tabs and trims the text. Readers trim every line, so indentation has
	 * no meaning on read.
	 */
	private void writeLine(int level, String str) throws IOException {
		String tab = "\t";
		Object o = new Object();
		synchronized (o) {
			// One tab per level, so level 3 puts three tabs before the text.
			for (int i = 0; i < level; i++) {
				this.out.write(tab);
			}
			// Trimming drops any leading or trailing spaces of a value. For example, a name
			// written as "a " comes back as "a". The readers also trim each value.
			this.out.write(str.trim());
			out.newLine();
		}
	}

	/**
	 * Writes one job and its optional parts. [JobBase] is always written first. [Connect],
	 * [Dataset], [SmartCheck] and [DifVerify] appear only when their object is set. The append
	 * lists always close the file.
	 */
	public void writeFile(int osType) throws IOException {
		// The sections are written in a fixed order, although readFile accepts them in any order.
		writeJob(osType);

		if (null != this.conn) {
			writeConnect();
		}

		if (null != this.dataset) {
			writeDataset();
		}

		if (smartSyncTech != null){
			writeSmartCheck();
		}
		
		if (null != difVerify) {
			writeDifVerify();
		}

		// The append list and the status section are written even when both are empty, so their
		// markers are always present.
		writeAppendApp(osType);
		writeFileAppendStatus(this.status);
	}

	/**
	 * Reads sections in any order until end of input or the first line that opens no known
	 * section. A blank line also ends the loop, because an empty trimmed string matches no marker.
	 * Returns the number of lines consumed, counting each section's opening line here and the rest
	 * in the sub-reader.
	 */
	public int readFile(int osType) throws IOException {
		// The total includes every line handed to a sub-reader, including the closing markers
		// those readers consume.
		int readNum = 0;
		// Starts from a fresh job, so a second call on the same reader does not merge into the
		// earlier job.
		job = new struct_app_service_object();
		while (true) {
			String str = input.readLine();
			if (str == null){
				break;
			}
			str = str.trim();
			
			readNum++;
			if (str.startsWith(KEY_JOB_SESION_BASE)) {
				// readJob consumes everything up to and including the closing [JobBase] line.
				readNum += readJob(osType);
				continue;
			}
			if (str.startsWith(KEY_JOB_SESION_CONNECT)) {
				// An existing connection is reused, so its fields are overwritten only by keys
				// present in the section. readConnect always replaces the host node list.
				if (null == this.conn) {
					this.conn = new StructNewConnection();
				}
				// A ParseException from the connection reader is only printed, so reading goes on
				// with whatever fields were already set.
				try {
					readNum += readConnect();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_DATASET)) {
				if (null == this.dataset) {
					this.dataset = new struct_client_dataset();
				}
				readNum += readDataset();
				continue;
			}
			
			if(str.startsWith(KEY_JOB_SESION_SMART_CHECK)) {
				if (null == smartSyncTech) {
					smartSyncTech = new struct_intelligent_sync_tech();
				}
				readNum += readSmartCheck();
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_DIF_VERIFY)) {
				if (null == this.difVerify) {
					this.difVerify = new struct_dif_verify();
				}
				readNum += readDifVerify();
				continue;
			}
			
			if(str.startsWith(KEY_SESION_APPEND)) {
				// Applications are added to the current appList without clearing it first. A
				// second readFile on the same instance therefore adds to the earlier applications.
				readNum += readFileAppend(appList);
				continue;
			}
			
			if(str.startsWith(KEY_SESION_APPEND_STATUS)) {
				readNum += readFileAppendStatus(this.status);
				continue;
			}

			// stop at the first line that opens no known section
			break;
		}
		return readNum;
	}

	private void writeJob(int osType) throws IOException {
		writeLine(0, KEY_JOB_SESION_BASE);

		writeJobContent(osType);

		writeLine(0, KEY_JOB_SESION_BASE);
	}

	/**
	 * Writes the body of [JobBase]. Each sub-section is framed by the same marker line before and
	 * after it, and readJob toggles its state on that repeated marker. Any block added here needs
	 * the same framing and a matching branch in readJob.
	 */
	private void writeJobContent(int osType) throws IOException {
		// The job must be set; its base is dereferenced directly.
		StructResBase base = job.getBase();
		writeLine(1, KEY_JOB_TYPE + base.getType());
		writeLine(1, KEY_JOB_APP_TYPE + base.getResAppType());
		writeLine(1, KEY_JOB_SWITCH_BACK + base.IsSwitchBack());
		writeLine(1, KEY_JOB_ACTIVE_SERVER + base.getDefauluActiveServer());
		writeLine(1, KEY_JOB_GROUP_ID + base.getGroupID());
		// The same flag read back by readJob decides below whether [ResDataset] or [ResVolume] is
		// written.
		writeLine(1, KEY_JOB_USE_DATASET + base.isDataset());
		writeLine(1, KEY_JOB_NAME + base.getName());

		// The upgrade block is optional. When it is absent, readJob leaves the job's existing
		// upgrade object untouched.
		StructUpgrade upgrade = job.getUpgrade();
		if (null != upgrade) {
			writeUpgrade(upgrade);
		}

		StructResIp ip = job.getIp();
		if (null != ip) {
			writeResIp(ip, osType);
		}

		// The process resource is written only when the feature flag is on and osType is 0.
		// readJob accepts the block regardless.
		if (RoseConst.isSupportProcRes && 0 == osType) {
			writeProcessResource(1, KEY_JOB_SESION_PROC_RES, job.getProcRes());
		}
		
		// The agent block is always written, and it reads job.getAgent() without a null check.
		this.writeAgentData();

		if (base.isDataset()) {
			writeLine(1, KEY_JOB_SESION_RES_DATASET);
			// This local shadows the dataset field. It is the job's own resource dataset, not the
			// client dataset that writeDataset writes.
			StructResDataset dataset = job.getDataset();
			writeLine(2, KEY_JOB_RES_DATASET_VERIFY_BRING_IN + dataset.isVerifyBringIn());
			writeLine(2, KEY_JOB_RES_DATASET_VERIFY_TACK_OVER + dataset.isVerifyTakeOver());
			writeLine(2, KEY_JOB_RES_DATASET_SHUTDOWN_TAKE + dataset.isShutdownTake());
			writeLine(2, KEY_JOB_RES_DATASET_ERR_SWITCH + dataset.isErrorSwitch());
			writeLine(2, KEY_JOB_RES_DATASET_VERIFY_SHUTDOWN_TAKE_DATA_SAME + dataset.getShutdownTakeDataSame());
			writeLine(2, KEY_JOB_RES_DATASET_VERIFY_DATA_STRICT_SAME_TIME	+ dataset.getDataStrictSameTime());
			writeLine(2, KEY_JOB_RES_DATASET_VERIFY_DATA_STRICT_SAME_VALUE + dataset.getdwDataStrictSameValue());
			writeLine(2, KEY_JOB_RES_DATASET_SHUTDOWN_TAKETIME + dataset.getShutdownTakeTime());
			writeLine(2, KEY_JOB_RES_DATASET_SINGLE_START + dataset.isSingleStart());
			writeLine(2, KEY_JOB_RES_DATASET_SINGLE_START_TIME + dataset.getSingleStartTime());
			writeLine(2, KEY_JOB_RES_DATASET_CONFLICT_SERVER + dataset.isConflictSrvSmall());
			writeLine(2, KEY_JOB_RES_DATASET_SINGLE_START_CNN + dataset.isSingleStartCnn());
			// The "StartCnnFlag=" key carries the shutdown-take connection flag. readJob stores it
			// back with setShutdownTakeCnn, so the key name and the field differ but stay paired.
			writeLine(2, KEY_JOB_RES_DATASET_VERIFY_START_CNN_FLAG + dataset.isShutdownTakeCnn());
			writeLine(2, KEY_JOB_RES_DATASET_TAKEOVER_CNN + dataset.isTakeoverCnn());
			// A null name is written as the text "null", which readJob maps back to null.
			writeLine(2, KEY_JOB_RES_DATASET_CNN_NAME + dataset.getUsedConnName());			
			writeLine(1, KEY_JOB_SESION_RES_DATASET);
		} else {
			writeLine(1, KEY_JOB_SESION_RES_VOLUME);
			struct_res_volume volume = job.getVolume();
			// The count is written before the volumes, and exactly that many [ResVolumeVol] blocks
			// follow.
			writeLine(2, KEY_JOB_RES_VOLUME_COUNT + volume.getVolumeCount());
			writeLine(2, KEY_JOB_RES_VOLUME_LOCK + volume.getVolumeLock());

			for (int i = 0; i < volume.getVolumeCount(); i++) {
				struct_server_volume vol = volume.getVolumes()[i];
				writeLine(2, KEY_JOB_RES_VOLUME_SESION_VOL);
				writeLine(2, KEY_JOB_RES_VOLUME_VOL_SRV_CNT + vol.getServerCount());
				writeLine(2, KEY_JOB_RES_VOLUME_VOL_MOUNT_POINT + vol.getMountPoint());

				// The test j < getServerCount() holds on every pass, so each device gets a
				// trailing comma. Two devices give "a,b,", and readJob's split(",") turns that
				// back into two entries.
				String volDevs = "";
				for (int j = 0; j < vol.getServerCount(); j++) {
					volDevs += vol.getVolumeDevs()[j];
					if (j < vol.getServerCount()) {
						volDevs += ",";
					}
				}
				writeLine(2, KEY_JOB_RES_VOLUME_VOL_DEVS + volDevs);
				writeLine(2, KEY_JOB_RES_VOLUME_SESION_VOL);
			}
			writeLine(1, KEY_JOB_SESION_RES_VOLUME);
		}

		// Alias, file share and NT service blocks are written only for osType 0. Each is framed
		// here, and its body is written by its own helper.
		if (0 == osType) {
			writeLine(1, KEY_JOB_SESION_ALIAS);
			writeAlias();
			writeLine(1, KEY_JOB_SESION_ALIAS);

			writeLine(1, KEY_JOB_SESION_FILESHARE);
			writeFileShare();
			writeLine(1, KEY_JOB_SESION_FILESHARE);

			writeLine(1, KEY_JOB_SESION_NT_SERVICE);
			writeNTService();
			writeLine(1, KEY_JOB_SESION_NT_SERVICE);
		}

		// These disk sections depend on RoseConst feature flags on write. readJob reads them
		// whenever their markers appear.
		if (RoseConst.isSupportShareDisk) {
			writeLine(1, KEY_JOB_SESION_SHARE_DISK);
			writeShareDisk(osType);
			writeLine(1, KEY_JOB_SESION_SHARE_DISK);
		}

		if (RoseConst.isSupportArbitralDisk) {
			writeLine(1, KEY_JOB_SESION_ATBITRAL_DISK);
			writeArbitralDisk();
			writeLine(1, KEY_JOB_SESION_ATBITRAL_DISK);
		}

		// Agent contents come last inside [JobBase], just before the closing marker that writeJob
		// writes.
		writeAgentContents();
	}

	private void writeUpgrade(StructUpgrade upgrade) throws IOException {
		writeLine(1, KEY_JOB_SESION_UPGRADE);
		// readJob stores the sign only when the job already has an upgrade object.
		writeLine(2, KEY_JOB_UPGRADE_SIGN + upgrade.getSign());
		writeLine(1, KEY_JOB_SESION_UPGRADE);
	}

	private void writeResIp(StructResIp ip,int osType) throws IOException {
		writeLine(1, KEY_JOB_SESION_IP);
		// The group count is written for reference only. On read, the number of [JobIpGroup]
		// blocks is what counts.
		writeLine(2, KEY_JOB_IP_GROUP_CNT + ip.getIpGroupCount());

		writeLine(2, KEY_JOB_PROBE_MAX_LOST + ip.getThirdMaxLost());
		writeLine(2, KEY_JOB_PROBE_TIMEOUT + ip.getThirdTimeout());
		writeLine(2, KEY_JOB_NIC_ERROR_DELAY_TIME + ip.getNicErrorDelayTime());
		writeLine(2, KEY_JOB_PROBE_IP_LIST + ip.getThirdIpListStr());
		writeLine(2, KEY_JOB_PROBE_IP_FLAG + ip.getThirdFlag());
		// readJob splits this value on ";" when it is not empty.
		writeLine(2, KEY_JOB_ARP_IP_LIST + ip.getArpIpListString());

		String[] ipList,maskList;
		for (int i = 0; i < ip.getIpGroupCount(); i++) {
			writeLine(2, KEY_JOB_IP_SESION_GROUP);
			writeLine(3, KEY_JOB_IP_GROUP_IP_FLAG + ip.getGroupIpFlag(i));
			// The MAC text depends on osType, which is passed through to the IP object. Each
			// group's NIC names are taken at positions 0 and 1.
			writeLine(3, KEY_JOB_IP_GROUP_MAC + ip.getMacString(i, osType));
			writeLine(3, KEY_JOB_IP_GROUP_NIC1 + ip.getNicName(i, 0));
			writeLine(3, KEY_JOB_IP_GROUP_NIC2 + ip.getNicName(i, 1));
			
			// IpCnt is the number of addresses. Blocks are written only while both lists have
			// entries, so with more addresses than masks the count exceeds the blocks written.
			ipList = ip.getGroupIpString(i).split(",");
			maskList = ip.getGroupMaskString(i).split(",");
			writeLine(3, KEY_JOB_IP_GROUP_IP_CNT + ipList.length);

			for (int j = 0; j < ipList.length && j<maskList.length; j++) {
				writeLine(3, KEY_JOB_IP_GROUP_SESION_IP);
				writeLine(4, KEY_JOB_IP_GROUP_IP_ADDR_IP + ipList[j]);
				writeLine(4, KEY_JOB_IP_GROUP_IP_ADDR_MASK + maskList[j]);
				writeLine(3, KEY_JOB_IP_GROUP_SESION_IP);
			}
			writeLine(2, KEY_JOB_IP_SESION_GROUP);
		}
		writeLine(1, KEY_JOB_SESION_IP);
	}

	private void writeAgentContents() throws IOException {
		writeLine(1, KEY_SESION_AGENT_CONTENT_LIST);

		// The list section is written even when empty or null.
		if (null != agentContentList && !agentContentList.isEmpty()) {
			for (StructAgentContent agentContent : agentContentList) {
				writeLine(2, KEY_SESION_AGENT_CONTENT);
				writeLine(3, KEY_AGENT_CONTENT_PATH + agentContent.getPath());
				writeLine(3, KEY_AGENT_CONTENT_CONTENT + agentContent.getContent());
				writeLine(2, KEY_SESION_AGENT_CONTENT);
			}
		}
		writeLine(1, KEY_SESION_AGENT_CONTENT_LIST);
	}

	/**
	 * Shared by the job (level 1) and append applications (level 2). Nested parts are indented
	 * one, two and three levels deeper.
	 */
	private void writeProcessResource(int level, String app, StructProcRes procRes) throws IOException {
		// The app argument is the marker for the block, either [JobProcRes] for the job or
		// [ProcRes] for an append application. It is written again at the end to close the block.
		writeLine(level, app);
		int l = level + 1;
		int l1 = level + 2;
		int l2 = level + 3;

		writeLine(l, KEY_PROC_TCP + procRes.getTcpString());
		writeLine(l, KEY_PROC_UDP + procRes.getUdpString());
		writeLine(l, KEY_PROC_WAIT_TIME + procRes.getProcTimeout());
		// [ProcessList] frames the entries. Each [Process] entry is itself framed, and readers
		// toggle on both markers.
		writeLine(l, KEY_PROC_LIST);
		// getProcCount bounds the loop, and each entry is taken from the getProcList() array at
		// the same index.
		for (int i = 0; i < procRes.getProcCount(); i++) {
			writeLine(l1, KEY_SESSION_PROC);
			writeLine(l2, KEY_PROC_SCRIPT + procRes.getProcList()[i].getScript());
			writeLine(l2, KEY_PROC_FLAG + procRes.getProcList()[i].getScriptFlag());
			writeLine(l2, KEY_PROC_ACCOUNT + procRes.getProcList()[i].getAccount());
			writeLine(l2, KEY_PROC_SYSMON_NAME + procRes.getProcList()[i].getSysName());
			writeLine(l1, KEY_SESSION_PROC);
		}
		writeLine(l, KEY_PROC_LIST);
		writeLine(level, app);
	}

	private void writeAgentData() throws IOException {
		StructResAgent agent = job.getAgent();
		// The four helpers write flat keys under one [JobAgent] marker pair. readJob matches them
		// in any order.
		writeLine(1, KEY_JOB_SESION_AGENT);
		
		this.writeAgentStartScriptData(agent);
		
		this.writeAgentStopScriptData(agent);
		
		this.writeAgentAgentScriptData(agent);
		
		this.writeAgentOtherData(agent);
		
		writeLine(1, KEY_JOB_SESION_AGENT);
	}
	
	private void writeAgentStartScriptData(StructResAgent agent) throws IOException  {
		writeLine(2, KEY_JOB_AGENT_START_SCRIPT + agent.getStartScript());
		writeLine(2, KEY_JOB_AGENT_START_TIMEOUT + agent.getStartTimeOut());
		writeLine(2, KEY_JOB_AGENT_START_SCRIPT_FLAG + agent.getStartScriptFlag());
		writeLine(2, KEY_JOB_AGENT_START_SCRIPT_ACCOUNT + agent.getStartScriptAccount());		
	}
	
	private void writeAgentStopScriptData(StructResAgent agent) throws IOException  {
		writeLine(2, KEY_JOB_AGENT_STOP_SCRIPT + agent.getStopScript());
		writeLine(2, KEY_JOB_AGENT_STOP_TIMEOUT + agent.getStopTimeOut());
		writeLine(2, KEY_JOB_AGENT_STOP_SCRIPT_FLAG + agent.getStopScriptFlag());
		writeLine(2, KEY_JOB_AGENT_STOP_SCRIPT_ACCOUNT + agent.getStopScriptAccount());				
	}

	private void writeAgentAgentScriptData(StructResAgent agent) throws IOException  {
		writeLine(2, KEY_JOB_AGENT_AGENT_SCRIPT + agent.getAgentScript());
		writeLine(2, KEY_JOB_AGENT_AGENT_TIMEOUT + agent.getAgentTimeOut());
		writeLine(2, KEY_JOB_AGENT_AGENT_SCRIPT_FLAG + agent.getAgentScriptFlag());
		writeLine(2, KEY_JOB_AGENT_AGENT_SCRIPT_ACCOUNT + agent.getAgentScriptAccount());				
	}

	private void writeAgentOtherData(StructResAgent agent) throws IOException  {
		writeLine(2, KEY_JOB_AGENT_RESTART_CNT + agent.getRestartCount());
		writeLine(2, KEY_JOB_AGENT_RESTART_INTERVAL + agent.getRecoverTimeout());
		// Written as 1 or 0 and read back as non-zero for true.
		writeLine(2, KEY_JOB_AGENT_CLEAR_CURRENT_RESTART_TIME + (agent.isRestartReset() ? 1 : 0));
		writeLine(2, KEY_JOB_AGENT_RESTART_DELAY_TIME + agent.getRestartDelayTime());
		writeLine(2, KEY_JOB_AGENT_CHECK_INTERVAL + agent.getbAgentCheckInterval());
		// SID, user, install and license are written as plain strings; a null value becomes the
		// text "null".
		writeLine(2, KEY_JOB_AGENT_SID + agent.getSID());
		writeLine(2, KEY_JOB_AGENT_USER + agent.getUser());
		writeLine(2, KEY_JOB_AGENT_INSTALL + agent.getInstall());
		writeLine(2, KEY_JOB_AGENT_LICENSE + agent.getLicense());
	}

	/**
	 * State machine for one [JobBase] section. Every sub-section flag is checked before the
	 * top-level keys. While a flag is set, lines are routed only to that sub-section until its
	 * repeated marker clears the flag. A line with no "=" yields the whole line as value, since
	 * indexOf returns -1 and substring starts at 0.
	 */
	private int readJob(int osType) throws IOException {
		// Drops the agent content list so readAgentContents, which skips when a list already
		// exists, reads this job's list.
		clearOldData();
		int readNum = 0;
		String str = null;
		String value = null;
		// Base, IP, agent, dataset, volume and the other parts are filled in place on the job that
		// readFile just created.
		StructResBase base = job.getBase();
		boolean isJobUpgrade = false;
		StructUpgrade upgrade = job.getUpgrade();
		boolean isJobIp = false;
		boolean isProcRes = false;
		boolean isJobAgent = false;
		boolean isJobDataset = false;
		boolean isJobVolume = false;
		boolean isJobVolumeVol = false;
		// Counts closed [ResVolumeVol] blocks, so the first block fills volume 0 and the second
		// fills volume 1.
		int jobVolIndex = 0;
		int ipIndex = 0;
		boolean isJobIpGroup = false;
		boolean isJobIpGroupIp = false;

		// The address and mask arrays for the current IP group are set by IpCnt.
		String[] ips = null;
		String[] masks = null;
		// The group flag, NIC names and MAC are not reset between groups. A group that lacks one
		// of these keys reuses the value from the previous group.
		int ipGroupFlag = 0;
		String nicName1 ="";
		String nicName2 ="";
		String mac= "";
		// procList is non-null only between the two [ProcessList] markers, and proc only between
		// the two [Process] markers.
		List<StructProcData> procList = null;
		StructProcData proc = null;

		while (true) {
			str = input.readLine();
			if (str == null)
				break;
			str = str.trim();
			
			// The value is computed for every line, markers included. Branches that do not need it
			// simply ignore it.
			value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;

			// Inside [JobUpgrade] only Sign is taken; any other line except the closing marker is
			// ignored.
			if (isJobUpgrade && null != upgrade) {
				if (str.startsWith(KEY_JOB_UPGRADE_SIGN)) {
					upgrade.setSign(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_SESION_UPGRADE)) {
					isJobUpgrade = false;
				}
				continue;
			}

			// Three nesting levels are tested from the innermost out: an [Ip] block, then a
			// [JobIpGroup], then the [JobIp] body.
			if (isJobIp) {
				if (isJobIpGroup) {
					if (isJobIpGroupIp) {
						if (str.startsWith(KEY_JOB_IP_GROUP_IP_ADDR_IP)) {
							// ipIndex counts closed [Ip] blocks within the current group. More
							// [Ip] blocks than the IpCnt value given would index past the arrays.
							ips[ipIndex] = value;
							continue;
						}
						
						if (str.startsWith(KEY_JOB_IP_GROUP_IP_ADDR_MASK)) {
							masks[ipIndex] = value;
							continue;
						}
						
						if (str.startsWith(KEY_JOB_IP_GROUP_SESION_IP)) {
							isJobIpGroupIp = false;
							ipIndex++;
						}
						
						continue;
					}
					
					// An empty flag value leaves the previous group's flag in place.
					if (str.startsWith(KEY_JOB_IP_GROUP_IP_FLAG)) {
						if(!RoseString.isNull(value))
							ipGroupFlag = Integer.parseInt(value);
						
						continue;
					}
					
					if(str.startsWith(KEY_JOB_IP_GROUP_MAC)) {
						mac = value;
						continue;
					}
						
					if(str.startsWith(KEY_JOB_IP_GROUP_NIC1)) {
						nicName1 = value;
						continue;
					}
					if(str.startsWith(KEY_JOB_IP_GROUP_NIC2)) {
						nicName2 = value;
						continue;
					}

					// IpCnt must come before the group's [Ip] blocks. It allocates the address and
					// mask arrays and restarts the index at 0.
					if (str.startsWith(KEY_JOB_IP_GROUP_IP_CNT)) {
						// For example, IpCnt=2 allocates two slots. The two following [Ip] blocks
						// fill index 0 and then index 1, since each closing [Ip] advances ipIndex.
						int ipCnt = Integer.parseInt(value);

						ips = new String[ipCnt];
						masks =new String[ipCnt];
						
						ipIndex = 0;
						continue;
					}
					if (str.startsWith(KEY_JOB_IP_GROUP_SESION_IP)) {
						isJobIpGroupIp = true;
						continue;
					}
					// A group is handed to addActiveIp only when its closing marker is seen. The
					// arrays from the previous group stay in place if a later group has no IpCnt
					// line.
					if (str.startsWith(KEY_JOB_IP_SESION_GROUP)) {
						
						if (null != ips && null != masks) {
							job.getIp().addActiveIp(ips, masks, nicName1, nicName2, mac,ipGroupFlag,osType);
						}
						
						isJobIpGroup = false;
					}
					continue;
				}

				// The group count is not needed on read; the number of [JobIpGroup] blocks defines
				// it.
				if (str.startsWith(KEY_JOB_IP_GROUP_CNT)) {
					continue;
				}
				
				if (str.startsWith(KEY_JOB_PROBE_MAX_LOST)) {
					// Integer.parseInt throws NumberFormatException on an empty or non-numeric
					// value. That exception is unchecked, and neither this method nor readFile
					// catches it.
					job.getIp().setThirdMaxLost(Integer.parseInt(value.trim()));
					continue;
				}
				if (str.startsWith(KEY_JOB_PROBE_TIMEOUT)) {
					job.getIp().setThirdTimeout(Integer.parseInt(value.trim()));
					continue;
				}
				if(str.startsWith(KEY_JOB_NIC_ERROR_DELAY_TIME)) {
					job.getIp().setNicErrorDelayTime(Integer.parseInt(value.trim()));
					continue;
				}
				
				if (str.startsWith(KEY_JOB_PROBE_IP_FLAG)) {
					job.getIp().setThirdFlag(Integer.parseInt(value.trim()));
					continue;
				}
				
				if (str.startsWith(KEY_JOB_PROBE_IP_LIST)) {
					job.getIp().setThirdIpListStr(value.trim());
					continue;
				}
				
				if (str.startsWith(KEY_JOB_ARP_IP_LIST)) {
					// The ARP list is stored split on ";". An empty value leaves the current list
					// untouched.
					if(!RoseString.isNull(value))
						job.getIp().setArpIpList(value.trim().split(";"));
					continue;
				}


				// The closing [JobIp] returns to the top-level keys. Any group still open at that
				// point is not added.
				if (str.startsWith(KEY_JOB_SESION_IP)) {
					isJobIp = false;
					continue;
				}
				// Opens a group, so later lines go to the group branch until its closing marker.
				if (str.startsWith(KEY_JOB_IP_SESION_GROUP)) {
					isJobIpGroup = true;
				}

				continue;
			}
			
			// [JobProcRes]
			if (isProcRes) {
				// Port lists are parsed by StructProcRes.parseStr2Array. An empty value leaves the
				// current ports as they are.
				if (str.startsWith(KEY_PROC_TCP)) {
					if(!RoseString.isNull(value))
						job.getProcRes().setTcpPort(StructProcRes.parseStr2Array(value));
					continue;
				}

				if (str.startsWith(KEY_PROC_UDP)) {
					if(!RoseString.isNull(value))
						job.getProcRes().setUdpPort(StructProcRes.parseStr2Array(value));
					continue;
				}

				if (str.startsWith(KEY_PROC_WAIT_TIME)) {
					if(!RoseString.isNull(value))
						job.getProcRes().setProcTimeout(Integer.parseInt(value));
					continue;
				}

				// checked before KEY_SESSION_PROC, which is a prefix of it
				if (str.startsWith(KEY_PROC_LIST)) {
					// The first marker starts a fresh list. The second marker hands the list to
					// the job's process resource and drops the local, so a later list starts
					// empty.
					if (null == procList) {
						procList = new ArrayList<StructProcData>();
					} else {
						job.getProcRes().setProcList(procList);
						procList = null;
					}
					continue;
				}
				if (str.startsWith(KEY_SESSION_PROC)) {
					// The first [Process] marker opens an entry. The second adds it to the open
					// list, so entries must sit inside [ProcessList].
					if (null == proc) {
						proc = new StructProcData();
					} else {
						procList.add(proc);
						proc = null;
					}
					continue;
				}

				if (str.startsWith(KEY_PROC_SCRIPT)) {
					// Script, Flag, Account and SysMonName assume an entry is open between
					// [Process] markers.
					proc.setScript(value);
					continue;
				}

				if (str.startsWith(KEY_PROC_FLAG)) {
					proc.setScriptFlag(Integer.parseInt(value));
					continue;
				}

				if (str.startsWith(KEY_PROC_ACCOUNT)) {
					proc.setAccount(value);
					continue;
				}
				if (str.startsWith(KEY_PROC_SYSMON_NAME)) {
					proc.setSysName(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_SESION_PROC_RES)) {
					isProcRes = false;
				}
				continue;
			}
			// end ProcRes

			if (isJobAgent) {
				// Every agent key is stored directly on the job's agent object. The timeouts and
				// flags are parsed as int.
				if (str.startsWith(KEY_JOB_AGENT_START_SCRIPT)) {
					job.getAgent().setStartScript(value);
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_START_TIMEOUT)) {
					job.getAgent().setStartTimeOut(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_START_SCRIPT_FLAG)) {
					job.getAgent().setStartScriptFlag(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_START_SCRIPT_ACCOUNT)) {
					job.getAgent().setStartScriptAccount(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_STOP_SCRIPT)) {
					job.getAgent().setStopScript(value);
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_STOP_TIMEOUT)) {
					job.getAgent().setStopTimeOut(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_STOP_SCRIPT_FLAG)) {
					job.getAgent().setStopScriptFlag(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_STOP_SCRIPT_ACCOUNT)) {
					job.getAgent().setStopScriptAccount(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_AGENT_SCRIPT)) {
					job.getAgent().setAgentScript(value);
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_AGENT_TIMEOUT)) {
					job.getAgent().setAgentTimeOut(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_AGENT_SCRIPT_FLAG)) {
					job.getAgent().setAgentScriptFlag(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_AGENT_SCRIPT_ACCOUNT)) {
					job.getAgent().setAgentScriptAccount(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_RESTART_CNT)) {
					job.getAgent().setRestartCount(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_AGENT_RESTART_INTERVAL)) {
					job.getAgent().setRecoverTimeout(Integer.parseInt(value));
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_CLEAR_CURRENT_RESTART_TIME)) {
					job.getAgent().setRestartReset(Integer.parseInt(value) != 0);
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_RESTART_DELAY_TIME)) {
					job.getAgent().setRestartDelayTime(Integer.parseInt(value));
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_CHECK_INTERVAL)) {
					job.getAgent().setbAgentCheckInterval(Integer.parseInt(value));
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_SID)) {
					job.getAgent().setSID(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_USER)) {
					job.getAgent().setUser(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_INSTALL)) {
					job.getAgent().setInstall(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_AGENT_LICENSE)) {
					job.getAgent().setLicense(value);
					continue;
				}

				if (str.startsWith(KEY_JOB_SESION_AGENT)) {
					isJobAgent = false;
				}
				continue;
			}

			if (isJobDataset) {
				if (str.startsWith(KEY_JOB_RES_DATASET_VERIFY_BRING_IN)) {
					// Any value other than the exact text "false" reads as true, matching the
					// boolean text the writer emits.
					if (value.equals("false")) {
						job.getDataset().setVerifyBringIn(false);
					} else {
						job.getDataset().setVerifyBringIn(true);
					}
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_VERIFY_TACK_OVER)) {
					if (value.equals("false")) {
						job.getDataset().setVerifyTakeOver(false);
					} else {
						job.getDataset().setVerifyTakeOver(true);
					}
					continue;
				}

				if (str.startsWith(KEY_JOB_RES_DATASET_SHUTDOWN_TAKE)) {
					// These follow the same rule as above: only the exact text "false" clears the
					// flag.
					boolean isShutdownTake = !value.equals("false");
					job.getDataset().setShutdownTake(isShutdownTake);
					continue;
				}

				if (str.startsWith(KEY_JOB_RES_DATASET_ERR_SWITCH)) {
					boolean isErrSwitch = !value.equals("false");
					job.getDataset().setErrorSwitch(isErrSwitch);
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_VERIFY_SHUTDOWN_TAKE_DATA_SAME)) {
					// Byte.parseByte rejects values outside -128..127, so a value written from a
					// wider number fails here.
					job.getDataset().setShutdownTakeDataSame(Byte.parseByte(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_VERIFY_DATA_STRICT_SAME_TIME)) {
					job.getDataset().setDataStrictSameTime(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_VERIFY_DATA_STRICT_SAME_VALUE)) {
					job.getDataset().setdwDataStrictSameValue(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_SHUTDOWN_TAKETIME)) {
					job.getDataset().setShutdownTakeTime(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_SINGLE_START)) {
					// These fields use Boolean.parseBoolean instead, which gives true only for
					// "true" in any letter case. Here an unexpected value reads as false, unlike
					// the flags above.
					job.getDataset().setSingleStart(Boolean.parseBoolean(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_SINGLE_START_TIME)) {
					job.getDataset().setSingleStartTime(Integer.parseInt(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_CONFLICT_SERVER)) {
					job.getDataset().setSingleStartConflictServers(Boolean.parseBoolean(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_SINGLE_START_CNN)) {
					job.getDataset().setSingleStartCnn(Boolean.parseBoolean(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_VERIFY_START_CNN_FLAG)) {
					job.getDataset().setShutdownTakeCnn(Boolean.parseBoolean(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_TAKEOVER_CNN)) {
					job.getDataset().setTakeoverCnn(Boolean.parseBoolean(value));
					continue;
				}
				if (str.startsWith(KEY_JOB_RES_DATASET_CNN_NAME)) {
					// The literal text "null" is what string concatenation writes for a null name,
					// so it is mapped back to null.
					if (value.equals("null")) {
						job.getDataset().setUsedConnName(null);
						continue;
					}
					job.getDataset().setUsedConnName(value);
					continue;
				}
				
				if (str.startsWith(KEY_JOB_SESION_RES_DATASET)) {
					isJobDataset = false;
				}
				continue;
			}

			if (isJobVolume) {
				// Per-volume keys are tested first. When none match, the line falls through to the
				// outer volume keys instead of being skipped.
				if (isJobVolumeVol) {
					if (str.startsWith(KEY_JOB_RES_VOLUME_VOL_SRV_CNT)) {
						// The server count is set on the volume at jobVolIndex in the array
						// returned by getVolumes().
						job.getVolume().getVolumes()[jobVolIndex].setServerCount(Integer.parseInt(value));
					} else if (str.startsWith(KEY_JOB_RES_VOLUME_VOL_MOUNT_POINT)) {
						job.getVolume().getVolumes()[jobVolIndex].setMountPoint(value);
					} else if (str.startsWith(KEY_JOB_RES_VOLUME_VOL_DEVS)) {
						// For example, "a,b," becomes two device names, because split drops the
						// trailing empty piece.
						job.getVolume().getVolumes()[jobVolIndex].setVolumeDevs(value.split(","));
					} else if (str.startsWith(KEY_JOB_RES_VOLUME_SESION_VOL)) {
						isJobVolumeVol = false;
						jobVolIndex++;
						continue;
					}
				}

				// Reached for lines inside [ResVolume] but outside a volume block, and for
				// per-volume lines that matched no volume key.
				if (str.startsWith(KEY_JOB_RES_VOLUME_COUNT)) {
					job.getVolume().setVolumeCount(Integer.parseInt(value));
				} else if (str.startsWith(KEY_JOB_RES_VOLUME_LOCK)) {
					job.getVolume().setVolumeLock(Integer.parseInt(value));
				} else if (str.startsWith(KEY_JOB_RES_VOLUME_SESION_VOL)) {
					isJobVolumeVol = true;
				} else if (str.startsWith(KEY_JOB_SESION_RES_VOLUME)) {
					isJobVolume = false;
				}
				continue;
			}

			// The top-level base keys are reached only when no sub-section flag is set. A "Name="
			// inside [JobAgent] or another block is therefore never taken as the job name.
			if (str.startsWith(KEY_JOB_TYPE)) {
				base.setType(Integer.parseInt(value));
				continue;
			}
			if (str.startsWith(KEY_JOB_APP_TYPE)) {
				base.setResAppType(Integer.parseInt(value));
				continue;
			}
			if (str.startsWith(KEY_JOB_SWITCH_BACK)) {
				// As with the dataset flags, only "false" gives 0; anything else sets switch-back
				// to 1.
				if (value.equals("false")) {
					base.setSwitchBack(0);
				} else {
					base.setSwitchBack(1);
				}
				continue;
			}
			if (str.startsWith(KEY_JOB_ACTIVE_SERVER)) {
				base.setDefaultActiveServer(Integer.parseInt(value));
				continue;
			}

			if (str.startsWith(KEY_JOB_GROUP_ID)) {
				base.setGroupId(Integer.parseInt(value));
				continue;
			}

			if (str.startsWith(KEY_JOB_USE_DATASET)) {
				if (value.equals("false")) {
					base.setUseDataset(false);
				} else {
					base.setUseDataset(true);
				}
				continue;
			}

			if (str.startsWith(KEY_JOB_NAME)) {
				base.setName(value);
				continue;
			}
			// Opening markers only set a flag. The lines that follow are routed by the flag tests
			// above.
			if (str.startsWith(KEY_JOB_SESION_UPGRADE)) {
				isJobUpgrade = true;
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_IP)) {
				isJobIp = true;
				continue;
			}
			
			if (str.startsWith(KEY_JOB_SESION_PROC_RES)) {
				isProcRes = true;
				continue;
			}
			
			if (str.startsWith(KEY_JOB_SESION_AGENT)) {
				isJobAgent = true;
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_RES_DATASET)) {
				isJobDataset = true;
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_RES_VOLUME)) {
				isJobVolume = true;
				continue;
			}

			// These sections have their own readers, which consume lines up to and including their
			// closing marker and return the count.
			if (str.startsWith(KEY_JOB_SESION_ALIAS)) {
				readNum += readAlias();
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_FILESHARE)) {
				readNum += readFileShare();
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_NT_SERVICE)) {
				readNum += readNTService();
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_SHARE_DISK)) {
				readNum += readShareDisk();
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_ATBITRAL_DISK)) {
				readNum += read_Arbitral_disk();
				continue;
			}

			if (str.startsWith(KEY_SESION_AGENT_CONTENT_LIST)) {
				readNum += readAgentContents();
				continue;
			}

			// The repeated [JobBase] marker ends the job. Lines matching nothing else before it
			// are ignored.
			if (str.startsWith(KEY_JOB_SESION_BASE)) {
				break;
			}
		}
		return readNum;
	}

	private void clearOldData() {
		// Only the agent content list is cleared. All other job parts are filled in place.
		agentContentList = null;
	}

	/**
	 * Reads [JobAlias] until its repeated marker; the opening marker was consumed by the caller.
	 */
	private int readAlias() throws IOException {
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str==null){
				break;
			}
			str = str.trim();
			
			// With no "=", indexOf gives -1, so the whole trimmed line becomes the value.
			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_JOB_ALIAS_NAME)) {
				job.getAlias().setAliasName(value);
				continue;
			}
			if (str.startsWith(KEY_JOB_SESION_ALIAS)) {
				break;
			}
		}
		return readNum;
	}

	private void writeAlias() throws IOException {
		StructResAlias alias = job.getAlias();
		String name = alias.getAliasName();
		// A null alias is written as an empty value rather than the text "null".
		writeLine(2, KEY_JOB_ALIAS_NAME + (name == null ? "" : name));
	}

	private int readFileShare() throws IOException {
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str == null){
				break;
			}
			str = str.trim();
			
			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_JOB_FILESHARE_PATH)) {
				// The whole value, in the ";"-separated pair form that writeFileShare produces, is
				// passed as one string.
				job.getFileShare().setFileShare(value);
				continue;
			}
			if (str.startsWith(KEY_JOB_SESION_FILESHARE)) {
				break;
			}
		}
		return readNum;
	}

	/**
	 * File shares are written as a flat list of pairs, each element followed by ";". For example,
	 * two shares give "a;b;c;d;". An empty list writes an empty value.
	 */
	private void writeFileShare() throws IOException {
		StructResFileShare fileshare = job.getFileShare();
		String fsStr = "";
		Vector<struct_two_string> fsList = fileshare.getFileSharedVec();
		if (fsList != null && fsList.size() > 0) {
			struct_two_string ts;
			for (int i = 0; i < fsList.size(); i++) {
				ts = fsList.get(i);
				// Each entry adds both strings, so one share "a" and "b" gives "a;b;".
				fsStr += ts.string1 + ";" + ts.string2 + ";";
			}
		}

		// fsStr is never null here, so an empty list writes an empty value.
		writeLine(2, KEY_JOB_FILESHARE_PATH + (fsStr == null ? "" : fsStr));
	}

	/**
	 * Collects one [JobNtService] block into locals and builds the service only on its closing
	 * marker. The locals are not reset between blocks, so a key missing from a later block keeps
	 * the previous block's value. NtServiceCnt is ignored; the blocks define the count.
	 */
	private int readNTService() throws IOException {
		int readNum = 0;
		// True between the two [JobNtService] markers of one service.
		boolean isJobNtService = false;
		// Defaults for the first service. Later services inherit earlier values for any key they
		// lack.
		int stopTimeout = 0;
		int startTimeout = 0;
		int order = 0;
		int flag = 0;
		String ntName = "";
		String sysMonitorName ="";
		while (true) {
			String str = input.readLine();
			if (str == null){
				break;
			}
			str = str.trim();
			
			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (isJobNtService) {
				if (str.startsWith(KEY_JOB_NT_SERVICE_START_TIME)) {
					startTimeout = Integer.parseInt(value);
					continue;
				}
				if (str.startsWith(KEY_JOB_NT_SERVICE_STOP_TIME)) {
					stopTimeout = Integer.parseInt(value);
					continue;
				}
				if (str.startsWith(KEY_JOB_NT_SERVICE_NAME)) {
					ntName = value;
					continue;
				}
				
				if (str.startsWith(KEY_JOB_NT_SERVICE_MON_NAME)) {
					sysMonitorName = value;
					continue;
				}	
				
				if (str.startsWith(KEY_JOB_NT_SERVICE_START_FLAG)) {
					flag = Integer.parseInt(value);
					continue;
				}
				
				if (str.startsWith(KEY_JOB_NT_SERVICE_PRIORITY)) {
					order = Integer.parseInt(value);
					continue;
				}
				
				// The second marker closes the block and builds the service.
				if (str.startsWith(KEY_JOB_NT_SERVICE_SESION_NT)) {
					isJobNtService = false;
					
					StructNtService nt = new StructNtService();
					nt.setName(ntName);
					nt.setMonitorName(sysMonitorName);
					// The narrowing casts keep only the low 16 and 8 bits. For example, a start
					// timeout of 70000 is stored as 4464.
					nt.setStartTime((short)startTimeout);
					nt.setStopTime((short)stopTimeout);
					nt.setFlag((byte) flag);
					nt.setOrder((byte)order);
					job.getNTService().addNtService(nt);
				}
				continue;
			}

			if (str.startsWith(KEY_JOB_NT_SERVICE_CNT)) {
				continue;
			}
			if (str.startsWith(KEY_JOB_NT_SERVICE_SESION_NT)) {
				isJobNtService = true;
				continue;
			}
			// The closing [JobNT] ends the reader. A service block that is still open at that
			// point is dropped.
			if (str.startsWith(KEY_JOB_SESION_NT_SERVICE)) {
				break;
			}
		}
		return readNum;
	}

	private void writeNTService() throws IOException {
		StructResNTService ntservice = job.getNTService();
		// Written for reference; readNTService skips it and counts services by their blocks.
		writeLine(2, KEY_JOB_NT_SERVICE_CNT + ntservice.getServiceCount());
		// One [JobNtService] block per service, holding all six fields at level 3.
		for (StructNtService nt : ntservice.getNtServices()) {
			writeLine(2, KEY_JOB_NT_SERVICE_SESION_NT);
			writeLine(3, KEY_JOB_NT_SERVICE_START_TIME + nt.getStartTime());
			writeLine(3, KEY_JOB_NT_SERVICE_STOP_TIME + nt.getStopTime());
			writeLine(3, KEY_JOB_NT_SERVICE_NAME + nt.getName());
			writeLine(3, KEY_JOB_NT_SERVICE_MON_NAME + nt.getMonitorName());
			writeLine(3, KEY_JOB_NT_SERVICE_START_FLAG + nt.getFlag());
			writeLine(3, KEY_JOB_NT_SERVICE_PRIORITY + nt.getOrder());
			writeLine(2, KEY_JOB_NT_SERVICE_SESION_NT);
		}
	}

	/**
	 * One [Data] block is written per disk, in list order, after the shutdown wait time.
	 */
	private void writeShareDisk(int osType) throws IOException {
		struct_res_disk disk = job.getDiskRes();
		// The wait time comes before the disk blocks. readShareDisk accepts it anywhere in the
		// section.
		writeLine(2, KEY_JOB_SHARE_DISK_SHUTDOWN_TAKE_WAIT_TIME + disk.getShudownTakeWaitTime());
		for (int i = 0; i < disk.getDiskList().size(); i++) {
			writeLine(2, KEY_JOB_SESION_SHARE_DISK_INFO);
			writeShareDiskData(disk.getDiskList().get(i), osType);
			writeLine(2, KEY_JOB_SESION_SHARE_DISK_INFO);
		}
	}

	/**
	 * Only group ids are held by the job, but names are written, looked up from the cluster host's
	 * arbitral list. Each matched name gets a trailing ";". With no groups only the check timeout
	 * is written.
	 */
	private void writeArbitralDisk() throws IOException {
		// Collects the matched group names with a trailing ";" after each.
		String name =new String();
		 StructResArbitral disk = job.getArbitral();
		writeLine(2, KEY_JOB_ATBITRAL_DISK_CHECK_TIMEOUT + disk.getCheckTimeout());
		// Flag and names are written only when the job has groups.
		if (job.getArbitral().getGroupCount() > 0) {
			writeLine(2, KEY_JOB_ATBITRAL_DISK_FLAG + disk.getFlag());
			
			int[] idList = disk.getGroupIdList();
			// The host server is looked up by the id given to the writing constructor; the reading
			// constructor leaves it 0.
			ClusterHostServer server = RoseSys.getCluHostServer(clusterHostId);
			// The outer loop follows the server's group list and the inner loop follows the job's
			// ids. Names therefore come out in server order. For example, server groups g1 (id 3)
			// and g2 (id 5) with job ids {5, 3} give "g1;g2;".
			for(int j = 0;j<server.getArbitralDiskList().getGroupCount();j++){
				for(int i = 0;i<idList.length;i++){
					if(idList[i] == server.getArbitralDiskList().getGroupDisk().get(j).getGroupId()){
						name+=server.getArbitralDiskList().getGroupDisk().get(j).getGroupName()+";";
					}
				}
			}			
			writeLine(2, KEY_JOB_ATBITRAL_DISK_NAME + name);	
		}

	}
	
	/**
	 * osType 0 writes disk numbers and ids plus hardware lock and mount point count. Other types
	 * write only the mount point and device names. readShareDiskData accepts both shapes.
	 */
	private void writeShareDiskData(struct_res_disk_data data, int osType) throws IOException {
		// These three keys are written for every osType.
		writeLine(3, KEY_JOB_SHARE_DISK_INFO_DISK_FLAG + data.getDiskFlag());
		writeLine(3, KEY_JOB_SHARE_DISK_INFO_FS_CHECK_TYPE + data.getFsCheckType());
		writeLine(3, KEY_JOB_SHARE_DISK_INFO_CHECK_TIMEOUT + data.getCheckTimeout());
		
		if (0 == osType) {
			writeLine(3, KEY_JOB_SHARE_DISK_INFO_HARDWARE_LOCK + data.getHardLock());
			writeLine(3, KEY_JOB_SHARE_DISK_INFO_MOUNT_POINT_CNT + data.getMountPointCnt());
			// Both osType branches write the mount point, so readShareDiskData always finds it.
			writeLine(3, KEY_JOB_SHARE_DISK_INFO_MOUNT_POINT + data.getMountPoint());
		}else{
			writeLine(3, KEY_JOB_SHARE_DISK_INFO_MOUNT_POINT + data.getMountPoint());
		}		

		// The [Active] marker pair wraps the active disk's fields. readShareDiskData stores DiskNo
		// and diskId when the second marker appears.
		writeLine(3, KEY_JOB_SESION_SHARE_DISK_INFO_ACTIVE);
		
		if (0 == osType) {
			writeLine(4, KEY_JOB_SHARE_DISK_INFO_DISK_NO + data.getActiveDiskNo());
			writeLine(4, KEY_JOB_SHARE_DISK_INFO_DISK_ID + data.getActiveDiskIdStr());
		} else {
			// Non-zero osType describes the disk by device name alone.
			writeLine(4, KEY_JOB_SHARE_DISK_INFO_DEVNAME +data.getActiveDevName());
		}
		
		writeLine(3, KEY_JOB_SESION_SHARE_DISK_INFO_ACTIVE);
		writeLine(3, KEY_JOB_SESION_SHARE_DISK_INFO_STANDBY);
	
		
		if (0 == osType) {
			writeLine(4, KEY_JOB_SHARE_DISK_INFO_DISK_NO + data.getStandbyDiskNo());
			writeLine(4, KEY_JOB_SHARE_DISK_INFO_DISK_ID + data.getStandbyDiskIdStr());
		} else {
			writeLine(4, KEY_JOB_SHARE_DISK_INFO_DEVNAME + data.getStandbyDevName());
		}
		
		
		writeLine(3, KEY_JOB_SESION_SHARE_DISK_INFO_STANDBY);
	}

	private int readShareDisk() throws IOException {
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str== null){
				break;
			}
			str = str.trim();
			
			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_JOB_SHARE_DISK_SHUTDOWN_TAKE_WAIT_TIME)) {
				// Parsed as int. A non-numeric value throws and ends the read.
				job.getDiskRes().setShutdownTakeWaitTime(Integer.parseInt(value.trim()));
				continue;
			}

			// Each [Data] block is read by readShareDiskData, which also consumes its closing
			// marker, and the disk is added afterwards.
			if (str.startsWith(KEY_JOB_SESION_SHARE_DISK_INFO)) {
				struct_res_disk_data data = new struct_res_disk_data();
				readNum += readShareDiskData(data);
				job.getDiskRes().addDisk(data);
				continue;
			}

			// The closing [Share Disk] ends the section. Each [Data] block has already been added
			// by then.
			if (str.startsWith(KEY_JOB_SESION_SHARE_DISK)) {
				break;
			}
		}
		return readNum;
	}

	/**
	 * Group names are split on ";", which drops trailing empty pieces. "a;b;" adds two names and
	 * sets the count to 2. An empty value still yields one empty name.
	 */
	private int read_Arbitral_disk() throws IOException {
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str== null){
				break;
			}
			str = str.trim();
			
			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_JOB_ATBITRAL_DISK_FLAG)) {
				// Flag and check timeout are parsed as int.
				job.getArbitral().setFlag(Integer.parseInt(value.trim()));
				continue;
			}

			if (str.startsWith(KEY_JOB_ATBITRAL_DISK_CHECK_TIMEOUT)) {
				job.getArbitral().setCheckTimeout(Integer.parseInt(value.trim()));
				continue;
			}

			if(str.startsWith(KEY_JOB_ATBITRAL_DISK_NAME)){
				// Each piece is added as a group name, and the count is set to the number of
				// pieces.
				String[] str1 = value.trim().split(";");
				int count = 0;
				for(int i =0;i<str1.length;i++){
					job.getArbitral().addGroupName(str1[i]);
					count++;
				}
				job.getArbitral().setGroupCount(count);
				
				continue;
			}
			
			if (str.startsWith(KEY_JOB_SESION_ATBITRAL_DISK)) {
				break;
			}
		}
		return readNum;
	}

	/**
	 * Returns 0 without reading when a list is already held, leaving the section's lines to the
	 * caller. readJob clears the list first so each job reads its own.
	 */
	private int readAgentContents() throws IOException {
		int readNum = 0;
		if (null != this.agentContentList) {
			return 0;
		}
		agentContentList = new ArrayList<StructAgentContent>();

		StructAgentContent agentContent = null;
		String str = null;
		while (true) {
			str = input.readLine();

			if (null == str) {
				break;
			}

			// Counted before trimming, so the closing list marker is included in the total.
			readNum++;
			str = str.trim();
			
			// The same marker opens and closes each entry. An entry is added only on its closing
			// marker, and Path/Content lines assume an entry is open.
			if (str.startsWith(KEY_SESION_AGENT_CONTENT)) {

				if (null == agentContent) {
					agentContent = new StructAgentContent();
				} else {
					agentContentList.add(agentContent);
					agentContent = null;
				}
				continue;
			}

			if (str.startsWith(KEY_AGENT_CONTENT_PATH)) {
				// The value is everything after the first "=", so content that contains "=" keeps
				// its later "=" characters.
				agentContent.setPath(str.substring(str.indexOf("=") + 1).trim());
				continue;
			}

			if (str.startsWith(KEY_AGENT_CONTENT_CONTENT)) {
				agentContent.setContent(str.substring(str.indexOf("=") + 1).trim());
				continue;
			}

			// The closing list marker ends the read. An entry still open at that point is not
			// added.
			if (str.startsWith(KEY_SESION_AGENT_CONTENT_LIST)) {
				break;
			}
		}
		return readNum;
	}

	/**
	 * [Active] and [Standby] each toggle on their repeated marker. DiskNo and diskId apply to
	 * whichever block is open and are stored together when it closes. DevName is stored at once.
	 */
	private int readShareDiskData(struct_res_disk_data data) throws IOException {
		int readNum = 0;
		boolean activeBegin = false;
		boolean standbyBegin = false;
		// If a block holds no DiskNo or diskId, the disk is stored with number 0 and an empty id.
		int activeDiskNo = 0;
		String activeDiskId = new String();
		int standbyDiskNo = 0;
		String standbyDiskId = new String();
		while (true) {
			String str = input.readLine();
			if (str == null){
				break;
			}
			str = str.trim();
			
			String value = str.substring(str.indexOf("=") + 1).trim();

			readNum++;
			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_DISK_FLAG)) {
				data.setDiskFlag(Integer.parseInt(value.trim()));
				continue;
			}

			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_FS_CHECK_TYPE)) {
				data.setFsCheckType(Integer.parseInt(value.trim()));
				continue;
			}

			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_CHECK_TIMEOUT)) {
				data.setCheckTimeout(Integer.parseInt(value.trim()));
				continue;
			}
			
			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_HARDWARE_LOCK)) {
				data.setHardLock(Integer.parseInt(value.trim()));
				continue;
			}
			
			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_MOUNT_POINT_CNT)) {
				data.setMountPointCnt(Integer.parseInt(value.trim()));
				continue;
			}
			
			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_MOUNT_POINT)) {
				data.setMountPoint(value.trim());
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_SHARE_DISK_INFO_ACTIVE)) {
				if (activeBegin) {
					activeBegin = false;
					data.setActiveDisk(activeDiskNo, activeDiskId);
				} else {
					activeBegin = true;
				}
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_SHARE_DISK_INFO_STANDBY)) {
				if (standbyBegin) {
					standbyBegin = false;
					data.setStandbyDisk(standbyDiskNo, standbyDiskId);
				} else {
					standbyBegin = true;
				}
				continue;
			}

			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_DISK_NO)) {
				// DiskNo and diskId lines outside both blocks are ignored.
				if (activeBegin) {
					activeDiskNo = Integer.parseInt(value.trim());
				} else if (standbyBegin) {
					standbyDiskNo = Integer.parseInt(value.trim());
				}
				continue;
			}

			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_DISK_ID)) {
				if (activeBegin) {
					activeDiskId = value.trim();
				} else if (standbyBegin) {
					standbyDiskId = value.trim();
				}
				continue;
			}
			
			if (str.startsWith(KEY_JOB_SHARE_DISK_INFO_DEVNAME)) {
				if (activeBegin) {
					// A device name is stored as soon as it is read, unlike DiskNo and diskId,
					// which wait for the closing marker.
					data.setActiveDevName(value.trim());
				} else if (standbyBegin) {
					data.setStandbyDevName(value.trim());
				}
				continue;
			}
			
			// The closing [Data] marker ends this disk. readShareDisk then adds the data object.
			if (str.startsWith(KEY_JOB_SESION_SHARE_DISK_INFO)) {
				break;
			}
		}
		return readNum;
	}

	/**
	 * Host nodes are written one line each as "id,name", in list order.
	 */
	private void writeConnect() throws IOException {
		writeLine(0, KEY_JOB_SESION_CONNECT);
		// The connection flags and name come first. Then one TargetHostInfo line follows per host
		// node.
		writeLine(1, KEY_CONN_FLAGS + this.conn.getConnectFlags());
		writeLine(1, KEY_CONN_NAME + this.conn.getConnectionName());
		ArrayList<struct_host_node> arrayHostNode = this.conn.getHostNodeList().getHostNodeList();
		for (struct_host_node hostNode : arrayHostNode) {
			// For example, id 3 and name nodeA are written as "3,nodeA".
			String hostNodeInfo = hostNode.getTargetHostIdIn() + "," + hostNode.getTargetName();
			writeLine(1, KEY_CONN_TARGET_HOST_INFO + hostNodeInfo);
		}
		writeLine(1, KEY_CONN_REPLICATE_MODE + this.conn.getReplicationMode());
		writeLine(1, KEY_CONN_SYNC_TIMEOUT + this.conn.getSyncTimeout());
		writeLine(1, KEY_CONN_ASYNC_TIMEOUT + this.conn.getAsyncTimeout());
		writeLine(1, KEY_CONN_TARGET_LOCK + this.conn.getTargetLockState());

		if (RoseConst.isSupportSyncDelOrpan) {
			// Written as the text "true" or "false". readConnect accepts only the exact text
			// "true" as enabled.
			writeLine(1, KEY_CONN_DEL_ORPHAN + (this.conn.isFunDelOrphan() ? "true" : "false"));
		}

		if (RoseConst.isSupportMultiConnect) {
			writeLine(1, KEY_CONN_IP_AUTO_SWITCH + (this.conn.isConnIpAutoSwitch() ? "true" : "false"));
		}

		String path = this.conn.getOrphanedFileMoveTo();
		// A null path is written as an empty value.
		writeLine(1, KEY_CONN_ORPHANED_FILE_PATH + (path == null ? "" : path));

		writeLine(0, KEY_JOB_SESION_CONNECT);
	}

	/**
	 * Builds a new host node list from the TargetHostInfo lines and replaces the connection's list
	 * only after the closing marker or end of input.
	 */
	private int readConnect() throws IOException, ParseException {
		// This is a fresh list, so host nodes from an earlier read are not kept.
		struct_host_node_list hostNodeList = new struct_host_node_list();
		
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str == null){
				break;
			}
			str = str.trim();
			
			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_CONN_FLAGS)) {
				this.conn.setConnectFlags(Integer.parseInt(value));
				continue;
			}
			if (str.startsWith(KEY_CONN_NAME)) {
				this.conn.setConnectionName(value);
				continue;
			}
			if (str.startsWith(KEY_CONN_TARGET_HOST_INFO)) {
				// Each TargetHostInfo line adds one node, in file order.
				parseHostNodeInfo(value, hostNodeList);
				continue;
			}
			if (str.startsWith(KEY_CONN_REPLICATE_MODE)) {
				this.conn.setReplicationMode(Integer.parseInt(value));
				continue;
			}
			if (str.startsWith(KEY_CONN_SYNC_TIMEOUT)) {
				this.conn.setSyncTimeout(Integer.parseInt(value));
				continue;
			}
			if (str.startsWith(KEY_CONN_ASYNC_TIMEOUT)) {
				this.conn.setAsyncTimeout(Integer.parseInt(value));
				continue;
			}
			if (str.startsWith(KEY_CONN_TARGET_LOCK)) {
				this.conn.setTargetLock(Integer.parseInt(value));
				continue;
			}
			// Only the exact text "true" enables these flags, unlike the job flags which treat
			// anything but "false" as true.
			if (str.startsWith(KEY_CONN_DEL_ORPHAN)) {
				boolean isTrue = RoseString.isEqual("true", value);
				this.conn.setFunDelOrphan(isTrue);
				continue;
			}

			if (str.startsWith(KEY_CONN_IP_AUTO_SWITCH)) {
				boolean isTrue = RoseString.isEqual("true", value);
				this.conn.setConnIpAutoSwitch(isTrue);
				continue;
			}

			if (str.startsWith(KEY_CONN_ORPHANED_FILE_PATH)) {
				this.conn.setOrphanedFileMoveTo(value);
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_CONNECT)) {
				break;
			}
		}
		
		// Runs after the closing marker or at end of input. If a parse throws first, the list is
		// not set, because the exception leaves the loop.
		this.conn.setHostNodeList(hostNodeList);
		
		return readNum;
	}

	/**
	 * Expects "id,name". The name is the second comma field, so a name containing a comma is cut
	 * at that comma, and a value without a comma fails on the index.
	 */
	private void parseHostNodeInfo(String hostNodeInfo, struct_host_node_list hostNodeList) {
		
		struct_host_node hostNode = new struct_host_node();

		// For "3,nodeA" this gives id "3" and name "nodeA".
		String[] infoList = hostNodeInfo.split(",");

		// The id is stored as the string field taken from the line.
		hostNode.setTargetHostIdIn(infoList[0]);
		hostNode.setTargetName(infoList[1]);

		hostNodeList.addHostNode(hostNode);
	}

	private void writeDataset() throws IOException {
		writeLine(0, KEY_JOB_SESION_DATASET);
		writeLine(1, KEY_DATASET_ID + this.dataset.getDatasetID());
		writeLine(1, KEY_DATASET_TYPE + this.dataset.getDsType());
		writeLine(1, KEY_DATASET_FLAG + this.dataset.getDataFlag());

		writeLine(1, KEY_DATASET_NAME + this.dataset.getDatasetName());
		// The application instance name comes from the dataset's app info object, which is read
		// without a null check.
		writeLine(1, KEY_DATASET_APP_INSTANCE + this.dataset.getAppInfo().getInstanceName());

		Vector ruleList = this.dataset.getDRVector();

		// The rule count is written for reference; readDataset skips it.
		writeLine(1, KEY_DATASET_RULE_CNT + ruleList.size());

		struct_dataset_rule rule = null;
		for (int i = 0; i < ruleList.size(); i++) {
			rule = (struct_dataset_rule) ruleList.get(i);
			// Each rule is framed by [Rules] at level 1, and its fields are written at level 2.
			writeLine(1, KEY_DATASET_SESION_RULE);
			writeDatasetRule(rule);
			writeLine(1, KEY_DATASET_SESION_RULE);
		}
		writeLine(0, KEY_JOB_SESION_DATASET);
	}

	/**
	 * Rules are collected in order and the vector is set again after each one. RuleCnt is ignored
	 * on read.
	 */
	private int readDataset() throws IOException {
		// A fresh vector, so rules from an earlier read are replaced once the first rule is read.
		Vector ruleList = new Vector();
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str == null){
				break;
			}
			str = str.trim();
			
			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_DATASET_ID)) {
				this.dataset.setDatasetID(Integer.parseInt(value));
				continue;
			}

			if (str.startsWith(KEY_DATASET_TYPE)) {
				// The type is narrowed to short after parsing as int, so out-of-range values wrap
				// instead of failing.
				this.dataset.setDsType((short) Integer.parseInt(value));
				// For example, 70000 becomes 4464.
				continue;
			}

			if (str.startsWith(KEY_DATASET_FLAG)) {
				this.dataset.setDataFlag(Integer.parseInt(value));
				continue;
			}

			if (str.startsWith(KEY_DATASET_NAME)) {
				this.dataset.setDatasetName(value);
				continue;
			}

			if (str.startsWith(KEY_DATASET_APP_INSTANCE)) {
				this.dataset.getAppInfo().setInstanceName(value);
				continue;
			}

			if (str.startsWith(KEY_DATASET_RULE_CNT)) {
				continue;
			}

			// readDatasetRule consumes the rule's lines and its closing [Rules] marker.
			if (str.startsWith(KEY_DATASET_SESION_RULE)) {
				struct_dataset_rule rule = new struct_dataset_rule();
				readNum += readDatasetRule(rule);
				ruleList.add(rule);
				// The vector is set again after every rule. If reading stops partway, the dataset
				// still holds every rule read so far.
				this.dataset.setDRVector(ruleList);
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_DATASET)) {
				break;
			}
		}
		return readNum;
	}
	
	/**
	 * Enable is written as 1 or 0, and readSmartCheck treats any non-zero number as enabled.
	 */
	private void writeSmartCheck() throws IOException {
		writeLine(0, KEY_JOB_SESION_SMART_CHECK);
		// The connection id is read back with Short.parseShort.
		writeLine(1, KEY_CONNECT_ID + smartSyncTech.getCnnId());
		writeLine(1, KEY_ENABLE_SMART_CHECK + (smartSyncTech.isEnable() ? 1 : 0));

		// The file type text is written as given and read back unchanged.
		writeLine(1, KEY_SMART_CHECK_FILE_TYPE + smartSyncTech.getFileTypeStr());
		
		writeLine(0, KEY_JOB_SESION_SMART_CHECK);
	}
	
	private int readSmartCheck() throws IOException {
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str == null) {
				break;
			}
			str = str.trim();

			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_CONNECT_ID)) {
				// Short.parseShort accepts only -32768..32767. A larger id throws
				// NumberFormatException.
				this.smartSyncTech.setCnnId(Short.parseShort(value));
				continue;
			}
			
			if (str.startsWith(KEY_SMART_CHECK_FILE_TYPE)) {
				this.smartSyncTech.setFileTypeStr(value);
				continue;
			}

			if (str.startsWith(KEY_ENABLE_SMART_CHECK)) {				
				// For example, "1" or "2" enables the check and "0" disables it.
				this.smartSyncTech.setEnable(Integer.parseInt(value) != 0);
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_SMART_CHECK)) {
				break;
			}
		}
		
		return readNum;
	}
	
	private void writeDifVerify() throws IOException {
		writeLine(0, KEY_JOB_SESION_DIF_VERIFY);
		
		writeLine(1, KEY_DIF_CHECK_CONNECT_ID + difVerify.getCnnId());
		// Written as 1 or 0. readDifVerify treats any non-zero value as used.
		writeLine(1, KEY_ENABLE_DIF_CHECK + (difVerify.isUsed() ? 1 : 0));

		writeLine(0, KEY_JOB_SESION_DIF_VERIFY);
	}

	/**
	 * Uses its own key names with a space, "DifCheck ConnectId=" and "Enable DifCheck=", so they
	 * do not collide with the [SmartCheck] keys.
	 */
	private int readDifVerify() throws IOException {
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str == null) {
				break;
			}
			str = str.trim();

			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_DIF_CHECK_CONNECT_ID)) {
				// Parsed as short, with the same -32768..32767 range as the smart check id.
				this.difVerify.setCnnId(Short.parseShort(value));
				continue;
			}

			if (str.startsWith(KEY_ENABLE_DIF_CHECK)) {				
				this.difVerify.setIsUsed(Integer.parseInt(value) != 0);
				continue;
			}

			if (str.startsWith(KEY_JOB_SESION_DIF_VERIFY)) {
				break;
			}
		}
		
		return readNum;
	}

	private void writeDatasetRule(struct_dataset_rule rule) throws IOException {
		// The rule id is read directly from the public ruleId field.
		writeLine(2, KEY_DATASET_RULE_ID + rule.ruleId);
		// The five flags are written as boolean text. readDatasetRule treats anything but "false"
		// as true.
		writeLine(2, KEY_DATASET_RULE_INCLUDE + rule.isInclude());
		writeLine(2, KEY_DATASET_RULE_REC_SUB + rule.isRecsub());
		writeLine(2, KEY_DATASET_RULE_VISIABLE + rule.isVisiable());
		writeLine(2, KEY_DATASET_RULE_APP + rule.isApp());
		writeLine(2, KEY_DATASET_RULE_CAN_MAP_APP + rule.isCanMapApp());
		writeLine(2, KEY_DATASET_RULE_PATH + rule.getPath());

	}

	private int readDatasetRule(struct_dataset_rule rule) throws IOException {
		int readNum = 0;
		while (true) {
			String str = input.readLine();
			if (str == null){
				break;
			}
			str = str.trim();
			
			String value = str.substring(str.indexOf("=") + 1).trim();
			readNum++;
			if (str.startsWith(KEY_DATASET_RULE_ID)) {
				// The rule id is truncated to its low 8 bits.
				rule.ruleId = (byte) Integer.parseInt(value);
				continue;
			}

			if (str.startsWith(KEY_DATASET_RULE_INCLUDE)) {
				// Only the exact text "false" clears a rule flag.
				if (value.equals("false")) {
					rule.setInclude(false);
				} else {
					rule.setInclude(true);
				}
				continue;
			}

			if (str.startsWith(KEY_DATASET_RULE_REC_SUB)) {
				if (value.equals("false")) {
					rule.setRecsub(false);
				} else {
					rule.setRecsub(true);
				}
				continue;
			}

			if (str.startsWith(KEY_DATASET_RULE_VISIABLE)) {
				if (value.equals("false")) {
					rule.setVisiable(false);
				} else {
					rule.setVisiable(true);
				}
				continue;
			}

			if (str.startsWith(KEY_DATASET_RULE_APP)) {
				if (value.equals("false")) {
					rule.setApp(false);
				} else {
					rule.setApp(true);
				}
				continue;
			}

			if (str.startsWith(KEY_DATASET_RULE_CAN_MAP_APP)) {
				if (value.equals("false")) {
					rule.setMapAppFlag(false);
				} else {
					rule.setMapAppFlag(true);
				}
				continue;
			}

			if (str.startsWith(KEY_DATASET_RULE_PATH)) {
				rule.setPath(value);
				continue;
			}

			// The closing [Rules] marker ends this rule and returns control to readDataset.
			if (str.startsWith(KEY_DATASET_SESION_RULE)) {
				break;
			}

		}
		return readNum;
	}
	
	// for Append application 
	private final String KEY_APPEND_SESION_PROC_RES = "[ProcRes]";
	public static final String KEY_SESION_APPEND = "[Append application]";
	public static final String KEY_APPEND_SESION_APPEND = "[Application]";
	public static final String KEY_APPEND_NAME = "name=";
	public static final String KEY_APPEND_SESION_SCRIPT = "[Script]";
	/**
	 * Several append keys, such as StartScript=, share their text with the job agent keys. They
	 * are tested only in readFileAppend, so there is no collision.
	 */
	public static final String KEY_APPEND_START_SCRIPT = "StartScript="; 
	/**
	 * The timeout keys use an Append prefix, which keeps them apart from the job agent keys of
	 * similar meaning.
	 */
	public static final String KEY_APPEND_START_TIMEOUT = "AppendStartTimeout=";
	public static final String KEY_APPEND_START_SCRIPT_FLAG = "StartScriptFlag=";
	public static final String KEY_APPEND_START_SCRIPT_ACCOUNT = "StartScriptAccount=";
	public static final String KEY_APPEND_STOP_SCRIPT = "StopScript=";
	public static final String KEY_APPEND_STOP_TIMEOUT = "AppendStopTimeout=";
	public static final String KEY_APPEND_STOP_SCRIPT_FLAG = "StopScriptFlag=";
	public static final String KEY_APPEND_STOP_SCRIPT_ACCOUNT = "StopScriptAccount=";
	public static final String KEY_APPEND_AGENT_SCRIPT = "AgentScript=";
	public static final String KEY_APPEND_AGENT_TIMEOUT = "AgentTimeout=";
	public static final String KEY_APPEND_AGENT_SCRIPT_FLAG = "AgentScriptFlag=";
	public static final String KEY_APPEND_AGENT_SCRIPT_ACCOUNT = "AgentScriptAccount=";
	public static final String KEY_APPEND_INTERVAL = "Interval=";
	public static final String KEY_APPEND_RESTART_COUNT = "RestartCount=";
	public static final String KEY_APPEND_SESION_NT_SERVICE = "[NTService]";
	public static final String KEY_APPEND_SERVICE = "Service=";
	public static final String KEY_APPEND_NT_START_TIMEOUT = "AppendNTStartTimeout=";
	public static final String KEY_APPEND_NT_STOP_TIMEOUT= "AppendNTStopTimeout=";
	public static final String KEY_APPEND_NT_STOP_PRIORITY= "Priority=";
	public static final String KEY_APPEND_NT_MONITOR_NAME = "ResMonName=" ;
	public static final String KEY_APPEND_NT_SERVICE_START_FLAG = "StartFlag=";
	public static final String KEY_APPEND_APP_FLAG = "AppFlag="; 
	public static final String KEY_APPEND_APP_ORDER = "AppOrder=";

	//Write append application
	public void writeFileAppend(struct_append_application app,int osType) throws IOException{
		// Each application is framed by [Application] at level 1 inside the level 0 [Append
		// application] section.
		writeLine(1, KEY_APPEND_SESION_APPEND);
		writeLine(2, KEY_APPEND_NAME + app.getAppendName());
		writeAppendAppUserDefineData(app.getUserdef());
		writeAppendAppNTServiceData(app);
		// The process resource follows the same rule as for the job: the feature flag must be on
		// and osType must be 0.
		if(RoseConst.isSupportProcRes && 0 == osType)
			writeProcessResource(2, KEY_APPEND_SESION_PROC_RES, app.getProcRes());
		// Flag and order are read back with Byte.valueOf, so they must fit in -128..127.
		writeLine(2, KEY_APPEND_APP_FLAG + app.getBase().getFlag());
		writeLine(2,KEY_APPEND_APP_ORDER + app.getBase().getOrder());
		writeLine(1, KEY_APPEND_SESION_APPEND);
	}
	
	private void writeAppendAppUserDefineData(struct_append_userdef userDefineData) throws IOException {
		// All user-defined script fields share one [Script] marker pair. readFileAppend ignores
		// the marker and matches the keys.
		writeLine(2, KEY_APPEND_SESION_SCRIPT);
		this.writeAppendAppStartScriptData(userDefineData);
		this.writeAppendAppStopScriptData(userDefineData);
		this.writeAppendAppAgentScriptData(userDefineData);
		this.writeAppendAppOtherData(userDefineData);
		writeLine(2, KEY_APPEND_SESION_SCRIPT);
	}
	
	private void writeAppendAppNTServiceData(struct_append_application app) throws IOException {
		// Nothing is written when there are no services, so [NTService] is absent.
		if(app.getNtService().getServiceCount() <= 0){
			return;
		}
		
		// One [NTService] block per service. readFileAppend builds each service on its closing
		// marker.
		for (StructNtService nt : app.getNtService().getNtServices()) {
			writeLine(2, KEY_APPEND_SESION_NT_SERVICE);
			writeLine(3, KEY_APPEND_SERVICE + nt.getName());
			writeLine(3, KEY_APPEND_NT_START_TIMEOUT + nt.getStartTime());
			writeLine(3, KEY_APPEND_NT_STOP_TIMEOUT + nt.getStopTime());
			writeLine(3, KEY_APPEND_NT_SERVICE_START_FLAG + nt.getFlag());
			writeLine(3, KEY_APPEND_NT_STOP_PRIORITY + nt.getOrder());
			writeLine(3,KEY_APPEND_NT_MONITOR_NAME + nt.getMonitorName());
			writeLine(2, KEY_APPEND_SESION_NT_SERVICE);
		}
	}
	
	private void writeAppendAppStartScriptData(struct_append_userdef userDefineData) throws IOException {
		writeLine(3, KEY_APPEND_START_SCRIPT + userDefineData.getStartScript());
		writeLine(3, KEY_APPEND_START_TIMEOUT + userDefineData.getStartTimeout());
		writeLine(3, KEY_APPEND_START_SCRIPT_FLAG + userDefineData.getStartScriptFlag());
		writeLine(3, KEY_APPEND_START_SCRIPT_ACCOUNT + userDefineData.getStartScriptAccount());
	}
	
	private void writeAppendAppStopScriptData(struct_append_userdef userDefineData) throws IOException {
		writeLine(3, KEY_APPEND_STOP_SCRIPT + userDefineData.getStopScript());
		writeLine(3, KEY_APPEND_STOP_TIMEOUT + userDefineData.getStopTimeout());
		writeLine(3, KEY_APPEND_STOP_SCRIPT_FLAG + userDefineData.getStopScriptFlag());
		writeLine(3, KEY_APPEND_STOP_SCRIPT_ACCOUNT + userDefineData.getStopScriptAccount());
	}
	
	private void writeAppendAppAgentScriptData(struct_append_userdef userDefineData) throws IOException {
		writeLine(3, KEY_APPEND_AGENT_SCRIPT + userDefineData.getAgentScript());
		writeLine(3, KEY_APPEND_AGENT_TIMEOUT + userDefineData.getAgentTimeout());
		writeLine(3, KEY_APPEND_AGENT_SCRIPT_FLAG + userDefineData.getAgentScriptFlag());
		writeLine(3, KEY_APPEND_AGENT_SCRIPT_ACCOUNT + userDefineData.getAgentScriptAccount());
	}

	private void writeAppendAppOtherData(struct_append_userdef userDefineData) throws IOException {
		// The check interval is written under the key "Interval=".
		writeLine(3, KEY_APPEND_INTERVAL + userDefineData.getCheckInterval());
	}
	
	/**
	 * Reads one [Append application] section whose opening line was already consumed. It reads
	 * until the closing marker with no end-of-input check, so the section must be closed. The
	 * checks are independent ifs, so a line may match more than one.
	 */
	public int readFileAppend(struct_append_application_list list) throws IOException{
		int readNum = 0;
		String value = null;
		
		// True while no [NTService] block is open. Each [NTService] marker flips it.
		boolean endService = true;
		struct_append_application app = null;
		
		
		String ntName = "";
		String sysMonitorName = "";
		int startTimeOut = 0;
		int stopTimeOut = 0;
		int order = 0;
		int flag = 0;

		// Same roles as in readJob: procList is open between [ProcessList] markers, and proc
		// between [Process] markers.
		List<StructProcData> procList = null;
		StructProcData proc = null;
		
		while(true){
			// A line with surrounding spaces still matches once it is trimmed here.
			value = input.readLine().trim();
			readNum++;
			
			
			// An application object exists only after its name= line, so name= must precede the
			// other keys of each [Application] block.
			if(value.startsWith(KEY_APPEND_NAME)){
				// Each name= line starts a new application object. Keys that follow update this
				// object until the next [Application] marker adds it.
				app = new struct_append_application();
				app.setAppendName(value.substring(KEY_APPEND_NAME.length()).trim());
			}
			
			// Each key value is taken after the key's length rather than after the first "=".
			if(value.startsWith(KEY_APPEND_START_SCRIPT)){
				app.getUserdef().setStartScript(value.substring(KEY_APPEND_START_SCRIPT.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_START_TIMEOUT)){
				app.getUserdef().setStartTimeout(Integer.parseInt(value.substring(KEY_APPEND_START_TIMEOUT.length()).trim()));
			}
			
			if(value.startsWith(KEY_APPEND_START_SCRIPT_FLAG)){
				app.getUserdef().setStartScriptFlag(Integer.parseInt(value.substring(KEY_APPEND_START_SCRIPT_FLAG.length()).trim()));
			}
			
			if(value.startsWith(KEY_APPEND_START_SCRIPT_ACCOUNT)){
				app.getUserdef().setStartScriptAccount(value.substring(KEY_APPEND_START_SCRIPT_ACCOUNT.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_STOP_SCRIPT)){
				app.getUserdef().setStopScript(value.substring(KEY_APPEND_STOP_SCRIPT.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_STOP_TIMEOUT)){
				app.getUserdef().setStopTimeout(Integer.parseInt(value.substring(KEY_APPEND_STOP_TIMEOUT.length()).trim()));
			}
			
			if(value.startsWith(KEY_APPEND_STOP_SCRIPT_FLAG)){
				app.getUserdef().setStopScriptFlag(Integer.parseInt(value.substring(KEY_APPEND_STOP_SCRIPT_FLAG.length()).trim()));
			}
			
			if(value.startsWith(KEY_APPEND_STOP_SCRIPT_ACCOUNT)){
				app.getUserdef().setStopScriptAccount(value.substring(KEY_APPEND_STOP_SCRIPT_ACCOUNT.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_AGENT_SCRIPT)){
				app.getUserdef().setAgentScript(value.substring(KEY_APPEND_AGENT_SCRIPT.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_AGENT_TIMEOUT)){
				app.getUserdef().setAgentTimeout(Integer.parseInt(value.substring(KEY_APPEND_AGENT_TIMEOUT.length()).trim()));
			}
			
			if(value.startsWith(KEY_APPEND_AGENT_SCRIPT_FLAG)){
				app.getUserdef().setAgentScriptFlag(Integer.parseInt(value.substring(KEY_APPEND_AGENT_SCRIPT_FLAG.length()).trim()));
			}
			
			if(value.startsWith(KEY_APPEND_AGENT_SCRIPT_ACCOUNT)){
				app.getUserdef().setAgentScriptAccount(value.substring(KEY_APPEND_AGENT_SCRIPT_ACCOUNT.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_INTERVAL)){
				app.getUserdef().setCheckInterval(Integer.parseInt(value.substring(KEY_APPEND_INTERVAL.length()).trim()));
			}
			
			// [NTService] alternates open and close. The service is built on the close from the
			// most recent values, which carry over between services.
			if(value.startsWith(KEY_APPEND_SESION_NT_SERVICE)){
				if(endService){
					endService = false;
				}else{
					endService = true;
					StructNtService nt = new StructNtService();
					nt.setName(ntName);
					nt.setStartTime((short)startTimeOut);
					nt.setStopTime((short)stopTimeOut);
					nt.setFlag((byte) flag);
					nt.setOrder((byte)order);
					nt.setMonitorName(sysMonitorName);
					app.getNtService().addNtService(nt);
				}
			}
			
			// The closing [ProcRes] drops the process list. The second [ProcessList] marker hands
			// that list to the app without clearing it. At the opening [ProcRes], procList is
			// still null, so the line falls through.
			if (value.startsWith(KEY_APPEND_SESION_PROC_RES)) {
				if (null != procList) {
					procList = null;
					continue;
				}
			}
			
			
			// In these branches value is replaced by the text after the key, so the independent
			// checks that follow test that remainder instead of the whole line.
			if (value.startsWith(KEY_PROC_TCP)) {
				value = value.substring(KEY_PROC_TCP.length()).trim();
				if(!RoseString.isNull(value))
					app.getProcRes().setTcpPort(StructProcRes.parseStr2Array(value));
			} else if (value.startsWith(KEY_PROC_UDP)) {
				value = value.substring(KEY_PROC_UDP.length()).trim();
				if(!RoseString.isNull(value))
					app.getProcRes().setUdpPort(StructProcRes.parseStr2Array(value));
			} else if (value.startsWith(KEY_PROC_WAIT_TIME)) {
				value = value.substring(KEY_PROC_WAIT_TIME.length()).trim();
				if(!RoseString.isNull(value))
					app.getProcRes().setProcTimeout(Integer.parseInt(value));
			} else if (value.startsWith(KEY_PROC_LIST)) {
				// The first [ProcessList] starts a list, and the second hands it to the
				// application's process resource.
				if (null == procList) {
					procList = new ArrayList<StructProcData>();
				}else {
					app.getProcRes().setProcList(procList);
				}
			} else if (value.startsWith(KEY_SESSION_PROC)) {
				// The first [Process] marker opens an entry, and the second adds it to procList.
				if (null == proc) {
					proc = new StructProcData();
				} else {
					procList.add(proc);
					proc = null;
				}
			} else if (value.startsWith(KEY_PROC_SCRIPT)) {
				value = value.substring(KEY_PROC_SCRIPT.length()).trim();
				if (!RoseString.isNull(value))
					proc.setScript(value);
			} else if (value.startsWith(KEY_PROC_FLAG)) {
				value = value.substring(KEY_PROC_FLAG.length()).trim();
				if (!RoseString.isNull(value))
					proc.setScriptFlag(Integer.parseInt(value));
			} else if (value.startsWith(KEY_PROC_ACCOUNT)) {
				value = value.substring(KEY_PROC_ACCOUNT.length()).trim();
				if (!RoseString.isNull(value))
					proc.setAccount(value);
			} else if (value.startsWith(KEY_PROC_SYSMON_NAME)) {
				value = value.substring(KEY_PROC_SYSMON_NAME.length()).trim();
				if (!RoseString.isNull(value))
					proc.setSysName(value);
			}
			
			// The NT service fields are kept in locals until the closing [NTService] builds the
			// service.
			if (value.startsWith(KEY_APPEND_SERVICE)) {
				ntName = value.substring(KEY_APPEND_SERVICE.length()).trim();
			}

			if (value.startsWith(KEY_APPEND_NT_MONITOR_NAME)) {
				sysMonitorName = value.substring(KEY_APPEND_NT_MONITOR_NAME.length()).trim();
			}
			
			if (value.startsWith(KEY_APPEND_NT_START_TIMEOUT)) {
				startTimeOut = Integer.parseInt(value.substring(KEY_APPEND_NT_START_TIMEOUT.length()).trim());
			}
			
			if (value.startsWith(KEY_APPEND_NT_STOP_TIMEOUT)) {
				stopTimeOut = Integer.parseInt(value.substring(KEY_APPEND_NT_STOP_TIMEOUT.length()).trim());
			}
			
			if (value.startsWith(KEY_APPEND_NT_STOP_PRIORITY)) {
				order = Integer.parseInt(value.substring(KEY_APPEND_NT_STOP_PRIORITY.length()).trim());
			}
			
			if (value.startsWith(KEY_APPEND_NT_SERVICE_START_FLAG)) {
				flag = Integer.parseInt(value.substring(KEY_APPEND_NT_SERVICE_START_FLAG.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_APP_FLAG)){
				// Byte.valueOf rejects values outside -128..127.
				app.getBase().setFlag(Byte.valueOf(value.substring(KEY_APPEND_APP_FLAG.length()).trim()));
			}
			
			if(value.startsWith(KEY_APPEND_APP_ORDER)){
				app.getBase().setOrder(Byte.valueOf(value.substring(KEY_APPEND_APP_ORDER.length()).trim()));
			}
			
			// The application is added on whichever [Application] marker follows its name, which
			// in written files is the closing one.
			if(value.startsWith(KEY_APPEND_SESION_APPEND)){
				if(app != null){
					list.addAppend(app);
					app = null;
				}
			}
			
			// The closing [Append application] ends the read. The returned count includes this
			// line.
			if(value.startsWith(KEY_SESION_APPEND)){
				return readNum;
			}
		}
	}

	/**
	 * Always writes the section, even when there are no applications, so the reader finds its pair
	 * of markers.
	 */
	private void writeAppendApp(int osType) throws IOException {
		writeLine(0, KEY_SESION_APPEND);
		// Applications are written in list order.
		for(int j = 0; j<this.appList.getAppendList().size();j++){
			this.writeFileAppend(this.appList.getAppendList().get(j),osType);
		}
		writeLine(0, KEY_SESION_APPEND);
	}
	
	public static final String KEY_SESION_APPEND_STATUS = "[AppendStatus]";
	public static final String KEY_APPEND_JOB_NAME = "JobName=";
	public static final String KEY_SESION_APPEND_STATUS_STATE = "[State]";
	public static final String KEY_APPEND_STATUS_NAME = "AppendName=";
	public static final String KEY_APPEND_STATUS_STATUS = "Appendstatus=";
	/**
	 * Writes the job name, then one [State] block per append entry, in index order.
	 */
	public void writeFileAppendStatus(struct_append_application_status status) throws IOException{
		writeLine(0, KEY_SESION_APPEND_STATUS);
		// The job name is written even when there are no append entries.
		writeLine(1, KEY_APPEND_JOB_NAME + status.getJobName());
		for(int i = 0;i<status.getAppendCount();i++){
			writeLine(1,KEY_SESION_APPEND_STATUS_STATE);
			// Each [State] block pairs the name and the status at the same index.
			writeLine(2,KEY_APPEND_STATUS_NAME + status.getAppendName(i));
			writeLine(2,KEY_APPEND_STATUS_STATUS + status.getAppendStatus(i));
			writeLine(1,KEY_SESION_APPEND_STATUS_STATE);
		}
		writeLine(0, KEY_SESION_APPEND_STATUS);
	}
	
	/**
	 * Reads until the closing [AppendStatus] marker, passing each name and status to the status
	 * object as it is read. There is no end-of-input check, so the section must be closed.
	 */
	public int readFileAppendStatus(struct_append_application_status status) throws IOException{
		int readNum = 0;
		String value = null;
		while(true){
			value = input.readLine().trim();
			readNum++;
			if(value.startsWith(KEY_APPEND_JOB_NAME)){
				// The job name is passed to the status object as soon as it is read.
				status.setJobName(value.substring(KEY_APPEND_JOB_NAME.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_STATUS_NAME)){
				// [State] markers are not tracked. Each name and status is passed on in the order
				// it appears, so pairing relies on that order.
				status.setAppendName(value.substring(KEY_APPEND_STATUS_NAME.length()).trim());
			}
			
			if(value.startsWith(KEY_APPEND_STATUS_STATUS)){
				// Integer.valueOf throws NumberFormatException on a non-numeric status, and
				// nothing here catches it.
				status.setAppendStatus(Integer.valueOf(value.substring(KEY_APPEND_STATUS_STATUS.length()).trim()));
			}
			
			// The closing [AppendStatus] line ends the read and is included in the count.
			if(value.startsWith(KEY_SESION_APPEND_STATUS)){
				return readNum;
			}
		}

	}
}
