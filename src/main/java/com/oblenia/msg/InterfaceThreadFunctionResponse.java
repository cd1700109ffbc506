/*
 * Callback run on a pool thread after a threadFunction call ends, whether or not it succeeded.
 */
package com.oblenia.msg;

public interface InterfaceThreadFunctionResponse {

	public abstract void response();

}
