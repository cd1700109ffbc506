/*
 * Carries an application authentication record (type codes, object name, user name, password and
 * memo) in one binary layout, used both for sending and for receiving. write_object and
 * read_object walk the fields in the same order, so a change to one must be mirrored in the other
 * and in sizeof.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_appAuth implements SocketSerializable
{
	int appType ;
	int appAuthType;
	byte  reserved[];
	String  appObjName  = null;
	String  userName  = null;
	String  password = null;
	String Memo= null;
	
	public void setAppTypeCode(int appType)
	{
		this.appType = appType;
	}
	public void setAppAuthTypeCode(int appAuthType)
	{
		this.appAuthType = appAuthType;
	}
	public void setuserName(String usr)
	{
		this.userName = usr;
	}
	public void setPass(String pass)
	{
		this.password = pass;
	}
	public void setMemo(String memo)
	{
		this.Memo =  memo;
	}
	
	public int getAppType()
	{
		return this.appType;
	}
	public int getAppAuthType()
	{
		return this.appAuthType;
	}
	public String getAppObjName()
	{
		return this.appObjName;
	}
	public void setAppObjName(String appInstanceName)
	{
		this.appObjName =appInstanceName;
	}
	public String getUserName()
	{
		return this.userName;
	}
	public String getPassword()
	{
		return this.password;
	}	
	public String getMemo()
	{
		return this.Memo;
	}
	
	public void write_object(PRCCSocket sock,SocketOutput out,Object flag) throws IOException
	{
		// The fixed 40-byte header is two 4-byte type codes and 32 pad bytes; sizeof starts from
		// those 40.
		out.writeInt(appType);
		out.writeInt(appAuthType);	
		out.writePadBytes(32);		
		
		//write lob-items 4
		out.writeIOWCString(appObjName);	
		out.writeIOWCString(userName);
		out.writeIOWCString(password);
		out.writeIOWCString(Memo);		
    	   
   }

   public void read_object(PRCCSocket sock,SocketInput in,Object flag) throws IOException
   {	
		appType = in.readInt();
		appAuthType =in.readInt();	
		in.skipBytes(32);			
		
	   appObjName =in.readIOWCString();
	   userName	=in.readIOWCString();
	   password =	in.readIOWCString();
	   Memo =		in.readIOWCString();	
   }  

	public int sizeof(PRCCSocket sock)
	{
		int size = 40;
		size += PRCCSocket.getIOWCStringOutputSize(appObjName,true);
		size += PRCCSocket.getIOWCStringOutputSize(userName,true);
		size += PRCCSocket.getIOWCStringOutputSize(password,true);
		size += PRCCSocket.getIOWCStringOutputSize(Memo,true);
		return size;
	}
}
