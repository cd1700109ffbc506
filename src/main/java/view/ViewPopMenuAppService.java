/*
 * Builds and keeps up to date the right-click menu for an application-service job, on top of
 * RPopupMenuManager. Construction runs in a fixed order. Every item is created, then jbInit gives
 * default texts, mnemonics and listeners, then installMutiLanguage relabels the items from
 * resource keys and registers keys with MenyKey. Last, installMenuItem attaches one of three
 * layouts chosen from RoseConst flags. Clicks become RoseConst command IDs, matched by identity of
 * the event source and passed to actionTBMCommand. Callers change text, enable state and
 * visibility through ID-keyed setters, and read enable state back through isTBMEnabled.
 */
package view;

import gui.MenyKey;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import language.GuiLanguageTools;

import popupmenu.PopupMenuManager;

import rose.RPopupMenuManager;
import rose.base.ResHost;

import server.ClusterHostServer;

import struct.struct_app_service_object;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseObject;
import util.RoseString;
import util.UIFactory;

public class ViewPopMenuAppService extends RPopupMenuManager {
    /**
     * Swing components are Serializable, so this subclass declares its own serialization version.
     * It plays no part in how the menu is built or dispatched.
     */
    private static final long serialVersionUID = 8708460744994290764L;
    /**
     * This is copied once when the class loads, so a later change to RoseConst.isSupportJobUpdate
     * does not affect menus built afterwards.
     */
    private static final boolean isSupportJobUpdate = RoseConst.isSupportJobUpdate;

    /**
     * The job-level items declared from here through miPopFailOver are dispatched by
     * SymActionListener, except miPopAbort, which jbInit never wires. miPopForceStart gets the
     * same listener, but through UIFactory instead of addActionListener.
     */
    private JMenuItem miPopBringIn;
    private JMenuItem miPopBringOut;
    private JMenuItem miPopDetach;
    private JMenuItem miPopEnableMonitor;
    private JMenuItem miPopDisableMonitor;
    /**
     * jbInit never gives this item text, a mnemonic or a listener, and neither language table
     * lists it, so what it shows and does comes from PopupMenuManager. It is attached only under
     * supportAbortOprate in the two common layouts. The OBJECT_ID_ALL enable case is the only ID
     * that reaches it.
     */
    private JMenuItem miPopAbort;
    private JMenuItem miPopForceStart;
    /**
     * Take-over and fail-over are attached only by installCommonMenuItem when showFailoverTakeover
     * is set; otherwise miSwitch takes their place there. The global layout attaches none of the
     * three, so in that layout their ID cases switch items that are not on the popup.
     */
    private JMenuItem miPopTakeOver;
    private JMenuItem miPopFailOver;
    /**
     * Local switch item, sent as OBJECT_ID_MI_SWITCH through SymActionListener. It is a different
     * component from miPopSwitch, the global switch item, which mi_global_actionPerformed maps to
     * OBJECT_ID_MI_GLOBAL_SWITCH. The two share one resource key, so their labels match.
     */
    private JMenuItem miSwitch;
    /**
     * Update-online submenu holding miPopUpdateStart and miPopUpdateFinish. Both common layouts
     * attach it only when the static isSupportJobUpdate copy is true. The HIK mini layout neither
     * fills nor attaches it.
     */
    private JMenu mnPopUpdateOnline;
    private JMenuItem miPopUpdateStart;
    private JMenuItem miPopUpdateFinish;
    /**
     * Local full-mirror submenu. installChildrenItemsOfLocalConnection fills it with start and
     * stop, a separator, then pause and resume. It hangs under mnPopLocalConn, not on the popup
     * itself, so it appears only where job-connect support attaches that container.
     */
    private JMenu mnPopFullMirror;
    private JMenuItem miPopFullMirrorResume;
    private JMenuItem miPopFullMirrorPause;
    private JMenuItem miPopFullMirrorStop;
    private JMenuItem miPopFullMirrorStart;
    /**
     * Local verify submenu, the one submenu that all three layouts use. The HIK mini layout puts
     * it straight on the popup with start and stop only. The common layouts nest it in
     * mnPopLocalConn with up to five items, the schedule item depending on HIDE_VERIFY_SCHEDULE.
     */
    private JMenu mnPopVerify;
    private JMenuItem miPopVerifyStart;
    private JMenuItem miPopVerifyStop;
    private JMenuItem miPopVerifyPause;
    private JMenuItem miPopVerifyResume;
    private JMenuItem miPopVerifySch;
    /**
     * Transmit pause and resume are the only items in the local-connection submenus that jbInit
     * leaves without a mnemonic. Their only key assignments are the VK_P and VK_R entries in
     * menu_key_setup.
     */
    private JMenu mnPopTransmit;
    private JMenuItem miPopTransPause;
    private JMenuItem miPopTransResume;
    private JMenu mnPopTarget;
    private JMenuItem miPopTargetPause;
    private JMenuItem miPopTargetResume;
    /**
     * Local modify/preview item. The common and HIK mini layouts put it directly on the popup. The
     * global layout puts it inside mnPopModify next to miPopGlobalModify, and installMutiLanguage
     * then labels it with the LOCAL key so the two can be told apart.
     */
    private JMenuItem miPopAppServiceModify;
    private JMenuItem miPopAppServiceClearErrFlag;
    private JMenuItem miPopAppServiceDelete;
    private JMenuItem miPopForceStop;
    private JMenuItem miPopForceDetach;
    /**
     * Select-data-source item. It is the last entry of mnPopLocalConn, or sits directly on the
     * popup in the HIK mini layout. It shares the MI_POP_JOB_SYN_DATA resource key with its global
     * twin miPopGlobalSelectDataSrc.
     */
    private JMenuItem miPopSynData;
    /**
     * Local snapshot submenu, attached only under isSupportSnapshot but filled in every layout
     * that builds the local connection. Its visibility follows OBJECT_ID_MI_SNAPSHORT,
     * OBJECT_ID_MN_ABOUT_CONN and OBJECT_ID_ALL. Its enable state follows only
     * OBJECT_ID_MI_SNAPSHORT.
     */
    private JMenu mnPopSnapshot;
    private JMenuItem miPopConnectionExtendParam;
    private JMenuItem miPopSnapshortTake;
    private JMenuItem miPopSnapshortManage;
    private JMenuItem miPopSnapshortRecover;
    /**
     * Without advanced snapshot support this item carries the manage label, yet
     * mi_snapshort_actionPerformed still sends OBJECT_ID_MI_SNAPSHORT_SET for it, not the manage
     * ID. Handlers of the set ID therefore see clicks on what the user reads as manage.
     */
    private JMenuItem miPopSnapshortSet;
    private JMenuItem miPopSnapshortStopRecover;
    private JMenuItem miPopSnapshortConfig;
    /**
     * Append-app item with its own adapter type. When isSeparateSoftRes is set,
     * installMutiLanguage labels it with the software-resource key, but the command it sends stays
     * OBJECT_ID_MI_APPEND_APP. The HIK mini layout does not attach it.
     */
    private JMenuItem miPopAppendApp;
    private JMenuItem miPopCheckHbtCom;
    /**
     * Link and heartbeat-check items are wired to the shared global adapter even in builds without
     * the global module. installCommonMenuItem attaches both as well, so their global-adapter
     * branches can fire in either common layout.
     */
    private JMenuItem miPopLink;
    private JMenuItem miPopRemoteShutdownConf;
    private JMenuItem miPopAppServiceNginxAgentConf;
    /**
     * Global modify item. Only installCommonMenuItemWithGlobal attaches it, inside mnPopModify,
     * where the REMOTE key labels it. Without the global module it gets the same modify/preview
     * key as the local item.
     */
    private JMenuItem miPopGlobalModify;
    private JMenuItem miPopGlobalTake;
    /**
     * Global switch item. In the global layout it takes the place that miSwitch or the
     * take-over/fail-over pair holds in the common layout, right after the abort item.
     */
    private JMenuItem miPopSwitch;
    private JMenuItem miPopGlobalBringIn;
    private JMenuItem miPopGlobalBringOut;
    private JMenuItem miPopGlobalOffline;
    /**
     * Global transmit submenu. jbInit labels it "Global Transmit", but installMutiLanguage gives
     * it the same MN_POP_TRANSMIT key as the local transmit submenu, so the label depends on the
     * resource, not on this literal.
     */
    private JMenu mnPopGlobalTransmit;
    private JMenuItem miPopGlobalTransPause;
    private JMenuItem miPopGlobalTransResume;
    private JMenuItem miPopGlobalForceStart;
    private JMenuItem miPopGlobalConnExtParam;
    private JMenu mnPopGlobalMirror;
    private JMenuItem miPopGlobalMirrorStart;
    private JMenuItem miPopGlobalMirrorStop;
    private JMenuItem miPopGlobalMirrorPause;
    private JMenuItem miPopGlobalMirrorResume;
    /**
     * Global verify has only start and stop. There are no global pause, resume or schedule items,
     * so the verify IDs for those actions reach only the local submenu.
     */
    private JMenu mnPopGlobalVerify;
    private JMenuItem miPopGlobalVerifyStart;
    private JMenuItem miPopGlobalVerifyStop;
    private JMenu mnPopGlobalTarget;
    private JMenuItem miPopGlobalTargetPause;
    private JMenuItem miPopGlobalTargetResume;
    /**
     * Global snapshot submenu. It has six possible children but receives them only with
     * isSupportSnapshotAdvance, while being attached to mnPopRemoteCnn under the plain
     * isSupportSnapshot flag.
     */
    private JMenu mnPopGlobalSnapshot;
    private JMenuItem miPopGlobalSnapshotManual;
    private JMenuItem miPopGlobalSnapshotManage;
    private JMenuItem miPopGlobalSnapshotRecover;
    private JMenuItem miPopGlobalSnapshotStopRecover;
    private JMenuItem miPopGlobalSnapshotPlan;
    private JMenuItem miPopGlobalSnapshotConfig;
    /**
     * Global select-data-source item, always the last entry of mnPopRemoteCnn. menu_key_setup
     * gives it VK_S, like the local miPopSynData.
     */
    private JMenuItem miPopGlobalSelectDataSrc;
    /**
     * Policy item. Only installCommonMenuItemWithGlobal attaches it, and it is dispatched by
     * mi_global_actionPerformed as OBJECT_ID_MI_GLOBAL_POLICY.
     */
    private JMenuItem miPopPolicy;

    /**
     * Container for the local-connection submenus. Its label key depends on isSupportGlobalModule:
     * LOCAL_CONN with the global module, MN_MAIN_MENU_APP_DATA without. Only
     * OBJECT_ID_MN_ABOUT_CONN shows or hides it, and no enable case touches it.
     */
    private JMenu mnPopLocalConn;

    /**
     * Software-resource submenu with no fixed children. addResMenuItems fills its popup at run
     * time, and setResItemEnable switches it. Both common layouts attach it under
     * SUPPORT_RESMGR_MODULE; the HIK mini layout never does.
     */
    private JMenu mnRes;

    /**
     * Remote-connection container, attached only by the global layout. OBJECT_ID_ALL enables or
     * hides it, while that ID leaves its local twin mnPopLocalConn alone.
     */
    private JMenu mnPopRemoteCnn;
    /**
     * Only the global layout puts this separator on the popup. In other layouts the two connection
     * visibility cases still switch it, with no visible effect.
     */
    private JSeparator cnnSeparator;

    /**
     * Modify submenu used only by the global layout. It has no listener and no ID case, so it
     * stays enabled and visible whatever its two children are set to.
     */
    private JMenu mnPopModify;

    /**
     * Backup item with no text or mnemonic from jbInit. Its label comes only from the non-mini
     * language table. Its enable state follows OBJECT_ID_DELETE as well as its own backup ID.
     */
    private JMenuItem miBackup;
    /**
     * XML backup item. Only the global layout attaches it, and only when isOemCSG is set.
     */
    private JMenuItem miBackupXml;
    /**
     * Only installCommonMenuItem attaches this item, and only under isSupportUpdateEtcServer.
     * SymActionListener dispatches it, but it has no enable, visible or key entry.
     */
    private JMenuItem miUpdateEtcServer;

