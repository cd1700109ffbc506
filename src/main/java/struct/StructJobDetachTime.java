/*
 * Serialises a job name with its delayed-exit time. It writes the name as an IOC string, then 4
 * pad bytes and a 4-byte int. `sizeof` counts the same layout.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructJobDetachTime implements SocketSerializable {
	private String jobName;
	private int delayExitTime;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeIOCString(jobName);
		out.writePadBytes(4);
		out.writeInt(delayExitTime);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		jobName = in.readIOCString();
		in.skip(4);
		delayExitTime = in.readInt();
	}

	@Override
	public int sizeof(PRCCSocket sock) {	
		// The extra 8 bytes are the 4 pad bytes plus the int.
		return PRCCSocket.getIOCStringOutputSize(jobName, true)+8;
	}
	
	public String getJobName(){
		return jobName;
	}
	public void setJobName(String jobName){
		this.jobName = jobName;
	}
	public int getDelayExitTime(){
		return delayExitTime;
	}
	public void setDelayExitTime(int dealyTime){
		this.delayExitTime = dealyTime;
	}
}
