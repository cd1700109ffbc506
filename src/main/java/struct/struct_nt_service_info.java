/*
 * Wire form of a list of services: a 16-bit count, six pad bytes, then each struct_nt_service_item
 * in turn. read_object appends the decoded items to ServiceVec, and getServiceList returns a copy
 * of it. sizeof and write_object walk the first wServiceCount items, so the count must not exceed
 * the vector's size.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_nt_service_info implements  SocketSerializable{
	 private short wServiceCount;       // 服务数
	 private byte[] wReserves;			// 保留值
	 private Vector<struct_nt_service_item> ServiceVec=new Vector<struct_nt_service_item>();
	public int sizeof(PRCCSocket sock) {
		// 8 covers the 2-byte count plus the 6 padding bytes.
		int size=8;
		for(int i=0;i<wServiceCount;i++)
		{
			struct_nt_service_item item=ServiceVec.elementAt(i);
			size+=item.sizeof(sock);
		}
		return size;
	}	
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeShort(wServiceCount);
		out.writePadBytes(6);
		for(int i=0;i<wServiceCount;i++)
		{
			struct_nt_service_item item=ServiceVec.elementAt(i);
			item.write_object(sock, out, tag);
		}
    }
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		wServiceCount=in.readShort();
		in.skipBytes(6);
		// wServiceCount is a signed short, so a count of 0x8000 or more is negative and no items
		// are read.
		for(int i=0;i<wServiceCount;i++)
		{struct_nt_service_item item=new struct_nt_service_item();
		 item.read_object(sock, in, tag);
		 // Items are appended, so a second read_object on the same object adds to the earlier
		 // items.
		 ServiceVec.add(item);
		}
	}
	public Vector<struct_nt_service_item> getServiceList()
	{
		return new Vector<struct_nt_service_item>(ServiceVec);
	}
}
