/*
 * Holds one application plug-in resource's settings (an app type code, a DNS redirect flag, node
 * ids with their IP addresses, DNS/DHCP server addresses and DNS names) and moves them to and from
 * a binary stream. readObject and writeObject share one layout: five one-byte fields, three pad
 * bytes, then node ids as ints, node IPs, server IPs and names. Each list in that layout is sized
 * by its byte count field, not by the list's own size. The list setters keep those counts in step,
 * except setNodeIpList, which sets no count and relies on nodeCnt from setNodeIdList.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rose.res.sys.ResConst;
import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResPlugData  extends ResAbstractStruct{
	/**
	 * Type code written as-is by writeObject; it stays -1 until setAppType or readObject assigns
	 * it, and getAppName turns it into a display name.
	 */
	private byte appType    = -1 ;						/** 应用插件类型 */
	/**
	 * Kept as a byte so it goes straight onto the stream; setDnsRedirect stores only 0 or 1, but
	 * readObject keeps whatever byte arrives, and isDnsRedirect and compare treat only 1 as set.
	 */
	private byte dnsRedirect = 0; 						/** 是否重定向					 */
	private byte dnsServerIpCnt  = 0;					/* dns/dhcp服务器IP地址列表大小  */
	private byte dnsNameCnt  = 0;						/* DNS域名列表大小			   */
	/**
	 * Count for both the node id list and the node IP list, used by readObject, writeObject and
	 * compare. It is a list size cast to byte, so a size of 130 wraps to -126 and the loops then
	 * handle no entries.
	 */
	private byte nodeCnt = 0;		
	
	private Vector<Integer> vecNodeIdList = new Vector<Integer>();
	private Vector<StructIpAddr> vecIPList = new Vector<StructIpAddr>();
	private Vector<StructIpAddr> vecDnsServerIpList = new Vector<StructIpAddr>();
	/**
	 * Null until setDnsNameList or readObject builds it; writeObject indexes it for dnsNameCnt
	 * entries, so a nonzero count needs this list set.
	 */
	private Vector<StructDnsName> vDnsNameList   = null;           /** DNS的域名       */

	/** 设置应用插件类型 */
	public void setAppType(byte appType){
		this.appType = appType;
	}
	
	/** 获取应用插件类型 */
	public byte getAppType(){
		return  appType; 
	}
	
	/** 设置重定向 */
	public void setDnsRedirect(boolean dnsRedirect){
		if(dnsRedirect){
			this.dnsRedirect = 1 ;
		}else{
			this.dnsRedirect = 0;
		}
	}
	
	/** 是否重定向 */
	public boolean isDnsRedirect(){
		if(dnsRedirect == 1){
			return true;
		}else {
			return false;
		}
	}
	
	/** 设置节点索引列表 */
	public void setNodeIdList(Vector<Integer> idList){
		// The caller's list is kept by reference, so later changes to it show up here while
		// nodeCnt stays at the size seen now.
		this.vecNodeIdList = idList;
		if(idList == null){
			this.nodeCnt = 0;
		}else{
			this.nodeCnt = (byte) idList.size();
		}
	}
	
	/** 获取节点索引列表 */
	public Vector<Integer> getNodeIdList(){
		return vecNodeIdList;
	}
	
	/** 设置节点IP列表	*/
	public void setNodeIpList(Vector<StructIpAddr>ipList){
		// Sets no count: writeObject reads nodeCnt entries from this list, so it needs at least as
		// many entries as the id list given to setNodeIdList.
		this.vecIPList = ipList;
	}
	/** 获取节点IP列表	*/
	public Vector<StructIpAddr> getNodeIpList(){
		return vecIPList;
	}
	
	/** 设置dns 服务列表 */
	public void setDnsServerIpList(Vector<StructIpAddr> dnsIpList){
		this.vecDnsServerIpList = dnsIpList;
		if(dnsIpList == null){
			dnsServerIpCnt = 0;
		}else{
			dnsServerIpCnt = (byte)dnsIpList.size();
		}
	}
	
	/** 获取dns 服务列表 */
	public Vector<StructIpAddr> getDnsServerIpList(){
		return vecDnsServerIpList;
	}
	
	/** 设置dns 名列表 */
	public void setDnsNameList(Vector<StructDnsName> nameList){
		StructDnsName  structStr =null;
		// A null argument zeroes only the count, so any earlier vDnsNameList is still what
		// getDnsNameList returns, while writeObject writes no names.
		if(nameList==null)
        {
            dnsNameCnt = 0;
            return;
        }
        // The count comes first and bounds the copy loop, so a list of 200 names becomes -56 after
        // the cast and copies none; otherwise the entries go into a new list, and the caller's
        // list is not kept.
        dnsNameCnt = (byte)nameList.size();
        vDnsNameList   = new Vector<StructDnsName>();
        for(int i=0; i<dnsNameCnt ; i++)
        {
            structStr = nameList.get(i);
            vDnsNameList.add(structStr);
        }
	}
	
	/** 获取dns域名列表	*/
	public Vector<StructDnsName> getDnsNameList(){
		return vDnsNameList ;
	}
	
	/**获取应用插件名称	 */
	public String getAppName(){
		// Maps the type code through the ResConst constants; any code not listed yields Unknown.
		switch(appType)
        {
            case ResConst.APP_TYPE_DB2 :
                return "DB2";
            case ResConst.APP_TYPE_EXCHANGE :
                return "Exchange";
            case ResConst.APP_TYPE_ORACLE :
                return "Oracle";
            case ResConst.APP_TYPE_SYBASE :
                return "Sybase";
            case ResConst.APP_TYPE_INFORMIX :
                return "Informix";
            case ResConst.APP_TYPE_SAMBA :
                return "Samba";
            case ResConst.APP_TYPE_NFS :
                return "NFS";
            case ResConst.APP_TYPE_IPLANET :
                return "Iplanet";
            case ResConst.APP_TYPE_APACHE :
                return "Apache";
            case ResConst.APP_TYPE_LOTUS_NOTES :
                return "LotusNotes";
            case ResConst.APP_TYPE_SIMBA :
                return "Simba";
            case ResConst.APP_TYPE_MYSQL :
                return "MySQL";
            case ResConst.APP_TYPE_POSTGRESQL :
            	return "PostgreSQL";
            case ResConst.APP_TYPE_MSSQL :
            	return "MSSQL";
            default :return "Unknown";
        }
	}
	/**
	 * 获取应用名称及重定向域名的描述串
	 */
	public String getResPlugDataList(){
		// Builds the app name followed by the redirect names, each ending in " ; ": for an Oracle
		// type with redirect set and names n1 and n2 the result is "Oracle ; n1 ; n2 ; ", and
		// without redirect it is just "Oracle ; ".
		StringBuffer buff =new StringBuffer();
		String appName =null;
		appName = getAppName();

		buff.append(appName+" ; ");
		
		// vDnsNameList starts out null and is only set by setDnsNameList or readObject, so a
		// redirect flag with no name list set adds no names here.
		if(dnsRedirect != 0 && vDnsNameList != null)
        {
            for(int i=0 ;i < vDnsNameList.size() ; i++)
            {
               
				buff.append((vDnsNameList.get(i)).getDnsName()+" ; ");
				

            }
        }
		return buff.toString();
	}
	/** 
	 * 比较
	 */ 
	public boolean compare(StructResPlugData item){
		
		// A null item never matches. Otherwise appType and dnsRedirect must be equal, and only
		// when redirect is 1 are the node ids, node IPs and DNS server IPs compared too; DNS names
		// are never compared.
		if(item == null){
			return false;
		}
	/* 应用类型	*/
		if(this.appType != item.appType){
			return false;
		}
		if(this.appType != item.appType){
			return false;
		}
		
		if(this.dnsRedirect != item.dnsRedirect){
			return false;
		}
	/* 具有重定向属性, 比较重定向其IP		*/
		if(this.dnsRedirect == 1){
			// Both sides must have the same nodeCnt before the lists are indexed up to it, and
			// both sides' lists need at least that many entries.
			if(this.nodeCnt != item.nodeCnt){
				return false;
			}
	    /* 服务IP列表		*/
			int i,j;
			// Each element is compared against the element at the same position in the other list,
			// so the lists match when they hold equal entries in the same order.
			for(i =0 ; i < this.nodeCnt; i++){
				for(j= 0 ; j <this.nodeCnt ; j++){
					if((this.vecNodeIdList.get(i)).intValue() != (item.vecNodeIdList.get(i)).intValue()){
						return false;
					}
				}
			}
			
			for(i =0 ; i < this.nodeCnt; i++){
				for(j= 0 ; j <this.nodeCnt ; j++){
					if(!(this.vecIPList.get(i)).compare(item.vecIPList.get(i))){
						return false;
					}
				}
			}
	 /*	重定向的DNS/IP地址	*/
			if(this.dnsServerIpCnt != item.dnsServerIpCnt){
				return false;
			}
			for(i =0 ; i < this.dnsServerIpCnt; i++){
				for(j= 0 ; j <this.dnsServerIpCnt ; j++){
					if(!(this.vecDnsServerIpList.get(i)).compare(item.vecDnsServerIpList.get(i))){
						return false;
					}
				}
			}
		}
		
		return true;
	}
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException{
		int i=0;
		StructDnsName mDnsName = null;
		// Header fields are read as signed bytes, so a count byte of 0x80 becomes -128 and its
		// loop reads nothing.
		appType= in.readByte();
		dnsRedirect = in.readByte();
		dnsServerIpCnt = in.readByte();
		dnsNameCnt = in.readByte();
		nodeCnt = in.readByte();
		// The five field bytes plus these three pad bytes make an eight-byte header; writeObject
		// writes three pad bytes at the same place.
		in.skipBytes(3); 								//对齐
		
		/* 读取节点Id	*/
			for(; i< this.nodeCnt ; i++){
				// Node ids, node IPs and server IPs are appended to the vectors the instance
				// already holds, so they start empty only on a new instance.
				vecNodeIdList.add(Integer.valueOf(in.readInt()));
			}
		/* 读取节点Ip	*/	
			for(i= 0; i< this.nodeCnt ; i++){
				StructIpAddr ipAddr = new StructIpAddr();
				ipAddr.readObject(in, osType);
				vecIPList.add(ipAddr);
			}
		/* 读取DNS/DHCP服务列表	*/
			for(i= 0; i< this.dnsServerIpCnt ; i++){
				StructIpAddr ipAddr = new StructIpAddr();
				ipAddr.readObject(in, osType);
				vecDnsServerIpList.add(ipAddr);
			}
		/* 域名列表		*/
			i=0;
			 // The name list is replaced rather than appended to, so only names from this read
			 // remain.
			 vDnsNameList = new Vector<StructDnsName>();
			 for( ; i< this.dnsNameCnt ; i++){
				 mDnsName = new StructDnsName();
				 mDnsName.readObject(in, osType);
				 vDnsNameList.add(mDnsName);				
			}
}
	@Override
	public void writeObject(RseOutputStream out, int osType)
			throws IOException {
		int i=0;
		// Order must match readObject exactly, since the stream carries no tags; each list loop
		// runs to its count field, so a list shorter than its count makes Vector.get throw
		// ArrayIndexOutOfBoundsException.
		out.writeByte(appType);
		out.writeByte(dnsRedirect);
		out.writeByte(dnsServerIpCnt);
		out.writeByte(dnsNameCnt);
		out.writeByte(nodeCnt);
		out.writePadBytes(3);
		
		/* 写入节点id	*/
		for(; i< this.nodeCnt ; i++){
			out.writeInt(vecNodeIdList.get(i).intValue());
		}
		/* 写入节点的IP	*/	
		for(i= 0; i< this.nodeCnt ; i++){
			vecIPList.get(i).writeObject(out, osType);
		}
		/* 写入DNS/DHCP服务列表	*/
		for(i= 0; i< this.dnsServerIpCnt ; i++){
			vecDnsServerIpList.get(i).writeObject(out, osType);
		}
		/* 写入域名	*/ 
		for(i=0 ; i < this.dnsNameCnt ; i++){
			(vDnsNameList.get(i)).writeObject(out,osType);
		}
	}
}
