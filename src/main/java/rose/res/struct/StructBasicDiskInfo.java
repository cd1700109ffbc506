/*
 * Holds one entry of a basic disk information response and parses it from the binary stream;
 * writeObject emits nothing. The fields after the fixed 20 bytes depend on the command version in
 * the shared static ResCmdId.m_uiCmdVersionArray[12]. The length of the trailing drive-letter
 * string depends on osType. fromLowVersion fills an instance from a StructBasicDiskInfo_v0, whose
 * layout has neither the status field nor the length field.
 */
package rose.res.struct;

import java.io.IOException;

import rose.res.command.ResCmdId;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Information Response – Basic Disk Information
 * 
 * 
 */
public class StructBasicDiskInfo extends ResAbstractStruct {
    // 状态
    public static final byte DISK_ATTR_FLAG_NONE = 0; // 0 不在线
    public static final byte DISK_ATTR_FLAG_ONLINE = 1; // 1：在线 ,0：非在线

    /**
     * When osType is 0, a count of -1 makes readObject read a zero-length string.
     */
    public static final byte INVALID_PARTITION_COUNT = -1;
    // Disk Number or Disk Descriptor
    private byte diskNumber = 0;
    // Partition count
    private byte partitionCount = INVALID_PARTITION_COUNT;
    // 分区盘符的总长度
    private byte devLen = 0;
    // Disk Fixed
    private byte diskFixed = 0;
    // Disk Id
    private byte[] diskId = new byte[16];

    /**
     * Both stay 0 unless readObject finds a matching version: attrFlag needs version 2, and
     * diskLength needs any version above 0.
     */
    private int diskLength;
    private int attrFlag;

    // Driver Letter Code String
    private String driverLetter = null;

    public void setDiskNumber(byte diskNum) {
        this.diskNumber = diskNum;
    }

    public byte getDiskNumber() {
        return this.diskNumber;
    }

    public void setDiskId(String strId) {
        StructDiskInfo.StringToDiskId(strId, this.diskId);
    }

    public String getDiskIdString() {
        return StructDiskInfo.DiskIdToString(this.diskId);
    }

    public byte[] getDiskId() {
        return this.diskId;
    }

    /**
     * partitionCount becomes the byte length plus one, e.g. "C:D:" gives 5, or 0 for null; devLen
     * is left unchanged.
     */
    public void setDriverLetterList(String driverLetterStr) {
        byte[] value = null;
        this.driverLetter = driverLetterStr;
        if (driverLetterStr == null) {
            this.partitionCount = 0;
        } else {
            value = driverLetterStr.getBytes();

            this.partitionCount = (byte) (value.length + 1);
        }
    }

    public String getDriverLetter() {
        return this.driverLetter;
    }

    public int getPartitionCount() {
        return this.partitionCount;
    }

    /**
     * The stored byte is sign-extended, so a disk numbered 0xFF matches -1, not 255.
     */
    public boolean isThis(int diskNumber) {
        if (this.diskNumber == diskNumber) {
            return true;
        } else {
            return false;
        }
    }

    public Integer getFixed() {

        return (int) this.diskFixed;
    }

    public boolean isDiskOnline() {

        return (this.attrFlag & 0x01) == 0x01;
    }

    /**
     * Reads 4 single bytes and the 16-byte id (20 bytes), then with version 2 a status byte plus 3
     * skipped bytes, then with any positive version a 4-byte length. So the string starts 28 bytes
     * into the entry for version 2, 24 for version 1 and 20 for version 0.
     */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        int dataLen = 0;
        // uint8_t diskNum; // 硬盘序号
        this.diskNumber = in.readByte();

        // uint8_t partitionCount; //分区个数，若个数为-1，分区字符串长度为0
        this.partitionCount = in.readByte();

        // uint8_t devNameLen; //分区盘符的总长度
        this.devLen = in.readByte();

        // uint8_t diskFixed; //硬盘类型 取值缺省/指定 FIXED_DISK / REMOVABLE_DISK
        this.diskFixed = in.readByte();

        // uint8_t diskId[16]; //硬盘硬件ID
        in.read(this.diskId, 0, 16);

        // 12: basic disk info command version slot
        if (ResCmdId.m_uiCmdVersionArray[12] == 2) {

            // uint8_t status; // 是否在线
            this.attrFlag = in.readUnsignedByte();
            in.skipBytes(3);
        }

        if (ResCmdId.m_uiCmdVersionArray[12] > 0) {
            // uint32_t diskLength; //硬盘长度
            this.diskLength = in.readInt();
        }

        // osType 0 takes the string length from the unsigned partition count. Other types use
        // the unsigned devLen.
        if (osType == 0) {
            if (this.partitionCount != INVALID_PARTITION_COUNT) {
                dataLen = ResTools.byteToUByte(this.partitionCount);
            }
        } else {
            dataLen = ResTools.byteToUByte(this.devLen);
        }

        // int8_t baDeviceString[]; //分区盘符
        this.driverLetter = in.readAnsiString(dataLen);

    }

    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {

    }

    public byte getDevLen() {
        return this.devLen;
    }

    public void setDevLen(byte devLen) {
        this.devLen = devLen;
    }

    /**
     * Returns a new v0 object with default values; no fields are copied and bcopy is not
     * consulted.
     */
    @Override
    public ResAbstractStruct toLowVersion(boolean bcopy) throws IOException {
        ResAbstractStruct dInfo = new StructBasicDiskInfo_v0();

        return dInfo;
    }

    /**
     * diskId takes the v0 object's own array, so both objects share it afterwards. attrFlag keeps
     * its value and diskLength is set to 0, since v0 has neither field.
     */
    @Override
    public void fromLowVersion(ResAbstractStruct low) throws IOException {
        StructBasicDiskInfo_v0 dInfo = (StructBasicDiskInfo_v0) low;
        this.diskNumber = dInfo.getDiskNumber();

        // Partition count
        this.partitionCount = (byte) dInfo.getPartitionCount();

        // 分区盘符的总长度
        this.devLen = dInfo.getDevLen();

        // Disk Fixed
        this.diskFixed = dInfo.getDiskFixed();

        // Disk Id
        this.diskId = dInfo.getDiskId();

        this.diskLength = 0;
        // Driver Letter Code String
        this.driverLetter = dInfo.getDriverLetter();
    }

    public int getDiskLength() {
        return this.diskLength;
    }

    public void setDiskLength(int diskLength) {
        this.diskLength = diskLength;
    }

}
