/*
 * Reads a system description: an 8-byte total memory size in bytes, a 1-byte OS type code, then 7
 * pad bytes. `writeObject` writes nothing. `osType` reads as Windows until `readObject` has run.
 */
package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class TorriTecSystemInfo extends RseAbstractStruct {
    
    /**
     * 系统类型：Windows
     */
    public static final byte SYS_INFO_OS_TYPE_WINDWOS = 1;
    /**
     * 系统类型：Linux
     */
    public static final byte SYS_INFO_OS_TYPE_LINUX   = 2;
    
    private long nTotalMemSize;
    private byte osType = SYS_INFO_OS_TYPE_WINDWOS;
    
    @Override
    public void writeObject(RseOutputStream out) throws IOException {
    }

    @Override
    public void readObject(RseInputStream in) throws IOException {
        nTotalMemSize = in.readLong();
        osType = in.readByte();
        in.skipBytes(7);
    }
    
    /**
     * 系统物理内存
     * 
     * @return 系统物理内存
     */
    public long getMemSizeMB() {
        // Shifting right by 20 divides by 1,048,576, so 8589934592 bytes gives 8192 MB.
        return nTotalMemSize >> 20;
    }
    
    
    public byte getOsType() {
        return osType;
    }
    
}
