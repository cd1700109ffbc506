/*
 * Holds one binding entry (a GUID, a one-byte order value and a remote group record) and moves it
 * to and from a socket stream in a fixed layout. write_object and read_object visit the fields in
 * the same order: GUID, then the order byte with seven pad bytes, then the group record. sizeof
 * adds the same eight bytes to the two nested sizes, so callers can size buffers before writing.
 * equals and hashCode use all three fields.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructGlobalBindInfo implements SocketSerializable {
    private StructRsbGUID guid;

    /**
     * Read back with readUnsignedByte, so after a round trip the value lies in 0 to 255.
     */
    private int glOrder;

    private StructResGlobal.RemoteGroupInfo grpInfo;

    public StructGlobalBindInfo() {
    }

    /**
     * glOrder stays at its default of 0 with this constructor.
     */
    public StructGlobalBindInfo(StructRsbGUID guid, StructResGlobal.RemoteGroupInfo grpInfo) {
        this.guid = guid;
        this.grpInfo = grpInfo;
    }

    public StructGlobalBindInfo(StructRsbGUID guid, StructResGlobal.RemoteGroupInfo grpInfo, int glOrder) {
        this(guid, grpInfo);
        this.glOrder = glOrder;
    }

    public int getGlOrder() {
        return glOrder;
    }

    public void setGlOrder(int glOrder) {
        this.glOrder = glOrder;
    }

    public StructRsbGUID getGuid() {
        return guid;
    }

    public StructResGlobal.RemoteGroupInfo getGrpInfo() {
        return grpInfo;
    }

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        this.guid.write_object(sock, out, Tag);
        // The order byte and the seven pad bytes form an eight-byte slot, which sizeof counts as
        // the constant 8.
        out.writeByte(glOrder);
        out.writePadBytes(7);
        this.grpInfo.write_object(sock, out, Tag);

    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        // read_object makes fresh nested objects instead of filling existing ones, so it works on
        // an instance built with the no-argument constructor.
        this.guid = new StructRsbGUID();
        this.guid.read_object(sock, in, Tag);

        this.glOrder = in.readUnsignedByte();
        in.skipBytes(7);

        // Only constructs the record; its content comes from the read_object call that follows.
        this.grpInfo = new StructResGlobal.RemoteGroupInfo(0);
        this.grpInfo.read_object(sock, in, Tag);
    }

    @Override
    public int sizeof(PRCCSocket sock) {
        int size = this.guid.sizeof(sock) + this.grpInfo.sizeof(sock) + 8;
        return size;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same three fields as equals, so objects that are equal also hash alike.
        result = prime * result + glOrder;
        result = prime * result + ((grpInfo == null) ? 0 : grpInfo.hashCode());
        result = prime * result + ((guid == null) ? 0 : guid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        StructGlobalBindInfo other = (StructGlobalBindInfo) obj;
        if (glOrder != other.glOrder)
            return false;
        if (grpInfo == null) {
            if (other.grpInfo != null)
                return false;
        } else if (!grpInfo.equals(other.grpInfo))
            return false;
        if (guid == null) {
            if (other.guid != null)
                return false;
        } else if (!guid.equals(other.guid))
            return false;
        return true;
    }

    public boolean isEqual(StructGlobalBindInfo structGlobalBindInfo) {
        return false;
    }
}
