/*
 * Builds a disk-check request for a remote node and writes it to a stream. The request holds a
 * node id, a disk count and a test type, followed by either paired local and remote disk numbers
 * or paired local and remote device names. One of the initialize/init overloads fills the state
 * before writeObject runs. writeObject uses the disk-number layout when osType is 0 and the
 * device-name layout for any other value, so the overload used should match the later osType.
 * readObject has an empty body and reads nothing.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructTestDisk extends ResAbstractStruct // JAVA2C_IGNORE
{
    /**
     * Stays -1 until an overload sets it, and is written as the first 4 bytes.
     */
    private int remoteNodeId = -1; // 对端节点ID
    /**
     * Every overload takes this from the size of the local list, and every loop in writeObject
     * runs on it.
     */
    private int diskCnt = 0; // 磁盘数量
    private int testType = 0; // 检测方式

    private Vector<Byte> vecLocalDiskNo = new Vector<Byte>(0, 1); // 磁盘列表
    private Vector<Byte> vecRemoteDiskNo = new Vector<Byte>(0, 1); // 对应磁盘列表

    /**
     * Holds all local name lengths followed by all remote ones, so an index below diskCnt is a
     * local name and an index from diskCnt up is a remote name; writeObject reads 2 * diskCnt
     * entries.
     */
    private Vector<Integer> vecDevNameLen = new Vector<Integer>(0, 1); // 设备卷名长度
    private Vector<String> vecLocalDevName = new Vector<String>(); // 设备卷名列表
    private Vector<String> vecRemoteDevName = new Vector<String>(); // 对应设备卷名列表

    /**
     * @see ResAbstractStruct#sizeof(int)
     */
    public int sizeof(int osType) {
        // Counts the 8-byte header plus two disk-number blocks of diskCnt bytes, each padded by
        // getPadCount(diskCnt), which is the osType 0 layout.
        return 8 + 2 * (diskCnt + ResTools.getPadCount(diskCnt));
    }

    public void initialize(int remoteNodeId, byte localDiskNo, byte remoteDiskNo, // JAVA2C_IGNORE
            int testType) {
        this.remoteNodeId = remoteNodeId;

        // Clearing first makes a repeated call replace the lists instead of appending to them;
        // only one pair is stored, so diskCnt becomes 1.
        this.vecLocalDiskNo.removeAllElements();
        this.vecLocalDiskNo.add(localDiskNo);
        this.vecRemoteDiskNo.removeAllElements();
        this.vecRemoteDiskNo.add(remoteDiskNo);
        this.diskCnt = this.vecLocalDiskNo.size();
        this.testType = testType;
    }

    public void initialize(int remoteNodeId, Vector<Byte> vecLocalDiskNo, // JAVA2C_IGNORE
            Vector<Byte> vecRemoteDiskNo, int testType) {
        this.remoteNodeId = remoteNodeId;
        // Only the local list sets the count, yet writeObject indexes the remote list with the
        // same counter, so both lists must have the same length.
        this.diskCnt = vecLocalDiskNo.size();
        this.vecLocalDiskNo.removeAllElements();
        this.vecLocalDiskNo.addAll(vecLocalDiskNo);
        this.vecRemoteDiskNo.removeAllElements();
        this.vecRemoteDiskNo.addAll(vecRemoteDiskNo);
        this.testType = testType;
    }

    public void initialize(int remoteNodeId, String localDevName, String remoteDevName, // JAVA2C_IGNORE
            int testType) {
        this.remoteNodeId = remoteNodeId;

        this.vecDevNameLen.removeAllElements();
        // Stores the local length before the remote length, the same order the vector init
        // produces.
        this.vecDevNameLen.add(ResString.strLenIncludeEnd(localDevName));
        this.vecDevNameLen.add(ResString.strLenIncludeEnd(remoteDevName));
        this.vecLocalDevName.removeAllElements();
        this.vecLocalDevName.add(localDevName);
        this.vecRemoteDevName.removeAllElements();
        this.vecRemoteDevName.add(remoteDevName);
        this.diskCnt = this.vecLocalDevName.size();
        this.testType = testType;
    }

    public void init(int remoteNodeId, Vector<String> vecLocalDevName, Vector<String> vecRemoteDevName, int testType) // JAVA2C_IGNORE
    {
        this.remoteNodeId = remoteNodeId;
        this.vecDevNameLen.removeAllElements(); // 设备卷名长度
        this.vecLocalDevName.removeAllElements(); // 设备卷名列表
        this.vecRemoteDevName.removeAllElements(); // 对应设备卷名列表
        // Adds all local lengths before any remote length, giving the order the length loop in
        // writeObject relies on.
        for (int i = 0; i < vecLocalDevName.size(); i++) {
            this.vecDevNameLen.add(ResString.strLenIncludeEnd(vecLocalDevName.get(i)));
            this.vecLocalDevName.add(vecLocalDevName.get(i));
        }

        for (int i = 0; i < vecRemoteDevName.size(); i++) {
            this.vecDevNameLen.add(ResString.strLenIncludeEnd(vecRemoteDevName.get(i)));
            this.vecRemoteDevName.add(vecRemoteDevName.get(i));
        }

        this.testType = testType;
        this.diskCnt = vecLocalDevName.size();
    }

    /**
     * @see ResAbstractStruct#readObject(RseInputStream, int)
     */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException { // JAVA2C_IGNORE
        // None
    }

    /**
     * @see ResAbstractStruct#writeObject(RseOutputStream, int)
     */
    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException { // JAVA2C_IGNORE
        int padBytes = 0;

        // The header is a 4-byte id, two 1-byte fields and 2 pad bytes, 8 bytes in all, as sizeof
        // assumes.
        out.writeInt(remoteNodeId);
        out.writeByte(diskCnt);
        out.writeByte(testType);
        out.writePadBytes(2);

        switch (osType) {
        case 0:
            // For diskCnt 2 this writes 2 local bytes, getPadCount(2) pad bytes, 2 remote bytes,
            // then the same padding again.
            for (int i = 0; i < diskCnt; i++) {
                out.writeByte(vecLocalDiskNo.get(i).byteValue());
            }
            padBytes = ResTools.getPadCount(diskCnt);
            out.writePadBytes(padBytes);

            for (int i = 0; i < diskCnt; i++) {
                out.writeByte(vecRemoteDiskNo.get(i).byteValue());
            }
            out.writePadBytes(padBytes);
            break;

        default:
            // Writes the 2 * diskCnt lengths, pads that block by getPadCount(diskCnt * 2), then
            // writes all local names before all remote names.
            for (int i = 0; i < diskCnt * 2; i++) {
                out.write(vecDevNameLen.get(i).intValue());
            }
            padBytes = ResTools.getPadCount(diskCnt * 2);
            out.writePadBytes(padBytes);
            for (int i = 0; i < diskCnt; i++) {
                out.writeANSIStringByPad(vecLocalDevName.get(i));
            }
            for (int i = 0; i < diskCnt; i++) {
                out.writeANSIStringByPad(vecRemoteDevName.get(i));
            }
            break;
        }
    }
}
