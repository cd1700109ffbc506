package rose.base;

import java.awt.Window;

public interface InterfaceHbtExtOperate
{
	/**
	 * exec the async method
	 * @param parent dialog window
	 * @param target invoke object
	 * @param methodName invoke method name
	 * @param args  invoke arguments
	 * @return
	 */
	boolean execAsyncMethod(Window parent,Object target,String methodName,Object[] args);
}
