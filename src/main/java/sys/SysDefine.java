package sys;

import java.awt.Color;
import java.awt.Font;

import util.RoseObject;
import util.RoseTools;

/**
 * Shared constants for replication, connection, host and view settings; the OS flags and colors
 * are static fields read by many classes, so renaming or retyping any of them touches every user.
 */
public final class SysDefine {	
	////////////////////////////////////////////////////////////////////////////////////
	//heart beat
	public static final int HEART_BEAT_TIMEOUT = 60;//connection heartbeat timeout
	/**
	 * With a 60 second timeout and 3 allowed misses, a peer is given up after about 180 seconds of
	 * silence.
	 */
	public static final int HEART_BEAT_MAX_MISS_TIMES = 3;
	///////////////////////////////////////////////////////////////////////
	//new connection id
	public static final int NEW_CONNECTION_ID = 65535;
	
	//////////////////////////////////////////////////////////////////////
	//replication mode
	public static final int REPLICATION_MODE_SYNC = 0; // sync mode to replication
	/**
	 * The mode values 0, 1 and 2 are compared as plain ints, so keep them distinct and stable.
	 */
	public static final int REPLICATION_MODE_ASYNC = 1;// async mode to replication
	/**
	 * This mode runs async until the target has caught up with the source, then switches to sync.
	 */
	public static final int REPLICATION_MODE_ASYNC_TO_SYNC = 2;// async to sync mode to replication, async untill catch upto source, then sync to target.
	
	///////////////////////////////////////////////////////////////////////
	//map mode
	public static final int MAP_ONE_TO_ONE = 0;
	/**
	 * Map mode values are plain ints; adding a mode means giving it a value not already used here.
	 */
	public static final int MAP_ALL_TO_ONE = 1;
	public static final int MAP_MANY_TO_MANY = 2;
	
	////////////////////////////////////////////////////////////////////////////////
	//Target default properties.
	public static final int targetReplyNeverTimeout = 0;//never timeout
	/**
	 * The four-element tables below appear to share the layout the reverification table keeps:
	 * default, maximum, minimum, step.
	 */
	public static final int[] targetReplyTimeout = { 30, 30000, 60, 10 };
	/**
	 * A 0 here, like targetReplyNeverTimeout, is a legal value, so a zero build timeout is
	 * allowed.
	 */
	public static final int[] buildPackageTimeout = { 0, 100, 0, 1 };
	public static final int[] cacheSize = { 2, 2, 4, 8 };
	/**
	 * This table has five entries, unlike its four-element neighbours, so do not assume the same
	 * index layout.
	 */
	public static final int[] packageSize = { 32, 32, 64, 128, 256 };
	/**
	 * The same four-slot layout: default 1, maximum 10, minimum 5, step 1.
	 */
	public static final int[] packageReplicationVMirror = { 1, 10, 5, 1 };
	
	////////////////////////////////////////////////////////////////////////////////
	//Connection properties.
	//Maximum connection bandwidth in kb  
	public static final int MIN_BANDWIDTH=1;      
    /**
     * Bandwidth is in kb, so 128000 kb is about 125 MB.
     */
    public static final int MAX_BANDWIDTH=128000;      
    /**
     * A value of DONT_LIMIT_BANDWIDTH (0) lies below MIN_BANDWIDTH and so has to be tested before
     * the range check.
     */
    public static final int DEF_BANDWIDTH=1024;
    //Don't limit bandwidth
    public static final int DONT_LIMIT_BANDWIDTH = 0;
	
