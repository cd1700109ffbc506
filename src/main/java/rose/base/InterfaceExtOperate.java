/*
 * Contract between the resource module and its host application. It supplies cluster, server and
 * heartbeat queries, remote file and directory pickers, help page names, window helpers,
 * asynchronous method calls and backup triggers. It also defines several blocks of int constants.
 * Every constant in an interface is implicitly public static final, so the values are compile-time
 * constants inlined into callers. The SUPPORT_, EXTEND_ and FLAG_BIT_ constants are single-bit
 * values suited to combining with | and testing with &, while the OEM_ constants are plain
 * sequential codes.
 */
package rose.base;

import java.awt.Component;
import java.awt.Window;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rose.res.mode.ResModelResJobInfo;
import rose.res.struct.StructRsbGUID;

/**
 * In the first block each shift yields one distinct bit. 0x20000000 is bit 29, so >> 28 gives 0x2
 * (bit 1) and >> 9 gives 0x100000 (bit 20). 0x40000000 is bit 30, so >> 9 gives 0x200000 (bit 21),
 * rising to the unshifted bit 30. With SUPPORT_JUST_MONITOR at bit 0, the block covers bits 0 to
 * 30 exactly once. SUPPORT_FUNC_ALL, 0xFFFFFFFF, is -1 as an int with all 32 bits set, so ANDing
 * it with any of these is non-zero.
 */
public interface InterfaceExtOperate {
	/** 支持所有可支持的功能 */
	public int SUPPORT_FUNC_ALL = 0xFFFFFFFF;

	/** 只监控-仅表示是或否 */
	public int SUPPORT_JUST_MONITOR = 0x00000001;

	/** 支持TIBERO应用启动方式 */
	public int SUPPORT_TIBERO_APP = 0x20000000 >> 28;

	/** 支持在监控配置界面中进行CPU内存等资源占用监控的配置 */
	public int SUPPORT_RES_CPU_MEM_MON = 0x20000000 >> 27;

	/** 支持应用启动延时，应用停止失败时间等参数的配置 */
	public int SUPPORT_RES_DELAY_ERROR = 0x20000000 >> 26;

	/** 支持深度监控 */
	public int SUPPORT_RES_DEEPIN_MON = 0x20000000 >> 25;

	/** 支持存储相关功能 */
	public int SUPPORT_STOR = 0x20000000 >> 24;

	/** 支持网卡组检查 */
	public int SUPPORT_CHECK_NIC_GROUP = 0x20000000 >> 23;

	// 支持NT资源停止超时后强制停止
	public int SUPPORT_NT_STOP_TIMEOUT_FORCE_STOP = 0x20000000 >> 22;

	// 支持在停止过程中停止依赖项
	public int SUPPORT_NT_STOP_DEPENDENT_IN_STOP = 0x20000000 >> 21;

	// 支持用户自定义依赖监控
	public int SUPPORT_USER_DEP_MONITOR = 0x20000000 >> 20;

	// 支持分布式资源
	public int SUPPORT_DISTRIBUTED_RES = 0x20000000 >> 19;

	// 支持仅监控网络
	public int SUPPORT_ONLY_MONITOR_NETWORK = 0x20000000 >> 18;

	// 支持医院应用资源创建
	public  int SUPPORT_HOSPITAL_APP = 0x20000000 >> 17;
	
	// 支持重启其他节点
	public  int SUPPORT_RESTART_OTHER = 0x20000000 >> 16;
	
	// 支持DNS应用资源
	public  int SUPPORT_DNS_RESOURCE = 0x20000000 >> 15;
	
	// 支持Linux磁盘自动挂载设置
	public  int SUPPORT_LINUX_AUTO_DISK = 0x20000000 >> 14;
	
	// 支持Linux磁盘锁
	public  int SUPPORT_LINUX_DISK_LOCK = 0x20000000 >> 13;
	
	// 支持脚本模板
	public  int SUPPORT_SCRIPT_TEMPLATE = 0x20000000 >> 12;
	
	// 定制版本控制台特性控制
	public  int SUPPORT_SUNYARD = 0x20000000 >> 11;
	
	// 宽带核心分布式业务定制
	public  int SUPPORT_HYTERA_BROADBAND_CORE = 0x20000000 >> 10;

	// 至少保有一个虚IP资源
	public  int SUPPORT_LEAST_ONE_IP_RESOURCE = 0x20000000 >> 9;
	
	// 定制需求
	public  int SUPPORT_WANXU = 0x40000000 >> 9;	
	// 定制需求
    public  int SUPPORT_HANGUO = 0x40000000 >> 8;
    
    // 支持容灾集群
    public int SUPPORT_DRCLUSTER = 0x40000000 >> 7;
    
    // 定制版本处理
    public int SUPPORT_HIKVISION = 0x40000000 >> 6;
    
    // 定制需求
    public int SUPPORT_SIMBA = 0x40000000 >> 5;
    
    // 海外定制正常级别
    public int SUPPORT_HIK_ABROAD_NORMAL_LEVEL = 0x40000000 >> 4;
    
