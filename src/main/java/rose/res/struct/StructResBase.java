/*
 * Models one cluster resource: its common settings, hook scripts and run-as accounts, the ids of
 * resources it depends on, an optional extended agent block, and one type-specific data object
 * chosen by resType. It is stored in two formats: a fixed binary record read and written through
 * RseInputStream/RseOutputStream, and named attributes read and written through
 * ConfigFileInput/ConfigFileOutput. In both formats the common part comes first and the
 * type-specific part last, dispatched on resType. Most setters also OR a bit into modFlag or
 * mExtendModFlag to record which fields changed, and those two words travel at the head of the
 * binary record. The class can also convert to and from StructResBase_v2, clone itself and compare
 * itself field by field with another instance.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;
import java.util.zip.DataFormatException;

import rose.base.ResHost;
import rose.res.custom.goldwind.wizard.application.ResPanelApplicationTypeForJinFengV2;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Implements the binary record contract of ResAbstractStruct and the attribute contract of
 * ConfigFileObject. The two formats do not carry the same fields: the modify-flag words and the
 * length fields appear only in the binary record, while the config form rebuilds the lengths
 * through the setters.
 */
public class StructResBase extends ResAbstractStruct implements ConfigFileObject {

	// flags for distributed resource
	public final static int DISTRIBUTE_RES_FLAG = 0x0001;

	/**
	 * These three bits live together in the distributedRes byte and are tested independently by
	 * isDistributedRes, isDistributedResStop and isDistributedResStdDelayStart, so one byte can
	 * hold any mix of them.
	 */
	public final static int DISTRIBUTE_RES_FLAG_STOP_OFFLINE = 0x0002;

	public final static int DISTRIBUTE_RES_FLAG_DELAY_STB_START = 0x04;		//standby启动时延时

	// "0" no
	// "1" yes - will not take any action on the primary when the resource
	// fails
	// "2" yes - error - but do NOT restart resource on the secondary when it
	// fails
	public final static int ONLY_MONITOR_TYPE_NO = 0;

	/**
	 * This class does not read these values; it handles onlyMonitoring as two separate bits (0x01
	 * in setOnlyMonitoring, 0x02 in setMonitorErrorNoStart). The value 1 matches bit 0x01 set
	 * alone and 2 matches bit 0x02 set alone.
	 */
	public final static int ONLY_MONITOR_TYPE_YES = 1;

	public final static int ONLY_MONITOR_TYPE_YES_NORESTART = 2;

	// the resource node name
	public final static String STURCT_RES_BASE_NODE = "resbase";

	/**
	 * These strings are the attribute keys of the config format. readObject(ConfigFileInput) falls
	 * back to the current field value when a key is absent, so renaming a key makes existing files
	 * load that field as its default and not fail.
	 */
	private final static String STURCT_RES_BASE_RES_ID = "resId";

	private final static String STURCT_RES_BASE_RES_TYPE = "resType";

	private final static String STURCT_RES_BASE_DEPENT_RES_COUNT = "depentResCount";

	private final static String STURCT_RES_BASE_RESTART_COUNT = "restartCount";

	private final static String STURCT_RES_BASE_RESTART_RELATED = "restartRelated";

	private final static String STURCT_RES_BASE_MAX_ERROR_COUNT = "maxErrorCount";

	private final static String STURCT_RES_BASE_CHECK_INTERVAL = "checkInterval";

	private final static String STURCT_RES_BASE_CLEAR_ERR_COUNT = "clearErrCount";

	private final static String STURCT_RES_BASE_CLEAR_ERR_INTERVAL = "clearErrInterval";

	private final static String STURCT_RES_BASE_ALWAYS = "always";

	private final static String STURCT_RES_BASE_FOREGROUND = "foreground";

	private final static String STURCT_RES_BASE_USER_DEP_MONITOR = "userDepMonitor";

	private final static String STURCT_RES_BASE_DISTRIBUTE_RES = "distributedRes";

	private final static String STURCT_RES_BASE_RESTART_OTHER = "restartOther";

	private final static String STURCT_RES_BASE_ONLY_MONITORING = "onlyMonitoring";

	private final static String STURCT_RES_BASE_STOP_TIME_OUT = "stopTimeout";

	private final static String STURCT_RES_BASE_ERR_CONFIRM_TIME = "errConfirmTime";

	private final static String STURCT_RES_BASE_START_TIME_OUT = "startTimeout";

	private final static String STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT = "resetReStartCountTimeOut";

	private final static String STRUCT_RES_BASE_START_DELAY_TIME = "startDelayTime";

	private final static String STRUCT_RES_BASE_RES_EX_INFO_LEN = "resExInfoLen";

	private final static String STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT = "beforeOnlineTimeout";

	private final static String STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT = "afterOnlineTimeout";

	private final static String STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT = "beforeOfflineTimeout";

	private final static String STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT = "afterOfflineTimeout";

	private final static String STURCT_RES_BASE_FORCE_STOP_TIME_OUT = "forceStopTimeout";

	private final static String STURCT_RES_BASE_VEC_RESOURCE_ID = "vecResourceId";

	private final static String STURCT_RES_BASE_RES_NAME = "resName";

	private final static String STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT = "beforeOnlineScript";

	private final static String STURCT_RES_BASE_AFTER_ONLINE_SCRIPT = "afterOnlineScript";

	private final static String STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT = "beforeOfflineScript";

	private final static String STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT = "afterOfflineScript";

	private final static String STURCT_RES_BASE_FORCE_STOP_SCRIPT = "forceStopScript";

	private final static String STURCT_RES_BASE_BEFORE_ONLINE_USER = "beforeOnlineUser";

	private final static String STURCT_RES_BASE_AFTER_ONLINE_USER = "afterOnlineUser";

	private final static String STURCT_RES_BASE_BEFORE_OFFLINE_USER = "beforeOfflineUser";

	private final static String STURCT_RES_BASE_AFTER_OFFLINE_USER = "afterOfflineUser";

	/**
	 * The key is used exactly as written, capitals included, by both the config reader and writer,
	 * so the two stay matched only while they share this constant.
	 */
	private final static String STURCT_RES_BASE_FORCE_STOP_USER= "forceStopUSER";

	private final static String STURCT_RES_BASE_NOT_STOP_WHEN_BRING_IN_OR_OUT = "notStopStbResWhenBringInOut";

	// flags for modify resource data
	public final static int FLAG_RES_BIT_NAME = 0x00000001;

	/**
	 * Bits 0x1 through 0x8000 of modFlag each mark one common field; the setters below OR the
	 * matching bit whenever that field is assigned.
	 */
	public final static int FLAG_RES_BIT_RESTART_CNT = 0x00000002;

	public final static int FLAG_RES_BIT_RESTART_DEPENT = 0x00000004;

	public final static int FLAG_RES_BIT_CHECK_INTERVEL = 0x00000008;

	public final static int FLAG_RES_BIT_STOP_TIMEOUT = 0x00000010;

	public final static int FLAG_RES_BIT_START_TIMEOUT = 0x00000020;

	public final static int FLAG_RES_BIT_CLEAR_ERR_COUNT = 0x00000040;

	public final static int FLAG_RES_BIT_CLEAR_ERR_INTERVAL = 0x00000080;

	public final static int FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT = 0x00000100;

	public final static int FLAG_RES_BIT_AFTER_ONLINE_SCRIPT = 0x00000200;

	public final static int FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT = 0x00000400;

	public final static int FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT = 0x00000800;

	public final static int FLAG_RES_BIT_DEPEND_RES = 0x00001000;

	public final static int FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS = 0x00002000;

	public final static int FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT = 0x00004000;

	public final static int FLAG_RES_BIT_ONLY_MONITOR = 0x00008000;

	/**
	 * From 0x00010000 upward the modFlag bits are reused per resource type. setPrivateData ORs
	 * only the group for the current resType, so ARBITRAL_DISK_GROUP, EXTERN_DATA, ACTIVE_IP,
	 * DISK_GROUP, ALIAS_NAME, SHARED_INFO, NT_SRV_NAME, PROCESS_LIST, APP_TYPE and
	 * AGENT_RESTART_CNT all share 0x00010000, and only resType tells them apart.
	 */
	public final static int FLAG_RES_BIT_ARBITRAL_DISK_GROUP = 0x00010000;

	public final static int FLAG_RES_BIT_EXTERN_DATA = 0x00010000;

	public final static int FLAG_RES_BIT_EXTERN_EXEC_PROC = 0x00020000;

	// join together with ip
	public final static int FLAG_RES_BIT_ACTIVE_IP = 0x00010000;

	public final static int FLAG_RES_BIT_NIC_GROUP = 0x00020000;

	public final static int FLAG_RES_BIT_REPLACE_IP = 0x00040000;

	public final static int FLAG_RES_BIT_AUTO_SWITCH_BACK = 0x00080000;	//IP自动归位

	public final static int FLAG_RES_BIT_ARP_IP = 0X00100000;		//发送Arp报文IP

	public final static int FLAG_RES_BIT_SKIP_SOURCE = 0X00200000;

	// join together with volume
	public final static int FLAG_RES_BIT_DISK_GROUP = 0x00010000;

	public final static int FLAG_RES_BIT_MOUNT_POINT = 0x00020000;

	public final static int FLAG_RES_BIT_FSCK_TYPE = 0x00040000;

	public final static int FLAG_RES_BIT_FORCE_UMOUNT = 0x00080000;

	public final static int FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK = 0x00100000;

	// join together with alias
	public final static int FLAG_RES_BIT_ALIAS_NAME = 0x00010000;

	// MULTI RESOURCE information
	public final static int FLAG_RES_BIT_SHARED_INFO = 0x00010000;

	// join together with ntservice
	public final static int FLAG_RES_BIT_NT_SRV_NAME = 0x00010000;

	public final static int FLAG_RES_BIT_NT_SRV_OPTION_KILL = 0x00020000;

	public final static int FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME = 0x00040000;

	public final static int FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG = 0x00080000;

	public final static int FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT = 0x00100000;

	// join together with process
	public final static int FLAG_RES_BIT_PROCESS_LIST = 0x00010000;

	public final static int FLAG_RES_BIT_PROCESS_TCP_PORTS = 0x00020000;

	public final static int FLAG_RES_BIT_PROCESS_UDP_PORTS = 0x00040000;

	public final static int FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME = 0x00080000;

	public final static int FLAG_RES_BIT_PROCESS_ZOMBIE_LOG = 0x00100000;

	public final static int FLAG_RES_BIT_PROCESS_KILL_CHILD = 0x00200000;

	public final static int FLAG_RES_BIT_PROCESS_IGNORE_PARAM = 0x00400000;

	/**
	 * This group is what setPrivateData sets for type 8; its DNS_* names are separate from the
	 * double-DNS group further down, which serves type 11.
	 */
	public final static int FLAG_RES_BIT_APP_TYPE = 0x00010000;

	public final static int FLAG_RES_BIT_DNS_REDIRECT = 0x00020000;

	public final static int FLAG_RES_BIT_DNS_TO_IPSS = 0x00040000;

	public final static int FLAG_RES_BIT_DNS_SERVER_IPS = 0x00080000;

	public final static int FLAG_RES_BIT_DNS_NAMES = 0x00100000;

	// join together with like user defined
	public final static int FLAG_RES_BIT_AGENT_RESTART_CNT = 0x00010000;

	// join together with userdefined
	public final static int FLAG_RES_BIT_USER_DEF_TCP_PORTS = 0x00020000;

	public final static int FLAG_RES_BIT_USER_DEF_UDP_PORTS = 0x00040000;

