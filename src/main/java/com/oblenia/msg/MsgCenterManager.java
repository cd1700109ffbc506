/*
 * Front end of the message system: producers queue MsgObjects here and the MsgCenter thread drains
 * them. initialMsgCenter must run first, because it creates the instance, starts the dispatcher
 * thread once and links the dispatcher back to this manager. postMessage only queues; the
 * immediately flag or startMessageHandle wakes the dispatcher early. sendMessage also blocks on
 * the message's progress monitor until every matching listener has called setFinished. Handler
 * registration resolves the method by reflection and stores it in MsgCenter.
 */
package com.oblenia.msg;

import java.lang.reflect.Method;
import java.util.Vector;

public class MsgCenterManager {

	/**
	 * Only turns on console diagnostics, and is true when the environment variable IS_GUI_DEBUG
	 * equals yes.
	 */
	public static final boolean isGuiDebug = "yes".equals(System.getenv("IS_GUI_DEBUG"));
	
	/**
	 * Shared static queue; every access locks on it so that producers and dumpMsgs don't
	 * interleave.
	 */
	private static Vector<Object> msgs = new Vector<Object>();
	
	private static MsgCenter responder = null;
	private static MsgCenterManager instance;
	
	
	/**
	 * Returns null, after printing a hint, until initialMsgCenter has run.
	 */
	public static MsgCenterManager getInstance(){
		if(instance==null){
			System.out.println("please execute initialMsgCenter first");
		}
		return instance;
	}
	
	public static void initialMsgCenter(){
		instance = new MsgCenterManager();
		instance.initialize();
		MsgCenter.getInstance().setMsgCenterManager(instance);
	}
	
	private void initialize() {
		// responder is static, so repeated initialMsgCenter calls start the dispatcher thread only
		// once.
		if (responder != null)
			return;
		responder = MsgCenter.getInstance();
		responder.setName("class:" + this.getClass().getSimpleName() + "-method:initialize");
		responder.start();
	}

