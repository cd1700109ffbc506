/*
 * Tracks one queued message. The dispatcher adds each started task, tasks remove themselves on
 * finishing, and the message counts as processed once dispatch has ended and no task is pending.
 * wait_result blocks on the shared lock until then and returns the MsgOut that all handlers share.
 */
package msg;

import java.util.Vector;

import msg.task.TaskInfo;
import msg.task.TaskNotification;

public class MsgTracker implements TaskNotification{
	private MsgObject msgobj=null;
	private MsgOut msgout=new MsgOut();
	private boolean dispatched_ok=false;
	private Vector<TaskInfo> task_list=new Vector<TaskInfo>();
	private boolean msg_processed=false;
	private Object lock=new Object();
	
	public MsgTracker(MsgObject msg_item)
	{
		msgobj=msg_item;
	}
	
	public MsgObject get_msg_object()
	{
		return this.msgobj;
	}
	
	/**
	 * When no handler matched, completion happens here, since no task will ever report back.
	 */
	public void set_dispatched_ok()
	{
		synchronized (lock)
		{
			this.dispatched_ok=true;
			if(task_list.isEmpty())
			{
				msg_processed=true;
				try {
					 lock.notify();
				} catch (Exception e) {}
			}
		}
	}
	
	public void task_pending_add(TaskInfo task)
	{
		synchronized (lock) {
			task_list.add(task);
		}
	}
	
	@Override
	public void task_finished_notification(TaskInfo task) {
		synchronized (lock) {
			task_list.remove(task);
			if(task_list.isEmpty() && this.dispatched_ok==true)
			{
				msg_processed=true;
				try {
					lock.notify();
				} catch (Exception e) {}
			}
		}
	}
	
	public MsgOut result_setup()
	{
		return msgout;
	}
	
	/**
	 * Returns at once if the message is already processed; otherwise it waits for the notify from
	 * set_dispatched_ok or from the last task_finished_notification.
	 */
	public MsgOut wait_result()
	{
		synchronized (lock)
		{
			if(msg_processed) return msgout;
			try {
				lock.wait();
			} catch (Exception e) {}
			return msgout;
		}
	}
	
	public MsgOut getResult(){ return msgout;}
	public boolean is_accomplished(){return msg_processed;}
}
