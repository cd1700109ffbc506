/*
 * Holds one HA status log entry received from a server. read_object decodes a fixed 16-byte
 * header, then a padded table of parameter lengths, then the parameter strings, and sizeof
 * recomputes that same length. The getters turn raw fields into display values: a GMT timestamp
 * string, a class label and a message looked up by elemId in the current GUI language with the
 * parameters filled in. Entries built with the two-argument constructor take descending sequence
 * numbers from a counter shared by all instances, and equals identifies an entry by that number
 * plus its attached IOServer.
 */
package struct;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import language.GuiLanguageTools;

import manager.StateLogLanguageRes;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import server.IOServer;

import util.RoseString;
import util.RoseTools;

/**
 * HA状态日志信息表
 *
 */
public class StructHAStatusLog implements SocketSerializable {
    /** 无效 **/
    public static final int HOST_LOG_TYPE_INVALID = 0;

    /** 信息 **/
    public static final int HOST_LOG_TYPE_INFO    = 1;
    /** 警告 **/
    public static final int HOST_LOG_TYPE_WARNING = 2;
    /** 错误 **/
    public static final int HOST_LOG_TYPE_ERROR   = 3;

    /** 日志的序列号的起始 **/
    private static int SIGN                       = Integer.MAX_VALUE;

    /** HOST对象 **/
    public static final int LOG_CLASS_HOST = 0;
    /** 网卡 **/
    public static final int LOG_CLASS_NIC = 1;
    /** 心跳 **/
    public static final int LOG_CLASS_HBT = 2;
    /** 任务 **/
    public static final int LOG_CLASS_JOB = 3;
    /** 连接 **/
    public static final int LOG_CLASS_CONN = 4;
    /** 数据集 **/
    public static final int LOG_CLASS_DATASET = 5;
    /** 分页文件 **/
    public static final int LOG_CLASS_PAGEFILE = 6;
    /** 资源 **/
    public static final int LOG_CLASS_RES = 7;
    /** 全局事件 **/
    public static final int LOG_CLASS_GLOBAL = 8;
    /** IPMI **/
    public static final int LOG_CLASS_IPMI = 9;
    /** CPU **/
    public static final int LOG_CLASS_SYSRES_CPU   = 10;
    /** 内存 **/
    public static final int LOG_CLASS_SYSRES_MEM   = 11;
    /** 挂载点 **/
    public static final int LOG_CLASS_SYSRES_VOL   = 12;
    /** 网卡 **/
    public static final int LOG_CLASS_SYSRES_NIC   = 13;
    /** 进程CPU **/
    public static final int LOG_CLASS_SYSRES_PROC_CPU   = 14;
    /** 进程内存 **/
    public static final int LOG_CLASS_SYSRES_PROC_MEM   = 15;
    /** 界面 **/
    public static final int LOG_CLASS_UI = 32;


    /**
     * Shared by every instance and set to GMT in the static block, so getDateTime renders the raw
     * seconds without applying the local time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static
    {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));
    }
    
    /*帧唯一序列号*/
    private int     elemSign;
    /*日志时间（秒）*/
    private int     dateTime;
    
    /*帧中记录的信息ID*/
    private int     elemId;
    private int     elemClass;
    private int     elemType;
    private int     milliSecond;
    private int     paramCnt;
    private int[]   paramLen;
    private String[] params;
    
    /* 增加一个IOServer成员，主要用于界面表格显示时区分，
    避免两台主机都显示某一个日志信息 */    
    private IOServer ioSrv;
    
    public StructHAStatusLog(){
    }
    /**
     * Each call takes the shared counter and then decrements it, so the first local entry gets
     * Integer.MAX_VALUE and the next Integer.MAX_VALUE - 1; elemType, milliSecond and params stay
     * unset until the setters are called.
     */
    public StructHAStatusLog(int elemId, int elemClass){
        this.elemId     = elemId;
        this.elemClass  = elemClass;
        this.dateTime   = RoseTools.getCurrentTime();        
        this.elemSign   = SIGN--;
    }

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
            throws Exception {}

    public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
            throws Exception {
        // Header layout: two 4-byte ints, a 2-byte id, two 1-byte fields, a 2-byte millisecond
        // value, one skipped byte and a 1-byte parameter count, 16 bytes in all, the constant
        // sizeof starts from.
        elemSign    = in.readInt();        
        dateTime    = in.readInt();
        elemId      = in.readUnsignedShort();
        elemClass   = in.readUnsignedByte();
        elemType    = in.readUnsignedByte();
        milliSecond = in.readUnsignedShort();
        in.skipBytes(1);
        
        paramCnt    = in.readUnsignedByte();
        // Lengths must be read first because readParams uses paramLen[i] to know how many bytes
        // each string occupies.
        readParamLen(in);        
        readParams(in);
    }

    public void setParams(String[] arr) {
        params  = arr;
        paramCnt= params.length;
    }
    