	public final static int FLAG_RES_BIT_AGENT_LICENSE = 0x00080000;

	public final static int FLAG_RES_BIT_START_SCRIPT = 0x00100000;

	public final static int FLAG_RES_BIT_STOP_SCRIPT = 0x00200000;

	public final static int FLAG_RES_BIT_AGENT_SCRIPT = 0x00400000;

	public final static int FLAG_RES_BIT_AGENT_TIMEOUT = 0x00800000;

	public final static int FLAG_RES_BIT_PARAM1 = 0x01000000;

	public final static int FLAG_RES_BIT_PARAM2 = 0x02000000;

	public final static int FLAG_RES_BIT_PARAM3 = 0x04000000;

	public final static int FLAG_RES_BIT_PARAM4 = 0x08000000;

	/**
	 * The user-defined group (types 7 and 13) fills modFlag up to 0x20000000; FORGROUND_SPECUSER
	 * and AGENT_DELAY_TIME are ORed alongside the port, script and timeout bits in setPrivateData.
	 */
	public final static int FLAG_RES_BIT_FORGROUND_SPECUSER = 0x10000000;

	public final static int FLAG_RES_BIT_AGENT_DELAY_TIME = 0x20000000;

	/**
	 * The RES_EXTEND_BIT_* values go into mExtendModFlag, not modFlag. 0x80000000 is the int sign
	 * bit, so a flag word holding it is negative; test it with & and != 0, never with a
	 * greater-than check.
	 */
	public final static int RES_EXTEND_BIT_ENABLE_PORT = 0x80000000;

	public final static int RES_EXTEND_BIT_KEYWORD = 0x40000000;

	public final static int RES_EXTEND_BIT_ENABLE_KEYWORD = 0x20000000;

	public final static int RES_EXTEND_BIT_LIKE_USERDEFEX_TYPE = 0x10000000;

	/**
	 * The low bits of mExtendModFlag, set by setErrConfirmTime, setUserDepMonitor, the three
	 * distributed setters and setRestartOther respectively.
	 */
	public final static int FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME = 0x01;

	public final static int FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR = 0x02;

	public final static int FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP = 0x04;

	public final static int FLAG_RES_EXTEND_BIT_RESTART_OTHER = 0x08;

	public final static int RES_EXTEND_BIT_START_DELAY_TIME = 0x0010;

	// add extern control for deeply check
	public final static int RES_EXTEND_BIT_DEEP_CHECK_INTERVAL = 0x20;

	/**
	 * setExAgent ORs these deep-check bits together each time it is called, whether the agent
	 * passed in is null or not.
	 */
	public final static int RES_EXTEND_BIT_DEEP_AGENT_TIMEOUT = 0x40;

	public final static int RES_EXTEND_BIT_DEEP_DELAY_TIME = 0x80;

	public final static int RES_EXTEND_BIT_DEEP_RESTART_COUNT = 0x0100;

	public final static int RES_EXTEND_BIT_DEEP_AGENT_SCRIPT = 0x0200;
	public final static int RES_EXTEND_BIT_DEEP_AGENT_ONLY_MONITOR = 0x0800;
	public final static int RES_EXTEND_BIT_DEEP_AGENT_RESTART_DELAY = 0x1000;
	public final static int RES_EXTEND_BIT_DEEP_RESTART_TIME = 0x2000;

	/**
	 * One bit serves the force-stop script, its run-as account and its timeout; all three of those
	 * setters OR it into mExtendModFlag.
	 */
	public final static int RES_EXTEND_BIT_FORCE_STOP_SCRIPT = 0x4000;

	public final static int RES_EXTEND_BIT_NOT_STOP_STBRES_WHEN_BRING_INOUT = 0x8000;

	//double dns
	public final static int FLAG_RES_BIT_DNS_TYPE = 0x00010000;

	/**
	 * Double-DNS group for type 11. FLAG_RES_BIT_DNS_TYPE has the same value as
	 * FLAG_RES_BIT_SHARED_INFO, which case 11 also sets, so that bit is set twice.
	 */
	public final static int FLAG_RES_BIT_DNS_ERR_CNT = 0x00020000;

	public final static int FLAG_RES_BIT_DNS_KEY_ID = 0x00040000;

	public final static int FLAG_RES_BIT_DNS_KEY_SECRET = 0x00080000;

	public final static int FLAG_RES_BIT_DNS_RECORD = 0x00100000;

	/**
	 * Group for the system-service type 14, set in setPrivateData next to the assignment of
	 * sysServiceData.
	 */
	public final static int FLAG_RES_BIT_SYS_SERVICE_NAME = 0x00010000;

	public final static int FLAG_RES_BIT_SYS_SERVICE_OPTION_KILL = 0x00020000;

	//DB replica
	public final static int FLAG_RES_BIT_DB_REP_DB_ENV_DATA = 0x00010000;

	/**
	 * Group for the database-replica type 16. doFlagForReplace keeps only COMM_ENV_DATA from this
	 * group and drops every other bit in modFlag.
	 */
	public final static int FLAG_RES_BIT_DB_REP_ST_GET_TIMEOUT = 0x00020000;

	public final static int FLAG_RES_BIT_DB_REP_ST_CHECK_TIMEOUT = 0x00040000;

	public final static int FLAG_RES_BIT_DB_REP_COMM_ENV_DATA = 0x00080000;

	// for public information
	private StructRsbGUID mResGroupId = new StructRsbGUID();

	/**
	 * Records which common and type-specific fields were assigned. It is written as the first int
	 * after the group GUID and is reset to 0 by clone and fromLowVersion.
	 */
	private int modFlag = 0;

	/**
	 * Second flag word, filled with the FLAG_RES_EXTEND_BIT_* and RES_EXTEND_BIT_* values; it is
	 * written right after modFlag.
	 */
	private int mExtendModFlag = 0;

	private int resId = -1;

	/**
	 * -1 matches no private-data case, so getPrivateData returns null and the private read and
	 * write steps do nothing until a type is set.
	 */
	private byte resType = -1;

	/**
	 * Byte length of resName in the binary record, counted as encoded bytes plus one; the reader
	 * treats it as unsigned.
	 */
	private byte resNameLen = 0;

	/**
	 * Number of dependency ids. This count, not the vector's size, bounds the binary read and
	 * write loops, compare and base2info, so it must match vecResourceId.
	 */
	private int dependResCount = 0;

	/**
	 * Carried through both stream formats and clone, but it does not size the dependency list;
	 * dependResCount does that.
	 */
	private int depentResCount = 0;

	private byte restartCount = 0;

	private byte restartRelated = 0;

	private byte maxErrorCount = 0;

	/**
	 * Holds only the low 8 bits of the check interval; the upper 8 bits sit in checkIntervalHigh.
	 * The default 5 with a zero high byte gives getCheckInterval() == 5.
	 */
	private int checkInterval = 5;

	/**
	 * Upper byte of the check interval. It is written near the end of the fixed header, after the
	 * reserved bytes, and is not next to the low byte.
	 */
	private int checkIntervalHigh;

	private byte clearErrCount;

	private byte clearErrInterval;

	private byte always = 0;

	private byte foreground = 0;

	private byte userDepMonitor = 0;

	/**
	 * Bit set of the DISTRIBUTE_RES_FLAG* values.
	 */
	private byte distributedRes = 0;

	/**
	 * Defaults to 1, so isRestartOther() returns true until it is changed.
	 */
	private byte restartOther = 1;

	/**
	 * Bit 0x01 means only-monitoring and bit 0x02 means monitor-error-no-start; each is changed
	 * without touching the other.
	 */
	private byte onlyMonitoring = 0;

	private short stopTimeout = 90;

	/**
	 * Kept as int, but the binary record stores it as a 16-bit short and the reader masks it to
	 * 0..65535.
	 */
	private int mErrConfirmTime = 0;

	private short startTimeout = 90;

	private short resetReStartCountTimeOut = 0;

	private short startDelayTime = 0;

	/**
	 * Byte size of the extended agent block as reported by exAgent.sizeOf(); 0 means no block. The
	 * binary and config readers both use it to decide whether an agent block follows.
	 */
	private int resExInfoLen = 0;

	/**
	 * Stored as an int but written and read as one unsigned byte in the binary record, so only
	 * 0..255 survives a round trip.
	 */
	private int clearErrIntervalCompany;

	/**
	 * Treated as a boolean stored as 0 or 1; the getter accepts only exactly 1 as true.
	 */
	private int notStopStbResWhenBringInOut;

	/**
	 * The hook script and account lengths follow the resNameLen rule: encoded bytes plus one, or 0
	 * for an empty value. The binary reader uses them to know how many bytes each string takes.
	 */
	private short beforeOnlineLen = 0;

	private short afterOnlineLen = 0;

	private short beforeOfflineLen = 0;

	private short afterOfflineLen = 0;

	/**
	 * Kept as int, but written as a short and read back unsigned, like forceStopUserLen and
	 * forceStopTimeout.
	 */
	private int forceStopLen = 0;

	private short beforeOnlineUserLen = 0;

	private short afterOnlineUserLen = 0;

	private short beforeOfflineUserLen = 0;

	private short afterOfflineUserLen = 0;

	private int forceStopUserLen = 0;

	/**
	 * The hook timeouts are in seconds and default to 20. The start and stop timeouts above
	 * default to 90.
	 */
	private short beforeOnlineTimeout = 20;

	private short afterOnlineTimeout = 20;

	private short beforeOfflineTimeout = 20;

	private short afterOfflineTimeout = 20;

	private int forceStopTimeout = 20;

	/**
	 * Ordered list of the resources this one depends on. compare matches the two lists position by
	 * position, so reordering it makes two otherwise equal resources compare unequal.
	 */
	private Vector<StructResID> vecResourceId = new Vector<StructResID>();

	private String resName = null;

	/**
	 * Starts as a fresh instance, so the binary writer emits an agent block unless
	 * setExAgent(null) has been called.
	 */
	private StructResBaseExAgent exAgent = new StructResBaseExAgent();

	/**
	 * Scripts and accounts start as empty strings, which give length 0 through the setters.
	 */
	private String beforeOnlineScript = "";

	private String afterOnlineScript = "";

	private String beforeOfflineScript = "";

	private String afterOfflineScript = "";

	private String forceStopScript = "";

	private String beforeOnlineUser = "";

	private String afterOnlineUser = "";

	private String beforeOfflineUser = "";

	private String afterOfflineUser = "";

	private String forceStopUser = "";

	// for type ip resource
	private StructResIpData IPResData = new StructResIpData();

	// for type volume resource
	private StructResVolumeData volumeResData = new StructResVolumeData();

	// for type alias resource
	private StructResAliasData aliasResData = new StructResAliasData();

	// for type file resource
	private StructResFsData fileShareResData = new StructResFsData();

	// for type ntservice resource
	private StructResNtServiceData ntServiceResData = new StructResNtServiceData();

	// for type process resource
	private StructResProcessData processResData = new StructResProcessData();
	/**
	 * Each type-specific holder is created up front, and only the one picked by resType is read,
	 * written, compared or returned. The binary and config readers replace it with a new instance
	 * before filling it.
	 */
	private StructResSysServiceData sysServiceData = new StructResSysServiceData();

	// for type userdef resource
	private StructResUserDefData userDefResData = new StructResUserDefData();

	// for type plug resource
	private StructResPlugData plugResData = new StructResPlugData();

	// for arbital disk resource
	private StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();

	// for external resource
	private StructResExternalData externalData = new StructResExternalData();

	// Resource DNS
	private StructResDnsData dnsData = new StructResDnsData();

