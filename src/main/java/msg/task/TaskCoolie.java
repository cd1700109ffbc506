package msg.task;

/**
 * Worker thread that sleeps on its own lock until handed a task, runs it, then puts itself back in
 * the owning TaskTaker's idle list. It is a daemon, so it never keeps the JVM alive.
 */
public class TaskCoolie extends Thread {	
	// 任务执行者用来管理具体任务的对象
	private TaskTaker task_manager;
	
	// 工作任务对象
	private TaskInfo task_object ;

	//用于各种信号量获取等的同步锁 
	private Object lock = new Object() ;

	// 是否已有就绪的任务等待处理
	private boolean task_ready = false ;

	// Coolie本身的序号ID
	private int task_id ;
	
	// 用于计数所有Coolie对象的序号
	private static int coolie_id = 0 ;
			
	/**
	 * Reset to 0 each loop and never set anywhere else, so is_timeout always returns false.
	 */
	long time = 0;
		
	/*
	 * 构造函数
	 */
	public TaskCoolie(TaskTaker taker) {
		task_manager = taker;

		// The static counter is shared by every instance, so it is guarded by the taker's monitor.
		// The ID wraps after 10000, so IDs are not unique over a long run.
		synchronized ( task_manager ) {
			task_id = coolie_id ++ ;
			if (coolie_id > 10000) {
				coolie_id = 0 ;
			}
		}
		this.setDaemon(true) ;
	}

	/**
	 * 激活Coolie来完成指定的任务
	 * 
	 * @param new_task	需要完成的操作
	 * @return	0
	 */
	public int working_start(TaskInfo new_task) {
		// Setting task_ready under the lock before notify means a worker that has not reached wait
		// yet still sees the flag and skips waiting.
		synchronized( lock ) {
			task_object = new_task;
			task_ready = true ;
			try {
				lock.notify() ;
			} catch ( Exception E ) { ; }
		}

		return 0 ;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Thread#run()
	 * 
	 * [内部使用函数]
	 * Coolie线程的运行体，当Coolie被创建之后，系统会自动运行这个函数
	 * 如果没有指定的任务函数需要执行，系统会自动暂停本线程
	 */
	public void run() {
		while ( true ) {
			// 每轮开始时重置计时
			time = 0 ;

			// 如果没有指定的工作函数需要处理
			// 则进入等待状态
			synchronized( lock ) {
				// An if rather than a loop, so a spurious wakeup or exit() falls through with
				// task_ready possibly still false. The checks below handle that case.
				if ( task_ready == false ) {
					try {
						lock.wait() ;
					} catch ( Exception E ) { ; }
				}
			}

			// 根据状态信息将自己结束。
			// => 如果线程被设置为“退出”状态，则直接结束线程
			if ( exit ) { 
				// Exit is only seen after a wakeup. An idle coolie removed by the taker leaves
				// here without ever being recycled.
				return ; 
			}

			// 如果找到已经设置好的工作函数
			// 则开始运行处理
			if ( task_ready == true && task_object != null 
					&& task_object.is_task_ready() ) {
				// Runs on this thread. A long task keeps the coolie out of the idle list for its
				// whole duration.
				task_object.task_exec();		        	
				synchronized ( lock ) {
					task_ready = false ;
				}

				// 运行结束之后需要将自己重新回收至系统中
				recycle();
			} else {
				// 不论出现什么状况，只要激活了本对象的运行，那么必然要
				// 让它的状态恢复到“未就绪”状态
				boolean handed = task_ready ;
				task_ready = false ;
				if ( handed ) {
					// An invalid task is not run, but task_exec still tells its waiter that it
					// is finished.
					if ( task_object != null
							&& task_object.get_task_state() == TaskInfo.TASK_INVALID ) {
						task_object.task_exec();
					}
					recycle();
				}
			}
			
		}	// end of while(true)
	}

	// 将本对象交还给任务管理者，放回空闲的对象队列中。
	private void recycle() {
		if ( task_manager != null ) {
			task_manager.coolie_recycle(this) ;
		}
	}
	
	/**
	 * 当前对象是否处理/等待超时
	 * 
	 * @return
	 */
	public boolean is_timeout() {
		// Zero means no timing is in progress. Otherwise the result is true once more than 30
		// whole seconds have passed.
		if ( time == 0 ) {return false ;}

		long ds = System.currentTimeMillis() - time ;
		ds = ds/1000;
		
		return ds > 30 ;
	}
	
	public String toString() {
		return "Coolie: #"+task_id ;
	}
	
	/**
	 * This flag is written under lock but read in run() without it.
	 */
	private boolean exit = false ;
	/**
	 * 发送退出信号，通知对方可以自己彻底结束自己了。
	 */
	public void exit() {
		synchronized ( lock ) {
			exit = true ;
			try {
				lock.notify() ;
			} catch ( Exception E ) { ; }
		}
	}
}
