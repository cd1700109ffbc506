/*
 * Holds one endpoint of a heartbeat link and moves it between heartbeat info and a config file. An
 * endpoint is either a socket endpoint (IP, port, optional NAT address and port) or a serial
 * endpoint (com port, baud rate), plus a host id. The node is filled by `initialize` from
 * `StructHbtInfo`, by `readObject`, or by the setters, and is saved by `writeObject`. The type
 * byte given at construction picks the branch in all three methods, so a node must be read back
 * with the same type it was written with.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfo;

import util.RoseTools;

public final class StructHbtNode implements ConfigFileObject {
	/**
	 * Fixed at construction. The no-argument constructor leaves it 0, so such a node takes the
	 * serial branches everywhere.
	 */
	private byte type;
	private String hostId = "";
	private int port;
	private StructResIp.StructHAIpAddr ip = null;
	private int com;
	private int baudRate;
	private boolean isNat;
	private StructResIp.StructHAIpAddr natIP;
	private int natPort;

	public StructHbtNode() {
	}
	
	public StructHbtNode(byte type) {
		this.type = type;
	}

	/**
	 * `isTgt` picks the remote side of the link data when true and the local side when false. The
	 * socket or serial fields are then copied from that side, and the other group of fields is
	 * left untouched.
	 */
	public void initialize(StructHbtInfo info,StructGuid hostGuid, boolean isTgt) {
		// Built from the GUID bytes with the platform default charset. `getHostGuid` encodes it
		// back the same way.
		hostId = new String(hostGuid.getBytes());
		if(isSocket()) {
			ip = new StructResIp.StructHAIpAddr();
			if(isTgt) {
				if(info.isNat()) {
					isNat = true;
					if(null!=info.m_dataDnat.getRemoteNatIP()) {
						natIP = new StructResIp.StructHAIpAddr();
						natIP.copyOfHbtIpAddr(info.m_dataDnat.getRemoteNatIP());
						natPort = info.m_dataDnat.getRemoteNatPort();
					}
					// With NAT, both sides take their port and IP from the DNAT remote info, using
					// its remote or local members. `natIP` and `natPort` stay unset when the NAT
					// IP is null.
					port = info.m_dataDnat.getRemoteInfo().m_remotePort;
					ip.copyOfHbtIpAddr(info.m_dataDnat.getRemoteInfo().m_remoteIP);
				} else {
					port = info.m_dataSocket.m_remotePort;
					ip.copyOfHbtIpAddr(info.m_dataSocket.m_remoteIP);
				}
			} else {
				if(info.isNat()) {
					isNat = true;
					if(null!=info.m_dataDnat.getLocalNatIP()) {
						natIP = new StructResIp.StructHAIpAddr();
						natIP.copyOfHbtIpAddr(info.m_dataDnat.getLocalNatIP());
						natPort = info.m_dataDnat.getLocalNatPort();
					}
					port = info.m_dataDnat.getRemoteInfo().m_localPort;
					ip.copyOfHbtIpAddr(info.m_dataDnat.getRemoteInfo().m_localIP);
				} else {
					port = info.m_dataSocket.m_localPort;
					ip.copyOfHbtIpAddr(info.m_dataSocket.m_localIP);
				}
			}
		} else {
			if(isTgt) {
				com = info.m_dataSerial.m_remoteCom;
				baudRate = info.m_dataSerial.m_remoteBaudRate;
			} else {
				com = info.m_dataSerial.m_localCom;
				baudRate = info.m_dataSerial.m_localBaudRate;
			}
		}
	}

	public String getHostId() {
		return hostId;
	}
	
	public StructGuid getHostGuid() {
		// An empty host id gives a GUID over a fresh 16-byte array. Any other id gives a GUID over
		// the id's default-charset bytes.
		byte[] bytes = hostId.isEmpty()?new byte[16]:hostId.getBytes();
		return new StructGuid(bytes);
	}
	
	public int getPort() {
		return port;
	}
	
	/**
	 * Requires `ip` to have been set by `initialize`, `readObject` or `setIp`. Serial nodes never
	 * set it.
	 */
	public rose.hbt.struct.StructIpAddr getIp() {
		return ip.toHbtIpAddr();
	}
	
	public int getCom() {
		return com;
	}
	
	public int getBaudRate() {
		return baudRate;
	}
	
	public boolean isNat() {
		return isNat;
	}
	
	public StructResIp.StructHAIpAddr getNatIP() {
		return natIP;
	}
	
	public int getNatPort() {
		return natPort;
	}

	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		hostId = in.readAttribute("HostId", "");
		int ret = 0;
		if(isSocket()) {
			port = in.readAttribute("Port", (short)3000);
			isNat = in.readAttribute("IsNat", false);
			if(isNat) {
				natPort = in.readAttribute("NatPort", (short)3000);
				natIP = new StructResIp.StructHAIpAddr();
				ret = ConfigFileStreamFactory.readConfigFileObject(in, "NatIP", natIP);
			}
			ip = new StructResIp.StructHAIpAddr();
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "IP", ip);
		} else {
			com = in.readAttribute("Com", (short)0);
			baudRate = in.readAttribute("BaundRate",4800);
		}
		return ret;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("HostId", hostId);
		if(isSocket()) {
			out.writeAttribute("Port", port);
			// IsNat is written true only when a NAT address exists. A NAT node without one is
			// therefore saved as non-NAT, and `readObject` then does not look for `NatPort` or
			// `NatIP`.
			out.writeAttribute("IsNat", isNat&&null!=natIP);
			if(isNat&&null!=natIP) {
				out.writeAttribute("NatPort", natPort);
				ConfigFileStreamFactory.writeConfigFileObject(out, "NatIP", natIP);
			}
			ConfigFileStreamFactory.writeConfigFileObject(out, "IP", ip);
		} else {
			out.writeAttribute("Com", com);
			out.writeAttribute("BaundRate",baudRate);
		}
	}
	
	// link type 1 is a socket link, anything else is serial
	private boolean isSocket() {
		return type == 1;
	}

	/**
	 * Always replaces `ip`. A string that is neither IPv4 nor IPv6 leaves a fresh address with
	 * nothing set.
	 */
	public void setIp(String ipaddr) {
		ip	= new StructResIp.StructHAIpAddr();
		if(RoseTools.isIPV4(ipaddr)) {
			ip.setIPV4Address(RoseTools.strToIpv4(ipaddr), 0);
		} else if(RoseTools.isIPV6(ipaddr)) {
			ip.setIPV6Address(RoseTools.stringToIpv6(ipaddr), (byte)0);
		}
	}

	public String getIpString() {
		return ip.getIpString();
	}

	public void setPort(int port) {
		this.port = (short) port;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	
}
