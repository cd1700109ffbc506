/*
 * Holds the settings of one resource: its id, group, type, dependency ids, restart and monitoring
 * options, timeouts, the names of the scripts run around online and offline with the accounts that
 * run them, an optional extension block and one data object for its type. Every switch in the
 * class picks that data object by resType, so resType must be set before private data is read,
 * written, compared or returned. Setters mark changed fields as bits in modFlag and
 * mExtendModFlag. String setters also store byte lengths, which the binary stream form writes
 * ahead of the strings. The class converts to and from a binary stream, an attribute-based config
 * file and StructResBase_v1, and it can be cloned and compared.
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
 * 这个类包含了不同的资源类型的所有信息。
 */
public class StructResBase_v2 extends ResAbstractStruct implements ConfigFileObject {
    /** 使用标识位, 配置资源分发开始 */
    public static final int DISTRIBUTE_RES_FLAG = 0x1;
    /** 使用标识位, 配置资源分发停止启动 */
    public static final int DISTRIBUTE_RES_FLAG_STOP_OFFLINE = 0x2;
    /** 只监控类型 */
    public static final int ONLY_MONITOR_TYPE_NO = 0;
    /**
     * These values are used as bit masks on the onlyMonitoring byte rather than as exclusive
     * choices, so one byte can hold both. For example, a stored 3 makes isOnlyMonitoring and
     * isMonitorErrorNoStart both return true.
     */
    public static final int ONLY_MONITOR_TYPE_YES = 1;
    public static final int ONLY_MONITOR_TYPE_YES_NORESTART = 2;
    public static final String STURCT_RES_BASE_NODE = "resbase";
    /**
     * 结构文件中资源基本信息的XML属性
     */
    private static final String STURCT_RES_BASE_RES_ID = "resId";
    /**
     * These attribute keys are shared by readObject(ConfigFileInput) and
     * writeObject(ConfigFileOutput). Reading and writing a field must use the same key, or the
     * saved value is not found on reading and the field keeps its current value.
     */
    private static final String STURCT_RES_BASE_RES_TYPE = "resType";
    private static final String STURCT_RES_BASE_DEPENT_RES_COUNT = "depentResCount";
    private static final String STURCT_RES_BASE_RESTART_COUNT = "restartCount";
    private static final String STURCT_RES_BASE_RESTART_RELATED = "restartRelated";
    private static final String STURCT_RES_BASE_MAX_ERROR_COUNT = "maxErrorCount";
    private static final String STURCT_RES_BASE_CHECK_INTERVAL = "checkInterval";
    private static final String STURCT_RES_BASE_CLEAR_ERR_COUNT = "clearErrCount";
    private static final String STURCT_RES_BASE_CLEAR_ERR_INTERVAL = "clearErrInterval";
    private static final String STURCT_RES_BASE_ALWAYS = "always";
    private static final String STURCT_RES_BASE_FOREGROUND = "foreground";
    private static final String STURCT_RES_BASE_USER_DEP_MONITOR = "userDepMonitor";
    private static final String STURCT_RES_BASE_DISTRIBUTE_RES = "distributedRes";
    private static final String STURCT_RES_BASE_RESTART_OTHER = "restartOther";
    private static final String STURCT_RES_BASE_ONLY_MONITORING = "onlyMonitoring";
    private static final String STURCT_RES_BASE_STOP_TIME_OUT = "stopTimeout";
    private static final String STURCT_RES_BASE_ERR_CONFIRM_TIME = "errConfirmTime";
    private static final String STURCT_RES_BASE_START_TIME_OUT = "startTimeout";
    private static final String STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT = "resetReStartCountTimeOut";
    private static final String STRUCT_RES_BASE_START_DELAY_TIME = "startDelayTime";
    private static final String STRUCT_RES_BASE_RES_EX_INFO_LEN = "resExInfoLen";
    private static final String STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT = "beforeOnlineTimeout";
    private static final String STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT = "afterOnlineTimeout";
    private static final String STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT = "beforeOfflineTimeout";
    private static final String STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT = "afterOfflineTimeout";
    private static final String STURCT_RES_BASE_VEC_RESOURCE_ID = "vecResourceId";
    private static final String STURCT_RES_BASE_RES_NAME = "resName";
    private static final String STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT = "beforeOnlineScript";
    private static final String STURCT_RES_BASE_AFTER_ONLINE_SCRIPT = "afterOnlineScript";
    private static final String STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT = "beforeOfflineScript";
    private static final String STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT = "afterOfflineScript";
    private static final String STURCT_RES_BASE_BEFORE_ONLINE_USER = "beforeOnlineUser";
    private static final String STURCT_RES_BASE_AFTER_ONLINE_USER = "afterOnlineUser";
    private static final String STURCT_RES_BASE_BEFORE_OFFLINE_USER = "beforeOfflineUser";
    private static final String STURCT_RES_BASE_AFTER_OFFLINE_USER = "afterOfflineUser";

    /** 修改标志位 */
    public final static int FLAG_RES_BIT_NAME                  = (0x1 << 0);
    /**
     * Bits 0 to 15 of modFlag are common to every resource type, and each setter ORs in one of
     * them. Bits are only ever added here; clone and fromLowVersion are the places that reset the
     * mask to 0.
     */
    public final static int FLAG_RES_BIT_RESTART_CNT           = (0x1 << 1);
    public final static int FLAG_RES_BIT_RESTART_DEPENT        = (0x1 << 2);
    public final static int FLAG_RES_BIT_CHECK_INTERVEL        = (0x1 << 3);
    public final static int FLAG_RES_BIT_STOP_TIMEOUT          = (0x1 << 4);
    public final static int FLAG_RES_BIT_START_TIMEOUT         = (0x1 << 5);
    public final static int FLAG_RES_BIT_CLEAR_ERR_COUNT       = (0x1 << 6);
    public final static int FLAG_RES_BIT_CLEAR_ERR_INTERVAL    = (0x1 << 7);
    public final static int FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT  = (0x1 << 8);
    public final static int FLAG_RES_BIT_AFTER_ONLINE_SCRIPT   = (0x1 << 9);
    public final static int FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT = (0x1 << 10);
    public final static int FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT  = (0x1 << 11);
    public final static int FLAG_RES_BIT_DEPEND_RES            = (0x1 << 12);
    public final static int FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS = (0x1 << 13);
    public final static int FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT = (0x1 << 14);
    public final static int FLAG_RES_BIT_ONLY_MONITOR = (0x1 << 15);

    /**
     * From bit 16 upward the meaning depends on resType, which is why several constants share a
     * value. For example, FLAG_RES_BIT_ACTIVE_IP, FLAG_RES_BIT_DISK_GROUP and
     * FLAG_RES_BIT_APP_TYPE are all 0x10000. setPrivateData sets only the group that belongs to
     * the type it is given.
     */
    public final static int FLAG_RES_BIT_ARBITRAL_DISK_GROUP = (0x1 << 16);
    public final static int FLAG_RES_BIT_EXTERN_DATA = (0x1 << 16);
    public final static int FLAG_RES_BIT_EXTERN_EXEC_PROC = (0x1 << 17);
    public final static int FLAG_RES_BIT_ACTIVE_IP = (0x1 << 16);
    public final static int FLAG_RES_BIT_NIC_GROUP = (0x1 << 17);
    public final static int FLAG_RES_BIT_REPLACE_IP = (0x1 << 18);
    public final static int FLAG_RES_BIT_AUTO_SWITCH_BACK = (0x1 << 19);
    public final static int FLAG_RES_BIT_ARP_IP = (0x1 << 20);
    public final static int FLAG_RES_BIT_SKIP_SOURCE = (0x1 << 21);
    public final static int FLAG_RES_BIT_DISK_GROUP = (0x1 << 16);
    public final static int FLAG_RES_BIT_MOUNT_POINT = (0x1 << 17);
    public final static int FLAG_RES_BIT_FSCK_TYPE = (0x1 << 18);
    public final static int FLAG_RES_BIT_FORCE_UMOUNT = (0x1 << 19);
    public final static int FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK = (0x1 << 20);
    public final static int FLAG_RES_BIT_ALIAS_NAME = (0x1 << 16);
    public final static int FLAG_RES_BIT_SHARED_INFO = (0x1 << 16);
    public final static int FLAG_RES_BIT_NT_SRV_NAME = (0x1 << 16);
    public final static int FLAG_RES_BIT_NT_SRV_OPTION_KILL = (0x1 << 17);
    public final static int FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME = (0x1 << 18);
    public final static int FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG = (0x1 << 19);
    public final static int FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT = (0x1 << 20);
    public final static int FLAG_RES_BIT_PROCESS_LIST = (0x1 << 16);
    public final static int FLAG_RES_BIT_PROCESS_TCP_PORTS = (0x1 << 17);
    public final static int FLAG_RES_BIT_PROCESS_UDP_PORTS = (0x1 << 18);
    public final static int FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME = (0x01 << 19);
    public final static int FLAG_RES_BIT_PROCESS_ZOMBIE_LOG = (0x01 << 20);
    public final static int FLAG_RES_BIT_PROCESS_KILL_CHILD = (0x01 << 21);
    public final static int FLAG_RES_BIT_PROCESS_IGNORE_PARAM = (0x01 << 22);
    public final static int FLAG_RES_BIT_APP_TYPE = (0x1 << 16);
    public final static int FLAG_RES_BIT_DNS_REDIRECT = (0x1 << 17);
    public final static int FLAG_RES_BIT_DNS_TO_IPSS = (0x1 << 18);
    public final static int FLAG_RES_BIT_DNS_SERVER_IPS = (0x1 << 19);
    public final static int FLAG_RES_BIT_DNS_NAMES = (0x1 << 20);
    public final static int FLAG_RES_BIT_AGENT_RESTART_CNT = (0x1 << 16);
    public final static int FLAG_RES_BIT_USER_DEF_TCP_PORTS = (0x1 << 17);
    public final static int FLAG_RES_BIT_USER_DEF_UDP_PORTS = (0x1 << 18);
    public final static int FLAG_RES_BIT_AGENT_LICENSE = (0x1 << 19);
    public final static int FLAG_RES_BIT_START_SCRIPT = (0x1 << 20);
    public final static int FLAG_RES_BIT_STOP_SCRIPT = (0x1 << 21);
    public final static int FLAG_RES_BIT_AGENT_SCRIPT = (0x1 << 22);
    public final static int FLAG_RES_BIT_AGENT_TIMEOUT = (0x1 << 23);
    public final static int FLAG_RES_BIT_PARAM1 = (0x1 << 24);
    public final static int FLAG_RES_BIT_PARAM2 = (0x1 << 25);
    public final static int FLAG_RES_BIT_PARAM3 = (0x1 << 26);
    public final static int FLAG_RES_BIT_PARAM4 = (0x1 << 27);
    public final static int FLAG_RES_BIT_FORGROUND_SPECUSER = (0x1 << 28);
    public final static int FLAG_RES_BIT_AGENT_DELAY_TIME = (0x1 << 29);
    /** 扩展修改标志位 */
    public final static int FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME = (0x1 << 0);
    public final static int FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR = (0x1 << 1);
    public final static int FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP  = (0x1 << 2);
    public final static int FLAG_RES_EXTEND_BIT_RESTART_OTHER    = (0x1 << 3);
    public final static int RES_EXTEND_BIT_START_DELAY_TIME      = (0x1 << 4);
    public final static int RES_EXTEND_BIT_DEEP_CHECK_INTERVAL   = (0x1 << 5);
    public final static int RES_EXTEND_BIT_DEEP_AGENT_TIMEOUT    = (0x1 << 6);
    public final static int RES_EXTEND_BIT_DEEP_DELAY_TIME       = (0x1 << 7);
    public final static int RES_EXTEND_BIT_DEEP_RESTART_COUNT    = (0x1 << 8);
    public final static int RES_EXTEND_BIT_DEEP_AGENT_SCRIPT     = (0x1 << 9);
    public final static int RES_EXTEND_BIT_DEEP_AGENT_ONLY_MONITOR = (0x1 << 11);
    public final static int RES_EXTEND_BIT_DEEP_AGENT_RESTART_DELAY = (0x1 << 12);

