/*
 * Holds one shared ResObject for each user-interface string and message-box text, and pairs each
 * with a String key when reinitLanguage runs. reinitLanguage calls init_GUI_language and then
 * init_MSGBOX_language. Each builds a two-column Object[][] table of {field, key} rows and hands
 * the whole table to ResLanguageTools.installMultiLanguage in a single call. The objects exist as
 * soon as the class is loaded. Because every field is final, later calls to reinitLanguage pass
 * the very same instances again, so code that kept a reference to a field still points at the
 * object being re-registered.
 */
package rose.res.resLanguage;

import rose.res.util.ResObject;

/**
 * Every member is static, so the class is used through its fields and reinitLanguage rather than
 * through an instance.
 */
public class ResLanguage {

	/**
	 * The four time-unit entries are the only ones built with the two-argument constructor. The
	 * second argument falls by one from day (4) to second (1); what the number means is up to
	 * ResObject. init_GUI_language pairs them with STRING_DAY, STRING_HOUR, STRING_MINUTE and
	 * STRING_SECOND.
	 */
	public final static ResObject string_day = new ResObject("", 4);
	/**
	 * Takes 3 in the 4-to-1 sequence started by string_day and is paired with STRING_HOUR.
	 */
	public final static ResObject string_hour = new ResObject("", 3);
	/**
	 * Takes 2 in the sequence and is paired with STRING_MINUTE.
	 */
	public final static ResObject string_minute = new ResObject("", 2);
	/**
	 * Takes 1, the last value of the sequence, and is paired with STRING_SECOND.
	 */
	public final static ResObject string_second = new ResObject("", 1);

	/**
	 * Every remaining field uses the no-argument constructor and is paired with a key only through
	 * one of the two tables below. The wizard tree-node fields are registered by
	 * init_GUI_language. For example, wizard_nic_group_tree_node_group_name is registered under
	 * WIZARD_NIC_GROUP_TREE_NODE_NIC_GROUP_NAME, a key that adds NIC_GROUP where the field name
	 * does not.
	 */
	public final static ResObject wizard_nic_group_tree_node_welcome = new ResObject();
	public final static ResObject wizard_nic_group_tree_node_group_name = new ResObject();
	public final static ResObject wizard_nic_group_tree_node_group_config = new ResObject();
	/**
	 * The disk-group wizard keys likewise insert DISK_GROUP.
	 * wizard_disk_group_tree_node_group_name becomes WIZARD_DISK_GROUP_TREE_NODE_DISK_GROUP_NAME,
	 * and the config field becomes WIZARD_DISK_GROUP_TREE_NODE_DISK_GROUP_CONFIG. The dynamic
	 * server and disk fields keep their own wording.
	 */
	public final static ResObject wizard_disk_group_tree_node_welcome = new ResObject();
	public final static ResObject wizard_disk_group_tree_node_group_name = new ResObject();
	public final static ResObject wizard_disk_group_tree_node_group_config = new ResObject();
	public final static ResObject wizard_disk_group_tree_node_dynamic_server = new ResObject();
	public final static ResObject wizard_disk_group_tree_node_dynamic_disk = new ResObject();
	/**
	 * Registered in the GUI table as DLG_IP_NEW_NIC_GROUP. The next field,
	 * dlg_volume_new_disk_group, is registered as DLG_VOLUME_NEW_DISK_GROUP.
	 */
	public final static ResObject dlg_ip_new_nic_group = new ResObject();
	public final static ResObject dlg_volume_new_disk_group = new ResObject();
	/**
	 * The three NT service type fields map to keys under PANEL_NT_SERVICE_LIST_TYPE_: AUTO, MANUAL
	 * and DISABLE. So nt_service_type_demand_start is found under
	 * PANEL_NT_SERVICE_LIST_TYPE_MANUAL, not under a DEMAND_START key.
	 */
	public final static ResObject nt_service_type_atuo = new ResObject();
	public final static ResObject nt_service_type_demand_start = new ResObject();
	public final static ResObject nt_service_type_disable = new ResObject();
	/**
	 * The four status fields map to PANEL_NT_SERVICE_LIST_STATUS_PENDING, _PAUSED, _RUNNING and
	 * _STOPPED. The field spelled nt_service_status_runnding is the one paired with the RUNNING
	 * key.
	 */
	public final static ResObject nt_service_status_pending = new ResObject();
	public final static ResObject nt_service_status_paused = new ResObject();
	public final static ResObject nt_service_status_runnding = new ResObject();
	public final static ResObject nt_service_status_stopped = new ResObject();
	/**
	 * The two view-tree fields keep their names in the keys, VIEW_TREE_NIC_GROUP_LIST and
	 * VIEW_TREE_DISK_GROUP_LIST, and come just before the render rows in the GUI table.
	 */
	public final static ResObject view_tree_nic_group_list = new ResObject();
	public final static ResObject view_tree_disk_group_list = new ResObject();
	/**
	 * The lock and unlock fields key as RENDER_DISK_GROUP_CMB_LOCK and
	 * RENDER_DISK_GROUP_CMB_UNLOCK. render_disk_group_cmb_disk_nonsupport drops CMB and keys as
	 * RENDER_DISK_GROUP_DISK_NONSUPPORT. When tracing an entry, search by its key string rather
	 * than its field name.
	 */
	public final static ResObject render_disk_group_cmb_lock = new ResObject();
	public final static ResObject render_disk_group_cmb_unlock = new ResObject();
	public final static ResObject render_disk_group_cmb_disk_nonsupport = new ResObject();

	/**
	 * None of the fields from here down appears in init_GUI_language's table. The four title
	 * fields key as MSGBOX_TITLE_MESSAGE, MSGBOX_TITLE_ERROR, MSGBOX_TITLE_WARN and
	 * MSGBOX_TITLE_QUERY.
	 */
	public final static ResObject msgbox_title_message = new ResObject();
	public final static ResObject msgbox_title_error = new ResObject();
	public final static ResObject msgbox_title_warn = new ResObject();
	public final static ResObject msgbox_title_query = new ResObject();

