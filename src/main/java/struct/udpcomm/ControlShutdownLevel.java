/*
 * Ordered integer codes for shutdown check stages between BEG and END, giving success and error
 * results for the local and remote sides.
 */
package struct.udpcomm;

public class ControlShutdownLevel {
	public static final int CONTROL_SHUTDOWN_BEG = 0;
	public static final int CONTROL_SHUTDOWN_SELF_OK = 1; // 本机停机检测结果
	public static final int CONTROL_SHUTDOWN_SELF_ERR = 2;
	public static final int CONTROL_SHUTDOWN_REMOTE_OK = 3; // 对端（远端）停机检测结果
	public static final int CONTROL_SHUTDOWN_REMOTE_ERR = 4;
	public static final int CONTROL_SHUTDOWN_END = 5;
}
