/*
 * Holds the shared constants and a few helpers for resource configuration and its Swing editors:
 * numeric application type codes with their display names, resource kind names, limits and
 * defaults for timeouts, counts and name lengths, action IDs, and fixed UI sizes, fonts and
 * colors. All members are static, and most are literal constants. A few defaults are picked once,
 * when the class is initialized, from ResProduct checks. Colors are set by the static block at the
 * end, which runs after every field initializer above it. The methods read the Swing look-and-feel
 * or ResProduct on each call and return the result without storing it.
 */
package rose.res.sys;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.UIManager;

/**
 * Literal static finals here, such as the APP_TYPE_* codes, are compile-time constants that javac
 * copies into the classes that use them, so changing one needs those classes rebuilt. Fields whose
 * value comes from a ResProduct call or a constructor are not constants of that kind: reading them
 * initializes this class, which runs every ResProduct call below and the UIManager lookup in the
 * static block.
 */
public class ResConst {
	/**
	 * Not final, so any code may flip it at run time, and every reader sees the change because all
	 * share this one static.
	 */
	public static boolean IS_DEBUG = false;

	/**
	 * A short, so it compares directly with short ID fields; -1 is outside the non-negative range
	 * that valid IDs would use.
	 */
	public static final short INVALIDATE_ID = -1;

	/**
	 * These switches are mutable statics that default to true, so any setting made at run time
	 * affects every caller in the JVM.
	 */
	public static boolean IS_VOLUME_ALLOW_DEPEND_RES = true;
	public static boolean IS_VOLUME_ALLOW_RESOURCE_PARAM = true;

	public static boolean IS_ALIAS_ALLOW_RESOURCE_PARAM = true;
	/**
	 * Application type codes. Each value is meant to be distinct, and a matching *_STR display
	 * name appears further down. The numbering skips 48 and has a gap between 57 and 70, in which
	 * 58 is taken by APP_TYPE_SCADA_APP_2.
	 */
	public static final int APP_TYPE_INVALID = -1;
	/**
	 * Each code below is paired by suffix with an APP_TYPE_*_STR display name. Lookups between the
	 * two have to be written out by hand, because nothing here links a code to its name.
	 */
	public static final int APP_TYPE_EXCHANGE = 0;
	public static final int APP_TYPE_ORACLE = 1;
	public static final int APP_TYPE_SYBASE = 2;
	public static final int APP_TYPE_INFORMIX = 3;
	public static final int APP_TYPE_DB2 = 4;
	public static final int APP_TYPE_NFS = 5;
	public static final int APP_TYPE_SAMBA = 6;
	public static final int APP_TYPE_APACHE = 7;
	public static final int APP_TYPE_MYSQL = 8;
	public static final int APP_TYPE_LOTUS_NOTES = 9;
	public static final int APP_TYPE_IPLANET = 10;
	public static final int APP_TYPE_POSTGRESQL = 11;
	public static final int APP_TYPE_MSSQL = 12;
	public static final int APP_TYPE_TOMCAT = 13;
	public static final int APP_TYPE_DOMINO = 14;
	public static final int APP_TYPE_USER_DEFINE = 15;
	public static final int APP_TYPE_TIBERO = 16;
	public static final int APP_TYPE_HOSPITAL = 17;
	public static final int APP_TYPE_TCPSVR = 18;
	public static final int APP_TYPE_MCS = 19;
	public static final int APP_TYPE_EPC = 20;
	public static final int APP_TYPE_IIS = 21;
	public static final int APP_TYPE_USER_DEFINE_EX = 22;
	public static final int APP_TYPE_SIMBA = 23;
	public static final int APP_TYPE_HIGHGO_DB = 24;
	public static final int APP_TYPE_GOLDEN_DB = 25;
	public static final int APP_TYPE_DATA_PROCESS = 26;
	public static final int APP_TYPE_SCADA_APP = 27;
	public static final int APP_TYPE_DAFRONT = 28;
	public static final int APP_TYPE_SCADA = 29;
	public static final int APP_TYPE_CRRC = 30;
	public static final int APP_TYPE_CENSPEED = 31;
	public static final int APP_TYPE_MSSQL_ADVANCE = 32;
	public static final int APP_TYPE_MYSQL_4_SANY = 33;
	public static final int APP_TYPE_REDIS = 34;
	public static final int APP_TYPE_INFLUXDB = 35;
	public static final int APP_TYPE_DATAPLATFORM = 36;
	public static final int APP_TYPE_TRANSFERLAUNCHER = 37;
	public static final int APP_TYPE_SYNC = 38;
	public static final int APP_TYPE_SANYJOB = 39;
	public static final int APP_TYPE_FTPCOPY = 40;
	public static final int APP_TYPE_BOOTSTRAP = 41;
	public static final int APP_TYPE_DATAPLATFORMSTARTER = 42;
	public static final int APP_TYPE_HIGHGO_DB_1 = 43;
	public static final int APP_TYPE_HIGHGO_DB_2 = 44;
	public static final int APP_TYPE_DATA_PROCESS_1 = 45;
	public static final int APP_TYPE_DATA_PROCESS_2 = 46;
	public static final int APP_TYPE_SCADA_APP_1 = 47;
	public static final int APP_TYPE_SCADA_APP_2 = 58;
	public static final int APP_TYPE_EMS_1 = 49;
	public static final int APP_TYPE_EMS_2 = 50;
	public static final int APP_TYPE_EMS = 51;
	public static final int APP_TYPE_EDS = 52;
	public static final int APP_TYPE_PRESENTATION = 53;
	public static final int APP_TYPE_ROUTEADD = 54;
	public static final int APP_TYPE_CRRCUDP = 55;
	public static final int APP_TYPE_NGINX = 56;
	public static final int APP_TYPE_DNS_REDIRECT = 57;

