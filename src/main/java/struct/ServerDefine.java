package struct;

public class ServerDefine
{
	// seat type	-- for logon seat type
	public static final int CLIENT_GUI = 1;
	public static final int CLIENT_CMD_LINE = 2;
	// server os identification
	public static final int SERVER_OS_INVALID = 3;
	/**
	 * These values are a separate numbering from the seat types above, so the same integer can
	 * mean a seat type or an OS; SERVER_OS_INVALID is 3, just past the last real OS.
	 */
	public static final int SERVER_OS_WINDOWS = 0;
	public static final int SERVER_OS_LINUX = 1;
	public static final int SERVER_OS_SOLARIS = 2;
	// auth result	-- for logon system
	public static final int AUTH_CODE_LEN = 32;
	public static final int AUTH_RSP_PASS = 0;
	public static final int AUTH_RSP_VERSION_UNMATCHED = 1;
	public static final int AUTH_RSP_OTHER_ERROR = 2;
	public static final int AUTH_RSP_SERVICE_BUSY = 3;
	public static final int LIC_HOSTID_LEN = 20;
	public static final int LIC_HOSTID_IN_LEN = 16;
	// message id	-- for client & server
	public static final int MSG_ID_FROM_SERVER = 0xFFFF;
	// rbserver distribute flag
	public static final int LOGON_FAILED = 0x0000;
	public static final int LOGON_MONITOR = 0x0001;
	public static final int LOGON_ADMINISTRATOR_OLD = 0x0002;
	public static final int LOGON_ADMINISTRATOR = 0x0F00;
	public static final int LOGON_ENGINEERSTRATOR = 0x0010;
}
