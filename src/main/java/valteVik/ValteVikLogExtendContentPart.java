/*
 * Reads one extension entry: a 4-byte message id, a 2-byte unsigned parameter count, 2 padding
 * bytes, then that many content parts. The id selects the LOGEXT_ template, and the parts fill its
 * placeholders.
 */
package valteVik;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 描述： 单个扩展日志内容分块
 * 
 * 
 */
public class ValteVikLogExtendContentPart extends RseAbstractStruct{
	
	private int mMsgID;	// 4Bytes
	private int mParamsCount;	// 2Bytes
	private Vector<ValteVikLogContentPart> mVecExtendContentList = 
			new Vector<ValteVikLogContentPart>();
	/**
	 * Starts at 8 to cover the id, count and padding bytes; readObject adds each part's size to
	 * it.
	 */
	private int mRealReadLen = 8;
	
	public void readObject(RseInputStream in) throws IOException
	{
		mMsgID = in.readInt();	
		mParamsCount = in.readShort() & 0xffff;
		// These padding bytes are already counted in the initial value of mRealReadLen.
		in.skipBytes(2); // 跳过2个字节的打包数据； 
		
		//日志内容信息
		ValteVikLogContentPart mLogContentPart = null;
		
		for(int i = 0; i < mParamsCount; i++){
			mLogContentPart = new ValteVikLogContentPart();
			mLogContentPart.readObject(in);
			mRealReadLen += mLogContentPart.getRealReadBytesLen();
			mVecExtendContentList.add(mLogContentPart);
		}	
	}
	
	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		
	}
	
	public int getRealReadBytesLen()
	{
		return mRealReadLen;
	}
	
	public int getMsgID()
	{
		return mMsgID;
	}
	
	public Vector<ValteVikLogContentPart> getLogExtendContentList()
	{
		return mVecExtendContentList;
	}

}
