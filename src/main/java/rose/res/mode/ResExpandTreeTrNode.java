/*
 * A DefaultMutableTreeNode that carries a public link to a ResExpandTreeLtNode, so a Swing tree
 * node can be mapped to its list node. The constructors pass straight to DefaultMutableTreeNode.
 */
package rose.res.mode;

import javax.swing.tree.DefaultMutableTreeNode;

public class ResExpandTreeTrNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * INDEX_TAIL's value of -1 is the index that ResExpandTreeLtNode.addChild treats as append.
	 */
	public static final int INDEX_FIRST = 0;
	public static final int INDEX_TAIL = -1;
	
	public ResExpandTreeLtNode ListNode = null;
	
	public ResExpandTreeTrNode()
	{
		super();
	}
	
    public ResExpandTreeTrNode(Object userObject)
    {
    	super(userObject);
    }
    
    
    public ResExpandTreeTrNode(Object userObject, boolean allowsChildren)
    {
    	super( userObject, allowsChildren );
    }
	
	public void setListNode( ResExpandTreeLtNode list_node )
	{
		ListNode = list_node;
	}
	
	public ResExpandTreeLtNode getListNode()
	{
		return ListNode;
	}
}
