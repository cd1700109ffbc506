/*
 * Holds one application's authentication details as a fixed binary record sent over PRCCSocket: a
 * type code, eight auth-type ints, 36 padding bytes, then the name and description strings.
 * read_object and write_object use the same field order, and sizeof adds up those byte counts.
 * Static helpers map a type code to a display name and pull 2-bit units out of a packed auth code.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_app_auth_info
implements SocketSerializable{

	public struct_app_auth_info(){};
	
	public final static int NFS = 0;				//普通网络文件系统
	public final static int ORACLE = 1;			//Oracle 数据库
	public final static int INFORMIX = 2;			//Informix 数据库
	public final static int SYBASE = 3;			//SYBASE 数据库
	public final static int WWW = 4;				//WWW 网站
	public final static int USERDEF = 5;			//用户自定义
	public final static int SQL_SERVER = 6;		//Microsoft SQL Server
	public final static int IIS = 7;				//IIS 网站
	public final static int EXCHANGE = 8;			//Microsoft Exchange
	public final static int KJ133J = 30;			//金蝶KIS标准版
	public final static int IIS_MSSQL = 9;		//IIS_MSSQL
	
	/**
	 * SQL_SERVER and KJ133J both give "SQL Server"; every other code, such as NFS, WWW or IIS,
	 * gives null, so callers must handle null.
	 */
	public static String getAppName(int App_Code)
	{
		switch(App_Code)
		{
		case ORACLE:
			return "Oracle";
		case SYBASE:
			return "Sybase";
		case EXCHANGE:
			return "Exchange";
		case SQL_SERVER:
		case KJ133J:
			return "SQL Server";
		default:
			return null;
		}
	}
	
	public final static int AUTH_BIT_USERNAME = 0;			//用户名参数的类型
	public final static int AUTH_BIT_PASSWORD = 1;			//口令参数的类型
	public final static int AUTH_BIT_FROM_APP_SELF = 2;		//参数信息来自应用程序本身
	public final static int AUTH_BIT_FROM_WINDOWS = 3;		//仅针对SQL Server 应用程序，指示是否支持Windows Integrate Security
	
	public final static int AUTH_BIT_INSTANCE_NAME = 7;		//实例名参数的类型

	public final static int AUTH_BIT_REPLICATOR_DEFINE = 15;	//指示对于数据复制，参数值的用途
	
	public static final int AUTH_BIT_NO_PARAMETERS = (-1);
	
	int appTypeCode;
	int appAuthTypeCode[];						//代表参数的具体用途的类型
	byte[] reserved1;//[36];	
	String appName;									//应用名称
	String appAuthDemo;								//授权说明
	/**
	 * Needs appAuthTypeCode set and non-empty; only element 0 is compared with the no-parameters
	 * sentinel.
	 */
	public boolean isNeedAuthApp(){
		return appAuthTypeCode[0] != AUTH_BIT_NO_PARAMETERS;
	}
	
	public void setAppTypeCode(int appTypeCode) {
		this.appTypeCode = appTypeCode;
	}
	public void setAppAuthTypeCode(int[] appAuthTypeCode) {
		this.appAuthTypeCode = appAuthTypeCode;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getAppTypeCode() {
		return appTypeCode;
	}
	public int[] getAppAuthTypeCode() {
		return appAuthTypeCode;
	}
	public String getAppName() {
		return appName;
	}
	public String getAppAuthDemo() {
		return appAuthDemo;
	}

	/**
	 * Shifts right two bits per index and keeps the low two bits; e.g. auth_code 13 (binary 1101)
	 * with auth_bit 1 gives 13>>2 = 3, then 3 & 3 = 3, while auth_bit 0 gives 13 & 3 = 1.
	 */
	public static int getAuthUnit(int auth_code,int auth_bit)
	{
		return ((auth_code)>>(auth_bit*2)) & 0x03;
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws IOException {
		out.writeInt(appTypeCode);
		// Writes exactly eight ints, so appAuthTypeCode must hold at least eight entries.
		for(int i=0;i<8;i++){
		out.writeInt(appAuthTypeCode[i]);
		}
		out.writePadBytes(36);
		out.writeIOWCString(appName);
		out.writeIOWCString(appAuthDemo);
	}
	
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws IOException {
		appTypeCode=in.readInt();
		// Replaces any earlier array with a fresh eight-entry one on each read.
		appAuthTypeCode=new int[8];
		for(int i=0;i<8;i++){
			appAuthTypeCode[i]=in.readInt();
		}
		in.skipBytes(36);
		appName=in.readIOWCString();
		appAuthDemo=in.readIOWCString();
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// Adds 4 for appTypeCode, 32 for eight 4-byte ints and 36 for padding to the encoded size
		// of each string.
		return 4+32+36+
		PRCCSocket.getIOWCStringOutputSize(appName, true)+
		PRCCSocket.getIOWCStringOutputSize(appAuthDemo, true);
	}


	
}
