/*
 * Result holder shared by every listener of one message. Errors accumulate, so any failure makes
 * the whole result failed, and errno keeps the first error code seen.
 */
package com.oblenia.msg;

public class MsgOut {

	// 成功/错误代码定义
	public static final int ERROR_NONE = 0xFFFF; // 没有错误
	public static final int ERROR_FAILED = 0x7FFF; // 错误代码
	public static final int ERROR_SUCCESSFUL = 0x0000; // 成功代码

	// 消息处理错误代码
	public static final int ERR_MSG_NO_LISTENER = 0x3101; // 没有消息处理监听者
	public static final int ERR_MSG_INTERRUPTTED = 0x3102; // 消息被意外打断
	
	// IO错误代码
	public static final int ERR_IO_EXCEPTION = 0x00004001; // IO异常
	public static final int ERR_IO_FAILED = 0x00004002; // IO错误
	public static final int ERR_IO_SOCK_INVALID = 0x00004003; // 无效的SOCKET
	public static final int ERR_IO_SOCK_TIMEOUT = 0x00004004; // SOCKET超时
	public static final int ERR_IO_CMD_RSP_UNMATCH = 0x00004005; // 数据的命令和应答不匹配
	
	//参数错误代码
	public static final int ERR_ALREADY_EXISTED = 0x00005001;

	private Object resLock = new Object();
	private int result;
	private Object object = null;
	public boolean isGuiErrorNo = false;		//转换为Gui错误
	public int errno = 0;

	/**
	 * Called by MsgObject.prepare before dispatch. ERROR_NONE means no result yet, while the
	 * field's default 0 already equals ERROR_SUCCESSFUL.
	 */
	public void init() {
		this.result = ERROR_NONE;
	}

	/**
	 * 设置错误代码
	 * 
	 * @param res
	 *            错误代码
	 */
	public void setResult(int res) {
		synchronized (resLock) {
			//先判断以前是否被设置过错误值
			if (result == ERROR_NONE || result == ERROR_SUCCESSFUL) {
				// errno is taken only while no failure has been recorded, so the first error wins.
				errno = res;
			}
			// Example: after init, setResult(ERROR_SUCCESSFUL) gives SUCCESSFUL. A later
			// setResult(ERR_IO_FAILED) gives FAILED with errno 0x4002, and a further success still
			// leaves FAILED.
			this.result = (res == ERROR_SUCCESSFUL && this.result != ERROR_FAILED) ? ERROR_SUCCESSFUL
					: ERROR_FAILED;
		}
	}

	/**
	 * 获取错误代码
	 * 
	 * @return 错误代码
	 */
	public int getResult() {
		synchronized (resLock) {
			return this.result;
		}
	}

	public Object getLock() {
		return this.resLock;
	}

	public void setObject(Object obj) {
		this.object = obj;
	}

	public Object getObject() {
		return this.object;
	}
	
	/**
	 * 判断是否失败
	 * 
	 * @return 是否失败
	 */
	public boolean isFailed() {
		// ERROR_NONE counts as failed here, so a message whose listeners never set a result reads
		// as failed.
		return this.result != ERROR_SUCCESSFUL;
	}
	
	public boolean isSuccessful() {
		return this.result == ERROR_SUCCESSFUL;
	}


}