	/**
	 * Keys as MSGBOX_RES_UI_VERSION_UNCOMPATIBLE. The next field,
	 * msgbox_cluster_account_set_failed, has its words reordered in the key:
	 * MSGBOX_SET_CLUSTER_ACCOUNT_FAILED.
	 */
	public final static ResObject msgbox_res_ui_version_uncompatible = new ResObject();
	public final static ResObject msgbox_cluster_account_set_failed = new ResObject();
	/**
	 * The resource-group name checks key as MSGBOX_RES_GROUP_NAME_NULL and
	 * MSGBOX_RES_GROUP_NAME_INVALID, shortening RESOURCE to RES.
	 */
	public final static ResObject msgbox_resource_group_name_null = new ResObject();
	public final static ResObject msgbox_resource_group_name_invalid = new ResObject();
	/**
	 * The app-type checks key as MSGBOX_APP_TYPE_SID_NULL, _INSTANCE_NULL, _USER_NAME_NULL,
	 * _INSTALL_DIR_NULL and _INSTALL_DIR_INVALID. In the message table the instance row is listed
	 * before the sid row.
	 */
	public final static ResObject msgbox_app_type_sid_null = new ResObject();
	public final static ResObject msgbox_app_type_instance_null = new ResObject();
	public final static ResObject msgbox_app_type_user_name_null = new ResObject();
	public final static ResObject msgbox_app_type_install_dir_null = new ResObject();
	public final static ResObject msgbox_app_type_install_dir_invalid = new ResObject();
	/**
	 * msgbox_select_sever_null pairs with MSGBOX_SELECT_SERVER_NULL, whose key spells SERVER in
	 * full.
	 */
	public final static ResObject msgbox_select_sever_null = new ResObject();
	/**
	 * The resource-name checks key as MSGBOX_RESOURCE_NAME_NULL and MSGBOX_RESOURCE_NAME_EXIST,
	 * directly after the server-selection row.
	 */
	public final static ResObject msgbox_resource_name_null = new ResObject();
	public final static ResObject msgbox_resource_name_exist = new ResObject();
	/**
	 * msgbox_select_nic_group_null pairs with MSGBOX_NIC_GROUP_SELECT_NULL, with SELECT moved
	 * after the group name.
	 */
	public final static ResObject msgbox_select_nic_group_null = new ResObject();
	/**
	 * The IP address and mask fields key as MSGBOX_IP_ADDRESS_INVALID and MSGBOX_IP_MASK_INVALID.
	 * msgbox_iP_address_exist is registered as MSGBOX_IP_EXIST much further down the table, among
	 * the resource-function failure rows.
	 */
	public final static ResObject msgbox_iP_address_invalid = new ResObject();
	public final static ResObject msgbox_iP_address_exist = new ResObject();
	public final static ResObject msgbox_iP_mask_invalid = new ResObject();
	/**
	 * Keys as MSGBOX_SCRIPT_PATH_INVALID, alone under the script resource heading of the message
	 * table.
	 */
	public final static ResObject msgbox_script_path_invalid = new ResObject();
	/**
	 * The alias block maps to MSGBOX_ALIAS_NAME_ keys. msgbox_alias_name_exist_specify_character
	 * pairs with MSGBOX_ALIAS_NAME_EXIST_SEPCIFY_CHARACTER, and
	 * msgbox_alias_name_same_with_serer_name pairs with MSGBOX_ALIAS_NAME_SAME_WITH_SERVER. Search
	 * for the key spelling, not the field name.
	 */
	public final static ResObject msgbox_alias_name_null = new ResObject();
	public final static ResObject msgbox_alias_name_exist_specify_character = new ResObject();
	public final static ResObject msgbox_alias_name_must_exist_letter = new ResObject();
	public final static ResObject msgbox_alias_name_same_with_serer_name = new ResObject();
	/**
	 * The two dependency rules key with RESOURCE in full:
	 * MSGBOX_ALIAS_RESOURCE_MUST_DEPEND_IP_RESOURCE and
	 * MSGBOX_ALIAS_RESOURCE_CAN_ONLY_DEPEND_ONE_IP_RESOURCE.
	 */
	public final static ResObject msgbox_alias_res_must_depend_ip_res = new ResObject();
	public final static ResObject msgbox_alias_res_can_only_depend_one_ip_res = new ResObject();
	/**
	 * Despite the alias prefix on the field, its key is
	 * MSGBOX_IP_RESOURCE_NOT_ACTIVE_IP_ALIAS_DEPEND, with no ALIAS at the front.
	 */
	public final static ResObject msgbox_alias_ip_resource_not_active_ip_alias_depend = new ResObject();
	public final static ResObject msgbox_make_sure_not_activeip = new ResObject();
	public final static ResObject msgbox_alias_res_not_support_ip6 = new ResObject();
	/**
	 * The dependency-loop fields key as MSGBOX_RESOURCE_INTERDEPENDENCE and
	 * MSGBOX_RESOURCE_ITERATE_DEPEND. The count limit keys as MSGBOX_DEPEND_RESOURCE_MAX_COUNT.
	 */
	public final static ResObject msgbox_res_depend_interdependence = new ResObject();
	public final static ResObject msgbox_res_iterate_depend = new ResObject();
	public final static ResObject msgbox_depend_res_max_count = new ResObject();
	/**
	 * Keys as MSGBOX_FILE_SHARE_NAME_NULL. The ACL read failure for file shares is registered
	 * separately, among the resource-function failure rows.
	 */
	public final static ResObject msgbox_file_share_name_null = new ResObject();
	/**
	 * The volume fields keep their names in the keys: MSGBOX_MOUNT_POINT_MUST_DIFFERENT,
	 * MSGBOX_NOT_SELECT_AUTO_FS_CHECK, MSGBOX_SELECT_FORCE_IMPORT and MSGBOX_MOUNT_POINT_INVALID.
	 */
	public final static ResObject msgbox_mount_point_must_different = new ResObject();
	public final static ResObject msgbox_not_select_auto_fs_check = new ResObject();
	public final static ResObject msgbox_select_force_import = new ResObject();
	public final static ResObject msgbox_mount_point_invalid = new ResObject();
	/**
	 * The NT service selection fields use SELECTED in the key. For example,
	 * msgbox_nt_service_select_max_count pairs with MSGBOX_NT_SERVICE_SELECTED_MAX_COUNT.
	 */
	public final static ResObject msgbox_nt_service_name_null = new ResObject();
	public final static ResObject msgbox_nt_service_select_null = new ResObject();
	public final static ResObject msgbox_nt_service_select_max_count = new ResObject();
	public final static ResObject msgbox_nt_service_start_type_will_manual = new ResObject();
	public final static ResObject msgbox_nt_get_services_failed = new ResObject();
	/**
	 * The system-service fields mirror the NT ones with SYS in place of NT, including SELECTED in
	 * the selection keys, e.g. MSGBOX_SYS_SERVICE_SELECTED_NULL.
	 */
	public final static ResObject msgbox_sys_service_name_null = new ResObject();
	public final static ResObject msgbox_sys_service_select_null = new ResObject();
	public final static ResObject msgbox_sys_service_select_max_count = new ResObject();
	public final static ResObject msgbox_sys_get_services_failed = new ResObject();
	/**
	 * The process fields key as MSGBOX_PROCESS_NAME_NULL, MSGBOX_PROCESS_NAME_INCALID and
	 * MSGBOX_PROCESS_LIST_NULL. When tracing the invalid-name message, search for that exact key
	 * string.
	 */
	public final static ResObject msgbox_process_name_null = new ResObject();
	public final static ResObject msgbox_process_name_invalid = new ResObject();
	public final static ResObject msgbox_process_list_null = new ResObject();
	/**
	 * The port fields key as MSGBOX_PORT_INVALID, MSGBOX_PORT_INVALID_RANGE and
	 * MSGBOX_PORT_INVALID_DEPLICATE. The license field declared next is registered in the same
	 * port section of the table.
	 */
	public final static ResObject msgbox_port_invalid = new ResObject();
	public final static ResObject msgbox_port_invalid_range = new ResObject();
	public final static ResObject msgbox_port_invalid_duplicate = new ResObject();
	public final static ResObject msgbox_agent_license_invalid = new ResObject();
	/**
	 * Keys as MSGBOX_DNS_IP_INVALID. The other DNS fields are declared and registered much later,
	 * in the record and agent sections.
	 */
	public final static ResObject msgbox_dns_iP_address_invalid = new ResObject();
	/**
	 * The online and detach-maintenance fields key as their upper-cased names. The
	 * out-of-maintenance row is listed before the in-maintenance row in the table.
	 */
	public final static ResObject msgbox_online_resource = new ResObject();
	public final static ResObject msgbox_online_resource_ex = new ResObject();
	public final static ResObject msgbox_res_in_detach_maintenance = new ResObject();
	public final static ResObject msgbox_res_out_detach_maintenance = new ResObject();
	public final static ResObject msgbox_one_online_resource = new ResObject();
	public final static ResObject msgbox_offline_resource = new ResObject();
	public final static ResObject msgbox_one_offline_resource = new ResObject();
	/**
	 * The clear-flag prompts put CLEAR first in the key: MSGBOX_CLEAR_RESOURCE_ERROR_FLAG and
	 * MSGBOX_CLEAR_RESOURCE_ABNORMAL_FLAG.
	 */
	public final static ResObject msgbox_resource_clear_error_flag = new ResObject();
	public final static ResObject msgbox_resource_clear_abnormal_flag = new ResObject();
	public final static ResObject msgbox_detach_resource = new ResObject();
	public final static ResObject msgbox_delete_resource = new ResObject();
	public final static ResObject msgbox_delete_resource_and_depend = new ResObject();
	/**
	 * Most failure fields here key with a FAIL suffix rather than FAILED, e.g.
	 * MSGBOX_CREATE_RESOURCE_FAIL. The abnormal-flag one keeps FAILED, and the detach and abort
	 * ones end in FALI.
	 */
	public final static ResObject msgbox_create_resource_failed = new ResObject();
	public final static ResObject msgbox_modify_resource_failed = new ResObject();
	public final static ResObject msgbox_delete_resource_failed = new ResObject();
	public final static ResObject msgbox_online_resource_failed = new ResObject();
	public final static ResObject msgbox_attach_resource_failed = new ResObject();
	public final static ResObject msgbox_offline_resource_failed = new ResObject();
	public final static ResObject msgbox_clear_resource_error_flag_failed = new ResObject();
	public final static ResObject msgbox_clear_resource_abnormal_flag_failed = new ResObject();
	public final static ResObject msgbox_detach_resource_failed = new ResObject();
	/**
	 * msgbox_abort_res_group_failed pairs with MSGBOX_ABORT_RESOURCE_FALI, a key that names
	 * RESOURCE where the field names a resource group.
	 */
	public final static ResObject msgbox_abort_res_group_failed = new ResObject();
	public final static ResObject msgbox_get_file_share_acl_fail = new ResObject();
	public final static ResObject msgbox_third_iP_address_invalid = new ResObject();
	/**
	 * The NIC-group page fields use FAIL for failures, e.g. MSGBOX_DELETE_NIC_GROUP_FAIL, and
	 * MSGBOX_DELETE_NIC_GROUP for the delete prompt. The create-failure row comes first in the
	 * table.
	 */
	public final static ResObject msgbox_delete_nic_group = new ResObject();
	public final static ResObject msgbox_create_nic_group_failed = new ResObject();
	public final static ResObject msgbox_delete_nic_group_failed = new ResObject();
	public final static ResObject msgbox_modify_nic_group_failed = new ResObject();
	public final static ResObject msgbox_nic_mac_addr_been_replaced = new ResObject();
	/**
	 * The disk-group page fields follow the same pattern: MSGBOX_DELETE_DISK_GROUP for the prompt
	 * and a FAIL suffix for the create, delete and modify failures.
	 */
	public final static ResObject msgbox_delete_disk_group = new ResObject();
	public final static ResObject msgbox_create_disk_group_failed = new ResObject();
	public final static ResObject msgbox_delete_disk_group_failed = new ResObject();
	public final static ResObject msgbox_modify_disk_group_failed = new ResObject();
	/**
	 * The NIC-group wizard fields keep their names in the keys, from
	 * MSGBOX_NIC_GROUP_USING_BY_IP_RES through MSGBOX_NIC_GROUP_IN_USING.
	 */
	public final static ResObject msgbox_nic_group_using_by_ip_res = new ResObject();
	public final static ResObject msgbox_nic_group_name_null = new ResObject();
	public final static ResObject msgbox_nic_group_name_invalid = new ResObject();
	public final static ResObject msgbox_nic_group_exist = new ResObject();
	public final static ResObject msgbox_nic_group_nic_select_null = new ResObject();
	public final static ResObject msgbox_nic_group_in_using = new ResObject();
	/**
	 * This is the disk-group wizard block. msgbox_disk_group_disk_select_null pairs with
	 * MSGBOX_DISK_GROUP_DIAK_SELECT_NULL, the only key in this block of the table whose wording
	 * departs from its field name.
	 */
	public final static ResObject msgbox_disk_group_in_using = new ResObject();
	public final static ResObject msgbox_disk_group_only_use = new ResObject();
	public final static ResObject msgbox_disk_group_name_null = new ResObject();
	public final static ResObject msgbox_disk_group_name_invalid = new ResObject();
	public final static ResObject msgbox_disk_group_using_by_arbitral_res = new ResObject();
	public final static ResObject msgbox_disk_group_exist = new ResObject();
	public final static ResObject msgbox_disk_group_disk_select_null = new ResObject();
	public final static ResObject msgbox_disk_group_server_select_null = new ResObject();
	public final static ResObject msgbox_disk_group_disk_select_not_equal = new ResObject();
	public final static ResObject msgbox_disk_dev_invalid = new ResObject();
	public final static ResObject msgbox_server_not_support_dynamic_disk = new ResObject();
	public final static ResObject msgbox_get_server_dynamic_disk_no_faild = new ResObject();
	public final static ResObject msgbox_server_dynamic_disk_repeat = new ResObject();
	public final static ResObject msgbox_server_dynamic_disk_not_equal = new ResObject();
	public final static ResObject msgbox_disk_group_exist_volume_not_select = new ResObject();
	public final static ResObject msgbox_is_clear_server_disk_select = new ResObject();
	public final static ResObject msgbox_user_define_all_null = new ResObject();
	public final static ResObject msgbox_must_select_all_disk_for_server = new ResObject();
	public final static ResObject msgbox_arbitral_cannot_select_partition_disk = new ResObject();
	/**
	 * Declared among the disk-group fields, but registered near the end of the table as
	 * MSGBOX_NO_ARBITRAL_ERROR, right after msgbox_one_server_cannot_support_scsi2.
	 */
	public final static ResObject msgbox_no_arbitral_error = new ResObject();
	public final static ResObject msgbox_must_select_all_nic_for_server = new ResObject();
	/**
	 * The at-least-one checks key as their upper-cased names. msgbox_active_ip_repeated is the
	 * exception: it pairs with MSG_BOX_ACTIVE_IP_REPEATED, with an underscore inside MSGBOX.
	 */
	public final static ResObject msgbox_must_at_least_one_disk_resource = new ResObject();
	public final static ResObject msgbox_must_at_least_one_arbitral_resource = new ResObject();
	public final static ResObject msgbox_must_at_least_one_ip_resource = new ResObject();
	public final static ResObject msgbox_exist_the_same_active_ip = new ResObject();
	public final static ResObject msgbox_active_ip_repeated = new ResObject();
	/**
	 * These are service-selection checks. msgbox_not_all_condifured_service_selected pairs with
	 * MSGBOX_NOT_ALL_CONFIGURED_SERVICE_SELECTED.
	 */
	public final static ResObject msgbox_not_all_default_service_selected = new ResObject();
	public final static ResObject msgbox_not_all_condifured_service_selected = new ResObject();
	public final static ResObject msgbox_must_at_least_one_nt_resource = new ResObject();
	public final static ResObject msgbox_nt_resource_no_installed = new ResObject();
	/**
	 * The two publish checks key as MSGBOX_MSSQL_PUBLISH_MUST_HAS_MSSQL_NT_RESOURCE and
	 * MSGBOX_MSSQL_PUBLISH_MUST_HAS_ALIAS_RESOURCE.
	 */
	public final static ResObject msgbox_mssql_publish_must_has_mssql_nt_resource = new ResObject();
	public final static ResObject msgbox_mssql_publish_must_has_alias_resource = new ResObject();
	/**
	 * This run of volume, disk and server messages is registered under a second NIC-group wizard
	 * heading in the table. Its keys equal the upper-cased field names, except
	 * msgbox_mac_address_invalid, which keys as MSGBOX_MAC_ADDR_INVALID.
	 */
	public final static ResObject msgbox_volume_has_disk_no_point = new ResObject();
	public final static ResObject msgbox_disk_group_disk_is_both_mounted = new ResObject();
	public final static ResObject msgbox_config_vip_is_on_use = new ResObject();
	public final static ResObject msgbox_ensure_exit_create_nic_group_wizard = new ResObject();
	public final static ResObject msgbox_ensure_exit_create_disk_group_wizard = new ResObject();
	public final static ResObject msgbox_disk_group_using_by_volume_res = new ResObject();
	public final static ResObject msgbox_in_server_communicate_ip = new ResObject();
	public final static ResObject msgbox_server_hava_not_nic_group = new ResObject();
	public final static ResObject msgbox_server_hava_not_disk_group = new ResObject();
	public final static ResObject msgbox_get_server_disk_list_faild = new ResObject();
	public final static ResObject msgbox_server_disk_list_is_null = new ResObject();
	public final static ResObject msgbox_update_fs_acl_success = new ResObject();
	public final static ResObject msgbox_update_fs_acl_faild = new ResObject();
	public final static ResObject msgbox_get_disk_list_failed = new ResObject();
	public final static ResObject msgbox_mac_address_invalid = new ResObject();
	/**
	 * The arbitration-disk prompts key as their upper-cased names.
	 * msgbox_qury_add_arbrital_disk_group_or_not, declared third here, is registered after
	 * msgbox_sel_same_disk_on_server.
	 */
	public final static ResObject msgbox_arbitral_will_format_following_disk = new ResObject();
	public final static ResObject msgbox_arbitral_will_format_disk = new ResObject();
	public final static ResObject msgbox_qury_add_arbrital_disk_group_or_not = new ResObject();
	public final static ResObject msgbox_disk_have_been_used = new ResObject();
	public final static ResObject msgbox_disk_conf_should_not_be_null = new ResObject();
	public final static ResObject msgbox_arbitral_exists = new ResObject();
	public final static ResObject msgbox_sel_same_disk_on_server = new ResObject();
	public final static ResObject msgbox_one_server_cannot_support_scsi2 = new ResObject();

