/*
 * Linux form of the DNS agent config: a DnsModelBase header, then a [DNS]-bracketed section
 * holding a DnsParamBase block followed by DnsHostModelBase blocks. initfromString fills the
 * fields from "\r\n"-separated text, and toString writes the same layout back, so getFileContext
 * yields text that initfromString can read.
 */
package rose.res.custom.anchor.model;

import java.util.ArrayList;
import java.util.List;

import rose.res.util.ResString;

public class DnsForLinuxBase implements DnsModel {
	/**
	 * dns配置文件的缩略
	 */
	private DnsModelBase base ;
	private DnsParamBase dnsParam ;
	private List<DnsHostModelBase> hostBaseList ;
	
	@Override
	public DnsParamBase getDnsParam() {
		return dnsParam;
	}

	@Override
	public void setDnsParam(DnsParamBase dnsParam) {
		this.dnsParam = dnsParam;
	}
	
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
	 * Requires base, dnsParam and hostBaseList to be non-null, since each is dereferenced
	 * directly. Output order: header lines, [DNS], parameter lines, each host's [HOST] block, then
	 * a closing [DNS].
	 */
	public String toString(){
		StringBuilder sbuilder = new StringBuilder() ;
		sbuilder.append(base.toString()) ;
		sbuilder.append("[DNS]\r\n") ;
		sbuilder.append(dnsParam.toString()) ;
		
		DnsHostModelBase hostBase ;
		for (int i = 0; i < hostBaseList.size(); i++) {
			hostBase = hostBaseList.get(i) ;
			sbuilder.append(hostBase.toString()) ;
		}
		sbuilder.append("[DNS]\r\n") ;
    	return sbuilder.toString() ;
    }

	@Override
	public String getFileContext() {
		return toString() ;  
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
	 * Host lists are compared element by element in order, so the same hosts in another order are
	 * unequal; two null lists count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DnsForLinuxBase other = (DnsForLinuxBase) obj;

		if (base == null) {
			if (other.base != null)
				return false;
		} else if (!base.equals(other.base))
			return false;
		
		if (dnsParam == null) {
			if (other.dnsParam != null)
				return false;
		} else if (!dnsParam.equals(other.dnsParam))
			return false;
		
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

	/**
	 * Each sub-parser gets the whole text plus a line index and returns where it stopped, so
	 * parsing is a chain of indexes over the same split lines.
	 */
	public void initfromString(String fileContent) {
		String[] lines = fileContent.split("\r\n") ;
		int i = 0 ;
		
		base = new DnsModelBase() ;
		// The [DNS] search resumes at the line after checkCount, or from the first line when the
		// header has no checkCount.
		i = base.initfromString(fileContent,i) ;
		
		boolean isStart = false ;
		int startIndex = 0 ;
		for (; i < lines.length; i++) {
			String line = lines[i] ;
			if (!ResString.isNull(line)){
				if (line.startsWith("[DNS]")) {
					isStart = true ;
					startIndex = i ;
				}else {
					if (line.startsWith("[DNS]") && isStart && startIndex != i) {
						break ;
					}
					// The first non-empty line after the opening [DNS] starts the parameter block;
					// host blocks begin one line past the index DnsParamBase returns.
					if (isStart) {
						dnsParam = new DnsParamBase();
						i = dnsParam.initfromString(fileContent, i) + 1 ;
						hostBaseList = new ArrayList<DnsHostModelBase>() ;
						// Host blocks are read until the closing [DNS] marker.
						while(i < lines.length && !lines[i].startsWith("[DNS]")){
							DnsHostModelBase hostBase = new DnsHostModelBase() ;
							// Adding one steps past the closing [HOST] line whose index the host
							// parser returns.
							i = hostBase.initfromString(fileContent, i) + 1 ;
							hostBaseList.add(hostBase) ;
						}
						break ;
					}
				}
			}
		}
	}
}
