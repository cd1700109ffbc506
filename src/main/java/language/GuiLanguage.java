/*
 * Holds the GUI's translatable texts as public static RoseObject fields and fills them from
 * language resources by key. Each init method builds a table of {text object, resource key} rows
 * and hands it to GuiLanguageTools.installMultiLanguage. The heartbeat texts owned by HbtLanguage
 * are filled differently: the looked-up string from GuiLanguageTools.getResource is written
 * straight into each object's tag_s. reinitLanguage is the single entry point that runs every init
 * method, after choosing the resource-monitoring language and font. Until it or a matching init
 * method runs, each object holds only what its constructor gave it.
 */
package language;

import com.oblenia.swing.RTextField2;

import gui.GuiConfig;

import renbefen.ResMonTools;

import rose.hbt.util.HbtLanguage;

import util.FontUtils;
import util.RoseObject;

/**
 * Declares no constructor, so the implicit no-argument one is what the static block uses. Almost
 * all state is static; the instance exists so that the instance methods reinitLanguage and
 * init_TableHeader_Language can be reached through instance().
 */
public class GuiLanguage {
    /**
     * Package-private and not final, so classes in package language can replace it; instance()
     * returns whatever it holds at the time of the call.
     */
    static GuiLanguage instance = null;

    static {
        // Static initializers run in textual order, so this block runs before any RoseObject field
        // declared below is assigned. Calling an init method from here or from the constructor
        // would put null references into the tables. Text loading is left to a later
        // reinitLanguage call for that reason.
        instance = new GuiLanguage();
    }

    /**
     * Returns the object built during class initialization. There is no lazy creation, so the
     * result is non-null unless code in the package has reassigned the field.
     */
    public static GuiLanguage instance() {
        return instance;
    }

    /**
     * Start of the message-box texts filled by init_MSGBOX_language. The lookup uses only the key
     * string paired with each field there, never the field name. Renaming a field therefore keeps
     * its text, while changing a key changes it. Keys are matched exactly as written, including
     * their spelling.
     */
    public static final RoseObject msgbox_tow_server_is_not_smae_group = new RoseObject();

    /**
     * Filled from MSGBOX_TWO_SERVER_RELATIONSHIP_IS_INCOMPLETE; the doubled letter exists only in
     * the field name, not in the key.
     */
    public static final RoseObject msgbox_two_server_relationshhip_is_incomplete = new RoseObject();

    /**
     * Filled from MSGBOX_TWO_SERVER_RELATIONSHIP_IS_INCOMPLETE_NEED_DEAL, a separate key from the
     * plain incomplete message above.
     */
    public static final RoseObject msgbox_two_server_relationshhip_is_incomplete_need_deal = new RoseObject();

    /**
     * Filled from MSGBOX_TOW_SERVER_IS_SAME_GROUP, the positive counterpart of the key used two
     * fields up.
     */
    public static final RoseObject msgbox_two_server_is_smae_group = new RoseObject();

    public static final RoseObject msgbox_install_server_failed = new RoseObject();

    /**
     * Filled from MSGBOX_ALREADY_IN_CURRENT_GROUP, which is longer than the field name.
     */
    public static final RoseObject msgbox_already_in_group = new RoseObject();

    public static final RoseObject msgbox_get_dir_infor_failed = new RoseObject();

    public static final RoseObject msgbox_new_dataset_failed = new RoseObject();

    public static final RoseObject msgbox_modify_dataset_failed = new RoseObject();

    public static final RoseObject msgbox_save_online_msg_failed = new RoseObject();

    /**
     * Filled from MSGBOX_SERVER_ERROR.
     */
    public static final RoseObject msgbox_server_error = new RoseObject();

    public static final RoseObject msgbox_user_or_passwd_error = new RoseObject();

    public static final RoseObject msgbox_user_not_in_group_error = new RoseObject();

    public static final RoseObject msgbox_must_logon_as_administrator = new RoseObject();

    public static final RoseObject msgbox_have_a_rule = new RoseObject();

    public static final RoseObject msgbox_dataset_name_same = new RoseObject();

    public static final RoseObject msgbox_server_no_exist = new RoseObject();

    /**
     * Filled from MSGBOX_DATASET_NAME_IS_EMPTY. This is a separate object from
     * msgbox_dataset_name_can_not_be_empty, which reads MSGBOX_DATASET_NAME_NOT_BE_EMPTY, so the
     * two can show different wording.
     */
    public static final RoseObject msgbox_dataset_name_is_empty = new RoseObject();

    public static final RoseObject msgbox_resolve_name_fail = new RoseObject();

    /**
     * Filled from the shorter key MSGBOX_PARTICULAR_CHARACTER.
     */
    public static final RoseObject msgbox_filename_include_particular_character = new RoseObject();

    public static final RoseObject msgbox_invalid_rule_path = new RoseObject();

    public static final RoseObject msgbox_rule_path_is_null = new RoseObject();

    public static final RoseObject msgbox_character_pair_error = new RoseObject();

    /**
     * Listed in the table before msgbox_character_pair_error, the reverse of the declaration
     * order. Each row carries its own key, so the order of rows does not pair texts.
     */
    public static final RoseObject msgbox_os_path_format_error = new RoseObject();

    public static final RoseObject msgbox_rule_conflict_with_exist = new RoseObject();

    public static final RoseObject msgbox_detect_value_illegal = new RoseObject();

    public static final RoseObject msgbox_math_value_illegal = new RoseObject();

    public static final RoseObject msgbox_port_is_same = new RoseObject();

    public static final RoseObject msgbox_space_not_enough = new RoseObject();

    public static final RoseObject msgbox_server_already_exist = new RoseObject();

    public static final RoseObject msgbox_server_too_busy = new RoseObject();

    public static final RoseObject msgbox_pagesize_small = new RoseObject();

    public static final RoseObject msgbox_invalid_mail_param = new RoseObject();

    public static final RoseObject msgbox_port_illegal = new RoseObject();

    public static final RoseObject msgbox_detect_value_small = new RoseObject();

    public static final RoseObject msgbox_license_information_error = new RoseObject();

    /**
     * The three delete confirmations here are separate objects from the dialog titles
     * msgbox_title_delete_server, msgbox_title_delete_dataset and msgbox_title_delete_connection.
     * Each title has its own key, so a caller can show one as the body and the other as the title.
     */
    public static final RoseObject msgbox_delete_server_confirm = new RoseObject();

    public static final RoseObject msgbox_delete_replication_set_confirm = new RoseObject();

    public static final RoseObject msgbox_delete_connection_confirm = new RoseObject();

    public static final RoseObject msgbox_bind_ip_param_error = new RoseObject();

    public static final RoseObject msgbox_browser_error = new RoseObject();

    /**
     * Listed in the table by its simple name rather than as
     * GuiLanguage.msgbox_connect_switch_tabbe. Inside the class both forms name the same static
     * field. It is filled from MSGBOX_CONNECT_SWITCH_TABBE.
     */
    public static final RoseObject msgbox_connect_switch_tabbe = new RoseObject();

    public static final RoseObject msgbox_have_a_include_rule = new RoseObject();

    public static final RoseObject msgbox_server_option_err = new RoseObject();

    /**
     * Filled from MSGBOX_MUTN_POINT_AND_RULE_IS_SAME; the key's letters differ from the field
     * name.
     */
    public static final RoseObject msgbox_munt_point_and_rule_is_same = new RoseObject();

    /**
     * From here many fields are not final. A field that other code reassigns points to a new
     * object that no table has filled, and it stays unfilled until the init method listing it runs
     * again. The final fields cannot be replaced this way.
     */
    public static RoseObject title_create_new_job = new RoseObject();

    /**
     * Filled by initDlgMutial from TITLE_MODIFY_NEW_JOB; title_preview_job reads
     * TITLE_PREVIEW_NEW_JOB in the same table.
     */
    public static RoseObject title_modify_job = new RoseObject();

    public static RoseObject title_preview_job = new RoseObject();

    /**
     * Filled by initDlgMutial from TITLE_SELECT_CONN_IP_PAIR. It is the only dialog title in that
     * table that is qualified with the class name.
     */
    public static RoseObject title_select_a_conn_ip_pair = new RoseObject();

    public static RoseObject msg_box_path_must_more_than_one = new RoseObject();

    public static RoseObject msg_box_path_ip_repeat = new RoseObject();

    public static RoseObject msg_box_path_name_not_allowd_include_space = new RoseObject();

    public static RoseObject msg_box_device_is_used_when_create_path = new RoseObject();

    public static RoseObject msg_box_path_name_is_empty_when_create_path = new RoseObject();

    /**
     * Filled from MSG_BOX_PATH_NAME_REPEATE; the key carries an extra E.
     */
    public static RoseObject msg_box_path_name_repeat = new RoseObject();

    /**
     * Filled from MSG_BOX_PATH_PRIORITY_REPEAT, spelled correctly in the key even though the field
     * name is not.
     */
    public static RoseObject msg_box_path_priorty_repeat = new RoseObject();

    /**
     * Filled from MSG_BOX_PATH_MUST_LESS_THAN_THREE. The number stays part of the key and is not a
     * parameter passed in by this code.
     */
    public static RoseObject msg_box_path_must_less_than_three = new RoseObject();

    public static RoseObject msg_box_ip_repeat_when_create_path = new RoseObject();

    public static RoseObject msg_box_port_repeat_when_create_path = new RoseObject();

    public static RoseObject msg_box_ip_diff_when_create_path = new RoseObject();

    public static RoseObject msg_box_ip_port_repeat_when_create_path = new RoseObject();

    public static RoseObject msg_box_group_name_not_allowd_include_space = new RoseObject();

    public static RoseObject msg_box_cluster_name_is_empty = new RoseObject();

    public static RoseObject msg_box_select_server_count_must_two_when_create_cluster = new RoseObject();

    public static RoseObject msg_box_value_is_invalidate = new RoseObject();

    public static RoseObject msg_box_ip_alread_exist = new RoseObject();

    public static RoseObject msg_box_mac_alread_exist = new RoseObject();

    public static RoseObject msg_box_remove_verify_at_unnormal_operate_tip = new RoseObject();

    public static RoseObject msg_box_remove_verify_at_bring_in_operate_tip = new RoseObject();

    /**
     * Filled from MSG_BOX_JOB_NAME_NOT_ALLOWD_EMPTY_OR_INCLUDE_SAPCE. The key must be kept with
     * exactly those letters, or the lookup no longer matches the resource.
     */
    public static RoseObject msg_box_job_name_not_allowd_empty_or_include_space = new RoseObject();

    /**
     * Filled from MSG_BOX_SELECT_NIC_COUNT_MUST_MORE_THAN_ONE; the next field reads the matching
     * _LESS_THAN_LIMIT key.
     */
    public static RoseObject msg_box_nic_count_must_more_than_one = new RoseObject();

    public static RoseObject msg_box_nic_count_must_less_than_limit = new RoseObject();

    public static RoseObject msg_box_active_ip_must_more_than_one = new RoseObject();

    /**
     * Filled from MSG_BOX_SUB_NET_MUST_INVALID, whose wording differs from the field name.
     */
    public static RoseObject msg_box_sub_net_mask_error = new RoseObject();

    public static RoseObject msg_box_active_ip_error = new RoseObject();

    public static RoseObject msg_box_active_ip_replace_error = new RoseObject();

    public static RoseObject msg_box_active_ip_mac_error = new RoseObject();

    public static RoseObject msg_box_modify_job_error = new RoseObject();

    public static RoseObject msg_box_create_job_error = new RoseObject();

    public static RoseObject msg_box_job_name_repeat = new RoseObject();

    /**
     * Filled from MSGBOX_RES_GROUP_NAME_INVALID, not from a job-named key.
     */
    public static RoseObject msg_box_job_name_invalid = new RoseObject();

    public static RoseObject msg_box_file_shared_name_too_long = new RoseObject();

    public static RoseObject msg_box_file_shared_name_not_be_empty = new RoseObject();

    public static RoseObject msg_box_file_shared_path_not_be_empty = new RoseObject();

    public static RoseObject msg_box_file_shared_name_repeat = new RoseObject();

    public static RoseObject msg_box_file_shared_path_repeat = new RoseObject();

    public static RoseObject msg_box_file_shared_name_include_invalid_character = new RoseObject();

    public static RoseObject msg_box_nt_service_must_less_than_limit = new RoseObject();

    public static RoseObject msg_box_nt_service_not_only_demand = new RoseObject();

    public static RoseObject msg_box_nt_service_must_select_more_than_one = new RoseObject();

    public static RoseObject msg_box_host_alias_alread_exist = new RoseObject();

    public static RoseObject msg_box_host_alias_more_than_activeip = new RoseObject();

    /**
     * Filled from MSG_BOX_HOST_ALIAS_CAN_NOT_BE_EMTPY, with the letters transposed in the key.
     */
    public static RoseObject msg_box_host_alias_can_not_be_empty = new RoseObject();

    public static RoseObject msg_box_host_alias_too_long = new RoseObject();

    public static RoseObject msg_box_host_alias_include_invalid_character = new RoseObject();

    /**
     * The job confirmations from here to
     * msg_box_confirm_update_online_job_finished_without_select_data each read a MSG_BOX_CONFIRM_
     * key built from the upper-cased field name.
     */
    public static RoseObject msg_box_confirm_delete_job = new RoseObject();

    public static RoseObject msg_box_confirm_bring_in_job = new RoseObject();

    public static RoseObject msg_box_confirm_bring_out_job = new RoseObject();

    public static RoseObject msg_box_confirm_detach = new RoseObject();

    public static RoseObject msg_box_confirm_take_over_job = new RoseObject();

    public static RoseObject msg_box_confirm_fail_over_job = new RoseObject();

    public static RoseObject msg_box_confirm_update_online_job = new RoseObject();

    public static RoseObject msg_box_confirm_update_online_job_finished_without_select_data = new RoseObject();

    /**
     * Filled from MSG_BOX_CONFIRM_LAUNCH_ALL_JOB. Unlike its neighbours, this key does not follow
     * the field name.
     */
    public static RoseObject msg_box_configm_start_job = new RoseObject();

    public static RoseObject msg_box_configm_start_full_mirror = new RoseObject();

    public static RoseObject msg_box_configm_stop_full_mirror = new RoseObject();

    public static RoseObject msg_box_configm_pause_full_mirror = new RoseObject();

    public static RoseObject msg_box_configm_resume_full_mirror = new RoseObject();

    public static RoseObject msg_box_configm_start_verify = new RoseObject();

    public static RoseObject msg_box_configm_stop_verify = new RoseObject();

    public static RoseObject msg_box_configm_pause_verify = new RoseObject();

