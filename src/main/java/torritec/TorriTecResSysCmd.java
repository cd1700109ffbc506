/*
 * Wraps a system command frame, which is a 4-byte command code followed by a payload whose layout
 * depends on that code. On read, the code picks which struct type to create, and that struct then
 * decodes the rest of the stream. On write, the code goes out first and the payload, if one is
 * set, encodes itself after it. The constants are the codes carried in the first field, and a
 * frame for writing can be built with the two-argument constructor.
 */
package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class TorriTecResSysCmd extends RseAbstractStruct {
	public static final int CMD_SYS_GET_VERSION			= 0x100;
	public static final int CMD_SYS_SET_MONITOR_CONF	= 0x101;

	public static final int CMD_SYS_GET_MONITOR_CONF = 0x102;
	public static final int CMD_SYS_GET_REAL_TIME_INFO              = 0x103;
	public static final int CMD_SYS_GET_RECORD_INFO = 0x104;
	public static final int CMD_SYS_GET_MOUNTPOINT = 0x105;
	public static final int CMD_SYS_SET_MONITOR_ITEM = 0x106;
	public static final int CMD_SYS_GET_MONITOR_LIST                        = 0x107;
	public static final int CMD_SYS_DEL_MONITOR_ITEM                        = 0x108;
	public static final int CMD_SYS_SET_EVENT_ITEM                          = 0x109;
	public static final int CMD_SYS_GET_EVENT_LIST = 0x10A;
	public static final int CMD_SYS_GET_SYS_INFO                            = 0x10B;
	public static final int CMD_START_GET_RECORD                            = 0x10C;
	public static final int CMD_START_STOP_GET_RECORD                       = 0x10D;
	public static final int CMD_SYS_DEL_EVENT_ITEM                          = 0x10E;
	public static final int CMD_SYS_RES_MONITOR_GET_VERSION = 0x10F;
	public static final int CMD_SYS_RES_MONITOR_CHECK_VERSION               = 0x110;
	public static final int CMD_SYS_RES_MONITOR_GET_NIC_LIST                = 0x111;
	public static final int CMD_SYS_RES_MONITOR_GET_MEM_AND_CPU_RATE_WEB    = 0x112;


    /**
     * The command code as read or set; on read it selects the payload type.
     */
    private int cmd;
    /**
     * The payload struct; when it is null, writeObject emits only the code.
     */
    private RseAbstractStruct data;

    public TorriTecResSysCmd(){}

    public TorriTecResSysCmd(int cmd, RseAbstractStruct data){
        this.cmd = cmd;
        this.data = data;
    }

    public int getCmd(){
    	return cmd;
    }

    public void setCmd(int cmd){
    	this.cmd = cmd;
    }

    public RseAbstractStruct getData(){
        return data;
    }

    public void setData(RseAbstractStruct data){
    	this.data = data;
    }

	/**
	 * The code must be read first because the payload type depends on it; for example 0x103
	 * creates a TorriTecResRealTime, which then reads its own fields from the stream.
	 */
	public void readObject(RseInputStream in) throws IOException{
		cmd = in.readInt();

		// A code with no case here, such as CMD_SYS_SET_MONITOR_CONF, leaves data as it was, so on
		// a fresh object no bytes past the code are read.
		switch(cmd){
		case CMD_SYS_GET_VERSION:
			data = new TorriTecVersion();
			break;
		case CMD_SYS_GET_MONITOR_CONF:
			data = new TorriTecSysResMonitor();
			break;

		case CMD_SYS_GET_MONITOR_LIST:
			data = new TorriTecResMonitorList();
			break;
		case CMD_SYS_GET_EVENT_LIST:
			data = new TorriTecSysResEventList();
			break;

		case CMD_SYS_GET_REAL_TIME_INFO:
			data = new TorriTecResRealTime();
			break;

		case CMD_SYS_GET_RECORD_INFO:
			data = new TorriTecResAllRecord();
			break;
		case CMD_SYS_GET_SYS_INFO:
			data = new TorriTecSystemInfo();
			break;
		case CMD_SYS_GET_MOUNTPOINT:
			data = new TorriTecMountpointList();
			break;
		case CMD_START_GET_RECORD:
			data = new TorriTecGetRecordIndex();
			break;
		case CMD_SYS_SET_MONITOR_ITEM:
			data = new TorriTecSetMonitorResult();
			break;
		case CMD_SYS_RES_MONITOR_GET_VERSION:
			data = new TorriTecMonitorCheckVersion();
			break;
		case CMD_SYS_RES_MONITOR_GET_NIC_LIST:
			data = new TorriTecNicNameList();
			break;
		case CMD_SYS_RES_MONITOR_GET_MEM_AND_CPU_RATE_WEB:
			data = new TorriTecUseRate();
			break;
		}
		if(null != data){
			data.readObject(in);
		}

	}

	public void writeObject(RseOutputStream out) throws IOException{
		out.writeInt(cmd);
		if(null != data){
			data.writeObject(out);
		}

	}
}