	/**
	 * A second block starts at 70 and runs without gaps to 89, then continues from 90 to 113 in
	 * the block that follows.
	 */
	public static final int APP_TYPE_ZET_AGENT = 70;
	public static final int APP_TYPE_C3I = 71;
	public static final int APP_TYPE_C3I_REDIS = 72;
	public static final int APP_TYPE_C3I_FRONTENDCONSOLE = 73;
	public static final int APP_TYPE_C3I_IMS = 74;
	public static final int APP_TYPE_C3I_DCS = 75;
	public static final int APP_TYPE_C3I_BIS = 76;
	public static final int APP_TYPE_POSTGREDB = 77;
	public static final int APP_TYPE_DSS = 78;
	public static final int APP_TYPE_WPPS = 79;
	public static final int APP_TYPE_APPSERVER = 80;
	public static final int APP_TYPE_WSAPP = 81;
	public static final int APP_TYPE_NET_AGENT = 82;
	public static final int APP_TYPE_LEAP = 83;
	public static final int APP_TYPE_IN_FLUX_DB = 84;
	public static final int APP_TYPE_MYWIND = 85;
	public static final int APP_TYPE_WCS = 86;
	public static final int APP_TYPE_FLEET = 87;
	public static final int APP_TYPE_TMS = 88;
	public static final int APP_TYPE_FLEET_TMS = 89;

	public static final int APP_TYPE_GOLD_WIND_REDIS_SERVER = 90;
	public static final int APP_TYPE_GOLD_WIND_REDIS_LITE = 91;
	public static final int APP_TYPE_SCADA_APP_SERVER = 92;
	public static final int APP_TYPE_SCADA_APP_LITE = 93;
	public static final int APP_TYPE_GOLD_WIND_REDIS = 94;
	public static final int APP_TYPE_GOLD_WIND_ROLE = 95;
	public static final int APP_TYPE_HOST_NAMED = 96;
	public static final int APP_TYPE_DNS = 97;
	public static final int APP_TYPE_QTAPP = 98;
	public static final int APP_TYPE_ICC = 99;
	public static final int APP_TYPE_MARIADB = 100;
	public static final int APP_TYPE_IEMP = 101;
	public static final int APP_TYPE_GOLD_WIND_IEMP_REDIS = 102;
	public static final int APP_TYPE_FT_TONGBU = 103;
	public static final int APP_TYPE_KJ133J = 104;
	public static final int APP_TYPE_SPFSAGC = 105;
	public static final int APP_TYPE_SPXAGCCONTROL = 106;
	public static final int APP_TYPE_SPXARCHIVE = 107;
	public static final int APP_TYPE_SPXAVCCONTROL = 108;
	public static final int APP_TYPE_SPXMONITOR = 109;
	public static final int APP_TYPE_GLASSFISH3 = 110;
    public static final int APP_TYPE_ROUTEADD_EX = 111;
    public static final int  APP_TYPE_DETECTIP       =            112;
    public static final int APP_TYPE_GEEK = 113;

	/**
	 * This name has no matching APP_TYPE_* code in this class.
	 */
	public static final String MSSQL_PUBLISH_STR = "mssql_publish";
	/**
	 * Pairs with APP_TYPE_INVALID, so code -1 shows as this text.
	 */
	public static final String APP_TYPE_INVALID_STR = "Unknown";
	public static final String APP_TYPE_EXCHANGE_STR = "Exchange";
	public static final String APP_TYPE_ORACLE_STR = "Oracle";
	public static final String APP_TYPE_SYBASE_STR = "Sybase";
	public static final String APP_TYPE_INFORMIX_STR = "Informix";
	public static final String APP_TYPE_DB2_STR = "DB2";
	public static final String APP_TYPE_NFS_STR = "NFS";
	public static final String APP_TYPE_SAMBA_STR = "Samba";
	public static final String APP_TYPE_APACHE_STR = "Apache";
	public static final String APP_TYPE_MYSQL_STR = "MySQL";
	public static final String APP_TYPE_LOTUS_NOTES_STR = "LotusNotes";
	public static final String APP_TYPE_IPLANET_STR = "Iplanet";
	public static final String APP_TYPE_POSTGRESQL_STR = "PostgreSQL";
	public static final String APP_TYPE_MSSQL_STR = "MSSQL";
	public static final String APP_TYPE_TOMCAT_STR = "Tomcat";
	public static final String APP_TYPE_DOMINO_STR = "Domino";
	public static final String APP_TYPE_USER_DEFINE_STR = "UserDefine";
	public static final String APP_TYPE_TIBERO_STR = "Tibero";
	public static final String APP_TYPE_HOSPITAL_STR = "Hospital";
	public static final String APP_TYPE_TCPSVR_STR = "Tcpsvr";
	public static final String APP_TYPE_MCS_STR = "MCS";
	public static final String APP_TYPE_EPC_STR = "EPC";
	public static final String APP_TYPE_IIS_STR = "IIS";
	public static final String APP_TYPE_USER_DEFINE_EX_STR = "UserDefineEx";
	public static final String APP_TYPE_SIMBA_STR = "Simba";
	public static final String APP_TYPE_HIGHGO_DB_STR = "HighgoDB";
	public static final String APP_TYPE_GOLDEN_DB_STR = "GoldenDB";
	public static final String APP_TYPE_DATA_PROCESS_STR = "DataProcess";
	public static final String APP_TYPE_SCADA_APP_STR = "ScadaApp";
	public static final String APP_TYPE_DAFRONT_STR = "DAFront";

