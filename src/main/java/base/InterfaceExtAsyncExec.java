package base;

/**
 * 异步执行的指令扩展接口
 */
public interface InterfaceExtAsyncExec {
	/**
	 * 异步执行函数
	 * */
	public boolean execAsyncMethod(Object obj, String methodName, Object[] args);
}
