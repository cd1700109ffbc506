/*
 * Holds build identifiers, version numbers, a table of OEM codes and a long set of feature
 * switches and defaults as static fields of one class, with no methods. Fields are set in textual
 * order when the class is first initialized, so an initializer sees only the values of fields
 * declared above it. The final fields are compile-time constants copied into every class that
 * reads them, so changing one means rebuilding those classes. The non-final fields are
 * program-wide mutable state that any code may reassign. OEM_DEF picks the active OEM code, here
 * OEM_REP (7).
 */
package sys;

// 产品版本信息 + OEM定制相关 (统一放置于此，不要分散到各个文件中)
public class RoseProduct {
// 构建日期 yymmdd
public static String PRCC_BUILD_DATE = "251219";
/**
 * Both revision fields hold the same value. Being Strings, they compare as text, so any numeric
 * ordering of revisions needs them parsed first.
 */
public static String PRCC_BUILD_SVNLOG = "38173";
public static String PWEB_BUILD_SVNLOG = "38173";
// 导出 svn 之后时间
public static String EXPORT_TIME = "2025-12-19 14:01:18";

	/**
	 * These evaluate to 524288, 65536 and 262144, that is 2^19, 2^16 and 2^18. Each is a single
	 * distinct bit, so no two overlap. As static final constant expressions they are inlined at
	 * compile time.
	 */
	public static final int FOR_WINDOWS = 1024 * 512; 
	public static final int FOR_LINUX = 1024 * 64;
	public static final int FOR_SOLARIS = 1024 * 256;

	
	/**
	 * A compile-time constant, so classes that reference it keep the old number until they are
	 * recompiled.
	 */
	public static final int MIRRORHA_COMM_STRUCT_VER = 35;// 通信结构版本

	/**
	 * OEM codes run from 0 to 77 with no gaps or repeats, each field's value matching its position
	 * in the list. A new code has to take an unused value, the next being 78. A reused value could
	 * not be told apart from the code that already holds it.
	 */
	public static final int OEM_ROSE = 0;
	public static final int OEM_HISTOR = 1;
	public static final int OEM_ZGYD = 2;
	public static final int OEM_SRIE = 3;
	public static final int OEM_RTX = 4;
	public static final int OEM_K3 = 5;
	public static final int OEM_YIRI = 6;
	public static final int OEM_REP = 7;
	public static final int OEM_TDWY = 8;
	public static final int OEM_Hytera = 9;
	public static final int OEM_DELL = 10;
	public static final int OEM_NCI = 11;
	public static final int OEM_TXT = 12;
	public static final int OEM_REP_LITE = 13; // 完整版但登陆后只显示Replicator服务选择
	public static final int OEM_TELESKY = 14;
	public static final int OEM_REP_HYTC = 15;
	public static final int OEM_NONE = 16; // 全新的定制区，所有需定制功能都受此开关控制
	public static final int OEM_REP_PRO = 17; // Pro版，LITE版的替代版
	public static final int OEM_REP_HIK = 18;
	public static final int OEM_REP_HIK_MINI = 19;
	public static final int OEM_CAIBAO = 20;
	public static final int OEM_KOREA = 21;
	public static final int OEM_GOLDWIND = 22;
	public static final int OEM_RUNCHEN = 23;
	public static final int OEM_KUNLONG = 24;
	public static final int OEM_GUOTAI = 25;
	public static final int OEM_ZHONGKONG = 26;
	public static final int OEM_ANCHOR = 27;
	public static final int OEM_THUNDER = 28;
	public static final int OEM_HITE = 29;
	public static final int OEM_YG = 30;
	public static final int OEM_REP_HIK_KYLIN = 31;
	public static final int OEM_NUCTECH = 32;
	public static final int OEM_DAHUA = 33;
	public static final int OEM_GOSPELL  =34;
	public static final int OEM_REP_HIK_BUILTIN = 35;
	public static final int OEM_WHRT = 36;
	public static final int OEM_DRCLUSTER = 37;
	public static final int OEM_DR_SPACESTART = 38;
	public static final int OEM_SUNYARD = 39;
	public static final int OEM_WANXU = 40;
	public static final int OEM_COMMON_HIK = 41;
	public static final int OEM_DR_ANCHOR = 42;
	public static final int OEM_SIMBA = 43;
	public static final int OEM_REP_HIK_ABROAD = 44;
	public static final int OEM_ZEBONE = 45;
	public static final int OEM_GNRX = 46;
	public static final int OEM_FUSHENGTEK = 47;
	public static final int OEM_CEN_SPEED = 48;
	public static final int OEM_ETC = 49;
	public static final int OEM_VERTIV = 50;
	public static final int OEM_SANYZN = 51;
	public static final int OEM_HIK_ROBOT = 52;
	public static final int OEM_CETC_WS = 53;
	public static final int OEM_YTO = 54;
	public static final int OEM_ULITECH = 55;
	public static final int OEM_ZKBIO = 56;
	public static final int OEM_YOUIBOT = 57;
	public static final int OEM_CHAOYUE = 58;
	public static final int OEM_DahuaICC = 59;
	public static final int OEM_RoseDNS = 60;
	public static final int OEM_Telezone = 61;
	public static final int OEM_CZTD = 62;
	public static final int OEM_HENGDIAN = 63;
	public static final int OEM_CSG = 64;
	public static final int OEM_GEEK = 65;
	public static final int OEM_JINSHI = 66;
	public static final int OEM_SHANGHAIUNIONPAY = 67;
	public static final int OEM_QUICKTRON = 68;
	public static final int OEM_KSEC = 69;
	public static final int OEM_IRAYPLE = 70;
	public static final int OEM_BYD = 71;
	public static final int OEM_GZHA = 72;
	public static final int OEM_CTDRS = 73;
	public static final int OEM_HIK_ROBOT_V2 = 74;
	public static final int OEM_STANDARD = 75; //软件包化,不涉及OEM定制
	public static final int OEM_REPLIATOR = 76; //文件复制,不涉及OEM定制
	public static final int OEM_UG = 77;
	
