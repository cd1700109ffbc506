/*
 * Holds the common settings of one managed resource: identity, restart and error counters, check
 * interval, timeouts, online/offline scripts with their accounts, and dependency ids. It also
 * holds one private data object, chosen by resType, for the type-specific part. The same state
 * moves through two forms: a fixed binary layout over RseInputStream/RseOutputStream, and an
 * attribute-based config file through ConfigFileInput/ConfigFileOutput. In both forms the header
 * fields come first and the private data last, and resType must already be set before private data
 * is read or written. Setters record what changed in modFlag and mExtendModFlag; compare, clone
 * and the v0 conversions work on the same fields.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import rose.res.sys.ResProduct;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 资源基本结构
 */
public class StructResBase_v1 extends ResAbstractStruct implements ConfigFileObject{
    /** 分布式资源标识 */
    public static final int DISTRIBUTE_RES_FLAG = 1;
    /** 分布式资源离线时停止标识 */
    public static final int DISTRIBUTE_RES_FLAG_STOP_OFFLINE = 2;
    /** 分布式资源延时启动标识 */
    public static final int DISTRIBUTE_RES_FLAG_DELAY_STB_START = 4;
    /** 非只监控 */
    public static final int ONLY_MONITOR_TYPE_NO = 0;
    /** 只监控 */
    public static final int ONLY_MONITOR_TYPE_YES = 1;
    /** 只监控且不重启 */
    public static final int ONLY_MONITOR_TYPE_YES_NORESTART = 2;
    /** struct config node */
    public static final String STURCT_RES_BASE_NODE = "resbase";
	/** resId */
	private static final String STURCT_RES_BASE_RES_ID = "resId";
	/** resType */
	private static final String STURCT_RES_BASE_RES_TYPE = "resType";
	/** depentResCount */
	private static final String STURCT_RES_BASE_DEPENT_RES_COUNT = "depentResCount";
	/** restartCount */
	private static final String STURCT_RES_BASE_RESTART_COUNT = "restartCount";
	/** restartRelated */
	private static final String STURCT_RES_BASE_RESTART_RELATED = "restartRelated";
	/** maxErrorCount */
	private static final String STURCT_RES_BASE_MAX_ERROR_COUNT = "maxErrorCount";
	/** checkInterval */
	private static final String STURCT_RES_BASE_CHECK_INTERVAL = "checkInterval";
	/** clearErrCount */
	private static final String STURCT_RES_BASE_CLEAR_ERR_COUNT = "clearErrCount";
	/** clearErrInterval */
	private static final String STURCT_RES_BASE_CLEAR_ERR_INTERVAL = "clearErrInterval";
	/** always */
	private static final String STURCT_RES_BASE_ALWAYS = "always";
	/** foreground */
	private static final String STURCT_RES_BASE_FOREGROUND = "foreground";
	/** userDepMonitor */
	private static final String STURCT_RES_BASE_USER_DEP_MONITOR = "userDepMonitor";
	/** distributedRes */
	private static final String STURCT_RES_BASE_DISTRIBUTE_RES = "distributedRes";
	/** restartOther */
	private static final String STURCT_RES_BASE_RESTART_OTHER = "restartOther";
	/** onlyMonitoring */
	private static final String STURCT_RES_BASE_ONLY_MONITORING = "onlyMonitoring";
	/** stopTimeout */
	private static final String STURCT_RES_BASE_STOP_TIME_OUT = "stopTimeout";
	/** errConfirmTime */
	private static final String STURCT_RES_BASE_ERR_CONFIRM_TIME = "errConfirmTime";
	/** startTimeout */
	private static final String STURCT_RES_BASE_START_TIME_OUT = "startTimeout";
	/** resetReStartCountTimeOut */
	private static final String STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT = "resetReStartCountTimeOut";
	/** startDelayTime */
	private static final String STRUCT_RES_BASE_START_DELAY_TIME = "startDelayTime";
	/** resExInfoLen */
	private static final String STRUCT_RES_BASE_RES_EX_INFO_LEN = "resExInfoLen";
	/** beforeOnlineTimeout */
	private static final String STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT = "beforeOnlineTimeout";
	/** afterOnlineTimeout */
	private static final String STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT = "afterOnlineTimeout";
	/** beforeOfflineTimeout */
	private static final String STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT = "beforeOfflineTimeout";
	/** afterOfflineTimeout */
	private static final String STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT = "afterOfflineTimeout";
	/** vecResourceId */
	private static final String STURCT_RES_BASE_VEC_RESOURCE_ID = "vecResourceId";
	/** resName */
	private static final String STURCT_RES_BASE_RES_NAME = "resName";
	/** beforeOnlineScript */
	private static final String STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT = "beforeOnlineScript";
	/** afterOnlineScript */
	private static final String STURCT_RES_BASE_AFTER_ONLINE_SCRIPT = "afterOnlineScript";
	/** beforeOfflineScript */
	private static final String STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT = "beforeOfflineScript";
	/** afterOfflineScript */
	private static final String STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT = "afterOfflineScript";
	/** beforeOnlineUser */
	private static final String STURCT_RES_BASE_BEFORE_ONLINE_USER = "beforeOnlineUser";
	/** afterOnlineUser */
	private static final String STURCT_RES_BASE_AFTER_ONLINE_USER = "afterOnlineUser";
	/** beforeOfflineUser */
	private static final String STURCT_RES_BASE_BEFORE_OFFLINE_USER = "beforeOfflineUser";
	/** afterOfflineUser */
	private static final String STURCT_RES_BASE_AFTER_OFFLINE_USER = "afterOfflineUser";
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源名）
     */
    public static final int FLAG_RES_BIT_NAME = 0x0001;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源重启次数）
     */
    public static final int FLAG_RES_BIT_RESTART_CNT = 0x0002;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（关联重启）
     */
    public static final int FLAG_RES_BIT_RESTART_DEPENT = 0x0004;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源监控间隔）
     */
    public static final int FLAG_RES_BIT_CHECK_INTERVEL = 0x0008;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源停止资源超时）
     */
    public static final int FLAG_RES_BIT_STOP_TIMEOUT = 0x0010;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源启动资源超时）
     */
    public static final int FLAG_RES_BIT_START_TIMEOUT = 0x0020;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源清除错误计数）
     */
    public static final int FLAG_RES_BIT_CLEAR_ERR_COUNT = 0x0040;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源清除错误间隔）
     */
    public static final int FLAG_RES_BIT_CLEAR_ERR_INTERVAL = 0x0080;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源级脚本在资源在线之前调用的文件）
     */
    public static final int FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT = 0x0100;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源级脚本在资源在线之后调用的文件）
     */
    public static final int FLAG_RES_BIT_AFTER_ONLINE_SCRIPT = 0x0200;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源级脚本在资源离线之前调用的文件）
     */
    public static final int FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT = 0x0400;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源级脚本在资源离线之后调用的文件）
     */
    public static final int FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT = 0x0800;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源依赖资源）
     */
    public static final int FLAG_RES_BIT_DEPEND_RES = 0x1000;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（资源级一直后台运行）
     */
    public static final int FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS = 0x2000;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（重置重启计数超时）
     */
    public static final int FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT = 0x4000;
    /**
     * 标记各资源公共信息结构中各个字段的改变情况（方便用户调试，只监控资源状态，不恢复）
     */
    public static final int FLAG_RES_BIT_ONLY_MONITOR = 0x8000;


    /**
     * 标记各资源私有信息结构中预留信息的改变情况（安全裁决盘使用）
     */
    public static final int FLAG_RES_BIT_ARBITRAL_DISK_GROUP = 0x10000;
    
    /**
     * 标记各资源私有信息结构中预留信息的改变情况（额外数据）
     */
    public static final int FLAG_RES_BIT_EXTERN_DATA = 0x10000;

    /**
     * 标记各资源私有信息结构中预留信息的改变情况（额外操作调用的Shell时需要的参数）
     */
    public static final int FLAG_RES_BIT_EXTERN_EXEC_PROC = 0x20000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（对应IP资源激活的Ip地址）
     */
    public static final int FLAG_RES_BIT_ACTIVE_IP = 0x10000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（IP资源中的网卡组）
     */
    public static final int FLAG_RES_BIT_NIC_GROUP = 0x20000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（IP资源中的替换IP）
     */
    public static final int FLAG_RES_BIT_REPLACE_IP = 0x40000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（IP资源中的拒绝自动切回）
     */
    public static final int FLAG_RES_BIT_AUTO_SWITCH_BACK = (1 << 19);//0x80000,
    
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（IP资源中的ARP IP）
     */
    public static final int FLAG_RES_BIT_ARP_IP = 0x100000; 
    
    
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（IP资源中的skip source）
     */
    public static final int FLAG_RES_BIT_SKIP_SOURCE = 0x200000; 
    
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（磁盘组）
     */
    public static final int FLAG_RES_BIT_DISK_GROUP = 0x10000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（挂载点）
     */
    public static final int FLAG_RES_BIT_MOUNT_POINT = 0x20000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（检查文件系统的方式）
     */
    public static final int FLAG_RES_BIT_FSCK_TYPE = 0x40000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（是否强制卸载）
     */
    public static final int FLAG_RES_BIT_FORCE_UMOUNT = 0x80000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（是否强制导入windows动态磁盘）
     */
    public static final int FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK = 0x100000;
    
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（别名）
     */
    public static final int FLAG_RES_BIT_ALIAS_NAME = 0x10000;

    /**
     * 标记各资源私有信息结构中各个字段的改变情况（共享目录信息）
     */

    public static final int FLAG_RES_BIT_SHARED_INFO = 0x10000;

    /**
     * 标记各资源私有信息结构中各个字段的改变情况（一般为nt服务或服务进程名）
     */
    public static final int FLAG_RES_BIT_NT_SRV_NAME = 0x10000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（nt服务服务监控方式）
     */
    public static final int FLAG_RES_BIT_NT_SRV_OPTION_KILL = 0x20000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况.
     */
    public static final int FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME = 0x40000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况.
     */
    public static final int FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG = 0x80000;
    /**
     * 标志各资源私有信息结构中各个字段的改变情况，用于停止相关服务导致的故障 .
     */
    public static final int FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT = 0x100000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（进程列表）
     */
    public static final int FLAG_RES_BIT_PROCESS_LIST = 0x10000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（监控端口）
     */
    public static final int FLAG_RES_BIT_PROCESS_TCP_PORTS = 0x20000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况.
     */
     public static final int FLAG_RES_BIT_PROCESS_UDP_PORTS = 0x40000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况.
     */
    public static final int FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME = 0x80000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况.
     */
    public static final int FLAG_RES_BIT_PROCESS_ZOMBIE_LOG = 0x100000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况.
     */
    public static final int FLAG_RES_BIT_PROCESS_KILL_CHILD = 0x200000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况，忽略启动参数.
     */
    public static final int FLAG_RES_BIT_PROCESS_IGNORE_PARAM = 0x400000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（应用类型nt服务、进程、post）
     */
    public static final int FLAG_RES_BIT_APP_TYPE = 0x10000;
    /**
     * 标记各资源私有信息结构中重定向DNS开关.
     */
    public static final int FLAG_RES_BIT_DNS_REDIRECT = 0x20000;
    /**
     * 标记各资源私有信息结构中解析DNS到ip是否成功.
     */
    public static final int FLAG_RES_BIT_DNS_TO_IPSS = 0x40000;
    /**
     * 标记各资源私有信息结构中dns服务器ip字符串.
     */
    public static final int FLAG_RES_BIT_DNS_SERVER_IPS = 0x80000;
    /**
     * 标记各资源私有信息结构中域名列表.
     */
    public static final int FLAG_RES_BIT_DNS_NAMES = 0x100000;

