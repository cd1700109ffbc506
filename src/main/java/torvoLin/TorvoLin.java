package torvoLin;

import pelveRio.PelveRioLogMsgProperty;

import telraNix.LvObject;

/**
 * Holds one LvObject per translatable text as a public constant. The init methods below pair each
 * object with a language key. Because every field is final, reloading a language cannot swap these
 * references; it can only work through the same shared objects. So code elsewhere may keep a
 * reference to a field and still see later reloads.
 */
public class TorvoLin
{

	/**
	 * Each field is one text slot. It only gets meaning once a row in init_GUI_language or
	 * init_MSGBOX_language binds it to a key. A new field with no row there is never bound.
	 */
	public final static LvObject string_log_filtration_condition = new LvObject();
	/*
	 * Label on filter condition dialog
	 */
	public final static LvObject string_log_id = new LvObject();
	/**
	 * Filter dialog labels. They are bound in init_GUI_language.
	 */
	public final static LvObject string_log_type = new LvObject();
	public final static LvObject string_log_source = new LvObject();
	public final static LvObject string_log_message = new LvObject();
	public final static LvObject string_log_date_time = new LvObject();
	public final static LvObject string_log_count_each_page = new LvObject();
	/*
	 * The maximum count of log is displayed each page
	 */
	public final static LvObject string_all = new LvObject();
	public final static LvObject string_type = new LvObject();
	public final static LvObject string_date_time = new LvObject();
	public final static LvObject string_err_code = new LvObject();
	public final static LvObject string_source = new LvObject();
	public final static LvObject string_logflg = new LvObject();
	public final static LvObject string_hour = new LvObject();
	/*
	 * Text label
	 */
	public final static LvObject string_minute = new LvObject();
	/*
	 * Text label
	 */
	public final static LvObject string_second = new LvObject();
	/*
	 * Text label
	 */
	public final static LvObject string_log_type_information = new LvObject();
	/*
	 * The Argument to filter a log is about log type
	 */
	public final static LvObject string_log_type_error = new LvObject();
	/*
	 * The Argument to filter a log is about log type
	 */
	public final static LvObject string_log_type_warning = new LvObject();
	/*
	 * The Argument to filter a log is about log type
	 */
	public final static LvObject string_log_type_debug = new LvObject();
	/*
	 * The Argument to filter a log is about log type
	 */
	public final static LvObject string_repeat_count = new LvObject();

	/*
	 * File chooser string
	 */
	public final static LvObject file_chooser_save_file_as_title = new LvObject();
	/*
	 * Title of file chooser
	 */
	public final static LvObject file_chooser_file_filter_description = new LvObject();

	/*
	 * Column header of log message list
	 */
	public final static LvObject panel_log_msg_table_th_type = new LvObject();
	/**
	 * Column headers for the log message table. All five are bound in init_GUI_language.
	 */
	public final static LvObject panel_log_msg_table_th_log_id = new LvObject();
	public final static LvObject panel_log_msg_table_th_log_date_time = new LvObject();
	public final static LvObject panel_log_msg_table_th_log_message = new LvObject();
	public final static LvObject panel_log_msg_table_th_log_source = new LvObject();

	/*
	 * Tool tips
	 */
	public final static LvObject tool_tip_tf_receiver = new LvObject();
	/* Tool tip of receiver field */
	public final static LvObject tool_tip_tf_CC = new LvObject();
	/* Tool tip of CC field */

