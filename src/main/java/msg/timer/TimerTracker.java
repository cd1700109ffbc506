package msg.timer;

import java.util.concurrent.TimeUnit;

import msg.task.TaskInfo;
import msg.task.TaskNotification;

import util.RoseTools;

public class TimerTracker implements TaskNotification {
		
	// 所跟踪的定时器
	private PRCCTimer _timer = null ;
	
	private long start;
	
	// 当前正在执行本定时器的任务对象，为 null 时表示没有在执行
	private TaskInfo timer_executer = null ;

	public TimerTracker( PRCCTimer _t, boolean startNow) {
		_timer 			= _t ;
		// A start of 0 is the marker for "fire on the next check". Otherwise the first run comes
		// one delay after the timer is added.
		start			= startNow ? 0 : RoseTools.getNanoTime() ;
	}
	
	public void startNow(){
		start = 0 ;
	}

	/** 判断定时器是否已经到了执行时间。 **/
	public boolean isScheculdTaskFired(){
		
		if (0 == start) {
			return true ;
		}
		
		// Measured from the last start or end of a run, so for a timer that does not overlap the
		// real period is the delay plus run time plus up to 20 ms of polling.
		long internal = RoseTools.getNanoTime() - start ;
		long delay = TimeUnit.MILLISECONDS.toNanos( _timer.get_delay() ) ;
		
		return internal >= delay ;
	}
	
	public PRCCTimer get_timer() {
		return _timer ;
	}

	public void set_timer_executer(TaskInfo task) {
		synchronized ( this ) {
			timer_executer = task ;
			start = RoseTools.getNanoTime() ;
		}
	}
	
	public boolean is_running() {
		synchronized ( this ) {
			return ( timer_executer != null ) ;			
		}
	}
	
	/**
	 * Clears the busy mark and restarts the interval measurement.
	 */
	public void task_finished_notification(TaskInfo task) {
		synchronized ( this ) {
			timer_executer = null ;
			start = RoseTools.getNanoTime() ;
		}
	}
}
