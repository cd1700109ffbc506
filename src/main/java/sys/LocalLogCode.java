/*
 * Defines integer codes that name the outcome or notice of local operations: connecting,
 * replication, mirroring, dataset edits, parameter reads and writes, licences, accounts and HA
 * commands. The class has no methods and no state. Every member is a public static final int
 * initialised with a literal, so each is a compile-time constant. The Java compiler copies its
 * value into any class that reads it, so renumbering a code only takes effect once those readers
 * are recompiled. No two constants share a value, but the numbers are neither contiguous nor in
 * ascending order in the source. The two non-positive codes, -1 and 0, sit apart from the positive
 * range used by every outcome below.
 */
package sys;

//请勿修改代码

public class LocalLogCode   //与本类型相关的内部代码类
{
	////////////////////////////操作请求、相关信息提示////////////////////////////////////////////	
	public static final int LOCAL_LOG_INVALID_CODE = -1;
	
	////////////////////////////错误信息提示////////////////////////////////////////////	
	public final static int INVALID_ERROR_CODE =  0;
	
	////////////////////////////成功执行信息提示////////////////////////////////////////////

	public static final int LOCAL_LOG_MODIFY_DATASET_FAIL = 3;           //修改数据集失败
	/**
	 * Within a success/failure pair, the order is not fixed. Here failure is 3 and success is 4,
	 * while the connect pair below gives success 5 and failure 6. Neither parity nor offset can
	 * tell success from failure across the class, so each pair has to be read by name.
	 */
	public static final int LOCAL_LOG_MODIFY_DATASET_SUCCESS = 4;        //修改数据集成功

