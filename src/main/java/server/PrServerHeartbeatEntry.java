/*
 * Counts timer ticks toward a heartbeat timeout. Each heartbeat call adds one tick, every
 * max_interval ticks count as one miss, and after max_missed misses both counters reset and a task
 * is started for this entry. Its task_performed calls the listener's timeout action.
 * reset_heartbeat zeroes both counters, and a stopped listener makes heartbeat do nothing.
 */
package server;

import msg.task.TaskListener;
import msg.task.TaskParam;
import msg.task.TaskTaker;

//1。此类为 为PrRawServerBase对象和定时器提供一个事件的Entry
//2。心跳的参数由外部设定，比如设定多少秒无命令就发心跳命令等
//3。此处的实现是：每秒调用一次该方法
//4。封装可以把定时器超时单元化，逻辑需要模块做，包括
//	 1）多少超时时间长发心跳
//	 2）多少次心跳失败后触发超时处理


//此类的作用时被定时器系统调用，然后封装上层心跳之间的逻辑，然后调用
//上层对象通过接口PrServerHeartbeatListener传递进来的事件，以便让上层
//自己封装真实的心跳接口
public class PrServerHeartbeatEntry implements TaskListener
{
	//设定多少秒，长时间没有命令则发送心跳
	private int max_interval_in_seconds;
	//设定多少次心跳失败后触发超时处理
	private int max_missed_times;
	//当前记录的时间
	private int cur_interval_in_seconds;
	//当前记录的失败次数
	private int cur_missed_times;
	private Object lock = new Object();
	//实际发送心跳函数对象传递
	private PrServerHeartbeatListener listener;
	
	public PrServerHeartbeatEntry(PrServerHeartbeatListener shl)
	{
		listener = shl;
	}
	
	public int set_heartbeat_param(int max_interval, int max_missed)
	{
		synchronized(lock)
		{
			if(this.max_interval_in_seconds == max_interval
					&& this.max_missed_times == max_missed)
			{
				// Returned when both values are already the ones stored; the counters are
				// untouched either way.
				return -268374014;
			}
		
			this.max_interval_in_seconds = max_interval;
			this.max_missed_times = max_missed;
		}
		return 0;
	}
	
	public int get_max_hb_interval()
	{
		return this.max_interval_in_seconds;
	}
	
	public int get_max_missed_times()
	{
		return this.max_missed_times;
	}
	
	public void reset_heartbeat()
	{
		synchronized(lock)
		{
			this.cur_interval_in_seconds = 0;
			this.cur_missed_times = 0;
		}
	}
	
	//实际处理函数，调用后，实现自己的逻辑
	public void heartbeat()
	{
		if(listener.is_heartbeat_stopped()){
			return;
		}
		
		synchronized(lock){
			this.cur_interval_in_seconds ++;
			// With interval 5 and missed 3, the task starts on the 15th call if there is no reset
			// in between. With interval 0, every call counts a miss.
			if(this.cur_interval_in_seconds < this.max_interval_in_seconds){
				return;
			}
			this.cur_missed_times ++;
			this.cur_interval_in_seconds = 0;
			if(this.cur_missed_times < this.max_missed_times)
				return;
			
			this.cur_interval_in_seconds = 0;
			this.cur_missed_times = 0;
			
			// Hands this entry to TaskTaker; task_performed is the method that forwards to
			// action_heartbeat_timeout.
			TaskTaker.working_start(this);
		}
	}

	//心跳超时任务执行时
	@Override
	public int task_performed(TaskParam param)
	{
		listener.action_heartbeat_timeout();
		return 0;
	}
}
