package com.oblenia.server.interfaces;

import com.oblenia.server.executor.ConnectResult;

/**
 * What ConnectExecutor needs of the application to connect the related servers of a server.
 */
public interface IConnector {
	/**
	 * @return true when the application already manages the server of this node
	 */
	public boolean isManaged(IServerNode node);

	/**
	 * Tries to reach a server at the address.
	 * 
	 * @return the server found there, or null when none answers
	 */
	public IServer testServer(String ip);

	/**
	 * Takes a server found by testServer under the application's management.
	 * 
	 * @return true when the server is now managed
	 */
	public boolean manageServer(IServer server);

	/**
	 * Tells the application about the servers a background connect has added.
	 */
	public void broadcastResult(ConnectResult result);
}
