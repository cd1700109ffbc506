package com.oblenia.msg;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pool of the message center. A task submitted with a name runs on a thread that carries
 * that name while the task runs, so logs and thread dumps show which listener is busy.
 */
public class MsgCenterThreadPoolExecutor extends ThreadPoolExecutor {

	public MsgCenterThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
			ThreadFactory threadFactory, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory, handler);
	}

	public Future<?> submit(final Runnable task, final String name) {
		return submit(new Runnable() {
			@Override
			public void run() {
				Thread current = Thread.currentThread();
				String oldName = current.getName();
				current.setName(name);
				try {
					task.run();
				} finally {
					current.setName(oldName);
				}
			}
		});
	}
}