	/**
	 * The DNS bits also start at bit 16 and overlap the bits of other types. For example,
	 * FLAG_RES_BIT_DNS_ERR_CNT and FLAG_RES_BIT_DNS_REDIRECT are both 1 << 17. They are read
	 * meaningfully only when resType is 11.
	 */
	public final static int FLAG_RES_BIT_DNS_TYPE = (0x1 << 16);
	public final static int FLAG_RES_BIT_DNS_ERR_CNT = (0x1 << 17);
	public final static int FLAG_RES_BIT_DNS_KEY_ID = (0x1 << 18);
	public final static int FLAG_RES_BIT_DNS_KEY_SECRET = (0x1 << 19);
	public final static int FLAG_RES_BIT_DNS_RECORD = (0x1 << 20);
    /** 资源组ID */
    private StructRsbGUID mResGroupId = new StructRsbGUID();
    /**
     * 标识位，标识位资源基本信息中那个属性更改过
     */
    private int modFlag = 0;

    /**
     * This is the extension change mask, set by the setters for error confirm time, the user
     * monitor, distribution, restart-other and start delay, and by setExAgent. It is cleared to 0
     * by clone and fromLowVersion.
     */
    private int mExtendModFlag = 0;

    /**
     * 资源的ID号
     */
    private int resId = -1;

    /**
     * 资源类型
     */
    private byte resType = -1;

    /**
     * 资源名字长度
     */
    private byte resNameLen = 0;

    /**
     * 资源的依赖资源数量
     */
    private int dependResCount = 0;

    /**
     * This count is kept apart from dependResCount. The binary stream writes both as separate
     * bytes, while the config file form stores only this one. dependResCount is instead rebuilt
     * from the size of the dependency list.
     */
    private int depentResCount = 0;
    /**
     * 资源的重启次数
     */
    private byte restartCount = 0;
    /*
      关联资源重启标志
   */
    private byte restartRelated = 0;
    /**
     * 资源状态持续错误次数
     */
    private byte maxErrorCount = 0;

    /**
     * 资源状态监测时间间隔
     */
    private byte checkInterval = 5;

    /**
     * 清错次数
     */
    private byte clearErrCount;
    /**
     * 清错时间间隔
     */
    private byte clearErrInterval;

    /** 前台方式程序+配置 */
    private byte always = 0;
    /** 前台方式数据库 */
    private byte foreground = 0;

    /** 根据用户自定义监测脚本是否监测该资源 */
    private byte userDepMonitor = 0;
    /** 是否要分发到其他节点 */
    private byte distributedRes = 0;
    /** 是否影响其他资源 */
    private byte restartOther = 1;
    /** 是否只是起到监控作用，不需要重新启动，不会影响其他资源 */
    private byte onlyMonitoring = 0;
    /**
     * 资源OFFLINE超时时间
     */
    private short stopTimeout = 90;

    /** 错误状态确认时间 */
    private int mErrConfirmTime = 0;

    /**
     * 资源ONLINE超时时间
     */
    private short startTimeout = 90;
    /**
     * 切换多久时间后置资源错误重启次数为0
     */
    private short resetReStartCountTimeOut = 0;
    /** 启动进程延迟时间 */
    private short startDelayTime = 0;
    /**
     * This is the byte size of exAgent as reported by its sizeOf. setExAgent sets it, and binary
     * writing refreshes it through setExAgent. A value of 0 means readers skip the extension block
     * entirely.
     */
    private int resExInfoLen = 0;

    /**
     * 对于需要在某脚本执行之前调用的脚本的文件名长度
     */
    private short beforeOnlineLen = 0;

    /**
     * 对于需要在某脚本执行之后调用的脚本的文件名长度
     */
    private short afterOnlineLen = 0;

    /**
     * 对于资源的OFFLINE需要在OFFLINE脚本执行之前调用的脚本的文件名长度
     */
    private short beforeOfflineLen = 0;

    /**
     * 对于资源OFFLINE操作需要在执行某脚本之后调用的脚本的文件名长度
     */
    private short afterOfflineLen = 0;
    /**
     * 用于指定操作脚本在其他用户ON环境中执行的用户名称长度
     */

    private short beforeOnlineUserLen = 0;

    /**
     * 用于指定操作脚本在其他用户ON环境中执行的用户名称长度
     */

    private short afterOnlineUserLen = 0;

    /**
     * 用于指定操作脚本在其他用户OFF环境中执行的用户名称长度
     */
    private short beforeOfflineUserLen = 0;

    /**
     * 用于指定操作脚本在在其他用户OFF环境中执行的用户名称长度
     */
    private short afterOfflineUserLen = 0;

    /** 资源ONLINE前执行脚本超时时间 */
    private short beforeOnlineTimeout = 20;
    /** 资源ONLINE后执行脚本超时时间 */
    private short afterOnlineTimeout = 20;
    /** 资源OFFLINE前执行脚本超时时间 */
    private short beforeOfflineTimeout = 20;
    /** 资源OFFLINE后执行脚本超时时间 */
    private short afterOfflineTimeout = 20;
    /** 资源的依赖资源ID列表 */
    private Vector<StructResID> vecResourceId = new Vector<StructResID>();

    /**
     * 资源的名字
     */
    private String resName = null;

    /** 资源的扩展配置信息 */
    private StructResBaseExAgent exAgent = new StructResBaseExAgent();
    /**
     * 对于资源的ONLINE需要在ONLINE脚本执行之间调用的脚本文件名
     */
    private String beforeOnlineScript = "";

    /**
     * 对于资源的ONLINE需要在ONLINE脚本执行之后调用的脚本文件名
     */
    private String afterOnlineScript = "";

    /**
     * 对于资源的OFFLINE需要在OFFLINE脚本执行之前调用的脚本文件名
     */
    private String beforeOfflineScript = "";
    /**
     * 对于资源的OFFLINE需要在OFFLINE脚本执行之后调用的脚本文件名
     */
    private String afterOfflineScript = "";

    /**
     * 用于指定操作脚本在其他用户ON环境中执行的用户名称
     */
    private String beforeOnlineUser = "";

    /**
     * 用于指定操作脚本在其他用户ON环境中执行的用户名称
     */
    private String afterOnlineUser = "";

    /**
     * 用于指定操作脚本在其他用户OFF环境中执行的用户名称
     */
    private String beforeOfflineUser = "";

    /**
     * 用于指定操作脚本在在其他用户OFF环境中执行的用户名称
     */
    private String afterOfflineUser = "";

    /**
     * IP资源的结构
     */
    private StructResIpData IPResData = new StructResIpData();

    /**
     * 本地文件系统资源
     */
    private StructResVolumeData volumeResData = new StructResVolumeData();

    /**
     * 别名资源
     */
    private StructResAliasData aliasResData = new StructResAliasData();

    /**
     * 文件共享资源
     */
    private StructResFsData fileShareResData = new StructResFsData();

    /**
     * NT服务资源
     */
    private StructResNtServiceData ntServiceResData = new StructResNtServiceData();

    /**
     * 进程资源
     */
    private StructResProcessData processResData = new StructResProcessData();

    /**
     * 用户自定义资源
     */
    private StructResUserDefData userDefResData = new StructResUserDefData();

    /**
     * Plug-in 资源
     */
    private StructResPlugData plugResData = new StructResPlugData();
    /** 仲裁磁盘组 */
    private StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();
    /** 外部资源 */
    private StructResExternalData externalData = new StructResExternalData();
    /**
     *DNS managerment.
     */
    private StructResDnsData dnsData = new StructResDnsData();

    /*
        dns conf file mapping.
     */
    private Map<ResHost, StructAgentConfFile> dnsConfMap;

    /**
     * readObject(ConfigFileInput) sets this to the id just loaded, so the id a resource had on
     * loading stays known even after setResourceId changes resId.
     */
    private int oldRecoverResId = -1;

    private int priority = 0;

    private boolean isTypeRoleRes = false;

    /**
     * This returns the stored map itself, so changes made by the caller affect this object.
     */
    public Map<ResHost, StructAgentConfFile> getDnsConfMap() {
        return dnsConfMap;
    }

