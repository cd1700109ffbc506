/*
 * Decodes one binary log record from an RseInputStream and renders it as text for display, web
 * output or a log file. readObject must run first: it fills the header fields and the two lists of
 * content parts that every later method reads. The message is built from a LOGMSG_ resource
 * template whose %1 to %9 placeholders take the record's parameters, or, when there is no
 * template, by joining the parameters with commas. Error-code text, a repeat count and,
 * optionally, the extension lines are then appended. Timestamps are seconds since the epoch and
 * are formatted in GMT.
 */
package valteVik;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import torvoLin.TorvoLin;

import daltaRix.DaltaRix;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 获取日志语句
 * 
 * 
 */
public class ValteVikLog extends RseAbstractStruct{
	

	/**
	 * getLogTypeString matches these values exactly, so a combined value such as 0x0003 maps to an
	 * empty string.
	 */
	public static final int LOG_TYPE_INFORMATION = 0x0001;//信息
	public static final int LOG_TYPE_WARNING = 0x0002;// 警告
	public static final int LOG_TYPE_ERROR = 0x0004;// 错误
	public static final int LOG_TYPE_DEBUG = 0x0008; // 调试
	
	/**
	 * The fields are listed in the order readObject reads them from the stream; the byte sizes in
	 * the comments are the sizes on the wire.
	 */
	private int mLogID;// 日志id 4Bytes
	private int mLogIndex; // 日志索引 4Bytes
	private int mLogType;// 日志类型 2Bytes
	private int mSource;// 产生日志的源 2Bytes
	private int mSysErrCode;// 系统错误码 4Bytes

	private int mSelfErrCode;// 自定义错误码 4Bytes
	private int mLogDateTime; // 产生日志的时间 4Bytes
	private int mParamsCount;// 内容数目 2Bytes
	private int mExtendLogCount;// 扩展日志的个数 2Bytes
	
	/**
	 * Byte size of the whole content block that follows the header, padding included; readObject
	 * uses it to skip past the unread tail.
	 */
	private int mParamPartLen;// 内容分块长度 4Bytes
	private int mReportCount;// 日志重复次数
	private int mLastDateTime; // 最后一次报告的时间 4Bytes
	// 8Bytes 备用
	
	
	private String strSoruce = null;
	private final String lineSep = System.getProperty("line.separator");  
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public ValteVikLog()
	{
		// Pinning the formatter to GMT makes the same record print the same time on every host.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));
	}
	
	/**
	 * readObject fills both lists, and the getters return these same Vector objects rather than
	 * copies.
	 */
	private Vector<ValteVikLogContentPart> mVecLogParamList = new Vector<ValteVikLogContentPart>();
	private Vector<ValteVikLogExtendContentPart> mVecExtendContentList = new Vector<ValteVikLogExtendContentPart>();
	
	/**
	 * The header takes 48 bytes: 4+4+2+2+4, 4+4+2+2, 4+2+2, 4, then 8 reserved. Then come
	 * mParamsCount content parts and mExtendLogCount extension parts.
	 */
	public void readObject(RseInputStream in) throws IOException
	{
		// 基本参数
		mLogID = in.readInt();
		mLogIndex = in.readInt();
		// Masking with 0xffff reads the 2-byte fields as unsigned, so 0xFFFF becomes 65535, not
		// -1.
		mLogType = in.readShort() & 0xffff;
		mSource = in.readShort() & 0xffff;
		mSysErrCode = in.readInt();
		
		mSelfErrCode = in.readInt();
		mLogDateTime = in.readInt();
		mParamsCount = in.readShort() & 0xffff;
		mExtendLogCount = in.readShort() & 0xffff;
		
		mParamPartLen = in.readInt();
		mReportCount = in.readShort() & 0xffff;
		in.skipBytes(2);				// reserved_1
		
		mLastDateTime = in.readInt();
		in.skipBytes(8);				// reserved_3
		
		// Bytes consumed by the parts, as each part reports them, used to work out how much
		// padding is left in the block.
		int realReadLen = 0;	// 实际读的字节数
		// 日志内容信息
		ValteVikLogContentPart mLogContent = null;
		for(int i=0; i<mParamsCount; i++)
		{
			mLogContent = new ValteVikLogContentPart();
			mLogContent.readObject(in);
			realReadLen += mLogContent.getRealReadBytesLen();
			mVecLogParamList.add(mLogContent);
		}
		
		//扩展日志信息
		ValteVikLogExtendContentPart mExtendContentPart = null;
		for(int i = 0; i<mExtendLogCount; i++)
		{
			mExtendContentPart = new ValteVikLogExtendContentPart();
			mExtendContentPart.readObject(in);
			realReadLen += mExtendContentPart.getRealReadBytesLen();
			mVecExtendContentList.add(mExtendContentPart);
		}
		
		// This moves the stream to the end of the block, so the next record starts in the right
		// place. Example: a block length of 40 with parts totalling 32 bytes skips 8.
		in.skipBytes(mParamPartLen - realReadLen);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		
	}