    /**
     * 标识插件资源(RES_BITMASK_PLUGIN)的资源本地恢复次数.
     */
    public static final int FLAG_RES_BIT_AGENT_RESTART_CNT = 0x10000;
    /**
     * 标识插件资源(RES_BITMASK_PLUGIN)的用户自定义TCP端口.
     */
    public static final int FLAG_RES_BIT_USER_DEF_TCP_PORTS = 0x20000;
    /**
     * 标识插件资源(RES_BITMASK_PLUGIN)的用户自定义UDP端口.
     */
    public static final int FLAG_RES_BIT_USER_DEF_UDP_PORTS = 0x40000;
    /**
     * These bits run from 0x80000 to 0x800000 and continue the per-type range above bit 16. Of
     * them, setPrivateData sets only FLAG_RES_BIT_AGENT_TIMEOUT, and only for type 7; the rest are
     * not set by any method of this class.
     */
    public static final int FLAG_RES_BIT_AGENT_LICENSE = 0x80000;
    public static final int FLAG_RES_BIT_START_SCRIPT = 0x100000;
    public static final int FLAG_RES_BIT_STOP_SCRIPT = 0x200000;
    public static final int FLAG_RES_BIT_AGENT_SCRIPT = 0x400000;
    public static final int FLAG_RES_BIT_AGENT_TIMEOUT = 0x800000;
    
    /**
     * The four PARAM bits sit between 0x1000000 and 0x8000000. That is above the agent bits and
     * below FLAG_RES_BIT_FORGROUND_SPECUSER at 0x10000000, so within one resource type they do not
     * overlap; no method of this class sets them.
     */
    public static final int FLAG_RES_BIT_PARAM1 = 0x1000000;
    public static final int FLAG_RES_BIT_PARAM2 = 0x2000000;
    public static final int FLAG_RES_BIT_PARAM3 = 0x4000000;
    public static final int FLAG_RES_BIT_PARAM4 = 0x8000000;

	/**
     * 标记各资源公共信息结构中各个字段的改变情况（资源级脚本的使用账户）
     */
    public static final int FLAG_RES_BIT_FORGROUND_SPECUSER = 0x10000000;
    /**
     * 标记各资源私有信息结构中各个字段的改变情况（延时时间）
     */
    public static final int FLAG_RES_BIT_AGENT_DELAY_TIME = 0x20000000;

	// 扩展结构
    /**
     * 标记错误确认时间的改变情况.
     */
    public static final int FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME = 0x00000001;
    /**
     * 标记用户自定义依赖资源:0 false;1 true.
     */
    public static final int FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR = 0x00000002;
    /**
     * 标记分布式资源.
     */
    public static final int FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP = 0x00000004;
    /**
     * 标记关联重启资源.
     */
    public static final int FLAG_RES_EXTEND_BIT_RESTART_OTHER = 0x00000008;
    
    
    /**
     * 标识插件资源(RES_BITMASK_PLUGIN)的启动延迟
     */
    public static final int RES_EXTEND_BIT_START_DELAY_TIME = 0x00000010;
    
    /**
     * 标识插件资源(RES_BITMASK_DEEP_PLUGIN)深度监控的检测频率
     */
    public static final int RES_EXTEND_BIT_DEEP_CHECK_INTERVAL = 0x00000020;
    
    /**
     * 标识插件资源(RES_BITMASK_DEEP_PLUGIN)深度监控的深度监测的超时时间
     */
    public static final int RES_EXTEND_BIT_DEEP_AGENT_TIMEOUT = 0x00000040;
    
    /**
     * 标识插件资源(RES_BITMASK_DEEP_PLUGIN)深度监控的深度监测的开启延时
     */
    public static final int RES_EXTEND_BIT_DEEP_DELAY_TIME = 0x00000080;
    
    /**
     * 标识插件资源(RES_BITMASK_DEEP_PLUGIN)深度监控的深度监测的最大重试次数
     */
    public static final int RES_EXTEND_BIT_DEEP_RESTART_COUNT = 0x00000100;
    
    /**
     * 标识插件资源(RES_BITMASK_DEEP_PLUGIN)深度监控的深度监测的监测脚本
     */
    public static final int RES_EXTEND_BIT_DEEP_AGENT_SCRIPT = 0x00000200;

    /**
     * 标记各资源公共信息结构中dns域名解析类型. enum of DnsRecordType
     */
    public static final int FLAG_RES_BIT_DNS_TYPE = 0x10000;

    /**
     * 标记dns资源私有信息结构中错误次数.
     */
    public static final int FLAG_RES_BIT_DNS_ERR_CNT = 0x20000;

    /**
     * 标记dns资源私有信息结构中key id.
     */
    public static final int FLAG_RES_BIT_DNS_KEY_ID = 0x40000;

    /**
     * 标记dns资源私有信息结构中key secret.
     */
    public static final int FLAG_RES_BIT_DNS_KEY_SECRET = 0x80000;

    /**
     * 标记dns资源私有信息结构中解析记录.
     */
    public static final int FLAG_RES_BIT_DNS_RECORD = 0x100000;

    /**
     * Group the resource belongs to, written first in the binary form. compare checks it only when
     * this side's id is non-null; clone and fromLowVersion store a clone of it, while
     * setResGroupGUID, toLowVersion and base2info pass the same object on.
     */
    private StructRsbGUID mResGroupId = new StructRsbGUID();
    /**
     * Change mask sent as the first int after the group id. Bits 0x0001 to 0x8000 mark common
     * fields. Bits from 0x10000 up mean different things for each resType, which is why several
     * constants share a value: 0x10000 is the active IP for type 0 and the disk group for type 1.
     * Setters OR bits in; clone and fromLowVersion reset it to 0.
     */
    private int modFlag = 0;
    /** The extended mod flag. */
    private int mExtendModFlag = 0;
    /**
     * Starts at -1 until an id is set or read; setResourceId sets no change bit.
     */
    private int resId = -1;
    /**
     * Chooses which private data object is read, written, compared and returned. Every switch here
     * handles 0, 1 and 3 to 11, so type 2, the default -1 or any other value carries no private
     * data.
     */
    private byte resType = -1;
    /**
     * Byte length of the name plus one, kept by setResourceName. Because it is a byte, lengths
     * above 127 are stored as negative values; readObject widens the byte with
     * ResTools.byteToUByte before reading the name.
     */
    private byte resNameLen = 0;
    /**
     * Number of dependency ids walked by the binary reader and writer, compare and base2info.
     * setDependResIdList keeps it equal to the list size. It travels as a single byte and is read
     * back unsigned, giving 0 to 255.
     */
    private int dependResCount = 0;
    private int depentResCount = 0;
    private byte restartCount = 0;
    private byte restartRelated = 0;
    private byte maxErrorCount = 0;
    /**
     * Default check interval of 5 is kept unless a stream, the config file or setCheckInterval
     * replaces it.
     */
    private byte checkInterval = 5;
    private byte clearErrCount;
    private byte clearErrInterval;
    private byte always = 0;
    private byte foreground = 0;
    /**
     * Stored as 0 or 1 by setUserDepMonitor; istUserDepMonitor treats any non-zero byte as true.
     */
    private byte userDepMonitor = 0;

    /**
     * 分布式资源标识.
     * bit0标记是否为分布式资源, bit1标记resumeAll切换时是否开启分布式资源, bit2标记启动延时
     */
    private byte distributedRes = 0;
    
    /**
     * 是否启用其他资源关联重启功能:1代表启用,0代表不启用；默认启用.
     */
    private byte restartOther = 1;
    /**
     * Holds ONLY_MONITOR_TYPE_NO, _YES or _YES_NORESTART. isOnlyMonitoring reports true for either
     * non-zero value, but the raw byte is what both formats write and what compare checks.
     */
    private byte onlyMonitoring = 0;
    /**
     * Stop and start timeouts both default to 90; each setter marks its own bit in modFlag.
     */
    private short stopTimeout = 90;
    // 错误确认时间的单位为秒，默认为0表示不启用
    // 开启错误确认时间，发生故障后会在当前节点先等待对应的时间再切换
    private int mErrConfirmTime = 0;
    private short startTimeout = 90;
    /**
     * 0 by default. Its setter marks FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT; note the spelling
     * of that constant when searching.
     */
    private short resetReStartCountTimeOut = 0;
    /**
     * 启动延时的单位为秒,默认为0表示不启动
     */
    private short startDelayTime = 0;
    /**
     * Size in bytes of the ex-agent block; 0 means no block in either format. setExAgent sets it
     * from exAgent.sizeOf(). The binary reader warns when the header value differs from the size
     * of the block it actually parsed.
     */
    private int resExInfoLen = 0;
    /**
     * The eight length fields mirror the script and account strings. Each holds the string's
     * getBytes() length plus one, or 0 when ResString.isNull accepts the string. They are written
     * in the binary header ahead of the strings, and readObject uses them to know how many bytes
     * each string takes.
     */
    private short beforeOnlineLen = 0;
    private short afterOnlineLen = 0;
    private short beforeOfflineLen = 0;
    private short afterOfflineLen = 0;
    private short beforeOnlineUserLen = 0;
    private short afterOnlineUserLen = 0;
    private short beforeOfflineUserLen = 0;
    private short afterOfflineUserLen = 0;
    /**
     * The four script timeouts default to 20. Their setters mark no change bit, yet both formats
     * carry them and compare checks them.
     */
    private short beforeOnlineTimeout = 20;
    private short afterOnlineTimeout = 20;
    private short beforeOfflineTimeout = 20;
    private short afterOfflineTimeout = 20;
    /**
     * Dependency ids. setDependResIdList stores a copy of the caller's vector, but
     * getDependResIdList returns this vector itself, and changes made through it do not update
     * dependResCount.
     */
    private Vector<StructResID> vecResourceId = new Vector<StructResID>();
    /**
     * Null until a name is set or read; toString returns this value as is.
     */
    private String resName = null;
    /**
     * Optional ex-agent block; it is present in the binary form only when resExInfoLen is above 0.
     */
    private StructResBaseExAgent_v0 exAgent = null;
    /**资源级脚本在资源在线之前调用的文件*/
    private String beforeOnlineScript = "";
    /**资源级脚本在资源在线之后调用的文件*/
    private String afterOnlineScript = "";
    /**资源级脚本在资源离线之前调用的文件*/
    private String beforeOfflineScript = "";
    /**资源级脚本在资源离线之后调用的文件*/
    private String afterOfflineScript = "";
    /**资源级脚本在资源在线之前调用的账户*/
    private String beforeOnlineUser = "";
    /**资源级脚本在资源在线之后调用的账户*/
    private String afterOnlineUser = "";
    /**资源级脚本在资源离线之前调用的账户*/
    private String beforeOfflineUser = "";
    /**资源级脚本在资源离线之后调用的账户*/
    private String afterOfflineUser = "";

