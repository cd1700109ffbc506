/*
 * Describes one unit of work for the task pool and runs it: either a public method invoked
 * reflectively on an owner object with an argument array, or a TaskListener called with a
 * TaskParam. Constructors set task_state to TASK_READY when a usable target exists, otherwise it
 * stays TASK_INVALID. A TaskCoolie calls task_exec on its own thread, which moves the state
 * through EXECUTING to SUCCESSFUL or FAILED and then calls the TaskNotification, if one is set.
 */
package msg.task;

import java.lang.reflect.Method;

/**
 * 任务信息对象，包含对任务的处理函数及其执行对象的引用信息。
 * 
 * 如果构造本对象之前的函数是错误的函数，则，本对象自动处于任务“禁用”状态。
 * 
 * @see TaskTaker
 */
public class TaskInfo {
	private Object from = null ;

	private Method function = null ;

	private Object[] param_a = null ;
	
	/**
	 * When non-null, task_exec calls this listener with param_b and ignores function.
	 */
	private TaskListener	listener = null ;
	private TaskParam		param_b = null ;
	
	private int task_state = 0 ;
		// 0/无效, 1/准备好，2/正在执行，3/任务完成，4/任务失败

	private TaskNotification notification = null ;

	public static final int TASK_INVALID = 0 ;
	public static final int TASK_READY = 1 ;
	public static final int TASK_EXECUTING = 2 ;
	public static final int TASK_SUCCESSFUL = 3 ;
	public static final int TASK_FAILED = 4 ;
	/**
	 * 指定处理函数的构造
	 * 
	 * @param func
	 * @param func_owner
	 */
	public TaskInfo(Method func, Object func_owner, Object[] param) {
		setup(func, func_owner, param);
	}

	/**
	 * 指定处理函数的构造
	 * 
	 * @param func
	 * @param func_owner
	 */
	public TaskInfo(Method func, Object func_owner) {
		this(func, func_owner, null);
	}
	
	/**
	 * 需要自己根据任务函数名称及其参数的数据类型来
	 * 获取对应的method对象。请用：<BR>
	 * 将参数 param 中具体对象的引用换成该参数的类型
	 * 比如：<BR>
	 * 如果参数具体是:BigInteger x.<BR>
	 * 则数组 param 内的参数要改写成:x.getClass()<BR>
	 * 如果参数是一个一维字符串数组String []
	 * 则要将其改为String [].class<BR>
	 * 如果参数是整数值，比如：100,则要改为，new Integer(100).getClass。<BR>
	 * 内部函数会根据其进行精确参数的查找。<BR>
	 * 作为类型传入的参数，在数组 param 中会被置为 null。
	 * 
	 * @param func
	 * @param func_owner
	 * @param param
	 */
	public TaskInfo(String func, Object func_owner, Object[] param) {
		Method _mh = null ;
		
		// Returning here leaves function null and task_state at 0, TASK_INVALID.
		if ( func == null || func.equals("") || 
			 func_owner == null ) {
			
			return ;
		}
		
		Class<?> [] _class ;
		if ( param != null ) {
			_class = new Class<?> [ param.length ] ;
			for ( int i = 0 ; i < param.length ; i ++ ) {
				
				// Example: param {"abc", Integer.class} gives types {String, Integer} and param
				// becomes {"abc", null}, so an entry given as a type is passed to the method as
				// null, and a null entry is looked up as Object.
				if ( param[i] instanceof Class ) {
					_class [ i ] = (Class<?>) param [ i ] ;
					param [ i ] = null ;
				} else {
					if ( param [ i ] != null ) {
						_class [ i ] = param[i].getClass() ;
					} else {
						_class [ i ] = Object.class ;
					}
				}
				
			}
		} else {
			_class = new Class<?> [ 0 ] ;
		}
		
		try {
			// getMethod needs exact public parameter types, so a subclass argument, or a boxed
			// value for a primitive parameter, finds nothing and the task is left invalid.
			_mh = func_owner.getClass().getMethod(
						func, _class) ;
			
		} catch ( Exception E )  {
			_mh = null ;
		}
		
		setup(_mh, func_owner, param);
	}
	
	/**
	 * 使用简化接口来构造
	 * 
	 * @param _listener
	 * @param _param
	 */
	public TaskInfo(TaskListener _listener, TaskParam _param) {
		listener = _listener ;
		param_b = _param ;
		// Set READY even when _listener is null; task_exec then takes its invalid branch.
		task_state = TASK_READY ;
	}
	
	public TaskInfo(TaskListener _listener, int _i, Object _o) {
		this(_listener, new TaskParam(_i, _o)) ;
	}

	/**
	 * 内部函数，请不要使用。<BR>
	 * 仅是为了给构造函数提供一个环境实现配置和设置。
	 * 
	 * [内部使用函数]
	 * @param func
	 * @param func_owner
	 * @return
	 */
	private boolean setup(Method func, Object func_owner, Object[] param) {
		function = func ;
		from = func_owner ;
		param_a = param ;

		if ( function != null && from != null ) {
			task_state = TASK_READY ;	// 任务就绪
		} else {
			task_state = TASK_INVALID ;
		}

		return true ;
	}
	
	/**
	 * 设置本任务对象可执行完毕之后的向外通知接口。
	 * 
	 * @param notification
	 */
	public void set_task_notification(TaskNotification notification) {
		this.notification = notification ;
	}

	/**
	 * 执行本对象具体的工作，会执行本函数参数对应的函数。
	 * 
	 * @return	0  :  OK
	 * 				!0 : Error / or Exceptions
	 */
	public int task_exec() {
		int error = -1 ;
		// Invalid task: the waiter is still notified, but the state is left unchanged.
		if (this.function == null && listener == null ){
			// invalid task object.
			
			if ( notification != null ) {
				notification.task_finished_notification(this)  ;
			}
			return error ;
		}
		try {
			task_state = TASK_EXECUTING ;
			if ( listener == null ) {
				// Method.invoke wraps anything the method throws in InvocationTargetException, so
				// it lands in the catch below and sets TASK_FAILED.
				this.function.invoke(from, param_a) ;
				error = 0 ;
			} else {
				// The listener's return value is not kept; only the reflective path sets the
				// result to 0.
				listener.task_performed(param_b) ;
			}
			task_state = TASK_SUCCESSFUL ;
		} catch ( Exception E ) {
			task_state = TASK_FAILED ;
			
			E.printStackTrace() ;
		}

		// 给予一个回调通知；

		if ( notification != null ) {
			// The notification runs on the executing thread after the final state is set, so the
			// receiver can read get_task_state.
			notification.task_finished_notification(this) ;
		}

		return error ;
	}
	
	/**
	 * 获取当前任务的执行状态，具体含义参考文档。
	 * @return
	 */
	public int get_task_state() {
		return task_state ;
	}
	
	/**
	 * 当前函数是否为有效可执行的任务状态
	 * @return
	 */
	public boolean is_task_ready() {
		return task_state == TASK_READY ;
	}
	
	/**
	 * 本任务是否已经执行并处理完毕了。
	 * @return
	 */
	public boolean is_task_accomplished() {
		return task_state == TASK_SUCCESSFUL ;
	}
	
	/**
	 * 任务处理是否失败了
	 * @return
	 */
	public boolean is_task_failed() {
		return task_state == TASK_FAILED ;
	}
}