	public static final String APP_TYPE_SCADA_STR = "SCADA";
	public static final String APP_TYPE_CRRC_STR = "CCRC";
	public static final String APP_TYPE_CENSPEED_STR = "CenSpeed";
	public static final String APP_TYPE_MSSQL_ADVANCE_STR = "MSSQLAdvance";
	/**
	 * The SYSC_ prefixed names cover codes 33 to 42. The MySQL entry puts the suffix after STR
	 * (APP_TYPE_MYSQL_STR_4_SANY), so a search for an APP_TYPE_MYSQL_4_SANY_STR name will not find
	 * it.
	 */
	public static final String APP_TYPE_REDIS_STR = "SYSC_Redis";
	public static final String APP_TYPE_MYSQL_STR_4_SANY = "SYSC_Msql";
	public static final String APP_TYPE_INFLUXDB_STR = "SYSC_InFluxDB";
	public static final String APP_TYPE_DATAPLATFORM_STR = "SYSC_DataPlatform";
	public static final String APP_TYPE_TRANSFERLAUNCHER_STR = "SYSC_TransferLauncher";
	public static final String APP_TYPE_SYNC_STR = "SYSC_Sync";
	public static final String APP_TYPE_SANYJOB_STR = "SYSC_SanyJob";
	public static final String APP_TYPE_FTPCOPY_STR = "SYSC_FTPcopy";
	public static final String APP_TYPE_BOOTSTRAP_STR = "SYSC_Bootstrap";
	public static final String APP_TYPE_DATAPLATFORMSTARTER_STR = "SYSC_DataPlatformStarter";
	public static final String APP_TYPE_HIGHGO_DB_1_STR="HighgoDB_1";
	public static final String APP_TYPE_HIGHGO_DB_2_STR="HighgoDB_2";
	public static final String APP_TYPE_DATA_PROCESS_1_STR="DataProcess_1";
	public static final String APP_TYPE_DATA_PROCESS_2_STR="DataProcess_2";
	public static final String APP_TYPE_SCADA_APP_1_STR="ScadaApp_1";
	public static final String APP_TYPE_SCADA_APP_2_STR="ScadaApp_2";
	public static final String APP_TYPE_EMS_1_STR="EMS_1";
	public static final String APP_TYPE_EMS_2_STR="EMS_2";
	public static final String APP_TYPE_EMS_STR = "EMS";
    public static final String APP_TYPE_EDS_STR = "EDS";

	public static final String APP_TYPE_PRESENTATION_STR = "PreSentation";

	public static final String APP_TYPE_ROUTEADD_STR = "RouteAdd";

	public static final String APP_TYPE_POSTGREDB_STR = "PostGreDB";
	public static final String APP_TYPE_LEAP_STR = "Leap";

	/**
	 * This text "Redis" is also held by the C3I, SHENMU and 4_GEEK redis names further down, so
	 * the display name alone does not tell those type codes apart.
	 */
	public static final String APP_TYPE_GOLD_WIND_REDIS_STR = "Redis";
	public static final String APP_TYPE_GOLD_WIND_REDIS_SERVER_STR = "Redis Server";
	public static final String APP_TYPE_GOLD_WIND_REDIS_LITE_STR = "Redis Lite";
	public static final String APP_TYPE_SCADA_APP_SERVER_STR = "ScadaApp Server";
	public static final String APP_TYPE_SCADA_APP_LITE_STR = "ScadaApp Lite";

	public static final String APP_TYPE_CRRCUDP_STR = "CRRCUDP";

	public static final String APP_TYPE_NGINX_STR = "AppDelivery";
	public static final String APP_TYPE_DNS_REDIRECT_STR = "Dnsredirect";

	public static final String APP_TYPE_C3I_STR = "C3I";
	public static final String APP_TYPE_C3I_REDIS_STR = "Redis";
	public static final String APP_TYPE_C3I_FRONTENDCONSOLE_STR = "FrontEndConsole";
	public static final String APP_TYPE_C3I_IMS_STR = "IMS";
	public static final String APP_TYPE_C3I_DCS_STR = "DCS";
	public static final String APP_TYPE_C3I_BIS_STR = "BIS";
	public static final String APP_TYPE_DSS_STR = "DSS";
	public static final String APP_TYPE_MARIADB_STR = "MariaDB";
	public static final String APP_TYPE_WPPS_STR = "WPPS";
	public static final String APP_TYPE_APPSERVER_STR = "Appserver";
	public static final String APP_TYPE_WSAPP_STR = "WS_APP";
	public static final String APP_TYPE_NET_AGENT_STR = "NetAG";
	public static final String APP_TYPE_IN_FLUX_DB_STR = "Influxdb";
	public static final String APP_TYPE_MYWIND_STR = "Mywind";
	public static final String APP_TYPE_WCS_STR = "WCS";
	public static final String APP_TYPE_QTAPP_STR = "QTApp";
	public static final String APP_TYPE_FLEET_STR = "fleet";
	public static final String APP_TYPE_TMS_STR = "tms";
	public static final String APP_TYPE_FLEET_TMS_STR = "fleet_tms";

	public static final String APP_TYPE_ICC_STR = "ICC";
	public static final String APP_TYPE_HOST_NAMED_STR = "HostNamed";
	public static final String APP_TYPE_DNS_STR = "DNS";
	public static final String APP_TYPE_IEMP_STR = "IEMP";
	public static final String APP_TYPE_GOLD_WIND_IEMP_REDIS_STR = "IEMP Redis";
	public static final String APP_TYPE_FT_TONGBU_STR = "FT_TONGBU";
	public static final String APP_TYPE_KJ133J_STR = "KJ133J";
	public static final String APP_TYPE_SPFSAGC_STR = "Spfsagc";
	public static final String APP_TYPE_SPXAGCCONTROL_STR = "SpxAGCcontrol";
	public static final String APP_TYPE_SPXARCHIVE_STR = "SpxArchive";
	public static final String APP_TYPE_SPXAVCCONTROL_STR = "SpxAVCcontrol";
	public static final String APP_TYPE_SPXMONITOR_STR = "SpxMonitor";
	public static final String APP_TYPE_GLASSFISH3_STR = "Glassfish3";
    /**
     * Has the same text as APP_TYPE_ROUTEADD_STR, so codes 54 and 111 show the same name.
     */
    public static final String APP_TYPE_ROUTEADD_EX_STR = "RouteAdd";
    public static final String APP_TYPE_DETECTIP_STR    =           "DetectIP";
    public static final String APP_TYPE_GEEK_STR = "GEEK";

	/**
	 * These are the base names for each resource kind. Whether a number or other suffix is added
	 * to them is decided by the code that uses them.
	 */
	public static final String DEF_RESOURCE_GROUP_NAME = "Group";
	public static final String DEF_RESOURCE_NAME_DISK = "Disk";
	public static final String DEF_RESOURCE_NAME_NIC = "Nic";
	public static final String DEF_RESOURCE_NAME_ALIAS = "Alias";
	public static final String DEF_RESOURCE_NAME_IP = "IP";
	public static final String DEF_RESOURCE_NAME_VOLUME = "Volume";
	public static final String DEF_RESOURCE_NAME_FS = "FileShare";

