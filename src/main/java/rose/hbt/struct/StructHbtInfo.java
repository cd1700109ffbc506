/*
 * Holds one heartbeat link's settings and converts them to and from the binary layout described in
 * the class comment. The shown fields come first, then the payload chosen by m_type and the NAT
 * bit of m_flag: for type 1, the NAT socket data when the bit is set and the plain socket data
 * otherwise; for type 2, the serial data. readObject and writeObject follow the same field order,
 * and the string helpers read whichever payload that choice selects. There are two equality
 * checks: equalsWithoutHbtGuid ignores the group guid, and equals adds the group guid on top of
 * it.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * *******************************************************************
 * 
 * class for each hbtInfo comment : StructHbtInfo
 * 
 * ********************************************************************
 * layout:
 *  StructGuid targetHost; // target host
 *  StructGuid groupHost;  // heartbeat group
 *  byte type;             // heartbeat type: 1 socket, 2 serial
 *  byte priority;         // priority
 *  byte interval;         // heart beat interval(second)
 *  byte maxMisses;        // maxMisses
 *  byte hbtFlag;          // flag
 *  byte flag;             // nat config flag
 *  byte padding[2];       // padding
 *  followed by the socket, nat socket or serial data, depending on type
 */

public class StructHbtInfo extends StructBase
{

    // nat config flag

    public static final int HBT_INFO_FLAG_NAT = 0x01;

    /**
     * Target host guid. equalsWithoutHbtGuid compares it, and the group class uses it together
     * with m_grpHost as the key for modify and delete.
     */
    public StructGuid       m_tgtHost         = new StructGuid();

    /**
     * Guid of the heartbeat group this entry belongs to. setGroupGuid replaces the reference
     * rather than the contents.
     */
    public StructGuid       m_grpHost         = new StructGuid();

    /**
     * Selects the payload. 1 means socket and 2 means serial; any other value reads and writes no
     * payload, and the string helpers return "" for it.
     */
    public byte             m_type;

    public byte             m_priority;

    /**
     * Default interval of 5 seconds. readObject overwrites it.
     */
    public byte             m_interval        = 5;

    /**
     * Default of 3 missed heartbeats. readObject overwrites it.
     */
    public byte             m_maxMisses       = 3;

    /**
     * Bit 0x2 marks a bind heartbeat (see isBindHbt). toString and isLocal compare the whole byte
     * with 1.
     */
    public byte             m_hbtFlag         = 0;

    /**
     * Only the NAT bit 0x01 is interpreted here. The whole byte is read and written, so other bits
     * pass through unchanged.
     */
    private byte            m_flag;

    // below is detail data, only one of them is used according to type

    public StructHbtDataSocket      m_dataSocket;
    /**
     * Only the payload that matches m_type and the NAT bit is created by readObject; the others
     * stay null. Code that fills this object directly must set the payload that writeObject will
     * use.
     */
    public StructHbtDataSerial      m_dataSerial;

    public StructHbtDataSocketDNAT  m_dataDnat;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        // The order of reads must mirror writeObject byte for byte, or every later field and the
        // payload shift.
        m_tgtHost.readObject(in);
        m_grpHost.readObject(in);

        m_type = in.readByte();
        m_priority = in.readByte();
        m_interval = in.readByte();
        m_maxMisses = in.readByte();
        m_hbtFlag = in.readByte();
        // m_flag must be read before the switch, because isNat inspects it to pick the payload
        // class.
        m_flag = in.readByte();
        // Skips the two padding bytes that complete the fixed header.
        in.skipBytes(2);

