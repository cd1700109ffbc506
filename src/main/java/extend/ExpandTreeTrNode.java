/*
 * Swing DefaultMutableTreeNode that also carries two references into the ExpandTreeLtNode tree,
 * ListNode and listMiddlenode, set and read through plain accessors. The INDEX_ constants name
 * insertion positions; INDEX_TAIL is -1, the value addChild treats as append.
 */
package extend;

import javax.swing.tree.DefaultMutableTreeNode;

public class ExpandTreeTrNode extends DefaultMutableTreeNode
{
	private static final long	serialVersionUID	= 219257688120386428L;
	public static final int		INDEX_FIRST			= 0;
	public static final int		INDEX_SECOND		= 1;
	public static final int		INDEX_TAIL			= -1;

	public ExpandTreeLtNode		ListNode			= null;
	public ExpandTreeLtNode		listMiddlenode		= null;

	public ExpandTreeTrNode()
	{
		super();
	}

	public ExpandTreeTrNode(Object userObject)
	{
		super(userObject);
	}

	public ExpandTreeTrNode(Object userObject, boolean allowsChildren)
	{
		super(userObject, allowsChildren);
	}

	public void setListNode(ExpandTreeLtNode aNode)
	{
		ListNode = aNode;
	}

	public void setListMiddleNode(ExpandTreeLtNode aNode)
	{
		listMiddlenode = aNode;
	}

	public ExpandTreeLtNode getListNode()
	{
		return ListNode;
	}

	public ExpandTreeLtNode getListMiddleNode()
	{
		return listMiddlenode;
	}
}
