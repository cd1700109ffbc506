/*
 * Swing tree node that also implements NavigationNode, with a name, an index (default -1) and a
 * validity flag (default true). toString returns the name, which NavigationTreeCellRender uses as
 * the label text.
 */
package wizard;

import javax.swing.tree.DefaultMutableTreeNode;

public class NavigationTreeNode extends DefaultMutableTreeNode implements NavigationNode
{
	private static final long serialVersionUID = 1L;
	private boolean isValid = true;
	// 导航节点索引
	private int navigationNodeIndex = -1;
	/**
	 * Defaults to an empty string, so toString returns null only if a null name is set.
	 */
	private String navigationNodeName = "";
	
	public NavigationTreeNode()
	{
	}
	
	public NavigationTreeNode(String navigationNodeName)
	{
		this.navigationNodeName = navigationNodeName;
	}
	
	public NavigationTreeNode(int navigationNodeIndex, String navigationNodeName)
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
	 * Stores the argument directly as the validity: true means valid.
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
