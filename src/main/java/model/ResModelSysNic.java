/*
 * Holds one network interface's addresses and names, filled from a StructNicInfo by
 * installFromNicInfo. That method sorts the interface's IP entries by family code: 1 goes to the
 * int IPv4 list, 2 goes to the byte-array IPv6 list, and any other code is dropped. Prefix lengths
 * share one array with the IPv4 ones first, and the raw name is then split into alias, inner name
 * and description. getIpString and getIpStringList treat both address lists as one sequence, IPv4
 * first.
 */
package model;

import java.util.List;
import java.util.Vector;

import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicInfo;

import util.RoseTools;

public class ResModelSysNic {
    private int nicId = 0;
    private short nicNameLen;

    private int ipv4Count;
    private int ipv6Count;
    private int    ipv4List[];
    private byte   ipv6List[][];
    private byte   prefixList[];
    
    private String nicName;
    private String innerName = "";
    private String alias = "";
    private String description = "";
	public int getNicId() {
		return nicId;
	}

	public void setNicId(int nicId) {
		this.nicId = nicId;
	}

	public int getIpv4Count() {
		return ipv4Count;
	}

	public void setIpv4Count(int ipv4Count) {
		this.ipv4Count = ipv4Count;
	}

	public int getIpv6Count() {
		return ipv6Count;
	}

	public void setIpv6Count(int ipv6Count) {
		this.ipv6Count = ipv6Count;
	}

	public int[] getIpv4List() {
		return ipv4List;
	}

	public void setIpv4List(int[] ipv4List) {
		this.ipv4List = ipv4List;
	}

	public byte[][] getIpv6List() {
		return ipv6List;
	}

	public void setIpv6List(byte[][] ipv6List) {
		this.ipv6List = ipv6List;
	}

	public byte[] getPrefixList() {
		return prefixList;
	}

	public void setPrefixList(byte[] prefixList) {
		this.prefixList = prefixList;
	}

	public String getNicName() {
		return nicName;
	}

	public void setNicName(String nicName) {
		this.nicName = nicName;
	}

	
	
	public String getInnerName() {
		return innerName;
	}

	public void setInnerName(String innerName) {
		this.innerName = innerName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	
	/**
	 * Falls back to innerName only when alias is null; an empty alias is still returned as is.
	 */
	public String getShowName()
    {
        return (alias == null) ? innerName : alias;
    }
	
	
	
	

    public int getIpCount()
    {
        return getIpv4Count() + getIpv6Count();
    }

    /**
     * The list holds one string per address, in getIpString order, so its size always equals
     * getIpCount().
     */
    public Vector<String> getIpStringList()
    {
        Vector<String> list = new Vector<>(getIpCount());
        int readCount = 0;
        readCount = getIpCount();
        for(int i=0; i<readCount; i++)
        {
        	list.add(getIpString(i));
        }
        return list;
    }

    /**
     * Index i runs over the IPv4 entries first, then the IPv6 ones. With 2 IPv4 and 3 IPv6
     * addresses, i=3 becomes 1 and yields ipv6List[1], and any i of 5 or more returns "".
     */
    public String getIpString(int i)
    {
        if(i < ipv4Count)
        {
            return RoseTools.ipv4ToString(ipv4List[i]);
        }

        i -= ipv4Count;

        if(i < getIpv6Count())
        {
            return RoseTools.ipv6ToString(ipv6List[i]);
        }

        return "";
    }

    
    
    /**
     * Replaces every address array and count rather than appending, so a second call leaves only
     * the new interface's data.
     */
    public void installFromNicInfo( StructNicInfo nicInfo )
    
    {
    	List<StructIpAddr> ip4Addrs = new Vector<>();
    	List<StructIpAddr> ip6Addrs = new Vector<>();

        for(StructIpAddr ipAddr : nicInfo.getIpList())
        {
            if(ipAddr.getFamily() == 1 )
            {
                ip4Addrs.add( ipAddr );
            }
            else if( ipAddr.getFamily() == 2 )
            {
                ip6Addrs.add( ipAddr );
            }
        }


        // Both lists are sized exactly from the filtered counts, and prefixList is sized for the
        // two together.
        ipv4Count = ip4Addrs.size();
        ipv4List = new int[ipv4Count];
        ipv6Count = ip6Addrs.size();
        ipv6List = new byte[ipv6Count][];
        prefixList = new byte[ipv4Count + ipv6Count];

        for(int i=0; i<ipv4Count; i++)
        {
            ipv4List[i] = ip4Addrs.get(i).getActiveIp4Address();
            prefixList[i] = ip4Addrs.get(i).getPrefixLen();
        }

        // IPv6 prefixes follow the IPv4 ones
        for(int i=0; i<ipv6Count; i++)
        {
            ipv6List[i] = ip6Addrs.get(i).getInet6().getIpAddress();
            prefixList[ipv4Count + i] = ip6Addrs.get(i).getPrefixLen();
        }



        nicId = nicInfo.getNicId();
        nicName = nicInfo.getNicName();

        innerName = nicInfo.getInnerName();
        alias = nicName;
        
        // Set to the name length plus one; nicName must not be null here, since length() is called
        // on it.
        nicNameLen = (short) (nicName.length() + 1);
        
        
        // Split it
        this.buildNames();
    }
    
    // nicName has the form "alias|innerName[|description]"
    private void buildNames()
    {
    	// split takes a regex, so the pipe is escaped. "eth-a|eth0|uplink" gives alias "eth-a",
    	// innerName "eth0" and description "uplink". A name with no pipe, or only trailing ones
    	// such as "eth0|" (split drops trailing empty parts), sets both alias and innerName to the
    	// whole name and leaves description unchanged.
    	String[] names = this.nicName.split("\\|");
    	
    	if( names == null || names.length == 1 )
    	{
    		this.innerName = this.nicName;
    		this.alias = this.nicName;
    	}
    	else 
    	{
    		this.alias = names[0];
    		this.innerName = names[1];
    		this.description = names.length > 2 ? names[2] : "";
    	}
    }


}
