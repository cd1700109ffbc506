/*
 * Read-only notification carrying a special HA status log entry: a fixed 17-byte host id, a
 * one-byte flag, a millisecond count and a timestamp, followed by a nested StructHAStatusLog.
 * write_object writes nothing and sizeof returns 0.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 高可用特殊的状态日志结构体
 */
public class StructHASpecialStatusLogNotify implements SocketSerializable {
    /**
     * Width of the fixed host id field in bytes.
     */
    private static final int HOSTIDLENGTH = 17;
    private String szHostId = "";
    private int preExsit;
    private int preMilliSecond;
    private long preDateTime;
    private StructHAStatusLog haStatusLog = new StructHAStatusLog();

    @Override
    public void write_object(PRCCSocket oSocket, SocketOutput oSocketOut, Object Tag) throws Exception {
    }

    @Override
    public void read_object(PRCCSocket oSocket, SocketInput oSocketIn, Object Tag) throws Exception {
        this.szHostId = oSocketIn.readFixed(HOSTIDLENGTH);
        this.preExsit = oSocketIn.readUnsignedByte();
        this.preMilliSecond = oSocketIn.readUnsignedShort();
        // 只取低 31 位
        this.preDateTime = 0x7fffffff & oSocketIn.readInt();
        // The nested log is read last, directly after the 4-byte timestamp, so the field order
        // above fixes where it begins.
        this.haStatusLog.read_object(oSocket, oSocketIn, Tag);
        
    }

    @Override
    public int sizeof(PRCCSocket oSocket) {
        return 0;
    }

    public String getSzHostId() {
        return szHostId;
    }

    public long getPreDateTime() {
        return preDateTime;
    }

    public StructHAStatusLog getHaStatusLog() {
        return haStatusLog;
    }

    public int getPreExsit() {
        return preExsit;
    }

    public int getPreMilliSecond() {
        return preMilliSecond;
    }
    
}
