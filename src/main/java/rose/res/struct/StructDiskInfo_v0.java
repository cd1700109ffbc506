package rose.res.struct;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * StructDiskInfo.
 */
public class StructDiskInfo_v0 extends ResAbstractStruct {

    /** invalid diskID string. */

    public static final String INVALIAD_DISK_ID =
        "00000000000000000000000000000000";

    /**
     * basic.
     */
    private StructBasicDiskList_v0 basic = new StructBasicDiskList_v0();

    /**
     * dynamic.
     */
    private StructDynamicDiskInfo_v0 dynamic = new StructDynamicDiskInfo_v0();

    /** DISK_ID_LEN: disk ID length byte. */
    public static final int DISK_ID_LEN = 16;

    /** Invalid disk ID byte array. for default disk id */
    public static final byte[] g_invalidDiskID = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0};

    /** Invalid disk ID string */
    public static final String g_invalidDiskIDStr =
        DiskIdToString(g_invalidDiskID);

    /**
     * to get diskID string.
     * @param id byte[] diskID
     * @return String diskIdString
     */
    public static String DiskIdToString(byte[] id) {
        String t = "";
        // A null id, or one that is not 16 bytes long, yields INVALIAD_DISK_ID.
        if (id == null || id.length != DISK_ID_LEN) {
            return INVALIAD_DISK_ID;
        }
        for (int i = 0; i < DISK_ID_LEN; i++) {
            // Two lowercase hex digits per byte, so 16 bytes give 32 characters.
            String ts = Integer.toString(ResTools.byteToUByte(id[i]), 16);
            if (ts.length() == 1) {
                ts = "0" + ts;
            }
            t += ts;
        }
        return t;
    }

    /**
     * to get diskID.
     * @param ts diskIdString
     * @param id byte[] diskID
     */
    public static void StringToDiskId(String ts, byte[] id) {
        // Any length other than 32 leaves id untouched. Non-hex characters throw
        // NumberFormatException.
        if (ResString.isNull(ts) || ts.length() != DISK_ID_LEN *2) {
            return;
        }
        for (int i = 0, j = 0; i < ts.length(); i += 2, j++) {
            // "ff" parses to 255 and is stored as the byte -1.
            id[j] =
                (byte) Integer.parseInt("" + ts.charAt(i) + ts.charAt(i + 1),
                    16);
        }
    }

    /**
     * contruction function.
     */
    public StructDiskInfo_v0() {
        // Both child lists get a back reference to this object.
        basic.setDiskInfo(this);
        dynamic.setDiskInfo(this);
    }

    /**
     * Returns the size of the object.
     * @param type  Specify the platform info
     * @return int  Return the byte length of the object in the platform
     */
    public int sizeof(int type) {
        return 0;
    }

    /**
     * get basic.
     * @return StructBasicDiskList
     */
    public StructBasicDiskList_v0 getBasicDisk() {
        return this.basic;
    }

    /**
     * get dynamic.
     * @return  StructDynamicDiskInfo
     */
    public StructDynamicDiskInfo_v0 getDynamicDisk() {
        return this.dynamic;
    }

    /**
     * is support disk dynamic to basic by diskID.
     * @param ts diskID
     * @return boolean true:can, false:can not
     */
    public boolean isSupportAutoDiskNo(String ts) {
        if (ResString.isNull(ts)) {
            return false;
        }

        // A string of the wrong length leaves the array matching g_invalidDiskID, so the result is
        // false.
        byte[] id = new byte[DISK_ID_LEN];
        StringToDiskId(ts, id);
        return isSupportAutoDiskNo(id);
    }

    /**
     * to change a disk to basic disk by diskID.
     * @param id disk ID
     * @return true:can, false:can not
     */
    public boolean isSupportAutoDiskNo(byte[] id) {
        if (id == null || Arrays.equals(id, g_invalidDiskID)) {
            return false;
        }

        boolean basic_disk_has = basic.getDiskCount() > 0;
        boolean dynamic_disk_has = dynamic.getDiskCount() > 0;

        // A basic disk passes only if the basic list allows it and the same id is not also among
        // the dynamic disks.
        if (basic_disk_has && basic.getDiskIdIndex(id) >= 0) {
            return basic.isSupportAutoDiskNo(id)
                && !(dynamic_disk_has && dynamic.getDiskIdIndex(id) >= 0);
        } else if (dynamic_disk_has) {
            // Otherwise the dynamic side is asked, with the id as a one-element list.
            Vector<byte[]> dynamic_ids = new Vector<byte[]>();
            dynamic_ids.add(id);
            return dynamic.isSupportAutoDiskNo(dynamic_ids);
        }

        return false;
    }

    /**
     * to judge it can change dynamic to basic by diskID list.
     * @param ids diskID list
     * @return boolean  true:can, false: can not
     */
    public boolean isSupportAutoDiskNo(Vector<byte[]> ids) {
        // One failing id fails the whole list. A null ids throws NullPointerException.
        for (int i = 0; i < ids.size(); i++) {
            byte[] id = ids.get(i);
            if (!isSupportAutoDiskNo(id)) {
                return false;
            }
        }
        // An empty list yields false.
        return !ids.isEmpty();
    }

    /**
     * get disk is fixed disk or removable disk.
     * @param diskNO disk number
     * @return Integer fixed flag of the disk
     */
    public Integer getFixed(int diskNO) {
        // find in basic
        Vector<StructBasicDiskInfo_v0> bsList = basic.getDiskInfoList();
        // The basic list takes precedence; the dynamic side is consulted only when no basic disk
        // has this number.
        for (int i = 0; i < bsList.size(); i++) {
            if (diskNO == bsList.get(i).getDiskNumber()) {
                return bsList.get(i).getFixed();
            }
        }
        // find in dynamic
        return (int) dynamic.getDiskFixedByNo(diskNO);
    }

    /**
     * read this object.
     * @param in input stream
     * @param type os type
     * @throws IOException excepiton.
     */
    public void readObject(RseInputStream in, int type) throws IOException {
        // Basic then dynamic; this order must match the stream layout.
        basic.readObject(in, type);
        dynamic.readObject(in, type);
    }

    /**
     * function:    write the object
     * @param stream    output stream
     * @param type      os type
     * @exception IOException   write object error
     */
    public void writeObject(RseOutputStream stream, int type)
        throws IOException {
    }

}
