/*
 * Common view of the Windows and Linux DNS config models; getFileContext returns the full config
 * text for writing back.
 */
package rose.res.custom.anchor.model;

import java.util.List;

public interface DnsModel {
	public String getFileContext() ;
	public void setDnsBase(DnsModelBase base) ;
	public DnsModelBase getDnsBase() ;
	public void setHostBaseList(List<DnsHostModelBase> hostBase) ;
	public List<DnsHostModelBase> getHostBaseList() ;
	public DnsParamBase getDnsParam() ;
	public void setDnsParam(DnsParamBase dnsParam) ;
}
