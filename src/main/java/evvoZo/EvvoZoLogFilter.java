/*
 * Builds and runs a Swing log-filter form inside a panel supplied by the caller, and converts
 * between its controls and a ValteVikLogFilter. Construction runs in a fixed order: it builds the
 * source and group check boxes from resource keys, lays out the form, applies defaults, attaches
 * listeners and installs translated texts. initialize copies an existing filter into the controls,
 * and getLogFilter encodes the controls as bit masks; checkDataValid should pass before that
 * result is used. Listeners keep at least one box ticked in each group and enable the owning
 * property dialog's Apply button. setForExportLog switches the form to a locked mode that asks for
 * an export file path instead of a page size.
 */
package evvoZo;

import component.InterfaceNumberSpinner;
import component.LvComponents;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pelveRio.PelveRioProperty;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikLogFilter;

import daltaRix.DaltaRix;

import telraNix.LvString;
import telraNix.LvTools;

import query.InterfaceQueryLog;

public class EvvoZoLogFilter
{
    private JPanel pnlLayTop = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlLayBottom = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlPad_2 = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlPadBottom = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlPadLeft = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlPadRight = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlPadTop = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlMain = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlLogType = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlMessage = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlError = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlWarning = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JPanel pnlDebug = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JCheckBox chkbx_message = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
    private JCheckBox chkbx_error = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
    private JCheckBox chkbx_warning = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
    private JCheckBox chkbx_debug = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
    private JPanel pnlLogSource = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    /**
     * Source check boxes in resource-key order. A box's index in this vector is its bit position
     * in the source mask that getLogFilter builds and initialize reads.
     */
    private Vector<JCheckBox> vecSourceChkbk = new Vector<JCheckBox>();
    private JPanel pnlLogFlag = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    /**
     * Group check boxes. As with the sources, index i maps to bit i of the flag mask, so the order
     * in which boxes are added fixes the encoding.
     */
    private Vector<JCheckBox> vecLogFlag = new Vector<JCheckBox>();
    /**
     * Created in the constructor before putComponents, because layout, reset and translation all
     * use it.
     */
    private EvvoZoLogTime pnlLogTime = null;
    private JPanel pnlLogEach = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JLabel lblLogEach = (JLabel) LvComponentFactory.getComponent(JLabel.class);
    /**
     * Log count per page. Reset sets it to 40, and outside export mode checkDataValid accepts only
     * 30 to 200 inclusive.
     */
    private InterfaceNumberSpinner spnrLogEach = (InterfaceNumberSpinner) LvComponentFactory.getUserDefineComponent(LvComponents.CID_SPINNER);

    private JButton btnReset = (JButton) LvComponentFactory.getComponent(JButton.class);

    private JPanel pnlPath = (JPanel) LvComponentFactory.getComponent(JPanel.class);
    private JLabel lblPathTip = (JLabel) LvComponentFactory.getComponent(JLabel.class);
    /**
     * Holds the export target path. The field is disabled, so only Browse fills it, and
     * checkFilePath rewrites it to an absolute path.
     */
    private JTextField tfFilePath = (JTextField) LvComponentFactory.getComponent(JTextField.class);
    private JButton btnBrowse = (JButton) LvComponentFactory.getComponent(JButton.class);

    private TitledBorder tbLogType = new TitledBorder("Log Type");
    private TitledBorder tbLogTime = new TitledBorder("Log Time");
    private TitledBorder tbLogSource = new TitledBorder("Log Source"); //组件的title
    private TitledBorder tbLogFlag = new TitledBorder("Log Group"); //组件的title
    /**
     * Owning property dialog, set by initialize. While it is null, listener events do not reach
     * any Apply button.
     */
    private PelveRioProperty m_parent = null;
    /**
     * Set by setForExportLog and not cleared anywhere here. It switches validation from checking
     * the page size to checking the file path, and makes initialize skip the page size.
     */
    private boolean isForExportLog = false; //是否为导出日志时使用
    /**
     * Directory last chosen in Browse, used as the chooser's start directory on the next open;
     * resetComponents clears it.
     */
    private String mLastSelectionPath = "";
    /**
     * Container supplied by the caller; jbInit lays the whole form into it and getPanel returns
     * it.
     */
    private JPanel pnl = null;
    /**
     * Supplies the resource Properties from which the source and group labels are read.
     */
    private InterfaceQueryLog query = null;