	/**
	 * The three DNS record checks key as their upper-cased names and are registered right after
	 * MSGBOX_NO_ARBITRAL_ERROR.
	 */
	public final static ResObject msgbox_dns_key_id_cannot_be_null = new ResObject();
	public final static ResObject msgbox_dns_record_value_or_domain_record_not_null = new ResObject();
	public final static ResObject msgbox_dns_record_not_null = new ResObject();

	/**
	 * The update fields key under APPLICATION. msgbox_app_online_update becomes
	 * MSGBOX_APPLICATION_ONLINE_UPDATE, the begin and stop failures become
	 * MSGBOX_APPLICATION_UPDATE_BEGIN_FAILED and MSGBOX_APPLICATION_UPDATE_STOP_FAILED, and
	 * msgbox_application_updatint becomes MSGBOX_APPLICATION_UPDATEING.
	 */
	public final static ResObject msgbox_app_online_update = new ResObject();
	public final static ResObject msgbox_update_begin_failed = new ResObject();
	public final static ResObject msgbox_update_stop_failed = new ResObject();
	public final static ResObject msgbox_application_updatint = new ResObject();

	/* agent begin */
	public final static ResObject msgbox_sql_be_null = new ResObject();
	/**
	 * The agent configuration fields key as their upper-cased names, e.g.
	 * MSGBOX_CONFIG_FILE_NAME_NULL. In the table's agent section they are listed in declaration
	 * order, from the SQL check through msgbox_script_not_config.
	 */
	public final static ResObject msgbox_config_file_name_null = new ResObject();
	public final static ResObject msgbox_config_user_name_null = new ResObject();
	public final static ResObject msgbox_config_instance_name_null = new ResObject();
	public final static ResObject msgbox_set_config_failed = new ResObject();
	public final static ResObject msgbox_config_agent_file = new ResObject();
	public final static ResObject msgbox_config_depend_now = new ResObject();
	/**
	 * The script operation failures key as MSGBOX_GET_SCRIPT_FAILED, MSGBOX_SET_SCRIPT_FAILED and
	 * MSGBOX_DEL_SCRIPT_FAILED.
	 */
	public final static ResObject msgbox_get_script_failed = new ResObject();
	public final static ResObject msgbox_set_script_failed = new ResObject();
	public final static ResObject msgbox_del_script_failed = new ResObject();
	public final static ResObject msgbox_find_not_found = new ResObject();
	public final static ResObject msgbox_file_too_big = new ResObject();
	public final static ResObject msgbox_hbt_error = new ResObject();
	public final static ResObject msgbox_server_pending = new ResObject();
	public final static ResObject msgbox_exist_server_monitor_logon = new ResObject();
	public final static ResObject msgbox_script_not_config = new ResObject();
	/**
	 * Declared with the agent fields, but registered as the message table's last row, under
	 * MSGBOX_SCRIPT_WILL_DEL without BE.
	 */
	public final static ResObject msgbox_script_will_be_del = new ResObject();

