/*
 * Holds the state, error code and reply object of one server command, shared between the thread
 * that sends it and the thread that receives replies. States only move forward through the
 * numbered constants, and set_cmd_state wakes a waiter. wait_state polls under lock until a target
 * state is reached or the span set by set_timeout has passed, and on timeout it marks the command
 * failed with error 573.
 */
package server;

import java.util.concurrent.TimeUnit;

import network.SocketSerializable;

import util.RoseTools;

public class PrServerCmdResult {
	//命令状态:无效
	public final static int CMD_INVALID = 0;
	//命令态:命令对象以及建立，数据结构空加载好，尚未排入发送命令队列态
	//		当被客户端发出后，就转入工作态
	public final static int CMD_READY = 1;
	//命令状态:结果要等待返回，不能立即知道命令的执行结果
	public final static int CMD_QUEUED = 2;
	//结果已知，正在等待数据
	public final static int CMD_WAIT_RESULT = 3;
	//异步等待结束，事实结果依旧不知道
	public final static int CMD_ASYNC = 4;
	//命令真实发生
	public final static int CMD_SUCC = 5;
	//命令失败
	public final static int CMD_FAILED = 6;
	
	//命令ID
	private int cmd_code;
    //命令参数对象
	private SocketSerializable struct; 
	//命令状态
	private int cmd_state = CMD_INVALID;
	//命令执行结果错误码
	private int errcode = 0;
	//执行返回的结果对象
	private Object result_object = null;
	
	//命令执行控制TRACKER对象，便于在网络线程中通知执行线程
	private PrServerCmdTracker tracker;
	//命令超时控制，命令占用的时间
	private long start = 0;
	/**
	 * time_expired is a length in nanoseconds, not a deadline; start is the nano timestamp it is
	 * measured from.
	 */
	private long time_expired = 0;
	//执行控制锁
	private Object lock = new Object();

	public PrServerCmdResult(int cmd, SocketSerializable struct) {
		this.cmd_code = cmd;
		this.struct = struct;
	}
	
	public PrServerCmdTracker getTracker() {
		return this.tracker;
	}
	
	public void setTracker(PrServerCmdTracker tracker) {
		this.tracker = tracker;
	}
	
	public int get_cmd_state() {
		return cmd_state;
	}
	
	public int get_cmd_code() {
		return cmd_code;
	}
	
	public SocketSerializable get_struct() {
		return struct;
	}
	
	public void set_timeout(int timeout_seconds) {
		this.start = RoseTools.getNanoTime();
		this.time_expired = TimeUnit.SECONDS.toNanos(timeout_seconds);
	}
	
	public Object getObject() {
		return result_object;
	}
	
	public void set_result_object(Object obj) {
		this.result_object = obj;
	}
	
	public int getError() {
		return errcode;
	}

	public void set_error_code(int code) {
		this.errcode = code;
	}
	
	public void set_cmd_state(int state) {
		synchronized(lock) {
			// States never move back: with the state at SUCC (5), a later call with ASYNC (4) is
			// ignored, and so is a call with an equal state.
			if(state <= cmd_state){
				return;
			}
			cmd_state = state;
			if(state >= CMD_QUEUED) {		
				try{
					lock.notify();
				}catch(Exception e) {
					;
				}
			}
		}
	}

	public void wait_state(int state) {
		while(true)	{
			synchronized(lock) {
				if(cmd_state >= state) {
					break;
				}
				try {
					// Waiting in 10 ms slices lets the loop recheck the timeout even when no
					// notify comes.
					lock.wait(10);
				}catch(Exception e) {
					;
				}
				if(cmd_state < state && !is_timeout()) {
					continue;
				}		
				if(cmd_state < state) {
					//超时
					errcode = 573;
					cmd_state = CMD_FAILED;
					
					if(tracker.get_cmd_header() != null) {
						System.out.println("time out:" + tracker.get_cmd_header().clientCmd);	
					}					
				}
				break;
			}		
		}
	}
	
	public void set_cmd_accomplished(int error, int state) {
		synchronized(lock){
			// Once SUCC, FAILED or error 10649 is recorded, later outcomes are dropped, so the
			// first one stays.
			if(is_accomplished()) {
				return;
			}
			set_error_code(error);
			set_cmd_state(state);
		}
	}
	
	public boolean is_timeout() {		
		//永不超时
		if(0 == start && 0 == time_expired) {
			return false;
		}
		
		//立即超时
		if(0 == time_expired) {
			return true;
		}
		
		return RoseTools.getNanoTime() - start >= time_expired;	
	}
	
	public void wait_accomplished() {
		//等待结果
		wait_state(CMD_ASYNC);		
	}
	
	public void wait_realComlished() {
		wait_state(CMD_SUCC);
	}
	
	public boolean is_accomplished() {
		return cmd_state == CMD_FAILED
				|| cmd_state == CMD_SUCC
				|| errcode == 10649;
	}
	
	public boolean isSuccessful() {
		// ASYNC counts as success here even though the final outcome may still be pending.
		return cmd_state == CMD_SUCC
				|| cmd_state == CMD_ASYNC;
	}
	
	public boolean isFailed() {
		return cmd_state == CMD_FAILED;
	}

	public boolean is_async() {
		return cmd_state == CMD_ASYNC;
	}
}