	/**
	 * Holder for the database-replica type 16.
	 */
	private StructResDBRepData dbRepData = new StructResDBRepData();

	/**
	 * dnsConfMap is not part of either stream format; only toLowVersion and fromLowVersion carry
	 * it across.
	 */
	public Map<ResHost, StructAgentConfFile> getDnsConfMap() {
		return dnsConfMap;
	}

	public void setDnsConfMap(Map<ResHost, StructAgentConfFile> dnsConfMap) {
		this.dnsConfMap = dnsConfMap;
	}

	/**
	 * -1 until set. The config reader copies the resId it has just loaded into this field.
	 */
	private int oldRecoverResId = -1;

	/**
	 * Priority is not serialized here, but clone and both version conversions carry it.
	 */
	private int priority = 0;

	/**
	 * Carried only through toLowVersion and fromLowVersion; clone and the streams leave it false.
	 */
	private boolean isTypeRoleRes = false;

	private Map<ResHost, StructAgentConfFile> dnsConfMap;

	/**
	 * Held only by its getter and setter; neither stream format nor clone touches it.
	 */
	private StructAgentConfFile forceStopScriptFile;

	/**
	 * get with resource type
	 */
	private void readPrivateData(RseInputStream in, int osType)
			throws IOException {
		// Each case first replaces the holder with a new object, so nothing from an earlier record
		// remains. Types with no case read nothing, so the stream stays positioned just after the
		// common part.
		switch (resType) {
			case 0: // ip
				IPResData = new StructResIpData();
				IPResData.readObject(in, osType);
				break;

			case 1: // volume
				volumeResData = new StructResVolumeData();
				volumeResData.readObject(in, osType);
				break;

			case 3: // alias
				aliasResData = new StructResAliasData();
				aliasResData.readObject(in, osType);
				break;

			case 4: // file share
				fileShareResData = new StructResFsData();
				fileShareResData.readObject(in, osType);
				break;

			case 5: // nt service
				ntServiceResData = new StructResNtServiceData();
				ntServiceResData.readObject(in, osType);
				break;

			case 6: // process
				processResData = new StructResProcessData();
				processResData.readObject(in, osType);
				break;

			// Types 7 and 13 share the user-defined holder and layout.
			case 7:
			case 13: // user defined
				userDefResData = new StructResUserDefData();
				userDefResData.readObject(in, osType);
				break;
			case 8: // plug
				plugResData = new StructResPlugData();
				plugResData.readObject(in, osType);
				break;
			case 9: // arbitral disk
				arbitralData = new StructResArbitralDiskData();
				arbitralData.readObject(in, osType);
				break;

			case 10: // external
				externalData = new StructResExternalData();
				externalData.readObject(in, osType);
				break;
			case 11: // dns
				dnsData = new StructResDnsData();
				dnsData.readObject(in, osType);
				break;
			case 14: // system service
				sysServiceData = new StructResSysServiceData();
				sysServiceData.readObject(in, osType);
				break;
			case 16: // db replica group
				dbRepData = new StructResDBRepData();
				dbRepData.readObject(in, osType);
				break;
			default:
				break;
		}
	}

	private void writePrivateData(RseOutputStream out, int osType)
			throws IOException {

		// This case list must match readPrivateData's list. A type written here but not read there
		// would leave bytes unread and throw off every field that follows in the stream.
		switch (resType) {
			case 0:
				IPResData.writeObject(out, osType);
				break;
			case 1:
				volumeResData.writeObject(out, osType);
				break;
			case 3:
				aliasResData.writeObject(out, osType);
				break;
			case 4:
				fileShareResData.writeObject(out, osType);
				break;
			case 5:
				ntServiceResData.writeObject(out, osType);
				break;
			case 6:
				processResData.writeObject(out, osType);
				break;

			case 7:
			case 13:
				userDefResData.writeObject(out, osType);
				break;
			case 8:
				plugResData.writeObject(out, osType);
				break;
			case 9:
				arbitralData.writeObject(out, osType);
				break;

			case 10:
				externalData.writeObject(out, osType);
				break;
			case 11:
				dnsData.writeObject(out, osType);
				break;
			case 14:
				sysServiceData.writeObject(out, osType);
				break;
			case 16:
				dbRepData.writeObject(out, osType);
				break;
			default:
				break;
		}

	}

	/** set/get the resource id of a resource */
	public void setResourceId(int resId) {
		// Unlike most setters, setResourceId, setResGroupGUID and setResType record no modify bit.
		this.resId = resId;
	}

	public int getResourceId() {
		return resId;
	}

	public void setResGroupGUID(StructRsbGUID guid) {
		this.mResGroupId = guid;
	}

	public StructRsbGUID getResGroupGUID() {
		return mResGroupId;
	}

	/** set/get the resouce's type including IP volume etc */
	public void setResType(byte resType) {
		// Changing the type after private data is set redirects getPrivateData, compare and both
		// writers to another holder; the old holder stays in place but is no longer used.
		this.resType = resType;
	}

	/**
	 * The byte is sign-extended to int, so the default -1 comes back as -1.
	 */
	public int getResType() {
		return resType;
	}

	/** set/get the number of when the failed resource was restarted */
	public void setRestartCount(byte restartCnt) {
		restartCount = restartCnt;
		modFlag |= FLAG_RES_BIT_RESTART_CNT;
	}

	public byte getRestartCount() {
		return restartCount;
	}

	/** when other resource fails - restart this one */
	public void setRestartRelated(boolean b) {
		// Stored as 1 or 0. isRestartWhenRelatedRestart tests for exactly 1, so any other raw
		// value from a stream reads as false.
		restartRelated = b ? (byte) 0x01 : (byte) 0x00;
		modFlag |= FLAG_RES_BIT_RESTART_DEPENT;
	}

	public boolean isRestartWhenRelatedRestart() {
		return ((restartRelated == 1) ? true : false);
	}

	/**
	 * No setter exists for maxErrorCount; it is set only by the two stream readers and
	 * fromLowVersion.
	 */
	public byte getMaxErrorCount() {
		return maxErrorCount;
	}

	// low byte and high byte are stored separately
	public void setCheckInterval(int time) {
		// Splits the value into two bytes, so only 0..65535 is kept. For example, 300 gives a low
		// byte of 44 and a high byte of 1; 70000 keeps 0x1170 and reads back as 4464.
		this.checkInterval = time & 0xFF;
		checkIntervalHigh = (time & 0xFF00) >> 8;
		modFlag |= FLAG_RES_BIT_CHECK_INTERVEL;
	}

	public int getCheckInterval() {
		// Rebuilds high*256 + low, so 1 and 44 give 256 + 44 = 300. Because the high byte is at
		// most 255, the result never goes above 65535.
		int ret = (checkIntervalHigh << 8) & 0x7FFFFFFF;
		ret += checkInterval;
		return ret;
	}

	/* set/get time in seconds the error count should be cleared to zero */
	public void setClearErrCount(byte count) {
		clearErrCount = count;
		modFlag |= FLAG_RES_BIT_CLEAR_ERR_COUNT;
	}

	public byte getClearErrCount() {
		return clearErrCount;
	}

	/** set/get timeout 0 for disable. */
	public void setClearErrInterval(byte interval) {
		this.clearErrInterval = interval;
		modFlag |= FLAG_RES_BIT_CLEAR_ERR_INTERVAL;
	}

	public byte getClearErrInterval() {
		return this.clearErrInterval;
	}

	public byte getAlways() {
		return always;
	}

	public void setAlways(byte always) {
		this.always |= always;
		modFlag |= FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
	}

	public byte getDataForeground() {
		return foreground;
	}

	public void setDataForeground(byte foreground) {
		this.foreground |= foreground;
		modFlag |= FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
	}

	public String getSpecAccountBeforeOnline() {
		return beforeOnlineUser;
	}

	// special for resource beforeOnline spec account
	public void setSpecAccountBeforeOnline(String specAccount) {
		// The account setters follow the script-setter pattern: a value that ResString.isNull
		// accepts gives length 0, and otherwise the length is the encoded bytes plus one (for
		// example, "svc" gives 4). Each account shares the modify bit of its matching script.
		beforeOnlineUser = specAccount;
		if (ResString.isNull(specAccount))
			beforeOnlineUserLen = 0;
		else {
			byte[] value = specAccount.getBytes();
			beforeOnlineUserLen = (short) (value.length + 1);
		}
		modFlag |= FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
	}

	public String getSpecAccountAfterOnline() {
		return afterOnlineUser;
	}

	// special for resource afterOnline spec account
	public void setSpecAccountAfterOnline(String specAccount) {
		afterOnlineUser = specAccount;
		if (ResString.isNull(specAccount))
			afterOnlineUserLen = 0;
		else {
			byte[] value = specAccount.getBytes();
			afterOnlineUserLen = (short) (value.length + 1);
		}
		modFlag |= FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
	}

	public String getSpecAccountBeforeOffline() {
		return beforeOfflineUser;
	}

	// special for resource beforeOffline spec account
	public void setSpecAccountBeforeOffline(String specAccount) {
		beforeOfflineUser = specAccount;
		if (ResString.isNull(specAccount))
			beforeOfflineUserLen = 0;
		else {
			byte[] value = specAccount.getBytes();
			beforeOfflineUserLen = (short) (value.length + 1);
		}
		modFlag |= FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
	}

	public String getSpecAccountAfterOffline() {
		return afterOfflineUser;
	}

	// special for resource afterOffline spec account
	public void setSpecAccountAfterOffline(String specAccount) {
		afterOfflineUser = specAccount;
		if (ResString.isNull(specAccount))
			afterOfflineUserLen = 0;
		else {
			byte[] value = specAccount.getBytes();
			afterOfflineUserLen = (short) (value.length + 1);
		}
		modFlag |= FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
	}

	public String getSpecAccountForceStop() {
		return forceStopUser;
	}

	// special for resource forceStop spec account
	public void setSpecAccountForceStop(String specAccount) {
		// The force-stop account is flagged in mExtendModFlag, not in modFlag.
		forceStopUser = specAccount;
		if (ResString.isNull(specAccount))
			forceStopUserLen = 0;
		else {
			byte[] value = specAccount.getBytes();
			forceStopUserLen = (short) (value.length + 1);
		}
		mExtendModFlag |= RES_EXTEND_BIT_FORCE_STOP_SCRIPT;
	}

	public boolean isOnlyMonitoring() {
		// Reads only bit 0x01, so it is unaffected by the monitor-error-no-start bit.
		return ((onlyMonitoring & 0x01) != 0);
	}

	public void setOnlyMonitoring(boolean bSet) {
		// Sets or clears only bit 0x01 and leaves bit 0x02 as it was.
		if (bSet)
			onlyMonitoring |= 0x01;
		else
			onlyMonitoring &= ~0x01;
		modFlag |= FLAG_RES_BIT_ONLY_MONITOR;
	}

	public boolean isMonitorErrorNoStart() {
		return ((onlyMonitoring & 0x02) != 0);
	}

	public void setMonitorErrorNoStart(boolean bSet) {
		// Sets or clears only bit 0x02, and records the same FLAG_RES_BIT_ONLY_MONITOR bit as
		// setOnlyMonitoring.
		if (bSet)
			onlyMonitoring |= 0x02;
		else
			onlyMonitoring &= ~0x02;
		modFlag |= FLAG_RES_BIT_ONLY_MONITOR;
	}

	public int getErrConfirmTime() {
		return mErrConfirmTime;
	}

	public void setErrConfirmTime(int errConfirmTime) {
		// Values above 65535 are not kept through the binary record; only the low 16 bits are
		// written.
		this.mErrConfirmTime = errConfirmTime;
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME;
	}