	/**
	 * The status and configuration read failures key as their upper-cased names. In the table they
	 * follow the DNS address rows, not the script rows they are declared after.
	 */
	public final static ResObject msgbox_get_resource_config_fail = new ResObject();
	public final static ResObject msgbox_get_resgroup_status_failed = new ResObject();
	public final static ResObject msgbox_get_res_status_failed = new ResObject();
	public final static ResObject msgbox_res_online_not_allow_delete = new ResObject();
	public final static ResObject msgbox_select_res_null = new ResObject();
	public final static ResObject msgbox_dafront_invalid = new ResObject();
	public final static ResObject msgbox_disable_script_monitor = new ResObject();

	/**
	 * The NIC-monitor and DNS address checks are registered right after msgbox_script_not_config
	 * and keep STDBY and the other shortened words exactly as in the field names.
	 */
	public final static ResObject msgbox_nic_monitor_param_invalid = new ResObject();
	public final static ResObject msgbox_dns_active_ip_null = new ResObject();
	public final static ResObject msgbox_dns_stdby_ip_null = new ResObject();
	public final static ResObject msgbox_dns_host_ip_null = new ResObject();
	public final static ResObject msgbox_dns_domain_null = new ResObject();

	/**
	 * Registered as the last row of the table's agent section, as MSGBOX_PARAM_REPEAT.
	 */
	public final static ResObject msgbox_param_repeat = new ResObject();
	/* agent end */

	public final static ResObject msgbox_load_script_tmplate_error = new ResObject();

