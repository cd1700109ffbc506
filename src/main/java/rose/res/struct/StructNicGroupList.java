/*
 * Keeps the set of NIC groups, keyed by group GUID, with a count held beside the vector. Add,
 * delete and modify look groups up by GUID under lock, and adding a GUID already present is
 * ignored. The binary form read here is a one-byte count, three padding bytes and that many
 * groups; the config form is a count attribute followed by that many "NicGroup" children.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
  网卡聚合资源列表
 */
public class StructNicGroupList  extends ResAbstractStruct implements ConfigFileObject{
    public static final String RES_CONFIG_NODE	= "NicGroupList";
    public static final String RES_CONFIG_COUNT = "count";
    private int          count = 0;
    private Vector<StructNicGroup> vecNicGroup = new Vector<StructNicGroup>();
    /**
     * Guards count and vecNicGroup in the add, delete and modify methods and in getNicGroupCnt;
     * the lookups by id or name do not take it.
     */
    private Object lock = new Object();

    public int sizeof(int osType) {       
       // Four bytes for the padded count, then each group's own size.
       int len  = 4; 
    // count占4个字节对齐
       Iterator it = vecNicGroup.iterator() ;
        while(it.hasNext()){
            StructNicGroup ng = (StructNicGroup) it.next() ;
            len += ng.sizeof(osType);
        }            
        return  len ;      
    }
    
     
       
    public   Vector<StructNicGroup> getNicGroupList(){
        // A copy of the vector; the group objects are shared with this list.
        return  new Vector<StructNicGroup>(vecNicGroup);
    }
    public StructNicGroup getNicGroup(StructRsbGUID  nicGroupId){
         StructNicGroup item = null;
         for(int i=0;i<vecNicGroup.size();i++){
        	 item = vecNicGroup.get(i);
        	 // Returns the first group with this GUID, or null if none matches.
        	 if(item.isThis(nicGroupId)){
        		 return item;
        	 }
         }
         return null;      
    }
    
    
    public StructNicGroup getNicGroup(String nicGroupName){
    	StructNicGroup item = null;
        for(int i=0;i<vecNicGroup.size();i++){
       	 item = vecNicGroup.get(i);
       	 // Name match as in StructNicGroup.isThis, so a null name can match a group that has none.
       	 if(item.isThis(nicGroupName)){
       		 return item;
       	 }
        }
        return null;      
   }
    
    
     public int getNicGroupCnt()
     {
    	 int count;
    	 synchronized(lock)
    	 {
    		 count = this.count; 
    	 }
    	 return count;
     }
    
    /**
    * 增加网卡聚合列表.
     */
    
    public void addNicGroupList(Vector<StructNicGroup> nicGroupList){
        if(null==nicGroupList)
            return;
        for(int i = 0 ; i< nicGroupList.size() ; ++i){
        	// Each entry goes through addNicGroup, so GUIDs already present are dropped.
        	addNicGroup(nicGroupList.elementAt(i));
        }
   }

    public synchronized void addNicGroup(StructNicGroup nicGroup){
    	synchronized(lock)
    	{
	        for(int i = 0 ; i<vecNicGroup.size() ; ++i){
	        	// A group whose GUID is already listed is ignored and the first one is kept.
	        	if(vecNicGroup.get(i).getGroupId().isEqual(nicGroup.getGroupId()))
	        	{
	        		return;
	        	}
	        }
	        // count grows only when a group is actually added, keeping it equal to the vector
	        // size.
	        ++count;
	        vecNicGroup.add(nicGroup);
    	}
   }
    public synchronized void  deleteNicGroup(StructRsbGUID nicGroupId){
    	synchronized(lock)
    	{
	        StructNicGroup item = null;
	        for(int i = 0 ; i< vecNicGroup.size() ; ++i){
	        	item = vecNicGroup.get(i);
	            if(item.getGroupId().isEqual(nicGroupId))
	            {
	            	// Only the first group with this GUID is removed; an unknown GUID changes
	            	// nothing.
	            	--count;
	            	vecNicGroup.removeElementAt(i);
	            	return;
	            }
	        }     
    	}
   }
    public synchronized void  modifyNicGroup(StructNicGroup nicGroup){
    	synchronized(lock)
    	{
	        StructNicGroup item = null;
	        for(int i = 0 ; i< vecNicGroup.size() ; ++i){
	        	item = vecNicGroup.get(i);
	            if(item.getGroupId().isEqual(nicGroup.getGroupId()))
	            {
	            	// Replaces the entry at the same index, so list order is kept; an unknown GUID
	            	// is not added.
	            	vecNicGroup.remove(i);
	            	vecNicGroup.add(i , nicGroup);
	            	return;
	            }
	        }
    	}
   }
    public void writeObject(RseOutputStream out, int osType) throws IOException {
           
    }

    public void readObject(RseInputStream in, int osType) throws IOException {
        // Unsigned byte, so at most 255 groups; groups read here are appended to any already held.
        count = in.readUnsignedByte() ;        
        // Skips the padding that brings the count up to 4 bytes.
        in.skipBytes(3); //4个字节对齐
        StructNicGroup item = null;
        for (int i = 0 ; i< count ; ++i){
            item = new StructNicGroup();
            item.readObject(in, osType) ;
            vecNicGroup.add(item);          	 
        }
    }

    /**
     * 从配置文件中读对应成员变量.
     * @param in --- 输入文件对象.
     */
    public int readObject(ConfigFileInput in) throws IOException {
    	int ret = 0;
        // Entries skipped with code 501 are not added, so count is reset to vecNicGroup.size() afterwards.
        count = in.readAttribute(RES_CONFIG_COUNT, 0);
        for(int i = 0; i < count; i++){
        	StructNicGroup nicGroup = new StructNicGroup();
            ret = ConfigFileStreamFactory.readConfigFileObject(in, StructNicGroup.RES_CONFIG_NODE, nicGroup);
            if (0 == ret) {
                vecNicGroup.add(nicGroup);
            }
            else if(501 == ret) {
            	ret = 0;
            }
            else {
                return ret;
            }
        }
        count = vecNicGroup.size();
		return ret;
    }

    /**
     * 将本对象中的成员变量写入配置文件
     * @param out --- 输出文件对象.
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
    	
    	// Writes count and then the first count groups, so count must not exceed the vector size.
    	out.writeAttribute(RES_CONFIG_COUNT, count);
    	for(int i = 0; i < count; i++) {
    		ConfigFileStreamFactory.writeConfigFileObject(out,  StructNicGroup.RES_CONFIG_NODE, vecNicGroup.get(i));
    	}
    }
}
