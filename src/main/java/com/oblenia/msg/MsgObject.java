package com.oblenia.msg;

import java.awt.Color;

/**
 * A message with its reply and a countdown that releases a waiting sender once every handler is
 * done.
 */
public class MsgObject {
	private Object progress = new Object();
	private Object msgLock = new Object();
	private int finished = 0;
	private boolean OK = false;

	private MsgOut out;
	
	// 消息代码
	public int code = 0;
	
	// 消息所有者ID
	public Object own = null;
	
	// tag即标签的意思
	public Object tag_o = null;
	public int tag_i = -1;
	public long tag_l = -1;
	public String tag_s = null;
	public Color tag_c = null;
	public boolean tag_b = false;
	public Object[] tag_list = null;
	
	// extend即扩展的意思
	public Object extend = null;
	
	public int serverId = -1;

	/**
	 * 构造函数
	 * 
	 * @param code
	 *            消息代码
	 * @param own
	 *            消息所有者ID
	 */
	public MsgObject(int code, Object own) {
		this(code, own, null, -1, null, null);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param code
	 *            消息代码
	 * @param own
	 *            消息所有者ID
	 * @param tag_o
	 *            标签
	 */
	public MsgObject(int code, Object own, Object tag_o) {
		this(code, own, tag_o, -1, null, null);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param code
	 *            消息代码
	 * @param own
	 *            消息所有者ID
	 * @param tag_i
	 *            标签
	 */
	public MsgObject(int code, Object own, int tag_i) {
		this(code, own, null, tag_i, null, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param code
	 *            消息代码
	 * @param own
	 *            消息所有者ID
	 * @param tag_s
	 *            标签
	 */
	public MsgObject(int code, Object own, String tag_s) {
		this(code, own, null, -1, tag_s, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param code
	 *            消息代码
	 * @param own
	 *            消息所有者ID
	 * @param tag_c
	 *            标签
	 */
	public MsgObject(int code, Object own, Color tag_c) {
		this(code, own, null, -1, null, tag_c);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param code
	 *            消息代码
	 * @param own
	 *            消息所有者ID
	 * @param tag_o
	 *            标签
	 */
	public MsgObject(int code, Object own, Object tag_o, int tag_i, String tag_s,
			Color tag_c) {
		this.code = code;
		this.own = own;
		this.tag_o = tag_o;
		this.tag_i = tag_i;
		this.tag_s = tag_s;
		this.tag_c = tag_c;
		this.out = new MsgOut();
	}

	/**
	 * Resets the result to ERROR_NONE and sets how many handlers must finish before the sender
	 * wakes.
	 */
	public void prepare(int cnt) {
		this.out.init();
		synchronized (msgLock) {
			this.finished = cnt;
		}
	}

	/**
	 * Each handler calls this once; the last one, count reaching zero or below, sets OK and wakes
	 * the sender.
	 */
	public void setFinished() {
		synchronized (msgLock) {
			finished--;
			// With no prepare the count starts at 0, so one call drops it to -1 and still releases
			// the sender.
			if (finished <= 0) {
				synchronized (progress) {
					OK = true;
					try {
						progress.notify();
					}
					catch(Exception e){
						
					}
				}
			}
		}
	}

	public MsgOut getResult() {
		return this.out;
	}

	public boolean isFinished() {
		return this.OK;
	}

	public Object Progress() {
		return this.progress;
	}
}