	/* mssql dbrep msg begin */
	public final static ResObject msgbox_dbrep_dbservicename_and_databasebinpath_null = new ResObject();
	/**
	 * The database replication fields are the first rows of init_MSGBOX_language's table, ahead of
	 * the dialog titles. The two password checks close that group, admin before rep.
	 */
	public final static ResObject msgbox_dbrep_dbservicename_and_databasedatapath_null = new ResObject();
	public final static ResObject msgbox_dbrep_databasename_null = new ResObject();
	public final static ResObject msgbox_dbrep_repuser_name_null = new ResObject();
	public final static ResObject msgbox_dbrep_repuser_pwd_repeat_error = new ResObject();
	public final static ResObject msgbox_dbrep_adminuser_name_null = new ResObject();
	public final static ResObject msgbox_dbrep_adminuser_pwd_repeat_error = new ResObject();
	public final static ResObject msgbox_dbrep_repsegment_null = new ResObject();
	/* mssql dbrep msg end */

	public static void reinitLanguage() { // 初始化语言
		// Runs the GUI table first and the message-box table second. Each is a separate
		// installMultiLanguage call with its own freshly built array.
		init_GUI_language();
		// Nothing in this class passes a field to installMultiLanguage outside these two tables. A
		// new field must get a row in one of them to be paired with a key here.
		init_MSGBOX_language();
	}

