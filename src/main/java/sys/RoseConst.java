/*
 * Holds product-wide settings as static members: feature switches and OEM flags derived from
 * RoseProduct build values, default/min/max bounds for configuration fields, numeric object and
 * command IDs, status codes, and shared Swing colors and sizes. Fields are computed once at class
 * initialization in textual order, so an initializer sees correct values only for fields declared
 * above it; the private fetch_ helpers rely on this. Non-final fields can be reassigned later, but
 * values derived from them at load keep their original result, while the methods read current
 * values on each call. The remaining methods pick service timeouts by name prefix and parse a
 * log-ID list.
 */
package sys;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Every member is static and the class declares no constructor, so it acts as a namespace; Java
 * still supplies an implicit public no-argument constructor.
 */
public class RoseConst
{
	/**
	 * A static final boolean with a constant initializer is a compile-time constant: other classes
	 * compile its value in, and code guarded by if (SUPPORT_DEBUG) can be left out of the
	 * bytecode. Changing it, or any other literal-valued static final here, needs the classes that
	 * use it recompiled.
	 */
	public static final boolean SUPPORT_DEBUG = false;
	/**
	 * Shared top-level window reference; it stays null until setRootFrame or a direct assignment
	 * stores one, so any caller that reads it before that point gets null.
	 */
	public static JFrame rootFrame = null;
	public static final String PRODUCT_MIN_VERSION = "MinVersion";
	/**
	 * Non-final, so any class may change this limit at run time; nothing computed at load in this
	 * class depends on it.
	 */
	public static int U8_STR_LENGTH_MAX = 254;

	/**
	 * Both this field and MIRRORHA_VERSION_COMMUNICATION_NO below are non-final, and the combined
	 * number is computed once at load, so reassigning the structure version afterward does not
	 * update it. The version must stay within 0 to 0xFFFF, since anything larger spills into the
	 * bits holding the shifted mask; for example, a mask of 2 gives (2 << 16) | 35 = 0x20023 =
	 * 131107.
	 */
	public static int MIRRORHA_COMM_STRUCT_VER = 35;
	//高位代表内核版本，低16位代表结构头版本
	public static int MIRRORHA_VERSION_COMMUNICATION_NO = ((RoseProduct.MIRRORHA_VERSION_COMMNO_MASK<<16)|MIRRORHA_COMM_STRUCT_VER);
	/**
	 * Each OEM flag compares the single value RoseProduct.OEM_DEF with one number, so normally at
	 * most one is true; the exception is OEM_DEF 31, which sets both the flag that accepts 18 or
	 * 31 and the flag that accepts only 31. These are plain non-final fields evaluated at load,
	 * and the switches further down that copy them keep the load-time value even if a flag is
	 * reassigned later.
	 */
	public static boolean isOemAnchor  = (RoseProduct.OEM_DEF==27);
    public static boolean isOemDRAnchor  = (RoseProduct.OEM_DEF==42);

	public static boolean isOemTDWY	= (RoseProduct.OEM_DEF==8);
	public static boolean isOemTeleSky	= (RoseProduct.OEM_DEF==14);
	public static boolean isOemTxt = (RoseProduct.OEM_DEF==12);
	public static boolean isOemRtx = (RoseProduct.OEM_DEF==4);
    public static boolean isOemK3 = (RoseProduct.OEM_DEF==5);
    public static boolean isOEMHytera = (RoseProduct.OEM_DEF==9);
    public static boolean isOEMGNRX = (RoseProduct.OEM_DEF==46);
    public static boolean isOEMHikAbroad = (RoseProduct.OEM_DEF==44);
	public static boolean isOemHIK = (RoseProduct.OEM_DEF==18) || (RoseProduct.OEM_DEF==31);
	public static boolean isOemRepHIK = RoseProduct.OEM_DEF == 41;
	public static boolean isOemHIK_MINI = (RoseProduct.OEM_DEF==19);
	public static boolean isOemGospell = (RoseProduct.OEM_DEF==34);
	public static boolean isCAIBAO		= (RoseProduct.OEM_DEF==20);
	public static boolean isOemKorea	= (RoseProduct.OEM_DEF==21);
	public static boolean isOemGoldWind	= (RoseProduct.OEM_DEF==22);
	public static boolean isOemZhongKong	= (RoseProduct.OEM_DEF==26);
	public static boolean isOemNone	= (RoseProduct.OEM_DEF==16);
	public static boolean isOemNic	= (RoseProduct.OEM_DEF==11);
	public static boolean isOemJinShiBot = (66==RoseProduct.OEM_DEF);
	/**
	 * Initialized to true, so isReplicator on the next line is true at load regardless of
	 * SUPPORT_PLUS_VIEW; the plus-view check only takes effect if this initializer becomes false.
	 * Reassigning this field later does not change isReplicator or the selection-background switch
	 * that also read it at load.
	 */
	public static boolean isCenterViewRep = true;
	public static boolean isReplicator = isCenterViewRep || RoseProduct.SUPPORT_PLUS_VIEW == 1;
	public static boolean isOemRunChen	= (RoseProduct.OEM_DEF==23);
	public static boolean isOemKunLong	= (24 == RoseProduct.OEM_DEF);
	public static boolean isOemGuoTai	= (RoseProduct.OEM_DEF==25);
	public static boolean isOemThunder  = (RoseProduct.OEM_DEF == 28);
	public static boolean isOemYG = (RoseProduct.OEM_DEF == 30);
	public static boolean isOemNuctech = (RoseProduct.OEM_DEF == 32);
	public static boolean isOemZebone = (RoseProduct.OEM_DEF == 45);

	public static boolean isOemHIK_Kylin = (RoseProduct.OEM_DEF==31);
	/**
	 * The OEM_DEF 33 flag is read by isSupportSysersMonitor and isSupportStatusLog, which turn
	 * those features off for that value even when their product switches are 1. The ?true:false
	 * adds nothing beyond the comparison itself.
	 */
	public static boolean IS_OEM_DAHUA = (33==RoseProduct.OEM_DEF)?true:false;
	public static boolean IS_OEM_DAHUA_ICC = (59==RoseProduct.OEM_DEF)?true:false;
	public static boolean isOemWHRT = (36==RoseProduct.OEM_DEF);
    public static boolean isOemSunYard = (39==RoseProduct.OEM_DEF);
	public static boolean isOemWanXu = (RoseProduct.OEM_DEF == 40);
	public static boolean isOemSimba = (RoseProduct.OEM_DEF == 43);
	public static boolean isOemCenSpeed = (RoseProduct.OEM_DEF == 48);
	public static boolean isOemRep = RoseProduct.OEM_DEF == 7;
	public static boolean isOemYTO = RoseProduct.OEM_DEF==54;
    public static boolean isOemYouIBot = RoseProduct.OEM_DEF==57;
	public static boolean isOemRoseDNS	= (RoseProduct.OEM_DEF==60);
	public static boolean isOemTelezone	= (RoseProduct.OEM_DEF==61);
	public static boolean isOemCZTD	= (RoseProduct.OEM_DEF==62);
	public static boolean isOemHenDian	= (RoseProduct.OEM_DEF==63);
	public static boolean isOemGeek	= (RoseProduct.OEM_DEF==65);
	public static boolean isOemCSG 	= (RoseProduct.OEM_DEF==64);
	
	/**
	 * Hard-coded off; no other field in this class is derived from it.
	 */
	public static boolean isSupportDaHua2201 = false;

    public static boolean isSupportVirtualMacAddress = RoseProduct.SUPPORT_VIRTUAL_MAC != 0;  //支持虚拟mac地址
    /**
     * Standby-ownership support needs both the OEM_DEF 32 flag, declared above and so already set
     * here, and a global module switch of exactly 0; any nonzero SUPPORT_GLOBAL_MODULE, which also
     * turns on isSupportGlobalModule further down, disables it.
     */
    public static boolean isSupportOwnerStandby = isOemNuctech && (RoseProduct.SUPPORT_GLOBAL_MODULE == 0);  //支持控主控备功能

	/**
	 * Fixed false, unlike PRODUCT_VM_NEW_PIC and IS_VM_PRODUCT, which test PRODUCT_FLAG for the
	 * same text and so always agree with each other.
	 */
	public static final boolean PRODUCT_VM = false; // VM显示
	
	/**
	 * PRODUCT_FLAG is compared by calling equals on it, so it must be non-null when this class
	 * loads, otherwise initialization fails with an ExceptionInInitializerError. The comparison is
	 * case-sensitive.
	 */
	public static final boolean PRODUCT_VM_NEW_PIC = RoseProduct.PRODUCT_FLAG.equals("VM");
	
	public static final boolean IS_VM_PRODUCT = RoseProduct.PRODUCT_FLAG.equals("VM");
	
	/**
	 * Final copy of the OEM_DEF 21 flag taken at load; the monitor-timer switch below,
	 * isSupportCrossServerRestore, the app check interval default, the default cluster-list scale
	 * and the optimized view height also depend on that flag.
	 */
	public static final boolean SUPPORT_NEW_CLUSTER_BREVIARY = isOemKorea;   //支持新的集群简要
    
    public static final boolean SUPPORT_SHOW_ENABLE_MONITOR_TIMER = isOemKorea;   //韩国项目 是否支持显示设置定时启动监控时间功能
    //是否支持显示集群简要
	public static final boolean SUPPORT_CLUSTER_BREVIARY = RoseProduct.SUPPORT_CLUSTER_BREVIARY==1;
	public static final boolean SUPPORT_SHOW_CLUSTER_NAME = RoseProduct.SUPPORT_SHOW_CLUSTER_NAME==1;
	public static final boolean SUPPORT_GROUPING_HOST = RoseProduct.SUPPORT_GROUPING_HOST==1;
	
   //是否支持查看服务日志功能
    public static final boolean isSupportViewServerLog = RoseProduct.SUPPORT_VIEW_SERVER_LOG!=0;
    //是否支持多语言
	public static final boolean isSupportMultiLanguage = RoseProduct.SUPPORT_MUTI_LANGUAGE!=0;
	
	/**
	 * Also read by isSupportSpanish below, so changing this switch changes which languages are
	 * offered as well as job scheduling.
	 */
	public static final boolean SUPPORT_JOB_SCHEDULE = (RoseProduct.SUPPORT_JOB_SCHEDULE ==1);

	//是否只支持英文
	public static final boolean isOnlySupportEnglish = RoseProduct.ONLY_ENGLISH_LANGUAGE != 0;
	/**
	 * Chinese is the plain negation of the English-only switch, while Spanish additionally
	 * requires SUPPORT_JOB_SCHEDULE; with ONLY_ENGLISH_LANGUAGE nonzero both are false.
	 */
	public static boolean isSupportChinese = !isOnlySupportEnglish;
	public static boolean isSupportSpanish = !isOnlySupportEnglish && SUPPORT_JOB_SCHEDULE;  //double role of this option
	//是否支持向导远程获取模式
	public static final boolean isSupportWizardRemoteMode = 0 != RoseProduct.SUPPORT_WIZARD_REMOTE_MODE;
	//是否支持非HOST主机名、IP来管理其它HOST
	public static final boolean isSupportThirdPartIP = RoseProduct.SUPPORT_THIRD_PART_IP != 0;
	//是否支持通过替换IP重建集群
	public static boolean isSupportReplaceIP = RoseProduct.SUPPORT_REPLACE_IP != 0;

	public static final boolean isSupportIPV6 = RoseProduct.SUPPORT_IPV6 != 0 ;//是否支持IPv6
	/**
	 * Both underlying switches must be exactly 1; a value of 2 in either counts as unsupported.
	 */
	public static final boolean isSupportAliasFileShared = RoseProduct.SUPPORT_ALIAS == 1 && RoseProduct.SUPPORT_FILESHARE == 1;
	/**
	 * True only when both hide switches are nonzero; it tests != 0, whereas isHideShareDisk and
	 * isHideArbitralDisk below test == 1, so a value such as 2 counts here without setting those
	 * two fields.
	 */
	public static final boolean isNotSupportSafePage = (RoseProduct.HIDE_SHARED_DISK != 0) && (RoseProduct.HIDE_ARBITRAL_DISK != 0);

	public static final boolean isSupportShareDisk = (RoseProduct.SUPPORT_SHARED_DISK!=0);

	public static final boolean isSupportArbitralDisk = (RoseProduct.SUPPORT_ARBITRAL_DISK==1);

	public static final boolean isHideShareDisk = (RoseProduct.HIDE_SHARED_DISK==1);
	public static final boolean isHideArbitralDisk = (RoseProduct.HIDE_ARBITRAL_DISK==1);

	public static final boolean isSupportAppendAPP = (RoseProduct.SUPPORT_APPEND_APP==1);

