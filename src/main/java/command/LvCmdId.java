/*
 * Defines integer command identifiers as packed bit fields: a module number sits in bits 12 to 15,
 * a per-command code in the low twelve bits, and two flag bits at 0x10000 and 0x20000 can be OR'd
 * on top. The ids are plain constants with no behaviour; LvNotifyEvent puts
 * EVT_CMD_DLL_CHECK_STATE into its send data.
 */
package command;

public class LvCmdId {
	public static final int EVT_MAIN_MODULE_ID 				    = (0x0001);
	public static final int EVT_UTIL_MODULE_ID 				    = (0x0002);
	public static final int EVT_MSG_MODULE_ID 					= (0x0003);
	
	/**
	 * Shifting by 12 moves each module number above the command code, for example 0x0002 << 12
	 * gives 0x2000, so codes up to 0xFFF never collide with the module field.
	 */
	public static final int EVT_MAIN_MODULE_MASK                = (EVT_MAIN_MODULE_ID 	<< 12);	
	public static final int EVT_UTIL_MOUDLE_MASK     			= (EVT_UTIL_MODULE_ID 	<< 12);
	public static final int EVT_MSG_MOUDLE_MASK      			= (EVT_MSG_MODULE_ID 	<< 12);
	
	/**
	 * These flag bits lie above the module field, so OR-ing them in leaves both the module number
	 * and the command code readable.
	 */
	public static final int EVT_CMD_BITS_BIG_BUFF      		    = 0x00010000;
	public static final int EVT_CMD_BITS_RELY_SESSION           = 0x00020000;

    public static final int	EVT_CMD_INVALID		            = 0x000;
    public static final int	EVT_CMD_SET_EVT_FUNC            = (EVT_MAIN_MODULE_MASK 		| 0x0001);
    public static final int EVT_CMD_GET_EVT_FUNC            = (EVT_MAIN_MODULE_MASK         | 0x0002);
    public static final int EVT_CMD_GET_LOG_PROPERTY        = (EVT_MAIN_MODULE_MASK         | 0x0003);
    public static final int EVT_CMD_GET_LOG_PROP_FILE	    = (EVT_MAIN_MODULE_MASK 		| 0x0004);
    
    public static final int EVT_CMD_GET_LOG_INFO            = (EVT_UTIL_MOUDLE_MASK		    | 0x0020);
    public static final int EVT_CMD_SET_UTIL_PARAM             = (EVT_UTIL_MOUDLE_MASK        | 0x0021);
    public static final int EVT_CMD_GET_UTIL_PARAM             = (EVT_UTIL_MOUDLE_MASK        | 0x0022);
    /**
     * Worked value: 0x2000 | 0x20000 | 0x10000 | 0x23 gives 0x32023.
     */
    public static final int EVT_CMD_CREATE_LOG_VIEW         = (EVT_UTIL_MOUDLE_MASK        | EVT_CMD_BITS_RELY_SESSION | EVT_CMD_BITS_BIG_BUFF | 0x0023);
    public static final int EVT_CMD_GET_LOG_VIEW            = (EVT_UTIL_MOUDLE_MASK        | EVT_CMD_BITS_RELY_SESSION | EVT_CMD_BITS_BIG_BUFF | 0x0024);
    public static final int EVT_CMD_DESTROY_LOG_VIEW        = (EVT_UTIL_MOUDLE_MASK        | 0x0025);
    public static final int EVT_CMD_GET_DLL_VERSION         = (EVT_UTIL_MOUDLE_MASK        | 0x0026);
    
    public static final int EVT_CMD_SET_LOG_CONF            = (EVT_MSG_MOUDLE_MASK			| 0x0041);
    public static final int EVT_CMD_GET_LOG_CONF            = (EVT_MSG_MOUDLE_MASK			| EVT_CMD_BITS_BIG_BUFF | 0x0042);
    public static final int EVT_CMD_SET_MSG_PARAM           = (EVT_MSG_MOUDLE_MASK			| 0x0043);
    public static final int EVT_CMD_GET_MSG_PARAM           = (EVT_MSG_MOUDLE_MASK			| EVT_CMD_BITS_BIG_BUFF | 0x0044);
    public static final int EVT_CMD_SEND_TEST_MSG           = (EVT_MSG_MOUDLE_MASK			| 0x0045);
    public static final int EVT_CMD_GET_MSG_SUPPORTABLE     = (EVT_MSG_MOUDLE_MASK          | 0x0046);
    
    /**
     * These two are plain decimal values with no module mask, so their module bits are zero and
     * they belong to none of the three groups.
     */
    public static final int EVT_CMD_CHECK_STATE				= 80;
    public static final int EVT_CMD_SEND_ONLINE_LOG		    = 81;
    
    /**
     * Resolves to 0x2027, next after EVT_CMD_GET_DLL_VERSION in the util group.
     */
    public static final int EVT_CMD_DLL_CHECK_STATE			= EVT_UTIL_MOUDLE_MASK  | 0x0027;
    
	public static final int EVT_CMD_CLEAN_SMS_SEND_LIST		= EVT_MSG_MOUDLE_MASK   | 0x0060;
}
