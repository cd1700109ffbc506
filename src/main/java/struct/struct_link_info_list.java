/*
 * Reads a count-prefixed list of link records and offers a copy of the list and an
 * order-insensitive comparison. The count is one byte followed by 3 pad bytes, and then each
 * record is decoded by struct_link_info in turn.
 */
package struct;

import java.util.ArrayList;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 链接信息列表.
 */
public class struct_link_info_list implements SocketSerializable
{
	private byte nLinkCount;
	private ArrayList<struct_link_info> arrayLink = new ArrayList<struct_link_info>();

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		// The count is a signed byte, so values above 127 read as negative and the loop reads no
		// records.
		nLinkCount = in.readByte();
		in.skipBytes(3);
		struct_link_info linkInfo;
		for(int i = 0; i < nLinkCount; ++i)
		{
			linkInfo = new struct_link_info();
			linkInfo.read_object(sock, in, Tag);
			// Records are appended without clearing arrayLink, so a second read adds to the first
			// list.
			arrayLink.add(linkInfo);
		}
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		int size = 4;
		for(int i = 0; i < arrayLink.size(); ++i)
			size += arrayLink.get(i).sizeof(sock);
		return size;
	}
	
	public struct_link_info_list()
	{
	}

	public byte getLinkCount()
	{
		return nLinkCount;
	}

	public ArrayList<struct_link_info> getArrayLink()
	{
		// A new list is returned, so callers can change it freely, but the link objects inside are
		// shared.
		ArrayList<struct_link_info> arrayRetLinkInfo = new ArrayList<struct_link_info>();
		arrayRetLinkInfo.addAll(this.arrayLink);
		return arrayRetLinkInfo;
	}

	public boolean isEqual(struct_link_info_list obj)
	{
		if(null == obj)
			return false;
		
		if(nLinkCount != obj.nLinkCount)
			return false;
		
		boolean isEqual = true;
		// Each link here must have an equal link somewhere in obj, in any order. Duplicates are
		// not matched one to one: [A, A] against [A, B] with the same count gives true.
		for(struct_link_info srclink:arrayLink)
		{
			isEqual = false;
			for(struct_link_info destlink:obj.arrayLink)
			{
				if(destlink.isEqual(srclink))
				{
					isEqual = true;
					break;
				}
			}
			if(!isEqual)
				break;
		}
		return isEqual;
	}
}
