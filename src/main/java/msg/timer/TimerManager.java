/*
 * A daemon thread, started in the static block, checks the shared list of TimerTracker every 20
 * ms. A timer that is due and not running, or that allows overlap, gets a TaskInfo with the timer
 * as its listener and the tracker as its notification, and that TaskInfo goes to TaskTaker. When
 * the run finishes, the tracker resets its start time. All access to the list happens under
 * lock_timer.
 */
package msg.timer;

import java.util.Vector;

import msg.task.TaskInfo;
import msg.task.TaskTaker;

/**
 * 系统定时器管理对象。<br>
 */
public class TimerManager extends Thread {

	private static Vector<TimerTracker> timer_list = new Vector<TimerTracker>() ;
	
	private static TimerManager instnace = null ;
	private static Object lock_timer = null ;
	
	static  {
		lock_timer = new Object() ;
		instnace = new TimerManager() ;
		instnace.setDaemon(true) ;
		
		instnace.start() ;
	}
	
	/**
	 * Called only with lock_timer already held; it takes no lock itself.
	 */
	private static TimerTracker find_timer(PRCCTimer _t) {
		for ( int i = 0 ; i < timer_list.size() ; i ++ ) {
			 TimerTracker tracker = 
				 timer_list.elementAt(i) ;
			 if ( _t == tracker.get_timer()) {
				 return tracker ;
			 }
		}
		
		return null ;
	}
	
	// 同一个定时器不会被重复加入；
	// exec_immediately_after_add 为 true 时立即触发一次执行
	private static PRCCTimer _add_timer(PRCCTimer t, boolean exec_immediately_after_add) {
		
		
		synchronized ( lock_timer ) {
			TimerTracker tracker = find_timer(t) ;
			// The existing tracker is kept, so adding the same timer twice never makes two
			// entries; with the immediate flag set, its next poll fires it.
			if ( tracker != null  ) {
				if ( exec_immediately_after_add )
					tracker.startNow();
			} else {
				tracker = new TimerTracker( t, exec_immediately_after_add ) ;
				timer_list.add( tracker ) ;
			}
		}
		return t ;
	}
	
	public static PRCCTimer add_timer(PRCCTimer t) {
		return _add_timer( t , false ) ;
	}
	
	public static PRCCTimer add_timer_ex(PRCCTimer t) {
		return _add_timer( t , true ) ;
	}
	
	public static boolean execute_immediately(PRCCTimer t) {
		synchronized ( lock_timer ) {
			for ( int i = 0 ; i < timer_list.size() ; i ++ ) {
				TimerTracker tracker = timer_list.elementAt(i) ;
				
				if ( t == tracker.get_timer() ) {
					tracker.startNow();
					return true ;
				}
			}
		}
		return false;	// 没有找到
	}
	
	public static boolean remove_timer(PRCCTimer t) {
		synchronized ( lock_timer ) {
			for ( int i = 0 ; i < timer_list.size() ; i ++ ) {
				TimerTracker tracker = timer_list.elementAt(i) ;
				
				if ( t == tracker.get_timer() ) {
					// Only the tracker is removed; a task already handed to TaskTaker still runs
					// and notifies the removed tracker.
					timer_list.remove(i) ;
					return true ;
				}
			}
		}
		return false;	// 没有找到
	}
	
	/**
	 * 根据函数名称及其所属对象创建 PRCCTimer 类型的定时器，并加入管理。
	 */
	public static PRCCTimer add_timer(String func, Object func_owner, int milliseconds) {
		PRCCTimer t = new PRCCTimer(  func, func_owner,  milliseconds ) ;

		return add_timer(t) ;
	}
	
	// 检查所有的tracker能否执行，如果可以就立即开始之。
	private void timer_checking() {
		// TaskTaker.working_start can wait up to 20 ms for a worker while this lock is held, which
		// delays add and remove calls.
		synchronized ( lock_timer ) {
			for ( int i = 0 ; i < timer_list.size() ; i ++ ) {
				TimerTracker tracker = timer_list.elementAt(i) ;
				// A running timer is skipped unless it allows overlap; an overlapping run replaces
				// timer_executer with the newer task.
				if ( 	( tracker.is_running() == false || 
						 tracker.get_timer().can_overlap() == true ) ) {
					
					// 还没有到执行时间
					if( tracker.isScheculdTaskFired() == false ){ continue; }
					
					// The timer serves as the TaskListener, with a null TaskParam;
					// set_timer_executer then restarts the tracker's clock at dispatch.
					TaskInfo task = new TaskInfo(tracker.get_timer(), null) ;
					
					// 设置通知信息
					task.set_task_notification(tracker) ;
					
					// 设置tracker中的状态
					tracker.set_timer_executer(task) ;
					
					// 告诉系统，立刻执行动作
					TaskTaker.working_start(task) ;
				}
			}
		}
	}

	public void run() {
		while ( true ) {
			try {
				timer_checking() ;
			} catch ( Exception E ) { ; }
			try {
				// Sleeping after each check makes the poll period 20 ms plus the time the check
				// took.
				Thread.sleep( PRCCTimer.MIN_TIMER_SLICE ) ;
			} catch ( Exception E ) { ; }
		}
	}
}
