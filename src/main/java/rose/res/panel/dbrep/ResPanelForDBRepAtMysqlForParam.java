/*
 * Swing panel that edits the database replication settings of a MySQL resource: configuration
 * file, command and data directories, start/stop/monitor scripts, replication account, takeover
 * time limit and, for each cluster host, the replication IP, port and optional DNAT address. The
 * constructor builds and lays out the fixed fields. init(hostList) must then build the per-host
 * rows before initByDbRepData can load saved text, because loading returns early while the host
 * list is null. Values travel as newline-separated KEY=VALUE text: DBBaseKey2ComponentMap backs
 * getDBEnvData, and host2ParamMap backs getDBCommEnvData, where the $ in each REP_HOST$ key
 * becomes a host index. validateResource checks the fields and, when the wizard asks or key
 * settings differ from the loaded ones, opens an admin-password dialog whose result is kept for
 * getTmpEvnData.
 */
package rose.res.panel.dbrep;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;
import com.oblenia.swing.selectableCombobox.RSelectableComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.dbrep.DlgDBRepModifyConfirmAdminPwd;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNicListStatus;
import rose.res.struct.StructResDBRepData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * The panel is its own ActionListener for the browse buttons, the password show/hide buttons and
 * the access-segment checkbox, and its own ItemListener for every per-host DNAT checkbox, so each
 * handler dispatches by comparing the event source against these fields.
 */
public class ResPanelForDBRepAtMysqlForParam extends JPanel implements ItemListener,ActionListener{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both titled borders are kept as fields so installMutiLauguage can pass them with resource
	 * keys and relabel the two group titles.
	 */
	TitledBorder 	DBParamborder;
	TitledBorder 	DBCommunicationBorder;
	
	private JLabel		lbDBConfigFile;
	private RTextField2 	tfDBConfigFile;
	
	private JLabel		lbDBServerCommandDir;
	private RTextField2		tfDBServerCommandDir;
	
	private JLabel		lbDBServerDataDir;
	private RTextField2		tfDBServerDataDir;
	
	private JLabel		lbDBStartCmd;
	private RTextField2 	tfDBStartCmd;
	
	private JLabel		lbDBStopCmd;
	private RTextField2 	tfDBStopCmd;
	
	private JLabel		lbDBMonitorCmd;
	private RTextField2 	tfDBMonitorCmd;
	
	private JLabel		lbDBRepRepUserAccount;
	private RTextField2	tfDBRepRepUserAccount;
	
	private JLabel		lbDBRepRepUserPwd;
	private JPasswordField	tfDBRepRepUserPwd;
	
	private JLabel          lbDBRepRepUserPwdEx;
	private JPasswordField  tfDBRepRepUserPwdEx;
	
	private JLabel		lbDBRepAdminUserAccount;
	private RTextField2	tfDBRepAdminUserAccount;
	
	private JLabel		lbDBRepAdminUserPwd;
	private JPasswordField	tfDBRepAdminUserPwd;

	private JLabel		lbDBRepAdminUserPwdEx;
	private JPasswordField	tfDBRepAdminUserPwdEx;

	/**
	 * The checkbox gates the segment text field: cbDBRepAccessSegment_actionPerformed enables the
	 * field only while the checkbox is both enabled and selected.
	 */
	private JCheckBox	cbDBRepAccessSegment;
	private RTextField2	tfDBRepAccessSegment;
	
	/**
	 * Data-difference row: initPanel gives its spinner a range of 1 to 1048576 with a default of
	 * 512 and a KB unit label.
	 */
	private JPanel pnlMaxDiffAmountByPermitTakeover;
	private JLabel lbMaxDiffAmountByPermitTakeover;
	private RSpinner spMaxDiffAmountByPermitTakeover;
	private JLabel lbMaxDiffAmountByPermitTakeoverUnit;
	
	/**
	 * Time-difference row: its spinner runs from 1 to 1024 with a default of 200, and it is the
	 * spinner saved under REP_DIFF_MAX_DATA_TIME.
	 */
	private JPanel pnlMaxDiffTimeByPermitTakeover;
	private JLabel lbMaxDiffTimeByPermitTakeover;
	private RSpinner spMaxDiffTimeByPermitTakeover;
	private JLabel lbMaxDiffTimeByPermitTakeoverUnit;
	
	/**
	 * Its initial text reads as a disable switch, and it is saved under REP_DB_DISABLE as "1" when
	 * checked and "0" when not; any loaded value other than "0" checks it.
	 */
	private JCheckBox               cbEnableDBRep;

	private JPanel		pnlDBrepCommunicationParam;
	private JPanel		pnlDBRepDBParam;
	
	private JButton		dbConfigFileBrowser;
	private JButton		dbBinPathBrowser;
	private JButton		dbDataPathBrowser;
	
	private JButton		dbStartCmdBrowser;
	private JButton		dbStopCmdBrowser;
	private JButton		dbMonitorCmdBrowser;
	
	/**
	 * Scroll pane around the per-host communication grid, so many hosts can be shown inside its
	 * fixed 290-pixel height.
	 */
	private ResScrollPaneClass	jspnlRepCommunication;
	
	/**
	 * Show/hide toggles for the two replication password fields; each flips its own field's echo
	 * character in actionPerformed.
	 */
	private JButton                 BtnDBRepUserPwdController;
	private JButton                 BtnDBRepUserPwdExController;
	
	/**
	 * Per host, maps each keyList template to either the host GUID string (ID key) or the widget
	 * holding that value; validateResource, getDBCommEnvData, initByDbRepData and setReplaceWizard
	 * all walk this map.
	 */
	private Map<ResHost, Map<String, Object>> host2ParamMap = new HashMap<>();
	/**
	 * Per host, the DNAT checkbox; only filled when NAT is supported, so a missing entry means the
	 * host has no visible DNAT option.
	 */
	private Map<ResHost, JCheckBox> host2NatCheckBocMap = new HashMap<>();
	/**
	 * Per host, the hidden DNAT row widgets (label, IP field, port field, remove button) that the
	 * checkbox reveals and the remove button hides again.
	 */
	private Map<ResHost, List<JComponent>> host2NatComponentListMap = new HashMap<>();
	
	/**
	 * Env key to widget for the fixed database fields; getDBEnvData and getDBRepParamDataKey2Value
	 * serialize exactly the keys registered here, and initByDbRepData fills only these keys.
	 */
	private Map<String, JComponent> DBBaseKey2ComponentMap = new HashMap<>();
	/**
	 * Database type handed to the admin-password dialog; set from outside through setDBType.
	 */
	private String			dBType;
	/**
	 * Per-host key templates; the $ is replaced by a host index on save (REP_HOST$_IP becomes
	 * REP_HOST0_IP) and restored on load, and the list positions 0 to 5 are used as fixed indices
	 * throughout.
	 */
	private List<String> keyList = new ArrayList<String>() {{
		add("REP_HOST$_ID");
		add("REP_HOST$_IP");
		add("REP_HOST$_PORT");
		add("REP_HOST$_DNAT_ENABLE");
		add("REP_HOST$_DNAT_IP");
		add("REP_HOST$_DNAT_PORT");
	}};
	/**
	 * Values of these four keys as last loaded by initByDbRepData; needConfirmAdminUser compares
	 * the current values against them to decide whether the admin password must be confirmed.
	 */
	private Map<String, String> modifyKey2ValueMap  = new HashMap<String, String>() {{
		put("REP_DB_CFGFILE", "");
		put("REP_DB_DATAPATH", "");
		put("REP_DB_REP_USERNAME", "");
		put("REP_DB_REP_PASSWORD", "");
	}};
	
	/**
	 * Host used by the remote browse dialogs and the confirmation dialog; the browse methods
	 * return early while it is null.
	 */
	private ResHost	mResHost;
	/**
	 * Host list from init; initByDbRepData returns early while it is null, so init must be called
	 * first.
	 */
	private List<ResHost> mResHostList;
	private InterfaceExtOperate extOperate;
	/**
	 * Last data passed to initByDbRepData, kept even when loading returns early;
	 * getOldDBRepParamDataKey2Value reads it.
	 */
	private StructResDBRepData oldDBRepData;
	/**
	 * encodeChar is the masking echo character; decodeChar is only a state marker stored in the
	 * toggle fields below to mean "currently shown", never set as an echo character.
	 */
	private char encodeChar = '*';
	private char decodeChar = '0';
	/**
	 * Each password field tracks its own shown/hidden state, so the two toggles work
	 * independently.
	 */
	private char repUserPwdEncodeChar = encodeChar;
	private char repUserPwdExEncodeChar = encodeChar;
	/**
	 * Extra env data returned by the confirmation dialog in validateResource; stays null until
	 * that dialog is confirmed.
	 */
	String tmpEvnData;
	
