/*
 * Loads the desktop GUI's images once, when the class is first initialized, and keeps them in
 * public static ImageIcon fields that the rest of the program reads directly. A few images are set
 * by their own field initializers, and the rest by one large static block that reads each image
 * from the application class path through loadImageIcon. Which groups get loaded depends on
 * RoseConst flags read at that moment, so a group whose flag is off keeps its null value. Later
 * static blocks copy the cluster images into lookup tables, and getClusterIcon picks from those
 * tables by node count, remote-side flag, selection and status. Java runs all these initializers
 * in source order, so each table block must stay below the loads it reads, and each field written
 * with "= null" must stay above the block that assigns it.
 */
package gui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.swing.ImageIcon;

import rose.ImageUtils;

import sys.RoseConst;

/**
 * Every member is static and the class holds no instance state. The first access to any field or
 * method triggers class initialization, which runs every resource read in this class on the thread
 * that made that access. Callers receive the shared ImageIcon instances, so a change made to one
 * through a setter is seen by every other user of that field.
 */
public class GuiImages {

	//标题图标
	public static ImageIcon versionIcon = null;
	/**
	 * Like versionIcon, this is assigned near the top of the static block with no flag condition.
	 * Because the field is public and not final, any code can replace it later, and every reader
	 * after that sees the replacement.
	 */
	public static ImageIcon background = null;
	//prcc的标题图标
	public static ImageIcon icon_prcc_title = null;
	
	/**
	 * Assigned only when RoseConst.isOemHIK or RoseConst.isOemHIK_MINI is true. With neither flag
	 * set it stays null. With both set, the images/hik_mini image wins, because that assignment
	 * runs second and overwrites the first.
	 */
	public static ImageIcon icon_tool_bar_bg = null;
	/**
	 * Enabled and disabled images for the toolbar buttons, loaded with no flag condition from
	 * images/sixteen/toolbar. The wizard and about buttons get only an enabled image, so this
	 * class offers no greyed image for those two.
	 */
	public static ImageIcon icon_tool_bar_wizard_enable = null;
	public static ImageIcon icon_tool_bar_new_job_enable = null;
	public static ImageIcon icon_tool_bar_new_job_disable = null;
	public static ImageIcon icon_tool_bar_modify_job_enable = null;
	public static ImageIcon icon_tool_bar_modify_job_disable = null;
	public static ImageIcon icon_tool_bar_bring_in_job_enable = null;
	public static ImageIcon icon_tool_bar_bring_in_job_disable = null;
	public static ImageIcon icon_tool_bar_bring_out_job_enable = null;
	public static ImageIcon icon_tool_bar_bring_out_job_disable = null;
	/**
	 * The take-over and fail-over pairs are loaded from differently styled file names
	 * (TakeOver.png next to FailOver_Enable.png). To find which file a field reads, follow its
	 * assignment in the static block rather than the field name.
	 */
	public static ImageIcon icon_tool_bar_take_over_job_enable = null;
	public static ImageIcon icon_tool_bar_take_over_job_disable = null;
	public static ImageIcon icon_tool_bar_fail_over_job_enable = null;
	public static ImageIcon icon_tool_bar_fail_over_job_disable = null;
	public static ImageIcon icon_tool_bar_verify_data_enable = null;
	public static ImageIcon icon_tool_bar_verify_data_disable = null;
	public static ImageIcon icon_tool_bar_stop_verify_data_enable = null;
	public static ImageIcon icon_tool_bar_stop_verify_data_disable = null;
	public static ImageIcon icon_tool_bar_force_start_job_enable = null;
	public static ImageIcon icon_tool_bar_force_start_job_disable = null;
	public static ImageIcon icon_tool_bar_about_enable = null;
	/**
	 * The two resource-monitoring pairs come last in the toolbar group and load after the other
	 * toolbar images. Their file names spell out the full words, unlike the shorter names used for
	 * the other buttons.
	 */
	public static ImageIcon icon_tool_bar_real_time_res_mon_enable = null;
	public static ImageIcon icon_tool_bar_real_time_res_mon_disable = null;
	public static ImageIcon icon_tool_bar_history_res_mon_enable = null;
	public static ImageIcon icon_tool_bar_history_res_mon_disable = null;
	
	/**
	 * Set by a field initializer instead of the static block. This works because loadImageIcon is
	 * a static method that may be called during class initialization. The field is final, so if
	 * the load fails it stays null for as long as the class is loaded.
	 */
	public static final ImageIcon menu_bg = loadImageIcon("images/optimizeIcon/toolbar/menubar.png");
	
	/**
	 * These two images read from images/optimizeIcon/toolbar, the same folder the
	 * opt_icon_toolbar_* fields use. They load unconditionally, though, because field initializers
	 * are not covered by the RoseConst.isCenterViewRep check in the static block.
	 */
	public static final ImageIcon toolbar_bg = loadImageIcon("images/optimizeIcon/toolbar/toolbar.png");
	public static final ImageIcon toolbar_focuse = loadImageIcon("images/optimizeIcon/toolbar/toolbar_focus.png");
	
	/**
	 * Assigned in the static block from images/wizard with no flag condition. In the block, the
	 * unselected step image is read before the selected one. Each load stands alone, so their
	 * order does not matter.
	 */
	public static ImageIcon icon_wizard_step_sel = null;
	public static ImageIcon icon_wizard_step_not_sel = null;
	public static ImageIcon icon_wizard_main_left = null;

	/**
	 * Severity icons for error, warning, information and debug, all from images/sixteen. The debug
	 * field uses the image_ prefix instead of icon_, so a search by prefix needs both spellings to
	 * find all four.
	 */
	public static ImageIcon icon_event_error = null;
	public static ImageIcon icon_event_warning = null;
	public static ImageIcon icon_event_information = null;
	public static ImageIcon image_event_debug = null;
	
	/**
	 * Expand, collapse and leaf markers for a detail tree, loaded unconditionally from
	 * images/sixteen/viewdetail. Together with the resource-group icons below, they share that one
	 * folder.
	 */
	public static ImageIcon icon_view_detail_expand_tree_node = null;
	public static ImageIcon icon_view_detail_collaps_tree_node = null;
	public static ImageIcon icon_view_detail_leaf_tree_node = null;
	/**
	 * Seven resource-group states. Offline stands alone. Online and partonline each come in a
	 * plain form plus error and abnormal variants. The file names use err where the field names
	 * use error.
	 */
	public static ImageIcon icon_view_detail_nt_group_offline = null;
	public static ImageIcon icon_view_detail_nt_group_online = null;
	public static ImageIcon icon_view_detail_nt_group_online_error = null;
	public static ImageIcon icon_view_detail_nt_group_online_abnormal = null;
	public static ImageIcon icon_view_detail_nt_group_partonline = null;
	public static ImageIcon icon_view_detail_nt_group_partonline_error = null;
	public static ImageIcon icon_view_detail_nt_group_partonline_abnormal = null;
	
	/**
	 * Five shadow pieces from images/backgroupnandshadow: the right and bottom edges plus the
	 * right-top, left-bottom and right-bottom corners. No left or top edge piece exists, so a
	 * shadow built from these can only be drawn on the right and bottom sides.
	 */
	public static ImageIcon icon_shadow_border_right_top = null;
	public static ImageIcon icon_shadow_border_right = null;
	public static ImageIcon icon_shadow_border_left_bottom = null;
	public static ImageIcon icon_shadow_border_bottom = null;
	public static ImageIcon icon_shadow_border_right_bottom = null;
	
	/**
	 * A three-slice title background: left cap, middle piece and right cap. This lets a title bar
	 * of any width be built by placing the caps at the ends and filling between them with the
	 * middle piece. The focus set below has the same three parts.
	 */
	public static ImageIcon icon_server_title_round_left_background = null;
	public static ImageIcon icon_server_title_round_mid_background = null;
	public static ImageIcon icon_server_title_round_right_background = null;
	
	public static ImageIcon icon_server_title_round_left_focus_background = null;
	public static ImageIcon icon_server_title_round_mid_focus_background = null;
	public static ImageIcon icon_server_title_round_right_focus_background = null;

	/**
	 * A single image read from view_unit_background.png, even though the field name says focus.
	 * Find callers by the field name, not the file name.
	 */
	public static ImageIcon icon_view_unit_focus_background = null;

	/**
	 * Six view backgrounds: plain or owner, each in selected, selected-with-focus and not-selected
	 * form. In the static block, the selected and focus forms load before the not-selected ones.
	 * All six come from images/view.
	 */
	public static ImageIcon icon_view_background_sel = null;
	public static ImageIcon icon_view_background_sel_focus = null;
	public static ImageIcon icon_view_background_owner_sel = null;	
	public static ImageIcon icon_view_background_owner_sel_focus = null;	
	public static ImageIcon icon_view_background_not_sel = null;	
	public static ImageIcon icon_view_background_owner_not_sel = null;	
	
	/**
	 * Busy and error variants of the server icon for the admin and monitor roles. The single
	 * unlogon error image below comes from a file with no role in its name.
	 */
	public static ImageIcon icon_server_admin_ha_busy = null;
	public static ImageIcon icon_server_monitor_ha_busy = null;
	
	public static ImageIcon icon_server_admin_ha_error = null;
	public static ImageIcon icon_server_monitor_ha_error = null;
	
	public static ImageIcon icon_server_unlogon_ha_error = null;
	
	/**
	 * On and off server icons crossed with the unlogon, admin and monitor roles, giving six
	 * fields. Each loads from images/sixteen/server, from a file whose name matches the field.
	 */
	public static ImageIcon icon_server_on_unlogon = null;
	public static ImageIcon icon_server_on_admin = null;
	public static ImageIcon icon_server_on_monitor = null;	
	public static ImageIcon icon_server_off_unlogon = null;
	public static ImageIcon icon_server_off_admin = null;
	public static ImageIcon icon_server_off_monitor = null;
	
	/**
	 * Network card icons for ok, error and unknown. They read the files nic_normal, nic_error and
	 * nic_unknown from images/view/nic.
	 */
	public static ImageIcon view_icon_nic_ok = null;
	public static ImageIcon view_icon_nic_error = null;
	public static ImageIcon view_icon_nic_unknown = null;
	
	/**
	 * Private-network icons in two families, socket and rs232, each with ok, error and unknown. In
	 * images/view/privatenet, the socket files start with pnet_ and the rs232 files with rspnet_.
	 */
	public static ImageIcon view_icon_private_net_socket_ok = null;
	public static ImageIcon view_icon_private_net_socket_error = null;
	public static ImageIcon view_icon_private_net_socket_unknown = null;	
	public static ImageIcon view_icon_private_net_rs232_ok = null;	
	public static ImageIcon view_icon_private_net_rs232_error = null;	
	public static ImageIcon view_icon_private_net_rs232_unknown = null;	
	
	
	//---begin:--------------------visual-server----------------
	public static ImageIcon visual_server_on_unlogon = null;
	/**
	 * These load from _dummy files next to the regular server icons. The hadied set has monitor,
	 * admin and a role-less variant. The habusy set has only monitor and admin, so asking for a
	 * role-less busy dummy has no matching field.
	 */
	public static ImageIcon visual_server_on_monitor = null;
	public static ImageIcon visual_server_on_admin = null;
	
	public static ImageIcon visual_server_off_unlogon = null;
	public static ImageIcon visual_server_off_monitor = null;
	public static ImageIcon visual_server_off_admin = null;	
	
	/**
	 * The three hadied dummy images load together in the static block. A blank line separates them
	 * from the two habusy ones, with no condition between.
	 */
	public static ImageIcon visual_server_hadied_monitor = null;
	public static ImageIcon visual_server_hadied_admin = null;	
	public static ImageIcon visual_server_hadied = null;
	
	public static ImageIcon visual_server_habusy_monitor = null;
	public static ImageIcon visual_server_habusy_admin = null;	
	//---end:--------------------visual-server----------------

	public static ImageIcon wait_async_cmd_end = null;
	
	/**
	 * Small app-service icons whose names combine two role states, a dataset side (Source or
	 * Target) and sometimes a pause marker. The lower-case no_ds fields are the same kinds of
	 * combination for the case without a dataset. Some file names differ from their fields letter
	 * by letter, so trace each field through its assignment before renaming a resource.
	 */
	public static ImageIcon	icon_view_small_app_service_Active_Active_dataset_Source = null;
	public static ImageIcon icon_view_small_app_service_Standby_Standby_dataset_Target = null;
	public static ImageIcon icon_view_small_app_service_Standby_Standby_dataset_Target_Pause = null;
	public static ImageIcon icon_view_small_app_service_Active_Down_dataset_Source = null;
	public static ImageIcon icon_view_small_app_service_Active_Down_dataset_Target = null;
	public static ImageIcon icon_view_small_app_service_Active_Down_dataset_Target_Pause = null;
	public static ImageIcon icon_view_small_app_service_Standby_Down_dataset_Source = null;
	public static ImageIcon icon_view_small_app_service_Standby_Down_dataset_Target = null;
	public static ImageIcon icon_view_small_app_service_Standby_Down_dataset_Target_Pause = null;
	public static ImageIcon icon_view_small_app_service_Active_Out_dataset_Source = null;
	public static ImageIcon icon_view_small_app_service_Standby_Out_dataset_Target = null;
	public static ImageIcon icon_view_small_app_service_Standby_Active_dataset_Source = null;
	public static ImageIcon icon_view_small_app_service_Unknown_dataset_Source =null;
	public static ImageIcon icon_view_small_app_service_Unknown_dataset_Target = null;	
	public static ImageIcon icon_view_small_app_service_Unknown_dataset_Target_Pause = null;
	/**
	 * The will-active pair is the only one here whose source and no_ds forms read files named
	 * will-active-source and will-active-no-ds. The no_ds file name leaves out the source part.
	 */
	public static ImageIcon icon_view_small_app_service_will_Active_dataset_source = null;
	public static ImageIcon icon_view_small_app_service_active_active_source_no_ds = null;
	public static ImageIcon icon_view_small_app_service_active_down_source_no_ds = null;
	public static ImageIcon icon_view_small_app_service_active_down_target_no_ds = null;
	public static ImageIcon icon_view_small_app_service_active_out_source_no_ds = null;
	public static ImageIcon icon_view_small_app_service_standby_active_source_no_ds = null;
	public static ImageIcon icon_view_small_app_service_standby_down_target_no_ds = null;
	public static ImageIcon icon_view_small_app_service_standby_out_target_no_ds = null;
	public static ImageIcon icon_view_small_app_service_standby_standby_target_no_ds = null;
	public static ImageIcon icon_view_small_app_service_unknown_target_no_ds = null;
	public static ImageIcon icon_view_small_app_service_unknown_source_no_ds = null;
	public static ImageIcon icon_view_small_app_service_will_active_source_no_ds = null;
	/**
	 * The stop-error pair, plain and no_ds, comes last in the app-service group. Both load from
	 * images/view/appservice like the rest.
	 */
	public static ImageIcon icon_view_small_app_service_standby_stop_error = null;
	public static ImageIcon icon_view_small_app_service_standby_stop_error_no_ds = null;
	
