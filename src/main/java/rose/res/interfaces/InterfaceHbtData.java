package rose.res.interfaces;

import rose.res.struct.ResAbstractStruct;

/**
 * 资源配置数据接口
 * @功能描述:
 * <p>
 * 资源配置数据接口
 * <p>
 */
public abstract class InterfaceHbtData extends ResAbstractStruct
{
	/**
	 * 获取详细信息
	 * @return String ,返回含义信息；
	 */
	public abstract  String getDetails();
	
	/**
	 * 数据一致性比较
	 * @param newData  (InterfaceHbtData)   新数据内容信息；
	 * @return boolean,true一致，false不一致
	 */
	public abstract boolean compare(InterfaceHbtData newData);
}