        // Example: type 1 with flag 0x01 reads a NAT socket payload, type 1 with flag 0x00 reads a
        // plain socket payload, and type 2 reads serial data.
        switch (m_type)
        {
            case 1:

                if (isNat())
                {
                    m_dataDnat = new StructHbtDataSocketDNAT();
                    m_dataDnat.readObject(in);
                }
                else
                {
                    m_dataSocket = new StructHbtDataSocket();
                    m_dataSocket.readObject(in);
                }

                break;

            case 2:

                m_dataSerial = new StructHbtDataSerial();
                m_dataSerial.readObject(in);

                break;
        }

    }

    public void writeObject(RseOutputStream out) throws IOException
    {
        m_tgtHost.writeObject(out);
        m_grpHost.writeObject(out);

        out.writeByte(m_type);
        out.writeByte(m_priority);
        out.writeByte(m_interval);
        out.writeByte(m_maxMisses);
        out.writeByte(m_hbtFlag);

        out.writeByte(m_flag);
        // Writes the two padding bytes that readObject skips.
        out.writePadBytes(2);

        // The payload chosen here must be non-null, since it is dereferenced without a check.
        switch (m_type)
        {
            case 1:

                if (isNat())
                {
                    m_dataDnat.writeObject(out);
                }
                else
                {
                    m_dataSocket.writeObject(out);
                }

                break;

            case 2:

                m_dataSerial.writeObject(out);

                break;
        }
    }

    /****************************************************************************
     * 
     * compare according to hbt object list member info:1、grp guid2、hbt type3、 priority4、interval5、max
     * miss6、hbt flag7、data
     * 
     ****************************************************************************/

    public boolean OpposetEquals(Object obj)
    {
    
        // Compares the group guid, type, priority, interval, max misses, hbt flag and payload.
        // Unlike equalsWithoutHbtGuid it skips the target host and the other side's NAT bit, and
        // it compares the payload with the payload's OpposetEquals.
        if (this == obj)
        {
            return true;
        }
    
        if (!(obj instanceof StructHbtInfo))
        {
            return false;
        }
    
        StructHbtInfo other = (StructHbtInfo) obj;
        // compare grp
        if (!(this.m_grpHost.equals(other.m_grpHost)))
        {
            return false;
        }
        // compare type
        if (m_type != other.m_type)
        {
            return false;
        }
        // compare priority
        if (m_priority != other.m_priority)
        {
            return false;
        }
        // compare interval
        if (m_interval != other.m_interval)
        {
            return false;
        }
        // compare missed number
        if (m_maxMisses != other.m_maxMisses)
        {
            return false;
        }
        // compare hbt flag
        if (m_hbtFlag != other.m_hbtFlag)
        {
            return false;
        }
    
        // compare data

        switch (this.m_type)
        {
            case 1:
            
                // The payload class is picked from this object's NAT bit only, and the other
                // side's field of the same kind is passed in.
                if (isNat())
                {
                    if (!m_dataDnat.OpposetEquals(other.m_dataDnat))
                    {
                        return false;
                    }
                }
                else
                {
                    if (!m_dataSocket.OpposetEquals(other.m_dataSocket))
                    {
                        return false;
                    }
                }
            
                break;
            
            case 2:
            
                if (!m_dataSerial.OpposetEquals(other.m_dataSerial))
                {
                    return false;
                }
            
                break;
        }
    
        return true;
    }

    public boolean isSocketType()
    {
        // True only for type 1, so serial and unknown types both give false.
        if (m_type == 1)
        {
            return true;
        }
        return false;
    }

    public boolean isNat()
    {
        // True when bit 0x01 of m_flag is set, whatever the other bits hold.
        return (m_flag & HBT_INFO_FLAG_NAT) == HBT_INFO_FLAG_NAT;
    }

    public void unSetNatConfigFlag()
    {
        // Clears only the NAT bit. The payload fields are left as they are, so the socket payload
        // must be set before writing.
        m_flag &= ~HBT_INFO_FLAG_NAT;
    }

    public void setNatConfigFlag()
    {
        m_flag |= HBT_INFO_FLAG_NAT;
    }

    public boolean isBindHbt()
    {
        // bind-guid bit of the hbt flag
        int bindGuidFlag = 0x2;
        // Tests bit 0x2 alone. For example, m_hbtFlag 3 gives true and 1 gives false.
        return ((m_hbtFlag & bindGuidFlag) != 0);
    }
    
    public void setBindHbt(boolean b)
    {
        int bindGuidFlag = 0x2;
        // Sets or clears bit 0x2 and keeps the other bits. For example, 1 becomes 3, and 3 becomes
        // 1 again.
        if(b)
    	{
    		m_hbtFlag |= bindGuidFlag;
    	}
    	else
    	{
    		m_hbtFlag &= (~bindGuidFlag);	
    	}	
    }
    
    /****************************************************************************
    * 
    * compare according to hbt object list member info, including grp guid
    * 
    ****************************************************************************/

    @Override
    public boolean equals(Object obj)
    {
        // When equalsWithoutHbtGuid returns true, obj is this object or a StructHbtInfo, so the
        // cast below cannot fail; the group guid is then the only field left to compare.
        if(equalsWithoutHbtGuid(obj))
        {
	        if (!(this.m_grpHost.equals(((StructHbtInfo) obj).m_grpHost)))
	        {
	            return false;
	        }
	
	        return true;
        }
        else
        {
        	return false;
        }
    }

  public StructGuid getRemoteGuid()
  {
      return m_tgtHost;
  }
  
  public byte getHbtInterval()
  {
      return m_interval;
  }
  
  public byte getHbtMaxMiss()
  {
      return m_maxMisses;
  }

  public StructGuid getGroupGuid()
  {
      return m_grpHost;
  }

  public void setGroupGuid(StructGuid guid)
  {
      m_grpHost = guid;
  }

  public String getLocalString()
  {
      String str = "";
      if (m_type == 2)
      {
          // Serial form, for example local port 1 at 9600 gives "COM1/9600".
          str = "COM" + m_dataSerial.m_localCom + "/" + m_dataSerial.m_localBaudRate;
      }
      else if (m_type == 1)
      {
          if (isNat())
          {
              // With NAT, the local address comes from the NAT payload's nested remote info
              // instead of a top-level field.
              str = m_dataDnat.getRemoteInfo().m_localIP.getIpString() + ":"
                      + m_dataDnat.getRemoteInfo().m_localPort;
          }
          else
          {
              str = m_dataSocket.m_localIP.getIpString() + ":" + m_dataSocket.m_localPort;
          }
      }

      // Empty when m_type is neither 1 nor 2.
      return str;
  }

  public String getRemoteString()
  {
      String str = "";
      if (m_type == 2)
      {
          // Same format as getLocalString, built from the remote port and baud rate.
          str = "COM" + m_dataSerial.m_remoteCom + "/" + m_dataSerial.m_remoteBaudRate;
      }
      else if (m_type == 1)
      {
          if (isNat())
          {
              str = m_dataDnat.getRemoteInfo().m_remoteIP.getIpString() + ":"
                      + m_dataDnat.getRemoteInfo().m_remotePort;
          }
          else
          {
              str = m_dataSocket.m_remoteIP.getIpString() + ":" + m_dataSocket.m_remotePort;
          }
      }

      return str;
  }

  public StructIpAddr getLocalNatIp()
  {
      // Null unless the NAT bit is set and the NAT payload reports a local NAT configuration.
      if (isNat() && m_dataDnat.isLocalNatConfig())
      {
          return m_dataDnat.getLocalNatIP();
      }
      else
      {
          return null;
      }
  }

  public String getLocalNatInfo()
  {
      String str = "";
      // Formats the local NAT address as "ip:port", or gives "" under the same conditions in which
      // getLocalNatIp returns null.
      if (isNat() && m_dataDnat.isLocalNatConfig())
      {
          str = m_dataDnat.getLocalNatIP().getIpString() + ":" + m_dataDnat.getLocalNatPort();
      }

      return str;
  }

  public StructIpAddr getRemoteNatIp()
  {
      // Null unless the NAT bit is set and the NAT payload reports a remote NAT configuration.
      if (isNat() && m_dataDnat.isRemoteNatConfig())
      {
          return m_dataDnat.getRemoteNatIP();
      }
      else
      {
          return null;
      }
  }

  public String getRemoteNatInfo()
  {
      String str = "";
      // Formats the remote NAT address as "ip:port", or gives "" under the same conditions in
      // which getRemoteNatIp returns null.
      if (isNat() && m_dataDnat.isRemoteNatConfig())
      {
          str = m_dataDnat.getRemoteNatIP().getIpString() + ":" + m_dataDnat.getRemoteNatPort();
      }

      return str;
  }

  public String getHbtTypeString()
  {
      switch (m_type)
      {
          case 1:
              return "Socket";
          case 2:
              return "Serial";
      }

      // Unknown type values give an empty string rather than an error.
      return "";
  }

  public byte getHbtFlag()
  {
      return m_hbtFlag;
  }

  public byte getFlag()
  {
      return m_flag;
  }

  @Override
  public String toString()
  {
      // hbt flag 1: host guid is remote
      String localRemoteStr = (m_hbtFlag == 1) ? "(remote)" : "(local)";
      // Produces the local and remote endpoints joined by " -> ", followed by "(remote)" when
      // m_hbtFlag is exactly 1 and "(local)" otherwise.
      return this.getLocalString() + " -> " + this.getRemoteString() + localRemoteStr;
  }
  
  public boolean isLocal()
  {
  	// True for every flag value except exactly 1, for example 0 or 2.
  	return !(m_hbtFlag == 1);
  }
  
	/****************************************************************************
	* 
	* compare according to hbt object list member info:1、tgt host2、hbt type and nat3、 priority4、interval5、max
	  miss6、hbt flag7、data
	* 
	****************************************************************************/
   public boolean equalsWithoutHbtGuid(Object obj)
    {
        // Compares everything except the group guid, so an entry can be matched against a copy
        // stored in another group. Payloads are compared with equals here, not OpposetEquals.
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof StructHbtInfo))
        {
            return false;
        }
        StructHbtInfo other = (StructHbtInfo) obj;
        // compare tgt host
        if (!(this.m_tgtHost.equals(other.m_tgtHost)))
        {
            return false;
        }
        // compare type
        if (m_type != other.m_type || this.isNat() != other.isNat())
        {
            return false;
        }
        // compare priority
        if (m_priority != other.m_priority)
        {
            return false;
        }
        // compare interval
        if (m_interval != other.m_interval)
        {
            return false;
        }
        // compare missed number
        if (m_maxMisses != other.m_maxMisses)
        {
            return false;
        }
        // compare hbt flag
        if (m_hbtFlag != other.m_hbtFlag)
        {
            return false;
        }

        // compare data
        switch (this.m_type)
        {
            case 1:
                // The other side is known to have the same type and NAT bit at this point, so the
                // payload of the same kind is compared.
                if ( isNat() )
                {
                    if (!m_dataDnat.equals(other.m_dataDnat))
                    {                    
                        return false;
                    }   
                }
                else
                {                   
                    if (!m_dataSocket.equals(other.m_dataSocket))
                    {
                        return false;
                    }
                }
                break;

            case 2:
                if (!m_dataSerial.equals(other.m_dataSerial))
                {
                    return false;
                }
                break;
        }
        return true;
    }

}
