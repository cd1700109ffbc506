package config;

/**
 * 通过传入一个特殊的ID来获取一个扩展的值的接口
 */
public interface InterfaceGetExternValue {
	/**
	 * 获取服务器在接入设备中的命名
	 */
	public static int GET_EXTERN_SERVER_NAME = 0x0;
	// ---------------------------------------------------------------------------
	
	/**
	 * 通过传入一个特殊的ID来获取一个扩展的返回值
	 * @param id
	 * @return
	 */
	public Object getExternValue(int id);
}
