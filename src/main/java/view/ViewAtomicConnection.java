/*
 * Draws the line and arrow between two application-service views that form the two ends of one
 * connection, and sends connection commands for it to the cluster servers. Status updates arrive
 * per server through setCnntState and setCnntTargetState. Each update fills one of two slots
 * (server id, connection id, state, source and target status), works out which slot is active from
 * which view reports itself active, and then recolors the line and arrow. Slot data, the active
 * server id and the display flag are guarded by dataLock, while the mount-point, data-change and
 * verifying flags are atomic booleans read without the lock. Layout runs reCalculateCooridinate,
 * then relocation (this panel's bounds), then AdjustArrow, then relocationChild (line and label
 * inside the panel); each command method confirms with the user, sends one command for cnntID to
 * the active server and then asks the cluster manager to refresh connection status.
 */
package view;

import Interface.InterfaceDragView;

import dialog.Dlg;
import dialog.DlgConfirm;
import dialog.DlgVerifyMode;

import gui.GuiCenter;
import gui.GuiImages;
import gui.GuiMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import rose.RLine;

import server.ClusterHostServer;
import server.ClusterManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_app_service_object;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_start_mirror;
import struct.struct_start_verify;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;
import util.RoseTools;

/**
 * <p>Title: ViewAtomicConnection</p>
 *
 * <p>Description: 两台服务器应用服务之间的联机连接关系视图</p>
 *
 * <p>Bind Object: struct_connection_status，struct_target_connection_status</p>
 */
