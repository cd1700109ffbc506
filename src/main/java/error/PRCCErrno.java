/*
 * Collects integer result codes as public static constants, grouped by area: request and
 * configuration failures, license problems, dataset and connection management, and mirror, verify
 * and log-view operations. Then come system-level socket, file, disk, memory, mail, driver and
 * service failures, followed by generic outcomes and message and IO codes. The class has no state
 * and no methods; callers compare returned codes against these names. Values are not unique:
 * ERR_FAILED and ERROR_CONNECT_FAILED are both 32767, so a code of 32767 cannot tell the two
 * apart, and one switch cannot list both as cases.
 */
package error;

public class PRCCErrno
{
	public static final int	ERR_NOT_SUPPORT_VER			= (500);
	public static final int	ERR_SET_CONFIG_VALUE		= (501);
	public static final int	ERR_INVALID_PARAM			= (502);
	public static final int	ERR_NO_RIGHT				= (503);
	public static final int	ERR_UNKNOWN_CMD				= (504);
	public static final int	ERR_MAX_CLIENT_COUNT		= (505);
	public static final int	ERR_TPAGEFILE_PHYSI_MEM		= (506);
	public static final int	ERR_INVALID_CLI_LISENCE		= (507);
	public static final int	ERR_CONFLICT_PORT			= (508);

	/**
	 * License codes begin a new block at 521, after the request and configuration codes end at
	 * 508.
	 */
	public static final int	ERR_LICENSE_EXPIRED			= (521);
	public static final int	ERR_DEMOLICENSE_EXPIRED		= (522);
	public static final int	ERR_INVALID_LICENSE			= (523);

	public static final int	ERR_DS_NAME_TOO_LONG		= (524);
	public static final int	ERR_SAME_DATASET_NAME		= (525);
	public static final int	ERR_NOT_FIND_DATASET		= (526);
	public static final int	ERR_OUT_MAX_DATASET_COUNT	= (527);
	public static final int	ERR_NOT_FIND_RULE			= (528);
	public static final int	ERR_DATASET_ONE_RULE		= (529);
	public static final int	ERR_SAME_DATASET_COPY		= (532);
	public static final int	ERR_DATASET_CONNECTED		= (533);
	public static final int	ERR_DATASET_COPY			= (534);
	public static final int	ERR_DATASET_NAME_NULL		= (535);
	public static final int	ERR_RULES_REPEAT			= (536);
	public static final int	ERR_CNN_NAME_TOO_LONG		= (538);
	public static final int	ERR_NOT_FIND_CONNECT		= (539);
	public static final int	ERR_OUT_MAX_CONNECT_COUNT	= (540);
	public static final int	ERR_SAME_CONNECT_NAME		= (541);
	public static final int	ERR_CONNECT_NAME_NULL		= (542);

	/**
	 * Operation codes: start, pause and resume failures for mirror, verify, orphan deletion,
	 * connect and replicate, then log-view lookups and the busy and not-started states.
	 */
	public static final int	ERR_NOT_START_MIRROR		= (543);
	public static final int	ERR_NOT_PAUSE_MIRROR		= (544);
	public static final int	ERR_NOT_RESUME_MIRROR		= (545);
	public static final int	ERR_NOT_START_VERIFY		= (546);
	public static final int	ERR_NOT_START_DELORPHAN		= (547);
	public static final int	ERR_NOT_START_CONNECT		= (548);
	public static final int	ERR_NOT_START_REPLICATE		= (549);
	public static final int	ERR_NOT_STOP_REPLICATE		= (550);
	public static final int	ERR_NOT_FIND_LOGMSG			= (551);
	public static final int	ERR_MAX_LOGVIEW_LIMIT		= (552);
	public static final int	ERR_INVALID_LOGDATA			= (553);
	public static final int	ERR_NOT_FIND_LOGVIEW_ID		= (554);
	public static final int	ERR_NOT_VERIFY_BUSY			= (555);
	public static final int	ERR_NOT_ORPHAN_BUSY			= (556);
	public static final int	ERR_NOT_MIRROR_BUSY			= (557);
	public static final int	ERR_VERIFY_NOT_STARTED		= (558);
	public static final int	ERR_ORPHAN_NOT_STARTED		= (559);
	public static final int	ERR_MIRROR_NOT_STARTED		= (560);

