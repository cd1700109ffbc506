/*
 * Holds the settings of a service resource: the service name with its length byte, a CPU dead
 * time, a zombie-only-log byte, and two on/off options. The class has two serialized forms: a
 * binary form through RseInputStream and RseOutputStream, and a config-file form using attributes.
 * In the binary form the two options are packed into one byte. setServiceName keeps the length
 * byte in step with the name, and the config read goes through it, so the length is never stored
 * in the config file.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * <p>Description: 服务资源信息属性</p>
 */

public class StructResNtServiceData extends ResAbstractStruct implements ConfigFileObject {
	
	public static final String RES_STRUCT_NT_SERVICE_DATA_NODE = "NtServiceData";
	private static final String RES_STRUCT_NT_SERVICE_DATA_CPU_DEAD_TIME = "cpuDeadTime";
	private static final String RES_STRUCT_NT_SERVICE_DATA_ZOMBIE_ONLY_LOG = "zombieOnlyLog";
	private static final String RES_STRUCT_NT_SERVICE_DATA_KILL_SRV_TIME_OUT = "killSrvTimeout";
	private static final String RES_STRUCT_NT_SERVICE_DATA_STOP_DEPENDENT = "stopDependent";
	private static final String RES_STRUCT_NT_SERVICE_DATA_NT_SERVICE_NAME = "ntServiceName";
	/**
	 * Holds the encoded name length plus one, so "svc" stores 4. The byte cast wraps lengths of
	 * 128 or more to negative values, and readObject converts the byte back to unsigned.
	 */
	private byte ntServiceNameLen = 0;
	private byte cpuDeadTime;
	private byte zombieOnlyLog;
	private byte killSrvTimeout = 0;
	private byte stopDependent = 0;
	private String ntServiceName = null;
	
    /**
     * The Byte argument is unboxed, so passing null throws NullPointerException.
     */
    public void setCPUDeadTime(Byte deadTime) {
        this.cpuDeadTime = deadTime;
    }
    
    public byte getCPUDeadTime() {
        return cpuDeadTime;
    }
    
    public void setKillSrvTimeout(boolean killSrvTimeout) {
        this.killSrvTimeout = (byte)(killSrvTimeout ? 1 : 0);
    }
    
    public void setStopDependent(boolean stopDependent) {
        this.stopDependent = (byte)(stopDependent ? 1 : 0);
    }
    
    /**
     * When ResString.isNull accepts the name, the length becomes 0. Otherwise it is the byte count
     * from getBytes in the platform default charset, plus one.
     */
    public void setServiceName(String name) {
    	byte[] value = null;
    	
    	this.ntServiceName = name;
    	if (ResString.isNull(name)) {
    		this.ntServiceNameLen = 0;
    	}
    	else {
    		value = name.getBytes();
    		ntServiceNameLen = (byte)(value.length + 1);
    	}
    }
    
    public boolean isKillSrvWhenTimeOut() {
    	return killSrvTimeout != 0;
    }
    
    public boolean isStopDependentWhenIsStop() {
        return stopDependent != 0;
    }
    
    public String getServiceName() {
    	return ntServiceName;
    }

	public byte getZombieOnlyLog() {
		return zombieOnlyLog;
	}

	public void setZombieOnlyLog(byte zombieOnlyLog) {
		this.zombieOnlyLog = zombieOnlyLog;
	}

    /**
     * Compares the service settings with another nt service resource.
     * @return true if all settings are equal.
     */
    public boolean compare(StructResNtServiceData ntResource) {
        if (ntResource == null) {
            return false;
        }

        // A null service name, the state after construction or after a null name, equals only
        // another null name.
        return (ntServiceName == null ? ntResource.ntServiceName == null
                        : ntServiceName.equals(ntResource.ntServiceName))
                && cpuDeadTime == ntResource.cpuDeadTime
                && zombieOnlyLog == ntResource.zombieOnlyLog
                && killSrvTimeout == ntResource.killSrvTimeout
                 && stopDependent == ntResource.stopDependent;
    }

    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        // The length byte comes first because it sizes the string read at the end. It is widened
        // to unsigned through ResTools.byteToUByte before use.
        ntServiceNameLen = in.readByte();
        cpuDeadTime = in.readByte();
	zombieOnlyLog = in.readByte();
	// The fourth byte packs the options: bit 0 is killSrvTimeout and bit 1 is stopDependent. For
	// example, 0x02 gives kill 0 and stop 1, and 0x03 sets both.
	byte tmp = in.readByte();

	killSrvTimeout = (byte)(tmp&0x01);
	stopDependent = (byte)((tmp&0x02)>>1);
        ntServiceName = in.readAnsiString(ResTools.byteToUByte(ntServiceNameLen));
    }

    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {
        out.writeByte(ntServiceNameLen);
        out.writeByte(cpuDeadTime);
	out.writeByte(zombieOnlyLog);
	// Inverse of the unpacking in readObject. For example, kill 1 and stop 1 produce 0x03.
	byte tmp = (byte)((killSrvTimeout&0x01)|(stopDependent<<1));
	out.writeByte(tmp);
        out.writeANSIStringByPad(this.ntServiceName);
    }

    @Override
    public int readObject(ConfigFileInput in) throws IOException {
        // Defaults to the current name, and goes through setServiceName so that ntServiceNameLen
        // is recomputed.
        setServiceName(in.readAttribute(RES_STRUCT_NT_SERVICE_DATA_NT_SERVICE_NAME, this.ntServiceName));
        cpuDeadTime = in.readAttribute(RES_STRUCT_NT_SERVICE_DATA_CPU_DEAD_TIME, cpuDeadTime);
        zombieOnlyLog = in.readAttribute(RES_STRUCT_NT_SERVICE_DATA_ZOMBIE_ONLY_LOG, zombieOnlyLog);
        killSrvTimeout = in.readAttribute(RES_STRUCT_NT_SERVICE_DATA_KILL_SRV_TIME_OUT, killSrvTimeout);
        stopDependent = in.readAttribute(RES_STRUCT_NT_SERVICE_DATA_STOP_DEPENDENT, stopDependent);
        // Returns 0 in every case.
        return 0;
    }

    @Override
    public void writeObject(ConfigFileOutput out) throws IOException {
        // The length byte is not written, because setServiceName derives it again when the name is
        // read back.
        out.writeAttribute(RES_STRUCT_NT_SERVICE_DATA_NT_SERVICE_NAME, this.ntServiceName);
        out.writeAttribute(RES_STRUCT_NT_SERVICE_DATA_CPU_DEAD_TIME, cpuDeadTime);
        out.writeAttribute(RES_STRUCT_NT_SERVICE_DATA_ZOMBIE_ONLY_LOG, zombieOnlyLog);
        out.writeAttribute(RES_STRUCT_NT_SERVICE_DATA_KILL_SRV_TIME_OUT, killSrvTimeout);
        out.writeAttribute(RES_STRUCT_NT_SERVICE_DATA_STOP_DEPENDENT, stopDependent);
    }

}
