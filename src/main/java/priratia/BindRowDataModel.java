/*
 * Collects, for one bind GUID, the bind units reported by several IO servers and merges their
 * entries into a list of BindInfo rows. cacheMap keeps each server's last unit. update diffs that
 * unit's entries against the new ones, reorders the rows to the new order, applies removed groups
 * and then added ones, and reports whether anything visible changed. getDisplay joins the rows
 * into one table row.
 */
package priratia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.IOServer;

import struct.StructGlobalBindInfo;
import struct.StructGlobalBindUnit;
import struct.StructGlobalPair;
import struct.StructRsbGUID;
import struct.struct_app_service_object;

import util.RoseString;

final class BindRowDataModel
{
	private StructRsbGUID guid;
	private String bindName;
	
	
	private int modSign;

	private List<BindInfo> list = new ArrayList<BindInfo>();
	/**
	 * Holds the last valid unit per server; an invalid unit removes the server's entry.
	 */
	private HashMap<IOServer,StructGlobalBindUnit> cacheMap = new HashMap<IOServer,StructGlobalBindUnit>();
	
	public BindRowDataModel( IOServer ioSrv, StructGlobalBindUnit bindInfo )
	{
		guid = bindInfo.getGuid();
		bindName = bindInfo.getName();
		modSign = bindInfo.getModifySign();
		
		update( ioSrv, bindInfo );
	}
	
	public boolean isEqual( StructRsbGUID guid )
	{
		return this.guid.isEqual( guid );
	}
	
	public boolean isIncomplete()
	{
		for( BindInfo info : list )
		{
			if( info.isIncomplete() )
				return true;
		}
		
		return false;
	}
	
	public boolean isInvalid()
	{
		return list.isEmpty();
	}
	
	public int getModSign() {
		return modSign;
	}

	public String getBindName()
	{
		return bindName;
	}
	
	public StructRsbGUID getGuid() {
		return guid;
	}

	public List<BindInfo> getList() {
		return list;
	}

	/**
	 * Only the server cache is emptied; the BindInfo list, the name and the modify sign stay.
	 */
	public void clear()
	{
		cacheMap.clear();
	}
	
	public List<IOServer> getIOServerList()
	{
		List<IOServer> list = new ArrayList<IOServer>();
		for( IOServer ioSrv : cacheMap.keySet() )
		{
			list.add( ioSrv );
		}
		
		return list;
	}
	
	public boolean update( IOServer ioSrv, StructGlobalBindUnit bindInfo )
	{
		// The previous unit is read before the map is overwritten so that its entries can be
		// diffed against the new ones.
		StructGlobalBindUnit oldValue = cacheMap.get( ioSrv );
		List<StructGlobalBindInfo> newList = bindInfo.getList();
		List<StructGlobalBindInfo> oldList;
		if( null == oldValue )
			oldList = new ArrayList<StructGlobalBindInfo>();
		else
			oldList = oldValue.getList();
		
		if( bindInfo.isInvalid() )
			cacheMap.remove(ioSrv);
		else
			cacheMap.put( ioSrv , bindInfo );
		
		// adjustOrder runs before filter because filter deletes from newList. filter also deletes
		// from the old unit's list, so each list keeps only entries missing from the other.
		boolean updateFlag = adjustOrder( newList );
		filter( oldList, newList );
		
		{
			updateFlag |= remove( oldList );
			if( bindInfo.isBdJob() )
				updateFlag |= add( newList, ioSrv, bindInfo.isBdJob() );
			else
				updateFlag |= add( newList , ioSrv );
		}
		
		modSign = Math.max( modSign, bindInfo.getModifySign() );
		
		
		// A renamed unit marks the row changed even when none of its entries changed.
		String newName = bindInfo.getName();
		if( !RoseString.isEqual( bindName, newName) )
		{
			updateFlag = true;
			bindName = bindInfo.getName();
		}		
		
		return updateFlag;
	}
	