    public static RoseObject msg_box_configm_resume_verify = new RoseObject();

    public static RoseObject msg_box_configm_pause_transmit = new RoseObject();

    public static RoseObject msg_box_configm_resume_transmit = new RoseObject();

    public static RoseObject msg_box_configm_pause_target_write_disk = new RoseObject();

    public static RoseObject msg_box_configm_resume_target_write_disk = new RoseObject();

    public static RoseObject msg_box_confirm_delete_path = new RoseObject();

    public static RoseObject msg_box_select_server_not_be_empty = new RoseObject();

    /**
     * Filled from MSG_BOX_FILE_NAME_NOT_BE_EMPTY, which adds NAME to what the field name says.
     */
    public static RoseObject msg_box_file_not_be_empty = new RoseObject();

    public static RoseObject msg_box_file_name_must_be_file = new RoseObject();

    public static RoseObject msg_box_file_not_exist = new RoseObject();

    public static RoseObject msg_box_execute_recover_command_faild = new RoseObject();

    public static RoseObject msg_box_execute_recover_command_successful = new RoseObject();

    public static RoseObject msg_box_invalid_format_file = new RoseObject();

    public static RoseObject msg_box_file_alread_exist_rewrite_it = new RoseObject();

    /**
     * Filled from MSG_BOX_FILE_PATH_NOT_EXIST; the letters in the key differ from the field name.
     */
    public static RoseObject msg_box_file_path_not_eixst = new RoseObject();

    /**
     * Filled from MSG_BOX_BACK_UP_CONFIGURE_SUCC, a shortened key.
     */
    public static RoseObject msg_box_back_up_configure_successful = new RoseObject();

    public static RoseObject msg_box_back_up_configure_faild = new RoseObject();

    public static RoseObject msg_box_execute_back_up_command_faild = new RoseObject();

    public static RoseObject msg_box_tip_whether_recover_configure = new RoseObject();

    /**
     * Dialog-title texts. msgbox_title_message, msgbox_title_error and msgbox_title_warn sit early
     * in the MSGBOX table, and the rest near its middle. All are filled in the same single install
     * call.
     */
    public static final RoseObject msgbox_title_delete_server = new RoseObject();

    public static final RoseObject msgbox_title_delete_dataset = new RoseObject();

    public static final RoseObject msgbox_title_delete_connection = new RoseObject();

    public static final RoseObject msgbox_title_message = new RoseObject();

    public static final RoseObject msgbox_title_error = new RoseObject();

    public static final RoseObject msgbox_title_warn = new RoseObject();

    public static final RoseObject msgbox_title_sorry = new RoseObject();

    public static final RoseObject msgbox_title_query = new RoseObject();

    public static final RoseObject msgbox_title_testmail = new RoseObject();

    /**
     * Filled from MSGBOX_TITLE_SENDMAIL_FAILD. It sits next to msg_box_send_mail_faild in the
     * table, which reads MSGBOX_SEND_MAIL_FAILD for the body text.
     */
    public static final RoseObject msgbox_title_sendmail_faild = new RoseObject();

    /**
     * Filled from MSGBOX_TOW_SERVER_NOT_SAME_GROUP_WILL_RELEASE_GROUP.
     */
    public static final RoseObject msgbox_tow_server_not_smae_group_will_release_group = new RoseObject();

    public static final RoseObject msgbox_get_default_parameter_faild = new RoseObject();

    /**
     * Filled from MSGBOX_SERVER_NAME_OR_IP_CAN_NOT_BE_EMPTY, spelled correctly in the key.
     */
    public static final RoseObject msgbox_server_name_or_ip_can_not_be_emtpy = new RoseObject();

    public static final RoseObject msgbox_please_select_exist_server = new RoseObject();

    public static final RoseObject msgbox_license_is_invalid = new RoseObject();

    public static final RoseObject msgbox_must_select_exist_dataset = new RoseObject();

    public static final RoseObject msgbox_must_select_exist_connection = new RoseObject();

    public static final RoseObject msgbox_dataset_name_can_not_be_empty = new RoseObject();

    public static final RoseObject msgbox_connection_name_can_not_be_emtpy = new RoseObject();

    /**
     * Filled from MSGBOX_SOURCE_SERVER_IP_CAN_NOT_BE_EMTPY, the reverse of the field's spelling;
     * the target-side field two rows down reads a key of the same form.
     */
    public static final RoseObject msgbox_source_server_ip_can_not_be_empty = new RoseObject();

    public static final RoseObject msgbox_agent_sid_not_null = new RoseObject();

    public static final RoseObject msgbox_agent_params_error = new RoseObject();

    public static final RoseObject msgbox_target_server_ip_can_not_be_empty = new RoseObject();

    /**
     * Filled from MSGBOX_CONNECTION_IP_TIP_CONFIRM_NOT_IN_SAME_NETSEGMENT. The next field reads
     * MSGBOX_CONNECTION_IP_TIP_CONFIRM_NOT_SAME_TYPE.
     */
    public static final RoseObject msgbox_tip_conn_ip_pair_not_same_segment = new RoseObject();

    public static final RoseObject msgbox_tip_conn_ip_pair_not_same_type = new RoseObject();

    public static final RoseObject msgbox_target_server_ip_type_dismatch = new RoseObject();

    /**
     * Filled from MSGBOX_CONNECTION_IP_SELECTION_REPEATE, not a target-server key.
     */
    public static final RoseObject msgbox_target_server_ip_repeate = new RoseObject();

    public static final RoseObject msgbox_tip_ip_is_same = new RoseObject();

    public static final RoseObject msgbox_file_is_exist_when_save_file_tip = new RoseObject();

    public static final RoseObject msgbox_file_not_exist_when_open_file_tip = new RoseObject();

    public static final RoseObject msgbox_server_atomatic_logon_faild = new RoseObject();

    public static final RoseObject msgbox_ip_is_not_found = new RoseObject();

    public static final RoseObject msgbox_is_not_support_rs232 = new RoseObject();

    /**
     * Filled from the short key MSGBOX_ACTIVE_SERVER.
     */
    public static final RoseObject msgbox_active_server_parameter_not_found = new RoseObject();

    public static final RoseObject msgbox_active_server_nic_not_found = new RoseObject();

    public static final RoseObject msgbox_wizard_config_faild = new RoseObject();

    /**
     * Filled from MSGBOX_INVALID_IP_ADDRESS, the same key written into
     * HbtLanguage.msgbox_ip_addr_invalid.tag_s. The GUI and heartbeat dialogs therefore show the
     * same text through two separate objects.
     */
    public static final RoseObject msgbox_invlid_ip_address = new RoseObject();

    /**
     * Filled from the key MSGBOX_DNS_REDIRECTORY_IP_COUNT_MUST_LESS_OR_EQUAL_THAN_4. The 4 is
     * fixed text in the key and is not checked by this class.
     */
    public static final RoseObject msgbox_dns_redirectory_ip_count_must_less_or_equal_than_4 = new RoseObject();

    public static final RoseObject msgbox_server_dns_not_allowed_set_one_server = new RoseObject();

    /**
     * The three wizard messages here are not final, unlike the msgbox_ fields around them, and
     * each reads the upper-cased field name as its key.
     */
    public static RoseObject msg_box_wizard_server_ha_model_error = new RoseObject();

    public static RoseObject msg_box_wizard_not_the_same_group_with_active_server = new RoseObject();

    public static RoseObject msg_box_wizard_not_have_normal_private_net_and_count_arrive_max = new RoseObject();

    /**
     * Filled from MSGBOX_RULE_PATH_FILE_FOLDER_NOT_MATCHED, with the folder word spelled out in
     * full in the key.
     */
    public static final RoseObject msgbox_rule_path_file_foder_not_matched = new RoseObject();

    public static final RoseObject msgbox_rule_clashed = new RoseObject();

    /**
     * Filled from MSG_BOX_CONFIRM_DELETE_CLUSTER, so the prompt text comes from a cluster-deletion
     * key.
     */
    public static RoseObject msg_box_confirm_clear_config = new RoseObject();

    public static RoseObject msg_box_confirm_switch_all_jobs = new RoseObject();

    public static RoseObject msg_box_confirm_online_all_jobs = new RoseObject();

    public static RoseObject msg_box_confirm_offline_all_jobs = new RoseObject();

    public static RoseObject msg_box_confirm_not_can_online_job = new RoseObject();

    public static RoseObject msg_box_confirm_not_can_offline_job = new RoseObject();

    public static RoseObject msg_box_confirm_not_can_switch_job = new RoseObject();

    /**
     * Filled from MSG_BOX_CONFIRM_EXIT_GROUP.
     */
    public static RoseObject msg_box_confirm_exit_relation = new RoseObject();

    /**
     * Filled from TITLE_CREATE_CLUSTER by init_MSGBOX_language, not by initDlgMutial where the
     * other title_ fields are installed.
     */
    public static RoseObject title_create_group = new RoseObject();

    public static RoseObject msg_box_confirm_delete_group = new RoseObject();

    public static RoseObject msg_box_confirm_resume_group = new RoseObject();

    /**
     * The rule messages through msg_box_rule_count read MSGBOX_ keys even though the fields use
     * the msg_box_ prefix.
     */
    public static RoseObject msg_box_no_app_rules_in_rules = new RoseObject();

    public static RoseObject msg_box_intersect_rules = new RoseObject();

    public static RoseObject msg_box_no_dissel_after_app_include = new RoseObject();

    public static RoseObject msg_box_rule_length = new RoseObject();

    public static RoseObject msg_box_rule_count = new RoseObject();

    public static RoseObject msg_box_test_mail = new RoseObject();

    public static RoseObject msg_box_send_mail_faild = new RoseObject();

    public static RoseObject msg_box_params_error = new RoseObject();

    public static RoseObject msg_box_mail_params_error = new RoseObject();

    public static RoseObject msg_box_app_auth_faild = new RoseObject();

    public static RoseObject msg_box_rtx_not_install = new RoseObject();

    /**
     * Filled from MSG_BOX_RTX_NT_NOT_SELECT; the key puts the letters in the same order as the
     * field above it.
     */
    public static RoseObject msg_box_rxt_nt_not_select = new RoseObject();

    public static RoseObject msg_box_telesky_nt_not_select = new RoseObject();

    public static RoseObject msg_box_k3_not_install = new RoseObject();

    public static RoseObject msg_box_k3_nt_not_select = new RoseObject();

    public static RoseObject msg_box_yiri_not_install = new RoseObject();

    public static RoseObject msg_box_yiri_nt_not_select = new RoseObject();

    public static RoseObject msgbox_lvbean_not_exist_or_unmatch = new RoseObject();

    public static RoseObject msg_box_list_disk_faild = new RoseObject();

    public static RoseObject msg_box_must_select_disk = new RoseObject();

    /**
     * Filled from MSG_BOX_MUST_DISK_NOT_NULL.
     */
    public static RoseObject msg_box_disk_not_null = new RoseObject();

    public static RoseObject msg_box_partion_invalid = new RoseObject();

    /**
     * Filled from MSG_BOX_DISK_PARTION_NOT_MATCH, and the next field from
     * MSG_BOX_DISK_PARTION_NOT_WRIGHT. These are partition keys rather than mount-point keys.
     */
    public static RoseObject msg_box_mountpoing_not_match = new RoseObject();

    public static RoseObject msg_box_mountpoing_not_wright = new RoseObject();

    /**
     * Filled from MSG_BOX_MOUNTPOINT_NOT_REPEAT; msg_box_mountpoing_not_null reads
     * MSG_BOX_MOUNTPOING_NOT_NULL, so the two keys are spelled differently.
     */
    public static RoseObject msg_box_mountpoing_not_repeat = new RoseObject();

    public static RoseObject msg_box_mountpoing_not_null = new RoseObject();

    public static RoseObject msg_box_test_hardlock_faild = new RoseObject();

    public static RoseObject msg_box_disk_lock_not_support = new RoseObject();

    public static RoseObject msg_box_select_disk_id_not_match = new RoseObject();

    public static RoseObject msg_box_one_disk_create_twice = new RoseObject();

    /**
     * Filled from MSG_BOX_GET_SNAPSHORT_FAILD, keeping the field's spelling; the set counterpart
     * below does the same.
     */
    public static RoseObject msg_box_get_snapshort_faild = new RoseObject();

    public static RoseObject msg_box_set_snapshort_faild = new RoseObject();

    /**
     * The append-related messages through msg_box_offline_append_faild read MSGBOX_ keys.
     */
    public static RoseObject msg_box_get_all_append_faild = new RoseObject();

    public static RoseObject msg_box_get_status_faild = new RoseObject();

    /**
     * Filled from MSGBOX_CREAT_APPEND_SUCC; the failure field below reads
     * MSGBOX_CREAT_APPEND_FAILD.
     */
    public static RoseObject msg_box_create_append_succ = new RoseObject();

    public static RoseObject msg_box_create_append_faild = new RoseObject();

    public static RoseObject msg_box_modify_append_faild = new RoseObject();

    public static RoseObject msg_box_delete_append_faild = new RoseObject();

    public static RoseObject msg_box_online_append_faild = new RoseObject();

    public static RoseObject msg_box_offline_append_faild = new RoseObject();

    public static RoseObject msg_box_job_name_not_null = new RoseObject();

    public static RoseObject msg_box_need_script_or_nt = new RoseObject();

    public static RoseObject msg_box_over_max_count = new RoseObject();

    /**
     * Filled from MSGBOX_ARE_YOU_SURE_DEL_APPEND_APP, a confirmation key rather than a failure
     * key.
     */
    public static RoseObject msg_box_notify_del_append_faild = new RoseObject();

    /**
     * Filled from MSGBOX_HOST_ALIAS_NOT_NULL; the key says nothing about sameness.
     */
    public static RoseObject msg_host_alias_not_null_or_same = new RoseObject();

    public static RoseObject msg_set_host_alias_faild = new RoseObject();

    /**
     * Filled from MSG_BOX_FILE_TYPE_MAXINUM_100. The limit appears only in the key and message,
     * not in any check in this class.
     */
    public static RoseObject msg_box_file_type_maxinum_100 = new RoseObject();

    public static RoseObject msg_box_each_file_type_length_must_more_than_0 = new RoseObject();

    public static RoseObject msg_box_transform_pause_cannot_stop_verify = new RoseObject();

    /**
     * Filled from MSG_UNLOCK_CENTER_PASSWORD_ERROR, which has no BOX part.
     */
    public static RoseObject msg_unlock_center_password_error = new RoseObject();

    public static RoseObject string_view_left_tree_root = null;

