/*
 * Integer codes for why a connection is stopped or how it is running, numbered 0 through 21 with
 * no gaps. Code 0 means running, and the others each stand for a stop, pause or standby cause, as
 * their comments describe. The class holds only these constants and no behavior.
 */
package model;

public class ModelOfConnStopReason {
	public static final int STOP_REASON_RUNNING = 0;	//运行
	public static final int STOP_REASON_UNKOWN = 1;	//未知原因
	public static final int STOP_REASON_NO_RUN = 2;	//未运行
	public static final int STOP_REASON_RECOVERING = 3;	//正在恢复
	public static final int STOP_REASON_AS_TGT_RUN = 4;	//作为备份机运行
	public static final int STOP_REASON_NET = 5;	//通讯中断
	public static final int STOP_REASON_MOUNT_CHANGE = 6;	//中断，单机系统关联文件改变
	public static final int STOP_REASON_DUPLICATE_MOUNT = 7;	//中断，单机系统关联重复的单机系统
	public static final int STOP_REASON_MOUNT_POINT_STOP = 8;	//mount挂载点被停止
	public static final int STOP_REASON_SRC_SPACE = 9;	//中断，源空间剩余不足
	public static final int STOP_REASON_TGT_SPACE = 10;	//中断，目标空间剩余不足
	public static final int STOP_REASON_RESOURCES = 11;	//中断，资源不足
	public static final int STOP_REASON_MOUNT = 12;	//中断，mount配置中间的一些差异
	public static final int STOP_REASON_BY_HA = 13;	//中断或暂停，由HA而导致

	/**
	 * This code and the ones after it continue the same sequence; each value must stay distinct.
	 */
	public static final int STOP_REASON_AS_STANDBY = 14;	//作为备机运行
	
	/**
	 * 被派出
	 */
	public static final int STOP_REASON_BRING_OUT = 15;	//单机系统被移出“启动配置中” ，这将导致单机系统停止
	
	/**
	 * The codes are plain ints, so a new reason needs an unused number, and the next free one is
	 * 22.
	 */
	public static final int STOP_REASON_OFFLINE = 16;	//目标未运行导致中断
	public static final int STOP_REASON_LIC = 17;	//由于License导致
	public static final int STOP_REASON_DATACHANGE = 18;	//数据组改变导致的中断
	public static final int STOP_REASON_RECONNECT = 19;		//重新连接源失败导致的中断
	public static final int STOP_REASON_TGT = 20;
	public static final int STOP_REASON_RULES_NOT_SAME = 21;	//由于源和镜像的规则不一致导致
}
