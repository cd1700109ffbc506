/*
 * List entry implementing NavigationNode, with a name, an index and a validity flag that defaults
 * to true. toString returns the name, so the list renderer shows it as the step text.
 */
package wizard;

public class NavigationListNode implements NavigationNode
{
	private boolean isValid = true;
	// 导航节点索引
	private int navigationNodeIndex = -1;
	private String navigationNodeName = "";
	
	public NavigationListNode()
	{
	}
	
	public NavigationListNode(String navigationNodeName)
	{
		this.navigationNodeName = navigationNodeName;
	}
	
	public NavigationListNode(int navigationNodeIndex, String navigationNodeName)
	{
		this.navigationNodeIndex = navigationNodeIndex;
		this.navigationNodeName = navigationNodeName;
	}
	
	public void setNavigationNodeIndex(int navigationNodeIndex)
	{
		this.navigationNodeIndex = navigationNodeIndex;
	}
	
	public void setNavigationNodeName(String navigationNodeName)
	{
		this.navigationNodeName = navigationNodeName;
	}
	
	@Override
	public String getNavigationNodeName()
	{
		return this.navigationNodeName;
	}
	
	@Override
	public int getNavigationNodeIndex()
	{
		return this.navigationNodeIndex;
	}
	
	@Override
	public String toString()
	{
		return this.navigationNodeName;
	}
	
	/**
	 * Stores the argument directly as the validity: true marks the node valid and false marks it
	 * invalid.
	 */
	@Override
	public void setInvalid(boolean isValid)
	{
		this.isValid = isValid;
	}
	
	@Override
	public boolean isValid()
	{
		return this.isValid;
	}
}
