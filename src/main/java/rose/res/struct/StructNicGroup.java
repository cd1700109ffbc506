/*
 * Holds one NIC aggregation group: a group GUID, a name, a byte list of NIC ids, a 6-byte MAC, a
 * list of node GUIDs and a packed forwarding flag. The group is stored in two forms: a fixed-order
 * binary layout through the Rse stream readObject/writeObject pair, and a config-file form of
 * attributes plus nested "NicGroupNode" children through ConfigFileInput/Output. The setters keep
 * the byte counts nicCount, nicGroupNameLen and mNodeCnt in step with the data they describe, and
 * the binary writer relies on those counts. compareAndFlag records in bitMap which parts differ
 * from another group, while compareForRecover checks only NIC ids, MAC and nodes.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
  网卡聚合资源.
 * 保存聚合的名字和ID(全局唯一),, 参与聚合的物理NIC列表, Nodelist列表
 */
public class StructNicGroup extends ResAbstractStruct  implements ConfigFileObject{
	
	public static final String RES_CONFIG_NODE = "NicGroup";
	private static final String RES_CONFIG_IP_LIST		= "IPList";
	private static final String RES_CONFIG_NODE_CNT		= "NodeCnt";
	private static final String RES_CONFIG_GROUP_ID		= "nicGroupId";
	private static final String RES_CONFIG_MAC			= "mac";
	private static final String RES_CONFIG_NODES		= "nodes";
	private static final String RES_CONFIG_GROUP_NAME	= "nicGroupName";
	private static final String RES_CONFIG_PKG_FLAG		= "pkgFlag";
	public static final int FLAG_GROUP_NAME  = 	0x00000001;
	public static final int FLAG_NODE_INFO   = 	0x00000002;
	public static final int FLAG_NIC_INFO    =	0x00000004;
	public static final int FLAG_MAC_BIT     =	0x00000008;
	public static final int FLAG_PKG_TIMEOUT_BIT     =	0x00000010;
	
