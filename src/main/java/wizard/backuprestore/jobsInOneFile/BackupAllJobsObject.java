/*
 * Holds the data restored from one jobs configuration file: the local cluster from the "Local
 * Cluster" section, a heartbeat list set by callers, and a two-way table that pairs source host
 * IDs with target host IDs. readObject and writeObject handle only the local cluster, and the read
 * status of that section goes straight back to the caller. The host table lives only in memory and
 * is filled through mapHost.
 */
package wizard.backuprestore.jobsInOneFile;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.HashMap;

import struct.StructHbtList;

import util.RoseString;

public class BackupAllJobsObject implements ConfigFileObject
{
	// 源主机ID与目标主机ID的双向映射
	private HashMap<String, String>hostMap =
	new HashMap<String, String>();
	private HashMap<String, String> hostReverseMap =
	new HashMap<String, String>();
	
	private ClusterConfig localCluster = null;
	private StructHbtList hbts = null;
	
	public int readObject(ConfigFileInput in)
	throws IOException
	{
		int ret = 0;
		
		localCluster = new ClusterConfig();
		ret = ConfigFileStreamFactory.readConfigFileObject(in, "Local Cluster", localCluster);
		if(0 != ret && 501 != ret)
			return ret;
		
		return ret;
	}
	
	public void writeObject(ConfigFileOutput out)
	throws IOException
	{
		ConfigFileStreamFactory.writeConfigFileObject(out, "Local Cluster", localCluster);
	}

	public ClusterConfig getLocalCluster()
	{
		return localCluster;
	}

	public void setLocalCluster(ClusterConfig localCluster)
	{
		this.localCluster = localCluster;
	}

	public StructHbtList getHbts()
	{
		return hbts;
	}
	
	public void setHbts(StructHbtList hbts)
	{
		// A null list is ignored, so once set, the heartbeat list cannot be cleared through this
		// setter.
		if (null == hbts)
			return;
		this.hbts = hbts;
	}

	/**
	 * Keeps both maps in step: remapping a source drops its old target from the reverse map, so
	 * mapHost("A","B") then mapHost("A","C") leaves hostMap with A→C and hostReverseMap with only
	 * C→A. A null argument on either side makes the call do nothing.
	 */
	public void mapHost(String src, String dest)
	{
		if(null == src || null == dest)
			return;
		String old = hostMap.get(src);
		if (RoseString.isEqual(old, dest, true))
			return;
		hostMap.put(src, dest);
		if(null == old)
			hostReverseMap.put(dest, src);
		else
		{
			hostReverseMap.remove(old);
			hostReverseMap.put(dest, src);
		}
	}
	
	/**
	 * Looks forward first, then in reverse, so after mapHost("A","B") both "A" and "B" resolve to
	 * the other. An ID that is both a source and a target resolves through its forward entry.
	 */
	public String getMappedHost(String hostId)
	{
		if (null == hostId)
			return null;
		String result = hostMap.get(hostId);
		if (null == result)
			result = hostReverseMap.get(hostId);
		return result;
	}
	
	public void clearMappedHost()
	{
		hostMap.clear();
		hostReverseMap.clear();
	}
}
