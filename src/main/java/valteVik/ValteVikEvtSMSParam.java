package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Serial port of the SMS modem: the COM port index and the baud rate, one int each.
 */
public class ValteVikEvtSMSParam extends RseAbstractStruct {

	private int comIndex;
	private int baudRate;

	public void readObject(RseInputStream in) throws IOException {
		comIndex = in.readInt();
		baudRate = in.readInt();
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeInt(comIndex);
		out.writeInt(baudRate);
	}

	public int getComIndex() {
		return comIndex;
	}

	public void setComIndex(int comIndex) {
		this.comIndex = comIndex;
	}

	public int getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof ValteVikEvtSMSParam))
			return false;

		ValteVikEvtSMSParam param = (ValteVikEvtSMSParam) obj;

		return (comIndex == param.comIndex) && (baudRate == param.baudRate);
	}
}
