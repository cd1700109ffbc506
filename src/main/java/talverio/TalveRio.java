/*
 * Holds shared static RmObject instances for the resource monitor's screen texts and message-box
 * texts, and binds each one to a string key. reinitLanguage builds a two-column table of object
 * and key rows and hands it to TalveRioTools.installMultiLanguage. It then makes a second pass of
 * the same kind with a message-box table that has no rows. Other code reads the public fields
 * directly, and this class never reassigns them, so each call to reinitLanguage rebinds the same
 * instances that were created when the class loaded.
 */
package talverio;

import bridaza.RmObject;

/**
 * Every member is static, so the class needs no instance and acts as one process-wide registry
 * that all callers share.
 */
public class TalveRio {
    /**
     * resProc and resProcess are separate objects, but their rows in init_GUI_language both use
     * the key STRING_PROCESS, so both are bound to the same key.
     */
    public static RmObject resProc = new RmObject();
	public static RmObject resItem = new RmObject();
	/**
	 * Whatever its name suggests, resType is paired with the key STRING_TIME in the table below,
	 * so a lookup by key must use STRING_TIME.
	 */
	public static RmObject resType = new RmObject();
	public static RmObject resHistory = new RmObject();
	public static RmObject resInterval = new RmObject();
	public static RmObject resCompare = new RmObject();
	public static RmObject resValue = new RmObject();
	public static RmObject resAllHost = new RmObject();
	public static RmObject resMountPoint = new RmObject();
	public static RmObject resProcess = new RmObject();
	/**
	 * resPath is bound to STRING_FILE rather than to a key containing PATH.
	 */
	public static RmObject resPath = new RmObject();
	/**
	 * resKernal, spelled as it stands, is bound to STRING_KERNAL and is a different object from
	 * the resKernel* fields declared further down.
	 */
	public static RmObject resKernal = new RmObject();
	public static RmObject resCpuRate = new RmObject();
	public static RmObject resMemRate = new RmObject();
	public static RmObject resMemUsed = new RmObject();
	public static RmObject resVirtualMemUsed = new RmObject();
	public static RmObject resCpuTemperature = new RmObject();
	public static RmObject resVolUsedRate = new RmObject();
	public static RmObject resVolUsedSpace = new RmObject();
	public static RmObject resSystem = new RmObject();
	/**
	 * resTableHeader is bound to the key STRING_EVENT_RESPONSE.
	 */
	public static RmObject resTableHeader = new RmObject();
	public static RmObject resAddRow = new RmObject();
	public static RmObject resToolTip = new RmObject();
	public static RmObject resAddProcess = new RmObject();
	public static RmObject resFilePathMonitor = new RmObject();
	public static RmObject resNoMonitorItem = new RmObject();
	/* 共享存储磁盘空间利用率(使用空间/总空间) */
	public static RmObject resUsedDiskSpace = new RmObject();
	/**
	 * These five resResm* objects have their own STRING_RESM_* keys, so they stay separate from
	 * resCpuRate, resMemRate and resMemUsed, which use STRING_CPU_RATE, STRING_MEMORY_RATE and
	 * STRING_MEMORY_USED.
	 */
	public static RmObject resResmCpuRate = new RmObject();
	public static RmObject resResmPhyMemUsed = new RmObject();
	public static RmObject resResmPhyMemRate = new RmObject();
	public static RmObject resResmVirMemUsed = new RmObject();
	public static RmObject resResmVirMemRate = new RmObject();
	/**
	 * The three time-unit objects for seconds, minutes and hours are bound to
	 * STRING_TIME_UNIT_SECOND, STRING_TIME_UNIT_MINUTE and STRING_TIME_UNIT_HOUR.
	 */
	public static RmObject resTimeUnitSecond = new RmObject();
	public static RmObject resTimeUnitMinute = new RmObject();
	public static RmObject resTimeUnitHour = new RmObject();
	/**
	 * Although the msgbox_* fields are named for message boxes, their rows sit in
	 * init_GUI_language and not in init_MSGBOX_language, so they are bound during the first pass
	 * of reinitLanguage.
	 */
	public static RmObject msgbox_error = new RmObject();
	public static RmObject msgbox_info = new RmObject();
	public static RmObject msgbox_no_solution_selected = new RmObject();
	public static RmObject msgbox_no_condition_configured = new RmObject();
	public static RmObject msgbox_condition_invalid = new RmObject();
	public static RmObject msgbox_data_path_is_null = new RmObject();
	public static RmObject msgbox_condition_conflict = new RmObject();
	public static RmObject msgbox_execute_command_failed = new RmObject();
	public static RmObject msgbox_select_invalid_date = new RmObject();
	public static RmObject msgbox_search_no_record_data = new RmObject();
	public static RmObject msgbox_volume_not_support_ha = new RmObject();
	public static RmObject msgbox_event_not_be_null = new RmObject();
	public static RmObject msgbox_event_repeat = new RmObject();
	public static RmObject msgbox_event_conflict = new RmObject();
	public static RmObject msgbox_set_event_failed = new RmObject();
	public static RmObject msgbox_get_response_event_list_failed = new RmObject();
	public static RmObject msgbox_delete_monitor_item_failed = new RmObject();
	public static RmObject msgbox_set_monitor_item_failed = new RmObject();
	public static RmObject msgbox_need_one_warn_type_at_least = new RmObject();
	public static RmObject msgbox_exist_invalid_monitor_item = new RmObject();
	public static RmObject msgbox_get_support_func_list_failed = new RmObject();
	public static RmObject msgbox_add_process_name_cannot_be_null = new RmObject();
	public static RmObject msgbox_process_name_already_exist = new RmObject();
	public static RmObject msgbox_each_time_search_histroy_366_DAY = new RmObject();
	public static RmObject msgbox_data_path_too_long = new RmObject();
	public static RmObject msgbox_monitor_path_cannot_be_empty = new RmObject();
	public static RmObject msgbox_monitor_path_cannot_be_dir = new RmObject();
	public static RmObject msgbox_monitor_path_param_invalid = new RmObject();
	public static RmObject msgbox_monitor_path_invalid = new RmObject();
	public static RmObject msgbox_monitor_path_exist = new RmObject();
	public static RmObject msgbox_check_version_error = new RmObject();
	public static RmObject msgbox_select_none_monitor = new RmObject();
	/*SETTING*/
	/* Kernel CPU rate */
	public static RmObject resKernelCpuRate = new RmObject();
	/* Kernel Memory Rate */
	public static RmObject resKernelMemRate = new RmObject();
	/* Kernel Memory Used */
	public static RmObject resKernelMemUsed = new RmObject();
	/*****************************************************
	 * Monitor items
	 * CPU:interrupt time
	 * CPU:user time
	 * CPU:processor time
	 * CPU:processor queue length
	 * Memory:pool paged bytes
	 * Memory:page/s
	 * Memory:cache bytes
	 * Memory:pool non paged bytes
	 * Memory:committed bytes in use
	 * Memory:available MBytes
	 * Memory:Free System Page Table Entries
	 * Physical Disk:idle time
	 * Physical Disk:avg.disk sec/read
	 * Physical Disk:avg.disk sec/write
	 * Physical Disk:avg.disk queue lenght
	 * Logical Disk:Free Space
	 * Network Interface:bytes total/sec
	 * Network Interface:Output queue length
	 *****************************************************/
	public static RmObject resCpuInterruptTime = new RmObject();
	/**
	 * Each monitor-item object from the list in the block comment above has its own STRING_* row,
	 * in the same order, under the monitor items marker in init_GUI_language.
	 */
	public static RmObject resCpuUserTime = new RmObject();
	public static RmObject resCpuProcessorTime = new RmObject();
	public static RmObject resCpuProcessorQueueLength = new RmObject();
	public static RmObject resMemPoolPagedBytes = new RmObject();
	/*per second*/
	public static RmObject resMemPagePerSec = new RmObject();
	public static RmObject resMemCacheBytes = new RmObject();
	/**
	 * Unlike the neighbouring memory rows, this field's key has no MEM_ segment and is
	 * STRING_POOL_NONPAGED_BYTES, so a lookup or translation entry must use that exact form.
	 */
	public static RmObject resMemPoolNonPagedBytes = new RmObject();
	/*in use*/
	public static RmObject resMemCommittedBytesInUse = new RmObject();
	/*MBytes*/
	public static RmObject resMemAvailableMBytes = new RmObject();
	public static RmObject resMemFreeSystemPageTableEntries = new RmObject();
	public static RmObject resPhysicalDiskIdleTime = new RmObject();
	public static RmObject resPhysicalDiskAvgDiskSecRead = new RmObject();
	public static RmObject resPhysicalDiskAvgDiskSecWrite = new RmObject();
	public static RmObject resPhysicalDiskAvgDiskQueueLength = new RmObject();
	public static RmObject resLogicalDiskFreeSpace = new RmObject();
	public static RmObject resNetworkBytesTotalSec = new RmObject();
	/**
	 * The unit objects that follow are bound to STRING_PAGE_PER_SECOND, STRING_MILLISECOND,
	 * STRING_BYTES_PER_SECOND, STRING_BYTES and STRING_PER_SECOND, as the trailing comments above
	 * each one indicate.
	 */
	public static RmObject resNetworkOutputQueueLength = new RmObject();
	//percent/s or %/s
	public static RmObject resPagePerSec = new RmObject();
	//ms or ms/s
	public static RmObject resMillisecond = new RmObject();
	//bytes/s or B/s
	public static RmObject resBytesPerSecond = new RmObject();
	//bytes or B
	public static RmObject resBytes = new RmObject();
	//per second(bytes may be replaced)
	public static RmObject resPerSecond = new RmObject();
	/**
	 * These two warning objects use keys without the STRING_ prefix, RESM_PNL_WARNING and
	 * RES_STRING_WARNING, so they follow a different key scheme from most rows.
	 */
	public static RmObject resmPnlWarning = new RmObject();
	public static RmObject resStringWarning = new RmObject();
	/**
	 * resDelMonitorItemQuestion is bound to STR_DEL_MONITOR_QUESTION, which uses the shorter STR_
	 * prefix.
	 */
	public static RmObject resDelMonitorItemQuestion = new RmObject();
	public static RmObject resQuestion = new RmObject();
	public static RmObject resDelResmConfTip = new RmObject();
	
