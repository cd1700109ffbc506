/*
 * Holds one basic disk record and converts it between a binary record, read and written per osType
 * through RseInputStream and RseOutputStream, and named config attributes through ConfigFileInput
 * and ConfigFileOutput. Type 0 carries hardWareLock, diskFixed, diskNo and partitionCnt in that
 * order. Every other type reorders those bytes, drops diskNo, and adds a length byte and a
 * trailing device name. readObject, writeObject and sizeof must take the same osType branch for a
 * record. devNameLen, which both the name read and sizeof depend on, is derived by setDevName and
 * is not a config attribute.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;
import java.util.Arrays;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 硬盘信息数据结构
 * 
 */
public class StructBasicDiskData extends ResAbstractStruct implements ConfigFileObject {
    public static final String RES_STRUCT_BASIC_DISK_DATA_NODE = "Basic";
    private static final String RES_STRUCT_BASIC_DISK_DATA_DISK_FLAG = "diskFlag";
    private static final String RES_STRUCT_BASIC_DISK_DATA_DISK_HARD_WARE_LOCK = "hardWareLock";
    private static final String RES_STRUCT_BASIC_DISK_DATA_DISK_FIXED = "diskFixed";
    private static final String RES_STRUCT_BASIC_DISK_DATA_DISK_NO = "diskNo";
    private static final String RES_STRUCT_BASIC_DISK_DATA_PARTITION_CNT = "partitionCnt";
    private static final String RES_STRUCT_BASIC_DISK_DATA_DISK_ID = "diskId";
    private static final String RES_STRUCT_BASIC_DISK_DATA_DISK_DEV_NAME = "devName";
    // typedef struct {
    // BYTE diskFlag;
    private byte diskFlag = 0;
    // BYTE nouse[3];
    // BYTE hardWareLock;
    private byte hardWareLock = 0;
    // BYTE diskFixed;
    private byte diskFixed = 0;
    // BYTE diskNo;
    private byte diskNo = 0;
    // BYTE partitionCnt;
    private byte partitionCnt = 0;
    // BYTE diskId[16];
    private byte[] diskId = new byte[16];
    // BYTE devNameLen;
    private byte devNameLen = 0;
    // char devName[];
    private String devName = null;