	public int getLogID() {
		return mLogID;
	}
	
	public int getLogIndex(){
		return mLogIndex;
	}

	public int getLogType() {
		return mLogType;
	}

	public int getLogSource() {
		return mSource;
	}

	public int getSystemErrorCode() {
		return mSysErrCode;
	}

	public int getSelfErrorCode() {
		return mSelfErrCode;
	}

	public Vector<ValteVikLogContentPart> getLogContentList() {
		return mVecLogParamList;
	}
	
	public Vector<ValteVikLogExtendContentPart> getExtendContentList() {
		return mVecExtendContentList;
	}

	/**
	 * 获取日志产生的时间
	 */
	public String getLogDateTimeString() {
		// Casting to long before multiplying by 1000 avoids int overflow; a value of 86400 prints
		// as "1970-01-02 00:00:00".
		Date date = new Date((long)mLogDateTime * 1000);
		return sdf.format(date);
	}
	
	/**
	 * 获取日志的日期
	 */
	public String getLogDateString() {
		String dateTimeString = getLogDateTimeString();
		// Splits on the single space in the "yyyy-MM-dd HH:mm:ss" pattern.
		int offset = dateTimeString.indexOf(" ");
		if (offset > 0) {
			return dateTimeString.substring(0, offset);
		}
		return "";
	}

	/**
	 * 获取日志源
	 */
	public String getSource(){
		// Returns null until getSource(Properties) has been called, because only that method sets
		// the cached value.
		return strSoruce;
	}
	/**
	 * 获取日志的时间
	 */
	public String getLogTimeString() {
		String dateTimeString = getLogDateTimeString();
		int offset = dateTimeString.indexOf(" ");
		if (offset > 0) {
			return dateTimeString.substring(offset + 1);
		}
		return "";
	}
	
	/**
	 * 获取日志类型
	 */
	public String getLogTypeString() {
		String logType = "";
		switch (mLogType){
		case LOG_TYPE_INFORMATION:
			logType = TorvoLin.string_log_type_information.toString();
			break;
		case LOG_TYPE_WARNING:
			logType = TorvoLin.string_log_type_warning.toString();
			break;
		case LOG_TYPE_ERROR:
			logType = TorvoLin.string_log_type_error.toString();
			break;
		case LOG_TYPE_DEBUG:
			logType = TorvoLin.string_log_type_debug.toString();
			break;
		default:
			break;
		}
		return logType;
	}

	public String getSource(Properties resource)
	{
        // The lookup key is "LOGSRC_" plus the numeric source, e.g. "LOGSRC_3"; the result is
        // cached for getSource().
        strSoruce = DaltaRix.getResource(resource, "LOGSRC_" + mSource);
		return strSoruce;
	}
	
