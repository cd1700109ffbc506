/*
 * Defines the int message IDs that code passes to registerMsgHandle, postMessage and MsgObject to
 * pick a handler; the class holds no state or behaviour. Every value lies between 0xF001 (61441)
 * and 0xF0c7 (61639), and all values are distinct, grouped in blocks with gaps between them.
 * Registration and posting identify a message only by this int, so a new constant must take an
 * unused value, or its handlers and those of the existing constant can't be told apart.
 */
package com.oblenia.msg.demo;

public class RadsMsg {
	/**
	 * The IDs 0xF001 to 0xF00D are consecutive, and 0xF00E through 0xF01F are unused here. These
	 * public static final int literals are compile-time constants, which the compiler copies into
	 * the classes that use them, so changing a value means recompiling those classes.
	 */
	public static final int   MSG_SOCK_CONNECT               = 0xF001;
	public static final int   MSG_TEST_SERVER                = 0xF002;
	public static final int   MSG_INSTALL_SERVER             = 0xF003;
	public static final int   MSG_SOCK_DISCONNECT            = 0xF004;
	public static final int   MSG_EXEC_CLIENT_COMMAND        = 0xF005;
	public static final int   MSG_RELEASE_SERVER             = 0xF006;
	public static final int   MSG_SERVER_DISCONNECTED        = 0xF007;
	public static final int   MSG_SERVER_RECONNECTED         = 0xF008;
	public static final int   MSG_PING_SERVER                = 0xF009;
	public static final int   MSG_SERVER_IS_LOGON            = 0xF00A;
	public static final int   MSG_SERVER_IS_LOGOUT           = 0xF00B;
	public static final int   MSG_SERVER_CHECK_HEARTBEAT     = 0xF00C;
	public static final int   MSG_HEARTBEAT_PARAM_UPDATE     = 0xF00D;
	
	/**
	 * The next block restarts at 0xF020 and runs without a break to 0xF02b over the following
	 * lines. Lower- and upper-case hex digits mean the same value, so 0xF02a is 61482, one past
	 * 0xF029.
	 */
	public static final int   MSG_CHECK_DUPLICATE_CONNECTION = 0xF020;
	public static final int   MSG_REFRESH_ALL_CONNECTION   	 = 0xF021;
	public static final int   MSG_REFRESH_CONNECTION_TO_GUI  = 0xF022;
	public static final int   MSG_UPDATE_CONNECTION_STATUS   = 0xF023;
	public static final int   MSG_CONNECTION_REFRESH_REQUEST = 0xF024;
	public static final int   MSG_ONLINEMSG  				 = 0xF025;
	
	public static final int   MSG_NEW_DATASET                = 0xF026;
	public static final int   MSG_SET_DATASET                = 0xF027;
	public static final int   MSG_DEL_DATASET                = 0xF028;
	
	public static final int   MSG_REFRESH_TARGET_DATASET     = 0xF029;
	public static final int   MSG_UPDATE_SERVER_INFO         = 0xF02a;  
	public static final int   MSG_HIDE_DR_INFO               = 0xF02b;  
	
	/**
	 * 0xF02c to 0xF041 lie unused before this ID, and 0xF043 is skipped between it and the next.
	 */
	public static final int   MSG_ADD_A_SERVER_TO_VIEW       = 0xF042;
	public static final int   MSG_PROGRESS_START             = 0xF044;
	public static final int   MSG_PROGRESS_STOP              = 0xF045;
	public static final int   MSG_ADD_ONLINE_LOG			 = 0xF046;
	public static final int   MSG_ADD_MIRROR_SERVER			 = 0xF047;
	
	public static final int   MSG_NOTIFY_TREE_SELECTED_ITEM  = 0xF048;
	
	/**
	 * 0xF049 and 0xF04a are unused between MSG_NOTIFY_TREE_SELECTED_ITEM and this ID.
	 */
	public static final int   MSG_UPDATE_TARGET_CONNECTION_STATUS = 0xF04b;
	/**
	 * From here the IDs climb from 0xF060 to 0xF076 two blocks down, leaving out only 0xF062 and
	 * 0xF065.
	 */
	public static final int   MSG_COMPONENT_SHOW_OR_HIDE     = 0xF060;
	public static final int   MSG_SHOW_MINIMUM_SERVER_UNIT   = 0xF061;
	public static final int   MSG_FIND_TARGET_DATASET_VIEW       = 0xF063;
	public static final int   MSG_PLEASE_RESCAN_THE_TARGET_DATASET_VIEW = 0xF064;
	public static final int   MSG_FAKE_VIEW_SERVER_AND_DATASET  = 0xF066;
	public static final int   MSG_TARGET_DATASET_CHANGED     = 0xF067;
	public static final int   MSG_REFRESH_A_SOURCE_DATASET   = 0xF068;
	public static final int   MSG_LOAD_RCC_CONFIG_OK         = 0xF069;
	public static final int   MSG_UPDATE_CONNECTION_FULL_STATUS = 0xF06a;
	public static final int   MSG_UPDATE_TARGET_CONNECTION_FULL_STATUS = 0xF06b;
	public static final int   MSG_HAS_CONN_SELECT 		     = 0xF06c;
	public static final int   MSG_CONN_SELECT_COLOR_INACTIVE = 0xF06d;
	public static final int   MSG_REMOVE_TREE_ITEM       	 = 0xF06e;
	public static final int   MSG_UPDATE_CONNECTION_FAILOVER_STATUS = 0xF06f;
	