	public static final boolean isSupportSysersMonitor = (RoseProduct.SUPPORT_SYSRES_MONITOR==1) && !IS_OEM_DAHUA;
	public static final boolean isSupportRS232 = (RoseProduct.SUPPORT_RS232==1);
	public static final boolean isUse3X3HBT	= (RoseProduct.USE_3X3_HBT==1);	
	/**
	 * True unless HIDE_SNAPSHOT_VIEW is exactly 1; isSupportSnapshot(int) near the end combines
	 * this field with the Linux snapshot switch per OS type.
	 */
	public static final boolean isSupportSnapshot = (RoseProduct.HIDE_SNAPSHOT_VIEW!=1);
	public static final boolean isSupportSyncRep = (RoseProduct.SUPPORT_SYNC_REP==1);//同步复制
	public static final boolean isSupportSnapshotAdvance = (RoseProduct.SUPPORT_SNAPSHOT_ADVANCE==1);//高级快照策略
	public static final boolean isNeedActiveIP = RoseProduct.FORCE_CONFIG_ACTIVE_IP == 1 ;
	public static final boolean isSupportMuitlCluster = RoseProduct.REMOTE_CLUSTER_MODULE == 1;	//跨集群支持
	public static final boolean isSupportJobBind = RoseProduct.SUPPORT_JOB_BIND_BETWEEN_CLUSTER ==1;	//是否支持跨集群job绑定
	/**
	 * Non-final and initialized true, so source-IP selection stays on unless other code sets it to
	 * false at run time.
	 */
	public static boolean isSupportSourceIp = true; //连接源IP选择开关
	public static final boolean isSupportExtendParam = RoseProduct.SUPPORT_REMOTE_REPLICATION_DATA == 1;	// 是否支持主机扩展参数
	public static final boolean isSupportSampleConfig = RoseProduct.SUPPORT_TEMPLATE_CONF == 1;	// 是否支持生产样板配置
	public static final boolean isSupportIntelligentTech = RoseProduct.SUPPORT_INTELLIGENT_TECH == 1;
	// 是否支持差异校验
	public static boolean isSupportDifVerify = RoseProduct.SUPPORT_DIFF_SYNC == 1 && RoseProduct.HIDE_DIFF_SYNC == 0;		
    /**
     * Reads DEF_ENABLE_DIFF_SYNC, the same switch as defaultValueOfDiffVerify further down, but is
     * non-final, so it can be changed on its own; it does not check whether difference
     * verification is supported.
     */
    public static boolean isEnableDifVerify = RoseProduct.DEF_ENABLE_DIFF_SYNC == 1;  
	public static final boolean isSupportSyncDelOrpan = RoseProduct.SUPPORT_SYNC_DEL_ORPHAN == 1 ? true : false;   //是否支持已删除文件同步
	public static final boolean defaultEnableSyncDelOrpan = RoseProduct.DEF_ENABLE_SYNC_DEL_ORPHAN == 1;  // 开了界面支持的情况下是否默认开启
	public static final boolean isSupportStandbyReplace = (RoseProduct.SUPPORT_STANDBY_REPLACE == 1);    //是否支持灾备机替换
	public static final boolean isSupportMultiConnect = (RoseProduct.SUPPORT_MULTI_CONNECT == 1);
	public static final boolean isSupportProcRes = (RoseProduct.SUPPORT_PROC_RES == 1);   //是否支持进程资源	
	public static final boolean isSupportStatusLog = (RoseProduct.SUPPORT_STATUS_LOG == 1) && !IS_OEM_DAHUA; // 是否支持状态日志 
	/**
	 * Final and taken from the switch at load; the isSupportCenterLicense() method near the end
	 * also returns true when isAdvance is set at the time of the call.
	 */
	public static final boolean isSupportCenterLicense = RoseProduct.SUPPORT_CENTER_LICENSE == 1; // 是否支持集中证管理
	public static final boolean isSupportJobMutex = (RoseProduct.SUPPORT_JOB_MUTEX_PAIR == 1);	// 是否支持Job互斥
	public static final boolean isSupportJobUpgrade = (1 == RoseProduct.SUPPORT_JOB_UPGRADE); //是否支持作业升级
	/**
	 * Enabled for two OEM values only, OEM_DEF 28 or 21, independent of any RoseProduct switch.
	 */
	public static final boolean isSupportCrossServerRestore = (isOemThunder || isOemKorea); // 是否需要支持跨服务器恢复功能
	public static final boolean isSupportExtendAppJustMonitor = (1 == RoseProduct.SUPPORT_EXTEND_APP_JUST_MONITOR);//是否支持“仅监控应用，切换不重启应用”功能
	public static final boolean isSupportNAT = (1 == RoseProduct.SUPPORT_NAT);   //是否支持透明地址映射
	/**
	 * True only when center licensing is on, the local license is hidden and USB key licensing is
	 * off, all three at once; onlyShowCenterLic() returns this load-time value.
	 */
	public static final boolean ONLY_SUPPORT_CENTER_LIC = (RoseProduct.SUPPORT_CENTER_LICENSE == 1) && (RoseProduct.HIDE_LOCAL_LICENSE == 1) && RoseProduct.SUPPORT_USBKEY_LIC==0; //是否只支持集中证
	/**
	 * Read by the fetch_ helpers below to lower default and minimum miss counts and check
	 * intervals. The helpers run during class initialization, after this line, so they see the
	 * product value; reassigning this non-final field later leaves the computed PRIVATE_NET_ and
	 * DATA_ limits unchanged.
	 */
	public static boolean isSupportDecSwitchTime = RoseProduct.SUPPORT_DEC_SWITCH_TIME == 1;
	/**
	 * When true, each private-network maximum becomes 30 × 10 = 300 instead of 30; the DATA_
	 * maxima ignore it and use isSupportDataLink100MS.
	 */
	public static boolean isSupportHbtLink100MS = RoseProduct.SUPPORT_HBT_100MS == 1;	
	/**
	 * Initialized false and read at load by the DATA_ max helpers, so DATA_LOCAL_MAX_MISS_MAX and
	 * DATA_REMOTE_MAX_MISS_MAX evaluate to 60 and the two DATA_ check-interval maxima to 30.
	 */
	public static boolean isSupportDataLink100MS = false;
	public static boolean isSupportNmiWatchdog = RoseProduct.SUPPORT_NMI_WATCHDOG== 1;
	public static boolean isSupportZTEAgent = RoseProduct.MIRRORHA_SUPPORT_ZTE_AGENT == 1;  //采用深度agent守护
	public static final boolean isSupportClassifiedProtectionDemo = false;// 等级保护演示页面
			
	/**
	 * Type_TXT and Nt_Rtx hold the same text; getNTServiceDefaultStopTimeOut matches service names
	 * that start with Nt_Rtx, case-sensitively.
	 */
	public static final String Type_TXT = "RTX";
	public static final String Nt_Rtx = "RTX";
	public static final String Nt_Rtx_config = "Config";
	
	//专网信息
	public static final int PRIVATE_NET_NAME_MAX_LEN = 32 ;    // 最大名称长度
	public static final int PRIVATE_NET_MAX_COUNT = 3 ;
	
	/**
	 * Default local miss count: a positive SUPPORT_HBT_MAXMISS_DEF is returned as is, without
	 * being compared to the min and max computed below; otherwise 2 with decreased switch time and
	 * 3 without. For example, a product value of 0 with isSupportDecSwitchTime false yields 3,
	 * while a product value of 4 yields 4 either way.
	 */
	private static final int fetch_PRIVATE_NET_LOCAL_MAX_MISS_DEF(){
		if(RoseProduct.SUPPORT_HBT_MAXMISS_DEF>0) return RoseProduct.SUPPORT_HBT_MAXMISS_DEF;
		if(isSupportDecSwitchTime)
			return  2 ;
		else 
			return  3 ;
	} 
	/**
	 * Scales the upper bound by ten when the heartbeat link runs at 100 ms, giving 300 rather than
	 * 30.
	 */
	private static final int fetch_PRIVATE_NET_LOCAL_MAX_MISS_MAX(){
		return  30*(isSupportHbtLink100MS?10:1) ;
	}
	/**
	 * The lower bound is 1 with decreased switch time and 2 otherwise, one below the built-in
	 * defaults of 2 and 3, so those defaults fall inside the range.
	 */
	private static final int fetch_PRIVATE_NET_LOCAL_MAX_MISS_MIN(){
		if(isSupportDecSwitchTime)
			return  1 ;
		else 
			return  2 ;
	}	
	
	/**
	 * Filled by method calls, so these are not compile-time constants: other classes read them at
	 * run time, and each holds the value computed once when RoseConst initializes.
	 */
	public static final int PRIVATE_NET_LOCAL_MAX_MISS_DEF = fetch_PRIVATE_NET_LOCAL_MAX_MISS_DEF();    // 默认本机Sequence确认次数
    public static final int PRIVATE_NET_LOCAL_MAX_MISS_MAX = fetch_PRIVATE_NET_LOCAL_MAX_MISS_MAX();    // 最大本机Sequence确认次数
    public static final int PRIVATE_NET_LOCAL_MAX_MISS_MIN = fetch_PRIVATE_NET_LOCAL_MAX_MISS_MIN();    // 最小本机Sequence确认次数
    
    /**
     * The decreased-switch-time check comes first, so it wins even when OEM_DEF is 9; only then
     * does OEM_DEF 9 get 3, and every other case 5. Unlike the local default, there is no
     * RoseProduct override.
     */
    private static final int fetch_PRIVATE_NET_REMOTE_MAX_MISS_DEF(){
    	if(isSupportDecSwitchTime)
    		return  2 ;
    	else if( isOEMHytera ){
			return 3;
		}
    	return  5 ;
    }
    private static final int	fetch_PRIVATE_NET_REMOTE_MAX_MISS_MAX(){
    	return  30*(isSupportHbtLink100MS?10:1) ;
    }
    /**
     * Fixed at 2, so with decreased switch time the remote default equals the minimum.
     */
    private static final int	fetch_PRIVATE_NET_REMOTE_MAX_MISS_MIN(){
    	return  2 ;	
    }    
    
    public static final int PRIVATE_NET_REMOTE_MAX_MISS_DEF = fetch_PRIVATE_NET_REMOTE_MAX_MISS_DEF();    // 默认灾备机Sequence
    public static final int PRIVATE_NET_REMOTE_MAX_MISS_MAX = fetch_PRIVATE_NET_REMOTE_MAX_MISS_MAX();    // 最大灾备机Sequence
    public static final int PRIVATE_NET_REMOTE_MAX_MISS_MIN = fetch_PRIVATE_NET_REMOTE_MAX_MISS_MIN();    // 最小灾备机Sequence    
    
    /**
     * Same pattern as the local miss default: a positive SUPPORT_HBT_INTERVAL_DEF is returned
     * without a range check, otherwise 3 with decreased switch time and 5 without.
     */
    private static final int fetch_PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF(){
    	if( RoseProduct.SUPPORT_HBT_INTERVAL_DEF>0 ) return RoseProduct.SUPPORT_HBT_INTERVAL_DEF;
    	if( isSupportDecSwitchTime )
    		return  3 ;
    	else  
    		return  5 ;
    }
    private static final int   fetch_PRIVATE_NET_LOCAL_CHECK_INTERVAL_MAX(){
    	return  30*(isSupportHbtLink100MS?10:1) ;
    }
    /**
     * Minimum 1 or 2 by the same switch, keeping the built-in defaults of 3 and 5 above it.
     */
    private static final int   fetch_PRIVATE_NET_LOCAL_CHECK_INTERVAL_MIN(){
    	if(isSupportDecSwitchTime)
    		return  1 ;
    	else
    		return  2 ;    	
    }	
    
    public static final int PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF = fetch_PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF();    // 默认本机检测专网间隔
    public static final int PRIVATE_NET_LOCAL_CHECK_INTERVAL_MAX = fetch_PRIVATE_NET_LOCAL_CHECK_INTERVAL_MAX();    // 最大本机检测专网间隔
    public static final int PRIVATE_NET_LOCAL_CHECK_INTERVAL_MIN = fetch_PRIVATE_NET_LOCAL_CHECK_INTERVAL_MIN();    // 最小本机检测专网间隔
    
    /**
     * No product override here; the remote interval default is 2 with decreased switch time and 5
     * otherwise, against a fixed minimum of 2.
     */
    private static final int fetch_PRIVATE_NET_REMOTE_CHECK_INTERVAL_DEF(){
    	if( isSupportDecSwitchTime )
    		return  2 ;    		
    	else 
    		return  5 ;    			
    }
    private static final int fetch_PRIVATE_NET_REMOTE_CHECK_INTERVAL_MAX(){
    	return  30*(isSupportHbtLink100MS?10:1) ;    			
    }
    private static final int fetch_PRIVATE_NET_REMOTE_CHECK_INTERVAL_MIN(){
    	return 2;
    }            
    
    public static final int PRIVATE_NET_REMOTE_CHECK_INTERVAL_DEF = fetch_PRIVATE_NET_REMOTE_CHECK_INTERVAL_DEF();    // 默认灾备机检测专网间隔	
    public static final int PRIVATE_NET_REMOTE_CHECK_INTERVAL_MAX = fetch_PRIVATE_NET_REMOTE_CHECK_INTERVAL_MAX();    // 最大灾备机检测专网间隔
    public static final int PRIVATE_NET_REMOTE_CHECK_INTERVAL_MIN = fetch_PRIVATE_NET_REMOTE_CHECK_INTERVAL_MIN();    // 最小灾备机检测专网间隔
    
