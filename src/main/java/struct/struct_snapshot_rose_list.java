/*
 * Reads a list of snapshot device entries: a device count and a reserved int, then that many
 * struct_snapshot_rose_enbale records read one after another from the same stream. Writing does
 * nothing, so the object is filled only from the socket or through its setters.
 */
package struct;

import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_snapshot_rose_list implements SocketSerializable {
	private int devCount;
	private int reserved;
	private List<struct_snapshot_rose_enbale> roseEnbaleList;
	
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		this.devCount=in.readInt(); 
		this.reserved=in.readInt(); 
		// Each read builds a fresh list. A devCount of zero or less leaves the list empty because
		// the loop never runs.
		roseEnbaleList=new ArrayList<struct_snapshot_rose_enbale>();
		
		for(int i=0;i<devCount;i++){
			struct_snapshot_rose_enbale s=new struct_snapshot_rose_enbale();
			s.read_object(sock, in,Tag);
			roseEnbaleList.add(s);
		}
	}
	
	@Override
	public int sizeof(PRCCSocket sock) {
		// The starting 8 covers the devCount and reserved ints.
		int ret=8;
		for(int i=0;i<devCount;i++){
			struct_snapshot_rose_enbale s=new struct_snapshot_rose_enbale();
			ret+=s.sizeof(sock);
		}
		
		return ret;
	}
	/**
	 * @return the devCount
	 */
	public int getDevCount() {
		return devCount;
	}
	/**
	 * @param devCount the devCount to set
	 */
	public void setDevCount(int devCount) {
		// Setting devCount does not resize roseEnbaleList; only read_object keeps the two in step.
		this.devCount = devCount;
	}
	/**
	 * @return the reserved
	 */
	public int getReserved() {
		return reserved;
	}
	/**
	 * @param reserved the reserved to set
	 */
	public void setReserved(int reserved) {
		this.reserved = reserved;
	}
	/**
	 * @return the roseEnbaleList
	 */
	public List<struct_snapshot_rose_enbale> getRoseEnbaleList() {
		return roseEnbaleList;
	}
	/**
	 * @param roseEnbaleList the roseEnbaleList to set
	 */
	public void setRoseEnbaleList(List<struct_snapshot_rose_enbale> roseEnbaleList) {
		this.roseEnbaleList = roseEnbaleList;
	}
}
