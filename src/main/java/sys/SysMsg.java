/*
 * Integer message codes passed between programs, grouped by value range: a universal block,
 * client-to-agent commands from 0x1001, and server notifications from 0x1401 upward, including the
 * 0x19xx refresh notices. Only constants are declared, so code that identifies a message does it
 * by comparing against these values. No two constants here share a value, and a receiver telling
 * messages apart by value relies on that.
 */
package sys;

public class SysMsg {
    //universal //通用消息
    public static final int test = 0;
    /**
     * The progress start and stop pair sits in the 0xff00 block, outside the four-digit 0x1xxx
     * ranges used below, and stop is start plus one.
     */
    public static final int MSG_PROGRESS_START = 0xff04;
    public static final int MSG_PROGRESS_STOP = 0xff05;

    //程序之间的命令数据. client -> agent
    public static final int MSG_TEST_SERVER = 0x1001;
    public static final int MSG_INSTALL_SERVER = 0x1002;
    public static final int MSG_RELEASE_SERVER = 0x1003;
    public static final int MSG_HEARTBEAT_PARAM_UPDATE = 0x1004; // 更新参数的消息
    public static final int MSG_LOGON_OK_BUT_INVALID_LICENSE = 0x1005;
    public static final int MSG_SERVER_IS_LOGOUT = 0x1006;
    public static final int MSG_SERVER_DISCONNECTED = 0x1007; // 和服务器断开连接了
    public static final int MSG_SERVER_RECONNECTED = 0x1008;        // 服务器恢复连接了
    /**
     * Declared among the 0x100x codes, but 0x1017 follows 0x1016 numerically; only the value
     * matters, not where it is declared.
     */
    public static final int MSG_SERVER_DATA_LOAD_PROGRESS = 0x1017;
    public static final int MSG_INSTALL_SERVER_TO_CLUSTER_UNIT = 0x1009;
    public static final int MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT = 0x100a;
    public static final int MSG_UPDATE_CONNECTION_STATUS = 0x100b;
    public static final int MSG_UPDATE_TARGET_CONNECTION_STATUS = 0x100c;
    public static final int MSG_SERVER_IS_LOGON = 0x100d;
    public static final int MSG_SERVER_COMMUNICATION_CHANGE = 0x100e;
    public static final int MSG_REFRESH_TARGET_DATASET = 0x100f;
    /**
     * Five hex digits: 0x10010 is 65552, well above the 0x100x codes around it, so it and the next
     * four codes do not collide with MSG_NEW_DATASET (0x1010) or MSG_SET_DATASET (0x1011).
     */
    public static final int MSG_INSTALL_REPLACE_SERVER = 0x10010;
    public static final int MSG_REPLACE_SERVER = 0x10011;
    public static final int MSG_BIND_JOB_ADD = 0x10012;
    public static final int MSG_BIND_JOB_MODIFY = 0x10013;
    public static final int MSG_BIND_JOB_DELETE = 0x10014;
    //new install
    public static final int MSG_INSTALL_NEW_CLUSTER_TO_COTROL_CENTER = 0x1015;
    /**
     * 0x1015 and 0x1016 continue the four-digit run, and 0x1017 is declared further up.
     */
    public static final int MSG_NEW_CONNED_IOSRV = 0x1016;

    /**
     * These two take 0x1010 and 0x1011, filling the four-digit values between 0x100f and 0x1015.
     */
    public static final int MSG_NEW_DATASET = 0x1010;
    public static final int MSG_SET_DATASET = 0x1011;

