/*
 * Holds the event function settings sent over the stream: a one-byte bitmap telling which of two
 * nested settings blocks are present, the mail/SMS/SNMP/UMS block and the sync/dispatch block. The
 * setters and getters only forward to those two blocks. compareAndBitmap rebuilds the bitmap from
 * what differs from an older copy, and writeObject then serializes only the flagged blocks.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllEvtFunc extends RseAbstractStruct
{
	public static final int EVENT_DLL_EVT_FUNC_BITMAP_NONE	= 0x0000;

	public static final int EVENT_DLL_EVT_FUNC_BITMAP_UTIL = 0x0001; //标记util域是否有效
	public static final int EVENT_DLL_EVT_FUNC_BITMAP_MSG  = 0x0002;	//标记msgFlags域是否有效
	
	/**
	 * Bit 0x01 marks the util block and bit 0x02 the message block as present in the written data.
	 */
	private byte bitmap;
	private ValteVikEvtMsgSetFunc msgFlags;  //邮件、短信、SNMP、UMS发送相关的设置。	
	private ValteVikEventDllUtilFunc utilFlags;  //服务同步与分发相关的设置。

	
	public ValteVikEventDllEvtFunc()
	{
		bitmap=0;
		msgFlags=new ValteVikEvtMsgSetFunc();
		utilFlags=new ValteVikEventDllUtilFunc();
	}
	
	public void readObject(RseInputStream in) throws IOException
	{
		bitmap=in.readByte();
		in.skipBytes(3);
		// Reading always consumes both blocks, message block first, regardless of the bitmap.
		msgFlags.readObject(in);
		utilFlags.readObject(in);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeByte(bitmap);
		out.writePadBytes(3);
		// Writing keeps the same order as reading, message block before util block, but emits each
		// only when its bit is set.
		if((bitmap&0x02)==0x02)
			msgFlags.writeObject(out);
		if((bitmap&0x01)==0x01)
			utilFlags.writeObject(out);

	}
	
	public void setServiceSync(boolean b)
	{
		utilFlags.setServiceSync(b);
	}
	
	public boolean isServiceSync()
	{
		return utilFlags.isServiceSync();
	}
	
	/**
	 * 设置dispatch标志。
	 * @param b dispatch标志。
	 */
	public void setDispatch( boolean b )
	{
		utilFlags.setDispatch(b);
	}
	
	public boolean isDispatch()
	{
		return utilFlags.isDispatch();
	}

	public void setSendMail(boolean b) { msgFlags.setMailFlag(b);}
	
	public boolean isSendMail() {return msgFlags.isMailStarted();}
	
	public void setSendSMS(boolean b) { msgFlags.setSMSFlag(b);}
	
	public boolean isSendSMS() {return msgFlags.isSMSStarted();}
	 
	public void setSendSNMP(boolean b) { msgFlags.setSNMPFlag(b);}

	public void setSendUMS(boolean b) { msgFlags.setUMSFlag(b);}
	
	public void setBitMap(byte bitMap){bitmap=bitMap;}
	
	public ValteVikEvtMsgSetFunc getMsg(){return msgFlags;}
	
	public boolean isSendSNMP() {return msgFlags.isSNMPStarted();}
	
	public boolean isSendUMS() {return msgFlags.isUMSStarted();}
	
	/**
	 * Runs only when the util blocks are different instances; then the bitmap is cleared and set
	 * from the blocks that differ, and the result is true only when neither differs.
	 */
	public boolean compareAndBitmap(ValteVikEventDllEvtFunc oldObject)
	{
		boolean ret=true;
		if(oldObject.utilFlags!=utilFlags)
		{
			//按变更的域重新设置bitmap
			bitmap=0;
			if(!utilFlags.compareAndBitmap(oldObject.utilFlags))
			{
				bitmap|=1;
				ret=false;
			}
			if(!msgFlags.compareAndBitmap(oldObject.msgFlags))
			{
				bitmap|=2;
				ret=false;
			}
		}
		return ret;
	}
}
