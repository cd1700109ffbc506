/*
 * Sends and receives arbitration resource-group settings over a socket. The wire layout is a
 * one-byte group count, a one-byte flag, two pad bytes, then the timeout and the owning resource
 * group ID as shorts, then one int per group ID. When the count is odd, one extra zero int is
 * added so the ID list ends on an 8-byte boundary. sizeof follows the same layout. The group names
 * live only in memory and are never serialized.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructResArbitral implements SocketSerializable
{
	public static final int ES_ARBITRAL_FLAGS_STANDBY_MONITOR = 0x01;	// 仲裁策略包含备机检测
	private byte count;//仲裁资源组的个数
    private byte  flag;    // 标识，选择仲裁策略，ES_ARBITRAL_FLAGS_XXX
    private short checkTimeout = 10;	// 常规检测超时
    private short resGrpId = -1;//仲裁资源组所在的资源组ID
    private int[] groupIdList = new int[1];//仲裁资源组的ID
    private Vector<String> groupNames = new Vector<String>(); // 虚拟仲裁资源组名称
    
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception 
	{
        out.writeByte(count);
        out.writeByte(flag);
        out.writePadBytes(2);
        out.writeShort(checkTimeout);
        out.writeShort(resGrpId);
        // The loop is bounded by count, not by the array length, so groupIdList must hold at least
        // count entries before writing.
        for(int i = 0; i < count; i++){
            out.writeInt(groupIdList[i]);
        }
        // For example, with count 3 there are three IDs plus one zero int, which gives 16 bytes
        // after the 8-byte header.
        if(count % 2 != 0)
        {
        	out.writeInt(0);
        }
        
	}
	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception 
	{
        count = in.readByte();
        flag = in.readByte();
        in.skipBytes(2);
        checkTimeout = in.readShort();
        resGrpId = in.readShort();
        // -1 is the field's initial value, and this check only logs it; reading goes on with the
        // rest of the packet.
        if(resGrpId == -1)
        {
        	System.out.println("res group id error:" + resGrpId);
        	
        }
        groupIdList = new int[count];
        for(int i = 0; i < count; i++){
            groupIdList[i] = in.readInt();
        }
        // Discards the pad int that write_object adds after an odd number of IDs.
        if(count % 2 != 0)
        {
        	in.readInt();
        }
	}	
		
	public int sizeof(PRCCSocket sock) 
	{
        // For example, count 3 gives 8 + 4 * (3 + 1) = 24 bytes, and count 2 gives 8 + 4 * 2 = 16.
        return 8 + 4 * (count+count%2);
	}
	
	public int getGroupCount()
	{
		return count;
	}
	/**
	 * Replaces the list with a zeroed array of the new size, so earlier IDs are dropped; fill it
	 * afterwards with setGroupId.
	 */
	public void setGroupCount(int count){
	    this.count = (byte)count;
	    groupIdList = new int[count];
	}
	public int[] getGroupIdList(){
	    return groupIdList;
	}

    public short getResGroupID(){
        return resGrpId;
    }

	public void setGroupIdList(int[] list)
	{
		groupIdList = list;
		// The count comes from the array length cast to a byte, which keeps count and the list in
		// step for write_object.
		count =(byte) list.length;
	}
	public void setGroupId(int index,int id)
	{
		groupIdList[index] = id;
	}

	public void addGroupName(String name){
	    groupNames.add(name);
	}
	public Vector<String> getGroupNames(){
	    return groupNames;
	}
	public int getFlag() 
	{
    	return flag;
    }
	public int getCheckTimeout()
	{
		return checkTimeout;
	}
	public void setFlag(int flag)
	{
		this.flag = (byte)flag;
	}

	public void setCheckTimeout(int timeout)
	{
		this.checkTimeout = (short)timeout;
	}
	public void setResGroupID(short groupID){this.resGrpId = groupID;}
	
	/**
	 * Compares only the timeout, the count and the IDs in order; flag, resGrpId and group names do
	 * not take part.
	 */
	public boolean equals(StructResArbitral arbitral)
	{
		if(arbitral.getCheckTimeout() != this.getCheckTimeout())
        {
            return false;
        }
        if(arbitral.getGroupCount() != this.getGroupCount())
        {
            return false;
        }
        for(int i = 0;i<count;i++)
        {
        	if(arbitral.getGroupIdList()[i] != this.getGroupIdList()[i])
        	{
        		return false;
        	}
        }
        return true;
	}

}
