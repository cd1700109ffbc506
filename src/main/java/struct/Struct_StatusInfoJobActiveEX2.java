/*
 * Integer codes naming the kinds of job activation status; as plain int constants, they are
 * compared against raw values.
 */
package struct;

public class Struct_StatusInfoJobActiveEX2
{
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_NONE = 0;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_UNKNOWN = 1;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_ARBITRAL = 2;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_VOLUME = 3;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_ACTIP = 4;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_PROBE = 5;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_NT = 6;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_SCRIPT = 7;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_SYSRES = 8;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_PROC = 9;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_NSTART = 10;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_ALIAS = 11;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_FS = 12;
	/**
	 * The values jump from 12 to 16, so codes 13 to 15 match none of these names.
	 */
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_MANUAL = 16;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_ADJUST = 17;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_SOURCE = 18;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_FORCE = 19;
	public static final int STATUS_INFO_JOB_ACTIVE_EX2_SHUTDOWN = 20;
}