	// Reorders the cached entries to follow the order of the new list
	private boolean adjustOrder( List<StructGlobalBindInfo> newList )
	{
		// Walks the new list and, for each GUID, scans list from oldIndex; a match at another
		// position is swapped into newIndex. Example: list A, B, C with new order C, A, B: C is
		// found at 2 and swapped, giving C, B, A; then A is found at 2 and swapped with 1, giving
		// C, A, B; B is already in place.
		if( list.isEmpty() || newList.isEmpty() )
			return false;
		
		StructRsbGUID globalGuid;
		int newSize = newList.size();
		int oldSize = list.size();
		int newIndex, oldIndex = 0;
		BindInfo elem = null;
		boolean updateFlag = false;
		
		for( newIndex = 0; newIndex < newSize; ++newIndex )
		{
			globalGuid = newList.get( newIndex ).getGuid();
			for( ; oldIndex < oldSize; ++oldIndex )
			{
				elem = list.get(oldIndex);
				
				if( elem.isEqual( globalGuid ) )
				{
					break;
				}
			}
			
			// oldIndex equals oldSize when the GUID is not in list, so no swap happens and the
			// stale elem is ignored.
			if( ( newIndex != oldIndex ) && ( oldIndex != oldSize ) )
			{
				list.set( oldIndex , list.get(newIndex) );
				list.set( newIndex, elem );
				
				updateFlag = true;
			}
			
			if( newIndex >= oldSize )
				break;
			
			oldIndex = newIndex + 1;
		}
		
		return updateFlag;
	}
	
	// Drops entries present in both lists, leaving only removed and added ones
	private void filter( List<StructGlobalBindInfo> oldList, List<StructGlobalBindInfo> newList )
	{
		boolean isFind;
		StructGlobalBindInfo elem;
		int oldSize = oldList.size();
		// Both lists are walked backwards so that removing an index never shifts an entry not yet
		// visited, and each old entry removes at most one equal new entry. Example: old X, Y and
		// new Y, Z leave old X and new Z.
		for( int oldIndex = oldSize - 1; oldIndex >= 0; --oldIndex )
		{
			isFind = false;
			elem = oldList.get( oldIndex );
			for( int newIndex = newList.size() - 1; newIndex >= 0; --newIndex )
			{
				if( elem.equals( newList.get(newIndex) ) )
				{
					isFind = true;
					newList.remove( newIndex );
					break;
				}
			}
			if( isFind )
				oldList.remove( oldIndex );			
		}
	}
	
	private boolean remove( List<StructGlobalBindInfo> oldList )
	{
		boolean updateFlag = false;
		BindInfo elem;
		int size = list.size();
		// Walks backwards so list.remove(index) keeps the lower indexes valid; a BindInfo is
		// dropped only once removing a group leaves it with neither side.
		for( int index = size - 1; index >= 0; --index )
		{
			elem = list.get( index );
			for( StructGlobalBindInfo oldInfo : oldList )
			{
				if( elem.isEqual( oldInfo.getGuid() ) )
				{
					if( elem.remove( oldInfo.getGrpInfo() ) )
					{
						updateFlag = true;
						if( elem.isInvalid() )
							list.remove( index );
					}
					break;
				}
			}
		}
		
		return updateFlag;
	}
	
	private boolean add( List<StructGlobalBindInfo> newList ,IOServer ioSrv, boolean isBdJob)
	{
		if( !isBdJob )
			return add( newList, ioSrv );
		
		boolean updateFlag = false;
		boolean isFind;
		BindInfo elem;
		
		// Matching runs against a snapshot taken before this call, while new BindInfo rows are
		// appended to list itself.
		List<BindInfo> copyList = new ArrayList<BindInfo>( list );
		for( StructGlobalBindInfo bindInfo : newList )
		{
			isFind = false;
			for( BindInfo info : copyList )
			{
				if( info.isEqual( bindInfo.getGuid() ) )
				{
					isFind = true;
					updateFlag |= updateBindInfo( info, ioSrv, bindInfo );					
					break;
				}
			}
			if( !isFind )
		    {				
				elem = new BindInfo( bindInfo.getGuid() );
				elem.setJobTypeBind( isBdJob );
				updateBindInfo( elem, ioSrv, bindInfo );
				list.add( elem );
	
				updateFlag = true;
			}
		}
		
		return updateFlag;
    }
	