	/**
	 * From here on most switches are non-final ints holding 0 or 1. Readers fetch them at run
	 * time, so reassigning one affects later reads without recompiling the readers, unlike the
	 * final fields.
	 */
	public static int SUPPORT_VIRTUAL_MAC = 1;	//是否支持虚拟MAC
	public static int SUPPORT_REPLACE_IP = 1;		//是否支持IP替换
	public static int SUPPORT_FILESHARE = 1;		//文件共享
	public static int SUPPORT_ALIAS = 1;		//IP别名
	public static int FORCE_CONFIG_ACTIVE_IP = 0;
	/**
	 * The value 0 keeps the option off in this build.
	 */
	public static int DISABLE_REP_DRIVER = 0;	// 是否显示禁用REP驱动的选项
	public static int SUPPORT_JOB_CONNECT = 1;
	public static int SUPPORT_REMOTE_REPLICATION_DATA = 1;
	public static int HIDE_SHARED_DISK = 0;		// 隐藏共享磁盘
	public static int HIDE_ARBITRAL_DISK = 0; // 隐藏仲裁磁盘
	public static int SUPPORT_SHARED_DISK = 1; // 是否支持共享磁盘/共享存储的概念
	public static int SUPPORT_WINDOWS_2K = 0;	// 是否需支持windows 2000操作系统
	public static int SUPPORT_SNAPSHOT = 1;		// 是否支持快照
	public static int SUPPORT_SNAPSHOT_ADVANCE = 1;
	/**
	 * Off in this build.
	 */
	public static int SHOW_FAILOVER_TAKEOVER = 0;
	public static int SUPPORT_LNX_SNAPSHOT = 1; //for LINUX
	public static int HIDE_SNAPSHOT_VIEW = 0; 	// 隐藏快照管理窗口
	public static int DEF_AUTO_SNAPSHOT = 1;	// 默认自动保存快照
	public static int HIDE_PROC_START_OF_SCRIPT = 0;
	public static int SUPPORT_ARBITRAL_DISK = 1;	//仲裁盘
	public static int LOCAL_CLUSTER_MODULE = 0;	//是否MirrorHA的本地群集版本
	public static int REMOTE_CLUSTER_MODULE = 0;	//是否MirrorHA的远程群集版本
	public static int SUPPORT_JOB_BIND_BETWEEN_CLUSTER = 0; 	//是否通过全局绑定关系进行任务绑定
	public static int SUPPORT_MULTI_GROUP = 0; 	//是否支持多分组	
	public static int SUPPORT_RS232 = 1;	//RS232 串口
	public static int SUPPORT_SHUTDOWN_TOOL = 1; 	//关机脚本(Windows)
	public static int SUPPORT_APPEND_APP = 0; 	//追加APP选项
	public static int USE_3X3_HBT = 0;	//主机状态心跳检测3次
	public static int SUPPORT_AUTO_DATA_SOURCE = 0; 	// 自动切换数据源
	public static int SUPPORT_SINGLE_START_APP = 1;		//单机启动应用程序
	public static int SUPPORT_SERVICE_REALTIME = 0;
	public static int SUPPORT_RESET_ACTIVE_JOB_HOST = 0;
	public static int SUPPORT_NMI_WATCHDOG = 0; 	//NMI Watchdog
	public static int SUPPORT_IPMI = 0;	//IPMI
	public static int SUPPORT_SHARE_DISK_STANDBY_LOCK = 0;	//共享存储模式，辅机不做锁操作
	public static int SUPPORT_INTELLIGENT_TECH = 0;
	public static int SUPPORT_DIFF_SYNC = 1;	//差异同步
	public static int HIDE_DIFF_SYNC = 0;
	/**
	 * This field is separate from HIDE_CONCURRENT_VERIFY further down (0). Changing either one
	 * leaves the other as it is.
	 */
	public static int HIDE_PARALLEL_VERIFY = 1;	//隐藏并行校验
	public static int HIDE_PARALLEL_REP_TGT_WRITE = 1; // 隐藏并行写目标（并行全量复制）
	public static int HIDE_VERIFY_SCHEDULE = 1;	//隐藏校验排程
	public static int HIDE_VOLUME_SYNC = 1; 	//隐藏卷同步
	/**
	 * Volume replication is off while HIDE_VOLUME_SYNC above is 1. The two are independent fields.
	 */
	public static int SUPPORT_VOL_REP = 0;		//是否支持卷复制
	public static int SUPPORT_REHEARSAL = 0;		//是否支持演练
	public static int SUPPORT_SYNC_DEL_ORPHAN = 1;	//同步删除孤立文件
	public static int DEF_ENABLE_SYNC_DEL_ORPHAN = 1;	//默认使用同步删除孤立文件
	/**
	 * Set beside SUPPORT_DIFF_SYNC = 1 and HIDE_DIFF_SYNC = 0, so the feature is offered and
	 * visible but starts disabled. The orphan-file pair above is both on.
	 */
	public static int DEF_ENABLE_DIFF_SYNC = 0; 	//默认启动差异同步
	public static int HIDE_DATASET_PAGE_SAFEPOINT = 1;// 隐藏“设置数据集-控制-安全点”
	public static int DEF_USE_LOGICALLY_CONSISTENT_RULE = 0; // 默认使用逻辑一致性
	public static int SUPPORT_JOB_UPDATE = 0;
	public static int SUPPORT_JOB_UPGRADE = 0;
	public static int SUPPORT_WIZARD_REMOTE_MODE = 0; // 是否支持初始化向导remote模式
	public static int SUPPORT_CONF_BACK_RESTORE = 1; // 是否支持方案备份与恢复
	/**
	 * Both this and SEPARATE_SOFT_RES are 0, so neither mode is selected.
	 */
	public static int INTEGRATE_SOFT_RES = 0;
	public static int SEPARATE_SOFT_RES = 0; // 分离软资源
	public static int SUPPORT_STANDBY_REPLACE = 1; // 是否支持备机替换
	public static int SUPPORT_MULTI_CONNECT = 1; // 是否支持任务多连接
	public static int SUPPORT_THIRD_PART_IP = 1; // 是否支持非本机IP作为心跳IP
	public static int SUPPORT_SYSRES_MONITOR = 1; // 是否支持Windows系统资源监控（事件/磁盘/IP/服务/进程等）
	public static int SUPPORT_MUTI_LANGUAGE = 1; // 是否支持多语言显示
	/**
	 * Only meaningful alongside SUPPORT_MUTI_LANGUAGE; here that is 1 and this is 0.
	 */
	public static int ONLY_ENGLISH_LANGUAGE = 0; // 多语言中只有英文
	public static int SUPPORT_VIEW_SERVER_LOG = 1; // 是否显示查看服务器日志菜单
	public static int SUPPORT_IPV6 = 1; // 是否支持IPV6版本
	public static int SUPPORT_PROC_RES = 1;	//是否支持进程资源
	public static int SUPPORT_STATUS_LOG = 0; // 是否支持状态日志
	public static int DEF_STATUS_LOG_REAL_TIME = 0 ;// 默认使用获取实时日志
	public static int SUPPORT_LOAD_BALANCING = 0; // 是否支持负载均衡
	public static int SUPPORT_MSSQL_ADVANCE = 0;
	public static int SUPPORT_UPDATE_TOOL = 0;
	public static int SUPPORT_JOB_MUTEX_PAIR = 0; // 任务互斥组对（启动互斥）
	public static int SUPPORT_PLUS_VIEW = 0; // 是否支持扩展UI显示
	public static int SUPPORT_GROUPING_HOST = 0; // 是否支持主机分组
	public static int SUPPORT_SHOW_CLUSTER_NAME = 1;	//是否在客户端标题显示名称
	public static int SUPPORT_CLUSTER_BREVIARY = 0;
	// 授权控制类
	public static int USED_LIC_VER = 2;
	/**
	 * With both SUPPORT_PRIORITIZE_*_LIC switches below at 0, neither license source is given
	 * priority.
	 */
	public static int SUPPORT_CENTER_LICENSE = 0; // 是否支持中心集中授权模式
	public static int HIDE_LOCAL_LICENSE = 0; // 隐藏“本地授权”菜单
	public static int SUPPORT_USBKEY_LIC = 1; // 是否支持usbkey授权
	public static int SUPPORT_PRIORITIZE_CENTER_LIC = 0; // 优先使用集中授权
	public static int SUPPORT_PRIORITIZE_LOCAL_LIC = 0; // 优先使用本机本地授权
	public static int SUPPORT_GLOBAL_MODULE = 0; // 分布式中是否需显示“分布式全局配置”
	/**
	 * Both binding views are hidden (1) while SUPPORT_BIND_GLOBAL below is 0.
	 */
	public static int HIDE_JOB_BIND = 1; // 隐藏任务绑定
	public static int HIDE_PRIRATIA = 1; // 隐藏全局绑定
	public static int SUPPORT_BIND_GLOBAL = 0;
	public static int SUPPORT_TEMPLATE_SCRIPT = 1; // 是否支持脚本模板功能
	
