package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Decodes one monitored value from the stream and exposes its fields through getters. The
 * return-type byte is meant to be matched against the SYSTEM_RES_MONITOR_RET_TYPE_ codes defined
 * here. writeObject writes nothing.
 */
public class TorriTecMonitorRetValue extends RseAbstractStruct
{
    /**
     * Return-type codes for comparison with getRetType(); 0xFF marks an invalid type.
     */
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_INVALID = (byte) 0xFF;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_PERCENT = 0x01;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_COUNT = 0x02;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_BYTES = 0x03;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_BYTES_SEC = 0x04;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_MS = 0x05;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_SEC = 0x06;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_MBYTES = 0x07;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_MBYTES_SEC = 0x08;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_CENTIGRADE = 0x09;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_KILOBYTES_SEC = 0x0B;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_MBPS = 0x0C;
    public static final byte SYSTEM_RES_MONITOR_RET_TYPE_BIT_SEC = 0x0D;
    
    private byte nMonitorType;
    private byte nRetType;
    private long  nSubmit;
    private int   value;
    
    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        // Layout is a type byte, a return-type byte, two pad bytes, an eight-byte long and a
        // four-byte int, 16 bytes in total; the pad places the long at offset 4.
        nMonitorType = in.readByte();
        nRetType     = in.readByte();
        in.skipBytes(2);
        nSubmit      = in.readLong();
        value        = in.readInt();

    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
    }

    public byte getMonitorType()
    {
        return nMonitorType;
    }

    public byte getRetType()
    {
        return nRetType;
    }

    public long getSubmit()
    {
        return nSubmit;
    }

    public int getValue()
    {
        // Raw int as read; its unit is whatever getRetType() reports.
        return value;
    }

}
