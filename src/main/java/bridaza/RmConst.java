/*
 * Holds the shared constants, lookup tables and feature state for resource monitoring, where each
 * monitored item is named by a resource type byte plus a one-bit submit flag from that type's own
 * family. Static maps are filled once when the class loads. They give each pair a comparison code
 * and each type a default selection mask. Switch-based helpers turn pairs into display names and
 * units, and rescale values to suit those units. Which pairs are offered depends on g_supportFunc:
 * convertSuppportMonitorType must run first to set it and rebuild supportFuncMap, which
 * isSupportMonitorResource and isSupportMonitorType then read.
 */
package bridaza;

import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;

import talverio.TalveRio;

/**
 * Every member is static, so all callers share one copy of the feature flags, default selections
 * and support table.
 */
public class RmConst 
{
	/**
	 * Feature bitmask. Bits 0x01 to 0x80 choose which rows of supportFuncMap get which submit
	 * bits, and bits 0x100 and 0x200 are read directly by IsVerisonKorea and IsSupportHAWarning.
	 * The all-bits-set value turns every support check on. It stays 0 until
	 * convertSuppportMonitorType is called, which leaves supportFuncMap empty until then.
	 */
	private static int g_supportFunc = 0;

    /**
     * Shared and not final, so reassigning it changes the font for every later reader.
     */
    public static Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static final byte[] INVALID_GUID = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    /**
     * Three distinct negative sentinels, -1, -2 and -3; MONITOR_VALUE_INVALIDE_NA has the same
     * value as INVALID_VALUE below.
     */
    public static final int MONITOR_VALUE_INVALIDE_NA = -1;
    public static final int MONITOR_VALUE_IGNORE = -2;
    public static final int MONITOR_VALUE_NONE = -3;

    public static final Dimension DIM_BUTTON_MAX_SIZE = new Dimension(200, 25);
    public static final Dimension DIM_BUTTON_MIN_SIZE = new Dimension(78, 22);
    public static final Dimension DIM_BUTTON_PRE_SIZE = new Dimension(78, 22);

    /**
     * A narrower variant of the button sizes above: min and preferred are 65 wide instead of 78,
     * with the same maximum.
     */
    public static final Dimension DIM_BUTTON_BT_MAX_SIZE = new Dimension(200, 25);
    public static final Dimension DIM_BUTTON_BT_MIN_SIZE = new Dimension(65, 22);
    public static final Dimension DIM_BUTTON_BT_PRE_SIZE = new Dimension(65, 22);

    public static final int INVALID_VALUE = -1;

    /**
     * Each MIN/MAX/DEF triple gives a closed range and a default inside it; here the default 3
     * lies within 1 to 100.
     */
    public static final int EVT_RESPONSE_CONTINUE_TIME_MIN = 1;
    public static final int EVT_RESPONSE_CONTINUE_TIME_MAX = 100;
    public static final int EVT_RESPONSE_CONTINUE_TIME_DEF = 3;
    
    /**
     * Both export defaults sit at their minimum of 1, and the interval is capped at 60 rather than
     * 100.
     */
    public static final int EVT_EXPORT_LOG_FILE_SIZE_MIN = 1;
    public static final int EVT_EXPORT_LOG_FILE_SIZE_MAX = 100;
    public static final int EVT_EXPORT_LOG_FILE_SIZE_DEF = 1;
    public static final int EVT_EXPORT_LOG_FILE_INTERVAL_MIN = 1;
    public static final int EVT_EXPORT_LOG_FILE_INTERVAL_MAX = 60;
    public static final int EVT_EXPORT_LOG_FILE_INTERVAL_DEF = 1;
    
    /**
     * Unlike the other ranges this one starts at 0, so zero is an allowed value; the default is 1.
     */
    public static final int EVT_HIGH_AVALIBLE_OPERATION_TIME_MIN = 0;
    public static final int EVT_HIGH_AVALIBLE_OPERATION_TIME_DEFAULT = 1;
    public static final int EVT_HIGH_AVALIBLE_OPERATION_TIME_MAX = 100;

    public static final int RES_CONFIG_PANEL_TYPE = 1;
    public static final int RESM_CONFIG_PANEL_TYPE = 2;
    /**
     * Type codes 1 to 6. They are the outer switch keys throughout this class, the keys of
     * defaultSelMonitorHashMap and the first column of supportFuncMap.
     */
    public static final byte SYSTEM_RES_TYPE_GLOBAL = 1;
    public static final byte SYSTEM_RES_TYPE_PROC = 2;
    public static final byte SYSTEM_RES_TYPE_VOL = 3;
    public static final byte SYSTEM_RES_TYPE_PATH_SIZE = 4;
    public static final byte SYSTEM_RES_TYPE_RES_RESM = 5;
    public static final byte SYSTEM_RES_TYPE_NIC = 6;
    /**
     * Submit flags for the global type. Each is one distinct bit, from 0x1 up to 0x4000000, so
     * several can be ORed into one int mask and tested with &.
     */
    public static final int SYSREM_RES_SUBMIT_CPU_RATE = 0x1;
    public static final int SYSTEM_RES_SUBMIT_KENEL_CPU_RATE = 0x2;
    public static final int SYSTEM_RES_SUBMIT_MEM_RATE = 0x4;
    public static final int SYSTEM_RES_SUBMIT_MEM_KENEL_RATE = 0x8;
    public static final int SYSTEM_RES_SUBMIT_MEM_USED = 0x10;
    public static final int SYSTEM_RES_SUBMIT_VIRTUAL_MEM_USED = 0x20;
    public static final int SYSTEM_RES_SUBMIT_KENEL_MEM_USED = 0x40;
    public static final int SYSTEM_RES_SUBMIT_CPU_CORE_TEMPRERATURE = 0x80;
    public static final int SYSREM_RES_SUBMIT_CPU_INTERRUPT_TIME = 0x100; 
    public static final int SYSTEM_RES_SUBMIT_CPU_USER_TIME = 0x200;
    public static final int SYSTEM_RES_SUBMIT_CPU_PROCESSOR_TIME = 0x400;
    public static final int SYSTEM_RES_SUBMIT_PROCESSOR_QUEUE_LENGTH = 0x800;
    public static final int SYSTEM_RES_SUBMIT_MEMORY_POOL_PAGED_BYTES = 0x1000;
    public static final int SYSTEM_RES_SUBMIT_MEMORY_PAGES_SEC = 0x2000;
    public static final int SYSTEM_RES_SUBMIT_MEMORY_CACHE_BYTES = 0x4000;
    public static final int SYSTEM_RES_SUBMIT_MEMORY_POOL_NONPAGED_BYTES = 0x8000;
    public static final int SYSTEM_RES_SUBMIT_MEMORY_COMMITTED_BYTES_IN_USE = 0x10000;
    public static final int SYSTEM_RES_SUBMIT_MEMORY_AVAILABLE_BYTES = 0x20000;
    public static final int SYSTEM_RES_SUBMIT_MEMORY_FREE_SYSTEM_PAGE_TABLE_ENTRIES = 0x40000;
    