	/**
	 * Codes 5 to 10 form an unbroken run of three success/failure pairs for starting, stopping and
	 * dropping the server link. Each success takes the odd number and its failure the next even
	 * one.
	 */
	public static final int LOCAL_LOG_START_CONNECT_SUCCESS = 5;         //开始连接服务器成功
	public static final int LOCAL_LOG_START_CONNECT_FAILED = 6;          //开始连接服务器失败
	public static final int LOCAL_LOG_STOP_CONNECT_SUCCESS = 7;          //停止连接服务器成功
	public static final int LOCAL_LOG_STOP_CONNECT_FAILED = 8;           //停止连接服务器失败
	public static final int LOCAL_LOG_DISCONNECT_SUCCESS = 9;            //断开连接成功
	public static final int LOCAL_LOG_DISCONNECT_FAILD = 10;             //断开连接失败
	public static final int LOCAL_LOG_CHANGE_REPLICATION_MODE_SUCCESS = 11;     //修改复制类型成功
	public static final int LOCAL_LOG_CHANGE_REPLICATION_MODE_FAILED = 12;      //修改复制类型失败
	public static final int LOCAL_LOG_START_REPLICATION_SUCCESS = 13;           //开始复制成功
	public static final int LOCAL_LOG_START_REPLICATION_FAILED = 14;            //开始复制失败
	public static final int LOCAL_LOG_STOP_REPLICATION_SUCCESS = 15;            //停止复制成功
	public static final int LOCAL_LOG_STOP_REPLICATION_FAILED = 16;	            //停止复制失败
	/**
	 * The value 17 has no constant, so the stop-mirror code at 18 has no success partner. The
	 * pause and resume pairs that follow go back to success on the odd value and failure on the
	 * even one.
	 */
	public static final int LOCAL_LOG_STOP_MIRROR_FAILD = 18;                   //停止镜像失败
	public static final int LOCAL_LOG_PAUSE_MIRROR_SUCCESS = 19;                //暂停镜像成功
	public static final int LOCAL_LOG_PAUSE_MIRROR_FAILED = 20;                 //暂停镜像失败
	public static final int LOCAL_LOG_RESUME_MIRROR_SUCCESS = 21;               //恢复镜像成功
	public static final int LOCAL_LOG_RESUME_MIRROR_FAILD = 22;                 //恢复镜像失败
	public static final int LOCAL_LOG_STOP_DATA_SET_VERIFY_SUCCESS = 23;        //停止数据集比较成功
	public static final int LOCAL_LOG_STOP_DATA_SET_VERIFY_FAILD = 24;          //停止数据集比较失败
	public static final int LOCAL_LOG_STOP_ORPHAN_OPERATION_SUCCESS = 25;       //停止孤儿操作成功
	public static final int LOCAL_LOG_STOP_ORPHAN_OPERATION_FAILED = 26;	    //停止孤儿操作失败
	/**
	 * Codes 27 to 30 are single notices rather than success/failure pairs. Adding a partner for
	 * one of them would need a number outside this run, because 31 is already taken.
	 */
	public static final int LOCAL_LOG_CONFIG_FILE=27;                           //写配置文件
	public static final int LOCAL_LOG_SERVER_NOT_EXIST=28;                      //服务器不存在,检测服务器错误
	public static final int LOCAL_LOG_SERVER_INSTALL_FAILED=29;                 //服务器未安装服务或者服务未启动
	public static final int LOCAL_LOG_FIND_SERVER = 30;                         //搜索服务器
	/**
	 * The source and target query codes take 31 and 33, and nothing is assigned to 32 or 34. The
	 * next declared code resumes at 35.
	 */
	public static final int LOCAL_LOG_GET_SOURCE_DATASET = 31;                  //查询源数据失败
	public static final int LOCAL_LOG_GET_TARGET_DATASET = 33;                  //查询目标数据失败
	public static final int LOCAL_LOG_OTHER_CREATE_DATASET = 35;	            //该目录已被其他数据集创建
	public static final int LOCAL_LOG_DATASET_IS_MODIFIED = 36;	                //该目录已被其他数据集修改
	public static final int LOCAL_LOG_DATASET_IS_DELETED = 37;	                //该目录已被其他数据集删除
	public static final int LOCAL_LOG_TARGET_DATASET_IS_CHANGE = 38;	        //该目标目录不存在或者与创建前不一致
	public static final int LOCAL_LOG_RECONNECTION = 39;	                    //重新登录成功
	public static final int LOCAL_LOG_REMOVE_SERVER = 40;	                    //移除服务器
	public static final int LOCAL_LOG_LOGOUT_FAIL = 41;	                        //注销失败
	public static final int LOCAL_LOG_LOGOUT_SUCCESS = 42;	                    //注销成功
	public static final int LOCAL_LOG_DELETE_DATASET_FAILED = 43;               //删除数据集失败
	/**
	 * The values 44 and 45 are unassigned, so the start-mirror failure lands on 46 without a
	 * matching success code anywhere in the class.
	 */
	public static final int LOCAL_LOG_START_MIRROR_FAILED = 46;                 //开始镜像失败
    public static final int LOCAL_LOG_LOGON_SERVER_SUCCESS = 47;                //登录服务器成功
    public static final int LOCAL_LOG_LOGON_SERVER_FAILED = 48;	                //登录服务器失败
    public static final int LOCAL_LOG_INSTALL_SERVER_FAILED = 49;	            //安装服务失败
    public static final int LOCAL_LOG_MANUALLY_SEARCH_SUCCESS = 50;             //手动搜索IP列表成功
    public static final int LOCAL_LOG_GET_REPLICATE_SET_STATISTIC_FAILED = 51;  //查询数据集统计表失败
    public static final int LOCAL_LOG_GET_VOLUME_INFORMATION_FAILED = 52;       //查询指定卷信息失败
    public static final int LOCAL_LOG_START_ORPHAN_FILES_OPERATION_SUCCESS = 53;//开始孤儿文件操作成功
    public static final int LOCAL_LOG_START_ORPHAN_FILES_OPERATION_FAILD = 54;	//开始孤儿文件操作失败

    /**
     * The value 55 is unassigned, so the dataset-compare start failure takes 56 and has no success
     * partner.
     */
    public static final int LOCAL_LOG_START_REPLICATION_SET_VERIFY_FAIL = 56;//开始数据集比较失败