	/**
	 * 获取日志错误详细信息
	 * @param isMsgDetail true：显示详细信息  false： 显示简要信息
	 */
	public String getLogMsgString(Properties resource, boolean isMsgDetail)
	{
		//检查日志内容
		String logMsgString = getLogMsgResource(resource);
		// 获取日志内容(替换日志消息中的占位符为实参)
		if(!LvString.isNull(logMsgString))	// 有日志消息，则用格式化日志消息的方式格式化日志字符串
		{
			// A template exists, so its placeholders are replaced with this record's parameters.
			logMsgString = formatLogMsg(logMsgString);
		}
		else	// 无日志消息，则用参数拼接的方式构建日志字符串
		{
			logMsgString = "";
			int count = mVecLogParamList.size();
			if (count > 0) {
				// With no template, the parameters are joined with ", "; when there are none, the
				// message stays "".
				logMsgString = mVecLogParamList.get(0).getLogContent();
			}
			for (int i=1; i < count; i++) {
				logMsgString += ", " + mVecLogParamList.get(i).getLogContent();
			}
		}
		
		//检查自定义错误码
		if(mSelfErrCode > 0 )
		{
			// Only a positive custom code is looked up; if the lookup gives no text, nothing is
			// appended.
			String err =  DaltaRix.getResource(resource, "ERROR_" + mSelfErrCode );
			if( !LvString.isNull(err) )
			{
				logMsgString += " (" + err + ")";
			}
		}		
		
		//检查重复报告次数
		if( mReportCount > 1 )
		{
			// Appended only for repeated reports, e.g. " (<label>:3 <1970-01-01 00:00:10>)", where
			// the time is the last report time.
			logMsgString += " (" + TorvoLin.string_repeat_count.toString() + ":" + mReportCount 
					+ " <" + sdf.format(new Date((long)mLastDateTime * 1000)) + ">)";
		}
		
		// The main line always ends with a newline, even when no extension lines follow.
		logMsgString += "\n";
		
		//检查扩展信息
		if(isMsgDetail && ! mVecExtendContentList.isEmpty())
		{	
			// Each extension becomes one line: its LOGEXT_ template with placeholders filled, or,
			// with no template, its raw contents joined with no separator.
			int count = mVecExtendContentList.size();
			for(int i = 0; i < count; i++)
			{	
				ValteVikLogExtendContentPart extendLogPart = mVecExtendContentList.elementAt(i);
				String extendLogMsg = getExtendLogMsgResource(extendLogPart.getMsgID(), resource);
				if (!LvString.isNull(extendLogMsg)) {
					extendLogMsg = formatExtLogMsg(extendLogMsg, extendLogPart);
					logMsgString += extendLogMsg;
				}
				else {
					Vector<ValteVikLogContentPart> vecLvTemp = extendLogPart.getLogExtendContentList();
					int cnt = vecLvTemp.size();
					for(int j =0; j < cnt;j++)
					{
						ValteVikLogContentPart logContPart = vecLvTemp.get(j);
						logMsgString += logContPart.getLogContent();
					}
				}
				logMsgString += "\n";
			}
		}	
		
		return logMsgString;
	}
	
