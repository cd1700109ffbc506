/*
 * Decodes a log record (ids, type, service, module, operator, error code, time in seconds, main
 * parameters and nested extended entries) and renders it for display. toString looks up the
 * LOGMSG_ resource for the log id. format then fills %1 to %9 from the main parameters and %x from
 * the ERROR_ resource for the error code. The date and time getters convert the seconds value into
 * a named time zone and cache the broken-down fields on the instance.
 */
package struct;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import language.GuiLanguageTools;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class struct_a_log_msg implements SocketSerializable
{
	/**
	 * The source flags are distinct bits (1, 2, 4 and 8).
	 */
	public static final short MSG_FROM_SOURCE_SERVICE 	= 0x1;
	public static final short MSG_FROM_TARGET_SERVICE 	= 0x2;
	public static final short MSG_FROM_HA_SERVICE		= 0x4;
	public static final short MSG_FROM_SYSTEM			= 0x8;
  		      	                		
	private int logId=0;
	private short logType=0;
	private short serviceType=0;
	private int moduleType=0;
	private int theOperator=0;
	private int errorCode=0;
	private int logDateTime=0;
	private short paramCount=0;
	private short extendCount=0;
    
	/**
	 * dToUser fills these fields, and they are valid only for the zone and seconds value recorded
	 * in timezone and timezoneDateTime.
	 */
	private int year=0;
	private int month=0;
	private int day=0;
	private int hour=0;
	private int minute=0;
	private int second=0;
	private String timezone=null;
	private int timezoneDateTime=0;
	
	private Vector<struct_a_extend_log> extendLogVec = new Vector<struct_a_extend_log>(0,1);
	
    private Vector<String> mainParamVec = new Vector<String>(0,1);
    
    public void write_object(PRCCSocket sock,SocketOutput out,Object flag)
    {
		//TODO Not implemented
    }

    public void read_object(PRCCSocket sock,SocketInput in,Object tag) throws IOException
    {   	
    	// The 44-byte fixed header is 28 bytes of fields followed by 16 reserved bytes. Main
    	// parameters, then extended entries, follow in the counts the header gives, and sizeof
    	// adds their sizes to 44.
    	logId = in.readInt();
    	logType = in.readShort();
    	serviceType = in.readShort();
    	moduleType = in.readInt();
    	theOperator = in.readInt();
    	errorCode = in.readInt();
    	logDateTime = in.readInt();
    	paramCount = in.readShort();
    	extendCount = in.readShort();
		
		in.skipBytes(16);
		
    	// Decoded strings and nested entries are appended to the vectors already held.
    	for (int i = 0; i < paramCount; i++)
    	{
        	String mainParam = in.readIOWCString();
    		
    		mainParamVec.addElement(mainParam);
    	}
    	
    	for (int i=0;i<extendCount;i++)
    	{
    		struct_a_extend_log extendLog = new struct_a_extend_log();
    		extendLog.read_object(sock, in, tag);
    		extendLogVec.addElement(extendLog);
    	}
    }
    
    /**
	     * @brief 设置消息时间
	     *@param: _dateTime --> 消息时间（秒）
	     * */
	    public void setDateTime(int _dateTime){
	    	// Holds seconds; dToUser multiplies the value by 1000 for Date, and a new value makes
	    	// the next date or time call recompute.
	    	logDateTime = _dateTime;
	    }
	    
	    public void setMainParamVec(Vector<String> _mainParamVec){
	    	mainParamVec.removeAllElements();
	    	mainParamVec.addAll(_mainParamVec);
	    }
	    
	    public void setExtendLogVec(Vector<struct_a_extend_log> _extendLogVec){
	    	extendLogVec.removeAllElements();
	    	extendLogVec.addAll(_extendLogVec);
	    }
	    
	    /**
	     * @brief 设置错误码
	     *@param: _errorCode --> 错误码
	     * */
	    public void setErrorCode(int _errorCode){
	    	errorCode = _errorCode;
	    }
	      
	    /**
	     * @brief 设置消息ID
	     *@param: _logId --> 消息ID
	     * */
	    public void setMsgId(int _logId){
	    	logId = _logId;
	    }
	    
	    /**
	     * @brief 设置主信息的参数个数
	     *@param: _paramsCount --> 主参数的个数
	     * */
	    public void  setMsgParamCount(short _paramsCount){
	    	// Only stores the count; sizeof reads this many entries from mainParamVec, so the
	    	// count must not exceed that vector's size.
	    	paramCount = _paramsCount;
	    }
	    
	    /**
	     * @brief 设置消息类型
	     *@param: _logType --> 要设置的消息类型
	     * */
	    public void setMsgType(short _logType){
	    	logType = _logType;
	    }
	    
	    /**
	     * @brief 设置服务类型
	     *@param: _serviceType --> 要设置的服务类型
	     * */
	    public void setServiceType(short _serviceType){
	    	serviceType = _serviceType;
	    }	        	   
	    
	    public int getLogID()
		{
			return logId;
		}

		public short getLogType()
		{
			return logType;
		}
		
		public short getServiceType()
		{
			return serviceType;
		}
		
		public int getModuleType()
		{
			return moduleType;
		}
		
		public int getTheOperator()
		{
			return theOperator;
		}
		
		public int getErrorCode()
		{
			return errorCode;
		}
		
		public int getlogDateTime()
		{
			return logDateTime;
		}
		
		public short gerParamCount()
		{
			return paramCount;
		}
		
		public short getExtendCount()
		{
			return extendCount;
		}
		
		/**
		 * Returns a new Vector that callers can change without affecting this record, though the
		 * entries themselves are shared.
		 */
		public Vector<struct_a_extend_log> getExtendLogVec()
		{
			return new Vector<struct_a_extend_log>(extendLogVec);
		}

	  	
	  	/**
	  	 * Pads with '0' through RoseString.paddingLeft, to four digits for the year and two for
	  	 * the month and day.
	  	 */
	  	public String getDateString(String timezone)
	  	{
	  		dToUser(timezone);
			return RoseString.paddingLeft(""+year,4,'0') +"-"+ RoseString.paddingLeft(""+month,2,'0') +"-"+ RoseString.paddingLeft(""+day,2,'0');
	  	}
	  	
	  	public String getTimeString(String timezone)
	  	{
	  		dToUser(timezone);
	  		return RoseString.paddingLeft(""+hour,2,'0') +":"+ RoseString.paddingLeft(""+minute,2,'0') +":"+ RoseString.paddingLeft(""+second,2,'0');
	  	}
	  	
	  	/**
	  	 * The result is cached by zone name and time; the fields are worked out again only when the
	  	 * zone or the time changes.
	  	 */
	  	private void dToUser(String timezone){
	    	long t = this.logDateTime;
	    	// timezone must not be null, because equals is called on it. The first call always
	    	// computes, since this.timezone starts as null.
	    	if(timezone.equals(this.timezone) && logDateTime == timezoneDateTime){
	    		return ;
	    	}
	    	this.timezone = timezone;
	    	timezoneDateTime = logDateTime;
	    	// Calendar months start at 0, hence the +1. TimeZone.getTimeZone falls back to GMT for
	    	// an unknown zone ID.
	    	Date date=new Date(t*1000);
	    	Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timezone),Locale.getDefault());
	    	c.setTime(date);
	    	this.year = c.get(Calendar.YEAR);
	    	this.month = c.get(Calendar.MONTH)+1;
	    	this.day = c.get(Calendar.DAY_OF_MONTH);
	    	this.hour = c.get(Calendar.HOUR_OF_DAY);
	    	this.minute = c.get(Calendar.MINUTE);
	    	this.second = c.get(Calendar.SECOND);
	    }
	  	
	  	/**	  	
		 * @brief 格式化删除格式符的主消息内容
		 *@param: format -- 要删除的格式符的主消息内容
		 * @return 返回格式化后的主消息字符串
		 */
	  	public String format(String format){
	  		if(RoseString.isNull(format)){
	  			return "Invalid message {received message item is empty string}";
	  		}
	  		int pos = 0;
	  		int index = 0;
	  		String output = "";
	  		int length = format.length();
	  		do{
	  			index = format.indexOf("%", pos);
	  			if(index < 0){
	  				output += format.substring(pos);
	  				break;
	  			}
	  			if(index > 0){
	  				output += format.substring(pos, index);
	  			}
	  			if(index + 1 >= length){
	  				output += format.substring(index);
	  				break;
	  			}
	  			char ch = format.charAt(index + 1);
	  			pos = index;
	  			// %x is checked before the digit case and inserts the error text, which is empty
	  			// when the error code is 0. For example, "E%x" with code 5 gives "E" followed by
	  			// the ERROR_5 resource. Other markers behave as in the extended-log formatter.
	  			if(ch=='x'){
	  				pos++;
	  				output += getErrorParam();
	  			}else if(ch >= '1' && ch <= '9'){
	  				pos++;
	  				output += getParam(ch - '1');
	  			}else{
	  				output += format.charAt(index);
	  			}
	  		}while(++pos<length);
	  		return output;
	  	}
	  	
	  	/**
	  	 * Null entries, an empty vector and indexes past the end all give a single space.
	  	 */
	  	private String getParam(int index)
	  	{
	  		if(mainParamVec.size()==0){
	  			return " ";
	  		}
	  		if(index<mainParamVec.size()){
	  			if(mainParamVec.elementAt(index)!=null){
	  				return mainParamVec.elementAt(index).toString();
	  			}
	  		}
	  		return " ";
	  	}
	  	   
	  	/**
	  	 * @brief 获取错误码对应的资源字符串，错误码为0时返回空串
	  	 * */  	
	  	private String getErrorParam(){
	  		String buffs = "";
	  		if(this.errorCode!=0){
	  			buffs = GuiLanguageTools.getResource("ERROR_"+this.errorCode);
	  		}	      		
	  		return buffs;
	  	}
  	
  	@Override
	public String toString(){
  		String buff = GuiLanguageTools.getResource("LOGMSG_"+this.getLogID());
  		buff = format(buff);
  		return buff;
  	}

	  	
	public int sizeof(PRCCSocket sock){
		
    	int size = 44;
    	
		for (int i = 0; i < paramCount; i++){
			size += PRCCSocket.getIOWCStringOutputSize(mainParamVec.elementAt(i), true);
		}
		
		for (int i = 0; i < extendCount; i++){
			size += extendLogVec.elementAt(i).sizeof(sock);
		}
		
		return size;
	}

}
