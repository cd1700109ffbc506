/*
 * Contract for objects that register and unregister their own message handlers.
 */
package com.oblenia.msg;

public interface MsgListener {

	public abstract void registerMsg();

	public abstract void unregisterMsg();

}
