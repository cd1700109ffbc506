/*
 * Declares the integer opcodes that a client and a server exchange, grouped by feature family,
 * plus one method that picks between two license-query opcodes and a small enum of numbered nginx
 * agent codes. The pairs declared here follow a bit layout set by the first masks. A request uses
 * a low number below 0x1000. Its reply adds RSP_MASK (0x1000), its message form adds
 * MASK_MSG_FROM_SOURCE (0x2000), and heartbeat traffic carries MASK_HEART_BEAT (0x4000). The only
 * mutable state is the value inside each enum constant.
 */
package server;

import sys.RoseConst;

public class PrServerCmd
{
	/**
	 * Bit 0x1000 turns a request code into its reply code, e.g. CLIENT_CMD_LOGIN 0x0001 | 0x1000 =
	 * RSP_CLIENT_CMD_LOGIN 0x1001, and HA_CLIENT_CMD_GET_STATUS 0x900 | 0x1000 = 0x1900. Every
	 * request code declared here is below 0x1000, so clearing this bit from a reply gives back the
	 * request number.
	 */
	public static final int RSP_MASK = 0x1000;
	/**
	 * Bit 0x2000 gives the message form of a code, e.g. CLIENT_CMD_NEW_DATASET 0x0021 | 0x2000 =
	 * CLIENT_MSG_NEW_DATASET 0x2021, and HA_CLIENT_CMD_NEW_JOB 0x942 becomes HA_CLIENT_MSG_NEW_JOB
	 * 0x2942.
	 */
	public static final int MASK_MSG_FROM_SOURCE = 0x2000;
	/**
	 * Bit 0x4000 marks heartbeat codes; CLIENT_SERVICE_HEART_BEAT is 0x4000 | 0x0003 = 0x4003. The
	 * three mask bits do not overlap, so each can be tested with its own bitwise AND.
	 */
	public static final int MASK_HEART_BEAT = 0x4000;
	/**
	 * This flag sits far above the other masks and above every code in this class, so ORing it
	 * onto a command leaves the low bits intact: 0x0035 | 0x10000000 = 0x10000035, and ANDing with
	 * ~CMD_NO_NEED_RSP gives 0x0035 back.
	 */
	public static final int CMD_NO_NEED_RSP = 0x10000000;
	
	/**
	 * Reply is 0x10b7. The value 0xB7 is also used by CLIENT_CMD_GLOBAL_CNN_RESUME_WRITE_DISK, so
	 * the two cannot be separate case labels in one switch.
	 */
	public static final int CLIENT_CMD_GET_LOGIN_PUBLIC_KEY = 0xB7;
	
	/**
	 * Reply is RSP_CLIENT_CMD_SAFE_LOGIN 0x10b8.
	 */
	public static final int CLIENT_CMD_SAFE_LOGIN = 0xB8;
	
	public static final int CLIENT_CMD_LOGIN_EX = 0x0004;
	/**
	 * Session commands. Their replies are 0x1001, 0x1002 and 0x1005, declared with the other
	 * responses further down.
	 */
	public static final int CLIENT_CMD_LOGIN = 0x0001;
	public static final int CLIENT_CMD_LOGOUT = 0x0002;
	public static final int CLIENT_CMD_MOD_PASSWD = 0x0005;
	/**
	 * This code has both a reply, 0x1007, and a message form, CLIENT_MSG_CMD_GET_SYS_INFOR 0x2007.
	 */
	public static final int CLIENT_CMD_GET_SYS_INFOR = 0x0007;
	public static final int CLIENT_CMD_GET_SERVER_TIME = 0x0008;
	public static final int CLIENT_CMD_GET_CLI_LICENCE = 0x0009;
	public static final int CLIENT_CMD_SET_CLI_LICENCE = 0x000A;
	/**
	 * Pairs with RSP_CLIENT_CMD_SET_HOST_ALIAS 0x100C and with the message form
	 * MSG_CLIENT_CMD_SET_HOST_ALIAS 0x200C.
	 */
	public static final int CLIENT_CMD_SET_HOST_ALIAS = 0x000C;
	public static final int CLIENT_CMD_GET_AUDIT_LOG = 0x000E;
	/**
	 * The message form is MSG_CLIENT_CMD_GET_LICENSE_STATE 0x2010.
	 */
	public static final int CLIENT_CMD_GET_LICENSE_STATE = 0x0010;
	/**
	 * From 0x11 to 0x18 each GET takes the odd number and its SET the next even one, with replies
	 * at the same number plus 0x1000.
	 */
	public static final int CLIENT_CMD_GET_LOGFILE = 0x0011;
	public static final int CLIENT_CMD_SET_LOGFILE = 0x0012;
	public static final int CLIENT_CMD_GET_PORT = 0x0013;
	public static final int CLIENT_CMD_SET_PORT = 0x0014;
	public static final int CLIENT_CMD_GET_PAGEFILE = 0x0015;
	public static final int CLIENT_CMD_SET_PAGEFILE = 0x0016;
	public static final int CLIENT_CMD_GET_DETECT_SPACE = 0x0017;
	public static final int CLIENT_CMD_SET_DETECT_SPACE = 0x0018;
	/**
	 * Here the order is reversed: SET is 0x19 and GET is 0x1A, with replies 0x1019 and 0x101A.
	 */
	public static final int CLIENT_CMD_SET_BLOCK_ACCESS = 0x0019;
	public static final int CLIENT_CMD_GET_BLOCK_ACCESS = 0x001A;
	public static final int CLIENT_CMD_UPDATE_API_ETC_SERVER_IP = 0x0020;
	/**
	 * Dataset commands span 0x21 to 0x2C. NEW, SET and DEL also have message forms 0x2021 to
	 * 0x2023.
	 */
	public static final int CLIENT_CMD_NEW_DATASET = 0x0021;
	public static final int CLIENT_CMD_SET_DATASET = 0x0022;
	public static final int CLIENT_CMD_DEL_DATASET = 0x0023;
	public static final int CLIENT_CMD_QUERY_DATASET = 0x0024;
	public static final int CLIENT_CMD_GET_DATASET_RULE = 0x0025;
	public static final int CLIENT_CMD_STATISTIC_SIZE = 0x0026;
	public static final int CLIENT_CMD_GET_STATISTIC_SIZE = 0x0027;
	public static final int CLIENT_CMD_GET_DATASET_COPY_INFO = 0x0028;
	public static final int CLIENT_CMD_SET_DATASET_NAME = 0x0029;
	/**
	 * Query commands continue at CLIENT_CMD_QUERY_DIR_EX 0x2D, which is declared further down; the
	 * replies 0x102a and 0x102c use lowercase hex, which Java reads as the same values as
	 * uppercase.
	 */
	public static final int CLIENT_CMD_QUERY_VOLUME = 0x002A;
	public static final int CLIENT_CMD_QUERY_DIR = 0x002B;
	public static final int CLIENT_CMD_QUERY_FREE_SPACE = 0x002C;
	
	
	/**
	 * Connection and mirror control runs from 0x30 to 0x46. Each reply is 0x1000 higher, e.g.
	 * START_MIRROR 0x34 gets 0x1034.
	 */
	public static final int CLIENT_CMD_GET_ALL_CONNECT = 0x0030;
	public static final int CLIENT_CMD_NEW_CONNECT = 0x0031;
	public static final int CLIENT_CMD_GET_CONNECT_PARAM = 0x0032;
	public static final int CLIENT_CMD_SET_CONNECT = 0x0033;
	public static final int CLIENT_CMD_START_MIRROR = 0x0034;
	public static final int CLIENT_CMD_STOP_MIRROR = 0x0035;
	public static final int CLIENT_CMD_PAUSE_MIRROR = 0x0036;
	public static final int CLIENT_CMD_RESUME_MIRROR = 0x0037;
	public static final int CLIENT_CMD_START_REP = 0x0038;
	public static final int CLIENT_CMD_STOP_REP = 0x0039;
	public static final int CLIENT_CMD_START_CONNECT = 0x003A;
	public static final int CLIENT_CMD_STOP_CONNECT = 0x003B;
	public static final int CLIENT_CMD_DEL_CONNECT = 0x003C;
	public static final int CLIENT_CMD_SET_EXTEND_PARAM = 0x003D;
	public static final int CLIENT_CMD_GET_EXTEND_PARAM = 0x003E;
	public static final int CLIENT_CMD_SET_TRANSMODE = 0x0041;
	public static final int CLIENT_CMD_START_VERIFY = 0x0042;
	public static final int CLIENT_CMD_STOP_VERIFY = 0x0043;
	public static final int CLIENT_CMD_DEL_ORPHANS = 0x0044;
	public static final int CLIENT_CMD_STOP_DEL_ORPHANS = 0x0045;
	public static final int CLIENT_CMD_CONNECT_STATUS = 0x0046;
	
