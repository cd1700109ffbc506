/*
 * Holds a server log record's main and extended parameter parts side by side. It does no socket
 * reading itself. It only stores the arrays given through the constructor or setters and returns
 * those same references.
 */
package struct;

public class struct_serverlog_param {

	//主体参数
	struct_serverlog_main_param_part[] mainParams;
	
	//扩展参数
	struct_serverlog_param_part[] extendParams;
	
	public struct_serverlog_param(struct_serverlog_main_param_part[] mainParams,struct_serverlog_param_part[] extendParams)
	{
		this.mainParams= mainParams;
		this.extendParams=extendParams;
	}
	public void setMainParam(struct_serverlog_main_param_part[] mainParams)
	{
		this.mainParams = mainParams;
	}
	public void setExtendParams(struct_serverlog_param_part[] extendParams)
	{
		this.extendParams = extendParams;
	}
	
	public struct_serverlog_main_param_part[] getMailParamsList()
	{
		return mainParams;
	}
	
	public struct_serverlog_param_part[] getExtendParamsList()
	{
		return extendParams;
	}

}
