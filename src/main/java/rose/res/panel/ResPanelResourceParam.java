/*
 * Builds a Swing panel for editing one resource's runtime parameters and copies them between its
 * controls and a StructResBase. The parameters are start, stop and force-stop timeouts, check
 * interval, start delay, restart policy, error-confirm delay, agent script timing and the
 * distributed-resource flags. The constructor fixes resType and the monitor-only flag first,
 * because jbInit reads both to decide which sections are placed at all. After construction a
 * caller fills the controls with initResDefault or initResFromStruct and reads them back with
 * saveResToStruct, whose monitor half runs for every resource type. Checkbox listeners and
 * setAllEnable share the isAllEnable flag so that dependent spinners are enabled only when their
 * gating checkbox is selected and the panel as a whole is enabled.
 */
package rose.res.panel;

import com.oblenia.swing.RSpinner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResDBRepData;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelManager;

/**
 * Holds every control as a field so that jbInit, the load and save methods and the listeners can
 * reach the same instances; most components come from ResComponentFactory rather than direct
 * construction.
 */
public class ResPanelResourceParam extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * layoutMain lays out this panel itself, which holds panelParam plus a filler; layoutParam
     * lays out panelParam, which stacks the sections as full-width rows.
     */
    GridBagLayout layoutMain = new GridBagLayout( );
    GridBagLayout layoutParam = new GridBagLayout( );

    /**
     * Outer container for every parameter section; its border is tbParam, whose title colour
     * setAllEnable switches between the enabled and disabled colours.
     */
    JPanel panelParam = (JPanel) ResComponentFactory.getComponent( JPanel.class );

    /**
     * Stays null until jbInit creates it, so setAllEnable relies on construction having finished.
     */
    TitledBorder tbParam = null;

    JLabel lbStartTimeout = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Start timeout in seconds, range 1 to 7200 with default 90 from initComponents;
     * saveResToStruct casts it to short, which holds 7200 without wrapping.
     */
    RSpinner spStartTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbStartTimeoutUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    JLabel lbStopTimeout = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Stop timeout in seconds; initComponents lowers its minimum to 0 only for resType 6,
     * otherwise 1, with a maximum of 7200.
     */
    RSpinner spStopTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbStopTimeoutUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    JLabel lbForceStopTimeout = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Force stop timeout; initResDefault shows its row only for resType 7, and it is saved as a
     * plain int rather than a short.
     */
    RSpinner spForceStopTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbForceStopTimeoutUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    JLabel lbCheckInterval = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Check interval in seconds, 0 to 7200, default 5; it is part of the monitor section, so it is
     * loaded and saved even for monitor-only panels.
     */
    RSpinner spCheckInterval = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbCheckIntervalUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    JLabel lbStartDelayTime = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Start delay in seconds, 0 to 7200, default 0; loaded through ResTools.shortToUShort and
     * saved as a short.
     */
    RSpinner spStartDelayTime = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbStartDelayTimeUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    // 数据库双机参数
    JLabel lbGetStatusTimeout = (JLabel) ResComponentFactory.getComponent( JLabel.class );
    /**
     * Placed in the monitor section and given the range 1 to 600 with default 20 only when resType
     * is 16; its value is stored in the StructResDBRepData private data of type-16 resources.
     */
    RSpinner spGetStatusTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );
    JLabel lbGetStatusTimeoutUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );
    JLabel lbCheckStatusTimeout = (JLabel) ResComponentFactory.getComponent( JLabel.class );
    /**
     * Second database timeout, with the same range, default and type-16-only placement as
     * spGetStatusTimeout.
     */
    RSpinner spCheckStatusTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbCheckStatusTimeoutUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Single-row restart policy strip: restart count, comma label, reset checkbox, reset interval
     * spinner, unit label and a stretching filler.
     */
    JPanel pnlRestart = (JPanel) ResComponentFactory.getComponent( JPanel.class );

    JLabel lbRestartTime = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Maximum restart count, 0 to 10; saveResToStruct casts it to byte, which holds 10 without
     * wrapping.
     */
    RSpinner spRestartTime = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbRestartComma = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Selected means the restart count is reset after spResetInterval minutes; a stored interval
     * of 0 means this box is cleared.
     */
    JCheckBox cbResetInterval = new JCheckBox( "超过" );

    /**
     * Reset interval in minutes, 10 to 60; it is enabled or disabled by the SymItemListener on
     * cbResetInterval.
     */
    RSpinner spResetInterval = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbIntervalUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    JLabel lbAgentTimeout = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Agent script timeout, range 5 to 7200 set in jbInit; shown only for resType 7 or 13 by
     * initMonitorParamFromStruct.
     */
    RSpinner spAgentTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbAgentDelayTime = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Agent delay, 0 to 65535; saved as a short, so values above 32767 wrap negative, for example
     * 40000 becomes -25536, and loading passes the stored short through ResTools.shortToUShort.
     */
    RSpinner spAgentDelayTime = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbAgentDelayTimeUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    JPanel pnlAgentRestartTime = (JPanel) ResComponentFactory.getComponent( JPanel.class );

    /**
     * Gates spAgentRestartInTime, cbAgentRestartUnit and spAgentRestartTime through
     * cbAgentRestartTime_actionPerformed; cleared means a stored agent restart count of 0.
     */
    JCheckBox cbAgentRestartTime = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );

    JLabel lbAgentRestartTime = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Length of the agent restart time window, 1 to 255, measured in the unit chosen in
     * cbAgentRestartUnit.
     */
    RSpinner spAgentRestartInTime = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    /**
     * Holds four unit entries in the order second, minute, hour, day, added in initComponents;
     * loading maps a stored unit code N to index N-1 and saving writes the selected item's tag_i.
     */
    JComboBox< ResObject > cbAgentRestartUnit = (JComboBox) ResComponentFactory.getComponent( JComboBox.class );

    JLabel lbAgentRestartUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Agent restart count, 1 to 127, which fits a byte, so the (byte) cast in
     * saveMonitorParamToStruct keeps the value.
     */
    RSpinner spAgentRestartTime = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );

    JLabel lbAgentRestartTimeUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    JLabel lbTimeoutUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    /**
     * Row holding the agent delay controls; initMonitorParamFromStruct hides it unless the
     * resource type is 7 or 13.
     */
    JPanel pnlAgentDelayTime = (JPanel) ResComponentFactory.getComponent( JPanel.class );

    /**
     * Placed in the layout only when needAutoClearErr is true and the panel is not monitor-only,
     * but load and save still call it in both cases.
     */
    ResPanelConfAutoClear pnlConfAutoClear = new ResPanelConfAutoClear();

    /**
     * Has both an action listener and an item listener; either event re-derives whether
     * cbErrorNoRestart is enabled.
     */
    JCheckBox cbJustMonitor = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );

    JCheckBox cbErrorNoRestart = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );

    /**
     * Turns the delayed error report on; the number of seconds lives in spErrConfirmTime, and 0 in
     * the struct means the feature is off.
     */
    private JCheckBox cbUseConfirmTime = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );
    private JLabel lbUseConfirmTimeDesc = (JLabel) ResComponentFactory.getComponent( JLabel.class );
    /**
     * Starts disabled and, on input, follows cbUseConfirmTime; its range is 1 to 65535 with
     * default 5.
     */
    private RSpinner spErrConfirmTime = (RSpinner) ResComponentFactory.getUserDefineComponent( 12294 );
    private JLabel lbErrConfirmTimeUnit = (JLabel) ResComponentFactory.getComponent( JLabel.class );

    private JCheckBox cbUserDepMonitor = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );
    /**
     * Gates cbDistributedResStop and cbDistributedStdDelayStart, which are enabled only while this
     * box is enabled and selected.
     */
    private JCheckBox cbDistributedRes = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );
    private JCheckBox cbDistributedResStop = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );
    private JCheckBox cbDistributedStdDelayStart = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );

    /**
     * Hidden for resources of type 1 by initMonitorParamFromStruct; its value is loaded and saved
     * only when the matching ResProduct support check is true.
     */
    private JCheckBox cbNotStopStdResWhenBringInOrOut = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );

    /**
     * Container for the user dependency and distribution checkboxes; initResDefault and
     * initResFromStruct decide its visibility from the product checks and the resource type.
     */
    private JPanel pnlNtSupport = (JPanel) ResComponentFactory.getComponent( JPanel.class );
    private JPanel pnlDBRepParam = (JPanel) ResComponentFactory.getComponent( JPanel.class );
    private JPanel pnlMonitorParam = (JPanel) ResComponentFactory.getComponent( JPanel.class );

    /**
     * Set by the constructor before the layout is built; decides whether pnlConfAutoClear is
     * placed in panelParam.
     */
    private boolean needAutoClearErr = false;
    /**
     * Last value passed to setAllEnable; the checkbox handlers AND it into their result so a
     * disabled panel is not partly re-enabled by a later click or load.
     */
    private boolean isAllEnable = true;
    /**
     * True for resType 0, 1 and 3; such panels show only the monitor section, and load and save
     * stop after the monitor parameters.
     */
    private boolean isOnlyMonitorParam = false;

    /**
     * Type code given to the constructor; jbInit and initComponents branch on it, while the load
     * and save methods use the struct's own getResType instead.
     */
    private int resType;

    /**
     * Same as the three-argument constructor with the auto-clear section left out.
     */
    public ResPanelResourceParam( InterfaceExtOperate extOperate, int resType )
    {
        this( extOperate, false, resType );
    }

    public ResPanelResourceParam( InterfaceExtOperate extOperate, boolean needAutoClearErr, int resType )
    {
        // These three fields must be set before putComponents, because jbInit and initComponents
        // read resType and isOnlyMonitorParam while building the layout.
        this.needAutoClearErr = needAutoClearErr;
        this.resType = resType;
        this.isOnlyMonitorParam = ( resType == 0
                                    || resType == 1
                                    || resType == 3 );
        putComponents( );
        // Listeners are attached after the components exist, and initListener then applies the
        // enable rules once so the initial state matches the checkboxes.
        initListener( );
    }

    /**
     * Both cbDistributedRes and cbJustMonitor share one CBDistributionListener, since
     * cbDistributedRes_actionPerformed recomputes the enable state for both groups at once.
     */
    private void initListener() {
        CBDistributionListener listener = new CBDistributionListener();
        cbDistributedRes.addActionListener(listener);
        cbJustMonitor .addActionListener(listener);
        // Run once by hand because attaching a listener fires no event; this disables the two
        // dependent distribution boxes and cbErrorNoRestart while their parents are cleared.
        cbDistributedRes_actionPerformed();

        cbAgentRestartTime.addActionListener( new CBListener() );
        // Likewise disables the three agent restart controls while cbAgentRestartTime is cleared.
        cbAgentRestartTime_actionPerformed();
    }

    /**
     * Builds the layout, then applies language resources, then sets spinner ranges and defaults;
     * an exception from jbInit is printed and construction continues with whatever was placed.
     */
    private void putComponents( )
    {
        try
        {
            jbInit( );
        }
        catch ( Exception e )
        {
            e.printStackTrace( );
        }

        installMutiLauguage( );

        initComponents( );
    }

    /**
     * Places the sections into panelParam from top to bottom: common timeouts, monitor section,
     * restart strip, auto-clear, monitor-only checkboxes, distribution options and the
     * bring-in-or-out option, with several sections depending on resType or ResProduct checks.
     */
    private void jbInit( ) throws Exception
    {
        this.setLayout( layoutMain );
        // Gives the auto-clear panel the same colour that setAllEnable uses for the enabled title.
        pnlConfAutoClear.setBackground(ResConst.TB_ENABLE_COLOR);

        // The title text set here is also listed in installMutiLauguage under the key
        // TB_RESOURCE_PARAMETER.
        tbParam = new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) ),
                                    "Param" );
        tbParam.setTitleFont( new Font( "Dialog", Font.PLAIN, 12 ) );
        panelParam.setBorder( tbParam );

        // Texts set in this method are also registered with resource keys in installMutiLauguage,
        // which runs afterwards.
        lbStartDelayTime.setText( "Start Delay" );
        lbStartDelayTime.setDisplayedMnemonic( 'D' );
        lbStartDelayTime.setLabelFor( spStartDelayTime );

        lbStartDelayTimeUnit.setText( "S" );

        lbCheckInterval.setText( "Check Interval" );
        lbCheckInterval.setDisplayedMnemonic( 'I' );
        lbCheckInterval.setLabelFor( spCheckInterval );

        lbCheckIntervalUnit.setText( "S" );

        lbStartTimeout.setText( "Start Timeout" );
        lbStartTimeout.setLabelFor( spStartTimeout );
        lbStartTimeout.setDisplayedMnemonic( 'S' );

        lbStartTimeoutUnit.setText( "S" );

        lbStopTimeout.setText( "Stop Timeout" );
        lbStopTimeout.setDisplayedMnemonic( 'T' );
        lbStopTimeout.setLabelFor( spStopTimeout );

        lbForceStopTimeout.setText( "Force Stop Timeout" );
        lbForceStopTimeout.setDisplayedMnemonic( 'F' );
        lbForceStopTimeout.setLabelFor( spForceStopTimeout );

        lbForceStopTimeoutUnit.setText( "S" );
        lbStopTimeoutUnit.setText( "S" );

        lbErrConfirmTimeUnit.setText("S");
        // Starts disabled because cbUseConfirmTime starts cleared; the item listener added below
        // enables it once the box is selected.
        spErrConfirmTime.setEnabled(false);

        cbUseConfirmTime.addItemListener( new SymItemListener() );

        lbRestartTime.setText( "Restart times" );
        lbRestartTime.setLabelFor( spRestartTime );

        lbIntervalUnit.setText( "mins, auto to clear error count" );

        // Each of these checkboxes gets its own SymItemListener instance, which dispatches on the
        // event source to the matching handler.
        cbResetInterval.addItemListener( new SymItemListener() );

        cbJustMonitor.addItemListener( new SymItemListener() );

        lbAgentTimeout.setText( "Timeout" );
        lbAgentTimeout.setDisplayedMnemonic( 'U' );
        lbAgentTimeout.setLabelFor( spAgentTimeout );

        lbAgentDelayTime.setText( "Delay Time" );
        lbAgentDelayTime.setLabelFor( spAgentDelayTime );

        lbTimeoutUnit.setText( "S" );
        lbAgentDelayTimeUnit.setText( "S" );

        // Sets the text width of the restart window spinner; the agent timeout and delay spinners
        // below get fixed 60 by 22 sizes instead.
        spAgentRestartInTime.setTextColumns( 5 );

        // Agent timeout range 5 to 7200 seconds is set here rather than in initComponents,
        // together with its default from ResConst.
        spAgentTimeout.setMaximumNum( 7200 );
        spAgentTimeout.setMinimumNum( 5 );
        spAgentTimeout.setValue( ResConst.DEF_RES_AGENT_SCRIPT_TIMEOUT );
        spAgentTimeout.setMinimumSize( new Dimension(60,22) );
        spAgentTimeout.setPreferredSize( new Dimension(60,22) );

        // Upper bound 65535 exceeds a short; see the field comment on spAgentDelayTime for how
        // save and load treat large values.
        spAgentDelayTime.setMaximumNum( 65535 );
        spAgentDelayTime.setMinimumNum( 0 );
        spAgentDelayTime.setValue( ResConst.DEF_RES_AGENT_SCRIPT_DELAY_START_TIME );
        spAgentDelayTime.setMinimumSize( new Dimension(60,22) );
        spAgentDelayTime.setPreferredSize( new Dimension(60,22) );


        spRestartTime.setMinimumSize( new Dimension(60,22) );
        spRestartTime.setPreferredSize( new Dimension(60,22) );

        spErrConfirmTime.setMinimumSize( new Dimension(60,22) );
        spErrConfirmTime.setPreferredSize( new Dimension(60,22) );


        {// 监控功能参数: 检查间隔和延迟报异常
         // 数据库双机功能参数: 获得状态超时时间, 状态检查超时时间
            pnlMonitorParam.setLayout( new GridBagLayout() );
            // Monitor-only panels have no other section, so the monitor section gets its own
            // titled border only when the panel shows more than that.
            if ( !isOnlyMonitorParam )
                pnlMonitorParam.setBorder( new TitledBorder(
                        ResLanguageTools.getResource( "PANEL_RES_PARAM_TB_MONITOR_PARAM" ) ) );

            // Each parameter row uses three cells: the label has width 1, the spinner has width
            // RELATIVE and weight 1 so it stretches, and the unit label has width REMAINDER to end
            // the row.
            pnlMonitorParam.add( lbCheckInterval,    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
            pnlMonitorParam.add( spCheckInterval,    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
            pnlMonitorParam.add( lbCheckIntervalUnit,   new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );

            // Database status timeouts are placed only for resType 16, so for other types these
            // spinners exist but never appear.
            if ( resType == 16 )
            {
                spGetStatusTimeout.setMaximumNum(600);
                spGetStatusTimeout.setMinimumNum(1);
                spGetStatusTimeout.setValue(20);

                spCheckStatusTimeout.setMaximumNum(600);
                spCheckStatusTimeout.setMinimumNum(1);
                spCheckStatusTimeout.setValue(20);

                pnlMonitorParam.add( lbGetStatusTimeout, new GridBagConstraints( GridBagConstraints.RELATIVE,
                                                                                GridBagConstraints.RELATIVE, 1, 1, 0.0,
                                                                                0.0, GridBagConstraints.WEST,
                                                                                GridBagConstraints.NONE,
                                                                                new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                pnlMonitorParam.add( spGetStatusTimeout, new GridBagConstraints( GridBagConstraints.RELATIVE,
                                                                                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0,
                                                                                0.0, GridBagConstraints.CENTER,
                                                                                GridBagConstraints.HORIZONTAL,
                                                                                new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                pnlMonitorParam.add( lbGetStatusTimeoutUnit, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                                                    GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                                                                                    GridBagConstraints.WEST,
                                                                                    GridBagConstraints.NONE,
                                                                                    new Insets( 4, 4, 0, 0 ), 0, 0 ) );

                pnlMonitorParam.add( lbCheckStatusTimeout, new GridBagConstraints( GridBagConstraints.RELATIVE,
                                                                                GridBagConstraints.RELATIVE, 1, 1, 0.0,
                                                                                0.0, GridBagConstraints.WEST,
                                                                                GridBagConstraints.NONE,
                                                                                new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                pnlMonitorParam.add( spCheckStatusTimeout, new GridBagConstraints( GridBagConstraints.RELATIVE,
                                                                                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0,
                                                                                0.0, GridBagConstraints.CENTER,
                                                                                GridBagConstraints.HORIZONTAL,
                                                                                new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                pnlMonitorParam.add( lbCheckStatusTimeoutUnit, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                                                                    GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                                                                                    GridBagConstraints.WEST,
                                                                                    GridBagConstraints.NONE,
                                                                                    new Insets( 4, 4, 0, 0 ), 0, 0 ) );
            }

            // Agent timeout, delay and restart rows are placed only for resType 7, though their
            // visibility is later toggled for types 7 and 13.
            if ( resType == 7 )
            {
                pnlMonitorParam.add( lbAgentTimeout,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                pnlMonitorParam.add( spAgentTimeout,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                pnlMonitorParam.add( lbTimeoutUnit,      new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );

                // Nested panel so the delay spinner keeps a fixed width, with fill NONE and 30
                // pixels of ipadx, instead of stretching with the outer row.
                pnlAgentDelayTime.setLayout( new GridBagLayout() );
                pnlAgentDelayTime.add( lbAgentDelayTime,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                pnlAgentDelayTime.add( spAgentDelayTime,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 30, 0 ) );
                pnlAgentDelayTime.add( lbAgentDelayTimeUnit,    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );

                pnlMonitorParam.add( pnlAgentDelayTime, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0 , 0 ), 0, 0 ) );

                // Seven controls on one row: checkbox, label, window length, unit combo, label,
                // restart count and unit label, each with width 1 so they sit side by side.
                pnlAgentRestartTime.setLayout( new GridBagLayout() );

                pnlAgentRestartTime.add( cbAgentRestartTime,          new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 0, 0 ), 0, 0 ) );
                pnlAgentRestartTime.add( lbAgentRestartTime,          new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                pnlAgentRestartTime.add( spAgentRestartInTime,        new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 8, 0 ) );
                pnlAgentRestartTime.add( cbAgentRestartUnit,          new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 0, 0 ), 0, 0 ) );
                pnlAgentRestartTime.add( lbAgentRestartUnit,          new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 0, 0 ), 0, 0 ) );
                pnlAgentRestartTime.add( spAgentRestartTime,          new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 10, 0 ) );
                pnlAgentRestartTime.add( lbAgentRestartTimeUnit,      new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );

                pnlMonitorParam.add( pnlAgentRestartTime, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0 , 0 ), 0, 0 ) );

            }

            // The delayed error report row exists only when the product supports it; load and save
            // check the same flag before touching cbUseConfirmTime.
            if ( ResProduct.isSupportResourceDelayError() )
            {
                JPanel pnlUseConfirmTime = new JPanel();
                pnlUseConfirmTime.setLayout( new GridBagLayout() );
                pnlUseConfirmTime.add( cbUseConfirmTime,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 0, 1 ), 0, 0 ) );
                pnlUseConfirmTime.add( lbUseConfirmTimeDesc, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 2, 0, 0 ), 0, 0 ) );
                pnlUseConfirmTime.add( spErrConfirmTime,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 4, 6, 0, 0 ), 30, 0 ) );
                pnlUseConfirmTime.add( lbErrConfirmTimeUnit, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );

                pnlMonitorParam.add( pnlUseConfirmTime,   new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 5 , 0 ), 0, 0 ) );
            }
        }

        {// 重启策略
            // All cells use gridheight 0, which is REMAINDER, so the restart controls stay on a
            // single row.
            pnlRestart.setLayout( new GridBagLayout() );
            pnlRestart.setBorder( new TitledBorder( ResLanguageTools.getResource( "TB_APPLICATION_RESTART_POLICY" ) ) );
            pnlRestart.add( lbRestartTime,    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 4, 3 ), 0, 0 ) );
            // ipadx of 30 widens the spinner beyond its preferred size, and fill HORIZONTAL lets
            // it take that width.
            pnlRestart.add( spRestartTime,    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, 0, 4, 0 ), 30, 0 ) );
            pnlRestart.add( lbRestartComma,   new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 4, 0 ), 0, 0 ) );
            pnlRestart.add( cbResetInterval,  new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 4, 0 ), 0, 0 ) );
            pnlRestart.add( spResetInterval,  new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 4, 0 ), 30, 0 ) );
            pnlRestart.add( lbIntervalUnit,   new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 0, 4, 0 ), 0, 0 ) );
            // Empty filler with weight 1 absorbs extra width so the restart controls stay packed
            // at the left.
            pnlRestart.add(
                                    ( JPanel ) ResComponentFactory.getComponent( JPanel.class ),
                                    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 0, 1.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        }

        {// 参数面板
            panelParam.setLayout( layoutParam );

            // Start, stop, force stop and start delay rows are shown only for panels that are not
            // monitor-only.
            if ( !isOnlyMonitorParam ){
                panelParam.add( lbStartTimeout,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( spStartTimeout,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( lbStartTimeoutUnit,   new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( lbStopTimeout,      new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( spStopTimeout,      new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( lbStopTimeoutUnit,    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( lbForceStopTimeout,  new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( spForceStopTimeout,  new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( lbForceStopTimeoutUnit, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( lbStartDelayTime,   new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( spStartDelayTime,   new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                panelParam.add( lbStartDelayTimeUnit, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
            }

            // The monitor section is placed for every type, between the timeout rows and the
            // restart strip.
            panelParam.add( pnlMonitorParam,    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );

            if ( !isOnlyMonitorParam ){
                panelParam.add( pnlRestart,       new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                // needAutoClearErr comes from the three-argument constructor; the two-argument
                // constructor passes false.
                if ( needAutoClearErr ){
                    panelParam.add( pnlConfAutoClear, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, 6, 0, 2 ), 0, 0 ) );
                }

                // Left-aligned flow with no gaps, so the error-no-restart box sits directly after
                // the just-monitor box.
                JPanel panel_just = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );

                panel_just.add( cbJustMonitor );
                if ( ResProduct.isSupportShowJustMonitorNoRestart() ) {
                    panel_just.add( cbErrorNoRestart );
                }

                // The row holding cbJustMonitor is added only under this support check; when it is
                // false, neither checkbox is shown even though both are still loaded and saved.
                if ( ResProduct.isSupportJustMonitor() )
                    panelParam.add( panel_just,    new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                           GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 0 ), 0, 0 ) );

                // Uses fixed grid positions: user dependency in row 0 and the distribution row in
                // row 1.
                pnlNtSupport.setLayout( new GridBagLayout() );
                if ( ResProduct.isSupportUserDepMonitor() ){
                    pnlNtSupport.add( cbUserDepMonitor,     new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ), 0, 0 ) );
                }

                if ( ResProduct.isSupportDistributedRes() ){
                    JPanel pnlDistributedRes = new JPanel();
                    pnlDistributedRes.setLayout( new GridBagLayout() );
                    pnlDistributedRes.add( cbDistributedRes,     new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
                    pnlDistributedRes.add( cbDistributedResStop,     new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
                    pnlDistributedRes.add( cbDistributedStdDelayStart,     new GridBagConstraints( 2, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 15, 0, 0 ), 0, 0 ) );

                    pnlNtSupport.add( pnlDistributedRes,     new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 4, 0, 0 ), 0, 0 ) );

                    // The offline-stop box exists in every case but is shown only when the product
                    // supports it; load and save check the same flag.
                    if ( ResProduct.isSupportDisTributedOfflineStop() ){
                        cbDistributedResStop.setVisible( true );
                    }
                    else{
                        cbDistributedResStop.setVisible( false );
                    }

                    cbDistributedStdDelayStart.setVisible( ResProduct.isSupportDisTributedStdDelayStart() );
                    // Under two OEM checks the delay-start box starts selected; initResFromStruct
                    // may later overwrite it from the struct.
                    if ( ResProduct.isOemNuctech() || ResProduct.isOemGeek() )
                        cbDistributedStdDelayStart.setSelected( true );
                }

                // pnlNtSupport is added only if at least one of its two features is supported;
                // otherwise it stays out of the layout.
                if ( ResProduct.isSupportUserDepMonitor() || ResProduct.isSupportDistributedRes() ){
                    panelParam.add( pnlNtSupport,   new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
                }

            }

            // Placed for every type, including monitor-only panels, since its value is saved in
            // saveMonitorParamToStruct.
            if ( ResProduct.SUPPORT_DonotStopStbResWhenBringInOrOut() ){
                JPanel pnlNotStopStdResWhenBringInOrOut = new JPanel();
                pnlNotStopStdResWhenBringInOrOut.setLayout( new GridBagLayout() );
                pnlNotStopStdResWhenBringInOrOut.add( cbNotStopStdResWhenBringInOrOut,     new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
                panelParam.add( pnlNotStopStdResWhenBringInOrOut,     new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 0, 4, 0, 0 ), 0, 0 ) );

                // Starts from the product default; initMonitorParamFromStruct later replaces it
                // with the struct's value under the same support check.
                cbNotStopStdResWhenBringInOrOut.setSelected( ResProduct.def_DonotStopStbResWhenBringInOrOut() );
            }

            // panelParam takes the top of this panel with weight 1 and fill HORIZONTAL, anchored
            // to the north-west.
            this.add( panelParam, new GridBagConstraints( GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, -1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

            // Empty filler with fill BOTH takes the leftover height so panelParam does not stretch
            // vertically.
            this.add( ( JPanel ) ResComponentFactory.getComponent( JPanel.class ),
                      new GridBagConstraints( -1, -1, 0, -1, 1.0, 1.0, GridBagConstraints.CENTER,
                              GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        }

    }

    /**
     * Each row pairs a component, or the title border, with a resource key, and
     * ResLanguageTools.installMultiLanguage applies the whole table in one call.
     */
    private void installMutiLauguage( )
    {

        Object[ ][ ] list = { { lbAgentTimeout, "PANEL_RES_PARAM_LB_MONITOR_TIMEOUT" },
                                  { lbAgentDelayTime, "PANEL_RES_PARAM_LB_MONITOR_DELAY_TIME" },
                                  { lbAgentDelayTimeUnit, "PANEL_RES_PARAM_LB_MONITOR_DELAY_TIME_AFTER" },
                                  { lbAgentRestartTime, "PANEL_RES_DEEPM_LB_AGENT_RESTART_TIME" },
                                  { lbAgentRestartUnit, "PANEL_RES_DEEPM_LB_AGENT_RESTART_UNIT" },
                                  { lbAgentRestartTimeUnit, "PANEL_RES_DEEPM_LB_AGENT_RESTART_TIME_UNIT" },
                                  { lbStartTimeoutUnit, "STRING_SECOND" },
                                  { lbStopTimeoutUnit, "STRING_SECOND" },
                                  { lbStartDelayTimeUnit, "STRING_SECOND" },
                                  { lbTimeoutUnit, "STRING_SECOND" },
                                  { lbCheckIntervalUnit, "STRING_SECOND" },
                                  { lbGetStatusTimeout, "LB_GET_STATUS_TIME_OUT" },
                                  { lbGetStatusTimeoutUnit, "STRING_SECOND" },
                                  { lbCheckStatusTimeout, "LB_CHECK_STATUS_TIME_OUT" },
                                  { lbCheckStatusTimeoutUnit, "STRING_SECOND" },
                                  { lbForceStopTimeout, "PANEL_RES_PARAM_LB_FORCE_STOP_TIMEOUT" },
                                  { lbForceStopTimeoutUnit, "STRING_SECOND" },
                                  { lbRestartTime, "PANEL_RES_PARAM_LB_MAX_RESOURCE_RESTART_COUNT" },
                                  { lbErrConfirmTimeUnit, "PANEL_RES_PARAM_LB_ERROR_AFTER_TIP_ERR" },
                                  { lbRestartComma, "LB_COMMA" },
                                  { cbResetInterval, "PANEL_RES_PARAM_CB_RESET_INTERVAL" },
                                  { lbIntervalUnit, "PANEL_RES_PARAM_LB_RESTART_UNIT_MINS_AFTER" },
                                  { lbStartTimeout, "PANEL_RES_PARAM_LB_START_TIMEOUT" },
                                  { lbStopTimeout, "PANEL_RES_PARAM_LB_STOP_TIMEOUT" },
                                  { lbCheckInterval, "PANEL_RES_PARAM_LB_CHECK_INTERVAL" },
                                  { lbStartDelayTime, "PANEL_RES_PARAM_LB_START_DELAY_TIME" },
                                  { tbParam, "TB_RESOURCE_PARAMETER" },
                                  { cbJustMonitor, "PANEL_RES_PARAM_CB_JUST_MONITOR" },
                                  { cbErrorNoRestart, "PANEL_RES_PARAM_CB_ERROR_NOSTART" },
                                  { lbUseConfirmTimeDesc, "PANEL_RESOURCE_PARAM_CB_CONFIRM_TIME" },
                                  { cbDistributedRes, "PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_RES" },
                                  { cbDistributedResStop, "PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_RES_STOP" },
                                  { cbDistributedStdDelayStart, "PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_STD_DELAY_START" },
                                  { cbNotStopStdResWhenBringInOrOut, "PANEL_RESOURCE_PARAM_CB_NOT_STOP_STD_RES_WHEN_BRING_IN_OR_OUT" },
                                  { cbUserDepMonitor, "PANEL_RESOURCE_PARAM_CB_USER_DEP_MONITOR" },
        };

        ResLanguageTools.installMultiLanguage( list );

    }

    /**
     * Sets spinner ranges and start values; it runs after jbInit, so the type-16 defaults and
     * agent defaults set in jbInit are not repeated here.
     */
    private void initComponents( )
    {
        spStartTimeout.setMaximumNum( 7200 );
        spStartTimeout.setMinimumNum( 1 );
        spStartTimeout.setValue( 90 );

        spStopTimeout.setMaximumNum( 7200 );
        // resType 6 alone may save a stop timeout of 0; every other type needs at least 1 second.
        if (resType == 6){
            spStopTimeout.setMinimumNum( 0 );
        }else{
            spStopTimeout.setMinimumNum( 1 );
        }

        spStopTimeout.setValue( 90 );

        spForceStopTimeout.setMaximumNum( 7200 );
        spForceStopTimeout.setMinimumNum( 1 );
        spForceStopTimeout.setValue( 90 );

        spCheckInterval.setMaximumNum( 7200 );
        spCheckInterval.setMinimumNum( 0 );
        spCheckInterval.setValue( 5 );

        spStartDelayTime.setMaximumNum( 7200 );
        spStartDelayTime.setMinimumNum( 0 );
        spStartDelayTime.setValue( 0 );


        spErrConfirmTime.setMaximumNum(65535);
        spErrConfirmTime.setMinimumNum(1);
        spErrConfirmTime.setValue(5);

        // Restart count may be 0; the default comes from ResConst.defRestartCnt.
        spRestartTime.setMaximumNum( 10 );
        spRestartTime.setMinimumNum( 0 );
        spRestartTime.setValue( ResConst.defRestartCnt() );

        // Reset interval bounds of 10 to 60 apply when cbResetInterval is selected; when it is
        // cleared, save writes 0 instead of the spinner value.
        spResetInterval.setMaximumNum( 60 );
        spResetInterval.setMinimumNum( 10 );
        spResetInterval.setValue( ResConst.DEF_RES_CLEAR_RESTART_COUNT_INTERVAL );

        spAgentRestartInTime.setMaximumNum( 255 );
        spAgentRestartInTime.setMinimumNum( 1 );
        spAgentRestartInTime.setValue( ResConst.DEF_RES_AGENT_RESTART_IN_TIME );

        // Order matters: loading selects index unit code minus 1, so the second entry must be the
        // unit with code 2.
        cbAgentRestartUnit.addItem( ResLanguage.string_second );
        cbAgentRestartUnit.addItem( ResLanguage.string_minute );
        cbAgentRestartUnit.addItem( ResLanguage.string_hour );
        cbAgentRestartUnit.addItem( ResLanguage.string_day );
        // Index 1 is the minute entry, so a new agent restart window defaults to minutes.
        cbAgentRestartUnit.setSelectedIndex( 1 );
        cbAgentRestartUnit.setMinimumSize( new Dimension(65,22) );
        cbAgentRestartUnit.setPreferredSize( new Dimension(65,22) );

        spAgentRestartTime.setMaximumNum( 127 );
        spAgentRestartTime.setMinimumNum( 1 );
        spAgentRestartTime.setValue( 3 );
    }

    /**
     * Overrides only the start and stop spinner values with the ResConst NT defaults; ranges and
     * other controls are untouched.
     */
    public void setForNTResource( ){
        spStartTimeout.setValue( ResConst.DEF_NT_START_TIMEOUT );
        spStopTimeout.setValue( ResConst.DEF_NT_STOP_TIMEOUT );
    }

    /**
     * Hides the start, stop and force stop rows; their spinner values are still written by
     * saveResToStruct.
     */
    public void setForExternalResource( ){
        this.lbStartTimeout.setVisible( false );
        this.spStartTimeout.setVisible( false );
        this.lbStartTimeoutUnit.setVisible( false );

        this.lbStopTimeout.setVisible( false );
        this.spStopTimeout.setVisible( false );
        this.lbStopTimeoutUnit.setVisible( false );

        this.lbForceStopTimeout.setVisible( false );
        this.spForceStopTimeout.setVisible( false );
        this.lbForceStopTimeoutUnit.setVisible( false );
    }

    /**
     * Sets row visibility for the given type, takes the default struct from ResPanelManager,
     * adjusts it for type 13 and some product checks, then loads it through initResFromStruct.
     */
    public void initResDefault( int resType )
    {
        // Force stop is hidden first and re-shown only for resType 7, so repeated calls with
        // different types end in the right state.
        this.lbForceStopTimeout.setVisible( false );
        this.spForceStopTimeout.setVisible( false );
        this.lbForceStopTimeoutUnit.setVisible( false );

        if ( resType == 7 )
        {
            this.lbForceStopTimeout.setVisible( true );
            this.spForceStopTimeout.setVisible( true );
            this.lbForceStopTimeoutUnit.setVisible( true );
        }

        // pnlNtSupport is visible only when one of its features is supported and the type is 14,
        // 5, 6, 7 or 13; for example type 6 with distribution support shows it, type 3 hides it.
        if ((!ResProduct.isSupportUserDepMonitor() && !ResProduct.isSupportDistributedRes())
                || ( resType != 14
                     && resType != 5
                     && resType != 6
                     && resType != 7
                     && resType != 13 ) || resType == 16 )
        {
            pnlNtSupport.setVisible( false );
        }
        else
        {
            pnlNtSupport.setVisible( true );
        }

        if ( resType == 16 ){
            pnlDBRepParam.setVisible( true );
        }else{
            pnlDBRepParam.setVisible( false );
        }

        // The struct returned here is modified below before loading, so these edits reach the
        // controls but only come back through saveResToStruct.
        StructResBase res = ResPanelManager.get_resourceDefaultParam( resType );

        // Type 13 gets 60-second start and stop timeouts, clear count -1, clear interval 10 and
        // agent delay 60.
        if ( resType == 13 )
        {
            res.setStartTimeOut( ( short ) 60 );
            res.setStopTimeOut( ( short ) 60 );
            res.setClearErrCount( ( byte ) -1 );
            res.setClearErrInterval( ( byte ) 10 );

            // The cast relies on type-13 private data being a StructResUserDefData, the same
            // assumption made in initMonitorParamFromStruct.
            StructResUserDefData userDefResData = ( StructResUserDefData ) res.getPrivateData();
            userDefResData.setAgentDelayTime( ( short ) 60 );
        }

        // Applied before loading so the bring-in-or-out checkbox starts at the product default.
        res.setNotStopStbResWhenBringInOut( ResProduct.def_DonotStopStbResWhenBringInOrOut() );

        // Applies to resType 5 and 16 under one OEM check, writing 300 seconds into both timeouts.
        if ( ( resType == 5 ||  resType == 16) && ResProduct.isOemDaHua() )
        { // 启动和停止超时设为5分钟
            res.setStartTimeOut( ( short ) 300 );
            res.setStopTimeOut( ( short ) 300 );
        }

        // Under one OEM check the default struct has distributed delay start on, matching the
        // preselected checkbox in jbInit.
        if ( ResProduct.isOemGeek() ){
            res.setDistributedResStdDelayStart( true );
        }

        initResFromStruct( res );
    }

    /**
     * Does nothing on null; otherwise loads the monitor parameters and, unless the panel is
     * monitor-only, the timeouts, restart policy, auto-clear and distribution flags, then re-runs
     * the just-monitor rule.
     */
    public void initResFromStruct( StructResBase resource )
    {
        if ( resource == null )
            return;

        initMonitorParamFromStruct( resource );

        // Monitor-only panels have no controls for the remaining fields, so loading stops here.
        if ( isOnlyMonitorParam )
            return;

        // Uses the struct's type, not the constructor's resType; in the unsupported case it only
        // hides pnlNtSupport and leaves the distribution checkboxes unchanged.
        if ((!ResProduct.isSupportUserDepMonitor() && !ResProduct.isSupportDistributedRes())
                || ( resource.getResType() != 14
                     && resource.getResType() != 5
                     && resource.getResType() != 6
                     && resource.getResType() != 7
                     && resource.getResType() != 13 )
             )
        {
            pnlNtSupport.setVisible( false );
        }
        else
        {
            // The offline-stop and delay-start boxes are loaded only under their support checks,
            // matching saveResToStruct, so unsupported flags keep the checkbox default.
            cbDistributedRes.setSelected( resource.isDistributedRes() );

            if ( ResProduct.isSupportDisTributedOfflineStop() ){
                cbDistributedResStop.setSelected( resource.isDistributedResStop() );
            }

            if ( ResProduct.isSupportDisTributedStdDelayStart() ){
                cbDistributedStdDelayStart.setSelected( resource.isDistributedResStdDelayStart() );
            }

            cbUserDepMonitor.setSelected( resource.istUserDepMonitor() );

            // setSelected fires no ActionEvent, so the dependent distribution boxes are re-enabled
            // or disabled here by hand.
            cbDistributedRes_actionPerformed();
        }

        if ( resource.getResType() == 16 )
        {
            // Cast assumes type-16 private data is a StructResDBRepData, the same cast
            // saveResToStruct uses.
            StructResDBRepData dbrepData = ( StructResDBRepData ) resource.getPrivateData();
            spGetStatusTimeout.setValue( dbrepData.getGetStatusTimeout() );
            spCheckStatusTimeout.setValue( dbrepData.getCheckStatusTimeout() );
        }

        spStartDelayTime.setValue( ResTools.shortToUShort( resource.getStartDelayTime() ) );

        spRestartTime.setValue( ( int ) ( resource.getRestartCount() ) );

        // A stored interval of 0 means no reset; for example 15 selects the checkbox and sets the
        // spinner to 15, while 0 clears it and leaves the spinner value as it was.
        if ( resource.getResetReStartCountTimeOut() != 0 ){
            cbResetInterval.setSelected( true );
            spResetInterval.setValue(
                                        ResTools.shortToUShort( resource.getResetReStartCountTimeOut() ) );
        }else{
            cbResetInterval.setSelected( false );
        }

        spStartTimeout.setValue( ResTools.shortToUShort( resource.getStartTimeOut() ) );
        spStopTimeout.setValue( ResTools.shortToUShort( resource.getStopTimeOut() ) );

        // Count and interval are handed to the auto-clear panel as they are; its unit code is set
        // separately below.
        pnlConfAutoClear.initResFromStruct( resource.getClearErrCount(), resource.getClearErrInterval() );

        spForceStopTimeout.setValue( resource.getForceStopTimeOut() );
        pnlConfAutoClear.setClearErrIntervalCompany( resource.getClearErrIntervalCompany() );
        cbJustMonitor.setSelected( resource.isOnlyMonitoring() );
        cbErrorNoRestart.setSelected( resource.isMonitorErrorNoStart() );

        // The handler ignores its event argument, so null is passed to apply the just-monitor
        // enable rule after cbJustMonitor has been set.
        cbJustMonitor_itemStateChanged( null );
    }

    /**
     * Loads the fields shown for every resource type: check interval, error-confirm delay, agent
     * settings for types 7 and 13, and the bring-in-or-out flag.
     */
    private void initMonitorParamFromStruct( StructResBase resource ) {

        spCheckInterval.setValue( resource.getCheckInterval() );

        // Only a positive confirm time selects the box and enables the spinner; with 0 or no
        // product support the checkbox and spinner keep their current state.
        if ( ResProduct.isSupportResourceDelayError() && resource.getErrConfirmTime() > 0 )
        {
            cbUseConfirmTime.setSelected( true );
            spErrConfirmTime.setEnabled( true );
            spErrConfirmTime.setValue( resource.getErrConfirmTime() );
        }

        // Types 7 and 13 share StructResUserDefData private data and the agent rows.
        boolean isUserDefRes = ( resource.getResType() == 7
                                || resource.getResType() == 13 );
        if ( isUserDefRes )
        {
            StructResUserDefData userDefine = ( StructResUserDefData ) resource.getPrivateData();
            spAgentTimeout.setValue( ResTools.shortToUShort( userDefine.getAgentTimeOut() ) );
            spAgentDelayTime.setValue(
                   ResTools.shortToUShort( userDefine.getAgentDelayTime() ) );

            // A stored agent restart count above 0 means the feature is on; with 0, the checkbox
            // is cleared, the three controls are disabled and their values are left unchanged.
            boolean restartCntEnable = ( userDefine.getAgentRestartCnt() > 0 );
            cbAgentRestartTime.setSelected( restartCntEnable );
            // Called directly instead of through cbAgentRestartTime_actionPerformed, so
            // isAllEnable is not consulted at this point.
            pnlAgentRestartTimeEnable( restartCntEnable );
            if ( restartCntEnable )
            {
                spAgentRestartInTime.setValue( userDefine.getAgentRestartTimeValue() );
                // Unit code 1 selects second, 2 minute, 3 hour and 4 day, since the combo holds
                // them at indexes 0 to 3.
                cbAgentRestartUnit.setSelectedIndex( userDefine.getAgentRestartTimeCompany() - 1 );
                // The count passes through a byte and ResTools.byteToUByte before reaching the
                // spinner, whose range is 1 to 127.
                spAgentRestartTime.setValue( ResTools.byteToUByte( ( byte ) userDefine.getAgentRestartCnt() ) );
            }
        }
        lbAgentTimeout.setVisible( isUserDefRes );
        spAgentTimeout.setVisible( isUserDefRes );
        lbTimeoutUnit.setVisible( isUserDefRes );
        pnlAgentDelayTime.setVisible( isUserDefRes );


        // Type 1 hides the bring-in-or-out box while other types show it; its value is still
        // loaded under the support check.
        boolean isShowCbNotStopStdResWhenBringInOrOut = resource.getResType() != 1;
        cbNotStopStdResWhenBringInOrOut.setVisible( isShowCbNotStopStdResWhenBringInOrOut );
        if ( ResProduct.SUPPORT_DonotStopStbResWhenBringInOrOut() ){
            cbNotStopStdResWhenBringInOrOut.setSelected( resource.isNotStopStbResWhenBringInOut() );
        }
    }

    /**
     * Writes the monitor parameters for every type and, unless the panel is monitor-only, the
     * timeouts, restart policy, auto-clear settings, mode flags, distribution flags and type-16
     * database timeouts.
     */
    public void saveResToStruct( StructResBase resource )
    {
        saveMonitorParamToStruct( resource );

        if ( isOnlyMonitorParam )
            return;

        // Every spinner value is read as text and parsed with Integer.parseInt, so a spinner value
        // whose text is not an integer would throw NumberFormatException here.
        resource.setRestartCount( ( byte ) Integer.parseInt( spRestartTime.getValue().toString() ) );

        // Mirrors loading: cleared writes 0, selected writes the spinner value, for example 30
        // minutes.
        if ( cbResetInterval.isSelected() ){
            resource.setResetReStartCountTimeOut(
                                                  ( short ) Integer.parseInt( spResetInterval.getValue().toString() ) );
        }else{
            resource.setResetReStartCountTimeOut( ( short ) 0 );
        }

        // Start and stop timeouts are at most 7200, so the short casts keep their values.
        resource.setStartTimeOut( ( short ) Integer.parseInt(
                                                        spStartTimeout.getValue().toString() ) );
        resource.setStopTimeOut( ( short ) Integer.parseInt( spStopTimeout.getValue().toString() ) );
        resource.setForceStopTimeOut( Integer.parseInt( spForceStopTimeout.getValue().toString() ) );

        // When auto-clear is off, the count and interval are written as 0 and the interval unit
        // code as 2.
        if ( pnlConfAutoClear.isSelect() )
        {
            resource.setClearErrCount( ( byte ) pnlConfAutoClear.getConut() );
            resource.setClearErrInterval( ( byte ) pnlConfAutoClear.getTime() );

            resource.setClearErrIntervalCompany( pnlConfAutoClear.getClearErrIntervalCompany() );
        }
        else
        {
            resource.setClearErrCount( ( byte ) 0 );
            resource.setClearErrInterval( ( byte ) 0 );

            resource.setClearErrIntervalCompany( 2 );
        }
        resource.setOnlyMonitoring( cbJustMonitor.isSelected() );
        resource.setMonitorErrorNoStart( cbErrorNoRestart.isSelected() );
        resource.setUserDepMonitor( cbUserDepMonitor.isSelected() );

        // The offline-stop and delay-start flags are written only under their support checks, so
        // otherwise the struct keeps whatever it held.
        resource.setDistributedRes( cbDistributedRes.isSelected() );
        if ( ResProduct.isSupportDisTributedOfflineStop() ){
            resource.setDistributedResStop( cbDistributedResStop.isSelected() );
        }

        if ( ResProduct.isSupportDisTributedStdDelayStart() ){
            resource.setDistributedResStdDelayStart( cbDistributedStdDelayStart.isSelected() );
        }

        // Depends on the struct's type, not the panel's resType, to decide whether the database
        // timeouts are written.
        if ( resource.getResType() == 16 ){
            StructResDBRepData dbrepData = ( StructResDBRepData ) resource.getPrivateData();
            dbrepData.setGetStatusTimeout( Integer.parseInt( spGetStatusTimeout.getValue().toString() ) );
            dbrepData.setCheckStatusTimeout( Integer.parseInt( spCheckStatusTimeout.getValue().toString() ) );
        }

        // Range 0 to 7200 fits a short, so the value is stored without wrapping.
        resource.setStartDelayTime( ( short ) Integer.parseInt( spStartDelayTime.getValue().toString() ) );
    }

    /**
     * Counterpart of initMonitorParamFromStruct; it runs first in saveResToStruct, so monitor-only
     * panels still save these fields.
     */
    private void saveMonitorParamToStruct( StructResBase resource )
    {
        resource.setCheckInterval( Integer.parseInt( spCheckInterval.getValue().toString() ) );

        // Without product support the confirm time in the struct is left untouched; with support,
        // a cleared box writes 0.
        if ( ResProduct.isSupportResourceDelayError() )
        {
            if ( cbUseConfirmTime.isSelected() )
                resource.setErrConfirmTime( Integer.parseInt( spErrConfirmTime.getValue().toString() ) );
            else
                resource.setErrConfirmTime( 0 );
        }

        // Agent fields are written only for types 7 and 13, whose private data is cast to
        // StructResUserDefData.
        if ( ( resource.getResType() == 7 ) || ( resource.getResType() == 13 ) )
        {
            StructResUserDefData userDefine = ( StructResUserDefData ) resource.getPrivateData();
            userDefine.setAgentTimeOut( ( short ) Integer.parseInt( spAgentTimeout.getValue().toString() ) );
            userDefine.setAgentDelayTime(
                                          ( short ) Integer.parseInt( spAgentDelayTime.getValue().toString() ) );

            // When the box is cleared, only the restart count is reset to 0; the window length and
            // unit keep their old stored values.
            if ( cbAgentRestartTime.isSelected() )
            {
                userDefine.setAgentRestartTimeValue( Integer.parseInt( spAgentRestartInTime.getValue().toString() ) );
                // Writes the tag_i of the selected ResObject as the unit code.
                userDefine.setAgentRestartTimeCompany(
                        ( ( ResObject ) cbAgentRestartUnit.getSelectedItem() ).tag_i );
                userDefine.setAgentRestartCnt(
                                     ( byte ) Integer.parseInt( spAgentRestartTime.getValue().toString() ) );
            }
            else
            {
                userDefine.setAgentRestartCnt( ( byte ) 0 );
            }
        }

        // Written under the same support check used when loading.
        if ( ResProduct.SUPPORT_DonotStopStbResWhenBringInOrOut() ){
            resource.setNotStopStbResWhenBringInOut( cbNotStopStdResWhenBringInOrOut.isSelected() );
        }
    }

    /**
     * Records the flag in isAllEnable, then enables or disables each control; the gated controls
     * also require their parent checkbox to be selected.
     */
    public void setAllEnable( boolean enable )
    {
        isAllEnable = enable;
        lbAgentDelayTime.setEnabled( enable );
        lbAgentDelayTimeUnit.setEnabled( enable );
        spAgentDelayTime.setEnabled( enable );

        lbAgentTimeout.setEnabled( enable );
        spAgentTimeout.setEnabled( enable );
        lbTimeoutUnit.setEnabled( enable );

        lbStartTimeout.setEnabled( enable );
        spStartTimeout.setEnabled( enable );
        lbStartTimeoutUnit.setEnabled( enable );

        lbStopTimeout.setEnabled( enable );
        spStopTimeout.setEnabled( enable );
        lbStopTimeoutUnit.setEnabled( enable );

        lbForceStopTimeout.setEnabled( enable );
        spForceStopTimeout.setEnabled( enable );
        lbForceStopTimeoutUnit.setEnabled( enable );

        lbCheckInterval.setEnabled( enable );
        spCheckInterval.setEnabled( enable );
        lbCheckIntervalUnit.setEnabled( enable );

        lbStartDelayTime.setEnabled( enable );
        spStartDelayTime.setEnabled( enable );
        lbStartDelayTimeUnit.setEnabled( enable );

        // The title colour of panelParam follows the enable state, since the border is not a
        // component and cannot be disabled itself.
        Color color = enable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR;
        tbParam.setTitleColor( color );

        pnlConfAutoClear.setAllEnable( enable );
        panelParam.setEnabled( enable );

        pnlRestart.setEnabled( enable );
        pnlMonitorParam.setEnabled( enable );

        lbRestartComma.setEnabled( enable );

        lbRestartTime.setEnabled( enable );
        spRestartTime.setEnabled( enable );

        lbIntervalUnit.setEnabled( enable );
        cbResetInterval.setEnabled( enable );
        spResetInterval.setEnabled( enable );

        cbJustMonitor.setEnabled( enable );
        cbErrorNoRestart.setEnabled( enable );

        cbUserDepMonitor.setEnabled( enable );

        cbDistributedRes.setEnabled( enable );
        // For example, with enable true and cbDistributedRes cleared, both dependent boxes stay
        // disabled.
        cbDistributedResStop.setEnabled( cbDistributedRes.isEnabled()
                && cbDistributedRes.isSelected() && enable );
        cbDistributedStdDelayStart.setEnabled( cbDistributedRes.isEnabled()
                && cbDistributedRes.isSelected() && enable );

        cbUseConfirmTime.setEnabled( enable );
        // The confirm spinner is enabled only when the panel is enabled and cbUseConfirmTime is
        // selected.
        spErrConfirmTime.setEnabled( enable && cbUseConfirmTime.isSelected() );
        lbUseConfirmTimeDesc.setEnabled( enable );
        lbErrConfirmTimeUnit.setEnabled( enable );

        cbNotStopStdResWhenBringInOrOut.setEnabled( enable );

        cbAgentRestartTime.setEnabled( enable );
        lbAgentRestartTime.setEnabled( enable );
        spAgentRestartInTime.setEnabled( enable );
        cbAgentRestartUnit.setEnabled( enable );
        lbAgentRestartUnit.setEnabled( enable );
        spAgentRestartTime.setEnabled( enable );
        lbAgentRestartTimeUnit.setEnabled( enable );

        lbGetStatusTimeout.setEnabled( enable );
        lbCheckStatusTimeout.setEnabled( enable );
        spGetStatusTimeout.setEnabled( enable );
        spCheckStatusTimeout.setEnabled( enable );

        // Re-applies the agent restart rule using the updated isAllEnable, so enabling the panel
        // leaves those three controls disabled while cbAgentRestartTime is cleared.
        cbAgentRestartTime_actionPerformed();
    }

    /**
     * Forwards clicks on cbAgentRestartTime to its handler; other sources are ignored.
     */
    class CBListener implements ActionListener
    {
        @Override
        public void actionPerformed( ActionEvent event )
        {
            Object source = event.getSource();
            if ( cbAgentRestartTime == source )
            {
                cbAgentRestartTime_actionPerformed();
            }
        }
    }

    /**
     * One class serves three checkboxes and picks the handler by comparing the event source;
     * sources matching none are ignored.
     */
    class SymItemListener implements ItemListener
    {
        @Override
        public void itemStateChanged( ItemEvent event )
        {
            Object object = event.getSource();
            if ( object == cbResetInterval )
                cbResetInterval_itemStateChanged( event );
            else if ( object == cbUseConfirmTime )
                cbUseConfirmTime_itemStateChanged( event );
            else if ( object == cbJustMonitor )
                cbJustMonitor_itemStateChanged( event );
        }
    }

    /**
     * Enables the confirm spinner to match the box without consulting isAllEnable.
     */
    void cbUseConfirmTime_itemStateChanged( ItemEvent e )
    {
        boolean isSelect = cbUseConfirmTime.isSelected();

        spErrConfirmTime.setEnabled( isSelect );
    }

    /**
     * Both sources run the same routine, because it recomputes the distribution boxes and
     * cbErrorNoRestart together.
     */
    class CBDistributionListener implements ActionListener
    {
        @Override
        public void actionPerformed( ActionEvent e )
        {
            Object object = e.getSource();
            if ( object == cbDistributedRes )
            {
                cbDistributedRes_actionPerformed();
            }else if ( object == cbJustMonitor )
            {
                cbDistributedRes_actionPerformed();
            }
        }
    }

    /**
     * Enables the two dependent distribution boxes only while cbDistributedRes is enabled and
     * selected; isAllEnable is not consulted here.
     */
    private void cbDistributedRes_actionPerformed()
    {
        cbDistributedResStop.setEnabled( cbDistributedRes.isEnabled()
                                         && cbDistributedRes.isSelected() );

        cbDistributedStdDelayStart.setEnabled( cbDistributedRes.isEnabled()
                                         && cbDistributedRes.isSelected() );

        // cbErrorNoRestart is usable only while just-monitor is enabled and selected.
        cbErrorNoRestart.setEnabled( cbJustMonitor.isEnabled() && cbJustMonitor.isSelected() );
    }

    /**
     * Enables the interval spinner to match the checkbox; the event argument is not read.
     */
    void cbResetInterval_itemStateChanged( ItemEvent e )
    {
        boolean b = cbResetInterval.isSelected();
        spResetInterval.setEnabled( b );
    }

    /**
     * Adjusts control values, not a struct, for a type code under several OEM product checks;
     * blocks run in order and a later block can overwrite an earlier one, and the values reach a
     * struct only on the next saveResToStruct.
     */
    public void updateDefaultParam(int type) {
        // 对OEM化厂商的参数做定制化处理。

        if (ResProduct.isOemDaHuaIcc()) {
            // Type 99 gets a 29-second check interval and any other type 5 seconds.
            switch (type) {
                case 99:
                    spCheckInterval.setValue(29);
                    break;
                default:
                    spCheckInterval.setValue(5);
            }
        }
        // Types 96 and 97 get clear count -1 and interval 3 in the auto-clear panel; other types
        // are left unchanged.
        if (ResProduct.isAnchor()) {
            switch (type) {
                case 96:
                case 97:
                    pnlConfAutoClear.initResFromStruct( (byte)-1, ( byte ) 3 );
                    break;
                default:
                    break;
            }
        }
        if ( ResProduct.isOemGnrx() )
        {
            switch ( type ){
                case 1:
                    // After this case runs, the values left are start 180, stop 180 and force stop
                    // 80, because the force stop spinner is set again at the end.
                    spForceStopTimeout.setValue( 100 );
                    pnlConfAutoClear.initResFromStruct( (byte)-1, ( byte ) 5 );
                    spResetInterval.setValue(  ResTools.shortToUShort( ( short ) 5 ) );
                    spStartTimeout.setValue( 180 );
                    spStopTimeout.setValue( 180 );
                    spForceStopTimeout.setValue( 80 );
                    break;
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                    // Type 112 additionally selects distribution; cases 105 to 112 then share the
                    // same values, with force stop ending at 20.
                    if (type == 112)
                    {
                        cbDistributedRes.setSelected(true);
                    }
                    spForceStopTimeout.setValue( 90 );
                    pnlConfAutoClear.initResFromStruct( (byte)-1, ( byte ) 5 );
                    spResetInterval.setValue(  ResTools.shortToUShort( ( short ) 5 ) );
                    spStartTimeout.setValue( 100 );
                    spStopTimeout.setValue( 20 );
                    spForceStopTimeout.setValue( 20 );
                    break;
                default:
                    // Any other type clears distribution, sets clear count 3 and interval 60, and
                    // turns on agent restarts with a window of 10 and a count of 3.
                    cbDistributedRes.setSelected( false );
                    spForceStopTimeout.setValue( 90 );
                    pnlConfAutoClear.initResFromStruct( ( byte ) 3, ( byte ) 60 );
                    spResetInterval.setValue(  ResConst.DEF_RES_CLEAR_RESTART_COUNT_INTERVAL );
                    cbAgentRestartTime.setSelected( true );
                    spAgentRestartInTime.setValue( 10 );
                    spAgentRestartTime.setValue( 3 );
                    // setSelected fires no ActionEvent, so the agent restart controls are enabled
                    // here by hand, still subject to isAllEnable.
                    cbAgentRestartTime_actionPerformed();
                    break;
            }
        }

        if ( ResProduct.isSupportSunyard() )
        {
            switch ( type )
            {
                case 2:
                case 4:
                    // Types 2 and 4 allow one restart and every other type three under this
                    // product check.
                    spRestartTime.setValue( 1 );
                    break;
                default:
                    if ( ResProduct.isSupportSunyard() ){
                        spRestartTime.setValue( 3 );
                    }
                    break;
            }
        }
        if ( ResProduct.isOemDaHua() )
        {
            switch ( type )
            {
                // Type 78 gets a restart count of 0; other types keep their value.
                case 78:
                    spRestartTime.setValue( 0 );
                    break;
                default:
                    break;
            }
        }
        if ( ResProduct.isGoldWind() ){
            // 这些类型的资源默认不重启
            switch ( type ){
                // These eight types get agent delay 60, restart count 0, clear count -1 and
                // interval 10.
                case 27:
                case 47:
                case 53:
                case 58:
                case 90:
                case 91:
                case 92:
                case 93:
                    spAgentDelayTime.setValue( 60 );
                    spRestartTime.setValue( 0 );
                    pnlConfAutoClear.initResFromStruct( (byte)-1, ( byte ) 10 );
                    break;
                default:
                    break;
            }
            // Separate switch so type 53, already handled above, also gets an agent timeout of
            // 130.
            switch(type)
            {
                case 53:
                    spAgentTimeout.setValue( 130 );
                    break;
                default:
                    break;
            }
        }
        // Applies for every product: type 98 gets clear count -1 and interval 10.
        if (type == 98){
            pnlConfAutoClear.initResFromStruct( (byte)-1, ( byte ) 10 );
        }

        if (ResProduct.isOemNuctech()){
            // Distribution is cleared for every type first, so only type 116 ends selected.
            cbDistributedRes.setSelected(false);
            switch(type)
            {
                case 116:
                    cbDistributedRes.setSelected(true);
                    break;
                default:
                    break;
            }
        }

        if ( ResProduct.isOemGeek() )
        {
            switch ( type )
            {
                case 15:
                    // Type 15 gets count 0, interval 0 and interval unit code 1 in the auto-clear
                    // panel.
                    pnlConfAutoClear.initResFromStruct( (byte)0, ( byte ) 0 );
                    pnlConfAutoClear.setClearErrIntervalCompany( 1 );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only sets the checkbox; since setSelected fires no ActionEvent, the dependent distribution
     * boxes keep their enable state until the next click, load or setAllEnable.
     */
    public void setDistributedRes( boolean supportDistributedRes )
    {
        cbDistributedRes.setSelected( supportDistributedRes );
    }

    /**
     * The event argument is never read, which is why initResFromStruct can pass null.
     */
    public void cbJustMonitor_itemStateChanged( ItemEvent event )
    {
        if ( ResProduct.isHanGuo() ){
            // Under one product check the restart strip is usable only when just-monitor is
            // cleared and the panel is enabled; for example, selecting just-monitor disables all
            // seven restart controls.
            boolean enable = !cbJustMonitor.isSelected() && isAllEnable;
            pnlRestart.setEnabled( enable );
            spRestartTime.setEnabled( enable );
            spResetInterval.setEnabled( enable );
            cbResetInterval.setEnabled( enable );
            lbRestartTime.setEnabled( enable );
            lbRestartComma.setEnabled( enable );
            lbIntervalUnit.setEnabled( enable );
        }
        cbErrorNoRestart.setEnabled( cbJustMonitor.isEnabled() && cbJustMonitor.isSelected() );
    }

    /**
     * Combines the checkbox with isAllEnable, so a disabled panel keeps the agent restart controls
     * disabled even when the box is selected.
     */
    private void cbAgentRestartTime_actionPerformed() {
        boolean enable = cbAgentRestartTime.isSelected() && isAllEnable;
        pnlAgentRestartTimeEnable( enable );
    }

    /**
     * Sets the three agent restart controls directly; callers decide whether isAllEnable is taken
     * into account.
     */
    private void pnlAgentRestartTimeEnable( boolean enable ) {
        spAgentRestartInTime.setEnabled( enable );
        cbAgentRestartUnit.setEnabled( enable );
        spAgentRestartTime.setEnabled( enable );
    }

}
