/*
 * Wraps a struct_app_service_object behind a 4-byte total-length prefix. write_object works out
 * the prefix from sizeof before writing the job, and read_object reads the prefix and then the
 * job.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_app_service_create
implements SocketSerializable
{
	private int dwDataLen;					//数据结构的总字节
	/**
	 * Created up front, so reads and sizeof have a job object even if setJob is never called.
	 */
	private  struct_app_service_object job =  new struct_app_service_object(); 
	
	@Override
	public int sizeof(PRCCSocket sock)
	{
		return 4 + job.sizeof(sock); 
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
	throws Exception 
	{
		// The length counts itself; e.g. a job of 100 bytes gives 104.
		dwDataLen = sizeof(sock);
		out.writeInt(dwDataLen);
		job.write_object(sock, out, tag);
		

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
	throws Exception 
	{
		// The stored length is read but not compared with the job's actual size.
		dwDataLen = in.readInt();
		job.read_object(sock, in, tag);
	}

	public struct_app_service_object getJob() {
		return job;
	}

	public void setJob(struct_app_service_object job) {
		this.job = job;
	}
}
