/*
 * Holds a host id and IP list as an IServerNode; getIdentfy returns the id, getIps returns the
 * list passed in.
 */
package server;

import com.oblenia.server.interfaces.IServerNode;

import java.util.List;

public class IOServerNode implements IServerNode {
	private String hostId;
	private List<String> ips;
	
	public IOServerNode(String hostId, List<String> ips) {
		this.hostId = hostId;
		this.ips = ips;
	}

	@Override
	public Object getIdentfy() {
		return hostId;
	}

	@Override
	public List<String> getIps() {
		return ips;
	}
}