	/**
	 * Both names hold 0x003F, so they are one code on the wire. Java rejects duplicate constant
	 * case labels in a switch, so only one of the two names can appear in any one switch; the
	 * reply is RSP_CLIENT_CMD_TARGET_CONNECT_STATUS 0x103F.
	 */
	public static final int CLIENT_CMD_TAR_CONNECT_STATUS_EX2 = 0x003F;
	public static final int CLIENT_CMD_TARGET_CONNECT_STATUS = 0x003F;
	
	/**
	 * SET is 0x48 and GET is 0x49. Their replies are RSP_CLIENT_CMD_SET_INTILLIGENT_SYNC_TECH
	 * 0x1048 and RSP_CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH 0x1049.
	 */
	public static final int CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH = 0x0048;
	public static final int CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH = 0x0049;
	
	/**
	 * Only GET has a reply here, 0x1996. DEL and NEW have message forms 0x2997 and 0x2998.
	 */
	public static final int HA_CLIENT_CMD_STATUS_LOG_GET = 0x996;
	public static final int HA_CLIENT_CMD_STATUS_LOG_DEL = 0x997;
	public static final int HA_CLIENT_CMD_STATUS_LOG_NEW = 0x998;
	
	public static final int HA_CLIENT_CMD_SCRIPT_ACCOUNT_LIST = 0x99E;
	
	/**
	 * Java hex literals ignore letter case, so 0x99a equals 0x99A. GET pairs with 0x199a, and SET
	 * pairs with 0x199f and the message 0x299F.
	 */
	public static final int HA_CLIENT_CMD_MUTEX_PAIR_GET = 0x99a;
	public static final int HA_CLIENT_CMD_MUTEX_PAIR_SET = 0x99f;
	
	/**
	 * These job-global codes run from 0x9A1 to 0x9A4. Adding 0x1000 gives the replies declared at
	 * 0x19A1 to 0x19A4, and adding 0x2000 gives the messages at 0x29A1, 0x29A2 and 0x29A4.
	 */
	public static final int HA_CLIENT_CMD_JOB_GLOBAL_SET = 0x9A1;
	public static final int HA_CLIENT_CMD_JOB_GLOBAL_SWITCH = 0x9A2;
	public static final int HA_CLIENT_CMD_JOB_GLOBAL_LIST = 0x9A3;
	public static final int HA_CLIENT_CMD_JOB_GLOBAL_CONTROL_CNN = 0x9A4;
	
	public static final int HA_CLIENT_MSG_JOB_GLOBAL_SET = 0x29A1;
	public static final int HA_CLIENT_MSG_JOB_GLOBAL_SWITCH = 0x29A2;
	public static final int HA_CLIENT_MSG_JOB_GLOBAL_CONTROL_CNN = 0x29A4;
	
	public static final int RSP_HA_CLIENT_CMD_JOB_GLOABL_SET = 0x19A1;
	public static final int RSP_HA_CLIENT_CMD_JOB_GLOBAL_SWITCH = 0x19A2;
	public static final int RSP_HA_CLIENT_CMD_JOB_GLOBAL_LIST = 0x19A3;
	public static final int RSP_HA_CLIENT_CMD_JOB_GLOBAL_CONTROL_CNN = 0x19A4;
	
	/**
	 * The replies are 0x19A8 and 0x19A9, declared near the end of the HA responses.
	 */
	public static final int HA_CLIENT_CMD_RESMSG_SET_RESGROUP_INFO = 0x9A8;
	public static final int HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO = 0x9A9;
	
	/**
	 * Pairs with reply 0x1053 and message CLIENT_MSG_EVENT_DLL_EXEC 0x2053.
	 */
	public static final int CLIENT_CMD_EVENT_DLL_EXEC = 0x53;
	/**
	 * The three verify-log-view codes 0x54 to 0x56 have replies 0x1054 to 0x1056.
	 */
	public static final int CLIENT_CMD_SET_VERIFY_LOG_VIEW = 0x54;
	public static final int CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW = 0x55;
	public static final int CLIENT_CMD_GET_VERIFY_LOG = 0x56;
	
	/**
	 * Its reply is 0x1060. CLIENT_MSG_REFRESH_TARGET_DATASET 0x2060 has the same low bits with the
	 * message bit set.
	 */
	public static final int CLIENT_CMD_GET_TARGET_DATASET = 0x60;
	public static final int CLIENT_CMD_NEW_RELAY_DATASET = 0x61;
	
	public static final int CLIENT_CMD_SAVE_CONFIG_BACKUP = 0x6F;
	
	/**
	 * The reply is RSP_CLIENT_CMD_SET_GUI_TIMEOUT 0x1070.
	 */
	public static final int CLIENT_CMD_SET_GUI_TIMEOUT = 0x70;
	
	/**
	 * The codes 0x73 to 0x78 for IO retry and target or transmit pause/resume each reply at the
	 * same number plus 0x1000, e.g. TARGET_PAUSE 0x75 gets 0x1075.
	 */
	public static final int CLIENT_CMD_GET_TARGET_IO_RETRY = 0x73;
	
	public static final int CLIENT_CMD_SET_TARGET_IO_RETRY = 0x74;
	
	public static final int CLIENT_CMD_TARGET_PAUSE = 0x75;
	
	public static final int CLIENT_CMD_TARGET_RESUME = 0x76;
	
	public static final int CLIENT_CMD_TRANSMIT_PAUSE = 0x77;
	
	public static final int CLIENT_CMD_TRANSMIT_RESUME = 0x78;
	
	/**
	 * The list reply is 0x1079.
	 */
	public static final int CLIENT_CMD_USER_MANGER_LIST = 0x79;
	
	public static final int CLIENT_CMD_USER_MANGER_SET = 0x7A;
	
	public static final int CLIENT_CMD_NOTIFY_LOAD_RULES = 0x7F;
	
	/**
	 * The app and service codes 0x84 to 0x88 have replies 0x1084 to 0x1088, declared further down.
	 */
	public static final int CLIENT_CMD_QUERY_APP_LIST = 0x84;
		
	public static final int CLIENT_CMD_AUTH_APP = 0x85;
	
