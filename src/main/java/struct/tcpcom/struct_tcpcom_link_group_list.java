/*
 * Holds a set of link groups. Over the socket it is sent as a one-byte count, three pad bytes and
 * then each group in turn; in config it is stored as a DataLinkList element with DataLink
 * children. nCount drives the binary write and size loops, and the methods here that change the
 * list also update nCount. contains and addIfAbsent treat groups with equal GUIDs as the same
 * group.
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

public class struct_tcpcom_link_group_list implements SocketSerializable, ConfigFileObject {

	private byte nCount;
	private ArrayList<struct_tcpcom_link_group> linkGroupList = new ArrayList<struct_tcpcom_link_group>();
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeByte(nCount);
		out.writePadBytes(3);
		for(int i=0; i<nCount; i++){
			struct_tcpcom_link_group linkGroup = linkGroupList.get(i);
			linkGroup.write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		nCount = in.readByte();
		in.skipBytes(3);
		// The list is replaced rather than appended to, so reading into a reused object leaves
		// only the groups that were received.
		linkGroupList = new ArrayList<struct_tcpcom_link_group>(nCount);
		for(int i=0; i<nCount; i++){
			struct_tcpcom_link_group linkGroup = new struct_tcpcom_link_group();
			linkGroup.read_object(sock, in, Tag);
			linkGroupList.add(linkGroup);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// 4 covers the count byte and its three pad bytes, and each group's own size is added.
		// Only the first nCount groups are counted, matching write_object.
		int size = 4;
		for(int i=0; i<nCount; i++){
			struct_tcpcom_link_group linkGroup = linkGroupList.get(i);
			size += linkGroup.sizeof(sock);
		}
		return size;
	}
	
	public void setLinkGroupList(ArrayList<struct_tcpcom_link_group> linkGroupList){
		this.nCount = (byte)linkGroupList.size();
		this.linkGroupList = linkGroupList;
	}
	
	public int getCount(){
		return nCount;
	}
	
	public ArrayList<struct_tcpcom_link_group> getLinkGroupList(){
		return linkGroupList;
	}

	
/*
	<DataLinkList Count="[NUMBER]">
		<DataLink LocalFlag="[NUMBER]" Interval="[NUMBER]" MaxMissCnt="[NUMBER]" LinkNodeCount="[NUMBER]">
			<LinkNode TargetListenPort="[NUMBER]" TargetNatPort="[NUMBER]" Flag="[NUMBER]" HostId="[STRING]" HostIp = "[STRING]" NatStr = "[STRING]">
		</DataLink>
	</DataLinkList>
 */
	@Override
    public int readObject(ConfigFileInput in) throws IOException {
		int ret = 0;
	    this.nCount= in.readAttribute("Count", (byte)0);
	    
	    if ( nCount <= 0 )
	    	return ret;
	    
	    linkGroupList = new ArrayList<struct_tcpcom_link_group>(nCount);
	    for (int i = 0; i < nCount; i++ )
	    {
	    	struct_tcpcom_link_group linkGrp = new struct_tcpcom_link_group();
	    	ret = ConfigFileStreamFactory.readConfigFileObject(in, "DataLink", linkGrp);
	    	// The status handling matches the node reader: 0 keeps the group, 501 skips it and
	    	// reading continues, and any other code ends the loop with that code.
	    	if ( 0 == ret )
	    	{
	    		linkGroupList.add(linkGrp);
	    	}
	    	else if (501 == ret)
			{
				ret = 0;
			}
	    	else
	    	{
	    		break;
	    	}
	    }
	    nCount = (byte)linkGroupList.size();
	    return ret;
    }
	
    @Override
    public void writeObject(ConfigFileOutput out) throws IOException {
		if( null == linkGroupList )
		{
			out.writeAttribute("Count", 0);
		}
		else
		{
			out.writeAttribute("Count",  linkGroupList.size());
			
			for( struct_tcpcom_link_group linkGrp : linkGroupList )
			{
				ConfigFileStreamFactory.writeConfigFileObject(out, "DataLink", linkGrp);
			}
		}
    }

    public boolean contains(struct_tcpcom_link_group link)
    {
    	// Matching is on GUID only; a null argument or a null list gives false.
    	if ( null != link && null != linkGroupList)
    	{
    		for( struct_tcpcom_link_group elem : linkGroupList )
    		{
    			if ( elem.getGroupGuid().isEqual(link.getGroupGuid()))
    			{
    				return true;
    			}
    		}
    	}
    	
    	return false;
    }

    public void addIfAbsent(struct_tcpcom_link_group link)
    {
    	// A null list is replaced with an empty one and the contains check is skipped, since
    	// nothing can be in it yet.
    	if ( null == linkGroupList )
    	{
    		linkGroupList = new ArrayList<struct_tcpcom_link_group>();
    	}
    	else if ( contains(link) )
    		return;
    	
    	nCount++;
    	linkGroupList.add(link);
    }
}
