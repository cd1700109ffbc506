/*
 * Numeric command codes for requests sent to the cluster kernel, with two ways to derive variant
 * codes from a base ID. Base requests are numbered from 0 to 61, and KERNEL_CMD_MAX (64) bounds
 * them. A response code is a base ID ORed with RSP_MASK, and a broadcast code is a base ID ORed
 * with CMD_BCAST_MASK. KERNEL_CMD_GET_MASK recovers the base ID from either kind.
 * m_uiCmdVersionArray, filled once at class load, records a version number for each base ID. A
 * separate group starting at 0x8000 sits outside that range and has no version slot.
 */
package rose.res.command;

public class ResCmdId
{
    /**
     * Bit 12; ORed into a base ID to mark a broadcast. For example, KERNEL_CMD_CREATE_RES 18
     * becomes 0x1012.
     */
    public final static int CMD_BCAST_MASK                       = 0X1000;
    
    /**
     * Bit 13; ORed into a base ID to mark a response. For example, KERNEL_CMD_GET_VERSION 1
     * becomes 0x2001. Neither mask touches the low byte, so the base ID survives in it.
     */
    public final static int RSP_MASK                             = 0X2000;
    
    /**
     * Zero is also the version every unlisted command gets in m_uiCmdVersionArray.
     */
    public final static int KERNEL_CMD_INVALID                      =0;
    
    public final static int KERNEL_CMD_GET_VERSION                  =1;
    
    public final static int KERNEL_CMD_GET_NIC_LIST                 =2;
    
    public final static int KERNEL_CMD_GET_NIC_GROUP_LIST           =3;
    
    public final static int KERNEL_CMD_CREATE_NIC_GROUP             =4;
    
    public final static int KERNEL_CMD_MODIFY_NIC_GROUP             =5;
    
    public final static int KERNEL_CMD_DEL_NIC_GROUP                =6;
    
    public final static int KERNEL_CMD_GET_ALL_DISK_LIST            =7;
    
    public final static int KERNEL_CMD_GET_DISK_GROUP_LIST          =8;
    
    public final static int KERNEL_CMD_CREATE_DISK_GROUP            =9;
    
    public final static int KERNEL_CMD_MODIFY_DISK_GROUP            =10;
    
    public final static int KERNEL_CMD_DEL_DISK_GROUP               =11;
    
    public final static int KERNEL_CMD_GET_BASIC_DISK_INFO          =12;
    
    public final static int KERNEL_CMD_SET_NIC_CHECK_PARAM          =14;// 配置地址检测的介质类型(NIC_CHECK_KIND) 和一个心跳相关的主机、网关地址列表
    
    public final static int KERNEL_CMD_UPDATE_SYS_INFO              =15;
    
    public final static int KERNEL_CMD_MANUAL_CLEAR_ERR_RES         =16;
    
    public final static int KERNEL_CMD_MANUAL_CLEAR_ABNORM_RES      =17;
    
    public final static int KERNEL_CMD_CREATE_RES                   =18;
    
    public final static int KERNEL_CMD_MODIFY_RES                   =19;
    
    public final static int KERNEL_CMD_DEL_RES                      =20;
    
    /**
     * <pre>
     * 当磁盘无法识别的时候调用的创建资源方式
     * 命令为StructResDesc *pResDesc,这时候pMyDevices 是独占资源中的磁盘信息
     * RES_EXCLUSIVE_DISK *pExclusiveDisk = (RES_EXCLUSIVE_DISK *)pMyDevices
     * 可以直接取得: pExclusiveDisk->RootSig.ullSig
     * </pre>
     */
    public final static int KERNEL_CMD_ONLINE_RES                   =21;
    
    // 在线独占卷资源
    public final static int KERNEL_CMD_ONLINE_VOLUME_RES            =22;
    
    public final static int KERNEL_CMD_FORCE_START_RES_GROUP        =23;
    
    public final static int KERNEL_CMD_OFFLINE_RES                  =24;
    
    public final static int KERNEL_CMD_DETACH_RES                   =25;
    
    public final static int KERNEL_CMD_NIC_STATE_CHANGE             =26;
    
    public final static int KERNEL_CMD_UPDATE_RES                   =27;// 资源状态改变后通知
    
    public final static int KERNEL_CMD_RES_STATE_CHANGE                =28;

    public final static int KERNEL_CMD_GET_RES_GROUP_STATUS         =29;
    
    public final static int KERNEL_CMD_RES_APP_UPDATE_BEGIN         =30;
    
    public final static int KERNEL_CMD_RES_APP_UPDATE_END           =31;
    
    public final static int KERNEL_CMD_GET_RES_GROUP_LIST           =32;
    
