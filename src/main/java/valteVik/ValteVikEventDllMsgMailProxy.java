package valteVik;

import java.io.IOException;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Mail proxy settings: the proxy mode and port as shorts, three one-byte lengths and a pad byte,
 * then the proxy server, user name and password strings. Mode 0 is no proxy, 1 HTTP, 2 SOCKET5.
 */
public class ValteVikEventDllMsgMailProxy extends RseAbstractStruct {
	public static final short EVT_MAIL_PROXY_MODE_NONE = 0;
	public static final short EVT_MAIL_PROXY_MODE_HTTP = 1;
	public static final short EVT_MAIL_PROXY_MODE_SOCKET5 = 2;

	private short proxyMode = EVT_MAIL_PROXY_MODE_NONE;
	private int proxyServerPort = 0;
	private String proxyServer = "";
	private String userName = "";
	private String password = "";

	public void readObject(RseInputStream in) throws IOException {
		proxyMode = in.readShort();
		proxyServerPort = in.readUnsignedShort();
		int srvLen = in.readUnsignedByte();
		int userLen = in.readUnsignedByte();
		int pwdLen = in.readUnsignedByte();
		in.skipBytes(1);

		proxyServer = in.readAnsiString(srvLen);
		userName = in.readAnsiString(userLen);
		password = in.readAnsiString(pwdLen);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		int srvLen = LvString.strLenIncludeEnd(proxyServer);
		int userLen = LvString.strLenIncludeEnd(userName);
		int pwdLen = LvString.strLenIncludeEnd(password);

		out.writeShort(proxyMode);
		out.writeShort(proxyServerPort);
		out.writeByte(srvLen);
		out.writeByte(userLen);
		out.writeByte(pwdLen);
		out.writePadBytes(1);

		out.writeANSIStringByPad(proxyServer, srvLen);
		out.writeANSIStringByPad(userName, userLen);
		out.writeANSIStringByPad(password, pwdLen);
	}

	public short getProxyMode() {
		return proxyMode;
	}

	public void setProxyMode(short proxyMode) {
		this.proxyMode = proxyMode;
	}

	public String getProxyServer() {
		return proxyServer;
	}

	public int getProxyServerPort() {
		return proxyServerPort;
	}

	public void setProxyServerInfo(String proxyServer, int proxyServerPort) {
		this.proxyServer = proxyServer;
		this.proxyServerPort = proxyServerPort;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public void setUserInfo(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Equal when the mode, port, server and login all match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof ValteVikEventDllMsgMailProxy))
			return false;

		ValteVikEventDllMsgMailProxy proxy = (ValteVikEventDllMsgMailProxy) obj;

		return (proxyMode == proxy.proxyMode) && (proxyServerPort == proxy.proxyServerPort)
				&& LvString.isEqual(proxyServer, proxy.proxyServer)
				&& LvString.isEqual(userName, proxy.userName)
				&& LvString.isEqual(password, proxy.password);
	}
}
