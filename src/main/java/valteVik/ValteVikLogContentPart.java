/*
 * Reads one length-prefixed text item: a 4-byte character count, then the text, read as Unicode or
 * ANSI depending on the product setting. getRealReadBytesLen reports the bytes that item takes,
 * padded length included, so the enclosing readers can track their position.
 */
package valteVik;

import java.io.IOException;

import daltaRix.LvProduct;

import telraNix.LvTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 描述： 单个日志内容分块
 * 
 * 
 */
public class ValteVikLogContentPart extends RseAbstractStruct{
	
	private int mLogContentLen;	// 4Bytes
	private String mLogContent = null;
	
	public void readObject(RseInputStream in) throws IOException
	{
		mLogContentLen = in.readInt();
		
		// The limit rejects negative counts and counts that would overflow when doubled in Unicode
		// mode.
		int maxLen = LvProduct.useUnicode() ? (Integer.MAX_VALUE - 8) / 2 : Integer.MAX_VALUE - 8;
		if (mLogContentLen < 0 || mLogContentLen > maxLen)
		{
			throw new IOException("Invalid log content length: " + mLogContentLen);
		}
		
		mLogContent = LvProduct.useUnicode() ?
				in.readUnicodeString(mLogContentLen):in.readAnsiString(mLogContentLen);
	}
	
	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		
	}

	/**
	 * 4 bytes for the count, plus the text's byte length (2 per character in Unicode mode) as
	 * aligned by LvTools.getAlignedLen.
	 */
	public int getRealReadBytesLen()
	{
		int realReadLen = 0;
		realReadLen += 4;
		if(LvProduct.useUnicode())
			realReadLen += LvTools.getAlignedLen(mLogContentLen * 2);
		else
		    realReadLen += LvTools.getAlignedLen(mLogContentLen);
		
		return realReadLen;
	}
	
	public String getLogContent()
	{
		// Returns "" rather than null before any read.
		return mLogContent == null ? "":mLogContent;
	}
}
