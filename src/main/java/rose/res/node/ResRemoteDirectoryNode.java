/*
 * Tree node for browsing a remote file system, built either from a plain display name or from an
 * info object that is a volume or a file entry. A name of "/" or a StructVolumeInfo marks the node
 * as a path root. When info is present, toString and getPathName read from it. A discovery flag
 * and a cached child list let callers load a directory's contents once.
 */
package rose.res.node;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import rose.res.struct.StructFileInfo;
import rose.res.struct.StructVolumeInfo;
import rose.res.util.ResString;

public class ResRemoteDirectoryNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;
	/**
	 * This hides DefaultMutableTreeNode's own children field, so the list set here is kept apart
	 * from the node's tree children.
	 */
	Vector<?> children = null;
    String name = null;
    private Object info = null;
    private boolean isPathRoot = false;
	private boolean needDiscover = true;
	
    public ResRemoteDirectoryNode(String name)
    {
        this.name = name;
        if (ResString.isEqual(name, "/")) {
        	isPathRoot = true;
        }
    }

    public ResRemoteDirectoryNode(Object info)
    {
        setInfo(info);
    }

    public void setInfo(Object i) {
    	info = i;
    	// This only ever switches isPathRoot on; a later info that is not a volume leaves it true.
    	if (info != null && i instanceof StructVolumeInfo) {
    		isPathRoot = true;
    	}
    }
    
    @Override
    public String toString() {
    	if (info != null) {
    		return info.toString();
    	}
    	return name == null ? " " : name;
    }
    
    public String getPathName() {
    	if (info == null) {
    		return "";
    	} else if (info instanceof StructVolumeInfo) {
    		return ((StructVolumeInfo)info).getVolumeName();
    	} else if (info instanceof StructFileInfo) {
    		return ((StructFileInfo)info).getFilename();
    	} else {
    		return "";
    	}
    }        
    
	public boolean isPathRoot() {
		return isPathRoot;
	}		
	
    public void setDiscovered() {
    	needDiscover = false;
    }
    
    public boolean isNeedDiscover() {
    	return needDiscover;
    }

	public void setChildren(Vector<?> children) {
		this.children = children;
	}
	
	/**
	 * Returns a fresh copy, so callers can change it without touching the stored list; returns
	 * null if setChildren was never called with a list.
	 */
	public Vector<Object> getChildren() {
		if (children == null) {
			return null;
		}
		return new Vector<Object>(children);
	}

	public boolean isDrive()
	{
		if (info == null) {
			return false;
		}
		return (info instanceof StructVolumeInfo) ;
	}
	
	public boolean isFile(int osType) {
		if (info == null) {
			return false;
		}
		return (info instanceof StructFileInfo) && ((StructFileInfo)info).isFile(osType);		
	}
	
	
}
