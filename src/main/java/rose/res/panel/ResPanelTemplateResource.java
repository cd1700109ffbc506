/*
 * Configures one user-defined script resource (private data type 7) on a cluster host: its name,
 * the start, stop, force-stop and agent script commands, and an application-type parameter panel
 * that is swapped into pnlAppend. Callers construct it, call initialize with a host (and
 * optionally a group), pick a type with setType, and call initResFromStruct for an existing
 * resource; validateResource and saveResToStruct then check the fields and write them back.
 * setDefaultAppResource and installScript turn type defaults or stored commands into read-only
 * field texts plus bare-path mirrors such as mStartScript, while the Set and Edit buttons change
 * them through dialogs. State shared by all of these includes m_appType, m_resHost, the per-script
 * file contents, the foreground bit mask and the virtual force-stop flag. The inner panel classes
 * read the outer m_os, m_resHost and m_appType directly, so they act on whatever host and type the
 * outer panel holds when they are called.
 */
package rose.res.panel;

import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.hikrobot.wizard.application.UserDefTypeForHikRobot;
import rose.res.dialog.ResDlgConfig;
import rose.res.dialog.ResDlgScript;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructStrParam;
import rose.res.struct.StructSysServiceTestRet;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

// 模板资源配置界面

public class ResPanelTemplateResource extends JPanel {
    private boolean m_bForWizard = false; // 是否是在应用程序向导中使用；
    
	/**
	 * Components are obtained from ResComponentFactory by class and cast back. The labels get no
	 * text in jbInit; installMutiLauguage fills it from language keys.
	 */
	private JLabel lbResName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfResName = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JLabel lbStartScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfStartScript = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JButton btnSetStartScript = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JLabel lbStopScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfStopScript = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JButton btnSetStopScript = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JLabel lbForceStopScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfForceStopScript = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JButton btnSetForceStopScript = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JLabel lbAgentScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfAgentScript = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JButton btnSetAgentScript = (JButton) ResComponentFactory.getComponent(JButton.class);
	/**
	 * Built in jbInit and then registered in installMutiLauguage, which putComponent runs
	 * afterwards. The border therefore exists when its key is applied, unless jbInit failed before
	 * creating it.
	 */
	private TitledBorder tbResource = null;
	private JLabel lbHikRobotParamDes = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfHikRobotParam = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	/**
	 * Paints the force-stop field while it holds only a default (mIsVirtualForceStopScript true).
	 * The code switches the field to black whenever the script becomes real, and back to this grey
	 * when a default is shown or the editor reports a deletion.
	 */
	protected Color mVitualColor = Color.GRAY;
	
    /**
     * The four Set buttons sit beside their fields and open ResDlgScript through
     * SymActionListener. The btnSet*Script buttons in column 2 open the shared script editor
     * through SysAction instead. Which Set buttons show depends on the type and is decided in
     * setDefaultAppResource, then again in initResFromStruct.
     */
    private JButton btnStartScriptSet = (JButton) ResComponentFactory.getComponent(JButton.class);
    private JButton btnStopScriptSet = (JButton) ResComponentFactory.getComponent(JButton.class);
    private JButton btnAgentScriptSet = (JButton) ResComponentFactory.getComponent(JButton.class);
    private JButton btnForceStopScriptSet = (JButton) ResComponentFactory.getComponent(JButton.class);
	
	/**
	 * Holds the type-specific panel and the optional pad chosen by setType. setType empties and
	 * refills it only when the panel instance changes, and it takes all of this panel's spare
	 * height.
	 */
	private JPanel pnlAppend = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * The panel currently shown in pnlAppend, or null when the type has none. getAppDefParam,
	 * setAppDefParam, setAppDefParamEx, getAgentConfFile and the port getters compare it by
	 * identity with the fields below to decide which values to read or write.
	 */
	private PanelAppType pnlAppTypeAppend = null;
	/**
	 * Each type panel is created once in the constructor and reused across type changes. Values
	 * typed under one type are still there when the user switches away and back.
	 */
	private PanelAppTypeAppendExchange pnlAppendExchange = null;
	private PanelAppTypePostgreSQL pnlPostgreSQL = null;
	private PanelAppTypeAppendOracle pnlAppendOracle = null;
	private PanelAppTypeTibero pnlAppendTibero = null;
	private PanelAppTypeAppendMSSQL pnlAppendMSSQL = null;
	private PanelAppTypeSybase pnlAppendSybase = null;
	/**
	 * The APP_TYPE_SYBASE and APP_TYPE_DB2 cases each have two panels: a config-file view
	 * (ResPanelConfigFile) and a plain parameter panel. getShouldShowPanel chooses within each
	 * pair using isDeepMonitorSrcipt.
	 */
	private ResPanelConfigFile pnlAppendConfSybase = null;
	private PanelAppTypeSybase pnlAppendConfSybaseEx;

	private PanelAppTypeInformix pnlAppendInformix = null;
	private PanelAppTypeApache pnlAppendApache = null;
	private PanelAppTypeDomino pnlAppendDomino = null;
	private PanelAppTypeDb2 pnlAppendDb2 = null;
	private ResPanelConfigFile pnlAppendConfDb2 = null;
	private PanelAppTypeDb2 pnlAppendConfDb2Ex;

	private PanelAppTypeHospital pnlAppendHospital = null;
	private PanelAppTypeHik pnlAppendHik;
	private PanelAppTypeTcpPort pnlAppendTcpPort = null;
	
	/**
	 * Host OS type, copied from the host by initialize(ResHost). Inner panels compare it with 0 to
	 * choose the backslash separator, upper-case SIDs, the hidden listener and TNS rows, and the
	 * hidden browse button.
	 */
	private int m_os = 16;
	/**
	 * The host the resource is configured on. Many paths call methods on it directly, such as
	 * getOSType, getResourceCache and getInstallBinPath, so initialize must run before types are
	 * set, scripts are edited or the resource is saved.
	 */
	private ResHost m_resHost = null;
	private InterfaceExtOperate m_extOperate;
	/**
	 * Current application type, -1 until setType runs. It drives the panel choice, the default
	 * script names, how stored commands are parsed in installScript and how they are rebuilt in
	 * saveResToStruct.
	 */
	private int m_appType = -1;
	/**
	 * The group passed to initialize, which may be null. It goes to the default-name lookups, the
	 * duplicate-name check, the script dialogs and the config dialog.
	 */
	private StructRsbGUID mResGroupID;
	/**
	 * Hosts used by validateResource's service test and by ResPanelConfigFile.initComponent.
	 * initialize(host, group) fills it when a group is given, and setHostList can replace it.
	 */
	private Vector<ResHost> mHostList;
	
	/**
	 * Bare script paths without quotes or arguments, kept next to the field texts. They decide
	 * whether the Edit buttons show (.sh or .bat), are passed to the script editor, and are the
	 * paths ResPanelConfigFile wraps when the config file name changes.
	 */
	private String mAgengScript = "";
    private String mStartScript = "";
    private String mStopScript = "";
    private String mForceStopScript = "";
    
    private JPanel pnlPad = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    /**
     * true when an existing resource is edited. Outside the wizard it stops setType from applying
     * defaults. It also limits config-file reloads in setAppDefParam and suppresses the config
     * prompt in ResPanelConfigFile.checkDataValidity.
     */
    private boolean bModify = false;
    /**
     * Script contents that come from the editors, are preloaded from the host for template types,
     * or are loaded from the stored resource. setType clears all four. saveResToStruct stores the
     * first three, while forceStopScriptFile only decides the force-stop account and flags.
     */
    private StructAgentConfFile startScriptFile = null;
    private StructAgentConfFile stopScriptFile = null;
    private StructAgentConfFile agentScriptFile = null;
    private StructAgentConfFile forceStopScriptFile = null;
    /**
     * Follows setAllEnable and is passed to ResSys.doEditorScript as the permission to modify the
     * edited script.
     */
    private boolean isCanModify = true;
    
    //定义全局的资源管理模块 包含所有资源管理方法
    private InterfaceAllResManager resPanelAllResManager;
    
    /**
     * Optional receiver of resource-name edits. While it is null, changes to the name field notify
     * nobody.
     */
    private InterfaceResNameChange interfaceResNameChange;
    
    /**
     * Group of the loaded resource, set in initResFromStruct and null for a new resource.
     * PanelAppTypeHik compares it with other resources' groups so that resources in the same group
     * are not reported as conflicts.
     */
    private StructRsbGUID resGroupGuid;
    
    // 机器人脚本模板
    List<UserDefTypeForHikRobot> hikRobotScriptTmplates = new ArrayList<>();
	
	/**
	 * Builds the panel without a resource manager. Default names and the duplicate-name check then
	 * fall back to ResOperate queries against the host.
	 */
	public ResPanelTemplateResource(InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard) {
		this(extOperate, bModify, bForWizard, null);
	}
	
	/**
	 * Stores the mode flags and the optional resource manager, builds every type panel, then lays
	 * out and wires this panel. The type panels are created while m_resHost is still null and m_os
	 * still holds its starting value, so their OS-dependent setup is redone later by initialize.
	 */
	public ResPanelTemplateResource(InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard, InterfaceAllResManager resPanelAllResManager) {
		//定义全局的资源管理模块 包含所有资源管理方法
		this.resPanelAllResManager = resPanelAllResManager;
		
		m_bForWizard = bForWizard;
		this.bModify = bModify;
		m_extOperate = extOperate;
		pnlAppendExchange = new PanelAppTypeAppendExchange();
		pnlAppendOracle = new PanelAppTypeAppendOracle();
		pnlAppendTibero = new PanelAppTypeTibero();
		pnlPostgreSQL = new PanelAppTypePostgreSQL();
		pnlAppendMSSQL = new PanelAppTypeAppendMSSQL();
		pnlAppendConfSybase = new ResPanelConfigFile(2);
		pnlAppendConfSybaseEx = new PanelAppTypeSybase();
		
		pnlAppendInformix = new PanelAppTypeInformix();
		pnlAppendApache = new PanelAppTypeApache();
		pnlAppendDomino = new PanelAppTypeDomino();
		pnlAppendConfDb2 = new ResPanelConfigFile(4);
		pnlAppendConfDb2Ex = new PanelAppTypeDb2();
		
		pnlAppendHospital = new PanelAppTypeHospital();
		pnlAppendHik = new PanelAppTypeHik();
		pnlAppendTcpPort = new PanelAppTypeTcpPort();
		putComponent();
	}

