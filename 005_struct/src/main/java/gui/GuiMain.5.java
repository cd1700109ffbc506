package gui;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import extend.comp.RMenu;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.timer.PRCCTiming;
import server.IOServer;
import server.IOServerEventNotification;
import struct.param.param_gui_server_config;

import sys.RoseConst;
import util.RoseObject;
import util.RoseTools;
import view.ViewMainPanel;

public class GuiMain extends JFrame implements Runnable, MsgClient, PRCCTiming, IOServerEventNotification, InterfaceKeyEvent, InterfaceHelpOnline
{
    int dividerLocation = -1;//上下主视图分割线位置
    //根视图
    ViewMainPanel viewMainPanel;
    //菜单项
    JMenu mn_system = new RMenu();
    JMenu mn_view = new RMenu();
    JMenu mn_tools = new RMenu();
    JMenu mn_help = new RMenu();
    JMenuItem mi_exit = new JMenuItem();
    JMenuItem mi_option = new JMenuItem();
    private JMenuItem mi_license_mgr = new JMenuItem(); //license设置
    JMenu mn_language = new JMenu();
    JMenuItem mi_verify_log = new JMenuItem();
    JMenuItem mi_fault_warning = new JMenuItem();
    JMenuItem mi_Switch_Log = new JMenuItem("切换日志");
    JMenuItem mi_center_license = new JMenuItem();
    JMenuItem mi_backup_configure = new JMenuItem();
    JMenuItem mi_recover_configure = new JMenuItem();
    JMenuItem mi_recover_alljobs_byCluster = new JMenuItem("恢复集群及应用");
    JMenuItem mi_import_xml_template_configure = new JMenuItem();
    JMenuItem mi_export_xml_template_configure = new JMenuItem();
    JMenuItem mi_lock = new JMenuItem();
    JMenuItem mi_about = new JMenuItem();
    private JMenuItem mi_priratia = new JMenuItem("TestGui"); //绑定全局用户
    //视图分割主面板
    JSplitPane sp_main = new JSplitPane();
    JCheckBoxMenuItem mi_property_detail = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_online_msg = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_show_thumb_display = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_show_popupWindow = new JCheckBoxMenuItem(); //The popupWindow selection
    JCheckBoxMenuItem mi_english = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_japanese = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_chinese = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_korean = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_spanish = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_chinese_HK = new JCheckBoxMenuItem();
    // 本地向导本地配置项
    JMenu mi_wizard = new JMenu();
    JMenuItem mi_AllWizard = new JMenuItem();
    JMenuItem mi_wizard_config = new JMenuItem();
    // 添加远程配置向导
    private JMenuItem mi_remote_wizard_cfg = new JMenuItem();
    // 样例配置项
    JMenuItem miSampleConfig = new JMenuItem();
    // 通讯测试
    JMenuItem mi_communicate = new JMenuItem();
    // 专用链路
    JMenu mn_private_net = new RMenu();
    JMenuItem mi_pnet_create = new JMenuItem();
    JMenuItem mi_pnet_delete = new JMenuItem();
    // 应用服务子菜单
    JMenu mn_app_service = new RMenu();
    // 应用数据子菜单
    JMenu mn_app_data = new RMenu();
    // 应用服务创建
    JMenuItem mi_app_service_create = new JMenuItem();
    // 应用服务修改
    JMenuItem mi_app_service_modify = new JMenuItem();
    // 应用服务删除
    JMenuItem mi_app_service_delete = new JMenuItem();
    // 应用服务搬进
    JMenuItem mi_app_service_bring_in = new JMenuItem();
    // 应用服务搬出
    JMenuItem mi_app_service_bring_out = new JMenuItem();
    // 在线更新
    JMenu mn_updateOnline = new JMenu();
    JMenuItem mi_updateOnlineStart = new JMenuItem();
    JMenuItem mi_updateOnlineFinish = new JMenuItem();
    // 应用服务切换
    JMenuItem mi_app_service_switch = new JMenuItem();
    // 实时资源监控
    JMenuItem mi_real_time_res_mon = new JMenuItem();
    // 资源监管历史日志
    JMenuItem mi_history_res_mon = new JMenuItem();
    // 应用服务强制启动
    JMenuItem mi_app_service_force_start = new JMenuItem();
    // 应用服务强制搬出
    JMenuItem mi_app_service_force_bringout = new JMenuItem();
    // 应用服务强制摘除
    JMenuItem mi_app_service_force_detach = new JMenuItem();
    // 应用服务手动同步数据
    JMenuItem mi_app_service_syn_data = new JMenuItem();
    // 应用服务组全切换
    JMenuItem mi_app_service_all_job_switch = new JMenuItem();
    // 应用服务组全上线
    JMenuItem mi_app_service_all_job_online = new JMenuItem();
    // 应用服务组全离线
    JMenuItem mi_app_service_all_job_offline = new JMenuItem();
    // 帮助
    JMenuItem mi_help = new JMenuItem();
    // 全量镜像
    JMenu mn_full_mirror = new JMenu();
    JMenuItem mi_full_mirror_start = new JMenuItem();
    JMenuItem mi_full_mirror_stop = new JMenuItem();
    JMenuItem mi_full_mirror_resume = new JMenuItem();
    JMenuItem mi_full_mirror_pause = new JMenuItem();
    // 校验
    JMenu mn_verify = new JMenu();
    JMenuItem mi_verify_stop = new JMenuItem();
    JMenuItem mi_verify_start = new JMenuItem();
    // 传输
    JMenu mn_transmit = new JMenu();
    JMenuItem mi_resume_trans = new JMenuItem();
    JMenuItem mi_pause_trans = new JMenuItem();
    // 写目标端暂停子菜单
    JMenu mn_target_write = new JMenu();
    /*
     * 创建界面主程序显示面板内容
     */
    private void initFrameContent()
    {
        setIconImage(GuiImages.icon_prcc_title.getImage());
        
        // The split starts at 70% of the height of the screen this frame is on, e.g. 1080 px gives
        // a divider at 756.
        dividerLocation = (int) (0.7 * RoseTools.getScreenHeight(getGraphicsConfiguration()));
        sp_main.setDividerLocation(dividerLocation);
        
        //deal with the root
        viewMainPanel = new ViewMainPanel();
        // The root view goes into the upper part of the split pane.
        sp_main.add(viewMainPanel, "top");
    }
    /*
     * 加载服务器配置
     * 采用多线程方式
     */
    private void loadServerConfig()
    {
        // This frame is the Runnable, so the config loads on a separate thread and the UI stays
        // responsive while it runs. Each call starts a new thread.
        Thread thread = new Thread(this);
        thread.start();
    }
    /*
     * 服务器端事件响应
     */
    @Override
    public void server_event_notify(IOServer server, int event_id, RoseObject object)
    {
        // Events other than 1, 2 and 3 are ignored.
        switch (event_id)
        {
            case 1: // HOSTID改变
                dealHostIDChangedEvent(object);
                break;
            case 2: // 服务器名称改变
                dealServerNameChangedEvent(object);
                break;
            case 3: // 登陆初始化步骤
                // The logon step handler gets the server's own name, while the event object
                // carries its own text in tag_s for the status line.
                dealInitLogonStepEvent(server.getServerName(), object);
                break;
        }
    }
    /*
     * 服务器名称改变事件处理
     * @param obj
     */
    private void dealServerNameChangedEvent(RoseObject obj)
    {
        // tag_s holds the key of the stored server config and tag_o the new name. An unknown key
        // changes nothing and commits nothing.
        param_gui_server_config gsc = GuiConfig.getServerConfig(obj.tag_s);
        if (gsc == null)
            return;
        gsc.setServerName((String) obj.tag_o);
        // The change is written out at once, so the new name is kept on disk and not only in
        // memory.
        GuiConfig.commit();
    }
    /*
     * 服务器HOSTID改变事件处理
     * @param obj
     */
    private void dealHostIDChangedEvent(RoseObject obj)
    {
        // Same pattern as the name change: tag_s selects the config and tag_o holds the new host
        // ID, which is cast to String.
        param_gui_server_config gsc = GuiConfig.getServerConfig(obj.tag_s);
        if (gsc == null)
            return;
        gsc.setHostID((String) obj.tag_o);
        GuiConfig.commit();
    }
    
