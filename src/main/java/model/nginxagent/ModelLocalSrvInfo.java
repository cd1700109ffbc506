package model.nginxagent;

/**
 * Address of the local delivery server, and the address it is reached by through NAT, held in
 * the same form (a NAT entry leaves its own nat null).
 */
public class ModelLocalSrvInfo {

	private String ip;

	private int port;

	private ModelLocalSrvInfo nat;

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

	public ModelLocalSrvInfo getNat() {
		return nat;
	}

	public void setNat(ModelLocalSrvInfo nat) {
		this.nat = nat;
	}

}
