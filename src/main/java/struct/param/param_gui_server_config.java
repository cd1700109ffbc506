/*
 * Holds connection and logon settings for one server: name, host ID, IP, port, an IP list,
 * credentials and three flags. isThis identifies a server by host ID, ignoring case. The flags
 * have string forms: record-logon uses "Yes"/"No", while auto-login and virtual machine use
 * "TRUE"/"FALSE". setLogonInfo and clearLogonInfo change the credentials and the record flag
 * together.
 */
package struct.param;

import sys.RoseConst;

import util.RoseString;

public class param_gui_server_config
{
	private String	serverName	    = null;
	
	private boolean recordLogInfo 		   = false;
	private boolean isAutoLogin 		   = false;
	private boolean isVirtualMachine	   = false;
	private String	userName		= "";
	private String	password		= "";
	private byte	userType 		=  0 ;
	private String	HostID			= null;
	private String	serverIP 		= null;
	/**
	 * Default port 7330, kept unless the four-argument constructor or setServerPort replaces it.
	 */
	private int		serverPort		= 7330;
	
	private String[]   ipArray         = null;

	public param_gui_server_config()
	{
	}

	public param_gui_server_config( String name, String hostID, String ip,
			int port )
	{
		serverName	= name;
		HostID		= hostID;
		serverIP	= ip;
		serverPort	= port;
		
		// For this OEM build, the constructor pre-fills fixed credentials and turns on both
		// auto-login and recording of logon info.
		if ( RoseConst.IS_OEM_DAHUA )
        {
            userName = "admin";
            password = "admin";
            isAutoLogin = true;
            recordLogInfo = true;
        }
	}

	public void setServerName( String name )
	{
		// A null name is ignored and the previous name is kept; setServerIP treats a null IP the
		// same way.
		if ( name != null )
		    serverName	= name;
	}

	public void setHostID( String hostID )
	{
		HostID		= hostID;
	}

	public String getHostID()
	{
		return HostID;
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setServerIP( String ip )
	{
		if ( ip != null )
		    serverIP	= ip;
	}

	public String getServerIP()
	{
		return serverIP;
	}

	public void setServerPort( int port )
	{
		serverPort	= port;
	}

	public int getServerPort()
	{
		return serverPort;
	}

	/**
	 * Compares host IDs ignoring case; if either side is null, the result is false, even when both
	 * are null.
	 */
	public boolean isThis( String hostID )
	{
		if ( HostID != null && hostID != null )
			return HostID.equalsIgnoreCase(hostID);

		return false;
	}

	public boolean isRecordLogonInfo()
	{
		return recordLogInfo;
	}

	public String getRecordLogonInfoString()
	{
		return (recordLogInfo ? "Yes" : "No");
	}
	
	public boolean isVirtualMachine()
    {
	    return isVirtualMachine;
    }
	
	public String getVirtualMachine()
    {
	    return isVirtualMachine ? "TRUE" : "FALSE";
    }
	
	public void setVirtualMachine( boolean isVirtual )
    {
	    this.isVirtualMachine = isVirtual;
    }
	
	public void setVirtualMachine( String virtualMachine )
    {
	    this.isVirtualMachine = RoseString.isEqual("TRUE", virtualMachine, true );
    }
	
	public boolean isAutoLogin()
	{
		return isAutoLogin;
	}

	public String getAutoLogin()
	{
		return (isAutoLogin ? "TRUE" : "FALSE");
	}
	
	public void setAutoLogin(boolean isAutoLogin)
	{
		this.isAutoLogin = isAutoLogin;
	}
	
	public void setAutoLogin( String autoLogin )
	{
		this.isAutoLogin  = RoseString.isEqual("TRUE", autoLogin);
	}
    
    /**
     * Only the exact "Yes" enables recording; a null value throws NullPointerException.
     */
    public void setRecordLogInfoState(String value)
    {
        this.recordLogInfo = value.equals("Yes");
    }

	/**
	 * Storing credentials always switches recording on; the auto-login flag is left as it was.
	 */
	public void setLogonInfo( String username, String pass, byte usertype )
	{
		userName		= username;
		password		= pass;
		userType		= usertype;
		recordLogInfo	= true;
	}

	/**
	 * Resets credentials to empty strings and the user type to 0, and also clears auto-login,
	 * because auto-login needs the stored credentials.
	 */
	public void clearLogonInfo()
	{
		userName		= "";
		password		= "";
		userType		= 0;
		recordLogInfo	= false;
		isAutoLogin		= false;
	}

	public void setUserType( byte type )
	{
        this.userType = type;
    }

	public byte getUserType()
	{
        return this.userType;
    }
	
    public String getUserName()
	{
	    return userName;
	}
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
    
    public void setPassword(String value)
    {
        this.password = value;
    }
	
	public String getPassword()
	{
	    return password;
	}

	/**
	 * Returns the stored array reference itself, so changes made by the caller are seen here.
	 */
	public String[] getIpArray()
    {
	    return ipArray;
    }

	public void setIpArray( String[] ipArray )
    {
	    this.ipArray = ipArray;
    }
	    
}