    // 定制版本
    public int SUPPORT_NUCTECH = 0x40000000  >> 3;
    
    // 支持作业连接
    public int SUPPORT_JOB_CONNECT = 0x40000000  >> 2;
    
    // 定制作业向导
    public int SUPPORT_GOLDWIND = 0x40000000 >> 1;
    
    // 作业设置顺序启动、服务器停止先后顺序
    public int SUPPORT_JOB_ORDER = 0x40000000;
    
	// ///////////////////////////////////////////////////////////////////////

    /** 支持磁盘锁 */
    public int EXTEND_SUPPORT_DISK_LOCK = 0x00000001;		
	
	/** 支持撤销操作 */
	public int EXTEND_SUPPORT_ABORT_OPREATE = 0x00000002;

	/** 仅保留应用监控功能，开始模式去掉，初始仅监控 */
	public int SUPPORT_EXTEND_APP_JUST_MONITOR_NOSTART = 0x00000004;

	/** 隐藏简单向导模式下，使用标准向导 */
	public int HIDE_SIMPLE_WIZARD = 0x00000008;

	/** 支持NAT环境下带完整IP地址的节点信息 */
	public int EXTEND_SUPPORT_NAT = 0x00000010;

	/** 支持在使用PG数据库时，使用脚本进行数据复制 */
	public int EXTEND_SUPPORT_PG_DATABASE_REP_BY_SCRIPT = 0x00000020;

	/** 支持在使用MYSQL数据库时，使用脚本进行数据复制 */
	public int EXTEND_SUPPORT_MYSQL_DATABASE_REP_BY_SCRIPT = 0x00000040;
	
	/** 支持NT资源分布式参数 **/
	public int EXTEND_SUPPORT_RES_NT_DISTRBUITE_PARAMETER = 0x00000080;

	// ////////////////////////////////////////////////////////////////////////

	/** 管理定制产品 */
	public int SUPPORT_LOAD_NT = 0x00000002;

	/**
	 * This block runs from SUPPORT_LOAD_NT at 0x2 to isSupportNuctechShenmu at 0x10000, one bit
	 * each from bit 1 to bit 16. Like the EXTEND_ values (0x1 to 0x80) and the FLAG_BIT_HIDE_
	 * values (0x1 to 0x800), it overlaps the first block numerically. For example, SUPPORT_LOAD_NT
	 * and SUPPORT_TIBERO_APP are both 2, so masks from different blocks cannot be told apart if
	 * stored in the same int.
	 */
	public int SUPPORT_MSSQL_EX = 0x00000004;

	/** 开启NginxAgent资源 */
	public int SUPPORT_NginxAgent = 0x00000008;

	/** 支持向导中DnsRedirect资源 */
	public int SUPPORT_DnsRedirect = 0x00000010;
	
	/** 支持分布式离线停止参数设置 **/
	public int SUPPORT_DisTributedOfflineStop = 0x00000020;

	public int SUPPORT_WSAPP = 0x00000040;

	public int SUPPORT_CEC_NET_AGENT = 0x00000080;

	public int SUPPORT_SIMPLE_WIZARD = 0x00000100;

	public int SUPPORT_WIZARD_MYWIND = 0x00000200;	
	
	public int SUPPORT_DEEP_AGENT=0x00000400;
	// ACTSTB定制功能
	public int SUPPORT_ACTSTB_RES = 0x00000800;
	public int SUPPORT_DAHUA_2201 = 0x00001000;
	
    /**
     * 0x2000 is bit 13; the two StbRes flags that follow take bits 14 and 15.
     */
    public int SUPPORT_DisTributedStdDelayStart = 0x00002000;
    
    // 迁入或迁出时不停止STB资源
    public int SUPPORT_DonotStopStbResWhenBringInOrOut=0x00004000;
    // 默认迁入或迁出时不停止STB资源
    public int default_DonotStopStbResWhenBringInOrOut=0x00008000;
    
    // 定制版本
    public int isSupportNuctechShenmu = 0x00010000;
	
	// ////////////////////////////////////////////////////////////////////////

	/** 隐藏应用向导创建仲裁资源 */
	public int FLAG_BIT_HIDE_APP_ARBITRAL = 0x00000001;

	/** 隐藏应用向导创建Volume资源 */
	public int FLAG_BIT_HIDE_APP_VOLUME = 0x00000002;

	/** 隐藏应用向导创建虚IP资源 */
	public int FLAG_BIT_HIDE_APP_IP = 0x00000004;

	/** 隐藏应用向导创建DNS资源 */
	public int FLAG_BIT_HIDE_APP_DNS = 0x00000008;

	/** 隐藏应用向导创建NT资源 */
	public int FLAG_BIT_HIDE_APP_NT = 0x00000010;

	/** 隐藏应用向导创建进程资源 */
	public int FLAG_BIT_HIDE_APP_PROCESS = 0x00000020;

	/** 隐藏应用向导创建文件共享资源 */
	public int FLAG_BIT_HIDE_APP_FILE_SHARE = 0x00000040;

