/*
 * Serializes one cluster: its name, two host IDs, heartbeat list, data link list and jobs. Both
 * methods use the same fixed order, so readObject and writeObject must change together. When the
 * two host IDs compare equal, failures reading heartbeats or data links are tolerated, but a
 * failed job read always aborts.
 */
package wizard.backuprestore.jobsInOneFile;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import struct.StructHbtList;
import struct.tcpcom.struct_tcpcom_link_group_list;

import util.RoseString;

public final class ClusterConfig implements ConfigFileObject
{
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_SMALL_SRV = "SmallServer";
	private static final String ATTR_BIG_SRV = "BigServer";
	private static final String ATTR_JOB_COUNT = "job Count";
	
	private String clusterName = "";
	private String smallHostId = "";
	private String bigHostId = "";
	private StructHbtList hbts = null;
	private struct_tcpcom_link_group_list links = null;
	private List<JobConfig> jobList = new ArrayList<JobConfig>();
	
	public int readObject(ConfigFileInput in)
	throws IOException
	{
		int ret = 0;
		boolean isSigle = false;
		
		clusterName = in.readAttribute(ATTR_NAME, "Cluster#");
		smallHostId = in.readAttribute(ATTR_SMALL_SRV, "");
		bigHostId = in.readAttribute(ATTR_BIG_SRV, "");
		// When RoseString.isEqual reports the two IDs as equal, the heartbeat and data link read
		// statuses are ignored and those fields keep their freshly created objects.
		isSigle = RoseString.isEqual(smallHostId, bigHostId);
		
		hbts = new StructHbtList();
		ret = ConfigFileStreamFactory.readConfigFileObject(in, "Heartbeats", hbts);
		if (!isSigle && 0 != ret)
			return ret;
		
		links = new struct_tcpcom_link_group_list();
		ret = ConfigFileStreamFactory.readConfigFileObject(in,
			"DataLinks", links);
		if (!isSigle && 0 != ret)
			return ret;
		
		// The job count attribute, read with 0 passed as the default, sets how many Job sections
		// are read. The list is cleared first so that reading twice does not append duplicates.
		int jobCount = in.readAttribute(ATTR_JOB_COUNT, 0);
		jobList.clear();
		for (int i = 0; i < jobCount; ++i)
		{
			JobConfig job = new JobConfig();
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "Job", job);
			// A failing job stops the read and returns its status, leaving the jobs already read
			// in jobList.
			if (0 != ret)
				return ret;
			jobList.add(job);
		}
		return 0;
	}
	
	public void writeObject(ConfigFileOutput out)
	throws IOException
	{
		out.writeAttribute(ATTR_NAME, clusterName);
		out.writeAttribute(ATTR_SMALL_SRV, smallHostId);
		out.writeAttribute(ATTR_BIG_SRV, bigHostId);
		ConfigFileStreamFactory.writeConfigFileObject(out, "Heartbeats", hbts);
		ConfigFileStreamFactory.writeConfigFileObject(out, "DataLinks", links);
		// The count is written before the jobs so readObject knows how many Job sections follow;
		// for example, three jobs write "job Count" 3 and then three Job sections.
		out.writeAttribute(ATTR_JOB_COUNT, jobList.size());
		for (int i = 0; i < jobList.size(); ++i)
		{
			JobConfig job = jobList.get(i);
			ConfigFileStreamFactory.writeConfigFileObject(out, "Job", job);
		}
	}
	
	public String getClusterName()
	{
		return clusterName;
	}
	
	public void setClusterName(String clusterName)
	{
		this.clusterName = clusterName;
	}
	
	public String getSmallHostId()
	{
		return smallHostId;
	}
	
	public void setSmallHostId(String smallHostId)
	{
		this.smallHostId = smallHostId;
	}
	
	public String getBigHostId()
	{
		return bigHostId;
	}
	
	public void setBigHostId(String bigHostId)
	{
		this.bigHostId = bigHostId;
	}
	
	public struct_tcpcom_link_group_list getLinks()
	{
		return links;
	}

	public void setLinks(struct_tcpcom_link_group_list links)
	{
		this.links = links;
	}
	
	public StructHbtList getHbts()
	{
		return hbts;
	}

	/**
	 * A null list is ignored, so once set, the heartbeat list cannot be cleared through this
	 * setter.
	 */
	public void setHbts(StructHbtList hbts)
	{
		if (null == hbts)
			return;
		this.hbts = hbts;
	}
	
	public List<JobConfig> getJobList()
	{
		return jobList;
	}

	/**
	 * Stores the caller's list itself, and getJobList hands out the same live list, so changes
	 * made outside alter what writeObject saves.
	 */
	public void setJobList(List<JobConfig> jobList)
	{
		this.jobList = jobList;
	}
}
