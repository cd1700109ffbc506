/*
 * Reads a count-prefixed list of volumes: a 32-bit count, then that many StructVolumeInfo records,
 * each decoded with the same osType.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Description: [Volume List] </br>
 */
public class StructVolumeList extends ResAbstractStruct {
    private int volumeCount = 0; // 卷个数
    private Vector<StructVolumeInfo> vecVolumeList = new Vector<StructVolumeInfo>();// 卷列表

    public Vector<StructVolumeInfo> getVolumeInfoList() {
        // This is the live vector, so changes made by callers show up in this object.
        return vecVolumeList;
    }

    public int getVolumeCount() {
        return volumeCount;
    }

    /**
     * @see ResAbstractStruct#readObject(RseInputStream, int)
     */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        this.volumeCount = in.readInt();
        StructVolumeInfo item = null;
        // A count of zero or less reads nothing more. Items are appended, so a second readObject
        // call adds to the list while volumeCount holds only the latest count.
        for (int i = 0; i < volumeCount; i++) {
            item = new StructVolumeInfo();
            item.readObject(in, osType);
            this.vecVolumeList.add(item);
        }
    }

    /**
     * @see ResAbstractStruct#writeObject(RseOutputStream, int)
     */
    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {
    }
}
