/*
 * Holds DNS credentials (key id and secret) plus a list of DNS records, and serializes them to a
 * binary stream and to a config file. The binary form starts with a 5-byte header (type, error
 * count, two string lengths, record count) padded to 8 bytes. The key id and key secret follow,
 * then each record, which StructResDNSRecord serializes itself. recordCnt drives both write loops,
 * so it must equal the list size. setResDnsRecord and the config reader set it from the list, and
 * the key setters likewise keep the string lengths in step.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 描述: DNS资源对象
 */
public class StructResDnsData extends ResAbstractStruct implements
        ConfigFileObject
{
    public static final String RES_STRUCT_DNS_DATA_NODE = "DnsData";
    
    private static final String RES_STRUCT_DNS_DATA_DNS_TYPE = "dnsType";

    private static final String RES_STRUCT_DNS_DATA_KEY_ID = "keyId";

    private static final String RES_STRUCT_DNS_DATA_KEY_SECRET = "keySecret";

    private static final String RES_STRUCT_DNS_DATA_RECORD_CNT = "recordCnt";

    private byte dnsType;

    private byte dnsErrCnt;

    private byte keyIdLen;

    private byte keySecretLen;

    /**
     * Number of entries in recordList used by both write paths; it is not recomputed when the list
     * returned by getResDnsRecord is changed directly.
     */
    private byte recordCnt;

    private String keyId;

    private String keySecret;

    private Vector<StructResDNSRecord> recordList = new Vector<StructResDNSRecord>();

    /**
     * Reads in the same field order writeObject writes; the lengths and count come from readByte,
     * so they are signed values.
     */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException
    {
        this.dnsType = in.readByte();

        this.dnsErrCnt = in.readByte();

        this.keyIdLen = in.readByte();

        this.keySecretLen = in.readByte();

        this.recordCnt = in.readByte();

        in.skipBytes(3); // reserved+ 2 padded bytes

        this.keyId = in.readAnsiString(this.keyIdLen);

        this.keySecret = in.readAnsiString(this.keySecretLen);

        // Cleared first so that reading into a reused object replaces its earlier records instead
        // of appending to them.
        this.recordList.clear();

        // Each record reads its own 8-byte header and strings, leaving the stream positioned at
        // the next record.
        for (int i = 0; i < this.recordCnt; i++)
        {
            StructResDNSRecord record = new StructResDNSRecord();

            record.readObject(in, osType);

            this.recordList.add(record);
        }
    }

    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException
    {
        out.writeByte(this.dnsType);

        out.writeByte(this.dnsErrCnt);

        out.writeByte(this.keyIdLen);

        out.writeByte(this.keySecretLen);

        out.writeByte(this.recordCnt);

        out.writePadBytes(3); // reserved+ 2 padded bytes

        out.writeANSIStringByPad(this.keyId);

        out.writeANSIStringByPad(this.keySecret);

        // Writes recordCnt entries, not recordList.size(). A count larger than the list throws
        // from get, and a smaller one leaves out the tail.
        for (int i = 0; i < this.recordCnt; i++)
        {
            this.recordList.get(i).writeObject(out, osType);
        }
    }
    
    /**
     * Type, error count, key id, secret and record count must match. Records are then matched
     * regardless of order: each of this object's records is searched for among the other's, so
     * lists [A, B] and [B, A] compare equal.
     */
    public boolean compare(StructResDnsData dnsResource)
    {
        if (null == dnsResource)
        {
            return false;
        }
        
        if(this.dnsType != dnsResource.dnsType)
        {
            return false;
        }
        
        if(this.dnsErrCnt != dnsResource.dnsErrCnt)
        {
            return false;
        }
        
        if(this.dnsType != dnsResource.dnsType)
        {
            return false;
        }
        
        if(this.dnsErrCnt != dnsResource.dnsErrCnt)
        {
            return false;
        }
        
        if (!ResString.isEqual(this.keyId, dnsResource.keyId))
        {
            return false;
        }
        
        if (!ResString.isEqual(this.keySecret, dnsResource.keySecret))
        {
            return false;
        }
        
        if(this.recordCnt != dnsResource.recordCnt)
        {
            return false;
        }
        
        for(int i=0; i<this.recordCnt; i++)
        {
            boolean isFind = false;
            for(int j=0; j<dnsResource.recordCnt; j++)
            {
                if (recordList.get(i).compare(dnsResource.recordList.get(j)))
                {
                    isFind = true;
                    break;
                }
            }
            
            if (!isFind)
            {
                return false;
            }
        }
        
        return true;
    }

    public byte getDnsType()
    {
        return dnsType;
    }

    public void setDnsType(byte dnsType)
    {
        this.dnsType = dnsType;
    }

    public byte getDnsErrCnt()
    {
        return dnsErrCnt;
    }

    public void setDnsErrCnt(byte dnsErrCnt)
    {
        this.dnsErrCnt = dnsErrCnt;
    }

    public String getKeyId()
    {
        return keyId;
    }

    /**
     * Keeps keyIdLen equal to the header length for the new id, narrowed to the single byte the
     * header holds.
     */
    public void setKeyId(String keyId)
    {
        this.keyId = keyId;
        
        this.keyIdLen = (byte)ResString.strLenIncludeEnd(keyId);
    }

    public String getKeySecret()
    {
        return keySecret;
    }

    /**
     * Same rule as setKeyId, applied to the secret and keySecretLen.
     */
    public void setKeySecret(String keySecret)
    {
        this.keySecret = keySecret;
        
        this.keySecretLen = (byte)ResString.strLenIncludeEnd(keySecret);
    }

    public Vector<StructResDNSRecord> getResDnsRecord()
    {
        return recordList;
    }

    /**
     * A null list is ignored. Otherwise the given vector itself becomes the record list, and
     * recordCnt is reset from its size.
     */
    public void setResDnsRecord(Vector<StructResDNSRecord> recordList)
    {
        if (null != recordList)
        {
            this.recordList = recordList;
            
            this.recordCnt = (byte)recordList.size();
        }
    }

    @Override
    public int readObject(ConfigFileInput in) throws IOException
    {
        this.dnsType = in.readAttribute(RES_STRUCT_DNS_DATA_DNS_TYPE, this.dnsType);

        this.setKeyId(in.readAttribute(RES_STRUCT_DNS_DATA_KEY_ID,
                this.keyId));

        this.setKeySecret(in.readAttribute(RES_STRUCT_DNS_DATA_KEY_SECRET,
                this.keySecret));
        
        // Here recordCnt only says how many record nodes to try; it is overwritten below with the
        // number actually read.
        this.recordCnt = in.readAttribute(
                RES_STRUCT_DNS_DATA_RECORD_CNT, this.recordCnt);

        this.recordList.clear();
        
        for(int i=0; i<this.recordCnt; i++)
        {
            StructResDNSRecord record = new StructResDNSRecord();
            
            int ret = ConfigFileStreamFactory.readConfigFileObject(in, StructResDNSRecord.RES_STRUCT_DNS_RECORD_NODE, 
                    record);
            // A record node that fails to read is dropped rather than aborting the whole object.
            if (0 != ret)
            {
                continue;
            }
            
            this.recordList.add(record);
        }
        
        // Example: recordCnt 3 with one failed node leaves 2 records, so recordCnt becomes 2 and
        // the binary header agrees with the list.
        this.recordCnt = (byte)this.recordList.size();
        
        return 0;
    }

    @Override
    public void writeObject(ConfigFileOutput out) throws IOException
    {
        out.writeAttribute(RES_STRUCT_DNS_DATA_DNS_TYPE, this.dnsType);
        
        out.writeAttribute(RES_STRUCT_DNS_DATA_KEY_ID, this.keyId);

        out.writeAttribute(RES_STRUCT_DNS_DATA_KEY_SECRET, this.keySecret);

        out.writeAttribute(RES_STRUCT_DNS_DATA_RECORD_CNT, this.recordCnt);
        
        for(int i=0; i<this.recordCnt; i++)
        {
            // Each record is written as a child node under
            // StructResDNSRecord.RES_STRUCT_DNS_RECORD_NODE, the same name readObject reads it
            // back from.
            ConfigFileStreamFactory.writeConfigFileObject(out, StructResDNSRecord.RES_STRUCT_DNS_RECORD_NODE, recordList.get(i));
        }
    }
}
