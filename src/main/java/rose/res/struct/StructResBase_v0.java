/*
 * Holds the base settings of one monitored resource together with one type-specific data object
 * chosen by resType, and moves them through two formats. These settings are its ids, restart and
 * error policy, timeouts, script paths and accounts, and dependency ids. The binary path,
 * readObject/writeObject on Rse streams, uses a fixed field order with stored string lengths and
 * two change masks. The ConfigFileInput/ConfigFileOutput path writes named attributes plus one
 * named child element for the private data. Setters record changed fields in modFlag and
 * mExtendModFlag, and the string setters keep the stored byte lengths in step with their strings.
 * resType must be known before private data is read, written, compared or returned, because every
 * private-data switch selects on it.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

import rose.res.sys.ResProduct;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Implements both ResAbstractStruct's binary stream methods and ConfigFileObject's attribute
 * methods, and the two formats carry different subsets of state. The change masks, stored lengths
 * and dependResCount appear only in the binary form. oldRecoverResId is set only when the
 * attribute form is read, and priority is carried by neither form.
 */
public class StructResBase_v0 extends ResAbstractStruct implements ConfigFileObject{
	
	/**
	 * Values stored in onlyMonitoring. setOnlyMonitoring picks YES_NORESTART instead of YES when
	 * ResProduct.isHanGuo() returns true, and isOnlyMonitoring treats every nonzero value alike.
	 */
	static final public int ONLY_MONITOR_TYPE_NO = 0;
	static final public int ONLY_MONITOR_TYPE_YES = 1;
	static final public int ONLY_MONITOR_TYPE_YES_NORESTART = 2;
	/**
	 * The private attribute-name strings below are used only by the ConfigFile readObject and
	 * writeObject in this class, so renaming one changes the attribute name an existing file is
	 * matched against.
	 */
	static public final String STURCT_RES_BASE_NODE = "resbase" ;
	//属性seat02
	private static final String STURCT_RES_BASE_RES_ID = "resId";
	private static final String STURCT_RES_BASE_RES_TYPE = "resType";
	private static final String STURCT_RES_BASE_DEPENT_RES_COUNT = "depentResCount";
	private static final String STURCT_RES_BASE_RESTART_COUNT = "restartCount";
	//属性seat03
	private static final String STURCT_RES_BASE_RESTART_RELATED = "restartRelated";
	private static final String STURCT_RES_BASE_MAX_ERROR_COUNT = "maxErrorCount";
	private static final String STURCT_RES_BASE_CHECK_INTERVAL = "checkInterval";
	private static final String STURCT_RES_BASE_CLEAR_ERR_COUNT = "clearErrCount";
	//属性seat04
	private static final String STURCT_RES_BASE_CLEAR_ERR_INTERVAL = "clearErrInterval";
	private static final String STURCT_RES_BASE_ALWAYS = "always";
	private static final String STURCT_RES_BASE_FOREGROUND = "foreground";
	private static final String STURCT_RES_BASE_USER_DEP_MONITOR = "userDepMonitor";
	//属性seat05
	private static final String STURCT_RES_BASE_DISTRIBUTE_RES = "distributedRes";
	private static final String STURCT_RES_BASE_RESTART_OTHER = "restartOther";
	private static final String STURCT_RES_BASE_ONLY_MONITORING = "onlyMonitoring";
	private static final String STURCT_RES_BASE_STOP_TIME_OUT = "stopTimeout";
	//属性seat06
	private static final String STURCT_RES_BASE_ERR_CONFIRM_TIME = "errConfirmTime";
	private static final String STURCT_RES_BASE_START_TIME_OUT = "startTimeout";
    private static final String STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT = "resetReStartCountTimeOut";
    //属性seat07
	private static final String STRUCT_RES_BASE_START_DELAY_TIME = "startDelayTime";
	private static final String STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT = "beforeOnlineTimeout";
	private static final String STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT = "afterOnlineTimeout";
	private static final String STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT = "beforeOfflineTimeout";
	//属性seat08
	private static final String STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT = "afterOfflineTimeout";
	private static final String STURCT_RES_BASE_VEC_RESOURCE_ID = "vecResourceId";
	//属性seat09
	private static final String STURCT_RES_BASE_RES_NAME = "resName";
	private static final String STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT = "beforeOnlineScript";
	private static final String STURCT_RES_BASE_AFTER_ONLINE_SCRIPT = "afterOnlineScript";
	private static final String STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT = "beforeOfflineScript";
	//属性seat10
	private static final String STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT = "afterOfflineScript";
	private static final String STURCT_RES_BASE_BEFORE_ONLINE_USER = "beforeOnlineUser";
	private static final String STURCT_RES_BASE_AFTER_ONLINE_USER = "afterOnlineUser";
	private static final String STURCT_RES_BASE_BEFORE_OFFLINE_USER = "beforeOfflineUser";
	//属性seat11
	private static final String STURCT_RES_BASE_AFTER_OFFLINE_USER = "afterOfflineUser";
	//同group下，共同的字段
	public final static int FLAG_RES_BIT_NAME				= 0x00000001;
	/**
	 * Bits below 0x00010000 mark fields shared by every resource type, and each setter ORs its bit
	 * into modFlag. Some bits are shared by several setters: FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS
	 * by setAlways and setDataForeground, and each script bit by a script setter and the matching
	 * account setter.
	 */
	public final static int FLAG_RES_BIT_RESTART_CNT	    = 0x00000002;
	public final static int FLAG_RES_BIT_RESTART_DEPENT	    = 0x00000004;
	public final static int FLAG_RES_BIT_CHECK_INTERVEL	    = 0x00000008;
	public final static int FLAG_RES_BIT_STOP_TIMEOUT    	= 0x00000010;
	public final static int FLAG_RES_BIT_START_TIMEOUT    	= 0x00000020;
	public final static int FLAG_RES_BIT_CLEAR_ERR_COUNT  	= 0x00000040;
	public final static int FLAG_RES_BIT_CLEAR_ERR_INTERVAL	= 0x00000080;
	public final static int FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT =0x00000100;
	public final static int FLAG_RES_BIT_AFTER_ONLINE_SCRIPT  =0x00000200;
	public final static int FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT=0x00000400;
	public final static int FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT =0x00000800;
	public final static int FLAG_RES_BIT_DEPEND_RES			=0x00001000;
	public final static int FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS = 0x00002000;
    public final static int FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT =0x00004000;
	public final static int FLAG_RES_BIT_ONLY_MONITOR = 0x00008000;

	//资源独有的字段,
	public final static int FLAG_RES_BIT_ARBITRAL_DISK_GROUP =0x00010000;      // Disk
	//资源独有的字段,
	public final static int FLAG_RES_BIT_EXTERN_DATA =0x00010000;             // extern
	/**
	 * From 0x00010000 upward the same bit values are reused by each resource type for its own
	 * fields. A set 0x00010000 can mean extern data, an active IP, a disk group, an alias name or
	 * others, depending on resType, so modFlag must always be read together with resType.
	 */
	public final static int FLAG_RES_BIT_EXTERN_EXEC_PROC =0x00020000;        // extern
	//资源独有的字段.
	public final static int FLAG_RES_BIT_ACTIVE_IP			=0x00010000;              // IP
	/**
	 * The IP group; setPrivateData sets all six of these together for type 0.
	 */
	public final static int FLAG_RES_BIT_NIC_GROUP			=0x00020000;	          // IP	
	public final static int FLAG_RES_BIT_REPLACE_IP			=0x00040000;		      // IP    	
	public final static int FLAG_RES_BIT_AUTO_SWITCH_BACK  	=0x00080000;	          // IP
	public final static int FLAG_RES_BIT_ARP_IP		    	=0x00100000;			  // IP
	public final static int FLAG_RES_BIT_SKIP_SOURCE        =0x00200000;			  // IP

	//资源独有的字段.
	public final static int FLAG_RES_BIT_DISK_GROUP			=0x00010000;   // Vol
	/**
	 * Volume bits; setPrivateData sets all five of these together for type 1.
	 */
	public final static int FLAG_RES_BIT_MOUNT_POINT		=0x00020000;   // Vol                 
	public final static int FLAG_RES_BIT_FSCK_TYPE			=0x00040000;   // Vol                 
	public final static int FLAG_RES_BIT_FORCE_UMOUNT       =0x00080000;   // Vol
	public final static int FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK    =0x00100000;   // Vol
	//资源独有的字段.
	public final static int FLAG_RES_BIT_ALIAS_NAME			=0x00010000;     // Name
		