    /**
     * Codes 57 to 62 report read failures only. Codes 63 to 72 then form five set pairs where,
     * unlike the connect run, failure takes the odd value and success the even one. For example,
     * monitoring is 63 and 64, and mail is 71 and 72.
     */
    public static final int LOCAL_LOG_GENERAL_INFORMATION_FAILED = 57;//读取一般信息失败
    public static final int LOCAL_LOG_DETECT_PARAMETER_FAILED = 58;//读取监测参数失败
    public static final int LOCAL_LOG_LOGFILE_PARAMETER_FAILED = 59;//读取日志参数失败
    public static final int LOCAL_LOG_NETWORK_PARAMETER_FAILED = 60;//读取网络参数失败
    public static final int LOCAL_LOG_PAGEFILE_PARAMETER_FAILED = 61;//读取页文件设置失败
    public static final int LOCAL_LOG_MAIL_PARAMETER_FAILED = 62;//读取邮件设置失败
    public static final int LOCAL_LOG_SET_DETECT_PARAMETER_FAILED = 63;//设置监测参数失败
    public static final int LOCAL_LOG_MSG_SET_DETECT_PARAMETER_SUCCESS = 64;//设置监测参数成功
    public static final int LOCAL_LOG_SET_LOGFILE_PARAMETER_FAILED = 65;//设置日志参数失败
    public static final int LOCAL_LOG_SET_LOGFILE_PARAMETER_SUCCESS = 66;//设置日志参数成功
    public static final int LOCAL_LOG_SET_NETWORK_PARAMETER_FAILED = 67;//设置网络参数失败
    public static final int LOCAL_LOG_SET_NETWORK_PARAMETER_SUCCESS = 68;//设置网络参数成功
    public static final int LOCAL_LOG_SET_PAGEFILE_PARAMETER_FAILED = 69;//设置页文件失败
    public static final int LOCAL_LOG_SET_PAGEFILE_PARAMETER_SUCCESS = 70;//设置页文件成功
    public static final int LOCAL_LOG_SET_MAIL_PARAMETER_FAILED = 71;//设置邮件失败
    public static final int LOCAL_LOG_SET_MAIL_PARAMETER_SUCCESS = 72;//设置邮件成功

    /**
     * The values 73 and 74 are unassigned, so the rename failure starts a new run at 75.
     */
    public static final int LOCAL_LOG_RENAME_DNAME_EXECUTE_FAIL = 75;//重命名失败
    
    public static final int LOCAL_LOG_SET_LICENSE_SUCCESS = 76;          //设置License成功
    public static final int LOCAL_LOG_SET_LICENSE_FAIL = 77;             //设置License失败
    public static final int LOCAL_LOG_GET_LICENSE_FAILED = 78;           //查询License失败
    
    /**
     * The value 79 is unassigned. This permission code follows the licence codes 76 to 78
     * directly, with no success counterpart.
     */
    public static final int LOCAL_LOG_NO_RIGHT_SET_LICENSE = 80;	            //没有设置License权限
    
    public static final int LOCAL_LOG_UNMATCHED_VERSION_GUI_AND_SERVICE = 81;   //服务器版本信息与本地GUI不匹配
    public static final int LOCAL_LOG_SERVER_TOO_BUSY = 82;                     //服务器太忙，请稍后
    
    public static final int LOCAL_LOG_SERVERNAMEFORMERROR = 83;				//服务器名字格式不正确
    public static final int LOCAL_LOG_IPADDRESSFORMERROR = 84; 				//IP地址格式不正确
    public static final int LOCAL_LOG_PORTFORMERROR = 85;						//Port不是数字
    public static final int LOCAL_LOG_CONFIGFILENOEXIST = 86;					//配置文件不存在
    public static final int LOCAL_LOG_READCONFIGFILEERROR = 87;				//读取配置错误
    public static final int LOCAL_LOG_IPORPORTFORMERROR = 88;					//IP或端口格式错误
    /**
     * This pair has no description. As with the parameter setters above, failure takes the lower
     * value (89) and success the higher (90).
     */
    public static final int LOCAL_LOG_CHANGE_TDS_SDS_FAILD = 89;
    public static final int LOCAL_LOG_CHANGE_TDS_SDS_SUCCESS = 90;
    public static final int LOCAL_LOG_WRITE_CFG_ERROR = 91;			    //写配置错误

    
    /**
     * The value 92 is unassigned. The source-side pause has only a failure code at 93, while
     * resume has both outcomes, at 94 and 95.
     */
    public static final int LOCAL_LOG_TRANSMIT_PAUSE_FAILD = 93;                //源端暂停数据传输失败
    public static final int LOCAL_LOG_TRANSMIT_RESUME_SUCCESSFUL = 94;          //源端回复数据传输成功
    public static final int LOCAL_LOG_TRANSMIT_RESUME_FAILD = 95;               //源端回复数据传输失败
    