	/**
	 * Three distinct int tags. Nothing in this class maps a tag to one of the ICON_drive, ICON_dir
	 * or ICON_file images declared below, so any such pairing is made by the caller.
	 */
	public static final int CELL_TYPE_DRIVE = 1;
	public static final int CELL_TYPE_DIR = 2;
	public static final int CELL_TYPE_FILE = 3;

	/**
	 * Loaded from numbered file names under images/sixteen. ICON_dir and dssts_d read the same
	 * resource, as do ICON_file and dssts_f. Each assignment still builds its own ImageIcon, so
	 * the two fields of a pair are different objects with equal content.
	 */
	public static ImageIcon ICON_root=null;
	public static ImageIcon ICON_drive=null;
	public static ImageIcon ICON_dir=null;
	public static ImageIcon ICON_file=null;
	public static ImageIcon ICON_expand=null;
	public static ImageIcon svrIcon=null;
	/**
	 * The three dssts_ images with digit suffixes are GIF files from images/sixteen/ds. The d and
	 * f pair repeat the PNG files behind ICON_dir and ICON_file.
	 */
	public static ImageIcon dssts_11=null;
	public static ImageIcon dssts_22=null;
	public static ImageIcon dssts_33=null;
	public static ImageIcon dssts_d=null;
	public static ImageIcon dssts_f=null;
	
	/**
	 * Log filter backgrounds and show/hide buttons from images/thirtytwo. Several resource names
	 * contain spaces, and the class-path lookup uses them exactly as written. log_button_down
	 * reads G-Show.png.
	 */
	public static ImageIcon log_service_type = null;
	public static ImageIcon log_time = null;
	public static ImageIcon log_log_type = null;
	public static ImageIcon log_button_hide = null;
	public static ImageIcon log_button_down = null;
	public static ImageIcon log_other = null;
	/**
	 * license is loaded from images/dialog, not images/thirtytwo, even though it is declared among
	 * the log images.
	 */
	public static ImageIcon license = null;
	
	/**
	 * Collapsed forms of the four log backgrounds. Each reads the same base name with a _hide
	 * suffix, so a renamed background file needs its _hide partner renamed too.
	 */
	public static ImageIcon log_time_hide = null;
	public static ImageIcon log_log_type_hide = null;
	public static ImageIcon log_service_type_hide = null;
	public static ImageIcon log_other_hide = null;
	
	// ----------------------------begin:全局模块(阵列集群)图标-------------------------------
	//集群图标
	public static ImageIcon cluster_nodes_error_normal = null;
	/**
	 * The flat cluster set: error, normal, warning and unknown, each in normal and selected
	 * display. getClusterIcon uses these only when RoseConst.isSupportGlobalModule is false. For
	 * the unknown status, the files are named cluster_unknow_normal and cluster_unkonw_selected,
	 * which new variants must copy literally.
	 */
	public static ImageIcon cluster_nodes_error_selected = null;
	public static ImageIcon cluster_nodes_normal_normal = null;
	public static ImageIcon cluster_nodes_normal_selected = null;
	public static ImageIcon cluster_nodes_warning_normal = null;
	public static ImageIcon cluster_nodes_warning_selected = null;
	public static ImageIcon cluster_nodes_unknown_normal = null;
	public static ImageIcon cluster_nodes_unknown_selected = null;
	
	/**
	 * Six families, one per folder (1to0, 1to1, 1to2, 2to0, 2to1, 2to2), each with the same eight
	 * status and selection combinations as the flat set. The tables after the static block place
	 * them by node-count row and remote-flag column.
	 */
	public static ImageIcon cluster_nodes_1to0_error_normal = null;
	public static ImageIcon cluster_nodes_1to0_error_selected = null;
	public static ImageIcon cluster_nodes_1to0_normal_normal = null;
	public static ImageIcon cluster_nodes_1to0_normal_selected = null;
	public static ImageIcon cluster_nodes_1to0_warning_normal = null;
	public static ImageIcon cluster_nodes_1to0_warning_selected = null;
	public static ImageIcon cluster_nodes_1to0_unknown_normal = null;
	public static ImageIcon cluster_nodes_1to0_unknown_selected = null;
	
	public static ImageIcon cluster_nodes_1to1_error_normal = null;
	public static ImageIcon cluster_nodes_1to1_error_selected = null;
	public static ImageIcon cluster_nodes_1to1_normal_normal = null;
	public static ImageIcon cluster_nodes_1to1_normal_selected = null;
	public static ImageIcon cluster_nodes_1to1_warning_normal = null;
	public static ImageIcon cluster_nodes_1to1_warning_selected = null;
	public static ImageIcon cluster_nodes_1to1_unknown_normal = null;
	public static ImageIcon cluster_nodes_1to1_unknown_selected = null;	
	
	public static ImageIcon cluster_nodes_1to2_error_normal = null;
	public static ImageIcon cluster_nodes_1to2_error_selected = null;
	public static ImageIcon cluster_nodes_1to2_normal_normal = null;
	public static ImageIcon cluster_nodes_1to2_normal_selected = null;
	public static ImageIcon cluster_nodes_1to2_warning_normal = null;
	public static ImageIcon cluster_nodes_1to2_warning_selected = null;
	public static ImageIcon cluster_nodes_1to2_unknown_normal = null;
	public static ImageIcon cluster_nodes_1to2_unknown_selected = null;
	
	public static ImageIcon cluster_nodes_2to0_error_normal = null;
	public static ImageIcon cluster_nodes_2to0_error_selected = null;
	public static ImageIcon cluster_nodes_2to0_normal_normal = null;
	public static ImageIcon cluster_nodes_2to0_normal_selected = null;
	public static ImageIcon cluster_nodes_2to0_warning_normal = null;
	public static ImageIcon cluster_nodes_2to0_warning_selected = null;
	public static ImageIcon cluster_nodes_2to0_unknown_normal = null;
	public static ImageIcon cluster_nodes_2to0_unknown_selected = null;
	
	public static ImageIcon cluster_nodes_2to1_error_normal = null;
	public static ImageIcon cluster_nodes_2to1_error_selected = null;
	public static ImageIcon cluster_nodes_2to1_normal_normal = null;
	public static ImageIcon cluster_nodes_2to1_normal_selected = null;
	public static ImageIcon cluster_nodes_2to1_warning_normal = null;
	public static ImageIcon cluster_nodes_2to1_warning_selected = null;
	public static ImageIcon cluster_nodes_2to1_unknown_normal = null;
	public static ImageIcon cluster_nodes_2to1_unknown_selected = null;
		
	public static ImageIcon cluster_nodes_2to2_error_normal = null;
	public static ImageIcon cluster_nodes_2to2_error_selected = null;
	public static ImageIcon cluster_nodes_2to2_normal_normal = null;
	public static ImageIcon cluster_nodes_2to2_normal_selected = null;
	public static ImageIcon cluster_nodes_2to2_warning_normal = null;
	public static ImageIcon cluster_nodes_2to2_warning_selected = null;
	public static ImageIcon cluster_nodes_2to2_unknown_normal = null;
	public static ImageIcon cluster_nodes_2to2_unknown_selected = null;
	
	/**
	 * Enlarge and narrow buttons, each with enabled and disabled images, loaded from
	 * images/new_view_icon/toolbar right after the cluster families and with no flag condition.
	 */
	public static ImageIcon enlarge_enable = null;
	public static ImageIcon enlarge_disable = null;
	public static ImageIcon narrow_enable = null;
	public static ImageIcon narrow_disable = null;
	
	// ----------------------------end:全局模块(阵列集群)图标-------------------------------	
	
	public static ImageIcon root_normal = null;
	/**
	 * Left-tree status icons. Root and srv have a pending image read from a _busy file, while grp
	 * has none. Only srv separates unknown from unknown_unlogin.
	 */
	public static ImageIcon root_unknown = null;
	public static ImageIcon root_warn = null;
	public static ImageIcon root_error = null;
	public static ImageIcon root_pending = null;
	public static ImageIcon grp_normal = null;
	public static ImageIcon grp_unknown = null;
	public static ImageIcon grp_warn = null;
	public static ImageIcon grp_error = null;
	public static ImageIcon srv_normal = null;
	public static ImageIcon srv_unknown_unlogin = null;
	public static ImageIcon srv_unknown = null;
	public static ImageIcon srv_warn = null;
	public static ImageIcon srv_error = null;
	public static ImageIcon srv_pending = null;
	
	// 非正常服务器图标:
	public static ImageIcon unusual_srv_normal = null;
	/**
	 * Server icons read from unusual_ files, covering normal, warn, error, unlogin and unknown.
	 * There is no pending entry in this set.
	 */
	public static ImageIcon unusual_srv_warn = null;
	public static ImageIcon unusual_srv_error = null;
	public static ImageIcon unusual_srv_unknown_unlogin = null;
	public static ImageIcon unusual_srv_unknown = null;
	
	// 虚节点服务器图标:
	public static ImageIcon virtual_srv_normal = null;
	/**
	 * Dummy-file server icons, declared with their unusual counterparts interleaved.
	 * virtual_srv_pending has no unusual partner, and it reads the file
	 * unusual_dummy_srv_busy.png.
	 */
	public static ImageIcon virtual_unusual_srv_normal = null;
	public static ImageIcon virtual_srv_unknown_unlogin = null;
	public static ImageIcon virtual_unusual_srv_unknown_unlogin = null;
	public static ImageIcon virtual_srv_unknown = null;
	public static ImageIcon virtual_unusual_srv_unknown = null;
	public static ImageIcon virtual_srv_warn = null;
	public static ImageIcon virtual_unusual_srv_warn = null;
	public static ImageIcon virtual_srv_error = null;
	public static ImageIcon virtual_unusual_srv_error = null;
	public static ImageIcon virtual_srv_pending = null;
	
	/**
	 * Assigned only when RoseConst.isCenterViewRep is true; otherwise every opt_icon_toolbar_*
	 * field stays null. A caller therefore has to check the same flag or be able to handle a null
	 * icon. Each button has a normal image and a _dis image.
	 */
	public static ImageIcon opt_icon_toolbar_job_wizard = null;
	public static ImageIcon opt_icon_toolbar_job_wizard_disable = null;
	public static ImageIcon opt_icon_toolbar_job_remote_wizard = null;
	public static ImageIcon opt_icon_toolbar_job_remote_wizard_disable = null;
	public static ImageIcon opt_icon_toolbar_job_new = null;
	public static ImageIcon opt_icon_toolbar_job_new_disable = null;
	public static ImageIcon opt_icon_toolbar_job_modify = null;
	public static ImageIcon opt_icon_toolbar_job_modify_disable = null;
	public static ImageIcon opt_icon_toolbar_bring_in = null;
	public static ImageIcon opt_icon_toolbar_bring_in_disable = null;
	public static ImageIcon opt_icon_toolbar_bring_out = null;
	public static ImageIcon opt_icon_toolbar_bring_out_disable = null;
	public static ImageIcon opt_icon_toolbar_failover = null;
	public static ImageIcon opt_icon_toolbar_failover_disable = null;
	public static ImageIcon opt_icon_toolbar_takeover = null;
	public static ImageIcon opt_icon_toolbar_takeover_disable = null;
	public static ImageIcon opt_icon_toolbar_force_to_start = null;
	public static ImageIcon opt_icon_toolbar_force_to_start_disable = null;
	public static ImageIcon opt_icon_toolbar_start_verify = null;
	public static ImageIcon opt_icon_toolbar_start_verify_disable = null;
	public static ImageIcon opt_icon_toolbar_stop_verify = null;
	public static ImageIcon opt_icon_toolbar_stop_verify_disable = null;
	public static ImageIcon opt_icon_toolbar_help = null;
	public static ImageIcon opt_icon_toolbar_help_disable = null;
	
	/**
	 * Eight focus border pieces: top and bottom, each split into left, mid and right, plus the
	 * left and right sides. All of them load only under RoseConst.isCenterViewRep.
	 */
	public static ImageIcon opt_icon_view_server_border_top_left_focus_background = null;	
	public static ImageIcon opt_icon_view_server_border_top_mid_focus_background = null;	
	public static ImageIcon opt_icon_view_server_border_top_right_focus_background = null;	
	
	public static ImageIcon opt_icon_view_server_border_bottom_left_focus_background = null;	
	public static ImageIcon opt_icon_view_server_border_bottom_mid_focus_background = null;	
	public static ImageIcon opt_icon_view_server_border_bottom_right_focus_background = null;		
	
	public static ImageIcon opt_icon_view_server_border_left_focus_background = null;	
	public static ImageIcon opt_icon_view_server_border_right_focus_background = null;	
	
	/**
	 * The focus title pieces read files named with _Select, and the normal pieces read _normal
	 * files. Both sets come from the same server_title_round_background folder.
	 */
	public static ImageIcon opt_icon_view_server_title_round_left_focus_background = null;	
	public static ImageIcon opt_icon_view_server_title_round_mid_focus_background = null;	
	public static ImageIcon opt_icon_view_server_title_round_right_focus_background = null;
	
	public static ImageIcon opt_icon_view_server_title_round_left_normal_background = null;	
	public static ImageIcon opt_icon_view_server_title_round_mid_normal_background = null;	
	public static ImageIcon opt_icon_view_server_title_round_right_normal_background = null;
	
	/**
	 * Normal-state side borders and bottom caps. The focus-state border above has no separate
	 * bottom-round set; its bottom pieces come from the focus border folder instead.
	 */
	public static ImageIcon opt_icon_view_server_border_left_normal_background = null;
	public static ImageIcon opt_icon_view_server_border_right_normal_background = null;
	
	public static ImageIcon opt_icon_view_server_bottom_round_left_normal_background = null;
	public static ImageIcon opt_icon_view_server_bottom_round_mid_normal_background = null;
	public static ImageIcon opt_icon_view_server_bottom_round_right_normal_background = null;
	
	/**
	 * Declared here but assigned near the end of the RoseConst.isCenterViewRep branch, right after
	 * the arbitral resource icon, from a Property_job file.
	 */
	public static ImageIcon opt_icon_view_detail_srv_mount_point = null;

	/**
	 * These have no opt_ prefix, yet they are assigned only inside the RoseConst.isCenterViewRep
	 * branch. They stay null when that flag is false.
	 */
	public static ImageIcon view_server_center_left_normal_border = null;
	public static ImageIcon view_server_center_right_normal_border = null;
	public static ImageIcon view_server_center_left_select_border = null;
	public static ImageIcon view_server_center_right_select_border = null;
	
	/**
	 * Bottom pieces in left, mid and right, each with normal and select images. Like the center
	 * borders above, they load only under RoseConst.isCenterViewRep.
	 */
	public static ImageIcon view_server_bottom_left_normal_background = null;
	public static ImageIcon view_server_bottom_left_select_background = null;
	public static ImageIcon view_server_bottom_mid_normal_background = null;
	public static ImageIcon view_server_bottom_mid_select_background = null;
	public static ImageIcon view_server_bottom_right_normal_background = null;
	public static ImageIcon view_server_bottom_right_select_background = null;
	
