/*
 * Holds the version and build strings of the replication software on a remote agent host, filled
 * only from the stream. read_object takes five wide strings in a fixed order: package version,
 * replication build version and time, driver build version and time. Writing is not supported:
 * write_object always throws and sizeof reports 0, so the type is only ever received.
 */
package struct;

import java.lang.reflect.UndeclaredThrowableException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**远程代理主机上RoseReplicator的版本信息*/
public class StructRepVersionInfo implements SocketSerializable{
	private String pkgVer;//双机容灾软件整体版本
	private String repBuildVer;//复制软件版本
	private String repBuildTime;//复制软件编译时间
	private String driverBuildVer;//复制驱动版本
	private String driverBuildTime;//复制驱动编译时间
	
	@Override
	public int sizeof(PRCCSocket sock){
		return 0;
	}
	
	@Override
	public void write_object(PRCCSocket sock,SocketOutput out,Object Tag) throws Exception{
		throw  new UndeclaredThrowableException(null);
	}
	
	@Override
	public void read_object(PRCCSocket sock, SocketInput input,Object Tag) throws Exception {
		// The order of these five reads must match the order in which the sender writes the
		// strings.
		this.pkgVer=input.readIOWCString();
		this.repBuildVer=input.readIOWCString();
		this.repBuildTime=input.readIOWCString();
		this.driverBuildVer=input.readIOWCString();
		this.driverBuildTime=input.readIOWCString();
	}

	public String getPkgVer() {
		return pkgVer;
	}

	public String getRepBuildVer() {
		return repBuildVer;
	}

	public String getRepBuildTime() {
		return repBuildTime;
	}

	public String getDriverBuildVer() {
		return driverBuildVer;
	}

	public String getDriverBuildTime() {
		return driverBuildTime;
	}
	
}
