/*
 * Modal dialog that asks for a new cluster name, preset to "cluster#". OK checks that the trimmed
 * name is neither empty nor equal to an existing cluster's name from ClusterManager and shows an
 * error message otherwise; on success it records the click and hides the dialog. Cancel and Escape
 * only hide it. The caller reads isClickOkButton and getClusterName once the modal call returns.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import gui.GuiMain;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterManager;

public class DlgCreateCluster
    extends JDialog
    implements InterfaceKeyEvent {
  private static final long serialVersionUID = 1L;
  private JLabel lbClusterName = new JLabel();
  private RTextField2 tfClusterName = new RTextField2();
  private JButton btnOk = new JButton();
  private JButton btnCancel = new JButton();
  /**
   * Set only after a name passes validation, so false after the dialog is hidden means cancel or
   * close.
   */
  private boolean isClickOk = false;

  public DlgCreateCluster(JFrame parent) {
    super(parent);
    this.putComponent();
    this.installMultiLanguage();
    this.setModal(true);
    this.setResizable(false);
  }

  private void putComponent() {
    this.setLayout(new GridBagLayout());
    btnOk.setMnemonic('O');
    btnCancel.setMnemonic('C');

    btnActionListener l = new btnActionListener();
    btnOk.addActionListener(l);
    // With OK as the root pane's default button, Enter presses OK and runs the same validation.
    this.getRootPane().setDefaultButton(btnOk);
    btnCancel.addActionListener(l);

    this.add(lbClusterName,
             new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(10, 10, 10, 0), 0, 0));
    this.add(tfClusterName,
             new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(10, 0, 10, 10), 0, 0));
    // Input is capped at 31 characters; '_', '-' and '#' are registered as limit characters with
    // setIncludeLimit(true), and RTextField2 decides how they filter typing.
    tfClusterName.setMaxInputLength(31);
    tfClusterName.addLimitChar('_');
    tfClusterName.addLimitChar('-');
    tfClusterName.addLimitChar('#');
    tfClusterName.setIncludeLimit(true);
    tfClusterName.setText("cluster#");
    JPanel plBtn = new JPanel();
    plBtn.setLayout(new GridBagLayout());
    plBtn.add(btnOk,
              new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 0, 0, 5), 0, 0));
    plBtn.add(btnCancel,
              new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 5, 0, 0), 0, 0));
    this.add(plBtn,
             new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 10, 0), 0, 0));
    this.setSize(new Dimension(250, 150));
  }

  private void installMultiLanguage() {
    Object[][] list = {
        {this, "DLG_TITLE_CREATE_CLUSTER"},
        {lbClusterName, "LB_CREATE_CLUSTER_NAME"},
        {btnOk, "BTN_OK"},
        {btnCancel, "BTN_CANCEL"},
    };
    GuiLanguageTools.installMultiLanguage(list);
  }

  private void btnOkActionPerformed(ActionEvent e) {
    // Checks the trimmed text, so a name of only spaces counts as empty; the messages are parented
    // to the main window rather than to this dialog.
    if (tfClusterName.getText().trim() == null ||
        tfClusterName.getText().trim().equals("")) {
      Dlg.showMessage(GuiMain.instance(),
                      GuiLanguageTools.getResource("MSG_CLUSTER_NAME_NOT_NULL"),
                      0,
                      GuiLanguage.msgbox_title_error.toString(),
                      0);
      return;
    }
    // Compares the trimmed name, case-sensitively, with each entry of the list from
    // cloneIOManagerList; e.g. typing " c1 " when a cluster c1 exists is rejected.
    Vector < ClusterHostManager > list = ClusterManager.getInstance().cloneIOManagerList();
    for (int i = 0; i < list.size(); i++) {
      if (tfClusterName.getText().trim().equals(list.get(i).getClusterName())) {
        Dlg.showMessage(GuiMain.instance(),
                        GuiLanguageTools.getResource("MSG_CLUSTER_IS_EXIST"),
                        0,
                        GuiLanguage.msgbox_title_error.toString(),
                        0);
        return;
      }
    }
    isClickOk = true;
    // Hides instead of disposing, which ends the modal wait and returns control to the caller.
    setVisible(false);
  }

  private void btnCancelActionPerformed(ActionEvent e) {
    this.setVisible(false);
  }

  public String getClusterName() {
    // Trimmed the same way as during validation, so callers get exactly the name that passed the
    // checks.
    return this.tfClusterName.getText().trim();
  }

  public boolean isClickOkButton() {
    return isClickOk;
  }

  class btnActionListener
      implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      Object src = e.getSource();
      if (src == DlgCreateCluster.this.btnOk) {
        DlgCreateCluster.this.btnOkActionPerformed(e);
      }
      else if (src == DlgCreateCluster.this.btnCancel) {
        DlgCreateCluster.this.btnCancelActionPerformed(e);
      }
    }

  }

  /**
   * responeKeyboardEvent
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
    // Presses are handled and releases ignored, so Escape cancels once.
    if (keyID == KeyEvent.KEY_RELEASED) {
      return;
    }

    if (keyCode == KeyEvent.VK_ESCAPE) {
      if (btnCancel.isEnabled()) {
        // Passes null as the event, which the cancel handler does not read.
        btnCancelActionPerformed(null);
      }
    }
  }

}
