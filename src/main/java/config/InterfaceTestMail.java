package config;

import base.InterfaceExtAsyncExec;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * 测试邮件所需要实现的接口
 */
public interface InterfaceTestMail extends InterfaceExtAsyncExec {
	/**
	 * 获取邮件参数
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int getMailParam(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 设置邮件参数
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int setMailParam(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 测试发送邮件
	 * @param inStruct
	 * @param outStruct
	 * @return
	 */
	public int testMail(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 判断当前连接的服务器的系统类型
	 * @return 对应 <b>InterfaceConfigLog.OS_???</b> 的值
	 */
	public int getOSType();
}
