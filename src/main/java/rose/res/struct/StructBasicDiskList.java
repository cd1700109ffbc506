/*
 * Parses a disk list response: a count byte, a disk-lock support byte and 2 skipped bytes, then
 * count StructBasicDiskInfo entries read in order with the same osType. Lookups search the held
 * entries by index, disk number or 16-byte id, and isSupportAutoDiskNo reports whether an id
 * occurs exactly once. fromLowVersion builds the list from a StructBasicDiskList_v0 by converting
 * each entry. writeObject writes nothing and sizeof returns 0.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Information Response – Disk Information List
 * 
 * 
 */
public class StructBasicDiskList extends ResAbstractStruct {
    // BYTE diskCount; // 硬盘数目
    private byte diskCount = 0;

    private boolean isSupportShareDiskLock = false;

    // 真实设备硬盘信息
    private Vector<StructBasicDiskInfo> vecDisklist = new Vector<StructBasicDiskInfo>();

    /**
     * Only setDiskInfo and getDiskInfo touch this field; no read or write method uses it.
     */
    private StructDiskInfo diskInfo = null;

    public StructBasicDiskList() {
    }

    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        StructBasicDiskInfo item = null;
        // uint8_t diskCount; // 硬盘数目
        this.diskCount = in.readByte();
        // 	if UINT8_TSupportdisklockflag： ； 1：支持Disk Lock

        this.isSupportShareDiskLock = in.readByte() == 0 ? false : true;
        //  else ReservedForAlignment1： ； Should be zero
        in.skipBytes(2);

        // The bound is the signed count byte, so a count above 127 reads as negative and no
        // entries are read. Entries are appended to any already held.
        for (int i = 0; i < this.diskCount; i++) {
            item = new StructBasicDiskInfo();
            item.readObject(in, osType);
            this.vecDisklist.add(item);
        }

    }

    public int sizeof(int osType) {
        return 0;
    }

    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {
    }

    /**
     * @param list
     *            the vecDisklist to set
     */
    public void setDiskInfoList(Vector<StructBasicDiskInfo> list) {
        // For null the count drops to 0 but the old vector stays, so index lookups return null
        // while getDiskName still searches it. Otherwise the caller's vector is stored as is, not
        // copied.
        if (list == null) {
            this.diskCount = 0;
            return;
        } else {
            this.diskCount = (byte) list.size();
            this.vecDisklist = list;
        }
    }

    /**
     * @return the vecDisklist
     */
    public Vector<StructBasicDiskInfo> getDiskInfoList() {
        return this.vecDisklist;
    }

    public StructBasicDiskInfo getBasicDiskInfoByIndex(int index) {
        // Bounds come from diskCount rather than the vector size.
        if (index < 0 || index >= this.diskCount) {
            return null;
        } else {
            return this.vecDisklist.get(index);
        }

    }

    /**
     * @return the diskCount
     */
    public byte getDiskCount() {
        return this.diskCount;
    }

    /**
     * diskNumber 硬盘序号 表明硬盘编号 &&分区个数，若个数为-1，分区字符串长度为 0 <br>
     * diskNumber 硬盘序号： 后续分区字符串数据， or 分区字符串长度
     * 
     * @param diskNumber
     * @return
     */
    public String getDiskName(int diskNumber) {
        StructBasicDiskInfo item = null;
        // Returns the drive letters of the first entry with a matching number, or null if none
        // matches.
        for (int i = 0; i < this.vecDisklist.size(); i++) {
            item = this.vecDisklist.get(i);

            if (item.isThis(diskNumber)) {
                return item.getDriverLetter();
            }
        }
        return null;
    }

    /**
     * Returns the first index whose id bytes equal id, or -1 when none does.
     */
    public int getDiskIdIndex(byte[] id) {
        StructBasicDiskInfo item = null;
        int index = -1;
        for (int i = 0; i < this.vecDisklist.size(); i++) {
            item = this.vecDisklist.get(i);
            // 判断id是否已存在
            if (Arrays.equals(item.getDiskId(), id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 判断 id 是否同时存在两个以上
     * 
     * @param id
     * @return
     */
    public boolean isSupportAutoDiskNo(byte[] id) {
        // Returns true only for a non-null id found exactly once. With ids A, B, A: A gives false
        // because it reappears at index 2, B gives true, and an absent id gives false.
        StructBasicDiskInfo item = null;
        int index = -1;
        if (id != null) {
            index = this.getDiskIdIndex(id);

            if (index >= 0) {
                for (int j = index + 1; j < this.vecDisklist.size(); j++) {
                    item = this.vecDisklist.get(j);
                    // 判断id是否已存在
                    if (Arrays.equals(item.getDiskId(), id)) {
                        return false;
                    }
                }
                return true;
            }
        }

        return false;

    }

    /**
     * @param info
     *            the diskInfo to set
     */
    public void setDiskInfo(StructDiskInfo info) {
        this.diskInfo = info;
    }

    /**
     * @return the diskInfo
     */
    public StructDiskInfo getDiskInfo() {
        return this.diskInfo;
    }

    @Override
    public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {

        StructBasicDiskList_v0 diskList = null;
        diskList = new StructBasicDiskList_v0();

        return diskList;

    }
    /**
     * The count and lock flag come from the v0 list, and converted entries are appended to those
     * already held.
     */
    @Override
    public void fromLowVersion(ResAbstractStruct low) throws IOException {
        StructBasicDiskInfo item = null;
        StructBasicDiskList_v0 dl = (StructBasicDiskList_v0)low;
        this.diskCount = dl.getDiskCount();
        this.isSupportShareDiskLock = dl.isSupportShareDiskLock();

        for (int i = 0; i < this.diskCount; i++) {
            item = new StructBasicDiskInfo();
            item.fromLowVersion(dl.getBasicDiskInfoByIndex(i));
            this.vecDisklist.add(item);
        }
    }

    public boolean isSupportShareDiskLock() {
        return this.isSupportShareDiskLock;
    }

}
