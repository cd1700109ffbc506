/*
 * Holds one entry of the open work list: the source server and HA group it was created from, a
 * target server and group attached later, and a processing state. The state starts as NEW, and any
 * other value counts as processed; after that, addServerInfo ignores new targets.
 */
package extend;

import server.IOServer;

import struct.StructHAGroupInfo;

public class StackOpenRelatedNode {
	/**
	 * State codes; only OPEN_NODE_STATE_NEW counts as unprocessed in isDeal.
	 */
	public final static int OPEN_NODE_STATE_NEW = 1;
	public final static int OPEN_NODE_STATE_OPEN_FAILE = 2;
	public final static int OPEN_NODE_STATE_DATA_ERROR = 3;
	public final static int OPEN_NODE_STATE_OK = 4;
	
	private int nodeState = OPEN_NODE_STATE_NEW;
	private IOServer srcSrv = null; // this maybe key for open server 
	private StructHAGroupInfo srcGrp = null;// this maybe key for open server 
	private IOServer tgtSrv = null; // this maybe open server, ignore it if enter deal
	private StructHAGroupInfo tgtGrp = null;// this maybe open server, ignore it if enter deal
	
	public StackOpenRelatedNode(IOServer srvIoSrv, StructHAGroupInfo grp) {
		this.srcSrv = srvIoSrv;
		this.srcGrp = grp;
	}

	public int getNodeState() {
		return nodeState;
	}

	public void setNodeState(int nodeState) {
		this.nodeState = nodeState;
	}
	
	public boolean isDeal() {
		return (OPEN_NODE_STATE_NEW != nodeState);
	}
	
	public void addServerInfo(IOServer addSrv, StructHAGroupInfo grp) {
		if (isDeal()) { 
			return;
		}
		
		this.tgtSrv = addSrv;
		this.tgtGrp = grp;
	}

	/**
	 * Compares by GUID through isEqual, so both grp and this node's source group must be non-null.
	 */
	public boolean isThisGroup(StructHAGroupInfo grp) {
		return grp.getGuid().isEqual(srcGrp.getGuid());
	}
	
	public IOServer getSrcSrv() {
		return srcSrv;
	}

	public void setSrcSrv(IOServer srcSrv) {
		this.srcSrv = srcSrv;
	}

	public StructHAGroupInfo getSrcGrp() {
		return srcGrp;
	}

	public void setSrcGrp(StructHAGroupInfo srcGrp) {
		this.srcGrp = srcGrp;
	}

	public IOServer getTgtSrv() {
		return tgtSrv;
	}

	public void setTgtSrv(IOServer tgtSrv) {
		this.tgtSrv = tgtSrv;
	}

	public StructHAGroupInfo getTgtGrp() {
		return tgtGrp;
	}

	public void setTgtGrp(StructHAGroupInfo tgtGrp) {
		this.tgtGrp = tgtGrp;
	}
	
	/**
	 * NEW has no case here, so it yields "<UNKNOWN>", as does any value outside the four
	 * constants.
	 */
	public String getNodeStateStr() {
		String stateStr = "<UNKNOWN>";
		
		switch(nodeState) {
		case StackOpenRelatedNode.OPEN_NODE_STATE_OK:
			stateStr = "ok";
			break;
		case StackOpenRelatedNode.OPEN_NODE_STATE_OPEN_FAILE:
			stateStr = "open-err";
			break;
		case StackOpenRelatedNode.OPEN_NODE_STATE_DATA_ERROR:
			stateStr = "data-err";
			break;
		}		
		
		return stateStr;
	}
}