	public static final String DEF_RESOURCE_NAME_NT = "NT";
	public static final String DEF_RESOURCE_NAME_SYS = "Sys";
	public static final String DEF_RESOURCE_NAME_PROCESS = "Process";
	public static final String DEF_RESOURCE_NAME_PLUG = "Plug";
	public static final String DEF_RESOURCE_NAME_USERDEF = "UserDef";
	public static final String DEF_RESOURCE_NAME_ARBITRAL = "Arbitral";
	public static final String DEF_RESOURCE_NAME_EXTERNAL = "External";
	public static final String DEF_RESOURCE_NAME_DNS = "Dns";

	public static final String DEF_RESOURCE_NAME_DB_REP = "DBRep";

	/**
	 * Each name here matches the int DNS_TYPE_* code with the same suffix, declared further down
	 * with values 1 to 4.
	 */
	public static final String DNS_TYPE_ALIYUN_STR = "ALIYUN";
	public static final String DNS_TYPE_DNSPOD_STR = "DNSPOD";
	public static final String DNS_TYPE_QCLOUD_STR = "QCLOUD";
	public static final String DNS_TYPE_AMAZON_STR = "AMAZON";

	/**
	 * From code 114 through 130, each code is declared with its display name on the next line.
	 */
	public static final int APP_TYPE_AGV        = 114;
	public static final String APP_TYPE_AGV_STR = "AGV";

	public static final int APP_TYPE_SHENMU = 115;
	public static final String APP_TYPE_SHENMU_STR = "shenmu";

	public static final int APP_TYPE_SHENMU_REDIS = 116;
	public static final String APP_TYPE_SHENMU_REDIS_STR = "Redis";

    public static final int APP_TYPE_MYSQL_4_GEEK = 117;
    public static final String APP_TYPE_MYSQL_4_GEEK_STR = "MySql";

    public static final int APP_TYPE_DMP = 118;
    public static final String APP_TYPE_DMP_STR = "DMP";

    public static final int APP_TYPE_ELABEL = 119;
    public static final String APP_TYPE_ELABEL_STR = "Elabel";

    public static final int APP_TYPE_GMS = 120;
    public static final String APP_TYPE_GMS_STR = "GMS";

	public static final int APP_TYPE_GSS = 121;
    public static final String APP_TYPE_GSS_STR = "GSS";

    public static final int APP_TYPE_IOP = 122;
    public static final String APP_TYPE_IOP_STR = "IOP";

	public static final int APP_TYPE_DASHBOARD = 123;
    public static final String APP_TYPE_DASHBOARD_STR = "Dashboard";

	public static final int APP_TYPE_IPS = 124;
    public static final String APP_TYPE_IPS_STR = "IPS";

    public static final int APP_TYPE_NGINX_4_GEEK = 125;
    public static final String APP_TYPE_NGINX_4_GEEK_STR = "Nginx";

    public static final int APP_TYPE_RMS = 126;
    public static final String APP_TYPE_RMS_STR = "RMS";

	public static final int APP_TYPE_WES = 127;
    public static final String APP_TYPE_WES_STR = "WES";

    public static final int APP_TYPE_REDIS_4_GEEK = 128;
    public static final String APP_TYPE_REDIS_4_GEEK_STR = "Redis";

	public static final int APP_TYPE_GPS = 129;
    public static final String APP_TYPE_GPS_STR = "GPS";

	public static final int APP_TYPE_SPRIXIN = 130;
    public static final String APP_TYPE_SPRIXIN_STR = "SPRIXIN";

	public static final String DSS_SCRIPT_TEMPLATE_NAME = "DSSProcessCheck";
	/**
	 * Color instances are immutable, so sharing Color.GRAY here cannot be changed by any caller.
	 */
	public static final Color SCRIPT_VIRTUAL_COLOR = Color.GRAY;
	/**
	 * These are 1 to 4 and leave 0 unused, so a zeroed field does not match any DNS type.
	 */
	public static final int DNS_TYPE_ALIYUN = 1;
	public static final int DNS_TYPE_DNSPOD = 2;
	public static final int DNS_TYPE_QCLOUD = 3;
	public static final int DNS_TYPE_AMAZON = 4;

