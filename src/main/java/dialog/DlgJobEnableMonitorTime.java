/*
 * Offers Yes, No and Cancel for a job, and for Yes or No sends the job name and a delay to the
 * server before closing. The constructor builds a modal GridBag layout: an icon and message, a
 * hidden tip panel, a checkbox with a delay field and time-unit list, and the three buttons. Yes
 * and No both go through doDetach, which sends HA_CLIENT_CMD_SET_JOB_DETACH_TIME through RoseSys
 * and records the option only when the command succeeds; Cancel sends nothing. setJobName must be
 * called before a button is pressed. setModify and setUseConn reshape the dialog, and getOption
 * reports the outcome once the modal dialog has closed.
 */
package dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructJobDetachTime;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;

public class DlgJobEnableMonitorTime extends RDialog implements ActionListener, ChangeListener {

    private static final long serialVersionUID = 1L;
    JPanel pnl = new JPanel();
    JLabel enableMonitorTips = new JLabel();
    JCheckBox cbEnableMonitor = new JCheckBox();
    RTextField2 tfEnableMonitorTime = new RTextField2();
    JComboBox<String> cbxEnableMonitorTime = new JComboBox<String>();
    JComboBox<RoseObject> cbxTimeUnit = new JComboBox<RoseObject>();
    JLabel lbAfterEnableMonitorTimeCbx = new JLabel();
    JPanel pnlDesc = new JPanel();
    JPanel pnlEnableMonitor = new JPanel();
    JLabel lbDesc, lbIcon = new JLabel();
    private JButton btnOk = new JButton();
    private JButton btnNo = new JButton();
    private JButton btnCancel = new JButton();
    private IOServer server;
    /**
     * Becomes 0 after a successful Yes and 1 after a successful No, and is 2 for Cancel; it starts
     * at 2, so any exit other than a successful Yes or No reports 2.
     */
    private int option = 2;
    /**
     * Selects the look-and-feel icon in installIcon; the constructor overwrites this default of 1.
     */
    private int icon = 1;
    private String msg;
    /**
     * Sent as the job name by doDetach; it stays null until setJobName is called.
     */
    String jobName;

    public DlgJobEnableMonitorTime(Window parent, IOServer server, String msg,
                                   String title, int icon) {
        super(parent);
        this.msg = msg;
        this.icon = icon;
        this.server = server;
        this.setTitle(title);
        setModal(true);
        setResizable(false);
        setLayout(new GridBagLayout());
        // doDetach multiplies the typed number by the selected unit's tag_i; the two units are
        // built here with 60 and 3600.
        cbxTimeUnit.addItem(new RoseObject(GuiLanguage.string_minute.toString(), 60));
        cbxTimeUnit.addItem(new RoseObject(GuiLanguage.string_hour.toString(), 3600));
        cbxTimeUnit.setSelectedIndex(0);
        // These preset choices stay disabled until the checkbox is ticked, because stateChanged
        // toggles them.
        cbxEnableMonitorTime.addItem(String.valueOf(5));
        cbxEnableMonitorTime.addItem(String.valueOf(10));
        cbxEnableMonitorTime.addItem(String.valueOf(30));
        cbxEnableMonitorTime.addItem(String.valueOf(60));
        cbxEnableMonitorTime.setSelectedIndex(0);
        cbxEnableMonitorTime.setEnabled(false);
        cbxEnableMonitorTime.setEditable(true);
        tfEnableMonitorTime.setInputRange(1, 256, 10);
        tfEnableMonitorTime.setColumns(5);
        installComponents();
        installIcon();
        installMultiLanguage();
        initEvent();
    }

