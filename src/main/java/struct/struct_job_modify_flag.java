/*
 * Wraps a job object with a length word and a bit mask of modification flags. On write the length
 * is recomputed from sizeof, so the header always matches the job's current size.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_job_modify_flag implements SocketSerializable
{
	/**
	 * Bit 0 of dwModFlag.
	 */
	public static final int MOD_JOB_FLAG_JOB_ORDER = 0x00000001;
	
	private int dwDataLen = 0;
	private int dwModFlag = 0;
	private struct_app_service_object job = new struct_app_service_object();
	
	
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		// The stored length covers the whole message, including the two 4-byte header words, not
		// only the job.
		dwDataLen = sizeof(sock);
		out.writeInt(dwDataLen);
		out.writeInt(dwModFlag);
		job.write_object(sock, out, Tag);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		dwDataLen = in.readInt();
		dwModFlag = in.readInt();
		job.read_object(sock, in, Tag);
	}

	public int sizeof(PRCCSocket sock)
	{
		return 2 * 4 + job.sizeof(sock);
	}
	
	/**
	 * The int is sign-extended into the long, so a mask with the top bit set comes back negative.
	 */
	public long getDwModFlag()
	{
		return dwModFlag;
	}
	
	public void setDwModFlag(int dwModFlag)
	{
		this.dwModFlag = dwModFlag;
	}
	
	public struct_app_service_object getJob()
	{
		return job;
	}
	
	public void setJob(struct_app_service_object job)
	{
		this.job = job;
	}
}