    /**
     * Data-link counterpart of the local miss default: a positive SUPPORT_DATA_LINK_MAXMISS_DEF is
     * returned without comparing it to the fixed minimum of 2 or the maximum; otherwise 2 or 3.
     */
    private static final int fetch_DATA_LOCAL_MAX_MISS_DEF(){
    	int missdef = RoseProduct.SUPPORT_DATA_LINK_MAXMISS_DEF;
    	if( missdef>0 ) return missdef;
    	return isSupportDecSwitchTime ? 2 : 3;
    }
    /**
     * Data miss maxima start from 60 rather than the 30 used for intervals and private networks,
     * and scale by isSupportDataLink100MS, which is false at load.
     */
    private static final int	fetch_DATA_LOCAL_MAX_MISS_MAX(){
    	return  60*(isSupportDataLink100MS?10:1) ;
    }
    private static final int	fetch_DATA_LOCAL_MAX_MISS_MIN(){
    	return  2 ;
    }
    
    public static final int DATA_LOCAL_MAX_MISS_DEF = fetch_DATA_LOCAL_MAX_MISS_DEF();    // 默认本机Sequence最大确认次数
    public static final int DATA_LOCAL_MAX_MISS_MAX = fetch_DATA_LOCAL_MAX_MISS_MAX();    // 最大本机Sequence最大确认次数
    public static final int DATA_LOCAL_MAX_MISS_MIN = fetch_DATA_LOCAL_MAX_MISS_MIN();    // 最小本机Sequence最大确认次数
    
    /**
     * Same choice as the private-network remote default: decreased switch time gives 2, then
     * OEM_DEF 9 gives 3, otherwise 5, with no product override.
     */
    private static final int fetch_DATA_REMOTE_MAX_MISS_DEF(){
    	if(isSupportDecSwitchTime)
    		return  2 ;
    	else if( isOEMHytera ){
			return 3;
		}
		return  5 ;
    }
    private static final int	fetch_DATA_REMOTE_MAX_MISS_MAX(){
    	return  60*(isSupportDataLink100MS?10:1) ;
    }
    private static final int	fetch_DATA_REMOTE_MAX_MISS_MIN(){
    	return  2 ;  	
    }    
    
    public static final int DATA_REMOTE_MAX_MISS_DEF = fetch_DATA_REMOTE_MAX_MISS_DEF();    // 默认灾备机Sequence最大确认次数
    public static final int DATA_REMOTE_MAX_MISS_MAX = fetch_DATA_REMOTE_MAX_MISS_MAX();    // 最大灾备机Sequence最大确认次数
    public static final int DATA_REMOTE_MAX_MISS_MIN = fetch_DATA_REMOTE_MAX_MISS_MIN();    // 最小灾备机Sequence最大确认次数
    
    /**
     * A positive SUPPORT_DATA_LINK_INTERVAL_DEF wins; otherwise 2 with decreased switch time and 3
     * without. The minimum is fixed at 2, so the decreased default sits exactly on it.
     */
    private static final int fetch_DATA_LOCAL_CHECK_INTERVAL_DEF(){
    	int intervalDef = RoseProduct.SUPPORT_DATA_LINK_INTERVAL_DEF;
    	if( intervalDef>0 ) return intervalDef;
    	if( isSupportDecSwitchTime )
    		return  2 ;
    	else 
    		return  3 ;
    }
    private static final int fetch_DATA_LOCAL_CHECK_INTERVAL_MAX(){
    	return  30*(isSupportDataLink100MS?10:1) ;
    }
    private static final int fetch_DATA_LOCAL_CHECK_INTERVAL_MIN(){
    	return  2 ;
    }
    
    public static final int DATA_LOCAL_CHECK_INTERVAL_DEF = fetch_DATA_LOCAL_CHECK_INTERVAL_DEF();    // 默认本机检测Sequence间隔
    public static final int DATA_LOCAL_CHECK_INTERVAL_MAX = fetch_DATA_LOCAL_CHECK_INTERVAL_MAX();    // 最大本机检测Sequence间隔
    public static final int DATA_LOCAL_CHECK_INTERVAL_MIN = fetch_DATA_LOCAL_CHECK_INTERVAL_MIN();    // 最小本机检测Sequence间隔	
    
    /**
     * Remote data interval default is 2 or 5, against a fixed minimum of 2 and a maximum of 30
     * while isSupportDataLink100MS is false.
     */
    private static final int fetch_DATA_REMOTE_CHECK_INTERVAL_DEF(){
    	if( isSupportDecSwitchTime )
    		return  2 ;    		
    	else 
    		return  5 ;
    }
    private static final int fetch_DATA_REMOTE_CHECK_INTERVAL_MAX(){
    	return  30*(isSupportDataLink100MS?10:1) ;
    }
    private static final int fetch_DATA_REMOTE_CHECK_INTERVAL_MIN(){
    	return  2 ;
    }        
    
    public static final int DATA_REMOTE_CHECK_INTERVAL_DEF = fetch_DATA_REMOTE_CHECK_INTERVAL_DEF();    // 默认灾备机检测Sequence间隔
    public static final int DATA_REMOTE_CHECK_INTERVAL_MAX = fetch_DATA_REMOTE_CHECK_INTERVAL_MAX();    // 最大灾备机检测Sequence间隔
    public static final int DATA_REMOTE_CHECK_INTERVAL_MIN = fetch_DATA_REMOTE_CHECK_INTERVAL_MIN();    // 最小灾备机检测Sequence间隔	

    /**
     * The default priority equals the maximum, 99, within the range 0 to 99.
     */
    public static final int PRIVATE_NET_PRIORITY_DEF = 99;    // 默认专网优先级
    public static final int PRIVATE_NET_PRIORITY_MAX = 99;    // 最大专网优先级
    public static final int PRIVATE_NET_PRIORITY_MIN = 0;    // 最小专网优先级

    /**
     * Private-network ports default to 3000 inside 1025 to 65535; VALID_PORT_MIN and
     * VALID_PORT_MAX give the wider 1 to 65535 range for other port fields.
     */
    public static final int PRIVATE_NET_PORT_DEF = 3000; //专网默认端口号
    public static final int PRIVATE_NET_PORT_MAX = 65535;    // 默认专网端口号最大值
    public static final int PRIVATE_NET_PORT_MIN = 1025;    // 默认专网端口号最小值
    public static final int VALID_PORT_MIN = 1;  // 端口号最小值
    public static final int VALID_PORT_MAX = 65535;	// 端口号最大值
    
	// 应用服务信息
    public static final int APP_SERVICE_MAX_COUNT = (RoseProduct.MIRRORHA_SUPPORT_MAX_JOB_COUNT!=0)?RoseProduct.MIRRORHA_SUPPORT_MAX_JOB_COUNT:16 ; //默认最大16个
    /**
     * APP_SERVICE_MAX_COUNT just above uses MIRRORHA_SUPPORT_MAX_JOB_COUNT whenever it is nonzero
     * and 16 when it is 0. This name length, GLOBAL_NAME_MAX_LEN and GROUP_NAME_MAX_LEN all allow
     * 31 characters.
     */
    public static final int APP_SERVICE_NAME_MAX_LEN = 31;   // 应用服务名称最大长度
	/**
	 * Group numbers run from 0 to 255, with 0 as the default.
	 */
	public static final int APP_SERVICE_GROUP_ID_DEF = 0;	// 应用服务所属组号，缺省为0
	public static final int APP_SERVICE_GROUP_ID_MAX = 255;
	public static final int APP_SERVICE_GROUP_ID_MIN = 0;
    /**
     * Agent timeout bounds in seconds: default 20 within 0 to 1000.
     */
    public static final int APP_SERVICE_AGENT_TIME_OUT_DEF = 20;    // 应用Agent超时检测缺省时间，单位：秒
    public static final int APP_SERVICE_AGENT_TIME_OUT_MAX = 1000;    // 应用Agent超时检测最大时间，单位：秒
    public static final int APP_SERVICE_AGENT_TIME_OUT_MIN = 0;    // 应用Agent超时检测最小时间，单位：秒

    /**
     * Start timeout default is 320 seconds for OEM_DEF 8 and 150 otherwise, both within the 10 to
     * 3650 range.
     */
    public static final int APP_SERVICE_START_TIME_OUT_DEF = (isOemTDWY ? 320 : 150);    // 应用启动超时缺省时间，单位：秒
    public static final int APP_SERVICE_START_TIME_OUT_MAX = 3650;    // 应用启动超时，最大时间，单位：秒
    public static final int APP_SERVICE_START_TIME_OUT_MIN = 10;        // 应用启动超时，最小时间，单位：秒
    /**
     * Stop timeout default is 320 or 80 by the same flag; its bounds, 10 to 3600, are declared a
     * few lines further down.
     */
    public static final int APP_SERVICE_STOP_TIME_OUT_DEF = (isOemTDWY ? 320 : 80);      // 应用停止超时，缺省时间，单位：秒
	
	public static final int GLOBAL_NAME_MAX_LEN = 31;  //全局组名最大长度
	public static final int GROUP_NAME_MAX_LEN = 31;
    
    public static final int APP_SERVICE_STOP_TIME_OUT_MAX = 3600;        // 应用停止超时，最大时间，单位：秒
    public static final int APP_SERVICE_STOP_TIME_OUT_MIN = 10;        // 应用停止超时，最小时间，单位：秒
    /**
     * PROC_RES_WAIT_TIME_DEF below is non-final and takes the first matching OEM flag: 3 seconds
     * for OEM_DEF 22, else 0 for 26, else 2 for 27, else 30. All four values lie in the 0 to 3600
     * range.
     */
    public static final int PROC_RES_WAIT_TIME_MAX = 3600;	// 最大应用等待时间，单位秒
    public static  int PROC_RES_WAIT_TIME_DEF = isOemGoldWind ? 3 : (isOemZhongKong ? 0 : (isOemAnchor ? 2 : 30));	// 默认应用等待时间，单位秒
    public static final int PROC_RES_WAIT_TIME_MIN = 0;	// 最小应用等待时间，单位秒
    /**
     * Check interval default is 5 seconds for OEM_DEF 21 and 10 otherwise, within 1 to 120.
     */
    public static final int APP_SERVICE_CHECK_INTERVAL_DEF = (isOemKorea?5:10);        // 应用检测间隔缺省时间，单位：秒
    public static final int APP_SERVICE_CHECK_INTERVAL_MAX = 120;        // 应用检测间隔最大时间，单位：秒
    public static final int APP_SERVICE_CHECK_INTERVAL_MIN = 1;        // 应用检测间隔最小时间，单位：秒
    /**
     * Restart count defaults to 3 within 0 to 5.
     */
    public static final int APP_SERVICE_RESTART_TIMES_DEF = 3;            // 应用重启次数缺省值
    public static final int APP_SERVICE_RESTART_TIMES_MAX = 5;            // 应用重启次数最大值
    public static final int APP_SERVICE_RESTART_TIMES_MIN = 0;            // 应用重启次数最小值
    /**
     * Restart delay defaults to 10 seconds for OEM_DEF 27 and 0 otherwise, within 0 to 255.
     */
    public static final int RESTART_DELAY_TIME_DEF = (isOemAnchor ? 10 : 0);       // 重启延迟缺省时间，单位：秒
    public static final int RESTART_DELAY_TIME_MIN = 0;					  // 重启延迟间隔最小时间
    public static final int RESTART_DELAY_TIME_MAX = 255;				  // 重启延迟间隔最大时间
    /**
     * Recover timeout defaults to 600 within 1 to 3600.
     */
    public static final int APP_SERVICE_RECOVER_TIMEOUT_DEF = 600;		  // 恢复超时缺省时间
    public static final int APP_SERVICE_RECOVER_TIMEOUT_MAX = 3600;		  // 恢复超时最大时间
    public static final int APP_SERVICE_RECOVER_TIMEOUT_MIN = 1;		  // 恢复超时最小时间

    public static final int ARBITRAL_CHECK_TIMEOUT_DEF = 10;  // 仲裁响应超时间隔，单位：秒


	//服务超时时长设置
	public static final int NT_SERVICE_START_TIME_OUT_MAX = 600;
	/**
	 * NT service timeouts allow 0 to 600; the private defaults below (120, 300, 180 and 40) all
	 * fall inside that range.
	 */
	public static final int NT_SERVICE_START_TIME_OUT_MIN = 0;
	public static final int NT_SERVICE_STOP_TIME_OUT_MAX = 600;
	public static final int NT_SERVICE_STOP_TIME_OUT_MIN = 0;
	public static final int NT_SERVICE_PRIORITY_MIN = 1;
	public static final int NT_SERVICE_PRIORITY_MAX = 100;
	/**
	 * Reachable only through getNTServiceDefaultStartTimeOut and getNTServiceDefaultStopTimeOut,
	 * which choose among these by service-name prefix.
	 */
	private static final int NT_SERVICE_START_TIME_OUT_OTHER_DEF = 120;
	private static final int NT_SERVICE_START_TIME_OUT_ORACLE_DEF = 300;
	private static final int NT_SERVICE_STOP_TIME_OUT_OTHER_DEF = 120;
	private static final int NT_SERVICE_STOP_TIME_OUT_ORACLE_DEF = 180;
	private static final int NT_SERVICE_STOP_TIME_OUT_RTX_DEF = 40;
	
