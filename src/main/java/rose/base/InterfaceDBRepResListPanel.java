package rose.base;

import java.util.Map;

import javax.swing.JPanel;

/**
 * 数据库复制资源组界面
 * 
 *
 */
public interface InterfaceDBRepResListPanel
{
	/**
	 * 检查是否可以提交
	 * 
	 * @return
	 */
	public boolean checkDataValidity(boolean flag);
	/**
	 * 资源名称
	 * @return
	 */
	public String getStepName();
	/**
	 * 资源标题（打开资源向导时展现）
	 * @return
	 */
	public String getStepTitle();

	/**
	 * 设置需要创建数据库复制资源的资源ID列表
	 * 
	 * @param resGuidMap
	 */
	public void setResGuidList(Map<String, String> resGuidMap);

	/**
	 * 获得主面板
	 * @return
	 */
	public JPanel getPanel();
	/**
	 * 提交数据
	 * @return
	 */
	public int commit();

	/**
	 * 初始化
	 */
	public void initialize(ResHost _OwnerHost,ResHost backupHost);
	
	/**
	 * 该资源是否需要设置数据库复制
	 * @param host
	 * @return
	 */
	public boolean needSetDBRep(ResHost host);
}
