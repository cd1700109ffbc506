/*
 * Runnable run on the pool for either one listener call or one threadFunction request. In listener
 * mode it calls the handler with the owner, a fresh MsgParam and the shared MsgOut. It then calls
 * setFinished in finally, so waiting senders are released even when the handler throws.
 */
package com.oblenia.msg;

import com.oblenia.util.RoseLog;

import java.lang.reflect.Method;
import java.util.logging.Level;

public class MsgTask implements Runnable {

	// 消息监听者对象
	private MsgListenerObj msgListenerObj = null;
	
	// 消息对象
	private MsgObject msgObj = null;
	
	private boolean isExecuteFunction = false;
	
	public MsgTask(MsgListenerObj lo, MsgObject msg) {
		this(msg);
		this.msgListenerObj = lo;
	}
	
	public MsgTask(MsgObject msg) {
		this(msg,false);
	}
	
	public MsgTask(MsgObject msg,boolean isExecuteFunction) {
		this.msgObj=msg;
		this.isExecuteFunction = isExecuteFunction;
	}
	
	private void invokeUserFunction() {
		Method _mh = null;
		Object invoker = msgObj.tag_o ;
		String funcName = msgObj.tag_s;
		Object[] param = msgObj.tag_list;
		
		Class<?>[] _class;
		// Parameter types come from the runtime classes of the arguments, with Object for null.
		// getMethod needs an exact match, so a method declared with a primitive or supertype
		// parameter isn't found.
		if (param != null) {
			_class = new Class[param.length];
			for (int i = 0; i < param.length; i++) {
				_class[i] = param[i] == null ? Object.class:param[i].getClass();
			}
		} else
			_class = new Class[0];
		try {
			_mh = invoker.getClass().getMethod(funcName, _class);
			if (_mh != null) {
				_mh.invoke(invoker, param);
			}
		} catch (Exception E) {
			RoseLog.getLogger().log(Level.SEVERE, "execute user funtion error", E);
		} finally {
			// The callback runs in finally, after success and failure alike.
			if (msgObj.extend != null) {
				if (msgObj.extend instanceof InterfaceThreadFunctionResponse) {
					((InterfaceThreadFunctionResponse)msgObj.extend).response();
				}
			}
		}
	
	}
	
	@Override
	public void run() {
		// The flag takes precedence, so threadFunction tasks never touch listener or completion
		// state.
		if (msgObj!=null && isExecuteFunction) {
			invokeUserFunction();
			
		} else if (msgListenerObj!=null || msgObj!=null) {
			try {
				MsgParam argv = new MsgParam(msgObj);
				Object param[] = new Object[3];
				param[0] = msgObj.own;
				param[1] = (Object) argv;
				param[2] = msgObj.getResult();
				msgListenerObj.method.invoke(msgListenerObj.obj,param);
			}
			catch(Exception ex) {
					RoseLog.getLogger().log(Level.SEVERE, 
							"Error during execute function '"
							+ msgListenerObj.method.getName() + "'", ex);
			} finally {
				if (msgObj != null) {
					msgObj.setFinished();
				}
			}
		}
	}	
}