    public static final int LOCAL_LOG_TARGET_PAUSE_SUCCESSFUL = 96;             //目标端暂停成功
    public static final int LOCAL_LOG_TARGET_PAUSE_FAILD = 97;                  //目标端暂停失败
    public static final int LOCAL_LOG_TARGET_RESUME_SUCCESSFUL = 98;            //目标端恢复成功
    public static final int LOCAL_LOG_TARGET_RESUME_FAILD = 99;                 //目标端恢复失败
    
    public static final int LOCAL_LOG_SET_TARGET_RETRY_PARAMETER_SUCCESSFUL = 100;          //设置目标端重试参数成功
    public static final int LOCAL_LOG_SET_TARGET_RETRY_PARAMETER_FAILD = 101;               //设置目标端重试参数失败
    public static final int LOCAL_LOG_GET_TARGET_IO_RETRY_PARAMETER_FAILD = 102;            //获取目标端参数失败
   
    public static final int LOCAL_LOG_LICENSE_IS_INVALID = 103;            //License无效
    
    /**
     * These two codes are declared ahead of 104 but numbered 200 and 201. To find an unused
     * number, sort the constants by value rather than reading them in source order.
     */
    public static final int LOCAL_LOG_SET_LOG_PARAM_SUCCESS = 200;            //设置日志目录成功
    public static final int LOCAL_LOG_SET_RES_MONITOR_PARAM_SUCCESS = 201;            //设置备份文件筛选扩展名成功

	/**
	 * Codes 104 to 129 are thirteen consecutive HA command pairs. Every failure takes the even
	 * value and every success the following odd value, for example create path at 104 and 105, and
	 * force start at 128 and 129.
	 */
	public static final int HA_LOCAL_LOG_SEND_CREATE_PATH_COMMAND_FAILD = 104; //发送创建路径命令失败
	public static final int HA_LOCAL_LOG_SEND_CREATE_PATH_COMMAND_SUCC = 105; //发送创建路径命令成功
	
	public static final int HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_FAILD = 106; //发送创建应用配置命令失败
	public static final int HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_SUCC = 107; //发送创建应用配置命令成功
	
	public static final int HA_LOCAL_LOG_SEND_EXECUTE_SYNC_DATA_FAILD = 108; //发送执行同步数据命令失败
	public static final int HA_LOCAL_LOG_SEND_EXECUTE_SYNC_DATA_SUCCESSFUL = 109; //发送执行同步数据命令成功
	
	public static final int HA_LOCAL_LOG_SEND_MODIFY_JOG_FAILD = 110; //发送修改作业数据命令失败
	public static final int HA_LOCAL_LOG_SEND_MODIFY_JOG_SUCC = 111; //发送修改作业数据命令成功
	
	public static final int HA_LOCAL_LOG_SEND_CREATE_JOG_FAILD = 112; //发送创建作业数据命令失败
	public static final int HA_LOCAL_LOG_SEND_CREATE_JOG_SUCC = 113; //发送创建作业数据命令成功
	
	public static final int HA_LOCAL_LOG_SEND_CLEAR_CFG_COMMAND_FAILD = 114; //发送清空配置文件命令失败
	public static final int HA_LOCAL_LOG_SEND_CLEAR_CFG_COMMAND_SUCC = 115; //发送清空配置文件命令成功
	