	// 心跳相关
	public static int SUPPORT_HBT_100MS = 0; // 是否支持毫秒级心跳轮询
	/**
	 * These heartbeat defaults are 0, while the data-link pair below holds counts (5 and 3) rather
	 * than 0/1 switches.
	 */
	public static int SUPPORT_HBT_INTERVAL_DEF = 0;
	public static int SUPPORT_HBT_MAXMISS_DEF = 0;
	public static int SUPPORT_DATA_LINK_INTERVAL_DEF = 5;
	public static int SUPPORT_DATA_LINK_MAXMISS_DEF = 3;
	
	/**
	 * NAT traversal stays on while synchronous replication and the FSM driver are off.
	 */
	public static int SUPPORT_NAT = 1; 		// 网络NAT穿透
	public static int SUPPORT_SYNC_REP = 0; 		// 是否支持同步复制
	public static int SUPPORT_FSM_DRIVER = 0;  // 是否支持FSM驱动
	public static int SINGLE_HOST_REMOTE = 0;
	public static int SUPPORT_DEC_SWITCH_TIME = 0;
	/**
	 * Declared final, unlike the switches around it. It cannot be reassigned, and a condition
	 * testing it is fixed when the reading class is compiled.
	 */
	public final static int SUPPORT_CLASSIFIED_PROTECTION_DEMO = 0; // 是否支持等保
	public static int SUPPORT_CLUSTER_BACKUP = 0; // 是否支持集群备份
	public static int SUPPORT_REMOTE_PUSH = 0; // 客户端是否支持远程推送
	public static int SUPPORT_MANAGER_LOCALHOST = 0;
	/**
	 * On (1), while the job schedule switch below is off.
	 */
	public static int SUPPORT_RESMGR_MODULE = 1; // RepPro资源管理模块开关（日志、脚本）
	public static int SUPPORT_JOB_SCHEDULE = 0; // 是否支持任务计划
	
