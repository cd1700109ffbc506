/*
 * Singleton pool of TaskCoolie worker threads; the static block starts 7 workers and puts them in
 * the idle list. Each working_start overload builds a TaskInfo and ends in
 * working_start(TaskInfo), which takes an idle worker from the head of coolies_list under
 * lock_coolies and hands it the task. The worker runs the task on its own thread and then returns
 * itself through coolie_recycle. coolies_count counts all live workers, while coolies_list holds
 * only the idle ones.
 */
package msg.task;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * 系统任务执行器，单例模式。<BR>
 * 主要由TaskInfo和TaskCoolie类构成<BR>
 * TaskInfo是任务候描述对象，具体参考其定义描述<BR>
 * TaskCoolie则执行具体的任务，Taker系统管理着一组动态增减的TaskCoolie对象<BR>
 * 所有的任务均由Coolie负责执行。<BR>
 */
public final class TaskTaker {
	/**
	 * 本系统使用default的缺省值7为任务执行者。
	 */
	private static final int DEFAULT_COOLIES_COUNT = 7 ;
	
	// 系统中用于处理任务的具体对象个数
	private int coolies_count = 0 ;
	
	// 系统中旨在用于各种任务执行时的对象列表
	private Vector<TaskCoolie> coolies_list = new Vector<TaskCoolie> (3) ;
	
	/*
	 * 剩余空闲线程数量太多之后的调整计数器
	 * 请参考  get_a_free_coolie() 函数。
	 */
	private int coolies_manager = 0 ;

	/**
	 * Created and filled in the static block below, so every static working_start call shares this
	 * one pool.
	 */
	private static TaskTaker instance = null ;
	/**
	 * Guards coolies_list, coolies_count and coolies_manager; it is also the monitor that
	 * allocators wait on and recyclers notify.
	 */
	private static Object lock_coolies = new Object() ;

	// 系统初始化处理过程
	static {
		// 实例化系统管理对象
		instance = new TaskTaker() ;
	
		for ( int i = 0 ; i < TaskTaker.DEFAULT_COOLIES_COUNT ;
			  i ++ ) {
			
			TaskCoolie coolie = new TaskCoolie( instance ) ;			
			instance.coolies_list.add(coolie) ;
			instance.coolies_count ++ ;
			coolie.start() ;
		}
	}
			
	/*
	 * 分配一个“闲置”的对象
	 */
	private TaskCoolie get_a_free_coolie() {
		TaskCoolie coolie ;
		
		synchronized ( lock_coolies ) {
			if ( coolies_list.isEmpty() ) {
				// 如果没有空闲的Coolie对象，则最多等待20毫秒，
				// 期间被回收的Coolie会提前唤醒本线程。
				try {
					// Waiting releases lock_coolies so that coolie_recycle can add a worker; after
					// the timeout the code goes on and creates workers if the list is still empty.
					lock_coolies.wait(20) ;
				} catch ( Exception E ) { ; }
				
			}
			
			/*
			 * 当Coolie总数达到10个以上，且空闲数量超过3个时，开始计数；
			 * 连续达到270次之后，缩减三个空闲的工作线程。
			 */
			if ( coolies_count >= 10 ) {
				// Example: with 13 workers of which 5 are idle, each allocation that still sees
				// more than 3 idle adds one; the 270th such call in a row exits 3 idle workers
				// from the head, leaving 10. Any call that breaks the run resets the count.
				if ( coolies_list.size() > 3 ) {
					coolies_manager ++ ;
					if ( coolies_manager >= 270 ) {
						// 完成之后的线程删除动作
						for ( int j = 0 ; j < 3 ; j ++ ) {
							TaskCoolie _Coolie = coolies_list.remove(0) ;
							_Coolie.exit() ;
							coolies_count -- ;
						}
						
						// 每次出现新的释放动作时，消耗本计数器
						coolies_manager = 0 ;
					}
				} else {
					// 过渡临界期内的重置状态
					coolies_manager = 0 ;
				}
			} else {
				// 过渡临界期内的重置状态
				coolies_manager = 0 ;
			}

			//可能的新线程补充动作
			if ( coolies_list.isEmpty() ) { 

				// 没有空闲的对象时，一次补充3个新的Coolie
				for ( int i = 0 ; i < 3 ; i ++ ) {
					// The list was empty, so the first of these three new workers is the one
					// handed out below.
					TaskCoolie coolie_n = new TaskCoolie(this) ;	
					coolies_list.add(coolie_n) ;
					coolies_count ++ ;
					coolie_n.start() ;				
				}
			}
			
			// 取出队首的Coolie
			coolie = coolies_list.remove(0) ;
		} 	// 对lock_coolies的同步代码结束处
		
		return coolie ;
	}