    // }__attribute__((packed)) FRAMEWORK_DISK_DATA2;
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        // BYTE diskFlag;
        this.diskFlag = in.readByte();
        // BYTE nouse[3];
        in.skipBytes(3);
        // After the shared 4 bytes (flag plus 3 unused), type 0 reads four single bytes and the
        // 16-byte id. Every other osType falls to default, which reads devNameLen, diskFixed,
        // partitionCnt and hardWareLock in that order, then the id and a name of devNameLen bytes
        // taken through ResTools.byteToUByte. diskNo is not read there and keeps its earlier
        // value.
        switch (osType) {
        case 0:
            // BYTE hardWareLock;
            this.hardWareLock = in.readByte();
            // BYTE diskFixed;
            this.diskFixed = in.readByte();
            // BYTE diskNo;
            this.diskNo = in.readByte();
            // BYTE partitionCnt;
            this.partitionCnt = in.readByte();
            // BYTE diskId[16];
            in.readFully(this.diskId);
            break;
        // 目前默认linux
        default: {
            // BYTE devNameLen;
            this.devNameLen = in.readByte();
            // BYTE diskFixed;
            this.diskFixed = in.readByte();
            // BYTE partitionCnt;
            this.partitionCnt = in.readByte();
            // BYTE hardWareLock;
            this.hardWareLock = in.readByte();
            // BYTE diskId[16];
            in.readFully(this.diskId);
            // char devName[];
            this.devName = in.readAnsiString(ResTools.byteToUByte(this.devNameLen));
            break;
        }
        }

    }

    /**
     * The fixed part is 24 bytes in both branches (1 + 3 + 4 + 16). Other types add
     * ResTools.getAlignedLen(devNameLen), so with devName "sda" (devNameLen 4) the size is 24 +
     * getAlignedLen(4).
     */
    public int sizeof(int osType) {
        switch (osType) {
        case 0:
            return 24;
        // 目前默认linux
        default:
            return 24 + ResTools.getAlignedLen(this.devNameLen);
        }
    }

    /**
     * Mirrors readObject byte for byte, including the reordered bytes of the default branch, where
     * diskNo is not written.
     */
    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {
        // BYTE diskFlag;
        out.writeByte(this.diskFlag);
        // BYTE nouse[3];
        out.writePadBytes(3);
        switch (osType) {
        case 0:
            // BYTE hardWareLock;
            out.writeByte(this.hardWareLock);
            // BYTE diskFixed;
            out.writeByte(this.diskFixed);
            // BYTE diskNo;
            out.writeByte(this.diskNo);
            // BYTE partitionCnt;
            out.writeByte(this.partitionCnt);
            // BYTE diskId[16];
            if (this.diskId != null && this.diskId.length == 16) {
                out.write(this.diskId);
            } else {
                // A null or wrongly sized id still takes 16 pad bytes, so the written size matches
                // sizeof.
                out.writePadBytes(16);
            }
            break;
        // 目前默认linux
        default: {
            // BYTE devNameLen;
            out.writeByte(this.devNameLen);
            // BYTE diskFixed;
            out.writeByte(this.diskFixed);
            // BYTE partitionCnt;
            out.writeByte(this.partitionCnt);
            // BYTE hardWareLock;
            out.writeByte(this.hardWareLock);
            // BYTE diskId[16];
            if (this.diskId != null && this.diskId.length == 16) {
                out.write(this.diskId);
            } else {
                out.writePadBytes(16);
            }
            // char devName[];
            out.writeANSIStringByPad(this.devName);
            break;
        }
        }

    }

    /**
     * @param hardWareLock
     *            the hardWareLock to set
     */
    public void setHardWareLock(byte hardWareLock) {
        this.hardWareLock = hardWareLock;
    }

    /**
     * @return the hardWareLock
     */
    public byte getHardWareLock() {
        return this.hardWareLock;
    }

    /**
     * @param diskFlag
     *            the diskFlag to set
     */
    public void setDiskFlag(int diskFlag) {
        // Only the low 8 bits survive the cast, e.g. 257 becomes 1.
        this.diskFlag = (byte) diskFlag;
    }

    /**
     * @return the diskFlag
     */
    public byte getDiskFlag() {
        return this.diskFlag;
    }

    /**
     * @param diskNo
     *            the diskNo to set
     */
    public void setDiskNo(byte diskNo) {
        this.diskNo = diskNo;
    }

    /**
     * @return the diskNo
     */
    public byte getDiskNo() {
        return this.diskNo;
    }

    /**
     * @param count
     *            the partitionCnt to set
     */
    public void setPartitionCount(int count) {
        // Counts above 127 wrap on the cast, e.g. 300 becomes 44 and 200 becomes -56.
        this.partitionCnt = (byte) count;
    }

    /**
     * @return the partitionCnt
     */
    public int getPartitionCount() {
        // The byte widens with its sign, so a count stored from 200 returns -56.
        return this.partitionCnt;
    }

    /**
     * @param idList
     *            the diskId to set
     */
    public void setDiskId(String idList) {
        // Fills the existing 16-byte array in place through StructDiskInfo.StringToDiskId.
        StructDiskInfo.StringToDiskId(idList, this.diskId);
    }

    /**
     * @return the diskId
     */
    public String getDiskId() {
        return StructDiskInfo.DiskIdToString(this.diskId);
    }

    /**
     * @param dev
     *            the devName to set
     */
    public void setDevName(String dev) {
        // devNameLen is the name's byte count in the platform default charset plus one, e.g.
        // "/dev/sdb" gives 8 + 1 = 9, or 0 when ResString.isNull accepts the name. The binary name
        // read and sizeof both use this length.
        this.devName = dev;
        if (ResString.isNull(dev)) {
            this.devNameLen = 0;
        } else {
            this.devNameLen = (byte) (dev.getBytes().length + 1);
        }

    }

    /**
     * @return the devName
     */
    public String getDevName() {
        return this.devName;
    }

    /**
     * Falls back from the device name to the disk number: -1 gives an empty string, and any other
     * value gives "Disk" plus the number passed through ResTools.byteToUByte.
     */
    public String getDisplayName() {
        if (!ResString.isNull(this.devName)) {
            return this.devName;
        }
        if (-1 == this.diskNo) {
            return "";
        } else {
            return "Disk" + ResTools.byteToUByte(this.diskNo);
        }

    }

    /**
     * Compares every field except devNameLen; item must be non-null since its fields are read
     * directly.
     */
    public boolean compare(StructBasicDiskData item) {
        if (this.hardWareLock != item.hardWareLock) {
            return false;
        }
        if (this.diskFlag != item.diskFlag) {
            return false;
        }
        if (this.diskNo != item.diskNo) {
            return false;
        }
        if (this.diskFixed != item.diskFixed) {
            return false;
        }

        if (this.partitionCnt != item.partitionCnt) {
            return false;
        }
        if (!Arrays.equals(this.diskId, item.diskId)) {
            return false;
        }
        if (!ResString.isEqual(this.devName, item.devName)) {
            return false;
        }

        return true;
    }

    public void setFixed(byte fixed) {
        this.diskFixed = fixed;
    }

    public byte getFixed() {
        return this.diskFixed;
    }

    /**
     * Creates a new object instead of calling super.clone. The id bytes are copied into the new
     * object's own array and the name into a new String, so the copy shares no array with the
     * source.
     */
    @Override
    protected StructBasicDiskData clone() throws CloneNotSupportedException {
        StructBasicDiskData item = new StructBasicDiskData();
        item.diskFlag = this.diskFlag;
        item.hardWareLock = this.hardWareLock;
        item.diskFixed = this.diskFixed;
        item.diskNo = this.diskNo;
        item.partitionCnt = this.partitionCnt;
        if (this.diskId != null) {
            System.arraycopy(this.diskId, 0, item.diskId, 0, this.diskId.length);
        }
        item.devNameLen = this.devNameLen;
        item.devName = this.devName == null ? null : new String(this.devName);
        return item;
    }

    /**
     * Each scalar attribute is read with the current value as the default argument, while the id
     * and name default to "". setDevName recomputes devNameLen from the loaded name, and the
     * return value is always 0.
     */
    public int readObject(ConfigFileInput in) throws IOException {
        this.diskFlag = in.readAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_FLAG, this.diskFlag);
        this.hardWareLock = in
                .readAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_HARD_WARE_LOCK, this.hardWareLock);
        this.diskFixed = in.readAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_FIXED, this.diskFixed);
        this.diskNo = in.readAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_NO, this.diskNo);
        this.partitionCnt = in.readAttribute(RES_STRUCT_BASIC_DISK_DATA_PARTITION_CNT,
                this.partitionCnt);
        StructDiskInfo.StringToDiskId(in.readAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_ID, ""),
                this.diskId);
        setDevName(in.readAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_DEV_NAME, ""));
        return 0;
    }

    /**
     * Writes the seven attributes the config readObject reads, in the same order; devNameLen is
     * omitted since loading rebuilds it.
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
        out.writeAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_FLAG, this.diskFlag);
        out.writeAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_HARD_WARE_LOCK, this.hardWareLock);
        out.writeAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_FIXED, this.diskFixed);
        out.writeAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_NO, this.diskNo);
        out.writeAttribute(RES_STRUCT_BASIC_DISK_DATA_PARTITION_CNT, this.partitionCnt);
        out.writeAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_ID,
                StructDiskInfo.DiskIdToString(this.diskId));
        out.writeAttribute(RES_STRUCT_BASIC_DISK_DATA_DISK_DEV_NAME, this.devName);
    }

}
