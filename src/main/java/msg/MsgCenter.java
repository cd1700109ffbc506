/*
 * Runs one background thread that delivers messages to registered clients. A client registers a
 * public method by name taking (Object, MsgParam, MsgOut): a code of 0 or less makes it the
 * catch-all handler, and any other code limits it to that message code. send_message and
 * post_message queue a MsgTracker. The thread drains the queue and, for each client, starts a
 * TaskTaker task for its catch-all handler and for its handler matching the code, and all of these
 * share one MsgOut. send_message blocks until the tracker reports every task finished, while
 * post_message returns the tracker at once.
 */
package msg;

import java.lang.reflect.Method;
import java.util.Vector;

import msg.task.TaskInfo;
import msg.task.TaskTaker;

public final class MsgCenter extends Thread
{
	private static MsgCenter instance=null;
	private Vector<MsgTracker> msg_list=new Vector<MsgTracker>(3);
	
	private Vector<MsgHandlerObject> msg_clients=new Vector<MsgHandlerObject>(3);
	
	private Object lock_msg=new Object();
	private Object lock_clients=new Object();
	
	static {
		// The single instance is built and its thread started when the class loads, so the static
		// methods need no setup call.
		instance=new MsgCenter();
		instance.start();
	}
	
	private MsgHandlerObject find_msg_handler_object(MsgClient obj)
	{
		for(int i=0;i<msg_clients.size();i++)
		{
			MsgHandlerObject handler=msg_clients.elementAt(i);
			if(handler.get_msg_client()==obj)
			{
				return handler;
			}
		}
		return null;
	}
	
	/**
	 * Called only while lock_clients is held; returning the existing wrapper means repeated
	 * registrations by one client reuse a single entry.
	 */
	private MsgHandlerObject check_and_add_msg_handler_object(MsgClient obj)
	{
		MsgHandlerObject handler=find_msg_handler_object(obj);
		if(handler!=null) return handler;
		handler=new MsgHandlerObject(obj);
		msg_clients.add(handler);
		return handler;
	}
	
	/**
	 * A wrapper is dropped only once it has neither a catch-all handler nor any code handler left.
	 */
	private void remove_msg_client_object(MsgHandlerObject handler)
	{
		synchronized (lock_clients) {
			if(handler.is_a_dawdler()==true)
			  msg_clients.remove(handler);
		}
	}
	
	private int _msg_handle_register(int msg,MsgClient obj,Method method)
	{
		int error=0;
		synchronized (lock_clients) {
			MsgHandlerObject handler=check_and_add_msg_handler_object(obj);
			if(msg<=0)
			{
				error=handler.set_major_handle(method);
			}
			else
			{
				error=handler.set_minor_handle(msg, method);
			}
		}
		return error;
	}
	
	/**
	 * Returns 502 when obj is null or it has no public method with this name and the
	 * three-parameter signature; otherwise it returns the wrapper's result, which is 0.
	 */
	public static int msg_handle_register(int msg,MsgClient obj,String method)
	{
		Method _mh=null;
		if(obj==null) return 502;
		
		try {
			Class<?>[] _class=new Class[3];
			_class[0]=Object.class;
			_class[1]=MsgParam.class;
			_class[2]=MsgOut.class;
			_mh=obj.getClass().getMethod(method, _class);
		} catch (Exception E) {
			E.printStackTrace();
			return 502;
		}
		if(_mh==null) return 502;
		
		return instance._msg_handle_register(msg,obj, _mh);
	}
	
	public static int msg_handle_unregister(int msg,MsgClient obj)
	{
		MsgHandlerObject handler=instance.find_msg_handler_object(obj);
		if(handler!=null)
		{
			if(msg<=0)
			{
				handler.remove_major_handle();
			}
			else
			{
				handler.remove_minor_handle(msg);
			}
			
			instance.remove_msg_client_object(handler);
		}
		return 0;
	}
	
	/**
	 * Every handler of one message gets the same parameter array, so they all write into one
	 * MsgOut. Each task is added to the tracker before it starts, so a fast finish cannot empty
	 * the pending list early. set_dispatched_ok after the loop lets the tracker complete once all
	 * tasks end, or at once if no handler matched.
	 */
	private void msg_dispatch(MsgTracker tracker)
	{
		MsgObject msg_item=tracker.get_msg_object();
		MsgParam msgparam=new MsgParam(msg_item);
		Object[] handle_param=new Object[3];
		handle_param[0]=msg_item._msg_owner;
		handle_param[1]=msgparam;
		handle_param[2]=tracker.result_setup();
		
		synchronized (msg_clients) {
			for(int i=0;i<msg_clients.size();i++)
			{
				MsgHandlerObject handler=msg_clients.elementAt(i);
				
				Method handle=handler.get_major_handle();
				if(handle!=null)
				{
					TaskInfo task=new TaskInfo(handle,handler.get_msg_client(),handle_param);
					task.set_task_notification(tracker);
					tracker.task_pending_add(task);
					TaskTaker.working_start(task);
				}
				
				handle=handler.get_minor_handle(msg_item._sys_msg);
				if(handle!=null)
				{
					TaskInfo task=new TaskInfo(handle,handler.get_msg_client(),handle_param);
					task.set_task_notification(tracker);
					tracker.task_pending_add(task);
					TaskTaker.working_start(task);
				}
			}
			tracker.set_dispatched_ok();
		}
	}
	
	private void msg_process(Vector<MsgTracker> msgs)
	{
		while(msgs.isEmpty()==false)
		{
			// A failing dispatch is printed and skipped, so the rest of the batch is still
			// delivered.
			MsgTracker tracker=msgs.remove(0);
			try {
				msg_dispatch(tracker);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void run()
	{
		Vector<MsgTracker> msgs=new Vector<MsgTracker>();
		try {
			while(true)
			{
				synchronized (lock_msg) {
					if(msg_list.isEmpty())
					{
						try {
							lock_msg.wait();
						} catch (Exception e) {}
					}
					// Copying the queue and clearing it under the lock lets senders keep queueing
					// while this batch is processed outside the lock.
					msgs.addAll(msg_list);
					msg_list.removeAllElements();
				}
				msg_process(msgs);
			}
		}catch (Exception e) {}
	}
	
	private MsgTracker _add_msg(MsgObject msg_item)
	{
		MsgTracker tracker=null;;
		if(msg_item==null) return null;
		synchronized (lock_msg) {
			tracker=new MsgTracker(msg_item);
			msg_list.add(tracker);
			try {
				lock_msg.notify();
			} catch (Exception e) {}
		}
		return tracker;
	}
	
	/**
	 * Blocks the calling thread until all handlers finish; msg_item must not be null, as _add_msg
	 * returns null for it.
	 */
	public static MsgOut send_message(MsgObject msg_item)
	{
		MsgTracker tracker=instance._add_msg(msg_item);
		return tracker.wait_result();
	}
	
	public static MsgTracker post_message(MsgObject msg_item)
	{
		return instance._add_msg(msg_item);
	}
}
