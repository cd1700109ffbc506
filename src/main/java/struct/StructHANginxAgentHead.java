/*
 * Header of an nginx agent control message: a command byte, a name-length byte, 2 pad bytes and a
 * 4-byte data length, followed by the job name and the data as ANSI strings. The lengths are set
 * by setJobName and setData, so call those before write_object or sizeof.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 *	nginx 代理控制消息头结构体
 */
public class StructHANginxAgentHead implements SocketSerializable {
    
    private int bCmd;
    private int bJobNameLen;
    private int dataLen;
    private String jobName = "";
    private String data = "";

    @Override
    public void write_object(PRCCSocket oSocket, SocketOutput oSocketOut, Object Tag) throws Exception {
        oSocketOut.writeByte(bCmd);
        // The name length is read back as an unsigned byte, so only values up to 255 round-trip.
        oSocketOut.writeByte(bJobNameLen);
        oSocketOut.writePadBytes(2);
        oSocketOut.writeInt(dataLen);
        oSocketOut.writeANSIString(jobName);
        oSocketOut.writeANSIString(data);
    }

    @Override
    public void read_object(PRCCSocket oSocket, SocketInput oSocketIn, Object Tag) throws Exception {
        bCmd = oSocketIn.readUnsignedByte();
        bJobNameLen = oSocketIn.readUnsignedByte();
        oSocketIn.skipBytes(2);
        dataLen = oSocketIn.readInt();
        jobName = oSocketIn.readANSIString(bJobNameLen);
        data = oSocketIn.readANSIString(dataLen);
    }

    @Override
    public int sizeof(PRCCSocket oSocket) {
        int nSize = 8;
        // Both strings are counted at their aligned lengths on top of the 8-byte header.
        nSize += PRCCSocket.getAlignLen(bJobNameLen);
        nSize += PRCCSocket.getAlignLen(dataLen);
        return nSize;
    }

    public int getbCmd() {
        return bCmd;
    }

    public void setbCmd(int bCmd) {
        this.bCmd = bCmd;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        // Byte length in the platform default charset plus one for a terminator, e.g. "web" gives
        // 4.
        this.bJobNameLen = jobName.getBytes().length + 1;
        this.jobName = jobName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.dataLen = data.getBytes().length + 1;
        this.data = data;
    }
}