    public void setDnsConfMap(Map<ResHost, StructAgentConfFile> dnsConfMap) {
        this.dnsConfMap = dnsConfMap;
    }

    /**
     * Reads the type-specific tail of the binary record; it must run after resType has been read.
     * A fresh object is created for each type before reading, so nothing left over from an earlier
     * read survives. Types without a case here, such as 2 or 12, consume no further bytes.
     */
    private void readPrivateData(RseInputStream in, int osType) throws IOException {
        switch (resType) {
            case 0 :
                IPResData = new StructResIpData();
                IPResData.readObject(in, osType);
                break;

            case 1 :
                volumeResData = new StructResVolumeData();
                volumeResData.readObject(in, osType);
                break;

            case 3 :
                aliasResData = new StructResAliasData();
                aliasResData.readObject(in, osType);
                break;

            case 4 :
                fileShareResData = new StructResFsData();
                fileShareResData.readObject(in, osType);
                break;

            case 5 :
                ntServiceResData = new StructResNtServiceData();
                ntServiceResData.readObject(in, osType);
                break;

            case 6 :
                processResData = new StructResProcessData();
                processResData.readObject(in, osType);
                break;

            case 7 :
            case 13 :
                userDefResData = new StructResUserDefData();
                userDefResData.readObject(in, osType);
                break;

            case 8 :
                plugResData = new StructResPlugData();
                plugResData.readObject(in, osType);
                break;
            case 9 :
                arbitralData = new StructResArbitralDiskData();
                arbitralData.readObject(in, osType);
                break;
            case 10 :
                externalData = new StructResExternalData();
                externalData.readObject(in, osType);
                break;
			case 11 :
				dnsData = new StructResDnsData();
				dnsData.readObject(in, osType);
				break;
        }
    }

    /**
     * <PRE>
     * 把不同的资源类型数据写到文件输出流中。
     *
     * </PRE>
     *
     * @param out       文件输出流
     * @param osType 字节顺序
     * @exception IOException
     */
    private void writePrivateData(RseOutputStream out, int osType) throws IOException {
        // Writes the same tail that readPrivateData(RseInputStream, int) reads, selected by the
        // same resType values. The cases must stay in step with the reader or the stream
        // misaligns. Types 7 and 13 share the user-defined data object.
        switch (resType) {
            case 0 :
                IPResData.writeObject(out, osType);
                break;

            case 1 :
                volumeResData.writeObject(out, osType);
                break;

            case 3 :
                aliasResData.writeObject(out, osType);
                break;

            case 4 :
                fileShareResData.writeObject(out, osType);
                break;

            case 5 :
                ntServiceResData.writeObject(out, osType);
                break;

            case 6 :
                processResData.writeObject(out, osType);
                break;

            case 7 :
            case 13 :
                userDefResData.writeObject(out, osType);
                break;

            case 8 :
                plugResData.writeObject(out, osType);
                break;
            case 9 :
                arbitralData.writeObject(out, osType);
                break;
            case 10 :
                externalData.writeObject(out, osType);
                break;
            case 11 :
                dnsData.writeObject(out, osType);
                break;
        }
    }

    /**
     * 设置资源的ID号码
     */
    public void setResourceId(int value) {
        // Unlike most setters, this one sets no modification bit.
        resId = value;
    }

    /**
     * 获取资源的ID
     *
     * @return 资源的ID号
     */
    public int getResourceId() {
        return resId;
    }
    /** 设置资源组 */
    public void setResGroupGUID(StructRsbGUID guid) {
        mResGroupId = guid;
    }
    /** 获取资源组ID */
    public StructRsbGUID getResGroupGUID() {
        return mResGroupId;
    }

    /**
     * 设置资源的类型
     *
     * @param value
     *            资源类型值
     */
    public void setResType(byte value) {
        // Only the type byte changes here; the private data objects already held are left alone.
        // Every switch on resType uses the new value immediately, so getPrivateData can start
        // returning a different object.
        resType = value;
    }

    /**
     * 获取资源类型
     *
     * @return 资源类型值
     */
    public int getResType() {
        return resType;
    }

    /**
     * 设置资源重启次数
     *
     * @param value
     */
    public void setRestartCount(byte value) {
        // Stores the value and marks FLAG_RES_BIT_RESTART_CNT so the change is visible in modFlag.
        restartCount = value;
        modFlag = modFlag | FLAG_RES_BIT_RESTART_CNT;
    }

    /**
     * 获取资源重启次数
     *
     * @return 资源的重启次数
     */
    public byte getRestartCount() {
        return restartCount;
    }

    /**
     * 设置当关联资源重启时，本资源是否也重启
     *
     * @param b
     *            true为需要本资源也重启
     */
    public void setRestartRelated(boolean b) {
        // The flag is stored as a byte, 1 for true and 0 for false. isRestartWhenRelatedRestart
        // tests for exactly 1, so any other byte read from a stream counts as false.
        restartRelated = b ? (byte) 1 : (byte) 0;
        modFlag = modFlag | FLAG_RES_BIT_RESTART_DEPENT;
    }

    /**
     * 获取当重启资源重启时本资源的重启信息
     *
     * @return 当关联的资源重启时，本资源是否也重启
     */
    public boolean isRestartWhenRelatedRestart() {
        return restartRelated == 1;
    }

    /**
     * 获取资源状态持续错误次数
     *
     * @return 资源的状态持续次数
     */
    public byte getMaxErrorCount() {
        return maxErrorCount;
    }

    /**
     * 设置资源状态监测时间间隔
     *
     * @param time
     *            需要设定的资源的状态监测时间间隔值
     */
    public void setCheckInterval(byte time) {
        // The setter marks FLAG_RES_BIT_CHECK_INTERVEL. The field's default is 5 when nothing is
        // ever set.
        checkInterval = time;
        modFlag = modFlag | FLAG_RES_BIT_CHECK_INTERVEL;
    }

    /**
     * 获取资源状态监测时间间隔
     *
     * @return 资源的状态监测时间间隔
     */
    public byte getCheckInterval() {
        return checkInterval;
    }

    /**
     * 设置清错次数
     *
     * @param count
     *            清错次数
     */
    public void setClearErrCount(byte count) {
        // Marks FLAG_RES_BIT_CLEAR_ERR_COUNT. The field has no initializer, so it starts at 0.
        clearErrCount = count;
        modFlag = modFlag | FLAG_RES_BIT_CLEAR_ERR_COUNT;
    }

    /**
     * 获取清错次数
     *
     * @return 清错次数
     */
    public byte getClearErrCount() {
        return clearErrCount;
    }

    /**
     * 设置置清错时间间隔
     *
     * @param interval
     *            清错间隔
     */
    public void setClearErrInterval(byte interval) {
        // Marks FLAG_RES_BIT_CLEAR_ERR_INTERVAL. Like the count, it starts at 0.
        clearErrInterval = interval;
        modFlag = modFlag | FLAG_RES_BIT_CLEAR_ERR_INTERVAL;
    }

    /**
     * 获取清错时间间隔
     *
     * @return 清错间隔
     */
    public byte getClearErrInterval() {
        return clearErrInterval;
    }

    /**
     * 获取前台方式程序+配置
     *
     * @return 前台方式程序+配置
     */
    public byte getAlways() {
        return always;
    }

    /**
     * 设置前台方式程序+配置
     *
     * @param always
     *            前台方式程序+配置
     */
    public void setAlways(byte always) {
        // This setter and setDataForeground mark the same bit,
        // FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS. A set bit therefore does not tell which of the
        // two bytes changed.
        this.always = always;
        modFlag = modFlag | FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
    }

    /**
     * 获取前台方式数据库
     *
     * @return 前台方式数据库
     */
    public byte getDataForeground() {
        return foreground;
    }

    /**
     * 设置前台方式数据库
     *
     * @param foreground
     *            前台方式数据库
     */
    public void setDataForeground(byte foreground) {
        this.foreground = foreground;
        modFlag = modFlag | FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
    }

    /**
     * 获取操作脚本在ONLINE之前执行的用户名称
     */
    public String getSpecAccountBeforeOnline() {
        return beforeOnlineUser;
    }

    /**
     * 设置操作脚本在ONLINE之前执行的用户名称
     */
    public void setSpecAccountBeforeOnline(String specAccount) {
        // The stored length is the byte count of the name in the platform default charset plus
        // one. For example, "root" gives 4 bytes and a length of 5, and a name that
        // ResString.isNull accepts gives 0. The modification bit set here is the before-online
        // script bit, the same one setBeforeOnlineScript uses.
        beforeOnlineUser = specAccount;
        if (ResString.isNull(specAccount)) {
            beforeOnlineUserLen = 0;
        } else {

            byte[] value = specAccount.getBytes();

            beforeOnlineUserLen = (short) (value.length + 1);

        }
        modFlag = modFlag | FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
    }

    /**
     * 获取操作脚本在ONLINE之后执行的用户名称
     */
    public String getSpecAccountAfterOnline() {
        return afterOnlineUser;
    }

    /**
     * 设置操作脚本在ONLINE之后执行的用户名称
     */
    public void setSpecAccountAfterOnline(String specAccount) {
        // Same length rule as the other account setters. This one marks the after-online script
        // bit.
        afterOnlineUser = specAccount;

        if (ResString.isNull(specAccount)) {
            afterOnlineUserLen = 0;
        } else {

            byte[] value = specAccount.getBytes();

            afterOnlineUserLen = (short) (value.length + 1);

        }

        modFlag = modFlag | FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
    }

    /**
     * 获取操作脚本在OFFLINE之前执行的用户名称
     */
    public String getSpecAccountBeforeOffline() {
        return beforeOfflineUser;
    }

    /**
     * 设置操作脚本在OFFLINE之前执行的用户名称
     */
    public void setSpecAccountBeforeOffline(String specAccount) {
        // Same length rule. This one marks the before-offline script bit.
        beforeOfflineUser = specAccount;

        if (ResString.isNull(specAccount)) {
            beforeOfflineUserLen = 0;
        } else {

            byte[] value = specAccount.getBytes();

            beforeOfflineUserLen = (short) (value.length + 1);

        }

        modFlag = modFlag | FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
    }

    /**
     * 获取操作脚本在OFFLINE之后执行的用户名称
     */
    public String getSpecAccountAfterOffline() {
        return afterOfflineUser;
    }

