/*
 * Keeps a list of global pairs and serializes it as an eight-byte header (a count byte plus seven
 * pads), followed by each pair. addGlobal and removeGlobal hold globalOPLock so that each check
 * and change happens as one step. The other methods read or replace the list without the lock.
 * read_object replaces the list with a new one sized to the count it reads.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructGlobalPairList implements SocketSerializable {
    private final Object globalOPLock = new Object();

    /**
     * Created on demand by getGlobalPairList. Every method here goes through that getter, except
     * read_object, which assigns a new list.
     */
    private List<StructGlobalPair> globalPairList = null;

    public List<StructGlobalPair> getGlobalPairList() {
        if (null == this.globalPairList) {
            this.globalPairList = new ArrayList<>();
        }
        return globalPairList;
    }

    public boolean isEmpty() {
        return getGlobalPairList().isEmpty();
    }

    public void addGlobal(StructGlobalPair global) {
        if (null == global) {
            return;
        }
        synchronized (globalOPLock) {
            boolean isExist = false;
            for (StructGlobalPair item : getGlobalPairList()) {
                // Duplicate check: addGlobal never adds a second pair whose global GUID matches
                // one already stored.
                if (item.isGobalGuidEqual(global.getGlobalGuid())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                getGlobalPairList().add(global);
            }
        }
    }

    public void removeGlobal(StructRsbGUID globalGuid) {
        if (null == globalGuid) {
            return;
        }
        synchronized (globalOPLock) {
            List<StructGlobalPair> list = getGlobalPairList();
            // Scans from the end and removes only the first match found, that is, the last such
            // pair in the list.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isGobalGuidEqual(globalGuid)) {
                    list.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        int count = getGlobalPairList().size();
        out.writeByte(count);
        out.writePadBytes(7);
        for (StructGlobalPair global : getGlobalPairList()) {
            global.write_object(sock, out, Tag);
        }
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        // Unsigned byte: counts up to 255 are read as written.
        int count = in.readByte() & 0xFF;
        in.skipBytes(7);
        this.globalPairList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            StructGlobalPair newPair = new StructGlobalPair();
            newPair.read_object(sock, in, Tag);
            this.globalPairList.add(newPair);
        }
    }

    @Override
    public int sizeof(PRCCSocket sock) {
        // 8 is for the header. For example, three pairs of 100 bytes give 308.
        int size = 8;
        for (StructGlobalPair pair : getGlobalPairList()) {
            size += pair.sizeof(sock);
        }
        return size;
    }
}
