package struct.param;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the saved left-tree layout. Type 0 is the root, 1 a group, 2 a host (a leaf, named by
 * its host ID); the parent is kept by name, as the configuration file stores it.
 */
public class ConfigTreeNode extends DefaultMutableTreeNode
{
	private static final long	serialVersionUID	= 1L;

	private String	name		= "";
	private String	parentName	= "";
	private int		type		= 0;

	public ConfigTreeNode()
	{
		super();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getParentName()
	{
		return parentName;
	}

	public void setParentName(String parentName)
	{
		this.parentName = parentName;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String toString()
	{
		return name;
	}
}
