/*
 * Integer keys for LvGetComponents.getComponents, plus bit values for the function bitmap that its
 * log-info case passes on. Keys 1 to 7 name panels, 50 to 54 name interfaces, and 100 names a
 * special call. GET_CONFIG_PANEL has no case there, so asking for it returns null.
 */
package config;

public class LvGetComponentsID {
	/**
	 * 获取邮件配置面板
	 */
	public static final int GET_MAIL_PANEL = 1;

	/**
	 * 获取短信配置面板
	 */
	public static final int GET_SMS_PANEL = 2;
	
	/**
	 * 获取SNMP配置面板
	 */
	public static final int GET_SNMP_PANEL = 3;
	
	
	/**
	 * 获取CONFIG PANEL
	 */
	public static final int GET_CONFIG_PANEL = 4;
	
	/**
	 * 获取在线日志面板
	 */
	public static final int GET_ONLINELOG_PANEL = 5;

	/**
	 * 获取问题日志面板
	 */
	public static final int GET_LOG_MESSAGE_PANEL = 6;
	
	/**
	 * 获取日志设置面板
	 */
	public static final int GET_LOG_INFO_PANEL = 7;
	
	/**
	 * 获取查询接口－问题日志
	 */
	public static final int GET_QUERY_LOG = 50;
	
	/**
	 * 获取事件通知接口
	 */
	public static final int GET_NOTIFY_EVENT = 51;
	
	/**
	 * 获取错误字符串
	 */
	public static final int GET_ERROR_STRING = 52;
	
	/**
	 * 获取特定接口实例
	 */
	public static final int GET_SRECIFICAL_INTERFACE = 53;
	
	/**
	 * Web服务器获取错误字符串
	 */
	public static final int GET_ERROR_STRING_FOR_WEB = 54;
	
	/**
	 * 问题日志详细信息对话框关闭的特殊调用
	 */
	public static final int EXC_CLOSE_LOG_MESSAGE_DLG = 100;
	
	// //////////////////////////////////////////////////////////////////////////////////////////
	//公共参数:
	
	/** 设置服务是否支持功能 */
	public static final int SUPPORT_FUNC_ALL = 0;
	/**
	 * Equals -1 as an int. getComponents substitutes it when a caller passes SUPPORT_FUNC_ALL (0),
	 * so zero means all functions, not none.
	 */
	public static final int SUPPORT_FUNC_ALL_BITS = 0xffffffff;
	public static final int SUPPORT_FUNC_SCHEDULE_MAIL = 0x01;
	/** 不支持配置邮件执行 控件checked=false 控件disable*/
	public static final int NOT_SUPPORT_FUNC_SCHEDULE_MAIL_LOCALSEND_CHECKED_DISABLED = 0x10;
	
	public static final int SUPPORT_FUNC_SMS_CONF = 0x02;
	public static final int SUPPORT_FUNC_SNMP_CONF = 0x04;
	public static final int SUPPORT_FUNC_UMS_CONF = 0x08;
	
	/**
	 * Shares the value 0x08 with SUPPORT_FUNC_UMS_CONF, so a bitmap cannot tell these two apart.
	 */
	public static final int SUPPORT_FUNC_CENTER_SERVICE_CONF = 0x08;
}
