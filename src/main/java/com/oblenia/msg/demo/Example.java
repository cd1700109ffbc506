/*
 * Stress-drives the message center: the constructor initialises it, registers two handlers on this
 * object, then posts both message kinds in a loop, and only afterwards does main open an empty
 * window. msgOnlineLog counts deliveries in the static j, printing each value before incrementing
 * it.
 */
package com.oblenia.msg.demo;

import com.oblenia.msg.MsgCenterManager;
import com.oblenia.msg.MsgListener;
import com.oblenia.msg.MsgObject;
import com.oblenia.msg.MsgOut;
import com.oblenia.msg.MsgParam;

import javax.swing.JFrame;

public class Example implements MsgListener{
	static public void main(String args[]){
		new Example();
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setVisible(true);
	}
	
	public Example(){
		MsgCenterManager.initialMsgCenter();
		registerMsg();
		// The bound is inclusive, so i runs from 0 to 50000 and each message kind is posted 50,001
		// times.
		for(int i=0; i<=50000; i++){
			
			MsgCenterManager.getInstance().postMessage( RadsMsg.MSG_ADD_ONLINE_LOG,
					this, "tag_o1");
			

			MsgObject msgObj = new MsgObject( RadsMsg.MSG_ADD_A_SERVER_TO_VIEW,
					this);
		MsgCenterManager.getInstance().postMessage(msgObj, true);

		}
	}
	
	public void msgOnlineLog(Object caller, MsgParam arg, MsgOut ret){
		
		synchronized (testLock) {
			System.out.println(j);
			j++;
			
        }
	}
	private Object testLock = new Object();
	
	public void msgAddServerToView(Object caller, MsgParam arg, MsgOut ret){
	}
	
	public void registerMsg() {
		// The handler is named by a string that the compiler never checks against msgOnlineLog, so
		// renaming either handler method needs the same edit here.
		MsgCenterManager.getInstance().registerMsgHandle(
				RadsMsg.MSG_ADD_ONLINE_LOG, this, "msgOnlineLog");
		MsgCenterManager.getInstance().registerMsgHandle(
				RadsMsg.MSG_ADD_A_SERVER_TO_VIEW, this, "msgAddServerToView");
	}

    static public int j = 0;
	public void unregisterMsg() {
		MsgCenterManager.getInstance().unregisterMsgHandle(
				RadsMsg.MSG_ADD_ONLINE_LOG, this);
		MsgCenterManager.getInstance().unregisterMsgHandle(
				RadsMsg.MSG_ADD_A_SERVER_TO_VIEW, this);
	}

}
