package config;

import base.InterfaceExtAsyncExec;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * 测试SNMP所需要实现的接口
 */
public interface InterfaceTestSNMP extends InterfaceExtAsyncExec {
	/**
	 * 获取SNMP参数
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int getSNMPParam(RseAbstractStruct inStruct, RseStructByte outStruct);

	/**
	 * 设置SNMP参数
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int setSNMPParam(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 测试发送SNMP
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int testSNMP(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 获取当前连接的服务器的系统类型
	 * @return
	 */
	public int getOSType();
}
