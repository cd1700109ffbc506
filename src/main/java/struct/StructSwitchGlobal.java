/*
 * Carries a set of switch flags as an 8-byte record: the flag byte followed by 7 pad bytes. Each
 * set...Flag method sets or clears a single bit and leaves the others alone, so options combine.
 * For example, setting force and delay gives 0x01 | 0x04 = 0x05. setFlags replaces all bits at
 * once, and getFlags returns them unchanged.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructSwitchGlobal
    implements
        SocketSerializable {
    /**
     * 智能切换标志-- 正常切换
     */
    public static final int SWITCH_GLOBAL_FLAG_NORMAL = 0x00;
    /**
     * 智能切换标志-- 强制切换
     */
    public static final int SWITCH_GLOBAL_FLAG_FORCE  = 0x01;
    /**
     * 智能切换标志-- 切换到SOURCE 端
     */
    public static final int SWITCH_GLOBAL_FLAG_SOURCE = 0x02;
    /**
     * 智能切换标志-- 延迟切换
     */
    public static final int SWITCH_GLOBAL_FLAGS_DELAY = 0x04;

    /**
     * 智能切换标志-- 主动
     */
    public static final int SWITCH_GLOBAL_FLAG_ACTIVE = 0x10;

    /**
     * Bits follow the constants above; 0 means a normal switch with no options set.
     */
    private byte    flags         = 0;

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public byte getFlags() {
        return this.flags;
    }

    public void setForceFlag(boolean b) {
        if (b) {
            flags |= SWITCH_GLOBAL_FLAG_FORCE;
        } else {
            // ~0x01 has every bit set except bit 0, so the AND clears only the force bit; the
            // compound assignment narrows the result back to a byte.
            flags &= ~SWITCH_GLOBAL_FLAG_FORCE;
        }
    }

    public void setSourceFlag(boolean b) {
        if (b) {
            flags |= SWITCH_GLOBAL_FLAG_SOURCE;
        } else {
            flags &= ~SWITCH_GLOBAL_FLAG_SOURCE;
        }
    }

    public void setDelayFlag(boolean b) {
        if (b) {
            flags |= SWITCH_GLOBAL_FLAGS_DELAY;
        } else {
            flags &= ~SWITCH_GLOBAL_FLAGS_DELAY;
        }
    }

    public void setActiveFlag(boolean b) {
        if (b) {
            flags |= SWITCH_GLOBAL_FLAG_ACTIVE;
        } else {
            // Clearing with ~0x10 keeps the other bits, e.g. 0x15 becomes 0x05.
            flags &= ~SWITCH_GLOBAL_FLAG_ACTIVE;
        }
    }

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        out.writeByte(flags);
        out.writePadBytes(7);
    }

    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        flags = in.readByte();
        // The 7 pad bytes are skipped so exactly the 8 bytes reported by sizeof are consumed and
        // the next record starts in place.
        in.skipBytes(7);
    }

    public int sizeof(PRCCSocket sock) {
        return 8;
    }

}