	public static final int CLIENT_CMD_TEST_MAIL = 0x86;
	
	public static final int CLIENT_CMD_GET_APP_SERVICE_LIST = 0x87;
	
	public static final int CLIENT_CMD_GET_NT_SERVICE_LIST = 0x88;
	
	/**
	 * Replies are RSP_HA_CLIENT_CMD_GET_CONF_ENCODE 0x1959 and RSP_HA_CLIENT_CMD_SET_CONF_ENCODE
	 * 0x195A.
	 */
	public static final int HA_CLIENT_CMD_GET_CONF_ENCODE = 0x959;  ///获取配置库的字符集编码和语言环境
	public static final int HA_CLIENT_CMD_SET_CONF_ENCODE = 0x95A;  ///设置配置库的字符集编码和语言环境

	/**
	 * These two are declared out of numeric order (0x904 before 0x903). Their replies are 0x1904
	 * and 0x1903.
	 */
	public static final int HA_CLIENT_GET_SRV_FULL_PATH = 0x904;
	public static final int HA_CLIENT_PATH_EXIST = 0x903;
	
	/**
	 * Snapshot commands run 0xA0 to 0xA9 plus 0xAE. Reply codes are declared only for the query
	 * forms: 0x10A0, 0x10A1, 0x10A3, 0x10A4 and 0x10A7.
	 */
	public static final int CLIENT_CMD_QUERY_NTFS_VOLUMES = 0xA0;
	public static final int CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES = 0xA1;
	public static final int CLIENT_CMD_SET_SNAPSHOT_STORAGE_FOR_VOLUME = 0xA2;
	
	public static final int CLIENT_CMD_QUERY_SYSTEM_SNAPSHOTS = 0xA3;
	public static final int CLIENT_CMD_QUERY_CNN_SNAPSHOTS = 0xA4;
	public static final int CLIENT_CMD_REMOVE_SNAPSHOT = 0xA5;
	public static final int CLIENT_CMD_REVERT_TO_SNAPSHOT = 0xA6;
	public static final int CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE = 0xA7;
	public static final int CLIENT_CMD_SET_SNAPSHOT_SCHEDULE = 0xA8;
	public static final int CLIENT_CMD_TAKE_SNAPSHOT = 0xA9;
	/**
	 * SET_SNAPSHOT takes 0xAE, after the block 0xAA to 0xAD declared just below.
	 */
	public static final int CLIENT_CMD_SET_SNAPSHOT = 0xAE;
	
	// 删除所有CDP快照点
	public static final int CLIENT_CMD_REMOVE_ALL_SNAPSHOTS = 0xAA;
	// CDP 检测卷是否正在使用中
	public static final int CLIENT_CMD_REVERT_CHECK_VOLUME_USING = 0xAB;
	// CDP 开始回复快照请求
	public static final int CLIENT_CMD_START_RECOVER_SNAPSHOT = 0xAC;
	// CDP 停止回复快照请求
	public static final int CLIENT_CMD_STOP_RECOVER_SNAPSHOT = 0xAD;
	
	// 全局密级策略
	public static final int CLIENT_CMD_GLOBAL_CNN_CREATE 		= 0xB0;
	/**
	 * Only the first four of these codes, 0xB0 to 0xB3, have replies under GLOBAL_CNN names, at
	 * 0x10B0 to 0x10B3.
	 */
	public static final int CLIENT_CMD_GLOBAL_CNN_DELETE 		= 0xB1;
	public static final int CLIENT_CMD_GLOBAL_CNN_GET 			= 0xB2;
	public static final int CLIENT_CMD_GLOBAL_CNN_MODIFY		= 0xB3;
	/**
	 * The values 0xB4 to 0xB7 here equal the values of CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST,
	 * CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST, CLIENT_CMD_GET_VERSION_INFO and
	 * CLIENT_CMD_GET_LOGIN_PUBLIC_KEY. A switch therefore cannot list one of these names together
	 * with the name that shares its value.
	 */
	public static final int CLIENT_CMD_GLOBAL_CNN_PAUSE_TRANSMIT = 0xB4;
	public static final int CLIENT_CMD_GLOBAL_CNN_RESUME_TRANSMIT = 0xB5;
	public static final int CLIENT_CMD_GLOBAL_CNN_PAUSE_WRITE_DISK = 0xB6;
	public static final int CLIENT_CMD_GLOBAL_CNN_RESUME_WRITE_DISK = 0xB7;
	
	/**
	 * Reply is 0x10B4 and GET below replies at 0x10B5; 0xb5 and 0xB5 are the same literal value.
	 */
	public static final int CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST = 0xB4;
	
	public static final int CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST = 0xb5;
	
	/**
	 * Reply is RSP_CLIENT_CMD_GET_VERSION_INFO 0x10B6. The message form 0x20b6 is the same low
	 * value with the 0x2000 bit set.
	 */
	public static final int CLIENT_CMD_GET_VERSION_INFO = 0xb6;
	public static final int CLIENT_MSG_GET_VERSION_INFO = 0x20b6;

	/**
	 * The replies are 0x104A and 0x104B.
	 */
	public static final int CLIENT_CMD_SET_DIFF_SYNC_INFO = 0x4A; //配置差异同步技术信息
	
	public static final int CLIENT_CMD_GET_DIFF_SYNC_INFO = 0x4B; //获取差异同步技术信息
	
	/**
	 * GET replies at 0x106B; SET at 0x6C is the next number up.
	 */
	public static final int CLIENT_CMD_GET_VERIFY_T_SCHEDULE = 0x6B; //任务计划
	
	public static final int CLIENT_CMD_SET_VERIFY_T_SCHEDULE = 0x6C; 
	
	/**
	 * Replies for the snapshot query commands only, each being the 0xA0-range request plus 0x1000.
	 */
	public static final int RSP_CLIENT_CMD_QUERY_NTFS_VOLUMES = 0x10A0;
	public static final int RSP_CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES = 0x10A1;
	public static final int RSP_CLIENT_CMD_QUERY_SYSTEM_SNAPSHOTS = 0x10A3;
	public static final int RSP_CLIENT_CMD_QUERY_CNN_SNAPSHOTS = 0x10A4;
	public static final int RSP_CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE = 0x10A7;
	
	
	/**
	 * Carries the message bit over low value 0x006.
	 */
	public static final int CLIENT_MSG_ONLINEMSG_V2 = 0x2006;
	public static final int CLIENT_MSG_NEW_DATASET = 0x2021;
	public static final int CLIENT_MSG_SET_DATASET = 0x2022;
	public static final int CLIENT_MSG_DEL_DATASET = 0x2023;
	public static final int CLIENT_MSG_REFRESH_TARGET_DATASET = 0x2060;
	public static final int CLIENT_MSG_EVENT_DLL_EXEC = 0x2053;
	
	/**
	 * The heartbeat bit 0x4000 combined with 0x0003.
	 */
	public static final int CLIENT_SERVICE_HEART_BEAT = 0x4003;

