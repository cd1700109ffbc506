/*
 * Holds one node's IP, host id, ports and job name, and converts it to and from a block of
 * CRLF-separated key=value lines framed by "[NODE]" markers. toString writes the block.
 * initfromString reads fields from a given line index until it meets a second "[NODE]" marker,
 * then returns that index so a caller can walk several blocks in one text. equals compares all
 * five fields.
 */
package rose.res.custom.anchor.model;

import rose.res.util.ResString;

public class DnsNodeModel
{
	/**
	 * Text fields start as empty strings and ports as 0, so a block that lacks a key leaves these
	 * defaults in place.
	 */
	private String ip = "";
	private String hostId = "";
	private int tcpPort;
	private int haPort;
	private String haJob = "";

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public int getTcpPort()
	{
		return tcpPort;
	}

	public void setTcpPort(int tcpPort)
	{
		this.tcpPort = tcpPort;
	}

	public int getHaPort()
	{
		return haPort;
	}

	public void setHaPort(int haPort)
	{
		this.haPort = haPort;
	}

	public String getHaJob()
	{
		return haJob;
	}

	public void setHaJob(String haJob)
	{
		this.haJob = haJob;
	}

	public String getHostId()
	{
		return hostId;
	}

	public void setHostId(String hostId)
	{
		this.hostId = hostId;
	}

	@Override
	public String toString()
	{
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("[NODE]\r\n");
		// Only one port line is written, so reading the block back with initfromString sets only
		// that port on the target object.
		sbuilder.append("ip=" + ip + "\r\n");
		//tcpPort为0时写haPort，否则写tcpPort
		if (tcpPort == 0)
			sbuilder.append("haPort=" + haPort + "\r\n");
		else
			sbuilder.append("tcpPort=" + tcpPort + "\r\n");

		sbuilder.append("hostid=" + hostId + "\r\n");
		sbuilder.append("haJob=" + haJob + "\r\n");

		// The same marker closes the block; initfromString treats this second marker as the end of
		// the node.
		sbuilder.append("[NODE]\r\n");
		return sbuilder.toString();
	}

	public int initfromString(String fileContent, int i)
	{
		// The index i refers to this CRLF split, so a caller must pass an index computed on the
		// same text.
		String[] lines = fileContent.split("\r\n");
		boolean isStart = false;
		int startIndex = 0;
		for (; i < lines.length; i++)
		{
			String line = lines[i];
			if (ResString.isNull(line))
				continue;

			// Only the first marker counts as the opening one; key lines are read whether or not
			// it has been seen.
			if (line.startsWith("[NODE]") && !isStart)
			{
				isStart = true;
				startIndex = i;
			}
			else if (line.startsWith("ip="))
			{
				String value = line.replace("ip=", "").trim();
				this.ip = value;
			}
			else if (line.startsWith("haPort="))
			{
				String value = line.replace("haPort=", "").trim();
				// Integer.parseInt throws NumberFormatException for a non-numeric port value.
				this.haPort = Integer.parseInt(value);
			}
			else if (line.startsWith("tcpPort="))
			{
				String value = line.replace("tcpPort=", "").trim();
				this.tcpPort = Integer.parseInt(value);
			}
			else if (line.startsWith("hostid="))
			{
				String value = line.replace("hostid=", "").trim();
				this.hostId = value;
			}
			else if (line.startsWith("haJob="))
			{
				String value = line.replace("haJob=", "").trim();
				this.haJob = value;
			}
			else if (line.startsWith("[NODE]") && isStart && startIndex != i)
			{
				//到了新的一个node的部分的起点
				return i;
			}
		}

		return lines.length;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DnsNodeModel other = (DnsNodeModel) obj;
		if (haJob == null)
		{
			if (other.haJob != null)
				return false;
		}
		else if (!haJob.equals(other.haJob))
			return false;
		if (haPort != other.haPort)
			return false;
		if (hostId == null)
		{
			if (other.hostId != null)
				return false;
		}
		else if (!hostId.equals(other.hostId))
			return false;
		if (ip == null)
		{
			if (other.ip != null)
				return false;
		}
		else if (!ip.equals(other.ip))
			return false;
		if (tcpPort != other.tcpPort)
			return false;
		return true;
	}

}
