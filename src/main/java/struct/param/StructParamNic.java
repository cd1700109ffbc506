package struct.param;

import java.util.Vector;

import node.NodeNicList;

/**
 * Holds NodeNicList entries for the local server; the getter returns the live vector.
 */
public class StructParamNic {

	private Vector<NodeNicList> nicList = new Vector<NodeNicList>();
	
	
	/**
	 * Get the net interface ip list of local server.
	 * @return A vector contains lots of NodeNicList object.
	 */
	public Vector<NodeNicList> getNicList (){
		return nicList;
	}
	
	/**
	 * add a remote node ip and a local net interface ip. 
	 * @param node A NodeNicList object, which contains the remote node ips and local net interface ip. 
	 */
	public void addNicNode (NodeNicList node) {
		nicList.add(node);
	}
	
	@Override
	public String toString() {
		// Each node is followed by ';', including the last one; an empty list gives "".
		String str = "";
		for (NodeNicList node1 : nicList) {
			str += node1.toString() + ";";
		}
		return str;
	}
	
}
