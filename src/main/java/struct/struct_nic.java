/*
 * Holds one network adapter's inner name, external name (alias), description and an ordered list
 * of its IPv4 addresses, which are kept as strings. Addresses can be added or looked up as strings
 * or as ints; the int forms are converted through RoseTools on the way in and out. Name checks
 * return false on null or empty input instead of throwing. getIpList hands out a copy of the
 * address list.
 */
package struct;

import java.util.Vector;

import util.RoseTools;

public class struct_nic {//这就是一块网卡 信息结构 很显然 一块网卡 可能有多个IP 至少有一个IP
           String InnerName;
           String ExtenerName;
           String Description;
           /**
            * Initial capacity 0 with a growth step of 1, so the vector grows by one slot per added
            * address. Addresses added as ints are stored as strings too.
            */
           Vector<String> ipList = new Vector<String>(0,1);
           public void print()
           {
		   }           
           public void setInnerName(String name)//设置内部名字
           {
        	   InnerName=name;
           }
           public void setExtenerName(String name)//设置外部网卡名(别名)
           {
        	   ExtenerName=name;
           }
           public void setDesription(String string) {//设置描述
			 Description=string;
           }
           public String getInnerName()//获取内部网卡名
           {
        	   return InnerName;
           }
           public String getExtenerName()//获取外部网卡名(别名)
           {
        	   return ExtenerName;
           }    
           public String getDecription()
           {
        	   return Description;
           }
           public Vector<String> getIpList()
           {
        	   // A new Vector over the same strings, so adding to or removing from it leaves this
        	   // adapter's list unchanged.
        	   return new Vector<String>(ipList);
           }
           public int getIpCount()
           {
        	   if(ipList==null) return 0;
        	   return ipList.size();
           }
           public boolean isThisBaseExternerName(String nic_name)//查看外部名字是否匹配
           {
        	   // A null or empty argument, or an unset ExtenerName, gives false rather than a
        	   // NullPointerException.
        	   if(ExtenerName==null||nic_name==null||nic_name.equals(""))
        		   return false;
        	   return ExtenerName.equals(nic_name);
           }
           public boolean isThisBaseInnerName(String name)//查看内部名字是否匹配
           {
        	   if(InnerName==null||name==null||name.equals("")) 
        		   return false;
        	   return InnerName.equals(name);
           }
		public boolean isInThis(String ip)//本网卡里有这个IP没有?
		{
			if(ipList==null||ip==null||ip.equals("")) return false;
			for(int i=0;i<ipList.size();i++)
			{
				String ip_string=ipList.elementAt(i);
				// Entries can be null through addIp(null); such entries are skipped, not matched.
				if(ip_string==null) continue;
				if(ip_string.equals(ip)) return true;
			}
			return false;
		}
		public boolean isInThis(int ip)//本网卡里有这个IP没有?
		{			
			// -1 is rejected before conversion, so it never matches a stored address.
			if(ip==-1) return false;
			String ip_string=RoseTools.ipv4ToString(ip);
			return isInThis(ip_string);
		}		
		public void addIp(String ip_string)//添加一个IP
		{
			ipList.add(ip_string);
		}
		public void addIp(String ip_string,int index)//在指定位置-添加一个IP
		{
			// Vector.add(index, e) shifts later addresses right. The index must be between 0 and
			// size inclusive, or it throws ArrayIndexOutOfBoundsException.
			ipList.add(index,ip_string);
		}
		public void addIp(int ip)//添加一个IP
		{
			String ip_string=RoseTools.ipv4ToString(ip);
			ipList.add(ip_string);
		}		
		public void addIp(int ip,int index)//在指定位置-添加一个IP
		{
			String ip_string=RoseTools.ipv4ToString(ip);
			ipList.add(index,ip_string);
		}		
		public int  getIpInt(int i)//得到一个IP
		{
			int cnt=ipList.size();
		    // An out-of-range index returns -1 instead of throwing. For example, with two
		    // addresses, i=2 or i=-1 both give -1.
		    if(i<0||i>=(cnt))
		    	return -1;
		    String ip_string=ipList.elementAt(i);
			return RoseTools.strToIpv4(ip_string);
		}
		public String  getIpString(int i)//得到一个IP
		{
			int cnt=ipList.size();
		    // Same range check as getIpInt, but signals out of range with null.
		    if(i<0||i>=(cnt))
		    	return null;
			return ipList.elementAt(i);
		}
}
