/*
 * Builds one display line for a log entry, either from a raw message string or from a message id
 * plus parameters looked up in language resources. The raw constructor cuts the text up to the
 * first ']' and turns lookup off. The other constructor keeps needPrase true, so
 * InstallMutilLanguage resolves a LOCAL_LOGMSG_ or LOGMSG_ resource and fills in the parameters.
 * Callers set the parameters and the time string before calling InstallMutilLanguage. The result
 * is prefixed with the time, tagged with the server name and about text, and then read through
 * toString and shouldDisplay.
 */
package struct.param;

import language.GuiLanguageTools;

import util.RoseString;

public  class StructParamLog 
{
	public boolean needPrase = true;
	
	public boolean   isLocal= false;
	int msgID;
	int msgType;
	
	int errno = 0;
	
	String [] msgParamList;
	
	String TimeString = "";
	String  serverName = "";
	String about = null;
	String msgStrLinux = "";
	String LogString = null;
	
	/**
	 * Guards LogString, which InstallMutilLanguage writes and shouldDisplay and toString read.
	 */
	Object lock = new Object();
	
	
	public StructParamLog ( String msgStr, String server_name ){
		isLocal = false;
		needPrase = false;
		serverName = server_name;
		// For example "[x] disk full" becomes " disk full"; a message without ']' is kept whole.
		int index = msgStr.indexOf("]");
		if ( index != -1 )
		{
			msgStr = msgStr.substring(index + 1);
		}
		msgStrLinux = msgStr;
		
	}
	
	public StructParamLog( boolean is_local, String serverName, String about ){
		isLocal = is_local;
		this.serverName = serverName;
		this.about = about;
	}
	
	public String getServerName(){
		return this.serverName;
		
	}
	public String getAboutString(){
		 return about;
	}

	public void setParameter (int msgId, int msgType, int ErrorNo ){
		InitFixParameter(msgId, msgType, ErrorNo);
		// Clears any parameters left by an earlier call.
		msgParamList = null;
	}

	public void setParameter (int msgId, int msgType, int ErrorNo, String parm1 ){
		InitFixParameter(msgId, msgType, ErrorNo);
		msgParamList = new String[1];
		msgParamList[0] = parm1;
	}

	public void setParameter (int msgId, int msgType, int ErrorNo, String parm1, String parm2 ){
		InitFixParameter(msgId, msgType, ErrorNo);
		msgParamList = new String[2];
		msgParamList[0] = parm1;
		msgParamList[1] = parm2;
	}
	
	public void setParameter (int msgId, int msgType,int ErrorNo, String parm1, String parm2, String parm3 ){
		InitFixParameter(msgId, msgType, ErrorNo);
		msgParamList = new String[3];
		msgParamList[0] = parm1;
		msgParamList[1] = parm2;
		msgParamList[2] = parm3;
	}
	
	public void setParameter(int msgId, int msgType,int ErrorNo,  String [] parmList){
		InitFixParameter(msgId, msgType, ErrorNo);
		// Stores the caller's array itself, not a copy.
		this.msgParamList = parmList;
	}
	
	public void setTimeString (String timeString ) {
		
		this.TimeString = timeString;
		
	}
	
	public boolean InstallMutilLanguage() {
		
		String buff = "" ;
		// Raw-message path: no resource lookup, and it always returns true.
		if ( !needPrase )
		{
			LogString = appendInfoString( msgStrLinux );
			LogString = TimeString + "  |  " +  LogString;
			return true;
		}
		
		// Id -1 uses the invalid-message resource, supplying one empty parameter if none were set.
		if ( msgID == -1 ) {
			buff = GuiLanguageTools.getResource("LOCAL_LOGMSG_INVALID");
			if ( msgParamList == null ) {
				String[] paramList = new String[1];
				paramList[0] = "";
				msgParamList = paramList;
			}
		} else {
	
			if ( isLocal ) {
				 buff = "LOCAL_LOGMSG_";
				buff = GuiLanguageTools.getResource(buff + msgID);
				// A missing resource falls back to the key text itself, for example
				// LOCAL_LOGMSG_12.
				if  (RoseString.isNull(buff))
					buff = "LOCAL_LOGMSG_" + msgID;
			} else {
				buff = "LOGMSG_";
				buff = GuiLanguageTools.getResource(buff + msgID);
				if  (RoseString.isNull(buff)) 
					buff = "LOGMSG_" + msgID;
			}
		}
		synchronized (lock) {
			LogString = format(buff);
			// A null or empty formatted result returns false without the time prefix.
			if ( LogString ==  null||LogString .equals("")) 
			{
				return false;
			}
			LogString = TimeString + "  |  " +  LogString;
		}
	
		return true;
	}
	
	public String []getParamList (){
		return msgParamList;
	}
	
	/**
	 * True once InstallMutilLanguage has stored a non-null LogString.
	 */
	public boolean shouldDisplay() {
		synchronized (lock) {
			return LogString != null;
		}
		
		
	}

	public int getMsgType() {
		return msgType;
	}

	public int getMsgID() {
		return msgID;
	}
	
	
	private String format (String format) {
		
		String output = RoseString.convertFormatString(format, msgParamList );

		output = appendInfoString(output);
		
		return output;
	}

	public int getErrorNo() {
		return errno;
	}
	
	/**
	 * errno 0 gives an empty string; any other value looks up the ERROR_ resource for that number.
	 */
	public static  String getErrorStr (int errno) {
		String buffs = "";
		if ( errno  != 0 ) {
			buffs = GuiLanguageTools.getResource("ERROR_" + errno );
		}
		return buffs;
	}
	

	/**
	 * Appends "    [ server, about ]" and omits the about part when it is null; nothing is
	 * appended when serverName is null.
	 */
	private String appendInfoString(String string)
	{
		if ( serverName != null )
		{
			string += "    [ " + this.serverName;
			if ( about != null )
				string +=  ", " + about;
			string +=  " ]";
		}
		
		return string;
	}
	
	private void InitFixParameter (int msgId, int msgType,int ErrorNo) {
		msgID = msgId;
		this.msgType = msgType;
		errno = ErrorNo;
	}

	@Override
	public String toString() {
		synchronized (lock) {
			return LogString;
		}
		
	}

}
