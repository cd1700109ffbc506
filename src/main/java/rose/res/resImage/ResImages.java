/*
 * Loads a fixed set of image icons from the classpath into public static fields, once, when the
 * class is first initialized. The static block fills the fields by calling loadImageIcon with
 * resource paths. loadImageIcon asks the system class loader for the resource, falls back to the
 * loader of this class, and wraps the URL in an ImageIcon. A resource that cannot be found leaves
 * its field null and prints a message to standard output instead of throwing, so class
 * initialization still finishes. Other code reads the fields directly; they are shared, mutable
 * and not final.
 */
package rose.res.resImage;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Acts only as a holder of static fields plus two static helpers. The JVM runs the static block at
 * most once per class loader, on the first active use of the class, such as reading one of these
 * fields. Because the fields are public and not final, any assignment made elsewhere changes what
 * every reader sees from then on.
 */
public class ResImages {
	
	/**
	 * Three icons for a tri-state selection, loaded from images/other. The half state sits between
	 * selected and unselected.
	 */
	public static ImageIcon icon_nt_service_select = null;
	
	public static ImageIcon icon_nt_service_unselect = null;
	
	public static ImageIcon icon_nt_service_half_select = null;
	
	/**
	 * The arrow icons come in enable/disable pairs, so a caller switches a control's look by
	 * picking the other field of the pair rather than altering the image.
	 */
	public static ImageIcon icon_arrow_up_enable = null;
	
	public static ImageIcon icon_arrow_up_disable = null;
	
	public static ImageIcon icon_arrow_down_enable = null;
	
	public static ImageIcon icon_arrow_down_disable = null;
	
	/**
	 * Unlike most icons here, the check box pair is loaded from GIF files, not PNG. The path
	 * string must carry the matching extension, because the lookup does not try other extensions.
	 */
	public static ImageIcon icon_check_box_select = null;
	
	public static ImageIcon icon_check_box_unselect = null;
	
	/**
	 * Declared as Icon rather than ImageIcon, although loadImageIcon returns an ImageIcon. Callers
	 * therefore see only the Icon interface and must cast before using any ImageIcon-only method.
	 */
	public static Icon icon_tree_node_collapse = null;
	
	public static Icon icon_tree_node_expand = null;
	
	/**
	 * The spelling "collaps" is used in both the field name and its file name,
	 * view_tree_collaps.png. Any rename has to change the two together or the lookup will fail.
	 */
	public static ImageIcon icon_view_detail_expand_tree_node = null;

	public static ImageIcon icon_view_detail_collaps_tree_node = null;
	
	/**
	 * The group list icons for NIC and disk groups are plain, one per kind, with no per-state
	 * variants like the resource icons below.
	 */
	public static ImageIcon icon_view_tree_nic_group_list = null;
	
	public static ImageIcon icon_view_tree_disk_group_list = null;
	
	/**
	 * The resource-state icons start here, one block per state. Each block has one field per
	 * resource kind: ip, volume, arbitral, alias, file_share, nt_service, process, user_define,
	 * plug, external, dns and db_rep. Most paths follow "images/view/tree/view_tree_" + kind +
	 * "_res_" + state + ".png". For example, kind "process" with state "await" gives
	 * images/view/tree/view_tree_process_res_await.png.
	 */
	public static ImageIcon icon_view_tree_ip_res_await = null;
	
	public static ImageIcon icon_view_tree_volume_res_await = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_await = null;
	
	public static ImageIcon icon_view_tree_alias_res_await = null;
	
	public static ImageIcon icon_view_tree_file_share_res_await = null;

	public static ImageIcon icon_view_tree_nt_service_res_await = null;
	
	public static ImageIcon icon_view_tree_process_res_await = null;

	public static ImageIcon icon_view_tree_user_define_res_await = null;
	
	public static ImageIcon icon_view_tree_plug_res_await = null;
	
	public static ImageIcon icon_view_tree_external_res_await = null;
	
	/**
	 * In the await block the dns field is declared with its siblings. For the other states, the
	 * dns fields are declared together in a later group, but they are loaded the same way.
	 */
	public static ImageIcon icon_view_tree_dns_res_await = null;
	
	/**
	 * db_rep has no images of its own. Every db_rep field is loaded from the matching user_define
	 * file in the db_rep section at the end of the static block.
	 */
	public static ImageIcon icon_view_tree_db_rep_res_await = null;
	
