/*
 * Integer mask values for control commands, with reply and direct on separate bits.
 */
package struct.udpcomm;

public class ControlCmdMask {
	public static final int CONTRIL_CMD_MASK_NONE = 0; // 0值为无掩码
	public static final int CONTROL_CMD_MASK_REPLY = 0x100;
	public static final int CONTROL_CMD_MASK_DIRECT = 0x200;
}
