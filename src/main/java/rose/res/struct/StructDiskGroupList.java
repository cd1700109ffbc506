package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Container for list of disk group.<br>
 * configuration data structure for multiple disk group database
 */
public class StructDiskGroupList extends ResAbstractStruct
    implements ConfigFileObject {
    /** disk group list node. */
    public static final String RES_CONFIG_NODE = "DiskGroupList";

    /** res config file node: count. */
    public static final String RES_CONFIG_COUNT = "count";

    /**
     * disk group count.
     */
    private byte count = 0;

    /**
     * diskGroup vector.
     */
    private Vector<StructDiskGroup> vecDiskGroup = new Vector<StructDiskGroup>();

    /**
     * disk group lock object.
     */
    private Object lock = new Object();

    /**
     * Returns the size of the object.
     * @param type  Specify the platform info
     * @return int  Return the byte length of the object in the platform
     */
    public int sizeof(int type) {
        // The 4-byte header is one count byte plus the three padding bytes that readObject skips.
        // For example, two groups of 20 bytes each give 4 + 40 = 44.
        int len = 4;
        for (StructDiskGroup dg : vecDiskGroup) {
            len += dg.sizeof(type);
        }
        return len;
    }

    /**
     * set disk group list.
     * @param disk disk group list
     */
    public void setDiskGroupList(Vector<StructDiskGroup> disk) {
        // A null list only zeroes count; the stored vector is kept as it was.
        if (disk == null) {
            count = 0;
            return;
        }
        // count is a byte, so a list of more than 127 entries wraps (200 becomes -56). The vector
        // is kept by reference, so later changes by the caller show up here.
        this.count = (byte) disk.size();
        this.vecDiskGroup = disk;
    }

    /**
     * get disk group list.
     * @return  disk group list
     */
    public Vector<StructDiskGroup> getDiskGroupList() {
        // This is a shallow copy: adding to or removing from the result leaves this list alone,
        // but the group objects are shared.
        return new Vector<StructDiskGroup>(vecDiskGroup);
    }

    /**
     * get disk group by array index.
     * @param index index
     * @return StructDiskGroup
     */
    public StructDiskGroup getDiskGroup(int index) {
        // The index is checked against count rather than the vector's size. The two stay equal
        // only when changes go through the add and delete methods.
        if (count > index && count != 0) {
            return vecDiskGroup.get(index);
        }
        return null;
    }

    /**
     * get disk group by disk group id.
     * @param diskGroupId disk group id
     * @return StructDiskGroup
     */
    public StructDiskGroup getDiskGroup(StructRsbGUID diskGroupId) {
        StructDiskGroup item = null;

        // The first group whose id matches wins; null means no match. This lookup does not take
        // lock.
        for (int i = 0; i < vecDiskGroup.size(); i++) {
            item = vecDiskGroup.get(i);
            if (item.isThis(diskGroupId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * get disk group by disk group name.
     * @param groupName disk group name
     * @return StructDiskGroup
     */
    public StructDiskGroup getDiskGroup(String groupName) {
        StructDiskGroup item = null;

        // The first group whose name matches wins; null means no match.
        for (int i = 0; i < vecDiskGroup.size(); i++) {
            item = vecDiskGroup.get(i);
            if (item.isThis(groupName)) {
                return item;
            }
        }
        return null;
    }

    /**
     * get disk group count.
     * @return  disk group count.
     */
    public int getDiskGroupCnt() {
        int num = 0;
        synchronized (lock) {
            // count is read under lock so the value is the one last written by add or delete.
            num = count;
        }
        return num;
    }

    /**
     * add nic group list.
     * @param diskGroupList diskGroupList
     */
    public void addNicGroupList(Vector<StructDiskGroup> diskGroupList) {
        if (diskGroupList == null) {
            return;
        }

        for (int i = 0; i < diskGroupList.size(); i++) {
            // Each entry goes through addDiskGroup, so entries whose group id is already present
            // are dropped.
            addDiskGroup(diskGroupList.get(i));
        }
    }

    /**
     * add disk group.
     * @param diskGroup disk group
     */
    public synchronized void addDiskGroup(StructDiskGroup diskGroup) {
        // The duplicate check and the append happen under lock, together with the updates to
        // count.
        synchronized (lock) {
            for (int i = 0; i < vecDiskGroup.size(); i++) {
                if (vecDiskGroup.get(i).getGroupId()
                    .isEqual(diskGroup.getGroupId())) {
                    // An existing entry with the same group id is kept and the new one is silently
                    // discarded.
                    return;
                }
            }
            // count is a byte and wraps past 127.
            count++;
            vecDiskGroup.add(diskGroup);
        }
    }

    /**
     * delete disk group.
     * @param diskGroupId disk group id
     */
    public synchronized void deleteDiskGroup(StructRsbGUID diskGroupId) {
        synchronized (lock) {
            StructDiskGroup item = null;
            for (int i = 0; i < vecDiskGroup.size(); i++) {
                item = vecDiskGroup.get(i);
                if (item.getGroupId().isEqual(diskGroupId)) {
                    // Only the first match is removed. An unknown id leaves both the list and
                    // count unchanged.
                    count--;
                    vecDiskGroup.removeElementAt(i);
                    return;
                }
            }
        }
    }

    /**
     * modify disk group.
     * @param diskGroup disk group
     */
    public synchronized void modifyDiskGroup(StructDiskGroup diskGroup) {
        synchronized (lock) {
            StructDiskGroup item = null;
            for (int i = 0; i < vecDiskGroup.size(); i++) {
                item = vecDiskGroup.get(i);
                if (item.getGroupId().isEqual(diskGroup.getGroupId())) {
                    // The entry is replaced at the same index, so index lookups still find it. An
                    // unknown id adds nothing.
                    vecDiskGroup.remove(i);
                    vecDiskGroup.add(i, diskGroup);
                    return;
                }
            }
        }
    }

    /**
     * function:    write the object
     * @param os    output stream
     * @param type  os type
     * @exception   IOException     write object error
     */
    public void writeObject(RseOutputStream os, int type)
        throws IOException {
    }

    /**
     * function:    read the object from the stream
     * @param is    input stream
     * @param type  os type
     * @exception   IOException      read error
     */
    public void readObject(RseInputStream is, int type)
        throws IOException {
        // Layout: one signed count byte, three padding bytes, then count groups. A count byte
        // above 127 reads as negative, and then no groups are read.
        count = is.readByte();
        is.skipBytes(3);
        StructDiskGroup item = null;
        for (int i = 0; i < count; i++) {
            item = new StructDiskGroup();
            // setBasicDiskType is called before readObject so that it is in effect while the group
            // is parsed.
            item.setBasicDiskType();
            item.readObject(is, type);
            // Groups are appended to any entries already held; the list is not cleared first.
            vecDiskGroup.add(item);
        }
    }

    /**
     * function:    read the object from the stream
     * @param in    input stream
     * @exception IOException   read object error
     * @return int 0:successful read others:failed
     */
    public int readObject(ConfigFileInput in) throws IOException {
        int ret = 0;
        // count comes from the attribute, defaulting to 0, and is not reduced if the loop stops
        // early.
        count = (byte) in.readAttribute(RES_CONFIG_COUNT, 0);
        for (int i = 0; i < count; i++) {
            StructDiskGroup diskGroup = new StructDiskGroup();
            ret = ConfigFileStreamFactory.readConfigFileObject(in,
                "DiskGroup", diskGroup);
            // The loop stops at the first non-zero result and returns it. Groups read before the
            // failure stay in the list.
            if (ret != 0) {
                break;
            }
            this.vecDiskGroup.add(diskGroup);
        }
        return ret;
    }

    /**
     * write object to res config manage file.
     * @param out output file
     * @exception IOException io error
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
        out.writeAttribute(RES_CONFIG_COUNT, count);
        // The loop runs to count, not to the vector's size.
        for (int i = 0; i < count; i++) {
            ConfigFileStreamFactory.writeConfigFileObject(out,
                "DiskGroup", vecDiskGroup.get(i));
        }
    }
}