	public static final int SYSTEM_RES_SUBMIT_PHYSICAL_DISK_IDLE_TIME = 0x80000;
    public static final int SYSTEM_RES_SUBMIT_PHYSICAL_DIS_AVG_DISK_SEC_READ = 0x100000;
    public static final int SYSTEM_RES_SUBMIT_PHYSICAL_DIS_AVG_DISK_SEC_WRITE = 0x200000;
    public static final int SYSTEM_RES_SUBMIT_PHYSICAL_DISK_QUEUE_LENGTH = 0x400000;
    public static final int SYSTEM_RES_SUBMIT_LOGICAL_DISK_FREE_SPACE = 0x800000;
    public static final int SYSTEM_RES_SUBMIT_NETWORK_INTERFACE_BYTES_TOTAL_SEC = 0x1000000;
    public static final int SYSTEM_RES_SUBMIT_NETWORK_INTERFACE_OUTPUT_QUEUE_LENGTH = 0x2000000;
    public static final int SYSTEM_RES_SUBMIT__PAGE_FILE_USAGE_PEAK = 0x4000000;
    /**
     * Flag families restart at 0x1 for each type, so a submit value means something only together
     * with its type; for example 0x1 is CPU rate for the process type but used rate for the volume
     * type.
     */
    public static final int SYSTEM_RES_SUBMIT_PROC_CPU_RATE = 0x1;
    public static final int SYSTEM_RES_SUBMIT_PROC_MEM_RATE = 0x2;
    public static final int SYSTEM_RES_SUBMIT_PROC_MEM_USED = 0x4;
    public static final int SYSTEM_RES_SUBMIT_PROC_IOPS = 0x8;
    public static final int SYSTEM_RES_SUBMIT_VOL_USED_RATE = 0x1;
    public static final int SYSTEM_RES_SUBMIT_VOL_USED_SIZE = 0x2;
    public static final int SYSTEM_RES_SUBMIT_VOL_IOPS = 0x4;
    public static final int SYSTEM_RES_SUBMIT_PATH_SIZE = 0x1;
    public static final int SYSTEM_RES_SUBMIT_RESM_ITEM_PROCESS_ID = 0x1;
    public static final int SYSTEM_RES_SUBMIT_RESM_CPU_RATE = 0x2;
    public static final int SYSTEM_RES_SUBMIT_RESM_PHY_MEM_USED = 0x4;
    public static final int SYSTEM_RES_SUBMIT_RESM_PHY_MEM_RATE = 0x8;
    public static final int SYSTEM_RES_SUBMIT_RESM_VIR_MEM_USED = 0x10;
    public static final int SYSTEM_RES_SUBMIT_RESM_IOPS = 0x20;
    public static final int SYSTEM_RES_SUBMIT_NIC_BANDWIDTH = 0x1;
    public static final int SYSTEM_RES_SUBMIT_NIC_SPEED = 0x2;
    /**
     * Has a bit of its own, 0x4, rather than being the OR of bandwidth (0x1) and speed (0x2),
     * which would be 0x3.
     */
    public static final int SYSTEM_RES_SUBMIT_NIC_BANDWIDTH_AND_SPEED = 0x4;
    /**
     * Only the top bit of a long, equal to Long.MIN_VALUE. It lies outside the int range of every
     * submit flag, so it can be combined with them only in a long.
     */
    public static final long SYSTEM_RES_SUBMIT_COMPARE_IGNORE_CASE = 0x8000000000000000L;

    /**
     * Both default to true, which makes disabledSupport reject the global kernel memory rate and
     * kernel memory used items on every platform until they are set to false.
     */
    public static boolean disabled_men_kenel_rate = true;
    public static boolean disabled_men_kenel_used = true;

