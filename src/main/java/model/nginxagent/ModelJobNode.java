package model.nginxagent;

/**
 * One host a protocol entry is delivered to: the host GUID and the address it listens on.
 */
public class ModelJobNode {

	private String guid;

	private String ip;

	private int port;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
