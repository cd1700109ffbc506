package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

/**
 * Process data with two layouts chosen by the socket's protocol version; size, read and write must
 * choose alike.
 */
public class StructProcData implements SocketSerializable
{
    private final int PAD_BYTES      = 2;

    // 执行命令长度
    private int scriptLen;
    
    private int sysNameLen;
    
    private int scriptFlag;
    
    private int accountLength;

    // 账号串
    private String account = "";
    
    // 执行命令
    private String script;
    
    private String sysName = "";
   
    private String displayName = "";
    
    private byte priority;

    
    
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public byte getAppPriority() {
		return priority;
	}

	public void setAppPriority(byte priority) {
		this.priority = priority;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception
    {
        // V50 and V51 peers use the shorter layout without the system name.
        if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
            write_object_v50(sock, out, tag);
        } else {
            // Header of 2+2+1+1 length and flag bytes plus 2 pad bytes, 8 bytes before the
            // strings.
            out.writeShort(scriptLen);
            out.writeShort(sysNameLen);
            out.writeByte(scriptFlag);
            out.writeByte(accountLength);
            out.writePadBytes(PAD_BYTES);
            out.writeANSIString(account);
            out.writeANSIString(script);
            out.writeANSIString(sysName);
        }
    }

    private void write_object_v50(PRCCSocket sock, SocketOutput out, Object tag) throws Exception
    {
        out.writeShort(scriptLen);
        out.writeByte(scriptFlag);
        out.writeByte(accountLength);

        // The V50 header drops the 2-byte system name length and pads 4 bytes instead, keeping it
        // at 8 bytes.
        out.writePadBytes(PAD_BYTES * 2);

        out.writeANSIString(account);
        out.writeANSIString(script);
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception
    {
        if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
            read_object_v50(sock, in, tag);
        } else {

            // Lengths are read unsigned and include the terminating zero, as the setters compute
            // them.
            scriptLen =  in.readUnsignedShort();
            sysNameLen = in.readUnsignedShort();
            scriptFlag = in.readUnsignedByte();
            accountLength = in.readUnsignedByte();

            in.skipBytes(PAD_BYTES);

            account = in.readANSIString(accountLength);
            script= in.readANSIString(scriptLen);
            sysName = in.readANSIString(sysNameLen);

            // A length of 1 means only the terminator was sent, so it is treated as an empty
            // account.
            accountLength = (1 == accountLength) ? 0 : accountLength;
        }
    }

    private void read_object_v50(PRCCSocket sock, SocketInput in, Object tag) throws Exception
    {
        scriptLen = in.readUnsignedShort();
        scriptFlag = in.readUnsignedByte();
        accountLength = in.readUnsignedByte();

        in.skipBytes(PAD_BYTES * 2);

        account = in.readANSIString(accountLength);
        script = in.readANSIString(scriptLen);

        accountLength = (1 == accountLength) ? 0 : accountLength;
    }

    @Override
    public int sizeof(PRCCSocket sock)
    {
        if (sock.isCommunicationV50() || sock.isCommunicationV51()) {
            return sizeof_v50(sock);
        } else {

            // Each string is counted with its terminator; the 8 is the fixed header in either
            // layout.
            return 8 + PRCCSocket.getANSIOutPutSize(account, true)
                    + PRCCSocket.getANSIOutPutSize(script, true) + PRCCSocket.getANSIOutPutSize(sysName, true);
        }
    }

    private int sizeof_v50(PRCCSocket sock)
    {
        return 8
                       + PRCCSocket.getANSIOutPutSize(account, true)
                       + PRCCSocket.getANSIOutPutSize(script, true);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof StructProcData)) {

            return false;
        }

        // The instanceof test comes first, so a null argument returns false.
        if (obj == this) {

            return true;
        }
      
        
        StructProcData procData = (StructProcData) obj;

        // Compares the stored flag, which keeps bit 2 inverted; accountLength and the display
        // fields are not compared.
        if (procData.scriptFlag != this.scriptFlag)
        {
        	return false;
        }
        
        if (! RoseString.isEqual(account, procData.account)) {
            return false;
        }
        if (! RoseString.isEqual(script, procData.script)) {
            return false;
        }
        
        return RoseString.isEqual(sysName, procData.sysName);
        
    }

    @Override
    public StructProcData clone() throws CloneNotSupportedException
    {
        StructProcData newInstance = new StructProcData();

        /*
         * 复制脚本标志、账号与执行命令
         */
        newInstance.setScriptFlag(this.scriptFlag);
        // System name, display name and priority are not copied; the copy gets them empty or zero.
        newInstance.setAccount(this.account);
        newInstance.setScript(this.script);

        return newInstance;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        if (RoseString.isNull(account)) {
            
            accountLength = 0;
            
            this.account = "";
        } else {
            
            // Byte length in the platform charset plus one for the terminator; one byte on the
            // wire, so it must stay under 256.
            accountLength = account.getBytes().length + 1;
            
            this.account = account;
        }
    }

    // 标志位 2 在内部以取反形式保存
    public int getScriptFlag()
    {
    	int flag = 0;
        // Bit 2 is stored inverted: a clear stored bit is reported as set. Other bits are always
        // returned as 0.
        if (0 == (scriptFlag & 2))
        {
        	flag |= 2;
        }
		return flag;
    }

    public void setScriptFlag(int flag)
    {
    	// Only bit 2 is kept, inverted; all other bits of the argument are dropped.
    	scriptFlag = 0;	
        if (0 != (flag & 2)) {
        	scriptFlag &= ~2;
        } else {
        	scriptFlag |= 2;
        }
    }
    
    public String getScript()
    {
        return script;
    }

    public void setScript(String script)
    {
        // Only null becomes empty here, unlike the other setters which use isNull; an empty string
        // gets length 1.
        if (null == script) {
            scriptLen = 0;
            this.script = "";
        } else {
            scriptLen = script.getBytes().length + 1;
            this.script = script;
        }
    }

    public String getSysName()
	{
		return sysName;
	}

	public void setSysName(String sysName)
	{
		if (RoseString.isNull(sysName)) {
			sysNameLen = 0;
			this.sysName = "";
		} else {
			sysNameLen = sysName.getBytes().length + 1;
			this.sysName = sysName;
		}
	}

	@Override
	public String toString()
    {
        // Returns the script, which may be null on an object never given one.
        return script;
    }
}
