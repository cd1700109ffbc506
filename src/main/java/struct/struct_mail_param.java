/*
 * Holds SMTP settings and the choice of error alerts to mail, and moves them over a PRCCSocket as
 * a fixed 16-byte block of four ints followed by six IOWC strings. sizeof, write_object and
 * read_object must keep the same fields in the same order. The five MAIL_ON_ERROR flags live as
 * bits in sendTitle. Setting any flag also sets sendType to 1, which isSendMail reads as sending
 * switched on, and setNotSendMail clears both. isSame compares two settings by their effect rather
 * than field by field.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class struct_mail_param implements SocketSerializable
{
	/**
	 * Each mask is a distinct bit, so several alert kinds can be on together, e.g. disk access
	 * plus free space gives 0x04 | 0x08 = 0x0C in sendTitle.
	 */
	public static final int MAIL_ON_ERROR_OF_MIRROR_OPERATION	= 0x01;
	public static final int MAIL_ON_ERROR_OF_SYSTEM_RESOURCE	= 0x02;
	public static final int MAIL_ON_ERROR_OF_DISK_ACCESS		= 0x04;
	public static final int MAIL_ON_ERROR_OF_DISK_FREE_SPACE	= 0x08;
	public static final int MAIL_ON_ERROR_OF_replicator_sysTEM 		= 0x10;
	
	/**
	 * Nonzero means mail is sent; within this class only the setMailOn methods set it (to 1), and
	 * setNotSendMail resets it.
	 */
	private int		sendType	= 0x0;
	private int		sendTitle	= 0x0;
	private int		smtpPort	= 25;
	/**
	 * Written and read back as is, so the 16-byte int block keeps its size; isSame does not
	 * compare it.
	 */
	private int		reserved	= 0;
	
	private String		smtpAddr;
	private String		mailSender;
	private String		mailList;
	private String		mailAuthType;
	private String		username				= "";
	private String		password				= "";	
	
	/**
	 * Maps the flag to one of the two auth type strings this class tests for, "login" or "nauth".
	 */
	public void setLogonAuth(boolean flag)
	{
		if (flag)
		{
			mailAuthType = "login";
		}
		else
		{
			mailAuthType = "nauth";
		}
	}
	
	/**
	 * Any value other than "nauth" counts as logon auth, including null and any type set through
	 * setMailServerAutyType or read from the socket.
	 */
	public boolean isLogonAuth()
	{
		return !"nauth".equals(mailAuthType);
	}
	
	public struct_mail_param()
	{
		mailAuthType = "nauth";
	}
	
	public int sizeof(PRCCSocket sock) 
	{
		// The 16 bytes are the four ints written first; each string adds the size
		// getIOWCStringOutputSize reports for it.
		return 16 + PRCCSocket.getIOWCStringOutputSize(smtpAddr, true) +
				PRCCSocket.getIOWCStringOutputSize(mailSender, true) +
				PRCCSocket.getIOWCStringOutputSize(mailList, true) +
				PRCCSocket.getIOWCStringOutputSize(mailAuthType, true) +
				PRCCSocket.getIOWCStringOutputSize(username, true) +
				PRCCSocket.getIOWCStringOutputSize(password, true);			
	}

	public void write_object(PRCCSocket sock, 
			SocketOutput out, Object Tag) throws Exception 
	{
		// This order must match read_object and sizeof exactly, or the peer reads fields from the
		// wrong offsets.
		out.writeInt(sendType);
		out.writeInt(sendTitle);
		out.writeInt(smtpPort);
		out.writeInt(reserved);
		out.writeIOWCString(smtpAddr);
		out.writeIOWCString(mailSender);
		out.writeIOWCString(mailList);
		out.writeIOWCString(mailAuthType);
		out.writeIOWCString(username);
		out.writeIOWCString(password);		
	}

	public void read_object(PRCCSocket sock, 
				SocketInput in, Object Tag) throws Exception 
	{
		sendType	= in.readInt();
		sendTitle	= in.readInt();
		smtpPort 	= in.readInt();
		reserved	= in.readInt();
		smtpAddr	= in.readIOWCString();
		mailSender	= in.readIOWCString();
		mailList	= in.readIOWCString();
		mailAuthType	= in.readIOWCString();
		username	= in.readIOWCString();
		password	= in.readIOWCString();
	}
	
	public String getMailServer()
	{
		return smtpAddr;
	}
	
	public int getMailPort()
	{
		return smtpPort;
	}
	
	public String getMailSender()
	{
		return mailSender;
	}
	
	public String getMailReceiver()
	{
		return mailList;
	}
	
	public String getMailServerAuthType()
	{
		return mailAuthType;
	}
	
	public String getUserName()
	{
		return username;
	}
	
	public String getPassword()
	{
		return password;
	}

	public void setMailServer(String addr)
	{
		smtpAddr =  addr;
	}
	public void setMailPort(int port)
	{
		smtpPort = port;
	}
	public void setMailSender(String sender)
	{
		mailSender = sender;
	}
	public void setMailReceiver(String receiver)
	{
		mailList = receiver;
	}
	/**
	 * Stored as given; isLogonAuth treats every value except "nauth" as logon auth.
	 */
	public void setMailServerAutyType(String type)
	{
		mailAuthType = type;
	}
	public void setUserName(String name)
	{
		username = name;
	}
	public void setPassword(String pswd)
	{
		password = pswd;
	}
	
	public boolean isMailOnMirrorOperationError()
	{
		// Masking leaves either 0 or the small positive mask itself, so > 0 tests whether that one
		// bit is set.
		return (sendTitle & MAIL_ON_ERROR_OF_MIRROR_OPERATION) > 0;
	}
	
	public boolean isMailOnSystemResourceAllocateError()
	{
		return (sendTitle & MAIL_ON_ERROR_OF_SYSTEM_RESOURCE) > 0;
	}
	
	public boolean isMailOnDiskAccessError()
	{
		return (sendTitle & MAIL_ON_ERROR_OF_DISK_ACCESS) > 0;
	}

	public boolean isMailOnDiskFreeSpaceTooLess()
	{
		return (sendTitle & MAIL_ON_ERROR_OF_DISK_FREE_SPACE) > 0;
	}
	
	public boolean isMailOnMirrorSystemError()
	{
		return (sendTitle & MAIL_ON_ERROR_OF_replicator_sysTEM) > 0;
	}
	
	public void setMailOnMirrorOperationError()
	{
		sendTitle |= MAIL_ON_ERROR_OF_MIRROR_OPERATION;
		// Turning on any alert kind also switches sending on, so isSendMail becomes true.
		sendType = 1;
	}
	
	public void setMailOnSystemResourceAllocateError()
	{
		sendTitle |= MAIL_ON_ERROR_OF_SYSTEM_RESOURCE;
		sendType = 1;
	}

	public void setMailOnDiskAccessError()
	{
		sendTitle |= MAIL_ON_ERROR_OF_DISK_ACCESS;
		sendType = 1;
	}

	public void setMailOnDiskFreeSpaceTooLess()
	{
		sendTitle |= MAIL_ON_ERROR_OF_DISK_FREE_SPACE;
		sendType = 1;
	}
	
	public void setMailOnMirrorSystemError()
	{
		sendTitle |= MAIL_ON_ERROR_OF_replicator_sysTEM;
		sendType = 1;
	}

	public boolean isSendMail()
	{
		return sendType != 0x0;
	}
	
	/**
	 * Clears the alert bits together with the send switch, so no alert kind stays on.
	 */
	public void setNotSendMail()
	{
		sendType = 0x0;
		sendTitle = 0x0;
	}
	
	/**
	 * To tell whether two are the same.
	 * 
	 * @param mail - which will be compared.
	 * 
	 * @return The result of comparing
	 */
	public boolean isSame(struct_mail_param mail)
	{
		// True when the credentials count as equal; sendType is compared only as zero or nonzero
		// through isSendMail, and sendTitle bit by bit through the five flag tests.
		boolean flag;
		
		// Credentials only matter under logon auth: two settings without it match whatever their
		// username and password, otherwise both must use logon auth and have equal username and
		// password by RoseString.isEqual.
		if ((!isLogonAuth() && !mail.isLogonAuth()) ||
			(isLogonAuth() == mail.isLogonAuth() &&
			RoseString.isEqual(getUserName(), mail.getUserName()) &&
			RoseString.isEqual(getPassword(), mail.getPassword())))
		{
			flag = true;
		}
		else
		{
			flag = false;
		}

		// The auth type string itself is not part of this comparison.
		return (isSendMail() == mail.isSendMail() &&
				RoseString.isEqual(getMailServer(), mail.getMailServer()) &&
				getMailPort() == mail.getMailPort() &&
				flag &&
				RoseString.isEqual(getMailSender(), mail.getMailSender()) &&
				RoseString.isEqual(getMailReceiver(), mail.getMailReceiver()) && 
				isMailOnMirrorOperationError() == mail.isMailOnMirrorOperationError() &&
				isMailOnSystemResourceAllocateError() == mail.isMailOnSystemResourceAllocateError() &&
				isMailOnDiskAccessError() == mail.isMailOnDiskAccessError() &&
				isMailOnDiskFreeSpaceTooLess() == mail.isMailOnDiskFreeSpaceTooLess() &&
				isMailOnMirrorSystemError() == mail.isMailOnMirrorSystemError()
				);
	}
}
