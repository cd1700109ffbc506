package gui;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.ToolButton;
import extend.comp.RToolButton;

import gui.action.ActionActive;
import gui.action.ActionEcho;
import gui.action.ActionObject;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import msg.MsgClient;
import msg.timer.PRCCTiming;
import server.IOServerEventNotification;

import sys.RoseConst;
import view.ViewPopMenuFocusDetail;

public class GuiMain extends JFrame implements Runnable, MsgClient, PRCCTiming, IOServerEventNotification,
        InterfaceKeyEvent, InterfaceHelpOnline {
    private ViewPopMenuFocusDetail pop_menu_focus_detail = new ViewPopMenuFocusDetail();
    JMenuItem mi_verify_log = new JMenuItem();
    JMenuItem mi_fault_warning = new JMenuItem();
    JMenuItem mi_Switch_Log = new JMenuItem("\u5207\u6362\u65e5\u5fd7");
    JMenuItem mi_center_license = new JMenuItem();
    JMenuItem mi_backup_configure = new JMenuItem();
    JMenuItem mi_recover_configure = new JMenuItem();
    JMenuItem mi_recover_alljobs_byCluster = new JMenuItem("\u6062\u590d\u96c6\u7fa4\u53ca\u5e94\u7528");
    JMenuItem mi_import_xml_template_configure = new JMenuItem();
    JMenuItem mi_export_xml_template_configure = new JMenuItem();
    ToolButton btn_job_new = new RToolButton();
    private JMenuItem mi_remote_wizard_cfg = new JMenuItem();
    JMenuItem mi_communicate = new JMenuItem();
    JMenuItem mi_pnet_create = new JMenuItem();
    JMenuItem mi_pnet_delete = new JMenuItem();
    JMenuItem mi_app_service_create = new JMenuItem();
    JMenuItem mi_app_service_modify = new JMenuItem();
    JMenuItem mi_app_service_delete = new JMenuItem();
    JMenuItem mi_app_service_bring_in = new JMenuItem();
    JMenuItem mi_app_service_bring_out = new JMenuItem();
    JMenu mn_updateOnline = new JMenu();
    JMenuItem mi_updateOnlineStart = new JMenuItem();
    JMenuItem mi_updateOnlineFinish = new JMenuItem();
    JMenuItem mi_app_service_switch = new JMenuItem();
    JMenuItem mi_app_service_force_start = new JMenuItem();
    JMenuItem mi_app_service_syn_data = new JMenuItem();
    JMenuItem mi_app_service_all_job_switch = new JMenuItem();
    JMenuItem mi_app_service_all_job_online = new JMenuItem();
    JMenuItem mi_app_service_all_job_offline = new JMenuItem();
    JMenu mn_full_mirror = new JMenu();
    JMenuItem mi_full_mirror_start = new JMenuItem();
    JMenuItem mi_full_mirror_stop = new JMenuItem();
    JMenuItem mi_full_mirror_resume = new JMenuItem();
    JMenuItem mi_full_mirror_pause = new JMenuItem();
    JMenu mn_verify = new JMenu();
    JMenuItem mi_verify_stop = new JMenuItem();
    JMenuItem mi_verify_start = new JMenuItem();
    JMenu mn_transmit = new JMenu();
    JMenuItem mi_resume_trans = new JMenuItem();
    JMenuItem mi_pause_trans = new JMenuItem();
    JMenu mn_target_write = new JMenu();
    JMenuItem mi_resume_target_write = new JMenuItem();
    JMenuItem mi_pause_target_write = new JMenuItem();
    JMenuItem mi_server_property = new JMenuItem();
    JMenuItem mi_server_logout = new JMenuItem();
    JMenuItem mi_server_login = new JMenuItem();
    JMenuItem mi_server_single_snapshot_config = new JMenuItem();
    private ToolButton btn_switch = new RToolButton();
    ToolButton btn_rmtWizard = new RToolButton();
    ToolButton btn_job_modify = new RToolButton();
    ToolButton btn_job_bring_in = new RToolButton();
    ToolButton btn_job_bring_out = new RToolButton();
    ToolButton btn_job_move_right = new RToolButton();
    ToolButton btn_job_move_left = new RToolButton();
    ToolButton btn_data_verify = new RToolButton();
    ToolButton btn_data_stop_verify = new RToolButton();
    ToolButton btn_force_start = new RToolButton();
    private JMenuItem mi_repleaceSrv = new JMenuItem();
    private JMenuItem mi_server_clear_config = new JMenuItem();
    JMenuItem mi_del_group = new JMenuItem();

    /* registers the enable conditions of the menu items and tool buttons */
    private void setup_menu_manager()
    {
        // One ActionObject and one ActionActive are reused for every control below, so each block
        // must start from reset() unless it means to inherit the previous block's settings.
        ActionObject      act_obj = new ActionObject();
        ActionActive  act_active = new ActionActive();

        // Registers a rule from a freshly constructed ActionObject before any reset() or setup_bit
        // call.
        act_active.setup_action(act_obj);

        // Each block follows the same order: reset both objects, set the bits, register the rule
        // with setup_action, then attach it to one or more controls with add_action_receiver.
        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 2);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        // Login and logout differ only in the value given for bit 5 (2 here, 1 for logout).
        ActionEcho.add_action_receiver(mi_server_login, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_server_logout, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_communicate, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        // 16777219 is 0x01000003: bit 24 set above a low part of 3. The other large values in this
        // method have the same layout; for example, 67108866 is 0x04000002, with bit 26 set above
        // 2.
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_server_property, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_server_single_snapshot_config, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 1);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(43, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_del_group, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_server_clear_config, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_repleaceSrv, act_active);

        act_obj.reset();
        act_active.reset();
        // 16777231 is 0x0100000F, which has bit 24 set and all four low bits set.
        act_obj.setup_bit(0, 16777231);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(18, 2);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(19, 2);
        act_obj.setup_bit(42, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_pnet_create, act_active);

        act_obj.reset();
        act_active.reset();
        // From here to the first setup_action call, this block builds rule 0 for pnet delete.
        act_obj.setup_bit(0, 4);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(30, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        // act_obj is not reset between the numbered rules, so each rule is rule 0 plus the bits
        // changed since. Rule 1 changes bit 30 and adds bit 32.
        act_obj.setup_bit(30, 2);
        act_obj.setup_bit(32, 4);
        act_active.setup_action(1, act_obj);
        // Rule 2 still carries bit 30 = 2 from rule 1. It adds bits 31 and 33 and changes bit 32
        // to 1.
        act_obj.setup_bit(31, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_bit(33, 2);
        act_active.setup_action(2, act_obj);
        // Rule 3 differs from rule 2 only in bit 32 (2 instead of 1).
        act_obj.setup_bit(31, 2);
        act_obj.setup_bit(32, 2);
        act_obj.setup_bit(33, 2);
        act_active.setup_action(3, act_obj);
        ActionEcho.add_action_receiver(mi_pnet_delete, act_active);

        // These resets come in the opposite order from other blocks. Neither one registers
        // anything, so the order does not matter here.
        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 67108866);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 67108866);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(22, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_full_mirror, act_active);

        // The four full-mirror items below are built on top of this one act_obj. Only bit 21
        // changes between them: 1 for start, 2 for pause, 4 for resume.
        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(22, 2);
        act_obj.setup_bit(21, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_full_mirror_start, act_active);

        // act_active is not reset here. Pause adds a further rule to the rule set already attached
        // to start, so the order of these blocks matters.
        act_obj.setup_bit(21, 2);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_full_mirror_pause, act_active);

        act_obj.setup_bit(21, 4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_full_mirror_resume, act_active);

        // Stop registers two rules that differ only in bit 21 (2 and 4). They are stored at the
        // default slot and at slot 1.
        act_obj.setup_bit(21, 2);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(21, 4);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_full_mirror_stop, act_active);

        // Unlike the sub-items above, the verify menu starts again from reset().
        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(21, 1);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_verify, act_active);

        // act_obj is deliberately not reset. The verify start rule keeps every bit set for
        // mn_verify and changes or adds only bits 20, 22, 45 and 0.
        act_active.reset();
        // The same rule object is attached to both the menu item and the toolbar button, so the
        // two are always governed by identical conditions.
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(22, 1);
        act_obj.setup_bit(22, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(0, 2);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_verify_start, act_active);
        ActionEcho.add_action_receiver(btn_data_verify, act_active);

        // Verify stop starts from an empty act_obj. It uses only bits 22 and 45, without the
        // server bits that the parent menu sets.
        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(22, 1);
        act_obj.setup_bit(22, 3);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_verify_stop, act_active);
        ActionEcho.add_action_receiver(btn_data_stop_verify, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 1);
        act_obj.setup_bit(45, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_transmit, act_active);

        act_obj.reset();
        act_active.reset();
        // Pause and resume for transmission differ only in bit 36 (2 versus 1). They share bit 45
        // with the parent mn_transmit rule.
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_pause_trans, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(36, 1);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_resume_trans, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        // 16777233 is 0x01000011, which has bit 24 set above a low part of 0x11.
        act_obj.setup_bit(20, 16777233);
        act_obj.setup_bit(45, 1);
        act_obj.setup_id(4);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_target_write, act_active);

        act_obj.reset();
        act_active.reset();
        // Pause and resume for target write differ only in bit 23 (2 versus 1).
        act_obj.setup_bit(23, 2);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_pause_target_write, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(23, 1);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_resume_target_write, act_active);

        act_obj.reset();
        act_active.reset();
        // Both rules for create share bits 0 to 42. They differ only in bit 32, which is 2 for the
        // default rule and 4 for rule 1. Bit 51 is set again in rule 1 with the same value.
        act_obj.setup_bit(0, 16777231);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(28, 2);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(29, 2);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(32, 2);
        act_obj.setup_bit(51, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(32, 4);
        act_obj.setup_bit(51, 1);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_create, act_active);
        // btn_job_new shares this rule set with mi_app_service_create.
        ActionEcho.add_action_receiver(btn_job_new, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(9, 1);
        // 67108865 is 0x04000001, which has bit 26 set above a low part of 1.
        act_obj.setup_bit(34, 67108865);
        act_obj.setup_id(4);
        act_obj.setup_bit(51, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_app_service_modify, act_active);
        ActionEcho.add_action_receiver(btn_job_modify, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(32, 67108865);
        // Bit 52 is added only when RoseConst.isOemKorea is true. Both delete rules inherit it,
        // because they are built from the same act_obj.
        if( RoseConst.isOemKorea)
        {
            act_obj.setup_bit(52, 1);
        }
        // Delete has two rules that differ only in bit 35 (64 for the default rule, 128 for rule
        // 1).
        act_obj.setup_bit(35, 64);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_delete, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(35, 64);
        act_obj.setup_bit(32, 67108865);
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(46, 1);
        act_active.setup_action(act_obj);
        // Rule 1 changes bit 35 to 128. Rule 2 then sets bit 35 to 0 and adds bit 55 = 2, and it
        // keeps everything else from rules 0 and 1.
        act_obj.setup_bit(35, 128);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(35, 0);
        act_obj.setup_bit(55, 2);
        act_active.setup_action(2, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_bring_in, act_active);
        ActionEcho.add_action_receiver(btn_job_bring_in, act_active);
        // The popup item at index 161 is given the same rule set as the bring-in menu item and
        // button.
        ActionEcho.add_action_receiver(pop_menu_focus_detail.getMenuItem(161), act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(23, 2);
        // Bring out registers six rules in slots 0 to 5. Each one changes only bit 35, taking the
        // values 1, 16, 8, 2, 4 and 32 in that order.
        act_obj.setup_bit(35, 1);
        if( !RoseConst.isSupportGlobalModule ) {}
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(46, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 16);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(2, act_obj);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(3, act_obj);
        act_obj.setup_bit(35, 4);
        act_active.setup_action(4, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(5, act_obj);
        /* to be selected many */
        ActionEcho.add_action_receiver(mi_app_service_bring_out, act_active);
        ActionEcho.add_action_receiver(btn_job_bring_out, act_active);
        // The popup item at index 162 shares the bring-out rule set.
        ActionEcho.add_action_receiver(pop_menu_focus_detail.getMenuItem(162), act_active);

        /* application's management's online update */
        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 16777219);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 16777219);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(23, 2);
        // Bit 32 is set only when RoseConst.isSupportGlobalModule is false. Later blocks that
        // inherit this act_obj without a reset therefore also depend on that flag.
        if( !RoseConst.isSupportGlobalModule ){
            act_obj.setup_bit(32, 67108865);
        }
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mn_updateOnline, act_active);

        // act_obj is not reset. The switch rules start from all the mn_updateOnline bits and then
        // add bits 47, 48 and 35.
        act_active.reset();
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        // Switch registers eight rules in slots 0 to 7. They differ only in bit 35, which takes
        // the values 1, 16, 8, 2, 4, 32, 64 and 128.
        act_obj.setup_bit(35, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 16);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(2, act_obj);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(3, act_obj);
        act_obj.setup_bit(35, 4);
        act_active.setup_action(4, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(5, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(6, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(7, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_switch, act_active);

        /* update online start */
        act_active.reset();
        act_obj.reset();
        // Start and finish differ in bit 46 (1 versus 2). Start registers its only rule at slot 1,
        // while finish uses the default slot.
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(46, 1);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_updateOnlineStart, act_active);

        /* update online finish */
        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(46, 2);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_updateOnlineFinish, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_id(4);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(23, 2);
        if( !RoseConst.isSupportGlobalModule ){
            act_obj.setup_bit(32, 67108865);
        }
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        // Move left and move right use mirrored pairs. Here bit 25 = 2 goes with bit 35 = 16777301
        // (0x01000055), and bit 25 = 1 goes with 16777386 (0x010000AA). The low parts 0x55 and
        // 0xAA are complementary halves of 0xFF.
        act_obj.setup_bit(25, 2);
        act_obj.setup_bit(35, 16777301);
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(25, 1);
        act_obj.setup_bit(35, 16777386);
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(btn_job_move_left, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_id(4);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(36, 2);
        act_obj.setup_bit(23, 2);
        if( !RoseConst.isSupportGlobalModule ){
            act_obj.setup_bit(32, 67108865);
        }
        // Bit 35 is set to 128 and then overwritten a few lines later. Only the later values reach
        // setup_action.
        act_obj.setup_bit(35, 128);
        act_obj.setup_bit(44, 2);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(25, 2);
        // This block is the mirror of move left: bit 25 = 2 is paired with 0x010000AA and bit 25 =
        // 1 with 0x01000055.
        act_obj.setup_bit(35, 16777386);
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(25, 1);
        act_obj.setup_bit(35, 16777301);
        act_obj.setup_bit(47, 2);
        act_obj.setup_bit(48, 1);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(btn_job_move_right, act_active);

        // This reset must come first. Without it, the switch button or the force-start rules would
        // inherit the move-right rules.
        act_active.reset();
        if( RoseConst.isOemHIK_MINI){
            act_obj.reset();
            act_obj.setup_bit(0, 2);
            act_obj.setup_id(4);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(15, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(16, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(37, 1);
            act_obj.setup_bit(36, 2);
            act_obj.setup_bit(23, 2);
            act_obj.setup_bit(32, 67108865);
            act_obj.setup_bit(44, 2);
            act_obj.setup_bit(45, 1);
            // 16777471 is 0x010000FF, which covers the low bits of both move-direction values.
            act_obj.setup_bit(35, 16777471);
            act_active.setup_action(act_obj);
            ActionEcho.add_action_receiver(btn_switch, act_active);
            // This reset is inside the branch because when the branch is skipped, act_active is
            // already empty from the reset above.
            act_active.reset();
        }

        // Force start collects 37 rules (slots 0 to 36) in one act_active before attaching them.
        // The rules are built in four groups, and each group resets act_obj.
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        // Within each group, bit 35 steps through 2, 8, 32, 64, 128 and 256. The 3/4 pair then
        // flips from 1/2 to 2/1, and the same six values repeat. This gives 12 rules per group.
        act_obj.setup_bit(32, 1);
        act_obj.setup_id(4);
        act_obj.setup_bit(34, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(4, 2);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(1, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(2, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(3, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(4, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(5, act_obj);
        act_obj.setup_bit(3, 2);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(6, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(7, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(8, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(9, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(10, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(11, act_obj);

        // The second group adds bit 37 = 2 and does not set bits 3 and 4, so it has six rules
        // (slots 12 to 17).
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_id(4);
        act_obj.setup_bit(34, 2);
        act_obj.setup_bit(37, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(12, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(13, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(14, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(15, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(16, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(17, act_obj);

        // The third group uses bit 34 = 4 instead of 2 and adds bits 20 and 24. It again has
        // twelve rules (slots 18 to 29).
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_id(4);
        act_obj.setup_bit(34, 4);
        act_obj.setup_bit(20, 67108865);
        // 67108868 is 0x04000004, which has bit 26 set above a low part of 4.
        act_obj.setup_bit(24, 67108868);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(4, 2);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(18, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(19, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(20, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(21, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(22, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(23, act_obj);
        act_obj.setup_bit(3, 2);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(24, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(25, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(26, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(27, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(28, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(29, act_obj);

        // The fourth group combines bit 34 = 4 with bit 37 = 2 and has six rules (slots 30 to 35).
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(32, 1);
        act_obj.setup_id(4);
        act_obj.setup_bit(34, 4);
        act_obj.setup_bit(37, 2);
        act_obj.setup_bit(20, 67108865);
        act_obj.setup_bit(24, 67108868);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(35, 2);
        act_active.setup_action(30, act_obj);
        act_obj.setup_bit(35, 8);
        act_active.setup_action(31, act_obj);
        act_obj.setup_bit(35, 32);
        act_active.setup_action(32, act_obj);
        act_obj.setup_bit(35, 64);
        act_active.setup_action(33, act_obj);
        act_obj.setup_bit(35, 128);
        act_active.setup_action(34, act_obj);
        act_obj.setup_bit(35, 256);
        act_active.setup_action(35, act_obj);

        // Slot 36 is a rule with only bit 53 set and none of the server or selection bits.
        act_obj.reset();
        act_obj.setup_bit(53, 1);
        act_active.setup_action(36, act_obj);
        ActionEcho.add_action_receiver(mi_app_service_force_start, act_active);
        ActionEcho.add_action_receiver(btn_force_start, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(20, 2);
        act_obj.setup_bit(32, 67108865);
        act_obj.setup_bit(34, 4);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(46, 1);
        act_obj.setup_bit(47, 2);
        act_active.setup_action(act_obj);
        // When RoseConst.isSupportDatabaseRepbyScript is true, a second rule is added at slot 1.
        // It uses bit 56 = 1 in place of bit 34 = 4 and is otherwise the same.
        if( RoseConst.isSupportDatabaseRepbyScript ){
            act_obj.reset();
            act_obj.setup_bit(0, 2);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(15, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(16, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(37, 1);
            act_obj.setup_bit(20, 2);
            act_obj.setup_bit(32, 67108865);
            act_obj.setup_bit(56, 1);
            act_obj.setup_bit(45, 1);
            act_obj.setup_bit(46, 1);
            act_obj.setup_bit(47, 2);
            act_active.setup_action(1, act_obj);
        }
        // The sync-data item gets one rule, or two when the script flag is set.
        ActionEcho.add_action_receiver(mi_app_service_syn_data, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(15, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(16, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(37, 1);
        act_active.setup_action(act_obj);
        act_active.reset();
        ActionEcho.add_action_receiver(mi_app_service_all_job_switch, act_active);
        //all app online
        ActionEcho.add_action_receiver(mi_app_service_all_job_online, act_active);
        //all app offline
        ActionEcho.add_action_receiver(mi_app_service_all_job_offline, act_active);

        act_active.reset();
        act_obj.reset();
        // Bit 0 is set only when RoseConst.isReplicator is true. The remaining bits are set in
        // both cases.
        if( RoseConst.isReplicator ){
            act_obj.setup_bit(0, 16777229);
        }
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_backup_configure, act_active);

        act_active.reset();
        act_obj.reset();
        // When RoseConst.isReplicator is true, no bits are set, and an empty act_obj is registered
        // as the rule. The same pattern is repeated for the recovery and import items below.
        if( !RoseConst.isReplicator ){
            act_obj.setup_bit(0, 16777229);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(50, 1);
        }
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_recover_configure, act_active);

        act_active.reset();
        act_obj.reset();
        if( !RoseConst.isReplicator ){
            act_obj.setup_bit(0, 16777229);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(50, 1);
        }
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_recover_alljobs_byCluster, act_active);

        act_active.reset();
        act_obj.reset();
        if( !RoseConst.isReplicator ){
            act_obj.setup_bit(0, 16777229);
            act_obj.setup_bit(3, 1);
            act_obj.setup_bit(6, 1);
            act_obj.setup_bit(9, 1);
            act_obj.setup_bit(12, 1);
            act_obj.setup_bit(41, 1);
            act_obj.setup_bit(4, 1);
            act_obj.setup_bit(7, 1);
            act_obj.setup_bit(10, 1);
            act_obj.setup_bit(13, 1);
            act_obj.setup_bit(42, 1);
            act_obj.setup_bit(50, 1);
        }
        act_active.setup_action(act_obj);
        ActionEcho.add_action_receiver(mi_import_xml_template_configure, act_active);

        act_obj.reset();
        act_active.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(2, 1);
        act_obj.setup_bit(5, 1);
        act_obj.setup_bit(8, 16777219);
        act_obj.setup_bit(11, 1);
        act_obj.setup_bit(14, 1);
        act_obj.setup_bit(40, 1);
        act_obj.setup_bit(37, 1);
        act_obj.setup_bit(32, 67108865);
        act_obj.setup_bit(45, 1);
        act_obj.setup_bit(46, 1);
        act_active.setup_action(act_obj);
        // Export has two rules. Rule 1 is rule 0 with bit 35 = 128 added.
        act_obj.setup_bit(35, 128);
        act_active.setup_action(1, act_obj);
        ActionEcho.add_action_receiver(mi_export_xml_template_configure, act_active);

        act_active.reset();
        act_obj.reset();
        act_obj.setup_bit(0, 2);
        act_obj.setup_bit(3, 1);
        act_obj.setup_bit(6, 1);
        act_obj.setup_bit(9, 1);
        act_obj.setup_bit(12, 1);
        act_obj.setup_bit(41, 1);
        act_obj.setup_bit(4, 1);
        act_obj.setup_bit(7, 1);
        act_obj.setup_bit(10, 1);
        act_obj.setup_bit(13, 1);
        act_obj.setup_bit(42, 1);
        act_obj.setup_bit(49, 1);
        act_active.setup_action(act_obj);
        // The wizard menu item and btn_rmtWizard share the same rule, which includes bit 49.
        ActionEcho.add_action_receiver(mi_remote_wizard_cfg, act_active);
        ActionEcho.add_action_receiver(btn_rmtWizard, act_active);

        // These four items are handled by action listeners rather than by registered rules. Each
        // one gets its own SymActionListener instance.
        mi_verify_log.addActionListener(new SymActionListener());
        mi_Switch_Log.addActionListener(new SymActionListener());
        mi_fault_warning.addActionListener(new SymActionListener());
        mi_center_license.addActionListener(new SymActionListener());
    }
}
