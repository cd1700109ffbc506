/*
 * Decodes one volume record from an RseInputStream: an 8-character name, then a 32-bit word whose
 * top bit flags NTFS and whose low 31 bits give the label length, then the label. The getters and
 * toString read the osType field, which only setOSType assigns and whose initial value is 0;
 * readObject does not change it.
 */
package rose.res.struct;

import java.io.IOException;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Description: [VolumeInfo] </br>
 */
public class StructVolumeInfo extends ResAbstractStruct {
    /** 8 */
    private static final int VOLUME_LEN = 8;
    private String volume = null; // 卷名,VOLUME_LEN
    private int volumeLabelLen = 0;
    private String volumeLabel = null; // 卷标
    private int osType = 0; // 操作系统类型

    private boolean isNTFS = false;

    public void setOSType(int type) {
        osType = type;
    }

    public String getVolumeLabel() {
        // The stored label is returned only while osType is 0; any other value gives an empty
        // string.
        if (osType == 0) {
            return this.volumeLabel;
        }
        return "";
    }

    public String getVolumeName() {
        if (osType == 0) {
            return this.volume;
        }
        return "";
    }

    public boolean isNtfs() {
        return this.isNTFS;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // With label "Data" and name "X" this gives "Data (X)"; a nonzero osType, or a label that
        // ResString.isNull reports as absent, gives only the name.
        if (osType == 0 && !ResString.isNull(volumeLabel)) {
            return this.volumeLabel + " (" + this.volume
                    + ")";
        } else {
            return this.volume;
        }
    }

    /**
     * @see ResAbstractStruct#readObject(RseInputStream, int)
     */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        this.volume = in.readAnsiString(VOLUME_LEN);

        this.volumeLabelLen = in.readInt();
        // the high bit of the label length marks an NTFS volume
        if ((this.volumeLabelLen & 0x80000000) != 0) {
            this.isNTFS = true;
        }

        // A raw word of 0x8000000C sets isNTFS and leaves a label length of 12.
        this.volumeLabelLen = this.volumeLabelLen & 0x7FFFFFFF;
        this.volumeLabel = in.readAnsiString(this.volumeLabelLen);
    }

    /**
     * @see ResAbstractStruct#writeObject(RseOutputStream, int)
     */
    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {

    }
}
