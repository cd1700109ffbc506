package com.oblenia.msg;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the pool threads of the message center: daemon threads, like the center itself, so they
 * never keep the program alive, numbered in the order they are made.
 */
public class MsgCenterThreadFactory implements ThreadFactory {

	private final AtomicInteger threadNumber = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, "MsgCenter-pool-" + threadNumber.getAndIncrement());
		t.setDaemon(true);
		return t;
	}
}