	/**
	 * Reply codes: each is its request plus RSP_MASK, e.g. 0xb7 + 0x1000 = 0x10b7. The few MSG_
	 * entries mixed in carry 0x2000 instead.
	 */
	public static final int RSP_CLIENT_CMD_GET_LOGIN_PUBLIC_KEY = 0x10b7;
	public static final int RSP_CLIENT_CMD_LOGIN = 0x1001;
	public static final int RSP_CLIENT_CMD_SAFE_LOGIN = 0x10b8;
	public static final int RSP_CLIENT_CMD_LOGOUT = 0x1002;
	public static final int RSP_CLIENT_CMD_MOD_PASSWD = 0x1005;
	public static final int RSP_CLIENT_CMD_GET_AUDIT_LOG = 0x100E;
	public static final int RSP_CLIENT_CMD_GET_SYS_INFOR = 0x1007;
	public static final int RSP_CLIENT_CMD_GET_SERVER_TIME = 0x1008;
	public static final int RSP_CLIENT_CMD_GET_CLI_LICENCE = 0x1009;
	public static final int RSP_CLIENT_CMD_SET_CLI_LICENCE = 0x100A;
	public static final int RSP_CLIENT_CMD_SET_HOST_ALIAS = 0x100C;
	public static final int MSG_CLIENT_CMD_SET_HOST_ALIAS = 0x200C;
	public static final int MSG_CLIENT_CMD_GET_LICENSE_STATE = 0x2010;
	public static final int RSP_CLIENT_CMD_GET_LOGFILE = 0x1011;
	public static final int RSP_CLIENT_CMD_SET_LOGFILE = 0x1012;
	public static final int RSP_CLIENT_CMD_GET_PORT = 0x1013;
	public static final int RSP_CLIENT_CMD_SET_PORT = 0x1014;
	public static final int RSP_CLIENT_CMD_GET_PAGEFILE = 0x1015;
	public static final int RSP_CLIENT_CMD_SET_PAGEFILE = 0x1016;
	public static final int RSP_CLIENT_CMD_GET_DETECT_SPACE = 0x1017;
	public static final int RSP_CLIENT_CMD_SET_DETECT_SPACE = 0x1018;
	public static final int RSP_CLIENT_CMD_SET_BLOCK_ACCESS = 0x1019;
	public static final int RSP_CLIENT_CMD_GET_BLOCK_ACCESS = 0x101A;
	/**
	 * The reply for GET_ALL_CONNECT 0x30 appears here among the dataset replies.
	 */
	public static final int RSP_CLIENT_CMD_GET_ALL_CONNECT = 0x1030;
	public static final int RSP_CLIENT_CMD_NEW_DATASET = 0x1021;
	public static final int RSP_CLIENT_CMD_SET_DATASET = 0x1022;
	public static final int RSP_CLIENT_CMD_DEL_DATASET = 0x1023;
	public static final int RSP_CLIENT_CMD_QUERY_DATASET = 0x1024;
	public static final int RSP_CLIENT_CMD_GET_DATASET_RULE = 0x1025;
	public static final int RSP_CLIENT_CMD_STATISTIC_SIZE = 0x1026;
	public static final int RSP_CLIENT_CMD_GET_STATISTIC_SIZE = 0x1027;
	public static final int RSP_CLIENT_CMD_SET_DATASET_NAME = 0x1029;
	public static final int RSP_CLIENT_CMD_QUERY_VOLUME = 0x102a;
	public static final int RSP_CLIENT_CMD_QUERY_DIR = 0x102B;
	public static final int RSP_CLIENT_CMD_QUERY_FREE_SPACE = 0x102c;
	
	
	
	public static final int RSP_CLIENT_CMD_NEW_CONNECT = 0x1031;
	public static final int RSP_CLIENT_CMD_GET_CONNECT_PARAM = 0x1032;
	public static final int RSP_CLIENT_CMD_SET_CONNECT = 0x1033;
	public static final int RSP_CLIENT_CMD_START_MIRROR = 0x1034;
	public static final int RSP_CLIENT_CMD_STOP_MIRROR = 0x1035;
	public static final int RSP_CLIENT_CMD_PAUSE_MIRROR = 0x1036;
	public static final int RSP_CLIENT_CMD_RESUME_MIRROR = 0x1037;
	public static final int RSP_CLIENT_CMD_START_REP = 0x1038;
	public static final int RSP_CLIENT_CMD_STOP_REP = 0x1039;
	public static final int RSP_CLIENT_CMD_START_CONNECT = 0x103A;
	public static final int RSP_CLIENT_CMD_STOP_CONNECT = 0x103B;
	public static final int RSP_CLIENT_CMD_DEL_CONNECT = 0x103C;
	public static final int RSP_CLIENT_CMD_SET_TRANSMODE = 0x1041;
	public static final int RSP_CLIENT_CMD_START_VERIFY = 0x1042;
	public static final int RSP_CLIENT_CMD_STOP_VERIFY = 0x1043;
	public static final int RSP_CLIENT_CMD_DEL_ORPHANS = 0x1044;
	public static final int RSP_CLIENT_CMD_STOP_DEL_ORPHANS = 0x1045;
	public static final int RSP_CLIENT_CMD_CONNECT_STATUS = 0x1046;
	/**
	 * Single reply for the two request names that share 0x003F.
	 */
	public static final int RSP_CLIENT_CMD_TARGET_CONNECT_STATUS = 0x103F;
	public static final int RSP_CLIENT_CMD_EVENT_DLL_EXEC = 0x1053;
	public static final int RSP_CLIENT_CMD_SET_GUI_TIMEOUT = 0x1070;
	
	public static final int RSP_CLIENT_CMD_GET_EXTEND_PARAM = 0x103E;
	public static final int RSP_CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH = 0x1049;
	public static final int RSP_CLIENT_CMD_SET_INTILLIGENT_SYNC_TECH = 0x1048;
	
	public static final int RSP_CLIENT_CMD_GET_DIFF_SYNC_INFO = 0x104B; //获取差异同步技术信息
	public static final int RSP_CLIENT_CMD_SET_DIFF_SYNC_INFO = 0x104A;
	
	/**
	 * Reply for CLIENT_CMD_GET_DATASET_COPY_INFO 0x28.
	 */
	public static final int RSP_CLIENT_CMD_GET_DATASET_COPY_INFO = 0x1028;
	
	public static final int RSP_CLIENT_CMD_GET_VERIFY_T_SCHEDULE = 0x106B; //任务计划
	
	public static final int RSP_CLIENT_CMD_SET_VERIFY_LOG_VIEW = 0x1054;
	public static final int RSP_CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW = 0x1055;
	public static final int RSP_CLIENT_CMD_GET_VERIFY_LOG = 0x1056;
	
	public static final int RSP_CLIENT_CMD_GET_TARGET_DATASET = 0x1060;
	public static final int RSP_CLIENT_CMD_NEW_RELAY_DATASET = 0x1061;
	
	public static final int RSP_CLIENT_CMD_GET_TARGET_IO_RETRY = 0x1073;
	public static final int RSP_CLIENT_CMD_SET_TARGET_IO_RETRY = 0x1074;
	public static final int RSP_CLIENT_CMD_TARGET_PAUSE = 0x1075;
	public static final int RSP_CLIENT_CMD_TARGET_RESUME = 0x1076;
	public static final int RSP_CLIENT_CMD_TRANSMIT_PAUSE = 0x1077;
	public static final int RSP_CLIENT_CMD_TRANSMIT_RESUME = 0x1078;
	public static final int RSP_CLIENT_CMD_USER_MANGER_LIST = 0x1079;
	
	
	
