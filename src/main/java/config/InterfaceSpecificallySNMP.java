package config;

import base.InterfaceExtExec;

import java.util.Vector;

/**
 * 特别的SNMP服务器设置接口
 */
public interface InterfaceSpecificallySNMP {
	/**
	 * 获取特别的SNMP设置信息
	 * @param exec 服务器指令执行接口
	 * @param addrInfo 返回的地址信息
	 * @return 0:成功， 其它：错误码
	 */
	public int getSnmpSpecificallySrvInfo(InterfaceExtExec exec, Vector<Object> addrInfo);
	
	/**
	 * 提交特别的SNMP设置信息
	 * @param exec
	 * @param ipType
	 * @param port
	 * @param ipAddress
	 * @param appendFlag
	 * @return 0:成功， 其他：错误码
	 */
	public int commitSnmp2SpecificallySrv(InterfaceExtExec exec, byte ipType, int port, String ipAddress, boolean appendFlag);
}