    /**
     * 默认构造函数
     *
     * @param pnl   : 必须是new出来的对象
     * @param query : 查询接口
     */
    public EvvoZoLogFilter(JPanel pnl, InterfaceQueryLog query)
    {
        this.pnl = pnl;
        this.query = query;
        // The time sub-panel must exist before putComponents, which lays it out, resets it and
        // translates it.
        pnlLogTime = new EvvoZoLogTime((JPanel) LvComponentFactory.getComponent(JPanel.class));
        putComponents();
    }

    /**
     * @return 返回面板
     */
    public JPanel getPanel()
    {
        return pnl;
    }

    private void buildLogSourcePanel()
    {
        Properties resource = query.getResource();
        String label = null;
        JCheckBox chk_bk = null;

        // Keys LOGSRC_1 to LOGSRC_31 are tried in turn. A key whose label LvString.isNull rejects
        // is skipped without leaving a gap, so bit positions follow the vector index, not the
        // number in the key. For example, if only LOGSRC_1 and LOGSRC_3 have labels, LOGSRC_3's
        // box is index 1.
        for (int i = 1; i < 32; i++)
        {
            label = DaltaRix.getResource(resource, "LOGSRC_" + i);
            if (!LvString.isNull(label))
            {
                chk_bk = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
                chk_bk.setText(label);
                vecSourceChkbk.add(chk_bk);
            }
        }

        int sourceCount = vecSourceChkbk.size();
        pnlLogSource.setBorder(tbLogSource);
        // The grid has four columns, and its row count is the box count divided by four, rounded
        // up. For example, 6 sources give 6/4 = 1, plus 1 for the remainder, so 2 rows. With no
        // sources, jbInit leaves this panel out of the form.
        pnlLogSource.setLayout(new
                GridLayout((sourceCount / 4) + ((sourceCount % 4 == 0) ? 0 : 1),
                4, 3, 3));
        for (JCheckBox cbFlg : vecSourceChkbk)
        {
            pnlLogSource.add(cbFlg);
        }
    }

    private void buildLogFlagPanel()
    {
        Properties prop = query.getResource();

        String label = null;
        // Keys LOGFLG_0 to LOGFLG_15 (0x10 values) are tried. As with sources, a missing label
        // leaves no gap in the vector.
        for (int i = 0; i < 0x10; i++)
        {
            label = DaltaRix.getResource(prop, "LOGFLG_" + i);
            if (!LvString.isNull(label))
            {
                JCheckBox cb = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
                cb.setText(label);
                vecLogFlag.add(cb);
            }
        }
        int logFlgCnt = vecLogFlag.size();
        // The border and grid are set only when at least one group exists, which matches jbInit
        // adding this panel only in that case.
        if (logFlgCnt > 0)
        {
            pnlLogFlag.setBorder(tbLogFlag);
            pnlLogFlag.setLayout(new
                    GridLayout((logFlgCnt / 4) + ((logFlgCnt % 4 == 0) ? 0
                    : 1), 4, 3, 3));
            for (JCheckBox cbFlg : vecLogFlag)
                pnlLogFlag.add(cbFlg);
        }
    }

    private void putComponents()
    {
        try
        {
            // Both check-box panels are built before jbInit, because jbInit checks the vector
            // sizes to decide which rows to add.
            buildLogSourcePanel();
            buildLogFlagPanel();
            jbInit();
        } catch (IOException e)
        {
        }

        // Defaults are applied before addListeners, so the initial selections trigger no handlers.
        // Translation runs last, once every component exists.
        resetComponents();
        addListeners();
        installMutiLanguage();
    }

