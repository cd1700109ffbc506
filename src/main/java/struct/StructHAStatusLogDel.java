/*
 * Carries a list of log sequence numbers over the socket in both directions: an 8-byte header
 * holding the count, then one 4-byte int per number, padded to PRCCSocket alignment. The server id
 * is kept alongside but is not part of the wire data.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructHAStatusLogDel implements SocketSerializable{
	private int     elemCnt = 0;
    private List<Integer> elemList;
    private int     ioSrvId;
    
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
    throws Exception {
        // The 2-byte count plus 6 pad bytes form the 8-byte header that sizeof counts and
        // read_object skips over.
        out.writeShort(elemCnt);
        out.writePadBytes(6);
        
        // 写入序列号列表
        for (int i=0;i<elemCnt;i++) {
            out.writeInt(elemList.get(i));
        }
        
        out.writePadBytes(PRCCSocket.getPadCount(elemCnt*4));
    
    }
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
    throws Exception {
        elemCnt     = in.readUnsignedShort();
        in.skipBytes(6);
        elemList = new ArrayList<Integer>(elemCnt);
        for (int i=0;i<elemCnt;i++) {
        	elemList.add(in.readInt());
        }       
        in.skipBytes(PRCCSocket.getPadCount(elemCnt*4));
    }
    public int sizeof(PRCCSocket sock){
        return 8 + PRCCSocket.getAlignLen(elemCnt*4);
    }    
    
    public List<Integer> getElemList() {
        return elemList;
    }
    public void setElemList(List<Integer> eleList) {
        // The count is taken from the list here, so the list must be set this way before
        // write_object or sizeof.
        this.elemCnt  = eleList.size();
        this.elemList = eleList;
    }
    
    public int getElemCnt() {
        return elemCnt;
    }
    
    public int getIoSrvId() {
        return ioSrvId;
    }
    public void setIoSrvId(int ioSrvId) {
        this.ioSrvId = ioSrvId;
    }
	
}