	//全局密级策略
	public static final int RSP_CLIENT_CMD_GLOBAL_CNN_CREATE  = 0x10B0; 
	public static final int RSP_CLIENT_CMD_GLOBAL_CNN_DELETE  = 0x10B1; 
	public static final int RSP_CLIENT_CMD_GLOBAL_CNN_GET  	  = 0x10B2; 
	public static final int RSP_CLIENT_CMD_GLOBAL_CNN_MODIFY  = 0x10B3;
	/**
	 * 0x10B4 to 0x10B6 are named after the TCPCOM and version requests, although their request
	 * values coincide with GLOBAL_CNN codes 0xB4 to 0xB6.
	 */
	public static final int RSP_CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST = 0x10B4;	
	public static final int RSP_CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST = 0x10B5;
	public static final int RSP_CLIENT_CMD_GET_VERSION_INFO = 0x10B6;

	/**
	 * Server control. DETACH at 0x99b and START_EX at 0x9AC sit outside the 0x90x range. START_EX
	 * has reply 0x19AC and message 0x29AC, and START_EX2 is 0x9be further down.
	 */
	public static final int HA_CLIENT_CMD_GET_STATUS = 0x900;
	public static final int HA_CLIENT_CMD_SERVERSTOP = 0x901;
	public static final int HA_CLIENT_CMD_SERVERDETACH = 0x99b;
	public static final int HA_CLIENT_CMD_SERVERSTART = 0x902;
	public static final int HA_CLIENT_CMD_SERVERSTART_EX = 0x9AC;
	

	public static final int HA_CLIENT_CMD_GET_SYSRES_STATUS = 0x908;
	public static final int HA_CLIENT_CMD_GET_SYSINFO = 0x905;
	/**
	 * The reply value 0x1906 for this request is declared as RSP_HA_CLIENT_CMD_GET_ACCOUNT.
	 */
	public static final int HA_CLIENT_CMD_GET_SECURITY_INFO = 0x906;
	public static final int HA_CLIENT_CMD_SET_SECURITY_INFO = 0x907;
	/**
	 * Reply is 0x190a and the message form is HA_CLIENT_MSG_UPDATE_SYSINFO 0x290a.
	 */
	public static final int HA_CLIENT_CMD_UPATE_SYSTEM_INFO = 0x90a;
	public static final int HA_CLIENT_CMD_GET_GROUP = 0x910;
	public static final int HA_CLIENT_CMD_NEW_GROUP = 0x911;
	public static final int HA_CLIENT_CMD_DEL_GROUP = 0x912;
	public static final int HA_CLIENT_CMD_MOD_GROUP_NAME = 0x914;
	public static final int HA_CLIENT_CMD_GET_LICENSE = 0x920;
	public static final int HA_CLIENT_CMD_SET_LICENSE = 0x921;
	
	/**
	 * Replies are 0x19BB and 0x19BC. getQueryLicenseCmd chooses between GET_LICENSE_EX and
	 * GET_LICENSE.
	 */
	public static final int HA_CLIENT_CMD_GET_LICENSE_EX = 0x9BB;
	public static final int HA_CLIENT_CMD_SET_LICENSE_EX = 0x9BC;
	
	/**
	 * Reads RoseConst.isSupportLicActivationCode each time it is called. True returns
	 * HA_CLIENT_CMD_GET_LICENSE_EX 0x9BB, with reply 0x19BB; false returns
	 * HA_CLIENT_CMD_GET_LICENSE 0x920, with reply 0x1920. The matching reply is always the
	 * returned value | RSP_MASK, so a caller can derive it from the result instead of testing the
	 * flag again.
	 */
	public static int getQueryLicenseCmd()
	{
		if (RoseConst.isSupportLicActivationCode)
		{
			return HA_CLIENT_CMD_GET_LICENSE_EX;
		}
		else
		{
			return HA_CLIENT_CMD_GET_LICENSE;
		}
	}
	
	/**
	 * Path commands 0x930 to 0x933 reply at 0x1930 to 0x1933. NEW and DEL also have messages
	 * 0x2932 and 0x2933.
	 */
	public static final int HA_CLIENT_CMD_GET_ALLPATH = 0x930;
	public static final int HA_CLIENT_CMD_GET_PATH = 0x931;
	public static final int HA_CLIENT_CMD_NEW_PATH = 0x932;
	public static final int HA_CLIENT_CMD_DEL_PATH = 0x933;
	/**
	 * The SINGLE_ and REPLACE codes fill 0x93c to 0x93f, just below the job range.
	 */
	public static final int HA_CLIENT_CMD_SINGLE_NEW_APPEND = 0x93c;
	public static final int HA_CLIENT_CMD_SINGLE_NEW_GROUP_DISK = 0x93d;
	public static final int HA_CLIENT_CMD_SINGLE_MOD_GROUP_DISK = 0x93e;
	public static final int HA_CLIENT_CMD_REPLACE_HOST_END = 0x93f;
	//JOB
	public static final int HA_CLIENT_CMD_GET_ALLJOB = 0x940;
	/**
	 * Job commands run 0x940 to 0x950, each replying at +0x1000, e.g. JOB_TAKEOVER 0x947 gets
	 * 0x1947.
	 */
	public static final int HA_CLIENT_CMD_GET_JOB = 0x941;
	public static final int HA_CLIENT_CMD_NEW_JOB = 0x942;
	public static final int HA_CLIENT_CMD_MOD_JOB = 0x943;
	public static final int HA_CLIENT_CMD_DEL_JOB = 0x944;
	public static final int HA_CLIENT_CMD_JOB_BRINGIN = 0x945;
	/**
	 * Declared among the 0x94x job codes but numbered 0x9A5, with the job-global group. Its reply
	 * is 0x19A5.
	 */
	public static final int HA_CLIENT_CMD_JOB_GLOBAL_BRING_IN = 0x9A5;
	public static final int HA_CLIENT_CMD_JOB_BRINGOUT = 0x946;
	public static final int HA_CLIENT_CMD_JOB_TAKEOVER = 0x947;
	public static final int HA_CLIENT_CMD_JOB_FAILOVER = 0x948;
	public static final int HA_CLIENT_CMD_JOB_SELECT = 0x949;
	public static final int HA_CLIENT_CMD_SINGLE_NEW_JOB = 0x94a;
	public static final int HA_CLIENT_CMD_SINGLE_MOD_JOB = 0x94b;
	public static final int HA_CLIENT_CMD_SINGLE_MOD_GROUP = 0x94c;
	public static final int HA_CLIENT_CMD_CLEAR_JOB_ERROR = 0x94d;
	public static final int HA_CLIENT_CMD_JOB_UPDATE_START = 0x94e;
	public static final int HA_CLIENT_CMD_JOB_UPDATE_FINISH = 0x94f;
	public static final int HA_CLIENT_CMD_JOB_DETACH = 0x950;
	
	/**
	 * Reply is RSP_HA_CLIENT_CMD_JOB_DETACH_EX 0x195F.
	 */
	public static final int HA_CLIENT_CMD_JOB_DETACH_EX = 0x95f;
	
	
	/**
	 * Only ALL has a reply, 0x1965. NEW, MOD and DEL have messages 0x2966 to 0x2968, declared as
	 * CLIENT_MSG_GROUP_DISK_*.
	 */
	public static final int HA_CLIENT_CMD_GROUP_DISK_ALL = 0x965;
	public static final int HA_CLIENT_CMD_GROUP_DISK_NEW = 0x966;
	public static final int HA_CLIENT_CMD_GROUP_DISK_MOD = 0x967;
	public static final int HA_CLIENT_CMD_GROUP_DISK_DEL = 0x968;