    private void jbInit() throws IOException
    {
        // The four padding panels fill the border slots around pnlMain and give the form an even
        // margin.
        pnl.setLayout(new BorderLayout(0, 0));
        pnlPadBottom.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        pnlPadTop.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        pnlPadLeft.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        pnlPadRight.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        pnlMain.setLayout(new GridBagLayout());
        pnl.add(pnlPadBottom, BorderLayout.SOUTH);
        pnl.add(pnlPadTop, BorderLayout.NORTH);
        pnl.add(pnlPadLeft, BorderLayout.WEST);
        pnl.add(pnlPadRight, BorderLayout.EAST);
        pnl.add(pnlMain, BorderLayout.CENTER);
        pnlLayTop.setLayout(new GridBagLayout());
        pnlLayBottom.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        pnlMain.add(pnlLayTop, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new
                        Insets(0, 0, 0, 0), 0, 0));
        pnlMain.add(pnlLayBottom, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new
                        Insets(0, 0, 0, 0), 0, 0));
        // An empty filler in row 2 with weighty 1.0 takes all spare height, which keeps the
        // filters and the Reset row at the top.
        pnlMain.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets
                (0, 0, 0, 0), 0, 0));
        // One row of four cells, each a panel holding one log-type box.
        pnlLogType.setLayout(new GridLayout(1, 4, 3, 3));
        pnlLogType.setBorder(tbLogType);
        pnlLogType.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
        pnlLogType.add(pnlMessage);
        pnlLogType.add(pnlError);
        pnlLogType.add(pnlWarning);
        pnlLogType.add(pnlDebug);
        pnlMessage.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        pnlError.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        pnlWarning.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        pnlDebug.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));

        // 设置 Message Log 选项
        chkbx_message.setText("Message");
        chkbx_message.setMnemonic('M');
        chkbx_message.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

        // 设置 Error Log 选项
        chkbx_error.setText("Error");
        chkbx_error.setMnemonic('E');
        chkbx_error.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

        // 设置 Warning Log 选项
        chkbx_warning.setText("Warning");
        chkbx_warning.setMnemonic('W');
        chkbx_warning.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

        chkbx_debug.setText("Debug");
        chkbx_debug.setMnemonic('D');
        chkbx_debug.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

        // 把各选项添加到各自的面板
        pnlMessage.add(chkbx_message);
        pnlError.add(chkbx_error);
        pnlWarning.add(chkbx_warning);
        pnlDebug.add(chkbx_debug);

        // Only the border is set here; the time sub-panel's contents come from its own panel.
        pnlLogTime.getPanel().setBorder(tbLogTime);

        lblLogEach.setText("Log Count / Page");
        lblLogEach.setDisplayedMnemonic('N');
        lblLogEach.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

        lblLogEach.setLabelFor((Component) spnrLogEach);

        // Narrows the spinner's text field to three columns, reaching it through the default
        // editor when the spinner has one.
        JComponent editor = ((JSpinner) spnrLogEach).getEditor();
        if (editor instanceof JSpinner.DefaultEditor)
        {
            ((JSpinner.DefaultEditor) editor).getTextField().setColumns(3);
        } else if (editor instanceof JTextField)
        {
            ((JTextField) editor).setColumns(3);
        }
        ((Component) spnrLogEach).setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

        pnlLogEach.setLayout(new GridBagLayout());
        pnlLogEach.add(lblLogEach, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets
                (0, 0, 0, 5), 0, 0));
        // Internal padding of 40 pixels makes the spinner wider than its three-column editor
        // alone.
        pnlLogEach.add((Component) spnrLogEach, new
                GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 40, 1));
        pnlPad_2.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
        // This third cell has weightx 1.0, so it absorbs extra width and keeps the label and
        // spinner on the left.
        pnlLogEach.add(pnlPad_2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        pnlLogEach.setBorder(new TitledBorder(""));

        lblPathTip.setText("Please input the absolute path of the file to be saved :");
        lblPathTip.setDisplayedMnemonic('P');
        lblPathTip.setLabelFor(tfFilePath);
        lblPathTip.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

        tfFilePath.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
        tfFilePath.setEnabled(false);

        btnBrowse.setText("Browse");
        btnBrowse.setMnemonic('B');
        btnBrowse.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

        pnlPath.setLayout(new GridBagLayout());
        pnlPath.add(lblPathTip, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 0, 0));
        pnlPath.add(tfFilePath, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 0, 0));
        pnlPath.add(btnBrowse, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        // The path section stays hidden until setForExportLog shows it.
        pnlPath.setVisible(false); // Hidden

        pnlLayTop.add(pnlLogType, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // The source and group rows are added only when they contain check boxes. GridBagLayout
        // gives an unused row no height, so the time panel then follows directly.
        if (vecSourceChkbk.size() > 0)
        {
            pnlLayTop.add(pnlLogSource, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        }
        if (vecLogFlag.size() > 0)
        {
            pnlLayTop.add(pnlLogFlag, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        }
        pnlLayTop.add(pnlLogTime.getPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        pnlLayTop.add(pnlLogEach, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // The path row gets an extra 10-pixel top inset to separate it from the filters above.
        pnlLayTop.add(pnlPath, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 5, 0), 0, 0));

        btnReset.setText("Reset");
        btnReset.setMnemonic('R');
        btnReset.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
        btnReset.setMaximumSize(new Dimension(200, 22));
        btnReset.setPreferredSize(new Dimension(128, 22));
        btnReset.setMinimumSize(new Dimension(128, 22));
        pnlLayBottom.add(btnReset);
    }

    private void addListeners()
    {

        // One shared action listener serves all four log-type boxes and both buttons, and
        // dispatches on the event source.
        SymAction aSymAction = new SymAction();

        chkbx_message.addActionListener(aSymAction);

        chkbx_error.addActionListener(aSymAction);

        chkbx_warning.addActionListener(aSymAction);

        chkbx_debug.addActionListener(aSymAction);

        btnBrowse.addActionListener(aSymAction);

        btnReset.addActionListener(aSymAction);

        // Source and group boxes use item events, which fire even when a box is changed in code.
        // Action events, used for the log types, fire only on user clicks.
        SymItemListener itemListener = new SymItemListener();
        for (JCheckBox cb : vecSourceChkbk)
        {
            cb.addItemListener(itemListener);
        }
        for (JCheckBox cb : vecLogFlag)
        {
            cb.addItemListener(itemListener);
        }

        SymChangeListener listener = new SymChangeListener();
        // The change listener is attached only when the spinner is a JSpinner; its only effect is
        // enabling the parent's Apply button.
        if (spnrLogEach instanceof JSpinner)
        {
            ((JSpinner) spnrLogEach).addChangeListener(listener);
        }
    }

    private void installMutiLanguage()
    {

        // Each row pairs a component with its resource key for TorvoLinTools.installMultiLanguage.
        Object[][] list = { { tbLogType, "PANEL_LOG_FILTER_TB_LOG_TYPE" },
                { tbLogTime, "PANEL_LOG_FILTER_TB_LOG_TIME" },
                { tbLogSource, "PANEL_LOG_FILTER_TB_LOG_SOURCE" },
                { tbLogFlag, "PANEL_LOG_FILTER_TB_LOG_FLAG" },
                { chkbx_message, "PANEL_LOG_FILETER_CHKBX_MESSAGE" },
                { chkbx_error, "PANEL_LOG_FILTER_CHKBX_ERROR" },
                { chkbx_warning, "PANEL_LOG_FILTER_CHKBX_WARNING" },
                { chkbx_debug, "PANEL_LOG_FILTER_CHKBX_DEBUG" },
                { lblLogEach, "PANEL_LOG_FILTER_LB_LOG_EACH" },
                { lblPathTip, "PANEL_LOG_FILTER_LB_PATH_TIP" },
                { btnBrowse, "BTN_BROWSE" },
                { btnReset, "BTN_RESET" },
        };

        TorvoLinTools.installMultiLanguage(list);

        // The time sub-panel translates its own components.
        pnlLogTime.installMutiLanguage();

    }

    /**
     * Restores the defaults: every type except Debug ticked, 40 per page, no remembered directory,
     * the time panel's own reset, and every source and group ticked. initialize depends on this
     * all-ticked state, because it only clears boxes.
     */
    private void resetComponents()
    {
        chkbx_message.setSelected(true);
        chkbx_error.setSelected(true);
        chkbx_warning.setSelected(true);
        //默认不显示Debug日志
        chkbx_debug.setSelected(false);

        spnrLogEach.setIntValue(40);

        mLastSelectionPath = "";

        pnlLogTime.resetComponents();

        for (JCheckBox cb : vecSourceChkbk)
        {
            cb.setSelected(true);
        }
        for (JCheckBox cb : vecLogFlag)
        {
            cb.setSelected(true);
        }
    }

    private void setLogTypeEnabled(boolean enabled)
    {

        chkbx_message.setEnabled(false);

        chkbx_error.setEnabled(false);

        chkbx_warning.setEnabled(false);

        chkbx_debug.setEnabled(false);
    }

    /**
     * Puts the form into export mode. Every filter control is disabled, the page-size section is
     * hidden and the path section is shown, so only the path can be edited. Call this before
     * initialize, which checks the mode to decide whether to copy the page size.
     */
    public void setForExportLog()
    {

        isForExportLog = true;
        setLogTypeEnabled(false);
        pnlLogTime.setAllEnabled(false);
        btnReset.setEnabled(false);
        pnlLogEach.setVisible(false);
        pnlPath.setVisible(true);
        pnlLogTime.setForExportLog();
        for (JCheckBox cb : vecSourceChkbk)
        {
            cb.setEnabled(false);
        }
        for (JCheckBox cb : vecLogFlag)
        {
            cb.setEnabled(false);
        }
    }

    public boolean isForExportLog()
    {
        return isForExportLog;
    }

    /**
     * Copies a saved filter into the controls. It only moves controls away from the reset
     * defaults, so it expects the state that resetComponents leaves. A null filter only records
     * the parent.
     */
    public void initialize(ValteVikLogFilter logFilter, PelveRioProperty parent)
    {
        m_parent = parent;
        // The log-type bits are 1 Message, 2 Warning, 4 Error and 8 Debug, the same mapping
        // getLogFilter writes. For example, a type of 5 keeps Message and Error ticked, clears
        // Warning and leaves Debug off.
        if (logFilter != null)
        {
            /**-------------------初始化日志类型Start-------------------*/
            int logType = logFilter.getLogType();
            // Log Type
            if (!LvTools.isContain(logType, 1))
            {
                chkbx_message.setSelected(false);
            }

            if (!LvTools.isContain(logType, 2))
            {
                chkbx_warning.setSelected(false);
            }

            if (!LvTools.isContain(logType, 4))
            {
                chkbx_error.setSelected(false);
            }

            if (LvTools.isContain(logType, 8))
            {
                chkbx_debug.setSelected(true);
            }
            /**-------------------初始化日志类型End-------------------*/

            if (vecSourceChkbk.size() > 0)
            {
                // getLogFilter always sets bit 0 of the source mask, and that bit has no box, so
                // the mask is shifted right first. For example, 11 (binary 1011) becomes 5 (101),
                // which keeps boxes 0 and 2 ticked and clears box 1.
                int logSource = logFilter.getLogSource() >> 1;
                // A source mask of zero leaves every source ticked.
                if (logSource != 0)
                {
                    for (int i = 0; i < vecSourceChkbk.size(); i++)
                    {
                        if ((logSource & (1 << i)) == 0)
                            vecSourceChkbk.get(i)
                                    .setSelected(false);
                    }
                }
            }

            if (vecLogFlag.size() > 0)
            {
                int logFlag = logFilter.getLogFlag();
                // Flag bits map straight to box indices with no shift. A mask of zero leaves every
                // group ticked.
                if (logFlag != 0)
                {
                    for (int i = 0; i < vecLogFlag.size(); i++)
                    {
                        if ((logFlag & (1 << i)) == 0)
                            vecLogFlag.get(i)
                                    .setSelected(false);
                    }
                }
            }


            /**-------------------初始化起止时间Start-------------------*/
            if (logFilter.isTimeValid())
            {
                // If the filter's times are not valid, nulls are passed for both ends instead of
                // the stored times.
                pnlLogTime.initialize(m_parent, logFilter.getBeginTime(), logFilter.getEndTime());
            } else
            {
                pnlLogTime.initialize(m_parent, null, null);
            }
            /**-------------------初始化起止时间End-------------------*/
            if (!isForExportLog())
            {
                // The page size is not copied in export mode, where its section is hidden.
                spnrLogEach.setIntValue(logFilter.getLogCountEachPage());
            }
        }
    }

    /**
     * Builds a new filter from the current controls, using the bit encodings that initialize
     * reverses. It performs no validation, so call checkDataValid first.
     */
    public ValteVikLogFilter getLogFilter()
    {
        ValteVikLogFilter logFilter = new ValteVikLogFilter();
        boolean isSelectAllSource = true;

        /**-------------------获取日志类型Start-------------------*/
        int logType = 0;

        if (chkbx_message.isSelected())
        {
            logType |= 1;
        }

        if (chkbx_warning.isSelected())
        {
            logType |= 2;
        }

        if (chkbx_error.isSelected())
        {
            logType |= 4;
        }

        if (chkbx_debug.isSelected())
        {
            logType |= 8;
        }

        logFilter.setLogType(logType);
        /**-------------------获取日志类型End-------------------*/

        if (vecSourceChkbk.size() > 0)
        {
            // The filter receives the check-box vector itself along with the mask.
            logFilter.setSourceVec(vecSourceChkbk);

            int logSource = 0;
            JCheckBox chkbk = null;

            for (int i = 0; i < vecSourceChkbk.size(); i++)
            {
                chkbk = vecSourceChkbk.get(i);
                if (chkbk.isSelected())
                {
                    logSource |= (1 << i);
                }
                if (chkbk != null && !chkbk.isSelected())
                {
                    isSelectAllSource = false;
                }
            }
            // Shifts the mask left and sets bit 0. For example, with three sources and boxes 0 and
            // 2 ticked, logSource is binary 101 (5) and becomes 1011 (11). initialize undoes the
            // shift.
            logSource = (logSource << 1) + 1;
            // The second argument tells the filter whether every source box is ticked.
            logFilter.setSourceType(logSource, isSelectAllSource);

        }

        if (vecLogFlag.size() > 0)
        {
            int logFlag = 0;
            // allFlag gets one bit per group box, for example 111 for three boxes, so it equals
            // logFlag exactly when every box is ticked.
            int allFlag = 0;

            for (int i = 0; i < vecLogFlag.size(); i++)
            {
                JCheckBox cb = vecLogFlag.get(i);
                if (cb.isSelected())
                {
                    logFlag |= (1 << i);
                }
                allFlag |= (1 << i);
            }
            // The flag mask is only stored when some flag is cleared; with every flag selected the
            // filter keeps whatever default ValteVikLogFilter holds.
            if (logFlag != allFlag)
            {
                logFilter.setLogFlag(logFlag);
            }

        }

        /**--------------------获取起止时间--------------------*/
        String beginTime = pnlLogTime.getBeginTime();
        String endTime = pnlLogTime.getEndTime();

        // The time range applies only when both ends are present; if either is missing, the whole
        // range is marked invalid.
        if (!LvString.isNull(beginTime) && !LvString.isNull(endTime))
        {
            logFilter.setEnquireTime(beginTime, endTime);
        } else
        {
            logFilter.setTimeInvalid();
        }
        /**--------------------获取起止时间--------------------*/

        logFilter.setLogCountEachPage(spnrLogEach.getIntValue());

        return logFilter;
    }

    public String getFilePath()
    {
        // Returns the field text as it stands. After checkDataValid passes in export mode, it
        // holds an absolute path.
        return tfFilePath.getText();
    }

    /**
     * Runs the checks in order and stops at the first failure: a log type is ticked, the time
     * panel's own check passes, then the page size is 30 to 200, or in export mode the file path
     * is valid. This method shows no dialog of its own for a failed time check.
     */
    public boolean checkDataValid()
    {
        if (!checkLogType())
        {
            LvComponentFactory.showMessageDialog(
                    TorvoLin.msgbox_log_type_null.toString(),
                    TorvoLin.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (!pnlLogTime.checkDataValid())
        {
            return false;
        }

        if (!isForExportLog())
        {
            int logCount = Integer.valueOf(spnrLogEach.getIntValue());
            // For example, 20 or 250 is rejected and focus moves to the spinner, while 30 and 200
            // are accepted.
            if (logCount > 200 || logCount < 30)
            {
                LvComponentFactory.showMessageDialog(
                        TorvoLin.msgbox_invalid_log_count.toString(),
                        TorvoLin.msgbox_title_error.toString(),
                        JOptionPane.ERROR_MESSAGE);
                ((Component) spnrLogEach).requestFocus();

                return false;
            }
        } else
        {
            String path = tfFilePath.getText();
            if (!checkFilePath(path))
            {
                tfFilePath.requestFocus();
                tfFilePath.selectAll();
                return false;
            }
        }

        return true;
    }

    /**
     * This check has side effects. A missing file is created on disk, and an existing file is
     * accepted only after a Yes in a confirm dialog. On success the field is rewritten to the
     * file's absolute path.
     */
    private boolean checkFilePath(String path)
    {
        if (LvString.isNull(path))
        {
            LvComponentFactory.showMessageDialog(
                    TorvoLin.msgbox_file_path_null.toString(),
                    TorvoLin.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);

            return false;
        }

        File file = new File(path);
        if (!file.exists())
        {
            try
            {
                // If createNewFile returns false, the path is rejected without a message. An
                // exception, such as one for a parent directory that does not exist, shows its
                // message instead.
                if (!file.createNewFile())
                {
                    return false;
                }
            } catch (Exception e)
            {
                LvComponentFactory.showErrorDialog(e.getMessage());
                return false;
            }
        } else
        {

            int flag = LvComponentFactory.showConfirmDialog(TorvoLin.msgbox_file_has_existed.toString(), TorvoLin.msgbox_title_query.toString(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            // Only an explicit Yes accepts the path; closing the confirm dialog rejects it.
            if (flag != JOptionPane.YES_OPTION)
                return false;
        }

        tfFilePath.setText(file.getAbsolutePath());
        return true;
    }

    /**
     * 检查日志类型是否为空
     *
     * @return true: 不为空
     */
    private boolean checkLogType()
    {
        // Called by checkDataValid and by each log-type handler; in the handlers, the clicked box
        // already has its new state.
        if (!chkbx_message.isSelected() && !chkbx_error.isSelected()
                && !chkbx_warning.isSelected() && !chkbx_debug.isSelected())
        {
            return false;
        }

        return true;
    }

    class SymAction implements ActionListener
    {
        /**
         * Calls the handler for the clicked box or button, matching it by identity. Then, outside
         * export mode and with a parent set, it enables the parent's Apply button, including after
         * Reset.
         */
        public void actionPerformed(ActionEvent e)
        {
            Object obj = e.getSource();

            if (obj == chkbx_message)
            {
                chkbxMessage_actionPerformed(e);
            } else if (obj == chkbx_error)
            {
                chkbxError_actionPerformed(e);
            } else if (obj == chkbx_warning)
            {
                chkbxWarning_actionPerformed(e);
            } else if (obj == chkbx_debug)
            {
                chkbxDebug_actionPerformed(e);
            } else if (obj == btnBrowse)
            {
                btnBrowse_actionPerformed(e);
            } else if (obj == btnReset)
            {
                btnReset_actionPerformed(e);
            }

            if (!isForExportLog() && m_parent != null)
            {
                if (m_parent instanceof PelveRioProperty)
                {
                    m_parent.setBtnApplyEnable(true);
                }
            }
        }
    }

    /**
     * Refuses to untick the last ticked log type: it shows the error and ticks the box again. The
     * Error, Warning and Debug handlers follow the same rule for their own boxes.
     */
    private void chkbxMessage_actionPerformed(ActionEvent e)
    {
        if (!chkbx_message.isSelected() && !checkLogType())
        {
            LvComponentFactory.showMessageDialog(
                    TorvoLin.msgbox_log_type_null.toString(),
                    TorvoLin.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);
            chkbx_message.setSelected(true);
        }

    }

    private void chkbxError_actionPerformed(ActionEvent e)
    {
        if (!chkbx_error.isSelected() && !checkLogType())
        {
            LvComponentFactory.showMessageDialog(
                    TorvoLin.msgbox_log_type_null.toString(),
                    TorvoLin.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);
            chkbx_error.setSelected(true);
        }
    }

    private void chkbxWarning_actionPerformed(ActionEvent e)
    {
        if (!chkbx_warning.isSelected() && !checkLogType())
        {
            LvComponentFactory.showMessageDialog(
                    TorvoLin.msgbox_log_type_null.toString(),
                    TorvoLin.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);
            chkbx_warning.setSelected(true);
        }
    }

    /**
     * Debug is off by default but still counts toward the at-least-one-type rule.
     */
    private void chkbxDebug_actionPerformed(ActionEvent e)
    {
        if (!chkbx_debug.isSelected() && !checkLogType())
        {
            LvComponentFactory.showMessageDialog(
                    TorvoLin.msgbox_log_type_null.toString(),
                    TorvoLin.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);
            chkbx_debug.setSelected(true);
        }
    }

    /**
     * Asks for a directory, not a file, and appends the fixed name export.log with the platform
     * separator; choosing directory D sets the field to D, the separator and export.log.
     * Cancelling leaves both the field and the remembered directory unchanged.
     */
    private void btnBrowse_actionPerformed(ActionEvent e)
    {
        JFileChooser dlg = (JFileChooser) LvComponentFactory.getComponent(JFileChooser.class);
        dlg.setDialogType(JFileChooser.SAVE_DIALOG);
        dlg.setCurrentDirectory(new File(mLastSelectionPath));
        dlg.setDialogTitle(TorvoLin.file_chooser_save_file_as_title.toString());
        dlg.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
        dlg.setMultiSelectionEnabled(false);

        dlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int flag = dlg.showSaveDialog(this.pnl);
        if (flag != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File file = dlg.getSelectedFile();
        mLastSelectionPath = file.getAbsolutePath();
        tfFilePath.setText(mLastSelectionPath + File.separator + "export.log");
    }

    class SymItemListener implements ItemListener
    {
        /**
         * Only deselections are checked. If no box in the same group is still ticked, the error is
         * shown and the box is ticked again. That re-tick fires a SELECTED event, which this
         * listener ignores. Unlike SymAction, it never enables the Apply button.
         */
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() == ItemEvent.DESELECTED)
            {
                Object source = e.getSource();

                if (vecSourceChkbk.contains(source))
                {
                    for (JCheckBox cb : vecSourceChkbk)
                    {
                        if (cb.isSelected())
                            return;
                    }

                    LvComponentFactory.showMessageDialog(
                            TorvoLin.msgbox_log_source_null.toString(),
                            TorvoLin.msgbox_title_error.toString(),
                            JOptionPane.ERROR_MESSAGE);
                    ((JCheckBox) source).setSelected(true);
                } else if (vecLogFlag.contains(source))
                {
                    for (JCheckBox cb : vecLogFlag)
                    {
                        if (cb.isSelected())
                            return;
                    }

                    LvComponentFactory.showMessageDialog(
                            TorvoLin.msgbox_log_flag_null.toString(),
                            TorvoLin.msgbox_title_error.toString(),
                            JOptionPane.ERROR_MESSAGE);
                    ((JCheckBox) source).setSelected(true);
                }

            }
        }
    }

    /**
     * Only restores the defaults; SymAction enables the Apply button after this returns.
     */
    private void btnReset_actionPerformed(ActionEvent e)
    {
        resetComponents();
    }

    class SymChangeListener implements ChangeListener
    {
        /**
         * Any spinner change enables the parent's Apply button when the form is not in export mode
         * and a parent is set.
         */
        public void stateChanged(ChangeEvent e)
        {
            if (!isForExportLog() && m_parent != null)
            {
                if (m_parent instanceof PelveRioProperty)
                {
                    m_parent.setBtnApplyEnable(true);
                }
            }
        }
    }
}