    /**
     * 设置操作脚本在OFFLINE之后执行的用户名称
     */
    public void setSpecAccountAfterOffline(String specAccount) {
        // Same length rule. This one marks the after-offline script bit.
        afterOfflineUser = specAccount;

        if (ResString.isNull(specAccount)) {
            afterOfflineUserLen = 0;
        } else {

            byte[] value = specAccount.getBytes();

            afterOfflineUserLen = (short) (value.length + 1);

        }

        modFlag = modFlag | FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
    }

    /**
     * 是否只是起到监控作用，不需要重新启动，不会影响其他资源
     */
    public boolean isOnlyMonitoring() {
        // Tests only the ONLY_MONITOR_TYPE_YES bit, so the no-restart bit does not affect the
        // result.
        return (onlyMonitoring & ONLY_MONITOR_TYPE_YES) != 0;
    }

    /**
     * 设置 是否只是起到监控作用，不需要重新启动，不会影响其他资源
     */
    public void setOnlyMonitoring(boolean bSet) {
        // Sets or clears only bit 0x1 and keeps the no-restart bit as it is. For example, with
        // onlyMonitoring equal to 3, passing false leaves 2.
        if (bSet) {
            onlyMonitoring |= ONLY_MONITOR_TYPE_YES;
        } else {
            onlyMonitoring &= ~ONLY_MONITOR_TYPE_YES;
        }
        modFlag = modFlag | FLAG_RES_BIT_ONLY_MONITOR;
    }

    /**
     * Tests the ONLY_MONITOR_TYPE_YES_NORESTART bit (0x2) of onlyMonitoring.
     */
    public boolean isMonitorErrorNoStart() {
        return (onlyMonitoring & ONLY_MONITOR_TYPE_YES_NORESTART) != 0;
    }

    /**
     * Sets or clears only bit 0x2. It marks the same FLAG_RES_BIT_ONLY_MONITOR bit as
     * setOnlyMonitoring.
     */
    public void setMonitorErrorNoStart(boolean bSet) {
        if (bSet) {
            onlyMonitoring |= ONLY_MONITOR_TYPE_YES_NORESTART;
        } else {
            onlyMonitoring &= ~ONLY_MONITOR_TYPE_YES_NORESTART;
        }
        modFlag = modFlag | FLAG_RES_BIT_ONLY_MONITOR;
    }

    /**
     * The binary reader masks this value to 0..65535. For example, a stored 0xFFFF comes back as
     * 65535, not -1.
     */
    public int getErrConfirmTime() {
        return mErrConfirmTime;
    }

    /**
     * This setter marks a bit in mExtendModFlag, not in modFlag.
     */
    public void setErrConfirmTime(int errConfirmTime) {
        mErrConfirmTime = errConfirmTime;
        mExtendModFlag |= FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME;
    }

    /**
     * 设置资源ON LINE超时时间
     */
    public void setStartTimeOut(short time) {
        // Marks FLAG_RES_BIT_START_TIMEOUT. The field defaults to 90.
        startTimeout = time;
        modFlag = modFlag | FLAG_RES_BIT_START_TIMEOUT;
    }

    /**
     * 获取资源ON LINE超时时间
     */
    public short getStartTimeOut() {
        return startTimeout;
    }

    /**
     * 设置资源OFFLINE超时时间
     */
    public void setStopTimeOut(short stopTime) {
        // Marks FLAG_RES_BIT_STOP_TIMEOUT. The field defaults to 90.
        stopTimeout = stopTime;
        modFlag = modFlag | FLAG_RES_BIT_STOP_TIMEOUT;
    }

    /**
     * 获取资源OFFLINE超时时间
     */
    public short getStopTimeOut() {
        return stopTimeout;
    }

    public short getResetReStartCountTimeOut() {
        return resetReStartCountTimeOut;
    }

    /**
     * Marks the bit named FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT (1 << 14).
     */
    public void setResetReStartCountTimeOut(short resetReStartCountTimeOut) {
        this.resetReStartCountTimeOut = resetReStartCountTimeOut;
        modFlag = modFlag | FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT;
    }

    /**
     * 设置ONLINE前脚本超时时间
     */
    public void setBeforeOnlineTimeOut(short timeout) {
        // The four script-timeout setters only store the value and mark no modification bit. Each
        // field defaults to 20.
        beforeOnlineTimeout = timeout;
    }

    /**
     * 获取ONLINE前脚本超时时间
     */
    public short getBeforeOnlineTimeOut() {
        return beforeOnlineTimeout;
    }

    /**
     * 设置ONLINE脚本超时时间
     */
    public void setAfterOnlineTimeOut(short timeout) {
        afterOnlineTimeout = timeout;
    }

    /**
     * 获取ONLINE后脚本超时时间
     */
    public short getAfterOnlineTimeOut() {
        return afterOnlineTimeout;
    }

    /**
     * 设置OFFLINE前脚本超时时间
     */
    public void setBeforeOfflineTimeOut(short timeout) {
        beforeOfflineTimeout = timeout;
    }

    /**
     * 获取OFFLINE前脚本超时时间
     */
    public short getBeforeOfflineTimeOut() {
        return beforeOfflineTimeout;
    }

    /**
     * 设置OFFLINE脚本超时时间
     */
    public void setAfterOfflineTimeOut(short timeout) {
        afterOfflineTimeout = timeout;
    }

    /**
     * 获取OFFLINE后脚本超时时间
     */
    public short getAfterOfflineTimeOut() {
        return afterOfflineTimeout;
    }

    /**
     * 设置资源依赖的资源ID
     *
     * @param vecResId
     *            依赖的资源ID
     */
    public void setDependResIdList(Vector<StructResID> vecResId) {
        // Copies the caller's vector, so later changes to the caller's list do not reach this
        // object. dependResCount follows the new size, and that count is what the binary writer,
        // compare and base2info loop over.
        vecResourceId = new Vector<StructResID>(vecResId);
        modFlag = modFlag | FLAG_RES_BIT_DEPEND_RES;
        if (vecResId == null) {
            dependResCount = 0;
        } else {
            dependResCount = vecResId.size();
        }
    }

    /**
     * 获取资源依赖的资源ID列表
     *
     * @return 依赖的资源ID
     */
    public Vector<StructResID> getDependResIdList() {
        return vecResourceId;
    }

    /**
     * 设定资源的名称
     *
     * @param name
     *            需要设定的资源的名称
     */
    public void setResourceName(String name) {
        // resNameLen is a byte, holding the default-charset byte count of the name plus one. For
        // example, "web" gives 3 bytes and a length of 4. From 127 bytes upward the cast wraps:
        // 127 + 1 is stored as -128.
        byte[] value = null;
        resName = name;
        modFlag = modFlag | FLAG_RES_BIT_NAME;
        if (ResString.isNull(name)) {
            resNameLen = 0;
        } else {

            value = name.getBytes();
            resNameLen = (byte) (value.length + 1);

        }
    }

    /**
     * 获取资源的名称
     *
     * @return 资源的名称
     */
    public String getResourceName() {
        return resName;
    }

    /**
     * 设定ON-LINE前对资源进行操作的脚本
     *
     * @param scriptName
     *            需要设定的ON-LINE前对资源进行操作的脚本文件名
     */
    public void setBeforeOnlineScript(String scriptName) {
        // Stores the default-charset byte length plus one in a short. An empty name (per
        // ResString.isNull) gives 0, which the binary stream carries as the length of this string.
        byte[] value = null;
        beforeOnlineScript = scriptName;
        modFlag = modFlag | FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;

        if (ResString.isNull(scriptName)) {
            beforeOnlineLen = 0;
        } else {

            value = scriptName.getBytes();

            beforeOnlineLen = (short) (value.length + 1);

        }
    }

    /**
     * 获取ON-LINE前对资源进行操作的脚本文件名
     *
     * @return ON-LINE前对资源进行操作的脚本文件名
     */
    public String getBeforeOnlineScript() {
        return beforeOnlineScript;
    }

    /**
     * 设定ON-LINE后对资源进行操作的脚本
     *
     * @param scriptName
     *            需要设定ON-LINE后对资源操作的脚本文件名
     */
    public void setAfterOnlineScript(String scriptName) {
        // Same length rule as setBeforeOnlineScript, applied to afterOnlineLen.
        byte[] value = null;
        afterOnlineScript = scriptName;
        modFlag = modFlag | FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;

        if (ResString.isNull(scriptName)) {
            afterOnlineLen = 0;
        } else {

            value = scriptName.getBytes();

            afterOnlineLen = (short) (value.length + 1);

        }
    }

    /**
     * 获取ON-LINE后对资源进行操作的脚本文件名
     *
     * @return ON-LINE后对资源进行操作的脚本文件名
     */
    public String getAfterOnlineScript() {
        return afterOnlineScript;
    }

    /**
     * 设定OFF-LINE前对资源进行操作的脚本
     *
     * @param scriptName
     *            需要设定的OFF-LINE前对资源操作的脚本文件名
     */
    public void setBeforeOfflineScript(String scriptName) {
        // Same length rule, applied to beforeOfflineLen.
        byte[] value = null;

        beforeOfflineScript = scriptName;
        modFlag = modFlag | FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;

        if (ResString.isNull(scriptName)) {
            beforeOfflineLen = 0;
        } else {

            value = scriptName.getBytes();

            beforeOfflineLen = (short) (value.length + 1);

        }
    }

    /**
     * 获取OFF-LINE前对资源进行操作的脚本文件名
     *
     * @return OFF-LINE前对资源进行操作的脚本文件名
     */
    public String getBeforeOfflineScript() {
        return beforeOfflineScript;
    }

    /**
     * 设定OFF-LINE后对资源进行操作的脚本
     *
     * @param scriptName
     *            需要设定的OFF-LINE后对资源操作的脚本文件名
     */
    public void setAfterOfflineScript(String scriptName) {
        // Same length rule, applied to afterOfflineLen.
        byte[] value = null;

        afterOfflineScript = scriptName;
        modFlag = modFlag | FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;

        if (ResString.isNull(scriptName)) {
            afterOfflineLen = 0;
        } else {

            value = scriptName.getBytes();

            afterOfflineLen = (short) (value.length + 1);

        }
    }

