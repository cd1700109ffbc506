package gui;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.ToolButton;
import com.oblenia.util.RoseString;
import dialog.DlgProgress;
import dialog.DlgRccLock;
import extend.comp.JCheckBoxMenuItemEx;
import extend.comp.LanguageButton;
import extend.comp.RMenu;
import extend.comp.RToolBar;
import extend.comp.RToolButton;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import language.GuiLanguageTools;
import msg.MsgClient;
import msg.timer.PRCCTiming;

import oem.utils.HikMiniConst;
import server.IOServerEventNotification;

import sys.RoseConst;
import sys.RoseProduct;
import sys.SysDefine;
import sys.SysProductInfo;
import sys.SysWindowRegistry;
import util.RoseObject;
import util.RoseTools;
import view.ViewMainPanel;

public class GuiMain
    extends JFrame implements Runnable, MsgClient, PRCCTiming,
                            IOServerEventNotification, InterfaceKeyEvent, InterfaceHelpOnline {

    /**
     * The HYTC OEM build is recognised only by OEM_DEF being 15.
     */
    public static final boolean isOemHytc =
        (RoseProduct.OEM_DEF == 15);

    /** 实例 */
    private static GuiMain instance = null;

    /** 右侧页面主容器 */
    ViewMainPanel viewMainPanel;

    /** 缩略图展示大小,大图模式，小图模式 */
    private double thumbViewScale;
    /** 系统菜单 **/
    JMenu mn_system = new RMenu();

    /** 视图菜单 **/
    JMenu mn_view = new RMenu();

    /** 工具菜单 */
    JMenu mn_tools = new RMenu();

    /** 帮助菜单 */
    JMenu mn_help = new RMenu();

    /** 退出系统 */
    JMenuItem mi_exit = new JMenuItem();

    /** 设置 */
    JMenuItem mi_option = new JMenuItem();

    /** 查看license */
    private JMenuItem mi_license_mgr = new JMenuItem();

    /** 语言 */
    JMenu mn_language = new JMenu();

    /** 检查日志 */
    JMenuItem mi_verify_log = new JMenuItem();

    /** 故障预警 */
    JMenuItem mi_fault_warning = new JMenuItem();

    /** 切换日志 */
    JMenuItem mi_Switch_Log = new JMenuItem("切换日志");

    /** 导入中心许可证 */
    JMenuItem mi_center_license = new JMenuItem();

    /** 备份配置 */
    JMenuItem mi_backup_configure = new JMenuItem();

    /** 恢复配置 */
    JMenuItem mi_recover_configure = new JMenuItem();

    /** 按集群及应用关系整组恢复 */
    JMenuItem mi_recover_alljobs_byCluster = new JMenuItem("恢复集群及应用");

    /** 全局工具条 */
    JToolBar toolBar = new RToolBar();

    /** 创建新应用 */
    ToolButton btn_job_new = new RToolButton();

    /** 日志展示面板 */
    JPanel pl_online_log = new JPanel();

    /** 详细属性显示 */
    JCheckBoxMenuItem mi_property_detail = new JCheckBoxMenuItem();

    /** 实时信息提示 */
    JCheckBoxMenuItem mi_online_msg = new JCheckBoxMenuItem();

    /** 缩略图显示 */
    JCheckBoxMenuItem mi_show_thumb_display = new JCheckBoxMenuItem();

    /** 浮动窗口提示 */
    JCheckBoxMenuItem mi_show_popupWindow = new JCheckBoxMenuItem();

    /** 英文 */
    JCheckBoxMenuItem mi_english = new JCheckBoxMenuItem();

    /** 日语 */
    JCheckBoxMenuItem mi_japanese = new JCheckBoxMenuItem();

    /** 中文 */
    JCheckBoxMenuItem mi_chinese = new JCheckBoxMenuItem();

    /** 韩语 */
    JCheckBoxMenuItem mi_korean = new JCheckBoxMenuItem();

    /** 西班牙语 */
    JCheckBoxMenuItem mi_spanish = new JCheckBoxMenuItem();

    /** 中文(香港) */
    JCheckBoxMenuItem mi_chinese_HK = new JCheckBoxMenuItem();

    /** 校验 */
    JMenu mn_verify = new JMenu();

    /** 连接服务器按钮 */
    private ToolButton btn_conn_srv = new RToolButton();

    /** 切换按钮 */
    private ToolButton btn_switch = new RToolButton();

    /** License按钮 */

    private ToolButton btn_lic = new RToolButton();

    /** 创建新应用 */
    ToolButton btn_wizard = new RToolButton();

    /** 远程复制建立向导按钮 */
    ToolButton btn_rmtWizard = new RToolButton();

    /** 所有向导 */
    ToolButton btn_allWizard = new RToolButton();

    /** 修改应用 */
    ToolButton btn_job_modify = new RToolButton();

    /** 分隔条 */
    JSeparator sep_1 = new JSeparator();

    /** 加载 */
    ToolButton btn_job_bring_in = new RToolButton();

    /** 卸载 */
    ToolButton btn_job_bring_out = new RToolButton();

    /** 分隔条 */
    JSeparator sep_2 = new JSeparator();

    /** 移动到应用容器 */
    ToolButton btn_job_move_right = new RToolButton();

    /** 移动到监控集群 */
    ToolButton btn_job_move_left = new RToolButton();

    /** 分隔条 */
    JSeparator sep_3 = new JSeparator();

    /** 启动检查 */
    ToolButton btn_data_verify = new RToolButton();

    /** 停止检查 */
    ToolButton btn_data_stop_verify = new RToolButton();

    /** 分隔条 */
    JSeparator sep_4 = new JSeparator();

    /** 实时资源监控 */
    ToolButton btn_real_time_res_mon = new RToolButton();

    /** 历史资源查询 */
    ToolButton btn_history_res_mon = new RToolButton();

    /** 分隔条 */
    JSeparator sep_5 = new JSeparator();

    /** 强制启动 */
    ToolButton btn_force_start = new RToolButton();

    /** 分隔条 */
    JSeparator sep_6 = new JSeparator();

    /** 放大 */
    ToolButton btn_enlarge = new RToolButton();

    /** 缩小 */
    ToolButton btn_narrow = new RToolButton();

    /** 关于 */
    ToolButton btn_about = new RToolButton();

    /**
     * 菜单选择语言控件
     */
    private LanguageButton languageButton = new LanguageButton();

    /**
     * 简体中文
     */
    private JCheckBoxMenuItemEx chinese = new JCheckBoxMenuItemEx(1);

    /**
     * 英文语言
     */
    private JCheckBoxMenuItemEx english = new JCheckBoxMenuItemEx(2);

    /**
     * 俄罗斯语言
     */
    private JCheckBoxMenuItemEx russian = new JCheckBoxMenuItemEx(5);

    /**
     * 德语
     */
    private JCheckBoxMenuItemEx german = new JCheckBoxMenuItemEx(6);

    /**
     * 意大利语
     */
    private JCheckBoxMenuItemEx italian = new JCheckBoxMenuItemEx(7);

    /**
     * 斯洛伐克语
     **/
    private JCheckBoxMenuItemEx slovake = new JCheckBoxMenuItemEx(8);

    /**
     * 法语
     **/
    private JCheckBoxMenuItemEx france = new JCheckBoxMenuItemEx(9);

    /**
     * 葡萄牙语
     **/
    private JCheckBoxMenuItemEx portuguese = new JCheckBoxMenuItemEx(10);

    /**
     * 西班牙语
     **/
    private JCheckBoxMenuItemEx spanish = new JCheckBoxMenuItemEx(11);

    /**
     * 繁体中文
     */
    private JCheckBoxMenuItemEx traditionalChinese = new JCheckBoxMenuItemEx(4);

    /**
     * 越南语
     **/
    private JCheckBoxMenuItemEx vietnamese = new JCheckBoxMenuItemEx(12);

    /**
     * 日语
     **/
    private JCheckBoxMenuItemEx japanese = new JCheckBoxMenuItemEx(3);

    /**
     * 葡萄牙语(巴西)
     **/
    private JCheckBoxMenuItemEx braPortuguese = new JCheckBoxMenuItemEx(13);

    /**
     * This starts empty, and refreshTitle sets it at most once, wrapped in brackets.
     */
    private String licFrom = "";

    /**
     * 标准操作面板功能象
     */
    private void initToolBarItem() {
        // The license button is placed first on the toolbar, and only when license management is
        // supported.
        if (RoseConst.SUPPORT_LICENSE_MANAGER) {
            toolBar.add(btn_lic, null);
            btn_lic.setIcon(GuiImages.loadImageIcon("images/optimizeIcon/toolbar/toolbar_license.png"));
            btn_lic.setOpaque(false);
        }
        //集团容灾模式加入“所有向导”
        if (RoseConst.isSupportGlobalModule) {
            toolBar.add(btn_allWizard);
        } else {
            toolBar.add(btn_wizard, null);
        }
        toolBar.add(btn_job_modify, null);
        toolBar.add(sep_1, null);
        toolBar.add(btn_job_bring_in, null);
        toolBar.add(btn_job_bring_out, null);

        toolBar.add(sep_2, null);
        toolBar.add(btn_job_move_right, null);
        toolBar.add(btn_job_move_left, null);

        toolBar.add(sep_3, null);
        // The verify buttons and their separator are added together, so the separator never shows
        // on its own when job connect support is off. The same holds for the resource monitor
        // group below.
        if (RoseConst.isSupportJobConnect) {
            toolBar.add(btn_data_verify, null);
            toolBar.add(btn_data_stop_verify, null);

            toolBar.add(sep_4, null);
        }
        if (RoseConst.isSupportSysersMonitor) {
            toolBar.add(btn_real_time_res_mon, null);
            toolBar.add(btn_history_res_mon, null);

            toolBar.add(sep_5, null);
        }
        toolBar.add(btn_force_start, null);

        // The zoom buttons appear only in the Korea OEM or global module builds;
        // disable_some_tool_bar still sets their state either way.
        if (RoseConst.isOemKorea || RoseConst.isSupportGlobalModule) {
            toolBar.add(sep_6);

            toolBar.add(btn_enlarge);
            toolBar.add(btn_narrow);
        }

        // The about button is left off the toolbar in the HYTC OEM build, as identified by
        // isOemHytc.
        if (!isOemHytc) {
            toolBar.add(btn_about, null);
        }

        // The online log panel is set up as the last step of building the toolbar, so it is added
        // whichever toolbar variant is in use.
        initOnLineLog();

        setSeperatorSize();
    }

    /**
     * 海康专用
     */
    private void initHikToolBarItem() {
        // This layout places sep_1 and sep_3 next to each other with no button between them, and
        // it leaves out the move, modify and zoom buttons.
        toolBar.add(btn_wizard, null);
        toolBar.add(btn_job_new, null);
        toolBar.add(sep_1, null);
        toolBar.add(sep_3, null);
        toolBar.add(btn_data_verify, null);
        toolBar.add(btn_data_stop_verify, null);

        toolBar.add(sep_4, null);
        toolBar.add(btn_force_start, null);

        initOnLineLog();
    }

    private void setSeperatorSize() {
    }

    /**
     * 初始化日志模块
     */
    private void initOnLineLog() {
        JComponent pnl = GuiOnlineLog.getOnlineLogPanel();

        // The online log panel is optional; when none is returned, pl_online_log stays empty.
        if (null != pnl) {
            pl_online_log.add(pnl, "Center");
        }
    }

    /**
     * 海康mini操作面板
     */
    private void initHikMiniToolBarItem() {
        btn_conn_srv.setIcon(GuiImages.hik_mini_main_toolbar_cnn_srv);
        btn_conn_srv.setOpaque(false);
        btn_conn_srv.setForeground(HikMiniConst.fontColor);
        // Each button gets its own new SymActionListener instance.
        btn_conn_srv.addActionListener(new SymActionListener());

        toolBar.add(btn_conn_srv, null);

        btn_wizard.setOpaque(false);
        btn_wizard.setForeground(HikMiniConst.fontColor);
        toolBar.add(btn_wizard, null);

        btn_job_bring_in.setOpaque(false);
        btn_job_bring_in.setForeground(HikMiniConst.fontColor);
        toolBar.add(btn_job_bring_in, null);

        btn_job_bring_out.setOpaque(false);
        btn_job_bring_out.setForeground(HikMiniConst.fontColor);
        toolBar.add(btn_job_bring_out, null);

        btn_switch.setOpaque(false);
        // The switch button starts disabled, and its separate disabled icon is what the user sees
        // until something enables it.
        btn_switch.setEnabled(false);
        btn_switch.setIcon(GuiImages.opt_icon_toolbar_failover);
        btn_switch.setDisabledIcon(GuiImages.opt_icon_toolbar_failover_disable);
        btn_switch.setForeground(HikMiniConst.fontColor);
        btn_switch.addActionListener(new SymActionListener());
        toolBar.add(btn_switch, null);

        initializeLanguageButton();
        toolBar.add(languageButton);
    }

    /**
     * 主界面语言
     */
    private void initializeLanguageButton() {
        languageButton.setIcon(GuiImages.hik_mini_main_toolbar_language);
        languageButton.setOpaque(false);
        languageButton.setForeground(HikMiniConst.fontColor);
        languageButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Clicking the language button only opens its popup; the language items added
                // below carry their own language IDs.
                languageButton.setPopupMenuVisible(true);
            }
        });

        // The items appear in the popup in the order they are added here, which is not the order
        // of their numeric IDs; for example traditional Chinese (4) and Japanese (3) come near the
        // end.
        languageButton.addMenuItem(chinese);
        languageButton.addMenuItem(english);
        languageButton.addMenuItem(russian);
        languageButton.addMenuItem(german);
        languageButton.addMenuItem(italian);
        languageButton.addMenuItem(slovake);
        languageButton.addMenuItem(france);
        languageButton.addMenuItem(portuguese);
        languageButton.addMenuItem(spanish);
        languageButton.addMenuItem(traditionalChinese);
        languageButton.addMenuItem(vietnamese);
        languageButton.addMenuItem(japanese);
        languageButton.addMenuItem(braPortuguese);
    }

    /**
     * 详细属性显示
     * 
     * @param e
     */
    void mi_property_detail_actionPerformed(ActionEvent e) {
        GuiCenter.setViewDetailDisplayState(mi_property_detail.isSelected());
    }

    /**
     * 实时信息提示
     * 
     * @param e
     */
    void mi_online_msg_actionPerformed(ActionEvent e) {
        GuiCenter.setOnlineLogDisplayState(mi_online_msg.isSelected());
    }

    /**
     * 缩略图显示
     */
    void mi_show_thumb_display_actionPerformed() {
        // The new setting is saved before the thumbnail view is told to recompute its cell height,
        // so the view reads the updated option.
        GuiConfig.getGuiOptions().setShowThumbDisplay(mi_show_thumb_display.isSelected());
        GuiConfig.commit();
        viewMainPanel.resetThumbViewFixedCellHeight();
    }

    /**
     * 浮动窗口提示
     */
    void mi_show_popupWindow_actionPerformed() {
        // The popup-window choice is saved straight away.
        GuiConfig.getGuiOptions().setShowPopupWindow(mi_show_popupWindow.isSelected());
        GuiConfig.commit();
    }

    /**
     * 退出
     * 
     * @param e
     */
    void mi_exit_actionPerformed(ActionEvent e) {
        exitPrograme();
    }

    /**
     * 锁屏
     * 
     * @param e
     */
    void mi_lock_actionPerformed(ActionEvent e) {
        DlgRccLock lock = new DlgRccLock(this);

        RoseTools.toCenter(lock);
        // The lock dialog is application modal, so setVisible blocks this handler and input to the
        // other windows until the dialog closes.
        lock.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        lock.setVisible(true);
    }

    /**
     * 创建新应用
     * 
     * @param e
     */
    void btn_job_new_actionPerformed(ActionEvent e) {
        // The toolbar "create new job" button reuses the menu handler and passes a null event, so
        // that handler must not rely on its event.
        mi_app_service_create_actionPerformed(null);
    }

    void mi_korean_actionPerformed(ActionEvent e) {
        // A language item cannot be unticked by clicking it again. Clicking the ticked item only
        // ticks it back, and only a newly ticked item switches the language. The same pattern is
        // used by every language handler below.
        if (mi_korean.isSelected()) {
            // Korean uses language ID 14 and Hong Kong Chinese uses 15; the toolbar language items
            // use IDs 1 to 13.
            resetLanguage(14);
        } else {
            mi_korean.setSelected(true);
        }
    }

    /**
     * 将英文设置为系统语言
     *
     * @param e
     */
    void mi_english_actionPerformed(ActionEvent e) {

        if (mi_english.isSelected()) {
            resetLanguage(2);
        } else {
            mi_english.setSelected(true);
        }
    }

    /**
     * 将日语设置为系统语言
     *
     * @param e
     */
    void mi_japanese_actionPerformed(ActionEvent e) {

        if (mi_japanese.isSelected()) {
            resetLanguage(3);
        } else {
            mi_japanese.setSelected(true);
        }
    }

    /**
     * 将简体中文设置为系统语言
     *
     * @param e
     */
    void mi_chinese_actionPerformed(ActionEvent e) {

        if (mi_chinese.isSelected()) {
            resetLanguage(1);
        } else {
            mi_chinese.setSelected(true);
        }
    }

    /**
     * 将西班牙语设置为系统语言
     *
     * @param e
     */
    void mi_spanish_actionPerformed(ActionEvent e) {

        if (mi_spanish.isSelected()) {
            resetLanguage(11);
        } else {
            mi_spanish.setSelected(true);
        }
    }

    /**
     * 将繁体中文设置为系统语言
     *
     * @param e
     */
    void mi_chinese_HK_actionPerformed(ActionEvent e) {

        if (mi_chinese_HK.isSelected()) {
            resetLanguage(15);
        } else {
            mi_chinese_HK.setSelected(true);
        }
    }

    /**
     * 为窗口内容布局
     */
    private void put_components() {/* 为主窗口环境变量空量赋值 */
        // The static instance is set before any other initialisation step, so code reached during
        // the steps below can already see this frame.
        instance = this;
        new DlgProgress(this);

        /** 初始化窗口内容 */
        initFrameContent();
        /** 初始化工具栏 */
        initToolBar();

        /** 初始化消息 */
        registeMessage();

        /** 初始化日志消息 */
        showOrHideOnlineMessage(GuiConfig.isOnlineMessageDisplay());

        /** 安装语言包 */
        if (RoseConst.isOemHIK_MINI) {
            /** 海康语言处理 */
            languageButton.setLanguageType(GuiConfig.getLanguageID());
        } else {
            // Only the non-HIK_MINI branch installs the menu language package and initialises menu
            // state; the HIK_MINI build only tells the language button which language ID is
            // current.
            installMultiLanguage();

            /** 初始化菜单状态 */
            initMenuState();
        }

        /** 加载服务器配置文件 */
        loadServerConfig();

        /** 初始化菜单和工具栏 */
        disable_some_menu();
        // Menus and toolbar buttons start disabled here, after the server configuration has been
        // loaded; menu permissions are applied last, so they act on this disabled starting state.
        disable_some_tool_bar();
        /** 菜单用户权限管理 */
        setup_menu_manager();
    }

    public Component getMainView() {
        return viewMainPanel.getMainView();
    }

    /**
     * 集团容灾的远程复制建立向导
     * 
     * @return
     */
    public boolean isRemoteWizardEnable() {
        // Outside the global module build this always returns false, whatever state btn_rmtWizard
        // is in.
        if (RoseConst.isSupportGlobalModule) {
            return btn_rmtWizard.isEnabled();
        }

        return false;
    }

    private void reSetMainTitle() {
        String minVersion = "";
        if (SysDefine.isCurOSWindows) {
            String regKey = "SOFTWARE\\Enterprise\\" + RoseProduct.PRODUCT_REG_NAME + "\\CurrentVersion";
            minVersion = SysWindowRegistry.queryAppointRegValue(SysWindowRegistry.getSystemRoot(), regKey, "MinVersion");
        }

        String string = SysProductInfo.getProductName();
        // The registry minor version is appended directly to the product name with no separator,
        // and only on Windows; on other systems minVersion stays empty and the name is used alone.
        if (!RoseString.IsNull(minVersion)) {
            string = string + minVersion;
        }

        string += " " + GuiLanguageTools.getResource("PRODUCT_TITLE");

        // licFrom is appended right after the product title, so it is empty until refreshTitle has
        // supplied a source, and the host name always ends the title after the "   -   "
        // separator.
        string += licFrom + "   -   " + RoseTools.getHostName();

        setTitle(string);
    }

    public void refreshTitle(String licFrom) {
        // The license source is taken only once: after this.licFrom holds a value, later calls
        // leave the title unchanged, and a null or empty argument never changes it. For input "X"
        // the field becomes "[ X ]".
        if (RoseString.IsNull(this.licFrom) && !RoseString.IsNull(licFrom)) {
            this.licFrom = "[ " + licFrom + " ]";

            reSetMainTitle();
            repaint();
        }
    }

    /**
     * 初始化时禁掉指定工具选项
     */
    private void disable_some_tool_bar() {
        btn_job_new.setEnabled(false);
        btn_job_modify.setEnabled(false);

        btn_job_bring_in.setEnabled(false);
        btn_job_bring_out.setEnabled(false);

        btn_job_move_right.setEnabled(false);
        btn_job_move_left.setEnabled(false);

        btn_data_verify.setEnabled(false);
        btn_data_stop_verify.setEnabled(false);

        btn_force_start.setEnabled(false);

        // thumbViewScale is only ever compared exactly here, so enlarge is disabled only when the
        // scale is exactly 1.4 and narrow only when it is exactly 0.6; any other value, including
        // one reached by floating-point arithmetic that lands near but not on these numbers,
        // leaves both buttons enabled.
        if (1.4 == thumbViewScale) { // 1.4最大标度
            btn_enlarge.setEnabled(false);
        } else if (0.6 == thumbViewScale) { // 0.6最小标度
            btn_narrow.setEnabled(false);
        }
    }

    /**
     * 设置菜单热键
     */
    private void menu_key_setup() {
        char delGroupKey = 'C';
        // The delete-group item uses mnemonic 'E' in the replicator build and 'C' otherwise.
        if (RoseConst.isReplicator) delGroupKey = 'E';

        // Each entry is either a menu with a mnemonic key, or a menu item with a mnemonic, an
        // extra long value and a flag, as the two comment lines inside the array show. Several
        // items share a mnemonic within their menu, for example VK_R and VK_C under the system and
        // server menus.
        RoseObject key_define[] = {
            // JMenu => RoseObject(_menu, _key);
            // JMenuItem => RoseObject(_menu, _key, _ext, _isValidInstant);
            new RoseObject(mn_system, KeyEvent.VK_E),
            new RoseObject(mi_wizard, KeyEvent.VK_W),
            new RoseObject(mi_priratia, KeyEvent.VK_B, 131138L, false),
            new RoseObject(mi_wizard_config, KeyEvent.VK_C, 131159L, false),
            new RoseObject(mi_AllWizard, KeyEvent.VK_R, 131154L, false),
            new RoseObject(mi_license_mgr, KeyEvent.VK_L, 131148L, false),
            new RoseObject(mi_remote_wizard_cfg, KeyEvent.VK_R, 131154L, false),
            new RoseObject(miSampleConfig, KeyEvent.VK_S, 131155L, false),
            new RoseObject(mi_option, KeyEvent.VK_P, 131152L, false),
            new RoseObject(mi_create_cluster, KeyEvent.VK_A, 131137L, false),
            new RoseObject(miDeleteCluster, KeyEvent.VK_R, 131154L, false),
            new RoseObject(mi_exit, KeyEvent.VK_X, 131153L, false),

            new RoseObject(mn_server, KeyEvent.VK_S),
            new RoseObject(mi_server_login, KeyEvent.VK_I),
            new RoseObject(mi_server_logout, KeyEvent.VK_O),
            new RoseObject(mi_communicate, KeyEvent.VK_U, 131157L, false),
            new RoseObject(mi_server_property, KeyEvent.VK_P),
            new RoseObject(mi_server_single_snapshot_config, KeyEvent.VK_C),
            new RoseObject(mi_del_group, delGroupKey),
            new RoseObject(mi_repleaceSrv, KeyEvent.VK_R),
            new RoseObject(mi_server_clear_config, KeyEvent.VK_C),

            // JMenuItem(私有网络)
            new RoseObject(mn_private_net, KeyEvent.VK_N),
            new RoseObject(mi_pnet_create, KeyEvent.VK_C),
            new RoseObject(mi_pnet_delete, KeyEvent.VK_D),

            // JMenuItem(数据)
            new RoseObject(mn_app_data, KeyEvent.VK_D),
            // JMenuItem(全量镜像)
            new RoseObject(mn_full_mirror, KeyEvent.VK_M),
            new RoseObject(mi_full_mirror_start, KeyEvent.VK_S),
            new RoseObject(mi_full_mirror_stop, KeyEvent.VK_T),
            new RoseObject(mi_full_mirror_pause, KeyEvent.VK_P),
            new RoseObject(mi_full_mirror_resume, KeyEvent.VK_R),

            // JMenuItem(检查)
            new RoseObject(mn_verify, KeyEvent.VK_V),
            new RoseObject(mi_verify_start, KeyEvent.VK_S),
            new RoseObject(mi_verify_stop, KeyEvent.VK_T),

            // JMenuItem(传送)
            new RoseObject(mn_transmit, KeyEvent.VK_T),
            new RoseObject(mi_pause_trans, KeyEvent.VK_P),
            new RoseObject(mi_resume_trans, KeyEvent.VK_R),

            // JMenuItem( TARGET写)
            new RoseObject(mn_target_write, KeyEvent.VK_W),
            new RoseObject(mi_pause_target_write, KeyEvent.VK_P),
            new RoseObject(mi_resume_target_write, KeyEvent.VK_R),

            // JMenuItem(应用)
            new RoseObject(mn_app_service, KeyEvent.VK_A),
            new RoseObject(mi_app_service_create, KeyEvent.VK_C, 131150L, false),
            new RoseObject(mi_app_service_modify, KeyEvent.VK_M, 131149L, false),
            new RoseObject(mi_app_service_delete, KeyEvent.VK_D),
            new RoseObject(mi_app_service_bring_in, KeyEvent.VK_I, 131145L, false),
            new RoseObject(mi_app_service_bring_out, KeyEvent.VK_O, 131151L, false),
            // 在线升级
            new RoseObject(mn_updateOnline, KeyEvent.VK_U),
            new RoseObject(mi_updateOnlineStart, KeyEvent.VK_S),
            new RoseObject(mi_updateOnlineFinish, KeyEvent.VK_F),
            new RoseObject(mi_app_service_switch, KeyEvent.VK_S, 131155L, false),
            new RoseObject(mi_app_service_force_start, KeyEvent.VK_F),
            new RoseObject(mi_app_service_force_bringout, KeyEvent.VK_B),
            new RoseObject(mi_app_service_force_detach, KeyEvent.VK_L),
            // 同步数据
            new RoseObject(mi_app_service_syn_data, KeyEvent.VK_R),
            new RoseObject(mi_app_service_all_job_switch, KeyEvent.VK_T),
            new RoseObject(mi_app_service_all_job_online, KeyEvent.VK_B),
            new RoseObject(mi_app_service_all_job_offline, KeyEvent.VK_O),

            // JMenuItem(视图)
            new RoseObject(mn_view, KeyEvent.VK_V),
            new RoseObject(mi_property_detail, KeyEvent.VK_D),
            new RoseObject(mi_online_msg, KeyEvent.VK_O),
            new RoseObject(mi_show_thumb_display, KeyEvent.VK_S),
            new RoseObject(mi_show_popupWindow, KeyEvent.VK_P),

            // JMenuItem(工具)
            new RoseObject(mn_tools, KeyEvent.VK_T),
            new RoseObject(mn_language, KeyEvent.VK_L),
            new RoseObject(mi_chinese, KeyEvent.VK_C),
            new RoseObject(mi_japanese, KeyEvent.VK_J),
            new RoseObject(mi_english, KeyEvent.VK_E),
            new RoseObject(mi_korean, KeyEvent.VK_K),
            new RoseObject(mi_spanish, KeyEvent.VK_S),
            // 检查日志

            new RoseObject(mi_verify_log, KeyEvent.VK_V),
            new RoseObject(mi_Switch_Log, KeyEvent.VK_W),
            new RoseObject(mi_fault_warning, KeyEvent.VK_F),
            new RoseObject(mi_center_license, KeyEvent.VK_I),
            new RoseObject(mi_backup_configure, KeyEvent.VK_B),
            new RoseObject(mi_recover_configure, KeyEvent.VK_R),
            new RoseObject(mi_import_xml_template_configure, KeyEvent.VK_I),
            new RoseObject(mi_export_xml_template_configure, KeyEvent.VK_X),
            new RoseObject(mi_recover_alljobs_byCluster, KeyEvent.VK_Z),
            new RoseObject(mi_lock, KeyEvent.VK_K),

            // JMenuItem(帮助)
            new RoseObject(mn_help, KeyEvent.VK_H),
            new RoseObject(mi_about, KeyEvent.VK_A)
        };
        // The whole table is handed over in one call, so the entry order here is the order in
        // which keys are set up.
        MenyKey.setup(key_define);
    }

    /**
     * 禁掉一些菜单单项
     */
    private void disable_some_menu() {
        mi_server_login.setEnabled(false);
        mi_server_logout.setEnabled(false);
        mi_communicate.setEnabled(false);
        mi_server_property.setEnabled(false);
        mi_server_single_snapshot_config.setEnabled(false);

        mi_del_group.setEnabled(false);
        mi_repleaceSrv.setEnabled(false);
        mi_server_clear_config.setEnabled(false);

        mi_pnet_create.setEnabled(false);
        mi_pnet_delete.setEnabled(false);

        // 全量镜像
        mn_full_mirror.setEnabled(false);
        // 检查
        mn_verify.setEnabled(false);
        // 传送
        mn_transmit.setEnabled(false);
        // TARGET写
        mn_target_write.setEnabled(false);

        mi_full_mirror_start.setEnabled(false);
        mi_full_mirror_stop.setEnabled(false);
        mi_full_mirror_pause.setEnabled(false);
        mi_full_mirror_resume.setEnabled(false);

        mi_verify_start.setEnabled(false);
        mi_verify_stop.setEnabled(false);

        mi_pause_trans.setEnabled(false);
        mi_resume_trans.setEnabled(false);

        mi_pause_target_write.setEnabled(false);
        mi_resume_target_write.setEnabled(false);

        // 应用
        mi_app_service_create.setEnabled(false);
        mi_app_service_modify.setEnabled(false);
        mi_app_service_delete.setEnabled(false);

        mi_app_service_bring_in.setEnabled(false);
        mi_app_service_bring_out.setEnabled(false);

        mi_app_service_switch.setEnabled(false);
        mi_app_service_force_start.setEnabled(false);
        mi_app_service_force_bringout.setEnabled(false);
        mi_app_service_force_detach.setEnabled(false);

        mi_app_service_syn_data.setEnabled(false);
        mi_app_service_all_job_switch.setEnabled(false);
        mi_app_service_all_job_online.setEnabled(false);
        mi_app_service_all_job_offline.setEnabled(false);
        mn_updateOnline.setEnabled(false);
        mi_updateOnlineStart.setEnabled(false);
        mi_updateOnlineFinish.setEnabled(false);

        mi_backup_configure.setEnabled(false);
        mi_export_xml_template_configure.setEnabled(false);
    }

}
