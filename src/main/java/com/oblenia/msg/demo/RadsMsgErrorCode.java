/*
 * Defines int status codes with no behaviour. Nonzero codes sit in bands by the high byte, 0x01xx
 * through 0x05xx, while ERR_SUCCESSFUL is 0x0000, ERR_FAILED is 0x7FFF and ERR_NONE is 0xFFFF.
 * Every value fits in 16 bits and no two constants share one, so each code maps back to exactly
 * one name. As compile-time constants they are copied into callers, which must be recompiled when
 * a value changes.
 */
package com.oblenia.msg.demo;

public class RadsMsgErrorCode{
	public static final int ERR_INVALID_LICENSE   = 0x0101;
	public static final int ERR_NOT_SUPPORT_VER   = 0x0102;
	public static final int ERR_SET_CONFIG_VALUE  = 0x0103;
	/**
	 * The value here is 0x0114, outside the 0x010x run around it, so 0x0114 is already taken when
	 * filling the gap from 0x0111 to 0x0114 before 0x0115.
	 */
	public static final int ERR_INVALID_PARAM	  = 0x0114;
	public static final int ERR_NO_RIGHT		  = 0x0105;
	public static final int ERR_UNKNOWN_CMD		  = 0x0106;
	public static final int ERR_MAX_CLIENT_COUNT  = 0x0107;
	public static final int ERR_TPAGEFILE_PHYSI_MEM = 0x0108;
	public static final int ERR_INVALID_CLI_LISENCE	= 0x0109;
	/**
	 * The literals are hex, so 0x0110 after 0x0109 is 272 after 265, and 0x010A to 0x010F stay
	 * unassigned.
	 */
	public static final int ERR_CONFLICT_PORT 	  = 0x0110;

	public static final int ERR_LICENSE_EXPIRED    = 0x0115; 
	public static final int ERR_DEMOLICENSE_EXPIRED	= 0x0116;
	public static final int ERR_CLI_LICENSE_EXPIRED    = 0x0117;
	public static final int ERR_CLI_DEMOLICENSE_EXPIRED = 0x0118;
	/**
	 * Groups from here start on steps of 0x10 (0x0120, 0x0130, 0x0140, 0x0150), leaving values
	 * such as 0x012A to 0x012F and 0x0141 unassigned.
	 */
	public static final int ERR_DS_NAME_TOO_LONG      = 0x0120;
	public static final int ERR_SAME_DATASET_NAME 	  = 0x0121;
	public static final int ERR_NOT_FIND_DATASET	  = 0x0122;
	public static final int ERR_OUT_MAX_DATASET_COUNT = 0x0123;
	public static final int ERR_NOT_FIND_RULE		  = 0x0124;
	public static final int ERR_DATASET_ONE_RULE	  = 0x0125;
	public static final int ERR_SAME_DATASET_COPY	  = 0x0126;
	public static final int ERR_DATASET_CONNECTED	  = 0x0127;
	public static final int ERR_DATASET_COPY		  = 0x0128;
	public static final int ERR_DATASET_NAME_NULL	  = 0x0129;
	public static final int ERR_RULES_REPEAT		  = 0x0130;
	public static final int ERR_CNN_NAME_TOO_LONG     = 0x0140;
	public static final int ERR_NOT_FIND_CONNECT      = 0x0142;
	public static final int ERR_OUT_MAX_CONNECT_COUNT = 0x0143;
	public static final int ERR_SAME_CONNECT_NAME 	  = 0x0144;
	public static final int ERR_CONNECT_NAME_NULL	  = 0x0145;
	public static final int ERR_NOT_START_MIRROR	  = 0x0150;
	public static final int ERR_NOT_PAUSE_MIRROR	  = 0x0151;
	public static final int ERR_NOT_RESUME_MIRROR	  = 0x0152;
	public static final int ERR_NOT_START_VERIFY	  = 0x0153;
	public static final int ERR_NOT_START_DELORPHAN   = 0x0154;
	public static final int ERR_NOT_START_CONNECT	  = 0x0155;
	public static final int ERR_NOT_START_REPLICATE	  = 0x0156;
	public static final int ERR_NOT_STOP_REPLICATE	  = 0x0157;

		/**
		 * These four constants sit at a deeper indent but are ordinary members like the rest,
		 * taking 0x0160 to 0x0163.
		 */
		public static final int ERR_NOT_FIND_LOGMSG = 0x0160;

		public static final int ERR_MAX_LOGVIEW_LIMIT = 0x0161;

		public static final int ERR_INVALID_LOGDATA = 0x0162;

		public static final int ERR_NOT_FIND_LOGVIEW_ID = 0x0163;
	
