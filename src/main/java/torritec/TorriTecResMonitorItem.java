package torritec;

import java.io.IOException;
import java.util.Arrays;

import bridaza.RmString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Describes one resource monitor that is sent to and received from the stream: a 16-byte
 * identifier, a new flag, monitor type, option flags, private-data length, interval, a long
 * nSubmit and a private-data string. writeObject recomputes the length from the string before
 * writing so the two stay consistent. equals compares the fields that make up the monitor's
 * settings.
 */
public class TorriTecResMonitorItem extends RseAbstractStruct
{

    /**
     * Bits of nFlag; bit 0 is the one tested by isSaveHistory.
     */
    public static final byte SRES_MONITOR_ITEM_FIAG_BIT_SAVE_HISTORY = 0x01;
    public static final byte SRES_MONITOR_ITEM_FIAG_BIT_PROC_AGV = 0x02;
    
    public static final byte SRES_MONITOR_ITEM_FIAG_BIT_PROC_MAX = 0x04;
    
    /**
     * isUseAllNic compares this with the whole isALLNicflag byte, without masking.
     */
    public static final byte SRES_MONITOR_ITEM_FIAG_USE_ALL_NIC = 0x01;
    private byte guid[] = new byte[16];
    private byte bNew;
    private byte monitorType;
    private byte nFlag;
    private byte isALLNicflag;
    private short privateDataLen;
    private int nInterval;
    private long submit;
    private String privateData = "";

    /**
     * Refreshed from nFlag at the end of readObject; it is true until then.
     */
    boolean isSaveHistory = true;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        // Layout is 16 identifier bytes, four single bytes, a two-byte length, two pad bytes, an
        // int interval and a long, 32 bytes, then privateDataLen bytes of string.
        in.read(guid, 0, 16);
        bNew = in.readByte();
        monitorType = in.readByte();
        nFlag = in.readByte();
        isALLNicflag = in.readByte();
        privateDataLen = in.readShort();
        in.skipBytes(2);
        nInterval = in.readInt();
        submit = in.readLong();
        privateData = in.readAnsiString(privateDataLen);
        isSaveHistory = isSaveHistory();

    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        // Recomputes privateDataLen from the current string, so whatever string is held is written
        // with a matching length.
        setPrivateData(privateData);
        out.write(guid, 0, 16);
        out.writeByte(bNew);
        out.writeByte(monitorType);
        out.writeByte(nFlag);
        out.writePadBytes(1);
        out.writeShort(privateDataLen);
        out.writePadBytes(2);
        out.writeInt(nInterval);
        out.writeLong(submit);
        out.writeANSIStringByPad(privateData);
    }

    public byte getMonitorType()
    {
        return monitorType;
    }

    public void setMonitorType(byte monitorType)
    {
        this.monitorType = monitorType;
    }

    public String getPrivateData()
    {
        return privateData;
    }

    public void setPrivateData(String privateData)
    {
        this.privateData = privateData;
        // The length comes from RmString.strLenIncludeEnd and is narrowed to short.
        this.privateDataLen = (short) (RmString.strLenIncludeEnd(privateData));
    }

    public long getSubmit()
    {
        return submit;
    }

    public void setSubmit(long submit)
    {
        this.submit = submit;
    }

    public void addSubnit(long addSubmit)
    {
        // ORs the new bits in and keeps the existing ones: submit 0x1 followed by addSubnit(0x4)
        // gives 0x5.
        submit = submit | addSubmit;
    }

    public void setInterval(int nInterval)
    {
        this.nInterval = nInterval;
    }

    public int getInterval()
    {
        return nInterval;
    }

    public void setFlag(byte nFlag)
    {
        this.nFlag = nFlag;
    }

    public byte getFlag()
    {
        return this.nFlag;
    }

    public boolean isSaveHistory()
    {
        // Example: nFlag 0x03 gives true and 0x02 gives false.
        return (nFlag & SRES_MONITOR_ITEM_FIAG_BIT_SAVE_HISTORY) != 0;
    }

    public void setGuid(byte[] guid)
    {
        this.guid = Arrays.copyOf(guid, 16);
    }

    public byte[] getGuid()
    {
        return guid;
    }

    public void setIsNew(boolean bNew)
    {
        this.bNew = (byte) (bNew ? 1 : 0);
    }

    public boolean IsNew()
    {
        // Only the exact value 1 counts as new.
        return bNew == 1;
    }
    
    /**
     * Takes the concrete type, so it overloads Object.equals rather than overriding it. It ignores
     * bNew and isALLNicflag, and a null argument throws NullPointerException.
     */
    public boolean equals(TorriTecResMonitorItem item)
    {
        if(!Arrays.equals(this.guid, item.guid))
            return false;
        if(this.monitorType !=item.monitorType)
            return false;
        if(this.nFlag != item.nFlag)
            return false;
        if(this.nInterval != item.nInterval)
            return false;
        if(this.submit != item.submit)
            return false;
        if(!RmString.isEqual(this.privateData, item.privateData))
            return false;
        return true;
    }

    public boolean isUseAllNic()
    {
        return isALLNicflag == SRES_MONITOR_ITEM_FIAG_USE_ALL_NIC;
    }
    

}
