/*
 * Carries a logon request and its reply. write_object sends an 8-byte header (the type byte plus 7
 * padding bytes), a 16-byte GUID only when one is set, and then the username and password strings.
 * read_object fills the result, logon error type and license code when the tag is Integer 1. The
 * query methods then read result for success and permission level and aboutLicense for license
 * state. The source object, the check and display flags, errorType and the org credentials stay
 * local and are never sent.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.IOServer;

import util.RoseString;

public class struct_client_login implements SocketSerializable {
	private StructRsbGUID guid = null;//缺省为null
	private String orgPassword ;
	private String orgUsername ;
    /* supervisor user name */
    public static final String LOGIN_USER_ADMIN = "admin";

    /* audit user name */
    public static final String LOGIN_USER_AUDIT = "audit";

    /* root user name */
    public static final String LOGIN_USER_SYSADM = "sysadm";

    public static final String LOGIN_PERMISSION_ADMIN    = "admin";
    public static final String LOGIN_PERMISSION_ENGINEER = "engineer";
    public static final String LOGIN_PERMISSION_MONITOR  = "monitor";
	
	public static final int LICENSE_VALID    = 0;
	public static final int LICENSE_INVALID  = 1;

	public static final int TYPE_SUCC =               0;
	/**
	 * Each PROGRESS_LOAD_* constant is a single bit, so they combine with OR. The finished mask
	 * sits at bit 16, above all of them.
	 */
	public static final int PROGRESS_FINISHED_MASK =      0x10000;
	public static final int PROGRESS_LOAD_CONNECTION_SOURCE_STATUS = 0x1;
	public static final int PROGRESS_LOAD_CONNECTION_TARGET_STATUS = 0x2;
	public static final int PROGRESS_LOAD_SOURCE_DATASET   =         0x4;
	public static final int PROGRESS_LOAD_TARGET_DATASET   =         0x8;
	public static final int PROGRESS_LOAD_HA_GROUP_INFO    =         0x10;
	public static final int PROGRESS_LOAD_HA_PATH_INFO     =         0x20;
	public static final int PROGRESS_LOAD_HA_JOB_INFO     =          0x40;
	public static final int PROGRESS_LOAD_HA_STATUS_INFO   =         0x80;
	public static final int PROGRESS_LOAD_NT_SERVICE_INFO  =         0x100;
	public static final int PROGRESS_LOAD_HA_SYS_INFO      =         0x200;
	public static final int PROGRESS_LOAD_ARBITRAL_DISK_LIST=        0x400;
	public static final int PROGRESS_LOAD_JOB_DETACH_TIME    =       0x800;
	public static final int TYPE_SELF =               0;
	public static final int TYPE_SYS =                1;
	public static final int TYPE_AUDIT =              2;

	/**
	 * Only these two credentials go on the wire; orgUsername and orgPassword are kept locally.
	 */
	private String Username=null, Passwd=null;
	private byte type=TYPE_SELF;
	/**
	 * The logon level from the reply. Zero makes isLogonSuccess false, and isLogonAdmin and
	 * isLogonEngineer compare it with fixed levels.
	 */
	protected int result = 0;
	protected int logonErrorType;
	protected int aboutLicense = 0;
	private Object ExecuteSource=null;
	private boolean needCheckLicense=true;
	private int errorType = 0;
	private boolean needDisplayInfo=false;
	
	/**
	 * Clears the per-attempt state. type, logonErrorType, orgUsername and orgPassword are not
	 * cleared.
	 */
	public void reset(){
		Username=null;
		Passwd=null;
		result = 0;
		aboutLicense=0;
		ExecuteSource=null;
		needCheckLicense= true;
		errorType = 0;
		needDisplayInfo = false;
		guid = null;
	}

	public int sizeof(PRCCSocket sock) {
		// The 8 covers the type byte and its 7 padding bytes. The 16 GUID bytes are counted only
		// when a guid is set, matching write_object.
		return 8+(guid==null?0:16)+PRCCSocket.getIOWCStringOutputSize(Username, true)+PRCCSocket.getIOWCStringOutputSize(Passwd, true);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.writeByte(type);
		out.writePadBytes(7);
		if(null != guid) guid.write_object(sock, out, Tag);
		out.writeIOWCString(this.Username);
		out.writeIOWCString(this.Passwd);
	    
	}
    public void setType( byte type) {
		this.type = type;
	}
    public byte getType(){
    	return type;
    }
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		// Any tag other than Integer 1 reads nothing. Tag 1 consumes 16 bytes: three ints and 4
		// skipped bytes.
		if(Tag==null || !(Tag instanceof Integer))
			return;
		int tag = ((Integer)Tag).intValue();
		if(tag==1){
			this.result = in.readInt();
			logonErrorType=in.readInt();
			this.aboutLicense = in.readInt();
			in.skipBytes(4);
		}
	}
	public void setErrorType(int type){
		this.errorType = type;
	}
	public int getErrorType(){
		return this.errorType;
	}
	public int getLogonErrType(){
		return this.logonErrorType;
	}
	public void setUsername(String name) {
		this.Username = name;
	}

	public void setPassword(String pswd) {
		this.Passwd = pswd;
	}

	public void setResult(int logonLevel) {
		this.result = logonLevel;
	}

	public int getResult() {
		return result;
	}
	
	/**
	 * Any non-zero level counts as success.
	 */
	public  boolean isLogonSuccess(){
		return (result != 0);
	}

	public String getUserName() {
		return this.Username;
	}
	
	public String getPassword(){
		return this.Passwd;
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	/**
	 * A string that RoseString.isNull rejects leaves the previous guid in place, so this method
	 * cannot clear it.
	 */
	public void setGuid(String guidStr) {
		if(!RoseString.isNull(guidStr)) {
		  this.guid = new StructRsbGUID();
		  guid.setGuidString(guidStr);
		}
	}

	/**
	 * Only code 0 counts as valid; codes 521 and 522, tested by the next two methods, are
	 * therefore also invalid here.
	 */
	public boolean isValidLicense() {

		return (aboutLicense == 0);

	}

	public boolean isLicenseExpired() {
		return (aboutLicense==521);
	}
	public boolean isDemoLicenseExpired(){
		return (aboutLicense==522);
	}
	
	/**
	 * ioSrv must not be null. Under the V0x17Ex communication mode the admin level is 0xf00;
	 * otherwise it is 0x2.
	 */
	public boolean isLogonAdmin(IOServer ioSrv){
		if(ioSrv.isCommunicationV0x17Ex())
			return isLogonAdmin();
		else
			return result == 0x2;
	}

	public boolean isLogonAdmin() {
		return (result == 0xf00);
	}

	public boolean isLogonEngineer() {
		return (result == 0x10);
	}
	
   public void setSource(Object obj){
	   this.ExecuteSource=obj;
    }
    public Object getSource(){
    	return this.ExecuteSource;
    }
    public void setNeedCheckLicense(boolean needCheck){
    	this.needCheckLicense=needCheck;
    }
    public boolean isNeedCheckLicense(){
    	return needCheckLicense;
    }
    public void setNeedDisplayInfo(boolean flag){
    	needDisplayInfo=flag;
    }
	public boolean isNeedDisplayInfo() {
		return needDisplayInfo;
	}
	/**
	 * Maps to LICENSE_VALID or LICENSE_INVALID, replacing any expired code read from the socket.
	 */
	public void setLicenseState(boolean valid){
    	this.aboutLicense=valid?LICENSE_VALID:LICENSE_INVALID;
    }
    /**
     * The base class always returns an empty string; struct_client_login_ex builds a real message.
     */
    public String getErrorDesc(){
		return "";
	}

	public void setOrgPassword(String password) {
		orgPassword = password;
		
	}

	public void setOrgUsername(String username) {
		orgUsername = username;
	}

	public String getOrgPassword(){
		return orgPassword;
	}
	
	public String getOrgUsername(){
		return orgUsername;
	}
}