public class ViewAtomicConnection
    extends JPanel implements InterfaceDragView {
  /** 为确保程序运行的一致性，特别定义的序列号 */
  private static final long serialVersionUID = -2056160626163811436L;

  /** 联机连接关系所属节点 */
  protected ViewClusterUnit clusterPane = null;

  /** 此联机关系的描述名称 */
  private String cnntName = "";

  /** 此联机连接关系是否显示 */
  private boolean needDisplay = true;

  /**
   * 线程同步锁变量 <p>主要同步：cnntName，needDisplay，cluSrvId1，cluSrvId2及相应的联机状态</p>
   */
  protected Object dataLock = new Object();

  /** 第一个联机连接关系绑定的源服务器ID */
  protected int cluSrvId1 = -1;

  /** 第一个联机连接关系的源联机ID */
  private int cnntID1 = -1;

  /** 第一个联机连接关系的状态 */
  private int cnntState1 = 0;

  /** 第一个联机连接关系的源状态 */
  private struct_connection_status srcStatus1 = null;

  /** 第一个联机连接关系的靶状态 */
  private struct_target_connection_status tgtStatus1 = null;

  /** 第一个联机连接关系源应用服务，与<b>appServiceView2</b>组成连接的两端 */
  protected ViewAtomicAppService appServiceView1 = null;

  /** 激活服务器的挂载点是否已更改 */
  private AtomicBoolean isMntPointChanged1 = new AtomicBoolean(false);

  /** 激活服务器的挂载点是否丢失 */
  private AtomicBoolean isMntPointLost1 = new AtomicBoolean(false);

  /** 此连接关系是否在校验数据 */
  private AtomicBoolean isVerifying = new AtomicBoolean(false);

  /** 第二个联机连接关系绑定的源服务器ID */
  private int cluSrvId2 = -1;

  /** 第二个联机连接关系的源联机ID */
  private int cnntID2 = -1;

  /** 第二个联机连接关系的状态 */
  private int cnntState2 = 0;

  /** 第二个联机连接关系的源状态 */
  private struct_connection_status srcStatus2 = null;

  /** 第二个联机连接关系的靶状态 */
  private struct_target_connection_status tgtStatus2 = null;

  /** 第二个联机连接关系源应用服务，与<b>appServiceView1</b>组成连接的两端 */
  protected ViewAtomicAppService appServiceView2 = null;

  /** 备用服务器的挂载点是否已更改 */
  private AtomicBoolean isMntPointChanged2 = new AtomicBoolean(false);

  /** 备用服务器的挂载点是否丢失 */
  private AtomicBoolean isMntPointLost2 = new AtomicBoolean(false);

  /** 当前运行的源服务器ID(此值随着两端应用服务的激活状态而变化) */
  protected int activeCluSrvID = -1;

  /** 当前状态运行联机连接关系ID */
  private int cnntID = -1;

  /** 此点连接关系当前的状态 */
  protected int cnntState = -1;

  /** 引导箭头，如果点出现在图表的左侧，则为left_icon，否则，则为right_icon */
  protected ImageIcon mArrowIcon = null;

  /** 箭头的方向 */
  protected int mArrowDirection = -1;

  /** 连接点之间的直线 */
  protected RLine mLine = new RLine();

  /** 箭头标签 */
  protected JLabel mIconLabel = new JLabel();

  /** 激活服务器数据是否已变更 */
  @Deprecated
  private AtomicBoolean isDataChanged1 = new AtomicBoolean(false);
  /**
   * Standby-side data-changed flag, written only in setCnntTargetState when the two views disagree
   * on which one is active and the reporting server is not the active one; isDataChanged,
   * isStdbySrvDataChanged and isStdbyHostDataChanged all read this one flag.
   */
  private AtomicBoolean isDataChanged2 = new AtomicBoolean(false);

  /**
   * 构造
   * - Instantiation DB联机关系UI表示类
   * @param cnnt_name 联机关系名称
   * @param cluster_unit 联机关系所属的GUI容器
   */
  public ViewAtomicConnection(String cnnt_name, ViewClusterUnit cluster_unit) {
    // The name is stored before jbInit runs; it is the key isSameCnnt(String) matches on and the
    // text used in log entries.
    cnntName = cnnt_name;
    clusterPane = cluster_unit;
    // An exception from jbInit is only printed, so construction still finishes and put_components
    // still adds the line.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The line always becomes a child; the arrow label is attached only in center-view mode, yet
    // its preferred size is still read by relocation and getLineHeight in either mode.
    put_components();
  }

  /**
   * 初使化UI组件
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    // 此点连接关系的绝对布局
    setLayout(null);
    setOpaque(false);
    // The line thickness must be set before any layout, because relocation and relocationChild
    // size the panel and the line from it.
    reInitSizeAndIcon();
    // Clicks on this panel go to the adapter, which receives this view as its target.
    addMouseListener(new view_atomic_connection_this_mouseAdapter(this));
  }

  /**
   * 放置组织组件
   */
  private void put_components() {
    // The line starts in the stop color and keeps it until refreshLineStatus picks a color from
    // cnntState.
    mLine.setForeground(RoseConst.COLOR_STOP);
    add(mLine);
    if (RoseConst.isCenterViewRep) {
      add(mIconLabel);
    }
  }

  /**
   * True when either side reports a change; setCnntState and setCnntTargetState write the "1"
   * flags for the current server and the "2" flags for the standby one.
   */
  public boolean isMountPointChanged() {
    return isMntPointChanged1.get() || isMntPointChanged2.get();
  }

  public boolean isMountPointLost() {
    return isMntPointLost1.get() || isMntPointLost2.get();
  }

  /**
   * Builds a comma-separated list of server names: with both flags set the result is
   * "activeName,standbyName"; with only the standby flag it is "standbyName"; with neither flag it
   * is null.
   */
  public String getMountPointSrvName() {
    String ret = null;
    if (isMntPointChanged1.get() && null == ret) {
      ret = this.getActiveHostSrvName();
    }
    if (isMntPointChanged2.get()) {
      if (null != ret) {
        ret += ",";
      }
      else {
        ret = "";
      }
      ret += this.getStdbyHostSrvName();
    }
    return ret;
  }
  
  /**
   * Same composition as getMountPointSrvName, but driven by the mount-point-lost flags.
   */
  public String getMountPointLostSrvName() {
    String ret = null;
    if (isMntPointLost1.get() && null == ret) {
      ret = this.getActiveHostSrvName();
    }
    if (isMntPointLost2.get()) {
      if (null != ret) {
        ret += ",";
      }
      else {
        ret = "";
      }
      ret += this.getStdbyHostSrvName();
    }
    return ret;
  }

  public boolean isActiveHostMntPointChanged() {
    if (isMntPointChanged1.get()) {
      return true;
    }
    return false;
  }

  public boolean isStdbyHostMntPointChanged() {
    if (isMntPointChanged2.get()) {
      return true;
    }
    return false;
  }
  
  /**
   * Reads only the standby flag, so it gives the same answer as isStdbySrvDataChanged.
   */
  public boolean isDataChanged() {
		return isDataChanged2.get();
	}
  
  public boolean isStdbySrvDataChanged() {
	    return isDataChanged2.get();
	  }
  
  /**
   * Returns the standby server's name when its data-changed flag is set, otherwise null.
   */
  public String getDataChangedSrvName() {
	    String ret = null;
	    if (isDataChanged2.get()) {
	      if (null == ret) {
	        ret = "";
	      }
	      ret += this.getStdbyHostSrvName();
	    }
	    return ret;
	  }

  /**
   * Picks slot 1 when it equals the active id, else slot 2. For example, with activeCluSrvID -1
   * and cluSrvId1 5, slot 2 is chosen, and a -1 id in the chosen slot yields null instead of a
   * lookup.
   */
  public String getActiveHostSrvName() {
    int id = -1;
    id = (activeCluSrvID == cluSrvId1) ? cluSrvId1 : cluSrvId2;
    if (-1 != id) {
      return RoseSys.getCluHostServer(id).getServerName();
    }
    return null;
  }

  /**
   * The mirror of getActiveHostSrvName: it takes the slot that getActiveHostSrvName does not take,
   * so for a given state the two methods never name the same slot.
   */
  public String getStdbyHostSrvName() {
    int id = -1;
    id = (activeCluSrvID == cluSrvId1) ? cluSrvId2 : cluSrvId1;
    if (-1 != id) {
      return RoseSys.getCluHostServer(id).getServerName();
    }
    return null;
  }

  public boolean isActiveHostDataChanged() {
    if (isDataChanged1.get()) {
      return true;
    }
    return false;
  }

  public boolean isStdbyHostDataChanged() {
    if (isDataChanged2.get()) {
      return true;
    }
    return false;
  }
  /**
   * 返回此节点是否显示
   * @see setNeedDisplay
   */
  public boolean needDisplay() {
    // The flag is read under dataLock because setNeedDisplay and setAppServiceView change it or
    // act on it while holding the lock.
    synchronized (dataLock) {
      return needDisplay;
    }
  }

  /**
   * 设置联机关系是否需要显示
   * @param display 是否显示
   */
  public void setNeedDisplay(boolean display) {
    synchronized (dataLock) {
      // The XOR is true only when the requested value differs from the current one, so setVisible
      // is called only on a real change.
      if (needDisplay ^ display) {
        needDisplay = display;
        setVisible(needDisplay);
      }
    }
    // The cluster pane's relayout is queued on the Swing event thread after the lock is released,
    // and it is queued even when the flag did not change.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        clusterPane.reAdjustBounds();
      }
    });
  }

  /**
   * 判断传递的联机名称是否与本联机一致
   * @param cnnt_name 联机的名称
   * @return boolean
   */
  public boolean isSameCnnt(String cnnt_name) {
    // A null on either side gives false, so two connections without names never count as the same
    // one.
    if (cnnt_name == null || cnntName == null) {
      return false;
    }
    return cnnt_name.equals(cnntName);
  }

  /**
   * 依据联机ID判断是否该联机关系
   * @param cnnt_id
   * @return
   */
  public boolean isSameCnnt(int cnnt_id) {
    // A slot whose server id is -1 is empty, so its stale connection id is never matched. Both
    // slots are checked, so the id of either server's side identifies this connection.
    if (cluSrvId1 != -1 && cnnt_id == cnntID1) {
      return true;
    }
    else if (cluSrvId2 != -1 && cnnt_id == cnntID2) {
      return true;
    }
    return false;
  }

  /**
   * 拖动图形绘制
   * - Draws a ghost view for this when dragging an object over this
   * @param com
   * @param g
   * @param dx
   * @param dy
   */
  @Override
  public void drawDragView(Component com, Graphics g, int dx, int dy) {
    // Paints a ghost of this view onto another component during a drag. The arrow icon is drawn at
    // the right end for direction 1 or at the left end for direction 0, and any other direction
    // draws no icon.
    int iconPx = 0, iconPy = 0;
    ImageIcon icon = mArrowIcon;
    int width = this.getWidth();
    int height = this.getHeight();
    // The drag offset is turned into the target component's coordinates, so the icon and line land
    // where this view would appear on it.
    Point pos = SwingUtilities.convertPoint(this, dx, dy, com);
    if (RoseConst.isCenterViewRep && null != icon) {
      Dimension dim = mIconLabel.getPreferredSize();
      // For the right-pointing arrow the icon sits at the panel's right edge. For the
      // left-pointing arrow the icon sits at the left edge and the line starts 5 px before the
      // icon's right edge, so the two overlap.
      if (mArrowDirection == 1) {
        iconPx = pos.x + (width - dim.width);
        iconPy = pos.y;
      }
      else if (mArrowDirection == 0) {
        iconPx = pos.x;
        iconPy = pos.y;
        pos.x += (dim.width - 5);
      }
      else {
        icon = null;
      }
      if (null != icon) {
        icon.paintIcon(com, g, iconPx, iconPy);
      }
    }
    // Centers the line vertically in the panel; for example, with a height of 14 and a thickness
    // of 2, the line starts 6 px down.
    pos.y += (height -
              mLine.getLineThickness()) / 2;
    mLine.drawView(com, g, pos.x, pos.y);
  }

  /**
   * 取联机关系相应服务器的联机ID
   * @param cluSrvId
   * @return
   */
  public int getCnntID(int cluSrvId) {
    // Any server id other than slot 1's, including an unknown one, returns slot 2's connection id.
    synchronized (dataLock) {
      if (cluSrvId1 == cluSrvId) {
        return cnntID1;
      }
      else {
        return cnntID2;
      }
    }
  }

  /**
   * 取联机关系的名称
   * @return
   */
  public String getCnntName() {
    synchronized (dataLock) {
      return cnntName;
    }
  }

  /**
   * 取此联机关系源服务器完全镜像的状态(包括全镜像完成、正在镜像、中断的镜像与未完成全镜像的状态)
   * @return
   */
  public int getMirrorState() {
    return getMirrorState(activeCluSrvID);
  }

  /**
   * 取此联机关系源服务器完全镜像的状态(包括全镜像完成、正在镜像、中断的镜像与未完成全镜像的状态)
   * @param server_id 联机关系的源服务器ID
   * @return
   */
  public int getMirrorState(int server_id) {
    // Returns 3 whenever no server is given or the matching slot has no source status yet. Any id
    // that is not slot 1's reads slot 2.
    synchronized (dataLock) {
      if (server_id == -1) {
        return 3;
      }
      if (cluSrvId1 == server_id) {
        if (srcStatus1 == null) {
          return 3;
        }
        else {
          return srcStatus1.mirrorState;
        }
      }
      else {
        if (srcStatus2 == null) {
          return 3;
        }
        else {
          return srcStatus2.mirrorState;
        }
      }
    }
  }

  /**
   * 检查当前的激活服务器是否需要调整，如果真正变化，则通知用户界面刷新状态细节
   */
  public void adjustActiveServerID() {
    // checkActSrvIdChanged releases dataLock before returning, so the focus-detail notification
    // here is sent without the lock held.
    if (this.checkActSrvIdChanged()) {
      GuiCenter.notifyRefreshViewFocusDetailState(3);
    }
  }

  /**
   * 检查当前的激活服务器是否需要调整，如果需要，则调整激活的源服务器ID
   * @return 如果真正变化，则返回真，等待通知用户界面刷新状态细节，否则，返回假
   */
  protected boolean checkActSrvIdChanged() {
    // Works out which slot is active from the two views. Java monitors are reentrant, so
    // refreshLineStatus and AdjustArrow can take dataLock again while it is held here.
    boolean changed = false;
    synchronized (dataLock) {
      int cluSrvId = -1;
      // When both views exist, agree on being active or not, and an active id is already set, the
      // current choice is kept as it is.
      if (null != appServiceView1 && null != appServiceView2 &&
          appServiceView1.isAppServiceActive() == appServiceView2.isAppServiceActive() &&
          -1 != activeCluSrvID) {
        return false;
      }
      // If view 1 is active, slot 1 is chosen; otherwise slot 2. When either view is missing,
      // cluSrvId stays -1 and the active server is cleared. For example, with both views inactive
      // and no active id yet, slot 2 is chosen.
      if (null != appServiceView1 && null != appServiceView2) {
        if (appServiceView1.isAppServiceActive()) {
          cluSrvId = cluSrvId1;
        }
        else {
          cluSrvId = cluSrvId2;
        }
      }

      // Only on a real change are the current state and connection id copied from the chosen slot;
      // with no active server they become 0 and -1.
      if (cluSrvId != activeCluSrvID) {
        activeCluSrvID = cluSrvId;
        if (cluSrvId == -1) {
          cnntState = 0;
          cnntID = -1;
        }
        else if (cluSrvId == cluSrvId1) {
          cnntState = cnntState1;
          cnntID = cnntID1;
        }
        else {
          cnntState = cnntState2;
          cnntID = cnntID2;
        }
        // Recoloring happens before the focus check, so the line already shows the new active side
        // when the caller sends its notification.
        this.refreshLineStatus();
        changed = this.needNotifyDetailRefresh();
      }
      return changed;
    }
  }

  /**
   * 取联机关系源服务器相应的源状态
   * @return struct_connection_status
   * @see struct_connection_status
   */
  public struct_connection_status getCnntSourceStatus() {
    // Returns the active slot's source status, or slot 1's (slot 2's when slot 1 is empty) when no
    // server is active. Before returning, it sets isCurrentState on the shared status object
    // itself to show which of these two cases applied.
    synchronized (dataLock) {
      if (activeCluSrvID == -1) {
        if (cluSrvId1 != -1) {
          if (srcStatus1 != null) {
            srcStatus1.isCurrentState = false;
          }
          return srcStatus1;
        }
        else {
          if (srcStatus2 != null) {
            srcStatus2.isCurrentState = false;
          }
          return srcStatus2;
        }
      }
      else {
        if (activeCluSrvID == cluSrvId1) {
          if (srcStatus1 != null) {
            srcStatus1.isCurrentState = true;
          }
          return srcStatus1;
        }
        else {
          if (srcStatus2 != null) {
            srcStatus2.isCurrentState = true;
          }
          return srcStatus2;
        }
      }
    }
  }

  /**
   * 取联机关系靶服务器相应的靶状态
   * @return struct_target_connection_status
   * @see struct_target_connection_status
   */
  public struct_target_connection_status getCnntTargetStatus() {
    // The target status belongs to the slot opposite the active one: with slot 1 active, slot 2's
    // target status is returned. With no active server and slot 1 filled, slot 1's target status
    // is returned.
    synchronized (dataLock) {
      if (activeCluSrvID == cluSrvId1) {
        return tgtStatus2;
      }
      else {
        return tgtStatus1;
      }
    }
  }

  /**
   * 取联机关系的靶状态(会详细描述当前靶服务器的状态,包括靶服务器的状态,如远程服务不可达
   * , 拒绝写盘，服务器忙等，属正在接收数据状态；服务器进入异步方式写状态，进入异步方式写
   * 转移方式有，缓存不足出队列写，内存不足冻结写等)
   * @return 实际联机关系的靶状态
   */
  public int getTargetState() {
    // Uses the same slot choice as getCnntTargetStatus, and returns -1 when that slot has no
    // target status.
    synchronized (dataLock) {
      if (activeCluSrvID == -1) {
        if (cluSrvId1 != -1) {
          if (tgtStatus1 == null) {
            return -1;
          }
          else {
            return tgtStatus1.getState();
          }
        }
        else {
          if (tgtStatus2 == null) {
            return -1;
          }
          else {
            return tgtStatus2.getState();
          }
        }
      }
      else {
        if (activeCluSrvID == cluSrvId1) {
          if (tgtStatus2 == null) {
            return -1;
          }
          else {
            return tgtStatus2.getState();
          }
        }
        else {
          if (tgtStatus1 == null) {
            return -1;
          }
          else {
            return tgtStatus1.getState();
          }
        }
      }
    }
  }

  /**
   * 取联机关系的靶状态(会详细描述当前靶服务器的状态,包括靶服务器的状态,如远程服务不可达
   * , 拒绝写盘，服务器忙等，属正在接收数据状态；服务器进入异步方式写状态，进入异步方式写
   * 转移方式有，缓存不足出队列写，内存不足冻结写等)
   *
   * @param cluSrvId 联机服务器ID
   * @return 实际联机关系的靶状态
   */
  public int getCnnTargetState(int cluSrvId) {
    // Reads the given server's own slot without taking dataLock; it returns -1 for an unknown id
    // or a missing status.
    if (cluSrvId == cluSrvId1 && tgtStatus1 != null) {
      return tgtStatus1.getState();
    }
    else if (cluSrvId == cluSrvId2 && tgtStatus2 != null) {
      return tgtStatus2.getState();
    }
    return -1;
  }

  /**
   * Reads the slot opposite the active one without taking dataLock; it returns -1 when no slot
   * matches the active id or the status is missing.
   */
  public int getCurCnnTargetState() {
    if (activeCluSrvID == cluSrvId1 && tgtStatus2 != null) {
      return tgtStatus2.getState();
    }
    else if (activeCluSrvID == cluSrvId2 && tgtStatus1 != null) {
      return tgtStatus1.getState();
    }
    return -1;
  }

  /**
   * 取此联机关系源服务器当前状态
   * @return 实际联机相应源的状态
   */
  public int getCnntState() {
    synchronized (dataLock) {
      return cnntState;
    }
  }

  /**
   * 根据应用服务类返回另一个应用服务类对象
   * @param one
   * @return
   */
  public ViewAtomicAppService getOtherAppServiceView(ViewAtomicAppService
      one) {
    // Any view other than view 1, including one that belongs to neither end, yields view 1.
    if (one == null) {
      return null;
    }
    if (one == appServiceView1) {
      return appServiceView2;
    }
    else {
      return appServiceView1;
    }
  }

  /**
   * Prefers view 1 and falls back to view 2, which may also be null.
   */
  public ViewAtomicAppService getRelatedView() {
    if (appServiceView1 != null) {
      return appServiceView1;
    }
    return appServiceView2;
  }

  /**
   * 删除此联机关系(它与两台服务器的联机关系一致)
   * @return 如果删除联机成功，则返回true,否则，返回false
   */
  @Deprecated
  public boolean deleteCnnt() {
    // Both servers must resolve before anything is sent. Slot 1's connection is deleted on the
    // first server, then slot 2's on the second; the first failure is logged and stops the method,
    // so a deletion that already succeeded on the first server stays done.
    ClusterHostServer oneServer = RoseSys.getCluHostServer(cluSrvId1);
    ClusterHostServer otherServer = RoseSys.getCluHostServer(cluSrvId2);
    if (null == oneServer || null == otherServer) {
      return false;
    }
    PrServerCmdResult out = null;
    // A -1 connection id means that side has no connection, so no command is sent for it; with
    // both ids at -1 the method returns true without contacting either server.
    if (-1 != cnntID1) {
      struct_connection_id param = new struct_connection_id();
      param.setConnID(cnntID1);
      out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_DEL_CONNECT,
                                                param, oneServer);
      if (!out.isSuccessful()) {
        GuiCenter.addErrorLog(true, 10,
                              out.getError(), oneServer.getServerName(), cnntName);
        return false;
      }
      else {
        GuiCenter.addInformationLog(true, 9,
            out.getError(), oneServer.getServerName(), cnntName);
      }
    }
    // Slot 2's connection is deleted on the second server, the same way as slot 1's, with the same
    // logging on success and on failure.
    if (-1 != cnntID2) {
      struct_connection_id param = new struct_connection_id();
      param.setConnID(cnntID2);
      out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_DEL_CONNECT,
                                                param, otherServer);
      if (!out.isSuccessful()) {
        GuiCenter.addErrorLog(true, 10,
                              out.getError(), otherServer.getServerName(), cnntName);
        return false;
      }
      else {
        GuiCenter.addInformationLog(true, 9,
                                    out.getError(), otherServer.getServerName(), cnntName);
      }
    }
    // Reached only when every command that was sent succeeded.
    return true;
  }

  /**
   * 此联机关系解除暂停传送
   * @param serverName String
   */
  public void cnntTransmitResume(String serverName) {
    // Each command method from here on uses the same pattern: confirm, then send one command for
    // cnntID to the server in activeCluSrvID. Both fields are read without dataLock, so the
    // command goes to whichever connection is current at that moment.
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_resume_transmit,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // 解除暂停传送
    struct_connection_id param = new struct_connection_id(cnntID);
    // Resumes transmission for the current connection id on the active server.
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_TRANSMIT_RESUME, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      // After a successful command, the status of every server in this view's cluster is fetched
      // right away, so the line and the details show the new state.
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 95,
                            out.getError(), serverName, cnntName); //解除暂停传送失败
    }
  }

  /**
   * 此联机关系暂停传送
   * @param serverName String
   */
  public void cnntTransmitPause(String serverName) {
    // Pausing transmission uses the custom confirm dialog, parented to this panel's window,
    // instead of Dlg.showConfirm; the answer is read right after setVisible returns.
    String desc = GuiLanguageTools.getResource("TXT_TRANSMIT_PAUSE_CONFIRM");
    String title = GuiLanguageTools.getResource("DLG_TITLE_TRANSMIT_PAUSE");
    DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(
        this), desc, title);
    RoseTools.toCenter(dlgConfirm);
    dlgConfirm.setVisible(true);
    if (!dlgConfirm.isConfirmed()) {
      return;
    }
    // 暂停传送
    struct_connection_id param = new struct_connection_id(cnntID);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_TRANSMIT_PAUSE, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 93,
                      out.getError(), serverName, cnntName);
    }
  }

  /**
   * 此联机关系校验启动
   */
  public void cnntVerifyStart() {
    // When either verify feature is enabled, a verify-mode dialog runs first. A failed initialize
    // or a cancel ends the method, and the chosen mode decides the checksum setting. Without those
    // features, mode 0 is used.
    boolean showVerifyDlg = true;
    byte verifyModel = 0;
    // appServiceView1 supplies the application type for the mode dialog, so view 1 has to be set
    // before this path runs.
    if (RoseConst.isSupportIntelligentTech || RoseConst.isSupportDifVerify) {
      struct_app_service_object appSrvObj = appServiceView1.GetData().
          getAppServiceData();
      int appType = appSrvObj.getBase().getType();
      DlgVerifyMode dlgVerifyMode = new DlgVerifyMode(GuiMain.getDlgParent());
      // The standby id is whichever slot is not active, and the dialog is given both servers'
      // connection ids.
      int standbyCluSrvId = (activeCluSrvID == cluSrvId1) ? cluSrvId2 : cluSrvId1;
      if (!dlgVerifyMode.initialize(activeCluSrvID, standbyCluSrvId,
                                    this.getCnntID(activeCluSrvID),
                                    this.getCnntID(standbyCluSrvId),
                                    appType)) {
        return;
      }
      RoseTools.toCenter(dlgVerifyMode);
      dlgVerifyMode.setVisible(true);
      // Cancelling the mode dialog stops the flow before the confirm question is ever asked.
      showVerifyDlg = !dlgVerifyMode.isCancel();
      verifyModel = dlgVerifyMode.getVerifyModel();
    }
    if (!showVerifyDlg) {
      return;
    }
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_start_verify,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // The connection id is narrowed to short for the verify request, so only ids that fit in a
    // short pass through unchanged.
    struct_start_verify sverify = new struct_start_verify( (short)cnntID);
    sverify.setisMirror(true);
    sverify.setRecordLog(true);
    sverify.setDateOnDifferences( (byte)0);
    // 依据所选的校验模式设置校验方式
    if (0 == verifyModel) {
      sverify.setChecksumOnDifferences( (byte)2);
    }
    else if (1 == verifyModel) {
      sverify.setChecksumOnDifferences( (byte)3);
    }
    else {
      sverify.setChecksumOnDifferences( (byte)4);
    }
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_START_VERIFY,
        sverify, RoseSys.getCluHostServer(activeCluSrvID));
    // On failure, the error is logged with the active server's name and the numeric connection id,
    // and no status refresh is requested.
    if (out.isFailed()) {
      GuiCenter.addErrorLog(true, 56, out.getError(),
                            RoseSys.getServerNameByCluSrvId(activeCluSrvID), "" + cnntID);
      return;
    }
    ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
        .getClusterId()).refresh_connect_status_from_all_server_immediately();
  }

  /**
   * 此联机关系校验停止
   * @param serverName 停止校验的服务器名称
   */
  public void cnntVerifyStop(String serverName) {
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_stop_verify,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // 停止校验
    struct_connection_id param = new struct_connection_id(cnntID);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_STOP_VERIFY, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 24,
                            out.getError(), serverName, cnntName); //停止校验失败
    }
  }

  /**
   * 此联机关系校验暂停
   * @param serverName 暂停校验的服务器名称
   */
  public void cnntVerifyPause(String serverName) {
    // Pausing verification sends the mirror pause command for the current connection; only success
    // is handled, and a failed result is not logged.
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_pause_verify,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // 暂停校验
    struct_connection_id param = new struct_connection_id(cnntID);
    // The same command and target as cnntFullMirrorPause, which does log failures with its own
    // code.
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_PAUSE_MIRROR, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
  }

  /**
   * 此联机关系校验解除暂停
   * @param serverName 解除暂停校验的服务器名称
   */
  public void cnntResumePause(String serverName) {
    // Resuming verification sends the mirror resume command; a failed result is not logged here
    // either.
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_resume_verify,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }

    struct_connection_id param = new struct_connection_id(cnntID);
    // The same command as cnntFullMirrorResume, sent to the active server.
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_RESUME_MIRROR, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
  }

  /**
   * 暂停此联机关系靶端磁盘写
   * @param serverName String 靶端磁盘写的服务器名称
   */
  public void cnntTargetDiskWritePause(String serverName) {
    // Reuses the transmit-pause confirm texts and dialog, then sends the target pause command for
    // the current connection.
    String desc = GuiLanguageTools.getResource("TXT_TRANSMIT_PAUSE_CONFIRM");
    String title = GuiLanguageTools.getResource("DLG_TITLE_TRANSMIT_PAUSE");
    DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(
        this), desc, title);
    RoseTools.toCenter(dlgConfirm);
    dlgConfirm.setVisible(true);
    if (!dlgConfirm.isConfirmed()) {
      return;
    }
    // 暂停靶端磁盘写
    struct_connection_id param = new struct_connection_id(cnntID);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_TARGET_PAUSE, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 97,
                      out.getError(), serverName, cnntName);
    }
  }

  /**
   * 解除暂停此联机关系靶端磁盘写
   * @param serverName String 靶端磁盘写的服务器名称
   */
  public void cnntTargetDiskWriteResume(String serverName) {
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_resume_target_write_disk,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // 解除暂停靶端磁盘写
    struct_connection_id param = new struct_connection_id(cnntID);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_TARGET_RESUME, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 99,
                            out.getError(), serverName, cnntName); //解除暂停靶端磁盘写失败
    }
  }

  /**
   * 此联机关系全镜像启动
   * @param serverName String
   */
  public void cnntFullMirrorStart(String serverName) {
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_start_full_mirror,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // 执行全镜像
    struct_start_mirror mirror = new struct_start_mirror( (short)cnntID);
    mirror.setMirrorMode( (byte)1);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_START_MIRROR, mirror,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 46,
                            out.getError(), serverName, "" + cnntID); //启动全镜像失败
    }
  }

  /**
   * 此联机关系全镜像停止
   * @param serverName String
   */
  public void cnntFullMirrorStop(String serverName) {
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_stop_full_mirror,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // 停止全镜像
    struct_connection_id param = new struct_connection_id(cnntID);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_STOP_MIRROR, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 18,
                            out.getError(), serverName, cnntName); //停止全镜像失败
    }
  }

  /**
   * 此联机关系全镜像暂停
   * @param serverName String
   */
  public void cnntFullMirrorPause(String serverName) {
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_pause_full_mirror,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // 暂停全镜像
    struct_connection_id param = new struct_connection_id(cnntID);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_PAUSE_MIRROR, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 20,
                            out.getError(), serverName, cnntName); //暂停全镜像失败
    }
  }

  /**
   * 此联机关系全镜像解除暂停
   * @param serverName String
   */
  public void cnntFullMirrorResume(String serverName) {
    int reply = Dlg.showConfirm(GuiMain.instance(),
                                GuiLanguage.msg_box_configm_resume_full_mirror,
                                JOptionPane.YES_NO_OPTION,
                                GuiLanguage.msgbox_title_message,
                                JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.YES_OPTION);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }
    // 解除暂停全镜像
    struct_connection_id param = new struct_connection_id(cnntID);
    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(
        PrServerCmd.CLIENT_CMD_RESUME_MIRROR, param,
        RoseSys.getCluHostServer(activeCluSrvID));
    if (out.isSuccessful()) {
      ClusterManager.getInstance().findClusterHostManagerByCluId(this.clusterPane
          .getClusterId()).refresh_connect_status_from_all_server_immediately(); //刷新服务器的联机状态
    }
    else {
      GuiCenter.addErrorLog(true, 22,
                            out.getError(), serverName, cnntName); //解除暂停全镜像失败
    }
  }

  /**
   * Looks up the view by server id: slot 1's id gives view 2, and any other id, unknown ones
   * included, gives view 1.
   */
  public ViewAtomicAppService getOtherAppServiceView(int cluSrvId) {
    if (cluSrvId1 == cluSrvId) {
      return appServiceView2;
    }
    else {
      return appServiceView1;
    }
  }

  /**
   * 取源服务器相应的应用服务类
   * @param cluSrvId 源服务器ID
   * @return ViewAtomicAppService 源服务器相应的应用服务类
   */
  public ViewAtomicAppService getAppServiceView(int cluSrvId) {
    if (cluSrvId1 == cluSrvId) {
      return appServiceView1;
    }
    else {
      return appServiceView2;
    }
  }

  /**
   * 是否需要显示实际连接信息
   * @return 任一端应用服务绑定了数据则返回真
   */
  public boolean isNeedShowRealConnInfo() {
    // Checks the preferred view first and then its partner, so one end with bound data is enough.
    ViewAtomicAppService appView = this.getRelatedView();
    ViewAtomicAppService othweAppView = this.getOtherAppServiceView(appView);
    if (null != appView && appView.bindData()) {
      return true;
    }
    if (null != othweAppView && othweAppView.bindData()) {
      return true;
    }
    return false;
  }

  /**
   * 是否允许强制启动需同步数据
   * @return 是否允许可以同步数据
   */
  protected boolean isForceStartNeedsyncData() {
    // Disabled entirely by the constant. Otherwise, the view returned by getRelatedView is paired
    // with slot 1's source status and its partner with slot 2's, and either pair can answer true
    // when the view is brought in, its connection is not started and the view allows a forced
    // start.
    if (!RoseConst.isSupportForceStartNeedsyncData) {
      return false;
    }
    ViewAtomicAppService appView = this.getRelatedView();
    ViewAtomicAppService othweAppView = this.getOtherAppServiceView(appView);
    if (null != appView && appView.isAppServiceBringIn() &&
        null != srcStatus1 && !srcStatus1.isConnStart() &&
        appView.isForceStartNeedsyncData()) {
      return true;
    }
    if (null != othweAppView && othweAppView.isAppServiceBringIn() &&
        null != srcStatus2 && !srcStatus2.isConnStart() &&
        othweAppView.isForceStartNeedsyncData()) {
      return true;
    }
    return false;
  }

  /**
   * 设置指定服务器相应的应用服务视图，并建立与此联机关系的关联
   * @param cluSrvId
   * @param appServiceView
   */
  public void setAppServiceView(int cluSrvId, ViewAtomicAppService
                                appServiceView) {
    // A null view or a -1 id is ignored. Any id other than slot 1's goes to view 2, so calling
    // this before setCnntState has filled the slots places the view on the view-2 end.
    if (appServiceView == null || cluSrvId == -1) {
      return;
    }
    // Visibility is decided under the lock: the line shows only when both ends exist and
    // needDisplay is true, and it is hidden while either end is missing.
    synchronized (dataLock) {
      if (cluSrvId1 == cluSrvId) {
        appServiceView1 = appServiceView;
      }
      else {
        appServiceView2 = appServiceView;
      }
      // needDisplay is read here while dataLock is held, the same lock setNeedDisplay uses when
      // changing it.
      if (appServiceView1 != null && appServiceView2 != null) {
        if (needDisplay) {
          this.setVisible(true);
        }
      }
      else {
        setVisible(false);
      }
    }
    //更新源与靶的位置
    appServiceView.setRelationLine(this);
    // With both views set, this can move the active server from -1 to the slot whose view is
    // active, which recolors the line.
    adjustActiveServerID(); //调整激活的服务器
    appServiceView.relocationLines();
    //如果此应用服务的状态显示处于焦点当中(在操作细则)
    if (appServiceView.isViewGaindFocus()) {
      GuiCenter.notifyRefreshViewFocusDetailState(3);
    }
  }

  /**
   * 此点关系的两个端点组成的连接线是否需要显示
   * @return true 需要显示，否则，不需要显示
   */
  public boolean isLineNeedDisplay() {
    if (appServiceView1 != null && !appServiceView1.isCnntLineNeedDisplay()) {
      return false;
    }
    if (appServiceView2 != null && !appServiceView2.isCnntLineNeedDisplay()) {
      return false;
    }
    return true;
  }

  /**
   * 删除此连接关系据的源服务，它也相应地删除了它所绑定服务器的端点
   */
  public void deleteRelationAndAppService() {
    // Both views are unlinked from this line before the fields are cleared. Focus from either view
    // is combined so that one detail refresh is sent after the lock is released.
    boolean flag = false;
    synchronized (dataLock) {
      if (appServiceView1 != null) {
        flag = appServiceView1.isViewGaindFocus();
        appServiceView1.setRelationLine(null);
        appServiceView1 = null;
      }
      if (appServiceView2 != null) {
        flag |= appServiceView2.isViewGaindFocus();
        appServiceView2.setRelationLine(null);
        appServiceView2 = null;
      }
    }
    if (flag) {
      GuiCenter.notifyRefreshViewFocusDetailState(3);
    }
    setVisible(false);
  }

  /**
   * 是否可以删除此联机连接关系，所谓可以删除是指两台服务器上均无此联机
   * @return
   */
  public boolean needRemove() {
    // Both slots are emptied only by removeCnntInfo, once for each server; the view ends play no
    // part in this test.
    synchronized (dataLock) {
      return ( (cluSrvId1 == -1) && (cluSrvId2 == -1));
    }
  }

  /**
   * 取此联机关系相应服务器的源ID(有可能出现有两台服务器来自于不同的实际设备段)
   * @param serverId 服务器的ID
   * @return 相应服务器的源ID
   */
  public int getCnntSrcID(int serverId) {
    // The answer comes from the other slot's source status. For example, asking with slot 1's
    // server id reads srcStatus2, and any id not in slot 1 reads srcStatus1. The result is -1 when
    // that slot is empty or has no status.
    synchronized (dataLock) {
      if (cluSrvId1 == serverId) {
        if (cluSrvId2 != -1) {
          if (srcStatus2 != null) {
            return srcStatus2.getCnntSrcID();
          }
        }
      }
      else {
        if (cluSrvId1 != -1) {
          if (srcStatus1 != null) {
            return srcStatus1.getCnntSrcID();
          }
        }
      }
      return -1;
    }
  }

  /**
   * 取此联机关系相应服务器的靶ID(有可能出现有两台服务器来自于不同的实际设备段)
   * @param serverId 相应服务器的ID
   * @return 此联机关系相应的靶ID
   */
  public int getCnntTgtID(int serverId) {
    // Uses the same cross-slot lookup as getCnntSrcID, but returns the target id from the other
    // side's source status.
    synchronized (dataLock) {
      if (cluSrvId1 == serverId) {
        if (cluSrvId2 != -1) {
          if (srcStatus2 != null) {
            return srcStatus2.getCnntTgtID();
          }
        }
      }
      else {
        if (cluSrvId1 != -1) {
          if (srcStatus1 != null) {
            return srcStatus1.getCnntTgtID();
          }
        }
      }
      return -1;
    }
  }

  /**
   * 当前联机关系两端是否均已建立联机
   * @return
   */
  public boolean isFullConnection() {
    // True when both slots hold a server, or when both source statuses report isWithDbRep even if
    // a slot id has been cleared.
    synchronized (dataLock) {
      return (cluSrvId1 != -1 && cluSrvId2 != -1) ||
          (null != srcStatus1 && srcStatus1.isWithDbRep() &&
           null != srcStatus2 && srcStatus2.isWithDbRep());
    }
  }

  /**
     * 删除此点相应服务器的联机
     * @param cluSrvId 相应服务器的ID
     */
    public void removeCnntInfo(int cluSrvId) {
      // Clears the matching slot, setting its state to -1 rather than 0. An id that is in neither
      // slot changes no slot data.
      boolean refreshDetailInfo = false;
      if(cluSrvId == -1){
        return;
      }
      synchronized (dataLock) {
        if (cluSrvId1 == cluSrvId) {
          cluSrvId1 = -1;
          cnntState1 = -1;
          srcStatus1 = null;
          tgtStatus1 = null;
          cnntID1 = -1;
        }
        else if (cluSrvId2 == cluSrvId) {
          cluSrvId2 = -1;
          cnntState2 = -1;
          srcStatus2 = null;
          tgtStatus2 = null;
          cnntID2 = -1;
        }

        // If the removed server was the active one, the current state returns to 0 and both views'
        // mirror and source states to -1. The active side is not re-chosen here; a later
        // setCnntState or adjustActiveServerID does that.
        if (activeCluSrvID == cluSrvId) {
          activeCluSrvID = -1;
          cnntState = 0;
          cnntID = -1;
          if (appServiceView1 != null) {
            appServiceView1.setCnntMirrorState(-1);
            appServiceView1.setCnntSrcState(-1);
          }
          if (appServiceView2 != null) {
            appServiceView2.setCnntMirrorState(-1);
            appServiceView2.setCnntSrcState(-1);
          }
          if ( (appServiceView1 != null && appServiceView1.isViewGaindFocus()) ||
              (appServiceView2 != null && appServiceView2.isViewGaindFocus())) {
            refreshDetailInfo = true;
          }
        }
      }
      if (refreshDetailInfo) {
        GuiCenter.notifyRefreshViewFocusDetailState(3);
      }
    }
  /**
   * 设置此连接关系给定端口的状态
   * @param cluSrvId
   * @param src_status struct_connection_status
   * @see struct_connection_status
   */
  public void setCnntState(int cluSrvId, int cnnt_id, int cnnt_state,
                           int trans_state,
                           struct_connection_status src_status) {
    // src_status is dereferenced below without a null check, so a call with a valid server id
    // needs a non-null status.
    if (cluSrvId == -1) {
      return;
    }
    boolean fillFirstServer = false;
    boolean refreshDetailInfor = false;
    // A connected state combined with transmit state 2 is stored as 2, so a paused transmission
    // draws as paused. For example, (1,2) gives 2, (1,0) gives 1, and (9,2) gives 9.
    int state = (cnnt_state == 1 &&
                 trans_state == 2) ?
        trans_state : cnnt_state;
    synchronized (dataLock) {
      // Slot 1 is used when it already holds this server, or when it is empty and slot 2 does not
      // hold it. So the first server fills slot 1 and a second one fills slot 2, while a third
      // unknown id overwrites slot 2.
      if (cluSrvId1 == cluSrvId || (cluSrvId2 != cluSrvId && cluSrvId1 == -1)) {
        fillFirstServer = true;
      }
      if (fillFirstServer) {
        cluSrvId1 = cluSrvId;
        cnntID1 = cnnt_id;
        cnntState1 = state;
        srcStatus1 = src_status;
      }
      else {
        cluSrvId2 = cluSrvId;
        cnntID2 = cnnt_id;
        cnntState2 = state;
        srcStatus2 = src_status;
      }
      // An update for the active server refreshes the current id and pushes the state, mirror
      // state and progress to both views. Each view also receives the progress through its
      // partner's branch, so with both ends set, notifyConnPercentState runs twice on each view.
      if (activeCluSrvID == cluSrvId) {
        cnntID = cnnt_id;
        // The line is recolored only when the state changed, which avoids relayout on unchanged
        // updates.
        if (cnntState != state) {
          cnntState = state;
          this.refreshLineStatus();
        }
        // Both ends get the same source-side status, because the source state is shown on each
        // view.
        if (appServiceView1 != null) {
          appServiceView1.setCnntSrcState(cnntState);
          appServiceView1.setCnntMirrorState(src_status.mirrorState);
          appServiceView1.notifySrcConnState(src_status);
          appServiceView1.notifyConnPercentState(src_status);
          if (null != appServiceView2) {
            appServiceView2.notifyConnPercentState(src_status);
          }
        }
        if (appServiceView2 != null) {
          appServiceView2.setCnntSrcState(cnntState);
          appServiceView2.setCnntMirrorState(src_status.mirrorState);
          appServiceView2.notifySrcConnState(src_status);
          appServiceView2.notifyConnPercentState(src_status);
          if (null != appServiceView1) {
            appServiceView1.notifyConnPercentState(src_status);
          }
        }
        refreshDetailInfor = this.needNotifyDetailRefresh();
      }
      else if (cluSrvId1 == activeCluSrvID || cluSrvId2 == activeCluSrvID) {
        // A non-zero state is enough to switch sides, even when the reporting server's view is not
        // the active one.
        if (0 != cnnt_state || this.isActSrvId(cluSrvId)) {
          this.dealActSrvIdChanged(cluSrvId, src_status);
          refreshDetailInfor = this.needNotifyDetailRefresh();
        }
      }
      else {
        // No slot is active, so the active side is recomputed from the views.
        refreshDetailInfor = this.checkActSrvIdChanged();
      }
      // This runs after any switch above: a server that is in a slot but not active writes the
      // standby ("2") flags, and any other server writes the current ("1") flags and the verifying
      // flag.
      if (cluSrvId1 == cluSrvId && cluSrvId1 != activeCluSrvID ||
          cluSrvId2 == cluSrvId && cluSrvId2 != activeCluSrvID) {
        //备用服务器
        isMntPointChanged2.set(src_status.isMountpointChanged());
        isMntPointLost2.set(src_status.isMountPointLost());
      }
      else {
        //当前服务器
        isMntPointChanged1.set(src_status.isMountpointChanged());
        isMntPointLost1.set(src_status.isMountPointLost());
        isVerifying.set(src_status.isVerifying());
      }
    }
    if (refreshDetailInfor) {
      GuiCenter.notifyRefreshViewFocusDetailState(3);
    }
  }

  /**
   * 联机端口状态有变化，检查是否需要更改激活端口
   * @param clusterSrvId
   * @return
   */
  boolean isActSrvId(int clusterSrvId) {
    // Gives an answer only when exactly one view is active, with a missing view counting as
    // inactive. For example, with view 1 active, view 2 inactive and the id of slot 1, it returns
    // true; when the views agree, it returns false.
    boolean appActive1 = false;
    boolean appActive2 = false;
    if (null != appServiceView1) {
      appActive1 = appServiceView1.isAppServiceActive();
    }
    if (null != appServiceView2) {
      appActive2 = appServiceView2.isAppServiceActive();
    }

    // Any id other than slot 1's is judged by view 2's active flag.
    if (appActive1 != appActive2) {
      return (clusterSrvId == cluSrvId1) ?
          appActive1 : appActive2;
    }
    return false;
  }

  /**
   * 处理激活的联机端口状态发生了变化
   * @param clusterSrvId
   * @param status
   */
  private void dealActSrvIdChanged(int clusterSrvId,
                                  struct_connection_status status) {
    // The lock is re-entered when called from setCnntState, and the line is recolored with the
    // status object's own state and connection id.
    synchronized (dataLock) {
      activeCluSrvID = clusterSrvId;
      cnntState = status.getCnntState();
      cnntID = status.getConnectID();
    }
    this.refreshLineStatus();
  }

  /**
   * Used after a state change to decide whether the focused detail panel must refresh; either end
   * having focus is enough.
   */
  private boolean needNotifyDetailRefresh() {
    //如果此点联机相关的应用服务状态显示处于焦点当中(在操作细则)
    if ( (appServiceView1 != null && appServiceView1.isViewGaindFocus()) ||
        (appServiceView2 != null && appServiceView2.isViewGaindFocus())) {
      return true;
    }
    return false;
  }

  /**
   * 设置此点连接关系靶服务器的靶状态
   * @param server_id int
   * @param tgt_status struct_target_connection_status
   * @see struct_target_connection_status
   */
  public void setCnntTargetState(int server_id,
                                 struct_target_connection_status tgt_status) {
    // Records a target status, updates the mount-point and data-changed flags, and refreshes the
    // icon on the non-active side of the view.
    int state;
    synchronized (dataLock) {
      // A missing target status is passed on to the views as state 8.
      state = (tgt_status == null) ?
              8 :
              tgt_status.getState();
      // slot 1's id stores into slot 1; any other id, unknown ones included, overwrites slot 2's
      // target status and notifies view 2.
      if (cluSrvId1 == server_id) {
        tgtStatus1 = tgt_status;
        // The view for the matching slot is notified only when it has been set.
        if (appServiceView1 != null) {
          appServiceView1.notifyTgtConnState(tgt_status);
        }
      }
      else {
        tgtStatus2 = tgt_status;
        if (appServiceView2 != null) {
          appServiceView2.notifyTgtConnState(tgt_status);
        }
      }
      // A server that is in a slot but not active writes the standby mount flags; any other server
      // writes the current mount flags.
      if (null != tgt_status) {
        if (cluSrvId1 == server_id && cluSrvId1 != activeCluSrvID ||
            cluSrvId2 == server_id && cluSrvId2 != activeCluSrvID) { //当前服务器非运行状态
          isMntPointChanged2.set(tgt_status.isMountpointChanged());
          isMntPointLost2.set(tgt_status.isMountPointLost());
        }
        else {
          isMntPointChanged1.set(tgt_status.isMountpointChanged());
          isMntPointLost1.set(tgt_status.isMountPointLost());
        }

        // The data-changed flag is updated only when exactly one end is active and the reporting
        // server is not the active one; both branches write the same standby flag.
        if (null != appServiceView1 && null != appServiceView2) {
          if (appServiceView1.isAppServiceActive() !=
              appServiceView2.isAppServiceActive()) {
            if(cluSrvId1 == server_id && cluSrvId1 != activeCluSrvID){
              isDataChanged2.set(tgt_status.isDataChanged());
            }
            if(cluSrvId2 == server_id && cluSrvId2 != activeCluSrvID){
              isDataChanged2.set(tgt_status.isDataChanged());
            }
          }
        }
      }
    }
    // Views are read after the lock is released; with neither end set, there is nothing to
    // refresh.
    if (appServiceView1 == null && appServiceView2 == null) {
      return;
    }
    // Only reports from a non-active server reach the views. A view refreshes its icon only when
    // setCnntTgtState returns true and that view's slot is not the active one.
    if (this.activeCluSrvID != server_id) {
      if (appServiceView1 != null && appServiceView1.setCnntTgtState(state) &&
          this.activeCluSrvID != cluSrvId1) {
        appServiceView1.refreshIcon();
      }
      if (appServiceView2 != null && appServiceView2.setCnntTgtState(state) &&
          this.activeCluSrvID != cluSrvId2) {
        appServiceView2.refreshIcon();
      }
      if ( (appServiceView1 != null && appServiceView1.isViewGaindFocus()) ||
          (appServiceView2 != null && appServiceView2.isViewGaindFocus())) {
        GuiCenter.notifyRefreshViewFocusDetailState(3);
      }
    }
  }

  /**
   * 依据联机状态刷新连线颜色与箭头
   */
  protected void refreshLineStatus() {
    Color color;
    // State 1 gives the normal color, 2 the pause color and 9 the error color; any other value, 0
    // and -1 included, draws in the stop color.
    switch (this.cnntState) {
      case 1:
        color = RoseConst.COLOR_NORMAL;
        break;

      case 2:
        color = RoseConst.COLOR_PAUSE;
        break;

      case 9:
        color = RoseConst.COLOR_ERROR;
        break;

      default:
        color = RoseConst.COLOR_STOP;
    }
    mLine.setForeground(color);
    this.AdjustArrow();
  }

  /**
   * 计算坐标
   * @return
   */
  public boolean reCalculateCooridinate() {
    // The two views are captured under the lock, and the geometry is then computed outside it.
    // Order: center points, then edge points on each view's outline, then optional widening, then
    // panel bounds, then the arrow.
    ViewAtomicAppService src, tgt;
    synchronized (dataLock) {
      if (clusterPane == null || appServiceView1 == null || appServiceView2 == null) {
        return false;
      }
      src = appServiceView1;
      tgt = appServiceView2;
    }
    Point src_pos = src.getCenterLocation(clusterPane);
    Point tgt_pos = tgt.getCenterLocation(clusterPane);
    // Each end point is taken on its own view's outline, aimed at the other view's center.
    Point start_pos = SysTools.getLinePoint(src, src_pos, tgt_pos);
    Point end_pos = SysTools.getLinePoint(tgt, tgt_pos, src_pos);
    if (RoseConst.ADD_EXTRA_COLOR_AROUND_JOB_SELECT_BACKGROUND) {
      adJustExtraColorArroundBackground(start_pos, end_pos);
    }
    relocation(start_pos, end_pos, src.getPreferredSize());
    this.AdjustArrow();
    return true;
  }

  /**
   * 为了扩大其选中效果,调整底色围绕的边框
   * @param start_pos
   * @param end_pos
   */
  private void adJustExtraColorArroundBackground(Point start_pos,
                                                 Point end_pos) {
    // Moves both end points ceil(4 × scale) pixels outward along x. For example, at scale 1.5 each
    // point moves 6 px, so the span grows by 12 px whichever end is on the left.
    double scale = ViewClusterList.instance().getSizeChangeScale();
    if (start_pos.x > end_pos.x) {
      start_pos.x += (int)Math.ceil( (4 * scale));
      end_pos.x -= (int)Math.ceil( (4 * scale));
    }
    else {
      start_pos.x -= (int)Math.ceil( (4 * scale));
      end_pos.x += (int)Math.ceil( (4 * scale));
    }
  }

  /**
   * 根据起点坐标与终点坐标确定联机关系宽度与长度，并判断是否倾斜，重新分别布局组件
   * @param sloc
   * @param tloc
   * @param size
   */
  private void relocation(Point sloc, Point tloc, Dimension size) {
    // Sizes this panel to the rectangle spanned by the two end points and tells the line which way
    // to slope.
    int slopeType = 0;
    if (sloc.y == tloc.y) {
      slopeType = 2;
    }
    else if (sloc.x == tloc.x) {
      slopeType = 3;
    }
    else {
      // 2 means the same y, and 3 the same x. Otherwise, 0 is used when the right-hand point is
      // higher on screen (smaller y), and 1 when it is lower.
      boolean flag = tloc.x > sloc.x && tloc.y < sloc.y;
      flag |= sloc.x > tloc.x && sloc.y < tloc.y;
      slopeType = flag ? 0 : 1;
    }
    try {
      // The slope is set only when it differs, and any exception from the line is swallowed, so
      // layout goes on.
      if (mLine.getPositiveSlope() != slopeType) {
        mLine.setPositiveSlope(slopeType);
      }
    }
    catch (Exception e) {
      ;
    }
    Dimension dim = mIconLabel.getPreferredSize();
    // The rectangle's width and height are absolute differences, and its corner is then moved to
    // the smaller x and y, so it works in any direction.
    Rectangle rect = new Rectangle(sloc.x, sloc.y, Math.abs(tloc.x - sloc.x),
                                   Math.abs(tloc.y - sloc.y));
    // Before any icon is set, the label reports height 0, so 14 is used for the offsets and
    // minimums below.
    if (dim.height == 0) {
      dim.height = 14;
    }
    if (sloc.x > tloc.x) {
      rect.x = tloc.x;
    }
    if (sloc.y > tloc.y) {
      rect.y = tloc.y;
    }
    // In center-view mode, a complete shared-disk dashed line on view 1 shifts the panel down,
    // relative to the view's height; otherwise the panel is raised by half the label height. For
    // example, a horizontal line at y 50 with a 14 px label gets y 43 and height 14.
    if (RoseConst.isCenterViewRep) {
      ViewSharedDiskDashedLine dashedLine = appServiceView1.
          getSharedDiskDashedLine();
      if (null != dashedLine && dashedLine.isCompleteLine()) {
        rect.y += (size.height - dim.height) / 2 - 8;
      }
      else {
        rect.y -= dim.height / 2;
      }
      // A short line is still made wide enough for the arrow label plus one line thickness, and
      // tall enough for the label.
      if (rect.width < dim.width + mLine.getLineThickness()) {
        rect.width = dim.width + mLine.getLineThickness();
      }
      if (rect.height < dim.height) {
        rect.height = dim.height;
      }
    }
    else {
      if (rect.width < mLine.getLineThickness()) {
        rect.width = mLine.getLineThickness();
      }
      if (rect.height < mLine.getLineThickness()) {
        rect.height = mLine.getLineThickness();
      }
    }
    setBounds(rect);
  }

  // 依据箭头方向重新布局连线与箭头标签
  void relocationChild() {
    // Places the line and the arrow label inside the current bounds according to mArrowDirection.
    Rectangle rect = new Rectangle();
    this.getBounds(rect);
    if (RoseConst.isCenterViewRep) {
      Dimension dim = mIconLabel.getPreferredSize();
      // Direction 1 puts the arrow at the right, with the line running under it for 5 px. For
      // example, a 100 px panel with a 20 px arrow gets an 85 px line from x 0 and the arrow at x
      // 80; direction 0 mirrors this, with the arrow at 0 and the line from 15.
      if (this.mArrowDirection == 1) {
        //箭头西向东
        int px = 0;
        int py = (rect.height - mLine.getLineThickness()) / 2;
        // The line's width is the panel width minus the label width, plus the 5 px overlap that
        // lets the line reach under the arrow.
        mLine.setBounds(px, py, rect.width - dim.width + 5,
                        mLine.getLineThickness());
        px = rect.width - dim.width;
        py = (rect.height - dim.height) / 2;
        mIconLabel.setBounds(px, py, dim.width, dim.height);
      }
      else if (this.mArrowDirection == 0) {
        //箭头东向西
        int px = 0;
        int py = (rect.height - dim.height) / 2;
        mIconLabel.setBounds(px, py, dim.width, dim.height);
        px = dim.width - 5;
        py = (rect.height - mLine.getLineThickness()) / 2;
        mLine.setBounds(px, py, rect.width - dim.width + 5,
                        mLine.getLineThickness());
      }
      else {
        mLine.setBounds(0, 0, rect.width, rect.height);
      }
    }
    else {
      mLine.setBounds(0, 0, rect.width, rect.height);
    }
  }

  /**
   * 调整箭头的中心位置
   */
  public void AdjustArrow() {
    // Chooses the arrow direction and icon from the active side and cnntState, then lays out the
    // children and repaints. The view centers are read under the lock, while the active flags and
    // cnntState are read without it.
    Point src_pos, tgt_pos;
    synchronized (dataLock) {
      if (clusterPane == null || appServiceView1 == null || appServiceView2 == null) {
        return;
      }
      src_pos = appServiceView1.getCenterLocation(clusterPane);
      tgt_pos = appServiceView2.getCenterLocation(clusterPane);
    }
    if (RoseConst.isCenterViewRep) {
      // When both ends report the same active state and the state is not 1, direction 4 is used
      // and no arrow is drawn.
      if (appServiceView1.isAppServiceActive() == appServiceView2.isAppServiceActive()
          && 1 != cnntState) {
        mArrowDirection = 4;
      }
      else {
        // The arrow points from the active slot's view toward the other view. For example, with
        // slot 1 active and view 1 to the left of view 2, the direction is 1 (rightward).
        if (cluSrvId1 == activeCluSrvID) {
          mArrowDirection = ( (src_pos.x < tgt_pos.x) ?
                             1 : 0);
        }
        else {
          mArrowDirection = ( (src_pos.x < tgt_pos.x) ?
                             0 : 1);
        }
      }
      if (mArrowDirection == 1) {
        switch (this.cnntState) {
          case 1:
            mArrowIcon = GuiImages.opt_icon_view_cnn_arrow_right_start;
            break;

          case 2:
            mArrowIcon = GuiImages.opt_icon_view_cnn_arrow_right_pause;
            break;

          case 9:
            mArrowIcon = GuiImages.opt_icon_view_cnn_arrow_right_err;
            break;

          default:
            mArrowIcon = GuiImages.opt_icon_view_cnn_arrow_right_stop;
        }
      }
      else if (mArrowDirection == 0) {
        switch (this.cnntState) {
          case 1:
            mArrowIcon = GuiImages.opt_icon_view_cnn_arrow_left_start;
            break;

          case 2:
            mArrowIcon = GuiImages.opt_icon_view_cnn_arrow_left_pause;
            break;

          case 9:
            mArrowIcon = GuiImages.opt_icon_view_cnn_arrow_left_err;
            break;

          default:
            mArrowIcon = GuiImages.opt_icon_view_cnn_arrow_left_stop;
        }
      }
      else {
        mArrowIcon = null;
        mIconLabel.setIcon(null);
      }
      // The label's preferred size follows the icon, and relocation and getLineHeight read that
      // size on their next call.
      if (null != mArrowIcon) {
        mIconLabel.setIcon(mArrowIcon);
        mIconLabel.setPreferredSize(new Dimension(mArrowIcon.
            getIconWidth(), mArrowIcon.getIconHeight()));
      }
    }
    relocationChild();
    repaint(); //重新绘制
  }

  /**
   * 重新依据联机尺寸变更调整连线的显示尺寸
   */
  public void setSizeForScale() {
    // The thickness must be reset before the coordinates are recomputed, because relocation uses
    // it for the minimum sizes.
    this.reInitSizeAndIcon();
    this.reCalculateCooridinate();
  }

  /**
   * 是否显示共享磁盘虚线
   * @return boolean
   */
  protected boolean isShowShareDiskLine() {
    if (null == appServiceView1 || null == appServiceView2) {
      return false;
    }
    return (appServiceView1.checkDiskDashedLineNeedDisplay() &&
            appServiceView1.isShareDiskLineVisible()) ||
        (appServiceView2.checkDiskDashedLineNeedDisplay() &&
         appServiceView2.isShareDiskLineVisible());
  }

  /**
   * 根据缩放比例尺寸变更修改联机线的线宽
   */
  private void reInitSizeAndIcon() {
    //线宽根据缩放比例变更
    double temp = 0;
    // Center-view mode keeps a fixed thickness of 2; otherwise 4 is scaled and rounded up, so a
    // scale of 1.3 gives ceil(5.2), which is 6.
    int thickness = 0;
    if (RoseConst.isCenterViewRep) {
      temp = 2;
      thickness = (int)Math.ceil(temp);
    }
    else {
      temp = 4;
      // The scale comes from the cluster list singleton, the same factor
      // adJustExtraColorArroundBackground uses.
      thickness = (int)Math.ceil(temp *
          ViewClusterList.instance().getSizeChangeScale());
    }
    mLine.setLineThickness(thickness);
  }

  /**
   * 依据两个应用服务计算宽度,即它需要更改的头与尾的总宽度
   * @return
   */
  RoseObject getStartPointAndRectangleWidth() {
    // Returns null unless both ends exist. tag_i holds the horizontal distance between the edge
    // points, and tag_o holds the top-right corner of the left-hand view, in cluster-pane
    // coordinates.
    if (null == appServiceView1 || null == appServiceView2) {
      return null;
    }
    RoseObject retObj = new RoseObject();
    ViewAtomicAppService src = appServiceView1, tgt = appServiceView2;
    Point src_pos = src.getCenterLocation(clusterPane);
    Point tgt_pos = tgt.getCenterLocation(clusterPane);
    src_pos = SysTools.getLinePoint(src, src_pos, tgt_pos);
    // The second edge point is aimed at the first edge point, already adjusted, rather than at the
    // source view's center.
    tgt_pos = SysTools.getLinePoint(tgt, tgt_pos, src_pos);
    // If the source lies to the right, the target view becomes the left-hand one whose right edge
    // is reported.
    retObj.tag_i = Math.abs(src_pos.x - tgt_pos.x);
    if (src_pos.x > tgt_pos.x) {
      src = tgt;
    }
    Point pos = new Point(src.getWidth(), 0);
    pos = SwingUtilities.convertPoint(src, pos, clusterPane);
    retObj.tag_o = pos;
    return retObj;
  }

  /**
   * 依据两个应用服务显示图标组件计算宽度与起点位置坐标
   * @return
   */
  RoseObject getPointAndRectangleWidth() {
    // Works on the status icons, in the connection-line parent's coordinates. tag_i is the gap
    // between the icons' left edges minus the source icon's width, and tag_o is the right edge of
    // the left-hand icon; for example, icons at x 40 (32 wide) and x 200 give 128 and x 72.
    if (null == appServiceView1 || null == appServiceView2) {
      return null;
    }
    RoseObject retObj = new RoseObject();
    JComponent src = appServiceView1.getStatusIconView(), tgt = appServiceView2.
        getStatusIconView();
    Point src_pos = SwingUtilities.convertPoint(src, new Point(),
                                                clusterPane.getConnectionLineParent());
    Point tgt_pos = SwingUtilities.convertPoint(tgt, new Point(),
                                                clusterPane.getConnectionLineParent());
    retObj.tag_i = Math.abs(src_pos.x - tgt_pos.x) - src.getWidth();
    //如果对象未见,即返回空
    if (src_pos.x <= 0 || tgt_pos.x <= 0 || src_pos.y <= 0 || tgt_pos.y <= 0) {
      return null;
    }
    if (src_pos.x > tgt_pos.x) {
      tgt_pos.x += tgt.getWidth();
      retObj.tag_o = tgt_pos;
    }
    else {
      src_pos.x += src.getWidth();
      retObj.tag_o = src_pos;
    }
    return retObj;
  }

  /**
   * 取此点线的高度，如果非图标显示方式，即为实际的线宽，否则，取两者的最高者
   * @return 线的高度
   */
  int getLineHeight() {
    // In center-view mode the arrow label can be taller than the line, so the larger of the two is
    // reported.
    if (RoseConst.isCenterViewRep) {
      return Math.max(mIconLabel.getPreferredSize().height,
                      mLine.getLineThickness());
    }
    return mLine.getLineThickness();
  }

  int getArrowDirection() {
    return mArrowDirection;
  }

  JLabel getArrow() {
    return mIconLabel;
  }

  RLine getLine() {
    return mLine;
  }
  
  /**
   * Set only from updates for the current server in setCnntState, so it reflects the active side.
   */
  public boolean isVerifying(){
    return isVerifying.get();
  }

  /**
   * Always false in this class; being protected, a subclass can give its own answer.
   */
  protected boolean isWithDBRepWarningStatus(){
    return false;
  }

}