	/*
	 * 某个Coolie对象由“忙”而“闲”时所调用的自然手续
	 * 本方法由Coolie自动调用，将其放回空闲队列。
	 */
	public void coolie_recycle( TaskCoolie coolie ) {
		synchronized ( lock_coolies ) {
			// Returned workers go on the tail while allocation takes from the head, so idle
			// workers are reused in the order they came back.
			coolies_list.add(coolie) ;
									
			// 唤醒等待空闲Coolie的线程
			try {
				lock_coolies.notify() ;
			} catch ( Exception E ) { ; }
		}
	}
			
	/**
	 * 使用指定的函数及其所属对象创建TaskInfo对象，<BR>
	 * 并立即调用具体的working_start函数将其放入到执行队列当中。
	 * 
	 * @param func
	 * @param func_owner
	 * @param param
	 * @return		新建的任务描述对象
	 */
	public static TaskInfo working_start(Method func, Object func_owner, Object[] param) {
		TaskInfo new_task = new TaskInfo(func, func_owner, param) ;
		working_start(new_task) ;
		
		return new_task ;
	}
	
	/*
	 * 根据函数名称和参数匹配func_owner中的函数，创建TaskInfo并交由Coolie执行。
	 * 参数无效或者找不到匹配的函数时返回null。
	 */
	public static TaskInfo working_start(String func_name, Object func_owner, Object[]param) {

		TaskInfo new_task = null ;
		Method _mh = null ;
		
		if ( func_name == null || func_name.equals("") || 
				 func_owner == null ) {
				
				return null ;
		}
		
		Object[] _match = ( param == null ) ? null : param.clone() ;
		Class<?> [] _class ;
		if ( param != null ) {
			_class = new Class<?> [ param.length ] ;
			for ( int i = 0 ; i < param.length ; i ++ ) {
				
				// The type array built here is never used. get_method matches on a copy of param
				// taken before Class entries are replaced with null.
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
			_mh = TaskTaker.get_method(func_owner, func_name, _match);
			if ( _mh != null ) {
				// By now param has its Class entries replaced with null, so those positions are
				// passed to the method as null.
				new_task = TaskTaker.working_start( _mh, func_owner, param) ;
			}
		} catch ( Exception E ) { E.printStackTrace(); }

		return new_task ;
	}
	
	public static TaskInfo working_start(TaskListener _listener, int _i, Object _o) {
		TaskInfo task = new TaskInfo(_listener, _i, _o) ;
		working_start(task) ;
		return task ;
	}

	public static TaskInfo working_start(TaskListener _listener) {
		return working_start(_listener, 0, null) ;
	}
	
	/**
	 * 使用本函数来指定对应的任务信息，并完成任务的接收和自动分配。<BR>
	 * 每个TaskInfo任务信息对象必须要具备自身独立的工作函数，并且必须提供
	 * 运行函数执行对应的具体对象，详细请参考TaskInfo对象的说明文档。<BR>
	 * 
	 * @param new_task
	 * @return
	 */
	public static int working_start(TaskInfo new_task) {
		int result ;

		// This may block up to 20 ms when no worker is idle; the task runs later on the worker's
		// thread, so 0 is returned before it finishes.
		TaskCoolie coolie = instance.get_a_free_coolie();
		result = coolie.working_start(new_task) ;

		return result ;
	}
	

	/**
	 * 根据函数名称和参数，在obj的公开函数中查找对应的函数。成功返回 Method，否则返回 null。<br>
	 * 对于 param 中不是 Class 的参数，通过实例与函数的参数类型进行比对。
	 * 
	 * @param obj
	 * @param func_name
	 * @param param
	 * @return
	 */
	public static Method get_method(Object obj, String func_name, Object[] param) {

		if ( obj == null || func_name == null || func_name.equals("") ) {
			return null;
		}

		Method[] _func_list;

		try {
			_func_list = obj.getClass().getMethods();
		} catch (Exception E) {
			return null;
		}

		for (int i = 0; i < _func_list.length; i++) {
			// getMethods lists public methods, inherited ones included, in no fixed order, so when
			// several overloads match, which one is returned is not fixed.
			if (func_name.equals(_func_list[i].getName())) {
				Class<?>[] p = _func_list[i].getParameterTypes();

				// A null param matches only a method with no parameters; an empty array goes
				// through the loop below and matches the same way.
				if ((p == null || p.length == 0) && param == null) {
					return _func_list[i];
				}
				
				if ( param == null || p.length != param.length ) { continue; }

				int j = 0;

				for (j = 0; j < p.length; j++) {
					// A Class entry must equal the declared type. For other entries,
					// Class.isInstance is false for every primitive type, so a boxed value such as
					// an Integer never matches an int parameter.
					if (param[j] instanceof Class) {
						if (!param[j].equals(p[j]))
							break;
					} else {
						// isInstance allows subtypes, unlike getMethod. A null argument matches
						// any non-primitive parameter type.
						if (param[j] == null ? p[j].isPrimitive() : !p[j].isInstance(param[j]))
							break;
					}
				}

				if (j >= p.length) {
					return _func_list[i];
				}

			}
		}

		return null;
	}
	
	
}