	/*
	 * Dialog title string
	 */
	public final static LvObject msgbox_title_message = new LvObject();
	/*
	 * Title of message boxes
	 */
	public final static LvObject msgbox_title_error = new LvObject();
	/*
	 * Title of error message boxes
	 */
	public final static LvObject msgbox_title_warning = new LvObject();
	/*
	 * Title of warning message boxes
	 */
	public final static LvObject msgbox_title_query = new LvObject();
	/*
	 * Title of query message boxes
	 */
	public final static LvObject msgbox_title_input = new LvObject();
	/*
	 * Title of input dialogs
	 */
	public final static LvObject msgbox_log_type_null = new LvObject();
	/*
	 * The hint to select log type arguments before filter
	 */
	public final static LvObject msgbox_log_source_null = new LvObject();
	/*
	 * The hint to select log source arguments before filter
	 */
	public final static LvObject msgbox_log_flag_null = new LvObject();
	/*
	 * The hint to select log flag arguments before filter
	 */
	public final static LvObject msgbox_invalid_log_count = new LvObject();
	/**
	 * File path and export messages. msgbox_file_path_error uses a DLG_ key rather than an MSGBOX_
	 * one.
	 */
	public final static LvObject msgbox_file_path_null = new LvObject();
	public final static LvObject msgbox_file_path_error = new LvObject();
	public final static LvObject msgbox_file_has_existed = new LvObject();
	public final static LvObject msgbox_export_log_failed = new LvObject();
	public final static LvObject msgbox_log_message_jump_to_previous_page = new LvObject();
	/*
	 * In log message table, jump the log in last page
	 */
	public final static LvObject msgbox_log_message_jump_to_next_page = new LvObject();
	/*
	 * In log message table, jump the log in next page
	 */
	public final static LvObject msgbox_log_message_jump_to_previous_page_failed = new LvObject();
	/*
	 * In log message table, jump the log in last page
	 */
	public final static LvObject msgbox_log_message_jump_to_next_page_failed = new LvObject();
	/*
	 * In log message table, jump the log in next page
	 */
	public final static LvObject msgbox_end_time_before_begin_time = new LvObject();
	public final static LvObject msgbox_create_log_view_failed = new LvObject();
	/*
	 * In log view, create log view failed
	 */
	public final static LvObject msgbox_get_log_view_failed = new LvObject();
	/*
	 * In log view, get log view failed
	 */
	public final static LvObject msgbox_destroy_log_view_failed = new LvObject();
	/*
	 * In log view, destroy log view failed
	 */
	public final static LvObject msgbox_get_log_info_failed = new LvObject();
	/*
	 * In log view, get log info failed
	 */
	public final static LvObject msgbox_get_log_prop_failed = new LvObject();
	/*
	 * In log view, get log property failed
	 */
	public final static LvObject msgbox_download_res_file_failed = new LvObject();
	/*
	 * In log view, download resource file failed
	 */
	public final static LvObject msgbox_log_comm_does_not_match = new LvObject();
	/*
	 * Comm version not match
	 */
	public final static LvObject msgbox_ip_address_invalidate = new LvObject();
	/*
	 * IP address is invalidate
	 */
	public final static LvObject msgbox_port_invalid = new LvObject();
	/*
	 * port is invalidate
	 */
	public final static LvObject msgbox_password_not_be_null = new LvObject();
	/*
	 * Password cannot be null
	 */
	public final static LvObject msgbox_mail_smtp_server_not_null = new LvObject();
	/**
	 * Mail setting validation messages. Each is bound to a shortened key, such as SRV for server
	 * and ADDR for address.
	 */
	public final static LvObject msgbox_mail_smtp_port_invalid = new LvObject();
	public final static LvObject msgbox_mail_proxy_server_not_null = new LvObject();
	public final static LvObject msgbox_mail_proxy_port_invalid = new LvObject();
	public final static LvObject msgbox_mail_sender_address_invalid = new LvObject();
	public final static LvObject msgbox_mail_receiver_address_invalid = new LvObject();
	public final static LvObject msgbox_mail_cc_address_invalid = new LvObject();
	public final static LvObject msgbox_send_test_mail_succeed = new LvObject();
	/*
	 * Sent test mail success
	 */
	public final static LvObject msgbox_send_test_mail_failed = new LvObject();
	/*
	 * Sent test mail failed
	 */
	public final static LvObject msgbox_send_test_sms_succeed = new LvObject();
	/*
	 * Sent test sms success
	 */
	public final static LvObject msgbox_send_test_snmp_succeed = new LvObject();
	/*
	 * Sent test snmp success
	 */
	public final static LvObject msgbox_send_test_snmp_no_recever = new LvObject();
	public final static LvObject msgbox_send_clear_sms_list_succeed = new LvObject();
	/*
	 * Clear sms send list success
	 */
	public final static LvObject msgbox_send_clear_sms_list_failed = new LvObject();
	/*
	 * Clear sms send list failed
	 */
	public final static LvObject msgbox_send_test_sms_failed = new LvObject();
	/*
	 * Sent test sms failed
	 */
	public final static LvObject msgbox_send_test_snmp_failed = new LvObject();
	/*
	 * Sent test snmp failed
	 */
	public final static LvObject msgbox_send_test_snmp_invalid = new LvObject();
	/*
	 * Test snmp failed when snmp invalid
	 */
	public final static LvObject msgbox_send_test_ums_invalid = new LvObject();
	public final static LvObject msgbox_send_test_ums_succeed = new LvObject();
	/*
	 * Sent test ums success
	 */
	public final static LvObject msgbox_send_test_ums_failed = new LvObject();
	/*
	 * Sent test ums failed
	 */
	public final static LvObject msgbox_invalidate_tel_number = new LvObject();
	/*
	 * Telephone number is invalidate
	 */
	public final static LvObject msgbox_invalidate_tel_already_exist = new LvObject();
	public final static LvObject msgbox_invalidate_ip_address = new LvObject();
	/*
	 * IP address is invalidate
	 */
	public final static LvObject msgbox_ip_address_exist = new LvObject();
	public final static LvObject msgbox_no_tel_number = new LvObject();
	/*
	 * No telephone number exist, invalidate
	 */
	public final static LvObject msgbox_get_evt_srv_version_failed = new LvObject();
	/*
	 * Get event service version failed
	 */
	public final static LvObject msgbox_get_evt_srv_info_failed = new LvObject();
	/*
	 * Get event service information failed
	 */
	public final static LvObject msgbox_get_evt_func_failed = new LvObject();
	/*
	 * Get event function information failed
	 */
	public final static LvObject msgbox_get_evt_msg_param_failed = new LvObject();
	/*
	 * Get event message parameter information failed
	 */
	public final static LvObject msgbox_get_evt_log_conf_failed = new LvObject();
	/*
	 * Get event log configure information failed
	 */

