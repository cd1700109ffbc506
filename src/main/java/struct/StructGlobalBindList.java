/*
 * Serializes a list of bind units as an eight-byte header (a one-byte element count and seven pad
 * bytes), followed by each unit in list order. read_object appends to the current list instead of
 * replacing it, so reading into a list that already holds units keeps those units.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructGlobalBindList implements SocketSerializable {
    private static final int SKIP_BYTES = 7;
    private List<StructGlobalBindUnit> list;

    public StructGlobalBindList() {
        this.list = new ArrayList<>();
    }

    public List<StructGlobalBindUnit> getList() {
        return list;
    }

    public void setList(List<StructGlobalBindUnit> list) {
        this.list = list;
    }

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        // The count goes out as a single byte; sizeof counts it together with the pads as 8.
        out.writeByte(list.size());
        out.writePadBytes(SKIP_BYTES);
        for (StructGlobalBindUnit elem : list) {
            elem.write_object(sock, out, Tag);
        }
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        // readByte is signed here, so the count is masked to read it as 0 to 255.
        int count = in.readByte() & 0xFF;
        in.skipBytes(SKIP_BYTES);
        for (int index = 0; index < count; index++) {
            StructGlobalBindUnit unit = new StructGlobalBindUnit();
            unit.read_object(sock, in, Tag);
            this.list.add(unit);
        }
    }

    @Override
    public int sizeof(PRCCSocket sock) {
        // 8 covers the count byte plus the SKIP_BYTES pad bytes. For example, two units of 40
        // bytes each give 8 + 80 = 88.
        int size = 8;
        for (StructGlobalBindUnit elem : list) {
            size += elem.sizeof(sock);
        }
        return size;
    }
}
