package config;

import base.InterfaceExtExec;

import component.InterfaceComponentChange;

import javax.swing.JPanel;

/**
 * Panel for setting and testing SMS parameters. initialize supplies the SMS test operations, a
 * change listener and the server command executor.
 */
public interface InterfaceTestSMSPanel {
	/**
	 * 初始化此面板
	 * @param testSMS
	 * @param changeListener
	 * @param exec
	 * @return
	 */
	public boolean initialize(InterfaceTestSMS testSMS, InterfaceComponentChange changeListener, InterfaceExtExec exec);
	
	/**
	 * 提交面板中的短信参数到服务器
	 * @return
	 */
	public int commit();
	
	/**
	 * 获得要显示的面板
	 * @return
	 */
	public JPanel getPanel();
	
	/**
	 * 设置面板中的组件是否有效
	 * @param enabled
	 */
	public void setAllEnabled(boolean enabled);
	
	/**
	 * 重新设置多语言
	 */
	public void reloadMultiLanguage();
}
