/*
 * Real-time data panel contract: initialize it with a host, pass incoming byte structs to
 * dealRealTimeCommand, and uninitialize it when done.
 */
package welsanex;

import javax.swing.JPanel;

import cylanex.ResMonHost;

import rseStruct.RseStructByte;

/**
 * 资源实时监控数据面板 .
 */
public interface ResMonRTMPanel {
	/*获取参数配置页对应的JPanel对象，可以将其加入到用户的容器对象中，如JDialog中*/
	JPanel getPanel();
	
	void initialize(ResMonHost host);
	
	
	//data: 数据
	void dealRealTimeCommand(ResMonHost host, RseStructByte data);
	
	//重设多语
	void reloadMultiLanguage();

	void uninitialize();
		

}
