/*
 * Holds a list of SNMP receivers with a one-byte count. The record is the count, three pad bytes,
 * then each receiver's record in list order. setReceiverList sets the count from the list size.
 * writeObject writes the count and exactly that many entries, so receivers added to the list
 * returned by getReceiverList are not written until setReceiverList is called again.
 */
package valteVik;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

//SNMP 설정 메인
public class ValteVikEventDllMsgSNMPMain extends RseAbstractStruct {

	private byte receicerCnt = 0;
	private Vector<ValteVikEventDllMsgSNMPReceiver> receiverList  = new Vector<ValteVikEventDllMsgSNMPReceiver>();
		
	public void readObject(RseInputStream in) throws IOException {
		// The count is a signed byte, so a value above 127 reads negative and the loop below reads
		// no receivers.
		receicerCnt = in.readByte();
		in.skipBytes(3);		
		// Receivers are read into a fresh list, so reading twice into the same object
		// keeps only the latest entries.
		receiverList = new Vector<ValteVikEventDllMsgSNMPReceiver>();
		for(int i = 0; i < receicerCnt; i++){
			ValteVikEventDllMsgSNMPReceiver receiver = new ValteVikEventDllMsgSNMPReceiver();
			receiver.readObject(in);
			receiverList.add( receiver );
		}
	}
	
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(receicerCnt);
		out.writePadBytes(3);		
		for(int i = 0; i < receicerCnt; i++){
			receiverList.get(i).writeObject(out);
		}
	}	
	
	public int getReceiverCount( ){
		return receicerCnt;
	}

	public Vector<ValteVikEventDllMsgSNMPReceiver> getReceiverList() {
		return receiverList;
	}

	public void setReceiverList( Vector<ValteVikEventDllMsgSNMPReceiver> receiverList) {
		this.receiverList = receiverList;
		// The size is cast to a byte, so 128 receivers wraps to -128 and writeObject then writes
		// none of them.
		this.receicerCnt = (byte)receiverList.size();
	}
	
	public boolean compareAndBitmap(ValteVikEventDllMsgSNMPMain obj){
		boolean ret = true;
		// Counts are checked first, so when each list matches its count the index loop cannot run
		// past obj's list.
		if(receicerCnt != obj.receicerCnt)
			return false;
		
		for(int i = 0; i < receiverList.size(); i++ ){
			if(!receiverList.get(i).compareAndBitmap(obj.getReceiverList().get(i) ))
				ret = false;
		}
		return ret;
	}
}
