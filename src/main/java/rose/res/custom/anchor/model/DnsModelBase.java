/*
 * Header of the DNS config: three integer check settings, written and read as key=value lines and
 * defaulting to 5, 5 and 3 when a line is missing.
 */
package rose.res.custom.anchor.model;

import rose.res.util.ResString;

/***
 * [DNS模块下面的参数]
 *
 */
public class DnsModelBase{
	/*checkInterval=5
	checkTimeout=5
	checkCount=3*/
	private int checkInterval = 5 ;
	private int checkTimeout = 5 ;
	private int checkCount = 3 ;
	
	public int getCheckInterval() {
		return checkInterval;
	}
	public void setCheckInterval(int checkInterval) {
		this.checkInterval = checkInterval;
	}
	public int getCheckTimeout() {
		return checkTimeout;
	}
	public void setCheckTimeout(int checkTimeout) {
		this.checkTimeout = checkTimeout;
	}
	public int getCheckCount() {
		return checkCount;
	}
	public void setCheckCount(int checkCount) {
		this.checkCount = checkCount;
	}
	public String toString(){
		StringBuilder sbuilder = new StringBuilder() ;
    	sbuilder.append("checkInterval="+checkInterval+"\r\n") ;
    	sbuilder.append("checkTimeout="+checkTimeout+"\r\n") ;
    	sbuilder.append("checkCount="+checkCount+"\r\n") ;
    	return sbuilder.toString() ;
    }
	public int initfromString(String fileContent, int i) {
		String[] lines = fileContent.split("\r\n") ;
		for (; i < lines.length; i++) {
			String line = lines[i] ;
			if (!ResString.isNull(line)){
				if (line.startsWith("checkInterval=")) {
					String value = line.replace("checkInterval=", "").trim();
					// A non-numeric value makes Integer.parseInt throw NumberFormatException,
					// which reaches the caller.
					checkInterval = Integer.parseInt(value) ;
				}else if (line.startsWith("checkTimeout=")){
					String value = line.replace("checkTimeout=", "").trim();
					checkTimeout = Integer.parseInt(value) ;
				}else if (line.startsWith("checkCount=")){
					String value = line.replace("checkCount=", "").trim();
					checkCount = Integer.parseInt(value) ;
					return ++i ;
				}
			}
		}
		return 0;
	}
	/**
	 * Equal only when all three settings match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DnsModelBase other = (DnsModelBase) obj;
		if (checkCount != other.checkCount)
			return false;
		if (checkInterval != other.checkInterval)
			return false;
		if (checkTimeout != other.checkTimeout)
			return false;
		return true;
	}
}