	public static int SUPPORT_SMALL_JOB_VIEW = 0; // 是否支持小图标的树形任务列表

	/**
	 * Off, as are the wizard switches that follow, so the standard views apply.
	 */
	public static int MIRRORHA_UI_VIEW_LITTLE_STRIP = 0;
	public static int SUPPORT_SHOW_STRATEGY_IN_WIZARD = 0; //在向导页面显示策略
	public static int HIDE_SIMPLE_WIZARD = 0;
	public static int SUPPORT_DEFAULT_SIMPLE_WIZARD = 0;
	///////////////////////////////////////////////////////////////////////
	// 主版本号 次版本号 阶段号
	public static int PRCC_VERSION_MAJOR = 5;
	/**
	 * Together with the major number above, the version reads 5, 8, 0 for major, minor and phase.
	 */
	public static int PRCC_VERSION_MINOR = 8;
	public static int PRCC_VERSION_PHASE = 0;
	/**
	 * 0x40 is 64, a single bit (bit 6).
	 */
	public static int MIRRORHA_VERSION_COMMNO_MASK = 0x40;
	///////////////////////////////////////////////////////////////////////
	// OEM定制相关
	public static int OEM_DEF = RoseProduct.OEM_REP;
	/**
	 * Kept as an int, unlike the String revision fields at the top.
	 */
	public static int PRCC_BUILD_NUMBER = 6740;
	public static int SUPPORT_CFG_TO_RULE_AND_NT = 0;	
	/**
	 * The only boolean switch in the class; the rest use int 0/1.
	 */
	public static boolean PRCC_VERSION_WITH_BETA = false;
		
