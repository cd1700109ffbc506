/*
 * Log query contract: the three request methods take a struct header plus byte body and return an
 * int code, alongside version and resource getters.
 */
package query;

import java.util.Properties;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * <p>Title: 请求接口</p>
 * <p>Description:日志查询抽象层请求接口定义 </p>
 * 
 */

public interface InterfaceQueryLog
{
	/**
	 * 查询日志
	 */
	public int queryLogMessage(RseAbstractStruct streamHead,
		RseStructByte streamBody);
	
	/**
	 * Same header-plus-body argument shape as queryLogMessage.
	 */
	public int destroyLogView(RseAbstractStruct streamHead, RseStructByte streamBody);
	
	public int goToPage(RseAbstractStruct streamHead, RseStructByte streamBody);
	
	public int getLogVersion();
	
	public Properties getResource();
	
	public String getLogSourceString();
}
