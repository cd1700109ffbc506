package rose.res.mode;

/**
 * An application service (job) of the cluster: its resource group GUID and its name.
 */
public class ResModelResJobInfo
{
	private String guid = "";
	private String name = "";

	public ResModelResJobInfo()
	{
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Combo boxes show the job by its name.
	 */
	public String toString()
	{
		return name;
	}
}
