package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgDefineDsRule;
import extend.comp.RLabel;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;
import server.IOServer;
import struct.struct_dataset_rule;
import struct.struct_res_disk_data;

import util.RoseObject;
import util.RoseTools;

public class DlgRestoreJob
    extends JDialog implements InputStringInterface, InterfaceInputFileShared,
    InterfaceHelpOnline, InterfaceKeyEvent, InputIpAndMaskInterface
{

  private IOServer smallServer = null;

  private Vector<struct_dataset_rule> new_rule_vector = new Vector<struct_dataset_rule> (10, 2);
  private Vector<struct_dataset_rule> old_rule_vector = new Vector<struct_dataset_rule> (10, 2);
  private int appType = 0;

  private boolean DiplayFinish = false;

  // 文件共享相关的控件
  private JButton btn_file_shared_add = new JButton();
  private JButton btn_file_shared_delete = new JButton();
  private JButton btn_alias_delete = new JButton();
  private JButton btn_alias_add = new JButton();
  private JButton btn_alias_modify = new JButton();
  private TitledBorder title_border_host_alias;
  private TitledBorder title_border_file_shared;

  private JButton btn_ok = new JButton();
  private JButton btn_cancel = new JButton();

  private JButton btn_file_shared_modify = new JButton();
  private JTabbedPane tb_main = new JTabbedPane();
  // TAB_GENERAL
  private JLabel lb_job_name = new JLabel();
  private JLabel lb_type = new JLabel();
  private JLabel lb_group_id = new JLabel();
  private JLabel lb_active_server = new JLabel();
  private JComboBox<RoseObject> cb_type = new JComboBox<RoseObject> ();
  // 自动切回
  private JCheckBox cb_switch_back = new JCheckBox();
  // 启动前校验
  private JCheckBox cb_verify_bring_in = new JCheckBox();
  // 接管后校验
  private JCheckBox cb_verify_take_over = new JCheckBox();

  // 数据校验模式
  private JRadioButton rb_Same = new JRadioButton();
  private JRadioButton rb_Logic = new JRadioButton();
  private JRadioButton rb_None = new JRadioButton();

  private JCheckBox cb_Difference = new JCheckBox();

  private RTextField2 tf_Time = new RTextField2();
  private RTextField2 tf_Size = new RTextField2();
  private JLabel lb_TimeBef = new JLabel();
  private JLabel lb_TimeEnd = new JLabel();
  private JLabel lb_SizeBef = new JLabel();
  private JLabel lb_SizeEnd = new JLabel();

  private JLabel lb_restart_times = new JLabel();

  private TitledBorder tb_border_active_ip = new TitledBorder("");
  private TitledBorder tb_holding_nic = new TitledBorder("");

  private boolean isAppRevRules = true;

  // Probe IP
  JLabel lbThirdIPMaxLost = new JLabel();
  JLabel lbThirdIPTimeout = new JLabel();

  JCheckBox cbThirdProbe = new JCheckBox();
  JCheckBox cbThirdArbitral = new JCheckBox();
  JCheckBox cbThirdActStop = new JCheckBox();

  JLabel lbErrorDelayTime = new JLabel();

  //DES
  RLabel taDesStr = new RLabel();

  // 关机时间可设置
  private JLabel lb_shutdownTime = new JLabel();

  // 磁盘阵列
  private JTable tb_disk_list = new JTable();
  private JButton btn_add_disk = new JButton();
  private JButton btn_mod_disk = new JButton();
  private JButton btn_del_disk = new JButton();
  private ModelPartialReadonlyTable tb_disk_model = new ModelPartialReadonlyTable();

  // 工作模式
  private JRadioButton rb_sync = new JRadioButton();
  private JRadioButton rb_async = new JRadioButton();
  private JLabel lb_sync_time_unit = new JLabel();
  private JLabel lb_async_timeout = new JLabel();
  private JLabel lb_sel_rule = new JLabel();
  private JLabel lb_sel_model = new JLabel();
  private JLabel lb_async_time_unit = new JLabel();
  private JCheckBox cb_sync_timeout = new JCheckBox();
  private JCheckBox cb_bind_data = new JCheckBox();
  private JButton btn_rule_define = new JButton();

  private DlgDefineDsRule dlgDefineRule = null;
  private TitledBorder title_border_dns_redirect;
  private JLabel lb_dns_server = new JLabel();
  private JCheckBox cb_shutdown = new JCheckBox();
  private JCheckBox cb_targetLock = new JCheckBox();
  private JCheckBox cb_DelOrphan = new JCheckBox();

  // 差量校验复制选项
  private JCheckBox cbDifVerify = new JCheckBox();

  private JButton btn_modify = new JButton();
  private JButton btn_add = new JButton();
  private FlowLayout flowLayout2 = new FlowLayout();
  private JTable tb_active_ip = new JTable();

  private JLabel lbDescription = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel78 = new JPanel();
  private JButton btn_delete = new JButton();

  void btn_rule_define_actionPerformed(ActionEvent e) {
    if (dlgDefineRule == null) {
      // Built once as a modal dialog and reused on later clicks. setVisible blocks until it
      // closes, so the result can be read right after.
      dlgDefineRule = new DlgDefineDsRule(DlgRestoreJob.this, "Sel Rules", true);
    }

    // Works on clones, so changes made in the rule dialog do not touch new_rule_vector until they
    // are accepted.
    Vector<struct_dataset_rule> vec = new Vector<struct_dataset_rule> (10, 2);
    for (int i = 0; i < new_rule_vector.size(); i++) {
      struct_dataset_rule rule = new_rule_vector.elementAt(i);
      vec.add(rule.Clone());
    }

    // The rule dialog is set up for the type chosen in the combo box at the time of the click.
    appType = ( (RoseObject) cb_type.getSelectedItem()).tag_i;

    if (dlgDefineRule.initial(appType, getActiveServer().get_server_io_id(), vec, new Vector<struct_dataset_rule> (),
        isAppRevRules)) {
      RoseTools.toCenter(dlgDefineRule);
      dlgDefineRule.setVisible(true);

      dlgDefineRule.setAuthFlags(false, true);

      if (dlgDefineRule.isCancled()) {
        return;
      }

      // A value of 4 means the application reverse rules were chosen. Any other value turns them
      // off.
      isAppRevRules = dlgDefineRule.isRevAppRules() == 4;

      vec = dlgDefineRule.getRuleVec();

      // An unchanged rule set returns early, so the rules are not installed again.
      if (compareRuleNotChanged(vec, new_rule_vector)) {
        return;
      }

      // 清理原始数据
      new_rule_vector.removeAllElements();
      if (vec != null) {
        new_rule_vector.addAll(vec);
      }

      installDataRule(vec);
    }
  }

  /**
   * 检查规则 返回 false -》有问题 返回 true -》没问题
   * @return boolean
   */
  boolean checkRulesValidity() {
    //1.是否有规则
    if (new_rule_vector.size() == 0 && old_rule_vector.size() == 0) {
      Toolkit.getDefaultToolkit().beep();
      Dlg.showMessage(this,
                      GuiLanguage.msgbox_have_a_include_rule,
                      0,
                      GuiLanguage.msgbox_title_error,
                      0);
      return false;
    }
    // Server type 1 skips the mount-point conflict check entirely.
    if (1 == smallServer.get_server_type()) {
      return true;
    }

    //如果挂载点和新数据集规则冲突,不能提交
    for (int i = 0; i < new_rule_vector.size(); i++) {

      struct_dataset_rule rule = new_rule_vector.get(i);
      for (int j = 0; j < tb_disk_list.getRowCount(); j++) {
        // Column 0 of each disk row holds a RoseObject whose tag_o is the disk data.
        struct_res_disk_data diskNew = (struct_res_disk_data) ( (RoseObject) tb_disk_model.getValueAt(j, 0)).tag_o;
        // Only the first character of the rule path is compared, upper-cased, with every character
        // of the mount point. For example, a rule "d:\work" clashes with mount point "D:".
        char disk1 = rule.getPath().charAt(0);
        disk1 = Character.toUpperCase(disk1);
        String mountPoint = diskNew.getMountPoint();

        for (int m = 0; m < mountPoint.length(); m++) {
          char disk2 = mountPoint.charAt(m);
          if (disk1 == disk2) {
            Dlg.showMessage(this,
                            GuiLanguage.msgbox_munt_point_and_rule_is_same,
                            0,
                            GuiLanguage.msgbox_title_error,
                            0);
            return false;
          }
        }

      }

    }

    return true;
  }

  /**
   * 规则优化的规则
   * @param dr struct_dataset_rule
   * @param vector Vector
   */
  void optimizeRulesCollection(struct_dataset_rule dr, Vector<struct_dataset_rule> vector) {

    String path = dr.getPath();
    boolean isInclude = dr.isInclude();
    // True only when the last separator is the final character. For example, "/data/" gives true
    // and "/data" gives false.
    boolean isFile = path.lastIndexOf(File.separatorChar) == path.length() - 1;
    // Counts the rules left after dr is removed; the loops below lower v_count by one each time
    // they delete an entry, so the index stays in range.
    int v_count = 0;
    boolean againadd = true;

    vector.removeElement(dr);
    v_count = vector.size();
    // 查找包含该路径的最长上级规则
    int location = -1;
    int pathLen = 0;
    struct_dataset_rule ds_L = null;
    for (int k = 0; k < v_count; k++) {
      ds_L = vector.elementAt(k);

      if (path.indexOf(ds_L.getPath()) == 0 &&
          !path.equals(ds_L.getPath()) &&
          ds_L.getPath().length() > pathLen) {
        pathLen = ds_L.getPath().length();
        location = k;
      }
    }
    if (location != -1) {
      ds_L = vector.elementAt(location);

      // If that parent rule recurses and has the same include or exclude sense as dr, dr adds
      // nothing and is dropped.
      if (!ds_L.isInclude() && ds_L.isRecsub() &&
          !isInclude) {
        againadd = false;
      }
      else if (ds_L.isInclude() && ds_L.isRecsub() &&
               isInclude) {
        againadd = false;
      }
      else if (!ds_L.isInclude() && !ds_L.isRecsub() &&
               isInclude && dr.isRecsub()) {
        againadd = false;
      }
      else if (ds_L.isInclude() && !ds_L.isRecsub() &&
               !isInclude) {
        againadd = false;
      }

    }
    else {
      if (isInclude == false) {
        againadd = false;
      }
    }
    if (againadd == false) {
      return;
    }

    // 处理路径相同的规则
    for (int i = 0; i < v_count; i++) {

      struct_dataset_rule ds = vector.elementAt(i);
      if (!ds.getPath().equals(path)) {
        continue;
      }

      // For such paths, an equal include or exclude sense is a duplicate. An opposite sense
      // replaces the old rule.
      if (isFile && (isInclude && ds.isInclude() ||
                     !isInclude && !ds.isInclude())) {
        againadd = false;
      }
      else if (isFile) {
        vector.removeElement(ds);
        v_count--;
        i--;
      }
      else if (isInclude && dr.isRecsub() && ds.isInclude() && ds.isRecsub()) {
        againadd = false;
      }
      else if (isInclude && dr.isRecsub() && ds.isInclude() && !ds.isRecsub()) {
        vector.removeElement(ds);
        v_count--;
        i--;
      }
      else if (isInclude && !dr.isRecsub() && ds.isInclude() && ds.isRecsub()) {
        againadd = false;
      }
      else if (isInclude && ds.isInclude()) {
        againadd = false;
      }
      else if ( (isInclude && dr.isRecsub() && !ds.isInclude() && ds.isRecsub())
               || (!isInclude && dr.isRecsub() && ds.isInclude() && ds.isRecsub())) {
        vector.removeElement(ds);
        v_count--;
        i--;
        againadd = false;
      }
      else if ( (isInclude && !dr.isRecsub() && !ds.isInclude())
               || (!isInclude && ds.isInclude() && !ds.isRecsub())) {
        vector.removeElement(ds);
        v_count--;
        i--;
        againadd = false;
      }
    }

    if (againadd) {
      // Kept rules go to the front, so later calls see them first.
      vector.insertElementAt(dr, 0);
    }
  }

  /**
   * 校验路径是否合法
   * @param path String
   * @return boolean
   */
  boolean checkpathvalid(String path) {
    if (path == null || path.trim().length() == 0) {
      Toolkit.getDefaultToolkit().beep();
      Dlg.showMessageDialog(this,
                            GuiLanguage.msgbox_rule_path_is_null,
                            GuiLanguage.msgbox_title_error.toString(),
                            0);
      return false;
    }

    // linux环境
    if (File.separatorChar == '/') {

      // On '/' systems, a rule path must be absolute.
      if (path.indexOf('/') != 0) {
        Toolkit.getDefaultToolkit().beep();
        Dlg.showMessageDialog(this,
                              GuiLanguage.msgbox_invalid_rule_path,
                              GuiLanguage.msgbox_title_error.toString(),
                              0);
        return false;
      }
      if (File.separatorChar == '/' && path != null) {
        for (int i = 0; i < path.length(); i++) {
          // A backslash is an escape and must pair with '\', '*' or '?'. For example, "/a\*b" is
          // accepted and "/a\b" or a trailing "\" is rejected.
          if (path.charAt(i) == '\\') {
            if ( (i + 1 == path.length()) ||
                (path.charAt(i + 1) != '\\' &&
                 path.charAt(i + 1) != '*' &&
                 path.charAt(i + 1) != '?')) {
              Toolkit.getDefaultToolkit().beep();
              Dlg.showMessageDialog(this,
                                    GuiLanguage.msgbox_character_pair_error);
              return false;
            }
            // 匹配跳过到下一个字符
            else {
              // Skips the escaped character so it is not read as a new escape.
              i++;
            }
          }
        }
      }

    }

    else {
      // On other systems, the path is rejected if it has '/', '"', '<', '>', '|', or a ':'
      // anywhere but index 1.
      if (File.separatorChar != '/' && path.indexOf('/') != -1 ||
          path.indexOf(':') != -1 && path.lastIndexOf(':') != 1
          || path.indexOf('\"') != -1
          || path.indexOf('<') != -1
          || path.indexOf('>') != -1
          || path.indexOf('|') != -1) {

        Toolkit.getDefaultToolkit().beep();
        Dlg.showMessageDialog(this,
                              GuiLanguage.msgbox_filename_include_particular_character,
                              GuiLanguage.msgbox_title_error.toString(),
                              0);
        return false;
      }
      else if ( (Character.toUpperCase(path.charAt(0)) < 'C' ||
                 Character.toUpperCase(path.charAt(0)) > 'Z') ||
               (path.indexOf(":\\")) != 1) {

        Toolkit.getDefaultToolkit().beep();
        Dlg.showMessage(this,
                        GuiLanguage.msgbox_have_a_include_rule,
                        0,
                        GuiLanguage.msgbox_title_error,
                        0);
        return false;
      }
    }

    return true;
  }

  /**
   *
   * @param old_vector Vector<struct_dataset_rule>
   * @param new_vector Vector<struct_dataset_rule>
   * @return boolean
   */
  boolean compareRuleNotChanged(Vector<struct_dataset_rule> old_vector, Vector<struct_dataset_rule> new_vector) {
    if (old_vector == null || new_vector == null) {
      return false;
    }

    int old_size = old_vector.size();
    int new_size = new_vector.size();
    // Equal sizes make the one-way match enough to show the sets are equal, apart from duplicate
    // paths.
    if (old_size != new_size) {
      return false;
    }

    struct_dataset_rule odr = null;
    struct_dataset_rule ndr = null;

    for (int i = 0; i < old_size; i++) {
      odr = old_vector.elementAt(i);

      // Each old rule must find a new rule with the same path and IsSame. The first path match
      // decides, and reaching the last element without a match means changed.
      for (int j = 0; j < new_size; j++) {
        ndr = new_vector.elementAt(j);

        if (!ndr.getPath().equals(odr.getPath())) {
          if (j + 1 == new_size) {
            return false;
          }
          else {
            continue;
          }
        }
        else {
          if (ndr.IsSame(odr)) {
            break;
          }
          else {
            return false;
          }
        }
      }

    }

    return true;
  }

  void initMultiLanguage() {
    Object[][] list = new Object[][] {
        { lbDescription, "LB_ISOLATION_IP_LIST_DESCRIPTION"},
        { btn_add, "BTN_ADD"},
        { btn_delete, "BTN_DEL"},
        { btn_modify, "BTN_MODIFY"},
        { btn_ok, "BTN_OK"},
        { btn_cancel, "BTN_CANCEL"},
        { btn_file_shared_add, "BTN_NEW"},
        { btn_file_shared_modify, "BTN_MODIFY"},
        { btn_file_shared_delete, "BTN_DEL"},
        { btn_alias_add, "BTN_ADD"},
        { btn_alias_modify, "BTN_MODIFY_I"},
        { btn_alias_delete, "BTN_DEL_L"},
        { lb_job_name, "LB_NAME"},
        { lb_type, "LB_TYPE"},
        { lb_group_id, "LB_GROUP_ID"},
        { lb_active_server, "LB_DEFAULT_SERVER"},
        { cb_switch_back, "CB_SWITCH_BACK"},
        { tb_border_active_ip, "TB_ACTIVE_IP"},
        { tb_holding_nic, "TB_HOLDING_NIC"},
        { lb_dns_server, "LB_DNS_SERVER"},
        { cb_verify_bring_in, "CB_VERIFY_BRING_IN"},
        { cb_verify_take_over, "CB_VERIFY_TAKE_OVER"},
        { cb_shutdown, "CB_SHUT_DOWN"},
        { rb_Same, "RB_SAME"},
        { rb_Logic, "RB_LOGIC"},
        { rb_None, "RB_NONE"},
        { cb_Difference, "RB_DIFFERENCE"},
        { lb_TimeBef, "LB_TIMEBEF"},
        { lb_TimeEnd, "LB_TIMEEND"},
        { lb_SizeBef, "LB_SIZEBEF"},
        { lb_SizeEnd, "LB_SIZEEND"},
        { lb_restart_times, "LB_RESTART_TIMES"},
        { title_border_file_shared, "TITLE_BORDER_FILE_SHARED"},
        { title_border_host_alias, "TITLE_BORDER_HOST_ALIAS"},
        { title_border_dns_redirect, "TITLE_BORDER_DNS_REDIRECT"},
        { cb_targetLock, "CB_TARGETLOCK"},
        { cb_DelOrphan, "CB_DELORPHAN"},
        { cbDifVerify, "USE_VERIFY_DIFFERENCE"},
        { cb_bind_data, "CB_NEW_JOB_BIND_DATA"},
        { lb_sel_model, "LB_NEW_JOB_SEL_MODEL"},
        { rb_sync, "RB_NEW_JOB_SYNC"},
        { cb_sync_timeout, "CB_NEW_JOB_SYNC_TIMEOUT"},
        { lb_sync_time_unit, "LB_NEW_JOB_SYNC_TIME_UNIT"},
        { rb_async, "RB_NEW_JOB_ASYNC"},
        { lb_async_timeout, "LB_NEW_JOB_ASYNC_TIMEOUT"},
        { lb_async_time_unit, "LB_NEW_JOB_ASYNC_TIME_UNIT"},
        { lb_sel_rule, "LB_NEW_JOB_SEL_RULE"},
        { btn_rule_define, "BTN_MODIFY"},
        { btn_add_disk, "BTN_ADD"},
        { btn_mod_disk, "BTN_MODIFY"},
        { btn_del_disk, "BTN_DELETE"},
        { lb_shutdownTime, "LB_SHUTDOWN_TIME"},
        { lbThirdIPMaxLost, "LB_PROBE_IP_MAX_LOST"},
        { lbThirdIPTimeout, "LB_PROBE_IP_TIMEOUT"},
        { lbErrorDelayTime, "LB_ERROR_DELAY_TIME"},
        { cbThirdProbe, "CB_THIRD_IP_PROBO"},
        { cbThirdArbitral, "CB_THIRD_IP_ARBITRAL"},
        { cbThirdActStop, "CB_THIRD_IP_ACT_STOP"},
        { lbErrorDelayTime, "LB_ERROR_DELAY_TIME"},
        { taDesStr, "LB_DES_PROBE_IP"}
    };
    // Each row pairs a component with its language key. Some keys, such as BTN_MODIFY, are shared
    // by several controls.
    GuiLanguageTools.installMultiLanguage(list);

    // Titles are applied to tb_main by position, so this order must follow the tab order.
    Object[] List = new Object[] {
        "TABTITLE_GENERAL", "TABTITLE_IP", "TABTITLE_DATA", "TABTITLE_POLICY",
        "TABTITLE_SHARE_DISK", "TABTITLE_ARBITRAL_DISK",
        "TABTITLE_FILE_SHARED_AND_ALIAS", "TABTITLE_AGENT"};
    GuiLanguageTools.install_tabbed_panel_title_multi_language(tb_main, List);
  }

  /**
   * Checking shutdown warns only after the dialog has finished showing, so setting up initial
   * values does not prompt.
   */
  void cb_shutdown_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() != ItemEvent.DESELECTED && DiplayFinish) {

      // Shutdown goes together with same-data verification, so no warning is needed when that is
      // already chosen.
      if (rb_Same.isSelected()) {
        return;
      }

      // The confirmation runs on its own thread so the item event returns first. Answer 0 switches
      // to same-data verification and answer 2 unchecks shutdown.
      new Thread() {
        public void run() {
          int yes = Dlg.showConfirm(DlgRestoreJob.this,
                                    GuiLanguage.text_shutdown_warn.toString(),
                                    0,
                                    GuiLanguage.msgbox_title_warn,
                                    2,
                                    1);
          if (yes == 0) {
            rb_Same.setSelected(true);
          }
          else if (yes == 2) {
            cb_shutdown.setSelected(false);
          }
        }
      }
          .start();
    }

  }

  void rb_same_itemStateChanged(ItemEvent e) {
    if (rb_Same.isSelected()) {
      lb_TimeBef.setEnabled(false);
      lb_TimeEnd.setEnabled(false);
      lb_SizeBef.setEnabled(false);
      lb_SizeEnd.setEnabled(false);
      tf_Time.setEnabled(false);
      tf_Size.setEnabled(false);

      // Choosing same-data verification always turns shutdown on.
      cb_shutdown.setSelected(true);
    }
    else {
      // Only a deselect of rb_Same goes on to the warning below.
      if (e.getStateChange() == 1) {
        return;
      }

      // Leaving same-data verification warns only when shutdown is on and the dialog is fully
      // shown.
      if (!cb_shutdown.isSelected() || !DiplayFinish) {
        return;
      }

      // Answer 0 keeps the new mode and turns shutdown off. Answer 2 puts same-data verification
      // back.
      new Thread() {
        public void run() {
          int yes = Dlg.showConfirm(DlgRestoreJob.this,
                                    GuiLanguage.text_takeover_when_complete_same_warn.toString(),
                                    0,
                                    GuiLanguage.msgbox_title_warn,
                                    2,
                                    1);
          if (yes == 0) {
            cb_shutdown.setSelected(false);
          }
          else if (yes == 2) {
            rb_Same.setSelected(true);
          }
        }
      }
          .start();
    }
  }

  void rb_logic_itemStateChanged(ItemEvent e) {
    if (rb_Logic.isSelected()) {
      lb_TimeBef.setEnabled(false);
      lb_TimeEnd.setEnabled(false);
      lb_SizeBef.setEnabled(false);
      lb_SizeEnd.setEnabled(false);
      tf_Time.setEnabled(false);
      tf_Size.setEnabled(false);
    }
  }

  void rb_none_itemStateChanged(ItemEvent e) {
    if (rb_None.isSelected()) {
      lb_TimeBef.setEnabled(false);
      lb_TimeEnd.setEnabled(false);
      lb_SizeBef.setEnabled(false);
      lb_SizeEnd.setEnabled(false);
      tf_Time.setEnabled(false);
      tf_Size.setEnabled(false);
    }
  }

}
