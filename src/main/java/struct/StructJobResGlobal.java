/*
 * Pairs a job name with its global resource block and moves them over the socket as one record.
 * The name goes first as an IOC string, then the block serializes itself, and read_object consumes
 * them in the same order. sizeof adds the two encoded sizes, so it must follow both write paths.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/*
  typedef struct _TAG_JOB_RESGLOBAL{
  CHAR jobName[MAX_JOB_NAME_LEN+1]; // 作业名称
  RESGLOBAL global; // 作业对应的全局资源块
  } JOB_RESGLOBAL;
 */
public class StructJobResGlobal implements SocketSerializable {
	private String jobName;
	private StructResGlobal global;

	/**
	 * Starts with an empty name and a fresh block, so serialization and getGlobalGuid work before
	 * any setter is called.
	 */
	public StructJobResGlobal() {
		jobName = "";
		global = new StructResGlobal();
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public StructResGlobal getGlobal() {
		return global;
	}

	public void setGlobal(StructResGlobal global) {
		this.global = global;
	}

	public StructRsbGUID getGlobalGuid() {
		return global.getGuid();
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeIOCString(jobName);
		global.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {

		jobName = in.readIOCString();
		global.read_object(sock, in, Tag);

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return PRCCSocket.getIOCStringOutputSize(jobName, true) + global.sizeof(sock);
	}


	/**
	 * Null gives false; names are compared first, and the blocks only if the names match.
	 */
	public boolean isEqual(StructJobResGlobal obj){
		if (null == obj) return false;
		if (!RoseString.isEqual(jobName,obj.jobName)) return false;
		return global.isEqual(obj.global);
	}
}
