/*
 * Argument bundle passed to handler methods, built from a MsgObject's tag, extend and server
 * fields. It omits the message's code, owner and completion state.
 */
package com.oblenia.msg;

import java.awt.Color;

public class MsgParam {
	public Object tag_o = null;
	public int tag_i = -1;
	public long tag_l = -1;
	public String tag_s = null;
	public Color tag_c = null;
	public boolean tag_b = false;
	public Object[] tag_list = null;
	public Object extend = null;
	public int serverID = -1;
	
	public MsgParam() {
		
	}

	public MsgParam(Object _tag) {
		this.tag_o = _tag;
	}
	
	public MsgParam(MsgObject msg) {
		copy(msg);
	}
	
	/**
	 * Shallow copy: tag_o, tag_list and extend refer to the same objects as the message.
	 */
	public void copy(MsgObject msg) {
		tag_o = msg.tag_o;
		tag_i = msg.tag_i;
		tag_l = msg.tag_l;
		tag_s = msg.tag_s;
		tag_c = msg.tag_c;
		tag_b = msg.tag_b;
		tag_list = msg.tag_list;
		extend = msg.extend;
		serverID = msg.serverId;
	}
}
