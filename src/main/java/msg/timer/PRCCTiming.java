package msg.timer;

/**
 * 供系统内部各类进行定时器操作的接口。
 * @see PRCCTimer
 * @see TimerManager
 */
public interface PRCCTiming {
	/**
	 * Called on a TaskTaker worker thread, not on the timer thread.
	 */
	public void timer_action() ;
}