	public static final int HA_LOCAL_LOG_SEND_DELETE_APP_SERVICE_FAILD = 116; //发送删除配置命令失败
	public static final int HA_LOCAL_LOG_SEND_DELETE_APP_SERVICE_SUCC = 117; //发送删除配置命令成功
	
	public static final int HA_LOCAL_LOG_SEND_DELETE_PRIVATE_NET_FAILD = 118; //发送删除配置命令失败
	public static final int HA_LOCAL_LOG_SEND_DELETE_PRIVATE_NET_SUCC = 119; //发送删除配置命令成功
	
	public static final int HA_LOCAL_LOG_SEND_BRING_IN_APP_SERVICE_FAILD = 120; //发送重置应用服务命令失败
	public static final int HA_LOCAL_LOG_SEND_BRING_IN_APP_SERVICE_SUCC = 121; //发送重置应用服务命令成功
	
	public static final int HA_LOCAL_LOG_SEND_BRING_OUT_APP_SERVICE_FAILD = 122; //发送脱机应用服务命令失败
	public static final int HA_LOCAL_LOG_SEND_BRING_OUT_APP_SERVICE_SUCC = 123; //发送脱机应用服务命令成功
	
	public static final int HA_LOCAL_LOG_SEND_TAKE_OVER_APP_SERVICE_FAILD = 124; //发送启动应用服务命令失败
	public static final int HA_LOCAL_LOG_SEND_TAKE_OVER_APP_SERVICE_SUCC = 125; //发送启动应用服务命令成功
	
	
	public static final int HA_LOCAL_LOG_SEND_FAIL_OVER_APP_SERVICE_FAILD = 126; //发送主备切换应用服务命令失败
	public static final int HA_LOCAL_LOG_SEND_FAIL_OVER_APP_SERVICE_SUCC = 127; //发送主备切换应用服务命令成功
	
	public static final int HA_LOCAL_LOG_SEND_FORCE_START_APP_SERVICE_FAILD = 128; //发送强制启动应用服务失败
	public static final int HA_LOCAL_LOG_SEND_FORCE_START_APP_SERVICE_SUCC = 129; //发送强制启动应用服务成功
	
	/**
	 * These two pairs are declared among the 120s but numbered 190 to 193, after the update codes
	 * at 188 and 189. The run of HA pairs therefore continues in the source while its numbers jump
	 * forward.
	 */
	public static final int HA_LOCAL_LOG_SEND_FORCE_BRINGOUT_APP_SERVICE_FAILD = 190; //发送强制脱机应用服务失败
	public static final int HA_LOCAL_LOG_SEND_FORCE_BRINGOUT_APP_SERVICE_SUCC = 191; //发送强制脱机应用服务成功
	
	public static final int HA_LOCAL_LOG_SEND_FORCE_DETACH_APP_SERVICE_FAILD = 192; //发送强制删除应用服务失败
	public static final int HA_LOCAL_LOG_SEND_FORCE_DETACH_APP_SERVICE_SUCC = 193; //发送强制删除应用服务成功
	
	/**
	 * Codes 130 to 136 are read failures reported during logon. The value 132 is unassigned, so
	 * the HA reads start at 133.
	 */
	public static final int LOCAL_LOG_LOGON_READ_CONN_STATE_FAILD = 130; //读取连接信息失败
	public static final int LOCAL_LOG_LOGON_READ_DATASET_LIST_FAILD = 131; //读取数据集列表失败
	public static final int HA_LOCAL_LOG_LOGON_READ_GROUP_INFOR_FAILD = 133; //读取应用服务数据失败
	public static final int HA_LOCAL_LOG_LOGON_READ_PATH_LIST_FAILD = 134; //读取路径失败
	public static final int HA_LOCAL_LOG_LOGON_READ_JOB_LIST_FAILD = 135; //读取作业配置列表失败
	public static final int HA_LOCAL_LOG_LOGON_READ_HA_STATUS_FAILD = 136; //读取HA状态失败
	
