/*
 * Describes one data link group: a GUID, a local/remote flag, a heartbeat period and miss limit,
 * and a list of link nodes. The same fields travel two ways: as a binary socket record, and as a
 * DataLink config element with LinkNode children. nodeCount drives the binary node loop and is set
 * from the list by setLinkNodeList and readObject, while the config writer counts the list
 * directly. compare and compareWithOutGuid decide whether two groups describe the same links,
 * whatever the node order.
 */
package struct.tcpcom;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import struct.StructRsbGUID;

/**
 * 链路信息组
 * */
public class struct_tcpcom_link_group implements SocketSerializable, ConfigFileObject{

	private StructRsbGUID groupGuid = new StructRsbGUID();
	private byte bLocal ;//数据通道是否为本地通道   0:远程通道 1:本地通道
	/**
	 * write_object loops this many times over linkNodeList, so it must not exceed the list size;
	 * setLinkNodeList sets both together.
	 */
	private byte nodeCount = 0;//struct_tcpcom_link_node的结构体数量
	private short reserved;//保留字
	public int nHbtInterval = 5;//心跳发送周期，单位：秒
	public int nHbtMaxMissCnt = 5;//心跳发送第N次没收到回复，则链路断开
	private ArrayList<struct_tcpcom_link_node> linkNodeList = new ArrayList<struct_tcpcom_link_node>();
	public String hostId = "";
	/**
	 * If either group has this set, compareWithOutGuid skips the heartbeat checks and matches
	 * nodes with compareNotNAT.
	 */
	public boolean isDaHuaEtc = false;
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		groupGuid.write_object(sock, out, Tag);
		out.writeByte(bLocal);
		out.writeByte(nodeCount);
		out.writeShort(reserved);
		out.writeInt(nHbtInterval);
		out.writeInt(nHbtMaxMissCnt);
		out.writePadBytes(4);
		for(int i=0; i<nodeCount; i++){
			struct_tcpcom_link_node linkNode = linkNodeList.get(i);
			linkNode.write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		// A fresh GUID object is read into, so a GUID shared with another group through setGuid is
		// not overwritten.
		groupGuid = new StructRsbGUID();
		groupGuid.read_object(sock, in, Tag);
		bLocal = in.readByte();
		nodeCount = in.readByte();
		reserved = in.readShort();
		nHbtInterval = in.readInt();
		nHbtMaxMissCnt = in.readInt();
		in.skipBytes(4);
		for(int i=0; i<nodeCount; i++){
			struct_tcpcom_link_node linkNode = new struct_tcpcom_link_node();
			linkNode.read_object(sock, in, Tag);
			linkNodeList.add(linkNode);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// 16 is the fixed part after the GUID: bLocal 1, nodeCount 1, reserved 2, the two
		// heartbeat ints 8, and 4 pad bytes.
		int size = 16;
		size += groupGuid.sizeof(sock);
		for(struct_tcpcom_link_node linkNode : linkNodeList){
			size += linkNode.sizeof(sock);
		}
		return size;
	}
	
	/**
	 * 获取组guid
	 * @return 组guid
	 */
	public StructRsbGUID  getGroupGuid(){
		return  groupGuid;
	}
	
	/**
	 * 获取guid字符串形式
	 * @return guid字符串形式
	 */
	public String  getGroupGuidStr(){
		return  groupGuid.getGuidString();
	}
	
	
	/**
	 * 设置组ID
	 * @param guid 组guid
	 */
	public void setGuid(StructRsbGUID guid){
		groupGuid = guid;
	}
	
	public boolean isLocal(){
		return  bLocal!=0;
	}
	
	/**
	 * 设置数据通道是否为本地通道
	 * @param isLocal  true为本地通道
	 */
	public void setIsLocal(boolean isLocal){
		bLocal = (byte)(isLocal ? 1 : 0);
	}
	
	/**
	 * 设置每条链路所包含的主机及链接信息
	 * @param linkNodeList 每条链路所包含的主机及链接信息
	 */
	public void setLinkNodeList(ArrayList<struct_tcpcom_link_node> linkNodeList){
		this.nodeCount = (byte) linkNodeList.size();
		this.linkNodeList = linkNodeList;
	}
	
	/**
	 * 获取每条链路所包含的主机及链接信息
	 * @return 每条链路所包含的主机及链接信息
	 */
	public ArrayList<struct_tcpcom_link_node> getLinkNodeList(){
		return  this.linkNodeList;
	}
	
	/**
	 * Checks the GUID, the local flag, both heartbeat values and the node count. Then every node
	 * of the other group must match some node here through node.compare, so order does not matter.
	 * The outer loop stops at the first node with no match, and bSame carries that false out.
	 */
	public boolean compare(struct_tcpcom_link_group linkGroup){
		if( !groupGuid.isEqual(linkGroup.groupGuid)){
			return false;
		}
		// XOR is true only when exactly one side is local.
		if( linkGroup.isLocal() ^ isLocal()){
			return false;
		}
		if( linkGroup.nHbtInterval != nHbtInterval){
			return false;
		}
		if( linkGroup.nHbtMaxMissCnt != nHbtMaxMissCnt){
			return false;
		}
		if( linkGroup.linkNodeList.size() != linkNodeList.size()){
			return false;
		}
		// Two empty lists count as equal here; without this return the loop would not run and
		// bSame would stay false.
		if( linkGroup.linkNodeList.size()==0 ){
			return true;
		}
		boolean bSame = false;
		for(struct_tcpcom_link_node node : linkGroup.linkNodeList){
			bSame = false;
			for(struct_tcpcom_link_node tmpNode : linkNodeList){
				if(node.compare(tmpNode)){
					bSame=true;
					break;
				}
			}
			if(!bSame ) break;
		}
		return bSame;
	}
	
	/**
	 * If neither group has isDaHuaEtc set, this is compare without the GUID check; otherwise the
	 * looser branch below is used.
	 */
	public boolean compareWithOutGuid(struct_tcpcom_link_group linkGroup){
		
		if(!isDaHuaEtc && !linkGroup.isDaHuaEtc){
			if( linkGroup.isLocal() ^ isLocal()){
				return false;
			}
			if( linkGroup.nHbtInterval != nHbtInterval){
				return false;
			}
			if( linkGroup.nHbtMaxMissCnt != nHbtMaxMissCnt){
				return false;
			}
			if( linkGroup.linkNodeList.size() != linkNodeList.size()){
				return false;
			}
			if( linkGroup.linkNodeList.size()==0 ){
				return true;
			}
			boolean bSame = false;
			for(struct_tcpcom_link_node node : linkGroup.linkNodeList){
				bSame = false;
				for(struct_tcpcom_link_node tmpNode : linkNodeList){
					if(node.compare(tmpNode)){
						bSame=true;
						break;
					}
				}
				if(!bSame ) break;
			}
			return bSame;
			
		}else{
			if( linkGroup.isLocal() ^ isLocal()){
				return false;
			}
			//此分支不比较心跳参数, 节点比较时忽略NAT信息
			if( linkGroup.linkNodeList.size() != linkNodeList.size()){
				return false;
			}
			if( linkGroup.linkNodeList.size()==0 ){
				return true;
			}
			boolean bSame = false;
			for(struct_tcpcom_link_node node : linkGroup.linkNodeList){
				bSame = false;
				for(struct_tcpcom_link_node tmpNode : linkNodeList){
					if(node.compareNotNAT(tmpNode)){
						bSame=true;
						break;
					}
				}
				if(!bSame ) break;
			}
			return bSame;
		}
		
	}

	@Override
	public struct_tcpcom_link_group clone(){
		// The copy gets its own GUID object, rebuilt from the string form, and a clone of each
		// node. hostId, isDaHuaEtc and reserved keep their defaults in the copy.
		struct_tcpcom_link_group linkGroup = new struct_tcpcom_link_group();
		linkGroup.bLocal = this.bLocal;
		linkGroup.nodeCount = this.nodeCount;
		linkGroup.nHbtInterval = this.nHbtInterval;
		linkGroup.nHbtMaxMissCnt = this.nHbtMaxMissCnt;
		StructRsbGUID guid = new StructRsbGUID();
		guid.setGuidString(groupGuid.getGuidString());
		linkGroup.setGuid(guid);
		ArrayList<struct_tcpcom_link_node> nodeList = new ArrayList<struct_tcpcom_link_node>();
		for(struct_tcpcom_link_node node : this.linkNodeList){
			struct_tcpcom_link_node newNode = node.clone();
			nodeList.add(newNode);
		}
		linkGroup.setLinkNodeList(nodeList);
		return linkGroup;
	}
	
	/**
	 * Each node's stored ipStr is compared with the argument ignoring case, and the method returns
	 * true at the first hit.
	 */
	public boolean existIp(String ipStr)
	{
		boolean bSame = false;
		for(struct_tcpcom_link_node tmpNode : linkNodeList){
			if(tmpNode.getIpStr().equalsIgnoreCase(ipStr)){
				bSame=true;
				break;
			}
		}
		return bSame;
	}
	
	public byte getNodeCnt(){
		return  nodeCount;
	}
	
/*
	<DataLink LocalFlag="[NUMBER]" Interval="[NUMBER]" MaxMissCnt="[NUMBER]" LinkNodeCount="[NUMBER]">
		<LinkNode TargetListenPort="[NUMBER]" TargetNatPort="[NUMBER]" Flag="[NUMBER]" HostId="[STRING]" HostIp = "[STRING]" NatStr = "[STRING]">
	</DataLink>
*/	
	@Override
    public int readObject(ConfigFileInput in) throws IOException {
		int ret = 0;
		// Missing attributes fall back to local flag 1, a 5-second interval, 5 misses and zero
		// nodes.
		bLocal = in.readAttribute("LocalFlag", (byte)1);
		nHbtInterval = in.readAttribute("Interval", 5);
		nHbtMaxMissCnt = in.readAttribute("MaxMissCnt", 5);
		nodeCount = in.readAttribute("LinkNodeCount", (byte)0);
		
		// With no nodes the method returns before the GUID and the node list are replaced, so
		// their current values stay.
		if( nodeCount <= 0 )
			return ret;
		
		groupGuid = new StructRsbGUID();
		linkNodeList = new ArrayList<struct_tcpcom_link_node>(nodeCount);
		for(int i = 0; i < nodeCount; i++)
		{
			struct_tcpcom_link_node node = new struct_tcpcom_link_node();
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "LinkNode", node);
			// Status 0 keeps the node; 501 skips it and clears ret so reading goes on; any other
			// code ends the loop and is returned.
			if ( 0 == ret )
			{
				linkNodeList.add(node);
			}
			else if ( 501 == ret )
			{
				ret = 0;
			}
			else
			{
				break;
			}
		}
		// The count is reset to the nodes actually added, so a skipped or failed node does not
		// make write_object read past the list. For example, LinkNodeCount 3 with one 501 gives
		// nodeCount 2.
		nodeCount = (byte)linkNodeList.size();
	    return ret;
    }

	@Override
    public void writeObject(ConfigFileOutput out) throws IOException {
		// The GUID is neither written to the config element nor read from it; readObject only puts
		// a new StructRsbGUID in place when nodes exist.
		out.writeAttribute("LocalFlag", bLocal );
		out.writeAttribute("Interval", nHbtInterval );
		out.writeAttribute("MaxMissCnt", nHbtMaxMissCnt );
		out.writeAttribute("LinkNodeCount", linkNodeList.size());
		for( struct_tcpcom_link_node node : linkNodeList )
		{
			ConfigFileStreamFactory.writeConfigFileObject(out, "LinkNode", node);
		}
    }
}