    public final static int KERNEL_CMD_GET_RES_BASE_INFO_LIST       =33;
    
    public final static int KERNEL_CMD_GET_RES_DETAIL_INFO          =34;
    
    // 资源组直接操作命令
    public final static int KERNEL_CMD_CREATE_RES_GROUP             =35;
    
    public final static int KERNEL_CMD_DEL_RES_GROUP                =36;
    
    /**
     *本地网卡信息和物理状态(如：连接、断开)
     */
    public final static int KERNEL_CMD_GET_NIC_LIST_STATUS          =37;
    
    /**
     * 数据库同步资源状态
     */
    public final static int KERNEL_CMD_GET_DB_REP_RES_STATUS        =38;
    
    /**
     * 准备数据同步资源
     */
    public final static int KERNEL_CMD_PREPARE_DB_REP_RES           =39;
    
    /**
     * 磁盘锁测试命令
     */
    public final static int KERNEL_CMD_DISKLOCKTEST                =48;
    
    /**
     * 执行应用命令
     */
    public final static int KERNEL_CMD_EXE_APP_COMMAND              =49;
    
    /**
     * 枚举所有群集里共享的磁盘信息
     */
    public final static int KERNEL_CMD_ENUM_SHARED_DISK             =50;
    
    /**
     * 获取文件共享资源访问控制列表
     */
    public final static int KERNEL_CMD_GET_FILE_SHARE_ACL           =51;
    
    /**
     * 枚举活动用户列表
     */
    public final static int KERNEL_CMD_GET_NT_SRV_LIST              =52;
    
    /**
     * 获取集群账户 
     */
    public final static int KERNEL_CMD_GET_CLUSTER_ACCOUNT          =53;
    
    /**
     * 设置集群帐号
     */
    public final static int KERNEL_CMD_SET_CLUSTER_ACCOUNT          =54;
    
    /**
     * 获得代理配置参数	//通用启动项的格式化：devname=Name/nic,ip1,maks1,gate1;ip2,maks2,gate2;ip3,maks3,gate3/ping,ip1/;
     */
    public final static int KERNEL_CMD_GET_AGENT_CONF_FILE          =55;
    
    /**
     * 设置代理配置参数
     */
    public final static int KERNEL_CMD_SET_AGENT_CONF_FILE          =56;
    
    /**
     * 单独表示添加一个具体的配置文件
     */
    public final static int KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE    =57;
    
    /**
     * 资源组、服务异常状态处理接口
     */
    public final static int KERNEL_CMD_ABORT_RES_GROUP              =58;
    
    /**
     * 分离.挂载新对象
     */
    public final static int KERNEL_CMD_ATTACH_RES                =59;
    
    /**
     * 系统服务分界 (增加系统服务是否启动测试、获取系统服务列表)
     */
    public final static int KERNEL_CMD_SYS_SERVICE_TEST             =60;
    
    /**
     * Highest assigned ordinary ID (61); IDs 62 and 63 still have slots below KERNEL_CMD_MAX, and
     * gaps such as 13 and 40–47 are unassigned.
     */
    public final static int KERNEL_CMD_GET_SYS_SERVICE_LIST         =61;
    
    /**
     * 命令数上限
     */
    public final static int KERNEL_CMD_MAX                       =  64;
    
    /**
     * AND a response or broadcast code with this to get its base ID: 0x2022 & 0x00FF = 0x22 = 34,
     * which is KERNEL_CMD_GET_RES_DETAIL_INFO. The mask keeps eight bits, which is wider than the
     * 0..63 command range.
     */
    public final static int KERNEL_CMD_GET_MASK    = 0X00FF; 
    
    /**
     * Per-command version number indexed by base ID, with 64 slots; index it with a masked base
     * ID, since a raw response or broadcast code such as 0x2022 is far past the end and would
     * throw ArrayIndexOutOfBoundsException. Neither the field nor its elements are final, so any
     * code can change an entry at run time.
     */
    public static short[] m_uiCmdVersionArray = new short[KERNEL_CMD_MAX];
    /**
     * Runs once when the class loads, so the table is filled before any other code can read it.
     */
    static
    {
        for (int i =0 ;i < KERNEL_CMD_MAX;i++)
        {
            // Every slot is first set to 0 (the value a new short[] already holds), so unassigned
            // IDs and commands with no override report version 0.
            m_uiCmdVersionArray[i] = 0; 
            // The following independent ifs give the overrides: IDs 7 and 12 get 2, IDs 18, 19 and
            // 34 get 5, and IDs 2 and 14 get 1. Each test compares i with a different constant, so
            // at most one of them matches for a given i.
            if (KERNEL_CMD_GET_ALL_DISK_LIST == i)
            {
                m_uiCmdVersionArray[i] = 2;
            }
            if (KERNEL_CMD_CREATE_RES == i)
            {
                m_uiCmdVersionArray[i] = 5;
            }
            if (KERNEL_CMD_MODIFY_RES == i)
            {
                m_uiCmdVersionArray[i] = 5;
            }
            if (KERNEL_CMD_GET_RES_DETAIL_INFO == i)
            {
                m_uiCmdVersionArray[i] = 5;
            }
            
            if(KERNEL_CMD_SET_NIC_CHECK_PARAM == i )
            {
                m_uiCmdVersionArray[i] = 1;
            }
            
            if(KERNEL_CMD_GET_NIC_LIST == i )
            {
                m_uiCmdVersionArray[i] = 1;
            }
            
            if(KERNEL_CMD_GET_BASIC_DISK_INFO == i )
            {
                m_uiCmdVersionArray[i] = 2;
            }
        }
    }
    