	private void putComponent() {
		try {
			// A layout failure is only printed; events and language are still installed.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initEvent();
		installMutiLauguage();
	}

	/**
	 * Wires the four Edit buttons to one SysAction dispatcher and each Set button to its own
	 * SymActionListener. The account holders such as startScriptUser are declared at the end of
	 * the class. Instance initialisers run before the constructor body, so the listeners receive
	 * the live objects that setScript and initResFromStruct later update.
	 */
	private void initEvent() {
		SysAction action = new SysAction();
		btnSetAgentScript.addActionListener(action);
		btnSetStartScript.addActionListener(action);
		btnSetStopScript.addActionListener(action);
		btnSetForceStopScript.addActionListener(action);
		// Document listeners also fire when code calls setText. The default names written by
		// initialize and setDefaultAppResource are therefore reported to interfaceResNameChange as
		// well, not only the user's typing.
		tfResName.getDocument().addDocumentListener(new SymDocumentListener());
		// Each set button is tied to its field, its foreground bit (1, 2, 4, 16) and its own
		// account holder.
		SymActionListener symStartAction = new SymActionListener(tfStartScript, 
                    1, startScriptUser);
        btnStartScriptSet.addActionListener(symStartAction);
        
        SymActionListener symStopAction = new SymActionListener(tfStopScript,
                    2, stopScriptUser);
        btnStopScriptSet.addActionListener(symStopAction);
        
        SymActionListener symAgentAction = new SymActionListener(tfAgentScript,
                    4, agentScriptUser);
        btnAgentScriptSet.addActionListener(symAgentAction);
        
        SymActionListener symFocrStopAction = new SymActionListener(tfForceStopScript,
                    16, forceStopScriptUser);
        btnForceStopScriptSet.addActionListener(symFocrStopAction);
	}
	
	/**
	 * Component initialization.
	 */
	private void jbInit() throws Exception {
		// Lays out two rows: pnlBody with the name and script rows at the top, and pnlAppend below
		// it taking all spare height. The force-stop row is built for every product and only made
		// visible at the end.
		this.setLayout(new GridBagLayout());
		
		// The four Edit buttons share the same mnemonic, margin and ResConst size triple, so they
		// line up in column 2 of pnlBody.
		btnSetAgentScript.setText("Set"); //$NON-NLS-1$
		btnSetAgentScript.setMnemonic('E');
		btnSetAgentScript.setMargin(new Insets(2, 2, 2, 2));
		btnSetAgentScript.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnSetAgentScript.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnSetAgentScript.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		btnSetStartScript.setText("Set"); //$NON-NLS-1$
		btnSetStartScript.setMnemonic('E');
		btnSetStartScript.setMargin(new Insets(2, 2, 2, 2));
		btnSetStartScript.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnSetStartScript.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnSetStartScript.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		btnSetStopScript.setText("Set"); //$NON-NLS-1$
		btnSetStopScript.setMnemonic('E');
		btnSetStopScript.setMargin(new Insets(2, 2, 2, 2));
		btnSetStopScript.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnSetStopScript.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnSetStopScript.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		btnSetForceStopScript.setText("Set"); //$NON-NLS-1$
		btnSetForceStopScript.setMnemonic('E');
		btnSetForceStopScript.setMargin(new Insets(2, 2, 2, 2));
		btnSetForceStopScript.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnSetForceStopScript.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnSetForceStopScript.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
        // The Set buttons get no text here; they are labelled through the DLG_SCRIPT_BTN_SET key
        // in installMutiLauguage.
        btnStartScriptSet.setMargin(new Insets(2, 2, 2, 2));
        btnStartScriptSet.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnStartScriptSet.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnStartScriptSet.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
        
        btnStopScriptSet.setMargin(new Insets(2, 2, 2, 2));
        btnStopScriptSet.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnStopScriptSet.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnStopScriptSet.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
        
        btnForceStopScriptSet.setMargin(new Insets(2, 2, 2, 2));
        btnForceStopScriptSet.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnForceStopScriptSet.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnForceStopScriptSet.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
        
        btnAgentScriptSet.setMargin(new Insets(2, 2, 2, 2));
        btnAgentScriptSet.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
        btnAgentScriptSet.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
        btnAgentScriptSet.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
        
        // Script fields are not editable by hand. Their text changes only through the Set dialog,
        // type defaults, loaded data, or ResPanelConfigFile rewriting them after a config file
        // rename. saveResToStruct reads these texts back.
        tfStartScript.setEditable(false);
        tfStopScript.setEditable(false);
        tfAgentScript.setEditable(false);
        tfForceStopScript.setEditable(false);
		
		// The etched border gets a literal title here and is registered under TB_RESOURCE in
		// installMutiLauguage.
		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Resource Name"); //$NON-NLS-1$
		this.setBorder(tbResource);
		JPanel pnlBody = new JPanel();
		pnlBody.setLayout(new GridBagLayout());
		// pnlBody columns: 0 holds the labels, 1 the field with its Set button (stretching
		// horizontally), and 2 the Edit button. Rows 0 to 4 are name, start, stop, force stop and
		// agent.
		pnlBody.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
		pnlBody.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		pnlBody.add(lbStartScript, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
        // Each script field is wrapped with its Set button in a sub-panel. The field takes the
        // width (weightx 1.0) and the button keeps its preferred size right beside it.
        JPanel pnlStartScript = new JPanel();
        pnlStartScript.setLayout(new GridBagLayout());
        pnlStartScript.add(tfStartScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(0, 0, 5, 0), 0, 0));
        pnlStartScript.add(btnStartScriptSet, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        pnlBody.add(pnlStartScript, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		// The negative top inset lifts the edit buttons into line with the text fields, which
		// carry a 5-pixel bottom gap.
		pnlBody.add(btnSetStartScript, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 5, 0), 0, 0));
		
		pnlBody.add(lbStopScript, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
		JPanel pnlStopScript = new JPanel();
        pnlStopScript.setLayout(new GridBagLayout());
        pnlStopScript.add(tfStopScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(0, 0, 5, 0), 0, 0));
        pnlStopScript.add(btnStopScriptSet, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        pnlBody.add(pnlStopScript, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		pnlBody.add(btnSetStopScript, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 5, 0), 0, 0));
		
		pnlBody.add(lbForceStopScript, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
		JPanel pnlForceStopScript = new JPanel();
		pnlForceStopScript.setLayout(new GridBagLayout());
		pnlForceStopScript.add(tfForceStopScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 5, 0), 0, 0));
		pnlForceStopScript.add(btnForceStopScriptSet, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		pnlBody.add(pnlForceStopScript, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
		        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		pnlBody.add(btnSetForceStopScript, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 5, 0), 0, 0));
		
		pnlBody.add(lbAgentScript, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
		JPanel pnlAgentScript = new JPanel();
        pnlAgentScript.setLayout(new GridBagLayout());
        pnlAgentScript.add(tfAgentScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(0, 0, 5, 0), 0, 0));
        pnlAgentScript.add(btnAgentScriptSet, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        pnlBody.add(pnlAgentScript, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		pnlBody.add(btnSetAgentScript, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 5, 0), 0, 0));
		JPanel pnl = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnl.setLayout(new GridBagLayout());
		// This empty panel shares row 4 with the agent row and spans all three columns.
		pnlBody.add(pnl, new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		// pnlAppend starts empty; setType fills it with the type panel and the pad.
		pnlAppend.setLayout(new GridBagLayout());
		// 组装资源维护页面
		this.add(pnlBody, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		this.add(pnlAppend, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		lbForceStopScript.setVisible(false);
		pnlForceStopScript.setVisible(false);
		btnSetForceStopScript.setVisible(false);
		
		// The force-stop row is hidden by default and shown only for this OEM.
		if (ResProduct.isOemGnrx()) {
			lbForceStopScript.setVisible(true);
			pnlForceStopScript.setVisible(true);
			btnSetForceStopScript.setVisible(true);
        }
	}
	
	/**
	 * Resolves the cluster servers only when a group is given. mHostList stays as it was
	 * otherwise.
	 */
	public void initialize(ResHost resHost, StructRsbGUID groupID) {
		// The one-argument version runs first, so m_resHost and m_os are set before the cluster
		// lookup and the default-name query.
		initialize(resHost);
		mResGroupID = groupID;
		if(null != mResGroupID)
		    mHostList = m_extOperate.getClusterServers(resHost, mResGroupID);
		
		// Type 7 is used when asking for the default resource name.
		String resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultResName(7)
							: ResOperate.getDefaultResourceName(resHost, groupID, 7);
		// The default name replaces anything already in the field, and the name listener reports
		// it like a typed change.
		tfResName.setText(resName);
		tfResName.requestFocus(true);
	}
	
	/**
	 * Records the host and its OS type, then redoes the OS-dependent setup of the two panels built
	 * on PanelAppTypeAppendOracle. It may run more than once for the same panel.
	 */
	public void initialize(ResHost resHost) {
		m_resHost = resHost;
		m_os = resHost.getOSType();
		if (pnlAppTypeAppend != null) { 
			// resHost was already dereferenced above, so m_resHost is non-null here and the
			// current type panel's browse button is always shown.
			pnlAppTypeAppend.setBtnVisible(m_resHost != null);
		}
		pnlAppendOracle.adjustComponentVisible();
		// pnlAppendHospital is a separate PanelAppTypeAppendOracle instance and needs the same
		// host-dependent adjustment.
		pnlAppendHospital.adjustComponentVisible();
	}
	
	/**
	 * Replaces the host list used for the service test and the config-file lookup, without
	 * changing the group.
	 */
	public void setHostList(Vector<ResHost> hostList) {
	    mHostList = hostList;
	}
	
	/**
	 * Shows or hides the resource-name label and field. When ResProduct.isSupportHikRobot() is
	 * true the call does nothing, so the name row keeps its current state.
	 */
	public void setParamDeppendVisiable(boolean b) {
	    if (!ResProduct.isSupportHikRobot()) {
	        lbResName.setVisible(b); 
	        tfResName.setVisible(b);
        }
	}
	
	// 根据应用类型获取当前应该显示的面板
	public PanelAppType getShouldShowPanel() {
		// Types without a parameter panel end with null, which makes setType leave pnlAppend
		// empty.
		PanelAppType pnl = null;
		switch (m_appType) {
		case ResConst.APP_TYPE_EXCHANGE:
			pnl = pnlAppendExchange;
			break;
		case ResConst.APP_TYPE_ORACLE:
			pnl = pnlAppendOracle;
			break;
		case ResConst.APP_TYPE_SYBASE:
		    // Types 2 and 4 switch between a config-file view and a plain parameter panel.
		    // isDeepMonitorSrcipt is only ever false in the code shown, so the parameter panels
		    // are used.
		    if (isDeepMonitorSrcipt) {
		        pnl = pnlAppendConfSybase;
            }else {
                pnl = pnlAppendConfSybaseEx;
            }
			break;
		case ResConst.APP_TYPE_INFORMIX:
			pnl = pnlAppendInformix;
			break;
		case ResConst.APP_TYPE_DB2:
		    if (isDeepMonitorSrcipt) {
		        pnl = pnlAppendConfDb2;
            }else {
                pnl = pnlAppendConfDb2Ex;
            }
			break;
		case ResConst.APP_TYPE_APACHE:
			pnl = pnlAppendApache;
			break;
		case ResConst.APP_TYPE_MYSQL:
            // Type 8 only gets the port panel for this product; otherwise no extra panel is shown.
            if (ResProduct.isGoSunCn()) {
                pnl = pnlAppendTcpPort;
            }
            else {
                pnl = null;
            }
		    break;
		case ResConst.APP_TYPE_POSTGRESQL:
		    pnl = pnlPostgreSQL;
            break;
		case ResConst.APP_TYPE_MSSQL:
			pnl = pnlAppendMSSQL;
			break;
		case ResConst.APP_TYPE_DOMINO:
			pnl = pnlAppendDomino;
			break;
		case ResConst.APP_TYPE_TIBERO:
			pnl = pnlAppendTibero;
			 break;
		case ResConst.APP_TYPE_HOSPITAL:
			pnl = pnlAppendHospital;
			break;
			
        // All these types share the single port panel instance, so switching between them keeps
        // the entered port lists.
        case ResConst.APP_TYPE_C3I_REDIS:
        case ResConst.APP_TYPE_C3I_FRONTENDCONSOLE:
        case ResConst.APP_TYPE_C3I_IMS:
        case ResConst.APP_TYPE_C3I_DCS:
        case ResConst.APP_TYPE_C3I_BIS:
        case ResConst.APP_TYPE_SPFSAGC:
            pnl = pnlAppendTcpPort;
            break;

		default:
			pnl = null;
			break;
		}
		// 机器人模板类型统一使用参数面板
		if(ResProduct.isSupportHikRobot()) {
		    if (isExitsInhikTmplates(m_appType)) {
		        pnl = pnlAppendHik;
            }
        }
		return pnl;
	}
	
	// 根据应用类型获取当前应该显示的面板
	public JPanel getPadPanel() {
		switch (m_appType) {
		case ResConst.APP_TYPE_SYBASE:
		    // Type 2 uses no pad, so the Sybase config view can grow vertically.
		    return null;
		default:
			// pnlPad is one shared filler. setType puts it in the row below the type panel with
			// weighty 1.0 so it takes the spare height.
			return pnlPad;
		}
	}
	
	// 设置当前需要的应用类型
	public void setType(int type) {
		// Per-script file contents are cleared on every type change, so files read for one type
		// never get saved with another.
		startScriptFile = null;
		stopScriptFile = null;
		agentScriptFile = null;
		forceStopScriptFile = null;
	    
		m_appType = type;
		// Both lookups read m_appType, so they must come after the assignment above.
		PanelAppType pnl = getShouldShowPanel();
		JPanel pad = getPadPanel();
		// The append area is rebuilt only when the panel instance changes. Types that share a
		// panel, such as 72 to 76 and 105, keep the current field values.
		if (pnl != pnlAppTypeAppend) {
			pnlAppTypeAppend = pnl;
			// removeAll also drops the pad; it is added back below together with the new panel.
			pnlAppend.removeAll();
			if (pnl != null) {
				// 由pnlAppend来添加新的面板
				pnlAppend.setLayout(new GridBagLayout());
				// With a pad, the type panel keeps its preferred height and the pad takes the
				// spare space. Without a pad (type 2), the config panel itself stretches to fill
				// the area.
				if (pad != null) {
					pnlAppend.add(pnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					pnlAppend.add(pad, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				}
				else {
					pnlAppend.add(pnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				}
				// The browse button follows whether a host is known; PanelAppType.setBtnVisible
				// decides when it is hidden.
				pnl.setBtnVisible(m_resHost != null);
			}
		}
		// Default script names and the default resource name are applied only in the wizard or
		// when creating. Editing a plain resource keeps what initResFromStruct loads.
		if (m_bForWizard || (!bModify)) {
		    setDefaultAppResource(type);
		}
		// Revalidating pnlAppend and then this panel lays out both again after the swap or after
		// the defaults changed the fields.
		pnlAppend.validate();
		validate();
	}
	
	// 初始化应用的默认资源
	public void setDefaultAppResource(int appType) {
	    String start = "";
        String stop = "";
        String agent = "";
        // Every type that does not set its own name keeps this generic force-stop script.
        String forceStop = "force_stop.sh"; //$NON-NLS-1$
        // Arguments stay empty except in the deep-monitor branches of the APP_TYPE_SYBASE and
        // APP_TYPE_DB2 cases. Each one is appended right after its quoted path further down.
        String startParam = "";
        String stopParam = "";
        String agentParam = "";
		// 这里可以设置当前应用类型之下，脚本的默认名称
		switch (appType) {
			case ResConst.APP_TYPE_ORACLE:
				start = "ora_start.sh"; //$NON-NLS-1$
				stop = "ora_stop.sh"; //$NON-NLS-1$
				agent = "ag_oracle.bin"; //$NON-NLS-1$
				forceStop = "ora_force_stop.sh"; //$NON-NLS-1$
				break;				
			case ResConst.APP_TYPE_DOMINO:
				start = "notes_start.sh"; //$NON-NLS-1$
				stop = "notes_stop.sh"; //$NON-NLS-1$
				agent = "ag_notes.bin"; //$NON-NLS-1$
				forceStop = "notes_force_stop.sh"; //$NON-NLS-1$
				break;
			case ResConst.APP_TYPE_TOMCAT:
				start = "tomcat_start.sh"; //$NON-NLS-1$
				stop = "tomcat_stop.sh"; //$NON-NLS-1$
				agent = "ag_tomcat.sh"; //$NON-NLS-1$
				forceStop = "tomcat_force_stop.sh"; //$NON-NLS-1$
				break;				
			case ResConst.APP_TYPE_APACHE:
				start = "apache_start.sh"; //$NON-NLS-1$ 
				stop = "apache_stop.sh"; //$NON-NLS-1$
				agent = "ag_apache.bin"; //$NON-NLS-1$
				forceStop = "apache_force_stop.sh"; //$NON-NLS-1$
				break;
			case ResConst.APP_TYPE_SYBASE:
				start = "syb_start.sh"; //$NON-NLS-1$
				stop = "syb_stop.sh"; //$NON-NLS-1$
				forceStop = "syb_force_stop.sh"; //$NON-NLS-1$
				// In deep-monitor mode the agent gets the config file name as its argument, and
				// start and stop get it after -f, giving for example `"<bin>syb_start.sh" -f
				// sybase_dp.txt`.
				if (isDeepMonitorSrcipt) {
				    agent = "agsybase.bin"; //$NON-NLS-1$
				    startParam =" -f sybase_dp.txt"; //$NON-NLS-1$
				    stopParam = " -f sybase_dp.txt"; //$NON-NLS-1$
				    agentParam = " sybase_dp.txt"; //$NON-NLS-1$
                } else {
				    agent = "ag_sybase.bin"; //$NON-NLS-1$
                }
				break;
			case ResConst.APP_TYPE_INFORMIX:
				start = "informix_start.sh"; //$NON-NLS-1$
				stop = "informix_stop.sh"; //$NON-NLS-1$
				agent = "ag_informix.bin"; //$NON-NLS-1$
				forceStop = "informix_force_stop.sh"; //$NON-NLS-1$
				break;
			case ResConst.APP_TYPE_DB2:
				start = "db2_start.sh"; //$NON-NLS-1$
				stop = "db2_stop.sh"; //$NON-NLS-1$
				forceStop = "db2_force_stop.sh"; //$NON-NLS-1$
				if (isDeepMonitorSrcipt) {
				    agent = "agdb2.bin"; //$NON-NLS-1$
				    startParam =" -f db2_dp.txt"; //$NON-NLS-1$
				    stopParam = " -f db2_dp.txt"; //$NON-NLS-1$
				    agentParam = " db2_dp.txt"; //$NON-NLS-1$
                } else {
                    agent = "ag_db2.bin"; //$NON-NLS-1$
				}
				break;
			case ResConst.APP_TYPE_NFS:
				start = "nfs_start.sh"; //$NON-NLS-1$
				stop = "nfs_stop.sh"; //$NON-NLS-1$
				agent = "ag_nfs.bin"; //$NON-NLS-1$
				forceStop = "nfs_force_stop.sh"; //$NON-NLS-1$
				break;
			case ResConst.APP_TYPE_SAMBA:
				start = "smb_start.sh"; //$NON-NLS-1$
				stop = "smb_stop.sh"; //$NON-NLS-1$
				agent = "ag_smb.bin"; //$NON-NLS-1$
				forceStop = "smb_force_stop.sh"; //$NON-NLS-1$
				break;
			case ResConst.APP_TYPE_MYSQL:
			    if (ResProduct.isOEMHyteraBroadbandCore()) { // 通用脚本支持宽字符
			        start = "msql_start_wide.sh"; //$NON-NLS-1$
			        stop = "msql_stop_wide.sh"; //$NON-NLS-1$
			        agent = "ag_msql_wide.sh"; //$NON-NLS-1$
			        forceStop = "msql_force_stop.sh"; //$NON-NLS-1$
				} else {
				    start = "msql_start.sh"; //$NON-NLS-1$
				    stop = "msql_stop.sh"; //$NON-NLS-1$
				    agent = "ag_msql.sh"; //$NON-NLS-1$
	                forceStop = "msql_force_stop.sh"; //$NON-NLS-1$
				}
				break;
			case ResConst.APP_TYPE_POSTGRESQL:
			    // PostgreSQL scripts default only on non-Windows hosts (OS type 0 is the one that
			    // uses '\\' and .bat). On type 0 all names stay empty, apart from the generic
			    // force-stop name.
			    if (m_resHost.getOSType() != 0) {
                    start = "postgre_start.sh"; //$NON-NLS-1$
                    stop = "postgre_stop.sh"; //$NON-NLS-1$
                    agent = "ag_postgre.sh"; //$NON-NLS-1$
                    forceStop = "postgre_force_stop.sh"; //$NON-NLS-1$
                }
                break;
			case ResConst.APP_TYPE_MCS:
                start = "mcs_msql_start.sh"; //$NON-NLS-1$
                stop = "mcs_msql_stop.sh"; //$NON-NLS-1$
                agent = "mcs_ag_msql.sh"; //$NON-NLS-1$
                forceStop = "mcs_msql_force_stop.sh"; //$NON-NLS-1$
                break;
			case ResConst.APP_TYPE_EPC:
                start = "epc_msql_start.sh"; //$NON-NLS-1$
                stop = "epc_msql_stop.sh"; //$NON-NLS-1$
                agent = "epc_ag_msql.sh"; //$NON-NLS-1$
                forceStop = "epc_msql_force_stop.sh"; //$NON-NLS-1$
                break;
			case ResConst.APP_TYPE_TCPSVR:
                start = "tcpsvr_start.sh"; //$NON-NLS-1$
                stop = "tcpsvr_stop.sh"; //$NON-NLS-1$
                agent = "ag_tcpsvr.sh"; //$NON-NLS-1$
                forceStop = "tcpsvr_force_stop.sh"; //$NON-NLS-1$
                break;
            case ResConst.APP_TYPE_C3I_FRONTENDCONSOLE:
                start = "FrontEndConsole_start.sh"; //$NON-NLS-1$
                stop = "FrontEndConsole_stop.sh"; //$NON-NLS-1$
                // These types have no default agent. The empty name yields an empty agent command,
                // and installScript then disables the agent Edit button.
                agent = "";
                forceStop = "FrontEndConsole_force_stop.sh"; //$NON-NLS-1$
                break;
            case ResConst.APP_TYPE_C3I_IMS:
                start = "IMS_start.sh"; //$NON-NLS-1$
                stop = "IMS_stop.sh"; //$NON-NLS-1$
                agent = "";
                forceStop = "IMS_force_stop.sh"; //$NON-NLS-1$
                break;
            case ResConst.APP_TYPE_C3I_DCS:
                start = "DCS_start.sh"; //$NON-NLS-1$
                stop = "DCS_stop.sh"; //$NON-NLS-1$
                agent = "";
                forceStop = "DCS_force_stop.sh"; //$NON-NLS-1$
                break;
            case ResConst.APP_TYPE_C3I_BIS:
                start = "BIS_start.sh"; //$NON-NLS-1$
                stop = "BIS_stop.sh"; //$NON-NLS-1$
                agent = "";
                forceStop = "BIS_force_stop.sh"; //$NON-NLS-1$
                break;
			case ResConst.APP_TYPE_MARIADB:
			    start = "mariadb_start.sh"; //$NON-NLS-1$
                stop = "mariadb_stop.sh"; //$NON-NLS-1$
                agent = "ag_mariadb.sh"; //$NON-NLS-1$
                forceStop = "mariadb_force_stop.sh"; //$NON-NLS-1$
			    break;
			case ResConst.APP_TYPE_USER_DEFINE:
			    // Default names exist for this type only in the wizard and only when
			    // ResProduct.isOEMHyteraBroadbandCore() is true. The break then leads into the
			    // common formatting below.
			    if (m_bForWizard && ResProduct.isOEMHyteraBroadbandCore()) {
			        start = "tmp_start.sh"; //$NON-NLS-1$
			        stop = "tmp_stop.sh"; //$NON-NLS-1$
			        agent = "ag_tmp.sh"; //$NON-NLS-1$
			        forceStop = "tmp_force_stop.sh"; //$NON-NLS-1$
			        break;
			    }
			    // Outside the wizard with this OEM, type 15 returns before any script path,
			    // resource name or button state is applied.
			    return;
			case ResConst.APP_TYPE_TIBERO:
			    start = "tibero_start.sh";
			    stop = "tibero_stop.sh";
			    agent = "ag_tibero.sh";
			    forceStop = "tibero_force_stop.sh";
			    break;
			case ResConst.APP_TYPE_C3I_REDIS:
			    start = "redis_start.sh";
			    stop = "redis_stop.sh";
			    agent = "";
			    forceStop = "redis_force_stop.sh";
			    break;
			case ResConst.APP_TYPE_ICC: {//用户自定义
			    start = "UserDefine_UserDef#0_start.sh";
			    stop = "UserDefine_UserDef#0_stop.sh";
			    agent = "UserDefine_UserDef#0_ag.sh";
			    forceStop = "UserDefine_UserDef#0_force_stop.sh";
			    break;
			}
            case ResConst.APP_TYPE_FT_TONGBU: {
                start = "FastTLS_start.sh"; //$NON-NLS-1$
                stop = "FastTLS_stop.sh"; //$NON-NLS-1$
                agent = "FastTLS_ag.sh"; //$NON-NLS-1$
                forceStop = "FastTLS_force_stop.sh";
                break;
            }
            case ResConst.APP_TYPE_SPFSAGC: {
                start = "Spfsagc_start.sh"; //$NON-NLS-1$
                stop = "Spfsagc_stop.sh"; //$NON-NLS-1$
                agent = "Spfsagc_ag.sh"; //$NON-NLS-1$
                forceStop = "Spfsagc_force_stop.sh";
                break;
            }
            case ResConst.APP_TYPE_SPXAGCCONTROL: {
                start = "SpxAGCcontrol_start.sh"; //$NON-NLS-1$
                stop = "SpxAGCcontrol_stop.sh"; //$NON-NLS-1$
                agent = "SpxAGCcontrol_ag.sh"; //$NON-NLS-1$
                forceStop = "SpxAGCcontrol_force_stop.sh";
                break;
            }
            case ResConst.APP_TYPE_SPXARCHIVE: {
                start = "SpxArchive_start.sh"; //$NON-NLS-1$
                stop = "SpxArchive_stop.sh"; //$NON-NLS-1$
                agent = "SpxArchive_ag.sh"; //$NON-NLS-1$
                forceStop = "SpxArchive_force_stop.sh";
                break;
            }
            case ResConst.APP_TYPE_SPXAVCCONTROL: {
                start = "SpxAVCcontrol_start.sh"; //$NON-NLS-1$
                stop = "SpxAVCcontrol_stop.sh"; //$NON-NLS-1$
                agent = "SpxAVCcontrol_ag.sh"; //$NON-NLS-1$
                forceStop = "SpxAVCcontrol_force_stop.sh";
                break;
            }
            case ResConst.APP_TYPE_SPXMONITOR: {
                start = "SpxMonitor_start.sh"; //$NON-NLS-1$
                stop = "SpxMonitor_stop.sh"; //$NON-NLS-1$
                agent = "SpxMonitor_ag.sh"; //$NON-NLS-1$
                forceStop = "SpxMonitor_force_stop.sh";
                break;
            }
            case ResConst.APP_TYPE_GLASSFISH3: {
                start = "Glassfish3_start.sh"; //$NON-NLS-1$
                stop = "Glassfish3_stop.sh"; //$NON-NLS-1$
                agent = "Glassfish3_ag.sh"; //$NON-NLS-1$
                forceStop = "Glassfish3_force_stop.sh";
                break;
            }
            // Only start and force stop get names. Stop and agent stay empty and so produce no
            // command.
            case ResConst.APP_TYPE_ROUTEADD_EX: {
                start = "RouteAdd_start.sh"; //$NON-NLS-1$
                stop = ""; //$NON-NLS-1$
                agent = ""; //$NON-NLS-1$
                forceStop = "RouteAdd_force_stop.sh";
                break;
            }
            // Only the agent and force stop get names. Start and stop stay empty and produce no
            // command.
            case ResConst.APP_TYPE_DETECTIP: {
                start = ""; //$NON-NLS-1$
                stop = ""; //$NON-NLS-1$
                agent = "DetectIP.sh"; //$NON-NLS-1$
                forceStop = "DetectIP_force_stop.sh";
                break;
            }
            case ResConst.APP_TYPE_APPSERVER: {
                start = "appserver_start.sh"; //$NON-NLS-1$
                stop = "appserver_stop.sh"; //$NON-NLS-1$
                agent = "ag_proc.bin";
                forceStop = "appserver_force_stop.sh";
                break;
            }
            case ResConst.APP_TYPE_IN_FLUX_DB: {
                start = "inflxdb_start.sh"; //$NON-NLS-1$
                stop = "inflxdb_stop.sh"; //$NON-NLS-1$
                agent = "ag_inflxdb.sh";
                forceStop = "inflxdb_force_stop.sh"; //$NON-NLS-1$
                break;
            }
            case ResConst.APP_TYPE_MYWIND: {
                start = "mywind_start.sh"; //$NON-NLS-1$
                stop = "mywind_stop.sh"; //$NON-NLS-1$
                agent = "ag_mywind.sh";
                forceStop = "mywind_force_stop.sh"; //$NON-NLS-1$
                break;
            }
            // Unlisted types keep empty start, stop and agent names plus the generic
            // force_stop.sh, so only the force-stop field gets a default.
            default:
                break;
		}
		// All default names are relative to the cluster bin path of the current host.
		String path = ResSys.getClusterBinPath(m_resHost);
		
		// Robot templates override the start, stop and agent names and the resource name. They
		// also preload the file contents of the three scripts from the host with command 55.
		if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) {
            UserDefTypeForHikRobot tmplate = getHikRobotScriptTmplate(m_appType);
            // A null template keeps the type's own names and skips the name default, so the
            // resource name field keeps its previous text.
            if(null != tmplate) {
                start = tmplate.getStartScript();
                stop = tmplate.getStopScript();
                agent = tmplate.getAgentScript();
                
                // The default name is built from the template name rather than from the UserDef
                // base used for other types.
                String resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultUserDefResName(tmplate.getScriptTmplateName())
                        : ResOperate.getDefaultResourceName(m_resHost, mResGroupID, "", tmplate.getScriptTmplateName());
                tfResName.setText(resName);
                
                // One request object is reused for the three reads; its path is reset before each
                // call.
                StructAgentConfFile agentConfFile = new StructAgentConfFile();
                agentConfFile.setPath(path + start);
                ResObject out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                // A file is kept only when the host reports 0. Otherwise the script file stays
                // null from setType and the editor opens without preloaded content.
                if(out.tag_i == 0) {
                    startScriptFile =  (StructAgentConfFile) out.tag_o;
                }
                agentConfFile.setPath(path + stop);
                out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                if(out.tag_i == 0) {
                    stopScriptFile =  (StructAgentConfFile) out.tag_o;
                }
                agentConfFile.setPath(path + agent);
                out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                if(out.tag_i == 0) {
                    agentScriptFile =  (StructAgentConfFile) out.tag_o;
                }
                
                StringBuilder sbuilder = new StringBuilder();
                // Template parameters are joined with no separator. ["a", "b"] becomes "ab" in the
                // parameter field.
                for (String tmpstr : tmplate.getParams()) {
                    sbuilder.append(tmpstr);
                }
                pnlAppendHik.setHikParam(sbuilder.toString());
            }
        }else {
            // For every non-template type the resource name is reset to a UserDef-based default.
            // In initResFromStruct this default is then replaced by the stored name when the
            // resource has one.
            String resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultUserDefResName("UserDef")
                            : ResOperate.getDefaultResourceName(m_resHost, mResGroupID, "", "UserDef");
            tfResName.setText(resName);
        }
		
		String startScript;
		String stopScript;
		String agentScript;
		String forceStopScript;
		// Types 105 to 112 do not call their scripts directly. They go through the bin directory's
		// script_action or ag_script wrapper with the bare file name, for example
		// `"/opt/bin/script_action.sh" Spfsagc_start.sh`.
		if ((!isExitsInhikTmplates(m_appType)) && (appType == ResConst.APP_TYPE_SPFSAGC || appType == ResConst.APP_TYPE_SPXAGCCONTROL || appType == ResConst.APP_TYPE_SPXARCHIVE
		        || appType == ResConst.APP_TYPE_SPXAVCCONTROL || appType == ResConst.APP_TYPE_SPXMONITOR || appType == ResConst.APP_TYPE_GLASSFISH3 || appType == ResConst.APP_TYPE_ROUTEADD_EX
		        || appType == ResConst.APP_TYPE_DETECTIP)) {
		    // Empty names stay empty, so no wrapper command is produced for a script the type does
		    // not define.
		    startScript = !ResString.isNull(start) ? path + start : "";
	        stopScript = !ResString.isNull(stop) ? path + stop : "";
	        agentScript = !ResString.isNull(agent) ? path + agent : "";
	        forceStopScript = !ResString.isNull(forceStop) ? path + forceStop : "";
		    // The bare name is cut after the last separator of the host's style: '\\' on type 0
		    // hosts and '/' elsewhere. A path with no separator keeps its whole text, because
		    // lastIndexOf gives -1 and substring then starts at 0.
		    if (m_resHost.getOSType() == 0) {
		        if (!ResString.isNull(startScript))
		            startScript = "\"" + ResSys.getClusterBinPath(m_resHost) + "script_action.bat\" "  + startScript.substring(startScript.lastIndexOf('\\') + 1);
		        if (!ResString.isNull(stopScript))
		            stopScript = "\"" + ResSys.getClusterBinPath(m_resHost) + "script_action.bat\" "  + stopScript.substring(stopScript.lastIndexOf('\\') + 1);
		        if (!RoseString.IsNull(forceStopScript))
		            forceStopScript = "\"" + ResSys.getClusterBinPath(m_resHost) + "script_action.bat\" "  + forceStopScript.substring(forceStopScript.lastIndexOf('\\') + 1);
            }
		    else {
		        if (!ResString.isNull(startScript))
		            startScript = "\"" + ResSys.getClusterBinPath(m_resHost) + "script_action.sh\" "  + startScript.substring(startScript.lastIndexOf('/') + 1);
		        if (!ResString.isNull(stopScript))
		            stopScript = "\"" + ResSys.getClusterBinPath(m_resHost) + "script_action.sh\" "  + stopScript.substring(stopScript.lastIndexOf('/') + 1);
		        if (!RoseString.IsNull(forceStopScript))
		            forceStopScript = "\"" + ResSys.getClusterBinPath(m_resHost) + "script_action.sh\" "  + forceStopScript.substring(forceStopScript.lastIndexOf('/') + 1);
            }
		    // The agent script uses the ag_script wrapper instead of script_action, with the same
		    // bare-name rule.
		    if (m_resHost.getOSType() == 0) {
                if (!RoseString.IsNull(agentScript))
                    agentScript = "\"" + ResSys.getClusterBinPath(m_resHost) + "ag_script.bat\" "  + agentScript.substring(agentScript.lastIndexOf('\\') + 1);
            } else {
                if (!RoseString.IsNull(agentScript))
                    agentScript = "\"" + ResSys.getClusterBinPath(m_resHost) + "ag_script.sh\" "  + agentScript.substring(agentScript.lastIndexOf('/') + 1);
            }
        }
		else {
		    // Other types quote the full path and append the parameters. For example, DB2 in deep
		    // mode gives `"<bin>db2_start.sh" -f db2_dp.txt`. An empty name gives an empty script,
		    // so no quotes are left behind.
		    startScript = !ResString.isNull(start) ? "\"" + path + start + "\"" + startParam : "";
	        stopScript = !ResString.isNull(stop) ? "\"" + path + stop + "\"" + stopParam : "";
	        agentScript = !ResString.isNull(agent) ? "\"" + path + agent + "\"" + agentParam : "";
	        // The force-stop command takes the agent parameters, not the stop parameters. For
	        // Sybase in deep mode that means " sybase_dp.txt".
	        forceStopScript = !ResString.isNull(forceStop) ? "\"" + path + forceStop + "\"" + agentParam : "";
		}
		
		// Button visibility by type: Oracle shows the set buttons only for this OEM, types 8 and
		// 100 hide them all, types 72 to 76 show only the agent button, and 105 to 112 show all of
		// them only for this OEM.
		switch (m_appType) {
        case ResConst.APP_TYPE_ORACLE:
            btnStartScriptSet.setVisible(false);
            btnStopScriptSet.setVisible(false);
            btnAgentScriptSet.setVisible(false);
            btnForceStopScriptSet.setVisible(false);
            if (ResProduct.isOemGnrx()) {
                btnStartScriptSet.setVisible(true);
                btnStopScriptSet.setVisible(true);
                btnAgentScriptSet.setVisible(true);
                btnForceStopScriptSet.setVisible(true);
            }
            break;
        case ResConst.APP_TYPE_MYSQL:
        case ResConst.APP_TYPE_MARIADB:
            btnStartScriptSet.setVisible(false);
            btnStopScriptSet.setVisible(false);
            btnAgentScriptSet.setVisible(false);
            btnForceStopScriptSet.setVisible(false);
            break;
        case ResConst.APP_TYPE_C3I_REDIS:
        case ResConst.APP_TYPE_C3I_FRONTENDCONSOLE:
        case ResConst.APP_TYPE_C3I_IMS:
        case ResConst.APP_TYPE_C3I_DCS:
        case ResConst.APP_TYPE_C3I_BIS:
            btnStartScriptSet.setVisible(false);
            btnStopScriptSet.setVisible(false);
            btnAgentScriptSet.setVisible(true);
            btnForceStopScriptSet.setVisible(false);
            break;
        case ResConst.APP_TYPE_SPFSAGC:
        case ResConst.APP_TYPE_SPXAGCCONTROL:
        case ResConst.APP_TYPE_SPXARCHIVE:
        case ResConst.APP_TYPE_SPXAVCCONTROL:
        case ResConst.APP_TYPE_SPXMONITOR:
        case ResConst.APP_TYPE_GLASSFISH3:
        case ResConst.APP_TYPE_ROUTEADD_EX:
        case ResConst.APP_TYPE_DETECTIP:
            if (ResProduct.isOemGnrx()) {
                btnStartScriptSet.setVisible(true);
                btnStopScriptSet.setVisible(true);
                btnAgentScriptSet.setVisible(true);
                btnForceStopScriptSet.setVisible(true);
            }
            break;
        default:
            btnStartScriptSet.setVisible(false);
            btnStopScriptSet.setVisible(false);
            btnAgentScriptSet.setVisible(false);
            btnForceStopScriptSet.setVisible(false);
        }
        // The force-stop value is passed with the virtual flag, so defaults show in grey until the
        // user sets a real one.
        installScript(agentScript, startScript, stopScript, forceStopScript, true);
        // repaint picks up the field colours and button visibility set above.
        repaint();
	}

	/**
	 * Pairs each component with a language key and applies all of them in one call. The four Set
	 * buttons share one key and the four Edit buttons another, so each group always carries the
	 * same text.
	 */
	private void installMutiLauguage() {
		Object[][] list = new Object[][] {
				{lbResName, "PANEL_RESOURCE_LB_RES_NAME" }, 
				{lbStartScript, "DLG_USER_DEFINED_RESOURCE_LB_START_SCRIPT" },
				{lbStopScript, "DLG_USER_DEFINED_RESOURCE_LB_STOP_SCRIPT" },
				{lbForceStopScript, "DLG_USER_DEFINED_RESOURCE_LB_FORCE_STOP_SCRIPT" },
				{lbAgentScript, "DLG_USER_DEFINED_RESOURCE_LB_MONITOR_SCRIPT" }, 
				{tbResource, "TB_RESOURCE" },
				{btnStartScriptSet, "DLG_SCRIPT_BTN_SET"},
				{btnStopScriptSet, "DLG_SCRIPT_BTN_SET"},
				{btnForceStopScriptSet, "DLG_SCRIPT_BTN_SET"},
				{btnAgentScriptSet, "DLG_SCRIPT_BTN_SET"},
				{btnSetStartScript, "BTN_EDITOR_SCRIPT" },
				{btnSetStopScript, "BTN_EDITOR_SCRIPT" },
				{btnSetForceStopScript, "BTN_EDITOR_SCRIPT" },
				{btnSetAgentScript, "BTN_EDITOR_SCRIPT" } };
		ResLanguageTools.installMultiLanguage(list);
	}
	
	public void initResFromStruct(StructResBase resource) {
		// The private data is assumed to be user-defined data (type 7). setDefaultAppResource runs
		// first, so the defaults are then overwritten by the stored values.
		StructResUserDefData userDefine = (StructResUserDefData) resource.getPrivateData();
		// setDefaultAppResource reads m_appType for its template, wrapper and button logic but
		// does not change it. setType must therefore already have run with the stored script type,
		// and the switches below read m_appType too.
		setDefaultAppResource(userDefine.getScriptType());
		boolean isInitParam = false;
		if (null != resource.getResourceName()) {
			tfResName.setText(resource.getResourceName());
		}
		// The name cannot be changed once a resource is loaded.
		tfResName.setEnabled(false);
		resGroupGuid = resource.getResGroupGUID();
		
		// Stored script contents, the foreground mask and the accounts replace the panel state, so
		// reopened dialogs and a later save start from the stored choices.
		agentScriptFile = userDefine.getAgentScriptFile();
		stopScriptFile = userDefine.getStopScriptFile();
        startScriptFile = userDefine.getStartScriptFile();
        foreground = userDefine.getDataForeground();
        // Accounts are written into the ResObjects that the SymActionListeners hold, so each Set
        // dialog opens with the stored account without rewiring.
        startScriptUser.tag_s = userDefine.getStartScriptUser();
        stopScriptUser.tag_s = userDefine.getStopScriptUser();
        agentScriptUser.tag_s = userDefine.getAgentScriptUser();
        
        String forceStopScript = resource.getForceStopScript();
        if (!ResString.isNull(forceStopScript)) {
            // The first token is the quoted path and later tokens are its arguments. The wrapper
            // types carry the wrapper path first and the script name second.
            Vector<String> param = ResTools.parseQuotationMark(forceStopScript);
            // Oracle stores the force-stop path first and its parameters second. The parameters go
            // back to the Oracle fields in SID, listener, TNS order.
            if (m_appType == ResConst.APP_TYPE_ORACLE) {
                if (param.size() > 0) {
                    tfForceStopScript.setText(param.get(0));
                    mForceStopScript = param.get(0);
					mIsVirtualForceStopScript = false;
					// A stored force-stop script counts as real. It is painted black and its
					// virtual flag is cleared, so saveResToStruct writes it again.
					tfForceStopScript.setForeground(Color.black);
					
                    if (param.size() > 1)
                        setAppDefParamEx(param.get(1), true);
                }
                else {
                    mForceStopScript = "";
                }
            }
            else if (m_appType == ResConst.APP_TYPE_SPFSAGC || m_appType == ResConst.APP_TYPE_SPXAGCCONTROL || m_appType == ResConst.APP_TYPE_SPXARCHIVE
                    || m_appType == ResConst.APP_TYPE_SPXAVCCONTROL || m_appType == ResConst.APP_TYPE_SPXMONITOR || m_appType == ResConst.APP_TYPE_GLASSFISH3 || m_appType == ResConst.APP_TYPE_ROUTEADD_EX
                    || m_appType == ResConst.APP_TYPE_DETECTIP) {
                // Wrapper types keep only the script name in the second token, so the displayed
                // path is rebuilt from the bin path.
                if (param.size() > 1) {
                    String path = ResSys.getClusterBinPath(m_resHost);
                    tfForceStopScript.setText(path + param.get(1));
                    mForceStopScript = path + param.get(1);
					mIsVirtualForceStopScript = false;
					tfForceStopScript.setForeground(Color.black);
                }
                else {
                    mForceStopScript = "";
                }
            }
            else {
                // All other types show the first token, the script path, and leave any stored
                // arguments out of the field.
                if (param.size() > 0) {
                    tfForceStopScript.setText(param.get(0));
                    mForceStopScript = param.get(0);
					mIsVirtualForceStopScript = false;
					tfForceStopScript.setForeground(Color.black);
                }
                else {
                    mForceStopScript = "";
                }
            }   
        } else {
			// With no stored force-stop script, the field is marked virtual and grey, and
			// saveResToStruct writes none.
			mIsVirtualForceStopScript = true;
			tfForceStopScript.setForeground(mVitualColor);
		}
		// Only wizard edit mode loads the stored agent config file into the Sybase or DB2 panel.
		// If that file is missing, isInitParam lets installScript fill the panel from the script
		// parameter instead.
		if (bModify && m_bForWizard) {
		    ResPanelConfigFile pnl = null;
		    switch (m_appType) {
            case ResConst.APP_TYPE_SYBASE:
                pnl = pnlAppendConfSybase;
                break;
            case ResConst.APP_TYPE_DB2:
                pnl = pnlAppendConfDb2;
                break;
            }
		    if (pnl != null) {
		        if (userDefine.getAgentConfFile() != null)
		            pnl.initialize(userDefine.getAgentConfFile());
		        else 
                    isInitParam = true;
		    }
		}
		
		 // Set-button visibility repeats the rules of setDefaultAppResource. For the port types,
		 // the stored TCP and UDP lists are also put back into the port panel.
		 switch (m_appType) {
         case ResConst.APP_TYPE_ORACLE:
             btnStartScriptSet.setVisible(false);
             btnStopScriptSet.setVisible(false);
             btnAgentScriptSet.setVisible(false);
             btnForceStopScriptSet.setVisible(false);
             if (ResProduct.isOemGnrx()) {
                 btnStartScriptSet.setVisible(true);
                 btnStopScriptSet.setVisible(true);
                 btnAgentScriptSet.setVisible(true);
                 btnForceStopScriptSet.setVisible(true);
             }
             break;
         case ResConst.APP_TYPE_MYSQL:
         case ResConst.APP_TYPE_MARIADB:
             btnStartScriptSet.setVisible(false);
             btnStopScriptSet.setVisible(false);
             btnAgentScriptSet.setVisible(false);
             btnForceStopScriptSet.setVisible(false);
             // This type shows the port panel only when ResProduct.isGoSunCn() is true, so the
             // ports are restored under the same check.
             if (ResProduct.isGoSunCn()) {
                 // Stored port lists restore the port panel, and a non-empty list ticks its
                 // checkbox.
                 pnlAppendTcpPort.setTcpPortList(userDefine.getTCPPortListStr());
                 pnlAppendTcpPort.setUdpPortList(userDefine.getUDPPortListStr());
             }
             break;
         case ResConst.APP_TYPE_C3I_REDIS:
         case ResConst.APP_TYPE_C3I_FRONTENDCONSOLE:
         case ResConst.APP_TYPE_C3I_IMS:
         case ResConst.APP_TYPE_C3I_DCS:
         case ResConst.APP_TYPE_C3I_BIS:
             btnStartScriptSet.setVisible(false);
             btnStopScriptSet.setVisible(false);
             btnAgentScriptSet.setVisible(true);
             btnForceStopScriptSet.setVisible(false);
             // Unlike the APP_TYPE_MYSQL branch, these types restore the port lists without a
             // product check.
             pnlAppendTcpPort.setTcpPortList(userDefine.getTCPPortListStr());
             pnlAppendTcpPort.setUdpPortList(userDefine.getUDPPortListStr());
             break;
         case ResConst.APP_TYPE_SPFSAGC:
         case ResConst.APP_TYPE_SPXAGCCONTROL:
         case ResConst.APP_TYPE_SPXARCHIVE:
         case ResConst.APP_TYPE_SPXAVCCONTROL:
         case ResConst.APP_TYPE_SPXMONITOR:
         case ResConst.APP_TYPE_GLASSFISH3:
         case ResConst.APP_TYPE_ROUTEADD_EX:
         case ResConst.APP_TYPE_DETECTIP:
             if (ResProduct.isOemGnrx()) {
                 btnStartScriptSet.setVisible(true);
                 btnStopScriptSet.setVisible(true);
                 btnAgentScriptSet.setVisible(true);
                 btnForceStopScriptSet.setVisible(true);
             }
             if (m_appType == ResConst.APP_TYPE_SPFSAGC) {
                 pnlAppendTcpPort.setTcpPortList(userDefine.getTCPPortListStr());
                 pnlAppendTcpPort.setUdpPortList(userDefine.getUDPPortListStr());
             }
             break;
         default:
             btnStartScriptSet.setVisible(false);
             btnStopScriptSet.setVisible(false);
             btnAgentScriptSet.setVisible(false);
             btnForceStopScriptSet.setVisible(false);
         }
        // The force-stop script is handled above, so only the three main scripts go through
        // installScript here.
        installScript(userDefine.getAgentScript(), userDefine.getStartScript(), userDefine.getStopScript(), isInitParam);
	}
	
	/**
	 * Shows a default force-stop command, then hands the other three scripts to the four-argument
	 * overload. Its input comes from setDefaultAppResource, so the force-stop entry is marked
	 * virtual for every type except APP_TYPE_USER_DEFINE.
	 */
	private void installScript(String agentScript, String startScript, String stopScript, String forceStopScript, boolean isInitParam) {
	    String path = ResSys.getClusterBinPath(m_resHost);
	    // An empty force-stop string leaves the field text, its colour and the virtual flag as
	    // they were.
	    if (!ResString.isNull(forceStopScript)) {
            Vector<String> param = ResTools.parseQuotationMark(forceStopScript);
            // Wrapper types store the name as the second token after script_action. Other types
            // store the path as the first token.
            if (m_appType != ResConst.APP_TYPE_SPFSAGC && m_appType != ResConst.APP_TYPE_SPXAGCCONTROL && m_appType != ResConst.APP_TYPE_SPXARCHIVE && m_appType != ResConst.APP_TYPE_SPXAVCCONTROL
                    && m_appType != ResConst.APP_TYPE_SPXMONITOR && m_appType != ResConst.APP_TYPE_GLASSFISH3 && m_appType != ResConst.APP_TYPE_ROUTEADD_EX
                    && m_appType != ResConst.APP_TYPE_DETECTIP) {
                if (param.size() > 0) {
                    tfForceStopScript.setText(param.get(0));
                    // Here mForceStopScript keeps the whole command, arguments included, while the
                    // field shows only the first token.
                    mForceStopScript = forceStopScript;
                    // Type 15 keeps its force-stop script as real (black). All other types mark a
                    // default as virtual, so saveResToStruct skips it.
                    if (m_appType != ResConst.APP_TYPE_USER_DEFINE) {
						tfForceStopScript.setForeground(mVitualColor);
						mIsVirtualForceStopScript = true;
					}
                }
            }
            else {
                if (param.size() > 1) {
                    tfForceStopScript.setText(path + param.get(1));
                    mForceStopScript = path + param.get(1);
                    if (m_appType != ResConst.APP_TYPE_USER_DEFINE) {
						tfForceStopScript.setForeground(mVitualColor);
						mIsVirtualForceStopScript = true;
					}
                }
            }
        }
		installScript(agentScript, startScript, stopScript, isInitParam);
	}
	
	/**
	 * Turns the agent, start and stop commands, stored or default, into field texts and bare-path
	 * mirrors, and pushes argument tokens into the type panel. Fields are cleared first, so a
	 * command that yields no tokens leaves its field empty. Edit-button visibility is then
	 * recomputed from the mirrors.
	 */
	private void installScript(String agentScript, String startScript, String stopScript, boolean isInitParam) {
		tfStartScript.setText(""); //$NON-NLS-1$
		tfAgentScript.setText(""); //$NON-NLS-1$
		tfStopScript.setText(""); //$NON-NLS-1$
		Vector<String> param = null;
		String binPath = ResSys.getClusterBinPath(m_resHost);
		
		// An empty agent gives no tokens and ends in the last branch, which clears mAgengScript.
		param = ResTools.parseQuotationMark(agentScript);
		if (param.size() > 0) {
			// Agent scripts for types 2, 4, 72 to 76 and 80 are handled in the else branch. For 72
			// to 76 and 80 the whole agent string is shown as entered.
			if (m_appType != ResConst.APP_TYPE_DB2 && m_appType != ResConst.APP_TYPE_SYBASE && m_appType != ResConst.APP_TYPE_C3I_REDIS && m_appType != ResConst.APP_TYPE_C3I_FRONTENDCONSOLE && m_appType != ResConst.APP_TYPE_C3I_IMS
			        && m_appType != ResConst.APP_TYPE_C3I_DCS && m_appType != ResConst.APP_TYPE_C3I_BIS && m_appType != ResConst.APP_TYPE_APPSERVER) {
			    if ((!isExitsInhikTmplates(m_appType)) && (m_appType == ResConst.APP_TYPE_SPFSAGC || m_appType == ResConst.APP_TYPE_SPXAGCCONTROL || m_appType == ResConst.APP_TYPE_SPXARCHIVE
	                    || m_appType == ResConst.APP_TYPE_SPXAVCCONTROL || m_appType == ResConst.APP_TYPE_SPXMONITOR || m_appType == ResConst.APP_TYPE_GLASSFISH3 || m_appType == ResConst.APP_TYPE_ROUTEADD_EX
	                    || m_appType == ResConst.APP_TYPE_DETECTIP)) {
                    // For wrapper types the shown path is rebuilt from the bin path and the second
                    // token. A wrapper command with no argument leaves the field empty.
                    if (param.size() > 1) {
                        tfAgentScript.setText(binPath + param.get(1));
                        mAgengScript = binPath + param.get(1);
                    }
                }
                else {
                    // The first token is the script path. An optional second token holds the
                    // parameters that fill the type panel.
                    tfAgentScript.setText(param.get(0));
				    mAgengScript = param.get(0);
                    if (param.size() > 1)
    				    setAppDefParam(param.get(1), isInitParam);
                }
			}
			else {
			    if (m_appType != ResConst.APP_TYPE_DB2 && m_appType != ResConst.APP_TYPE_SYBASE) {
                    tfAgentScript.setText(agentScript);
                } 
				else if (isDeepMonitorSrcipt) {
                    // In deep-monitor mode the whole command, config file name included, is shown;
                    // otherwise only the path is shown.
                    tfAgentScript.setText(agentScript);
                } else {
                    tfAgentScript.setText(param.get(0));
                }
				// Whatever the field shows, the mirror keeps only the first token, the path.
				mAgengScript = param.get(0);
				if (param.size() > 1)
				    setAppDefParam(param.get(1), isInitParam);
			}
		}
		else {
			mAgengScript = "";
		}
		
		// Start is split the same way as the agent. Wrapper types rebuild the path from the bin
		// path, APP_TYPE_DB2 and APP_TYPE_SYBASE depend on the deep-monitor flag, and the rest
		// show the path and pass arguments to setAppDefParamEx.
		param = ResTools.parseQuotationMark(startScript);
		if (m_appType != ResConst.APP_TYPE_DB2 && m_appType != ResConst.APP_TYPE_SYBASE) {
		    if ((!isExitsInhikTmplates(m_appType)) && (m_appType == ResConst.APP_TYPE_SPFSAGC || m_appType == ResConst.APP_TYPE_SPXAGCCONTROL || m_appType == ResConst.APP_TYPE_SPXARCHIVE
                    || m_appType == ResConst.APP_TYPE_SPXAVCCONTROL || m_appType == ResConst.APP_TYPE_SPXMONITOR || m_appType == ResConst.APP_TYPE_GLASSFISH3 || m_appType == ResConst.APP_TYPE_ROUTEADD_EX
                    || m_appType == ResConst.APP_TYPE_DETECTIP)) {
                if (param.size() > 1) {
                    tfStartScript.setText(binPath + param.get(1));
                    mStartScript = binPath + param.get(1);
                }
            }
            else {
                if (param.size() > 0) {
                    tfStartScript.setText(param.get(0));
                    // Arguments after the start path fill the type panel, and the stop arguments
                    // parsed next fill it again. When both carry arguments, the stop values are
                    // the ones left in the panel.
                    if (param.size() > 1)
                        setAppDefParamEx(param.get(1), isInitParam);
                }
                if (param.size() > 0) {
                    mStartScript = param.get(0);
                }
                else {
                    mStartScript = "";
                }
            }
		}
		else {
            if (isDeepMonitorSrcipt) {
                tfStartScript.setText(startScript);
            } 
			else {
                // Types 2 and 4 outside deep mode take the first token. An empty start string
                // would make get(0) fail here, since there is no size check.
                tfStartScript.setText(param.get(0));
            }
            if (param.size() > 0) {
                mStartScript = param.get(0);
            } else {
                mStartScript = "";
            }
        }
		
		// Stop is parsed exactly like start, and its mirror mStopScript decides the stop Edit
		// button below.
		param = ResTools.parseQuotationMark(stopScript);
		if (m_appType != ResConst.APP_TYPE_DB2 && m_appType != ResConst.APP_TYPE_SYBASE) {
		    if ((!isExitsInhikTmplates(m_appType)) && (m_appType == ResConst.APP_TYPE_SPFSAGC || m_appType == ResConst.APP_TYPE_SPXAGCCONTROL || m_appType == ResConst.APP_TYPE_SPXARCHIVE
		            || m_appType == ResConst.APP_TYPE_SPXAVCCONTROL || m_appType == ResConst.APP_TYPE_SPXMONITOR || m_appType == ResConst.APP_TYPE_GLASSFISH3 || m_appType == ResConst.APP_TYPE_ROUTEADD_EX
		            || m_appType == ResConst.APP_TYPE_DETECTIP)) {
                if (param.size() > 1) {
                    tfStopScript.setText(binPath + param.get(1));
                    mStopScript = binPath + param.get(1);
                }
            }
            else {
                if (param.size() > 0) {
                    tfStopScript.setText(param.get(0));
                    if (param.size() > 1)
                        setAppDefParamEx(param.get(1), isInitParam);
                }
                if (param.size() > 0) {
                    mStopScript = param.get(0);
                }
                else {
                    mStopScript = "";
                }
            }
		}
		else {
            if (isDeepMonitorSrcipt) {
                tfStopScript.setText(stopScript);
            } 
			else {
                tfStopScript.setText(param.get(0));
                if (param.size() > 1)
                    setAppDefParamEx(param.get(1), isInitParam);
            }
            if (param.size() > 0) {
                mStopScript = param.get(0);
            } else {
                mStopScript = "";
            }
        }
		
		// The edit buttons appear only when the path contains ".sh" or ".bat". A binary such as
		// ag_oracle.bin gets no edit button.
		btnSetStartScript.setVisible(mStartScript.indexOf(".sh") != -1 || mStartScript.indexOf(".bat") != -1);
		btnSetStopScript.setVisible(mStopScript.indexOf(".sh") != -1 || mStopScript.indexOf(".bat") != -1);
		// The agent Edit button is first made visible; both branches of the switch below then set
		// its final state.
		btnSetAgentScript.setVisible(true);
		
		switch (m_appType) {
		case ResConst.APP_TYPE_C3I_REDIS:
		case ResConst.APP_TYPE_C3I_FRONTENDCONSOLE:
        case ResConst.APP_TYPE_C3I_IMS:
        case ResConst.APP_TYPE_C3I_DCS:
        case ResConst.APP_TYPE_C3I_BIS:
			// Types 72 to 76 have no default agent script. An empty agent disables its edit
			// button, but that button stays visible.
			if (mAgengScript.equals("")) {
			    tfAgentScript.setText("");
				btnSetAgentScript.setEnabled(false);
			}
			break;
		default:
		    // Other types re-enable the button, undoing a disable left over from an earlier
		    // port-only type. The button is then shown only for .sh or .bat agents.
		    btnSetAgentScript.setEnabled(true);
		    btnSetAgentScript.setVisible(mAgengScript.indexOf(".sh") != -1 || mAgengScript.indexOf(".bat") != -1);
        }
	}

	/**
	 * Reads the shown type panel's values in a fixed order per panel, for example SID, listener
	 * and TNS for pnlAppendOracle; saveResToStruct quotes them into arguments. A panel without a
	 * branch, or no panel at all, yields an empty list.
	 */
	private Vector<String> getAppDefParam() {
		Vector<String> list = new Vector<String>();
		if (pnlAppTypeAppend == pnlAppendOracle) {
			list.add(pnlAppendOracle.getSid());
			list.add(pnlAppendOracle.getListener());
			list.add(pnlAppendOracle.getTnsName());
		} else if (pnlAppTypeAppend == pnlAppendTibero) {
		    list.add(pnlAppendTibero.getSid());
		}else if (pnlAppTypeAppend == pnlAppendSybase) {
			// 无附加参数
		} else if (pnlAppTypeAppend == pnlAppendInformix) {
			list.add(pnlAppendInformix.getUserName());
			list.add(pnlAppendInformix.getInstallDir());
		} else if (pnlAppTypeAppend == pnlAppendApache) {
			list.add(pnlAppendApache.getInstallDir());
		} else if (pnlAppTypeAppend == pnlAppendDomino) {
			list.add(pnlAppendDomino.getServerPath());
		} else if (pnlAppTypeAppend == pnlAppendDb2) {
			list.add(pnlAppendConfDb2.getFileName());
		} else if (pnlAppTypeAppend == pnlAppendHospital) {
			list.add(pnlAppendHospital.getSid());
			list.add(pnlAppendHospital.getListener());
			list.add(pnlAppendHospital.getTnsName());
		} else if (pnlAppTypeAppend == pnlAppendHik) {
		    list.add(pnlAppendHik.getHikParam());
		}else if (pnlAppTypeAppend == pnlAppendConfSybaseEx) {
		    // The plain SYBASE parameter panel contributes only its SID, untrimmed.
		    list.add(pnlAppendConfSybaseEx.getSysbaseSID());
		}
		else if(pnlAppTypeAppend == pnlAppendConfDb2Ex){
		    list.add(pnlAppendConfDb2Ex.getDB2UserName());
		    list.add(pnlAppendConfDb2Ex.getDB2Instance());
		    list.add(pnlAppendConfDb2Ex.getDB2InstallPath());
		}
		return list;
	}
	
	/**
	 * false for every panel except the port panel, where it reports the checkbox state.
	 */
	private boolean getEnableTcpPort() {
        if (pnlAppTypeAppend == pnlAppendTcpPort) {
            return pnlAppendTcpPort.cbSetPort.isSelected();
        } 
        return false;
    }
	
	/**
	 * Other panels get a new empty vector, while the port panel itself may return null (see
	 * gettcpPortList).
	 */
	private Vector<Short> getTcpPortParam() {
	    if (pnlAppTypeAppend == pnlAppendTcpPort) {
            return pnlAppendTcpPort.gettcpPortList();
        } 
	    return new Vector<Short>();
	}
	
	private Vector<Short> getUdpPortParam() {
	    if (pnlAppTypeAppend == pnlAppendTcpPort) {
            return pnlAppendTcpPort.getUdpPortList();
        } 
        return new Vector<Short>();
    }
	
	private String listToString(Vector<String> list) {
		StringBuffer buf = new StringBuffer();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Each value is quoted and preceded by a space. For example, [a, b] gives ` "a"
				// "b"`, which appends directly after a quoted script path.
				buf.append(" \"" + list.get(i) + "\"");
			}
			return buf.toString();
		}
		// A null list gives an empty string, so callers can always concatenate the result.
		return "";
	}

	/**
	 * Writes the panel into resource: the trimmed name; new user-defined private data tagged 7;
	 * the start, stop and agent commands rebuilt from the field texts and panel values; the type,
	 * foreground mask, accounts and script files; and the force-stop command when it is real. The
	 * command formats mirror setDefaultAppResource so that installScript can parse them back.
	 */
	public void saveResToStruct(StructResBase resource) {
		resource.setResourceName(getResourceName());
		StructResUserDefData userDefine = new StructResUserDefData();
		resource.setPrivateData(userDefine, (byte) 7);
	    String agentParam = "";
	    String startParam = "";
	    String stopParam = "";
	    // Panel values are read once and reused for all three argument strings.
	    Vector<String> agtParam = getAppDefParam();
		// The port flag is stored for every type. It is true only when the port panel is shown
		// with its box ticked.
		userDefine.setEnablePort(getEnableTcpPort());
		switch (m_appType) {
		case ResConst.APP_TYPE_ORACLE:
		    // Oracle agent parameters are written in the order SID, TNS name, listener.
		    // setAppDefParam reads them back as index 0 for SID, 2 for listener and 1 for TNS. So
		    // a SID of ORCL, a listener of LISTENER and a TNS of T1 give ` "ORCL" "T1"
		    // "LISTENER"`.
		    agentParam = " \"" + agtParam.get(0) + "\"";
		    if (!ResString.isNull(agtParam.get(2))) {
		        agentParam += " \"" + agtParam.get(2) + "\" \"" + agtParam.get(1) + "\"";
            }
		    else {
		        // An empty TNS name still takes a quoted "" slot, so the listener stays in the
		        // third position that setAppDefParam expects.
		        agentParam += " \"\" \"" + agtParam.get(1) + "\"";
            }
		    break;
        // Port lists are saved for this type only when ResProduct.isGoSunCn() is true, the same
        // check getShouldShowPanel uses to show the port panel.
        case ResConst.APP_TYPE_MYSQL:
            if (ResProduct.isGoSunCn()) {
                userDefine.setTCPPortList(getTcpPortParam());
                userDefine.setUDPPortList(getUdpPortParam());
            }
            break;
        case ResConst.APP_TYPE_C3I_REDIS:
        case ResConst.APP_TYPE_C3I_FRONTENDCONSOLE:
        case ResConst.APP_TYPE_C3I_IMS:
        case ResConst.APP_TYPE_C3I_DCS:
        case ResConst.APP_TYPE_C3I_BIS:
        // These types always show the port panel, so the lists come from it; a clear box gives
        // null lists.
        case ResConst.APP_TYPE_SPFSAGC:
            userDefine.setTCPPortList(getTcpPortParam());
            userDefine.setUDPPortList(getUdpPortParam());
            break;
        case ResConst.APP_TYPE_TIBERO:
            // The result equals what listToString would give for the single SID value; SID tibero
            // gives ` "tibero"`.
            agentParam = " \"" + agtParam.get(0) + "\"";
            break;
        default:
            break;
		}
		// Start and stop parameters fall back to the panel values in panel order: for Oracle that
		// is SID, listener, TNS. setAppDefParamEx reads that order back as indexes 0, 1 and 2.
		if (ResString.isNull(startParam))
		    startParam = listToString(agtParam);
		if (ResString.isNull(stopParam))
		    stopParam = listToString(agtParam);
		if (ResString.isNull(agentParam))
            agentParam = listToString(agtParam); 
		
		String startScript = "";
        String stopScript = "";
		String agentScript = "";
		
		// Template types save the edited paths quoted, followed by the panel parameters.
		if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) {
		    String startScriptStr;
	        String stopScriptStr;
	        String agentScriptStr;
		    startScriptStr = tfStartScript.getText().trim();
	        stopScriptStr = tfStopScript.getText().trim();
	        agentScriptStr = tfAgentScript.getText().trim();
	        
	        startScript = !ResString.isNull(startScriptStr)
                            ? "\"" + startScriptStr + "\"" + startParam
                            : "";
            stopScript = !ResString.isNull(stopScriptStr)
                            ? "\"" + stopScriptStr + "\"" + stopParam
                            : "";
            agentScript = !ResString.isNull(agentScriptStr)
                            ? "\"" + agentScriptStr + "\"" + agentParam
                            : "";
        }
		else {
		    switch (m_appType) {
    	        case ResConst.APP_TYPE_SYBASE:
    	            if (isDeepMonitorSrcipt) {
                        // Deep-monitor mode saves the field text unchanged, because
                        // ResPanelConfigFile has already written the quoted path and file name
                        // into the fields.
                        startScript = tfStartScript.getText().trim();
                        stopScript = tfStopScript.getText().trim();
                        agentScript = tfAgentScript.getText().trim();
                    } else {
                        // Types 2 and 4 outside deep mode pass only the first panel value to start
                        // and stop. The agent keeps the full parameter string.
                        startScript = "\"" + tfStartScript.getText().trim() + "\"" + " \"" + agtParam.get(0) + "\"";
                        stopScript = "\"" + tfStopScript.getText().trim() + "\"" + " \"" + agtParam.get(0) + "\"";
                        agentScript = "\"" + tfAgentScript.getText().trim() + "\"" + agentParam;
                    }
    	            break;
    	        case ResConst.APP_TYPE_DB2:
    	            if (isDeepMonitorSrcipt) {
                        startScript = tfStartScript.getText().trim();
                        stopScript = tfStopScript.getText().trim();
                        agentScript = tfAgentScript.getText().trim();
                    } else {
                        // Here agtParam.get(0) is the user name from pnlAppendConfDb2Ex. The
                        // instance and install path reach only the agent, through agentParam.
                        startScript = "\"" + tfStartScript.getText().trim() + "\"" + " \"" + agtParam.get(0) + "\"";
                        stopScript = "\"" + tfStopScript.getText().trim() + "\"" + " \"" + agtParam.get(0) + "\"";
                        agentScript = "\"" + tfAgentScript.getText().trim() + "\"" + agentParam;
                    }
                    break;
                    
    	        case ResConst.APP_TYPE_C3I_REDIS:
    	        case ResConst.APP_TYPE_C3I_FRONTENDCONSOLE:
                case ResConst.APP_TYPE_C3I_IMS:
                case ResConst.APP_TYPE_C3I_DCS:
                case ResConst.APP_TYPE_C3I_BIS:
                case ResConst.APP_TYPE_APPSERVER:
                    // For types 72 to 76 and 80, start and stop are always quoted, even when
                    // empty, giving `""`. The agent is saved as typed.
                    startScript = "\"" + tfStartScript.getText().trim() + "\"";
                    stopScript = "\"" + tfStopScript.getText().trim() + "\"";
                    // The agent is saved as typed, matching installScript, which shows these
                    // agents whole.
                    agentScript = tfAgentScript.getText().trim();
                    break;
                    
    	        case ResConst.APP_TYPE_SPFSAGC:
                case ResConst.APP_TYPE_SPXAGCCONTROL:
                case ResConst.APP_TYPE_SPXARCHIVE:
                case ResConst.APP_TYPE_SPXAVCCONTROL:
                case ResConst.APP_TYPE_SPXMONITOR:
                case ResConst.APP_TYPE_GLASSFISH3:
                case ResConst.APP_TYPE_ROUTEADD_EX:
                case ResConst.APP_TYPE_DETECTIP:
                    String startScriptStr = tfStartScript.getText().trim();
                    String stopScriptStr = tfStopScript.getText().trim();
                    String agentScriptStr = tfAgentScript.getText().trim();
    
                    Vector<String> startScriptParam = ResTools.parseQuotationMark(startScriptStr);
                    Vector<String> stopScriptParam = ResTools.parseQuotationMark(stopScriptStr);
                    Vector<String> agentScriptParam = ResTools.parseQuotationMark(agentScriptStr);
                    // replace removes the bin path wherever it occurs in the token, so a script
                    // outside the bin directory keeps its full path after the wrapper.
                    String path = ResSys.getClusterBinPath(m_resHost);
                    if (m_resHost.getOSType() == 0) {
                        if (!ResString.isNull(startScriptStr)) {
                            // The first token is stripped of the bin path before being passed to
                            // the wrapper. For example, "/opt/bin/Spfsagc_start.sh" with bin
                            // "/opt/bin/" gives `"/opt/bin/script_action.sh" Spfsagc_start.sh`.
                            startScript = "\"" + path + "script_action.bat\" " + startScriptParam.get(0).replace(path, "");
                            if (startScriptParam.size() > 1) {
                                // Any further tokens are appended after the name, separated by
                                // spaces, without quotes.
                                startScriptParam.remove(0);
                                for (String string : startScriptParam) {
                                    startScript = startScript + " " + string;
                                }
                            }
                        }
                        if (!ResString.isNull(stopScriptStr)) {
                            stopScript = "\"" + path + "script_action.bat\" " + stopScriptParam.get(0).replace(path, "");
                            if (stopScriptParam.size() > 1) {
                                stopScriptParam.remove(0);
                                for (String string : stopScriptParam) {
                                    stopScript = stopScript + " " + string;
                                }
                            }
                        }
                        if (!ResString.isNull(agentScriptStr)) {
                            agentScript = "\"" + path + "ag_script.bat\" " + agentScriptParam.get(0).replace(path, "");
                            if (agentScriptParam.size() > 1) {
                                agentScriptParam.remove(0);
                                for (String string : agentScriptParam) {
                                    agentScript = agentScript + " " + string;
                                }
                            }
                        }
                    }
                    else {
                        if (!ResString.isNull(startScriptStr)) {
                            startScript = "\"" + path + "script_action.sh\" " + startScriptParam.get(0).replace(path, "");
                            if (startScriptParam.size() > 1) {
                                startScriptParam.remove(0);
                                for (String string : startScriptParam) {
                                    startScript = startScript + " " + string;
                                }
                            }
                        }
                        if (!ResString.isNull(stopScriptStr)) {
                            stopScript = "\"" + path + "script_action.sh\" " + stopScriptParam.get(0).replace(path, "");
                            if (stopScriptParam.size() > 1) {
                                stopScriptParam.remove(0);
                                for (String string : stopScriptParam) {
                                    stopScript = stopScript + " " + string;
                                }
                            }
                        }
                        if (!ResString.isNull(agentScriptStr)) {
                            agentScript = "\"" + path + "ag_script.sh\" " + agentScriptParam.get(0).replace(path, "");
                            if (agentScriptParam.size() > 1) {
                                agentScriptParam.remove(0);
                                for (String string : agentScriptParam) {
                                    agentScript = agentScript + " " + string;
                                }
                            }
                        }
                    }
                    break;
    	        default:
    	            startScriptStr = tfStartScript.getText().trim();
    	            stopScriptStr = tfStopScript.getText().trim();
    	            agentScriptStr = tfAgentScript.getText().trim();
    	            
    	            // Other types quote the field text and append the panel values. With the
    	            // PanelAppTypeInformix fields set to user inf and directory /opt/ifx, start
    	            // becomes `"<bin>informix_start.sh" "inf" "/opt/ifx"`.
    	            startScript = !ResString.isNull(startScriptStr)
                                    ? "\"" + startScriptStr + "\"" + startParam
                                    : "";
                    stopScript = !ResString.isNull(stopScriptStr)
                                    ? "\"" + stopScriptStr + "\"" + stopParam
                                    : "";
                    agentScript = !ResString.isNull(agentScriptStr)
                                    ? "\"" + agentScriptStr + "\"" + agentParam
                                    : "";
                    break;
            }
        }
        
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		// The stored type is the one initResFromStruct later passes to setDefaultAppResource.
		userDefine.setScriptType(m_appType);
        // The accounts and the foreground mask are the ones the script set dialogs chose; the
        // force-stop account is set below.
        userDefine.setDataForeground(foreground);
        userDefine.setStartScriptUser(startScriptUser.tag_s);
        userDefine.setStopScriptUser(stopScriptUser.tag_s);
        userDefine.setAgentScriptUser(agentScriptUser.tag_s);
        
        // The force-stop account is reset to empty, so the branch below sets it only when an
        // editor file exists.
        resource.setSpecAccountForceStop("");
        
		userDefine.setAgentConfFile(getAgentConfFile());
		userDefine.setStartScriptFile(startScriptFile);
		userDefine.setStopScriptFile(stopScriptFile);
		userDefine.setAgentScriptFile(agentScriptFile);
		// Nothing is saved for force stop while it is virtual, that is, still a grey default.
		if (!mIsVirtualForceStopScript) {
            String forceStopScriptStr = tfForceStopScript.getText().trim();
            if (!ResString.isNull(forceStopScriptStr)) {
            	String forceStopScript;
                String path = ResSys.getClusterBinPath(m_resHost);
                Vector<String> param = ResTools.parseQuotationMark(forceStopScriptStr);
                // Only the first token is kept, and the bin path is stripped before being added
                // back. A field /opt/bin/x_force.sh with bin /opt/bin/ gives x_force.sh, which for
                // non-ORACLE types is saved as `"/opt/bin/script_action.bat" x_force.sh` followed
                // by the stop arguments.
                forceStopScriptStr = param.get(0).replace(path, "");
            	// Oracle keeps the quoted script path plus the stop parameters. Other types go
            	// through script_action.bat with the bare name.
            	if (m_appType == ResConst.APP_TYPE_ORACLE) 
					forceStopScript = "\"" + path + forceStopScriptStr + "\"" + stopParam;
				else 
					forceStopScript = "\"" + path + "script_action.bat\" " + forceStopScriptStr + stopParam;
                // This is set even without an editor file, so a real force stop reaches the
                // resource whenever its field text is non-empty.
                resource.setForceStopScript(forceStopScript);
                // An account and the 16 bit for foreground and always are written only after the
                // force-stop editor returned a file.
                if (null != forceStopScriptFile) {
                    resource.setSpecAccountForceStop(forceStopScriptFile.getScriptUser());
                    resource.setDataForeground((byte) 16);
                    resource.setAlways((byte) 16);
                }
            }
        }
	}
	
	private StructAgentConfFile getAgentConfFile() {
		switch (m_appType) {
		case ResConst.APP_TYPE_SYBASE:
			// The config file is returned only while the config-file panel is the one shown.
			return (pnlAppTypeAppend == pnlAppendConfSybase ? pnlAppendConfSybase.getAgentConfFile() : null);
		case ResConst.APP_TYPE_DB2:
			return (pnlAppTypeAppend == pnlAppendConfDb2 ? pnlAppendConfDb2.getAgentConfFile() : null);
		}
		
		return null;
	}
	
	/**
	 * Trimmed, so surrounding spaces never reach the name checks or the saved resource.
	 */
	public String getResourceName() {
		return tfResName.getText().trim();
	}

	/**
	 * Fills the type panel from start or stop arguments. Only the object that is pnlAppendOracle
	 * itself takes the three-value branch. Because the check is by identity, pnlAppendHospital
	 * falls through to setAppDefParam even though it is a subclass.
	 */
	public void setAppDefParamEx(String param, boolean isInitParam) {
		Vector<String> list = ResTools.parseParam(param);
		if (pnlAppTypeAppend == pnlAppendOracle) {
			pnlAppendOracle.setSid(list.get(0));
			// Start and stop parameters list Oracle values as SID, listener, TNS. This differs
			// from the agent order read by setAppDefParam.
			pnlAppendOracle.setListener(list.get(1));
			pnlAppendOracle.setTnsName(list.get(2));
		}
		else {
		    setAppDefParam(param, isInitParam);
		}
	}
	
	/**
	 * Splits the argument string with parseParam and writes the values into the shown panel,
	 * chosen by identity. Each branch reads a fixed count: three for pnlAppendConfDb2Ex (user,
	 * instance, install dir) and one for the template panel. A panel with no branch ignores the
	 * call.
	 */
	public void setAppDefParam(String param, boolean isInitParam) {
		Vector<String> list = ResTools.parseParam(param);
		if (pnlAppTypeAppend == pnlAppendOracle) {
			pnlAppendOracle.setSid(list.get(0));
			// Agent parameters store TNS before listener, which is why indexes 2 and 1 are swapped
			// here.
			pnlAppendOracle.setListener(list.get(2));
			pnlAppendOracle.setTnsName(list.get(1));
		}  else if (pnlAppTypeAppend == pnlAppendTibero) {
		    pnlAppendTibero.setSid(list.get(0));
		} else if (pnlAppTypeAppend == pnlAppendConfSybase) {
		    // In wizard edit mode the Sybase config panel is reloaded from the parameter only when
		    // isInitParam is set. That happens in initResFromStruct when the stored resource has
		    // no agent config file, so a loaded file is not overwritten.
		    if (!m_bForWizard || !bModify || isInitParam)
				pnlAppendConfSybase.initialize(list.get(0).trim());
		} else if (pnlAppTypeAppend == pnlAppendInformix) {
			pnlAppendInformix.setUserName(list.get(0));
			pnlAppendInformix.setInstallDir(list.get(1));
		} else if (pnlAppTypeAppend == pnlAppendApache) {
			pnlAppendApache.setInstallDir(list.get(0));
		} else if (pnlAppTypeAppend == pnlAppendDomino) {
			pnlAppendDomino.setServerPath(list.get(0));
		} else if (pnlAppTypeAppend == pnlAppendConfDb2) {
		    // Same rule as for Sybase: in wizard edit mode the DB2 config panel is only filled
		    // from the parameter when no stored config file was found.
		    if (!m_bForWizard || !bModify || isInitParam)
				pnlAppendConfDb2.initialize(list.get(0).trim());
		} else if (pnlAppTypeAppend == pnlAppendHospital) {
			// For pnlAppendHospital the order is SID, listener, TNS, the same order getAppDefParam
			// writes.
			pnlAppendHospital.setSid(list.get(0));
			pnlAppendHospital.setListener(list.get(1));
			pnlAppendHospital.setTnsName(list.get(2));
		} else if(pnlAppTypeAppend == pnlAppendHik){
		    pnlAppendHik.setHikParam(list.get(0));
		} else if(pnlAppTypeAppend == pnlAppendConfSybaseEx){
		    pnlAppendConfSybaseEx.setSysbaseSID(list.get(0));
		}
		else if(pnlAppTypeAppend == pnlAppendConfDb2Ex){
            pnlAppendConfDb2Ex.setUserName(list.get(0));
            pnlAppendConfDb2Ex.setInstance(list.get(1));
            pnlAppendConfDb2Ex.setInstallDir(list.get(2));
        }
	}

	/**
	 * 检查脚本文件路径是否合法
	 */
	private boolean validateScript(RTextField2 tf, boolean showTipBox) {
		if(tf.getText().trim().length() == 0)
			return true;
		
	    String script = null;
	    script = tf.getText().trim();
	    
	    Vector<String> vec = ResTools.parseQuotationMark(script);
	    // A non-empty field must start with a quoted or plain path that is valid for the host's
	    // directory separator. An empty field always passes.
	    if (vec.size() == 0 || !ResTools.isValidScriptPath(vec.get(0), ResSys.getDirSplitter(m_resHost))) {
	        if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_script_path_invalid.toString());
			}
			return false;
	    }
	    return true;
	}
	
