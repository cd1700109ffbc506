package torritec;

import java.io.IOException;

import talverio.TalveRioTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Reads and writes an event rule made of an eight-byte header (event type, compare type, repeat
 * count, body length, flags, log size, export interval) and a condition body. The body's type
 * depends on evtType: a TorriTecSysResCondWarning for EVT_TYPE_WARNING, a TorriTecSysResCondHA for
 * EVT_TYPE_HA_SWITCH, and none for EVT_TYPE_HA_WARNING. For the first two types, the matching
 * condition object must be set before writeObject, toString or equals.
 */
public class TorriTecResOperation extends RseAbstractStruct
{
	public static final byte EVT_TYPE_WARNING = 0x00;

	public static final byte EVT_TYPE_HA_SWITCH = 0x01;

	public static final byte EVT_TYPE_HA_WARNING = 0x02;

	public static final byte COMPARE_TYPE_EQUAL = 0x00;
	
	public static final byte COMPARE_TYPE_LESS = 0x01;

	public static final byte COMPARE_TYPE_MORE = 0x02;
	
	 /**
	  * Bit 0 of flag, set and cleared by setExportHostResource.
	  */
	 public static final byte SYSTEM_RES_OPERATION_FLAG_BIT_SAVE_HOST_RESOURCE = 0x01;
	
	private byte evtType;

	private byte compType;

	private short continueTimes;

	/**
	 * Byte length of the condition body; writeObject recomputes it from the condition object.
	 */
	private byte evtParamLen;

	private byte flag;
	/**
	 * Both are 1 until a read or a setter replaces them.
	 */
	private byte maxLogFileSize  = 1;
	private byte exportInterval  = 1;
	private TorriTecSysResCondHA evtHA;