    /**
     * 获取OFF-LINE后对资源进行操作的脚本文件名
     *
     * @return OFF-LINE后对资源进行操作的脚本文件名
     */
    public String getAfterOfflineScript() {
        return afterOfflineScript;
    }

    /**
     * Tests only DISTRIBUTE_RES_FLAG (0x1) in the distributedRes byte.
     */
    public boolean isDistributedRes() {
        return (distributedRes & DISTRIBUTE_RES_FLAG) != 0;
    }

    public void setDistributedRes(boolean distributedRes) {
        // The whole byte is replaced by 1 or 0, which also clears
        // DISTRIBUTE_RES_FLAG_STOP_OFFLINE. Call this before setDistributedResStop, or the stop
        // bit is lost.
        this.distributedRes = (byte) (distributedRes ? 1 : 0);
        mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
    }

    public boolean isDistributedResStop() {
        return (distributedRes & DISTRIBUTE_RES_FLAG_STOP_OFFLINE) != 0;
    }

    public void setDistributedResStop(boolean stop) {
        // Passing true ORs in 0x2 and keeps the 0x1 bit; passing false leaves the byte as it was.
        // For example, starting from 1, passing true gives 3.
        distributedRes = (byte) (stop ? distributedRes | DISTRIBUTE_RES_FLAG_STOP_OFFLINE : distributedRes);
        mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
    }

    /**
     * 设定是否影响其他资源
     *
     * @param restartOther
     *            true 影响其他资源
     */
    public void setRestartOther(boolean restartOther) {
        // Stored as 1 or 0, and isRestartOther tests for exactly 1. The field defaults to 1,
        // meaning other resources are affected.
        this.restartOther = (byte) (restartOther ? 1 : 0);
        mExtendModFlag |= FLAG_RES_EXTEND_BIT_RESTART_OTHER;
    }

    /**
     * 获取是否影响其他资源
     *
     * @return 影响或不影响
     */
    public boolean isRestartOther() {
        return restartOther == 1;
    }

    /**
     * 获取是否被监测脚本监测，True为监测,False为不监测
     *
     * @return True为监测,False为不监测
     */
    public boolean istUserDepMonitor() {
        return userDepMonitor != 0;
    }

    /**
     * 设定是否被监测脚本监测
     *
     * @param userDepMonitor
     *            为True,被监测,False为不监测
     */
    public void setUserDepMonitor(boolean userDepMonitor) {
        // Stored as 1 or 0, but istUserDepMonitor treats any non-zero byte as true.
        this.userDepMonitor = (byte) (userDepMonitor ? 1 : 0);
        mExtendModFlag |= FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR;
    }

    /**
     * 设置资源类型相关的数据，并置位该类型的私有数据修改标志
     */
    public void setPrivateData(Object data, byte resourceType) {
        // The type is stored first so that getPrivateData and the writers pick the object assigned
        // below. The cast to the type's data class throws ClassCastException if data is of another
        // class; resType has already changed by then. An unknown type changes resType and stores
        // no data.
        setResType(resourceType);

        switch (resourceType) {
            case 0 :
                // The IP group of type-specific bits: bits 16 to 21, all set together regardless
                // of which IP field actually changed.
                modFlag = modFlag | FLAG_RES_BIT_REPLACE_IP;
                modFlag = modFlag | FLAG_RES_BIT_ARP_IP;
                modFlag = modFlag | FLAG_RES_BIT_SKIP_SOURCE;
                modFlag = modFlag | FLAG_RES_BIT_ACTIVE_IP;
                modFlag = modFlag | FLAG_RES_BIT_NIC_GROUP;
                modFlag = modFlag | FLAG_RES_BIT_AUTO_SWITCH_BACK;

                IPResData = (StructResIpData) data;
                break;

            case 1 :
                modFlag = modFlag | FLAG_RES_BIT_DISK_GROUP;
                modFlag = modFlag | FLAG_RES_BIT_MOUNT_POINT;
                modFlag = modFlag | FLAG_RES_BIT_FSCK_TYPE;
                modFlag = modFlag | FLAG_RES_BIT_FORCE_UMOUNT;
                modFlag = modFlag | FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK;

                volumeResData = (StructResVolumeData) data;
                break;

            case 3 :
                modFlag = modFlag | FLAG_RES_BIT_ALIAS_NAME;

                aliasResData = (StructResAliasData) data;
                break;

            case 4 :
                modFlag = modFlag | FLAG_RES_BIT_SHARED_INFO;

                fileShareResData = (StructResFsData) data;
                break;

            case 5 :
                modFlag = modFlag | FLAG_RES_BIT_NT_SRV_NAME;
                modFlag = modFlag | FLAG_RES_BIT_NT_SRV_OPTION_KILL;
                modFlag = modFlag | FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME;
                modFlag = modFlag | FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG;
                modFlag = modFlag | FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT;

                ntServiceResData = (StructResNtServiceData) data;
                break;

            case 6 :
                modFlag = modFlag | FLAG_RES_BIT_PROCESS_LIST;
                modFlag = modFlag | FLAG_RES_BIT_PROCESS_TCP_PORTS;
                modFlag = modFlag | FLAG_RES_BIT_PROCESS_UDP_PORTS;
                modFlag = modFlag | FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME;
                modFlag = modFlag | FLAG_RES_BIT_PROCESS_ZOMBIE_LOG;
                modFlag = modFlag | FLAG_RES_BIT_PROCESS_KILL_CHILD;
                modFlag = modFlag | FLAG_RES_BIT_PROCESS_IGNORE_PARAM;

                processResData = (StructResProcessData) data;
                break;

            case 7 :
            case 13 :
                // Types 7 and 13 share the user-defined data field and the same bits 16 to 29.
                modFlag = modFlag | FLAG_RES_BIT_APP_TYPE;
                modFlag = modFlag | FLAG_RES_BIT_AGENT_RESTART_CNT;
                modFlag = modFlag | FLAG_RES_BIT_USER_DEF_TCP_PORTS;
                modFlag = modFlag | FLAG_RES_BIT_USER_DEF_UDP_PORTS;
                modFlag = modFlag | FLAG_RES_BIT_AGENT_LICENSE;
                modFlag = modFlag | FLAG_RES_BIT_START_SCRIPT;
                modFlag = modFlag | FLAG_RES_BIT_STOP_SCRIPT;
                modFlag = modFlag | FLAG_RES_BIT_AGENT_SCRIPT;
                modFlag = modFlag | FLAG_RES_BIT_AGENT_TIMEOUT;
                modFlag = modFlag | FLAG_RES_BIT_FORGROUND_SPECUSER;
                modFlag = modFlag | FLAG_RES_BIT_AGENT_DELAY_TIME;

                userDefResData = (StructResUserDefData) data;
                break;

            case 8 :
                // The plug-in type marks only bits 16 to 20. It reuses the user-defined constants
                // for the agent restart count, ports, license and start script.
                modFlag = modFlag | FLAG_RES_BIT_AGENT_RESTART_CNT;
                modFlag = modFlag | FLAG_RES_BIT_USER_DEF_TCP_PORTS;
                modFlag = modFlag | FLAG_RES_BIT_USER_DEF_UDP_PORTS;
                modFlag = modFlag | FLAG_RES_BIT_AGENT_LICENSE;
                modFlag = modFlag | FLAG_RES_BIT_START_SCRIPT;

                plugResData = (StructResPlugData) data;
                break;
            case 9 :
                modFlag = modFlag | FLAG_RES_BIT_ARBITRAL_DISK_GROUP;
                arbitralData = (StructResArbitralDiskData) data;
            break;
            case 10 :
                modFlag = modFlag | FLAG_RES_BIT_EXTERN_DATA;
                modFlag = modFlag | FLAG_RES_BIT_EXTERN_EXEC_PROC;
                externalData = (StructResExternalData) data;
                break;
            case 11 :
                // The DNS constants overlap among themselves: DNS_TYPE and APP_TYPE share 1 << 16,
                // and DNS_REDIRECT and DNS_ERR_CNT share 1 << 17. The resulting mask is bits 16 to
                // 20.
                modFlag = modFlag | FLAG_RES_BIT_DNS_TYPE;
                modFlag = modFlag | FLAG_RES_BIT_DNS_REDIRECT;
                modFlag = modFlag | FLAG_RES_BIT_DNS_TO_IPSS;
                modFlag = modFlag | FLAG_RES_BIT_DNS_ERR_CNT;
                modFlag = modFlag | FLAG_RES_BIT_DNS_KEY_ID;
                modFlag = modFlag | FLAG_RES_BIT_DNS_KEY_SECRET;
                modFlag = modFlag | FLAG_RES_BIT_DNS_RECORD;
                dnsData = (StructResDnsData) data;
                break;
        }

    }

    /**
     * 获取资源的具体数据
     *
     * @return 不同类型资源的数据结构
     */
    public Object getPrivateData() {
        // Returns the data object that matches resType. Types 7 and 13 both return userDefResData,
        // and types with no case, such as 2 or 12, return null.
        switch (resType) {
            case 0 :
                return IPResData;

            case 1 :
                return volumeResData;

            case 3 :
                return aliasResData;

            case 4 :
                return fileShareResData;
    
            case 5 :
                return ntServiceResData;

            case 6 :
                return processResData;

            case 7 :
                return userDefResData;

            case 8 :
                return plugResData;
            case 9 :
                return arbitralData;
            case 10 :
                return externalData;
			case 13 :
				return userDefResData;
			case 11 :
				return dnsData;
            default :
                return null;
        }
    }

