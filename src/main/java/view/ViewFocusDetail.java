/*
 * Shows the details of whatever object has focus in the main window as three linked columns: a
 * property tree on the left, a status list in the middle and a value list on the right, all held
 * by one PanelScrollExpandTree. A focus change comes in through DealRequestFocusChanged, which
 * clears every node and rebuilds the view according to the focus object's type code. Later change
 * signals come in through DealRefreshFocusEvent, refreshResDetail, refreshHbtDetail and
 * refreshJobDetachTime, which update existing nodes in place and run a second, clean build when a
 * helper has set isNeedReorder. Nearly every refresh helper follows one pattern: find a child by
 * its node type, update its text and colour if it exists, insert it if it is missing, and remove
 * children whose source data is gone. Right-clicks choose popup entries from the node type and the
 * shared focusType, and menu choices return through actionPerform, which sends server commands or
 * opens dialogs.
 */
package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import com.oblenia.swing.RList;
import com.oblenia.swing.RTree;
import extend.PanelScrollExpandTree;

import factory.UIFactories;
import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;

import manager.GlobalManager;

import msg.MsgClient;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;

import renderer.RendererViewDetailList;
import renderer.RendererViewDetailTree;
import rose.base.ResHost;
import server.ClusterHostServer;
import server.IOServer;
import struct.StructRsbGUID;
import struct.param.GlobalConfig;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseTools;

import view.data.GlobalUIDataModel;
import java.util.Vector;
import network.SocketAddr;
import rose.HbtManager;
import rose.base.InterfaceHbtDetail;
import struct.StructHAGroupInfo;
import struct.StructPathBase;
import struct.StructPathObject;
import struct.StructPathSerial;
import struct.StructPathTcpSocket;
import struct.StructServerSocket;
import struct.struct_app_service_object;
import struct.struct_status_info;
import sys.SysTools;
import util.RoseObject;
import util.RoseString;
import view.data.GroupHbtDataModel;
import view.newMonitorCenter.ViewPairJobList;
import java.util.Collections;
import java.util.HashSet;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_target_connection_status_ex2;
import language.GuiLanguageTools;
import struct.StructResIp;
import struct.struct_res_disk;
import struct.struct_res_disk_data;
import rose.ResManager;
import rose.base.InterfaceHbtHost;
import rose.base.InterfaceResourceDetail;
import rose.res.struct.StructResBaseInfo;
import rose.res.util.ResObject;
import server.ClusterHostManager;
import server.ResIOServer;
import server.ResourceManager;
import struct.StructResArbitral;
import javax.swing.ImageIcon;
import rose.res.sys.ResOperate;
import struct.StructSysResStatusInfo;
import struct.StructSysResStatusItem;
import struct.struct_append_application_status;
import extend.ExpandTreeTrNode;
import model.ModelDBRepStatus;
import model.ResModelSysNic;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNicListStatus;
import struct.StructSysNic;
import struct.struct_dataset_rule;
import struct.struct_link_info;
import rose.res.util.ResString;
import struct.StructGroupDisk;
import dialog.Dlg;
import dialog.DlgArbitralDisk;
import dialog.DlgJobEnableMonitorTime;
import dialog.DlgNewAppendApplication;
import gui.GuiCenter;
import java.awt.Toolkit;
import javax.swing.tree.TreePath;
import server.PrServerCmd;
import server.PrServerCmdResult;
import struct.StructAnsiString;
import struct.StructGroupDiskDelete;
import struct.StructGroupDiskList;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_string;
import dialog.DlgLinkConfig;
import dialog.DlgUIDiaplayHideNicConfig;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import popupmenu.PopupMenuManager;

/**
 * Registers itself as the responder of the focus-detail popup menu, so menu choices come back to
 * actionPerform(int). All refresh entry points are synchronized on this instance.
 */
public class ViewFocusDetail extends JPanel implements MsgClient, InterfaceTBMResponser {

  private static final long serialVersionUID = 1989449599805725233L;
  /**
   * Created by getInstance on first use. The constructor is private, so this field holds the only
   * instance.
   */
  private static ViewFocusDetail instance;

  /**
   * The status texts are read from the language resources once, when the instance is built.
   * Because the fields are final, a later language switch does not change these strings.
   */
  private final String STATUS_OK = RoseTools.getLanguageResByKey("TXT_CONN_OK");
  private final String STATUS_ERROR = RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
  private final String STATUS_WARNING = RoseTools.getLanguageResByKey("TXT_CONN_WARNING");

  private final String STATUS_OFFLINE = RoseTools.getLanguageResByKey("TXT_OFFLINE");
  /**
   * Text for a server row whose IOServer is missing (insertSrvNode), and for a server whose data
   * cannot be resolved.
   */
  private final String VALUE_UNKNOWN = RoseTools.getLanguageResByKey("TXT_DETAIL_UNKNOWN");
  /**
   * Shown wherever a connection, dataset, mirror or link value is not available, for example when
   * the source status is not current.
   */
  private final String VALUE_NA = RoseTools.getLanguageResByKey("TXT_CONN_NA");

  private final String MPT_CHANGED = "Mount point changed";

  /**
   * While true, every Deal* entry point returns at once and the tree keeps its last contents. Read
   * and written only under synLock.
   */
  private boolean isHide = false;
  /**
   * Type code of the focus last rendered. SymMouseListener reads it to decide which popup entries
   * to offer. It is -1 until the first focus has been shown.
   */
  private int focusType = -1;

  /**
   * A separate lock for isHide, so that setHideState and isHide do not wait for a synchronized
   * refresh that holds the instance monitor.
   */
  private Object synLock = new Object();

  /**
   * Roots of the tree column and the two list columns. Nodes are added and removed through
   * rsp_main so that the three columns stay row-aligned.
   */
  private NodeViewDetailTree root_tree = new NodeViewDetailTree(0);
  private NodeViewDetailValue root_list = new NodeViewDetailValue(" ");
  private NodeViewDetailValue root_Middlelist = new NodeViewDetailValue(" ");

  private PanelScrollExpandTree rsp_main =
      new PanelScrollExpandTree(root_tree, root_Middlelist, root_list, false, false);
  /**
   * The tree and both lists are taken from the panel so that renderers, listeners and colours can
   * be set on them in updateComponents.
   */
  private RTree tr_left = rsp_main.getTree();
  private RList lt_middle = rsp_main.getStatusList();
  private RList lt_right = rsp_main.getList();

  /**
   * The shared popup from GuiMain. Its entries are made visible or enabled by id in
   * SymMouseListener before it is shown.
   */
  private ViewPopMenuFocusDetail popMenu;

  /**
   * Created on the first right-click on a resource-group or NT-group node, then reused for every
   * later one.
   */
  private JPopupMenu resPopMenu = null;
  // popup menu for NIC
  private JPopupMenu nicPopMenu = null;

  /**
   * Created on the first right-click on a disk-group node, then reused.
   */
  private JPopupMenu diskPopMenu = null;
  /**
   * Cluster host behind the current focus. refreshServerInfo sets it, and getFocusServer calls in
   * the menu and resource helpers also assign it, so it holds whichever of these ran last.
   */
  private ClusterHostServer focusServer;
  /**
   * Server unit behind a server focus. The arbitral-disk dialogs and the right-click checks use it
   * to find the peer server.
   */
  private ViewServerUnit focusServerUnite;

  /**
   * Heartbeat unit last rendered. Used by deleteHbt, by the create-heartbeat action and by the
   * heartbeat link menus.
   */
  private ViewHbtUnitOptimize mHbtUnitOpt;
  /**
   * Text of the type-71 row last right-clicked. modifyArbitral and deleteArbitral look up the
   * arbitral group by this name.
   */
  private String groupName;

  /**
   * True while the connection node shows recovery-snapshot rows instead of the normal connection
   * layout. Both refreshConnection and refreshDBRepRes clear the node's children when they switch
   * mode, because the two layouts give different meanings to child positions.
   */
  private boolean isReCoverySnapshort = false;
  /**
   * Job view last refreshed. Its app-service key selects the entry in expanMap, and its IO server
   * id is used to read NT resource states.
   */
  private ViewAtomicAppService currentAppService = null;

  /**
   * These three flags are recomputed by refreshAppendState from the append-application status of
   * both servers. They are read when deciding whether start, stop and modify are allowed.
   */
  private boolean isStarted = false;
  private boolean isAttached = false;
  private boolean isDetached = false;

  /**
   * Cleared at the start of each DealRefresh* call and set by helpers that insert a new resource,
   * status or NT-group node. DealRefreshFocusEvent then clears the tree and builds it again, so
   * the result has the same order as a fresh build.
   */
  private boolean isNeedReorder = false;

  /**
   * Whether the enable-monitor row is shown. It also shifts the insert index of the job node and
   * the resource-group node by one.
   */
  private boolean showEnableMonitor = false;
  /**
   * Item of the heartbeat-link menu built last. It is kept so that its enabled state can be set
   * after the menu is shown.
   */
  private JMenuItem hBTCOMItem = null;
  private JMenuItem uiDiaplayHideItem = null;

  // Expansion state of each unit.
  private HashMap<String, Set<Integer>> expanMap = new HashMap<>();

  /**
   * Builds the panel on the first call and returns the same object on every later call.
   */
  public static ViewFocusDetail getInstance() {
    if (null == instance) {
      instance = new ViewFocusDetail();
    }
    return instance;
  }

  /**
   * The field initialisers have already created rsp_main and fetched its tree and lists, so the
   * steps below only configure them and add the panel.
   */
  private ViewFocusDetail() {

    if (RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER) {
    }

    this.setLayout(new BorderLayout());
    createPopMenu();
    updateComponents();
  }

  /**
   * Takes the focus-detail popup owned by GuiMain and registers this panel as its responder, so
   * menu choices reach actionPerform.
   */
  private void createPopMenu() {
    popMenu = GuiMain.instance().getFocusDetailPopMenu();
    popMenu.setTBMResponser(0, this);

  }

  /**
   * Adds the scroll panel and its column headers first, then styles the tree and the two lists
   * inside it.
   */
  private void updateComponents() {
    updateScrollPanel();
    updateTreeComponent();
    updateListComponent();
  }

  private void updateScrollPanel() {
    // Columns cannot be dragged, which keeps indices 0, 1 and 2 fixed for the header updates in
    // intallMutiliLanguage.
    rsp_main.getTableHeader().setReorderingAllowed(false);
    // Under an OEM build flag the table header gets its own background colour.
    if (RoseConst.isOemHIK) {
      rsp_main.getTableHeader().setBackground(new Color(0xAD, 0xBA, 0xC2));
    }
    this.setBorder(null);
    // Scrolls 20 pixels per unit step instead of the small default increment.
    rsp_main.getVerticalScrollBar().setUnitIncrement(20);
    add(rsp_main, BorderLayout.CENTER);
    // Sets up three columns of width 160, 100 and 80, headed property, value and status, in that
    // order.
    rsp_main.initial(160, GuiLanguage.TH_VIEW_DETAIL_PROPERTY.tag_s, 100,
        GuiLanguage.TH_VIEW_DETAIL_VALUE.tag_s, 80, GuiLanguage.TH_VIEW_DETAIL_STATUS.tag_s);
    rsp_main.getViewport().setBackground(Color.white);
  }

