/*
 * Describes the dynamic disks reported in binary form: the counts, a share-lock flag, and each
 * disk's number, length, fixed marker and 16-byte id, along with the volume infos. Lookup methods
 * map between disk number, id and array index by a linear scan over the first diskCnt entries, and
 * the first match wins. isSupportAutoDiskNo checks that ids are not the invalid marker and are not
 * duplicated. Static helpers map volume type codes 10 to 14 to labels and colors. fromLowVersion
 * fills an instance from a StructDynamicDiskInfo_v0.
 */
package rose.res.struct;

import java.awt.Color;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructDynamicDiskInfo extends ResAbstractStruct {
	private byte diskCnt;
	private byte volumeCnt;
	private boolean isSupportShareDiskLock;
	private byte[] diskNo;
	private int[] diskLength;
	private byte[] fixed;
	private byte[][] diskId;
	private StructDynamicVolInfo[] vol;
	private StructDiskInfo diskInfo;

	public StructDynamicDiskInfo() {
		diskCnt = 0;
		volumeCnt = 0;
		isSupportShareDiskLock = false;
		diskNo = null;
		fixed = null;
		diskId = null;
		vol = null;
		diskInfo = null;
	}

	// 动态卷类型
	public final static int VDS_VT_SIMPLE = 10;
	public final static int VDS_VT_SPAN = 11;
	public final static int VDS_VT_STRIPE = 12;
	public final static int VDS_VT_MIRROR = 13;
	public final static int VDS_VT_PARITY = 14;

	/**
	 * Any code outside 10 to 14 returns "Unknow".
	 */
	public static String getDynamicVolumeTypeStr(int raidType) {
		switch (raidType) {
		case VDS_VT_SIMPLE:
			return "Simple";
		case VDS_VT_SPAN:
			return "Span";
		case VDS_VT_STRIPE:
			return "Raid0";
		case VDS_VT_MIRROR:
			return "Raid1";
		case VDS_VT_PARITY:
			return "Raid5";
		}
		return "Unknow";
	}

	public static Color getDynamicVolumeColor(int raidType) {
		switch (raidType) {
		case VDS_VT_SIMPLE:
			return new Color(0x80, 0x80, 0x00);
		case VDS_VT_SPAN:
			return new Color(0x80, 0x00, 0x80);
		case VDS_VT_STRIPE:
			return new Color(0x00, 0x80, 0x80);
		case VDS_VT_MIRROR:
			return new Color(0x80, 0x00, 0x00);
		case VDS_VT_PARITY:
			return new Color(0x00, 0xFF, 0xFF);
		}
		return new Color(0x80, 0x80, 0x80);
	}

	public int sizeof(int osType) {
		return 0;
	}

	public int getDiskCount() {
		// Returns the signed byte widened to int, whereas getDiskList converts each number with
		// byteToUByte.
		return diskCnt;
	}

	public Vector<Integer> getDiskList() {
		Vector<Integer> list = new Vector<Integer>();
		for (int i = 0; i < this.diskCnt; ++i) {
			list.add(ResTools.byteToUByte(diskNo[i]));
		}
		return list;
	}

	public Vector<Byte> getDiskFiexdList() {
		Vector<Byte> list = new Vector<Byte>();
		for (int i = 0; i < this.diskCnt; ++i) {
			list.add(fixed[i]);
		}
		return list;
	}

	public byte getDiskFixedByNo(int no) {
		for (int i = 0; i < this.diskCnt; ++i) {
			// The int argument is compared with the signed stored byte, so a disk number above 127
			// matches only when it is passed as its negative value. Returns 0 when no disk
			// matches.
			if (this.diskNo[i] == no) {
				return this.fixed[i];
			}
		}
		return 0;
	}

	public byte[] getDiskIdByNo(int no) {
		for (int i = 0; i < this.diskCnt; ++i) {
			if (this.diskNo[i] == no) {
				// Returns the stored array itself, so writes by the caller change this object.
				return this.diskId[i];
			}
		}
		return null;
	}

	public byte getDiskNoById(byte[] diskIdStr) {
		for (int i = 0; i < this.diskCnt; ++i) {
			if (ResTools.isEqual(this.diskId[i], diskIdStr)) {
				return this.diskNo[i];
			}
		}

		// Returns -1 when no id matches.
		return -1;
	}

	public Vector<Byte> getDiskNoList() {
		Vector<Byte> list = new Vector<Byte>();
		for (int i = 0; i < this.diskCnt; ++i) {
			list.add(diskNo[i]);
		}

		return list;
	}

	public Vector<Byte> getDiskNoList(Vector<byte[]> idList) {
		Vector<Byte> list = new Vector<Byte>();

		if (null == idList || idList.isEmpty()) {
			return list;
		}

		// Ids with no matching disk are skipped, so the result can be shorter than idList and is
		// not aligned with it by index.
		for (int i = 0; i < idList.size(); ++i) {
			byte[] id = idList.get(i);
			for (int j = 0; j < this.diskCnt; ++j) {
				if (Arrays.equals(id, this.diskId[j])) {
					list.add(this.diskNo[j]);
					break;
				}
			}
		}

		return list;
	}

	public int getDiskIdIndex(byte[] id) {
		int index = -1;
		for (int i = 0; i < this.diskCnt; ++i) {
			if (Arrays.equals(id, this.diskId[i])) {
				index = i;
				break;
			}
		}

		return index;
	}

	public boolean isSupportAutoDiskNo(Vector<byte[]> idList) {
		if (null == idList || idList.isEmpty()) {
			// With no ids to check, the answer depends only on whether any disk exists.
			return diskCnt > 0;
		}

		for (int i = 0; i < idList.size(); ++i) {
			byte[] id = idList.get(i);
			if (Arrays.equals(id, StructDiskInfo.g_invalidDiskID)) {
				return false;
			}

			int index = getDiskIdIndex(id);
			if (index < 0) {
				return false;
			}

			if (!isSupportAutoDiskNo(diskNo[index])) {
				return false;
			}
		}

		return diskCnt > 0;
	}

	// 判断磁盘ID是否有效
	public boolean isSupportAutoDiskNo(int no) {
		int i = 0;
		for (; i < this.diskCnt; ++i) {
			if (this.diskNo[i] != no) {
				continue;
			}

			// 判断是否为无效磁盘ID，如果是，则该动态磁盘被认为无效，无法自动获取盘符
			if (Arrays.equals(this.diskId[i], StructDiskInfo.g_invalidDiskID)) {
				return false;
			}

			// 判断该磁盘ID与其他磁盘ID是否有冲突，若有冲突，则认为该磁盘ID无效，无法自动获取盘符
			for (int j = 0; j < this.diskCnt; ++j) {
				if (j != i && Arrays.equals(this.diskId[i], this.diskId[j])) {
					return false;
				}
			}

			break;
		}

		// When no disk has the given number, the loop finishes without a rejection and the result
		// is still true whenever disks exist.
		return diskCnt > 0;
	}

	public int getVolumeCount() {
		return volumeCnt;
	}

	public Vector<StructDynamicVolInfo> getDynamicVolumeList() {
		if (null == vol) {
			return new Vector<StructDynamicVolInfo>();
		}

		// Copies the array's references into a new Vector. Adding or removing entries does not
		// change vol, but the volume objects are shared.
		return new Vector<StructDynamicVolInfo>(Arrays.asList(vol));
	}

	public boolean isExistVolumeInList(Vector<StructDynamicVolBase> volList) {
		if (null == vol || null == volList || volList.isEmpty()) {
			return false;
		}

		for (int i = 0; i < vol.length; ++i) {
			// Matching uses StructDynamicVolBase.equals on each volume's base.
			int index = volList.indexOf(vol[i].getVolumeBase());
			if (-1 != index) {
				return true;
			}
		}

		return false;
	}

	// 如果选择的卷存在，则提示卷标
	public Vector<ResObject> getDynamicVolumeLabel(Vector<StructDynamicVolBase> volList) {
		Vector<ResObject> list = new Vector<ResObject>();

		for (int i = 0; i < volList.size(); ++i) {
			ResObject label = new ResObject();

			for (int j = 0; j < this.volumeCnt; ++j) {
				if (volList.get(i).equals(this.vol[j].getVolumeBase())) {
					label.tag_s = this.vol[j].getVolumeLabel();
					label.tag_o = this.vol[j];
					break;
				}
			}

			if (ResString.isNull(label.tag_s)) {
				// Unmatched volumes, or matches without a label, are named by their position. For
				// example, the third entry becomes "Volume2", and tag_o stays unset when nothing
				// matched.
				label.tag_s = "Volume" + i;
			}
			list.add(label);
		}

		return list;
	}

	public void setDiskInfo(StructDiskInfo info) {
		diskInfo = info;
	}

	public StructDiskInfo getDiskInfo() {
		return diskInfo;
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		diskCnt = in.readByte();
		volumeCnt = in.readByte();
		isSupportShareDiskLock = in.readByte() != 0;
		in.skipBytes(1); // 对齐
		if (diskCnt > 0) {
			diskNo = new byte[diskCnt];
			in.read(diskNo, 0, diskCnt);
			in.skipBytes(ResTools.getAlignedLen(diskCnt) - diskCnt);
			
			// One 4-byte length per disk sits between the numbers and the fixed markers. It needs
			// no padding after it.
			diskLength = new int[diskCnt];				
			for (int i = 0; i < diskCnt; i++) {
				diskLength[i] = in.readInt();			
			}
			
			fixed = new byte[diskCnt];
			in.read(fixed, 0, diskCnt);
			in.skipBytes(ResTools.getAlignedLen(diskCnt) - diskCnt);

			diskId = new byte[diskCnt][];
			for (int i = 0; i < diskCnt; ++i) {
				diskId[i] = new byte[16];
				in.read(diskId[i], 0, 16);
			}
			
			if(volumeCnt > 0) {
				Vector<Integer> diskList = new Vector<Integer>();
				for(int i = 0; i < diskCnt; ++i) {
					diskList.add(ResTools.byteToUByte(this.diskNo[i]));
				}
				
				vol = new StructDynamicVolInfo[volumeCnt];
				for(int i = 0; i < volumeCnt; ++i) {
					this.vol[i] = new StructDynamicVolInfo(diskList);
					this.vol[i].readObject(in, osType);
				}
			}
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
	}

	public boolean isSupportShareDiskLock() {
		return isSupportShareDiskLock;
	}

	public Vector<String> getDiskIdStrList() {
		Vector<String> list = new Vector<String>();
		if (null != diskId) {
			for (int i = 0; i < diskId.length; i++) {
				list.add(StructDiskInfo.DiskIdToString(diskId[i]));
			}
		}
		return list;
	}

	@Override
	public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {
		// Always returns a new empty low-version object, whatever the value of bcopy.
		return new StructDynamicDiskInfo_v0();
	}

	@Override
	public void fromLowVersion(ResAbstractStruct low) throws IOException {
		StructDynamicDiskInfo_v0 diskInfo = (StructDynamicDiskInfo_v0) low;

		this.diskCnt = (byte) diskInfo.getDiskCount();
		this.volumeCnt = (byte) diskInfo.getVolumeCount();
		this.isSupportShareDiskLock = diskInfo.isSupportShareDiskLock();

		if (diskCnt > 0) {
			// The arrays are taken by reference from the low-version object, not copied.
			// diskLength is allocated as zeros rather than read from it.
			this.diskNo = diskInfo.getDiskNo();
			this.diskLength = new int[diskCnt];
			this.fixed = diskInfo.getFixed();
			this.diskId = diskInfo.getDiskId();

			if (volumeCnt > 0) {
				this.vol = diskInfo.getVol();
			}
		}
	}
}
