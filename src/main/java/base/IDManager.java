/*
 * Hands out and reclaims integer IDs from 1 to max, tracking each ID as one bit in a byte array
 * guarded by a private lock. getID claims the lowest clear bit, and release clears it so the ID
 * can be handed out again.
 */
package base;

public class IDManager {
	
	public static int INVALID_ID = -1;
	private Object lock = new Object();
	private int max_value = 0;
	private byte[] bits = null;
	
	public IDManager(int max) {
		// (max + 8) / 8 bytes holds one bit per ID; for example, max 10 gives 2 bytes, or 16 bits.
		bits = new byte[(max + 8) / 8];
		max_value = max;
		for (int i = 0; i < bits.length; ++i) bits[i] = 0;
	}
	
	public int getID() {
		int id = INVALID_ID;
		synchronized (lock) {
			for (int i = 0; i < bits.length; ++i) {
				if (bits[i] == (byte)255) continue;
				int mask = 1;
				for (int j = 0; j < 8; ++j) {
					if ((bits[i] & mask) == 0) {
						bits[i] |= mask;
						// Bit j of byte i stands for ID i*8+j+1, so IDs start at 1, not 0.
						id = i * 8 + j + 1;
						if (id > max_value) id = INVALID_ID;
						break;
					}
					mask = mask << 1;
				}
				// stop at the first free id found
				if (id != INVALID_ID) break;
			}
		}
		return id;
	}
	
	public boolean release(int id) {
		if (id <= 0 || id > max_value) {
			return false;
		}
		--id;
		int index = id / 8, mod = id % 8;
		synchronized (lock) {
			if ((bits[index] & (1 << mod)) > 0) {
				bits[index] &= (~(1 << mod));
				return true;
			}
		}
		return false;
	}
}
