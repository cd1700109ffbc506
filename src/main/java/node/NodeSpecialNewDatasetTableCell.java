/*
 * A table cell holding a data set name with its display flags (selection, advanced selection,
 * directory, clicked box or label) and its connection data: connection ID, source and target
 * server IDs, target name, status code and a struct_connection_status. Values come from the
 * constructors and plain setters, each of which touches only its own field.
 */
package node;

import struct.struct_connection_status;

public final class NodeSpecialNewDatasetTableCell
{
	private String Value;
	private boolean selected=false;
	private boolean advSelected=false;
	private boolean dir=false;
	private boolean clickBox =false;
	private boolean clickLabel =false;
	struct_connection_status cobj = null; 
	/**
	 * Starts at 0, which matches none of the ST_ codes until setConnectStatus is called.
	 */
	private int connectStatus = 0;
	private boolean isRemove = false;
	/**
	 * cnnID, sourceServerID and targetServerID stay -1 unless set by the first constructor or by
	 * setTargetServerID.
	 */
	private short cnnID = -1;
	private int sourceServerID = -1;
	private int targetServerID = -1;
	private String targetname = null;
	
	public final static int ST_CONNECTNORMAL 	= 1;// 该链接初始化正常
	public final static int ST_CONNECTSTOP 		= 2;// 该链接停止的
	public final static int ST_CONNECTERROR 	= 3;
	
	public NodeSpecialNewDatasetTableCell(String dsname, int serverID, short cnnID) {
		Value = dsname;
		sourceServerID = serverID;
		this.cnnID  = cnnID;
	}
	public NodeSpecialNewDatasetTableCell(String value)
	{
		Value=value;
		selected = false;
	}
	
	public NodeSpecialNewDatasetTableCell(String value,boolean sel,boolean adv, boolean dFile)
	{
		// value must be non-null here because a new String is built from it.
		Value=new String(value);
		selected = sel;
		advSelected = adv;
		dir = dFile;
	}
	
	public NodeSpecialNewDatasetTableCell(String value, boolean isdir)
	{
		Value=value;
		dir = isdir;
	}
	
	public void setValue(String newValue)
	{
		Value=newValue;
	}
    
	/**
	 * Needs a non-null Value; with null this throws NullPointerException.
	 */
	public String toString()
    {return Value.toString();}
    
    public boolean isSelected() {return selected;}

    public void setSelected(boolean newSelected) { selected = newSelected; }
    
    public boolean isAdvSelected() {return advSelected;}

    public void setAdvSelected(boolean adv)
    { advSelected = adv; }
    
    public boolean isClickBox() {return clickBox;}
    
    public void setClickBox(boolean isclickbox){clickBox=isclickbox;}
    
    public boolean isClickLabel() {return clickLabel;}
    
    public void setClickLabel(boolean isclicklabel){clickLabel=isclicklabel;}
    
    public boolean isDir(){return dir;}
    
    public void setDir(boolean isdir){dir=isdir;}

    public short getCnnID(){
    	return cnnID;
    }
    public int getSourceServerID(){
    	return sourceServerID;
    }
	public int getTargetServerID() {
		return targetServerID;
	}
	public void setTargetServerID(int id) {
		this.targetServerID = id;
	}
	public void setRemove(boolean isremove) 	{
	   isRemove= isremove;
	}
	public boolean isRemoved(){
		return isRemove;
	}
    public void setTgtName(String name) {
        targetname = name;
    }
    public String getTgtName() {
        return targetname;
    }
	public void setConnectStatus(int state){
    	connectStatus = state;
	}
	public int getConnectStatus(){return connectStatus;}
	
	/**
	 * cobj has package access, so other classes in this package can reach it without these
	 * methods.
	 */
	public void setConnectionObject(struct_connection_status obj){cobj = obj;} 
	public struct_connection_status getConnectionObject(){return cobj;}

}