	/**
	 * Builds the table for the time units, wizard tree nodes, dialog entries, NT service panel
	 * values and render entries. Within reinitLanguage it runs before init_MSGBOX_language.
	 */
	private static void init_GUI_language() {

		// Each row is {ResObject, String key}. Because the array is typed Object[][], the compiler
		// accepts a row with the two elements swapped, a missing key or a third element, so
		// keeping exactly that two-element shape is up to whoever edits it. The array is local and
		// rebuilt on every call.
		final Object[][] list = {
				/* Constant 通用常量 */
				{string_day, "STRING_DAY"}, {string_hour, "STRING_HOUR"}, {string_minute, "STRING_MINUTE"},
				{string_second, "STRING_SECOND"},

				/* Wizard 向导相关 */
				/* Wizard NIC_GROUP 向导 */
				{wizard_nic_group_tree_node_welcome, "WIZARD_NIC_GROUP_TREE_NODE_WELCOME"},
				{wizard_nic_group_tree_node_group_name, "WIZARD_NIC_GROUP_TREE_NODE_NIC_GROUP_NAME"},
				{wizard_nic_group_tree_node_group_config, "WIZARD_NIC_GROUP_TREE_NODE_NIC_GROUP_CONFIG"},
				/* Wizard DISK_GROUP 向导 */
				{wizard_disk_group_tree_node_welcome, "WIZARD_DISK_GROUP_TREE_NODE_WELCOME"},
				{wizard_disk_group_tree_node_group_name, "WIZARD_DISK_GROUP_TREE_NODE_DISK_GROUP_NAME"},
				{wizard_disk_group_tree_node_group_config, "WIZARD_DISK_GROUP_TREE_NODE_DISK_GROUP_CONFIG"},
				{wizard_disk_group_tree_node_dynamic_server,
						"WIZARD_DISK_GROUP_TREE_NODE_DYNAMIC_SERVER"},
				{wizard_disk_group_tree_node_dynamic_disk,
						"WIZARD_DISK_GROUP_TREE_NODE_DYNAMIC_DISK"},

				/* New IP HOST 新建IP向导相关 */
				{dlg_ip_new_nic_group, "DLG_IP_NEW_NIC_GROUP"},
				/* Config VOLUME 配置卷资源 */
				{dlg_volume_new_disk_group, "DLG_VOLUME_NEW_DISK_GROUP"},

				/* NT Service Panel NT服务面板相关 */
				{nt_service_type_atuo, "PANEL_NT_SERVICE_LIST_TYPE_AUTO"},
				{nt_service_type_demand_start, "PANEL_NT_SERVICE_LIST_TYPE_MANUAL"},
				{nt_service_type_disable, "PANEL_NT_SERVICE_LIST_TYPE_DISABLE"},
				{nt_service_status_pending, "PANEL_NT_SERVICE_LIST_STATUS_PENDING"},
				{nt_service_status_paused, "PANEL_NT_SERVICE_LIST_STATUS_PAUSED"},
				{nt_service_status_runnding, "PANEL_NT_SERVICE_LIST_STATUS_RUNNING"},
				{nt_service_status_stopped, "PANEL_NT_SERVICE_LIST_STATUS_STOPPED"},

				/* render 渲染 */
				{view_tree_nic_group_list, "VIEW_TREE_NIC_GROUP_LIST"},
				{view_tree_disk_group_list, "VIEW_TREE_DISK_GROUP_LIST"},
				{render_disk_group_cmb_lock, "RENDER_DISK_GROUP_CMB_LOCK"},
				{render_disk_group_cmb_unlock, "RENDER_DISK_GROUP_CMB_UNLOCK"},
				{render_disk_group_cmb_disk_nonsupport, "RENDER_DISK_GROUP_DISK_NONSUPPORT"}};

		// Hands over the whole GUI table in one call. The ResObject references inside it are the
		// static fields themselves, so any change installMultiLanguage makes to those objects is
		// seen by every holder of the fields.
		ResLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Builds the much larger message-box table. Its rows are grouped under feature headings rather
	 * than in declaration order, so a field's row can sit far from its declaration;
	 * msgbox_iP_address_exist, for instance, is registered beside the resource-function failure
	 * keys.
	 */
	private static void init_MSGBOX_language() {

		// Uses the same {ResObject, String key} row shape as the GUI table, with the same
		// unchecked Object typing. A new message field needs a row here to be paired with a key in
		// this call.
		final Object[][] list = {
				/* mssql dbrep msg begin */
				{msgbox_dbrep_dbservicename_and_databasebinpath_null,
						"MSGBOX_DBREP_DBSERVICENAME_AND_DATABASEBINPATH_NULL"},
				{msgbox_dbrep_dbservicename_and_databasedatapath_null,
						"MSGBOX_DBREP_DBSERVICENAME_AND_DATABASEDATAPATH_NULL"},
				{msgbox_dbrep_databasename_null, "MSGBOX_DBREP_DATABASENAME_NULL"},
				{msgbox_dbrep_repuser_name_null, "MSGBOX_DBREP_REPUSER_NAME_NULL"},
				{msgbox_dbrep_adminuser_name_null, "MSGBOX_DBREP_ADMINUSER_NAME_NULL"},
				{msgbox_dbrep_repsegment_null, "MSGBOX_DBREP_REPSEGMENT_NULL"},
				{msgbox_dbrep_adminuser_pwd_repeat_error, "MSGBOX_DBREP_ADMINUSER_PWD_REPEAT_ERROR"},
				{msgbox_dbrep_repuser_pwd_repeat_error, "MSGBOX_DBREP_REPUSER_PWD_REPEAT_ERROR"},
				/* mssql dbrep msg end */

				/* 对话框标题 */
				{msgbox_title_message, "MSGBOX_TITLE_MESSAGE"},
				{msgbox_title_error, "MSGBOX_TITLE_ERROR"}, {msgbox_title_warn, "MSGBOX_TITLE_WARN"},
				{msgbox_title_query, "MSGBOX_TITLE_QUERY"},

				/* Main 主界面相关 */
				{msgbox_res_ui_version_uncompatible, "MSGBOX_RES_UI_VERSION_UNCOMPATIBLE"},
				{msgbox_cluster_account_set_failed, "MSGBOX_SET_CLUSTER_ACCOUNT_FAILED"},

				/* Resource 资源组相关 */
				{msgbox_resource_group_name_null, "MSGBOX_RES_GROUP_NAME_NULL"},
				{msgbox_resource_group_name_invalid, "MSGBOX_RES_GROUP_NAME_INVALID"},
				/* Application 应用类型相关 */
				{msgbox_app_type_instance_null, "MSGBOX_APP_TYPE_INSTANCE_NULL"},
				{msgbox_app_type_sid_null, "MSGBOX_APP_TYPE_SID_NULL"},
				{msgbox_app_type_user_name_null, "MSGBOX_APP_TYPE_USER_NAME_NULL"},
				{msgbox_app_type_install_dir_null, "MSGBOX_APP_TYPE_INSTALL_DIR_NULL"},
				{msgbox_app_type_install_dir_invalid, "MSGBOX_APP_TYPE_INSTALL_DIR_INVALID"},
				/* 选择主机资源时 */
				{msgbox_select_sever_null, "MSGBOX_SELECT_SERVER_NULL"},
				/* 添加资源名称时 */
				{msgbox_resource_name_null, "MSGBOX_RESOURCE_NAME_NULL"},
				{msgbox_resource_name_exist, "MSGBOX_RESOURCE_NAME_EXIST"},

				/* IP Resource IP资源相关 */
				{msgbox_select_nic_group_null, "MSGBOX_NIC_GROUP_SELECT_NULL"},
				{msgbox_iP_address_invalid, "MSGBOX_IP_ADDRESS_INVALID"},
				{msgbox_iP_mask_invalid, "MSGBOX_IP_MASK_INVALID"},
				/* Script Resource 脚本资源相关 */
				{msgbox_script_path_invalid, "MSGBOX_SCRIPT_PATH_INVALID"},
				/* Alias Resource 别名资源相关 */
				{msgbox_alias_name_null, "MSGBOX_ALIAS_NAME_NULL"},
				{msgbox_alias_name_exist_specify_character, "MSGBOX_ALIAS_NAME_EXIST_SEPCIFY_CHARACTER"},
				{msgbox_alias_name_must_exist_letter, "MSGBOX_ALIAS_NAME_MUST_EXIST_LETTER"},
				{msgbox_alias_name_same_with_serer_name, "MSGBOX_ALIAS_NAME_SAME_WITH_SERVER"},
				{msgbox_alias_res_must_depend_ip_res, "MSGBOX_ALIAS_RESOURCE_MUST_DEPEND_IP_RESOURCE"},
				{msgbox_alias_res_can_only_depend_one_ip_res,
						"MSGBOX_ALIAS_RESOURCE_CAN_ONLY_DEPEND_ONE_IP_RESOURCE"},
				{msgbox_alias_ip_resource_not_active_ip_alias_depend,
						"MSGBOX_IP_RESOURCE_NOT_ACTIVE_IP_ALIAS_DEPEND"},
				{msgbox_make_sure_not_activeip, "MSGBOX_MAKE_SURE_NOT_ACTIVEIP"},
				{msgbox_alias_res_not_support_ip6, "MSGBOX_ALIAS_RES_NOT_SUPPORT_IP6"},

				/* resource depend 资源依赖相关 */
				{msgbox_res_depend_interdependence, "MSGBOX_RESOURCE_INTERDEPENDENCE"},
				{msgbox_res_iterate_depend, "MSGBOX_RESOURCE_ITERATE_DEPEND"},
				{msgbox_depend_res_max_count, "MSGBOX_DEPEND_RESOURCE_MAX_COUNT"},

				/* File Share Resource 文件共享资源相关 */
				{msgbox_file_share_name_null, "MSGBOX_FILE_SHARE_NAME_NULL"},
				/* Volume Resource 卷资源相关 */
				{msgbox_mount_point_must_different, "MSGBOX_MOUNT_POINT_MUST_DIFFERENT"},
				{msgbox_not_select_auto_fs_check, "MSGBOX_NOT_SELECT_AUTO_FS_CHECK"},
				{msgbox_select_force_import, "MSGBOX_SELECT_FORCE_IMPORT"},
				{msgbox_mount_point_invalid, "MSGBOX_MOUNT_POINT_INVALID"},

				/* NT Service Resource NT服务资源相关 */
				{msgbox_nt_service_name_null, "MSGBOX_NT_SERVICE_NAME_NULL"},
				{msgbox_nt_service_select_null, "MSGBOX_NT_SERVICE_SELECTED_NULL"},
				{msgbox_nt_service_select_max_count, "MSGBOX_NT_SERVICE_SELECTED_MAX_COUNT"},
				{msgbox_nt_service_start_type_will_manual, "MSGBOX_NT_SERVICE_START_TYPE_WILL_MANUAL"},
				{msgbox_nt_get_services_failed, "MSGBOX_NT_GET_SERVICES_FAILED"},

				/* NT Service Resource 系统服务资源相关 */
				{msgbox_sys_service_name_null, "MSGBOX_SYS_SERVICE_NAME_NULL"},
				{msgbox_sys_service_select_null, "MSGBOX_SYS_SERVICE_SELECTED_NULL"},
				{msgbox_sys_service_select_max_count, "MSGBOX_SYS_SERVICE_SELECTED_MAX_COUNT"},
				{msgbox_sys_get_services_failed, "MSGBOX_SYS_GET_SERVICES_FAILED"},
				/* Process Resource 进程资源相关 */
				{msgbox_process_name_null, "MSGBOX_PROCESS_NAME_NULL"},
				{msgbox_process_name_invalid, "MSGBOX_PROCESS_NAME_INCALID"},
				{msgbox_process_list_null, "MSGBOX_PROCESS_LIST_NULL"},
				/* Port Resource 端口资源相关 */
				{msgbox_port_invalid, "MSGBOX_PORT_INVALID"},
				{msgbox_port_invalid_range, "MSGBOX_PORT_INVALID_RANGE"},
				{msgbox_port_invalid_duplicate, "MSGBOX_PORT_INVALID_DEPLICATE"},
				{msgbox_agent_license_invalid, "MSGBOX_AGENT_LICENSE_INVALID"},
				/* DNS Resource 域名资源相关 */
				{msgbox_dns_iP_address_invalid, "MSGBOX_DNS_IP_INVALID"},

				/* Resource Online 资源上线相关 */
				{msgbox_online_resource, "MSGBOX_ONLINE_RESOURCE"},
				{msgbox_online_resource_ex, "MSGBOX_ONLINE_RESOURCE_EX"},
				{msgbox_res_out_detach_maintenance, "MSGBOX_RES_OUT_DETACH_MAINTENANCE"},
				{msgbox_res_in_detach_maintenance, "MSGBOX_RES_IN_DETACH_MAINTENANCE"},
				/* Resource Offline 资源下线相关 */
				{msgbox_offline_resource, "MSGBOX_OFFLINE_RESOURCE"},
				/* Clear Resource Error Flag 清除资源错误标志相关 */
				{msgbox_resource_clear_error_flag, "MSGBOX_CLEAR_RESOURCE_ERROR_FLAG"},
				/* Clear Resource Abnormal Flag 清除资源异常标志相关 */
				{msgbox_resource_clear_abnormal_flag, "MSGBOX_CLEAR_RESOURCE_ABNORMAL_FLAG"},
				/* Detach Resource 摘除资源相关 */
				{msgbox_detach_resource, "MSGBOX_DETACH_RESOURCE"},
				/* Delete Resource 删除资源相关 */
				{msgbox_delete_resource, "MSGBOX_DELETE_RESOURCE"},
				{msgbox_delete_resource_and_depend, "MSGBOX_DELETE_RESOURCE_AND_DEPEND"},

				/* Resource Function 资源功能相关 */
				{msgbox_create_resource_failed, "MSGBOX_CREATE_RESOURCE_FAIL"},
				{msgbox_modify_resource_failed, "MSGBOX_MODIFY_RESOURCE_FAIL"},
				{msgbox_delete_resource_failed, "MSGBOX_DELETE_RESOURCE_FAIL"},
				{msgbox_online_resource_failed, "MSGBOX_ONLINE_RESOURCE_FAIL"},
				{msgbox_attach_resource_failed, "MSGBOX_ATTACH_RESOURCE_FAIL"},
				{msgbox_offline_resource_failed, "MSGBOX_OFFLINE_RESOURCE_FAIL"},
				{msgbox_clear_resource_error_flag_failed, "MSGBOX_CLEAR_RESOURCE_ERROR_FLAG_FAIL"},
				{msgbox_clear_resource_abnormal_flag_failed, "MSGBOX_CLEAR_RESOURCE_ABNORMAL_FLAG_FAILED"},
				{msgbox_detach_resource_failed, "MSGBOX_DETACH_RESOURCE_FALI"},
				{msgbox_abort_res_group_failed, "MSGBOX_ABORT_RESOURCE_FALI"},
				{msgbox_get_file_share_acl_fail, "MSGBOX_GET_FILE_SHARE_ACL_FAIL"},
				{msgbox_iP_address_exist, "MSGBOX_IP_EXIST"},
				{msgbox_third_iP_address_invalid, "MSGBOX_THIRD_IP_INVALID"},

				/* NIC Group Page 网络接口分组面板相关 */
				{msgbox_create_nic_group_failed, "MSGBOX_CREATE_NIC_GROUP_FAIL"},
				{msgbox_delete_nic_group, "MSGBOX_DELETE_NIC_GROUP"},
				{msgbox_delete_nic_group_failed, "MSGBOX_DELETE_NIC_GROUP_FAIL"},
				{msgbox_modify_nic_group_failed, "MSGBOX_MODIFY_NIC_GROUP_FAIL"},
				{msgbox_nic_mac_addr_been_replaced, "MSGBOX_NIC_MAC_ADDR_BEEN_REPLACED"},

				/* DISK Group Page 磁盘分组面板相关 */
				{msgbox_create_disk_group_failed, "MSGBOX_CREATE_DISK_GROUP_FAIL"},
				{msgbox_delete_disk_group, "MSGBOX_DELETE_DISK_GROUP"},
				{msgbox_delete_disk_group_failed, "MSGBOX_DELETE_DISK_GROUP_FAIL"},
				{msgbox_modify_disk_group_failed, "MSGBOX_MODIFY_DISK_GROUP_FAIL"},

				/* NIC Group wizard 多网卡分组相关 */
				{msgbox_nic_group_using_by_ip_res, "MSGBOX_NIC_GROUP_USING_BY_IP_RES"},
				{msgbox_nic_group_name_null, "MSGBOX_NIC_GROUP_NAME_NULL"},
				{msgbox_nic_group_name_invalid, "MSGBOX_NIC_GROUP_NAME_INVALID"},
				{msgbox_nic_group_exist, "MSGBOX_NIC_GROUP_EXIST"},
				{msgbox_nic_group_nic_select_null, "MSGBOX_NIC_GROUP_NIC_SELECT_NULL"},
				{msgbox_nic_group_in_using, "MSGBOX_NIC_GROUP_IN_USING"},

				/* DISK Group wizard 多磁盘分组相关 */
				{msgbox_disk_group_in_using, "MSGBOX_DISK_GROUP_IN_USING"},
				{msgbox_disk_group_only_use, "MSGBOX_DISK_GROUP_ONLY_USE"},
				{msgbox_disk_group_name_null, "MSGBOX_DISK_GROUP_NAME_NULL"},
				{msgbox_disk_group_name_invalid, "MSGBOX_DISK_GROUP_NAME_INVALID"},
				{msgbox_disk_group_using_by_arbitral_res, "MSGBOX_DISK_GROUP_USING_BY_ARBITRAL_RES"},
				{msgbox_disk_group_exist, "MSGBOX_DISK_GROUP_EXIST"},
				{msgbox_disk_group_disk_select_null, "MSGBOX_DISK_GROUP_DIAK_SELECT_NULL"},
				{msgbox_disk_group_server_select_null, "MSGBOX_DISK_GROUP_SERVER_SELECT_NULL"},
				{msgbox_disk_group_disk_select_not_equal, "MSGBOX_DISK_GROUP_DISK_SELECT_NOT_EQUAL"},
				{msgbox_disk_dev_invalid, "MSGBOX_DISK_DEV_INVALID"},
				{msgbox_server_not_support_dynamic_disk, "MSGBOX_SERVER_NOT_SUPPORT_DYNAMIC_DISK"},
				{msgbox_get_server_dynamic_disk_no_faild, "MSGBOX_GET_SERVER_DYNAMIC_DISK_NO_FAILD"},
				{msgbox_server_dynamic_disk_repeat, "MSGBOX_SERVER_DYNAMIC_DISK_REPEAT"},
				{msgbox_server_dynamic_disk_not_equal, "MSGBOX_SERVER_DYNAMIC_DISK_NOT_EQUAL"},
				{msgbox_disk_group_exist_volume_not_select, "MSGBOX_DISK_GROUP_EXIST_VOLUME_NOT_SELECT"},
				{msgbox_is_clear_server_disk_select, "MSGBOX_IS_CLEAR_SERVER_DISK_SELECT"},
				{msgbox_user_define_all_null, "MSGBOX_USER_DEFINE_ALL_NULL"},
				{msgbox_must_select_all_disk_for_server, "MSGBOX_MUST_SELECT_ALL_DISK_FOR_SERVER"},
				{msgbox_arbitral_cannot_select_partition_disk, "MSGBOX_ARBITRAL_CANNOT_SELECT_PARTITION_DISK"},
				{msgbox_must_select_all_nic_for_server, "MSGBOX_MUST_SELECT_ALL_NIC_FOR_SERVER"},

				/* Amend 修改相关 */
				{msgbox_must_at_least_one_disk_resource, "MSGBOX_MUST_AT_LEAST_ONE_DISK_RESOURCE"},
				{msgbox_must_at_least_one_arbitral_resource,
						"MSGBOX_MUST_AT_LEAST_ONE_ARBITRAL_RESOURCE"},
				{msgbox_must_at_least_one_ip_resource, "MSGBOX_MUST_AT_LEAST_ONE_IP_RESOURCE"},
				{msgbox_exist_the_same_active_ip, "MSGBOX_EXIST_THE_SAME_ACTIVE_IP"},
				{msgbox_active_ip_repeated, "MSG_BOX_ACTIVE_IP_REPEATED"},

				/* Oracle Agent 相关 */
				{msgbox_not_all_default_service_selected,
						"MSGBOX_NOT_ALL_DEFAULT_SERVICE_SELECTED"},
				{msgbox_not_all_condifured_service_selected,
						"MSGBOX_NOT_ALL_CONFIGURED_SERVICE_SELECTED"},
				{msgbox_must_at_least_one_nt_resource, "MSGBOX_MUST_AT_LEAST_ONE_NT_RESOURCE"},
				{msgbox_nt_resource_no_installed, "MSGBOX_NT_RESOURCE_NO_INSTALLED"},
				{msgbox_mssql_publish_must_has_mssql_nt_resource,
						"MSGBOX_MSSQL_PUBLISH_MUST_HAS_MSSQL_NT_RESOURCE"},
				{msgbox_mssql_publish_must_has_alias_resource,
						"MSGBOX_MSSQL_PUBLISH_MUST_HAS_ALIAS_RESOURCE"},

				/* NIC Group wizard 多网卡分组相关 */
				{msgbox_volume_has_disk_no_point, "MSGBOX_VOLUME_HAS_DISK_NO_POINT"},
				{msgbox_disk_group_disk_is_both_mounted, "MSGBOX_DISK_GROUP_DISK_IS_BOTH_MOUNTED"},
				{msgbox_config_vip_is_on_use, "MSGBOX_CONFIG_VIP_IS_ON_USE"},
				{msgbox_ensure_exit_create_nic_group_wizard,
						"MSGBOX_ENSURE_EXIT_CREATE_NIC_GROUP_WIZARD"},
				{msgbox_ensure_exit_create_disk_group_wizard,
						"MSGBOX_ENSURE_EXIT_CREATE_DISK_GROUP_WIZARD"},
				{msgbox_disk_group_using_by_volume_res, "MSGBOX_DISK_GROUP_USING_BY_VOLUME_RES"},
				{msgbox_in_server_communicate_ip, "MSGBOX_IN_SERVER_COMMUNICATE_IP"},
				{msgbox_server_hava_not_nic_group, "MSGBOX_SERVER_HAVA_NOT_NIC_GROUP"},
				{msgbox_server_hava_not_disk_group, "MSGBOX_SERVER_HAVA_NOT_DISK_GROUP"},
				{msgbox_get_server_disk_list_faild, "MSGBOX_GET_SERVER_DISK_LIST_FAILD"},
				{msgbox_server_disk_list_is_null, "MSGBOX_SERVER_DISK_LIST_IS_NULL"},
				{msgbox_update_fs_acl_success, "MSGBOX_UPDATE_FS_ACL_SUCCESS"},
				{msgbox_update_fs_acl_faild, "MSGBOX_UPDATE_FS_ACL_FAILD"},
				{msgbox_get_disk_list_failed, "MSGBOX_GET_DISK_LIST_FAILED"},
				{msgbox_mac_address_invalid, "MSGBOX_MAC_ADDR_INVALID"},

				{msgbox_arbitral_will_format_following_disk,
						"MSGBOX_ARBITRAL_WILL_FORMAT_FOLLOWING_DISK"},
				{msgbox_arbitral_will_format_disk, "MSGBOX_ARBITRAL_WILL_FORMAT_DISK"},
				{msgbox_disk_have_been_used, "MSGBOX_DISK_HAVE_BEEN_USED"},
				{msgbox_disk_conf_should_not_be_null, "MSGBOX_DISK_CONF_SHOULD_NOT_BE_NULL"},
				{msgbox_arbitral_exists, "MSGBOX_ARBITRAL_EXISTS"},
				{msgbox_sel_same_disk_on_server, "MSGBOX_SEL_SAME_DISK_ON_SERVER"},
				{msgbox_qury_add_arbrital_disk_group_or_not,
						"MSGBOX_QURY_ADD_ARBRITAL_DISK_GROUP_OR_NOT"},
				{msgbox_one_server_cannot_support_scsi2, "MSGBOX_ONE_SERVER_CANNOT_SUPPORT_SCSI2"},
				{msgbox_no_arbitral_error, "MSGBOX_NO_ARBITRAL_ERROR"},
				{msgbox_dns_key_id_cannot_be_null, "MSGBOX_DNS_KEY_ID_CANNOT_BE_NULL"},
				{msgbox_dns_record_value_or_domain_record_not_null,
						"MSGBOX_DNS_RECORD_VALUE_OR_DOMAIN_RECORD_NOT_NULL"},
				{msgbox_dns_record_not_null, "MSGBOX_DNS_RECORD_NOT_NULL"},
				{msgbox_app_online_update, "MSGBOX_APPLICATION_ONLINE_UPDATE"},
				{msgbox_update_begin_failed, "MSGBOX_APPLICATION_UPDATE_BEGIN_FAILED"},
				{msgbox_update_stop_failed, "MSGBOX_APPLICATION_UPDATE_STOP_FAILED"},
				{msgbox_application_updatint, "MSGBOX_APPLICATION_UPDATEING"},

				/* agent begin */
				{msgbox_sql_be_null, "MSGBOX_SQL_BE_NULL"},
				{msgbox_config_file_name_null, "MSGBOX_CONFIG_FILE_NAME_NULL"},
				{msgbox_config_user_name_null, "MSGBOX_CONFIG_USER_NAME_NULL"},
				{msgbox_config_instance_name_null, "MSGBOX_CONFIG_INSTANCE_NAME_NULL"},
				{msgbox_set_config_failed, "MSGBOX_SET_CONFIG_FAILED"},
				{msgbox_config_agent_file, "MSGBOX_CONFIG_AGENT_FILE"},
				{msgbox_config_depend_now, "MSGBOX_CONFIG_DEPEND_NOW"},
				{msgbox_get_script_failed, "MSGBOX_GET_SCRIPT_FAILED"},
				{msgbox_set_script_failed, "MSGBOX_SET_SCRIPT_FAILED"},
				{msgbox_del_script_failed, "MSGBOX_DEL_SCRIPT_FAILED"},
				{msgbox_find_not_found, "MSGBOX_FIND_NOT_FOUND"},
				{msgbox_file_too_big, "MSGBOX_FILE_TOO_BIG"},
				{msgbox_hbt_error, "MSGBOX_HBT_ERROR"},
				{msgbox_server_pending, "MSGBOX_SERVER_PENDING"},
				{msgbox_exist_server_monitor_logon, "MSGBOX_EXIST_SERVER_MONITOR_LOGON"},
				{msgbox_script_not_config, "MSGBOX_SCRIPT_NOT_CONFIG"},
				{msgbox_nic_monitor_param_invalid, "MSGBOX_NIC_MONITOR_PARAM_INVALID"},
				{msgbox_dns_active_ip_null, "MSGBOX_DNS_ACTIVE_IP_NULL"},
				{msgbox_dns_stdby_ip_null, "MSGBOX_DNS_STDBY_IP_NULL"},
				{msgbox_dns_host_ip_null, "MSGBOX_DNS_HOST_IP_NULL"},
				{msgbox_dns_domain_null, "MSGBOX_DNS_DOMAIN_NULL"},
				{msgbox_get_resource_config_fail, "MSGBOX_GET_RESOURCE_CONFIG_FAIL"},
				{msgbox_get_resgroup_status_failed, "MSGBOX_GET_RESGROUP_STATUS_FAILED"},
				{msgbox_get_res_status_failed, "MSGBOX_GET_RES_STATUS_FAILED"},
				{msgbox_res_online_not_allow_delete, "MSGBOX_RES_ONLINE_NOT_ALLOW_DELETE"},
				{msgbox_select_res_null, "MSGBOX_SELECT_RES_NULL"},
				{msgbox_dafront_invalid, "MSGBOX_DAFRONT_INVALID"},
				{msgbox_disable_script_monitor, "MSGBOX_DISABLE_SCRIPT_MONITOR"},
				{msgbox_param_repeat, "MSGBOX_PARAM_REPEAT"},
				/* agent end */

				{msgbox_load_script_tmplate_error, "MSGBOX_LOAD_SCRIPT_TMPLATE_ERROR"},
				{msgbox_script_will_be_del, "MSGBOX_SCRIPT_WILL_DEL"}};

		// The single hand-off for the message table. When reached through reinitLanguage, it runs
		// after the GUI table's hand-off has returned.
		ResLanguageTools.installMultiLanguage(list);
	}
}
