/*
 * Integer codes that tell a shutdown request (0) from its confirmation (1).
 */
package struct.udpcomm;

public class ControlShutdownReq {
	// 停机请求
	public static final int CONTROL_SHUTDOWN_REQUEST = 0;
	public static final int CONTROL_SHUTDOWN_CONFIRM = 1;
}
