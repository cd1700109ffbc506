/*
 * A tree node for a remote directory listing whose label and path come from an info object, either
 * a struct_volume or a struct_file_info, or else from a plain name. needDiscover records whether
 * the node's children still have to be found; setDiscovered clears it and nothing here sets it
 * back.
 */
package node;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import struct.struct_file_info;
import struct.struct_volume;

public class NodeSpecialRemoteDir extends DefaultMutableTreeNode{
	private static final long serialVersionUID = 3929377544480716536L;
    public boolean isVirtualNode = false; // 是否为虚节点
	/**
	 * This field hides the children list inherited from DefaultMutableTreeNode, so setChildren and
	 * getChildren do not change what getChildAt or getChildCount see.
	 */
	Vector<Object>  children = null;
   	String name  = null;
   	private Object info = null;
   	private boolean isPathRoot = false;
   	private boolean needDiscover = true;
   	// 标记该节点的子节点是否已经发现过
    public void setDiscovered(){
    	needDiscover = false;
    }
    public boolean isNeedDiscover(){
    	return needDiscover;
    }
	public NodeSpecialRemoteDir(String name){
   		super();
   		this.name = name;
    }
	public NodeSpecialRemoteDir(){ super(); }
	public NodeSpecialRemoteDir(Object info){ 
	   super();
   		setInfo( info );
   	}
   	public void setInfo(Object info){
   		this.info = info;
   		// isPathRoot is only ever set to true, so replacing a volume with a file info later keeps
   		// it true.
   		if( info != null && (info instanceof struct_volume) )
   			isPathRoot = true;
   	}
    @SuppressWarnings("all")
	public String toString() {
    	if( info != null )
    		return info.toString();
    	return name == null ? " " : name;
   }
    public String getPathName() { 
       if( info == null )return "";
       if( (info instanceof struct_volume) ){
    	   return ((struct_volume)info).getVolumeName();
       }
       else if(info instanceof struct_file_info ){
    	   return ((struct_file_info)info).getFilename();
       } 
       return "";
    }
    // 标记该节点是否是一个路径的根
    public boolean isPathRoot(){
    		return isPathRoot ;        
    }    

	@SuppressWarnings("all")
	public void setChildren(Vector<Object> ch){ children = new Vector (ch); }
    /**
     * Returns a copy; setChildren must be called first, because copying a null vector throws
     * NullPointerException.
     */
    @SuppressWarnings("all")
	public Vector<Object> getChildren(){ return new Vector<Object> (children); }
  	public boolean isVolumn(){ 
   		if( info == null )return false;
  		return (  info instanceof struct_volume);  	
   	}
  	public boolean isDrive(){ 
   		if( info == null )return false;
  		return ( info instanceof struct_volume);
   	}
  		
}