	/**
	 * 0xF070 follows 0xF06f of the line above directly; the gap after this block covers 0xF077 to
	 * 0xF080.
	 */
	public static final int   MSG_UPDATE_TARGET_CONNECTION_FAILOVER_STATUS = 0xF070;
	public static final int   MSG_UPDATE_All_CONNECTION_FAILOVER_STATUS = 0xF071;
	public static final int   MSG_MOVE_SERVER_IN_SERVER_TREE = 0xF072;
	public static final int   MSG_UNHIDE_SERVER_IN_SERVER_TREE = 0xF073;
	public static final int   MSG_UPDATE_SERVER_NIC_STATUS = 0xF074;
	public static final int   MSG_UPDATE_SERVER_NICKNAME = 0xF075;
	public static final int   MSG_REFRESH_POWER_TO_GUI = 0xF076;
	
	public static final int   MSG_LOAD_RCC_SERVER_CONFIG_OK = 0xF081;
	public static final int   MSG_ADD_POWER_SERVER = 0xF082;
	
	
	/**
	 * The IDs from 0xF081 run without a gap to 0xF09c across the next blocks.
	 */
	public static final int   MSG_REMOVE_DR_SOLUTION_FROM_GUI = 0xF083;
	public static final int   MSG_REMOVE_DR_SOLUTION = 0xF084;
	public static final int   MSG_FAILOVER_DR_SOLUTION = 0xF085;
	public static final int   MSG_FAILBACK_DR_SOLUTION = 0xF086;
	public static final int   MSG_BRING_IN_DR_SOLUTION = 0xF087;
	public static final int   MSG_BRING_OUT_DR_SOLUTION = 0xF088;
	public static final int   MSG_CLEAR_FLAG_DR_SOLUTION = 0xF089;
	public static final int   MSG_START_SYNC_DR_SOLUTION = 0xF08a;
	public static final int   MSG_START_CMP_DR_SOLUTION = 0xF08b;
	public static final int   MSG_STOP_VERIFY_DR_SOLUTION = 0xF08c;
	public static final int   MSG_RUN_DR_SOLUTION = 0xF08d;
	public static final int   MSG_PROPERTY_DR_SOLUTION = 0xF08e;
	public static final int   MSG_STOP_DR_SOLUTION = 0xF08f;
	public static final int   MSG_REFRESH_A_POWER_SERVER = 0xF090;
	public static final int   MSG_REFRESH_SERVER_DATASET = 0xF091;
	
	
	public static final int   MSG_REFRESH_DR_CONN_STATE  = 0xF092;
    public static final int   MSG_REFRESH_DR_REMOTE_FAILOVER_STATE = 0xF093;
    public static final int   MSG_REFRESH_DR_SOLUTION = 0xF094;
    public static final int   MSG_TARGET_PAUSE_DR_SOLUTION = 0xF095;
    public static final int   MSG_TARGET_RESUME_DR_SOLUTION = 0xF096;
	public static final int   MSG_ORPHAN_START_DR_SOLUTION = 0xF097;
	public static final int   MSG_ORPHAN_STOP_DR_SOLUTION = 0xF098;

	public static final int   MSG_SNAPSHOT_TAKE_DR_SOLUTION = 0xF099;
	public static final int   MSG_SNAPSHOT_MANAGER_DR_SOLUTION = 0xF09a;
	
	public static final int   MSG_RECOVER_DR_SOLUTION = 0xF09b;
	public static final int   MSG_FULLSERVER_DO_FAILOVER_AFFIRM = 0xF09c;
	
	/**
	 * The jump from 0xF09c to 0xF0bd leaves 0xF09d to 0xF0bc unused, and 0xF0bf and 0xF0c0 are
	 * skipped before the next ID.
	 */
	public static final int   MSG_QUERY_FULL_SERVER_FAILOVER_STATUS = 0xF0bd;
	public static final int   MSG_QUERY_OS_RECOVER_STATUS = 0xF0be;
	public static final int   MSG_CANCLE_USER_INTERVENTION_FSF = 0xF0c1;
	public static final int   MSG_QUERY_SOURCE_RES_STATUS = 0xF0c2;
	public static final int   MSG_ADD_CLUSTER_NODE = 0xF0c3;
	public static final int   MSG_DELETE_CLUSTER_NODE = 0xF0c4;
	public static final int   MSG_DR_NODE_CHANGED = 0xF0c5;
	public static final int   MSG_DO_RECOVER_OS = 0xF0c6;
	
	
	
	/**
	 * 0xF0c7 is the highest ID defined, so values from 0xF0c8 up are free past the end.
	 */
	public static final int   MSG_LOG_CENTER_ADD_LOG = 0xF0c7;
}
