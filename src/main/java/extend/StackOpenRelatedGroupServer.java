/*
 * Keeps a work list of StackOpenRelatedNode entries for opening HA groups linked to a starting
 * server. The constructor seeds one node per HA group of that server. As servers connect,
 * addServerConnected matches their groups to listed nodes by GUID, attaching each server as target
 * to still-new nodes and appending nodes for groups not yet listed. popStackNode hands out the
 * first node still in the NEW state. buildServerGroupsRelation instead replaces the whole list
 * with group-less nodes, one per server reachable through RoseSys's related-server view.
 */
package extend;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import server.IOServer;

import struct.StructHAGroupInfo;
import struct.StructOneServer;

import sys.RoseSys;

public class StackOpenRelatedGroupServer {

	private IOServer srvIoSrv = null;
	/**
	 * Processed nodes are never removed; their non-NEW state marks them done, which is why
	 * popStackNode scans from the front.
	 */
	Vector<StackOpenRelatedNode> stackNodes = new Vector<StackOpenRelatedNode>();

	public StackOpenRelatedGroupServer(IOServer ioSrv) {
		this.srvIoSrv = ioSrv;
		initSrcServerGorupStack();
	}

	/**
	 * Depth-first walk with serverMap, keyed by host id, as the visited set; the start server is
	 * inserted first so it is not walked again. Example: A relates to B, and B relates to A and C,
	 * giving nodes for A, B and C. Node order follows HashMap iteration, not discovery order, and
	 * every node has a null group.
	 */
	public void buildServerGroupsRelation() {
		stackNodes.clear();

		Map<String, IOServer> serverMap = new HashMap<String, IOServer>();
		serverMap.put(srvIoSrv.get_host_id(), srvIoSrv);

		Stack<IOServer> serverStack = new Stack<IOServer>();
		List<IOServer> relatedServers = RoseSys.getRelatedServersFromView(srvIoSrv.get_host_id());
		pushInStack(serverStack, relatedServers);

		while (serverStack.isEmpty() == false) {
			IOServer ioServer = serverStack.pop();
			
			// A server reachable along several paths can be pushed more than once, so repeats are
			// skipped here.
			if (null != serverMap.get(ioServer.get_host_id())) {
				// this is already in stack
				continue;
			}
			
			serverMap.put(ioServer.get_host_id(), ioServer);
			relatedServers = RoseSys.getRelatedServersFromView(ioServer.get_host_id());
			pushInStack(serverStack, relatedServers);
		}
		
		Set<String> keys = serverMap.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			stackNodes.add(new StackOpenRelatedNode(serverMap.get(key), null));
		}
	}
	
	/**
	 * A null list counts as no related servers.
	 */
	private void pushInStack(Stack<IOServer> serverStack, List<IOServer> serverList) {
		if (null == serverList) {
			return;
		}
		
		for (IOServer ioServer : serverList) {
			serverStack.push(ioServer);
		}
	}

	/**
	 * Adds nothing when the start server's group list is null or empty.
	 */
	private void initSrcServerGorupStack() {
		Vector<StructHAGroupInfo> grpList = null;
		grpList = srvIoSrv.get_model().get_ha_group_list();
		if (grpList == null || grpList.size() == 0) {
			return;
		}

		for (int i = 0; i < grpList.size(); i++) {
			StructHAGroupInfo grp = grpList.get(i);
			stackNodes.add(new StackOpenRelatedNode(srvIoSrv, grp));
		}
	}
	
	/**
	 * Returns 0 when at least one of addSrv's groups matched a node still NEW, otherwise 32767.
	 * Groups are scanned from last to first, and for each one only the first node with an equal
	 * GUID counts. Example: groups [g1, g2], where g2 matches a NEW node and g1 matches none,
	 * gives g2's node the target, appends a new node for g1 and returns 0. In this branch
	 * curStackNode is not used.
	 */
	public int addServerConnected(StackOpenRelatedNode curStackNode, IOServer addSrv) {

		Vector<StructHAGroupInfo> grpList = addSrv.get_model().get_ha_group_list();
		int ret = 32767;

		if (grpList != null && grpList.size() != 0) {
			// have group info, find it && build stack
			Vector<StructHAGroupInfo> myGrp = new Vector<StructHAGroupInfo>();
			for (int i = grpList.size() - 1; i >= 0; i--) {
				StructHAGroupInfo grp = grpList.get(i);
				boolean isGrpInQueue = false;
				for (int j = 0; j < stackNodes.size(); j++) {
					StackOpenRelatedNode stackNode = stackNodes.get(j);

					if (!stackNode.isThisGroup(grp)) {
						continue;
					}
					isGrpInQueue = true;

					if (!stackNode.isDeal()) {
						stackNode.addServerInfo(addSrv, grp);
						ret = 0;
					}
					break;
				}
				if (isGrpInQueue == false) {
					myGrp.add(grp);
				}
			}

			for (int i = 0; i < myGrp.size(); i++) {
				StackOpenRelatedNode myNode = new StackOpenRelatedNode(addSrv, myGrp.get(i));
				stackNodes.add(myNode);
			}
			return ret;
		}

		// Reached only when addSrv has no groups, so curStackNode must be non-null here. It builds
		// a mirrored group from the current node's source group, with the local node id and name
		// taken from the source group's remote side and the source server recorded as the created
		// remote member. This becomes the node's target, and the result is 32767 either way.
		if (!curStackNode.isDeal()) {
			IOServer srcIoSrv = curStackNode.getSrcSrv();
			StructHAGroupInfo srcHaGrpInfo = curStackNode.getSrcGrp();

			// build use msg info
			{
				StructHAGroupInfo remoteHaGrpInfo = new StructHAGroupInfo();
				StructOneServer remoteSrv = new StructOneServer();

				remoteSrv.setHostID(srcIoSrv.get_model().get_host_id());
				remoteSrv.setNodeId(srcIoSrv.get_model().getNodeId());
				remoteSrv.setServerName(srcIoSrv.get_model().get_server_name());

				remoteSrv.setNicList(srcIoSrv.get_model().getHANicList());

				remoteHaGrpInfo.setGroupName(srcHaGrpInfo.getClusterName());
				remoteHaGrpInfo.setGuid(srcHaGrpInfo.getGuid().clone());
				remoteHaGrpInfo.setLocalNodeId(srcHaGrpInfo.getRemoteServerNodeId());
				remoteHaGrpInfo.setLocalServerName(srcHaGrpInfo.getRemoteServerName());
				remoteHaGrpInfo.SetGroupInfoCreate(srcHaGrpInfo.getRemoteServerNodeId(), remoteSrv);
				
				curStackNode.addServerInfo(addSrv, remoteHaGrpInfo);				
			}
		}

		return 32767;
	}

	/**
	 * Returns null once every node has been processed or the list is empty.
	 */
	public StackOpenRelatedNode popStackNode() {
		StackOpenRelatedNode topNode = null;
		for (int j = 0; j < stackNodes.size(); j++) {
			StackOpenRelatedNode stackNode = stackNodes.get(j);

			if (!stackNode.isDeal()) {
				topNode = stackNodes.get(j);
				break;
			}
		}
		return topNode;
	}
	
	public IOServer getSrvIoSrv() {
		return srvIoSrv;
	}

	public void setSrvIoSrv(IOServer srvIoSrv) {
		this.srvIoSrv = srvIoSrv;
	}

	public Vector<StackOpenRelatedNode> getStackNodes() {
		return stackNodes;
	}

	public void setStackNodes(Vector<StackOpenRelatedNode> stackNodes) {
		this.stackNodes = stackNodes;
	}
	
}
