/*
 * Serialises a connection control request for a job. It writes the job name as an IOC string, then
 * a flag byte and 7 pad bytes. The flags combine the source bit (0x1) and the pause bit (0x2).
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructJobControlCnn implements SocketSerializable{
	private String jobName = "";
	private byte flags;
	public static int GLOBAL_CONTROL_CNN_FLAGS_SOURCE = 0x1;
	public static int GLOBAL_CONTROL_CNN_FLAGS_PAUSE = 0x2;
	public StructJobControlCnn(){
		flags = 0;
	}
	/**
	 * Sets or clears one bit and leaves the other bits as they are. A source node that is paused
	 * has flags 0x3.
	 */
	public void setSourceFlag(boolean isSource ){
		if(isSource)
			flags |= GLOBAL_CONTROL_CNN_FLAGS_SOURCE;
		else
			flags &= (~GLOBAL_CONTROL_CNN_FLAGS_SOURCE);
	}
	public void setPauseFlag(boolean isPause ){
		if(isPause)
			flags |= GLOBAL_CONTROL_CNN_FLAGS_PAUSE;
		else
			flags &= (~GLOBAL_CONTROL_CNN_FLAGS_PAUSE);
	}
	public void setJobName(String jobName){
		this.jobName = jobName;
	}
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeIOCString(jobName);
		
		out.writeByte(flags);
		out.writePadBytes(7);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		jobName = in.readIOCString();
		
		flags = in.readByte();
		in.skipBytes(7);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// The 8 extra bytes are the flag byte plus 7 pad bytes.
		return PRCCSocket.getIOCStringOutputSize(jobName, true)+8;
	}

}
