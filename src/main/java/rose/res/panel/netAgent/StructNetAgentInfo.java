package rose.res.panel.netAgent;

/**
 * A net agent configuration file that a process resource carries: where it goes on the host and
 * what it holds.
 */
public class StructNetAgentInfo
{
	private String filePath = "";
	private String fileContent = "";

	public StructNetAgentInfo()
	{
	}

	public String getFilePath()
	{
		return filePath;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public String getFileContent()
	{
		return fileContent;
	}

	public void setFileContent(String fileContent)
	{
		this.fileContent = fileContent;
	}
}
