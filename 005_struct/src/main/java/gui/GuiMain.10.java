package gui;
import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import Interface.LangauageObserver;
import com.oblenia.swing.ToolButton;
import dialog.DlgFactory;

import extend.PRCCShowCurrentHelp;
import extend.comp.RToolButton;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import msg.MsgClient;
import msg.timer.PRCCTiming;
import server.IOServerEventNotification;
import sys.RoseSys;

import test.TestGui;

import view.ViewAtomicAppService;
import view.ViewAtomicNic;
import view.ViewAtomicPrivateNet;
import view.ViewClusterUnit;
import view.ViewHbtUnitOptimize;
import view.ViewNicUnitOptimize;
import view.ViewServerUnit;

/**
 * This is the main application frame. One instance is kept in the static field, and language
 * observers and focus views are held on that instance.
 */
public class GuiMain extends JFrame implements Runnable, MsgClient, PRCCTiming, IOServerEventNotification,
        InterfaceKeyEvent, InterfaceHelpOnline {
    private static GuiMain instance = null;
        
    JMenuItem mi_exit = new JMenuItem();

    JMenuItem mi_option = new JMenuItem();

    private JMenuItem mi_license_mgr = new JMenuItem();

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

    private JMenuItem mi_netTopology = new JMenuItem("网络拓扑关系");
    
    private JMenuItem mi_netTopology_new = new JMenuItem("网络拓扑关系_newTest");
    
    private JMenuItem mi_test = new JMenuItem("TestGui");

    private JMenuItem mi_priratia = new JMenuItem("TestGui");
    
    ToolButton btn_job_new = new RToolButton();

    JCheckBoxMenuItem mi_property_detail = new JCheckBoxMenuItem();

    JCheckBoxMenuItem mi_online_msg = new JCheckBoxMenuItem();

    JCheckBoxMenuItem mi_show_thumb_display = new JCheckBoxMenuItem();

    JCheckBoxMenuItem mi_show_popupWindow = new JCheckBoxMenuItem();

    JCheckBoxMenuItem mi_english = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_japanese = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_chinese = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_korean = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_spanish = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_chinese_HK = new JCheckBoxMenuItem();

    JMenuItem mi_AllWizard = new JMenuItem();

    JMenuItem mi_wizard_config = new JMenuItem();

    private JMenuItem mi_remote_wizard_cfg = new JMenuItem();

    JMenuItem miSampleConfig = new JMenuItem();
    
    JMenuItem mi_communicate = new JMenuItem();

    JMenuItem mi_pnet_create = new JMenuItem();

    JMenuItem mi_pnet_delete = new JMenuItem();

    JMenuItem mi_app_service_create = new JMenuItem();

    JMenuItem mi_app_service_modify = new JMenuItem();

    JMenuItem mi_app_service_delete = new JMenuItem();

    JMenuItem mi_app_service_bring_in = new JMenuItem();

    JMenuItem mi_app_service_bring_out = new JMenuItem();

    JMenuItem mi_updateOnlineStart = new JMenuItem();
    JMenuItem mi_updateOnlineFinish = new JMenuItem();

    JMenuItem mi_app_service_switch = new JMenuItem();

    JMenuItem mi_real_time_res_mon = new JMenuItem();

    JMenuItem mi_history_res_mon = new JMenuItem();

    JMenuItem mi_app_service_force_start = new JMenuItem();

    JMenuItem mi_app_service_force_bringout = new JMenuItem();

    JMenuItem mi_app_service_force_detach = new JMenuItem();

    JMenuItem mi_app_service_syn_data = new JMenuItem();

    JMenuItem mi_app_service_all_job_switch = new JMenuItem();

    JMenuItem mi_app_service_all_job_online = new JMenuItem();

    JMenuItem mi_app_service_all_job_offline = new JMenuItem();

    JMenuItem mi_help = new JMenuItem();

    JMenuItem mi_full_mirror_start = new JMenuItem();

    JMenuItem mi_full_mirror_stop = new JMenuItem();

    JMenuItem mi_full_mirror_resume = new JMenuItem();

    JMenuItem mi_full_mirror_pause = new JMenuItem();

    JMenuItem mi_verify_stop = new JMenuItem();

    JMenuItem mi_verify_start = new JMenuItem();

    JMenuItem mi_resume_trans = new JMenuItem();

    JMenuItem mi_pause_trans = new JMenuItem();

    JMenuItem mi_resume_target_write = new JMenuItem();

    JMenuItem mi_pause_target_write = new JMenuItem();

    JMenuItem mi_server_property = new JMenuItem();

    JMenuItem mi_server_logout = new JMenuItem();

    JMenuItem mi_server_login = new JMenuItem();

    ToolButton btn_about = new RToolButton();

    /**
     * This single listener dispatches for all menu items and tool buttons by comparing event
     * sources with ==. A component must be this exact field instance to be matched. An unmatched
     * source does nothing.
     */
    private class SymActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            if (source == mi_property_detail) {
                mi_property_detail_actionPerformed(e);
            } else if (source == mi_online_msg) {
                mi_online_msg_actionPerformed(e);
            } else if (source == mi_show_thumb_display) {
                mi_show_thumb_display_actionPerformed();
            } else if(source == mi_show_popupWindow){
                mi_show_popupWindow_actionPerformed();
            } else if (source == mi_exit) {
                mi_exit_actionPerformed(e);
            } else if (source == mi_lock) {
                mi_lock_actionPerformed(e);
            } else if (source == btn_job_new) {
                btn_job_new_actionPerformed(e);
            } else if(source == mi_korean){
                mi_korean_actionPerformed(e);
            }
            else if(source == mi_english) {
                mi_english_actionPerformed(e);
            }
            else if (source == mi_japanese){
                mi_japanese_actionPerformed(e);
            }
            else if (source == mi_chinese){
                mi_chinese_actionPerformed(e);
            }
            else if (source == mi_chinese_HK){
                mi_chinese_HK_actionPerformed(e);
            }
            else if (source == mi_spanish){
                mi_spanish_actionPerformed(e);
            }
            else if (source == mi_AllWizard) {
                // The menu item and btn_allWizard both open the all-wizard view.
                RoseSys.showAllWizard();
            } else if (source == mi_wizard_config) {
                mi_wizard_config_actionPerformed(e);
            } else if (source == mi_remote_wizard_cfg) {
                // The menu item and btn_rmtWizard share addRemoteInfo.
                addRemoteInfo();
            } else if (source == miSampleConfig) {
                miSamplConfigactionPerformed(e);
            } else if (source == mi_communicate) {
                mi_communicate_actionPerformed(e);
            } else if (source == mi_option) {
                mi_option_actionPerformed(e);
            } else if (source == mi_license_mgr) {
                // The menu item and btn_lic share manageLicense.
                manageLicense();
            } else if (source == mi_netTopology) {
                mi_netTopology_actionPerformed(e);
            } else if (source == mi_netTopology_new) {
                mi_netTopologyNew_actionPerformed(e);
            }else if (source == mi_create_cluster) {
                mi_create_cluster_actionPerformed(e);
            }else if(source == miDeleteCluster){
                miDeleteClusterActionPerformed(e);
            }
            else if (source == mi_pnet_create) {
                mi_pnet_HBT_actionPerformed(e);
            } else if (source == mi_pnet_delete) {
                mi_pnet_delete_actionPerformed(e);
            } else if (source == mi_full_mirror_start) {
                mi_full_mirror_start_actionPerformed(e);
            } else if (source == mi_full_mirror_stop) {
                mi_full_mirror_stop_actionPerformed(e);
            } else if (source == mi_full_mirror_pause) {
                mi_full_mirror_pause_actionPerformed(e);
            } else if (source == mi_full_mirror_resume) {
                mi_full_mirror_resume_actionPerformed(e);
            } else if (source == mi_verify_start) {
                mi_verify_start_actionPerformed(e);
            } else if (source == mi_verify_stop) {
                mi_verify_stop_actionPerformed(e);
            } else if (source == mi_pause_trans) {
                mi_pause_trans_actionPerformed(e);
            } else if (source == mi_resume_trans) {
                mi_resume_trans_actionPerformed(e);
            } else if (source == mi_pause_target_write) {
                mi_pause_target_write_actionPerformed(e);
            } else if (source == mi_resume_target_write) {
                mi_resume_target_write_actionPerformed(e);
            } else if (source == mi_app_service_create) {
                mi_app_service_create_actionPerformed(e);
            } else if (source == mi_app_service_modify) {
                mi_app_service_modify_actionPerformed(e);
            } else if (source == mi_app_service_delete) {
                mi_app_service_delete_actionPerformed(e);
            } else if (source == mi_app_service_bring_in) {
                mi_app_service_bring_in_actionPerformed(e);
            } else if (source == mi_app_service_bring_out) {
                mi_app_service_bring_out_actionPerformed(e);
            } else if (source == mi_app_service_switch) {
                mi_app_service_switch_actionPerformed(e);
            } else if (source == mi_app_service_force_start) {
                mi_app_service_force_start_actionPerformed(e);
            } else if (source == mi_app_service_all_job_switch) {
                mi_app_service_all_job_switch_actionPerformed(e);
            } else if (source == mi_app_service_all_job_online) {
                mi_app_service_all_job_online_actionPerformed(e);
            } else if (source == mi_app_service_all_job_offline) {
                mi_app_service_all_job_offline_actionPerformed(e);
            } else if (source == mi_app_service_force_bringout) {
                // 80: force bring out
                forceStopAction(80);
            } else if (source == mi_app_service_force_detach) {
                // 81: force detach
                forceStopAction(81);
            } else if (source == mi_app_service_syn_data) {
                mi_app_service_syn_data_actionPerformed(e);
            } else if (source == mi_real_time_res_mon) {
                // 80: real-time resource monitor, 81: history resource monitor
                mi_btn_action(80);
            } else if (source == mi_history_res_mon) {
                mi_btn_action(81);
            } else if (source == mi_verify_log) {
                mi_verify_log_actionPerformed(e);
            }
            else if (source == mi_Switch_Log) {
                mi_Switch_Log_actionPerformed(e);
            } else if (source == mi_backup_configure) {
                mi_backup_configure_actionPerformed(e);
            } else if (source == mi_recover_configure) {
                doRecover();
            } else if(source == mi_recover_alljobs_byCluster){
                mi_recover_alljobs_byCluster_actionPerformed(e);
            } else if (source == mi_import_xml_template_configure) {
                doImportXmlWizard();
            } else if (source == mi_export_xml_template_configure) {
                doExportXmlWizard(e);
            } else if (source == mi_about) {
                mi_about_actionPerformed(e);
            } else if (source == mi_server_single_snapshot_config) {
                mi_server_single_snapshot_config_actionPerformed(e);
            } else if (source == mi_server_property) {
                mi_server_property_actionPerformed(e);
            } else if (source == mi_server_login) {
                mi_server_login_actionPerformed(e);
            } else if (source == mi_server_logout) {
                mi_server_logout_actionPerformed(e);
            } else if (source == btn_conn_srv) {
                doCnnSrv();
            } else if (source == btn_wizard) {
                btn_wizard_actionPerformed(e);
            } else if (source == btn_rmtWizard) {
                addRemoteInfo();
            } else if (source == btn_allWizard) {
                RoseSys.showAllWizard();
            } else if (source == btn_lic) {
                manageLicense();
            } else if (source == btn_job_modify) {
                btn_job_modify_actionPerformed(e);
            } else if (source == btn_job_bring_in) {
                btn_job_bring_in_actionPerformed(e);
            } else if (source == btn_job_bring_out) {
                btn_job_bring_out_actionPerformed(e);
            } else if (source == btn_job_move_right) {
                btn_job_move_right_actionPerformed(e);
            } else if (source == btn_job_move_left) {
                btn_job_move_left_actionPerformed(e);
            } else if (source == btn_switch) {
                // The toolbar switch button reuses the menu handler, so both paths behave the
                // same.
                mi_app_service_switch_actionPerformed(e);
            } else if (source == btn_data_stop_verify) {
                btn_data_stop_verify_actionPerformed(e);
            } else if (source == btn_data_verify) {
                btn_data_verify_actionPerformed(e);
            } else if (source == btn_real_time_res_mon) {
                // The buttons use the same monitor codes as the matching menu items: 80 for real
                // time, 81 for history.
                mi_btn_action(80);
            } else if (source == btn_history_res_mon) {
                mi_btn_action(81);
            } else if (source == btn_force_start) {
                btn_force_start_actionPerformed(e);
            } else if (source == btn_enlarge) {
                enlarge();
            } else if (source == btn_narrow) {
                narrow();
            } else if (source == btn_about) {
                btn_about_actionPerformed(e);
            } else if (source == mi_del_group) {
                mi_del_group_actionPerformed(e);
            } else if (source == mi_repleaceSrv) {
                mi_repleaceSrv_actionPerformed(e);
            } else if (source == mi_server_clear_config) {
                mi_server_clear_config_actionPerformed(e);
            } else if (source == mi_help) {
                mi_help_actionPerformed(e);
            } else if (source == mi_updateOnlineStart) {
                mi_updateOnlineStart_actionPerformed(e);
            } else if (source == mi_updateOnlineFinish) {
                mi_updateOnlineFinish_actionPerformed(e);
            } else if (source == mi_fault_warning) {
                showFaultWarnDlg();
            } else if(source == mi_test){
                showTestGui();
            } else if(source == mi_priratia){
                // The global bind dialog gets the singleton frame as its owner, not the outer
                // instance this listener belongs to.
                DlgFactory.showGlobalBindDialog(instance);
            } else if (source == mi_center_license) {
                GuiLicCenterState.showLicenseCenterStateDialog();
            }
        }
    }
    
    private void showTestGui(){
        TestGui.show(TestGui.TestGuiType.PRIRATIA_LIST);
    }
    
    /**
     * Units are appended without a duplicate check, so adding the same cluster twice stores it
     * twice.
     */
    public void addCluster(ViewClusterUnit cluster){
        this.clusterUnitList.add(cluster);
    }
    
    /**
     * The first unit whose cluster id matches ends the scan.
     */
    public ViewClusterUnit getClusterUnitByCluId(int clusterId){
        ViewClusterUnit cluUnit = null;
        for (int i = 0; i < clusterUnitList.size(); i++) {
            cluUnit = clusterUnitList.get(i);
            if(cluUnit.getClusterId() == clusterId)
               break;
        }
        return cluUnit;
    }
    
    /**
     * The first unit that reports the server as a member ends the scan.
     */
    public ViewClusterUnit getClusterUnitBySrvId(int srvId){
        ViewClusterUnit cluUnit = null;
        for (int i = 0; i < clusterUnitList.size(); i++) {
            cluUnit = clusterUnitList.get(i);
            if(cluUnit.isSrvInThisClusterUnit(srvId))
               break;
        }
        return cluUnit;
    }
    
    /**
     * This is the number of stored cluster units, which can include duplicates added through
     * addCluster.
     */
    public int getClusterUnitCount(){
        return this.clusterUnitList.size();
    }
    
     /**
     * 删除集群
     */
    public void removeCluster(ViewClusterUnit cluster) {
        for (int i = 0; i < clusterUnitList.size(); i++) {
            ViewClusterUnit clusterUnit = clusterUnitList.get(i);
            // Clusters are matched by id, not by reference, so a different ViewClusterUnit
            // instance with the same id still removes the stored one.
            if (clusterUnit.getClusterId() == cluster.getClusterId()) {
                clusterUnitList.remove(i);
                // Focus views are pruned under FocusLock so that no other thread walks or edits
                // FocusViewList while entries of the removed cluster are taken out.
                synchronized (FocusLock) {
                     // The list is walked from the end because removeFocusView may shrink it, and
                     // a backward walk keeps the indexes of entries still to be checked valid.
                     for (int j = FocusViewList.size() - 1; j >= 0; j--) {
                        InterfaceFocus focusObj = FocusViewList.get(j);
                        if (clusterUnit.checkFocusObjInCluster(focusObj)) {
                            this.removeFocusView(focusObj);
                        }
                    }
                }
            }
        }
    }
    
    public boolean checkClusterHasFocus(int clusterID){
        if(focusObject != null){
            // The object-type codes map to view classes: 1 app service, 2 NIC unit, 3 heartbeat
            // unit, 4 server unit, 5 cluster unit. The cast in each case relies on getObjType
            // matching the real class of focusObject.
            switch(focusObject.getObjType()){
                case 1:
                    // An app service reaches its cluster id through two parent levels, from the
                    // app service to its parent view and then to that view's parent.
                    return ((ViewAtomicAppService)focusObject).getParentView().getParentView().getClusterId() == clusterID;
                case 2:
                    return ((ViewNicUnitOptimize)focusObject).getServerUnit().getClusterId() == clusterID;
                case 3:
                    return ((ViewHbtUnitOptimize)focusObject).getServerUnit().getClusterId() == clusterID;
                case 4:
                    return ((ViewServerUnit)focusObject).getClusterId() == clusterID;
                case 5:
                    return ((ViewClusterUnit)focusObject).getClusterId() == clusterID;
                // Any other type code, and a null focus, counts as not belonging to the cluster.
                default:
                    break;
            }
        }
        return false;
    }

    class MyActionLisenter implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The custom close button goes through exitPrograme rather than dispose, so exit
            // handling stays in one place.
            if (btnClose == e.getSource()) {
                exitPrograme();
            } else if (btnMinimise == e.getSource()) {
                // Minimise only iconifies the frame. It is not hidden or disposed.
                setExtendedState(JFrame.ICONIFIED);
            }
        }
    }
    
    @Override
    public String getHelpPageIndex() {
        String result = null;
        // The help page follows the current focus view. Anything other than a NIC, a private net
        // or an app service, including no focus, falls back to the main index page.
        InterfaceFocus focusView = getViewFocus();

        if (focusView instanceof ViewAtomicNic) {
            result = PRCCShowCurrentHelp.NET_WORK_NET_SOURCE;
        } else if (focusView instanceof ViewAtomicPrivateNet) {
            result = PRCCShowCurrentHelp.PRIVATE_NET_CONFIG;
        } else if (focusView instanceof ViewAtomicAppService) {
            result = PRCCShowCurrentHelp.APP_SERVICE_DETAIL;
        } else {
            result = PRCCShowCurrentHelp.GUIMAIN_INDEX;
        }

        return result;
    }
    
    /**
     * A null observer is ignored. instance() is used rather than the field, so the singleton is
     * obtained first.
     */
    public static void registerLanguageObserver(LangauageObserver observer){
        if(null != observer){
            instance().addObserver(observer);
        }
    }
    
    /**
     * A null observer is ignored. Removing an observer that was never registered leaves the list
     * unchanged.
     */
    public static void unRegisterLanguageObserver(LangauageObserver  observer){
        if(null != observer){
            instance().removeObserver(observer);
        }
    }
    
    /**
     * The check compares references, so the same observer registered twice is stored once. Two
     * distinct objects that are equal by equals() are both kept.
     */
    private void addObserver(LangauageObserver observer){
        // lanagerObserverLock guards languageObserverList, so adding, removing and notifying never
        // run at the same time.
        synchronized (lanagerObserverLock) {
            for (LangauageObserver elem : languageObserverList) {
                if(elem == observer){
                    return;
                }
            }
            languageObserverList.add(observer);
        }
    }
    
    private void removeObserver(LangauageObserver observer){
        synchronized (lanagerObserverLock) {
            languageObserverList.remove(observer);
        }
    }
    
    private void updateObserverLanguage(){
        synchronized (lanagerObserverLock) {
            // updateLanguage is called while the lock is held. An observer that registers or
            // unregisters from inside updateLanguage on another thread would block until the loop
            // ends.
            for (LangauageObserver observer : languageObserverList) {
                observer.updateLanguage();
            }
        }
    }
}
