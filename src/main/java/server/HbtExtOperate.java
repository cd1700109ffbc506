/*
 * Forwards an asynchronous method request, with its parent window, owner, method name and
 * arguments, to RoseTools.executeAsyncMethod and returns its boolean result.
 */
package server;

import java.awt.Window;

import rose.base.InterfaceHbtExtOperate;

import util.RoseTools;

/**
 * 心跳主机扩展操作实现
 */
public  class HbtExtOperate implements InterfaceHbtExtOperate {
	/** @see rose.base.InterfaceHbtExtOperate#execAsyncMethod(java.awt.Window, java.lang.Object, java.lang.String, java.lang.Object[]) */
	public boolean execAsyncMethod(Window parent, Object owner, String method, Object[] params) {
		return RoseTools.executeAsyncMethod(parent, owner, method, params);
	}
}