	// product
	public static String PRODUCT_FLAG = "Rep";
	public static String PRODUCT_NAME = "RoseReplicatorPlus";
	/**
	 * Empty; the Chinese-language name and about-text counterparts carry no text in this build.
	 */
	public static String PRODUCT_NAME_zh = "";
	public static String OEM_COMPANY_NAME = "Northwind Software Ltd.";
	public static String OEM_COMPANY_BRIEF_NAME = "Northwind";
	public static String OEM_MIRRORHA_ABOUT_NAME = "Northwind (C) RoseReplicatorPlus";
	public static String OEM_MIRRORHA_ABOUT_NAME_zh = "";
	public static String OEM_MIRRORHA_COPY_RIGHT = "Copyright (C) " + OEM_COMPANY_NAME;
	public static String OEM_MIRRORHA_COPY_RIGHT_zh = "Copyright (C) " + OEM_COMPANY_NAME;
	public static String OEM_MIRRORHA_TYPE = "";
	public static int OEM_MIRRORHA_TYPE_ONLY = 0; // UI	//用于隐藏软件类型描述：（1为隐藏）
	// 版权日期
	public static String PRCC_COMPILE_YEAR = "2025";
	/**
	 * Differs from PRODUCT_NAME above; the two are separate fields.
	 */
	public static String PRODUCT_REG_NAME = "MirrorHA";
	public static String MIRRORHA_SUPPORT_COMPANY = "";
	public static String MIRRORHA_SUPPORT_MAIL = "support@northwind.example";
	public static String MIRRORHA_WEBSITE = "www.northwind.example";
	public static String MIRRORHA_SUPPORT_TEL = "";
	/**
	 * Empty, as are the support company and phone fields above.
	 */
	public static String MIRRORHA_VERSION_ALIAS = "";
	public static int SUPPORT_TEMPLATE_CONF = 0; // 是否支持模板配置功能
	public static int SUPPORT_EXTEND_APP_JUST_MONITOR = 0; // 支持只监控不动作的附加程序
	/**
	 * Both monitor-only switches for additional programs are off.
	 */
	public static int SUPPORT_EXTEND_APP_JUST_MONITOR_NOSTART = 0; // 支持只监控不启动的附加程序
	public static String MIRRORHA_FUNC_FOR_COMPANY = "";
	// 应用程序启动失败时是否重启节点
	public static int SUPPORT_APP_ERROR_SWITCH_REBOOT = 0;
	/**
	 * These wizard variants stay off (0).
	 */
	public static int MIRRORHA_WIZARD_CRRC_UDP = 0;
	public static int MIRRORHA_WIZARD_CRRC = 0;
	public static int MIRRORHA_SUPPORT_JOB_ORDER = 1; // 分布式任务逻辑顺序支持
	/**
	 * Job ordering is supported (1 above) but this display switch is 0.
	 */
	public static int MIRRORHA_SHOW_JOB_ORDER = 0;
	public static int ONLY_SUPPORT_ONE_CLUSTER = 0; // 是否只支持管理一个集群
	public static int MIRRORHA_SUPPORT_ZTE_AGENT = 0;
	/**
	 * The feature is enabled yet HIDE_AUTO_SWITCH_BACK is also 1, so it is on while its control is
	 * hidden.
	 */
	public static int SUPPORT_AUTO_SWITCH_BACK = 1; // 支持自动切回
	public static int HIDE_AUTO_SWITCH_BACK = 1; // 隐藏自动切回
	public static int SUPPORT_DISTRIBUTED_OFFLINE_STOP = 1; // 支持分布式节点下线时停止
	public static int SUPPORT_DISTRIBUTED_DELAY_STANDBY_START = 0; // 分布式启动时是否等待备机上线
	/**
	 * The list holds one ID followed by a trailing semicolon, so splitting on ';' yields that ID
	 * and possibly an empty last piece, depending on the split method used.
	 */
	public static String NOT_SUPPORT_LOG_ID_LIST = "5164;"; // 不需要打印在详细日志中的log id，以分号分隔
	public static int SUPPORT_NGINX_AGENT = 0;
	public static int SUPPORT_DNS_REDIRECT = 0; // 支持DNS重定向
	public static int SUPPORT_OEM_GOSUNCN = 0;
	public static int SUPPORT_OEM_ZHONGNENG = 0;
	public static int SUPPORT_RES_DETAIL_STATE = 0; // 支持资源状态详情（错误/告警等）
	public static int SUPPORT_RES_OPERATION_ABORT = 1; //是否支持资源操作撤销（如开启、关闭等）
	/**
	 * A count, not a switch: 16 jobs.
	 */
	public static int MIRRORHA_SUPPORT_MAX_JOB_COUNT = 16; //最大任务数量
	public static int MIRRORHA_SUPPORT_SWITCH_ALL_JOB = 0; // 支持切换所有任务
	public static int MIRRORHA_SUPPORT_ONLINE_OFFLINE_ALL_JOB = 0; // 支持全部上线下线
	public static int MIRRORHA_SUPPORT_SHUTDOWN_CLUSTER = 0; // 支持关闭集群
	public static int SUPPORT_LOCAL_NOTIFY_ACTSTB = 0; // 支持本地向主备机发消息
	public static int SUPPORT_CEC_NET_AGENT = 0;
	public static int MIRRORHA_WIZARD_MYWIND = 0;
	public static int MIRRORHA_SUPPORT_DEEP_AGENT = 0; //支持DEEP Agent
	public static int MIRRORHA_SUPPORT_ACTSTB_RES = 0;
	public static int MIRRORHA_HIDE_ONLINE_HELP = 0;// 隐藏在线帮助
	/**
	 * License management is visible (1) while activation-code licensing below is off.
	 */
	public static int SUPPORT_LIC_MAG = 1; //是否支持授权管理（界面“授权KEY”等信息）
	public static int SUPPORT_LINUX_SHELL_USER = 0; //是否支持Linux下登录使用除root外的用户
	public static int DEF_USE_LOGIN_VERIFICATION_CODE = 0; //UI默认是否启用登录验证码
	public static int SUPPORT_SUPPORT_USER_MANAGER = 0; //（Common）用户管理功能 支持
	public static int SUPPORT_USER_AUTO_LOGOUT = 0; //（Common）是否使用用户自动注销
	/**
	 * A time value of 0, paired with SUPPORT_USER_AUTO_LOGOUT = 0 above, so auto logout is neither
	 * supported nor timed.
	 */
	public static int DEF_USER_AUTO_LOGOUT_TIME = 0; //（Common）用户长时间无任何输入后自动注销