	/** The IP res data. */
	private StructResIpData IPResData = new StructResIpData();
	/** The volume res data. */
	private StructResVolumeData volumeResData = new StructResVolumeData();
	/** The alias resource data. */
	private StructResAliasData aliasResData = new StructResAliasData();

    /**
     * The file share resource data.
     */
    private StructResFsData fileShareResData = new StructResFsData();

    /** The NT service resource data. */
    private StructResNtServiceData ntServiceResData = new StructResNtServiceData();

    /** The process resource data. */
    private StructResProcessData processResData = new StructResProcessData();

    /** The User defined resource data. */
    private StructResUserDefData userDefResData = new StructResUserDefData();

    /** The plugin resource data. */
    private StructResPlugData plugResData = new StructResPlugData();

    /** The arbitral disk resource data. */
    private StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();

    /** The external resource data. */
    private StructResExternalData externalData = new StructResExternalData();

    /**
     * The dns data.
     */
    private StructResDnsData dnsData = new StructResDnsData();


    /**
     * Set to resId each time the config form is read, and carried over by clone and
     * fromLowVersion; neither serialized form writes it.
     */
    private int oldRecoverResId = -1;
    /**
     * Not written by either serialized form; only clone, fromLowVersion and setPriority change it.
     */
    private int priority = 0;

    /**
     * @param in in
     * @param osType ostype
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void readPrivateData(RseInputStream in, int osType) throws IOException {
        // Each branch replaces the field with a new instance before reading. An object shared with
        // a clone, since clone copies these references, is therefore left untouched by a later
        // read. Type 2 and unknown types consume no bytes, and writePrivateData skips the same
        // cases, so reader and writer stay aligned.
        switch (resType) {
        case 0:
            IPResData = new StructResIpData();
            IPResData.readObject(in, osType);
            break;
        case 1:
            volumeResData = new StructResVolumeData();
            volumeResData.readObject(in, osType);
            break;
        case 3:
            aliasResData = new StructResAliasData();
            aliasResData.readObject(in, osType);
            break;
        case 4:
            fileShareResData = new StructResFsData();
            fileShareResData.readObject(in, osType);
            break;
        case 5:
            ntServiceResData = new StructResNtServiceData();
            ntServiceResData.readObject(in, osType);
            break;
        case 6:
            processResData = new StructResProcessData();
            processResData.readObject(in, osType);
            break;
        case 7:
            userDefResData = new StructResUserDefData();
            userDefResData.readObject(in, osType);
            break;
        case 8:
            plugResData = new StructResPlugData();
            plugResData.readObject(in, osType);
            break;
        case 9:
            arbitralData = new StructResArbitralDiskData();
            arbitralData.readObject(in, osType);
            break;
        case 10:
            externalData = new StructResExternalData();
            externalData.readObject(in, osType);
            break;
        case 11:
            dnsData = new StructResDnsData();
            dnsData.readObject(in, osType);
            break;
        default: // do nothing
            break;
        }
    }

    /**
     * @param out out
     * @param osType ostype
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void writePrivateData(RseOutputStream out, int osType) throws IOException {
        // Must handle exactly the same type values as the binary readPrivateData. The reader
        // relies on resType alone to know which bytes follow the header strings, so a case present
        // in one switch and absent in the other shifts the whole stream.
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
        default: // do nothing
            break;
        }
    }

    /**
     * @param id resourceID
     */
    public void setResourceId(int id) {
        resId = id;
    }

    /**
     * 获得资源ID.
     * 
     * @return the resource id
     */
    public int getResourceId() {
        return resId;
    }

    /**
     * @param guid ResGroupGUID
     */
    public void setResGroupGUID(StructRsbGUID guid) {
        // The caller's object is stored by reference, not cloned, and no change bit is set.
        this.mResGroupId = guid;
    }

    /**
     * 获取资源所属资源组信息.
     * 
     * @return 资源所属资源组信息
     */
    public StructRsbGUID getResGroupGUID() {
        return this.mResGroupId;
    }

    /**
     * @param type restype
     */
    public void setResType(byte type) {
        // Sets no change bit. Changing the type switches which private data object getPrivateData
        // returns and which one the writers emit, without touching the stored objects.
        this.resType = type;
    }
    
    /**
     * @return resource type
     */
    public int getResType() {
        return this.resType;
    }

    /**
     * @param cnt restart count
     */
    public void setRestartCount(byte cnt) {
        // Marks FLAG_RES_BIT_RESTART_CNT so the receiver of modFlag knows the restart count
        // changed.
        this.restartCount = cnt;
        this.modFlag |= FLAG_RES_BIT_RESTART_CNT;
    }

    /**
     * @return restart count
     */
    public byte getRestartCount() {
        return this.restartCount;
    }
    /**
     * @param b restart when a related resource restarts
     */
    public void setRestartRelated(boolean b) {
        // Stores 1 or 0. isRestartWhenRelatedRestart treats only 1 as true, so any other byte read
        // from a stream or config counts as false.
        this.restartRelated = b ? (byte)1 : (byte)0;
        this.modFlag |= FLAG_RES_BIT_RESTART_DEPENT;
    }
    /**
     * @return true if restarted when a related resource restarts
     */
    public boolean isRestartWhenRelatedRestart() {
        // Returns true only for the exact byte 1.
        return this.restartRelated == (byte)1;
    }

    /**
     * @return max error count
     */
    public byte getMaxErrorCount() {
        return this.maxErrorCount;
    }

    /**
     * @param time time
     */
    public void setCheckInterval(byte time) {
        this.checkInterval = time;
        this.modFlag |= FLAG_RES_BIT_CHECK_INTERVEL;
    }

    /**
     * @return check interval
     */
    public byte getCheckInterval() {
        return this.checkInterval;
    }

    /**
     * @param count the count
     */
    public void setClearErrCount(byte count) {
        this.clearErrCount = count;
        this.modFlag |= FLAG_RES_BIT_CLEAR_ERR_COUNT;
    }

    /**
     * @return the clear err count
     */
    public byte getClearErrCount() {
        return this.clearErrCount;
    }

    /**
     * @param interval interval
     */
    public void setClearErrInterval(byte interval) {
        this.clearErrInterval = interval;
        this.modFlag |= FLAG_RES_BIT_CLEAR_ERR_INTERVAL;
    }

    /**
     * @return clear err interval
     */
    public byte getClearErrInterval() {
        return this.clearErrInterval;
    }

    /**
     * 用户账户是否一直后台运行.
     * 
     * @return the always
     */
    public byte getAlways() {
        return this.always;
    }

    /**
     * 用户账户是否一直后台运行.
     * 
     * @param always
     *            the always to set
     */
    public void setAlways(byte always) {
        // always and foreground share one change bit, FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS, so
        // setting either marks both as changed.
        this.always = always;
        this.modFlag |= FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
    }

    /**
     * 0为后台执行.
     * 
     * @return the foreground
     */
    public byte getDataForeground() {
        return this.foreground;
    }

    /**
     * 0为后台执行.
     * 
     * @param foreground
     *            the foreground to set
     */
    public void setDataForeground(byte foreground) {
        // Uses the same change bit as setAlways.
        this.foreground = foreground;
        this.modFlag |= FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
    }

    /**
     * 此处返回具体的账号.
     *
     * @return the specifiedUser
     */
    public String getSpecAccountBeforeOnline() {
        return beforeOnlineUser;
    }

    /**
     * 此处传入传入具体账号.
     *
     * @param specAccount the beforeOnlineUser to set
     */
    public void setSpecAccountBeforeOnline(String specAccount) {
        // The account shares the script's change bit: this setter marks
        // FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT, the same bit setBeforeOnlineScript uses. The length
        // counts the platform-default getBytes() length plus one, so "admin" gives 6. A value that
        // ResString.isNull accepts gives 0.
        this.beforeOnlineUser = specAccount;
        if (ResString.isNull(specAccount)) {
            beforeOnlineUserLen = 0;
        } else {
            final byte[] value = specAccount.getBytes();
            beforeOnlineUserLen = (short)(value.length + 1);
        }
        this.modFlag |= FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
    }

    /**
     * 此处返回具体的账号.
     *
     * @return the specifiedUser
     */
    public String getSpecAccountAfterOnline() {
        return afterOnlineUser;
    }

    /**
     * 此处传入传入具体账号.
     *
     * @param specAccount the afterOnlineUser to set
     */
    public void setSpecAccountAfterOnline(String specAccount) {
        // Same length rule as the before-online account; marks FLAG_RES_BIT_AFTER_ONLINE_SCRIPT,
        // shared with setAfterOnlineScript.
        this.afterOnlineUser = specAccount;
        if (ResString.isNull(specAccount)) {
            afterOnlineUserLen = 0;
        } else {
            final byte[] value = specAccount.getBytes();
            afterOnlineUserLen = (short)(value.length + 1);
        }
        this.modFlag |= FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
    }

    /**
     * 此处返回具体的账号.
     *
     * @return the beforeOfflineUser
     */
    public String getSpecAccountBeforeOffline() {
        return beforeOfflineUser;
    }

    /**
     * 此处传入传入具体账号.
     *
     * @param specAccount the beforeOfflineUser to set
     */
    public void setSpecAccountBeforeOffline(String specAccount) {
        // Same length rule; marks FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT, shared with
        // setBeforeOfflineScript.
        this.beforeOfflineUser = specAccount;
        if (ResString.isNull(specAccount)) {
            beforeOfflineUserLen = 0;
        } else {
            final byte[] value = specAccount.getBytes();
            beforeOfflineUserLen = (short)(value.length + 1);
        }
        this.modFlag |= FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
    }

    /**
     * 此处返回具体的账号.
     *
     * @return the afterOfflineUser
     */
    public String getSpecAccountAfterOffline() {
        return afterOfflineUser;
    }

    /**
     * 此处传入传入具体账号.
     *
     * @param specAccount the afterOfflineUser to set
     */
    public void setSpecAccountAfterOffline(String specAccount) {
        // Same length rule; marks FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT, shared with
        // setAfterOfflineScript.
        this.afterOfflineUser = specAccount;
        if (ResString.isNull(specAccount)) {
            afterOfflineUserLen = 0;
        } else {
            final byte[] value = specAccount.getBytes();
            afterOfflineUserLen = (short)(value.length + 1);
        }
        this.modFlag |= FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
    }

    /**
     * 只监控配置.
     * 
     * @return boolean
     */
    public boolean isOnlyMonitoring() {
        // True for both ONLY_MONITOR_TYPE_YES and ONLY_MONITOR_TYPE_YES_NORESTART.
        return this.onlyMonitoring != ONLY_MONITOR_TYPE_NO;
    }