	//资源独有的字段.
	public final static int FLAG_RES_BIT_SHARED_INFO		=0x00010000;    // FS

	//资源独有的字段.
	public final static int FLAG_RES_BIT_NT_SRV_NAME		   = 0x00010000;    // NTS
	/**
	 * Service bits; setPrivateData sets all five of these together for type 5.
	 */
	public final static int FLAG_RES_BIT_NT_SRV_OPTION_KILL	   = 0x00020000;    // NTS
	public final static int FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME  = 0x00040000;    // NTS
	public final static int FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG     = 0x00080000;    // NTS
	public final static int FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT = 0x00100000;    // NTS

	//资源独有的字段
	public final static int FLAG_RES_BIT_PROCESS_LIST		  = 0x00010000;    // process
	/**
	 * Process bits; setPrivateData sets all five of these together for type 6.
	 */
	public final static int FLAG_RES_BIT_PROCESS_TCP_PORTS	  = 0x00020000;    // process
	public final static int FLAG_RES_BIT_PROCESS_UDP_PORTS	  = 0x00040000;    // process
	public final static int FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME= 0x00080000;    // process
	public final static int FLAG_RES_BIT_PROCESS_ZOMBIE_LOG   = 0x00100000;    // process
	
	//资源独有的字段
	public final static int FLAG_RES_BIT_APP_TYPE            = 0x00010000;   //  applications
	
	//资源独有的字段
	public final static int FLAG_RES_BIT_DNS_REDIRECT        = 0x00020000;      // plugin, DNS
	/**
	 * Set for type 8 along with FLAG_RES_BIT_APP_TYPE, whose value 0x00010000 sits just below
	 * these four.
	 */
	public final static int FLAG_RES_BIT_DNS_TO_IPSS         = 0x00040000;      // plugin, DNS
	public final static int FLAG_RES_BIT_DNS_SERVER_IPS      = 0x00080000;      // plugin, DNS
	public final static int FLAG_RES_BIT_DNS_NAMES           = 0x00100000;      // plugin, DNS
	
	//资源独有的字段
	public final static int FLAG_RES_BIT_AGENT_RESTART_CNT	    = 0x10000;
	/**
	 * Written in short hex form but in the same range as the other type groups. For type 7,
	 * setPrivateData sets ten of these bits and leaves PARAM1 to PARAM4 unset.
	 */
	public final static int FLAG_RES_BIT_USER_DEF_TCP_PORTS		= 0x20000;
	public final static int FLAG_RES_BIT_USER_DEF_UDP_PORTS		= 0x40000;
	public final static int FLAG_RES_BIT_AGENT_LICENSE			= 0x80000;
	public final static int FLAG_RES_BIT_START_SCRIPT			= 0x100000;
	public final static int FLAG_RES_BIT_STOP_SCRIPT			= 0x200000;
	public final static int FLAG_RES_BIT_AGENT_SCRIPT			= 0x400000;
	public final static int FLAG_RES_BIT_AGENT_TIMEOUT			= 0x800000;
	public final static int FLAG_RES_BIT_PARAM1					= 0x1000000;
	public final static int FLAG_RES_BIT_PARAM2					= 0x2000000;
	public final static int FLAG_RES_BIT_PARAM3					= 0x4000000;
	public final static int FLAG_RES_BIT_PARAM4					= 0x8000000;
	public final static int FLAG_RES_BIT_FORGROUND_SPECUSER		= 0x10000000;
	public final static int FLAG_RES_BIT_AGENT_DELAY_TIME		= 0x20000000;

	//扩展flags
	public final static int FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME     = FLAG_RES_BIT_NAME;
	/**
	 * The extended bits reuse the values 0x1 to 0x10 of the shared bits but are ORed into
	 * mExtendModFlag, a separate int. For example, setErrConfirmTime sets bit 0x1 of
	 * mExtendModFlag, while setResourceName sets bit 0x1 of modFlag.
	 */
	public final static int FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR     = FLAG_RES_BIT_RESTART_CNT;
	public final static int FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP     = FLAG_RES_BIT_RESTART_DEPENT;
	public final static int FLAG_RES_EXTEND_BIT_RESTART_OTHER        = FLAG_RES_BIT_CHECK_INTERVEL;
    public final static int RES_EXTEND_BIT_START_DELAY_TIME = FLAG_RES_BIT_STOP_TIMEOUT;
	//DNS资源独有的字段
	public final static int FLAG_RES_BIT_DNS_TYPE			= 0x00010000;
	public final static int FLAG_RES_BIT_DNS_ERR_CNT		= 0x00020000;
	public final static int FLAG_RES_BIT_DNS_KEY_ID			= 0x00040000;
	public final static int FLAG_RES_BIT_DNS_KEY_SECRET	    = 0x00080000;
	public final static int FLAG_RES_BIT_DNS_RECORD	    	= 0x00100000;
	
	/**
	 * 资源组ID
	 */
	private StructRsbGUID mResGroupId = new StructRsbGUID();
	
	/**
	 * 修改标志
	 */
	private int modFlag = 0;
	/**
	 * Second change mask, used by the extended bits. The binary readObject overwrites both masks
	 * wholesale and clone resets both to 0. The attribute read only ORs bits into modFlag through
	 * the setters it calls, and the attribute write records neither mask.
	 */
	private int mExtendModFlag = 0;
	
	/**
	 * 资源ID
	 */
	private int resId = -1;

	/**
	 * 资源类型( 磁盘, 文件共享, 服务等)
	 */
	private byte	resType = -1;
	
	
	/**
	 * 资源名字长度
	 */
	private byte	resNameLen 				= 0;	// 名字长度

	// ///////////////// Configuration ////////////////

	// 资源依赖信息
	private byte	dependResCount	= 0;			// 资源个数

	/**
	 * Read and written in both formats and copied by clone, but nothing in this class derives it.
	 * dependResCount, by contrast, is kept equal to the number of entries in vecResourceId.
	 */
	private byte	depentResCount	= 0;			// 被资源依赖个数
	/**
	 * 重新启动次数
	 */
	private byte	restartCount	= 0;

	
	/**
	 * 是否在依赖资源重启时，一起重启 0： 否 1： 是
	 */
	private byte	restartRelated	= 0;
	
	/**
	 * 资源最大错误计数
	 */
	private byte	maxErrorCount	= 0;

	/**
	 * 资源状态监控间隔
	 */
	private byte	checkInterval	= 5;

	/**
	 * 清除错误次数
	 */
	private byte	clearErrCount	;

	/**
	 * 清除错误时间间隔
	 */
	private byte	clearErrInterval;

	/**
	 * 是否允许监测资源状态
	 */	
	private byte 	always			= 0;
	
	/**
	 * 数据是否在FORGROUND上面.0:不是 1:是
	 */
	private byte    foreground      = 0;
	
	/**
	 * 是否打开资源依赖监控
	 */
	private byte    userDepMonitor  = 0;
	/**
	 * 是否分布式应用 0： 否 1： 是
	 */
	
	private byte	distributedRes	= 0;
	
	/**
	 * 重新启动资源是否重新启动本机以外的资源 0： 否 1： 是	 */
	private byte	restartOther	= 1;
	
	/**
	 * 资源仅是监控
	 */
	private byte 	onlyMonitoring	= 0;
	
	/**
	 * stop超时时间
	 */
	private short	stopTimeout		= 90;

	/**
	 * 误动作确认时间
	 */
	private int		mErrConfirmTime	= 0;

	/**
	 * start超时时间
	 */
	private short	startTimeout	= 90;
	
	/**
     * 当超过最大重启次数之后，经过一段时间的resetReStartCountTimeOut，再重启
     */
    private short   resetReStartCountTimeOut    = 0;
	
	/**
	 * 资源启动延迟时间
	 */
	private short   startDelayTime              = 0;
	