	public static int HIDE_MODIFY_PASSWORD = 0; //隐藏修改密码功能

	public static int SUPPORT_LIC_ACTIVATION_CODE = 0; //是否支持激活码授权
	public static int SUPPORT_LOGIN_BY_OS_ACCOUNT = 1; // 是否支持 操作系统用户登录
	/**
	 * Both login routes, OS account and software account, are enabled at once.
	 */
	public static int SUPPORT_LOGIN_BY_SOFT_ACCOUNT = 1; // 是否支持 软件用户登录

	public static int REMOVE_HOST_ONLY_LOGGED_WITH_ADMIN = 0; // 只在使用admin身份登录时才能移除主机
	/**
	 * Default on and not hidden.
	 */
	public static int DEF_MOINITOR_DATACHANGE = 1;
	public static int HIDE_MOINITOR_DATACHANGE = 0;

	public static int SUPPORT_LANG_ZH_HK = 0; // 是否支持中文繁体（港台）

	public static int MIRRORHA_SYNC_NET_SHARE = 0; // 支持同步网络共享

	/**
	 * On (1), while delayed standby start above is 0.
	 */
	public static int SUPPORT_DISTRIBUTED_START = 1; // 分布式启动机制

	public static int MIRRORHA_SUPPORT_T_BLOCK_ACCESS = 1;
	/**
	 * Off, while T block access above is on.
	 */
	public static int SUPPORT_FUNCTION_LIC = 0; // 支持功能授权

	public static int HIDE_RES_DNS = 0; // 隐藏DNS资源
	public static int HIDE_CONCURRENT_VERIFY = 0;		//隐藏并行校验	
	/**
	 * Pairs with HIDE_CONCURRENT_VERIFY = 0 above: visible and on by default.
	 */
	public static int DEF_CONCURRENT_VERIFY_VALUE = 1; //默认开启并行校验

	public static int DEF_DELAY_OVERWRITING = 0; // 默认开启延迟覆盖
	public static int HIDE_DELAY_OVERWRITING = 0; // 隐藏延迟覆盖控制界面
	public static int SUPPORT_EDIT_PRODUCT_NAME = 0;  //是否支持编辑产品名称,即对应客户端左上角的标题part1
	public static int HIDE_STRATEGY_PAGE = 0;				//隐藏策略页面

	/**
	 * On, so the default reaction to a resource error is a switch.
	 */
	public static int DEF_RES_ERR_AUTO_SWITCH = 1;			// 默认资源发生错误时自动切换
/////////////////////////////////////////////////////////
	public static final int NO_TAKEOVER_WEHN_SHUTDOWN = 0;
	public static final int TAKEOVER_COMPLETELY_CONSISTENT = 1;
	public static final int TAKEOVER_LOGIC_CONSISTENT = 2;
	public static final int TAKEOVER_ALWAYS = 3;

	/**
	 * Default is 1, the completely-consistent condition.
	 */
	public static int DEF_TAKEOVER_WEHN_SHUTDOWN = TAKEOVER_COMPLETELY_CONSISTENT;	// 关机时的默认接管条件

