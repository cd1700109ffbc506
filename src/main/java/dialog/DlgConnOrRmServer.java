/*
 * Modal dialog that either adds a server together with the servers related to it, or removes a
 * server and its related servers; the isRemove flag given at construction chooses the mode. In add
 * mode respondAddServer, the InterfaceServerManager callback, stores the entered server and, on
 * the event thread, replaces relatedSrvs with that server plus those IOServerManager connects for
 * it. In remove mode initRmSrvList fills the list by walking related servers breadth first. OK
 * starts a worker thread whose run performs doAdd or doRemove and then disposes; while it works,
 * isWorking blocks cancel and close cleanup. Callers read isCanceled and getInputSrv afterwards.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import Interface.InterfaceServerManager;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;

import gui.GuiImages;
import gui.GuiLicCenterState;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;

import oem.utils.HikMiniTools;

import panel.PaneAddServer;
import panel.PanelServerList;

import server.ClusterManager;
import server.IOServer;
import server.IOServerManager;

import struct.param.AddOrRemoveServerEvent;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;

/**
 * <p>Title: 添加并连接或者删除服务器及所有相关服务器界面</p>
 *
 * <p>Description: 添加并连接或者删除服务器及所有相关服务器界面 </p>
 *
 */
public class DlgConnOrRmServer
    extends RDialog
    implements InterfaceHelpOnline,
    InterfaceKeyEvent,
    Runnable, ActionListener,
    InterfaceServerManager {

  private static final long serialVersionUID = 1L;
  private boolean isRemove = false;
  /**
   * Servers the dialog acts on, the entered or chosen one first; during the related-server walk it
   * also serves as the visited set, so no server appears twice.
   */
  private List<IOServer> relatedSrvs = new ArrayList<IOServer> ();
  private PaneAddServer pnlConnSrv = new PaneAddServer(this, this);
  private PanelServerList serverList = new PanelServerList();
  private JPanel btAreaBottom = new JPanel();
  private JButton btOk = new JButton();
  private JButton btCancel = new JButton();
  private TitledBorder tbConnSrv = new TitledBorder("");
  private TitledBorder tbSrvList = new TitledBorder("");

  private ImagePanel bgPanel = null;

  /**
   * 鼠标拖动窗体相对于窗体左上角的相对坐标点
   */
  private Point point = null;

  /**
   * 是否我已经取消
   */
  private boolean isCanceled = false;
  /**
   * True from the moment OK starts the worker thread; while set, Cancel, Escape and closing the
   * window leave relatedSrvs alone.
   */
  private boolean isWorking = false;
  private IOServer ioSrv = null;

  public DlgConnOrRmServer(Window parent, boolean isRemove) {
    super(parent);
    this.isRemove = isRemove;

    // The HIK mini OEM build gets an undecorated, draggable skinned layout; every other build uses
    // the plain GridBag layout.
    if (RoseConst.isOemHIK_MINI) {
      this.initLayout();
    }
    else {
      this.putComponents();
    }
    this.installMutilLanguage();
  }
  /**
   * 获取添加进来的服务器
   * @return
   */
  public IOServer getInputSrv() {
    return this.ioSrv;
  }

  private void initLayout() {
    int width = 420;
    int height = 230;
    this.setModal(true);
    this.setResizable(false);
    // With DO_NOTHING_ON_CLOSE a close request does not hide the dialog; processWindowEvent still
    // clears the collected servers unless work is running.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.setUndecorated(true);
    this.point = new Point();
    bgPanel = new ImagePanel();
    this.bgPanel.setBakgroudImgae(GuiImages.hik_mini_dlg_bg);
    this.bgPanel.setLayout(new BorderLayout());
    this.add(this.bgPanel);

    JPanel pnl = new JPanel();
    pnl.setLayout(new GridBagLayout());
    this.bgPanel.add(pnl, BorderLayout.CENTER);

    HikMiniTools.doDrag(pnl, this, this.point);

    this.btAreaBottom.setLayout(new BasicOptionPaneUI.ButtonAreaLayout(true, 5));
    this.btAreaBottom.add(this.btOk);
    this.btAreaBottom.add(this.btCancel);

    // Without the add panel the list keeps a top padding of 20 and the dialog stays 230 high; in
    // add mode the padding drops to 10 and the height grows to 330 to fit the input panel.
    int topPad = 20;
    if (!isRemove) {
      pnl.add(this.pnlConnSrv, new GridBagConstraints(-1, -1, 0, 1, 1, 0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(23, 14, 0, 18), 0, 0));
      topPad = 10;
      height = 330;
    }

    pnl.add(this.serverList, new GridBagConstraints(-1, -1, 0, 1, 1, 1,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(topPad, 14, 4, 18), 0, 0));
    pnl.add(this.btAreaBottom, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 14, 14, 18), 0, 0));

    this.btOk.setMnemonic('O');
    this.btCancel.setMnemonic('C');
    this.btOk.addActionListener(this);
    this.btCancel.addActionListener(this);

    this.pnlConnSrv.setBorder(HikMiniTools.getTitleBoder(pnlConnSrv, null,
                                                         GuiLanguageTools.getResource("TITLE_INPUT_ADD_SRV_IP")));
    this.serverList.setBorder(HikMiniTools.getTitleBoder(pnlConnSrv, null,
                                                         GuiLanguageTools.getResource("TITLE_SRV_LST_RELATED")));
    // In add mode Enter presses the input panel's connect button rather than OK; in remove mode
    // Enter goes straight to OK.
    if (!isRemove) {
      this.getRootPane().setDefaultButton(this.pnlConnSrv.getButtonConnect());
    }
    else {
      this.getRootPane().setDefaultButton(this.btOk);
    }
    HikMiniTools.initComponentStyle(pnl);
    this.setSize(width, height);
  }

  private void putComponents() {
    this.setSize(400, 300);
    this.setModal(true);
    this.setResizable(false);
    this.setLayout(new GridBagLayout());

    // OK is RELATIVE (next to last) with weightx 1 and an east anchor, and Cancel ends the row, so
    // both buttons sit at the right.
    this.btAreaBottom.setLayout(new GridBagLayout());
    this.btAreaBottom.add(this.btOk, new GridBagConstraints(-1, -1, -1, 1, 1, 1,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 4, 5), 0, 0));
    this.btAreaBottom.add(this.btCancel,new GridBagConstraints(-1, -1, 0, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));

    if (!isRemove) {
      this.add(this.pnlConnSrv,new GridBagConstraints(-1, -1, 0, 1, 1, 0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 8), 0, 0));
    }
    this.add(this.serverList, new GridBagConstraints(-1, -1, 0, 1, 1, 1,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 4, 8), 0, 0));
    this.add(this.btAreaBottom, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 8), 0, 0));

    this.btOk.setMnemonic('O');
    this.btCancel.setMnemonic('C');
    this.btOk.addActionListener(this);
    this.btCancel.addActionListener(this);

    this.pnlConnSrv.setBorder(this.tbConnSrv);
    this.serverList.setBorder(this.tbSrvList);
    if (!isRemove) {
      this.getRootPane().setDefaultButton(this.pnlConnSrv.getButtonConnect());
    }
    else {
      this.getRootPane().setDefaultButton(this.btOk);
    }
  }

  private void installMutilLanguage() {
    Object[][] list = {
        {this.btOk, "BTN_OK"},
        {this.btCancel, "BTN_CANCEL"},
        {this.tbConnSrv, "TITLE_INPUT_ADD_SRV_IP"},
        {this.tbSrvList, "TITLE_SRV_LST_RELATED"}
    };

    GuiLanguageTools.installMultiLanguage(list);
    if (this.isRemove) {
      Object[][] title = {
          {this, "MI_POP_SERVER_REMOVE"}
      };
      GuiLanguageTools.installMultiLanguage(title);
    }
    else {
      Object[][] title = {
          {this, "DLG_CONN_GROUP_SERVERS"}
      };
      GuiLanguageTools.installMultiLanguage(title);
    }
  }

  /**
   * 是否已经取消
   * @return boolean
   */
  public boolean isCanceled() {
    return this.isCanceled;
  }

  /**
   *事件响应
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (src == this.btOk) {
      this.doAction();
    }
    else if (src == this.btCancel) {
      this.doCancel();
    }
  }

  public void run() {
    if (this.isRemove) {
      this.doRemove();
    }
    else {
      this.doAdd();
    }
    this.dispose();
  }

  /**
   * 响应键盘
   * @param keyID int
   * @param keyCode int
   * @param keyChar char
   * @param source Object
   */
  public void responeKeyboardEvent(int keyID,
                                   int keyCode,
                                   char keyChar,
                                   Object source) {
    // Escape cancels on press or release alike; doCancel does nothing while the worker runs.
    if (keyCode == KeyEvent.VK_ESCAPE) {
      this.doCancel();
    }
  }

  /**
   * 窗体处理事件
   * @param evt WindowEvent
   */
  protected void processWindowEvent(WindowEvent evt) {
    // Closing the window clears the collected data only when no work is running, and unlike
    // doCancel it does not set isCanceled.
    super.processWindowEvent(evt);
    if (evt.getID() == WindowEvent.WINDOW_CLOSING && !this.isWorking) {
      this.clearOldData();
    }
  }

  /**
   * @param ioSrv IOServer
   * @return int
   */
  public int respondAddServer(IOServer ioSrv) {
    // Kept for getInputSrv; the list rebuild is queued on the event thread and 0 is returned at
    // once, before the related servers are known.
    this.ioSrv = ioSrv;
    return this.initConnSrvList(ioSrv);
  }
  /**
   * 已经存在的服务器
   * @param serverName String
   * @return int -1表示不添加,1表示根据IP添加,2表示根据提示先删除再添加
   */

  public int respondAddServerExist(String serverName) {
    // Always returns 1, so an already existing server is added again by IP and the other choices
    // are never taken here.
    return 1; //根据IP添加
  }

  public String getHelpPageIndex() {
    return null;
  }

  private void doAction() {
    if (this.isRemove) {
      // In the Dahua ICC build, a single online server that belongs to a cluster aborts the whole
      // removal with an error before any thread starts.
      for (IOServer elem : relatedSrvs) {
        // 集群中的在线服务器不能删除
        if (RoseConst.IS_OEM_DAHUA_ICC && elem.isOnline() &&
            elem.get_model().is_cluster_server()) {
          String msg = GuiLanguageTools.getResource(
              "MSGBOX_SERVER_WITH_CFG_IN_CLUSTER");
          Dlg.showMessage(this, msg,
                          0,
                          GuiLanguage.msgbox_title_error.tag_s,
                          0);
          return;
        }
      }
    }
    // Set before the thread starts so that a Cancel or close arriving meanwhile cannot clear
    // relatedSrvs under the worker; OK is then disabled against a second press.
    this.isWorking = true;
    new Thread(this).start();
    this.btOk.setEnabled(false);
  }

  private void doCancel() {
    if (this.isWorking) {
      return;
    }
    this.clearOldData();
    this.isCanceled = true;
    this.dispose();
  }

  private void doAdd() {
    // An empty list means nothing was collected; run still disposes the dialog afterwards.
    if (this.relatedSrvs.isEmpty()) {
      return;
    }

    // Runs on the worker thread; each collected server, related ones included, is saved and
    // announced, and Dahua builds also log it in automatically by its name.
    for (IOServer elem : this.relatedSrvs) {
      elem.setCreateSrc(1);
      elem.saveConfig();
      elem.notifyLeftTree();
      elem.notifyHAServiceIsRun(true);
      if(RoseConst.IS_OEM_DAHUA) {
        elem.do_login_automatically(elem.getServerName());
      }
    }

    /** 调整集群内数据 */
    ClusterManager.getInstance().adjustClusterWithIoServerRelation();

    /** 通知全局模块 */
    if (RoseConst.isSupportGlobalModule) {
      this.notifyGlobalUpdated();
    }
  }

  private void notifyGlobalUpdated() {
    MsgObject msg = new MsgObject(SysMsg.MSG_CONN_OR_RM_SRVS, this);

    // The event carries the mode and the related server list, so one message covers the whole
    // batch.
    msg.tag_o = new AddOrRemoveServerEvent(this.isRemove, this.relatedSrvs);
    MsgCenter.send_message(msg);
  }

  private void doRemove() {
    /** 通知全局模块 */
    if (RoseConst.isSupportGlobalModule) {
      this.notifyGlobalUpdated();
    }
    int index = 0;
    // One slot per server; each released server's id is read back from the message's tag_i in list
    // order, so e.g. three servers fill indexes 0, 1 and 2.
    int[] srvIdArray = new int[relatedSrvs.size()];
    for (IOServer elem : this.relatedSrvs) {
      MsgObject msgObj = new MsgObject(SysMsg.MSG_RELEASE_SERVER, this);
      msgObj.tag_i = elem.get_server_io_id();
      msgObj.tag_o = elem;

      MsgCenter.send_message(msgObj);
      srvIdArray[index++] = msgObj.tag_i;
    }

    /** 清理可能存在的激活 */
    GuiLicCenterState.remove(srvIdArray);
  }

  /**
   * Prepares remove mode: the server and every server reachable from it are collected at once on
   * the caller's thread, while the visible list is filled later on the event thread; the result is
   * always true.
   */
  public boolean initRmSrvList(IOServer ioServer) {
    this.initRelatedServers(ioServer);

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        for (IOServer elem : relatedSrvs) {
          serverList.addElement(new RoseObject(elem.getServerName(), elem));
        }
      }
    });
    return true;
  }

  private void clearOldData() {
    // In add mode the collected servers are also taken out of RoseSys's server list before the
    // lists are emptied; remove mode leaves RoseSys untouched.
    if (!this.isRemove) {
      for (IOServer ioSrv : relatedSrvs) {
        RoseSys.removeIOServerFromList(ioSrv);
      }
    }
    this.relatedSrvs.clear();
    this.serverList.clear();
  }

  private int initConnSrvList(final IOServer ioSrv) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Clearing first makes a second lookup replace the previous result rather than extend it,
        // and in add mode also drops the previous servers from RoseSys.
        clearOldData();

        relatedSrvs.add(ioSrv);
        // Related servers are connected right away, on the event thread, and appended after the
        // entered server.
        relatedSrvs.addAll(IOServerManager.connectRelatedServersNow(ioSrv));

        for (IOServer elem : relatedSrvs) {
          serverList.addElement(new RoseObject(elem.getServerName(), elem));
        }

        serverList.invalidate();
      }
    });

    return 0;
  }

  /**
   * Breadth-first walk: if A is related to B and B to C, the result is A, B, C. When C reports A
   * again, A is skipped because it is already in relatedSrvs, so each server is queued once and
   * the loop ends.
   */
  private void initRelatedServers(IOServer ioSrv) {
    this.relatedSrvs.add(ioSrv);

    List<IOServer> tmpList;
    List<IOServer> queue = new ArrayList<IOServer>();

    queue.add(ioSrv);
    while (!queue.isEmpty()) {
      ioSrv = queue.remove(0);
      // Online servers contribute their live relations plus those recorded in the view for the
      // same host id, without duplicates; offline ones rely on the view alone.
      if (ioSrv.is_online()) {
        tmpList = RoseSys.getRelatedServers(ioSrv);

        List<IOServer> tempLIst = RoseSys.getRelatedServersFromView(ioSrv.
            get_host_id());
        for(IOServer ioServer:tempLIst){
          if (!tmpList.contains(ioServer)) {
          tmpList.add(ioServer);
        }
        }
      }
      else {
        tmpList = RoseSys.getRelatedServersFromView(ioSrv.get_host_id());
      }

      for (IOServer elem : tmpList) {
        if (!this.relatedSrvs.contains(elem)) {
          queue.add(elem);
          this.relatedSrvs.add(elem);
        }
      }
    }
  }
}
