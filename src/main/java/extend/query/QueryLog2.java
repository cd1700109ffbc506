/*
 * Ties a log query component to one IO server: the constructor asks LvGetComponents for component
 * 50, passing this object and the server, and getQuery hands it out afterwards.
 */
package extend.query;

import config.LvGetComponents;

import query.InterfaceQueryLog;
import query.InterfaceQueryLog2;

import server.IOServer;

import util.RoseTools;

public class QueryLog2 implements InterfaceQueryLog2
{
	private InterfaceQueryLog query = null;
	private IOServer server = null;
	public QueryLog2( IOServer server )
	{
		this.server = server;
		
		try
		{
			query = ( InterfaceQueryLog )LvGetComponents.getComponents( 50, new Object[]{this,server} );
		}
		catch( Exception e )
		{
			// A failure is only printed and query stays null, so callers of getQuery must handle
			// null.
			e.printStackTrace();
		}
	}

	public boolean execAsyncMethod(Object srcObj, String methodID, Object[] methodParam) 
	{
		return RoseTools.executeAsyncMethod(srcObj, methodID, methodParam);
	}

	public String getLogSourceString() 
	{
		return server.getServerName();
	}
	
	public InterfaceQueryLog getQuery()
	{
		return query;
	}

}
