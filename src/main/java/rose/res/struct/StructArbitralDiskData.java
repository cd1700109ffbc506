/*
 * Holds one arbitral disk record and converts it between a binary record, read and written through
 * RseInputStream and RseOutputStream, and named attributes in a config file through
 * ConfigFileInput and ConfigFileOutput. The binary layout branches on osType: type 0 carries
 * diskNo and diskFixed, and every other type carries a device name with its length byte instead.
 * readObject, writeObject and sizeof must take the same branch for a record, or later data in the
 * stream shifts. devNameLen is never stored as a config attribute; setDevName derives it from the
 * name, so name changes go through that setter to keep sizeof and the written length byte in step.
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

public class StructArbitralDiskData extends ResAbstractStruct implements ConfigFileObject {
    public static final String RES_STRUCT_ARBITRAL_DISK_DATA_NODE = "Arbitral";
    private static final String RES_STRUCT_ARBITRAL_DISK_DATA_DISK_FLAG = "diskFlag";
    private static final String RES_STRUCT_ARBITRAL_DISK_DATA_DISK_REBUILD_DISK = "rebuildDisk";
    private static final String RES_STRUCT_ARBITRAL_DISK_DATA_DISK_FIXED = "diskFixed";
    private static final String RES_STRUCT_ARBITRAL_DISK_DATA_DISK_NO = "diskNo";// BYTE
    private static final String RES_STRUCT_ARBITRAL_DISK_DATA_DISK_ID = "diskId";// BYTE[16]
    private static final String RES_STRUCT_ARBITRAL_DISK_DATA_DISK_DEV_NAME = "devName";
    // typedef struct
    // {
    // BYTE diskFlag;
    private byte diskFlag = 0;
    // BYTE rebuildDisk;
    private byte rebuildDisk = 0;
    // BYTE rsv[2];
    // BYTE diskNo;
    private byte diskNo;
    // BYTE diskFixed;
    private byte diskFixed;
    // BYTE rsv2[2];
    // BYTE diskId[16];
    private byte[] diskId = new byte[16];
    // BYTE devNameLen;
    private byte devNameLen;
    // char devName
    private String devName;

    // } FRAMEWORK_ARBITRAL_DISK_NODE2;
    public StructArbitralDiskData() {
    }

    /**
     * Reads the 4 shared bytes (flag, rebuild flag, 2 reserved), then one osType branch. In the
     * non-zero branch diskNo and diskFixed are not read and keep their previous values, and the
     * name length is devNameLen taken through ResTools.byteToUByte.
     */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        // BYTE diskFlag;
        this.diskFlag = in.readByte();

        // BYTE rebuildDisk;
        this.rebuildDisk = in.readByte();

        // BYTE rsv[2];
        in.skipBytes(2);

        if (osType == 0) {
            // BYTE diskNo;
            this.diskNo = in.readByte();
            // BYTE diskFixed;
            this.diskFixed = in.readByte();
            // BYTE rsv2[2];
            in.skipBytes(2);
            // BYTE diskId[16];
            in.read(this.diskId, 0, 16);
        } else {
            // BYTE devNameLen;
            this.devNameLen = in.readByte();
            // BYTE rsv1[3];
            in.skipBytes(3);
            // BYTE diskId[16];
            in.read(this.diskId, 0, 16);
            // char devName[];
            this.devName = in.readAnsiString(ResTools.byteToUByte(this.devNameLen));
        }

    }

    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {
        // BYTE diskFlag;
        out.writeByte(this.diskFlag);

        // rebuild标识
        out.writeByte(this.rebuildDisk);

        // BYTE rsv[2];
        out.writePadBytes(2);

        if (osType == 0) {
            // BYTE diskNo;
            out.writeByte(this.diskNo);
            // BYTE diskFixed;
            out.writeByte(this.diskFixed);
            // BYTE rsv2[2];
            out.writePadBytes(2);
            // BYTE diskId[16];
            if (this.diskId != null && this.diskId.length == 16) {
                out.write(this.diskId);
            } else {
                // A null or wrongly sized id still takes 16 pad bytes, so the fixed part stays at
                // the 24 bytes sizeof reports.
                out.writePadBytes(16);
            }
        } else {
            // BYTE devNameLen;
            out.writeByte(this.devNameLen);
            // BYTE rsv1[3];
            out.writePadBytes(3);
            // BYTE diskId[16];
            if (this.diskId != null && this.diskId.length == 16) {
                out.write(this.diskId);
            } else {
                out.writePadBytes(16);
            }
            // char devName[];
            out.writeANSIStringByPad(this.devName);
        }

    }

    /**
     * Both branches have a 24-byte fixed part: type 0 is 1 + 1 + 2 + 1 + 1 + 2 + 16, and other
     * types are 1 + 1 + 2 + 1 + 3 + 16.
     */
    public int sizeof(int osType) {
        if (osType == 0) {
            return 24;
        } else {
            // For other types the name is added after its length is aligned. For example, "sda"
            // has devNameLen 4, so the size is 24 plus the aligned length of 4, with the 16-byte id
            // counted.
            return 24 + ResTools.getAlignedLen(this.devNameLen);
        }

    }

    public void setRebuildDisk(byte rebuild) {
        this.rebuildDisk = rebuild;
    }

    /**
     * @param diskFlag
     *            the diskFlag to set
     */
    public void setDiskFlag(int diskFlag) {
        // The cast keeps only the low 8 bits, so 257 is stored as 1.
        this.diskFlag = (byte) diskFlag;
    }

    /**
     * @return the diskFlag
     */
    public byte getDiskFlag() {
        return this.diskFlag;
    }

    /**
     * @return the diskNo
     */
    public byte getDiskNo() {
        return this.diskNo;
    }

    /**
     * @param diskNo
     *            the diskNo to set
     */
    public void setDiskNo(byte diskNo) {
        this.diskNo = diskNo;
    }

    /**
     * @param idList
     *            the diskId to set
     */
    public void setDiskId(String idList) {
        // StructDiskInfo.StringToDiskId fills the existing 16-byte array in place, so the field
        // keeps the same array object.
        StructDiskInfo.StringToDiskId(idList, this.diskId);
    }

    /**
     * @return the diskId
     */
    public String getDiskId() {
        return StructDiskInfo.DiskIdToString(this.diskId);
    }

    /**
     * @return the devNameLen
     */
    public byte getDevNameLen() {
        return this.devNameLen;
    }

    /**
     * @return the devName
     */
    public String getDevName() {
        return this.devName;
    }

    /**
     * @param devName
     *            the devName to set
     */
    public void setDevName(String devName) {
        // devNameLen becomes the name's byte count in the platform default charset plus one, e.g.
        // "sda" gives 3 + 1 = 4, or 0 when ResString.isNull accepts the name. The byte cast makes
        // totals of 128 or more negative, e.g. 200 is stored as -56.
        this.devName = devName;
        if (ResString.isNull(devName)) {
            this.devNameLen = 0;
        } else {
            this.devNameLen = (byte) (devName.getBytes().length + 1);
        }

    }

    /**
     * Prefers the device name, then falls back to the disk number: -1 yields an empty string, and
     * any other value yields "Disk" plus the number passed through ResTools.byteToUByte.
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
     * rebuildDisk and devNameLen take no part in the comparison. item must be non-null because its
     * fields are read directly.
     */
    public boolean compare(StructArbitralDiskData item) {
        if (this.diskFlag != item.diskFlag) {
            return false;
        }
        if (this.diskFixed != item.diskFixed) {
            return false;
        }
        if (this.diskNo != item.diskNo) {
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

    /**
     * Builds a new object field by field without super.clone; diskId gets its own array copy, so
     * changing one object's id bytes leaves the other unchanged.
     */
    @Override
    protected StructArbitralDiskData clone() throws CloneNotSupportedException {
        StructArbitralDiskData item = new StructArbitralDiskData();
        item.diskFlag = this.diskFlag;
        item.rebuildDisk = this.rebuildDisk;
        item.diskNo = this.diskNo;
        item.diskFixed = this.diskFixed;
        item.diskId = this.diskId.clone();
        item.devNameLen = this.devNameLen;
        item.devName = this.devName;
        return item;
    }

    public void setFixed(byte fixed) {
        this.diskFixed = fixed;
    }

    public byte getFixed() {
        return this.diskFixed;
    }

    /**
     * The byte widens with its sign, so a stored 0xFF returns -1.
     */
    public int getRebuildDisk() {
        return this.rebuildDisk;
    }

    /**
     * Scalar attributes pass the current field value as the default argument, and the id and name
     * pass "". The name goes through setDevName so devNameLen is recomputed. The method returns 0
     * on every path that does not throw.
     */
    public int readObject(ConfigFileInput in) throws IOException {
        this.diskFlag = in.readAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_FLAG, this.diskFlag);
        this.rebuildDisk = in.readAttribute(
                RES_STRUCT_ARBITRAL_DISK_DATA_DISK_REBUILD_DISK, this.rebuildDisk);
        this.diskFixed = in.readAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_FIXED, this.diskFixed);
        this.diskNo = in.readAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_NO, this.diskNo);
        StructDiskInfo.StringToDiskId(in.readAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_ID, ""), this.diskId);
        setDevName(in.readAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_DEV_NAME, ""));
        return 0;
    }

    /**
     * Writes the six attributes the config readObject reads; devNameLen is left out because
     * loading rebuilds it from the name.
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
        out.writeAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_FLAG, this.diskFlag);
        out.writeAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_REBUILD_DISK, this.rebuildDisk);
        out.writeAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_FIXED, this.diskFixed);
        out.writeAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_NO, this.diskNo);
        out.writeAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_ID, StructDiskInfo.DiskIdToString(this.diskId));
        out.writeAttribute(RES_STRUCT_ARBITRAL_DISK_DATA_DISK_DEV_NAME, this.devName);
    }
}