    //server消息.
    public static final int MSG_SERVER_BUSY_IDLE_STATE_CHANGE = 0x1401;
    /**
     * Server messages start at 0x1401 and then rise in jumps (0x1420, 0x1501, 0x1600 and so on),
     * so a new code has to be checked against every value already taken.
     */
    public static final int MSG_ONLINEMSG = 0x1402;
    public static final int MSG_REFRESH_A_SOURCE_DATASET = 0x1403;
    public static final int MSG_DEL_DATASET = 0x1405;
    public static final int MSG_TARGET_DATASET_CHANGED = 0x1406;
    public static final int MSG_SERVER_RELOAD_DATASET_INFORMATION_WHEN_REMOVE_CLUSTER = 0x1407;
    public static final int MSG_REMOVE_PRIVATE_NET_FROM_SERVER = 0x1408;
    public static final int MSG_REMOVE_APP_SERVICE_FROM_SERVER = 0x1409;
    public static final int MSG_ADD_SERVER_TO_CLUSTER = 0x140a;
    public static final int MSG_ADD_PRIVATE_NET_TO_SERVER = 0x140b;
    public static final int MSG_ADD_APP_SERVICE_TO_SERVER = 0x140c;
    public static final int MSG_MODIFY_APP_SERVICE = 0x140d;
    public static final int MSG_HA_STATUS_CHANGED = 0x140e;
    public static final int MSG_HA_SERVICE_START = 0x140f;
    public static final int MSG_HA_SERVICE_IS_DIE = 0x1411;
    public static final int MSG_REMOVE_SERVER_FROM_CLUSTER = 0x1420;
    public static final int MSG_HA_SERVICE_IS_RUN = 0x1421;
    public static final int MSG_SERVER_HA_LICENSE_STATE_CHANGED = 0x1422;
    /**
     * The invalid and valid license change pair uses 0x1501 and 0x1503, which are separate from
     * the state-changed code 0x1422 above.
     */
    public static final int MSG_SERVER_HA_LICENSE_CHANGE_INVALID = 0x1501;
    public static final int MSG_SERVER_HA_LICENSE_CHANGE_VALID = 0x1503;
    public static final int MSG_LANGUAGE_RELOAD = 0x1504;
    public static final int MSG_APPEND_APPLICATION_STATUS = 0x1600;
    public static final int MSG_APPEND_APPLICATION_CHANGE = 0x1601;
    public static final int MSG_HOST_ALIAS_CHANGED = 0x1700;
    public static final int MSG_EXE_EVT_DLL = 0x1800;
    public static final int MSG_LICENSE_STATE_CHANGED = 0x1900;
    public static final int MSG_SERVER_CLUSTER_MANAGER_FLY = 0x1910;
    public static final int MSG_REMOVE_CLUSTER_FROM_CONTROL_CENTER = 0x1911; //family Manager删除group消息


    public static final int MSG_DEAL_RESOURCE_MONITOR = 0x1912;//资源监视消息

    public static final int MSG_ADD_GRP_NODE = 0x1913; //添加文件夹点
    public static final int MSG_DELETE_GRP_NODE = 0x1914; //删除文件夹点
    public static final int MSG_MOVE_GRP_NODE = 0x1915; //移动文件夹点
    public static final int MSG_UPDATE_GRP_NODE = 0x1916; //更新文件夹
    public static final int MSG_INSERT_SRV_TO_GRP_NODE = 0x1917; // 向文件夹里加特定的子客户端
    public static final int MSG_REMOVE_SRV_FROM_GRP_NODE = 0x1918; // 从文件夹里减特定的子客户端


    public static final int MSG_MODIFY_GLOBAL_INFO = 0x1919; //修改联机信息, 目前用于修改告警介质设置

    /**
     * 0x2000 is the largest four-digit code here; the notices after it go back to 0x1920,
     * continuing from the 0x1919 of MSG_MODIFY_GLOBAL_INFO.
     */
    public static final int MSG_MODIFY_CLUSTER_NAME = 0x2000; //组名改变消息

    public static final int MSG_REFRESH_GLOBAL_UPDATED = 0x1920; // 通知全局界面刷新规则任务
    public static final int MSG_UPDATE_GLOBALUI_NAME = 0x1921; // 通知全局界面刷新 组名称
    public static final int MSG_PRIRATIA_UPDATE = 0x1922; // 通知有绑定任务被改动, 需要更新统计信息
    public static final int MSG_RES_DATA_UPDATED = 0x1923; // 通知主机导航树更新了
    public static final int MSG_CONN_OR_RM_SRVS = 0x1924; //添加子客户端时刷新任务
    public static final int MSG_HBT_DATA_UPDATED = 0x1925; //是否需要NP项
    public static final int MSG_SERVER_UPDATE = 0x1926;  //通知刷新规则和任务管理器主机连接信息
    public static final int MSG_SERVER_UPDATE_SYSINFO = 0x1927;  //通知刷新目录大小和虚拟内存
    public static final int MSG_SERVER_POSITION_CHANGED = 0x1928;  //通知刷新用于机位图子客户端的位置改变
    public static final int MSG_UPDATE_JOB_DETACH_TIME = 0x1929;  //通知刷新场景UI分离时间
    public static final int MSG_UPDATE_MAIN_PRODUCT_NAME = 0x192a;  //通知刷新所有mirrorhamanager的产品名称
    /**
     * Last code in the 0x192x run; 0x192c is not used by any constant here.
     */
    public static final int MSG_HA_GROUP_CHANGED = 0x192b;        // 通知刷主机托盘的HA组名称

}
