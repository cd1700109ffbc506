package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * Outgoing only: a 1-byte flag and 7 pad bytes, then username, old and new password as IOWC
 * strings in that order.
 */
public class StructClientModPasswd implements SocketSerializable
{
	private int modifself;
	private String username;
	private String oldpasswd;
	private String newpasswd;

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
		// modifself is only ever 0 or 1 because setModifself is its only setter.
		out.writeByte(modifself);
		out.writePadBytes(7);
		out.writeIOWCString(username);
		out.writeIOWCString(oldpasswd);
		out.writeIOWCString(newpasswd);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		//	do nothing
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		// The 8 matches the flag byte plus its 7 pad bytes in write_object.
		return 8 + PRCCSocket.getIOWCStringOutputSize(username, true) + PRCCSocket.getIOWCStringOutputSize(oldpasswd, true)
				+ PRCCSocket.getIOWCStringOutputSize(newpasswd, true);
	}

	/**
	 * @return the modifself
	 */
	public int getModifself()
	{
		return modifself;
	}

	/**
	 * @param b whether the modifself flag is set
	 */
	public void setModifself(boolean b)
	{
		this.modifself = b ? 1 : 0;
	}

	/**
	 * @return the username
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	/**
	 * @return the oldpasswd
	 */
	public String getOldpasswd()
	{
		return oldpasswd;
	}

	/**
	 * @param oldpasswd the oldpasswd to set
	 */
	public void setOldpasswd(String oldpasswd)
	{
		this.oldpasswd = oldpasswd;
	}

	/**
	 * @return the newpasswd
	 */
	public String getNewpasswd()
	{
		return newpasswd;
	}

	/**
	 * @param newpasswd the newpasswd to set
	 */
	public void setNewpasswd(String newpasswd)
	{
		this.newpasswd = newpasswd;
	}
	
}
