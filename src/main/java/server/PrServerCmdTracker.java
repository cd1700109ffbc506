/*
 * Tracks one outgoing command: its unique id, the decoded command code, whether a reply is
 * expected, and the PrServerCmdResult through which the network thread passes state, error and
 * reply object to the sending thread. The constructor assigns the id, creates the result in READY
 * state and parses the flag bits. Most setters forward straight to that result.
 */
package server;

import network.SocketSerializable;

import struct.struct_client_cmd_header;

/*服务器命令跟踪记录
 * 功能说明:
 * 1,跟踪一条未完成的命令;当前命令是否需要结果;命令状态
 * 2,用于命令需要网络返回结果时,在前后两个线程间进行同步
 * */

public class PrServerCmdTracker
{
	/**
	 * Shared by every tracker; it guards the id counter and the check-then-set in
	 * set_cmd_accomplished.
	 */
	private static Object lock = new Object();//类锁(唯一)
	private static long CMD_ID = 0;//命令唯一ID号
	private long cmd_id;//命令唯一ID号,对象级别
	private int  cmd_code;//命令id
	private SocketSerializable struct;
	private PrServerCmdResult cmd_result;//命令执行结果
	
	private boolean wait_result = false;//是否需要等待返回的执行结果
	private boolean no_result = false;//是否TRACKER不需要等待结果
	
	private struct_client_cmd_header header;
	
	private Object waitLock;
	
	//构造跟踪命令
	public PrServerCmdTracker(int cmd, SocketSerializable struct) {
		synchronized(lock){
			// Ids are handed out from 0 upward in construction order.
			this.cmd_id = CMD_ID ++;
		}
		cmd_result = new PrServerCmdResult(cmd, struct);
		//跟踪命令id
		this.cmd_code = cmd;
		//命令结构体数据
		this.struct = struct;
		//命令初始完成时状态是准备被执行阶段
		cmd_result.set_cmd_state(PrServerCmdResult.CMD_READY);		
		//解析命令是否等待结果
		cmd_parse();
	}
	
	/**
	 * For example, 0x10001001 has bit 0x10000000 set, so no reply is awaited, and the code becomes
	 * 0x1001 (4097). The short cast keeps only the low 16 bits.
	 */
	private void cmd_parse(){
		//标记为true表示不需要返回结果
		boolean rsp_no_need = 
				(this.cmd_code & 0x10000000) > 0;//是否不需要返回
		this.cmd_code = 
				(short) (this.cmd_code & 0xefffffff);//命令码
		
		if(this.cmd_code == 16387){
			this.no_result = true;//使用该命令时会返回两次,不处理第二次命令返回
		}		
		this.wait_result = !rsp_no_need;//true:需要返回结果
	}
	
	//是否需要等待执行结果
	public boolean need_wait_result(){		
		// 16387 never needs a wait, even without the no-reply bit.
		return !no_result//并且TRACKER需要结果
				&& wait_result;//当前命令是否需要结果
	}
	
	//是否不需要结果
	public boolean is_no_result(){
		return no_result;
	}

	//返回的结果头
	public void set_cmd_header(struct_client_cmd_header header) {
		this.header = header;
	}
	
	public struct_client_cmd_header get_cmd_header(){
		return this.header;
	}
	
	//命令唯一ID
	public long get_cmd_id(){
		return this.cmd_id;
	}
	
	//命令是否处于准备被执行状态
	public boolean is_cmd_ready(){
		return cmd_result.get_cmd_state() == PrServerCmdResult.CMD_READY;
	}
	
	//获取命令的ID	
	public int get_cmd_code(){
		return this.cmd_code;
	}
	
	//获取命令的说明数据	
	public SocketSerializable get_struct(){
		return this.struct;	
	}
	
	//设定命令的存活时间	
	public void set_cmd_timeout(int seconds){
		this.cmd_result.set_timeout(seconds);
	}
	
	//将网络处理线程得到的结果传递给执行线程
	public void set_result_object(Object obj){
		this.cmd_result.set_result_object(obj);
	}
	
	//错误码设定	
	public void set_error_code(int error) {
		this.cmd_result.set_error_code(error);
	}
	
	//命令状态设定，此处仅仅传递状态	
	public void set_cmd_state(int state){
		this.cmd_result.set_cmd_state(state);
	}
	
	//错误以及实际状态的设定，主要用被网络接受类调用	
	public void set_cmd_accomplished(int error, int state){
		// Restarts a 60-second timeout from now before the check, so the timeout is refreshed even
		// when the outcome is then ignored.
		cmd_result.set_timeout(60);		
		//比set_error_code以及set_cmd_state多了一层竞态判断
		synchronized(lock){			
			if(cmd_result.is_accomplished()){
				return;
			}
			cmd_result.set_error_code(error);
			cmd_result.set_cmd_state(state);
		}
	}

	//获取命令的执行结果
	public PrServerCmdResult get_cmd_result(){
		return cmd_result;
	}
	
	/**
	 * Returns the state actually reached, which is FAILED when the wait timed out.
	 */
	public int wait_cmd_state(int state){
		cmd_result.wait_state(state);
		return cmd_result.get_cmd_state();
	}
	
	public int wait_cmd_accomplished(){		
		cmd_result.wait_accomplished();
		return cmd_result.get_cmd_state();
	}
	
	public void setWaitLock(Object obj) {
		waitLock = obj;
	}
		
	/**
	 * Object.notify needs the caller to hold waitLock's monitor, or it throws
	 * IllegalMonitorStateException; a null lock is skipped.
	 */
	public void notifyWaitObjLock() {
		if(waitLock!=null) {
			waitLock.notify();
		}
	}
}