    /**
     * Rows are built in order: a gridwidth of 0 (GridBagConstraints.REMAINDER) ends the current
     * row. pnl gets the message row, then the hidden tip row, then one row of checkbox, delay
     * field, unit list and trailing label. In the button panel only OK has weight 1.0 and an east
     * anchor, which pushes all three buttons to the right.
     */
    private void installComponents() {
        pnl.setLayout(new GridBagLayout());
        pnlDesc.setLayout(new GridBagLayout());
        pnlDesc.add(lbIcon, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                                GridBagConstraints.RELATIVE, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                new Insets(0, 0, 0, 10), 0, 0));
        pnlDesc.add((Component) Dlg.formatMsg(msg),
                                  new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                                   0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                                   GridBagConstraints.HORIZONTAL,
                                                                   new Insets(0, 0, 0, 0), 0, 0));
        pnl.add(pnlDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                          0, 1, 1.0, 0.0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.HORIZONTAL,
                                                          new Insets(10, 10, 0, 0), 0, 0));

        // This literal is set before installMultiLanguage runs with the TXT_OF_LATER resource for
        // the same label.
        lbAfterEnableMonitorTimeCbx.setText("Later");
        pnlEnableMonitor.setLayout(new GridBagLayout());
        pnlEnableMonitor.add(enableMonitorTips,
                                       new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                                                              1.0, 0.0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.HORIZONTAL,
                                                              new Insets(10, 10, 0, 0), 0, 0));
        pnl.add(pnlEnableMonitor,
                          new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
                                                           0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                           new Insets(10, 0, 0, 10), 0, 0));
        pnl.add(cbEnableMonitor, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                                  1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                  GridBagConstraints.NONE, new Insets(10, 50, 0, 0),
                                                                  0, 0));
        pnl.add(tfEnableMonitorTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                                  1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                  GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0),
                                                                  0, 0));
        pnl.add(cbxTimeUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                                  1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                  GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0),
                                                                  0, 0));
        pnl.add(lbAfterEnableMonitorTimeCbx,
                          new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
                                                           0,
                                                           0.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(10, 10, 0, 10), 0, 0));
        // The tip panel stays hidden until setModify shows it.
        pnlEnableMonitor.setVisible(false);

        JPanel plBtn = new JPanel();

        plBtn.setLayout(new GridBagLayout());
        plBtn.add(btnOk, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                          1, 1, 1.0, 1.0, GridBagConstraints.EAST,
                                                          GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        plBtn.add(btnNo, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                          1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                                          GridBagConstraints.NONE, new Insets(0, 5, 0, 10), 0, 0));
        plBtn.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                              0, 0, 0.0, 0.0, GridBagConstraints.EAST,
                                                              GridBagConstraints.NONE, new Insets(0, 5, 0, 10), 0, 0));

        this.add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                         0, GridBagConstraints.RELATIVE, 1.0, 1.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 10, 10, 10), 0, 0));
        this.add(plBtn, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                            0, 0, 1.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 10, 10, 10), 0, 0));
    }

    private void initEvent() {
        btnOk.addActionListener(this);
        btnNo.addActionListener(this);
        btnCancel.addActionListener(this);
        cbEnableMonitor.addChangeListener(this);
        btnCancel.setMnemonic('C');
    }

    private void installMultiLanguage() {
        Object[][] list = {
                { this.enableMonitorTips, "MI_POP_JOB_ENABLE_MONITOR" },
                { this.cbEnableMonitor, "CB_JOB_ENABLE_MONITOR" },
                { this.btnOk, "BTN_YES" },
                { this.btnNo, "BTN_NO" },
                { this.lbAfterEnableMonitorTimeCbx, "TXT_OF_LATER" },
                { this.btnCancel, "BTN_CANCEL" }
        };

        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * The icon comes from the current look-and-feel defaults, so it follows the installed theme;
     * the constructor calls this after icon is stored.
     */
    public void installIcon() {
        String iconString = "OptionPane.questionIcon";
        Icon iconImage = null;

        // 0: error, 1: information, 2: warning, anything else: question
        switch (icon) {
            case 0:
                iconString = "OptionPane.errorIcon";
                break;
            case 1:
                iconString = "OptionPane.informationIcon";
                break;
            case 2:
                iconString = "OptionPane.warningIcon";
                break;
            default:
                iconString = "OptionPane.questionIcon";
                break;
        }

        iconImage = UIManager.getDefaults().getIcon(iconString);
        lbIcon.setIcon(iconImage);
    }

    /**
     * @param server  IOServer
     */
    public void initialize(IOServer server) {
      // Replaces the server that doDetach sends its command to.
      this.server = server;
    }

    /**
     * @return the option chosen.
     *
     * @see Dlg
     */
    public int getOption() {
      return option;
    }

    /**
     * stopConn only picks the returned option. The same command is sent for Yes and for No.
     * The delay is 0 unless the checkbox is ticked.
     */
    private void doDetach(boolean stopConn) {
        // jobName must have been set through setJobName first; nothing here checks it.
        StructJobDetachTime detach = new StructJobDetachTime();
        detach.setJobName(this.jobName);
        String timeText = this.tfEnableMonitorTime.getText();
        RoseObject timeUnit = (RoseObject) this.cbxTimeUnit.getSelectedItem();
        // Blank text, or text with spaces such as " 5", makes parseInt throw, and tmpTime then
        // stays 0.
        int tmpTime = 0;

        // After a parse error and its message, nothing is sent and the dialog stays open while the
        // checkbox is ticked; unticked, the command is sent with a delay of 0.
        try {
            tmpTime = Integer.parseInt(timeText);
        } catch (Exception e) {
            Dlg.showMessage(this, e.getLocalizedMessage(), 0, GuiLanguage.msgbox_title_error,
                            0);
            if (this.cbEnableMonitor.isSelected()) {
                return;
            }
        }

        // For example, text "5" with a unit whose tag_i is 60 gives 5 * 60 = 300; with a tag_i of
        // 3600 it gives 18000.
        int realTime = tmpTime * timeUnit.tag_i;
        detach.setDelayExitTime(this.cbEnableMonitor.isSelected() ? realTime : 0);
        PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.HA_CLIENT_CMD_SET_JOB_DETACH_TIME,
                                                            detach, this.server);
        // On failure the error is shown, option keeps its earlier value and the dialog stays open,
        // so the user can retry or cancel.
        if (out.isFailed()) {
            Dlg.showErrMsg(this, jobName, out.getError());
            return;
        }

        this.option = stopConn ? 0 : 1;
        setVisible(false);
        dispose();
    }

  /**
   * Invoked when a button is pressed
   *
   * @param e ActionEvent
   * @see javax.swing.Action
   */
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();

    if (src == this.btnOk) { // yes，monitor
        this.doDetach(true);
    }else if (src == this.btnNo) { // terminate
        this.doDetach(false);
    }else if (src == this.btnCancel) {
      // Cancel sends no command to the server.
      this.option = 2;
      setVisible(false);
      dispose();
    }
  }

    public void setJobName(String appServiceName) {
        this.jobName = appServiceName;
    }

    /**
     * 修改已存在的作业时，调用此方法，让"Monitor"按钮及字符串变成"OK"
     * @param modify boolean
     */
    public void setModify(boolean modify) {
        // These steps run whatever modify is: OK becomes the localized BTN_OK with mnemonic O, the
        // tip text is replaced and the checkbox is ticked, so doDetach then sends the typed delay.
        // modify only decides whether the description, the No button and the checkbox are visible.
        this.btnOk.setText(GuiLanguageTools.getResource("BTN_OK"));
        this.btnOk.setMnemonic('O');
        String msg = GuiLanguageTools.getResource("TXT_OF_MODIFY_ENABLE_MONITOR_TIPS");
        // The Korean tip is used only when RoseConst.isOemKorea is set and the UI language is not
        // Chinese.
        if (RoseConst.isOemKorea && !GuiLanguageTools.is_language_chinese()) { //独立韩文版
            msg = GuiLanguageTools.getResource("TXT_OF_MODIFY_ENABLE_MONITOR_KOREA_TIPS");
        }

        this.enableMonitorTips.setText(getHtmlTips(msg));
        this.pnlDesc.setVisible(!modify);
        this.remove(this.pnlDesc);
        this.btnNo.setVisible(!modify);
        // Ticking the box fires stateChanged, which enables the preset list.
        this.cbEnableMonitor.setSelected(true);
        this.cbEnableMonitor.setVisible(!modify);
        // The fixed 250 px width lets the HTML tip wrap, and the extra height for non-Chinese text
        // leaves room for more lines.
        this.enableMonitorTips.setPreferredSize(new Dimension(250, GuiLanguageTools.is_language_chinese() ? 40 : 60));
        this.pnlEnableMonitor.setVisible(true);
    }


    private String getHtmlTips(String content) {
        // 此字符串里面是HTML的格式，使JLabel中的文字自动换行
        return "<html>" + content + "</html>";
    }

    /**
     * A checkbox's ChangeListener also fires on rollover and press, so the enabled state is worked
     * out again from isSelected each time rather than toggled.
     */
    public void stateChanged(ChangeEvent e) {
        AbstractButton abstractButton = (AbstractButton) e.getSource();
        boolean selected = abstractButton.isSelected();
        this.cbxEnableMonitorTime.setEnabled(false);
        if (selected) {
            this.cbxEnableMonitorTime.setEnabled(true);
        }
    }


    /**
     * Turns the dialog into a two-choice prompt: Cancel is relabelled No and the real No button is
     * hidden. The relabelled button still runs the Cancel branch, so it gives option 2 and sends
     * nothing.
     */
    public void setUseConn(boolean useConn) {
        this.btnCancel.setText(GuiLanguageTools.getResource("BTN_NO"));
        this.btnCancel.setMnemonic('N');
        this.btnNo.setVisible(false);
    }
}