	public final static LvObject msgbox_set_evt_srv_info_failed = new LvObject();
	/**
	 * These are the set counterparts of the get failures above. They are bound in the same order
	 * in the message table.
	 */
	public final static LvObject msgbox_set_evt_func_failed = new LvObject();
	public final static LvObject msgbox_set_evt_msg_param_failed = new LvObject();
	public final static LvObject msgbox_set_evt_log_conf_failed = new LvObject();

	public final static LvObject msgbox_receiver_too_many = new LvObject();
	/*
	 * SMS recevier is too many
	 */
	public final static LvObject msgbox_time_interval_overflow = new LvObject();
	/*
	 * time interval beyond the max threshold
	 */
	public final static LvObject msgbox_sms_license_error = new LvObject();
	/*
	 * sms license error
	 */
	public final static LvObject msgbox_udf_log_overflow = new LvObject();
	/*
	 * udf log over flow
	 */

	public final static LvObject msgbox_priority_must_be_integer = new LvObject();
	/*
	 * Priority of sms must be an integer
	 */
	public final static LvObject msgbox_priority_invalidate = new LvObject();

	/**
	 * Prompt texts for the input dialogs. The title and label fields are bound to DLG_* keys.
	 */
	public final static LvObject msgbox_input_receiver_list = new LvObject();
	public final static LvObject msgbox_input_tel_number_title = new LvObject();
	/*
	 * Input tel number
	 */
	public final static LvObject msgbox_input_tel_number = new LvObject();
	/*
	 * Input tel number
	 */
	public final static LvObject msgbox_input_ip_address_title = new LvObject();
	/*
	 * Input ip address
	 */
	public final static LvObject msgbox_input_ip_address = new LvObject();
	/*
	 * Input ip address
	 */

	public final static LvObject msgbox_oid_should_not_be_null = new LvObject();
	/*
	 * OID not be null
	 */
	public final static LvObject msgbox_snmp_port_invalid = new LvObject();

	/**
	 * UMS field messages. They are the last rows of the message table.
	 */
	public final static LvObject msgbox_ums_databasename_not_be_null = new LvObject();
	/*
	 * DataBaseName of UMS can not be null
	 */
	public final static LvObject msgbox_ums_tablename_not_be_null = new LvObject();
	/*
	 * TableName of UMS can not be null
	 */
	public final static LvObject msgbox_ums_instancename_not_be_null = new LvObject();
	/*
	 * InstanceName of UMS can not be null
	 */

