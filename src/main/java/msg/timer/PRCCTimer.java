/*
 * Timed action run on the task pool: it wraps either a PRCCTiming callback or a public no-argument
 * method found by reflection, plus an interval floored at 20 ms and an overlap flag. start, stop
 * and the related methods delegate to TimerManager. TimerManager gives this object to a worker as
 * its TaskListener, so task_performed runs timer_action on a pool thread.
 */
package msg.timer;

import java.lang.reflect.Method;

import msg.task.TaskListener;
import msg.task.TaskParam;

/**
 * 本对象可以处理需要参考系统时间进行的操作。<br>
 * 但对于执行没有绝对保证。系统的最小时间片为20毫秒。<br>
 * 
 * <p>处理体可以直接实现接口 {@link PRCCTiming} 得到，或者
 * 通过函数名称和对应的对象进行指定。
 * 
 * <p>除非设置为允许重叠，同一个定时器不会同时存在两次执行。
 * @see PRCCTiming
 */
public class PRCCTimer implements PRCCTiming, TaskListener {
	/**
	 * 系统中支持最小的时间片长度定义
	 */
	public static final long MIN_TIMER_SLICE = 20 ;
	
	private long milliseconds = MIN_TIMER_SLICE;
	private Method function = null ;
	private Object func_owner = null ;
	private PRCCTiming _timing = null ;
	private boolean overlap = false ;
	private String name = null ;

	public PRCCTimer(PRCCTiming t, long milliseconds) {
		_timing = t ;
		set_delay(milliseconds)  ;
	}
	
	/**
	 * 指定定时器的事件结束对象处理体
	 * 
	 * @param func			用于处理定时器事件的函数指定
	 * @param func_owner	用于处理定时器事件的函数对象
	 * @param milliseconds	系统设定的定时器事件延时，单位：毫秒
	 */
	public PRCCTimer(String func, Object func_owner, long milliseconds) {
		// If func_owner is null, or it has no public no-argument method named func, the
		// constructor returns early, leaving function null and the delay at MIN_TIMER_SLICE.
		Method _mh = null ;
		
		Class<?> [] _class = new Class<?> [ 0 ] ;
		
		if ( func_owner == null ) { return  ; }
		
		try {
			_mh = func_owner.getClass().getMethod(
					func, _class) ;
		} catch ( Exception E )  {
			_mh = null ;
		}
		
		if ( _mh == null ) { return ; }
		
		set_delay(milliseconds) ;
		
		function = _mh ;
		this.func_owner = func_owner ;
	}
	

	/**
	 * 指定本任务是否支持重叠自动触发
	 * 
	 * 如果需要定时器重叠运行，需要设置为 true。<br>
	 * 
	 * @param ol
	 */
	public void set_overlapped(boolean ol) {
		this.overlap = ol ;
	}

	public boolean can_overlap() {
		return overlap ;
	}

	public long get_delay() {
		return milliseconds ;
	}
	
	/**
	 * 改变定时器的执行间隔，最小间距不要小于 {@link #MIN_TIMER_SLICE}
	 * 否则，系统会采用最小的时间片
	 * 
	 * @param milliseconds
	 */
	public void set_delay(long milliseconds) {
		// Example: 5 becomes 20, and so do zero and negative values.
		if ( milliseconds < MIN_TIMER_SLICE ) {
			this.milliseconds = MIN_TIMER_SLICE ;
		} else {
			this.milliseconds = milliseconds ;
		}
	}

	/**
	 * Registering a timer that is already registered keeps its current schedule; start_immediately
	 * instead marks it due on the next poll.
	 */
	public boolean start() {
		TimerManager.add_timer(this) ;
		return true ;
	}
	
	public boolean start_immediately() {
		TimerManager.add_timer_ex(this) ;
		return true ;
	}
	
	/*
	 * true 如果定时器不存在返回false;
	 */
	public boolean execute_immediately() {
		return TimerManager.execute_immediately(this) ;
	}
	
	/**
	 * pause, stop and destory all just unregister; a run already handed to a worker still
	 * completes, and a later start counts the delay from the new registration.
	 */
	public boolean pause() {
		TimerManager.remove_timer(this) ;
		
		return true ;
	}

	public boolean stop() {
		TimerManager.remove_timer(this) ;
		
		return true ;
	}
	
	public boolean destory() {
		TimerManager.remove_timer(this) ;
		return true ;
	}

	@Override
	public void timer_action() {
		// Exceptions are caught here, so the TaskInfo running this timer reports TASK_SUCCESSFUL
		// even when the action threw.
		try {
			if ( _timing != null ) {
				_timing.timer_action() ;
			} else {
				function.invoke(func_owner) ;
			}
		} catch ( Exception E ) {
			E.printStackTrace();
		}
	}

	@Override
	public int task_performed(TaskParam param) {
		timer_action() ;
		return 0 ;
	}
	
	public PRCCTiming get_timing() {
		return _timing ;
	}
	
	public void set_name(String _n) {
		name = _n ;
	}
	
	public String get_name() {
		return name ;
	}
}
