package config;

import base.InterfaceExtExec;

import component.InterfaceComponentChange;

import javax.swing.JPanel;

/**
 * 邮件参数配置面板接口，所有用于配置邮件的面板必须实现这个接口
 */
public interface InterfaceMailPanel {
	/**
	 * 获取本面板的JPanel
	 * @return
	 */
	public JPanel getPanel();
	
	/**
	 * 初始化面板
	 * @param testMail 测试邮件接口
	 * @param changeListener 本面板修改的事件监听接口
	 * @param exec 服务器指令执行接口
	 * @return true:初始化成功，false:初始化失败
	 */
	public boolean initialize(InterfaceTestMail testMail, InterfaceComponentChange changeListener, InterfaceExtExec exec);
	
	/**
	 * 提交本面板中的邮件参数到服务器端进行设置
	 * @return int 如果返回为0则成功，否则返回为服务器返回的错误码
	 */
	public int commit();
	
	/**
	 * 设置本面板中的所有可操作控件为可用或者不可用
	 * @param enabled
	 */
	public void setAllEnabled(boolean enabled);
}