    /*
     * 登陆时初始化步骤事件
     * 错误日志,状态框文本
     * @param serverName
     * @param obj
     */
    private void dealInitLogonStepEvent(String serverName, RoseObject obj)
    {
        // The error number travels in the long field and is narrowed to int here.
        int errNo = (int) obj.tag_l;
        // 去掉结束标志位，得到步骤号
        int step = obj.tag_i & (~0x10000);
        
        // 操作失败 记错误日志
        if (!obj.tag_b)
        {
            // Steps are single bits; 1 and 2 share one error code and so do 4 and 8. Step 256 and
            // any unlisted value log nothing on failure.
            switch (step)
            {
                case 1:
                case 2:
                    GuiCenter.addErrorLog(true, 130, errNo, serverName, null);
                    break;
                case 4:
                case 8:
                    GuiCenter.addErrorLog(true, 131, errNo, serverName, null);
                    break;
                case 16:
                    // This step logs a zero instead of the value carried in the event.
                    GuiCenter.addErrorLog(true, 133, 0, serverName, null);
                    break;
                case 32:
                    GuiCenter.addErrorLog(true, 134, errNo, serverName, null);
                    break;
                case 64:
                    GuiCenter.addErrorLog(true, 135, errNo, serverName, null);
                    break;
                case 128:
                    GuiCenter.addErrorLog(true, 136, errNo, serverName, null);
                    break;
            }
        }
        
        // 当前事件是最后一个事件(只设置一个空白 不再设置其他信息)
        boolean finishEvent = step != obj.tag_i;
        if (finishEvent)
        {
            // The finishing event clears the status text and skips the progress switch below, so
            // its step is never shown as in progress.
            GuiCenter.setStateText("");
            return;
        }
        
        // 此处只输出当前正在进行的步骤信息
        switch (step)
        {
            case 1:
            case 2:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_conn_status.tag_s);
                break;
            case 4:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_source_dataset_list.tag_s);
                break;
            case 8:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_target_dataset_list.tag_s);
                break;
            case 16:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_group_infor.tag_s);
                break;
            case 32:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_path_list.tag_s);
                break;
            case 64:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_job_list.tag_s);
                break;
            case 128:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_ha_status.tag_s);
                break;
            case 256:
                GuiCenter.setStateText(obj.tag_s + "  " + GuiLanguage.status_init_nt_service_list.tag_s);
                break;
        }
    }
    // 消息注册
    private void registeMessage()
    {
        // Handlers are registered by method name, so renaming one of these methods breaks its
        // message binding without any compile error.
        MsgCenter.msg_handle_register(5122, this, "gui_main_deal_online_msg_event");
        // The resource data handler is registered only when the resource management module is
        // supported.
        if (RoseConst.SUPPORT_RESMGR_MODULE)
        {
            MsgCenter.msg_handle_register(6435, this, "dealResDataUpdated");
        }
        
        MsgCenter.msg_handle_register(6441, this, "dealJobDetachTimeUpdated");
        MsgCenter.msg_handle_register(6437, this, "dealHbtDataUpdated");
        
        MsgCenter.msg_handle_register(6442, this, "haTypeForUpdateProductName");
        MsgCenter.msg_handle_register(6443, this, "refreshHaGroupConfig");
    }
    // 多国语言设置
    private void installMultiLanguage()
    {
        String delGroupLanguage;
        // In the center view the group delete item is labelled as leaving the cluster; otherwise
        // it uses the clean up configuration text.
        if (RoseConst.isCenterViewRep)
            delGroupLanguage = "MI_POP_SHOW_EXIT_CLUSTER";
        else
            delGroupLanguage = "MI_MAIN_MENU_SERVER_CLEAN_UP_CONFIGURE";

        // Each row pairs a component with its language key for installMultiLanguage. A component
        // missing from this list keeps whatever text it was built with.
        Object[][] list = {
                { mn_system, "MN_MAIN_MENU_SYSTEM" }, { mi_wizard, "MN_MAIN_MENU_WIZARD" },
                { mi_priratia, "PRIRATIA" },
                { mi_AllWizard, "MAIN_MI_ALL_WIZARD" }, { mi_wizard_config, "MI_MAIN_MENU_WIZARD_CONFIG" },
                { mi_remote_wizard_cfg, "MI_ADD_REMOTE_SERVER" }, { miSampleConfig, "MI_MAIN_MENU_WIZARD_SAMPLE_CONFIG" },
                { mi_option, "MI_MAIN_MENU_OPTION" }, { mi_create_cluster, "MI_MAIN_MENU_CREATE_CLUSTER" },
                { miDeleteCluster, "MI_MAIN_MENU_DELETE_CLUSTER" }, //删除集群
                { mi_license_mgr, "LICENSE_MANAGER" },
                { mi_exit, "MI_MAIN_MENU_EXIT" },
                { mn_server, "MN_MAIN_MENU_SERVER" }, { mi_server_login, "MI_MAIN_MENU_SERVER_LOGIN" },
                { mi_server_logout, "MI_MAIN_MENU_SERVER_LOGOUT" }, { mi_communicate, "MI_MAIN_MENU_COMMUNICATE" },
                { mi_server_property, "MI_MAIN_MENU_SERVER_PROPERTY" },
                { mi_server_single_snapshot_config, "MI_MAIN_MENU_SERVER_SINGLE_SNAPSHOT_CONFIG" },
                { mi_del_group, delGroupLanguage }, { mi_repleaceSrv, "MI_POP_SERVER_REPLACE" },
                { mi_server_clear_config, "MI_MAIN_MENU_SERVER_CLEAN_UP_CONFIGURE" },
                { mn_private_net, "MN_MAIN_MENU_PRIVATE_NET" }, { mi_pnet_create, "MN_MAIN_MENU_PNET_CREATE" },
                { mi_pnet_delete, "MI_MAIN_MENU_PNET_DELETE" },
                { mn_app_data, "MN_MAIN_MENU_APP_DATA" },
                { mn_full_mirror, "MN_MAIN_MENU_FULL_MIRROR" },
                { mi_full_mirror_pause, "MI_MAIN_MENU_FULL_MIRROR_PAUSE" },
                { mi_full_mirror_resume, "MI_MAIN_MENU_FULL_MIRROR_RESUME" },
                { mi_full_mirror_stop, "MI_MAIN_MENU_FULL_MIRROR_STOP" },
                { mi_full_mirror_start, "MI_MAIN_MENU_FULL_MIRROR_START" },
                { mn_verify, "MN_MAIN_MENU_VERIFY" },
                { mi_verify_start, "MI_MAIN_MENU_VERIFY_START" },
                { mi_verify_stop, "MI_MAIN_MENU_VERIFY_STOP" },
                { mn_transmit, "MN_MAIN_MENU_TRANSMIT" }, { mi_pause_trans, "MI_MAIN_MENU_PAUSE_TRANS" },
                { mi_resume_trans, "MI_MAIN_MENU_RESUME_TRANS" },
                { mn_target_write, "MN_MAIN_MENU_TARGET_WRITE" },
                { mi_pause_target_write, "MI_MAIN_MENU_PAUSE_TARGET_WRITE" },
                { mi_resume_target_write, "MI_MAIN_MENU_RESUME_TARGET_WRITE" },
                { mn_app_service, "MN_MAIN_MENU_APP_SERVICE" },
                { mi_app_service_bring_in, "MI_MAIN_MENU_APP_SERVICE_BRING_IN" },
                { mi_app_service_bring_out, "MI_MAIN_MENU_APP_SERVICE_BRING_OUT" },
                { mn_updateOnline, "MN_POP_JOB_UPDATE_ONLINE" }, { mi_updateOnlineStart, "MN_POP_JOB_UPDATE_START" },
                { mi_updateOnlineFinish, "MN_POP_JOB_UPDATE_FINISH" },
                { mi_app_service_create, "MI_MAIN_MENU_APP_SERVICE_CREATE" },
                { mi_app_service_delete, "MI_MAIN_MENU_APP_SERVICE_DELETE" },
                { mi_app_service_force_start, "MI_MAIN_MENU_APP_SERVICE_FORCE_START" },
                { mi_app_service_force_bringout, "MI_POP_JOB_FORCE_STOP" },
                { mi_app_service_force_detach, "MI_POP_JOB_FORCE_DETACH" },
                { mi_app_service_modify, "MI_MAIN_MENU_APP_SERVICE_MODIFY" },
                { mi_app_service_switch, "MI_MAIN_MENU_APP_SERVICE_SWITCH" },
                { mi_app_service_syn_data, "MI_MAIN_MENU_APP_SERVICE_SYN_DATA" },
                { mi_app_service_all_job_switch, "MI_MAIN_MENU_APP_SWITCH_ALL_JOB" },
                { mi_app_service_all_job_online, "MI_MAIN_MENU_APP_ONLINE_ALL_JOB" },
                { mi_app_service_all_job_offline, "MI_MAIN_MENU_APP_OFFLINE_ALL_JOB" },
                { mn_view, "MN_MAIN_MENU_VIEW" }, { mi_online_msg, "MI_MAIN_MENU_ONLINE_MSG" },
                { mi_show_thumb_display, RoseConst.isSupportGlobalModule ? "SHOW_GLOBAL_NAME" : "SHOW_CLUSTER_NAME"},
                { mi_property_detail, "MI_MAIN_MENU_PROPERTY_DETAIL" },
                { mi_show_popupWindow, "MI_MAIN_MENU_SHOW_POPUP_WINDOW" },
                { mn_tools, "MN_MAIN_MENU_TOOLS" },
                { mn_language, "MN_MAIN_MENU_LANGUAGE" }, { mi_chinese, "MI_MAIN_MENU_CHINESE" },
                { mi_english, "MI_MAIN_MENU_ENGLISH" }, { mi_korean, "MI_MAIN_MENU_KOREAN" },
                { mi_japanese, "MI_MAIN_MENU_JAPANESE" }, { mi_spanish, "MI_MAIN_MENU_SPANISH" },
                { mi_chinese_HK, "MI_MAIN_MENU_CHINESE_HK" },
                
                {mi_real_time_res_mon, "MAIN_MI_RESOURCE_MONITORING"},
                {mi_history_res_mon, "MAIN_MI_RESOURCE_MONITOR_LOG"},
                { mi_verify_log, "MI_MAIN_MENU_VERIFY_LOG" },
                { mi_Switch_Log, "MI_MAIN_MENU_SWITCH_LOG" },
                { mi_fault_warning, "MENU_WARN_AND_FAULT" },
                { mi_center_license, "LICENSE_CENTER_TITLE" }, { mi_backup_configure, "MI_MAIN_MENU_BACKUP_CONFIGURE" },
                { mi_recover_configure, "MI_MAIN_MENU_RECOVER_CONFIGURE" },
                { mi_recover_alljobs_byCluster, "MI_MAIN_MENU_RESTORE_CLUSTER_AND_JOBS" },
                { mi_import_xml_template_configure, "MI_MAIN_MENU_RECOVER_XML_CONFIGURE" },
                { mi_export_xml_template_configure, "MI_MAIN_MENU_BACKUP_XML_CONFIGURE" },
                { mi_lock, "MI_MAIN_MENU_LOCK" }, 
                { mn_help, "MN_MAIN_MENU_HELP" },
                { mi_help, "MI_MAIN_MENU_HELP" },
                { mi_about, "MI_MAIN_MENU_ABOUT" } };
        // Texts are installed before the shortcut setup, the toolbar texts and the title, so those
        // later steps see the localized strings.
        GuiLanguageTools.installMultiLanguage(list);
        // 更改父菜单的快捷键
        menu_key_setup();
        // For either OEM flag the toolbar gets its own text. The nested check in the else branch
        // is always true there.
        if (RoseConst.isOemHIK || RoseConst.isOemHIK_MINI)
        {
            setTextForToolBar();
        }
        else
        {
            if (!RoseConst.isOemHIK_MINI)
                reSetToolBarTipString();
        }
        reSetMainTitle();
    }

}