    /**
     * Creates every item, even those the current build never adds to the popup. The enable and
     * visible switches below touch them all, so none of these fields may be left null.
     */
    public ViewPopMenuAppService() {
        // Swing gives a component one parent at a time, so each item created here is added to one
        // menu by the layout code. Adding the same instance to a second menu would move it out of
        // the first.
        miPopBringIn = new JMenuItem();
        miPopBringOut = new JMenuItem();
        miPopDetach = new JMenuItem();
        miPopEnableMonitor = new JMenuItem();
        miPopDisableMonitor = new JMenuItem();
        // The abort item comes from PopupMenuManager instead of being constructed here, so
        // initResAbortMenuItem can later rebuild its contents for the selected job.
        miPopAbort = PopupMenuManager.getResAbortJMenuItem();
        miPopTakeOver = new JMenuItem();
        miPopFailOver = new JMenuItem();
        miSwitch = new JMenuItem();
        // Submenus start empty. The install methods attach their children later, after jbInit and
        // installMutiLanguage have run.
        mnPopUpdateOnline = new JMenu();
        miPopUpdateStart = new JMenuItem();
        miPopUpdateFinish = new JMenuItem();
        mnPopFullMirror = new JMenu();
        miPopFullMirrorResume = new JMenuItem();
        miPopFullMirrorPause = new JMenuItem();
        miPopFullMirrorStop = new JMenuItem();
        miPopFullMirrorStart = new JMenuItem();

        mnPopVerify = new JMenu();
        miPopVerifyStart = new JMenuItem();
        miPopVerifyStop = new JMenuItem();
        miPopVerifyPause = new JMenuItem();
        miPopVerifyResume = new JMenuItem();
        miPopVerifySch = new JMenuItem();

        mnPopTransmit = new JMenu();
        miPopTransPause = new JMenuItem();
        miPopTransResume = new JMenuItem();

        mnPopTarget = new JMenu();
        miPopTargetPause = new JMenuItem();
        miPopTargetResume = new JMenuItem();
        miPopAppServiceModify = new JMenuItem();
        miPopAppServiceClearErrFlag = new JMenuItem();
        miPopAppServiceDelete = new JMenuItem();
        miPopForceStop = new JMenuItem();
        miPopForceDetach = new JMenuItem();
        miPopSynData = new JMenuItem();
        mnPopSnapshot = new JMenu();
        miPopConnectionExtendParam = new JMenuItem();
        miPopSnapshortTake = new JMenuItem();
        miPopSnapshortManage = new JMenuItem();
        miPopSnapshortRecover = new JMenuItem();
        miPopSnapshortSet = new JMenuItem();
        miPopSnapshortStopRecover = new JMenuItem();
        miPopSnapshortConfig = new JMenuItem();
        miPopAppendApp = new JMenuItem();
        miPopCheckHbtCom = new JMenuItem();
        miPopLink = new JMenuItem();
        miPopRemoteShutdownConf = new JMenuItem();
        miPopAppServiceNginxAgentConf = new JMenuItem();
        miPopGlobalModify = new JMenuItem();
        miPopGlobalTake = new JMenuItem();
        miPopSwitch = new JMenuItem();
        miPopGlobalBringIn = new JMenuItem();
        miPopGlobalBringOut = new JMenuItem();
        miPopGlobalOffline = new JMenuItem();

        mnPopGlobalTransmit = new JMenu();
        miPopGlobalTransPause = new JMenuItem();
        miPopGlobalTransResume = new JMenuItem();
        miPopGlobalForceStart = new JMenuItem();
        miPopGlobalConnExtParam = new JMenuItem();

        mnPopGlobalMirror = new JMenu();
        miPopGlobalMirrorStart = new JMenuItem();
        miPopGlobalMirrorStop = new JMenuItem();
        miPopGlobalMirrorPause = new JMenuItem();
        miPopGlobalMirrorResume = new JMenuItem();

        mnPopGlobalVerify = new JMenu();
        miPopGlobalVerifyStart = new JMenuItem();
        miPopGlobalVerifyStop = new JMenuItem();

        mnPopGlobalTarget = new JMenu();
        miPopGlobalTargetPause = new JMenuItem();
        miPopGlobalTargetResume = new JMenuItem();

        mnPopGlobalSnapshot = new JMenu();
        miPopGlobalSnapshotManual = new JMenuItem();
        miPopGlobalSnapshotManage = new JMenuItem();
        miPopGlobalSnapshotRecover = new JMenuItem();
        miPopGlobalSnapshotStopRecover = new JMenuItem();
        miPopGlobalSnapshotPlan = new JMenuItem();
        miPopGlobalSnapshotConfig = new JMenuItem();
        miPopGlobalSelectDataSrc = new JMenuItem();
        miPopPolicy = new JMenuItem();

        mnPopLocalConn = new JMenu();

        mnRes = new JMenu();

        mnPopRemoteCnn = new JMenu();
        // The separator is created for every layout, although only installCommonMenuItemWithGlobal
        // adds it to the popup.
        cnnSeparator = new JSeparator();

        mnPopModify = new JMenu();

        miBackup = new JMenuItem();
        miBackupXml = new JMenuItem();
        miUpdateEtcServer = new JMenuItem();

        // jbInit must run first because it attaches the listeners and sets the mnemonics.
        // installMutiLanguage then replaces the placeholder English texts, and installMenuItem
        // adds the finished items to the popup last.
        jbInit();
        installMutiLanguage();
        installMenuItem();
    }

    private void jbInit() {
        // One shared listener serves the plain job items. The snapshot, append-app and global
        // items get their own adapters further down, so each item is handled by exactly one
        // dispatcher.
        SymActionListener l = new SymActionListener();
        // AbstractButton.setMnemonic(char) stores the letter as a key code, so 'I' here is the
        // same code as KeyEvent.VK_I, which menu_key_setup also pairs with this item.
        miPopBringIn.setMnemonic('I');
        // installMutiLanguage overwrites this literal text for every component its tables list.
        // Components absent from the HIK mini table keep the English literals set in this method.
        miPopBringIn.setText("Bring In");
        miPopBringIn.addActionListener(l);

        miPopBringOut.setMnemonic('O');
        miPopBringOut.setText("Bring Out");
        miPopBringOut.addActionListener(l);

        miPopDetach.setMnemonic('E');
        miPopDetach.setText("Detach");
        miPopDetach.addActionListener(l);

        // The monitor pair gets no mnemonic and no menu_key_setup entry. Outside the HIK mini
        // branch, their labels depend on the OEM flags checked in installMutiLanguage.
        miPopEnableMonitor.setText("Enable monitor");
        miPopEnableMonitor.addActionListener(l);

        miPopDisableMonitor.setText("Disable monitor");
        miPopDisableMonitor.addActionListener(l);

        // Take over 'T' and fail over 'F' match the VK_T and VK_F entries that menu_key_setup
        // registers for these two items.
        miPopTakeOver.setMnemonic('T');
        miPopTakeOver.setText("Take Over");
        miPopTakeOver.addActionListener(l);

        miPopFailOver.setMnemonic('F');
        miPopFailOver.setText("Fail Over");
        miPopFailOver.addActionListener(l);

        miSwitch.setMnemonic('S');
        miSwitch.setText("Switch");
        miSwitch.addActionListener(l);

        // A submenu gets text and a mnemonic but no listener. Only its leaf items send commands,
        // so selecting the submenu itself reaches no dispatcher.
        mnPopUpdateOnline.setMnemonic('U');
        mnPopUpdateOnline.setText("Update Online");

        miPopUpdateStart.setMnemonic('S');
        miPopUpdateStart.setText("Start");
        miPopUpdateStart.addActionListener(l);
        miPopUpdateFinish.setMnemonic('F');
        miPopUpdateFinish.setText("Finish");
        miPopUpdateFinish.addActionListener(l);

        mnPopFullMirror.setMnemonic('M');
        mnPopFullMirror.setText("Full Mirror");

        miPopFullMirrorStart.setMnemonic('S');
        miPopFullMirrorStart.setText("Start");
        miPopFullMirrorStart.addActionListener(l);

        miPopFullMirrorStop.setMnemonic('T');
        miPopFullMirrorStop.setText("Stop");
        miPopFullMirrorStop.addActionListener(l);

        miPopFullMirrorPause.setMinimumSize(new Dimension(0, 0));
        miPopFullMirrorPause.setMnemonic('P');
        miPopFullMirrorPause.setText("Pause");
        miPopFullMirrorPause.addActionListener(l);

        miPopFullMirrorResume.setToolTipText("");
        miPopFullMirrorResume.setMnemonic('R');
        miPopFullMirrorResume.setText("Resume");
        miPopFullMirrorResume.addActionListener(l);

        mnPopVerify.setMnemonic('V');
        mnPopVerify.setText("Verify");

        miPopVerifyStart.setMnemonic('S');
        miPopVerifyStart.setText("Start");
        miPopVerifyStart.addActionListener(l);
        miPopVerifyStop.setMnemonic('T');
        miPopVerifyStop.setText("Stop");
        miPopVerifyStop.addActionListener(l);
        miPopVerifyPause.setMnemonic('P');
        miPopVerifyPause.setText("Pause");
        miPopVerifyPause.addActionListener(l);
        miPopVerifyResume.setMnemonic('R');
        miPopVerifyResume.setText("Resume");
        miPopVerifyResume.addActionListener(l);
        miPopVerifySch.setMnemonic('S');
        miPopVerifySch.setText("Schedule");
        miPopVerifySch.addActionListener(l);

        miPopTransPause.setText("Pause");
        miPopTransPause.addActionListener(l);

        mnPopTransmit.setMnemonic('R');
        mnPopTransmit.setText("Transmit");

        miPopTransResume.setText("Resume");
        miPopTransResume.addActionListener(l);
        miPopTargetPause.setMnemonic('P');
        miPopTargetPause.setText("Pause");
        miPopTargetPause.addActionListener(l);
        miPopTargetResume.setMnemonic('R');
        miPopTargetResume.setText("Resume");
        miPopTargetResume.addActionListener(l);
        mnPopTarget.setMnemonic('G');
        mnPopTarget.setText("Target");

        miPopAppServiceModify.setMnemonic('O');
        miPopAppServiceModify.setText("Modify / Preview");
        miPopAppServiceModify.addActionListener(l);
        miPopAppServiceClearErrFlag.setMnemonic('C');
        miPopAppServiceClearErrFlag.setText("Clear Error Flag");
        miPopAppServiceClearErrFlag.addActionListener(l);
        miPopAppServiceDelete.setMnemonic('D');
        miPopAppServiceDelete.setText("Delete");
        miPopAppServiceDelete.addActionListener(l);

        miBackup.addActionListener(l);
        miBackupXml.setMnemonic('X');
        miBackupXml.addActionListener(l);

        // This literal label survives only in the HIK mini branch, which never attaches the item.
        // Elsewhere the MI_MAIN_MENU_UPDATE_ETC_SERVICE key replaces it.
        miUpdateEtcServer.setText("更新第三方接口Ip");
        miUpdateEtcServer.addActionListener(l);

        // This replaces the JMenuItem made in the constructor. The item later added to the popup
        // and switched by ID 82 is the one built by UIFactory, with listener l already attached.
        // It must stay before installMenuItem and installMutiLanguage, because both read this
        // field.
        miPopForceStart = UIFactory.createMenuItem("Force Start", 'F', KeyEvent.VK_R, false, l);
        // Force stop and force detach start disabled and are never added to the popup here. They
        // are reached only through IDs 80 and 81.
        miPopForceStop.setMnemonic('S');
        // These two items get no text here. Their labels come from the force-stop and force-detach
        // keys in the non-mini language table.
        miPopForceStop.addActionListener(l);
        miPopForceStop.setEnabled(false);
        miPopForceDetach.setMnemonic('L');
        miPopForceDetach.addActionListener(l);
        miPopForceDetach.setEnabled(false);
        mnPopSnapshot.setMnemonic('N');
        mnPopSnapshot.setText("Snapshort");
        miPopConnectionExtendParam.setMnemonic('E');
        miPopConnectionExtendParam.setText("Extend paramater");
        // The extend-parameter item shares the snapshot adapter, so mi_snapshort_actionPerformed
        // also has to map it, to ID 26.
        miPopConnectionExtendParam
                .addActionListener(new view_pop_menu_app_service_mi_snapshort_actionAdapter(this));
        // Each snapshot item gets its own adapter instance, while the global items below share
        // one. Either way the receiving method tells items apart by event source, so the number of
        // adapter instances does not change dispatch.
        miPopSnapshortTake.setMnemonic('T');
        miPopSnapshortTake.setText("take snapshort");
        miPopSnapshortTake.addActionListener(new view_pop_menu_app_service_mi_snapshort_actionAdapter(this));
        miPopSnapshortManage.setMnemonic('M');
        miPopSnapshortManage.setText("snapshort manage");
        miPopSnapshortManage.addActionListener(new view_pop_menu_app_service_mi_snapshort_actionAdapter(this));
        miPopSnapshortConfig.setMnemonic('C');
        miPopSnapshortConfig.setText("snapshort config");
        miPopSnapshortConfig.addActionListener(new view_pop_menu_app_service_mi_snapshort_actionAdapter(this));
        miPopSnapshortRecover.setMnemonic('R');
        miPopSnapshortRecover.setText("snapshort recover");
        miPopSnapshortRecover.addActionListener(new view_pop_menu_app_service_mi_snapshort_actionAdapter(this));

        // The set item's mnemonic depends on advanced snapshot support. Without it the item is
        // relabelled as the manage entry after language install, and 'M' matches that label.
        if (RoseConst.isSupportSnapshotAdvance) {
            miPopSnapshortSet.setMnemonic('S');
        } else {
            miPopSnapshortSet.setMnemonic('M');
        }
        miPopSnapshortSet.setText("snapshort set");
        miPopSnapshortSet.addActionListener(new view_pop_menu_app_service_mi_snapshort_actionAdapter(this));
        // The lower-case 'p' is passed to setMnemonic(char) as given.
        miPopSnapshortStopRecover.setMnemonic('p');
        miPopSnapshortStopRecover.setText("snapshort recover status");
        miPopSnapshortStopRecover.addActionListener(new view_pop_menu_app_service_mi_snapshort_actionAdapter(this));
        // The append adapter is the only listener on this item, and no other item uses that
        // adapter type. That is why mi_append_app_actionPerformed can skip the source check.
        miPopAppendApp.setMnemonic('A');
        miPopAppendApp.setText("Append App");
        miPopAppendApp.addActionListener(new view_pop_menu_app_service_mi_append_app_actionAdapter(this));
        miPopSynData.setMnemonic('S');
        miPopSynData.setText("Select Data Source");
        miPopSynData.addActionListener(l);

        // A single adapter instance is shared by all global and link items, and
        // mi_global_actionPerformed tells them apart by event source.
        view_pop_menu_app_service_mi_global_actionAdapter globalListener =
                new view_pop_menu_app_service_mi_global_actionAdapter(this);
        // mnPopRemoteCnn gets only a placeholder text here; the REMOTE_CONN key replaces it in the
        // non-mini language table. Like the other submenus it gets no listener.
        mnPopRemoteCnn.setText("Global");
        miPopCheckHbtCom.setText("Check HbtCom");
        miPopCheckHbtCom.addActionListener(globalListener);
        // The link label is a literal here. Outside the HIK mini branch the MI_HBT_AND_TCP_COM key
        // replaces it.
        miPopLink.setText("链路配置");
        miPopLink.addActionListener(globalListener);
        // Only the text is conditional. The listener is attached on every build, and the item is
        // added to the popup only when IPMI is supported.
        if (RoseConst.isSupportIpmi)
            miPopRemoteShutdownConf.setText("远程关机配置");
        miPopRemoteShutdownConf.addActionListener(globalListener);
        // Without Nginx agent support this item gets neither text nor listener, and
        // installCommonMenuItem does not add it either.
        if (RoseConst.isSupportNginxAgent) {
            miPopAppServiceNginxAgentConf.setText("Nginx Agent Conf");
            miPopAppServiceNginxAgentConf.addActionListener(globalListener);
        }

        miPopGlobalBringIn.setText("Global BringIn");
        miPopGlobalBringIn.addActionListener(globalListener);
        miPopGlobalBringOut.setText("Global BringOut");
        miPopGlobalBringOut.addActionListener(globalListener);
        miPopGlobalOffline.setText("Global Detach");
        miPopGlobalOffline.addActionListener(globalListener);
        // Global submenus reuse the local labels. installMutiLanguage gives mnPopGlobalMirror and
        // mnPopFullMirror the same MN_POP_FULL_MIRROR key, so the container they sit in is what
        // tells them apart.
        mnPopGlobalMirror.setText("Full Mirror");

        miPopGlobalMirrorStart.setText("Start");
        miPopGlobalMirrorStart.addActionListener(globalListener);
        miPopGlobalMirrorStop.setText("Stop");
        miPopGlobalMirrorStop.addActionListener(globalListener);
        miPopGlobalMirrorPause.setText("Pause");
        miPopGlobalMirrorPause.addActionListener(globalListener);
        miPopGlobalMirrorResume.setText("Resume");
        miPopGlobalMirrorResume.addActionListener(globalListener);
        mnPopGlobalVerify.setText("Verify");

        miPopGlobalVerifyStart.setText("Start");
        miPopGlobalVerifyStart.addActionListener(globalListener);
        miPopGlobalVerifyStop.setText("Stop");
        miPopGlobalVerifyStop.addActionListener(globalListener);
        mnPopGlobalTransmit.setText("Global Transmit");

        miPopGlobalTransPause.setText("Pause");
        miPopGlobalTransPause.addActionListener(globalListener);
        miPopGlobalTransResume.setText("Resume");
        miPopGlobalTransResume.addActionListener(globalListener);
        mnPopGlobalTarget.setText("Target Write Disk");

        miPopGlobalTargetPause.setText("Pause");
        miPopGlobalTargetPause.addActionListener(globalListener);
        miPopGlobalTargetResume.setText("Resume");
        miPopGlobalTargetResume.addActionListener(globalListener);
        // jbInit labels this item as the global switch, yet installMutiLanguage gives it the same
        // MI_MAIN_MENU_APP_SERVICE_SWITCH key as miSwitch.
        miPopSwitch.setText("Global Switch");
        miPopSwitch.addActionListener(globalListener);
        miPopPolicy.setText("Policy");
        miPopPolicy.addActionListener(globalListener);

        miPopGlobalTake.setText("Global Take");
        miPopGlobalTake.addActionListener(globalListener);
        miPopGlobalForceStart.setText("Global Force Start");
        miPopGlobalForceStart.addActionListener(globalListener);

        miPopGlobalModify.setText("Modify Global");
        miPopGlobalModify.addActionListener(globalListener);

        mnPopGlobalSnapshot.setText("Snapshot");
        miPopGlobalSnapshotManual.setText("Take Snapshot");
        miPopGlobalSnapshotManual.addActionListener(globalListener);
        miPopGlobalSnapshotManage.setText("Snapshot Manager");
        miPopGlobalSnapshotManage.addActionListener(globalListener);
        miPopGlobalSnapshotRecover.setText("Recover Snapshot");
        miPopGlobalSnapshotRecover.addActionListener(globalListener);
        miPopGlobalSnapshotStopRecover.setText("Stop Recover Snapshot");
        miPopGlobalSnapshotStopRecover.addActionListener(globalListener);
        miPopGlobalSnapshotPlan.setText("Scheduling Snapshot");
        miPopGlobalSnapshotPlan.addActionListener(globalListener);
        miPopGlobalSnapshotConfig.setText("Snapshot Config");
        miPopGlobalSnapshotConfig.addActionListener(globalListener);

        miPopGlobalConnExtParam.setText("Global Conn Ext Param");
        miPopGlobalConnExtParam.addActionListener(globalListener);

        miPopGlobalSelectDataSrc.setText("Select Data Source");
        miPopGlobalSelectDataSrc.addActionListener(globalListener);

    }