    /**
     * Tree labels for the detail view, filled at the end of initViewDetailLang. The NIC list reads
     * VIEW_DETAIL_NIC_INFO and the heartbeat list reads VIEW_DETAIL_PRIVATENET_INFO.
     */
    public static RoseObject string_view_detail_tree_nic_list = new RoseObject();

    public static RoseObject string_view_detail_tree_hbt_list = new RoseObject();

    /**
     * Filled from VIEW_DETAIL_NIC_HEART_STATUS, and so is string_view_detail_tree_nic_state. The
     * two show identical text while remaining separate objects.
     */
    public static RoseObject string_view_detail_tree_hbt_state = new RoseObject();

    public static RoseObject string_view_detail_tree_nic_state = new RoseObject();

    /**
     * Declared as Object although it holds a RoseObject, so code using it reaches only Object's
     * members, such as toString, without a cast. Its table row reads
     * MSG_SERVER_NAME_OR_IP_RESOLVE_FAILED.
     */
    public static Object msgbox_server_name_or_ip_resolve_failed = new RoseObject();

    /**
     * Filled from MSG_EXIST_NOT_ONLINE_SERVER_OR_UNLOGIN, with the words in a different order from
     * the field name.
     */
    public static RoseObject msg_box_exist_not_online_or_unlogin_server = new RoseObject();

    /**
     * Filled from MSGBOX_SET_NETWORK_TOPOLOGY_RELATION_FAILED.
     * hbt_set_network_topo_relation_failed below reads the same key, so both show the same text.
     */
    public static RoseObject msgbox_set_network_topo_relation_failed = new RoseObject();

    public static RoseObject hbt_set_network_topo_relation_failed = new RoseObject();

    /**
     * Built with the String constructor, so it starts with a fixed literal text rather than the
     * no-argument default. The MSGBOX table later pairs it with MSGBOX_SERVER_NOT_SUPPORT_VER.
     */
    public static RoseObject msgbox_server_not_support_ver = new RoseObject("服务于客户端版本不匹配");

    /**
     * Heartbeat labels and the minute, hour and second unit words. These are the last rows of the
     * MSGBOX table, with HBT_LANG_ or LB_STRING_ keys; hbt_network_setting reads
     * HBT_NETWORK_SETTING instead.
     */
    public static RoseObject hbt_local_data = new RoseObject();
    public static RoseObject hbt_local_hbt = new RoseObject();
    public static RoseObject hbt_bind_hbt = new RoseObject();
    public static RoseObject hbt_remote_data = new RoseObject();
    public static RoseObject hbt_remote_hbt = new RoseObject();
    /**
     * Filled from HBT_LANG_CHECK_INTERVAL_SECONDS. The millisecond variant,
     * hbt_check_interval_mini_seconds, is declared near the end of the class.
     */
    public static RoseObject hbt_check_interval_seconds = new RoseObject();
    public static RoseObject hbt_max_miss_package_cnt = new RoseObject();
    public static RoseObject hbt_ip_addr = new RoseObject();
    public static RoseObject hbt_device_name = new RoseObject();
    public static RoseObject hbt_network_setting = new RoseObject();
    public static RoseObject string_minute = new RoseObject();
    public static RoseObject string_hour = new RoseObject();
    public static RoseObject string_seconds = new RoseObject();

    /**
     * The only field built with the two-argument constructor, taking a String and the int 1. It is
     * paired with LB_NOT_CON_CURRENT in the MSGBOX table.
     */
    public static RoseObject string_not_concurrent = new RoseObject("", 1);