	/**
	 * Three heartbeat states (error, normal, part_error), each in selected, focus and plain form.
	 * The selected files end in _Select. Plain normal reads view_heart_beat_normal.png, with no
	 * _normal suffix added.
	 */
	public static ImageIcon opt_icon_view_heartbeat_error_sel = null;
	public static ImageIcon opt_icon_view_heartbeat_error_focus = null;
	public static ImageIcon opt_icon_view_heartbeat_error = null;	
	public static ImageIcon opt_icon_view_heartbeat_normal_sel = null;
	public static ImageIcon opt_icon_view_heartbeat_normal_focus = null;
	public static ImageIcon opt_icon_view_heartbeat_normal = null;	
	public static ImageIcon opt_icon_view_heartbeat_part_error_sel = null;
	public static ImageIcon opt_icon_view_heartbeat_part_error_focus = null;
	public static ImageIcon opt_icon_view_heartbeat_part_error = null;	
	
	/**
	 * Owner and target app-service images in online, will and offline form, plus a metro set with
	 * active and standby variants. All of these come from the view_center/Owner folder.
	 */
	public static ImageIcon opt_icon_view_app_service_online_owner = null;
	public static ImageIcon opt_icon_view_app_service_will_owner = null;
	public static ImageIcon opt_icon_view_app_service_offline_owner = null;
	public static ImageIcon opt_icon_view_app_service_online_target = null;
	public static ImageIcon opt_icon_view_app_service_will_target = null;
	public static ImageIcon opt_icon_view_app_service_offline_target = null;
	public static ImageIcon opt_icon_view_app_service_metro_online_active = null;
	public static ImageIcon opt_icon_view_app_service_metro_online_standby = null;
	public static ImageIcon opt_icon_view_app_service_metro_offline_active = null;
	public static ImageIcon opt_icon_view_app_service_metro_offline_standby = null;
	public static ImageIcon opt_icon_view_app_service_metro_will_active = null;

	/**
	 * Active and standby application states for the central view. Only the standby set has
	 * write_pause variants, and the active set has no write_pause images at all.
	 */
	public static ImageIcon opt_icon_active_app_offline = null;
	public static ImageIcon opt_icon_active_app_online_ok = null;
	public static ImageIcon opt_icon_active_app_online_abnormal = null;
	public static ImageIcon opt_icon_active_app_online_error = null;
	public static ImageIcon opt_icon_active_app_partonline_ok = null;
	public static ImageIcon opt_icon_active_app_partonline_abnormal = null;
	public static ImageIcon opt_icon_active_app_partonline_error = null;
	public static ImageIcon opt_icon_std_app_offline = null;
	public static ImageIcon opt_icon_std_app_online_ok = null;
	public static ImageIcon opt_icon_std_app_online_abnormal = null;
	public static ImageIcon opt_icon_std_app_online_write_pause_ok = null;
	public static ImageIcon opt_icon_std_app_online_write_pause_abnormal = null;
	public static ImageIcon opt_icon_std_app_online_write_pause_error = null;
	public static ImageIcon opt_icon_std_app_online_error = null;
	public static ImageIcon opt_icon_std_app_partonline_ok = null;
	public static ImageIcon opt_icon_std_app_partonline_abnormal = null;
	public static ImageIcon opt_icon_std_app_partonline_write_pause_ok = null;
	public static ImageIcon opt_icon_std_app_partonline_write_pause_abnormal = null;
	public static ImageIcon opt_icon_std_app_partonline_write_pause_error = null;
	public static ImageIcon opt_icon_std_app_partonline_error = null;
	
	/**
	 * A single background used for network-card heartbeat selection. It is loaded inside the
	 * RoseConst.isCenterViewRep branch.
	 */
	public static ImageIcon nic_heartbeat_select_background = null;
	
	/**
	 * Network-card states ok, error and part_error, each in plain, focus and sel form. In the
	 * static block, the error and part_error focus fields read the same file, as do the error and
	 * part_error sel fields.
	 */
	public static ImageIcon opt_icon_view_nic_status_ok = null;
	public static ImageIcon opt_icon_view_nic_status_error = null;
	public static ImageIcon opt_icon_view_nic_status_part_error = null;
	public static ImageIcon opt_icon_view_nic_status_ok_focus = null;
	public static ImageIcon opt_icon_view_nic_status_error_focus = null;
	public static ImageIcon opt_icon_view_nic_status_part_error_focus = null;
	public static ImageIcon opt_icon_view_nic_status_ok_sel = null;
	public static ImageIcon opt_icon_view_nic_status_error_sel = null;
	public static ImageIcon opt_icon_view_nic_status_part_error_sel = null;
	
	/**
	 * Three app-service backgrounds: select, focus and unselect. The select field reads the
	 * _focus_ file and the focus field reads the _select_ file, so trace from field to file before
	 * swapping images.
	 */
	public static ImageIcon opt_icon_view_app_service_select_backgroud = null;
	public static ImageIcon opt_icon_view_app_service_focus_backgroud = null;
	public static ImageIcon opt_icon_view_app_service_unselect_backgroud = null;
	
	public static ImageIcon opt_icon_view_app_service_disk_arrays = null;

	/**
	 * Connection-line arrowheads for right and left, each in err, pause, stop and start. All eight
	 * are loaded under RoseConst.isCenterViewRep.
	 */
	public static ImageIcon opt_icon_view_cnn_arrow_right_err = null;
	public static ImageIcon opt_icon_view_cnn_arrow_right_pause = null;
	public static ImageIcon opt_icon_view_cnn_arrow_right_stop = null;
	public static ImageIcon opt_icon_view_cnn_arrow_right_start = null;
	public static ImageIcon opt_icon_view_cnn_arrow_left_err = null;
	public static ImageIcon opt_icon_view_cnn_arrow_left_pause = null;
	public static ImageIcon opt_icon_view_cnn_arrow_left_stop = null;
	public static ImageIcon opt_icon_view_cnn_arrow_left_start = null;
	
	/**
	 * The shared disk-array image for the central view, read from disk_arrays.png at the root of
	 * view_center.
	 */
	public static ImageIcon opt_icon_view_center_share_disk_arrays = null;
	
	/**
	 * Property-panel icons for heartbeat details. The header icon reads private_net.png, and the
	 * field spelled prority reads priority.png.
	 */
	public static ImageIcon opt_icon_view_detail_hbt = null;
	public static ImageIcon opt_icon_view_detail_hbt_type = null;
	public static ImageIcon opt_icon_view_detail_hbt_status = null;
	public static ImageIcon opt_icon_view_detail_hbt_interval = null;
	public static ImageIcon opt_icon_view_detail_hbt_max_miss_cnt = null;
	public static ImageIcon opt_icon_view_detail_hbt_prority = null;
	public static ImageIcon opt_icon_view_detail_hbt_server = null;

	/**
	 * Property-panel icons for data connections and mirroring, read from the Property_job folder.
	 * The include and exclude entries sit under the dataset entry.
	 */
	public static ImageIcon opt_icon_view_detail_data = null;
	public static ImageIcon opt_icon_view_detail_data_cnn = null;
	public static ImageIcon opt_icon_view_detail_data_cnn_dataset = null;
	public static ImageIcon opt_icon_view_detail_data_cnn_dataset_inc = null;
	public static ImageIcon opt_icon_view_detail_data_cnn_dataset_exc = null;	
	public static ImageIcon opt_icon_view_detail_data_cnn_src_ip = null;
	public static ImageIcon opt_icon_view_detail_data_cnn_tgt_ip = null;
	public static ImageIcon opt_icon_view_detail_data_cnn_speed = null;
	public static ImageIcon opt_icon_view_detail_data_mirror = null;
	public static ImageIcon opt_icon_view_detail_data_mirror_left_byte = null;
	public static ImageIcon opt_icon_view_detail_data_mirror_left_time = null;
	public static ImageIcon opt_icon_view_detail_data_mirror_need_verify = null;
	
	/**
	 * Replication property icons: sent bytes, bytes left in the queue, and mode. The mode icon
	 * reads replication_type.png.
	 */
	public static ImageIcon opt_icon_view_detail_data_replicator = null;
	public static ImageIcon opt_icon_view_detail_data_replicator_sent_byte = null;
	public static ImageIcon opt_icon_view_detail_data_replicator_queue_left_byte = null;
	public static ImageIcon opt_icon_view_detail_data_replicator_mode = null;

	/**
	 * Target property icons. The pagefile field reads buffer_pool.png and the parallel field reads
	 * parallel_value.png.
	 */
	public static ImageIcon opt_icon_view_detail_data_target = null;
	public static ImageIcon opt_icon_view_detail_data_target_pagefile_used = null;
	public static ImageIcon opt_icon_view_detail_data_target_parallel_value = null;
	
	/**
	 * Job property icons. opt_icon_view_detail_job_active_ip_srv reads Property_job/server.png,
	 * which is a different file from Property_server/server.png behind
	 * opt_icon_view_detail_server.
	 */
	public static ImageIcon opt_icon_view_detail_job = null;
	public static ImageIcon opt_icon_view_detail_job_enable_monitor = null;
	public static ImageIcon opt_icon_view_detail_job_general = null;
	public static ImageIcon opt_icon_view_detail_job_type = null;
	public static ImageIcon opt_icon_view_detail_job_status = null;
	public static ImageIcon opt_icon_view_detail_job_active_server = null;
	public static ImageIcon opt_icon_view_detail_job_active_ip = null;
	public static ImageIcon opt_icon_view_detail_job_active_ip_srv = null;
	public static ImageIcon opt_icon_view_detail_job_active_ip_srv_netcard = null;
	public static ImageIcon opt_icon_view_detail_job_nt_service = null;	
	public static ImageIcon opt_icon_view_detail_job_fileshare = null;	
	public static ImageIcon opt_icon_view_detail_job_fileshare_dir = null;	
	public static ImageIcon opt_icon_view_detail_job_alias = null;
	public static ImageIcon opt_icon_view_detail_job_alias_name = null;
	public static ImageIcon opt_icon_view_detail_job_res_main = null;
	public static ImageIcon opt_icon_view_detail_job_res_sys_mon = null;	
	
	/**
	 * App extension list and entry icons, from the Property_app_ext folder.
	 */
	public static ImageIcon opt_icon_view_detail_app_ext_list = null;
	public static ImageIcon opt_icon_view_detail_app_ext = null;
	
	/**
	 * Network card property icons. The state field reads nic_name.png and the ip field reads
	 * ip.png.
	 */
	public static ImageIcon opt_icon_view_detail_netcard_state = null;
	public static ImageIcon opt_icon_view_detail_netcard_ip = null;
	
	/**
	 * Server property icons for the server itself, its communication IP and its communication
	 * port.
	 */
	public static ImageIcon opt_icon_view_detail_server = null;
	public static ImageIcon opt_icon_view_detail_server_ip = null;
	public static ImageIcon opt_icon_view_detail_server_port = null;

	/**
	 * A disk group icon read from diskpack.png in the Property_server folder.
	 */
	public static ImageIcon opt_icon_view_detail_disk_group = null;
	
	/**
	 * An arbitral resource icon, read from arbitration_online_normal.png in the Property_job
	 * folder.
	 */
	public static ImageIcon opt_icon_view_detail_arbitral_res = null;
	
	/**
	 * Assigned only when RoseConst.isReplicator is true. That flag is separate from
	 * RoseConst.isCenterViewRep, so both, one or neither of the two opt_ groups may be loaded. The
	 * online_will and partonline_will images are GIF files, while their neighbours are PNG.
	 */
	public static ImageIcon opt_icon_left_active_app_offline = null;
	public static ImageIcon opt_icon_left_active_app_online_ok = null;
	public static ImageIcon opt_icon_left_active_app_online_abnormal = null;
	public static ImageIcon opt_icon_left_active_app_online_error = null;
	public static ImageIcon opt_icon_left_active_app_online_will = null;	
	public static ImageIcon opt_icon_left_active_app_partonline_ok = null;
	public static ImageIcon opt_icon_left_active_app_partonline_abnormal = null;
	public static ImageIcon opt_icon_left_active_app_partonline_error = null;
	public static ImageIcon opt_icon_left_active_app_partonline_will = null;	
	public static ImageIcon opt_icon_left_active_app_up_pending = null;
	/**
	 * The standby set mirrors the central-view standby set and adds up_pending. The partonline
	 * write-pause abnormal file leaves out _pause from its name.
	 */
	public static ImageIcon opt_icon_left_std_app_offline = null;
	public static ImageIcon opt_icon_left_std_app_online_ok = null;
	public static ImageIcon opt_icon_left_std_app_online_abnormal = null;
	public static ImageIcon opt_icon_left_std_app_online_write_pause_ok = null;
	public static ImageIcon opt_icon_left_std_app_online_write_pause_abnormal = null;
	public static ImageIcon opt_icon_left_std_app_online_write_pause_error = null;
	public static ImageIcon opt_icon_left_std_app_online_error = null;
	public static ImageIcon opt_icon_left_std_app_partonline_ok = null;
	public static ImageIcon opt_icon_left_std_app_partonline_abnormal = null;
	public static ImageIcon opt_icon_left_std_app_partonline_write_pause_ok = null;
	public static ImageIcon opt_icon_left_std_app_partonline_write_pause_abnormal = null;
	public static ImageIcon opt_icon_left_std_app_partonline_write_pause_error = null;
	public static ImageIcon opt_icon_left_std_app_partonline_error = null;
	public static ImageIcon opt_icon_left_std_app_up_pending = null;
	/**
	 * The standby_active set has its own pending and up_pending images and a will state, but no
	 * write_pause images.
	 */
	public static ImageIcon opt_icon_left_std_active_app_offline = null;
	public static ImageIcon opt_icon_left_std_active_app_online_ok = null;
	public static ImageIcon opt_icon_left_std_active_app_online_abnormal = null;
	public static ImageIcon opt_icon_left_std_active_app_online_will = null;
	public static ImageIcon opt_icon_left_std_active_app_online_error = null;	
	public static ImageIcon opt_icon_left_std_active_app_partonline_ok = null;
	public static ImageIcon opt_icon_left_std_active_app_partonline_will = null;
	public static ImageIcon opt_icon_left_std_active_app_partonline_error = null;
	public static ImageIcon opt_icon_left_std_active_app_partonline_abnormal = null;
	public static ImageIcon opt_icon_left_std_active_pending = null;
	public static ImageIcon opt_icon_left_std_active_up_pending = null;
	
	/**
	 * Hide and show signs, each in focus and normal form. They load last in the
	 * RoseConst.isReplicator branch.
	 */
	public static ImageIcon opt_view_left_sign_hide_focus = null;
	public static ImageIcon opt_view_left_sign_hide_normal = null;
	public static ImageIcon opt_view_left_sign_show_focus = null;
	public static ImageIcon opt_view_left_sign_show_normal = null;
	
