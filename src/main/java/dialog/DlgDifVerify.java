/*
 * A small modal dialog where a checkbox turns on difference verification for a pair of cluster
 * hosts. OK stays disabled until the box is ticked. The parent calls initialize with the active
 * and standby cluster server ids and connection ids, then shows the dialog. OK runs
 * doSetDifVerify, asynchronously when RoseTools accepts it, which sends the setting to both hosts
 * and, on success, marks the parent and disposes this dialog.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import gui.GuiCenter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_dif_verify;

import sys.RoseSys;

import util.RoseTools;

public class DlgDifVerify
    extends JDialog implements InterfaceKeyEvent {
  private static final long serialVersionUID = 1L;
  private JCheckBox cbDifVerify = new JCheckBox();
  private JPanel pnlBtn = new JPanel();
  private JButton btnOK = new JButton();
  private JButton btnCancel = new JButton();
  /**
   * -1 until initialize stores real ids.
   */
  private int activeCluSrvId = -1;
  private int standbyCluSrvId = -1;
  private int activeConnectId;
  private int standbyConnectId;
  /**
   * Gets setIsUsedDifVerify(true) only after both hosts have accepted the setting.
   */
  private DlgVerifyMode parent;

  public DlgDifVerify(DlgVerifyMode parent) {
    super(parent);
    this.parent = parent;
    putComponent();
    installMultiLanguage();
    addListener();
  }

  private void putComponent() {
    this.setSize(260, 100);
    this.setModal(true);
    btnOK.setMnemonic('0');
    btnCancel.setMnemonic('C');
    this.setTitle(GuiLanguageTools.getResource("DLG_TITLE_SET_DIF_VERIFY"));
    this.setLayout(new GridBagLayout());
    this.add(cbDifVerify,
        new GridBagConstraints(0, 0,
            1, 1, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));

    this.add(pnlBtn,
        new GridBagConstraints(0, 1,
            1, 1, 1, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 2), 0, 0));
    pnlBtn.setLayout(new GridBagLayout());
    pnlBtn.add(new JPanel(),
        new GridBagConstraints(0, 0,
            1, 1, 1, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 2), 0, 0));
    pnlBtn.add(btnOK,
        new GridBagConstraints(1, 0,
            1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));
    pnlBtn.add(btnCancel,
        new GridBagConstraints(2, 0,
            1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));
    // OK starts disabled; the listener enables it only while the checkbox is ticked.
    btnOK.setEnabled(false);
  }

  private void installMultiLanguage() {
    // 按钮名称
    Object[][] list = new Object[][] {
        { cbDifVerify, "USE_VERIFY_DIFFERENCE" },
        { btnOK, "BTN_OK" }, //$NON-NLS-1$ 确定
        { btnCancel, "BTN_CANCEL" }, //$NON-NLS-1$ 取消
    };
    GuiLanguageTools.installMultiLanguage(list);
  }

  private void addListener() {
    SysActionListener l = new SysActionListener();
    btnOK.addActionListener(l);
    btnCancel.addActionListener(l);
    cbDifVerify.addActionListener(l);
  }

  /**
   * Only stores the ids that doSetDifVerify uses; nothing is sent until OK.
   */
  public void initialize(int activeSrvId, int standbyCluSrvId, int activeConnectId,
      int standbyConnectId, int appType) {
    this.activeCluSrvId = activeSrvId;
    this.standbyCluSrvId = standbyCluSrvId;
    this.activeConnectId = activeConnectId;
    this.standbyConnectId = standbyConnectId;
  }

  private void btnOK_actionPerformed() {
    // An unticked box shows a hint and sends nothing.
    if (!cbDifVerify.isSelected()) {
      Dlg.showMessage(this,
          GuiLanguageTools.getResource("MSG_USE_VERIFY_DIFFERENCE"),
          0, GuiLanguage.msgbox_title_message.tag_s, 0);
      return;
    }

    // The method is passed by name, so renaming doSetDifVerify breaks this call; when
    // executeAsyncMethod returns false, the work runs directly on this thread.
    if (!RoseTools.executeAsyncMethod(this, "doSetDifVerify")) {
      doSetDifVerify();
    }

  }

  /**
   * Sends the setting to the active host first, then the standby, with the same struct and only the
   * connection id changed. A failure logs and stops, so the active side can already be set while
   * the standby is not; the parent is only marked and the dialog disposed after both succeed.
   */
  public void doSetDifVerify() {

    ClusterHostServer activeHost = RoseSys.getCluHostServer(activeCluSrvId);
    ClusterHostServer standbyHost = RoseSys.getCluHostServer(standbyCluSrvId);
    // Both hosts must resolve; if either is missing, nothing is sent and the dialog stays open.
    if (null == activeHost || null == standbyHost) {
      return;
    }
    struct_dif_verify struct = new struct_dif_verify();
    struct.setIsUsed(cbDifVerify.isSelected());

    // The struct stores the connection id as a short, so the int id is narrowed here.
    struct.setCnnId((short) activeConnectId);
    PrServerCmdResult out =
        RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, struct, activeHost);
    if (!out.isSuccessful()) {
      GuiCenter.addErrorLog(true,
          187,
          out.getError(), activeHost.getServerName(), "GUI");
      return;
    }
    GuiCenter.addInformationLog(true,
        186, 0,
        activeHost.getServerName(), "GUI");

    struct.setCnnId((short) standbyConnectId);

    out =
        RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_SET_DIFF_SYNC_INFO, struct, standbyHost);

    if (!out.isSuccessful()) {
      GuiCenter.addErrorLog(true,
          187,
          out.getError(), standbyHost.getServerName(), "GUI");

      return;
    }
    GuiCenter.addInformationLog(true,
        186, 0,
        standbyHost.getServerName(), "GUI");

    parent.setIsUsedDifVerify(true);
    dispose();
  }

  public void setBtnOkEnabled(boolean isEnable) {
    btnOK.setEnabled(isEnable);
  }

  /**
   * Cancel only hides the dialog without disposing it, and leaves the parent's flag untouched, so
   * the same instance can be shown again.
   */
  private void btnCancel_actionPerformed() {
    this.setVisible(false);
  }

  /**
   * One listener handles all three sources; a checkbox click only keeps OK's enabled state in step
   * with the tick.
   */
  class SysActionListener
      implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      if (source == btnOK) {
        btnOK_actionPerformed();
      } else if (source == btnCancel) {
        btnCancel_actionPerformed();
      } else if (source == cbDifVerify) {
        btnOK.setEnabled(cbDifVerify.isSelected());
      }
    }
  }

  public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {

    // Escape hides and disposes on any key event id, while Cancel only hides.
    if (keyCode == KeyEvent.VK_ESCAPE) {
      setVisible(false);
      dispose();
    }
  }

}