    /**
     * Fills the main message table in one install call, then sets the HbtLanguage texts. For
     * those, each object's tag_s gets the string returned by getResource for its key. The method
     * touches only static state, so its instance receiver carries nothing.
     */
    private void init_MSGBOX_language() {
        // Each row holds a reference to the object in the field at call time, not the field
        // itself. installMultiLanguage can therefore only change objects, never which object a
        // field holds. Every field listed is given a new object at its declaration, so no row is
        // null once class initialization has finished. That includes
        // hbt_check_interval_mini_seconds, declared near the end of the class.
        Object list[][] = {
                { GuiLanguage.msgbox_tow_server_is_not_smae_group, "MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP" },
                { GuiLanguage.msgbox_two_server_relationshhip_is_incomplete,
                        "MSGBOX_TWO_SERVER_RELATIONSHIP_IS_INCOMPLETE" },
                { GuiLanguage.msgbox_two_server_relationshhip_is_incomplete_need_deal,
                        "MSGBOX_TWO_SERVER_RELATIONSHIP_IS_INCOMPLETE_NEED_DEAL" },
                { GuiLanguage.msgbox_two_server_is_smae_group, "MSGBOX_TOW_SERVER_IS_SAME_GROUP" },
                { GuiLanguage.msgbox_install_server_failed, "MSGBOX_INSTALL_SERVER_FAILED" },
                { GuiLanguage.msgbox_already_in_group, "MSGBOX_ALREADY_IN_CURRENT_GROUP" },
                { GuiLanguage.msgbox_get_dir_infor_failed, "MSGBOX_GET_DIR_INFOR_FAILED" },
                { GuiLanguage.msgbox_new_dataset_failed, "MSGBOX_NEW_DATASET_FAILED" },
                { GuiLanguage.msgbox_modify_dataset_failed, "MSGBOX_MODIFY_DATASET_FAILED" },
                { GuiLanguage.msgbox_save_online_msg_failed, "MSGBOX_SAVE_ONLINE_MSG_FAILED" },
                { GuiLanguage.msgbox_server_error, "MSGBOX_SERVER_ERROR" },
                { GuiLanguage.msgbox_user_or_passwd_error, "MSGBOX_USER_OR_PASSWD_ERROR" },
                { GuiLanguage.msgbox_user_not_in_group_error, "MSGBOX_USER_NOT_IN_GROUP_ERROR" },
                { GuiLanguage.msgbox_must_logon_as_administrator, "MSGBOX_MUST_LOGON_AS_ADMINISTRATOR" },
                { GuiLanguage.msgbox_have_a_rule, "MSGBOX_HAVE_A_RULE" },
                { GuiLanguage.msgbox_dataset_name_same, "MSGBOX_DATASET_NAME_SAME" },
                { GuiLanguage.msgbox_server_no_exist, "MSGBOX_SERVER_NO_EXIST" },
                { GuiLanguage.msgbox_dataset_name_is_empty, "MSGBOX_DATASET_NAME_IS_EMPTY" },
                { GuiLanguage.msgbox_resolve_name_fail, "MSGBOX_RESOLVE_NAME_FAIL" },
                { GuiLanguage.msgbox_filename_include_particular_character, "MSGBOX_PARTICULAR_CHARACTER" },
                { GuiLanguage.msgbox_invalid_rule_path, "MSGBOX_INVALID_RULE_PATH" },
                { GuiLanguage.msgbox_rule_path_is_null, "MSGBOX_RULE_PATH_IS_NULL" },
                { GuiLanguage.msgbox_os_path_format_error, "MSGBOX_OS_PATH_FORMAT_ERROR" },
                { GuiLanguage.msgbox_character_pair_error, "MSGBOX_CHARACTER_PAIR_ERROR" },
                { GuiLanguage.msgbox_rule_conflict_with_exist, "MSGBOX_RULE_CONFLICT_WITH_EXIST" },
                { GuiLanguage.msgbox_detect_value_illegal, "MSGBOX_DETECT_VALUE_ILLEGAL" },
                { GuiLanguage.msgbox_math_value_illegal, "MSGBOX_MATH_VALUE_ILLEGAL" },
                { GuiLanguage.msgbox_port_is_same, "MSGBOX_PORT_IS_SAME" },
                { GuiLanguage.msgbox_space_not_enough, "MSGBOX_SPACE_NOT_ENOUGH" },
                { GuiLanguage.msgbox_title_message, "MSGBOX_TITLE_MESSAGE" },
                { GuiLanguage.msgbox_title_error, "MSGBOX_TITLE_ERROR" },
                { GuiLanguage.msgbox_title_warn, "MSGBOX_TITLE_WARN" },
                { GuiLanguage.msgbox_server_already_exist, "MSGBOX_SERVER_ALREADY_EXIST" },
                { GuiLanguage.msgbox_server_too_busy, "MSGBOX_SERVER_TOO_BUSY" },
                { GuiLanguage.msgbox_detect_value_small, "MSGBOX_DETECT_VALUE_SMALL" },
                { GuiLanguage.msgbox_port_illegal, "MSGBOX_PORT_ILLEGAL" },
                { GuiLanguage.msgbox_pagesize_small, "MSGBOX_PAGESIZE_SMALL" },
                { GuiLanguage.msgbox_invalid_mail_param, "MSGBOX_INVALID_MAIL_PARAM" },
                { GuiLanguage.msgbox_license_information_error, "MSGBOX_LICENSE_INFORMATION_ERROR" },
                { GuiLanguage.msgbox_delete_server_confirm, "MSGBOX_DELETE_SERVER_CONFIRM" },
                { GuiLanguage.msgbox_delete_replication_set_confirm, "MSGBOX_DELETE_REPLICATION_SET_CONFIRM" },
                { GuiLanguage.msgbox_delete_connection_confirm, "MSGBOX_DELETE_CONNECTION_CONFIRM" },
                { GuiLanguage.msgbox_bind_ip_param_error, "MSGBOX_BIND_IP_PARAM_ERROR" },
                { GuiLanguage.msg_box_path_name_repeat, "MSG_BOX_PATH_NAME_REPEATE" },
                { GuiLanguage.msg_box_job_name_repeat, "MSG_BOX_JOB_NAME_REPEATE" },
                { GuiLanguage.msg_box_job_name_invalid, "MSGBOX_RES_GROUP_NAME_INVALID" },
                { GuiLanguage.msg_box_ip_alread_exist, "MSG_BOX_IP_ALREAD_EXIST" },
                { GuiLanguage.msg_box_mac_alread_exist, "MSG_BOX_MAC_ALREAD_EXIST" },
                { GuiLanguage.msg_box_value_is_invalidate, "MSG_BOX_VALUE_IS_INVALIDATE" },
                { GuiLanguage.msg_box_device_is_used_when_create_path, "MSG_BOX_DEVICE_IS_USED_WHEN_CREATE_PATH" },
                { GuiLanguage.msg_box_port_repeat_when_create_path, "MSG_BOX_PORT_REPEAT_WHEN_CREATE_PATH" },
                { GuiLanguage.msg_box_ip_diff_when_create_path, "MSG_BOX_IP_DIFF_WHEN_CREATE_PATH" },
                { GuiLanguage.msg_box_ip_port_repeat_when_create_path, "MSG_BOX_IP_PORT_REPEAT_WHEN_CREATE_PATH" },
                { GuiLanguage.msg_box_ip_repeat_when_create_path, "MSG_BOX_IP_REPEAT_WHEN_CREATE_PATH" },
                { GuiLanguage.msg_box_path_priorty_repeat, "MSG_BOX_PATH_PRIORITY_REPEAT" },
                { GuiLanguage.msg_box_select_server_count_must_two_when_create_cluster,
                        "MSG_BOX_SELECT_SERVER_COUNT_MUST_TWO_WHEN_CREATE_CLUSTER" },
                { GuiLanguage.msg_box_path_name_is_empty_when_create_path,
                        "MSG_BOX_PATH_NAME_IS_EMPTY_WHEN_CREATE_PATH" },
                { GuiLanguage.msg_box_create_job_error, "MSG_BOX_CREATE_JOB_ERROR" },
                { GuiLanguage.msg_box_modify_job_error, "MSG_BOX_MODIFY_JOB_ERROR" },
                { GuiLanguage.msg_box_job_name_not_allowd_empty_or_include_space,
                        "MSG_BOX_JOB_NAME_NOT_ALLOWD_EMPTY_OR_INCLUDE_SAPCE" },
                { GuiLanguage.msg_box_sub_net_mask_error, "MSG_BOX_SUB_NET_MUST_INVALID" },
                { GuiLanguage.msg_box_active_ip_error, "MSG_BOX_ACTIVE_IP_ERROR" },
                { GuiLanguage.msg_box_active_ip_replace_error, "MSG_BOX_ACTIVE_IP_REPLACE_ERROR" },
                { GuiLanguage.msg_box_active_ip_mac_error, "MSG_BOX_ACTIVE_IP_MAC_ERROR" },
                { GuiLanguage.msg_box_active_ip_must_more_than_one, "MSG_BOX_ACTIVE_IP_MUST_MORE_THAN_ONE" },
                { GuiLanguage.msg_box_nic_count_must_more_than_one, "MSG_BOX_SELECT_NIC_COUNT_MUST_MORE_THAN_ONE" },
                { GuiLanguage.msg_box_nic_count_must_less_than_limit,
                        "MSG_BOX_SELECT_NIC_COUNT_MUST_LESS_THAN_LIMIT" },
                { GuiLanguage.msg_box_group_name_not_allowd_include_space,
                        "MSG_BOX_GROUP_NAME_NOT_ALLOWD_INCLUDE_SPACE" },
                { GuiLanguage.msg_box_path_must_more_than_one, "MSG_BOX_PATH_MUST_MORE_THAN_ONE" },
                { GuiLanguage.msg_box_path_ip_repeat, "MSG_BOX_PATH_IP_REPEAT" },
                { GuiLanguage.msg_box_path_must_less_than_three, "MSG_BOX_PATH_MUST_LESS_THAN_THREE" },
                { GuiLanguage.msg_box_path_name_not_allowd_include_space,
                        "MSG_BOX_PATH_NAME_NOT_ALLOWD_INCLUDE_SPACE" },
                { GuiLanguage.msg_box_remove_verify_at_bring_in_operate_tip,
                        "MSG_BOX_REMOVE_VERIFY_AT_BRING_IN_OPERATE_TIP" },
                { GuiLanguage.msg_box_remove_verify_at_unnormal_operate_tip,
                        "MSG_BOX_REMOVE_VERIFY_AT_UNNORMAL_OPERATE_TIP" },
                { GuiLanguage.msg_box_file_shared_name_not_be_empty, "MSG_BOX_FILE_SHARED_NAME_NOT_BE_EMPTY" },
                { GuiLanguage.msg_box_file_shared_name_too_long, "MSG_BOX_FILE_SHARED_NAME_TOO_LONG" },
                { GuiLanguage.msg_box_file_shared_path_not_be_empty, "MSG_BOX_FILE_SHARED_PATH_NOT_BE_EMPTY" },
                { GuiLanguage.msg_box_file_shared_name_repeat, "MSG_BOX_FILE_SHARED_NAME_REPEAT" },
                { GuiLanguage.msg_box_file_shared_path_repeat, "MSG_BOX_FILE_SHARED_PATH_REPEAT" },
                { GuiLanguage.msg_box_file_shared_name_include_invalid_character,
                        "MSG_BOX_FILE_SHARED_NAME_INCLUDE_INVALID_CHARACTER" },
                { GuiLanguage.msg_box_nt_service_must_less_than_limit, "MSG_BOX_NT_SERVICE_MUST_LESS_THAN_LIMIT" },
                { GuiLanguage.msg_box_nt_service_not_only_demand, "MSG_BOX_NT_SERVICE_NOT_ONLY_DEMAND" },
                { GuiLanguage.msg_box_nt_service_must_select_more_than_one,
                        "MSG_BOX_NT_SERVICE_MUST_SELECT_MORE_THAN_ONE" },
                { GuiLanguage.msg_box_host_alias_alread_exist, "MSG_BOX_HOST_ALIAS_ALREAD_EXIST" },
                { GuiLanguage.msg_box_host_alias_more_than_activeip, "MSG_BOX_HOST_ALIAS_MORE_THAN_ACTIVEIP" },
                { GuiLanguage.msg_box_host_alias_include_invalid_character,
                        "MSG_BOX_HOST_ALIAS_INCLUDE_INVALID_CHARACTER" },
                { GuiLanguage.msg_box_host_alias_can_not_be_empty, "MSG_BOX_HOST_ALIAS_CAN_NOT_BE_EMTPY" },
                { GuiLanguage.msg_box_host_alias_too_long, "MSG_BOX_HOST_ALIAS_TOO_LONG" },
                { GuiLanguage.msg_box_confirm_delete_job, "MSG_BOX_CONFIRM_DELETE_JOB" },
                { GuiLanguage.msg_box_confirm_bring_in_job, "MSG_BOX_CONFIRM_BRING_IN_JOB" },
                { GuiLanguage.msg_box_confirm_bring_out_job, "MSG_BOX_CONFIRM_BRING_OUT_JOB" },
                { GuiLanguage.msg_box_confirm_detach, "MSG_BOX_CONFIRM_DETACH" },
                { GuiLanguage.msg_box_confirm_take_over_job, "MSG_BOX_CONFIRM_TAKE_OVER_JOB" },
                { GuiLanguage.msg_box_confirm_fail_over_job, "MSG_BOX_CONFIRM_FAIL_OVER_JOB" },
                { GuiLanguage.msg_box_confirm_update_online_job, "MSG_BOX_CONFIRM_UPDATE_ONLINE_JOB" },
                { GuiLanguage.msg_box_confirm_update_online_job_finished_without_select_data,
                        "MSG_BOX_CONFIRM_UPDATE_ONLINE_JOB_FINISHED_WITHOUT_SELECT_DATA" },
                { GuiLanguage.msg_box_configm_start_job, "MSG_BOX_CONFIRM_LAUNCH_ALL_JOB" },
                { GuiLanguage.msg_box_configm_start_full_mirror, "MSG_BOX_CONFIGM_START_FULL_MIRROR" },
                { GuiLanguage.msg_box_configm_stop_full_mirror, "MSG_BOX_CONFIGM_STOP_FULL_MIRROR" },
                { GuiLanguage.msg_box_configm_pause_full_mirror, "MSG_BOX_CONFIGM_PAUSE_FULL_MIRROR" },
                { GuiLanguage.msg_box_configm_resume_full_mirror, "MSG_BOX_CONFIGM_RESUME_FULL_MIRROR" },
                { GuiLanguage.msg_box_configm_start_verify, "MSG_BOX_CONFIGM_START_VERIFY" },
                { GuiLanguage.msg_box_configm_stop_verify, "MSG_BOX_CONFIGM_STOP_VERIFY" },
                { GuiLanguage.msg_box_configm_pause_verify, "MSG_BOX_CONFIGM_PAUSE_VERIFY" },
                { GuiLanguage.msg_box_configm_resume_verify, "MSG_BOX_CONFIGM_RESUME_VERIFY" },
                { GuiLanguage.msg_box_configm_pause_transmit, "MSG_BOX_CONFIGM_PAUSE_TRANSMIT" },
                { GuiLanguage.msg_box_configm_resume_transmit, "MSG_BOX_CONFIGM_RESUME_TRANSMIT" },
                { GuiLanguage.msg_box_configm_pause_target_write_disk, "MSG_BOX_CONFIGM_PAUSE_TARGET_WRITE_DISK" },
                { GuiLanguage.msg_box_configm_resume_target_write_disk, "MSG_BOX_CONFIGM_RESUME_TARGET_WRITE_DISK" },
                { GuiLanguage.msg_box_confirm_delete_path, "MSG_BOX_CONFIRM_DELETE_PATH" },
                { GuiLanguage.msg_box_select_server_not_be_empty, "MSG_BOX_SELECT_SERVER_NOT_BE_EMPTY" },
                { GuiLanguage.msg_box_file_not_be_empty, "MSG_BOX_FILE_NAME_NOT_BE_EMPTY" },
                { GuiLanguage.msg_box_file_name_must_be_file, "MSG_BOX_FILE_NAME_MUST_BE_FILE" },
                { GuiLanguage.msg_box_file_not_exist, "MSG_BOX_FILE_NOT_EXIST" },
                { GuiLanguage.msg_box_execute_recover_command_faild, "MSG_BOX_EXECUTE_RECOVER_COMMAND_FAILD" },
                { GuiLanguage.msg_box_execute_recover_command_successful,
                        "MSG_BOX_EXECUTE_RECOVER_COMMAND_SUCCESSFUL" },
                { GuiLanguage.msg_box_invalid_format_file, "MSG_BOX_INVALID_FORMAT_FILE" },
                { GuiLanguage.msg_box_file_alread_exist_rewrite_it, "MSG_BOX_FILE_ALREAD_EXIST_REWRITE_IT" },
                { GuiLanguage.msg_box_file_path_not_eixst, "MSG_BOX_FILE_PATH_NOT_EXIST" },
                { GuiLanguage.msg_box_back_up_configure_successful, "MSG_BOX_BACK_UP_CONFIGURE_SUCC" },
                { GuiLanguage.msg_box_back_up_configure_faild, "MSG_BOX_BACK_UP_CONFIGURE_FAILD" },
                { GuiLanguage.msg_box_execute_back_up_command_faild, "MSG_BOX_EXECUTE_BACK_UP_COMMAND_FAILD" },
                { GuiLanguage.msg_box_tip_whether_recover_configure, "MSG_BOX_TIP_WHETHER_RECOVER_CONFIGURE" },
                { msgbox_title_delete_server, "MSGBOX_TITLE_DELETE_SERVER" },
                { msgbox_title_delete_dataset, "MSGBOX_TITLE_DELETE_DATASET" },
                { msgbox_title_delete_connection, "MSGBOX_TITLE_DELETE_CONNECTION" },
                { msgbox_connect_switch_tabbe, "MSGBOX_CONNECT_SWITCH_TABBE" },
                { msgbox_have_a_include_rule, "MSGBOX_HAVE_A_INCLUDE_RULE" },
                { msgbox_munt_point_and_rule_is_same, "MSGBOX_MUTN_POINT_AND_RULE_IS_SAME" },
                { msgbox_server_option_err, "MSGBOX_SERVER_OPTION_ERROR" },
                { msgbox_title_sorry, "MSGBOX_TITLE_SORRY" },
                { msgbox_title_query, "MSGBOX_TITLE_QUERY" },
                { msgbox_title_testmail, "MSGBOX_TITLE_TESTMAIL" },
                { GuiLanguage.msgbox_tow_server_not_smae_group_will_release_group,
                        "MSGBOX_TOW_SERVER_NOT_SAME_GROUP_WILL_RELEASE_GROUP" },
                { msgbox_get_default_parameter_faild, "MSGBOX_GET_DEFAULT_PARAMETER_FAILD" },
                { GuiLanguage.msgbox_server_name_or_ip_can_not_be_emtpy, "MSGBOX_SERVER_NAME_OR_IP_CAN_NOT_BE_EMPTY" },
                { msgbox_please_select_exist_server, "MSGBOX_PLEASE_SELECT_EXIST_SERVER" },
                { msgbox_license_is_invalid, "MSGBOX_LICENSE_IS_INVALID" },
                { GuiLanguage.msgbox_must_select_exist_dataset, "MSGBOX_MUST_SELECT_EXIST_DATASET" },
                { GuiLanguage.msgbox_must_select_exist_connection, "MSGBOX_MUST_SELECT_EXIST_CONNECTION" },
                { GuiLanguage.msgbox_dataset_name_can_not_be_empty, "MSGBOX_DATASET_NAME_NOT_BE_EMPTY" },
                { GuiLanguage.msgbox_connection_name_can_not_be_emtpy, "MSGBOX_CONNECTION_NAME_CAN_NOT_BE_EMPTY" },
                { GuiLanguage.msgbox_source_server_ip_can_not_be_empty, "MSGBOX_SOURCE_SERVER_IP_CAN_NOT_BE_EMTPY" },
                { GuiLanguage.msgbox_agent_sid_not_null, "MSGBOX_AGENT_SID_NOT_NULL" },
                { GuiLanguage.msgbox_agent_params_error, "MSGBOX_AGENT_PARAMS_ERROR" },
                { GuiLanguage.msgbox_target_server_ip_can_not_be_empty, "MSGBOX_TARGET_SERVER_IP_CAN_NOT_BE_EMTPY" },
                { GuiLanguage.msgbox_tip_conn_ip_pair_not_same_segment,
                        "MSGBOX_CONNECTION_IP_TIP_CONFIRM_NOT_IN_SAME_NETSEGMENT" },
                { GuiLanguage.msgbox_tip_conn_ip_pair_not_same_type, "MSGBOX_CONNECTION_IP_TIP_CONFIRM_NOT_SAME_TYPE" },
                { GuiLanguage.msgbox_target_server_ip_type_dismatch, "MSGBOX_TARGET_SERVER_IP_TYPE_DISMATCH" },
                { GuiLanguage.msgbox_target_server_ip_repeate, "MSGBOX_CONNECTION_IP_SELECTION_REPEATE" },
                { GuiLanguage.msgbox_tip_ip_is_same, "MSGBOX_TIP_IP_IS_SAME" },
                { GuiLanguage.msgbox_file_is_exist_when_save_file_tip, "MSGBOX_FILE_EXIST_WHEN_SAVE_FILE_TIP" },
                { GuiLanguage.msgbox_file_not_exist_when_open_file_tip, "MSGBOX_FILE_NOT_EXIST_WHEN_OPEN_FILE_TIP" },
                { GuiLanguage.msgbox_server_atomatic_logon_faild, "MSGBOX_SERVER_ATOMATIC_LOGON_FAILD" },
                { GuiLanguage.msgbox_ip_is_not_found, "MSGBOX_IP_IS_NOT_FOUND" },
                { GuiLanguage.msgbox_is_not_support_rs232, "MSGBOX_IS_NOT_SUPPORT_RS232" },
                { GuiLanguage.msgbox_active_server_parameter_not_found, "MSGBOX_ACTIVE_SERVER" },
                { GuiLanguage.msgbox_active_server_nic_not_found, "MSGBOX_ACTIVE_SERVER_NIC_NOT_FOUND" },
                { GuiLanguage.msgbox_wizard_config_faild, "MSGBOX_WIZARD_CONFIG_FAILD" },
                { GuiLanguage.msgbox_invlid_ip_address, "MSGBOX_INVALID_IP_ADDRESS" },
                { GuiLanguage.msgbox_dns_redirectory_ip_count_must_less_or_equal_than_4,
                        "MSGBOX_DNS_REDIRECTORY_IP_COUNT_MUST_LESS_OR_EQUAL_THAN_4" },
                { GuiLanguage.msgbox_server_dns_not_allowed_set_one_server,
                        "MSGBOX_SERVER_DNS_NOT_ALLOWED_SET_ONE_SERVER" },
                { GuiLanguage.msg_box_wizard_server_ha_model_error, "MSG_BOX_WIZARD_SERVER_HA_MODEL_ERROR" },
                { GuiLanguage.msg_box_wizard_not_the_same_group_with_active_server,
                        "MSG_BOX_WIZARD_NOT_THE_SAME_GROUP_WITH_ACTIVE_SERVER" },
                { GuiLanguage.msg_box_wizard_not_have_normal_private_net_and_count_arrive_max,
                        "MSG_BOX_WIZARD_NOT_HAVE_NORMAL_PRIVATE_NET_AND_COUNT_ARRIVE_MAX" },
                { GuiLanguage.msgbox_rule_path_file_foder_not_matched, "MSGBOX_RULE_PATH_FILE_FOLDER_NOT_MATCHED" },
                { GuiLanguage.msgbox_rule_clashed, "MSGBOX_RULE_CLASHED" },
                { GuiLanguage.msg_box_confirm_clear_config, "MSG_BOX_CONFIRM_DELETE_CLUSTER" },
                { GuiLanguage.msg_box_confirm_switch_all_jobs, "MSG_BOX_CONFIRM_SWITCH_ALL_JOBS" },
                { GuiLanguage.msg_box_confirm_online_all_jobs, "MSG_BOX_CONFIRM_ONLINE_ALL_JOBS" },
                { GuiLanguage.msg_box_confirm_offline_all_jobs, "MSG_BOX_CONFIRM_OFFLINE_ALL_JOBS" },
                { GuiLanguage.msg_box_confirm_not_can_online_job, "MSG_BOX_CONFIRM_NOT_CAN_ONLINE_JOB" },
                { GuiLanguage.msg_box_confirm_not_can_offline_job, "MSG_BOX_CONFIRM_NOT_CAN_OFFLINE_JOB" },
                { GuiLanguage.msg_box_confirm_not_can_switch_job, "MSG_BOX_CONFIRM_NOT_CAN_SWITCH_JOB" },
                { GuiLanguage.msg_box_confirm_exit_relation, "MSG_BOX_CONFIRM_EXIT_GROUP" },
                { GuiLanguage.title_create_group, "TITLE_CREATE_CLUSTER" },
                { GuiLanguage.msg_box_confirm_delete_group, "MSG_BOX_CONFIRM_DELETE_GROUP" },
                { GuiLanguage.msg_box_confirm_resume_group, "MSG_BOX_CONFIRM_RESUME_GROUP" },
                { GuiLanguage.msg_box_no_app_rules_in_rules, "MSGBOX_NO_APP_RULES_IN_RULES" },
                { GuiLanguage.msg_box_intersect_rules, "MSGBOX_INTERSECT_RULES" },
                { GuiLanguage.msg_box_no_dissel_after_app_include, "MSGBOX_NO_DISSEL_AFTER_APP_INCLUDE" },
                { GuiLanguage.msg_box_rule_length, "MSGBOX_RULE_LENGTH" },
                { GuiLanguage.msg_box_rule_count, "MSGBOX_RULE_COUNT" },
                { GuiLanguage.msg_box_test_mail, "MSGBOX_TEST_MAIL" },
                { GuiLanguage.msgbox_title_sendmail_faild, "MSGBOX_TITLE_SENDMAIL_FAILD" },
                { GuiLanguage.msg_box_send_mail_faild, "MSGBOX_SEND_MAIL_FAILD" },
                { GuiLanguage.msg_box_params_error, "MSGBOX_PARAMS_ERROR" },
                { GuiLanguage.msg_box_mail_params_error, "MSGBOX_MAIL_PARAMS_ERROR" },
                { GuiLanguage.msg_box_app_auth_faild, "MSGBOX_APP_AUTH_FAILD" },
                { GuiLanguage.msg_box_rtx_not_install, "MSG_BOX_RTX_NOT_INSTALL" },
                { GuiLanguage.msg_box_rxt_nt_not_select, "MSG_BOX_RTX_NT_NOT_SELECT" },
                { GuiLanguage.msg_box_telesky_nt_not_select, "MSG_BOX_TELESKY_NT_NOT_SELECT" },
                { GuiLanguage.msg_box_k3_not_install, "MSG_BOX_K3_NOT_INSTALL" },
                { GuiLanguage.msg_box_k3_nt_not_select, "MSG_BOX_K3_NT_NOT_SELECT" },
                { GuiLanguage.msgbox_lvbean_not_exist_or_unmatch, "MSGBOX_LVBEAN_NOT_EXIST_OR_UNMATCH" },
                { GuiLanguage.msg_box_list_disk_faild, "MSG_BOX_LIST_DISK_FAILD" },
                { GuiLanguage.msg_box_must_select_disk, "MSG_BOX_MUST_SELECT_DISK" },
                { GuiLanguage.msg_box_disk_not_null, "MSG_BOX_MUST_DISK_NOT_NULL" },
                { GuiLanguage.msg_box_partion_invalid, "MSG_BOX_PARTION_INVALID" },
                { GuiLanguage.msg_box_mountpoing_not_match, "MSG_BOX_DISK_PARTION_NOT_MATCH" },
                { GuiLanguage.msg_box_mountpoing_not_wright, "MSG_BOX_DISK_PARTION_NOT_WRIGHT" },
                { GuiLanguage.msg_box_mountpoing_not_repeat, "MSG_BOX_MOUNTPOINT_NOT_REPEAT" },
                { GuiLanguage.msg_box_mountpoing_not_null, "MSG_BOX_MOUNTPOING_NOT_NULL" },
                { GuiLanguage.msg_box_test_hardlock_faild, "MSG_BOX_TEST_HARDLOCK_FAILD" },
                { GuiLanguage.msg_box_disk_lock_not_support, "MSG_BOX_DISK_LOCK_NOT_SUPPORT" },
                { GuiLanguage.msg_box_select_disk_id_not_match, "MSG_BOX_SELECT_DISK_ID_NOT_MATCH" },
                { GuiLanguage.msg_box_one_disk_create_twice, "MSG_BOX_ONE_DISK_CREATE_TWICE" },
                { GuiLanguage.msg_box_get_snapshort_faild, "MSG_BOX_GET_SNAPSHORT_FAILD" },
                { GuiLanguage.msg_box_set_snapshort_faild, "MSG_BOX_SET_SNAPSHORT_FAILD" },
                { GuiLanguage.msg_box_get_all_append_faild, "MSGBOX_GET_ALL_APPEND_FAILD" },
                { GuiLanguage.msg_box_get_status_faild, "MSGBOX_GET_STATUS_FAILD" },
                { GuiLanguage.msg_box_create_append_faild, "MSGBOX_CREAT_APPEND_FAILD" },
                { GuiLanguage.msg_box_create_append_succ, "MSGBOX_CREAT_APPEND_SUCC" },
                { GuiLanguage.msg_box_modify_append_faild, "MSGBOX_MODIFY_APPEND_FAILD" },
                { GuiLanguage.msg_box_delete_append_faild, "MSGBOX_DELETE_APPEND_FAILD" },
                { GuiLanguage.msg_box_online_append_faild, "MSGBOX_ONLINE_APPEND_FAILD" },
                { GuiLanguage.msg_box_offline_append_faild, "MSGBOX_OFFLINE_APPEND_FAILD" },
                { GuiLanguage.msg_box_notify_del_append_faild, "MSGBOX_ARE_YOU_SURE_DEL_APPEND_APP" },
                { GuiLanguage.msg_box_job_name_not_null, "MSGBOX_JOB_NAME_NOT_NULL" },
                { GuiLanguage.msg_box_need_script_or_nt, "MSGBOX_NEED_SCRIPT_OR_NT" },
                { GuiLanguage.msg_box_over_max_count, "MSGBOX_OVER_MAX_COUNT" },
                { GuiLanguage.msg_host_alias_not_null_or_same, "MSGBOX_HOST_ALIAS_NOT_NULL" },
                { GuiLanguage.msg_set_host_alias_faild, "MSGBOX_SET_HOST_ALIAS_FAILD" },
                { GuiLanguage.msg_box_file_type_maxinum_100, "MSG_BOX_FILE_TYPE_MAXINUM_100" },
                { GuiLanguage.msg_box_each_file_type_length_must_more_than_0,
                        "MSG_BOX_EACH_FILE_TYPE_LENGTH_MUST_MORE_THAN_0" },
                { GuiLanguage.msg_box_transform_pause_cannot_stop_verify, "MSG_BOX_TRANSFORM_PAUSE_CANNOT_STOP_VERIFY" },
                { GuiLanguage.msg_unlock_center_password_error, "MSG_UNLOCK_CENTER_PASSWORD_ERROR" },
                { GuiLanguage.msgbox_server_name_or_ip_resolve_failed, "MSG_SERVER_NAME_OR_IP_RESOLVE_FAILED" },
                { GuiLanguage.msg_box_exist_not_online_or_unlogin_server,
                        "MSG_EXIST_NOT_ONLINE_SERVER_OR_UNLOGIN" },
                { GuiLanguage.msgbox_set_network_topo_relation_failed, "MSGBOX_SET_NETWORK_TOPOLOGY_RELATION_FAILED" },
                { GuiLanguage.msgbox_server_not_support_ver, "MSGBOX_SERVER_NOT_SUPPORT_VER" },
                { GuiLanguage.hbt_set_network_topo_relation_failed, "MSGBOX_SET_NETWORK_TOPOLOGY_RELATION_FAILED" },
                { GuiLanguage.hbt_local_data, "HBT_LANG_LOCAL_DATA" },
                { GuiLanguage.hbt_local_hbt, "HBT_LANG_LOCAL_HBT" },
                { GuiLanguage.hbt_bind_hbt, "HBT_LANG_BIND_HBT" },
                { GuiLanguage.hbt_remote_data, "HBT_LANG_REMOTE_DATA" },
                { GuiLanguage.hbt_remote_hbt, "HBT_LANG_REMOTE_HBT" },
                { GuiLanguage.hbt_check_interval_seconds, "HBT_LANG_CHECK_INTERVAL_SECONDS" },
                { GuiLanguage.hbt_check_interval_mini_seconds, "HBT_LANG_CHECK_INTERVAL_MINI_SECONDS" },
                { GuiLanguage.hbt_max_miss_package_cnt, "HBT_LANG_MAX_MISS_PACKAGE_CNT" },
                { GuiLanguage.hbt_ip_addr, "HBT_LANG_IP_ADDR" },
                { GuiLanguage.hbt_device_name, "HBT_LANG_DEVICE_NAME" },
                { GuiLanguage.hbt_network_setting, "HBT_NETWORK_SETTING" },
                { GuiLanguage.string_minute, "LB_STRING_MINUTE" },
                { GuiLanguage.string_hour, "LB_STRING_HOUR" },
                { GuiLanguage.string_seconds, "LB_STRING_SECONDS" },
                { GuiLanguage.string_not_concurrent, "LB_NOT_CON_CURRENT" } };
        // One call covers all rows above. A key missing from the resources affects only the object
        // in that row, as far as this code is concerned.
        GuiLanguageTools.installMultiLanguage(list);
        // Pairs HbtLanguage's heartbeat labels and messages, which belong to another package, with
        // keys from this GUI's resources, several of them shared with GuiLanguage's own fields.
        Object hbtList[][] = {
                { HbtLanguage.hbtType, "HBT_LANGUAGE_HBT_TYPE" },
                { HbtLanguage.typeSocket, "HBT_LANGUAGE_HBT_TYPE_SOCKET" },
                { HbtLanguage.typeSerial, "HBT_LANGUAGE_HBT_TYPE_SERIAL" },
                { HbtLanguage.msgbox_error, "HBT_LANGUAGE_HBT_MSGBOX_ERROR" },
                { HbtLanguage.msgbox_info, "HBT_LANGUAGE_HBT_MSGBOX_INFO" },
                { HbtLanguage.hbtNetStr, "TEXT_PRIVATE_NET_HANDLE" },
                { HbtLanguage.hbtMaxMisses, "TEXT_PRIVATE_NET_MAXMISS" },
                { HbtLanguage.hbtInterval, "TEXT_PRIVATE_NET_INTERVAL" },
                { HbtLanguage.hbtPriority, "TEXT_PRIVATE_NET_PRIORITY" },
                { HbtLanguage.hbtStatus, "VIEW_DETAIL_NIC_HEART_STATUS" },
                { HbtLanguage.hbtHostName, "HOST_NAME_TXT" },
                { HbtLanguage.hbtMamgIp, "MANAGER_IP_TXT" },
                { HbtLanguage.hbtIPMIMamgIp, "IPMI_MANAGER_IP_TEXT" },
                { HbtLanguage.hbtESXiMamgIp, "ESXI_MANAGER_IP_TEXT" },
                { HbtLanguage.hbtUserName, "USER_NAME_TEXT" },
                { HbtLanguage.hbtIPMIUserName, "IPMI_USER_NAME_TEXT" },
                { HbtLanguage.hbtESXIUserName, "ESXI_USERNAME_TXT" },
                { HbtLanguage.hbtPassword, "PASSWORD_TXT" },
                { HbtLanguage.hbtIPMIPassword, "IPMI_PASSWORD_TXT" },
                { HbtLanguage.hbtESXIPassword, "ESXI_PASSWORD_TXT" },
                { HbtLanguage.hbtProperties, "MI_MAIN_MENU_SERVER_PROPERTY" },
                { HbtLanguage.hbtVmwareName, "VMWARE_NAME_TXT" },
                { HbtLanguage.hbtModify, "MODIFY_TXT" },
                { HbtLanguage.hbtOk, "OK_TXT" },
                { HbtLanguage.hbtCancel, "CANCEL_TXT" },
                { HbtLanguage.hbtVmware, "VMWARE_TXT" },
                { HbtLanguage.hbtPhysicalMachine, "PHYSICAL_MACHINE_TXT" },
                { HbtLanguage.hbtRemoteHostConf, "REMOTE_HOST_CONFIG_TXT" },
                { HbtLanguage.hbtResetTimeout, "RESET_TIMEOUT_TXT" },
                { HbtLanguage.hbtRemoteTimeout, "TIMEOUT_TXT" },
                { HbtLanguage.hbtSecond, "LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_SECOND" },
                { HbtLanguage.hbtIPMIForceTakeoverTips, "REMOTE_FORCE_TAKEOVER_TITLE" },
                { HbtLanguage.hbtIPMIForceTakeover, "REMOTE_FORCE_TAKEOVER" },
                { HbtLanguage.hbtIPMIPolicyTakeover, "REMOTE_POLICY_TAKEOVER" },
                { HbtLanguage.hbtIPMIForceTakeoverDes, "REMOTE_FORCE_TAKEOVER_DES" },
                { HbtLanguage.hbtIPMITakeoverType, "REMOTE_TAKEOVER_TYPE" },
                { HbtLanguage.checkCode, "TXT_TRANSMIT_PAUSE_CONFIRM " },
                { HbtLanguage.msgbox_ip_addr_invalid, "MSGBOX_INVALID_IP_ADDRESS" },
                { HbtLanguage.msgbox_setRemoteShutdownInfofaild, "HBT_LANGUAGE_HBT_SET_REMOTE_SHUTDOWN_CONF_FAILED" },
                { HbtLanguage.msgbox_getRemoteShutdownInfofaild, "HBT_LANGUAGE_HBT_GET_REMOTE_SHUTDOWN_CONF_FAILED" },
                { HbtLanguage.msgbox_getInfofaild, "HBT_LANGUAGE_HBT_GET_INFO_FAILED" },
                { HbtLanguage.msgbox_getHbtFaild, "HBT_LANGUAGE_HBT_GET_HBT_FAILED" },
                { HbtLanguage.msgbox_getHbtStatusFaild, "HBT_LANGUAGE_HBT_GET_HBT_STATUS_FAILED" },
                { HbtLanguage.msgbox_hbtMust2Host, "HBT_LANGUAGE_HBT_MUST_TWO_HOSTS" },
                { HbtLanguage.msgbox_hbtMustConfirmAll, "HBT_LANGUAGE_HBT_MUST_CONFIRM_ALL" },
                { HbtLanguage.msgbox_createHbtFaild, "HBT_LANGUAGE_HBT_CREATE_HBT_FAILED" },
                { HbtLanguage.msgbox_modifyHbtFaild, "HBT_LANGUAGE_HBT_MODIFY_HBT_FAILED" },
                { HbtLanguage.msgbox_deleteHbtFaild, "HBT_LANGUAGE_HBT_DELETE_HBT_FAILED" },
                { HbtLanguage.msgbox_serial_only_between_two_host, "HBT_MSGBOX_SERIAL_ONLY_BETWEEN_TWO_HOSTS" } };
        // getResource returns the text for a key, and assigning it to tag_s replaces the text
        // inside the existing HbtLanguage object. Code that already holds these objects therefore
        // sees the new text without fetching them again.
        HbtLanguage.hbtType.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_TYPE");
        HbtLanguage.typeSocket.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_TYPE_SOCKET");
        HbtLanguage.typeSerial.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_TYPE_SERIAL");
        HbtLanguage.msgbox_error.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_MSGBOX_ERROR");
        HbtLanguage.msgbox_info.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_MSGBOX_INFO");
        // TEXT_PRIVATE_NET_HANDLE is also installed for text_private_net_handle in
        // initViewDetailLang. The heartbeat and detail views get matching column text from one
        // key. The maxmiss, interval and priority lines below share keys the same way.
        HbtLanguage.hbtNetStr.tag_s = GuiLanguageTools.getResource("TEXT_PRIVATE_NET_HANDLE");
        HbtLanguage.hbtMaxMisses.tag_s = GuiLanguageTools.getResource("TEXT_PRIVATE_NET_MAXMISS");
        HbtLanguage.hbtInterval.tag_s = GuiLanguageTools.getResource("TEXT_PRIVATE_NET_INTERVAL");
        HbtLanguage.hbtPriority.tag_s = GuiLanguageTools.getResource("TEXT_PRIVATE_NET_PRIORITY");
        // Shares VIEW_DETAIL_NIC_HEART_STATUS with the two detail-tree state fields in
        // GuiLanguage.
        HbtLanguage.hbtStatus.tag_s = GuiLanguageTools.getResource("VIEW_DETAIL_NIC_HEART_STATUS");
        // The failure messages from here to msgbox_serial_only_between_two_host read
        // HBT_LANGUAGE_HBT_ or HBT_MSGBOX_ keys, one resource per object.
        HbtLanguage.msgbox_getInfofaild.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_GET_INFO_FAILED");
        // The get and set remote-shutdown messages use separate keys, so their texts can differ.
        HbtLanguage.msgbox_getRemoteShutdownInfofaild.tag_s = GuiLanguageTools
                .getResource("HBT_LANGUAGE_HBT_GET_REMOTE_SHUTDOWN_CONF_FAILED");
        HbtLanguage.msgbox_setRemoteShutdownInfofaild.tag_s = GuiLanguageTools
                .getResource("HBT_LANGUAGE_HBT_SET_REMOTE_SHUTDOWN_CONF_FAILED");
        HbtLanguage.msgbox_getHbtFaild.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_GET_HBT_FAILED");
        HbtLanguage.msgbox_getHbtStatusFaild.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_GET_HBT_STATUS_FAILED");
        HbtLanguage.msgbox_hbtMust2Host.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_MUST_TWO_HOSTS");
        HbtLanguage.msgbox_hbtMustConfirmAll.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_MUST_CONFIRM_ALL");
        HbtLanguage.msgbox_createHbtFaild.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_CREATE_HBT_FAILED");
        HbtLanguage.msgbox_modifyHbtFaild.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_MODIFY_HBT_FAILED");
        HbtLanguage.msgbox_deleteHbtFaild.tag_s = GuiLanguageTools.getResource("HBT_LANGUAGE_HBT_DELETE_HBT_FAILED");
        HbtLanguage.msgbox_serial_only_between_two_host.tag_s = GuiLanguageTools
                .getResource("HBT_MSGBOX_SERIAL_ONLY_BETWEEN_TWO_HOSTS");
        // Remote-host labels come in three families: plain, IPMI and ESXi. Each of host IP, user
        // name and password has its own key per family.
        HbtLanguage.hbtHostName.tag_s = GuiLanguageTools.getResource("HOST_NAME_TXT");
        HbtLanguage.hbtMamgIp.tag_s = GuiLanguageTools.getResource("MANAGER_IP_TXT");
        HbtLanguage.hbtIPMIMamgIp.tag_s = GuiLanguageTools.getResource("IPMI_MANAGER_IP_TEXT");
        HbtLanguage.hbtESXiMamgIp.tag_s = GuiLanguageTools.getResource("ESXI_MANAGER_IP_TEXT");
        HbtLanguage.hbtUserName.tag_s = GuiLanguageTools.getResource("USER_NAME_TEXT");
        HbtLanguage.hbtIPMIUserName.tag_s = GuiLanguageTools.getResource("IPMI_USER_NAME_TEXT");
        HbtLanguage.hbtESXIUserName.tag_s = GuiLanguageTools.getResource("ESXI_USERNAME_TXT");
        HbtLanguage.hbtPassword.tag_s = GuiLanguageTools.getResource("PASSWORD_TXT");
        HbtLanguage.hbtIPMIPassword.tag_s = GuiLanguageTools.getResource("IPMI_PASSWORD_TXT");
        HbtLanguage.hbtESXIPassword.tag_s = GuiLanguageTools.getResource("ESXI_PASSWORD_TXT");
        // Reads MI_MAIN_MENU_SERVER_PROPERTY, a main-menu key, so this heartbeat label follows
        // whatever that menu entry says.
        HbtLanguage.hbtProperties.tag_s = GuiLanguageTools.getResource("MI_MAIN_MENU_SERVER_PROPERTY");
        HbtLanguage.hbtVmwareName.tag_s = GuiLanguageTools.getResource("VMWARE_NAME_TXT");
        HbtLanguage.hbtModify.tag_s = GuiLanguageTools.getResource("MODIFY_TXT");
        HbtLanguage.hbtOk.tag_s = GuiLanguageTools.getResource("OK_TXT");
        HbtLanguage.hbtCancel.tag_s = GuiLanguageTools.getResource("CANCEL_TXT");
        HbtLanguage.hbtVmware.tag_s = GuiLanguageTools.getResource("VMWARE_TXT");
        HbtLanguage.hbtPhysicalMachine.tag_s = GuiLanguageTools.getResource("PHYSICAL_MACHINE_TXT");
        // hbtRemoteTimeout reads the generic TIMEOUT_TXT. hbtSecond, on the next line, borrows the
        // second-unit word from a server-options disk-check key.
        HbtLanguage.hbtRemoteTimeout.tag_s = GuiLanguageTools.getResource("TIMEOUT_TXT");
        HbtLanguage.hbtSecond.tag_s = GuiLanguageTools.getResource("LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_SECOND");
        // The IPMI takeover texts read REMOTE_ keys: title, force, policy, description and type,
        // one resource each.
        HbtLanguage.hbtIPMIForceTakeoverTips.tag_s = GuiLanguageTools.getResource("REMOTE_FORCE_TAKEOVER_TITLE");
        HbtLanguage.hbtIPMIForceTakeover.tag_s = GuiLanguageTools.getResource("REMOTE_FORCE_TAKEOVER");
        HbtLanguage.hbtIPMIPolicyTakeover.tag_s = GuiLanguageTools.getResource("REMOTE_POLICY_TAKEOVER");
        HbtLanguage.hbtIPMIForceTakeoverDes.tag_s = GuiLanguageTools.getResource("REMOTE_FORCE_TAKEOVER_DES");
        HbtLanguage.hbtIPMITakeoverType.tag_s = GuiLanguageTools.getResource("REMOTE_TAKEOVER_TYPE");
        // checkCode reads TXT_TRANSMIT_PAUSE_CONFIRM, the key here being written without any
        // trailing character.
        HbtLanguage.checkCode.tag_s = GuiLanguageTools.getResource("TXT_TRANSMIT_PAUSE_CONFIRM");
        HbtLanguage.hbtRemoteHostConf.tag_s = GuiLanguageTools.getResource("REMOTE_HOST_CONFIG_TXT");
        HbtLanguage.hbtResetTimeout.tag_s = GuiLanguageTools.getResource("RESET_TIMEOUT_TXT");
        // These last objects, from the remote-shutdown config label to the empty data-center and
        // VM-name messages, are filled by the direct assignments below.
        HbtLanguage.hbtRemoteShutdownConf.tag_s = GuiLanguageTools.getResource("REMOTE_SHUTDOWN_CONFIG_TXT");
        HbtLanguage.hbtVmCenterName.tag_s = GuiLanguageTools.getResource("VCENTERNAME_TXT");
        // Enabled and disabled reuse the snapshot device-status keys
        // MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_USE and _UNUSE, so they change whenever those
        // texts change.
        HbtLanguage.hbtEnabled.tag_s = GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_USE");
        HbtLanguage.hbtDisabled.tag_s = GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_UNUSE");
        HbtLanguage.msgbox_datacenter_cannot_be_empty.tag_s = GuiLanguageTools.getResource("MSGBOX_DATACENTER_CANNOT_BE_EMPTY");
        HbtLanguage.msgbox_vmname_cannot_be_empty.tag_s = GuiLanguageTools.getResource("MSGBOX_VMNAME_CANNOT_BE_EMPTY");
        // Reads MSGBOX_INVALID_IP_ADDRESS, the same key as GuiLanguage.msgbox_invlid_ip_address.
        HbtLanguage.msgbox_ip_addr_invalid.tag_s = GuiLanguageTools.getResource("MSGBOX_INVALID_IP_ADDRESS");
    }

