/*
 * History chart panel contract: initialize it with a host, embed its JPanel, reload language
 * resources when needed, and uninitialize it at the end.
 */
package welsanex;

import javax.swing.JPanel;

import cylanex.ResMonHost;

/**
 * 资源监控历史曲线图面板 .
 *
 */
public interface ResMonHistoryPanel {
	
	/*获取参数配置页对应的JPanel对象，可以将其加入到用户的容器对象中，如JDialog中
	 */
	JPanel getPanel();
	
	void initialize(ResMonHost host);
	
	
	void uninitialize();
	
	/**
	 * 重新载入多语资源
	 */
	void reloadMultiLanguage();
	

	
}