	public static final int LOCAL_LOG_REMOVE_SERVER_SUCC = 137; //移除任务成功
	public static final int LOCAL_LOG_APP_LIST = 138; //显示应用配置列表
	public static final int LOCAL_LOG_QUERY_DIR = 139; //查询错误版本
	
	public static final int LOCAL_LOG_GET_USER_ACCOUNT_FAILED = 140;//读取用户帐号失败
	public static final int LOCAL_LOG_SET_USER_ACCOUNT_SUCCESS = 141;//设置用户帐号成功	
	public static final int LOCAL_LOG_SET_USER_ACCOUNT_FAILED = 142;//设置用户帐号失败
	
	public static final int LOCAL_LOG_SET_SERVER_SAFE_PARAMETER_FAILED = 143;//设置服务器安全参数失败
	public static final int LOCAL_LOG_SET_SERVER_SAFE_PARAMETER_SUCCESS = 144;//设置服务器安全参数成功
	
	public static final int LOCAL_LOG_GET_SERVER_FILESYSTEM_MONITOR_PARAMETER_FAILED = 147;//查询服务器文件系监测参数失败
	public static final int LOCAL_LOG_SET_SERVER_FILESYSTEM_MONITOR_PARAMETER_FAILED = 148;//设置服务器文件系监测参数失败
	public static final int LOCAL_LOG_SET_SERVER_FILESYSTEM_MONITOR_PARAMETER_SUCCESS = 149;//设置服务器文件系监测参数成功
	
	/**
	 * The values 145 and 146 are unassigned. Codes 150 to 155 are three HA pairs where success is
	 * even and failure odd, the reverse of the 104 to 129 run.
	 */
	public static final int HA_LOCAL_LOG_SEND_STOP_SNAPSHORT_SUCCESS = 150;//删除快照成功
	public static final int HA_LOCAL_LOG_SEND_STOP_SNAPSHORT_FAILED = 151;//删除快照失败
	
	public static final int HA_LOCAL_LOG_SEND_UPDATE_ONLINE_START_SUCCESS = 152;//复机同步开始
	public static final int HA_LOCAL_LOG_SEND_UPDATE_ONLINE_START_FAILED = 153;//复机同步开始失败
	
	public static final int HA_LOCAL_LOG_SEND_UPDATE_ONLINE_FINISH_SUCCESS = 154;//返回复机同步结束
	public static final int HA_LOCAL_LOG_SEND_UPDATE_ONLINE_FINISH_FAILED = 155;//返回复机同步结束失败
	
	/**
	 * The values 156 to 159 and 161 to 169 are unassigned, leaving the job-bind failure at 160 and
	 * the connection-parameter code at 170 isolated.
	 */
	public static final int HA_LOCAL_LOG_SEND_DELETE_JOB_BIND_FAILED = 160;//返回删除作业绑定信息失败
	
	public static final int HA_LOCAL_LOG_SET_CNN_EXTEND_PARAMETER = 170;//返回设置连接扩展参数
	
	public static final int LOCAL_LOG_SET_SMART_SYNC_SKILL_SUCC = 172; //设置智能同步成功
	public static final int LOCAL_LOG_SET_SMART_SYNC_SKILL_FAILED = 173; //设置智能同步失败
	/**
	 * This code is declared after 172 and 173 but holds 171, so the smart-sync success and failure
	 * pair keeps consecutive values while its related read failure sits just below them.
	 */
	public static final int LOCAL_LOG_GET_SMART_SYNC_SKILL_INFO_FAILED = 171; //获取智能同步参数失败
	public static final int HA_LOCAL_LOG_MANUAL_CLEAR_ERROR_FLAG_FAILD = 174; //手动清除错误标志失败
	public static final int HA_LOCAL_LOG_MANUAL_CLEAR_ERROR_FLAG_SUCC = 175; //手动清除错误标志成功
	
	/**
	 * The values 176 to 179 are unassigned. Codes 180 to 183 cover the add-server results, and 184
	 * is skipped before the diff-verify codes at 185 to 187.
	 */
	public static final int LOCAL_LOG_ADD_SRV_FAILED = 180; //添加服务器失败
	public static final int LOCAL_LOG_ADD_SRV_SUCCSS = 181; //添加服务器成功
	public static final int LOCAL_LOG_SRV_EXISTED = 182; //服务器已经存在
	public static final int LOCAL_LOG_SRV_NOT_SUPPORT_VER = 183; //服务器版本不支持Proxy
	
