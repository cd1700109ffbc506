package rose.base;

import com.oblenia.config.ConfigFileObject;

import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * NIC group panel for the all-jobs recovery flow; it takes config objects in place of GUIDs.
 */
public interface InterfaceResNicGroupListPanelForAllJobs {

	public  JPanel getPanel();
	
	/**
	 * 初始化面板承载数据
	 * @param _Servers 被影响的所有服务器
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
	 * 是否需要设置网卡组
	 */
	public boolean needSetNicGroup();
	
	/**
	 * 设置需要配置网卡组的资源
	 * @param resList
	 */
	public void setResList(List<ConfigFileObject> resList);	

}