	/**
	 * Returns 300 for names that begin with the literal checked here and 120 for all others.
	 * indexOf(...) == 0 is a case-sensitive prefix test, equivalent to startsWith; a null name
	 * throws NullPointerException. For example, a name containing the literal at position 3 gets
	 * 120.
	 */
	public static int getNTServiceDefaultStartTimeOut( String ServiceName )
	{
		if( ServiceName.indexOf( "OracleDBConsole" )==0 )
			return NT_SERVICE_START_TIME_OUT_ORACLE_DEF;
		else
			return NT_SERVICE_START_TIME_OUT_OTHER_DEF;
	}
	
	/**
	 * Stores the shared window in the public rootFrame field; a later call replaces the previous
	 * value, and passing null clears it.
	 */
	public static void setRootFrame(JFrame root)
	{
		rootFrame = root;
	}
	
	/**
	 * Returns whatever was last stored, or null if nothing has been set yet.
	 */
	public static JFrame getRootFrame()
	{
		return rootFrame;
	}
	
	/**
	 * Checks prefixes in order: the first literal gives 180, otherwise names starting with Nt_Rtx
	 * give 40, otherwise 120. If a name matched both prefixes, the first check would win. A null
	 * name throws NullPointerException.
	 */
	public static int getNTServiceDefaultStopTimeOut( String ServiceName )
	{
		if( ServiceName.indexOf( "OracleDBConsole" )==0 )
			return NT_SERVICE_STOP_TIME_OUT_ORACLE_DEF;
		else if(ServiceName.startsWith(RoseConst.Nt_Rtx))
			return NT_SERVICE_STOP_TIME_OUT_RTX_DEF;
		else
			return NT_SERVICE_STOP_TIME_OUT_OTHER_DEF;
	}
	
	//第三方检测设置
	public static final int THIRD_IP_LOST_DEF = 3; // 缺省失败次数
	/**
	 * Third-party check defaults: 3 failures within 0 to 20, and a 1-second timeout within 0 to 10
	 * declared just below.
	 */
	public static final int THIRD_IP_LOST_MIN = 0;
	public static final int THIRD_IP_LOST_MAX = 20;
	public static final int THIRD_IP_TIMEOUT_DEF = 1;  // 缺省超时时间，单位秒
	public static final int THIRD_IP_TIMEOUT_MIN = 0;
	public static final int THIRD_IP_TIMEOUT_MAX = 10;

	/**
	 * Shutdown sync defaults are 15 seconds for OEM_DEF 9 and 45 otherwise, and the global-module
	 * wait is 45 or 120 by the same flag; the sync time is bounded by 10 to 10000.
	 */
	public static final int SHUTDOWN_TIMEOUT_DEF = (isOEMHytera? 15 : 45);  // 默认关机需要强制数据同步时间 单位秒
	public static final int SHUTTAKE_TIMEOUT_GLOBAL_DEF = (isOEMHytera? 45 : 120);   //全局安装模块类关机时等待超时时长
	public static final int SHUTDOWN_TIMEOUT_MIN = 10; // 最小强制数据同步时间
	public static final int SHUTDOWN_TIMEOUT_MAX = 10000;  // 最大强制数据同步时间

	/**
	 * Data difference defaults to 512, from 1 up to Integer.MAX_VALUE (2147483647).
	 */
	public static final int DATA_DIFFERENCE_DEF = 512;  // 默认数据源差异范围
	public static final int DATA_DIFFERENCE_MIN = 1;
	public static final int DATA_DIFFERENCE_MAX = 2147483647;

	/**
	 * Update check defaults to 200 within 1 to 65535.
	 */
	public static final int DATA_UPDATE_TIMEOUT_DEF = 200;  // 默认数据源更新检查
	public static final int DATA_UPDATE_TIMEOUT_MIN = 1;
	public static final int DATA_UPDATE_TIMEOUT_MAX = 65535;

	/**
	 * Unit codes for the scheduled reboot: 0 means minutes and 1 hours; the default combines unit
	 * 1 with value 1, that is, one hour.
	 */
	public static final int CLEAN_REBOOT_FLAG_UNIT_MINUTE = 0;		//定时重启时间单位：分
	public static final int CLEAN_REBOOT_FLAG_UNIT_HOUR = 1;		//定时重启时间单位：时
	public static final int DEFAULT_TIMEOUT_CLEAN_REBOOT_UNIT = CLEAN_REBOOT_FLAG_UNIT_HOUR;	//缺省定时重启时间 时间单位
	public static final int DEFAULT_TIMEOUT_CLEAN_REBOOT = 1;	//缺省定时重启时间
	public static final int MIN_TIMEOUT_MINUTE_CLEAN_REBOOT = 0;//最小定时重启时间
	/**
	 * Both units share the upper bound 0x7F = 127, so the limit is 127 minutes in one unit and 127
	 * hours in the other.
	 */
	public static final int MAX_TIMEOUT_MINUTE_CLEAN_REBOOT = 0x7F;//最大定时重启时间
	public static final int MIN_TIMEOUT_HOUR_CLEAN_REBOOT = 0;	//最小定时重启时间
	public static final int MAX_TIMEOUT_HOUR_CLEAN_REBOOT = 0x7F;	//最大定时重启时间
	
	
	/**
	 * A focus command packs an argument in the top byte and an object value in the low 16 bits,
	 * for example (2 << 24) | 9 = 0x02000009; bits 16 to 23 belong to neither mask. Because the
	 * argument mask is a negative int, shifting the masked value right with >> sign-extends
	 * arguments of 128 or more, while >>> keeps them in 0 to 255.
	 */
	public static final int FOCUS_CMD_ARG_MASK = 0xFF000000;
	public static final int FOCUS_CMD_OBJ_MASK = 0x0000FFFF;
	public static final int FOCUS_CMD_ARG_OFFSET = 24;
	/**
	 * Values are not assigned in sequence (42, 500 and 501 sit among small numbers), so check the
	 * whole list before adding a new ID.
	 */
	public static final int OBJECT_ID_ALL = 0;
	public static final int OBJECT_ID_BRING_IN = 1;
	public static final int OBJECT_ID_BRING_OUT = 2;
	public static final int OBJECT_ID_TAKE_OVER = 3;
	public static final int OBJECT_ID_FAIL_OVER = 4;
	public static final int OBJECT_ID_SWITCH_BACK = 42; //DATA logic inconsistency 时，切回。
	public static final int OBJECT_ID_DELETE = 5;
	public static final int OBJECT_ID_BACKUP = 500;
	public static final int OBJECT_ID_BACKUP_XML = 501;
	
	public static final int OBJECT_ID_MODIFY_OR_PREVIEW = 6;
	public static final int OBJECT_ID_SELECT_DATA_SOURCE = 7;
	public static final int OBJECT_ID_FORCE_START = 8;
	public static final int OBJECT_ID_FORCE_START_EX = 82;
	public static final int OBJECT_ID_FORCE_STOP = 80;
	
	public static final int OBJECT_ID_FORCE_DETACH = 81;
	
	public static final int OBJECT_ID_FULL_MIRROR_START = 9;
	public static final int OBJECT_ID_FULL_MIRROR_STOP = 10;
	public static final int OBJECT_ID_FULL_MIRROR_PAUSE = 11;
	public static final int OBJECT_ID_FULL_MIRROR_RESUME = 12;
	public static final int OBJECT_ID_VERIFY_START = 13;
	public static final int OBJECT_ID_VERIFY_STOP = 14;
	public static final int OBJECT_ID_TARGET_WRITE_DISK_PAUSE = 15;
	public static final int OBJECT_ID_TARGET_WRITE_DISK_RESUME = 16;
	public static final int OBJECT_ID_TRANSMIT_PAUSE = 17;
	public static final int OBJECT_ID_TRANSMIT_RESUME = 18;

	public static final int OBJECT_ID_MN_FULL_MIRROR = 19;
	public static final int OBJECT_ID_MN_VERIFY = 20;
	public static final int OBJECT_ID_MN_TRANSMIT = 21;
	public static final int OBJECT_ID_MN_TARGET_WRITE_DISK = 22;
	public static final int OBJECT_ID_MN_ABOUT_CONN = 23;
	public static final int OBJECT_ID_MN_ABOUT_APP_SERVICE = 24;
	public static final int OBJECT_ID_MI_SWITCH = 25;
	public static final int OBJECT_ID_EXTEND_PARAM = 26;
	public static final int OBJECT_ID_MI_APPEND_APP = 27;
	public static final int OBJECT_ID_MI_UPDATE_START = 28;
	public static final int OBJECT_ID_MI_UPDATE_FINISH = 29;	
	public static final int OBJECT_ID_MI_UPDATE = 30;
	
	public static final int OBJECT_ID_CLEAR_ERROR_FLAG = 31;
	
	public static final int OBJECT_ID_DETACH = 32;
	/**
	 * The hex IDs equal 177, 178 and 180, which fall between OBJECT_ID_SWITCH_ALL_JOB 176,
	 * OBJECT_ID_ONLINE_ALL_JOB 179 and OBJECT_ID_OFFLINE_ALL_JOB 181 further down.
	 */
	public static final int OBJECT_ID_ENABLE_MONITOR = 0xB1;
	public static final int OBJECT_ID_DISABLE_MONITOR = 0xB2;
	public static final int OBJECT_ID_UPDATE_ETC_SERVER = 0xB4;
	
    public static final int OBJECT_ID_REAL_TIME_RES_MON = 0x50;
	public static final int OBJECT_ID_HISTORY_RES_MON = 0x51;
	
	public static final int OBJECT_ID_CREATE_HBT = 30;
	public static final int OBJECT_ID_CREATE_APP_SERVICE = 32;

	public static final int OBJECT_ID_CHANGE_SERVER_POSITION = 33;
	public static final int OBJECT_ID_SHOW_ONLINE_MESSAGE = 34;
	public static final int OBJECT_ID_SHOW_VIEW_DETAIL = 35;
	public static final int OBJECT_ID_MN_CREATE_PNET = 36;
	public static final int OBJECT_ID_BIND_JOB = 37;
	public static final int OBJECT_ID_DELETE_CLUSTER = 39;
	public static final int OBJECT_ID_DELETE_PRIVATE_NET = 40;
	public static final int OBJECT_ID_VIRTUALMACHINE = 41;
	public static final int OBJECT_ID_SERVER_REFRESH=45;
	public static final int OBJECT_ID_SERVER_LOGON=46;
	public static final int OBJECT_ID_SERVER_LOGOUT=47;
	public static final int OBJECT_ID_SERVER_CREATE_JOB=48;
	public static final int OBJECT_ID_SERVER_CONFIG_WIZARD=49;
	public static final int OBJECT_ID_SERVER_OPTION=50;
	public static final int OBJECT_ID_SERVER_COMMUNICATE=51;
	public static final int OBJECT_ID_SERVER_CLEAR_CONFIG=52;
	public static final int OBJECT_ID_SERVER_SHOW_LOG=53;
	public static final int OBJECT_ID_SERVER_REPLACE=54;
	public static final int OBJECT_ID_SERVER_REMOVE=55;
	public static final int OBJECT_ID_SERVER_EXIT_GROUP=56;
	public static final int OBJECT_ID_SERVER_UPDATE=57;
	public static final int OBJECT_ID_SERVER_SET_MUTEX=58;
	public static final int OBJECT_ID_SERVER_MOVE_TO=59;
	
	public static final int OBJECT_ID_SERVER_GLOBAL_INFO=60;
	public static final int OBJECT_ID_SERVER_SET_ALIAS=61;
	
	public static final int OBJECT_ID_SERVER_SHUTDOWN=73;// 关机
	public static final int OBJECT_ID_SERVER_REBOOT=74; // 重启
	public static final int OBJECT_ID_SERVER_SHUTDOWN_CLUSTER=75; // 集群关机
	
	public static final int OBJECT_ID_DEL_ISOLATED_CLUSTER=90;

	public static final int OBJECT_ID_SERVER_MODIFY_PASSWORD = 91;
	public static final int OBJECT_ID_SERVER_SHOW_AUDIT_LOG = 92;
	public static final int OBJECT_ID_SERVER_USER_MANAGER = 93;
	public static final int OBJECT_ID_SERVER_NIC = 94;
	
	public static final int OBJECT_ID_ADD_GRP = 100;
	public static final int OBJECT_ID_RENAME_GRP = 101;
	public static final int OBJECT_ID_DEL_GRP = 102;
	
	public static final int OBJECT_ID_MI_SNAPSHORT = 60; //快照配置
	public static final int OBJECT_ID_MI_SNAPSHORT_TAKE = 61;
	public static final int OBJECT_ID_MI_SNAPSHORT_MANAGE = 62;
	public static final int OBJECT_ID_MI_SNAPSHORT_RECOVER = 63;
	public static final int OBJECT_ID_MI_SNAPSHORT_SET = 64;
	
