/*
 * Carries two utility switches, service sync and dispatch, as a four-byte record: a change bitmap,
 * a flag byte and two pad bytes. The flag bits are set and tested through paired accessors.
 * compareAndBitmap rebuilds the bitmap from the flags that differ.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllUtilFunc extends RseAbstractStruct {
	
	public static final int EDLL_UTIL_FUNC_BITMAP_NONE					= 0x00;	
	public static final int EDLL_UTIL_FUNC_BITMAP_SRV_SYNC				= 0x01;
	public static final int EDLL_UTIL_FUNC_BITMAP_DISPATCH				= 0x02;
	
	public static final int EDLL_UTIL_FUNC_FLAG_SRV_SYNC				= 0x01;
	public static final int EDLL_UTIL_FUNC_FLAG_DISPATCH				= 0x02;
	
	
	private byte bitmap = 0;
	private byte flag;

	public void readObject(RseInputStream in) throws IOException {
		bitmap = in.readByte();
		flag = in.readByte();
		in.skipBytes(2);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(bitmap);
		out.writeByte(flag);
		out.writePadBytes(2);
	}
	
	
	public void setServiceSync(boolean b) {
		if (b) {
			// The compound assignment narrows the int result back into the byte field.
			flag |= EDLL_UTIL_FUNC_FLAG_SRV_SYNC;
		} else {
			flag &= ~EDLL_UTIL_FUNC_FLAG_SRV_SYNC;
		}
	}

	public boolean isServiceSync() {
		return (flag & EDLL_UTIL_FUNC_FLAG_SRV_SYNC) == EDLL_UTIL_FUNC_FLAG_SRV_SYNC;
	}

	public void setDispatch(boolean b) {
		if (b) {
			flag |= EDLL_UTIL_FUNC_FLAG_DISPATCH;
		} else {
			flag &= ~EDLL_UTIL_FUNC_FLAG_DISPATCH;
		}
	}

	public boolean isDispatch() {
		return (flag & EDLL_UTIL_FUNC_FLAG_DISPATCH) == EDLL_UTIL_FUNC_FLAG_DISPATCH;
	}
	
	public boolean compareAndBitmap(ValteVikEventDllUtilFunc obj) {
		if (this == obj) {
			return true;
		}
		boolean ret = true;
		// The bitmap is reset first, so it reflects only this comparison. Example: flags 0x01 here
		// and 0x03 in obj differ only in dispatch, giving bitmap 0x02 and a result of false.
		this.bitmap = (byte)EDLL_UTIL_FUNC_BITMAP_NONE;
		
		if (this.isServiceSync() != obj.isServiceSync()) {
			this.bitmap |= EDLL_UTIL_FUNC_BITMAP_SRV_SYNC;
			ret = false;
		}
		if (this.isDispatch() != obj.isDispatch()) {
			this.bitmap |= EDLL_UTIL_FUNC_BITMAP_DISPATCH;
			ret = false;
		}
		return ret;
	}

}