	/**
	 * Job bind commands 0x970 to 0x973 reply at 0x1970 to 0x1973. NEW, MOD and DEL also have
	 * messages 0x2971 to 0x2973.
	 */
	public static final int HA_CLIENT_CMD_JOB_BIND_ALL = 0x970;
	public static final int HA_CLIENT_CMD_JOB_BIND_NEW = 0x971;
	public static final int HA_CLIENT_CMD_JOB_BIND_MOD = 0x972;
	public static final int HA_CLIENT_CMD_JOB_BIND_DEL = 0x973;
	
	/**
	 * Replies are 0x19AA and 0x19ab. SET also has the message 0x29ab.
	 */
	public static final int HA_CLIENT_CMD_BIND_GLOBAL_LIST = 0x9AA;
	public static final int HA_CLIENT_CMD_BIND_GLOBAL_SET = 0x9AB;
	
	/**
	 * Replies are 0x1991 to 0x1995 and 0x1999. SYSRES_DEAL and RESMSG_DEAL also have messages
	 * 0x2995 and 0x2999.
	 */
	public static final int HA_CLIENT_CMD_CONFIG_BACKUP = 0x991;
	public static final int HA_CLIENT_CMD_CONFIG_RESTORE = 0x992;
	public static final int HA_CLIENT_CMD_GET_DISK = 0x993;
	public static final int HA_CLIENT_CMD_DETECTDISKLOCK = 0x994;
	public static final int HA_CLIENT_CMD_SYSRES_DEAL = 0x995;
	public static final int HA_CLIENT_CMD_RESMSG_DEAL = 0x999;
	
	//Message
	public static final int HA_CLIENT_MSG_NEW_GROUP = 0x2911;
	public static final int HA_CLIENT_MSG_DEL_GROUP = 0x2912;
	public static final int HA_CLIENT_MSG_MOD_GROUP_NAME = 0x2914;
	public static final int HA_CLIENT_MSG_NEW_PATH = 0x2932;
	public static final int HA_CLIENT_MSG_DEL_PATH = 0x2933;
	public static final int HA_CLIENT_MSG_NEW_JOB = 0x2942;
	public static final int HA_CLIENT_MSG_MOD_JOB = 0x2943;
	public static final int HA_CLIENT_MSG_DEL_JOB = 0x2944;
	public static final int HA_CLIENT_MSG_GET_SYSRES_STATUS = 0x2908;
	public static final int HA_CLIENT_MSG_GET_STATUS = 0x2900;
	/**
	 * Clearing the message bit from these four does not always give a command of the same name.
	 * For example, 0x2903 & ~0x2000 = 0x903, which is HA_CLIENT_PATH_EXIST, and 0x2907 gives
	 * 0x907, HA_CLIENT_CMD_SET_SECURITY_INFO.
	 */
	public static final int HA_CLIENT_MSG_CONFIG_CHANGE = 0x2909;
	public static final int HA_CLIENT_MSG_GROUP_CHANGE = 0x2907;
	public static final int HA_CLIENT_MSG_HASTART = 0x2903;
	public static final int HA_CLIENT_MSG_HASTOP = 0x2904;
	public static final int HA_CLIENT_MSG_SYSRES_DEAL = 0x2995;
	public static final int HA_CLIENT_MSG_RESMSG_DEAL = 0x2999;
	

	public static final int CLIENT_MSG_CMD_GET_SYS_INFOR = 0x2007;
	
	//APPEND
	public static final int HA_CLIENT_CMD_GET_ALLAPPEND = 0x951;
	public static final int HA_CLIENT_CMD_NEW_APPEND = 0x952;
	public static final int HA_CLIENT_CMD_MOD_APPEND = 0x953;
	public static final int HA_CLIENT_CMD_DEL_APPEND = 0x954;
	public static final int HA_CLIENT_CMD_APPEND_BRINGIN = 0x955;
	public static final int HA_CLIENT_CMD_APPEND_FORCE_START = 0x99c;
	public static final int HA_CLIENT_CMD_APPEND_BRINGOUT = 0x956;
	public static final int HA_CLIENT_CMD_APPEND_FORCE_STOP = 0x99d;
	/**
	 * Reply 0x1957 and message 0x2957.
	 */
	public static final int HA_CLIENT_CMD_GET_APPEND_STATUS = 0x957;
	public static final int HA_CLIENT_CMD_SET_APPEND_ORDER = 0x958;
	public static final int HA_CLIENT_CMD_JOB_SNAPTAKE = 0x960;
	public static final int HA_CLIENT_CMD_JOB_SNAPOUT = 0x961;
	public static final int HA_CLIENT_CMD_GET_ONE_APPEND = 0x963;
	
	/**
	 * The message constant below is written as 0xA07+0x2000 = 0x2A07. Because 0xA07 lacks the
	 * 0x2000 bit, the sum is the same as ORing the mask.
	 */
	public static final int HA_CLIENT_CMD_HBT_DEAL = 0xA07;	//低级心跳命令
	public static final int RSP_HA_CLIENT_CMD_HBT_DEAL = 0x1A07;
	public static final int HA_CLIENT_MSG_HBT_DEAL = 0xA07+0x2000;
	
	/**
	 * The reply is 0x1A08.
	 */
	public static final int HA_CLIENT_CMD_QUERY_HBT_HOSTS = 0xA08;///< 查询低级心跳主机列表
	public static final int RSP_HA_CLIENT_CMD_QUERY_HBT_HOSTS = 0x1A08;

	/**
	 * Reply 0x1A09 and message 0x2A09 keep the usual bit layout.
	 */
	public static final int HA_CLIENT_CMD_GET_VERSION_INFO = 0x0A09;

	public static final int HA_CLIENT_MSG_CMD_GET_VERSION_INFO = 0x2A09;
	
	public static final int RSP_HA_CLIENT_CMD_GET_VERSION_INFO = 0x1A09;
	
	public static final int HA_CLIENT_CMD_PREPARE_BACKUP_RECOVERY = 0x9b1;
	public static final int HA_CLIENT_CMD_SINGLE_PREPARE_BACKUP_RECOVERY = 0x9b3;
	
	/**
	 * Reply codes are not declared for START_EX2 or the backup-recovery pair above.
	 */
	public static final int HA_CLIENT_CMD_SERVERSTART_EX2 = 0x9be;
	
	public static final int HA_CLIENT_MSG_NEW_APPEND = 0x2952;
	public static final int HA_CLIENT_MSG_MOD_APPEND = 0x2953;
	public static final int HA_CLIENT_MSG_DEL_APPEND = 0x2954;
	public static final int HA_CLIENT_MSG_APPEND_BRINGIN = 0x2955;
	public static final int HA_CLIENT_MSG_APPEND_BRINGOUT = 0x2956;
	public static final int HA_CLIENT_MSG_GET_APPEND_STATUS = 0x2957;
	public static final int HA_CLIENT_MSG_JOB_BIND_NEW = 0x2971;
	public static final int HA_CLIENT_MSG_JOB_BIND_MOD = 0x2972;
	public static final int HA_CLIENT_MSG_JOB_BIND_DEL = 0x2973;
	
	/**
	 * Message form of HA_CLIENT_CMD_BIND_GLOBAL_SET 0x9AB.
	 */
	public static final int HA_CLIENT_MSG_BIND_GLOBAL_SET = 0x29ab;
	
	
	/**
	 * Replies for append queries: 0x951, 0x963, 0x957 and 0x958 each plus 0x1000.
	 */
	public static final int RSP_HA_CLIENT_CMD_GET_ALLAPPEND =0x1951;
	public static final int RSP_HA_CLIENT_CMD_GET_ONE_APPEND =0x1963;
	public static final int RSP_HA_CLIENT_CMD_GET_APPEND_STATUS = 0x1957;
	public static final int RSP_HA_CLIENT_CMD_SET_APPEND_ORDER = 0x1958;
	
