/*
 * Describes one cluster for the GUI: its GUID, its name, two host ids and the side host one is
 * placed on. Side values are 0 for left, 1 for right and -1 for invalid, and host two takes the
 * opposite side. Lookups by host id return that host's side or the other host's id.
 */
package struct.param;

import struct.StructRsbGUID;

import util.RoseString;

public class param_gui_cluster_config {

	private int 	mSrvOneAlign = -1;
	
	private String 	mCluGuidStr = "";
	private String 	mSrvHostId1 = "";
	private String 	mSrvHostId2 = "";

	private String clusterName = "";
	/**
	 * Kept in step with mCluGuidStr by setClusterGuidStr.
	 */
	private StructRsbGUID guid = new StructRsbGUID();
	
	
	
	public param_gui_cluster_config (){

	}
	
	public param_gui_cluster_config (String cluGuidStr, String srvHostId1,  String srvHostId2, int srvOneAlign ){

		// Goes through the setter so the GUID object and the string stay in sync.
		this.setClusterGuidStr(cluGuidStr);
		this.mSrvHostId1 = srvHostId1;
		this.mSrvHostId2 = srvHostId2;
		this.mSrvOneAlign = srvOneAlign;
	}
	
	public void setClusterGuidStr (String cluGuidStr){
		this.mCluGuidStr = cluGuidStr;
		guid.setGuidString(cluGuidStr);
	}
	public String getClusterGuidStr (){
		return this.mCluGuidStr;
	}
	
	
	
	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	public void setSrvHostId1 (String srvHostId1 ) {
		this.mSrvHostId1 = srvHostId1;
	}
	public String getSrvHostId1 (){
		return this.mSrvHostId1;
	}
	
	
	public void setSrvHostId2 (String srvHostId2 ) {
		this.mSrvHostId2 = srvHostId2;
	}
	public String getSrvHostId2 (){
		return this.mSrvHostId2;
	}
	
	
	public  void setSrvOneAlign (int  srvOneAlign ){
		this.mSrvOneAlign = srvOneAlign;
	}
	
	public boolean isClusterSingleHost() {
		// Single-host unless both ids are non-empty and differ ignoring case; for example "A" and
		// "a" count as one host.
		if (mSrvHostId1 != null 
				&& mSrvHostId2 != null
				&& !mSrvHostId1.isEmpty()
				&& !mSrvHostId2.isEmpty()
				&& !mSrvHostId1.equalsIgnoreCase(mSrvHostId2)) {
			return false;
		}

		return true;
	}
	
	
	// a single host is always aligned left
	public  int  getSrvOneAlign () {
		// Changes state: a right alignment is reset to left when RoseString.isEqual finds both ids
		// equal. getSrvTwoAlign reads the field directly and sees this reset only after this
		// getter has run.
		if ( 1 ==  mSrvOneAlign ) {
			if (RoseString.isEqual(mSrvHostId1, mSrvHostId2)) {
				mSrvOneAlign = 0;
			}
			
		}
		return this.mSrvOneAlign;
	}
	
	public int  getSrvTwoAlign () {
		// Mirrors host one: 0 gives 1, 1 gives 0, and any other value gives -1.
		switch ( this.mSrvOneAlign ){
			case 0:
				return 1;
			
			case 1:
				return 0;
			default:
				return -1;
		}
	}
	
	public void setSrvOneAlignStr (String srvOneAlign ){
		
		// Any string other than "left" or "right" becomes -1.
		if ( RoseString.isEqual(srvOneAlign , "left") ){
			this.mSrvOneAlign = 0;
		}else if ( RoseString.isEqual(srvOneAlign , "right") ){
			this.mSrvOneAlign = 1;
		}else {
			
			this.mSrvOneAlign = -1;
		}
		
	}
	
	public String getSrvOneAlignStr(){
		switch ( mSrvOneAlign )
		{
			case 0:
				return "left";
			
			case 1:
				return "right";
				
		}
		
		return "invalid";
	}
	
	public int getSrvAlignByHostId (String srvHostId) {
		// Host one is checked first, so when both ids equal the argument, host one's side is
		// returned.
		if ( RoseString.isEqual(srvHostId , this.mSrvHostId1) ){
			return this.getSrvOneAlign ();
		}
		
		if ( RoseString.isEqual(srvHostId , this.mSrvHostId2) ){
			return this.getSrvTwoAlign ();
		}
		
		// invalid
		return -1;
	}
	
	
	/**
	 * Returns the other host's id, or "" for a host id that belongs to neither side.
	 */
	public String getOtherHostId (String srvHostId) {
		if ( RoseString.isEqual(srvHostId , this.mSrvHostId1) ){
			return this.getSrvHostId2 ();
		}
		
		if ( RoseString.isEqual(srvHostId , this.mSrvHostId2) ){
			return this.getSrvHostId1 ();
		}
		
		
		// invalid
		return "";
	}

	@Override
	public param_gui_cluster_config clone (){
		// The copy builds its own StructRsbGUID from the GUID string through the constructor.
		param_gui_cluster_config cfg  = new param_gui_cluster_config (mCluGuidStr,
																	  mSrvHostId1,
																	  mSrvHostId2,
																	  mSrvOneAlign);
		cfg.setClusterName(this.clusterName);
		return cfg;
	}

	public  boolean containsHostId(String hostId)
	{
		return RoseString.isEqual(hostId, mSrvHostId1)
				|| RoseString.isEqual(hostId, mSrvHostId2);
	}


}
