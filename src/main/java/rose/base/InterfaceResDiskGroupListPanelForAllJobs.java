/*
 * Disk group panel for the all-jobs flow. Unlike InterfaceResDiskGroupListPanel, it receives
 * resources as ConfigFileObject entries through setResList, and its needSetDiskGroup takes no host
 * argument.
 */
package rose.base;

import com.oblenia.config.ConfigFileObject;

import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

public interface InterfaceResDiskGroupListPanelForAllJobs {

	public  JPanel getPanel();
	
	/**
	 * 初始化面板承载数据
	 * 
	 */
	public void initialize(Vector<ResHost> _Servers);	
	
	/**
	 * 检查数据是否合法
	 * @param fromRootPanel 是否从父面板调用
	 * @return
	 */
	public boolean checkDataValidity(boolean fromRootPanel);	
	
	/**
	 * 提交数据
	 * @return
	 */
	public int commit();
	
	/**
	 * 是否需要设置磁盘组
	 */
	public boolean needSetDiskGroup();
	
	/**
	 * 设置需要配置磁盘组的资源
	 * @param resList
	 */
	public void setResList(List<ConfigFileObject> resList);	

}