	/**
	 * Restart count limits. A configured value is expected between MIN and MAX (0 to 10); the
	 * default is 3, with the per-type defaults that follow set lower.
	 */
	public static final int MIN_RES_RESTART_CNT = 0;
	public static final int MAX_RES_RESTART_CNT = 10;
	public static final int DEF_RES_RESTART_CNT = 3;
	public static final int DEF_RES_RESTART_CNT_SEC = 3;
	public static final int DEF_RES_RESTART_CNT_FOR_EDS_EMS = 0;
	public static final int DEF_RES_RESTART_CNT_FOR_SUNYARD = 1;
	public static final int DEF_EXT_RES_RESTART_CNT = 0;
	public static final int MAX_RES_CLEAR_RESTART_COUNT_INTERVAL = 60;
	public static final int MIN_RES_CLEAR_RESTART_COUNT_INTERVAL = 10;
	/**
	 * Chosen once at class load: 20 if ResProduct.isZhongNeng() is true at that moment, otherwise
	 * 10. Both values lie inside the 10 to 60 range above, and later changes to the product check
	 * do not update it.
	 */
	public static final int DEF_RES_CLEAR_RESTART_COUNT_INTERVAL = ResProduct.isZhongNeng() ? 20 : 10;
	public static final int MIN_RES_MAX_ERROR_CNT = 0;
	public static final int MAX_RES_MAX_ERROR_CNT = 10;
	public static final int DEF_RES_MAX_ERROR_CNT = 3;
	/**
	 * The check interval may be 0 to 7200. The per-type defaults on the next lines (29 and 20) and
	 * the default of 5 stay inside that range, while the external default of 0 sits on its lower
	 * bound.
	 */
	public static final int MIN_RES_CHECK_INTERVAL = 0;
	public static final int MAX_RES_CHECK_INTERVAL = 7200;
	public static final int DEF_RES_CHECK_INTERVAL = 5;
	public static final int DEF_RES_CHECK_INTERVAL_FOR_ICC = 29;
	public static final int DEF_RES_DB2_CHECK_INTERVAL = 20;
	public static final int DEF_EXT_RES_CHECK_INTERVAL = 0;
	/**
	 * Start timeouts must be at least 1, unlike the check interval, so 0 is not a valid start
	 * timeout.
	 */
	public static final int MIN_RES_START_TIMEOUT = 1;
	public static final int MAX_RES_START_TIMEOUT = 7200;
	public static final int DEF_RES_START_TIMEOUT =  90;
	/**
	 * Set at load to 5 * 60 = 300 when ResProduct.isHikAbroadNormalLevel() is true, otherwise 240.
	 * Both fit in the 1 to 7200 start range, and the stop default below uses the same test and the
	 * same numbers.
	 */
	public static final int DEF_NT_START_TIMEOUT = ResProduct.isHikAbroadNormalLevel() ? 5 * 60 : 240;
	public static final int DEF_USERDEFINE_START_TIMEOUT = 300;
	public static final int MIN_RES_CONFIRM_TIME = 1;
	public static final int MAX_RES_CONFIRM_TIME = 65535;
	public static final int DEF_RES_CONFIRM_TIME = 5;
	public static final int RESTART_APP_DELAY_MONITOR_MIN_TIME = 1;
	public static final int RESTART_APP_DELAY_MONITOR_MAX_TIME = 60;
	public static final int RESTART_APP_DELAY_MONITOR_DEFAULT_TIME = 2;
	/**
	 * Declared as short. The products 4 * 60 = 240 and 5 * 60 = 300 are compile-time constants
	 * that fit in a short (up to 32767), so no cast is needed.
	 */
	public static final short DEF_APP_ORACLE_START_TIMEOUT = 4 * 60;
	public static final short DEF_APP_ORACLE_STOP_TIMEOUT = 5 * 60;
	public static final int APP_EXCHANGE_NT_START_TIMEOUT = 2 * 60;
	/**
	 * The product evaluates to 500.
	 */
	public static final int APP_EXCHANGE_NT_STOP_TIMEOUT = 5 * 100;
	public static final short DEF_APP_POSTGRESQL_START_TIMEOUT = 2 * 60;
	public static final short DEF_APP_POSTGRESQL_STOP_TIMEOUT = 4 * 60;
	/**
	 * Process resources allow a stop timeout of 0, while the general minimum on the next line is
	 * 1.
	 */
	public static final int MIN_RES_PROCESS_STOP_TIMEOUT = 0;
	public static final int MIN_RES_STOP_TIMEOUT = 1;
	public static final int MAX_RES_STOP_TIMEOUT = 7200;
	public static final int DEF_RES_STOP_TIMEOUT = 90;
	public static final int DEF_NT_STOP_TIMEOUT = ResProduct.isHikAbroadNormalLevel() ? 5 * 60 : 240;
	public static final int DEF_USERDEFINE_STOP_TIMEOUT = 300;
	/**
	 * NIC detection limits. Timeout 1 to 5 (default 1), misses 3 to 10 (default 3), interval 1 to
	 * 10 (default 5). Each default equals its minimum or lies inside its range.
	 */
	public static final int MIN_NIC_DETECT_TIMEOUT = 1;
	public static final int MAX_NIC_DETECT_TIMEOUT = 5;
	public static final int DEF_NIC_DETECT_TIMEOUT = 1;
	public static final int MIN_NIC_DETECT_MAX_MISS = 3;
	public static final int MAX_NIC_DETECT_MAX_MISS = 10;
	public static final int DEF_NIC_DETECT_MAX_MISS = 3;
	public static final int MIN_NIC_DETECT_INTERVAL = 1;
	public static final int MAX_NIC_DETECT_INTERVAL = 10;
	public static final int DEF_NIC_DETECT_INTERVAL = 5;
	public static final int MIN_NIC_DISABLE_TIMEOUT = 1;
	public static final int MAX_NIC_DISABLE_TIMEOUT = 3600;
	public static final int DEF_NIC_DISABLE_TIMEOUT = 30;
	public static final int MAX_THIRD_IP_COUNT = 8;
	/**
	 * Script execution timeout is 1 to 7200 with default 20; the agent script timeout below has a
	 * higher minimum of 5.
	 */
	public static final int MIN_RES_SCRIPT_EXE_TIMEOUT = 1;
	public static final int MAX_RES_SCRIPT_EXE_TIMEOUT = 7200;
	public static final int DEF_RES_SCRIPT_EXE_TIMEOUT = 20;
	public static final int MIN_RES_AGENT_SCRIPT_TIMEOUT = 5;
	public static final int MAX_RES_AGENT_SCRIPT_TIMEOUT = 7200;
	public static final int DEF_RES_AGENT_SCRIPT_TIMEOUT_FOR_GOLDWIND = 130;
	/**
	 * Picked at load: 130, taken from the constant above, when ResProduct.isGoldWind() is true,
	 * otherwise 20. Either value fits the range of 5 to 7200.
	 */
	public static final int DEF_RES_AGENT_SCRIPT_TIMEOUT = ResProduct.isGoldWind() ? DEF_RES_AGENT_SCRIPT_TIMEOUT_FOR_GOLDWIND : 20;
	public static final int MIN_RES_AGENT_SCRIPT_DELAY_START_TIME = 0;
	public static final int MAX_RES_AGENT_SCRIPT_DELAY_START_TIME = 65535;
	/**
	 * Set to 5 when ResProduct.isHanGuo() is true at class load, otherwise 10, within 0 to 65535.
	 */
	public static final int DEF_RES_AGENT_SCRIPT_DELAY_START_TIME = ResProduct.isHanGuo() ? 5 : 10;
	/**
	 * Upper bounds on how many items one resource or group may hold, for callers that validate
	 * input or size lists against them.
	 */
	public static final int MAX_RES_COUNT_IN_RES_GROUP = 240;
	public static final int MAX_DEPEND_RES_COUNT = 64;
	public static final int MAX_PORT_CNT_IN_RES = 8;
	public static final int MAX_PROCESS_CNT_IN_RES = 32;
	public static final int MAX_DNS_SERVER_CNT_ONE_RES = 16;
	public static final int MAX_DNS_NAME_CNT_ONE_RES = 16;
	public static final int MAX_NT_SERVICE_COUNT_IN_APP = 240;
	public static final int AGENT_LICENSE_LENGTH = 32;
	/**
	 * The ternary simply yields the result of ResProduct.isZhongNeng() at class load, frozen from
	 * then on.
	 */
	public static final boolean SOURCE_IP_DEFAULT = ResProduct.isZhongNeng() ? true : false;
	/**
	 * Operating system codes. The unknown value is 16 rather than 3, leaving 3 to 15 unused.
	 */
	public static final int OS_WIN       =          0;
	public static final int OS_UNIX      =          1;
	public static final int OS_SOLIS     =          2;
	public static final int OS_UNKNOW    =         16;