	public static final int OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER = 65;
	public static final int OBJECT_ID_MI_SNAPSHORT_CONFIG =  66; //快照设置
	public static final int OBJECT_ID_MI_CREATE_ARBITRAL = 70; //创建仲裁
	public static final int OBJECT_ID_MI_MODIFY_ARBITRAL = 71;
	public static final int OBJECT_ID_MI_DELETE_ARBITRAL = 72;	
	
	public static final int OBJECT_ID_MI_GLOBAL_PREVIEW = 109;
	public static final int OBJECT_ID_MI_ADD_REMOTE_HOST = 110;
	public static final int OBJECT_ID_MI_GLOBAL_BRING_IN = 111;
	public static final int OBJECT_ID_MI_GLOBAL_BRING_OUT = 112;
	public static final int OBJECT_ID_MI_GLOBAL_OFFLINE = 113;
	public static final int OBJECT_ID_MI_GLOBAL_SWITCH = 114;
	/**
	 * The local and remote variants are 114 followed by a digit, 1141 and 1142, still well within
	 * the 16-bit object mask.
	 */
	public static final int OBJECT_ID_MI_GLOBAL_SWITCH_LOCAL = 1141;
	public static final int OBJECT_ID_MI_GLOBAL_SWITCH_REMOTE = 1142;
	public static final int OBJECT_ID_MI_GLOBAL_TAKE = 115;
	public static final int OBJECT_ID_MI_GLOBAL_FORCE_START = 116;
	public static final int OBJECT_ID_MI_GLOBAL_MODIFY = 117;
	public static final int OBJECT_ID_MI_GLOBAL_POLICY = 118;
	public static final int OBJECT_ID_MI_GLOBAL_RELEASE = 119;
	public static final int OBJECT_ID_MI_GLOBAL_TRANS_PAUSE = 121;
	public static final int OBJECT_ID_MI_GLOBAL_TRANS_RESUME = 122;
	public static final int OBJECT_ID_MI_GLOBAL_CONN_EXT_PARAM = 123;
	public static final int OBJECT_ID_MI_GLOBAL_MIRROR_START = 124;
	public static final int OBJECT_ID_MI_GLOBAL_MIRROR_STOP = 125;
	public static final int OBJECT_ID_MI_GLOBAL_MIRROR_PAUSE = 126;
	public static final int OBJECT_ID_MI_GLOBAL_MIRROR_RESUME = 127; 
	public static final int OBJECT_ID_MI_GLOBAL_VERIFY_START = 128;
	public static final int OBJECT_ID_MI_GLOBAL_VERIFY_STOP = 129;
	public static final int OBJECT_ID_MI_GLOBAL_TARGET_PAUSE = 130;
	public static final int OBJECT_ID_MI_GLOBAL_TARGET_RESUME = 131;
	/**
	 * The snapshot IDs are not consecutive: 173, 174 and 164 sit among 132 to 136.
	 */
	public static final int OBJECT_ID_MI_GLOBAL_SNAP = 173;
	public static final int OBJECT_ID_MI_GLOBAL_SNAP_TAKE = 132;
	public static final int OBJECT_ID_MI_GLOBAL_SNAP_MANAGE = 133;
	public static final int OBJECT_ID_MI_GLOBAL_SNAP_RECOVER = 134;
	public static final int OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER = 174;
	public static final int OBJECT_ID_MI_GLOBAL_SNAP_SCHEDULE = 135;
	public static final int OBJECT_ID_MI_GLOBAL_SNAP_CONFIG = 164;
	public static final int OBJECT_ID_MI_GLOBAL_SELECT_SOURCE = 136;
	public static final int OBJECT_ID_MI_MODIFY_CLUSTER_NAME = 137;
	public static final int OBJECT_ID_MI_CHECK_HBTCOM = 138;
	public static final int OBJECT_ID_MI_GLOBAL_CHECK_HBTCOM = 139;
	public static final int OBJECT_ID_MI_GLOBAL_LINK = 141;
	public static final int OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF = 175;
	
	public static final int OBJECT_ID_MN_ABOUT_REMOTE_CONN = 141;//连接管理 全局
	public static final int OBJECT_ID_MN_GLOBAL_MIRROR = 142;
	public static final int OBJECT_ID_MN_GLOBAL_VERIFY = 143;
	public static final int OBJECT_ID_MN_GLOBAL_TRANSMIT = 144;
	public static final int OBJECT_ID_MN_GLOBAL_TARGET = 145;
	
	public static final int OBJECT_ID_MN_PRIRATIA = 147;	
	public static final int OBJECT_ID_MI_CREATE_APPEND_APP = 150;
	public static final int OBJECT_ID_MI_MODIFY_APPEND_APP = 151;
	public static final int OBJECT_ID_MI_DELETE_APPEND_APP = 152;
	public static final int OBJECT_ID_MI_START_APPEND_APP = 153;
	public static final int OBJECT_ID_MI_STOP_APPEND_APP = 154;
	
	public static final int OBJECT_ID_MI_MODIFY_JOB = 160;
	public static final int OBJECT_ID_MI_BRING_IN = 161;
	public static final int OBJECT_ID_MI_BRING_OUT = 162;
	public static final int OBJECT_ID_MI_NGINX_AGENT_CONF = 163;
	
	public static final int OBJECT_ID_MI_MODIFY_ABT_RES = 170;
	public static final int OBJECT_ID_MI_MODIFY_IP_RES = 171;
	public static final int OBJECT_ID_MI_MODIFY_DISK_RES = 172;	
	
	public static final int OBJECT_ID_SWITCH_ALL_JOB = 176;
	public static final int OBJECT_ID_ONLINE_ALL_JOB = 179;
	public static final int OBJECT_ID_OFFLINE_ALL_JOB = 181;	
	
	/**
	 * Verify and mirror pause IDs run 182, 183, 185 and 184 in declaration order, so numeric order
	 * does not follow the listing.
	 */
	public static final int OBJECT_ID_VERIFY_SCHDEULE = 182;
	public static final int OBJECT_ID_VERIFY_PAUSE = 183;	
	public static final int OBJECT_ID_VERIFY_RESUME = 185;
	public static final int OBJECT_ID_MIRROR_PAUSE = 184;	
	public static final int OBJECT_ID_MI_ENABLE_MONITOR = 186;
	
    public static final int OBJECT_ID_SHOW_ALL_SNAPSHOT = 187;    // 查看所有快照点
    public static final int OBJECT_ID_BACK_UP_CLUSTER_AND_JOBS = 188; // 备份整个集群相关的配置信息(作业和应用相关信息)
	
	public static final int PASSWORD_MAX_LENGTH = 32;
	
	/**
	 * LIC_DATE_LEN of 8 matches the eight characters of FOREVERY_LICENSE_EXPIREDATE further down.
	 */
	public static final int LIC_HOSTID_LEN = 16;
	public static final int LIC_SERIALNO_LEN = 16;
	public static final int LIC_DATE_LEN  = 8;
	public static final int LIC_LICENSE_LEN = 160;
		
	public static final double MAIN_TOP_PANEL_DEFAULT_HEIGHT_PROPOTION = 0.7;
	public static final double VIEW_FLAT_WIDTH_PROPOTION = 0.7;
	
	//Replicator 原始视图图层
	public static final double OPTIMIZE_VIEW_FLAG_WIDTH_PROPOTION = 0.8;//线形图图层
	
	/**
	 * These colors are non-final, so one reassignment changes them for every later reader;
	 * java.awt.Color objects themselves are immutable.
	 */
	public static Color SELECT_BACKGROUND_COLOR = new Color ( 10 , 36 , 106 ) ;
	public static Color SELECT_FOREGROUND_COLOR = Color.white ;
	public static Color NOT_SELECT_BACKGROUND_COLOR = Color.white ;
	public static Color NOT_SELECT_FOREGROUND_COLOR = Color.black ;
	public static Color GUI_ONLINE_LOG_BACKGROUND	= Color.white ;
	public static Color VIEW_FOCUS_DETAIL_BACK_GROUND = Color.white ;
	public static Color VIEW_FLAT_BACKGROUND = Color.white ;

	public static Color SERVER_TITLE_BACKGROUND_COLOR =  new Color( 158 , 158 , 158 ) ;
	public static Color SERVER_TITLE_ACTIVE_BACKGROUND_COLOR =  new Color( 10 , 10 , 10 ) ;
	public static Color SERVER_TITLE_FOREGROUND_COLOR = Color.black ;
	public static Color NIC_POOL_COLOR = new Color ( 200 , 200 , 200 ) ;
	public static Color PRIVATE_NET_POOL_COLOR = Color.white ;
	public static Color APP_SERVICE_POOL_COLOR = Color.white ;
	
	public static Color SERVER_BORDER_COLOR = new Color ( 119, 115, 112 ) ;
	public static Color OPT_SERVER_BORDER_COLOR = new Color ( 224, 224, 224 ) ;
	
	public static Color DATASET_FORGROUND_COLOR_FOCUS = Color.white ;
	public static Color DATASET_FORGROUND_COLOR_NOT_FOCUS = Color.darkGray ;
	
	/**
	 * Unlike the colors above, these status colors are final and cannot be reassigned.
	 */
	public static final Color COLOR_NORMAL = new Color ( 0 , 192 , 0 ) ;	//	正常(绿色)
	public static final Color COLOR_STOP = new Color ( 128 , 128 , 128 ) ;	//	已停止(灰色)
	public static final Color COLOR_ERROR = Color.red ;					//	异常(红色)
	public static final Color COLOR_PAUSE = new Color ( 249 , 190 , 0 ) ;	//	挂起(黄色)
	public static final Color COLOR_DARK_YELLOW = new Color ( 246 , 138 , 20 ) ;	// 黄色加深
	//---------------------------------------------------------------
	public static final int SERVER_BORDER_WIDTH = 1 ;
	
	public static final int CLIENT_REFRESH_CONNECTION_INTERVAL = 2 ;
	public static final int CLIENT_CHECK_SERVER_ALIVE_INTERVAL = 10 ;
	
    public static final int MAX_APPEND_APPLICATION_CNT = 32;  //最大追加应用数
    public static final int MAX_NAMEBUF = 512;						//名字缓冲区大小
    public static final int MAX_NTSERVICE_COUNT = 32;   // 一个作业最多同时添加服务的个数 

	public static final int ACTIVE_IP_MAX_COUNT = 8;    // 一个网卡绑定的最大个数
	public static final int ACTIVE_IP_GROUP_MAX_CNT = 4;//控制源端MAC和命令响应接口MAC的IP切换
	
	//同步复制三种复制模式
	public static final int REPLICATION_MODE_SYNC = 0;	//同步
	/**
	 * Replication mode codes 0 to 2, usable as indexes into the two timeout arrays below.
	 */
	public static final int REPLICATION_MODE_ASYNC = 1;	//异步	
    public static final int REPLICATION_MODE_ASYNC_TO_SYNC = 2;	//异步转同步
    //同步复制3种方式的TargetReplyTimeout
    public static final int targetReplyNeverTimeout = 0; //永不超时
	/**
	 * The final modifier fixes only the array reference: any class can overwrite an element, and
	 * every user then sees the change. targetReplyNeverTimeout is a separate value of 0, not an
	 * index.
	 */
	public static final int[] targetReplyTimeout = new int[]{30,30000,60,10};
	//同步复制3种复制模式的BuildPackageTimeout
	public static final int[] buildPackageTimeout = new int[]{0,100,50,1};
	//写磁盘方式(复制和完整同步目标端)
	public static final int TARGET_WRITE_TO_DISK = 0;	//直接写磁盘
	public static final int TARGET_WRITE_TO_PAGEFILE = 1;	//写缓存
    
    //源、目标映射关系{"ONE_TO_ONE", "ALL_TO_ONE", "MANY_TO_MANY"};
	public static final int MAP_ONE_TO_ONE = 0;
	public static final int MAP_ALL_TO_ONE = 1;
    public static final int MAP_MANY_TO_MANY = 2; 
    
    public static final int FILES_SECURITY_BY_ID = 0;    
    public static final int FILES_SECURITY_BY_NAME = 1;
    
    public static final String REPLICATOR_LOG_FILE_SUFFIX = ".log";
    public static final String POWER_LOAD_BACK_UP_FILE_SUFFIX = ".pcn";
    public static final String LOAD_LOG_FILE_SUFFIX = ".txt";
    
    public static final char[] Alias_FileSharedName_Invalid_Char = new char[]{'!','@','#','$','%','^','&','*','(',')','+','=','|','\\','{','}','[',']',':',';','"','\'','<',',','>','?','/'}; //别名，不支持特殊字符
    
    // 按钮最大尺宽
	public static final Dimension BTN_MAX_SIZE = new Dimension(200, 25);
	// 按钮最小尺宽
	public static final Dimension BTN_MIN_SIZE = new Dimension(110, 25);
	// 按钮首选尺宽
	public static final Dimension BTN_PRE_SIZE = new Dimension(110, 25);
	// 旋转最大尺宽
	public static final Dimension SPIN_MAX_SIZE = new Dimension(80, 22);
	// 旋转最小尺宽
	public static final Dimension SPIN_MIN_SIZE = new Dimension(40, 22);
	// 旋转首选尺宽
	public static final Dimension SPIN_PRE_SIZE = new Dimension(50, 22); 
    