	//---HIK_MINI START---
	public static ImageIcon hik_mini_simple_dlg_border_job = null;
	/**
	 * Assigned only when RoseConst.isOemHIK_MINI is true. All of these read from images/hik_mini,
	 * the same folder that supplies icon_tool_bar_bg under that flag.
	 */
	public static ImageIcon hik_mini_simple_dlg_border_servers = null;
	public static ImageIcon hik_mini_simple_dlg_border_heartbeat = null;
	public static ImageIcon hik_mini_simple_dlg_border_act_ip = null;
	public static ImageIcon hik_mini_simple_dlg_border_rep_ip = null;
	public static ImageIcon hik_mini_simple_dlg_border_snmp = null;
	public static ImageIcon hik_mini_dlg_bg = null;
	public static ImageIcon hik_mini_main_toolbar_bg = null;
	public static ImageIcon hik_mini_main_toolbar_cnn_srv = null;
	public static ImageIcon hik_mini_main_toolbar_language = null;	
	public static ImageIcon hik_mini_main_btn_close = null;	
	public static ImageIcon hik_mini_main_btn_mini = null;	
	//---HIK_MINI END---
	
	public static ImageIcon icon_check_box_select = loadImageIcon("images/other/checkbox_select.gif");
	/**
	 * Set by a field initializer, so this loads before the static block runs. Unlike the final
	 * images, both checkbox fields are public and can be replaced at run time, and every later
	 * reader sees the replacement.
	 */
	public static ImageIcon icon_check_box_unselect = loadImageIcon("images/other/checkbox_unselect.gif");
	
	/**
	 * A final warning image read from images/dialog by its initializer. A failed load leaves it
	 * null permanently.
	 */
	public static final ImageIcon ICON_WARN = loadImageIcon("images/dialog/warning.png");
	
	/**
	 * Assigned by the last statement of the main static block, with no flag condition. This is the
	 * only field there that reads from Property_iDRAC.
	 */
	public static ImageIcon opt_icon_view_detail_iDRAC_state = null;
	
	// ////////////// 加载图标

	/**
	 * 加载一般图标
	 * 
	 * @param name
	 *            图标名称
	 * @return 图标
	 */
	public static ImageIcon loadImageIcon(String name) {
		// Returns null instead of throwing, so one missing image never stops the static block from
		// loading the rest. Every field set through this method may therefore be null, and callers
		// rely on that.
		ImageIcon icon = null;
		try {
			// The system class loader resolves the name against the application class path. The
			// name is relative to the class path root with no leading slash, which is how every
			// path in this class is written.
			ClassLoader loader = ClassLoader.getSystemClassLoader();
			// getResource returns null when nothing on the class path has that name. The ImageIcon
			// constructor throws on a null location, the catch below absorbs it, and icon stays
			// null. A resource that exists but does not decode still yields a non-null icon, so it
			// is not reported.
			icon = new ImageIcon(loader.getResource(name));
		} catch (Exception e) {
			// 加载失败时icon保持为null, 下面输出提示
		}
		// The message goes through GuiCenter.printf and names the resource that failed. The method
		// then returns null to its caller.
		if(null == icon){
			GuiCenter.printf("Get Icon <"+name + "> Faild!\n");
		}
		return icon;
	}

