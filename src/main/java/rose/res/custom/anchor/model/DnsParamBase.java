/*
 * Holds domain-resolution settings and writes them as CRLF-separated key=value lines with no
 * section marker. The settings are the domain, TTL, sync interval, sync server address and port,
 * and the listening port. initfromString reads the same keys from a line index and stops at the
 * listenDnsPort line, which toString writes last, so a caller can go on parsing the sections that
 * follow. equals and hashCode use the same six fields.
 */
package rose.res.custom.anchor.model;

import rose.res.util.ResString;

public class DnsParamBase
{
	private String domain; //域名
	private int ttl = 300; //域名解析结果的有效期，秒
	private int syncDnsInterval = 300; //同步DNS间隔，秒
	private String syncDnsIp; //同步DNS地址
	private int syncDnsPort;  //同步DNS端口，默认为0
	private int listenDnsPort; //域名解析服务监听端口，默认是0

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	public int getTtl()
	{
		return ttl;
	}

	public void setTtl(int ttl)
	{
		this.ttl = ttl;
	}

	public int getSyncDnsInterval()
	{
		return syncDnsInterval;
	}

	public void setSyncDnsInterval(int syncDnsInterval)
	{
		this.syncDnsInterval = syncDnsInterval;
	}

	public String getSyncDnsIp()
	{
		return syncDnsIp;
	}

	public void setSyncDnsIp(String syncDnsIp)
	{
		this.syncDnsIp = syncDnsIp;
	}

	public int getSyncDnsPort()
	{
		return syncDnsPort;
	}

	public void setSyncDnsPort(int syncDnsPort)
	{
		this.syncDnsPort = syncDnsPort;
	}

	public int getListenDnsPort()
	{
		return listenDnsPort;
	}

	public void setListenDnsPort(int listenDnsPort)
	{
		this.listenDnsPort = listenDnsPort;
	}

	@Override
	public String toString()
	{
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("domain=" + domain + "\r\n");
		sbuilder.append("ttl=" + ttl + "\r\n");
		sbuilder.append("syncDnsInterval=" + syncDnsInterval + "\r\n");
		// A null domain or syncDnsIp is written as the text "null", which initfromString turns
		// back into null.
		sbuilder.append("syncDnsIp=" + syncDnsIp + "\r\n");
		sbuilder.append("syncDnsPort=" + syncDnsPort + "\r\n");
		sbuilder.append("listenDnsPort=" + listenDnsPort + "\r\n");
		return sbuilder.toString();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// hashCode mixes the same six fields that equals compares, so equal objects hash alike.
		result = prime * result + ((domain == null) ? 0 : domain.hashCode());
		result = prime * result + listenDnsPort;
		result = prime * result + syncDnsInterval;
		result = prime * result + ((syncDnsIp == null) ? 0 : syncDnsIp.hashCode());
		result = prime * result + syncDnsPort;
		result = prime * result + ttl;
		return result;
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
		DnsParamBase other = (DnsParamBase) obj;
		if (domain == null)
		{
			if (other.domain != null)
				return false;
		}
		else if (!domain.equals(other.domain))
			return false;
		if (listenDnsPort != other.listenDnsPort)
			return false;
		if (syncDnsInterval != other.syncDnsInterval)
			return false;
		if (syncDnsIp == null)
		{
			if (other.syncDnsIp != null)
				return false;
		}
		else if (!syncDnsIp.equals(other.syncDnsIp))
			return false;
		if (syncDnsPort != other.syncDnsPort)
			return false;
		if (ttl != other.ttl)
			return false;
		return true;
	}

	public int initfromString(String fileContent, int i)
	{
		// The key checks are separate ifs, not an else chain; no key is a prefix of another, so
		// each line matches at most one of them.
		String[] lines = fileContent.split("\r\n");
		for (; i < lines.length; i++)
		{
			String line = lines[i];
			if (ResString.isNull(line))
				continue;

			if (line.startsWith("domain="))
			{
				String value = line.replace("domain=", "").trim();
				this.domain = "null".equals(value) ? null : value;
			}
			if (line.startsWith("ttl="))
			{
				String value = line.replace("ttl=", "").trim();
				// Integer.parseInt throws NumberFormatException for non-numeric text; a key absent
				// from the text keeps its current value, e.g. ttl stays 300 on a new object.
				this.ttl = Integer.parseInt(value);
			}
			if (line.startsWith("syncDnsInterval="))
			{
				String value = line.replace("syncDnsInterval=", "").trim();
				this.syncDnsInterval = Integer.parseInt(value);
			}
			if (line.startsWith("syncDnsIp="))
			{
				String value = line.replace("syncDnsIp=", "").trim();
				this.syncDnsIp = "null".equals(value) ? null : value;
			}
			if (line.startsWith("syncDnsPort="))
			{
				String value = line.replace("syncDnsPort=", "").trim();
				this.syncDnsPort = Integer.parseInt(value);
			}
			if (line.startsWith("listenDnsPort="))
			{
				String value = line.replace("listenDnsPort=", "").trim();
				this.listenDnsPort = Integer.parseInt(value);
				// Returns the index of the listenDnsPort line itself, not the one after it; for
				// toString output read from index 0 that is 5.
				return i;
			}
		}
		// Without a listenDnsPort line the loop runs to the end and lines.length is returned, or
		// the starting i if it was already past the end.
		return i;
	}
}