	public static final String DEFAULT_PREFIX_OF_DATASET = "dataset#";  //默认dataset开头
    
    /**
     * NIC and private-network status codes use different numbering: 0 means OK for a NIC but
     * undefined for a private network, so the two sets must not be mixed.
     */
    public static final int NIC_OK = 0 ;	// 网卡通
    public static final int NIC_ERROR = 1 ;	// 网卡不通
    public static final int NIC_UNKNOWN = 2 ;	// 网卡未知/未查询
	public static final int PRIVATE_NET_OK = 1 ;	// 专网连通
	public static final int PRIVATE_NET_ERROR = 2 ;	// 专网不通
	public static final int PRIVATE_NET_UNKNOWN = 0 ;	// 专网未定义
	
	// Monitor 视图
	public static final int VIEW_APP_SERVICE_WIDTH = 127 ;
	/**
	 * The pool width 137 equals the service width 127 plus twice the 5-pixel gap.
	 */
	public static final int VIEW_APP_SERVICE_HEIGHT = 41 ;
	public static final int VIEW_APP_SERVICE_VERTICAL_GAP = 5 ;
	public static final int VIEW_APP_SERVICE_HORIZON_GAP = 5 ;
	public static final int VIEW_APP_SERVICE_POOL_WIDTH = 137 ;
	public static final int LESS_WIDTH = 4;
	public static final int LESS_HEIGHT = 4;
	
	/**
	 * Both view switches are decided by PRODUCT_FLAG at load; the center-view variant also needs
	 * MIRRORHA_UI_VIEW_LITTLE_STRIP to be 0 and feeds the optimized vertical gap below.
	 */
	public static boolean isSupportDRClusterViewEx = RoseProduct.PRODUCT_FLAG.equals("DR");//配置RoseDR集群视图
	public static boolean isSupportCenterViewEx = RoseProduct.PRODUCT_FLAG.equals("Rep") && (RoseProduct.MIRRORHA_UI_VIEW_LITTLE_STRIP==0);//兼容类型中心视图细条宽度
	
	public static final int CNN_LINE_HEIGHT = 4;
	public static final int SCALE_CLU_LIST_VIEW_MIN_SIZE = 600;
	/**
	 * Default cluster-list scale is 1.6 for OEM_DEF 21 and 1 otherwise, inside the 1 to 2 range
	 * declared next.
	 */
	public static final double CLUSTER_LIST_VIEW_DEF_SCALE = isOemKorea ? 1.6 : 1;
	public static final double CLUSTER_LIST_VIEW_MAX_SCALE = 2.0; //最大缩放比例
	public static final double CLUSTER_LIST_VIEW_MIN_SCALE = 1; //最小缩放比例
	
	/**
	 * Group-list scale defaults to 1 within 0.6 to 1.4.
	 */
	public static final double GROUP_LIST_VIEW_DEF_SCALE = 1;   //应用组默认缩放比例
	public static final double GROUP_LIST_VIEW_MAX_SCALE = 1.4; //应用组最大缩放比例
	public static final double GROUP_LIST_VIEW_MIN_SCALE = 0.6; //应用组最小缩放比例
	
	//优化的主视图
	public static final int OPTIMIZE_VIEW_APP_SERVICE_VERTICAL_GAP = isSupportCenterViewEx?11:8;//冗余类型视图间隔8;
	public static final int OPTIMIZE_VIEW_APP_SERVICE_HORIZON_GAP = 8;//冗余类型视图间隔8	
	/**
	 * Service box width is 156 when PRODUCT_FLAG is "VM" and 149 otherwise, and the pool width
	 * derived from it adds 16, giving 172 or 165. The vertical gap just above is 11 when
	 * isSupportCenterViewEx is on, else 8.
	 */
	public static final int OPTIMIZE_VIEW_APP_SERVICE_WIDTH = PRODUCT_VM_NEW_PIC?156:149;//冗余类型视图宽149
	public static final int OPTIMIZE_VIEW_APP_SERVICE_HEIGHT = (PRODUCT_VM_NEW_PIC || isOemKorea) ? 38 : 32;//冗余类型视图高38/32
	public static final int OPTIMIZE_VIEW_APP_SERVICE_POOL_WIDTH = OPTIMIZE_VIEW_APP_SERVICE_WIDTH+16;
	public static final int OPTIMIZE_VIEW_APP_SERVICE_LEFT_GAP = 8;
	public static final int OPTIMIZE_VIEW_APP_SERVICE_RIGHT_GAP = 10;
	public static final int OPTIMIZE_VIEW_APP_SERVICE_ACTIVE_NAME_GAP = 5;
	public static final int OPTIMIZE_VIEW_APP_SERVICE_NAME_GAP = 3;
	public static final int OPTIMIZE_VIEW_APP_SERVICE_NAME_CUT_GAP = 18;

	//箭头方向
	public static final int ARROW_DIRECTION_INVALID = -1;
	/**
	 * ARROW_DIRECTION_INVALID (-1) and ARROW_DIRECTION_NONE (4) both mean no direction; 0 to 3 are
	 * the four compass directions.
	 */
	public static final int ARROW_DIRECTION_WEST = 0;
	public static final int ARROW_DIRECTION_EAST = 1;
	public static final int ARROW_DIRECTION_SOUTH = 2;
	public static final int ARROW_DIRECTION_NORTH = 3;
	public static final int ARROW_DIRECTION_NONE = 4;		//未知方向

	// 反向线箭头高度
	public final static int OPTIMIZE_CNN_ARROW_HEIGHT = 8;
	// 反向线间隔
	public final static int OPTIMIZE_VIEW_ARROW_LINE_GAP = 5;
	// 虚线间隔
	public final static int OPTIMIZE_CNN_DASHED_LINE_GAP = 5;
	//连接线高度
	public final static int OPTIMIZE_CNN_LINE_HEIGHT = 2;
	//SHare disk
	public final static int OPTIMIZE_SHARE_DISK_CNN_LINE_OFFSET = 8;
	//网卡专网池高度
	public final static int OPTIMIZE_VIEW_NIC_HBT_POOL_HEIGHT = 30;
	//NIC/PNET/VIP背景图片高度
	public final static int OPTIMIZE_NIC_HBT_POOL_BGIMG_HEIGHT = 28;
	
    /**
     * Process-resource data flag values 0, 1 and 2; the port and list limits 64 and 32 are below
     * the byte maximum of 127, so the (byte) casts keep them unchanged.
     */
    public static final byte RES_PROC_DATA_FLAG_NONE = 0;//进程资源
    public static final byte RES_PROC_DATA_FLAG_ACCOUNT = 1;
    public static final byte RES_PROC_DATA_FLAG_FOREGROUND = 2; 
    public static final byte RES_PROC_PORT_COUNT_MAX = (byte)64;
    public static final byte RES_PROC_LIST_COUNT_MAX = (byte)32;
    /**
     * 0xFFFF = 65535, the largest value an unsigned 16-bit field can hold.
     */
    public static final int RES_PROC_NAME_MAX_LEN = 0xFFFF;
    
	/**
	 * Separate bits, so both can be set at once: 0x02 | 0x04 = 0x06; bit 0x01 is not defined here.
	 */
	public static final int AGENT_BACKGROUND_BIT = 0x02;
	public static final int AGENT_FAILRESTART_BIT = 0x04;
	
    
    //是否支持单启应用
    public static final boolean isSupportSingleStart = (RoseProduct.SUPPORT_SINGLE_START_APP==1) && !isOemNone;
    
	//是否支持负载均衡
	public static final boolean isSupportLB = RoseProduct.SUPPORT_LOAD_BALANCING == 1;	
    
	//determine whether supporting MSSQL ADVANCE
	public static final boolean isSupportMSSQLADVANCE = RoseProduct.SUPPORT_MSSQL_ADVANCE==1;
    
	//是否支持更新工具
	public static final boolean isSupportUpdate = RoseProduct.SUPPORT_UPDATE_TOOL == 1;
	
	/**
	 * isReplicator near the top also reads SUPPORT_PLUS_VIEW, but only matters when
	 * isCenterViewRep is false.
	 */
	public static final boolean isSupportPlusView = RoseProduct.SUPPORT_PLUS_VIEW == 1;	
	
	/**
	 * Compile-time false, like isSupportTargetWrite below, so code guarded by it can be compiled
	 * out.
	 */
	public static final boolean isSupportForceStop = false;
    
	public static final String LOAD_BALANCING = "Load balancing" ;
	
	public static final boolean isSupportTargetWrite = false;  //是否支持目标端直接写磁盘（直接关闭）
	
	/**
	 * Mirrors the OEM_DEF 45 flag at load; being non-final, it can be changed separately
	 * afterwards.
	 */
	public static boolean isSupportResSimpleConfig = isOemZebone;  //是否支持资源点简单配置
	
	public static final boolean isIntegrateSoftRes =  RoseProduct.INTEGRATE_SOFT_RES == 1;
	
	public static final boolean isSeparateSoftRes =  RoseProduct.SEPARATE_SOFT_RES == 1;
	
	public static final boolean isSupportJobConnect =  RoseProduct.SUPPORT_JOB_CONNECT==1;

	/**
	 * Any nonzero SUPPORT_GLOBAL_MODULE enables the global module, which in turn enables
	 * SUPPORT_LICENSE_MANAGER even when SUPPORT_LIC_MAG is not 1, and turns off
	 * isSupportOwnerStandby above.
	 */
	public static final boolean isSupportGlobalModule =  RoseProduct.SUPPORT_GLOBAL_MODULE !=0;
	
	public static final boolean SUPPORT_LICENSE_MANAGER = isSupportGlobalModule || (RoseProduct.SUPPORT_LIC_MAG == 1);
	
	/**
	 * The simple-config wizard is on only for OEM_DEF 31 at load; non-final, so other code may
	 * switch it.
	 */
	public static boolean isSupportSimpleConfig = isOemHIK_Kylin; //简单配置向导开关

	//状态级别
	public static final int STATUS_DANGEROUS = 0;
	/**
	 * Status levels run 0 to 6 from STATUS_DANGEROUS to STATUS_OK. STATUS_LENGTH, 7, is their
	 * count, so arrays sized with it accept exactly these values as indexes; STATUS_INVALID (-1)
	 * must be filtered out before indexing.
	 */
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_SERIOUS = 2;
	public static final int STATUS_WARNING = 3;
	public static final int STATUS_UNKNOWN = 4;
	public static final int STATUS_UNKNOWN_UNLOGIN = 5;
	public static final int STATUS_OK = 6;
	public static final int STATUS_INVALID = -1;
	public static final int STATUS_LENGTH = 7;
			
	public static final boolean SUPPORT_OS_ACCOUNT_LOGIN = RoseProduct.SUPPORT_LOGIN_BY_OS_ACCOUNT == 1;	//是否支持系统帐号登陆
	
	public static final boolean SUPPORT_SOFT_ACCOUNT_LOGIN = RoseProduct.SUPPORT_LOGIN_BY_SOFT_ACCOUNT == 1;	//是否支持软件自身帐号登陆
	
	/**
	 * System-user-first login follows the OEM_DEF 59 flag only.
	 */
	public static final boolean SUPPORT_ACCOUNT_LOGIN_SYSTEM_USER_FIRST = IS_OEM_DAHUA_ICC;
	
	/**
	 * Same switch as isEnableDifVerify above, but final, so it keeps the load-time value.
	 */
	public static final boolean defaultValueOfDiffVerify = RoseProduct.DEF_ENABLE_DIFF_SYNC == 1;

	public static final int NETWORK_MODE_LOCAL = 0;
	public static final int NETWORK_MODE_REMOTE = 1;

	public static final boolean SUPPORT_RESMGR_MODULE = RoseProduct.SUPPORT_RESMGR_MODULE == 1;

	/**
	 * False only when both hide switches are nonzero; isHideJobBind and isHideGlobalBind below
	 * test for exactly 1 and are non-final.
	 */
	public static final boolean SUPPORT_BIND_GLOBAL = RoseProduct.HIDE_JOB_BIND == 0 || RoseProduct.HIDE_PRIRATIA == 0;

	public static boolean isHideJobBind = RoseProduct.HIDE_JOB_BIND == 1;
	public static boolean isHideGlobalBind = RoseProduct.HIDE_PRIRATIA == 1;

	public static final boolean isSupportTemplateScript = RoseProduct.SUPPORT_TEMPLATE_SCRIPT == 1;
    
	/**
	 * LOAD_BALANCING aside, these are the licence expiry markers: eight nines, the same length as
	 * LIC_DATE_LEN.
	 */
	public static final String FOREVERY_LICENSE_EXPIREDATE = "99999999";
	
	public static final String INVALID_EXPIRE_DATE = "";
	
