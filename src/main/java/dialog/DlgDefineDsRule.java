/*
 * Wraps a rule-editing panel in an OK/Cancel dialog and adds a checkbox, hidden at first, that
 * applies one setting to every rule through the panel. Callers show or enable the checkbox and
 * call initial to load rules for an IO server. After the dialog closes they read the rule list,
 * the instance name and the cancel flag. OK and Cancel both hide the checkbox again, so it has to
 * be shown again for each use.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.AbstractDialog;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelDefineDsRule;

import server.IOServer;

import struct.struct_dataset_rule;

import sys.RoseSys;
import sys.SysTools;

public class DlgDefineDsRule
    extends AbstractDialog implements InterfaceKeyEvent, InterfaceHelpOnline {

  private static final long serialVersionUID = 5924519224827954288L;
  /**
   * Starts at -1, so the first call to initial sees a different server id and loads the panel.
   */
  private int ioServerId = -1;
  private int osType = 3;
  private PanelDefineDsRule pl_sel_rule;
  private JCheckBox cb_appresv;
  private JPanel plExtendOp;
  /**
   * Starts true, so the first initial always reloads; only setAuthFlags changes it afterwards.
   */
  private boolean auth = true;

  /**
   * Set just before initial unticks the checkbox itself, so the listener ignores that one change
   * instead of pushing it to every rule.
   */
  private boolean isInit = false;
  private boolean isCanceled = true;

  public DlgDefineDsRule(Window parentDlg, String title, boolean modal) {
    super(parentDlg, title, modal);
    // 组件
    putComponents();

    // 多语言
    installMultiLanguage();

    pack();
    // 设置大小
    SysTools.setDialogSize(this, 640, 403);
    // Pins the preferred size to the size just set, so a later pack keeps 640 x 403 instead of
    // shrinking to the content.
    setPreferredSize(getSize());

  }

 private void putComponents() {
   cb_appresv = new JCheckBox();
   cb_appresv.setToolTipText("");
   cb_appresv.setText("cb_");
   cb_appresv.setVisible(false);
   cb_appresv.addItemListener(new ItemListener() {
     public void itemStateChanged(ItemEvent e) {
       cbAppresvItemStateChanged(e);
     }
   });

   pl_sel_rule = new PanelDefineDsRule(this, 450, 130);

   plExtendOp = new JPanel();
   plExtendOp.setLayout(new GridBagLayout());

   plExtendOp.add(cb_appresv,
       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
           GridBagConstraints.WEST,
           GridBagConstraints.HORIZONTAL,
           new Insets(0, 0, 0, 0), 0, 0));

   JPanel plBody = new JPanel();
   plBody.setLayout(new BorderLayout());

   // 设置其它属性
   plBody.add(pl_sel_rule, BorderLayout.CENTER);
   plBody.add(plExtendOp, BorderLayout.SOUTH);

   showPanelLine(false);
   showDescribePanel(false);
   showOKCancelButton();
   setBodyPanel(plBody);
 }

 public void installMultiLanguage() {
   // 按钮名称/Button name
   Object[][] list = new Object[][] {
       { this, "DLG_DEFINE_DS_RULE_TITLE" }, //$NON-NLS-1$ 数据集
       { btnOk, "BTN_OK" }, //$NON-NLS-1$ 确定
       { btnCancel, "BTN_CANCEL" }, //$NON-NLS-1$ 取消
       { cb_appresv, "CB_APP_RULES_REV" }, //$NON-NLS-1$ Except
   };

   GuiLanguageTools.installMultiLanguage(list);
 }

 public void setCbappEnable(boolean isEnable, boolean force) {
   // An enabled checkbox changes only when force is true; a disabled one always takes the new
   // value.
   if (!cb_appresv.isEnabled() || force) {
     cb_appresv.setEnabled(isEnable);
   }
 }

 public void resetAuth() {
   pl_sel_rule.resetAuth();
 }

 public void setCbappVisable(boolean isVis) {
   // Only a hidden checkbox is touched, so once shown it stays visible until OK or Cancel hides
   // it.
   if (!cb_appresv.isVisible()) {
     cb_appresv.setVisible(isVis);
   }
 }

 public void setCbappSelect(boolean isSelect) {
   cb_appresv.setSelected(isSelect);
 }

 public boolean initial(int appType, int ioServerId,
     Vector<struct_dataset_rule> vec, Vector<String> shareVolumeList, boolean isRevAppRules) {

   // && binds tighter than ||, so this reloads when the server id differs, when auth is set, or
   // when the dialog was cancelled after the user changed rules.
   if ((this.ioServerId != ioServerId) || auth || isCancled() && pl_sel_rule.ruleChangedByUser()) {
     this.ioServerId = ioServerId;

     if (vec.size() <= 0 && cb_appresv.isSelected()) { // 规则为空且KE规则已勾选
       isInit = true;
       cb_appresv.setSelected(false);
     }
     // The id is stored before the lookup, so a missing server still updates ioServerId and
     // returns false without touching the panel.
     IOServer ioSrv = RoseSys.getIoServerById(ioServerId);
     if (null == ioSrv) {
       return false;
     }

     osType = ioSrv.get_server_type();

     boolean result = pl_sel_rule.initial(appType, ioServerId, isRevAppRules, vec, shareVolumeList);

     pl_sel_rule.setVisible(false);
     pl_sel_rule.setVisible(true);

     return result;
   }

   return true;
 }

 public void setAuthFlags(boolean authAgain, boolean force) {
   if (authAgain || force) {
     auth = true;
   } else {
     auth = false;
   }
 }

 /**
   * use to return a isCancled flag.flags:cancled ->true ,enesure ->false.
   */
 public boolean isCancled() {
   return isCanceled;
 }

 public String getAppInstanceName() {
   return pl_sel_rule.getAppInstanceName();
 }

 public void setAppInstanceName(String instanceName) {
   pl_sel_rule.setAppInstanceName(instanceName);
 }

 public Vector<struct_dataset_rule> getRuleVec() {
   return pl_sel_rule.getRuleList();
 }

 private int getRuleCount() {
   return pl_sel_rule.getRuleCount();
 }

 public int isRevAppRules() {
   return pl_sel_rule.isRevAppRules();
 }

 public void clearRuleVec() {
   pl_sel_rule.clearRuleVec();
 }

 public int getCurrentAppType() {
   return pl_sel_rule.getCurrentAppType();
 }

 public short getAppType() {
   return 0;
 }

 @Override
 protected void btnOkActionPerformend(ActionEvent e) {
   // At most 125 rules are accepted; with 126 an error shows and the dialog stays open with
   // isCanceled unchanged.
   if (getRuleCount() > 125) {
     Dlg.showMessage(this, "", 565,
         GuiLanguage.msgbox_title_error, 0);
     return;
   }
   isCanceled = false;
   pl_sel_rule.setRuleChangedFlag(false); // 设置规则变更标识
   cb_appresv.setVisible(false);
   super.btnOkActionPerformend(e);
 }

 @Override
 protected void btnCancelActionPerformend(ActionEvent e) {

   isCanceled = true;
   // Unticking here fires the item listener, which passes the change on to the panel.
   cb_appresv.setSelected(false);
   cb_appresv.setVisible(false);

   super.btnCancelActionPerformend(e);
 }

 private void cbAppresvItemStateChanged(ItemEvent e) {
   if (isInit) {
     isInit = false;
     return;
   }
   // The panel reports whether the change to every rule worked, and the box keeps the user's new
   // state only then; ticking when the panel returns false leaves it unticked.
   if (cb_appresv.isSelected()) {
     cb_appresv.setSelected(pl_sel_rule.setAppResverdForAll(true));
   } else {
     cb_appresv.setSelected(!pl_sel_rule.setAppResverdForAll(false));
   }
 }

 public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
   // 键盘释放响应
   if (keyID == KeyEvent.KEY_RELEASED) {
     return;
   }
   if (keyCode == KeyEvent.VK_ESCAPE) {
     this.btnCancelActionPerformend(null);
   } else if (keyCode == KeyEvent.VK_ENTER) {
     // Enter on the focused Cancel button cancels; otherwise Enter confirms, but only while OK is
     // enabled.
     if (source == btnCancel) {
       this.btnCancelActionPerformend(null);
     } else if (btnOk.isEnabled()) {
       this.btnOkActionPerformend(null);
     }
   }
 }

 public String getHelpPageIndex() {
   // osType 0 gets one help page; any other value, including the starting 3, gets the Linux page.
   if (0 == osType) {
     return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA_RULE;
   } else {
     return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA_RULE_FOR_LINUX;
   }
 }

}
