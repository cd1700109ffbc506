/*
 * Edits a resource's agent-monitoring settings in a Swing panel: a script editor sub-panel plus
 * spinners for check interval, timeout, start delay, restart-after-monitor delay and a restart
 * limit. The constructor picks the editor sub-panel, lays out the rows, sets spinner ranges, wires
 * the two checkbox listeners and installs translated texts, in that order. initialize queries the
 * host with a ha_functions command and keeps the returned names, which changeNtServerName later
 * matches against. initResFromStruct copies a StructResBaseExAgent into the controls, and
 * saveResToStruct builds a fresh one from them. Validation, commit and renaming are passed on to
 * the editor sub-panel, and per-type defaults are set partly here and partly there.
 */
package rose.res.panel;

import com.oblenia.swing.RSpinner;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.crrc.panel.ResPanelAgentEditorFiledForCRRC;
import rose.res.custom.zet.panel.ResPanelAgentEditorFiledForZET;
import rose.res.interfaces.InterfaceNtDeepMonitor;
import rose.res.panel.agentFiled.ResPanelAgentEditorFiled;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructStrParam;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelDeepMonitor extends JPanel implements InterfaceNtDeepMonitor {

    // LayoutManager
    private static final long serialVersionUID = 1L;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridLayout gridLayout1 = new GridLayout();

    // Components
    protected JCheckBox cbAgentScript = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    JLabel lbAgentScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    JLabel lbCheckInterval = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    /**
     * Every spinner comes from the factory's user-defined component code 12294, cast to RSpinner;
     * its range and starting value are set later in initComponent, not here.
     */
    RSpinner spCheckInterval = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
    JLabel lbCheckIntervalUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    JLabel lbAgentTimeout = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RSpinner spAgentTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
    JLabel lbAgentDelayTime = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RSpinner spAgentDelayTime = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
    JLabel lbAgentDelayTimeUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    JLabel lbTimeoutUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    JPanel pnlAgentDelayTime = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlAgentRestartTime = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JCheckBox cbAgentRestartTime = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    JLabel lbAgentRestartTime = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RSpinner spAgentRestartInTime = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
    /**
     * Holds four items added in initComponent in the order second, minute, hour, day;
     * initResFromStruct selects index stored-unit minus one.
     */
    JComboBox<ResObject> cbAgentRestartUnit = (JComboBox<ResObject>) ResComponentFactory.getComponent(JComboBox.class);
    JLabel lbAgentRestartUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RSpinner spAgentRestartTime = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
    JLabel lbAgentRestartTimeUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    JPanel pnlAgentScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    /**
     * Its checked state is saved as the only-monitor flag and loaded back from isOnlyMonitor.
     */
    JCheckBox cbOnlyMonitor = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    JPanel pnlRestartAppDelayMonitor = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    /**
     * Ticking this box enables spRestartAppDelayMonitor and resets it to 2; when unticked,
     * saveResToStruct writes 0, which initResFromStruct treats as off.
     */
    JCheckBox cbRestartAppDelayMonitor = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    JLabel lbRestartAppDelayMonitor = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RSpinner spRestartAppDelayMonitor = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
    JLabel lbRestartAppDelayMonitorUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);

    // PnlAgentEditorFiled
    protected ResPanelAgentEditorFiled pnlAgentEditorFiled;

    // TitleBorder
    TitledBorder tbDeepMonitor = null;

    // variable in this panel
    protected ResHost mResHost = null;
    protected InterfaceExtOperate extOperate = null;
    /**
     * Last value given to setAllEnable; cbAgentRestartTime_actionPerformed ANDs it with the
     * checkbox, so the restart controls stay disabled while the panel is disabled, even if the box
     * is ticked.
     */
    private boolean allEnabled = true;
    /**
     * Set by initialize along with groupId, and both are also handed to the editor sub-panel
     * there.
     */
    private boolean isModify = false;
    private StructRsbGUID groupId;
    /**
     * Filled by initialize with one trimmed entry per NUL-separated piece of the host command
     * output; changeNtServerName searches it.
     */
    private Vector<String> pgSqlDefParam = new Vector<String>();

    /** The second param of PostgreSQL script. */
    private String theSecondParam = null;

    /**
     * extOperate is assigned first because getAgentEditorFiledPanel passes it to the sub-panel,
     * and the sub-panel must exist before putComponents, since jbInit adds it to the script row.
     */
    public ResPanelDeepMonitor(InterfaceExtOperate extOperate) {
        this.extOperate = extOperate;
        pnlAgentEditorFiled = getAgentEditorFiledPanel();
        putComponents();
    }

    /**
     * Two product checks choose between two customised editor subclasses and the default
     * ResPanelAgentEditorFiled; the first check is tested first, so it wins when both hold. A
     * subclass may override this, but it runs inside this constructor, before the subclass's own
     * fields are set.
     */
    protected ResPanelAgentEditorFiled getAgentEditorFiledPanel() {
        if (ResProduct.isCRRC()) {
            return new ResPanelAgentEditorFiledForCRRC(extOperate);
        } else {
            if (ResProduct.isOemZETAgent()) {
                return new ResPanelAgentEditorFiledForZET(extOperate);
            } else {
                return new ResPanelAgentEditorFiled(extOperate);
            }
        }
    }

    /**
     * Exceptions from jbInit are printed and construction carries on, so a partly laid-out panel
     * can still be returned. installMutiLauguage runs last and replaces the "S" unit texts set in
     * jbInit with the translated STRING_SECOND text.
     */
    private void putComponents() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initComponent();
        initListener();
        this.installMutiLauguage();
    }

    /**
     * Each handler is called once right after it is registered, so the dependent controls start in
     * the state matching their box, disabled while it is unticked.
     */
    private void initListener() {
        cbRestartAppDelayMonitor.addActionListener(new CBListenerRestartAppDelayMonitor());
        cbRestartAppDelayMonitor_actionPerformed();
        cbAgentRestartTime.addActionListener(new CBListenerAgentRestartTime());
        cbAgentRestartTime_actionPerformed();
    }

    /**
     * Ranges and starting values: timeout 5–7200, delay 0–65535, check interval 0–7200 starting at
     * 5, restart-app delay 1–60 starting at 2, restart count 1–127 starting at 3, restart window
     * 1–255. Values loaded later by initResFromStruct go into these same spinners.
     */
    private void initComponent() {
        this.spAgentTimeout.setMaximumNum(7200);
        this.spAgentTimeout.setMinimumNum(5);
        this.spAgentTimeout.setValue(ResConst.DEF_RES_AGENT_SCRIPT_TIMEOUT);

        this.spAgentDelayTime.setMaximumNum(65535);
        this.spAgentDelayTime.setMinimumNum(0);
        this.spAgentDelayTime.setValue(ResConst.DEF_RES_AGENT_SCRIPT_DELAY_START_TIME);

        this.spCheckInterval.setMaximumNum(7200);
        this.spCheckInterval.setMinimumNum(0);
        this.spCheckInterval.setValue(5);

        this.spRestartAppDelayMonitor.setMaximumNum(60);
        this.spRestartAppDelayMonitor.setMinimumNum(1);
        this.spRestartAppDelayMonitor.setValue(2);

        this.cbAgentRestartUnit.addItem(ResLanguage.string_second);
        this.cbAgentRestartUnit.addItem(ResLanguage.string_minute);
        this.cbAgentRestartUnit.addItem(ResLanguage.string_hour);
        this.cbAgentRestartUnit.addItem(ResLanguage.string_day);
        this.spAgentRestartTime.setMaximumNum(127);
        this.spAgentRestartTime.setMinimumNum(1);
        this.spAgentRestartTime.setValue(3);
        // Index 1 is the minute item because of the add order above: second, minute, hour, day.
        this.cbAgentRestartUnit.setSelectedIndex(1);
        this.spAgentRestartInTime.setMaximumNum(255);
        this.spAgentRestartInTime.setMinimumNum(1);
        this.spAgentRestartInTime.setValue(ResConst.DEF_RES_AGENT_RESTART_IN_TIME);
    }

    /**
     * Builds rows from top to bottom: script, check interval, timeout, start delay, only-monitor,
     * the optional restart-app delay, and the restart limit.
     */
    private void jbInit() throws Exception {
        this.setBorder(new TitledBorder(ResLanguageTools.getResource("PANEL_TB_DEEP_MONITOR")));
        this.lbTimeoutUnit.setText("S");
        this.lbCheckIntervalUnit.setText("S");
        this.setLayout(gridBagLayout1);
        this.pnlAgentScript.setLayout(gridBagLayout5);
        // The checkbox keeps its grid cell but is hidden, so only its label and the editor show in
        // the script row.
        this.cbAgentScript.setVisible(false);
        this.pnlAgentScript.add(cbAgentScript, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.pnlAgentScript.add(lbAgentScript, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.pnlAgentScript.add(pnlAgentEditorFiled, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the script sub-panel takes a
        // whole row, and weightx 1.0 gives it the extra width.
        this.add(pnlAgentScript, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        this.add(lbCheckInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        // A RELATIVE width makes the spinner the next-to-last cell, and the unit label after it
        // with width 0 closes the row, giving e.g. "Check interval [5] S" on one line.
        this.add(spCheckInterval, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        this.add(lbCheckIntervalUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        this.add(lbAgentTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        this.add(spAgentTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        this.add(lbTimeoutUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        this.pnlAgentDelayTime.setLayout(new GridBagLayout());
        this.pnlAgentDelayTime.add(lbAgentDelayTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        // The delay spinner gets 30 pixels of ipadx and no fill, so unlike the interval and
        // timeout spinners it keeps a fixed width inside its own sub-panel.
        this.pnlAgentDelayTime.add(spAgentDelayTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 30, 0));
        this.pnlAgentDelayTime.add(lbAgentDelayTimeUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        this.add(pnlAgentDelayTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        this.add(cbOnlyMonitor, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The restart-app delay row is added only when this product check holds; otherwise its
        // controls are still built, loaded and saved but never shown.
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            this.pnlRestartAppDelayMonitor.setLayout(gridBagLayout6);
            this.pnlRestartAppDelayMonitor.add(cbRestartAppDelayMonitor, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
            this.lbRestartAppDelayMonitor.setLabelFor(cbRestartAppDelayMonitor);
            this.pnlRestartAppDelayMonitor.add(lbRestartAppDelayMonitor, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
            this.pnlRestartAppDelayMonitor.add(spRestartAppDelayMonitor, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
            this.lbRestartAppDelayMonitorUnit.setLabelFor(cbRestartAppDelayMonitor);
            this.pnlRestartAppDelayMonitor.add(lbRestartAppDelayMonitorUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
                    1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
            this.add(pnlRestartAppDelayMonitor, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

        this.pnlAgentRestartTime.setLayout(new GridBagLayout());
        this.pnlAgentRestartTime.add(cbAgentRestartTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        this.pnlAgentRestartTime.add(lbAgentRestartTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        // Both restart spinners get an ipadx of 15. The row reads left to right: checkbox, label,
        // window spinner, unit combo, label, count spinner, unit label.
        this.pnlAgentRestartTime.add(spAgentRestartInTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 15, 0));
        this.pnlAgentRestartTime.add(cbAgentRestartUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        this.pnlAgentRestartTime.add(lbAgentRestartUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        this.pnlAgentRestartTime.add(spAgentRestartTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 15, 0));
        this.pnlAgentRestartTime.add(lbAgentRestartTimeUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        this
                .add(pnlAgentRestartTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Each pair maps a component to a resource key, and ResLanguageTools installs the translated
     * text for it; both unit labels use STRING_SECOND.
     */
    private void installMutiLauguage() {
        Object[][] list = { { this.lbAgentScript, "DLG_USER_DEFINED_RESOURCE_LB_MONITOR_SCRIPT" },
                { this.cbOnlyMonitor, "CD_ONLY_MONITOR" }, { this.lbRestartAppDelayMonitor, "LB_RESTART_APP_DELAY_MONITOR" },
                { this.lbRestartAppDelayMonitorUnit, "LB_RESTART_APP_DELAY_MONITOR_UNIT" }, { this.lbCheckIntervalUnit, "STRING_SECOND" },
                { this.lbTimeoutUnit, "STRING_SECOND" }, { this.lbAgentRestartTime, "PANEL_RES_DEEPM_LB_AGENT_RESTART_TIME" },
                { this.lbAgentRestartUnit, "PANEL_RES_DEEPM_LB_AGENT_RESTART_UNIT" }, { this.lbAgentRestartTimeUnit, "PANEL_RES_DEEPM_LB_AGENT_RESTART_TIME_UNIT" },
                { this.lbAgentTimeout, "PANEL_RES_PARAM_LB_MONITOR_TIMEOUT" }, { this.lbAgentDelayTime, "PANEL_RES_PARAM_LB_MONITOR_DELAY_TIME" },
                { this.lbAgentDelayTimeUnit, "PANEL_RES_PARAM_LB_MONITOR_DELAY_TIME_AFTER" }, { this.lbCheckInterval, "PANEL_RES_PARAM_LB_CHECK_INTERVAL" }, };
        ResLanguageTools.installMultiLanguage(list);
    }

    // Method setAllEnable
    public void setAllEnable(boolean enable) {
        // Stored first because cbAgentRestartTime_actionPerformed, called at the end, reads it.
        this.allEnabled = enable;
        this.lbAgentScript.setEnabled(enable);
        this.pnlAgentEditorFiled.setAllEnabled(enable);
        this.lbAgentDelayTime.setEnabled(enable);
        this.lbAgentDelayTimeUnit.setEnabled(enable);
        this.spAgentDelayTime.setEnabled(enable);
        this.lbAgentTimeout.setEnabled(enable);
        this.spAgentTimeout.setEnabled(enable);
        this.lbTimeoutUnit.setEnabled(enable);
        lbCheckInterval.setEnabled(enable);
        spCheckInterval.setEnabled(enable);
        lbCheckIntervalUnit.setEnabled(enable);
        // The restart controls are set here as well, but the call at the end recomputes the
        // spinners and combo from the checkbox, so with enable true they end up enabled only when
        // the box is ticked.
        this.cbAgentRestartTime.setEnabled(enable);
        this.lbAgentRestartTime.setEnabled(enable);
        this.spAgentRestartInTime.setEnabled(enable);
        this.cbAgentRestartUnit.setEnabled(enable);
        this.lbAgentRestartTimeUnit.setEnabled(enable);
        this.lbAgentRestartUnit.setEnabled(enable);
        this.spAgentRestartTime.setEnabled(enable);
        this.lbAgentRestartTimeUnit.setEnabled(enable);
        this.cbOnlyMonitor.setEnabled(enable);
        cbRestartAppDelayMonitor.setEnabled(enable);
        lbRestartAppDelayMonitor.setEnabled(enable);
        lbRestartAppDelayMonitorUnit.setEnabled(enable);

        // checkBox
        this.cbAgentRestartTime_actionPerformed();
    }

    // Method initResFromStruct
    public void initResFromStruct(StructResBase resource) {
        // Its fields are read straight away, so getExAgent must return an object here.
        StructResBaseExAgent exAgent = resource.getExAgent();

        this.spCheckInterval.setValue(exAgent.getInterval());
        this.spAgentDelayTime.setValue(exAgent.getDelayTime());
        this.spAgentTimeout.setValue(exAgent.getTimeout());

        this.cbOnlyMonitor.setSelected(exAgent.isOnlyMonitor());
        // A stored 0 means off, matching what saveResToStruct writes when the box is unticked. The
        // handler runs before the value is set because it resets the spinner to 2; setting the
        // stored value afterwards keeps it, e.g. stored 5 shows 5, not 2.
        if (exAgent.getRestartAppDelayMonitor() > 0) {
            this.cbRestartAppDelayMonitor.setSelected(true);
            cbRestartAppDelayMonitor_actionPerformed();
            this.spRestartAppDelayMonitor.setValue(exAgent.getRestartAppDelayMonitor());
        }
        // A restart count above 0 means the limit is on. The unit index is the stored value minus
        // one, so 1 gives second, 2 minute, 3 hour and 4 day, following the add order in
        // initComponent.
        boolean isEnable = exAgent.getRestartCnt() > 0;
        this.cbAgentRestartTime.setSelected(isEnable);
        if (isEnable) {
            this.spAgentRestartInTime.setValue(exAgent.getRestartTimeValue());
            this.cbAgentRestartUnit.setSelectedIndex(exAgent.getRestartTimeCompany() - 1);
            this.spAgentRestartTime.setValue(exAgent.getRestartCnt());
            // Enables the three restart controls directly, without consulting allEnabled.
            this.pnlAgentRestartTimeEnable(isEnable);
        }

        // The editor is filled only when the stored script is non-empty; with an empty script it
        // keeps whatever it already shows.
        if (null != exAgent && !exAgent.getScript().equals("")) {
            this.pnlAgentEditorFiled.initResourceName(resource.getResourceName());
            this.pnlAgentEditorFiled.initResFromStruct(exAgent);
        }
    }

    // Method saveResToStruct
    public void saveResToStruct(StructResBase resource) {
        // A new struct is built on every call, so fields not written here or by the editor
        // sub-panel keep StructResBaseExAgent's defaults, and the resource's previous exAgent is
        // replaced at the end.
        StructResBaseExAgent exAgent = new StructResBaseExAgent();

        // Each spinner value is turned into an int through its text, so it must be a whole number.
        exAgent.setDelayTime(Integer.parseInt(this.spAgentDelayTime.getValue().toString()));
        exAgent.setInterval(Integer.parseInt(this.spCheckInterval.getValue().toString()));
        exAgent.setTimeout(Integer.parseInt(this.spAgentTimeout.getValue().toString()));

        exAgent.setOnlyMonitor(this.cbOnlyMonitor.isSelected());
        // Off is stored as 0 for both the restart-app delay and the restart count; when the
        // restart limit is off, the window and unit are not written.
        if (this.cbRestartAppDelayMonitor.isSelected()) {
            exAgent.setRestartAppDelayMonitor(Integer.parseInt(spRestartAppDelayMonitor.getValue().toString()));
        } else {
            exAgent.setRestartAppDelayMonitor(0);
        }
        if (this.cbAgentRestartTime.isSelected()) {
            exAgent.setRestartCnt(Integer.parseInt(spAgentRestartTime.getValue().toString()));
            exAgent.setRestartTimeValue(Integer.parseInt(spAgentRestartInTime.getValue().toString()));
            // The unit written is the selected item's tag_i, while loading picks index value minus
            // one, so a round trip keeps the unit only when each item's tag_i equals its index
            // plus one.
            exAgent.setRestartTimeCompany(((ResObject) this.cbAgentRestartUnit.getSelectedItem()).tag_i);
        } else {
            exAgent.setRestartCnt(0);
        }
        // This must come before the block below, which reads the script that this call writes into
        // exAgent.
        this.pnlAgentEditorFiled.saveResToStruct(exAgent);

        // Runs only after changeNtServerName has matched a name. The script must contain
        // "agpostgre". parseQuotationMarkEx splits it, and only when that gives exactly two pieces
        // and the second piece gives exactly one entry from parseParamInScriptPath is
        // theSecondParam appended. With ntName db1, for example, the script gains " "NT=db1"" at
        // its end; any other piece count leaves it as it was.
        if (null != theSecondParam) {
            String script = exAgent.getScript();

            if (!ResString.isNull(script) && script.indexOf("agpostgre") > -1) {
                Vector<String> vecScript = ResTools.parseQuotationMarkEx(script);

                if (vecScript.size() == 2) {
                    vecScript = ResTools.parseParamInScriptPath(vecScript.get(1));
                    if (vecScript.size() == 1) {
                        script += theSecondParam;
                    }
                }
                exAgent.setScript(script);
            }
        }

        resource.setExAgent(exAgent);
    }

    /**
     * Check whether the value is valid.
     */
    // Method validateResource
    public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox) {
        // Only the editor sub-panel's check decides. The flag it receives is true when either
        // product check holds, and showTipBox is passed through.
        return this.pnlAgentEditorFiled.validateResource((ResProduct.isCRRC() || ResProduct.isSupportCRRCUPD()), showTipBox);
    }

    /**
     * Short form: not for the wizard, and with a tip box shown.
     */
    public boolean validateResource(boolean isModify) {
        return this.validateResource(isModify, false, true);
    }

    // Method initialize
    public void initialize(ResHost resHost, StructRsbGUID groupId, boolean isModify, String resName) {
        // Stores the host and ids, then initializes the editor sub-panel before the host is
        // queried.
        this.mResHost = resHost;
        this.groupId = groupId;
        this.isModify = isModify;
        this.pnlAgentEditorFiled.initialize(resHost, groupId, isModify, resName);

        String postgreName = "";
        if (null != this.mResHost) {
            StructStrParam exe = new StructStrParam();

            // OS type 0 selects the .bat script with stderr sent to nul; any other type selects
            // .sh with /dev/null. The path is wrapped in quotes, so a bin path with spaces stays
            // one argument.
            boolean isWin = this.mResHost.getOSType() == 0;
            exe.setParameter("\"" + ResSys.getClusterBinPath(this.mResHost) + "ha_functions" + (isWin ? ".bat" : ".sh") + "\" PostgreSQL" + (isWin ? " 2>nul" : " 2>/dev/null"));
            ResObject out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_EXE_APP_COMMAND, exe));
            // A tag_i of 0 is treated as success, and only then is tag_o read as a StructStrParam;
            // otherwise postgreName stays empty and the list is left as it is.
            if (out.tag_i == 0) {
                StructStrParam exeOut = (StructStrParam) out.tag_o;
                postgreName = exeOut.getParameter();
            }
        }

        if (!ResString.isNull(postgreName)) {
            // The output is split on NUL characters and each piece is trimmed, so "db1\0 db2" adds
            // db1 and db2.
            List<String> temp = Arrays.asList(postgreName.split("\0"));
            for (String string : temp) {
                pgSqlDefParam.add(string.trim());
            }
        }
    }

    // Method commitConfFile
    public int commitConfFile() {
        // Returns whatever the editor sub-panel's commit returns.
        return this.pnlAgentEditorFiled.commit();
    }

    /**
     * @param resName
     *            is the name of the new resource.
     */
    public void resNameChange(String resName) {
        // Only the editor sub-panel reacts to a rename.
        pnlAgentEditorFiled.resNameChange(resName);
    }

    /**
     * Checks the event source so it acts only for its own box; CBListenerAgentRestartTime follows
     * the same pattern.
     */
    class CBListenerRestartAppDelayMonitor implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();
            if (cbRestartAppDelayMonitor == o)
                cbRestartAppDelayMonitor_actionPerformed();
        }
    }

    /**
     * The spinner is enabled only when the box is both enabled and ticked, and in that case it is
     * also reset to 2. Each fresh tick therefore shows 2, and a loaded value must be set after
     * this call.
     */
    private void cbRestartAppDelayMonitor_actionPerformed() {
        boolean isEnabled = cbRestartAppDelayMonitor.isEnabled();
        boolean isSelected = cbRestartAppDelayMonitor.isSelected();
        if (isEnabled && isSelected)
            this.spRestartAppDelayMonitor.setValue(2);
        this.spRestartAppDelayMonitor.setEnabled(isEnabled && isSelected);
    }

    class CBListenerAgentRestartTime implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();
            if (cbAgentRestartTime == o)
                cbAgentRestartTime_actionPerformed();
        }
    }

    /**
     * Ticked but with the panel disabled gives false, so the restart controls stay off until
     * setAllEnable(true).
     */
    private void cbAgentRestartTime_actionPerformed() {
        boolean enable = this.cbAgentRestartTime.isSelected() && allEnabled;

        this.pnlAgentRestartTimeEnable(enable);
    }

    /**
     * Switches the three restart inputs together; their labels are handled only by setAllEnable.
     */
    private void pnlAgentRestartTimeEnable(boolean enable) {
        this.spAgentRestartInTime.setEnabled(enable);
        this.cbAgentRestartUnit.setEnabled(enable);
        spAgentRestartTime.setEnabled(enable);
    }

    @Override
    public void changeNtServerName(String ntName) {
        // A name is matched against the PostgreSQL names gathered in initialize. When nothing
        // matches, theSecondParam is cleared.
        if (ResString.getMatchIndex(pgSqlDefParam, ntName, true) != -1) {
            // The leading space and quotes let saveResToStruct append it to a script as is; ntName
            // db1 gives " "NT=db1"".
            theSecondParam = " \"NT=" + ntName + "\"";
        } else {
            theSecondParam = null;
        }
    }

    /**
     * Each preset block runs only under its own product check. The first sets values for the
     * listed type codes only; the second has a preset for type 1 and restores starting values for
     * every other type. The editor sub-panel is updated in all cases.
     */
    public void updateDefaultParam(int type) {
        if (ResProduct.isGoldWind()) {
            switch (type) {
            case 27:
            case 47:
            case 53:
            case 58:
            case 90:
            case 91:
            case 92:
            case 93:
                // Delay 60, restart count 5 and window 5; the unit combo keeps its selection.
                spAgentDelayTime.setValue(60);
                spAgentRestartTime.setValue(5);
                spAgentRestartInTime.setValue(5);
                break;
            default:
                break;
            }
        }

        if (ResProduct.isOemGnrx()) {
            switch (type) {
            case 1:
                // Type 1 gets interval 50, timeout 150, window 10 and count 3.
                spCheckInterval.setValue(50);
                spAgentTimeout.setValue(150);
                spAgentRestartInTime.setValue(10);
                spAgentRestartTime.setValue(3);
                break;

            default:
                // Other types restore initComponent's starting interval, timeout and count; the
                // window and delay keep their current values.
                spCheckInterval.setValue(5);
                spAgentTimeout.setValue(ResConst.DEF_RES_AGENT_SCRIPT_TIMEOUT);
                spAgentRestartTime.setValue(3);
                break;
            }
        }
        pnlAgentEditorFiled.updateDefaultParam(type);
    }
}