	/**
	 * The config_error block declares no dns field here; its dns counterpart is declared in the
	 * later dns group. Declaration order does not affect lookup, since the fields are reached by
	 * name.
	 */
	public static ImageIcon icon_view_tree_ip_res_config_error = null;
	
	public static ImageIcon icon_view_tree_volume_res_config_error = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_config_error = null;
	
	public static ImageIcon icon_view_tree_alias_res_config_error = null;
	
	public static ImageIcon icon_view_tree_file_share_res_config_error = null;

	public static ImageIcon icon_view_tree_nt_service_res_config_error = null;
	
	public static ImageIcon icon_view_tree_process_res_config_error = null;

	public static ImageIcon icon_view_tree_user_define_res_config_error = null;
	
	public static ImageIcon icon_view_tree_plug_res_config_error = null;
	
	public static ImageIcon icon_view_tree_external_res_config_error = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_config_error = null;
	
	/**
	 * The error block follows the same kind order as the await block. Its paths end in
	 * "_res_error.png", so view_tree_volume_res_error.png backs the volume field.
	 */
	public static ImageIcon icon_view_tree_ip_res_error = null;
	
	public static ImageIcon icon_view_tree_volume_res_error = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_error = null;
	
	public static ImageIcon icon_view_tree_alias_res_error = null;
	
	public static ImageIcon icon_view_tree_file_share_res_error = null;

	public static ImageIcon icon_view_tree_nt_service_res_error = null;
	
	public static ImageIcon icon_view_tree_process_res_error = null;
	
	public static ImageIcon icon_view_tree_user_define_res_error = null;
	
	public static ImageIcon icon_view_tree_plug_res_error = null;
	
	public static ImageIcon icon_view_tree_external_res_error = null;

	public static ImageIcon icon_view_tree_db_rep_res_error = null;
	
	/**
	 * The auto-recovery fields use the state "auto_recovery" in their file names. Loading follows
	 * the same loader fallback, so a missing file leaves only that one field null.
	 */
	public static ImageIcon icon_view_tree_ip_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_volume_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_alias_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_file_share_res_auto_recovery = null;

	public static ImageIcon icon_view_tree_nt_service_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_process_res_auto_recovery = null;

	public static ImageIcon icon_view_tree_user_define_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_plug_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_external_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_auto_recovery = null;
	
	/**
	 * The online_normal icons. Together with the next blocks they separate online, offline and
	 * pending states for each kind, so a renderer picks a field by both resource kind and state.
	 */
	public static ImageIcon icon_view_tree_ip_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_volume_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_alias_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_file_share_res_online_normal = null;

	public static ImageIcon icon_view_tree_nt_service_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_process_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_user_define_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_plug_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_external_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_online_normal = null;
	
	/**
	 * online_pending icons; the file names add "_online_pending" to the kind prefix, e.g.
	 * view_tree_alias_res_online_pending.png.
	 */
	public static ImageIcon icon_view_tree_ip_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_volume_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_alias_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_file_share_res_online_pending = null;

	public static ImageIcon icon_view_tree_nt_service_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_process_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_user_define_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_plug_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_external_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_online_pending = null;
	
	/**
	 * Icons for the online state whose configuration is only partly in place, file suffix
	 * "_online_config_part_ok.png".
	 */
	public static ImageIcon icon_view_tree_ip_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_volume_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_alias_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_file_share_res_online_config_part_ok = null;

	public static ImageIcon icon_view_tree_nt_service_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_process_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_user_define_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_plug_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_external_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_online_config_part_ok = null;
	
	/**
	 * offline_normal icons; paired with the offline_pending block that follows.
	 */
	public static ImageIcon icon_view_tree_ip_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_volume_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_alias_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_file_share_res_offline_normal = null;

	public static ImageIcon icon_view_tree_nt_service_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_process_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_user_define_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_plug_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_external_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_offline_normal = null;
	
	/**
	 * offline_pending icons. They are loaded after the offline_normal block, but nothing depends
	 * on that order.
	 */
	public static ImageIcon icon_view_tree_ip_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_volume_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_alias_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_file_share_res_offline_pending = null;