	////////////////////////////////////////////////////////////////////////////////
	//Target manager properties defalut value.
	//Default IP int value 127.0.0.1.
	public static final int LOCAL_IP_INT = (127 << 24) | (0 << 16) | (0 << 8) | 1;
	//	if orphaned files found in source server.
	public static final int ORPHANED_FILES_DELETE = 0;// delete orphaned files
	/**
	 * Orphan handling choices are ints 0 to 2; the value is stored, so keep the numbering.
	 */
	public static final int ORPHANED_FILES_DELETE_IGNORE = 1;//ignore orphaned files
	public static final int ORPHANED_FILES_MOVE = 2;//move orphaned files to some where
	//Target writting file method.
	public static final int TARGET_WRITE_TO_DISK = 0;//always write target package directly to disk
	/**
	 * With page-file mode, packages go to disk only after the package pool fills.
	 */
	public static final int TARGET_WRITE_TO_PAGEFILE = 1;//if package  pool full, then write target package to pagefile on disk
	//Target file lock method.
	public static final int UseTargetLock = 1;
	/**
	 * The lock flag is 1 for use and 0 for no use, the reverse of the order the two are listed in.
	 */
	public static final int NotUseTargetLock = 0;
	//when build file list by directory replication, use file id or file name to maintain real file list.
	public static final int FILES_SECURITY_BY_ID = 0;
	/**
	 * Chooses whether the directory file list is keyed by file id (0) or by file name (1).
	 */
	public static final int FILES_SECURITY_BY_NAME = 1;
	/////////////////////////////////////////////////////////////////////////////////////////////////
	////Connection Configuration.
	//Verification properties.
	//Vierfy schedule default value
	public static final int VERIFY_SCHEDULE_NO = 0;// no verify schedule.
	/**
	 * The verify flags below are plain 0/1 switches, with 1 always meaning enabled.
	 */
	public static final int VERIFY_SCHEDULE_YES = 1;// verify schedule.
	public static final int VERIFY_ACTION_WRITE_LOG_YES = 1; //write log when verify.
	public static final int VERIFY_ACTION_WRITE_LOG_NO = 0; //	do not write log when verify.
	public static final int VERIFY_ACTION_REMIRROR_YES = 1; //remirrror file when verify.
	public static final int VERIFY_ACTION_REMIRROR_NO = 0; //do not remirrror file when verify.
	/**
	 * Note the YES/NO meaning here: NO checks only timestamps, YES mirrors any difference found.
	 */
	public static final int COMPARE_DIFFERENCE_BY_IF_NEWER_YES = 1; //if source or target file difference found, mirror it.
	public static final int COMPARE_DIFFERENCE_BY_IF_NEWER_NO = 0; //only verify time stamp, not verify content.
	/////////////////////////////////////////////////////////////////////////////////////////////////
	////File Configuration.
	//Mirror mode default value
	public static final int FILE_MIRROR_DIRECTLY=0;//mirror directly.
	/**
	 * Mirror mode values run 0 to 2, rising from no comparison, to content compare on a
	 * difference, to timestamp plus content compare.
	 */
	public static final int IF_FILE_DIFFERENCE_DO_BCS = 1;//if file difference then compare file content.
	public static final int BOTH_FILE_ATTR_AND_BCS = 2;//both compare file time stamp and contetn.
	
	//Default date and time format
	public static final String DATE_MASK_EDIT="0000-90-90";
	/**
	 * The edit masks use 0 for a required digit and 9 for an optional digit; keep them in step
	 * with the show patterns below.
	 */
	public static final String TIME_MASK_EDIT="90:90:90";
	/**
	 * The SimpleDateFormat-style patterns match the edit masks: yyyy-MM-dd for 0000-90-90 and
	 * HH:mm:ss for 90:90:90.
	 */
	public static final String DATE_MASK_SHOW="yyyy-MM-dd";
	public static final String TIME_MASK_SHOW="HH:mm:ss";
	//Verification interval.
	public static final int[] reverificationInterval={1,100,1,1};
	/**
	 * Interval type codes start at 1, not 0.
	 */
	public static final int REVERIFICATION_INTERVAL_TYPE_MINUTES = 1;// verification interval type minuts
	/**
	 * Hours is code 2, between minutes (1) and days (3).
	 */
	public static final int REVERIFICATION_INTERVAL_TYPE_HOURS = 2;
	/**
	 * Days is code 3; its entry in the table below is the one flagged true.
	 */
	public static final int REVERIFICATION_INTERVAL_TYPE_DAYS = 3;// default 
	/**
	 * Months (4) and years (5) are defined here but not offered in reverificationIntervalType.
	 */
	public static final int REVERIFICATION_INTERVAL_TYPE_MONTHS = 4;
	public static final int REVERIFICATION_INTERVAL_TYPE_YEARS = 5;
	/**
	 * The choices offered for the interval unit, each holding its type code, label and a flag;
	 * only Days carries true.
	 */
	public static final RoseObject[] reverificationIntervalType={
		new RoseObject(REVERIFICATION_INTERVAL_TYPE_MINUTES,"Minutes",false),
		new RoseObject(REVERIFICATION_INTERVAL_TYPE_HOURS,"Hours",false),
		new RoseObject(REVERIFICATION_INTERVAL_TYPE_DAYS,"Days",true)
	};

	//Remirror on source file loaded.
	public static final int REMIRROR_ON_SOURCE_LOADED_NO = 0;// do not remirror on source file loaded
	/**
	 * Plain 0/1 switch; 1 re-mirrors the file when the source file is loaded.
	 */
	public static final int REMIRROR_ON_SOURCE_LOADED_YES = 1;//remirror on source file loaded

