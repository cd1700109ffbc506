/*
 * Decodes the fixed-size header of a server log record from a socket stream into fields that the
 * getters expose. read_object reads the fields in a set order and then skips a reserved block, and
 * sizeof reports the matching byte count of 44. Writing does nothing, so an instance is only ever
 * filled from the stream. The paramsCount and extendLogCnt read here give the number of entries in
 * the record's other parts.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_serverlog_fixed_part implements SocketSerializable
{
	 /**
	  * Log type values are the distinct powers of two 1, 2, 4 and 8, and logType holds the value
	  * exactly as read.
	  */
	 public static final int LOG_SERVER_LOG_TYPE_INFO = 1;   //!< 通知信息，如：开始  
	 public static final int LOG_SERVER_LOG_TYPE_WARNING = 2; //!< 警告信息，如：超时  
	 public static final int LOG_SERVER_LOG_TYPE_ERROR = 4;   //!< 错误信息，如：无法连接  
	 public static final int LOG_SERVER_LOG_TYPE_DEBUG = 8;   //!< 调试信息，如：starting recv packet  
	
	 /**
	  * Origin codes for a log entry, also 1, 2 and 4.
	  */
	 public static final int LOG_SERVER_LOG_FROM_SOURCE = 1;   //!< 源端  
	 public static final int LOG_SERVER_LOG_FROM_TARGET = 2; //!< 目标端  
	 public static final int LOG_SERVER_LOG_FROMCE_HA = 4;     //!< 切换端 
	


 	 /**
 	  * Module codes are listed out of numeric order, and 9 is not among them.
 	  */
 	 public static final int RR_MODULE_CLIENT = 2;
 	 public static final int RR_MODULE_SOURCE_CONNECTION = 3;
	 public static final int RR_MODULE_TARGET_CONNECTION = 0;
	 public static final int RR_MODULE_SOURCE_DATASET = 1;
	 public static final int RR_MODULE_TARGET_DATASET = 6;
	 public static final int RR_MODULE_HA = 7;
	 public static final int RR_MODULE_LOG = 4;
	 public static final int RR_MODULE_MONITOR = 5;
	  
	 public static final int RR_MODULE_MAIL = 10;
	 public static final int RR_MODULE_SYSINFO = 11;
	 public static final int RR_MODULE_LICENSE = 8; 
	
	
	int logId;//!< 日志ID号  
	short logType; //!< 日志信息类型（取LOG_SERVER_LOG_TYPE_XXX之一） 
	short serviceType;//!< 所属的服务类型
	int moduleType;//!< 所属模块
	int theOperator;//!< 操作者
	int errorCode;//!< 错误码
	
	int logDateTime;//!< 记录发生时间，unix时间戳
	

	short paramsCount;//!< 主要参数个数
	short extendLogCnt;//!< 扩展日志个数
	String reserved;//!< 保留字  
	public int getErrorCode() {
		return errorCode;
	}

	public int getLogDateTime() {
		return logDateTime;
	}

	public short getServiceType() {
		return serviceType;
	}

	public short getParamsCount() {
		return paramsCount;
	}


	public short getExtendLogCnt() {
		return extendLogCnt;
	}

	public String getReserved() {
		return reserved;
	}

	public int getLogId() {
		return logId;
	}

	public short getLogType() {
		return logType;
	}

	public int getModuleType() {
		return moduleType;
	}

	public int getOperator() {
		return theOperator;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) 
	{
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) 
	{
		try 
		{
			// Fields are read in wire order, so reordering these reads shifts every later value.
			// An IOException is caught, and the fields after the failing read keep their previous
			// values, which are zero on a new object.
			logId = in.readInt();
			logType = in.readShort();
			serviceType = in.readShort();
			moduleType = in.readInt();
			theOperator = in.readInt();
			errorCode = in.readInt();
			logDateTime = in.readInt();
			paramsCount = in.readShort();
			extendLogCnt = in.readShort();
			// reserved bytes
			in.skipBytes(16);
		
		} 
		catch (IOException e) 
		{
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) 
	{
		// This matches read_object: five ints (20 bytes), four shorts (8 bytes) and 16 skipped
		// bytes give 44.
		return 44;
	}
	
	
}
