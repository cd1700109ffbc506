/*
 * Holds one global binding for a bind row: a GUID, a display name and up to two host groups, local
 * and remote, each with a count of how many matching groups were added. add and remove change
 * those counts, and a group is cleared when its count reaches zero; once both sides are present,
 * the group with more hosts becomes the local one. BindRowDataModel creates these objects, fills
 * in globalName and glOrder, and reads the formatted group strings for display.
 */
package priratia;

import com.oblenia.util.RoseString;

import java.util.List;

import server.IOServer;

import struct.StructResGlobal.GroupHostInfo;
import struct.StructResGlobal.RemoteGroupInfo;
import struct.StructRsbGUID;

import sys.RoseSys;

final class BindInfo implements Cloneable
{
	/**
	 * Stays empty until BindRowDataModel finds the name in a server model.
	 */
	String globalName = "";
	StructRsbGUID globalGuid;
	private RemoteGroupInfo localGrp;
	private RemoteGroupInfo rmGrp;
	private int localGrpRefCount;
	private int rmGrpRefCount;
	
	private int glOrder = 0;
	
	private boolean isJobTypeBind = false;
	
	public BindInfo( StructRsbGUID globalGuid )
	{
		this.globalGuid = globalGuid;
	}
	
	public BindInfo( String globalName,StructRsbGUID globalGuid )
	{
		this.globalName = globalName;
		this.globalGuid = globalGuid;
	}
	
	public boolean isJobTypeBind()
	{
		return isJobTypeBind;
	}
	
	public void setJobTypeBind( boolean isJobTypeBind )
	{
		this.isJobTypeBind = isJobTypeBind;
	}
	
	/**
	 * Matches the group by hosts, local first and then remote, and raises that side's count. A
	 * group that matches neither fills the local side if it is empty and otherwise replaces the
	 * remote side; only this case returns true. Example: adding G1 gives local G1 with count 1,
	 * and adding G1 again gives count 2 and returns false.
	 */
	public boolean add( RemoteGroupInfo grpInfo )
	{
		boolean updateFlag = false;
		if( grpInfo.containSameHosts( localGrp ) )
			localGrpRefCount += 1;
		else if( grpInfo.containSameHosts( rmGrp ) )
			rmGrpRefCount += 1;
		else
		{
			if( null == localGrp )
			{
				localGrpRefCount += 1;
				localGrp = grpInfo;
			}
			else
			{
				rmGrpRefCount += 1;
				rmGrp = grpInfo; 
			}
			updateFlag = true;
		}
		
		// Local and remote are ordered only once both counts are non-zero, because the size
		// comparison needs both groups.
		if( !isIncomplete() )
		{
			confirmLocalAndRemote();
		}
		
		return updateFlag;
	}
	
	public int getGlOrder() {
		return glOrder;
	}

	public void setGlOrder(int glOrder) {
		this.glOrder = glOrder;
	}

	public int getLocalGrpRefCount() {
		return localGrpRefCount;
	}

	public void setLocalGrpRefCount(int localGrpRefCount) {
		this.localGrpRefCount = localGrpRefCount;
	}

	public int getRmGrpRefCount() {
		return rmGrpRefCount;
	}

	public void setRmGrpRefCount(int rmGrpRefCount) {
		this.rmGrpRefCount = rmGrpRefCount;
	}

	// The group with more hosts is kept as the local group
	private void confirmLocalAndRemote()
	{
		// Each count moves with its group. Example: local with 1 host and count 2 against remote
		// with 3 hosts and count 1 ends as local 3 hosts count 1, remote 1 host count 2.
		if( localGrp.getHostInfoList().size() < rmGrp.getHostInfoList().size() )
		{
			int tmp = localGrpRefCount;
			localGrpRefCount = rmGrpRefCount;
			rmGrpRefCount = tmp;
			RemoteGroupInfo tmpInfo = localGrp;
			localGrp = rmGrp;
			rmGrp = tmpInfo;
		}
	}
	
	/**
	 * Checks the remote side before the local one and lowers its count. It returns true only when
	 * a count reaches zero and that group is cleared; a count of 2 drops to 1 and returns false.
	 */
	public boolean remove( RemoteGroupInfo grpInfo )
	{
		boolean updateFlag = false;
		
		if( grpInfo.containSameHosts(rmGrp) )
		{
			--rmGrpRefCount;
			if( 0 == rmGrpRefCount )
			{
				rmGrp = null;
			    updateFlag = true;
			}
		}
		else if( grpInfo.containSameHosts(localGrp) )
		{
			--localGrpRefCount;
			if( 0 == localGrpRefCount )
			{
				localGrp = null;
			    updateFlag = true;
			}
		}
		
		
		return updateFlag;
	}
	
	/**
	 * Incomplete while either side is missing; isInvalid is true only when both sides are missing.
	 */
	public boolean isIncomplete()
	{
		return ( 0 == localGrpRefCount || 0 == rmGrpRefCount );
	}
	
	public boolean isInvalid()
	{
		return ( 0 == localGrpRefCount && 0 == rmGrpRefCount );
	}
		