    /**
     * Exactly one layout is installed. The HIK mini layout takes precedence over the global-module
     * check.
     */
    private void installMenuItem() {
        if (RoseConst.isOemHIK_MINI) {
            installHikMinMenuItem();
        } else {
            if (RoseConst.isSupportGlobalModule) {
                installCommonMenuItemWithGlobal();
            } else {
                installCommonMenuItem();
            }
        }
    }

    /**
     * This reduced layout has no local-connection submenu, so mnPopVerify and miPopSynData sit
     * directly on the popup, and the verify submenu gets only the start and stop items here.
     */
    private void installHikMinMenuItem() {
        // This layout starts with bring in, bring out and switch. Detach, the monitor pair, abort
        // and the take-over pair are not attached here.
        add(miPopBringIn);
        add(miPopBringOut);
        add(miSwitch);
        addSeparator();
        // mnPopVerify goes on before its children. installChildrenItemsOfLocalConnection is not
        // called in this layout, so verify start and stop are its only children.
        add(mnPopVerify);
        mnPopVerify.add(miPopVerifyStart);
        mnPopVerify.add(miPopVerifyStop);
        add(miPopSynData);
        addSeparator();
        add(miPopAppServiceModify);
        // Force start sits next to modify here. The HIK mini language table labels it with the
        // TXT_FORCE_TAKE key instead of the force-start key.
        add(miPopForceStart);
        addSeparator();
        // Delete closes this layout. There is no clear-error, append, link, backup or update item
        // here.
        add(miPopAppServiceDelete);
    }

    private void installCommonMenuItem() {
        // The job-state items come first, in the order bring in, bring out, detach, enable
        // monitor, disable monitor, then abort under its flag.
        add(miPopBringIn);
        add(miPopBringOut);
        add(miPopDetach);
        add(miPopEnableMonitor);
        add(miPopDisableMonitor);
        // miPopAbort is added only when abort is supported, but setMenuEnableState(0) still
        // toggles it.
        if (RoseConst.supportAbortOprate) {
            add(miPopAbort);
        }
        // Force start stays in the top group here, while the global layout moves it below the
        // connection block, next to modify.
        add(miPopForceStart);
        addSeparator();
        // Either the single switch item or the take-over/fail-over pair appears, never both.
        if (!RoseConst.showFailoverTakeover) {
            add(miSwitch);
        } else {
            add(miPopTakeOver);
            add(miPopFailOver);
        }

        if (isSupportJobUpdate) {
            add(mnPopUpdateOnline);
        }

        if (RoseConst.isSupportJobConnect) {
            addSeparator();
            add(mnPopLocalConn);
            // The local-connection submenu is filled only when it is added, so without job-connect
            // support its children stay unattached.
            installLocalCnnMenuItem();
        }
        //增加软件资源菜单
        if (RoseConst.SUPPORT_RESMGR_MODULE) add(mnRes);

        // Modify and append app are attached without any flag in this layout, each after a
        // separator from the preceding block.
        addSeparator();
        add(miPopAppServiceModify);
        add(miPopAppendApp);
        addSeparator();
        // Link and heartbeat check are attached unconditionally here, unlike the IPMI and Nginx
        // items right after them.
        add(miPopLink);
        add(miPopCheckHbtCom);
        if (RoseConst.isSupportIpmi)
            add(miPopRemoteShutdownConf);
        if (RoseConst.isSupportNginxAgent)
            add(miPopAppServiceNginxAgentConf);

        addSeparator();
        // Clear-error and delete close the main part of the menu. Backup and the update item
        // follow only under their product flags.
        add(miPopAppServiceClearErrFlag);
        add(miPopAppServiceDelete);

        // With conf back-restore enabled the separator is still added for the HIK robot OEM, even
        // though the backup item is not.
        if (RoseProduct.SUPPORT_CONF_BACK_RESTORE != 0 && !RoseConst.isOemCSG) {
            addSeparator();
            if (RoseConst.isOEMHIKROBOT == false) {
                add(miBackup);
            }
        }

        if (RoseConst.isOemCSG) {
        }

        // This is the only layout that attaches miUpdateEtcServer, and it does so without a
        // separator of its own.
        if (RoseConst.isSupportUpdateEtcServer) {
            add(miUpdateEtcServer);
        }

        // The update submenu is populated after it was added to the popup, which is fine for
        // Swing. It is filled even when the submenu itself was not added.
        mnPopUpdateOnline.add(miPopUpdateStart);
        mnPopUpdateOnline.add(miPopUpdateFinish);
    }