    /**
     * <PRE>
     * 比较两个资源是否相等。
     * 比较了资源ID ，类型 ，(Online ,Offline)脚本名， 资源名字，错误检查次数，错误监测时间间隔， 依赖资源的数量以及依赖资源的各个ID，然后调用各个资源的类的compare函数
     *
     * </PRE>
     *
     * @param resource 另一个资源信息
     * @return true 相同,false 不相同。
     */
    public boolean compare(StructResBase_v2 resource) {
        // Checks run from cheap scalar fields to nested objects, returning false at the first
        // difference. The private data of the matching type is compared last.
        if (resource == null) {
            return false;
        }
        // The group id is compared only when this object has one, using StructRsbGUID.isEqual.
        if ((mResGroupId != null) && !mResGroupId.isEqual(resource.mResGroupId))
            return false;
        // Equal dependency counts are established here, before the per-index loop further down
        // reads the other object's list.
        if (resType != resource.resType
            || resId != resource.resId
            || checkInterval != resource.checkInterval
            || mErrConfirmTime != resource.mErrConfirmTime
            || !(resName.equals(resource.resName))
            || dependResCount != resource.dependResCount) {

            return false;
        }

        /* 这些类型只比较检测间歇和错误确认时间 */
        switch (resType) {
            // For types 3, 1, 0 and 8 the restart count, error count and timeouts are skipped, and
            // only the check interval and error confirm time are looked at. Every other type
            // compares the restart and timeout fields instead.
            case 3 :
            case 1 :
            case 0 :
            case 8 :
                if (checkInterval != resource.checkInterval || mErrConfirmTime != resource.mErrConfirmTime) {
                    return false;
                }
                break;
            default :
                if (restartCount != resource.restartCount
                    || maxErrorCount != resource.maxErrorCount
                    || stopTimeout != resource.stopTimeout
                    || startTimeout != resource.startTimeout
                    || resetReStartCountTimeOut != resource.resetReStartCountTimeOut) {
                    return false;
                }
        }

        if ((distributedRes != resource.distributedRes) || userDepMonitor != resource.userDepMonitor) {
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
        // The exclusive-or is true when exactly one side has an extension block, which makes the
        // two unequal. When both have one, the result depends on exAgent.compare.
        if ((this.exAgent == null) ^ (resource.exAgent == null)) {
            return false;
        }
        if (this.exAgent != null) {
            if (!this.exAgent.compare(resource.exAgent)) {
                return false;
            }
        }
        // ResString.isEqual is used for the script and account strings, while the resource name
        // above is compared with equals.
        if (ResString.isEqual(beforeOnlineScript, resource.beforeOnlineScript) == false
            || ResString.isEqual(afterOnlineScript, resource.afterOnlineScript) == false
            || ResString.isEqual(beforeOfflineScript, resource.beforeOfflineScript) == false
            || ResString.isEqual(afterOfflineScript, resource.afterOfflineScript) == false) {
            return false;
        }
        if (ResString.isEqual(beforeOnlineUser, resource.beforeOnlineUser) == false
            || ResString.isEqual(afterOnlineUser, resource.afterOnlineUser) == false
            || ResString.isEqual(beforeOfflineUser, resource.beforeOfflineUser) == false
            || ResString.isEqual(afterOfflineUser, resource.afterOfflineUser) == false) {
            return false;
        }
        if (beforeOnlineTimeout != resource.beforeOnlineTimeout
            || afterOnlineTimeout != resource.afterOnlineTimeout
            || beforeOfflineTimeout != resource.beforeOfflineTimeout
            || afterOfflineTimeout != resource.afterOfflineTimeout) {
            return false;
        }
        if (foreground != resource.foreground
            || onlyMonitoring != resource.onlyMonitoring
            || always != resource.always) {
            return false;
        }
        if (clearErrCount != resource.clearErrCount || clearErrInterval != resource.clearErrInterval) {
            return false;
        }

        /* 依赖资源的各个ID */
        StructResID ownResId = null, othereResId = null;
        Vector<StructResID> vecOtherResourceId = resource.getDependResIdList();

        // Dependencies are compared by position and by resource id only, so the same ids in a
        // different order count as different. The index range comes from dependResCount, which
        // matched the other object's count above.
        for (int i = 0; i < dependResCount; i++) {
            ownResId = vecResourceId.get(i);
            othereResId = vecOtherResourceId.get(i);
            if (ownResId.getResourceId() != othereResId.getResourceId()) {
                return false;
            }
        }

        // The result of the type's own compare decides the outcome. Types with no case here, such
        // as 2 or 12, are equal once every common field matched.
        switch (resType) {
            case 0 :
                return IPResData.compare(resource.IPResData);
            case 1 :
                return volumeResData.compare(resource.volumeResData);
            case 3 :
                return aliasResData.compare(resource.aliasResData);
            case 4 :
                return fileShareResData.compare(resource.fileShareResData);
            case 5 :
                return ntServiceResData.compare(resource.ntServiceResData);
            case 6 :
                return processResData.compare(resource.processResData);
            case 7 :
            case 13 :
                return userDefResData.compare(resource.userDefResData);
            case 8 :
                return plugResData.compare(resource.plugResData);
            case 9 :
                return arbitralData.compare(resource.arbitralData);
            case 10 :
                return externalData.compare(resource.externalData);
            case 11 :
                return dnsData.compare(resource.dnsData);
        }

        return true;
    }

    /** 所有资源的读写操作 */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        // The field order here must mirror writeObject(RseOutputStream, int) byte for byte: the
        // group id, the two masks, a fixed run of bytes and shorts, the dependency ids, the name,
        // the optional extension block, the eight strings and then the private data. Any
        // reordering shifts every later field.
        int i = 0;

        mResGroupId.readObject(in, osType);

        // The change masks are restored as they were written, so a received object still reports
        // which fields its sender changed.
        modFlag = in.readInt();
        mExtendModFlag = in.readInt();
        
        resId = in.readInt();// 资源的ID号
        resType = in.readByte();// 资源的类型

        // The name length is read as a signed byte. ResTools.byteToUByte converts it before it is
        // used as the read length of the name below.
        resNameLen = in.readByte();
        // The two dependency counts are read as unsigned bytes, 0 to 255. Only dependResCount
        // drives the loop that reads the ids.
        dependResCount = in.readUnsignedByte();// 依赖的资源个数
        depentResCount = in.readUnsignedByte();
        restartCount = in.readByte();// 资源的重启次数
        
        restartRelated = in.readByte();
        maxErrorCount = in.readByte();// 重启资源的最大错误次数
        checkInterval = in.readByte();// 监视资源状态的时间间隔
        clearErrCount = in.readByte();// 清错次数
        clearErrInterval = in.readByte();// 清错间隔

        always = in.readByte();
        foreground = in.readByte();
        userDepMonitor = in.readByte();
        distributedRes = in.readByte();
        restartOther = in.readByte();
        onlyMonitoring = in.readByte();

        // Masking with 0xffff keeps the short as an unsigned value. For example, a stored -2
        // becomes 65534.
        mErrConfirmTime = 0xffff & in.readShort();
        startTimeout = in.readShort();// 资源的启动超时时间
        stopTimeout = in.readShort();// 资源停止超时时间
        resetReStartCountTimeOut = in.readShort();

        startDelayTime = in.readShort();

        // resExInfoLen decides whether an extension block follows the name: 0 means none.
        resExInfoLen = in.readUnsignedShort();
        // Two shorts are read and discarded. They match the two zero shorts writeObject puts after
        // resExInfoLen.
        in.readShort();
        in.readShort();
        beforeOnlineLen = in.readShort();// ON-LINE前脚本的长度(与下面的长度一起表明该资源关联的脚本文件名)
        afterOnlineLen = in.readShort();
        beforeOfflineLen = in.readShort();
        afterOfflineLen = in.readShort();
        beforeOnlineUserLen = in.readShort();
        afterOnlineUserLen = in.readShort();
        beforeOfflineUserLen = in.readShort();
        afterOfflineUserLen = in.readShort();
        beforeOnlineTimeout = in.readShort();
        afterOnlineTimeout = in.readShort();
        beforeOfflineTimeout = in.readShort();
        afterOfflineTimeout = in.readShort();

        StructResID item = null;

        // Items are appended to the current vecResourceId, one StructResID per counted dependency.
        for (i = 0; i < dependResCount; i++) {
            item = new StructResID();
            item.readObject(in, osType);
            vecResourceId.add(item);
        }

        // The stored length counts one byte more than the text. For example, a name written with
        // length 4 spans 4 bytes in the stream.
        resName = in.readAnsiString(ResTools.byteToUByte(resNameLen));

        // exAgent is replaced only when the stream says a block is present. Otherwise the previous
        // object stays in place.
        if(resExInfoLen > 0){
        	exAgent = new StructResBaseExAgent();
        	exAgent.readObject(in, osType);
        	// A size mismatch is only reported on standard error with a stack trace; the locally
        	// caught exception does not stop the read. Reading continues with the next string.
        	if (resExInfoLen != exAgent.sizeOf()) {
        		System.err.println("resExInfoLen not equal: " + resExInfoLen + "  " + exAgent.sizeOf());
        		try {
        			throw new DataFormatException("resExInfoLen: " + resExInfoLen + "  real: " + exAgent.sizeOf());
        		} catch (DataFormatException e) {
        			e.printStackTrace();
        		}
        	}
        }

        // Each script and account string is read with the length from the header, in the same
        // order as the header lists the lengths.
        beforeOnlineScript = in.readAnsiString(beforeOnlineLen);
        afterOnlineScript = in.readAnsiString(afterOnlineLen);
        beforeOfflineScript = in.readAnsiString(beforeOfflineLen);
        afterOfflineScript = in.readAnsiString(afterOfflineLen);
        beforeOnlineUser = in.readAnsiString(beforeOnlineUserLen);
        afterOnlineUser = in.readAnsiString(afterOnlineUserLen);
        beforeOfflineUser = in.readAnsiString(beforeOfflineUserLen);
        afterOfflineUser = in.readAnsiString(afterOfflineUserLen);

        // The type-specific tail comes last and is chosen by the resType read above.
        readPrivateData(in, osType);
    }

    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {
        // Writes the record in the exact order readObject(RseInputStream, int) reads it. The
        // setters keep the length fields in step with their strings, so strings must be changed
        // only through those setters before writing.
        mResGroupId.writeObject(out, osType);

        out.writeInt(modFlag);
        out.writeInt(mExtendModFlag);
        out.writeInt(resId);// 资源的ID号
        out.writeByte(resType);// 资源的类型
        out.writeByte(resNameLen);
        // Both counts are written as single bytes. dependResCount must not exceed the size of
        // vecResourceId, because the loop below indexes the list up to that count.
        out.writeByte(dependResCount);// 依赖的资源个数
        out.writeByte(depentResCount);
        out.writeByte(restartCount);// 资源的重启次数
        out.writeByte(restartRelated);
        out.writeByte(maxErrorCount);// 重启资源的最大错误次数
        out.writeByte(checkInterval);// 监视资源状态的时间间隔
        out.writeByte(clearErrCount);// 清错次数
        out.writeByte(clearErrInterval);// 清错间隔

        out.writeByte(always);// 前台方式程序+配置
        out.writeByte(foreground);// 前台方式数据库
        out.writeByte(userDepMonitor);// 影响监测资源 0：不影响 ，1：影响
        out.writeByte(distributedRes);// 资源配置分发 2：停止启动
        out.writeByte(restartOther);// 影响其他资源 0：不影响 ，1：影响
        out.writeByte(onlyMonitoring);// 只监控标志
        out.writeShort(mErrConfirmTime);
        out.writeShort(startTimeout);// 资源的启动超时时间
        out.writeShort(stopTimeout);// 资源停止超时时间
        out.writeShort(resetReStartCountTimeOut);

        out.writeShort(startDelayTime);// 启动延迟时间
        // 刷新扩展信息长度和扩展修改标志
        if (null != exAgent) {
            setExAgent(exAgent);
        }
        // resExInfoLen has just been refreshed from exAgent.sizeOf(). The reader then expects
        // exactly that many extension bytes after the name.
        out.writeShort(resExInfoLen);
        // Two zero shorts fill the places the reader skips.
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(beforeOnlineLen);// ON-LINE前脚本的长度(与下面的长度一起表明该资源关联的脚本文件名)
        out.writeShort(afterOnlineLen);
        out.writeShort(beforeOfflineLen);
        out.writeShort(afterOfflineLen);
        out.writeShort(beforeOnlineUserLen);
        out.writeShort(afterOnlineUserLen);
        out.writeShort(beforeOfflineUserLen);
        out.writeShort(afterOfflineUserLen);

        out.writeShort(beforeOnlineTimeout);
        out.writeShort(afterOnlineTimeout);
        out.writeShort(beforeOfflineTimeout);
        out.writeShort(afterOfflineTimeout);

        StructResID item = null;

        // Only the first dependResCount ids are written, matching the count byte written earlier.
        for (int i = 0; i < dependResCount; i++) {
            item = vecResourceId.get(i);
            item.writeObject(out, osType);
        }

        out.writeANSIStringByPad(resName);

        // The block is written only when exAgent exists. The length written earlier tells the
        // reader whether to expect it.
        if (null != exAgent) {
            exAgent.writeObject(out, osType);
        }

        out.writeANSIStringByPad(beforeOnlineScript);
        out.writeANSIStringByPad(afterOnlineScript);
        out.writeANSIStringByPad(beforeOfflineScript);
        out.writeANSIStringByPad(afterOfflineScript);
        out.writeANSIStringByPad(beforeOnlineUser);
        out.writeANSIStringByPad(afterOnlineUser);
        out.writeANSIStringByPad(beforeOfflineUser);
        out.writeANSIStringByPad(afterOfflineUser);
        // The type tail is written last and is selected by the same resType values the reader
        // uses.
        writePrivateData(out, osType);
    }

