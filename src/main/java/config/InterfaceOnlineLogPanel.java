package config;

import base.InterfaceExtExec;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import rseStruct.RseStructByte;

/**
 * 在线日志面板所需要的对外接口
 */
public interface InterfaceOnlineLogPanel {
	/**
	 * 日志类型－信息
	 */
	public static final int LOG_INFORMATION = 0x01;
	
	/**
	 * 日志类型－警告
	 */
	public static final int LOG_WARNING = 0x02;
	
	/**
	 * 日志类型－错误
	 */
	public static final int LOG_ERROR = 0x04;
	
	/**
	 * 日志类型－调试
	 */
	public static final int LOG_DEBUG = 0x08;
	
	/**
	 * 初始化本在线日志面板
	 * @param ol 在线日志主窗口提供的接口
	 * @param showDevPriv
	 * @param exec 服务器请求响应接口
	 */
	public void initialize(InterfaceOnlineLog ol, boolean showDevPriv, InterfaceExtExec exec);
	
	/**
	 * 获取本在线日志面板
	 * @return
	 */
	public JPanel getPanel();
	
	/**
	 * 添加本地的在线日志
	 * @param logLevel
	 * @param detailIndex
	 * @param languageIdOfSummary
	 * @param replaceCount
	 * @param args
	 * @param summary 日志的描述信息
	 * @param detail 日志的详细信息
	 */
	public void addLocalOnlineLog(int logLevel, int detailIndex, int languageIdOfSummary, int replaceCount, String[] args, String summary, String detail);
	
	/**
	 * 添加一条服务器端发送过来的消息
	 * @param logInfo
	 * @param serverName
	 */
	public void addServerMessage(RseStructByte logInfo, String serverName);
	
	/**
	 * 重新设置多语言
	 */
	public void reloadMultiLanguage();
	
	/**
	 * 返回jtable的popupmenu
	 * @return
	 */
	public JPopupMenu getPopupMenu();
}
