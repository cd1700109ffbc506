/*
 * Shows a modal dialog for entering or editing a script, wrapping a ResPanelScript with an
 * OK/Cancel button row. The caller creates it, fills the panel through the setters and initialize,
 * shows it, and then reads isCancel and the getters once it has been closed. The OK button first
 * runs the panel's own validation and only then records acceptance and disposes the window. Cancel
 * disposes the window without touching the flag. Every getter and setter simply forwards to the
 * panel, so the dialog itself holds only the cancel state and the modify mode.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.panel.ResPanelScript;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;

public class ResDlgScript extends RDialog implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;
  /**
   * Holds every script field, including path, arguments, account and background flag; the dialog
   * keeps none of these values itself.
   */
  ResPanelScript pnlScript = new ResPanelScript();
  JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
  JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
  JButton btnCancel=(JButton) ResComponentFactory.getComponent(JButton.class);

  /**
   * Starts true, so closing by Cancel, by the window frame or by any path other than a validated
   * OK reports a cancellation; only btnOk_actionPerformed clears it.
   */
  private boolean isCancel = true;
  private InterfaceExtOperate mExtOperate;
  /**
   * Passed to validateScriptParam when OK is pressed, so validation can treat an edit differently
   * from a new entry.
   */
  private boolean isForModify = false;
  public ResDlgScript(Window parent, InterfaceExtOperate extOperate, boolean isForModify,boolean isNeedEditor) {
    super(parent);
    this.isForModify = isForModify;
    mExtOperate = extOperate;
    // Being modal, showing this dialog blocks the caller until dispose runs, after which isCancel
    // and the getters can be read.
    this.setModal(true);

    this.setPreferredSize(new Dimension(513, 155));
    this.setSize(513, 155);
    this.setResizable(false);

    btnOk.setText("OK");
    btnOk.setActionCommand("OK");
    btnOk.setMnemonic('O');
    btnOk.setMargin(new Insets(2, 2, 2, 2));
    btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
    btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
    btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
    // Enter anywhere in the dialog triggers OK, which still runs validation first.
    getRootPane().setDefaultButton(btnOk) ;
    btnCancel.setText("Cancel");
    btnCancel.setActionCommand("Cancel");
    btnCancel.setMnemonic('C');
    btnCancel.setMargin(new Insets(2, 2, 2, 2));
    btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
    btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
    btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

    pnlButton.setLayout(new GridBagLayout());
    // This empty filler panel in column 0 has weightx 1.0 and absorbs all spare width, which
    // pushes OK and Cancel to the right edge.
    pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0,0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0,0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

    // The timeout field is always hidden here; the editor is made visible only when the product
    // supports it and the caller passed isNeedEditor, otherwise the panel's own default stays.
    pnlScript.setTimeoutVisible(false);
    if(ResProduct.isSupportEditorScript() && isNeedEditor){
    	 pnlScript.setEditorVisible(true);
    }
   
    this.getContentPane().setLayout(new GridBagLayout());
    this.getContentPane().add(pnlScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 10), 0, 0));
    // The script panel has weighty 1.0 and takes any extra height, while the button row at gridy 2
    // keeps its preferred height; row 1 holds nothing.
    this.getContentPane().add(pnlButton, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 4, 10), 0, 0));
    initEvent();

    installMutiLauguage();
  }

  /**
   * install multi languages
   */
  private void installMutiLauguage() {
    // Each row pairs a component with a language key, and the dialog title uses the dialog itself
    // as the component.
    Object[][] list = {
        {this, "DLG_SCRIPT_TITLE"},
        {btnOk, "BTN_OK"},
        {btnCancel, "BTN_CANCEL"}
    };
    ResLanguageTools.installMultiLanguage(list);
  }

  private void initEvent() {
    SysAction action = new SysAction();
    btnOk.addActionListener(action);
    btnCancel.addActionListener(action);
  }

  public boolean isCancel() {
    return isCancel;
  }
  public void initialize(ResHost resHost, InterfaceExtOperate extOperate) {
    pnlScript.initialize(resHost, extOperate);
  }
  public void setScript(String script){
    pnlScript.setScriptPathAndArgs(script);
  }
  public void setBackgroundExec(boolean background){
    pnlScript.setBackExe(background);
  }
  public void setSpecAccount(String user){
    pnlScript.setSpecAccount(user);
  }
  public String getScriptEx(){
    return pnlScript.getScriptPathAndArgsEx();
  }
  public String getScript(){
    return pnlScript.getScriptPathAndArgs();
  }

  /**
   * Returns the inverse of the panel's background flag, so true means the script runs in the
   * foreground.
   */
  public boolean getCbForegroundSelected(){
    return !pnlScript.isBackExe();
  }
  public String getSpecAccountUser(){
    return pnlScript.getSpecAccountUser();
  }
  public StructAgentConfFile getScriptFile(){
    return pnlScript.getScriptFile();
  }
  public void setResGroupID(StructRsbGUID grpID){
    pnlScript.setResGroupID(grpID);
  }
  public void setScriptFile(StructAgentConfFile scriptFile){
    pnlScript.setScriptFile(scriptFile);
  }
  /**
   * Cancel stays enabled so a read-only dialog can still be closed; isCancel then stays true.
   */
  public void setForReadOnly(){
    pnlScript.setAllEnable(false);
    btnOk.setEnabled(false);
  }

  private void btnOk_actionPerformed(ActionEvent e) {
    // On failed validation it returns before isCancel changes, leaving the dialog open so the user
    // can correct the input.
    if (!pnlScript.validateScriptParam(this.isForModify)){
      return;
    }
    this.isCancel = false;
    this.setVisible(false);
    this.dispose();
  }

  private void btnCancel_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    this.dispose();
  }

  /**
   * One listener serves both buttons and picks the action by comparing the event source by
   * identity.
   */
  class SysAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	Object source = e.getSource();

      if (source == btnOk) {
        btnOk_actionPerformed(e);
      } else if (source == btnCancel) {
        btnCancel_actionPerformed(e);
      }
    }
  }

@Override
public String getHelpPageName(Object context) {
	 return "";
}
public void hideArgs(boolean hideArgs){
	this.pnlScript.hideArgs(hideArgs);
}
/**
 * Returns only the script path, whereas getScript returns the path together with its arguments.
 */
public String getPath(){
	return this.pnlScript.getScriptPath();
}
}
