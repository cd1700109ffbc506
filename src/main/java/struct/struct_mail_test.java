/*
 * Carries SMTP settings with a cc list outward over a PRCCSocket: write_object emits the port, 4
 * pad bytes and seven IOWC strings, and sizeof counts the same 8 bytes plus the strings.
 */
package struct;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_mail_test implements SocketSerializable
{
	public int		smtpPort;
	public String	smtpAddr;
	public String	mailSender;
	public String	mailList;
	public String	mailcc;
	/**
	 * Starts as "auth", unlike struct_mail_param, which starts with "nauth".
	 */
	public String	mailAuthType	= "auth";	
	public String	username;
	public String	password;
	
	/*
	 *To make sure whether the username and password are set. 
	 */
	public boolean isHasUserNameAndPassWD()
	{
		 // Null and empty both count as unset; true needs a non-empty username and a non-empty
		 // password.
		 if(username == null || password == null)
		 {
			 return false;
		 }
		 else if(username.equals("") || password.equals(""))
		 {
			 return false;
		 }
		 else
		 {
			 return true;
		 }
	}
	
	public void write_object( PRCCSocket sock , SocketOutput out , Object Tag )
	throws IOException
	{
		out.writeInt( smtpPort );
		// Pads the 4-byte port out to 8 bytes before the strings; sizeof counts these in its 8.
		out.writePadBytes( 4 );
		out.writeIOWCString( smtpAddr );
		out.writeIOWCString( mailSender );
		out.writeIOWCString( mailList );
		out.writeIOWCString( mailcc );
		out.writeIOWCString( mailAuthType );
		out.writeIOWCString( username );
		out.writeIOWCString( password );
	}

	public void read_object( PRCCSocket sock , SocketInput in , Object Tag ) throws IOException
	{}

	public int sizeof( PRCCSocket sock )
	{
		return 8 + PRCCSocket.getIOWCStringOutputSize( smtpAddr , true ) + PRCCSocket.getIOWCStringOutputSize( mailSender , true )
		+ PRCCSocket.getIOWCStringOutputSize( mailList , true ) + PRCCSocket.getIOWCStringOutputSize( mailcc , true )
		+ PRCCSocket.getIOWCStringOutputSize( mailAuthType , true ) + PRCCSocket.getIOWCStringOutputSize( username , true )
		+ PRCCSocket.getIOWCStringOutputSize( password , true ); 
	}
}
