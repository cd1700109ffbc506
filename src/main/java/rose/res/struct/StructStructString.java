/*
 * Maps a string stored as a one-byte length, 3 pad bytes and the ANSI text. The stored length
 * counts a terminator: "abc" gives 4.
 */
package rose.res.struct;

import java.io.IOException;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 结构体，C 端的String类型数据
 */
public class StructStructString extends ResAbstractStruct
{

	private int m_strlen = 0;
	private String m_str = null;

	/**
	 * The string length is rounded by ResTools.getAlignedLen, plus 4 bytes for the length byte and
	 * its padding.
	 */
	public int sizeof()
	{
		return 4 + ResTools.getAlignedLen(m_strlen);
	}

	public void setStringValue(String str)
	{
		byte[] value = null;

		m_str = str;
		if (ResString.isNull(str))
		{
			m_strlen = 0;
		}
		else
		{
			value = str.getBytes();
			m_strlen = value.length + 1;
		}
	}

	public String getStringValue()
	{
		return m_str;
	}

	/**
	 * The cast keeps only the low 8 bits, so lengths above 127 come out negative.
	 */
	public byte getLength()
	{
		return (byte) m_strlen;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof StructStructString)
		{
			StructStructString string = (StructStructString) obj;
			// Two values are equal only when both their text and their stored lengths match.
			return (string.m_str == null ? m_str == null : string.m_str.equals(m_str)) && string.m_strlen == m_strlen;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		// The wire length is read as unsigned (0–255), but setStringValue then recomputes m_strlen
		// from the decoded text.
		m_strlen = ResTools.byteToUByte(in.readByte());
		in.skipBytes(3);
		setStringValue(in.readAnsiString(m_strlen));
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
		out.writeByte((byte) m_strlen);
		out.writePadBytes(3);
		out.writeANSIStringByPad(m_str);
	}
}