	// in seconds, the startTime out for this resource
	public void setStartTimeOut(short startTime) {
		startTimeout = startTime;
		modFlag |= FLAG_RES_BIT_START_TIMEOUT;
	}

	public short getStartTimeOut() {
		return startTimeout;
	}

	// set/get in seconds, the stop timeout for this resource
	public void setStopTimeOut(short stopTime) {
		stopTimeout = stopTime;
		modFlag |= FLAG_RES_BIT_STOP_TIMEOUT;
	}

	public short getStopTimeOut() {
		return stopTimeout;
	}

	public short getResetReStartCountTimeOut() {
		return resetReStartCountTimeOut;
	}

	/**
	 * set/get Max time consumed when the cluster is attempting to bring the
	 * resource online on the node even errcount is more than specified abax and
	 * this function can be forbidden when abax is set to 0;
	 */
	public void setResetReStartCountTimeOut(short resetReStartCountTimeOut) {
		this.resetReStartCountTimeOut = resetReStartCountTimeOut;
		modFlag |= FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT;
	}

	// Get/Set time in seconds to wait before checking to see if before online
	// thread has completed
	public void setBeforeOnlineTimeOut(short timeout) {
		// The before/after online/offline timeout setters record no modify bit, unlike
		// setForceStopTimeOut, which flags the force-stop extend bit.
		beforeOnlineTimeout = timeout;
	}

	public short getBeforeOnlineTimeOut() {
		return beforeOnlineTimeout;
	}

	// Get/Set time in seconds to wait before checking to see if after online
	// thread has completed
	public void setAfterOnlineTimeOut(short timeout) {
		afterOnlineTimeout = timeout;
	}

	public short getAfterOnlineTimeOut() {
		return afterOnlineTimeout;
	}

	// Get/Set before offline timeout
	public void setBeforeOfflineTimeOut(short timeout) {
		beforeOfflineTimeout = timeout;
	}

	public short getBeforeOfflineTimeOut() {
		return beforeOfflineTimeout;
	}

	// get/set after offline timeout
	public void setAfterOfflineTimeOut(short timeout) {
		afterOfflineTimeout = timeout;
	}

	public short getAfterOfflineTimeOut() {
		return afterOfflineTimeout;
	}

	// get/set force stop timeout
	public void setForceStopTimeOut(int timeout) {
		// Binary storage is 16 bits read unsigned, so 0..65535 round-trips unchanged.
		forceStopTimeout = timeout;
		mExtendModFlag |= RES_EXTEND_BIT_FORCE_STOP_SCRIPT;
	}

	public int getForceStopTimeOut() {
		return forceStopTimeout;
	}

	/**
	 * get(to make sure there IS NO CIRCLE) or set the id list of the resource
	 * depending on
	 */
	public void setDependResIdList(Vector<StructResID> vecResId) {
		// Copies the list into a new Vector, so later adds or removes on the caller's list do not
		// affect this one; the StructResID elements themselves are shared. dependResCount follows
		// the new size.
		this.vecResourceId = new Vector<StructResID>(vecResId);
		modFlag |= FLAG_RES_BIT_DEPEND_RES;
		if (vecResId == null)
			this.dependResCount = 0;
		else
			this.dependResCount = vecResId.size();
	}

	public Vector<StructResID> getDependResIdList() {
		// Returns the stored vector itself, so changes made by the caller alter this resource
		// directly, but dependResCount is not updated with them.
		return this.vecResourceId;
	}

	// get/set the name of a resource
	public void setResourceName(String name) {
		// Example: "db01" encodes to 4 bytes, so resNameLen becomes 5. The binary reader reads
		// that many bytes back as the name.
		resName = name;
		modFlag |= FLAG_RES_BIT_NAME;

		if (ResString.isNull(name))
			resNameLen = 0;
		else {
			byte[] value = name.getBytes();
			resNameLen = (byte) (value.length + 1);
		}

	}

	public String getResourceName() {
		return resName;
	}

	public void setBeforeOnlineScript(String scriptName) {

		// Each script setter stores the text, ORs its modify bit, and sets its length field to 0
		// for a null or empty value, or to the encoded bytes plus one otherwise.
		beforeOnlineScript = scriptName;
		modFlag |= FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;

		if (ResString.isNull(scriptName))
			beforeOnlineLen = 0;
		else {
			byte[] value = scriptName.getBytes();
			beforeOnlineLen = (short) (value.length + 1);
		}
	}

	public String getBeforeOnlineScript() {
		return beforeOnlineScript;
	}

	public void setAfterOnlineScript(String scriptName) {
		afterOnlineScript = scriptName;
		modFlag |= FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;

		if (ResString.isNull(scriptName))
			afterOnlineLen = 0;
		else {
			byte[] value = scriptName.getBytes();
			afterOnlineLen = (short) (value.length + 1);
		}
	}

	public String getAfterOnlineScript() {
		return afterOnlineScript;
	}

	public void setBeforeOfflineScript(String scriptName) {
		beforeOfflineScript = scriptName;
		modFlag |= FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;

		if (ResString.isNull(scriptName))
			beforeOfflineLen = 0;
		else {
			byte[] value = scriptName.getBytes();
			beforeOfflineLen = (short) (value.length + 1);
		}
	}

	public String getBeforeOfflineScript() {
		return beforeOfflineScript;
	}

	public void setAfterOfflineScript(String scriptName) {
		afterOfflineScript = scriptName;
		modFlag |= FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;

		if (ResString.isNull(scriptName))
			afterOfflineLen = 0;
		else {
			byte[] value = scriptName.getBytes();
			afterOfflineLen = (short) (value.length + 1);
		}
	}

	public String getAfterOfflineScript() {
		return afterOfflineScript;
	}

	public void setForceStopScript(String scriptName) {
		// The force-stop script is flagged in mExtendModFlag. Its length is computed as a short
		// and then widened into the int field.
		forceStopScript = scriptName;
		mExtendModFlag |= RES_EXTEND_BIT_FORCE_STOP_SCRIPT;

		if (ResString.isNull(scriptName))
			forceStopLen = 0;
		else {
			byte[] value = scriptName.getBytes();
			forceStopLen = (short) (value.length + 1);
		}
	}

	public String getForceStopScript() {
		return forceStopScript;
	}

	// get/set if the resource is distributed
	public boolean isDistributedRes() {
		return (distributedRes & DISTRIBUTE_RES_FLAG) != 0;
	}

	public void setDistributedRes(boolean distributedRes) {
		// Replaces the whole byte with 0 or 1, which clears the stop-offline and delay-start bits.
		// Call it before setDistributedResStop or setDistributedResStdDelayStart, or their bits
		// are lost.
		this.distributedRes = (byte) (distributedRes ? 0x01 : 0x00);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
	}

	public boolean isDistributedResStop() {
		return (distributedRes & DISTRIBUTE_RES_FLAG_STOP_OFFLINE) != 0;
	}

	public void setDistributedResStop(boolean stop) {
		// true ORs in the stop-offline bit; false leaves the byte as it was.
		distributedRes = (byte) (stop ? (distributedRes | DISTRIBUTE_RES_FLAG_STOP_OFFLINE) : distributedRes);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
	}

	//Operating System Standby And Swith Delay Std Start
	public boolean isDistributedResStdDelayStart() {
		return (distributedRes & DISTRIBUTE_RES_FLAG_DELAY_STB_START) != 0;
	}

	public void setDistributedResStdDelayStart(boolean delay) {
		// Same pattern as the stop setter: true ORs in the delay-start bit, and false changes
		// nothing.
		distributedRes = (byte) (delay ? (distributedRes | DISTRIBUTE_RES_FLAG_DELAY_STB_START) : distributedRes);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
	}

	public void setRestartOther(boolean restartOther) {
		this.restartOther = (byte) (restartOther ? 0x01 : 0x00);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_RESTART_OTHER;
	}

	public boolean isRestartOther() {
		return ((restartOther == 1) ? true : false);
	}

	// get/set if the user want to monitor the resource like DB
	public boolean istUserDepMonitor() {
		// Any non-zero stored value counts as true, while setUserDepMonitor only ever writes 0 or
		// 1.
		return (userDepMonitor != 0);
	}

	public void setUserDepMonitor(boolean userDepMonitor) {
		this.userDepMonitor = (byte) (userDepMonitor ? 0x01 : 0x00);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR;
	}

	// set the private data
	public void setPrivateData(Object obj, byte resType) {

		// correct resource type
		setResType(resType);
		// store resource data
		switch (resType) {
			// setResType runs before this switch, so a type with no case still changes resType
			// while obj is not stored. Each case ORs the modify bits for that type's fields and
			// stores obj with a cast; an object of the wrong class throws ClassCastException.
			case 0:
				// ip
				modFlag |= FLAG_RES_BIT_ACTIVE_IP;
				modFlag |= FLAG_RES_BIT_NIC_GROUP;
				modFlag |= FLAG_RES_BIT_REPLACE_IP;
				modFlag |= FLAG_RES_BIT_AUTO_SWITCH_BACK;
				modFlag |= FLAG_RES_BIT_ARP_IP;
				modFlag |= FLAG_RES_BIT_SKIP_SOURCE;
				IPResData = (StructResIpData) obj;
				break;
			case 1:
				// volume resource
				modFlag |= FLAG_RES_BIT_DISK_GROUP;
				modFlag |= FLAG_RES_BIT_MOUNT_POINT;
				modFlag |= FLAG_RES_BIT_FSCK_TYPE;
				modFlag |= FLAG_RES_BIT_FORCE_UMOUNT;
				modFlag |= FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK;
				volumeResData = (StructResVolumeData) obj;
				break;
			case 4:
				// For the file-share type, only the shared-info bit is recorded.
				modFlag |= FLAG_RES_BIT_SHARED_INFO;
				fileShareResData = (StructResFsData) obj;
				break;
			case 5:
				modFlag |= FLAG_RES_BIT_SHARED_INFO;
				modFlag |= FLAG_RES_BIT_NT_SRV_OPTION_KILL;
				modFlag |= FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME;
				modFlag |= FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG;
				modFlag |= FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT;
				ntServiceResData = (StructResNtServiceData) obj;
				break;

			case 3:
				modFlag |= FLAG_RES_BIT_ALIAS_NAME;
				aliasResData = (StructResAliasData) obj;
				break;
			case 6:
				modFlag |= FLAG_RES_BIT_SHARED_INFO;
				modFlag |= FLAG_RES_BIT_PROCESS_LIST;
				modFlag |= FLAG_RES_BIT_PROCESS_TCP_PORTS;
				modFlag |= FLAG_RES_BIT_PROCESS_UDP_PORTS;
				modFlag |= FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME;
				modFlag |= FLAG_RES_BIT_PROCESS_ZOMBIE_LOG;
				modFlag |= FLAG_RES_BIT_PROCESS_KILL_CHILD;
				modFlag |= FLAG_RES_BIT_PROCESS_IGNORE_PARAM;
				processResData = (StructResProcessData) obj;
				break;

			case 7:
			case 13:
				modFlag |= FLAG_RES_BIT_AGENT_RESTART_CNT;
				// user defined
				modFlag |= FLAG_RES_BIT_USER_DEF_TCP_PORTS;
				modFlag |= FLAG_RES_BIT_USER_DEF_UDP_PORTS;
				modFlag |= FLAG_RES_BIT_AGENT_LICENSE;
				modFlag |= FLAG_RES_BIT_START_SCRIPT;
				modFlag |= FLAG_RES_BIT_STOP_SCRIPT;
				modFlag |= FLAG_RES_BIT_AGENT_SCRIPT;
				modFlag |= FLAG_RES_BIT_AGENT_TIMEOUT;
				modFlag |= FLAG_RES_BIT_AGENT_DELAY_TIME;
				modFlag |= FLAG_RES_BIT_FORGROUND_SPECUSER;

				// User-defined types also set the port, keyword and type bits in the extend word,
				// so both flag words change for them.
				mExtendModFlag |= RES_EXTEND_BIT_ENABLE_PORT;
				mExtendModFlag |= RES_EXTEND_BIT_KEYWORD;
				mExtendModFlag |= RES_EXTEND_BIT_ENABLE_KEYWORD;
				mExtendModFlag |= RES_EXTEND_BIT_LIKE_USERDEFEX_TYPE;
				userDefResData = (StructResUserDefData) obj;
				break;
			case 8:
				// plug resource
				modFlag |= FLAG_RES_BIT_APP_TYPE;
				modFlag |= FLAG_RES_BIT_DNS_REDIRECT;
				modFlag |= FLAG_RES_BIT_DNS_TO_IPSS;
				modFlag |= FLAG_RES_BIT_DNS_SERVER_IPS;
				modFlag |= FLAG_RES_BIT_DNS_NAMES;
				plugResData = (StructResPlugData) obj;
				break;
			case 9:
				// arbitral disk
				modFlag |= FLAG_RES_BIT_SHARED_INFO;
				arbitralData = (StructResArbitralDiskData) obj;
				break;
			case 10:
				// external resource
				modFlag |= FLAG_RES_BIT_EXTERN_DATA;
				modFlag |= FLAG_RES_BIT_EXTERN_EXEC_PROC;
				externalData = (StructResExternalData) obj;
				break;
			case 14:
				modFlag |= FLAG_RES_BIT_SYS_SERVICE_NAME;
				modFlag |= FLAG_RES_BIT_SYS_SERVICE_OPTION_KILL;
				sysServiceData = (StructResSysServiceData) obj;
				break;
			case 11:
				// dnsResource
				modFlag |= FLAG_RES_BIT_SHARED_INFO;
				modFlag |= FLAG_RES_BIT_DNS_TYPE;
				modFlag |= FLAG_RES_BIT_DNS_ERR_CNT;
				modFlag |= FLAG_RES_BIT_DNS_KEY_ID;
				modFlag |= FLAG_RES_BIT_DNS_KEY_SECRET;
				modFlag |= FLAG_RES_BIT_DNS_RECORD;
				dnsData = (StructResDnsData) obj;
				break;

			case 16:
				// db replica
				modFlag |= FLAG_RES_BIT_SHARED_INFO;
				modFlag |= FLAG_RES_BIT_DB_REP_DB_ENV_DATA;
				modFlag |= FLAG_RES_BIT_DB_REP_ST_GET_TIMEOUT;
				modFlag |= FLAG_RES_BIT_DB_REP_ST_CHECK_TIMEOUT;
				modFlag |= FLAG_RES_BIT_DB_REP_COMM_ENV_DATA;
				dbRepData = (StructResDBRepData) obj;
				break;
			default:
				break;
		}
	}