	/** 隐藏应用向导创建自定义资源 */
	public int FLAG_BIT_HIDE_APP_USER_DEFINE = 0x00000080;

	/** 隐藏应用向导创建别名资源 */
	public int FLAG_BIT_HIDE_APP_ALIAS = 0x00000100;

	/** 隐藏应用向导创建软目录资源等 **/
	public int FLAG_BIT_HIDE_APP_TYPE_ROLE= 0x00000200;	

	/** 隐藏应用向导创建系统服务资源等 **/
	public int FLAG_BIT_HIDE_APP_SYS_SERVICE= 0x00000400;
	
	/** 隐藏应用向导创建数据库复制资源 **/
	public int FLAG_BIT_HIDE_APP_DB_REP= 0x00000800;

	// ////////////////////////////////////////////////////////////////////////

	/** OEM定制产品类型 */
	public int OEM_CENSPEED = 0x00000001;

	/**
	 * OEM_ values are consecutive codes from 1 to 0x18 rather than single bits, so they have to be
	 * compared with ==. OEM_CRRC is 3, which equals OEM_CENSPEED | OEM_HANGUO_SESC, so a bitwise
	 * test would confuse them.
	 */
	public int OEM_HANGUO_SESC = 0x00000002;

	public int OEM_CRRC = 0x00000003;

	public int OEM_SANYZN = 0x00000004;

	public int OEM_CRRCUDP = 0x00000005;

	public int OEM_ZTE_AGENT = 0x00000006;

	public int OEM_HIKROBOT = 0x00000007;
	
	public int OEM_GOSUNCN = 0x00000008;
	
	public int OEM_DAHUA = 0x00000009;
	
	public int OEM_ZHONGNENG = 0x0000000A;
	
	public int OEM_YTO = 0x0000000B;

	public int OEM_YOUIBOT = 0x0000000C;
	
	public int OEM_CHAOYUE = 0x0000000D;
	
	public int OEM_DAHUA_ICC = 0x0000000E;
	
	public int OEM_ANCHOR = 0x0000000F;
	
	public int OEM_TELEZONE = 0x00000010;
	
	public int OEM_CZTD = 0x00000011;
	
	/** 域名服务 */
	public int OEM_ROSEDNS = 0x00000012;
	
	public int OEM_HenDian = 0x00000013;
	
	public int OEM_GNRX = 0x00000014;
	
	public int OEM_Geek = 0x00000015;

	public int OEM_DR_ANCHOR = 0x00000016;
	
	public int OEM_JinShi = 0x00000017;
	
	public int OEM_HikAbroad = 0x00000018;

	/**
	 * The method to run is named by a string and its arguments are passed as an Object array, so
	 * the compiler cannot check the name or argument types against targetObj.
	 */
	public boolean execAsyncMethod(Window parentComp, Object targetObj, String sMethodName, Object[] paramArrayObj);

	public boolean isWindowsCluster();

	public boolean isUnixCluster();

	public boolean isSolarisCluster();

	public boolean isExistHbtOk();

	public int getHeartBeatCnt();

	public Vector<ResHost> getClusterAllServer();

	public Vector<ResHost> getServerVector();

	public Vector<ResHost> getRelationServer(ResHost _OwnerHost);

	public boolean isHasServerLogonByMonitor(ResHost _OwnerHost, StructRsbGUID groupGUID);

	public String showRemoteFile(Window ownerFrame, ResHost host, String sRemoteFolder);

	public String showRemoteDir(Window ownerFrame, ResHost host, String sRemoteFolder);

	public String getAppWizardHelpPage();

	public String getDiskGroupWizardHelpPage();

	public String getNicGroupWizardHelpPage();

	public String getResHelpPage();
	
	public boolean isRoseCluster();
	
	/**
	 * Group name and type are looked up by host plus group GUID, the same pair taken by
	 * getClusterServers and getActiveHost.
	 */
	public String getResourceGroupName(ResHost host,StructRsbGUID groupId);
	
	public int getResourceGroupType(ResHost host,StructRsbGUID groupId);
	
	public int getMaxClusterNode();
	
	public void toCenter(Component parent,Component child);
	
	public Window getActiveWindow();
	
	public InterfaceResConfigPanel getResMonConfig();
	
	/**
	 * 获取作业与资源服务器的关系
	 * @return
	 */
	public Map<ResModelResJobInfo,List<ResHost>> getJob2ResSrvsMap();	
	
	public  Vector<ResHost>	getClusterServers(ResHost host,StructRsbGUID guid);
	
	/**
	 * 自动备份配置
	 * @param _OwnerHost
	 * @param nicGroupGUID
	 */
    public void doAutoBackupConfig(ResHost _OwnerHost, StructRsbGUID nicGroupGUID);
    
    /**
     * 自动备份配置
     * @param _Servers
     */
    public void doAutoBackupConfig(List<ResHost> _Servers);
    
    /**
     * 根据服务器和guid获取当前活动的节点
     */
	public ResHost getActiveHost(ResHost host,StructRsbGUID guid);
	
}
