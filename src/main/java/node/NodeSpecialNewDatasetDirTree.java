/*
 * A Swing tree node for selecting directories and their files: directory nodes are tree children,
 * while file nodes of this directory sit in the separate vector and are not reached through
 * getChildAt. Each node has selected, halfSelected and allSelected flags plus autoAllselect.
 * ChangeChildStatus pushes a directory state and a file state down the subtree,
 * ChangeAncestorStatus recomputes every ancestor from its children and files up to the root, and
 * ChangeThisStatusBaseonFileChildStatus recomputes this node alone. The casts require every tree
 * child to be of this class.
 */
package node;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public final class NodeSpecialNewDatasetDirTree extends DefaultMutableTreeNode
{
	
	private static final long serialVersionUID = 6532117046214843085L;
	private boolean selected = false;
	private boolean allSelected=false;
	private boolean halfSelected=false;
	private boolean can_not_select = false;	// 不可选择的节点
	private boolean isFilesystemRoot = false;//是否是根目录的根目录
	private boolean dir=false;
    public String dFileType=new String();
    public int  fileSize=0;
    public String dFileAttribute = new String();
    public String dFModified = new String();
    public String DSymbol;
    public char DirSepSymbol ;
    public boolean autoAllselect = false;
    /**
     * Holds this directory's file nodes; only the status methods read or update them.
     */
    public Vector<NodeSpecialNewDatasetDirTree> vector = new Vector<NodeSpecialNewDatasetDirTree>(0, 1);
    
    public NodeSpecialNewDatasetDirTree()
    { 
    	super();
    }
   
    public NodeSpecialNewDatasetDirTree(Object userObject)
    {
        this(userObject, true);
    }
    public NodeSpecialNewDatasetDirTree(Object userObject,boolean allowsChildren)
    {
        super(userObject,allowsChildren);
    }
    public void setCannotBeSelected(){
    	can_not_select = true;
    }
    public boolean isCannotBeSelected(){
    	return can_not_select;
    }
    public void setToFilesystemRoot(){
    	isFilesystemRoot = true ;
    }
    public boolean isFilesystemRoot(){
    	return isFilesystemRoot  ;
    }
    public boolean isSelected() {return selected;}

    public void setSelected(boolean newSelected)  { selected = newSelected; }

    public boolean isAllSelected() { return allSelected;}

    public void setAllSelected(boolean newSelected)
    {
    	allSelected= newSelected;
    }

    public boolean isHalfSelected() { return halfSelected;}

    public void setHalfSelected(boolean newhalfSelected)
    {
    	halfSelected= newhalfSelected;
    }
    
    public boolean isDir(){return dir;}
    
    public void setDir(boolean isdir){dir=isdir;}
	
	@SuppressWarnings("unchecked")
	public void ChangeThisStatusBaseonFileChildStatus()
	{
		 // All three flags are cleared first, so the result depends only on the current children
		 // and files.
		 this.setSelected(false);
	     NodeSpecialNewDatasetDirTree childNode;
	     int counter = getChildCount();
	     this.setHalfSelected(false);
	     this.setAllSelected(false);
	    
	     for (int i = 0; i < counter; i++)
	     {
	    	 childNode = (NodeSpecialNewDatasetDirTree)getChildAt(i);
	         // Any selected child marks this node selected and passes on its half flag if none is
	         // set yet; any unselected child forces half.
	         if(childNode.isSelected()) 
	         {
	        	 this.setSelected( true);
	        	 if(!this.isHalfSelected())
	        	 {
	        		 this.setHalfSelected( childNode.isHalfSelected());
	        	 } 
	         }
	         else 
	         {
	        	 this.setHalfSelected(true);
	         }
	                         
	         // Once both flags are set nothing later can clear them, so the scan stops.
	         if( this.isSelected() && this.isHalfSelected() )	break;
	     }        
	        
	     // Files are scanned the same way only when the children left a flag unset.
	     if( !this.isSelected() || !this.isHalfSelected() )	
	     {
	    	 int v_count = vector.size();
	    	 NodeSpecialNewDatasetDirTree v_node;
	    	 for ( int i = 0; i < v_count; i++ )
			 {
	    		 v_node = vector.elementAt(i);
		         if(v_node.isSelected()) 
		         {
		        	 this.setSelected( true);
		        	 if(!this.isHalfSelected())
		        	 {
		        		 this.setHalfSelected( v_node.isHalfSelected());
		        	 } 
		         }
		         else 
		         {
		        	 this.setHalfSelected(true);
		         }
		                         
		         if( this.isSelected() && this.isHalfSelected() )	break;
			}
	     }
	     
	     // allSelected needs autoAllselect: two selected, non-half children with autoAllselect
	     // false leave selected true and half false, so the next branch turns the node half
	     // selected instead.
	     if( this.isSelected() && !this.isHalfSelected() && autoAllselect)
	     {
	    	 this.setAllSelected(true);
	     }
	     else if( (this.isSelected() && !this.isHalfSelected()) 
	    		 || (!this.isSelected() && autoAllselect) )
	     {
	    	 // Also makes an unselected node with autoAllselect selected and half, for example one
	    	 // with no children and no files.
	    	 this.setHalfSelected(true);
	    	 this.setAllSelected(false);
	    	 this.setSelected(true);
	     }
	}
	
	/**
	 * Applies dirstatus to every descendant directory, clearing half and setting allSelected and
	 * autoAllselect to it; filestatus goes to the files of this node and, through the recursion,
	 * of every descendant. This node's own flags are not touched.
	 */
	public void ChangeChildStatus(boolean dirstatus,boolean filestatus)
	{
		NodeSpecialNewDatasetDirTree childNode;
        int counter = getChildCount();
   
        for (int i = 0; i < counter; i++)
        {
        	childNode = (NodeSpecialNewDatasetDirTree) getChildAt(i);
            childNode.setSelected(dirstatus);
            childNode.ChangeChildStatus(dirstatus,filestatus);
            childNode.setHalfSelected(false);
            childNode.setAllSelected(dirstatus);
            childNode.autoAllselect = dirstatus;
        }
        
        NodeSpecialNewDatasetDirTree v_node;
        int v_count = vector.size();
        for ( int i = 0; i < v_count; i++ )
		{
        	v_node = vector.elementAt(i);
            v_node.setSelected(filestatus);
		}
	}
	
	public void ChangeAncestorStatus(boolean status)
	{
		NodeSpecialNewDatasetDirTree p_node = (NodeSpecialNewDatasetDirTree) getParent();
		if (p_node == null) {
		    return;
		}
		
		// The parent's flags are reset before recomputing, as in
		// ChangeThisStatusBaseonFileChildStatus.
		p_node.setSelected(false);
		p_node.setHalfSelected(false);
		p_node.setAllSelected(false);
		
		int c_count = p_node.getChildCount();
		NodeSpecialNewDatasetDirTree c_node;
		
		for (int i = 0; i < c_count; i++)
		{
			c_node = (NodeSpecialNewDatasetDirTree) p_node.getChildAt(i);
	        if(c_node.isSelected()) 
	        {
	        	p_node.setSelected( true);
	        	 if(!p_node.isHalfSelected())
	        	 {
	        		 p_node.setHalfSelected( c_node.isHalfSelected());
	        	 } 
	        }
	        else 
	        {
	        	p_node.setHalfSelected(true);
	        }
	                        
	        if( p_node.isSelected() && p_node.isHalfSelected() )	break;
		} 
		
		if( !p_node.isSelected() || !p_node.isHalfSelected() )	
	     {
	    	 NodeSpecialNewDatasetDirTree v_node;
	    	 int v_count = p_node.vector.size();
	    	 for ( int i = 0; i < v_count; i++ )
			 {
	    		 v_node = p_node.vector.elementAt(i);
		         // Unlike the children scan, a selected file only sets selected; its half flag is
		         // not copied.
		         if(v_node.isSelected()) 
		         {
		        	 p_node.setSelected(true);
		         }
		         else 
		         {
		        	 p_node.setHalfSelected(true);
		         }
		                         
		         if( p_node.isSelected() && p_node.isHalfSelected() )	break;
			 }
	     }
		
		if( p_node.isSelected() && !p_node.isHalfSelected() && p_node.autoAllselect)
		{
			p_node.setAllSelected(true);
		}
		else if( p_node.isSelected() && !p_node.isHalfSelected())
		{
			p_node.setHalfSelected( true);
		}
		else if(!p_node.isSelected() && p_node.autoAllselect)
		{
			p_node.setHalfSelected(true);
    		p_node.setSelected(true);
		}
	    else if(!p_node.isSelected())
	    {
	    	// An unselected parent never stays half selected: with all children and files
	    	// unselected the scans set half to true and this branch clears it.
	    	p_node.setHalfSelected(false);
	    }
		// Repeats for each ancestor until getParent returns null.
		p_node.ChangeAncestorStatus(status);
	
	}

}