	/**
	 * Asks UIManager each time for the platform's default look-and-feel class, not the one
	 * currently installed. The match is a case-sensitive substring, so a name such as
	 * "...plaf.gtk.GTKLookAndFeel" matches through its lowercase package segment.
	 */
	public static boolean isGTKStyle() {
		return UIManager.getSystemLookAndFeelClassName().indexOf("gtk") != -1;
	}

	/**
	 * Works like isGTKStyle but looks for "metal", which matches
	 * "javax.swing.plaf.metal.MetalLookAndFeel". That class is the default on platforms without a
	 * native look-and-feel.
	 */
	public static boolean isMETALStyle() {
		return UIManager.getSystemLookAndFeelClassName().indexOf("metal") != -1;
	}

	/**
	 * Row heights in pixels for the wizard tables.
	 */
	public static final int WIZARD_DISK_GROUP_TABLE_ROW_HEIGHT = 20;
	public static final int WIZARD_APP_GROUP_TABLE_ROW_HEIGHT = 20;
	/**
	 * Style 0 is Font.PLAIN and 12 is the point size. The field is not final, so assigning a new
	 * Font changes what later readers get, though components already built keep the font they were
	 * given.
	 */
	public static Font GLOABLE_FONT = new Font("Dialog", 0, 12);
	public static Font IPEDITOR_FONT = new Font("Monospaced", 0, 12);

	/**
	 * The references are final but Dimension has public mutable width and height. Every caller
	 * shares these single instances, so changing one resizes every component that uses it.
	 */
	public static final Dimension DIM_BUTTON_MAX_SIZE = new Dimension(200, 25);
	public static final Dimension DIM_BUTTON_MIN_SIZE = new Dimension(90, 22);
	public static final Dimension DIM_BUTTON_PRE_SIZE = new Dimension(90, 22);
	public static final Dimension DIM_BUTTON_TOP_MAX_SIZE = new Dimension(200, 25);
	public static final Dimension DIM_BUTTON_TOP_MIN_SIZE = new Dimension(85, 22);
	public static final Dimension DIM_BUTTON_TOP_PRE_SIZE = new Dimension(85, 22);
	public static final Dimension DIM_BUTTON_BT_MAX_SIZE = new Dimension(200, 25);
	public static final Dimension DIM_BUTTON_BT_MIN_SIZE = new Dimension(85, 22);
	public static final Dimension DIM_BUTTON_BT_PRE_SIZE = new Dimension(85, 22);
	public static final Dimension DIM_TEXT_MAX_SIZE_WIN = new Dimension(160, 22);
	public static final Dimension DIM_TEXT_MIN_SIZE_WIN = new Dimension(160, 22);
	public static final Dimension DIM_TEXT_PRE_SIZE_WIN = new Dimension(160, 22);
	/**
	 * Max, min and preferred are equal in each of these triples. A layout manager that honors all
	 * three cannot stretch or shrink the component.
	 */
	public static final Dimension DIM_TEXT_FIELD_MAX_SIZE = new Dimension(6, 24);
	public static final Dimension DIM_TEXT_FIELD_MIN_SIZE = new Dimension(6, 24);
	public static final Dimension DIM_TEXT_FIELD_PRE_SIZE = new Dimension(6, 24);
	/**
	 * The _WIN and _GTK combo box sizes differ only in height: 22 against 24 pixels, both 120
	 * wide.
	 */
	public static final Dimension DIM_COMBO_BOX_MAX_SIZE_WIN = new Dimension(120, 22);
	public static final Dimension DIM_COMBO_BOX_PRE_SIZE_WIN = new Dimension(120, 22);
	public static final Dimension DIM_COMBO_BOX_MIN_SIZE_WIN = new Dimension(120, 22);
	public static final Dimension DIM_COMBO_BOX_MAX_SIZE_GTK = new Dimension(120, 24);
	public static final Dimension DIM_COMBO_BOX_PRE_SIZE_GTK = new Dimension(120, 24);
	public static final Dimension DIM_COMBO_BOX_MIN_SIZE_GTK = new Dimension(120, 24);
	/**
	 * Disk group check timeout range is 10 to 600 with default 120. The arbitral default is 60,
	 * and the variants with a suffix halve those to 60 and 30, all still inside the range.
	 */
	public static final int MAX_DISK_GROUP_CHECK_TIME_OUT = 600;
	public static final int DEF_DISK_GROUP_CHECK_TIME_OUT = 120;
	public static final int DEF_ARBITRAL_DISK_GROUP_CHECK_TIME_OUT = 60;
	public static final int MIN_DISK_GROUP_CHECK_TIME_OUT = 10;
	public static final int DEF_DISK_GROUP_CHECK_TIME_OUT_FOR_SUNYARD = 60;
	public static final int DEF_ARBITRAL_DISK_GROUP_CHECK_TIME_OUT_FOR_SUNYARD = 30;
	public static final Dimension DIM_SPINNER_MAX_SIZE = new Dimension(60, 22);
	public static final Dimension DIM_SPINNER_PRE_SIZE = new Dimension(60, 22);
	public static final Dimension DIM_SPINNER_MIN_SIZE = new Dimension(60, 22);
	public static final boolean DEF_DISK_GROUP_USE_AUTO_DISK_NUM = false;
	/**
	 * Disk fixing modes 0 to 2, with 0 meaning none.
	 */
	public static final int DISK_FIXED_NONE     =      0;
	public static final int DISK_FIXED_RSB_RAID =      1;
	public static final int DISK_FIXED_CLUDISK  =      2;
	/**
	 * Maximum lengths for names and paths. Group names have two limits, 63 and a shorter _EX limit
	 * of 31, so a caller must pick the one matching its target.
	 */
	public static final int MAX_NIC_GROUP_NAME_LENGTH = 124;
	public static final int MAX_RES_GROUP_NAME_LENGTH = 63;
	public static final int MAX_RES_GROUP_NAME_LENGTH_EX = 31;
	public static final int MAX_DISK_GROUP_NAME_LENGTH = 124;
	public static final int MAX_RES_NAME_LENGTH = 63;
	public static final int MAX_SCRIPT_PATH_LENGTH = 254;
	public static final int MAX_ALIAS_NAME_LENGTH = 15;
	public static final int MAX_FILE_SHARE_PATH_LENGTH = 255;
	public static final int MAX_HBT_NAME_LENGTH = 63;
	public static final int MAX_LENGTH = 512;
	public static final int MAX_PROCESS_PATH_LENGTH = 2048;
	public static final int MAX_PROCESS_ARGS_LENGTH = 1024;

