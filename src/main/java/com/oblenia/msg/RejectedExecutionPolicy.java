/*
 * When the pool refuses a task, runs it on a new thread outside the pool instead of dropping it,
 * so the task still executes.
 */
package com.oblenia.msg;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class RejectedExecutionPolicy implements RejectedExecutionHandler {

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		System.err.println("Task was refused,Now using a new thread for execution");
		new Thread(r).start();
	}

}