	/**
	 * The network interface group is declared here, but its rows come first in the table after
	 * resKiloBytesPerSecond. Row position in the table is independent of declaration order.
	 */
	public static RmObject resAllNic = new RmObject();
	public static RmObject resNic = new RmObject();
	public static RmObject resNicSpeed = new RmObject();
	public static RmObject resNicBandWidth = new RmObject();
	public static RmObject resNicBandWidthAndSpeed = new RmObject();
	public static RmObject resKiloBytesPerSecond = new RmObject();
	
	/**
	 * This is the public entry point for binding every text object. The screen table goes first,
	 * then the message-box table. Both are passed through the same installer, so a repeated call
	 * hands over the same object and key pairs again.
	 */
	public static void reinitLanguage() {
		// Every field that currently has a row, including all msgbox_* fields, is bound by this
		// call.
		init_GUI_language();
		// Its table is empty, so this call adds no bindings to those made by the line above.
		init_MSGBOX_language();
	}
	
	/**
	 * Rebuilds the table on every call instead of keeping it in a field. Each row is an Object[]
	 * holding the RmObject at index 0 and its key at index 1. To add a new text, declare a static
	 * RmObject above and add one row here in that column order.
	 */
	private static void init_GUI_language() {
		// Because rows are untyped Object arrays, the compiler accepts a row with swapped columns
		// or a non-RmObject entry. Any check on the column order therefore happens only at
		// runtime, inside installMultiLanguage.
		Object[][] list = {
				{resKiloBytesPerSecond, "STRING_KILO_BYTES_PER_SECOND"},
				{resAllNic, "STRING_ALL_NIC"},
				{resNic, "STRING_NIC"},
				{resNicSpeed, "STRING_NIC_SPEED"},
				{resNicBandWidth, "STRING_NIC_BANDWIDTH"},
				{resNicBandWidthAndSpeed, "STRING_NIC_BANDWIDTH_AND_SPEED"},
				
				{resProc, "STRING_PROCESS"},
				{resItem, "STRING_ITEM"},
				{resType, "STRING_TIME"},
				{resHistory, "STRING_HISTORY"},
				{resInterval, "STRING_INTERVAL"},
				{resCompare, "STRING_COMPARE_FLAG"},
				{resValue, "STRING_VALUE"},
				{resAllHost, "STRING_ALL_HOST"},
				{resMountPoint, "STRING_MOUNT_POINT"},
				{resPath, "STRING_FILE"},
				{resProcess, "STRING_PROCESS"},
				{resKernal, "STRING_KERNAL"},
				{resCpuRate, "STRING_CPU_RATE"},
				{resMemRate, "STRING_MEMORY_RATE"},
				{resMemUsed, "STRING_MEMORY_USED"},
				{resVirtualMemUsed, "STRING_VIRTUAL_MEM_USED"},
				{resCpuTemperature, "STRING_CPU_TEMPERATURE"},
				{resVolUsedRate, "STRING_VOL_USED_RATE"},
				{resVolUsedSpace, "STRING_VOL_USED_SPACE"},
				{resSystem, "STRING_SYSTEM"},
				{resTableHeader, "STRING_EVENT_RESPONSE"},
				{resAddRow, "STRING_ADD_ROW"},
				{resKernelCpuRate, "STRING_KERNEL_CPU_RATE"},
				{resKernelMemRate, "STRING_KERNEL_MEM_RATE"},
				{resKernelMemUsed, "STRING_KERNEL_MEM_USED"},
				/* monitor items */
				{resCpuInterruptTime, "STRING_CPU_INTERRUPT_TIME"},
				{resCpuUserTime, "STRING_CPU_USER_TIME"},
				{resCpuProcessorTime, "STRING_CPU_PROCESSOR_TIME"},
				{resCpuProcessorQueueLength, "STRING_CPU_PROCSSOR_QUEUE_LENGTH"},
				{resMemPoolPagedBytes, "STRING_MEM_POOL_PAGED_BYTES"},
				{resMemPagePerSec, "STRING_MEM_PAGES_PER_SECOND"},
				{resMemCacheBytes, "STRING_MEM_CACHE_BYTES"},
				{resMemPoolNonPagedBytes, "STRING_POOL_NONPAGED_BYTES"},
				{resMemCommittedBytesInUse, "STRING_MEM_COMMITTED_BYTES_IN_USE"},
				{resMemAvailableMBytes, "STRING_MEM_AVAILABLE_MBYTES"},
				{resMemFreeSystemPageTableEntries, "STRING_MEM_FREE_SYSTEM_PAGE_TABLE_ENTRIES"},
				{resPhysicalDiskIdleTime, "STRING_PHYSICAL_DISK_IDLE_TIME"},
				{resPhysicalDiskAvgDiskSecRead, "STRING_PHYSICAL_DISK_AVG_DISK_SEC_READ"},
				{resPhysicalDiskAvgDiskSecWrite, "STRING_PHYSICAL_DISK_AVG_DISK_SEC_WRITE"},
				{resPhysicalDiskAvgDiskQueueLength, "STRING_PHYSICAL_DISK_AVG_DISK_QUEUE_LENGTH"},
				{resLogicalDiskFreeSpace, "STRING_LOGICAL_DISK_FREE_SPACE"},
				{resNetworkBytesTotalSec, "STRING_NETWORK_BYTES_TOTAL_SEC"},
				{resNetworkOutputQueueLength, "STRING_NETWORK_OUTPUT_QUEUE_LENGTH"},
				{resPagePerSec, "STRING_PAGE_PER_SECOND"},
				{resMillisecond, "STRING_MILLISECOND"},
				{resBytesPerSecond, "STRING_BYTES_PER_SECOND"},
				{resBytes, "STRING_BYTES"},
				{resPerSecond, "STRING_PER_SECOND"},
				{resmPnlWarning, "RESM_PNL_WARNING"},
				{resStringWarning, "RES_STRING_WARNING"},
				{resDelMonitorItemQuestion, "STR_DEL_MONITOR_QUESTION"},
				{resQuestion, "STRING_QUESTION"},
				{resDelResmConfTip, "RES_DEL_RESM_CONF_TIP"},
				
				{resToolTip, "DLG_CONFIG_PROC_TOOLTIP"},
				{resAddProcess, "STRING_ADD_PROCESS"},
				{resFilePathMonitor, "STRING_FILE_PATH_MONITOR"},
				{resNoMonitorItem, "STRING_NO_MONITOR_ITEM"},
				{resUsedDiskSpace, "STRING_USED_DISK_SPACE"},
				/* Resource Monitor */
				{resResmCpuRate, "STRING_RESM_CPU_RATE"},
				{resResmPhyMemUsed, "STRING_RESM_PHY_MEM_USED"},
				{resResmPhyMemRate, "STRING_RESM_PHY_MEM_RATE"},
				{resResmVirMemUsed, "STRING_RESM_VIR_MEM_USED"},
				{resResmVirMemRate, "STRING_RESM_VIR_MEM_RATE"},
				{resTimeUnitSecond, "STRING_TIME_UNIT_SECOND"},
				{resTimeUnitMinute, "STRING_TIME_UNIT_MINUTE"},
				{resTimeUnitHour, "STRING_TIME_UNIT_HOUR"},
				{msgbox_error, "MSGBOX_TITLE_ERROR"},
				{msgbox_info, "MSGBOX_TITLE_INFO"},
				{msgbox_no_solution_selected, "MSGBOX_NO_SOLUTION"},
				{msgbox_no_condition_configured, "MSGBOX_NO_CONDITION"},
				{msgbox_condition_invalid, "MSGBOX_CONDITION_INVALID"},
				{msgbox_data_path_is_null, "MSGBOX_DATA_PATH_IS_NULL"},
				{msgbox_condition_conflict, "MSGBOX_CONDITION_CONFLICT"},
				{msgbox_execute_command_failed, "MSGBOX_EXECUTE_CMD_FAILED"},
				{msgbox_select_invalid_date, "MSGBOX_SELECT_INVALID_DATE"},
				{msgbox_search_no_record_data, "MSGBOX_SEARCH_NO_RECORD_DATA"},
				{msgbox_volume_not_support_ha, "MSGBOX_VOLUME_NOT_SUPPORT_HA"},
				{msgbox_volume_not_support_ha, "MSGBOX_VOLUME_NOT_SUPPORT_HA"},
				{msgbox_event_not_be_null, "MSGBOX_EVENT_NOT_BE_NULL"},
				{msgbox_event_repeat, "MSGBOX_EVENT_REPEAT"},
				{msgbox_event_conflict, "MSGBOX_EVENT_CONFLICT"},
				{msgbox_set_event_failed, "MSGBOX_SET_EVENT_FAILED"},
				{msgbox_get_response_event_list_failed, "MSGBOX_GET_RESPPONSE_EVENT_LIST_FAILED"},
				{msgbox_delete_monitor_item_failed, "MSGBOX_DELETE_MONITOR_ITEM_FAILED"},
				{msgbox_set_monitor_item_failed, "MSGBOX_SET_MONITOR_ITEM_FAILED"},
				{msgbox_need_one_warn_type_at_least, "MSGBOX_NEED_ONE_WARN_TYPE_AT_LAST"},
				{msgbox_exist_invalid_monitor_item, "MSGBOX_EXIST_INVALID_MONITOR_ITEM"},
				{msgbox_get_support_func_list_failed, "MSGBOX_GET_SUPPORT_FUNC_LIST_FAILED"},
				{msgbox_add_process_name_cannot_be_null, "MSGBOX_ADD_PROCESS_NAME_CANNOT_BE_NULL"},
				{msgbox_process_name_already_exist, "MSGBOX_PROCESS_NAME_ALREADY_EXIST"},
				{msgbox_each_time_search_histroy_366_DAY, "MSGBOX_EACH_TIME_SEARCH_HISTORY_366_DAY"},
				{msgbox_data_path_too_long, "MSGBOX_DTATA_PATH_TOO_LONG"},
				{msgbox_monitor_path_cannot_be_empty, "MSGBOX_MONITOR_PATH_CANNOT_EMPTY"},
				{msgbox_monitor_path_cannot_be_dir, "MSGBOX_MONITOR_PATH_CANNOT_BE_DIR"},
				{msgbox_monitor_path_param_invalid, "MSGBOX_MONITOR_PATH_PARAM_INVALID"},
				{msgbox_monitor_path_invalid, "MSGBOX_MONITOR_PATH_INVALID"},
				{msgbox_monitor_path_exist, "MSGBOX_MONITOR_PATH_EXIST"},
				{msgbox_check_version_error, "MSGBOX_CHECK_VERSION_ERROR"},
				{msgbox_select_none_monitor, "MSGBOX_SELECT_NONE_MONITOR"},

		};

		// The whole table is passed in one call, so every row above is handed over together.
		TalveRioTools.installMultiLanguage(list);
	}
	
	/**
	 * Builds a table with the same shape as init_GUI_language but with no rows. A message-box text
	 * added here needs its own {RmObject, key} row.
	 */
	private static void init_MSGBOX_language() {
		// The table has zero rows, so a zero-length Object[][] is what gets passed on.
		Object[][] list = {
				
		};

		// This is the same installer used for the screen table, so rows added here would be
		// handled the same way.
		TalveRioTools.installMultiLanguage(list);
	}
}
