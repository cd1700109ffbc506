/*
 * Decodes one monitor entry of a real-time reply: a header with the monitor type, the count of
 * sub-values and the length of a text field, then that text, then each sub-value. Each sub-value
 * is decoded in turn by TorriTecResRealTimeValue from the same stream, and the getters return what
 * the last readObject decoded.
 */
package torritec;

import java.io.IOException;
import java.util.ArrayList;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;


public class TorriTecResRealTimeItem extends RseAbstractStruct{
	private byte monitorType;
	private byte subItemValueCount;
	private short privateDataLen;
	private String privateData;
 
    /**
     * Replaced by a new list on every readObject call, so it holds only the latest read's values;
     * it is null until the first read.
     */
    private ArrayList<TorriTecResRealTimeValue> valueArray; 
	@Override
	public void readObject(RseInputStream in) throws IOException {
		
		monitorType = in.readByte();
		subItemValueCount = in.readByte();
		privateDataLen = in.readShort();
		privateData = in.readAnsiString(privateDataLen);
		valueArray = new ArrayList<TorriTecResRealTimeValue>();

		for(int i=0; i<subItemValueCount; i++){
			TorriTecResRealTimeValue value = new TorriTecResRealTimeValue();
			value.readObject(in);
			valueArray.add(value);
		}
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {

	}
	
	
	public byte getMonitorType() {
		return monitorType;
	}
	public String getPrivateData() {
		return privateData;
	}
	

	public ArrayList<TorriTecResRealTimeValue> getResTimeValueArray(){
		return valueArray;
	}
}