    /**
     * 只监控配置.
     * 
     * @param bSet only monitoring
     */
    public void setOnlyMonitoring(boolean bSet) {
        // true stores 2 (ONLY_MONITOR_TYPE_YES_NORESTART) when ResProduct.isHanGuo() holds, and 1
        // otherwise; false stores 0. Both non-zero values read back as true, so the difference
        // between them shows only in the raw byte that is serialized and compared.
        this.onlyMonitoring = (byte)(bSet ? ResProduct.isHanGuo() ? ONLY_MONITOR_TYPE_YES_NORESTART : ONLY_MONITOR_TYPE_YES : 0);
        this.modFlag |= FLAG_RES_BIT_ONLY_MONITOR;
    }
    /**
	 * get error confirm time.
	 * 
	 * @return int
	 */
    public int getErrConfirmTime() {
        return this.mErrConfirmTime;
    }
    /**
	 * set error confirm time.
	 * 
	 * @param errConfirmTime error confirm time
	 */
    public void setErrConfirmTime(int errConfirmTime) {
        // Goes into the extended mask rather than modFlag. The binary form writes it with
        // writeShort and readObject masks it to 0..65535, so only that range round-trips through
        // the stream.
        this.mErrConfirmTime = errConfirmTime;
        this.mExtendModFlag |= FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME;
    }

    /**
     * @param startTime startTime
     */
    public void setStartTimeOut(short startTime) {
        this.startTimeout = startTime;
        this.modFlag |= FLAG_RES_BIT_START_TIMEOUT;
    }

    /**
     * @return the start time out
     */
    public short getStartTimeOut() {
        return this.startTimeout;
    }

    /**
     * @param stopTime stopTime
     */
    public void setStopTimeOut(short stopTime) {
        this.stopTimeout = stopTime;
        this.modFlag |= FLAG_RES_BIT_STOP_TIMEOUT;
    }

    /**
     * @return the stop time out
     */
    public short getStopTimeOut() {
        return this.stopTimeout;
    }
    /**
      *@return the resetReStartCountTimeOut
     */
    public short getResetReStartCountTimeOut() {
        return this.resetReStartCountTimeOut;
    }

    /**
      * @param resetReStartCountTimeOut
     *            the resetReStartCountTimeOut to set
     */
    public void setResetReStartCountTimeOut(short resetReStartCountTimeOut) {
        this.resetReStartCountTimeOut = resetReStartCountTimeOut;
        this.modFlag |= FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT;
    }

    /**
     * @param timeout timeout
     */
    public void setBeforeOnlineTimeOut(short timeout) {
        // The four script-timeout setters set no bit in either mask.
        this.beforeOnlineTimeout = timeout;
    }

    /**
     * @return before online time out
     */
    public short getBeforeOnlineTimeOut() {
        return this.beforeOnlineTimeout;
    }

    /**
     * @param timeout timeout
     */
    public void setAfterOnlineTimeOut(short timeout) {
        this.afterOnlineTimeout = timeout;
    }

    /**
     * @return after online timeout
     */
    public short getAfterOnlineTimeOut() {
        return this.afterOnlineTimeout;
    }

    /**
     * @param timeout timeout
     */
    public void setBeforeOfflineTimeOut(short timeout) {
        this.beforeOfflineTimeout = timeout;
    }

    /**
     * @return before offline timeout
     */
    public short getBeforeOfflineTimeOut() {
        return this.beforeOfflineTimeout;
    }

    /**
     * @param timeout timeout
     */
    public void setAfterOfflineTimeOut(short timeout) {
        this.afterOfflineTimeout = timeout;
    }

    /**
     * @return after offline timeout
     */
    public short getAfterOfflineTimeOut() {
        return this.afterOfflineTimeout;
    }

    /**
     * @param vecResId resource id list
     */
    public void setDependResIdList(Vector<StructResID> vecResId) {
        // Stores a copy, so later changes to the caller's vector do not reach this list. null
        // becomes an empty list with a count of 0. Otherwise the count is the argument's size,
        // which matches the copy, and the dependency change bit is set in both cases.
        this.vecResourceId = vecResId == null ? new Vector<StructResID>() : new Vector<StructResID>(vecResId);
        this.modFlag |= FLAG_RES_BIT_DEPEND_RES;
        if (vecResId == null) {
            this.dependResCount = 0;
        } else {
            this.dependResCount = vecResId.size();
        }
    }

    /**
     * @return vector of struct resource list
     */
    public Vector<StructResID> getDependResIdList() {
        return this.vecResourceId;
    }
    /**
     * @param name resource name
     */
    public void setResourceName(String name) {
        // The name length is getBytes() length plus one, cast to a byte. "db1" gives 4; a 200-byte
        // name gives 201, which is stored as -55 and widened again on read.
        this.resName = name;
        this.modFlag |= FLAG_RES_BIT_NAME;
        byte[] value = null;
        if (ResString.isNull(name)) {
            resNameLen = 0;
        } else {
            value = name.getBytes();
            resNameLen = (byte)(value.length + 1);
        }
    }
    /**
     * @return resource name
     */
    public String getResourceName() {
        return this.resName;
    }
    /**
     * @param scriptName beforeOnlineScript
     */
    public void setBeforeOnlineScript(String scriptName) {
        // Script lengths are shorts, so a script name up to 32766 encoded bytes keeps a positive
        // length.
        this.beforeOnlineScript = scriptName;
        this.modFlag |= FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
        byte[] value = null;
        if (ResString.isNull(scriptName)) {
            beforeOnlineLen = 0;
        } else {
            value = scriptName.getBytes();
            beforeOnlineLen = (short)(value.length + 1);
        }
    }
    /**
     * @return beforeOnlineScript
     */
    public String getBeforeOnlineScript() {
        return this.beforeOnlineScript;
    }
    /**
     * @param scriptName afterOnline script
     */
    public void setAfterOnlineScript(String scriptName) {
        this.afterOnlineScript = scriptName;
        this.modFlag |= FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
        byte[] value = null;
        if (ResString.isNull(scriptName)) {
            afterOnlineLen = 0;
        } else {
            value = scriptName.getBytes();
            afterOnlineLen = (short)(value.length + 1);
        }
    }
    /**
     * @return after online script
     */
    public String getAfterOnlineScript() {
        return this.afterOnlineScript;
    }
    /**
     * @param scriptName beforeOffline script name
     */
    public void setBeforeOfflineScript(String scriptName) {
        this.beforeOfflineScript = scriptName;
        this.modFlag |= FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
        byte[] value = null;
        if (ResString.isNull(scriptName)) {
            beforeOfflineLen = 0;
        } else {
            value = scriptName.getBytes();
            beforeOfflineLen = (short)(value.length + 1);
        }
    }
    /**
     * @return before offline script name
     */
    public String getBeforeOfflineScript() {
        return this.beforeOfflineScript;
    }
    /**
     * @param scriptName afterOfflineScript
     */
    public void setAfterOfflineScript(String scriptName) {
        this.afterOfflineScript = scriptName;
        this.modFlag |= FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
        byte[] value = null;
        if (ResString.isNull(scriptName)) {
            afterOfflineLen = 0;
        } else {
            value = scriptName.getBytes();
            afterOfflineLen = (short)(value.length + 1);
        }
    }
    /**
     * @return the afterOfflineScript
     */
    public String getAfterOfflineScript() {
        return this.afterOfflineScript;
    }

    /**
     * @return the distributedRes
     */
    public boolean isDistributedRes() {
		// Bit 0 of distributedRes is the distributed flag (DISTRIBUTE_RES_FLAG).
		return (this.distributedRes & 0x01) != 0;
    }

    /**
     * @param distributedRes the distributedRes to set
     */
    public void setDistributedRes(boolean distributedRes) {
        // Overwrites the whole byte with 0 or 1, which clears the stop-offline bit (0x02) and the
        // delay-start bit (0x04). Call it before setDistributedResStop and
        // setDistributedResStdDelayStart, because those only OR their bits in.
        this.distributedRes = (byte)(distributedRes ? 1 : 0);
        this.mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
    }
    
    /**
     * @return the distributedRes
     */
    public boolean isDistributedResStop() {
        // Bit 1 matches DISTRIBUTE_RES_FLAG_STOP_OFFLINE.
        return (this.distributedRes & 0x02) != 0;
    }

    /**
     * 配分布式资源，resumeAll时可以选择是否放过此资源.
     * 
     * @param stop
     *            the distributedRes to set
     */
    public void setDistributedResStop(boolean stop) {
        // true ORs in 0x02, so 0x01 becomes 0x03. false leaves the byte as it is; only
        // setDistributedRes clears this bit. The extended change bit is set either way.
        this.distributedRes = (byte)(stop ? this.distributedRes | 0x02 : this.distributedRes);
        this.mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
    }
    
    /**
     * @return the distributedRes
     */
    public boolean isDistributedResStdDelayStart() {
        // Bit 2 matches DISTRIBUTE_RES_FLAG_DELAY_STB_START.
        return (this.distributedRes & 0x04) != 0;
    }

    /**
     * 切换至本机支持分布式资源启动延时标识.
     * 
     * @param delay
     *            the distributedRes to set
     */
    public void setDistributedResStdDelayStart(boolean delay) {
        // true ORs in 0x04, so 0x03 becomes 0x07; false changes nothing but still marks the
        // extended distributed bit.
        this.distributedRes = (byte)(delay ? this.distributedRes | 0x04 : this.distributedRes);
        this.mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
    }

    /**
     * 设置资源的关联重启.
     * 
     * @param restartOther
     *            其他资源关联重启配置,1启用，0禁用
     */
    public void setRestartOther(boolean restartOther) {
        // Stored as 1 or 0, with 1 as the field default. isRestartOther accepts only the exact
        // byte 1.
        this.restartOther = (byte)(restartOther ? 1 : 0);
        this.mExtendModFlag |= FLAG_RES_EXTEND_BIT_RESTART_OTHER;
    }
    /**
     * @return the restartOther
     */
    public boolean isRestartOther() {
        return this.restartOther == (byte)1;
    }
    
    /**
     * istUserDepMonitor.
     * 
     * @return booelaen
     */
    public boolean istUserDepMonitor() {
        return this.userDepMonitor != 0;
    }
    
    /**
     * @param bSet user dep monitor
     */
    public void setUserDepMonitor(boolean bSet) {
        this.userDepMonitor = (byte)(bSet ? 1 : 0);
        this.mExtendModFlag |= FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR;
    }
    