	/**
	 * @param name 动画GIF图标名称
	 * @param jobIconWidth 图标宽度
	 * @param jobIconHeight 图标高度
	 * @return ImageIcon 动画图标
	 */
	public static ImageIcon loadGifIcon(String name, int jobIconWidth,
			int jobIconHeight) {
		// Reads the GIF from the class path and passes it to ImageUtils.zoomGif along with the
		// requested width and height. Whatever bytes zoomGif writes become the icon. The scaled
		// result lives only in memory.
		ImageIcon icon = null;
		ClassLoader loader = null;
		try {
			loader = ClassLoader.getSystemClassLoader();
			// getResourceAsStream returns null for a missing resource. That null is passed to
			// zoomGif unchanged, so what happens next depends on ImageUtils.
			InputStream in = loader.getResourceAsStream(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageUtils.zoomGif(in, out, jobIconWidth, jobIconHeight);
			// ImageIcon(byte[]) decodes the bytes zoomGif produced. This constructor does not
			// return null, so icon is non-null whenever this line is reached.
			icon = new ImageIcon(out.toByteArray());
		} catch (Exception e) {
			// Any exception from the lookup, the scaling or the decoding ends up here. The method
			// prints the resource name and returns null instead of letting the exception
			// propagate.
			GuiCenter.printf("Get Icon <"+name+"> Faild!\n");
		}
		return icon;
	}
	
	static {

		// Runs once, after every field initializer written above it, including the final menu,
		// toolbar and warning images and the checkbox icons. Each assignment stands alone, so a
		// failed load nulls only that one field and the block carries on.
		icon_prcc_title = loadImageIcon("images/mainframe/rcc-title.png");
		
		//标题图标:
		versionIcon = loadImageIcon("images/twentyfour/about.png");
		background = loadImageIcon("images/twentyfour/background.png");
		// The RoseConst flags are read here, only once, during class initialization. A flag
		// changed after GuiImages has been initialized has no effect on which groups were loaded.
		if(RoseConst.isOemHIK){
			icon_tool_bar_bg = loadImageIcon("images/sixteen/toolbar/toolbar_bg.png");
		}
		if(RoseConst.isOemHIK_MINI){
			icon_tool_bar_bg = loadImageIcon("images/hik_mini/toolbar_bg.png");
		}
		// The toolbar images load with no condition. One disabled file uses the name
		// Stop_VerifDisable_.png, and the file name is used exactly as written.
		icon_tool_bar_wizard_enable = loadImageIcon("images/sixteen/toolbar/NewWiz.png");
		icon_tool_bar_new_job_enable = loadImageIcon("images/sixteen/toolbar/NewJob_Enable.png");
		icon_tool_bar_new_job_disable = loadImageIcon("images/sixteen/toolbar/NewJob_Disable.png");
		icon_tool_bar_modify_job_enable = loadImageIcon("images/sixteen/toolbar/Modify_Job.png");
		icon_tool_bar_modify_job_disable = loadImageIcon("images/sixteen/toolbar/Modify_Job_Dis.png");
		icon_tool_bar_bring_in_job_enable = loadImageIcon("images/sixteen/toolbar/BringIn_Enable.png");
		icon_tool_bar_bring_in_job_disable = loadImageIcon("images/sixteen/toolbar/BringIn_Disable.png");
		icon_tool_bar_bring_out_job_enable = loadImageIcon("images/sixteen/toolbar/BringOut_Enable.png");
		icon_tool_bar_bring_out_job_disable = loadImageIcon("images/sixteen/toolbar/BringOut_Disable.png");
		icon_tool_bar_take_over_job_enable = loadImageIcon("images/sixteen/toolbar/TakeOver.png");
		icon_tool_bar_take_over_job_disable = loadImageIcon("images/sixteen/toolbar/TakeOver_Disable.png");
		icon_tool_bar_fail_over_job_enable = loadImageIcon("images/sixteen/toolbar/FailOver_Enable.png");
		icon_tool_bar_fail_over_job_disable = loadImageIcon("images/sixteen/toolbar/FailOver_Disable.png");
		icon_tool_bar_verify_data_enable = loadImageIcon("images/sixteen/toolbar/Verify_Enable.png");
		icon_tool_bar_verify_data_disable = loadImageIcon("images/sixteen/toolbar/Verify_Disable.png");
		icon_tool_bar_stop_verify_data_enable = loadImageIcon("images/sixteen/toolbar/Stop_Verify.png");
		icon_tool_bar_stop_verify_data_disable = loadImageIcon("images/sixteen/toolbar/Stop_VerifDisable_.png");
		icon_tool_bar_force_start_job_enable = loadImageIcon("images/sixteen/toolbar/ForceStart.png");
		icon_tool_bar_force_start_job_disable = loadImageIcon("images/sixteen/toolbar/forcestart_disable.png");
		icon_tool_bar_about_enable = loadImageIcon("images/sixteen/toolbar/Help.png");
		icon_tool_bar_real_time_res_mon_enable = loadImageIcon("images/sixteen/toolbar/real_time_resource_monitoring.png");
		icon_tool_bar_real_time_res_mon_disable = loadImageIcon("images/sixteen/toolbar/real_time_resource_monitoring_disable.png"); 
		icon_tool_bar_history_res_mon_enable = loadImageIcon("images/sixteen/toolbar/resource_monitoring_history.png");
		icon_tool_bar_history_res_mon_disable = loadImageIcon("images/sixteen/toolbar/resource_monitoring_history_disable.png");
		
		icon_wizard_step_not_sel = loadImageIcon("images/wizard/wizard_step_not_sel.png");
		icon_wizard_step_sel = loadImageIcon("images/wizard/wizard_step_sel.png");
		icon_wizard_main_left = loadImageIcon("images/wizard/wizard_left.png");

		// The event severity icons come from the root of images/sixteen rather than a subfolder.
		icon_event_error = loadImageIcon("images/sixteen/event_error.png");
		icon_event_warning = loadImageIcon("images/sixteen/event_warning.png");
		icon_event_information = loadImageIcon("images/sixteen/event_info.png");
		image_event_debug =  loadImageIcon("images/sixteen/event_debug.png");
		
		icon_view_detail_expand_tree_node =  loadImageIcon("images/sixteen/viewdetail/tree-expand.png");
		icon_view_detail_collaps_tree_node =  loadImageIcon("images/sixteen/viewdetail/tree-collaps.png");
		icon_view_detail_leaf_tree_node =  loadImageIcon("images/sixteen/viewdetail/tree-leaf.png");
		icon_view_detail_nt_group_offline =  loadImageIcon("images/sixteen/viewdetail/nt_res_group_offline.png");
		icon_view_detail_nt_group_online =  loadImageIcon("images/sixteen/viewdetail/nt_res_group_online.png");
		icon_view_detail_nt_group_online_error =  loadImageIcon("images/sixteen/viewdetail/nt_res_group_online_err.png");
		icon_view_detail_nt_group_online_abnormal =  loadImageIcon("images/sixteen/viewdetail/nt_res_group_online_abnormal.png");
		icon_view_detail_nt_group_partonline =  loadImageIcon("images/sixteen/viewdetail/nt_res_group_part_online.png");
		icon_view_detail_nt_group_partonline_error =  loadImageIcon("images/sixteen/viewdetail/nt_res_group_partonline_err.png");
		icon_view_detail_nt_group_partonline_abnormal =  loadImageIcon("images/sixteen/viewdetail/nt_res_group_partonline_abnormal.png");
		
		// The shadow pieces and title backgrounds below all come from the
		// images/backgroupnandshadow folder.
		icon_shadow_border_right_top =  loadImageIcon("images/backgroupnandshadow/right-top-border.png");
		icon_shadow_border_right =  loadImageIcon("images/backgroupnandshadow/right-border.png");
		icon_shadow_border_left_bottom = loadImageIcon("images/backgroupnandshadow/left-bottom-border.png");
		icon_shadow_border_bottom =  loadImageIcon("images/backgroupnandshadow/bottom-border.png");
		icon_shadow_border_right_bottom = loadImageIcon("images/backgroupnandshadow/right-bottom-border.png");
		
		icon_server_title_round_left_background =  loadImageIcon("images/backgroupnandshadow/server_title_round_left_background.png");
		icon_server_title_round_mid_background =  loadImageIcon("images/backgroupnandshadow/server_title_round_mid_background.png");
		icon_server_title_round_right_background =  loadImageIcon("images/backgroupnandshadow/server_title_round_right_background.png");
		
		icon_server_title_round_left_focus_background =  loadImageIcon("images/backgroupnandshadow/server_title_round_left_focus_background.png");
		icon_server_title_round_mid_focus_background =  loadImageIcon("images/backgroupnandshadow/server_title_round_mid_focus_background.png");
		icon_server_title_round_right_focus_background =  loadImageIcon("images/backgroupnandshadow/server_title_round_right_focus_background.png");
		
		icon_view_unit_focus_background = loadImageIcon("images/backgroupnandshadow/view_unit_background.png");
		
		// The owner-sel and sel images load before their focus forms. Order among these loads does
		// not matter, since no assignment reads another field.
		icon_view_background_sel = loadImageIcon("images/view/backgroup-sel.png");
		icon_view_background_owner_sel = loadImageIcon("images/view/backgroup-owner-sel.png");
		
		icon_view_background_sel_focus = loadImageIcon("images/view/backgroup-sel-focus.png");	
		icon_view_background_owner_sel_focus = loadImageIcon("images/view/backgroup-owner-sel-focus.png");		
		
		icon_view_background_not_sel = loadImageIcon("images/view/backgroup-not-sel.png");	
		icon_view_background_owner_not_sel = loadImageIcon("images/view/backgroup-owner-not-sel.png");
		
		// Every server role icon from here down to the network icons is read from
		// images/sixteen/server, with no flag condition.
		icon_server_admin_ha_error = loadImageIcon("images/sixteen/server/server_hadiedadmin.png");
		icon_server_monitor_ha_error = loadImageIcon("images/sixteen/server/server_hadiedmonitor.png");
		
		icon_server_admin_ha_busy = loadImageIcon("images/sixteen/server/server_habusyadmin.png");
		icon_server_monitor_ha_busy = loadImageIcon("images/sixteen/server/server_habusymonitor.png");
		
		icon_server_unlogon_ha_error =  loadImageIcon("images/sixteen/server/server_hadied.png");
		
		icon_server_on_unlogon = loadImageIcon("images/sixteen/server/server-on-unlogon.png");
		icon_server_on_admin =  loadImageIcon("images/sixteen/server/server-on-admin.png");
		icon_server_on_monitor =  loadImageIcon("images/sixteen/server/server-on-monitor.png");
		
		icon_server_off_unlogon = loadImageIcon("images/sixteen/server/server-off-unlogon.png");	
		icon_server_off_admin = loadImageIcon("images/sixteen/server/server-off-admin.png");
		icon_server_off_monitor = loadImageIcon("images/sixteen/server/server-off-monitor.png");

		view_icon_nic_ok = loadImageIcon("images/view/nic/nic_normal.png");	
		view_icon_nic_error = 	loadImageIcon("images/view/nic/nic_error.png");	
		view_icon_nic_unknown = loadImageIcon("images/view/nic/nic_unknown.png");	
		
		view_icon_private_net_socket_ok = loadImageIcon("images/view/privatenet/pnet_normal.png");	
		view_icon_private_net_socket_error = loadImageIcon("images/view/privatenet/pnet_error.png");	
		view_icon_private_net_socket_unknown = loadImageIcon("images/view/privatenet/pnet_unknown.png");	
		view_icon_private_net_rs232_ok = loadImageIcon("images/view/privatenet/rspnet_normal.png");	
		view_icon_private_net_rs232_error = loadImageIcon("images/view/privatenet/rspnet_error.png");	
		view_icon_private_net_rs232_unknown = loadImageIcon("images/view/privatenet/rspnet_unknown.png");		
		
		// The small app-service images come from images/view/appservice. Several file names use
		// spellings such as acttive, unkown and targe, and these must match the resources exactly.
		icon_view_small_app_service_Active_Active_dataset_Source = loadImageIcon("images/view/appservice/active-active-source.png");
		icon_view_small_app_service_Standby_Standby_dataset_Target = loadImageIcon("images/view/appservice/standby-standby-target.png");
		icon_view_small_app_service_Standby_Standby_dataset_Target_Pause = loadImageIcon("images/view/appservice/standby-standby-target-pause.png");
		icon_view_small_app_service_Active_Down_dataset_Source = loadImageIcon("images/view/appservice/active-down-source.png");
		icon_view_small_app_service_Active_Down_dataset_Target = loadImageIcon("images/view/appservice/active-down-target.png");
		icon_view_small_app_service_Active_Down_dataset_Target_Pause = loadImageIcon("images/view/appservice/active-down-target-pause.png");
		icon_view_small_app_service_Standby_Down_dataset_Source = loadImageIcon("images/view/appservice/standby-down-source.png");
		icon_view_small_app_service_Standby_Down_dataset_Target = loadImageIcon("images/view/appservice/standby-down-target.png");
		icon_view_small_app_service_Standby_Down_dataset_Target_Pause = loadImageIcon("images/view/appservice/standby-down-target-pause.png");
		icon_view_small_app_service_Active_Out_dataset_Source = loadImageIcon("images/view/appservice/acttive-out-source.png");
		icon_view_small_app_service_Standby_Out_dataset_Target = loadImageIcon("images/view/appservice/standby-out-target.png");
		icon_view_small_app_service_Standby_Active_dataset_Source = loadImageIcon("images/view/appservice/standby-active-source.png");
		icon_view_small_app_service_Unknown_dataset_Source = loadImageIcon("images/view/appservice/unkown-source.png");
		icon_view_small_app_service_Unknown_dataset_Target = loadImageIcon("images/view/appservice/unknown-target.png");	
		icon_view_small_app_service_Unknown_dataset_Target_Pause = loadImageIcon("images/view/appservice/unknown-target-pause.png");
		icon_view_small_app_service_will_Active_dataset_source = loadImageIcon("images/view/appservice/will-active-source.png");
		icon_view_small_app_service_active_active_source_no_ds = loadImageIcon("images/view/appservice/active-active-source-no-ds.png");
		icon_view_small_app_service_active_down_source_no_ds = loadImageIcon("images/view/appservice/active-down-source-no-ds.png");
		icon_view_small_app_service_active_down_target_no_ds = loadImageIcon("images/view/appservice/active-down-target-no-ds.png");
		icon_view_small_app_service_active_out_source_no_ds = loadImageIcon("images/view/appservice/acttive-out-source-no-ds.png");
		icon_view_small_app_service_standby_active_source_no_ds = loadImageIcon("images/view/appservice/standby-active-source-no-ds.png");
		icon_view_small_app_service_standby_down_target_no_ds = loadImageIcon("images/view/appservice/standby-down-targe-no-ds.png");
		icon_view_small_app_service_standby_out_target_no_ds = loadImageIcon("images/view/appservice/standby-out-target-no-ds.png");
		icon_view_small_app_service_standby_standby_target_no_ds = loadImageIcon("images/view/appservice/standby-standby-target-no-ds.png");
		icon_view_small_app_service_unknown_target_no_ds = loadImageIcon("images/view/appservice/unknown-target-no-ds.png");
		icon_view_small_app_service_unknown_source_no_ds = loadImageIcon("images/view/appservice/unkown-source-no-ds.png");
		icon_view_small_app_service_will_active_source_no_ds = loadImageIcon("images/view/appservice/will-active-no-ds.png");
		icon_view_small_app_service_standby_stop_error = loadImageIcon("images/view/appservice/standby-stop-error.png");
		icon_view_small_app_service_standby_stop_error_no_ds = loadImageIcon("images/view/appservice/standby-stop-error-no-ds.png");
		
		// The numbered files here are read as given. Two of them are read again for dssts_d and
		// dssts_f a few lines below.
		ICON_root = loadImageIcon("images/sixteen/group/1102.png");
		ICON_drive = loadImageIcon("images/sixteen/dir/2001.gif");
		ICON_dir = loadImageIcon("images/sixteen/ds/124.png");
		ICON_file = loadImageIcon("images/sixteen/ds/125.png");
		ICON_expand = loadImageIcon("images/sixteen/dir/2002.png");
		svrIcon = loadImageIcon("images/sixteen/ds/1371.png");
				
		dssts_11 = loadImageIcon("images/sixteen/ds/168.gif");
		dssts_22 = loadImageIcon("images/sixteen/ds/167.gif");
		dssts_33 = loadImageIcon("images/sixteen/ds/166.gif");
		
		dssts_d = loadImageIcon("images/sixteen/ds/124.png");
		dssts_f = loadImageIcon("images/sixteen/ds/125.png");
		
		// Some log file names contain spaces, and in the service-type names a space comes before
		// the underscore. The lookup uses the string literally.
		log_service_type = loadImageIcon("images/thirtytwo/log_service type _background.png");
		log_time = loadImageIcon("images/thirtytwo/log_specify date_background.png");
		log_log_type = loadImageIcon("images/thirtytwo/log_log type_background.png");
		log_button_hide = loadImageIcon("images/thirtytwo/G-Hide.png");
		log_button_down = loadImageIcon("images/thirtytwo/G-Show.png");
		log_other = loadImageIcon("images/thirtytwo/log_other_background.png");
		license = loadImageIcon("images/dialog/license.png");
		
		log_other_hide = loadImageIcon("images/thirtytwo/log_other_background_hide.png");
		log_service_type_hide = loadImageIcon("images/thirtytwo/log_service type _background_hide.png");
		log_log_type_hide = loadImageIcon("images/thirtytwo/log_log type_background_hide.png");
		log_time_hide = loadImageIcon("images/thirtytwo/log_specify date_background_hide.png");
			
		// The dummy server variants are read from files ending in _dummy, beside the regular
		// server icons in the same folder.
		visual_server_on_unlogon = loadImageIcon("images/sixteen/server/server-on-unlogon_dummy.png");
		visual_server_on_monitor =  loadImageIcon("images/sixteen/server/server-on-monitor_dummy.png");
		visual_server_on_admin =  loadImageIcon("images/sixteen/server/server-on-admin_dummy.png");
		
		visual_server_off_unlogon = loadImageIcon("images/sixteen/server/server-off-unlogon_dummy.png");	
		visual_server_off_monitor = loadImageIcon("images/sixteen/server/server-off-monitor_dummy.png");
		visual_server_off_admin = loadImageIcon("images/sixteen/server/server-off-admin_dummy.png");	
		
		visual_server_hadied_monitor = loadImageIcon("images/sixteen/server/server_hadiedmonitor_dummy.png");
		visual_server_hadied_admin = loadImageIcon("images/sixteen/server/server_hadiedadmin_dummy.png");
		visual_server_hadied = loadImageIcon("images/sixteen/server/server_hadied_dummy.png");
		
		
		visual_server_habusy_monitor = loadImageIcon("images/sixteen/server/server_habusymonitor_dummy.png");
		visual_server_habusy_admin = loadImageIcon("images/sixteen/server/server_habusyadmin_dummy.png");
		
		// The wait image is a GIF loaded through loadImageIcon, so it is not scaled. loadGifIcon
		// is the method that scales.
		wait_async_cmd_end = loadImageIcon("images/other/waitSync.gif");
		// Everything up to this branch's closing brace depends on RoseConst.isCenterViewRep. That
		// includes fields without the opt_ prefix, such as view_server_center_* and
		// view_server_bottom_*. When the flag is false, all of them keep their null initial
		// values.
		if(RoseConst.isCenterViewRep)
		{
			// Each toolbar button loads a normal image and a _dis image from
			// images/optimizeIcon/toolbar, the same folder as the final toolbar_bg.
			opt_icon_toolbar_job_wizard = loadImageIcon("images/optimizeIcon/toolbar/NewWiz.png");
			opt_icon_toolbar_job_wizard_disable = loadImageIcon("images/optimizeIcon/toolbar/NewWiz_dis.png");
			opt_icon_toolbar_job_remote_wizard = loadImageIcon("images/optimizeIcon/toolbar/RemoteWiz.png");
			opt_icon_toolbar_job_remote_wizard_disable = loadImageIcon("images/optimizeIcon/toolbar/RemoteWiz_dis.png");
			opt_icon_toolbar_job_new = loadImageIcon("images/optimizeIcon/toolbar/new_job.png");
			opt_icon_toolbar_job_new_disable = loadImageIcon("images/optimizeIcon/toolbar/new_job_dis.png");
			opt_icon_toolbar_job_modify = loadImageIcon("images/optimizeIcon/toolbar/Modify_Job.png");
			opt_icon_toolbar_job_modify_disable = loadImageIcon("images/optimizeIcon/toolbar/Modify_Job_dis.png");
			opt_icon_toolbar_bring_in = loadImageIcon("images/optimizeIcon/toolbar/bringin.png");
			opt_icon_toolbar_bring_in_disable = loadImageIcon("images/optimizeIcon/toolbar/bringin_dis.png");
			opt_icon_toolbar_bring_out = loadImageIcon("images/optimizeIcon/toolbar/bringout.png");
			opt_icon_toolbar_bring_out_disable = loadImageIcon("images/optimizeIcon/toolbar/bringout_dis.png");
			opt_icon_toolbar_failover = loadImageIcon("images/optimizeIcon/toolbar/failover.png");
			opt_icon_toolbar_failover_disable = loadImageIcon("images/optimizeIcon/toolbar/failover_dis.png");
			opt_icon_toolbar_takeover = loadImageIcon("images/optimizeIcon/toolbar/takeover.png");
			opt_icon_toolbar_takeover_disable = loadImageIcon("images/optimizeIcon/toolbar/takeover_dis.png");
			opt_icon_toolbar_force_to_start = loadImageIcon("images/optimizeIcon/toolbar/forced_to_start.png");
			opt_icon_toolbar_force_to_start_disable = loadImageIcon("images/optimizeIcon/toolbar/forced_to_start_dis.png");
			opt_icon_toolbar_start_verify = loadImageIcon("images/optimizeIcon/toolbar/verify.png");
			opt_icon_toolbar_start_verify_disable = loadImageIcon("images/optimizeIcon/toolbar/verify_dis.png");
			opt_icon_toolbar_stop_verify = loadImageIcon("images/optimizeIcon/toolbar/stop_verify.png");
			opt_icon_toolbar_stop_verify_disable = loadImageIcon("images/optimizeIcon/toolbar/stop_verify_dis.png");
			opt_icon_toolbar_help = loadImageIcon("images/optimizeIcon/toolbar/help.png");
			opt_icon_toolbar_help_disable = loadImageIcon("images/optimizeIcon/toolbar/help_dis.png");		
			
			// The border focus pieces come from a subfolder whose files carry the same names as
			// the fields, minus the opt_icon_view_ prefix.
			opt_icon_view_server_border_top_left_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_border_focus_background/server_border_top_left_focus_background.png");	
			opt_icon_view_server_border_top_mid_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_border_focus_background/server_border_top_mid_focus_background.png");	
			opt_icon_view_server_border_top_right_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_border_focus_background/server_border_top_right_focus_background.png");	
		
			opt_icon_view_server_border_bottom_left_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_border_focus_background/server_border_bottom_left_focus_background.png");	
			opt_icon_view_server_border_bottom_mid_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_border_focus_background/server_border_bottom_mid_focus_background.png");	
			opt_icon_view_server_border_bottom_right_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_border_focus_background/server_border_bottom_right_focus_background.png");		
			
			opt_icon_view_server_border_left_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_border_focus_background/server_border_left_focus_background.png");	
			opt_icon_view_server_border_right_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_border_focus_background/server_border_right_focus_background.png");	
			
			// The focus title fields read files named _Select, so the view's focus look and its
			// selected look come from the same pictures.
			opt_icon_view_server_title_round_left_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_title_round_background/server_title_round_left_Select_background.png");	
			opt_icon_view_server_title_round_mid_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_title_round_background/server_title_round_mid_Select_background.png");	
			opt_icon_view_server_title_round_right_focus_background = loadImageIcon("images/optimizeIcon/view_center/server_title_round_background/server_title_round_right_Select_background.png");
			
			opt_icon_view_server_title_round_left_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_title_round_background/server_title_round_left_normal_background.png");	
			opt_icon_view_server_title_round_mid_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_title_round_background/server_title_round_mid_normal_background.png");	
			opt_icon_view_server_title_round_right_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_title_round_background/server_title_round_right_normal_background.png");
			
			opt_icon_view_server_border_left_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_border_normal_background/server_border_left_normal_background.png");
			opt_icon_view_server_border_right_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_border_normal_background/server_border_right_normal_background.png");
			
			opt_icon_view_server_bottom_round_left_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_round_normal_background/server_bottom_round_left_normal_background.png");
			opt_icon_view_server_bottom_round_mid_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_round_normal_background/server_bottom_round_mid_normal_background.png");
			opt_icon_view_server_bottom_round_right_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_round_normal_background/server_bottom_round_right_normal_background.png");			
			
			// The selected heartbeat files end in _Select, the focus files in _focus, and the
			// plain error files in _normal.
			opt_icon_view_heartbeat_error_sel = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_error_Select.png");
			opt_icon_view_heartbeat_error_focus = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_error_focus.png");
			opt_icon_view_heartbeat_error = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_error_normal.png");
			opt_icon_view_heartbeat_normal_sel = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_normal_Select.png");
			opt_icon_view_heartbeat_normal_focus = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_normal_focus.png");
			opt_icon_view_heartbeat_normal = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_normal.png");
			opt_icon_view_heartbeat_part_error_sel = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_part_error_Select.png");
			opt_icon_view_heartbeat_part_error_focus = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_part_error_focus.png");
			opt_icon_view_heartbeat_part_error = loadImageIcon("images/optimizeIcon/view_center/view_heart_beat/view_heart_beat_part_error_normal.png");
			
			// The owner and target images and the metro images share the Owner folder, but the
			// metro files use short names such as online_active.png.
			opt_icon_view_app_service_online_owner =loadImageIcon("images/optimizeIcon/view_center/Owner/view_app_service_online_owner.png");
			opt_icon_view_app_service_will_owner =loadImageIcon("images/optimizeIcon/view_center/Owner/view_app_service_will_owner.png");
			opt_icon_view_app_service_offline_owner =loadImageIcon("images/optimizeIcon/view_center/Owner/view_app_service_offline_owner.png");
			opt_icon_view_app_service_online_target =loadImageIcon("images/optimizeIcon/view_center/Owner/view_app_service_online_target.png");
			opt_icon_view_app_service_will_target =loadImageIcon("images/optimizeIcon/view_center/Owner/view_app_service_will_target.png");
			opt_icon_view_app_service_offline_target =loadImageIcon("images/optimizeIcon/view_center/Owner/view_app_service_offline_target.png");
			opt_icon_view_app_service_metro_online_active = loadImageIcon("images/optimizeIcon/view_center/Owner/online_active.png");
			opt_icon_view_app_service_metro_online_standby = loadImageIcon("images/optimizeIcon/view_center/Owner/online_standby.png");
			opt_icon_view_app_service_metro_offline_active = loadImageIcon("images/optimizeIcon/view_center/Owner/offline_active.png");
			opt_icon_view_app_service_metro_offline_standby = loadImageIcon("images/optimizeIcon/view_center/Owner/offline_standby.png");
			opt_icon_view_app_service_metro_will_active = loadImageIcon("images/optimizeIcon/view_center/Owner/will_active.png");

			// These paths contain a space in the folder name Resource Group. The class-path lookup
			// takes it literally.
			opt_icon_active_app_offline = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/active/offline.png");
			opt_icon_active_app_online_ok = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/active/online_ok.png");
			opt_icon_active_app_online_abnormal = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/active/online_abnormal.png");
			opt_icon_active_app_online_error = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/active/online_err.png");
			opt_icon_active_app_partonline_ok = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/active/partonline_ok.png");
			opt_icon_active_app_partonline_abnormal = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/active/partonline_abnormal.png");
			opt_icon_active_app_partonline_error = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/active/partonline_err.png");
			opt_icon_std_app_offline = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/offline.png");
			opt_icon_std_app_online_ok = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/online_ok.png");
			opt_icon_std_app_online_abnormal = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/online_abnormal.png");
			opt_icon_std_app_online_write_pause_ok = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/online_write_pause_ok.png");
			opt_icon_std_app_online_write_pause_abnormal= loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/online_write_pause_abnormal.png");
			opt_icon_std_app_online_write_pause_error = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/online_write_pause_err.png");
			opt_icon_std_app_online_error = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/online_err.png");
			opt_icon_std_app_partonline_ok = loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/partonline_ok.png");
			opt_icon_std_app_partonline_abnormal= loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/partonline_abnormal.png");
			opt_icon_std_app_partonline_write_pause_ok= loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/partonline_write_pause_ok.png");
			opt_icon_std_app_partonline_write_pause_abnormal= loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/partonline_write_abnormal.png");
			opt_icon_std_app_partonline_write_pause_error= loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/partonline_write_pause_err.png");
			opt_icon_std_app_partonline_error= loadImageIcon("images/optimizeIcon/view_center/Resource Group/app/standby/partonline_err.png");
			
			//nic heartbeat select image
			nic_heartbeat_select_background = loadImageIcon("images/optimizeIcon/view_center/NIC_heartbeat_select.png");

			// In the lines below, the error and part_error focus fields load the same file, as do
			// the error and part_error sel fields. Each assignment still creates a separate
			// ImageIcon.
			opt_icon_view_nic_status_ok = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_normal.png");
			opt_icon_view_nic_status_error = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_error_normal.png");
			opt_icon_view_nic_status_part_error = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_part_error_normal.png");
			opt_icon_view_nic_status_ok_focus = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_normal_focus.png");
			opt_icon_view_nic_status_error_focus = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_part_error_focus.png");
			opt_icon_view_nic_status_part_error_focus = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_part_error_focus.png");
			opt_icon_view_nic_status_ok_sel = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_normal_select.png");
			opt_icon_view_nic_status_error_sel = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_part_error_select.png");
			opt_icon_view_nic_status_part_error_sel = loadImageIcon("images/optimizeIcon/view_center/view_network_card/view_network_card_part_error_select.png");
			
			// The select field reads the focus_backgroup file and the focus field reads the
			// select_backgroup file. The pictures follow the files, not the field names.
			opt_icon_view_app_service_select_backgroud = loadImageIcon("images/optimizeIcon/view_center/view_app_service/view_app_service_focus_backgroup.png");
			opt_icon_view_app_service_focus_backgroud = loadImageIcon("images/optimizeIcon/view_center/view_app_service/view_app_service_select_backgroup.png");
			opt_icon_view_app_service_unselect_backgroud = loadImageIcon("images/optimizeIcon/view_center/view_app_service/view_app_service_unSelect_backgroup.png");
			
			// The arrowhead files follow the pattern
			// view_cnn_line_arrowhead_<direction>_<state>.png, with one assignment per direction
			// and state.
			opt_icon_view_cnn_arrow_right_err = loadImageIcon("images/optimizeIcon/view_center/arrow/view_cnn_line_arrowhead_right_err.png");
			opt_icon_view_cnn_arrow_right_pause = loadImageIcon("images/optimizeIcon/view_center/arrow/view_cnn_line_arrowhead_right_pause.png");
			opt_icon_view_cnn_arrow_right_stop = loadImageIcon("images/optimizeIcon/view_center/arrow/view_cnn_line_arrowhead_right_stop.png");
			opt_icon_view_cnn_arrow_right_start = loadImageIcon("images/optimizeIcon/view_center/arrow/view_cnn_line_arrowhead_right_start.png");
			opt_icon_view_cnn_arrow_left_err = loadImageIcon("images/optimizeIcon/view_center/arrow/view_cnn_line_arrowhead_left_err.png");
			opt_icon_view_cnn_arrow_left_pause = loadImageIcon("images/optimizeIcon/view_center/arrow/view_cnn_line_arrowhead_left_pause.png");
			opt_icon_view_cnn_arrow_left_stop = loadImageIcon("images/optimizeIcon/view_center/arrow/view_cnn_line_arrowhead_left_stop.png");
			opt_icon_view_cnn_arrow_left_start = loadImageIcon("images/optimizeIcon/view_center/arrow/view_cnn_line_arrowhead_left_start.png");
			
			opt_icon_view_center_share_disk_arrays = loadImageIcon("images/optimizeIcon/view_center/disk_arrays.png");
			
			// The heartbeat property icons come from view_right/Property_heartbeat, and the job
			// and data property icons from view_right/Property_job.
			opt_icon_view_detail_hbt = loadImageIcon("images/optimizeIcon/view_right/Property_heartbeat/private_net.png");
			opt_icon_view_detail_hbt_type = loadImageIcon("images/optimizeIcon/view_right/Property_heartbeat/heartbeat_type.png");
			opt_icon_view_detail_hbt_status =loadImageIcon("images/optimizeIcon/view_right/Property_heartbeat/heartbeat_status.png");
			opt_icon_view_detail_hbt_interval =loadImageIcon("images/optimizeIcon/view_right/Property_heartbeat/interval.png");
			opt_icon_view_detail_hbt_max_miss_cnt =loadImageIcon("images/optimizeIcon/view_right/Property_heartbeat/max_breaking.png");
			opt_icon_view_detail_hbt_prority = loadImageIcon("images/optimizeIcon/view_right/Property_heartbeat/priority.png");
			opt_icon_view_detail_hbt_server =loadImageIcon("images/optimizeIcon/view_right/Property_heartbeat/server.png");
	
			opt_icon_view_detail_data = loadImageIcon("images/optimizeIcon/view_right/Property_job/databese.png");
			opt_icon_view_detail_data_cnn = loadImageIcon("images/optimizeIcon/view_right/Property_job/connect.png");
			opt_icon_view_detail_data_cnn_dataset = loadImageIcon("images/optimizeIcon/view_right/Property_job/data_rule.png");
			opt_icon_view_detail_data_cnn_dataset_inc = loadImageIcon("images/optimizeIcon/view_right/Property_job/include.png");
			opt_icon_view_detail_data_cnn_dataset_exc = loadImageIcon("images/optimizeIcon/view_right/Property_job/exclude.png");
			opt_icon_view_detail_data_cnn_src_ip = loadImageIcon("images/optimizeIcon/view_right/Property_job/source_ip.png");
			opt_icon_view_detail_data_cnn_tgt_ip = loadImageIcon("images/optimizeIcon/view_right/Property_job/target_ip.png");
			opt_icon_view_detail_data_cnn_speed = loadImageIcon("images/optimizeIcon/view_right/Property_job/speed.png");
			
			opt_icon_view_detail_data_mirror = loadImageIcon("images/optimizeIcon/view_right/Property_job/mirror.png");
			opt_icon_view_detail_data_mirror_left_byte = loadImageIcon("images/optimizeIcon/view_right/Property_job/remaining_bytes.png");
			opt_icon_view_detail_data_mirror_left_time = loadImageIcon("images/optimizeIcon/view_right/Property_job/remaining_time.png");
			opt_icon_view_detail_data_mirror_need_verify = loadImageIcon("images/optimizeIcon/view_right/Property_job/check.png");						
			
			opt_icon_view_detail_data_replicator = loadImageIcon("images/optimizeIcon/view_right/Property_job/replication.png");
			opt_icon_view_detail_data_replicator_sent_byte = loadImageIcon("images/optimizeIcon/view_right/Property_job/sent_bytes.png");
			opt_icon_view_detail_data_replicator_queue_left_byte = loadImageIcon("images/optimizeIcon/view_right/Property_job/remaining_bytes_queue.png");
			opt_icon_view_detail_data_replicator_mode =loadImageIcon("images/optimizeIcon/view_right/Property_job/replication_type.png");
			
			opt_icon_view_detail_data_target =loadImageIcon("images/optimizeIcon/view_right/Property_job/target.png");
			opt_icon_view_detail_data_target_pagefile_used=loadImageIcon("images/optimizeIcon/view_right/Property_job/buffer_pool.png");
			opt_icon_view_detail_data_target_parallel_value=loadImageIcon("images/optimizeIcon/view_right/Property_job/parallel_value.png");		                               
			
			// The job property group reads from Property_job. The server.png read here is not the
			// Property_server image behind opt_icon_view_detail_server.
			opt_icon_view_detail_job = loadImageIcon("images/optimizeIcon/view_right/Property_job/job.png");
			opt_icon_view_detail_job_enable_monitor =loadImageIcon("images/optimizeIcon/view_right/Property_job/Enable_monitor.png");
			opt_icon_view_detail_job_general = loadImageIcon("images/optimizeIcon/view_right/Property_job/job_general.png");
			opt_icon_view_detail_job_type = loadImageIcon("images/optimizeIcon/view_right/Property_job/job_type.png");
			opt_icon_view_detail_job_status = loadImageIcon("images/optimizeIcon/view_right/Property_job/job_status.png");
			opt_icon_view_detail_job_active_server = loadImageIcon("images/optimizeIcon/view_right/Property_job/active_server.png");
			opt_icon_view_detail_job_active_ip =loadImageIcon("images/optimizeIcon/view_right/Property_job/active_ip.png");
			opt_icon_view_detail_job_active_ip_srv =loadImageIcon("images/optimizeIcon/view_right/Property_job/server.png");
			opt_icon_view_detail_job_active_ip_srv_netcard =loadImageIcon("images/optimizeIcon/view_right/Property_job/local_ip.png");
			opt_icon_view_detail_job_nt_service = loadImageIcon("images/optimizeIcon/view_right/Property_job/NT_service.png");	
			opt_icon_view_detail_job_fileshare =  loadImageIcon("images/optimizeIcon/view_right/Property_job/shared.png");
			opt_icon_view_detail_job_fileshare_dir =  loadImageIcon("images/optimizeIcon/view_right/Property_job/files.png");
			opt_icon_view_detail_job_alias = loadImageIcon("images/optimizeIcon/view_right/Property_job/serverbyname.png");
			opt_icon_view_detail_job_alias_name = loadImageIcon("images/optimizeIcon/view_right/Property_job/bynamelist.png");
			opt_icon_view_detail_job_res_main = loadImageIcon("images/optimizeIcon/view_right/Property_job/res_main.png");
			opt_icon_view_detail_job_res_sys_mon = loadImageIcon("images/optimizeIcon/view_right/Property_job/res_sys_mon.png");			
			
			opt_icon_view_detail_app_ext_list = loadImageIcon("images/optimizeIcon/view_right/Property_app_ext/app_ext_list.png");
			opt_icon_view_detail_app_ext = loadImageIcon("images/optimizeIcon/view_right/Property_app_ext/app_ext.png");
			
			opt_icon_view_detail_netcard_state = loadImageIcon("images/optimizeIcon/view_right/Property_nic/nic_name.png");
			opt_icon_view_detail_netcard_ip = loadImageIcon("images/optimizeIcon/view_right/Property_nic/ip.png");			
			
			opt_icon_view_detail_server = loadImageIcon("images/optimizeIcon/view_right/Property_server/server.png");
			opt_icon_view_detail_server_ip = loadImageIcon("images/optimizeIcon/view_right/Property_server/Communication_IP.png");
			opt_icon_view_detail_server_port = loadImageIcon("images/optimizeIcon/view_right/Property_server/Communication_port.png");			

			opt_icon_view_detail_disk_group = loadImageIcon("images/optimizeIcon/view_right/Property_server/diskpack.png");	
			
			opt_icon_view_detail_arbitral_res = loadImageIcon("images/optimizeIcon/view_right/Property_job/arbitration_online_normal.png");	
			opt_icon_view_detail_srv_mount_point = loadImageIcon("images/optimizeIcon/view_right/Property_job/mountpoint.png");	
			
			// The center border and bottom images are declared without the opt_ prefix but still
			// load only inside this branch.
			view_server_center_left_normal_border = loadImageIcon("images/optimizeIcon/view_center/server_center_border/Server_Border_left_normal.png");
			view_server_center_right_normal_border = loadImageIcon("images/optimizeIcon/view_center/server_center_border/Server_Border_right_normal.png");
			view_server_center_left_select_border = loadImageIcon("images/optimizeIcon/view_center/server_center_border/Server_Border_left_Select.png");
			view_server_center_right_select_border = loadImageIcon("images/optimizeIcon/view_center/server_center_border/Server_Border_right_select.png");
			
			view_server_bottom_left_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_background/server_bottom_round_left_normal_background.png");
			view_server_bottom_left_select_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_background/server_bottom_round_left_select_background.png");
			view_server_bottom_mid_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_background/server_bottom_round_mid_normal_background.png");
			view_server_bottom_mid_select_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_background/server_bottom_round_mid_select_background.png");
			view_server_bottom_right_normal_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_background/server_bottom_round_right_normal_background.png");
			view_server_bottom_right_select_background = loadImageIcon("images/optimizeIcon/view_center/server_bottom_background/server_bottom_round_right_select_background.png");
		}
		// A separate branch for RoseConst.isReplicator, evaluated on its own whatever the outcome
		// of the RoseConst.isCenterViewRep check above.
		if(RoseConst.isReplicator)
		{
			opt_icon_left_active_app_offline = loadImageIcon("images/optimizeIcon/view_left/job/app/active/offline.png");
			opt_icon_left_active_app_online_ok = loadImageIcon("images/optimizeIcon/view_left/job/app/active/online_ok.png");
			opt_icon_left_active_app_online_abnormal = loadImageIcon("images/optimizeIcon/view_left/job/app/active/online_abnormal.png");
			opt_icon_left_active_app_online_error = loadImageIcon("images/optimizeIcon/view_left/job/app/active/online_err.png");
			// The will images in this branch are GIF files read through loadImageIcon. They are
			// loaded whole, with no scaling.
			opt_icon_left_active_app_online_will = loadImageIcon("images/optimizeIcon/view_left/job/app/active/online_will.gif");			
			opt_icon_left_active_app_partonline_ok = loadImageIcon("images/optimizeIcon/view_left/job/app/active/partonline_ok.png");
			opt_icon_left_active_app_partonline_abnormal = loadImageIcon("images/optimizeIcon/view_left/job/app/active/partonline_abnormal.png");
			opt_icon_left_active_app_partonline_error = loadImageIcon("images/optimizeIcon/view_left/job/app/active/partonline_err.png");
			opt_icon_left_active_app_partonline_will = loadImageIcon("images/optimizeIcon/view_left/job/app/active/partonline_will.gif");			
			opt_icon_left_active_app_up_pending = loadImageIcon("images/optimizeIcon/view_left/job/app/active/up_pending.png");
			opt_icon_left_std_app_offline = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/offline.png");
			opt_icon_left_std_app_online_ok = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/online_ok.png");
			opt_icon_left_std_app_online_error = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/online_err.png");
			opt_icon_left_std_app_online_abnormal = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/online_abnormal.png");
			opt_icon_left_std_app_online_write_pause_ok = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/online_write_pause_ok.png");
			opt_icon_left_std_app_online_write_pause_abnormal= loadImageIcon("images/optimizeIcon/view_left/job/app/standby/online_write_pause_abnormal.png");
			opt_icon_left_std_app_online_write_pause_error = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/online_write_pause_err.png");
			opt_icon_left_std_app_partonline_ok = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/partonline_ok.png");
			opt_icon_left_std_app_partonline_abnormal= loadImageIcon("images/optimizeIcon/view_left/job/app/standby/partonline_abnormal.png");
			opt_icon_left_std_app_partonline_write_pause_ok= loadImageIcon("images/optimizeIcon/view_left/job/app/standby/partonline_write_pause_ok.png");
			opt_icon_left_std_app_partonline_write_pause_abnormal= loadImageIcon("images/optimizeIcon/view_left/job/app/standby/partonline_write_abnormal.png");
			opt_icon_left_std_app_partonline_write_pause_error= loadImageIcon("images/optimizeIcon/view_left/job/app/standby/partonline_write_pause_err.png");
			opt_icon_left_std_app_partonline_error = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/partonline_err.png");
			opt_icon_left_std_app_up_pending = loadImageIcon("images/optimizeIcon/view_left/job/app/standby/up_pending.png");
			opt_icon_left_std_active_app_offline = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/offline.png");
			opt_icon_left_std_active_app_online_ok = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/online_ok.png");
			opt_icon_left_std_active_app_online_abnormal = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/online_abnormal.png");
			opt_icon_left_std_active_app_online_will = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/online_will.gif");
			opt_icon_left_std_active_app_online_error = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/online_error.png");
			opt_icon_left_std_active_app_partonline_ok = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/partonline_ok.png");
			opt_icon_left_std_active_app_partonline_will = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/partonline_will.gif");
			opt_icon_left_std_active_app_partonline_error = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/partonline_err.png");
			opt_icon_left_std_active_app_partonline_abnormal = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/partonline_abnormal.png");
			opt_icon_left_std_active_pending = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/pending.png");
			opt_icon_left_std_active_up_pending = loadImageIcon("images/optimizeIcon/view_left/job/app/standby_active/up_pending.png");
			
			// The hide and show sign images are the last loads that depend on
			// RoseConst.isReplicator.
			opt_view_left_sign_hide_focus = loadImageIcon("images/optimizeIcon/view_left/sign/hide_focus.png");
			opt_view_left_sign_hide_normal = loadImageIcon("images/optimizeIcon/view_left/sign/hide_normal.png");
			opt_view_left_sign_show_focus = loadImageIcon("images/optimizeIcon/view_left/sign/show_focus.png");
			opt_view_left_sign_show_normal = loadImageIcon("images/optimizeIcon/view_left/sign/show_normal.png");
		}
		// Loads the remaining images that depend on RoseConst.isOemHIK_MINI. Its toolbar
		// background was already assigned near the top of the block.
		if(RoseConst.isOemHIK_MINI)
		{
			hik_mini_simple_dlg_border_job = loadImageIcon("images/hik_mini/job.png");
			hik_mini_simple_dlg_border_servers = loadImageIcon("images/hik_mini/servers.png");
			hik_mini_simple_dlg_border_heartbeat = loadImageIcon("images/hik_mini/heartbeat.png");
			hik_mini_simple_dlg_border_act_ip = loadImageIcon("images/hik_mini/act_ip.png");
			hik_mini_simple_dlg_border_rep_ip = loadImageIcon("images/hik_mini/rep_ip.png");
			hik_mini_simple_dlg_border_snmp = loadImageIcon("images/hik_mini/snmp.png");
			hik_mini_dlg_bg = loadImageIcon("images/hik_mini/dlg_bg.png");
			
			// The connect-server, language, close and minimize images come from images/hik_mini,
			// the same folder as the dialog borders above.
			hik_mini_main_toolbar_cnn_srv = loadImageIcon("images/hik_mini/cnn_server.png");
			hik_mini_main_toolbar_language = loadImageIcon("images/hik_mini/language.png");
			
			hik_mini_main_btn_close = loadImageIcon("images/hik_mini/close.png");
			hik_mini_main_btn_mini = loadImageIcon("images/hik_mini/mini.png");
		}
		
		// ----------------------------begin:全局模块(阵列集群)图标-------------------------------
		//集群图标
		cluster_nodes_error_normal = loadImageIcon("images/new_view_icon/cluster/cluster_error_normal.png");
		// The cluster images load unconditionally, whatever the value of
		// RoseConst.isSupportGlobalModule, even though getClusterIcon reads the per-count families
		// only when that flag is true.
		cluster_nodes_error_selected = loadImageIcon("images/new_view_icon/cluster/cluster_error_selected.png");
		cluster_nodes_normal_normal = loadImageIcon("images/new_view_icon/cluster/cluster_normal_normal.png");
		cluster_nodes_normal_selected = loadImageIcon("images/new_view_icon/cluster/cluster_normal_selected.png");
		cluster_nodes_warning_normal = loadImageIcon("images/new_view_icon/cluster/cluster_warning_normal.png");
		cluster_nodes_warning_selected = loadImageIcon("images/new_view_icon/cluster/cluster_warning_selected.png");
		cluster_nodes_unknown_normal = loadImageIcon("images/new_view_icon/cluster/cluster_unknow_normal.png");
		cluster_nodes_unknown_selected = loadImageIcon("images/new_view_icon/cluster/cluster_unkonw_selected.png");
		
		// Each per-count family repeats the eight flat file names inside its own folder, so the
		// same literal spellings apply in every folder.
		cluster_nodes_1to0_error_normal = loadImageIcon("images/new_view_icon/cluster/1to0/cluster_error_normal.png");
		cluster_nodes_1to0_error_selected = loadImageIcon("images/new_view_icon/cluster/1to0/cluster_error_selected.png");
		cluster_nodes_1to0_normal_normal = loadImageIcon("images/new_view_icon/cluster/1to0/cluster_normal_normal.png");
		cluster_nodes_1to0_normal_selected = loadImageIcon("images/new_view_icon/cluster/1to0/cluster_normal_selected.png");
		cluster_nodes_1to0_warning_normal = loadImageIcon("images/new_view_icon/cluster/1to0/cluster_warning_normal.png");
		cluster_nodes_1to0_warning_selected = loadImageIcon("images/new_view_icon/cluster/1to0/cluster_warning_selected.png");
		cluster_nodes_1to0_unknown_normal = loadImageIcon("images/new_view_icon/cluster/1to0/cluster_unknow_normal.png");
		cluster_nodes_1to0_unknown_selected = loadImageIcon("images/new_view_icon/cluster/1to0/cluster_unkonw_selected.png");

		cluster_nodes_1to1_error_normal = loadImageIcon("images/new_view_icon/cluster/1to1/cluster_error_normal.png");
		cluster_nodes_1to1_error_selected = loadImageIcon("images/new_view_icon/cluster/1to1/cluster_error_selected.png");
		cluster_nodes_1to1_normal_normal = loadImageIcon("images/new_view_icon/cluster/1to1/cluster_normal_normal.png");
		cluster_nodes_1to1_normal_selected = loadImageIcon("images/new_view_icon/cluster/1to1/cluster_normal_selected.png");
		cluster_nodes_1to1_warning_normal = loadImageIcon("images/new_view_icon/cluster/1to1/cluster_warning_normal.png");
		cluster_nodes_1to1_warning_selected = loadImageIcon("images/new_view_icon/cluster/1to1/cluster_warning_selected.png");
		cluster_nodes_1to1_unknown_normal = loadImageIcon("images/new_view_icon/cluster/1to1/cluster_unknow_normal.png");
		cluster_nodes_1to1_unknown_selected = loadImageIcon("images/new_view_icon/cluster/1to1/cluster_unkonw_selected.png");

		cluster_nodes_1to2_error_normal = loadImageIcon("images/new_view_icon/cluster/1to2/cluster_error_normal.png");
		cluster_nodes_1to2_error_selected = loadImageIcon("images/new_view_icon/cluster/1to2/cluster_error_selected.png");
		cluster_nodes_1to2_normal_normal = loadImageIcon("images/new_view_icon/cluster/1to2/cluster_normal_normal.png");
		cluster_nodes_1to2_normal_selected = loadImageIcon("images/new_view_icon/cluster/1to2/cluster_normal_selected.png");
		cluster_nodes_1to2_warning_normal = loadImageIcon("images/new_view_icon/cluster/1to2/cluster_warning_normal.png");
		cluster_nodes_1to2_warning_selected = loadImageIcon("images/new_view_icon/cluster/1to2/cluster_warning_selected.png");
		cluster_nodes_1to2_unknown_normal = loadImageIcon("images/new_view_icon/cluster/1to2/cluster_unknow_normal.png");
		cluster_nodes_1to2_unknown_selected = loadImageIcon("images/new_view_icon/cluster/1to2/cluster_unkonw_selected.png");

		cluster_nodes_2to0_error_normal = loadImageIcon("images/new_view_icon/cluster/2to0/cluster_error_normal.png");
		cluster_nodes_2to0_error_selected = loadImageIcon("images/new_view_icon/cluster/2to0/cluster_error_selected.png");
		cluster_nodes_2to0_normal_normal = loadImageIcon("images/new_view_icon/cluster/2to0/cluster_normal_normal.png");
		cluster_nodes_2to0_normal_selected = loadImageIcon("images/new_view_icon/cluster/2to0/cluster_normal_selected.png");
		cluster_nodes_2to0_warning_normal = loadImageIcon("images/new_view_icon/cluster/2to0/cluster_warning_normal.png");
		cluster_nodes_2to0_warning_selected = loadImageIcon("images/new_view_icon/cluster/2to0/cluster_warning_selected.png");
		cluster_nodes_2to0_unknown_normal = loadImageIcon("images/new_view_icon/cluster/2to0/cluster_unknow_normal.png");
		cluster_nodes_2to0_unknown_selected = loadImageIcon("images/new_view_icon/cluster/2to0/cluster_unkonw_selected.png");

		cluster_nodes_2to1_error_normal = loadImageIcon("images/new_view_icon/cluster/2to1/cluster_error_normal.png");
		cluster_nodes_2to1_error_selected = loadImageIcon("images/new_view_icon/cluster/2to1/cluster_error_selected.png");
		cluster_nodes_2to1_normal_normal = loadImageIcon("images/new_view_icon/cluster/2to1/cluster_normal_normal.png");
		cluster_nodes_2to1_normal_selected = loadImageIcon("images/new_view_icon/cluster/2to1/cluster_normal_selected.png");
		cluster_nodes_2to1_warning_normal = loadImageIcon("images/new_view_icon/cluster/2to1/cluster_warning_normal.png");
		cluster_nodes_2to1_warning_selected = loadImageIcon("images/new_view_icon/cluster/2to1/cluster_warning_selected.png");
		cluster_nodes_2to1_unknown_normal = loadImageIcon("images/new_view_icon/cluster/2to1/cluster_unknow_normal.png");
		cluster_nodes_2to1_unknown_selected = loadImageIcon("images/new_view_icon/cluster/2to1/cluster_unkonw_selected.png");
		
		cluster_nodes_2to2_error_normal = loadImageIcon("images/new_view_icon/cluster/2to2/cluster_error_normal.png");
		cluster_nodes_2to2_error_selected = loadImageIcon("images/new_view_icon/cluster/2to2/cluster_error_selected.png");
		cluster_nodes_2to2_normal_normal = loadImageIcon("images/new_view_icon/cluster/2to2/cluster_normal_normal.png");
		cluster_nodes_2to2_normal_selected = loadImageIcon("images/new_view_icon/cluster/2to2/cluster_normal_selected.png");
		cluster_nodes_2to2_warning_normal = loadImageIcon("images/new_view_icon/cluster/2to2/cluster_warning_normal.png");
		cluster_nodes_2to2_warning_selected = loadImageIcon("images/new_view_icon/cluster/2to2/cluster_warning_selected.png");
		cluster_nodes_2to2_unknown_normal = loadImageIcon("images/new_view_icon/cluster/2to2/cluster_unknow_normal.png");
		cluster_nodes_2to2_unknown_selected = loadImageIcon("images/new_view_icon/cluster/2to2/cluster_unkonw_selected.png");
		// The zoom buttons load right after the cluster families, from the shared new_view_icon
		// toolbar folder.
		enlarge_enable = loadImageIcon("images/new_view_icon/toolbar/enlarge_enable.png");
		enlarge_disable = loadImageIcon("images/new_view_icon/toolbar/enlarge_disable.png");
		narrow_enable = loadImageIcon("images/new_view_icon/toolbar/narrow_enable.png");
		narrow_disable = loadImageIcon("images/new_view_icon/toolbar/narrow_disable.png");
		// ----------------------------end:全局模块(阵列集群)图标-------------------------------

		root_normal = loadImageIcon("images/new_view_icon/left_tree/root_normal.png");
		// The root and group tree icons come from new_view_icon/left_tree. The warn fields read
		// files ending in _warning.
		root_unknown = loadImageIcon("images/new_view_icon/left_tree/root_unknown.png");
		root_warn = loadImageIcon("images/new_view_icon/left_tree/root_warning.png");
		root_error = loadImageIcon("images/new_view_icon/left_tree/root_error.png");
		root_pending = loadImageIcon("images/new_view_icon/left_tree/root_normal_busy.png");
		
		grp_normal = loadImageIcon("images/new_view_icon/left_tree/group_normal.png");
		grp_unknown = loadImageIcon("images/new_view_icon/left_tree/group_unknown.png");
		grp_warn = loadImageIcon("images/new_view_icon/left_tree/group_warning.png");
		grp_error = loadImageIcon("images/new_view_icon/left_tree/group_error.png");
		
		srv_normal = loadImageIcon("images/new_view_icon/left_tree/srv_normal.png");
		srv_unknown_unlogin = loadImageIcon("images/new_view_icon/left_tree/srv_unlogin.png");
		srv_unknown = loadImageIcon("images/new_view_icon/left_tree/srv_unknown.png");
		srv_warn = loadImageIcon("images/new_view_icon/left_tree/srv_warning.png");
		srv_error = loadImageIcon("images/new_view_icon/left_tree/srv_error.png");
		srv_pending = loadImageIcon("images/new_view_icon/left_tree/srv_normal_busy.png");
		
		// 非正常服务器图标:
		unusual_srv_normal = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_normal.png");
		// The unusual server icons read unusual_ files from the same left_tree folder.
		unusual_srv_warn = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_warning.png");
		unusual_srv_error = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_error.png");
		unusual_srv_unknown_unlogin = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_unlogin.png");
		unusual_srv_unknown = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_unknown.png");
		
		// 虚节点服务器图标:
		virtual_srv_normal = loadImageIcon("images/new_view_icon/left_tree/srv_normal_dummy.png");
		// The virtual server icons read _dummy files. virtual_srv_pending takes the unusual dummy
		// busy file.
		virtual_srv_unknown_unlogin =loadImageIcon("images/new_view_icon/left_tree/srv_unlogin_dummy.png");
		virtual_srv_unknown = loadImageIcon("images/new_view_icon/left_tree/srv_unknown_dummy.png");
		virtual_srv_warn = loadImageIcon("images/new_view_icon/left_tree/srv_warning_dummy.png");
		virtual_srv_error = loadImageIcon("images/new_view_icon/left_tree/srv_error_dummy.png");
		virtual_srv_pending = loadImageIcon("images/new_view_icon/left_tree/unusual_dummy_srv_busy.png");		
		
		// 非正常虚节点服务器图标:
		virtual_unusual_srv_normal = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_normal_dummy.png");
		// The unusual virtual server icons read unusual_..._dummy files. They have no pending
		// entry.
		virtual_unusual_srv_unknown_unlogin = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_unlogin_dummy.png");
		virtual_unusual_srv_unknown = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_unknown_dummy.png");
		virtual_unusual_srv_warn = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_warning_dummy.png");
		virtual_unusual_srv_error = loadImageIcon("images/new_view_icon/left_tree/unusual_srv_error_dummy.png");
		// This final load has no flag condition. It is the last statement of the main block.
		opt_icon_view_detail_iDRAC_state = loadImageIcon("images/optimizeIcon/view_right/Property_iDRAC/iDRAC.png");

	}
	
	// 集群图标表: 下标依次为 [节点类型][远端节点是否更多][0选中/1普通], 须在上面的图标加载之后初始化
	private static ImageIcon _errIcons[] = new ImageIcon[2];
	/**
	 * Index 0 holds the selected image and index 1 the normal one, matching the nSelecte value
	 * computed in getClusterIcon. The other three flat tables below follow the same order.
	 */
	static
	{
		_errIcons[0] =cluster_nodes_error_selected ;
		_errIcons[1] = cluster_nodes_error_normal;
	}
	
	/**
	 * Rows are node-count buckets: row 0 for count 1, row 2 for count 3, row 3 for count 4, and
	 * row 1 for every other count. In rows 0 and 3, both remote-flag columns hold the same images,
	 * so that flag changes the result only in rows 1 and 2.
	 */
	private static ImageIcon errIcons[][][] = new ImageIcon[4][2][2];
	static
	{
		// Row 0 is for a node count of 1. Both columns use the 1to0 images, so bRemoteNodeMore
		// makes no difference here.
		errIcons[0][0][0] = cluster_nodes_1to0_error_selected;errIcons[0][0][1] = cluster_nodes_1to0_error_normal;
		errIcons[0][1][0] = cluster_nodes_1to0_error_selected;errIcons[0][1][1] = cluster_nodes_1to0_error_normal;
		
		// Row 1 is the default bucket. Column 0 (remote side not larger) uses 2to0, and column 1
		// uses 1to1.
		errIcons[1][0][0] = cluster_nodes_2to0_error_selected;errIcons[1][0][1] = cluster_nodes_2to0_error_normal;
		errIcons[1][1][0] = cluster_nodes_1to1_error_selected;errIcons[1][1][1] = cluster_nodes_1to1_error_normal;

		// Row 2 is for a node count of 3. Column 0 uses 2to1 and column 1 uses 1to2.
		errIcons[2][0][0] = cluster_nodes_2to1_error_selected;errIcons[2][0][1] = cluster_nodes_2to1_error_normal;
		errIcons[2][1][0] = cluster_nodes_1to2_error_selected;errIcons[2][1][1] = cluster_nodes_1to2_error_normal;
		
		// Row 3 is for a node count of 4. Both columns use the 2to2 images.
		errIcons[3][0][0] = cluster_nodes_2to2_error_selected;errIcons[3][0][1] = cluster_nodes_2to2_error_normal;	
		errIcons[3][1][0] = cluster_nodes_2to2_error_selected;errIcons[3][1][1] = cluster_nodes_2to2_error_normal;
	}
	
	
	private static ImageIcon _warningIcons[] = new ImageIcon[2];
	/**
	 * Same order as the error table: index 0 for selected, index 1 for normal. Like the others,
	 * this block reads fields the main static block has already set.
	 */
	static
	{
		_warningIcons[0] =cluster_nodes_warning_selected;
		_warningIcons[1] = cluster_nodes_warning_normal;		
	}
	
	/**
	 * Same row and column layout as errIcons, filled with the warning images from the same six
	 * families.
	 */
	private static ImageIcon warningIcons[][][] = new ImageIcon[4][2][2];
	static
	{
		warningIcons[0][0][0] = cluster_nodes_1to0_warning_selected;warningIcons[0][0][1] = cluster_nodes_1to0_warning_normal;
		warningIcons[0][1][0] = cluster_nodes_1to0_warning_selected;warningIcons[0][1][1] = cluster_nodes_1to0_warning_normal;		
		warningIcons[1][0][0] = cluster_nodes_2to0_warning_selected;warningIcons[1][0][1] = cluster_nodes_2to0_warning_normal;
		warningIcons[1][1][0] = cluster_nodes_1to1_warning_selected;warningIcons[1][1][1] = cluster_nodes_1to1_warning_normal;
		warningIcons[2][0][0] = cluster_nodes_2to1_warning_selected;warningIcons[2][0][1] = cluster_nodes_2to1_warning_normal;	
		warningIcons[2][1][0] = cluster_nodes_1to2_warning_selected;warningIcons[2][1][1] = cluster_nodes_1to2_warning_normal;
		warningIcons[3][0][0] = cluster_nodes_2to2_warning_selected;warningIcons[3][0][1] = cluster_nodes_2to2_warning_normal;	
		warningIcons[3][1][0] = cluster_nodes_2to2_warning_selected;warningIcons[3][1][1] = cluster_nodes_2to2_warning_normal;
	}
	
	private static ImageIcon _unknownIcons[] = new ImageIcon[2];
	/**
	 * The flat unknown table is also what getClusterIcon returns for any status it does not list,
	 * not just statuses 4 and 5.
	 */
	static
	{
		_unknownIcons[0] =cluster_nodes_unknown_selected;
		_unknownIcons[1] = cluster_nodes_unknown_normal;		
	}
	
	/**
	 * Same layout as errIcons. Because unknown is the fallback, this table serves every unlisted
	 * status on the per-count path.
	 */
	private static ImageIcon unknownIcons[][][] = new ImageIcon[4][2][2];
	static
	{
		unknownIcons[0][0][0] = cluster_nodes_1to0_unknown_selected;unknownIcons[0][0][1] = cluster_nodes_1to0_unknown_normal;
		unknownIcons[0][1][0] = cluster_nodes_1to0_unknown_selected;unknownIcons[0][1][1] = cluster_nodes_1to0_unknown_normal;		
		unknownIcons[1][0][0] = cluster_nodes_2to0_unknown_selected;unknownIcons[1][0][1] = cluster_nodes_2to0_unknown_normal;
		unknownIcons[1][1][0] = cluster_nodes_1to1_unknown_selected;unknownIcons[1][1][1] = cluster_nodes_1to1_unknown_normal;
		unknownIcons[2][0][0] = cluster_nodes_2to1_unknown_selected;unknownIcons[2][0][1] = cluster_nodes_2to1_unknown_normal;	
		unknownIcons[2][1][0] = cluster_nodes_1to2_unknown_selected;unknownIcons[2][1][1] = cluster_nodes_1to2_unknown_normal;
		unknownIcons[3][0][0] = cluster_nodes_2to2_unknown_selected;unknownIcons[3][0][1] = cluster_nodes_2to2_unknown_normal;	
		unknownIcons[3][1][0] = cluster_nodes_2to2_unknown_selected;unknownIcons[3][1][1] = cluster_nodes_2to2_unknown_normal;
	}
	
	
	private static ImageIcon _normalIcons[] = new ImageIcon[2];
	/**
	 * The flat normal table is used only for status 6 when RoseConst.isSupportGlobalModule is
	 * false.
	 */
	static
	{
		_normalIcons[0] =cluster_nodes_normal_selected;
		_normalIcons[1] = cluster_nodes_normal_normal;		
	}
	
	/**
	 * Same layout as errIcons, filled with the normal images, and chosen for status 6 on the
	 * per-count path.
	 */
	private static ImageIcon normalIcons[][][] = new ImageIcon[4][2][2];
	static
	{
		normalIcons[0][0][0] = cluster_nodes_1to0_normal_selected;normalIcons[0][0][1] = cluster_nodes_1to0_normal_normal;
		normalIcons[0][1][0] = cluster_nodes_1to0_normal_selected;normalIcons[0][1][1] = cluster_nodes_1to0_normal_normal;		
		normalIcons[1][0][0] = cluster_nodes_2to0_normal_selected;normalIcons[1][0][1] = cluster_nodes_2to0_normal_normal;
		normalIcons[1][1][0] = cluster_nodes_1to1_normal_selected;normalIcons[1][1][1] = cluster_nodes_1to1_normal_normal;
		normalIcons[2][0][0] = cluster_nodes_2to1_normal_selected;normalIcons[2][0][1] = cluster_nodes_2to1_normal_normal;	
		normalIcons[2][1][0] = cluster_nodes_1to2_normal_selected;normalIcons[2][1][1] = cluster_nodes_1to2_normal_normal;
		normalIcons[3][0][0] = cluster_nodes_2to2_normal_selected;normalIcons[3][0][1] = cluster_nodes_2to2_normal_normal;
		normalIcons[3][1][0] = cluster_nodes_2to2_normal_selected;normalIcons[3][1][1] = cluster_nodes_2to2_normal_normal;
	}
	
	/**
	 * 为集群类型节点加上合适的图标
	 * 
	 * @param nodeCnt
	 *            合并前底层节点个数
	 * @param bRemoteNodeMore
	 *            远端节点是否更多
	 * @param isSelected
	 *            是否被选中
	 * @param clusStatus
	 *            集群状态
	 * @return 合并后的图标
	 */
	public static ImageIcon getClusterIcon(int nodeCnt,
			boolean bRemoteNodeMore, boolean isSelected, int clusStatus) {

		// Picks an image from the tables built above and returns the shared instance, not a copy.
		// Example: nodeCnt 3, remote side larger, selected, status 3 gives warningIcons[2][1][0],
		// which is cluster_nodes_1to2_warning_selected.
		ImageIcon icon = null;

		// The index is inverted on purpose: selected maps to 0 and unselected to 1, because every
		// table stores its selected image first.
		int nSelecte = isSelected ? 0 : 1; // 0为选中状态图标, 1位普通状态图标.
		// The remote flag maps true to 1 and false to 0. It matters only in rows 1 and 2 of the
		// tables, whose two columns hold different images.
		int nremoteNodeMore = bRemoteNodeMore ? 1 : 0;

		// 集群状态: 0/2 错误, 3 警告, 4/5 未知, 6 正常, 其余按未知处理
		if (RoseConst.isSupportGlobalModule == false) {
			// On this path, nodeCnt and bRemoteNodeMore are ignored. For example, status 2 while
			// not selected gives _errIcons[1], which is cluster_nodes_error_normal.
			switch (clusStatus) 
			{
				case 0:
				case 2:
					icon = _errIcons[nSelecte];					
					break;
				case 3:
					icon = _warningIcons[nSelecte];
					break;
				case 4:
				case 5:
					icon = _unknownIcons[nSelecte];
					break;
				case 6:
					icon = _normalIcons[nSelecte];
					break;
				default:
					// Statuses such as 1, 7 or a negative value land here and get the unknown
					// image.
					icon = _unknownIcons[nSelecte];
					break;				
			}
			// Returning here keeps the flat tables and the per-count tables apart, so the code
			// below runs only when RoseConst.isSupportGlobalModule is true.
			return icon;
		}
		
		// Only counts 1, 3 and 4 get their own rows. A count of 2, and also 0, a negative count or
		// any count above 4, takes the default branch and row 1.
		switch (nodeCnt) 
		{
			case 1:				
				switch(clusStatus)
				{
				case 0:
				case 2:
					// Example: nodeCnt 1, status 0, selected gives
					// errIcons[0][nremoteNodeMore][0], which is the 1to0 error selected image
					// whichever way the remote flag is set.
					icon = errIcons[0][nremoteNodeMore][nSelecte];
					break;
				case 3:
					icon = warningIcons[0][nremoteNodeMore][nSelecte];
					break;
				case 4:
				case 5:
					icon = unknownIcons[0][nremoteNodeMore][nSelecte];
					break;
				case 6:
					icon = normalIcons[0][nremoteNodeMore][nSelecte];
					break;
				default:
					icon = unknownIcons[0][nremoteNodeMore][nSelecte];
					break;
				}
				break;

			case 3:
				switch(clusStatus)
				{
				case 0:
				case 2:
					// Example: nodeCnt 3, status 2, remote side not larger, not selected gives
					// errIcons[2][0][1], which is cluster_nodes_2to1_error_normal.
					icon = errIcons[2][nremoteNodeMore][nSelecte];
					break;
				case 3:
					icon = warningIcons[2][nremoteNodeMore][nSelecte];
					break;
				case 4:
				case 5:
					icon = unknownIcons[2][nremoteNodeMore][nSelecte];
					break;
				case 6:
					icon = normalIcons[2][nremoteNodeMore][nSelecte];
					break;
				default:
					icon = unknownIcons[2][nremoteNodeMore][nSelecte];
					break;
				}
				break;
			case 4:
				switch(clusStatus)
				{
				case 0:
				case 2:
					// For nodeCnt 4, both columns hold the 2to2 images, so only the status and the
					// selection change the result.
					icon = errIcons[3][nremoteNodeMore][nSelecte];
					break;
				case 3:
					icon = warningIcons[3][nremoteNodeMore][nSelecte];
					break;	
				case 4:
				case 5:
					icon = unknownIcons[3][nremoteNodeMore][nSelecte];
					break;
				case 6:
					icon = normalIcons[3][nremoteNodeMore][nSelecte];
					break;
				default:	
					icon = unknownIcons[3][nremoteNodeMore][nSelecte];
					break;
				}
				break;
			// Example: nodeCnt 2, status 6, not selected gives cluster_nodes_2to0_normal_normal
			// when the remote side is not larger and cluster_nodes_1to1_normal_normal when it is.
			default:
				switch(clusStatus)
				{
				case 0:
				case 2:
					icon = errIcons[1][nremoteNodeMore][nSelecte];
					break;
				case 3:
					icon = warningIcons[1][nremoteNodeMore][nSelecte];
					break;
				case 4:
				case 5:
					icon = unknownIcons[1][nremoteNodeMore][nSelecte];
					break;
				case 6:
					icon = normalIcons[1][nremoteNodeMore][nSelecte];
					break;
				default:
					icon = unknownIcons[1][nremoteNodeMore][nSelecte];
					break;
				}
				break;
		}

		// Every status reaches a branch, so the switch always assigns from a table. The result is
		// still null if that image failed to load or its table slot was never filled.
		return icon;
	}
	
}
