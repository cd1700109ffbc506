package component;

/**
 * IP编辑器接口
 */
public interface InterfaceIpEditor {
	/**
	 * 获取IP
	 * @return 整数类型的IP
	 */
	public int getIp();
	
	/**
	 * 获取IP
	 * @return IP字符串
	 */
	public String getIpString();
	
	/**
	 * 设置IP
	 * @param ip 整数类型的IP
	 */
	public void setIp(int ip);
	
	/**
	 * 设置IP
	 * @param ip IP字符串
	 */
	public void setIp(String ip);
	
	/**
	 * 检验输入的IP是否合法
	 * @return
	 */
	public boolean checkValid();
}