	public static final int RSP_HA_CLIENT_CMD_BIND_GLOBAL_SET = 0x19ab;
	
	
	public static final int RSP_HA_CLIENT_CMD_SERVERSTOP =0x1901;
	public static final int RSP_HA_CLIENT_CMD_SERVERSTART = 0x1902;
	public static final int RSP_HA_CLIENT_CMD_SERVERSTART_EX = 0x19AC;
	public static final int HA_CLIENT_MSG_CMD_SERVERSTART_EX = 0x29AC;
	public static final int RSP_HA_CLIENT_CMD_GET_SYSINFO = 0x1905;
	/**
	 * Reply to request 0x906, which is declared as HA_CLIENT_CMD_GET_SECURITY_INFO.
	 */
	public static final int RSP_HA_CLIENT_CMD_GET_ACCOUNT = 0x1906;
	public static final int RSP_HA_CLIENT_CMD_GET_GROUP = 0x1910;
	public static final int RSP_HA_CLIENT_CMD_NEW_GROUP = 0x1911;
	public static final int RSP_HA_CLIENT_CMD_MOD_GROUP_NAME =0x1914;
	/**
	 * Reply to 0x94c; the message form is HA_CLIENT_MSG_SINGLE_MOD_GROUP 0x294C.
	 */
	public static final int RSP_HA_CLIENT_CMD_SINGLE_MOD_GROUP =0x194c;	
	public static final int RSP_HA_CLIENT_CMD_DEL_GROUP = 0x1912;
	public static final int RSP_HA_CLIENT_CMD_GET_LICENSE = 0x1920;
	public static final int RSP_HA_CLIENT_CMD_SET_LICENSE = 0x1921;
	
	public static final int RSP_HA_CLIENT_CMD_GET_LICENSE_EX = 0x19BB;
	public static final int RSP_HA_CLIENT_CMD_SET_LICENSE_EX = 0x19BC;
	
	
	public static final int RSP_HA_CLIENT_CMD_GET_ALLPATH = 0x1930;
	public static final int RSP_HA_CLIENT_CMD_GET_PATH = 0x1931;
	public static final int RSP_HA_CLIENT_CMD_NEW_PATH = 0x1932;
	public static final int RSP_HA_CLIENT_CMD_DEL_PATH = 0x1933;
	public static final int RSP_HA_CLIENT_CMD_GET_ALLJOB = 0x1940;
	public static final int RSP_HA_CLIENT_CMD_GET_JOB = 0x1941;
	public static final int RSP_HA_CLIENT_CMD_NEW_JOB = 0x1942;
	public static final int RSP_HA_CLIENT_CMD_MOD_JOB = 0x1943;
	/**
	 * Replies to HA_CLIENT_CMD_SINGLE_NEW_JOB 0x94a and SINGLE_MOD_JOB 0x94b, under the names
	 * spelled here.
	 */
	public static final int RSP_HA_CLIENT_CMD_SINGEL_NEW_JOB = 0x194a;
	public static final int RSP_HA_CLIENT_CMD_SINGEL_MOD_JOB = 0x194b;
	public static final int RSP_HA_CLIENT_CMD_DEL_JOB =0x1944;
	/**
	 * Reply to HA_CLIENT_CMD_GET_STATUS 0x900.
	 */
	public static final int RSP_HA_CLIENT_CMD_Get_STATUS = 0x1900;
	
	public static final int RSP_HA_CLIENT_CMD_SYSRES_STATUS = 0x1908;
	public static final int RSP_HA_CLIENT_CMD_JOB_BRINGIN =0x1945;
	/**
	 * Reply to HA_CLIENT_CMD_JOB_GLOBAL_BRING_IN 0x9A5.
	 */
	public static final int RSP_HA_CLIENT_CMD_JOB_GLOBAL_BRING_IN =0x19A5;
	
	public static final int RSP_HA_CLIENT_CMD_JOB_BRINGOUT = 0x1946;
	public static final int RSP_HA_CLIENT_CMD_JOB_DETACH = 0x1950;
	
	public static final int RSP_HA_CLIENT_CMD_JOB_DETACH_EX = 0x195F;
	
	public static final int RSP_HA_CLIENT_CMD_JOB_TAKEOVER = 0x1947;
	public static final int RSP_HA_CLIENT_CMD_JOB_FAILOVER = 0x1948;
	public static final int RSP_HA_CLIENT_CMD_JOB_SELECT = 0x1949;
	public static final int RSP_HA_CLIENT_CMD_JOB_UPDATE_START = 0x194e;
	public static final int RSP_HA_CLIENT_CMD_JOB_UPDATE_FINISH = 0x194f;
	public static final int HA_CLIENT_MSG_SINGLE_MOD_GROUP = 0x294C;
	
	public static final int RSP_HA_CLIENT_CMD_GROUP_DISK_ALL = 0x1965;
	public static final int CLIENT_MSG_GROUP_DISK_NEW = 0x2966;
	public static final int CLIENT_MSG_GROUP_DISK_MOD = 0x2967;
	public static final int CLIENT_MSG_GROUP_DISK_DEL = 0x2968;
	public static final int RSP_HA_CLIENT_CMD_UPATE_SYSTEM_INFO = 0x190a;
	public static final int HA_CLIENT_MSG_UPDATE_SYSINFO = 0x290a;
	
	public static final int RSP_HA_CLIENT_CMD_JOB_BIND_ALL = 0x1970;
	public static final int RSP_HA_CLIENT_CMD_JOB_BIND_NEW = 0x1971;
	public static final int RSP_HA_CLIENT_CMD_JOB_BIND_MOD = 0x1972;
	public static final int RSP_HA_CLIENT_CMD_JOB_BIND_DEL = 0x1973;
	public static final int RSP_HA_CLIENT_CMD_BIND_GLOBAL_LIST = 0x19AA;
	
	
	public static final int RSP_HA_CLIENT_CMD_CONFIG_BACKUP = 0x1991;
	public static final int RSP_HA_CLIENT_CMD_CONFIG_RESTORE = 0x1992;
	public static final int RSP_HA_CLIENT_CMD_GET_DISK = 0x1993;
	public static final int RSP_HA_CLIENT_CMD_DETECTDISKLOCK = 0x1994;	
	public static final int RSP_HA_CLIENT_CMD_SYSRES_DEAL = 0x1995;
	public static final int RSP_HA_CLIENT_CMD_RESMSG_DEAL = 0x1999;
	
	/**
	 * Replies to the app and service requests 0x84 to 0x88.
	 */
	public static final int RSP_CLIENT_CMD_QUERY_APP_LIST = 0x1084;

	public static final int RSP_CLIENT_CMD_AUTH_APP = 0x1085;
	
	public static final int RSP_CLIENT_CMD_TEST_MAIL = 0x1086;
	
	public static final int RSP_CLIENT_CMD_GET_APP_SERVICE_LIST = 0x1087;
	
	public static final int RSP_CLIENT_CMD_GET_NT_SERVICE_LIST = 0x1088;
	
	public static final int RSP_HA_CLIENT_CMD_GET_CONF_ENCODE = 0x1959;
	public static final int RSP_HA_CLIENT_CMD_SET_CONF_ENCODE = 0x195A;
	
