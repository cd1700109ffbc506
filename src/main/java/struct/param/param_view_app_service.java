/*
 * One view entry that may hold an app service object, a dataset, or both; every access except the
 * replication resource state goes through one lock object. Name lookup and matching prefer the app
 * service and use the dataset only when no app service is held. Once both parts are cleared,
 * needRemove reports that the entry can be dropped.
 */
package struct.param;

import struct.struct_app_service_object;
import struct.struct_client_dataset;

public class param_view_app_service
{
	private Object						lock			= new Object();
	private struct_app_service_object	appServiceData	= null;
	private struct_client_dataset		dsData			= null;
	private boolean                      isWithDBRep;
	private int                         dBRepResState;

	//返回名称
	public String getName()
	{
		// Returns the app service's base name if one is held, otherwise the dataset name, and null
		// when neither is held.
		synchronized ( lock )
		{
		if ( appServiceData != null )
			return appServiceData.getBase().getName();

		if ( dsData != null )
			return dsData.getDatasetName();

		return null;
		}
		
	}

	//返回是否与指定名称匹配
	public boolean isThis( String name )
	{
		// A null name, or an entry with neither part, never matches; when an app service is held,
		// it alone decides and the dataset is not consulted.
		synchronized ( lock )
		{
		if ( name == null )
			return false;

		if ( appServiceData == null && dsData == null )
			return false;

		if ( appServiceData != null )
			return appServiceData.isThis(name);

		return dsData.isThis(name);
		}
	}

	public void setAppServiceData( struct_app_service_object data )
	{
		synchronized ( lock )
		{
			appServiceData = data;
		}
	}

	public void removeDataset()
	{
		synchronized ( lock )
		{
			dsData = null;
		}
	}
	
	public void removeAppService()
    {
		synchronized ( lock )
		{
	    appServiceData = null;
		}
    }

	/**
	 * Becomes true only after both parts are null, whether cleared by the remove methods or set to
	 * null through the setters.
	 */
	public boolean needRemove()
	{
		synchronized ( lock )
		{
		return appServiceData == null && dsData == null;
		}
	}

	//返回业务应用对象
	public struct_app_service_object getAppServiceData()
	{
		synchronized ( lock )
		{
		return appServiceData;
		}
	}

	public boolean isOnlyDataset()
	{
		synchronized ( lock )
		{
		return appServiceData == null && dsData != null;
		}
	}

	public boolean isOnlyAppService()
	{
		synchronized ( lock )
		{
		return appServiceData != null && dsData == null;
		}
	}

	public void setDsData( struct_client_dataset data )
	{
		synchronized ( lock )
		{
			dsData = data;
		}
	}

	/**
	 * Returns -1 when no dataset is held, so callers can tell this case apart from a real id.
	 */
	public int getDatasetID()
	{
		synchronized ( lock )
		{
		if ( dsData == null )
			return -1;

		return dsData.getDatasetID();
		}
	}

	public struct_client_dataset getDsData()
	{
		synchronized ( lock )
		{
		return dsData;
		}
	}

    public boolean isWithDBRep()
    {
        synchronized ( lock )
        {
        return isWithDBRep;
        }
    }
    public void setWithDBRep( boolean isWithDBRep)
    {
        synchronized ( lock )
        {
            this.isWithDBRep = isWithDBRep;
        }
    }
    
    /**
     * With an app service, the line shows if the service uses a connection or the entry has
     * database replication; without one, a dataset alone is enough, and an empty entry gives
     * false.
     */
    public boolean isCnntLineNeedDisplay()
    {
        synchronized ( lock )
        {
        if ( appServiceData != null )
        {
            return appServiceData.isUseConn() || isWithDBRep;
            
        }
        if( dsData != null )
            return true;
        return false;
        }
    }
    
    /**
     * Unlike isCnntLineNeedDisplay, ignores the database replication flag and is false whenever no
     * app service is held.
     */
    public boolean isAppServiceBindData()
    {
        synchronized ( lock )
        {
        if( appServiceData != null )
            return appServiceData.isUseConn();
        return false;
        }
    }

	public int getDbRepResState() 
	{
		return dBRepResState;
	}
	public void setDBRepResState(int dbRepResState) 
	{
		this.dBRepResState = dbRepResState;
	}
}
