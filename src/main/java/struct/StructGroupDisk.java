/*
 * Describes one disk group (a numeric ID, a flag byte, a modify sign, a GUID, a name and its
 * arbitral disks) and serializes it as a 16-byte header followed by the GUID, the name and the
 * arbitral record. It also carries a use counter, changed by push and pop, which is never
 * serialized but is copied by clone. The flag doubles as a boolean with 1 as true, and isThis
 * passes that boolean to the name comparison.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class StructGroupDisk implements SocketSerializable {

	public static final int GROUP_DISK_FLAG_AUTONO_WINDOWS = 1;
	public static final int GROUP_DISK_FLAG_AUTONO_LINUX = 0;
	public static final int GROUP_ID_INVALID = -1;

	// 组ID
	private int groupId = GROUP_ID_INVALID;
	/**
	 * Any value other than 1 reads as false through getFlag and isThis.
	 */
	private byte flag;
	private int modSign;
	// 组GUID
	private StructRsbGUID groupGuid = new StructRsbGUID();
	// 组名
	private String groupName = new String();
	// 表决盘
	private StructGroupArbitralDisk arbitral = new StructGroupArbitralDisk();

	/**
	 * Local reference count; isNoUse treats zero or below as unused.
	 */
	private int useCount = 0;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		// The name's byte length plus one extra byte, stored as a byte. For example, "grp1" gives
		// 5.
		byte nameLen = (byte) (groupName.getBytes().length + 1);

		// Header layout: int ID (4), flag (1), name length (1), six pads and int modSign (4),
		// which make up the 16 bytes that sizeof adds.
		out.writeInt(groupId);
		out.writeByte(flag);
		out.writeByte(nameLen);
		out.writePadBytes(6);
		out.writeInt(modSign);

		groupGuid.write_object(sock, out, Tag);
		out.writeANSIString(groupName);

		arbitral.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		groupId = in.readInt();

		flag = in.readByte();
		byte nameLen = in.readByte();
		in.skipBytes(6);
		modSign = in.readInt();

		// Fills the existing GUID and arbitral objects in place rather than creating new ones.
		groupGuid.read_object(sock, in, Tag);
		groupName = in.readANSIString(nameLen);
		arbitral.read_object(sock, in, Tag);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 0;

		size = 16 + groupGuid.sizeof(sock) + PRCCSocket.getANSIOutPutSize(groupName, true) + arbitral.sizeof(sock);

		return size;
	}

	public int getGroupId() {
		return groupId;
	}

	public StructRsbGUID getGroupGuid() {
		return groupGuid;
	}

	public void setGroupGuid(StructRsbGUID groupGuid) {
		this.groupGuid = groupGuid;
	}

	public String getGroupName() {
		return groupName;
	}

	public StructGroupArbitralDisk getArbitral() {
		return arbitral;
	}

	public void setGroupId(int id) {
		groupId = id;
	}

	public void setGroupName(String name) {
		groupName = name;
	}

	public void setArbitral(StructGroupArbitralDisk disk) {
		arbitral = disk;
	}

	public int getRealFlag() {
		return flag;
	}

	public void setRealFlag(int flag) {
		this.flag = (byte) flag;
	}

	public void setFlag(boolean b) {
		if (b) {
			this.flag = 1;
		} else {
			this.flag = 0;
		}
	}

	public boolean isThis(String name) {
		return RoseString.isEqual(groupName, name, flag == 1);
	}

	public boolean getFlag() {
		if (this.flag == 1) {
			return true;
		} else
			return false;
	}

	public boolean equales(StructGroupDisk disk) {
		if (this.flag != disk.getRealFlag()) {
			return false;
		}

		if (!this.groupGuid.isEqual(disk.groupGuid)) {
			return false;
		}

		// groupId, modSign and useCount take no part in this comparison.
		if (!this.groupName.equals(disk.getGroupName())) {
			return false;
		}

		if (!this.arbitral.equales(disk.getArbitral())) {
			return false;
		}

		return true;
	}

	@Override
	public StructGroupDisk clone() {
		StructGroupDisk disk = new StructGroupDisk();
		disk.setRealFlag(this.flag);
		disk.setGroupId(groupId);
		disk.setGroupName(groupName);
		disk.setArbitral(this.arbitral.clone());
		disk.setUseCount(this.getUseCount());
		disk.setModSign(modSign);
		// The GUID object is shared with the copy, while the arbitral disks go through their own
		// clone.
		disk.setGroupGuid(this.groupGuid);
		return disk;
	}

	public void push() {
		this.useCount++;
	}

	public void pop() {
		this.useCount--;
	}

	public boolean isNoUse() {
		return this.useCount <= 0;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public int getUseCount() {
		return this.useCount;
	}

	public int getModSign() {
		return modSign;
	}

	public void setModSign(int modSign) {
		this.modSign = modSign;
	}

}
