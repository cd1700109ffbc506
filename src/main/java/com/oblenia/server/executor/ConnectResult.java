package com.oblenia.server.executor;

import com.oblenia.server.interfaces.IServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of connecting the related servers of one server.
 */
public class ConnectResult {
	private final List<IServer> relatedServers = new ArrayList<IServer>();

	ConnectResult() {
	}

	/**
	 * @return the related servers newly taken under management, in the order they were found
	 */
	public List<IServer> getRelatedServers() {
		return relatedServers;
	}

	void addRelatedServer(IServer related) {
		relatedServers.add(related);
	}
}
