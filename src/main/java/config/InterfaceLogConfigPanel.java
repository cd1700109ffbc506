package config;

import javax.swing.JPanel;

/**
 * 配置邮件、SMS、SNMP、UMS面板的接口
 */
public interface InterfaceLogConfigPanel {
	/** INVALID */
	public static final int TAB_INDEX_INVALID = 0;
	/** SERVER INFO */
	public static final int TAB_INDEX_SERVER_INFO = 1;
	/** MAIL */
	public static final int TAB_INDEX_MAIL = 2;
	/** SMS */
	public static final int TAB_INDEX_SMS = 3;
	/** SNMP */
	public static final int TAB_INDEX_SNMP = 4;
	/** UMS */
	public static final int TAB_INDEX_UMS = 5;
	/** LOG INFO */
	public static final int TAB_INDEX_LOG_INFO = 6;
	/** IP类型V4 */
	public static final byte IP_TYPE_V4 = 1;
	/** IP类型V6 */
	public static final byte IP_TYPE_V6 = 2;
	
	/**
	 * 初始化
	 * @param configLog
	 * @return
	 */
	public int initialize(InterfaceConfigLog configLog);
	
	/**
	 * 有效性验证
	 * @return
	 */
	public boolean checkValidate();
	
	/**
	 * 将配置提交到服务器
	 * @return 0:如果提交成功，不为0则为服务器返回的错误码
	 */
	public int commit();
	
	/**
	 * 设置所有的组件为可用或不可用
	 * @param enabled
	 */
	public void setAllEnabled(boolean enabled);
	
	/**
	 * 获取本面板对应的JPanel
	 * @return JPanel panel
	 */
	public JPanel getPanel();
	
	/**
	 * 重新设置多语言
	 */
	public void reloadMultiLanguage();
	
	/**
	 * 获取当前选中的TAB
	 * @return
	 */
	public int getSelectTab();
}
