package rose.res.struct;

import java.io.IOException;

import rose.res.command.ResCmdId;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * StructDllVersion.
 */
public class StructDllVersion extends ResAbstractStruct {
    /**
     * RES_DLL_INTERFACE_NO.
     */
    public static final int RES_DLL_INTERFACE_NO = 0;

    /**
     * interfaceNo.
     */
    private short interfaceNo = 0;

    /**
     * cmdCnt.
     */
    private short cmdCnt;

    /**
     * m_cmdVersionArray.
     */
    private short[] m_cmdVersionArray;

    /**
     * function: write the object.
     * @param stream output stream
     * @param type os type
     * @throws IOException exception
     */
    public void writeObject(RseOutputStream stream, int type)
        throws IOException {
        return;
    }

    /**
     * function: read the object from the stream.
     * @param stream input stream
     * @param type os type
     * @throws IOException exception
     */
    public void readObject(RseInputStream stream, int type)
        throws IOException {
        // Layout: interface number (short), command count (short), four skipped bytes, then one
        // short per command.
        interfaceNo = stream.readShort();
        cmdCnt = stream.readShort();
        // These four bytes are read and discarded.
        stream.readInt();
        // A negative cmdCnt throws NegativeArraySizeException.
        m_cmdVersionArray = new short[cmdCnt];
        for (int i = 0; i < cmdCnt; i++) {
            m_cmdVersionArray[i] = stream.readShort();
        }
    }

    /**
     * isUICompatible.
     * @return boolean
     */
    public boolean isUICompatible() {
        // Incompatible if the interface number is above RES_DLL_INTERFACE_NO or more than 64
        // commands are listed.
        if (RES_DLL_INTERFACE_NO < interfaceNo
            || 64 < cmdCnt) {
            return (false);
        }
        for (int i = 0; i < cmdCnt; i++) {
            // A command version newer than the matching entry in ResCmdId.m_uiCmdVersionArray
            // makes the result false.
            if (ResCmdId.m_uiCmdVersionArray[i] < m_cmdVersionArray[i]) {
                return (false);
            }
        }

        return (true);
    }

    /**
     * getCmdVersion.
     * @param cmd cmd
     * @return short
     */
    public short getCmdVersion(int cmd) {
        // A command beyond cmdCnt gives -1. A negative cmd is not caught here.
        if (cmd >= cmdCnt) {
            return (-1);
        }
        return (m_cmdVersionArray[cmd]);
    }
}