    public String getLogMsgStringforWeb(Properties resource, boolean isMsgDetail)
    {

        //检查日志内容
         String logMsgString = getLogMsgResource(resource);
        // 获取日志内容(替换日志消息中的占位符为实参)
        if(!LvString.isNull(logMsgString))        // 有日志消息，则用格式化日志消息的方式格式化日志字符串
        {
            logMsgString = formatLogMsg(logMsgString);
        }
        else        // 无日志消息，则用参数拼接的方式构建日志字符串
        {
            logMsgString = "";
            int count = mVecLogParamList.size();
            if (count > 0) {
                logMsgString = mVecLogParamList.get(0).getLogContent();
            }
            for (int i=1; i < count; i++) {
                logMsgString += ", " + mVecLogParamList.get(i).getLogContent();
            }
        }

        //检查自定义错误码和系统错误码
        if(mSelfErrCode != 0 || mSysErrCode !=0)
        {
        	 // Unlike getLogMsgString, this branch also runs when only the system code is set, and
        	 // it then looks up "ERROR_0".
        	 String err =  DaltaRix.getResource(resource, "ERROR_" + mSelfErrCode );
        	if( !LvString.isNull(err) )
            {
                logMsgString += " (" + err + ")";
            }else
            {
            	// The fallback lists the non-zero codes; custom 0 with system 5 gives " (
            	// syserrno: 5)".
            	logMsgString += " (";
            	if (mSelfErrCode != 0) {
            		logMsgString += " errno: "+mSelfErrCode;
				}
            	if (mSysErrCode != 0) {
            		logMsgString += " syserrno: "+mSysErrCode;
				}
            	logMsgString += ")";
            }
        }

        //检查重复报告次数
        if( mReportCount > 1 )
        {
            logMsgString += " (" + TorvoLin.string_repeat_count.toString() + ":" + mReportCount
                    + " <" + sdf.format(new Date((long)mLastDateTime * 1000)) + ">)";
        }

        logMsgString += "\n";

        //检查扩展信息
        if(isMsgDetail && ! mVecExtendContentList.isEmpty())
        {
            int count = mVecExtendContentList.size();
            for(int i = 0; i < count; i++)
            {
                ValteVikLogExtendContentPart extendLogPart = mVecExtendContentList.elementAt(i);
                String extendLogMsg = getExtendLogMsgResource(extendLogPart.getMsgID(), resource);
                if (!LvString.isNull(extendLogMsg)) {
                    extendLogMsg = formatExtLogMsg(extendLogMsg, extendLogPart);
                    logMsgString += extendLogMsg;
                }
                else {
                    Vector<ValteVikLogContentPart> vecLvTemp = extendLogPart.getLogExtendContentList();
                    int cnt = vecLvTemp.size();
                    for(int j =0; j < cnt;j++)
                    {
                        ValteVikLogContentPart logContPart = vecLvTemp.get(j);
                        logMsgString += logContPart.getLogContent();
                    }
                }
                logMsgString += "\n";
            }
        }

        return logMsgString;
    }
	/**
	 * 获取日志中扩展项的信息
	 */
	public List<String> getExtendParam(Properties resource){ 
		// Returns one entry per templated extension, but one entry per raw content part for an
		// extension without a template, so the list size can differ from the extension count.
		List<String> ret = new ArrayList<String>();
		if(! mVecExtendContentList.isEmpty())
		{	
			int count = mVecExtendContentList.size();
			for(int i = 0; i < count; i++)
			{	
				// 根据扩展日志的msgId，从扩展日志的资源文件获取相应的资源

				ValteVikLogExtendContentPart extendLogPart = mVecExtendContentList.elementAt(i);
				String extendLogMsg = getExtendLogMsgResource(extendLogPart.getMsgID(), resource);
				if (!LvString.isNull(extendLogMsg)) {
					extendLogMsg = formatExtLogMsg(extendLogMsg, extendLogPart);
					ret.add(extendLogMsg);
				}
				//没有扩展日志的资源文件，直接拼接
				else {
					//日志内容信息
					Vector<ValteVikLogContentPart> vecLvTemp = extendLogPart.getLogExtendContentList();
					int cnt = vecLvTemp.size();
					for(int j =0; j < cnt;j++)
					{
						ValteVikLogContentPart logContPart = vecLvTemp.get(j);
						ret.add(logContPart.getLogContent());
					}
				}
				
			}
		}
		return ret;
		
	}
	

	/**
	 * 获取错误信息的在资源文件中的信息
	 */
	private String getLogMsgResource(Properties resource) {
		String buff = null;
		// A negative id skips the lookup and returns null, which sends the caller to the
		// parameter-joining branch.
		if (mLogID > -1) 
		{
			buff = DaltaRix.getResource(resource, "LOGMSG_" + mLogID);
		}

		return buff;
	}
	
	/**
	 * 获取扩展错误信息的在资源文件中的信息
	 */
	private String getExtendLogMsgResource(int extendLogID, Properties resource) {
		String buff = null;
		if (extendLogID > -1) 
		{
			buff = DaltaRix.getResource(resource, "LOGEXT_" + extendLogID);
		}

		return buff;
	}	
		
	/**
	 * Replaces %1 to %9 with parameters 0 to 8; only a single digit is read, so "%12" becomes
	 * parameter 0 followed by "2". Example: "Disk %1 (%3)" with one parameter "C" gives "Disk C
	 * ()".
	 */
	private String formatLogMsg(String resMsg)
	{
		char ch;
		int index = -1;
		int offset = 0;
		StringBuilder buffer = new StringBuilder(resMsg);		
		while (true)
		{
			// 查找%
			offset = buffer.indexOf("%", offset);
			// A % in the last position has no digit after it, so it is kept as it is.
			if(offset < 0 || offset + 1 >= buffer.length())
			{
				break;	
			}
			// 如果下1个字符为数字，如%1,%2
			ch = buffer.charAt(offset + 1);
			if (ch >= '1' && ch <= '9')
			{
				index = ch - '1';	// 对应参数的索引
				// After readObject, mParamsCount equals the list size, so the get below stays
				// within bounds.
				if (index < mParamsCount)	// 有匹配项
				{
					ValteVikLogContentPart param = mVecLogParamList.get(index);
					String str = param.getLogContent();
					buffer.delete(offset, offset + 2);
					buffer.insert(offset, str);
					// Scanning continues after the inserted text, so a % inside a parameter value
					// is never expanded.
					offset += str.length();	// 下一次从该匹配项的结尾开始查找
				}
				else 	// 无匹配项
				{
					// offset is not advanced, so the text that moved into this position is scanned
					// next.
					buffer.delete(offset, offset + 2);	// 移除占位符
				}
				continue;
			}
			
			// A % followed by anything other than 1 to 9, such as "%0" or "%s", is left in place.
			offset++;
		}
		return buffer.toString();
	}
	
