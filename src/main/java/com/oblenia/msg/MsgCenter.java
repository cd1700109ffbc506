/*
 * Runs a daemon thread that hands queued messages to registered listener methods. Registrations
 * are MsgListenerObj entries in one static list guarded by its own monitor. The run loop wakes on
 * notify or after one second and takes the pending batch from MsgCenterManager.dumpMsgs. For each
 * message it collects every entry with a matching code, sets the message's pending count and
 * submits one MsgTask per entry to the pool. dispatchMsg reads the manager stored by
 * setMsgCenterManager, so that link has to exist before messages are queued.
 */
package com.oblenia.msg;

import com.oblenia.util.RoseLog;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class MsgCenter extends Thread {

	// 1秒处理请求
	static public final int MSG_PERIOD = 1;

	private static Vector<Object> listeners = new Vector<Object>();

	private static Object msgLock = new Object();

	// 用于当前对象虚拟机的内存操作的实例
	private static Runtime rt = Runtime.getRuntime();

	public static int CORE_POOL_SIZE = 7;

	public static int MAXIMUM_POOL_SIZE = 500;

	public static long KEEP_ALIVE_TIME_SECOND = 60;

	public static TimeUnit TIME_UNIT_SECONDS = TimeUnit.SECONDS;

	/**
	 * A SynchronousQueue buffers no tasks, so each submission goes straight to a pool thread, and
	 * when none can take it the task goes to rjectedHandler.
	 */
	public static BlockingQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();

	public static RejectedExecutionHandler rjectedHandler = new RejectedExecutionPolicy();

	public static MsgCenterThreadPoolExecutor msgCenterThreadPool = new MsgCenterThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME_SECOND,
			TIME_UNIT_SECONDS, workQueue, new MsgCenterThreadFactory(),
			rjectedHandler);

	private static MsgCenter mc = null;

	// 对传播消息的类的引用
	private static MsgCenterManager msgCenterManager = null;

	public static MsgCenter getInstance() {
		if (mc == null) {
			mc = new MsgCenter();
		}
		return mc;
	}

	public void setMsgCenterManager(MsgCenterManager msgCenterManger) {
		msgCenterManager = msgCenterManger;
	}

	private MsgCenter() {
		// Daemon status lets the JVM exit even though run never returns.
		setDaemon(true);
	}

	public String showMemory() {
		long total = rt.totalMemory() / 1024;
		long free = rt.freeMemory() / 1024;
		return "total: " + total + "KB   free: " + free + "KB";
	}

	/**
	 * The caller must hold the listeners monitor. Matching is by code and object identity only, so
	 * a listener can hold one method per code.
	 */
	private boolean isRegisted(int msg, Object obj) {

		for (int i = 0; i < listeners.size(); i++) {
			MsgListenerObj lo = (MsgListenerObj) listeners.elementAt(i);
			if (lo.isThis(msg, obj)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns ERROR_FAILED when this listener object is already registered for the code, even if
	 * the method differs.
	 */
	public int registerMessage(int msg, MsgListener obj, Method method) {
		synchronized (listeners) {
			if (isRegisted(msg, obj))
				return MsgOut.ERROR_FAILED;

			MsgListenerObj lo = new MsgListenerObj(msg, obj, method);

			listeners.add(lo);

			return MsgOut.ERROR_SUCCESSFUL;
		}
	}

	/**
	 * Removes the first matching entry only; when entries come through registerMessage there is at
	 * most one.
	 */
	public int unregisterMessage(int msg, MsgListener obj) {
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				MsgListenerObj lo = (MsgListenerObj) listeners.elementAt(i);
				if (lo.isThis(msg, obj)) {
					listeners.remove(i);
					return MsgOut.ERROR_SUCCESSFUL;
				}
			}
			return MsgOut.ERROR_FAILED;
		}
	}

	private void _processMsg(Vector<Object> list, MsgObject msg) {
		for (int i = 0; i < list.size(); i++) {
			MsgListenerObj lo = (MsgListenerObj) list.elementAt(i);

			// Example: listener class Foo, method onMsg and a null owner give the thread name
			// EXE-class-method-Foo-onMsg-sender-null.
			String name = "EXE-class-method-"
					+ lo.obj.getClass().getSimpleName() + "-"
					+ lo.method.getName() + "-sender-"
					+ (msg.own == null ? "null" : msg.own.getClass().getSimpleName());
			msgCenterThreadPool.submit(new MsgTask(lo, msg), name);
		}
	}

	/**
	 * Completes a message that has no handler so a sendMessage caller is released. The result goes
	 * from its default 0 to ERROR_FAILED with errno ERR_MSG_NO_LISTENER. setFinished on a count of
	 * 0 drops to -1 and notifies.
	 */
	private void onNoListener(MsgObject msg) {
		MsgOut out = msg.getResult();

		out.setResult(MsgOut.ERR_MSG_NO_LISTENER);
		msg.setFinished();
	}

	private void processMsg(MsgObject msg) {
		try {
			int cnt = 0;
			Vector<Object> list = new Vector<Object>();

			synchronized (listeners) {

				for (int i = 0; i < listeners.size(); i++) {
					MsgListenerObj lo = (MsgListenerObj) listeners
							.elementAt(i);
					if (lo != null && lo.msg == msg.code) {
						list.add(lo);
						cnt++;
					}
				}

				// prepare sets the count before any task is submitted, so each MsgTask's
				// setFinished counts down from the full number. With 2 listeners the waiter wakes
				// on the second completion.
				if (cnt > 0) {
					msg.prepare(cnt);
					_processMsg(list, msg);
				} else {
					onNoListener(msg);
				}
			}

		} catch (Exception E) {
			RoseLog.getLogger().log(Level.SEVERE,
					"Error during dispatch message.", E);
		}
	}

	/**
	 * 在一个独立的线程中执行声明好的函数，这里是将对象作为一个msg塞进线程池
	 * 
	 * @param invoker
	 *            对象实例
	 * @param funcName
	 *            函数名字
	 * @param args
	 *            参数数组，参考java的Method.invoke中的用法
	 */
	public void threadFunction(Object invoker, String funcName, Object[] args,
			InterfaceThreadFunctionResponse response) {
		// Uses code 0 with the invoker as owner, and the call details travel in the tag fields
		// that MsgTask.invokeUserFunction reads back. The true flag skips listener lookup, so this
		// never enters the message queue.
		MsgObject mobj = new MsgObject(0, invoker);
		mobj.tag_o = invoker;
		mobj.tag_s = funcName;
		mobj.tag_list = args;
		mobj.extend = response;
		String name = "EXE-class-method-" + invoker.getClass().getSimpleName()
				+ "-" + funcName;
		msgCenterThreadPool.submit(new MsgTask(mobj, true), name);
	}

	private void dispatchMsg() {
		// Each pass takes the whole pending batch at once and handles it in the order the messages
		// were added.
		Vector<Object> list = msgCenterManager.dumpMsgs();
		if (list == null)
			return;

		for (int i = 0; i < list.size(); i++) {
			MsgObject msgObj = (MsgObject) list.elementAt(i);
			if (msgObj != null) {
				processMsg(msgObj);
			}
		}
	}

	public Object getMsgLock() {
		return msgLock;
	}

	public void show_threads() {
		Thread[] t = new Thread[100];
		int cnt = enumerate(t);
		System.out.println(cnt);
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException E) {
			System.out.flush();
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				try {
					synchronized (this) {
						// Waits up to one second. _addMsg and startMessageHandle notify this
						// object to cut the wait short; otherwise queued messages are picked up at
						// the next timeout.
						wait(1000);
					}
				} catch (Exception E) {
					RoseLog.getLogger().log(Level.SEVERE,
							"Error during wait to dispatch message.", E);
				}
				try {
					dispatchMsg();
				} catch (Exception E) {
					RoseLog.getLogger().log(Level.SEVERE,
							"error during dispatch msg", E);
				}

			} // while(true)
		} catch (Exception E) {
			RoseLog.getLogger().log(Level.SEVERE, "Exit thread of msg center.",
					E);
		}
	}
}