	public static ImageIcon icon_view_tree_nt_service_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_process_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_user_define_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_plug_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_external_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_offline_pending = null;
	
	/**
	 * online_abnormal icons, one per kind, same path pattern as the blocks above.
	 */
	public static ImageIcon icon_view_tree_ip_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_volume_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_alias_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_file_share_res_online_abnormal = null;

	public static ImageIcon icon_view_tree_nt_service_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_process_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_user_define_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_plug_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_external_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_online_abnormal = null;
	
	/**
	 * temp_stop icons from images/view/tree. The standby variants further down use the same file
	 * names from a subfolder.
	 */
	public static ImageIcon icon_view_tree_ip_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_volume_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_alias_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_file_share_res_temp_stop = null;

	public static ImageIcon icon_view_tree_nt_service_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_process_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_user_define_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_plug_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_external_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_temp_stop = null;
	
	/**
	 * The wizard icons live under images/wizard and, unlike the tree icons, are loaded at the very
	 * start of the static block.
	 */
	public static ImageIcon icon_wizard_disk_group = null;
	
	/**
	 * The four wizard step icons cover selected, selectable, not selected and invalid. The invalid
	 * one is loaded from wizard_step_invalid.png, whose name drops the "_sel" that the field
	 * carries.
	 */
	public static ImageIcon icon_wizard_step_sel = null;
	
	public static ImageIcon icon_wizard_step_can_sel = null;
	
	public static ImageIcon icon_wizard_step_not_sel = null;
	
	public static ImageIcon icon_wizard_step_invalid_sel = null;
	
	/**
	 * Declared as Icon like the tree node pair, so callers cannot call ImageIcon methods on it
	 * without a cast.
	 */
	public static Icon icon_wizard_cluster_server = null;
	
	public static ImageIcon icon_wizard_nic_group = null;

	/**
	 * The standby variant of each temp_stop icon. Its file has exactly the same name as the plain
	 * temp_stop file but is read from images/view/tree/standby; only the directory tells the two
	 * apart.
	 */
	public static ImageIcon icon_view_tree_ip_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_volume_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_alias_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_file_share_res_temp_stop_standby = null;

	public static ImageIcon icon_view_tree_nt_service_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_process_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_user_define_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_plug_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_external_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_db_rep_res_temp_stop_standby = null;
	
	/**
	 * Background pieces for a server panel in the focused look: three title pieces (left, mid,
	 * right), three top border pieces, three bottom border pieces, and a left and a right border
	 * piece, all from images/view/server.
	 */
	public static ImageIcon icon_server_title_round_left_focus_background = null;
	
	public static ImageIcon icon_server_title_round_mid_focus_background = null;
	
	public static ImageIcon icon_server_title_round_right_focus_background = null;
	
	public static ImageIcon icon_server_border_top_left_focus_background = null;
	
	public static ImageIcon icon_server_border_top_mid_focus_background = null;
	
	public static ImageIcon icon_server_border_top_right_focus_background = null;
	
	public static ImageIcon icon_server_border_bottom_left_focus_background = null;
	
	public static ImageIcon icon_server_border_bottom_mid_focus_background = null;
	
	public static ImageIcon icon_server_border_bottom_right_focus_background = null;
	
	public static ImageIcon icon_server_border_left_focus_background = null;
	
	public static ImageIcon icon_server_border_right_focus_background = null;
	
	/**
	 * The normal (unfocused) look has only the three title pieces. No border pieces are declared
	 * for it here.
	 */
	public static ImageIcon icon_server_title_round_left_normal_background = null;
	
	public static ImageIcon icon_server_title_round_mid_normal_background = null;
	
	public static ImageIcon icon_server_title_round_right_normal_background = null;
	
	/**
	 * The dns fields for most states are grouped here rather than in their state blocks. Their
	 * paths still follow the common pattern with kind "dns".
	 */
	public static ImageIcon icon_view_tree_dns_res_temp_stop = null;
	
	public static ImageIcon icon_view_tree_dns_res_online_abnormal = null;
	
	public static ImageIcon icon_view_tree_dns_res_offline_pending = null;
	
	public static ImageIcon icon_view_tree_dns_res_offline_normal = null;
	
	public static ImageIcon icon_view_tree_dns_res_online_config_part_ok = null;
	
	public static ImageIcon icon_view_tree_dns_res_online_pending = null;
	
