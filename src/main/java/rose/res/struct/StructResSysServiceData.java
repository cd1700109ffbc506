/*
 * Holds a service name and a kill-on-timeout flag, serialized both to the binary stream and as
 * config-file attributes. The binary layout is a name length byte, a flag byte, two pad bytes,
 * then the name. setServiceName keeps the length in step with the name, and config reads go
 * through it too.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResSysServiceData extends ResAbstractStruct implements ConfigFileObject
{
    public static final String RES_STRUCT_SYS_SERVICC_DATA_NODE            = "SysServiceData";
    private static final String RES_STRUCT_SYS_SERVICC_DATA_KILL_SRV_TIMEOUT = "killSrvTimeout";
    private static final String RES_STRUCT_SYS_SERVICC_DATA_SERVICE_NAME    = "serviceName";
    
	/**
	 * Byte length of the name plus one, as set by setServiceName; on read it tells readAnsiString
	 * how many bytes to take.
	 */
	private int             serviceNameLen              = 0;
	/**
	 * Stored as a number; only the value 1 reads back as true in getKillSrvTimeout.
	 */
	private int             killSrvTimeout;
	private String          serviceName                 = null;
	
	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		
		// Only the low 8 bits of each int are written, matching the unsigned byte reads in
		// readObject.
		out.writeByte(serviceNameLen);
		out.writeByte(killSrvTimeout);
		out.writePadBytes(2);
		out.writeANSIStringByPad(serviceName);
	}
	
	public void readObject(RseInputStream in, int osType) throws IOException
	{
		this.serviceNameLen = in.readUnsignedByte();
		this.killSrvTimeout = in.readUnsignedByte();
		in.skipBytes(2);
		this.serviceName = in.readAnsiString(serviceNameLen);
	}
	
	public boolean getKillSrvTimeout() {
		return (killSrvTimeout == 1);
	}
	
	public void setKillSrvTimeout(boolean b) {
		this.killSrvTimeout = (b ? 1 : 0);
	}
	
	public String getServiceName() {
		return serviceName;
	}
	
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
		if(ResString.isNull(serviceName)) {
			this.serviceNameLen = 0;
		} else {
			byte[] value = null;
			value = serviceName.getBytes();
			// The extra one counts a terminating byte, so "abc" gives 4; getBytes uses the
			// platform default charset.
			this.serviceNameLen = (byte)(value.length + 1);
		}
	}
	
	/**
	 * Compares only the flag and the name, not serviceNameLen; a null name matches only another
	 * null name.
	 */
	public boolean compare(StructResSysServiceData sysServiceResData) {
		if(this.killSrvTimeout != sysServiceResData.killSrvTimeout) {
			return false;
		}
		if(this.serviceName == null) {
			if(sysServiceResData.serviceName != null) {
				return false;
			}
		} else {
			if(!this.serviceName.equals(sysServiceResData.serviceName)) {
				return false;
			}
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.oblenia.config.ConfigFileObject#writeObject(com.oblenia.config.ConfigFileOutput)
	 */
	public void writeObject(ConfigFileOutput out) throws IOException
	{
		out.writeAttribute(RES_STRUCT_SYS_SERVICC_DATA_SERVICE_NAME, serviceName);
		out.writeAttribute(RES_STRUCT_SYS_SERVICC_DATA_KILL_SRV_TIMEOUT, killSrvTimeout);
	}

	/* (non-Javadoc)
	 * @see com.oblenia.config.ConfigFileObject#readObject(com.oblenia.config.ConfigFileInput)
	 */
	public int readObject(ConfigFileInput in) throws IOException
	{
		// The current name serves as default when the attribute is absent, and setServiceName
		// recomputes the length.
		setServiceName(in.readAttribute(RES_STRUCT_SYS_SERVICC_DATA_SERVICE_NAME, serviceName));
		killSrvTimeout = in.readAttribute(RES_STRUCT_SYS_SERVICC_DATA_KILL_SRV_TIMEOUT, killSrvTimeout);
		
		return 0;
	}
	
	@Override
	public String toString()
	{
		return serviceName;
	}
}