  private void updateTreeComponent() {
    tr_left.setCellRenderer(new RendererViewDetailTree());
    // Single selection keeps getSelectionPath meaningful for the menu actions, which all act on
    // one selected row.
    tr_left.getSelectionModel().setSelectionMode(
        javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

    tr_left.setEditable(false);
    tr_left.setShowsRootHandles(true);
    // SymMouseListener builds the right-click menus, and the expansion listener records which NT
    // groups the user expanded.
    tr_left.addMouseListener(new SymMouseListener());
    tr_left.addTreeExpansionListener(new LeftTreeExpansionListener());

    // Setup oem GUI
    if (RoseConst.isOemHIK) {
      // Under an OEM build flag the tree uses a basic UI with its own line colour.
      tr_left.setUI(UIFactories.createBasicTreeUI(new Color(0xB9, 0xC6, 0xCE)));
    }

    // In the center-view mode the expand and collapse icons are replaced. The check on BasicTreeUI
    // guards the casts, since other tree UIs have no such setters.
    if (RoseConst.isCenterViewRep) {
      TreeUI ui = tr_left.getUI();
      if (ui instanceof BasicTreeUI) {
        ((BasicTreeUI) ui).setExpandedIcon(GuiImages.opt_view_left_sign_show_focus);
        ((BasicTreeUI) ui).setCollapsedIcon(GuiImages.opt_view_left_sign_hide_focus);
      }
    }

    tr_left.setBackground(RoseConst.VIEW_FOCUS_DETAIL_BACK_GROUND);

    // hide status column
    hideStatusColunm();
  }

  private void updateListComponent() {
    lt_right.setCellRenderer(new RendererViewDetailList());
    // Mode 0 is ListSelectionModel.SINGLE_SELECTION, matching the tree's single selection.
    lt_right.setSelectionMode(0);

    lt_right.setBackground(RoseConst.VIEW_FOCUS_DETAIL_BACK_GROUND);

    lt_middle.setCellRenderer(new RendererViewDetailList());
    lt_middle.setSelectionMode(0);
    lt_middle.setBackground(RoseConst.VIEW_FOCUS_DETAIL_BACK_GROUND);
  }

  /**
   * Re-reads the three header labels after a language change. It then refreshes a job focus (type
   * 1) or a server focus (type 4) in place so their rows are drawn again; other focus types keep
   * their current text until their next refresh.
   */
  public void intallMutiliLanguage() {
    tr_left.repaint();
    TableColumnModel columnModel = rsp_main.getColumnModel();
    TableColumn column = columnModel.getColumn(0);
    column.setHeaderValue(GuiLanguage.TH_VIEW_DETAIL_PROPERTY.tag_s);
    // Looked up by model index, which stays 0 for property, 1 for value and 2 for status because
    // column reordering is disabled.
    column = columnModel.getColumn(2);
    column.setHeaderValue(GuiLanguage.TH_VIEW_DETAIL_STATUS.tag_s);
    column = columnModel.getColumn(1);
    column.setHeaderValue(GuiLanguage.TH_VIEW_DETAIL_VALUE.tag_s);
    rsp_main.getTableHeader().repaint();

    InterfaceFocus viewFocus = GuiMain.instance().getViewFocus();
    if (null != viewFocus) {
      switch (viewFocus.getObjType()) {
        case 1:
          // With flag 1, refreshAppService skips the connection branch for an existing connection
          // node and refreshes the job section.
          refreshAppService(GuiMain.instance().getViewFocus(), 1);
          break;
        case 4:
          refreshServerInfo(viewFocus);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Written under synLock so that readers on other threads see the new value.
   */
  public void setHideState(boolean hide) {
    synchronized (this.synLock) {
      this.isHide = hide;
    }
  }

  public boolean isHide() {
    synchronized (this.synLock) {
      return this.isHide;
    }
  }

  /**
   * This method is called when a resource was changed.
   */
  public synchronized void refreshResDetail(InterfaceFocus viewFocus, int ioSrvId,
      ResHost.SignalType type) {
    // Routes a resource-change signal by focus type. Jobs (1) filter by IO server id and signal
    // type, server views (4) react to disk and NIC signals, and NIC views (2) redraw their NIC
    // list. Any other focus type ignores the signal.
    int focusType = viewFocus.getObjType();
    if (1 == focusType) {
      this.refreshResourceOfJob(viewFocus, ioSrvId, type);
    } else if (4 == focusType) {
      this.refreshNicAndDiskResource(viewFocus, ioSrvId, type);
    } else if (2 == focusType) {
      if (RoseConst.isCenterViewRep) {
        this.refreshNICInfoOptimize(viewFocus);
      } else {
        this.refreshNICInfo(viewFocus);
      }
    }
  }

  /**
   * Only a job focus reacts. The detach-time path updates just the enable-monitor row and leaves
   * the other sections alone.
   */
  public synchronized void refreshJobDetachTime(InterfaceFocus viewFocus, int ioSrvId) {
    int focusType = viewFocus.getObjType();
    if (1 == focusType) {
      this.refreshDetachTimeOfJob(viewFocus, ioSrvId);
    }
  }

  /**
   * A heartbeat change refreshes whatever is focused. ioSrvId is not compared, so a signal from
   * any server triggers the refresh.
   */
  public synchronized void refreshHbtDetail(InterfaceFocus viewFocus, int ioSrvId) {
    int focusType = viewFocus.getObjType();
    this.DealRefreshFocusEvent(viewFocus, focusType);
  }

  /**
   * @param ioSrvId: relative ioServerId of viewData object of the ViewFocus.
   */
  private void refreshResourceOfJob(InterfaceFocus focus, int ioSrvId, ResHost.SignalType type) {
    // The focus must be a job view here, since refreshResDetail only sends type 1. A signal from
    // another IO server is ignored.
    ViewAtomicAppService viewJob = (ViewAtomicAppService) focus;
    if (viewJob.getIOServerID() != ioSrvId) {
      return;
    }
    // ALL and RES signals trigger a refresh. DISK, NIC and other signals do not affect a job's
    // view.
    switch (type) {
      case ALL:
      case RES:
        this.DealRefreshFocusEvent(focus, focus.getObjType());
        break;
      default:
        break;
    }
  }

  /**
   * @param ioSrvId: relative ioServerId of viewData object of the ViewFocus.
   */
  private void refreshDetachTimeOfJob(InterfaceFocus focus, int ioSrvId) {
    // As in refreshResourceOfJob, a signal from another IO server leaves the view unchanged.
    ViewAtomicAppService viewJob = (ViewAtomicAppService) focus;
    if (viewJob.getIOServerID() != ioSrvId) {
      return;
    }
    this.DealRefreshDetachTimeEvent(focus, focus.getObjType());
  }

  private void refreshNicAndDiskResource(InterfaceFocus focus, int ioSrvId,
      ResHost.SignalType type) {
    // ioSrvId is not compared here, so a server view refreshes on ALL, DISK and NIC signals from
    // any server.
    switch (type) {
      case ALL:
      case DISK:
      case NIC:
        this.DealRefreshFocusEvent(focus, focus.getObjType());
        break;
      default:
        break;
    }
  }

  /**
   * Updates only the enable-monitor row of a job focus. flagObj is unboxed before use, so a null
   * flag throws before any change is made.
   */
  synchronized public void DealRefreshDetachTimeEvent(InterfaceFocus viewFocus, Integer flagObj) {

    if (this.isHide() || viewFocus == null) {
      return;
    }
    int flag = flagObj.intValue();

    // Marks the panel as in the middle of an update. The finally block always turns the mark off
    // again, even if a refresh throws.
    this.rsp_main.setInitFinishState(false);
    try {
      // Cleared as in DealRefreshFocusEvent, although no rebuild pass follows in this method.
      this.isNeedReorder = false;

      focusType = viewFocus.getObjType();

      switch (focusType) {

        case 1:
          refreshAppServiceDetachTime(viewFocus, flag);
          break;
        default:
          break;
      }

    } finally {

      this.rsp_main.setInitFinishState(true);

    }

    rsp_main.repaint();
  }

  /**
   * Updates the current view in place. Focus types 6 and 7 have no case here, so their views
   * change only on a focus change.
   */
  synchronized public void DealRefreshFocusEvent(InterfaceFocus viewFocus, Integer flagObj) {
    if (this.isHide() || viewFocus == null) {
      return;
    }
    // Unboxed before the panel is marked, so a null flag throws without leaving the panel in the
    // unfinished state.
    int flag = flagObj.intValue();
    this.rsp_main.setInitFinishState(false);
    try {
      // Helpers called below set this flag when they insert a node that a fresh build would have
      // placed in a different position.
      this.isNeedReorder = false;

      focusType = viewFocus.getObjType();

      switch (focusType) {
        case 1:
          refreshAppService(viewFocus, flag);
          break;
        case 2:
          if (RoseConst.isCenterViewRep) {
            this.refreshNICInfoOptimize(viewFocus);
          } else {
            this.refreshNICInfo(viewFocus);
          }
          break;
        case 3:
          if (RoseConst.isCenterViewRep) {
            refreshHbtInfo(viewFocus);
          } else {
            this.refreshPrivateNetInfo(viewFocus);
          }
          break;
        case 4:
          refreshServerInfo(viewFocus);
          break;
        case 8:
          // false tells refreshGlobalHbt to clear the tree itself, because nothing here has
          // cleared it before this call.
          this.refreshGlobalHbt(viewFocus, false);
          break;
        case 10:
          // false makes refreshGlobalBindHbt clear the tree before building it again.
          refreshGlobalBindHbt(false);
          break;
        default:
          break;
      }

      // Rebuild the tree from scratch when the refresh asked for a reorder.
      if (isNeedReorder) {
        // After clearing, each helper finds no existing child and takes its insert path, which
        // gives the order of a fresh build. Only types 1, 2 and 4 get this second pass; the other
        // types keep what the first pass produced.
        this.rsp_main.clearAllNode();

        switch (focusType) {

          case 1:
            refreshAppService(viewFocus, flag);
            break;
          case 2:

            if (RoseConst.isCenterViewRep) {
              this.refreshNICInfoOptimize(viewFocus);
            } else {
              this.refreshNICInfo(viewFocus);
            }
            break;
          case 4:
            refreshServerInfo(viewFocus);
            break;
          default:
            break;
        }
      }
    } finally {

      this.rsp_main.setInitFinishState(true);

    }

    // Repaints after the unfinished mark has been lifted, so the panel draws the final state.
    rsp_main.repaint();

  }

  /**
   * Hides the status column.
   */
  private void hideStatusColunm() {
    rsp_main.hideStatusColunm();
  }

  /**
   * Shows the status column.
   */
  private void showStatusColunm() {
    rsp_main.showStatusColunm();
  }

  /**
   * Fully rebuilds the view for a new focus. When the panel is hidden the old nodes stay until the
   * next focus change that arrives while it is visible.
   */
  public synchronized void DealRequestFocusChanged(InterfaceFocus viewFocus) {
    if (this.isHide()) {
      return;
    }
    // Clearing happens before the null check, so a null focus leaves an empty tree.
    this.rsp_main.clearAllNode();
    if (viewFocus == null) {
      return;
    }

    this.rsp_main.setInitFinishState(false);
    try {
      focusType = viewFocus.getObjType();
      // Every focus starts with the status column hidden, and only the job case below may show it
      // again.
      hideStatusColunm();
      switch (focusType) {
        case 1:
          if (RoseConst.supportFocusDetailStatusColumn) {
            showStatusColunm();
          }
          // Flag -1 makes refreshAppService fetch both the target status and the dataset, then
          // build the connection section and the job section from scratch.
          refreshAppService(viewFocus, -1);
          break;
        case 2:
          if (RoseConst.isCenterViewRep) {
            this.refreshNICInfoOptimize(viewFocus);
          } else {
            refreshNICInfo(viewFocus);
          }
          break;
        case 3:
          if (RoseConst.isCenterViewRep) {
            refreshHbtInfo(viewFocus);
          } else {
            refreshPrivateNetInfo(viewFocus);
          }
          break;
        case 4:
          refreshServerInfo(viewFocus);
          break;
        case 6:
          // Pair and group views (type 6) show the two servers of the pair.
          refreshGroupUnit(viewFocus);
          break;
        case 7:
          refreshGlobalUnit(viewFocus);
          break;
        case 8:
          // true means the tree was just cleared above, so refreshGlobalHbt does not clear it a
          // second time.
          this.refreshGlobalHbt(viewFocus, true);
          break;
        case 10:
          refreshGlobalBindHbt(true);
          break;
        default:
          break;
      }

    } finally {
      this.rsp_main.setInitFinishState(true);
    }
    rsp_main.repaint();

  }

  private synchronized void refreshGlobalUnit(InterfaceFocus viewFocus) {
    // Shows a global configuration as one top node with a server child for each related IO server.
    // If the focus carries no configuration, nothing is drawn.
    GlobalConfig data = (GlobalConfig) viewFocus.getViewData();
    if (null == data) {
      return;
    }
    NodeViewDetailTree globalNode = this.insertGlobalNode(data.getName());
    List<IOServer> ioSrvList = GlobalManager.getRelatedIOServer(data);
    for (IOServer ioSrv : ioSrvList) {
      this.insertServerNode(ioSrv, globalNode);
    }
  }

  private void refreshGlobalApp(StructRsbGUID globalGuid) {
    // Adds or updates the global-application section for the global identified by globalGuid. If
    // no data model exists for that GUID the method returns and leaves any old section in place.
    GlobalUIDataModel data = GlobalManager.getInstance().getGlobalViewDataModel(globalGuid);
    if (null == data) {
      return;
    }

    // Without a type-89 node the whole section is inserted. Otherwise its title and active-server
    // row are updated, and the type-120 data node is refreshed, or removed when the model no
    // longer has a global connection.
    NodeViewDetailTree globalNode = this.findTreeNode(root_tree, 89);
    if (null == globalNode) {
      this.insertGlobalApp(data);
    } else {
      globalNode.setValue(data.getTitle());
      String newActSrvName = data.getActiveServerName();
      refreshActiveServerNode(globalNode, newActSrvName);
      if (!data.containsGlobalConnection()) {
        removeGlobalDataNode();
      } else {
        NodeViewDetailTree dataNode = this.findTreeNode(root_tree, 120);
        if (null == dataNode) {
          // insertDataNode puts the data node directly under the root, beside the global node
          // rather than inside it.
          dataNode = this.insertDataNode(data.getConnectionName());
        }

        // isGlobal true hides the link group while the source connect state is 0. cluSrv null
        // sends the update down the link-group path instead of the plain IP rows.
        refreshConnection(dataNode, data.getSourceStatus(), data.getTargetStatus(),
            data.getDataset(), data.getJobState(), true, null);
        if (null != dataNode) {
          // The mount-point, data-change and timing rows are maintained only on this update path;
          // insertGlobalApp does not add them.
          refreshGlobalMountPointStatus(dataNode, data);
          refreshGlobalDataChangeStatus(dataNode, data);
          refreshGlobalLastVerifyTime(dataNode, data);
          refreshGlobalLastIOTime(dataNode, data);
        }
      }
    }
  }

  private void refreshGlobalLastIOTime(NodeViewDetailTree tree_node_conn, GlobalUIDataModel data) {
    // Keeps one type-124 row per ready target server under a type-123 header. For a global
    // connection only the target server is considered. For example, a target that is not ready
    // leaves the list empty, so any existing row is removed and only the empty header remains.
    NodeViewDetailTree lastIOTimeNode =
        this.findTreeNode(tree_node_conn, 123);
    // The header is created on first use and kept afterwards, even when no server row remains
    // below it.
    if (null == lastIOTimeNode) {
      lastIOTimeNode = new NodeViewDetailTree(123);
      rsp_main.insertNode(tree_node_conn, lastIOTimeNode, new NodeViewDetailValue(""), -1);
      rsp_main.ExpandNode(tree_node_conn);
    }

    IOServer srv1 = null;
    IOServer srv2 = null;
    struct_target_connection_status tgt = null;
    String connectname = data.getConnectionName();
    srv1 = RoseSys.getIoServerByHostId(data.getSourceServerHostId());

    srv2 = data.getTargetServer();

    List<IOServer> list = new ArrayList<IOServer>();
    if (RoseSys.isServerReady(srv2)) {
      tgt =
          srv2.get_model().get_target_connection(data.getSourceServerHostId(), connectname);
      refreshSrvLastIOTime(lastIOTimeNode, srv2, tgt);
      list.add(srv2);
    }

    // Remove server nodes that are no longer ready.
    for (int i = lastIOTimeNode.getChildCount() - 1; i >= 0; i--) {
      NodeViewDetailTree node1 = (NodeViewDetailTree) lastIOTimeNode.getChildAt(i);
      if (node1.getNodeType() == 124) {
        IOServer srv = (IOServer) node1.getUserObject();
        boolean isFind = false;
        for (int j = 0; j < list.size(); j++) {
          // Compared by identity: the user object is the IOServer instance stored by
          // refreshSrvLastIOTime when it created the row.
          if (list.get(j) == srv) {
            isFind = true;
            break;
          }
        }
        if (!isFind) {
          this.rsp_main.removeNode(node1);
        }
      }
    }
  }

  private void refreshGlobalLastVerifyTime(NodeViewDetailTree tree_node_conn,
      GlobalUIDataModel data) {
    NodeViewDetailTree lastVerifyTimeNode =
        this.findTreeNode(tree_node_conn, 121);
    if (null == lastVerifyTimeNode) {
      lastVerifyTimeNode = new NodeViewDetailTree(121);
      rsp_main.insertNode(tree_node_conn, lastVerifyTimeNode, new NodeViewDetailValue(""), -1);
      rsp_main.ExpandNode(tree_node_conn);
    }

    IOServer srv1 = null;
    IOServer srv2 = null;
    struct_target_connection_status tgt = null;
    String connectname = data.getConnectionName();
    srv1 = RoseSys.getIoServerByHostId(data.getSourceServerHostId());

    srv2 = data.getTargetServer();

    List<IOServer> list = new ArrayList<IOServer>();
    if (RoseSys.isServerReady(srv2)) {
      tgt =
          srv2.get_model().get_target_connection(data.getSourceServerHostId(), connectname);
      refreshSrvLastVerifyTime(lastVerifyTimeNode, srv2, tgt);
      list.add(srv2);
    }

    // Remove server nodes that are no longer ready.
    for (int i = lastVerifyTimeNode.getChildCount() - 1; i >= 0; i--) {
      NodeViewDetailTree node1 = (NodeViewDetailTree) lastVerifyTimeNode.getChildAt(i);
      if (node1.getNodeType() == 122) {
        IOServer srv = (IOServer) node1.getUserObject();
        boolean isFind = false;
        for (int j = 0; j < list.size(); j++) {
          // Compared by identity with the IOServer stored as the row's user object.
          if (list.get(j) == srv) {
            isFind = true;
            break;
          }
        }
        if (!isFind) {
          rsp_main.removeNode(node1);
        }
      }
    }
  }

  /**
   * Removes the type-120 data node if present. It is called when a global connection disappears
   * and from removeGlobalNode.
   */
  private void removeGlobalDataNode() {
    NodeViewDetailTree dataNode = this.findTreeNode(root_tree, 120);
    if (null != dataNode) {
      rsp_main.removeNode(dataNode);
    }
  }

  private void insertGlobalApp(GlobalUIDataModel data) {
    // Builds a new global section: a name node, an active-server child under it and, if the model
    // has a global connection, a data node filled with connection rows.
    NodeViewDetailTree globalNode = this.insertGlobalNode(data.getTitle());

    String actSrvName = data.getActiveServerName();
    this.insertActiveServerNode(globalNode, actSrvName);
    rsp_main.ExpandNode(globalNode);

    if (data.containsGlobalConnection()) {
      NodeViewDetailTree dataNode = this.insertDataNode(data.getConnectionName());
      // Global mode (isGlobal true) and no cluster host, the same as the update path in
      // refreshGlobalApp.
      refreshConnection(dataNode, data.getSourceStatus(), data.getTargetStatus(),
          data.getDataset(), data.getJobState(), true, null);
    }
  }

  private NodeViewDetailTree insertGlobalNode(String globalName) {
    // Appends a type-89 node under the root and returns it, so the caller can add the
    // active-server row beneath it.
    NodeViewDetailTree globalNode = new NodeViewDetailTree(89);
    NodeViewDetailValue valueNode = new NodeViewDetailValue(globalName);
    rsp_main.insertNode(this.root_tree, globalNode, valueNode, -1);
    return globalNode;
  }

  private NodeViewDetailTree insertDataNode(String globalGuidStr) {
    // The value column shows the string passed in, which the callers take from the connection
    // name.
    NodeViewDetailTree node1 = new NodeViewDetailTree(120);
    NodeViewDetailValue value = new NodeViewDetailValue(globalGuidStr);
    rsp_main.insertNode(root_tree, node1, value, -1);
    rsp_main.ExpandNode(root_tree);
    return node1;

  }
	
	private synchronized void refreshGroupUnit(InterfaceFocus viewFocus)
	{
		// Shows the two servers of a pair: tag_o and extend of the view data each hold an
		// IOServer. A missing view data or server is drawn as a row with the unknown text.
		RoseObject data ;
		// The focus is cast to ViewPairJobList or to ViewPairServerList, depending on this build
		// setting.
		if(RoseConst.SUPPORT_NEW_CLUSTER_BREVIARY){
			ViewPairJobList viewPairServer = (ViewPairJobList) viewFocus;
			data = (RoseObject)viewPairServer.getViewData();
		}else{
			ViewPairServerList viewPairServer = (ViewPairServerList) viewFocus;
			data = (RoseObject)viewPairServer.getViewData();
		}
		IOServer ioSrv = (null == data) ? null : (IOServer)data.tag_o;	
		
		insertSrvNode( ioSrv );
		
		ioSrv = (null == data) ? null : (IOServer)data.extend;	
		
		insertSrvNode( ioSrv );
	}
	
	private void refreshHbtInfo(InterfaceFocus viewFocus)
	{
		// View data that is a ClusterHostServer uses the path-list layout. Any other view data is
		// treated as a GroupHbtDataModel by refreshHbtModel.
		Object dataMode = viewFocus.getViewData();
		if (dataMode instanceof ClusterHostServer) {
			refreshHbtInfoOptmize(viewFocus);
		} else {
			refreshHbtModel(viewFocus);
		}
	}
	private synchronized void refreshHbtInfoOptmize(InterfaceFocus viewFocus)
	{
		// Clears the tree, then builds a type-82 list of heartbeat paths. It returns with an empty
		// tree when the server, its path list, the unit's status or the group info is missing.
		ViewHbtUnitOptimize hbtUnit = (ViewHbtUnitOptimize)viewFocus;
		ClusterHostServer server = (ClusterHostServer)viewFocus.getViewData();
		rsp_main.clearAllNode();
		
		if( server == null )
			return;
		// Kept so that deleteHbt and the create-heartbeat action can reach the unit's server and
		// cluster.
		mHbtUnitOpt = hbtUnit;
		Vector<StructPathObject> hbtList = server.getHaPathList();
		struct_status_info status = hbtUnit.getSrvStatus();
		StructHAGroupInfo groupInfo = server.getHostGroupInfo();
		
		if( hbtList == null || status == null || groupInfo == null )
			return;
		
		NodeViewDetailTree hbtListTreeNode = null;
		boolean bNew = false;

		// bNew records whether the list node was made here, so the expansions below run only once,
		// after its children exist.
		if (root_tree.getChildCount() <= 0) {
			hbtListTreeNode = new NodeViewDetailTree( 82 );
			rsp_main.insertNode(root_tree, hbtListTreeNode,  new NodeViewDetailValue() , -1);
			bNew = true;
		}
		else
			hbtListTreeNode = (NodeViewDetailTree) root_tree.getChildAt(0);
		
		refreshHbtList( hbtListTreeNode , hbtList , status , groupInfo , server );
		
		if( bNew ){
			rsp_main.ExpandNode(hbtListTreeNode);
			rsp_main.ExpandNode(root_tree);
		}
			
	}
	
	/**
	 * Adds a type-83 node for each heartbeat path not yet shown, with rows for state, type,
	 * priority, interval, max-miss and the two endpoints beneath it. Paths that already have a
	 * node are first removed from the hbtList passed in, so their existing nodes are left as they
	 * are.
	 */
	private void refreshHbtList( NodeViewDetailTree hbtListTreeNode ,Vector<StructPathObject> hbtList ,struct_status_info status , 
									StructHAGroupInfo groupInfo , ClusterHostServer server )
	{
		// drop paths that already have a node in the tree
		for( int i = hbtListTreeNode.getChildCount() - 1 ; i >= 0 ; i-- ){
			NodeViewDetailTree hbtTreeNode = (NodeViewDetailTree) hbtListTreeNode.getChildAt(i);
			NodeViewDetailValue hbtListNode = (NodeViewDetailValue) hbtTreeNode.getListNode();
			
			for( int j = hbtList.size() - 1 ; j >= 0 ; j-- ){
				StructPathObject hbtInfo = hbtList.get(j);
				if( hbtListNode.equals( hbtInfo.GetName() )) {
					hbtList.remove(j);
					break;
				}
			}
			
		}
		
		
		// The server's OS type selects how serial ports are named.
		int osType = server.get_server_type();
		// A serial endpoint name is the OS-specific prefix followed by a character computed as
		// rs232No plus the port number. For example, if rs232No were '1' and the port were 2, the
		// name would end in '3'.
		char rs232No = SysTools.getRS232No( osType );
		String preRS232Name = SysTools.getPreRS232Name( osType );
		
		for( int i = 0 ; i < hbtList.size() ; i++ ){
			StructPathObject hbtInfo = hbtList.get(i);
			NodeViewDetailTree hbtTreeNode = new NodeViewDetailTree( 83 );
			NodeViewDetailValue hbtListNode = new NodeViewDetailValue( hbtInfo.GetName());
			rsp_main.insertNode(hbtListTreeNode , hbtTreeNode, hbtListNode , -1 );
			
			
			// The path state selects both the displayed text and its colour.
			int state = status.getPathState( hbtInfo.GetName() );
			NodeViewDetailTree hbtStateTreeNode = new NodeViewDetailTree( 84 );
			NodeViewDetailValue hbtStateListNode = new NodeViewDetailValue( status.getPathStateDesc( hbtInfo.GetName() ));
			hbtStateListNode.setTxtColor( struct_status_info.getHbtStateColor(state) );
			rsp_main.insertNode(hbtTreeNode , hbtStateTreeNode, hbtStateListNode , -1 );
			
			
			NodeViewDetailTree hbtTypeTreeNode = new NodeViewDetailTree( 9 );
			NodeViewDetailValue hbtTypeListNode = new NodeViewDetailValue( hbtInfo.getPathTypeString());
			rsp_main.insertNode(hbtTreeNode , hbtTypeTreeNode, hbtTypeListNode , -1 );

			
			StructPathBase hbtBaseInfo = hbtInfo.getBase();
			NodeViewDetailTree hbtPriorityTreeNode = new NodeViewDetailTree( 10 );
			NodeViewDetailValue hbtPriorityListNode = new NodeViewDetailValue( hbtBaseInfo.getPriority());
			rsp_main.insertNode(hbtTreeNode , hbtPriorityTreeNode, hbtPriorityListNode , -1 );
			
			
			NodeViewDetailTree hbtIntervalTreeNode = new NodeViewDetailTree( 12 );
			NodeViewDetailValue hbtIntervalListNode = new NodeViewDetailValue( hbtBaseInfo.getInterval());
			rsp_main.insertNode(hbtTreeNode , hbtIntervalTreeNode, hbtIntervalListNode , -1 );
			
			
			NodeViewDetailTree hbtLostTreeNode = new NodeViewDetailTree( 13 );
			NodeViewDetailValue hbtLostListNode = new NodeViewDetailValue( hbtBaseInfo.getMaxMiss());
			rsp_main.insertNode(hbtTreeNode , hbtLostTreeNode, hbtLostListNode , -1 );
			
			// A socket path shows server sockets 0 and 1 as IP:port, labelled with group server
			// names 0 and 1. A null entry skips its row.
			if( hbtInfo.IsSocketType() ) {
				StructPathTcpSocket hbtSocketInfo = hbtInfo.getSocketPath();
				Vector<StructServerSocket> hbtSrvList = hbtSocketInfo.getServerSockets();
				StructServerSocket hbtSrvSock = hbtSrvList.get(0);
				if( hbtSrvSock != null ) {
					NodeViewDetailTree hbtSrvTreeNode = new NodeViewDetailTree( groupInfo.getServerName( 0 ) , 44 );
					NodeViewDetailValue hbtSrvListNode = new NodeViewDetailValue( hbtSrvSock.getStringIp() + ":" + hbtSrvSock.getPort() );
					rsp_main.insertNode(hbtTreeNode , hbtSrvTreeNode, hbtSrvListNode , -1 );
				}	
				hbtSrvSock = hbtSrvList.get(1);
				if( hbtSrvSock != null ) {
					NodeViewDetailTree hbtSrvTreeNode = new NodeViewDetailTree( groupInfo.getServerName( 1 ) , 44 );
					NodeViewDetailValue hbtSrvListNode = new NodeViewDetailValue( hbtSrvSock.getStringIp() + ":" + hbtSrvSock.getPort() );
					rsp_main.insertNode(hbtTreeNode , hbtSrvTreeNode, hbtSrvListNode , -1 );
				}	
			}
			else{
				// A serial path always shows two rows, ports 0 and 1, each followed by the baud
				// rate.
				StructPathSerial hbtSerialInfo = hbtInfo.getSerialPath();
				
				NodeViewDetailTree hbtSrvTreeNode = new NodeViewDetailTree( groupInfo.getServerName( 0 ) , 44 );
				NodeViewDetailValue hbtSrvListNode = new NodeViewDetailValue( preRS232Name + (char)(rs232No + hbtSerialInfo.getPorts()[0])+ " : " + hbtSerialInfo.getBandrate() );
				rsp_main.insertNode(hbtTreeNode , hbtSrvTreeNode, hbtSrvListNode , -1 );
				
				hbtSrvTreeNode = new NodeViewDetailTree( groupInfo.getServerName( 1 ) , 44 );
				hbtSrvListNode = new NodeViewDetailValue( preRS232Name + (char)(rs232No + hbtSerialInfo.getPorts()[1])+ " : " + hbtSerialInfo.getBandrate() );
				rsp_main.insertNode(hbtTreeNode , hbtSrvTreeNode, hbtSrvListNode , -1 );
			}
			
			// Expanded here so that a newly added path shows its detail rows at once.
			rsp_main.ExpandNode(hbtTreeNode);
		}	
	}
	
	private synchronized void refreshGroupHbt(InterfaceFocus viewFocus)
	{
		GroupHbtDataModel data = (GroupHbtDataModel)viewFocus.getViewData();
		if(null == data) {
			return;
		}
		
		mHbtUnitOpt = (ViewHbtUnitOptimize) viewFocus;
		rsp_main.clearAllNode();
		
		NodeViewDetailTree parentNode = inserGroupHbtRootNode(false); 
		insertGroupHbtNode(data, parentNode, false);
		rsp_main.ExpandNode(parentNode);

		if (RoseConst.isSupportGlobalModule && GlobalManager.getRelatedInfo().size() > 2) {
			NodeViewDetailTree globalParentNode = inserGroupHbtRootNode(true); 
			insertGroupHbtNode(data, globalParentNode, true);	
			rsp_main.ExpandNode(globalParentNode);
		}
	}
	/**
	 * Recursively mirrors the detail model below hbtObj. Each child gets a type-114 node with the
	 * name, icon, value and value colour from detail, and its own children are added beneath it.
	 * The recursion stops at objects with no children.
	 */
	private void refreshHbtGroupNode(NodeViewDetailTree parentNode, InterfaceHbtDetail detail, Object hbtObj) {
		int childCnt = detail.getChildCnt(hbtObj);
		if (childCnt <= 0) {
			return;
		}
		
		for (int i = 0; i < childCnt; i++) {
			Object obj = detail.getChildren(hbtObj, i);
			NodeViewDetailTree srvNode = new NodeViewDetailTree(detail.getName(obj), 114);
			srvNode.setCustomIcon(detail.getIcon(obj));
			NodeViewDetailValue valueNode = new NodeViewDetailValue(detail.getValue(obj));			
			valueNode.setTxtColor(detail.getValueColor(obj));
			rsp_main.insertNode(parentNode, srvNode, valueNode, -1);
			// The parent is expanded once per child; repeated expansion of an already expanded
			// node has no further visible effect.
			rsp_main.ExpandNode(parentNode);
			refreshHbtGroupNode(srvNode, detail, obj);
		}
	}
	
	private synchronized void refreshHbtModel(InterfaceFocus viewFocus) {
		// Always starts from an empty tree, so both the focus-change path and the refresh path
		// rebuild completely.
		this.rsp_main.clearAllNode();
		GroupHbtDataModel data = (GroupHbtDataModel) viewFocus.getViewData();
		if (null == data) {
			return;
		}
		
		this.mHbtUnitOpt = (ViewHbtUnitOptimize) viewFocus;
		// A bound group shows a single tree (type 108, detail kind 2) over the global server list,
		// and only when a local server exists.
		if(data.isBind()) {
			NodeViewDetailTree globalParentNode = inserGroupHbtRootNode(true);
			if (null != data.getLocalServer()) {
				InterfaceHbtDetail detail = HbtManager.getHbtDetail(2, data.getLocalServer(), data.getGlobalServerList());
				globalParentNode.setUserObject(detail.getRoot());
				refreshHbtGroupNode(globalParentNode, detail, detail.getRoot());		
				rsp_main.ExpandNode(globalParentNode);
			}
		} else {
			NodeViewDetailTree parentNode = inserGroupHbtRootNode(false);
			// An unbound group shows the local tree (type 109, detail kind 0). When the global
			// module is on and more than two related entries exist, a global tree (type 108, kind
			// 1) follows it.
			InterfaceHbtDetail detail = HbtManager.getHbtDetail(0, data.getLocalServer(), data.getLocalServerList());
			// A null local detail ends the build, leaving only the empty type-109 root.
			if (null == detail) {
				return;
			}
			// The root's user object is the detail root, which is what the recursive build starts
			// from.
			parentNode.setUserObject(detail.getRoot());
			refreshHbtGroupNode(parentNode, detail, detail.getRoot());
			
			if (RoseConst.isSupportGlobalModule && GlobalManager.getRelatedInfo().size() > 2) {
				NodeViewDetailTree globalParentNode = inserGroupHbtRootNode(true);
				detail = HbtManager.getHbtDetail(1, data.getLocalServer(), data.getGlobalServerList());
				globalParentNode.setUserObject(detail.getRoot());
				refreshHbtGroupNode(globalParentNode, detail, detail.getRoot());
				rsp_main.ExpandNode(globalParentNode);
			}
		}
	}
	
	/**
	 * Type 108 marks a global root and type 109 a local root. SymMouseListener uses these two
	 * types to choose between bound/global and local link menus.
	 */
	private NodeViewDetailTree inserGroupHbtRootNode(boolean isGlobal) {
		NodeViewDetailTree groupHbtNode;
		if(isGlobal) {
			groupHbtNode = new NodeViewDetailTree(108);
		} else {
			groupHbtNode = new NodeViewDetailTree(109);
		}
		
		NodeViewDetailValue valueNode = new NodeViewDetailValue();
		rsp_main.insertNode(root_tree, groupHbtNode , valueNode, -1);
		return groupHbtNode;
	}
	
	private void insertGroupHbtNode(GroupHbtDataModel data, NodeViewDetailTree parent, boolean isGlobalHbt) {
		List<RoseObject> hbts  = null;
		if (isGlobalHbt) {
			hbts = data.getAllGroupHbtStatus();
		} else {
			hbts = data.getLocalGroupHbtStatus();
		}
		
		for (RoseObject elem: hbts) {
			NodeViewDetailTree srvNode = new NodeViewDetailTree(elem.tag_s, 107);
			int state = elem.tag_i;
			String stateStr = struct_status_info.ConverPrivateNetStateString(state);
			NodeViewDetailValue valueNode = new NodeViewDetailValue(stateStr);
			valueNode.setTxtColor(struct_status_info.getHbtStateColor(state));
			rsp_main.insertNode(parent, srvNode, valueNode, -1);
		}
	}
	
	private synchronized void refreshGlobalHbt(InterfaceFocus viewFocus, boolean isFocusChange)
	{
		// On a focus change DealRequestFocusChanged has already cleared the tree; on a refresh
		// this method clears it itself.
		if (!isFocusChange) {
			rsp_main.clearAllNode();
		}
		ViewGlobal view = (ViewGlobal)viewFocus.getViewData();
		if (null != view) {
			// The root's user object is the view's data model. SymMouseListener later reads it
			// back as a GlobalUIDataModel for focus type 8.
			NodeViewDetailTree parent = insertGlobalHbtRootNode(view.getDataModel());
			for (RoseObject info : GlobalManager.getRelatedInfo(view)) {
				insertHbtNode(info, parent, false);
			}
			rsp_main.ExpandNode(parent);
		}
	}
	
	private synchronized void refreshGlobalBindHbt(boolean isFocusChange)
	{
		if (!isFocusChange) {
			rsp_main.clearAllNode();
		}
		
		NodeViewDetailTree parent = insertGlobalHbtRootNode(null);
		for (RoseObject info : GlobalManager.getRelatedInfo()) {
			insertHbtNode(info, parent, true);
		}
		
		rsp_main.ExpandNode(parent);
	}
	
	private NodeViewDetailTree insertGlobalHbtRootNode(Object usrObj)
	{
		// Every global heartbeat root uses node type 108 and shows "Status" in its value column.
		NodeViewDetailTree root = new NodeViewDetailTree(108);
		root.setUserObject(usrObj);
		NodeViewDetailValue valueNode = new NodeViewDetailValue( "Status");
		rsp_main.insertNode(root_tree, root, valueNode, -1);
		return root;
	}
	
	private void insertHbtNode(RoseObject info, NodeViewDetailTree parent, boolean isBind)
	{
		// The state stays 0 when the server has no HA status. The bind flag decides which global
		// path status is read for the path named by tag_s.
		int state = 0;
		IOServer ioSrv = (IOServer)info.tag_o;
		struct_status_info status = ioSrv.get_model().get_ha_status_info();
		if (null != status) {
			
			if (isBind) {
				state = status.getGlobalBindPathStatus(info.tag_s);
			} else {
				state = status.getGlobalPathStatus(info.tag_s);
			}
			
		}
		
		
		NodeViewDetailTree node;
	
		// One row per related server, labelled with the server name and coloured by the path
		// state.
		node = new NodeViewDetailTree( ioSrv.getServerName(), 107);
		String stateStr = struct_status_info.ConverPrivateNetStateString(state);
		NodeViewDetailValue value = new NodeViewDetailValue(stateStr);
		value.setTxtColor(struct_status_info.getHbtStateColor(state));
		rsp_main.insertNode(parent, node, value, -1);

	}
	
	private void insertSrvNode( Object obj )
	{
		IOServer ioSrv = (IOServer)obj;
		// A null server still gets a type-1 row, so that both halves of a pair always appear.
		if( null == ioSrv ) {
			rsp_main.insertNode(root_tree, new NodeViewDetailTree(1) , 
					new NodeViewDetailValue( VALUE_UNKNOWN ) , -1);
		}
		else{
			insertServerNode( ioSrv , null );
		}
	}
	
	private void insertServerNode( IOServer ioSrv , NodeViewDetailTree parent  )
	{
		// Adds a type-1 server node with IP (type 2) and port (type 3) children under parent, or
		// under the root when parent is null, and expands it.
		NodeViewDetailTree srvNode = new NodeViewDetailTree(1);
		
		NodeViewDetailValue valueNode = new NodeViewDetailValue( ioSrv.getServerName() );
		if( null == parent ) {
			parent = root_tree;
		}
		rsp_main.insertNode( parent , srvNode , valueNode , -1);
		
		SocketAddr socket = ioSrv.get_sock_info();
		NodeViewDetailTree socketIpNode = new NodeViewDetailTree(2);
		NodeViewDetailValue ipValueNode = new NodeViewDetailValue( socket.get_ip() );
		rsp_main.insertNode(srvNode, socketIpNode , ipValueNode , -1);
		
		NodeViewDetailTree portNode = new NodeViewDetailTree(3);
		NodeViewDetailValue portValueNode = new NodeViewDetailValue( "" + socket.get_port() );
		rsp_main.insertNode(srvNode , portNode , portValueNode , -1);
		
		rsp_main.ExpandNode(srvNode);
	}
	
	

	private synchronized void refreshAppServiceDetachTime(InterfaceFocus viewFocus, int flag) {
		// Repeats the enable-monitor part of refreshAppService without touching any other section.
		// A null view or view data clears the whole tree.
		ViewAtomicAppService appServiceView = (ViewAtomicAppService)viewFocus;
		currentAppService = appServiceView;
		ViewAtomicAppService  data = (ViewAtomicAppService)viewFocus.getViewData(); 
		if (data == null || appServiceView == null) {
			rsp_main.clearAllNode();
			return;
		}
		struct_app_service_object jobData = data.GetData().getAppServiceData();
		int serverID = appServiceView.getCluServerId();
		ClusterHostServer hostServer = RoseSys.getCluHostServer(serverID);
		IOServer srv = hostServer.getIoServer();
		IOServer otherSrv = appServiceView.getOtherServer();
		// The monitor time comes from this server, or from the other server when that one is
		// online and either this server is active but has no string, or this server is not active
		// and the other has one. For example, this server standby with "Y" and the other online
		// with "X" gives "X".
		String enableMonitoeTimeStr = "";
		if (null != jobData) {
			enableMonitoeTimeStr = srv.getEnableMonitorTimeStr(jobData.getName());
			if(null != otherSrv && otherSrv.is_online()) {
				String otherMonitorTimeStr = otherSrv.getEnableMonitorTimeStr(jobData.getName());
				if (RoseSys.isActiveServer(srv, jobData.getName())) {
					if (RoseString.isNull(enableMonitoeTimeStr)) {
						enableMonitoeTimeStr = otherMonitorTimeStr;
					}
				} else {
					if (!RoseString.isNull(otherMonitorTimeStr)) {
						enableMonitoeTimeStr = otherMonitorTimeStr;
					}
				}
			}
		}
		// The row is shown only when the feature flag is on and a non-empty string was found.
		showEnableMonitor = (RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER && !RoseString.isNull(enableMonitoeTimeStr));
		if (showEnableMonitor) {
			NodeViewDetailTree tree_node_monitor = findTreeNode(root_tree, 125);
			if (tree_node_monitor != null) {
				refreshEnableMonitorStatus(tree_node_monitor , enableMonitoeTimeStr);
			} else {
				tree_node_monitor = new NodeViewDetailTree(125);
				NodeViewDetailValue statusNode = new NodeViewDetailValue(" ");
				// Inserted at index 0 so that the monitor row comes first under the root, with a
				// blank status and the time in the value column.
				rsp_main.insertNode(root_tree, tree_node_monitor, statusNode ,new NodeViewDetailValue(enableMonitoeTimeStr), 0);
				rsp_main.ExpandNode(root_tree);
			}
		} else {
			// Without a time string the row is removed, which lets the job and resource nodes take
			// index 0 again.
			NodeViewDetailTree tree_node_monitor = findTreeNode(root_tree, 125);
			if (tree_node_monitor != null) {
				rsp_main.removeNode(tree_node_monitor);
				tree_node_monitor =null;
				
			}
		}
		
	}
	private synchronized void refreshAppService(final InterfaceFocus viewFocus,final int flag){
		// Builds or updates a job's view: an optional enable-monitor row, a connection section
		// (type 15), a job section (35) or a resource group, and a DB-replication section (126).
		// flag says which part changed: -1 is a full build, 2 and 3 refresh the connection, and
		// -1, 0 and 1 refresh the job part. Sections whose data has disappeared are removed.
		boolean isFillConn = false;
		ViewAtomicAppService appServiceView = (ViewAtomicAppService) viewFocus;
		currentAppService = appServiceView;
		ViewAtomicAppService data = (ViewAtomicAppService) viewFocus.getViewData();
		if(data==null || appServiceView==null){
			rsp_main.clearAllNode();
			return;
		}
		struct_app_service_object jobData = data.GetData().getAppServiceData();
		StructHAGroupInfo groupInfo = appServiceView.getGroupInfo();
		int serverID =appServiceView .getCluServerId();
		// Each job gets its own set of expanded NT-group indices on its first view. The set is
		// kept across refreshes and focus changes.
		if (!expanMap.containsKey(currentAppService.getAppServiceKey())) {
			expanMap.put(currentAppService.getAppServiceKey(), Collections.synchronizedSet(new HashSet<Integer>()));
		}
		ClusterHostServer hostServer  = RoseSys.getCluHostServer(serverID);
		IOServer srv = hostServer.getIoServer();
		IOServer otherSrv =  appServiceView .getOtherServer();
		String enableMonitoeTimeStr = "";
		// Same choice of monitor time as in refreshAppServiceDetachTime: prefer this server, and
		// fall back to or override with the online peer's string according to which side is
		// active.
		if(null!=jobData){
			enableMonitoeTimeStr = srv.getEnableMonitorTimeStr(jobData.getName());
			if(null != otherSrv && otherSrv.is_online() ){
				String otherMonitorTimeStr = otherSrv.getEnableMonitorTimeStr(jobData.getName());
				if(RoseSys.isActiveServer(srv, jobData.getName())){
					if(RoseString.isNull(enableMonitoeTimeStr)){
						enableMonitoeTimeStr =otherMonitorTimeStr;
					}
				}else{
					if(!RoseString.isNull(otherMonitorTimeStr)){
						enableMonitoeTimeStr =otherMonitorTimeStr;
					}
				}
			}
		}
		
		showEnableMonitor = RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER && !RoseString.isNull(enableMonitoeTimeStr);
		if(showEnableMonitor){
			NodeViewDetailTree tree_node_monitor = findTreeNode(root_tree,125);
			if(tree_node_monitor!=null){
				refreshEnableMonitorStatus(tree_node_monitor,enableMonitoeTimeStr);
			}else{
				tree_node_monitor = new NodeViewDetailTree(125);
				NodeViewDetailValue statusNode = new NodeViewDetailValue(" ");
				this.rsp_main.insertNode(root_tree, tree_node_monitor, statusNode, new NodeViewDetailValue(enableMonitoeTimeStr),0);
				this.rsp_main.ExpandNode(root_tree);
			}
		}else{
			NodeViewDetailTree tree_node_monitor = findTreeNode(root_tree,125);
			if (tree_node_monitor != null) {
				this.rsp_main.removeNode(tree_node_monitor);
				tree_node_monitor = null;
			}
		}
		

		// Existing sections are looked up by node type, so the same code serves a first build and
		// every later update.
		NodeViewDetailTree tree_node_conn = findTreeNode(root_tree, 15);
		NodeViewDetailTree tree_node_ds = findTreeNode(root_tree, 11);
		NodeViewDetailTree tree_node_job = findTreeNode(root_tree, 35);
		int job_state = viewFocus.getViewState();
		struct_connection_status srcCs = appServiceView.getSourceCnntStatus();
	    struct_target_connection_status tgtCs = null;
		struct_client_dataset srcDs = null;
		// With no real source connection, or data not bound, the connection section is removed and
		// only the global section is refreshed.
		if (srcCs==null||!srcCs.isRealConn() || !currentAppService.bindData() ) {
			// GUI由连接状态发生变化(由连接状态转入到其他状态
			if (tree_node_conn != null){
				this.rsp_main.removeNode(tree_node_conn);
				tree_node_conn = null;
			}
			if (RoseConst.isSupportGlobalModule) {
				refreshGlobalApp(jobData.getGlobal().getGuid());
			}
		}else if ( flag == -1
				|| flag == 3
				|| flag == 2 || tree_node_conn == null ){
			
			// Any root-level dataset section is removed here, because dataset rules are shown
			// inside the connection section.
			if (tree_node_ds != null) {
				this.rsp_main.removeNode(tree_node_ds);
				tree_node_ds = null;
			}
			// flag 2 on an existing section refreshes only the dataset (the source connection is
			// dropped), and flag 3 refreshes only the target status. A new section or flag -1
			// fetches both.
			if ( tree_node_conn != null
					&& flag != -1){
				if ( flag == 2) {
					srcCs = null;
					srcDs = data.GetData().getDsData();
				}else{
					tgtCs = appServiceView.getTargetCnntStatus();
				}

			} else {
				tgtCs = appServiceView.getTargetCnntStatus();
				srcDs = data.GetData().getDsData();
			}

			// For example, flag 2 on an existing section gives srcCs null and srcDs set, so
			// refreshConnection takes its dataset-only path.
			if ( srcCs != null
					|| srcDs != null) {
				if (tree_node_conn == null) {
					tree_node_conn = new NodeViewDetailTree(15);
					// srcCs is non-null here: a null source connection was handled by the first
					// branch, and it is only cleared when a section already exists.
					NodeViewDetailValue list_node_conn = new NodeViewDetailValue(srcCs.getConnectName());
					if (RoseConst.isSupportGlobalModule) {
						// Global nodes are removed before the connection node is added;
						// refreshGlobalApp below builds them again after it.
						removeGlobalNode();
					}
					this.rsp_main.insertNode(root_tree, tree_node_conn,
							list_node_conn, -1);
					this.rsp_main.ExpandNode(root_tree);
				}
				refreshConnection(tree_node_conn, srcCs, tgtCs, srcDs, job_state,false , hostServer);
				if (RoseConst.isSupportGlobalModule) {
					refreshGlobalApp(jobData.getGlobal().getGuid());
				}
				// isFillConn is true when a connection section is shown or left unchanged. It then
				// suppresses a second root expansion when the job node is added.
				isFillConn = true;
			}else {
				isFillConn = false;
			}
		}else{
			isFillConn = true;
		}


		// A dataset-only job shows only the connection section, so the job section and the dataset
		// section are removed.
		if (isFillConn && data.isOnlyDataset()) {
			if (tree_node_job != null) {
				this.rsp_main.removeNode(tree_node_job);
				tree_node_job = null;
			}
			if (tree_node_ds != null) {
				this.rsp_main.removeNode(tree_node_ds);
				tree_node_ds = null;
			}
			this.repaint();
		} else if (!data.isOnlyDataset()) {
			if (tree_node_ds != null) {
				this.rsp_main.removeNode(tree_node_ds);
				tree_node_ds = null;
			}

			// The job part is refreshed for flags -1, 1 and 0, or when the job node is missing and
			// the resource-manager module is off.
			if (flag == -1 || flag == 1 || flag == 0
					|| tree_node_job == null && !RoseConst.SUPPORT_RESMGR_MODULE) {
				// 增加附加数据
				if ( RoseConst.SUPPORT_RESMGR_MODULE && hostServer.isSupportResMode()) {
					// With the resource-manager module and a host that supports it, a resource
					// group is shown instead of the plain job node.
					refreshResources(root_tree,jobData,hostServer);
					if (RoseConst.isSupportSysersMonitor && null!=hostServer && null != jobData) {
						refreshSysResMon(root_tree, hostServer,jobData.getName());
					}
					if (RoseConst.isSupportGlobalModule && null != jobData) {
						refreshGlobalApp(jobData.getGlobal().getGuid());
					}
					this.repaint();
				} else {
					// GUI由其他转入作业状态
					if (tree_node_job == null) {
						String appServiceValue = jobData.getName();
						// Under an OEM flag the job name becomes the tree label and the server
						// name the value; otherwise the value is the job name.
						if (RoseConst.isOemNuctech) {
							tree_node_job = new NodeViewDetailTree(appServiceValue,35);
							appServiceValue = hostServer.getServerName();
						}else{
							tree_node_job = new NodeViewDetailTree(35);
						}
						NodeViewDetailValue list_node_job = new NodeViewDetailValue(appServiceValue);
						// Index 0 places the job node first, unless the monitor row is shown and
						// keeps the first place.
						this.rsp_main.insertNode(root_tree, tree_node_job,
								list_node_job, showEnableMonitor?-1:0);
						if (!isFillConn) {
							this.rsp_main.ExpandNode(root_tree);
						}
					}
					refreshJob(tree_node_job, flag, hostServer, groupInfo,
							jobData, job_state,appServiceView ,appServiceView.getParentView().getParentView().getClusterId()  );
					if (RoseConst.isOemNuctech && RoseConst.isSupportSysersMonitor && null != hostServer) {					
						refreshSysResMon(root_tree, hostServer,jobData.getName());
					}
					if (RoseConst.isSupportGlobalModule) {
						refreshGlobalApp(jobData.getGlobal().getGuid());
					}
				}
			}
			this.repaint();
		}
		// While a connection section exists, the mount-point, data-change and timing rows are
		// refreshed on every call, whatever the flag.
		if(null!=tree_node_conn){
			refreshMountPointStatus(tree_node_conn, appServiceView);
			refreshDataChangeStatus(tree_node_conn, appServiceView);
			refreshLastVerifyTime(tree_node_conn, appServiceView);
			refreshLastIOTime(tree_node_conn, appServiceView);
			
		}
		NodeViewDetailTree tree_node_dbrep = findTreeNode(root_tree, 126);
		// The DB-replication section appears only while this server reports DB replication for the
		// job's resource GUID, and it is removed as soon as it does not.
		if (null != jobData && srv.isWithDBRepRes(jobData.getBase().getResGuid())) {
			// 增加附加数据
			if (tree_node_dbrep == null) {
				tree_node_dbrep = new NodeViewDetailTree(126);
				NodeViewDetailValue list_node_dbrep = new NodeViewDetailValue(jobData.getName());
				this.rsp_main.insertNode(root_tree, tree_node_dbrep,
						list_node_dbrep, -1);
				this.rsp_main.ExpandNode(root_tree);
			}
			refreshDBRepRes(tree_node_dbrep, false, hostServer , jobData.getBase().getResGuid());
		} else {
			if (tree_node_dbrep != null) {
				this.rsp_main.removeNode(tree_node_dbrep);
				tree_node_dbrep = null;
			}
		}
		this.repaint();
	}
	
	private void refreshEnableMonitorStatus(NodeViewDetailTree tree_node_monitor,
			String monitorTimeStr) {
		//监测使能状态 
		NodeViewDetailValue value = (NodeViewDetailValue)tree_node_monitor.getListNode();
		value.setText(monitorTimeStr);
		this.repaint();
	}

	private void refreshLastVerifyTime(NodeViewDetailTree tree_node_conn,
			ViewAtomicAppService appServiceView) {
		
		// The type-121 header is created on first use and kept even when no server row remains
		// below it.
		NodeViewDetailTree lastVerifyTimeNode = findTreeNode(tree_node_conn,121 );
		if(null==lastVerifyTimeNode){
			lastVerifyTimeNode = new NodeViewDetailTree(121 );
			this.rsp_main.insertNode(tree_node_conn, lastVerifyTimeNode, new NodeViewDetailValue(""),-1);
			this.rsp_main.ExpandNode(tree_node_conn);
		}
		IOServer srv1 = null;
		IOServer srv2 =null;
		String appServiceName = appServiceView.getAppServiceName();
		srv1 = appServiceView.getIOServer();
		srv2 = appServiceView.getOtherServer();
		List<IOServer> list =  new ArrayList<>();
		// When both servers are ready, the server whose peer is active for the job is listed, so
		// with srv1 active only srv2's time is shown. When one server is not ready, the ready
		// server is listed only if it is not active.
		if(RoseSys.isServerReady(srv1) &&RoseSys.isServerReady(srv2)){
				if (RoseSys.isActiveServer(srv2, appServiceName) ) {
					list.add(srv1);
					struct_target_connection_status tgt = srv1
							.get_model().get_target_connection(
									appServiceName);
					refreshSrvLastVerifyTime(lastVerifyTimeNode,srv1,tgt);
				}
				if (RoseSys.isActiveServer(srv1, appServiceName) ) {
					struct_target_connection_status tgt = srv2.get_model()
							.get_target_connection(
									appServiceName);
					refreshSrvLastVerifyTime(lastVerifyTimeNode,srv2,tgt);
					list.add(srv2);
				}
		}else if(!RoseSys.isServerReady(srv1) ||!RoseSys.isServerReady(srv2)){
				if(RoseSys.isServerReady(srv2) && !RoseSys.isActiveServer(srv2, appServiceName) ){
					list.add(srv2);
					struct_target_connection_status tgt = srv2.get_model()
							.get_target_connection(
									appServiceName);
					refreshSrvLastVerifyTime(lastVerifyTimeNode,srv2,tgt);
				}else if(RoseSys.isServerReady(srv1)&& !RoseSys.isActiveServer(srv1, appServiceName)){
					struct_target_connection_status tgt = srv1
							.get_model().get_target_connection(
									appServiceName);
					refreshSrvLastVerifyTime(lastVerifyTimeNode,srv1,tgt);
					list.add(srv1);
				}
		}
		// Rows for servers not listed in this pass are removed, compared by IOServer identity.
		for(int i =lastVerifyTimeNode.getChildCount()-1;i>=0;i--){
			NodeViewDetailTree node1= (NodeViewDetailTree)lastVerifyTimeNode.getChildAt(i);
			if(node1.getNodeType()== 122){
				IOServer srv =(IOServer) node1.getUserObject();
				boolean isFind = false;
				for(int j=0;j<list.size();j++){
					if(list.get(j) == srv){
						isFind = true;
						break;
					}
				}
				if(!isFind){
					this.rsp_main.removeNode(node1);
				}
			}
		}
		
		
	}
	
	private void refreshParallelValue(NodeViewDetailTree tree_node_conn,
			ViewAtomicAppService appServiceView) {
		IOServer srv1 = null;
		IOServer srv2 =null;
		String appServiceName = appServiceView.getAppServiceName();
		if (appServiceView.isAppServiceActive()) {
			srv1 = appServiceView.getIOServer();
			srv2 = appServiceView.getOtherServer();
		}else{
			srv2 = appServiceView.getIOServer();
			srv1 = appServiceView.getOtherServer();
		}
		refreshSrvParallelValueStatus(tree_node_conn,srv2,appServiceName);
		for(int i =tree_node_conn.getChildCount()-1;i>=0;i--){
			NodeViewDetailTree node1= (NodeViewDetailTree)tree_node_conn.getChildAt(i);
			if(node1.getNodeType()== 34){
				IOServer srv =(IOServer) node1.getUserObject();
				if((node1.getNodeType()== 34) && srv==null || (srv!=srv1 && srv!=srv2)){
					this.rsp_main.removeNode(node1);
				}
			}
		}
		tr_left.updateUI();
		this.tr_left.repaint();
		this.repaint();
	}
	
	private void refreshSrvParallelValueStatus(NodeViewDetailTree tree_node_conn,
			IOServer server1,String connName) {
		if (server1 == null) {
			return;
		}
		server1.get_model().get_source_connection(
				connName);
		struct_target_connection_status tgtConn = server1
				.get_model().get_target_connection(
						connName);
		NodeViewDetailTree tree_node = findSrvParallelValueNode(tree_node_conn,server1);
		String value = "";
		Color txtColor = null;
		
		
		if(RoseString.isNull(value)){
			if(null!=tgtConn && tgtConn.showParallelValue()){
				value = tgtConn.getParallelValueStr();
			}	
		}
		
		if(RoseString.isNull(value) && null!=tree_node){
			this.rsp_main.removeNode(tree_node);
		}else if(!RoseString.isNull(value)){
			if (null != tree_node) {
		        tree_node.setValue(value);
			}else{
				tree_node = new NodeViewDetailTree(server1,
						34);
				NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
				tree_node.setListNode(list_node_job);
				list_node_job.setTxtColor(txtColor);
				this.rsp_main.insertNode(tree_node_conn, tree_node, list_node_job, -1);
			}
		}
	}
	private NodeViewDetailTree findSrvParallelValueNode(NodeViewDetailTree parent,
			IOServer server) {
		for(int i =parent.getChildCount()-1;i>=0;i--){
			NodeViewDetailTree node1= (NodeViewDetailTree)parent.getChildAt(i);
			if(node1.getNodeType()== 34){
				return node1;
			}
		}
		return null;
	}
	private void refreshLastIOTime(NodeViewDetailTree tree_node_conn,
			ViewAtomicAppService appServiceView) {
		
		NodeViewDetailTree lastIOTimeNode = findTreeNode(tree_node_conn,123 );
		if(null==lastIOTimeNode){
			lastIOTimeNode = new NodeViewDetailTree(123 );
			this.rsp_main.insertNode(tree_node_conn, lastIOTimeNode, new NodeViewDetailValue(""),-1);
			this.rsp_main.ExpandNode(tree_node_conn);
		}
		IOServer srv1 = null;
		IOServer srv2 =null;
		String appServiceName = appServiceView.getAppServiceName();
		srv1 = appServiceView.getIOServer();
		srv2 = appServiceView.getOtherServer();
		List<IOServer> list =  new ArrayList<>();
		// When both servers are ready, the standby side, whose peer is active, is the one listed.
		if(RoseSys.isServerReady(srv1) &&RoseSys.isServerReady(srv2)){
				if (RoseSys.isActiveServer(srv2, appServiceName) ) {
					list.add(srv1);
					struct_target_connection_status tgt = srv1
							.get_model().get_target_connection(
									appServiceName);
					refreshSrvLastIOTime(lastIOTimeNode,srv1,tgt);
				}
				if (RoseSys.isActiveServer(srv1, appServiceName) ) {
					struct_target_connection_status tgt = srv2.get_model()
							.get_target_connection(
									appServiceName);
					refreshSrvLastIOTime(lastIOTimeNode,srv2,tgt);
					list.add(srv2);
				}
		}else if(!RoseSys.isServerReady(srv1) ||!RoseSys.isServerReady(srv2)){
				if(RoseSys.isServerReady(srv2) && !RoseSys.isActiveServer(srv2, appServiceName) ){
					list.add(srv2);
					struct_target_connection_status tgt = srv2.get_model()
							.get_target_connection(
									appServiceName);
					refreshSrvLastIOTime(lastIOTimeNode,srv2,tgt);
				}else if(RoseSys.isServerReady(srv1)&& !RoseSys.isActiveServer(srv1, appServiceName)){
					struct_target_connection_status tgt = srv1
							.get_model().get_target_connection(
									appServiceName);
					refreshSrvLastIOTime(lastIOTimeNode,srv1,tgt);
					list.add(srv1);
				}
		}
		// Pruning compares by IOServer identity, as in refreshLastVerifyTime.
		for(int i =lastIOTimeNode.getChildCount()-1;i>=0;i--){
			NodeViewDetailTree node1= (NodeViewDetailTree)lastIOTimeNode.getChildAt(i);
			if(node1.getNodeType()== 124){
				IOServer srv =(IOServer) node1.getUserObject();
				boolean isFind = false;
				for(int j=0;j<list.size();j++){
					if(list.get(j) == srv){
						isFind = true;
						break;
					}
				}
				if(!isFind){
					this.rsp_main.removeNode(node1);
				}
			}
		}
		
	}
	

	private void refreshSrvLastIOTime(NodeViewDetailTree lastIOTimeNode,
			IOServer server, struct_target_connection_status tgt) {
		// Only the extended target status carries the time. Any other status type, a null status
		// or a null server leaves the rows untouched.
		if(!(null != server && (tgt instanceof struct_target_connection_status_ex2))){
			return;
		}
		struct_target_connection_status_ex2 tgtCnn = (struct_target_connection_status_ex2) tgt;
		NodeViewDetailTree tree_node = findSrvLastIOTimeNode(lastIOTimeNode,server);
		String value = tgtCnn.getLastIOTimeStr();
		// An existing row for this server is updated. Otherwise a row is added with the server as
		// its user object, which the finder and the pruning loops later compare by identity.
		if (null != tree_node) {
	        tree_node.setValue(value);
		}else{
			tree_node = new NodeViewDetailTree(server,124 );
			NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
			tree_node.setListNode(list_node_job);
			this.rsp_main.insertNode(lastIOTimeNode, tree_node, list_node_job, -1);
			this.rsp_main.ExpandNode(lastIOTimeNode);
		}
		
	}
	private void refreshSrvLastVerifyTime(NodeViewDetailTree lastVerifyTimeNode,
			IOServer server, struct_target_connection_status tgt) {
		// Same rule as refreshSrvLastIOTime, reading the last verify time and using type-122 rows.
		if(!(null != server && (tgt instanceof struct_target_connection_status_ex2))){
			return;
		}
		struct_target_connection_status_ex2 tgtCnn = (struct_target_connection_status_ex2) tgt;
		NodeViewDetailTree tree_node = findSrvLastVerifyTimeNode(lastVerifyTimeNode,server);
		String value = tgtCnn.getLastVerifyTimeStr();
		if (null != tree_node) {
	        tree_node.setValue(value);
		}else{
			tree_node = new NodeViewDetailTree(server,122);
			NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
			tree_node.setListNode(list_node_job);
			this.rsp_main.insertNode(lastVerifyTimeNode, tree_node, list_node_job, -1);
			this.rsp_main.ExpandNode(lastVerifyTimeNode);
		}
		
	}

    // 更新镜像路径
    private void refreshMountPointStatus(NodeViewDetailTree tree_node_conn, ViewAtomicAppService appServiceView) { // 需要刷新的结点以及数据中心类
        // 主服务器
        IOServer srv1 = null;
        // 备服务器
        IOServer srv2 = null;
        // 连接名字
        String appServiceName = appServiceView.getAppServiceName(); // 通过数据中心类获得连接名字
        // 确定两台服务器：srv1为主服务器，srv2为备服务器
        if (appServiceView.isAppServiceActive()) // 通过数据中心类确认服务器是否是主服务器
        {// 主服务器
            srv1 = appServiceView.getIOServer(); // 从数据中心获取服务器的信息
            srv2 = appServiceView.getOtherServer(); // 从数据中心获得另一台服务器
        } else {// 备服务器
            srv2 = appServiceView.getIOServer(); // 当前服务器为备服务器
            srv1 = appServiceView.getOtherServer(); // 另一台服务器为主服务器
        }

        // 添加srv1的镜像路径 (srv1是主服务器)
        refreshSrvMountPointStatus(tree_node_conn, srv1, appServiceName);
        // 添加srv2的镜像路径 (srv2是备服务器)
        refreshSrvMountPointStatus(tree_node_conn, srv2, appServiceName);

        // 删除那些不是srv1和srv2的镜像
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            // Only type-118 rows are checked. A row is removed when its server is null or is
            // neither of the two servers just refreshed.
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            if (node1.getNodeType() == 118) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 118 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        // updateUI reinstalls the tree's UI delegate, which makes row sizes be recomputed after
        // rows have been added or removed.
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    // 更新数据变化状态
    private void refreshDataChangeStatus(NodeViewDetailTree tree_node_conn, ViewAtomicAppService appServiceView) { // 需要刷新的结点以及数据中心类
        // 主服务器
        IOServer srv1 = null;
        // 备服务器
        IOServer srv2 = null;
        // 连接名字
        String appServiceName = appServiceView.getAppServiceName(); // 通过数据中心类获得连接名字
        // 确定两台服务器：srv1为主服务器，srv2为备服务器
        if (appServiceView.isAppServiceActive()) // 通过数据中心类确认服务器是否是主服务器
        {// 主服务器
            srv1 = appServiceView.getIOServer(); // 从数据中心获取服务器的信息
            srv2 = appServiceView.getOtherServer(); // 从数据中心获得另一台服务器
        } else {// 备服务器
            srv2 = appServiceView.getIOServer(); // 当前服务器为备服务器
            srv1 = appServiceView.getOtherServer(); // 另一台服务器为主服务器
        }
        // Only the standby server, srv2, is asked for a data-change row. Rows of type 119 for
        // servers outside the pair are then pruned.
        refreshSrvDataChangeStatus(tree_node_conn, srv2, appServiceName);
        // 删除那些不是srv1和srv2的节点
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            if (node1.getNodeType() == 119) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 119 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    private void refreshGlobalMountPointStatus(NodeViewDetailTree tree_node_conn, GlobalUIDataModel data) {
        // 源端服务器
        IOServer srv1 = null;
        // 目标服务器
        IOServer srv2 = null;
        // 连接名字
        String connectname = data.getConnectionName(); // 通过数据中心类获得连接名字
        // For a global connection the source server is found by host id and the target comes from
        // the data model. Both are checked for mount-point problems.
        srv1 = RoseSys.getIoServerByHostId(data.getSourceServerHostId()); // 从数据中心获取源端服务器的信息
        srv2 = data.getTargetServer(); // 从数据中心目标端服务器

        // 添加srv1的镜像路径 (srv1是源端服务器)
        refreshSrvMountPointStatus(tree_node_conn, srv1, connectname);
        // 添加srv2的镜像路径 (srv2是目标端服务器)
        refreshSrvMountPointStatus(tree_node_conn, srv2, connectname);

        // 删除那些不是srv1和srv2的镜像
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            if (node1.getNodeType() == 118) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 118 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    private void refreshGlobalParallelValue(NodeViewDetailTree tree_node_conn, GlobalUIDataModel data) {
        // 源端服务器
        IOServer srv1 = null;
        // 目标服务器
        IOServer srv2 = null;
        // 连接名字
        String connectname = data.getConnectionName(); // 通过数据中心类获得连接名字
        srv1 = RoseSys.getIoServerByHostId(data.getSourceServerHostId()); // 从数据中心获取源端服务器的信息
        srv2 = data.getTargetServer(); // 从数据中心目标端服务器
        refreshSrvParallelValueStatus(tree_node_conn, srv2, connectname);
        // 删除那些不是srv1和srv2的节点
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            if (node1.getNodeType() == 34) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 34 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    private void refreshGlobalDataChangeStatus(NodeViewDetailTree tree_node_conn, GlobalUIDataModel data) {
        // 源端服务器
        IOServer srv1 = null;
        // 目标服务器
        IOServer srv2 = null;
        // 连接名字
        String connectname = data.getConnectionName(); // 通过数据中心类获得连接名字
        srv1 = RoseSys.getIoServerByHostId(data.getSourceServerHostId()); // 从数据中心获取源端服务器的信息
        srv2 = data.getTargetServer(); // 从数据中心目标端服务器
        // Only the target server is asked for a data-change row.
        refreshSrvDataChangeStatus(tree_node_conn, srv2, connectname);
        // 删除那些不是srv1和srv2的镜像
        for (int i = tree_node_conn.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) tree_node_conn.getChildAt(i);
            if (node1.getNodeType() == 118) {
                // 本身不是Jtree，它是jtree的一个结点
                IOServer srv = (IOServer) node1.getUserObject();
                /*
                 * 检查子节点的状态，发现不符合，就移除
                 */
                // 判断是不是要移除的节点
                if ((node1.getNodeType() == 118 && null == srv)
                        || ((srv != srv1 && srv != srv2))) {
                    // 不是，就移除
                    rsp_main.removeNode(node1);
                }
            }
        }
        tr_left.updateUI();
        tr_left.repaint();
        repaint();
    }

    private boolean isCommunicationVersionSupported(IOServer server1, int version) {
        // A null server counts as unsupported. For example, a server at version 22 asked for 23
        // returns false.
        if (null == server1) {
            return false;
        }
        return server1.getCommunicationVersion() >= version;
    }

    private void refreshSrvMountPointStatus(NodeViewDetailTree tree_node_conn, IOServer server1, String connName) {
        // Picks one message per server. The source side is checked first: changed (error colour)
        // beats lost, which beats duplicate, and duplicate is reported only by servers at
        // communication version 23 or later. The target side is used only when the source side
        // gave nothing.
        if (server1 == null) {
            return;
        }
        struct_connection_status srcConn = server1.get_model().get_source_connection(connName);
        struct_target_connection_status tgtConn = server1.get_model().get_target_connection(connName);
        NodeViewDetailTree tree_node = findSrvMountPointNode(tree_node_conn, server1);
        String value = "";
        Color txtColor = null;
        // 先检查源端
        if (null != srcConn) {// 镜像路径改变了
            if (srcConn.isMountpointChanged()) {
                value = GuiLanguageTools.getResource("MOUNT_POINT_CHANGED");
                txtColor = RoseConst.COLOR_ERROR;
            } else {// 镜像路径丢失了
                if (srcConn.isMountPointLost()) {
                    value = GuiLanguageTools.getResource("MOUNT_POINT_LOST");
                    txtColor = RoseConst.COLOR_DARK_YELLOW;
                } else {// 镜像路径目标端重复了
                    if (srcConn.isMountDuplicate() && isCommunicationVersionSupported(server1, 23)) {
                        value = GuiLanguageTools.getResource("MOUNT_POINT_DUPLICATE");
                        txtColor = RoseConst.COLOR_DARK_YELLOW;
                    }
                }
            }
        }
        // 再检查目标端
        if ((RoseString.isNull(value)) && (null != tgtConn)) {
            if (tgtConn.isMountpointChanged()) {
                value = GuiLanguageTools.getResource("MOUNT_POINT_CHANGED");
                txtColor = RoseConst.COLOR_ERROR;
            } else {// 镜像路径丢失了
                if (tgtConn.isMountPointLost()) {
                    value = GuiLanguageTools.getResource("MOUNT_POINT_LOST");
                    txtColor = RoseConst.COLOR_DARK_YELLOW;
                } else {// 镜像路径目标端重复了
                    if (tgtConn.isMountDuplicate() && isCommunicationVersionSupported(server1, 23)) {
                        value = GuiLanguageTools.getResource("MOUNT_POINT_DUPLICATE");
                        txtColor = RoseConst.COLOR_DARK_YELLOW;
                    }
                }
            }
        }
        // An empty result removes this server's row. Otherwise the row is updated or added, with
        // the server as its user object.
        if ((RoseString.isNull(value)) && (null != tree_node)) {
            // 删除该节点
            rsp_main.removeNode(tree_node);
        } else if (!RoseString.isNull(value)) {
            if (null != tree_node) {
                tree_node.setValue(value);
                tree_node.setValueColor(txtColor);
            } else {
                tree_node = new NodeViewDetailTree(server1, 118);
                NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
                tree_node.setListNode(list_node_job);
                list_node_job.setTxtColor(txtColor);
                rsp_main.insertNode(tree_node_conn, tree_node, list_node_job, -1);
            }
        }
    }

    private void refreshSrvDataChangeStatus(NodeViewDetailTree tree_node_conn, IOServer server1, String connName) {
        if (server1 == null) {
            return;
        }
        server1.get_model().get_source_connection(connName);
        // Only the target status is read. Its data-changed flag gives a warning row in dark
        // yellow, and no flag removes the row.
        struct_target_connection_status tgtConn = server1.get_model().get_target_connection(connName);
        NodeViewDetailTree tree_node = findSrvDataChangeNode(tree_node_conn, server1);
        String value = "";
        Color txtColor = null;
        // 检查目标端
        if ((RoseString.isNull(value)) && (null != tgtConn)) {
            if (tgtConn.isDataChanged()) {
                value = GuiLanguageTools.getResource("DATA_CHANGED");
                txtColor = RoseConst.COLOR_DARK_YELLOW;
            }

        }
        if ((RoseString.isNull(value)) && (null != tree_node)) {
            // 删除该节点
            rsp_main.removeNode(tree_node);
        } else if (!RoseString.isNull(value)) {
            if (null != tree_node) {
                tree_node.setValue(value);
                tree_node.setValueColor(txtColor);
            } else {
                tree_node = new NodeViewDetailTree(server1, 119);
                NodeViewDetailValue list_node_job = new NodeViewDetailValue(value);
                tree_node.setListNode(list_node_job);
                list_node_job.setTxtColor(txtColor);
                rsp_main.insertNode(tree_node_conn, tree_node, list_node_job, -1);

            }
        }
    }

    private NodeViewDetailTree findSrvLastIOTimeNode(NodeViewDetailTree parent, IOServer server1) {
        // Searches from the last child backwards and returns the first type-124 row whose user
        // object is this exact server instance, or null if there is none.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            if ((node1.getNodeType() == 124)
                    && ((IOServer) node1.getUserObject() == server1)) {
                return node1;
            }
        }
        return null;
    }

    private NodeViewDetailTree findSrvLastVerifyTimeNode(NodeViewDetailTree parent, IOServer server1) {
        // Same search for type-122 verify-time rows.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            if ((node1.getNodeType() == 122) && ((IOServer) node1.getUserObject() == server1)) {
                return node1;
            }
        }
        return null;
    }

    private NodeViewDetailTree findSrvMountPointNode(NodeViewDetailTree parent, IOServer server1) {
        // Same search for type-118 mount-point rows.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            if ((node1.getNodeType() == 118) && ((IOServer) node1.getUserObject() == server1)) {
                return node1;
            }
        }
        return null;
    }

    private NodeViewDetailTree findSrvDataChangeNode(NodeViewDetailTree parent, IOServer server) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            if ((node1.getNodeType() == 119)) {
                return node1;
            }
        }
        return null;
    }

    private void removeGlobalNode() {
        // Removes both the global name node and the global data node, so the section can be
        // rebuilt from scratch.
        NodeViewDetailTree globalNode = this.findTreeNode(root_tree, 89);
        if (null != globalNode)// 删除
        {
            rsp_main.removeNode(globalNode);
        }
        removeGlobalDataNode();
    }

    /*
     * 刷新作业
     */
    private void refreshJob(NodeViewDetailTree tree_parent, int changFlag, ClusterHostServer host,
            StructHAGroupInfo groupInfo, struct_app_service_object jobData, int job_state, ViewAtomicAppService appView,
            int clusterId) {
        // Job type 10 and the OEM flag both suppress the active-server row.
        int jobType = jobData.getBase().getType(); // 作业类型
        if (10 != jobType && !RoseConst.isOemNuctech) {
            // 活动服务器
            String name = (null == host) ? "" : host.getServerName();
            // With a null host the name is empty, which getActiveServer returns as is for states
            // that report this server.
            String actSrvName = getActiveServer(groupInfo, name, job_state);
            refreshActiveServerNode(tree_parent, actSrvName);
        }
        // The default layout shows active IP, main program and optional shared-disk and
        // system-resource rows. The OEM layout shows arbitral, IP and volume status rows instead,
        // unless the resource-manager module is on.
        if (!RoseConst.isOemNuctech) {
            // 活动 IP
            refreshJobActiveIP(tree_parent, groupInfo, jobData, appView, clusterId);

            // 主程序
            refreshAppMain(tree_parent, appView.getJobState());

            // 共享磁盘
            if (RoseConst.isSupportShareDisk && !RoseConst.isCenterViewRep) {
                refreshShareDisk(tree_parent, appView.getJobState());
            }
            // 系统资源检测
            if (RoseConst.isSupportSysersMonitor && (null != host)) {
                refreshSysResMon(tree_parent, host, jobData.getName());
            }
        } else {

            if (!RoseConst.SUPPORT_RESMGR_MODULE) {
                // 仲裁
                refreshArbitralResStatus(tree_parent, groupInfo, jobData, appView, clusterId);
                // IP
                refreshIpResStatus(tree_parent, groupInfo, jobData, appView, clusterId);
                // 卷
                refreshVolumeResStatus(tree_parent, groupInfo, jobData, appView, clusterId);
            }

        }

        // 附加主程序列表
        refreshAppendAppList(tree_parent, groupInfo, jobData, appView);
        // Expanded after all child rows have been refreshed, so that newly added rows are visible.
        rsp_main.ExpandNode(tree_parent);
    }

    private void refreshActiveServerNode(NodeViewDetailTree parent, String actSrvName) {
        NodeViewDetailValue value;
        NodeViewDetailTree node1;
        // A parent with no list node has not been placed in the panel yet, so nothing is added.
        if (null == parent.getListNode()) {
            return;
        }
        node1 = findTreeNode(parent, 38);
        if (node1 == null) {
            node1 = insertActiveServerNode(parent, actSrvName);
        } else {
            value = (NodeViewDetailValue) node1.getListNode();

            // 服务器状态有所变化时才更新UI
            if (!value.getText().equals(actSrvName)) {
                value.setText(actSrvName);
            }
        }
    }

    /**
     * Appends a type-38 row with the server name and returns it.
     */
    private NodeViewDetailTree insertActiveServerNode(NodeViewDetailTree parent, String srvName) {
        NodeViewDetailTree propertyNode;
        propertyNode = new NodeViewDetailTree(38);
        NodeViewDetailValue valueNode = new NodeViewDetailValue(srvName);
        rsp_main.insertNode(parent, propertyNode, valueNode, -1);
        return propertyNode;
    }

    private void refreshJobActiveIP(NodeViewDetailTree tree_parent, StructHAGroupInfo groupInfo,
            struct_app_service_object jobData, ViewAtomicAppService appServiceView, int clusterId) {
        // Returns at once when the parent has not been placed in the panel yet.
        if (null == tree_parent.getListNode()) {
            return;
        }

        // 活动IP地址
        StructResIp actIp = jobData.getIp();
        int actIpCount = actIp.getActiveIpCount();

        NodeViewDetailTree propertyNode;
        propertyNode = findTreeNode(tree_parent, 41);
        // The active-IP row exists only while the job has active IPs: a count of zero removes it,
        // and a new row is made when the first IP appears.
        if (null == propertyNode) {
            if (0 == actIpCount) {
                return;
            }

            // 插入新节点
            propertyNode = new NodeViewDetailTree(41);
            String value = getActIpString(actIp); // 拼接活动IP
            rsp_main.insertNode(tree_parent, propertyNode, new NodeViewDetailValue(value), -1);
        } else {
            if (0 == actIpCount) {
                rsp_main.removeNode(propertyNode);
                return;
            }

            // 比较两次刷新中活动IP的变化
            String oldValue = propertyNode.getValue();
            String newValue = getActIpString(actIp); // 拼接活动IP
            // The text is replaced only when the joined IP string differs from the old one.
            if (!RoseString.isEqual(oldValue, newValue)) {
                propertyNode.setValue(newValue);
            }
        }
    }

    private String getActIpString(StructResIp actIp) {
        // Joins the active IPs with ';', so IPs a and b give "a;b". Index 0 is read even for a
        // count of zero, so callers check the count before calling.
        int actIpCount = actIp.getActiveIpCount();
        String actIpStr = actIp.getActiveIpString(0);
        for (int index = 1; index < actIpCount; index++) {
            actIpStr = actIpStr + ";" + actIp.getActiveIpString(index);
        }
        return actIpStr;
    }

    private String getIpResStatusString(StructResIp actIp, String state) {
        // Puts the IPs after the state text in brackets: state "OK" with IPs a and b gives
        // "OK(a;b)".
        int ipCount = actIp.getActiveIpCount();
        String actIpStr = state + "(" + actIp.getActiveIpString(0);
        for (int index = 1; index < ipCount; index++) {
            actIpStr = actIpStr + ";" + actIp.getActiveIpString(index);
        }
        actIpStr = actIpStr + ")";
        return actIpStr;
    }

    private String getVolumeResStatusString(struct_res_disk resDisks, String state) {
        // Each mount point is preceded by a space: state "OK" with C: and D: gives "OK( C: D:)".
        Vector<struct_res_disk_data> disks = resDisks.getDiskList();
        String volumeStr = state + "(";
        for (int index = 0; index < disks.size(); index++) {
            volumeStr = volumeStr + " " + disks.get(index).getMountPoint();
        }
        volumeStr = volumeStr + ")";
        return volumeStr;
    }

    private void refreshAppMain(NodeViewDetailTree tree_parent, ViewJobState jobState) {
        if (null == tree_parent.getListNode()) {
            return;
        }

        // 查找主程序节点
        NodeViewDetailTree appMainNode;
        appMainNode = findTreeNode(tree_parent, 90);

        String value;
        Color txtColor = null;
        // A main-program error shows the error text in red, job states 54 and 55 show the offline
        // text in the default colour, and any other state shows OK in green.
        if (jobState.isJobMainError()) {
            value = STATUS_ERROR;
            txtColor = Color.RED;
        } else {
            int state = jobState.getJobState();
            if ((54 == state) || (55 == state)) {
                value = STATUS_OFFLINE;
            } else {
                value = STATUS_OK;
                txtColor = Color.GREEN;
            }
        }

        // The row is created on the first refresh and updated on later ones.
        if (null == appMainNode) {
            // 新建主程序节点
            appMainNode = new NodeViewDetailTree(90);
            NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
            valueNode.setTxtColor(txtColor);
            rsp_main.insertNode(tree_parent, appMainNode, valueNode, -1);
        } else {
            // 更新主程序状态
            updateAppMain(appMainNode, value, txtColor);
        }
    }
	
	private void refreshIpResStatus(NodeViewDetailTree tree_parent,
			StructHAGroupInfo groupInfo, struct_app_service_object jobData,
			ViewAtomicAppService appServiceView, int clusterId) {
		// Returns when the parent has not been placed in the panel yet.
		if (null == tree_parent.getListNode()) {
			return;
		}
		// focusServer is reset here from the current GUI focus, not from the job view passed in.
		focusServer = getFocusServer();
		if (null == focusServer) {
			return;
		}
		struct_status_info status = focusServer.getIoServer().get_model()
				.get_ha_status_info();
		if (null == status) {
			return;
		}
		int jobState = status.getAppServiceState(jobData.getName());
		// The state text is the error or OK text according to the job's IP-resource error flag,
		// replaced by the offline text when the job is not brought in. The colour is red or green,
		// or black when offline.
		boolean isOnline = RoseSys.isBringInJob(jobState);
		boolean isError = status.isJobIpResError(status.getJobIndex(jobData
				.getName()));

		StructResIp actIp = jobData.getIp();
		int actIpCount = actIp.getActiveIpCount();
		NodeViewDetailTree propertyNode = findTreeNode(tree_parent, 100);
		// The row exists only while the job has IPs. A new row sets isNeedReorder so that
		// DealRefreshFocusEvent rebuilds the tree.
		if (null == propertyNode) {
			if (0 == actIpCount) {
				// 没有IP资源
				return;
			}
			propertyNode = new NodeViewDetailTree(100);

			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			String value = getIpResStatusString(actIp, state);
			Color color = isError ? Color.RED : Color.GREEN;
			color = isOnline ? color : Color.BLACK;
			NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
			valueNode.setTxtColor(color);
			isNeedReorder = true;
			rsp_main.insertNode(tree_parent, propertyNode, valueNode, -1);
		} else {
			if (0 == actIpCount) {
				rsp_main.removeNode(propertyNode);
				return;
			}

			String oldValue = propertyNode.getValue();
			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			String newValue = getIpResStatusString(actIp, state);
			// Text and colour are replaced only when the combined text has changed.
			if (!RoseString.isEqual(oldValue, newValue)) {
				Color color = isError ? Color.RED : Color.GREEN;
				color = isOnline ? color : Color.BLACK;
				NodeViewDetailValue valueNode = (NodeViewDetailValue) propertyNode
						.getListNode();
				valueNode.setText(newValue);
				valueNode.setTxtColor(color);
				propertyNode.setListNode(valueNode);
			}
		}
	}

	private void refreshArbitralResStatus(NodeViewDetailTree tree_parent,
			StructHAGroupInfo groupInfo, struct_app_service_object jobData,
			ViewAtomicAppService appServiceView, int clusterId) {
		if (null == tree_parent.getListNode()) {
			return;
		}
		focusServer = getFocusServer();
		if (null == focusServer) {
			return;
		}
		struct_status_info status = focusServer.getIoServer().get_model()
				.get_ha_status_info();
		if (null == status) {
			return;
		}
		int jobState = status.getAppServiceState(jobData.getName());
		boolean isOnline = RoseSys.isBringInJob(jobState);
		// The error flag is read by the job's index in the HA status.
		boolean isError = status.isJobAbtResError(status.getJobIndex(jobData
				.getName()));

		StructResArbitral abtRes = jobData.getArbitral();
		int abtCount = abtRes.getGroupCount();
		NodeViewDetailTree propertyNode = findTreeNode(tree_parent, 101);
		if (null == propertyNode) {
			// No arbitral group means no row, and an existing row is removed once the count drops
			// to zero.
			if (0 == abtCount) {
				// 没有仲裁资源
				return;
			}
			propertyNode = new NodeViewDetailTree(101);

			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			Color color = isError ? Color.RED : Color.GREEN;
			color = isOnline ? color : Color.BLACK;
			NodeViewDetailValue valueNode = new NodeViewDetailValue(state);
			valueNode.setTxtColor(color);
			isNeedReorder = true;
			rsp_main.insertNode(tree_parent, propertyNode, valueNode, -1);
		} else {
			if (0 == abtCount) {
				rsp_main.removeNode(propertyNode);
				return;
			}

			String oldValue = propertyNode.getValue();
			String newValue = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			newValue = isOnline ? newValue : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			if (!RoseString.isEqual(oldValue, newValue)) {
				Color color = isError ? Color.RED : Color.GREEN;
				color = isOnline ? color : Color.BLACK;
				NodeViewDetailValue valueNode = (NodeViewDetailValue) propertyNode
						.getListNode();
				valueNode.setText(newValue);
				valueNode.setTxtColor(color);
				propertyNode.setListNode(valueNode);
			}
		}
	}

	private void refreshVolumeResStatus(NodeViewDetailTree tree_parent,
			StructHAGroupInfo groupInfo, struct_app_service_object jobData,
			ViewAtomicAppService appServiceView, int clusterId) {
		if (null == tree_parent.getListNode()) {
			return;
		}
		focusServer = getFocusServer();
		if (null == focusServer) {
			return;
		}
		struct_status_info status = focusServer.getIoServer().get_model()
				.get_ha_status_info();
		if (null == status) {
			return;
		}
		int jobState = status.getAppServiceState(jobData.getName());
		boolean isOnline = RoseSys.isBringInJob(jobState);
		// Any non-zero volume error value counts as an error.
		boolean isError = status.getJobVolumeError(jobData.getName()) != 0;

		struct_res_disk resVolume = jobData.getDiskRes();
		int volumeCount = resVolume.getDiskCount();
		NodeViewDetailTree propertyNode = findTreeNode(tree_parent, 102);
		if (null == propertyNode) {
			if (0 == volumeCount) {
				// 没有磁盘资源
				return;
			}
			propertyNode = new NodeViewDetailTree(102);
			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			String value = getVolumeResStatusString(resVolume, state);
			Color color = isError ? Color.RED : Color.GREEN;
			color = isOnline ? color : Color.BLACK;
			NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
			valueNode.setTxtColor(color);
			isNeedReorder = true;
			rsp_main.insertNode(tree_parent, propertyNode, valueNode, -1);
		} else {
			if (0 == volumeCount) {
				rsp_main.removeNode(propertyNode);
				return;
			}

			String oldValue = propertyNode.getValue();
			String state = isError ? RoseTools
					.getLanguageResByKey("TXT_CONN_ERROR") : RoseTools
					.getLanguageResByKey("TXT_CONN_OK");
			state = isOnline ? state : RoseTools
					.getLanguageResByKey("TXT_OFFLINE");
			String newValue = getVolumeResStatusString(resVolume, state);
			if (!RoseString.isEqual(oldValue, newValue)) {
				Color color = isError ? Color.RED : Color.GREEN;
				color = isOnline ? color : Color.BLACK;
				NodeViewDetailValue valueNode = (NodeViewDetailValue) propertyNode
						.getListNode();
				valueNode.setText(newValue);
				valueNode.setTxtColor(color);
				propertyNode.setListNode(valueNode);
			}
		}
	}

	// 磁盘组节点
	private void refreshDiskGroup(NodeViewDetailTree parent,
			ClusterHostServer host) {
		// Returns when the parent has not been placed in the panel yet.
		if (null == parent.getListNode()) {
			return;
		}
		ResHost resHost = getResHostByCluSrv(host);
		if (null == resHost) {
			return;
		}
		ClusterHostManager cluster = RoseSys
				.getClusterHostManagerByCluSrvId(host.getClusterSrvId());
		// The disk-group detail model is built from the host's cluster manager and its resource IO
		// server.
		InterfaceResourceDetail resDetail = ResManager.getDiskGroupDetail(
				new ResourceManager(cluster), resHost);
		if (null == resDetail) {
			return;
		}
		Object resRoot = resDetail.getRoot();
		NodeViewDetailTree diskGrpNode = findTreeNode(parent, 112);
		// A null root removes the type-112 node. Otherwise the node is created once and its
		// children are kept in step by refreshTreeNode.
		if (null == resRoot) {
			if (diskGrpNode != null) {
				// 没有磁盘组
				rsp_main.removeNode(diskGrpNode);
			}
			return;
		}

		if (null == diskGrpNode) {
			diskGrpNode = new NodeViewDetailTree(
					resDetail.getResName(resRoot), 112);
			diskGrpNode.setCustomIcon(resDetail.getResIcon(resRoot));
			rsp_main.insertNode(parent, diskGrpNode,
					new NodeViewDetailValue(""), -1);
		}
		refreshTreeNode(diskGrpNode, resDetail, resRoot);
	}

	// 刷新对外网卡节点
	private void refreshIDRACNic(NodeViewDetailTree parent,
			ClusterHostServer host) {
		// The IPMI NIC row is rebuilt from scratch on every refresh, and only when both this host
		// and its peer are reachable.
		if (null == parent.getListNode()) {
			return;
		}
		InterfaceHbtHost hbtHost;
		NodeViewDetailTree iDRACNicNode = findTreeNode(parent, 116);
		if (iDRACNicNode != null) {
			rsp_main.removeNode(iDRACNicNode);
		}
		hbtHost = getHbtHostByCluSrv(host);
		// This host must be online, logged on and HA-alive and have group info. Otherwise the
		// method returns after the removal above, leaving no IPMI row.
		if (host.isServerOnline() && host.isServerLogon()
				&& host.isHaAlive() && (null != host.getHostGroupInfo())) {
			// The peer is found by the remote host id stored in this host's group info.
			String remoteHostId = host.getHostGroupInfo().getRemoteHostID();
			IOServer remoteHost = RoseSys.getIoServerByHostId(remoteHostId);

			if (null != remoteHost && remoteHost.is_online()
					&& remoteHost.get_logon_model().is_logon_admin()
					&& remoteHost.get_model().is_ha_alive()) {
				// 心跳数据取自对端主机
				hbtHost = remoteHost.getHbtHostServer();
			} else {
				return;
			}
		} else {
			return;
		}
		// The peer's heartbeat data decides whether the row is shown for this host id.
		boolean isShowiDRAC = hbtHost.getHbtData().getBsetStatus(host.get_host_id());
		if (!isShowiDRAC) {
			iDRACNicNode = findTreeNode(parent, 116);
			if (iDRACNicNode != null) {
				rsp_main.removeNode(iDRACNicNode);
			}
			return;
		} else {
			iDRACNicNode = findTreeNode(parent, 116);
			if (iDRACNicNode != null) {
				rsp_main.removeNode(iDRACNicNode);
			}

		}

		// Status 0 shows "OK" in green; any other value shows "Invalid" in red.
		int statusValue = hbtHost.getHbtData().getIDRACNicStatus(host.get_host_id());


		// 将IPMI网卡的节点加入到显示树中
		iDRACNicNode = new NodeViewDetailTree(
				"IPMI Nic", 116);
		rsp_main.insertNode(parent, iDRACNicNode, new NodeViewDetailValue(""),
				-1);
		Color color = statusValue == 0 ? Color.GREEN : Color.RED;
		NodeViewDetailValue iDRACNicNodeChild = statusValue == 0 ? new NodeViewDetailValue(
				"OK") : new NodeViewDetailValue("Invalid");
		iDRACNicNodeChild.setTxtColor(color);
		rsp_main.insertNode(
				iDRACNicNode,
				new NodeViewDetailTree(
						"IPMI Nic", 117),
				iDRACNicNodeChild, -1);

		// Expanded so that the status child is visible as soon as it is added.
		rsp_main.ExpandNode(iDRACNicNode);

	}

	// 网卡组节点
	private void refreshNicGroup(NodeViewDetailTree parent,
			ClusterHostServer host) {
		// Returns when the parent has not been placed in the panel yet.
		if (null == parent.getListNode()) {
			return;
		}
		ResHost resHost = getResHostByCluSrv(host);
		if (null == resHost) {
			return;
		}
		ClusterHostManager cluster = RoseSys
				.getClusterHostManagerByCluSrvId(host.getClusterSrvId());
		// Same as refreshDiskGroup for the NIC-group detail model and the type-111 node.
		InterfaceResourceDetail resDetail = ResManager.getNicGroupDetail(
				new ResourceManager(cluster), resHost);
		if (null == resDetail) {
			return;
		}
		Object resRoot = resDetail.getRoot();
		NodeViewDetailTree nicGrpNode = findTreeNode(parent, 111);
		if (null == resRoot) {
			if (nicGrpNode != null) {
				// 没有网卡组
				rsp_main.removeNode(nicGrpNode);
			}
			return;
		}

		if (null == nicGrpNode) {
			nicGrpNode = new NodeViewDetailTree(resDetail.getResName(resRoot),
					111);
			nicGrpNode.setCustomIcon(resDetail.getResIcon(resRoot));

			rsp_main.insertNode(parent, nicGrpNode,
					new NodeViewDetailValue(""), -1);
		}
		refreshTreeNode(nicGrpNode, resDetail, resRoot);

	}

	// refresh Resources Nodes
	private void refreshResources(NodeViewDetailTree tree_parent,
			struct_app_service_object jobData, ClusterHostServer host) {
		// Needs job data, a parent already placed in the panel and a resource IO server for the
		// host.
		if (null == jobData) {
			return;
		}
		if (null == tree_parent.getListNode()) {
			return;
		}
		ResHost resHost = getResHostByCluSrv(host);
		if (null == resHost) {
			return;
		}
		// The job's GUID is converted to the resource module's GUID type before the lookup.
		rose.res.struct.StructRsbGUID resGuid = RoseTools.convert2ResStructGuid(jobData.getBase()
				.getResGuid());
		InterfaceResourceDetail resDetail = ResManager.getResourceDetail(
				jobData.getBase().getName(), resGuid, resHost);

		if (null == resDetail) {
			return;
		}
		Object resRoot = resDetail.getRoot();

		NodeViewDetailTree resGrpNode = findTreeNode(tree_parent, 113);
		// The resource-group row (type 113) is created only once and placed at index 1 behind the
		// monitor row, or at 0 without it.
		if (null == resGrpNode) {
			// 创建资源节点
			String jobName = jobData.getName();
			resGrpNode = new NodeViewDetailTree(jobName, 113);
			String value;
			Color valueColor;
			// check if the job application is currently updating
			boolean isJobUpdating;
			// While the HA status reports the job's resources as updating, the row shows "App
			// Updating" in dark yellow; otherwise it shows the server name. This text is set only
			// when the row is created.
			struct_status_info info = host.getHaStatusInfo();
			if (null == info) {
				isJobUpdating = false;
			} else {
				isJobUpdating = info.isJobResUpdating(jobName);
			}
			String status;
			if (isJobUpdating) {
				value = "App Updating";
				valueColor = RoseConst.COLOR_DARK_YELLOW;
				status = "App Updating";
			} else {
				value = host.getServerName();
				valueColor = null;
				status = " ";
			}
			rsp_main.insertNode(tree_parent, resGrpNode,
					new NodeViewDetailValue(status, valueColor),
					new NodeViewDetailValue(value,valueColor), showEnableMonitor?1:0);
		}

		// A null root keeps the group row but drops all of its children.
		if (null == resRoot) {
			rsp_main.removeAllChild(resGrpNode);
			return;
		}

		// The children are kept in step with the detail model, grouping NT services as described
		// in refreshResTreeNode.
		refreshResTreeNode(resGrpNode, resDetail, resRoot);

		rsp_main.ExpandNode(resGrpNode);

	}

	private ResIOServer getResHostByCluSrv(ClusterHostServer host) {
		// Null when the host has no IO server, which the callers treat as "no resources to show".
		IOServer ioSrv = host.getIoServer();
		if (null == ioSrv) {
			return null;
		}
		return ioSrv.getResIOSrv();
	}

	private InterfaceHbtHost getHbtHostByCluSrv(ClusterHostServer host) {
		// Null when the host has no IO server.
		IOServer ioSrv = host.getIoServer();
		if (null == ioSrv) {
			return null;
		}
		return ioSrv.getHbtHostServer();
	}

	// 更新了childnode对象
	private void refreshTreeNode(NodeViewDetailTree treeNode,
			InterfaceResourceDetail resDetail, Object resRoot) {
		// Keeps the children in step by position: surplus tail nodes are removed, existing
		// positions are updated, new ones are appended, and each child is then processed the same
		// way. For example, 5 nodes and 3 resources remove nodes 4 and 3 and update 0 to 2.
		int resChildCount = resDetail.getChildCnt(resRoot);
		if (0 == resChildCount) {
			if (!treeNode.isLeaf()) {
				rsp_main.removeAllChild(treeNode);
			}
			return;
		}

		int nodeChildCount = treeNode.getChildCount();
		Object child;
		NodeViewDetailTree childNode = null;

		if (nodeChildCount > resChildCount) {
			// 删除多余的子节点
			for (int index = nodeChildCount - 1; index >= resChildCount; index--) {
				childNode = (NodeViewDetailTree) treeNode.getChildAt(index);
				rsp_main.removeNode(childNode);
			}

			// 更新子节点
			nodeChildCount = resChildCount;
		}

		for (int index = 0; index < resChildCount; index++) {
			child = resDetail.getChildren(resRoot, index);
			if (index < nodeChildCount) {
				childNode = (NodeViewDetailTree) treeNode.getChildAt(index);
				updateSingleResNode(childNode, resDetail, child);
			} else {
				childNode = addSingleResNode(treeNode, resDetail, child, true);
			}

			refreshTreeNode(childNode, resDetail, child);
		}
	}

	public void refreshResTreeNode(NodeViewDetailTree treeNode,
			InterfaceResourceDetail resDetail, Object resRoot) {
		int resChildCount = resDetail.getChildCnt(resRoot);
		if (0 == resChildCount) {
			if (!treeNode.isLeaf()) {
				rsp_main.removeAllChild(treeNode);
				rsp_main.repaint();
			}
			return;
		}

		int nodeChildCount = treeNode.getChildCount();
		Object child;
		NodeViewDetailTree childNode = null;
		NodeViewDetailTree parentNode = null;
		// ntGrpIndex numbers the groups in order, so that expanMap can remember which groups the
		// user had expanded.
		int ntGrpIndex = 0;
		if (nodeChildCount > resChildCount) {
			// 删除多余的子节点
			for (int index = nodeChildCount - 1; index >= resChildCount; index--) {
				childNode = (NodeViewDetailTree) treeNode.getChildAt(index);
				rsp_main.removeNode(childNode);
			}

			// 更新子节点
			nodeChildCount = resChildCount;
		}

		int postNTCnt = 0; // number of NT service res left in the current group
		for (int index = 0; index < resChildCount; index++) {
			childNode = null;
			child = resDetail.getChildren(resRoot, index);

			// At the start of each run the method counts how many NT resources follow. For
			// resources [A, NT, NT, NT, NT, NT, B], index 0 gives 0 and A stays under treeNode;
			// index 1 gives 5, so a group is made and the next five go under it.
			if (postNTCnt == 0) {
				postNTCnt = getPostNtCnt(resDetail, resRoot, index);

				// A run shorter than five stays under treeNode, yet postNTCnt still counts it down
				// before the next count is taken.
				if (postNTCnt >= 5) {
					// need to create a parent NTGroup node
					parentNode = addNtGroupNode(treeNode, true, resDetail,
							resRoot, index);
					parentNode.setNtGroupIndex(ntGrpIndex);
					ntGrpIndex++;
				} else {
					parentNode = treeNode;
				}
			}

			if (index < nodeChildCount) {
				childNode = (NodeViewDetailTree) treeNode.getChildAt(index);
			}

			// only NT group nodes remembered as expanded are expanded
			if (null == childNode) {
				// ntGrpIndex - 1 is the index of the group just made. The expand flag is true only
				// when the parent is an NT group recorded as expanded.
				childNode = addSingleResNode(parentNode, resDetail, child,
						parentNode.isNTGroup() && isExistExpandFlag(ntGrpIndex - 1));
			} else {
				updateSingleResNode(childNode, resDetail, child,
						parentNode.isNTGroup() && isExistExpandFlag(ntGrpIndex - 1));
			}
			// When postNTCnt reaches zero, the next iteration starts a new count.
			if (postNTCnt > 0)
				postNTCnt--;
		}
		// Repainted because status texts in the middle column may have changed without a
		// structural change.
		lt_middle.repaint();
		rsp_main.repaint();
	}

	
	private boolean isExistExpandFlag(int key){
		// Without a current job or a set for its key, no group counts as expanded.
		if(currentAppService!=null){
			Set<Integer> set = expanMap.get(currentAppService.getAppServiceKey());
			if(set!=null){
				return set.contains(key);
			}
		}
		
		return false;
	}	
	
	// counts the consecutive NT service resources starting at index
	private int getPostNtCnt(InterfaceResourceDetail resDetail, Object resRoot,
			int index) {
		// Counts forward from index until the first resource whose type is not 5. Objects that are
		// not a ResObject wrapping a StructResBaseInfo are skipped and do not end the run.
		int resCount = resDetail.getChildCnt(resRoot);
		int ntCnt = 0;
		Object obj;
		StructResBaseInfo ntRes;

		for (int i = index; i < resCount; i++) {
			obj = resDetail.getChildren(resRoot, i);
			if (obj instanceof ResObject
					&& ((ResObject) obj).tag_o instanceof StructResBaseInfo) {
				ntRes = (StructResBaseInfo) ((ResObject) obj).tag_o;
				if (ntRes.getResourceType() != 5)
					return ntCnt;
				else
					ntCnt++;
			}
		}
		return ntCnt;
	}
	
	
	private int getRealResNodeCount(NodeViewDetailTree treeNode)
	{
		NodeViewDetailTree node1 = null;
		
		if (treeNode.isLeaf())
		{
			return 0;
		}
		int realChildCount = 0;
		int nodeChildCount = treeNode.getChildCount();
		for (int i=0; i < nodeChildCount; i++)
		{
			node1 = (NodeViewDetailTree)treeNode.getChildAt(i);
			if (!node1.isNTGroup() && node1.isLeaf())
			{
				realChildCount++;
			}
			else if (node1.isNTGroup())
			{
				realChildCount += getRealResNodeCount(node1);
			}
			else
			{
				System.out.println("invalid res node");
			}
		}
		return realChildCount;
	}
	
	/**
	 * Add a 'NT' group node under 'parent', with an icon built from the
	 * states of the resources starting at 'index'.
	 * */
	@SuppressWarnings("unused")
	private NodeViewDetailTree addNtGroupNode(NodeViewDetailTree parent, boolean bExpandParent, InterfaceResourceDetail resDetail,  Object resRoot, int index)
	{
		// The group icon summarises the run. Statuses 0 and 1 count as errors; 2 to 5, 11 and 12
		// as online; 10 as abnormal; anything else as offline.
		NodeViewDetailTree treeNode = new NodeViewDetailTree("NT", 115);
		int resCount = resDetail.getChildCnt(resRoot);
		int errCnt=0;
		int offlineCnt=0;
		int onlineCnt=0;
		int abnormalCnt=0;
		int resState=0;
		ImageIcon icon = null;
		for (int i=index; i < resCount; i++)
		{
			Object obj = resDetail.getChildren(resRoot,i);
			// The scan stops at the first object that is not a ResObject or whose resource type is
			// not 5.
			if (!(obj instanceof ResObject))
			{
				break;
			}
			if (((ResObject)obj).tag_o instanceof StructResBaseInfo)
			{
				StructResBaseInfo ntRes = (StructResBaseInfo) ((ResObject)obj).tag_o;
				if (ntRes.getResourceType() != 5)
				{
					break;
				}
				// Each member's status is read through the IO server of the current job view.
				IOServer ioSrv = RoseSys.getIoServerById(this.currentAppService.getIOServerID());
				resState = ResOperate.getResStatus(ioSrv.getResIOSrv(),ntRes);
				switch (resState)
				{
				case 0:
				case 1:
					++errCnt;
					break;
				case 2:
				case 3:
				case 4:
				case 5:	
				case 11:
				case 12:	
					++onlineCnt;
					break;
				case 10:
					++abnormalCnt;
					break;					
				default:
					++offlineCnt;					
				}	
			}
		}
		// Online plus offline members give a part-online icon, and all members online give an
		// online icon; each has error and abnormal variants, and error wins. No online member
		// gives the offline icon. For example, statuses [2, 7, 10] give the part-online abnormal
		// icon.
		if (onlineCnt > 0)
		{
			if (offlineCnt > 0)
			{
				if (errCnt > 0)
				{
					icon=GuiImages.icon_view_detail_nt_group_partonline_error;
				}
				else if (abnormalCnt>0)
				{
					icon=GuiImages.icon_view_detail_nt_group_partonline_abnormal;
				}
				else
				{
					icon=GuiImages.icon_view_detail_nt_group_partonline;
				}
			}
			else 
			{
				if (errCnt > 0)
				{
					icon=GuiImages.icon_view_detail_nt_group_online_error;
				}
				else if (abnormalCnt>0)
				{
					icon=GuiImages.icon_view_detail_nt_group_online_abnormal;
				}
				else
				{
					icon=GuiImages.icon_view_detail_nt_group_online;
				}
			}
		}
		else
		{
			icon=GuiImages.icon_view_detail_nt_group_offline;
		}
		treeNode.setCustomIcon(icon);
		NodeViewDetailValue valueNode = new NodeViewDetailValue("");
		rsp_main.insertNode( parent, treeNode, valueNode, -1 );

		if (bExpandParent)
		{
			rsp_main.ExpandNode(parent);
		}
		// Setting isNeedReorder makes DealRefreshFocusEvent rebuild the tree.
		isNeedReorder=true;
		return treeNode;		
	}
	
	/**
	 * add a single cluster resource node to 'parent' subtree
	 * */
	private NodeViewDetailTree addSingleResNode(NodeViewDetailTree  parent, InterfaceResourceDetail resDetail,  Object child, boolean bExpandParent)
	{
		// The new type-110 row keeps the resource object as its user object, which showResNodeMenu
		// passes on to the popup menu manager.
		NodeViewDetailTree treeNode  = new NodeViewDetailTree( resDetail.getResName(child), 110 );

		treeNode.setCustomIcon(resDetail.getResIcon(child));
		treeNode.setUserObject(child);
		NodeViewDetailValue valueNode = new NodeViewDetailValue(resDetail.getResValue( child ));
		NodeViewDetailValue statusNode = new NodeViewDetailValue(resDetail.getResStatusStr( child ));
		// The status text goes to the middle column and the value text to the right column.
		rsp_main.insertNode( parent, treeNode, statusNode, valueNode, -1 );
		if (bExpandParent)
		{
			rsp_main.ExpandNode(parent);
		}
		// Any added row asks DealRefreshFocusEvent for a clean rebuild.
		isNeedReorder=true;
		return treeNode;		
	}
	/**
	 * With bExpandParent true this expands treeNode itself, while addSingleResNode expands the
	 * parent. Only the value text, label and icon are refreshed.
	 */
	private void updateSingleResNode(NodeViewDetailTree treeNode,InterfaceResourceDetail resDetail,  Object resNodeModel,boolean bExpandParent)
	{
		treeNode.setUserObject(resNodeModel);
		NodeViewDetailValue valueNode=(NodeViewDetailValue)treeNode.getListNode();
		valueNode.setText( resDetail.getResValue( resNodeModel).toString());
		if (bExpandParent)
		{
			rsp_main.ExpandNode(treeNode);
		}
		treeNode.setString( resDetail.getResName( resNodeModel ));
		treeNode.setCustomIcon(resDetail.getResIcon(resNodeModel));
	}
	private void updateSingleResNode(NodeViewDetailTree treeNode,InterfaceResourceDetail resDetail,  Object resNodeModel)
	{
		// Same update without any expansion, used by refreshTreeNode.
		treeNode.setUserObject(resNodeModel);
		NodeViewDetailValue valueNode=(NodeViewDetailValue)treeNode.getListNode();
		valueNode.setText( resDetail.getResValue( resNodeModel).toString());
		treeNode.setString( resDetail.getResName( resNodeModel ));
		treeNode.setCustomIcon(resDetail.getResIcon(resNodeModel));
	}
	private void updateAppMain(NodeViewDetailTree appMainNode,String status,Color txtColor)
	{
		// Text and colour are replaced only when the status text differs.
		if (!RoseString.isEqual(status, appMainNode.getValue()))
		{
			NodeViewDetailValue valueNode = (NodeViewDetailValue) appMainNode.getListNode();
			valueNode.setTxtColor(txtColor);
			valueNode.setText(status);
		}
	}
	private void refreshShareDisk(NodeViewDetailTree tree_parent, ViewJobState jobState)
	{
		// resource tree has not been built
		if (null==tree_parent.getListNode())
		{
			// Returns when the job node has not been placed in the panel yet.
			return;
		}
		NodeViewDetailTree shareDiskNode=findTreeNode(tree_parent, 91);
		// The shared-disk row exists only while shared disk is enabled for the job.
		if (!jobState.isJobShareDiskEnable())
		{
			if (null!=shareDiskNode)
			{
				rsp_main.removeNode(shareDiskNode);
			}
			return;
		}
		String value;
		Color txtColor = null;
		// Uses the same error, offline and OK mapping as the main-program row: red error, offline
		// for states 54 and 55, otherwise green OK.
		boolean isError=jobState.isJobShareDiskError();
		if (isError) 
		{
			value=STATUS_ERROR;
			txtColor = Color.RED;				
		}
		else 
		{
			int state=jobState.getJobState();
			if (54==state  || 55==state)
			{
				value=STATUS_OFFLINE;
			}
			else
			{
				value=STATUS_OK;
				txtColor = Color.GREEN;				
			}
		}
		if (null==shareDiskNode)
		{
			shareDiskNode=new NodeViewDetailTree(91);
			NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
			valueNode.setTxtColor(txtColor);
			rsp_main.insertNode( tree_parent, shareDiskNode, valueNode, -1 );			
		}
		else
		{
			updateShareDiskStatus(shareDiskNode, value, txtColor);
		}		
	}
	/**
	 * update the system resource monitor nodes.
	 * */
	private void refreshSysResMon(NodeViewDetailTree parent,ClusterHostServer host,String jobName)
	{
		// resource tree has not been built
		if (null==parent.getListNode())
		{
			// Returns when the parent has not been placed in the panel yet.
			return;
		}
		IOServer ioSrv=host.getIoServer();
		struct_status_info haStatus=ioSrv.get_model().get_ha_status_info();
		if(null==haStatus)
		{
			return;
		}
		// Monitoring counts as enabled only when the job's monitor is on and the IO server is
		// logged on.
		boolean isSysResMonitorEnable=haStatus.isSysResMonitorEnable(jobName) && ioSrv.get_logon_model().is_logon();
		NodeViewDetailTree wholeStateNode=refreshWholeSysResStatus(parent,isSysResMonitorEnable,haStatus.getSysResMonitorStatus(jobName));
		if (null==wholeStateNode)
		{
			return;
		}
		StructSysResStatusInfo statusInfo=host.getSysResStatusInfo(jobName);		
		// Per-resource rows are added below the whole-status row only without the resource-manager
		// module and only when status info exists.
		if (null==statusInfo || statusInfo.isEmpty() || RoseConst.SUPPORT_RESMGR_MODULE)
		{
			return;
		}
		// The whole row's text and colour are replaced by the combined state of all items.
		StructSysResStatusItem wholeState=statusInfo.statisticsWholeState();
		updateSysResState(wholeStateNode, wholeState);
		refreshSingleSysResStatus(wholeStateNode,statusInfo);		
	}
	private NodeViewDetailTree refreshWholeSysResStatus(NodeViewDetailTree tree_parent, boolean isEnable, struct_status_info.SysResMonitorStatus sysResMonStatus)
	{
		// Returns null when monitoring is disabled, after removing any existing row.
		NodeViewDetailTree resMonNode=findTreeNode(tree_parent, 51);
		if (!isEnable)
		{
			if (null!=resMonNode)
			{
				rsp_main.removeNode(resMonNode);
				resMonNode=null;
			}
		}
		else
		{
			RoseObject statusValue=getSysResMonitorValue(sysResMonStatus);
			if (null==resMonNode)
			{
				// A new row asks for a rebuild so that it lands at its computed index.
				isNeedReorder=true;
				resMonNode=newWholeSysResStatusNode(tree_parent,statusValue);
			}
			else
			{
				updateWholeSysResStatus(resMonNode, statusValue);
			}
		}
		return resMonNode;
		
	}
	private RoseObject getSysResMonitorValue(struct_status_info.SysResMonitorStatus sysResMonStatus)
	{
		// tag_s carries the text and tag_o the Color. Any status other than ERROR or WARNING shows
		// OK in green.
		RoseObject obj=new RoseObject();
		switch(sysResMonStatus)
		{
		case ERROR:
			obj.tag_s=STATUS_ERROR;
			obj.tag_o=Color.RED;
			break;
		case WARNING:
			obj.tag_s=STATUS_WARNING;
			obj.tag_o=RoseConst.COLOR_DARK_YELLOW;
			break;
		default:
			obj.tag_s=STATUS_OK;
			obj.tag_o=Color.GREEN;
			break;
		}
		return obj;
	}
	private NodeViewDetailTree newWholeSysResStatusNode(NodeViewDetailTree tree_parent, RoseObject statusValue)
	{
		NodeViewDetailTree resMonNode=new NodeViewDetailTree(51);
		String value=statusValue.tag_s;
		Color txtColor=(Color)statusValue.tag_o;
		NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
		valueNode.setTxtColor(txtColor);
		int index;
		// With the resource-manager module the row goes right after the resource group (its index
		// plus one, or -1 if there is none). Otherwise it goes at the main-program row's index,
		// ahead of that row.
		if (RoseConst.SUPPORT_RESMGR_MODULE)
		{
			index=findIndex( tree_parent, 113);
			if (-1!=index)
			{
				index++;
			}
		}
		else
		{
			index=findIndex( tree_parent, 90);
		}
		rsp_main.insertNode( tree_parent, resMonNode, valueNode,index );
		return resMonNode;		
	}
	private void updateWholeSysResStatus(NodeViewDetailTree resMonNode, RoseObject statusValue)
	{
		// Text and colour change only when the status text differs.
		if (!RoseString.isEqual(statusValue.tag_s, resMonNode.getValue()))
		{
			NodeViewDetailValue valueNode = (NodeViewDetailValue) resMonNode.getListNode();
			valueNode.setText(statusValue.tag_s);
			valueNode.setTxtColor((Color) statusValue.tag_o);
		}		
	}
	
	private void refreshSingleSysResStatus(NodeViewDetailTree parent,StructSysResStatusInfo statusInfo)
	{
		// Rows are matched to items by name. Matched rows are updated and their items removed from
		// the list; rows with no match are removed; leftover items become new rows.
		List<StructSysResStatusItem> list=statusInfo.getSysResStatusList();
		NodeViewDetailTree node;
		boolean contains;
		int i,j;
		// Iterates backwards so that removing a row does not skip the next one.
		for (  i = parent.getChildCount() - 1; i >= 0; i-- )
		{
			node = (NodeViewDetailTree) parent.getChildAt( i );
			contains=false;
			for (j = list.size() - 1; j >= 0; j-- )
			{
				if (RoseString.isEqual(node.getText(), list.get(j).getSysResName()))
				{
					updateSysResState(node,list.get(j));
					list.remove(j);
					contains=true;
					break;
				}
			}
			if (!contains)
			{
				rsp_main.removeNode( node );
			}
		}
		for (StructSysResStatusItem element : list)
		{
			newSysResState(parent,element);
		}
	}
	private void refreshAllHostSysMonStatus(NodeViewDetailTree parent)
	{
		// Reads focusServer as set by refreshServerInfo, which is its only caller.
		struct_status_info status=focusServer.getHaStatusInfo();
		NodeViewDetailTree allHostSysMonNode=findTreeNode(parent, 103);
		if(null==status)
		{
			return;
		}
		boolean isEnbale=status.isServerSysMonEnable();
		boolean isWarning=status.isServerSysMonWarning();
		boolean isError=status.isServerSysMonError();
		
		if (!isEnbale)
		{
			if (null!=allHostSysMonNode)
			{
				rsp_main.removeNode(allHostSysMonNode);
			}
			return;
		}
		// Error beats warning for both text and colour: with both flags set the row shows "Error"
		// in red.
		String value=isWarning ? "Warning" : "OK";
		value=isError ? "Error" : value;
		Color color=isWarning? RoseConst.COLOR_DARK_YELLOW : Color.GREEN;
		color=isError ? Color.RED : color;
		
		NodeViewDetailValue valueNode =new NodeViewDetailValue(value);
		valueNode.setTxtColor(color);
		// An existing node keeps its value node; its text and color are updated in place.
		if (null!=allHostSysMonNode)
		{
			NodeViewDetailValue oldValueNode = (NodeViewDetailValue) allHostSysMonNode.getListNode();
			oldValueNode.setText(value);
			oldValueNode.setTxtColor(color);
		}
		else
		{
			// A new row asks for a rebuild.
			isNeedReorder=true;
			allHostSysMonNode=new NodeViewDetailTree(103);
			rsp_main.insertNode( parent, allHostSysMonNode, valueNode, -1 );			
		}
	}
	private void updateSysResState(NodeViewDetailTree node, StructSysResStatusItem item)
	{
		NodeViewDetailValue value=(NodeViewDetailValue)node.getListNode();
		// Text and colour both come from the item's state.
		value.setText(item.getSysResState().getDesc());
		value.setTxtColor(item.getSysResState().getColor());		
	}
	private void newSysResState(NodeViewDetailTree parent,StructSysResStatusItem item)
	{
		// New rows use type 51 like the whole-status row, labelled with the resource name.
		NodeViewDetailTree node=new NodeViewDetailTree(item.getSysResName(),51);
		NodeViewDetailValue value=new NodeViewDetailValue();
		value.setText(item.getSysResState().getDesc());
		value.setTxtColor(item.getSysResState().getColor());
		rsp_main.insertNode( parent, node, value, -1 );
	}
	
	private void updateShareDiskStatus(NodeViewDetailTree shareDiskNode, String value, Color txtColor)
	{
		// Text and colour change only when the value differs.
		if (!RoseString.isEqual(value, shareDiskNode.getValue()))
		{
			NodeViewDetailValue node = (NodeViewDetailValue) shareDiskNode.getListNode();
			node.setText(value);
			node.setTxtColor(txtColor);
		}		
	}
	
	private void refreshAppendAppList(NodeViewDetailTree tree_parent, StructHAGroupInfo groupInfo, struct_app_service_object jobData, ViewAtomicAppService appView)
	{
		// A null status means either no host or no append applications, and the method treats both
		// the same.
		struct_append_application_status appendAppStatus=getAppendAppStatus(appView.getCluServerId(), jobData.getName());
		
		// Under an OEM flag the append applications sit directly under the job node instead of
		// under a type-53 list node.
		NodeViewDetailTree appendAppListNode=RoseConst.isOemNuctech ? tree_parent : findTreeNode(tree_parent, 53);
		if (null==appendAppStatus)
		{
			if (RoseConst.isOemNuctech)
			{
				removeAllAppendAppNodes(tree_parent);
			}
			else if (null!=appendAppListNode)
			{
				 rsp_main.removeNode( appendAppListNode );
			}
			return;
		}
		if (null==appendAppListNode)
		{
			appendAppListNode=new NodeViewDetailTree(53);
			rsp_main.insertNode( tree_parent, appendAppListNode, new NodeViewDetailValue("Status"), -1 );
		}
		
		List<RoseObject> statusList=appendAppStatus.getStatusList();
		NodeViewDetailTree appendAppNode;
		int i,j;
		// Rows are matched to status entries by name. Matched entries are removed from statusList,
		// so the loop below adds only new applications.
		for (i=appendAppListNode.getChildCount()-1; i>=0; i--)
		{			
			appendAppNode=(NodeViewDetailTree) appendAppListNode.getChildAt(i);
			if (appendAppNode.getNodeType()==54)
			{
				boolean isFind=false;
				String status = "Detached";
				for (j=statusList.size()-1; j>=0; j--)
				{
					RoseObject obj=statusList.get(j);
					if (RoseString.isEqual(appendAppNode.getText(), obj.tag_s))
					{
						// The entry's tag_o is shown through toString, and the same text selects
						// the colour.
						status=obj.tag_o.toString();
						statusList.remove(j);
						isFind=true;
						break;
					}
				}
				if (isFind)
				{
					updateAppendAppStatus(appendAppNode, status);
				}
				else
				{
					 rsp_main.removeNode( appendAppNode );
				}
			}
		}		
		int count=statusList.size();
		for (i=0; i<count; i++)
		{
			RoseObject obj=statusList.get(i);
			appendAppNode=new NodeViewDetailTree(obj.tag_s,54);
			String value=obj.tag_o.toString();
			NodeViewDetailValue valueNode = new NodeViewDetailValue(value);
			valueNode.setTxtColor(struct_append_application_status.getStatusColor(value));
			rsp_main.insertNode( appendAppListNode, appendAppNode, valueNode, -1 );			
		}
		// Expanded after the rows are added so that new applications are visible.
		rsp_main.ExpandNode(appendAppListNode);		
	}
	
	private void updateAppendAppStatus(NodeViewDetailTree appendAppNode, String status)
	{
		// Colour and text change only when the status differs.
		if (!RoseString.isEqual(status, appendAppNode.getValue()))
		{
			NodeViewDetailValue node = (NodeViewDetailValue) appendAppNode.getListNode();
			node.setTxtColor(struct_append_application_status.getStatusColor(status));
			node.setText(status);
		}		
	}
	
	private void removeAllAppendAppNodes(NodeViewDetailTree parent)
	{
		NodeViewDetailTree appendAppNode;
		int i;
		// Removes only type-54 rows, leaving the other job rows under the same parent.
		for (i=parent.getChildCount()-1; i>=0; i--)
		{			
			appendAppNode=(NodeViewDetailTree) parent.getChildAt(i);
			if (appendAppNode.getNodeType()==54)
			{
				 rsp_main.removeNode( appendAppNode );
			}
		}
	}
	
	private struct_append_application_status getAppendAppStatus(int cluSrvId, String jobName)
	{
		// Returns null for an unknown host and also for zero append applications.
		ClusterHostServer hostSrv=RoseSys.getCluHostServer(cluSrvId);
		if (null==hostSrv)
		{
			return null;
		}
		struct_append_application_status  status=hostSrv.getAppStatus(jobName);
		if (null==status || 0==status.getAppendCount())
		{
			return null;
		}
		return status;
	}

	
	
	// get active cluster node
	private String getActiveServer( StructHAGroupInfo ha_group, String server_name, int jobState)
	{
		// States 48, 50, 52, 54 and 56 return server_name. States 49, 51, 53 and 55 return the
		// group server whose name differs from server_name, compared without case. Any other state
		// returns "Unknown". For example, group servers "A" and "B" with server_name "a" and state
		// 49: name 0 equals "a" without case, so "B" is returned.
		switch( jobState )
		{
			case 48:
			case 50:
			case 52:
			case 54:
			case 56:
			{
				return server_name;
			}
	
			case 49:
			case 51:
			case 53:
			case 55:
			{
				if (ha_group==null)
				{
					return "Unknown";
				}
				String string = ha_group.getServerName( 0 );
				if (string!= null && !string.equalsIgnoreCase( server_name ))
				{
					return string;
				}
				else
				{
					return ha_group.getServerName( 1 );
				}
			}
	
			default:
			{
				return "Unknown";
			}
		}
	}

	private void refreshDBRepRes(NodeViewDetailTree tree_parent, boolean isGlobal, ClusterHostServer cluSrv, StructRsbGUID guid) {
		if (tree_parent == null)
			return;

		// A pending recovery-snapshot flag clears this section's children and resets the flag.
		if (isReCoverySnapshort) {
			rsp_main.removeAllChild(tree_parent);
			isReCoverySnapshort = false;
		}

		IOServer srv = cluSrv.getIoServer();

		// Shows one type-0x7f node per status entry, with a child for each "key=value" line of its
		// status text.
		List<ModelDBRepStatus> statusList = srv.getDBRepStatus(guid.getGuidString());

		// Top-level rows are removed when no status entry has the same name.
		for (int i = tree_parent.getChildCount() - 1; i >= 0; i--) {
			boolean isNodeExists = false;
			NodeViewDetailTree tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(i);
			for (int j = 0; j < statusList.size(); j++) {
				ModelDBRepStatus status = statusList.get(j);
				isNodeExists = RoseString.isEqual(tree_node_2.getText(), status.getName());
				if (isNodeExists) {
					break;
				}
			}
			if (!isNodeExists) {
				rsp_main.removeNode(tree_node_2);
			}
		}

		for (int i = 0; i < statusList.size(); i++) {
			ModelDBRepStatus status = statusList.get(i);
			boolean isNodeExists = isExistNodeByKey(tree_parent, status.getName());

			NodeViewDetailTree tree_node_2;
			NodeViewDetailValue list_node_2;

			if (isNodeExists) {
				tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(i);
				list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
			} else {
				tree_node_2 = new NodeViewDetailTree(status.getName(), 0x7f);
				list_node_2 = new NodeViewDetailValue();
				rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
				rsp_main.ExpandNode(tree_parent);
			}
			list_node_2.setTxtColor(Color.green);
			String stausStr = status.getStatus();

			// Blank lines and lines containing '#' are skipped.
			if (!RoseString.isNull(stausStr)) {
				String[] statusArr = stausStr.split("\n");
				Vector<String> vrc = new Vector<String>();
				for (int j = 0; j < statusArr.length; j++) {
					String keyValueStr = statusArr[j].trim();
					if (RoseString.isNull(keyValueStr) || keyValueStr.indexOf("#") > -1)
						continue;
					vrc.add(keyValueStr);
				}

				// When the number of children differs from the number of lines, all children are
				// dropped and rebuilt.
				if (tree_node_2.getChildCount() != 0) {
					if (tree_node_2.getChildCount() != vrc.size()) {
						for (int k = tree_node_2.getChildCount() - 1; k >= 0; k--) {
							NodeViewDetailTree tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(k);
							rsp_main.removeNode(tree_node_3);
						}
					}
				}

				for (int k = tree_node_2.getChildCount() - 1; k >= 0; k--) {
					boolean isNodeExistsEx = false;
					NodeViewDetailTree tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(k);
					for (int j = 0; j < vrc.size(); j++) {
						String keyValueStr = vrc.get(j).trim();
						String[] tmpKeyValye = keyValueStr.split("=");
						String key = tmpKeyValye[0];
						isNodeExistsEx = RoseString.isEqual(tree_node_3.getText(), key);
						if (isNodeExistsEx)
							break;
					}
					if (!isNodeExistsEx) {
						rsp_main.removeNode(tree_node_3);
					}
				}

				for (int j = 0; j < vrc.size(); j++) {
					String keyValueStr = vrc.get(j).trim();
					String[] tmpKeyValye = keyValueStr.split("=");
					String key = tmpKeyValye[0];
					// The value is everything after the first '=': "a=b=c" gives key "a" and value
					// "b=c".
					String value = keyValueStr.substring(tmpKeyValye[0].length() + 1);
					boolean isModifyValue = isExistNodeByKey(tree_node_2, key);
					if (isModifyValue) {
						NodeViewDetailTree tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(j);
						NodeViewDetailValue list_node_3 = (NodeViewDetailValue) tree_node_3.getListNode();
						list_node_3.setText(value);
						// A value equal to "running", compared without case, is shown in green;
						// any other value uses the default colour.
						list_node_3.setTxtColor(RoseString.isEqual(value, "running", true) ? Color.green : null);
					} else {
						NodeViewDetailTree tree_node_3 = new NodeViewDetailTree(key, 0x7f);
						NodeViewDetailValue list_node_3 = new NodeViewDetailValue(value);
						list_node_3.setTxtColor(RoseString.isEqual(value, "running", true) ? Color.green : null);
						rsp_main.insertNode(tree_node_2, tree_node_3, list_node_3, -1);
						rsp_main.ExpandNode(tree_node_2);
					}
				}
			}
		}
	}

	private void refreshConnection(NodeViewDetailTree tree_parent, struct_connection_status srcCs, struct_target_connection_status tgtCs, struct_client_dataset srcDs, int jobState, boolean isGlobal, ClusterHostServer cluSrv) {
		// Fills a connection node. In recovery-snapshot mode it shows five recovery rows.
		// Otherwise it uses a fixed layout: child 0 connection state, child 1 mirror state, child
		// 2 replicator state, child 3 target state. Updates address these children by position, so
		// the insert order below must not change.
		boolean isShowParallelValue = false;
		if (tree_parent == null)
			return;

		// Entering snapshot mode clears the normal rows once; later snapshot refreshes update the
		// recovery rows in place.
		if (srcCs != null && srcCs.isRecoverySnapshort()) {
			if (!isReCoverySnapshort) {
				rsp_main.removeAllChild(tree_parent);
				isReCoverySnapshort = true;
			}
			refreshRecoverSnapshotNode(tree_parent, srcCs, jobState);
		}
		// ----------------------
		// Connection Group
		// ----------------------
		else {
			// Leaving snapshot mode clears the recovery rows before the normal layout is built.
			if (isReCoverySnapshort) {
				rsp_main.removeAllChild(tree_parent);
				isReCoverySnapshort = false;
			}

			// Without a target-state row the layout is incomplete, so all children are cleared and
			// rebuilt.
			NodeViewDetailTree targetlNode = findTreeNode(tree_parent, 29);
			if (null == targetlNode) {
				rsp_main.removeAllChild(tree_parent);
			}

			NodeViewDetailTree tree_node_2;
			NodeViewDetailValue list_node_2;
			NodeViewDetailTree tree_node_3;
			// Existing children mean that the rows below are updated by position rather than
			// inserted.
			boolean isModifyValue = (tree_parent.getChildCount() > 0);
			String s_value; // display value

			// no connection status: only the source dataset is refreshed
			if (isModifyValue && null == srcCs && srcDs != null) {
				if (!RoseConst.isSupportGlobalModule) {
					// Outside the global module the dataset row is child 0 of child 0.
					tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(0);
					tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					refreshSourceDataset(tree_node_3, false, srcDs);
				}
				return;
			}

			// ----------------------
			// 1. connection state
			// ----------------------
			s_value = getConnectionState(srcCs, tgtCs);

			if (isModifyValue) {
				tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(0);
				list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
				list_node_2.setText(s_value);
			} else {
				tree_node_2 = new NodeViewDetailTree(16);
				list_node_2 = new NodeViewDetailValue(s_value);
				rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
				rsp_main.ExpandNode(tree_parent);
			}
			// The colour is derived from the state text and the job state.
			list_node_2.setTxtColor(RoseSys.getStateColor(s_value, jobState));

			// ---------------------------------------
			// 2. connection for source dataset,连接的源
			// ---------------------------------------
			if (!RoseConst.isSupportGlobalModule) {
				if (isModifyValue) {
					tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(0);
				} else {
					// The dataset name is N/A when there is no source connection.
					String ds_name = (null == srcCs) ? VALUE_NA : srcCs.getDatasetName();
					tree_node_3 = new NodeViewDetailTree(11);
					NodeViewDetailValue list_node_3 = new NodeViewDetailValue(ds_name);
					rsp_main.insertNode(tree_node_2, tree_node_3, list_node_3, -1);
					rsp_main.ExpandNode(tree_node_2);
				}
				if (srcDs != null)
					refreshSourceDataset(tree_node_3, false, srcDs);
			}

			// 计算总带宽
			if (RoseConst.isSupportGlobalModule) {
				// With the global module, child 0 of the state row holds the total speed instead
				// of the dataset.
				NodeViewDetailTree tree_total_speed_node = findTreeNode(tree_node_2, 19);
				s_value = getConnectionSpeed(srcCs);
				if (isModifyValue) {
					tree_total_speed_node = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					tree_total_speed_node.setValue(s_value);
				} else {
					tree_total_speed_node = new NodeViewDetailTree(19);
					NodeViewDetailValue list_node_total_speed = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_total_speed_node, list_node_total_speed, -1);
				}

				rsp_main.ExpandNode(tree_node_2);
			}

			// --------------------------------------------
			// 3. Link Group IP Pair
			// --------------------------------------------
			if (null != cluSrv && cluSrv.isUsePathObject()) {
				// Hosts that use path objects show source IP, target IP and speed rows directly,
				// at children 1 to 3.
				refreshConnectionIp(srcCs, isModifyValue, tree_node_2);
			} else {
				NodeViewDetailTree tree_node_link_group = findTreeNode(tree_node_2, 87);

				boolean isLinkGrpVisible = true;
				// For a global connection the link group is hidden while the source connect state
				// is 0.
				if (isGlobal && (null != srcCs)) {
					isLinkGrpVisible = (srcCs.connectState != 0);
				}
				boolean isModifyLinkGrp = (null != tree_node_link_group);
				if (isModifyLinkGrp) {
					if (!isLinkGrpVisible) {
						rsp_main.removeNode(tree_node_link_group);
						tree_node_link_group = null;
					}
				} else {
					if (isLinkGrpVisible) {
						tree_node_link_group = new NodeViewDetailTree(87);
						NodeViewDetailValue list_node_link_group = new NodeViewDetailValue("OK");
						rsp_main.insertNode(tree_node_2, tree_node_link_group, list_node_link_group, -1);
						if (!RoseConst.isSupportGlobalModule)
							rsp_main.ExpandNode(tree_node_2);
					}
				}

				if (null != tree_node_link_group) {
					if (!RoseConst.isSupportGlobalModule) {
						// needExpand is true only for a newly created link group outside the
						// global module.
						refreshLinkGroup(tree_node_link_group, isModifyLinkGrp ? false : true, srcCs, isModifyLinkGrp, jobState);
					} else {
						refreshLinkGroup(tree_node_link_group, false, srcCs, isModifyLinkGrp, jobState);
					}
				}
			}

			// ----------------------
			// 4. mirror status
			// ----------------------
			Color txtColor = null;
			// Values are read only while the source status is current; otherwise they show N/A.
			if ((null != srcCs) && srcCs.isCurrentState) {
				s_value = srcCs.getMirrorState();
			} else {
				s_value = VALUE_NA;
			}
			txtColor = RoseSys.getStateColor(s_value, jobState);

			// Child 1 of the connection node is the mirror-state row.
			if (isModifyValue) {
				tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(1);
				list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
				list_node_2.setText(s_value);
			} else {
				tree_node_2 = new NodeViewDetailTree(21);
				list_node_2 = new NodeViewDetailValue(s_value);
				rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
			}
			list_node_2.setTxtColor(txtColor);

			// ----------------------
			// 4.1 Left_Data
			// ----------------------
			{
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = SysTools.stringToMathString(srcCs.getmirrorLeft());
				} else {
					s_value = VALUE_NA;
				}

				NodeViewDetailTree tree_node;
				if (isModifyValue) {
					// Under the mirror row, left data, left time and verify are children 0, 1 and
					// 2.
					NodeViewDetailTree tree_node1 = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					tree_node1.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(22);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
					if (!RoseConst.isSupportGlobalModule)
						rsp_main.ExpandNode(tree_node_2);
				}

				// Left Time
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = srcCs.getmirrorLeftTime();
				} else {
					s_value = VALUE_NA;
				}

				if (isModifyValue) {
					NodeViewDetailTree tree_node1 = (NodeViewDetailTree) tree_node_2.getChildAt(1);
					tree_node1.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(23);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
				}

				// Verify
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = srcCs.getIfVerify();
				} else {
					s_value = VALUE_NA;
				}

				if (isModifyValue) {
					NodeViewDetailTree tree_node1 = (NodeViewDetailTree) tree_node_2.getChildAt(2);
					tree_node1.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(24);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
				}

			}

			// ----------------------
			// 5. replicator running state
			// ----------------------
			txtColor = null;
			if ((null != srcCs) && srcCs.isCurrentState) {
				s_value = srcCs.getRepState();
			} else {
				s_value = VALUE_NA;
			}
			txtColor = RoseSys.getStateColor(s_value, jobState);
			if (isModifyValue) {
				// Child 2 of the connection node is the replicator-state row, with sent bytes at 0
				// and queue at 1.
				tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(2);
				list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
				list_node_2.setText(s_value);
				list_node_2.setTxtColor(txtColor);
			} else {
				tree_node_2 = new NodeViewDetailTree(25);
				list_node_2 = new NodeViewDetailValue(s_value);
				list_node_2.setTxtColor(txtColor);
				rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
			}

			// ----------------------
			// 5.1 Sent Bytes
			// ----------------------

			{
				NodeViewDetailTree tree_node;
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = SysTools.stringToMathString(srcCs.getsendBytes());
				} else {
					s_value = VALUE_NA;
				}

				if (isModifyValue) {
					tree_node = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					tree_node.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(26);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
					rsp_main.ExpandNode(tree_node_2);
				}

				// Queue
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = SysTools.stringToMathString(srcCs.getrepQueue());
				} else {
					s_value = VALUE_NA;
				}

				if (isModifyValue) {
					tree_node = (NodeViewDetailTree) tree_node_2.getChildAt(1);
					tree_node.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(27);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
				}
			}

			// ----------------------
			// 6. Target state
			// ----------------------
			{
				String target_state;
				String target_pagefile;
				String target_orphanTraverseCnt;
				String tgt_ParallerValueStr;
				// With no target status, the state shows the absent text and the other target rows
				// show N/A.
				if (tgtCs == null) {
					target_state = RoseTools.getLanguageResByKey("TXT_CONN_ABSENT");
					target_pagefile = VALUE_NA;
					target_orphanTraverseCnt = RoseTools.getLanguageResByKey("TXT_CONN_NA");
					tgt_ParallerValueStr = RoseTools.getLanguageResByKey("TXT_CONN_NA");
				} else {
					target_state = tgtCs.getStatusString();
					target_pagefile = SysTools.stringToMathString(tgtCs.getPagefileUsed());
					target_orphanTraverseCnt = SysTools.stringToMathString((tgtCs.getDelOrphanTraverseFileCnt()) + "");
					tgt_ParallerValueStr = RoseTools.getLanguageResByKey("TXT_CONN_NA");
					// The parallel-value row is shown only when the target status asks for it.
					if (tgtCs.showParallelValue()) {
						isShowParallelValue = true;
					}
					if (isShowParallelValue) {
						tgt_ParallerValueStr = tgtCs.getParallelValueStr();
					}
				}
				if (isModifyValue) {
					// Child 3 of the connection node is the target-state row.
					tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(3);
					list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
					list_node_2.setText(target_state);
				} else {
					tree_node_2 = new NodeViewDetailTree(29);
					list_node_2 = new NodeViewDetailValue(target_state);
					rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
				}
				list_node_2.setTxtColor(RoseSys.getStateColor(target_state, jobState));

				// pagefile used
				NodeViewDetailTree tree_node;
				if (isModifyValue) {
					tree_node = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					tree_node.setValue(target_pagefile);
				} else {
					tree_node = new NodeViewDetailTree(30);
					NodeViewDetailValue list_node = new NodeViewDetailValue(target_pagefile);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
					if (!RoseConst.isSupportGlobalModule)
						rsp_main.ExpandNode(tree_node_2);
				}

				// The orphan-count row exists only while the count is non-zero. It is inserted as
				// child 1 and removed from that position.
				if ((null != tgtCs) && (tgtCs.getDelOrphanTraverseFileCnt() != 0)) {
					if (isModifyValue) {
						if (tree_node_2.getChildCount() > 1) {
							tree_node = (NodeViewDetailTree) tree_node_2.getChildAt(1);
							tree_node.setValue(target_orphanTraverseCnt);
						}
					} else {
						tree_node = new NodeViewDetailTree(31);
						NodeViewDetailValue list_node = new NodeViewDetailValue(target_orphanTraverseCnt);
						rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
					}
				} else {
					tree_node = findTreeNode(tree_node_2, 31);
					if (null != tree_node) {
						rsp_main.removeNode((ExpandTreeTrNode) tree_node_2.getChildAt(1));
					}
				}

				// The parallel-value row is added, updated or removed to follow the target status.
				if (isShowParallelValue) {
					NodeViewDetailTree parallelValue_node = findTreeNode(tree_node_2, 34);
					if (null == parallelValue_node) {
						parallelValue_node = new NodeViewDetailTree(34);
						NodeViewDetailValue parallelValue_value_node = new NodeViewDetailValue(tgtCs.getParallelValueStr());
						rsp_main.insertNode(tree_node_2, parallelValue_node, parallelValue_value_node, -1);
					} else {
						parallelValue_node.setValue(tgt_ParallerValueStr);
					}
				} else {
					NodeViewDetailTree parallelValue_node = findTreeNode(tree_node_2, 34);
					if (null != parallelValue_node) {
						rsp_main.removeNode(parallelValue_node);
					}
				}
			}

		}

	}

    private void refreshConnectionIp(struct_connection_status srcCs,
            boolean isModifyValue,
            NodeViewDetailTree tree_node_2)
    {
        //add source ip
        NodeViewDetailTree tree_node;
        String s_value;
        NodeViewDetailValue list_node;
        // When the status is not current, the target IP string is shown in the source row and the
        // source IP string in the target row.
        if(srcCs.isCurrentState){
            s_value = srcCs.getSourceIPString();
        }else{
            s_value = srcCs.getTargetIPString();
        }
        if(isModifyValue){
            NodeViewDetailTree tree_node1 = (NodeViewDetailTree)tree_node_2.getChildAt(1);
            tree_node1.setValue(s_value);
        }else{
            tree_node = new NodeViewDetailTree(17);
            list_node = new NodeViewDetailValue(s_value);
            rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
        }
        //add target ip
        if(srcCs.isCurrentState){
            s_value = srcCs.getTargetIPString();
        }else{
            s_value = srcCs.getSourceIPString();
        }
        if(isModifyValue){
            tree_node = (NodeViewDetailTree)tree_node_2.getChildAt(2);
            tree_node.setValue(s_value);
        }else{
            tree_node = new NodeViewDetailTree(18);
            list_node = new NodeViewDetailValue(s_value);
            rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
        }
        //add connect speed   
        if(srcCs.isCurrentState){
            s_value = srcCs.getIOSpeedString();
            // The pause text is shown as it is; any other speed is formatted. When not current,
            // the speed shows N/A.
            if(!s_value.equalsIgnoreCase(RoseTools.getLanguageResByKey("TXT_CONN_PAUSE")))
                s_value = SysTools.stringToMathString(s_value);
        }else{
            s_value = RoseTools.getLanguageResByKey("TXT_CONN_NA");
        }
        if(isModifyValue){
            tree_node = (NodeViewDetailTree)tree_node_2.getChildAt(3);
            tree_node.setValue(s_value);
        }else{
            tree_node = new NodeViewDetailTree(19);
            list_node = new NodeViewDetailValue(s_value);
            rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
        }
    }

    private String getConnectionState(struct_connection_status srcCs,struct_target_connection_status tgtCs){
        // A changed mount point on either side replaces the connect state. A missing or
        // non-current source status gives N/A.
        if(null!=srcCs && srcCs.isCurrentState){
            boolean isMptChanged = srcCs.isMountpointChanged();
            if(!isMptChanged && null!=tgtCs){
                isMptChanged = tgtCs.isMountpointChanged();
            }
            return isMptChanged?GuiLanguageTools.getResource("MOUNT_POINT_CHANGED"):srcCs.getConnectState();
        }else{
            return VALUE_NA;
        }
    }

    private String getConnectionSpeed(struct_connection_status cnn){
        // A null connection gives N/A, and a paused transfer gives the pause text.
        if(null == cnn){
            return VALUE_NA;
        }
        if(cnn.isTransmitPause()){
            return RoseTools.getLanguageResByKey("TXT_CONN_PAUSE");
        }
        return SysTools.stringToMathString(cnn.getIOSpeedString());
    }
    
    private void refreshRecoverSnapshotNode(NodeViewDetailTree parent,
            struct_connection_status srcCs,
            int jobState){
        NodeViewDetailTree node1;
        NodeViewDetailValue value;
        // Five rows in fixed order: recovery state (type 21), total bytes, finished bytes, total
        // files, finished files. Updates address them by positions 0 to 4.
        boolean isModifyValue = ((parent.getChildCount() > 0)?true:false);
        String recoverState = srcCs.getRecoverPercentState();
        Color txtColor = RoseSys.getStateColor(recoverState,jobState);
        if(isModifyValue){
            node1 = (NodeViewDetailTree)parent.getChildAt(0);
            value = (NodeViewDetailValue)node1.getListNode();
            value.setText(recoverState);
            value.setTxtColor(txtColor);
            
            node1 = (NodeViewDetailTree)parent.getChildAt(1);
            node1.setValue(srcCs.getRecoverTotalBytes());
            node1 = (NodeViewDetailTree)parent.getChildAt(2);
            node1.setValue(srcCs.getRecoverFinishBytes());
            node1 = (NodeViewDetailTree)parent.getChildAt(3);
            node1.setValue(srcCs.getRecoverTotalFile());
            node1 = (NodeViewDetailTree)parent.getChildAt(4);
            node1.setValue(srcCs.getRecoverFinishFile());
        }else{

            node1 = new NodeViewDetailTree(21);
            value = new NodeViewDetailValue(recoverState);
            value.setTxtColor(txtColor);
            rsp_main.insertNode(parent, node1, value, -1);
            
            node1 = new NodeViewDetailTree(61);
            value = new NodeViewDetailValue(srcCs.getRecoverTotalBytes());
            rsp_main.insertNode(parent, node1, value, -1);
            
            node1 = new NodeViewDetailTree(62);
            value = new NodeViewDetailValue(srcCs.getRecoverFinishBytes());
            rsp_main.insertNode(parent, node1, value, -1);
            
            node1 = new NodeViewDetailTree(63);
            value = new NodeViewDetailValue(srcCs.getRecoverTotalFile());
            rsp_main.insertNode(parent, node1, value, -1);
            
            node1 = new NodeViewDetailTree(64);
            value = new NodeViewDetailValue(srcCs.getRecoverFinishFile());
            rsp_main.insertNode(parent, node1, value, -1);
            
            rsp_main.ExpandNode(parent);
        }
    }
    private void refreshSourceDataset(NodeViewDetailTree tree_node_ds,
            boolean needExpand, 
            struct_client_dataset srcData) {
        // Keeps the dataset rule rows in step. A row is kept when a visible, app-mappable rule has
        // the same path and the matching kind, and that rule is then removed from the list. Rows
        // without a match are removed and the remaining rules are added.
        Vector<struct_dataset_rule> list = srcData.getDRVector();
            NodeViewDetailTree tree_node;
            struct_dataset_rule path;
            NodeViewDetailValue list_node;
            //begin remove
            for(int i=tree_node_ds.getChildCount()-1;i>=0;i--){
                tree_node = (NodeViewDetailTree)tree_node_ds.getChildAt(i);
                int rule_type = tree_node.getNodeType();
                String rule_string =tree_node.getValue();
                boolean find = false;
                for(int j=0;j<list.size();j++){
                    path = list.elementAt(j);
                    if(path.isVisiable()&& path.isCanMapApp())
                    {
                        // Include rules match type-32 rows and exclude rules type-33 rows. An
                        // include rule and a type-32 row give true ^ false = true, a match; an
                        // include rule and a type-33 row give true ^ true = false.
                        if(path.isThis(rule_string)&&(path.isInclude() ^ rule_type == 33)){
                            list.remove(j);
                            find = true;
                            break;
                        }
                    }
                }
                if(!find){
                    rsp_main.removeNode(tree_node);
                }
            }
            //end remove
            //begin insert
            if((list != null)&&(list.size()>0)){
                for(int i=0; i <list.size();i++){
                    path = list.elementAt(i);
                    if(path!=null && path.isVisiable() && path.isCanMapApp()){
                        String rule_string = path.getPath();
                        if(rule_string != null){
                            if (path.isInclude()) {
                                    tree_node = new NodeViewDetailTree(32);
                            } else {
                                    tree_node = new NodeViewDetailTree(33);
                            }
                            list_node = new NodeViewDetailValue(rule_string);
                            rsp_main.insertNode(tree_node_ds, tree_node, list_node, -1);
                            // The dataset row is expanded only after its first rule row is added,
                            // and only when the caller asked for it.
                            if((i == 0) && needExpand){
                                rsp_main.ExpandNode(tree_node_ds);
                            }
                        }
                    }
                }
            }
            //end insert
            tr_left.repaint();
            lt_middle.repaint();
            lt_right.repaint();
    }	

    /**
     * Outside the global module child 0 of the link group is the total speed, so link rows start
     * at index 1. Each link row is matched by the link index stored in appendInt1.
     */
    @SuppressWarnings("unchecked")
    private void refreshLinkGroup(NodeViewDetailTree tree_node_link_group, 
            boolean needExpand, 
            struct_connection_status csStatus,
            boolean bModify,
            int jobState)
    {
        NodeViewDetailTree tree_node_source_ip,tree_node_target_ip,tree_node_speed,tree_link_node;
        NodeViewDetailValue list_node;
        int nAllLinkCuont = 0 ;
        int nLinkOkCount = 0;
        if( !RoseConst.isSupportGlobalModule ){
            String totalSpeedStr = getConnectionSpeed(csStatus);
            if( bModify ){
                NodeViewDetailTree tree_total_speed_node = (NodeViewDetailTree)tree_node_link_group.getChildAt(0);
                tree_total_speed_node.setValue(totalSpeedStr);
            }else{
                NodeViewDetailTree tree_total_speed_node = new NodeViewDetailTree(19);
                NodeViewDetailValue list_node2 = new NodeViewDetailValue(totalSpeedStr);
                rsp_main.insertNode(tree_node_link_group, tree_total_speed_node, list_node2, 0);
            }
        }
        if(null != csStatus && csStatus.isCurrentState){
            ArrayList<struct_link_info> arrayLinkInfo = csStatus.getLinkInfoList().getArrayLink();
            nAllLinkCuont = arrayLinkInfo.size();
            int startIdx = 0;
            if( !RoseConst.isSupportGlobalModule ){ //如果不支持群集功能,则第一个间距不要
                startIdx = 1;
            }
            for( int i = startIdx;i<tree_node_link_group.getChildCount();i++ ){
                boolean bFind = false;
                tree_link_node = (NodeViewDetailTree)tree_node_link_group.getChildAt(i);
                for( int j = 0;j < arrayLinkInfo.size(); j++ ){
                    struct_link_info linkInfo = arrayLinkInfo.get(j);
                    // A matched link updates its state and its IP, IP and speed children at
                    // positions 0 to 2, then is removed from the list so that it is not added
                    // again.
                    if( linkInfo.getIndex() == tree_link_node.getAppendInt1() ){
                        if( linkInfo.isLinkOK() ) ++nLinkOkCount;
                        String  linkState = linkInfo.isLinkOK()?RoseTools.getLanguageResByKey("TXT_CONN_OK"):RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
                        tree_link_node.setValue(linkState);
                        Color txtColor = RoseSys.getStateColor(linkState, jobState);
                        tree_link_node.setValueColor(txtColor);

                        tree_node_source_ip = (NodeViewDetailTree)tree_link_node.getChildAt(0);
                        tree_node_source_ip.setValue(linkInfo.getSourceIPStr());
                        tree_node_target_ip = (NodeViewDetailTree)tree_link_node.getChildAt(1);
                        tree_node_target_ip.setValue(linkInfo.getTargetIPStr());
                        tree_node_speed = (NodeViewDetailTree)tree_link_node.getChildAt(2);
                        tree_node_speed.setValue(SysTools.stringToMathString(""+linkInfo.getLinkSpeed()));
                        arrayLinkInfo.remove(j);
                        bFind = true;
                        break;
                    }
                }
                if( !bFind ){//如果没找到去除该节点
                    rsp_main.removeNode(tree_link_node);
                }
            }
            // Links left in the list are new and get a type-88 row with source IP, target IP and
            // speed children.
            for( int i=0;i<arrayLinkInfo.size(); i++ ){
                struct_link_info linkInfo = arrayLinkInfo.get(i);
                if( linkInfo.isLinkOK() ) ++nLinkOkCount;
                String linkState = linkInfo.isLinkOK()?RoseTools.getLanguageResByKey("TXT_CONN_OK"):RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
                Color txtColor = RoseSys.getStateColor(linkState, jobState);
                tree_link_node = new NodeViewDetailTree(88);
                tree_link_node.setAppendInt1(linkInfo.getIndex());
                list_node = new NodeViewDetailValue( linkState );
                list_node.setTxtColor(txtColor);
                rsp_main.insertNode(tree_node_link_group, tree_link_node, list_node, -1);
                //             IP
                tree_node_source_ip = new NodeViewDetailTree(17);
                list_node = new NodeViewDetailValue(linkInfo.getSourceIPStr());
                rsp_main.insertNode(tree_link_node, tree_node_source_ip, list_node, -1);	
                tree_node_target_ip = new NodeViewDetailTree(18);
                list_node = new NodeViewDetailValue( linkInfo.getTargetIPStr() );
                rsp_main.insertNode(tree_link_node, tree_node_target_ip, list_node, -1);	
                tree_node_speed = new NodeViewDetailTree(19);
                list_node = new NodeViewDetailValue( SysTools.stringToMathString(""+linkInfo.getLinkSpeed()) );
                rsp_main.insertNode(tree_link_node, tree_node_speed, list_node, -1);
            }
            String linkState ;
            // The group shows error when no link is OK, part-OK when some are, and OK when all
            // are. For example, 3 links with 2 OK give part-OK.
            if( nLinkOkCount == 0 ) linkState = RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
            else if( nLinkOkCount < nAllLinkCuont ) linkState = RoseTools.getLanguageResByKey("TXT_CONN_PART_OK");
            else linkState = RoseTools.getLanguageResByKey("TXT_CONN_OK");
            tree_node_link_group.setValue(linkState);
            Color txtColor = RoseSys.getStateColor(linkState, jobState);
            tree_node_link_group.setValueColor(txtColor);
            if(needExpand){
                rsp_main.ExpandNode(tree_node_link_group);
            }
            tr_left.repaint();
            lt_middle.repaint();
            lt_right.repaint();
            return;
        }
        //如果cs为空去除所有子节点
        for( int i = tree_node_link_group.getChildCount() - 1 ;i > 0;  i-- ){
            tree_link_node = (NodeViewDetailTree)tree_node_link_group.getChildAt(i);
            rsp_main.removeNode(tree_link_node);
        }
        tree_node_link_group.setValue(VALUE_NA);
        Color txtColor = RoseSys.getStateColor(VALUE_NA, jobState);
        tree_node_link_group.setValueColor(txtColor);
    }
    
    private synchronized void refreshNICInfo(InterfaceFocus viewFocus)
    {
        String string;
        StructSysNic nic = null;
        NodeViewDetailTree tree_node, tree_node_ip;
        NodeViewDetailValue list_node, list_node_ip;
        Vector<String> ipVec;
        boolean find=false, isAutoExpand=false;

        tr_left.setShowsRootHandles(true);
        // Shows one NIC as a type-14 node with one IP row per address. A null NIC clears the tree.
        nic = (StructSysNic)viewFocus.getViewData();
        if( nic == null ){
            rsp_main.clearAllNode();
            return;
        }
        ipVec = nic.getIpStringList();

        if(root_tree.getChildCount()<=0){
            tree_node = new NodeViewDetailTree(14);
            list_node = new NodeViewDetailValue(nic.getShowName());
            rsp_main.insertNode(root_tree, tree_node, list_node, -1);
            isAutoExpand = true;
        }else{
            tree_node = (NodeViewDetailTree)root_tree.getChildAt(0);
            // Rows are matched to addresses by value. Matched addresses are removed from ipVec;
            // rows with a null or unmatched value are removed.
            for(int i=tree_node.getChildCount()-1;i>=0;i--){
                NodeViewDetailTree tmp_node = (NodeViewDetailTree)tree_node.getChildAt(i);
                string = tmp_node.getValue();
                if (string != null) {
                    find = false;
                    for(int index=ipVec.size()-1;index>=0;index--){
                        if(string.equals(ipVec.elementAt(index))){
                            ipVec.remove(index);
                            find = true;
                            break;
                        }
                    }
                    if(!find){
                        rsp_main.removeNode(tmp_node);
                    }
                }else{
                    rsp_main.removeNode(tmp_node);
                }
            }
        }

        for(int i=0;i<ipVec.size();i++){
            //	add IP
            tree_node_ip = new NodeViewDetailTree(6);
            list_node_ip = new NodeViewDetailValue(ipVec.elementAt(i));
            rsp_main.insertNode(tree_node, tree_node_ip, list_node_ip, -1);	
        }
        // Expansion happens only when the NIC node was just created.
        if(isAutoExpand){
            rsp_main.ExpandNode(root_tree);
            rsp_main.ExpandNode(tree_node);
        }
    }    

    private synchronized void refreshNICInfoOptimize(InterfaceFocus viewFocus)
    {
        tr_left.setShowsRootHandles(true);
        ViewNicUnitOptimize nicUnit = (ViewNicUnitOptimize)viewFocus;    
        ClusterHostServer server = (ClusterHostServer)viewFocus.getViewData();
        // Always rebuilds from an empty tree, so the reuse branches below apply only if a node was
        // added in between.
        rsp_main.clearAllNode();
        if( server == null ){
            return;
        }
		    
        // The resource-manager module supplies the NIC lists from resource data; otherwise they
        // come from the IO server's model.
        if( RoseConst.SUPPORT_RESMGR_MODULE){     
            StructNicList resNicListEx = RoseSys.getResNicByIOServer(server.getIoServer());
            StructNicListStatus resNiclistStatusEx = RoseSys.getResNicStatusByIOServer(server.getIoServer());
            boolean bNew = false;
            NodeViewDetailTree nicListTreeNode = null;
            if( root_tree.getChildCount() <= 0 ){
                // The list node carries the server as its user object, and NIC rows copy it, so
                // the right-click handler can reach the server.
                nicListTreeNode = new NodeViewDetailTree(server,80);
                rsp_main.insertNode(root_tree, nicListTreeNode, new NodeViewDetailValue(), -1);
                bNew = true;
            }else{
                nicListTreeNode = (NodeViewDetailTree)root_tree.getChildAt(0);
                bNew = false;
            }
            if(null != resNicListEx&&null!=resNiclistStatusEx){
                refreshNicList(nicListTreeNode, resNicListEx, resNiclistStatusEx);
            }
            if(bNew){
                rsp_main.ExpandNode(nicListTreeNode);
                rsp_main.ExpandNode(root_tree);
            }
        }else{
            Vector<ResModelSysNic>resNicList = server.getIoServer().get_model().getResNicList();
            StructNicListStatus nicListStatus = server.getIoServer().get_model().getResNicListStatus();
            nicUnit.getSrvStatus();
            // With no NIC list or status the method returns, leaving the tree empty.
            if(resNicList == null || nicListStatus == null) 
                return;
            NodeViewDetailTree nicListTreeNode = null;
            boolean bNew = false;
            if( root_tree.getChildCount() <= 0 ){
                nicListTreeNode = new NodeViewDetailTree(80);
                rsp_main.insertNode(root_tree, nicListTreeNode, new NodeViewDetailValue(), -1);
                bNew = true;
            }else{
                nicListTreeNode = (NodeViewDetailTree)root_tree.getChildAt(0);
                bNew = false;
            }
            refreshNicList(nicListTreeNode, resNicList, nicListStatus);
            if(bNew){
                rsp_main.ExpandNode(nicListTreeNode);
                rsp_main.ExpandNode(root_tree);
            }
        }
    }

    private void refreshNicList(NodeViewDetailTree nicListTreeNode, StructNicList resNicList, StructNicListStatus resNiclistStatus){
        NodeViewDetailTree nicTreeNode;
        NodeViewDetailValue nicListNode;
        boolean bFind = false;
        StructNicInfo nicInfo;
        // Only NICs marked shown or in use are displayed. Existing rows are matched by name and
        // their IPs and state refreshed; rows with no match are removed.
        for( int i = nicListTreeNode.getChildCount() - 1;i >= 0;i-- ){
            nicTreeNode = (NodeViewDetailTree)nicListTreeNode.getChildAt(i);
            nicListNode = (NodeViewDetailValue)nicTreeNode.getListNode();
            bFind = false;
            for( int j = resNicList.getNicCount() - 1;j >= 0;j-- ){
                nicInfo = resNicList.getNicInfoList().get(j);
                if((nicInfo.isShow()||nicInfo.isUse())&&nicListNode.isThis(nicInfo.getNicName())){
                    refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), resNiclistStatus.getNicState(nicInfo));
                    bFind = true;
                    break;
                }
            }
            if(!bFind){
                rsp_main.removeNode(nicTreeNode);
            }
        }   
        for( int i = 0;i < resNicList.getNicCount();i++ ){
            nicInfo = resNicList.getNicInfoList().get(i);
            if(nicInfo.isShow()||nicInfo.isUse()){
                nicTreeNode = new NodeViewDetailTree(nicListTreeNode.getUserObject(), 81);
                nicListNode = new NodeViewDetailValue(nicInfo.getNicName());
                rsp_main.insertNode(nicListTreeNode, nicTreeNode, nicListNode, -1);
                refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), resNiclistStatus.getNicState(nicInfo));
                rsp_main.ExpandNode(nicTreeNode);
            }
        }
    }

    private void refreshNicList(NodeViewDetailTree nicListTreeNode,
                                Vector <ResModelSysNic> resNicList,
                                StructNicListStatus nicListStatus){
        // Matched entries are removed from resNicList, so the second loop adds only new NICs. The
        // state is looked up by NIC id.
        for(int i=nicListTreeNode.getChildCount()-1; i>=0; i--){
            NodeViewDetailTree nicTreeNode = (NodeViewDetailTree)nicListTreeNode.getChildAt(i);
            NodeViewDetailValue nicListNode = (NodeViewDetailValue)nicTreeNode.getListNode();
            boolean bFind = false;
            for(int j=resNicList.size()-1; j>=0; j--){
                ResModelSysNic nicInfo = resNicList.get(j);
                if(nicListNode.isThis(nicInfo.getShowName())){
                    refreshNicIpList(
                            nicTreeNode,
                            nicInfo.getIpStringList(),
                            nicListStatus.getNicState(nicInfo.getNicId()));
                    resNicList.remove(j);
                    bFind = true;
                    break;
                }
            }
            if(!bFind){
                rsp_main.removeNode(nicTreeNode);
            }
        }
        for(int i=0; i<resNicList.size(); i++){
            ResModelSysNic nicInfo = resNicList.get(i);
            NodeViewDetailTree nicTreeNode = new NodeViewDetailTree(81);
            NodeViewDetailValue nicListNode = new NodeViewDetailValue(nicInfo.getShowName());
            rsp_main.insertNode(nicListTreeNode, nicTreeNode, nicListNode, -1);
            refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), nicListStatus.getNicState(nicInfo.getNicId()));
            rsp_main.ExpandNode(nicTreeNode);
        }
    }
    
    private void refreshNicList(NodeViewDetailTree nicListTreeNode,
                                Vector <StructSysNic> nicList,
                                struct_status_info status){
        for(int i=nicListTreeNode.getChildCount()-1; i>=0; i--){
            NodeViewDetailTree nicTreeNode = (NodeViewDetailTree)nicListTreeNode.getChildAt(i);
            NodeViewDetailValue nicListNode = (NodeViewDetailValue)nicTreeNode.getListNode();
            boolean bFind = false;
            for(int j=nicList.size()-1; j>=0; j--){
                StructSysNic nicInfo = nicList.get(j);
                if(nicListNode.isThis(nicInfo.getShowName())){
                    refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), status.getNicState(nicInfo.getAliasName()));
                    nicList.remove(j);
                    bFind = true;
                    break;
                }
            }
            if(!bFind){
                rsp_main.removeNode(nicTreeNode);
            }
        }
        
        for(int i=0; i<nicList.size(); i++){
            StructSysNic nicInfo = nicList.get(i);
            NodeViewDetailTree nicTreeNode = new NodeViewDetailTree(81);
            NodeViewDetailValue nicListNode = new NodeViewDetailValue(nicInfo.getShowName());
            rsp_main.insertNode(nicListTreeNode, nicTreeNode, nicListNode, -1);
            refreshNicIpList(nicTreeNode, nicInfo.getIpStringList(), status.getNicState(nicInfo.getAliasName()));
            rsp_main.ExpandNode(nicTreeNode);
        }
    }

    private void refreshNicIpList(NodeViewDetailTree nicTreeNode, Vector <String> ipList, int state){
        // Child 0 is always the state row (type 85). It is replaced when its text differs, and a
        // NIC with no children gets one.
        boolean insertStateNode = nicTreeNode.getChildCount()<=0;
        String stateStr = struct_status_info.ConverNicStageString(state);
        if(nicTreeNode.getChildCount()>0){
            NodeViewDetailTree nicStateTreeNode = (NodeViewDetailTree)nicTreeNode.getChildAt(0);
            NodeViewDetailValue nicStateDetailNode = (NodeViewDetailValue)nicStateTreeNode.getListNode();
            if(null!=nicStateDetailNode ){
                if(!nicStateDetailNode.isThis(stateStr)){
                    insertStateNode = true;
                    rsp_main.removeNode(nicStateTreeNode);
                }
            }
        }
        if(insertStateNode){
            NodeViewDetailTree nicStateTreeNode = new NodeViewDetailTree(85);
            rsp_main.insertNode(nicTreeNode, nicStateTreeNode,
                                 new NodeViewDetailValue(stateStr), 0);
            nicStateTreeNode.setValueColor(struct_status_info.getNicStateColor(state));
        }
        // IP rows start at child 1. Matched addresses are removed from ipList, so only new ones
        // are added below.
        for(int i=nicTreeNode.getChildCount()-1; i>=1; i--){
            NodeViewDetailTree ipTreeNode = (NodeViewDetailTree)nicTreeNode.getChildAt(i);
            NodeViewDetailValue ipListNode = (NodeViewDetailValue)ipTreeNode.getListNode();
            
            boolean bFind = false;
            for(int j=ipList.size()-1; j>=0; j--){
                if(ipListNode.isThis(ipList.get(j))){
                    bFind = true;
                    ipList.remove(j);
                    break;
                }
            }
            if(!bFind){
                rsp_main.removeNode(ipTreeNode);
            }
        }

        //-------- add host server nic ip list
        for(int i=0; i<ipList.size(); i++){
            NodeViewDetailTree ipTreeNode = new NodeViewDetailTree(6);
            NodeViewDetailValue ipListNode = new NodeViewDetailValue(ipList.get(i));
            rsp_main.insertNode(nicTreeNode, ipTreeNode, ipListNode, -1);
        }
    }

    private synchronized void refreshPrivateNetInfo(InterfaceFocus viewFocus){
        ViewAtomicPrivateNet pNetView = (ViewAtomicPrivateNet)viewFocus;
        // Builds a type-8 node with rows for type, priority, interval (with a "Sec." suffix),
        // max-miss and the two endpoints. A missing view, server unit, path data or group info
        // clears the tree.
        if(pNetView==null){
            rsp_main.clearAllNode();
            return;    
        }
        ViewServerUnit serverUnit = pNetView.getParentViewServer();
        if(serverUnit==null){
            rsp_main.clearAllNode();
            return;    
        }
        StructHAGroupInfo groupInfo = serverUnit.getGroupInfo();
        
        StructPathObject pNetData = (StructPathObject)viewFocus.getViewData();
        if(pNetData == null || groupInfo == null){
            rsp_main.clearAllNode();
            return;
        }
        tr_left.setShowsRootHandles(true);


        //tree-node
        NodeViewDetailTree tree_node_parent
            = new NodeViewDetailTree(8);
        NodeViewDetailValue list_node_parent
            = new NodeViewDetailValue(pNetData.GetName());
        rsp_main.insertNode(root_tree, tree_node_parent, list_node_parent, -1);
        rsp_main.ExpandNode(root_tree);
        //-----------Type
        NodeViewDetailTree tree_node = new NodeViewDetailTree(9);
        NodeViewDetailValue list_node = new NodeViewDetailValue(pNetData.IsSocketType() ? "Socket" : "RS232");
        rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        rsp_main.ExpandNode(tree_node_parent);
        
        //-----------Priority
        tree_node = new NodeViewDetailTree(10);
        list_node = new NodeViewDetailValue(pNetData.getBase().getPriority());
        rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        
        //-----------Check Interval
        tree_node = new NodeViewDetailTree(12);
        list_node = new NodeViewDetailValue(pNetData.getBase().getInterval() + "Sec.");
        rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        //-----------Max Leave
        tree_node = new NodeViewDetailTree(13);
        list_node = new NodeViewDetailValue(pNetData.getBase().getMaxMiss());
        rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        
        ClusterHostServer host = RoseSys.getCluHostServer(serverUnit.getClusterId());
        // OS type 3 is used when the host is unknown.
        int osType = (null==host)? 3 : host.get_server_type();
        char rs232No = SysTools.getRS232No(osType);
        String preRS232Name = SysTools.getPreRS232Name(osType);
        
        //-----------Network Address
        if(pNetData.IsSocketType()){
            Vector <StructServerSocket> vec = pNetData.getSocketPath().getServerSockets();
            StructServerSocket serverSock = vec.elementAt(0);
            if(serverSock != null){
                tree_node = new NodeViewDetailTree(groupInfo.getServerName(0), 44);
                list_node = new NodeViewDetailValue(serverSock.getStringIp() + " : " + serverSock.getPort());
                rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
            }
            serverSock = vec.elementAt(1);
            if(serverSock != null)
            {
                tree_node = new NodeViewDetailTree(groupInfo.getServerName(1), 44);
                list_node = new NodeViewDetailValue(serverSock.getStringIp() + " : " +serverSock.getPort());
                rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
            }
        }
        else
        {
            StructPathSerial serial = pNetData.getSerialPath();
            tree_node = new NodeViewDetailTree(groupInfo.getServerName(0), 44);
            list_node = new NodeViewDetailValue(preRS232Name+(char)(rs232No+serial.getPorts()[0]) + " : " + serial.getBandrate());
            rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
            tree_node = new NodeViewDetailTree(groupInfo.getServerName(1), 44);
            list_node = new NodeViewDetailValue(preRS232Name+(char)(rs232No+serial.getPorts()[1]) + " : " + serial.getBandrate());
            rsp_main.insertNode(tree_node_parent, tree_node, list_node, -1);
        }
        this.repaint();
    }

    private synchronized void refreshServerInfo(InterfaceFocus viewFocus) {
        // Updates or builds the server node (type 1) with IP, port, version and serial-number
        // children at positions 0 to 3. It also stores focusServer and focusServerUnite for the
        // menus. A null unit clears the tree.
        ViewServerUnit serverUnit = (ViewServerUnit)viewFocus.getViewData();
        if (serverUnit == null) {
            rsp_main.clearAllNode();
            return;
        }
        ClusterHostServer server = RoseSys.getCluHostServer(serverUnit.getCluServerId());
        focusServer = server;
        focusServerUnite = serverUnit;
        ViewClusterUnit cluUnit = GuiMain.instance().getClusterUnitByCluId(focusServerUnite.getClusterId());
        //先找到主节点
        NodeViewDetailTree tr_node_p = findTreeNode(root_tree, 1);
        // A missing server or IO server shows an "Unknown" node with no children and no root
        // handles.
        if(server == null || null == server.getIoServer()){
            tr_left.setShowsRootHandles(false);
            if(tr_node_p != null){
                rsp_main.removeAllChild(tr_node_p);
            }
            else{
                tr_node_p = new NodeViewDetailTree(1);
                NodeViewDetailValue lt_node_p = new NodeViewDetailValue("Unknown");
                rsp_main.insertNode(root_tree, tr_node_p, lt_node_p, -1);
            }
        }else{
            tr_left.setShowsRootHandles(true);
            if(tr_node_p != null){
                 NodeViewDetailValue lt_node_p = (NodeViewDetailValue)tr_node_p.getListNode();
                 lt_node_p.setText(server.getServerName());
            }else{
                 tr_node_p = new NodeViewDetailTree(1);
                 NodeViewDetailValue lt_node_p = new NodeViewDetailValue(server.getServerName());
                 rsp_main.insertNode(root_tree, tr_node_p, lt_node_p, -1);
            }

            // Existing children are updated by position, so the four rows must keep the order in
            // which they were inserted.
            if(tr_node_p.getChildCount()>0){
                NodeViewDetailTree tr_node = (NodeViewDetailTree)tr_node_p.getChildAt(0);
                NodeViewDetailValue lt_node = (NodeViewDetailValue)tr_node.getListNode();
                lt_node.setText(server.get_sock_info().get_ip());

                tr_node = (NodeViewDetailTree)tr_node_p.getChildAt(1);
                lt_node = (NodeViewDetailValue)tr_node.getListNode();
                lt_node.setText(""+server.get_sock_info().get_port());

                tr_node = (NodeViewDetailTree)tr_node_p.getChildAt(2);
                lt_node = (NodeViewDetailValue)tr_node.getListNode();
                lt_node.setText(server.getSrvVersionInfo());

                tr_node = (NodeViewDetailTree)tr_node_p.getChildAt(3);
                lt_node = (NodeViewDetailValue)tr_node.getListNode();
                lt_node.setText(server.getSN());
            }else{
                NodeViewDetailTree tr_node = new NodeViewDetailTree(2);
                NodeViewDetailValue lt_node = new NodeViewDetailValue(server.get_sock_info().get_ip());
                rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);

                tr_node = new NodeViewDetailTree(3);
                lt_node = new NodeViewDetailValue(""+server.get_sock_info().get_port());
                rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);

                tr_node = new NodeViewDetailTree(4);
                lt_node = new NodeViewDetailValue(server.getSrvVersionInfo());
                rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);

                tr_node = new NodeViewDetailTree(128);
                lt_node = new NodeViewDetailValue(server.getSN());
                rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);

                rsp_main.ExpandNode(tr_node_p);
            }
            //------ Sys Res Tree
            if(RoseConst.isOemNuctech){
                refreshAllHostSysMonStatus(root_tree);
            }
            else if(RoseConst.isSupportSysersMonitor){
                refreshSysResMon(tr_node_p, server, "");
            }             
            if(RoseConst.SUPPORT_RESMGR_MODULE){
                refreshNicGroup(root_tree,server);
                refreshDiskGroup(root_tree, server);
            }
            else if (RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk) {
                NodeViewDetailTree tr_node;
                NodeViewDetailValue lt_node;
                tr_node_p = findTreeNode(root_tree, 70);
                // Arbitral groups are shown only while the server is logged on; otherwise the
                // type-70 section is removed.
                if (server.isServerLogon()) {
                    if (tr_node_p == null) {
                        tr_node_p = new NodeViewDetailTree(70);
                        lt_node = new NodeViewDetailValue();
                        rsp_main.insertNode(root_tree, tr_node_p, lt_node, -1);
                    }
                    if (server.getArbitralDiskList() != null) {
                        // Groups are rebuilt from scratch on every refresh. Each group lists two
                        // disks: disk 0 under the server with the lower node id and disk 1 under
                        // the other.
                        rsp_main.removeAllChild(tr_node_p);
                        for (int i = 0; i < server.getArbitralDiskList().getGroupCount(); i++) {
                            NodeViewDetailTree trGroupNode;
                            tr_node = new NodeViewDetailTree(server.getArbitralDiskList().getGroupDisk().get(i).getGroupName(), 71);
                            lt_node = new NodeViewDetailValue(GuiLanguageTools.getResource("TXT_TYPE_ARBITRAL"));
                            lt_node.setText("Arbitral");
                            rsp_main.insertNode(tr_node_p, tr_node, lt_node, -1);
                            // findTreeNode searches from the end, so it returns the group row just
                            // inserted.
                            trGroupNode = findTreeNode(tr_node_p, 71);
                            // the server with the lower node id gets the first disk of the group
                            if(cluUnit.GetViewServer().getNodeID() < cluUnit.GetRightServerUnit().getNodeID())
                            {
                                tr_node = new NodeViewDetailTree(cluUnit.GetViewServer().getServerName().toString(), 72);
                                // Server type 0 shows "Disk" followed by the disk number and the
                                // id in brackets; other types show the device name.
                                if (0 == server.get_server_type()) {
                                    lt_node = new NodeViewDetailValue("Disk" + server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[0].getDiskNo() + "(" + server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[0].getDiskId() + ")");
                                } else {
                                    lt_node = new NodeViewDetailValue(server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[0].getDevName());
                                }
                                rsp_main.insertNode(trGroupNode, tr_node, lt_node, -1);
                                tr_node = new NodeViewDetailTree(cluUnit.GetRightServerUnit().getServerName().toString(), 72);
                                if (0 == server.get_server_type()) {
                                    lt_node = new NodeViewDetailValue("Disk" + server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[1].getDiskNo() + "(" + server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[1].getDiskId() + ")");
                                } else {
                                    lt_node = new NodeViewDetailValue(server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[1].getDevName());
                                }
                                rsp_main.insertNode(trGroupNode, tr_node, lt_node, -1);
                            }
                            else {
                                tr_node = new NodeViewDetailTree(cluUnit.GetRightServerUnit().getServerName().toString(), 72);
                                if (0 == server.get_server_type()) {
                                    lt_node = new NodeViewDetailValue("Disk" + server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[0].getDiskNo() + "(" + server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[0].getDiskId() + ")");
                                } else {
                                    lt_node = new NodeViewDetailValue(server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[0].getDevName());
                                }
                                rsp_main.insertNode(trGroupNode, tr_node, lt_node, -1);
                                tr_node = new NodeViewDetailTree(cluUnit.GetViewServer().getServerName().toString(), 72);
                                if (0 == server.get_server_type()) {
                                    lt_node = new NodeViewDetailValue("Disk" + server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[1].getDiskNo() + "(" + server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[1].getDiskId() + ")");
                                } else {
                                    lt_node = new NodeViewDetailValue(server.getArbitralDiskList().getGroupDisk().get(i).getArbitral().getDiskData()[1].getDevName());
                                }
                                rsp_main.insertNode(trGroupNode, tr_node, lt_node, -1);
                            }
                        }
                        rsp_main.ExpandNode(tr_node_p);
                    }
                } else {
                    if (tr_node_p != null) {
                        rsp_main.removeNode(tr_node_p);
                    }
                    this.repaint();
                }
            }            
            if(RoseConst.isSupportIpmi){
                refreshIDRACNic(root_tree, server);
            }
        }
    }
    private boolean isExistNodeByKey(NodeViewDetailTree parent,String key){
        // Compares child texts with the key using ResString.isEqual. A null parent gives false.
        if(parent==null) return false;
        for(int i = parent.getChildCount()-1;i>=0;i--)
        {
            NodeViewDetailTree node1 = (NodeViewDetailTree)parent.getChildAt(i);
            if(ResString.isEqual(node1.getText(), key))
            {
                return true;
            }
            
        }
        return false;
    }
    private NodeViewDetailTree findTreeNode(NodeViewDetailTree parent,
                                            int type) {
        // Searches the children from last to first, so the last child of that type wins. Type -1
        // or a null parent gives null.
        if (parent == null) {
            return null;
        }
        if(type == -1){
            return null;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            NodeViewDetailTree node1 = (NodeViewDetailTree) parent.getChildAt(i);
            if (node1.getNodeType() == type) {
                return node1;
            }
        }
        return null;
    }
	
	private int findIndex(NodeViewDetailTree parent, int type)
	{
		// Same search, returning the child's index, or -1 when there is none.
		if((parent == null)||(-1 == type)) return -1;
		NodeViewDetailTree node1;
	
		for (int i=parent.getChildCount()-1; i>=0; i--){
			node1 = (NodeViewDetailTree)parent.getChildAt(i);
			if (node1.getNodeType()==type){
				return i;
			}
		}
		return -1;
	}
	private void createArbitralDisk()
	{
		// Orders the pair by node id into a small server and a big server, then opens the arbitral
		// dialog in create mode.
		ClusterHostServer bigServer = null;
		ClusterHostServer smallServer = null;
		
		if(focusServerUnite.getNodeID()<focusServerUnite.getOtherServerUnitView().getNodeID()){
			smallServer = RoseSys.getCluHostServer(focusServerUnite.getCluServerId()); 
			bigServer = RoseSys.getCluHostServer(focusServerUnite.getOtherServerUnitView().getCluServerId()); 
		}else{
			smallServer = RoseSys.getCluHostServer(focusServerUnite.getOtherServerUnitView().getCluServerId());
			bigServer = RoseSys.getCluHostServer(focusServerUnite.getCluServerId()); 
		}
	    
		boolean isEnable = false; 
		if(null == smallServer || null == bigServer){
			return;
		}
		// The dialog is enabled only when both peers exist and are logged on and online.
		if( smallServer!=null && bigServer!=null &&	smallServer.isServerLogon() && bigServer.isServerLogon() &&
			smallServer.isServerOnline() && bigServer.isServerOnline() ){
	    	isEnable = true; 
	    }
		
	    DlgArbitralDisk arbDisk = new DlgArbitralDisk( focusServerUnite.getGroupInfo().getGuid(), GuiMain.instance(), focusServer.get_server_type());
	    // The groups that already exist are passed in, apparently so the dialog can check new
	    // groups against them.
	    arbDisk.setExistArbitralList( focusServer.getArbitralDiskList().getGroupDisk());
	    arbDisk.inititialCreateData(focusServer.getIoServer(),  smallServer.getIoServer(), bigServer.getIoServer());
	    
	    arbDisk.setStatus(isEnable);
	    
	    RoseTools.toCenter(arbDisk);  
	    arbDisk.setVisible(true);  
	}
	
	private void modifyArbitral() 
	{ 
	    ClusterHostServer smallServer = null;
	    ClusterHostServer bigServer = null;
	 
	    // isBigServer decides which side the focused server is, and the peer fills the other side.
	    if(!focusServer.isBigServer()){
	       smallServer = focusServer;
	       bigServer = RoseSys.getCluHostServer(focusServerUnite.getOtherServerUnitViewDirect().getCluServerId());
	    }else{
	    	bigServer = focusServer;
	    	smallServer = RoseSys.getCluHostServer(focusServerUnite.getOtherServerUnitViewDirect().getCluServerId());
	    }
	 
	    if(null == smallServer || null == bigServer){
	    	return;
	    }
	    
	    Vector<StructGroupDisk> groupArbitalDiskList = focusServer.getArbitralDiskList().getGroupDisk();
	    if(null == groupArbitalDiskList || 0 == groupArbitalDiskList.size()){ 
	    	return;
	    }
	    // A copy, so removing the edited group below does not change the server's own list.
	    Vector<StructGroupDisk> existGroupDiskList = new Vector<StructGroupDisk>(groupArbitalDiskList);;
	    StructGroupDisk groupDisk = getGroupDisk(existGroupDiskList);
	    if(null == groupDisk){
	        return;
	    }
	    
	    boolean isUsed = false;
		// Editing is allowed when the first job using the group is in state 54 or 55, or when no
		// job uses it. With no jobs at all the dialog is not opened.
		Vector<struct_app_service_object> appServices = focusServer.getAppServerObjects();
		if(null == appServices || 0 == appServices.size()){
			return;
		} 
		struct_status_info haStatus = focusServer.getHaStatusInfo(); 
		for(struct_app_service_object appService : appServices){ 
			if(containsGroupDisk(appService, groupDisk.getGroupId())){					
				int appServiceState = haStatus.getAppServiceState(appService.getName());
				isUsed = (appServiceState == 54 || appServiceState == 55)? false : true;
				break;
			} 
		} 		
	    DlgArbitralDisk arbDisk = new DlgArbitralDisk( focusServerUnite.getGroupInfo().getGuid(), GuiMain.instance(), focusServer.get_server_type());
	    // The group being edited is left out of the list passed to the dialog.
	    existGroupDiskList.removeElement(groupDisk);
	    arbDisk.setExistArbitralList( existGroupDiskList);
	    
	    arbDisk.setStatus(!isUsed);
	    arbDisk.initialModifyData(focusServer.getIoServer(),  smallServer.getIoServer(), bigServer.getIoServer(), groupDisk);
	    RoseTools.toCenter(arbDisk);  
	    arbDisk.setVisible(true);   
	}
	
	private StructGroupDisk getGroupDisk(Vector<StructGroupDisk> existGroupDiskList)
	{
		for(StructGroupDisk structGroupDisk : existGroupDiskList){
			if (this.groupName.equals(structGroupDisk.getGroupName())) {
				return structGroupDisk;				 
			} 
		}		
		return null;
	}
	
	private boolean containsGroupDisk(struct_app_service_object appService, int groupDiskId)
	{
		int[] groupDiskIdArry = appService.getArbitral().getGroupIdList();
		for(int index = 0; index < groupDiskIdArry.length; index++){
			if(groupDiskId == groupDiskIdArry[index]){
				return true;
			}
		}
		return false;
	}

	private void deleteArbitral() 
	{ 	
		// After confirmation, reads all group disks from the server and finds the id of the group
		// named groupName.
		Toolkit.getDefaultToolkit().beep(); 
		int reply = Dlg.showConfirm(GuiMain.instance(),GuiLanguageTools.getResource("MSG_IS_DELETE_ARBITRAL_DISK"),0,GuiLanguage.msgbox_title_message,3,0);

		if(reply!=0){
			return;
		}	
		PrServerCmdResult out = focusServer.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_ALL, null, true, false);
		if(out.isFailed()){			 
			return;
		}		
		
	    StructGroupDiskDelete del = new StructGroupDiskDelete();
	    StructGroupDiskList groupList = (StructGroupDiskList) out.getObject();
		for (int i=0;i<groupList.getGroupCount();i++) 
		{ 
		   if(this.groupName.equals(groupList.getGroupDisk().get(i).getGroupName()))
		   {
			   del.setGroupId(groupList.getGroupDisk().get(i).getGroupId());
			   del.setClusterGuid(focusServer.getHostGroupInfo().getGuid());
		   } 
		} 

		// The delete is refused with a message when any job's arbitral list contains that group
		// id.
		if(focusServer.getAppServerObjects() != null){
		  for(int i = 0; i<focusServer.getAppServerObjects().size(); i++){
			int[] idList =  focusServer.getAppServerObjects().get(i).getArbitral().getGroupIdList();
			for(int j= 0; j<idList.length; j++){
				if(idList[j] == del.getGroupId()){
					Dlg.showMessage(GuiMain.instance(), "("+focusServer.getAppServerObjects().get(i).getName()+")" + GuiLanguageTools.getResource("MSG_ARBITRAL_DISK_IS_USED"), out.getError(), GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK"), 0);
				    return;
				}
			}
		  }
		}
		
		out = focusServer.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_DEL, del, true, false);
	}
	
	private boolean deleteSrvHbt(ViewServerUnit srvUnit, String hbtName)
	{
		ClusterHostServer srv = null;
		
		if (srvUnit != null) {
			srv = srvUnit.getClusterHostServer();
		}
		
		if (srv != null) {
			StructAnsiString OneString = new StructAnsiString();
			OneString.setString(hbtName);
			PrServerCmdResult out = srv.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_DEL_PATH, OneString, true, true);
			if (!out.isFailed()) {
				GuiCenter.addInformationLog(true, 119, 0, srvUnit.getServerName().toString(), null);
				return true;
			}
			else {
			    GuiCenter.addErrorLog(true, 118, out.getError(), srvUnit.getServerName().toString(), null);
				return false;
			}
		}
		return false;
	}
	
	private void deleteHbt()
	{
		ViewServerUnit srvUnit = null;
		ViewClusterUnit cluUnit = null;
		
		if (mHbtUnitOpt != null) {
			srvUnit = mHbtUnitOpt.getServerUnit();
			if (srvUnit != null) {
				cluUnit = srvUnit.getClusterUnit();
			}
		}
		
		TreePath selPath = tr_left.getSelectionPath();
		if(selPath == null || srvUnit==null || cluUnit == null){
			return;
		}
		NodeViewDetailTree node1 = (NodeViewDetailTree)selPath.getLastPathComponent(); 
		// 83: heartbeat path node
		if(node1 == null  || 83 !=node1.getNodeType()){
			return;
		}		
		
		String pathName = node1.getListNode().getText();
		
		
		boolean deleteConfirmed;
		Toolkit.getDefaultToolkit().beep();
		try
		{
			int reply = Dlg.showConfirm(GuiMain.instance(),GuiLanguage.msg_box_confirm_delete_path,0,GuiLanguage.msgbox_title_message,3,0);
			deleteConfirmed = (reply==0);
		} catch(Exception e) { deleteConfirmed = true; }
		if(!deleteConfirmed) return;
		
		boolean delResult = deleteSrvHbt(srvUnit, pathName);
		if(delResult)
			if(cluUnit.getClusterState().getOkPathCount() == 0)
				deleteSrvHbt(cluUnit.getOtherServerUnit(srvUnit), pathName);
		
	}
	
	private void manageAppendApp() 
	{  
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			obj.executeCommand(RoseConst.OBJECT_ID_MI_APPEND_APP);
		}	 
	}
	
	private void modifyAppendApp()	 
	{				    
		int focusType = GuiMain.instance().getFocusType();
		Object focusApp = GuiMain.instance().getViewFocus().getViewData();
		if(focusType != 1){
			return;
		}
		
		focusServer = getFocusServer(); 	 
		if(null == focusServer){			
		    return;
		}		
		
		String jobName =((ViewAtomicAppService)focusApp).GetData().getName();
		int jobType =((ViewAtomicAppService)focusApp).GetData().getAppServiceData().getBase().getType();
		struct_append_application_status appendStatus = getAppendAppStatus(focusServer.getClusterSrvId(), jobName);
		TreePath selPath = this.tr_left.getSelectionPath();
		NodeViewDetailTree node1=null;
		if (null == selPath) {
			return;
		} 
		node1 = (NodeViewDetailTree)selPath.getLastPathComponent();
		
		struct_append_string jobNameStruct = new struct_append_string();
		jobNameStruct.setString(jobName);
		
		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_GET_ALLAPPEND,
	    		jobNameStruct,focusServer);
	    
	    if(out!=null && out.isFailed())	 {  
	    	 Dlg.showMessage(this, GuiLanguage.msg_box_get_all_append_faild.toString(),
	    	        	     0, GuiLanguage.msgbox_title_error.tag_s, 0);  	    
	    	     return;
	    } 
	    
	    Vector<struct_append_application> appList=((struct_append_application_list)out.getObject()).getAppendList();
	    
        struct_append_application app=null;
	    for(int i=0;i<appList.size();i++)
	    { 
	      String appendName = appList.get(i).getAppendName(); 
		  if(appendName.equals(node1.getText()))
		  {
			  app =appList.get(i);
			  appList.remove(i);
			  break;
		  }		     
	    }
	    
	    if(app==null) {
	    	return;
	    }
	    
	    DlgNewAppendApplication dlgApp=new DlgNewAppendApplication(jobName, focusServer.get_server_type()); 
		dlgApp.initBase(focusServer.getClusterSrvId(), jobType); 
		// Service names used by the other append applications and by all jobs are filtered out of
		// the dialog's choices.
		List<String> list = RoseSys.getAllServiceNameFromAppendAppList(appList);
		List<String> usedNtServices=RoseSys.queryAllJobUsedNtServices(
				focusServer.getIoServer(),focusServer.getRemoteIoServer());
		dlgApp.filter(RoseSys.merger(usedNtServices,list));
	    
		int index = appendStatus.getIndexOfAppendApp(node1.getText());
		refreshAppendState(jobName, index); 
		boolean isServerIdle = focusServer.isHaServerIdle();	
		boolean isOperable = (focusServer.isServerOnline() && 
				              focusServer.isHaAlive() && 
				              focusServer.is_logon_admin());			
	    // The restriction flag passed to initialize is true when the application is started, the
	    // server is not idle, or the server is not online, alive and logged on as admin.
	    dlgApp.initialize(app, isStarted || !isServerIdle || !isOperable);
	    
	    RoseTools.toCenter(dlgApp);
	    dlgApp.setVisible(true);
	    
	    if(dlgApp.isCancel()){
	    	return;
	    }	    
	}

	private boolean isAllowStartStop(boolean isStart) 
	{				    
		int focusType = GuiMain.instance().getFocusType();
		Object focusApp = GuiMain.instance().getViewFocus().getViewData();
		if(focusType != 1){			
			return false;
		}
		
		focusServer = getFocusServer(); 	 
		if(null == focusServer){
			return false;
		}		
		
		String jobName =((ViewAtomicAppService)focusApp).GetData().getName();
		struct_append_application_status appendStatus = getAppendAppStatus(focusServer.getClusterSrvId(), jobName);
		TreePath selPath = this.tr_left.getSelectionPath();
		NodeViewDetailTree node1=null;
		if (null == selPath) {
			return false;
		}		
	    
		if (null == appendStatus){
			return false;
		}
		
		node1 = (NodeViewDetailTree)selPath.getLastPathComponent();
		int index = appendStatus.getIndexOfAppendApp(node1.getText());
		refreshAppendState(jobName, index); 
		boolean isServerIdle = focusServer.isHaServerIdle();	
		boolean isOperable = (focusServer.isServerOnline() && 
				              focusServer.isHaAlive() && 
				              focusServer.is_logon_admin());		
		
		if(isStart){
	        return (!isDetached || !isServerIdle || !isOperable)? false : true;
		}
		else{
			return (!isAttached || !isServerIdle || !isOperable)? false : true;
		}
	}
	
	private void refreshAppendState(String jobName, int index)
	{
		isStarted = false;
		isDetached = false;
		isAttached = false;		
		
		focusServer = getFocusServer(); 	 
		if(null == focusServer){
			return;
		}

		struct_append_application_status appendStatus1 = getAppendAppStatus(focusServer.getClusterSrvId(), jobName);
		struct_append_application_status appendStatus2 = getAppendAppStatus(
				RoseSys.getOtherCluHostServer(focusServer.getClusterSrvId()).getClusterSrvId(), jobName);
		int status1 = -1;
		int status2 = -1;
	    if(null != appendStatus1){
	    	status1 = appendStatus1.getAppendStatus(index);
	    }
	    if(null != appendStatus2){
	    	status2 = appendStatus2.getAppendStatus(index);
	    }
	    
	    // bit 0 clear: detached; bit 0 set: attached, and any further bit: started
	    if(-1 != status1){
		    if(0 == (status1 & 0X00000001))
		    {
		    	isDetached = true;
		    }else{
		    	isAttached = true;
		    	if(0 != (status1 & ~0X00000001)){
		    		isStarted = true;
		    	}
		    }	    	
	    }
	    
	    if(-1 != status2){
		    if(0 == (status2 & 0X00000001)){
		    	isDetached = true;
		    }
		    else{
		    	isAttached = true;
		    	if(0 != (status2 & ~0X00000001)){
		    		 isStarted = true; 
		    	}
		    }	    	
	    }
	}
	
	
	private void deleteAppendApp()	 
	{  		    
		int focusType = GuiMain.instance().getFocusType();
		Object focusApp = GuiMain.instance().getViewFocus().getViewData();
		if(focusType != 1){
			return;
		}
		
		focusServer = getFocusServer();
		if(null == focusServer){
			return;
		}
		
		if(0 != Dlg.showConfirm(this, GuiLanguage.msg_box_notify_del_append_faild, 0,
				GuiLanguage.msgbox_title_query, 3, 0)){
			return;
		}	 
		
		String jobName =((ViewAtomicAppService)focusApp).GetData().getName();
		TreePath selPath = this.tr_left.getSelectionPath();
		NodeViewDetailTree node1=null;
		if (null == selPath) { 
			return;
		} 
		
	    node1 = (NodeViewDetailTree)selPath.getLastPathComponent();	    
		struct_append_application_mark appDel=new struct_append_application_mark();
		appDel.setJobName(jobName);
		appDel.setAppendName(node1.getText());	    
		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_DEL_APPEND,
									  	    		                appDel,
									  	    		                focusServer);
		if(out!=null && out.isFailed()){
			System.out.println(GuiLanguage.msg_box_delete_append_faild.toString() +
					           "[0x" + Integer.toHexString(out.getError()) +"]");
			return;
		}
	}
	
	private void startStopAppendApp(boolean isStart)	 
	{				    
		int focusType = GuiMain.instance().getFocusType();
		Object focusApp = GuiMain.instance().getViewFocus().getViewData();
		if(focusType != 1){
			return;
		}
		
		focusServer = getFocusServer();		
		if(null == focusServer){
			return;
		}		
		
		String jobName =((ViewAtomicAppService)focusApp).GetData().getName();
		TreePath selPath = this.tr_left.getSelectionPath();
		NodeViewDetailTree node1=null;
		if (null == selPath) { 
			return;
		} 
		
	    node1 = (NodeViewDetailTree)selPath.getLastPathComponent();
	    
	    // The append-app bring-in or bring-out command is sent; the confirm text follows the chosen
	    // command.
	    int cmd = PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGIN;
	    if(!isStart){
		    cmd = PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGOUT;
	    } 
		String msg = GuiLanguageTools.getResource("MSG_CONFIRM_BRING_IN_APP");		
		if(PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGOUT == cmd){
			msg = GuiLanguageTools.getResource("MSG_CONFIRM_BRING_OUT_APP");
		}
		int reply = Dlg.showConfirm(GuiMain.instance(),msg,0,GuiLanguage.msgbox_title_message,3,0);
		if(reply != 0){			
			return;
		}		
		
	    struct_append_application_mark appOn=new struct_append_application_mark();
	    appOn.setJobName(jobName);
	    appOn.setAppendName(node1.getText());
	    
	    // The bring-in or bring-out command goes to the focused cluster server. A failure is
	    // printed with the error code in hex.
	    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(cmd, appOn, focusServer);
	    if(out.isFailed())	    {  
	    	 System.out.println(GuiLanguage.msg_box_online_append_faild.toString() + 
	    			            "[0x" + Integer.toHexString(out.getError()) +"]");	    	 
	    	 return;
	    }	    
	}
	
	private void modifyAppService()  {
	 
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			int cmd = 6|0;			
			obj.executeCommand(cmd);				
		}		 
	} 
	
	private void jobBringIn() {

		
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {		
			obj.executeCommand(RoseConst.OBJECT_ID_BRING_IN);	 
		}		  
	}

	private void jobBringOut() { 
		
		
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {		
			obj.executeCommand(RoseConst.OBJECT_ID_BRING_OUT);
		}		
		
	}

	private void modifyAbtRes() {
		// Sends command 6 combined with 0x5000000 to the focused object.
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			int cmd = 6|0x5000000;			
			obj.executeCommand(cmd);				
		}
	}

	private void modifyIpRes() {
		// Sends command 6 combined with 0x1000000.
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			int cmd = 6|0x1000000;			
			obj.executeCommand(cmd);				
		}
	}

	private void modifyDiskRes() {
		// Sends command 6 combined with 0x4000000.
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			int cmd = 6|0x4000000;			
			obj.executeCommand(cmd);				
		}
	}
	
	private void modifyEnableMOnitorTime() {
		// Opens the monitor-time dialog in modify mode for the focused job.
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			
			String msg = GuiLanguageTools.getResource("TXT_CFM_DETACH_RES_GROUP_WITH_STOP_CNN_INFO");
			// When an OEM flag is set and the language is not Chinese, one menu label inside the
			// message is replaced by another.
			if (RoseConst.isOemKorea && !GuiLanguageTools.is_language_chinese()) {
			   msg = msg.replace(GuiLanguageTools.getResource("MI_POP_JOB_IN_DETACH_MINATENANCE"), GuiLanguageTools.getResource("MI_POP_JOB_DISABLE_MONITOR"));
			}
			
			DlgJobEnableMonitorTime dlg = new DlgJobEnableMonitorTime(GuiMain.getDlgParent(), ((ViewAtomicAppService)obj).getIOServer(), msg, 
			   GuiLanguage.msgbox_title_message.tag_s, 3);
			SysTools.setDialogSize(dlg, 300, 150);
			RoseTools.toCenter(dlg);
			dlg.setModify(true);
			dlg.setJobName(((ViewAtomicAppService)obj).getAppServiceName());
			dlg.setVisible(true);
		}
	}

    private ClusterHostServer getFocusServer() {
        // For a job focus, returns the server from the job's cluster server id. For a server
        // focus, also stores it in focusServer. Any other focus gives null.
        InterfaceFocus focus = GuiMain.instance().getViewFocus();
        if (GuiMain.instance().getFocusType() == 1) {
            ViewAtomicAppService vAppService = (ViewAtomicAppService) focus
                    .getViewData();
            return RoseSys.getCluHostServer(vAppService.getCluServerId());
        }
        if (GuiMain.instance().getFocusType() == 4) {
            ViewServerUnit serverUnit = (ViewServerUnit) focus.getViewData();

            if (serverUnit != null) {
                return focusServer = RoseSys.getCluHostServer(serverUnit
                        .getCluServerId());
            }
        }
        return null;
    }

    private void showResNodeMenu(MouseEvent e, NodeViewDetailTree node) {
        // Disk, NIC and resource or NT-group nodes reuse their menus, created on first use. Any
        // other node passes no menu but its user object, so the manager works on that resource
        // item.
        focusServer = getFocusServer();

        if (null == focusServer)
            return;

        ResHost.SignalType type = convert2ResType(node);

        struct_app_service_object job = null;
        // The job is looked up only for RES signals.
        if (ResHost.SignalType.RES == type) {
            InterfaceFocus focus = GuiMain.instance().getViewFocus();
            ViewAtomicAppService vAppService = (ViewAtomicAppService) focus.getViewData();
            if (vAppService != null) {
                job = vAppService.GetData().getAppServiceData();
            }
        }
        int nodeType = node.getNodeType();
        Object data = null;
        JPopupMenu popupMenu = null;
        if (nodeType == 112) {
            if (diskPopMenu == null) {
                diskPopMenu = new JPopupMenu();
            }
            popupMenu = diskPopMenu;
        } else if (nodeType == 111) {
            if(nicPopMenu == null) {
                nicPopMenu = new JPopupMenu();
            }

            popupMenu = nicPopMenu;
        } else if (nodeType == 113
                || node.isNTGroup()) {
            if(resPopMenu == null) {
                resPopMenu = new JPopupMenu();
            }

            popupMenu = resPopMenu;
        }

        else {
            data = node.getUserObject();
        }
        PopupMenuManager.showResPopupMenu(e, type, popupMenu, focusServer, job,
                data);
    }
    private void showHBTCOMSettingMenu(MouseEvent e, final DlgLinkConfig.DefaultLinkConfigDataModel model) {
        // A new menu is built on every click, and the item is kept so its enabled state can be set
        // afterwards.
        JPopupMenu menu = new JPopupMenu();
        hBTCOMItem = new JMenuItem();
        hBTCOMItem.setText(GuiLanguageTools.getResource("MI_HBT_AND_TCP_COM"));
        hBTCOMItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showDlgLinkConfig(model);
            }
        });
        menu.add(hBTCOMItem);
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
    private void showHBTCOMSettingMenuEnable(boolean enable){
        // Does nothing until a heartbeat-link menu has been built at least once.
        if(null != hBTCOMItem){
            hBTCOMItem.setEnabled(enable);
        }
    }
    private void showUIDiaplayHideNicMenu(MouseEvent e, final IOServer srv) {
        // A new menu is built on every click; its action opens the show/hide NIC dialog for the
        // given server.
        JPopupMenu menu = new JPopupMenu();
        uiDiaplayHideItem = new JMenuItem();
        uiDiaplayHideItem.setText(GuiLanguageTools.getResource("MI_NIC_SHOW_OR_HIDE"));
        uiDiaplayHideItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showDlgsUIDiaplayHideNic(srv);
            }
        });
        menu.add(uiDiaplayHideItem);
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
    private void showDlgsUIDiaplayHideNic(IOServer srv) {
        DlgUIDiaplayHideNicConfig dlg = new DlgUIDiaplayHideNicConfig(GuiMain.instance());
        // initialize is run through executeAsyncMethod before the dialog is centred and shown.
        RoseTools.executeAsyncMethod(dlg, "initialize", srv);
        RoseTools.toCenter(dlg);//使对话框居中
        dlg.setVisible(true);
    }
    private void showDlgLinkConfig(DlgLinkConfig.DefaultLinkConfigDataModel model) {
        DlgLinkConfig dlg = new DlgLinkConfig(GuiMain.instance());
        // Same order as for the NIC dialog: initialize with the model, centre, then show.
        RoseTools.executeAsyncMethod(dlg, "initialize", model);
        RoseTools.toCenter(dlg);//使对话框居中
        dlg.setVisible(true);
    }

    private ResHost.SignalType convert2ResType(NodeViewDetailTree node) {
        int nodeType;
        // climb up from resource item nodes to their owning node
        for (nodeType = node.getNodeType(); 110 == nodeType; nodeType = node
                .getNodeType()) {
            node = (NodeViewDetailTree) node.getParent();
            if (null == node) {
                return ResHost.SignalType.INVALID;
            }
        }

        // 111 maps to NIC, 112 to DISK, and 113 or an NT group to RES. For example, an item under
        // an NT group returns RES at the NT group.
        if (111 == nodeType) {
            return ResHost.SignalType.NIC;
        }

        if (112 == nodeType) {
            return ResHost.SignalType.DISK;
        }

        if (nodeType == 113
                || node.isNTGroup()) {
            return ResHost.SignalType.RES;
        }

        return ResHost.SignalType.INVALID;
    }

    /**
     * Records the NT-group indices of the current job as they expand and collapse, so
     * refreshResTreeNode can expand the same groups again after a rebuild.
     */
    private class LeftTreeExpansionListener implements TreeExpansionListener {

		@Override
		public void treeExpanded(TreeExpansionEvent event) {
			TreePath path = event.getPath();
			if (path != null) {
				NodeViewDetailTree node = (NodeViewDetailTree) path
						.getLastPathComponent();
				if (node != null && node.isNTGroup()
						&& currentAppService != null) {
					Set<Integer> set = expanMap.get(currentAppService
							.getAppServiceKey());
					if (set != null) {
						set.add(node.getNtGropuIndex());
					}
				}
			}
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
			TreePath path = event.getPath();
			if (path != null) {
				NodeViewDetailTree node = (NodeViewDetailTree) path
						.getLastPathComponent();
				if (node != null && node.isNTGroup()
						&& currentAppService != null) {
					Set<Integer> set = expanMap.get(currentAppService
							.getAppServiceKey());
					if (set != null) {
						set.remove(node.getNtGropuIndex());
					}
				}
			}
		}

	}
	/**
	 * On a right-button release, selects the row under the pointer, calls setMenuVisable(0,
	 * false), then makes visible only the entries that fit focusType and the node type.
	 */
	class SymMouseListener extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			if (SwingUtilities.isRightMouseButton(e)) {
				final TreePath treePath = tr_left.getPathForLocation(e.getX(),
						e.getY());

				if (null == treePath)
					return;
				tr_left.setSelectionPath(treePath);
				popMenu.setMenuVisable(0, false);
				// Server focus: the arbitral entries appear but start disabled, and are enabled
				// below only for a logged-on server.
				if (focusType == 4) {
					popMenu.setMenuEnable(0, false);
					popMenu.setMenuVisable(70, true);
					popMenu.setMenuVisable(72, true);
					popMenu.setMenuVisable(71, true);

					if (focusServer.isServerLogon()) {
						NodeViewDetailTree node = (NodeViewDetailTree) tr_left
								.getPathForLocation(e.getX(), e.getY())
								.getLastPathComponent();
						if (node.getNodeType() == 71) {
							// The group name is stored for the modify and delete actions.
							groupName = node.getText();

							// Without a peer only entry 71 is enabled; with a peer, 71 and 72 are
							// both enabled.
							if (focusServerUnite == null
									|| focusServerUnite
											.getOtherServerUnitView() == null) {
								popMenu.setMenuEnable(71, true);
								popMenu.show(e.getComponent(), e.getX(),
										e.getY());
								return;
							} else {
								popMenu.setMenuEnable(71, true);
								popMenu.setMenuEnable(72, true);
								popMenu.show(e.getComponent(), e.getX(),
										e.getY());
							}
						} else if (node.getNodeType() == 70) {
							// On the type-70 section, entry 70 is enabled only when a peer exists
							// and the server has at least one heartbeat path.
							if (focusServerUnite == null
									|| focusServerUnite
											.getOtherServerUnitView() == null) {
								popMenu.show(e.getComponent(), e.getX(),
										e.getY());
								return;
							}

							tr_left.setSelectionPath(tr_left.getPathForLocation(
									e.getX(), e.getY()));
							if (focusServer.getHaPathList() == null
									|| focusServer.getHaPathList().size() == 0) {
								popMenu.show(e.getComponent(), e.getX(),
										e.getY());
								return;
							} else {
								popMenu.setMenuEnable(70, true);
							}
							popMenu.show(e.getComponent(), e.getX(), e.getY());
						} else if (node.getNodeType() == 110
								|| node.getNodeType() == 112
								|| node.getNodeType() == 111
								|| (node.getNodeType() == 113)) {
							showResNodeMenu(e, node);
						}
					}
				} else if (RoseConst.isCenterViewRep && focusType == 3) {
					NodeViewDetailTree node = (NodeViewDetailTree) tr_left
							.getPathForLocation(e.getX(), e.getY())
							.getLastPathComponent();
					//心跳通信配置
					if(null != node && node.getNodeType() == 109){
						// Local heartbeat links need a cluster manager that is not a single-host
						// group.
						GroupHbtDataModel data = (GroupHbtDataModel)mHbtUnitOpt.getViewData();
						ClusterHostManager clusterMgr = data.getClusterHostManager();
						if(null == clusterMgr || clusterMgr.isSingleHostGroup()) return;
						
						DlgLinkConfig.DefaultLinkConfigDataModel model = new DlgLinkConfig.DefaultLinkConfigDataModel();
						model.addLocalHbtLink(clusterMgr);
						showHBTCOMSettingMenu(e, model);
						// The link item is enabled only for an admin logon.
						if(null != focusServer) showHBTCOMSettingMenuEnable(focusServer.is_logon_admin());
					}
					if(null != node && node.getNodeType() == 108){
						// A bound group offers bound links across all its managers; otherwise
						// global links for the unit's global info are offered.
						GroupHbtDataModel dataModel = (GroupHbtDataModel)mHbtUnitOpt.getViewData();
						if(null != dataModel && dataModel.isBind()){
							List<ClusterHostManager> managerList = new ArrayList<ClusterHostManager>();
							dataModel.buildGroup(managerList);
							if(managerList.isEmpty()) return;
							DlgLinkConfig.DefaultLinkConfigDataModel model = new DlgLinkConfig.DefaultLinkConfigDataModel();
							model.addBindHbtLink(managerList);
							showHBTCOMSettingMenu(e, model);
							if(null != focusServer) showHBTCOMSettingMenuEnable(focusServer.is_logon_admin());
						}else{
							GlobalUIDataModel data = GlobalManager.getInstance().getGlobalViewDataModel(mHbtUnitOpt.getServerUnit().getGlobalInfo());
							if(null == data) return;
							DlgLinkConfig.DefaultLinkConfigDataModel model = new DlgLinkConfig.DefaultLinkConfigDataModel();
							model.addGlobalHbtLinkConfig(data.getClusterHostManagers(), data.getGlobalCfg().getName());
							showHBTCOMSettingMenu(e, model);
						}
					}
				} else if (focusType == 1) {

					NodeViewDetailTree node = (NodeViewDetailTree) tr_left
							.getPathForLocation(e.getX(), e.getY())
							.getLastPathComponent();
					// Job focus: each node type shows its own set of entries, and start and stop
					// are enabled through isAllowStartStop.
					if (node.getNodeType() == 125) {
						popMenu.setMenuVisable(186, true);
						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 53) {
						popMenu.setMenuVisable(150, true);
						popMenu.setMenuEnable(150, true);
						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 54) {
						popMenu.setMenuVisable(151, true);
						popMenu.setMenuVisable(152, true);
						popMenu.setMenuVisable(153, true);
						popMenu.setMenuVisable(154, true);
						popMenu.setMenuEnable(151, true);
						popMenu.setMenuEnable(152, true);
						popMenu.setMenuEnable(153,
								isAllowStartStop(true));
						popMenu.setMenuEnable(154,
								isAllowStartStop(false));
						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 35) {
						popMenu.setMenuVisable(160, true);
						popMenu.setMenuVisable(161, true);
						popMenu.setMenuVisable(162, true);
						popMenu.setMenuVisable(150, true);
						popMenu.setMenuEnable(160, true);
						popMenu.setMenuEnable(150, true);
						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 101) {

						popMenu.setMenuVisable(170, true);
						popMenu.setMenuEnable(170, true);

						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 100) {
						popMenu.setMenuVisable(171, true);
						popMenu.setMenuEnable(171, true);

						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 102) {
						popMenu.setMenuVisable(172, true);
						popMenu.setMenuEnable(172, true);

						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 110
							|| (node.getNodeType() == 113)
							|| node.isNTGroup()) {
						showResNodeMenu(e, node);
					}
				} else if (focusType == 8) {
					NodeViewDetailTree node = (NodeViewDetailTree) tr_left
							.getPathForLocation(e.getX(), e.getY())
							.getLastPathComponent();
					// Global focus: the root's user object is the GlobalUIDataModel that
					// refreshGlobalHbt stored.
					if(null != node && node.getNodeType() == 108){
						GlobalUIDataModel data = (GlobalUIDataModel)node.getUserObject();
						List<ClusterHostManager> list = data.getClusterHostManagers();
						String globalName = data.getGlobalCfg().getName();
						DlgLinkConfig.DefaultLinkConfigDataModel model = new DlgLinkConfig.DefaultLinkConfigDataModel();
						model.addGlobalHbtLinkConfig(list, globalName);
						showHBTCOMSettingMenu(e, model);
					}
				} else if (focusType == 2) {
					// focusServer is refreshed first so that the NIC menu acts on the current
					// server.
					focusServer = getFocusServer();
					NodeViewDetailTree node = (NodeViewDetailTree) tr_left
							.getPathForLocation(e.getX(), e.getY())
							.getLastPathComponent();
					if(null != node && (node.getNodeType() == 80 || node.getNodeType() == 81)){
						// Type-80 and type-81 nodes may carry a ClusterHostServer user object.
						// When they do, the menu acts on its IO server.
						ClusterHostServer server = (ClusterHostServer)node.getUserObject();
						if (null != server) {
							showUIDiaplayHideNicMenu(e, server.getIoServer());
						}
					}
				}
			}
		}
    } // SymMouseListener

	@Override
	public void actionPerform(int menuId) {
		if (menuId == RoseConst.OBJECT_ID_MI_CREATE_ARBITRAL) {
			createArbitralDisk();
		} else if (menuId == RoseConst.OBJECT_ID_MI_MODIFY_ARBITRAL) {
			modifyArbitral();
		} else if (menuId == RoseConst.OBJECT_ID_MI_DELETE_ARBITRAL) {
			deleteArbitral();
		} else if (menuId == RoseConst.OBJECT_ID_CREATE_HBT) {
			// The create-heartbeat action is forwarded to the cluster unit of the heartbeat unit
			// last shown.
			if (mHbtUnitOpt != null) {
				ViewClusterUnit cluUnit = mHbtUnitOpt.getServerUnit()
						.getClusterUnit();
				if (cluUnit != null)
					cluUnit
							.actionPerform(RoseConst.OBJECT_ID_CREATE_HBT);
			}
		} else if (menuId == RoseConst.OBJECT_ID_DELETE_PRIVATE_NET) {
			deleteHbt();
		} else if (menuId == RoseConst.OBJECT_ID_MI_CREATE_APPEND_APP) {
			manageAppendApp();
		} else if (menuId == RoseConst.OBJECT_ID_MI_MODIFY_APPEND_APP) {
			modifyAppendApp();
		} else if (menuId == RoseConst.OBJECT_ID_MI_DELETE_APPEND_APP) {
			deleteAppendApp();
		} else if (menuId == RoseConst.OBJECT_ID_MI_START_APPEND_APP) {
			startStopAppendApp(true);
		} else if (menuId == RoseConst.OBJECT_ID_MI_STOP_APPEND_APP) {
			startStopAppendApp(false);
		} else if (menuId == RoseConst.OBJECT_ID_MI_MODIFY_JOB) {
			modifyAppService();
		} else if (menuId == RoseConst.OBJECT_ID_MI_BRING_IN) {
			jobBringIn();
		} else if (menuId == RoseConst.OBJECT_ID_MI_BRING_OUT) {
			jobBringOut();
		} else if (menuId == RoseConst.OBJECT_ID_MI_MODIFY_ABT_RES) {
			modifyAbtRes();
		} else if (menuId == RoseConst.OBJECT_ID_MI_MODIFY_IP_RES) {
			modifyIpRes();
		} else if (menuId == RoseConst.OBJECT_ID_MI_MODIFY_DISK_RES) {
			modifyDiskRes();
		}else if (menuId == RoseConst.OBJECT_ID_MI_ENABLE_MONITOR) {
			modifyEnableMOnitorTime();
		}
		
	}

	@Override
	public void actionPerform(int menuId, Object[] content) {

	}

	@Override
	public boolean mayAdjustTBMState() {
		return false;
	}

	@Override
	public void adjustTBMState() {

	}
}
