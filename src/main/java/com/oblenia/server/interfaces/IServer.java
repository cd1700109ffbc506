package com.oblenia.server.interfaces;

import java.util.List;

/**
 * A server the console is connected to.
 */
public interface IServer {
	public String getServerName();

	public Object getIdentfy();

	public void setIdentfy(Object id);

	public boolean isOnline();

	/**
	 * @return true when the other object stands for the same server
	 */
	public boolean isEqual(IServer server);

	/**
	 * @return the servers this server works with (its cluster peers), which may not be connected
	 *         yet
	 */
	public List<IServerNode> getRelatedServerNodes();
}