    /**
     * State for rebuilding the dependency list one id at a time through updateResIDList.
     */
    private int updateCnt = 0;
    private Vector<StructResID> newIdList = new Vector<StructResID>();

    /**
     * Collects ids into newIdList until as many have arrived as vecResourceId currently holds,
     * then swaps in the new list. For example, with 3 current dependencies, the third call
     * replaces the list and starts a fresh collector. dependResCount is not changed here.
     */
    public void updateResIDList(StructResID id) {
        if (newIdList.isEmpty()) {
            updateCnt = 0;
        }
        newIdList.addElement(id);
        updateCnt++;

        if (isUpdateFinish()) {
            vecResourceId = newIdList;
            newIdList = new Vector<StructResID>();
        }
    }

    /**
     * True when the number of collected ids equals the size of the current dependency list.
     */
    public boolean isUpdateFinish() {
        return updateCnt == vecResourceId.size();
    }

    /**
     * A flag and a panel parameter stored for callers. Neither is written to any stream or copied
     * by clone.
     */
    private boolean bDependSpecifiedResource = false;
    private ResPanelApplicationTypeForJinFengV2.PanelResParam resTypeParamPnl;

    public void setDependSpecifiedResource(boolean bFind) {
        bDependSpecifiedResource = bFind;
    }

    public boolean isDependSpecifiedResource() {
        return bDependSpecifiedResource;
    }

    public int getOldRecoverResId() {
        return oldRecoverResId;
    }

    public void setOldRecoverResId(int oldRecoverResId) {
        this.oldRecoverResId = oldRecoverResId;
    }

    /**
     * The config-file counterpart of the binary private-data reader, which reads a named child
     * node into a fresh object. The returned code comes from ConfigFileStreamFactory;
     * readObject(ConfigFileInput) treats 501 as an absent node. Types without a case, such as 8 or
     * 10, return 0.
     */
    private int readPrivateData(ConfigFileInput in) throws IOException {
        int ret = 0;
        switch (resType) {
            case 0 :
                IPResData = new StructResIpData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "IPData", IPResData);
                break;

            case 1 :
                volumeResData = new StructResVolumeData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "VolumeData", volumeResData);
                break;