    /**
     * Per-type maps from a submit bit to the comparison code returned by
     * getEvtConditionCompareOperator; a submit bit absent from its type's map has no code.
     */
    private static HashMap<Integer, Byte> evtConditionCompareGlobalHashMap = new HashMap<Integer, Byte>();
    private static HashMap<Integer, Byte> evtConditionCompareProcHashMap = new HashMap<Integer, Byte>();
    private static HashMap<Integer, Byte> evtConditionCompareVolHashMap = new HashMap<Integer, Byte>();
    private static HashMap<Integer, Byte> evtConditionComparePathSizeHashMap = new HashMap<Integer, Byte>();
    private static HashMap<Integer, Byte> evtConditionCompareResmHashMap = new HashMap<Integer, Byte>();
    private static HashMap<Integer, Byte> evtConditionCompareNetWorkHashMap = new HashMap<Integer, Byte>();
    /**
     * Maps a type code to the bitmask of submit items selected by default; addDefaultSelMonitor
     * can overwrite entries.
     */
    private static HashMap<Byte, Integer> defaultSelMonitorHashMap = new HashMap<Byte, Integer>();

    /**
     * Runs once when the class is initialised, so the maps are full before any static method here
     * can read them.
     */
    static
    {
        // Every global flag from 0x1 to 0x2000000 is listed below;
        // SYSTEM_RES_SUBMIT__PAGE_FILE_USAGE_PEAK (0x4000000) is not.
        evtConditionCompareGlobalHashMap.put(SYSREM_RES_SUBMIT_CPU_RATE, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_KENEL_CPU_RATE, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEM_RATE, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEM_KENEL_RATE, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEM_USED, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_VIRTUAL_MEM_USED, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_CPU_CORE_TEMPRERATURE, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_KENEL_MEM_USED, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSREM_RES_SUBMIT_CPU_INTERRUPT_TIME, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_CPU_USER_TIME, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_CPU_PROCESSOR_TIME, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_PROCESSOR_QUEUE_LENGTH, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEMORY_POOL_PAGED_BYTES, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEMORY_PAGES_SEC, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEMORY_CACHE_BYTES, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEMORY_POOL_NONPAGED_BYTES, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEMORY_COMMITTED_BYTES_IN_USE, (byte) 0);
        // These are the only two entries given code 1; every other entry in every map gets 0.
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEMORY_AVAILABLE_BYTES, (byte) 1);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_MEMORY_FREE_SYSTEM_PAGE_TABLE_ENTRIES, (byte) 1);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_PHYSICAL_DISK_IDLE_TIME, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_PHYSICAL_DIS_AVG_DISK_SEC_READ, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_PHYSICAL_DIS_AVG_DISK_SEC_WRITE, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_PHYSICAL_DISK_QUEUE_LENGTH, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_LOGICAL_DISK_FREE_SPACE, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_NETWORK_INTERFACE_BYTES_TOTAL_SEC, (byte) 0);
        evtConditionCompareGlobalHashMap.put(SYSTEM_RES_SUBMIT_NETWORK_INTERFACE_OUTPUT_QUEUE_LENGTH, (byte) 0);
                
        evtConditionCompareProcHashMap.put(SYSTEM_RES_SUBMIT_PROC_CPU_RATE, (byte) 0);
        evtConditionCompareProcHashMap.put(SYSTEM_RES_SUBMIT_PROC_MEM_RATE, (byte) 0);
        evtConditionCompareProcHashMap.put(SYSTEM_RES_SUBMIT_PROC_MEM_USED, (byte) 0);
        evtConditionCompareProcHashMap.put(SYSTEM_RES_SUBMIT_PROC_IOPS, (byte) 0);

        
        evtConditionCompareVolHashMap.put(SYSTEM_RES_SUBMIT_VOL_USED_RATE, (byte) 0);
        evtConditionCompareVolHashMap.put(SYSTEM_RES_SUBMIT_VOL_USED_SIZE, (byte) 0);
        evtConditionCompareVolHashMap.put(SYSTEM_RES_SUBMIT_VOL_IOPS, (byte) 0);

        
        evtConditionComparePathSizeHashMap.put(SYSTEM_RES_SUBMIT_PATH_SIZE, (byte) 0);

        // RESM_ITEM_PROCESS_ID gets no entry, so it has no comparison code.
        evtConditionCompareResmHashMap.put(SYSTEM_RES_SUBMIT_RESM_CPU_RATE, (byte) 0);
        evtConditionCompareResmHashMap.put(SYSTEM_RES_SUBMIT_RESM_PHY_MEM_USED, (byte) 0);
        evtConditionCompareResmHashMap.put(SYSTEM_RES_SUBMIT_RESM_PHY_MEM_RATE, (byte) 0);
        evtConditionCompareResmHashMap.put(SYSTEM_RES_SUBMIT_RESM_VIR_MEM_USED, (byte) 0);
        evtConditionCompareResmHashMap.put(SYSTEM_RES_SUBMIT_RESM_IOPS, (byte) 0);
        
        // Only the two single NIC items are entered; NIC_BANDWIDTH_AND_SPEED is left out.
        evtConditionCompareNetWorkHashMap.put(SYSTEM_RES_SUBMIT_NIC_BANDWIDTH, (byte) 0);
        evtConditionCompareNetWorkHashMap.put(SYSTEM_RES_SUBMIT_NIC_SPEED, (byte) 0);
        
        // Keys are the literal type codes 1 to 6. Only type 6 (SYSTEM_RES_TYPE_NIC) starts with a
        // non-zero mask, 3, which selects NIC_BANDWIDTH (0x1) and NIC_SPEED (0x2).
        defaultSelMonitorHashMap.put((byte) 1, 0);
        defaultSelMonitorHashMap.put((byte) 2, 0);
        defaultSelMonitorHashMap.put((byte) 3, 0);
        defaultSelMonitorHashMap.put((byte) 4, 0);
        defaultSelMonitorHashMap.put((byte) 5, 0);
        defaultSelMonitorHashMap.put((byte) 6, 3);
      
    }

    /**
     * Picks the map by type, then looks up the submit bit. An unknown type returns -1. A known
     * type with an absent submit, such as SYSTEM_RES_TYPE_NIC with NIC_BANDWIDTH_AND_SPEED, makes
     * get return null, and unboxing that null to byte throws NullPointerException. Combined masks
     * such as 0x3 are also absent keys, so pass one bit at a time.
     */
    public static byte getEvtConditionCompareOperator(byte type, int submit)
    {
        switch(type)
        {
        case SYSTEM_RES_TYPE_GLOBAL:
            return evtConditionCompareGlobalHashMap.get(submit);
        case SYSTEM_RES_TYPE_PROC:
            return evtConditionCompareProcHashMap.get(submit);
        case SYSTEM_RES_TYPE_VOL:
            return evtConditionCompareVolHashMap.get(submit);
        case SYSTEM_RES_TYPE_PATH_SIZE:
            return evtConditionComparePathSizeHashMap.get(submit);
        case SYSTEM_RES_TYPE_RES_RESM:
            return evtConditionCompareResmHashMap.get(submit);
        case SYSTEM_RES_TYPE_NIC:
            return evtConditionCompareNetWorkHashMap.get(submit);
        default:
            return -1;
        }
    }  

    /**
     * Replaces any existing mask for the type, so the later call wins; a new type code then
     * becomes valid for the two getters below.
     */
    public static void addDefaultSelMonitor(byte monitorType, int defaultSelMonitorItem)
    {
        defaultSelMonitorHashMap.put(monitorType, defaultSelMonitorItem);
    }

    /**
     * Unboxes the stored Integer, so a type with no entry throws NullPointerException rather than
     * returning a default.
     */
    public static int getDefaultSelMonitor(byte monitorType)
    {
        return defaultSelMonitorHashMap.get(monitorType);
    }

    /**
     * True when any bit of submit is in the type's default mask. Example for type 6 with mask 3:
     * submit 0x2 gives 3 & 2 = 2, true; submit 0x4 gives 0, false. Types 1 to 5 have mask 0 unless
     * changed, so they answer false for every submit.
     */
    public static boolean isDefaultSelMonitorItem(byte monitorType, int submit)
    {
        int defaultSelSubmit = defaultSelMonitorHashMap.get(monitorType);
        return ((defaultSelSubmit & submit) != 0);
    }

    /**
     * Only the global type has a label; every other type falls through the switch and returns the
     * empty string.
     */
    public static String getResMonitorItemString(byte type)
    {
        String retStr = "";
        switch (type)
        {
        case RmConst.SYSTEM_RES_TYPE_GLOBAL:
            retStr = TalveRio.resAllHost.toString();
            break;
        }

        return retStr;
    }
    
    /**
     * Uses the tag_s field of each resource object rather than toString(). The resource group
     * label is a fixed literal, and the NIC type or any unknown type returns the empty string.
     */
    public static String getResMonitorTypeString(byte type)
    {
        String retStr = "";
        switch (type)
        {
        case RmConst.SYSTEM_RES_TYPE_GLOBAL:
            retStr = TalveRio.resAllHost.tag_s;
            break;
        case RmConst.SYSTEM_RES_TYPE_PROC:
            retStr = TalveRio.resProcess.tag_s;
            break;
        case RmConst.SYSTEM_RES_TYPE_VOL:
            retStr = TalveRio.resMountPoint.tag_s;
            break;
        case RmConst.SYSTEM_RES_TYPE_PATH_SIZE:
            retStr = TalveRio.resPath.tag_s;
            break;
        case RmConst.SYSTEM_RES_TYPE_RES_RESM:
            retStr = "resGroup";
            break;
        }
        
        return retStr;
    }
    
    /**
     * Takes the type as an int, so byte codes widen into it unchanged. Path size has a single item
     * and returns its label whatever submit is. An unknown type returns the no-monitor-item label,
     * while an unknown submit inside a known type returns the helper's fallback text.
     */
    public static String getResMonitorSubmitString(int type, int submit)
    {
        switch (type)
        {
        case SYSTEM_RES_TYPE_GLOBAL:
            return getResGlobalSubmitString(submit);
        case SYSTEM_RES_TYPE_PROC:
            return getResProcSubmitString(submit);
        case SYSTEM_RES_TYPE_VOL:
            return getResVolSubmitString(submit);
        case SYSTEM_RES_TYPE_PATH_SIZE:
            return TalveRio.resUsedDiskSpace.tag_s;
        
        case SYSTEM_RES_TYPE_RES_RESM:
            return getResResmSubmitString(submit);
        case SYSTEM_RES_TYPE_NIC:
            return getResNicSubmitString(submit);
        default:
            return TalveRio.resNoMonitorItem.toString();
        }
    }

    /**
     * Matches exactly one flag value, so a combined mask such as 0x3 lands in the default branch.
     * SYSTEM_RES_SUBMIT__PAGE_FILE_USAGE_PEAK has no case and also gets the fallback text.
     */
    private static String getResGlobalSubmitString(int submit)
    {
        String retString = "";
        switch (submit)
        {
        case RmConst.SYSREM_RES_SUBMIT_CPU_RATE:
            retString = TalveRio.resCpuRate.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_KENEL_CPU_RATE:
            retString = TalveRio.resKernelCpuRate.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEM_RATE:
            retString = TalveRio.resMemRate.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEM_KENEL_RATE:
            retString = TalveRio.resKernelMemRate.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEM_USED:
            retString = TalveRio.resMemUsed.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_VIRTUAL_MEM_USED:
            retString = TalveRio.resVirtualMemUsed.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_KENEL_MEM_USED:
            retString = TalveRio.resKernelMemUsed.toString();
            break;
            
        case RmConst.SYSTEM_RES_SUBMIT_CPU_CORE_TEMPRERATURE:
            retString = TalveRio.resCpuTemperature.toString();
            break;
        case RmConst.SYSREM_RES_SUBMIT_CPU_INTERRUPT_TIME:
            retString = TalveRio.resCpuInterruptTime.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_CPU_USER_TIME:
            retString = TalveRio.resCpuUserTime.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_CPU_PROCESSOR_TIME:
            retString = TalveRio.resCpuProcessorTime.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_PROCESSOR_QUEUE_LENGTH:
            retString = TalveRio.resCpuProcessorQueueLength.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEMORY_POOL_PAGED_BYTES:
            retString = TalveRio.resMemPoolPagedBytes.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEMORY_PAGES_SEC:
            retString = TalveRio.resMemPagePerSec.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEMORY_CACHE_BYTES:
            retString = TalveRio.resMemCacheBytes.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEMORY_POOL_NONPAGED_BYTES:
            retString = TalveRio.resMemPoolNonPagedBytes.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEMORY_COMMITTED_BYTES_IN_USE:
            retString = TalveRio.resMemCommittedBytesInUse.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEMORY_AVAILABLE_BYTES:
            retString = TalveRio.resMemAvailableMBytes.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_MEMORY_FREE_SYSTEM_PAGE_TABLE_ENTRIES:
            retString = TalveRio.resMemFreeSystemPageTableEntries.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_PHYSICAL_DISK_IDLE_TIME:
            retString = TalveRio.resPhysicalDiskIdleTime.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_PHYSICAL_DIS_AVG_DISK_SEC_READ:
            retString = TalveRio.resPhysicalDiskAvgDiskSecRead.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_PHYSICAL_DIS_AVG_DISK_SEC_WRITE:
            retString = TalveRio.resPhysicalDiskAvgDiskSecWrite.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_PHYSICAL_DISK_QUEUE_LENGTH:
            retString = TalveRio.resPhysicalDiskAvgDiskQueueLength.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_LOGICAL_DISK_FREE_SPACE:
            retString = TalveRio.resLogicalDiskFreeSpace.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_NETWORK_INTERFACE_BYTES_TOTAL_SEC:
            retString = TalveRio.resNetworkBytesTotalSec.toString();
            break;
        case RmConst.SYSTEM_RES_SUBMIT_NETWORK_INTERFACE_OUTPUT_QUEUE_LENGTH:
            retString = TalveRio.resNetworkOutputQueueLength.toString();
            break;
        
        default:
            retString = "Not found Language Resource";
            break;
        }
        
        return retString;
    }
    
    /**
     * Process labels reuse the global CPU and memory resources but take their tag_s; IOPS is a
     * fixed literal.
     */
    private static String getResProcSubmitString(int submit)
    {
        String retStr = "";
        switch (submit)
        {
        case RmConst.SYSTEM_RES_SUBMIT_PROC_CPU_RATE:
            retStr = TalveRio.resCpuRate.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_PROC_MEM_RATE:
            retStr = TalveRio.resMemRate.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_PROC_MEM_USED:
            retStr = TalveRio.resMemUsed.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_PROC_IOPS:
            retStr = "IOPS";
            break;
        default:
            retStr = "Not found Language Resource";
            break;
        }

        return retStr;
    }

    /**
     * IOPS is again a fixed literal, and unmatched values get the shared fallback text.
     */
    private static String getResVolSubmitString(int submit)
    {
        String retStr = "";
        switch (submit)
        {
        case RmConst.SYSTEM_RES_SUBMIT_VOL_USED_RATE:
            retStr = TalveRio.resVolUsedRate.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_VOL_USED_SIZE:
            retStr = TalveRio.resVolUsedSpace.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_VOL_IOPS:
            retStr = "IOPS";
            break;
        default:
            retStr = "Not found Language Resource";
            break;
        }
        return retStr;
    }
    
    /**
     * The process ID item returns the empty string at once, so it shows no label, whereas
     * unmatched values get the fallback text.
     */
    private static String getResResmSubmitString(int submit)
    {
        String retStr = "";
        switch (submit)
        {
        case SYSTEM_RES_SUBMIT_RESM_ITEM_PROCESS_ID:
            return "";
        case RmConst.SYSTEM_RES_SUBMIT_RESM_CPU_RATE:
            retStr = TalveRio.resResmCpuRate.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_RESM_PHY_MEM_USED:
            retStr = TalveRio.resResmPhyMemUsed.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_RESM_PHY_MEM_RATE:
            retStr = TalveRio.resResmPhyMemRate.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_RESM_VIR_MEM_USED:
            retStr = TalveRio.resResmVirMemUsed.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_RESM_IOPS:
            retStr = "IOPS";
            break;
        default:
            retStr = "Not found Language Resource";
            break;
        }
        return retStr;
    }

    /**
     * Unlike the other label lookups here, this one has a case for the combined
     * bandwidth-and-speed item (0x4).
     */
    private static String getResNicSubmitString(int submit)
    {
        String retStr = "";
        switch (submit)
        {
        case RmConst.SYSTEM_RES_SUBMIT_NIC_BANDWIDTH:
            retStr = TalveRio.resNicBandWidth.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_NIC_SPEED:
            retStr = TalveRio.resNicSpeed.tag_s;
            break;
        case RmConst.SYSTEM_RES_SUBMIT_NIC_BANDWIDTH_AND_SPEED:
            retStr = TalveRio.resNicBandWidthAndSpeed.tag_s;
            break;
        default:
            retStr = "Not found Language Resource";
            break;
        }
        return retStr;
    }

    /**
     * Nested switch: the outer one picks the type and the inner one the submit bit. Any pair with
     * no case, such as the global queue-length items or NIC_BANDWIDTH_AND_SPEED, reaches the final
     * return of the empty string. Units here are fixed per item and no value is scaled, unlike
     * getMonitorUnit(byte, long).
     */
    public static String getMonitorUnitByTypeAndSubmit(byte type, int submit)
    {
        switch (type)
        {
        case RmConst.SYSTEM_RES_TYPE_GLOBAL:
            switch (submit)
            {
            case RmConst.SYSREM_RES_SUBMIT_CPU_RATE:
            case RmConst.SYSTEM_RES_SUBMIT_KENEL_CPU_RATE:
            case RmConst.SYSTEM_RES_SUBMIT_MEM_RATE:
            case RmConst.SYSTEM_RES_SUBMIT_MEM_KENEL_RATE:
            case RmConst.SYSREM_RES_SUBMIT_CPU_INTERRUPT_TIME:
            case RmConst.SYSTEM_RES_SUBMIT_CPU_USER_TIME:
            case RmConst.SYSTEM_RES_SUBMIT_CPU_PROCESSOR_TIME:
			// Committed bytes, disk idle time and logical disk free space also report in percent.
			case RmConst.SYSTEM_RES_SUBMIT_MEMORY_COMMITTED_BYTES_IN_USE:
			case RmConst.SYSTEM_RES_SUBMIT_PHYSICAL_DISK_IDLE_TIME:
			case RmConst.SYSTEM_RES_SUBMIT_LOGICAL_DISK_FREE_SPACE:
                return "%";
            case RmConst.SYSTEM_RES_SUBMIT_MEM_USED:
            case RmConst.SYSTEM_RES_SUBMIT_VIRTUAL_MEM_USED:
            case RmConst.SYSTEM_RES_SUBMIT_KENEL_MEM_USED:
			case RmConst.SYSTEM_RES_SUBMIT_MEMORY_POOL_PAGED_BYTES:
            case RmConst.SYSTEM_RES_SUBMIT_MEMORY_CACHE_BYTES:
            case RmConst.SYSTEM_RES_SUBMIT_MEMORY_POOL_NONPAGED_BYTES:
            case RmConst.SYSTEM_RES_SUBMIT_MEMORY_AVAILABLE_BYTES:
                return "MB";
            case RmConst.SYSTEM_RES_SUBMIT_CPU_CORE_TEMPRERATURE:
                return "\u00B0C";
            case RmConst.SYSTEM_RES_SUBMIT_MEMORY_PAGES_SEC:
                return TalveRio.resPagePerSec.toString();
            case RmConst.SYSTEM_RES_SUBMIT_PHYSICAL_DIS_AVG_DISK_SEC_READ:
            case RmConst.SYSTEM_RES_SUBMIT_PHYSICAL_DIS_AVG_DISK_SEC_WRITE:
                return TalveRio.resMillisecond.toString();
            case RmConst.SYSTEM_RES_SUBMIT_NETWORK_INTERFACE_BYTES_TOTAL_SEC:
                return TalveRio.resBytesPerSecond.toString(); 
            default:
                break;
            }

            break;
        case RmConst.SYSTEM_RES_TYPE_PROC:
            switch (submit)
            {
            case RmConst.SYSTEM_RES_SUBMIT_PROC_CPU_RATE:
            case RmConst.SYSTEM_RES_SUBMIT_PROC_MEM_RATE:
                return "%";
            case RmConst.SYSTEM_RES_SUBMIT_PROC_MEM_USED:
                return "MB";
            case RmConst.SYSTEM_RES_SUBMIT_PROC_IOPS:
                // IOPS items carry no unit, so the empty string here is a real answer and not a
                // miss.
                return "";
            default:
                break;
            }

            break;
        case RmConst.SYSTEM_RES_TYPE_VOL:
            switch (submit)
            {
            case RmConst.SYSTEM_RES_SUBMIT_VOL_USED_RATE:
                return "%";
            case RmConst.SYSTEM_RES_SUBMIT_VOL_USED_SIZE:
                return "MB";
            case RmConst.SYSTEM_RES_SUBMIT_VOL_IOPS:
                return "";
            default:
                break;
            }
            break;
        case RmConst.SYSTEM_RES_TYPE_PATH_SIZE:
            switch(submit)
            {
            case RmConst.SYSTEM_RES_SUBMIT_PATH_SIZE:
                return "MB";
            }
            break;
        case RmConst.SYSTEM_RES_TYPE_RES_RESM:
            switch (submit)
            {
                case RmConst.SYSTEM_RES_SUBMIT_RESM_PHY_MEM_RATE:
                case RmConst.SYSTEM_RES_SUBMIT_RESM_CPU_RATE:
                    return "%";
                case RmConst.SYSTEM_RES_SUBMIT_RESM_PHY_MEM_USED:
                case RmConst.SYSTEM_RES_SUBMIT_RESM_VIR_MEM_USED:
                    return "MB";
                case RmConst.SYSTEM_RES_SUBMIT_RESM_IOPS:
                    return "";
                default:
                    break;
                }
            break;
            
            // Despite its indentation this is a case of the outer type switch; the break above
            // ends the resource group case before it.
            case RmConst.SYSTEM_RES_TYPE_NIC:
                switch(submit)
                {
                    case RmConst.SYSTEM_RES_SUBMIT_NIC_BANDWIDTH:
                        return "Mbps";
                    case RmConst.SYSTEM_RES_SUBMIT_NIC_SPEED:
                        return "Kbps";
                }
                break;
            }
        
        return "";
    }

    /**
     * Same as getMonitorUnit(type, 0). With num 0 no scaling step fires, so type 7 gives "MB", 12
     * gives "Mbps" and 13 gives "Kps".
     */
    public static String getMonitorUnit(byte type)
    {
        return getMonitorUnit(type, 0);        
    }
    
    /**
     * Maps a numeric unit code to a unit string; codes without a case return the empty string. For
     * codes 7, 12 and 13, num is scaled step by step to pick a larger unit, but only the string is
     * returned. Callers must scale the value themselves; changeSizeUnit divides a float for the
     * same three codes.
     */
    public static String getMonitorUnit(byte type, long num)
    {
        String retStr = "";
        switch (type)
        {
        case 4:
            retStr = TalveRio.resBytesPerSecond.toString();
            break;
        case 6:
            retStr = TalveRio.resPerSecond.toString();
            break;
        case 5:
            retStr = TalveRio.resMillisecond.toString();
            break;
        case 1:
            retStr = "%";
            break;
        case 3:
            retStr = TalveRio.resBytes.toString();
            break;
        case 9:
            retStr = "\u00B0C";
            break;
        case 7:
            retStr = "MB";
            // Each step shifts right by 10, which divides by 1024, and the second test sees the
            // already divided value. Example: 2,000,000 becomes 1953 and GB, then 1 and TB; 1023
            // stays MB.
            if (num >=1024)
            {
                num = num >> 10;
                retStr = "GB";
            }
            if (num >= 1024)
            {
                num = num >> 10;
                retStr = "TB";
            }
            break;
        case 8:
            retStr = "M" + TalveRio.resBytesPerSecond.toString();
            break;
        case 12:
            retStr = "Mbps";
	    	// The test is strictly greater than 1000, so exactly 1000 stays Mbps while 1001 gives
	    	// Gbps; there is no third step.
	    	if ( num > 1000 )
	    	{
				num = num / 1000;
				retStr = "Gbps";
	    	}
            break;
        case 13:
        	// The first step uses >= and the second uses >, so 1000 becomes M, while 1,000,000
        	// becomes 1000 after one step and stays M. Example: 2,500,000 gives 2500 and then 2,
        	// so the result is Gps. The ps suffix is added last to whichever prefix won.
        	retStr = "K";
        	if ( num >= 1000 )
        	{
     			   num = num / 1000;
     			   retStr = "M";
        	}        		
	    	if ( num > 1000 )
	    	{
				num = num / 1000;
				retStr = "G";
	    	}
 			   retStr += "ps";
            break;
        }
        return retStr;
    }
    
    /**
     * Divides value down for codes 7, 13 and 12 and rounds it to two decimals; any other code
     * returns value unchanged.
     */
    public static float changeSizeUnit(byte type, float value)
    {
    	if ( 7 == type )
    	{
    		// Divides by 1024 at most twice. Example: 3,000,000 gives 2929.6875, then about 2.861,
    		// rounded to 2.86.
    		if ( value >= 1024f )
    			value /= 1024f;
    		if ( value >= 1024f )
    			value /= 1024f;
    		// Math.round of a float returns an int, and dividing by 100f turns it back into a
    		// float with two decimals.
    		value = Math.round(value * 100) / 100f;    		
    	}
    	else if ( 13 == type )
    	{
    		// Uses > at both steps, so exactly 1000 is not divided here. A negative value skips
    		// both divisions and becomes -1 instead of being rounded.
    		if ( value > 1000 )
    			value /= 1000;
    		if ( value > 1000 )
    			value /= 1000;
    		value = value >= 0 ? (Math.round(value * 100) / 100f) : -1;
    	}    	
    	else if ( 12 == type )
    	{
    		// Divides at most once: 2500 becomes 2.5, while 1000 stays 1000.0.
    		if ( value > 1000 )
    			value /= 1000;
    		value = Math.round(value * 100) / 100f;
    	}    	
    	
    	return value;
    }

    /**
     * Each row pairs a type code with its supported submit mask. buildSupportFuncMap addresses
     * rows by position, 0 for global through 5 for NIC, so the row order must stay as written.
     * Every mask starts at 0 and is filled only through convertSuppportMonitorType.
     */
    private static int[][] supportFuncMap = new int[][]
    {
            { SYSTEM_RES_TYPE_GLOBAL, 0x00 },
            { SYSTEM_RES_TYPE_PROC, 0x00 },
            { SYSTEM_RES_TYPE_VOL, 0x00 },
            { SYSTEM_RES_TYPE_PATH_SIZE, 0x00 },
            { SYSTEM_RES_TYPE_RES_RESM, 0x00 },
            { SYSTEM_RES_TYPE_NIC, 0x00 }
    };

    /**
     * ORs masks into the rows, so it expects them cleared first, which convertSuppportMonitorType
     * does. Each tested bit of g_supportFunc enables a block of submit flags: 0x7F covers global
     * bits 0x1 to 0x40, and 0x7FFFF00 covers global bits 0x100 to 0x4000000. Example:
     * g_supportFunc 11 (0x01, 0x02, 0x08) gives global 0x7F, process 0x07, volume 0x03 and NIC
     * 0x07, leaving path size and resource group at 0.
     */
    private static void buildSupportFuncMap()
    {
        if ((g_supportFunc & 0x01) != 0)
        {
            supportFuncMap[5][1] |= 0x07;
        }
        if ((g_supportFunc & 0x01) != 0)
        {
            supportFuncMap[0][1] |= 0x7F;
        }
        if ((g_supportFunc & 0x02) != 0)
        {
            supportFuncMap[1][1] |= 0x07;
        }
        if ((g_supportFunc & 0x04) != 0)
        {
            supportFuncMap[3][1] |= 0x01;
        }
        if ((g_supportFunc & 0x08) != 0)
        {
            supportFuncMap[2][1] |= 0x03;
        }
        if ((g_supportFunc & 0x10) != 0)
        {
            // Resource group gets 0x0F, which spans ITEM_PROCESS_ID through PHY_MEM_RATE.
            supportFuncMap[4][1] |= 0x0F;
        }
        if ((g_supportFunc & 0x20) != 0)
        {
            supportFuncMap[0][1] |= 0x7FFFF00;
        }
        if ((g_supportFunc & 0x40) != 0)
        {
            supportFuncMap[0][1] |= 0x80;
        }
        // Bit 0x80 adds the IOPS flag of process (0x08), volume (0x04) and resource group (0x20)
        // together.
        if ((g_supportFunc & 0x80) != 0)
        {
            supportFuncMap[1][1] |= 0x08;
            supportFuncMap[2][1] |= 0x04;
            supportFuncMap[4][1] |= 0x20;
        }
    }

    /**
     * Checks run in order. Items disabled by the flags above are refused first, then, on a
     * non-Windows system, the items isLinuxSupport rejects. An all-bits-set g_supportFunc then
     * accepts everything left; otherwise the type's row must share at least one bit with submit.
     * Because the disable checks come first, even the all-bits-set value cannot re-enable the
     * kernel memory items.
     */
    public static boolean isSupportMonitorResource(byte type, int submit)
    {
        if (disabledSupport(type, submit))
        {
            return false;
        }

        //special process for linux, not support the following monitors.
        if (!RmSys.isWindows() && !isLinuxSupport(type, submit))
        {
            return false;
        }

        // 0xffffffff is the int -1, so calling convertSuppportMonitorType(-1) reaches this branch,
        // and supportFuncMap is then not consulted.
        if (g_supportFunc == 0xffffffff)
            return true;

        int length = supportFuncMap.length;
        // Any overlap counts, so a mask with one supported bit and one unsupported bit still
        // returns true.
        for (int i = 0; i < length; i++)
            if (supportFuncMap[i][0] == type && (supportFuncMap[i][1] & submit) != 0)
                return true;

        return false;
    }

    /**
     * Only the two global kernel memory items can be disabled. Every other pair, including the
     * same bit values under any other type, falls through to false.
     */
    private static boolean disabledSupport(byte type, int submit)
    {
        switch (type)
        {
        case RmConst.SYSTEM_RES_TYPE_GLOBAL:
            switch(submit)
            {
            case RmConst.SYSTEM_RES_SUBMIT_MEM_KENEL_RATE:
                if (disabled_men_kenel_rate)
                    return true;
                else 
                    return false;
            case RmConst.SYSTEM_RES_SUBMIT_KENEL_MEM_USED:
                if (disabled_men_kenel_used)
                    return true;
                else
                    return false;
            }
        }

        return false;
    }

    /**
     * Rejects the same two global kernel memory items as disabledSupport, but without any flag;
     * every other pair is allowed.
     */
    private static boolean isLinuxSupport(byte type, int submit)
    {
        switch(type)
        {
        case RmConst.SYSTEM_RES_TYPE_GLOBAL:
            switch(submit)
            {
            case RmConst.SYSTEM_RES_SUBMIT_MEM_KENEL_RATE:
            case RmConst.SYSTEM_RES_SUBMIT_KENEL_MEM_USED:
                return false;

            default:
                break;
            }
            break;

        default:
            break;
        }

        return true;
    }

    /**
     * True when the type's row has any submit bit at all, so after convertSuppportMonitorType(11)
     * the path size and resource group types report false.
     */
    public static boolean isSupportMonitorType(byte type)
    {
        if (g_supportFunc == 0xffffffff)
            return true;

        int length = supportFuncMap.length;
        for (int i = 0; i < length; i++)
            if (supportFuncMap[i][0] == type && supportFuncMap[i][1] != 0)
                return true;

        return false;
    }

    /**
     * Clears and rebuilds the support table from the new flags; call it before relying on the
     * support checks, and again whenever the flags change. The flags are set under the class lock
     * and the table is rebuilt under the array's own lock. The clear must come before
     * buildSupportFuncMap because that method only ORs bits in.
     */
    public static void convertSuppportMonitorType(int index)
    {
    	synchronized(RmConst.class)
    	{
	        g_supportFunc = 0;
	
	        // Zero is replaced rather than stored, so this method never leaves g_supportFunc at 0.
	        if (index != 0)
	            g_supportFunc = index;
	        else
	            g_supportFunc = 11;   // default feature flags when none are given
	        
    	}

        synchronized (supportFuncMap)
        {
            for (int i=0;i<supportFuncMap.length;i++)
                supportFuncMap[i][1] = 0;

            buildSupportFuncMap();
        }
    }
    
    /**
     * Tests bit 0x100, which buildSupportFuncMap never reads, so it has no effect on the rows of
     * supportFuncMap.
     */
    public static boolean IsVerisonKorea()
    {
    	return ((g_supportFunc & 0x100) !=0);
    }
    
    /**
     * Tests bit 0x200, also outside the bits buildSupportFuncMap reads; with the default 11, both
     * this and IsVerisonKorea return false.
     */
    public static boolean IsSupportHAWarning()
    {
    	return ((g_supportFunc & 0x200) !=0);
    }
}