    /**
     * Global layout: local and remote connection submenus sit together behind cnnSeparator, and
     * modify/preview becomes a submenu holding the local and global modify items.
     */
    private void installCommonMenuItemWithGlobal() {
        // Unlike installCommonMenuItem, this layout has no miSwitch, take-over or fail-over item.
        // miPopSwitch stands in their place after abort.
        add(miPopBringIn);
        add(miPopBringOut);
        add(miPopDetach);
        add(miPopEnableMonitor);
        add(miPopDisableMonitor);

        if (RoseConst.supportAbortOprate) {
            add(miPopAbort);
        }

        if (RoseConst.isSupportGlobalModule) {
            // installMenuItem only calls this method when the global module is supported, so this
            // condition always holds here.
            add(miPopSwitch); // Global
        }

        if (isSupportJobUpdate) {
            add(mnPopUpdateOnline);
        }

        if (RoseConst.isSupportJobConnect) {
            // The dedicated separator field is used so that setMenuVisibleState can hide it when
            // both connection submenus are hidden.
            add(cnnSeparator);
            add(mnPopLocalConn);
            add(mnPopRemoteCnn); // Global
            installLocalCnnMenuItem();
            installRemoteCnnMenuItem(); // Global
        }
        //增加软件资源菜单
        if (RoseConst.SUPPORT_RESMGR_MODULE) add(mnRes);

        // Force start opens the block that holds the modify submenu and append app, after the
        // connection and resource submenus.
        addSeparator();
        add(miPopForceStart);
        add(mnPopModify); // Global
        add(miPopAppendApp);
        addSeparator();
        // Policy appears only in this layout, grouped with link and heartbeat check after a
        // separator.
        add(miPopPolicy); // Global
        add(miPopLink); // Global
        add(miPopCheckHbtCom); // Global

        addSeparator();
        add(miPopAppServiceClearErrFlag);
        add(miPopAppServiceDelete);
        // Backup here depends only on SUPPORT_CONF_BACK_RESTORE. The CSG and HIK robot conditions
        // used by installCommonMenuItem do not apply.
        if (RoseProduct.SUPPORT_CONF_BACK_RESTORE != 0) {
            addSeparator();
            add(miBackup);
        }

        // With isOemCSG the XML backup item follows, with no separator of its own, and regardless
        // of the backup flag above.
        if (RoseConst.isOemCSG) {
            add(miBackupXml);
        }

        mnPopUpdateOnline.add(miPopUpdateStart);
        mnPopUpdateOnline.add(miPopUpdateFinish);

        // Both modify items live only inside mnPopModify in this layout, so hiding ID 6 or 117
        // hides an entry of that submenu.
        mnPopModify.add(miPopAppServiceModify);
        mnPopModify.add(miPopGlobalModify);
    }

    /**
     * The full-mirror and transmit submenus are left out for the HIK abroad OEM. Their children
     * are still built by installChildrenItemsOfLocalConnection.
     */
    private void installLocalCnnMenuItem() {
        if (!RoseConst.isOEMHikAbroad) {
            mnPopLocalConn.add(mnPopFullMirror);
        }
        // Verify is the one submenu added without a flag, so mnPopLocalConn holds at least verify
        // and miPopSynData in every build that reaches this method.
        mnPopLocalConn.add(mnPopVerify);
        if (!RoseConst.isOEMHikAbroad) {
            mnPopLocalConn.add(mnPopTransmit);
        }
        if (RoseConst.isSupportSnapshot) {
            mnPopLocalConn.add(mnPopSnapshot);
        }

        // Extend parameter is a plain item placed among the submenus, and it is dispatched through
        // the snapshot adapter rather than SymActionListener.
        if (RoseConst.isSupportExtendParam) {
            mnPopLocalConn.add(miPopConnectionExtendParam);
        }

        mnPopLocalConn.add(miPopSynData);

        // This runs after the submenus are attached to mnPopLocalConn, and each child is added
        // once per call. It is called from exactly one place per layout, so no child is added
        // twice.
        installChildrenItemsOfLocalConnection();
    }

    private void installChildrenItemsOfLocalConnection() {
        // Each child is appended, so the call order here is the menu order. Full mirror gets
        // start, stop, a separator, then pause and resume.
        mnPopFullMirror.add(miPopFullMirrorStart);
        mnPopFullMirror.add(miPopFullMirrorStop);
        // The separator splits start/stop from pause/resume. The verify submenu below uses the
        // same grouping.
        mnPopFullMirror.addSeparator();
        mnPopFullMirror.add(miPopFullMirrorPause);
        mnPopFullMirror.add(miPopFullMirrorResume);
        mnPopVerify.add(miPopVerifyStart);
        mnPopVerify.add(miPopVerifyStop);
        mnPopVerify.addSeparator();
        mnPopVerify.add(miPopVerifyPause);
        mnPopVerify.add(miPopVerifyResume);

        // The schedule item gets its own separator. When the flag hides it, no trailing separator
        // is left.
        if (!RoseConst.HIDE_VERIFY_SCHEDULE) {
            mnPopVerify.addSeparator();
            mnPopVerify.add(miPopVerifySch);
        }

        // mnPopTarget is filled here but is not attached to the local-connection menu.
        mnPopTransmit.add(miPopTransPause);
        mnPopTransmit.add(miPopTransResume);
        mnPopTarget.add(miPopTargetPause);
        mnPopTarget.add(miPopTargetResume);

        // Take, manage, recover and recover-status appear only with advanced snapshot support. Set
        // and config are always added.
        if (RoseConst.isSupportSnapshotAdvance) {
            mnPopSnapshot.add(miPopSnapshortTake);
            mnPopSnapshot.add(miPopSnapshortManage);
            mnPopSnapshot.add(miPopSnapshortRecover);
            mnPopSnapshot.add(miPopSnapshortStopRecover);
        }
        // Set and config go into mnPopSnapshot even when isSupportSnapshot kept that submenu off
        // mnPopLocalConn. In that case they are filled but not shown.
        mnPopSnapshot.add(miPopSnapshortSet);
        mnPopSnapshot.add(miPopSnapshortConfig);
    }

    /**
     * Built only in the global layout, under the job-connect check. mnPopGlobalTarget is filled
     * below but not attached here.
     */
    private void installRemoteCnnMenuItem() {
        // Mirror, verify and transmit are attached to mnPopRemoteCnn without any flag. Snapshot
        // and extend parameter follow the same two flags as the local side.
        mnPopRemoteCnn.add(mnPopGlobalMirror);
        mnPopRemoteCnn.add(mnPopGlobalVerify);
        mnPopRemoteCnn.add(mnPopGlobalTransmit);
        if (RoseConst.isSupportSnapshot) {
            mnPopRemoteCnn.add(mnPopGlobalSnapshot);
        }
        if (RoseConst.isSupportExtendParam) {
            mnPopRemoteCnn.add(miPopGlobalConnExtParam);
        }
        mnPopRemoteCnn.add(miPopGlobalSelectDataSrc);
        // As on the local side, the children are added after their submenus are attached.
        installChildrenItemsOfRemoteConnection();
    }

    private void installChildrenItemsOfRemoteConnection() {
        // The global mirror uses the local grouping: start and stop, a separator, then pause and
        // resume.
        mnPopGlobalMirror.add(miPopGlobalMirrorStart);
        mnPopGlobalMirror.add(miPopGlobalMirrorStop);
        mnPopGlobalMirror.addSeparator();
        mnPopGlobalMirror.add(miPopGlobalMirrorPause);
        mnPopGlobalMirror.add(miPopGlobalMirrorResume);

        // Global verify gets no separator, since it has only start and stop.
        mnPopGlobalVerify.add(miPopGlobalVerifyStart);
        mnPopGlobalVerify.add(miPopGlobalVerifyStop);

        mnPopGlobalTransmit.add(miPopGlobalTransPause);
        mnPopGlobalTransmit.add(miPopGlobalTransResume);

        // Without advanced snapshot support the global snapshot submenu stays empty even when it
        // was added to mnPopRemoteCnn.
        if (RoseConst.isSupportSnapshotAdvance) {
            mnPopGlobalSnapshot.add(miPopGlobalSnapshotManual);
            mnPopGlobalSnapshot.add(miPopGlobalSnapshotManage);
            mnPopGlobalSnapshot.add(miPopGlobalSnapshotRecover);
            mnPopGlobalSnapshot.add(miPopGlobalSnapshotStopRecover);
            mnPopGlobalSnapshot.add(miPopGlobalSnapshotPlan);
            mnPopGlobalSnapshot.add(miPopGlobalSnapshotConfig);
        }
    }

    /**
     * Pairs each item with a key code for MenyKey.setup. Local and global twins share a code
     * because they sit in different submenus; for example, both full-mirror start items use VK_S.
     */
    private void menu_key_setup() {
        // Each RoseObject pairs a component with a KeyEvent code. The list is rebuilt on every
        // call and handed to MenyKey.setup as a whole.
        List<RoseObject> items = new ArrayList<RoseObject>();
        items.add(new RoseObject(miPopBringIn, KeyEvent.VK_I));
        items.add(new RoseObject(miPopBringOut, KeyEvent.VK_O));
        items.add(new RoseObject(miPopDetach, KeyEvent.VK_E));
        items.add(new RoseObject(miPopTakeOver, KeyEvent.VK_T));
        items.add(new RoseObject(miPopFailOver, KeyEvent.VK_F));
        items.add(new RoseObject(miSwitch, KeyEvent.VK_S));

        // Submenus get their own key entries, separate from their children. For example,
        // mnPopUpdateOnline takes VK_U while its start item takes VK_S.
        items.add(new RoseObject(mnPopUpdateOnline, KeyEvent.VK_U));
        items.add(new RoseObject(miPopUpdateStart, KeyEvent.VK_S));
        items.add(new RoseObject(miPopUpdateFinish, KeyEvent.VK_F));

        items.add(new RoseObject(miPopAppServiceClearErrFlag, KeyEvent.VK_C));
        items.add(new RoseObject(miPopAppServiceDelete, KeyEvent.VK_D));

        // miBackup is registered even where the layout never adds it.
        items.add(new RoseObject(miBackup, KeyEvent.VK_K));

        // The modify and force-start keys are registered only without the global module, where
        // both items sit directly on the popup.
        if (!RoseConst.isSupportGlobalModule) {
            items.add(new RoseObject(miPopAppServiceModify, KeyEvent.VK_P));
            items.add(new RoseObject(miPopForceStart, KeyEvent.VK_C));
        }
        items.add(new RoseObject(miPopSynData, KeyEvent.VK_S));
        // Global
        items.add(new RoseObject(miPopGlobalSelectDataSrc, KeyEvent.VK_S));
        // From here on most local entries are followed by their global twin with the same code.
        // For example, mnPopFullMirror and mnPopGlobalMirror both take VK_M.
        items.add(new RoseObject(mnPopFullMirror, KeyEvent.VK_M));
        items.add(new RoseObject(mnPopGlobalMirror, KeyEvent.VK_M));
        items.add(new RoseObject(miPopFullMirrorStart, KeyEvent.VK_S));
        items.add(new RoseObject(miPopGlobalMirrorStart, KeyEvent.VK_S));
        items.add(new RoseObject(miPopFullMirrorStop, KeyEvent.VK_T));
        items.add(new RoseObject(miPopGlobalMirrorStop, KeyEvent.VK_T));
        items.add(new RoseObject(miPopFullMirrorPause, KeyEvent.VK_P));
        items.add(new RoseObject(miPopGlobalMirrorPause, KeyEvent.VK_P));
        items.add(new RoseObject(miPopFullMirrorResume, KeyEvent.VK_R));
        items.add(new RoseObject(miPopGlobalMirrorResume, KeyEvent.VK_R));

        items.add(new RoseObject(mnPopVerify, KeyEvent.VK_V));
        items.add(new RoseObject(mnPopGlobalVerify, KeyEvent.VK_V));
        items.add(new RoseObject(miPopVerifyStart, KeyEvent.VK_S));
        // Global
        items.add(new RoseObject(miPopGlobalVerifyStart, KeyEvent.VK_S));
        items.add(new RoseObject(miPopVerifyStop, KeyEvent.VK_T));
        items.add(new RoseObject(miPopVerifyPause, KeyEvent.VK_P));
        items.add(new RoseObject(miPopVerifyResume, KeyEvent.VK_R));
        items.add(new RoseObject(miPopVerifySch, KeyEvent.VK_S));

        // Global
        items.add(new RoseObject(miPopGlobalVerifyStop, KeyEvent.VK_T));

        // Target uses VK_W, which matches no mnemonic set in jbInit. Transmit below uses VK_N,
        // although jbInit set 'R'.
        items.add(new RoseObject(mnPopTarget, KeyEvent.VK_W));
        items.add(new RoseObject(miPopTargetPause, KeyEvent.VK_P));
        items.add(new RoseObject(miPopTargetResume, KeyEvent.VK_R));

        items.add(new RoseObject(mnPopTransmit, KeyEvent.VK_N));
        // Global
        items.add(new RoseObject(mnPopGlobalTransmit, KeyEvent.VK_N));
        items.add(new RoseObject(miPopTransPause, KeyEvent.VK_P));
        // Global
        items.add(new RoseObject(miPopGlobalTransPause, KeyEvent.VK_P));
        items.add(new RoseObject(miPopTransResume, KeyEvent.VK_R));
        items.add(new RoseObject(miPopGlobalTransResume, KeyEvent.VK_R));

        // MenyKey.setup receives a fresh list each time installMutiLanguage runs, so key
        // registration follows every relabelling.
        MenyKey.setup(items);
    }

