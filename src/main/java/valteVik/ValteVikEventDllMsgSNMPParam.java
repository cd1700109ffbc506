/*
 * Carries SNMP settings as a header byte of change bits plus three nested structs: policy, main
 * and append. readObject consumes all three after the header, creating any part that is missing,
 * while writeObject emits only the parts whose bit is set. compareAndBitmap sets those bits by
 * comparing against another instance. So a typical flow compares first and then writes just the
 * changed parts.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgSNMPParam extends RseAbstractStruct{
	
	/**
	 * Bits of the header byte; each one selects one nested part for writeObject.
	 */
	public final static byte EDLL_MSG_SNMP_PARAM_BITMAP_MAIN = 0x01;
	public final static byte EDLL_MSG_SNMP_PARAM_BITMAP_POLICY = 0x02;
	public final static byte EDLL_MSG_SNMP_PARAM_BITMAP_APPEND = 0x04;
	
	private byte bitmap = 0;
	private ValteVikEventDllMsgSNMPPolicy policy = null;
	private ValteVikEventDllMsgSNMPMain main = null;
	private ValteVikEventDllMsgSNMPAppend append = null;
	
	public void readObject(RseInputStream in) throws IOException {
		bitmap = in.readByte();
		// The header takes four bytes: the bitmap followed by three padding bytes.
		in.skipBytes(3);
		
		if (policy == null) {
			policy = new ValteVikEventDllMsgSNMPPolicy();
		}
		
		policy.readObject(in);
		if (main == null) {
			main = new ValteVikEventDllMsgSNMPMain();
		}
		
		main.readObject(in);
		if (append == null) {
			append = new ValteVikEventDllMsgSNMPAppend();
		}
		append.readObject(in);
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(bitmap);
		out.writePadBytes(3);
		
		// Parts go out in the order policy, main, append; with bitmap 0x03, for example, policy
		// and then main are written and append is left out.
		if((bitmap & EDLL_MSG_SNMP_PARAM_BITMAP_POLICY) == EDLL_MSG_SNMP_PARAM_BITMAP_POLICY){
			policy.writeObject(out);
		}
		
		if((bitmap & EDLL_MSG_SNMP_PARAM_BITMAP_MAIN) == EDLL_MSG_SNMP_PARAM_BITMAP_MAIN){
			main.writeObject(out);
		}
		
		if((bitmap & EDLL_MSG_SNMP_PARAM_BITMAP_APPEND) == EDLL_MSG_SNMP_PARAM_BITMAP_APPEND){
			append.writeObject(out);
		}
	}




	public byte getSendBitmap() {
		return bitmap;
	}

	public void setSendBitmap(byte bitmap) {
		this.bitmap = bitmap;
	}

	

	public ValteVikEventDllMsgSNMPPolicy getSNMPPolicy(){
		return policy;
	}

	public void setSNMPPolicy(ValteVikEventDllMsgSNMPPolicy policy){
		this.policy = policy;
	}

	
	

	public ValteVikEventDllMsgSNMPMain getSNMPMain() {
		return main;
	}

	public void setSNMPMain(ValteVikEventDllMsgSNMPMain main) {
		this.main = main;
	}
	

	public ValteVikEventDllMsgSNMPAppend getSNMPAppend(){
		return append;
	}

	public void setSNMPAppend(ValteVikEventDllMsgSNMPAppend append){
		this.append = append;
	}

	
	
	/**
	 * Every part is checked even after a mismatch, so each child's own compareAndBitmap runs. Bits
	 * are only ORed in and never cleared, so earlier bits stay set. Example: if only main differs,
	 * bitmap gains 0x01 and the result is false.
	 */
	public boolean compareAndBitmap(ValteVikEventDllMsgSNMPParam obj){
		boolean ret = true;
		if(!this.append.compareAndBitmap(obj.getSNMPAppend())){
			this.bitmap |= EDLL_MSG_SNMP_PARAM_BITMAP_APPEND;
			ret = false;
		}
		if (!this.main.compareAndBitmap(obj.getSNMPMain())) {
			this.bitmap |= EDLL_MSG_SNMP_PARAM_BITMAP_MAIN;
			ret = false;
		}
		
		
		if (!this.policy.compareAndBitmap(obj.getSNMPPolicy())) {
			this.bitmap |= EDLL_MSG_SNMP_PARAM_BITMAP_POLICY;
			ret = false;
		}
		
		return ret;
	}



}