	//Mirror mode.
	//Mirror mode when connection start.
	public static final int MIRROR_MODE_COMPARE = 0; // compare mode
	/**
	 * Mode used when a connection starts: 0 compares first, 1 sends a full mirror.
	 */
	public static final int MIRROR_MODE_FULL = 1; // Full mirror mode

    //Mirror on open file.
	public static final int MIRROR_START_AT_ONCE_NO = 0; // not start at once when file open
	/**
	 * 0/1 switch for starting the mirror as soon as a file is opened.
	 */
	public static final int MIRROR_START_AT_ONCE_YES = 1; // start at once when file open

	//Mirror on start connection or host<->target sucessfully.
	public static final int REPLICATION_START_AT_ONCE_NO = 0; // not start at once when file replication
	/**
	 * 0/1 switch for starting replication as soon as the connection starts.
	 */
	public static final int REPLICATION_START_AT_ONCE_YES = 1; // start at once when file replication

    /*---------------------------------- HOST CONFIGURE PROPERTIES --------------------------*/
	//Detect alert length.
	public static final int MIN_DETECT_ALERT=1024;
	/**
	 * Each MIN/MAX/DEF triple below gives a setting's bounds and its default; keep each DEF within
	 * its MIN and MAX.
	 */
	public static final int MAX_DETECT_ALERT=500000;
	/**
	 * The default of 2048 lies inside the range 1024 to 500000.
	 */
	public static final int DEF_DETECT_ALERT=2048;
	
	//Detect pause disconnect length.
	public static final int MIN_DETECT_DISCONNECT=100;
	/**
	 * The disconnect range is 100 to 10240, with a default of 512.
	 */
	public static final int MAX_DETECT_DISCONNECT=10240;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_DETECT_DISCONNECT=512;
	
	//Detect length check interval time
	public static final int MIN_DETECT_INTERVAL_TIME=10;
	/**
	 * Check interval range 10..3600; default 25.
	 */
	public static final int MAX_DETECT_INTERVAL_TIME=3600;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_DETECT_INTERVAL_TIME=25;
	
	//Target file pause writting pagefile size.
	public static final int MIN_TARGET_PAUSE_PAGEFILE=32;
	/**
	 * Page-file pause size ranges from 32 to 2000000, default 1024.
	 */
	public static final int MAX_TARGET_PAUSE_PAGEFILE=2000000;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_TARGET_PAUSE_PAGEFILE=1024;
	
	//Source file pause writting pagefile size.
	public static final int MIN_SOURCE_PAUSE_PAGEFILE=32;
	/**
	 * Source page-file bounds match the target ones.
	 */
	public static final int MAX_SOURCE_PAUSE_PAGEFILE=2000000;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_SOURCE_PAUSE_PAGEFILE=1024;
	
	//Target io retry interval time.
	public static final int MIN_TARGET_IO_RETRY_INTERVAL=10;
	/**
	 * Retry interval range 10..3000.
	 */
	public static final int MAX_TARGET_IO_RETRY_INTERVAL=3000;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_TARGET_IO_RETRY_INTERVAL=500;
	
	//Target io retry times.
	public static final int MIN_TARGET_IO_RETRY_COUNT=0;
	/**
	 * A retry count of 0 is allowed and means no retries.
	 */
	public static final int MAX_TARGET_IO_RETRY_COUNT=1000;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_TARGET_IO_RETRY_COUNT=20;
	
	//Source swap memory size
	public static final int MIN_SWAP_MEMORY_SIZE_SOURCE=32;
	/**
	 * Source swap memory bounds are 32 to 2048, default 256.
	 */
	public static final int MAX_SWAP_MEMORY_SIZE_SOURCE=2048;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_SWAP_MEMORY_SIZE_SOURCE=256;
	
	//Target swap memory size
	public static final int MIN_SWAP_MEMORY_SIZE_TARGET=32;
	/**
	 * Target swap memory uses the same bounds as the source.
	 */
	public static final int MAX_SWAP_MEMORY_SIZE_TARGET=2048;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_SWAP_MEMORY_SIZE_TARGET=256;
	
	//Check IO throughput of client or server should over this to start verify.
	public static final int MIN_IO_THROUGHPUT_TO_START_VERIFY=1;
	/**
	 * Throughput is in MB/s, from 1 to 1024.
	 */
	public static final int MAX_IO_THROUGHPUT_TO_START_VERIFY=1024;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_IO_THROUGHPUT_TO_START_VERIFY=2;//MB/S