    /**
     * Language install overwrites the English texts set in jbInit and ends by registering the menu
     * keys. It is public, so it may be called again to re-apply the texts.
     */
    public void installMutiLanguage() {
        // The append-app key is chosen before the table is built, because the table uses it as a
        // value.
        String miAppendAppCode = "MI_POP_JOB_APPEND_APP";
        // With separate software resources the append-app item takes the software-resource label.
        if (RoseConst.isSeparateSoftRes) {
            miAppendAppCode = "MI_POP_SOFTWARE_RES";
        }

        // These four keys are fixed once per call from isSupportGlobalModule and then used as
        // values in the table below.
        String localForceTake, remoteForceTake;
        String remoteModAndPreview, localModAndPreview;
        // With the global module the modify and force-start labels use the LOCAL/REMOTE keys, so
        // the twin items can be told apart inside mnPopModify.
        if (RoseConst.isSupportGlobalModule) {
            localForceTake = "LOCAL";
            remoteForceTake = "REMOTE";
            remoteModAndPreview = "REMOTE";
            localModAndPreview = "LOCAL";
        } else {
            // Without the global module both members of each pair get the same key. For example,
            // modify and global modify both get MI_POP_JOB_MODIFY_OR_PREVIEW.
            localForceTake = remoteForceTake = "MI_MAIN_MENU_APP_SERVICE_FORCE_START";
            remoteModAndPreview = localModAndPreview = "MI_POP_JOB_MODIFY_OR_PREVIEW";
        }

        // The HIK mini layout labels only the items it shows. Verify start and stop reuse the
        // bring-in and bring-out tooltip keys.
        if (RoseConst.isOemHIK_MINI) {
            // Items missing from this table, such as miPopDetach or the snapshot items, keep the
            // English text from jbInit.
            Object[][] list =
                    {{miPopBringIn, "TOOL_BAR_TIP_JOB_BRING_IN"}, {miPopBringOut, "TOOL_BAR_TIP_JOB_BRING_OUT"},
                            {miSwitch, "MI_MAIN_MENU_APP_SERVICE_SWITCH"},
                            {miPopAppServiceDelete, "MI_POP_JOB_DELETE"},
                            {miPopAppServiceModify, "MI_POP_JOB_MODIFY_OR_PREVIEW"}, {miPopForceStart, "TXT_FORCE_TAKE"},
                            {miPopSynData, "MI_POP_JOB_SYN_DATA"}, {mnPopVerify, "MN_POP_VERIFY"},
                            {miPopVerifyStart, "TOOL_BAR_TIP_JOB_BRING_IN"},
                            {miPopVerifyStop, "TOOL_BAR_TIP_JOB_BRING_OUT"},};
            GuiLanguageTools.installMultiLanguage(list);
        } else {
            // Nested conditionals pick some keys per OEM. For enable monitor, isOemAnchor is
            // checked first, then isOemKorea. With both false the item gets
            // MI_POP_JOB_OUT_DETACH_MINATENANCE; with both true, the anchor key wins.
            GuiLanguageTools.installMultiLanguage(
                    new Object[][] {
                            {mnPopModify, "MI_POP_JOB_MODIFY_OR_PREVIEW"},
                            {mnPopLocalConn, (RoseConst.isSupportGlobalModule ? "LOCAL_CONN"
                                    : "MN_MAIN_MENU_APP_DATA")},
                            {mnRes, "MN_RES"},
                            {miPopBringIn, (RoseConst.isOemAnchor ? "MI_POP_JOB_START_ANCHOR" : "MI_POP_JOB_BRING_IN") },
                            {miPopBringOut, (RoseConst.isOemAnchor ? "MI_POP_JOB_STOP_ANCHOR" : "MI_POP_JOB_BRING_OUT") },
                            {miPopDetach, "MI_POP_JOB_DETACH" },
                            {miPopEnableMonitor, (RoseConst.isOemAnchor ? "MI_POP_JOB_START_MONITOR" :(RoseConst.isOemKorea ? "MI_POP_JOB_ENABLE_MONITOR":"MI_POP_JOB_OUT_DETACH_MINATENANCE"))},
                            {miPopDisableMonitor, (RoseConst.isOemAnchor ? "MI_POP_JOB_STOP_MONITOR" :(RoseConst.isOemKorea ? "MI_POP_JOB_DISABLE_MONITOR":"MI_POP_JOB_IN_DETACH_MINATENANCE"))},
                            {miPopTakeOver, "MI_POP_JOB_TAKE_OVER" },
                            {miPopFailOver, "MI_POP_JOB_FILA_OVER" },
                            {miSwitch, "MI_MAIN_MENU_APP_SERVICE_SWITCH" },
                            {mnPopUpdateOnline, "MN_POP_JOB_UPDATE_ONLINE" },
                            {miPopUpdateStart, "MN_POP_JOB_UPDATE_START" },
                            {miPopUpdateFinish, "MN_POP_JOB_UPDATE_FINISH" },
                            {miPopAppServiceClearErrFlag, "MI_POP_JOB_CLEAR_ERROR_FLAG" },
                            {miPopAppServiceDelete, "MI_POP_JOB_DELETE" },
                            {miBackup, "MI_MAIN_MENU_BACKUP_CONFIGURE" },
                            {miBackupXml, "MI_MAIN_MENU_BACKUP_XML_CONFIGURE" },
                            {miUpdateEtcServer, "MI_MAIN_MENU_UPDATE_ETC_SERVICE" },
                            {miPopAppServiceModify, localModAndPreview },
                            {miPopForceStart, "MI_MAIN_MENU_APP_SERVICE_FORCE_START" },
                            {miPopForceStop, "MI_POP_JOB_FORCE_STOP" },
                            {miPopForceDetach, "MI_POP_JOB_FORCE_DETACH" },
                            {miPopSynData, "MI_POP_JOB_SYN_DATA" },
                            {mnPopFullMirror, "MN_POP_FULL_MIRROR" },
                            {miPopFullMirrorStart, "MI_POP_FULL_MIRROR_START" },
                            {miPopFullMirrorStop, "MI_POP_FULL_MIRROR_STOP" },
                            {miPopFullMirrorPause, "MI_POP_FULL_MIRROR_PAUSE" },
                            {miPopFullMirrorResume, "MI_POP_FULL_MIRROR_RESUME" },
                            {mnPopVerify, "MN_POP_VERIFY" },
                            {miPopVerifyStart, "MI_POP_VERIFY_START" },
                            {miPopVerifyStop, "MI_POP_VERIFY_STOP" },
                            {miPopVerifyPause, "MI_POP_FULL_MIRROR_PAUSE" },
                            {miPopVerifyResume, "MI_POP_FULL_MIRROR_RESUME" },
                            {miPopVerifySch, "MI_POP_VERIFY_SCHEDULE" },
                            {mnPopTarget, "MN_POP_TARGET" },
                            {miPopTargetPause, "MI_POP_TARGET_PAUSE" },
                            {miPopTargetResume, "MI_POP_TARGET_RESUME" },
                            {mnPopTransmit, "MN_POP_TRANSMIT" },
                            {miPopTransPause, "MI_POP_TRANS_PAUSE" },
                            {miPopTransResume, "MI_POP_TRANS_RESUME" },
                            {mnPopSnapshot, "MN_POP_JOB_SNAPSHOT" },
                            {miPopConnectionExtendParam, "MI_POP_CONNECTION_EXTEND_PARAMETER" },
                            {miPopSnapshortManage, "MI_POP_JOB_SNAPSHOT_MANAGE" },
                            {miPopGlobalSnapshotManage, "MI_POP_JOB_SNAPSHOT_MANAGE" },
                            {miPopSnapshortTake, "MI_POP_JOB_SNAPSHOT_TAKE" },
                            {miPopGlobalSnapshotManual, "MI_POP_JOB_SNAPSHOT_TAKE" },
                            {miPopSnapshortRecover, "MI_POP_JOB_SNAPSHOT_RECOVER" },
                            {miPopSnapshortConfig, "MI_POP_JOB_SNAPSHOT_CONFIG" },
                            {miPopGlobalSnapshotRecover, "MI_POP_JOB_SNAPSHOT_RECOVER" },
                            {miPopGlobalSnapshotStopRecover, "MI_POP_JOB_SNAPSHOT_STOP_RECOVER" },
                            {miPopSnapshortSet, "MI_POP_JOB_SNAPSHOT_SET" },
                            {miPopGlobalSnapshotPlan, "MI_POP_JOB_SNAPSHOT_SET" },
                            {miPopSnapshortStopRecover, "MI_POP_JOB_SNAPSHOT_STOP_RECOVER" },
                            {miPopGlobalSnapshotConfig, "MI_POP_JOB_SNAPSHOT_CONFIG" },
                            {miPopAppendApp, miAppendAppCode },
                            {mnPopRemoteCnn, "REMOTE_CONN" },
                            {miPopGlobalModify, remoteModAndPreview },
                            {miPopSwitch, "MI_MAIN_MENU_APP_SERVICE_SWITCH" },
                            {miPopGlobalTake, "MI_GLOBAL_TAKE" },
                            {miPopGlobalBringIn, "MI_GLOBAL_BRING_IN" },
                            {miPopGlobalBringOut, "MI_GLOBAL_BRING_OUT" },
                            {miPopGlobalOffline, "MI_GLOBAL_DETACH" },
                            {miPopGlobalForceStart, remoteForceTake },
                            {mnPopGlobalMirror, "MN_POP_FULL_MIRROR" },
                            {miPopGlobalMirrorPause, "MI_POP_FULL_MIRROR_PAUSE" },
                            {miPopGlobalMirrorResume, "MI_POP_FULL_MIRROR_RESUME" },
                            {miPopGlobalMirrorStart, "MI_POP_FULL_MIRROR_START" },
                            {miPopGlobalMirrorStop, "MI_POP_FULL_MIRROR_STOP" },
                            {mnPopGlobalVerify, "MN_POP_VERIFY" },
                            {miPopGlobalVerifyStart, "MI_POP_VERIFY_START" },
                            {miPopGlobalVerifyStop, "MI_POP_VERIFY_STOP" },
                            {mnPopGlobalTransmit, "MN_POP_TRANSMIT" },
                            {miPopGlobalTransPause, "MI_POP_TRANS_PAUSE" },
                            {miPopGlobalTransResume, "MI_POP_TRANS_RESUME" },
                            {mnPopGlobalTarget, "MN_POP_TARGET" },
                            {miPopGlobalTargetPause, "MI_POP_TARGET_PAUSE" },
                            {miPopGlobalTargetResume, "MI_POP_TARGET_RESUME" },
                            {mnPopGlobalSnapshot, "MN_POP_JOB_SNAPSHOT" },
                            {miPopGlobalConnExtParam, "MI_POP_CONNECTION_EXTEND_PARAMETER" },
                            {miPopGlobalSelectDataSrc, "MI_POP_JOB_SYN_DATA" },
                            {miPopLink, "MI_HBT_AND_TCP_COM" },
                            {miPopCheckHbtCom, "MI_CHECK_HBT" },
                            {miPopPolicy, "MI_POP_POLICY_CONFIG" },
                            {miPopAppServiceNginxAgentConf, "MI_APPLICATION_DELIVERY_CONFIG"},
                            {miPopRemoteShutdownConf, "REMOTE_SHUTDOWN_CONFIG_TXT" },}
            );

            // This must come after installMultiLanguage; otherwise the set item's label would be
            // overwritten with the snapshot-set key again.
            if (!RoseConst.isSupportSnapshotAdvance) {
                miPopSnapshortSet.setText(GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_MANAGE"));
            }
        }

        // Key registration runs after the texts are final, in both branches.
        menu_key_setup();
    }

    /**
     * Toolbar text updates are routed through setMenuText, so they share its ID table.
     */
    @Override
    public void setTBMText(int menuID, String str) {
        setMenuText(menuID, str);
    }

    /**
     * Only the modify/preview and detach items can be relabelled by ID, and any other ID is
     * ignored. A later installMutiLanguage call overwrites texts set here.
     */
    public void setMenuText(int menuID, String str) {
        // An absent text leaves the current label unchanged instead of blanking it.
        if (RoseString.isNull(str)) {
            return;
        }
        switch (menuID) {
            case RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW: {
                miPopAppServiceModify.setText(str);
                break;
            }
            case RoseConst.OBJECT_ID_DETACH: {
                miPopDetach.setText(str);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only the resources submenu itself is switched. Entries added by addResMenuItems follow it
     * because they sit inside it.
     */
    public void setResItemEnable(boolean enable){
        mnRes.setEnabled(enable);
    }

    /**
     * IDs follow the numbers passed to actionTBMCommand. For example, 9 reads full-mirror start,
     * which SymActionListener dispatches as 9. Unknown IDs return false.
     */
    @Override
    public boolean isTBMEnabled(int id) {
        // id is the toolbar/menu command ID also passed to actionTBMCommand
        switch (id) {
            // Each case returns only the component's own enabled flag. Neither visibility nor
            // whether the component was ever attached to the popup affects the answer.
            case RoseConst.OBJECT_ID_BRING_IN:
                return miPopBringIn.isEnabled();
            case RoseConst.OBJECT_ID_BRING_OUT:
                return miPopBringOut.isEnabled();
            case RoseConst.OBJECT_ID_TAKE_OVER:
                return miPopTakeOver.isEnabled();
            case RoseConst.OBJECT_ID_FAIL_OVER:
                return miPopFailOver.isEnabled();
            case RoseConst.OBJECT_ID_DELETE:
                return miPopAppServiceDelete.isEnabled();
            case RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW:
                return miPopAppServiceModify.isEnabled();
            case RoseConst.OBJECT_ID_SELECT_DATA_SOURCE:
                return miPopSynData.isEnabled();
            // ID 8 always reports disabled; no item here maps to it.
            case RoseConst.OBJECT_ID_FORCE_START:
                return false;

            case RoseConst.OBJECT_ID_FULL_MIRROR_START:
                return miPopFullMirrorStart.isEnabled();
            case RoseConst.OBJECT_ID_FULL_MIRROR_STOP:
                return miPopFullMirrorStop.isEnabled();
            case RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE:
                return miPopFullMirrorPause.isEnabled();
            case RoseConst.OBJECT_ID_FULL_MIRROR_RESUME:
                return miPopFullMirrorResume.isEnabled();

            case RoseConst.OBJECT_ID_VERIFY_START:
                return miPopVerifyStart.isEnabled();
            case RoseConst.OBJECT_ID_VERIFY_STOP:
                return miPopVerifyStop.isEnabled();

            case RoseConst.OBJECT_ID_TARGET_WRITE_DISK_PAUSE:
                return miPopTargetPause.isEnabled();
            case RoseConst.OBJECT_ID_TARGET_WRITE_DISK_RESUME:
                return miPopTargetResume.isEnabled();

            case RoseConst.OBJECT_ID_TRANSMIT_PAUSE:
                return miPopTransPause.isEnabled();
            case RoseConst.OBJECT_ID_TRANSMIT_RESUME:
                return miPopTransResume.isEnabled();

            // Component.setEnabled does not cascade to a JMenu's items, so a submenu and its
            // children hold separate flags and are queried separately.
            case RoseConst.OBJECT_ID_MN_FULL_MIRROR:
                return mnPopFullMirror.isEnabled();

            case RoseConst.OBJECT_ID_MN_VERIFY:
                return mnPopVerify.isEnabled();

            case RoseConst.OBJECT_ID_MN_TRANSMIT:
                return mnPopTransmit.isEnabled();

            case RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK:
                return mnPopTarget.isEnabled();

            // The local switch item is queried here. The global one answers to
            // OBJECT_ID_MI_GLOBAL_SWITCH.
            case RoseConst.OBJECT_ID_MI_SWITCH:
                return miSwitch.isEnabled();
            case RoseConst.OBJECT_ID_EXTEND_PARAM: {
                return miPopConnectionExtendParam.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_APPEND_APP: {
                return miPopAppendApp.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_UPDATE_START: {
                return miPopUpdateStart.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_UPDATE_FINISH: {
                return miPopUpdateFinish.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_UPDATE: {
                return mnPopUpdateOnline.isEnabled();
            }
            case RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG: {
                return miPopAppServiceClearErrFlag.isEnabled();
            }
            case RoseConst.OBJECT_ID_DETACH:
                return miPopDetach.isEnabled();
            // ID 42 always reports disabled.
            case RoseConst.OBJECT_ID_SWITCH_BACK: {
                return false;
            }
            case RoseConst.OBJECT_ID_MI_SNAPSHORT: {
                return mnPopSnapshot.isEnabled();
            }

            case RoseConst.OBJECT_ID_MI_SNAPSHORT_TAKE: {
                return miPopSnapshortTake.isEnabled();
            }

            case RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER: {
                return miPopSnapshortRecover.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_SET: {
                return miPopSnapshortSet.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER: {
                return miPopSnapshortStopRecover.isEnabled();
            }

            case RoseConst.OBJECT_ID_FORCE_STOP: {
                return miPopForceStop.isEnabled();
            }
            case RoseConst.OBJECT_ID_FORCE_DETACH: {
                return miPopForceDetach.isEnabled();
            }
            // This reads the UIFactory-built item stored by jbInit, the same instance
            // SymActionListener matches.
            case RoseConst.OBJECT_ID_FORCE_START_EX: {
                return miPopForceStart.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SWITCH: {
                return miPopSwitch.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_FORCE_START: {
                return miPopGlobalForceStart.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MODIFY: {
                return miPopGlobalModify.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_POLICY: {
                return miPopPolicy.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_PAUSE: {
                return miPopGlobalTransPause.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_RESUME: {
                return miPopGlobalTransResume.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_CONN_EXT_PARAM: {
                return miPopGlobalConnExtParam.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_START: {
                return miPopGlobalMirrorStart.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_STOP: {
                return miPopGlobalMirrorStop.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_PAUSE: {
                return miPopGlobalMirrorPause.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_RESUME: {
                return miPopGlobalMirrorResume.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_START: {
                return miPopGlobalVerifyStart.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_STOP: {
                return miPopGlobalVerifyStop.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_PAUSE: {
                return miPopGlobalTargetPause.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_RESUME: {
                return miPopGlobalTargetResume.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_TAKE: {
                return miPopGlobalSnapshotManual.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER: {
                return miPopGlobalSnapshotRecover.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SELECT_SOURCE: {
                return miPopGlobalSelectDataSrc.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_CHECK_HBTCOM: {
                return miPopCheckHbtCom.isEnabled();
            }

            case RoseConst.OBJECT_ID_MI_GLOBAL_LINK: {
                return miPopLink.isEnabled();
            }
            case RoseConst.OBJECT_ID_MN_GLOBAL_MIRROR: {
                return mnPopGlobalMirror.isEnabled();
            }
            case RoseConst.OBJECT_ID_MN_GLOBAL_VERIFY: {
                return mnPopGlobalVerify.isEnabled();
            }
            case RoseConst.OBJECT_ID_MN_GLOBAL_TRANSMIT: {
                return mnPopGlobalTransmit.isEnabled();
            }
            case RoseConst.OBJECT_ID_MN_GLOBAL_TARGET: {
                return mnPopGlobalTarget.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP: {
                return mnPopGlobalSnapshot.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER: {
                return miPopGlobalSnapshotStopRecover.isEnabled();
            }
            case RoseConst.OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF: {
                return miPopRemoteShutdownConf.isEnabled();
            }
            case RoseConst.OBJECT_ID_VERIFY_SCHDEULE: {
                return miPopVerifySch.isEnabled();
            }
            case RoseConst.OBJECT_ID_VERIFY_PAUSE: {
                return miPopVerifyPause.isEnabled();
            }
            case RoseConst.OBJECT_ID_VERIFY_RESUME: {
                return miPopVerifyResume.isEnabled();
            }
            // Backup IDs sit at 500 and 501, apart from the job commands.
            case RoseConst.OBJECT_ID_BACKUP: {
                return miBackup.isEnabled();
            }
            case RoseConst.OBJECT_ID_BACKUP_XML: {
                return miBackupXml.isEnabled();
            }
            default:
                break;
        }
        // Reached through default and any break, so unmatched IDs read as disabled.
        return false;
    }

    /**
     * The same IDs as isTBMEnabled, so an item enabled here reads back as enabled there. Unknown
     * IDs are ignored.
     */
    public void setMenuEnableState(int menuID, boolean b) {
        // menuID 0 applies to all menu items
        switch (menuID) {
            // ID 0 covers the job, connection and global items listed below. The snapshot items,
            // extend parameter, append app, force stop and detach, resources submenu and config
            // items keep their own state.
            case RoseConst.OBJECT_ID_ALL: {
                // Worked case: after setMenuEnableState(OBJECT_ID_ALL, false) and then
                // OBJECT_ID_FULL_MIRROR_START with true, isTBMEnabled reports start as enabled
                // while mnPopFullMirror is still disabled.
                miPopBringIn.setEnabled(b);
                miPopBringOut.setEnabled(b);
                miPopDetach.setEnabled(b);
                miPopEnableMonitor.setEnabled(b);
                miPopDisableMonitor.setEnabled(b);
                // miPopAbort has no ID of its own, so this case is the only place in the class
                // that switches it.
                miPopAbort.setEnabled(b);
                miPopTakeOver.setEnabled(b);
                miPopFailOver.setEnabled(b);
                miSwitch.setEnabled(b);

                mnPopUpdateOnline.setEnabled(b);
                miPopUpdateStart.setEnabled(b);
                miPopUpdateFinish.setEnabled(b);

                miPopAppServiceClearErrFlag.setEnabled(b);
                miPopAppServiceDelete.setEnabled(b);
                miBackup.setEnabled(b);
                miBackupXml.setEnabled(b);

                miPopAppServiceModify.setEnabled(b);
                miPopSynData.setEnabled(b);

                miPopFullMirrorStart.setEnabled(b);
                miPopFullMirrorStop.setEnabled(b);
                miPopFullMirrorPause.setEnabled(b);
                miPopFullMirrorResume.setEnabled(b);

                miPopVerifyStart.setEnabled(b);
                miPopVerifyStop.setEnabled(b);
                miPopVerifyPause.setEnabled(b);
                miPopVerifyResume.setEnabled(b);
                miPopVerifySch.setEnabled(b);
                miPopTargetPause.setEnabled(b);
                miPopTargetResume.setEnabled(b);
                miPopTransPause.setEnabled(b);
                miPopTransResume.setEnabled(b);

                // Submenus are switched alongside their children because the enabled flag does not
                // propagate between them.
                mnPopFullMirror.setEnabled(b);
                mnPopVerify.setEnabled(b);
                mnPopTransmit.setEnabled(b);
                mnPopTarget.setEnabled(b);

                miPopGlobalModify.setEnabled(b);
                miPopGlobalTake.setEnabled(b);

                miPopSwitch.setEnabled(b);

                miPopGlobalBringIn.setEnabled(b);
                miPopGlobalBringOut.setEnabled(b);
                miPopGlobalOffline.setEnabled(b);
                mnPopGlobalTransmit.setEnabled(b);
                miPopGlobalTransPause.setEnabled(b);
                miPopGlobalTransResume.setEnabled(b);
                miPopGlobalForceStart.setEnabled(b);
                miPopGlobalConnExtParam.setEnabled(b);

                mnPopGlobalMirror.setEnabled(b);
                // mnPopRemoteCnn is covered by this case, but mnPopLocalConn and mnPopModify are
                // not, so their enabled state never changes through this method.
                mnPopRemoteCnn.setEnabled(b);
                miPopGlobalMirrorStart.setEnabled(b);
                miPopGlobalMirrorStop.setEnabled(b);
                miPopGlobalMirrorPause.setEnabled(b);
                miPopGlobalMirrorResume.setEnabled(b);

                mnPopGlobalVerify.setEnabled(b);
                miPopGlobalVerifyStart.setEnabled(b);
                miPopGlobalVerifyStop.setEnabled(b);

                mnPopGlobalTarget.setEnabled(b);
                miPopGlobalTargetPause.setEnabled(b);
                miPopGlobalTargetResume.setEnabled(b);

                miPopGlobalSelectDataSrc.setEnabled(b);
                miPopLink.setEnabled(b);
                miPopCheckHbtCom.setEnabled(b);
                miPopPolicy.setEnabled(b);

                break;
            }
            // Every single-ID case here sets exactly one component, except OBJECT_ID_DELETE, which
            // also sets miBackup.
            case RoseConst.OBJECT_ID_BRING_IN: {
                miPopBringIn.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_BRING_OUT: {
                miPopBringOut.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_TAKE_OVER: {
                miPopTakeOver.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_FAIL_OVER: {
                miPopFailOver.setEnabled(b);
                break;
            }
            // Delete and backup are switched together, so disabling delete also disables backup.
            case RoseConst.OBJECT_ID_DELETE: {
                miPopAppServiceDelete.setEnabled(b);
                miBackup.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW: {
                miPopAppServiceModify.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_SELECT_DATA_SOURCE: {
                miPopSynData.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_FULL_MIRROR_START: {
                miPopFullMirrorStart.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_FULL_MIRROR_STOP: {
                miPopFullMirrorStop.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE: {
                miPopFullMirrorPause.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_FULL_MIRROR_RESUME: {
                miPopFullMirrorResume.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_VERIFY_START: {
                miPopVerifyStart.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_VERIFY_STOP: {
                miPopVerifyStop.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_TARGET_WRITE_DISK_PAUSE: {
                miPopTargetPause.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_TARGET_WRITE_DISK_RESUME: {
                miPopTargetResume.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_TRANSMIT_PAUSE: {
                miPopTransPause.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_TRANSMIT_RESUME: {
                miPopTransResume.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_MN_FULL_MIRROR: {
                mnPopFullMirror.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_MN_VERIFY: {
                mnPopVerify.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_MN_TRANSMIT: {
                mnPopTransmit.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK: {
                mnPopTarget.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_MI_SWITCH: {
                miSwitch.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_EXTEND_PARAM: {
                miPopConnectionExtendParam.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_APPEND_APP: {
                miPopAppendApp.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_UPDATE_START: {
                miPopUpdateStart.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_UPDATE_FINISH: {
                miPopUpdateFinish.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_UPDATE: {
                mnPopUpdateOnline.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG: {
                miPopAppServiceClearErrFlag.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_DETACH: {
                miPopDetach.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_SNAPSHORT: {
                mnPopSnapshot.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_MI_SNAPSHORT_TAKE: {
                miPopSnapshortTake.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER: {
                miPopSnapshortRecover.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_SET: {
                miPopSnapshortSet.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER: {
                miPopSnapshortStopRecover.setEnabled(b);
                break;
            }

            case RoseConst.OBJECT_ID_FORCE_STOP: {
                miPopForceStop.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_FORCE_DETACH: {
                miPopForceDetach.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_FORCE_START_EX: {
                miPopForceStart.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SWITCH: {
                miPopSwitch.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_FORCE_START: {
                miPopGlobalForceStart.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MODIFY: {
                miPopGlobalModify.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_POLICY: {
                miPopPolicy.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_PAUSE: {
                miPopGlobalTransPause.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_RESUME: {
                miPopGlobalTransResume.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_CONN_EXT_PARAM: {
                miPopGlobalConnExtParam.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_START: {
                miPopGlobalMirrorStart.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_STOP: {
                miPopGlobalMirrorStop.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_PAUSE: {
                miPopGlobalMirrorPause.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_RESUME: {
                miPopGlobalMirrorResume.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_START: {
                miPopGlobalVerifyStart.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_STOP: {
                miPopGlobalVerifyStop.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_PAUSE: {
                miPopGlobalTargetPause.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_RESUME: {
                miPopGlobalTargetResume.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_TAKE: {
                miPopGlobalSnapshotManual.setEnabled(b);
                break;

            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER: {
                miPopGlobalSnapshotRecover.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SELECT_SOURCE: {
                miPopGlobalSelectDataSrc.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_CHECK_HBTCOM: {
                miPopCheckHbtCom.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_LINK: {
                miPopLink.setEnabled(b);
                break;
            }
            // ID 163 can be set here, but isTBMEnabled has no case for it and reports false.
            case RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF: {
                miPopAppServiceNginxAgentConf.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MN_GLOBAL_MIRROR: {
                mnPopGlobalMirror.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MN_GLOBAL_VERIFY: {
                mnPopGlobalVerify.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MN_GLOBAL_TRANSMIT: {
                mnPopGlobalTransmit.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MN_GLOBAL_TARGET: {
                mnPopGlobalTarget.setEnabled(b);
                break;
            }
            // Monitor IDs 177 and 178 are settable here, but isTBMEnabled reports false for them.
            case RoseConst.OBJECT_ID_ENABLE_MONITOR: {
                miPopEnableMonitor.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_DISABLE_MONITOR: {
                miPopDisableMonitor.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP: {
                mnPopGlobalSnapshot.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER: {
                miPopGlobalSnapshotStopRecover.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF: {
                miPopRemoteShutdownConf.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_VERIFY_SCHDEULE: {
                miPopVerifySch.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_VERIFY_PAUSE: {
                miPopVerifyPause.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_VERIFY_RESUME: {
                miPopVerifyResume.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_BACKUP: {
                miBackup.setEnabled(b);
                break;
            }
            case RoseConst.OBJECT_ID_BACKUP_XML: {
                miBackupXml.setEnabled(b);
                break;
            }
            default:
                break;
        }
        return;
    }

    /**
     * Visibility uses the same IDs as enable state where they overlap. The group IDs 23 and 24
     * exist only here, and unknown IDs are ignored.
     */
    public void setMenuVisibleState(int menuID, boolean b) {
        // menuID 0 applies to all menu items, 23 to the local connection menu, 24 to the job actions
        switch (menuID) {
            // ID 0 leaves the abort, switch, backup, monitor-config and separator items as they
            // are. miPopAppendApp is set twice, with the same result.
            case RoseConst.OBJECT_ID_ALL: {
                miPopBringIn.setVisible(b);
                miPopBringOut.setVisible(b);
                miPopDetach.setVisible(b);
                miPopEnableMonitor.setVisible(b);
                miPopDisableMonitor.setVisible(b);
                miPopTakeOver.setVisible(b);
                miPopFailOver.setVisible(b);

                mnPopUpdateOnline.setVisible(b);
                miPopUpdateStart.setVisible(b);
                miPopUpdateFinish.setVisible(b);

                miPopAppServiceClearErrFlag.setVisible(b);
                miPopAppServiceDelete.setVisible(b);
                // The OBJECT_ID_ALL lists for enable and visibility differ. Force start, the
                // snapshot submenu, extend parameter and append app are in this one but not the
                // enable one, and miSwitch is only in the enable one.
                miPopForceStart.setVisible(b);

                miPopAppServiceModify.setVisible(b);
                mnPopSnapshot.setVisible(b);
                miPopConnectionExtendParam.setVisible(b);
                miPopAppendApp.setVisible(b);
                miPopSynData.setVisible(b);

                mnPopFullMirror.setVisible(b);
                mnPopVerify.setVisible(b);
                mnPopTransmit.setVisible(b);
                mnPopTarget.setVisible(b);

                miPopGlobalModify.setVisible(b);
                miPopGlobalTake.setVisible(b);

                miPopSwitch.setVisible(b);

                miPopGlobalBringIn.setVisible(b);
                miPopGlobalBringOut.setVisible(b);
                miPopGlobalOffline.setVisible(b);
                mnPopGlobalTransmit.setVisible(b);
                miPopGlobalTransPause.setVisible(b);
                miPopGlobalTransResume.setVisible(b);
                miPopGlobalForceStart.setVisible(b);
                miPopGlobalConnExtParam.setVisible(b);

                mnPopGlobalMirror.setVisible(b);
                // mnPopRemoteCnn is hidden along with everything else, but mnPopLocalConn and
                // cnnSeparator are not. Hiding the whole connection block takes
                // OBJECT_ID_MN_ABOUT_CONN and OBJECT_ID_MN_ABOUT_REMOTE_CONN.
                mnPopRemoteCnn.setVisible(b);
                miPopGlobalMirrorStart.setVisible(b);
                miPopGlobalMirrorStop.setVisible(b);
                miPopGlobalMirrorPause.setVisible(b);
                miPopGlobalMirrorResume.setVisible(b);

                mnPopGlobalVerify.setVisible(b);
                miPopGlobalVerifyStart.setVisible(b);
                miPopGlobalVerifyStop.setVisible(b);

                mnPopGlobalTarget.setVisible(b);
                miPopGlobalTargetPause.setVisible(b);
                miPopGlobalTargetResume.setVisible(b);

                miPopGlobalSelectDataSrc.setVisible(b);
                miPopLink.setVisible(b);
                miPopCheckHbtCom.setVisible(b);
                miPopAppendApp.setVisible(b);
                miPopPolicy.setVisible(b);

                break;
            }
            case RoseConst.OBJECT_ID_BRING_IN: {
                miPopBringIn.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_BRING_OUT: {
                miPopBringOut.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_TAKE_OVER: {
                miPopTakeOver.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_FAIL_OVER: {
                miPopFailOver.setVisible(b);
                break;
            }
            // Unlike the enable case for the same ID, hiding delete leaves miBackup visible.
            case RoseConst.OBJECT_ID_DELETE: {
                miPopAppServiceDelete.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW: {
                miPopAppServiceModify.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_SELECT_DATA_SOURCE: {
                miPopSynData.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_FULL_MIRROR_START: {
                miPopFullMirrorStart.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_FULL_MIRROR_STOP: {
                miPopFullMirrorStop.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE: {
                miPopFullMirrorPause.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_FULL_MIRROR_RESUME: {
                miPopFullMirrorResume.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_VERIFY_START: {
                miPopVerifyStart.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_VERIFY_STOP: {
                miPopVerifyStop.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_TARGET_WRITE_DISK_PAUSE: {
                miPopTargetPause.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_TARGET_WRITE_DISK_RESUME: {
                miPopTargetResume.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_TRANSMIT_PAUSE: {
                miPopTransPause.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_TRANSMIT_RESUME: {
                miPopTransResume.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_MN_FULL_MIRROR: {
                mnPopFullMirror.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_MN_VERIFY: {
                mnPopVerify.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_MN_TRANSMIT: {
                mnPopTransmit.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK: {
                mnPopTarget.setVisible(b);
                break;
            }
            // Hides or shows the whole local-connection group. The separator stays visible while
            // the remote menu is still shown, so both connection IDs must keep this rule.
            case RoseConst.OBJECT_ID_MN_ABOUT_CONN: {
                mnPopFullMirror.setVisible(b);
                mnPopVerify.setVisible(b);
                mnPopTransmit.setVisible(b);
                mnPopTarget.setVisible(b);
                mnPopSnapshot.setVisible(b);
                miPopConnectionExtendParam.setVisible(b);
                mnPopLocalConn.setVisible(b);
                // This reads mnPopRemoteCnn's own flag. If the remote menu was hidden through ID
                // 141, the separator hides once this is false.
                cnnSeparator.setVisible(mnPopRemoteCnn.isVisible() || b);
                break;
            }
            // ID 24 switches the job actions but leaves the monitor, update, clear-error and
            // delete-adjacent config items as they are.
            case RoseConst.OBJECT_ID_MN_ABOUT_APP_SERVICE: {
                miPopBringIn.setVisible(b);
                miPopBringOut.setVisible(b);
                miPopDetach.setVisible(b);
                miPopTakeOver.setVisible(b);
                miPopFailOver.setVisible(b);
                // Both switch items are included, so this ID covers the switch entry in both the
                // common and the global layout.
                miSwitch.setVisible(b);

                miPopAppServiceModify.setVisible(b);
                miPopSynData.setVisible(b);

                miPopForceStart.setVisible(b);
                miPopAppServiceDelete.setVisible(b);
                miPopAppendApp.setVisible(b);
                miPopSwitch.setVisible(b);
                miPopLink.setVisible(b);
                miPopCheckHbtCom.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_SWITCH: {
                miSwitch.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_EXTEND_PARAM: {
                miPopConnectionExtendParam.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_APPEND_APP: {
                miPopAppendApp.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG: {
                miPopAppServiceClearErrFlag.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_DETACH: {
                miPopDetach.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_SNAPSHORT: {
                mnPopSnapshot.setVisible(b);
                break;
            }

            // Of the local snapshot items, only recover, stop-recover and config can be hidden one
            // by one. Take, manage and set have no case here.
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER: {
                miPopSnapshortRecover.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER: {
                miPopSnapshortStopRecover.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG: {
                miPopSnapshortConfig.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_FORCE_STOP: {
                miPopForceStop.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_FORCE_DETACH: {
                miPopForceDetach.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_FORCE_START_EX: {
                miPopForceStart.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SWITCH: {
                miPopSwitch.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_MODIFY: {
                miPopGlobalModify.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_MI_GLOBAL_POLICY: {
                miPopPolicy.setVisible(b);
                break;
            }

            case RoseConst.OBJECT_ID_MI_GLOBAL_CONN_EXT_PARAM: {
                miPopGlobalConnExtParam.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER: {
                miPopGlobalSnapshotRecover.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MN_ABOUT_REMOTE_CONN: {
                // Worked case: with the remote menu visible, OBJECT_ID_MN_ABOUT_CONN with false
                // gives true || false, so the separator stays. Then this ID with false gives false
                // || false, and it hides.
                mnPopRemoteCnn.setVisible(b);
                // Mirror of the rule in ID 23: the separator is shown while either connection menu
                // is visible.
                cnnSeparator.setVisible(mnPopLocalConn.isVisible() || b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF: {
                miPopAppServiceNginxAgentConf.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_CONFIG: {
                miPopGlobalSnapshotConfig.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP: {
                mnPopGlobalSnapshot.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER: {
                miPopGlobalSnapshotStopRecover.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF: {
                miPopRemoteShutdownConf.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_ENABLE_MONITOR: {
                miPopEnableMonitor.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_DISABLE_MONITOR: {
                miPopDisableMonitor.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_VERIFY_SCHDEULE: {
                miPopVerifySch.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_VERIFY_PAUSE: {
                miPopVerifyPause.setVisible(b);
                break;
            }
            case RoseConst.OBJECT_ID_VERIFY_RESUME: {
                miPopVerifyResume.setVisible(b);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Toolbar enable and visible calls share the menu ID tables, so a single ID keeps toolbar and
     * popup in step.
     */
    @Override
    public void setTBMEnable(int id, boolean b) {
        setMenuEnableState(id, b);
    }

    @Override
    public void setTBMVisible(int id, boolean b) {
        setMenuVisibleState(id, b);
    }

    /**
     * 根据当前选中的任务更新中止菜单
     */
    public void initResAbortMenuItem(ClusterHostServer clusterSrv, struct_app_service_object job){
        // Updates miPopAbort for the selected job, so it needs the same instance created in the
        // constructor.
        PopupMenuManager.initResAbortMenuItem(clusterSrv, job, miPopAbort);
    }

    /**
     * 添加资源菜单项
     */
    public void addResMenuItems(ClusterHostServer clusterSrv, struct_app_service_object job){
        // Resource entries go into mnRes's own popup, so they appear only where mnRes was added to
        // the menu.
        PopupMenuManager.addResMenuItems(ResHost.SignalType.RES, clusterSrv, job, mnRes.getPopupMenu());
    }

    /**
     * Maps each plain item to its command ID by identity of the event source. An item not listed
     * here does nothing, which is why the snapshot, append and global items use separate adapters.
     */
    class SymActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Matching uses == against the fields as they are when the event fires, so each branch
            // matches one specific component instance.
            Object object = event.getSource();
            if (object == miPopBringIn) {
                actionTBMCommand(RoseConst.OBJECT_ID_BRING_IN);
            } else if (object == miPopBringOut) {
                actionTBMCommand(RoseConst.OBJECT_ID_BRING_OUT);
            } else if (object == miPopDetach) {
                actionTBMCommand(RoseConst.OBJECT_ID_DETACH);
            } else if (object == miPopEnableMonitor) {
                actionTBMCommand(RoseConst.OBJECT_ID_ENABLE_MONITOR);
            } else if (object == miPopDisableMonitor) {
                actionTBMCommand(RoseConst.OBJECT_ID_DISABLE_MONITOR);
            } else if (object == miPopTakeOver) {
                actionTBMCommand(RoseConst.OBJECT_ID_TAKE_OVER);
            } else if (object == miPopFailOver) {
                actionTBMCommand(RoseConst.OBJECT_ID_FAIL_OVER);
            } else if (object == miSwitch) {
                actionTBMCommand(RoseConst.OBJECT_ID_MI_SWITCH);
            } else if (object == miPopUpdateStart){
                actionTBMCommand(RoseConst.OBJECT_ID_MI_UPDATE_START);
            } else if (object == miPopUpdateFinish){
                actionTBMCommand(RoseConst.OBJECT_ID_MI_UPDATE_FINISH);
            } else if (object == miPopFullMirrorStart) {
                actionTBMCommand(RoseConst.OBJECT_ID_FULL_MIRROR_START);
            } else if (object == miPopFullMirrorStop) {
                actionTBMCommand(RoseConst.OBJECT_ID_FULL_MIRROR_STOP);
            } else if (object == miPopFullMirrorPause) {
                actionTBMCommand(RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE);
            } else if (object == miPopFullMirrorResume) {
                actionTBMCommand(RoseConst.OBJECT_ID_FULL_MIRROR_RESUME);
            } else if (object == miPopVerifyStart) {
                actionTBMCommand(RoseConst.OBJECT_ID_VERIFY_START);
            } else if (object == miPopVerifyStop) {
                actionTBMCommand(RoseConst.OBJECT_ID_VERIFY_STOP);
            }else if (object == miPopVerifyPause) {
                actionTBMCommand(RoseConst.OBJECT_ID_VERIFY_PAUSE);
            }else if (object == miPopVerifyResume) {
                actionTBMCommand(RoseConst.OBJECT_ID_VERIFY_RESUME);
            }else if (object == miPopVerifySch) {
                actionTBMCommand(RoseConst.OBJECT_ID_VERIFY_SCHDEULE);
            }else if (object == miPopTransPause) {
                actionTBMCommand(RoseConst.OBJECT_ID_TRANSMIT_PAUSE);
            } else if (object == miPopTransResume) {
                actionTBMCommand(RoseConst.OBJECT_ID_TRANSMIT_RESUME);
            } else if (object == miPopTargetPause) {
                actionTBMCommand(RoseConst.OBJECT_ID_TARGET_WRITE_DISK_PAUSE);
            } else if (object == miPopTargetResume) {
                actionTBMCommand(RoseConst.OBJECT_ID_TARGET_WRITE_DISK_RESUME);
            } else if (object == miPopAppServiceModify) {
                actionTBMCommand(RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW);
            } else if (object == miPopForceStart) {
                // Force start sends the FORCE_START_EX ID, not OBJECT_ID_FORCE_START, and
                // isTBMEnabled and the setters use that same ID for this item.
                actionTBMCommand(RoseConst.OBJECT_ID_FORCE_START_EX);
            } else if (object == miPopForceStop) {
                actionTBMCommand(RoseConst.OBJECT_ID_FORCE_STOP);
            } else if (object == miPopForceDetach) {
                actionTBMCommand(RoseConst.OBJECT_ID_FORCE_DETACH);
            } else if (object == miPopSynData) {
                actionTBMCommand(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE);
            } else if (object == miPopAppServiceDelete) {
                actionTBMCommand(RoseConst.OBJECT_ID_DELETE);
            } else if (object == miBackup) {
                // Both backup items share this listener and each sends its own backup ID.
                actionTBMCommand(RoseConst.OBJECT_ID_BACKUP);
            } else if (object == miBackupXml) {
                actionTBMCommand(RoseConst.OBJECT_ID_BACKUP_XML);
            } else if (object == miPopAppServiceClearErrFlag){
                actionTBMCommand(RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG);
            } else if (object == miUpdateEtcServer){
                // ID 180 is dispatched here but has no enable or visible case.
                actionTBMCommand(RoseConst.OBJECT_ID_UPDATE_ETC_SERVER);
            }
        }
    }

    /**
     * Dispatcher for items wired to the snapshot adapter, including the extend-parameter item.
     * Manage sends 62, which has no enable case.
     */
    void mi_snapshort_actionPerformed(ActionEvent e) {
        // Same reference matching as SymActionListener, for the items that jbInit wired to the
        // snapshot adapter.
        Object obj = e.getSource();
        if (obj == miPopSnapshortTake) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_SNAPSHORT_TAKE);
        } else if (obj == miPopSnapshortManage) {
            // Manage is attached only with advanced snapshot support. Without it the set item
            // carries the manage label instead and sends the set ID.
            actionTBMCommand(RoseConst.OBJECT_ID_MI_SNAPSHORT_MANAGE);
        } else if (obj == miPopSnapshortRecover) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER);
        } else if (obj == miPopSnapshortSet) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_SNAPSHORT_SET);
        } else if (obj == miPopSnapshortStopRecover) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER);
        } else if (obj == miPopConnectionExtendParam) {
            // Extend parameter is dispatched here, not in SymActionListener, because jbInit gave
            // it the snapshot adapter.
            actionTBMCommand(RoseConst.OBJECT_ID_EXTEND_PARAM);
        } else if (obj == miPopSnapshortConfig) {
            // Config sends OBJECT_ID_MI_SNAPSHORT_CONFIG, which only setMenuVisibleState handles.
            actionTBMCommand(RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG);
        }
    }

    /**
     * Only the append-app item uses this adapter, so the source is not checked.
     */
    void mi_append_app_actionPerformed(ActionEvent e) {
        actionTBMCommand(RoseConst.OBJECT_ID_MI_APPEND_APP);
    }

    /**
     * Dispatcher for the global and link items. The global snapshot manage and plan items send 133
     * and 135, which have no enable or visible cases, and config sends 164, which is visible-only.
     */
    void mi_global_actionPerformed(ActionEvent e) {
        // Sources are checked in a fixed order, but each field holds a distinct component, so at
        // most one branch runs per event.
        Object obj = e.getSource();
        if (obj == miPopGlobalBringIn) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_BRING_IN);
        } else if (obj == miPopGlobalBringOut) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_BRING_OUT);
        } else if (obj == miPopGlobalOffline) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_OFFLINE);
        } else if (obj == miPopSwitch) {
            // The global switch item sends OBJECT_ID_MI_GLOBAL_SWITCH. The local miSwitch goes
            // through SymActionListener instead.
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_SWITCH);
        } else if (obj == miPopGlobalTake) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_TAKE);
        } else if (obj == miPopGlobalForceStart) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_FORCE_START);
        } else if (obj == miPopGlobalModify) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_MODIFY);
        } else if (obj == miPopGlobalTransPause) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_PAUSE);
        } else if (obj == miPopGlobalTransResume) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_RESUME);
        } else if (obj == miPopGlobalConnExtParam) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_CONN_EXT_PARAM);
        } else if (obj == miPopGlobalMirrorStart) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_START);
        } else if (obj == miPopGlobalMirrorStop) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_STOP);
        } else if (obj == miPopGlobalVerifyStart) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_START);
        } else if (obj == miPopGlobalVerifyStop) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_STOP);
        } else if (obj == miPopGlobalTargetPause) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_PAUSE);
        } else if (obj == miPopGlobalTargetResume) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_RESUME);
        } else if (obj == miPopGlobalSnapshotManual) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_TAKE);
        } else if (obj == miPopGlobalSnapshotManage) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_MANAGE);
        } else if (obj == miPopGlobalSnapshotRecover) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER);
        } else if (obj == miPopGlobalSnapshotStopRecover) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER);
        } else if (obj == miPopGlobalSnapshotPlan) {
            // The plan item, labelled with the snapshot-set key, sends the schedule ID.
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_SCHEDULE);
        } else if (obj == miPopGlobalSnapshotConfig) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_CONFIG);
        } else if (obj == miPopGlobalMirrorPause) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_PAUSE);
        } else if (obj == miPopGlobalMirrorResume) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_RESUME);
        } else if (obj == miPopGlobalSelectDataSrc) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_SELECT_SOURCE);
        } else if (obj == miPopCheckHbtCom) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_CHECK_HBTCOM);
        } else if (obj == miPopLink) {
            // Link and heartbeat check reach this method in every layout that attaches them, since
            // jbInit wires them to this adapter regardless of the global module.
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_LINK);
        } else if (obj == miPopPolicy) {
            actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_POLICY);
        } else if (obj == miPopRemoteShutdownConf) {
            // Remote shutdown config has this listener on every build, so this branch can fire
            // wherever the item is attached.
            actionTBMCommand(RoseConst.OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF);
        } else if (obj == miPopAppServiceNginxAgentConf) {
            // The Nginx item gets this adapter only with isSupportNginxAgent, so without that flag
            // this branch is never reached.
            actionTBMCommand(RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF);
        }
    }
}