    /**
     * Static installer for the create, modify, preview and IP-pair dialog titles. It is run only
     * through reinitLanguage in the code shown.
     */
    private static void initDlgMutial() {
        Object list[][] = { { title_create_new_job, "TITLE_CREATE_NEW_JOB" },
                { title_modify_job, "TITLE_MODIFY_NEW_JOB" }, { GuiLanguage.title_preview_job, "TITLE_PREVIEW_NEW_JOB" },
                { GuiLanguage.title_select_a_conn_ip_pair, "TITLE_SELECT_CONN_IP_PAIR" } };

        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Column headers, all filled by init_TableHeader_Language. The five directory columns are read
     * back by newDirColumnObject and wizardNewDirColumnObject.
     */
    public final static RoseObject TH_NAME = new RoseObject();

    public final static RoseObject TH_SIZE = new RoseObject();

    public final static RoseObject TH_TYPE = new RoseObject();

    /**
     * Filled from TH_DLG_NEW_DATASET_COLUMN_INFO but not placed in either column array built
     * below.
     */
    public final static RoseObject TH_INFO = new RoseObject();

    public final static RoseObject TH_MODIFIED = new RoseObject();

    public final static RoseObject TH_ATTRIBUTES = new RoseObject();

    /**
     * NT-service table headers read TB_HEADER_ keys, while the directory headers read
     * TH_DLG_NEW_DATASET_COLUMN_ keys.
     */
    public static final RoseObject TH_NT_SERVICE = new RoseObject();

    public static final RoseObject TH_START_TIMEOUT = new RoseObject();

    public static final RoseObject TH_STOP_TIMEOUT = new RoseObject();

    /**
     * Detail-view headers, not final, each reading the upper-cased field name as its key.
     */
    public static RoseObject TH_VIEW_DETAIL_PROPERTY = new RoseObject();

    public static RoseObject TH_VIEW_DETAIL_STATUS = new RoseObject();

    public static RoseObject TH_VIEW_DETAIL_VALUE = new RoseObject();

    /**
     * Public, unlike most installers, so it can refresh the header texts on its own. The table's
     * row order does not follow declaration order; each row carries its own key.
     */
    public void init_TableHeader_Language() {
        Object list[][] = { { TH_NT_SERVICE, "TB_HEADER_NT_SERVICE" },
                { GuiLanguage.TH_START_TIMEOUT, "TB_HEADER_START_TIMEOUT" },
                { TH_INFO, "TH_DLG_NEW_DATASET_COLUMN_INFO" },
                { GuiLanguage.TH_STOP_TIMEOUT, "TB_HEADER_STOP_TIMEOUT" },
                { TH_NAME, "TH_DLG_NEW_DATASET_COLUMN_NAME" }, { TH_SIZE, "TH_DLG_NEW_DATASET_COLUMN_SIZE" },
                { TH_TYPE, "TH_DLG_NEW_DATASET_COLUMN_TYPE" }, { TH_MODIFIED, "TH_DLG_NEW_DATASET_COLUMN_MODIFIED" },
                { TH_ATTRIBUTES, "TH_DLG_NEW_DATASET_COLUMN_ATTRIBUTES" },
                { TH_VIEW_DETAIL_PROPERTY, "TH_VIEW_DETAIL_PROPERTY" },
                { TH_VIEW_DETAIL_STATUS, "TH_VIEW_DETAIL_STATUS" },
                { TH_VIEW_DETAIL_VALUE, "TH_VIEW_DETAIL_VALUE" } };
        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Builds the header row for a directory table from the current text of five headers. After
     * installation it returns {name, size, type, modified, attributes}, in that order. The
     * elements are Strings taken at call time, so a later language change does not update an array
     * already returned. Each call creates a new array, so callers may change theirs.
     */
    public static Object[] newDirColumnObject() {
        Object dirc[] = { TH_NAME.toString(), TH_SIZE.toString(), TH_TYPE.toString(), TH_MODIFIED.toString(),
                TH_ATTRIBUTES.toString() };
        return dirc;
    }

    /**
     * Returns a new one-element array holding only the name header's current text, for the
     * wizard's single-column directory view.
     */
    public static Object[] wizardNewDirColumnObject() {
        Object dirc[] = { TH_NAME.toString() };
        return dirc;
    }

    // #### server infor initial status language
    public static RoseObject status_init_conn_status = new RoseObject();

    /**
     * Progress texts shown while server information loads. init_ServerInitialInfo_Language fills
     * them from STATUS_INIT_ keys matching the field names.
     */
    public static RoseObject status_init_source_dataset_list = new RoseObject();

    public static RoseObject status_init_target_dataset_list = new RoseObject();

    public static RoseObject status_init_group_infor = new RoseObject();

    public static RoseObject status_init_path_list = new RoseObject();

    public static RoseObject status_init_job_list = new RoseObject();

    public static RoseObject status_init_ha_status = new RoseObject();

    public static RoseObject status_init_nt_service_list = new RoseObject();

    /**
     * Installs the eight server-loading status texts in one call. It has no post-processing and no
     * dependency on the other installers.
     */
    private void init_ServerInitialInfo_Language() {
        Object list[][] = { { status_init_conn_status, "STATUS_INIT_CONN_STATUS" },
                { status_init_source_dataset_list, "STATUS_INIT_SOURCE_DATASET_LIST" },
                { status_init_target_dataset_list, "STATUS_INIT_TARGET_DATASET_LIST" },
                { status_init_group_infor, "STATUS_INIT_GROUP_INFOR" },
                { status_init_path_list, "STATUS_INIT_PATH_LIST" },
                { status_init_job_list, "STATUS_INIT_JOB_LIST" },
                { status_init_ha_status, "STATUS_INIT_HA_STATUS" },
                { status_init_nt_service_list, "STATUS_INIT_NT_SERVICE_LIST" } };
        GuiLanguageTools.installMultiLanguage(list);
    }

    // #### WIZARD steps
    public static RoseObject wizard_navigation_welcom = new RoseObject();

    /**
     * Wizard step names. init_WIZARD_NAVIGATION_language fills them from WIZARD_NAVIGATION_ keys
     * that mostly match the field names.
     */
    public static RoseObject wizard_navigation_select_wizard_type = new RoseObject();

    public static RoseObject wizard_navigation_select_source_server = new RoseObject();

    public static RoseObject wizard_navigation_select_target_server = new RoseObject();

    public static RoseObject wizard_navigation_select_active_server = new RoseObject();

    public static RoseObject wizard_navigation_select_standby_server = new RoseObject();

    public static RoseObject wizard_navigation_check_license = new RoseObject();

    public static RoseObject wizard_navigation_set_private_net_general_param = new RoseObject();

    public static RoseObject wizard_navigation_set_private_net_private_param = new RoseObject();

    public static RoseObject wizard_navigation_set_job_data = new RoseObject();

    /**
     * Filled from WIZARD_NAVIGATION_SET_ACTIVE_IP, spelled correctly in the key.
     */
    public static RoseObject wizard_navigation_set_acitve_ip = new RoseObject();

    /**
     * Filled from WIZARD_NAVIGATION_SET_FILE_SHREAD; the letters in the key differ from the field
     * name.
     */
    public static RoseObject wizard_navigation_set_file_shared = new RoseObject();

    public static RoseObject wizard_navigation_set_nt_service = new RoseObject();

    public static RoseObject wizard_navigation_set_disk = new RoseObject();

    public static RoseObject wizard_navigation_set_host_alias = new RoseObject();

    public static RoseObject wizard_navigation_set_agent_parameter = new RoseObject();

    public static RoseObject wizard_navigation_display_detail = new RoseObject();

    /**
     * Installs the seventeen step names. The trailing comma after the last row is allowed in a
     * Java array initializer and adds no element.
     */
    private void init_WIZARD_NAVIGATION_language() {
        Object list[][] = { { wizard_navigation_welcom, "WIZARD_NAVIGATION_WELCOM" },
                { wizard_navigation_select_wizard_type, "WIZARD_NAVIGATION_SELECT_WIZARD_TYPE" },
                { wizard_navigation_select_source_server, "WIZARD_NAVIGATION_SELECT_SOURCE_SERVER" },
                { wizard_navigation_select_target_server, "WIZARD_NAVIGATION_SELECT_TARGET_SERVER" },
                { wizard_navigation_select_active_server, "WIZARD_NAVIGATION_SELECT_ACTIVE_SERVER" },
                { wizard_navigation_select_standby_server, "WIZARD_NAVIGATION_SELECT_STANDBY_SERVER" },
                { wizard_navigation_check_license, "WIZARD_NAVIGATION_CHECK_LICENSE" },
                { wizard_navigation_set_private_net_general_param, "WIZARD_NAVIGATION_SET_PRIVATE_NET_GENERAL_PARAM" },
                { wizard_navigation_set_private_net_private_param, "WIZARD_NAVIGATION_SET_PRIVATE_NET_PRIVATE_PARAM" },
                { wizard_navigation_set_job_data, "WIZARD_NAVIGATION_SET_JOB_DATA" },
                { wizard_navigation_set_acitve_ip, "WIZARD_NAVIGATION_SET_ACTIVE_IP" },
                { wizard_navigation_set_file_shared, "WIZARD_NAVIGATION_SET_FILE_SHREAD" },
                { wizard_navigation_set_nt_service, "WIZARD_NAVIGATION_SET_NT_SERVICE" },
                { wizard_navigation_set_disk, "WIZARD_NAVIGATION_SET_DISK" },
                { wizard_navigation_set_host_alias, "WIZARD_NAVIGATION_SET_HOST_ALIAS" },
                { wizard_navigation_set_agent_parameter, "WIZARD_NAVIGATION_SET_AGENT_PARAMETER" },
                { wizard_navigation_display_detail, "WIZARD_NAVIGATION_DISPLAY_DETAIL" },
        };
        GuiLanguageTools.installMultiLanguage(list);
    }

    // #### WIZARD information for user in runnning
    public static RoseObject wizard_detail_info_server_off_line_or_ha_trouble = new RoseObject();

    // create group
    public static RoseObject wizard_detail_info_start_create_group = new RoseObject();

    /**
     * Start, success and failure texts for the wizard's configuration steps, shown while it runs.
     * init_WIZARD_INFOR_language fills them from WIZARD_DETAIL_INFO_ keys.
     */
    public static RoseObject wizard_detail_info_create_group_succ = new RoseObject();

    public static RoseObject wizard_detail_info_create_group_faild = new RoseObject();

    // create private net
    public static RoseObject wizard_detail_info_start_create_private_net = new RoseObject();

    /**
     * Filled from WIZARD_DETAIL_INFO_START_PRIVATE_NET_SUCC. The failure field below reads
     * WIZARD_DETAIL_INFO_START_PRIVATE_NET_FAILD; both keys include START.
     */
    public static RoseObject wizard_detail_info_create_private_net_succ = new RoseObject();

    public static RoseObject wizard_detail_info_create_private_net_faild = new RoseObject();

    // create dataset
    public static RoseObject wizard_detail_info_start_create_dataset = new RoseObject();

    public static RoseObject wizard_detail_info_create_dataset_succ = new RoseObject();

    public static RoseObject wizard_detail_info_create_dataset_faild = new RoseObject();

    // create connection
    public static RoseObject wizard_detail_info_start_create_conn = new RoseObject();

    public static RoseObject wizard_detail_info_create_conn_succ = new RoseObject();

    public static RoseObject wizard_detail_info_create_conn_faild = new RoseObject();

    // delete connection
    public static RoseObject wizard_detail_info_start_delete_conn = new RoseObject();

    public static RoseObject wizard_detail_info_delete_conn_succ = new RoseObject();

    // set diff
    public static RoseObject wizard_detail_info_start_set_diff = new RoseObject();

    public static RoseObject wizard_detail_info_set_diff_succ = new RoseObject();

    // delete hbt
    public static RoseObject wizard_detail_info_start_delete_hbt = new RoseObject();

    public static RoseObject wizard_detail_info_delete_hbt_succ = new RoseObject();

    // create application service
    public static RoseObject wizard_detail_info_start_create_app_service = new RoseObject();

    public static RoseObject wizard_detail_info_create_app_service_succ = new RoseObject();

    public static RoseObject wizard_detail_info_create_app_service_faild = new RoseObject();

    // modify application service
    public static RoseObject wizard_detail_info_start_modify_app_service = new RoseObject();

    public static RoseObject wizard_detail_info_modify_app_service_succ = new RoseObject();

    // create resource
    public static RoseObject wizard_detail_info_start_create_res = new RoseObject();

    /**
     * Filled from WIZARD_DETAIL_INFO_CREATE_RESOURCE_SUCC, where the key spells out RESOURCE.
     */
    public static RoseObject wizard_detail_info_create_res_succ = new RoseObject();

    public static RoseObject wizard_detail_info_create_res_failed = new RoseObject();

    /**
     * The overall success, start and end texts frame the per-step messages. They read
     * WIZARD_DETAIL_INFO_ALL_CONFIGURE_SUCC, _START_CONFIGURE and _END_CONFIGURE.
     */
    public static RoseObject wizard_detail_info_all_configure_succ = new RoseObject();

    public static RoseObject wizard_detail_info_start_configure = new RoseObject();

    public static RoseObject wizard_detail_info_end_configure = new RoseObject();

    public static RoseObject wizard_detail_info_create_app_delivery_succ = new RoseObject();

    /**
     * Smart-sync enable and disable results. They are installed in the wizard-info table although
     * their keys, SUCC_ and UNSUCC_, have no wizard prefix.
     */
    public static RoseObject succ_enable_smart_sync = new RoseObject();
    public static RoseObject succ_disable_smart_sync = new RoseObject();
    public static RoseObject unsucc_enable_smart_sync = new RoseObject();
    public static RoseObject unsucc_disable_smart_sync = new RoseObject();

    /**
     * Installs all wizard progress texts in one call, the smart-sync results and the app-delivery
     * success included.
     */
    private void init_WIZARD_INFOR_language() {
        Object list[][] = { { wizard_detail_info_server_off_line_or_ha_trouble, "WIZARD_DETAIL_INFO_SERVER_OFF_LINE_OR_HA_TROUBLE" },
                { wizard_detail_info_start_create_group, "WIZARD_DETAIL_INFO_START_CREATE_GROUP" },
                { wizard_detail_info_create_group_succ, "WIZARD_DETAIL_INFO_CREATE_GROUP_SUCC" },
                { wizard_detail_info_create_group_faild, "WIZARD_DETAIL_INFO_CREATE_GROUP_FAILD" },
                { wizard_detail_info_start_create_private_net, "WIZARD_DETAIL_INFO_START_CREATE_PRIVATE_NET" },
                { wizard_detail_info_create_private_net_succ, "WIZARD_DETAIL_INFO_START_PRIVATE_NET_SUCC" },
                { wizard_detail_info_create_private_net_faild, "WIZARD_DETAIL_INFO_START_PRIVATE_NET_FAILD" },
                { wizard_detail_info_start_create_dataset, "WIZARD_DETAIL_INFO_START_CREATE_DATASET" },
                { wizard_detail_info_create_dataset_succ, "WIZARD_DETAIL_INFO_CREATE_DATASET_SUCC" },
                { wizard_detail_info_create_dataset_faild, "WIZARD_DETAIL_INFO_CREATE_DATASET_FAILD" },
                { wizard_detail_info_start_create_conn, "WIZARD_DETAIL_INFO_START_CREATE_CONN" },
                { wizard_detail_info_create_conn_succ, "WIZARD_DETAIL_INFO_CREATE_CONN_SUCC" },
                { wizard_detail_info_create_conn_faild, "WIZARD_DETAIL_INFO_CREATE_CONN_FAILD" },
                { wizard_detail_info_start_delete_conn, "WIZARD_DETAIL_INFO_START_DELETE_CONN" },
                { wizard_detail_info_delete_conn_succ, "WIZARD_DETAIL_INFO_DELETE_CONN_SUCC" },
                { wizard_detail_info_start_set_diff, "WIZARD_DETAIL_INFO_START_SET_DIFF" },
                { wizard_detail_info_set_diff_succ, "WIZARD_DETAIL_INFO_SET_DIFF_SUCC" },
                { wizard_detail_info_start_delete_hbt, "WIZARD_DETAIL_INFO_START_DELETE_HBT" },
                { wizard_detail_info_delete_hbt_succ, "WIZARD_DETAIL_INFO_DELETE_HBT_SUCC" },
                { succ_enable_smart_sync, "SUCC_ENABLE_SMART_SYNC" }, { succ_disable_smart_sync, "SUCC_DISABLE_SMART_SYNC" },
                { unsucc_enable_smart_sync, "UNSUCC_ENABLE_SMART_SYNC" }, { unsucc_disable_smart_sync, "UNSUCC_DISABLE_SMART_SYNC" },
                { wizard_detail_info_start_modify_app_service, "WIZARD_DETAIL_INFO_START_MODIFY_APP_SERVICE" },
                { wizard_detail_info_modify_app_service_succ, "WIZARD_DETAIL_INFO_MODIFY_APP_SERVICE_SUCC" },
                { wizard_detail_info_start_create_app_service, "WIZARD_DETAIL_INFO_START_CREATE_APP_SERVICE" },
                { wizard_detail_info_create_app_service_succ, "WIZARD_DETAIL_INFO_CREATE_APP_SERVICE_SUCC" },
                { wizard_detail_info_create_app_service_faild, "WIZARD_DETAIL_INFO_CREATE_APP_SERVICE_FAILD" },
                { wizard_detail_info_start_create_res, "WIZARD_DETAIL_INFO_START_CREATE_RESOURCE" },
                { wizard_detail_info_create_res_succ, "WIZARD_DETAIL_INFO_CREATE_RESOURCE_SUCC" },
                { wizard_detail_info_create_res_failed, "WIZARD_DETAIL_INFO_CREATE_RESOURCE_FAILED" },
                { wizard_detail_info_all_configure_succ, "WIZARD_DETAIL_INFO_ALL_CONFIGURE_SUCC" },
                { wizard_detail_info_start_configure, "WIZARD_DETAIL_INFO_START_CONFIGURE" },
                { wizard_detail_info_create_app_delivery_succ, "WIZARD_DETAIL_INFO_CREATE_APP_DELIVERY_SUCC" }, { wizard_detail_info_end_configure, "WIZARD_DETAIL_INFO_END_CONFIGURE" } };
        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Filled from STR_SHUT_DOWN_WARN by initViewDetailLang; the next field reads
     * STR_TAKE_OVER_WHEN_COMPLETE_SAME_WARN.
     */
    public static final RoseObject text_shutdown_warn = new RoseObject();

    public static final RoseObject text_takeover_when_complete_same_warn = new RoseObject();

    // host
    public static final RoseObject text_host_server = new RoseObject();

    /**
     * Host detail labels; connect IP and port read TEXT_HOST_CONNECT_ keys.
     */
    public static final RoseObject text_host_connect_ip = new RoseObject();

    public static final RoseObject text_host_connect_port = new RoseObject();

    /**
     * Filled from LB_SERVER_OPTIONS_PACAKGE_VERSION, a server-options label. initViewDetailLang
     * then strips colons from its tag_s so it fits the detail view.
     */
    public static final RoseObject text_host_version = new RoseObject();

    // nic
    public static final RoseObject text_nic_handle = new RoseObject();

    // private_net
    public static RoseObject text_private_net_list = new RoseObject();

    /**
     * Shares TEXT_PRIVATE_NET_HANDLE with HbtLanguage.hbtNetStr, and the priority, interval and
     * maxmiss fields below share their keys the same way.
     */
    public static final RoseObject text_private_net_handle = new RoseObject();

    public static final RoseObject text_private_net_type = new RoseObject();

    public static final RoseObject text_private_net_priority = new RoseObject();

    public static final RoseObject text_private_net_interval = new RoseObject();

    public static final RoseObject text_private_net_maxmiss = new RoseObject();

    // dataset
    public static final RoseObject text_dataset_rule_set = new RoseObject();

    /**
     * The include and exclude rule labels are listed in the reverse order in the table, with
     * hidden_rule between them; each row carries its own key.
     */
    public static final RoseObject text_dataset_rule_exclude = new RoseObject();

    public static final RoseObject text_dataset_rule_include = new RoseObject();

    /**
     * Filled from HIDDEN_RULE.
     */
    public static final RoseObject hidden_rule = new RoseObject();

    public static final RoseObject text_nic_name = new RoseObject();

    public static RoseObject text_app_service_data_bind = new RoseObject();

    // connection
    public static RoseObject text_cnnt_connection_state = new RoseObject();

    /**
     * Connection detail labels; the source and target IP fields read TEXT_SOURCE_IP and
     * TEXT_TARGET_IP, and the rest read TEXT_CNNT_ keys.
     */
    public static final RoseObject text_source_ip = new RoseObject();

    public static final RoseObject text_target_ip = new RoseObject();

    public static final RoseObject text_cnnt_connect_speed = new RoseObject();

    public static final RoseObject text_cnnt_connect_bandwidth = new RoseObject();

    /**
     * The mirror, replication and target-side state headings are not final, unlike the value
     * labels around them.
     */
    public static RoseObject text_cnnt_mirror_state = new RoseObject();

    public static final RoseObject text_cnnt_mirror_left_bytes = new RoseObject();

    public static final RoseObject text_cnnt_mirror_left_time = new RoseObject();

    public static final RoseObject text_cnnt_mirror_need_verify = new RoseObject();

    public static RoseObject text_cnnt_rep_state = new RoseObject();

    public static final RoseObject text_cnnt_rep_sent_byte = new RoseObject();

    public static final RoseObject text_cnnt_rep_queue_bytes = new RoseObject();

    public static final RoseObject text_cnnt_rep_model = new RoseObject();

    public static RoseObject text_cnnt_target_side = new RoseObject();

    public static final RoseObject text_cnnt_target_pagefile_used = new RoseObject();

    public static final RoseObject text_cnnt_target_orphan_traverse_cnt = new RoseObject();

    // app
    public static final RoseObject text_app_service_flag = new RoseObject();

    /**
     * Application-service labels filled from TEXT_APP_SERVICE_ keys; the group ID field reads
     * TEXT_APP_SERVICE_GENERAL_GROUP_ID.
     */
    public static final RoseObject text_app_service_general = new RoseObject();

    public static final RoseObject text_app_service_general_type = new RoseObject();

    public static final RoseObject text_app_service_general_active_server = new RoseObject();

    public static final RoseObject text_app_service_general_state = new RoseObject();

    public static final RoseObject text_app_service_general_groupId = new RoseObject();

    // input active ip
    public static final RoseObject text_app_service_active_ip = new RoseObject();

    public static RoseObject text_app_service_nt_service = new RoseObject();

    public static RoseObject text_app_service_file_shared = new RoseObject();

    public static RoseObject text_app_service_host_alias = new RoseObject();

    public static RoseObject text_app_service_alias = new RoseObject();

    public static RoseObject text_snapshort_recover_percent = new RoseObject();

    /**
     * Snapshot-recovery size and file-count labels read TXT_SNAPSHORT_RECOVER_ keys.
     */
    public static RoseObject text_snapshort_recover_size = new RoseObject();

    public static RoseObject text_snapshort_recover_finish_size = new RoseObject();

    public static RoseObject text_snapshort_recover_files = new RoseObject();

    public static RoseObject text_snapshort_recover_finish_files = new RoseObject();

    /**
     * Input hints for the DNS redirection and smart-sync file-type fields, read from TEXT_TIP_
     * keys.
     */
    public static RoseObject text_tip_dns_redirection_input = new RoseObject();
    public static RoseObject text_tip_smart_sync_file_type_input = new RoseObject();

    /**
     * Filled from TXT_HOST_TREE_ROOT.
     */
    public static RoseObject text_host_tree_root = new RoseObject();

    /**
     * Installs all detail-view labels and tree texts in one call, then rewrites the host version
     * label. The cleanup must follow the install, because installation is what sets the text being
     * cleaned.
     */
    private static void initViewDetailLang() {
        // The last four rows fill the string_view_detail_tree_ fields declared among the message
        // fields near the top of the class.
        Object list[][] = {
                { text_shutdown_warn, "STR_SHUT_DOWN_WARN" },
                { text_takeover_when_complete_same_warn, "STR_TAKE_OVER_WHEN_COMPLETE_SAME_WARN" },
                { text_host_server, "TEXT_HOST_SERVER" },
                { text_host_connect_ip, "TEXT_HOST_CONNECT_IP" },
                { text_host_connect_port, "TEXT_HOST_CONNECT_PORT" },
                { text_host_version, "LB_SERVER_OPTIONS_PACAKGE_VERSION" },
                { text_nic_handle, "TEXT_NIC_HANDLE" }, { text_private_net_list, "TEXT_PRIVATE_NET_LIST" },
                { text_private_net_handle, "TEXT_PRIVATE_NET_HANDLE" }, { text_private_net_type, "TEXT_PRIVATE_NET_TYPE" },
                { text_private_net_priority, "TEXT_PRIVATE_NET_PRIORITY" },
                { text_private_net_interval, "TEXT_PRIVATE_NET_INTERVAL" },
                { text_private_net_maxmiss, "TEXT_PRIVATE_NET_MAXMISS" }, { text_dataset_rule_set, "TEXT_DATASET_RULE_SET" },
                { text_dataset_rule_include, "TEXT_DATASET_RULE_INCLUDE" }, { hidden_rule, "HIDDEN_RULE" },
                { text_dataset_rule_exclude, "TEXT_DATASET_RULE_EXCLUDE" },
                { text_nic_name, "TEXT_NIC_NAME" }, { text_app_service_data_bind, "TEXT_APP_SERVICE_DATA_BIND" },
                { GuiLanguage.text_cnnt_connection_state, "TEXT_CNNT_CONNECTION_STATE" },
                { GuiLanguage.text_source_ip, "TEXT_SOURCE_IP" }, { GuiLanguage.text_target_ip, "TEXT_TARGET_IP" },
                { GuiLanguage.text_cnnt_connect_speed, "TEXT_CNNT_CONNECT_SPEED" },
                { GuiLanguage.text_cnnt_connect_bandwidth, "TEXT_CNNT_CONNECT_BANDWIDTH" },
                { GuiLanguage.text_cnnt_mirror_state, "TEXT_CNNT_MIRROR_STATE" },
                { GuiLanguage.text_cnnt_mirror_left_bytes, "TEXT_CNNT_MIRROR_LEFT_BYTES" },
                { GuiLanguage.text_cnnt_mirror_left_time, "TEXT_CNNT_MIRROR_LEFT_TIME" },
                { GuiLanguage.text_cnnt_mirror_need_verify, "TEXT_CNNT_MIRROR_NEED_VERIFY" },
                { GuiLanguage.text_cnnt_rep_state, "TEXT_CNNT_REP_STATE" },
                { GuiLanguage.text_cnnt_rep_sent_byte, "TEXT_CNNT_REP_SENT_BYTE" },
                { GuiLanguage.text_cnnt_rep_queue_bytes, "TEXT_CNNT_REP_QUEUE_BYTES" },
                { GuiLanguage.text_cnnt_rep_model, "TEXT_CNNT_REP_MODEL" },
                { GuiLanguage.text_cnnt_target_side, "TEXT_CNNT_TARGET_SIDE" },
                { GuiLanguage.text_cnnt_target_pagefile_used, "TEXT_CNNT_TARGET_PAGEFILE_USED" },
                { GuiLanguage.text_cnnt_target_orphan_traverse_cnt, "TEXT_CNNT_TARGET_ORPHAN_TRAVERSE_CNT" },
                { GuiLanguage.text_app_service_flag, "TEXT_APP_SERVICE_FLAG" },
                { GuiLanguage.text_app_service_general, "TEXT_APP_SERVICE_GENERAL" },
                { GuiLanguage.text_app_service_general_type, "TEXT_APP_SERVICE_GENERAL_TYPE" },
                { GuiLanguage.text_app_service_general_active_server, "TEXT_APP_SERVICE_GENERAL_ACTIVE_SERVER" },
                { GuiLanguage.text_app_service_general_state, "TEXT_APP_SERVICE_GENERAL_STATE" },
                { GuiLanguage.text_app_service_general_groupId, "TEXT_APP_SERVICE_GENERAL_GROUP_ID" },
                { GuiLanguage.text_app_service_active_ip, "TEXT_APP_SERVICE_ACTIVE_IP" },
                { GuiLanguage.text_app_service_nt_service, "TEXT_APP_SERVICE_NT_SERVICE" },
                { GuiLanguage.text_app_service_file_shared, "TEXT_APP_SERVICE_FILE_SHARED" },
                { GuiLanguage.text_app_service_host_alias, "TEXT_APP_SERVICE_HOST_ALIAS" },
                { GuiLanguage.text_app_service_alias, "TEXT_APP_SERVICE_ALIAS" },
                { GuiLanguage.text_tip_dns_redirection_input, "TEXT_TIP_DNS_REDIRECTION_INPUT" },
                { GuiLanguage.text_tip_smart_sync_file_type_input, "TEXT_TIP_SMART_SYNC_FILE_TYPE_INPUT" },
                { GuiLanguage.text_snapshort_recover_size, "TXT_SNAPSHORT_RECOVER_SIZE" },
                { GuiLanguage.text_snapshort_recover_finish_size, "TXT_SNAPSHORT_RECOVER_FINISH_SIZE" },
                { GuiLanguage.text_snapshort_recover_files, "TXT_SNAPSHORT_RECOVER_FILES" },
                { GuiLanguage.text_snapshort_recover_finish_files, "TXT_SNAPSHORT_RECOVER_FINISH_FILES" },
                { GuiLanguage.text_host_tree_root, "TXT_HOST_TREE_ROOT" },
                { string_view_detail_tree_nic_list, "VIEW_DETAIL_NIC_INFO" },
                { string_view_detail_tree_hbt_list, "VIEW_DETAIL_PRIVATENET_INFO" },
                { string_view_detail_tree_hbt_state, "VIEW_DETAIL_NIC_HEART_STATUS" },
                { string_view_detail_tree_nic_state, "VIEW_DETAIL_NIC_HEART_STATUS" }, };
        GuiLanguageTools.installMultiLanguage(list);
        // Skips cleanup when there is no text: replace on a null tag_s would throw a
        // NullPointerException, and an empty string has nothing to strip.
        if (text_host_version.tag_s != null && !text_host_version.tag_s.isEmpty()) {
            // Removes the ASCII colon so the reused options label reads as a plain heading, for
            // example "Version:" becomes "Version".
            text_host_version.tag_s = text_host_version.tag_s.replace(":", "");
            // Removes the full-width colon as well, since some resource texts end with that form;
            // "Version：" becomes "Version".
            text_host_version.tag_s = text_host_version.tag_s.replace("：", "");
        }
    }

    /**
     * Recursion and application-include labels for the new-dataset dialog, filled by
     * init_LangString from MI_ keys.
     */
    public static final RoseObject recurse_tring = new RoseObject();

    public static final RoseObject unrecurse_tring = new RoseObject();

    public static final RoseObject app_include_tring = new RoseObject();

    public static final RoseObject app_exinclude_tring = new RoseObject();

    /**
     * Installs the recursion labels, then the application-dataset headers and border titles. Those
     * are declared after this method, which Java allows because a method body runs only after
     * class initialization has finished.
     */
    private void init_LangString() {
        Object list[][] = { { recurse_tring, "MI_RECURSE_DLG_NEW_DS" }, { unrecurse_tring, "MI_UNRECURSE_DLG_NEW_DS" },
                { app_include_tring, "MI_APP_INCLUDE_TRING" }, { TH_NEW_APP_DATASET_FILE, "TH_NEW_APP_DATASET_FILE" },
                { TH_NEW_APP_DATASET_ATTRIBUTE, "TH_NEW_APP_DATASET_ATTRIBUTE" },
                { TH_BORDER_USER_SCRIPT, "STR_BORDER_USER_SCRIPT" },
                { TH_BORDER_NT_SERVICE, "STR_BORDER_NT_SERVICE" }, };
        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Filled from TH_NEW_APP_DATASET_FILE; the attribute header reads
     * TH_NEW_APP_DATASET_ATTRIBUTE.
     */
    public static final RoseObject TH_NEW_APP_DATASET_FILE = new RoseObject();

    public static final RoseObject TH_NEW_APP_DATASET_ATTRIBUTE = new RoseObject();

    /**
     * Border titles, read from STR_BORDER_USER_SCRIPT and STR_BORDER_NT_SERVICE.
     */
    public static final RoseObject TH_BORDER_USER_SCRIPT = new RoseObject();
    public static final RoseObject TH_BORDER_NT_SERVICE = new RoseObject();

    /**
     * Pushes six looked-up tooltip texts into RTextField2 through static setters. No text-field
     * instance is needed, and the texts are set for the class rather than for one field.
     */
    private void initRTextField2Language() {
        RTextField2.setDefaultExcludeToolTipText(GuiLanguageTools.getResource("TF_TOOLTIP_EXCLUDE"));
        // The include tooltip has two variants chosen by the boolean argument, read from
        // TF_TOOLTIP_INCLUDE_TRUE and TF_TOOLTIP_INCLUDE_FALSE.
        RTextField2.setDefaultIncludeToolTipText(GuiLanguageTools.getResource("TF_TOOLTIP_INCLUDE_TRUE"), true);
        RTextField2.setDefaultIncludeToolTipText(GuiLanguageTools.getResource("TF_TOOLTIP_INCLUDE_FALSE"), false);
        // The digits-only, over-length and over-range tooltips read TF_TOOLTIP_ keys, one each.
        RTextField2.setDefaultOnlyDigitToolTipText(GuiLanguageTools.getResource("TF_TOOLTIP_ONLY_DIGTAL"));
        RTextField2.setDefaultOverLengthToolTipText(GuiLanguageTools.getResource("TF_TOOLTIP_OVER_LENGTH"));
        RTextField2.setDefaultOverRangeToolTipText(GuiLanguageTools.getResource("TF_TOOLTIP_OVER_RANGE"));
    }

    /**
     * Filled from HBT_LANG_CHECK_INTERVAL_MINI_SECONDS in init_MSGBOX_language. Declaring it this
     * late is fine, because that method runs only after class initialization.
     */
    public static RoseObject hbt_check_interval_mini_seconds = new RoseObject();

    /**
     * Reloads every text this class manages. It is run at startup and again after the language ID
     * in GuiConfig changes. Objects are refilled in place, so existing references see the new
     * language.
     */
    public void reinitLanguage() {
        // GuiConfig.getLanguageID supplies the current ID, and GuiLanguageTools converts it into
        // the form ResMonTools.selectLanguage takes. ResMonTools is set before any GuiLanguage
        // text is installed.
        ResMonTools.selectLanguage(GuiLanguageTools.getResourceMonitoringSelectLanguage(GuiConfig.getLanguageID()));
        // Sets ResMonTools' default font from FontUtils so its texts use the GUI's default font.
        ResMonTools.setDefaultFontStyle(FontUtils.getDefaultFont());
        // Runs the installers one after another. Each fills its own objects with its own keys and
        // none reads text set by another, although the version-label cleanup inside
        // initViewDetailLang depends on that method's own install.
        init_MSGBOX_language();
        init_ServerInitialInfo_Language();
        init_TableHeader_Language();
        initViewDetailLang();
        init_WIZARD_NAVIGATION_language();
        init_WIZARD_INFOR_language();
        initDlgMutial();
        init_LangString();
        // The RTextField2 tooltips come last; they read resources directly and do not depend on
        // any table filled above.
        initRTextField2Language();
    }
}