	/**
	 * BeforeOnline pathname len
	 */
	private short	beforeOnlineLen 	= 0;
	/**
	 * AfterOnline pathname len
	 */
	private short	afterOnlineLen		= 0;
	/**
	 * BeforeOffnline pathname len
	 */
	private short	beforeOfflineLen 	= 0;
	/**
	 * AfterOffline pathname len
	 */
	private short	afterOfflineLen		= 0;
	
	/**
	 * 指定OnlineScript的用户名字
	 */
	private short	beforeOnlineUserLen 	= 0;
	/**
	 * The four account lengths follow the same rule as the script lengths. Each is the byte count
	 * of String.getBytes() with the platform default charset, plus one, or 0 when ResString.isNull
	 * accepts the value.
	 */
	private short	afterOnlineUserLen  	= 0;
	private short	beforeOfflineUserLen	= 0;
	private short	afterOfflineUserLen	    = 0;
	
	/**
	 * Before Online 脚本的超时时间
	 */
	private short beforeOnlineTimeout = 20;
	
	/**
	 * After Online 脚本的超时时间
	 */
	private short afterOnlineTimeout = 20;
	
	/**
	 * Before Offline 脚本的超时时间
	 */
	private short beforeOfflineTimeout = 20;
	
	/**
	 * After Offline 脚本的超时时间
	 */
	private short afterOfflineTimeout = 20;
	
	/**
	 *  相关资源列表
	 */
	private Vector<StructResID> vecResourceId = new Vector<StructResID>();

	// ///////////////// 其它资源信息 ////////////////

	private String resName = null;

	/**
	 * Script paths start as empty strings with matching lengths of 0. Assigning one of these
	 * fields directly instead of through its setter would leave the stored length stale for the
	 * binary writer.
	 */
	private String beforeOnlineScript = "";

	private String afterOnlineScript = "";

	private String beforeOfflineScript = "";

	private String afterOfflineScript = "";

	/**
	 * Account names paired with the scripts above. Their setters set the same modFlag bits as the
	 * matching script setters; for example, setSpecAccountBeforeOnline and setBeforeOnlineScript
	 * both set FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT.
	 */
	private String beforeOnlineUser = "";

	private String afterOnlineUser	= "";

	private String beforeOfflineUser ="";

	private String afterOfflineUser ="";


	/////////////////////////////////////////////////////////
	// ///////////////////////////////////////
	// 特有数据
	// 各种资源类型要出现的情况
	/////////////////////////////////////////

	// IP数据
	private StructResIpData IPResData = new StructResIpData();

	// 磁盘对象
	private StructResVolumeData volumeResData = new StructResVolumeData();

	// 别名对象
	private StructResAliasData aliasResData = new StructResAliasData();

	// 文件共享对象
	private StructResFsData fileShareResData = new StructResFsData();

	// Nt服务
	private StructResNtServiceData ntServiceResData = new StructResNtServiceData();

	// 进程资源数据对象
	private StructResProcessData processResData = new StructResProcessData();

	// 用户自定义资源对象
	private StructResUserDefData userDefResData = new StructResUserDefData();
	
	// 应用资源对象
	private StructResPlugData plugResData = new StructResPlugData();
	
	// 仲裁磁盘资源对象
	private StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();
	
	//外部应用资源对象
	private StructResExternalData externalData = new StructResExternalData();
	
	//DNS资源对象
	private StructResDnsData dnsData = new StructResDnsData();
	
	/**
	 * 数据读配置文件专用.
	 */
	private int oldRecoverResId = -1;
	
	//插件资源优先级
	private int priority = 0;
	
	// ///////////////////////////////////////
	// Privates:特有数据
	// ///////////////////////////////////////
	private void readPrivateData(RseInputStream in, int osType)
			throws IOException {
		// Replaces the data object for the current resType with a fresh one filled from the
		// stream, so resType must already hold the value readObject read earlier. Type 2, the
		// default -1 and values above 11 match no case and consume no further bytes.
		switch (resType) {
		case 0: // IP数据
			IPResData = new StructResIpData();
			IPResData.readObject(in, osType);
			break;
		case 1: // 磁盘资源对象
			volumeResData = new StructResVolumeData();
			volumeResData.readObject(in, osType);
			break;
		case 3: // 别名对象
			aliasResData = new StructResAliasData();
			aliasResData.readObject(in, osType);
			break;
		case 4: // 文件共享对象
			fileShareResData = new StructResFsData();
			fileShareResData.readObject(in, osType);
			break;
		case 5: // Nt服务
			ntServiceResData = new StructResNtServiceData();
			ntServiceResData.readObject(in, osType);
			break;
		case 6: // 进程资源
			processResData = new StructResProcessData();
			processResData.readObject(in, osType);
			break;
		case 7: // 用户自定义资源
			userDefResData = new StructResUserDefData();
			userDefResData.readObject(in, osType);
			break;
		case 8: // 应用资源
			plugResData = new StructResPlugData();
			plugResData.readObject(in, osType);
			break;
		case 9: // 仲裁磁盘资源
			arbitralData = new StructResArbitralDiskData();
			arbitralData.readObject(in, osType);
			break;
		case 10: // 外部应用资源
			externalData = new StructResExternalData();
			externalData.readObject(in, osType);
			break;
		case 11: // DNS资源
			dnsData = new StructResDnsData();
			dnsData.readObject(in, osType);
			break;
		}
	} // end of readPrivateData

