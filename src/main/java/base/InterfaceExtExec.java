package base;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * 对外可以扩展的指令执行接口
 */
public interface InterfaceExtExec {
	/**
	 * 执行外部指令
	 * @param[in] inStruct 输入的参数
	 * @param[out] outStruct 输出的参数
	 * @return int 0:成功其它:错误码
	 * */
	public int executeCommand(RseAbstractStruct inStruct, RseStructByte outStruct);
	
	/**
	 * 获取错误码对应的描述字符串
	 * @param errorCode
	 * @return
	 */
	public String getErrorString(int errorCode);
}
