package gui;
import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import dialog.DlgSelectCluster;
import extend.comp.JCheckBoxMenuItemEx;
import extend.comp.LanguageButton;
import extend.comp.RMenuBar;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.GlobalManager;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgTracker;
import msg.timer.PRCCTimer;
import msg.timer.PRCCTiming;

import network.SocketAddr;

import server.ClusterManager;
import server.IOServer;
import server.IOServerEventNotification;
import server.IOServerManager;
import struct.param.param_gui_server_config;

import sys.RoseConst;
import sys.RoseSys;

import util.FontUtils;
import util.RoseTools;

import view.ViewAtomicAppService;
import view.ViewAtomicNic;
import view.ViewAtomicPrivateNet;
import view.ViewClusterUnit;
import view.ViewFocusDetail;
import view.ViewHbtUnitOptimize;
import view.ViewLeftJobsTree;
import view.ViewNicUnitOptimize;
import view.ViewPopMenuAppService;
import view.ViewPopMenuClusterUnit;
import view.ViewPopMenuFocusDetail;
import view.ViewPopMenuIOServerUnit;
import view.ViewPopMenuLeftTree;
import view.ViewPopMenuPrivateNet;
import view.ViewPopMenuServerUnit;
import view.ViewServerUnit;

public class GuiMain
    extends JFrame
    implements Runnable, MsgClient, PRCCTiming, IOServerEventNotification, InterfaceKeyEvent,
               InterfaceHelpOnline
{
    InterfaceFocus focusObject = null;
    Object FocusLock = new Object();

    private ViewPopMenuClusterUnit pop_menu_cluster_unit = new ViewPopMenuClusterUnit();
    private ViewPopMenuAppService pop_menu_app_service = new ViewPopMenuAppService();
    private ViewPopMenuPrivateNet pop_menu_private_net = new ViewPopMenuPrivateNet();

    private ViewPopMenuServerUnit pop_menu_server_unit = new ViewPopMenuServerUnit();

    private ViewPopMenuIOServerUnit pop_menu_io_server_unit = new ViewPopMenuIOServerUnit();

    private ViewPopMenuFocusDetail pop_menu_focus_detail = new ViewPopMenuFocusDetail();
 private ViewPopMenuLeftTree mPopupMenuLeftTree = new ViewPopMenuLeftTree();

    JMenuBar mainMenu = new RMenuBar();
   JCheckBoxMenuItem mi_english = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_japanese = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_chinese = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_korean = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_spanish = new JCheckBoxMenuItem();
    JCheckBoxMenuItem mi_chinese_HK = new JCheckBoxMenuItem();

    boolean StopProgress = false;

    private LanguageButton languageButton = new LanguageButton();
    /**
     * The constructor arguments are language IDs. Chinese 1, English 2, Japanese 3, Spanish 11 and
     * 14 and 15 match the cases handled in resetLanguage.
     */
    private JCheckBoxMenuItemEx chinese = new JCheckBoxMenuItemEx(1);
    private JCheckBoxMenuItemEx english = new JCheckBoxMenuItemEx(2);
    private JCheckBoxMenuItemEx russian = new JCheckBoxMenuItemEx(5);
    private JCheckBoxMenuItemEx german = new JCheckBoxMenuItemEx(6);
    private JCheckBoxMenuItemEx italian = new JCheckBoxMenuItemEx(7);
    private JCheckBoxMenuItemEx slovake = new JCheckBoxMenuItemEx(8);
    private JCheckBoxMenuItemEx france = new JCheckBoxMenuItemEx(9);
    private JCheckBoxMenuItemEx portuguese = new JCheckBoxMenuItemEx(10);

    private JCheckBoxMenuItemEx spanish = new JCheckBoxMenuItemEx(11);

    private JCheckBoxMenuItemEx traditionalChinese = new JCheckBoxMenuItemEx(4);

    private JCheckBoxMenuItemEx vietnamese = new JCheckBoxMenuItemEx(12);

    private JCheckBoxMenuItemEx japanese = new JCheckBoxMenuItemEx(3);

    private JCheckBoxMenuItemEx braPortuguese = new JCheckBoxMenuItemEx(13);

    /**
     * The main frame, every popup menu and the menu bar are given the default font. mi_chinese is
     * then given variant 1 of that font.
     */
    private void updateFont() {
        RoseTools.updateFont(this, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_app_service, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_cluster_unit, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_private_net, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_server_unit, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_io_server_unit, FontUtils.getDefaultFont());
        RoseTools.updateFont(pop_menu_focus_detail, FontUtils.getDefaultFont());
        RoseTools.updateFont(mPopupMenuLeftTree, FontUtils.getDefaultFont());
        RoseTools.updateFont(mainMenu, FontUtils.getDefaultFont());
        updateChineseItemFont();
    }

    public void updateChineseItemFont() {
        mi_chinese.setFont(FontUtils.getDefaultFont(1));
    }

    /**
     * Persists the language before message 5380 is sent, so handlers see the saved value. The
     * views are relabelled and GuiLanguage is reinitialized afterwards.
     */
    public void reloadLanguage(int languageType) {
        GuiLanguageTools.select_language(languageType);
        saveToConfig(languageType);
        sendReloadLanguageMessage();
        updateViewPageLanguage();
        GuiLanguage.instance().reinitLanguage();
    }

    private void saveToConfig(int languageType) {
        GuiConfig.setLanguage(languageType);
        GuiConfig.commit();
    }

    private void sendReloadLanguageMessage() {
     MsgObject obj = new MsgObject(5380, this);
       MsgCenter.send_message(obj);
      }

    private void updateViewPageLanguage() {
        installMultiLanguage();
        updateLanguageComponents();
         pop_menu_app_service.installMutiLanguage();
        pop_menu_cluster_unit.installMutiLanguage();
        pop_menu_private_net.installMutiLanguage();
        pop_menu_server_unit.installMutiLanguage();
        pop_menu_io_server_unit.installMutiLanguage();
        mPopupMenuLeftTree.installMutiLanguage();
    }

    private void updateLanguageComponents() {
        languageButton.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE"));
        chinese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_CHINESE"));
        english.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_ENGLISH"));
        russian.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_RUSSINA"));
        german.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_GERMAN"));
        italian.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_ITALIAN"));
        slovake.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_SLOVAKE"));
        france.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_FRANCE"));
        portuguese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_PORTUGUESE"));
        spanish.setText(GuiLanguageTools.getResource("TEXT_LANGUGAE_SPANISH"));
        traditionalChinese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_TRA_CHINESE"));
        vietnamese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_VIETNAMESE"));
        japanese.setText(GuiLanguageTools.getResource("TEXT_LANGUGAE_JAPANESE"));
        braPortuguese.setText(GuiLanguageTools.getResource("TEXT_LANGUAGE_BR_PORTUGUESE"));
    }

    private void resetAllLanuageCbx() {
        mi_chinese.setSelected(false);
        mi_english.setSelected(false);
        mi_japanese.setSelected(false);
        mi_korean.setSelected(false);
        mi_spanish.setSelected(false);
        mi_chinese_HK.setSelected(false);
    }

    /**
     * Checks only the six mi_ items; IDs other than 1, 2, 3, 11, 14 and 15 return without changing
     * the language. When the chosen language is already active, the box is ticked and the method
     * returns without reloading.
     */
    private void resetLanguage(int langID) {
        resetAllLanuageCbx();
        try {
            switch (langID) {
                case 1:
                    mi_chinese.setSelected(true);
                    if (GuiLanguageTools.is_language_chinese()) {
                        return;
                    }
                    break;
                case 2:
                    mi_english.setSelected(true);
                    if (GuiLanguageTools.is_language_english()) {
                        return;
                    }
                    break;
                case 3:
                    mi_japanese.setSelected(true);
                    if (GuiLanguageTools.is_language_japanese()) {
                        return;
                    }
                    break;
                case 11:
                    mi_spanish.setSelected(true);
                    if (GuiLanguageTools.is_language_spanish()) {
                        return;
                    }
                    break;
                case 14:
                    mi_korean.setSelected(true);
                    if (GuiLanguageTools.is_language_korean()) {
                        return;
                    }
                    break;
                case 15:
                    mi_chinese_HK.setSelected(true);
                    // Case 15 compares against the Spanish check, not a Hong Kong one.
                    if (GuiLanguageTools.is_language_spanish()) {
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Order matters: the language is selected, saved and committed, the views are
            // relabelled, and only then is message 5380 broadcast so that listeners read the new
            // language.
            GuiLanguageTools.select_language(langID);
            GuiConfig.setLanguage(langID);
            GuiConfig.commit();
           reloadLanguage();
            MsgObject obj = new MsgObject(5380, this);
            MsgCenter.send_message(obj);

        }
        catch (Exception e) {
            GuiCenter.showException(e);
         }
    }

    /**
     * Each step runs inside one try block, so an exception stops the remaining menus from being
     * relabelled and is shown to the user.
     */
    public void reloadLanguage() {
        try {
            installMultiLanguage();
            updateObserverLanguage();
            GuiLanguage.instance().reinitLanguage();
            pop_menu_app_service.installMutiLanguage();
            pop_menu_cluster_unit.installMutiLanguage();
            pop_menu_private_net.installMutiLanguage();
            pop_menu_server_unit.installMutiLanguage();
            pop_menu_io_server_unit.installMutiLanguage();
            pop_menu_focus_detail.initMutilLanguge();
            mPopupMenuLeftTree.installMutiLanguage();
            ViewFocusDetail.getInstance().intallMutiliLanguage();
            GuiOnlineLog.reloadMultiLanguage();
        } catch (Exception e) {
            GuiCenter.showException(e);

        }
    }



    private PRCCTimer timer_auto_connect_localhost;
    /**
     * Set elsewhere once the localhost load has finished; the finally block in run() waits on it.
     * It is read while holding its own monitor.
     */
    private AtomicBoolean finishedLoadLocalhost = new AtomicBoolean(false);

    @Override
    public void run() {
        boolean autoAddSrv = false;
        try {
 if (GuiConfig.isErrorWithServerName())
                GuiCenter.addErrorLog(true, 83);
            if (GuiConfig.isErrorWithServerIP())
                GuiCenter.addErrorLog(true, 84);
            if (GuiConfig.isErrorWithServerPort())
                  GuiCenter.addErrorLog(true, 85);
            if (GuiConfig.isErrorWithReadConfig())
                GuiCenter.addErrorLog(true, 87);

               if (RoseConst.isSupportManagerLocalHost) {
                timer_auto_connect_localhost.start_immediately();
            }

            Vector<param_gui_server_config> ioSrvList = GuiConfig.getVector();
            int ioSrvListSize = ioSrvList.size();
            if (ioSrvListSize > 0) {
                // The glass pane blocks input while configured servers connect, and StopProgress
                // in the finally block ends its progress thread.
                getGlassPane().setVisible(true);
                startProgressGlassThread();
            }
            else
            {
                if (RoseConst.isSupportGlobalModule) {
                    GlobalManager.getInstance().initialize();
                }
                if (!RoseConst.isReplicator) {
                    ClusterManager.getInstance().createFreeGroup("cluster#1");
                }
                if (RoseConst.isOemHIK_MINI || RoseConst.isOemRepHIK) {
                    param_gui_server_config ioSrvCfg = new param_gui_server_config();
                    // Only these OEM builds add a single localhost entry in memory. Because
                    // autoAddSrv is true, any later failure to bring that server online clears the
                    // list and returns, instead of deleting config entries.
                    ioSrvCfg.setServerIP("127.0.0.1");                    ioSrvList.add(ioSrvCfg);
                    ioSrvListSize++;
                    autoAddSrv = true;
                } else {
                    if (RoseConst.SUPPORT_CLUSTER_BREVIARY)
                    initCenterBreviary();
                    if (RoseConst.isSupportGlobalModule) {
                        RoseSys.showAllWizard();
                    } else if (RoseConst.isOemCSG) {
                        mi_xml_wizard_config_actionPerformed(null);
                    } else {
                        mi_wizard_config_actionPerformed(null);
                    }
                    // Returns before any connection is posted when no servers are configured. The
                    // finally block still runs, so StopProgress is set and the localhost wait
                    // still happens.
                    return;
                }
            }
            Vector<MsgTracker> msg_list = new Vector<MsgTracker>();
            for (int i = 0; i < ioSrvListSize; i++) {
                param_gui_server_config mgc = ioSrvList.elementAt(i);
                SocketAddr sa = new SocketAddr(mgc.getServerName(), mgc.getServerIP(), mgc.getServerPort());
                MsgObject obj = new MsgObject(4097, this, sa);
                obj.tag_i = 5;
                obj.extend = mgc;
                MsgTracker traker = MsgCenter.post_message(obj);
                // Inserting at the front reverses the order, so the last configured server ends up
                // at index 0.
                msg_list.insertElementAt(traker, 0);
            }
            // Polls at most 7 rounds with a 1000 ms sleep between rounds, so connecting waits
            // roughly 7 seconds in total. Any tracker still unfinished after that is handled by
            // the fallback loop below. The msg_list null check never fails, because the list is
            // created just above.
            for (int i = 0;
                 msg_list != null && i < 7; i++) {
                // Walks backwards so that msg_list.remove(j) does not shift the indexes still to
                // be visited. Trackers were inserted at index 0, so the last index holds the first
                // server posted.
                for (int j = msg_list.size() - 1; j >= 0; j--) {
                    MsgTracker traker = msg_list.elementAt(j);
                    if (traker.is_accomplished()) {
                        msg_list.remove(j);
                        MsgOut out = traker.getResult();
                        MsgObject obj = traker.get_msg_object();
                        param_gui_server_config mgc = (param_gui_server_config) obj.extend;
                        IOServer ioSrv = (IOServer) out.get_object();
                        // An offline server keeps the host id and virtual machine flag from its
                        // config entry, so it can still be shown and matched to that entry.
                        if (!ioSrv.is_online()) {
                            if (autoAddSrv) {
                                ioSrvList.clear();
                                ioSrv.destroy();
                                return;
                            }
                            ioSrv.set_host_id(mgc.getHostID());
                            ioSrv.get_model().setVirtualMachine(mgc.isVirtualMachine());
                        }
                        initServerByConfig(ioSrv,mgc);
                        MsgObject _mobj = new MsgObject(4098, this);
                        _mobj.tag_o = ioSrv;
                        if (RoseConst.isReplicator) {
                            // tag_i tells the 4098 handler which mode to use: 0 for replicator
                            // builds, 1 for all others.
                            _mobj.tag_i = 0;
                        } else {
                            _mobj.tag_i = 1;
                        }
                        MsgOut _out = MsgCenter.send_message(_mobj);
                        if (_out.is_failed()) {
                            // Result 16387 is not logged, but the config entry is still deleted
                            // and committed, the same as for any other failure.
                            if (_out.get_result() != 16387) {
                                GuiCenter.addErrorLog(true, 29, _out.get_result(),
                                                      mgc.getServerName() + " : " +
                                                      mgc.getServerPort(),
                                                      null);
                            }
                            // Here the entry is deleted by the host id taken from the config. The
                            // fallback loop below deletes by the server's own host id and does not
                            // commit at that point. The GuiConfig.commit() after both loops
                            // persists it.
                            GuiConfig.deleteServer(mgc.getHostID());
                            GuiConfig.commit();
                        } else {
                            ioSrv.set_event_notification(this);
                            // Copies the host id and name the server reported back into its config
                            // entry. The commit after the loops writes them out.
                            mgc.setHostID(ioSrv.get_host_id());
                            mgc.setServerName(ioSrv.getServerName());
                            GuiCenter.addInformationLog(true, 30, out.get_result(),
                                    mgc.getServerName() + " : " +
                                    mgc.getServerPort(), null);
                         }
                    }
                }

                if (msg_list.isEmpty()) {
                    break;
                }
                RoseTools.sleep(1000);
            } //end for

            // These trackers were still unfinished when polling stopped. getResult() may therefore
            // return a result with no object, which the null check handles by skipping that
            // tracker.
            if (msg_list != null && (!msg_list.isEmpty())) {
               if (autoAddSrv) {
                    ioSrvList.clear();
                    return;
                }

                for (int i = 0; i < msg_list.size(); i++) {
                    MsgTracker traker = (MsgTracker) msg_list.elementAt(i);
                    MsgOut out = traker.getResult();
                    IOServer ioSrv = (IOServer) out.get_object();
                    if (null == ioSrv) {
                        continue;
                    }
                    // A server that never finished initializing gets only its connection
                    // parameters set, with argument 10, before it is registered with message 4098.
                    if (!ioSrv.isInitialized()) {
                        ioSrv.only_initial_connection_parameter(10);
                    }

                    MsgObject _mobj = new MsgObject(4098, this);
                    if (RoseConst.isReplicator) {
                        _mobj.tag_i = 0;
                    } else {
                        _mobj.tag_i = 1;
                    }
                    _mobj.tag_o = ioSrv;
                    // Unlike the first loop, 4098 is sent here before the online check, and
                    // initServerByConfig runs only on success.
                    MsgOut _out = MsgCenter.send_message(_mobj);
                    param_gui_server_config mgc = (param_gui_server_config) traker.
                        get_msg_object().extend;
                    if (!ioSrv.is_online()) {
                          if (autoAddSrv) {
                            ioSrvList.clear();
                            ioSrv.destroy();
                            return;
                        }
                        ioSrv.set_host_id(mgc.getHostID());
                        ioSrv.get_model().setVirtualMachine(mgc.isVirtualMachine());
                    }

                    if (_out.is_failed()) {
                        if (_out.get_result() != 16387) {
                            GuiCenter.addErrorLog(true, 29, _out.get_result(),
                                                  mgc.getServerName() + " : " +
                                                  mgc.getServerPort(),
                                                  null);
                        }
                        GuiConfig.deleteServer(ioSrv.get_host_id());
                     } else {
                        initServerByConfig(ioSrv,mgc);
                        ioSrv.set_event_notification(this);

                        GuiCenter.addInformationLog(true, 28, _out.get_result(),
                                                    mgc.getServerName() + " : " +
                                                    mgc.getServerPort(), null);
                    }

                }

            }

            if (RoseConst.SUPPORT_CLUSTER_BREVIARY) {
              initCenterBreviary();
            } else {
                IOServerManager.getInstance().initLeftTreeView();
            }
            GuiConfig.commit();

            ClusterManager.getInstance().createClustersByCfg(GuiConfig.getGroupList());
            //连接依赖服务器

            if(RoseConst.isReplicator) {
                IOServerManager.getInstance().connRelatedSrvs();
            }
            IOServerManager.getInstance().adjustClusters();
            if(RoseConst.isReplicator) {
                ClusterManager.getInstance().setFreezingConnRelated(false);
            }

            //global module
            if (RoseConst.isSupportGlobalModule) {
                GlobalManager.getInstance().initialize();
            }
            IOServerManager.getInstance().autoLogin();

        }
        catch (Exception e) {
            // The global module is initialized on failure as well, so that it is still set up when
            // the startup sequence throws.
            if (RoseConst.isSupportGlobalModule) {
                GlobalManager.getInstance().initialize();
            }
            e.printStackTrace();
        }
        finally {
            // Tells the progress glass thread to stop, whether the startup sequence succeeded,
            // failed or returned early.
            StopProgress = true;

            if (RoseConst.isSupportManagerLocalHost) {
                // Blocks this thread in 100 ms steps until the localhost load reports finished. If
                // finishedLoadLocalhost is never set, this loop never ends and the code after it
                // never runs.
                while (true) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    synchronized (finishedLoadLocalhost) {
                        if (finishedLoadLocalhost.get()) {
                            break;
                        }
                    }
                }
            }
            IOServer server1 = RoseSys.getLocalServer();
            if(server1!=null)
            ViewLeftJobsTree.getInstance().setLeftTreeSelection(server1.get_server_io_id(), null);

            // For auto-added servers, the configuration wizard opens when no connected server
            // reports itself as a cluster server.
            if (autoAddSrv) {
                boolean isCluster = false;
                Vector<IOServer> srvList = IOServerManager.getInstance().getServerList();
                for (IOServer srv:srvList) {
                    if(srv.get_model().is_cluster_server() ) {
                        isCluster = true;
                    }
                }
                if (isCluster == false) {
                    mi_wizard_config_actionPerformed(null);
                    return;
                }
            }


        }
    }

    /**
     * Refresh, heartbeat and reconnect settings come from the global GUI options, while login
     * details come from this server's own entry. Auto login is turned on only when the logon info
     * is also recorded.
     */
    private void initServerByConfig(IOServer ioSrv, param_gui_server_config config) {
        ioSrv.set_connection_status_refresh_interval(GuiConfig.getGuiOptions().getConnectionStatusRefreshInterval());
        ioSrv.set_DBRep_status_refresh_interval(GuiConfig.getGuiOptions().getDBRepStatusRefreshInterval());

        ioSrv.set_heartbeat_param(GuiConfig.getGuiOptions().getHeartbeatTimeout());
        ioSrv.set_reconnect_interval(GuiConfig.getGuiOptions().getServerReconnectInterval());

        if (config.isRecordLogonInfo() == true) {
            ioSrv.setup_default_login_info(config.getUserName(),
                                           config.getPassword(),
                                           config.getUserType());
            if (config.isAutoLogin() == true) {
                //自动登录
                ioSrv.get_logon_model().set_logon_auto_retry(true);
            }

        }
    }

    /**
     * The focus reference is read under FocusLock and then used outside it. Each object type is
     * cast to its view class and walked up to its cluster unit; any other type, or no focus,
     * returns null.
     */
    private ViewClusterUnit getFocusClusterUnit(){
        ViewClusterUnit cluUnit = null;
        InterfaceFocus focusObj;
        synchronized (FocusLock) {
            focusObj = focusObject;
        }
        if(focusObj!=null) {
            switch (focusObj.getObjType()) {
            case 1:
                cluUnit = ( (ViewAtomicAppService) focusObj).getParentView().
                    getParentView().getClusterUnit();
                break;
            case 2:
                // The isCenterViewRep flag picks which view classes represent types 2 and 3, so
                // the cast has to match the view mode that is active.
                if (RoseConst.isCenterViewRep) {
                    cluUnit = ( (ViewNicUnitOptimize) focusObj).getServerUnit().
                        getClusterUnit();
                } else {
                    cluUnit = ( (ViewAtomicNic) focusObj).getNicPool().
                    getServerUnit().getClusterUnit();
                }
                break;
            case 3:
                if (RoseConst.isCenterViewRep) {
                    cluUnit = ( (ViewHbtUnitOptimize) focusObj).getServerUnit().
                        getClusterUnit();
                } else {
                    cluUnit = ( (ViewAtomicPrivateNet) focusObj).getParentViewServer().
                    getClusterUnit();
                }
                break;
            case 4:
                cluUnit = ( (ViewServerUnit) focusObj).getClusterUnit();

                break;
            case 5:
                cluUnit = (ViewClusterUnit) focusObj;
                break;

            default:
                ;
            }
        }
        return cluUnit;
    }

    /**
     * Returns whatever the selection dialog reports when multiple clusters are supported, and 0
     * otherwise. The dialog is shown before its result is read.
     */
    private int getOperationclusterId(){
        int index = -1;
        if(RoseConst.isSupportMuitlCluster){
            DlgSelectCluster dlgSelectCluster = new DlgSelectCluster(this);
            dlgSelectCluster.initlize();
            RoseTools.toCenter(dlgSelectCluster);
            dlgSelectCluster.setVisible(true);
            index = dlgSelectCluster.getclusterId();
        }else{
            index = 0;
        }
        return index;
    }

    /**
     * 初始化工作台 显示集群列表 名称 和名称对应的缩略图
     */
    private void initCenterBreviary() {
        IOServerManager.getInstance().initLeftTreeView();
        ViewLeftJobsTree.getInstance().initThumbListView();
    }





    void mi_wizard_config_actionPerformed(ActionEvent e) {
        RoseSys.configureWizard();
    }

    void mi_xml_wizard_config_actionPerformed(ActionEvent e){
        RoseSys.configureXmlWizard();
     }

    /**
     * Sends command 110 to the current focus object, if any. As in getFocusClusterUnit, the lock
     * is held only while reading the reference.
     */
    public void addRemoteInfo(){
        InterfaceFocus obj;
        synchronized(FocusLock) {
            obj = focusObject;
        }
        if(null != obj){
            obj.executeCommand(110);
        }
    }



}