	private void writePrivateData(RseOutputStream out, int osType)
			throws IOException {
		// Mirror of readPrivateData. It writes only the object for the current resType, using the
		// same case set, so the two switches must change together to keep binary records readable.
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
		}
	} // end of writePrivateData

	/////////////////////////////////////////////////
	public void setResourceId(int id) {
		resId = id;
	}

	public int getResourceId() {
		return resId;
	}
	
	/**
	 * Stores the given instance itself rather than a copy. compare skips the group-id check when
	 * this field is null.
	 */
	public void setResGroupGUID(StructRsbGUID guid)
	{
		mResGroupId = guid;
	}

	public StructRsbGUID getResGroupGUID()
	{
		return mResGroupId;
	}

	public void setResType(byte type) {
		resType = type;
	}

	/**
	 * Widens the byte to int, so the sign is kept; the default -1 matches no case in any
	 * private-data switch.
	 */
	public int getResType() 
	{
		return resType;
	}
	
	/**
	 * Marks FLAG_RES_BIT_RESTART_CNT; base2info also copies this count into StructResBaseInfo.
	 */
	public void setRestartCount(byte restartCnt) {
		restartCount = restartCnt;
		modFlag |= FLAG_RES_BIT_RESTART_CNT;
	}

	public byte getRestartCount() {
		return restartCount;
	}
	
	/**
	 * Stores 1 for true and 0 for false. isRestartWhenRelatedRestart tests for exactly 1, so any
	 * other byte read from a stream or file reads back as false.
	 */
	public void setRestartRelated (boolean b) {
		restartRelated = b?(byte)1:(byte)0;
		modFlag |= FLAG_RES_BIT_RESTART_DEPENT;
	}
	
	public boolean isRestartWhenRelatedRestart () {
		return restartRelated == 1;
	}

	/**
	 * Sets no modFlag bit, unlike the neighbouring restart and interval setters.
	 */
	public void setMaxErrorCount(byte maxErrorCnt) {
		maxErrorCount = maxErrorCnt;
	}

	public byte getMaxErrorCount() {
		return maxErrorCount;
	}

	/**
	 * checkInterval defaults to 5 and is a byte, so values above 127 wrap negative when passed in.
	 */
	public void setCheckInterval(byte time) {
		checkInterval = time;
		modFlag |= FLAG_RES_BIT_CHECK_INTERVEL;
	}

	public byte getCheckInterval() {
		return checkInterval;
	}

	public void setClearErrCount(byte count) {
		clearErrCount = count;
		modFlag |= FLAG_RES_BIT_CLEAR_ERR_COUNT;
	}

	public byte getClearErrCount() {
		return clearErrCount;
	}

	public void setClearErrInterval(byte interval) {
		clearErrInterval = interval;
		modFlag |= FLAG_RES_BIT_CLEAR_ERR_INTERVAL;
	}

	public byte getClearErrInterval() {
		return clearErrInterval;
	}
	
	public byte getAlways () {
		return always;
	}
	
	/**
	 * setAlways and setDataForeground mark the same bit, so the mask cannot tell which of the two
	 * changed.
	 */
	public void setAlways (byte always) {
		this.always = always;
		modFlag |= FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
	}
	
	public byte getDataForeground () {
		return foreground;
	}
	
	public void setDataForeground (byte foreground) {
		this.foreground = foreground;
		modFlag |= FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
	}

	
	public String getSpecAccountBeforeOnline() {
		return beforeOnlineUser;
	}

	/**
	 * Keeps beforeOnlineUserLen as the encoded byte count plus one; for example, "admin" gives 6,
	 * and a value that ResString.isNull accepts gives 0. The encoding is String.getBytes() with
	 * the platform default charset, so a non-ASCII name's length depends on that charset.
	 */
	public void setSpecAccountBeforeOnline(String specAccount) {
		beforeOnlineUser = specAccount;
		byte[] value = null;
	    if(ResString.isNull(specAccount))
	    {
	        beforeOnlineUserLen = 0;
	    }
	    else
	    {
	    	value = specAccount.getBytes();
	    	beforeOnlineUserLen = (short)(value.length + 1);
	    }
		modFlag |= FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
	}

	public String getSpecAccountAfterOnline() {
		return afterOnlineUser;
	}

	/**
	 * Same length rule as setSpecAccountBeforeOnline, and it marks the after-online script bit.
	 */
	public void setSpecAccountAfterOnline(String specAccount) {
		afterOnlineUser = specAccount;
		byte[] value = null;
	    if(ResString.isNull(specAccount))
	    {
	        afterOnlineUserLen = 0;
	    }
	    else
	    {
	    	value = specAccount.getBytes();
	    	afterOnlineUserLen = (short)(value.length + 1);
	    }
		modFlag |= FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
	}

	public String getSpecAccountBeforeOffline() {
		return beforeOfflineUser;
	}

	/**
	 * Same length rule, and it marks the before-offline script bit.
	 */
	public void setSpecAccountBeforeOffline(String specAccount) {
		beforeOfflineUser = specAccount;
		byte[] value = null;
	    if(ResString.isNull(specAccount))
	    {
	        beforeOfflineUserLen = 0;
	    }
	    else
	    {
	    	value = specAccount.getBytes();
	    	beforeOfflineUserLen = (short)(value.length + 1);
	    }
		modFlag |= FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
	}

	public String getSpecAccountAfterOffline() {
		return afterOfflineUser;
	}

	/**
	 * Same length rule, and it marks the after-offline script bit.
	 */
	public void setSpecAccountAfterOffline(String specAccount) {
		afterOfflineUser = specAccount;
		byte[] value = null;
	    if(ResString.isNull(specAccount))
	    {
	        afterOfflineUserLen = 0;
	    }
	    else
	    {
	    	value = specAccount.getBytes();
	    	afterOfflineUserLen = (short)(value.length + 1);
	    }
		modFlag |= FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
	}
	
	/**
	 * Returns true for ONLY_MONITOR_TYPE_YES, ONLY_MONITOR_TYPE_YES_NORESTART and any other
	 * nonzero byte read from a stream or file.
	 */
	public boolean isOnlyMonitoring() {
		return onlyMonitoring==ONLY_MONITOR_TYPE_NO?false:true;
	}

	/**
	 * For true, the value stored depends on ResProduct.isHanGuo(): 2 when it returns true,
	 * otherwise 1. For false, it always stores 0.
	 */
	public void setOnlyMonitoring(boolean bSet) {
		onlyMonitoring = bSet ? (byte)(ResProduct.isHanGuo()?ONLY_MONITOR_TYPE_YES_NORESTART:ONLY_MONITOR_TYPE_YES):(byte)ONLY_MONITOR_TYPE_NO;
		modFlag |= FLAG_RES_BIT_ONLY_MONITOR;
	}
	
	public int getErrConfirmTime() {
		return this.mErrConfirmTime;
	}
	
	/**
	 * Held as an int, but both binary methods move it with readShort and writeShort rather than as
	 * an int.
	 */
	public void setErrConfirmTime(int errConfirmTime) {
		this.mErrConfirmTime = errConfirmTime;
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME;
	}	

	/**
	 * startTimeout and stopTimeout default to 90. compare checks both except for types 0, 1, 3 and
	 * 8.
	 */
	public void setStartTimeOut(short startTime) {
		startTimeout = startTime;
		modFlag |= FLAG_RES_BIT_START_TIMEOUT;
	}

	public short getStartTimeOut() {
		return startTimeout;
	}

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
     * Uses the FALG_-spelled constant, which is bit 0x00004000 of modFlag.
     */
    public void setResetReStartCountTimeOut(short resetReStartCountTimeOut) {
        this.resetReStartCountTimeOut = resetReStartCountTimeOut;
        modFlag |= FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT;
    }

	/**
	 * The four script timeout setters set no modFlag bit, and each timeout defaults to 20. Both
	 * writeObject methods still always write the values.
	 */
	public void setBeforeOnlineTimeOut(short timeout) {
		beforeOnlineTimeout = timeout;
	}

	public short getBeforeOnlineTimeOut() {
		return beforeOnlineTimeout;
	}

	public void setAfterOnlineTimeOut(short timeout) {
		afterOnlineTimeout = timeout;
	}

	public short getAfterOnlineTimeOut() {
		return afterOnlineTimeout;
	}

	public void setBeforeOfflineTimeOut(short timeout) {
		beforeOfflineTimeout = timeout;
	}

	public short getBeforeOfflineTimeOut() {
		return beforeOfflineTimeout;
	}

	public void setAfterOfflineTimeOut(short timeout) {	
		afterOfflineTimeout = timeout;
	}

	public short getAfterOfflineTimeOut() {
		return afterOfflineTimeout;
	}

	/**
	 * Copies the given vector, so later changes to the caller's vector don't alter this list,
	 * though the StructResID elements themselves are shared. It sets dependResCount from the size
	 * cast to byte; for example, 300 ids record 44, and the binary writer, compare and base2info
	 * all loop that many times. A null argument gives an empty list and a count of 0.
	 */
	public void setDependResIdList(Vector<StructResID> vecResId) {
		vecResourceId = vecResId == null ? new Vector<StructResID>() : new Vector<StructResID>(vecResId);
		modFlag |= FLAG_RES_BIT_DEPEND_RES;
		if(vecResId == null)
        {
            dependResCount = 0;
        }
        else
        {
            dependResCount = (byte)vecResId.size();
        }
	}

	/**
	 * Returns the live vector rather than a copy. Adding to or removing from it does not update
	 * dependResCount, which the binary writer, compare and base2info use as their loop bound.
	 */
	public Vector<StructResID> getDependResIdList() {
		return vecResourceId;
	}

	/**
	 * resNameLen is a byte, so a name whose encoding is 127 bytes gives 128, which wraps to -128.
	 * The binary readObject passes the stored length through ResTools.byteToUByte before reading
	 * the name.
	 */
	public void setResourceName(String name) {
		resName = name;
		modFlag |= FLAG_RES_BIT_NAME;
		byte value[] = null;
		if(ResString.isNull(name))
		{
		    resNameLen = 0;
		}
		else
		{
			value = name.getBytes();
			resNameLen = (byte)(value.length + 1);
		}
	}

	public String getResourceName() {
		return resName;
	}

	/**
	 * Sets the path, marks its bit and recomputes beforeOnlineLen as the encoded bytes plus one;
	 * for example, a 9-byte path gives 10, and an empty or null path gives 0.
	 */
	public void setBeforeOnlineScript(String scriptName) {
		beforeOnlineScript = scriptName;
		modFlag |= FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
		byte value[] = null;
		if(ResString.isNull(scriptName))
		{
		    beforeOnlineLen = 0;
		}
		else
		{
			value = scriptName.getBytes();
			beforeOnlineLen = (short) (value.length + 1);
		}
	}

	public String getBeforeOnlineScript() {
		return beforeOnlineScript;
	}

	/**
	 * Same length rule, applied to afterOnlineLen.
	 */
	public void setAfterOnlineScript(String scriptName) {
		afterOnlineScript = scriptName;
		modFlag |= FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
		byte value[] = null;
		if(ResString.isNull(scriptName))
		{
		    afterOnlineLen = 0;
		}
		else
		{
			value = scriptName.getBytes();
			afterOnlineLen = (short) (value.length + 1);
		}
	}

	public String getAfterOnlineScript() {
		return afterOnlineScript;
	}

	/**
	 * Same length rule, applied to beforeOfflineLen.
	 */
	public void setBeforeOfflineScript(String scriptName) {
		beforeOfflineScript = scriptName;
		modFlag |= FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
		byte value[] = null;
		if(ResString.isNull(scriptName))
		{
		    beforeOfflineLen = 0;
		}
		else
		{
			value = scriptName.getBytes();
			beforeOfflineLen = (short) (value.length + 1);
		}
	}

	public String getBeforeOfflineScript() {
		return beforeOfflineScript;
	}

	/**
	 * Same length rule, applied to afterOfflineLen.
	 */
	public void setAfterOfflineScript(String scriptName) {
		afterOfflineScript = scriptName;
		modFlag |= FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
		byte value[] = null;
		if(ResString.isNull(scriptName))
		{
		    afterOfflineLen = 0;
		}
		else
		{
			value = scriptName.getBytes();
			afterOfflineLen = (short) (value.length + 1);
		}
	}

	public String getAfterOfflineScript() {
		return afterOfflineScript;
	}
	
	/**
	 * Nonzero means true here, whereas isRestartOther tests for exactly 1. The setters store only
	 * 0 or 1, so the two tests differ only for other values read from a stream or file.
	 */
	public boolean isDistributedRes () {
		return distributedRes!=0;
	}
	
	public void setDistributedRes (boolean distributedRes) {
		this.distributedRes = (byte) (distributedRes?1:0);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
	}
	
	/**
	 * restartOther starts at 1, so a new object reports isRestartOther true until this method is
	 * called with false.
	 */
	public void setRestartOther (boolean restartOther) {
		this.restartOther = (byte) (restartOther?1:0);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_RESTART_OTHER;
	}		
	public boolean isRestartOther () {
		return restartOther == 1;
	}
		
	public boolean istUserDepMonitor () {
		return userDepMonitor!=0;
	}
	
	/**
	 * Marks an extended bit, so the change shows up in mExtendModFlag rather than modFlag.
	 */
	public void setUserDepMonitor (boolean userDepMonitor) {
		this.userDepMonitor = (byte) (userDepMonitor?1:0);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR;
	}

	/**
	 * Sets resType first. For each known type, it stores obj in that type's field and ORs in the
	 * whole bit group for the type, so every private field counts as changed. The cast throws
	 * ClassCastException if obj does not match resType. For type 2 or an unknown type, only
	 * resType changes. Type 8 marks FLAG_RES_BIT_APP_TYPE plus the four DNS_ bits from 0x00020000
	 * to 0x00100000.
	 */
	public void setPrivateData(Object obj, byte resType) {
		//obj转型,强在是什么类型,转为什么类型.
		// 在上层你需要知道类型相符合,因为你 setPrivateData(object ,type).type的判断由上层判断.
		setResType(resType);
		switch (resType) {
		case 0: // IP数据
			modFlag |= FLAG_RES_BIT_ACTIVE_IP;
			modFlag |= FLAG_RES_BIT_NIC_GROUP;
			modFlag |= FLAG_RES_BIT_REPLACE_IP;
			modFlag |= FLAG_RES_BIT_AUTO_SWITCH_BACK;
			modFlag |= FLAG_RES_BIT_ARP_IP;
			modFlag |= FLAG_RES_BIT_SKIP_SOURCE;
			IPResData = (StructResIpData) obj;
			break;
		case 1: // 磁盘资源对象
			modFlag |= FLAG_RES_BIT_DISK_GROUP;
			modFlag |= FLAG_RES_BIT_MOUNT_POINT;
			modFlag |= FLAG_RES_BIT_FSCK_TYPE;
			modFlag |= FLAG_RES_BIT_FORCE_UMOUNT;
			modFlag |= FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK;
			volumeResData = (StructResVolumeData) obj;
			break;
		case 3: // 别名对象
			modFlag |= FLAG_RES_BIT_ALIAS_NAME;
			aliasResData = (StructResAliasData) obj;
			break;
		case 4: // 文件共享对象
			modFlag |= FLAG_RES_BIT_SHARED_INFO;
			fileShareResData = (StructResFsData) obj;
			break;
		case 5: // Nt服务
			modFlag |= FLAG_RES_BIT_NT_SRV_NAME;
			modFlag |= FLAG_RES_BIT_NT_SRV_OPTION_KILL;
			modFlag |= FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME;
			modFlag |= FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG;
			modFlag |= FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT;
			ntServiceResData = (StructResNtServiceData) obj;
			break;
		case 6: // 进程资源
			modFlag |= FLAG_RES_BIT_PROCESS_LIST;
			modFlag |= FLAG_RES_BIT_PROCESS_TCP_PORTS;
			modFlag |= FLAG_RES_BIT_PROCESS_UDP_PORTS;
			modFlag |= FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME;
			modFlag |= FLAG_RES_BIT_PROCESS_ZOMBIE_LOG;
			processResData = (StructResProcessData) obj;
			break;
		case 7: // 用户自定义资源
			modFlag |= FLAG_RES_BIT_AGENT_SCRIPT;
			modFlag |= FLAG_RES_BIT_AGENT_TIMEOUT;
			modFlag |= FLAG_RES_BIT_AGENT_RESTART_CNT;
			modFlag |= FLAG_RES_BIT_USER_DEF_TCP_PORTS;
			modFlag |= FLAG_RES_BIT_USER_DEF_UDP_PORTS;
			modFlag |= FLAG_RES_BIT_AGENT_LICENSE;
			modFlag |= FLAG_RES_BIT_START_SCRIPT;
			modFlag |= FLAG_RES_BIT_STOP_SCRIPT;
			modFlag |= FLAG_RES_BIT_FORGROUND_SPECUSER;
			modFlag |= FLAG_RES_BIT_AGENT_DELAY_TIME;
			userDefResData = (StructResUserDefData) obj;
			break;
		case 8: // 应用资源
			modFlag |= FLAG_RES_BIT_DNS_REDIRECT;
			modFlag |= FLAG_RES_BIT_DNS_TO_IPSS;
			modFlag |= FLAG_RES_BIT_DNS_SERVER_IPS;
			modFlag |= FLAG_RES_BIT_DNS_NAMES;
			modFlag |= FLAG_RES_BIT_APP_TYPE;
			plugResData = (StructResPlugData) obj;
			break;
		case 9://仲裁磁盘资源
			modFlag |= FLAG_RES_BIT_ARBITRAL_DISK_GROUP;
			arbitralData = (StructResArbitralDiskData) obj;
			break;
		case 10://外部应用资源
			modFlag |= FLAG_RES_BIT_EXTERN_DATA;
			modFlag |= FLAG_RES_BIT_EXTERN_EXEC_PROC;
			externalData = (StructResExternalData) obj;
			break;
		case 11://DNS资源
			modFlag |= FLAG_RES_BIT_DNS_TYPE;
			modFlag |= FLAG_RES_BIT_DNS_ERR_CNT;
			modFlag |= FLAG_RES_BIT_DNS_KEY_ID;
			modFlag |= FLAG_RES_BIT_DNS_KEY_SECRET;
			modFlag |= FLAG_RES_BIT_DNS_RECORD;
			dnsData = (StructResDnsData) obj;
			break;
		}
	}

	/**
	 * Returns the stored object for resType, or null for type 2, the default -1 or any value above
	 * 11.
	 */
	public Object getPrivateData() {
		switch (resType) {
		case 0: // IP数据
			return IPResData;
		case 1: // 磁盘资源对象
			return volumeResData;
		case 3: // 别名对象
			return aliasResData;
		case 4: // 文件共享对象
			return fileShareResData;
		case 5: // Nt服务
			return ntServiceResData;
		case 6: //进程资源
			return processResData;
		case 7: // 用户自定义资源
			return userDefResData;
		case 8: // 应用资源
			return plugResData;
		case 9:// 仲裁磁盘资源
			return arbitralData;
		case 10:// 外部应用资源
			return externalData;
	    case 11:// dns 资源
	        return dnsData;
		}
		return null;
	}

	/**
	 * Returns false at the first difference. It checks, in order, the group id (skipped when ours
	 * is null), type, id, name and dependency count, then the shared flags and strings, then the
	 * dependency ids and finally the private data. resName is compared with equals, so this
	 * object's name must be non-null.
	 */
	public boolean compare(StructResBase_v0 resource) {
		if (null == resource)
			return false;
		
		if(null != mResGroupId)
		{
			if(!mResGroupId.isEqual(resource.mResGroupId))
				return false;
		}

		if (!(resType == resource.resType) || !(resId == resource.resId)
				|| !resName.equals(resource.resName)
				|| !(dependResCount == resource.dependResCount))
			return false;
		// Types 0, 1, 3 and 8 fall through to break and skip the seven restart and timing fields
		// checked for every other type. Those fields are restartCount, maxErrorCount,
		// checkInterval, mErrConfirmTime, stopTimeout, startTimeout and resetReStartCountTimeOut.
		switch (resType) {
		case 0: // IP数据
		case 1: // 磁盘资源对象
		case 3: // 别名对象
		case 8:  // 插件
			break;
		default:
			if ( 
				!(restartCount == resource.restartCount)
				|| !(maxErrorCount == resource.maxErrorCount)
				|| !(checkInterval == resource.checkInterval)
				|| !(mErrConfirmTime == resource.mErrConfirmTime)
				|| !(stopTimeout == resource.stopTimeout)
				|| !(startTimeout == resource.startTimeout)
			    || !(resetReStartCountTimeOut == resource.resetReStartCountTimeOut)
				)
				return false;
		}
		// From here on, fields are compared for every type, including the script paths and
		// accounts through ResString.isEqual.
		if (!(distributedRes == resource.distributedRes)
			|| !(userDepMonitor == resource.userDepMonitor)			
			)
			return false;
		if(!(restartOther == resource.restartOther))
			return false;
		if(!(restartRelated == resource.restartRelated))
			return false;
		if (startDelayTime != resource.startDelayTime)
			return false;
		if (!((ResString.isEqual(beforeOnlineScript, resource.beforeOnlineScript))
				&& (ResString.isEqual(afterOnlineScript, resource.afterOnlineScript))
				&& (ResString.isEqual(beforeOfflineScript, resource.beforeOfflineScript)) && (ResString.isEqual(afterOfflineScript, resource.afterOfflineScript))))
			return false;
		if(!((ResString.isEqual(beforeOnlineUser, resource.beforeOnlineUser))
		&& (ResString.isEqual(afterOnlineUser, resource.afterOnlineUser))
		&& (ResString.isEqual(beforeOfflineUser, resource.beforeOfflineUser))
		&& (ResString.isEqual(afterOfflineUser, resource.afterOfflineUser))))
		return false;
		if (!((beforeOnlineTimeout == resource.beforeOnlineTimeout) 
			&& (afterOnlineTimeout == resource.afterOnlineTimeout)
			&& (beforeOfflineTimeout == resource.beforeOfflineTimeout) 
			&& (afterOfflineTimeout == resource.afterOfflineTimeout)))
			return false;
		if (!((foreground == resource.foreground)
			&&(onlyMonitoring == resource.onlyMonitoring)
			&&(always == resource.always)
				))
			return false;
		if (!((clearErrCount == resource.clearErrCount) && (clearErrInterval == resource.clearErrInterval)))
			return false;
		
		// 依赖ID
		StructResID ownResId = null;
		StructResID othereResId = null;
		Vector<StructResID> vecOtherResourceId = resource.getDependResIdList();
		// The loop bound is this object's dependResCount, already shown equal to the other's, so
		// both lists are indexed 0 to dependResCount-1. Only the resource ids are compared,
		// position by position, so the same ids in another order count as different.
		for (int i = 0; i < dependResCount; i++) {
			ownResId = vecResourceId.get(i);
			othereResId = vecOtherResourceId.get(i);
			if (ownResId.getResourceId() != othereResId.getResourceId())
				return false;
		}

		// Types with no case here, such as 2, count as equal once all base fields match.
		switch (resType) {
		case 0: // IP数据
			return IPResData.compare(resource.IPResData);
		case 1: // 磁盘资源对象
			return volumeResData.compare(resource.volumeResData);
		case 3: // 别名对象
			return aliasResData.compare(resource.aliasResData);
		case 4: // 文件共享对象
			return fileShareResData.compare(resource.fileShareResData);
		case 5: // Nt服务
			return ntServiceResData.compare(resource.ntServiceResData);
		case 6: //进程资源
			return processResData.compare(resource.processResData);
		case 7: // 用户自定义资源
			return userDefResData.compare(resource.userDefResData);
		case 8: // 插件资源
			return plugResData.compare(resource.plugResData);
		case 9:// 仲裁磁盘资源
			return arbitralData.compare(resource.arbitralData);
		case 10: // 外部应用资源
			return externalData.compare(resource.externalData);
		case 11: // DNS资源
	             return dnsData.compare(resource.dnsData);
		}
		return true;
	}

	/**
	 * Reads fields in exactly the order writeObject writes them. The order is group id, both
	 * masks, id, the single bytes, the shorts, three ignored shorts, eight string lengths, four
	 * script timeouts, the dependency ids, nine strings and finally the private data. A change to
	 * the order in one method must be matched in the other.
	 */
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		//读in到内存结构中.
		mResGroupId.readObject(in, osType);
		// Both masks are replaced rather than merged, so changes recorded by setters before the
		// read are lost.
		modFlag = in.readInt(); // 字段匹配
		mExtendModFlag = in.readInt(); // 字段匹配
		resId = in.readInt();

		resType = in.readByte();
		resNameLen = in.readByte();
		// 资源依赖信息
		dependResCount = in.readByte();
		depentResCount = in.readByte();
		
		restartCount = in.readByte();
		restartRelated = in.readByte();
		maxErrorCount = in.readByte();
		checkInterval = in.readByte();
		clearErrCount = in.readByte();
		clearErrInterval = in.readByte();
		always = in.readByte();
		foreground = in.readByte();
		userDepMonitor = in.readByte();
		distributedRes = in.readByte();
		restartOther = in.readByte();
		onlyMonitoring = in.readByte();
		mErrConfirmTime = in.readShort();
		startTimeout = in.readShort();
		stopTimeout = in.readShort();
		resetReStartCountTimeOut = in.readShort();
		startDelayTime = in.readShort();
		// Three reserved shorts that writeObject fills with 0; the values read here are discarded.
		in.readShort();
		in.readShort();
		in.readShort();

		// Script 脚本
		beforeOnlineLen = in.readShort();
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

		// 依赖ID
		StructResID item = null;
		// Appends dependResCount new StructResID entries to the existing vecResourceId. The list
		// therefore matches the count only when it was empty before the call, as on a fresh
		// object.
		for (int i = 0; i < dependResCount; i++) {
			item = new StructResID();
			item.readObject(in, osType);
			vecResourceId.add(item);
		}

		//读取ascll字符.
		resName            = in.readAnsiString(ResTools.byteToUByte(resNameLen));
		// Strings are read in the same order as their length fields above, so each stored length
		// pairs with the string at the same position.
		beforeOnlineScript = in.readAnsiString(beforeOnlineLen);
		afterOnlineScript  = in.readAnsiString(afterOnlineLen);
		beforeOfflineScript= in.readAnsiString(beforeOfflineLen);
		afterOfflineScript = in.readAnsiString(afterOfflineLen);
		beforeOnlineUser   = in.readAnsiString(beforeOnlineUserLen);
		afterOnlineUser    = in.readAnsiString(afterOnlineUserLen);
		beforeOfflineUser  = in.readAnsiString(beforeOfflineUserLen);
		afterOfflineUser   = in.readAnsiString(afterOfflineUserLen);


		// Must come last: resType is known by now, and writeObject writes the private record after
		// the nine strings.
		readPrivateData(in, osType);
	}

	/**
	 * Length fields are written as stored rather than recomputed from the strings. They match only
	 * because the string setters, the binary read and clone always update each string and its
	 * length together.
	 */
	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		mResGroupId.writeObject(out, osType);
		out.writeInt(modFlag); // 字段匹配
		out.writeInt(mExtendModFlag); // 字段匹配
		out.writeInt(resId);
		
		out.writeByte(resType);
		out.writeByte(resNameLen);
		
		out.writeByte(dependResCount);
		out.writeByte(depentResCount);

		out.writeByte(restartCount);
		out.writeByte(restartRelated);
		out.writeByte(maxErrorCount);
		out.writeByte(checkInterval);
		out.writeByte(clearErrCount);
		out.writeByte(clearErrInterval);
		out.writeByte(always);
		out.writeByte(foreground);
		out.writeByte(userDepMonitor);
		out.writeByte(distributedRes);
		out.writeByte(restartOther);
		out.writeByte(onlyMonitoring);	
		// mErrConfirmTime is an int but is written here with writeShort, matching readShort in
		// readObject.
		out.writeShort(mErrConfirmTime);
		out.writeShort(startTimeout);
		out.writeShort(stopTimeout);
		out.writeShort(resetReStartCountTimeOut);
		out.writeShort(startDelayTime);
		// Three zero shorts fill the slots that readObject skips.
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);

		// Script 脚本
		out.writeShort(beforeOnlineLen);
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

		// 依赖ID
		StructResID item = null;
		// Writes exactly dependResCount entries from vecResourceId, so the list must hold at least
		// that many.
		for (int i = 0; i < dependResCount; i++) {
			item = vecResourceId.get(i);
			item.writeObject(out, osType);
		}

		// The strings are written without their lengths; a reader finds them only through the
		// length fields written earlier.
		out.writeANSIStringByPad(resName);
		out.writeANSIStringByPad(beforeOnlineScript);
		out.writeANSIStringByPad(afterOnlineScript);
		out.writeANSIStringByPad(beforeOfflineScript);
		out.writeANSIStringByPad(afterOfflineScript);
		out.writeANSIStringByPad(beforeOnlineUser);
		out.writeANSIStringByPad(afterOnlineUser);
		out.writeANSIStringByPad(beforeOfflineUser);
		out.writeANSIStringByPad(afterOfflineUser);

		writePrivateData(out, osType);
		
	}
	
	/**
	 * State for rebuilding the dependency list one id at a time. updateCnt restarts from 0 when a
	 * new round begins.
	 */
	private int updateCnt = 0;
	/**
	 * Collecting list for updateResIDList. Once complete, it becomes vecResourceId and is replaced
	 * by a new empty vector.
	 */
	private Vector<StructResID> newIdList = new Vector<StructResID>();
	/**
	 * Appends one id per call, and an empty newIdList starts a new round by resetting updateCnt.
	 * When the count reaches the size of the current vecResourceId, the collected list replaces
	 * it; for example, with three current ids, the third call swaps the list in. dependResCount is
	 * left alone, which holds because the new list has the same length.
	 */
	public void updateResIDList(StructResID id) {
		if (newIdList.isEmpty()) {
			updateCnt = 0;
		}
		newIdList.addElement(id);
		++updateCnt;
		if (isUpdateFinish()) {
			vecResourceId = newIdList;
			newIdList = new Vector<StructResID>();
		}
	}
	/**
	 * Compares against the current list's size, so it stays true right after a swap while
	 * updateCnt equals the new size.
	 */
	public boolean isUpdateFinish() {
		return (updateCnt == vecResourceId.size());
	}
	
	/**
	 * Plain flag that callers set and read. Neither serialization path nor clone carries it.
	 */
	private boolean bDependSpecifiedResource = false;
	public void setDependSpecifiedResource (boolean bFind) {
		bDependSpecifiedResource = bFind;
	}
	public boolean isDependSpecifiedResource () {
		return bDependSpecifiedResource;
	}
		
	/**
	 * Holds the id captured when the attribute form was read, or whatever setOldRecoverResId last
	 * stored. clone copies it, and the binary form ignores it.
	 */
	public int getOldRecoverResId() {
		return oldRecoverResId;
	}

	public void setOldRecoverResId(int oldRecoverResId) {
		this.oldRecoverResId = oldRecoverResId;
	}

	// ///////////////////////////////////////
	// Privates:特有数据
	// ///////////////////////////////////////
	private int readPrivateData(ConfigFileInput in)
			throws IOException {
		// Attribute-form counterpart of the binary readPrivateData; each type's object is read
		// from a child element whose name this switch picks. Types 8 and 10 have no case here, so
		// plug and external data are not part of the attribute form, and those types, like unknown
		// ones, return 0.
		switch (resType) {
		case 0:
			IPResData = new StructResIpData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"IPData" ,IPResData);
		case 1:
			volumeResData = new StructResVolumeData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"VolumeData" ,volumeResData);
		case 3:
			aliasResData = new StructResAliasData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"AliasData" , aliasResData);
		case 4:
			fileShareResData = new StructResFsData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"FsData" , fileShareResData);
		case 5:
			ntServiceResData = new StructResNtServiceData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"NtServiceData" ,ntServiceResData);
		case 6:
			processResData = new StructResProcessData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"ProcessData" , processResData);
		case 7:
			userDefResData = new StructResUserDefData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"UserDefData" , userDefResData);
		case 9:
			arbitralData = new StructResArbitralDiskData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"ArbitralDiskData" ,arbitralData);
		case 11:
			dnsData = new StructResDnsData();
			return ConfigFileStreamFactory.readConfigFileObject(in,"DnsData" ,dnsData);
		}
		return 0;
	} // end of readPrivateData
	
	/**
	 * Strings go through their setters, which recompute the stored lengths and OR in modFlag bits.
	 * Numeric fields are assigned directly without marking any bit. It always returns 0 and
	 * ignores readPrivateData's result.
	 */
	public int readObject(ConfigFileInput in) throws IOException {
		//属性
		setResourceName (in.readAttribute(STURCT_RES_BASE_RES_NAME ,resName));
		resId =  in.readAttribute(STURCT_RES_BASE_RES_ID ,resId);
		// Records the id just read, so callers can still see it after resId is later reassigned.
		oldRecoverResId = resId;
		// resType must be read here, before readPrivateData at the end, which picks the child
		// element by it.
		resType = in.readAttribute(STURCT_RES_BASE_RES_TYPE ,resType);
		depentResCount = in.readAttribute(STURCT_RES_BASE_DEPENT_RES_COUNT,depentResCount);
	
		restartCount = in.readAttribute(STURCT_RES_BASE_RESTART_COUNT ,restartCount);
		//seat03
		restartRelated = in.readAttribute(STURCT_RES_BASE_RESTART_RELATED ,restartRelated);
		maxErrorCount = in.readAttribute(STURCT_RES_BASE_MAX_ERROR_COUNT ,maxErrorCount);
		checkInterval = in.readAttribute(STURCT_RES_BASE_CHECK_INTERVAL ,checkInterval);
		clearErrCount = in.readAttribute(STURCT_RES_BASE_CLEAR_ERR_COUNT ,clearErrCount);
		//seat 04
		clearErrInterval = in.readAttribute(STURCT_RES_BASE_CLEAR_ERR_INTERVAL ,clearErrInterval);
		always = in.readAttribute(STURCT_RES_BASE_ALWAYS ,always);
		foreground = in.readAttribute(STURCT_RES_BASE_FOREGROUND ,foreground);
		userDepMonitor = in.readAttribute(STURCT_RES_BASE_USER_DEP_MONITOR ,userDepMonitor);
		//seat 05
		distributedRes = in.readAttribute(STURCT_RES_BASE_DISTRIBUTE_RES ,distributedRes);
		restartOther = in.readAttribute(STURCT_RES_BASE_RESTART_OTHER ,restartOther);
		onlyMonitoring = in.readAttribute(STURCT_RES_BASE_ONLY_MONITORING ,onlyMonitoring);
		stopTimeout = in.readAttribute(STURCT_RES_BASE_STOP_TIME_OUT ,stopTimeout);
		//seat06
		mErrConfirmTime = in.readAttribute(STURCT_RES_BASE_ERR_CONFIRM_TIME ,mErrConfirmTime);
		startTimeout = in.readAttribute(STURCT_RES_BASE_START_TIME_OUT ,startTimeout);
        resetReStartCountTimeOut = in.readAttribute(STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT ,resetReStartCountTimeOut);
        //seat07
        startDelayTime = in.readAttribute(STRUCT_RES_BASE_START_DELAY_TIME ,startDelayTime);
		// Script 脚本
		beforeOnlineTimeout = in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT ,beforeOnlineTimeout);
		//seat08
		afterOnlineTimeout = in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT ,afterOnlineTimeout);
		beforeOfflineTimeout = in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT ,beforeOfflineTimeout);
		afterOfflineTimeout = in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT ,afterOfflineTimeout);
		// 依赖ID
		setDependResIdList(StructResourceConfig.parseArray(in.readAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID,""),5));
	
		//seat09	
		// 读取ascll字符.
		setBeforeOnlineScript(in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT ,beforeOnlineScript));
		setAfterOnlineScript(in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT ,afterOnlineScript));
		setBeforeOfflineScript(in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT ,beforeOfflineScript));
		//seat10
		setAfterOfflineScript(in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT ,afterOfflineScript));
		setSpecAccountBeforeOnline(in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER ,beforeOnlineUser));
		setSpecAccountAfterOnline(in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER ,afterOnlineUser));
		setSpecAccountBeforeOffline(in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER ,beforeOfflineUser));
		//seat11
		setSpecAccountAfterOffline(in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER ,afterOfflineUser));
		in.readAttribute("cccc", "");
		
		// Runs after every attribute, so resType and the base fields are set before the child
		// element is read.
		readPrivateData(in);
		return 0;
	}
	/**
	 * Writes the same child element names that readPrivateData(ConfigFileInput) reads, with the
	 * same missing cases 8 and 10, so a name changed here must also change there.
	 */
	private void writePrivateData(ConfigFileOutput out) throws IOException {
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
			ConfigFileStreamFactory.writeConfigFileObject(out, "ArbitralDiskData",arbitralData);
			break;
		case 11:
			ConfigFileStreamFactory.writeConfigFileObject(out, "DnsData", dnsData);
			break;
		}
	} // end of writePrivateData	
	/**
	 * Returns resName directly, which is null until a name is set or read.
	 */
	@Override
	public String toString()
	{
	    return this.resName;
	}
	/**
	 * Writes attributes under the same names the attribute readObject reads. dependResCount, the
	 * lengths and the masks are not written, because that reader rebuilds the count and lengths
	 * through setDependResIdList and the string setters. The dependency ids go out as one
	 * attribute built by StructResourceConfig.transformArray and are read back by parseArray with
	 * the same second argument, 5.
	 */
	public void writeObject(ConfigFileOutput out) throws IOException 
	{
	    //属性
	    out.writeAttribute(STURCT_RES_BASE_RES_NAME, resName);
	    out.writeAttribute(STURCT_RES_BASE_RES_ID, resId);
		out.writeAttribute(STURCT_RES_BASE_RES_TYPE, resType);
		out.writeAttribute(STURCT_RES_BASE_DEPENT_RES_COUNT, depentResCount);	
		out.writeAttribute(STURCT_RES_BASE_RESTART_COUNT, restartCount);
		//seat03
		out.writeAttribute(STURCT_RES_BASE_RESTART_RELATED, restartRelated);
		out.writeAttribute(STURCT_RES_BASE_MAX_ERROR_COUNT, maxErrorCount);
		out.writeAttribute(STURCT_RES_BASE_CHECK_INTERVAL, checkInterval);
		out.writeAttribute(STURCT_RES_BASE_CLEAR_ERR_COUNT, clearErrCount);
		//seat04
		out.writeAttribute(STURCT_RES_BASE_CLEAR_ERR_INTERVAL, clearErrInterval);
		out.writeAttribute(STURCT_RES_BASE_ALWAYS, always);
		out.writeAttribute(STURCT_RES_BASE_FOREGROUND, foreground);
		out.writeAttribute(STURCT_RES_BASE_USER_DEP_MONITOR, userDepMonitor);
		//seat05
		out.writeAttribute(STURCT_RES_BASE_DISTRIBUTE_RES, distributedRes);
		out.writeAttribute(STURCT_RES_BASE_RESTART_OTHER, restartOther);
		out.writeAttribute(STURCT_RES_BASE_ONLY_MONITORING, onlyMonitoring);
		out.writeAttribute(STURCT_RES_BASE_STOP_TIME_OUT, stopTimeout);
		//seat06
		out.writeAttribute(STURCT_RES_BASE_ERR_CONFIRM_TIME, mErrConfirmTime);
		out.writeAttribute(STURCT_RES_BASE_START_TIME_OUT, startTimeout);
		out.writeAttribute(STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT, resetReStartCountTimeOut);
		//seat07
		out.writeAttribute(STRUCT_RES_BASE_START_DELAY_TIME, startDelayTime);
		//seat08
		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT,beforeOnlineTimeout);
		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT, afterOnlineTimeout);
		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT, beforeOfflineTimeout);
		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT, afterOfflineTimeout);
		// 依赖ID
		out.writeAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID, StructResourceConfig.transformArray(this.vecResourceId,5));
		//seat09
		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT, beforeOnlineScript);
		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT, afterOnlineScript);
		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT, beforeOfflineScript);	
		//seat 10
		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT, afterOfflineScript);
		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER, beforeOnlineUser);
		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER, afterOnlineUser);
		//seat 11
		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER, beforeOfflineUser);
		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER, afterOfflineUser);
		writePrivateData(out);
	
	}

    public short getStartDelayTime() {
        return startDelayTime;
    }

    /**
     * Marks bit 0x10 of mExtendModFlag, not of modFlag, which the binary writer sends as its own
     * int.
     */
    public void setStartDelayTime(short startDelayTime) {
        this.startDelayTime = startDelayTime;
        mExtendModFlag |= RES_EXTEND_BIT_START_DELAY_TIME;
    }

	/**
	 * 获得插件资源的优先级
	 */
	public int getPriority() {
		// Written by neither serialization path, so only clone and setPriority change it.
		return priority;
	}

	/**
	 * 设置插件的优先级
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Builds a copy with both change masks cleared, a cloned group id and a new StructResID for
	 * each dependency id. Strings and every private data object are shared by reference, so a
	 * change made to a private data object through one copy is seen by the other.
	 * bDependSpecifiedResource and the updateResIDList state are not copied and start at their
	 * defaults.
	 */
	@Override
	public StructResBase_v0 clone() {
		StructResBase_v0 res = new StructResBase_v0();
    	// Cleared so that the copy starts with no field marked as changed.
    	res.modFlag = 0;
    	res.mExtendModFlag = 0;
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
    	Vector<StructResID> vecResourceId = new Vector<StructResID>();
    	// Each entry is rebuilt from getResourceId alone, so only the resource id of each
    	// StructResID carries over to the copy.
    	for(StructResID id : this.vecResourceId) {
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
    	// Plain reference assignments; the copy and this object hold the same private data
    	// instances.
    	res.IPResData = IPResData;
    	res.volumeResData =volumeResData;
    	res.aliasResData = aliasResData;
    	res.fileShareResData = fileShareResData;
    	res.ntServiceResData = ntServiceResData;
    	res.processResData = processResData;
    	res.userDefResData = userDefResData;
    	res.plugResData = plugResData;       
    	res.arbitralData = arbitralData;      
    	res.externalData = externalData;
    	res.dnsData = dnsData;
    	res.oldRecoverResId = oldRecoverResId;
    	res.priority = priority;
    	return res;
	}

	/**
	 * Builds a StructResBaseInfo with the group id, id, name and restart count, the first
	 * dependResCount dependency ids as Integers, and the private data for the current resType. The
	 * group id and private data object are passed as references, not copies.
	 */
	public StructResBaseInfo base2info() {
		StructResBaseInfo info = new StructResBaseInfo();
		info.setGroupId(this.mResGroupId);
		info.setResId(this.resId);
		info.setResName(this.resName);
		info.setRestartCount(this.restartCount);
		Vector<Integer> list = new Vector<Integer>();
		for(int i = 0; i < this.dependResCount; i++) {
			list.add(this.vecResourceId.get(i).getResourceId());
		}
		info.setDependResIdList(list);
		info.setPrivateData(getPrivateData(), resType);
		return info;
	}
}
