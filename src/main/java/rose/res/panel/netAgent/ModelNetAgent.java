package rose.res.panel.netAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * Contents of netAgent.conf: one "key=value" line for each of index, ip1, ip2, localPort and
 * remotePort. The index (1 or 2) tells which of ip1 and ip2 is the address of the host that owns
 * the file; "0" means not yet set. toString gives the file text back, so a copy is made with
 * new ModelNetAgent(model.toString()).
 */
public class ModelNetAgent
{
	private static final String KEY_INDEX = "index";
	private static final String KEY_IP1 = "ip1";
	private static final String KEY_IP2 = "ip2";
	private static final String KEY_LOCAL_PORT = "localPort";
	private static final String KEY_REMOTE_PORT = "remotePort";

	private String index = "0";
	private String ip1 = "";
	private String ip2 = "";
	private String localPort = "";
	private String remotePort = "";

	public ModelNetAgent()
	{
	}

	/**
	 * Reads the file text; lines starting with '#' and unknown keys are skipped, and a key that is
	 * missing keeps its default.
	 */
	public ModelNetAgent(String content)
	{
		if (content == null)
		{
			return;
		}
		BufferedReader reader = new BufferedReader(new StringReader(content));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				int pos = line.indexOf('=');
				if (line.startsWith("#") || pos < 0)
				{
					continue;
				}
				String key = line.substring(0, pos).trim();
				String value = line.substring(pos + 1).trim();
				if (KEY_INDEX.equals(key))
				{
					index = value;
				}
				else if (KEY_IP1.equals(key))
				{
					ip1 = value;
				}
				else if (KEY_IP2.equals(key))
				{
					ip2 = value;
				}
				else if (KEY_LOCAL_PORT.equals(key))
				{
					localPort = value;
				}
				else if (KEY_REMOTE_PORT.equals(key))
				{
					remotePort = value;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public String getIndex()
	{
		return index;
	}

	public void setIndex(String index)
	{
		this.index = index;
	}

	public String getIp1()
	{
		return ip1;
	}

	public void setIp1(String ip1)
	{
		this.ip1 = ip1;
	}

	public String getIp2()
	{
		return ip2;
	}

	public void setIp2(String ip2)
	{
		this.ip2 = ip2;
	}

	public String getLocalPort()
	{
		return localPort;
	}

	public void setLocalPort(String localPort)
	{
		this.localPort = localPort;
	}

	public String getRemotePort()
	{
		return remotePort;
	}

	public void setRemotePort(String remotePort)
	{
		this.remotePort = remotePort;
	}

	/**
	 * Same addresses and ports; the index is not compared. False for null.
	 */
	public boolean equalsWithOutIndex(ModelNetAgent other)
	{
		if (other == null)
		{
			return false;
		}
		return same(ip1, other.ip1) && same(ip2, other.ip2) && same(localPort, other.localPort)
				&& same(remotePort, other.remotePort);
	}

	private static boolean same(String a, String b)
	{
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * The file text.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_INDEX).append('=').append(index).append('\n');
		sb.append(KEY_IP1).append('=').append(ip1).append('\n');
		sb.append(KEY_IP2).append('=').append(ip2).append('\n');
		sb.append(KEY_LOCAL_PORT).append('=').append(localPort).append('\n');
		sb.append(KEY_REMOTE_PORT).append('=').append(remotePort).append('\n');
		return sb.toString();
	}
}