    private StructRsbGUID nicGroupId = new StructRsbGUID();
    /**
     * Change bitmap built from the FLAG_* bits by compareAndFlag; it is also read from and written
     * to the binary stream as it stands.
     */
    private short bitMap = 0 ;  /// 变化位图
    private byte nicCount = 0; ///网卡对数
    private byte nicGroupNameLen = 0; ///名字长度
    private byte mNodeCnt = 0 ;  /// 节点个数
    /**
     * Packed byte: the low 7 bits are the timeout (see getPkgCountTimeout) and 0x80 is the
     * log-only bit.
     */
    private int pkgFlag ; //包转发策略
    private int pkgCountTimeout; ///包转发间隔最大时延
    private int pkgErrorOnlyLog; ///一对网卡碎片统计错误
    /**
     * Defaults to all 0xFF, which isValidMacAddr rejects because the first byte is odd.
     */
    private byte[] macAddr = {(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF};
    private Vector<StructRsbGUID> mNodeList = new Vector<StructRsbGUID>();;//查询的node id结点列表
    private String nicGroupName = null;
    private byte[] nicIdList = null;
    /**
     * Per-node config entries, filled and written only by the config-file readObject/writeObject.
     */
    private Vector<StructConfigNicGroupNode> configNodeList = new Vector<StructConfigNicGroupNode>();
    
	public int sizeof(int osType) {    	
    	// Adds a 16-byte fixed part to the aligned name length and the aligned NIC id count.
    	return 16 + ResTools.getAlignedLen(nicGroupNameLen) + ResTools.getAlignedLen(nicCount) ;
    } 
    
    public short getBitMap(){
    	return bitMap;
    }
    public void setGroupId(StructRsbGUID gid){
    	nicGroupId = gid;
    }
    public StructRsbGUID getGroupId(){
    	return nicGroupId;
    }
    public byte[] getMacAddr(){
    	return macAddr;
    }
    public void setMacAddr(byte[] macAddr){
    	this.macAddr = macAddr;
    }
    
    public Vector<StructRsbGUID> getNodeList(){
    	// Returns a new Vector, so callers cannot change this group's list; the GUID objects
    	// themselves are shared.
    	return  new Vector<StructRsbGUID> (mNodeList);
    }
    public void setNodeList(Vector<StructRsbGUID> nodeList){
    	if (nodeList == null) {
			mNodeList.clear();
			mNodeCnt = 0;
			
		} else {
			// The caller's vector is copied; the count is cast to byte, so a list of 200 nodes
			// gives mNodeCnt -56.
			this.mNodeList = new Vector<StructRsbGUID>(nodeList);
			mNodeCnt = (byte)mNodeList.size();
		}		
    }
    
    public void addNode(StructRsbGUID guid){
    	mNodeList.addElement(guid);
    	++mNodeCnt;
    }
    public void setNicGroupName(String name){
    	nicGroupName = name;
    	// The stored length counts one extra byte after the encoded name, e.g. "abc" gives 4; it
    	// uses the platform default charset.
    	nicGroupNameLen = (name == null ? 0 : (byte)(name.getBytes().length+1));
    }
    public String getNicGroupName(){
    	return  nicGroupName;
    }
    public void setNicIdList(byte[] list){
    	nicIdList = list;
    	// The caller's array is kept as given, not copied, so later changes to it show through
    	// here.
    	nicCount = (list == null ? 0 : (byte)list.length);
    }
    public byte[] getNicIdList(){
    	return nicIdList;
    }
    
    /**
     * 比较GroupID是否相同
     * 相同返回TRUE , 不相同返回FALSE
     */
    public boolean isThis(StructRsbGUID groupId){
    	return nicGroupId.isEqual(groupId);
    }
    
    /**
     * 比较网卡组名
     */
    public boolean isThis(String name){
    	return ResString.isEqual(this.nicGroupName, name);
    }
    
    /**
     * 判断MAC地址是否符合规范
     * 返回TURE表示合法
     */
    public boolean isValidMacAddr(){
    	// The first octet must be even (Ethernet group bit clear). Java's % keeps the sign, so
    	// 0xFF as a byte is -1, -1 % 2 is -1, and the check fails.
    	if (macAddr == null || macAddr.length!=6 ||  macAddr[0]%2 !=0)
    		return false;
    	return true;
    }
    
    /**
     * 比较函数，并把不同处保存在标志位中
     * 全相同时返回TRUE
     */
    public boolean  compareAndFlag(StructNicGroup item) {
    	 boolean isDiff = false;    
    	 boolean diffName;
    	 boolean diffTimeOutVal = false;
    	 
    	 // A missing group counts as different in every respect: all five flags are set and false
    	 // is returned.
    	 if (item  == null){
    		bitMap |= FLAG_GROUP_NAME;
     		bitMap |= FLAG_NODE_INFO;
    		bitMap  |= FLAG_NIC_INFO;
    		bitMap |= FLAG_MAC_BIT;
    		bitMap  |= FLAG_PKG_TIMEOUT_BIT;
    		return false;
    	 }    	  
    
    	// Any pkgFlag change, including only the log-only bit, is reported as
    	// FLAG_PKG_TIMEOUT_BIT.
    	diffTimeOutVal= (pkgFlag != item.pkgFlag);
    	
    	// A differing group id makes the result false but has no flag bit of its own.
    	isDiff = !nicGroupId.isEqual(item.nicGroupId); //比较组ID
    	// Names are compared null-safely, so a group without a name does not throw.
    	diffName = !ResString.isEqual(nicGroupName, item.nicGroupName); //比较新名
        boolean diffNic = (nicCount != item.nicCount) ; //网卡数量不同
        if  (!diffNic) {
        	// Only reached when counts match; a positive nicCount requires both nicIdList arrays
        	// to hold that many bytes.
        	for (int i = 0; i < nicCount ; ++i){
        		if (nicIdList[i] != item.nicIdList[i]){
        			diffNic = true;
        			break;
        		}        			
        	}
        }
        //比较mac地址       
    	boolean diffMac = false;
        // Both MAC arrays must hold at least 6 bytes.
        for(int i = 0; i< 6 ; ++i) {
    		if (macAddr[i] != item.macAddr[i]) {
    			diffMac = true; 
    			break;
    		} 				
    	}
        boolean  diffNodeList = (mNodeCnt != item.mNodeCnt);  //节点列表是否相同
        int i , j;
        
        // A differing node count counts as a change. Otherwise each local node is looked up in
        // item's node list.
        for (i = 0 ; !diffNodeList && i< mNodeCnt ; ++i){
            for (j = 0; j< mNodeCnt ; ++j){
                // Order is ignored: [A,B] against [B,A] finds every node and leaves diffNodeList
                // false.
                if (mNodeList.get(i).isEqual(item.mNodeList.get(j)))
                      break;
             }
             if (j >= mNodeCnt) {    // 没有找到
            	 	diffNodeList = true;
            	 	break;
             }    			
        }   
       // Clears flags left by an earlier comparison before the new ones are set.
       bitMap = (short)0;
       if (diffName){
    	   bitMap |= FLAG_GROUP_NAME;
          
       }
       if (diffNic){
        bitMap |= FLAG_NIC_INFO;
        		
       }
       if (diffNodeList) {
        bitMap  |= FLAG_NODE_INFO;	
       }
       if (diffMac){
    	 bitMap |= FLAG_MAC_BIT;  
    	 
       }
       if(diffTimeOutVal){
    	   bitMap  |= FLAG_PKG_TIMEOUT_BIT;
       }
      
       // True only when none of the compared parts differs.
       return  !(diffTimeOutVal || isDiff  || diffName ||  diffNic  ||  diffMac || diffNodeList) ;
                 
    }
    
    /**
     * Must read fields in exactly the order writeObject writes them: GUID, bitMap, three counts,
     * pkgFlag, MAC, node GUIDs, name, NIC ids, padding.
     */
    public void readObject(RseInputStream in, int osType) throws IOException {    	
       int i = 0;   
       nicGroupId.readObject(in, osType);    
       bitMap = in.readShort(); 
       nicCount = in.readByte();   
       nicGroupNameLen = in.readByte();
       mNodeCnt = in.readByte();
       // Read unsigned, so pkgFlag holds 0..255 and the 0x80 log-only bit is preserved.
       pkgFlag = in.readUnsignedByte();
       // Fills the existing MAC array in place, reading as many bytes as it holds.
       in.read(macAddr);	    
       // Old nodes are dropped so the list matches the mNodeCnt just read.
       mNodeList.clear();
       for (i = 0 ;mNodeCnt >i ; ++i){        	
          StructRsbGUID guid = new StructRsbGUID();
          guid.readObject(in, osType);
            mNodeList.add(guid);
       }       
       // byteToUByte turns the signed length byte into 0..255 before reading that many string
       // bytes.
       nicGroupName = in.readAnsiString(ResTools.byteToUByte(nicGroupNameLen));
       i = 0;
       nicIdList = new byte[nicCount];
       for (;i< nicCount; i++) {            
            nicIdList[i] = in.readByte();
        }      
       // Skips the padding that writeObject adds after the NIC ids.
       in.skipBytes(ResTools.getPadCount(nicCount));
        
    }

    public void writeObject(RseOutputStream out, int osType) throws IOException {
      
           int i = 0;
           nicGroupId.writeObject(out, osType);
           
           out.writeShort(bitMap);
           
           out.writeByte(nicCount);
           out.writeByte(nicGroupNameLen);
           out.writeByte(mNodeCnt);   
           out.writeByte(pkgFlag);
           out.write(macAddr);   
           // Writes the first mNodeCnt entries, so mNodeList must hold at least that many.
           for(i = 0; i<mNodeCnt ; ++i){        
               mNodeList.get(i).writeObject(out, osType);            
           }
           // The stream writes the name together with its padding, matching the aligned length
           // used by sizeof.
           out.writeANSIStringByPad(nicGroupName);
           for (i = 0; i < nicCount ; ++i)  {
        	   out.writeByte(nicIdList[i]);
           }           
           out.writePadBytes(ResTools.getPadCount(nicCount));
    }

    public StructRsbGUID getNode(int index){
    	// Indexes at or past the node count give null instead of reaching the vector.
    	if (mNodeCnt == 0 || mNodeCnt <= index)
    		return null;
    	return mNodeList.elementAt(index);
    }
    
    public int getNodeCnt() {
    	// A count that wrapped negative through the byte cast is reported as 0.
    	return (mNodeCnt >= 0) ? mNodeCnt : 0 ;
    }
    /**
     * 从配置文件中读对应成员变量.
     * @param in --- 输入文件对象.
     */
    public int readObject(ConfigFileInput in) throws IOException {
    	
    	// If the name attribute is absent, the current name is kept, and the setter recomputes its
    	// length.
    	this.setNicGroupName(in.readAttribute(RES_CONFIG_GROUP_NAME, this.nicGroupName));
    	String id = in.readAttribute(RES_CONFIG_GROUP_ID,"");
    	nicGroupId.setGuidString(id);
    		
    	macAddr = StructResourceConfig.strToByte(in.readAttribute(RES_CONFIG_MAC, ""));
    	pkgFlag = in.readAttribute(RES_CONFIG_PKG_FLAG, 0);
    	// An unparsable or missing MAC becomes six zero bytes, so the binary writer always has an
    	// array to write.
    	if (macAddr == null) {
    		macAddr = new byte[6];
    	}
    	
    	// NodeCnt tells how many NicGroupNode children follow; it must match what writeObject
    	// emits.
    	int configNodeCnt = in.readAttribute(RES_CONFIG_NODE_CNT, 0);
    	int ret;
    	configNodeList.clear();
    	for (int i = 0; i < configNodeCnt; i++) {
    		StructConfigNicGroupNode configNode = new StructConfigNicGroupNode();
    		ret = ConfigFileStreamFactory.readConfigFileObject(in, "NicGroupNode", configNode);
    		if (ret == 0) {
    			configNodeList.add(configNode);
    		} else if (501 == ret) {
    			ret = 0;
    		} else {
    			return ret;
    		}
    	}
		return 0;
    }
    
    /**
     * 将本对象中的成员变量写入配置文件
     * @param out --- 输出文件对象.
     */
    public void writeObject(ConfigFileOutput out) throws IOException {
    	out.writeAttribute(RES_CONFIG_GROUP_NAME, nicGroupName);
    	out.writeAttribute(RES_CONFIG_GROUP_ID, nicGroupId.getGuidString());
    	out.writeAttribute(RES_CONFIG_MAC, StructResourceConfig.byteToStr(macAddr));
    	out.writeAttribute(RES_CONFIG_PKG_FLAG, pkgFlag);
    	String  str ="";
    	for(int i = 0; i<nicCount; i++) {
    		str = str + nicIdList[i];
    		if (i < nicCount -1)
    			str = str + ";";
    	}
    	// The count is taken from configNodeList, so a later read expects exactly these children.
    	out.writeAttribute(RES_CONFIG_NODE_CNT, configNodeList.size());
    	for(int i = 0; i< configNodeList.size();i++) {
    		ConfigFileStreamFactory.writeConfigFileObject(out,  "NicGroupNode", configNodeList.get(i));
    	}
    }

	/**
	 * Unlike compareAndFlag, this leaves out the group id, the name and pkgFlag, and it leaves
	 * bitMap untouched. The node-list check works the same way.
	 */
	public boolean compareForRecover(StructNicGroup item) {    	
   	 
   	 // A missing group never matches.
   	 if (item  == null){   		
   		return false;
   	 }

    boolean diffNic = (nicCount != item.nicCount) ; //网卡数量不同
    if  (!diffNic) {
    	for (int i = 0; i < nicCount ; ++i){
    		if (nicIdList[i] != item.nicIdList[i]){
    			diffNic = true;
    			break;
    		}        			
    	}
    }
    //比较mac地址
    
   	boolean diffMac = false;
    for(int i = 0; i< 6 ; ++i) {
		if (macAddr[i] != item.macAddr[i]) {
			diffMac = true; 
			break;
		} 				
	}
    boolean  diffNodeList = (mNodeCnt != item.mNodeCnt);  //节点列表是否相同
    int i , j;
    
    for (i = 0 ; !diffNodeList && i< mNodeCnt ; ++i){
        for (j = 0; j< mNodeCnt ; ++j){
            if (mNodeList.get(i).isEqual(item.mNodeList.get(j)))
                  break;
         }
         if (j >= mNodeCnt) {    // 没有找到
        	 	diffNodeList = true;
        	 	break;
         }    			
    }   
    	   
   
  
   // True when NIC ids, MAC and node set all match; id, name, pkgFlag and bitMap do not affect the
   // result.
   return !(diffNic ||  diffMac || diffNodeList) ;
             
}      
    
   /**
    * Copies this group's state into the given object rather than returning a new one.
    */
   public void clone(StructNicGroup nicGroup){
	   nicGroup.bitMap = this.bitMap;
	   nicGroup.nicCount = this.nicCount;	   
	   nicGroup.pkgFlag = this.pkgFlag;
	   // The GUID object is shared by reference, while setNodeList copies the vector but shares
	   // its GUIDs.
	   nicGroup.setGroupId(this.nicGroupId);
	   nicGroup.setNicGroupName(this.nicGroupName);
	   nicGroup.setNodeList(this.mNodeList);
	   // Copies into the target's existing MAC array, which must hold 6 bytes.
	   System.arraycopy(this.macAddr, 0, nicGroup.macAddr, 0, 6);
	   if (nicIdList != null){
		   // The target gets its own array, sized by the nicCount copied above.
		   nicGroup.nicIdList = new byte[nicGroup.nicCount];		   
		   System.arraycopy(this.nicIdList, 0, nicGroup.nicIdList, 0, this.nicCount);
	   }
   }

	/**
	 * @param configNodeList the configNodeList to set
	 */
	public void setConfigNodeList(Vector<StructConfigNicGroupNode> configNodeList) {
		// Keeps the caller's vector itself, unlike the getter, which returns a copy.
		this.configNodeList = configNodeList;
	}

	/**
	 * @return the configNodeList
	 */
	public Vector<StructConfigNicGroupNode> getConfigNodeList() {
		return new Vector<StructConfigNicGroupNode>(configNodeList);
	}

	public int getPkgCountTimeout() {
		// Low 7 bits of pkgFlag, e.g. 0x85 gives 5.
		return pkgFlag&0x7F;
	}

	public void setPkgCountTimeout(int pkgCountTimeout) {
		// The timeout bits are replaced and the log-only bit is kept. Callers must pass values
		// within 0x7F.
		this.pkgFlag = (this.pkgFlag & ~0x7F) | pkgCountTimeout;
	}

	public int getPkgErrorOnlyLog() {
		// Returns 0x80 when the bit is set and 0 otherwise, not 1.
		return pkgFlag&0x80;
	}

	public void setPkgErrorOnlyLog(int pkgErrorOnlyLog) {
		// ORs bits in, so this can set the log-only bit but never clear it; passing 0x80 sets it.
		this.pkgFlag |= pkgErrorOnlyLog;
	}    
    
    
    
}