	//Check time value to check IO throughput of client ir server.
	public static final int MIN_TIME_SLICE_TO_CHECK_IO_THROUGHPUT=5;
	/**
	 * Counted in times, 5 to 100.
	 */
	public static final int MAX_TIME_SLICE_TO_CHECK_IO_THROUGHPUT=100;
	/**
	 * Keep this default inside its MIN/MAX bounds.
	 */
	public static final int DEF_TIME_SLICE_TO_CHECK_IO_THROUGHPUT=15;//times

	//Socket port range.
	public static final int MIN_VALID_SOCKET_PORT=1025;
	/**
	 * Ports below 1025 are refused.
	 */
	public static final int MAX_VALID_SOCKET_PORT=65535;
	//Timeout range
	public static final int MAX_VALID_TIME_OUT=50;
	/**
	 * Valid timeouts run from 10 to 50, with a default of 20.
	 */
	public static final int MIN_VALID_TIME_OUT=10;
	/**
	 * The default of 20 lies inside the 10 to 50 range.
	 */
	public static final int DEF_VALID_TIME_OUT=20;
	//Server default listen port. period:1025-65535 , default 7320
	public static final int DEF_SERVER_LISTEN_PORT=7320;
	/**
	 * Default ports step by 10 from 7320, all within the valid range 1025..65535.
	 */
	public static final int DEF_CLIENT_LISTEN_PORT=7330;
	/**
	 * Step of 10 from the client port.
	 */
	public static final int DEF_SOURCE_HEARTBEAT_PORT=7340;
	/**
	 * Step of 10 from the source heartbeat port.
	 */
	public static final int DEF_TARGET_HEARTBEAT_PORT=7350;
	/**
	 * Same lower bound as MIN_VALID_SOCKET_PORT.
	 */
	public static final int MIN_SERVER_PORT=1025;
	//Dataset max length.
	public static final int MAX_DATASET_NAME_LEN=64;
	/**
	 * Upper limits for a dataset: name length 64 and 256 rules.
	 */
	public static final int MAX_DATASET_RULES=256;
	
	/*  --------------------- config ---------------------- */
    ////////////////////////////////////////////////////////////////
    //Valid socket port on NGINC AGENT.
    public static final int MIN_NGINC_AGENT_VALID_SOCKET_PORT=1;
    /**
     * The agent port range allows ports from 1, unlike MIN_VALID_SOCKET_PORT.
     */
    public static final int MAX_NGINC_AGENT_VALID_SOCKET_PORT=65535;
    //Size of mirror log.
    public static final int MIN_SIZE_OF_MIRROR_LOG=1;
    /**
     * Mirror log size ranges from 1 to 10, default 1.
     */
    public static final int MAX_SIZE_OF_MIRROR_LOG=10;
    /**
     * Keep this default inside its MIN/MAX bounds.
     */
    public static final int DEF_SIZE_OF_MIRROR_LOG=1;
    //Size of verify log.
    public static final int MIN_SIZE_OF_VERIFY_LOG=1;
    /**
     * The verify log has the same 1 to 10 range.
     */
    public static final int MAX_SIZE_OF_VERIFY_LOG=10;
    /**
     * Keep this default inside its MIN/MAX bounds.
     */
    public static final int DEF_SIZE_OF_VERIFY_LOG=1;
    //Interval of heartbeat.
    public static final int MIN_INTERVAL_OF_HEARTBEAT=5;
    /**
     * Heartbeat interval ranges from 5 to 30, default 10.
     */
    public static final int MAX_INTERVAL_OF_HEARTBEAT=30;
    /**
     * Keep this default inside its MIN/MAX bounds.
     */
    public static final int DEF_INTERVAL_OF_HEARTBEAT=10;
    //Miss of heartbeat.
    public static final int MIN_MISS_OF_HEARTBEAT=3;
    /**
     * The miss count ranges from 3 to 10; the default of 3 equals HEART_BEAT_MAX_MISS_TIMES.
     */
    public static final int MAX_MISS_OF_HEARTBEAT=10;
    /**
     * Keep this default inside its MIN/MAX bounds.
     */
    public static final int DEF_MISS_OF_HEARTBEAT=3;
    //Valid mail port period:1-65535 default:25
    public static final int MIN_VALID_MAIL_PORT=1;
    /**
     * Mail port range 1..65535.
     */
    public static final int MAX_VALID_MAIL_PORT=65535;
    /**
     * Keep this default inside its MIN/MAX bounds.
     */
    public static final int DEF_VALID_MAIL_PORT=25;
    //////////////////////////////////////////////////////////////////////////////////////////		
   
