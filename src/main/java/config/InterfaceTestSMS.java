package config;

import base.InterfaceExtAsyncExec;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * 测试短信所需要实现的接口
 */
public interface InterfaceTestSMS extends InterfaceExtAsyncExec {
	/**
	 * 获取短信参数
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int getSMSParam(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 设置短信参数
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int setSMSParam(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 测试发送短信
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int testSMS(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 获取当前连接的服务器的系统类型
	 * @return
	 */
	public int getOSType();
}
