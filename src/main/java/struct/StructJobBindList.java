/*
 * Serialises a list of job bindings as a count byte, 7 pad bytes, then each binding in order. The
 * `count` field, not the vector size, drives writing and `sizeof`. Edits should therefore go
 * through `addJobBind` and `removeBind`, which keep the two in step.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructJobBindList implements SocketSerializable {
	private byte count = 0;
	private Vector<StructJobBind> binds = new Vector<StructJobBind>();
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeByte(count);
		out.writePadBytes(7);
		
		for(int i=0;i<count;i++) {
			binds.get(i).write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		count = in.readByte();
		in.skipBytes(7);
		
		for(int i=0;i<count;i++) {
			StructJobBind bind = new StructJobBind();
			bind.read_object(sock, in,Tag);
			binds.add(bind);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 0;
		size = 8;
		for(int i=0;i<count;i++) {
			size += binds.get(i).sizeof(sock);
		}
		return size;
	}

	public void addJobBind(StructJobBind bind) {
		binds.add(bind);
		// Only this method and `removeBind` change `count`.
		count ++;
	}
	
	/**
	 * Returns the live vector, so adding through it does not change `count`.
	 */
	public Vector<StructJobBind> getJobBinds(){
		return binds;
	}
	
	public int getJobBindCount() {
		return count;
	}
	
	/**
	 * Replaces every binding with the same id in place, keeping its position.
	 */
	public void modifyBind(StructJobBind jobBind) {
		for(int i=0;i<binds.size();i++) {
			if(jobBind.getId() == binds.get(i).getId()) {
				binds.remove(i);
				binds.insertElementAt(jobBind, i);
			}
		}
	}

	public void removeBind(int bindID) {
		for(int i=0;i<binds.size();i++) {
			if(bindID == binds.get(i).getId()) {
				binds.remove(i);
				count--;
			}
		}
	}
}
