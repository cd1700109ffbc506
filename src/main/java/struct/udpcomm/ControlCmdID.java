/*
 * Short command ids that go into the cmdId field of the control header; zero marks an invalid
 * command.
 */
package struct.udpcomm;

public class ControlCmdID {
	// 控制命令ID
	public static final short CONTROL_CMD_ID_INVALID = 0;
	public static final short CONTROL_CMD_ID_SHUTDOWN = 1;
	public static final short CONTROL_CMD_ID_CLIENT = 2;
	public static final short CONTROL_CMD_ID_CLI_HBT = 3;
	public static final short CONTROL_CMD_ID_APP_UPDATE = 4;
}
