/*
 * Argument for TaskListener.task_performed, built from an int and an object through RoseObject.
 */
package msg.task;

import util.RoseObject;

/**
 * 系统中用于各个对象Listener使用的参数对象
 */
public class TaskParam extends RoseObject {
	public TaskParam() { ; }
	
	public TaskParam(int _i, Object _o) {
		super(_i, _o) ;
	}
}
