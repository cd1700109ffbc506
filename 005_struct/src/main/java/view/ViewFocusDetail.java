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

public class ViewFocusDetail extends JPanel implements MsgClient, InterfaceTBMResponser {

  private static final long serialVersionUID = 1989449599805725233L;
  private static ViewFocusDetail instance;

  private final String STATUS_OK = RoseTools.getLanguageResByKey("TXT_CONN_OK");
  private final String STATUS_ERROR = RoseTools.getLanguageResByKey("TXT_CONN_ERROR");
  private final String STATUS_WARNING = RoseTools.getLanguageResByKey("TXT_CONN_WARNING");

  private final String STATUS_OFFLINE = RoseTools.getLanguageResByKey("TXT_OFFLINE");
  private final String VALUE_UNKNOWN = RoseTools.getLanguageResByKey("TXT_DETAIL_UNKNOWN");
  private final String VALUE_NA = RoseTools.getLanguageResByKey("TXT_CONN_NA");

  private final String MPT_CHANGED = "Mount point changed";

  private boolean isHide = false;
  private int focusType = -1;

  private Object synLock = new Object();

  private NodeViewDetailTree root_tree = new NodeViewDetailTree(0);
  private NodeViewDetailValue root_list = new NodeViewDetailValue(" ");
  private NodeViewDetailValue root_Middlelist = new NodeViewDetailValue(" ");

  private PanelScrollExpandTree rsp_main =
      new PanelScrollExpandTree(root_tree, root_Middlelist, root_list, false, false);
  private RTree tr_left = rsp_main.getTree();
  private RList lt_middle = rsp_main.getStatusList();
  private RList lt_right = rsp_main.getList();

  private ViewPopMenuFocusDetail popMenu;

  private JPopupMenu resPopMenu = null;
  // popup menu for NIC
  private JPopupMenu nicPopMenu = null;

  private JPopupMenu diskPopMenu = null;
  private ClusterHostServer focusServer;
  private ViewServerUnit focusServerUnite;

  private ViewHbtUnitOptimize mHbtUnitOpt;
  private String groupName;

  private boolean isReCoverySnapshort = false;
  private ViewAtomicAppService currentAppService = null;

  private boolean isStarted = false;
  private boolean isAttached = false;
  private boolean isDetached = false;

  private boolean isNeedReorder = false;

  private boolean showEnableMonitor = false;
  private JMenuItem hBTCOMItem = null;
  private JMenuItem uiDiaplayHideItem = null;

  // Expansion state of each unit.
  private HashMap<String, Set<Integer>> expanMap = new HashMap<>();

  /**
   * Lazy singleton with no locking; it is only correct if first called from a single thread.
   */
  public static ViewFocusDetail getInstance() {
    if (null == instance) {
      instance = new ViewFocusDetail();
    }
    return instance;
  }

  private ViewFocusDetail() {

    if (RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER) {
    }

    this.setLayout(new BorderLayout());
    createPopMenu();
    updateComponents();
  }

  private void createPopMenu() {
    popMenu = GuiMain.instance().getFocusDetailPopMenu();
    popMenu.setTBMResponser(0, this);

  }

  private void updateComponents() {
    updateScrollPanel();
    updateTreeComponent();
    updateListComponent();
  }

  private void updateScrollPanel() {
    rsp_main.getTableHeader().setReorderingAllowed(false);
    if (RoseConst.isOemHIK) {
      rsp_main.getTableHeader().setBackground(new Color(0xAD, 0xBA, 0xC2));
    }
    this.setBorder(null);
    rsp_main.getVerticalScrollBar().setUnitIncrement(20);
    add(rsp_main, BorderLayout.CENTER);
    rsp_main.initial(160, GuiLanguage.TH_VIEW_DETAIL_PROPERTY.tag_s, 100,
        GuiLanguage.TH_VIEW_DETAIL_VALUE.tag_s, 80, GuiLanguage.TH_VIEW_DETAIL_STATUS.tag_s);
    rsp_main.getViewport().setBackground(Color.white);
  }

