/*
 * Sends one connection's schedule list: a short connection id, 6 padding bytes, then the list.
 * read_object reads nothing, so the struct is used only outbound.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_cnn_shedule_info implements SocketSerializable{
	private int wCnnID;
	private struct_schedule_list scheduleList;
	public struct_cnn_shedule_info(){
		scheduleList = new struct_schedule_list();
	}
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeShort(wCnnID);
	    out.writePadBytes(6);
	    scheduleList.write_object(sock, out, Tag);
	}
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		
	}
	public int sizeof(PRCCSocket sock) {
		// The 8 covers the 2-byte id and its 6 padding bytes, matching write_object.
		return 8+scheduleList.sizeof(sock);
	}
	/**
	 * @param wCnnID the wCnnID to set
	 */
	public void setwCnnID(int wCnnID) {
		this.wCnnID = wCnnID;
	}
	/**
	 * @param scheduleList the scheduleList to set
	 */
	public void setScheduleList(struct_schedule_list scheduleList) {
		this.scheduleList = scheduleList;
	}
	
}
