/*
 * Holds the settings of a group of dynamic disks: two flag bytes, a number, a fixed marker and a
 * 16-byte id for each disk, and a list of volume entries. It converts them between a packed binary
 * layout and key/value config attributes. setDiskNo and setDiskID check against a diskCnt that is
 * already set, so whichever runs first fixes the disk count for the other. The binary readObject,
 * writeObject and sizeof share one field order: flag, 3 pad bytes, then for osType 0 the lock
 * byte, a pad byte, both counts, the padded number and fixed arrays, the ids and the volumes. The
 * config methods join the per-disk arrays with ';' and store each volume as a nested "vol" object.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructDynamicDiskData extends ResAbstractStruct implements ConfigFileObject {
	public static final String RES_STRUCT_DYNAMIC_DISK_DATA_NODE = "Dynamic";
	private static final String RES_STRUCT_DYNAMIC_DISK_DATA_DISK_FLAG = "diskFlag";
	private static final String RES_STRUCT_DYNAMIC_DISK_DATA_DISK_HARD_WARE_LOCK = "hardWareLock";
	private static final String RES_STRUCT_DYNAMIC_DISK_DATA_DISK_FIXED = "diskFixed";
	private static final String RES_STRUCT_DYNAMIC_DISK_DATA_DISK_NO = "diskNo";
	private static final String RES_STRUCT_DYNAMIC_DISK_DATA_DISK_ID = "diskId";
	private static final String RES_STRUCT_DYNAMIC_DISK_DATA_VOLUME_CNT = "volumeCnt";

	private byte diskFlag;
	private byte hardWareLock;
	private byte diskCnt;
	private byte volumeCnt;
	private byte[] diskNo;
	private byte[] diskFixed;
	private byte[][] diskId;
	private StructDynamicVolBase[] vol;

	public StructDynamicDiskData() {
		diskFlag = 0;
		hardWareLock = 0;
		diskCnt = 0;
		volumeCnt = 0;
		diskNo = null;
		diskFixed = null;
		diskId = null;
		vol = null;
	}

	/**
	 * Returns the binary length for osType 0 and 0 for any other type.
	 */
	public int sizeof(int osType) {
		int size = 0;
		switch (osType) {
		case 0:
			// The 8 bytes are the four single-byte fields plus 4 pad bytes. The number and fixed
			// arrays are each padded to the aligned length, and each id takes 16 bytes. For
			// example, diskCnt 2 gives 8 + 2*aligned(2) + 32, plus the size of each volume.
			size += 8 + 2 * ResTools.getAlignedLen(diskCnt) + diskCnt * 16;
			if (vol != null) {
				for (int i = 0; i < vol.length; i++) {
					size += vol[i].sizeof(osType);
				}
			}
			break;
		default:
			size = 0;
			break;
		}
		return size;
	}

	public void setHardWareLock(byte hardWareLock) {
		this.hardWareLock = hardWareLock;
	}

	public byte getHardWareLock() {
		return this.hardWareLock;
	}

	public void setDiskFlag(int diskFlag) {
		this.diskFlag = (byte) diskFlag;
	}

	public byte getDiskFlag() {
		return this.diskFlag;
	}

	public byte[][] getDiskIDList() {
		return diskId;
	}

	public byte[] getDiskNoList() {
		return diskNo;
	}

	public int getVolumeCount() {
		return ResTools.byteToUByte(volumeCnt);
	}

	public StructDynamicVolBase[] getVolumeList() {
		return vol;
	}

	public String getDisplayName() {
		String str = "";
		for(int i=0; i<diskCnt; ++i){
			// A disk number of -1 produces an empty name but still gets its separator. Three disks
			// whose middle number is -1 therefore give two names around ";;".
			str += (diskNo[i]==-1 ? "" : "Disk"+ResTools.byteToUByte(diskNo[i])) + (i < diskCnt-1 ? ";" :"");
		}
		return str;
	}
	
	public byte[] getDiskFixedList() {
		return this.diskFixed;
	}

	public void setDiskNo(Vector<Byte> noList, Vector<Byte> diskFixedList) {
		// The check only applies when a count was already set, for example by setDiskID. A first
		// call on a fresh object accepts any size.
		if (diskCnt > 0 && diskCnt != noList.size()) {
			throw new Error("Disk number count not equle Disk ID count!");
		}

		if (noList.size() != diskFixedList.size()) {
			throw new Error("Disk number count not match!");
		}

		this.diskCnt = (byte) noList.size();

		this.diskNo = new byte[this.diskCnt];
		for(int i = 0; i < noList.size(); ++i) {
			this.diskNo[i] = noList.elementAt(i);
		}

		this.diskFixed = new byte[this.diskCnt];
		// This relies on the equal-size check above, so both arrays are diskCnt long.
		for(int i = 0; i < diskFixedList.size(); ++i) {
			this.diskFixed[i] = diskFixedList.elementAt(i);
		}
	}

	public void setDiskID(Vector<byte[]> idList) {
		if (diskCnt > 0 && diskCnt != idList.size()) {
			throw new Error("Disk number count not equle Disk ID count!");
		}

		this.diskCnt = (byte) idList.size();

		this.diskId = new byte[this.diskCnt][];

		for(int i = 0; i < idList.size(); ++i) {
			// Arrays.copyOf forces each id to exactly 16 bytes. Longer ids are cut, and shorter
			// ones are padded with zeros.
			this.diskId[i] = Arrays.copyOf(idList.get(i), 16);
		}
	}

	public void setDiskList(Vector<Byte> noList, Vector<String> idList) {
		// Null or empty input leaves the existing numbers and ids untouched. Only a size mismatch
		// throws.
		if (null == noList || null == idList) {
			return;
		}

		if (noList.size() != idList.size()) {
			throw new Error("Disk number count not equle Disk ID count!");
		}

		if (noList.isEmpty()) {
			return;
		}

		diskCnt = (byte) noList.size();
		diskNo = new byte[diskCnt];
		diskId = new byte[diskCnt][16];
		// An existing fixed array is kept when its length still matches, so fixed markers set
		// earlier survive. Otherwise it is replaced with zeros.
		if (null == diskFixed || diskFixed.length != diskCnt) {
			diskFixed = new byte[diskCnt];
		}

		for (int i = 0; i < noList.size(); ++i) {
			diskNo[i] = noList.elementAt(i);

			String id = idList.elementAt(i);
			// An id that is null or not 32 characters leaves that disk's id row all zero instead
			// of failing the whole list.
			if (id == null || id.length() != 32) {
				continue;
			}

			// 把32位十六进制转成16位byte二进制流
			for (int j = 0; j < 16; ++j) {
				// Each pair of characters is parsed base 16 and then narrowed, so "ff" becomes 255
				// and is stored as byte -1. A non-hex pair makes Integer.parseInt throw
				// NumberFormatException.
				diskId[i][j] = (byte) Integer.parseInt(id.substring(j * 2, j * 2 + 2), 16);
			}
		}
	}

	public void setVolumeList(Vector<StructDynamicVolBase> volList) {
		// A null or empty list keeps the previous volumes and count rather than clearing them.
		if (null == volList || volList.isEmpty()) {
			return;
		}

		volumeCnt = (byte) volList.size();
		vol = new StructDynamicVolBase[volList.size()];
		for (int i = 0; i < volList.size(); ++i) {
			// Each volume is cloned, so later changes to the caller's objects do not reach this
			// one.
			vol[i] = volList.get(i).clone();
		}
	}

	/**
	 * Passes the current disk-number array to every volume. It is meaningful only after the disk
	 * numbers have been set.
	 */
	public void fillVolumeDiskNo() {
		if (null == vol) {
			return;
		}

		for (int i = 0; i < vol.length; ++i) {
			vol[i].adjustDiskNo(diskNo);
		}
	}

	/**
	 * Arrays.equals treats null and a zero-length array as different. An object built by the
	 * constructor (null arrays) therefore does not match one read from an empty config (empty
	 * arrays). Volumes are compared through StructDynamicVolBase.equals.
	 */
	public boolean compare(StructDynamicDiskData other) {
		if (hardWareLock != other.hardWareLock ||
				diskFlag != other.diskFlag ||
				diskCnt != other.diskCnt ||
				!Arrays.equals(diskFixed, other.diskFixed) ||
				volumeCnt != other.volumeCnt) {
			return false;
		}

		if (!Arrays.equals(diskNo, other.diskNo)) {
			return false;
		}

		if (!Arrays.deepEquals(diskId, other.diskId)) {
			return false;
		}

		if (!Arrays.deepEquals(vol, other.vol)) {
			return false;
		}

		return true;
	}

	@Override
	protected StructDynamicDiskData clone() throws CloneNotSupportedException {
		// Builds a new object and copies every array, including each id row and each volume, so
		// the copy shares no mutable state with the original.
		StructDynamicDiskData item = new StructDynamicDiskData();
		item.diskFlag = this.diskFlag;
		item.hardWareLock = this.hardWareLock;
		item.diskCnt = this.diskCnt;
		item.volumeCnt = this.volumeCnt;
		item.diskNo = this.diskNo == null ? null : this.diskNo.clone();
		item.diskFixed = this.diskFixed == null ? null : this.diskFixed.clone();
		if (this.diskId != null) {
			item.diskId = new byte[this.diskId.length][];
			for (int i = 0; i < this.diskId.length; ++i) {
				item.diskId[i] = this.diskId[i] == null ? null : this.diskId[i].clone();
			}
		}
		if (this.vol != null) {
			item.vol = new StructDynamicVolBase[this.vol.length];
			for (int i = 0; i < this.vol.length; ++i) {
				item.vol[i] = this.vol[i].clone();
			}
		}
		return item;
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		int len;

		this.diskFlag = in.readByte();
		in.skipBytes(3);		// 对齐

		switch (osType) {
		case 0:
		{
			this.hardWareLock = in.readByte();
			in.skipBytes(1);	// 对齐
			this.diskCnt = in.readByte();
			this.volumeCnt = in.readByte();

			// A zero or negative count leaves the per-disk arrays and volumes as they were.
			// Volumes are read only when at least one disk is present, which mirrors writeObject.
			if (this.diskCnt > 0) {
				this.diskNo = new byte[this.diskCnt];
				in.readFully(this.diskNo);
				
				len = ResTools.getAlignedLen(this.diskCnt) - this.diskCnt;
				if(len > 0){
					in.skipBytes(len);
				}
				
				this.diskFixed = new byte[this.diskCnt];
				in.readFully(this.diskFixed);
				
				len = ResTools.getAlignedLen(this.diskCnt) - this.diskCnt;
				if(len > 0){
					in.skipBytes(len);
				}

				// Each id occupies a fixed 16 bytes with no padding between ids.
				this.diskId = new byte[this.diskCnt][16];
				for (int i = 0; i < this.diskCnt; ++i) {
					in.readFully(this.diskId[i]);
				}

				if(this.volumeCnt > 0) {
					// Each volume is built with the unsigned disk numbers before it reads its own
					// bytes, so the disk list must be complete first.
					Vector<Integer> diskList = new Vector<Integer>();
					for(int i = 0; i < this.diskCnt; ++i) {
						diskList.add(ResTools.byteToUByte(this.diskNo[i]));
					}
					
					this.vol = new StructDynamicVolBase[this.volumeCnt];
					for(int i = 0; i < this.volumeCnt; ++i) {
						this.vol[i] = new StructDynamicVolBase(diskList);
						this.vol[i].readObject(in, osType);
					}
				}
			}
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		out.writeByte(this.diskFlag);
		out.writePadBytes(3);		// 对齐

		switch (osType) {
		case 0:
		{
			out.writeByte(this.hardWareLock);
			out.writePadBytes(1);	// 对齐
			out.writeByte(this.diskCnt);
			out.writeByte(this.volumeCnt);

			if (this.diskCnt > 0) {
				out.write(this.diskNo);
				// The same padding length is reused after the fixed array because both arrays are
				// diskCnt long.
				int len = ResTools.getAlignedLen(this.diskCnt) - this.diskCnt;
				if(len > 0) {
					out.writePadBytes(len);
				}
				
				out.write(this.diskFixed);
				if(len > 0) {
					out.writePadBytes(len);
				}

				// A missing id array becomes null rows, so every disk still writes 16 pad bytes
				// and the layout keeps the size that sizeof reports.
				if (null == this.diskId) {
					this.diskId = new byte[this.diskCnt][];
				}

				for (int i = 0; i < this.diskCnt; ++i) {
					if (null == this.diskId[i] ||
							this.diskId[i].length != 16) {
						out.writePadBytes(16);
					} else {
						out.write(this.diskId[i]);
					}
				}
				
				// This expects vol to hold at least volumeCnt entries whenever disks are present.
				if(this.volumeCnt > 0) {
					for(int i = 0; i < volumeCnt; ++i) {
						this.vol[i].writeObject(out, osType);
					}
				}
			}
		}
		break;
		default:
			break;
		}
	}
	
	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		// Each readAttribute call receives the current value as its second argument, the same way
		// the string attributes receive "".
		this.diskFlag = in.readAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_FLAG, this.diskFlag);
		this.hardWareLock = in.readAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_HARD_WARE_LOCK, this.hardWareLock);
		
		String diskFixedStr = in.readAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_FIXED, "");
		String diskNoStr = in.readAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_NO, "");
		String diskIdStr = in.readAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_ID, "");
		// The disk count comes from the diskFixed attribute. An empty attribute means no disks.
		String[] list = splitList(diskFixedStr);
		this.diskCnt = (byte)list.length;
		this.diskFixed = new byte[list.length];
		for(int i = 0; i < list.length; ++i){
			this.diskFixed[i] = (byte)Integer.parseInt(list[i]);
		}

		list = splitList(diskNoStr);
		if(diskCnt != list.length){
			// Returns 500 when the number or id list has a different length from the fixed list.
			// By then diskFixed and diskCnt have already been replaced. Returns 0 on success.
			return 500;
		}
		this.diskNo = new byte[list.length];
		for(int i = 0; i < list.length; ++i) {
			this.diskNo[i] = (byte)Integer.parseInt(list[i]);
		}

		list = splitList(diskIdStr);
		if(diskCnt != list.length){
			return 500;
		}
		this.diskId = new byte[list.length][16];
		for(int i = 0; i < list.length; ++i){
			StructDiskInfo.StringToDiskId(list[i], this.diskId[i]);
		}
		
		this.volumeCnt = in.readAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_VOLUME_CNT, this.volumeCnt);
		// The volume count comes from its own attribute, and that many "vol" objects are then read
		// in order.
		this.vol = new StructDynamicVolBase[this.volumeCnt];
		for(int i=0 ; i < this.volumeCnt; ++i){
			StructDynamicVolBase base = new StructDynamicVolBase();
			ConfigFileStreamFactory.readConfigFileObject(in, "vol", base);
			this.vol[i] = base;
		}
		
		return 0;
	}

	private static String[] splitList(String str) {
		// Guards the empty case because "".split(";") yields one empty element, which would count
		// as a disk and then fail parseInt.
		return str.isEmpty() ? new String[0] : str.split(";");
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_FLAG, this.diskFlag);
		out.writeAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_HARD_WARE_LOCK, this.hardWareLock);

		String diskFixedStr = "";
		String diskNoStr = "";
		String diskIdStr = "";
		for (int i = 0; i < this.diskCnt; ++i) 
		{
			// Bytes are written as signed decimals. For example, disk number 200 is stored as byte
			// -56 and written as "-56", and parseInt then casts it back to the same byte.
			diskFixedStr += this.diskFixed[i];
			diskNoStr += this.diskNo[i];
			diskIdStr += StructDiskInfo.DiskIdToString(this.diskId[i]);
			if (i < this.diskCnt - 1) {
				diskFixedStr += ";";
				diskNoStr += ";";
				diskIdStr += ";";
			}
		}
		out.writeAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_FIXED, diskFixedStr);
		out.writeAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_NO, diskNoStr);
		out.writeAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_DISK_ID, diskIdStr);
		
		out.writeAttribute(RES_STRUCT_DYNAMIC_DISK_DATA_VOLUME_CNT, this.volumeCnt);
		for(int i=0; i<this.volumeCnt; ++i){
			ConfigFileStreamFactory.writeConfigFileObject(out, "vol", this.vol[i]);
		}
	}
}