	/**
	 * These values are 0, 1, 2 and 4, with 3 skipped, so the non-zero ones are distinct bits that
	 * can be OR-ed together. TAKEOVER_LOGIC_CONSISTENT_EX below is 1 | 4 = 5. Testing it with &
	 * LOGIC_CONSISTENT_START_CNN gives 0, because bit value 2 is not set.
	 */
	public static final int LOGIC_CONSISTENT_NO = 0;
	public static final int LOGIC_CONSISTENT_DIFF_DATA = 1;
	public static final int LOGIC_CONSISTENT_START_CNN = 2;
	public static final int LOGIC_CONSISTENT_START_CNN_DIFF_DATA = 4;
	// 定制逻辑一致性TAKEOVER条件（按位组合 LOGIC_CONSISTENT_*）
	public static int TAKEOVER_LOGIC_CONSISTENT_EX = LOGIC_CONSISTENT_DIFF_DATA | LOGIC_CONSISTENT_START_CNN_DIFF_DATA;
	/**
	 * Single-group mode is off, matching SUPPORT_MULTI_GROUP = 0 near the top.
	 */
	public static int SUPPORT_SINGLE_GROUP = 0; // 仅有一个组的情况
	public static int DEF_SYNC_TIME_WHEN_SWITCH = 0; //切换时是否默认同步对端时间
	public static int SUPPORT_SWITCH_SUBWAY_MAP = 0; //切换地图功能
	public static int SUPPORT_RULE_MAP_N2N = 0; // 规则映射N对N模块支持
	public static int SUPPORT_CUSTOMIZE_SWITCH_PROMPT_INFO = 0; // 支持切换时自定义操作提示信息
	public static int SUPPORT_UI_CONFIG_BINDING_MAN_REMOTE_SWICH_CHECK = 0; // 是否支持管理界面配置绑定的主备机远程切换检查
	/**
	 * These sign-on and login modes are final 0s, so they are fixed when the reading class is
	 * compiled.
	 */
	public final static int SUPPORT_SIGN_ON_FREE_MODE = 0;
	public final static int DEF_SIGN_ON_FREE_MODE = 0;
	public static final int SUPPORT_UI_LOGIN_SERVER_FREE_MODE = 0;
	public static final int WEB_DISPLAY_STYLE_UNDEFINED = 0;
	public static final int WEB_DISPLAY_STYLE_2023CAIBAO = 1;
	public static final int WEB_DISPLAY_STYLE_2020CAIBAO = 2;
	/**
	 * Default 0 is the undefined style, so neither numbered style is chosen.
	 */
	public static int DEF_WEB_DISPLAY_STYLE = WEB_DISPLAY_STYLE_UNDEFINED; //默认Web界面显示风格
	public static final int WEB_BG_ABORT_STYLE_2020CAIBAO = 0;
	public static final int WEB_BG_ABORT_STYLE_2023CAIBAO = 1;
	/**
	 * Written as the literal 0, which equals the first of the two WEB_BG_ABORT_STYLE constants.
	 * Renumbering those constants will not move this default with them.
	 */
	public static int DEF_WEB_BG_ABORT_STYLE = 0;

	public static int HIDE_IP_ABT_SRV = 1; //隐藏授权服务IP
	/**
	 * With 1 the install.sh route is used.
	 */
	public static int INSTALL_BLK_DRV_BY_INSTALL_SH = 1;//通过install.sh安装blockDriver 1=install.sh 0=安装包

	public static int SUPPORT_DONOT_STOP_STBRES_WHEN_BRING_IN_OR_OUT = 0;
	/**
	 * Both this default and its support switch above are 0.
	 */
	public static int DEF_DONOT_STOP_STBRES_WHEN_BRING_IN_OR_OUT = 0; // 默认不停止备机上的资源
	
	public static final int JOB_SELF_STARTING_MODE_LAST = 0;
	public static final int JOB_SELF_STARTING_MODE_START = 1;
	public static final int JOB_SELF_STARTING_MODE_STOP = 2;
	/**
	 * Default is 0, the LAST mode among the three values 0 to 2.
	 */
	public static int DEF_JOB_SELF_STARTING_MODE = JOB_SELF_STARTING_MODE_LAST;	//系统启动时，默认任务启动方式为last/start/stop
	
	public static int SUPPORT_EXTENAL_AUTH = 0; // 支持外部认证
	public static int SUPPORT_UI_TABLE_VIEW = 0; // 界面表格显示
	public static int SUPPORT_UPDATE_API_ETC_SERVER = 0; // 支持主机联网升级
	public static int VIEW_ERR_AFTER_FORCE_STARTED = 0; // 强制开启后重新检测状态，发现服务状态不正确时在界面上展示
	/**
	 * Container awareness is off, as are the other switches in this block.
	 */
	public static int SUPPORT_DOCKER_RES = 0; //支持docker容器感知

	public static int UI_MANAGER_MULTI_CLUSTER = 1; //UI 和 WebManager管理界面多集群
	/**
	 * Multi-cluster management is on (1) while SN hiding is off.
	 */
	public static int UI_HIDE_SN = 0; // 支持UI隐藏SN
	
	/**
	 * A 0 here, while the no-connection variant below is 60 (seconds per its note), so the two
	 * timeouts differ.
	 */
	public static int SINGLE_MACHINE_STARTUP_APP_TIMEOUT = 0; //单机启动时，如果对端已下线，则等待一段时间后启动应用