	/**
	 * set the modify flags for resource replace
	 */
	public void doFlagForReplace() {
		// For type 16 the whole modFlag is replaced by the single COMM_ENV_DATA bit, which
		// discards every common and type bit already recorded. All other types are left unchanged.
		switch (resType) {
			case 16:
				modFlag = 0;
				modFlag |= FLAG_RES_BIT_DB_REP_COMM_ENV_DATA;

				break;
			default:
				break;
		}
	}

	// get the private data
	public Object getPrivateData() {
		// Returns the holder chosen by resType, or null for any type not listed. Types 7 and 13
		// return the same user-defined object.
		switch (resType) {
			case 0:
				return IPResData;

			case 1:
				return volumeResData;

			case 3:
				return aliasResData;

			case 4:
				return fileShareResData;

			case 5:
				return ntServiceResData;

			case 6:
				return processResData;

			case 7:
				return userDefResData;
			case 8:
				return plugResData;
			case 9:
				return arbitralData;
			case 10:
				return externalData;
			case 11:
				return dnsData;
			case 13:
				return userDefResData;
			case 14:
				return sysServiceData;
			case 16:
				return dbRepData;

			default:
				return null;
		}
	}

	/**
	 * Checks fields in a fixed order and returns false at the first difference. The flag words,
	 * length fields, priority and recovery id are not part of equality.
	 */
	public boolean compare(StructResBase resource) {
		if (resource == null) {
			return false;
		}

		// The group id is checked only when this object has one; a null group id here skips the
		// check.
		if (mResGroupId != null && !mResGroupId.isEqual(resource.mResGroupId))
			return false;

		if (resType != resource.resType || resId != resource.resId
				|| checkInterval != resource.checkInterval
				|| mErrConfirmTime != resource.mErrConfirmTime)
			return false;

		if (resName.equals(resource.resName) == false)
			return false;

		// The two counts are checked equal before the dependency loop below, so that loop reads
		// the same number of entries from both lists.
		if (dependResCount != resource.dependResCount) {
			return false;
		}

		// Types 0, 1, 3 and 8 skip the restart-count, error-count and start/stop timeout checks;
		// every other type, including unknown ones, compares them.
		switch (resType) {
			case 0:
			case 1:
			case 3:
			case 8:
				if (checkInterval != resource.checkInterval
						|| mErrConfirmTime != resource.mErrConfirmTime) {
					return false;
				}
				break;

			default:
				if (restartCount != resource.restartCount
						|| maxErrorCount != resource.maxErrorCount
						|| stopTimeout != resource.stopTimeout
						|| startTimeout != resource.startTimeout
                        || resetReStartCountTimeOut != resource.resetReStartCountTimeOut) {
					return false;
				}
				break;
		}

		if (distributedRes != resource.distributedRes) {
			return false;
		}

		if (userDepMonitor != resource.userDepMonitor) {
			return false;
		}
		
		if(restartOther!=resource.restartOther){
			return false;
		}

		if (restartRelated != resource.restartRelated) {
			return false;
		}

		if (startDelayTime != resource.startDelayTime) {
			return false;
		}
		
		
		// Returns false when exactly one side has an agent; when both have one, the agents are
		// compared.
		if((exAgent == null) ^ (resource.exAgent == null)){
			return false;
		}
		
		
		if(exAgent != null){
			if(!exAgent.compare(resource.exAgent)){
				return false;
			}
		}


		// ResString.isEqual compares the scripts, and the accounts below, instead of equals.
		if (ResString.isEqual(beforeOnlineScript, resource.beforeOnlineScript) == false
				|| ResString.isEqual(afterOnlineScript,
				resource.afterOnlineScript) == false
				|| ResString.isEqual(beforeOfflineScript,
				resource.beforeOfflineScript) == false
				|| ResString.isEqual(afterOfflineScript,
				resource.afterOfflineScript) == false
				|| ResString.isEqual(forceStopScript, resource.forceStopScript) == false) {
			return false;
		}

		if (ResString.isEqual(beforeOnlineUser, resource.beforeOnlineUser) == false
				|| ResString.isEqual(afterOnlineUser, resource.afterOnlineUser) == false
				|| ResString.isEqual(beforeOfflineUser,
				resource.beforeOfflineUser) == false
				|| ResString.isEqual(afterOfflineUser,
				resource.afterOfflineUser) == false
				|| ResString.isEqual(forceStopUser, resource.forceStopUser) == false) {
			return false;
		}

		if (beforeOnlineTimeout != resource.beforeOnlineTimeout
				|| afterOnlineTimeout != resource.afterOnlineTimeout
				|| beforeOfflineTimeout != resource.beforeOfflineTimeout
				|| afterOfflineTimeout != resource.afterOfflineTimeout
				|| forceStopTimeout != resource.forceStopTimeout) {
			return false;
		}

		if (foreground != resource.foreground || onlyMonitoring != resource.onlyMonitoring
				|| always != resource.always) {
			// the other side may have an empty force stop script with bit 0x10 set in always;
			// treat that as equal
			if( !( ResString.isNull(resource.forceStopScript) && (resource.always&0x10) !=0 )  ) {
				return false;
			}
		}
		
		// clearErrIntervalCompany is compared even though fromLowVersion never copies it,
		// so a converted resource can compare unequal.
		if(clearErrCount != resource.clearErrCount || clearErrInterval != resource.clearErrInterval || 
				clearErrIntervalCompany != resource.clearErrIntervalCompany) {
			return false;
		}

		if (notStopStbResWhenBringInOut != resource.notStopStbResWhenBringInOut) {
			return false;
		}

		StructResID ownResId = null;
		StructResID othereResId = null;
		Vector<StructResID> vecOtherResourceId = resource.getDependResIdList();
		// Compares ids in order, position by position; the same ids in a different order give
		// false.
		for (int i = 0; i < dependResCount; i++) {
			ownResId = vecResourceId.get(i);
			othereResId = vecOtherResourceId.get(i);
			if (ownResId.getResourceId() != othereResId.getResourceId()) {
				return false;
			}
		}

		// For a type with no case here, the result is true once all the common fields above match.
		switch (resType) {
			case 0:
				return IPResData.compare(resource.IPResData);

			case 1:
				return volumeResData.compare(resource.volumeResData);

			case 3:
				return aliasResData.compare(resource.aliasResData);

			case 4:
				return fileShareResData.compare(resource.fileShareResData);

			case 5:
				return ntServiceResData.compare(resource.ntServiceResData);

			case 6:
				return processResData.compare(resource.processResData);

			case 8:
				return plugResData.compare(resource.plugResData);

			case 7:
			case 13:
				return userDefResData.compare(resource.userDefResData);
			case 9:
				return arbitralData.compare(resource.arbitralData);
			case 10:
				return externalData.compare(resource.externalData);
			case 11:
				return dnsData.compare(resource.dnsData);
			case 14:
				return sysServiceData.compare(resource.sysServiceData);
			case 16:
				return dbRepData.compare(resource.dbRepData);
			default:
				break;
		}
		return true;
	}

