package rose.res.struct;

import java.io.IOException;

import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Information Response – Basic Disk Information
 * 
 * 
 */
public class StructBasicDiskInfo_v0 extends ResAbstractStruct {
    /**
     * A count of -1 means there is no partition string when osType is 0.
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

    // Driver Letter Code String
    private String driverLetter = null;

    public void setDiskNumber(byte diskNum) {
        this.diskNumber = diskNum;
    }

    public byte getDiskNumber() {
        return this.diskNumber;
    }

    public void setDiskId(String strId) {
        StructDiskInfo_v0.StringToDiskId(strId, this.diskId);
    }

    public String getDiskIdString() {
        return StructDiskInfo_v0.DiskIdToString(this.diskId);
    }

    public byte[] getDiskId() {
        return this.diskId;
    }

    public void setDriverLetterList(String driverLetterStr) {
        byte[] value = null;
        this.driverLetter = driverLetterStr;
        if (driverLetterStr == null) {
            this.partitionCount = 0;
        } else {
            value = driverLetterStr.getBytes();

            // The partition count is set to the string byte length plus 1. For example, "C:" gives
            // 3.
            this.partitionCount = (byte) (value.length + 1);
        }
    }

    public String getDriverLetter() {
        return this.driverLetter;
    }

    public int getPartitionCount() {
        return this.partitionCount;
    }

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

        // For osType 0 the string length comes from the unsigned partition count, or is 0 when the
        // count is -1. Other types use devLen as an unsigned byte.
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

    public byte getDiskFixed() {
        return this.diskFixed;
    }

    public void setDiskFixed(byte diskFixed) {
        this.diskFixed = diskFixed;
    }

}