	public boolean isEqual( StructRsbGUID globalGuid )
	{
		return this.globalGuid.isEqual( globalGuid );
	}
	
	/**
	 * True when the GUIDs, the local host counts and glOrder all match the other binding, and
	 * every host id in this object's own local group also appears, ignoring case, in its own
	 * remote group; both groups must be set.
	 */
	public boolean isEqual( BindInfo bindInfo )
	{
		boolean isHostNotChanged = false;
		String[] guidArray = localGrp.getHostIdArray();
		for( String componentId : guidArray )
		{
			boolean isContain = false;
			String[] rmGuidArray = rmGrp.getHostIdArray();
			for( String rmComponentId : rmGuidArray )
			{
				if( rmComponentId.equalsIgnoreCase( componentId ) )
				{
					isContain = true;
					break;
				}
			}
			if( !isContain )
			{
				isHostNotChanged |= true;
				break;
			}
		}
		
		return  ( isEqual( bindInfo.getGuid() ) && 
				  localGrp.getHostInfoList().size() == bindInfo.getLocalGroup().getHostInfoList().size() &&
				  !isHostNotChanged &&
				  glOrder == bindInfo.getGlOrder()   );
	}
	
	public RemoteGroupInfo querySameGroup( BindInfo info )
	{
		if( null == info )
			return null;
		
		if( null != localGrp && localGrp.containSameHosts( info.localGrp ) )
			return localGrp;
		else if( null != rmGrp && rmGrp.containSameHosts( info.rmGrp ) )
			return rmGrp;
		else
			return null;
	}
	
	public StructRsbGUID getGuid()
	{
		return globalGuid;
	}
	
	public RemoteGroupInfo getLocalGroup()
	{
		return localGrp;
	}
	public String getLocalGroupStr()
	{
		if( null == localGrp )
			return "";
		
		if( !isJobTypeBind )
		{
			return formateString( localGrp );
		}
		else
		{
			return formateStringForJobBaind( localGrp );
		}
	}

	public RemoteGroupInfo getRemoteGroup()
	{
		return rmGrp;
	}
	
	public String getRemoteGroupStr()
	{
		if( null == rmGrp )
			return "";
		
		if( !isJobTypeBind )
		{
			return formateString( rmGrp );
		}
		else
		{
			return formateStringForJobBaind( rmGrp );
		}
	}
	
    /**
     * Without a remote string the result is the name followed by the local string in brackets;
     * otherwise both strings share the brackets, separated by a comma and two spaces.
     */
    public String getGlobalInfo()
    {
		if (RoseString.IsNull( getRemoteGroupStr() ) )
        {
			return globalName + " [ " + getLocalGroupStr() + " ] ";
        }
        else
        {
			return globalName + " [ " + getLocalGroupStr() + ", " + " " + getRemoteGroupStr() + " ] ";
        }
    }
    
    /**
     * Lists the group's host IPs in order, so hosts a, b and c give (a, b, c); an empty group
     * gives an empty string.
     */
    public static String formateString( RemoteGroupInfo grpInfo )
    {
    	List<GroupHostInfo> list = grpInfo.getHostInfoList();
    	int size = list.size();
    	if( 0 == size )
    		return "";
    	
    	StringBuilder builder = new StringBuilder();
    	builder.append( "(" ).append( list.get(0).getHostIp() );
    	for( int index = 1; index < size; ++index )
    	{
    		builder.append( ", " ).append( list.get(index).getHostIp() );
    	}
    	builder.append( ")" );
    	
    	return builder.toString();   	
    }

    /**
     * Same list, prefixed by the name of the server that owns the first host id; empty when there
     * are no hosts or no server matches.
     */
    public static String formateStringForJobBaind(RemoteGroupInfo grpInfo) 
    {
    	List<GroupHostInfo> list = grpInfo.getHostInfoList();
    	int size = list.size();
    	if( 0 == size )
    		return "";
    	
        String[] hostIds = grpInfo.getHostIdArray();
        IOServer srv = RoseSys.getIoServerByHostId( hostIds[0] );
        if( null == srv )
           return ""; 
    	
    	StringBuilder builder = new StringBuilder();
    	builder.append( srv.getServerName() + "(" ).append( list.get(0).getHostIp() );
    	for( int index = 1; index < size; ++index )
    	{
    		builder.append( ", " ).append( list.get(index).getHostIp() );
    	}
    	builder.append( ")" );
    	
    	return builder.toString();    	
    }    
    
    public void changeGrpPosition()
    {
    	RemoteGroupInfo tmpGrp = localGrp;
    	localGrp = rmGrp;
    	rmGrp = tmpGrp;
    	
    	int tmpRefCount = localGrpRefCount;
    	localGrpRefCount = rmGrpRefCount;
    	rmGrpRefCount = tmpRefCount;
    }
    
    /**
     * Object.clone copies the fields, so the copy shares its GUID and group objects with the
     * original.
     */
    @Override
    protected BindInfo clone() throws CloneNotSupportedException
    {
        return (BindInfo)super.clone();
    }
}