	private TorriTecSysResCondWarning evtWarn;

	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		this.evtType = in.readByte();
		this.compType = in.readByte();
		this.continueTimes = in.readShort();
		this.evtParamLen = in.readByte();
		this.flag = in.readByte();
		 this.maxLogFileSize = in.readByte();
		this.exportInterval = in.readByte();
		// Any other evtType, including EVT_TYPE_HA_WARNING, reads no body and leaves both
		// condition objects as they were.
		if (evtType == EVT_TYPE_WARNING)
		{
		    // An existing condition object is reused and refilled rather than replaced.
		    if (evtWarn == null)
		        evtWarn = new TorriTecSysResCondWarning();
		    evtWarn.readObject(in);
		}
		else if (evtType == EVT_TYPE_HA_SWITCH)
		{
		    if (evtHA == null)
		        evtHA = new TorriTecSysResCondHA();
		    evtHA.readObject(in);
		}
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
	    out.writeByte(this.evtType);
        out.writeByte(this.compType);
        out.writeShort(this.continueTimes);
        // The length is taken from the condition object so the header matches the body written
        // after it; for EVT_TYPE_HA_WARNING, evtParamLen keeps whatever value it last had.
        if(evtType == EVT_TYPE_WARNING)
        {
        	 this.evtParamLen = evtWarn.getSizeof();
        }
        else if (evtType == EVT_TYPE_HA_SWITCH)
        {
        	this.evtParamLen = this.evtHA.sizeof();
        }
        out.writeByte(this.evtParamLen);
        out.writeByte(this.flag);
        out.writeByte(this.maxLogFileSize);
        out.writeByte(this.exportInterval);
        // The body matches readObject: only the condition for the current evtType is written.
        if (evtType == EVT_TYPE_HA_SWITCH)
        	evtHA.writeObject(out);
        else if ((evtType == EVT_TYPE_WARNING))
        	evtWarn.writeObject(out);
	}
	
    public void setEvtType(byte type)
    {
        this.evtType = type;
    }

    public byte getEvtType()
    {
        return this.evtType;
    }
    
    public void setCompareType(byte type)
    {
        this.compType = type;
    }

    public byte getCompareType()
    {
        return this.compType;
    }
    public void setContinueTimes(short times)
    {
        this.continueTimes = times;
    }
    public void setExportHostResource(boolean b)
    {
        // Example: flag 0x03 with false becomes 0x02, and 0x02 with true becomes 0x03.
        if(b)
            flag |= SYSTEM_RES_OPERATION_FLAG_BIT_SAVE_HOST_RESOURCE;
        else
            flag &= ~(SYSTEM_RES_OPERATION_FLAG_BIT_SAVE_HOST_RESOURCE);
    }

    public boolean isExportHostResource()
    {
        return (flag & SYSTEM_RES_OPERATION_FLAG_BIT_SAVE_HOST_RESOURCE) != 0;
    }
    
    public void setMaxLogFileSize(byte maxLogFileSize)
    {
        this.maxLogFileSize = maxLogFileSize;
    }

    public byte getMaxLogFileSize()
    {
        return maxLogFileSize;
    }

    public void setExportInterval(byte exportInterval)
    {
        this.exportInterval = exportInterval;
    }
    public byte getExportInterval()
    {
        return exportInterval;
    }

    public short getContinueTimes()
    {
        return this.continueTimes;
    }
    public void setEvtHA(TorriTecSysResCondHA evtHA)
    {
        this.evtHA = evtHA;
    }

    public TorriTecSysResCondHA getEvtHA()
    {
        return evtHA;
    }
    public void setEvtWarning(TorriTecSysResCondWarning evtWarning)
    {
        this.evtWarn = evtWarning;
    }
    public TorriTecSysResCondWarning getEvtWarning()
    {
        return evtWarn;
    }
    
    @Override
    public String toString()
    {
        // An unknown compType leaves compStr empty.
        String compStr = "";
        if(compType == TorriTecResOperation.COMPARE_TYPE_EQUAL)
            compStr = TalveRioTools.getResource("STRING_EQUAL");
        else if(compType == TorriTecResOperation.COMPARE_TYPE_LESS)
            compStr = TalveRioTools.getResource("STRING_LESS");
        else if(compType == TorriTecResOperation.COMPARE_TYPE_MORE)
            compStr = TalveRioTools.getResource("STRING_MORE");
        String operate = TalveRioTools.getResource("LB_PERFORM");
        String evtStr = "";
        String haName = "";
        if(evtType == EVT_TYPE_WARNING)
        {
            evtStr = TalveRioTools.getResource("DLG_CONFIG_RB_WARN");
            // Needs evtWarn to be set whenever evtType is EVT_TYPE_WARNING.
            evtStr += "("+TalveRioTools.getResource("DLG_CONFIG_LB_WARN_LEVEL")+" : " + evtWarn.toString()+")";
        }
        else if(evtType == EVT_TYPE_HA_SWITCH)
        {
            // If neither check is true, evtStr stays empty, but haName is still filled in.
            if(evtHA.isHASwitch())
                evtStr = TalveRioTools.getResource("DLG_CONFIG_RB_SWITCH");
            else if(evtHA.isHaWarning())
                evtStr = TalveRioTools.getResource("DLG_CONFIG_RB_HA_WARNING");
            haName = evtHA.getTargetName();
        }
        // Example with COMPARE_TYPE_LESS and continueTimes 3: the STRING_LESS text, "3", the
        // LB_TIME text, a comma, the target name (empty for warnings), the LB_PERFORM text, then
        // the event text.
        return compStr+continueTimes+TalveRioTools.getResource("LB_TIME")+ "," + haName + operate + evtStr;
    }
    /**
     * An overload taking the concrete type. It compares the header fields except evtParamLen, then
     * only the condition that matches evtType, so two EVT_TYPE_HA_WARNING rules are compared by
     * header alone.
     */
    public boolean equals(TorriTecResOperation operate)
    {
        if(this.evtType != operate.evtType)
            return false;
        if(this.compType != operate.compType)
            return false;
        if(this.continueTimes != operate.continueTimes)
            return false;
        if(this.flag!= operate.flag)
            return false;
        if(this.exportInterval!= operate.exportInterval)
            return false;
        if(this.maxLogFileSize!= operate.maxLogFileSize)
            return false;
        if(evtType==TorriTecResOperation.EVT_TYPE_HA_SWITCH)
        {
            if(!evtHA.equals(operate.evtHA))
                return false;
        }
        else if(evtType==TorriTecResOperation.EVT_TYPE_WARNING)
        {
            if(!evtWarn.equals(operate.evtWarn))
                return false;
        }
        return true;
    }
}
