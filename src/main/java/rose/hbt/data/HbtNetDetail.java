/*
 * Pairs a heartbeat definition with the local host that owns it and the remote host it targets, as
 * built by HbtData.getHbtDetailList.
 */
package rose.hbt.data;

import rose.base.InterfaceHbtHost;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.util.HbtLanguage;

public class HbtNetDetail 
{
	private InterfaceHbtHost localHost;
	private InterfaceHbtHost remoteHost;
	private StructHbtInfo hbtInfo;
	
	public void setHbtInfo(StructHbtInfo hbtInfo)
	{
		this.hbtInfo = hbtInfo;
	}
	
	public StructHbtInfo getHbtInfo()
	{
		return this.hbtInfo;
	}
	
	public void setLocalHost(InterfaceHbtHost localHost)
	{
		this.localHost = localHost;
	}
	
	public InterfaceHbtHost getLocalHost()
	{
		return this.localHost;
	}
	
	public void setRemoteHost(InterfaceHbtHost remoteHost)
	{
		this.remoteHost = remoteHost;
	}
	
	public InterfaceHbtHost getRemoteHost()
	{
		return this.remoteHost;
	}
	
	public InterfaceHbtHost getFirstHost()
	{
		// Orders the two hosts by String.compareTo on their names. When the names are equal, the
		// remote host comes first and the local host second, so first and second are still two
		// different hosts.
		if(localHost.getHostName().compareTo(remoteHost.getHostName()) < 0)
			return localHost;
		else
			return remoteHost;
	}
	
	public InterfaceHbtHost getSecondHost()
	{
		if(localHost.getHostName().compareTo(remoteHost.getHostName()) < 0)
			return remoteHost;
		else
			return localHost;
	}
	
	public String getDetailInfo(InterfaceHbtHost host)
	{
		// Compares by reference: only the exact local host object gets the local string, and any
		// other host gets the remote string.
		if(host == localHost)
			return hbtInfo.getLocalString();
		else
			return hbtInfo.getRemoteString();
	}
	
	@Override
	public String toString()
	{
		return HbtLanguage.hbtNetStr.tag_s;
	}
	

}
