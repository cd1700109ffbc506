/*
 * Holds a single SMS send policy as four bytes: a send-count byte, one pad byte and a short
 * interval. compare reports whether both fields match.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgSingleSMSPolicy extends RseAbstractStruct{
	
	private byte  sendCnt;
	private short interval;

	public void readObject(RseInputStream in) throws IOException {
		sendCnt = in.readByte();
		in.skipBytes(1);
		interval = in.readShort();
		
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(sendCnt);
		// This pad byte mirrors the one readObject skips, so both directions stay at four bytes.
		out.writePadBytes(1);
		out.writeShort(interval);

	}
	public void setParam(byte sendCnt,short interval){
		this.sendCnt = sendCnt;
		this.interval = interval;
	}
	
	public byte getSendCnt() {
		return sendCnt;
	}
	public short getInterval() {
		return interval;
	}
	
	public boolean compare(ValteVikEventDllMsgSingleSMSPolicy smsPolicy){
		if(this.sendCnt != smsPolicy.sendCnt){
			return false;
		}
		if(this.interval != smsPolicy.interval){
			return false;
		}
		return true;
	}

}