	/**
	 * Install-directory check shared by PanelAppTypeInformix, PanelAppTypeApache and
	 * PanelAppTypeDb2. An empty value focuses the field, and an invalid path also selects the text
	 * for retyping.
	 */
	private boolean checkInstallDirDataValid(JTextField tf, boolean showTipBox) {
		String dir = tf.getText().trim();
		if (ResString.isNull(dir)) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_install_dir_null.tag_s);
			}
			tf.requestFocusInWindow();
			return false;
		}
		// The separator comes from the host when one is known, otherwise from m_os.
		if (!ResTools.isValidScriptPath(dir, getServerDirSplitter())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_install_dir_invalid.tag_s);
			}
			tf.selectAll();
			tf.requestFocusInWindow();
			return false;
		}
		return true;
	}
	
	private char getServerDirSplitter() {
		if (m_resHost != null) {
			return ResSys.getDirSplitter(m_resHost);
		}
		// Without a host, OS type 0 uses '\\' and every other type uses '/'. m_os starts at 16
		// until initialize runs.
		return (m_os == 0 ? '\\' : '/');
	}
	

	/**
	 * Browse handler for a directory field. With a host, m_extOperate shows a remote directory
	 * picker that starts at the field's text. Without one, a local JFileChooser limited to
	 * directories is used.
	 */
	class SymBtnAction implements ActionListener {
		Object m_source;
		JTextField m_tf;
		
		public SymBtnAction(Object source, JTextField tf) {
			m_source = source;
			m_tf = tf;
		}
		
		public void actionPerformed(ActionEvent e) {
			// Events from other sources are ignored, so each instance serves only the button it
			// was built for.
			if ((e.getSource() == m_source) && (m_tf != null)) {
				String newPath = null;
				if (m_resHost != null) {
					String defaultPath = m_tf.getText();
					newPath = m_extOperate.showRemoteDir(SwingUtilities.getWindowAncestor(ResPanelTemplateResource.this), m_resHost, defaultPath);
					// The remote picker returns with no change when it gives back the very same
					// String object it was passed, or null. Only then is the field left as it is;
					// otherwise the chosen path replaces the text.
					if ((defaultPath != null && defaultPath == newPath) || (newPath == null)) {
						return;
					}
				}
				else {
					JFileChooser fc = new JFileChooser() {
				        private static final long serialVersionUID = 1L;
						protected JDialog createDialog(Component parent) {
						    JDialog dlg = super.createDialog(parent);
						    return dlg;
						}
					};
					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					if (fc.showOpenDialog(SwingUtilities.getWindowAncestor(ResPanelTemplateResource.this)) == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						if (file != null) {
							newPath = file.getPath();
						}
					}
				}
				// A cancelled local chooser leaves newPath null and the field unchanged.
				if (newPath != null) {
					m_tf.setText(newPath);
				}
			}
		}
	}
	
	
	/**
	 * Document listener that can copy its field's text into a mirror field. After every change it
	 * requests focus back to its own field.
	 */
	class SymDocument implements DocumentListener {
		private JTextField m_tf;
		private JTextField m_mirror = null;
		
		public SymDocument(JTextField tf) {
			m_tf = tf;
		}
		
		public SymDocument(JTextField tf, JTextField tfMirror) {
			m_tf = tf;
			m_mirror = tfMirror;
		}
		
		private void checkMirrorTf(DocumentEvent e) {
			// Mirroring happens only while the target field is visible, so a hidden TNS field on a
			// type 0 host is not overwritten.
			if ((m_mirror != null) && m_mirror.isVisible() && (e != null)) {
				// Equal text (after trimming) returns early. This stops the mirror write from
				// echoing back and forth when both fields listen to each other.
				if (ResString.isEqual(m_tf.getText().trim(), m_mirror.getText().trim())) {
					return;
				}
				m_mirror.setText(m_tf.getText());
			}
		}
		
		public void changedUpdate(DocumentEvent e) {
			checkMirrorTf(e);
			// Focus is requested on every change, including changes made by setText from code.
			m_tf.requestFocusInWindow();
		}
		
		public void insertUpdate(DocumentEvent e) {
			checkMirrorTf(e);
			m_tf.requestFocusInWindow();
		}
		
		public void removeUpdate(DocumentEvent e) {
			checkMirrorTf(e);
			m_tf.requestFocusInWindow();
		}
	}
	
	/**
	 * Base of the panels shown in pnlAppend. Each subclass validates its input, enables or
	 * disables its fields and reports service names, and validateResource calls checkDataValidity
	 * on the shown panel. btnDir is the shared browse button, which only some subclasses lay out.
	 */
	abstract public class PanelAppType extends JPanel {
		private static final long serialVersionUID = 1L;
		/**
		 * Created for every panel but added to the layout only by the informix, apache, DB2 and
		 * domino panel classes.
		 */
		protected JButton btnDir = new JButton();
		
		public PanelAppType() {
			super();
		}
		
		public abstract boolean checkDataValidity(boolean showTipBox);
		abstract public void setAllEnabled(boolean enable);
		abstract public Vector<String> getDefService();
		
		public void setBtnVisible(boolean b) {
		    if(b) {
		        btnDir.setVisible(true);
		    } else {
		        // The browse button is hidden only when there is no host and the OS is type 0.
		        // Passing true always shows it.
		        if ((m_resHost == null) && (m_os == 0)) {
	                btnDir.setVisible(false);
		        }
		    }
		}
	}
	
	class PanelAppTypeTibero extends PanelAppType {
	    private static final long serialVersionUID = 1L;
        JLabel lbSID = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfSID = new RTextField2();
        
        PanelAppTypeTibero() {
            super();
            lbSID.setText("SID:");
            lbSID.setDisplayedMnemonic('S');
            lbSID.setLabelFor(tfSID);
            // SID input is limited to 63 characters and defaults to "tibero".
            tfSID.setMaxInputLength(63);
            
            this.setLayout(new GridBagLayout());
            this.add(lbSID, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
            this.add(tfSID, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));
            tfSID.setText("tibero");
        }
        
        public void setSid(String sid) {
            tfSID.setText(sid);
        }
        
        public String getSid() {
            return tfSID.getText().trim();
        }
        
        /**
         * An empty SID fails and focuses the field; the dialog appears only when showTipBox is
         * set.
         */
        public boolean checkDataValidity(boolean showTipBox) {
            if (ResString.isNull(getSid())) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_sid_null.tag_s);
                }
                tfSID.requestFocusInWindow();
                return false;
            }
            return true;
        }

        @Override
        public Vector<String> getDefService() {
            Vector<String> def = new Vector<String>();
            // The Tibero service name is the SID with a prefix. For example, SID tibero gives
            // "Tibero_tibero".
            String ntName = "Tibero_" + getSid();
            def.add(ntName);
            return def;
        }

        @Override
        public void setAllEnabled(boolean enable) {
            tfSID.setEnabled(enable);
        }
    }
	
	/**
	 * Has no fields and always passes validation. Its only job is to find the service name by
	 * running a script on the host.
	 */
	class PanelAppTypePostgreSQL extends PanelAppType {
        private static final long serialVersionUID = 1L;
        private String m_postgreName = "";

        PanelAppTypePostgreSQL() {
            super();
        }

        @Override
        public boolean checkDataValidity(boolean showTipBox) {
            return true;
        }

        @Override
        public Vector<String> getDefService() {
            Vector<String> list = new Vector<String>();
            // The service name is looked up once per panel and cached. An empty result leaves it
            // empty, and the lookup is tried again on the next call.
            if (ResString.isNull(m_postgreName) && (m_resHost != null)) {
                // 加载脚本，找到服务名称
                StructStrParam exe = new StructStrParam();
                boolean isWin = m_os == 0;
                // The command runs the host's ha_functions script with the PostgreSQL argument and
                // stderr discarded. On Linux this is `"<bin>ha_functions.sh" PostgreSQL
                // 2>/dev/null`.
                exe.setParameter("\"" + ResSys.getClusterBinPath(m_resHost) + "ha_functions" + (isWin ? ".bat" : ".sh") + "\" PostgreSQL"
                        + (isWin ? " 2>nul" : " 2>/dev/null"));
                ResObject out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_EXE_APP_COMMAND, exe));
                // A failed command leaves the cached name empty, and the list still gets that
                // empty string.
                if (out.tag_i == 0) {
                    StructStrParam exeOut = (StructStrParam) out.tag_o;
                    m_postgreName = exeOut.getParameter();
                } 
            }
            list.add(m_postgreName);
            return list;
        }

        /**
         * There is nothing to enable or disable.
         */
        @Override
        public void setAllEnabled(boolean enable) {
        }
    }
	
	/**
	 * Offers a version choice whose tag_i selects a fixed list of service names.
	 */
	class PanelAppTypeAppendExchange extends PanelAppType {
		private static final long serialVersionUID = 1L;
		TitledBorder borderVersion = new TitledBorder("Choose Exchange Version");
		JComboBox<ResObject> cbExchangeVer = new JComboBox<ResObject>();
		public PanelAppTypeAppendExchange() {
			super();
			cbExchangeVer.addItem(new ResObject("Exchange2007", 2007));
			cbExchangeVer.addItem(new ResObject("Exchange2003", 2003));
			cbExchangeVer.addItem(new ResObject("Other", -1));
			// The first entry is selected by default.
			cbExchangeVer.setSelectedIndex(0);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderVersion);
			this.add(cbExchangeVer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));
			installMutiLauguage();
		}
		
		private void installMutiLauguage() {
			Object[][] list = new Object[][] {
					{borderVersion , "WIZARD_APPLICATION_BORDER_EXCHANGE_VERSION" },
			};
			ResLanguageTools.installMultiLanguage(list);
		}
		
		public Vector<String> getDefService() {
			Vector<String> vec = new Vector<String>(10, 0);
			ResObject ver = (ResObject) cbExchangeVer.getSelectedItem();
			switch (ver.tag_i) {
			case 2007:
				vec.add("MSExchangeSA");
				vec.add("MSExchangeADTopology");
				vec.add("MSExchangeIS");
				// Service names differ by Exchange version. "Other" adds none, so the list is
				// empty.
				vec.add("MSExchangeEdgeSync");
				vec.add("MSExchangeTransport");
				vec.add("MSExchangePop3");
				vec.add("MSExchangeMailSubmission");
				break;
			case 2003:
				vec.add("MSExchangeSA");
				vec.add("MSExchangeIS");
				vec.add("MSExchangeMTA");
				vec.add("SMTPSVC");
				vec.add("MSExchangeMGMT");
				vec.add("POP3Svc");
				vec.add("MSExchangeSRS");
				vec.add("IMAP4Svc");
				vec.add("RESvc");
				break;
			}
			return vec;
		}
		
		public boolean checkDataValidity(boolean showTipBox) {
			return true;
		}

		/**
		 * Empty override, because this panel lays out no browse button.
		 */
		public void setBtnVisible(boolean b) {
		}
        
        public void setAllEnabled(boolean enable) {
            cbExchangeVer.setEnabled(enable);
        }
	}
	
	/**
	 * Three fields: SID, listener and TNS name. The listener and TNS rows apply only on non-type-0
	 * hosts and are hidden there by adjustComponentVisible. pnlAppendHospital and the plain SYBASE
	 * parameter panel reuse this class through subclassing.
	 */
	class PanelAppTypeAppendOracle extends PanelAppType {
	    private static final long serialVersionUID = 1L;
	    TitledBorder borderSID = new TitledBorder("Input Oracle SID");
        JLabel lbSID = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfSID = new RTextField2();
        JLabel lbListener = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfListener = new RTextField2();
        JLabel lbTnsname = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfTnsname = new RTextField2();
        
        public PanelAppTypeAppendOracle() {
            super();
            lbSID.setText("SID:");
            lbSID.setDisplayedMnemonic('S');
            lbSID.setLabelFor(tfSID);
            tfSID.setMaxInputLength(63);
            // SIDs on type 0 hosts are forced to upper case.
            if (m_os == 0) tfSID.setOnlyUpperCase();
            
            lbListener.setText("LISTENER:");
            lbListener.setDisplayedMnemonic('L');
            lbListener.setLabelFor(tfListener);
            tfListener.setMaxInputLength(63);
            // At construction m_os still holds its starting value, which is not 0, so the
            // upper-case rule is skipped and LISTENER is filled in. adjustComponentVisible applies
            // both rules again once the host is known.
            if (m_os != 0) tfListener.setText("LISTENER");
            
            lbTnsname.setText("TNS Name:");
            lbTnsname.setDisplayedMnemonic('T');
            lbTnsname.setLabelFor(tfTnsname);
            tfTnsname.setMaxInputLength(63);
            
            this.setLayout(new GridBagLayout());
            this.setBorder(borderSID);
            this.add(lbSID, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
            this.add(tfSID, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));
            this.add(lbListener, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));
            this.add(tfListener, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 10), 0, 0));
            this.add(lbTnsname, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));
            this.add(tfTnsname, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 10), 0, 0));
            // An empty label in row 3 takes the spare space, so the fields stay at the top.
            this.add(new JLabel(), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 10, 10), 0, 0));
            initEvent();
            installMutiLauguage();
        }
        
        public void setTnsName(String tnsName) {
            tfTnsname.setText(tnsName);
        }
        
        public void setListener(String listener) {
            tfListener.setText(listener);
        }
        
        public void setSid(String sid) {
            tfSID.setText(sid);
        }
        
        private void initEvent() {
            // The typed SID is copied into the TNS name until the user edits the TNS field
            // themselves.
            tfSID.getDocument().addDocumentListener(new SymDocument(tfSID, tfTnsname));
        }
        
        private void installMutiLauguage() {
            Object[][] list = new Object[][] {
                    {borderSID, "WIZARD_APPLICATION_BORDER_ORACLE_SID"}
                    };
            ResLanguageTools.installMultiLanguage(list);
        }
        
        public void setListenerVisible(boolean b) {
            lbListener.setVisible(b);
            tfListener.setVisible(b);
        }
        
        public void setTnsNameVisible(boolean b) {
            lbTnsname.setVisible(b);
            tfTnsname.setVisible(b);
        }
        
        @Override
        public Vector<String> getDefService() {
            Vector<String> vec = new Vector<String>(1, 0);
            vec.add("Oracle.*TNSListener");
            // Service names are built from the SID. For example, SID ORCL gives
            // "OracleServiceORCL", along with the listener pattern.
            vec.add("OracleService" + getSid());
            return vec;
        }
        
        public String getSid() {
            return tfSID.getText().trim();
        }
        
        public String getListener() {
            return tfListener.getText().trim();
        }
        
        public String getTnsName() {
            return tfTnsname.getText().trim();
        }
        
        /**
         * Applies the host-dependent rules once m_os is known. On type 0 hosts the listener and
         * TNS rows are hidden and the SID is upper-cased; elsewhere the rows are shown with the
         * LISTENER default.
         */
        public void adjustComponentVisible() {
            if (m_os == 0) {
                lbListener.setVisible(false);
                tfListener.setVisible(false);
                lbTnsname.setVisible(false);
                tfTnsname.setVisible(false);
            }
            else{
                lbListener.setVisible(true);
                tfListener.setVisible(true);
                lbTnsname.setVisible(true);
                tfTnsname.setVisible(true);
            }
            if (m_os == 0) tfSID.setOnlyUpperCase();
            // Each call writes LISTENER again on non-type-0 hosts, replacing any listener typed
            // before initialize ran.
            if (m_os != 0) tfListener.setText("LISTENER");
            if (m_os != 0) {
                // These listeners are added on every call, so repeated initialize calls stack
                // extra focus listeners on the same fields.
                tfListener.getDocument().addDocumentListener(new SymDocument(tfListener));
                tfTnsname.getDocument().addDocumentListener(new SymDocument(tfTnsname));
            }
        }
        
        public boolean checkDataValidity(boolean showTipBox) {
            if (ResString.isNull(getSid())) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_sid_null.tag_s);
                }
                tfSID.requestFocusInWindow();
                return false;
            }
            return true;
        }
        
        public void setBtnVisible(boolean b) {
        }

        @Override
        public void setAllEnabled(boolean enabled) {
            tfListener.setEnabled(enabled);
            tfSID.setEnabled(enabled);
            tfTnsname.setEnabled(enabled);
        }
	}
	
	/**
	 * Same fields and rules as the PanelAppTypeAppendOracle class. A separate instance keeps its
	 * values apart from the APP_TYPE_ORACLE type.
	 */
	class PanelAppTypeHospital extends PanelAppTypeAppendOracle {
		private static final long serialVersionUID = 1L;
		
		public PanelAppTypeHospital() {
			super();
		}
	}
	
	 /**
	  * Single free-text parameter for robot-template types. It is appended to the script commands
	  * and is also treated as a service name that validateResource tests on each host.
	  */
	 class PanelAppTypeHik extends PanelAppType{
	    private static final long serialVersionUID = 1L;
	    TitledBorder borderInstance = new TitledBorder("Param");
        JLabel lbHikParamDes = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfHikParam = new RTextField2();
	    
	    public PanelAppTypeHik() {
	        super();
	        this.setLayout(new GridBagLayout());
	        this.setBorder(borderInstance);
	        this.add(lbHikParamDes, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
	                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0.0, 0.0, GridBagConstraints.WEST, 
	                GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	        this.add(tfHikParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
	                GridBagConstraints.REMAINDER, GridBagConstraints.RELATIVE, 1.0, 0.0, GridBagConstraints.WEST, 
	                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
	        installMutiLauguage();
        }
	    
	    public void setHikParam(String string) {
	        tfHikParam.setText(string);
        }
	    
	    public String getHikParam(){
	        return tfHikParam.getText().trim();
        }
	    
	    private void installMutiLauguage() {
            Object[][] list = new Object[][] {
                    {borderInstance, "WIZARD_APPLICATION_BORDER_PARAM"},
                    {lbHikParamDes, "WIZARD_APPLICATION_LB_HIK_PARAM_DES"},
            };
            ResLanguageTools.installMultiLanguage(list);
        }
	    
	    public boolean checkDataValidity(boolean showTipBox){
	        String param = tfHikParam.getText().trim();
	        // An empty parameter fails only in interactive mode. A silent check goes on with "",
	        // which matches every stored script.
	        if (param.equals("") && showTipBox) {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_nic_monitor_param_invalid.tag_s);
                tfHikParam.requestFocusInWindow();
                return false;
            }
	        // Reads the host's resource cache, so m_resHost must be set before validation.
	        Vector<StructResBaseInfo> resV = m_resHost.getResourceCache().getVecBaseInfo();
	        for(StructResBaseInfo baseInfo : resV){
	            // Only user-defined resources (type 7) of the same template type are compared.
	            if(baseInfo.getResourceType() == 7){
                    StructResUserDefData userDef = (StructResUserDefData)baseInfo.getPrivateData();
                    
                    if(isExitsInhikTmplates(userDef.getScriptType())){
                        if(m_appType == userDef.getScriptType()) {
                            // Other resources of the same template type conflict when they belong
                            // to a different group, or to any group while no group is known yet.
                            // Only the interactive check reports the conflict.
                            if (null == resGroupGuid || !resGroupGuid.getGuidString().equals(baseInfo.getResGroupId().getGuidString())) {
                                String agentScript = userDef.getAgentScript();
                                String startScript = userDef.getStartScript();
                                String stopScript = userDef.getStopScript();
                                // The conflict test is a substring match, so "ab" conflicts with a
                                // stored script that contains "xaby".
                                if (((agentScript.indexOf(param) > -1) 
                                        || (startScript.indexOf(param) > -1) 
                                        || (stopScript.indexOf(param) > -1)) && showTipBox) {
                                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_param_repeat.tag_s);
                                    tfHikParam.requestFocusInWindow();
                                    return false;
                                }
                            }
                        }
                    }
                }
            } 
	        return true;
        }


        @Override
        public void setAllEnabled(boolean enable) {
            lbHikParamDes.setEnabled(enable);
            tfHikParam.setEnabled(enable);
        }


        @Override
        public Vector<String> getDefService() {
            Vector<String> vec = new Vector<String>();
            // The parameter itself is returned as the service name to test.
            vec.add(tfHikParam.getText().trim());
            return vec;
        }
	    
	}
	
    /**
     * Optional TCP and UDP port lists, each separated by ';', enabled by a checkbox. The port
     * fields stay disabled while the box is clear. The getters turn the text into short vectors
     * for saveResToStruct.
     */
    class PanelAppTypeTcpPort extends PanelAppType {
        JLabel lbTcpPort = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfTCPPort = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
        JLabel lbUDPPort = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfUDPPort = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
        
        JCheckBox cbSetPort = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
        JPanel pnlSetPort = (JPanel) ResComponentFactory.getUserDefineComponent(196610, new Object[] {cbSetPort});
        
        private String toolTip = null;

        public PanelAppTypeTcpPort() {
            super();
            
            SymDocumentListener symTCPDoc = new SymDocumentListener(tfTCPPort);
            tfTCPPort.getDocument().addDocumentListener(symTCPDoc);
            
            SymFocusListener l = new SymFocusListener();
            tfTCPPort.addFocusListener(l);
            
            SymDocumentListener symUDPDoc = new SymDocumentListener(tfUDPPort);
            tfUDPPort.getDocument().addDocumentListener(symUDPDoc);
            tfUDPPort.addFocusListener(l);
            
            SymItemListener symItem = new SymItemListener();
            cbSetPort.addItemListener(symItem);
            
            // Called once with null so the port fields start disabled to match the unticked box.
            cbSetPort_itemChanged(null);
            
            
            this.setLayout(new GridBagLayout());
            pnlSetPort.setLayout(new GridBagLayout());
            pnlSetPort.add(lbTcpPort, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 4, 0, 0), 0, 0));
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each port field takes the rest
            // of its row.
            pnlSetPort.add(tfTCPPort, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
            pnlSetPort.add(lbUDPPort, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(4, 4, 0, 0), 0, 0));
            pnlSetPort.add(tfUDPPort, new GridBagConstraints(1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
            this.add(pnlSetPort, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
            installMutiLauguage();
        }
        
        /**
         * Enables both labels and both fields together from the box state. The event is not read,
         * so passing null works.
         */
        private void cbSetPort_itemChanged(ItemEvent e) {
            boolean b = cbSetPort.isSelected();
            lbTcpPort.setEnabled(b);
            tfTCPPort.setEnabled(b);
            lbUDPPort.setEnabled(b);
            tfUDPPort.setEnabled(b);
        }
        
        public void setTcpPortList(String tcpPortListStr) {
            // Loading a non-empty port list ticks the checkbox, which enables the port fields
            // through the item listener.
            if(!ResString.isNull(tcpPortListStr)) {cbSetPort.setSelected(true);}
            tfTCPPort.setText(tcpPortListStr);
        }
        
        /**
         * As with TCP, a non-empty list ticks the box. An empty one does not untick it, so a box
         * ticked by the TCP list stays ticked.
         */
        public void setUdpPortList(String udpPortListStr) {
            if(!ResString.isNull(udpPortListStr)) {cbSetPort.setSelected(true);}
            tfUDPPort.setText(udpPortListStr);
        }
        
        public Vector<Short> gettcpPortList() {
            // Returns null, not an empty vector, when the port checkbox is clear. saveResToStruct
            // passes that null straight into the TCP and UDP port lists.
            if (!cbSetPort.isSelected()) {
                return null;
            }
            RTextField2 tf = null;
            tf = tfTCPPort;
            
            String portList = tf.getText().trim();
            Vector<Short> vecPort = new Vector<Short>();
            // StringTokenizer skips empty runs between separators, so "80;;81" yields 80 and 81.
            StringTokenizer st = new StringTokenizer(portList, ";");
            while (st.hasMoreTokens()) {
                // Ports are parsed as int and narrowed to short. Values above 32767 wrap to
                // negative numbers, so 40000 is stored as -25536. A token that is not a number
                // throws NumberFormatException here, because this path does not validate first.
                short port = (short) Integer.parseInt(st.nextToken().trim());
                vecPort.add(port);
            }
            return vecPort;
        }
        
        /**
         * Parses the UDP field exactly like gettcpPortList parses the TCP field.
         */
        public Vector<Short> getUdpPortList() {
            if (!cbSetPort.isSelected()) {
                return null;
            }
            RTextField2 tf = null;
            tf = tfUDPPort;
            
            String portList = tf.getText().trim();
            Vector<Short> vecPort = new Vector<Short>();
            StringTokenizer st = new StringTokenizer(portList, ";");
            while (st.hasMoreTokens()) {
                short port = (short) Integer.parseInt(st.nextToken().trim());
                vecPort.add(port);
            }
            return vecPort;
        }
        
        private void installMutiLauguage() {
            Object[][] list = new Object[][] {
                    {lbTcpPort, "PANEL_PROCESS_RESOURCE_LB_TCP_PORT" },
                    {lbUDPPort, "PANEL_PROCESS_RESOURCE_LB_UDP_PORT" },
                    {cbSetPort, "PANEL_PROCESS_RESOURCE_CB_SET_PORT" },
                    };
            ResLanguageTools.installMultiLanguage(list);
            toolTip = ResLanguageTools.getResource("PANEL_PROCESS_RESOURCE_TT_INFO");
        }
        
        public boolean checkDataValidity(boolean showTipBox) {
            if (cbSetPort.isSelected()) {
                // The port panel needs at least one valid list, and a list that is not empty must
                // be valid. When both fail, TCP is reported first, and UDP only if TCP turns out
                // valid on the interactive pass.
                if (!validatePort(tfTCPPort, false) && !validatePort(tfUDPPort, false)) {
                    if(!validatePort(tfTCPPort, showTipBox)) return false;
                    validatePort(tfUDPPort, showTipBox);
                    return false;
                }
                if (!ResString.isNull(tfTCPPort.getText().trim()) && !validatePort(tfTCPPort, showTipBox)) return false;
                if (!ResString.isNull(tfUDPPort.getText().trim()) && !validatePort(tfUDPPort, showTipBox)) return false;
            }
            return true;
        }
        
        /**
         * Checks one list: it must not be empty, every token must be a number with no duplicates,
         * each port must be from 1 to 65535, and at least one port must be present. On failure it
         * focuses the field and selects either the whole text or the bad token.
         */
        private boolean validatePort(RTextField2 tf, boolean showTipBox) {
            String portList = tf.getText().trim();
            if (ResString.isNull(portList)) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid.toString());
                }
                setFocuse(tf);
                return false;
            }
            String portStr = null;
            int port;
            Vector<Integer> vecPort = new Vector<Integer>();
            StringTokenizer st = new StringTokenizer(portList, ";");
            while (st.hasMoreTokens()) {
                portStr = st.nextToken().trim();
                // An empty token between separators, such as "80; ;81", counts as invalid rather
                // than being skipped.
                if (ResString.isNull(portStr)) {
                    if (showTipBox) {
                        ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid.toString());
                    }
                    setFocuse(tf);
                    return false;
                }
                else {
                    try {
                        port = Integer.parseInt(portStr);
                    }
                    catch (Exception ex) {
                        if (showTipBox) {
                            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_range.toString());
                        }
                        setFocuse(tf);
                        return false;
                    }
                    // Duplicates are rejected before the range check. In "80;80" the second 80 is
                    // the one selected in the field, through lastIndexOf.
                    if (vecPort.contains(port)) {
                        if (showTipBox) {
                            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_duplicate.toString());
                        }
                        int index = portList.lastIndexOf(portStr);
                        tf.requestFocus();
                        tf.select(index, index + portStr.length());
                        return false;
                    }
                    else {
                        // Each port must be between 1 and 65535. The offending token is selected,
                        // so "80;70000" highlights 70000.
                        if (port < 1 || port > 65535) {
                            if (showTipBox) {
                                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid_range.toString());
                            }
                            int index = portList.indexOf(portStr);
                            tf.requestFocus();
                            tf.select(index, index + portStr.length());
                            return false;
                        }
                        vecPort.add(port);
                    }
                }
            }
            // Catches a field made only of separators, such as ";;", which parses to no tokens
            // after the loop.
            if (vecPort.size() <= 0) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_port_invalid.toString());
                }
                setFocuse(tf);
                return false;
            }
            return true;
        }
        
        private void setFocuse(RTextField2 tf) {
            tf.requestFocusInWindow();
            tf.selectAll();
        }
        
        @Override
        public void setAllEnabled(boolean enable) {
            lbTcpPort.setEnabled(enable);
            tfTCPPort.setEditable(enable);
            lbUDPPort.setEnabled(enable);
            tfUDPPort.setEnabled(enable);
        }

        @Override
        public Vector<String> getDefService() {
            return null;
        }
        
        /**
         * Shows the port hint when a port field gains focus.
         */
        class SymFocusListener extends FocusAdapter {
            public void focusGained(FocusEvent e) {
                showToolTip(e.getSource());
            }
        }
        
        class SymItemListener implements ItemListener {
            public void itemStateChanged(ItemEvent e) {
                Object obj = e.getSource();
                if (obj == cbSetPort)
                    cbSetPort_itemChanged(e);
            }
        }
        
        /**
         * Shows the port hint whenever a port field's text changes.
         */
        class SymDocumentListener implements DocumentListener {
            Object source;
            
            SymDocumentListener(Object source) {
                this.source = source;
            }
            
            @Override
            public void changedUpdate(DocumentEvent e) {
                if (source == tfTCPPort || source == tfUDPPort)
                    showToolTip(source);
            }
            
            @Override
            public void insertUpdate(DocumentEvent e) {
                if (source == tfTCPPort || source == tfUDPPort)
                    showToolTip(source);
            }
            
            @Override
            public void removeUpdate(DocumentEvent e) {
                if (source == tfTCPPort || source == tfUDPPort)
                    showToolTip(source);
            }
        }
        
        private void showToolTip(Object source) {
            if (!(source instanceof RTextField2)) return;
            RTextField2 tfPort = (RTextField2) source;
            // The hint appears only for a visible port field that is empty.
            if (tfPort.isShowing() && tfPort.getText().trim().length() == 0)
                tfPort.showToolTipText(toolTip);
        }
    }
	
	/**
	 * Instance checkbox, instance name and version choice. The instance field is enabled only
	 * while the box is ticked, and the services reported depend on the box.
	 */
	class PanelAppTypeAppendMSSQL extends PanelAppType {
	    private static final long serialVersionUID = 1L;
	    TitledBorder borderInstance = new TitledBorder("Input SQL Instance");
        JCheckBox cbNotDefault = new JCheckBox();
        JLabel lbInstance = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfInstance = new RTextField2();
        JComboBox<ResObject> cbSqlVer = new JComboBox<ResObject>();
        public PanelAppTypeAppendMSSQL() {
            super();
            cbNotDefault.setText("Default Instance");
            cbNotDefault.setMnemonic('S');
            cbNotDefault.setSelected(false);
            
            lbInstance.setText("Instance:");
            lbInstance.setDisplayedMnemonic('I');
            lbInstance.setLabelFor(tfInstance);
            tfInstance.setMaxInputLength(63);
            tfInstance.setOnlyUpperCase();
            
            cbSqlVer.addItem(new ResObject("MSSQL 2005/2008/2012", 2005));
            cbSqlVer.addItem(new ResObject("MSSQL 2000", 2000));
            cbSqlVer.addItem(new ResObject("Other", -1));
            cbSqlVer.setSelectedIndex(0);
            
            this.setLayout(new GridBagLayout());
            this.setBorder(borderInstance);
            this.add(cbNotDefault, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
            this.add(lbInstance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 8, 0, 0), 0, 0));
            this.add(tfInstance, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
            this.add(cbSqlVer, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));
            initEvent();
            installMutiLauguage();
        }
        
        private void installMutiLauguage() {
            Object[][] list = new Object[][] {

                    {borderInstance, "WIZARD_APPLICATION_BORDER_SQL_INSTANCE"},
                    {cbNotDefault, "WIZARD_APPLICATION_CB_DEFAULT_INSTANCE"},
                    {lbInstance, "WIZARD_APPLICATION_LB_INSTANCE"},

                    };
            ResLanguageTools.installMultiLanguage(list);
        }
        
        private void initEvent() {
            SymItemListener item = new SymItemListener();
            cbNotDefault.addItemListener(item);
            // Called once with null so the instance field starts disabled, matching the clear box.
            cbDefault_itemChanged(null);
            tfInstance.getDocument().addDocumentListener(new SymDocument(tfInstance));
        }
        
        public Vector<String> getDefService() {
            Vector<String> vec = new Vector<String>(1, 1);
            // The checkbox is labelled as the default instance but named "not default". When it is
            // clear, the default service names are used; when it is ticked, instance names are
            // used. For example, instance SQL1 gives "MSSQL$SQL1".
            if (!cbNotDefault.isSelected()) {
                vec.add("MSSQLSERVER");
                vec.add("SQLSERVERAGENT");
            }
            else {
                vec.add("MSSQL$" + tfInstance.getText());
                vec.add("SQLAgent$" + tfInstance.getText());
            }
            ResObject ver = (ResObject) cbSqlVer.getSelectedItem();
            switch (ver.tag_i) {
            default:
                break;
            }
            return vec;
        }
        
        private void cbDefault_itemChanged(ItemEvent e) {
            boolean b = cbNotDefault.isSelected();
            lbInstance.setEnabled(b);
            tfInstance.setEnabled(b);
        }
        
        class SymItemListener implements ItemListener {
            public void itemStateChanged(ItemEvent e) {
                Object obj = e.getSource();
                if (obj == cbNotDefault)
                    cbDefault_itemChanged(e);
            }
        }
        
        /**
         * With the box ticked an instance name is required; with it clear the panel always passes.
         */
        public boolean checkDataValidity(boolean showTipBox) {
            if (cbNotDefault.isSelected() && ResString.isNull(tfInstance.getText().trim())) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_instance_null.tag_s);
                }
                tfInstance.requestFocusInWindow();
                return false;
            }
            return true;
        }
        
        public void setBtnVisible(boolean b) {
        }

        @Override
        public void setAllEnabled(boolean enabled) {
            cbNotDefault.setEnabled(enabled);
            tfInstance.setEnabled(enabled);
            cbSqlVer.setEnabled(enabled);
        }

    }
	
	/**
	 * Reuses the SID field of the PanelAppTypeAppendOracle layout on its own. The listener and TNS
	 * rows are hidden, the SID defaults to SYBASE, and its own border key replaces the SID border
	 * title.
	 */
	class PanelAppTypeSybase extends PanelAppTypeAppendOracle {
		private static final long serialVersionUID = 1L;
		
		public PanelAppTypeSybase() {
		    super();
		    setListenerVisible(false);
	        setTnsNameVisible(false);
	        installMutiLauguage();
	        tfSID.setText("SYBASE");
        }
		
		 @Override
		public boolean checkDataValidity(boolean showTipBox) {
		        if (ResString.isNull(getSysbaseSID())) {
		            if (showTipBox) {
		                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_sid_null.tag_s);
		            }
		            tfSID.requestFocusInWindow();
		            return false;
		        }
		        return true;
		    }
		 
		 public String getSysbaseSID() {
		     // Unlike getSid, this returns the text untrimmed.
		     return tfSID.getText();
		 }
		 public void setSysbaseSID(String sid) {
		     tfSID.setText(sid);
		 }
		 private void installMutiLauguage() {
		        Object[][] list = new Object[][] {
		                {borderSID, "WIZARD_APPLICATION_BORDER_SYBASE_SID"},
		                };
		        ResLanguageTools.installMultiLanguage(list);
		    }
	}
	
	/**
	 * Base for panels whose service list is always empty.
	 */
	abstract class PanelAppTypeLinux extends PanelAppType {
	    private static final long serialVersionUID = 1L;
	    PanelAppTypeLinux() {
            super();
        }
	    public Vector<String> getDefService() {
	        return new Vector<String>(0, 0);
        }
	}
	
	class PanelAppTypeInformix extends PanelAppTypeLinux{
	    private static final long serialVersionUID = 1L;

        TitledBorder border = new TitledBorder("Param");
        JLabel lbUserName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfUserName = new RTextField2();
        
        JLabel lbInstallDir = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfInstallDir = new RTextField2();
       
        public PanelAppTypeInformix() {
            super();
            lbUserName.setText("UserName:");
            lbUserName.setDisplayedMnemonic('U');
            lbUserName.setLabelFor(tfUserName);
            tfUserName.setMaxInputLength(254);
            
            lbInstallDir.setText("InstallDir:");
            lbInstallDir.setDisplayedMnemonic('P');
            lbInstallDir.setLabelFor(tfInstallDir);
            tfInstallDir.setMaxInputLength(254);
            
            // The base class's btnDir becomes this panel's browse button and fills tfInstallDir
            // through SymBtnAction.
            btnDir.setText("browse");
            btnDir.setMargin(new Insets(2, 2, 2, 2));
            btnDir.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
            btnDir.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
            btnDir.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
            
            this.setLayout(new GridBagLayout());
            this.setBorder(border);
            this.add(lbUserName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            this.add(tfUserName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 0, 10), 0, 0));
            this.add(lbInstallDir, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
            this.add(tfInstallDir, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 10, 0), 0, 0));
            this.add(btnDir, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 10), 0, 0));
            initEvent();
            installMutiLauguage();
        }

        public void setInstallDir(String installDir) {
            tfInstallDir.setText(installDir);
        }
        
        public void setUserName(String userName) {
            tfUserName.setText(userName);
        }
        
        private void initEvent() {
            tfUserName.getDocument().addDocumentListener(new SymDocument(tfUserName));
            tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
            btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
        }
        
        private void installMutiLauguage() {
            Object[][] list = new Object[][] {
                    {border, "WIZARD_APPLICATION_BORDER_INFORMIX" },
                    {lbUserName, "WIZARD_APPLICATION_LB_USER_NAME" },
                    {lbInstallDir, "WIZARD_APPLICATION_LB_INSTALL_DIR" },
                    {btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE" }};
            ResLanguageTools.installMultiLanguage(list);
        }
        
        
        public String getUserName() {
            return tfUserName.getText().trim();
        }
        
        public String getInstallDir() {
            return tfInstallDir.getText().trim();
        }
        
        /**
         * Checks the user name first, then the install directory; the first failure wins.
         */
        public boolean checkDataValidity(boolean showTipBox) {
            if (ResString.isNull(getUserName())) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_user_name_null.tag_s);
                }
                tfUserName.requestFocusInWindow();
                return false;
            }
            if (!checkInstallDirDataValid(tfInstallDir, showTipBox)){
                return false;
            }
            return true;
        }
        
        @Override
        public void setAllEnabled(boolean enabled) {
            tfUserName.setEnabled(enabled);
            tfInstallDir.setEnabled(enabled);
        }
    }
	
	class PanelAppTypeApache extends PanelAppTypeLinux{
        private static final long serialVersionUID = 1L;
        TitledBorder border = new TitledBorder("Param");
        JLabel lbInstallDir = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfInstallDir = new RTextField2();
       
        public PanelAppTypeApache() {
            super();
            lbInstallDir.setText("InstallDir:");
            lbInstallDir.setDisplayedMnemonic('P');
            lbInstallDir.setLabelFor(tfInstallDir);
            tfInstallDir.setMaxInputLength(254);
            
            btnDir.setText("browse");
            btnDir.setMargin(new Insets(2, 2, 2, 2));
            btnDir.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
            btnDir.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
            btnDir.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
            
            this.setLayout(new GridBagLayout());
            this.setBorder(border);
            this.add(lbInstallDir, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
            this.add(tfInstallDir, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 10, 0), 0, 0));
            this.add(btnDir, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 10), 0, 0));
            initEvent();
            installMutiLauguage();
        }
       
        public void setInstallDir(String installDir) {
            tfInstallDir.setText(installDir);
        }
        
        private void initEvent() {
            tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
            btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
        }
        
        private void installMutiLauguage() {
            Object[][] list = new Object[][] {
                    {border, "WIZARD_APPLICATION_BORDER_APACHE" },
                    {lbInstallDir, "WIZARD_APPLICATION_LB_INSTALL_DIR" },
                    {btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE" }};
            ResLanguageTools.installMultiLanguage(list);

        }
        
        public String getInstallDir() {
            return tfInstallDir.getText().trim();
        }
        
        public boolean checkDataValidity(boolean showTipBox) {
            if (!checkInstallDirDataValid(tfInstallDir, showTipBox)){
                return false;
            }
            return true;
        }
        
        @Override
        public void setAllEnabled(boolean enabled) {
            btnDir.setEnabled(enabled);
            tfInstallDir.setEnabled(enabled);
        }
    }
	
	class PanelAppTypeDb2 extends PanelAppTypeLinux{
        private static final long serialVersionUID = 1L;

        TitledBorder border = new TitledBorder("Param");
        JLabel lbUserName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfUserName = new RTextField2();
        
        JLabel lbInstance = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfInstance = new RTextField2();
        
        JLabel lbInstallDir = (JLabel) ResComponentFactory.getComponent(JLabel.class);
        RTextField2 tfInstallDir = new RTextField2();
       
        public PanelAppTypeDb2() {
            super();
            lbUserName.setText("UserName:");
            lbUserName.setDisplayedMnemonic('U');
            lbUserName.setLabelFor(tfUserName);
            tfUserName.setMaxInputLength(254);
            // The user name starts as db2inst1, while the instance and install directory start
            // empty.
            tfUserName.setText("db2inst1");
            
            lbInstance.setText("Instance:");
            lbInstance.setDisplayedMnemonic('I');
            lbInstance.setLabelFor(tfInstance);
            tfInstance.setMaxInputLength(63);
            
            lbInstallDir.setText("InstallDir:");
            lbInstallDir.setDisplayedMnemonic('P');
            lbInstallDir.setLabelFor(tfInstallDir);
            tfInstallDir.setMaxInputLength(254);
            
            btnDir.setText("browse");
            btnDir.setMargin(new Insets(2, 2, 2, 2));
            btnDir.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
            btnDir.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
            btnDir.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
            
            this.setLayout(new GridBagLayout());
            this.setBorder(border);
            this.add(lbUserName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            this.add(tfUserName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 0, 10), 0, 0));
            this.add(lbInstance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            this.add(tfInstance, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 0, 10), 0, 0));
            this.add(lbInstallDir, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
            this.add(tfInstallDir, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 10, 0), 0, 0));
            this.add(btnDir, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 10), 0, 0));
            initEvent();
            installMutiLauguage();
        }

        
        /**
         * The getDB2* accessors, used when saving, return the raw text. The trimmed get* accessors
         * are used for validation.
         */
        public String getDB2InstallPath() {
            return tfInstallDir.getText();
        }
        
        public String getDB2Instance() {
            return tfInstance.getText();
        }
        
        public String getDB2UserName() {
            return tfUserName.getText();
        }

        public void setInstallDir(String installDir) {
            tfInstallDir.setText(installDir);
        }
        
        public void setInstance(String instance) {
            tfInstance.setText(instance);
        }
        
        public void setUserName(String userName) {
            tfUserName.setText(userName);
        }
        
        private void initEvent() {
            tfUserName.getDocument().addDocumentListener(new SymDocument(tfUserName));
            tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
            btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
        }

        private void installMutiLauguage() {
            Object[][] list = new Object[][] {
                    {border, "WIZARD_APPLICATION_BORDER_DB2" },
                    {lbInstance, "WIZARD_APPLICATION_LB_INSTANCE" },
                    {lbUserName, "WIZARD_APPLICATION_LB_USER_NAME" },
                    {lbInstallDir, "WIZARD_APPLICATION_LB_INSTANCE_INSTALL_DIR" },
                    {btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE" }};
            ResLanguageTools.installMultiLanguage(list);


        }
        
        
        public String getUserName() {
            return tfUserName.getText().trim();
        }
        
        public String getInstance() {
            return tfInstance.getText().trim();
        }

        public String getInstallDir() {
            return tfInstallDir.getText().trim();
        }


        /**
         * Checks user name, instance and install directory in that order; the first failure stops
         * the check.
         */
        public boolean checkDataValidity(boolean showTipBox) {
            if (ResString.isNull(getUserName())) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_user_name_null.tag_s);
                }
                tfUserName.requestFocusInWindow();
                return false;
            }
            if (ResString.isNull(getInstance())) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_instance_null.tag_s);
                }
                tfInstance.requestFocusInWindow();
                return false;
            }
            if (!checkInstallDirDataValid(tfInstallDir, showTipBox)){
                return false;
            }
            return true;
        }
        
        @Override
        public void setAllEnabled(boolean enabled) {
            tfUserName.setEnabled(enabled);
            tfInstallDir.setEnabled(enabled);
            tfInstance.setEnabled(enabled);
        }
    }
	
	class PanelAppTypeDomino extends PanelAppTypeLinux {
		private static final long serialVersionUID = 1L;
		TitledBorder border = new TitledBorder("Param");
		JLabel lbServerPath = (JLabel) ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfServerPath = new RTextField2();
		public PanelAppTypeDomino() {
			super();
			lbServerPath.setText("Server:");
			lbServerPath.setDisplayedMnemonic('P');
			lbServerPath.setLabelFor(tfServerPath);
			tfServerPath.setMaxInputLength(254);
			btnDir.setText("browse");
			btnDir.setMargin(new Insets(2, 2, 2, 2));
			btnDir.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
			btnDir.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
			btnDir.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(border);
			this.add(lbServerPath, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
			this.add(tfServerPath, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 10, 0), 0, 0));
			this.add(btnDir, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 10), 0, 0));
			initEvent();
            installMutiLauguage();
		}
		
        public void setServerPath(String serverPath) {
            tfServerPath.setText(serverPath);
        }
        
        private void initEvent() {
            tfServerPath.getDocument().addDocumentListener(new SymDocument(tfServerPath));
            btnDir.addActionListener(new SymBtnAction(btnDir, tfServerPath));
        }
        
        private void installMutiLauguage() {
            Object[][] list = new Object[][] {
                    {border, "WIZARD_APPLICATION_BORDER_DOMINO" },
                    {lbServerPath, "WIZARD_APPLICATION_LB_SERVER_PATH" },
                    {btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE" }};
            ResLanguageTools.installMultiLanguage(list);


        }
        
        public String getServerPath() {
            return tfServerPath.getText().trim();
        }
        
        /**
         * The server path must be non-empty and a valid script path for the host's separator.
         * Otherwise its text is selected for retyping.
         */
        public boolean checkDataValidity(boolean showTipBox) {
            String path = getServerPath();
            if (ResString.isNull(path) || !ResTools.isValidScriptPath(path, getServerDirSplitter())) {
                if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_script_path_invalid.tag_s);
                }
                tfServerPath.selectAll();
                tfServerPath.requestFocusInWindow();
                return false;
            }
            return true;
        }

        @Override
        public void setAllEnabled(boolean enabled) {
            btnDir.setEnabled(enabled);
            tfServerPath.setEnabled(enabled);
        }
	}
	
