/*
 * Serialises a job binding to the socket stream: an id, a name, a timeout, a list of server
 * entries and a job string. It writes a 16-byte header, then the name, each server, and the jobs
 * string. The length and count bytes in the header are kept by `setName`, `setJosName` and
 * `addServer`, and `sizeof` relies on them.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructJobBind implements SocketSerializable {
	private int id;
	private byte srvCount;
	private byte nameLen;
	private short jobsLen;
	private short timeOut;

	private String bindName = "";
	private Vector<StructOneJobBind> servers = new Vector<StructOneJobBind>();
	private String jobs = "";

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeInt(id);
		
		out.writeByte(srvCount);
		out.writeByte(nameLen);
		out.writeShort(jobsLen);
		out.writeShort(timeOut);
		// The header is 4 (id) + 1 + 1 + 2 + 2 + 6 pad = 16 bytes.
		out.writePadBytes(6);
		out.writeANSIString(bindName);
		
		for(int i=0;i<servers.size();i++) {
			servers.get(i).write_object(sock, out, Tag);
		}
		
		out.writeANSIString(jobs);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		id = in.readInt();
		
		srvCount = in.readByte();
		nameLen = in.readByte();
		jobsLen = in.readShort();
		timeOut = in.readShort();
		in.skipBytes(6);
		
		// Reads use the counts and lengths from the header. Servers are appended to any already in
		// the list.
		bindName = in.readANSIString(nameLen);
		for(int i=0;i<srvCount;i++) {
			StructOneJobBind jobBind = new StructOneJobBind();
			jobBind.read_object(sock, in ,Tag);
			servers.add(jobBind);
		}
		
		jobs = in.readANSIString(jobsLen);
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		int size = 0;
		// Adds 16 for the header, plus each string length with its padding, plus each server's own
		// size.
		size = 16+jobsLen+PRCCSocket.getPadCount(jobsLen)
				+nameLen+PRCCSocket.getPadCount(nameLen);
		
		for(int i=0;i<srvCount;i++){
			size += servers.get(i).sizeof(sock);
		}
		return size;
	}

	public void setID(int id){
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public void setName(String name) {
		bindName = name;
		// The stored length counts one extra for the terminator, so "abc" gives 4. The value is
		// truncated to a byte.
		nameLen = (byte)(bindName.length()+1);
	}
	
	public String getName() {
		return bindName;
	}
	
	public void addServer(StructOneJobBind server) {
		servers.add(server);
		srvCount = (byte)servers.size();
	}
	
	public Vector<StructOneJobBind> getServerList(){
		return new Vector<StructOneJobBind>(servers);
	}
	
	public void setJosName(String name) {
		jobs = name;
		jobsLen = (short)(name.length()+1);
	}
	
	public String getJobName() {
		return jobs;
	}
	
	public void setTimeout(int time) {
		timeOut = (short)time;
	}
	
	public int getTimeOut() {
		return timeOut;
	}
	
	/**
	 * Each address is followed by a semicolon, so two servers give "a;b;".
	 */
	public String getIpList() {
		String ip = "";
		for(int i=0;i<servers.size();i++) {
			ip += servers.get(i).getSocket().getStringIp()+";";
		}
		return ip;
	}
	
	public String getServerName() {
		String names = "";
		for(int i=0;i<servers.size();i++) {
			names += servers.get(i).getName() + ";";
		}
		return names;
	}
}
