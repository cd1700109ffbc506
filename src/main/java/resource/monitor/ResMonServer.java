/*
 * Forwards resource monitor requests to one IO server as raw byte payloads and reports that
 * server's name and whether its type is 0 (Windows).
 */
package resource.monitor;

import cylanex.ResMonHost;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import sys.RoseSys;

public class ResMonServer implements ResMonHost {
	private IOServer ioSrv = null;
	
	public ResMonServer(int ioSrvId) {
		this(RoseSys.getIoServerById(ioSrvId));
	}
	
	public ResMonServer(IOServer ioSrv) {
		this.ioSrv = ioSrv;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public int executeCommand(RseAbstractStruct sendStruct,RseStructByte recvStruct) {
		// Copies the request bytes into a socket payload for the server command.
		ResMonStruct struct = new ResMonStruct(sendStruct);
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_SYSRES_DEAL, struct, true, ioSrv, false);
		// On failure the error code is returned and recvStruct is left untouched.
		if (result.isFailed()) {
			return result.getError();
		}
		
		// The reply object replaces the request wrapper; when present, its bytes are copied into
		// recvStruct.
		struct = (ResMonStruct)result.getObject();
		if (null != struct) {
			recvStruct.setByteArray(struct.getData());
		}
		
		return result.getError();
	}

	@Override
	public String getHostName() {
		if (null != ioSrv) {
			return ioSrv.getServerName();
		}
		return null;
	}

	@Override
	public boolean isWindows() {
		return (ioSrv.get_server_type() == 0)?true:false;
	}
}