	public static ImageIcon icon_view_tree_dns_res_online_normal = null;
	
	public static ImageIcon icon_view_tree_dns_res_temp_stop_standby = null;
	
	public static ImageIcon icon_view_tree_dns_res_auto_recovery = null;
	
	public static ImageIcon icon_view_tree_dns_res_error = null;
	
	public static ImageIcon icon_view_tree_dns_res_config_error = null;
	
	/**
	 * The detached fields load files whose names end in "_detach_normal.png", not "_detached.png".
	 * A search for the field name will not lead to the image file.
	 */
	public static ImageIcon icon_view_tree_ip_res_detached = null;
	
	public static ImageIcon icon_view_tree_volume_res_detached = null;
	
	public static ImageIcon icon_view_tree_arbitral_res_detached = null;
	
	public static ImageIcon icon_view_tree_alias_res_detached = null;
	
	public static ImageIcon icon_view_tree_file_share_res_detached = null;

	public static ImageIcon icon_view_tree_nt_service_res_detached = null;
	
	public static ImageIcon icon_view_tree_process_res_detached = null;

	public static ImageIcon icon_view_tree_user_define_res_detached = null;
	
	public static ImageIcon icon_view_tree_external_res_detached = null;
	
	public static ImageIcon icon_view_tree_plug_res_detached = null;
	
	public static ImageIcon icon_view_tree_dns_res_detached = null;
	
