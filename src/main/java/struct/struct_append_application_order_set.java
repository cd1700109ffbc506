/*
 * Pairs a job name with an append order record and serializes them back to back, job name first.
 * Reading, writing and sizing all keep that order, and the inner order record picks its own
 * V50/V51 layout.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_append_application_order_set implements SocketSerializable {
	
	private struct_append_string jobName = new struct_append_string();
	private struct_append_application_order appendApplicationOrder = new struct_append_application_order();
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
	throws IOException {
		
		jobName.write_object(sock, out, Tag);
		appendApplicationOrder.write_object(sock, out, Tag);
		
	}
	
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
	throws IOException {
		jobName.read_object(sock, in, Tag);
		appendApplicationOrder.read_object(sock, in, Tag);
	}
	
	public struct_append_string getJobName() {
		return jobName;
	}
	public void setJobName(struct_append_string jobName) {
		this.jobName = jobName;
	}
	public struct_append_application_order getAppendOrder() {
		return appendApplicationOrder;
	}
	public void setAppendOrder(struct_append_application_order appendStatus) {
		this.appendApplicationOrder = appendStatus;
	}
	
	/**
	 * The sum of both parts, so the inner order record's arrays must be set as its own sizeof
	 * needs.
	 */
	public int sizeof(PRCCSocket sock) {
		int size = 0;
		size += jobName.sizeof(sock);
		size += appendApplicationOrder.sizeof(sock);
		
		return size;
	}
}