	/**
	 * write or read from/to stream
	 */
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {

		// The field order here must match writeObject exactly, because the record has no field
		// tags: the GUID, the two flag words, a fixed header, the dependency ids, the name, the
		// optional agent block, the ten strings, and then the private data.
		mResGroupId.readObject(in, osType);

		modFlag = in.readInt();
		mExtendModFlag = in.readInt();
		resId = in.readInt();
		// resType is read here, early in the record, so that readPrivateData at the end dispatches
		// on the value from this record.
		resType = in.readByte();
		resNameLen = in.readByte();
		// Read unsigned, so a count byte of 0xFF means 255 dependencies and not -1.
		dependResCount = in.readUnsignedByte();
		depentResCount = in.readUnsignedByte();
		restartCount = in.readByte();
		restartRelated = in.readByte();
		maxErrorCount = in.readByte();
		// Only the low byte of the check interval lives here; the high byte is read further down
		// into checkIntervalHigh. It is read unsigned, so a low byte of 0xC8 arrives as 200.
		checkInterval = in.readUnsignedByte();
		clearErrCount = in.readByte();
		clearErrInterval = in.readByte();

		always = in.readByte();
		foreground = in.readByte();
		userDepMonitor = in.readByte();
		distributedRes = in.readByte();
		restartOther = in.readByte();
		onlyMonitoring = in.readByte();
		// Masking makes a raw short of -1 come back as 65535.
		mErrConfirmTime = (0xFFFF & in.readShort());
		startTimeout = in.readShort();
		stopTimeout = in.readShort();
		resetReStartCountTimeOut = in.readShort();
		startDelayTime = in.readShort();
		resExInfoLen = in.readUnsignedShort();
		clearErrIntervalCompany = in.readUnsignedByte();
		notStopStbResWhenBringInOut = in.readUnsignedByte();
		// Three reserved bytes (a short and a byte) are skipped here; writeObject fills them with
		// zeros.
		in.readShort();	//--reserved
		in.readByte();
		// The high byte of the check interval is read here and joins the low byte read earlier in
		// getCheckInterval.
		checkIntervalHigh = in.readUnsignedByte();
		beforeOnlineLen = in.readShort();
		afterOnlineLen = in.readShort();
		beforeOfflineLen = in.readShort();
		afterOfflineLen = in.readShort();
		// The force-stop length, account length and timeout are read unsigned, while the other
		// length and timeout fields are read as signed shorts.
		forceStopLen = in.readUnsignedShort();
		beforeOnlineUserLen = in.readShort();
		afterOnlineUserLen = in.readShort();
		beforeOfflineUserLen = in.readShort();
		afterOfflineUserLen = in.readShort();
		forceStopUserLen = in.readUnsignedShort();

		beforeOnlineTimeout = in.readShort();
		afterOnlineTimeout = in.readShort();
		beforeOfflineTimeout = in.readShort();
		afterOfflineTimeout = in.readShort();
		forceStopTimeout = in.readUnsignedShort();

		StructResID item = null;
		// Each id is appended to vecResourceId as it stands; dependResCount, not the list's size,
		// decides how many records are read.
		for (int i = 0; i < dependResCount; i++) {
			item = new StructResID();
			item.readObject(in, osType);
			vecResourceId.add(item);
		}

		// The unsigned conversion lets names of up to 255 bytes be read without going negative.
		resName = in.readAnsiString(ResTools.byteToUByte(resNameLen));

		//read agent
		if (resExInfoLen > 0) {
			// An agent block is read only when the header announced a non-zero length; otherwise
			// exAgent keeps whatever it held before this call.
			exAgent = new StructResBaseExAgent();
			exAgent.readObject(in, osType);
			// A length mismatch is only reported: it is printed to stderr and a stack trace is
			// printed, and reading continues with the agent as parsed.
			if (resExInfoLen != exAgent.sizeOf()) {
				System.err.println("resExInfoLen not equal: " + resExInfoLen + "  " + exAgent.sizeOf());
				try {
					throw new DataFormatException(
							"resExInfoLen: " + resExInfoLen + "  real: " + exAgent.sizeOf());
				} catch (DataFormatException e) {
					e.printStackTrace();
				}
			}
		}


		// The strings are read in the same order as their length fields, each taking exactly the
		// announced number of bytes.
		beforeOnlineScript = in.readAnsiString(beforeOnlineLen);
		afterOnlineScript = in.readAnsiString(afterOnlineLen);
		beforeOfflineScript = in.readAnsiString(beforeOfflineLen);
		afterOfflineScript = in.readAnsiString(afterOfflineLen);
		forceStopScript = in.readAnsiString(forceStopLen);
		beforeOnlineUser = in.readAnsiString(beforeOnlineUserLen);
		afterOnlineUser = in.readAnsiString(afterOnlineUserLen);
		beforeOfflineUser = in.readAnsiString(beforeOfflineUserLen);
		afterOfflineUser = in.readAnsiString(afterOfflineUserLen);

		forceStopUser = in.readAnsiString(forceStopUserLen);
		readPrivateData(in, osType);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType)
			throws IOException {
		// The GUID goes first, followed by the flag words; the reader expects this exact sequence.
		mResGroupId.writeObject(out, osType);

		out.writeInt(modFlag);
		out.writeInt(mExtendModFlag);

		out.writeInt(resId);
		out.writeByte(resType);

		out.writeByte(resNameLen);
		out.writeByte(dependResCount);
		out.writeByte(depentResCount);

		out.writeByte(restartCount);
		out.writeByte(restartRelated);
		out.writeByte(maxErrorCount);
		// Only the low byte is written here; checkIntervalHigh follows after the reserved bytes.
		out.writeByte(checkInterval);

		out.writeByte(clearErrCount);
		out.writeByte(clearErrInterval);
		out.writeByte(always);
		out.writeByte(foreground);

		out.writeByte(userDepMonitor);
		out.writeByte(distributedRes);

		out.writeByte(restartOther);
		out.writeByte(onlyMonitoring);

		out.writeShort(mErrConfirmTime);
		out.writeShort(startTimeout);

		out.writeShort(stopTimeout);
		out.writeShort(resetReStartCountTimeOut);
		out.writeShort(startDelayTime);
		//set EXagent len value when write
		if (null != exAgent) {
			// setExAgent refreshes resExInfoLen from sizeOf() just before the length is written.
			// It also ORs deep-agent bits into mExtendModFlag, but that word has already been
			// written above, so those bits appear only in a later write.
			setExAgent(exAgent);
		}
		out.writeShort(resExInfoLen);
		out.writeByte(clearErrIntervalCompany);
		out.writeByte(notStopStbResWhenBringInOut);
		//reserved
		out.writeShort(0);
		out.writeByte(0);
		// Writes the high byte of the check interval, completing the value whose low byte was
		// written at the checkInterval step.
		out.writeByte(checkIntervalHigh);

		out.writeShort(beforeOnlineLen);
		out.writeShort(afterOnlineLen);
		out.writeShort(beforeOfflineLen);
		out.writeShort(afterOfflineLen);
		out.writeShort(forceStopLen);
		out.writeShort(beforeOnlineUserLen);
		out.writeShort(afterOnlineUserLen);
		out.writeShort(beforeOfflineUserLen);
		out.writeShort(afterOfflineUserLen);
		out.writeShort(forceStopUserLen);

		out.writeShort(beforeOnlineTimeout);
		out.writeShort(afterOnlineTimeout);
		out.writeShort(beforeOfflineTimeout);
		out.writeShort(afterOfflineTimeout);
		out.writeShort(forceStopTimeout);

		StructResID item = null;
		// Writes dependResCount entries; the vector must hold at least that many or get(i) throws.
		for (int i = 0; i < dependResCount; i++) {
			item = vecResourceId.get(i);
			item.writeObject(out, osType);
		}

		// writeANSIStringByPad writes the name, so the byte count it produces must equal
		// resNameLen for the reader to stay aligned.
		out.writeANSIStringByPad(resName);

		// write with extend
		if (null != exAgent) {
			// The agent is written whenever it is non-null, which matches the reader because
			// resExInfoLen was just set from its size.
			exAgent.writeObject(out, osType);
		}

		out.writeANSIStringByPad(beforeOnlineScript);
		out.writeANSIStringByPad(afterOnlineScript);
		out.writeANSIStringByPad(beforeOfflineScript);
		out.writeANSIStringByPad(afterOfflineScript);
		out.writeANSIStringByPad(forceStopScript);
		out.writeANSIStringByPad(beforeOnlineUser);
		out.writeANSIStringByPad(afterOnlineUser);
		out.writeANSIStringByPad(beforeOfflineUser);
		out.writeANSIStringByPad(afterOfflineUser);
		out.writeANSIStringByPad(forceStopUser);
		writePrivateData(out, osType);
	}

	/***** depend specified resource related */
	private int updateCnt = 0;

	private Vector<StructResID> newIdList = new Vector<StructResID>();

	/**
	 * Builds a replacement dependency list one id at a time and swaps it in once as many ids have
	 * come in as the current list holds. A new round starts the counter and the list afresh.
	 */
	public void updateResIDList(StructResID id) {
		if (newIdList.isEmpty()) {
			updateCnt = 0;
		}
		newIdList.addElement(id);
		updateCnt++;
		// Example: with three current ids, the third call makes updateCnt equal to 3, the
		// collected list replaces vecResourceId, and newIdList starts empty for the next round.
		if (isUpdateFinish()) {
			vecResourceId = newIdList;
			newIdList = new Vector<StructResID>();
		}
	}

	public boolean isUpdateFinish() {
		return updateCnt == vecResourceId.size();
	}

	/**
	 * Only stored and returned here; neither stream format nor clone carries it.
	 */
	private boolean bDependSpecifiedResource = false;

	/**
	 * Held for callers through its getter and setter; no stream method or clone touches it.
	 */
	private ResPanelApplicationTypeForJinFengV2.PanelResParam resTypeParamPnl;

	public void setDependSpecifiedResource(boolean bFind) {
		this.bDependSpecifiedResource = bFind;
	}

	public boolean isDependSpecifiedResource() {
		return this.bDependSpecifiedResource;
	}

	public int getOldRecoverResId() {
		return oldRecoverResId;
	}

	public void setOldRecoverResId(int oldRecoverResId) {
		this.oldRecoverResId = oldRecoverResId;
	}

	/**
	 * Returns the status from ConfigFileStreamFactory for the section read, or 0 when the type has
	 * no section here, in which case the holder is left as it was.
	 */
	private int readPrivateData(ConfigFileInput in) throws IOException {
		int ret = 0;

		switch (resType) {
			case 0:
				IPResData = new StructResIpData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"IPData", IPResData);
				break;

			case 1:
				volumeResData = new StructResVolumeData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"VolumeData", volumeResData);
				break;

