/*
 * Pairs a job name with one append application and handles them in sequence, name then
 * application, for reading, writing and sizing alike.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_append_application_set implements SocketSerializable {

	private struct_append_string jobName = new struct_append_string();

	private struct_append_application append = new struct_append_application();

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		jobName.write_object(sock, out, Tag);
		append.write_object(sock, out, Tag);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		jobName.read_object(sock, in, Tag);
		append.read_object(sock, in, Tag);

	}

	@Override
	public int sizeof(PRCCSocket sock) {

		int size = 0;

		// struct_append_string jobName
		size += this.jobName.sizeof(sock);
		// struct_append_application append;
		size += this.append.sizeof(sock);

		return size;
	}

	/**
	 * Goes through setString, so the length byte that sizeof and write_object use follows the new
	 * name.
	 */
	public void setJobName(String strJobName) {

		this.jobName.setString(strJobName);

	}

	public String getJobName() {

		return jobName.getString();

	}

	/**
	 * Keeps the caller's instance, so later changes to it appear in the next write.
	 */
	public void setAppend(struct_append_application append) {
		this.append = append;

	}

	public struct_append_application getAppend() {

		return append;
	}
}
