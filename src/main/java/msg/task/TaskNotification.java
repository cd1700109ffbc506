package msg.task;

/**
 * Callback fired after every task_exec, whatever the outcome.
 */
public interface TaskNotification {
	
	/**
	 * 当某个任务执行完毕之后的向外通知接口。
	 * 
	 * @param task	通知对应的任务
	 */
	public void task_finished_notification(TaskInfo task) ;
}
