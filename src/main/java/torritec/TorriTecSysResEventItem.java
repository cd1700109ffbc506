/*
 * Holds one monitoring event, made of conditions joined by AND or OR plus the operations to run,
 * and converts it to and from a record. A 24-byte header carries a 16-byte GUID, a new flag, the
 * join type, the condition and operation counts, a 2-byte time, a real-time-value flag and one
 * padding byte. The condition records follow, then the operation records. The counts are bytes
 * kept beside the lists; setCondList and setEvtOperateList bring them back in step with the list
 * sizes, and writeObject calls both before writing.
 */
package torritec;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import talverio.TalveRioTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;



public class TorriTecSysResEventItem extends RseAbstractStruct{
	public static final byte EVT_COND_AND = 0;
	public static final byte EVT_COND_OR = 1;

	private byte[] guid = new byte[16];
	private byte bNew = 0;
	private byte condition;
	private byte condCount = 0;
	private byte operationCnt;
	private short evtTime;
	private byte useRealTimeValue;
	private Vector<TorriTecSysResCond> condList;
	private Vector<TorriTecResOperation> evtOperateList;

	@Override
	public void readObject(RseInputStream in) throws IOException {
		in.read(guid, 0, 16);

		bNew = in.readByte();
		condition = in.readByte();
		condCount = in.readByte();
		operationCnt = in.readByte();
		evtTime = in.readShort();

		useRealTimeValue = in.readByte();

		in.skipBytes(1);

		// A list is created only when absent, so reading into an object that already holds lists
		// appends to them.
		if(condList == null){
			condList = new Vector<TorriTecSysResCond>();
		}
		for(int i = 0; i < condCount; i++){
			// Monitor type 0 and empty text are set here because the condition record does not
			// carry them; only its 24 bytes are decoded.
			TorriTecSysResCond cond = new TorriTecSysResCond((byte)0, "");
			cond.readObject(in);
			condList.add(cond);
		}
		if(evtOperateList == null){
			evtOperateList = new Vector<TorriTecResOperation>();
		}
		for(int i = 0; i < operationCnt; i++){
			TorriTecResOperation operate = new TorriTecResOperation();
			operate.readObject(in);
			evtOperateList.add(operate);
		}

	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {

		// Setting the lists again refreshes condCount and operationCnt from the list sizes, so the
		// header matches the records written after it.
		setEvtOperateList(evtOperateList);
		setCondList(condList);

		out.write(guid, 0, 16);

		out.writeByte(bNew);
		out.writeByte(condition);
		out.writeByte(condCount);
		out.writeByte(operationCnt);
		out.writeShort(evtTime);

		out.writeByte(useRealTimeValue);
		out.writePadBytes(1);		

		if(condList != null){
			for(TorriTecSysResCond cond : condList){
				cond.writeObject(out);
			}
		}
		if(evtOperateList != null){
			for(TorriTecResOperation operate : evtOperateList){
				operate.writeObject(out);
			}
		}
	}

	public byte getCondition() {
		return condition;
	}
	
	public void setCondition(byte condition) {
		this.condition = condition;
	}

	public short getEvtTime() {
		return evtTime;
	}
	
	public void setEvtTime(short evtTime) {
		this.evtTime = evtTime;
	}
	
	public boolean isUseRealTimeValue() {
		return useRealTimeValue != 0;
	}

	public void setUseRealTimeValue(boolean b) {
		useRealTimeValue = (byte)(b?1:0);
	}

	public byte getCondCount() {
		return condCount;
	}

	public void setCondCount(int cnt) {
		this.condCount = (byte)cnt;
	}
	
	public Vector<TorriTecResOperation> getEvtOperateList() {
		return evtOperateList;
	}

	public void setEvtOperateList(Vector<TorriTecResOperation> evtOptList) {
		this.evtOperateList = evtOptList;
		if(evtOptList != null){
			operationCnt = (byte)evtOptList.size();
		}
	}
	
	public Vector<TorriTecSysResCond> getCondList() {
		return condList;
	}

	public void setCondList(Vector<TorriTecSysResCond> condList) {
		this.condList = condList;
		if(condList != null){
			condCount = (byte)condList.size();
		}
	}

	public void setGuid(byte[] guid) {
		this.guid = Arrays.copyOf(guid, 16);
	}

	public byte[] getGuid() {
		return this.guid;
	}

	public void setIsNew(boolean bNew){
		this.bNew = (byte) (bNew?1:0);
	}
	@Override 
	public String toString(){
		String action = "";

		// Builds text such as "c1 OR c2 -> op1;op2;". The join word is the localized AND text when
		// condition is 0 and the OR text otherwise. With no conditions the result is an empty
		// string.
		int size = condList.size();
		if(size == 0)
			return "";
		String str = "";
		String cond = null;
		if(condition == 0){
			cond = TalveRioTools.getResource("DLG_CONFIG_RB_ADD");
		} else {
			cond = TalveRioTools.getResource("DLG_CONFIG_RB_OR");
		}
		for(int i =0; i < size; i++){
			if(i > 0){
				str = str + " " + cond + " ";
			}
			str = str + condList.get(i).toString();
		}

		size = evtOperateList.size();
		for(int i=0; i <size; i++ ){
			action = action + evtOperateList.get(i).toString();
			action = action + ";";
			
		}

		str = str + " -> " + action;
		return str;
	}
	@Override 
	public boolean equals(Object obj){
		// An object of another type is never equal.
		if(obj instanceof TorriTecSysResEventItem){
			TorriTecSysResEventItem item = (TorriTecSysResEventItem)obj;

			if (!Arrays.equals(guid, item.guid)) {
				return false;
			}
			if (condition != item.condition) {
				return false;
			}
			if (evtTime != item.evtTime) {
				return false;
			}
			if (useRealTimeValue != item.useRealTimeValue) {
				return false;
			}
			if (condCount != item.condCount) {
				return false;
			}
			if (operationCnt != item.operationCnt) {
				return false;
			}
			// Lists are compared in order, element by element up to the counts, so the same
			// conditions in another order are not equal; bNew is not compared.
			for (int i = 0; i < condCount; i++) {
				if (!condList.get(i).equals(item.condList.get(i))) {
					return false;
				}
			}
			for (int i = 0; i < operationCnt; i++) {
				if (!evtOperateList.get(i).equals(item.evtOperateList.get(i))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

}