    /**
     * @param obj private data
     * @param resType data type
     */
    public void setPrivateData(Object obj,byte resType) {
        // Sets resType first, then ORs in the per-type change bits and stores obj by reference.
        // obj must be the class matching the type, or the cast throws ClassCastException after
        // resType and the bits have already changed. For type 2 or an unknown type only resType
        // changes.
        setResType(resType);
        switch (resType) {
        case 0:
            modFlag |= FLAG_RES_BIT_ACTIVE_IP;
            modFlag |= FLAG_RES_BIT_NIC_GROUP;
            modFlag |= FLAG_RES_BIT_REPLACE_IP;
            modFlag |= FLAG_RES_BIT_AUTO_SWITCH_BACK;
            modFlag |= FLAG_RES_BIT_ARP_IP;
            modFlag |= FLAG_RES_BIT_SKIP_SOURCE;
            IPResData = (StructResIpData)obj;
            break;
        case 1:
            modFlag |= FLAG_RES_BIT_DISK_GROUP;
            modFlag |= FLAG_RES_BIT_MOUNT_POINT;
            modFlag |= FLAG_RES_BIT_FSCK_TYPE;
            modFlag |= FLAG_RES_BIT_FORCE_UMOUNT;
            modFlag |= FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK;
            volumeResData = (StructResVolumeData)obj;
            break;
        case 3:
            modFlag |= FLAG_RES_BIT_ALIAS_NAME;
            aliasResData = (StructResAliasData)obj;
            break;
        case 4:
            modFlag |= FLAG_RES_BIT_SHARED_INFO;
            fileShareResData = (StructResFsData)obj;
            break;
        case 5:
            modFlag |= FLAG_RES_BIT_NT_SRV_NAME;
            modFlag |= FLAG_RES_BIT_NT_SRV_OPTION_KILL;
            modFlag |= FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME;
            modFlag |= FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG;
            modFlag |= FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT;
            ntServiceResData = (StructResNtServiceData)obj;
            break;
        case 6:
            modFlag |= FLAG_RES_BIT_PROCESS_LIST;
            modFlag |= FLAG_RES_BIT_PROCESS_TCP_PORTS;
            modFlag |= FLAG_RES_BIT_PROCESS_UDP_PORTS;
            modFlag |= FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME;
            modFlag |= FLAG_RES_BIT_PROCESS_ZOMBIE_LOG;
            modFlag |= FLAG_RES_BIT_PROCESS_KILL_CHILD;
            modFlag |= FLAG_RES_BIT_PROCESS_IGNORE_PARAM;
            processResData = (StructResProcessData)obj;
            break;
        case 7:
            modFlag |= FLAG_RES_BIT_APP_TYPE;
            // Type 7 reuses the process bit values for ports, CPU dead time, zombie log, kill
            // child and ignore param. It adds the agent timeout, agent delay and account bits, and
            // uses FLAG_RES_BIT_APP_TYPE in place of the process list bit.
            modFlag |= FLAG_RES_BIT_PROCESS_TCP_PORTS;
            modFlag |= FLAG_RES_BIT_PROCESS_UDP_PORTS;
            modFlag |= FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME;
            modFlag |= FLAG_RES_BIT_PROCESS_ZOMBIE_LOG;
            modFlag |= FLAG_RES_BIT_PROCESS_KILL_CHILD;
            modFlag |= FLAG_RES_BIT_PROCESS_IGNORE_PARAM;
            modFlag |= FLAG_RES_BIT_AGENT_TIMEOUT;
			modFlag |= FLAG_RES_BIT_AGENT_DELAY_TIME;
            modFlag |= FLAG_RES_BIT_FORGROUND_SPECUSER;
            userDefResData = (StructResUserDefData)obj;
            break;
        case 8:
            // Type 8 marks the same five bit values as type 0 (0x10000 through 0x100000) but not
            // skip source.
            modFlag |= FLAG_RES_BIT_ACTIVE_IP;
            modFlag |= FLAG_RES_BIT_NIC_GROUP;
            modFlag |= FLAG_RES_BIT_REPLACE_IP;
            modFlag |= FLAG_RES_BIT_AUTO_SWITCH_BACK;
            modFlag |= FLAG_RES_BIT_ARP_IP;
            plugResData = (StructResPlugData)obj;
            break;
        case 9:
            modFlag |= FLAG_RES_BIT_ARBITRAL_DISK_GROUP;
            arbitralData = (StructResArbitralDiskData)obj;
            break;
        case 10:
            modFlag |= FLAG_RES_BIT_EXTERN_DATA;
            modFlag |= FLAG_RES_BIT_EXTERN_EXEC_PROC;
            externalData = (StructResExternalData)obj;
            break;
        case 11:
            modFlag |= FLAG_RES_BIT_DNS_TYPE;
            modFlag |= FLAG_RES_BIT_DNS_ERR_CNT;
            modFlag |= FLAG_RES_BIT_DNS_KEY_ID;
            modFlag |= FLAG_RES_BIT_DNS_KEY_SECRET;
            modFlag |= FLAG_RES_BIT_DNS_RECORD;
            dnsData = (StructResDnsData)obj;
            break;
        default:
            break;
        }
    }
    
    
    /**
     * @return data of res
     */
    public Object getPrivateData() {
        
        // Returns the live object for the current type, not a copy, so changes made through it
        // show up in this instance and in any clone sharing it. Returns null for type 2 or an
        // unknown type.
        switch (resType){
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
        default:
            break;
        }
        return null;
    }
    
    
    /**
     * @param resource struct rsb base
     * @return true if both resources are equal
     */
    public boolean compare(StructResBase_v1 resource) {
        
        // Returns false on the first field that differs. The order runs from identity fields,
        // through the type-dependent block and the common flags, strings and dependencies, to the
        // private data.
        if (resource == null) {
            return false;
        }

        // The group is compared only when this side has one; if this side's id is null, any group
        // on the other side is accepted.
        if (mResGroupId != null) {
            if (!mResGroupId.isEqual(resource.mResGroupId)) {
                return false;
            }
        }
        
        if(resType != resource.resType){
            return false;
        }
        if(resId != resource.resId){
            return false;
        }
        if(!resName.equals(resource.resName)){
            return false;
        }
        if(dependResCount != resource.dependResCount){
            return false;
        }
        
        // Types 0, 1, 3 and 8 skip the restart count, max error count, check interval, error
        // confirm time, start and stop timeouts and reset timeout. For those types the two objects
        // can differ in these fields and still compare equal.
        switch(resType){
        case 0:
        case 1:
        case 3:
        case 8:
            break;
        default:
        {
            if(restartCount != resource.restartCount){
                return false;
            }
            if(maxErrorCount != resource.maxErrorCount){
                return false;
            }
            if(checkInterval != resource.checkInterval){
                return false;
            }
            if(mErrConfirmTime != resource.mErrConfirmTime){
                return false;
            }
            if(stopTimeout != resource.stopTimeout){
                return false;
            }
            if(startTimeout != resource.startTimeout){
                return false;
            }
            if(resetReStartCountTimeOut != resource.resetReStartCountTimeOut){
            	return false;
            }
        }
        
        }
        if (distributedRes != resource.distributedRes) {
            return false;
        }
        if (userDepMonitor != resource.userDepMonitor) {
            return false;
        }
        if (restartOther != resource.restartOther) {
            return false;
        }
        if (restartRelated != resource.restartRelated) {
            return false;
        }
        if (startDelayTime != resource.startDelayTime) {
            return false;
        }
        
        // Fails when exactly one side has an ex-agent. When both have one, the blocks' own compare
        // decides; when both are null, the check passes.
        if ((this.exAgent == null) ^ (resource.exAgent == null)) {
        	return false;
        }
        
        if (this.exAgent != null && resource.exAgent != null) {
        	if (!this.exAgent.compare(resource.exAgent)) {
        		return false;
        	}
        }
        
        // Scripts and accounts are compared through ResString.isEqual rather than equals.
        if(    !ResString.isEqual(beforeOnlineScript,resource.beforeOnlineScript)
            || !ResString.isEqual(afterOnlineScript,resource.afterOnlineScript)
            || !ResString.isEqual(beforeOfflineScript,resource.beforeOfflineScript)
            || !ResString.isEqual(afterOfflineScript,resource.afterOfflineScript)){
            return false;
        }

        if(    !ResString.isEqual(beforeOnlineUser,resource.beforeOnlineUser)
            || !ResString.isEqual(afterOnlineUser,resource.afterOnlineUser)
            || !ResString.isEqual(beforeOfflineUser,resource.beforeOfflineUser)
            || !ResString.isEqual(afterOfflineUser,resource.afterOfflineUser)){
            return false;
        }
        
        if(beforeOnlineTimeout!=resource.beforeOnlineTimeout
            || afterOnlineTimeout!=resource.afterOnlineTimeout
            || beforeOfflineTimeout!=resource.beforeOfflineTimeout
            || afterOfflineTimeout!=resource.afterOfflineTimeout){
            return false;
        }

        if(    foreground != resource.foreground
                || onlyMonitoring != resource.onlyMonitoring
                || always != resource.always ){
                return false;
        }

        if(clearErrCount != resource.clearErrCount
                || clearErrInterval != resource.clearErrInterval){
            return false;
        }
        
        StructResID ownResId = null;
        StructResID othereResId = null;
        Vector<StructResID> vecOtherResourceId = resource.getDependResIdList();
        
        // Equal dependResCount was already checked, so both lists are walked to the same index.
        // Only getResourceId values are compared, position by position, so the same ids in another
        // order count as different.
        for(int i = 0;i<dependResCount;i++){
            ownResId = vecResourceId.get(i);
            othereResId = vecOtherResourceId.get(i);
            if(ownResId.getResourceId()!=othereResId.getResourceId()){
                return false;
            }
        }
        // Ends with the private data comparison for the type. Type 2 and unknown types fall
        // through to true once every common field matched.
        switch(resType){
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
        case 7:
            return userDefResData.compare(resource.userDefResData);
        case 8:
            return plugResData.compare(resource.plugResData);
        case 9:
            return arbitralData.compare(resource.arbitralData);
        case 10:
            return externalData.compare(resource.externalData);
        case 11:
            return dnsData.compare(resource.dnsData);
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see rose.res.struct.ResAbstractStruct#readObject(rseIO.RseInputStream, int)
     */
    @Override
	public void readObject(RseInputStream rsin, int destCodeId) throws IOException {

        // Field order here is the wire layout and must match writeObject exactly. It runs: group
        // id, both masks, id, sixteen single bytes, twenty shorts, dependency ids, name, optional
        // ex-agent block, eight script and account strings, then private data.
        mResGroupId.readObject(rsin, destCodeId);
        this.modFlag = rsin.readInt();
        this.mExtendModFlag = rsin.readInt();
        this.resId = rsin.readInt();
        this.resType = rsin.readByte();
        this.resNameLen = rsin.readByte();
        // Read unsigned, so the loop below runs 0 to 255 times, matching the single byte
        // writeObject emits.
        this.dependResCount = rsin.readUnsignedByte();
        this.depentResCount = rsin.readUnsignedByte();
        this.restartCount = rsin.readByte();
        this.restartRelated = rsin.readByte();
        this.maxErrorCount = rsin.readByte();
        this.checkInterval = rsin.readByte();
        this.clearErrCount = rsin.readByte();
        this.clearErrInterval = rsin.readByte();
        this.always = rsin.readByte();
        this.foreground = rsin.readByte();
        this.userDepMonitor = rsin.readByte();
        this.distributedRes = rsin.readByte();
        this.restartOther = rsin.readByte();
        this.onlyMonitoring = rsin.readByte();
        // Masking turns the signed short into 0..65535; a stored 0xFFFF reads as -1 and becomes
        // 65535.
        this.mErrConfirmTime = (0xffff & rsin.readShort());
        this.startTimeout = rsin.readShort();
        this.stopTimeout = rsin.readShort();
        this.resetReStartCountTimeOut = rsin.readShort();
        this.startDelayTime = rsin.readShort();
        // Read unsigned, 0..65535; a value above 0 means an ex-agent block follows the name.
        this.resExInfoLen  = rsin.readUnsignedShort();
        // ResSpecificDataLen
        rsin.readShort();
        // Reserved    
        rsin.readShort();
        // The two shorts just before this line are read and dropped; writeObject writes zeros in
        // their place.
        this.beforeOnlineLen = rsin.readShort();
        this.afterOnlineLen = rsin.readShort();
        this.beforeOfflineLen = rsin.readShort();
        this.afterOfflineLen = rsin.readShort();
        this.beforeOnlineUserLen = rsin.readShort();
        this.afterOnlineUserLen = rsin.readShort();
        this.beforeOfflineUserLen = rsin.readShort();
        this.afterOfflineUserLen = rsin.readShort();
        this.beforeOnlineTimeout = rsin.readShort();
        this.afterOnlineTimeout = rsin.readShort();
        this.beforeOfflineTimeout = rsin.readShort();
        this.afterOfflineTimeout = rsin.readShort();
        

        StructResID item = null;
        // Ids are appended to the current vecResourceId. A fresh instance starts with an empty
        // list, so after reading it holds dependResCount entries.
        for (int i = 0; i < dependResCount; i++) {
            item = new StructResID();
            item.readObject(rsin, destCodeId);
            this.vecResourceId.add(item);
        }
        // The name's byte count comes from the header, widened from its signed byte form so names
        // longer than 127 bytes are still read in full.
        this.resName = rsin.readAnsiString(ResTools.byteToUByte(resNameLen));
        // The ex-agent block is read only when the header announces one. On a size mismatch a
        // message goes to stderr and a DataFormatException is created and caught on the spot, so
        // its stack trace is printed and reading continues with the parsed block kept.
        if (this.resExInfoLen > 0) {
        	this.exAgent = new StructResBaseExAgent_v0();
        	this.exAgent.readObject(rsin, destCodeId);
        	if (resExInfoLen != this.exAgent.sizeOf()) {
        		System.err.println("resExInfoLen not equal: " + resExInfoLen + "  " + this.exAgent.sizeOf());
        		try {
					throw new DataFormatException("resExInfoLen: " + resExInfoLen + "  real: " + this.exAgent.sizeOf());
				} catch (DataFormatException e) {
					e.printStackTrace();
				}
        	}
        }
        
        // Each string uses the length read from the header, in the same order the writer emits
        // them.
        this.beforeOnlineScript = rsin.readAnsiString(beforeOnlineLen);
        this.afterOnlineScript = rsin.readAnsiString(afterOnlineLen);
        this.beforeOfflineScript = rsin.readAnsiString(beforeOfflineLen);
        this.afterOfflineScript = rsin.readAnsiString(afterOfflineLen);
        this.beforeOnlineUser = rsin.readAnsiString(beforeOnlineUserLen);
        this.afterOnlineUser = rsin.readAnsiString(afterOnlineUserLen);
        this.beforeOfflineUser = rsin.readAnsiString(beforeOfflineUserLen);
        this.afterOfflineUser = rsin.readAnsiString(afterOfflineUserLen);
        // Private data comes last, and resType, read earlier in this method, selects its layout.
        readPrivateData(rsin, destCodeId);
    }

    /* (non-Javadoc)
     * @see rose.res.struct.ResAbstractStruct#writeObject(rseIO.RseOutputStream, int)
     */
    @Override
	public void writeObject(RseOutputStream rsout, int destCodeId) throws IOException {
        // Mirrors readObject field for field; the order of writes is the wire format.
        mResGroupId.writeObject(rsout, destCodeId);

        rsout.writeInt(modFlag);
        rsout.writeInt(mExtendModFlag);
        rsout.writeInt(this.resId);
        rsout.writeByte(this.resType);
        rsout.writeByte(this.resNameLen);
        // dependResCount is written as one byte; the loop below writes that many ids.
        rsout.writeByte(this.dependResCount);
        rsout.writeByte(this.depentResCount);
        rsout.writeByte(this.restartCount);
        rsout.writeByte(this.restartRelated);
        rsout.writeByte(this.maxErrorCount);
        rsout.writeByte(this.checkInterval);
        rsout.writeByte(this.clearErrCount);
        rsout.writeByte(this.clearErrInterval);
        rsout.writeByte(this.always);
        rsout.writeByte(this.foreground);
        rsout.writeByte(this.userDepMonitor);
        rsout.writeByte(this.distributedRes);
        rsout.writeByte(this.restartOther);
        rsout.writeByte(this.onlyMonitoring);
        // The int error confirm time is written as a short; readObject restores it masked to
        // 0..65535.
        rsout.writeShort(this.mErrConfirmTime);
        rsout.writeShort(this.startTimeout);

        rsout.writeShort(this.stopTimeout);
        rsout.writeShort(this.resetReStartCountTimeOut);
        rsout.writeShort(this.startDelayTime);
        rsout.writeShort(this.resExInfoLen);
        // Two zero shorts fill the slots that readObject reads and discards.
        rsout.writeShort(0);
        rsout.writeShort(0);
        rsout.writeShort(this.beforeOnlineLen);
        rsout.writeShort(this.afterOnlineLen);
        rsout.writeShort(this.beforeOfflineLen);
        rsout.writeShort(this.afterOfflineLen);
        rsout.writeShort(this.beforeOnlineUserLen);
        rsout.writeShort(this.afterOnlineUserLen);
        rsout.writeShort(this.beforeOfflineUserLen);
        rsout.writeShort(this.afterOfflineUserLen);
        rsout.writeShort(this.beforeOnlineTimeout);
        rsout.writeShort(this.afterOnlineTimeout);
        rsout.writeShort(this.beforeOfflineTimeout);
        rsout.writeShort(this.afterOfflineTimeout);
        StructResID item = null;
        // Writes the first dependResCount entries, so the list must hold at least that many,
        // otherwise get throws an exception.
        for (int i = 0; i < this.dependResCount; i++) {
            item = this.vecResourceId.get(i);
            item.writeObject(rsout, destCodeId);
        }
        // The reader takes the name's byte count from resNameLen in the header, so that field must
        // agree with what is written here; setResourceName keeps the two in step.
        rsout.writeANSIStringByPad(this.resName);

        // The block is written whenever exAgent is non-null, but the reader expects it only when
        // resExInfoLen is above 0; setExAgent updates both together.
        if (null != this.exAgent) {
        	this.exAgent.writeObject(rsout, destCodeId);
        }
        
        rsout.writeANSIStringByPad(this.beforeOnlineScript);
        rsout.writeANSIStringByPad(this.afterOnlineScript);
        rsout.writeANSIStringByPad(this.beforeOfflineScript);
        rsout.writeANSIStringByPad(this.afterOfflineScript);
        rsout.writeANSIStringByPad(this.beforeOnlineUser);
        rsout.writeANSIStringByPad(this.afterOnlineUser);
        rsout.writeANSIStringByPad(this.beforeOfflineUser);
        rsout.writeANSIStringByPad(this.afterOfflineUser);
        writePrivateData(rsout, destCodeId);
    }
    /**
     * Number of ids added through updateResIDList.
     */
    private int updateCnt = 0;
    /**
     * Ids gathered by updateResIDList until a full round replaces vecResourceId.
     */
    private Vector<StructResID> newIdList = new Vector<StructResID>();
    /**
     * Collects a new id; the list replaces the dependency list once all ids are added.
     * @param id resource id
     */
    public void updateResIDList(StructResID id){
        // Ids build up in newIdList and replace vecResourceId only when the count reaches the
        // current list size; updateCnt restarts from 0 when a new round begins.
        if (newIdList.isEmpty()) {
            updateCnt = 0;
        }
        newIdList.addElement(id);
        updateCnt++;
        
        // With 3 dependencies, the third call makes updateCnt 3, equal to the size 3. newIdList
        // then becomes vecResourceId and a fresh empty list starts the next round.
        if(isUpdateFinish()){
            vecResourceId = newIdList; 
            newIdList = new Vector<StructResID>();
        }
    }
    /**
     * @return true if all dependency ids are updated
     */
    public boolean isUpdateFinish(){
        // Compares the ids collected so far with the size of the current dependency list.
        return updateCnt == vecResourceId.size();
    }
    /**
     * Plain flag set by callers; neither serialized form writes it, and clone does not copy it.
     */
    private boolean bDependSpecifiedResource = false;
    /**
     * @param bFind find
     */
    public void setDependSpecifiedResource(boolean bFind){
        bDependSpecifiedResource = bFind;
    }
    /**
     * @return dependspecified res
     */
    public boolean isDependSpecifiedResource(){
        return bDependSpecifiedResource;
    }

	/**
	 * Gets the old recover res id.
	 * 
	 * @return the old recover res id
	 */
	public int getOldRecoverResId() {
		return oldRecoverResId;
	}

	/**
	 * Sets the old recover res id.
	 * 
	 * @param oldRecoverResId the old recover res id
	 */
	public void setOldRecoverResId(int oldRecoverResId) {
		this.oldRecoverResId = oldRecoverResId;
	}
	/**
	 * Reads the private data of the resource type from the config file.
	 * @param in input
	 * @return read result
	 * @throws IOException
	 */
	private int readPrivateData(ConfigFileInput in) throws IOException {
       // Returns the status from ConfigFileStreamFactory.readConfigFileObject for the node named
       // after the type. Types 8 and 10 have no node here, so like 2 or unknown types they return
       // 0 and keep their current objects.
       switch (resType) {
       case 0:
           IPResData = new StructResIpData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "IPData", IPResData);
       case 1:
           volumeResData = new StructResVolumeData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "VolumeData", volumeResData);
       case 3:
           aliasResData = new StructResAliasData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "AliasData", aliasResData);
       case 4:
           fileShareResData = new StructResFsData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "FsData", fileShareResData);
       case 5:
           ntServiceResData = new StructResNtServiceData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "NtServiceData", ntServiceResData);
       case 6:
           processResData = new StructResProcessData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "ProcessData", processResData);
       case 7:
           userDefResData = new StructResUserDefData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "UserDefData", userDefResData);
       case 9:
           arbitralData = new StructResArbitralDiskData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "ArbitralDiskData", arbitralData);
       case 11:
           dnsData = new StructResDnsData();
           return ConfigFileStreamFactory.readConfigFileObject(in, "DnsData", dnsData);
       default: // do nothing
           break;
       }
       return 0;
   }

    /* (non-Javadoc)
     * @see com.oblenia.config.ConfigFileObject#readObject(com.oblenia.config.ConfigFileInput)
     */
    public int readObject(ConfigFileInput in) throws IOException {
        int ret = 0;
        
        // The name is read through its setter so that resNameLen and FLAG_RES_BIT_NAME are set as
        // well. Each attribute is read with the field's current value as the fallback argument.
        setResourceName(in.readAttribute(STURCT_RES_BASE_RES_NAME, resName));
        this.resId = in.readAttribute(STURCT_RES_BASE_RES_ID, resId);
        // Records the id exactly as read from the config.
        oldRecoverResId = this.resId;
        // resType is read before readPrivateData at the end, which depends on it.
        this.resType = in.readAttribute(STURCT_RES_BASE_RES_TYPE, resType);
        this.depentResCount = in.readAttribute(STURCT_RES_BASE_DEPENT_RES_COUNT, depentResCount);
        this.restartCount = in.readAttribute(STURCT_RES_BASE_RESTART_COUNT, restartCount);
        this.restartRelated = in.readAttribute(STURCT_RES_BASE_RESTART_RELATED, restartRelated);
        this.maxErrorCount = in.readAttribute(STURCT_RES_BASE_MAX_ERROR_COUNT, maxErrorCount);
        this.checkInterval = in.readAttribute(STURCT_RES_BASE_CHECK_INTERVAL, checkInterval);
        this.clearErrCount = in.readAttribute(STURCT_RES_BASE_CLEAR_ERR_COUNT, clearErrCount);
        this.clearErrInterval = in.readAttribute(STURCT_RES_BASE_CLEAR_ERR_INTERVAL, clearErrInterval);
        this.always = in.readAttribute(STURCT_RES_BASE_ALWAYS, always);
        this.foreground = in.readAttribute(STURCT_RES_BASE_FOREGROUND, foreground);
        this.userDepMonitor = in.readAttribute(STURCT_RES_BASE_USER_DEP_MONITOR, userDepMonitor);
        this.distributedRes = in.readAttribute(STURCT_RES_BASE_DISTRIBUTE_RES, distributedRes);
        this.restartOther = in.readAttribute(STURCT_RES_BASE_RESTART_OTHER, restartOther);
        this.onlyMonitoring = in.readAttribute(STURCT_RES_BASE_ONLY_MONITORING, onlyMonitoring);
        this.stopTimeout = in.readAttribute(STURCT_RES_BASE_STOP_TIME_OUT, stopTimeout);
        this.mErrConfirmTime = in.readAttribute(STURCT_RES_BASE_ERR_CONFIRM_TIME, mErrConfirmTime);
        this.startTimeout = in.readAttribute(STURCT_RES_BASE_START_TIME_OUT, startTimeout);
        this.resetReStartCountTimeOut = in.readAttribute(STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT, resetReStartCountTimeOut);
        this.startDelayTime = in.readAttribute(STRUCT_RES_BASE_START_DELAY_TIME, startDelayTime);
        this.beforeOnlineTimeout = in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT, beforeOnlineTimeout);
        this.afterOnlineTimeout = in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT, afterOnlineTimeout);
        this.beforeOfflineTimeout = in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT, beforeOfflineTimeout);
        this.afterOfflineTimeout = in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT, afterOfflineTimeout);
        // parseArray with width 5 turns the attribute into ids. setDependResIdList then copies the
        // result, maps null to an empty list and sets dependResCount, the count the binary writer
        // relies on.
        this.setDependResIdList(StructResourceConfig.parseArray(in.readAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID, ""), 5));
        // Scripts and accounts go through setters so their length fields are recomputed for a
        // later binary write; this also sets their modFlag bits.
        this.setBeforeOnlineScript(in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT, beforeOnlineScript));
        this.setAfterOnlineScript(in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT, afterOnlineScript));
        this.setBeforeOfflineScript(in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT, beforeOfflineScript));
        this.setAfterOfflineScript(in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT, afterOfflineScript));
        this.setSpecAccountBeforeOnline(in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER, beforeOnlineUser));
        this.setSpecAccountAfterOnline(in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER, afterOnlineUser));
        this.setSpecAccountBeforeOffline(in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER, beforeOfflineUser));
        this.setSpecAccountAfterOffline(in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER, afterOfflineUser));
        // The fallback here is 0 rather than the current value, so a config without this attribute
        // reads no ex-agent node.
        this.resExInfoLen = in.readAttribute(STRUCT_RES_BASE_RES_EX_INFO_LEN, 0);
        if (0 < this.resExInfoLen) {
        	this.exAgent = new StructResBaseExAgent_v0();
        	ret = ConfigFileStreamFactory.readConfigFileObject(in, "ExAgent", exAgent);
        	// 501 marks the end of the object and is not an error
        	if (ret != 501 && ret != 0) {
        		return ret;
        	}
        }
        ret = readPrivateData(in);
        // 501 from the private data node is treated like 0, as it is for the ex-agent node.
        if (ret == 501) {
        	ret = 0;
        }
        return ret;
    }
    /**
     * Writes the private data of the resource type to the config file.
     * @param out output
     * @throws IOException
     */
    private void writePrivateData(ConfigFileOutput out) throws IOException {
        // Uses the same node names and the same set of types as the config readPrivateData; types
        // 8 and 10 write nothing here.
        switch (resType) {
        case 0:
            ConfigFileStreamFactory.writeConfigFileObject(out, "IPData", IPResData);
            break;
        case 1:
            ConfigFileStreamFactory.writeConfigFileObject(out, "VolumeData", volumeResData);
            break;
        case 3:
            ConfigFileStreamFactory.writeConfigFileObject(out, "AliasData", aliasResData);
            break;
        case 4:
            ConfigFileStreamFactory.writeConfigFileObject(out, "FsData", fileShareResData);
            break;
        case 5:
            ConfigFileStreamFactory.writeConfigFileObject(out, "NtServiceData", ntServiceResData);
            break;
        case 6:
            ConfigFileStreamFactory.writeConfigFileObject(out, "ProcessData", processResData);
            break;
        case 7:
            ConfigFileStreamFactory.writeConfigFileObject(out, "UserDefData", userDefResData);
            break;
        case 9:
            ConfigFileStreamFactory.writeConfigFileObject(out, "ArbitralDiskData", arbitralData);
            break;
        case 11:
            ConfigFileStreamFactory.writeConfigFileObject(out, "DnsData", dnsData);
            break;
        default: // do nothing
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Returns the name as stored, which may be null.
        return resName;
    }
    /* (non-Javadoc)
     * @see com.oblenia.config.ConfigFileObject#writeObject(com.oblenia.config.ConfigFileOutput)
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
    	// Attribute order mirrors readObject. dependResCount itself is not written: the id list
    	// attribute carries the ids, and the reader derives the count from it.
    	out.writeAttribute(STURCT_RES_BASE_RES_NAME, resName);
    	out.writeAttribute(STURCT_RES_BASE_RES_ID, resId);
    	out.writeAttribute(STURCT_RES_BASE_RES_TYPE, resType);
    	out.writeAttribute(STURCT_RES_BASE_DEPENT_RES_COUNT, depentResCount);
    	out.writeAttribute(STURCT_RES_BASE_RESTART_COUNT, restartCount);
    	out.writeAttribute(STURCT_RES_BASE_RESTART_RELATED, restartRelated);
    	out.writeAttribute(STURCT_RES_BASE_MAX_ERROR_COUNT, maxErrorCount);
    	out.writeAttribute(STURCT_RES_BASE_CHECK_INTERVAL, checkInterval);
    	out.writeAttribute(STURCT_RES_BASE_CLEAR_ERR_COUNT, clearErrCount);
    	out.writeAttribute(STURCT_RES_BASE_CLEAR_ERR_INTERVAL, clearErrInterval);
    	out.writeAttribute(STURCT_RES_BASE_ALWAYS, always);
    	out.writeAttribute(STURCT_RES_BASE_FOREGROUND, foreground);
    	out.writeAttribute(STURCT_RES_BASE_USER_DEP_MONITOR, userDepMonitor);
    	out.writeAttribute(STURCT_RES_BASE_DISTRIBUTE_RES, distributedRes);
    	out.writeAttribute(STURCT_RES_BASE_RESTART_OTHER, restartOther);
    	out.writeAttribute(STURCT_RES_BASE_ONLY_MONITORING, onlyMonitoring);
    	out.writeAttribute(STURCT_RES_BASE_STOP_TIME_OUT, stopTimeout);
    	out.writeAttribute(STURCT_RES_BASE_ERR_CONFIRM_TIME, mErrConfirmTime);
    	out.writeAttribute(STURCT_RES_BASE_START_TIME_OUT, startTimeout);
    	out.writeAttribute(STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT, resetReStartCountTimeOut);
        out.writeAttribute(STRUCT_RES_BASE_START_DELAY_TIME, startDelayTime);
    	out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT, beforeOnlineTimeout);
    	out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT, afterOnlineTimeout);
    	out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT, beforeOfflineTimeout);
    	out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT, afterOfflineTimeout);
    	// transformArray with width 5 is the counterpart of parseArray in readObject.
    	out.writeAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID, StructResourceConfig.transformArray(vecResourceId, 5));
    	out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT, beforeOnlineScript);
    	out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT, afterOnlineScript);
    	out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT, beforeOfflineScript);
    	out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT, afterOfflineScript);
    	out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER, beforeOnlineUser);
    	out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER, afterOnlineUser);
    	out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER, beforeOfflineUser);
    	out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER, afterOfflineUser);
        out.writeAttribute(STRUCT_RES_BASE_RES_EX_INFO_LEN, this.resExInfoLen);
        // The ex-agent node is written only when the length is above 0, which is the condition
        // readObject checks.
        if (this.resExInfoLen > 0) {
        	ConfigFileStreamFactory.writeConfigFileObject(out, "ExAgent", exAgent);
        }
        writePrivateData(out);
    }

    /**
     * @return start delay time
     */
    public short getStartDelayTime() {
        return this.startDelayTime;
    }

    /**
     * @param startDelayTime
     *            the startDelayTime to set
     */
    public void setStartDelayTime(short startDelayTime) {
        this.startDelayTime = startDelayTime;
        // Marks the start delay in the extended mask, not in modFlag.
        this.mExtendModFlag |= RES_EXTEND_BIT_START_DELAY_TIME;
    }

	/**
	 * Sets the ex agent.
	 * 
	 * @param exAgent
	 *            the ex agent
	 */
	public void setExAgent(StructResBaseExAgent_v0 exAgent) {
		// resExInfoLen follows the block, becoming 0 for null and sizeOf() otherwise, so the
		// binary header matches what writeObject emits. All five deep-monitor extended bits are
		// set even when the block is removed.
		this.exAgent = exAgent;
		if (null == exAgent) {
			this.resExInfoLen = 0;
		} else {
			this.resExInfoLen = exAgent.sizeOf();
		}
		this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_CHECK_INTERVAL;
		this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_TIMEOUT;
		this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_DELAY_TIME;
		this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_RESTART_COUNT;
		this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_SCRIPT;
	}

	/**
	 * Gets the ex agent.
	 * 
	 * @return the ex agent
	 */
	public StructResBaseExAgent_v0 getExAgent() {
		return this.exAgent;
	}

	/**
	 * Gets the priority.
	 * 
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Sets the priority.
	 * 
	 * @param priority
	 *            the new priority
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}
	   
    /**
     * @return struct clone
     */
	@Override
    public StructResBase_v1 clone(){
		// Builds a new object field by field, with both change masks starting at 0. The group id,
		// the dependency ids and the ex-agent become new objects, while strings and every private
		// data object are shared with this instance.
		StructResBase_v1 res = new StructResBase_v1();
      res.modFlag = 0;
      res.mExtendModFlag = 0;
      res.mResGroupId = this.mResGroupId.clone();
      res.resId = this.resId;
      res.resType = this.resType;
      res.resNameLen = this.resNameLen;
      res.dependResCount = this.dependResCount;
      res.depentResCount = this.depentResCount;
      res.restartCount = this.restartCount;
      res.restartRelated = this.restartRelated;
      res.maxErrorCount = this.maxErrorCount;
      res.checkInterval = this.checkInterval;
      res.clearErrCount = this.clearErrCount;
      res.clearErrInterval = this.clearErrInterval;
      res.always = this.always;
      res.foreground = this.foreground;
      res.userDepMonitor = this.userDepMonitor;
      res.distributedRes = this.distributedRes;
      res.restartOther = this.restartOther;
      res.onlyMonitoring = this.onlyMonitoring;
      res.stopTimeout = this.stopTimeout;
      res.mErrConfirmTime = this.mErrConfirmTime;
      res.startTimeout = this.startTimeout;
      res.resetReStartCountTimeOut = this.resetReStartCountTimeOut;
      res.startDelayTime = this.startDelayTime;

      res.beforeOnlineLen = this.beforeOnlineLen;
      res.afterOnlineLen = this.afterOnlineLen;
      res.beforeOfflineLen = this.beforeOfflineLen;
      res.afterOfflineLen = this.afterOfflineLen;
      res.beforeOnlineUserLen = this.beforeOnlineUserLen;
      res.afterOnlineUserLen = this.afterOnlineUserLen;
      res.beforeOfflineUserLen = this.beforeOfflineUserLen;
      res.afterOfflineUserLen = this.afterOfflineUserLen;
      
      res.beforeOnlineTimeout = this.beforeOnlineTimeout;
      res.afterOnlineTimeout = this.afterOnlineTimeout;
      res.beforeOfflineTimeout = this.beforeOfflineTimeout;
      res.afterOfflineTimeout = this.afterOfflineTimeout;
      
      // Each id gets its own StructResID built from the id value, so changing the clone's list or
      // ids leaves this instance alone.
      Vector<StructResID> vecResourceId = new Vector<StructResID>();
      for(StructResID id:this.vecResourceId){
          vecResourceId.add(new StructResID(id.getResourceId()));
      }
      res.vecResourceId = vecResourceId;
      res.resName = this.resName;

      res.beforeOnlineScript = this.beforeOnlineScript;
      res.afterOnlineScript = this.afterOnlineScript;
      res.beforeOfflineScript = this.beforeOfflineScript;
      res.afterOfflineScript = this.afterOfflineScript;
      res.beforeOnlineUser = this.beforeOnlineUser;
      res.afterOnlineUser = this.afterOnlineUser;
      res.beforeOfflineUser = this.beforeOfflineUser;
      res.afterOfflineUser = this.afterOfflineUser;
      
      // These private data references are shared. A change made through getPrivateData on either
      // instance shows in both, but a later readObject replaces the field rather than changing the
      // shared object.
      res.IPResData = this.IPResData;
      res.volumeResData = this.volumeResData;
      res.aliasResData = this.aliasResData;
      res.fileShareResData = this.fileShareResData;
      res.ntServiceResData = this.ntServiceResData;
      res.processResData = this.processResData;
      res.userDefResData = this.userDefResData;
      res.plugResData = this.plugResData;
      res.arbitralData = this.arbitralData;
      res.externalData = this.externalData;
      
      // exAgent is deep-cloned and resExInfoLen is copied with it, so the clone's header length
      // matches the ex-agent block its writers emit.
      if (exAgent != null) {
    	  res.exAgent = this.exAgent.clone();
    	  res.resExInfoLen = this.resExInfoLen;
      }
      
      res.dnsData = this.dnsData;
      // updateCnt, newIdList and bDependSpecifiedResource are not copied; the clone starts with
      // their defaults.
      res.oldRecoverResId = this.oldRecoverResId;
      res.priority = this.priority;
      return res;
	}
    /**
	 * base result to resbase info.
	 *
	 * @return struct res base info
	 */
	public StructResBaseInfo base2info(){
		// Group id and private data are passed as the same objects. Dependency ids become plain
		// Integers, taken from the first dependResCount entries.
		StructResBaseInfo info = new StructResBaseInfo();
		
		info.setGroupId(this.mResGroupId);
		info.setResId(this.resId);
		info.setResName(this.resName);
		info.setRestartCount(this.restartCount);
		Vector<Integer> list = new Vector<Integer>();
		for (int i = 0; i < this.dependResCount; i++) {
			list.add(this.vecResourceId.get(i).getResourceId());
		}
		info.setDependResIdList(list);
		info.setPrivateData(this.getPrivateData(), this.resType);
		return info;
	}
   
    /* (non-Javadoc)
     * @see rose.res.struct.ResAbstractStruct#toLowVersion(boolean)
     */
	@Override
	public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException{
		// When bcopy is false the result is a default v0 with nothing copied.
		StructResBase_v0 v0 = new StructResBase_v0();
		if(bcopy){
		      // The group id and, at the end, the private data are handed over by reference; the
		      // v0 setters decide whether they keep copies.
		      v0.setResGroupGUID(this.mResGroupId);
		      v0.setResourceId(resId);
		      v0.setResType(resType);
		      v0.setResourceName(resName);
		      v0.setDependResIdList(getDependResIdList());
		      v0.setRestartCount(restartCount);
		      v0.setRestartRelated(isRestartWhenRelatedRestart());
		      v0.setMaxErrorCount(getMaxErrorCount());
		      v0.setCheckInterval(getCheckInterval());
		      v0.setClearErrCount(getClearErrCount());
		      v0.setClearErrInterval(getClearErrInterval());
		      v0.setAlways(this.always);
		      v0.setDataForeground(this.foreground);
		      v0.setUserDepMonitor(istUserDepMonitor());
		      v0.setDistributedRes(isDistributedRes());
		      v0.setOnlyMonitoring(isOnlyMonitoring());
		      v0.setStopTimeOut(getStopTimeOut());
		      v0.setErrConfirmTime(getErrConfirmTime());
		      v0.setStartTimeOut(getStartTimeOut());
		      v0.setResetReStartCountTimeOut(getResetReStartCountTimeOut());
		      v0.setStartDelayTime(getStartDelayTime());
		      v0.setBeforeOnlineScript(getBeforeOnlineScript());
		      v0.setAfterOnlineScript(getAfterOnlineScript());
		      v0.setBeforeOfflineScript(getBeforeOfflineScript());
		      v0.setAfterOfflineScript(getAfterOfflineScript());
		      v0.setSpecAccountBeforeOnline(getSpecAccountBeforeOnline());
		      v0.setSpecAccountAfterOnline(getSpecAccountAfterOnline());
		      v0.setSpecAccountBeforeOffline(getSpecAccountBeforeOffline());
		      v0.setSpecAccountAfterOffline(getSpecAccountAfterOffline());
		      v0.setBeforeOnlineTimeOut(getBeforeOnlineTimeOut());
		      v0.setAfterOnlineTimeOut(getAfterOnlineTimeOut());
		      v0.setBeforeOfflineTimeOut(getBeforeOfflineTimeOut());
		      v0.setAfterOfflineTimeOut(getAfterOfflineTimeOut());
		      v0.setPrivateData(getPrivateData(),this.resType);
		}
		return v0;
	}
	/* (non-Javadoc)
	 * @see rose.res.struct.ResAbstractStruct#fromLowVersion(rose.res.struct.ResAbstractStruct)
	 */
	@Override
	public void fromLowVersion(ResAbstractStruct low) throws IOException{
	   // The cast throws ClassCastException when low is not a StructResBase_v0.
	   final StructResBase_v0 res = (StructResBase_v0)low;
       // The group id is cloned here, unlike toLowVersion, which passes it by reference.
       this.mResGroupId = res.getResGroupGUID().clone();
       this.resId = res.getResourceId();
       // resType is set first because setPrivateData at the end uses this.resType to decide which
       // field receives the data.
       setResType((byte)res.getResType());
       setResourceName(res.getResourceName());
       this.dependResCount = res.getRestartCount();
       // setDependResIdList copies the v0 list and sets dependResCount from its size.
       setDependResIdList(res.getDependResIdList());
       this.restartCount = res.getRestartCount();
       setRestartRelated(res.isRestartWhenRelatedRestart());
       this.maxErrorCount = res.getMaxErrorCount();
       this.checkInterval = res.getCheckInterval();
       this.clearErrCount = res.getClearErrCount();
       this.clearErrInterval = res.getClearErrInterval();
       this.always = res.getAlways();
       this.foreground = res.getDataForeground();
       setUserDepMonitor(res.istUserDepMonitor());
       setDistributedRes(res.isDistributedRes());
       setRestartOther(res.isRestartOther());
       // The only-monitor byte is derived again from the v0 boolean, so it becomes 1 or 2
       // according to ResProduct.isHanGuo(), not according to the v0's raw value.
       setOnlyMonitoring(res.isOnlyMonitoring());
       this.stopTimeout = res.getStopTimeOut();
       this.mErrConfirmTime = res.getErrConfirmTime();
       this.startTimeout = res.getStartTimeOut();
       this.resetReStartCountTimeOut = res.getResetReStartCountTimeOut();
       this.startDelayTime = res.getStartDelayTime();
       setBeforeOnlineScript(res.getBeforeOnlineScript());
       setAfterOnlineScript(res.getAfterOnlineScript());
       setBeforeOfflineScript(res.getBeforeOfflineScript());
       setAfterOfflineScript(res.getAfterOfflineScript());
       setSpecAccountBeforeOnline(res.getSpecAccountBeforeOnline());
       setSpecAccountAfterOnline(res.getSpecAccountAfterOnline());
       setSpecAccountBeforeOffline(res.getSpecAccountBeforeOffline());
       setSpecAccountAfterOffline(res.getSpecAccountAfterOffline());
       
       this.beforeOnlineTimeout = res.getBeforeOnlineTimeOut();
       this.afterOnlineTimeout = res.getAfterOnlineTimeOut();
       this.beforeOfflineTimeout = res.getBeforeOfflineTimeOut();
       this.afterOfflineTimeout = res.getAfterOfflineTimeOut();
       
      
       // The v0's private data object is stored by reference, under the type set above.
       setPrivateData(res.getPrivateData(),this.resType);
       this.priority = res.getPriority();
       this.oldRecoverResId = res.getOldRecoverResId();
       // The setters above ORed bits into both masks, so clearing them last makes the converted
       // object report no pending changes.
       this.modFlag = 0;
       this.mExtendModFlag = 0;
	}

}