			case 3:
				aliasResData = new StructResAliasData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"AliasData", aliasResData);
				break;

			case 4:
				fileShareResData = new StructResFsData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"FsData", fileShareResData);
				break;

			case 5:
				ntServiceResData = new StructResNtServiceData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"NtServiceData", ntServiceResData);
				break;

			case 6:
				processResData = new StructResProcessData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"ProcessData", processResData);
				break;

			case 7:
			case 13:
				userDefResData = new StructResUserDefData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"UserDefData", userDefResData);
				break;

			case 9:
				arbitralData = new StructResArbitralDiskData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"ArbitralDiskData", arbitralData);
				break;
			case 11:
				dnsData = new StructResDnsData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"DnsData", dnsData);
				break;
			case 14:
				sysServiceData = new StructResSysServiceData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"SysServiceData", sysServiceData);
				break;
			case 16:
				dbRepData = new StructResDBRepData();
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"DBRepData", dbRepData);
				break;
			default:
				break;
		}

		return ret;
	}

	public int readObject(ConfigFileInput in) throws IOException {
		int ret = 0;

		// public information
		setResourceName(in.readAttribute(STURCT_RES_BASE_RES_NAME, resName));
		// Each attribute read passes the current field as its fallback, so an absent key keeps the
		// value this object already holds. Fields loaded through setters also get their lengths
		// recomputed and their modify bits ORed in.
		resId = in.readAttribute(STURCT_RES_BASE_RES_ID, resId);
		// The id just loaded is remembered as the recovery id, overwriting any earlier value.
		oldRecoverResId = resId;

		resType = in
				.readAttribute(STURCT_RES_BASE_RES_TYPE, resType);
		depentResCount = in.readAttribute(
				STURCT_RES_BASE_DEPENT_RES_COUNT, depentResCount);
		restartCount = in.readAttribute(
				STURCT_RES_BASE_RESTART_COUNT, restartCount);
		restartRelated = in.readAttribute(
				STURCT_RES_BASE_RESTART_RELATED, restartRelated);
		maxErrorCount = in.readAttribute(
				STURCT_RES_BASE_MAX_ERROR_COUNT, maxErrorCount);
		// The config file holds the full interval as one number, and setCheckInterval splits it
		// back into its low and high bytes.
		setCheckInterval(in.readAttribute(
				STURCT_RES_BASE_CHECK_INTERVAL, getCheckInterval()));
		clearErrCount = in.readAttribute(
				STURCT_RES_BASE_CLEAR_ERR_COUNT, clearErrCount);
		clearErrInterval = in.readAttribute(
				STURCT_RES_BASE_CLEAR_ERR_INTERVAL, clearErrInterval);
		always = in.readAttribute(STURCT_RES_BASE_ALWAYS, always);

		foreground = in.readAttribute(
				STURCT_RES_BASE_FOREGROUND, foreground);
		userDepMonitor = in.readAttribute(
				STURCT_RES_BASE_USER_DEP_MONITOR, userDepMonitor);
		distributedRes = in.readAttribute(
				STURCT_RES_BASE_DISTRIBUTE_RES, distributedRes);

		restartOther = in.readAttribute(
				STURCT_RES_BASE_RESTART_OTHER, restartOther);
		onlyMonitoring = in.readAttribute(
				STURCT_RES_BASE_ONLY_MONITORING, onlyMonitoring);

		stopTimeout = in.readAttribute(
				STURCT_RES_BASE_STOP_TIME_OUT, stopTimeout);

		mErrConfirmTime = in.readAttribute(
				STURCT_RES_BASE_ERR_CONFIRM_TIME, mErrConfirmTime);

		startTimeout = in.readAttribute(
				STURCT_RES_BASE_START_TIME_OUT, startTimeout);
		resetReStartCountTimeOut = in.readAttribute(
				STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT,
				resetReStartCountTimeOut);

		startDelayTime = in.readAttribute(
				STRUCT_RES_BASE_START_DELAY_TIME, startDelayTime);

		beforeOnlineTimeout = in.readAttribute(
				STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT, beforeOnlineTimeout);
		afterOnlineTimeout = in.readAttribute(
				STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT, afterOnlineTimeout);
		beforeOfflineTimeout = in.readAttribute(
				STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT,
				beforeOfflineTimeout);
		afterOfflineTimeout = in.readAttribute(
				STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT,
				afterOfflineTimeout);
		forceStopTimeout = in.readAttribute(
				STURCT_RES_BASE_FORCE_STOP_TIME_OUT, forceStopTimeout);

		// An absent key yields "", which parseArray turns into the dependency list;
		// setDependResIdList then sets dependResCount from that list's size.
		setDependResIdList(StructResourceConfig.parseArray(in
				.readAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID, ""),
				5));

		setBeforeOnlineScript(in.readAttribute(
				STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT, beforeOnlineScript));
		setAfterOnlineScript(in.readAttribute(
				STURCT_RES_BASE_AFTER_ONLINE_SCRIPT, afterOnlineScript));
		setBeforeOfflineScript(in.readAttribute(
				STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT, beforeOfflineScript));
		setAfterOfflineScript(in.readAttribute(
				STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT, afterOfflineScript));
		setForceStopScript(in.readAttribute(
				STURCT_RES_BASE_FORCE_STOP_SCRIPT, forceStopScript));

		setSpecAccountBeforeOnline(in.readAttribute(
				STURCT_RES_BASE_BEFORE_ONLINE_USER, beforeOnlineUser));
		setSpecAccountAfterOnline(in.readAttribute(
				STURCT_RES_BASE_AFTER_ONLINE_USER, afterOnlineUser));
		setSpecAccountBeforeOffline(in.readAttribute(
				STURCT_RES_BASE_BEFORE_OFFLINE_USER, beforeOfflineUser));
		setSpecAccountAfterOffline(in.readAttribute(
				STURCT_RES_BASE_AFTER_OFFLINE_USER, afterOfflineUser));
		setSpecAccountForceStop(in.readAttribute(
				STURCT_RES_BASE_FORCE_STOP_USER, forceStopUser));

		// Only a stored value of exactly 1 turns the option on; any other number turns it off.
		setNotStopStbResWhenBringInOut(in.readAttribute(STURCT_RES_BASE_NOT_STOP_WHEN_BRING_IN_OR_OUT, notStopStbResWhenBringInOut) == 1 );

		//load agent info
		resExInfoLen = in.readAttribute(STRUCT_RES_BASE_RES_EX_INFO_LEN, 0);
		// The ExAgent section is read only when the stored length is positive; otherwise exAgent
		// keeps its previous object.
		if (0 < resExInfoLen) {
			exAgent = new StructResBaseExAgent();
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "ExAgent",
					exAgent);
			// 501: end of resource data, 0: normal
			if (ret != 501 && ret != 0) {
				return ret;
			}
		}

		//the private data
		ret = readPrivateData(in);
		// A 501 from the private section is reported to the caller as success (0).
		if (ret == 501) {
			ret = 0;
		}
		return ret;
	}

	/**
	 * The types written here must match the case list in readPrivateData(ConfigFileInput); a type
	 * written but not read would leave its section unused on reload.
	 */
	private void writePrivateData(ConfigFileOutput out) throws IOException {

		switch (resType) {
			case 0:
				ConfigFileStreamFactory.writeConfigFileObject(out, "IPData",
						IPResData);
				break;
			case 1:
				ConfigFileStreamFactory.writeConfigFileObject(out,
						"VolumeData", volumeResData);
				break;
			case 3:
				ConfigFileStreamFactory.writeConfigFileObject(out,
						"AliasData", aliasResData);
				break;
			case 4:
				ConfigFileStreamFactory.writeConfigFileObject(out, "FsData",
						fileShareResData);
				break;
			case 5:
				ConfigFileStreamFactory.writeConfigFileObject(out,
						"NtServiceData", ntServiceResData);
				break;
			case 6:
				ConfigFileStreamFactory.writeConfigFileObject(out,
						"ProcessData", processResData);
				break;

			case 7:
			case 13:
				ConfigFileStreamFactory.writeConfigFileObject(out,
						"UserDefData", userDefResData);
				break;
			case 9:
				ConfigFileStreamFactory.writeConfigFileObject(out,
						"ArbitralDiskData", arbitralData);
				break;
			case 11:
				ConfigFileStreamFactory.writeConfigFileObject(out, "DnsData",
						dnsData);
				break;
			case 14:
				ConfigFileStreamFactory.writeConfigFileObject(out, "SysServiceData",
						sysServiceData);
				break;
			case 16:
				ConfigFileStreamFactory.writeConfigFileObject(out, "DBRepData",
						dbRepData);
				break;
			default:
				break;
		}

	}

	@Override
	public String toString() {
		// Returns resName, which stays null until a name is set or loaded.
		return resName;
	}

	public void writeObject(ConfigFileOutput out) throws IOException {
		// write the commom data
		out.writeAttribute(STURCT_RES_BASE_RES_NAME, resName);

		out.writeAttribute(STURCT_RES_BASE_RES_ID, resId);

		out.writeAttribute(STURCT_RES_BASE_RES_TYPE, resType);

		out.writeAttribute(STURCT_RES_BASE_DEPENT_RES_COUNT, depentResCount);

		out.writeAttribute(STURCT_RES_BASE_RESTART_COUNT, restartCount);

		out.writeAttribute(STURCT_RES_BASE_RESTART_RELATED, restartRelated);

		out.writeAttribute(STURCT_RES_BASE_MAX_ERROR_COUNT, maxErrorCount);

		// The combined interval is written as one value, so both bytes survive the round trip
		// through setCheckInterval on load.
		out.writeAttribute(STURCT_RES_BASE_CHECK_INTERVAL, getCheckInterval());

		out.writeAttribute(STURCT_RES_BASE_CLEAR_ERR_COUNT, clearErrCount);

		out.writeAttribute(STURCT_RES_BASE_CLEAR_ERR_INTERVAL,
				clearErrInterval);

		out.writeAttribute(STURCT_RES_BASE_ALWAYS, always);

		out.writeAttribute(STURCT_RES_BASE_FOREGROUND, foreground);

		out.writeAttribute(STURCT_RES_BASE_USER_DEP_MONITOR, userDepMonitor);

		out.writeAttribute(STURCT_RES_BASE_DISTRIBUTE_RES, distributedRes);

		out.writeAttribute(STURCT_RES_BASE_RESTART_OTHER, restartOther);

		out.writeAttribute(STURCT_RES_BASE_ONLY_MONITORING, onlyMonitoring);

		out.writeAttribute(STURCT_RES_BASE_STOP_TIME_OUT, stopTimeout);

		out.writeAttribute(STURCT_RES_BASE_ERR_CONFIRM_TIME,
				mErrConfirmTime);

		out.writeAttribute(STURCT_RES_BASE_START_TIME_OUT, startTimeout);

		out.writeAttribute(STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT,
				resetReStartCountTimeOut);

		out.writeAttribute(STRUCT_RES_BASE_START_DELAY_TIME, startDelayTime);

		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT,
				beforeOnlineTimeout);

		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT,
				afterOnlineTimeout);

		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT,
				beforeOfflineTimeout);

		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT,
				afterOfflineTimeout);

		out.writeAttribute(STURCT_RES_BASE_FORCE_STOP_TIME_OUT,
				forceStopTimeout);
		// Written with the same second argument, 5, that the reader passes to parseArray, so the
		// two ends stay in step.
		out.writeAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID,
				StructResourceConfig.transformArray(vecResourceId,
						5));

		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT,
				beforeOnlineScript);

		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT,
				afterOnlineScript);

		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT,
				beforeOfflineScript);

		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT,
				afterOfflineScript);

		out.writeAttribute(STURCT_RES_BASE_FORCE_STOP_SCRIPT,
				forceStopScript);

		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER,
				beforeOnlineUser);

		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER,
				afterOnlineUser);

		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER,
				beforeOfflineUser);

		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER,
				afterOfflineUser);

		out.writeAttribute(STURCT_RES_BASE_FORCE_STOP_USER, forceStopUser);

		out.writeAttribute(STURCT_RES_BASE_NOT_STOP_WHEN_BRING_IN_OR_OUT, notStopStbResWhenBringInOut);

		// This length attribute is what the reader checks to decide whether an ExAgent section
		// follows, so it must be written before that section and must reflect the agent.
		out.writeAttribute(STRUCT_RES_BASE_RES_EX_INFO_LEN, resExInfoLen);

		if (resExInfoLen > 0) {
			ConfigFileStreamFactory.writeConfigFileObject(out, "ExAgent",
					exAgent);
		}
		writePrivateData(out);
	}

	public short getStartDelayTime() {
		return startDelayTime;
	}

	public void setStartDelayTime(short startDelayTime) {
		this.startDelayTime = startDelayTime;
		mExtendModFlag |= RES_EXTEND_BIT_START_DELAY_TIME;
	}

	public void setExAgent(StructResBaseExAgent exAgent) {
		// A null agent sets the length to 0; any other agent sets it to its sizeOf(). The seven
		// deep-agent bits are ORed into the extend word in either case.
		this.exAgent = exAgent;
		//set len and bit falg
		if (null == exAgent) {
			resExInfoLen = 0;
		} else {
			resExInfoLen = exAgent.sizeOf();
		}
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_TIMEOUT;
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_SCRIPT;
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_CHECK_INTERVAL;
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_DELAY_TIME;
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_RESTART_COUNT;
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_ONLY_MONITOR;
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_RESTART_DELAY;
	}

	public StructResBaseExAgent getExAgent() {
		return exAgent;
	}


	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public StructResBase clone() {
		// The copy starts with both flag words at 0, so it records no pending modifications.
		StructResBase res = new StructResBase();
		//public information
		res.modFlag = 0;
		res.mExtendModFlag = 0;
		// The group GUID, the dependency ids and exAgent are copied into new objects. The
		// type-specific holders assigned below are shared, so changing one through the copy also
		// changes this resource.
		res.mResGroupId = mResGroupId.clone();
		res.resId = resId;
		res.resType = resType;
		res.resNameLen = resNameLen;
		res.dependResCount = dependResCount;
		res.depentResCount = depentResCount;
		res.restartCount = restartCount;
		res.restartRelated = restartRelated;
		res.maxErrorCount = maxErrorCount;
		res.checkInterval = checkInterval;
		res.checkIntervalHigh = checkIntervalHigh;
		res.clearErrCount = clearErrCount;
		res.clearErrInterval = clearErrInterval;
		res.clearErrIntervalCompany = clearErrIntervalCompany;
		res.notStopStbResWhenBringInOut = notStopStbResWhenBringInOut;
		res.always = always;
		res.foreground = foreground;

		res.userDepMonitor = userDepMonitor;
		res.distributedRes = distributedRes;
		res.restartOther = restartOther;
		res.onlyMonitoring = onlyMonitoring;
		res.stopTimeout = stopTimeout;
		res.mErrConfirmTime = mErrConfirmTime;
		res.startTimeout = startTimeout;
		res.resetReStartCountTimeOut = resetReStartCountTimeOut;
		res.startDelayTime = startDelayTime;
		res.beforeOnlineLen = beforeOnlineLen;
		res.afterOnlineLen = afterOnlineLen;
		res.beforeOfflineLen = beforeOfflineLen;
		res.afterOfflineLen = afterOfflineLen;
		res.forceStopLen = forceStopLen;

		res.beforeOnlineUserLen = beforeOnlineUserLen;
		res.afterOnlineUserLen = afterOnlineUserLen;
		res.beforeOfflineUserLen = beforeOfflineUserLen;
		res.afterOfflineUserLen = afterOfflineUserLen;
		res.forceStopUserLen = forceStopUserLen;
		res.beforeOnlineTimeout = beforeOnlineTimeout;
		res.afterOnlineTimeout = afterOnlineTimeout;
		res.beforeOfflineTimeout = beforeOfflineTimeout;
		res.afterOfflineTimeout = afterOfflineTimeout;
		res.forceStopTimeout = forceStopTimeout;

		Vector<StructResID> vecResourceId = new Vector<StructResID>();
		for (StructResID id : this.vecResourceId) {
			vecResourceId.add(new StructResID(id.getResourceId()));
		}
		res.vecResourceId = vecResourceId;
		res.resName = resName;
		res.beforeOnlineScript = beforeOnlineScript;
		res.afterOnlineScript = afterOnlineScript;
		res.beforeOfflineScript = beforeOfflineScript;
		res.afterOfflineScript = afterOfflineScript;
		res.forceStopScript = forceStopScript;
		res.beforeOnlineUser = beforeOnlineUser;
		res.afterOnlineUser = afterOnlineUser;
		res.beforeOfflineUser = beforeOfflineUser;
		res.afterOfflineUser = afterOfflineUser;
		res.forceStopUser = forceStopUser;

		res.IPResData = IPResData;
		res.volumeResData = volumeResData;
		res.aliasResData = aliasResData;
		res.fileShareResData = fileShareResData;
		res.ntServiceResData = ntServiceResData;
		res.processResData = processResData;
		res.userDefResData = userDefResData;
		res.plugResData = plugResData;
		res.arbitralData = arbitralData;
		res.externalData = externalData;
		if (this.exAgent != null) {
			res.exAgent = exAgent.clone();
		}
		res.dnsData = dnsData;
		res.sysServiceData = sysServiceData;
		res.dbRepData = dbRepData;
		res.oldRecoverResId = oldRecoverResId;
		res.priority = priority;
		return res;
	}

	/**
	 * Copies the first dependResCount ids as plain integers. The private data object is handed
	 * over by reference, not copied.
	 */
	public StructResBaseInfo base2info() {
		StructResBaseInfo info = new StructResBaseInfo();
		info.setGroupId(mResGroupId);
		info.setResId(resId);
		info.setResName(resName);
		info.setRestartCount(restartCount);
		Vector<Integer> list = new Vector<Integer>();
		for (int i = 0; i < dependResCount; i++) {
			list.add(vecResourceId.get(i).getResourceId());
		}
		info.setDependResIdList(list);
		info.setPrivateData(getPrivateData(), resType);
		return info;
	}

	@Override
	public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {
		// With bcopy false the result is a blank StructResBase_v2. With bcopy true, values are
		// passed through the v2 setters, and the group GUID, dependency list, private data and
		// agent are handed over as they are.
		StructResBase_v2 res = new StructResBase_v2();
		if (bcopy) {
			res.setResGroupGUID(mResGroupId);
			res.setResourceId(resId);
			res.setResType(resType);
			res.setResourceName(resName);

			res.setDependResIdList(getDependResIdList());
			res.setRestartCount(restartCount);
			res.setRestartRelated(isRestartWhenRelatedRestart());
			res.setCheckInterval((byte) getCheckInterval());
			res.setClearErrCount(getClearErrCount());
			res.setClearErrInterval(getClearErrInterval());
			res.setAlways(always);
			res.setDataForeground(foreground);
			res.setUserDepMonitor(istUserDepMonitor());
			res.setDistributedRes(isDistributedRes());
			res.setOnlyMonitoring(isOnlyMonitoring());
			res.setStopTimeOut(getStopTimeOut());
			res.setErrConfirmTime(getErrConfirmTime());
			res.setStartTimeOut(getStartTimeOut());
			res.setResetReStartCountTimeOut(getResetReStartCountTimeOut());
			res.setRestartOther(isRestartOther());
			res.setStartDelayTime(getStartDelayTime());
			res.setBeforeOnlineScript(getBeforeOnlineScript());
			res.setAfterOnlineScript(getAfterOnlineScript());
			res.setBeforeOfflineScript(getBeforeOfflineScript());
			res.setAfterOfflineScript(getAfterOfflineScript());
			res.setSpecAccountBeforeOnline(getSpecAccountBeforeOnline());
			res.setSpecAccountAfterOnline(getSpecAccountAfterOnline());
			res.setSpecAccountBeforeOffline(getSpecAccountBeforeOffline());
			res.setSpecAccountAfterOffline(getSpecAccountAfterOffline());
			res.setBeforeOnlineTimeOut(getBeforeOnlineTimeOut());
			res.setAfterOnlineTimeOut(getAfterOnlineTimeOut());
			res.setBeforeOfflineTimeOut(getBeforeOfflineTimeOut());
			res.setAfterOfflineTimeOut(getAfterOfflineTimeOut());
			res.setOldRecoverResId(getOldRecoverResId());
			res.setPriority(getPriority());
			res.setTypeRoleRes(isTypeRoleRes());
			res.setDnsConfMap(getDnsConfMap());
			//private data
			res.setPrivateData(getPrivateData(), resType);
			//agent
			res.setExAgent(this.exAgent);
		}
		return res;
	}

	@Override
	public void fromLowVersion(ResAbstractStruct low) throws IOException {
		// Throws ClassCastException if low is not a StructResBase_v2.
		StructResBase_v2 res = (StructResBase_v2) low;
		mResGroupId = res.getResGroupGUID().clone();
		resId = res.getResourceId();
		// The type is set before the private data at setPrivateData below, which casts the v2
		// object according to this type.
		setResType((byte) res.getResType());
		setResourceName(res.getResourceName());
		dependResCount = res.getRestartCount();
		// setDependResIdList resets dependResCount to the size of the copied list, replacing the
		// value assigned on the line before.
		setDependResIdList(res.getDependResIdList());
		restartCount = res.getRestartCount();
		setRestartRelated(res.isRestartWhenRelatedRestart());
		maxErrorCount = res.getMaxErrorCount();
		checkInterval = res.getCheckInterval();
		clearErrCount = res.getClearErrCount();
		clearErrInterval = res.getClearErrInterval();
		always = res.getAlways();
		foreground = res.getDataForeground();
		setUserDepMonitor(res.istUserDepMonitor());
		setDistributedRes(res.isDistributedRes());
		setRestartOther(res.isRestartOther());
		setOnlyMonitoring(res.isOnlyMonitoring());
		stopTimeout = res.getStopTimeOut();
		mErrConfirmTime = res.getErrConfirmTime();
		startTimeout = res.getStartTimeOut();
		resetReStartCountTimeOut = res.getResetReStartCountTimeOut();
		startDelayTime = res.getStartDelayTime();
		setBeforeOnlineScript(res.getBeforeOnlineScript());
		setAfterOnlineScript(res.getAfterOnlineScript());
		setBeforeOfflineScript(res.getBeforeOfflineScript());
		setAfterOfflineScript(res.getAfterOfflineScript());
		setSpecAccountBeforeOnline(res.getSpecAccountBeforeOnline());
		setSpecAccountAfterOnline(res.getSpecAccountAfterOnline());
		setSpecAccountBeforeOffline(res.getSpecAccountBeforeOffline());
		setSpecAccountAfterOffline(res.getSpecAccountAfterOffline());
		beforeOnlineTimeout = res.getBeforeOnlineTimeOut();
		afterOnlineTimeout = res.getAfterOnlineTimeOut();
		beforeOfflineTimeout = res.getBeforeOfflineTimeOut();
		afterOfflineTimeout = res.getAfterOfflineTimeOut();
		this.isTypeRoleRes = res.isTypeRoleRes();
		this.dnsConfMap = res.getDnsConfMap();
		//private data
		setPrivateData(res.getPrivateData(), resType);
		priority = res.getPriority();
		oldRecoverResId = res.getOldRecoverResId();
		// Both flag words are zeroed after all the setters above have run, so the bits they ORed
		// in are discarded and the converted resource shows no modifications.
		modFlag = 0;
		mExtendModFlag = 0;

		// The agent is taken from the lower version; the modify flags stay cleared.
		exAgent = res.getExAgent();
		// Recomputes the agent length so the binary writer and config writer agree with the agent
		// just taken over.
		resExInfoLen = (null == exAgent) ? 0 : exAgent.sizeOf();
	}

	public void setTypeRoleRes(boolean isTypeRoleRes) {
		this.isTypeRoleRes = isTypeRoleRes;
	}

	public boolean isTypeRoleRes() {
		return isTypeRoleRes;
	}
	public void setResTypeParam(ResPanelApplicationTypeForJinFengV2.PanelResParam pnlParam) {
		this.resTypeParamPnl = pnlParam;
	}

	public ResPanelApplicationTypeForJinFengV2.PanelResParam getResTypeParamPnl() {
		return this.resTypeParamPnl;
	}

	public void setForceStopScriptFile(StructAgentConfFile forceStopScriptFile) {
		this.forceStopScriptFile = forceStopScriptFile;
	}

	public StructAgentConfFile getForceStopScriptFile() {
		return forceStopScriptFile;
	}

	public int getClearErrIntervalCompany() {
		return clearErrIntervalCompany;
	}

	public void setClearErrIntervalCompany(int clearErrIntervalCompany) {
		this.clearErrIntervalCompany = clearErrIntervalCompany;
	}

	public boolean isNotStopStbResWhenBringInOut() {
		// Only an exact 1 counts as true; the setter below stores only 1 or 0.
		return (notStopStbResWhenBringInOut == 1) ;
	}

	public void setNotStopStbResWhenBringInOut(boolean notStopStbResWhenBringInOut) {
		// Stores 1 or 0 and records the matching bit in the extend word.
		this.notStopStbResWhenBringInOut = notStopStbResWhenBringInOut ? 1 : 0;
		mExtendModFlag |= RES_EXTEND_BIT_NOT_STOP_STBRES_WHEN_BRING_INOUT;
	}

}
