package model.nginxagent;

/**
 * A cluster server the delivery agent logs on to: its host GUID, name, address and log-on
 * account.
 */
public class ModelSrvNode {

	private String guid;

	private String name;

	private String ip;

	private int port;

	private String username;

	private String password;

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