    public void setElemType(int type) {
        elemType = type;
    }
    
    @Override
    public int sizeof(PRCCSocket sock) {
        // Mirrors read_object: 16 header bytes, paramCnt 2-byte lengths rounded up by PRCCSocket
        // alignment, then each string's encoded size; with 3 parameters the length table
        // contributes getAlignLen(6).
        int sz = 16 + PRCCSocket.getAlignLen(paramCnt*2);
        for (int i=0;i<paramCnt;i++) {
            sz += PRCCSocket.getANSIOutPutSize(params[i], true);
        }
        return sz;
    }
    
    public int getElemSign() {
        return elemSign;
    }
    
    public String getDateTime() {
        // dateTime holds seconds; widening to long before multiplying by 1000 keeps the
        // millisecond value within range, so 60 gives 1970-01-01 00:01:00.
        return dateFormat.format(new Date((long)dateTime *1000));
    }
    
    public long getDateTimeEx() {
        return dateTime;
    }
    
    public int getElemId() {
        return elemId;
    }
    
    /**
     * Any code not listed, such as 16 through 31, yields an empty string.
     */
    public String getElemClass() {
        switch (elemClass) {
        case LOG_CLASS_HOST:
            return "Host";
        case LOG_CLASS_NIC:
            return "Nic";
        case LOG_CLASS_HBT:
            return "Hbt";
        case LOG_CLASS_JOB:
            return "Job";
        case LOG_CLASS_CONN:
            return "Connection";
        case LOG_CLASS_DATASET:
            return "Dataset";
        case LOG_CLASS_PAGEFILE:
            return "PageFile";    
        case LOG_CLASS_RES:
            return "Res";  
        case LOG_CLASS_GLOBAL:
            return "Global";  
        case LOG_CLASS_IPMI:
            return "IPMI";  
        case LOG_CLASS_SYSRES_CPU:
            return "CPU";  
        case LOG_CLASS_SYSRES_MEM:
            return "Memery";    
        case LOG_CLASS_SYSRES_VOL:
            return "MountPoint";    
        case LOG_CLASS_SYSRES_NIC:
            return "NIC";    
        case LOG_CLASS_SYSRES_PROC_CPU:
            return "Proc CPU";    
        case LOG_CLASS_SYSRES_PROC_MEM:
            return "Proc MEM";
        case LOG_CLASS_UI:
            return "UI";
        default:
            return "";        
        }
    }

    public boolean isUILog() {
        // Tests bit 0x10000, which lies above the 16-bit range read_object fills, so only an id
        // passed to the two-argument constructor can have it set.
        return (elemId & 0x10000) != 0;
    }
    
    public int getElemType() {
        return elemType;
    }
    
    public int getMilliSecond() {
        return milliSecond;
    }
    
    public String getContent() {
    	
    	// Language index for the resource lookup: 0 for Chinese, 2 for Korean and 1 for every
    	// other language.
    	int nSel = 0; // 中文
    	if( GuiLanguageTools.is_language_chinese() )
    	{
    		nSel = 0;
    	}
    	else if( GuiLanguageTools.is_language_korean() )
		{
			nSel = 2;
		}
		else
		{
			nSel = 1; // 英文
		}
        String msg = StateLogLanguageRes.findLanRes(elemId, nSel);
        // With no parameters the message is returned exactly as the resource table holds it.
        if (0 != paramCnt) {
            msg = RoseString.convertFormatString(msg, params);
        }
        return msg;
    }
    public IOServer getIoSrv() {
        return ioSrv;
    }
    public void setIoSrv(IOServer ioSrv) {
        this.ioSrv = ioSrv;
    }
	@Override
	public String toString() {
		if (null==ioSrv) {
			return "";
		}
		return ioSrv.getServerName();
	}
    
    private void readParamLen(SocketInput in) throws IOException {
        // The paramCnt two-byte lengths are followed by pad bytes so the string data starts on the
        // alignment boundary PRCCSocket expects.
        paramLen        = new int[paramCnt];
        for (int i=0;i<paramCnt;i++) {
            paramLen[i] = in.readUnsignedShort();
        }
        in.skipBytes(PRCCSocket.getPadCount(paramCnt*2));
    }
    
    private void readParams(SocketInput in) throws IOException {
        params  = new String[paramCnt];
        for (int i=0;i<paramCnt;i++) {
            params[i]   = in.readANSIString(paramLen[i]);
        }
    }
    
    /**
     * Entries match when they share elemSign and their servers report the same io id; both must
     * have an IOServer set, since get_server_io_id is called on each.
     */
    public boolean equals(Object obj){
        if(!(obj instanceof StructHAStatusLog)){
            return false;
        }
        StructHAStatusLog temp = (StructHAStatusLog)obj;
        if(temp.getElemSign() == this.elemSign &&
                temp.getIoSrv().get_server_io_id()
                        == this.ioSrv.get_server_io_id()){
            return true;
        }
        return false;
    }
	
}
