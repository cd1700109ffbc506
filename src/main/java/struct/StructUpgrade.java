/*
 * Holds an upgrade signature string that travels over the socket and is also stored in a
 * configuration file under the UpgradeSign attribute. On the wire it is a length byte, 7 pad
 * bytes, then the string with its terminator and alignment padding; sizeof computes that size with
 * PRCCSocket helpers.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class StructUpgrade implements SocketSerializable, ConfigFileObject
{
	/**
	 * The limit is in bytes and includes the terminator, so at most 30 bytes of text fit.
	 */
	private static final int SIGN_MAX_LENGTH = 31;
	private static final byte SKIP_BYTES = 7;
	
	private String sign = "";
	
	/**
	 * Counts the bytes in the platform default charset plus one for the terminator. A 30-byte sign
	 * gives 31 and passes; a 31-byte sign gives 32 and is too long.
	 */
	public static boolean isExceedMaxLength(String sign)
	{
		if ( RoseString.isNull(sign) )
		{
			return false;
		}
		
		int signLength = sign.getBytes().length + 1;
		
		return signLength > SIGN_MAX_LENGTH;
	}
	
	@Override
	public void write_object(PRCCSocket socket, SocketOutput output, Object Tag) throws Exception
	{
		// The length includes the terminator, so "abc" writes 4; a null sign writes 0 and no
		// string bytes.
		int signLength = getSignLength();
		
		output.writeByte(signLength);
		output.writePadBytes(SKIP_BYTES);
		if ( 0 != signLength )
		{
			output.writeANSIString(sign, signLength);
			output.writePadBytes(PRCCSocket.getPadCount(signLength));
		}
	}
	
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		byte signLength = in.readByte();
		in.skipBytes(SKIP_BYTES);
		sign = in.readANSIString(signLength);
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		return 1 + SKIP_BYTES + PRCCSocket.getCStringLength(sign, true);
	}

	public String getSign()
	{
		return sign;
	}
	
	public void setSign(String sign)
	{
		this.sign = sign;
	}

	/**
	 * Null is never equal and the same instance always is; otherwise the signs are compared with
	 * RoseString.isEqual.
	 */
	public boolean isEqual(StructUpgrade upgrade)
	{
		if ( null == upgrade )
		{
			return false;
		}
		
		if ( upgrade == this )
		{
			return true;
		}
		
		return RoseString.isEqual(upgrade.getSign(), sign);
	}
	
	private int getSignLength()
	{
		if ( null == sign )
		{
			return 0;
		}
		
		return sign.getBytes().length + 1;
	}

	@Override
	public int readObject(ConfigFileInput in) throws IOException
	{
		sign = in.readAttribute("UpgradeSign", "");
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException
	{
		out.writeAttribute("UpgradeSign", sign);
	}
}
