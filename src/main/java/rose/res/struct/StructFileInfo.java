/*
 * Decodes one file-listing entry from an RseInputStream and formats its parts for display. The
 * entry is an 8-byte modify time, then size, attribute word and name length as ints, then the
 * name. The attribute word is read as Windows flag bits when osType is 0 and as a Unix mode word
 * otherwise, with the file type in bits 12–15 and permissions in the low nine bits. writeObject
 * emits nothing, so the type is only read.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructFileInfo extends ResAbstractStruct
{
	public static final int TIME_LEN = 8;
	
	private byte modifyTime[] = new byte[8];
	private int fileSize;
	private int attribute;
	private int fileNameLen;
	private String fileName;
	
	//Unix File Attribute
	private static final int FT_UNIX_FIFO			= 0x1;
	private static final int FT_UNIX_CHAR_DEV    	= 0x2;
	private static final int FT_UNIX_DIR         	= 0x4;
	private static final int FT_UNIX_BLK_DEV     	= 0x6;
	private static final int FT_UNIX_FILE        	= 0x8;
	private static final int FT_UNIX_LINK        	= 0xA;
	private static final int FT_UNIX_SOCKET      	= 0xC;
	private static final int O_EXEC					= 0x1;
	private static final int O_WRITE             	= 0x2;
	private static final int O_READ             	= 0x4;
	private static final int G_EXEC             	= 0x8;
	private static final int G_WRITE            	= 0x10;
	private static final int G_READ             	= 0x20;
	private static final int U_EXEC             	= 0x40;
	private static final int U_WRITE             	= 0x80;
	private static final int U_READ             	= 0x100;
	
	//Windows File Attribute
	private static final int FT_WIN_DIR        = 0x10;
	private static final int FT_WIN_READONLY   = 0x01;
	private static final int FT_WIN_HIDDEN     = 0x02;
	private static final int FT_WIN_ARCHIVE    = 0x20;
	private static final int FT_WIN_NORMAL     = 0x80;
	
	public String getModifyTime()
	{
		// The year is big-endian over the first two bytes, each masked with 0xff so a negative
		// byte does not sign-extend; bytes 0x01, 0x02 give 1*256+2 = 258.
		int year = (char)modifyTime[0] & 0x00ff;
		year = (year << 8) + ((char)modifyTime[1] & 0x00ff);
		// Bytes 2 to 5 hold month, day, hour and minute as single bytes; bytes 6 and 7 are not
		// used here.
		int month = modifyTime[2];
		int day = modifyTime[3];
		int hour = modifyTime[4];
		int minute = modifyTime[5];
		
		// The result has the form "YYYY-MM-DD  HH:MM", with two spaces before the time; any field
		// below 10 gets a leading zero, so month 3 becomes "03".
		String buff = "" + year + '-';
		if ( month < 10 )
			buff += '0';
		buff += "" + month + '-';
		if (day < 10)
			buff += '0';
		buff += "" + day + "  ";
		
		if (hour < 10)
			buff += '0';
		buff += "" + hour + ':';
		if (minute < 10)
			buff += '0';
		buff += "" + minute;
		
		return buff;
	}
	
	public int getFileSize()
	{
		return fileSize;
	}
	public String getSizeString()
	{
		// The raw fileSize is printed with a " KB" suffix and no conversion.
		return "" + fileSize + " KB";
	}
	
	public String getFilename()
	{
		return fileName;
	}
	
	public String getAttributes(int ostype)
	{
		String buff = "";
		// For Windows only the set flags appear, in R, H, A order: attribute 0x21 gives "RA".
		// Otherwise a nine-character rwx string is built from the low nine bits: 0x1ED (0755)
		// gives "rwxr-xr-x".
		if ( ostype == 0 ) //Windows
		{
			if ( (attribute & FT_WIN_READONLY) > 0 )
				buff += 'R';
			if ( (attribute & FT_WIN_HIDDEN) > 0 )
				buff += 'H';
			if ( (attribute & FT_WIN_ARCHIVE) > 0)
				buff += 'A';
		}
		else
		{
			buff += (attribute&U_READ) > 0 ? 'r' : '-';
			buff += (attribute&U_WRITE) > 0 ? 'w' : '-';
			buff += (attribute&U_EXEC) > 0 ? 'x' : '-';
			buff += (attribute&G_READ) > 0 ? 'r' : '-';
			buff += (attribute&G_WRITE) > 0 ? 'w' : '-';
			buff += (attribute&G_EXEC) > 0 ? 'x' : '-';
			buff += (attribute&O_READ) > 0 ? 'r' : '-';
			buff += (attribute&O_WRITE) > 0 ? 'w' : '-';
			buff += (attribute&O_EXEC) > 0 ? 'x' : '-';
		}
		
		return buff;
	}
	
	public boolean isFile(int osType)
	{
		int value;
		if (osType != 0)
		{
			// The Unix type sits in bits 12–15; 0x81A4 shifts to 8, which is FT_UNIX_FILE. On
			// Windows anything without the directory bit counts as a file.
			value = (attribute >> 12) & 0x0F;
			return (value == FT_UNIX_FILE);
		}
		else{
			return (attribute&FT_WIN_DIR) == 0;
		}
	}
	
	public boolean isLink(int osType)
	{
		// Only osType 1 is checked for links; every other osType, including other non-Windows
		// values, returns false.
		if ( osType == 1 )
			return ((attribute>>12) == FT_UNIX_LINK);
		else
			return false;
	}
	
	
	public boolean isHidden(int osType)
	{
		if ( osType == 0 )
			return (attribute&FT_WIN_HIDDEN) != 0;
		else
			return false;
	}
	
	public boolean isExclude()
	{
		// Any name beginning with a dot matches, which covers "." and ".." and also Unix dotfiles
		// such as ".profile".
		return fileName.startsWith(".") || fileName.startsWith("..") ;		
	}
	
	public String toString()
	{
		return fileName;
	}
	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException 
	{
		// The reads must stay in this order to match the wire layout; a negative name length is
		// rejected before any string is read.
		in.read(modifyTime, 0, TIME_LEN);
		fileSize = in.readInt();
		attribute = in.readInt();
		fileNameLen = in.readInt();
		if ( fileNameLen < 0 )
			throw new IOException("Invalid file name length: " + fileNameLen);
		fileName = in.readAnsiString(fileNameLen);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType)
			throws IOException 
	{		
		
	}
}
