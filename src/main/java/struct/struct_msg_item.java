/*
 * Decodes log message items from a PRCCSocket and turns them into display text. Three readers fill
 * the same fields from different layouts: read_object takes a binary record plus extended logs,
 * read_object_320_or_up takes a binary record with length-prefixed UTF parameters and reports its
 * byte count through a RoseObject tag, and read_object_311 parses one text line. The binary
 * readers fill msgType and msgOwnerRole from the stream, and read_object_311 stores them as bit
 * positions, not masks; getTypeString, getOwnerString and isMatchRule shift 1 by them before
 * testing against the MSG_TYPE and MSG_FROM masks. dateTime is in seconds; getDateString and
 * getTimeString turn it into year-to-second fields for a time zone, caching the last conversion.
 */
package struct;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.DataFormatException;

import language.GuiLanguageTools;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class struct_msg_item implements SocketSerializable
{
    public static final int MSG_ITEM_HEAD = 0xfffccfff;
    public static final int MSG_ITEM_TAIL = 0xffcffcff;

	/**
	 * read_object_311 stores these as bit indexes, e.g. MSG_TYPE_ERROR 0x04 is kept as 2, and
	 * getTypeString and isMatchRule shift them back.
	 */
	public static final int MSG_TYPE_INFORMATION	= 0x01;
	public static final int MSG_TYPE_WARNING		= 0x02;
	public static final int MSG_TYPE_ERROR			= 0x04;
	public static final int MSG_TYPE_DEBUG			= 0x08;
	/**
	 * All four type bits together, for use as the logType filter of isMatchRule.
	 */
	public static final int MSG_TYPE_ALL			= 0x0F;
	
	public static final int MSG_FROM_SOURCE_SERVICE	= 0x01;
	public static final int MSG_FROM_TARGET_SERVICE	= 0x02;
	public static final int MSG_FROM_HA_SERVICE		= 0x04;
	public static final int MSG_FROM_SYSTEM_SERVEICE= 0X08;
	public static final int MSG_FROM_BOTH			= 0x0F;

	int msgID					= 0; 
	int moduleType				= 0;
	int operatorType			= 0;
	short msgType				= 0;
	short msgOwnerRole			= 0;
	int errno					= 0;
	/**
	 * Seconds; dToUser multiplies by 1000 to build a Date.
	 */
	int dateTime				= 0;
	short msgParamCount			= 0;
	short extendCount			= 0;
	byte[] reserved1;// 16
	/**
	 * read_object reads the parameter count into this field; read_object_320_or_up reads it as a
	 * separate int and takes the count from msgParamCount instead.
	 */
	int paramLength				= 0;
	int preLength				= 0;
	String[] msgParamList		= null;
	String msg311Info		= null;
	Vector<struct_a_extend_log> extendLogs  = new Vector<struct_a_extend_log>(0, 1);
	
	/**
	 * Filled by _v311stringToDatetime or dToUser; the getters return whatever was filled last.
	 */
	int year, month, day, hour, minute, second;
	/**
	 * Cache key of dToUser: the zone and dateTime it last converted.
	 */
	String timezone				= null;
	int timezoneDateTime		= 0;
	
	
	public void setMsgId(int msgId)
	{
		this.msgID = msgId;
	}
	

	public void setMsgType(short msgType)
	{
		this.msgType = msgType;
	}
	

	public void setOwnerRole(short ownerRole)
	{
		this.msgOwnerRole = ownerRole;
	}
	

	public void setErrorCode(int errorCode)
	{
		this.errno = errorCode;
	}
	

	
	public void setDateTime(int dateTime)
	{
		this.dateTime = dateTime;
	}
	

	public void setMsgParamCount(short msgParamCount)
	{
		this.msgParamCount = msgParamCount;
	}
	

	public void setReserved(byte[] reserved)
	{
		this.reserved1 = reserved;
	}
	

	public void setParamLength(int length)
	{
		this.paramLength = length;
	}
	

	public void setPrtLength(int length)
	{
		this.preLength = length;
	}
	

	public void setParamList(String[] paramList)
	{
		this.msgParamList = paramList;
	}
	
	public void setMsg311Info(String info) {
		this.msg311Info = info;		
	}
	
	public struct_msg_item()
	{
	}
	
	public int sizeof( PRCCSocket sock )
	{
		// 44 bytes is the fixed part read_object consumes: fields of 4+2+2+4+4+4+4+2+2 = 28 bytes
		// plus 16 skipped; each parameter and extended log then adds its own size.
		int i = 44;
				
		for( int c = 0; c < paramLength; c ++)
		{
			i += PRCCSocket.getUTFOutPutSize( msgParamList[c], true );
		}
		
		for( int c = 0; c < (int)extendCount; c++ )
			i += extendLogs.elementAt( c ).sizeof( sock );
		
		return i;		
	}
	
	
	/**
	 * Writing is not supported; this item is only read.
	 */
	public void write_object( PRCCSocket sock, SocketOutput out, Object Tag )
	throws Exception
	{}
	
	
	public void read_object( PRCCSocket sock, SocketInput in, Object tag )
	throws Exception
	{				
		// Cleared first so reading into a reused item keeps no extended logs from an earlier
		// record.
		extendLogs.clear();
		
		msgID			= in.readInt();
		msgType			= in.readShort();
		msgOwnerRole	= in.readShort();
		moduleType		= in.readInt();
		operatorType	= in.readInt();
		errno			= in.readInt();
		dateTime		= in.readInt();
		paramLength		= in.readShort();
		extendCount		= in.readShort();
		
		in.skipBytes( 16 );

		// Sized by the count just read; each parameter is an IOWC string.
		msgParamList = new String[paramLength];
		
		for( int idx = 0; idx < paramLength; idx++ )
		{
			String param = in.readIOWCString();
			msgParamList[idx] = param;			
		}
		
		// Extended logs follow the parameters in the stream and each reads itself; sizeof adds
		// their sizes back through extendCount.
		for( int idx = 0; idx < (int)extendCount; idx++ )
		{
			struct_a_extend_log exlog = new struct_a_extend_log();
			exlog.read_object( sock, in, tag );
			extendLogs.addElement( exlog );
		}	
	}
	
	
	public void read_object_320_or_up( 
			PRCCSocket sock, SocketInput in, Object tag )
	throws Exception
	{
		int bytes_cnt	= 0;
		// A non-null tag must be a RoseObject, or this cast throws ClassCastException.
		RoseObject bytes = (RoseObject)tag;
		
		msgID			= in.readInt();
		msgType			= in.readShort();
		msgOwnerRole	= in.readShort();
		// Two ints are read and dropped, so moduleType and operatorType keep their earlier values
		// in this layout.
		in.readInt();
		in.readInt();
		errno			= in.readInt();
		dateTime		= in.readInt();
		msgParamCount	= in.readShort();
		extendCount		= in.readShort();
		in.skipBytes( 16 );				
		paramLength		= in.readInt();
		preLength		= in.readInt();
		
		/* get the number of bytes<substract the last 2bytes> for construct this log item */
		bytes_cnt = 16 + 12;

		// Each parameter is a 2-byte byte length and UTF text of paramLen/2 characters; bytes_cnt
		// adds 2 + paramLen for each, e.g. lengths 10 and 6 give 28 + 12 + 8 = 48.
		msgParamList = new String[msgParamCount];
		for( int idx = 0; idx < (int)msgParamCount; idx++ )
		{
			int paramLen	= in.readShort();			
			msgParamList[idx] = in.readUTFString( paramLen/2 );
			bytes_cnt += 2 + paramLen;
		}
		
		// The count goes back to the caller through tag_i; with a null tag it is dropped.
		if( bytes != null )
			bytes.tag_i = bytes_cnt; 
		else
			;
	}

	/**
	 * Reads one text log line of the form "[type] [owner] [date time] [id] [text]".
	 * @param sock
	 * @param in
	 * @param tag
	 */
	public void read_object_311(
			PRCCSocket sock, SocketInput in, Object tag) throws Exception {
		// With a RoseObject tag, tag_b selects byte-swapped characters and tag_i returns the
		// number of bytes the line used.
		RoseObject bytes = (RoseObject)tag;
		short nbuf = 0;
		String str = "";
		char ch = 0;
	
		// tag_i first holds the bytes available before reading; after the loop it is reduced to
		// the difference, the bytes consumed.
		if( bytes != null )
			bytes.tag_i = in.available();
		else
			;
		
		// Reads 2-byte characters up to a newline, which is consumed but not kept; with tag_b set
		// the two bytes are swapped, e.g. 0x0A00 becomes 0x000A, a newline.
		do
		{
			nbuf = in.readShort();
			ch = (char)nbuf;
			
			if( bytes != null && bytes.tag_b )
				ch = (char)(( ( nbuf & 0xFF ) << 8 ) + ( ( nbuf >> 8 ) & 0xFF ));
			else
				;
			
			if( ch != '\n' )
				str += ch;
			else
				;
		} while( ch != '\n' );
		
		if( bytes != null )
			bytes.tag_i -= in.available();
		else
			;
		
		// Dropping each "[" with the whitespace before it and splitting on "]" turns "[Info] [T]
		// [m/d/y h:m:s] [1A] [text]" into "Info", "T", the date, "1A", "text"; split drops the
		// trailing empty piece.
		str = str.replaceAll( "\\p{Space}*\\[", "" );
		
		String[] item = str.split( "\\]" );
		
		// Any other count throws DataFormatException, so message text that itself contains "]"
		// makes the line fail.
		if( item != null && item.length == 5 )
		{
			// A keyword that matches none of these leaves msgType, and below msgOwnerRole,
			// unchanged.
			if( "Error".equalsIgnoreCase( item[0] ) )
				msgType = (short)get_power_index( MSG_TYPE_ERROR );
			else if( "Info".equalsIgnoreCase( item[0] ) )
				msgType = (short)get_power_index( MSG_TYPE_INFORMATION );
			else if( "Warning".equalsIgnoreCase( item[0] ) )
				msgType = (short)get_power_index( MSG_TYPE_WARNING );

			if( "S".equalsIgnoreCase( item[1] ) )
				msgOwnerRole = (short)get_power_index( MSG_FROM_SOURCE_SERVICE );
			else if( "T".equalsIgnoreCase( item[1] ) )
				msgOwnerRole = (short)get_power_index( MSG_FROM_TARGET_SERVICE );
			else if( "H".equalsIgnoreCase( item[1] ) )
				msgOwnerRole = (short)get_power_index( MSG_FROM_HA_SERVICE );

			dateTime = _v311stringToDatetime( item[2] );
			
			// The id is hexadecimal, e.g. "1A" gives 26; a non-hex id throws
			// NumberFormatException.
			msgID = Integer.parseInt( item[3], 16 );
			msg311Info = item[4];
			
			// Text lines carry no error code or parameters; the null list makes toString show
			// msg311Info.
			errno			= 0;
			msgParamCount	= 0;
			paramLength 	= 0;
			preLength = 0;
			msgParamList = null;
		}
		else
		{
			str = "item: " + item;
			
			if( item != null )
				str += "  item.length: " + item.length;
			else
				;
			
			throw new DataFormatException( str );
		}
	}
	
	/**
	 * Returns the index of the lowest set bit, e.g. 0x04 gives 2; an input of 0 also gives 0, the
	 * same as 0x01.
	 */
	private int get_power_index( int n )
	{
		for( int i = 0; i < 32; i++ )
			if( ( ( n >> i ) & 1 ) == 1 )
				return i;
			else
				;
		
		return 0;
	}

	private int _v311stringToDatetime( String _dt )
	{
		// Expects "month/day/year hour:minute:second" split by whitespace; the parsed parts stay
		// in the year-to-second fields until dToUser recomputes them.
		String[] item = _dt.split( "\\p{Space}" );
		String[] date = item[0].split( "\\/" );
		String[] time = item[1].split( ":" );
		int datetime = 0;  
		
		year	= Integer.parseInt( date[2] );
		month	= Integer.parseInt( date[0] );
		day		= Integer.parseInt( date[1] );
		
		hour	= Integer.parseInt( time[0] );
		minute	= Integer.parseInt( time[1] );
		second	= Integer.parseInt( time[2] );
		
		datetime = (int)RoseTools.toLocalSeconds(year, month, day, hour, minute, second);
		
		return datetime;
	}
	
	/**
	 * Recomputes the date fields only when the time zone or dateTime changes; the cached fields
	 * follow the last zone asked for.
	 */
	private void dToUser( String timezone )
	{
		// Held as a long so that t * 1000 in milliseconds does not overflow int.
		long t = dateTime;
		
		if( timezone.equals( this.timezone ) && dateTime == timezoneDateTime )
			return;
		else
			;
		
		this.timezone = timezone; 
		timezoneDateTime = dateTime;
		Date date = new Date( t * 1000 );
		// An unknown zone ID falls back to GMT, as TimeZone.getTimeZone does.
		Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone( timezone ) , Locale.getDefault() );
				
		calendar.setTime( date );
		
		year = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
	}
	
	
	public int getMsgID()		
	{ return msgID;			}
	
	public int getMsgType()		
	{ return msgType;		}
	
	public int getMsgOwnerRole()
	{ return msgOwnerRole;	}
	
	public int getErrno()		
	{ return errno;			}
	
	public int getYear()		
	{ return year;			}
	
	public int getMonth()		
	{ return month;			}
	
	public int getDay()			
	{ return day;			}
	
	public int getHour()		
	{ return hour;			}
	
	public int getMinute()		
	{ return minute;		}
	
	public int getSecond()		
	{ return second;		}
	
	public int getMsgParamCnt()	
	{ return msgParamCount;	}
	
	public long getDatetime()	
	{ return dateTime;	}
	
	public String[] getMsgParmList()
	{ return msgParamList;	}
	
	public String getTypeString()
	{
		// 1 << msgType rebuilds the mask from the stored bit index, e.g. 2 gives 4, "Error";
		// indexes outside 0 to 3 give "Unknown".
		switch( 1 << msgType )
		{
		case MSG_TYPE_INFORMATION:
			return "Information";
		case MSG_TYPE_WARNING:
			return "Warning";
		case MSG_TYPE_ERROR:
			return "Error";
		case MSG_TYPE_DEBUG:
			return "Debug";
		}
		
		return "Unknown";
	}
	
	public String getOwnerString()
	{
		// The system service bit 0x08 has no case here, so index 3 shows "Unknown".
		switch( 1 << msgOwnerRole )
		{
		case MSG_FROM_SOURCE_SERVICE:
			return "Source";
		case MSG_FROM_TARGET_SERVICE:
			return "Target";
		case MSG_FROM_HA_SERVICE:
			return "HA";
		}
		
		return "Unknown";
	}
	
	public String getDateString( String timezone )
	{
		// Refreshes the cached fields for this zone before they are formatted.
		dToUser( timezone );
		
		// Each part is left-padded with '0' to 4 or 2 characters.
		return RoseString.paddingLeft( "" + year , 4, '0')  + "-" +
				RoseString.paddingLeft( "" + month , 2, '0') + "-" +
				RoseString.paddingLeft( "" + day , 2, '0');
	}
	
	public String getTimeString( String timezone )
	{
		dToUser( timezone );
		
		return RoseString.paddingLeft( "" + hour , 2, '0') + ":" +
				RoseString.paddingLeft( "" + minute , 2, '0') + ":" +
				RoseString.paddingLeft( "" + second , 2, '0');
	}
	
		
	public boolean isMatchRule( long fromDatetime, long toDatetime, int logType, int logFrom )
	{
		// Both bounds are inclusive; type and owner pass when their bit is in the masks, e.g.
		// msgType 2 against MSG_TYPE_ALL gives 4 & 15 = 4, which passes.
		return dateTime >= fromDatetime && dateTime <= toDatetime &&
			( 1 << msgType & logType )		> 0 && 
			( 1 << msgOwnerRole & logFrom )	> 0;
	}
	
	private String getParam( int index )
	{
		// A missing list or index past its end yields a single space, so the placeholder still
		// turns into text.
		if( msgParamList != null && index < msgParamList.length )
			return msgParamList[index];
		else
			;
		
		return " ";
	}
	
	
	/**
	 * Replaces "%1" to "%9" with parameters 0 to 8, e.g. "a%2b" with {"x","y"} gives "ayb"; a "%"
	 * before any other character, or at the end, is copied as is.
	 */
	public String format( String format )
	{
		if( RoseString.isNull( format ) )
			return "Invalid message {received message item is empty string}";
		else
			;
		
		int pos			= 0;
		int index		= 0;
		String output	= "";
		int length		= format.length();
		char ch;
		
		do
		{
			index = format.indexOf( "%", pos );
		
			if( index < 0 )
			{
				output += format.substring( pos );
				break;
			}
			else if( index > 0 )
				output += format.substring( pos, index );
			else
				;
			
			if( index + 1 >= length )
			{
				output += format.substring( index );
				break;
			}
			else
				;
			
			ch = format.charAt( index + 1 );
			pos = index;

			// "%1".."%9" are replaced by the matching parameter
			if( ch >= '1'&& ch <= '9' )
			{
				pos++;
				output += getParam( ch - '1' );
			}
			else
				output += format.charAt( index );
			
			pos++;
		}
		while( pos < length );					

		// A nonzero errno appends the localized text for its error key in braces.
		if( errno != 0 )
		{
			output += "  { ";
			output += GuiLanguageTools.getResource( SysTools.getErrorKey( errno ) );
			output += " }";
		}
		else
			;
		
 		return output;
	}
	
	
	public String toString()
	{
		String buff;
		
		// Binary items fill this list from their template keyed "LOGMSG_" plus the decimal id;
		// text-line items leave it null and show their stored text.
		if( msgParamList != null )
		{
			buff = GuiLanguageTools.getResource( "LOGMSG_" + getMsgID() );
			buff = format( buff );
		}
		else
			buff = msg311Info;
		
		return buff;
	}	
}
