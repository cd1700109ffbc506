package com.oblenia.server.interfaces;

import java.util.List;

/**
 * A server known only by its identity and its IP addresses, such as a related server reported by
 * a connected one, before a connection to it exists.
 */
public interface IServerNode {
	/**
	 * @return the identity of the server, equal to the identity of its IServer once connected
	 */
	public Object getIdentfy();

	/**
	 * @return the addresses under which the server may be reached
	 */
	public List<String> getIps();
}