	/**
	 * Replies to HA_CLIENT_PATH_EXIST 0x903 and HA_CLIENT_GET_SRV_FULL_PATH 0x904.
	 */
	public static final int RSP_HA_CLIENT_PATH_EXIST = 0x1903;
	public static final int RSP_HA_CLIENT_GET_SRV_FULL_PATH = 0x1904;
	
	
	public static final int HA_CLIENT_MSG_STATUS_LOG_DEL = 0x2997;
	public static final int HA_CLIENT_MSG_STATUS_LOG_NEW = 0x2998;
	
	public static final int RSP_HA_CLIENT_CMD_STATUS_LOG_GET = 0x1996;
	public static final int RSP_HA_CLIENT_CMD_SCRIPT_ACCOUNT_LIST = 0x199e;
	public static final int RSP_HA_CLIENT_CMD_MUTEX_PAIR_SET = 0x199f;
	
	
	public static final int RSP_HA_CLIENT_CMD_MUTEX_PAIR_GET = 0x199a;
	
	public static final int HA_CLIENT_MSG_MUTEX_PAIR_SET = 0x299F;
	
	/**
	 * Carries the message bit over 0x9a0, the number just below the job-global codes.
	 */
	public static final int HA_CLIENT_MSG_LIC_APPEND_STATE = 0x29a0;
	
	public static final int RSP_HA_CLIENT_CMD_RESMSG_SET_RESGROUP_INFO = 0x19A8;
	public static final int RSP_HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO = 0x19A9;
	
	/**
	 * Device and snapshot commands take 0xC0 to 0xC5. Replies are declared for LIST_DEV_INFO
	 * 0x10C0 and SNAPSHOT_ROSE_LIST 0x10C1.
	 */
	public static final int CLIENT_CMD_LIST_DEV_INFO = 0xC0;
	public static final int CLIENT_CMD_SNAPSHOT_ROSE_LIST  = 0xC1;
	public static final int CLIENT_CMD_SNAPSHOT_ROSE_ENBALE  = 0xC2;
	public static final int CLIENT_CMD_SNAPSHOT_ROSE_DISBALE = 0xC3;
	public static final int CLIENT_CMD_SNAPSHOT_ROSE_SET_MAP_SIZE = 0xC4;
	public static final int CLIENT_CMD_SNAPSHOT_ROSE_SET_SNAP_SIZE = 0xC5;
	
	public static final int CLIENT_CMD_QUERY_DIR_EX = 0x2D;
	
	public static final int RSP_CLIENT_CMD_LIST_DEV_INFO   = 0x10C0;
	public static final int RSP_CLIENT_CMD_SNAPSHOT_ROSE_LIST = 0x10C1; 	
	/**
	 * Reply to CLIENT_CMD_QUERY_DIR_EX 0x2D.
	 */
	public static final int RSP_CLIENT_CMD_QUERY_DIR_EX = 0x102D;
	
	
	/**
	 * Replies are 0x19B5 and 0x19B6.
	 */
	public static final int HA_CLIENT_CMD_FSM_DRIVER_GET = 0x9B5;
	public static final int HA_CLIENT_CMD_FSM_DRIVER_SET = 0x9B6;
	
	public static final int RSP_HA_CLIENT_CMD_FSM_DRIVER_GET = 0x19B5;
	public static final int RSP_HA_CLIENT_CMD_FSM_DRIVER_SET = 0x19B6;
	
	public static final int HA_CLIENT_CMD_MOD_JOB_BY_FLAG = 0xA10;
	/**
	 * Derived from the command, so it equals 0xA10 + 0x2000 = 0x2A10 and changes with it if the
	 * command value is edited.
	 */
	public static final int HA_CLIENT_MSG_MOD_JOB_BY_FLAG = HA_CLIENT_CMD_MOD_JOB_BY_FLAG + 0x2000;
	
	public static final int HA_CLIENT_MSG_SPECAIL_STATUS_LOG = 0x2990;
	
	
	/**
	 * Replies are 0x19B7 and 0x19B8.
	 */
	public static final int HA_CLIENT_CMD_SPEC_STATUS_LOG_DIR_GET = 0x9B7;
	public static final int HA_CLIENT_CMD_SPEC_STATUS_LOG_DIR_SET = 0x9B8;
	
	public static final int RSP_HA_CLIENT_CMD_SPEC_STATUS_LOG_DIR_GET = 0x19B7;
	public static final int RSP_HA_CLIENT_CMD_SPEC_STATUS_LOG_DIR_SET = 0x19B8;
	
	/**
	 * Replies are 0x1A11 and 0x1A12.
	 */
	public static final int HA_CLIENT_CMD_SET_JOB_DETACH_TIME = 0xA11;
	public static final int HA_CLIENT_CMD_GET_JOB_DETACH_TIME = 0xA12;
	
	public static final int RSP_HA_CLIENT_CMD_SET_JOB_DETACH_TIME = 0x1A11;
	public static final int RSP_HA_CLIENT_CMD_GET_JOB_DETACH_TIME = 0x1A12;
	
	/**
	 * The reply is 0x1A0B.
	 */
	public static final int HA_CLIENT_CMD_NGINX_DEAL = 0xA0B;
	public static final int RSP_HA_CLIENT_CMD_NGINX_DEAL = 0x1A0B;
	
	public static final int HA_CLIENT_CMD_JOB_ATTACH = 0x9BA;
	/**
	 * 0x19Ba is the same value as 0x19BA, i.e. 0x9BA | RSP_MASK.
	 */
	public static final int RSP_HA_CLIENT_CMD_JOB_ATTACH = 0x19Ba;
	
	/**
	 * Reply constants are not declared for reboot or shutdown.
	 */
	public static final int HA_CLIENT_CMD_REBOOT = 0x922;
	public static final int HA_CLIENT_CMD_SHUTDOWN = 0x923;
	
	public static final int HA_CLIENT_CMD_JOB_OPEARATION_LOG = 0x98F;
	public static final int RSP_HA_CLIENT_CMD_JOB_OPEARATION_LOG = 0x198F;
	/**
	 * Computed as 0x98F + 0x2000 = 0x298F, matching the reply 0x198F in the low bits.
	 */
	public static final int HA_CLIENT_MSG_JOB_OPEARATION_LOG = HA_CLIENT_CMD_JOB_OPEARATION_LOG + 0x2000;
	
	/**
	 * The reply is 0x101E.
	 */
	public static final int CLIENT_CMD_GET_RULES_FROM_FILE = 0x1E; //高级规则中，用文件形式加载规则
	public static final int RSP_CLIENT_CMD_GET_RULES_FROM_FILE = 0x101E;
	
	// nginx_agent 
	public enum NginxAgentCmd
	{
		/**
		 * The constants carry codes 0 to 3, with INVALID at 0. getValue reads the stored field,
		 * not ordinal(), though the two start out equal here.
		 */
		NGINX_CMD_INVALID(0),
		NGINX_CMD_GUI_GET(1),
        NGINX_CMD_GUI_SET(2),
        NGINX_CMD_UPDATE_CONF(3);
        
        /**
         * Non-final, so it can change after construction through setValue.
         */
        private int value; 
        private NginxAgentCmd(int value) 
        { 
            this.value = value; 
        } 
        /**
         * Returns the constructor number unless setValue has since replaced it.
         */
        public int getValue() 
        { 
            return value; 
        } 
        /**
         * Each enum constant is one shared instance, so a call here changes what getValue returns
         * for that constant everywhere in the process.
         */
        public void setValue(int value) 
        { 
            this.value = value; 
        } 
	}
}