	public final static LvObject online_message_system_error = new LvObject();
	/**
	 * These online message texts are bound in the GUI table, not the message box table.
	 */
	public final static LvObject online_message_unknow_error_code = new LvObject();
	
	public final static LvObject string_new_codepage = new LvObject();
	/*
	 * Dialog of add Codepage
	 */
	public final static LvObject string_title_codepage = new LvObject();
	public final static LvObject string_codepage_input = new LvObject();
	public final static LvObject string_title_codepage_title  = new LvObject();
	/*
	 * Title of codepage
	 */
	public final static LvObject string_tableheader_ipaddress = new LvObject();
	/**
	 * This table header and the ones above are bound in init_GUI_language.
	 */
	public final static LvObject string_tableheader_codepage = new LvObject();

	/**
	 * 该函数用于重新加载多国语言.
	 */
	static public void reinitLanguage()
	{
		// 加载多国语言;
		init_GUI_language();
		init_MSGBOX_language();
		// The dialog's texts are installed by the dialog class itself, not through the tables in
		// this class. A reload therefore has to call it explicitly.
		PelveRioLogMsgProperty.instalMultiLanguage();
	}

	/**
	 * 初始化图形语言的函数调用.
	 */
	private static void init_GUI_language()
	{
		// Each row is a pair: the LvObject to fill, then the key string to look up. The pairing
		// goes by this table, not by field names. Several keys do not match their field names; for
		// example, string_title_codepage is bound to "STRING_TITLE_RECEIVER" and
		// string_codepage_input to "STRING_CODEPAGE_RECEIVER". The row order carries no meaning of
		// its own here.
		Object[][] list = {
				{ TorvoLin.string_log_filtration_condition, "STRING_LOG_FILTRATION_CONDITION" },
				{ TorvoLin.string_log_id, "STRING_LOG_ID" },
				{ TorvoLin.string_log_type, "STRING_LOG_TYPE" },
				{ TorvoLin.string_log_source, "STRING_LOG_SOURCE" },
				{ TorvoLin.string_log_date_time, "STRING_LOG_DATE_TIME" },
				{ TorvoLin.string_log_count_each_page, "STRING_LOG_COUNT_EACH_PAGE" },
				{ TorvoLin.string_all, "STRING_ALL" }, { TorvoLin.string_type, "STRING_TYPE" },
				{ TorvoLin.string_source, "STRING_SOURCE" }, { TorvoLin.string_logflg, "STRING_LOGFLAG" },
				{ TorvoLin.string_log_message, "STRING_LOG_MESSAGE" }, { TorvoLin.string_date_time, "STRING_DATE_TIME" },
				{ TorvoLin.string_err_code, "STRING_ERROR_CODE" }, { TorvoLin.string_hour, "STRING_HOUR" },
				{ TorvoLin.string_minute, "STRING_MINUTE" }, { TorvoLin.string_second, "STRING_SECOND" },
				{ TorvoLin.string_log_type_information, "STRING_LOG_TYPE_INFORMATION" },
				{ TorvoLin.string_log_type_error, "STRING_LOG_TYPE_ERROR" },
				{ TorvoLin.string_log_type_warning, "STRING_LOG_TYPE_WARNING" },
				{ TorvoLin.string_log_type_debug, "STRING_LOG_TYPE_DEBUG" },
				{ TorvoLin.string_new_codepage, "STRING_NEW_CODEPAGE" },
				{ TorvoLin.string_title_codepage, "STRING_TITLE_RECEIVER" },
				{ TorvoLin.string_codepage_input, "STRING_CODEPAGE_RECEIVER" },
				{ TorvoLin.string_title_codepage_title, "STRING_TITLE_CODEPAGE" },
				{ TorvoLin.string_tableheader_ipaddress, "STRING_TABLEHEADER_IPADDRESS" },
				{ TorvoLin.string_tableheader_codepage, "STRING_TABLEHEADER_CODEPAGE" },
				{ TorvoLin.online_message_system_error, "ONLINE_MESSAGE_SYSTEM_ERROR" },
				{ TorvoLin.online_message_unknow_error_code, "ONLINE_MESSAGE_UNKNOW_ERROR_CODE" },
				{ TorvoLin.string_repeat_count, "STRING_REPEAT_COUNT" },
				{ TorvoLin.file_chooser_save_file_as_title, "FILE_CHOOSER_SAVE_FILE_AS_TITLE" },
				{ TorvoLin.file_chooser_file_filter_description, "FILE_CHOOSER_FILE_FILTER_DESCRIPTION" },
				{ TorvoLin.panel_log_msg_table_th_type, "PANEL_LOG_MSG_TABLE_TH_TYPE" },
				{ TorvoLin.panel_log_msg_table_th_log_id, "PANEL_LOG_MSG_TABLE_TH_LOG_ID" },
				{ TorvoLin.panel_log_msg_table_th_log_source, "PANEL_LOG_MSG_TABLE_TH_LOG_SOURCE" },
				{ TorvoLin.panel_log_msg_table_th_log_date_time, "PANEL_LOG_MSG_TABLE_TH_LOG_DATE_TIME" },
				{ TorvoLin.panel_log_msg_table_th_log_message, "PANEL_LOG_MSG_TABLE_TH_LOG_MESSAGE" },
				{ TorvoLin.tool_tip_tf_receiver, "TOOL_TIP_TF_RECEIVER" },
				{ TorvoLin.tool_tip_tf_CC, "TOOL_TIP_TF_CC" }
		};

		// 安装多国语言;
		TorvoLinTools.installMultiLanguage(list);
	}

