/*
 * Wraps one HBT command or response for the wire: a header of command id, 16-byte GUID, version
 * and six pad bytes, then an int length and the payload bytes. getStruct chooses the payload type
 * from the id, and getStructVersion gives the local struct version. Writing steps the payload down
 * with toLowVersion to the peer's version; reading fills a lower-version struct and lifts it back
 * with fromLowVersion.
 */
package rose.hbt.struct;

import java.io.IOException;

import rose.base.InterfaceHbtData;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

public class StructCmd extends RseAbstractStruct
{
	// HBT IOCTL CMD
	// HBT API接口命令码
	// api GetVersion
	public static final int HBT_CMD_GET_VERSION = 0xF100;
	
	// api SetHbtInfo
	public static final int HBT_CMD_SET_HBT = 0xF107;
	// api SetRemoteHbtCfg/SetRemoteHbtStatus
	public static final int HBT_CMD_SET_HOST_HBT = 0xF108;
	// api GetHbtInfo
	public static final int HBT_CMD_GET_HBT = 0xF109;
	// api GetAllHbtInfo
	public static final int HBT_CMD_GET_ALL_HBTS = 0xF10A;
	// api GetRemoteHostAllHbtStatus
	public static final int HBT_CMD_QUERY_HOST_ALL_HBT_STATUS = 0xF10C;
	// api GetAllHbtStatusInfo
	public static final int HBT_CMD_QUERY_ALL_HBT_STATUS = 0xF10D;
	// api GetHbtHostsIpList
	public static final int HBT_CMD_QUERY_REG_HOSTS_IP_LIST = 0xF10E;
	// api GetRemoteHostIpmiInfo
	public static final int HBT_CMD_QUERY_REMOTE_HOST_IPMI = 0xF10F;
	// api SetRemoteHostIpmiInfo
	public static final int HBT_CMD_SET_REMOTE_HOST_IPMI = 0xF110;
	// api GetHostInfo
	public static final int HBT_CMD_GET_HOSTINFO = 0xF111;
	// api GetRemoteHostInfo
	public static final int HBT_CMD_GET_REMOTE_HOSTINFO = 0xF112;

	// 通知类命令码
	// 通知有新的HBT创建
	public static final int HBT_CMD_NOTIFY_CREATE_HBT = 0xF201;
	// 通知有HBT配置发生更新
	public static final int HBT_CMD_NOTIFY_MODIFY_HBT = 0xF202;
	// 通知有HBT删除
	public static final int HBT_CMD_NOTIFY_DELETE_HBT = 0xF203;
	// 通知有新的HBT状态更新
	public static final int HBT_CMD_NOTIFY_STATE_CHANGE = 0xF204;
	// 通知重新配置Hbt
	public static final int HBT_CMD_NOTIFY_RESET_HBT_CONFIG = 0xF205;
	public static final int HBT_CMD_NOTIFY_HOST_IPMI = 0xF206;

	public static final int HBT_CMD_QUERY_REMOTE_HOST_IPMI_EX = 0xF115;
	public static final int HBT_CMD_SET_REMOTE_HOST_IPMI_EX = 0xF116;
	public static final int HBT_CMD_SET_REMOTE_HOST_IPMI_EX2 = 0xF117;
	
	// 响应命令码标志位
	public static final int HBT_RSP_MASK		= (1 << 24);

	private int m_cmdId;
	private StructGuid m_guid = new StructGuid();
	private short m_version = 0;
	private StructBase m_data;
	
	/**
	 * True when the stream carries the full header; false when only a response payload follows,
	 * decoded for the id already set.
	 */
	private boolean readHeader = false;

	public StructCmd(int cmd, InterfaceHbtData host, StructBase data) {
		m_cmdId = cmd;
		m_data = data;
		if (host != null) {
			m_version = (short)host.getCmdVersion(cmd);
		}
	}
	public StructCmd(boolean b) {
		readHeader = b;
	}
	public void readObject(RseInputStream in) throws IOException {
		if (readHeader) {
			m_cmdId = in.readInt();
			m_guid.readObject(in);
			m_version = in.readShort();
			// Skips the six pad bytes that writeObject emits after the version.
			in.skipBytes(6);
			int len = in.readInt();
			// m_data is only replaced for a nonzero length and a known id.
			if (len > 0) {
				m_data = getStruct(m_cmdId);
				if (m_data != null) {
					doReadObject(in, m_data, getStructVersion(m_cmdId), m_version);
				}
			}
		} else {
			// The reply type is keyed by the request id plus the response bit, e.g. 0xF10E becomes
			// 0x100F10E and yields StructHbtHostsIpList.
			m_data = getStruct(m_cmdId | HBT_RSP_MASK);
			if (m_data != null) {
				doReadObject(in, m_data, getStructVersion(m_cmdId), m_version);
			}
		}
	}
	
