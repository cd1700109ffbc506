/*
 * Couples a job name with its switch resource block for socket transfer. The IOC-encoded name is
 * written and read before the block, and sizeof sums both parts.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/*
typedef struct _TAG_JOB_SWITCHGLOBAL{
CHAR jobName[MAX_JOB_NAME_LEN+1]; // 作业名称
SWITCHGLOBAL global; // 作业对应的切换资源块
} JOB_SWITCHGLOBAL;
*/
public class StructJobSwitchGlobal implements SocketSerializable {
	private String jobName;
	private StructSwitchGlobal global;

	/**
	 * Both fields start non-null, so a new instance can be read into or written at once; all three
	 * socket methods rely on global being non-null.
	 */
	public StructJobSwitchGlobal() {
		jobName = "";
		global = new StructSwitchGlobal();
	}

	public void setJobName(String name) {
		jobName = name;
	}

	public String getJobName() {
		return jobName;
	}

	public void setSwitchGlobal(StructSwitchGlobal global) {
		this.global = global;
	}

	public StructSwitchGlobal getSwitchGlobal() {
		return global;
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
}
