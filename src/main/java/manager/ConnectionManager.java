/*
 * Fetches a connection's parameters from a server, fills a StructNewConnection with default
 * settings, and copies settings from one connection object into another. getConnFromServer yields
 * null when the server command fails. initDefaultValue branches on the server kernel type. copy
 * rebuilds the host node list instead of sharing it.
 */
package manager;

import java.util.ArrayList;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructNewConnection;
import struct.struct_connection_id;
import struct.struct_host_node;
import struct.struct_host_node_list;

import sys.RoseConst;

import util.RoseString;

public class ConnectionManager {
	
	/**
	 * 按连接ID从服务器获取连接信息；获取失败时返回null
	 */
	public StructNewConnection getConnFromServer(int connId, IOServer ioSrv) {
		StructNewConnection newConn = null;
		// CLIENT_CMD_GET_CONNECT_PARAM asks the server for the connection with this ID; on failure the method
		// returns null rather than throwing.
		PrServerCmdResult rs = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, 
				new struct_connection_id(connId), true);
		
		if(rs.isFailed()) {
			// 获取失败，返回null
		}else{
			// The cast assumes this command's result object is a StructNewConnection; any other
			// type would throw ClassCastException here.
			newConn = (StructNewConnection)rs.getObject();
		}
		
		return newConn;
	}
	
	public void initDefaultValue(StructNewConnection conn,int serverKernelType){
		// These settings apply to every kernel type first; the branch below then overrides or
		// extends the remirror settings.
		conn.setConnectionID(-1);
		conn.setMirrorStartAtOnce(false);
		conn.setReplicationStartAtOnce(false);
		conn.setFilesSecurity(1);
		conn.setRemirrorBitMap(1, true);
		conn.setRemirrorMethods(1, 0, true, 0);
		conn.setMapType(0);
		conn.setMapPath(null);
		// Kernel type 0 reapplies the bitmap setting and replaces the remirror methods with the
		// third argument false. Any other kernel type keeps the earlier remirror methods and adds
		// the startup, reconnect, if-newer and BCS remirror settings.
		if(0==serverKernelType){
			conn.setRemirrorBitMap(1, true);
			conn.setRemirrorMethods(1, 0, false, 0);
		}else{
			conn.setRemirrorOnSourceStartup(true);
			conn.setRemirrorModeOnReconnect(0);
			conn.setRemirrorByIfNewer(false);
			conn.setRemirrorAlwaysWithBCS();
		}
	}
	
	/**
	 * Despite the parameter names, values flow from destConn into srcConn, and only srcConn is
	 * modified.
	 */
	public void copy(StructNewConnection srcConn, StructNewConnection destConn) {
		srcConn.setConnectFlags(destConn.getConnectFlags());
		srcConn.setDatasetName(destConn.getDatasetName());
		srcConn.setConnectionName(destConn.getConnectionName());
		// New node objects go into a new list, so srcConn shares no nodes with destConn; only each
		// node's target host ID and target name are carried over.
		struct_host_node_list hostNodeList = new struct_host_node_list();
		ArrayList<struct_host_node> arrayHostNode = destConn.getHostNodeList().getHostNodeList();
		for(int i=0;i<arrayHostNode.size();i++){
			struct_host_node hostNode = new struct_host_node();
			hostNode.setTargetHostIdIn( arrayHostNode.get(i).getTargetHostIdIn() );
			hostNode.setTargetName(arrayHostNode.get(i).getTargetName());
			hostNodeList.addHostNode(hostNode);
		}
		srcConn.setHostNodeList(hostNodeList);
		srcConn.setReplicationMode(destConn.getReplicationMode());
		srcConn.setSyncTimeout(destConn.getSyncTimeout());
		srcConn.setAsyncTimeout(destConn.getAsyncTimeout());
		srcConn.setTargetLock(destConn.getTargetLockState());
		// Orphan deletion and IP auto-switch are copied only when the matching RoseConst feature
		// flag is on; otherwise srcConn keeps its own values.
		if(RoseConst.isSupportSyncDelOrpan)
			srcConn.setFunDelOrphan(destConn.isFunDelOrphan());
		
		if(RoseConst.isSupportMultiConnect)
			srcConn.setConnIpAutoSwitch(destConn.isConnIpAutoSwitch());
		// Any value that RoseString.isNull flags is stored as a real null.
		String value = RoseString.isNull(destConn.getOrphanedFileMoveTo()) ? null : destConn.getOrphanedFileMoveTo();
		srcConn.setOrphanedFileMoveTo(value);
	}
}