	/**
	 * 初始化信息框语言的函数调用.
	 */
	private static void init_MSGBOX_language()
	{
		// This is the same pair layout as the GUI table, for message box titles, hints and error
		// texts. Keys do not all follow the MSGBOX_ prefix; some, such as "DLG_FILE_PATH_ERR" and
		// the DLG_* input labels, come from the dialog key set. Their spelling must match the
		// resource keys exactly, including forms like "MSGBOX_MAIL_PROXY_NOT_BT_NULL" and
		// "MSGBOX_SEND_CLEAR_SMS_LIST_SUCCED".
		Object[][] list = {
				{ TorvoLin.msgbox_title_message, "MSGBOX_TITLE_MESSAGE" },
				{ TorvoLin.msgbox_title_error, "MSGBOX_TITLE_ERROR" },
				{ TorvoLin.msgbox_title_warning, "MSGBOX_TITLE_WARNING" },
				{ TorvoLin.msgbox_title_query, "MSGBOX_TITLE_QUERY" },
				{ TorvoLin.msgbox_title_input, "MSGBOX_TITLE_INPUT" },
				{ TorvoLin.msgbox_log_type_null,"MSGBOX_LOG_TYPE_NULL" },
				{ TorvoLin.msgbox_log_source_null, "MSGBOX_LOG_SOURCE_NULL" },
				{ TorvoLin.msgbox_log_flag_null, "MSGBOX_LOG_FLAG_NULL" },
				{ TorvoLin.msgbox_invalid_log_count, "MSGBOX_INVALID_LOG_COUNT" },
				{ TorvoLin.msgbox_file_path_null, "MSGBOX_FILE_PATH_NULL" },
				{ TorvoLin.msgbox_file_path_error, "DLG_FILE_PATH_ERR" },
				{ TorvoLin.msgbox_file_has_existed, "MSGBOX_FILE_HAS_EXISTED" },
				{ TorvoLin.msgbox_export_log_failed, "MSGBOX_EXPORT_LOG_FAILED" },
				{ TorvoLin.msgbox_log_message_jump_to_previous_page, "MSGBOX_LOG_MESSAGE_JUMP_TO_PREVIOUS_PAGE" },
				{ TorvoLin.msgbox_log_message_jump_to_next_page, "MSGBOX_LOG_MESSAGE_JUMP_TO_NEXT_PAGE" },
				{ TorvoLin.msgbox_log_message_jump_to_previous_page_failed,
						"MSGBOX_LOG_MESSAGE_JUMP_TO_PREVIOUS_PAGE_FAILED" },
				{ TorvoLin.msgbox_log_message_jump_to_next_page_failed,
						"MSGBOX_LOG_MESSAGE_JUMP_TO_NEXT_PAGE_FAILED" },
				{ TorvoLin.msgbox_end_time_before_begin_time, "MSGBOX_END_TIME_BEFORE_BEGIN_TIME" },
				{ TorvoLin.msgbox_create_log_view_failed, "MSGBOX_CREATE_LOG_VIEW_FAILED" },
				{ TorvoLin.msgbox_get_log_view_failed, "MSGBOX_GET_LOG_VIEW_FAILED" },
				{ TorvoLin.msgbox_destroy_log_view_failed, "MSGBOX_DESTROY_LOG_VIEW_FAILED" },
				{ TorvoLin.msgbox_get_log_info_failed, "MSGBOX_GET_LOG_INFO_FAILED" },
				{ TorvoLin.msgbox_get_log_prop_failed, "MSGBOX_GET_LOG_PROP_FAILED" },
				{ TorvoLin.msgbox_download_res_file_failed, "MSGBOX_DOWNLOAD_RES_FILE_FAILED" },
				{ TorvoLin.msgbox_log_comm_does_not_match, "MSGBOX_LOG_COMM_VER_NOT_MATCH" },
				{ TorvoLin.msgbox_ip_address_invalidate, "MSGBOX_IP_ADDR_INVALID" },
				{ TorvoLin.msgbox_port_invalid, "MSGBOX_PORT_INVALID" },
				{ TorvoLin.msgbox_password_not_be_null, "MSGBOX_PWD_NOT_BE_NULL" },
				{ TorvoLin.msgbox_mail_smtp_server_not_null, "MSGBOX_MAIL_SMTP_SRV_NOT_BE_NULL" },
				{ TorvoLin.msgbox_mail_smtp_port_invalid, "MSGBOX_MAIL_SMTP_SRV_PORT_INVALID" },
				{ TorvoLin.msgbox_mail_proxy_server_not_null, "MSGBOX_MAIL_PROXY_NOT_BT_NULL" },
				{ TorvoLin.msgbox_mail_proxy_port_invalid, "MSGBOX_MAIL_PROXY_PORT_INVALID" },
				{ TorvoLin.msgbox_mail_sender_address_invalid, "MSGBOX_MAIL_SENDER_ADDR_INVALID" },
				{ TorvoLin.msgbox_mail_receiver_address_invalid, "MSGBOX_MAIL_RECVER_ADDR_INVALID" },
				{ TorvoLin.msgbox_mail_cc_address_invalid, "MSGBOX_MAIL_CC_ADDR_INVALID" },
				{ TorvoLin.msgbox_send_test_mail_succeed, "MSGBOX_TEST_MAIL_SUCCEED" },
				{ TorvoLin.msgbox_send_test_mail_failed, "MSGBOX_TEST_MAIL_FAILED" },
				{ TorvoLin.msgbox_send_test_sms_succeed, "MSGBOX_TEST_SMS_SUCCEED" },
				{ TorvoLin.msgbox_send_test_snmp_succeed, "MSGBOX_TEST_SNMP_SUCCEED" },
				{ TorvoLin.msgbox_send_clear_sms_list_succeed, "MSGBOX_SEND_CLEAR_SMS_LIST_SUCCED" },
				{ TorvoLin.msgbox_send_clear_sms_list_failed, "MSGBOX_SEND_CLEAR_SMS_LIST_FAILED" },
				{ TorvoLin.msgbox_send_test_snmp_no_recever, "MSGBOX_TEST_SNMP_NO_RECEVER" },
				{ TorvoLin.msgbox_send_clear_sms_list_succeed, "MSGBOX_SEND_CLEAR_SMS_LIST_SUCCED" },
				{ TorvoLin.msgbox_send_clear_sms_list_failed, "MSGBOX_SEND_CLEAR_SMS_LIST_FAILED" },
				{ TorvoLin.msgbox_send_test_sms_failed, "MSGBOX_TEST_SMS_FAILED" },
				{ TorvoLin.msgbox_send_test_snmp_failed, "MSGBOX_TEST_SNMP_FAILED" },
				{ TorvoLin.msgbox_send_test_snmp_invalid, "MSGBOX_TEST_SNMP_INVALID" },
				{ TorvoLin.msgbox_send_test_ums_invalid, "MSGBOX_TEST_UMS_INVALID" },
				{ TorvoLin.msgbox_send_test_ums_succeed, "MSGBOX_TEST_UMS_SUCCEED" },
				{ TorvoLin.msgbox_send_test_ums_failed, "MSGBOX_TEST_UMS_FAILED" },
				{ TorvoLin.msgbox_invalidate_tel_number, "MSGBOX_INVALID_TEL_NUMBER" },
				{ TorvoLin.msgbox_invalidate_tel_already_exist, "MSGBOX_INVALID_TEL_ALREADY_EXIST" },
				{ TorvoLin.msgbox_invalidate_ip_address, "MSGBOX_INVALID_IP_ADDRESS" },
				{ TorvoLin.msgbox_ip_address_exist, "MSGBOX_IP_ADDRESS_EXIST" },
				{ TorvoLin.msgbox_no_tel_number, "MSGBOX_NO_TEL_NUMBER" },
				{ TorvoLin.msgbox_get_evt_srv_version_failed, "MSGBOX_GET_EVT_SRV_VERSION_FAILED" },
				{ TorvoLin.msgbox_get_evt_srv_info_failed, "MSGBOX_GET_EVT_SRV_INFO_FAILED" },
				{ TorvoLin.msgbox_get_evt_func_failed, "MSGBOX_GET_EVT_FUNC_FAILED" },
				{ TorvoLin.msgbox_get_evt_msg_param_failed, "MSGBOX_GET_EVT_MSG_PARAM_FAILED" },
				{ TorvoLin.msgbox_get_evt_log_conf_failed, "MSGBOX_GET_EVT_LOG_CONF_FAILED" },

				{ TorvoLin.msgbox_set_evt_srv_info_failed, "MSGBOX_SET_EVT_SRV_INFO_FAILED" },
				{ TorvoLin.msgbox_set_evt_func_failed, "MSGBOX_SET_EVT_FUNC_FAILED" },
				{ TorvoLin.msgbox_set_evt_msg_param_failed, "MSGBOX_SET_EVT_MSG_PARAM_FAILED" },
				{ TorvoLin.msgbox_set_evt_log_conf_failed, "MSGBOX_SET_EVT_LOG_CONF_FAILED" },

				{ TorvoLin.msgbox_receiver_too_many, "MSGBOX_SMS_RECEIVER_TOO_LONG" },
				{ TorvoLin.msgbox_time_interval_overflow, "MSGBOX_TIME_INTERVAL_OVERFLOW" },
				{ TorvoLin.msgbox_sms_license_error, "MSGBOX_SMS_LICENSE_ERROR" },
				{ TorvoLin.msgbox_udf_log_overflow, "MSGBOX_UDF_LOG_OVERFLOW" },
				{ TorvoLin.msgbox_priority_must_be_integer, "MSGBOX_PRIORITY_MUST_BE_INTEGER" },
				{ TorvoLin.msgbox_priority_invalidate, "MSGBOX_PRIORITY_INVALIDATE" },

				{ TorvoLin.msgbox_input_receiver_list, "MSGBOX_INPUT_RECEIVER_LIST" },
				{ TorvoLin.msgbox_input_tel_number_title, "DLG_ALL_TEL_NUMBER" },
				{ TorvoLin.msgbox_input_tel_number, "DLG_ADD_TEL_NUMBER_LB_TEL_NUMBER" },
				{ TorvoLin.msgbox_input_ip_address_title, "DLG_ALL_IP_ADDRESS" },
				{ TorvoLin.msgbox_input_ip_address, "DLG_ADD_IP_ADDRESS_LB_IP_ADDRESS" },
				{ TorvoLin.msgbox_oid_should_not_be_null, "MSGBOX_OID_SHOULD_NOT_BE_NULL" },
				{ TorvoLin.msgbox_snmp_port_invalid, "MSGBOX_SNMP_SRV_PORT_INVALID" },
				{ TorvoLin.msgbox_ums_databasename_not_be_null, "MSGBOX_UMS_DATABASENAME_NOT_BE_NULL" },
				{ TorvoLin.msgbox_ums_tablename_not_be_null, "MSGBOX_UMS_TABLENAME_NOT_BE_NULL" },
				{ TorvoLin.msgbox_ums_instancename_not_be_null, "MSGBOX_UMS_INSTANCENAME_NOT_BE_NULL" }
		};

		// 安装多国语言;
		TorvoLinTools.installMultiLanguage(list);
	}
}
