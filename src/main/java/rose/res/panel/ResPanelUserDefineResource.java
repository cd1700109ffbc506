/*
 * Builds and runs a Swing form for defining a script-driven resource: a name, optional TCP and UDP
 * port lists, and start, stop, force-stop and monitor (agent) scripts with an optional license. A
 * caller constructs it with a script type, then calls initialize to bind the host and group and
 * fill per-type default script paths, or initResFromStruct to load an existing resource;
 * validateResource checks the form and saveResToStruct writes it into a StructResBase and its
 * StructResUserDefData. The integer m_scriptType drives most branches: the layout, the default
 * names, how commands are wrapped on save and parsed on load, and which codes the editors receive.
 * Each script keeps state that must move together: the field text, a path in mStartScript and its
 * siblings, a virtual flag marking it as only a suggestion, any loaded StructAgentConfFile, an
 * account holder and a foreground bit. Inner listener classes route document, focus, item and
 * button events back into these methods.
 */
package rose.res.panel;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.dialog.ResDlgScript;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 *
 * 添加用户定义资源面板
 *
 */

public class ResPanelUserDefineResource extends JPanel
{

    /**
     * Default Java serialization id; the panel itself carries no serialized state of interest.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Layouts held as fields and handed out in jbInit: gridBagLayout1 for this panel, 2 for
     * pnlResName, 4 for pnlCheck, 5 for pnlAgentScript, and 6 to 9 for the check-box and label
     * pairs of the start, stop, agent and force-stop rows.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    GridBagLayout gridBagLayout8 = new GridBagLayout();
    GridBagLayout gridBagLayout9 = new GridBagLayout();
    GridLayout gridLayout1 = new GridLayout();
    /**
     * Plain Swing components are requested from ResComponentFactory by class, while RTextField2
     * fields and the port panel are requested by a numeric factory code; the casts rely on the
     * factory returning the matching type.
     */
    JLabel lbResName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    /**
     * The same factory code builds every RTextField2 here; 63/512/254/32 character limits are
     * applied later in jbInit.
     */
    RTextField2 tfResName = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    /**
     * Decides whether the port lists count: cbSetPort_itemChanged enables or disables the port
     * fields to match, validateResource checks the lists only while it is ticked, and
     * saveResToStruct stores its state as the enable-port flag.
     */
    JCheckBox cbSetPort = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    /**
     * pnlSetPort is built around cbSetPort, so the check box must exist before this field
     * initializer runs; declaration order matters.
     */
    JPanel pnlSetPort = (JPanel) ResComponentFactory.getUserDefineComponent(196610, new Object[] { cbSetPort });
    /**
     * Each port field holds a semicolon-separated list such as "80;443"; validatePort checks it
     * and getPortList parses it into short values on save.
     */
    JLabel lbTCPPort = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfTCPPort = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    JLabel lbUDPPort = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfUDPPort = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    /**
     * Each script row has a label, a read-only field, a parameter button (the …SetParam button,
     * which opens ResDlgScript through setScript) and an editor button (the …Set button, which
     * opens the script editor through ResSys.doEditorScript).
     */
    JLabel lbStartScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfStartScript = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    JButton btnStartScriptSet = (JButton) ResComponentFactory.getComponent(JButton.class);
    JButton btnStartScriptSetParam = (JButton) ResComponentFactory.getComponent(JButton.class);
    JLabel lbStopScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfStopScript = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    JButton btnStopScriptSet = (JButton) ResComponentFactory.getComponent(JButton.class);
    JButton btnStopScriptSetParam = (JButton) ResComponentFactory.getComponent(JButton.class);
    JLabel lbForceStopScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfForceStopScript = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    JButton btnForceStopScriptSet = (JButton) ResComponentFactory.getComponent(JButton.class);
    JButton btnForceStopScriptSetParam = (JButton) ResComponentFactory.getComponent(JButton.class);
    /**
     * The agent row takes up to 512 characters, against 254 for the other scripts, and only for
     * type 15 sits in its own titled box together with the license row.
     */
    JLabel lbAgentScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfAgentScript = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    JButton btnAgentScriptSet = (JButton) ResComponentFactory.getComponent(JButton.class);
    JButton btnAgentScriptSetParam = (JButton) ResComponentFactory.getComponent(JButton.class);

    /**
     * These four check boxes are InnerEditorCheckBox: outside the listed application types they
     * ignore setSelected and always report selected.
     */
    protected JCheckBox cbAgentScript = new InnerEditorCheckBox();
    protected JCheckBox cbStartScript = new InnerEditorCheckBox();
    protected JCheckBox cbForceStopScript = new InnerEditorCheckBox();
    protected JCheckBox cbStopScript = new InnerEditorCheckBox();

    /**
     * Each of these panels puts a check box and its script label into the single column-0 cell of
     * a row, so hiding the box leaves just the label in place.
     */
    JPanel pnlCbAndLbAgentScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlCbAndLbStartScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlCbAndLbStopScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlCbAndLbForceStopScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    /**
     * The license field is enabled only while the agent field has text; agentScriptChanged keeps
     * that in step on every agent edit and when setAllEnable turns the panel back on.
     */
    JLabel lbLicense = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RTextField2 tfLicense = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    /**
     * The titled main box: jbInit adds every script row, the parameter row, the type-18 box and
     * the port panel into it.
     */
    JPanel pnlResName = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlAgent = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlCheck = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlLicense = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlTimeout = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlRestart = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlAgentScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    /**
     * Optional extra parameter row: getScript appends its text after a space to each wrapped
     * command while the row is visible, and installScript restores it from the second word of a
     * stored command.
     */
    JLabel lbADFrontParamDes = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    RTextField2 textADFrontParam = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

    /**
     * 各种应用的可扩展面板
     */
    PnlTcpSvr pnlTcpSvr = new PnlTcpSvr();

    TitledBorder tbResource = null;        // "资源名"
    /**
     * Titled border used only by type 15's agent box; setAllEnable recolours it together with
     * tbResource.
     */
    TitledBorder tbAgentScript = null;

    StructResBaseInfoList mResInfoList = null;

    /**
     * Resource type written by saveResToStruct as the private-data type byte; setResType can
     * change it.
     */
    protected int mResType = 7;

    /**
     * Host the resource belongs to. Its OS type chooses .bat or .sh names and the path separator,
     * and its cluster bin path prefixes every generated script; it is assigned only in initialize.
     */
    protected ResHost mResHost = null;
    /**
     * Passed on to both kinds of script dialog and used by setScript to centre ResDlgScript;
     * assigned in initialize.
     */
    protected InterfaceExtOperate extOperate = null;
    /**
     * Bit mask of "run in foreground" flags per script: 0x1 start, 0x2 stop, 0x4 agent. Force stop
     * keeps its 0x10 bit in forceStopScriptUser.tag_i instead.
     */
    protected byte foreground = 0;
    /**
     * Per-script account holders: tag_s is the account name, and tag_b is set once the script has
     * been edited in this panel.
     */
    protected ResObject startScriptUser = new ResObject();
    protected ResObject stopScriptUser = new ResObject();
    protected ResObject forceStopScriptUser = new ResObject();
    protected ResObject agentScriptUser = new ResObject();
    /**
     * Last value given to setAllEnable; setScript opens its dialog read-only while this is false.
     */
    protected boolean allEnabled = true;
    /**
     * Text shown as a tool tip when a port field gains focus or changes while empty.
     */
    protected String toolTip = null; // TCP Port的样本信息
    /**
     * Group name used as the "<group>_" prefix of generated script names; with null there is no
     * prefix. Type 56 also passes it to its scripts as a quoted argument.
     */
    protected String mResGroupName = null;
    /**
     * Group id passed to default-name lookups, the duplicate-name check and both script dialogs.
     */
    protected StructRsbGUID mResGroupID;

    /**
     * 资源的类型
     */
    protected int m_scriptType = -1;

    /**
     *  虚影文件的颜色
     */
    protected Color mVitualColor = Color.GRAY;
    /**
     * 起停控制脚本
     */
    protected String mStartScript;

    /**
     * A "virtual" script is only a suggested path, drawn in mVitualColor, and is saved as an empty
     * string. Editing or checking it clears the flag.
     */
    protected boolean mIsVirtualStartScript = true;

    protected String mStopScript;

    protected boolean mIsVirtualStopScript = true;
    /**
     * 监视检查脚本
     */
    protected String mAgentScript;

    protected boolean mIsVirtualAgentScript = true;

    /**
     * 强制停止脚本
     */
    protected String mForceStopScript;
    protected boolean mIsVirtualForceStopScript = true;

    /**
     * 起停控制脚本文件
     */
    protected StructAgentConfFile startScriptFile = null;
    protected StructAgentConfFile stopScriptFile = null;
    protected StructAgentConfFile forceStopScriptFile = null;
    /**
     * 监视检查脚本文件
     */
    protected StructAgentConfFile agentScriptFile = null;
    /**
     * Mirrors the last setAllEnable value and is passed to the script editor as the modify
     * permission.
     */
    protected boolean isCanModify = true;
    /**
     * True when editing an existing resource. It is passed to the editors and to ResDlgScript, and
     * putComponents reads it to decide whether type 22 follows name edits; setType sets it to
     * true.
     */
    protected boolean isModify = false;

    /**
     * Read only by initDefaultData, where it decides whether type 15 gets default scripts.
     */
    protected boolean m_bForWizard = false;

    /**
     * Optional manager; when set it supplies default names and the duplicate-name check in place
     * of ResOperate.
     */
    protected InterfaceAllResManager resPanelAllResManager;

    /**
     * True when the name came from the caller or from an index; getScriptPathByType then keeps it
     * instead of swapping "UserDef" for an application prefix.
     */
    protected boolean isInitWithResName = false;

    /**
     * Optional callback that resNameChanged tells the new name each time it rebuilds type-22
     * paths.
     */
    protected InterfaceResNameChange interfaceResNameChange;

    /**
     * Only type 22 sets this; it is copied into the saved data unchanged.
     */
    private boolean likeUserDefExType = false;

    /**
     * Set by adjustBtnEditorStatusEx when the agent command names a .sh/.bat/.txt file; the agent
     * editor then opens modifyAgentScriptPath instead of mAgentScript.
     */
    boolean isModifyAgentScriptParam;

    /**
     * Full path of the script file found by adjustBtnEditorStatusEx; only used while
     * isModifyAgentScriptParam is true.
     */
    String modifyAgentScriptPath;

    /**
     * Convenience constructor: not for a wizard and without a shared resource manager.
     */
    public ResPanelUserDefineResource(int scriptType, boolean isModify)
    {
        this(scriptType, isModify, false);
    }

    /**
     * Delegates to the four-argument constructor without a resource manager.
     */
    public ResPanelUserDefineResource(int scriptType, boolean isModify, boolean bForWizard)
    {
        this(scriptType, isModify, bForWizard, null);
    }

    /**
     * Not for a wizard, but names come from and are checked against the given manager.
     */
    public ResPanelUserDefineResource(int scriptType, boolean isModify, InterfaceAllResManager resPanelAllResManager)
    {
        this(scriptType, isModify, false, resPanelAllResManager);
    }

    /**
     * m_scriptType must be set before putComponents, because jbInit and installMutiLauguage lay
     * out and label the panel by type.
     */
    public ResPanelUserDefineResource(int scriptType, boolean isModify, boolean bForWizard, InterfaceAllResManager resPanelAllResManager)
    {
        this.resPanelAllResManager = resPanelAllResManager;
        m_bForWizard = bForWizard;
        m_scriptType = scriptType;
        if (scriptType == 22)
        {
            likeUserDefExType = true;
        }
        this.isModify = isModify;
        // isModify must be set before this call as well as the type, because putComponents reads
        // it to decide whether to attach the type-22 name listener.
        putComponents();
    }

    /**
     * Builds the layout, then attaches listeners. Listeners are added after jbInit so that the
     * initial texts do not fire change handlers.
     */
    private void putComponents()
    {
        try
        {
            // A layout failure is only printed; the method goes on to install the language texts
            // and listeners on whatever jbInit built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        installMutiLauguage();
        SymDocumentListener symTCPDoc = new SymDocumentListener(tfTCPPort);
        tfTCPPort.getDocument().addDocumentListener(symTCPDoc); // 通过获得DocumentEvent可以捕获哪个文本框触发此事件的
        SymDocumentListener symUDPDoc = new SymDocumentListener(tfUDPPort);
        tfUDPPort.getDocument().addDocumentListener(symUDPDoc); // 通过获得DocumentEvent可以捕获哪个文本框触发此事件的

        // Both port fields share one focus listener, so either one shows the sample tip when
        // focused while empty.
        SymFocusListener l = new SymFocusListener();
        tfTCPPort.addFocusListener(l);
        tfUDPPort.addFocusListener(l);
        SymItemListener symItem = new SymItemListener();
        cbSetPort.addItemListener(symItem);

        // Called once by hand so that the port fields start enabled or disabled to match the check
        // box, which fires no item event at start.
        cbSetPort_itemChanged(null);

        SymDocumentListener symAgentDoc = new SymDocumentListener(tfAgentScript);
        tfAgentScript.getDocument().addDocumentListener(symAgentDoc);
        // Sets the license fields' initial state from the agent script text, which is empty at
        // this point, so they start disabled.
        agentScriptChanged();

        // Only a new type-22 resource derives its script names from the resource name; an existing
        // one keeps its stored paths.
        if ((m_scriptType == 22) && !isModify)
        {
            SymDocumentListener symResNameDoc = new SymDocumentListener(tfResName);
            tfResName.getDocument().addDocumentListener(symResNameDoc);
        }

        // The second argument is the script's bit in the foreground mask, the same bit the editor
        // buttons use: 0x1 start, 0x2 stop, 0x10 force stop, 0x4 agent.
        SymActionListener symStartAction = new SymActionListener(tfStartScript, 0x1, startScriptUser);
        btnStartScriptSetParam.addActionListener(symStartAction);
        SymActionListener symStopAction = new SymActionListener(tfStopScript, 0x2, stopScriptUser);
        btnStopScriptSetParam.addActionListener(symStopAction);
        SymActionListener symForceStopAction = new SymActionListener(tfForceStopScript, 0x10, forceStopScriptUser);
        btnForceStopScriptSetParam.addActionListener(symForceStopAction);
        SymActionListener symAgentAction = new SymActionListener(tfAgentScript, 0x4, agentScriptUser);
        btnAgentScriptSetParam.addActionListener(symAgentAction);

        // One listener serves the four editor buttons and dispatches on the event source.
        SymEditorActionListener symEditorActionListener = new SymEditorActionListener();
        btnStartScriptSet.addActionListener(symEditorActionListener);
        btnStopScriptSet.addActionListener(symEditorActionListener);
        btnForceStopScriptSet.addActionListener(symEditorActionListener);
        btnAgentScriptSet.addActionListener(symEditorActionListener);

        // Each check box gets its own listener, but they all act on this panel and branch on the
        // event source.
        CheckBokActionListener c = new CheckBokActionListener(this);
        cbStartScript.addActionListener(c);

        CheckBokActionListener c1 = new CheckBokActionListener(this);
        cbStopScript.addActionListener(c1);

        CheckBokActionListener c3 = new CheckBokActionListener(this);
        cbForceStopScript.addActionListener(c3);

        CheckBokActionListener c2 = new CheckBokActionListener(this);
        cbAgentScript.addActionListener(c2);
    }

    /**
     * Component initialization.
     *
     * @throws Exception
     */

    private void jbInit() throws Exception
    {
        // In the GridBagConstraints below, a gridwidth or gridheight of 0 is
        // GridBagConstraints.REMAINDER, so that cell fills the rest of its row or column.
        this.setLayout(gridBagLayout1);

        this.tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), "Resource Name");