	/**
	 * Copies and then clears under the lock, so each queued message is handed out once. Returns an
	 * empty vector when nothing is queued.
	 */
	public Vector<Object> dumpMsgs() {
		Vector<Object> obj = new Vector<Object>();
		synchronized (msgs) {
			try {
				for (int i = 0; i < msgs.size(); i++) {
					obj.add(msgs.elementAt(i));
				}
				msgs.removeAllElements();
				return obj;
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * 往消息事件队列中加入消息
	 * 
	 * @param msg
	 *            消息对象
	 * @param immediately
	 *            true=立即发送执行，false=暂缓延迟发送执行
	 */
	public void _addMsg(MsgObject msg, boolean immediately) {
		synchronized (msgs) {
			msgs.add(msg);
		}

		// When not immediate, no wake-up is sent and the message waits for the dispatcher's
		// one-second timeout.
		if (immediately && responder != null) {
			synchronized (responder) {
				try {
					responder.notify();
				} catch (Exception E) {
				}
			}
		}
	}

	public void startMessageHandle() {

		// Wakes the dispatcher now for delayed posts, but only when something is queued.
		if (responder != null && !msgs.isEmpty()) {
			synchronized (responder) {
				try {
					responder.notify();
				} catch (Exception E) {
				}
			}
		}
	}

	/**
	 * 发送消息到消息事件队列中。发送后，消息发送者等待消息处理者处理完消息后再继续
	 * 
	 * @param _msg
	 *            消息对象
	 * @return 消息结果
	 */
	public MsgOut sendMessage(MsgObject _msg) {
		_addMsg(_msg, true);

		// Checking isFinished under the progress monitor covers listeners that finish before this
		// thread waits, since setFinished sets the flag and notifies while holding the same
		// monitor.
		synchronized (_msg.Progress()) {
			try {
				// 若消息已处理完毕，则不再等待通知
				if(!_msg.isFinished()){
					_msg.Progress().wait();
				}
			} catch (Exception E) {
				if (isGuiDebug) {
					System.out.println("Error during waiting for message out.");
				}
				// An interrupt marks the result failed. errno becomes ERR_MSG_INTERRUPTTED only if
				// no earlier error was recorded.
				MsgOut out = _msg.getResult();
				if (out != null) {
					out.setResult(MsgOut.ERR_MSG_INTERRUPTTED);
				}
			}
		}

		return _msg.getResult();

	}

	/**
	 * 发送消息到消息事件队列中
	 * 
	 * @param code
	 *            消息代码，由用户定义一组消息
	 * @param obj
	 *            消息所有者在会话中的ID
	 */
	public void postMessage(int code, Object obj, Object tag) {
		MsgObject msg = new MsgObject(code, obj, tag);
		_addMsg(msg, false);
	}

	/**
	 * 发送消息到消息事件队列中
	 * 
	 * @param msg
	 *            消息对象
	 */
	public void postMessage(MsgObject msg) {
		_addMsg(msg, false);
	}

	/**
	 * 发送消息到消息事件队列中
	 * 
	 * @param msg
	 *            消息对象
	 * @param immediately
	 *            true=立即发送执行，false=暂缓延迟发送执行
	 */
	public void postMessage(MsgObject msg, boolean immediately) {
		_addMsg(msg, immediately);
	}

	/**
	 * 在一个独立的线程中执行声明好的函数
	 * 
	 * @param invoker
	 *            对象实例
	 * @param funcName
	 *            函数名字
	 * @param args
	 *            参数数组，参考java的Method.invoke中的用法
	 */
	public static void threadFunction(Object invoker, String funcName,
			Object[] args, InterfaceThreadFunctionResponse response) {
		// The static forms call the dispatcher directly, so initialMsgCenter must have run.
		responder.threadFunction(invoker, funcName, args, response);
	}
	
	public static void threadFunction(Object invoker, String funcName,
			Object[] args) {
		responder.threadFunction(invoker, funcName, args, null);
	}

	/**
	 * 消息注册接口。 用户程序必须遵循如下格式定义消息处理函数 <br>
	 * void processMsg(Object obj, MsgParam msg, MsgOut result)
	 * 
	 * @param msg
	 *            消息代码
	 * @param msgListener
	 *            监听类，实现MsgListener接口
	 * @param method
	 *            消息处理函数
	 * @return 注册结果
	 */
	public int registerMsgHandle(int msg, MsgListener msgListener, String method) {
		Method _mh = null;

		if (msgListener == null)
			return MsgOut.ERROR_FAILED;

		try {
			// A handler must be a public method, declared or inherited, taking exactly (Object,
			// MsgParam, MsgOut). getMethod matches exact parameter types.
			Class<?> _class[] = new Class[3];
			_class[0] = Object.class;
			_class[1] = MsgParam.class;
			_class[2] = MsgOut.class;

			_mh = msgListener.getClass().getMethod(method, _class);
		} catch (Exception E) {
			if (isGuiDebug) {
				System.out.println("Method not be found: event=" + msg
						+ " Method=" + method);
			}
		}

		// A missing or non-public method gives ERROR_FAILED instead of an exception.
		if (_mh == null)
			return MsgOut.ERROR_FAILED;

		return responder.registerMessage(msg, msgListener, _mh);
	}

	/**
	 * 消息解除注册接口。
	 * 
	 * @param msg
	 *            消息代码
	 * @param msgListener
	 *            监听类，实现MsgListener接口
	 * @return 解除注册结果
	 */
	public int unregisterMsgHandle(int msg, MsgListener msgListener) {
		return responder.unregisterMessage(msg, msgListener);
	}

	/**
	 * 发送消息到消息事件队列。消息发送者等待消息处理完成后才能继续执行。
	 * 
	 * @param code
	 *            消息代码
	 * @param obj
	 *            所有者
	 * @return 执行结果
	 */

	public MsgOut sendMessage(int code, Object obj, Object tag) {
		// Builds the message with tag_o set to tag, then blocks as sendMessage(MsgObject) does.
		MsgObject msg = new MsgObject(code, obj, tag);
		return sendMessage(msg);
	}

}
