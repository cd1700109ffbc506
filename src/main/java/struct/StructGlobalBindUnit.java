/*
 * Describes a named bind unit (a GUID, a modify sign, a name, a bind type and an optional list of
 * bind-info records) and serializes it as a fixed header, then the name, then the records. The
 * header is the GUID and a four-byte modify sign, followed by the name length, record count, one
 * pad byte and bind type as single bytes. A null list marks the unit invalid. On a fresh instance,
 * read_object leaves the list null when the count is zero. buildDelInstance copies only the
 * identity fields, so its result also has a null list.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class StructGlobalBindUnit implements SocketSerializable {
    private static final int SKIP_BYTES = 1;
    public static final int BIND_TYPE_GLOBAL = 0;
    public static final int BIND_TYPE_JOB = 1;
    private StructRsbGUID guid;
    private int modifySign;
    private String name;
    private int bdType;
    /**
     * isInvalid tests for null, not for empty, so an empty list set through setList still counts
     * as valid.
     */
    private List<StructGlobalBindInfo> list = null;

    public StructRsbGUID getGuid() {
        return guid;
    }

    public void setGuid(StructRsbGUID guid) {
        this.guid = guid;
    }

    public int getModifySign() {
        return modifySign;
    }

    public boolean isBdJob() {
        return bdType == BIND_TYPE_JOB;
    }

    public void setBdType(int bdType) {
        this.bdType = bdType;
    }

    public void setModifySign(int modifySign) {
        this.modifySign = modifySign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a new list on each call, empty when the field is null. Adding to or removing from
     * the result leaves the stored list as it is, but the elements themselves are shared.
     */
    public List<StructGlobalBindInfo> getList() {
        List<StructGlobalBindInfo> copyList = new ArrayList<>();
        if (null != this.list) {
            copyList = new ArrayList<>(this.list);
        }
        return copyList;
    }

    public void setList(List<StructGlobalBindInfo> list) {
        this.list = list;
    }

    public boolean isInvalid() {
        return null == list;
    }

    /**
     * Compares with the GUID's isEqual rather than equals. Returns false for a null or empty list.
     */
    public boolean containsGlobal(StructRsbGUID globalGuid) {
        if (null != list && !list.isEmpty()) {
            for (StructGlobalBindInfo info : this.list) {
                if (info.getGuid().isEqual(globalGuid)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public StructGlobalBindUnit buildDelInstance() {
        StructGlobalBindUnit delInstance = new StructGlobalBindUnit();
        delInstance.guid = this.guid;
        delInstance.modifySign = this.modifySign;
        delInstance.name = this.name;
        return delInstance;
    }

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        this.guid.write_object(sock, out, Tag);
        out.writeInt(this.modifySign);
        // The length is the name's byte count plus one extra byte, or 0 when RoseString.isNull
        // reports no name. For example, a three-byte name gives 4.
        int nameLen = (byte) (RoseString.isNull(this.name) ? 0 : this.name.getBytes().length + 1);
        int bindGlobalUnitCount = null == this.list ? 0 : this.list.size();
        out.writeByte(nameLen);
        out.writeByte(bindGlobalUnitCount);
        out.writePadBytes(SKIP_BYTES);
        out.writeByte(bdType);
        out.writeANSIString(this.name);
        if (0 != bindGlobalUnitCount) {
            for (StructGlobalBindInfo elem : this.list) {
                elem.write_object(sock, out, Tag);
            }
        }
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        guid = new StructRsbGUID();
        guid.read_object(sock, in, Tag);
        modifySign = in.readInt();
        // Both lengths are read unsigned, so values up to 255 come back intact.
        int nameLen = in.readUnsignedByte();
        int bindGlobalUnitCount = in.readUnsignedByte();
        // This field order must match write_object: length, count, pad, then type.
        in.skipBytes(SKIP_BYTES);
        bdType = in.readUnsignedByte();
        name = in.readANSIString(nameLen);
        if (0 == bindGlobalUnitCount) {
            return;
        }
        // The list is created only when at least one record follows, which keeps a zero-count unit
        // marked invalid.
        list = new ArrayList<>();
        for (int index = 0; index < bindGlobalUnitCount; index++) {
            StructGlobalBindInfo unit = new StructGlobalBindInfo();
            unit.read_object(sock, in, Tag);
            this.list.add(unit);
        }
    }

    @Override
    public int sizeof(PRCCSocket sock) {
        // 8 covers the modify sign (4 bytes) plus the four one-byte header fields: name length,
        // count, pad and bind type.
        int size = this.guid.sizeof(sock) + 8;
        size += PRCCSocket.getANSIOutPutSize(this.name, true);
        if (null != this.list) {
            for (StructGlobalBindInfo elem : this.list) {
                size += elem.sizeof(sock);
            }
        }
        return size;
    }
}