	public static final int ERR_NOT_VERIFY_BUSY		  = 0x0170;
	public static final int ERR_NOT_ORPHAN_BUSY		  = 0x0171;
	public static final int ERR_NOT_MIRROR_BUSY		  = 0x0172;
	
	
	
	public static final int ERR_VERIFY_NOT_STARTED	  = 0x0173;
	public static final int ERR_ORPHAN_NOT_STARTED	  = 0x0174;
	public static final int ERR_MIRROR_NOT_STARTED	  = 0x0175;
		
	/**
	 * The 0x02xx band starts at 0x0201. After 0x0207 it resumes at 0x0212 and 0x0215, so 0x0208 to
	 * 0x0211 and 0x0213 to 0x0214 are unassigned.
	 */
	public static final int ERR_CREATE_THREAD 	  	  = 0x0201;
	public static final int ERR_SOCKET_IO         	  = 0x0202;
	public static final int ERR_SOCKET_INIT    		  = 0x0203;
	public static final int ERR_SOCKET_LISTEN  	  	  = 0x0204;
	public static final int ERR_SOCKET_BIND    	  	  = 0x0205;
	public static final int ERR_SOCKET_CONNECT 	      = 0x0206;
	public static final int ERR_SOCKET_TIMEOUT 	      = 0x0207;

	public static final int ERR_GET_HOST_NAME         = 0x0212;
	public static final int ERR_GET_HOST_ID           = 0x0215;
	public static final int ERR_GET_SYS_INFO          = 0x0216;
	public static final int ERR_GET_FREE_SPACE        = 0x0217;
	public static final int ERR_GET_NET_INTERFACE     = 0x0218;
	
	/**
	 * In the 0x03xx band, 0x0309 is followed by 0x0310, leaving 0x030A to 0x030F unused. 0x0314,
	 * 0x0319 to 0x031F and 0x0322 to 0x032F are unused too.
	 */
	public static final int ERR_GET_DISK_VOLUME       = 0x0301;
	public static final int ERR_OPEN_FILE             = 0x0302;
	public static final int ERR_READ_FILE             = 0x0303;
	public static final int ERR_WRITE_FILE            = 0x0304;
	public static final int ERR_MAKE_DIR              = 0x0305;
	public static final int ERR_RM_DIR                = 0x0306;
	public static final int ERR_MAKE_NODE             = 0x0307;
	public static final int ERR_RM_NODE               = 0x0308;
	public static final int ERR_SEEK_FILE             = 0x0309;
	public static final int ERR_FILE_EXIST            = 0x0310;
	public static final int ERR_MAKE_SLINK            = 0x0311;
	public static final int ERR_MAKE_HLINK            = 0x0312;
	public static final int ERR_RENAME                = 0x0313;
	/**
	 * This constant and WRR_DISK_FULL_WAR further down use a WRR_ prefix, so a search for ERR_
	 * names alone misses them.
	 */
	public static final int WRR_FILE_NOT_EXIST        = 0x0315;
	public static final int ERR_PARENT_DIR_IS_FILE    = 0x0316;
	public static final int ERR_FILE_EXIST_DIR        = 0x0317;
	public static final int ERR_FILE_NAME_TOO_LONG    = 0x0318;
	public static final int ERR_OPEN_DIR              = 0x0320;
	public static final int ERR_GET_FILE_ATTR         = 0x0321;
	public static final int ERR_INVALID_FULL_PATH     = 0x0330;
	
	public static final int ERR_DISK_FULL_DIS         = 0x0401;
	public static final int WRR_DISK_FULL_WAR         = 0x0402;
	
	/**
	 * The 0x05xx codes are sparse: 0x0501, 0x0502 and 0x0505, then 0x0519 followed directly by
	 * 0x0520 to 0x0524, so 0x051A to 0x051F are unused.
	 */
	public static final int ERR_OUT_MEMORY            = 0x0501;
	public static final int ERR_AUTH_FAILED           = 0x0502;
	public static final int ERR_PKG_HEADER			  = 0x0505;
	public static final int ERR_MAIL_FULL_QUEUE       = 0x0519;  
	public static final int ERR_MAIL_CMD_FAILD        = 0x0520;
	public static final int ERR_MAIL_NO_AUTH_INFO     = 0x0521;
	public static final int ERR_DRIVER_IOCTL_FAILED   = 0x0522;
	public static final int ERR_DRIVER_NOT_LOAD       = 0x0523;
	public static final int ERR_START_SERVICE_FAILD   = 0x0524;
	/**
	 * ERR_NONE (0xFFFF, 65535) and ERR_SUCCESSFUL (0x0000) are different values, so a result equal
	 * to one never compares equal to the other. ERR_FAILED is 32767.
	 */
	public static final int ERR_NONE                  = 0xFFFF;
	public static final int ERR_FAILED                = 0x7FFF;
	public static final int ERR_SUCCESSFUL            = 0x0000;
}