	/**
	 * Each postfix starts with a space, so it separates from whatever text precedes it; the fields
	 * are non-final and can be replaced at run time.
	 */
	public static  String R3_TYPE_SERIALNUMBER_POSTFIX = " (USB)";
	public static  String COMMONLY_TYPE_SERIALNUMBER_POSTFIX = " (COMMON)";
	public static  String CENTER_TYPE_SERIALNUMBER_POSTFIX = " (CENTER)";
	
	/**
	 * True for OEM_DEF 9 or when SUPPORT_SINGLE_GROUP is 1; SUPPORT_SINGLE_HOST_LOCAL below reads
	 * it.
	 */
	public static final boolean SUPPORT_SINGLE_GROUP = (isOEMHytera || (RoseProduct.SUPPORT_SINGLE_GROUP == 1)); 	
    
	public static boolean isShowSnapShotStatusDeviceColunm = false; //是否显示快照状态对应设备列
	
	/**
	 * Read by isSupportSnapshot(int) on each call, so reassigning this non-final field changes
	 * which OS types get snapshots.
	 */
	public static boolean SUPPORT_LNX_SNAPSHOT = RoseProduct.SUPPORT_LNX_SNAPSHOT == 1 ;
	
	public static boolean isOEMHikAbroadNormalLevel = isOEMHikAbroad;
	
	public static int SNAPSHOT_LIMIT_TYPE = 1; //0 应用组内快照点切一个都清空 1.应用组间快照点切一个都清空 2.全局快照点切一个都清空
	
	public static boolean isSupportSmallJobView = (RoseProduct.SUPPORT_SMALL_JOB_VIEW == 1);
	
	public static boolean isSuooprtFSMDriver = (RoseProduct.SUPPORT_FSM_DRIVER == 1);   //是否支持文件内容过滤驱动
	//控制选中背景色
	public static final boolean ADD_EXTRA_COLOR_AROUND_JOB_SELECT_BACKGROUND = (!isCenterViewRep) || IS_VM_PRODUCT;
	
	//单机器状态查询--单灾控
	public static final boolean SINGLE_HOST_ONLY_LOCAL = false;
	/**
	 * SINGLE_HOST_ONLY_LOCAL and SUPPORT_SINGLE_HOST_REMOTE are fixed; only
	 * SINGLE_HOST_ONLY_REMOTE reads a product switch, and isSingleHostRemote is a final copy of
	 * it.
	 */
	public static final boolean SINGLE_HOST_ONLY_REMOTE = RoseProduct.SINGLE_HOST_REMOTE != 0;
	public static final boolean SUPPORT_SINGLE_HOST_LOCAL = ( isOEMHytera || SUPPORT_SINGLE_GROUP ) ; //单灾机版本			
	public static final boolean SUPPORT_SINGLE_HOST_REMOTE = true;
	public static final boolean SUPPORT_FLAT_LOOKANDFEEL = false;
    public static final boolean isSingleHostRemote = SINGLE_HOST_ONLY_REMOTE;
    
    public static final int MOUNT_POINT_CHANGED = 1;//挂载点改变
    
    public static final boolean SUPPORT_REVERT_SNAPSHOT = false;   //已取消该功能
    public static final boolean SUPPORT_IP_ABT_SERVICE = false;    //已去掉了作业和应用之间的绑定关系
    public static final boolean USE_NEW_BACKUP_RESTORE = true ;  //是否使用新的快照层实现
    
    /**
     * Units are decimal: MB = 1,000,000, GB = 10^9 and TB = 10^12, not powers of 1024; declaring
     * KB as long keeps TB from overflowing int.
     */
    public static final long KB = 1000;
    public static final long MB = KB * 1000;
    public static final long GB = MB * 1000;
    public static final long TB = GB * 1000;
	
    public static final int NT_COLLAPSED_COUNT_TRIGGER = 5; 		//服务分组时默认项目个数，超过个数则默认分组
    public static final String DS_WILD_CARD_DEFAULT_VALUES = "*.db;*.xml"; //增加默认通配符 
	public static final boolean SUPPORT_CFG_RULE_AND_NT = RoseProduct.SUPPORT_CFG_TO_RULE_AND_NT == 1;
	
	public static final boolean isSupportShareDiskStandbyLock = (RoseProduct.SUPPORT_SHARE_DISK_STANDBY_LOCK == 1);
	
	public static final boolean isSupportIpmi = RoseProduct.SUPPORT_IPMI == 1;  //支持ipmi

	/**
	 * Non-final and false at load; isSupportCenterLicense() and HIDE_MOINITOR_DATACHANGE() read it
	 * on every call, so setting it later changes their results.
	 */
	public static boolean isAdvance = false;   //是否支持高级版功能
    public static boolean isOemVERTIV  = (RoseProduct.OEM_DEF== 50);
    public static boolean isOemSANYZN  = (RoseProduct.OEM_DEF== 51);
    
    public static boolean isSupportCRRCUDP = (RoseProduct.MIRRORHA_WIZARD_CRRC_UDP == 1);
    public static boolean isSupportCRRC = (RoseProduct.MIRRORHA_WIZARD_CRRC == 1); 
	public static boolean isSupportAppErrorSwitchReboot = (RoseProduct.SUPPORT_APP_ERROR_SWITCH_REBOOT == 1);
	public static boolean isSupportNginxAgent =  (RoseProduct.SUPPORT_NGINX_AGENT == 1);
	public static boolean isSupportDnsRedirect = (RoseProduct.SUPPORT_DNS_REDIRECT == 1);
    /** 授权相关 **/
    public static boolean SUPPORT_LOCAL_LIC = (RoseProduct.HIDE_LOCAL_LICENSE != 1);
    public static final boolean SUPPORT_USB_LIC = (RoseProduct.SUPPORT_USBKEY_LIC == 1);							//是否支持USB Key  
	public static final boolean SUPPORT_CENTER_LIC = (RoseProduct.SUPPORT_CENTER_LICENSE == 1);						//是否支持中心证
	public static final boolean PRIORITIZE_SUPPORT_CENTER_LIC = (RoseProduct.SUPPORT_PRIORITIZE_CENTER_LIC == 1);	//是否优先支持中心证 
	public static final boolean PRIORITIZE_SUPPORT_LOCAL_LIC = (RoseProduct.SUPPORT_PRIORITIZE_LOCAL_LIC == 1);		//是否优先支持本地证	
	/**
	 * Support and hiding of automatic switch-back are separate switches, and both are non-final.
	 */
	public static boolean isSupportAutoSwitchBack = RoseProduct.SUPPORT_AUTO_SWITCH_BACK == 1;
	public static boolean isHideAutoSwitchBack = RoseProduct.HIDE_AUTO_SWITCH_BACK == 1;	//是否隐藏自动切回
    public static final boolean SUPPORT_WIZARD_POLICY = RoseProduct.SUPPORT_SHOW_STRATEGY_IN_WIZARD == 1;	//是否支持向导中显示选择策略
    public static final boolean isOEMHIKROBOT = RoseProduct.OEM_DEF == 52;
    public static final boolean onlySupportOneCluster = RoseProduct.ONLY_SUPPORT_ONE_CLUSTER == 1;// 是否只支持单集群
    public static final boolean defaultValueOfSnapshot = RoseProduct.DEF_AUTO_SNAPSHOT == 1;// 默认创建完作业是否开启同步时自动拍快照
    public static boolean isSupportJobOrder = RoseProduct.MIRRORHA_SUPPORT_JOB_ORDER  == 1;   // 支持小集群作业顺序
    /**
     * Showing the job order also requires its support switch, using the value isSupportJobOrder
     * had at load.
     */
    public static boolean isShowJobOrder = isSupportJobOrder && (RoseProduct.MIRRORHA_SHOW_JOB_ORDER == 1);
    public static final boolean supportOemGoSunCn = RoseProduct.SUPPORT_OEM_GOSUNCN == 1;
    public static final boolean supportOemZhongNeng = RoseProduct.SUPPORT_OEM_ZHONGNENG == 1;
    public static final boolean supportDisTributedOfflineStop = RoseProduct.SUPPORT_DISTRIBUTED_OFFLINE_STOP == 1;//是否支持分组主机下线是否需要停止分组主机的监控
    public static final boolean supportDisTributedStdDelayStart = RoseProduct.SUPPORT_DISTRIBUTED_DELAY_STANDBY_START == 1;//是否支持分组环境ACT端切备时备端延迟启动
    public static final boolean supportFocusDetailStatusColumn = RoseProduct.SUPPORT_RES_DETAIL_STATE == 1;//是否支持运行状态列
    public static final boolean supportAbortOprate = RoseProduct.SUPPORT_RES_OPERATION_ABORT == 1;//是否支持中止操作
    public static final boolean supportSwitchAllJobs = RoseProduct.MIRRORHA_SUPPORT_SWITCH_ALL_JOB == 1;//是否支持批量切换Job
    public static final boolean supportOnlineAndOfflineAllJobs = RoseProduct.MIRRORHA_SUPPORT_ONLINE_OFFLINE_ALL_JOB == 1;//是否支持上下线所有Job，包括应用组
    public static final boolean supportHostShutdownAndReboot = RoseProduct.MIRRORHA_SUPPORT_SHUTDOWN_CLUSTER == 1;//是否支持关机和重启小集群
    public static final boolean supportWSAPP = RoseProduct.OEM_DEF == 53;//统一快照
    public static boolean SUPPORT_LOCAL_NOTIFY_ACTSTB = (RoseProduct.SUPPORT_LOCAL_NOTIFY_ACTSTB==1);
	public static boolean supportCecNetAgent = (RoseProduct.SUPPORT_CEC_NET_AGENT==1);
	public static boolean supportDefaultSimpleWizard = (RoseProduct.SUPPORT_DEFAULT_SIMPLE_WIZARD==1);
	public static final boolean supportWizardMywind = (RoseProduct.MIRRORHA_WIZARD_MYWIND==1);
	/**
	 * Deep agent support is on when its own switch is 1 or when the agent switch declared near the
	 * top is on.
	 */
	public static boolean isSupportDeepAgent = (RoseProduct.MIRRORHA_SUPPORT_DEEP_AGENT==1 || isSupportZTEAgent);
	public static boolean isSupportActstbRes = (RoseProduct.MIRRORHA_SUPPORT_ACTSTB_RES==1);
	public static boolean showFailoverTakeover = (RoseProduct.SHOW_FAILOVER_TAKEOVER==1);//强制切换显示“ 切换并激活”选项
	public static boolean showJustMonitorNoRestart = (RoseProduct.SUPPORT_EXTEND_APP_JUST_MONITOR_NOSTART==1);
	
	public static boolean hiddenSimpleWizard = (RoseProduct.HIDE_SIMPLE_WIZARD==1);
	public static boolean isShowOnlineHelp = (RoseProduct.MIRRORHA_HIDE_ONLINE_HELP!=1);
	
	public static boolean isChaoYue	= (RoseProduct.OEM_DEF==58);
	/**
	 * Auto-logout time defaults to 5 within 1 to 300; isSupportUserAutoLogout decides whether the
	 * option applies.
	 */
	public static final int DEF_NO_OPTION_AUTO_LOGOUT_SERVER_TIME = 5;   // 用户无操作自动登出时间
	public static final int MAX_NO_OPTION_AUTO_LOGOUT_SERVER_TIME = 300;  // 最大
	public static final int MIN_NO_OPTION_AUTO_LOGOUT_SERVER_TIME = 1;	// 最小
	public static final boolean isSupportUserAutoLogout = (RoseProduct.SUPPORT_USER_AUTO_LOGOUT==1);//是否支持用户无操作自动退出
	public static final boolean isSupportUserManager = (RoseProduct.SUPPORT_SUPPORT_USER_MANAGER==1);//是否支持用户管理
	public static final boolean isSupportLicActivationCode = (RoseProduct.SUPPORT_LIC_ACTIVATION_CODE==1);
	public static boolean isDefUseLogicallyConsistentRule = RoseProduct.DEF_USE_LOGICALLY_CONSISTENT_RULE == 1;//逻辑一致性规则开关默认状态
	public static final boolean isHideModifyPassword = (RoseProduct.HIDE_MODIFY_PASSWORD==1);

	//集群关机：默认关机时的接管策略
	public static final boolean NO_TAKEOVER_WEHN_SHUTDOWN = false;	//关机时不接管（_隐藏）
	/**
	 * TAKEOVER_ALWAYS, 0x03, equals TAKEOVER_COMPLETELY_CONSISTENT | TAKEOVER_LOGIC_CONSISTENT.
	 */
	public static final int TAKEOVER_COMPLETELY_CONSISTENT = 0x01;	//完全一致，接管
	public static final int TAKEOVER_LOGIC_CONSISTENT = 0x02;	//逻辑一致，接管
	public static final int TAKEOVER_ALWAYS = 0x03;//始终接管
	public static int DEF_TAKEOVER_WEHN_SHUTDOWN = RoseProduct.DEF_TAKEOVER_WEHN_SHUTDOWN;	// 集群默认关机时的接管策略
	
