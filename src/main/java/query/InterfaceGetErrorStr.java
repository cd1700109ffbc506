package query;

/**
 * <p>Title: OEM请求接口</p>
 * <p>Description:OEM层请求接口定义 </p>
 */

public interface InterfaceGetErrorStr
{
	//获取客户化的错误message
	public String getErrorStr(int ErrId);
}
