package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * StructRsbDiskGroupID.
 */
public class StructDiskGroupID extends ResAbstractStruct {
    /**
     * diskGroupId.
     */
    private StructRsbGUID diskGroupId = new StructRsbGUID();

    /**
     * set diskGroupId.
     * @param groupId groupId
     */
    public void setDiskGroupId(StructRsbGUID groupId) {
        // Stores the reference as given; a null here makes the later writeObject and readObject
        // calls throw NullPointerException.
        this.diskGroupId = groupId;
    }

    /**
     * get diskGroupId.
     * @return StructRsbGUID
     */
    public StructRsbGUID getDiskGroupId() {
        return diskGroupId;
    }

    /**
     * function:    write the object
     * @param stream    output stream
     * @param type      os type
     * @exception IOException   write object error
     */
    public void writeObject(RseOutputStream stream, int type)
        throws IOException {
        // The wire form of this struct is exactly the wire form of the GUID, with nothing before
        // or after it.
        diskGroupId.writeObject(stream, type);
    }

    /**
     * function:    read object
     * @param stream    input stream
     * @param type      os type
     * @exception IOException   read object error
     */
    public void readObject(RseInputStream stream, int type)
        throws IOException {
        diskGroupId.readObject(stream, type);
    }
}
