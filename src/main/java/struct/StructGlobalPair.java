/*
 * Pairs a local group GUID, a job GUID and a modify sign with a job-level global resource, and
 * serializes them in that order: the two GUIDs, a four-byte sign, then the global. The getters for
 * the two GUIDs and for the global create empty objects on first use. Because of this,
 * write_object, read_object and sizeof never meet a null field, and read_object fills objects in
 * place. The name, GUID, host and connection accessors instead return empty, null or false when no
 * global is set, without creating one.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructGlobalPair implements SocketSerializable {
    private StructRsbGUID localGroupGuid;
    private StructRsbGUID jobGuid;
    private int jobModSign;
    private StructJobResGlobal global;

    public String getGlobalName() {
        if (null == this.global) {
            return "";
        }
        return this.global.getGlobal().getName();
    }

    public String getJobName() {
        return null == this.global ? "" : this.global.getJobName();
    }

    public StructRsbGUID getGlobalGuid() {
        if (null == this.global) {
            return null;
        }
        return this.global.getGlobal().getGuid();
    }

    public String[] getRemoteHostIds() {
        if (null == this.global) {
            return new String[0];
        }
        return this.global.getGlobal().getRemoteHostId();
    }

    public boolean containsRemoteGroup() {
        if (null == this.global) {
            return false;
        }
        return this.global.getGlobal().containsRemoteInfo();
    }

    public boolean containsConnection() {
        if (null == this.global) {
            return false;
        }
        return this.global.getGlobal().hasRepConn();
    }

    public StructJobResGlobal getGlobal() {
        if (null == this.global) {
            this.global = new StructJobResGlobal();
        }
        return global;
    }

    public void setGlobal(StructJobResGlobal global) {
        this.global = global;
    }

    public StructRsbGUID getLocalGroupGuid() {
        if (null == this.localGroupGuid) {
            this.localGroupGuid = new StructRsbGUID();
        }
        return localGroupGuid;
    }

    /**
     * Sets the same field that getLocalGroupGuid returns. Passing null makes the next get create a
     * fresh GUID.
     */
    public void setLocalGroup(StructRsbGUID localGroupGuid) {
        this.localGroupGuid = localGroupGuid;
    }

    public StructRsbGUID getJobGuid() {
        if (null == this.jobGuid) {
            this.jobGuid = new StructRsbGUID();
        }
        return jobGuid;
    }

    public void setJobGuid(StructRsbGUID jobGuid) {
        this.jobGuid = jobGuid;
    }

    public int getJobModSign() {
        return jobModSign;
    }

    public void setJobModSign(int jobModSign) {
        this.jobModSign = jobModSign;
    }

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        this.getLocalGroupGuid().write_object(sock, out, Tag);
        this.getJobGuid().write_object(sock, out, Tag);
        out.writeInt(this.jobModSign);
        this.getGlobal().write_object(sock, out, Tag);
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        // Reads into the existing or newly created objects, so a pair reused for reading
        // overwrites its GUIDs in place.
        this.getLocalGroupGuid().read_object(sock, in, Tag);
        this.getJobGuid().read_object(sock, in, Tag);
        this.jobModSign = in.readInt();
        this.getGlobal().read_object(sock, in, Tag);
    }

    @Override
    public int sizeof(PRCCSocket sock) {
        // The 4 is the jobModSign int, written between the job GUID and the global.
        return this.getLocalGroupGuid().sizeof(sock) + this.getJobGuid().sizeof(sock) + 4 + this.getGlobal().sizeof(sock);
    }

    /**
     * Returns false when no global is set; otherwise it calls isEqual on the argument, so globalId
     * must be non-null in that case.
     */
    public boolean isGobalGuidEqual(StructRsbGUID globalId) {
        if (null == this.global) {
            return false;
        }
        return globalId.isEqual(this.global.getGlobal().getGuid());
    }
}
