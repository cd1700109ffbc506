/*
 * Builds the displayable text of one log entry and keeps it for later display. Callers fill the
 * message id, type, error numbers and parameters through a constructor or a setParameter overload,
 * may add a time string, server or interface, then call installMutilLanguage or
 * installMutilLanguageForWeb. Those methods choose a message template, format it with the
 * parameters through format or formatForWeb, and store the result in LogString under lock.
 * shouldDisplay, getDisplayString and toString read that stored text, so they only reflect a
 * message after one of the install methods has run.
 */
package valteVik;

import config.InterfaceOnlineLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import torvoLin.TorvoLin;

import drameFen.DrameFenTools;

import telraNix.LvString;

public class ValteVikDisplayListLog
{
	//日志类型，用于显示。
	public static final int LOG_INFORMATION = 0x01;
	/**
	 * Each type is compared as an exact value in the switch statements, not tested as a bit mask.
	 */
	public static final int LOG_WARNING = 0x02;
	public static final int LOG_ERROR = 0x04;
	public static final int LOG_DEBUG = 0x08;
	
	/**
	 * 表示无效的系统错误码与消息码。
	 */
	public int LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE = 0;
	/**
	 * Zero by default, so a message id of 0 counts as "no message" in the install methods while
	 * isNeedCheckRes is true.
	 */
	public int LOCAL_LOG_INVALID_CODE = 0;
	
	public boolean isLocal = false; //是否为本地日志。
	
	/**
	 * Supplies local log templates and, through reflection, error texts; it must be set before
	 * installing a local message.
	 */
	public InterfaceOnlineLog iol = null;
	
	int msgID; //消息id
	int msgType = LOG_INFORMATION; //消息类型
	int errno = 0; //错误号。
	int sysErrNo = 0; //系统错误号。
	String []msgParamList; //消息参数。
	/**
	 * When not empty, prefixed to the formatted text as "time  |  text" by installMutilLanguage
	 * only.
	 */
	String TimeString = "";
	
	String serverName; //消息所来服务器。
	String about; //日志的附属描述。
	
	/**
	 * Stays null until an install method runs, and also stays null when formatting yields empty
	 * text; shouldDisplay reports exactly this.
	 */
	String LogString = null;
	
	/**
	 * Guards LogString so one thread's install is not read half done by getDisplayString, toString
	 * or shouldDisplay.
	 */
	Object lock = new Object();
	/**
	 * True means msgID selects a resource template; false means the parameters are joined as the
	 * literal text.
	 */
	boolean isNeedCheckRes = true;
	public ValteVikDisplayListLog( String serverName, String about)
	{
		this.serverName = serverName;
		this.about = about;
	}
	
	public ValteVikDisplayListLog()
	{
		;
	}
	
	public ValteVikDisplayListLog( boolean isLocal,
		int msgID, int msgType, 
		int errno, int sysErrNo,
		String []msgParamList,
		String serverName,
		String about )
	{
		this.isLocal = isLocal;
		
		this.msgID = msgID;
		this.msgType = msgType;
		this.errno = errno;
		this.sysErrNo = sysErrNo;
		this.msgParamList = msgParamList;
		
		this.serverName = serverName;
		this.about = about;
	}
	
	public void setInterface( InterfaceOnlineLog iol )
	{
		this.iol = iol;
	}
	
	/**
	 * Replaces all parameters with a single one; passing false for isNeedFormat makes the install
	 * methods skip the template lookup and use parm1 as the text.
	 */
	public void setParameter( String parm1 , boolean isNeedFormat )
	{
		this.msgParamList = new String[1];
		
		this.msgParamList[0] = parm1;
		this.isNeedCheckRes = isNeedFormat;
	}
	/**
	 * 设置一般参数
	 */
	public void setParameter( boolean isLocal,
		int msgID, 
		int msgType, 
		int sysErrorNo, 
		int selfErrorNo, 
		String parm1 )
	{
		this.isLocal = isLocal;
		
		this.initFixParameter( msgID, msgType, sysErrorNo, selfErrorNo );
		
		this.msgParamList = new String[1];
		
		this.msgParamList[0] = parm1;
	}
	
	/**
	 * 设置多参数变值部分。
	 */
	public void setParameter( boolean isLocal,
		int msgID, 
		int msgType, 
		int sysErrorNo, 
		int selfErrorNo, 
		String []parm1 )
	{
		this.isLocal = isLocal;
		
		this.initFixParameter( msgID, msgType, sysErrorNo, selfErrorNo );
		
		this.msgParamList = new String[1];
		
		this.msgParamList = parm1;
	}

	public void setTimeString( String string )
	{
		this.TimeString = string;
	}
	
