/*
 * Carries a disk count, 7 reserved bytes and then that many 16-byte disk ids, so the size is 8
 * plus 16 per disk; with 3 disks sizeof gives 56.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_disk_info implements SocketSerializable {

    private byte bDiskCount;
    private byte [] reserved = new byte[7];
    private byte [] dskid;
    private byte [][] DiskID;

    @Override
    public int sizeof(PRCCSocket sock) {
       return  8 + 16 * bDiskCount;
    }

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
    	out.writeByte(this.bDiskCount);
    	out.write(this.reserved);
    	// DiskID must hold at least bDiskCount arrays, and each one is written exactly as stored.
    	for (int i = 0; i < this.bDiskCount; ++ i) {
    		dskid = this.DiskID[i];
    		out.write(dskid);
    	}    	
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
    	this.bDiskCount = in.readByte();
    	in.skipBytes(7);
    	// bDiskCount is a signed byte, so a negative count makes this array creation throw
    	// NegativeArraySizeException.
    	DiskID = new byte[bDiskCount][16];
    	for (int i = 0; i < this.bDiskCount; ++ i) {
    		dskid = new byte[16];
    		in.readFully(dskid);
    		this.DiskID[i] = this.dskid;
    	}    	
    }
	

}
