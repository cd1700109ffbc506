/*
 * Gathers the limits, type codes, status bit flags, GUI sizes and port range shared across the
 * heartbeat code. It also holds three small helpers for empty-string checks, sleeping and debug
 * printing.
 */
package rose.hbt.util;

import java.awt.Dimension;

public class HbtConst {
	public static boolean isDebug = false;
	public final static int GUID_LEN = 16;
	public final static int IPV6_LENGTH = 16;
	public final static int MAX_SUPPORT_HOST_CNT = 32;
	public final static int MAX_SUPPORT_LINE_CNT = 32;
	public final static int MAX_HBT_CNT = 1024;
	public final static int MAX_IP_ADDR_CNT = 64;

	public final static int HBT_TYPE_INVALID = 0;
	public final static int HBT_TYPE_SOCKET = 1;
	public final static int HBT_TYPE_SERIAL = 2;

	public final static int HBT_FLAG_REMOTE = 0x00000001;
	public final static int HBT_FLAG_BIND= 0x00000002;

	public final static int IP_TYPE_INET = 1;
	public final static int IP_TYPE_INET6 = 2;

	/**
	 * Local statuses use bits 0x0001 to 0x0010 and remote ones use 0x0100 to 0x1000. One local and
	 * one remote flag can therefore be combined with OR, so 0x0101 means both sides are fully OK.
	 */
	public final static int HBT_STATUS_INVALID = 0x0000;
	/**所有本地心跳网络正常*/
	public final static int HBT_STATUS_LOCAL_OK = 0x0001;
	/**部分本地心跳网络正常*/
	public final static int HBT_STATUS_LOCAL_PART_OK = 0x0002;
	/**本地心跳网络状态未知*/
	public final static int HBT_STATUS_LOCAL_UNKNOWN = 0x0004;
	/**所有本地心跳网络发生错误*/
	public final static int HBT_STATUS_LOCAL_ERR = 0x0008;
	/**本机节点DOWN*/
	public final static int HBT_STATUS_LOCAL_NODE_DOWN = 0x0010;

	/**所有远程心跳网络正常*/
	public final static int HBT_STATUS_REMOTE_OK = 0x0100;
	/**部分远程心跳网络正常*/
	public final static int HBT_STATUS_REMOTE_PART_OK = 0x0200;
	/**远程心跳网络状态未知*/
	public final static int HBT_STATUS_REMOTE_UNKNOWN = 0x0400;
	/**所有远程心跳网络发生错误*/
	public final static int HBT_STATUS_REMOTE_ERR = 0x0800;
	/**远程节点DOWN*/
	public final static int HBT_STATUS_REMOTE_NODE_DOWN = 0x1000;
	/**NAT双机本地心跳网网卡列表数据*/
	public final static int HBT_NAT_DATA_FLAG_LOCAL= 0x0001;
	/**NAT双机远程心跳网网卡列表数据*/
	public final static int HBT_NAT_DATA_FLAG_REMOTE= 0x0002;

	public final static int HBT_MIN_IPMI_SHUTDOWN_TIMEOUT = 1;
	public final static int HBT_MAX_IPMI_SHUTDOWN_TIMEOUT = 600;
	/**
	 * Evaluates to 600/5 = 120, inside the 1 to 600 range above.
	 */
	public final static int HBT_DEF_IPMI_SHUTDOWN_TIMEOUT = HBT_MAX_IPMI_SHUTDOWN_TIMEOUT/5;
	
	public final static int HBT_STATUSX_PART_OK = 4;
	
	public static boolean isNull( String str )
	{
		// A string made only of whitespace is not treated as empty.
		return (str == null || str.equals(""));
	}
	
	public static void sleep(int ms){
		try {
			// An interrupt ends the sleep early and is only printed. Thread.sleep clears the
			// interrupted status when it throws, so callers do not see the interrupt.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public static void print(String s){
		// isDebug is a mutable static, so setting it switches this output on at runtime.
		if(isDebug){
			System.out.println(s);
		}
	}

	public final static int TABLE_ROW_HEIGHT = 28;
	
	public final static Dimension DIM_BUTTON_MAX_SIZE = new Dimension(200, 25);
	public final static Dimension DIM_BUTTON_MIN_SIZE = new Dimension(78, 22);
	public final static Dimension DIM_BUTTON_PRE_SIZE = new Dimension(78, 22);
	public final static Dimension DIM_COMBO_MAX_SIZE = new Dimension(120, 22);
	public final static Dimension DIM_COMBO_MIN_SIZE = new Dimension(120, 22);
	public final static Dimension DIM_COMBO_PRE_SIZE = new Dimension(120, 22);
	
	//端口号最小值
	public final static int MIN_PORT_NUMBER = 1025;
	//端口号默认值
	public final static int DEF_PORT_NUMBER = 3000;
	//端口号最大值
	public final static int MAX_PORT_NUMBER = 65535;
}
