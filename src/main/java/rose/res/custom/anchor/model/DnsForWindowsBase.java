/*
 * Windows form of the DNS agent config: a DnsModelBase header followed by host blocks between two
 * [LOCALHOST] lines, with no parameter section. initfromString and toString read and write that
 * layout with "\r\n" line ends. The dialog builds these models from each host's config file and
 * compares them with equals.
 */
package rose.res.custom.anchor.model;

import java.util.ArrayList;
import java.util.List;

import rose.res.util.ResString;

public class DnsForWindowsBase implements DnsModel {
	/**
	 * dns配置文件的缩略
	 */
	private DnsModelBase base ;
	private List<DnsHostModelBase> hostBaseList ;
	
	public DnsModelBase getBase() {
		return base;
	}

	public void setBase(DnsModelBase base) {
		this.base = base;
	}

	public List<DnsHostModelBase> getHostBaseList() {
		return hostBaseList;
	}

	public void setHostBaseList(List<DnsHostModelBase> hostBaseList) {
		this.hostBaseList = hostBaseList;
	}

	/**
	 * Requires base and hostBaseList to be non-null. With default settings and one host, the
	 * output is the three check lines, [LOCALHOST], that host's [HOST] block, then [LOCALHOST].
	 */
	public String toString(){
		StringBuilder sbuilder = new StringBuilder() ;
		sbuilder.append(base.toString()) ;
		sbuilder.append("[LOCALHOST]\r\n") ;
		DnsHostModelBase hostBase ;
		for (int i = 0; i < hostBaseList.size(); i++) {
			hostBase = hostBaseList.get(i) ;
			sbuilder.append(hostBase.toString()) ;
		}
		sbuilder.append("[LOCALHOST]\r\n") ;
    	return sbuilder.toString() ;
    }

	@Override
	public String getFileContext() {
		return toString() ;  
	}

	public void initfromString(String fileContent) {
		String[] lines = fileContent.split("\r\n") ;
		int i = 0 ;
		
		base = new DnsModelBase() ;
		// The [LOCALHOST] search resumes at the line after checkCount, or restarts from the first
		// line when no checkCount line exists.
		i = base.initfromString(fileContent,i) ;
		
		boolean isStart = false ;
		int startIndex = 0 ;
		for (; i < lines.length; i++) {
			String line = lines[i] ;
			if (!ResString.isNull(line)){
				if (line.startsWith("[LOCALHOST]")) {
					isStart = true ;
					startIndex = i ;
				}else {
					if (line.startsWith("[LOCALHOST]") && isStart && startIndex != i) {
						break ;
					}
					// The first non-empty line after the opening marker starts host parsing; if no
					// such line appears, hostBaseList stays null.
					if (isStart) {
						hostBaseList = new ArrayList<DnsHostModelBase>() ;
						// Host blocks are read until the closing [LOCALHOST] marker.
						while(i < lines.length && !lines[i].startsWith("[LOCALHOST]")){
							DnsHostModelBase hostBase = new DnsHostModelBase() ;
							// Adding one skips the closing [HOST] line whose index the host parser
							// returns.
							i = hostBase.initfromString(fileContent, i) + 1 ;
							hostBaseList.add(hostBase) ;
						}
						break ;
					}
				}
			}
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DnsForWindowsBase other = (DnsForWindowsBase) obj;

		if (base == null) {
			if (other.base != null)
				return false;
		} else if (!base.equals(other.base))
			return false;

		// Host lists are compared in order, so reordered hosts are unequal; two null lists count
		// as equal.
		if(hostBaseList == null && other.hostBaseList != null){
			return false ;
		}
		if(other.hostBaseList == null && hostBaseList != null){
			return false ;
		}
		if(hostBaseList == null){
			return true ;
		}
		if(hostBaseList.size() != other.hostBaseList.size()){
			return false ;
		}
		for (int i = 0; i < hostBaseList.size(); i++) {
			if(!hostBaseList.get(i).equals(other.hostBaseList.get(i))){
				return false ;
			}
		}

		return true;
	}

	@Override
	public void setDnsBase(DnsModelBase base) {
		this.base = base ;
	}

	@Override
	public DnsModelBase getDnsBase() {
		return this.base ;
	}

	/**
	 * This layout has no parameter section, so the getter returns null and the setter discards its
	 * argument.
	 */
	@Override
	public DnsParamBase getDnsParam() {
		return null;
	}

	@Override
	public void setDnsParam(DnsParamBase dnsParamBase) {
		
	}

}