	/**
	 * A public mutable array. Any caller can overwrite its three characters, and every reader sees
	 * the change.
	 */
	public static char[] nameLimitArr = {'_', '#', '-'};
	/**
	 * These stay null until the static block at the end runs. That happens during class
	 * initialization, so code outside the class always sees them already set.
	 */
	public static Color WIZARD_DESCRIBE_BACKAGEGROUND;
	public static Color VIEW_FOCUS_DETAIL_BACK_GROUND;
	public static Color VIEW_FLAT_BACKGROUND;
	public static Color SERVER_TITLE_BACKGROUND_COLOR;
	public static Color SERVER_TITLE_ACTIVE_BACKGROUND_COLOR;
	public static Color SERVER_TITLE_FOREGROUND_COLOR;
	public static Color NIC_POOL_COLOR;
	public static Color SERVER_BORDER_COLOR;
	public static Color RES_GROUP_POOL_COLOR;
	public static Color RES_GROUP_FOCUS_COLOR;
	public static Color RES_GROUP_NORMAL_COLOR;
	public static Color TB_ENABLE_COLOR;
	public static Color TB_DISENABLE_COLOR;
	public static Color BORDER_COLOR;
	/**
	 * Action IDs fall in separate ranges: 50, 60 to 62, and 70 to 89. No two share a value, so
	 * they can be used as switch labels together.
	 */
	public static final int Object_ID_REFRESH = 50;

	public static final int OBJECT_ID_RESOURCE_FOR_ALL = 60;
	public static final int OBJECT_ID_RESOURCE_FOR_WIN = 61;
	public static final int OBJECT_ID_RESOURCE_FOR_LNX = 62;
	public static final int OBJECT_ID_DETAIL_ADD = 70;
	public static final int OBJECT_ID_DETAIL_PROPERTY = 71;
	public static final int OBJECT_ID_DETAIL_DELETE = 72;
	public static final int OBJECT_ID_DETAIL_ONLINE = 73;
	public static final int OBJECT_ID_DETAIL_OFFLINE = 74;
	public static final int OBJECT_ID_DETAIL_DETACH = 75;
	public static final int OBJECT_ID_DETAIL_RES_GROUP_RELATION_MAP = 76;
	public static final int OBJECT_ID_DETAIL_CLEAR_ERR_FLAG = 77;
	public static final int OBJECT_ID_DETAIL_CLOSE = 78;
	public static final int OBJECT_ID_DETAIL_ALL = 79;
	public static final int OBJECT_ID_DETAIL_ALL_EX_ADD = 80;
	public static final int OBJECT_ID_DETAIL_ALL_EX_ADD_MOD = 81;
	public static final int OBJECT_ID_DETAIL_ONLINE_OFFLINE = 82;
	public static final int OBJECT_ID_DETAIL_CLEAR_ABNORMAL = 83;
	public static final int OBJECT_ID_CREATE_ARBITRAL_RES = 84;
	public static final int OBJECT_ID_CREATE_EXTERNAL_RES = 85;
	public static final int OBJECT_ID_DETAIL_FORCE_ONLINE = 86;
	public static final int OBJECT_ID_DETAIL_ENABLE_MONITOR = 87;
	public static final int OBJECT_ID_DETAIL_DISABLE_MONITOR = 88;
	public static final int OBJECT_ID_DETAIL_ABORT = 89;
	/**
	 * Separator used when several values are joined into one string.
	 */
	public static final String delimit = ";";
	/**
	 * Valid TCP/UDP port range, 1 to 65535; port 0 is excluded.
	 */
	public static final int MIN_VALID_PORT = 1;
	public static final int MAX_VALID_PORT = 65535;
	/**
	 * The short cast is widened back to int, so the value is just 1.
	 */
	public static final int REMOTE_CELL_TYPE_VOLUME = (short) 1;
	public static final int REMOTE_CELL_TYPE_DIR = 2;
	public static final int REMOTE_CELL_TYPE_FILE = 3;
	/**
	 * Wizard buttons use a fixed height of 25 for min, preferred and max, unlike the general
	 * buttons, whose min and preferred height is 22.
	 */
	public static final Dimension DIM_WIZARD_BUTTON_MAX_SIZE = new Dimension(200, 25);
	public static final Dimension DIM_WIZARD_BUTTON_MIN_SIZE = new Dimension(90, 25);
	public static final Dimension DIM_WIZARD_BUTTON_PRE_SIZE = new Dimension(90, 25);
	public static final int MAX_INSTANCE_LENGTH = 63;
	public static final int MAX_USER_NAME_LENGTH = 254;
	public static final int WIZARD_APP_TABLE_WIDTH = 400;
	public static final int WIZARD_APP_TABLE_HEIGHT = 80;