	public static int SINGLE_MACHINE_STARTUP_APP_TIMEOUT_NOCNN = 60;    //单机启动时，如果对端不支持一致性获取，则等待60s

	/**
	 * Enabled (1) alongside the hidden force-switch button and its default of 0 below.
	 */
	public static int START_CNN_WHEN_LOGIC_CONSISTENT_AFTER_SINGLE_MACHINE_STARTUP = 1;
	public static int HIDE_FORCE_SWITCH_WHEN_DATA_LOGIC = 1;//数据逻辑一致时隐藏强制切换按钮
	public static int DEF_FORCE_SWITCH_WHEN_DATA_LOGIC = 0;//数据逻辑一致时默认允许强制切换
	public static int SUPPORT_NUCTECH_SHENMU = 0;
	public static int UI_ABOUT_SHOW_PRODUCT_NAME = 0; // 在关于页面显示产品名
	public static int SUPPORT_USER_DEFINED_WEB_LOGIN_NAME = 0; // 允许用户自定义Web系统登录名
	/**
	 * Password complexity checking is off by default.
	 */
	public static int DEF_WEB_PASSWD_COMPLEXITY_CHECK = 0; // 启用Web密码复杂度检测
	
	public static int HIDE_LINUX_SERVICE_RES = 0; //隐藏系统服务
	public static int SUPPORT_JOB_UPDATE_BUT_OWNER_MONITOR = 0;
	/**
	 * File-based rule loading and the registry-path option are both off.
	 */
	public static int SUPPORT_LOAD_RULES_FROM_FILE = 0; // 是否支持从文件加载复制规则
	public static int SUPPORT_LOAD_RULES_FILE_FORM_REGKEY = 0; //是否支持设置 rules 文件的获取路径
	public static int SUPPORT_MODIFY_DATASET_WHEN_CNN_RUNNING = 0; // 支持任务运行时修改数据集
	public static int SUPPORT_WEB_AUDIT_CTL = 0; //审计模块支持管理

	/**
	 * Process resources run in the background by default.
	 */
	public static int DEF_PROC_RES_BACKGROUND_RUN = 1; // 进程资源默认后台运行

	public static int SUPPORT_DATABASE_REP_PG = 0; //支持PG 数据库备份
	/**
	 * Both database backup switches, PG and MySQL, are off.
	 */
	public static int SUPPORT_DATABASE_REP_MYSQL = 0; // 支持MYSQL 数据库备份

	/**
	 * Adding from a template is off, as is SUPPORT_TEMPLATE_CONF above.
	 */
	public static int SUPPORT_ADD_SOLUTION_FROM_TEMPLATE = 0; // 是否支持从模板添加任务


	public static int SUPPORT_SNAP_ON_OTHER_DISK = 1;
	public static int SUPPORT_SNAP_ON_OTHER_VOLME = 2;
	public static int SUPPORT_SNAP_ON_SAME_VOLME = 4;
	/**
	 * The three SUPPORT_SNAP_ON_* values are distinct bits 1, 2 and 4, so all three combined would
	 * be 7. Because they are non-final, this field copies the value 1 at class initialization and
	 * selects only the other-disk bit. Reassigning SUPPORT_SNAP_ON_OTHER_DISK later leaves this
	 * field at 1.
	 */
	public static int SUPPORT_SNAP_ON_CTL = RoseProduct.SUPPORT_SNAP_ON_OTHER_DISK; // 快照存放位置控制
	
	public static final int MIRRORHA_LINUX_HOSTALIAS_MANAGE_NONE = 0;
	public static final int MIRRORHA_LINUX_HOSTALIAS_MANAGE_ADVANCE = 1;
	public static final int MIRRORHA_LINUX_HOSTALIAS_MANAGE_ALL = 2;
	/**
	 * Written as the literal 0, which equals MIRRORHA_LINUX_HOSTALIAS_MANAGE_NONE among the values
	 * 0 to 2.
	 */
	public static int SUPPORT_LINUX_HOSTALIAS_MANAGE = 0;
	/**
	 * On, so the default after a switch is to start the job.
	 */
	public static int DEF_STARTCNN_AFTER_SWITCH = 1; //默认是否切换后启动任务
	
	public static int GUIDE_SHOW_HA_RESOURCE = 1; //向导中是否显示HA资源类型（如shareDisk\ipsan\文件系统\应用等）
	public static int BRINGIN_BRINGOUT2START_STOP = 0;
	/**
	 * Off (0), while GUIDE_SHOW_HA_RESOURCE above is 1 and the bring-in/out option is 0.
	 */
	public static int DISABLE_SWITCH_WHEN_NO_HA_RESOURCE = 0; // 无HA资源时（无切换方向），禁用切换按钮
}
