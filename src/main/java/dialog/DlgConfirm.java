/*
 * Asks the user to confirm an action by retyping a generated check code before OK can be used. At
 * construction updateComponents draws the code, puts it into the description shown in the label
 * and disables OK. A document listener then calls tfValueChange on every edit, so OK is enabled
 * only while the trimmed input matches the code. The dialog is modal: a caller shows it and
 * afterwards reads isConfirmed, which only the OK button, or Enter on OK or on the text field, can
 * set.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import extend.comp.RLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseString;

public class DlgConfirm
    extends RDialog
    implements ActionListener, InterfaceKeyEvent {
  private static final long serialVersionUID = 1L;
  private RLabel lbDesc = new RLabel();
  private JTextField tfCheckCode = new JTextField();
  private JButton btnOK = new JButton();
  private JButton btnCancel = new JButton();

  private String desc = null;

  /**
   * Drawn once per dialog in updateComponents and compared with the typed text through
   * RoseString.isEqual.
   */
  private String checkCode = null;
  /**
   * Stays false when the dialog is left by Cancel, Escape or the window controls, so callers treat
   * anything but OK as a refusal.
   */
  private boolean isConfirmed = false;

  public DlgConfirm(Window parent, String desc, String title) {
    super(parent);
    this.desc = desc;
    this.init(title);
  }

  private void init(String title) {
    this.installComponents();
    this.updateComponents();
    this.setModal(true);
    this.setResizable(false);
    this.setSize(300, 150);
    if (null != title) {
      this.setTitle(title);
    }
  }

  //响应按钮事件
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.btnOK) {
      this.isConfirmed = true;
      this.dispose();
    }
    else if (e.getSource() == this.btnCancel) {
      this.dispose();
    }
  }

  /**
   * 键盘事件
   */
  public void responeKeyboardEvent(int keyID,
                                   int keyCode,
                                   char keyChar,
                                   Object source) {
    // Release events are ignored so each key stroke acts once, on its press.
    if (keyID == KeyEvent.KEY_RELEASED) {
      return;
    }

    if (keyCode == KeyEvent.VK_ESCAPE) {
      this.dispose();
    }
    else if (keyCode == KeyEvent.VK_ENTER) {
      if (source == this.btnCancel) {
        this.dispose();
      }
      else if (source == this.btnOK || source == this.tfCheckCode) {
        // Enter confirms only while OK is enabled, that is while the typed code matches, so the
        // keyboard cannot skip the check.
        if (this.btnOK.isEnabled()) {
          this.isConfirmed = true;
          this.dispose();
        }
      }
    }
  }

  public boolean isConfirmed() {
    return this.isConfirmed;
  }

  /**
   * Only stores the text; the label and the embedded check code are set from desc in
   * updateComponents, which the constructor has already run.
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  private void tfValueChange() {
    // Trimming lets surrounding spaces still match; this runs on every insert, removal or
    // attribute change, so OK follows the current text.
    String tfValue = this.tfCheckCode.getText().trim();
    this.btnOK.setEnabled( (null != tfValue) &&
                          RoseString.isEqual(tfValue, this.checkCode));
  }

  private void installComponents() {
    this.setLayout(new GridBagLayout());

    // Each component goes to the next relative cell, and a gridwidth of 0 (REMAINDER) ends the
    // row: description, then the code field on its own row, then OK and Cancel side by side.
    this.add(this.lbDesc,new GridBagConstraints(-1, -1, 0, 1, 0, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 10, 0, 10), 0, 0));

    this.add(tfCheckCode,new GridBagConstraints(-1, -1, 0, 1, 0, 0,
          GridBagConstraints.EAST, GridBagConstraints.NONE,
          new Insets(10, 0, 0, 10), 0, 0));

    // OK takes all spare width (weightx 1) and anchors east, which pushes the button pair to the
    // right.
    this.add(this.btnOK,new GridBagConstraints(-1, -1, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(10, 0, 10, 5), 0, 0));

    this.add(this.btnCancel,new GridBagConstraints(-1, -1, 0, 0, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(10, 0, 10, 10), 0, 0));
  }

  private void updateComponents() {
    this.checkCode = RoseString.getRandomString();
    String[] params = {
        this.checkCode};
    // The description is used as a format string with the check code as its single parameter, so
    // the label can show the code the user must type.
    this.desc = RoseString.convertFormatString(this.desc, params);
    this.lbDesc.setText(this.desc);
    this.lbDesc.setFocusable(true);
    this.lbDesc.setColumns(33);

    this.tfCheckCode.setPreferredSize(new Dimension(100, 22));
    this.tfCheckCode.getDocument().addDocumentListener(new
        TFValueChangeListener());

    this.btnOK.setMnemonic('O');
    // OK starts disabled because the empty field cannot match the code yet.
    this.btnOK.setEnabled(false);
    this.btnOK.addActionListener(this);
    this.btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
    this.btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));

    this.btnCancel.setMnemonic('C');
    this.btnCancel.addActionListener(this);
    this.btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
    this.btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
  }

  private class TFValueChangeListener
      implements DocumentListener {

    public void insertUpdate(DocumentEvent documentEvent) {
      tfValueChange();
    }

    public void removeUpdate(DocumentEvent documentEvent) {
      tfValueChange();
    }

    public void changedUpdate(DocumentEvent documentEvent) {
      tfValueChange();
    }
  }
}
