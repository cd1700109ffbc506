/*
 * Contract for the windows that configure logs. It extends InterfaceExtAsyncExec, so every
 * implementer also supplies execAsyncMethod. getOSType answers with one of the OS_ constants, the
 * isSupport methods report which features are offered, the isShow methods report the display and
 * level settings, and commitConfig takes a flag for the shared commit.
 */
package config;

import base.InterfaceExtAsyncExec;

/**
 * 配置日志接口，所有配置日志的相关窗口的扩展接口
 */
public interface InterfaceConfigLog extends InterfaceExtAsyncExec {
	/** Windows系统 */
	public static final int OS_WINDOWS = 1;
	/** Linux系统 */
	public static final int OS_LINUX = 2;
	/** Solaris系统 */
	public static final int OS_SOLARIS = 3;
	/** 未知系统 */
	public static final int OS_UNKNOWN = 4;
	
	/**
	 * 定义日志显示及日志级别
	 */
	public static final int LOG_SHOW_ALL = 0x00000001;
	/**
	 * The LOG_SHOW_ values are distinct single bits, so several fit in one int: warning with error
	 * is 0x10 | 0x20 = 0x30. The OS_ values above are plain sequential numbers instead.
	 */
	public static final int LOG_SHOW_SELECTED = 0x00000002;
	public static final int LOG_SHOW_NOT_SELECTED = 0x00000004;
	public static final int LOG_SHOW_INFORMATION = 0x00000008;
	public static final int LOG_SHOW_WARNING = 0x00000010;
	public static final int LOG_SHOW_ERROR = 0x00000020;
	
	/**
	 * 判断本工程是否支持发送邮件
	 * @return
	 */
	public boolean isSupportSendMail();
	
	/**
	 * 判断本工程是否支持自动发送日志短信
	 * @return
	 */
	public boolean isSupportSendSMS();
	
	/**
	 * 判断是否支持日志配置
	 * @return
	 */
	public boolean isSupportLogConfig();
	
	/**
	 * 判断当前连接的服务器的系统类型
	 * @return int 对应OS_???的值
	 */
	public int getOSType();
	
	/**
	 * 返回问题日志设置值－全部
	 */
	public boolean isShowAllLog();
	
	/**
	 * 返回问题日志设置值－选择过的
	 */
	public boolean isShowSelectedLog();
	
	/**
	 * 返回问题日志设置值－未选择过的
	 */
	public boolean isShowNotSelectedLog();
	
	/**
	 * 返回日志级别设置值－信息
	 * @return
	 */
	public boolean isShowInformationLog();
	
	/**
	 * 返回日志级别设置值－警告
	 * @return
	 */
	public boolean isShowWarningLog();
	
	/**
	 * 返回日志级别设置值－错误
	 * @return
	 */
	public boolean isShowErrorLog();
	
	/**
	 * 公共的提交
	 * @param commitFlag
	 */
	public void commitConfig(int commitFlag);
}