	/**
	 * Last field. Every field is declared before the static block, which matters for the rule
	 * stated at the top of that block.
	 */
	public static ImageIcon icon_view_tree_db_rep_res_detached = null;
	
	
	static{
		// Static field initializers and static blocks run in source order. The explicit "= null"
		// initializers above therefore run first and the loaded icons replace them. A new field
		// declared with "= null" below this block would be reset to null after loading, so new
		// fields must be declared above it. Apart from that, the assignments do not depend on one
		// another and can run in any order.
		icon_tree_node_collapse = ResImages.loadImageIcon("images/cluster/tree/tree_node_plus.gif");
		icon_tree_node_expand = ResImages.loadImageIcon("images/cluster/tree/tree_node_minus.gif");
		// The wizard icons are PNG files under images/wizard, each loaded with the same fallback
		// lookup as every other icon here.
		icon_wizard_nic_group = ResImages.loadImageIcon("images/wizard/wizard_nic_group.png");
		icon_wizard_disk_group = ResImages.loadImageIcon("images/wizard/wizard_disk_group.png");
		icon_wizard_step_sel = ResImages.loadImageIcon("images/wizard/wizard_step_sel.png");
		icon_wizard_step_not_sel = ResImages.loadImageIcon("images/wizard/wizard_step_not_sel.png");
		icon_wizard_step_can_sel = ResImages.loadImageIcon("images/wizard/wizard_step_can_sel.png");
		icon_wizard_step_invalid_sel = ResImages.loadImageIcon("images/wizard/wizard_step_invalid.png");
		// An ImageIcon is stored into an Icon-typed field; this compiles because ImageIcon
		// implements Icon.
		icon_wizard_cluster_server = ResImages.loadImageIcon("images/wizard/wizard_cluster_server.png");

		// The tri-state selection icons and the following check box and arrow icons all come from
		// images/other.
		icon_nt_service_select = ResImages.loadImageIcon("images/other/nt_service_select.png");
		
		icon_nt_service_unselect = ResImages.loadImageIcon("images/other/nt_service_unselect.png");
		
		icon_nt_service_half_select = ResImages.loadImageIcon("images/other/nt_service_half_select.png");

		icon_check_box_select = ResImages.loadImageIcon("images/other/checkbox_select.gif");

		icon_check_box_unselect = ResImages.loadImageIcon("images/other/checkbox_unselect.gif");
		
		icon_arrow_up_enable = ResImages.loadImageIcon("images/other/arrow_up_enable.png");
		
		icon_arrow_up_disable = ResImages.loadImageIcon("images/other/arrow_up_disable.png");
		
		icon_arrow_down_enable = ResImages.loadImageIcon("images/other/arrow_down_enable.png");
		
		icon_arrow_down_disable = ResImages.loadImageIcon("images/other/arrow_down_disable.png");
		
		// The detail-view expand and collapse icons are stored separately from the tree_node
		// plus/minus GIFs loaded at the top, and come from a different folder.
		icon_view_detail_expand_tree_node = ResImages.loadImageIcon("images/view/tree/view_tree_expand.png");

		icon_view_detail_collaps_tree_node = ResImages.loadImageIcon("images/view/tree/view_tree_collaps.png");
		
		icon_view_tree_nic_group_list = ResImages.loadImageIcon("images/view/tree/view_tree_nic_group_list.png");
		
		icon_view_tree_disk_group_list = ResImages.loadImageIcon("images/view/tree/view_tree_disk_group_list.png");
		
		// Start of the per-state resource blocks. Each call is independent, so a missing file
		// affects only its own field and prints its own message.
		icon_view_tree_ip_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_config_error.png");
		
		icon_view_tree_volume_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_config_error.png");
		
		icon_view_tree_arbitral_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_config_error.png");

		icon_view_tree_alias_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_config_error.png");
		
		icon_view_tree_file_share_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_config_error.png");
		
		icon_view_tree_nt_service_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_config_error.png");
		
		icon_view_tree_process_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_config_error.png");
		
		icon_view_tree_user_define_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_config_error.png");
		
		icon_view_tree_plug_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_config_error.png");
		
		icon_view_tree_external_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_config_error.png");
		
		// The dns config_error icon closes this block even though its field is declared far from
		// the other config_error fields.
		icon_view_tree_dns_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_config_error.png");

		//await
		icon_view_tree_ip_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_await.png");
		
		// Follows the common pattern: kind "volume", state "await" gives
		// images/view/tree/view_tree_volume_res_await.png.
		icon_view_tree_volume_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_await.png");
		
		icon_view_tree_arbitral_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_await.png");

		icon_view_tree_alias_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_await.png");
		
		icon_view_tree_file_share_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_await.png");
		
		icon_view_tree_nt_service_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_await.png");
		
		icon_view_tree_process_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_await.png");
		
		icon_view_tree_user_define_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_await.png");
		
		icon_view_tree_plug_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_await.png");
		
		icon_view_tree_external_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_await.png");
		
		icon_view_tree_dns_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_await.png");
		
		//error
		icon_view_tree_ip_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_error.png");
		
		// Error icons; each path differs from the await path only in the state part of the file
		// name.
		icon_view_tree_volume_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_error.png");
		
		icon_view_tree_arbitral_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_error.png");

		icon_view_tree_alias_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_error.png");
		
		icon_view_tree_file_share_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_error.png");
		
		icon_view_tree_nt_service_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_error.png");
		
		icon_view_tree_process_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_error.png");
		
		icon_view_tree_user_define_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_error.png");
		
		icon_view_tree_plug_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_error.png");
		
		icon_view_tree_external_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_error.png");
		
		icon_view_tree_dns_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_error.png");
		
		//auto recovery
		icon_view_tree_ip_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_auto_recovery.png");
		// The auto-recovery lines are packed without blank lines, but they are loaded no
		// differently from the spaced-out blocks above.
		icon_view_tree_volume_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_auto_recovery.png");
		icon_view_tree_arbitral_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_auto_recovery.png");
		icon_view_tree_alias_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_atuo_recovery.png");
		icon_view_tree_file_share_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_auto_recovery.png");
		icon_view_tree_nt_service_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_auto_recovery.png");
		icon_view_tree_process_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_auto_recovery.png");
		icon_view_tree_user_define_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_auto_recovery.png");
		icon_view_tree_plug_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_auto_recovery.png");
		icon_view_tree_external_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_auto_recovery.png");
		icon_view_tree_dns_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_auto_recovery.png");
		
		//online normal
		icon_view_tree_ip_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_online_normal.png");
		// online_normal: kind "volume" resolves to
		// images/view/tree/view_tree_volume_res_online_normal.png.
		icon_view_tree_volume_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_online_normal.png");
		icon_view_tree_arbitral_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_online_normal.png");
		icon_view_tree_alias_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_online_normal.png");
		icon_view_tree_file_share_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_online_normal.png");
		icon_view_tree_nt_service_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_online_normal.png");
		icon_view_tree_process_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_online_normal.png");
		icon_view_tree_user_define_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_online_normal.png");
		icon_view_tree_plug_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_online_normal.png");
		icon_view_tree_external_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_online_normal.png");
		icon_view_tree_dns_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_online_normal.png");

	
		//online pending
		icon_view_tree_ip_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_online_pending.png");
		// online_pending: kind "volume" gives view_tree_volume_res_online_pending.png in the same
		// folder.
		icon_view_tree_volume_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_online_pending.png");
		icon_view_tree_arbitral_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_online_pending.png");
		icon_view_tree_alias_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_online_pending.png");
		icon_view_tree_file_share_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_online_pending.png");
		icon_view_tree_nt_service_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_online_pending.png");
		icon_view_tree_process_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_online_pending.png");
		icon_view_tree_user_define_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_online_pending.png");
		icon_view_tree_plug_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_online_pending.png");
		icon_view_tree_external_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_online_pending.png");
		icon_view_tree_dns_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_online_pending.png");
	
		//online config part ok
		icon_view_tree_ip_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_online_config_part_ok.png");
		// online_config_part_ok: the file suffix repeats the state name exactly, including
		// "part_ok".
		icon_view_tree_volume_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_online_config_part_ok.png");
		icon_view_tree_arbitral_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_online_config_part_ok.png");
		icon_view_tree_alias_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_online_config_part_ok.png");
		icon_view_tree_file_share_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_online_config_part_ok.png");
		icon_view_tree_nt_service_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_online_config_part_ok.png");
		icon_view_tree_process_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_online_config_part_ok.png");
		icon_view_tree_user_define_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_online_config_part_ok.png");
		icon_view_tree_plug_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_online_config_part_ok.png");
		icon_view_tree_external_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_online_config_part_ok.png");
		icon_view_tree_dns_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_online_config_part_ok.png");

		//offline normal
		icon_view_tree_ip_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_offline_normal.png");
		// offline_normal icons for every kind except db_rep, which is loaded from user_define
		// files later.
		icon_view_tree_volume_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_offline_normal.png");
		icon_view_tree_arbitral_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_offline_normal.png");
		icon_view_tree_alias_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_offline_normal.png");
		icon_view_tree_file_share_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_offline_normal.png");
		icon_view_tree_nt_service_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_offline_normal.png");
		icon_view_tree_process_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_offline_normal.png");
		icon_view_tree_user_define_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_offline_normal.png");
		icon_view_tree_plug_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_offline_normal.png");
		icon_view_tree_external_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_offline_normal.png");
		icon_view_tree_dns_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_offline_normal.png");

		//offline pending
		icon_view_tree_ip_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_offline_pending.png");
		// offline_pending icons; as in the other blocks, the db_rep entry is absent here and set
		// at the end.
		icon_view_tree_volume_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_offline_pending.png");
		icon_view_tree_arbitral_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_offline_pending.png");
		icon_view_tree_alias_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_offline_pending.png");
		icon_view_tree_file_share_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_offline_pending.png");
		icon_view_tree_nt_service_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_offline_pending.png");
		icon_view_tree_process_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_offline_pending.png");
		icon_view_tree_user_define_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_offline_pending.png");
		icon_view_tree_plug_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_offline_pending.png");
		icon_view_tree_external_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_offline_pending.png");
		icon_view_tree_dns_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_offline_pending.png");

		//online abnormal
		icon_view_tree_ip_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_online_abnormal.png");
		// online_abnormal icons, loaded from the same tree folder as the other state blocks.
		icon_view_tree_volume_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_online_abnormal.png");
		icon_view_tree_arbitral_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_online_abnormal.png");
		icon_view_tree_alias_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_online_abnormal.png");
		icon_view_tree_file_share_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_online_abnormal.png");
		icon_view_tree_nt_service_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_online_abnormal.png");
		icon_view_tree_process_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_online_abnormal.png");
		icon_view_tree_user_define_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_online_abnormal.png");
		icon_view_tree_plug_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_online_abnormal.png");
		icon_view_tree_external_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_online_abnormal.png");
		icon_view_tree_dns_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_online_abnormal.png");
		
		//temp stop
		icon_view_tree_ip_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_temp_stop.png");
		// Plain temp_stop icons from images/view/tree; the standby lines below reuse these file
		// names in a subfolder.
		icon_view_tree_volume_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_temp_stop.png");
		icon_view_tree_arbitral_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_temp_stop.png");
		icon_view_tree_alias_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_temp_stop.png");
		icon_view_tree_file_share_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_temp_stop.png");
		icon_view_tree_nt_service_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_temp_stop.png");
		icon_view_tree_process_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_temp_stop.png");
		icon_view_tree_user_define_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_temp_stop.png");
		icon_view_tree_plug_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_temp_stop.png");
		icon_view_tree_external_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_temp_stop.png");
		icon_view_tree_dns_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_temp_stop.png");
		
		// Standby variants: only the "standby/" directory in the path differs from the plain
		// temp_stop path, e.g. images/view/tree/standby/view_tree_ip_res_temp_stop.png for the ip
		// field.
		icon_view_tree_ip_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_ip_res_temp_stop.png");
		icon_view_tree_volume_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_volume_res_temp_stop.png");
		icon_view_tree_arbitral_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_arbitral_res_temp_stop.png");
		icon_view_tree_alias_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_alias_res_temp_stop.png");
		icon_view_tree_file_share_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_file_share_res_temp_stop.png");
		icon_view_tree_nt_service_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_nt_service_res_temp_stop.png");
		icon_view_tree_process_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_process_res_temp_stop.png");
		icon_view_tree_user_define_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_user_define_res_temp_stop.png");
		icon_view_tree_plug_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_plug_res_temp_stop.png");
		icon_view_tree_external_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_external_res_temp_stop.png");
		icon_view_tree_dns_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_dns_res_temp_stop.png");
		
		// Server panel pieces in the focused look, all from images/view/server with file names
		// equal to the field names minus the "icon_" prefix.
		icon_server_title_round_left_focus_background = ResImages.loadImageIcon("images/view/server/server_title_round_left_focus_background.png");
		
		icon_server_title_round_mid_focus_background = ResImages.loadImageIcon("images/view/server/server_title_round_mid_focus_background.png");
		
		icon_server_title_round_right_focus_background = ResImages.loadImageIcon("images/view/server/server_title_round_right_focus_background.png");
		
		icon_server_border_top_left_focus_background = ResImages.loadImageIcon("images/view/server/server_border_top_left_focus_background.png");
		
		icon_server_border_top_mid_focus_background = ResImages.loadImageIcon("images/view/server/server_border_top_mid_focus_background.png");

		icon_server_border_top_right_focus_background = ResImages.loadImageIcon("images/view/server/server_border_top_right_focus_background.png");
		
		icon_server_border_bottom_left_focus_background = ResImages.loadImageIcon("images/view/server/server_border_bottom_left_focus_background.png");
		
		icon_server_border_bottom_mid_focus_background = ResImages.loadImageIcon("images/view/server/server_border_bottom_mid_focus_background.png");
		
		icon_server_border_bottom_right_focus_background = ResImages.loadImageIcon("images/view/server/server_border_bottom_right_focus_background.png");
		
		icon_server_border_left_focus_background = ResImages.loadImageIcon("images/view/server/server_border_left_focus_background.png");
		
		icon_server_border_right_focus_background = ResImages.loadImageIcon("images/view/server/server_border_right_focus_background.png");
		
		// The three normal-look title pieces. They mirror the focused title pieces, with "normal"
		// in place of "focus" in the file name.
		icon_server_title_round_left_normal_background = ResImages.loadImageIcon("images/view/server/server_title_round_left_normal_background.png");
		
		icon_server_title_round_mid_normal_background = ResImages.loadImageIcon("images/view/server/server_title_round_mid_normal_background.png");
		
		icon_server_title_round_right_normal_background = ResImages.loadImageIcon("images/view/server/server_title_round_right_normal_background.png");
	
		//detach
		icon_view_tree_ip_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_ip_res_detach_normal.png");
		// Detached icons come from files named "..._detach_normal.png". Here kind "volume" gives
		// images/view/tree/view_tree_volume_res_detach_normal.png.
		icon_view_tree_volume_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_volume_res_detach_normal.png");
		icon_view_tree_arbitral_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_arbitral_res_detach_normal.png");
		icon_view_tree_alias_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_alias_res_detach_normal.png");
		icon_view_tree_file_share_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_file_share_res_detach_normal.png");
		icon_view_tree_nt_service_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_nt_service_res_detach_normal.png");
		icon_view_tree_process_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_process_res_detach_normal.png");
		icon_view_tree_user_define_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_detach_normal.png");
		// external is loaded before plug here, the reverse of most blocks; the order is harmless
		// because each line sets only its own field.
		icon_view_tree_external_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_external_res_detach_normal.png");
		icon_view_tree_plug_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_plug_res_detach_normal.png");
		icon_view_tree_dns_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_dns_res_detach_normal.png");
		
		
		//db_rep_res (reuses the user_define images)
		icon_view_tree_db_rep_res_await = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_await.png");
		// Each db_rep state maps to the user_define file for that same state. A change to a
		// user_define image therefore also changes how db_rep resources look.
		icon_view_tree_db_rep_res_config_error = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_config_error.png");
		icon_view_tree_db_rep_res_error = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_error.png");
		icon_view_tree_db_rep_res_auto_recovery = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_auto_recovery.png");
		// For the standby variant the user_define file is taken from the standby subfolder, like
		// the other standby icons.
		icon_view_tree_db_rep_res_temp_stop_standby = ResImages.loadImageIcon("images/view/tree/standby/view_tree_user_define_res_temp_stop.png");
		icon_view_tree_db_rep_res_online_normal = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_online_normal.png");
		icon_view_tree_db_rep_res_online_pending = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_online_pending.png");
		icon_view_tree_db_rep_res_online_config_part_ok = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_online_config_part_ok.png");
		icon_view_tree_db_rep_res_offline_normal = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_offline_normal.png");
		icon_view_tree_db_rep_res_offline_pending = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_offline_pending.png");
		icon_view_tree_db_rep_res_online_abnormal = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_online_abnormal.png");
		icon_view_tree_db_rep_res_temp_stop = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_temp_stop.png");
		// Last assignment. After this point every field declared above has been given the result
		// of a loadImageIcon call, which may be null.
		icon_view_tree_db_rep_res_detached = ResImages.loadImageIcon("images/view/tree/view_tree_user_define_res_detach_normal.png");
	
		
	}
	
