/*
 * Holds one DNS record (TTL, domain name, record value) and moves it between a binary stream and a
 * config file. The binary form is an 8-byte header followed by the two padded strings: two
 * one-byte string lengths, two pad bytes, then the 4-byte TTL. The string setters keep each stored
 * length in step with its string. The config reader goes through those setters, so the lengths
 * stay correct whichever way the object is filled.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 描述: DNS record资源对象
 */
public class StructResDNSRecord extends ResAbstractStruct implements
        ConfigFileObject
{
    public static final String RES_STRUCT_DNS_RECORD_NODE = "StructResDNSRecord";

    private static final String RES_STRUCT_DNS_RECORD_TTL = "TTL";

    private static final String RES_STRUCT_DNS_RECORD_DOMAIN_NAME = "domainName";

    private static final String RES_STRUCT_DNS_RECORD_RECORD_VALUE = "recordValue";

    /**
     * Written to a one-byte header field; set by setDomainName or readObject rather than directly.
     */
    private int domainNameLen;

    private int recordValueLen;

    private int TTL;

    private String domainName;

    private String recordValue;

    /**
     * The header and string order must match readObject exactly, because the reader uses the two
     * lengths to know how many bytes each string takes.
     */
    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException
    {
        out.writeByte(this.domainNameLen);

        out.writeByte(this.recordValueLen);

        out.writePadBytes(2); // 2 padded bytes

        out.writeInt(this.TTL);

        out.writeANSIStringByPad(this.domainName);

        out.writeANSIStringByPad(this.recordValue);
    }

    @Override
    public void readObject(RseInputStream in, int osType) throws IOException
    {
        // Lengths are read unsigned, so each string spans 0 to 255 bytes.
        this.domainNameLen = in.readUnsignedByte();

        this.recordValueLen = in.readUnsignedByte();

        in.skipBytes(2); // 2 padded bytes

        this.TTL = in.readInt();

        this.domainName = in.readAnsiString(this.domainNameLen);

        this.recordValue = in.readAnsiString(this.recordValueLen);
    }

    public int getTTL()
    {
        return TTL;
    }

    public void setTTL(int tTL)
    {
        TTL = tTL;
    }

    public String getDomainName()
    {
        return domainName;
    }

    /**
     * Recomputes the length with ResString.strLenIncludeEnd so writeObject emits a header that
     * agrees with the string.
     */
    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
        
        this.domainNameLen = ResString.strLenIncludeEnd(domainName);
    }

    public String getRecordValue()
    {
        return recordValue;
    }

    public void setRecordValue(String recordValue)
    {
        this.recordValue = recordValue;
        
        this.recordValueLen = ResString.strLenIncludeEnd(recordValue);
    }
    
    /**
     * A null argument gives false. The length fields are derived from the strings, so they are not
     * compared.
     */
    public boolean compare(StructResDNSRecord resDNSRecord)
    {
        if (null == resDNSRecord)
        {
            return false;
        }
        
        if(this.TTL != resDNSRecord.TTL)
        {
            return false;
        }
        
        if (!ResString.isEqual(this.domainName, resDNSRecord.domainName))
        {
            return false;
        }
        
        if (!ResString.isEqual(this.recordValue, resDNSRecord.recordValue))
        {
            return false;
        }
        
        return true;
    }

    @Override
    public int readObject(ConfigFileInput in) throws IOException
    {
        // Strings are routed through the setters so their length fields are recomputed; TTL has no
        // length and is assigned directly.
        this.TTL = in.readAttribute(RES_STRUCT_DNS_RECORD_TTL, this.TTL);

        this.setDomainName(in.readAttribute(RES_STRUCT_DNS_RECORD_DOMAIN_NAME,
                this.domainName));
        
        this.setRecordValue(in.readAttribute(RES_STRUCT_DNS_RECORD_RECORD_VALUE, this.recordValue));
        
        return 0;
    }

    @Override
    public void writeObject(ConfigFileOutput out) throws IOException
    {
        out.writeAttribute(RES_STRUCT_DNS_RECORD_TTL, this.TTL);
        
        out.writeAttribute(RES_STRUCT_DNS_RECORD_DOMAIN_NAME, this.domainName);
        
        out.writeAttribute(RES_STRUCT_DNS_RECORD_RECORD_VALUE, this.recordValue);
    }
}