	//逻辑一致性条件
	public static final int LOGIC_CONSISTENT_NO = 0x00;//无条件
	/**
	 * The conditions are single bits (0x01, 0x02, 0x04) combined in TAKEOVER_LOGIC_CONSISTENT_EX,
	 * which the three bit-test methods at the end read.
	 */
	public static final int LOGIC_CONSISTENT_DIFF_DATA = 0x01;//有差异数据
	public static final int LOGIC_CONSISTENT_START_CNN = 0x02;//CMP启动
	public static final int LOGIC_CONSISTENT_START_CNN_DIFF_DATA = 0x04;//逻辑一致完成
	/**
	 * Non-final: a reassignment takes effect at the next call of isDefDiffTakeover,
	 * isDefShutdownTakeCnn or isDefReverseConnAfterDiffTakeover.
	 */
	public static int TAKEOVER_LOGIC_CONSISTENT_EX = RoseProduct.TAKEOVER_LOGIC_CONSISTENT_EX;
	
	//是否实时显示状态日志
	//true：状态日志实时显示 false：不实时输出
	public static boolean STATUS_LOG_REAL_TIME = RoseProduct.DEF_STATUS_LOG_REAL_TIME != 0;
	
	//繁体中文支持
	public static boolean isSupportTraditionChinese_hk = RoseProduct.SUPPORT_LANG_ZH_HK == 1;
	
	/**
	 * Removing hosts is allowed only when REMOVE_HOST_ONLY_LOGGED_WITH_ADMIN is 0.
	 */
	public static boolean canDoRemovehost = RoseProduct.REMOVE_HOST_ONLY_LOGGED_WITH_ADMIN == 0;
				 
    //监控配置文件更改
	public static boolean DEF_MOINITOR_DATACHANGE = RoseProduct.DEF_MOINITOR_DATACHANGE == 1;
	/**
	 * Evaluated on each call: hidden when the product switch is nonzero, unless isAdvance is
	 * currently true.
	 */
	public static boolean HIDE_MOINITOR_DATACHANGE()
	{
		return RoseProduct.HIDE_MOINITOR_DATACHANGE != 0 && !isAdvance;
	}
    
	//是否支持切换时同步时间
    public static boolean supportSyncTimeWhenSwitch = RoseProduct.DEF_SYNC_TIME_WHEN_SWITCH != 0;
	
	//是否支持删除复制的差异区块
	public static boolean DEF_DELAY_OVER_WRITING = RoseProduct.DEF_DELAY_OVERWRITING == 1;   //是否默认支持延迟覆盖写
	public static boolean HIDE_DELAY_OVER_WRITING = RoseProduct.HIDE_DELAY_OVERWRITING == 1;	//是否强制隐藏该开关
	
	public static boolean HIDE_VERIFY_SCHEDULE = RoseProduct.HIDE_VERIFY_SCHEDULE == 1;	//是否隐藏该开关
	     

	public static boolean isSupportSoundAlarm = isOEMGNRX;   //是否支持声音报警

	 //开关支持Starter模块支持全局设置目标替换Stb资源点停止
    public static boolean isSupportDonotStopStbResWhenBringInOrOut = RoseProduct.SUPPORT_DONOT_STOP_STBRES_WHEN_BRING_IN_OR_OUT == 1;	
    //开关默认--开关支持的情况下是否默认支持开启
    public static boolean defValueOfDonotStopStbResWhenBringInOrOut = RoseProduct.DEF_DONOT_STOP_STBRES_WHEN_BRING_IN_OR_OUT == 1;
    
    //默认开机自启/监控模式	
    public static int DEF_JOB_SELF_STARTING_MODE = RoseProduct.DEF_JOB_SELF_STARTING_MODE;   //0表Start模式（默认启动），1表Monitor模式
    
    public static boolean isOemUnionPay = (RoseProduct.OEM_DEF==67);
    
    public static boolean isSupportUpdateEtcServer = RoseProduct.SUPPORT_UPDATE_API_ETC_SERVER != 0;
    
    public static boolean isSupportForceStartNeedsyncData = (RoseProduct.VIEW_ERR_AFTER_FORCE_STARTED != 0);//业务端强制启动后是否给警报，0不报
    
    public static boolean isSupportUiTableView = RoseProduct.SUPPORT_UI_TABLE_VIEW != 0; //是否支持简单表格视图
    
    //应用类型关联Dataset
    public static final boolean isSupportAppTypeMapDataSet = isOEMHIKROBOT;
    
    public static final boolean isHideLinuxSysRes = RoseProduct.HIDE_LINUX_SERVICE_RES == 1;

    public static boolean hideParallelRepTgtWrite = RoseProduct.HIDE_PARALLEL_REP_TGT_WRITE == 1;  //隐藏并行复制的目标写磁盘
    
    public static boolean isSupportRuleMapN2N = (RoseProduct.SUPPORT_RULE_MAP_N2N == 1);

    /**
     * The online log display limit is 200 entries for OEM_DEF 59 and 50 otherwise.
     */
    public static int ONLINE_LOG_DISPLAY_LIMIT = IS_OEM_DAHUA_ICC ? 200 : 50;    //在线日志显示条数限制，默认显示50条
    
    public static  String DAHUA_VERSION_NAME_PRO = "ReplicatorPro" ;
    
    public static  String DAHUA_VERSION_NAME_PRO_zh = "ReplicatorPro" ;
    
    public static  String DAHUA_VERSION_NAME_LITE = "Dual machine hot standby system (standard version)" ;
    
    public static  String DAHUA_VERSION_NAME_LITE_zh = "双机热备系统（标准版）" ;

    public static boolean isSupportNuctechShenmu = RoseProduct.SUPPORT_NUCTECH_SHENMU != 0;
    
    //是否支持单机启动应用
    public static boolean defaultSupportSingleStartNoCnn = RoseProduct.SINGLE_MACHINE_STARTUP_APP_TIMEOUT_NOCNN > 0;
    
    /**
     * Each single-start switch is on when its product timeout is positive, and the matching
     * timeout field below then uses that value; otherwise it falls back to 60. For example, a
     * product value of 0 gives false and 60, and 90 gives true and 90.
     */
    public static boolean defaultSupportSingleStart = RoseProduct.SINGLE_MACHINE_STARTUP_APP_TIMEOUT > 0;
    
    //单机启动应用超时时长，默认60s
    public static int defaultSupportSingleStartTimeoutValueNoCnn = defaultSupportSingleStartNoCnn ? RoseProduct.SINGLE_MACHINE_STARTUP_APP_TIMEOUT_NOCNN:60;
    
    public static int defaultSupportSingleStartTimeoutValue = defaultSupportSingleStart ? RoseProduct.SINGLE_MACHINE_STARTUP_APP_TIMEOUT:60;
    
    //单机启动成功同时数据静态一致后立刻启动CMP
    public static boolean defaultStartCnnWhenLogicConsistentAfterSingleStart = RoseProduct.START_CNN_WHEN_LOGIC_CONSISTENT_AFTER_SINGLE_MACHINE_STARTUP != 0;
   
    public static boolean isHideForceSwitchWhenDataLogic = RoseProduct.HIDE_FORCE_SWITCH_WHEN_DATA_LOGIC != 0;  //隐藏当数据非逻辑一致时才显示强制切换按钮
    public static boolean defSwitchWhenDataLogic = RoseProduct.DEF_FORCE_SWITCH_WHEN_DATA_LOGIC != 0;          //强制切换默认也默认切换所选应用组
    public static boolean isSupportSwitchLog = true;
    
    public static boolean isSupportJobUpdateButOwnerMonitor = RoseProduct.SUPPORT_JOB_UPDATE_BUT_OWNER_MONITOR != 0;//支持作业更新但如果属地处于监控状态，更新不需要等待已有的启动命令完毕再执行

    public static final boolean isSupportAutoBackupAfterConfigModify = isOEMHIKROBOT;//配置修改后自动备份配置
  
    public static boolean isSupportWizardgetRulesFromSrv = (RoseProduct.SUPPORT_LOAD_RULES_FROM_FILE != 0);  //配置导入时，用服务器上的pcn配置文件
    /**
     * Job update counts as supported when its own switch is nonzero or when the owner-monitor
     * variant above is on, taking that field's load-time value.
     */
    public static boolean isSupportJobUpdate = (RoseProduct.SUPPORT_JOB_UPDATE!=0) || isSupportJobUpdateButOwnerMonitor;//作业更新
    
     //是否支持在线修改监控的数据源(数据集)
	public static boolean isSupportModifyDataSetWhenCnnRunning = (RoseProduct.SUPPORT_MODIFY_DATASET_WHEN_CNN_RUNNING != 0);
   
    //支持pg数据复制开关
    public static boolean isSupportPGDatabaseRepbyScript  = RoseProduct.SUPPORT_DATABASE_REP_PG != 0;
     
    public static int defaultConcurrentCnt = RoseProduct.DEF_CONCURRENT_VERIFY_VALUE;    // 并行校验模式默认并发数
    
     // 支持管理宿主机
    public static final boolean isSupportManagerLocalHost = 0 != RoseProduct.SUPPORT_MANAGER_LOCALHOST;

    // 支持添加规则文件时候，从注册表中获取规则文件路径
    public static final boolean isSupportLoadRulesFileFormRegkey  = (RoseProduct.SUPPORT_LOAD_RULES_FILE_FORM_REGKEY != 0);  
    /**
     * Copy taken at load: the default for loading rule files from the registry key equals whether
     * it is supported.
     */
    public static final boolean defaultLoadRulesFileFormRegkey =isSupportLoadRulesFileFormRegkey;
    
    //支持mysql数据复制开关
    public static boolean isSupportMysqlDatabaseRepbyScript  = RoseProduct.SUPPORT_DATABASE_REP_MYSQL != 0;
    /**
     * Combined at load from the two database switches above; reassigning either one later does not
     * update this field.
     */
    public static boolean isSupportDatabaseRepbyScript = isSupportPGDatabaseRepbyScript || isSupportMysqlDatabaseRepbyScript;
    
    //是否默认将接口IP设置为注册表别名
    public static boolean isDefaultSetIPasAlise = isOEMHikAbroad;
    
    public static boolean isSupportResNtDistrbuiteParameter = isOEMHikAbroad;
    
    public static boolean isSupportTCPLinkInJobPro = isOEMHikAbroad;

	/**
	 * Returns the final ONLY_SUPPORT_CENTER_LIC, so the result never changes after load.
	 */
	public static boolean onlyShowCenterLic()
	{
		return ONLY_SUPPORT_CENTER_LIC;
	}

	/**
	 * Unlike the field of the same name, this also answers true when isAdvance is true at the time
	 * of the call.
	 */
	public static boolean isSupportCenterLicense()
	{
		return isSupportCenterLicense || isAdvance;
	}

	/**
	 * Snapshots must not be hidden; then osType 0 is accepted outright and any other value only
	 * when SUPPORT_LNX_SNAPSHOT is true. For example, osType 1 with that switch false gives false.
	 */
	public static boolean isSupportSnapshot(int osType)
	{
		return isSupportSnapshot && (osType == 0 || SUPPORT_LNX_SNAPSHOT);
	}

	/**
	 * Builds a new list on every call, so callers may modify the returned array without affecting
	 * later results.
	 */
	public static Integer[] getNotSupportLogId()
	{
		// split drops trailing empty strings, and each remaining item is parsed separately:
		// "3;x;;7;" yields 3 and 7. An empty list string gives one empty item, which fails to
		// parse, so the result is an empty array. A null list string throws before the loop.
		String[] ids = RoseProduct.NOT_SUPPORT_LOG_ID_LIST.split(";");
		List<Integer> list = new Vector<Integer>();
		for (String id : ids)
		{
			try
			{
				// Integer.parseInt does not trim, so an item such as " 5" is skipped, while "+5"
				// and "-5" parse; a failure skips only that item.
				list.add(Integer.parseInt(id));
			}
			catch (Exception e)
			{
				// 非数字的项忽略
			}
		}
		// The array is sized to the list, so toArray fills and returns it directly, keeping the
		// IDs in their order in the list string.
		return list.toArray(new Integer[list.size()]);
	}

	/**
	 * True when bit 0x02 is set; for example, a value of 0x05 gives false here, while the 0x01 and
	 * 0x04 tests below both give true.
	 */
	public static boolean isDefShutdownTakeCnn()
	{
		return (TAKEOVER_LOGIC_CONSISTENT_EX & LOGIC_CONSISTENT_START_CNN) != 0;
	}

	/**
	 * Tests bit 0x04: true for 0x04, 0x05, 0x06 or 0x07.
	 */
	public static boolean isDefReverseConnAfterDiffTakeover()
	{
		return (TAKEOVER_LOGIC_CONSISTENT_EX & LOGIC_CONSISTENT_START_CNN_DIFF_DATA) != 0;
	}

	/**
	 * Tests bit 0x01, so any odd value answers true; 0x00 turns off all three tests.
	 */
	public static boolean isDefDiffTakeover()
	{
		return (TAKEOVER_LOGIC_CONSISTENT_EX & LOGIC_CONSISTENT_DIFF_DATA) != 0;
	}

	/**
	 * Always returns 5000; no product switch affects it.
	 */
	public static int getDefaultMaxDiffRecordCount()
	{
		return 5000;
	}
}
