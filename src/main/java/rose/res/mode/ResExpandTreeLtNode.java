/*
 * A tree node backed by a list. Each node holds its text, a link to its parent, a child vector
 * created on first use and guarded by a private lock, an expand flag, and an optional link to a
 * ResExpandTreeTrNode. addChild both inserts the child and sets the child's parent, and sibling
 * navigation asks the parent for this node's index and then reads the neighbour at that index. A
 * node whose child vector is missing or empty reads as a leaf with a child count of 0 and null
 * children.
 */
package rose.res.mode;

import java.util.Vector;

public class ResExpandTreeLtNode 
{
	private ResExpandTreeLtNode parent = null;
	private Vector<ResExpandTreeLtNode> childVec = null;
	/**
	 * Guards every access to childVec inside this node. No method here holds two nodes' locks at
	 * once: addChild sets the child's parent after its own lock is released, and removeFromParent
	 * takes only the parent's lock.
	 */
	private Object Lock = new Object();
	private boolean isExpand = false;
	public boolean isDeal = false;
	public String text = null;
	
	/**
	 * Package-private link to the Swing-side node, set through setTreeNode.
	 */
	ResExpandTreeTrNode treeNode = null;
	
	public ResExpandTreeLtNode( String str )
	{
		text = str;
	}
	
	public String getText()
	{
		return text;
	}
	
	public void setText( String str )
	{
		text = str;
	}
	
	/**
	 * Null children are ignored, and the vector is created on first use. An index of -1, or any
	 * index at or past the end, appends the child; otherwise the child goes before the current
	 * occupant. For example, index 1 in [a,b,c] gives [a,child,b,c].
	 */
	public void addChild(ResExpandTreeLtNode child, int index )
	{
		if( child == null )
		{
			return;
		}
		
		synchronized ( Lock )
        {        	
        	if( childVec == null )
        	{
        		childVec = new Vector<ResExpandTreeLtNode>(0,1);
        	}
    		
        	if( index == -1 )
    		{
        		childVec.add( child );
    		}
    		else
    		{
    			if( index >= childVec.size() )
    			{
    				childVec.add( child );
    			}
    			else
    			{
    				childVec.add( index, child );
    			}
    		}
		}
		
		// Setting the child's parent here is what removeFromParent, getNextNode and
		// getPreviousNode rely on.
		child.setParent( this );
	}
	
	private void setParent( ResExpandTreeLtNode p )
	{
		parent = p;
	}
	
	public void removeFromParent()
	{
		if( parent == null )
		{
			return ;
		}
		
		// Delegates to the parent's removeNode; this node's parent pointer is left unchanged.
		parent.removeNode( this );
	}
	
	public void removeAllChild()
	{
		synchronized ( Lock )
        {
			if( childVec == null )
	    	{
	    		return ;
	    	}
			
			// Empties the vector but keeps it allocated, so afterwards isLeaf is true and
			// getChildCount is 0; the removed children keep their parent pointer.
			childVec.removeAllElements();
		}
	}
	
	public void removeNode( ResExpandTreeLtNode node )
	{
		synchronized ( Lock )
        {
			if( childVec == null )
	    	{
	    		return ;
	    	}
			
			childVec.remove( node );
		}
	}
	
	public void setExpand( boolean Expand )
	{
		isExpand = Expand;
	}
	
	public boolean isExpand()
	{
		return isExpand;
	}
	
	public int getChildCount()
	{
		int count = 0;
		
		synchronized ( Lock )
        {        
			if( childVec == null )
	    	{
	    		return 0;
	    	}
			
			count = childVec.size();
		}
		
		return count;
	}
	
	public Object getParent()
	{
		return parent;
	}
	
	/**
	 * Indices past the end give null, as does any index while childVec is still null.
	 */
	public Object getChildAt( int index )
	{
		Object obj = null;
		
		synchronized ( Lock )
        {        
			if( childVec == null || index >= childVec.size() )
			{
				return null;
			}
			
			obj = childVec.elementAt( index );
		}
		
		return obj;
	}
	
	public boolean isLeaf()
	{
		boolean isLeaf = false;
		
		synchronized ( Lock )
        {        
			if( childVec == null || childVec.size() == 0 )
			{
				isLeaf = true;
			}
		}
		
		return isLeaf;
	}
	
	/**
	 * The parent's getChildAt returns null past the end. For example, the child at index 2 of 3
	 * asks for index 3 and gets null, and a node not found in its parent also gets null.
	 */
	public Object getNextNode()
	{
		if( parent == null )
		{
			return null;
		}
		
		int index = parent.getIndex( this );
		if( index == -1 )
		{
			return null;
		}
		
		return parent.getChildAt( index + 1 );
	}
	
	public Object getPreviousNode()
	{
		if( parent == null )
		{
			return null;
		}
		
		int index = parent.getIndex( this );
		// Index 0 (the first child) and -1 (not found in the parent) both give null.
		if( index < 1 )
		{
			return null;
		}
		
		return parent.getChildAt( index - 1 );
	}
	
	/**
	 * Returns -1 for null, as it does while childVec is still null.
	 */
	public int getIndex( ResExpandTreeLtNode node )
	{
		int index = -1;
		
		if( node == null || childVec == null )
		{
			return index;
		}
		
		synchronized ( Lock )
        {        
			index = childVec.indexOf( node );
		}
		
		return index;
	}
	
	@Override
	public String toString()
	{
		return text;
	}
	
	public boolean isThis(String str)
	{
		if( str==null || this.text == null )
		{
			return false;
		}
		
		return text.equals( str );
	}
	
	public boolean isSameValue( String string )
	{
	    return true;
	}
	
	public void setTreeNode( ResExpandTreeTrNode tree_node )
	{
		treeNode = tree_node;
	}
	
	public ResExpandTreeTrNode getTreeNode()
	{
		return treeNode;
	}
}