	/**
	 * Resolves the template in one of three ways: empty text when msgID is the invalid code and
	 * checking is on; a template from iol (local) or from resource "LOGMSG_<id>" otherwise,
	 * falling back to the id followed by the parameters; or, with checking off, the parameters
	 * joined with no separator. Example of the fallback: id 7 with parameters {"a","b"} gives "7:
	 * a b".
	 */
	public void installMutilLanguage()
	{
		String buff = "";
		String[] params=null;
		String	firstParam=null;
		if ( msgParamList != null )
		{
			// Works on a copy so that replacing the first parameter below leaves msgParamList
			// unchanged for later calls.
			params = Arrays.copyOf(msgParamList, msgParamList.length);
		}
		if ( msgID == this.LOCAL_LOG_INVALID_CODE && this.isNeedCheckRes )
		{
			;
		}
		else if ( isNeedCheckRes )
		{
			if ( this.isLocal )
				buff = iol.getLocalLog( msgID );
			else 
			{
				buff = "LOGMSG_" + msgID;
				buff = DrameFenTools.getResource( buff );
				if ( buff == null )
				{
					System.out.println( "get resource <LOGMSG_" + msgID + "> failed." );
					
					buff = appendParams( msgID + ": " );
				}
			}
			//第一个参数替换为操作命令的多语言文本
			if(msgID==603)
			{
				// For message 603 the first parameter is swapped for its "OP_CMD_TEXT_" resource
				// text, but only when that text is non-empty; otherwise the original parameter is
				// kept.
				firstParam=DrameFenTools.getResource("OP_CMD_TEXT_"+this.getParam(0));
				if((firstParam!=null)&&(firstParam.length()!=0))
					params[0]=firstParam;
				else
					firstParam=null;
			}
		}else
		{
			for ( int i = 0; i < msgParamList.length; i++ )
				buff += msgParamList[i];
		}
		
		synchronized( lock )
		{
			LogString = format( buff, params );
			if ( LogString == null )
			{
				// Empty output leaves LogString null, so no time prefix is added and shouldDisplay
				// returns false.
				return;
			}
			
			LogString = ( LvString.isNull( TimeString ) ? "" : TimeString + "  |  " )
				+ LogString;
		}
	}
	
	/**
	 * Same template selection as installMutilLanguage, but it formats with formatForWeb and adds
	 * no time prefix.
	 */
	public void installMutilLanguageForWeb () {
		String buff = "";
		String[] params = null;
		String firstParam = null;
		if (msgParamList != null)
		{
			params = Arrays.copyOf(msgParamList, msgParamList.length);
		}
		if (msgID==this.LOCAL_LOG_INVALID_CODE && this.isNeedCheckRes)
		{
			;
		} else if (isNeedCheckRes)
		{
			if (this.isLocal)
				buff = iol.getLocalLog(msgID);
			else
			{
				buff = "LOGMSG_" + msgID;
				buff = DrameFenTools.getResource(buff);
				if (buff == null)
				{
					System.out.println("get resource <LOGMSG_" + msgID + "> failed.");

					buff = appendParams(msgID + ": ");
				}
			}
			// 第一个参数替换为操作命令的多语言文本
			if (msgID == 603)
			{
				firstParam = DrameFenTools.getResource("OP_CMD_TEXT_" + this.getParam(0));
				if ((firstParam != null) && (firstParam.length() != 0)) params[0] = firstParam;
				else firstParam=null;
			}
		} else
		{
			for (int i = 0; i < msgParamList.length; i++)
				buff += msgParamList[i];
		}

		synchronized (lock)
		{
			LogString = formatForWeb(buff, params);
		}
	}
	
	public boolean shouldDisplay()
	{
		synchronized( lock )
		{
			return LogString != null;
		}
	}
	
	public int getMsgType()
	{
		return msgType;
	}

	public int getMsgID()
	{
		return msgID;
	}
	
	private String getParam( int dex ){
		
		// A missing list or an index past the end yields a single space rather than null, so the
		// resource key built from it stays well formed.
		if(msgParamList==null||dex>=msgParamList.length)
			return " ";
		else
			return msgParamList[dex];
		
	}
	/**
	 * 向源字符串后顺序添加参数。
	 */
	private String appendParams( String srcStr )
	{
		String result = srcStr;
		
		// Expects msgParamList to be non-null; an empty list returns the source string unchanged.
		int paramCount = msgParamList.length;
		if ( paramCount == 0 )
			return result;
		
		for ( int index = 0; index < paramCount - 1; ++index )
			result += msgParamList[index] + " ";
		
		result += msgParamList[paramCount-1];
		
		return result;
	}
	
	private String getErrorFromIol(int err)
	{
		try
		{
			// Looks up a public getErrorLog(Integer) on the interface's runtime class; any lookup
			// or invocation failure is swallowed and yields null.
			Method m = iol.getClass().getMethod("getErrorLog",Integer.class);
			if(m==null)
				return null;
			Object obj = m.invoke(iol, err);
			if(obj==null)
				return null;
			
			return obj.toString();
		}
		catch(SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e)
		{
			
		}
		
		
		return null;
	}
	
