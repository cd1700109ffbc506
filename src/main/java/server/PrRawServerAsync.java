/*
 * Runs a server command and, when the reply is in the async state and the caller asked to wait,
 * starts a helper thread that waits on the same result object for the real outcome. With showDlg
 * false the caller blocks on lock until the helper sets done. With showDlg true the caller gets
 * the result object back at once, and the helper keeps updating it.
 */
package server;

import network.SocketSerializable;

//处理命令执行结果为异步返回的命令；
//当前采用的方案是额外启动一个线程等待命令的真实结果
public class PrRawServerAsync implements Runnable
{
	private PrServerCmdResult result;
	private Object lock = new Object();
	private boolean done = false;
	private boolean showDlg = false;
	private PrRawServer server;
	
	//cmd:命令号
	//struct:命令参数
	//wait_accomplished:命令被加入发送队列即返回还是等待命令被服务器执行后返回
	//obj:服务器连接对象
	//showDlg:是否ui显示
	public static PrServerCmdResult exec_server_cmd(int cmd,
			SocketSerializable struct,
			boolean wait_accomplished,
			PrRawServer obj, boolean showDlg)
	{
		PrServerCmdResult cmdResult;
		cmdResult = obj.exec_server_cmd(cmd, struct, wait_accomplished);
				
		// The extra wait happens only when the state is ASYNC and wait_accomplished is true; every
		// other result is returned unchanged.
		if(cmdResult.is_async() && wait_accomplished) {
			PrRawServerAsync asyncCmdObj = new PrRawServerAsync(cmdResult, showDlg, obj);
			asyncCmdObj.waitAsyncResponse();
			return asyncCmdObj.result;
		} 
		return cmdResult;
	}
	
	private PrRawServerAsync(PrServerCmdResult r, boolean show_dlg, PrRawServer obj)	{
		this.result = r;
		this.showDlg = show_dlg;
		this.server = obj;
	}
	
	private void waitAsyncResponse()	{
		Thread waitAnsyc = new Thread(this);
		if(this.showDlg){
			waitAnsyc.start();
		}else{			
			waitAnsyc.start();
			try{
				synchronized(lock){
					// Looping on done instead of a single wait covers spurious wakeups and a
					// notify sent before the wait began.
					while(!done){
						lock.wait();
					}
				}
			}catch(Exception e){
				;
			}			
		}
	}
	
	@Override
	public void run() {
		try{
			synchronized(lock) {
				// This short pause gives the caller time to reach lock.wait(). The done flag
				// covers a notify sent before the wait starts.
				lock.wait(20);
			}
		}catch(Exception e){
			;
		}
		// Blocks until the state reaches CMD_SUCC or the result's own timeout passes, since
		// wait_state polls in 10 ms slices.
		result.wait_realComlished();		
		if(result.is_timeout()){
			//超时
			result.set_cmd_accomplished(573, 
					PrServerCmdResult.CMD_FAILED);
			if(server != null) {

			}
		}
		if(showDlg == false) {
			synchronized(lock){
				done = true;
				lock.notify();
			}
		}
	}
}