	// Reads through successively lower struct versions until the sender's version is reached
	private void doReadObject(RseInputStream in, StructBase tgt, int tgtVer, int objVer) throws IOException {
		if (tgtVer > objVer) {
			StructBase sb = tgt.toLowVersion(false);
			doReadObject(in, sb, tgtVer - 1, objVer);
			tgt.fromLowVersion(sb);
		} else {
			tgt.readObject(in);
		}
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeInt(m_cmdId);
		m_guid.writeObject(out);
		out.writeShort(m_version);
		out.writePadBytes(6);
		if (m_data != null) {
			StructBase sb = this.m_data;
			
			// One toLowVersion step per version, e.g. local 1 and peer 0 converts once; a peer at
			// or above the local version gets the payload unchanged. Types listed above version 0
			// must override the StructBase hooks, or writing throws.
			for (int uiVer = getStructVersion(m_cmdId); uiVer > m_version; uiVer--) {
				sb = sb.toLowVersion(true);
			}
			RseStructByte data = sb.toByteArray();
			out.writeInt(data.length());
			out.write(data.getByteArray());
		} else {
			out.writeInt(0);
		}
	}

	public int getCmdId() { return m_cmdId; }
	public StructGuid getGuid() { return m_guid; }
	public StructBase getData() { return m_data; }
	
	/**
	 * Keys are raw notification ids or request ids with HBT_RSP_MASK; any other id, including an
	 * unmasked request id, returns null.
	 */
	public static StructBase getStruct(int cmd) {
		switch (cmd) {
		case HBT_CMD_NOTIFY_CREATE_HBT:
		case HBT_CMD_NOTIFY_MODIFY_HBT:
			return new StructHbtInfo();
		case HBT_CMD_NOTIFY_DELETE_HBT:
			return new StructHbtDelete();
		case HBT_CMD_NOTIFY_HOST_IPMI:
			return new StructHbtRemoteHostIpmiStatus();
		case HBT_CMD_QUERY_REG_HOSTS_IP_LIST | HBT_RSP_MASK:
			return new StructHbtHostsIpList();
		case HBT_CMD_QUERY_ALL_HBT_STATUS | HBT_RSP_MASK:
		case HBT_CMD_NOTIFY_STATE_CHANGE:
			return new StructHbtStatusGroupList();
		case HBT_CMD_QUERY_REMOTE_HOST_IPMI | HBT_RSP_MASK:
			return new StructHbtRemoteHostIpmiList();
		case HBT_CMD_QUERY_REMOTE_HOST_IPMI_EX | HBT_RSP_MASK:
			return new StructHbtRemoteHostIpmiList(true);
		case HBT_CMD_SET_REMOTE_HOST_IPMI_EX2 | HBT_RSP_MASK:
			return new StructHbtRemoteHostIpmiResult();
		case HBT_CMD_GET_ALL_HBTS | HBT_RSP_MASK:
			return new StructHbtInfoGroupList();
		case HBT_CMD_GET_REMOTE_HOSTINFO | HBT_RSP_MASK:
		case HBT_CMD_GET_HOSTINFO | HBT_RSP_MASK:
			return new StructHostInfo();
		}
		return null;
	}
	
	// Struct version per command (low 16 bits of the command id)
	private static class CmdVersion {
		int cmd;
		short ver;
		CmdVersion(int cmd, int ver) {
			this.cmd = cmd;
			this.ver = (short)ver;
		}
	}
	
	/**
	 * Only these two commands have version 1; any other id resolves to 0.
	 */
	private static final CmdVersion[] m_cmdVersion = {
		new CmdVersion(HBT_CMD_QUERY_REMOTE_HOST_IPMI, 1),
		new CmdVersion(HBT_CMD_SET_REMOTE_HOST_IPMI, 1),
	};
	
	public static int getStructVersion(int cmd) {
		for (int i = 0; i < m_cmdVersion.length; i++) {
			// Masking to the low 16 bits lets a response id share its request's entry, e.g.
			// 0x100F10F & 0xFFFF is 0xF10F.
			if (m_cmdVersion[i].cmd == (cmd & 0xFFFF)) {
				return m_cmdVersion[i].ver;
			}
		}
		return 0;
	}

}