	/**
	 * Order matters: components must exist before layout, listeners are attached to the laid-out
	 * widgets, and language text is installed last so it overrides the default label texts set in
	 * initPanel.
	 */
	public ResPanelForDBRepAtMysqlForParam(){
		initComponent();
		initPanel();
		initEvent();	
		installMutiLauguage();
	}
	
	
	/**
	 * Creates all fixed widgets, mostly through ResComponentFactory; the per-host widgets are
	 * built later in init.
	 */
	private void initComponent(){
	
		lbDBConfigFile 	= (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfDBConfigFile	= (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
		
		lbDBServerCommandDir 	= (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfDBServerCommandDir	= (RTextField2)ResComponentFactory.getComponent(RTextField2.class);

		lbDBServerDataDir 	= (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfDBServerDataDir	= (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
		
		lbDBStartCmd	= (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfDBStartCmd = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);		

		lbDBStopCmd	= (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfDBStopCmd = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);		

		lbDBMonitorCmd	= (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfDBMonitorCmd = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);	

		lbDBRepRepUserAccount =  (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfDBRepRepUserAccount = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);	
		
		lbDBRepRepUserPwd =  (JLabel)ResComponentFactory.getComponent(JLabel.class);
		// The four password fields are created directly rather than through the factory.
		tfDBRepRepUserPwd = new JPasswordField();	
		
		lbDBRepRepUserPwdEx =  (JLabel)ResComponentFactory.getComponent(JLabel.class);;
		tfDBRepRepUserPwdEx = new JPasswordField();
		
		lbDBRepAdminUserAccount =  (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfDBRepAdminUserAccount = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);	
		
		lbDBRepAdminUserPwd =  (JLabel)ResComponentFactory.getComponent(JLabel.class);;
		tfDBRepAdminUserPwd = new JPasswordField();	
		
		lbDBRepAdminUserPwdEx = (JLabel)ResComponentFactory.getComponent(JLabel.class);;
		tfDBRepAdminUserPwdEx = new JPasswordField();	

		cbDBRepAccessSegment = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);;
		tfDBRepAccessSegment = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);	
		
		pnlMaxDiffAmountByPermitTakeover = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		lbMaxDiffAmountByPermitTakeover = (JLabel) ResComponentFactory.getComponent(JLabel.class);
		// Both spinners are created from the same user-defined factory id and then given different
		// ranges in initPanel.
		spMaxDiffAmountByPermitTakeover = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
		lbMaxDiffAmountByPermitTakeoverUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);
		
		pnlMaxDiffTimeByPermitTakeover = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		lbMaxDiffTimeByPermitTakeover = (JLabel) ResComponentFactory.getComponent(JLabel.class);
		spMaxDiffTimeByPermitTakeover = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
		lbMaxDiffTimeByPermitTakeoverUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);

		cbEnableDBRep =  (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
		
		pnlDBrepCommunicationParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBRepDBParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		
		dbConfigFileBrowser =  (JButton) ResComponentFactory.getComponent(JButton.class);	
		dbBinPathBrowser =  (JButton) ResComponentFactory.getComponent(JButton.class);	
		dbDataPathBrowser =  (JButton) ResComponentFactory.getComponent(JButton.class);	
		
		dbStartCmdBrowser =  (JButton) ResComponentFactory.getComponent(JButton.class);	
		dbStopCmdBrowser =  (JButton) ResComponentFactory.getComponent(JButton.class);	
		dbMonitorCmdBrowser =  (JButton) ResComponentFactory.getComponent(JButton.class);	
		
		jspnlRepCommunication = new ResScrollPaneClass();
		
		BtnDBRepUserPwdController = (JButton) ResComponentFactory.getComponent(JButton.class);
		BtnDBRepUserPwdExController = (JButton) ResComponentFactory.getComponent(JButton.class);
		
	}

	/**
	 * Sets default texts and values, builds the database parameter grid, registers each field
	 * under its env key in DBBaseKey2ComponentMap, and places the parameter panel above the
	 * communication scroll pane.
	 */
	private void initPanel(){
		
		// input label
		lbDBConfigFile.setText("数据库配置文件:");
		lbDBServerCommandDir.setText("数据库命令目录：");
		lbDBServerDataDir.setText("数据库数据目录：");
		lbDBStartCmd.setText("数据库启动脚本：");
		lbDBStopCmd.setText("数据库停止脚本：");
		lbDBMonitorCmd.setText("数据库监控脚本：");
		lbDBRepRepUserAccount.setText("数据库复制用户名：");		
		// Default account and matching password in both password fields, so the repeat check in
		// validateResource passes until the user edits one of them.
		tfDBRepRepUserAccount.setText("replica");
		lbDBRepRepUserPwd.setText("数据库复制用户密码: ");
		tfDBRepRepUserPwd.setText("replica");
		tfDBRepRepUserPwdEx.setText("replica");
		lbDBRepAdminUserAccount.setText("数据库管理用户名：");
		tfDBRepAdminUserAccount.setText("postgres");
		lbDBRepAdminUserPwd.setText("数据库管理用户密码：");
		cbDBRepAccessSegment.setText("复制访问网段：");
		
		// Default segment covers all IPv4 addresses.
		tfDBRepAccessSegment.setText("0.0.0.0/0");
		
		lbMaxDiffAmountByPermitTakeover.setText("允许接管的最大数据差异量");
		// Range is set before the value, so the default 512 lies within 1 to 1048576.
		spMaxDiffAmountByPermitTakeover.setMaximumNum(1048576);
		spMaxDiffAmountByPermitTakeover.setMinimumNum(1);
		spMaxDiffAmountByPermitTakeover.setValue(512);
		lbMaxDiffAmountByPermitTakeoverUnit.setText("KB");
		
		lbMaxDiffTimeByPermitTakeover.setText("允许接管最大时间差异量");
		spMaxDiffTimeByPermitTakeover.setMaximumNum(1024);
		spMaxDiffTimeByPermitTakeover.setMinimumNum(1);
		spMaxDiffTimeByPermitTakeover.setValue(200);
		lbMaxDiffTimeByPermitTakeoverUnit.setText("S");
		
		
		dbConfigFileBrowser.setText("浏览");
		dbConfigFileBrowser.setMargin(new Insets(2, 2, 2, 2));
		dbConfigFileBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		dbConfigFileBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		dbConfigFileBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		dbBinPathBrowser.setText("浏览");
		dbBinPathBrowser.setMargin(new Insets(2, 2, 2, 2));
		dbBinPathBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		dbBinPathBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		dbBinPathBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

		dbDataPathBrowser.setText("浏览");
		dbDataPathBrowser.setMargin(new Insets(2, 2, 2, 2));
		dbDataPathBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		dbDataPathBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		dbDataPathBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		dbStartCmdBrowser.setText("浏览");
		dbStartCmdBrowser.setMargin(new Insets(2, 2, 2, 2));
		dbStartCmdBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		dbStartCmdBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		dbStartCmdBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		dbStopCmdBrowser.setText("浏览");
		dbStopCmdBrowser.setMargin(new Insets(2, 2, 2, 2));
		dbStopCmdBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		dbStopCmdBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		dbStopCmdBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		dbMonitorCmdBrowser.setText("浏览");
		dbMonitorCmdBrowser.setMargin(new Insets(2, 2, 2, 2));
		dbMonitorCmdBrowser.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		dbMonitorCmdBrowser.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		dbMonitorCmdBrowser.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

		BtnDBRepUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
		BtnDBRepUserPwdController.setMargin(new Insets(2, 2, 2, 2));
		BtnDBRepUserPwdController.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		BtnDBRepUserPwdController.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		BtnDBRepUserPwdController.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		
		BtnDBRepUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
		BtnDBRepUserPwdExController.setMargin(new Insets(2, 2, 2, 2));
		BtnDBRepUserPwdExController.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		BtnDBRepUserPwdExController.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		BtnDBRepUserPwdExController.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		

		// Both replication password fields start masked, matching the initial "show" text on their
		// toggle buttons.
		tfDBRepRepUserPwd.setEchoChar(encodeChar);
		tfDBRepRepUserPwdEx.setEchoChar(encodeChar);
		cbEnableDBRep.setText("禁用数据库复制");
		
		// Outer layout stacks the two sections vertically; see the weights where they are added
		// below.
		this.setLayout(new GridBagLayout());
		
		pnlDBrepCommunicationParam.setLayout(new GridBagLayout());
		// Group border for the per-host communication section; it is set on the scroll pane, not
		// on the grid inside it.
		DBCommunicationBorder			= new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"复制通信参数");
		jspnlRepCommunication.setBorder(DBCommunicationBorder);
		jspnlRepCommunication.setOpaque(false);
		// Preferred, minimum and maximum are all 290 high, so the section keeps a fixed height and
		// scrolls rather than growing with the host count.
		jspnlRepCommunication.setPreferredSize(new Dimension(100,290));
		jspnlRepCommunication.setMaximumSize(new Dimension(100,290));
		jspnlRepCommunication.setMinimumSize(new Dimension(100,290));
		
		
		// The grid sits above vertical glue in a Y-axis box, so when the viewport is taller than
		// the rows the spare space goes below them.
		JPanel panel  = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(pnlDBrepCommunicationParam);
		panel.add(Box.createVerticalGlue());
		jspnlRepCommunication.setViewportView(panel);
		jspnlRepCommunication.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		
		pnlDBRepDBParam.setLayout(new GridBagLayout());
		DBParamborder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"数据库参数");
		pnlDBRepDBParam.setBorder(DBParamborder);
		
		// Each row pairs a label with gridwidth RELATIVE and a value with gridwidth 0 (REMAINDER),
		// which ends the row; labels therefore line up in one column and values stretch in the
		// next.
		pnlDBRepDBParam.add(lbDBConfigFile, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,0,0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		// Registering a field here is what makes it part of the saved env text and loadable by
		// initByDbRepData; the label itself is not registered.
		DBBaseKey2ComponentMap.put("REP_DB_CFGFILE", tfDBConfigFile);
		
		JPanel pnlDBserverAndBrowser = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBserverAndBrowser.setLayout(new GridBagLayout());
		// Text field spans two cells with weightx 1 and the browse button sits at its natural size
		// on the right, so only the field widens.
		pnlDBserverAndBrowser.add(tfDBConfigFile, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBserverAndBrowser.add(dbConfigFileBrowser, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepDBParam.add(pnlDBserverAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));

		
		pnlDBRepDBParam.add(lbDBServerCommandDir, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,1 , 0, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		DBBaseKey2ComponentMap.put("REP_DB_BINPATH", tfDBServerCommandDir);
		
		
		JPanel pnlDBBinPathAndBrowser = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBBinPathAndBrowser.setLayout(new GridBagLayout());
		pnlDBBinPathAndBrowser.add(tfDBServerCommandDir, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBBinPathAndBrowser.add(dbBinPathBrowser, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepDBParam.add(pnlDBBinPathAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		
		pnlDBRepDBParam.add(lbDBServerDataDir, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,1 , 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		JPanel pnlDBDataPathAndBrowser = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBDataPathAndBrowser.setLayout(new GridBagLayout());
		pnlDBDataPathAndBrowser.add(tfDBServerDataDir, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBDataPathAndBrowser.add(dbDataPathBrowser, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		DBBaseKey2ComponentMap.put("REP_DB_DATAPATH", tfDBServerDataDir);
		
		pnlDBRepDBParam.add(pnlDBDataPathAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		
		
		pnlDBRepDBParam.add(lbDBStartCmd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		JPanel pnlDBStartCmdAndBrowser = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBStartCmdAndBrowser.setLayout(new GridBagLayout());
		pnlDBStartCmdAndBrowser.add(tfDBStartCmd, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBStartCmdAndBrowser.add(dbStartCmdBrowser, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		DBBaseKey2ComponentMap.put("REP_DB_STARTCMD", tfDBStartCmd);
		
		pnlDBRepDBParam.add(pnlDBStartCmdAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		
		pnlDBRepDBParam.add(lbDBStopCmd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		
		JPanel pnlDBStopCmdAndBrowser = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBStopCmdAndBrowser.setLayout(new GridBagLayout());
		pnlDBStopCmdAndBrowser.add(tfDBStopCmd, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBStopCmdAndBrowser.add(dbStopCmdBrowser, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		DBBaseKey2ComponentMap.put("REP_DB_STOPCMD", tfDBStopCmd);
		
		pnlDBRepDBParam.add(pnlDBStopCmdAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		
		pnlDBRepDBParam.add(lbDBMonitorCmd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		

		JPanel pnlDBMonitorCmddAndBrowser = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBMonitorCmddAndBrowser.setLayout(new GridBagLayout());
		pnlDBMonitorCmddAndBrowser.add(tfDBMonitorCmd, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBMonitorCmddAndBrowser.add(dbMonitorCmdBrowser, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		DBBaseKey2ComponentMap.put("REP_DB_CHECKCMD", tfDBMonitorCmd);
		
		pnlDBRepDBParam.add(pnlDBMonitorCmddAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		
		pnlDBRepDBParam.add(lbDBRepRepUserAccount, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		DBBaseKey2ComponentMap.put("REP_DB_REP_USERNAME", tfDBRepRepUserAccount);
		
		pnlDBRepDBParam.add(tfDBRepRepUserAccount, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		pnlDBRepDBParam.add(lbDBRepRepUserPwd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		// A JPasswordField value is read through getPassword when serialized, and on load also
		// copied into the repeat field.
		DBBaseKey2ComponentMap.put("REP_DB_REP_PASSWORD", tfDBRepRepUserPwd);
		
		JPanel pnlDBRepRepUserPwd = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBRepRepUserPwd.setLayout(new GridBagLayout());
		pnlDBRepRepUserPwd.add(tfDBRepRepUserPwd, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepRepUserPwd.add(BtnDBRepUserPwdController, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The show/hide button shares the row with the password field, in the same
		// text-plus-button layout as the browse rows.
		pnlDBRepDBParam.add(pnlDBRepRepUserPwd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));

		pnlDBRepDBParam.add(lbDBRepRepUserPwdEx, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		JPanel pnlDBRepRepUserPwdEx = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlDBRepRepUserPwdEx.setLayout(new GridBagLayout());
		pnlDBRepRepUserPwdEx.add(tfDBRepRepUserPwdEx, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepRepUserPwdEx.add(BtnDBRepUserPwdExController, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepDBParam.add(pnlDBRepRepUserPwdEx, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
																				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		
		
		// 允许接管的最大数据差异
		pnlMaxDiffAmountByPermitTakeover.setLayout(new GridBagLayout());
		
		// The label carries a 2-pixel top inset that the spinner does not, to line its text up
		// with the spinner text.
		pnlMaxDiffAmountByPermitTakeover.add(lbMaxDiffAmountByPermitTakeover, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0));

		pnlMaxDiffAmountByPermitTakeover.add(spMaxDiffAmountByPermitTakeover, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

		pnlMaxDiffAmountByPermitTakeover.add(lbMaxDiffAmountByPermitTakeoverUnit, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		
		// 允许接管的最大时间差异
		pnlMaxDiffTimeByPermitTakeover.setLayout(new GridBagLayout());
		pnlMaxDiffTimeByPermitTakeover.add(lbMaxDiffTimeByPermitTakeover, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0));
		
		pnlMaxDiffTimeByPermitTakeover.add(spMaxDiffTimeByPermitTakeover, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		
		pnlMaxDiffTimeByPermitTakeover.add(lbMaxDiffTimeByPermitTakeoverUnit, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		
		// fill NONE keeps the label-spinner-unit group at its preferred width instead of
		// stretching across the row.
		pnlDBRepDBParam.add(pnlMaxDiffTimeByPermitTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		
		// RSpinner is not a JComponent, so the map is used raw here
		((Map) DBBaseKey2ComponentMap).put("REP_DIFF_MAX_DATA_TIME", spMaxDiffTimeByPermitTakeover);
		
		// The checkbox takes a full row of its own (gridwidth REMAINDER), after all label/value
		// pairs.
		pnlDBRepDBParam.add(cbEnableDBRep,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		DBBaseKey2ComponentMap.put("REP_DB_DISABLE", cbEnableDBRep);

		// The parameter section has weighty 0 and the communication scroll pane weighty 1, so
		// extra height goes to the communication section.
		this.add(pnlDBRepDBParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jspnlRepCommunication, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0D, 1.0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		// For one OEM build flag, preset the file, directory and script fields so
		// validateResource's emptiness checks pass without user input.
		if (ResProduct.isOemDaHuaIcc()) {
			tfDBMonitorCmd.setText("user_mysql_agcheck.sh");
			tfDBStartCmd.setText("user_mysql_start.sh");
			tfDBStopCmd.setText("user_mysql_stop.sh");
			tfDBServerDataDir.setText("/usr/local/mysql/data/");
			tfDBServerCommandDir.setText("/usr/local/mysql/bin/");
			tfDBConfigFile.setText("/etc/my.cnf");
		}
	}

	/**
	 * Wires the buttons and the access-segment checkbox to actionPerformed; the segment field's
	 * enabled state is synced once right away.
	 */
	private void initEvent() {

		dbConfigFileBrowser.addActionListener(this);
		dbBinPathBrowser.addActionListener(this);
		dbDataPathBrowser.addActionListener(this);
		cbDBRepAccessSegment.addActionListener(this);
		dbStartCmdBrowser.addActionListener(this);
		dbStopCmdBrowser.addActionListener(this);
		dbMonitorCmdBrowser.addActionListener(this);
		// Called with a null event to set the initial state: the checkbox starts unchecked, so the
		// segment field starts disabled.
		cbDBRepAccessSegment_actionPerformed(null);
		BtnDBRepUserPwdController.addActionListener(this);
		BtnDBRepUserPwdExController.addActionListener(this);
		
		
	}
	
	/**
	 * Pairs each label, button, checkbox and border with a resource key; ResLanguageTools installs
	 * the localized text for every pair in one call.
	 */
	private void installMutiLauguage(){
		Object[][] list = {
				{lbDBConfigFile, "LB_DB_CONFIG_FILE"},
				{lbDBStartCmd, "LB_DB_START_CMD"},
				{lbDBStopCmd, "LB_DB_STOP_CMD"},
				{lbDBMonitorCmd, "LB_DB_MONITOR_CMD"},
				{dbConfigFileBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				{lbDBServerCommandDir, "LB_DB_SERVER_COMMAND_DIR"},
				{dbBinPathBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},				
				{lbDBServerDataDir, "LB_DB_SERVER_DATA_DIR"},
				{dbDataPathBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},				

				{dbStartCmdBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				{dbStopCmdBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				{dbMonitorCmdBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},			
				
				{lbDBRepRepUserAccount, "LB_DBREP_REP_USER_ACCOUNT"},
				{lbDBRepRepUserPwd, "LB_DBREP_REP_USER_PWD"},
				{lbDBRepRepUserPwdEx, "LB_DBREP_REP_USER_PWD_REPEAT"},
				{lbDBRepAdminUserPwdEx, "LB_DBREP_ADMIN_USER_PWD_REPEAT"},
				{lbDBRepAdminUserAccount, "LB_DBREP_ADMIN_USER_ACCOUNT"},
				{lbDBRepAdminUserPwd, "LB_DBREP_ADMIN_USER_PWD"},
				
				{cbDBRepAccessSegment, "LB_DBREP_ACCESS_SEGMENT"},
				
				{lbMaxDiffAmountByPermitTakeover, "LB_MAX_DIFF_AMOUNT_BY_PERMIT_TAKEOVER"},
				{lbMaxDiffAmountByPermitTakeoverUnit, "LB_MAX_DIFF_AMOUNT_BY_PERMIT_TAKEOVER_UNIT"},
				{lbMaxDiffTimeByPermitTakeover, "LB_MAX_DIFF_TIME_BY_PERMIT_TAKEOVER"},
				{lbMaxDiffTimeByPermitTakeoverUnit, "STRING_SECOND"},
				
				{cbEnableDBRep, "CB_ENABLE_DBREP"},
				
				{DBCommunicationBorder,"DB_COMMUNICATUON_BORDER"},
				{DBParamborder,"DB_PARAM_BORDER"}
				
		};
		
		ResLanguageTools.installMultiLanguage(list);	
	}
	
	
	/**
	 * Rebuilds the communication grid for the given hosts: a header row, then per host a name
	 * label, an editable IP combo filled from the host's NIC list, a port field and, with NAT
	 * support, a DNAT checkbox plus a hidden DNAT row. Each host's widgets are registered in
	 * host2ParamMap under the keyList templates.
	 */
	public void init(Vector<ResHost> hostList) {
		mResHostList = hostList;
		// Clears the previous grid so a second call replaces the rows instead of appending to
		// them.
		pnlDBrepCommunicationParam.removeAll();
		JPanel DBRepCommmucationBySrv = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		DBRepCommmucationBySrv.setLayout(new GridBagLayout());
		// Row 0 holds the column headings: server, IP, port, then two empty cells.
		DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("PANEL_DYNAMIC_DISK_SELECTED_TABLE_SERVER")),
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("STRING_IP")),
				new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("STRING_PORT")),
				new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		DBRepCommmucationBySrv.add(new JLabel(""),
				new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		// The last column has weightx 1 and fills horizontally, so spare width collects at the
		// right and the data columns stay packed to the left.
		DBRepCommmucationBySrv.add(new JLabel(""),
				new GridBagConstraints(4, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		// With NAT support each host uses three grid rows of spacing (its main row plus its DNAT
		// row below), otherwise one.
		boolean isSupportNat = ResProduct.isSupportNat();
		int step = isSupportNat ? 3 : 1;
		int rowNum = 1;
		for (int i = 0; i < hostList.size(); i++) {
			ResHost resHost = hostList.get(i);
			Map<String, Object> key2JComponentMap = new HashMap<>();
			// rowNum adds step*i on each pass, so it accumulates: with step 3 the host rows are 1,
			// 4, 10, and with step 1 they are 1, 2, 4.
			rowNum += step * i;
			JLabel lbSerName = new JLabel(resHost.getServerName());
			lbSerName.setToolTipText(resHost.getServerName());
			lbSerName.setPreferredSize(new Dimension(100, 25));
			lbSerName.setMaximumSize(new Dimension(100, 25));
			lbSerName.setMinimumSize(new Dimension(100, 25));
			// The ID entry is the GUID string itself, not a widget, so it is written out as-is and
			// skipped when values are loaded back.
			key2JComponentMap.put(keyList.get(0), resHost.getServerGUID().getGuidString());
			DBRepCommmucationBySrv.add(lbSerName,
					new GridBagConstraints(0, rowNum, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));	
			
			// The IP choices come from the host's NIC list: every address of every NIC is added in
			// order.
			StructNicList	mNicList = ResSys.getNicList(resHost);
			JComboBox<String> cbxIp = (JComboBox<String>) ResComponentFactory.getComponent(JComboBox.class);
			cbxIp.setPreferredSize(new Dimension(200, 25));
			cbxIp.setMinimumSize(new Dimension(200, 25));
			cbxIp.setMinimumSize(new Dimension(200, 25));
			key2JComponentMap.put(keyList.get(1), cbxIp);
			for(StructNicInfo nicInfo: mNicList.getNicInfoList()) {
				boolean defSelect = false;
				if (ResProduct.isHikAbroadNormalLevel() && !nicInfo.isDHCP()) {
					StructNicListStatus nicListStatus = resHost.getResourceCache().getNicListStatus();
					if (null != nicListStatus) {
						int nicstate = nicListStatus.getNicState(nicInfo.getNicId());
						defSelect = nicstate == 0 ? true : false;
					}
				}
				for (StructIpAddr ipAddr : nicInfo.getIpList()) {
					cbxIp.addItem(ipAddr.getIpAddrStr());
				}
			}
			// Editable, so a typed address or a loaded value that is not in the NIC list can still
			// be held; for an editable JComboBox, setSelectedItem accepts items outside the list.
			cbxIp.setEditable(true);
			DBRepCommmucationBySrv.add(cbxIp,
					new GridBagConstraints(1, rowNum, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));		
			
			RTextField2 tfSrvPort = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
			tfSrvPort.setPreferredSize(new Dimension(50, 25));
			tfSrvPort.setMaximumSize(new Dimension(50, 25));
			tfSrvPort.setMinimumSize(new Dimension(50, 25));
			// Default port 3306 for both the service port and the DNAT port below.
			tfSrvPort.setText("3306");
			key2JComponentMap.put(keyList.get(2), tfSrvPort);
			DBRepCommmucationBySrv.add(tfSrvPort,
					new GridBagConstraints(2, rowNum, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));
			// NAT mode shows a DNAT checkbox on the main row and builds a second row (label, IP,
			// port, remove button) that stays invisible until the checkbox is selected.
			if (isSupportNat) {
				JCheckBox cbDNAT = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
				cbDNAT.setText("DNAT");
				// Selecting this checkbox reaches itemStateChanged, which reveals the DNAT row and
				// disables the checkbox until the remove button is pressed.
				cbDNAT.addItemListener(this);
				key2JComponentMap.put(keyList.get(3), cbDNAT);
				host2NatCheckBocMap.put(resHost, cbDNAT);
				DBRepCommmucationBySrv.add(cbDNAT, new GridBagConstraints(3, rowNum, 1, 1, 0, 0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));
				DBRepCommmucationBySrv.add(new JLabel(""),
						new GridBagConstraints(4, rowNum, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 30), 0, 0));
				// The same list object is stored in host2NatComponentListMap, so the show and hide
				// handlers toggle exactly these four widgets.
				List<JComponent> componentList = new ArrayList<>();
				JLabel lbDnat = (JLabel) ResComponentFactory.getComponent(JLabel.class);
				lbDnat.setText("DNAT");
				lbDnat.setHorizontalAlignment(JLabel.RIGHT);
				lbDnat.setPreferredSize(new Dimension(100, 25));
				lbDnat.setMaximumSize(new Dimension(100, 25));
				lbDnat.setMinimumSize(new Dimension(100, 25));
				lbDnat.setVisible(false);
				DBRepCommmucationBySrv.add(lbDnat,
						new GridBagConstraints(0, rowNum + 1, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));
				componentList.add(lbDnat);
				
				RTextField2 tfSrvDnatIp = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
				tfSrvDnatIp.setPreferredSize(new Dimension(200, 25));
				tfSrvDnatIp.setMaximumSize(new Dimension(200, 25));
				tfSrvDnatIp.setMinimumSize(new Dimension(200, 25));
				tfSrvDnatIp.setVisible(false);
				componentList.add(tfSrvDnatIp);
				key2JComponentMap.put(keyList.get(4), tfSrvDnatIp);
				DBRepCommmucationBySrv.add(tfSrvDnatIp, new GridBagConstraints(1, rowNum + 1, 1, 1, 0,
						0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
				
				RTextField2 tfSrvDnatPort = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
				tfSrvDnatPort.setPreferredSize(new Dimension(50, 25));
				tfSrvDnatPort.setMaximumSize(new Dimension(50, 25));
				tfSrvDnatPort.setMinimumSize(new Dimension(50, 25));
				tfSrvDnatPort.setText("3306");
				tfSrvDnatPort.setVisible(false);
				componentList.add(tfSrvDnatPort);
				key2JComponentMap.put(keyList.get(5), tfSrvDnatPort);
				DBRepCommmucationBySrv.add(tfSrvDnatPort, new GridBagConstraints(2, rowNum + 1, 1, 1, 0,
						0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
				
				// The remove button gets its own listener instead of the panel's actionPerformed,
				// which would not recognize it.
				JButton btnNatDalete =  new JButton(ResLanguageTools.getResource("BTN_REMOVE"));
				btnNatDalete.setVisible(false);
				btnNatDalete.addActionListener(new MyActionListener());
				componentList.add(btnNatDalete);
				DBRepCommmucationBySrv.add(btnNatDalete, new GridBagConstraints(3, rowNum + 1, 1, 1, 0,
						0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
				host2NatComponentListMap.put(resHost, componentList);
			} else {
				// Without NAT, unattached placeholder widgets still fill the three DNAT keys, so
				// the saved text always has all six keys per host: DNAT_ENABLE as "0" and the DNAT
				// IP and port as empty text.
				key2JComponentMap.put(keyList.get(3), (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class));
				key2JComponentMap.put(keyList.get(4), (RTextField2) ResComponentFactory.getComponent(RTextField2.class));
				key2JComponentMap.put(keyList.get(5), (RTextField2) ResComponentFactory.getComponent(RTextField2.class));
			}
			host2ParamMap.put(resHost, key2JComponentMap);
		}
		
		// Empty label placed after the last host slot, with a bottom inset of 10, to leave padding
		// beneath the grid.
		DBRepCommmucationBySrv.add(new JLabel(),
				new GridBagConstraints(0, hostList.size() *step + 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		// BorderLayout wrapper lets the grid fill the width it is given.
		JPanel borderOuter = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		borderOuter.setLayout(new BorderLayout());
		borderOuter.add(DBRepCommmucationBySrv, BorderLayout.CENTER);
		pnlDBrepCommunicationParam.add(borderOuter, 
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Trailing filler with weightx and weighty 1 takes the leftover space in the communication
		// panel so the grid stays at the top-left.
		pnlDBrepCommunicationParam.add(new JLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Handles the DNAT remove buttons: finds which host's DNAT row contains the pressed button,
	 * hides that whole row, then re-enables and unchecks the host's DNAT checkbox.
	 */
	class MyActionListener implements ActionListener{

		public void actionPerformed(ActionEvent e) {
			Object o = e.getSource();
			for (Map.Entry<ResHost, List<JComponent>> entry: host2NatComponentListMap.entrySet()) {
				List<JComponent> list = entry.getValue();
				for (JComponent jComponent: list) {
					if (jComponent == o) {
						List<JComponent> tgtList = host2NatComponentListMap.get(entry.getKey());
						for (JComponent jComponent2: tgtList) {
							jComponent2.setVisible(false);
						}
						// Unchecking fires an item event with a deselected state, which
						// itemStateChanged ignores, so the hidden row stays hidden.
						host2NatCheckBocMap.get(entry.getKey()).setEnabled(true);
						host2NatCheckBocMap.get(entry.getKey()).setSelected(false);
					}
				}
			}
		}
		
	}
	

	/**
	 * Reacts only to selection (state 1 is ItemEvent.SELECTED): shows the DNAT row of the host
	 * whose checkbox fired and disables that checkbox, so it cannot be unchecked directly; hiding
	 * is done by the remove button.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == 1) {
			Object o = e.getSource();
			for (Map.Entry<ResHost, JCheckBox> entry: host2NatCheckBocMap.entrySet()) {
				JComponent component = entry.getValue();
				if (o == component) {
					for (JComponent componentInList: host2NatComponentListMap.get(entry.getKey())) {
						componentInList.setVisible(true);
					}
					component.setEnabled(false);
				}
			}
			// The rows become visible inside an existing layout, so both the grid panel and this
			// panel are repainted.
			pnlDBrepCommunicationParam.repaint();
			repaint();
		}
	}
	
	
	/**
	 * 存盘前检测资源属性
	 * @param isModify 是否为修改操作
	 * @param forAppWizard 是否为应用向导调用检测
	 * @param showTipBox 是否弹出提示框
	 */
	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox) {
		// Checks run in a fixed order and stop at the first failure; with showTipBox the matching
		// error is shown and focus moves to the empty field, otherwise false is returned silently.
		if (ResString.isNull(tfDBConfigFile.getText())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_CONFIG_NULL"));
				tfDBConfigFile.requestFocusInWindow();
			}
			return false;
		}
		
		if (ResString.isNull(tfDBServerCommandDir.getText())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_COMMAND_DIR_NULL"));
				tfDBServerCommandDir.requestFocusInWindow();
			}
			return false;
		}
		
		if (ResString.isNull(tfDBServerDataDir.getText())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_DATA_DIR_NULL"));
				tfDBServerDataDir.requestFocusInWindow();
			}
			return false;
		}
		
		if (ResString.isNull(tfDBStartCmd.getText())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_START_CMD_NULL"));
				tfDBStartCmd.requestFocusInWindow();
			}
			return false;
		}
		
		if (ResString.isNull(tfDBStopCmd.getText())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_STOP_CMD_NULL"));
				tfDBStopCmd.requestFocusInWindow();
			}
			return false;
		}
					
		if (ResString.isNull(tfDBMonitorCmd.getText())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_MONITOR_DIR_NULL"));
				tfDBMonitorCmd.requestFocusInWindow();
			}
			return false;
		}
		
		if (ResString.isNull(tfDBRepRepUserAccount.getText())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_repuser_name_null.toString());
				tfDBRepRepUserAccount.requestFocusInWindow();
			}
			return false;
		}
			
		// Both password fields are compared by their text, so a mismatch between the password and
		// its repeat fails validation.
		if (!ResString.isEqual(tfDBRepRepUserPwd.getText(), tfDBRepRepUserPwdEx.getText())) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_repuser_pwd_repeat_error.toString());
			}
			return false;
		}
		// Per host, the IP is required, and the DNAT IP is required only when that host's DNAT
		// checkbox is checked.
		for (Map.Entry<ResHost, Map<String, Object>> entry : host2ParamMap.entrySet()) {
			ResHost srv = entry.getKey();
			// No checkbox is registered when NAT is unsupported, so isSupportNat stays false and
			// the empty placeholder DNAT IP is never checked.
			JCheckBox natJbox = host2NatCheckBocMap.get(srv);
			boolean isSupportNat = false;
			if (null != natJbox) {
				isSupportNat = natJbox.isSelected();
			}
			
			Map<String, Object> innerMap = entry.getValue();
			for (Map.Entry<String, Object> innerEntry : innerMap.entrySet()) {
				Object valueObj = innerEntry.getValue();
				String value = "";
				// Values are turned into text the same way getDBCommEnvData does, so validation
				// sees what would be saved; for the editable IP combo that is the selected or
				// typed item.
				if (valueObj instanceof String) {
					value = valueObj.toString();
				} else if (valueObj instanceof JCheckBox) {
					value = ((JCheckBox) valueObj).isSelected() ? "1" : "0";
				} else if (valueObj instanceof RTextField2) {
					value = ((RTextField2) valueObj).getText();
				} else if (valueObj instanceof RSelectableComboBox) {
					Vector<?> selectedItems = ((RSelectableComboBox) valueObj).getSelectedItems();
					for (int i = 0; i < selectedItems.size(); i++) {
						Object obj = selectedItems.get(i);
						if(i > 0) {
							value += ";";
						}
						value += obj.toString();
					}
				} else if (valueObj instanceof JComboBox) {
					value = (String) ((JComboBox<String>) valueObj).getSelectedItem();
				}
				String key = innerEntry.getKey();
				// keyList.get(1) is the IP key; an empty choice fails with the IP-address-empty
				// message.
				if (ResString.isEqual(key, keyList.get(1)) && ResString.isNull(value)) {
					if (showTipBox) {
						ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
					}
					return false;
				}
				if (isSupportNat) {
					// keyList.get(4) is the DNAT IP key, checked with the same message as the
					// service IP.
					if (ResString.isEqual(key, keyList.get(4)) && ResString.isNull(value)) {
						if (showTipBox) {
							ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
						}
						return false;
					}
				}
			}
		}
		// The admin confirmation runs for the wizard or when a tracked setting changed, and only
		// when showTipBox is set; with showTipBox false this step is skipped and true is returned.
		if (forAppWizard || needConfirmAdminUser()) {
			if (showTipBox) {
				// The dialog receives the current env and comm text plus type and host list; it
				// uses mResHost and extOperate, which come from setResHost.
				DlgDBRepModifyConfirmAdminPwd dlg = new DlgDBRepModifyConfirmAdminPwd(SwingUtilities.getWindowAncestor(this), mResHost, dBType, extOperate);
				extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
				dlg.setDBEnvData(getDBEnvData());
				dlg.setDBCommEnvData(getDBCommEnvData());
				dlg.setDBType(dBType);
				dlg.setResHostList(mResHostList);
				dlg.setVisible(true);
				// Cancelling the dialog fails validation, so nothing is saved.
				if (!dlg.isDoOkOption()) {
					return false;
				}
				// Kept for the caller through getTmpEvnData after a confirmed dialog.
				tmpEvnData = dlg.getTmpEvnData();
			}
		}
		return true;
	}
	
	
	/**
	 * Returns true when any of the four tracked keys no longer appears with its loaded value in
	 * the current KEY=VALUE text. Example: loaded REP_DB_DATAPATH=/data, now /data2; the text
	 * holds "REP_DB_DATAPATH=/data2\n", which does not contain "REP_DB_DATAPATH=/data\n", so
	 * confirmation is needed.
	 */
	private boolean needConfirmAdminUser() {
		
		String newValue = getDBRepParamDataKey2Value();
		for (Map.Entry<String, String> entry : modifyKey2ValueMap.entrySet()) {
			String key2Value = entry.getKey() + "=" + entry.getValue() + "\n";
			if (!newValue.contains(key2Value)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Rebuilds the old env text keeping blank lines as they were and only lines whose key is
	 * registered in DBBaseKey2ComponentMap, while dropping REP_DB_TYPE; returns empty text when no
	 * data was loaded.
	 */
	private String getOldDBRepParamDataKey2Value() {		
		StringBuilder sbd = new StringBuilder();
		if (null != oldDBRepData && !ResString.isNull(oldDBRepData.getDbEnvData())) {
			String[] lines = oldDBRepData.getDbEnvData().split("\n");
			for (String line : lines) {
				if (ResString.isNull(line.trim())) {
					sbd.append(line + "\n");
				} else {
					if (!line.startsWith("REP_DB_TYPE=")) {
						// Here the line is split on every "=", and only the part before the first
						// one is used as the key.
						String[] lineContent = line.trim().split("=");
						String key = lineContent[0].trim();
						if (DBBaseKey2ComponentMap.get(key) != null) {
							sbd.append(line + "\n");
						}
					}
				}
			}
		}
		return sbd.toString();
	}
	
	
	
	/**
	 * 获取键值对模型
	 * @return
	 */
	public String getDBRepParamDataKey2Value() {
		// One KEY=VALUE line per registered widget: checkboxes as "1"/"0", the spinner value,
		// field text or password text. Lines follow HashMap order, so callers should match by key,
		// not by position.
		StringBuilder sbd = new StringBuilder();
		for (Map.Entry<String, JComponent> entry : DBBaseKey2ComponentMap.entrySet()) {
			JComponent jc = entry.getValue();
			String value = "";
			if (jc instanceof JCheckBox) {
				value = ((JCheckBox) jc).isSelected() ? "1" : "0";
			} else if ((Object) jc instanceof RSpinner) {
				value = ((RSpinner) (Object) jc).getValue().toString();
			} else if (jc instanceof RTextField2) {
				value = ((RTextField2) jc).getText();
			} else if (jc instanceof JPasswordField) {
				char[] pwd = ((JPasswordField) jc).getPassword();
				value = new String(pwd);
			}
			sbd.append(entry.getKey() + "=" + value + "\n");
		}
		return sbd.toString();
	}


	/**
	 * 更新UI
	 * @param dbRepData
	 */
	public void initByDbRepData(StructResDBRepData dbRepData) {
		// Loads saved env text into the fixed fields, then saved comm text into each host's
		// widgets. init must have run first, because the per-host widgets and mResHostList come
		// from it; otherwise only oldDBRepData is stored.
		this.oldDBRepData = dbRepData;
		if (ResString.isNull(dbRepData.getDbEnvData()) || null == mResHostList) {
			return;
		}
		try {
			// Fixed-field pass: every non-blank line whose key is registered gets its value
			// applied according to the widget type; unknown keys yield a null widget and match no
			// branch.
			String[] lines = dbRepData.getDbEnvData().split("\n");
			Map<ResHost, Map<String, String>> host2recordDataMap = new HashMap<>();
			Map<String, String> recordDataMap = new HashMap<>();
			// Starts every host as not found; the comm pass marks a host when some ID line carries
			// its GUID.
			Map<ResHost, Boolean> resHostFindMap = new HashMap<ResHost, Boolean>() {{
				for (ResHost host : mResHostList) {
					put(host, false);
				}
			}};
			for (String line : lines) {
				if (!ResString.isNull(line.trim())) {
					// Splitting on the first "=" only keeps the rest of the line as the value. For
					// "K=a=b", the value read is "a=b".
					String[] lineContent = line.trim().split("=", 2);
					String key = lineContent[0].trim();
					String value = "";
					// Lines with a blank value are skipped entirely, so the field keeps its
					// current text and the tracked value stays as before.
					if (lineContent.length > 1 && !ResString.isNull(lineContent[1].trim())) {
						value = lineContent[1].trim();
						// Records the loaded value of the four tracked keys for
						// needConfirmAdminUser.
						if (modifyKey2ValueMap.containsKey(key)) {
							modifyKey2ValueMap.put(key, value);
						}
						JComponent jc = DBBaseKey2ComponentMap.get(key);
						// Any value other than "0" checks the box.
						if (jc instanceof JCheckBox) {
							((JCheckBox) jc).setSelected(!ResString.isEqual(value, "0"));
							if (jc == cbDBRepAccessSegment) {
								cbDBRepAccessSegment_actionPerformed(null);
							}
						} else if ((Object) jc instanceof RSpinner) {
							// A value that does not parse as an integer is printed and falls back
							// to 0.
							int a = 0;
							try {
								a = Integer.parseInt(value);
							} catch (Exception e) {
								e.printStackTrace();
							}
							((RSpinner) (Object) jc).setValue(a);
						} else if (jc instanceof RTextField2) {
							((RTextField2) jc).setText(value);
						} else if (jc instanceof JPasswordField) {
							((JPasswordField) jc).setText(value);
	
							// The repeat field gets the same value so the equality check in
							// validateResource passes right after loading.
							if (jc == tfDBRepAdminUserPwd) {
								tfDBRepAdminUserPwdEx.setText(value);
							}
							if (jc == tfDBRepRepUserPwd) {
								tfDBRepRepUserPwdEx.setText(value);
							}
						}
					}
				}
			}
			// No comm text means the per-host widgets keep their defaults from init.
			if (ResString.isNull(dbRepData.getCommEnvData()) || null == mResHostList) {
				return;
			}
			lines = dbRepData.getCommEnvData().split("\n");
			l1:
			for (String line : lines) {
				if (!ResString.isNull(line.trim())) {
					// The comm lines are split on every "=", so the value taken is the text
					// between the first and second "=".
					String[] lineContent = line.trim().split("=");
					String key = lineContent[0].trim();
					String value = "";
					if (lineContent.length > 1 && !ResString.isNull(lineContent[1].trim())) {
						value = lineContent[1].trim();
						// Only keys containing REP_HOST are collected into recordDataMap, still
						// carrying their numeric index, for example REP_HOST0_IP.
						if (key.indexOf("REP_HOST") > -1) {
							recordDataMap.put(key, value);
							// When an ID value matches a host GUID, that host is marked found and
							// the labelled continue moves straight to the next line.
							if (key.indexOf("_ID") > -1) {
								for (ResHost host: mResHostList) {
									if (ResString.isEqual(value, host.getServerGUID().getGuidString())) {
										resHostFindMap.put(host, true);
										continue l1;
									}
								}
							}
						}
					}
				}
			}
			// Both branches below group the records by host the same way; the second also skips
			// hosts that have no matching ID record.
			boolean isAllHostFind = true;
			for (Map.Entry<ResHost, Boolean> entry: resHostFindMap.entrySet()) {
				if (!entry.getValue()) {
					isAllHostFind = false;
				}
			}
			
			if (isAllHostFind) {
				for (int i = 0; i < mResHostList.size(); i++) {
					ResHost host = mResHostList.get(i);
					// keyBegin is the indexed prefix holding this host's GUID, for example
					// REP_HOST0; that index comes from the saved text, not from this host's
					// position in the list.
					String keyBegin = findKeyBeginByHostInRecordMap(host, recordDataMap, i);
					Map<String, String> tmpRecordMap = new HashMap<>();
					for (Map.Entry<String, String> entry: recordDataMap.entrySet()) {
						// Selection is by substring, so every record whose key contains the prefix
						// is taken for this host.
						if (entry.getKey().indexOf(keyBegin) > -1 ) {
							String key = entry.getKey();
							// Rewrites the index back to the template form: "REP_HOST0_IP" keeps
							// the text after the first nine characters, "_IP", and becomes
							// "REP_HOST$_IP", which matches a host2ParamMap key.
							key = "REP_HOST" + "$" + key.substring("REP_HOST".length() + 1);
							tmpRecordMap.put(key, entry.getValue());
						}
					}
					host2recordDataMap.put(host, tmpRecordMap);
				}
				for (int i = 0; i < mResHostList.size(); i++) {
					ResHost host = mResHostList.get(i);
					Map<String, String> tmpRecordMap = host2recordDataMap.get(host);
					Map<String, Object> tmpMap = host2ParamMap.get(host);
					// Applying a "1" to a NAT-mode DNAT checkbox fires itemStateChanged, so
					// loading also reveals that host's DNAT row and disables its checkbox.
					for (Map.Entry<String, String> entry: tmpRecordMap.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						// A key with no widget for this host gives null, which matches no branch
						// and is ignored.
						Object valueObj = tmpMap.get(key);
						// The ID entry is the GUID string from init and is never overwritten by
						// loaded data.
						if (valueObj instanceof String) {
							continue;
						} else if (valueObj instanceof JCheckBox) {
							((JCheckBox) valueObj).setSelected(!ResString.isEqual(value, "0"));
						} else if (valueObj instanceof RSpinner) {
							((RSpinner) valueObj).setValue(value);
						} else if (valueObj instanceof RTextField2) {
							((RTextField2) valueObj).setText(value);
						} else if (valueObj instanceof RSelectableComboBox) {
							((RSelectableComboBox) valueObj).setAllItemsSelected(false);
							// A selectable combo stores several items joined by ";"; every item is
							// cleared first, then each listed item is selected.
							String[] ipArr =value.split(";");
							for (String string: ipArr) {
								((RSelectableComboBox) valueObj).setItemSelected(string.trim(), true);
							}
						} else if (valueObj instanceof JComboBox) {
							((JComboBox<String>) valueObj).setSelectedItem(value);
						}
					}
				}
			} else {
				for (int i = 0; i < mResHostList.size(); i++) {
					ResHost host = mResHostList.get(i);
					String keyBegin = findKeyBeginByHostInRecordMap(host, recordDataMap, i);
					// An empty prefix means no ID record carried this host's GUID; such hosts are
					// skipped and keep their defaults.
					if (!ResString.isNull(keyBegin)) {
						Map<String, String> tmpRecordMap = new HashMap<>();
						for (Map.Entry<String, String> entry: recordDataMap.entrySet()) {
							if (entry.getKey().indexOf(keyBegin) > -1 ) {
								String key = entry.getKey();
								key = "REP_HOST" + "$" + key.substring("REP_HOST".length() + 1);
								tmpRecordMap.put(key, entry.getValue());
							}
						}
						host2recordDataMap.put(host, tmpRecordMap);
					}
				}
				for (int i = 0; i < mResHostList.size(); i++) {
					ResHost host = mResHostList.get(i);
					Map<String, String> tmpRecordMap = host2recordDataMap.get(host);
					// Guards hosts skipped above, which have no record map.
					if (null == tmpRecordMap || tmpRecordMap.isEmpty()) {
						continue;
					}
					Map<String, Object> tmpMap = host2ParamMap.get(host);
					for (Map.Entry<String, String> entry: tmpRecordMap.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						Object valueObj = tmpMap.get(key);
						if (valueObj instanceof String) {
							continue;
						} else if (valueObj instanceof JCheckBox) {
							((JCheckBox) valueObj).setSelected(!ResString.isEqual(value, "0"));
						} else if (valueObj instanceof RSpinner) {
							((RSpinner) valueObj).setValue(value);
						} else if (valueObj instanceof RTextField2) {
							((RTextField2) valueObj).setText(value);
						} else if (valueObj instanceof RSelectableComboBox) {
							((RSelectableComboBox) valueObj).setAllItemsSelected(false);
							String[] ipArr =value.split(";");
							for (String string: ipArr) {
								((RSelectableComboBox) valueObj).setItemSelected(string.trim(), true);
							}
						} else if (valueObj instanceof JComboBox) {
							((JComboBox<String>) valueObj).setSelectedItem(value);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parsing or widget error ends loading with a printed stack trace; fields already
			// set keep their loaded values.
			e.printStackTrace();
		}
	}


	/**
	 * Returns the first nine characters of the key whose value equals the host's GUID, for example
	 * "REP_HOST0" from "REP_HOST0_ID", or an empty string when no record holds the GUID.
	 */
	private String findKeyBeginByHostInRecordMap(ResHost host, Map<String, String> recordDataMap, int i) {
		String ret = "";
		for (Map.Entry<String, String> entry: recordDataMap.entrySet()) {
			if (ResString.isEqual(host.getServerGUID().getGuidString(), entry.getValue())) {
				ret = entry.getKey().substring(0, "REP_HOST".length() + 1);
				break;
			}
		}
		return ret;
	}

	/**
	 * Never returns null: before a confirmed dialog, or when it returned empty text, this gives an
	 * empty string.
	 */
	public String getTmpEvnData() {
		return ResString.isNull(tmpEvnData) ? "" : tmpEvnData;
	}
	
	
	/**
	 * 获取环境变量数据
	 * @return
	 */
	public String getDBCommEnvData() {
		StringBuilder sbd = new StringBuilder();
		int index = 0;
		for (Map.Entry<ResHost, Map<String, Object>> entry : host2ParamMap.entrySet()) {
			Map<String, Object> innerMap = entry.getValue();
			for (Map.Entry<String, Object> innerEntry : innerMap.entrySet()) {
				Object valueObj = innerEntry.getValue();
				String value = "";
				if (valueObj instanceof String) {
					value = valueObj.toString();
				} else if (valueObj instanceof JCheckBox) {
					value = ((JCheckBox) valueObj).isSelected() ? "1" : "0";
				} else if (valueObj instanceof RTextField2) {
					value = ((RTextField2) valueObj).getText();
				} else if (valueObj instanceof RSelectableComboBox) {
					Vector<?> selectedItems = ((RSelectableComboBox) valueObj).getSelectedItems();
					for (int i = 0; i < selectedItems.size(); i++) {
						Object obj = selectedItems.get(i);
						if(i > 0) {
							value += ";";
						}
						value += obj.toString();
					}
				} else if (valueObj instanceof JComboBox) {
					value = (String) ((JComboBox<String>) valueObj).getSelectedItem();
				}
				String key = innerEntry.getKey();
				// Every $ in the template is replaced by the index, so keys written here are the
				// ones initByDbRepData maps back to the template form.
				key = key.replace("$", String.valueOf(index));
				sbd.append(key + "=" + value + "\n");
			}
			index++;
		}
		return sbd.toString();
	}
	
	/**
	 * 获取环境变量的数据模型
	 * @return
	 */
	public String getDBEnvData() {
		// Produces the same KEY=VALUE text for the fixed fields as getDBRepParamDataKey2Value;
		// this is what validateResource hands to the confirmation dialog as env data.
		StringBuilder sbd = new StringBuilder();
		for (Map.Entry<String, JComponent> entry : DBBaseKey2ComponentMap.entrySet()) {
			JComponent jc = entry.getValue();
			String value = "";
			if (jc instanceof JCheckBox) {
				value = ((JCheckBox) jc).isSelected() ? "1" : "0";
			} else if ((Object) jc instanceof RSpinner) {
				value = ((RSpinner) (Object) jc).getValue().toString();
			} else if (jc instanceof RTextField2) {
				value = ((RTextField2) jc).getText();
			} else if (jc instanceof JPasswordField) {
				char[] pwd = ((JPasswordField) jc).getPassword();
				value = new String(pwd);
			}
			sbd.append(entry.getKey() + "=" + value + "\n");
		}
		return sbd.toString();
	}
	
	/**
	 * 设置资源主机,用于快速浏览
	 */
	public void setResHost(ResHost resHost, InterfaceExtOperate extOperate) {
		// Both values must be set before the browse buttons or the confirmation dialog in
		// validateResource can do anything.
		mResHost	= resHost;
		this.extOperate = extOperate;
	}

	/**
	 * Dispatches by event source: the browse buttons open remote file or directory pickers, the
	 * checkbox resyncs the segment field, and the two toggle buttons switch their password field
	 * between masked and plain.
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == dbStartCmdBrowser) {
			browseStartCmd(e);
			return;
		} else if (o == dbStopCmdBrowser) {
			browseStopCmd(e);
			return;
		} else if (o == dbMonitorCmdBrowser) {
			browseMonitorCmd(e);
			return;
		} else if (o == dbConfigFileBrowser) {
			browseRemoteConfigFile(e);
			return;
		} else if (o == dbBinPathBrowser) {
			browseRemoteBinPathActionPerformed(e);
			return;
		} else if (o == dbDataPathBrowser) {
			browseRemoteDatPathActionPerformed(e);
			return;
		} else if (o == cbDBRepAccessSegment){
			cbDBRepAccessSegment_actionPerformed(e);
			return;
		} else if (o == BtnDBRepUserPwdController) {
			// The stored state, not the field, decides the direction: while it equals encodeChar
			// the password is hidden, so this click shows it.
			if (repUserPwdEncodeChar == encodeChar) {
				repUserPwdEncodeChar = decodeChar;
				// An echo character of 0 makes JPasswordField show the typed text in plain form.
				tfDBRepRepUserPwd.setEchoChar('\0');
				BtnDBRepUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_HIDE"));
			}else {
				repUserPwdEncodeChar = encodeChar;
				tfDBRepRepUserPwd.setEchoChar(encodeChar);
				BtnDBRepUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
			}
			return;
		} else if (o == BtnDBRepUserPwdExController) {
			if (repUserPwdExEncodeChar == encodeChar) {
				repUserPwdExEncodeChar = decodeChar;
				tfDBRepRepUserPwdEx.setEchoChar('\0');
				BtnDBRepUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_HIDE"));
			}else {
				repUserPwdExEncodeChar = encodeChar;
				tfDBRepRepUserPwdEx.setEchoChar(encodeChar);
				BtnDBRepUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
			}
			return;
		} 
	}
	
	/**
	 * Enabled only when the checkbox is both enabled and checked, so disabling the panel also
	 * keeps the segment field off on the next sync.
	 */
	private void cbDBRepAccessSegment_actionPerformed(ActionEvent event) {
		tfDBRepAccessSegment.setEnabled(cbDBRepAccessSegment.isEnabled() && cbDBRepAccessSegment.isSelected());
	}
	
	/**
	 * 浏览Stop命令
	 * 
	 * @param event
	 */
	private void browseStopCmd(ActionEvent event) {
		// Without a host there is nothing to browse, so the click is ignored.
		if (null == mResHost) {
			return;
		}
		String defaultPath = tfDBStopCmd.getText().trim();
		if (ResString.isNull(defaultPath)) {
			// An empty field starts the remote picker at the cluster bin path of the host.
			defaultPath = ResSys.getClusterBinPath(mResHost);
		}
		String path = "";
		path = extOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
		if (!ResString.isNull(path)) {
			// An empty result or the unchanged start path leaves the field as it was.
			if (path.equals(defaultPath)) {
				return;
			}
			tfDBStopCmd.setText(path);
			return;
		}
	}

	/**
	 * 浏览Monitor命令
	 * 
	 * @param event
	 */
	private void browseMonitorCmd(ActionEvent event) {
		// Same flow as browseStopCmd, but filling the monitor script field.
		if (null == mResHost) {
			return;
		}
		String defaultPath = tfDBMonitorCmd.getText().trim();
		if (ResString.isNull(defaultPath)) {
			defaultPath = ResSys.getClusterBinPath(mResHost);
		}
		String path = "";
		path = extOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
		if (!ResString.isNull(path)) {
			if (path.equals(defaultPath)) {
				return;
			}
			tfDBMonitorCmd.setText(path);
			return;
		}
	}


	/**
	 * 浏览Start命令
	 *
	 * @param event
	 */
	private void browseStartCmd(ActionEvent event) {
		// Same flow as browseStopCmd, but filling the start script field.
		if (null == mResHost) {
			return;
		}
		String defaultPath = tfDBStartCmd.getText().trim();
		if (ResString.isNull(defaultPath)) {
			defaultPath = ResSys.getClusterBinPath(mResHost);
		}
		String path = "";
		path = extOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
		if (!ResString.isNull(path)) {
			if (path.equals(defaultPath)) {
				return;
			}
			tfDBStartCmd.setText(path);
			return;
		}
	}
	
	/**
	 * 浏览远程主机的配置文件
	 * 
	 * @param event
	 */
	private void browseRemoteConfigFile(ActionEvent event) {
		// Same flow as browseStopCmd, but filling the configuration file field.
		if (null == mResHost) {
			return;
		}
		String defaultPath = tfDBConfigFile.getText().trim();
		if (ResString.isNull(defaultPath)) {
			defaultPath = ResSys.getClusterBinPath(mResHost);
		}
		String path = "";
		path = extOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
		if (!ResString.isNull(path)) {
			if (path.equals(defaultPath)) {
				return;
			}
			tfDBConfigFile.setText(path);
			return ;
		}
	}
	
	/**
	 * Opens a remote directory picker instead of a file picker, starting from the data directory
	 * text as typed, or from the cluster bin path when that is empty.
	 */
	private void browseRemoteDatPathActionPerformed(ActionEvent event) {
		String defaultPath = tfDBServerDataDir.getText();
		if (ResString.isNull(defaultPath)) {
			defaultPath = ResSys.getClusterBinPath(mResHost);
		}
		String path = "";
		path = extOperate.showRemoteDir(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
		if (!ResString.isNull(path)) {
			if (path.equals(defaultPath)) {
				return;
			}
			tfDBServerDataDir.setText(path);
			return;
		}
	}

	/**
	 * Directory picker for the command directory, with the same start-path fallback and
	 * unchanged-result handling as the data directory browser.
	 */
	private void browseRemoteBinPathActionPerformed(ActionEvent event) {
		String defaultPath = tfDBServerCommandDir.getText();
		if (ResString.isNull(defaultPath)) {
			defaultPath = ResSys.getClusterBinPath(mResHost);
		}
		String path = "";
		path = extOperate.showRemoteDir(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
		if (!ResString.isNull(path)) {
			if (path.equals(defaultPath)) {
				return;
			}
			tfDBServerCommandDir.setText(path);
			return;
		}
	}
	
	/**
	 * 设置控件状态
	 */
	public void setAllEnable(boolean enable) {
		// Enables or disables every fixed widget, then hands the per-host grid panel to
		// ResTools.setPanelEnabled for its dynamically built rows.
		setEnabled(enable);
		lbDBConfigFile.setEnabled(enable);
		tfDBConfigFile.setEnabled(enable);
		lbDBServerCommandDir.setEnabled(enable);
		tfDBServerCommandDir.setEnabled(enable);
		lbDBServerDataDir.setEnabled(enable);
		tfDBServerDataDir.setEnabled(enable);
		lbDBStartCmd.setEnabled(enable);
		tfDBStartCmd.setEnabled(enable);
		dbStartCmdBrowser.setEnabled(enable);
		lbDBStopCmd.setEnabled(enable);
		tfDBStopCmd.setEnabled(enable);
		dbStopCmdBrowser.setEnabled(enable);
		lbDBMonitorCmd.setEnabled(enable);
		tfDBMonitorCmd.setEnabled(enable);		
		dbMonitorCmdBrowser.setEnabled(enable);
		lbDBRepRepUserAccount.setEnabled(enable);
		tfDBRepRepUserAccount.setEnabled(enable);
		lbDBRepRepUserPwd.setEnabled(enable);
		tfDBRepRepUserPwd.setEnabled(enable);
		tfDBRepRepUserPwdEx.setEnabled(enable);
		lbDBRepRepUserPwdEx.setEnabled(enable);		
		lbDBRepAdminUserAccount.setEnabled(enable);
		tfDBRepAdminUserAccount.setEnabled(enable);
		lbDBRepAdminUserPwdEx.setEnabled(enable);
		lbDBRepAdminUserPwd.setEnabled(enable);
		tfDBRepAdminUserPwd.setEnabled(enable);
		tfDBRepAdminUserPwdEx.setEnabled(enable);
		BtnDBRepUserPwdController.setEnabled(enable);
		BtnDBRepUserPwdExController.setEnabled(enable);
		cbDBRepAccessSegment.setEnabled(enable);
		// The segment field follows enable directly here, regardless of whether its checkbox is
		// checked.
		tfDBRepAccessSegment.setEnabled(enable);
		
		pnlMaxDiffAmountByPermitTakeover.setEnabled(enable);
		lbMaxDiffAmountByPermitTakeover.setEnabled(enable);
		spMaxDiffAmountByPermitTakeover.setEnabled(enable);
		lbMaxDiffAmountByPermitTakeoverUnit.setEnabled(enable);

		pnlMaxDiffTimeByPermitTakeover.setEnabled(enable);
		lbMaxDiffTimeByPermitTakeover.setEnabled(enable);
		spMaxDiffTimeByPermitTakeover.setEnabled(enable);
		lbMaxDiffTimeByPermitTakeoverUnit.setEnabled(enable);
		
		cbEnableDBRep.setEnabled(enable);
		pnlDBrepCommunicationParam.setEnabled(enable);
		pnlDBRepDBParam.setEnabled(enable);
		dbConfigFileBrowser.setEnabled(enable);
		dbBinPathBrowser.setEnabled(enable);
		dbDataPathBrowser.setEnabled(enable);
		jspnlRepCommunication.setEnabled(enable);
		ResTools.setPanelEnabled(pnlDBrepCommunicationParam, enable);
	}


	/**
	 * Locks the given host's communication row and hides the database parameter section, leaving
	 * the other hosts' rows editable; the host must be one passed to init, or the map lookup
	 * yields null.
	 */
	public void setReplaceWizard(ResHost actSrv) {
		Map<String, Object> innerMap = host2ParamMap.get(actSrv);
		for (Map.Entry<String, Object> innerEntry : innerMap.entrySet()) {
			Object valueObj = innerEntry.getValue();
			String value = "";
			// Every widget in the row is a JComponent, so this first branch disables it; the GUID
			// string entry matches no branch and is left alone.
			if (valueObj instanceof JComponent) {
				((JComponent) valueObj).setEnabled(false);
				continue;
			} else if (valueObj instanceof JCheckBox) {
				((JCheckBox) valueObj).setEnabled(false);
				continue;
			} else if (valueObj instanceof RTextField2) {
				((RTextField2) valueObj).setEnabled(false);
				continue;
			} else if (valueObj instanceof JComboBox) {
				((JComboBox<String>) valueObj).setEnabled(false);
			}
		}
		// Only the communication section stays visible after this call.
		pnlDBRepDBParam.setVisible(false);
	}


	/**
	 * The value is read by validateResource when it opens the confirmation dialog, so it should be
	 * set before validation.
	 */
	public void setDBType(String dBType) {
		this.dBType = dBType;
	}

}
