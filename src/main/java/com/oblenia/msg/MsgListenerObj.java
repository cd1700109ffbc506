/*
 * One registration: a message code, the listener object and its handler Method, matched by code
 * and object identity.
 */
package com.oblenia.msg;

import java.lang.reflect.Method;

public class MsgListenerObj {
	public int msg;
	public Object obj;
	public Method method;
	
	public MsgListenerObj(int _id,Object _o,Method _m){
		msg=_id;
		obj=_o;
		method=_m;		
	}
	
	public boolean isThis(int _id,Object _o){
		return (_id==msg && _o==obj);
	}
}
