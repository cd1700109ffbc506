/*
 * Carries an enable flag and a directory path for special-status logging: one enable byte, 5 pad
 * bytes, an unsigned short path length, then the path as a UTF string.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 设置特殊状态日志路径信息
 */
public class StructHASpecStatusLogDir implements SocketSerializable {
    private int bIsEnable;
    private int nPathLen;
    private String szDirPath;
    @Override
    public void read_object(PRCCSocket oSocket, SocketInput oSocketIn, Object Tag) throws Exception {
        this.bIsEnable = oSocketIn.readByte();
        oSocketIn.skipBytes(5);
        // The count here is the value written by getPathLen, which is characters plus one.
        this.nPathLen = oSocketIn.readUnsignedShort();
        this.szDirPath = oSocketIn.readUTFString(nPathLen);

    }

    @Override
    public void write_object(PRCCSocket oSocket, SocketOutput oSocketOut, Object Tag) throws Exception {
        oSocketOut.writeByte(bIsEnable);
        oSocketOut.writePadBytes(5);
        oSocketOut.writeShort(this.getPathLen());
        oSocketOut.writeUTFString(szDirPath);

    }

    @Override
    public int sizeof(PRCCSocket oSocket) {
        // The 8 covers the enable byte, the 5 pad bytes and the 2-byte length.
        int nSize = 8;
        nSize += PRCCSocket.getUTFOutPutSize(szDirPath, true);
        return nSize;
    }
    
    public int getPathLen() {
        // Example: "/log" gives 5. szDirPath starts null, so it must be set before writing or
        // sizing.
        return szDirPath.length() + 1;
    }

    public boolean isEnable() {
        return bIsEnable == 1;
    }

    public void setbIsEnable(boolean bIsEnable) {
        this.bIsEnable = bIsEnable ? 1 : 0;
    }

    public String getSzDirPath() {
        return szDirPath;
    }

    public void setSzDirPath(String szDirPath) {
        this.szDirPath = szDirPath;
    }

}
