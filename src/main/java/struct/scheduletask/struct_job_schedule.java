/*
 * Holds a job's two weekly schedules, restart and failover, and moves them between the socket wire
 * format, a config file and deep copies. Both serialized forms handle restart before failover, so
 * reader and writer must keep that order to stay aligned. The socket size is the sum of both
 * schedules' sizes. Config reading stops at the first schedule whose read returns a nonzero code
 * and passes that code back.
 */
package struct.scheduletask;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_job_schedule implements SocketSerializable, ConfigFileObject,Serializable{

	/**
	 * Both schedules start as fresh instances so read_object and readObject can fill them in
	 * place; setters may swap in other instances, including null, which equals tolerates.
	 */
	private struct_week_schedule restart = new struct_week_schedule();
	private struct_week_schedule failover = new struct_week_schedule();
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		restart.write_object(sock, out, Tag);
		failover.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		restart.read_object(sock, in, Tag);
		failover.read_object(sock, in, Tag);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return restart.sizeof(sock)+failover.sizeof(sock);
	}

	public struct_week_schedule getRestart() {
		return restart;
	}

	public void setRestart(struct_week_schedule restart) {
		this.restart = restart;
	}

	public struct_week_schedule getFailover() {
		return failover;
	}

	public void setFailover(struct_week_schedule failover) {
		this.failover = failover;
	}

	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		int ret;
		ret = ConfigFileStreamFactory.readConfigFileObject(in, "Restart", restart);
		if(0 != ret){
			return ret;
		}
		return ConfigFileStreamFactory.readConfigFileObject(in, "Failover", failover);
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		ConfigFileStreamFactory.writeConfigFileObject(out, "Restart", restart);
		ConfigFileStreamFactory.writeConfigFileObject(out, "Failover", failover);
	}

	/**
	 * Makes a deep copy by Java-serializing this object into a byte array and reading it back, so
	 * the copy shares no schedule instances with the original; any exception, such as a field that
	 * is not Serializable, prints the stack trace and returns null.
	 */
	public struct_job_schedule clone(){
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(this);
			
			ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
			ObjectInputStream oi = new ObjectInputStream(bi);
			
			return (struct_job_schedule) oi.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals a
		// struct_job_schedule.
		if (getClass() != obj.getClass())
			return false;
		struct_job_schedule other = (struct_job_schedule) obj;
		if (failover == null) {
			if (other.failover != null)
				return false;
		} else if (!failover.equals(other.failover))
			return false;
		if (restart == null) {
			if (other.restart != null)
				return false;
		} else if (!restart.equals(other.restart))
			return false;
		return true;
	}

}