	//Connection state,include SOURCE and TARGET.
	public static final int CONNECTION_IDLE=101;
	/**
	 * State codes start at 101.
	 */
	public static final int CONNECTION_PAUSE=102;
	/**
	 * 103 is the stop state.
	 */
	public static final int CONNECTION_STOP=103;
	/**
	 * 104 is skipped; states are compared by value, so do not reuse it without checking.
	 */
	public static final int CONNECTION_VERIFYING=105;
	/**
	 * 106 marks orphan processing.
	 */
	public static final int CONNECTION_ORPHANING=106;
	

   // demo string show demo status
   public static final String DEMO_STRING = "(Demo)";
   
   //os type define
   public static final String OS_SOLARIS = "SunOS";
   /**
    * These are matched as substrings of the OS name, so a longer name such as "Windows XP" still
    * matches.
    */
   public static final String OS_WINDOWS = "Windows";
   /**
    * Matched as substring.
    */
   public static final String OS_LINUX = "Linux";
   /**
    * Filled by the static block below; it starts as an empty string, not null.
    */
   public static String OS_NAME = "";
   /**
    * Set in the static block.
    */
   public static String OS_ARCH = "";
   /**
    * Set in the static block.
    */
   public static String OS_VERSION = "";
   /**
    * The three OS flags are set independently by substring tests, so more than one can be true.
    */
   public static  boolean isSolarisOS = false;
   /**
    * Set if the OS name contains "Windows".
    */
   public static  boolean isCurOSWindows = false;
   /**
    * Set if the OS name contains "Linux".
    */
   public static  boolean isCurOSLinux = false;
   
   static {
   // Runs once when the class loads; a null name here would throw on indexOf and fail class
   // initialization.
   OS_NAME = RoseTools.getSystemName();
   // Read after the name, in the same static block.
   OS_ARCH = RoseTools.getSystemArchitecture();
   // Read after the architecture, in the same static block.
   OS_VERSION =  RoseTools.getSystemVersion();
   // Substring test against "SunOS".
   if(OS_NAME.indexOf(OS_SOLARIS) != -1)
   	isSolarisOS = true;
   // Substring test against "Windows".
   if(-1 != OS_NAME.indexOf(OS_WINDOWS))
   	isCurOSWindows = true;
   // Substring test against "Linux".
   if(-1 != OS_NAME.indexOf(OS_LINUX))
    	isCurOSLinux = true;
}

	/////////////////////////////////////////////////////////////////////////////////////////
	// Set the color style for system
  public static Color SERVER_TITLE_BACKGROUND_COLOR = new Color(158,158,158);
  /**
   * These colors are public and not final, so any class can restyle the whole GUI at runtime.
   */
  public static Color SERVER_TITLE_ACTIVE_BACKGROUND_COLOR = new Color(10,10,10);
  /**
   * Title text color.
   */
  public static Color SERVER_TITLE_FOREGROUND_COLOR = Color.black;
  /**
   * Dataset pool color.
   */
  public static Color DATASET_POOL_COLOR = Color.white;
  /**
   * Border color used with SERVER_BORDER_WIDTH.
   */
  public static Color SERVER_BORDER_COLOR = new Color(119,115,112);
  /**
   * Dataset foreground color.
   */
  public static Color DATASET_FORGROUND_COLOR=Color.white;
  /**
   * Border width in pixels.
   */
  public static final int SERVER_BORDER_WIDTH=1;
  /**
   * The one font constant that is final.
   */
  public static final Font GLOABLE_FONT = new Font("Dialog", Font.PLAIN, 12) ;
  /**
   * Background color for a selected item.
   */
  public static Color SELECT_BACKGROUND_COLOR = new Color(10, 36, 106);
  /**
   * Foreground color for a selected item.
   */
  public static Color SELECT_FOREGROUND_COLOR = Color.white;
  /**
   * Background color for an unselected item.
   */
  public static Color NOT_SELECT_BACKGROUND_COLOR = Color.white;
  /**
   * Foreground color for an unselected item.
   */
  public static Color NOT_SELECT_FOREGROUND_COLOR = Color.black;
  /**
   * Error text color.
   */
  public static Color ERROR_FOREGROUND_COLOR = Color.RED;
  /**
   * Paused state text color.
   */
  public static Color PAUSE_FOREGROUND_COLOR = new Color(219, 170, 0);
  /**
   * Online log background color.
   */
  public static Color GUI_ONLINE_LOG_BACKGROUND = Color.white;
  /**
   * Detail view background color.
   */
  public static Color VIEW_FOCUS_DETAIL_BACK_GROUND=Color.white;
  /**
   * Flat view background color.
   */
  public static Color VIEW_FLAT_BACKGROUND=Color.white;
}
