/*
 * Shows a modal dialog that lists one job's append applications across one or two cluster host
 * servers, with one status column per server and an order/priority column. Add, modify, delete,
 * start, stop and reorder requests all go to the first server. initData must be called after
 * construction. It resolves the servers, fills the table from cached or queried status, registers
 * the message handlers and computes the operable and idle flags. Incoming messages then refresh
 * the table and those flags, and btnStatusSet turns the flags plus the selected row's status bits
 * into button enablement. Closing the window unregisters the handlers.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import extend.PRCCShowCurrentHelp;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_application_order;
import struct.struct_append_application_order_set;
import struct.struct_append_application_set;
import struct.struct_append_application_status;
import struct.struct_append_string;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * The message handlers are public methods registered with MsgCenter under their method names, so
 * each handler must keep the exact name given in registerMsg.
 */
public class DlgAppendApplication
    extends JDialog
    implements InterfaceKeyEvent, MsgClient,InterfaceHelpOnline {
  private static final long serialVersionUID = 1L;
  /**
   * Cells are never editable. Every change to an append goes through a child dialog or a server
   * command and comes back as a status refresh.
   */
  private JTable tb_appList = new JTable() {
    private static final long serialVersionUID = 1L;

    public boolean isCellEditable(int rowIndex, int vColIndex) {
      return false;
    }
  };
  /**
   * Model columns are fixed: 0 holds the name as a RoseObject whose tag_s is the append name, 1
   * and 2 hold per-server status RoseObjects whose tag_i carries status bits or -1 for none, and 3
   * holds the Integer order value. The view may hide columns 2 and 3, so code that reads by column
   * number uses model_appList.
   */
  private DefaultTableModel model_appList = new DefaultTableModel();
  private JButton btn_add = new JButton();
  private JButton btn_mod = new JButton();
  private JButton btn_del = new JButton();
  private JButton btn_attach = new JButton();
  private JButton btn_detach = new JButton();
  private JButton btn_ok = new JButton();
  private JButton btn_up = new JButton();
  private JButton btn_down = new JButton();
  private JButton btn_concurrence = new JButton();

  /**
   * -1 marks a server that is absent. initData sets these, and every command and cached-status
   * lookup goes through them.
   */
  private int mCluSrvId1 = -1;
  private int mCluSrvId2 = -1;
  /**
   * IO server ids are compared with a message's tag_i in getServerIndex to decide whether a
   * message concerns this dialog, and as which column.
   */
  private int mIoSrvId1 = -1;
  private int mIoSrvId2 = -1;
  /**
   * 3 is the "not yet known" value. initData replaces it with server 1's type and takes server 2's
   * type only while it is still 3. A value of 0 turns on service filtering, case-insensitive name
   * checks and the first help page.
   */
  private int osType = 3;
  private String m_jobName = "";
  private int jobType = -1;
  /**
   * Recomputed by btnStatusSet for the selected row. btn_mod reads it to decide whether the edit
   * dialog opens read-only.
   */
  private boolean isStarted = false;
  /**
   * Local copy of the server's append name order and priorities. Every status refresh replaces its
   * name list, and the up, down and concurrence actions edit it before sending it with the order
   * command.
   */
  private struct_append_application_order appendList = new
      struct_append_application_order();
  /**
   * Append count taken from the last status. The add action raises it and the delete action lowers
   * it until the next status resets it.
   */
  private int cnt = 0;
  /**
   * Serialises refreshAppendStatus, so two status updates cannot interleave their row edits.
   */
  private Object lock = new Object();
  /**
   * isServerIdle, operable and isForceOperable are written under stateLock. btnStatusSet reads
   * them without it.
   */
  private boolean isServerIdle = false;
  private boolean operable = false;
  private boolean isForceOperable = false;
  private final Object stateLock = new Object();

  /**
   * Filled only when osType is 0, and then merged into the add and modify dialogs' filter.
   */
  private List<String> usedNtServices = null;
  /**
   * True only when server 1 exists alone and its IO id equals its remote IO id. In that case
   * server 2 is skipped in the state checks and column 2 is hidden.
   */
  private boolean isSingleHost = false;

  /**
   * Builds the widgets and columns only. No data is loaded and no message is registered until
   * initData runs. The window adapter routes the closed event to this_windowClosed.
   */
  public DlgAppendApplication(Frame frame) {
    super(frame,
          "Append Application Monitor",
          true);

    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    this.addWindowListener(new
                           dlg_append_application_this_windowAdapter(this));
    installMutilLanguage();
  }

  private void jbInit() {
    // DISPOSE_ON_CLOSE makes the close box dispose the dialog, which fires windowClosed and so
    // unregisters the message handlers.
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    SysTools.setDialogSize(this, 600, 300);
    tb_appList.setModel(model_appList);
    // With cell selection on and column selection off, clicking any cell selects its whole row,
    // and single selection keeps at most one row selected.
    tb_appList.setCellSelectionEnabled(true);
    tb_appList.setColumnSelectionAllowed(false);
    tb_appList.setOpaque(false);
    tb_appList.getTableHeader().setReorderingAllowed(false);
    tb_appList.setRowHeight(20);
    // This adapter moves the selection on right-click. The listener added below re-evaluates the
    // buttons on every press.
    tb_appList.addMouseListener(new dlg_append_application_tb_appList_mouseAdapter(this));
    tb_appList.getSelectionModel().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);
    // Any selection change, by mouse or keyboard, re-enables or disables the buttons for the new
    // row.
    tb_appList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        btnStatusSet();
      }
    });
    tb_appList.addMouseListener(new
                                dlg_append_application_table_mouseListener());

    btn_add.setText("Add");
    btn_add.addActionListener(new dlg_append_application_btn_add_actionAdapter(this));
    btn_add.setMnemonic('A');

    btn_mod.setText("Modify");
    btn_mod.addActionListener(new dlg_append_application_btn_mod_actionAdapter(this));
    btn_mod.setMnemonic('M');

    btn_del.setText("Delete");
    btn_del.addActionListener(new dlg_append_application_btn_del_actionAdapter(this));
    btn_del.setMnemonic('D');

    btn_attach.setText("Start");
    btn_attach.addActionListener(new
        dlg_append_application_btn_start_actionAdapter(this));
    btn_attach.setMnemonic('T');

    btn_detach.setText("Stop");
    btn_detach.addActionListener(new
        dlg_append_application_btn_stop_actionAdapter(this));
    btn_detach.setMnemonic('E');

    btn_ok.setText("close");
    btn_ok.addActionListener(new dlg_append_application_btn_ok_actionAdapter(this));
    btn_ok.setMnemonic('C');

    btn_concurrence.setText("Concurrence");
    btn_concurrence.addActionListener(new
                                      dlg_append_application_btn_concurrence_actionAdapter(this));
    btn_concurrence.setMnemonic('R');

    btn_up.setText("UP");
    btn_up.addActionListener(new dlg_append_application_btn_up_actionAdapter(this));
    btn_up.setMnemonic('U');

    btn_down.setText("DOWN");
    btn_down.addActionListener(new dlg_append_application_btn_down_actionAdapter(this));
    btn_down.setMnemonic('W');

    // The list spans ten grid rows in column 0. Buttons stack in column 1 as rows 0 to 9, with
    // filler panels at rows 2 and 6 (weighty 0.5) splitting the groups and row 10 taking the
    // remaining height.
    JPanel pnlAppendRes = new JPanel(new GridBagLayout());
    JPanel pnlButton = new JPanel(new GridBagLayout());
    pnlButton.add(new JPanel(new BorderLayout()),
                  new GridBagConstraints(0, 0, 1, 1, 1, 0
                                         , GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL, new
                                         Insets(0, 0, 0, 0), 0, 0));
    pnlButton.add(btn_ok,
                  new GridBagConstraints(1, 0, 1, 1, 0, 0
                                         , GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(2,
        5, 2, 5), 0, 0));

    JPanel pnlMain = new JPanel(new GridBagLayout());
    JScrollPane jScrollPane1 = new JScrollPane();
    jScrollPane1.setViewportView(tb_appList);
    jScrollPane1.getViewport().setBackground(Color.white);
    pnlAppendRes.add(jScrollPane1,
                     new GridBagConstraints(0, 0, 1, 10, 1, 1
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(5, 5, 5, 5), 0, 0));
    pnlAppendRes.add(btn_attach,
                     new GridBagConstraints(1, 0, 1, 1, 0, 0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new
                                            Insets(5, 0, 2, 5), 0, 0));
    pnlAppendRes.add(btn_detach,
                     new GridBagConstraints(1, 1, 1, 1, 0, 0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new
                                            Insets(0, 0, 2, 5), 0, 0));
    pnlAppendRes.add(new JPanel(), new GridBagConstraints(1, 2, 1, 1, 0, 0.5
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 5), 0, 0));
    // The concurrence button appears only in the separate software resource mode. Otherwise an
    // empty panel fills grid row 3, so the up and down buttons keep their rows.
    if (RoseConst.isSeparateSoftRes) {
      pnlAppendRes.add(btn_concurrence,
                       new GridBagConstraints(1, 3, 1, 1, 0, 0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 2, 5), 0, 0));
    }
    else {
      pnlAppendRes.add(new JPanel(), new GridBagConstraints(1, 3, 1, 1, 0, 0
          , GridBagConstraints.CENTER,
          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 5), 0, 0));
    }
    pnlAppendRes.add(btn_up,
                     new GridBagConstraints(1, 4, 1, 1, 0, 0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new
                                            Insets(0, 0, 2, 5), 0, 0));
    pnlAppendRes.add(btn_down,
                     new GridBagConstraints(1, 5, 1, 1, 0, 0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new
                                            Insets(0, 0, 2, 5), 0, 0));
    pnlAppendRes.add(new JPanel(), new GridBagConstraints(1, 6, 1, 1, 0, 0.5
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 5), 0, 0));

    pnlAppendRes.add(btn_add,
                     new GridBagConstraints(1, 7, 1, 1, 0, 0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new
                                            Insets(0, 0, 2, 5), 0, 0));
    pnlAppendRes.add(btn_mod,
                     new GridBagConstraints(1, 8, 1, 1, 0, 0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new
                                            Insets(0, 0, 2, 5), 0, 0));
    pnlAppendRes.add(btn_del,
                     new GridBagConstraints(1, 9, 1, 1, 0, 0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new
                                            Insets(0, 0, 2, 5), 0, 0));
    pnlAppendRes.add(new JPanel(new BorderLayout()),
                     new GridBagConstraints(1, 10, 1, 1, 0, 1.0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.VERTICAL, new
                                            Insets(0, 0, 0, 0), 0, 0));
    pnlMain.add(pnlAppendRes,
                new GridBagConstraints(0, 0, 1, 1, 1, 1
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH, new Insets(0,
        0, 0, 0), 0, 0));
    pnlMain.add(pnlButton,
                new GridBagConstraints(0, 1, 1, 1, 1, 0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, new
                                       Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(pnlMain);

  }

  /**
   * Column 0's header is re-read from the language table. The title and start/stop captions switch
   * to the software resource codes in the separate mode, and each widget/code pair is handed to
   * installMultiLanguage.
   */
  public void refreshLang() {
    tb_appList.getColumnModel().getColumn(0).setHeaderValue(GuiLanguage.
        TH_NAME.
        toString());
    String titleCode = "DLG_APPEND_TITLE";
    String btnStartCode = "BTN_ATTACH";
    String btnStopCode = "BTN_STOP";

    if (RoseConst.isSeparateSoftRes) {
      titleCode = "TXT_SOFTWARE_RES";
      btnStartCode = "MI_SOFT_START";
      btnStopCode = "MI_SOFT_STOP";
    }
    Object[][] list = {
        {this, titleCode},
        {btn_add, "BTN_ADD"},
        {btn_mod, "BTN_MODIFY"},
        {btn_del, "BTN_DELETE"},
        {btn_ok, "BTN_CLOSE"},
        {btn_attach, btnStartCode},
        {btn_detach, btnStopCode},
        {btn_up, "BTN_UP"},
        {btn_down, "BTN_DOWN"},
        {btn_concurrence, "TEXT_CONCURRENCE"}
    };
    GuiLanguageTools.installMultiLanguage(list);
  }

  private void installMutilLanguage() {
    // Adds the four model columns in the fixed order the rest of the class indexes by. The
    // "Server1" and "Server2" headers are placeholders that initData overwrites with real server
    // names.
    model_appList.addColumn(GuiLanguage.TH_NAME.toString());
    model_appList.addColumn("Server1");
    model_appList.addColumn("Server2");
    model_appList.addColumn(GuiLanguageTools.getResource(
        "TEXT_PRIVATE_NET_PRIORITY"));
    // Both status columns use the status renderer, which receives the RoseObject status values.
    tb_appList.getColumnModel().getColumn(1).setCellRenderer(new
        dlg_append_application_stat_render());
    tb_appList.getColumnModel().getColumn(2).setCellRenderer(new
        dlg_append_application_stat_render());
    // Outside the separate mode, the order column leaves the view but stays in the model, so
    // model_appList.getValueAt(row, 3) still works.
    if (!RoseConst.isSeparateSoftRes) {
      tb_appList.getColumnModel().removeColumn(tb_appList.getColumnModel().
                                               getColumn(3));
    }
    refreshLang();
  }

  /**
   * Synchronized on the dialog. Add is allowed only when the servers are both idle and operable,
   * and the remaining buttons depend on the selection through btnStatusSet.
   */
  private synchronized void setBtnState() {
    btn_add.setEnabled(isServerIdle && operable);
    btnStatusSet();
  }

  /**
   * Operable needs server 1 operable and, unless single host, server 2 as well. For example,
   * server 1 operable with server 2 offline gives false. The local force flag is false on every
   * path, so after this call the field is false and queryCmd picks the normal commands. Buttons
   * refresh only when a flag changed.
   */
  private void refreshOperableState() {
    boolean isSrvOperable = isSrvOperable(mCluSrvId1);
    boolean isForceOperable = false;
    if (isSrvOperable && !isSingleHost) {
      isForceOperable = false;
      isSrvOperable = isSrvOperable(mCluSrvId2);
    }

    boolean isChanged = false;
    synchronized (stateLock) {
      if (operable != isSrvOperable) {
        operable = isSrvOperable;
        isChanged = true;
      }
      if (this.isForceOperable != isForceOperable) {
        this.isForceOperable = isForceOperable;
        isChanged = true;
      }
    }

    if (isChanged) {
      setBtnState();
    }
  }

  /**
   * A server counts as operable only when it exists, is online, its HA service is alive and it is
   * logged on as admin. A missing id gives false.
   */
  private boolean isSrvOperable(int cluSrvId) {
    ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
    if (null != cluSrv && cluSrv.isServerOnline()) {
      if (cluSrv.isHaAlive() && cluSrv.is_logon_admin()) {
        return true;
      }
      else {
        return false;
      }
    }
    return false;
  }

  /**
   * Starts from the stored value, and a server overrides it only when it is online with its HA
   * service alive, so an offline server leaves the last known value in place. Server 2 is
   * consulted only while the result is still idle. For example, server 1 idle and server 2 busy
   * gives false.
   */
  private void refreshServerState() {
    boolean isSrvIdle;
    synchronized (stateLock) {
      isSrvIdle = this.isServerIdle;
    }
    ClusterHostServer cluSrv = RoseSys.getCluHostServer(mCluSrvId1);
    if (null != cluSrv && cluSrv.isServerOnline() && cluSrv.isHaAlive()) {
      isSrvIdle = cluSrv.isHaServerIdle();
    }

    if (isSrvIdle && !isSingleHost) {
      cluSrv = RoseSys.getCluHostServer(mCluSrvId2);
      if (null != cluSrv && cluSrv.isServerOnline() && cluSrv.isHaAlive()) {
        isSrvIdle = cluSrv.isHaServerIdle();
      }
    }

    synchronized (stateLock) {
      // The XOR is true only on a change, so setBtnState runs just when the idle state flips. It
      // runs inside stateLock and then takes the dialog's own monitor.
      if (this.isServerIdle ^ isSrvIdle) {
        this.isServerIdle = isSrvIdle;
        setBtnState();
      }
    }
  }

  /**
   * Both servers missing leaves the dialog empty and without message handlers. Otherwise the job
   * fixes the name and type used by every later command, and the servers fill the column headers
   * and OS type.
   */
  public void initData(int cluSrvId1, int cluSrvId2,
                       struct_app_service_object job) {
    ClusterHostServer srv1 = RoseSys.getCluHostServer(cluSrvId1),
        srv2 = RoseSys.getCluHostServer(cluSrvId2);
    if (null == srv1 && null == srv2) {
      return;
    }

    // Single host needs server 1 alone whose IO id equals its remote IO id.
    if (null != srv1 && null == srv2 &&
        srv1.getIoSrvId() == srv1.getRemoteIoSrvId()) {
      isSingleHost = true;
    }

    // Each server is checked only when it is present.
    if (RoseConst.isOemKorea &&
        ((null != srv1 && srv1.getIoServer().isCommunicationV50()) ||
         (null != srv2 && srv2.getIoServer().isCommunicationV51()))) {
      // The column is looked up in the model by its translated header, then removed from the view
      // only when that index is also a valid view column.
      int index = model_appList.findColumn(GuiLanguageTools.getResource(
          "TEXT_PRIVATE_NET_PRIORITY"));
      if (index < tb_appList.getColumnCount() && index >= 0) {
        tb_appList.getColumnModel().removeColumn(tb_appList.getColumnModel().
                                                 getColumn(index));
      }
    }

    IOServer curServer = null;
    IOServer remoteServer = null;
    // job must be non-null. Its name is the key for cached status, every command payload and the
    // job-name check on status messages.
    m_jobName = job.getName();
    jobType = job.getBase().getType();

    if (srv1 != null) {
      mCluSrvId1 = srv1.getClusterSrvId();
      curServer = srv1.getIoServer();
      mIoSrvId1 = curServer.get_server_io_id();
      // With a server present, its column header shows its name. With it absent, the header shows
      // the remote server name from the other server's host group info.
      tb_appList.getColumnModel().getColumn(1).setHeaderValue(srv1.
          getServerName());
      osType = srv1.get_server_type();
    }
    else {
      // srv2 is non-null here because the both-missing case already returned.
      mCluSrvId1 = -1;
      tb_appList.getColumnModel().getColumn(1).setHeaderValue(srv2.
          getHostGroupInfo().getRemoteServerName());
    }

    if (srv2 != null) {
      mCluSrvId2 = srv2.getClusterSrvId();
      remoteServer = srv2.getIoServer();
      mIoSrvId2 = remoteServer.get_server_io_id();
      tb_appList.getColumnModel().getColumn(2).setHeaderValue(srv2.
          getServerName());
      // Server 2's type is taken only if server 1 did not set one.
      if (3 == osType) {
        osType = srv2.get_server_type();
      }
    }
    else {
      mCluSrvId2 = -1;
      tb_appList.getColumnModel().getColumn(2).setHeaderValue(srv1.
          getHostGroupInfo().getRemoteServerName());
    }

    // Single host hides the second status column. The model still holds it, filled with "NA" by
    // refreshAppendStatus.
    if (isSingleHost) {
      tb_appList.getColumnModel().removeColumn(tb_appList.getColumnModel().
                                               getColumn(2));
    }

    // Service names in use by jobs are fetched only for OS type 0, for later merging into the add
    // and modify filters.
    if (0 == osType) {
      usedNtServices = RoseSys.queryAllJobUsedNtServices(curServer,
          remoteServer);
    }

    // The table loads first, then the buttons, handlers and state flags. The two refreshes at the
    // end read the current server state and repaint the buttons only if a flag changed.
    initAppendList();

    setBtnState();
    registerMsg();
    refreshOperableState();
    refreshServerState();
  }

  public int getOSType() {
    return osType;
  }

  private void initAppendList() {
    // Dropping all rows makes the next status build every row as new.
    model_appList.setRowCount(0);
    initAppendApplicationStatus();
  }

  /**
   * Uses the cached status of both servers when both are present. Otherwise it asks server 1 and
   * then server 2 with the status command. A null result from server 1 means only server 2 is asked.
   */
  private void initAppendApplicationStatus() {
    PrServerCmdResult out;
    struct_append_application_status appStatus1 = null;
    struct_append_application_status appStatus2 = null;
    if (mCluSrvId1 != -1) {
      appStatus1 = RoseSys.getCluHostServer(mCluSrvId1).getAppStatus(m_jobName);
    }
    if (mCluSrvId2 != -1) {
      appStatus2 = RoseSys.getCluHostServer(mCluSrvId2).getAppStatus(m_jobName);
    }

    // The cached path needs both servers' status. Each status is applied only while its server is
    // online, so an offline server's column keeps "NA".
    if (appStatus1 != null && appStatus2 != null) {
      if (RoseSys.getCluHostServer(mCluSrvId1).isServerOnline()) {
        refreshAppendStatus(appStatus1, 1);
      }
      if (RoseSys.getCluHostServer(mCluSrvId2).isServerOnline()) {
        refreshAppendStatus(appStatus2, 2);
      }
    }
    else {
      struct_append_string jobName = new struct_append_string();
      jobName.setString(m_jobName);

      // The command path asks server 1 first. A null result skips straight to server 2 and returns
      // after it, so server 1's column is never filled in that case.
      out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_GET_APPEND_STATUS,
                                                jobName,
                                                RoseSys.getCluHostServer(mCluSrvId1));

      if (out == null) {
        out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_GET_APPEND_STATUS,
                                                  jobName,
                                                  RoseSys.getCluHostServer(mCluSrvId2));
        if (out == null) {
          return;
        }

        // Failures go to standard output only, and the table keeps whatever rows it already had.
        if (out.isFailed()) {
          System.out.println(GuiLanguage.msg_box_get_status_faild.
                             toString() + "[0x" +
                             Integer.toHexString(out.getError() ) + "]");
        }
        else {
          appStatus2 = (struct_append_application_status) out.getObject();
          refreshAppendStatus(appStatus2, 2);
        }
        return;
      }

      if (out.isFailed()) {
        System.out.println(GuiLanguage.msg_box_get_status_faild.
                           toString () + "[0x" +
                           Integer.toHexString(out.getError() ) + "]");
      }
      else {
        appStatus1 = (struct_append_application_status) out.getObject();
        refreshAppendStatus(appStatus1, 1);
      }

      // After server 1 succeeds or fails, server 2 is always asked; a null result ends the method
      // without touching column 2.
      out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_GET_APPEND_STATUS,
                                                jobName,
                                                RoseSys.getCluHostServer(mCluSrvId2));

      if (out == null) {
        return;
      }

      if (out.isFailed()) {
        System.out.println(GuiLanguage.msg_box_get_status_faild.
                           toString() + "[0x" +
                           Integer.toHexString(out.getError() ) + "]");
      }
      else {
        appStatus2 = (struct_append_application_status) out.getObject();
        refreshAppendStatus(appStatus2, 2);
      }
    }
  }

  /**
   * Brings the table in line with one server's status: rows whose names the status lacks are
   * dropped, matching rows get this server's column and the order value, new names are appended,
   * and finally the rows are rewritten in the status's order. srvIndex must be 1 or 2, which is
   * also the status column it writes.
   */
  private void refreshAppendStatus(struct_append_application_status appStatus,
                                   int srvIndex) {
    synchronized (lock) {
      // The add button is disabled once the status reports 32 or more appends, the same limit
      // btn_add_actionPerformed checks against the row count.
      cnt = appStatus.getAppendCount();
      btn_add.setEnabled(true);
      if (cnt >= 32) {
        btn_add.setEnabled(false);
      }

      // remove no exist append
      for (int i = model_appList.getRowCount() - 1; i >= 0; --i) {
        RoseObject obj = (RoseObject) model_appList.getValueAt(i, 0);
        boolean isFound = false;
        for (int j = 0; j < appStatus.getAppendCount(); ++j) {
          if (obj.tag_s.equals(appStatus.getAppendName(j))) {
            isFound = true;
            break;
          }
        }

        if (!isFound) {
          model_appList.removeRow(i);
        }
      }

      // refresh old append
      int size = model_appList.getRowCount();

      for (int i = 0; i < appStatus.getAppendCount(); ++i) {
        boolean isFound = false;
        for (int j = 0; j < size; ++j) {
          RoseObject obj = (RoseObject) model_appList.getValueAt(j, 0);
          if (obj.tag_s.equals(appStatus.getAppendName(i))) {
            // Only this server's column and the order column change, and the other server's status
            // stays as it was.
            model_appList.setValueAt(new RoseObject(appStatus.
                getAppendStatusString(i),
                appStatus.getAppendStatus(i)), j, srvIndex);
            model_appList.setValueAt(appStatus.getAppendOrder(i), j, 3);

            isFound = true;
            break;
          }
        }

        // A name new to the table gets "NA" with tag -1 in the other server's column. btnStatusSet
        // treats -1 as no status for that server.
        if (!isFound) {
          if (1 == srvIndex) {
            model_appList.addRow(new Object[] {
                                 new RoseObject(appStatus.getAppendName(i), -1),
                                 new RoseObject(appStatus.getAppendStatusString(
                i), appStatus.getAppendStatus(i)),
                                 new RoseObject("NA", -1),
                                 appStatus.getAppendOrder(i)
            });
          }
          else if (2 == srvIndex) {
            model_appList.addRow(new Object[] {
                                 new RoseObject(appStatus.getAppendName(i), -1),
                                 new RoseObject("NA", -1),
                                 new RoseObject(appStatus.getAppendStatusString(
                i), appStatus.getAppendStatus(i)),
                                 appStatus.getAppendOrder(i)
            });
          }
        }
      }

      // sort rows into the server's append order
      java.util.Vector<RoseObject> appNameList = new java.util.Vector();
      // Rows are gathered in the status's order. For example, a status order b, a over rows a, b
      // yields vectors b, a, which are written back as rows 0 and 1. Each row's order value comes
      // from the status at the same index.
      java.util.Vector<RoseObject> appStateLeftList = new java.util.Vector();
      java.util.Vector<RoseObject> appStateRigthList = new java.util.Vector();
      int priorityList[] = new int[appStatus.getAppendCount()];

      for (int i = 0; i < appStatus.getAppendCount(); i++) {
        for (int j = 0; j < model_appList.getRowCount(); j++) {
          RoseObject obj = (RoseObject) model_appList.getValueAt(j, 0);
          if (obj.tag_s.equals(appStatus.getAppendName(i))) {
            appNameList.add(obj);
            appStateLeftList.add( (RoseObject) model_appList.getValueAt(j, 1));
            appStateRigthList.add( (RoseObject) model_appList.getValueAt(j, 2));
            priorityList[i] = appStatus.getAppendOrder(i);
          }
        }
      }

      // Writing back by row index relies on the table now holding exactly one row per status name,
      // so row count equals status count.
      for (int i = 0; i < model_appList.getRowCount(); i++) {
        model_appList.setValueAt(appNameList.get(i), i, 0);
        model_appList.setValueAt(appStateLeftList.get(i), i, 1);
        model_appList.setValueAt(appStateRigthList.get(i), i, 2);
        model_appList.setValueAt(priorityList[i], i, 3);
      }

      // The local order copy follows the server's list, which up, down and concurrence later edit
      // and send.
      appendList.setAppendNameList(appStatus.getAppendNameList());
      tb_appList.repaint();
    }
  }

  /**
   * Hiding then disposing closes the modal dialog. The dispose fires windowClosed, which
   * unregisters the handlers.
   */
  void btn_ok_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    this.dispose();
  }

  /**
   * Invoked from the window adapter on close. It unregisters every message this dialog registered.
   */
  void this_windowClosed(WindowEvent e) {
    unregisterMsg();
  }

  /**
   * Key releases are ignored. Escape anywhere, or Enter while the close button is the source,
   * closes the dialog.
   */
  public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
                                   Object source) {
    if (keyID == KeyEvent.KEY_RELEASED) {
      return;
    }
    else if (keyCode == KeyEvent.VK_ESCAPE ||
             (keyCode == KeyEvent.VK_ENTER && source == btn_ok)) {
      this.setVisible(false);
      this.dispose();
    }
  }

  /**
   * Maps an IO server id to its status column: 1 for server 1, 2 for server 2, and -1 for any
   * server this dialog does not show. Absent servers keep id -1, so a message tagged -1 would
   * match them.
   */
  private int getServerIndex(int serverId) {
    int srvIndex = -1;

    if (serverId == mIoSrvId1) {
      srvIndex = 1;
    }
    else if (serverId == mIoSrvId2) {
      srvIndex = 2;
    }

    return srvIndex;
  }

  /**
   * Losing either shown server closes the dialog rather than leaving stale state.
   */
  public void append_app_handle_server_disconnect(Object owner,
      MsgParam arg,
      MsgOut result) {
    if (-1 != getServerIndex(arg.tag_i)) {
      setVisible(false);
      dispose();
    }
  }

  /**
   * A dead HA service on a shown server can only lower operability, so only that flag is
   * recomputed.
   */
  public void append_app_handle_ha_died(Object owner,
                                        MsgParam arg,
                                        MsgOut result) {
    if (-1 != getServerIndex(arg.tag_i)) {
      refreshOperableState();
    }
  }

  /**
   * A restarted HA service can change both operability and idleness, so both are recomputed.
   */
  public void append_app_handle_ha_running(Object owner,
                                           MsgParam arg,
                                           MsgOut result) {
    if (-1 != getServerIndex(arg.tag_i)) {
      refreshOperableState();
      refreshServerState();
    }
  }

  public void append_app_handle_ha_busy_or_idle(Object owner,
                                                MsgParam arg,
                                                MsgOut result) {
    if (-1 != getServerIndex(arg.tag_i)) {
      refreshServerState();
    }
  }

  /**
   * The status comes from the sending IO server's model and is applied only if it belongs to this
   * job. The table update is queued onto the Swing event thread, followed by a button refresh.
   */
  public void append_app_handle_append_app_status(Object owner,
                                                  MsgParam arg,
                                                  MsgOut result) {
    final int srvIndex = getServerIndex(arg.tag_i);
    if (srvIndex < 0) {
      return;
    }

    final struct_append_application_status appStatus = ( (IOServer) arg.extend).
        get_model().
        getAppStatus(m_jobName);
    if (appStatus != null &&
        RoseString.isEqual(appStatus.getJobName(), m_jobName)) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          refreshAppendStatus(appStatus, srvIndex);
          setBtnState();
        }
      });
    }
  }

  private void append_app_handel_append_app_delete(struct_append_application_mark arg) {

  }

  private void append_app_handle_append_app_add_or_mod(struct_append_application_set arg,
    int srvIndex) {

  }

  public void append_app_handle_append_app_change(Object owner,
                                                  MsgParam arg,
                                                  MsgOut result) {
    // Messages from other servers are ignored. tag_b selects a delete notice, whose tag_o is a
    // mark, and otherwise an add or modify notice, whose tag_o is a set struct. Buttons are
    // refreshed in either case.
    int srvIndex = getServerIndex(arg.tag_i);
    if (srvIndex < 0) {
      return;
    }

    if (arg.tag_b) {
      append_app_handel_append_app_delete( (struct_append_application_mark) arg.
                                          tag_o);
    }
    else {
      append_app_handle_append_app_add_or_mod( (struct_append_application_set)
                                              arg.tag_o, srvIndex);
    }
    setBtnState();
  }

  /**
   * Each registration names a public handler method of this class, so these strings must match the
   * method names exactly.
   */
  private void registerMsg() {
    MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this,
                                  "append_app_handle_server_disconnect");
    MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this, "append_app_handle_ha_died");
    MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this, "append_app_handle_ha_running");
    MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_BUSY_IDLE_STATE_CHANGE, this, "append_app_handle_ha_busy_or_idle");
    MsgCenter.msg_handle_register(SysMsg.MSG_APPEND_APPLICATION_STATUS, this,
                                  "append_app_handle_append_app_status");
    MsgCenter.msg_handle_register(SysMsg.MSG_APPEND_APPLICATION_CHANGE, this,
                                  "append_app_handle_append_app_change");
  }

  /**
   * Mirrors registerMsg one to one, so adding a registration there needs a matching line here.
   */
  private void unregisterMsg() {
    MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
    MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_DIE, this);
    MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
    MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_BUSY_IDLE_STATE_CHANGE, this);
    MsgCenter.msg_handle_unregister(SysMsg.MSG_APPEND_APPLICATION_STATUS, this);
    MsgCenter.msg_handle_unregister(SysMsg.MSG_APPEND_APPLICATION_CHANGE, this);
  }

  /**
   * A single right-click selects the row under the pointer before any popup. The row is derived
   * from the fixed row height, for example y = 45 with height 20 gives row 2.
   */
  void tb_appList_mousePressed(MouseEvent e) {
    if (SwingUtilities.isRightMouseButton(e) && e.getClickCount() <= 1) {
      Point p = e.getPoint();
      int row = p.y / tb_appList.getRowHeight();
      if (tb_appList.getSelectedRow() != row) {
        tb_appList.getSelectionModel().setSelectionInterval(row, row);
      }
    }
  }

  /**
   * Allowed only under 32 rows. The current append list is fetched from server 1 to build the
   * service filter for OS type 0. The table is not changed here. New rows arrive with the next
   * status refresh, and a cancelled dialog leaves cnt unchanged.
   */
  void btn_add_actionPerformed(ActionEvent e) {
    if (tb_appList.getRowCount() < 32) {
      struct_append_string jobName = new struct_append_string();
      jobName.setString(m_jobName);
      PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
          PrServerCmd.HA_CLIENT_CMD_GET_ALLAPPEND, jobName,
          RoseSys.getCluHostServer(mCluSrvId1));
      if (out == null || out.isFailed()) {
        Dlg.showMessage(this,
                        GuiLanguage.msg_box_get_all_append_faild.toString(),
                        0,
                        GuiLanguage.msgbox_title_error.tag_s,
                        0);
        return;
      }

      // The false argument marks creation, in contrast to the true passed by the modify action.
      DlgNewAppendApplication dlgApp = new DlgNewAppendApplication(this, false, m_jobName, osType);
      dlgApp.initBase(mCluSrvId1, jobType);

      if (0 == osType) {
        Vector<struct_append_application> appList = ( (
            struct_append_application_list) out.getObject()).
            getAppendList();
        List<String> list = RoseSys.getAllServiceNameFromAppendAppList(
            appList);
        dlgApp.filter(RoseSys.merger(usedNtServices, list));
      }
      dlgApp.setIsCreate();
      dlgApp.initialize(null, false);
      RoseTools.toCenter(dlgApp);
      dlgApp.setVisible(true);
      if (dlgApp.isCancel()) {
        return;
      }
      ++cnt;
    }
    else {
      Dlg.showMessage(this, GuiLanguage.msg_box_over_max_count.tag_s,
                      0,
                      GuiLanguage.msgbox_title_error.tag_s,
                      0);
      btn_add.requestFocusInWindow();
    }
  }

  /**
   * Needs a selected row. The server's append list is fetched, the selected append is found by
   * name, and it is removed from that list before building the filter, so its own services are not
   * filtered out. A name not found on the server ends the action silently.
   */
  void btn_mod_actionPerformed(ActionEvent e) {
    int index = tb_appList.getSelectedRow();
    if (index < 0) {
      return;
    }

    struct_append_string jobName = new struct_append_string();
    jobName.setString(m_jobName);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_GET_ALLAPPEND,
        jobName,
        RoseSys.getCluHostServer(
            mCluSrvId1));
    if (out == null || out.isFailed()) {
      Dlg.showMessage(this,
                      GuiLanguage.msg_box_get_all_append_faild.toString(),
                      0,
                      GuiLanguage.msgbox_title_error.tag_s,
                      0);
      return;
    }

    Vector<struct_append_application> appList = ( (struct_append_application_list) out.
                                                 getObject()).getAppendList();
    struct_append_application app = null;
    for (int i = 0; i < appList.size(); i++) {
      String appendName = appList.get(i).
          getAppendName();
      if (appendName.equals( ( (RoseObject) model_appList.getValueAt( tb_appList.
          getSelectedRow(), 0)).
                            tag_s)) {
        app = appList.get(i);
        appList.remove(i);
        break;
      }
    }
    if (app == null) {
      return;
    }

    DlgNewAppendApplication dlgApp = new DlgNewAppendApplication(this, true, m_jobName, osType);
    dlgApp.initBase(mCluSrvId1, jobType);
    if (0 == osType) {
      List<String> list = RoseSys.getAllServiceNameFromAppendAppList(appList);
      dlgApp.filter(RoseSys.merger(usedNtServices, list));
    }

    // The edit dialog opens restricted when the append is started, the servers are busy, or they
    // are not operable.
    dlgApp.initialize(app, isStarted || !isServerIdle || !operable);
    RoseTools.toCenter(dlgApp);
    dlgApp.setVisible(true);

    if (dlgApp.isCancel()) {
      return;
    }
  }

  /**
   * Asks for confirmation before checking the selection. The delete goes to server 1 only. A null
   * command result counts as success and lowers cnt, while a failure is printed and disables
   * delete and modify until the selection changes.
   */
  void btn_del_actionPerformed(ActionEvent e) {
    if (Dlg.showConfirm(this,
                        GuiLanguage.msg_box_notify_del_append_faild,
                        0,
                        GuiLanguage.msgbox_title_query,
                        3,
                        0) != 0) {
      return;
    }
    int index = tb_appList.getSelectedRow();
    if (index < 0) {
      btn_del.setEnabled(false);
      btn_mod.setEnabled(false);
      return;
    }

    RoseObject appObj = (RoseObject) model_appList.getValueAt(index, 0);
    if (appObj == null) {
      btn_del.setEnabled(false);
      btn_mod.setEnabled(false);
      return;
    }

    struct_append_application_mark appDel = new struct_append_application_mark();
    appDel.setJobName(m_jobName);
    appDel.setAppendName(appObj.tag_s);

    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_DEL_APPEND,
        appDel,
        RoseSys.getCluHostServer(
            mCluSrvId1));
    if (out != null && out.isFailed()) {
      System.out.println(GuiLanguage.msg_box_delete_append_faild.toString() +
                         "[0x" +
                         Integer.toHexString(out.getError() ) + "]");

      btn_del.setEnabled(false);
      btn_mod.setEnabled(false);
      return;
    }

    --cnt;
  }

  /**
   * Needs a selected row with a name. queryCmd chooses the normal or forced start and returns -1
   * when a forced confirmation is declined. The confirmation is parented to the main window, and
   * the mark carrying job and append name goes to server 1.
   */
  void btn_start_actionPerformed(ActionEvent e) {
    int index = tb_appList.getSelectedRow();
    if (index < 0) {
      return;
    }
    RoseObject appObj = (RoseObject) model_appList.getValueAt(index, 0);
    if (appObj == null) {
      return;
    }
    int cmd = queryCmd(true);
    if ( -1 == cmd) {
      return;
    }

    String msg = GuiLanguageTools.getResource("MSG_CONFIRM_BRING_IN_APP");
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                msg,
                                0,
                                GuiLanguage.msgbox_title_message,
                                3,
                                0);

    if (reply != 0) {
      return;
    }

    struct_append_application_mark appOn = new struct_append_application_mark();
    appOn.setJobName(m_jobName);
    appOn.setAppendName(appObj.tag_s);

    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(cmd, appOn, RoseSys.getCluHostServer(
        mCluSrvId1));
    if (out != null && out.isFailed()) {
      System.out.println(GuiLanguage.msg_box_online_append_faild.toString() +
                         "[0x" +
                         Integer.toHexString(out.getError() ) + "]");
      return;
    }
  }

  /**
   * Same flow as start, with the stop commands and the bring-out confirmation text.
   */
  void btn_stop_actionPerformed(ActionEvent e) {
    int index = tb_appList.getSelectedRow();
    if (index < 0) {
      return;
    }
    RoseObject appObj = (RoseObject) model_appList.getValueAt(index, 0);
    if (appObj == null) {
      return;
    }
    int cmd = queryCmd(false);
    if ( -1 == cmd) {
      return;
    }
    String msg = GuiLanguageTools.getResource("MSG_CONFIRM_BRING_OUT_APP");
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                msg,
                                0,
                                GuiLanguage.msgbox_title_message,
                                3,
                                0);
    if (reply != 0) {
      return;
    }

    struct_append_application_mark appOn = new struct_append_application_mark();
    appOn.setJobName(m_jobName);
    appOn.setAppendName(appObj.tag_s);

    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(cmd, appOn, RoseSys.getCluHostServer(
        mCluSrvId1));
    if (out != null && out.isFailed()) {
      System.out.println(GuiLanguage.msg_box_offline_append_faild.toString() +
                         "[0x" +
                         Integer.toHexString(out.getError() ) + "]");
      return;
    }
  }

  /**
   * The forced commands are chosen only when forcing is allowed while normal operation is not, and
   * only after the dangerous-operation dialog is confirmed. A refusal returns -1, which callers
   * treat as abort.
   */
  private int queryCmd(boolean isStart) {
    if (isForceOperable && !operable) {
      String desc = GuiLanguageTools.getResource("MSG_CFM_OPERATION");
      String title = GuiLanguageTools.getResource(
          "TITLE_FOR_DANGEROUS_OP");

      DlgConfirm dlgCfm = new DlgConfirm(this, desc, title);
      RoseTools.toCenter(dlgCfm);
      dlgCfm.setVisible(true);
      if (dlgCfm.isConfirmed()) {
        return isStart ? PrServerCmd.HA_CLIENT_CMD_APPEND_FORCE_START : PrServerCmd.HA_CLIENT_CMD_APPEND_FORCE_STOP;
      }
      return -1;
    }
    return isStart ? PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGIN : PrServerCmd.HA_CLIENT_CMD_APPEND_BRINGOUT;
  }

  /**
   * The dialog returns null on cancel. Otherwise the rows are regrouped through AppendAppList and
   * the new name and priority order is sent with the order command. Column 3 must hold Integer values.
   */
  void btn_concurrence_actionPerformed(ActionEvent e) {
    // Rows are collected in table order as name plus Integer order value. The name comes through
    // the view and the order through the model, since the view may hide column 3.
    int rowCount = tb_appList.getRowCount();
    List<AppendAppRowData> appendRows = new ArrayList();
    for (int row = 0; row < rowCount; row++) {
      appendRows.add(new AppendAppRowData((
          (RoseObject) tb_appList.getValueAt(row, 0)).tag_s,
                                          (Integer) model_appList.getValueAt(row, 3)));
    }

    DlgConcurrence dlg = new DlgConcurrence(this);
    dlg.setData(getConcurrentParam(tb_appList.getSelectedRow()), appendRows);
    RoseTools.toCenter(dlg);
    dlg.setVisible(true);
    List<Object> resultList = dlg.getData();
    if (null == resultList) {
      return;
    }

    AppendAppList orderList = new AppendAppList();
    for (Object item : resultList) {
      orderList.add2FittedIndex((AppendAppRowData) item);
    }

    if (null != orderList) {
      appendList.setAppendNameList(orderList.getNameList());
      appendList.setPriorityList(orderList.getPriorityList());

      struct_append_application_order_set appendOrderSet = new
          struct_append_application_order_set();
      struct_append_string jobName = new struct_append_string();
      jobName.setString(m_jobName);
      appendOrderSet.setAppendOrder(appendList);
      appendOrderSet.setJobName(jobName);

      PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_SET_APPEND_ORDER,
          appendOrderSet, RoseSys.getCluHostServer(
          mCluSrvId1));
      if (out != null && out.isFailed()) {
        System.out.println(GuiLanguage.msg_box_online_append_faild.toString() +
                           "[0x" +
                           Integer.toHexString(out.getError() ) + "]");
        return;
      }
    }
  }

  /**
   * Returns null with no selection. Otherwise it gives the selected row, its priority and the
   * first and last rows sharing it. For example, priorities 1, 2, 2, 3 with row 2 selected give
   * priority 2, start row 1 and end row 2.
   */
  private DlgConcurrence.ConcurrentParam getConcurrentParam(int selectRow) {
    if (selectRow < 0) {
      return null;
    }

    DlgConcurrence.ConcurrentParam param = new DlgConcurrence.ConcurrentParam();
    param.setSelectRow(selectRow);

    int concurrentPriority = getPriority(selectRow);
    param.setConcurrentPriority(concurrentPriority);

    int concurrentStartRow = getPriorityViewStartIndex(concurrentPriority);
    int concurrentEndRow = getPriorityViewEndIndex(concurrentPriority);
    param.setConcurrentStartRow(concurrentStartRow);
    param.setConcurrentEndRow(concurrentEndRow);

    return param;
  }

  /**
   * Reads the model, so it works even when the order column is hidden from the view.
   */
  private int getPriority(int row) {
    return (Integer) model_appList.getValueAt(row, 3);
  }

  /**
   * The last row's value is the lowest priority because rows follow the server's order. An empty
   * table gives 0.
   */
  public int getLowestPriority() {
    if (tb_appList.getRowCount() == 0) {
      return 0;
    }

    return (Integer) model_appList.getValueAt(tb_appList.getRowCount() - 1, 3);
  }

  /**
   * Returns the first row holding the priority, or 0 when none does. The end-index method below
   * scans from the bottom for the last row and also defaults to 0.
   */
  private int getPriorityViewStartIndex(int priority) {
    int rowCount = tb_appList.getRowCount();
    for (int row = 0; row < rowCount; row++) {
      int value = (Integer) model_appList.getValueAt(row, 3);
      if (value == priority) {
        return row;
      }
    }

    return 0;
  }

  private int getPriorityViewEndIndex(int priority) {
    int rowCount = tb_appList.getRowCount();
    for (int row = rowCount - 1; row >= 0; row--) {
      int value = (Integer) model_appList.getValueAt(row, 3);
      if (value == priority) {
        return row;
      }
    }

    return 0;
  }

  /**
   * Finds the selected name in the local order and skips index 0, which cannot move up.
   * setUpResult edits the name vector and priorities, the selection moves one row up, and the new
   * order is sent to server 1. The table rows themselves are reordered only by the next status
   * refresh.
   */
  void btn_up_actionPerformed(ActionEvent e) {
    if (tb_appList.getSelectedRow() != -1) {
      Vector<String> nameList = appendList.getAppendNameList();

      String appendName = tb_appList.getValueAt(tb_appList.
                                                getSelectedRow(),
                                                0).
          toString();
      for (int i = 0; i < appendList.getAppendCount(); i++) {
        if (nameList.get(i).equals(appendName) && i != 0) {
          setUpResult(i);
          tb_appList.setRowSelectionInterval(i - 1, i - 1);
          appendList.setAppendNameList(nameList);

          struct_append_application_order_set appendOrderSet = new
              struct_append_application_order_set();
          struct_append_string jobName = new struct_append_string();
          jobName.setString(m_jobName);
          appendOrderSet.setAppendOrder(appendList);
          appendOrderSet.setJobName(jobName);

          PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
              PrServerCmd.HA_CLIENT_CMD_SET_APPEND_ORDER,
              appendOrderSet, RoseSys.getCluHostServer(
              mCluSrvId1));
          if (out != null && out.isFailed()) {
            System.out.println(GuiLanguage.
                               msg_box_online_append_faild.toString() +
                               "[0x" +
                               Integer.toHexString(out.getError() ) + "]");
            return;
          }
          break;
        }
      }
    }
  }

  /**
   * Mirrors the up action. The last index cannot move down, and the selection moves one row down
   * before the order is sent.
   */
  void btn_down_actionPerformed(ActionEvent e) {
    if (tb_appList.getSelectedRow() != -1) {
      Vector<String> nameList = appendList.getAppendNameList();

      String appendName = tb_appList.getValueAt(tb_appList.
                                                getSelectedRow(),
                                                0).
          toString();
      for (int i = 0; i < appendList.getAppendCount(); i++) {
        if (nameList.get(i).equals(appendName) &&
            i != appendList.getAppendCount() - 1) {

          setDownResult(i);
          tb_appList.setRowSelectionInterval(i + 1, i + 1);
          appendList.setAppendNameList(nameList);

          struct_append_application_order_set appendOrderSet = new
              struct_append_application_order_set();
          struct_append_string jobName = new struct_append_string();
          jobName.setString(m_jobName);
          appendOrderSet.setAppendOrder(appendList);
          appendOrderSet.setJobName(jobName);

          PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
              PrServerCmd.HA_CLIENT_CMD_SET_APPEND_ORDER,
              appendOrderSet, RoseSys.getCluHostServer(
              mCluSrvId1));
          if (out != null && out.isFailed()) {
            System.out.println(GuiLanguage.msg_box_online_append_faild.
                               toString() +
                               "[0x" +
                               Integer.toHexString(out.getError() ) + "]");
            return;
          }

          break;
        }
      }
    }
  }

  /**
   * Derives every row-dependent button from the selection and the state flags. With no selection,
   * all row buttons are disabled. Up is disabled on the first row and down on the last row, and
   * otherwise both need idle and operable servers.
   */
  private void btnStatusSet() {
    int selectRowIndex = tb_appList.getSelectedRow();
    if ( -1 != selectRowIndex) {
      btn_mod.setEnabled(true);
      btn_concurrence.setEnabled(true);
      btn_up.setEnabled( selectRowIndex == 0 ? false : isServerIdle && operable);
      btn_down.setEnabled(selectRowIndex == tb_appList.getRowCount() - 1 ? false :
                          isServerIdle && operable);

      RoseObject objValue1 = (RoseObject) model_appList.getValueAt(
          selectRowIndex, 1);
      RoseObject objValue2 = (RoseObject) model_appList.getValueAt(
          selectRowIndex, 2);

      // For example, tag_i 3 marks attached and started, 0 marks detached, and -1 means no status
      // from that server. With both servers reporting, one attached and one detached, both start
      // and stop are enabled.
      boolean isAttached = false, isDetached = false;
      isStarted = false;
      // bit 0 marks the append as attached; any other bit marks it as started
      if ( -1 != objValue1.tag_i) {
        if (0 == (objValue1.tag_i & 1)) {
          isDetached = true;
        }
        else {
          isAttached = true;
          if (0 != (objValue1.tag_i & ~1)) {
            isStarted = true;
          }
        }
      }

      if ( -1 != objValue2.tag_i) {
        if (0 == (objValue2.tag_i & 1)) {
          isDetached = true;
        }
        else {
          isAttached = true;
          if (0 != (objValue2.tag_i & ~1)) {
            isStarted = true;
          }
        }
      }

      // Start and stop accept forced operability in place of normal operability, but always need
      // idle servers. Delete needs real operability and an append that is not started on either
      // server.
      boolean isEnabled = (operable || isForceOperable) && isServerIdle;
      btn_attach.setEnabled(isDetached && isEnabled);
      btn_detach.setEnabled(isAttached && isEnabled);
      btn_del.setEnabled(operable && isServerIdle && !isStarted);
    }
    else {
      btn_del.setEnabled(false);
      btn_mod.setEnabled(false);
      btn_attach.setEnabled(false);
      btn_detach.setEnabled(false);
      btn_concurrence.setEnabled(false);
      btn_up.setEnabled(false);
      btn_down.setEnabled(false);
    }
  }

  /**
   * Outside the separate mode, the target is simply one row up. In that mode, the row jumps to the
   * first row of the priority group directly above. For example, priorities 1, 2, 2, 3 with
   * current row 3 give target 1. With nothing above, the current index is returned.
   */
  private int getUpPriorityIndex(int currentIndex) {
    if (!RoseConst.isSeparateSoftRes) {
      return currentIndex - 1;
    }

    int priority = -1, next = -1;
    for (int i = currentIndex - 1; i >= 0; i--) {
      next = (Integer) model_appList.getValueAt(i, 3);
      if (priority == -1) {
        priority = next;
      }

      if (priority != next) {
        return i + 1;
      }
    }

    if (priority != -1) {
      return 0;
    }
    return currentIndex;
  }

  /**
   * Moves the selected name from currentIndex to the target. Outside the separate mode, all
   * priorities are sent as zero. Otherwise the moved row and the group it passed swap levels. For
   * example, names a, b, c, d with priorities 1, 2, 2, 3, moving d to row 1, give a, d, b, c with
   * priorities 1, 2, 3, 3.
   */
  private void setUpResult(int currentIndex) {
    byte[] priorityList = new byte[appendList.getAppendCount()];
    Vector<String> nameList = appendList.getAppendNameList();
    String appendName = tb_appList.getValueAt(tb_appList.
                                              getSelectedRow(),
                                              0).
        toString();
    // The target must be computed before the vector changes, since it reads the model rows at
    // their current positions.
    int index = getUpPriorityIndex(currentIndex);
    nameList.remove(currentIndex);
    nameList.insertElementAt(appendName, index);

    if (!RoseConst.isSeparateSoftRes) {
      appendList.setPriorityList(priorityList);
      return;
    }

    for (int i = 0; i < appendList.getAppendCount(); i++) {
      int tempInt = (Integer) model_appList.getValueAt(i, 3);
      priorityList[i] = (byte) tempInt;
    }

    int tempInt = (Integer) model_appList.getValueAt(currentIndex, 3);
    byte curPriority = (byte) tempInt;
    tempInt = (Integer) model_appList.getValueAt(index, 3);
    byte otherPriority = (byte) tempInt;
    // Rows from one past the target to the old position take the moved row's old level, and the
    // target row takes the level of the group it jumped over.
    for (int i = index + 1; i <= currentIndex; i++) {
      priorityList[i] = curPriority;
    }
    priorityList[index] = otherPriority;

    appendList.setPriorityList(priorityList);
  }

  /**
   * The mirror of the up search. For example, priorities 1, 2, 2, 3 with current row 0 give the
   * last row of the group below, index 2. A last row returns itself.
   */
  private int getDownPriorityIndex(int currentIndex) {
    if (!RoseConst.isSeparateSoftRes) {
      return currentIndex + 1;
    }

    int priority = -1, next = -1;
    for (int i = currentIndex + 1; i < appendList.getAppendCount(); i++) {
      next = (Integer) model_appList.getValueAt(i, 3);
      if (priority == -1) {
        priority = next;
      }

      if (priority != next) {
        return i - 1;
      }
    }

    if (priority != -1) {
      return appendList.getAppendCount() - 1;
    }

    return currentIndex;
  }

  /**
   * The mirror of setUpResult. For example, names a, b, c, d with priorities 1, 2, 2, 3, moving a
   * to row 2, give b, c, a, d with priorities 1, 1, 2, 3, so the passed group takes a's old level.
   */
  private void setDownResult(int currentIndex) {
    byte[] priorityList = new byte[appendList.getAppendCount()];
    Vector<String> nameList = appendList.getAppendNameList();
    String appendName = tb_appList.getValueAt(tb_appList.
                                              getSelectedRow(),
                                              0).
        toString();
    int index = getDownPriorityIndex(currentIndex);
    nameList.remove(currentIndex);
    nameList.insertElementAt(appendName, index);

    if (!RoseConst.isSeparateSoftRes) {
      appendList.setPriorityList(priorityList);
      return;
    }

    for (int i = 0; i < appendList.getAppendCount(); i++) {
      int tempInt = (Integer) model_appList.getValueAt(i, 3);
      priorityList[i] = (byte) tempInt;
    }
    int tempInt = (Integer) model_appList.getValueAt(currentIndex, 3);
    byte curPriority = (byte) tempInt;
    tempInt = (Integer) model_appList.getValueAt(index, 3);
    byte otherPriority = (byte) tempInt;
    // Rows from the old position up to one before the target take the moved row's old level, and
    // the target takes the passed group's level.
    for (int i = index - 1; i >= currentIndex; i--) {
      priorityList[i] = curPriority;
    }
    priorityList[index] = otherPriority;

    appendList.setPriorityList(priorityList);
  }

  /**
   * Proposes "APP#" followed by the current row count, and while that name exists it builds
   * further candidates from the counter.
   */
  public String getUnusedName() {
    String prefix = "APP#";
    boolean isFound = false;
    int index = 0;
    index = tb_appList.getRowCount();
    String appName = prefix + index;
    // For OS type 0, names that differ only in case count as taken.
    boolean ignoreCase = (0 == osType);

    while (true) {
      for (int i = 0; i < tb_appList.getRowCount(); i++) {
        String value = tb_appList.getValueAt(i, 0).toString();
        if (RoseString.isEqual(value, appName, ignoreCase)) {
          isFound = true;
          break;
        }
      }

      if (!isFound) {
        return appName;
      }

      appName = prefix + index++;
      isFound = false;
    }
  }

  /**
   * Each press on the table refreshes add plus the row buttons, alongside the selection listener.
   */
  class dlg_append_application_table_mouseListener
      implements MouseListener {
    public void mouseClicked(MouseEvent mouseEvent) {}

    public void mousePressed(MouseEvent mouseEvent) {
      Object obj = mouseEvent.getSource();
      if (obj == tb_appList) {
        setBtnState();

      }
    }

    public void mouseReleased(MouseEvent mouseEvent) {}

    public void mouseEntered(MouseEvent mouseEvent) {}

    public void mouseExited(MouseEvent mouseEvent) {}
  }

  /**
   * OS type 0 selects the first help page, and any other type selects the Linux variant.
   */
  public String getHelpPageIndex() {
    return 0 == osType ?
        PRCCShowCurrentHelp.APP_SERVICE_OPERATION :
        PRCCShowCurrentHelp.APP_SERVICE_OPERATION_FOR_LINUX;
  }

}
