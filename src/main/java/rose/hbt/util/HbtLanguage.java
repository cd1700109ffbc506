/*
 * Holds the user-visible texts of the heartbeat module as static HbtObject instances, each built
 * from a literal caption. The texts mix English messages with Chinese labels. Other classes read
 * them through toString, as HbtComponentFactory does for its dialog titles. GetErrorString turns a
 * numeric error code into hex text for display next to these messages.
 */
package rose.hbt.util;

public class HbtLanguage {

	/**
	 * Captions for the heartbeat type and its socket and serial kinds.
	 */
	public static HbtObject hbtType = new HbtObject("Type");
	public static HbtObject typeSocket = new HbtObject("Socket");
	public static HbtObject typeSerial = new HbtObject("Serial");
	//tip
	public static HbtObject msgbox_error = new HbtObject("Error");// "Error",Information
	public static HbtObject msgbox_info = new HbtObject("Information");// "Error",Information
	public static HbtObject msgbox_getInfofaild = new HbtObject("Get host info faild.");//Get host info faild.
	
	public static HbtObject msgbox_getRemoteShutdownInfofaild = new HbtObject("获取远程关机配置信息失败");
	public static HbtObject msgbox_setRemoteShutdownInfofaild = new HbtObject("设置远程关机配置信息失败");
	
	/**
	 * Failure texts for the hbt list and status queries.
	 */
	public static HbtObject msgbox_getHbtFaild = new HbtObject("Get hbt list faild");//Get hbt list faild
	public static HbtObject msgbox_getHbtStatusFaild = new HbtObject("Get hbt status list faild");//Get hbt status list faild
	
	/**
	 * Validation texts shown when a heartbeat does not connect at least two hosts, or does not
	 * connect every host.
	 */
	public static HbtObject msgbox_hbtMust2Host = new HbtObject("Hbt must confirm as least two host");//"Hbt must confirm as least two host."
	public static HbtObject msgbox_hbtMustConfirmAll = new HbtObject("All of the host must connect with hbt");//"All of the host must connect with hbt"
	
	public static HbtObject msgbox_createHbtFaild = new HbtObject("Create hbt command faild");
	public static HbtObject msgbox_modifyHbtFaild = new HbtObject("Modify hbt command faild");
	public static HbtObject msgbox_deleteHbtFaild = new HbtObject("Delete hbt command faild");
	
	
	public static HbtObject msgbox_serial_only_between_two_host = new HbtObject("serial only between two host");//serial only between two host
	/**
	 * Captions, in Chinese, for heartbeat settings and host details.
	 */
	public static HbtObject hbtNetStr = new HbtObject("心跳网");
	public static HbtObject hbtMaxMisses = new HbtObject("最大丢失次数");
	public static HbtObject hbtInterval = new HbtObject("间隔");
	public static HbtObject hbtPriority = new HbtObject("优先级");
	public static HbtObject hbtStatus = new HbtObject("状态");
	public static HbtObject hbtHostName = new HbtObject("主机名");
	public static HbtObject hbtMamgIp = new HbtObject("管理IP");
	
	/**
	 * Separate IPMI and ESXi versions of the address, user name and password captions.
	 */
	public static HbtObject hbtIPMIMamgIp = new HbtObject("IPMI管理IP");
	public static HbtObject hbtESXiMamgIp = new HbtObject("ESXI平台IP");
	public static HbtObject hbtUserName = new HbtObject("用户名");
	public static HbtObject hbtIPMIUserName = new HbtObject("IPMI用户名");
	public static HbtObject hbtESXIUserName = new HbtObject("ESXI用户名");
	
	public static HbtObject hbtPassword = new HbtObject("密码");
	public static HbtObject hbtIPMIPassword = new HbtObject("IPMI密码");
	public static HbtObject hbtESXIPassword = new HbtObject("ESXI密码");
	
	public static HbtObject hbtProperties = new HbtObject("属性");
	public static HbtObject hbtVmwareName = new HbtObject("虚拟机名");
	public static HbtObject hbtModify = new HbtObject("修改");
	public static HbtObject hbtOk = new HbtObject("确定");
	public static HbtObject hbtCancel = new HbtObject("取消");
	public static HbtObject hbtVmware = new HbtObject("ESXI虚拟机");
	public static HbtObject hbtPhysicalMachine = new HbtObject("物理机");
	public static HbtObject hbtRemoteHostConf = new HbtObject("远程主机配置");
	public static HbtObject hbtResetTimeout = new HbtObject("重启超时值");
	public static HbtObject hbtRemoteTimeout = new HbtObject("超时值");
	public static HbtObject hbtSecond = new HbtObject("秒");
	/**
	 * Texts for the forced-takeover prompt. They include a warning that forced takeover may cause
	 * network conflicts between the primary and standby hosts and interrupt service.
	 */
	public static HbtObject hbtIPMIForceTakeoverTips = new HbtObject("强制接管提示");
	public static HbtObject hbtIPMIForceTakeover = new HbtObject("强制接管");
	public static HbtObject hbtIPMIPolicyTakeover = new HbtObject("配置以下策略重置后接管");
	public static HbtObject hbtIPMIForceTakeoverDes = new HbtObject("可能出现主机与备机网络冲突、业务访问中断等情况，存在数据和业务风险。");
	public static HbtObject hbtIPMITakeoverType = new HbtObject("接管类型");
	public static HbtObject checkCode = new HbtObject("接管类型");
	public static HbtObject msgbox_ip_addr_invalid = new HbtObject("IP地址无效");
	public static HbtObject hbtRemoteShutdownConf = new HbtObject("远程关机配置");
	public static HbtObject hbtVmCenterName = new HbtObject("vCenter名");
	//ESXI
	public static HbtObject msgbox_datacenter_cannot_be_empty = new HbtObject("DataCenter不能为空");
	public static HbtObject msgbox_vmname_cannot_be_empty = new HbtObject("虚拟机名不能为空");
	
	public static HbtObject hbtEnabled = new HbtObject("启用");
	public static HbtObject hbtDisabled = new HbtObject("禁用");
	
	/**
	 * 返回0x格式的错误码16进制错误数据
	 * */
	public static String GetErrorString(int err)
	{
		// Formats in lower-case hex with no padding, so 255 gives "0xff". A negative int prints as
		// its two's-complement bits, so -1 gives "0xffffffff".
		String msg = String.format("0x%x", err);
		return msg;
	}
}