	/**
	 * Computed once at load: 3 when both ResProduct.isHanGuo() and isZhongNeng() are false,
	 * otherwise -1. The -1 branch lies outside MIN_CLEAR_ERR_COUNT to MAX_CLEAR_ERR_COUNT (1 to
	 * 10), so it is a separate value, not a count in that range.
	 */
	public static int DEFAULT_CLEAR_ERR_COUNT = !ResProduct.isHanGuo() && !ResProduct.isZhongNeng() ? 3 : -1;
	/**
	 * Relies on DEFAULT_CLEAR_ERR_COUNT being declared above it, since static fields are
	 * initialized in text order. If neither product check holds it copies 3; otherwise it is 3
	 * directly, so at load it is 3 in both cases.
	 */
	public static int DEFAULT_CLEAR_ERR_COUNTEX = !ResProduct.isHanGuo() && !ResProduct.isZhongNeng() ? DEFAULT_CLEAR_ERR_COUNT : 3;
	/**
	 * These bounds and the defaults around them are non-final statics, so code elsewhere can
	 * change them at run time.
	 */
	public static int MAX_CLEAR_ERR_COUNT = 10;
	public static int MIN_CLEAR_ERR_COUNT = 1;
	/**
	 * At load, if neither isHanGuo() nor isGoldWind() holds, it is 20 when isZhongNeng() is true,
	 * else 1 * 60 = 60; if either holds it is 10. All three values fall within MIN_CLEAR_ERR_TIME
	 * to MAX_CLEAR_ERR_TIME (0 to 120).
	 */
	public static int DEFAULT_CLEAR_ERR_TIME = !ResProduct.isHanGuo() && !ResProduct.isGoldWind() ? (ResProduct.isZhongNeng() ? 20 : 1 * 60) : 10;
	public static int MAX_CLEAR_ERR_TIME = 2 * 60;
	public static int MIN_CLEAR_ERR_TIME = 0;
	/**
	 * Unlike the fields above, this asks ResProduct.isSupportStor() on every call instead of
	 * caching the answer at class load.
	 */
	public static boolean isAllowNotArbitral() {
		return ResProduct.isSupportStor();
	}
	/**
	 * A mutable flag that defaults to true and can be changed at run time by any caller.
	 */
	public static boolean isEnableIgnoreArbitral = true;
	/**
	 * CPU critical time is 1 to 120 with default 10.
	 */
	public static final int MAX_NT_CPU_CRITICAL_TIME = 120;
	public static final int MIN_NT_CPU_CRITICAL_TIME = 1;
	public static final int DEF_NT_CPU_CRITICAL_TIME = 10;
	/**
	 * DNS TTL is 1 to 86400 with default 600.
	 */
	public static final int DNS_TTL_MIN_VALUE = 1;
	public static final int DNS_TTL_DEFAULT_VALUE = 600;
	public static final int DNS_TTL_MAX_VALUE = 86400;
	/**
	 * Agent restart count is 1 to 127 (default 3); restart-in-time is 1 to 255, with a default
	 * chosen below.
	 */
	public static final int MAX_RES_AGENT_RESTART_CNT = 127;
	public static final int MIN_RES_AGENT_RESTART_CNT = 1;
	public static final int DEF_RES_AGENT_RESTART_CNT = 3;
	public static final int MAX_RES_AGENT_RESTART_IN_TIME = 255;
	public static final int MIN_RES_AGENT_RESTART_IN_TIME = 1;
	/**
	 * Set to 10 when ResProduct.isGoldWind() is true at class load, otherwise 3; both fit 1 to
	 * 255.
	 */
	public static final int DEF_RES_AGENT_RESTART_IN_TIME = ResProduct.isGoldWind() ? 10 : 3;
	/**
	 * Checked on every call, not cached. Both constants it can return are currently 3, so it gives
	 * 3 either way, and only changing one of them makes the branch matter.
	 */
	public static int defRestartCnt(){
		if(ResProduct.isHanGuoSEC())
			return DEF_RES_RESTART_CNT_SEC;
		return DEF_RES_RESTART_CNT;
	}
	public static final int DEF_RES_RESTART_CNT_FOR_DSS = 0;
	/**
	 * The ternary gives 3 or 0 as an int, and the cast narrows it to byte without loss.
	 */
	public static final byte DEF_RES_AGENT_RES_START_TIMES = (byte) (ResProduct.isGoldWind() ? 3 : 0);
	/**
	 * These per-product defaults are plain literals, unlike the ternaries above, so they stay the
	 * same whatever the ResProduct checks return.
	 */
	public static final int DEF_RES_AGENT_DELAY_TIME_FOR_GOLDWIND = 60;
	public static final int DEF_RES_AGENT_DELAY_TIME_FOR_GOLDWIND_REDIS = 10;
	public static final int DEF_RES_RESTART_TIME_FOR_GOLDWIND = 0;
	/**
	 * Uses -1, the same value DEFAULT_CLEAR_ERR_COUNT takes in its second branch.
	 */
	public static final int DEF_RES_CLEAR_ERROR_COUNT_FOR_GOLDWIND = -1;
	public static final int DEF_RES_CLEAR_ERROR_INTERVAL_FOR_GOLDWIND = 10;
	public static final int DEF_RES_AGENT_RESTART_TIME_FOR_GOLDWIND = 5;
	public static final int DEF_RES_AGENT_RESTART_IN_TIME_FOR_GOLDWIND = 5;
	public static final int DEF_RES_START_TIME_OUT_FOR_GOLDWIND = 60;
	public static final int DEF_RES_STOP_TIME_OUT_FOR_GOLDWIND = 60;

	static {
		// Runs after all field initializers above, because it comes last in the text. No field
		// initializer can read these colors before this point.
		WIZARD_DESCRIBE_BACKAGEGROUND = Color.WHITE;
		VIEW_FOCUS_DETAIL_BACK_GROUND = Color.white;
		VIEW_FLAT_BACKGROUND = Color.white;
		SERVER_TITLE_BACKGROUND_COLOR = new Color(158, 158, 158);
		SERVER_TITLE_ACTIVE_BACKGROUND_COLOR = new Color(10, 10, 10);
		SERVER_TITLE_FOREGROUND_COLOR = Color.black;
		NIC_POOL_COLOR = new Color(200, 200, 200);
		SERVER_BORDER_COLOR = new Color(119, 115, 112);
		RES_GROUP_POOL_COLOR = Color.white;
		RES_GROUP_FOCUS_COLOR = Color.white;
		RES_GROUP_NORMAL_COLOR = Color.black;
		// UIManager.getColor returns null when the current look-and-feel defines no such key. The
		// value is read once, at class initialization, so a later look-and-feel change does not
		// update it.
		TB_ENABLE_COLOR = UIManager.getColor("TitledBorder.titleColor");
		TB_DISENABLE_COLOR = Color.GRAY;
		BORDER_COLOR = new Color(0, 80, 180);
	}
}
