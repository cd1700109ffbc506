package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import msg.MsgClient;

import resource.monitor.ResMonConfigInstance;
import resource.monitor.ResMonServer;

import cylanex.ResMonHost;

import welsanex.ResMonConfig;
import server.ClusterHostServer;
import server.ClusterManager;

import wizard.InterfWizardParent;
import wizard.TreeStepNode;
import wizard.WizardStepPanel;

public class DlgWizard
	extends JDialog
	implements Runnable, MsgClient,
             InterfWizardParent, InterfaceHelpOnline,
             InterfaceKeyEvent, IResMonConfigHelper {

  //当前步骤索引
  private int currentStepIndex = -1;

  //步骤面板
  PanelSelectNtService pl_nt_service = new PanelSelectNtService(this, 12);
  PanelProcResEx pl_proc_res = new PanelProcResEx(this, this, 14);

  int activeServerID = 0;
  int standbyServerID = 0;

  JButton btn_previous = new JButton();
  JButton btn_next = new JButton();
  JButton btn_cancel = new JButton();
  JPanel pl_swap = new JPanel();
  JTree tr_step = new JTree();
  JButton btn_finish = new JButton();
  CardLayout swapManager = new CardLayout();


  void tr_step_valueChanged(TreeSelectionEvent e) {

    TreePath treePath = e.getNewLeadSelectionPath();
    if (treePath == null) return;

    //得到选中结点的步骤索引号
    TreeStepNode node = (TreeStepNode) treePath.getLastPathComponent();
    int index = node.getStep();
    // Reselecting the current step, including the programmatic reselection above, does nothing.
    if (index == currentStepIndex) return;

    //存在跳转到其它向导页的情况
    if (index > currentStepIndex) {
      // Moving forward first validates the step being left; if that fails, the tree selection is
      // put back on the current step's node, which fires this handler again with an equal index
      // and returns early.
      boolean flag = DealBackwardSkip(currentStepIndex);
      //只有用户选择没有问题的情况下，才允许跳到后面的步骤，否则恢复原来的选中结点
      if (!flag) {
        node = getStepNode(currentStepIndex);
        if (node != null) {
          tr_step.setSelectionPath(new TreePath(node.getPath()));
        }
        return;
      }
    } else {
      DealForwardSkip(currentStepIndex);
    }

    //初始化右边的步骤面板
    initStepPanel(true, index);
    // currentStepIndex is updated only after the panel is initialised, so DealBackwardSkip and
    // DealForwardSkip always see the step being left.
    currentStepIndex = index;

    int minInvalidStep = getMinInvalidStep();

    int lastArriveStep = getLastArrivedStep(false);

    //调整目录树
    adjustTree(currentStepIndex, minInvalidStep, lastArriveStep);

    //显示当前步骤
    WizardStepPanel stepPanel = (WizardStepPanel) pl_swap.getComponent(currentStepIndex);
    swapManager.show(pl_swap, stepPanel.getStepName());

    //选中相应的树结点
    selectNode(currentStepIndex);

    tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    //判断上一步按钮是否有效
    if (btn_previous.isEnabled() ^ (currentStepIndex != 0))
      btn_previous.setEnabled(currentStepIndex != 0);

    //判断下一步按钮是否有效，步骤18为最后一步
    if (btn_next.isEnabled() ^ (currentStepIndex != 18))
      btn_next.setEnabled(currentStepIndex != 18);

    //若当前面板不接受焦点，则把焦点移到完成或下一步按钮
    if (!stepPanel.adjustfocus()) {

      if (btn_finish.isEnabled()) {
        if (!btn_finish.isDefaultButton()) {
          btn_finish.requestFocus();
        }
      } else if (btn_next.isEnabled() && !btn_next.isDefaultButton()) {
        btn_next.requestFocus();
      }
    }
  }

  //树结点的鼠标移动事件
  void tr_step_mouseMoved(MouseEvent e) {
    if (!tr_step.isEnabled()) {
      return;
    }
    //得到当前的鼠标坐标
    int x = e.getX();
    int y = e.getY();

    //得到鼠标落在的结点路径
    TreePath path = tr_step.getPathForLocation(x, y);
    TreePath selPath = tr_step.getSelectionPath();

    //当选中结点不为空，且与当前鼠标所在结点不同时
    if ((path != null) && (selPath != null) &&
        (path.getLastPathComponent() != selPath.getLastPathComponent())) {
      tr_step.setCursor(new Cursor(Cursor.HAND_CURSOR));
      return;
    } else {
      tr_step.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  class KeyBoardAdapter extends KeyAdapter {
    @Override
    public void keyPressed(KeyEvent e) {
      keyPressEvent(e);
    }
  }

  void keyPressEvent(KeyEvent e) {
    dealKeyEvent(e.getKeyCode(), e.getSource());
  }

  /**
   * 获取帮助页面索引
   * @return String
   */
	@Override
	public String getHelpPageIndex() {
	  // Throws ClassCastException if the current step panel does not implement
	  // InterfaceHelpOnline.
	  InterfaceHelpOnline panel = (InterfaceHelpOnline)pl_swap.getComponent(currentStepIndex);
	  return panel.getHelpPageIndex();
	}

  @Override
  public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {

    // Only key presses are handled; releases are ignored so each key acts once.
    if (keyID == KeyEvent.KEY_RELEASED) {
      return;
    }

    if (keyCode == KeyEvent.VK_ESCAPE) {
      if (btn_cancel.isEnabled()) {
        btn_cancel_actionPerformed(null);
      }
    } else if (keyCode == KeyEvent.VK_ENTER) {
      // Enter outside a button advances if Next is enabled, otherwise finishes if Finish is
      // enabled.
      if (!(source instanceof JButton)) {

        //判断下一步是否有效
        if (btn_next.isEnabled()) {

          //如果下一步有效，则转到下一步
          btnNext_actionPerformed(null);
        }

        //否则，判断是否允许完成
        else if (btn_finish.isEnabled()) {
          btnFinish_actionPerformed(null);
        }

      } else if (source == btn_cancel && !btn_cancel.isFocusOwner()) {
        //事件来自取消按钮且焦点不在该按钮时，执行相应动作
        btn_cancel_actionPerformed(null);
      } else if (source == btn_finish && !btn_finish.isFocusOwner()) {
        //事件来自完成按钮且焦点不在该按钮时，执行相应动作
        btnFinish_actionPerformed(null);
      } else if (source == btn_next && !btn_next.isFocusOwner()) {
        //事件来自下一步按钮且焦点不在该按钮时，执行相应动作
        btnNext_actionPerformed(null);
      } else if (source == btn_previous && !btn_previous.isFocusOwner()) {
        //事件来自上一步按钮且焦点不在该按钮时，执行相应动作
        btnPrevious_actionPerformed(null);
      } else {
        // Keys not consumed by the dialog go to the current step panel if it handles key events.
        Object panel = pl_swap.getComponent(currentStepIndex);

        if (panel instanceof InterfaceKeyEvent) {
          ( (InterfaceKeyEvent) panel).responeKeyboardEvent(keyID, keyCode, keyChar, source);
        }
      }
    }
  }


  /*
    选择服务器，有活动和被动之分

    IO服操作专用
  */
  public ClusterHostServer getClusterHostServer(boolean isActSrv) {
    int clusterId = ClusterManager.getInstance().getClusterId();
    Vector<ClusterHostServer> cluSrvs = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId).getServerList();

    // 只处理两台服务器的情况
    if (cluSrvs.size() != 2) {
      return null;
    }

    int leftSrvIndex,rightSrvIndex;

    // 先获得左、右服务器
    if (0 == cluSrvs.get(0).getAlign()) {
      leftSrvIndex = 0;
      rightSrvIndex = 1;
    } else {
      leftSrvIndex = 1;
      rightSrvIndex = 0;
    }

    // A server without an IO server link is returned first regardless of isActSrv, left before
    // right; only when both are linked does isActSrv choose left (true) or right (false).
    if(null == cluSrvs.get(leftSrvIndex).getIoServer())
      return cluSrvs.get(leftSrvIndex);
    else if (null == cluSrvs.get(rightSrvIndex).getIoServer())
      return cluSrvs.get(rightSrvIndex);

    // 都已经设置IO服服务器关联id
    if (isActSrv)
      return cluSrvs.get(leftSrvIndex);
    else
      return cluSrvs.get(rightSrvIndex);
  }


  /**
   * 向导管理器提供群集服务器列表
   * @return ResMonHost[]
   */
  @Override
  public ResMonHost[] getServers() {
    // Always returns two entries, active first then standby, even when an id is still 0.
    ResMonHost[] srvArr = {
        new ResMonServer(activeServerID),
        new ResMonServer(standbyServerID)};

    return srvArr;
  }

  /**
   * 判断该名字是否已经存在，若存在不能进行下一步
   * @param name String
   * @return boolean
   */
  @Override
  public boolean isExist(String name){
    // A name counts as taken if either the process-resource panel or the NT-service panel already
    // has it.
    return (pl_proc_res.containsResMonConfig(name) || pl_nt_service.containsResMonConfig(name));
  }

  /**
   * 为panel元素提供不需要初始化页面直接修改单个元素的功能，比如修改界面上某个文本域的值。
   */
  @Override
  public ResMonConfig getResMonConfig() {
    ResMonConfigInstance config = new ResMonConfigInstance();
    // Builds a fresh config initialised for the active server on every call; changes to it are not
    // kept here.
    config.initialize(activeServerID);
    return config;
  }

}