	/**
	 * Same placeholder rules as formatLogMsg, but the bounds check uses the extension's own list
	 * size.
	 */
	private String formatExtLogMsg(String extMsg, ValteVikLogExtendContentPart extendLogPart)
	{
		char ch;
		int index = -1;
		int offset = 0;
		StringBuilder buffer = new StringBuilder(extMsg);
		//取得扩展项列表
		Vector<ValteVikLogContentPart> vecStructLogPart = extendLogPart.getLogExtendContentList();
		while (true)
		{
			// 查找%
			offset = buffer.indexOf("%", offset);
			if(offset < 0 || offset + 1 >= buffer.length())
			{
				break;	
			}
			// 如果下1个字符为数字，如%1,%2
			ch = buffer.charAt(offset + 1);
			if (ch >= '1' && ch <= '9')
			{
				index = ch - '1';	// 对应参数的索引
				if (index < vecStructLogPart.size())	// 有匹配项
				{
					ValteVikLogContentPart param = vecStructLogPart.get(index);
					String str = param.getLogContent();
					buffer.delete(offset, offset + 2);
					buffer.insert(offset, str);
					offset += str.length();	// 下一次从该匹配项的结尾开始查找
				}
				else 	// 无匹配项
				{
					buffer.delete(offset, offset + 2);	// 移除占位符
				}
				continue;
			}
			
			offset++;
		}
		return buffer.toString();
	}
	
	public int getReportCount() {
		return mReportCount;
	}
	
	/**
	 * Writes one row, "type | id | source | time | message", in which the message already ends
	 * with a newline. When no source text is found and isHasSource is false, the source column is
	 * left out. A null writer writes nothing.
	 */
	public void saveLogMsgIntoFile(OutputStreamWriter fw, Properties resource, boolean isHasSource) throws IOException {
		String strBlank = "none";
		if(fw != null) {
			String string = null;
			if (LvString.isNull(getSource(resource))) {
				if (!isHasSource) {
					string = String.format("%-5s | %-5d | %s | %s", getLogTypeString(),
							getLogID(), getLogDateTimeString(), getLogMsgString(resource, true));
				}else {
					// %-8s pads by character count, so text whose default-charset byte length
					// differs from its length is padded by hand to 8 bytes.
					if (strBlank.getBytes().length != strBlank.length()) {
						// Example: two characters taking 3 bytes each give 6 bytes and 2 spaces; 8
						// or more bytes give no padding.
						int len = 8 -strBlank.getBytes().length;
						string = String.format("%-5s | %-5d | %s", getLogTypeString(), getLogID(), strBlank);
						for (int i = 0; i < len; i++) {
							string += " ";
						}
						string += String.format(" | %s | %s", getLogDateTimeString(), getLogMsgString(resource, true));
					}else{
						string = String.format("%-5s | %-5d | %-8s | %s | %s", getLogTypeString(), getLogID(), strBlank, getLogDateTimeString(), getLogMsgString(resource, true));
					}
				}
			} else {
				// Each getSource(resource) call repeats the lookup; the same byte-based padding
				// rule applies to the real source text.
				if (getSource(resource).getBytes().length != getSource(resource).length()) {
					int len = 8 -getSource(resource).getBytes().length;
					string = String.format("%-5s | %-5d | %s", getLogTypeString(), getLogID(), getSource(resource));
					for (int i = 0; i < len; i++) {
						string += " ";
					}
					string += String.format(" | %s | %s", getLogDateTimeString(), getLogMsgString(resource, true));
				}else{
					string = String.format("%-5s | %-5d | %-8s | %s | %s ", getLogTypeString(), getLogID(),
							getSource(resource),
							getLogDateTimeString(), getLogMsgString(resource, true));
				}
			}
			fw.write(string);
		}
	}
}