	/**
	 * Returns an ImageIcon for a classpath resource name, or null if the lookup fails with an
	 * exception. It never throws to the caller: any Exception is caught and reported on standard
	 * output. The static block relies on this, because an exception escaping a static initializer
	 * would make the class unusable.
	 */
	public static ImageIcon loadImageIcon(String resName) {
		// Stays null unless the ImageIcon constructor completes, so null is the result on every
		// exception path.
		ImageIcon icon = null;
		URL imgURL = null;
		try{
			// try the system class loader first, then this class's own loader
			ClassLoader classLoader = ClassLoader.getSystemClassLoader();
			// ClassLoader.getResource takes a path relative to the classpath root with no leading
			// slash, which is why the names passed in start with "images/". A name starting with
			// "/" would not be found this way.
			imgURL = classLoader.getResource(resName);
			if (imgURL == null) {
				// If the system class loader cannot see the resource, the loader that loaded
				// ResImages is asked. This finds images packaged with this class even when it was
				// loaded by a loader other than the system one.
				classLoader = ResImages.class.getClassLoader();
				imgURL = classLoader.getResource(resName);
			}
			// If neither loader found the name, imgURL is still null here. The ImageIcon(URL)
			// constructor then throws a NullPointerException, which is handled by the catch below,
			// so icon remains null.
			icon = new ImageIcon(imgURL);
			// This test checks only the reference. An icon built from a URL whose data cannot be
			// decoded is still a non-null ImageIcon and is returned without a message.
			if (iconIsNull(icon)) {
				System.out.println("Get Icon <" + resName
						+ "> Faild!");
			}
			
		} catch (Exception e) {
			// The same message as above is printed to standard output, with the resource name in
			// angle brackets, and null is returned. Callers reading the static fields must
			// therefore be ready for null.
			System.out.println("Get Icon <" + resName
					+ "> Faild!");
		}
		// Either the constructed icon or null. No caching happens here; each call builds a new
		// ImageIcon.
		return icon;
	}

	/**
	 * Returns true only for a null reference and false for any ImageIcon object, whatever its load
	 * status.
	 */
	public static boolean iconIsNull(ImageIcon icon) {
		if (icon == null) {
			return true;
		}
		return false;
	}
}