/**
 * Shows a read-only copy of an agent config file and lets the user edit it through ResDlgConfig.
 * config is null until initialize or initComponent runs, and getFileName and getAgentConfFile need
 * it to be set.
 */
public class ResPanelConfigFile extends PanelAppTypeLinux {
        
        private StructAgentConfFile config;
        private ResDlgConfig dlgConfig;
        private JTextArea taContent = (JTextArea) ResComponentFactory.getComponent(JTextArea.class);
        private JButton btnModify = (JButton) ResComponentFactory.getComponent(JButton.class);
        private JPanel pnlContent = (JPanel) ResComponentFactory.getComponent(JPanel.class);
        private JScrollPane spContent = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
        private boolean bEnable = true;

        /**
         * type picks the application name shown in the border title.
         */
        public ResPanelConfigFile(int type) {
            super();
            
            spContent.setViewportView(taContent);
            btnModify.setMnemonic('M');
            btnModify.setText(ResLanguageTools.getResource("BTN_MODIFY"));
            btnModify.setMargin(new Insets(2, 2, 2, 2));
            btnModify.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
            btnModify.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
            btnModify.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
            
            pnlContent.setLayout(new BorderLayout());
            pnlContent.add(spContent);
            taContent.setEditable(false);
            String appName = ResSys.getAppName(type);
            // The border title is the app name for the given type, followed by the localised
            // config-view text.
            TitledBorder tbContent = new TitledBorder(appName + ResLanguageTools.getResource("TB_CONFIG_VIEW"));
            pnlContent.setBorder(tbContent);
            
            setLayout(new GridBagLayout());
            add(pnlContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 0, 0), 0, 0));
            add(btnModify, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));
            
            btnModify.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnModifyConfig_actionListener();
                }
            });

            updateUI();
        }
        
        public StructAgentConfFile getConfig() {
            return config;
        }
        
        /**
         * Opens the config dialog for the current type on the current config. On OK it shows the
         * new content and, when the file name changed, rebuilds the three script fields around the
         * new name.
         */
        protected void btnModifyConfig_actionListener() {
            ResDlgConfig newConfig = new ResDlgConfig(SwingUtilities.getWindowAncestor(this), m_appType, m_bForWizard);
            m_extOperate.toCenter(SwingUtilities.getWindowAncestor(this), newConfig);
            newConfig.setAllEnabled(bEnable);
            newConfig.initialize(m_resHost, m_extOperate, config, mResGroupID);
            newConfig.setVisible(true);
            // A cancelled dialog leaves the config and the script fields unchanged.
            if (newConfig.isCancel()) return;
            dlgConfig = newConfig;
            // This local shadows the field until the last line, so this.config still holds the old
            // file name for the comparison below.
            StructAgentConfFile config = dlgConfig.getConfig();
            taContent.setText(config.getContent());
            
            // A new file name rewrites all three script fields to use it. For example, the agent
            // becomes `"<agent>" new.cfg` and start becomes `"<start>" -f new.cfg`.
            if(!ResString.isEqual(newConfig.getFileName(), this.config.getFileName())) {
                String agent = "\"" + mAgengScript + "\" " + config.getFileName();
                String start = "\"" + mStartScript + "\" -f " + config.getFileName();
                String stop = "\"" + mStopScript + "\" -f " + config.getFileName();
                tfAgentScript.setText(agent);
                tfStartScript.setText(start);
                tfStopScript.setText(stop);
            }
            
            this.config = config;
        }
        
        public String getFileName() {
            return config.getFileName();
        }
        
        public void initialize(StructAgentConfFile config) {
            this.config = config;
            taContent.setText(config.getContent());
            taContent.setCaretPosition(0);
        }
        
        /**
         * Reads the named file from the cluster hosts through initComponent.
         */
        public void initialize(String fileName) {
            initComponent(fileName);
        }
        
        public void initComponent(String fileName) {
            boolean isFailed = false;
            if (m_resHost != null) {
                Vector<ResHost> resList;
                // An explicit host list wins over the whole cluster. Only servers that are both
                // online and logged on are asked for the file.
                if (mHostList != null)
                    resList = mHostList; 
                else
                    resList = m_extOperate.getClusterAllServer();
                
                for (int i = 0; i < resList.size(); i++) {
                    if (resList.get(i).isServerOnline() && resList.get(i).isServerLogon()) {
                        isFailed = false;
                        String tmpPath = fileName.trim();
                        StructAgentConfFile agentConfFile = new StructAgentConfFile();
                        tmpPath = resList.get(i).getInstallBinPath() + fileName.trim();
                        agentConfFile.setPath(tmpPath);
                        // The read always goes through m_resHost, while the path is built from
                        // each candidate host's install bin path.
                        ResObject out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
                        if(out.tag_i == 0) {
                            agentConfFile = (StructAgentConfFile) out.tag_o;
                            // isFailed ends up true only when a non-empty file was read. A
                            // zero-length reply keeps searching the next online, logged-on host.
                            isFailed = !(agentConfFile.getFileLen() == 0);
                            if(isFailed){
                                config = agentConfFile;
                                break;
                            }
                        }
                    }
                }
            }
            // When no host returned a non-empty file, an empty config object is used, so config is
            // never null after this method.
            if (!isFailed) {
                config = new StructAgentConfFile();
            }
            // The panel always gets the current app type and file name, even when the file came
            // from the host.
            config.setType(m_appType, fileName);
            taContent.setText(config.getContent());
            taContent.setCaretPosition(0);
        }

        public boolean checkDataValidity(boolean showTipBox) {
            if (showTipBox) {
                // Only when creating, and only if the config dialog was never opened, the user is
                // offered the dialog. Either answer still passes validation.
                if (dlgConfig == null && !bModify) {
                    if (ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_config_agent_file.tag_s,
                            ResLanguage.msgbox_title_warn.tag_s, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                        btnModifyConfig_actionListener();
                        return true;
                    }
                }
            }
            return true;
        }
        
        public StructAgentConfFile getAgentConfFile() {
            // The edited content is copied into the file body, and the path is set to the host's
            // install bin path plus the file name. This needs m_resHost to be set.
            config.setFile(config.getContent());
            config.setPath(m_resHost.getInstallBinPath() + config.getFileName());
            return config;
        }

        /**
         * Only stored here; it is applied to the config dialog the next time that dialog opens.
         */
        public void setAllEnabled(boolean enable) {
            bEnable = enable;
        }
    }

	/**
	 * Uses the temporary-focus request before selecting all of the text.
	 */
	private void setFocuse(RTextField2 tf) {
		tf.requestFocus(true);
		tf.selectAll();
	}
	
	/**
	 * Checks, in order, the name (only when creating outside the wizard), the shown type panel,
	 * the robot-template services, and then the start, stop and agent paths. It returns false at
	 * the first failure. showTipBox decides whether most messages appear, but the missing-service
	 * message always shows. The force-stop path is not checked here.
	 */
	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox) {
		String resName = null;
		// Name checks run only when creating outside the wizard. Edits and wizard flows skip both
		// the empty-name and the duplicate-name checks.
		if (!isModify && !forAppWizard) {
			resName = getResourceName();
			if (ResString.isNull(resName)) {
			    if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_null.toString());
				}
				setFocuse(tfResName);
				return false;
			}else {
			    // A resource manager, when present, decides duplicates; otherwise the host's group
			    // is queried.
			    if (null != resPanelAllResManager ? resPanelAllResManager.isExistSameResName(resName)
			            : ResOperate.isExistResource(m_resHost, mResGroupID, resName)) {
					if (showTipBox) {
						ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_exist.toString());
					}
					setFocuse(tfResName);
					return false;
				}
			}
		}
		// Types without a panel skip the panel check.
		if (pnlAppTypeAppend != null) {
			if (!pnlAppTypeAppend.checkDataValidity(showTipBox)) {
				return false;
			}
		}
		if(ResProduct.isSupportHikRobot()){
		    if(isExitsInhikTmplates(m_appType)){
		        // Each non-empty parameter must exist as a service on every host in the list. The
		        // check stops at the first host that reports it missing. This needs mHostList to
		        // be set.
		        Vector<String> paramV = pnlAppTypeAppend.getDefService();
		        for (String string : paramV) {
		            if(!ResString.isNull(string)){
		                StructStrParam param = new StructStrParam();
	                    param.setParameter(string);
	                    for (ResHost resHost : mHostList) {
	                        ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SYS_SERVICE_TEST, param));
	                        // A failed test command does not count as missing. Only a reply saying
	                        // the service is absent fails validation.
	                        if (out.tag_i == 0) {
	                            StructSysServiceTestRet testRet = (StructSysServiceTestRet) out.tag_o;
	                            if(!testRet.isSysServiceExist()){
	                                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
	                                        ResLanguageTools.getResource("MSGBOX_SERVICE_NO_INSTALLED"),
	                                        new String[] {resHost.getServerName(), string}, 0, resHost));
	                                return false;
	                            }
	                        }
	                    }
		            }
                }
		    }
        }
		
		// Scripts are validated in a fixed order: start, stop, agent. The first failure stops the
		// check and shows only its message.
		if (!validateScript(tfStartScript, showTipBox)) {
			return false;
		}
		if (!validateScript(tfStopScript, showTipBox)) {
			return false;
		}
		if (!validateScript(tfAgentScript, showTipBox)) {
			return false;
		}
		return true;
	}

    /**
     * Enables or disables the name and the type panels. allEnabled makes later Set dialogs
     * read-only, and isCanModify is passed to the script editors.
     */
    public void setAllEnable(boolean enable) {
        allEnabled = enable;
        tfResName.setEnabled(enable);
        pnlAppendExchange.setAllEnabled(enable);
        pnlPostgreSQL.setAllEnabled(enable);
        pnlAppendOracle.setAllEnabled(enable);
        pnlAppendTibero.setAllEnabled(enable);
        pnlAppendMSSQL.setAllEnabled(enable);
        pnlAppendConfSybase.setAllEnabled(enable);
        pnlAppendInformix.setAllEnabled(enable);
        pnlAppendApache.setAllEnabled(enable);
        pnlAppendDomino.setAllEnabled(enable);
        pnlAppendConfDb2.setAllEnabled(enable);
        pnlAppendHospital.setAllEnabled(enable);
        pnlAppendHik.setAllEnabled(enable);
        isCanModify = enable;
    }
	
	/**
	 * Sends each Edit button to its editor handler by event source.
	 */
	class SysAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            if (obj == btnSetStartScript)
                btnSetStartScript_actionPerformed(e);
            else if (obj == btnSetStopScript)
                btnSetStopScript_actionPerformed(e);
            else if (obj == btnSetAgentScript)
                btnSetAgentScript_actionPerformed(e);
            else if (obj == btnSetForceStopScript)
                btnSetForceStopScript_actionPerformed(e);
        }
    }
	
	/**
	 * Ties a Set button's action to its field, foreground bit and account holder. The holder is
	 * the same object the panel keeps, so the updates made in setScript are what saveResToStruct
	 * later reads.
	 */
	class SymActionListener implements ActionListener {
        Object source;
        ResObject ext;
        int bit;

        SymActionListener(Object source, int bit, ResObject extend) {
            this.source = source;
            this.bit = bit;
            this.ext = extend;
        }
        
        public void actionPerformed(ActionEvent e) {
            setScript(source, bit, ext);
        }
    }
	
	/**
	 * Returns the script file that belongs to the given field.
	 */
	private StructAgentConfFile getScriptFiel(Object source) {
        if (source == tfStartScript)
            return startScriptFile;
        else if (source == tfStopScript)
            return stopScriptFile;
        else if (source == tfAgentScript)
            return agentScriptFile;
        // The force-stop field has no entry here, so its Set dialog opens without a file.
        return null;
    }

    private boolean isCanEditor(Object source) {
        // Only start and stop scripts can be edited in the dialog opened by setScript.
        if (source == tfStartScript || source == tfStopScript ){
            return true;
        }
        return false;
    }
    
	/**
	 * Opens ResDlgScript for one field, seeded with its file, current text, background flag and
	 * account. On OK it writes the result back and updates the bare-path mirror, the field's
	 * foreground bit, the account holder and the script file.
	 */
	private void setScript(Object source, int bit, ResObject extend) {
        RTextField2 tf = (RTextField2) source;
        // The dialog opens in modify mode when the whole panel is in edit mode or this script was
        // already set once (tag_b).
        ResDlgScript dlgScript = new ResDlgScript(SwingUtilities.getWindowAncestor(this), m_extOperate, (bModify||extend.tag_b), isCanEditor(source));
        m_extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgScript);
        dlgScript.initialize(m_resHost, m_extOperate);
        dlgScript.setScriptFile(getScriptFiel(source));
        dlgScript.setResGroupID(mResGroupID);
        // The dialog edits the field text, arguments included.
        dlgScript.setScript(tf.getText());
        // Argument entry is hidden for robot-template types and when ResProduct.isOemGnrx() is
        // true.
        dlgScript.hideArgs((ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) || ResProduct.isOemGnrx());
        // A script runs in the background exactly when its bit is clear in the foreground mask.
        // With foreground 0x00, every dialog opens in background mode.
        dlgScript.setBackgroundExec((foreground & bit) == 0);
        // The account chosen earlier for this script, or the stored one, pre-fills the dialog.
        dlgScript.setSpecAccount(extend.tag_s);
        // After setAllEnable(false), every Set dialog opens read-only.
        if(!allEnabled) dlgScript.setForReadOnly();
        dlgScript.setVisible(true);
        if( !dlgScript.isCancel() ) {
			// Confirming the dialog for the force-stop field makes it a real script, so it will be
			// saved.
			if (source == tfForceStopScript) {
				mIsVirtualForceStopScript = false;
				tfForceStopScript.setForeground(Color.black);
			}
			String scriptsPath;
        	if (ResProduct.isOemGnrx()) {
        		scriptsPath = dlgScript.getScriptEx();
        	}else {
        		scriptsPath = dlgScript.getScript();
        	}
            tf.setText(scriptsPath);
            // An empty result clears the field and returns, leaving the mirror, mask, account and
            // file unchanged.
            if(ResString.isNull(scriptsPath)) return;
            
            Vector<String> params = ResTools.parseParamInScriptPath(scriptsPath);
            if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(m_appType)) {
                // Template types show the bare path with the quotes removed, not the full command.
                tf.setText(params.get(0).replace("\"", ""));
            }
            dealScript(source, params.get(0).replace("\"", ""));
            // Any non-empty result enables the agent Edit button, whichever field was set.
            btnSetAgentScript.setEnabled(scriptsPath!=null && scriptsPath.length()>0);
            // mAgengScript is overwritten with the first token only when the agent field was edited.
            if (source == tfAgentScript && null != params && params.size() > 0)
                mAgengScript = params.get(0).replace("\"", "");
            if (dlgScript.getCbForegroundSelected()) {
                // Setting or clearing this script's bit keeps the mask in step with the dialog
                // choice. Other scripts' bits are untouched, so with bit 2 and a mask of 0x05, the
                // mask becomes 0x07 or stays 0x05.
                foreground |= bit;
            }
            else
                foreground &= ~bit;
            // Marks this script as set, so later dialogs open in modify mode and reuse the chosen
            // account.
            extend.tag_b = true;
            extend.tag_s = dlgScript.getSpecAccountUser();
            
            // dealScriptFile ignores the force-stop field, so the file returned for it is not
            // kept.
            dealScriptFile(source, dlgScript.getScriptFile());
        }
    }
	
	/**
	 * Keeps the bare-path mirror for the changed field in step with the dialog result.
	 */
	private void dealScript(Object source, String scriptPath) {
        if (source == tfStartScript) {
            mStartScript = scriptPath;
        }
        else if (source == tfStopScript) {
            mStopScript = scriptPath;
        }
        else if (source == tfAgentScript) {
            mAgengScript = scriptPath;
        }
        else if (source == tfForceStopScript) {
            mForceStopScript = scriptPath;
        }
    }
	
	/**
	 * Stores the returned file for start, stop or agent; other sources are ignored.
	 */
	private void dealScriptFile(Object source, StructAgentConfFile scriptFile) {
        if (source == tfStartScript) {
            startScriptFile = scriptFile;
        }
        else if (source == tfStopScript) {
            stopScriptFile = scriptFile;
        }
        else if (source == tfAgentScript) {
            agentScriptFile = scriptFile;
        }
    }
	
	/**
	 * Opens the shared script editor on the agent path and its file. A returned file replaces
	 * agentScriptFile, and a null result keeps the previous one.
	 */
	public void btnSetAgentScript_actionPerformed(ActionEvent e) {
	    ResObject extendParam = new ResObject();
	    if (ResProduct.isSupportHikRobot()) {
	        if (isExitsInhikTmplates(m_appType)) {
                extendParam.tag_b = true;
                extendParam.list = new Object[] {m_appType};
            }
        }
	    // The list is always reset to just the app type, so it does not depend on the template
	    // branch above.
	    extendParam.list = new Object[] {m_appType};
	    StructAgentConfFile config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), m_resHost, m_extOperate, mResGroupID, mAgengScript, agentScriptFile, true, isCanModify, extendParam);
        if(config != null) agentScriptFile = config;
    }

    /**
     * Same flow as the agent editor, applied to the start path and startScriptFile.
     */
    public void btnSetStartScript_actionPerformed(ActionEvent e) {
        ResObject extendParam = new ResObject();
        if (ResProduct.isSupportHikRobot()) {
            if (isExitsInhikTmplates(m_appType)) {
                extendParam.tag_b = true;
                extendParam.list = new Object[] {m_appType};
            }
        }
        extendParam.list = new Object[] {m_appType};
        StructAgentConfFile config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), m_resHost, m_extOperate, mResGroupID, mStartScript, startScriptFile, true, isCanModify, extendParam);
        if(config != null) startScriptFile = config;
    }
    
    /**
     * Opens the editor for force stop with tag_i 16 and the fixed list {22}. The template read
     * below is not passed to the editor; it is only compared with the result to decide whether
     * force stop becomes real.
     */
    public void btnSetForceStopScript_actionPerformed(ActionEvent e) {
        ResObject extendParam = new ResObject();
        if (ResProduct.isSupportHikRobot()) {
            if (isExitsInhikTmplates(m_appType)) {
                extendParam.tag_b = true;
            }
        }
        // tag_i 16 matches the force-stop bit used in the foreground mask and in saveResToStruct.
        extendParam.tag_i = 16;
        String tmpPath = "";
        StructAgentConfFile agentConfFile = null;
        // For a real force-stop script the matching template is read from the host:
        // ora_dbshut_ab.sh for Oracle, script_template_force_stop.txt otherwise. A failed read
        // leaves the template null.
        if (!mIsVirtualForceStopScript) {
            agentConfFile = new StructAgentConfFile();
            if (m_appType == ResConst.APP_TYPE_ORACLE) {
                tmpPath = ResSys.getClusterBinPath(m_resHost) + "ora_dbshut_ab.sh";
            } else {
                tmpPath = ResSys.getClusterBinPath(m_resHost) + "script_template_force_stop.txt";
            }
            agentConfFile.setPath(tmpPath);
            ResObject out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
            if (out.tag_i == 0) {
                agentConfFile = (StructAgentConfFile) out.tag_o;
            } else {
                agentConfFile = null;
            }
        }
        extendParam.list = new Object[] {22};
        StructAgentConfFile config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), m_resHost, m_extOperate, mResGroupID, mForceStopScript, forceStopScriptFile, true, isCanModify, extendParam);
        if (config != null) {
            // Deleting in the editor turns force stop back into a grey default.
            if (config.isDel()) {
                mIsVirtualForceStopScript = true;
                tfForceStopScript.setForeground(mVitualColor);
            } else if (config.isForeground() || agentConfFile == null
                    || !ResString.isEqual(agentConfFile.getContent(), config.getContent())) {
                // The result becomes real when it runs in the foreground, when no template was
                // read, or when its content differs from the template. An unchanged copy of the
                // template leaves the flag, the colour and forceStopScriptFile as they were.
                mIsVirtualForceStopScript = false;
                tfForceStopScript.setForeground(Color.black);
                forceStopScriptFile = config;
            }
        }
    }
    
    /**
     * Same flow as the start editor, applied to the stop path and stopScriptFile. tag_b marks
     * template types, and the list always holds the current type.
     */
    public void btnSetStopScript_actionPerformed(ActionEvent e) {
        ResObject extendParam = new ResObject();
        if (ResProduct.isSupportHikRobot()) {
            if (isExitsInhikTmplates(m_appType)) {
                extendParam.tag_b = true;
            }
        }
        extendParam.list = new Object[] { m_appType };
        StructAgentConfFile config = ResSys.doEditorScript(SwingUtilities.getWindowAncestor(this), m_resHost, m_extOperate, mResGroupID, mStopScript, stopScriptFile, true, isCanModify, extendParam);
        if (config != null)
            stopScriptFile = config;
    }

    /**
     * Sets the receiver of name edits, or clears it with null.
     */
    public void setInterfaceResNameChange(InterfaceResNameChange change) {
        this.interfaceResNameChange = change;
    }
    
    /**
     * Reports the trimmed name to interfaceResNameChange on every document change, including
     * setText calls from code.
     */
    class SymDocumentListener implements DocumentListener {

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Changes, inserts and removals all notify the listener.
            if(null != interfaceResNameChange)
                interfaceResNameChange.resNameChange(getResourceName());
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            if(null != interfaceResNameChange)
                interfaceResNameChange.resNameChange(getResourceName());
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            if(null != interfaceResNameChange)
                interfaceResNameChange.resNameChange(getResourceName());
        }
        
    }

    /**
     * Replaces the template list. It must not be null, because the lookups below call size() on
     * it. Set it before setType, which queries it for the panel choice and the defaults.
     */
    public void setHikRobotScriptTmplates(List<UserDefTypeForHikRobot> hikRobotScriptTmplates) {
        this.hikRobotScriptTmplates = hikRobotScriptTmplates;
    }
    
    /**
     * An empty template list means no type is a template type.
     */
    private boolean isExitsInhikTmplates(int scriptType){
        if(hikRobotScriptTmplates.size() > 0){
            for (UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates) {
                if(userDefTypeForHikRobot.getScriptType() == scriptType){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns the first template whose type matches, or null when none does.
     */
    private UserDefTypeForHikRobot getHikRobotScriptTmplate(int appType){
        if(hikRobotScriptTmplates.size() > 0){
            for (UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates) {
                if(userDefTypeForHikRobot.getScriptType() == appType){
                    return userDefTypeForHikRobot;
                }
            }
        }
        return null;
    }
    
    /**
     * Per-script account holders shared with the SymActionListeners: tag_s is the account, and
     * tag_b marks a script already set through its dialog. The force-stop holder is filled only by
     * setScript and is not saved.
     */
    private ResObject startScriptUser = new ResObject();
    private ResObject stopScriptUser = new ResObject();
    private ResObject agentScriptUser = new ResObject();
    private ResObject forceStopScriptUser = new ResObject();
    /**
     * Starts true, so force stop counts as a grey default until the Set dialog, the editor or
     * loaded data marks it real.
     */
    private boolean mIsVirtualForceStopScript = true;
    /**
     * Bit mask of scripts that run in the foreground. The bits are 1 for start, 2 for stop, 4 for
     * agent and 16 for force stop, as passed to SymActionListener in initEvent. For example, 0x05
     * means start and agent run in the foreground, while stop and force stop run in the
     * background.
     */
    private byte foreground = 0x00;
    /**
     * When false, every Set dialog opens read-only.
     */
    private boolean allEnabled = true;
    /**
     * Selects config-file mode for APP_TYPE_SYBASE and APP_TYPE_DB2 in the panel choice, the
     * defaults, the parsing and the saving.
     */
    private boolean isDeepMonitorSrcipt = false;
    
}