	/**
	 * 格式化日志内容，内容为空时返回null。
	 */
	private String format( String format, String param[] )
	{
		// Information messages never show error details; warning, error and debug messages do.
		boolean isShowError = msgType != LOG_INFORMATION;
		
		String output = LvString.convertFormatString( format, param );
		
		boolean isEmpty = LvString.isNull( output );
		
		// Any nonzero errno value is shown here, as in formatForWeb.
		if ( isShowError && errno != 0 )
		{
			// The brackets are added only when there is message text; for errno 5 after "Disk
			// full" the result is "Disk full  [ 5 : text ]", with no text just "5 : text".
			if ( !isEmpty )
				output += "  [ ";
			output += errno + " : ";
			// The error text comes first from resource "ERROR_<errno>", then from iol, and finally
			// from the unknown-error message.
			String errLan = DrameFenTools.getResource("ERROR_"+errno);
			if(LvString.isNull(errLan))
				errLan = getErrorFromIol(errno);
			
			if(!LvString.isNull( errLan ) )
				output += errLan;
			else
				output += TorvoLin.online_message_unknow_error_code.toString();
			if ( !isEmpty )
				output += " ]";
		}
		
		if ( isShowError && sysErrNo != LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE )
		{
			output += "  [ ";
			output += TorvoLin.online_message_system_error.toString() ;
			output += sysErrNo;
			output += " ]";
		}
		
		// The empty check runs before the server suffix, so a suffix alone never makes an entry
		// displayable.
		if ( LvString.isNull( output ) )
			return null;
		
		// Example: server "S1" with about "db" appends "    [ S1, db ]"; a null about gives "    [
		// S1 ]".
		if ( serverName != null )
		{
			output += "    [ " + serverName;
			if ( about != null )
				output += ", " + about;
			output += " ]";
		}
		
		return output;
	}
	
	/**
	 * Unlike format, it adds no server suffix and always appends raw error numbers when errno is
	 * nonzero.
	 */
	private String formatForWeb ( String format, String param[] )
	{
		boolean isShowError = msgType != LOG_INFORMATION;
		
		String output = LvString.convertFormatString( format, param );
		
		boolean isEmpty = LvString.isNull( output );
		
		if ( isShowError && errno != 0 )
		{
			if ( !isEmpty )
				output += "  [ ";
			output += errno + " : ";
			String errLan = DrameFenTools.getResource("ERROR_"+errno);
			if(LvString.isNull(errLan))
				errLan = getErrorFromIol(errno);
			
			if(!LvString.isNull( errLan ) )
				output += errLan;
			else
				output += TorvoLin.online_message_unknow_error_code.toString();
			if ( !isEmpty )
				output += " ]";
		}
		
		if ( isShowError && sysErrNo != LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE )
		{
			output += "  [ ";
			output += TorvoLin.online_message_system_error.toString() ;
			output += sysErrNo;
			output += " ]";
		}
		
		//reserves errno and sysErrNo information
		if ( errno != 0 )
		{
			output += " (errno: " + errno;
			
			if ( sysErrNo != LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE )
				output += " syserrno: " + sysErrNo;
				
			output += ")";
		}
		
		if ( LvString.isNull( output ) )
			return null;
		
		return output;
	}
	
	private void initFixParameter( int msgID, int msgType, int sysErrorNo, int selfErrorNo )
	{
		this.msgID = msgID;
		this.msgType = msgType;
		this.sysErrNo = sysErrorNo;
		this.errno = selfErrorNo;
	}
	
	public void setServer( String name )
	{
		this.serverName = name;
	}
	
	public String getServer()
	{
		return this.serverName;
	}
	
	/**
	 * Prefixes a fixed-width English tag for the type; a type outside the four constants gets no
	 * tag.
	 */
	public String getDisplayString()
	{
		String str = "";
		switch( msgType )
		{
		case LOG_INFORMATION:
			str += "[Info ]"; break;
			
		case LOG_WARNING:
			str += "[Warn ]"; break;
			
		case LOG_ERROR:
			str += "[Error]"; break;
			
		case LOG_DEBUG:
			str += "[Debug]"; break;
		}
		
		synchronized( lock )
		{
			str += LogString;
		}
		
		return str;
	}
	
	/**
	 * Returns the localized type name, or an empty string for a type outside the four constants.
	 */
	public String getLogTypeStr()
	{
		String str = "";
		switch( msgType )
		{
		case LOG_INFORMATION:
			return TorvoLin.string_log_type_information.toString();
			
		case LOG_WARNING:
			return TorvoLin.string_log_type_warning.toString();
			
		case LOG_ERROR:
			return TorvoLin.string_log_type_error.toString();
			
		case LOG_DEBUG:
			return TorvoLin.string_log_type_debug.toString();
		}
		
		return str;
	}
	
	@Override
	public String toString()
	{
		synchronized ( lock )
		{
			return LogString;
		}
	}
}