        this.tbAgentScript = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), "Agent Script");

        // The English texts set in this method are placeholders; installMutiLauguage replaces them
        // right after jbInit returns.
        lbResName.setText("Resource");
        lbResName.setLabelFor(tfResName);
        lbResName.setDisplayedMnemonic('N');
        // Resource names are limited to 63 characters and to the characters listed in
        // ResConst.nameLimitArr.
        tfResName.setMaxInputLength(63);
        ((RDocument)
                tfResName.getDocument()).setLimitedCharacters(ResConst.nameLimitArr);
        tfResName.setIncludeLimit(true);

        lbTCPPort.setText("TCP Port");
        lbTCPPort.setLabelFor(tfTCPPort);
        lbTCPPort.setDisplayedMnemonic('T');
        // 512 characters leave room for many semicolon-separated ports in one list.
        tfTCPPort.setMaxInputLength(512);
        lbUDPPort.setText("UDP Port");
        lbUDPPort.setLabelFor(tfUDPPort);
        lbUDPPort.setDisplayedMnemonic('U');
        tfUDPPort.setMaxInputLength(512);

        lbStartScript.setText("Start Script");
        // The mnemonic moves focus to the editor button, because the script field itself cannot be
        // typed into.
        lbStartScript.setLabelFor(btnStartScriptSet);
        lbStartScript.setDisplayedMnemonic('S');
        tfStartScript.setMaxInputLength(254);
        // Script fields cannot be typed into; their text changes only through the dialogs,
        // initDefaultData, installScript or resNameChanged.
        tfStartScript.setEditable(false);
        // Every Set button gets the same fixed sizes from ResConst, so the four script rows line
        // up in columns 2 and 3.
        btnStartScriptSet.setText("Set");
        btnStartScriptSet.setMargin(new Insets(2, 2, 2, 2));
        btnStartScriptSet.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnStartScriptSet.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnStartScriptSet.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

        btnStartScriptSetParam.setText("Set");
        btnStartScriptSetParam.setMargin(new Insets(2, 2, 2, 2));
        btnStartScriptSetParam.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnStartScriptSetParam.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnStartScriptSetParam.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

        lbStopScript.setText("Stop Script");
        lbStopScript.setLabelFor(btnStopScriptSet);
        lbStopScript.setDisplayedMnemonic('P');
        tfStopScript.setMaxInputLength(254);
        tfStopScript.setEditable(false);
        btnStopScriptSet.setText("Set");
        btnStopScriptSet.setMargin(new Insets(2, 2, 2, 2));
        btnStopScriptSet.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnStopScriptSet.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnStopScriptSet.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
        btnStopScriptSetParam.setText("Set");
        btnStopScriptSetParam.setMargin(new Insets(2, 2, 2, 2));
        btnStopScriptSetParam.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnStopScriptSetParam.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnStopScriptSetParam.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

        lbForceStopScript.setText("Force Stop Script");
        lbForceStopScript.setLabelFor(btnForceStopScriptSet);
        lbForceStopScript.setDisplayedMnemonic('F');
        tfForceStopScript.setMaxInputLength(254);
        tfForceStopScript.setEditable(false);
        btnForceStopScriptSet.setText("Set");
        btnForceStopScriptSet.setMargin(new Insets(2, 2, 2, 2));
        btnForceStopScriptSet.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnForceStopScriptSet.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnForceStopScriptSet.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
        btnForceStopScriptSetParam.setText("Set");
        btnForceStopScriptSetParam.setMargin(new Insets(2, 2, 2, 2));
        btnForceStopScriptSetParam.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnForceStopScriptSetParam.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnForceStopScriptSetParam.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

        lbAgentScript.setText("Agent Script");
        lbAgentScript.setLabelFor(btnAgentScriptSet);
        lbAgentScript.setDisplayedMnemonic('M');
        tfAgentScript.setMaxInputLength(512);
        tfAgentScript.setEditable(false);
        btnAgentScriptSet.setText("Set");
        btnAgentScriptSet.setMargin(new Insets(2, 2, 2, 2));
        btnAgentScriptSet.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnAgentScriptSet.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnAgentScriptSet.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
        btnAgentScriptSetParam.setText("Set");
        btnAgentScriptSetParam.setMargin(new Insets(2, 2, 2, 2));
        btnAgentScriptSetParam.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnAgentScriptSetParam.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnAgentScriptSetParam.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

        lbLicense.setText("Agent License");
        lbLicense.setLabelFor(tfLicense);
        lbLicense.setDisplayedMnemonic('L');
        // The license field takes at most 32 characters, and validateLicense rejects anything
        // shorter, so a non-empty license must be exactly 32 characters.
        tfLicense.setMaxInputLength(32);

        this.setLayout(gridBagLayout1);
        pnlResName.setLayout(gridBagLayout2);
        pnlResName.setBorder(tbResource);
        // The main box sits in row 0 and stretches only horizontally; the filler below takes the
        // vertical space.
        this.add(pnlResName,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH,
                GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0,
                        0), 0, 0));
        // An empty filler panel with weighty 1.0 takes up the spare height so the resource block
        // stays at the top.
        this.add((JPanel) ResComponentFactory.getComponent(JPanel.class), new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(4,0,0,0),0,0));

        // Rows of pnlResName: 0 name, 1 start, 2 stop, 3 force stop, 4 agent, 5 parameter row or
        // type-18 box, 6 port panel. Columns: 0 label, 1 field, 2 parameter button, 3 editor
        // button.
        pnlResName.add(lbResName,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        pnlResName.add(tfResName,
                new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 4), 0, 0));
        // The port panel gets a fresh layout here, and its two rows hold the TCP and UDP labels
        // and fields.
        pnlSetPort.setLayout(new GridBagLayout());
        pnlSetPort.add(lbTCPPort,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        pnlSetPort.add(tfTCPPort,
                new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 4, 0, 4), 0, 0));
        pnlSetPort.add(lbUDPPort,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 4, 0), 0, 0));
        pnlSetPort.add(tfUDPPort,
                new GridBagConstraints(1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 4, 4), 0, 0));
        // The check box goes first so it appears to the left of its label when setType shows it.
        pnlCbAndLbStartScript.setLayout(gridBagLayout6);
        pnlCbAndLbStartScript.add(cbStartScript,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Hidden here; setType shows the check boxes only for the listed application types.
        cbStartScript.setVisible(false);     // 默认不可见，见setType方法
        pnlCbAndLbStartScript.add(lbStartScript,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlResName.add(pnlCbAndLbStartScript,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));

        // weightx 1.0 lets the field take all spare width while the two buttons keep their
        // preferred size.
        pnlResName.add(tfStartScript,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 4), 0, 0));
        // The parameter button sits in column 2 before the editor button; setType leaves the
        // parameter buttons visible only for type 15.
        pnlResName.add(btnStartScriptSetParam,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 0, 0, 2), 0, 0));
        pnlResName.add(btnStartScriptSet,
                new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 0, 0, 2), 0, 0));
        pnlCbAndLbStopScript.setLayout(gridBagLayout7);
        pnlCbAndLbStopScript.add(cbStopScript,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        cbStopScript.setVisible(false);    // 默认不可见，见setType方法
        pnlCbAndLbStopScript.add(lbStopScript,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlResName.add(pnlCbAndLbStopScript,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));

        pnlResName.add(tfStopScript,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 4), 0, 0));
        pnlResName.add(btnStopScriptSetParam,
                new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 0, 0, 2), 0, 0));
        pnlResName.add(btnStopScriptSet,
                new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 0, 0, 2), 0, 0));

        pnlCbAndLbForceStopScript.setLayout(gridBagLayout9);
        pnlCbAndLbForceStopScript.add(cbForceStopScript,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        cbForceStopScript.setVisible(false);    // 默认不可见，见setType方法
        pnlCbAndLbForceStopScript.add(lbForceStopScript,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlResName.add(pnlCbAndLbForceStopScript,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));

        pnlResName.add(tfForceStopScript,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(4, 4, 0, 4), 0, 0));
        pnlResName.add(btnForceStopScriptSetParam,
                new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 0, 0, 2), 0, 0));
        pnlResName.add(btnForceStopScriptSet,
                new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 0, 0, 2), 0, 0));

        // 强制停止脚本默认隐藏，仅特定产品显示
        lbForceStopScript.setVisible(false);
        pnlCbAndLbForceStopScript.setVisible(false);
        tfForceStopScript.setVisible(false);
        btnForceStopScriptSetParam.setVisible(false);
        // The force-stop row is shown only when this product check is true. setType can show it
        // again for any type other than 78.
        if(ResProduct.isOemGnrx()){
            lbForceStopScript.setVisible(true);
            pnlCbAndLbForceStopScript.setVisible(true);
            tfForceStopScript.setVisible(true);
            btnForceStopScriptSetParam.setVisible(true);
        }

        // Only type 15 gets its own titled agent-script box with a license row; every other type
        // puts the agent row straight into pnlResName.
        if (m_scriptType == 15)
        {
            pnlAgentScript.setBorder(this.tbAgentScript);
        }
        pnlAgentScript.setLayout(gridBagLayout5);
        if (m_scriptType == 15)  // 此为原有的UserDef资源界面
        {
            // The agent box spans all four columns of row 4, so its own inner grid of label, field
            // and two buttons lines up under the script rows.
            pnlResName.add(pnlAgentScript,
                    new GridBagConstraints(0, 4, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
            pnlAgentScript.add(lbAgentScript,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
            pnlAgentScript.add(tfAgentScript,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0, 4, 0, 4), 0, 0));
            pnlAgentScript.add(btnAgentScriptSetParam,
                    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
            pnlAgentScript.add(btnAgentScriptSet,
                    new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));

            pnlAgentScript.add(lbLicense,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
            pnlAgentScript.add(tfLicense,
                    new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 4), 0, 0));
            pnlAgentScript.add(pnlCheck,
                    new GridBagConstraints(0, 5, 0, 0, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        }
        else
        {  // 用户定义资源成组情况下，子资源的界面风格
            pnlCbAndLbAgentScript.setLayout(gridBagLayout8);
            pnlCbAndLbAgentScript.add(cbAgentScript,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            cbAgentScript.setVisible(false);    // 默认不可见，见setType方法
            pnlCbAndLbAgentScript.add(lbAgentScript,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            pnlResName.add(pnlCbAndLbAgentScript,
                    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(4, 4, 2, 0), 0, 0));

            pnlResName.add(tfAgentScript,
                    new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 2, 4), 0, 0));
            // In this branch pnlAgentScript is never added to the panel, so btnAgentScriptSetParam
            // is not shown for these types.
            pnlAgentScript.add(btnAgentScriptSetParam,
                    new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
            pnlResName.add(btnAgentScriptSet,
                    new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(4, 0, 2, 4), 0, 0));
        }

        // The front-end parameter row starts hidden; setDAFrontParamVisible shows it, and
        // getScript appends its text only while it is visible.
        lbADFrontParamDes.setVisible(false);
        textADFrontParam.setVisible(false);
        pnlResName.add(lbADFrontParamDes,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 4, 2, 0), 0, 0));
        pnlResName.add(textADFrontParam,
                new GridBagConstraints(1, 5, 3, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
                        2, 4), 0, 0));
        pnlCheck.setLayout(gridBagLayout4);

        // Only type 18 gets the TcpSvr user-name panel. Its row (5) is the same row as the hidden
        // front-end parameter.
        if (m_scriptType == 18)
        {
            pnlResName.add(pnlTcpSvr.getPanel(),
                    new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 0, 4, 0), 0, 0));
        }
        // The port panel always comes last, in row 6, spanning all four columns.
        pnlResName.add(pnlSetPort,
                new GridBagConstraints(0, 6, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 0, 4, 0), 0, 0));
    }

    /**
     * Must run after jbInit, because it relabels the components and border titles created there.
     */
    private void installMutiLauguage()
    {
        // Pairs each label, button, check box or border with the language key for its text;
        // buttons of the same kind share one key.
        Object[][] list = new Object[][] {
            { lbResName, "PANEL_RESOURCE_LB_RES_NAME" },
            { lbTCPPort, "PANEL_PROCESS_RESOURCE_LB_TCP_PORT" },
            { lbUDPPort, "PANEL_PROCESS_RESOURCE_LB_UDP_PORT" },
            { lbStartScript, "DLG_USER_DEFINED_RESOURCE_LB_START_SCRIPT" },
            { lbStopScript, "DLG_USER_DEFINED_RESOURCE_LB_STOP_SCRIPT" },
            { lbForceStopScript, "DLG_USER_DEFINED_RESOURCE_LB_FORCE_STOP_SCRIPT" },
            { lbAgentScript, "DLG_USER_DEFINED_RESOURCE_LB_MONITOR_SCRIPT" },
            { lbADFrontParamDes, "PANEL_PROCESS_RESOURCE_LB_FRONT_NUM" },
            { lbLicense, "DLG_USER_DEFINED_RESOURCE_LB_LICENSE" },
            { tbResource, "TB_RESOURCE" },
            { tbAgentScript, "DLG_USER_DEFINED_RESOURCE_TB_MONITOR_SCRIPT" },
            { cbSetPort, "PANEL_PROCESS_RESOURCE_CB_SET_PORT" },
            { btnStartScriptSet, "BTN_EDITOR_SCRIPT" }, { btnStopScriptSet, "BTN_EDITOR_SCRIPT" }, { btnForceStopScriptSet, "BTN_EDITOR_SCRIPT" }, { btnAgentScriptSet, "BTN_EDITOR_SCRIPT" },
            { btnStartScriptSetParam, "DLG_SCRIPT_BTN_SET" }, { btnStopScriptSetParam, "DLG_SCRIPT_BTN_SET" }, { btnForceStopScriptSetParam, "DLG_SCRIPT_BTN_SET" }, { btnAgentScriptSetParam, "DLG_SCRIPT_BTN_SET" }
        };
        ResLanguageTools.installMultiLanguage(list);

        // Type 83 uses a different caption for the same parameter field.
        if (m_scriptType == 83)
        {
            lbADFrontParamDes.setText(ResLanguageTools.getResource("PANEL_PROCESS_RESOURCE_LB_NUM"));
        }

        // Fetched here so showToolTip has text before any port field can gain focus.
        toolTip = ResLanguageTools.getResource("PANEL_PROCESS_RESOURCE_TT_INFO");
    }

    /**
     * 在创建面板时，初始化默认值
     *
     */
    public void initDefaultData()
    {
        // All names start empty. A type with no case here keeps them empty: its editor buttons are
        // hidden, the path fields become "" and the text fields are left as they were.
        String start = "";
        String stop = "";
        String agent = "";
        String tcp = "";
        String forceStop = "";
        String startParam = "";
        String stopParam = "";
        String agentParam = "";
        // Type 78 gets only the fixed monitor script and skips everything below, including the
        // final reset of the TCP field.
        if (m_scriptType == 78)
        {
            setDaHuaDefaultMonitorScript();
            return;
        }
        // First pass chooses bare file names by type. Most types use fixed template names; 22
        // builds them from the name field, and 56, 98 and 99 from a default name.
        switch (m_scriptType)
        {
            case 15:
                // Type 15 gets default scripts only in the wizard and only when this product check
                // is true; otherwise all three stay empty.
                if (m_bForWizard && ResProduct.isOEMHyteraBroadbandCore())
                {
                    start = "tmp_start.sh";
                    stop = "tmp_stop.sh";
                    agent = "ag_tmp.sh";
                }
                break;
            case 18:
                start = "tcpsvr_start.sh";
                stop = "tcpsvr_stop.sh";
                agent = "ag_tcpsvr.sh";
                break;
            case 22:
            {
                // Example: group "G1" and resource "App" give "G1_App_start.sh"; with no group the
                // result is "App_start.sh". OS type 0 uses .bat names instead.
                String groupName = mResGroupName == null ? "" : mResGroupName + "_";
                String resName = getResourceName();
                if (mResHost.getOSType() == 0)
                {
                    start = groupName + resName + "_start.bat";
                    stop = groupName + resName + "_stop.bat";
                    agent = groupName + resName + "_ag.bat";
                    forceStop = groupName + resName + "_forceStop.bat";
                }
                else
                {
                    start = groupName + resName + "_start.sh";
                    stop = groupName + resName + "_stop.sh";
                    agent = groupName + resName + "_ag.sh";
                    forceStop = groupName + resName + "_forceStop.sh";
                }
                // Type 22 defaults are only suggestions, so they are drawn in the virtual colour
                // until the user edits them.
                tfAgentScript.setForeground(mVitualColor);
                tfStartScript.setForeground(mVitualColor);
                tfStopScript.setForeground(mVitualColor);
                break;
            }
            // Fixed-name types get the same three names for every resource of that type, for
            // example a start, stop and "_ag" script sharing one prefix.
            case 24:
                start = "HighgoDB_start.sh";
                stop = "HighgoDB_stop.sh";
                agent = "HighgoDB_ag.sh";
                break;
            case 25:
                start = "GoldenDB_start.sh";
                stop = "GoldenDB_stop.sh";
                agent = "GoldenDB_ag.sh";
                break;
            case 26:
                start = "DataProcess_start.sh";
                stop = "DataProcess_stop.sh";
                agent = "DataProcess_ag.sh";
                break;
            case 27:
            case 92:
            case 93:
                start = "ScadaApp_start.sh";
                stop = "ScadaApp_stop.sh";
                agent = "ScadaApp_ag.sh";
                break;
            case 28:
                start = "DAFront_start.sh";
                stop = "DAFront_stop.sh";
                agent = "DAFront_ag.sh";
                break;
            case 33:
                start = "SYSC_Msql_start.sh";
                stop = "SYSC_Msql_stop.sh";
                agent = "SYSC_Msql_ag.sh";
                break;
            case 34:
                start = "SYSC_Redis_start.sh";
                stop = "SYSC_Redis_stop.sh";
                agent = "SYSC_Redis_ag.sh";
                break;
            case 35:
                start = "SYSC_InFluxDB_start.sh";
                stop = "SYSC_InFluxDB_stop.sh";
                agent = "SYSC_InFluxDB_ag.sh";
                break;
            case 36:
                start = "SYSC_DataPlatform_start.sh";
                stop = "SYSC_DataPlatform_stop.sh";
                agent = "SYSC_DataPlatform_ag.sh";
                break;
            case 37:
                start = "SYSC_TransferLauncher_start.sh";
                stop = "SYSC_TransferLauncher_stop.sh";
                agent = "SYSC_TransferLauncher_ag.sh";
                break;
            case 38:
                start = "SYSC_Sync_start.sh";
                stop = "SYSC_Sync_stop.sh";
                agent = "SYSC_Sync_ag.sh";
                break;
            case 39:
                start = "SYSC_SanyJob_start.sh";
                stop = "SYSC_SanyJob_stop.sh";
                agent = "SYSC_SanyJob_ag.sh";
                break;
            case 40:
                start = "SYSC_FTPcopy_start.sh";
                stop = "SYSC_FTPcopy_stop.sh";
                agent = "SYSC_FTPcopy_ag.sh";
                break;
            case 41:
                start = "SYSC_Bootstrap_start.sh";
                stop = "SYSC_Bootstrap_stop.sh";
                agent = "SYSC_Bootstrap_ag.sh";
                break;
            case 42:
                start = "SYSC_DataPlatformStarter_start.sh";
                stop = "SYSC_DataPlatformStarter_stop.sh";
                agent = "SYSC_DataPlatformStarter_ag.sh";
                break;
            case 51:
                start = "EMS_start.sh";
                stop = "EMS_stop.sh";
                agent = "EMS_ag.sh";
                break;
            case 52:
                start = "EDS_start.sh";
                stop = "EDS_stop.sh";
                agent = "EDS_ag.sh";
                break;
            case 53:
                start = "PreSentation_start.sh";
                stop = "PreSentation_stop.sh";
                agent = "PreSentation_ag.sh";
                break;
            // Type 54 has only a start script; stop and agent stay empty, so their editor buttons
            // are hidden and their paths become "".
            case 54:
                start = "RouteAdd_start.sh";
                break;
            case 56:
            {
                String groupName = mResGroupName == null ? "" : mResGroupName + "_";
                // Types 56, 98 and 99 take the default name from ResOperate, not from the name
                // field, so typing a new name does not change these defaults.
                String resName = ResOperate.getDefaultResourceName(mResHost, mResGroupID, 7);
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            }
            case 77:
                start = "PostGreSQL_start.sh";
                stop = "PostGreSQL_stop.sh";
                agent = "PostGreSQL_ag.sh";
                break;
            case 83:
                start = "Leap_start.sh";
                stop = "Leap_stop.sh";
                agent = "Leap_ag.sh";
                break;
            case 90:
            case 91:
                start = "Redis_start.sh";
                stop = "Redis_stop.sh";
                agent = "Redis_ag.sh";
                break;
            // Same naming as 56; 98 differs later by marking all its scripts real.
            case 98:
            {
                String groupName = mResGroupName == null ? "" : mResGroupName + "_";
                String resName = ResOperate.getDefaultResourceName(mResHost, mResGroupID, 7);
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            }
            case 99:
            {
                String groupName = mResGroupName == null ? "" : mResGroupName + "_";
                String resName = ResOperate.getDefaultResourceName(mResHost, mResGroupID, 7);
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            }
            case 101:
                start = "IEMP_start.sh";
                stop = "IEMP_stop.sh";
                agent = "IEMP_ag.sh";
                break;
            case 102:
                start = "IEMP_Redis_start.sh";
                stop = "IEMP_Redis_stop.sh";
                agent = "IEMP_Redis_ag.sh";
                break;
            case 103:
                start = "FastTLS_start.sh";
                stop = "FastTLS_stop.sh";
                agent = "FastTLS_ag.sh";
                break;
            default:
                break;
        }
        // Outside type 15, an editor button shows only when its default script has the extension
        // the host OS uses. Example: "" or a .sh name on an OS-type-0 host hides it.
        if (m_scriptType != 15)
        {
            if (mResHost.getOSType() == 0)
            {
                this.btnStartScriptSet.setVisible((start.indexOf(".bat") != -1));
                this.btnStopScriptSet.setVisible((stop.indexOf(".bat") != -1));
                this.btnAgentScriptSet.setVisible((agent.indexOf(".bat") != -1));
            }
            else
            {
                this.btnStartScriptSet.setVisible((start.indexOf(".sh") != -1));
                this.btnStopScriptSet.setVisible((stop.indexOf(".sh") != -1));
                this.btnAgentScriptSet.setVisible((agent.indexOf(".sh") != -1));
            }
        }

        // Bare names become full paths under the cluster bin path. An empty name stays empty
        // rather than becoming just the directory.
        String path = ResSys.getClusterBinPath(mResHost);
        this.mStartScript = ResString.isNull(start) ? "" : (path + start);
        this.mStopScript = ResString.isNull(stop) ? "" : (path + stop);
        this.mAgentScript = ResString.isNull(agent) ? "" : (path + agent);
        this.mForceStopScript = ResString.isNull(forceStop) ? "" : (path + forceStop);

        // Force stop starts in the virtual colour; the cases below that treat it as real switch it
        // to black.
        this.tfForceStopScript.setForeground(mVitualColor);
        switch (m_scriptType)
        {
            case 15:
            {
                String startScript = "";
                String stopScript = "";
                String agentScript = "";
                if (!ResString.isNull(start))
                {
                    // Type 15 stores the script quoted, followed by its parameters (always empty
                    // here): "\"<bin>tmp_start.sh\"".
                    startScript = "\"" + this.mStartScript + "\"" + startParam;
                }
                if (!ResString.isNull(stop))
                {
                    stopScript = "\"" + this.mStopScript + "\"" + stopParam;
                }
                if (!ResString.isNull(agent))
                {
                    agentScript = "\"" + this.mAgentScript + "\"" + agentParam;
                }
                this.tfAgentScript.setText(agentScript);
                this.tfStartScript.setText(startScript);
                this.tfStopScript.setText(stopScript);
                this.tfForceStopScript.setText(this.mForceStopScript);
                this.tfForceStopScript.setForeground(Color.BLACK);
                break;
            }
            // These types show the bare full paths. Their colours stay as set earlier, so only
            // type 22 shows them greyed.
            case 18:
            case 22:
            case 99:
                this.tfAgentScript.setText(this.mAgentScript);
                this.tfStartScript.setText(this.mStartScript);
                this.tfStopScript.setText(this.mStopScript);
                this.tfForceStopScript.setText(this.mForceStopScript);
                break;
            // Template types show plain paths in black; their virtual flags are left alone here,
            // and setType decides which of them count as real.
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 51:
            case 52:
            case 53:
            case 54:
            case 77:
            case 83:
            case 90:
            case 91:
            case 92:
            case 93:
            case 101:
            case 102:
            case 103:
                this.tfAgentScript.setText(this.mAgentScript);
                this.tfStartScript.setText(this.mStartScript);
                this.tfStopScript.setText(this.mStopScript);
                this.tfForceStopScript.setText(this.mForceStopScript);
                this.tfAgentScript.setForeground(Color.BLACK);
                this.tfStartScript.setForeground(Color.BLACK);
                this.tfStopScript.setForeground(Color.BLACK);
                this.tfForceStopScript.setForeground(Color.BLACK);
                break;
            case 56:
                // Type 56 passes the group name as a quoted argument, for example
                // "\"<bin>G1_App_ag.sh\" \"G1\"". A null group name is written as the text null.
                this.tfAgentScript.setText("\"" + this.mAgentScript + "\" \"" + this.mResGroupName + "\"");
                this.tfStartScript.setText("\"" + this.mStartScript + "\" \"" + this.mResGroupName + "\"");
                this.tfStopScript.setText("\"" + this.mStopScript + "\" \"" + this.mResGroupName + "\"");
                this.tfForceStopScript.setText("\"" + this.mForceStopScript + "\" \"" + this.mResGroupName + "\"");
                this.tfAgentScript.setForeground(Color.BLACK);
                this.tfStartScript.setForeground(Color.BLACK);
                this.tfStopScript.setForeground(Color.BLACK);
                this.tfForceStopScript.setForeground(Color.BLACK);
                // Runs after the fields and paths are set, because initDefaultScript reads the
                // path fields and may replace them with fetched or renamed paths.
                initDefaultScript();
                break;
            case 98:
                this.tfAgentScript.setText(this.mAgentScript);
                this.tfStartScript.setText(this.mStartScript);
                this.tfStopScript.setText(this.mStopScript);
                this.tfForceStopScript.setText(this.mForceStopScript);
                this.tfAgentScript.setForeground(Color.BLACK);
                this.tfStartScript.setForeground(Color.BLACK);
                this.tfStopScript.setForeground(Color.BLACK);
                this.tfForceStopScript.setForeground(Color.BLACK);
                // 去掉启动检查停止选项
                this.mIsVirtualStopScript = false;
                this.mIsVirtualStartScript = false;
                this.mIsVirtualAgentScript = false;
                this.mIsVirtualForceStopScript = false;
                // Called last for the same reason as for type 56: the paths and real flags must be
                // in place before the script files are fetched.
                initDefaultScript();

                break;
            default:
                break;
        }
        // tcp is never changed above, so the TCP field is always cleared here.
        this.tfTCPPort.setText(tcp);
    }

    /**
     * 校正路径：默认脚本取不到时改用模板脚本
     */
    private void initDefaultScript()
    {
        // Type 22 is not in this list, so for it the method does nothing.
        if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26) || (this.m_scriptType == 27)
                || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91) || (this.m_scriptType == 90)
                || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52) || (this.m_scriptType == 51)
                || (this.m_scriptType == 101) || (this.m_scriptType == 102) || (this.m_scriptType == 56) || (this.m_scriptType == 98)
                || (this.m_scriptType == 53) || (this.m_scriptType == 54) || (this.m_scriptType == 99))
        {
            // The same message is used for every failed fetch below.
            String strMsg = ResLanguage.msgbox_get_script_failed.toString();
            String resName = this.tfResName.getText().trim();
            String groupName = mResGroupName == null ? "" : mResGroupName + "_";
            String binPath = ResSys.getClusterBinPath(mResHost);
            // Current paths are fetched first and the default paths are the fallback. Both start
            // equal; for type 54 the stop and agent defaults are never reassigned, so those two
            // are never fetched.
            String startPath = this.mStartScript;
            String stopPath = this.mStopScript;
            String agentPath = this.mAgentScript;
            String forceStopPath = this.mForceStopScript;
            String defaultStartPath = this.mStartScript;
            String defaultStopPath = this.mStopScript;
            String defaultAgentPath = this.mAgentScript;
            String defaultForceStopPath = this.mForceStopScript;
            // These are the template paths tried when the resource-specific file cannot be read.
            // Other types build them from ResSys.getAppName.
            if (this.m_scriptType == 77)
            {
                defaultStartPath = binPath + "PostGreSQL_start.sh";
                defaultStopPath = binPath + "PostGreSQL_stop.sh";
                defaultAgentPath = binPath + "PostGreSQL_ag.sh";
                defaultForceStopPath = binPath + "PostGreSQL_force_stop.sh";
            }
            else if (m_scriptType == 24)
            {
                defaultStartPath = binPath + "HighgoDB_start.sh";
                defaultStopPath = binPath + "HighgoDB_stop.sh";
                defaultAgentPath = binPath + "HighgoDB_ag.sh";
                defaultForceStopPath = binPath + "HighgoDB_force_stop.sh";
            }
            else if (m_scriptType == 25)
            {
                defaultStartPath = binPath + "GoldenDB_start.sh";
                defaultStopPath = binPath + "GoldenDB_stop.sh";
                defaultAgentPath = binPath + "GoldenDB_ag.sh";
                defaultForceStopPath = binPath + "GoldenDB_force_stop.sh";
            }
            else if (this.m_scriptType == 26)
            {
                defaultStartPath = binPath + "DataProcess_start.sh";
                defaultStopPath = binPath + "DataProcess_stop.sh";
                defaultAgentPath = binPath + "DataProcess_ag.sh";
                defaultForceStopPath = binPath + "DataProcess_force_stop.sh";
            }
            else if ((m_scriptType == 27) || (m_scriptType == 93) || (m_scriptType == 92))
            {
                defaultStartPath = binPath + "ScadaApp_start.sh";
                defaultStopPath = binPath + "ScadaApp_stop.sh";
                defaultAgentPath = binPath + "ScadaApp_ag.sh";
                defaultForceStopPath = binPath + "ScadaApp_force_stop.sh";
            }
            else if ((this.m_scriptType == 91) || (this.m_scriptType == 90))
            {
                defaultStartPath = binPath + "Redis_start.sh";
                defaultStopPath = binPath + "Redis_stop.sh";
                defaultAgentPath = binPath + "Redis_ag.sh";
                defaultForceStopPath = binPath + "Redis_force_stop.sh";
            }
            else if (this.m_scriptType == 28)
            {
                defaultStartPath = binPath + "DAFront_start.sh";
                defaultStopPath = binPath + "DAFront_stop.sh";
                defaultAgentPath = binPath + "DAFront_ag.sh";
                defaultForceStopPath = binPath + "DAFront_force_stop.sh";
            }
            else if (this.m_scriptType == 56)
            {
                defaultStartPath = binPath + "AD_template_start.txt";
                defaultStopPath = binPath + "AD_template_stop.txt";
                defaultAgentPath = binPath + "AD_template_agent.txt";
                defaultForceStopPath = binPath + "AD_template_force_stop.sh";
            }
            else if (this.m_scriptType == 98)
            {
                defaultStartPath = binPath + "QTApp_start.sh";
                defaultStopPath = binPath + "QTApp_stop.sh";
                defaultAgentPath = binPath + "QTApp_ag.sh";
                defaultForceStopPath = binPath + "QTApp_force_stop.sh";
            }
            else if (this.m_scriptType == 83)
            {
                defaultStartPath = binPath + "Leap_start.sh";
                defaultStopPath = binPath + "Leap_stop.sh";
                defaultAgentPath = binPath + "Leap_ag.sh";
                defaultForceStopPath = binPath + "Leap_force_stop.sh";
            }
            else if (this.m_scriptType == 54)
            {
                defaultStartPath = binPath + "RouteAdd_start.sh";
                defaultForceStopPath = binPath + "RouteAdd_force_stop.sh";
            }
            else
            {
                defaultStartPath = binPath + ResSys.getAppName(m_scriptType) + "_start.sh";
                defaultStopPath = binPath + ResSys.getAppName(m_scriptType) + "_stop.sh";
                defaultAgentPath = binPath + ResSys.getAppName(m_scriptType) + "_ag.sh";
                defaultForceStopPath = binPath + ResSys.getAppName(m_scriptType) + "_force_stop.sh";
            }
            // forcestop agent start stop
            if (!ResString.isNull(forceStopPath) && !ResString.isEqual(defaultForceStopPath, forceStopPath) && (null == forceStopScriptFile))
            {
                StructAgentConfFile agentConfFile = new StructAgentConfFile();
                agentConfFile.setPath(forceStopPath);
                // The command asks the host for the file: tag_i is the result code, non-zero
                // meaning failure, and tag_o the loaded file. When this first fetch succeeds
                // nothing is stored, so the file stays unloaded and the path unchanged.
                ResObject out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                if (out.tag_i != 0)
                {
                    agentConfFile.setPath(defaultForceStopPath);
                    out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                    if (out.tag_i != 0)
                    {
                        // On the first fetch that fails, an error is shown and the method returns,
                        // so any scripts after it in the order force stop, agent, start, stop are
                        // left unresolved.
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, this.mResHost));
                        return;
                    }
                    this.forceStopScriptFile = (StructAgentConfFile) out.tag_o;
                    // Types 56 and 98 keep the template's contents under the original path. The
                    // others move it to "<bin><group>_<name>_<kind>.sh" and show that path.
                    if (m_scriptType == 56 || m_scriptType == 98)
                    {
                        this.forceStopScriptFile.setPath(forceStopPath);
                    }
                    else
                    {
                        // The fallback file moves under the resource's own name, built from the
                        // trimmed name field. Example: group "G1" and name "App" give
                        // "<bin>G1_App_force_stop.sh".
                        this.mForceStopScript = binPath + groupName + resName + "_force_stop.sh";
                        this.forceStopScriptFile.setPath(this.mForceStopScript);
                        this.tfForceStopScript.setText(this.mForceStopScript);
                    }
                }
            }
            // Agent, start and stop use the same two-step fetch: the current path first, then the
            // template, renaming on success and stopping at the first failure.
            if (!ResString.isEqual(defaultAgentPath, agentPath) && (null == agentScriptFile))
            {
                StructAgentConfFile agentConfFile = new StructAgentConfFile();
                agentConfFile.setPath(agentPath);
                ResObject out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                if (out.tag_i != 0)
                {
                    agentConfFile.setPath(defaultAgentPath);
                    out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                    if (out.tag_i != 0)
                    {
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, this.mResHost));
                        return;
                    }
                    this.agentScriptFile = (StructAgentConfFile) out.tag_o;
                    if (m_scriptType == 56 || m_scriptType == 98)
                    {
                        this.agentScriptFile.setPath(agentPath);
                    }
                    else
                    {
                        this.mAgentScript = binPath + groupName + resName + "_ag.sh";
                        this.agentScriptFile.setPath(this.mAgentScript);
                        this.tfAgentScript.setText(this.mAgentScript);
                    }
                }
            }
            if (!ResString.isEqual(defaultStartPath, startPath) && (null == startScriptFile))
            {
                StructAgentConfFile startConfFile = new StructAgentConfFile();
                startConfFile.setPath(startPath);
                ResObject out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, startConfFile));
                if (out.tag_i != 0)
                {
                    startConfFile.setPath(defaultStartPath);
                    out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, startConfFile));
                    if (out.tag_i != 0)
                    {
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, this.mResHost));
                        return;
                    }
                    this.startScriptFile = (StructAgentConfFile) out.tag_o;
                    if (m_scriptType == 56 || m_scriptType == 98)
                    {
                        this.startScriptFile.setPath(startPath);
                    }
                    else
                    {
                        this.mStartScript = binPath + groupName + resName + "_start.sh";
                        this.startScriptFile.setPath(this.mStartScript);
                        this.tfStartScript.setText(this.mStartScript);
                    }
                }
            }
            if (!ResString.isEqual(defaultStopPath, stopPath) && (null == stopScriptFile))
            {
                StructAgentConfFile stopConfFile = new StructAgentConfFile();
                stopConfFile.setPath(stopPath);
                ResObject out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, stopConfFile));
                if (out.tag_i != 0)
                {
                    stopConfFile.setPath(defaultStopPath);
                    out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, stopConfFile));
                    if (out.tag_i != 0)
                    {
                        ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, this.mResHost));
                        return;
                    }
                    this.stopScriptFile = (StructAgentConfFile) out.tag_o;
                    if (m_scriptType == 56 || m_scriptType == 98)
                    {
                        this.stopScriptFile.setPath(stopPath);
                    }
                    else
                    {
                        this.mStopScript = binPath + groupName + resName + "_stop.sh";
                        this.stopScriptFile.setPath(this.mStopScript);
                        this.tfStopScript.setText(this.mStopScript);
                    }
                }
            }
        }
    }

    /**
     * 根据脚本路径调整编辑按钮的可用状态
     *
     */
    private void adjustBtnEditorStatus()
    {
        // A button is enabled only when its path contains ".bat" or ".sh". indexOf finds the text
        // anywhere, so "" or "<bin>x.txt" disables the button while "a.sh.bak" still enables it.
        this.btnStartScriptSet
                .setEnabled(!ResString.isNull(this.mStartScript)
                        && ((this.mStartScript.indexOf(".bat") != -1) || (this.mStartScript.indexOf(".sh") != -1)));
        this.btnStopScriptSet
                .setEnabled(!ResString.isNull(this.mStopScript)
                        && ((this.mStopScript.indexOf(".bat") != -1) || (this.mStopScript.indexOf(".sh") != -1)));
        this.btnForceStopScriptSet
                .setEnabled(!ResString.isNull(this.mForceStopScript)
                        && ((this.mForceStopScript.indexOf(".bat") != -1) || (this.mForceStopScript.indexOf(".sh") != -1)));

        this.btnAgentScriptSet
                .setEnabled(!ResString.isNull(this.mAgentScript)
                        && ((this.mAgentScript.indexOf(".bat") != -1) || (this.mAgentScript.indexOf(".sh") != -1)));
        // Type 78's monitor editor stays usable whatever the path holds.
        if (m_scriptType == 78)
        {
            this.btnAgentScriptSet.setEnabled(true);
        }
    }

    /**
     * Scans every space-separated token of the agent command. Each token ending in .sh/.bat/.txt
     * becomes modifyAgentScriptPath, so the last such token wins. A token without a slash or
     * backslash is resolved against the bin path.
     */
    private void adjustBtnEditorStatusEx(String agentScript, String startScript, String stopScript)
    {
        // Reset first, so a command without a script file sends the agent editor back to
        // mAgentScript.
        isModifyAgentScriptParam = false;
        Vector<String> paramVec = ResTools.parseQuotationMark(agentScript);
        for (int i = 0; i < paramVec.size(); i++)
        {
            String tmpStr = paramVec.get(i);
            // Each part from parseQuotationMark is split again on single spaces, so several
            // unquoted words inside one part are checked one by one.
            String[] dd = tmpStr.split(" ");
            for (int j = 0; j < dd.length; j++)
            {
                String file = dd[j];
                if (file.endsWith(".sh") || file.endsWith(".bat") || file.endsWith(".txt"))
                {
                    isModifyAgentScriptParam = true;
                    if (file.contains("/") || file.contains("\\"))
                    {
                        modifyAgentScriptPath = file;
                    }
                    else
                    {
                        String path = ResSys.getClusterBinPath(mResHost);
                        modifyAgentScriptPath = path + file;
                    }
                    // A found file enables the agent editor even if adjustBtnEditorStatus has just
                    // disabled it.
                    btnAgentScriptSet.setEnabled(true);
                }
            }
        }
    }

    /**
     * Switching the type resets all four scripts to virtual and forgets every loaded script file.
     * Callers must reload scripts after calling this.
     */
    public void setType(int type)
    {
        // Set first: InnerEditorCheckBox reads m_scriptType, so the setSelected calls below act
        // under the new type.
        this.m_scriptType = type;

        // All editors start enabled here; adjustBtnEditorStatus at the end narrows them by the
        // current paths.
        btnStartScriptSet.setEnabled(true);
        btnStopScriptSet.setEnabled(true);
        btnForceStopScriptSet.setEnabled(true);
        btnAgentScriptSet.setEnabled(true);

        mIsVirtualStartScript = true;
        mIsVirtualStopScript = true;
        mIsVirtualForceStopScript = true;
        mIsVirtualAgentScript = true;

        switch (m_scriptType)
        {
            // Only type 15 shows the parameter buttons; getScript saves type 15's field text as it
            // stands, while other types rebuild their commands from the path.
            case 15:
                this.btnAgentScriptSetParam.setVisible(true);
                this.btnStartScriptSetParam.setVisible(true);
                this.btnStopScriptSetParam.setVisible(true);
                this.btnForceStopScriptSetParam.setVisible(true);
                break;
            default:
                this.btnAgentScriptSetParam.setVisible(false);
                this.btnStartScriptSetParam.setVisible(false);
                this.btnStopScriptSetParam.setVisible(false);
                this.btnForceStopScriptSetParam.setVisible(false);
                break;
        }
        // Type 78 has only a monitor script; the start, stop and force-stop rows are hidden.
        if (m_scriptType == 78)
        {
            this.lbStartScript.setVisible(false);
            this.tfStartScript.setVisible(false);
            this.btnStartScriptSet.setVisible(false);
            this.lbStopScript.setVisible(false);
            this.tfStopScript.setVisible(false);
            this.btnStopScriptSet.setVisible(false);
            this.btnAgentScriptSet.setVisible(true);
            this.lbForceStopScript.setVisible(false);
            this.tfForceStopScript.setVisible(false);
            this.pnlCbAndLbForceStopScript.setVisible(false);
            this.btnForceStopScriptSet.setVisible(false);
        }
        else
        {
            this.lbStartScript.setVisible(true);
            this.tfStartScript.setVisible(true);
            this.btnStartScriptSet.setVisible(true);
            this.lbStopScript.setVisible(true);
            this.tfStopScript.setVisible(true);
            this.btnStopScriptSet.setVisible(true);

            this.lbForceStopScript.setVisible(true);
            this.tfForceStopScript.setVisible(true);
            this.pnlCbAndLbForceStopScript.setVisible(true);
            this.btnForceStopScriptSet.setVisible(true);
        }

        // From here on the panel edits an existing resource, which is passed to the script
        // editors.
        this.isModify = true;
        // The files are dropped so the next fetch or editor call starts fresh; initDefaultScript
        // fetches a script only while its file is null.
        startScriptFile = null;
        stopScriptFile = null;
        this.forceStopScriptFile = null;
        agentScriptFile = null;

        // Check boxes start ticked and enabled only for scripts that have a path. Outside the
        // listed types these setSelected calls have no effect.
        cbStartScript.setSelected(!ResString.isNull(this.mStartScript));
        cbStopScript.setSelected(!ResString.isNull(this.mStopScript));
        cbForceStopScript.setSelected(!ResString.isNull(this.mForceStopScript));
        cbAgentScript.setSelected(!ResString.isNull(this.mAgentScript));

        cbStartScript.setEnabled(!ResString.isNull(this.mStartScript));
        cbStopScript.setEnabled(!ResString.isNull(this.mStopScript));
        cbForceStopScript.setEnabled(!ResString.isNull(this.mForceStopScript));
        cbAgentScript.setEnabled(!ResString.isNull(this.mAgentScript));

        // All boxes are hidden first; only the listed types show them again.
        cbStartScript.setVisible(false);
        cbStopScript.setVisible(false);
        cbForceStopScript.setVisible(false);
        cbAgentScript.setVisible(false);
        if ((m_scriptType == 24) || (m_scriptType == 77) || (m_scriptType == 25) || (m_scriptType == 26) || (m_scriptType == 27)
                || (m_scriptType == 93) || (m_scriptType == 92) || (m_scriptType == 91) || (m_scriptType == 90)
                || (m_scriptType == 28) || (m_scriptType == 83) || (m_scriptType == 52) || (m_scriptType == 51)
                || (m_scriptType == 101) || (m_scriptType == 102) || (m_scriptType == 53) || (m_scriptType == 54))
        {
            // For the listed types the start script is real by default; stop and agent are real
            // only for type 54. The stop and agent flags are still true for the others.
            mIsVirtualStartScript = false;
            cbStartScript.setVisible(true);
            mIsVirtualStopScript = this.m_scriptType == 54;
            cbStopScript.setVisible(true);
            mIsVirtualAgentScript = this.m_scriptType == 54;
            cbAgentScript.setVisible(true);
        }

        // Uses the current paths, which setType itself does not change.
        adjustBtnEditorStatus();
        // Run again because the earlier installMutiLauguage labels may depend on m_scriptType,
        // which has just changed.
        installMutiLauguage();
    }

    /**
     * 初始化面板，设置相关参数
     *
     * @param resHost
     *            ResHost
     * @param extOperate
     *            InterfaceExtOperate
     * @param groupID
     *            StructRsbGUID
     * @param groupName
     *            String
     */
    public void initialize(ResHost resHost, InterfaceExtOperate extOperate, StructRsbGUID groupID, String groupName, String initResName, int index)
    {
        // These must be set before initDefaultData, the editors or the name check run, since all
        // of them read the host, group or extOperate.
        this.mResHost = resHost;
        this.mResGroupName = groupName;
        this.mResGroupID = groupID;
        this.extOperate = extOperate;

        String resName;
        // Name choice: a given name wins; index -1 asks the manager or ResOperate for a fresh
        // default; any other index gives "UserDef#<index>", so 3 gives "UserDef#3".
        if (!ResString.isNull(initResName))
        {
            resName = initResName;
            isInitWithResName = true;
        }
        else
        {
            if (index == -1)
            {
                resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultResName(7) : ResOperate.getDefaultResourceName(mResHost, mResGroupID, 7);
            }
            else
            {
                resName = "UserDef#" + index;
                isInitWithResName = true;
            }
        }
        this.tfResName.setText(resName);
        // For a new type-22 resource, setText here fires resNameChanged before initDefaultData
        // runs.
        tfResName.requestFocus(true);
        // Defaults are built after the name is in the field, because type 22 derives its script
        // names from it.
        this.initDefaultData();
    }

    /**
     * 设置控件的Enabled
     */
    public void setAllEnable(boolean enable)
    {
        this.allEnabled = enable;
        this.lbResName.setEnabled(enable);
        this.tfResName.setEnabled(enable);
        this.lbTCPPort.setEnabled(enable);
        this.tfTCPPort.setEnabled(enable);
        this.lbUDPPort.setEnabled(enable);
        this.tfUDPPort.setEnabled(enable);
        this.lbStartScript.setEnabled(enable);
        this.tfStartScript.setEnabled(enable);
        this.lbStopScript.setEnabled(enable);
        this.tfStopScript.setEnabled(enable);
        this.lbAgentScript.setEnabled(enable);
        this.tfAgentScript.setEnabled(enable);
        this.lbForceStopScript.setEnabled(enable);
        this.tfForceStopScript.setEnabled(enable);
        this.cbStartScript.setEnabled(enable);
        this.cbStopScript.setEnabled(enable);
        this.cbForceStopScript.setEnabled(enable);
        this.cbAgentScript.setEnabled(enable);
        this.btnStartScriptSet.setEnabled(enable);
        this.btnStopScriptSet.setEnabled(enable);
        this.btnForceStopScriptSet.setEnabled(enable);
        this.btnAgentScriptSet.setEnabled(enable);
        this.cbStartScript.setEnabled(enable);
        this.cbStopScript.setEnabled(enable);
        this.cbForceStopScript.setEnabled(enable);
        this.cbAgentScript.setEnabled(enable);
        this.lbADFrontParamDes.setEnabled(enable);
        this.textADFrontParam.setEnabled(enable);
        // Enabling leaves the license state to agentScriptChanged: the license fields stay
        // disabled while the agent script is empty.
        if (!enable)
        {
            this.lbLicense.setEnabled(enable);
            this.tfLicense.setEnabled(enable);
        }
        else
        {
            agentScriptChanged();
        }
        // Border titles take the enabled or disabled colour from ResConst so they match the fields
        // inside them.
        Color color = enable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR;
        this.tbResource.setTitleColor(color);
        this.tbAgentScript.setTitleColor(color);

        if (m_scriptType == 18)
        {
            // Only type 18 placed the TcpSvr box in the layout.
            pnlTcpSvr.setAllEnable(enable);
        }
        isCanModify = enable;

        // 控制端口是否可修改
        cbSetPort.setEnabled(enable);
        lbTCPPort.setEnabled(enable);
        tfTCPPort.setEnabled(enable);
        lbUDPPort.setEnabled(enable);
        tfUDPPort.setEnabled(enable);
    }

    /**
     * 设置参数相关联的控件。
     * 资源名和License的显示和隐藏。
     */
    public void setParamDeppendVisiable(boolean b)
    {
        // The name row stays visible when this product check is true; the license row follows b
        // either way.
        if (!ResProduct.isSupportHikRobot())
        {
            this.lbResName.setVisible(b);
            this.tfResName.setVisible(b);
        }
        this.lbLicense.setVisible(b);
        this.tfLicense.setVisible(b);
        // Refreshes the panel after the visibility changes.
        this.updateUI();
    }

    /**
     * 根据StructResBase初始化面板
     *
     * @param resource
     *            StructResBase
     */
    public void initResFromStruct(StructResBase resource)
    {
        // The name of an existing resource cannot be changed.
        this.tfResName.setText(resource.getResourceName());
        this.tfResName.setEnabled(false);
        // Assumes the private data is a StructResUserDefData; any other type throws
        // ClassCastException.
        StructResUserDefData userDefine = (StructResUserDefData) resource.getPrivateData();
        // Restores which scripts run in the foreground, using the same bits that setScript and the
        // editors set: 0x1 start, 0x2 stop, 0x4 agent.
        this.foreground = userDefine.getDataForeground();

        tfTCPPort.setText(userDefine.getTCPPortListStr());
        tfUDPPort.setText(userDefine.getUDPPortListStr());
        // setSelected fires the item listener when the state changes, so the port fields' enabled
        // state follows the loaded value.
        cbSetPort.setSelected(userDefine.isEnablePort());

        // Accounts are restored, but tag_b stays false until a script is edited in this panel.
        startScriptUser.tag_s = userDefine.getStartScriptUser();
        stopScriptUser.tag_s = userDefine.getStopScriptUser();
        agentScriptUser.tag_s = userDefine.getAgentScriptUser();
        tfLicense.setText(userDefine.getAgentLicense());
        // Script types 2 and 4 keep the agent file in the conf-file slot; the others use the
        // agent-script slot.
        if ((userDefine.getScriptType() == 2) || (userDefine.getScriptType() == 4))
        {
            this.agentScriptFile = userDefine.getAgentConfFile();
        }
        else
        {
            this.agentScriptFile = userDefine.getAgentScriptFile();
        }

        this.stopScriptFile = userDefine.getStopScriptFile();
        this.startScriptFile = userDefine.getStartScriptFile();
        // Force stop is kept on StructResBase itself, not in the private data like the other
        // scripts.
        String forceStopScript = resource.getForceStopScript();
        if (!ResString.isNull(forceStopScript))
        {
            this.forceStopScriptFile = resource.getForceStopScriptFile();
            String binPath = ResSys.getClusterBinPath(mResHost);
            // Only types 15 and 22 put the stored force-stop path into the field; other types keep
            // the path they already had but still mark it real and black.
            switch (m_scriptType)
            {
                case 15:
                    this.mForceStopScript = forceStopScript;
                    this.tfForceStopScript.setText(this.mForceStopScript);
                    break;
                // Type 22 stores force stop as a wrapper followed by the file name; element 1 is
                // that name and is rebuilt into a full path. A value with fewer than two parts
                // throws.
                case 22:
                {
                    Vector<String> paramVec = ResTools.parseQuotationMark(forceStopScript);
                    this.mForceStopScript = binPath + paramVec.get(1);
                    this.tfForceStopScript.setText(this.mForceStopScript);
                    break;
                }
                default:
                    break;
            }
            mIsVirtualForceStopScript = false;
            this.tfForceStopScript.setForeground(Color.BLACK);
            forceStopScriptUser.tag_s = resource.getSpecAccountForceStop();
            // The force-stop foreground bit comes from the resource, and saveResToStruct writes
            // forceStopScriptUser.tag_i back through setDataForeground.
            forceStopScriptUser.tag_i = resource.getDataForeground();
        }
        // Must come after the file fields above, because installScript only sets texts and flags
        // and does not reload files.
        installScript(userDefine.getAgentScript(), userDefine.getStartScript(), userDefine.getStopScript());
    }

    /**
     * 将面板中数据赋值StructResBase
     *
     * @param resource
     *            StructResBase
     */
    public void saveResToStruct(StructResBase resource)
    {
        resource.setResourceName(getResourceName());
        // Existing private data is reused so fields this panel does not set keep their values; a
        // new StructResUserDefData is made only when there is none.
        StructResUserDefData userDefine = (StructResUserDefData) resource.getPrivateData();
        if (null == userDefine)
        {
            userDefine = new StructResUserDefData();
        }
        // The type is narrowed to a byte; every type handled in this panel is below 128, so none
        // wraps.
        userDefine.setScriptType((byte) m_scriptType);
        userDefine.setEnablePort(cbSetPort.isSelected());
        userDefine.setTCPPortList(getPortList(true));
        userDefine.setUDPPortList(getPortList(false));
        userDefine.setLikeUserDefExType(likeUserDefExType);
        // A script is saved only when its box reads ticked and it is not virtual. Example: a
        // type-24 start script with its box unticked saves as "" although the field shows a path.
        if (cbStartScript.isSelected() && !mIsVirtualStartScript)
        {
            userDefine.setStartScript(getStartScript());
        }
        else
        {
            userDefine.setStartScript("");
        }
        if (cbStopScript.isSelected() && !mIsVirtualStopScript)
        {
            userDefine.setStopScript(getStopScript());
        }
        else
        {
            userDefine.setStopScript("");
        }
        if (cbForceStopScript.isSelected() && !mIsVirtualForceStopScript)
        {
            // getForceStopScript wraps the path like the other scripts, so a type-22 force stop is
            // stored as the wrapper plus file name, which initResFromStruct reads back from
            // element 1.
            resource.setForceStopScript(getForceStopScript());
            resource.setForceStopScriptFile(forceStopScriptFile);
            if (null != forceStopScriptUser)
            {
                resource.setSpecAccountForceStop(forceStopScriptUser.tag_s);
                resource.setDataForeground((byte) forceStopScriptUser.tag_i);
                // Force stop is saved with flag 16, the same bit (0x10) used by its foreground
                // flag.
                resource.setAlways((byte) 16);
            }
        }
        else
        {
            resource.setForceStopScript("");
        }

        if (cbAgentScript.isSelected() && !mIsVirtualAgentScript)
        {
            userDefine.setAgentScript(getAgentScript());
        }
        else
        {
            userDefine.setAgentScript("");
        }

        // The mask and accounts are saved even for scripts that were saved as empty.
        userDefine.setDataForeground(this.foreground);
        userDefine.setStartScriptUser(startScriptUser.tag_s);
        userDefine.setStopScriptUser(stopScriptUser.tag_s);
        userDefine.setAgentScriptUser(agentScriptUser.tag_s);
        // Loaded or edited file contents are stored with the data; null is stored for a script
        // with no file loaded.
        userDefine.setStartScriptFile(this.startScriptFile);
        userDefine.setStopScriptFile(this.stopScriptFile);
        userDefine.setAgentScriptFile(this.agentScriptFile);
        String str = this.tfAgentScript.getText();
        boolean b = (!ResString.isNull(str));
        // The license is written only when the agent script field has text; otherwise any license
        // already in the data is left as it was.
        if (b)
        {
            userDefine.setAgentLicense(getAgentLicense());
        }
        // mResType, 7 unless setResType changed it, is the type tag stored with the private data.
        resource.setPrivateData(userDefine, (byte) this.mResType);
    }

    /**
     * 获得资源名
     *
     * @return String
     */
    public String getResourceName()
    {
        return this.tfResName.getText().trim();
    }

    /**
     * 获取外围标准写法脚本
     *
     * @param scriptStr
     *            脚本文件路径
     * @param isAgent
     *            是否是监视脚本
     * @return
     */
    private String getScript(String scriptStr, boolean isAgent)
    {
        // Turns a displayed path into the stored command. Type 15 keeps the text, 18 may add a
        // user name, the listed types wrap the bare file name in a bin-path helper script, and any
        // other type returns "".
        Vector<String> list = new Vector<String>();
        String param = "";
        String script = "";

        switch (m_scriptType)
        {
            case 15:
                script = scriptStr;
                break;
            case 18:
                // getUserName never returns null, so the list always holds exactly one entry,
                // possibly "".
                list.add(pnlTcpSvr.getUserName());

                if (!list.isEmpty())
                {
                    param = ResTools.listToString(list);
                }
                if (!ResString.isNull(param))
                {
                    script = "\"" + scriptStr + "\"" + param;
                }
                else
                {
                    // With no user name, type 18 keeps the text of the script being built.
                    script = scriptStr;
                }
                break;
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 51:
            case 52:
            case 53:
            case 54:
            case 56:
            case 77:
            case 78:
            case 83:
            case 90:
            case 91:
            case 92:
            case 93:
            case 98:
            case 99:
            case 101:
            case 102:
            case 103:
                if (m_scriptType == 78)
                {
                    // Type 78 stores its agent command exactly as displayed.
                    return scriptStr;
                }
                if (isAgent)
                {
                    //如果是监视脚本就拷贝ag_script然后加上参数
                    if (mResHost.getOSType() == 0)
                    {
                        // Only the file name after the last separator is passed. Example:
                        // "/x/bin/Redis_ag.sh" gives "\"<bin>ag_script.sh\" Redis_ag.sh", and
                        // installScript reads element 1 back as that name.
                        script = "\"" + ResSys.getClusterBinPath(mResHost) + "ag_script.bat\""
                                + " " + scriptStr.substring(scriptStr.lastIndexOf('\\') + 1);
                    }
                    else
                    {
                        script = "\"" + ResSys.getClusterBinPath(mResHost) + "ag_script.sh\""
                                + " " + scriptStr.substring(scriptStr.lastIndexOf('/') + 1);
                    }
                }
                else
                {
                    //如果是启停脚本就拷贝script_action然后加上参数
                    if (mResHost.getOSType() == 0)
                    {
                        // Example on an OS-type-0 host: "C:\x\bin\App_start.bat" gives
                        // "\"<bin>script_action.bat\" App_start.bat".
                        script = "\"" + ResSys.getClusterBinPath(mResHost) + "script_action.bat\""
                                + " " + scriptStr.substring(scriptStr.lastIndexOf('\\') + 1);
                    }
                    else
                    {
                        // A path with no '/' gives lastIndexOf -1, so substring(0) keeps the whole
                        // text.
                        script = "\"" + ResSys.getClusterBinPath(mResHost) + "script_action.sh\""
                                + " " + scriptStr.substring(scriptStr.lastIndexOf('/') + 1);
                    }
                }
                // The front-end parameter is appended after a space, and installScript reads it
                // back as the second word.
                if (this.textADFrontParam.isVisible())
                {
                    param = this.textADFrontParam.getText();
                    script += " " + param;
                }
                break;
            default:
                break;
        }
        return script;
    }

    /**
     * 获得启动脚本
     *
     * @return String 返回填充好的完整启动脚本字符串
     */
    private String getStartScript()
    {
        // Type 78 has no start script, so it always saves empty.
        if (78 == m_scriptType)
        {
            return "";
        }
        // A type-22 script that is still only a suggestion saves as empty.
        if (22 == m_scriptType && mIsVirtualStartScript)
        {
            return "";
        }
        return getScript(this.tfStartScript.getText().trim(), false);
    }

    /**
     * 获得停止脚本
     *
     * @return String
     */
    private String getStopScript()
    {
        if (78 == m_scriptType)
        {
            return "";
        }
        if (22 == m_scriptType && mIsVirtualStopScript)
        {
            return "";
        }
        return getScript(this.tfStopScript.getText().trim(), false);
    }

    /**
     * 获得强制停止脚本
     *
     * @return
     */
    private String getForceStopScript()
    {
        if (78 == m_scriptType)
        {
            return "";
        }
        if (22 == m_scriptType && mIsVirtualForceStopScript)
        {
            return "";
        }
        return getScript(this.tfForceStopScript.getText().trim(), false);
    }

    /**
     * 获得监视脚本
     *
     * @return String
     */
    private String getAgentScript()
    {
        // There is no type-78 test here: its monitor command reaches getScript, which returns it
        // unchanged.
        if (22 == m_scriptType && mIsVirtualAgentScript)
        {
            return "";
        }
        return getScript(this.tfAgentScript.getText().trim(), true);
    }

    /**
     * 获得代理License
     *
     * @return String
     */
    private String getAgentLicense()
    {
        return this.tfLicense.getText().trim();
    }

    /**
     * 获得端口列表
     *
     * @param isTCP
     *            boolean
     * @return Vector
     */
    private Vector<Short> getPortList(boolean isTCP)
    {
        RTextField2 tf = null;
        if (isTCP)
        {
            tf = this.tfTCPPort;
        }
        else
        {
            tf = this.tfUDPPort;
        }
        String portList = tf.getText().trim();
        Vector<Short> vecPort = new Vector<Short>();

        // Example: " 80; 443 " is trimmed to "80; 443", and each token is trimmed again, giving
        // [80, 443].
        StringTokenizer st = new StringTokenizer(portList, ";");
        // Tokens are parsed without checks, so validatePort must pass first or parseInt throws.
        // The cast to short wraps ports above 32767: 40000 is stored as -25536.
        while (st.hasMoreTokens())
        {
            short port = (short) Integer.parseInt(st.nextToken().trim());
            vecPort.add(port);
        }
        return vecPort;
    }

    /**
     * Puts the caret in the field and selects its text so the user can retype the rejected value.
     */
    private void setFocuse(RTextField2 tf)
    {
        tf.requestFocus(true);
        tf.selectAll();
    }

    /**
     * 校验资源的合法性
     *
     * @param showTipBox
     *            boolean
     * @return 校验成功，返回true
     *         校验失败，返回false
     */
    public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox)
    {
        // For this product the script templates are resolved before validating, so a failed fetch
        // has already shown its error dialog by this point.
        if (ResProduct.isGoldWind())
        {
            this.initDefaultScript();
        }
        // 验证资源名
        if (!isModify && !forAppWizard)
        {
            // The name is checked only when creating outside the application wizard; an edited
            // resource keeps the name it was loaded with.
            String resName = null;
            resName = this.getResourceName();
            if (ResString.isNull(resName))
            {
                if (showTipBox)
                {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_null.toString());
                }
                setFocuse(tfResName);
                return false;
            }
            // When a manager was given its name check replaces the ResOperate lookup against the
            // host group.
            boolean b = null != resPanelAllResManager ? resPanelAllResManager.isExistSameResName(resName) : ResOperate.isExistResource(mResHost, mResGroupID, resName);
            if (b)
            {
                if (showTipBox)
                {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_exist.toString());
                }

                setFocuse(tfResName);
                return false;
            }
        }

        if (cbSetPort.isSelected())
        {
            // 既没有输入TCP Port也没有输入UDP Port
            if ((tfTCPPort.getText().trim().length() == 0) && (tfUDPPort.getText().trim().length() == 0))
            {
                if (showTipBox)
                {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid.toString());
                }
                return false;
            }
            // validatePort accepts an empty list, which is why the both-empty test has to come
            // first.
            if (!validatePort(tfTCPPort, showTipBox))
            {
                return false;
            }
            if (!validatePort(tfUDPPort, showTipBox))
            {
                return false;
            }
        }

        // Only under this product check must a visible parameter row be non-empty.
        if (ResProduct.isGoldWind() && this.textADFrontParam.isVisible())
        {
            if (!validateADFrontParam(this.textADFrontParam, showTipBox))
            {
                return false;
            }
        }

        // 验证startScript
        if (!validateScript(tfStartScript, showTipBox))
        {
            return false;
        }
        // 验证stopScript
        if (!validateScript(tfStopScript, showTipBox))
        {
            return false;
        }
        // 验证agentScript
        if (!validateScript(tfAgentScript, showTipBox))
        {
            return false;
        }
        // 验证强制停止脚本
        if (this.tfForceStopScript.isVisible() && !validateScript(tfForceStopScript, showTipBox))
        {
            return false;
        }
        // 端口号、启动脚本、停止脚本、监视脚本至少设置一项
        if ((this.cbSetPort.isSelected() && (this.tfTCPPort.getText().trim().length() != 0 || this.tfUDPPort.getText().trim().length() != 0))
                || (this.tfStartScript.getText().trim().length() != 0 && (22 != m_scriptType || !mIsVirtualStartScript))
                || (this.tfStopScript.getText().trim().length() != 0 && (22 != m_scriptType || !mIsVirtualStopScript))
                || (this.tfAgentScript.getText().trim().length() != 0 && (22 != m_scriptType || !mIsVirtualAgentScript))
                || ((this.tfForceStopScript.isVisible() && this.tfForceStopScript.getText().trim().length() != 0) && (22 != m_scriptType || !mIsVirtualForceStopScript)))
        {
            // For the listed application types, start, stop and agent all being virtual is
            // rejected, even when the check above passed on port or force-stop grounds.
            if (((24 == m_scriptType) || (77 == m_scriptType) || (25 == m_scriptType) || (26 == m_scriptType)
                    || (27 == m_scriptType) || (93 == m_scriptType) || (92 == m_scriptType) || (91 == m_scriptType)
                    || (90 == m_scriptType) || (28 == m_scriptType) || (83 == m_scriptType) || (52 == m_scriptType)
                    || (51 == m_scriptType) || (101 == m_scriptType) || (102 == m_scriptType) || (53 == m_scriptType)
                    || (99 == m_scriptType))
                    && mIsVirtualStartScript && mIsVirtualStopScript && mIsVirtualAgentScript)
            {
                if (showTipBox)
                {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_user_define_all_null.toString());
                }
                setFocuse(tfTCPPort);
                return false;

            }

            // 验证license
            if (!validateLicense())
            {
                return false;
            }

            return true;
        }
        // Reached when nothing counts as set. Example: type 22 with all scripts still virtual and
        // the port box unticked fails here, although its fields show suggested paths.
        if (showTipBox)
        {
            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_user_define_all_null.toString());
        }
        setFocuse(tfTCPPort);
        return false;
    }

    /**
     * 校验资源的合法性
     * @param isModify
     * @return
     */
    public boolean validateResource(boolean isModify)
    {
        // Shows dialogs and treats the call as outside the wizard.
        return validateResource(isModify, false, true);
    }

    /**
     *
     * @param tf
     *            RTextField
     * @param showTipBox
     *            boolean
     * @return boolean
     */
    private boolean validateScript(RTextField2 tf, boolean showTipBox)
    {
        // An empty script is allowed; otherwise the first quoted part must be a valid path for the
        // host's directory separator.
        if (tf.getText().trim().length() == 0)
        {
            return true;
        }
        String script = null;
        script = tf.getText().trim();
        // Only the first quoted part, the program path, is checked; arguments after it are not
        // validated.
        Vector<String> vec = ResTools.parseQuotationMark(script);
        if ((vec.size() != 0) && ResTools.isValidScriptPath(vec.get(0), ResSys.getDirSplitter(mResHost), false))
        {
            return true;
        }
        if (showTipBox)
        {
            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_script_path_invalid.toString());
        }
        setFocuse(tf);
        return false;

    }

    /**
     * 验证端口的合法性
     *
     * @return boolean
     */
    private boolean validatePort(RTextField2 tf, boolean showTipBox)
    {
        String portList = tf.getText().trim();
        if (ResString.isNull(portList))
        {
            return true;
        }
        // "9;44;66;7777;1234"
        String portStr = null;
        // Ports accepted so far, kept for the duplicate check.
        Vector<Integer> vecPort = new Vector<Integer>();
        StringTokenizer st = new StringTokenizer(portList, ";");
        while (st.hasMoreTokens())
        {
            portStr = st.nextToken().trim();
            // A blank token between separators is rejected. Example: "80; ;443" yields " ", which
            // trims to "" and fails here.
            if (ResString.isNull(portStr))
            {
                if (showTipBox)
                {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid.toString());
                }
                setFocuse(tf);
                return false;
            }
            int port;
            try
            {
                // A non-number such as "8o", or one beyond int range, fails parseInt and is
                // reported as out of range.
                port = Integer.parseInt(portStr);
            }
            catch (Exception ex)
            {
                // 不正确的端口号范围,端口号范围应该为1~65535。
                if (showTipBox)
                {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_range.toString());
                }
                setFocuse(tf);
                return false;
            }
            // 设置了重复端口
            if (vecPort.contains(port))
            {
                // Duplicates are compared as numbers, so "80;080" counts as a repeat because both
                // parse to 80.
                if (showTipBox)
                {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_duplicate.toString());
                }
                // lastIndexOf selects the repeated entry; for "80;8080;80" it selects the final
                // "80".
                int index = portList.lastIndexOf(portStr);
                tf.requestFocus();
                tf.select(index, index + portStr.length());
                return false;
            }
            // 有效端口号
            if ((port >= 1) && (port <= 65535))
            {
                vecPort.add(port);
                continue;
            }
            // Out-of-range values land here, for example 0 or 65536; negative numbers such as "-5"
            // parse and fail the range test too.
            if (showTipBox)
            {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_range.toString());
            }
            // indexOf can land inside an earlier port that contains the same digits; for "1000;0"
            // it selects the first "0" of "1000".
            int index = portList.indexOf(portStr);
            tf.requestFocus();
            tf.select(index, index + portStr.length());
            return false;
        }
        // Reached for input such as ";;" only if every token was empty, but StringTokenizer skips
        // empty tokens, so this catches lists made only of separators.
        if (vecPort.size() <= 0)
        {
            // 端口号不能全为空
            if (showTipBox)
            {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid.toString());
            }
            setFocuse(tf);
            return false;
        }

        return true;
    }

    /**
     * 验证License的合法性
     *
     * @return boolean
     */
    private boolean validateLicense()
    {
        // An empty license is allowed; this error is always shown and ignores the showTipBox
        // setting.
        String license = getAgentLicense();
        if (ResString.isNull(license))
        {
            return true;
        }
        else if (license.length() < 32)
        {
            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_agent_license_invalid.toString());
            this.tfLicense.requestFocus();
            this.tfLicense.selectAll();
            return false;
        }
        return true;
    }

    /**
     * 响应tf获得焦点事件，显示toolTip
     *
     * @param source
     *            Object
     */
    private void showToolTip(Object source)
    {
        // Focus events can come from other components; only text fields are handled.
        if (!(source instanceof RTextField2))
        {
            return;
        }
        RTextField2 tfPort = (RTextField2) source;
        // The tip is shown only for a field on screen that is still empty, so typing a first
        // character stops further tips from document events.
        if (tfPort.isShowing() && (tfPort.getText().trim().length() == 0))
        {
            tfPort.showToolTipText(toolTip); // 显示tf的toolTip
        }
    }

    /**
     * 设置脚本（启动、停止等脚本）
     *
     * @param source
     *            Object
     * @param bit
     *            int
     * @param extend
     *            ResObject
     */
    private void setScript(Object source, int bit, ResObject extend)
    {
        // source is always one of the four script fields from SymActionListener, so the cast
        // holds.
        RTextField2 tf = (RTextField2) source;
        // The dialog opens in modify mode when the panel edits an existing resource or this script
        // was already edited here (tag_b); isCanEditor decides the last argument.
        ResDlgScript dlgScript = new ResDlgScript(SwingUtilities.getWindowAncestor(this), this.extOperate,
                isModify || extend.tag_b, isCanEditor(source));
        // 调整至屏幕中间
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgScript);
        dlgScript.initialize(this.mResHost, this.extOperate);
        dlgScript.setScriptFile(getScriptFiel(source));
        dlgScript.setResGroupID(this.mResGroupID);
        dlgScript.setScript(tf.getText());
        // The dialog gets "background" as the inverse of this script's bit. Example: foreground
        // 0x5 with bit 0x4 passes false.
        dlgScript.setBackgroundExec((foreground & bit) == 0); // 在Agent后台运行
        dlgScript.setSpecAccount(extend.tag_s);
        if (!allEnabled)
        {
            // When the panel is disabled the dialog still opens, but read-only.
            dlgScript.setForReadOnly();
        }

        dlgScript.setVisible(true);
        // On OK the text, foreground bit, account, path and file are all taken from the dialog; on
        // cancel nothing changes.
        if (!dlgScript.isCancel())
        {
            tf.setText(dlgScript.getScript());
            if (dlgScript.getCbForegroundSelected())
            {
                // Example: foreground 0x1 with bit 0x4 becomes 0x5 here; clearing instead would
                // leave 0x1.
                foreground |= bit;
            }
            else
            {
                foreground &= (~bit);
            }
            extend.tag_b = true;
            extend.tag_s = dlgScript.getSpecAccountUser();
            // Path first, then file: dealScriptPath updates button states from the new path, and
            // dealScriptFile stores the file and marks the script real.
            dealScriptPath(source, dlgScript);
            dealScriptFile(source, dlgScript.getScriptFile());
        }
    }

    private void dealScriptPath(Object source, ResDlgScript dlgScript)
    {
        if (source == this.tfStartScript)
        {
            mStartScript = dlgScript.getPath();
        }
        else if (source == this.tfStopScript)
        {
            mStopScript = dlgScript.getPath();
        }
        else if (source == this.tfAgentScript)
        {
            mAgentScript = dlgScript.getPath();
        }
        else if (source == this.tfForceStopScript)
        {
            mForceStopScript = dlgScript.getPath();
        }
        this.adjustBtnEditorStatus();
        // Only for this product is the agent command re-scanned for an editable script file.
        if (ResProduct.isOemGeek())
        {
            adjustBtnEditorStatusEx(dlgScript.getScript(), mStartScript, mStopScript);
        }

    }

    /**
     * True only for the start and stop fields; the agent and force-stop fields pass false as the
     * dialog's last argument.
     */
    private boolean isCanEditor(Object source)
    {
        if (source == this.tfStartScript || source == this.tfStopScript)
        {
            return true;
        }
        return false;
    }

    /**
     * Maps a script field to its loaded file; returns null for any other source or for a script
     * with no file yet.
     */
    private StructAgentConfFile getScriptFiel(Object source)
    {
        if (source == this.tfStartScript)
        {
            return this.startScriptFile;
        }
        else if (source == this.tfStopScript)
        {
            return this.stopScriptFile;
        }
        else if (source == this.tfAgentScript)
        {
            return this.agentScriptFile;
        }
        else if (source == this.tfForceStopScript)
        {
            return this.forceStopScriptFile;
        }
        else
        {
            return null;
        }
    }

    /**
     * Storing a file also makes the script real, so saveResToStruct will write it.
     */
    private void dealScriptFile(Object source, StructAgentConfFile scriptFile)
    {
        if (source == this.tfStartScript)
        {
            this.startScriptFile = scriptFile;
            this.mIsVirtualStartScript = false;
        }
        else if (source == this.tfStopScript)
        {
            this.stopScriptFile = scriptFile;
            this.mIsVirtualStopScript = false;
        }
        else if (source == this.tfAgentScript)
        {
            this.agentScriptFile = scriptFile;
            this.mIsVirtualAgentScript = false;
        }
        else if (source == this.tfForceStopScript)
        {
            this.forceStopScriptFile = scriptFile;
            this.mIsVirtualForceStopScript = false;
        }
    }

    /**
     * 根据监视脚本启用或禁用LicenseLabel和LicenseField
     */
    private void agentScriptChanged()
    {
        String str = this.tfAgentScript.getText();
        boolean b = (!ResString.isNull(str));
        this.lbLicense.setEnabled(b);
        this.tfLicense.setEnabled(b);
    }

    /**
     * Keeps type-22 default script paths in step with the name. Example: group "G1" and name "App"
     * give "<bin>G1_App_start.sh". Any loaded script file is moved to the new path as well.
     */
    private void resNameChanged()
    {
        String resName = this.tfResName.getText().trim();
        // An empty name, for instance midway through retyping, leaves the old paths alone; type 78
        // keeps the monitor script set by setDaHuaDefaultMonitorScript.
        if (ResString.isNull(resName) || m_scriptType == 78)
        {
            return;
        }
        String groupName = mResGroupName == null ? "" : mResGroupName + "_";
        String start = "";
        String stop = "";
        String agent = "";
        String path = ResSys.getClusterBinPath(mResHost);

        if (mResHost.getOSType() == 0)
        {
            start = groupName + resName + "_start.bat";
            stop = groupName + resName + "_stop.bat";
            agent = groupName + resName + "_ag.bat";
        }
        else
        {
            start = groupName + resName + "_start.sh";
            stop = groupName + resName + "_stop.sh";
            agent = groupName + resName + "_ag.sh";
        }
        // Only start, stop and agent follow the name; force stop keeps its path.
        mStartScript = path + start;
        mStopScript = path + stop;
        mAgentScript = path + agent;

        // Loaded files are moved to the new paths so that their contents are saved under the new
        // name.
        if (agentScriptFile != null)
        {
            agentScriptFile.setPath(mAgentScript);
        }
        if (startScriptFile != null)
        {
            startScriptFile.setPath(mStartScript);
        }
        if (stopScriptFile != null)
        {
            stopScriptFile.setPath(mStopScript);
        }

        // The callback hears the new name before the fields are updated below.
        if (null != interfaceResNameChange)
        {
            interfaceResNameChange.resNameChange(resName);
        }

        // Type 56 appends the group name as a quoted argument to each path.
        if (m_scriptType == 56)
        {
            this.tfAgentScript.setText(this.mAgentScript + " \"" + this.mResGroupName + "\"");
            this.tfStartScript.setText(this.mStartScript + " \"" + this.mResGroupName + "\"");
            this.tfStopScript.setText(this.mStopScript + " \"" + this.mResGroupName + "\"");
            return;
        }
        this.tfAgentScript.setText(this.mAgentScript);
        this.tfStartScript.setText(this.mStartScript);
        this.tfStopScript.setText(this.mStopScript);
    }

    /**
     * One listener class serves several fields; the field it was built for decides the action.
     * changedUpdate covers attribute changes, and insert and remove cover text edits.
     */
    class SymDocumentListener implements DocumentListener
    {
        /**
         * The text field this listener was attached to, compared by identity in each callback.
         */
        Object source;

        SymDocumentListener(Object source)
        {
            this.source = source;
        }

        public void changedUpdate(DocumentEvent e)
        {

            if (source == tfUDPPort || source == tfTCPPort)
            {
                showToolTip(source);
            }

            else if (source == tfAgentScript)
            {
                agentScriptChanged();
            }
            else if (source == tfResName)
            {
                resNameChanged();
            }
        }

        public void insertUpdate(DocumentEvent e)
        {
            if (source == tfUDPPort || source == tfTCPPort)
            {
                showToolTip(source);
            }

            else if (source == tfAgentScript)
            {
                agentScriptChanged();
            }
            else if (source == tfResName)
            {
                resNameChanged();
            }
        }

        public void removeUpdate(DocumentEvent e)
        {
            if (source == tfUDPPort || source == tfTCPPort)
            {
                showToolTip(source);
            }

            else if (source == tfAgentScript)
            {
                agentScriptChanged();
            }
            else if (source == tfResName)
            {
                resNameChanged();
            }
        }
    }

    /**
     * Attached only to the two port fields, so every focus gain there shows the sample tip while
     * the field is empty.
     */
    class SymFocusListener extends FocusAdapter
    {

        public void focusGained(FocusEvent e)
        {
            showToolTip(e.getSource());
        }
    }

    /**
     * Ticking a box makes that script real and editable. Unticking makes it virtual (greyed) and
     * disables its editor button, so saveResToStruct writes it as empty. Type 15 ignores these
     * boxes.
     */
    class CheckBokActionListener implements ActionListener
    {

        ResPanelUserDefineResource source;

        CheckBokActionListener(ResPanelUserDefineResource source)
        {
            this.source = source;
        }

        public void actionPerformed(ActionEvent e)
        {
            String path = ResSys.getClusterBinPath(mResHost);
            if (m_scriptType != 15)
            {
                Object obj = e.getSource();
                if (obj == cbStartScript)
                {
                    if (cbStartScript.isSelected())
                    {
                        btnStartScriptSet.setEnabled(true);
                        tfStartScript.setForeground(Color.BLACK);
                        mIsVirtualStartScript = false;
                    }
                    else
                    {
                        String tempPath = path + goldWindScriptByType(m_scriptType, "start");
                        btnStartScriptSet.setEnabled(false);
                        tfStartScript.setForeground(mVitualColor);
                        mIsVirtualStartScript = true;
                    }
                }
                else if (obj == cbStopScript)
                {
                    if (cbStopScript.isSelected())
                    {
                        btnStopScriptSet.setEnabled(true);
                        tfStopScript.setForeground(Color.BLACK);
                        mIsVirtualStopScript = false;
                    }
                    else
                    {
                        String tempPath = path + goldWindScriptByType(m_scriptType, "stop");
                        btnStopScriptSet.setEnabled(false);
                        tfStopScript.setForeground(mVitualColor);
                        mIsVirtualStopScript = true;
                    }
                }
                else if (obj == cbAgentScript)
                {
                    if (cbAgentScript.isSelected())
                    {
                        btnAgentScriptSet.setEnabled(true);
                        tfAgentScript.setForeground(Color.BLACK);
                        mIsVirtualAgentScript = false;
                    }
                    else
                    {
                        String tempPath = path + goldWindScriptByType(m_scriptType, "ag");
                        btnAgentScriptSet.setEnabled(false);
                        tfAgentScript.setForeground(mVitualColor);
                        mIsVirtualAgentScript = true;
                    }
                }
            }
        }
    }

    /**
     * Dispatches the four editor buttons by event source to the matching btn…_actionPerformed
     * method.
     */
    class SymEditorActionListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            Object obj = e.getSource();
            if (obj == btnStartScriptSet)
            {
                btnSetStartScript_actionPerformed(e);
            }
            else if (obj == btnStopScriptSet)
            {
                btnSetStopScript_actionPerformed(e);
            }
            else if (obj == btnAgentScriptSet)
            {
                btnSetAgentScript_actionPerformed(e);
            }
            else if (obj == btnForceStopScriptSet)
            {
                btnForceStopScriptSet_actionPerformed(e);
            }

        }
    }

    /**
     * Runs the parameter dialog for one script.
     */
    class SymActionListener implements ActionListener
    {
        Object source;

        /**
         * Account holder whose tag_s and tag_b setScript reads and updates for this script.
         */
        ResObject ext;

        /**
         * This script's bit in the foreground mask, passed to setScript.
         */
        int bit;

        SymActionListener(Object source, int bit, ResObject extend)
        {
            this.source = source;
            this.bit = bit;
            this.ext = extend;
        }

        public void actionPerformed(ActionEvent e)
        {
            setScript(source, bit, ext);
        }
    }

    /**
     * Opens the agent-script editor. extendParam.list[0] is the type. tag_l, tag_b and tag_s
     * (foreground/account) are sent only for OS-type-0 hosts. tag_i starts as 4 and some products
     * replace it with their own code.
     */
    public void btnSetAgentScript_actionPerformed(ActionEvent e)
    {
        // extendParam carries options to ResSys.doEditorScript. The product checks below may
        // overwrite tag_s, tag_i and list in turn, so their order decides what is sent.
        ResObject extendParam = new ResObject();
        boolean isHasExtendParam = (mResHost.getOSType() == 0);
        extendParam.list = new Integer[1];
        extendParam.list[0] = m_scriptType;
        if (isHasExtendParam)
        {
            extendParam.tag_l = 1L;
            extendParam.tag_b = (foreground & 0x4) == 0; // 在Agent上运行
            extendParam.tag_s = agentScriptUser.tag_s;
        }
        // 4 is the agent's base flag; the sibling methods use 1 for start, 2 for stop and 16 for
        // force stop.
        extendParam.tag_i = 4;

        if (ResProduct.isOemGeek())
        {
            extendParam.tag_i = 0;
        }

        if (ResProduct.isGoldWind())
        {
            if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                    || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                    || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                    || (this.m_scriptType == 51) || (this.m_scriptType == 53) || (this.m_scriptType == 54))
            {
                // Argument 3 asks getScriptPathByType for the agent path.
                extendParam.tag_s = getScriptPathByType(this.m_scriptType, 3);
            }
            // Each listed type replaces the base flag with its own editor code; unlisted types
            // keep the earlier value.
            switch (m_scriptType)
            {
                case 24:
                    extendParam.tag_i = 32;
                    break;
                case 25:
                    extendParam.tag_i = 256;
                    break;
                case 26:
                    extendParam.tag_i = 2048;
                    break;
                case 27:
                case 92:
                case 93:
                    extendParam.tag_i = 16384;
                    break;
                case 28:
                    extendParam.tag_i = 131072;
                    break;
                case 52:
                    extendParam.tag_i = 1048576;
                    break;
                case 51:
                    extendParam.tag_i = 8388608;
                    break;
                case 53:
                    extendParam.tag_i = 67108864;
                    break;
                case 77:
                    extendParam.tag_i = 536870912;
                    break;
                case 83:
                    extendParam.tag_i = -268435450;
                    break;
                case 90:
                case 91:
                    extendParam.tag_i = -268435447;
                    break;
                default:
                    break;
            }
        }

        // The inner switch has only a 56 case because the outer test already requires 56.
        if (ResProduct.isSupportNGINXAGENT() && m_scriptType == 56)
        {
            extendParam.tag_s = this.tfAgentScript.getText().trim();
            switch (m_scriptType)
            {
                case 56:
                    extendParam.tag_i = -268435454;
                    break;
                default:
                    break;
            }
        }

        if (ResProduct.isOemChaoYue() && m_scriptType == 98)
        {
            // Here list carries a file name instead of the type number.
            extendParam.list = new Object[] { "QTApp_ag.sh" };
        }

        // Replaces the Integer[] with an Object[] that holds the same type value.
        if (m_scriptType == 78)
        {
            extendParam.list = new Object[] { 78 };
        }

        if(ResProduct.isOemDaHuaIcc() && 99 == m_scriptType) {
            // 监视使用当前路径
            extendParam.tag_s = this.tfAgentScript.getText().trim();
            extendParam.tag_i = -268435444;
        }

        StructAgentConfFile config;
        // The editor returns null on cancel. On a returned config, isDel means the script was
        // removed; otherwise the config replaces agentScriptFile.
        config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), this.mResHost, this.extOperate, this.mResGroupID, isModifyAgentScriptParam ? modifyAgentScriptPath : this.mAgentScript, this.agentScriptFile, this.isModify,
                this.isCanModify, extendParam);
        if (config != null)
        {
            if (config.isDel())
            {
                tfAgentScript.setForeground(mVitualColor);
                // 增加对虚影路径的调整
                if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                        || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                        || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                        || (this.m_scriptType == 51) || (this.m_scriptType == 53) || (this.m_scriptType == 54))
                {
                    // For the listed types a deleted script falls back to its template name, shown
                    // in black.
                    this.tfAgentScript.setText(ResSys.getClusterBinPath(mResHost) + goldWindScriptByType(m_scriptType, "ag"));
                    tfAgentScript.setForeground(Color.BLACK);
                }
                // A deleted script becomes virtual and loses its file, foreground bit and account,
                // so it saves as empty.
                agentScriptFile = null;
                mIsVirtualAgentScript = true;
                foreground &= (~0x4);
                agentScriptUser.tag_s = "";

                // Type 78 clears the field instead of showing a template name.
                if (m_scriptType == 78)
                {
                    this.tfAgentScript.setText("");
                }
            }
            else
            {
                // Once a type-22 script has been saved through the editor the name is locked,
                // because a later name edit would make resNameChanged move every script to a new
                // path.
                if (m_scriptType == 22)
                {
                    this.tfResName.setEditable(false);
                }
                tfAgentScript.setForeground(Color.BLACK);
                // For the listed types the field and mAgentScript take the path the editor
                // returned.
                if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                        || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                        || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                        || (this.m_scriptType == 51) || (this.m_scriptType == 53) || (this.m_scriptType == 54))
                {
                    this.tfAgentScript.setText(config.getPath());
                    this.mAgentScript = config.getPath();
                }
                if (m_scriptType == 78)
                {
                    // Type 78 displays the bin-relative file name as a quoted argument of the
                    // ag_script.bat wrapper.
                    this.tfAgentScript.setText("\"" + ResSys.getClusterBinPath(mResHost) + "ag_script.bat\" \""
                            + config.getPath().replace(ResSys.getClusterBinPath(mResHost), "") + "\"");
                    // mAgentScript keeps the full file path so the next edit opens the same file,
                    // while the field shows the wrapped command.
                    this.mAgentScript = config.getPath();
                }

                agentScriptFile = config;
                mIsVirtualAgentScript = false;
                // Only OS-type-0 hosts report foreground and account; on other hosts the mask and
                // account stay as they were.
                if (isHasExtendParam)
                {
                    if (config.isForeground())
                    {
                        foreground |= 0x4;
                    }
                    else
                    {
                        foreground &= (~0x4);
                    }
                    agentScriptUser.tag_b = true;
                    agentScriptUser.tag_s = config.getScriptUser();
                }
            }
        }
    }

    /**
     * Same flow as the agent editor, using bit 0x1 and base flag 1. Argument 1 of
     * getScriptPathByType selects the start path.
     */
    public void btnSetStartScript_actionPerformed(ActionEvent e)
    {
        ResObject extendParam = new ResObject();
        boolean isHasExtendParam = (mResHost.getOSType() == 0);
        extendParam.list = new Integer[1];
        extendParam.list[0] = m_scriptType;
        if (isHasExtendParam)
        {
            extendParam.tag_l = 1L;
            extendParam.tag_b = (foreground & 0x1) == 0;
            extendParam.tag_s = startScriptUser.tag_s;
        }
        extendParam.tag_i = 1; // flag

        if (ResProduct.isGoldWind())
        {
            if (this.m_scriptType == 24 || this.m_scriptType == 77 || this.m_scriptType == 25 || this.m_scriptType == 26
                    || this.m_scriptType == 27 || this.m_scriptType == 93 || this.m_scriptType == 92 || this.m_scriptType == 91
                    || this.m_scriptType == 90 || this.m_scriptType == 28 || this.m_scriptType == 83 || this.m_scriptType == 52
                    || this.m_scriptType == 51 || this.m_scriptType == 53 || this.m_scriptType == 54)
            {
                extendParam.tag_s = getScriptPathByType(this.m_scriptType, 1);
            }
            switch (m_scriptType)
            {
                case 24:
                    extendParam.tag_i = 8;
                    break;
                case 25:
                    extendParam.tag_i = 64;
                    break;
                case 26:
                    extendParam.tag_i = 512;
                    break;
                case 27:
                case 92:
                case 93:
                    extendParam.tag_i = 4096;
                    break;
                case 28:
                    extendParam.tag_i = 32768;
                    break;
                case 51:
                    extendParam.tag_i = 2097152;
                    break;
                case 52:
                    extendParam.tag_i = 262144;
                    break;
                case 53:
                    extendParam.tag_i = 16777216;
                    break;
                case 77:
                    extendParam.tag_i = 134217728;
                    break;
                case 83:
                    extendParam.tag_i = -268435452;
                    break;
                case 90:
                case 91:
                    extendParam.tag_i = -268435449;
                    break;
                default:
                    break;
            }
        }
        if (ResProduct.isOemChaoYue() && m_scriptType == 98)
        {
            extendParam.list = new Object[] { "QTApp_start.sh" };
        }

        if (ResProduct.isSupportNGINXAGENT() && m_scriptType == 56)
        {
            extendParam.tag_s = this.tfStartScript.getText().trim();
            switch (m_scriptType)
            {
                case 56:
                    extendParam.tag_i = -268435455;
                    break;
                default:
                    break;
            }
        }

        if(ResProduct.isOemDaHuaIcc() && 99 == m_scriptType) {
            extendParam.tag_s = this.tfStartScript.getText().trim();
            extendParam.tag_i = -268435446;
        }

        // Unlike the agent editor, the start editor always opens mStartScript.
        StructAgentConfFile config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), this.mResHost, this.extOperate, this.mResGroupID, this.mStartScript, startScriptFile, this.isModify, this.isCanModify, extendParam);
        if (config != null)
        {
            if (config.isDel())
            {
                // 删除脚本时仍然显示虚影
                tfStartScript.setForeground(mVitualColor);
                if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                        || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                        || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                        || (this.m_scriptType == 51) || (this.m_scriptType == 53) || (this.m_scriptType == 54))
                {
                    this.tfStartScript.setText(ResSys.getClusterBinPath(mResHost) + goldWindScriptByType(m_scriptType, "start"));
                    tfStartScript.setForeground(Color.BLACK);
                }
                // Deleting clears the file, the real flag, bit 0x1 and the account.
                this.startScriptFile = null;
                mIsVirtualStartScript = true;
                foreground &= (~0x1);
                startScriptUser.tag_s = "";
            }
            else
            {
                if (m_scriptType == 22)
                {
                    this.tfResName.setEditable(false);
                }
                tfStartScript.setForeground(Color.BLACK);
                // For the listed types the returned path becomes both the field text and
                // mStartScript.
                if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                        || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                        || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                        || (this.m_scriptType == 51) || (this.m_scriptType == 53) || (this.m_scriptType == 54))
                {
                    this.mStartScript = config.getPath();
                    this.tfStartScript.setText(config.getPath());
                }
                startScriptFile = config;
                mIsVirtualStartScript = false;
                if (isHasExtendParam)
                {
                    if (config.isForeground())
                    {
                        this.foreground |= 0x1;
                    }
                    else
                    {
                        this.foreground &= (~0x1);
                    }
                    startScriptUser.tag_b = true;
                    startScriptUser.tag_s = config.getScriptUser();
                }
            }
        }
    }

    /**
     * Same flow as the agent editor, using bit 0x10 and base flag 16. The foreground bit and
     * account live in forceStopScriptUser, not in the foreground mask.
     */
    public void btnForceStopScriptSet_actionPerformed(ActionEvent e)
    {
        ResObject extendParam = new ResObject();
        boolean isHasExtendParam = (mResHost.getOSType() == 0);
        extendParam.list = new Integer[1];
        extendParam.list[0] = m_scriptType;
        if (isHasExtendParam)
        {
            extendParam.tag_l = 1L;
            extendParam.tag_b = (foreground & 0x10) == 0;
            extendParam.tag_s = forceStopScriptUser.tag_s;
        }
        extendParam.tag_i = 16; // flag

        if (ResProduct.isGoldWind())
        {
            if (this.m_scriptType == 24 || this.m_scriptType == 77 || this.m_scriptType == 25 || this.m_scriptType == 26
                    || this.m_scriptType == 27 || this.m_scriptType == 93 || this.m_scriptType == 92 || this.m_scriptType == 91
                    || this.m_scriptType == 90 || this.m_scriptType == 28 || this.m_scriptType == 83 || this.m_scriptType == 52
                    || this.m_scriptType == 51 || this.m_scriptType == 53 || this.m_scriptType == 54)
            {
                // Force stop asks for the stop path (argument 2), as its codes also match the stop
                // editor's.
                extendParam.tag_s = getScriptPathByType(this.m_scriptType, 2);
            }
            switch (m_scriptType)
            {
                case 24:
                    extendParam.tag_i = 16;
                    break;
                case 25:
                    extendParam.tag_i = 128;
                    break;
                case 26:
                    extendParam.tag_i = 1024;
                    break;
                case 27:
                case 92:
                case 93:
                    extendParam.tag_i = 8192;
                    break;
                case 28:
                    extendParam.tag_i = 65536;
                    break;
                case 51:
                    extendParam.tag_i = 4194304;
                    break;
                case 52:
                    extendParam.tag_i = 524288;
                    break;
                case 53:
                    extendParam.tag_i = 33554432;
                    break;
                case 77:
                    extendParam.tag_i = 268435456;
                    break;
                case 83:
                    extendParam.tag_i = -268435451;
                    break;
                case 90:
                case 91:
                    extendParam.tag_i = -268435448;
                    break;
                default:
                    break;
            }
        }
        // The force-stop editor sends the same file name as the stop editor does.
        if (ResProduct.isOemChaoYue() && m_scriptType == 98)
        {
            extendParam.list = new Object[] { "QTApp_stop.sh" };
        }

        if (ResProduct.isSupportNGINXAGENT() && m_scriptType == 56)
        {
            extendParam.tag_s = this.tfForceStopScript.getText().trim();
            switch (m_scriptType)
            {
                case 56:
                    // Type 56 force stop sends the same editor code as its stop and agent editors.
                    extendParam.tag_i = -268435454;
                    break;
                default:
                    break;
            }
        }

        if(ResProduct.isOemDaHuaIcc() && 99 == m_scriptType) {
            extendParam.tag_s = this.tfForceStopScript.getText().trim();
            extendParam.tag_i = -268435445;
        }
        // Opens mForceStopScript together with any file loaded for it.
        StructAgentConfFile config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), this.mResHost, this.extOperate, this.mResGroupID, this.mForceStopScript, forceStopScriptFile, this.isModify, this.isCanModify, extendParam);
        if (config != null)
        {
            if (config.isDel())
            {
                tfForceStopScript.setForeground(mVitualColor);
                if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                        || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                        || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                        || (this.m_scriptType == 51) || (this.m_scriptType == 53) || (this.m_scriptType == 54))
                {
                    // A deleted force-stop script falls back to the stop template name.
                    this.tfForceStopScript.setText(ResSys.getClusterBinPath(mResHost) + goldWindScriptByType(m_scriptType, "stop"));
                    tfForceStopScript.setForeground(Color.BLACK);
                }
                forceStopScriptFile = null;
                mIsVirtualForceStopScript = true;
                // Clearing 0x10 drops the force-stop foreground flag that saveResToStruct writes
                // through setDataForeground.
                forceStopScriptUser.tag_i &= (~0x10);
                forceStopScriptUser.tag_s = "";
            }
            else
            {
                if (m_scriptType == 22)
                {
                    this.tfResName.setEditable(false);
                }
                this.tfForceStopScript.setForeground(Color.BLACK);
                // Type 54 is not in this list, so for it the field and path keep their earlier
                // values.
                if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                        || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                        || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                        || (this.m_scriptType == 51) || (this.m_scriptType == 53))
                {
                    this.tfForceStopScript.setText(config.getPath());
                    this.mForceStopScript = config.getPath();
                }
                forceStopScriptFile = config;
                mIsVirtualForceStopScript = false;
                if (isHasExtendParam)
                {
                    if (config.isForeground())
                    {
                        this.forceStopScriptUser.tag_i |= 0x10;
                    }
                    else
                    {
                        this.forceStopScriptUser.tag_i &= (~0x10);
                    }
                    this.forceStopScriptUser.tag_b = true;
                    this.forceStopScriptUser.tag_s = config.getScriptUser();
                }
            }
        }
    }

    /**
     * Same flow as the start editor, using bit 0x2 and base flag 2.
     */
    public void btnSetStopScript_actionPerformed(ActionEvent e)
    {
        ResObject extendParam = new ResObject();
        boolean isHasExtendParam = (mResHost.getOSType() == 0);
        extendParam.list = new Integer[1];
        extendParam.list[0] = m_scriptType;
        if (isHasExtendParam)
        {
            extendParam.tag_l = 1L;
            extendParam.tag_b = (foreground & 0x2) == 0; // 在Agent上运行
            extendParam.tag_s = stopScriptUser.tag_s;
        }
        extendParam.tag_i = 2; // flag
        if (ResProduct.isGoldWind())
        {
            if (this.m_scriptType == 24 || this.m_scriptType == 77 || this.m_scriptType == 25 || this.m_scriptType == 26
                    || this.m_scriptType == 27 || this.m_scriptType == 93 || this.m_scriptType == 92 || this.m_scriptType == 91
                    || this.m_scriptType == 90 || this.m_scriptType == 28 || this.m_scriptType == 83 || this.m_scriptType == 52
                    || this.m_scriptType == 51 || this.m_scriptType == 53 || this.m_scriptType == 54)
            {
                extendParam.tag_s = getScriptPathByType(this.m_scriptType, 2);
            }
            switch (m_scriptType)
            {
                case 24:
                    extendParam.tag_i = 16;
                    break;
                case 25:
                    extendParam.tag_i = 128;
                    break;
                case 26:
                    extendParam.tag_i = 1024;
                    break;
                case 27:
                case 92:
                case 93:
                    extendParam.tag_i = 8192;
                    break;
                case 28:
                    extendParam.tag_i = 65536;
                    break;
                case 51:
                    extendParam.tag_i = 4194304;
                    break;
                case 52:
                    extendParam.tag_i = 524288;
                    break;
                case 53:
                    extendParam.tag_i = 33554432;
                    break;
                case 77:
                    extendParam.tag_i = 268435456;
                    break;
                case 83:
                    extendParam.tag_i = -268435451;
                    break;
                case 90:
                case 91:
                    extendParam.tag_i = -268435448;
                    break;
                default:
                    break;
            }
        }
        if (ResProduct.isOemChaoYue() && m_scriptType == 98)
        {
            // Sends the same file name as the force-stop editor.
            extendParam.list = new Object[] { "QTApp_stop.sh" };
        }

        if (ResProduct.isSupportNGINXAGENT() && m_scriptType == 56)
        {
            extendParam.tag_s = this.tfStopScript.getText().trim();
            switch (m_scriptType)
            {
                case 56:
                    extendParam.tag_i = -268435454;
                    break;
                default:
                    break;
            }
        }

        if(ResProduct.isOemDaHuaIcc() && 99 == m_scriptType) {
            extendParam.tag_s = this.tfStopScript.getText().trim();
            extendParam.tag_i = -268435445;
        }

        StructAgentConfFile config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), this.mResHost, this.extOperate, this.mResGroupID, this.mStopScript, stopScriptFile, this.isModify, this.isCanModify, extendParam);
        if (config != null)
        {
            if (config.isDel())
            {
                this.tfStopScript.setForeground(mVitualColor);
                if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                        || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                        || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                        || (this.m_scriptType == 51) || (this.m_scriptType == 53) || (this.m_scriptType == 54))
                {
                    this.tfStopScript.setText(ResSys.getClusterBinPath(mResHost) + goldWindScriptByType(m_scriptType, "stop"));
                    tfStopScript.setForeground(Color.BLACK);
                }
                stopScriptFile = null;
                mIsVirtualStopScript = true;
                foreground &= (~0x2);
                stopScriptUser.tag_s = "";
            }
            else
            {
                if (m_scriptType == 22)
                {
                    this.tfResName.setEditable(false);
                }
                tfStopScript.setForeground(Color.BLACK);
                if ((this.m_scriptType == 24) || (this.m_scriptType == 77) || (this.m_scriptType == 25) || (this.m_scriptType == 26)
                        || (this.m_scriptType == 27) || (this.m_scriptType == 93) || (this.m_scriptType == 92) || (this.m_scriptType == 91)
                        || (this.m_scriptType == 90) || (this.m_scriptType == 28) || (this.m_scriptType == 83) || (this.m_scriptType == 52)
                        || (this.m_scriptType == 51) || (this.m_scriptType == 53))
                {
                    this.tfStopScript.setText(config.getPath());
                    this.mStopScript = config.getPath();
                }
                stopScriptFile = config;
                mIsVirtualStopScript = false;
                if (isHasExtendParam)
                {
                    if (config.isForeground())
                    {
                        foreground |= 0x2;
                    }
                    else
                    {
                        foreground &= (~0x2);
                    }
                    stopScriptUser.tag_b = true;
                    stopScriptUser.tag_s = config.getScriptUser();
                }
            }
        }
    }

    /**
     * The front-end parameter must not be empty when it is checked.
     */
    private boolean validateADFrontParam(RTextField2 tf, boolean showTipBox)
    {
        String param = tf.getText().trim();
        if (ResString.isNull(param))
        {
            if (showTipBox)
            {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dafront_invalid.toString());
            }
            setFocuse(tf);
            return false;
        }
        return true;
    }

    /**
     * Showing the row also makes getScript append its text and makes validateResource check it
     * under one product.
     */
    public void setDAFrontParamVisible(boolean b)
    {
        this.lbADFrontParamDes.setVisible(b);
        this.textADFrontParam.setVisible(b);
    }

    // 按资源类型得到默认脚本文件名
    protected String goldWindScriptByType(int type, String excutType)
    {
        // excutType is the kind word, "start", "stop" or "ag" from the callers here. Example: type
        // 54 with "start" gives ResSys.getAppName(54) + "_start.sh".
        String ret = null;
        switch (type)
        {
            case 24:
                ret = "HighgoDB_" + excutType + ".sh";
                break;
            case 25:
                ret = "GoldenDB_" + excutType + ".sh";
                break;
            case 26:
                ret = "DataProcess_" + excutType + ".sh";
                break;
            case 27:
            case 92:
            case 93:
                ret = "ScadaApp_" + excutType + ".sh";
                break;
            case 28:
                ret = "DAFront_" + excutType + ".sh";
                break;
            case 51:
            case 52:
            case 53:
            case 54:
                ret = ResSys.getAppName(type) + "_" + excutType + ".sh";
                break;
            case 77:
                ret = "PostGreSQL_" + excutType + ".sh";
                break;
            case 83:
                ret = "Leap_" + excutType + ".sh";
                break;
            case 90:
            case 91:
                ret = "Redis_" + excutType + ".sh";
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * scriptType selects the result: 1 start, 2 stop, 3 agent; any other value returns null. A new
     * name has its "UserDef" part replaced, so "UserDef#2" for type 24 becomes
     * "G1_HighgoDB#2_start.sh" when the group is "G1".
     */
    protected String getScriptPathByType(int type, int scriptType)
    {
        String start = "";
        String stop = "";
        String agent = "";
        String startParam = "";
        String stopParam = "";
        String agentParam = "";
        String groupName = mResGroupName == null ? "" : mResGroupName + "_";
        String resName = tfResName.getText();
        switch (type)
        {
            // Besides building names, type 22 greys the three fields here.
            case 22:
                if (mResHost.getOSType() == 0)
                {
                    start = groupName + resName + "_start.bat";
                    stop = groupName + resName + "_stop.bat";
                    agent = groupName + resName + "_ag.bat";
                }
                else
                {
                    start = groupName + resName + "_start.sh";
                    stop = groupName + resName + "_stop.sh";
                    agent = groupName + resName + "_ag.sh";
                }
                tfAgentScript.setForeground(mVitualColor);
                tfStartScript.setForeground(mVitualColor);
                tfStopScript.setForeground(mVitualColor);
                break;
            case 24:
                resName = isInitWithResName ? resName : resName.replace("UserDef", "HighgoDB");
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 25:
                resName = isInitWithResName ? resName : resName.replace("UserDef", "GoldenDB");
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 26:
                resName = isInitWithResName ? resName : resName.replace("UserDef", "DataProcess");
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 27:
            case 92:
            case 93:
                resName = isInitWithResName ? resName : resName.replace("UserDef", "ScadaApp");
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 28:
                resName = isInitWithResName ? resName : resName.replace("UserDef", "DAFront");
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 51:
            case 52:
            case 53:
                resName = isInitWithResName ? resName : resName.replace("UserDef", ResSys.getAppName(type));
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 54:
                resName = isInitWithResName ? resName : resName.replace("UserDef", ResSys.getAppName(type));
                start = groupName + resName + "_start.sh";
                break;
            case 56:
                // Types 56 and 98 ignore a non-initial typed name and use the manager's default
                // name instead.
                if (!isInitWithResName)
                {
                    resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultResName(7) : ResOperate.getDefaultResourceName(mResHost, mResGroupID, 7);
                }
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 77:
                resName = isInitWithResName ? resName : resName.replace("UserDef", "PostgreSQL");
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 83:
                resName = isInitWithResName ? resName : resName.replace("UserDef", "DAFront");
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 90:
            case 91:
                resName = isInitWithResName ? resName : resName.replace("UserDef", "Redis");
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            case 98:
                if (!isInitWithResName)
                {
                    resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultResName(7) : ResOperate.getDefaultResourceName(mResHost, mResGroupID, 7);
                }
                start = groupName + resName + "_start.sh";
                stop = groupName + resName + "_stop.sh";
                agent = groupName + resName + "_ag.sh";
                break;
            default:
                break;
        }

        // Empty names stay empty instead of becoming the bare directory, so type 54 returns "" for
        // stop and agent.
        String path = ResSys.getClusterBinPath(mResHost);
        String startScript = !ResString.isNull(start) ? path + start + startParam : "";
        String stopScript = !ResString.isNull(stop) ? path + stop + stopParam : "";
        String agentScript = !ResString.isNull(agent) ? path + agent + agentParam : "";
        switch (scriptType)
        {
            case 1:
                return startScript;
            case 2:
                return stopScript;
            case 3:
                return agentScript;
            default:
                return null;
        }
    }

    /**
     * 对过程资源内脚本面板的赋值操作
     *
     * @param agentScript
     * @param startScript
     * @param stopScript
     */
    private void installScript(String agentScript, String startScript, String stopScript)
    {
        // finally refreshes the editor buttons even if parsing throws, for example when a list
        // index is missing.
        try
        {
            String binPath = ResSys.getClusterBinPath(mResHost);
            // The agent command is parsed once up front; each branch re-parses start and stop
            // itself.
            Vector<String> paramVec = ResTools.parseQuotationMark(agentScript);

            switch (m_scriptType)
            {
                // Fields show the stored commands as they are; a path keeps only the first quoted
                // part when arguments follow. Example: "\"/a/s.sh\" x" is shown in full, but
                // mStartScript becomes "/a/s.sh".
                case 15:
                    tfAgentScript.setText(agentScript);
                    this.mAgentScript = agentScript;
                    mIsVirtualAgentScript = false;

                    tfStartScript.setText(startScript);
                    this.mStartScript = startScript;
                    mIsVirtualStartScript = false;

                    tfStopScript.setText(stopScript);
                    this.mStopScript = stopScript;
                    mIsVirtualStopScript = false;

                    paramVec = ResTools.parseQuotationMark(startScript);
                    if (paramVec.size() > 1)
                    {
                        this.mStartScript = paramVec.get(0);
                    }
                    paramVec = ResTools.parseQuotationMark(stopScript);
                    if (paramVec.size() > 1)
                    {
                        this.mStopScript = paramVec.get(0);
                    }
                    paramVec = ResTools.parseQuotationMark(agentScript);
                    if (paramVec.size() > 1)
                    {
                        this.mAgentScript = paramVec.get(0);
                    }
                    break;
                // These types store the wrapper followed by the file name; element 1 is rebuilt
                // into a full bin path. A command with a single part leaves the earlier path and
                // greys the field.
                case 22:
                case 56:
                case 78:
                case 98:
                case 99:
                case 103:
                    if (paramVec.size() > 1)
                    {
                        // 路径中可能存在空格
                        mAgentScript = binPath + paramVec.get(1).trim();
                        mIsVirtualAgentScript = false;
                        tfAgentScript.setForeground(Color.BLACK);
                    }
                    else
                    {
                        tfAgentScript.setForeground(mVitualColor);
                    }
                    tfAgentScript.setText(mAgentScript);
                    // For these types element 1 may itself hold quoted arguments; only its first
                    // part is kept as the editable path, while the field keeps the full text.
                    if ((56 == m_scriptType || 98 == m_scriptType || 78 == m_scriptType) && paramVec.size() > 1)
                    {
                        this.mAgentScript = binPath + ResTools.parseQuotationMark(paramVec.get(1).trim()).get(0).trim();
                    }

                    paramVec = ResTools.parseQuotationMark(startScript);
                    if (paramVec.size() > 1)
                    {
                        mStartScript = binPath + paramVec.get(1).trim();
                        mIsVirtualStartScript = false;
                        tfStartScript.setForeground(Color.BLACK);
                    }
                    else
                    {
                        tfStartScript.setForeground(mVitualColor);
                    }
                    tfStartScript.setText(mStartScript);
                    if ((56 == m_scriptType || 98 == m_scriptType) && paramVec.size() > 1)
                    {
                        this.mStartScript = binPath + ResTools.parseQuotationMark(paramVec.get(1).trim()).get(0).trim();
                    }

                    paramVec = ResTools.parseQuotationMark(stopScript);
                    if (paramVec.size() > 1)
                    {
                        mStopScript = binPath + paramVec.get(1).trim();
                        mIsVirtualStopScript = false;
                        tfStopScript.setForeground(Color.BLACK);
                    }
                    else
                    {
                        tfStopScript.setForeground(mVitualColor);
                    }
                    tfStopScript.setText(mStopScript);
                    if ((56 == m_scriptType || 98 == m_scriptType) && paramVec.size() > 1)
                    {
                        this.mStopScript = binPath + ResTools.parseQuotationMark(paramVec.get(1).trim()).get(0).trim();
                    }

                    // 直接回显监视脚本
                    if (78 == m_scriptType)
                    {
                        tfAgentScript.setText(agentScript);
                    }

                    break;
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 51:
                case 52:
                case 53:
                case 54:
                case 77:
                case 83:
                case 90:
                case 91:
                case 92:
                case 93:
                case 101:
                case 102:
                    if (paramVec.size() > 1)
                    {
                        // The second word, if any, is the front-end parameter; each script
                        // overwrites it, so the stop script's value wins.
                        String[] paramArr = paramVec.get(1).trim().split(" ");
                        // A stored agent script is real, whether or not a parameter follows the
                        // file name.
                        mIsVirtualAgentScript = false;
                        tfAgentScript.setForeground(Color.BLACK);
                        if (paramArr.length > 1)
                        {
                            this.textADFrontParam.setText(paramArr[1].trim());
                        }
                        this.mAgentScript = binPath + paramArr[0].trim();
                        tfAgentScript.setText(mAgentScript);
                    }
                    else
                    {
                        // A missing script unticks its box and disables its editor, the same state
                        // an unticked box gets from CheckBokActionListener.
                        tfAgentScript.setForeground(mVitualColor);
                        cbAgentScript.setSelected(false);
                        btnAgentScriptSet.setEnabled(false);
                        mIsVirtualAgentScript = true;
                    }
                    paramVec = ResTools.parseQuotationMark(startScript);
                    if (paramVec.size() > 1)
                    {
                        // Example: "\"<bin>script_action.sh\" App_start.sh 5" gives path
                        // "<bin>App_start.sh" and parameter "5".
                        String[] paramArr = paramVec.get(1).trim().split(" ");
                        if (paramArr.length > 1)
                        {
                            this.textADFrontParam.setText(paramArr[1].trim());
                        }
                        mStartScript = binPath + paramArr[0].trim();
                        mIsVirtualStartScript = false;
                        tfStartScript.setForeground(Color.BLACK);
                    }
                    else
                    {
                        tfStartScript.setForeground(mVitualColor);
                        cbStartScript.setSelected(false);
                        btnStartScriptSet.setEnabled(false);
                        mIsVirtualStartScript = true;
                    }
                    tfStartScript.setText(mStartScript);

                    paramVec = ResTools.parseQuotationMark(stopScript);
                    if (paramVec.size() > 1)
                    {
                        String[] paramArr = paramVec.get(1).trim().split(" ");
                        if (paramArr.length > 1)
                        {
                            this.textADFrontParam.setText(paramArr[1].trim());
                        }
                        mStopScript = binPath + paramArr[0].trim();
                        mIsVirtualStopScript = false;
                        tfStopScript.setForeground(Color.BLACK);
                    }
                    else
                    {
                        tfStopScript.setForeground(mVitualColor);
                        cbStopScript.setSelected(false);
                        btnStopScriptSet.setEnabled(false);
                        mIsVirtualStopScript = true;
                    }
                    tfStopScript.setText(mStopScript);
                    break;
                default:
                {
                    // Other types, such as 15's siblings and 18, store the program as the first
                    // quoted part; for type 18 the first entry parsed from part 2 is the user
                    // name.
                    Vector<String> param = ResTools.parseQuotationMark(agentScript);
                    if (param.size() > 0)
                    {
                        switch (m_scriptType)
                        {
                            case 18:
                                if (param.size() > 1)
                                {
                                    Vector<String> list = ResTools.parseParam(param.get(1));
                                    if (list.size() > 0)
                                    {
                                        pnlTcpSvr.setUserName(list.get(0));
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        tfAgentScript.setText(param.get(0));
                        this.mAgentScript = param.get(0);
                    }
                    else
                    {
                        // An empty command clears the path but leaves the field text as it was.
                        this.mAgentScript = "";
                    }
                    param = ResTools.parseQuotationMark(startScript);
                    if (param.size() > 0)
                    {
                        tfStartScript.setText(param.get(0));
                        this.mStartScript = param.get(0);
                    }
                    else
                    {
                        this.mStartScript = "";
                    }
                    param = ResTools.parseQuotationMark(stopScript);
                    if (param.size() > 0)
                    {
                        tfStopScript.setText(param.get(0));
                        this.mStopScript = param.get(0);
                    }
                    else
                    {
                        this.mStopScript = "";
                    }
                    break;
                }
            }
        }
        finally
        {
            adjustBtnEditorStatus();
            if (ResProduct.isOemGeek())
            {
                adjustBtnEditorStatusEx(agentScript, startScript, stopScript);
            }
        }
    }

    /**
     * Small sub-panel for type 18 with an editable user-name combo box; getScript reads the name
     * and installScript restores it.
     */
    class PnlTcpSvr
    {
        /**
         * The title is a placeholder; installMutiLauguage replaces it through its language key.
         */
        TitledBorder border = new TitledBorder("TcpSvr参数");

        private JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
        private JLabel lbUserName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        private JComboBox<String> cbUserName = (JComboBox<String>) ResComponentFactory.getComponent(JComboBox.class);

        public JPanel getPanel()
        {
            return this.pnlMain;
        }

        public PnlTcpSvr()
        {
            putComponent();
            installMutiLauguage();
        }

        private void installMutiLauguage()
        {
            Object[][] list = new Object[][] { 
                { border, "WIZARD_APPLICATION_BORDER_TCPSVR" }, 
                { lbUserName, "LB_APPLICATION_USER" }
            };
            ResLanguageTools.installMultiLanguage(list);
        }

        private void putComponent()
        {
            lbUserName.setText("用户名:");
            // Three suggested names; because the box is editable, any other name can be typed.
            cbUserName.addItem("svcadmin");
            cbUserName.addItem("svcuser");
            cbUserName.addItem("svcops");
            // No user is selected at first, so getUserName returns "" until one is chosen or
            // typed.
            cbUserName.setSelectedIndex(-1);
            cbUserName.setEditable(true);

            pnlMain.setBorder(border);

            pnlMain.setLayout(new GridBagLayout());
            pnlMain.add(lbUserName, new GridBagConstraints(0, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 5, 0), 0, 0));
            pnlMain.add(cbUserName, new GridBagConstraints(1, 0, 1, 1, 1d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 0), 0, 0));
        }

        /**
         * A name not in the list still shows, because the combo box is editable.
         */
        public void setUserName(String usrName)
        {
            cbUserName.setSelectedItem(usrName);
        }

        public String getUserName()
        {
            // The combo box is editable, so the selected item may be free text rather than one of
            // the listed names.
            if (null == cbUserName.getSelectedItem())
            {
                return "";
            }

            return cbUserName.getSelectedItem().toString();
        }

        public void setAllEnable(boolean enable)
        {
            cbUserName.setEnabled(enable);
            lbUserName.setEnabled(enable);
            pnlMain.setEnabled(enable);
        }
    }

    /**
     * e may be null, since putComponents calls this directly; only the box state is read.
     */
    private void cbSetPort_itemChanged(ItemEvent e)
    {
        boolean b = this.cbSetPort.isSelected();
        this.lbTCPPort.setEnabled(b);
        this.tfTCPPort.setEnabled(b);
        this.lbUDPPort.setEnabled(b);
        this.tfUDPPort.setEnabled(b);

    }

    class SymItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            Object obj = e.getSource();
            if (obj == cbSetPort)
            {
                cbSetPort_itemChanged(e);
            }

        }
    }

    /**
     * Outside the listed types these boxes are hidden and always read as ticked, so saving depends
     * only on the virtual flags.
     */
    class InnerEditorCheckBox extends JCheckBox
    {
        /**
         * The same type list as the check-box block in setType, without 101 and 102, so for those
         * two types setType shows the boxes but they still ignore setSelected and read as ticked.
         */
        private boolean isCanVisible()
        {
            if (m_scriptType == 24 || m_scriptType == 77 || m_scriptType == 25 || m_scriptType == 26
                    || m_scriptType == 27 || m_scriptType == 93 || m_scriptType == 92 || m_scriptType == 91
                    || m_scriptType == 90 || m_scriptType == 28 || m_scriptType == 83 || m_scriptType == 52
                    || m_scriptType == 51 || m_scriptType == 53 || m_scriptType == 54)
            {
                return true;
            }
            return false;
        }

        public void setSelected(boolean b)
        {
            if (isCanVisible())
            {
                super.setSelected(b);
            }
        }

        /**
         * saveResToStruct and CheckBokActionListener both read this override.
         */
        public boolean isSelected()
        {
            if (isCanVisible())
            {
                return super.isSelected();
            }
            return true;
        }
    }

    public void setInterfaceResNameChange(InterfaceResNameChange change)
    {
        this.interfaceResNameChange = change;
    }

    /**
     * Sets the fixed monitor script shown as the wrapper plus the job file, while mAgentScript
     * holds the job file's full path for the editor.
     */
    public void setDaHuaDefaultMonitorScript()
    {
        // Called from initDefaultData for type 78 in place of the per-type defaults; the field
        // shows the quoted wrapper and file name, which getScript then stores unchanged for this
        // type.
        String path = "\"" + ResSys.getClusterBinPath(mResHost) + "ag_script.bat\" \"check_mysql_status_job.bat\"";
        mAgentScript = ResSys.getClusterBinPath(mResHost) + "check_mysql_status_job.bat";
        mIsVirtualAgentScript = false;
        tfAgentScript.setForeground(Color.BLACK);
        tfAgentScript.setText(path);
    }
    /**
     * Changes the type tag saved with the private data; it takes effect on the next
     * saveResToStruct.
     */
    public void setResType(int resType) {
        mResType = resType;
    }
}