    /**
     * Codes from 0x8000 upward are above KERNEL_CMD_MAX, so they have no entry in
     * m_uiCmdVersionArray and are not built from a base ID with the masks.
     */
    public final static int KERNEL_CMD_RESTART                    =(0X8000);
    
    public final static int KERNEL_CMD_DESTORY                    =(0X8001);
    
    public final static int KERNEL_CMD_HBT_SYNC_STOP              =(0X8002);//停止结点通信
    
    /**
     * 资源组准备到迁移状态
     */
    public final static int KERNEL_CMD_REAL_SWITCH_GROUP          =(0X8003);
    
    public final static int KERNEL_CMD_ONLINE_RES_GROUP           =(0X8004);
    
    public final static int KERNEL_CMD_SWITCH_RES_GROUP           =(0X8005);
    
    public final static int KERNEL_CMD_CHANGE_OWNER_ID            =(0X8006);
    
    /**
     * below: response keywords-ep-unknown
     */
    public final static int RSP_KERNEL_CMD_GET_VERSION              =(KERNEL_CMD_GET_VERSION|RSP_MASK);
    
    /**
     * Response constants exist for only some of the commands; each is base | RSP_MASK. Here, 2 |
     * 0x2000 = 0x2002.
     */
    public final static int RSP_KERNEL_CMD_GET_NIC_LIST             =(KERNEL_CMD_GET_NIC_LIST|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_GET_NIC_GROUP_LIST       =(KERNEL_CMD_GET_NIC_GROUP_LIST|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_CREATE_NIC_GROUP         =(KERNEL_CMD_CREATE_NIC_GROUP|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_MODIFY_NIC_GROUP         =(KERNEL_CMD_MODIFY_NIC_GROUP|RSP_MASK);
    
    /**
     * 7 | 0x2000 = 0x2007; masking with KERNEL_CMD_GET_MASK gives back 7, whose version slot holds
     * 2.
     */
    public final static int RSP_KERNEL_CMD_GET_ALL_DISK_LIST        =(KERNEL_CMD_GET_ALL_DISK_LIST|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_GET_DISK_GROUP_LIST      =(KERNEL_CMD_GET_DISK_GROUP_LIST|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_CREATE_DISK_GROUP        =(KERNEL_CMD_CREATE_DISK_GROUP|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_MODIFY_DISK_GROUP        =(KERNEL_CMD_MODIFY_DISK_GROUP|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_GET_BASIC_DISK_INFO      =(KERNEL_CMD_GET_BASIC_DISK_INFO|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_CREATE_RES               =(KERNEL_CMD_CREATE_RES|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_MODIFY_RES               =(KERNEL_CMD_MODIFY_RES|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_GET_RES_GROUP_STATUS     =(KERNEL_CMD_GET_RES_GROUP_STATUS|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_GET_RES_GROUP_LIST       =(KERNEL_CMD_GET_RES_GROUP_LIST|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_GET_RES_BASE_INFO_LIST   =(KERNEL_CMD_GET_RES_BASE_INFO_LIST|RSP_MASK);
    
    /**
     * 34 | 0x2000 = 0x2022, the worked value used for KERNEL_CMD_GET_MASK above.
     */
    public final static int RSP_KERNEL_CMD_GET_RES_DETAIL_INFO      =(KERNEL_CMD_GET_RES_DETAIL_INFO|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_GET_NIC_LIST_STATUS      =(KERNEL_CMD_GET_NIC_LIST_STATUS|RSP_MASK);
    
    public final static int RSP_KERNEL_CMD_GET_DB_REP_RES_STATUS    =(KERNEL_CMD_GET_DB_REP_RES_STATUS|RSP_MASK);
    
    /**
     * 准备数据同步资源
     */
    public final static int RSP_KERNEL_CMD_PREPARE_DB_REP_RES       =(KERNEL_CMD_PREPARE_DB_REP_RES|RSP_MASK);
    
    /**
     * 磁盘锁测试
     */
    public final static int RSP_KERNEL_CMD_DISKLOCKTEST             =(KERNEL_CMD_DISKLOCKTEST|RSP_MASK);
    
    /**
     * 执行应用命令
     */
    public final static int RSP_KERNEL_CMD_EXE_APP_COMMAND          =(KERNEL_CMD_EXE_APP_COMMAND|RSP_MASK);
    
    /**
     * 枚举所有群集里共享的磁盘信息
     */
    public final static int RSP_KERNEL_CMD_ENUM_SHARED_DISK         =(KERNEL_CMD_ENUM_SHARED_DISK|RSP_MASK);
    
    /**
     * 获取文件共享资源访问控制列表
     */
    public final static int RSP_KERNEL_CMD_GET_FILE_SHARE_ACL       =(KERNEL_CMD_GET_FILE_SHARE_ACL|RSP_MASK);
    
    /**
     * 枚举活动用户列表
     */
    public final static int RSP_KERNEL_CMD_GET_NT_SRV_LIST          =(KERNEL_CMD_GET_NT_SRV_LIST|RSP_MASK);
    
    /**
     * 获取集群账户
     */
    public final static int RSP_KERNEL_CMD_GET_CLUSTER_ACCOUNT      =(KERNEL_CMD_GET_CLUSTER_ACCOUNT|RSP_MASK);
    
    /**
     * 获得代理配置参数
     */
    public final static int RSP_KERNEL_CMD_GET_AGENT_CONF_FILE      =(KERNEL_CMD_GET_AGENT_CONF_FILE|RSP_MASK);
    
    /**
     * 系统服务分界 (增加系统服务是否启动测试、获取系统服务列表)
     */
    public final static int RSP_KERNEL_CMD_SYS_SERVICE_TEST         =(KERNEL_CMD_SYS_SERVICE_TEST|RSP_MASK);
    
    /**
     * Built from KERNEL_CMD_GET_SYS_SERVICE_LIST (61), giving 0x203D, although the name leaves out
     * GET.
     */
    public final static int RSP_KERNEL_CMD_SYS_SERVICE_LIST         =(KERNEL_CMD_GET_SYS_SERVICE_LIST|RSP_MASK);
    
    /**
     * below: broadcast keywords-ep-UNKNOWN
     */
    public final static int BCAST_KERNEL_CMD_CREATE_NIC_GROUP       =(KERNEL_CMD_CREATE_NIC_GROUP|CMD_BCAST_MASK);
    
    /**
     * Broadcast constants are base | CMD_BCAST_MASK; here, 5 | 0x1000 = 0x1005.
     */
    public final static int BCAST_KERNEL_CMD_MODIFY_NIC_GROUP       =(KERNEL_CMD_MODIFY_NIC_GROUP|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_DEL_NIC_GROUP          =(KERNEL_CMD_DEL_NIC_GROUP|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_CREATE_DISK_GROUP      =(KERNEL_CMD_CREATE_DISK_GROUP|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_MODIFY_DISK_GROUP      =(KERNEL_CMD_MODIFY_DISK_GROUP|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_DEL_DISK_GROUP         =(KERNEL_CMD_DEL_DISK_GROUP|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_SET_NIC_CHECK_PARAM    =(KERNEL_CMD_SET_NIC_CHECK_PARAM|CMD_BCAST_MASK);
    
    /**
     * 18 | 0x1000 = 0x1012; the low byte still gives 18, whose version slot holds 5.
     */
    public final static int BCAST_KERNEL_CMD_CREATE_RES             =(KERNEL_CMD_CREATE_RES|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_MODIFY_RES             =(KERNEL_CMD_MODIFY_RES|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_DEL_RES                =(KERNEL_CMD_DEL_RES|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_NIC_STATE_CHANGE       =(KERNEL_CMD_NIC_STATE_CHANGE|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_CREATE_RES_GROUP       =(KERNEL_CMD_CREATE_RES_GROUP|CMD_BCAST_MASK);
    
    public final static int BCAST_KERNEL_CMD_DEL_RES_GROUP          =(KERNEL_CMD_DEL_RES_GROUP|CMD_BCAST_MASK);
    
    /**
     * 28 | 0x1000 = 0x101C.
     */
    public final static int BCAST_KERNEL_CMD_RES_STATE_CHANGE       =(KERNEL_CMD_RES_STATE_CHANGE|CMD_BCAST_MASK);
    
}