            case 3 :
                aliasResData = new StructResAliasData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "AliasData", aliasResData);
                break;

            case 4 :
                fileShareResData = new StructResFsData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "FsData", fileShareResData);
                break;

            case 5 :
                ntServiceResData = new StructResNtServiceData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "NtServiceData", ntServiceResData);
                break;

            case 6 :
                processResData = new StructResProcessData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "ProcessData", processResData);
                break;

            case 7 :
            case 13 :
                userDefResData = new StructResUserDefData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "UserDefData", userDefResData);
                break;
            case 9 :
                arbitralData = new StructResArbitralDiskData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "ArbitralDiskData", arbitralData);
            break;
            case 11 :
                dnsData = new StructResDnsData();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "DnsData", dnsData);
                break;
        }
        return ret;
    }

    /**
     * Every attribute is read with the current value as its default, so a missing attribute leaves
     * the field unchanged. The name, scripts and accounts go through their setters, so their
     * length fields are recomputed and their modification bits set.
     */
    public int readObject(ConfigFileInput in) throws IOException {
        int ret = 0;
        // The name is set before the id so that the id, type and later fields come from the same
        // node.
        setResourceName(in.readAttribute(STURCT_RES_BASE_RES_NAME, resName));
        resId = in.readAttribute(STURCT_RES_BASE_RES_ID, resId);
        // Records the id as loaded; see oldRecoverResId.
        oldRecoverResId = resId;

        // resType must be read before readPrivateData at the end, which chooses the node name by
        // type.
        resType = in.readAttribute(STURCT_RES_BASE_RES_TYPE, resType);

        depentResCount = in.readAttribute(STURCT_RES_BASE_DEPENT_RES_COUNT, depentResCount);
        restartCount = in.readAttribute(STURCT_RES_BASE_RESTART_COUNT, restartCount);
        restartRelated = in.readAttribute(STURCT_RES_BASE_RESTART_RELATED, restartRelated);
        maxErrorCount = in.readAttribute(STURCT_RES_BASE_MAX_ERROR_COUNT, maxErrorCount);
        checkInterval = in.readAttribute(STURCT_RES_BASE_CHECK_INTERVAL, checkInterval);
        clearErrCount = in.readAttribute(STURCT_RES_BASE_CLEAR_ERR_COUNT, clearErrCount);
        clearErrInterval = in.readAttribute(STURCT_RES_BASE_CLEAR_ERR_INTERVAL, clearErrInterval);
        always = in.readAttribute(STURCT_RES_BASE_ALWAYS, always);
        foreground = in.readAttribute(STURCT_RES_BASE_FOREGROUND, foreground);
        userDepMonitor = in.readAttribute(STURCT_RES_BASE_USER_DEP_MONITOR, userDepMonitor);
        distributedRes = in.readAttribute(STURCT_RES_BASE_DISTRIBUTE_RES, distributedRes);
        restartOther = in.readAttribute(STURCT_RES_BASE_RESTART_OTHER, restartOther);
        onlyMonitoring = in.readAttribute(STURCT_RES_BASE_ONLY_MONITORING, onlyMonitoring);
        stopTimeout = in.readAttribute(STURCT_RES_BASE_STOP_TIME_OUT, stopTimeout);
        mErrConfirmTime = in.readAttribute(STURCT_RES_BASE_ERR_CONFIRM_TIME, mErrConfirmTime);
        startTimeout = in.readAttribute(STURCT_RES_BASE_START_TIME_OUT, startTimeout);
        resetReStartCountTimeOut = in.readAttribute(STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT,
                                                    resetReStartCountTimeOut);
        startDelayTime = in.readAttribute(STRUCT_RES_BASE_START_DELAY_TIME, startDelayTime);
        beforeOnlineTimeout = in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT, beforeOnlineTimeout);
        afterOnlineTimeout = in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT, afterOnlineTimeout);
        beforeOfflineTimeout = in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT, beforeOfflineTimeout);
        afterOfflineTimeout = in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT, afterOfflineTimeout);
        // The dependency ids are stored as one attribute string and parsed back into a list by
        // StructResourceConfig.parseArray. The list is installed through setDependResIdList, which
        // also recomputes dependResCount.
        setDependResIdList(StructResourceConfig.parseArray(in.readAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID, ""),
                                                           5));
        // These setters recompute the string length fields, which the binary writer uses if this
        // object is later sent over a stream.
        setBeforeOnlineScript(in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT, beforeOnlineScript));
        setAfterOnlineScript(in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT, afterOnlineScript));
        setBeforeOfflineScript(in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT, beforeOfflineScript));
        setAfterOfflineScript(in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT, afterOfflineScript));
        setSpecAccountBeforeOnline(in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER, beforeOnlineUser));
        setSpecAccountAfterOnline(in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER, afterOnlineUser));
        setSpecAccountBeforeOffline(in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER, beforeOfflineUser));
        setSpecAccountAfterOffline(in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER, afterOfflineUser));
        // Unlike the other attributes, this length defaults to 0 when absent, so a config without
        // it loads no extension block.
        resExInfoLen = in.readAttribute(STRUCT_RES_BASE_RES_EX_INFO_LEN, 0);
        if(0 < resExInfoLen){
        	exAgent = new StructResBaseExAgent();
        	ret = ConfigFileStreamFactory.readConfigFileObject(in, "ExAgent", exAgent);
			// 501: 节点不存在，0: 成功
			if (ret != 501 && ret != 0) {
                return ret;
            }
        }
        // A 501 from the private data means its node is absent, which is treated as success. Any
        // other code is returned to the caller.
        ret = readPrivateData(in);
        if (ret == 501) {
            ret = 0;
        }
        return ret;
    }
    /**
     * Writes the type-specific node under the same names readPrivateData(ConfigFileInput) expects.
     * Types without a case, such as 8 or 10, write no node.
     */
    private void writePrivateData(ConfigFileOutput out) throws IOException {
        switch(resType) {
            case 0 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "IPData", IPResData);
                break;
            case 1 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "VolumeData", volumeResData);
                break;
            case 3 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "AliasData", aliasResData);
                break;
            case 4 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "FsData", fileShareResData);
                break;
            case 5 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "NtServiceData", ntServiceResData);
                break;
            case 6 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "ProcessData", processResData);
                break;
            case 7 :
            case 13 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "UserDefData", userDefResData);
                break;
            case 9 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "ArbitralDiskData", arbitralData);
                break;
            case 11 :
                ConfigFileStreamFactory.writeConfigFileObject(out, "DnsData", dnsData);
                break;
    }
    }
    
    @Override
    public String toString() {
        // Returns the name, which is null for a resource never given one.
        return resName;
    }
    
    /**
     * Writes every attribute that readObject(ConfigFileInput) reads, using the same keys. The
     * ExAgent node and the private-data node come last.
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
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
        // The dependency list is flattened into one attribute string by
        // StructResourceConfig.transformArray, the inverse of parseArray used when reading.
        out.writeAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID, StructResourceConfig.transformArray(vecResourceId,
                                                                                                5));
        out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT, beforeOnlineScript);
        out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT, afterOnlineScript);
        out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT, beforeOfflineScript);
        out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT, afterOfflineScript);
        out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER, beforeOnlineUser);
        out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER, afterOnlineUser);
        out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER, beforeOfflineUser);
        out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER, afterOfflineUser);
        // The stored length decides whether the ExAgent node is written. Unlike the binary writer,
        // nothing here refreshes it from exAgent first.
        out.writeAttribute(STRUCT_RES_BASE_RES_EX_INFO_LEN, resExInfoLen);
        if(resExInfoLen > 0){
        	ConfigFileStreamFactory.writeConfigFileObject(out, "ExAgent", exAgent);
        }
        writePrivateData(out);
    }

    /** 获取启动延迟时间 */
    public short getStartDelayTime() {
        return startDelayTime;
    }

    /** 设置启动延迟时间 */
    public void setStartDelayTime(short startDelayTime) {
        // This setter marks RES_EXTEND_BIT_START_DELAY_TIME in mExtendModFlag.
        this.startDelayTime = startDelayTime;
        mExtendModFlag |= RES_EXTEND_BIT_START_DELAY_TIME;
    }

    /**
     * Keeps resExInfoLen equal to the size of the extension block, or 0 when there is none. It
     * also marks the extension bits (bits 5 to 9, 11 and 12) whether or not the block changed. The
     * binary writer calls this before writing the length.
     */
    public void setExAgent(StructResBaseExAgent exAgent) {
        this.exAgent = exAgent;
        if(null == exAgent){
            resExInfoLen = 0;
        }else{
            resExInfoLen = exAgent.sizeOf();
        }

        /** 置位各扩展项的修改标志 */
        this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_CHECK_INTERVAL;
        this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_TIMEOUT;
        this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_DELAY_TIME;
        this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_RESTART_COUNT;
        this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_SCRIPT;
        this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_ONLY_MONITOR;
        this.mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_RESTART_DELAY;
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

    /**
     * Builds a fresh copy with both change masks at 0, so the copy reports no pending changes. The
     * group id, dependency ids and extension block are copied. Each type data object is shared
     * with the original, so changing its contents shows in both.
     */
    @Override
    public StructResBase_v2 clone() {
        StructResBase_v2 res = new StructResBase_v2();
        res.modFlag = 0;
        res.mExtendModFlag = 0;

        // This clone call throws NullPointerException if the group id was set to null.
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
        res.clearErrCount = clearErrCount;
        res.clearErrInterval = clearErrInterval;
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
        res.beforeOnlineUserLen = beforeOnlineUserLen;
        res.afterOnlineUserLen = afterOnlineUserLen;
        res.beforeOfflineUserLen = beforeOfflineUserLen;
        res.afterOfflineUserLen = afterOfflineUserLen;
        res.beforeOnlineTimeout = beforeOnlineTimeout;
        res.afterOnlineTimeout = afterOnlineTimeout;
        res.beforeOfflineTimeout = beforeOfflineTimeout;
        res.afterOfflineTimeout = afterOfflineTimeout;
        // Each dependency id is rebuilt from its resource id, so the copy's list can change
        // without touching the original's.
        Vector<StructResID> vecResourceId = new Vector<StructResID>();
        for(StructResID id:this.vecResourceId){
            vecResourceId.add(new StructResID(id.getResourceId()));
        }
        res.vecResourceId = vecResourceId;
        res.resName = resName;
        res.beforeOnlineScript = beforeOnlineScript;
        res.afterOnlineScript = afterOnlineScript;
        res.beforeOfflineScript = beforeOfflineScript;
        res.afterOfflineScript = afterOfflineScript;
        res.beforeOnlineUser = beforeOnlineUser;
        res.afterOnlineUser = afterOnlineUser;
        res.beforeOfflineUser = beforeOfflineUser;
        res.afterOfflineUser = afterOfflineUser;
        // These assignments copy references only; both objects then point at the same type data.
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
        // The extension block is copied when present. resExInfoLen is not copied and stays 0 in
        // the new object until setExAgent or a binary write recomputes it.
        if(exAgent != null){
            res.exAgent = exAgent.clone();
        }
        res.dnsData = dnsData;
        res.oldRecoverResId = oldRecoverResId;
        res.priority = priority;
        return res;
    }
    /**
     * Builds a StructResBaseInfo from a subset of fields: group, id, name, restart count,
     * dependency ids as plain integers and the type data. The group id and type data are passed as
     * references.
     */
    public StructResBaseInfo base2info() {
        StructResBaseInfo info = new StructResBaseInfo();
        info.setGroupId(mResGroupId);
        info.setResId(resId);
        info.setResName(resName);
        info.setRestartCount(restartCount);
        Vector<Integer> list = new Vector<Integer>();
        // Only the first dependResCount entries are taken, as the binary writer does.
        for(int i= 0;i<dependResCount;i++){
            list.add(vecResourceId.get(i).getResourceId());
        }
        info.setDependResIdList(list);
        info.setPrivateData(getPrivateData(),resType);
        return info;
    }
    /**
     * With bcopy false, an empty StructResBase_v1 is returned and nothing is copied.
     */
    @Override
    public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {
        StructResBase_v1 res = new StructResBase_v1();
        // Fields move through the v1 setters, so the v1 object computes its own lengths and
        // modification bits. Fields with no v1 setter called here, such as maxErrorCount and
        // restartOther, keep the v1 defaults.
        if(bcopy){
            res.setResGroupGUID(mResGroupId);
            res.setResourceId(resId);
            res.setResType(resType);
            res.setResourceName(resName);
            res.setDependResIdList(getDependResIdList());
            res.setRestartCount(restartCount);
            res.setRestartRelated(isRestartWhenRelatedRestart());
            res.setCheckInterval(getCheckInterval());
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
            res.setPrivateData(getPrivateData(), resType);
            // The extension block is converted with its own toLowVersion and cast to the v0 type.
            // This throws NullPointerException when exAgent is null.
            res.setExAgent((StructResBaseExAgent_v0)exAgent.toLowVersion(true));
        }
        return res;
    }
    /**
     * Copies a StructResBase_v1 into this object; the cast fails if another version is passed.
     * Several fields are set through setters so that lengths and dependResCount are recomputed.
     * Both change masks are then cleared at the end, so the loaded object reports no changes.
     */
    @Override
    public void fromLowVersion(ResAbstractStruct low) throws IOException {
        StructResBase_v1 res = (StructResBase_v1)low;
        mResGroupId = res.getResGroupGUID().clone();
        resId = res.getResourceId();
        // The type is set first so that setPrivateData below stores the data in the field for that
        // type.
        setResType((byte)res.getResType());
        setResourceName(res.getResourceName());
        dependResCount = res.getRestartCount();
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
        setPrivateData(res.getPrivateData(), resType);
        priority = res.getPriority();
        oldRecoverResId = res.getOldRecoverResId();
        // Clearing the masks must come after all the setters above, each of which ORs in its own
        // bit.
        modFlag = 0;
        mExtendModFlag = 0;
        // The v0 extension block is merged into the existing exAgent rather than replacing it.
        // resExInfoLen is not updated here, so it is recomputed only when setExAgent or the binary
        // writer runs.
        StructResBaseExAgent_v0 ext = res.getExAgent();
        if(ext != null) {
            exAgent.fromLowVersion(ext);
        }
    }
    /**
     * A stored flag only, not written by any stream method and not copied by clone.
     */
    public void setTypeRoleRes(boolean isTypeRoleRes) {
        this.isTypeRoleRes = isTypeRoleRes;
    }
    public boolean isTypeRoleRes() {
        return isTypeRoleRes;
    }
    /**
     * Holds a panel parameter object for callers. It is not serialized and not copied by clone.
     */
    public void setResTypeParam(ResPanelApplicationTypeForJinFengV2.PanelResParam pnlParam) {
        resTypeParamPnl = pnlParam;
    }

    public ResPanelApplicationTypeForJinFengV2.PanelResParam getResTypeParamPnl() {
        return resTypeParamPnl;
    }
}