	private boolean add( List<StructGlobalBindInfo> newList ,IOServer ioSrv )
	{
		boolean updateFlag = false;
		boolean isFind;
		BindInfo elem;
		
		List<BindInfo> copyList = new ArrayList<BindInfo>( list );
		for( StructGlobalBindInfo bindInfo : newList )
		{
			isFind = false;
			for( BindInfo info : copyList )
			{
				if( info.isEqual( bindInfo.getGuid() ) )
				{
					isFind = true;
					updateFlag |= updateBindInfo( info, ioSrv, bindInfo );					
					break;
				}
			}
			if( !isFind )
		    {				
				elem = new BindInfo( bindInfo.getGuid() );
				updateBindInfo( elem, ioSrv, bindInfo );
				list.add( elem );
	
				updateFlag = true;
			}
		}
		
		return updateFlag;
    }
	
	/**
	 * Adds the group and copies glOrder. The name is looked up only while globalName is empty,
	 * through queryJob for job bindings and queryGlobal otherwise, and finding it counts as a
	 * change.
	 */
	private boolean updateBindInfo( BindInfo info, IOServer ioSrv, StructGlobalBindInfo bindInfo )
    {
	    boolean updateFlag = info.add( bindInfo.getGrpInfo() );
		
		info.setGlOrder( bindInfo.getGlOrder() );
		if( RoseString.isNull( info.globalName ) )
		{
			if( info.isJobTypeBind() )
			{
				struct_app_service_object struct_app_service = ioSrv.get_model().queryJob( info.getGuid() );
				if( null != struct_app_service )
				{
					info.globalName = struct_app_service.getName();
					updateFlag = true;
				}
			}
			else
			{
				StructGlobalPair global = ioSrv.get_model().queryGlobal( bindInfo.getGuid() );
				if( null != global )
				{
					info.globalName = global.getGlobalName();
					updateFlag = true;
				}				
			}
		}
	    
	    return updateFlag;
    }

	/**
	 * Returns null for an empty list. Otherwise it returns this object followed by the names,
	 * local groups and remote groups, each joined with seperater in list order, so segment n of
	 * each string belongs to the same BindInfo; two rows joined with ; give g1;g2.
	 */
	public Object[] getDisplay( String seperater )
    {
	    StringBuilder gBuild = new StringBuilder();
	    StringBuilder localBuild = new StringBuilder();
	    StringBuilder remoteBuild = new StringBuilder();
	    
	    BindInfo info;
	    int size = list.size();
	    if( 0 == size )
	    	return null;
	    
    	info = list.get(0);
    	gBuild.append( info.globalName );
    	localBuild.append( info.getLocalGroupStr() );
    	remoteBuild.append( info.getRemoteGroupStr() );
	    
	    for( int index = 1; index < size; ++index )
	    {
	    	info = list.get(index);
	    	gBuild.append( seperater ).append( info.globalName );
	    	localBuild.append( seperater ).append( info.getLocalGroupStr() );
			remoteBuild.append( seperater ).append( info.getRemoteGroupStr() );
	    }
	    
	    Object[] display = new Object[]{ this,gBuild.toString(),localBuild.toString(),remoteBuild.toString() };
	    return display;
    }
	
	public StructGlobalBindUnit getBindUnit( IOServer ioSrv )
	{
		return cacheMap.get( ioSrv );
	}
	
	/**
	 * Skips invalid units and keeps the one with the largest modify sign; on a tie the first one
	 * found in HashMap order wins, and null means no valid unit exists.
	 */
	public StructGlobalBindUnit getNewestValidBindUnit()
	{
		StructGlobalBindUnit ret = null;
		StructGlobalBindUnit value;
		for( Map.Entry<IOServer,StructGlobalBindUnit> elem : cacheMap.entrySet() )
		{
			value = elem.getValue();
			if( value.isInvalid() )
				continue;
			
			if( null == ret )
				ret = value;
			else if( ret.getModifySign() < value.getModifySign() )
				ret = value;
		}
		
		return ret;
	}
	
	@Override
	public String toString()
	{
		return bindName;
	}
}