	/*************************** SYS错误 *****************************************/
	public static final int	ERR_RULE_COUNT_LIMITED		= (565);
	public static final int	ERR_CREATE_THREAD			= (567);
	public static final int	ERR_SOCKET_IO				= (568);
	public static final int	ERR_SOCKET_INIT				= (569);
	public static final int	ERR_SOCKET_LISTEN			= (570);
	public static final int	ERR_SOCKET_BIND				= (571);
	public static final int	ERR_SOCKET_CONNECT			= (572);
	public static final int	ERR_SOCKET_TIMEOUT			= (573);
	public static final int	ERR_GET_HOST_NAME			= (574);
	public static final int	ERR_GET_HOST_ID				= (575);
	public static final int	ERR_GET_SYS_INFO			= (576);
	public static final int	ERR_GET_FREE_SPACE			= (577);
	public static final int	ERR_GET_NET_INTERFACE		= (578);

	public static final int	ERR_GET_DISK_VOLUME			= (580);

	public static final int	ERR_OPEN_FILE				= (581);
	public static final int	ERR_READ_FILE				= (582);
	public static final int	ERR_WRITE_FILE				= (583);

	public static final int	ERR_MAKE_DIR				= (584);
	public static final int	ERR_RM_DIR					= (585);

	public static final int	ERR_MAKE_NODE				= (586);
	public static final int	ERR_RM_NODE					= (587);

	public static final int	ERR_SEEK_FILE				= (588);
	public static final int	ERR_FILE_EXIST				= (589);

	public static final int	ERR_MAKE_SLINK				= (590);
	public static final int	ERR_MAKE_HLINK				= (591);
	public static final int	ERR_RENAME					= (592);
	public static final int	ERR_FILE_NOT_EXIST			= (593);
	public static final int	ERR_FILE_EXIST_DIR			= (594);
	public static final int	ERR_OPEN_DIR				= (596);
	/**
	 * These two sit with the file codes but carry 637 and 638, above every other code in this
	 * block, so a range test such as 565 to 612 would not match them.
	 */
	public static final int	ERR_GET_FILE_ATTR			= (637);
	public static final int	ERR_INVALID_FULL_PATH		= (638);

	public static final int	ERR_DISK_FULL_DIS			= (599);
	/**
	 * Uses a WRR_ prefix instead of ERR_, so a search for ERR_ names will not find it.
	 */
	public static final int	WRR_DISK_FULL_WAR			= (600);

	public static final int	ERR_OUT_MEMORY				= (604);
	public static final int	ERR_AUTH_FAILED				= (605);
	public static final int	ERR_PKG_HEADER				= (606);
	public static final int	ERR_MAIL_FULL_QUEUE			= (607);
	public static final int	ERR_MAIL_CMD_FAILD			= (608);
	public static final int	ERR_MAIL_NO_AUTH_INFO		= (609);

	public static final int	ERR_DRIVER_IOCTL_FAILED		= (610);
	public static final int	ERR_DRIVER_NOT_LOAD			= (611);
	public static final int	ERR_START_SERVICE_FAILD		= (612);

	public static final int	ERR_FAILED					= (32767);
	/**
	 * This is the only zero-valued code here, so comparing against ERR_SUCCESSFUL separates
	 * success from every other constant, including ERR_ASYNC, ERR_PARAM at -1 and the large
	 * negative codes further down.
	 */
	public static final int	ERR_SUCCESSFUL				= (0);
	public static final int	ERR_ASYNC					= (10649);
	public static final int	ERR_PARAM					= (-1);

	public static final int	ERR_MSG_NO_LISTENER			= (12545);
	public static final int	ERR_MSG_INTERRUPTTED		= (12546);

	public static final int	ERR_IO_EXCEPTION			= (16385);
	public static final int	ERR_IO_FAILED				= (16386);
	public static final int	ERR_IO_SOCK_INVALID			= (16387);
	public static final int	ERR_IO_CMD_RSP_UNMATCH		= (16389);

	public static final int	ERR_ALREADY_EXISTED			= 20481;
	public static final int	ERROR_CONNECT_FAILED		= (32767);

	/**
	 * The two most negative codes are consecutive values; writing final static instead of static
	 * final changes nothing.
	 */
	public final static int	ERR_CMD_UNHANDLED			= (-268374015);
	public static final int ERR_SAME_VALUE				= (-268374014);
	public static final int ERR_NOT_EXISTED				= 3;
	public static final int ERR_JOB_DETACHED			= (754);
}