  private void updateTreeComponent() {
    tr_left.setCellRenderer(new RendererViewDetailTree());
    tr_left.getSelectionModel().setSelectionMode(
        javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

    tr_left.setEditable(false);
    tr_left.setShowsRootHandles(true);
    tr_left.addMouseListener(new SymMouseListener());
    tr_left.addTreeExpansionListener(new LeftTreeExpansionListener());

    // Setup oem GUI
    if (RoseConst.isOemHIK) {
      tr_left.setUI(UIFactories.createBasicTreeUI(new Color(0xB9, 0xC6, 0xCE)));
    }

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
    lt_right.setSelectionMode(0);

    lt_right.setBackground(RoseConst.VIEW_FOCUS_DETAIL_BACK_GROUND);

    lt_middle.setCellRenderer(new RendererViewDetailList());
    lt_middle.setSelectionMode(0);
    lt_middle.setBackground(RoseConst.VIEW_FOCUS_DETAIL_BACK_GROUND);
  }

  /**
   * Column headers are reset by index (0 property, 1 value, 2 status), matching the order given to
   * initial(); if the column order changes, these indices must change too.
   */
  public void intallMutiliLanguage() {
    tr_left.repaint();
    TableColumnModel columnModel = rsp_main.getColumnModel();
    TableColumn column = columnModel.getColumn(0);
    column.setHeaderValue(GuiLanguage.TH_VIEW_DETAIL_PROPERTY.tag_s);
    column = columnModel.getColumn(2);
    column.setHeaderValue(GuiLanguage.TH_VIEW_DETAIL_STATUS.tag_s);
    column = columnModel.getColumn(1);
    column.setHeaderValue(GuiLanguage.TH_VIEW_DETAIL_VALUE.tag_s);
    rsp_main.getTableHeader().repaint();

    // Only app-service (1) and server (4) focuses are redrawn, so their language-dependent values
    // are rebuilt; other focus types keep their text until the next refresh.
    InterfaceFocus viewFocus = GuiMain.instance().getViewFocus();
    if (null != viewFocus) {
      switch (viewFocus.getObjType()) {
        case 1:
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
   * isHide is guarded by synLock instead of this, so the flag can be read or written while a
   * synchronized refresh holds the instance monitor.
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

  public synchronized void refreshJobDetachTime(InterfaceFocus viewFocus, int ioSrvId) {
    int focusType = viewFocus.getObjType();
    if (1 == focusType) {
      this.refreshDetachTimeOfJob(viewFocus, ioSrvId);
    }
  }

  /**
   * Heartbeat changes refresh any focus type, with no filtering by ioSrvId.
   */
  public synchronized void refreshHbtDetail(InterfaceFocus viewFocus, int ioSrvId) {
    int focusType = viewFocus.getObjType();
    this.DealRefreshFocusEvent(viewFocus, focusType);
  }

  /**
   * @param ioSrvId: relative ioServerId of viewData object of the ViewFocus.
   */
  private void refreshResourceOfJob(InterfaceFocus focus, int ioSrvId, ResHost.SignalType type) {
    // The cast assumes type 1 focuses are always ViewAtomicAppService; events from a different IO
    // server are dropped so one server's resources cannot redraw another's job.
    ViewAtomicAppService viewJob = (ViewAtomicAppService) focus;
    if (viewJob.getIOServerID() != ioSrvId) {
      return;
    }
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
    ViewAtomicAppService viewJob = (ViewAtomicAppService) focus;
    if (viewJob.getIOServerID() != ioSrvId) {
      return;
    }
    this.DealRefreshDetachTimeEvent(focus, focus.getObjType());
  }

  /**
   * ioSrvId is not checked here; any ALL, DISK or NIC signal redraws the server focus.
   */
  private void refreshNicAndDiskResource(InterfaceFocus focus, int ioSrvId,
      ResHost.SignalType type) {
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
   * Same guard-then-bracket pattern as DealRefreshFocusEvent, but only an app-service focus (type
   * 1) gets its detach time refreshed; every other type passes through with the init-finished
   * state toggled and a repaint.
   */
  synchronized public void DealRefreshDetachTimeEvent(InterfaceFocus viewFocus, Integer flagObj) {

    if (this.isHide() || viewFocus == null) {
      return;
    }
    int flag = flagObj.intValue();

    // Init-finished state is cleared for the whole update and restored in the finally block, so an
    // exception inside a refresh still leaves the panel marked finished.
    this.rsp_main.setInitFinishState(false);
    try {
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
   * Runs one refresh pass for the current focus type; if that pass sets isNeedReorder, all nodes
   * are cleared and the same refresh runs a second time on an empty tree.
   */
  synchronized public void DealRefreshFocusEvent(InterfaceFocus viewFocus, Integer flagObj) {
    if (this.isHide() || viewFocus == null) {
      return;
    }
    int flag = flagObj.intValue();
    this.rsp_main.setInitFinishState(false);
    try {
      // Reset before each pass so a reorder request from an earlier event cannot trigger a rebuild
      // now; only the refresh methods called below can set it again.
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
          this.refreshGlobalHbt(viewFocus, false);
          break;
        case 10:
          refreshGlobalBindHbt(false);
          break;
        default:
          break;
      }

      // Rebuild the tree from scratch when the refresh asked for a reorder.
      if (isNeedReorder) {
        // Only types 1, 2 and 4 are rebuilt here; for types 3, 8 and 10 the tree stays cleared
        // until the next event, even if a reorder was requested.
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
   * A focus change always starts from an empty tree, unless the panel is hidden, in which case the
   * tree is left as it was. A null focus therefore leaves the panel blank.
   */
  public synchronized void DealRequestFocusChanged(InterfaceFocus viewFocus) {
    if (this.isHide()) {
      return;
    }
    this.rsp_main.clearAllNode();
    if (viewFocus == null) {
      return;
    }

    this.rsp_main.setInitFinishState(false);
    try {
      focusType = viewFocus.getObjType();
      // The status column is hidden first and shown again only for an app-service focus when the
      // feature flag allows it, so it never stays visible after leaving such a focus.
      hideStatusColunm();
      switch (focusType) {
        case 1:
          if (RoseConst.supportFocusDetailStatusColumn) {
            showStatusColunm();
          }
          // -1 is passed as the flag here, while refresh events pass the caller's flag.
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
          refreshGroupUnit(viewFocus);
          break;
        case 7:
          refreshGlobalUnit(viewFocus);
          break;
        // On a focus change, the global heartbeat refreshes get true; the event-driven refreshes
        // get false.
        case 8:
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
    GlobalUIDataModel data = GlobalManager.getInstance().getGlobalViewDataModel(globalGuid);
    if (null == data) {
      return;
    }

    // Node type 89 marks the global root; if it is missing, the whole global subtree is built;
    // otherwise it is updated in place.
    NodeViewDetailTree globalNode = this.findTreeNode(root_tree, 89);
    if (null == globalNode) {
      this.insertGlobalApp(data);
    } else {
      globalNode.setValue(data.getTitle());
      String newActSrvName = data.getActiveServerName();
      refreshActiveServerNode(globalNode, newActSrvName);
      // When the global model has no connection, the data node (type 120) is dropped; otherwise it
      // is created if missing and then refreshed.
      if (!data.containsGlobalConnection()) {
        removeGlobalDataNode();
      } else {
        NodeViewDetailTree dataNode = this.findTreeNode(root_tree, 120);
        if (null == dataNode) {
          dataNode = this.insertDataNode(data.getConnectionName());
        }

        refreshConnection(dataNode, data.getSourceStatus(), data.getTargetStatus(),
            data.getDataset(), data.getJobState(), true, null);
        if (null != dataNode) {
          refreshGlobalMountPointStatus(dataNode, data);
          refreshGlobalDataChangeStatus(dataNode, data);
          refreshGlobalLastVerifyTime(dataNode, data);
          refreshGlobalLastIOTime(dataNode, data);
        }
      }
    }
  }

  /**
   * Ensures the last-IO-time child (type 123) exists under the connection node, then keeps only
   * per-server children (type 124) whose server is in the ready list.
   */
  private void refreshGlobalLastIOTime(NodeViewDetailTree tree_node_conn, GlobalUIDataModel data) {
    NodeViewDetailTree lastIOTimeNode =
        this.findTreeNode(tree_node_conn, 123);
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
    // Only the target server is listed; a server that is not ready is left out, so its old child
    // node is removed below.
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
          // Compares by reference identity, so the stored user object must be the same IOServer
          // instance that RoseSys returns.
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

  /**
   * Same pattern as the last-IO-time update, using parent type 121 and per-server child type 122.
   */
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

  private void removeGlobalDataNode() {
    NodeViewDetailTree dataNode = this.findTreeNode(root_tree, 120);
    if (null != dataNode) {
      rsp_main.removeNode(dataNode);
    }
  }

  private void insertGlobalApp(GlobalUIDataModel data) {
    NodeViewDetailTree globalNode = this.insertGlobalNode(data.getTitle());

    String actSrvName = data.getActiveServerName();
    this.insertActiveServerNode(globalNode, actSrvName);
    rsp_main.ExpandNode(globalNode);

    if (data.containsGlobalConnection()) {
      NodeViewDetailTree dataNode = this.insertDataNode(data.getConnectionName());
      refreshConnection(dataNode, data.getSourceStatus(), data.getTargetStatus(),
          data.getDataset(), data.getJobState(), true, null);
    }
  }

  /**
   * -1 is the insert position used for every node in this file; each call adds a new node without
   * checking for an existing one.
   */
  private NodeViewDetailTree insertGlobalNode(String globalName) {
    NodeViewDetailTree globalNode = new NodeViewDetailTree(89);
    NodeViewDetailValue valueNode = new NodeViewDetailValue(globalName);
    rsp_main.insertNode(this.root_tree, globalNode, valueNode, -1);
    return globalNode;
  }

  private NodeViewDetailTree insertDataNode(String globalGuidStr) {
    NodeViewDetailTree node1 = new NodeViewDetailTree(120);
    NodeViewDetailValue value = new NodeViewDetailValue(globalGuidStr);
    rsp_main.insertNode(root_tree, node1, value, -1);
    rsp_main.ExpandNode(root_tree);
    return node1;

  }
}