	public static final int LOCAL_LOG_GET_DIFF_VERIFY_INFO_FAILED = 185; //获取差异校验参数失败
	public static final int LOCAL_LOG_SET_DIFF_VERIFY_SUCC = 186; //设置差异校验成功
	public static final int LOCAL_LOG_SET_DIFF_VERIFY_FAILED = 187; //设置差异校验失败
	
	public static final int LOCAL_LOG_UPATE_SYSTEM_INFO_SUCC = 188; //更新系统信息成功
	public static final int LOCAL_LOG_UPATE_SYSTEM_INFO_FAILED = 189; //更新系统信息失败
	
	/**
	 * The value 194 is unassigned. Codes 195 to 198 are two HA pairs with failure on the odd value
	 * and success on the even one.
	 */
	public static final int HA_LOCAL_LOG_SEND_DELETE_CLUSTER_COMMAND_FAILD = 195; //删除集群失败
	public static final int HA_LOCAL_LOG_SEND_DELETE_CLUSTER_COMMAND_SUCC = 196; //删除集群成功
	
	public static final int HA_LOCAL_LOG_SEND_DELETE_ISOLATED_CLUSTER_COMMAND_FAILD = 197; //删除失联后绑定关系失败
	public static final int HA_LOCAL_LOG_SEND_DELETE_ISOLATED_CLUSTER_COMMAND_SUCC = 198; //删除失联后绑定关系成功
	
	/**
	 * The success code is 199 but its failure is 202, because 200 and 201 were already taken by
	 * the log and monitor codes declared earlier. The two outcomes are therefore not adjacent.
	 */
	public static final int LOCAL_LOG_SET_EVENT_FILE_PATH_SUCCESS = 199;            //设置xml文件路径成功
	public static final int LOCAL_LOG_SET_EVENT_FILE_PATH_FAILED = 202;            //设置xml文件路径失败
	
	public static final int HA_LOCAL_LOG_APPLICATION_DELIVERY_CONFIG_SET_SUCC = 203;            //应用交付设置成功
	
	public static final int HA_LOCAL_LOG_SEND_ATTACH_APP_SERVICE_FAILD = 204; //发送绑定应用服务命令失败
	public static final int HA_LOCAL_LOG_SEND_ATTACH_APP_SERVICE_SUCC = 205; //发送绑定应用服务命令成功
	public static final int HA_LOCAL_LOG_SEND_ENABLE_MONITOR_APP_SERVICE_FAILD = 206; //发送开启应用服务命令失败
	public static final int HA_LOCAL_LOG_SEND_ENABLE_MONITOR_APP_SERVICE_SUCC = 207; //发送开启应用服务命令成功
	public static final int HA_LOCAL_LOG_SEND_DISABLE_MONITOR_APP_SERVICE_FAILD = 208; //发送关闭应用服务命令失败
	public static final int HA_LOCAL_LOG_SEND_DISABLE_MONITOR_APP_SERVICE_SUCC = 209; //发送关闭应用服务命令成功
	
	/**
	 * Codes 210 and 211 are single notices with no paired outcome.
	 */
	public static final int LOCAL_LOG_MODIFY_PASSWORD_SUCCESS = 210;            //修改密码成功
	public static final int LOCAL_LOG_SERVER_TIMEOUT_LOGOUT=211;                //长时间没有操作，自动注销
	
	/**
	 * At 213, the failure code here is the largest value in the class. Any number above it is
	 * free, while lower values have to be checked against the gaps listed earlier.
	 */
	public static final int LOCAL_LOG_SERVER_AUTO_BACKIP_CONFIG_SUCC=212;                //配置自动断点功能成功
	public static final int LOCAL_LOG_SERVER_AUTO_BACKIP_CONFIG_FAILD=213;               //配置自动断点功能失败
}
