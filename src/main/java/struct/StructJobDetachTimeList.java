/*
 * Reads a list of job detach times from the socket stream. The list starts with an unsigned count
 * byte and 7 skipped bytes, followed by that many `StructJobDetachTime` records read one after
 * another.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructJobDetachTimeList implements SocketSerializable{

	private int bJobCount;
	private List<StructJobDetachTime> detachTimeList;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		// Unsigned, so the count ranges from 0 to 255. When it is 0, `detachTimeList` keeps its
		// previous value, which is null on a new instance.
		bJobCount = in.readUnsignedByte();
		in.skip(7);
		if(bJobCount>0){
			detachTimeList = new ArrayList<StructJobDetachTime>(bJobCount);
			
			for(int i =0;i<bJobCount;++i){
				StructJobDetachTime detachTime = new StructJobDetachTime();
				detachTime.read_object(sock, in, Tag);
				detachTimeList.add(detachTime);
			}
		}
		
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 0;
	}
	public int getbJobCount() {
		return bJobCount;
	}
	public void setbJobCount(int bJobCount) {
		this.bJobCount = bJobCount;
	}
	public List<StructJobDetachTime> getDetachTimeList() {
		return detachTimeList;
	}
	public void setDetachTimeList(List<StructJobDetachTime> detachTimeList) {
		this.detachTimeList = detachTimeList;
	}
	
}
