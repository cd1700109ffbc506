/*
 * Builds a Swing form for one resource's database replication settings and converts it to and from
 * "key=value" text. A fixed block of database widgets is registered in DBBaseKey2ComponentMap, and
 * init(hostList) builds a grid of address widgets per host, registered in host2ParamMap under the
 * keyList names. Those two maps drive everything else. getDBEnvData and getDBCommEnvData walk them
 * to write text, initByDbRepData parses saved text back into the same widgets, and
 * validateResource reads them to check input. Call init before initByDbRepData, which returns
 * early without a host list. Call setResHost before using the browse buttons or running a
 * validation that opens the admin-password dialog, because both use its host and extOperate.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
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
import javax.swing.SwingConstants;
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
 * Edits the database replication parameters of one resource together with the per-host
 * communication addresses. Data moves to and from newline-separated "key=value" text.
 */
public class ResPanelForDBRepAtNvxdbForParam extends JPanel implements ItemListener, ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as fields so installMutiLauguage can pass both borders with resource keys and the panel
	 * titles follow the language setting.
	 */
	TitledBorder DBParamborder, DBCommunicationBorder;
	
	private JLabel lbDBConfigFile = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Registered under REP_DB_CFGFILE, one of the keys whose change makes validateResource ask for
	 * the admin password.
	 */
	private RTextField2 tfDBConfigFile = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
	
	private JLabel lbDBServerCommandDir = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBServerCommandDir = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
	
	private JLabel lbDBServerDataDir = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBServerDataDir = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
	
	private JLabel lbDBStartCmd = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBStartCmd = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
	
	private JLabel lbDBStopCmd = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBStopCmd = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
	
	private JLabel lbDBMonitorCmd = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBMonitorCmd = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    
	private JLabel lbDBRepRepUserAccount = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBRepRepUserAccount = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);

	/**
	 * Serves as the label of the password row and as its on/off switch. It is saved as "1" or "0"
	 * under REP_DB_REP_PASSWORD_ENABLE, and its state decides whether the password field and its
	 * show button are enabled.
	 */
	private JCheckBox cbDBRepRepUserPwd = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	/**
	 * Created with new instead of through ResComponentFactory, so the JPasswordField branches in
	 * the save and load code apply to it directly.
	 */
	private JPasswordField tfDBRepRepUserPwd = new JPasswordField();
	
	private JLabel lbDBRepRepUserPwdEx = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Has no key in DBBaseKey2ComponentMap, so it is never saved. It only feeds the repeat check
	 * in validateResource and receives a copy of the loaded password in initByDbRepData.
	 */
	private JPasswordField tfDBRepRepUserPwdEx = new JPasswordField();
	
	private JLabel lbDBRepAdminUserAccount = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBRepAdminUserAccount = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
	
	private JLabel lbDBRepAdminUserPwd = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private JPasswordField tfDBRepAdminUserPwd = new JPasswordField();
	
	private JLabel lbDBRepAdminUserPwdEx = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private JPasswordField tfDBRepAdminUserPwdEx = new JPasswordField();

    private JCheckBox cbDBRepAccessSegment = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	private RTextField2 tfDBRepAccessSegment = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
	
	private JPanel pnlMaxDiffAmountByPermitTakeover = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private JLabel lbMaxDiffAmountByPermitTakeover = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	private RSpinner spMaxDiffAmountByPermitTakeover = (RSpinner)ResComponentFactory.getUserDefineComponent(12294);
	private JLabel lbMaxDiffAmountByPermitTakeoverUnit = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Holds the time spinner and its labels in one row. It is added to pnlDBRepDBParam as a single
	 * cell, so the three parts stay together.
	 */
	private JPanel pnlMaxDiffTimeByPermitTakeover = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private JLabel lbMaxDiffTimeByPermitTakeover = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Obtained from the factory by a numeric component id and cast to RSpinner. If the factory
	 * returned another type, the field initializer would throw ClassCastException while the panel
	 * is being constructed.
	 */
	private RSpinner spMaxDiffTimeByPermitTakeover = (RSpinner)ResComponentFactory.getUserDefineComponent(12294);
	private JLabel lbMaxDiffTimeByPermitTakeoverUnit = (JLabel)ResComponentFactory.getComponent(JLabel.class);

	/**
	 * The label says disable and the key is REP_DB_DISABLE, so ticking this box stores "1" for
	 * disable, whatever the field name suggests.
	 */
	private JCheckBox cbEnableDBRep = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	
	/**
	 * Emptied and refilled by every init call. It sits inside a wrapper panel that serves as the
	 * viewport view of jspnlRepCommunication.
	 */
	private JPanel pnlDBrepCommunicationParam = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	/**
	 * Holds every fixed database row. setReplaceWizard hides this whole panel but leaves the host
	 * grid visible.
	 */
	private JPanel pnlDBRepDBParam = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    
	/**
	 * Each browse button has the panel as its listener, and actionPerformed picks the target field
	 * by comparing the event source by identity.
	 */
	private JButton dbConfigFileBrowser = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton dbBinPathBrowser = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton dbDataPathBrowser = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton dbStartCmdBrowser = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton dbStopCmdBrowser = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton dbMonitorCmdBrowser = (JButton)ResComponentFactory.getComponent(JButton.class);

	/**
	 * Scrolls the host grid so a long host list does not push the database rows out of view.
	 */
	private ResScrollPaneClass jspnlRepCommunication = new ResScrollPaneClass();
	
	
    /**
     * Each show button switches its own password field between masked and plain display. The
     * states of the two buttons are tracked separately in repUserPwdEncodeChar and
     * repUserPwdExEncodeChar.
     */
    private JButton BtnDBRepUserPwdController = (JButton)ResComponentFactory.getComponent(JButton.class);
    private JButton BtnDBRepUserPwdExController = (JButton)ResComponentFactory.getComponent(JButton.class);

    /**
     * host对象取配置信息
     */
	private Map<ResHost, Map<String, Object>> host2ParamMap = new HashMap<ResHost, Map<String, Object>>();

	/**
     * host对象取是否为NAT开关
     */
	private Map<ResHost, JCheckBox> host2NatCheckBocMap = new HashMap<ResHost, JCheckBox>();
	
	/**
     * host对象取需要NAT配置信息
     */
	private Map<ResHost, List<JComponent>> host2NatComponentListMap = new HashMap<ResHost, List<JComponent>>();
	
	/**
	 * dbstring取dbparam开关和内容值
	 */
	private Map<String, JComponent> DBBaseKey2ComponentMap = new HashMap<String, JComponent>();

	/**
	 * Passed to the admin-password dialog both through its constructor and through setDBType, so
	 * setDBType should be called before validateResource.
	 */
	private String dBType;
	
	/**
     * 用于构造配置文件标识
     */
	@SuppressWarnings("serial")
	private List<String> keyList = new ArrayList<String>() {{
	   	// Index 0 is the host ID, 1 the IP combo box, 2 the port, 3 to 5 the DNAT switch, IP and
	   	// port. init, validateResource and initByDbRepData all refer to these names by position,
	   	// so the order must not change. On save, "$" is replaced by a per-host index.
	   	add("REP_HOST$_ID");
	   	add("REP_HOST$_IP");
	   	add("REP_HOST$_PORT");
	   	add("REP_HOST$_DNAT_ENABLE");
	   	add("REP_HOST$_DNAT_IP");
	   	add("REP_HOST$_DNAT_PORT");
	}};
	
    /**
     * 用于收集key/value pair的map，记录加载时的重要配置值
     */
	@SuppressWarnings("serial")
	private Map<String, String> modifyKey2ValueMap = new HashMap<String, String>()
	{{
		//以下配置改变时需要验证管理员账号密码
		put("REP_DB_CFGFILE","");
		// The empty defaults matter. needConfirmAdminUser tests for "key=\n" when nothing was
		// loaded, so a non-empty field without loaded data counts as a change.
		put("REP_DB_DATAPATH","");
		// The replication user name is the third admin-sensitive key. Changing it away from the
		// loaded value also triggers the admin-password dialog.
		put("REP_DB_REP_USERNAME","");
    }};
	
	/**
	 * Host used as the target of the remote file and directory browsers and handed to the
	 * confirmation dialog. It is set only through setResHost.
	 */
	private ResHost mResHost;
	/**
	 * Set by init. initByDbRepData needs it to resolve saved IDs to hosts, and the confirmation
	 * dialog receives it.
	 */
	private List<ResHost> mResHostList;
	/**
	 * Supplies the remote browse dialogs and dialog centering. It is null until setResHost runs,
	 * so any call through it before then throws NullPointerException.
	 */
	private InterfaceExtOperate extOperate;
	/**
	 * The data last passed to initByDbRepData. It is recorded even when the method returns early.
	 */
	private StructResDBRepData oldDBRepData;
	
    // password echo characters
    private char encodeChar = '*';  // encode character
    /**
     * Only stored in the state fields to mark the plain-text state. The field itself is switched
     * with echo char '\0'.
     */
    private char decodeChar = '0'; 	// decode character

    /**
     * Both state fields start equal to encodeChar, which matches the masked echo set in initPanel.
     * The first press of a show button therefore reveals the text.
     */
    private char repUserPwdEncodeChar = encodeChar;
    /**
     * Tracks the repeat field separately, so the two fields can be revealed independently.
     */
    private char repUserPwdExEncodeChar = encodeChar;
	/**
	 * Filled only after the user confirms the admin-password dialog in validateResource. It stays
	 * null otherwise, and getTmpEvnData turns that null into "".
	 */
	String tmpEvnData;

	/**
	 * The constructor builds the widgets, wires the listeners and applies translated text, in that
	 * order. The host grid stays empty until init is called.
	 */
	public ResPanelForDBRepAtNvxdbForParam() {
		super();
		// initPanel must run first because initEvent and installMutiLauguage work on the widgets
		// and borders it creates.
		initPanel();
		initEvent();
		installMutiLauguage();
		// Called once with null so the password field and its show button start with the same
		// enabled state as the checkbox.
		cbDBRepRepUserPwd_actionPerformed(null); 

	}

	/**
	 * Lays out the fixed database rows and fills in the default values. Each label is added with
	 * gridwidth RELATIVE and each field cell with gridwidth 0 (REMAINDER), so every label and
	 * field pair fills exactly one GridBag row.
	 */
	private void initPanel() {
		this.setLayout(new GridBagLayout());
		// These hard-coded texts are starting values. installMutiLauguage later passes most of
		// these labels with resource keys.
		lbDBConfigFile.setText("数据库配置文件:");
		lbDBServerCommandDir.setText("数据库命令目录：");
		lbDBServerDataDir.setText("数据库数据目录：");
		lbDBStartCmd.setText("数据库启动脚本：");
		lbDBStopCmd.setText("数据库停止脚本：");
		lbDBMonitorCmd.setText("数据库监控脚本：");
		
		lbDBRepRepUserAccount.setText("数据库复制用户名：");
		// The default text is also placed in both password fields below, so the repeat check
		// matches from the start.
		tfDBRepRepUserAccount.setText("replica");
		cbDBRepRepUserPwd.setText("数据库复制用户密码: ");
		tfDBRepRepUserPwd.setText("replica");
		tfDBRepRepUserPwdEx.setText("replica");
		
		lbDBRepAdminUserAccount.setText("数据库管理用户名：");
		tfDBRepAdminUserAccount.setText("postgres");
		lbDBRepAdminUserPwd.setText("数据库管理用户密码：");
		
        cbDBRepAccessSegment.setText("复制访问网段：");
		tfDBRepAccessSegment.setText("0.0.0.0/0");
		
		lbMaxDiffAmountByPermitTakeover.setText("允许接管的最大数据差异量");
		// The amount spinner's range is 1 to 1048576 KB with a default of 512. It is not added to
		// the layout and not registered under a key, so it is never saved.
		spMaxDiffAmountByPermitTakeover.setMaximumNum(1048576);
		spMaxDiffAmountByPermitTakeover.setMinimumNum(1);
		spMaxDiffAmountByPermitTakeover.setValue(512);
		lbMaxDiffAmountByPermitTakeoverUnit.setText("KB");
		
		lbMaxDiffTimeByPermitTakeover.setText("允许接管最大时间差异量");
		// The time spinner's range is 1 to 1024 seconds with a default of 200. It is saved under
		// REP_DIFF_MAX_DATA_TIME.
		spMaxDiffTimeByPermitTakeover.setMaximumNum(1024);
		spMaxDiffTimeByPermitTakeover.setMinimumNum(1);
		spMaxDiffTimeByPermitTakeover.setValue(200);
		lbMaxDiffTimeByPermitTakeoverUnit.setText("S");

		// The six browse buttons share the same margins and the size constants from ResConst, so
		// they line up at the right edge of their rows.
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
		
		
        // These texts come from ResLanguageTools directly because the show buttons are not in the
        // installMutiLauguage list. actionPerformed swaps them between the show and hide
        // resources.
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
		
		// Both fields start masked, which matches the initial encodeChar value of the state fields
		// read by actionPerformed.
		this.tfDBRepRepUserPwd.setEchoChar(encodeChar);
		this.tfDBRepRepUserPwdEx.setEchoChar(encodeChar);
		
		this.cbEnableDBRep.setText("禁用数据库复制");
		
		// Only the layout is set here. The rows are added by init once the host list is known.
		pnlDBrepCommunicationParam.setLayout(new GridBagLayout());
		

		// Both titled borders use the same etched colours. Their titles are later replaced through
		// installMutiLauguage.
		this.DBCommunicationBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "复制通信参数");
		this.jspnlRepCommunication.setBorder(DBCommunicationBorder);
		jspnlRepCommunication.setOpaque(false);
		
		// Gives the scroll pane a 290-pixel height hint. When the host grid is taller, the
		// as-needed vertical scroll bar lets it scroll.
		jspnlRepCommunication.setPreferredSize(new Dimension(100, 290));
		jspnlRepCommunication.setMaximumSize(new Dimension(100, 290));
		jspnlRepCommunication.setMinimumSize(new Dimension(100, 290));	
		// A vertical BoxLayout with glue under the grid keeps the rows at the top of the viewport
		// when they are shorter than the scroll pane.
		JPanel panel = ((JPanel)ResComponentFactory.getComponent(JPanel.class));
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(pnlDBrepCommunicationParam);
		panel.add(Box.createVerticalGlue());
		jspnlRepCommunication.setViewportView(panel);
		// Scroll bars appear only when the grid is taller than the visible area.
		jspnlRepCommunication.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		

		// The database rows use their own GridBagLayout, so adding or removing a database row does
		// not affect the host grid.
		pnlDBRepDBParam.setLayout(new GridBagLayout());
		this.DBParamborder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "数据库参数");
		this.pnlDBRepDBParam.setBorder(DBParamborder);
		
		
		//数据库配置文件
		pnlDBRepDBParam.add(lbDBConfigFile, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		// Registering the field under its key makes it part of every save, load and change check
		// without further code. The position of the put in this method has no effect on output
		// order, because the map is a HashMap.
		DBBaseKey2ComponentMap.put("REP_DB_CFGFILE",tfDBConfigFile);
		// The text field spans two columns with weight 1 and grows horizontally, while the browse
		// button in column 2 keeps its preferred size at the right.
		JPanel pnlDBserverAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlDBserverAndBrowser.setLayout(new GridBagLayout());
		pnlDBserverAndBrowser.add(tfDBConfigFile, new GridBagConstraints(0, 0, 2, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBserverAndBrowser.add(this.dbConfigFileBrowser, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// gridwidth 0 ends the row after this cell, so the next label starts a new line.
		pnlDBRepDBParam.add(pnlDBserverAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//数据库配置文件end
		
		//数据库命令目录
		pnlDBRepDBParam.add(lbDBServerCommandDir, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		// The command directory is saved under REP_DB_BINPATH. It is not admin-sensitive, so
		// changing it does not open the confirmation dialog.
		DBBaseKey2ComponentMap.put("REP_DB_BINPATH",tfDBServerCommandDir);
		JPanel pnlDBBinPathAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlDBBinPathAndBrowser.setLayout(new GridBagLayout());
		pnlDBBinPathAndBrowser.add(tfDBServerCommandDir, new GridBagConstraints(0, 0, 2, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBBinPathAndBrowser.add(this.dbBinPathBrowser, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepDBParam.add(pnlDBBinPathAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//数据库命令目录end
		
		//数据库数据目录
		pnlDBRepDBParam.add(lbDBServerDataDir, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		JPanel pnlDBDataPathAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlDBDataPathAndBrowser.setLayout(new GridBagLayout());
		pnlDBDataPathAndBrowser.add(tfDBServerDataDir, new GridBagConstraints(0, 0, 2, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBDataPathAndBrowser.add(this.dbDataPathBrowser, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// REP_DB_DATAPATH is admin-sensitive. A value different from the loaded one makes
		// validateResource ask for the admin password.
		DBBaseKey2ComponentMap.put("REP_DB_DATAPATH",tfDBServerDataDir);
		pnlDBRepDBParam.add(pnlDBDataPathAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//数据库数据目录end
		
		//数据库启动脚本
		pnlDBRepDBParam.add(lbDBStartCmd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		JPanel pnlDBStartCmdAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlDBStartCmdAndBrowser.setLayout(new GridBagLayout());
		pnlDBStartCmdAndBrowser.add(tfDBStartCmd, new GridBagConstraints(0, 0, 2, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBStartCmdAndBrowser.add(this.dbStartCmdBrowser, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The three script fields are saved under REP_DB_STARTCMD, REP_DB_STOPCMD and
		// REP_DB_CHECKCMD, and validateResource requires each of them to be non-empty.
		DBBaseKey2ComponentMap.put("REP_DB_STARTCMD",tfDBStartCmd);
		pnlDBRepDBParam.add(pnlDBStartCmdAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//数据库启动脚本end
		
		//数据库停止脚本
		pnlDBRepDBParam.add(lbDBStopCmd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		JPanel pnlDBStopCmdAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlDBStopCmdAndBrowser.setLayout(new GridBagLayout());
		pnlDBStopCmdAndBrowser.add(tfDBStopCmd, new GridBagConstraints(0, 0, 2, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBStopCmdAndBrowser.add(this.dbStopCmdBrowser, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The stop script is registered the same way as the start script. validateResource checks
		// it right after the start script.
		DBBaseKey2ComponentMap.put("REP_DB_STOPCMD",tfDBStopCmd);
		pnlDBRepDBParam.add(pnlDBStopCmdAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//数据库停止脚本end
		
		//数据库监控脚本
		pnlDBRepDBParam.add(lbDBMonitorCmd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		JPanel pnlDBMonitorCmddAndBrowser = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlDBMonitorCmddAndBrowser.setLayout(new GridBagLayout());
		pnlDBMonitorCmddAndBrowser.add(tfDBMonitorCmd, new GridBagConstraints(0, 0, 2, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBMonitorCmddAndBrowser.add(this.dbMonitorCmdBrowser, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The monitor script is saved under REP_DB_CHECKCMD, not under a key containing "MONITOR".
		DBBaseKey2ComponentMap.put("REP_DB_CHECKCMD",tfDBMonitorCmd);
		pnlDBRepDBParam.add(pnlDBMonitorCmddAndBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//数据库监控脚本end
		
		

		//复制用户名
		pnlDBRepDBParam.add(lbDBRepRepUserAccount, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		// REP_DB_REP_USERNAME is both required by validateResource and admin-sensitive.
		DBBaseKey2ComponentMap.put("REP_DB_REP_USERNAME",tfDBRepRepUserAccount);
		pnlDBRepDBParam.add(tfDBRepRepUserAccount, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//复制用户名end
		
		//复制用户密码
		DBBaseKey2ComponentMap.put("REP_DB_REP_PASSWORD_ENABLE",cbDBRepRepUserPwd);
		// The checkbox takes the label cell, so no separate JLabel exists for the password row.
		pnlDBRepDBParam.add(cbDBRepRepUserPwd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		// Registered as a JPasswordField, so the save code writes getPassword() and the load code
		// also fills the repeat field.
		DBBaseKey2ComponentMap.put("REP_DB_REP_PASSWORD",tfDBRepRepUserPwd);
		JPanel pnlDBRepRepUserPwd = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlDBRepRepUserPwd.setLayout(new GridBagLayout());
		pnlDBRepRepUserPwd.add(tfDBRepRepUserPwd, new GridBagConstraints(0, 0, 2, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepRepUserPwd.add(this.BtnDBRepUserPwdController, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepDBParam.add(pnlDBRepRepUserPwd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//复制用户密码end
		
		//复制用户二次密码确认
		pnlDBRepDBParam.add(lbDBRepRepUserPwdEx, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		// The repeat row has no key and exists only so validateResource can compare the two
		// fields.
		JPanel pnlDBRepRepUserPwdEx = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		pnlDBRepRepUserPwdEx.setLayout(new GridBagLayout());
		pnlDBRepRepUserPwdEx.add(tfDBRepRepUserPwdEx, new GridBagConstraints(0, 0, 2, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepRepUserPwdEx.add(this.BtnDBRepUserPwdExController, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlDBRepDBParam.add(pnlDBRepRepUserPwdEx, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
		//复制用户二次密码确认end

		//允许接管的最大数据差异量
		pnlMaxDiffAmountByPermitTakeover.setLayout(new GridBagLayout());
		pnlMaxDiffAmountByPermitTakeover.add(lbMaxDiffAmountByPermitTakeover, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0));
		pnlMaxDiffAmountByPermitTakeover.add(spMaxDiffAmountByPermitTakeover, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pnlMaxDiffAmountByPermitTakeover.add(lbMaxDiffAmountByPermitTakeoverUnit, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		
		pnlMaxDiffTimeByPermitTakeover.setLayout(new GridBagLayout());
		pnlMaxDiffTimeByPermitTakeover.add(lbMaxDiffTimeByPermitTakeover, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0));
		pnlMaxDiffTimeByPermitTakeover.add(spMaxDiffTimeByPermitTakeover, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pnlMaxDiffTimeByPermitTakeover.add(lbMaxDiffTimeByPermitTakeoverUnit, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));		

		// Weight x is 1 but fill is NONE, so the spinner row stays at its natural width and is
		// anchored to the left.
		pnlDBRepDBParam.add(pnlMaxDiffTimeByPermitTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		((Map)DBBaseKey2ComponentMap).put("REP_DIFF_MAX_DATA_TIME",spMaxDiffTimeByPermitTakeover);
		//允许接管的最大数据差异量end
        
		pnlDBRepDBParam.add(this.cbEnableDBRep, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Saved as "1" when ticked. The label reads "disable", which matches the key name.
		DBBaseKey2ComponentMap.put("REP_DB_DISABLE",cbEnableDBRep);

		// The database panel gets no vertical weight and keeps its natural height. The scroll pane
		// added next, with weight y 1 and fill BOTH, takes all the remaining height.
		this.add(pnlDBRepDBParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


		// The host grid area takes the remaining space below the database rows.
		this.add(jspnlRepCommunication, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// This product variant has no repeat password field or its toggle. The password starts
		// empty, and other values are preset for its layout.
		if(ResProduct.isOemDaHuaIcc()){
			tfDBRepRepUserAccount.setText("vendor_db");
			tfDBMonitorCmd.setText("user_nvxdb_agcheck.sh");
			tfDBStartCmd.setText("user_nvxdb_start.sh");
			tfDBStopCmd.setText("user_nvxdb_stop.sh");
			tfDBServerDataDir.setText("/bis_data/mysql/nvx_data/mysql_data3/");
			tfDBServerCommandDir.setText("/bis_data/mysql/bin/");
			tfDBConfigFile.setText("/bis_data/mysql/nvx_config/my.cnf");
			lbDBRepRepUserPwdEx.setVisible(false);
			tfDBRepRepUserPwdEx.setVisible(false);
			// The password is emptied while the repeat field is hidden, and validateResource skips
			// the repeat check whenever that field is not visible.
			tfDBRepRepUserPwd.setText("");
			BtnDBRepUserPwdExController.setVisible(false);
		}
	}
	

	/**
	 * The panel itself handles every fixed button and checkbox. Per-host DNAT widgets get their
	 * listeners in init instead.
	 */
	private void initEvent() {
		// Registering the browse buttons here instead of in initPanel means no action is handled
		// before initPanel has set their text and sizes.
		dbConfigFileBrowser.addActionListener(this);
		dbBinPathBrowser.addActionListener(this);
		dbDataPathBrowser.addActionListener(this);
        cbDBRepAccessSegment.addActionListener(this);
		dbStartCmdBrowser.addActionListener(this);
		dbStopCmdBrowser.addActionListener(this);
		dbMonitorCmdBrowser.addActionListener(this);
		// Sets the initial enabled state of the access-segment field. cbDBRepAccessSegment is
		// never added to the layout or to DBBaseKey2ComponentMap.
		cbDBRepAccessSegment_actionPerformed(null);
        // The show buttons use the same listener as the browse buttons, and actionPerformed tells
        // them apart by source.
        BtnDBRepUserPwdController.addActionListener(this);
        BtnDBRepUserPwdExController.addActionListener(this);
        // Registered last. The constructor then calls the handler directly to apply the initial
        // enabled state.
        cbDBRepRepUserPwd.addActionListener(this);
	}

	/**
	 * Each row pairs a component or border with a resource key. Labels, checkboxes, buttons and
	 * both titled borders are handled together in one call.
	 */
	private void installMutiLauguage() {
		Object[][] list = {
				{this.lbDBConfigFile,"LB_DB_CONFIG_FILE"},
				{this.lbDBStartCmd,"LB_DB_START_CMD"},
				{this.lbDBStopCmd,"LB_DB_STOP_CMD"},
				{this.lbDBMonitorCmd,"LB_DB_MONITOR_CMD"},
				{this.dbConfigFileBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				{this.lbDBServerCommandDir,"LB_DB_SERVER_COMMAND_DIR"},
				{this.dbBinPathBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				
				{lbDBServerDataDir,"LB_DB_SERVER_DATA_DIR"},
				{dbDataPathBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				{dbStartCmdBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				{dbStopCmdBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				{dbMonitorCmdBrowser, "PANEL_RES_SCRIPT_BTN_BROWSE"},
				
				{this.lbDBRepRepUserAccount,"LB_DBREP_REP_USER_ACCOUNT"},
				{this.cbDBRepRepUserPwd,"LB_DBREP_REP_USER_PWD"},
				{this.lbDBRepRepUserPwdEx,"LB_DBREP_REP_USER_PWD_REPEAT"},
                
              	{this.lbDBRepAdminUserPwdEx, "LB_DBREP_ADMIN_USER_PWD_REPEAT"},
			    {this.lbDBRepAdminUserAccount, "LB_DBREP_ADMIN_USER_ACCOUNT"},
			    {this.lbDBRepAdminUserPwd, "LB_DBREP_ADMIN_USER_PWD"},
				
			    {this.cbDBRepAccessSegment, "LB_DBREP_ACCESS_SEGMENT"},
			    {this.lbMaxDiffAmountByPermitTakeover, "LB_MAX_DIFF_AMOUNT_BY_PERMIT_TAKEOVER"},
			    {this.lbMaxDiffAmountByPermitTakeoverUnit, "LB_MAX_DIFF_AMOUNT_BY_PERMIT_TAKEOVER_UNIT"},
			    {this.lbMaxDiffTimeByPermitTakeover, "LB_MAX_DIFF_TIME_BY_PERMIT_TAKEOVER"},
			    {this.lbMaxDiffTimeByPermitTakeoverUnit, "STRING_SECOND"},
			    
			    {this.cbEnableDBRep, "CB_ENABLE_DBREP"},
			    {DBCommunicationBorder,"DB_COMMUNICATUON_BORDER"},
			    {DBParamborder,"DB_PARAM_BORDER"},

		};
		// Applies the whole table in one call, so a new translated widget needs only a new row in
		// the list above.
		ResLanguageTools.installMultiLanguage(list);
	}
	
	/**
     * 初始化参数界面
     */
    @SuppressWarnings({ "unchecked" })
    public void init(Vector<ResHost> hostList) {
    	
    	// Stored before the grid is built because initByDbRepData uses it to map saved IDs to
    	// hosts.
    	mResHostList = hostList;
    	// removeAll clears the earlier grid from the view. The map entries for earlier hosts are
    	// left in place.
    	pnlDBrepCommunicationParam.removeAll();
    	// A fresh grid panel is built on every call, and header and host rows are added to it
    	// before it replaces the old one.
    	JPanel DBRepCommmucationBySrv =  (JPanel)ResComponentFactory.getComponent(JPanel.class);
    	DBRepCommmucationBySrv.setLayout(new GridBagLayout());
    	
    	// Row 0 is the header: server, IP and port titles, then two blank cells. The last blank
    	// cell has weight x 1 and absorbs spare width, so the columns stay packed at the left.
    	DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("PANEL_DYNAMIC_DISK_SELECTED_TABLE_SERVER")), 
    			new GridBagConstraints(0, 0, 1, 1, 
    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    
    	DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("STRING_IP")), 
    			new GridBagConstraints(1, 0, 1, 1,
    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

    	DBRepCommmucationBySrv.add(new JLabel(ResLanguageTools.getResource("STRING_PORT")), 
    			new GridBagConstraints(2, 0, 1, 1,
    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    	
    	DBRepCommmucationBySrv.add(new JLabel(""),
    			new GridBagConstraints(3, 0, 1, 1,
    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    	DBRepCommmucationBySrv.add(new JLabel(""),
    			new GridBagConstraints(4, 0, 1, 1,
    					1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
 
    	// Decides once for the whole grid whether DNAT rows exist, so every host gets the same
    	// layout.
    	boolean isSupportNat = ResProduct.isSupportNat();
    	// Each host takes three grid rows when NAT is supported (main row, DNAT row, spare),
    	// otherwise one.
    	int step = isSupportNat?3:1;
    	
    	// Host rows start at 1 because row 0 holds the header.
    	int rowNum = 1; 
    	// Each host gets a fresh key-to-widget map, filled in keyList order and stored in
    	// host2ParamMap at the end of the pass.
    	for(int i = 0 ;i < hostList.size(); i++) {
    		ResHost resHost = hostList.get(i);
    		//host对应的map
    		Map<String, Object> key2JComponentMap = new HashMap<String, Object>();
    		
            // Adds step*i, not step, on each pass, so rows grow by a running total. Example with
            // step 3: i=0,1,2 give rows 1, 4, 10. The final filler row uses size*step+1, which can
            // come before the last host's row.
            rowNum += step*i;
        	
        	// The server name label is fixed at 100 pixels wide, and the tooltip shows the full
        	// name when it does not fit.
        	JLabel lbSerName = new JLabel(resHost.getServerName());
        	lbSerName.setToolTipText(resHost.getServerName());
        	lbSerName.setPreferredSize(new Dimension(100, 25));
        	lbSerName.setMaximumSize(new Dimension(100, 25));
        	lbSerName.setMinimumSize(new Dimension(100, 25));
        	// The ID entry is a plain String, the host GUID. Save writes it out as is, and load
        	// never overwrites it.
        	key2JComponentMap.put(keyList.get(0),resHost.getServerGUID().getGuidString());
        	
        	DBRepCommmucationBySrv.add(lbSerName, 
        			new GridBagConstraints(0, rowNum, 1, 1, 
        					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));
        	
 	   	   	// Every address of every NIC on the host becomes one item of the IP combo box, so the
 	   	   	// first address listed is the initial selection.
 	   	   	StructNicList mNicList = ResSys.getNicList(resHost);
        	// Obtained from the factory and cast to JComboBox. The preferred and minimum widths
        	// fix it at 200 pixels.
        	JComboBox<String> cbxIp = (JComboBox<String> )ResComponentFactory.getComponent(JComboBox.class);
        	cbxIp.setPreferredSize(new Dimension(200, 25));
        	cbxIp.setMinimumSize(new Dimension(200, 25));
        	cbxIp.setMinimumSize(new Dimension(200, 25));
        	// The combo box object itself is stored, so later reads take its current selection or
        	// typed text.
        	key2JComponentMap.put(keyList.get(1), cbxIp);
        	for(StructNicInfo nicInfo:mNicList.getNicInfoList()){
        		boolean defSelect = false;
            	// defSelect is computed for the Hik abroad level and non-DHCP NICs but is not
            	// applied to the combo box.
            	if(ResProduct.isHikAbroadNormalLevel() && !nicInfo.isDHCP())
            	{

            		StructNicListStatus nicListStatus = resHost.getResourceCache().getNicListStatus();
            		if(null != nicListStatus) {
            			int nicstate = nicListStatus.getNicState(nicInfo.getNicId());
            			defSelect = (nicstate == 0);
            		}
            	}
				// Items are added in NIC order and then in address order within each NIC.
				for (StructIpAddr ipAddr : nicInfo.getIpList()) {
				    cbxIp.addItem(ipAddr.getIpAddrStr());
				}
        	}
        	// Editable, so an address not in the NIC list can be typed in.
        	cbxIp.setEditable(true);
        	DBRepCommmucationBySrv.add(cbxIp, 
        			new GridBagConstraints(1, rowNum, 1, 1, 
        					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));
        	
        	// The port field starts at 13309. If the saved data has no port for this host, that
        	// text remains and is saved.
        	RTextField2 tfSrvPort = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
        	tfSrvPort.setPreferredSize(new Dimension(50, 25));
        	tfSrvPort.setMaximumSize(new Dimension(50, 25));
        	tfSrvPort.setMinimumSize(new Dimension(50, 25));
        	tfSrvPort.setText("13309");
        	key2JComponentMap.put(keyList.get(2), tfSrvPort);
        	DBRepCommmucationBySrv.add(tfSrvPort, 
        			new GridBagConstraints(2, rowNum, 1, 1, 
        					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));
			
        	// The DNAT row widgets start hidden. itemStateChanged shows them when the box is
        	// ticked, and the remove button hides them again.
        	if(isSupportNat) {
            	// The DNAT checkbox opens and closes the host's DNAT row through itemStateChanged
            	// and the remove button.
            	JCheckBox cbDNAT = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
    			cbDNAT.setText("DNAT");
    			// The panel is the item listener, and itemStateChanged finds the host by looking
    			// for this exact checkbox in host2NatCheckBocMap.
    			cbDNAT.addItemListener(this);
    			key2JComponentMap.put(keyList.get(3), cbDNAT);
    			// This map lets the item listener and the remove button find the host from the
    			// checkbox, and validateResource read whether DNAT is in use.
    			host2NatCheckBocMap.put(resHost, cbDNAT);
    	    	DBRepCommmucationBySrv.add(cbDNAT, 
    	    			new GridBagConstraints(3, rowNum, 1, 1, 
    	    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));
    	    	
    	    	DBRepCommmucationBySrv.add(new JLabel(""),
    	    			new GridBagConstraints(4, rowNum, 1, 1,
    	    					1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 30), 0, 0));
    	    	
    	    	// The DNAT label, DNAT IP, DNAT port and remove button are collected in one list
    	    	// so they can be shown or hidden together.
    	    	List<JComponent> componentList = new ArrayList<JComponent>();
    	    	// The label is right aligned in column 0 on the row under the host, so it lines up
    	    	// with the server name column.
    	    	JLabel lbDnat = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    			lbDnat.setText("DNAT");
    			lbDnat.setHorizontalAlignment(SwingConstants.RIGHT);
    			lbDnat.setPreferredSize(new Dimension(100, 25));
    			lbDnat.setMaximumSize(new Dimension(100, 25));
    			lbDnat.setMinimumSize(new Dimension(100, 25));
    			lbDnat.setVisible(false);
    	    	DBRepCommmucationBySrv.add(lbDnat, 
    	    			new GridBagConstraints(0, rowNum+1, 1, 1,
    	    					0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 30), 0, 0));
    	    	componentList.add(lbDnat);
    	    	
    	    	// The DNAT IP field is registered under REP_HOST$_DNAT_IP. validateResource
    	    	// requires it only while the host's DNAT box is ticked.
    	    	RTextField2 tfSrvDnatIp = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    	    	tfSrvDnatIp.setPreferredSize(new Dimension(200, 25));
    	    	tfSrvDnatIp.setMaximumSize(new Dimension(200, 25));
    	    	tfSrvDnatIp.setMinimumSize(new Dimension(200, 25));
    	    	tfSrvDnatIp.setVisible(false);
    	    	componentList.add(tfSrvDnatIp);
    	    	key2JComponentMap.put(keyList.get(4), tfSrvDnatIp);
    	    	DBRepCommmucationBySrv.add(tfSrvDnatIp, 
    	    			new GridBagConstraints(1, rowNum+1, 1, 1, 
    	    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    	    	
    	    	// The DNAT port starts at the same 13309 default as the main port.
    	    	RTextField2 tfSrvDnatPort = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);
    	    	tfSrvDnatPort.setPreferredSize(new Dimension(50, 25));
    	    	tfSrvDnatPort.setMaximumSize(new Dimension(50, 25));
    	    	tfSrvDnatPort.setMinimumSize(new Dimension(50, 25));
    	    	tfSrvDnatPort.setText("13309");
    	    	tfSrvDnatPort.setVisible(false);
    	    	componentList.add(tfSrvDnatPort);
    	    	key2JComponentMap.put(keyList.get(5), tfSrvDnatPort);
    			DBRepCommmucationBySrv.add(tfSrvDnatPort, 
    	    			new GridBagConstraints(2, rowNum+1, 1, 1, 
    	    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    			
    			// The remove button is not registered under a key, so it never reaches the saved
    			// data.
    			JButton btnNatDalete = new JButton(ResLanguageTools.getResource("BTN_REMOVE"));
    			btnNatDalete.setVisible(false);
    			// Each remove button gets its own MyActionListener instance. The listener finds
    			// the host by scanning every list for the pressed button.
    			btnNatDalete.addActionListener(new MyActionListener());
    			componentList.add(btnNatDalete);
    			DBRepCommmucationBySrv.add(btnNatDalete, 
    	    			new GridBagConstraints(3, rowNum+1, 1, 1, 
    	    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    			
    			// Keyed by the host object, which must match the key used in host2NatCheckBocMap
    			// for the two handlers to work together.
    			host2NatComponentListMap.put(resHost, componentList);
        	} else {
				// Without NAT support, detached placeholder widgets are still registered so the
				// saved data always has all six REP_HOST keys. With the defaults the values are
				// "0" and empty.
				key2JComponentMap.put(keyList.get(3),(JCheckBox)ResComponentFactory.getComponent(JCheckBox.class));
	        	key2JComponentMap.put(keyList.get(4),(RTextField2)ResComponentFactory.getComponent(RTextField2.class));
	        	key2JComponentMap.put(keyList.get(5),(RTextField2)ResComponentFactory.getComponent(RTextField2.class));
        	}
			
        	// Calling init again adds new entries without clearing the maps first. A host that is
        	// equal to an earlier key replaces its entry.
        	host2ParamMap.put(resHost, key2JComponentMap);
    	}
    	
    	// An empty label closes the grid at row size*step+1 with a 10-pixel bottom inset, which
    	// leaves space under the last row.
    	DBRepCommmucationBySrv.add(new JLabel(), 
    			new GridBagConstraints(0, hostList.size() * step + 1, 1, 1, 
    					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
    	JPanel borderOuter = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    	borderOuter.setLayout(new BorderLayout());
    	borderOuter.add(DBRepCommmucationBySrv, BorderLayout.CENTER);
    	// The grid fills the width of the communication panel, but weight y 0 keeps it at its
    	// natural height.
    	pnlDBrepCommunicationParam.add(borderOuter, 
    			new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 
    					1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    	// A filler label with weight y 1 takes the extra vertical space, so the grid stays at the
    	// top.
    	pnlDBrepCommunicationParam.add(new JLabel(), 
    			new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 
    					1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

     }
    
    /**
     * Hides the DNAT row of the host whose remove button was pressed, unticks its DNAT box and
     * enables the box again.
     */
    class MyActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
        	// The source is compared by identity with the widgets in each host's DNAT list.
        	Object o= e.getSource();
            // Each host's list is scanned until the pressed button is found. Only the owning
            // host's row is changed.
            for(Map.Entry<ResHost, List<JComponent>> entry : host2NatComponentListMap.entrySet()) {
        		List<JComponent> list = entry.getValue();
        		for(JComponent jComponent : list) {
        			if(jComponent == o) {
        				// Reads the same list again through the host key, then hides all four DNAT
        				// widgets of that host.
        				List<JComponent> tgtList = host2NatComponentListMap.get(entry.getKey());
        				for(JComponent jComponent2 : tgtList) {
        					jComponent2.setVisible(false);
        				} 
        				// setSelected(false) fires a DESELECTED event, which itemStateChanged
        				// ignores.
        				host2NatCheckBocMap.get(entry.getKey()).setEnabled(true);
		        		host2NatCheckBocMap.get(entry.getKey()).setSelected(false);
        			}		
        		}
           	}
        }
    }
    
    /**
	 * 事件处理方法
	 * @param e ItemEvent
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Only selection is handled. The box is then disabled, so the row can only be closed
		// through its remove button.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// Because the source is compared by identity, only the checkbox that was ticked opens
			// its own host's row.
			Object o= e.getSource();
			for(Map.Entry<ResHost, JCheckBox> entry : host2NatCheckBocMap.entrySet()) {
				JComponent component = entry.getValue();
				// The loop goes on after a match, but no other entry can hold the same checkbox.
				if(o == component) {
					for(JComponent componentInList : host2NatComponentListMap.get(entry.getKey())) {
						componentInList.setVisible(true);
					}
					// Disabling the box stops it from being unticked while the DNAT row is open.
					component.setEnabled(false);
				}
			}
			
			// Repaints after the visibility changes so the newly shown row is drawn.
			pnlDBrepCommunicationParam.repaint();
			this.repaint();
		}
	}
    
	/**
	 * Checks run from top to bottom, and the first failure returns false. A message and focus
	 * change happen only when showTipBox is true, so a silent call just reports the result.
	 */
	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox) {
		 // The required-field checks follow the on-screen order, so the user is sent to the first
		 // empty field.
		 if(ResString.isNull(this.tfDBConfigFile.getText())){
        	if (showTipBox) {
                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_CONFIG_NULL"));
                tfDBConfigFile.requestFocusInWindow();
            }
            return false;
		}
		 
		 if(ResString.isNull(this.tfDBServerCommandDir.getText())){
        	if (showTipBox) {
                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_COMMAND_DIR_NULL"));
                tfDBServerCommandDir.requestFocusInWindow();
            }
            return false;
		 }
		 
		 if(ResString.isNull(this.tfDBServerDataDir.getText())){
          	if (showTipBox) {
                  ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_DATA_DIR_NULL"));
                  tfDBServerDataDir.requestFocusInWindow();
              }
              return false;
		 }
		 
	  	  if(ResString.isNull(this.tfDBStartCmd.getText())){
	              	if (showTipBox) {
	              		ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_START_CMD_NULL"));
	                    tfDBStartCmd.requestFocusInWindow();
	                }
	                return false;
		  	}
		 
		  if(ResString.isNull(this.tfDBStopCmd.getText())){
	              	if (showTipBox) {
	                    ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_STOP_CMD_NULL"));
	                    tfDBStopCmd.requestFocusInWindow();
	                }
	                return false;
		  }
		  
		  if(ResString.isNull(this.tfDBMonitorCmd.getText())){
              	if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DBREP_DB_MONITOR_DIR_NULL"));
                    tfDBMonitorCmd.requestFocusInWindow();
                }
                return false;
		  }
		  
		  if(ResString.isNull(this.tfDBRepRepUserAccount.getText())){
              	if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_repuser_name_null.toString());
                    tfDBRepRepUserAccount.requestFocusInWindow();
                }
                return false;
		  }

		  // Arrays.equals compares the two char arrays element by element. Two empty fields count
		  // as equal.
		  if(this.tfDBRepRepUserPwdEx.isVisible()
				  && !Arrays.equals(this.tfDBRepRepUserPwd.getPassword(), this.tfDBRepRepUserPwdEx.getPassword())){
              	if (showTipBox) {
                    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dbrep_repuser_pwd_repeat_error.toString());
                    tfDBRepRepUserPwdEx.requestFocusInWindow();
                }
                return false;
		  }

		  
		  // The entry under keyList(1) holds the IP combo box. The IP must not be empty for any
		  // host, and the DNAT IP must be filled only when that host's DNAT box is ticked.
		  for(Map.Entry<ResHost, Map<String, Object>> entry : host2ParamMap.entrySet()) {
			  ResHost srv = entry.getKey();
	    		
	    		// Without NAT support no checkbox is registered, natJbox stays null, and the DNAT
	    		// IP check below never applies.
	    		JCheckBox natJbox = host2NatCheckBocMap.get(srv);
	    		boolean isSupportNat = false;
	    		if(null != natJbox) {
	    			isSupportNat = natJbox.isSelected();
	    		}
	    		
	    		// Every entry is turned into text the same way getDBCommEnvData does it, so
	    		// validation sees exactly what would be saved.
	    		Map<String, Object> innerMap = entry.getValue();
	    		for(Map.Entry<String, Object> innerEntry : innerMap.entrySet()) {
	    			Object valueObj = innerEntry.getValue();
	    			String value = "";
	    			// The String entry is the host GUID under the ID key. It is read but never
	    			// triggers either check.
	    			if(valueObj instanceof String) {
	    				value = ((String)valueObj).toString();
	    			} else if(valueObj instanceof JCheckBox) {
	    				value = ((JCheckBox)valueObj).isSelected()?"1":"0";
	    			} else if(valueObj instanceof RTextField2) {
	    				value = ((RTextField2)valueObj).getText();
	    			}  else if(valueObj instanceof RSelectableComboBox) {
	    				@SuppressWarnings("unchecked")
						Vector<Object> selectedItems = ((RSelectableComboBox)valueObj).getSelectedItems();
	    				for(int i = 0;i < selectedItems.size(); i++) {
	    					Object obj = selectedItems.get(i);
	    					if(i > 0) {
	    						value += ";";
	    					}
	    					value += obj.toString();
	    				}
	    			} else if(valueObj instanceof JComboBox) {
	    				// An editable JComboBox can return a typed String here, or null when
	    				// nothing is chosen. ResString.isNull below decides the null case.
	    				value = (String)((JComboBox<String>)valueObj).getSelectedItem();
	    			}
	    			String key = innerEntry.getKey();
	    			// Any host with an empty IP stops validation. The error is shown without
	    			// moving focus, because the widget is not known here.
	    			if(ResString.isEqual(key, keyList.get(1)) && ResString.isNull(value)) {
	    				if (showTipBox) {
	    					ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
	    				}
	    				return false;
	    			}
	    			
	    			// Example: DNAT ticked and DNAT IP blank gives false. The same IP-empty
	    			// message is reused for this case.
	    			if(isSupportNat && ResString.isEqual(key, keyList.get(4)) && ResString.isNull(value)) {
	    				if (showTipBox) {
	    					ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
	    				}
	    				return false;
	    			}
	    		} 
		  }
		  
		  // The admin-password dialog only opens when tips are shown. A silent validation skips it
		  // and returns true.
		  if((forAppWizard || needConfirmAdminUser()) && showTipBox) {
			  
			  // The dialog receives the host, database type and extOperate set earlier. extOperate
			  // is also used on the next line, so setResHost must have run.
			  DlgDBRepModifyConfirmAdminPwd dlg = new DlgDBRepModifyConfirmAdminPwd(SwingUtilities.getWindowAncestor(this),mResHost,dBType, extOperate);
			  extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
			  // The dialog gets both the database text and the communication text in the same
			  // format as a save.
			  dlg.setDBEnvData(getDBEnvData());
			  dlg.setDBCommEnvData(getDBCommEnvData());
			  dlg.setDBType(dBType);
			  dlg.setResHostList(mResHostList);
			  dlg.setVisible(true);
			  // Cancelling the dialog fails validation. On OK the dialog's temporary env data is
			  // kept for getTmpEvnData.
			  if(!dlg.isDoOkOption()){
				  return false; 
			  }
			  // isDoOkOption is read after setVisible returns, and only an OK result leaves a
			  // value here for getTmpEvnData.
			  tmpEvnData = dlg.getTmpEvnData(); //获取临时环境信息
		  }
		  return true;
	  }
	
	//判断重要配置有没有修改
	  //如果改变了则需要校验管理员密码
	private boolean needConfirmAdminUser(){
		// The current parameters are built as "key=value\n" lines, so a substring test with the
		// same format finds an unchanged pair.
		String newValue = getDBRepParamDataKey2Value();
		// Returns true as soon as one admin-sensitive key no longer has its loaded line in the
		// current text. Only REP_DB_CFGFILE, REP_DB_DATAPATH and REP_DB_REP_USERNAME are tested.
		for (Entry<String, String> entry : modifyKey2ValueMap.entrySet()) {
			// Example: with REP_DB_DATAPATH loaded as "/data", the line "REP_DB_DATAPATH=/data\n"
			// must still be present. If the field now reads "/data2", confirmation is required.
			String key2Value = entry.getKey()+"="+entry.getValue()+"\n";
			// The trailing "\n" in the searched line stops a prefix match. For example
			// "REP_DB_DATAPATH=/data\n" does not match "REP_DB_DATAPATH=/data2\n".
			if(!newValue.contains(key2Value)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds the old env data with only the keys this panel maps. Blank lines are kept and
	 * REP_DB_TYPE lines are dropped.
	 */
	private String getOldDBRepParamDataKey2Value()
	  {
	 	StringBuilder sbd = new StringBuilder();
	    if ((this.oldDBRepData == null) || (ResString.isNull(this.oldDBRepData.getDbEnvData()))) return sbd.toString();

	    String[] lines = this.oldDBRepData.getDbEnvData().split("\n");

	    for (String line : lines)
	    {
	      if (ResString.isNull(line.trim()))
	      {
	        sbd.append(line + "\n");

	      }
	      else if (!line.startsWith("REP_DB_TYPE="))
	      {
	        String[] lineContent = line.trim().split("=");
	        String key = lineContent[0].trim();
	      
	        if (this.DBBaseKey2ComponentMap.get(key) != null) {
				sbd.append(line + "\n");
			} 
	      }
	    }
	    return sbd.toString();
	  }
	
    //当前界面数据库参数的key=value字符串
	public String getDBRepParamDataKey2Value()
	  {
		// Produces the same text as getDBEnvData. Line order follows the HashMap, so callers
		// should use substring tests rather than compare whole strings.
		StringBuilder sbd = new StringBuilder();
	    // Each registered widget becomes exactly one line, including unticked checkboxes ("0") and
	    // empty fields ("key=").
	    for (Entry<String, JComponent> entry : this.DBBaseKey2ComponentMap.entrySet())
	    {
	      JComponent jc = entry.getValue();
	      String value = "";
	      if ((jc instanceof JCheckBox)) {
				value = ((JCheckBox)jc).isSelected() ? "1" : "0";
			} else if (((Object) jc instanceof RSpinner)) {
				value = ((RSpinner) (Object) jc).getValue().toString();
			} else if ((jc instanceof RTextField2)) {
				value = ((RTextField2)jc).getText();
			} else if ((jc instanceof JPasswordField)) {
				char[] pwd = ((JPasswordField)jc).getPassword();
				value = new String(pwd);
			} 
	      // Values are written as they are, so a value that contains "\n" would split into two
	      // lines.
	      sbd.append(entry.getKey() + "=" + value + "\n");
	    }

	    return sbd.toString();
	}

	/**
	 * Loads the database lines into the registered widgets, then the REP_HOST lines into each
	 * host's widgets. Lines whose key has no widget are ignored.
	 */
	public void initByDbRepData(StructResDBRepData dbRepData) {
		
		oldDBRepData = dbRepData;
		// Returns before any parsing when there is no env data or init has not yet supplied the
		// host list. oldDBRepData is still recorded.
		if(ResString.isNull(dbRepData.getDbEnvData()) || null == mResHostList)
			return;
		// Any exception during parsing is printed and the method returns. Widgets filled before
		// the failure keep their new values.
		try{		
			//数据库参数绑定数据库ui
			String[] lines = dbRepData.getDbEnvData().split("\n");
			
			Map<ResHost, Map<String, String>> host2recordDataMap = new HashMap<ResHost, Map<String, String>>();
			Map<String, String> recordDataMap = new HashMap<String, String>();
			// Every host in mResHostList starts as not found. Hosts become found when a saved ID
			// value equals their GUID.
			Map<ResHost, Boolean> resHostFindMap = new HashMap<ResHost,Boolean>() {{
				for(ResHost host : mResHostList) {
					put(host, false);
				}
			}};
			
			// Blank lines are skipped, so the "\n" at the end of saved text causes no empty entry.
			for (String line : lines)
		    {
		      if (ResString.isNull(line.trim())) {
					continue;
				} 
		
		      // The text before the first "=" is the key; everything after it is the value,
		      // which may itself contain "=".
		      String[] lineContent = line.trim().split("=", 2);
		      String key = lineContent[0].trim();
		      String value = "";
		      // Lines with an empty value are skipped, so the matching widget keeps its current
		      // content.
		      if ((lineContent.length <= 1) || (ResString.isNull(lineContent[1].trim()))) {
					continue;
				} 
		      value = lineContent[1].trim();
		      
		      // Records the loaded value of each admin-sensitive key. needConfirmAdminUser later
		      // compares against these values.
		      if(modifyKey2ValueMap.containsKey(key)){
		    	  modifyKey2ValueMap.put(key, value);
		      }
		      
		      // Unknown keys give null, which matches no instanceof branch, so the line changes
		      // nothing.
		      JComponent jc = DBBaseKey2ComponentMap.get(key);
		      // Any value other than "0" ticks a checkbox. For example "1" and "true" both tick
		      // it.
		      if ((jc instanceof JCheckBox)) {
		    	  ((JCheckBox)jc).setSelected(!ResString.isEqual(value, "0"));
		    	  if(jc == cbDBRepAccessSegment)
		    		  cbDBRepAccessSegment_actionPerformed(null);
		      } else if (((Object) jc instanceof RSpinner)) {
		    	  // An unparsable number falls back to 0, which the spinner receives as its value.
		    	  int spinnerValue = 0;
		    	  try{
		    		  spinnerValue = Integer.parseInt(value);
		    	  } catch (Exception e) {
					e.printStackTrace();
				  }
		    	  ((RSpinner) (Object) jc).setValue(spinnerValue);
		      } else if ((jc instanceof RTextField2)) {
		    	  ((RTextField2)jc).setText(value);
		      } else if ((jc instanceof JPasswordField)) {
		    	  ((JPasswordField)jc).setText(value);
		    	  // The confirmation field gets the same value, so a loaded password passes a
		    	  // repeat-match check without being typed again.
		    	  if(jc == this.tfDBRepAdminUserPwd){
		    		  this.tfDBRepAdminUserPwdEx.setText(value);
		    	  }
		    	  if(jc == this.tfDBRepRepUserPwd){
		    		  this.tfDBRepRepUserPwdEx.setText(value);
		    	  }
		      }
		    }
			
			//根据复选框状态设置复制用户密码输入框可用状态
			cbDBRepRepUserPwd_actionPerformed(null);
			
			//复制地址的值
			if(ResString.isNull(dbRepData.getCommEnvData()) || null == mResHostList)
				return;
		
			//复制通信参数绑定用户ui
			lines = dbRepData.getCommEnvData().split("\n");
			// Parsing the communication text starts only after the database widgets and the
			// password enable state have been applied.
			for(String line: lines)
		    {
		      if (ResString.isNull(line.trim())) {
					continue;
				} 
		
		      // This split has no limit, so only the text up to the second "=" is kept. For
		      // example "REP_HOST0_IP=a=b" loads "a".
		      String[] lineContent = line.trim().split("=");
		      String key = lineContent[0].trim();
		      String value = "";
		      if ((lineContent.length <= 1) || (ResString.isNull(lineContent[1].trim()))) {
					continue;
				} 
		      value = lineContent[1].trim();
	    	  // Only keys containing "REP_HOST" are kept; the pass that follows groups them by the
	    	  // prefix found through the host's ID value.
	    	  if(key.indexOf("REP_HOST") > -1) {
	    		  // Every REP_HOST line is kept in one flat map. Keys of different hosts differ by
	    		  // their index digit, so they do not collide.
	    		  recordDataMap.put(key, value);
	    		  // An "_ID" key marks a host as found when its value equals that host's GUID
	    		  // string; hosts with no matching ID stay false in resHostFindMap.
	    		  if(key.indexOf("_ID") > -1) {
		    		  for(ResHost host : mResHostList) {
		    			  if(ResString.isEqual(value, host.getServerGUID().getGuidString())) {
		    				  resHostFindMap.put(host, true);
		    				  break;
		    			  }
		    		  }
	    		  }
	    	  }
		   }
			
			// A single host without a matching ID switches the load to the branch that skips such
			// hosts.
			boolean isAllHostFind = true;
			for(Entry<ResHost,Boolean> entry : resHostFindMap.entrySet()) {
				if(!entry.getValue()) {
					isAllHostFind = false;
				}
			}
			
			// Both branches fill widgets from the saved data. The difference is that this branch
			// expects a prefix for every host, while the other skips hosts that have none.
			if(isAllHostFind) { //配置文件完全匹配
				for(int i = 0; i < mResHostList.size();i++) {
					ResHost host = mResHostList.get(i);
					// Every host is known to have an ID entry here, so keyBegin is never empty in
					// this branch.
					String keyBegin = findKeyBeginByHostInRecordMap(host,recordDataMap,i);
					// Collects this host's saved keys, rewritten with "$", so they can be looked
					// up directly in the host's map from init.
					Map<String, String> tmpRecordMap = new HashMap<String,String>();
					for(Entry<String,String> entry : recordDataMap.entrySet()) {
						// indexOf matches the prefix anywhere in the key, not only at its start.
						if(entry.getKey().indexOf(keyBegin) > -1) {
							String key = entry.getKey();
							// Turns the saved index back into "$" so the key matches the keyList
							// entries in host2ParamMap. Example: "REP_HOST2_PORT" becomes
							// "REP_HOST$_PORT". This assumes a one-digit index.
							key = "REP_HOST$" + key.substring("REP_HOST$".length());
							tmpRecordMap.put(key,entry.getValue());
						}
					}
					host2recordDataMap.put(host,tmpRecordMap);
				}
				
				// The second pass applies the collected values. Keys absent from the saved data
				// leave their widgets at the defaults from init.
				for(int i = 0; i < mResHostList.size();i++) {
					ResHost host = mResHostList.get(i);
					Map<String, String> tmpRecordMap = host2recordDataMap.get(host);
					// This is the widget map built by init for the same host object, so the load
					// relies on init having registered that host.
					Map<String, Object> tmpMap = host2ParamMap.get(host);
					for(Entry<String,String> entry : tmpRecordMap.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						
						// For the editable IP combo box, setSelectedItem selects a saved address
						// even when it is not one of the NIC items, and it appears as typed text.
						Object valueObj = tmpMap.get(key);
						if(valueObj instanceof String) {
						} else if(valueObj instanceof JCheckBox) {
							((JCheckBox)valueObj).setSelected(!ResString.isEqual(value, "0"));
						} else if(valueObj instanceof RSpinner) {
							((RSpinner)valueObj).setValue(value);
						} else if(valueObj instanceof RTextField2) {
							((RTextField2)valueObj).setText(value);
						}  else if(valueObj instanceof RSelectableComboBox) {
							((RSelectableComboBox)valueObj).setAllItemsSelected(false);
							String[] ipArr = value.split(";");
							for(String string : ipArr) {
								((RSelectableComboBox)valueObj).setItemSelected(string.trim(), true);
							}
						} else if(valueObj instanceof JComboBox) {
							((JComboBox<String>)valueObj).setSelectedItem(value);
						} 
					}
				}
				
			} else { //配置文件不完全匹配
				// Builds record maps only for hosts that have a saved ID. Other hosts get no entry
				// in host2recordDataMap.
				for(int i = 0; i < mResHostList.size();i++) {
					ResHost host = mResHostList.get(i);
					// Hosts with no saved ID are skipped, which leaves their widgets at the
					// defaults from init.
					String keyBegin = findKeyBeginByHostInRecordMap(host,recordDataMap,i);
					if(ResString.isNull(keyBegin)) continue;
					Map<String, String> tmpRecordMap = new HashMap<String,String>();
					for(Entry<String,String> entry : recordDataMap.entrySet()) {
						if(entry.getKey().indexOf(keyBegin) > -1) {
							String key = entry.getKey();
							key = "REP_HOST$" + key.substring("REP_HOST$".length());
							tmpRecordMap.put(key,entry.getValue());
						}
					}
					host2recordDataMap.put(host,tmpRecordMap);
				}
				
				for(int i = 0; i < mResHostList.size();i++) {
					ResHost host = mResHostList.get(i);
					Map<String, String> tmpRecordMap = host2recordDataMap.get(host);
					// Skips hosts that got no record map, so the lookup below never runs on a null
					// map.
					if(null == tmpRecordMap || tmpRecordMap.isEmpty()) continue;
					Map<String, Object> tmpMap = host2ParamMap.get(host);
					for(Entry<String,String> entry : tmpRecordMap.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						
						Object valueObj = tmpMap.get(key);
						if(valueObj instanceof String) {
						} else if(valueObj instanceof JCheckBox) {
							((JCheckBox)valueObj).setSelected(!ResString.isEqual(value, "0"));
						} else if(valueObj instanceof RSpinner) {
							((RSpinner)valueObj).setValue(value);
						} else if(valueObj instanceof RTextField2) {
							((RTextField2)valueObj).setText(value);
						}  else if(valueObj instanceof RSelectableComboBox) {
							((RSelectableComboBox)valueObj).setAllItemsSelected(false);
							String[] ipArr = value.split(";");
							for(String string : ipArr) {
								((RSelectableComboBox)valueObj).setItemSelected(string.trim(), true);
							}
						} else if(valueObj instanceof JComboBox) {
							((JComboBox<String>)valueObj).setSelectedItem(value);
						} 
					}
				}
				
			}
		}catch(Exception ex){
			// Errors are only printed, and no exception reaches the caller.
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Finds the saved key prefix for a host by searching for its GUID among the values. The index
	 * argument i is not used in the lookup.
	 */
	private String findKeyBeginByHostInRecordMap(ResHost host,Map<String, String> recordDataMap,int i ) {
		String ret = "";
		// The first entry whose value equals the host GUID decides the prefix. An empty string is
		// returned when no value matches.
		for(Entry<String,String> entry : recordDataMap.entrySet()) {
			if(ResString.isEqual(host.getServerGUID().getGuidString(), entry.getValue())) {
				// The prefix is "REP_HOST" plus one character, the index that replaced "$" on
				// save. Example: "REP_HOST3_IP" gives "REP_HOST3". A two-digit index such as 12 is
				// cut to "REP_HOST1", so it also matches keys of hosts 1 and 10 to 19.
				ret = entry.getKey().substring(0, "REP_HOST".length()+1);//+1是为了包含替换$的序号
				break;
			}
		}
		// An empty result tells the partial-match branch of initByDbRepData to skip the host.
		return ret;
	}
	
	
	/**
	 * Returns "" instead of null when the confirmation dialog has not supplied any data.
	 */
	public  String getTmpEvnData(){
	    // Callers always get a String, either the dialog's temporary data or "".
	    String tmp = "";
	    tmp = ResString.isNull(this.tmpEvnData)?"":this.tmpEvnData;
	    return tmp;
	}
   
	/**
	 * Writes one "REP_HOSTn_xxx=value" line per host and parameter, in the format that
	 * initByDbRepData reads.
	 */
	public String getDBCommEnvData() {
		// Writes every entry of every host, including hidden DNAT values and the ID. Example with
		// two hosts: six lines with prefix REP_HOST0 and then six with prefix REP_HOST1, each
		// group in HashMap key order.
		StringBuilder sbd = new StringBuilder();
		int index = 0;
		// A host's key prefix depends on HashMap iteration order, so the same hosts can get
		// different indices between runs.
		for(Map.Entry<ResHost, Map<String, Object>> entry : host2ParamMap.entrySet()) {
			Map<String, Object> innerMap = entry.getValue();
			for (Map.Entry<String, Object> innerEntry : innerMap.entrySet()) {
				Object valueObj = innerEntry.getValue();
				String value = "";
				if (valueObj instanceof String) {
					// The ID entry is the GUID String and is written unchanged. initByDbRepData
					// later uses it to find the host again.
					value = ((String) valueObj).toString();
				} else if (valueObj instanceof JCheckBox) {
					value = ((JCheckBox) valueObj).isSelected() ? "1" : "0";
				} else if (valueObj instanceof RTextField2) {
					value = ((RTextField2) valueObj).getText();
				} else if (valueObj instanceof RSelectableComboBox) {
					@SuppressWarnings("unchecked")
					Vector<Object> selectedItems = ((RSelectableComboBox) valueObj).getSelectedItems();
					for (int i = 0; i < selectedItems.size(); i++) {
						Object obj = selectedItems.get(i);
						if (i > 0) {
							value += ";";
						}
						value += obj.toString();
					}
				} else if (valueObj instanceof JComboBox) {
					// If nothing is selected or typed, getSelectedItem returns null and the
					// concatenation below writes "null". validateResource rejects that case when
					// it runs first.
					value = (String) ((JComboBox<String>) valueObj).getSelectedItem();
				}
				String key = innerEntry.getKey();
				// "$" is replaced by this host's position in the HashMap iteration, not by its
				// position in hostList. initByDbRepData maps the saved data back through the ID
				// value, not through this index.
				key = key.replace("$", String.valueOf(index));
				sbd.append(key + "=" + value + "\n");
			}
			// The index goes up once per host, after all six lines of that host are written.
			index++;
		}
		return sbd.toString();
	}

	/**
	 * Writes "key=value\n" for every mapped database widget. Passwords are written in plain text,
	 * and line order follows the HashMap.
	 */
	public String getDBEnvData()
	{
		// The admin-password dialog receives this text. Passwords take the JPasswordField branch
		// and are converted with new String(getPassword()).
		StringBuilder sbd = new StringBuilder();
		for (Map.Entry<String, JComponent> entry : DBBaseKey2ComponentMap.entrySet()) {
			JComponent jc = entry.getValue();
			String value = "";
			if ((jc instanceof JCheckBox)) {
				value = ((JCheckBox) jc).isSelected() ? "1" : "0";
			} else if (((Object) jc instanceof RSpinner)) {
				value = ((RSpinner) (Object) jc).getValue().toString();
			} else if ((jc instanceof RTextField2)) {
				value = ((RTextField2) jc).getText();
			} else if ((jc instanceof JPasswordField)) {
				char[] pwd = ((JPasswordField) jc).getPassword();
				value = new String(pwd);
			}
			// Every registered key produces a line, even with an empty value, so the reader always
			// gets the full key set.
			sbd.append(entry.getKey() + "=" + value + "\n");
		}

		return sbd.toString();
	}

	/**
	 * Stores the host and the operation interface used for remote browsing, dialog centering and
	 * the confirmation dialog. Call it before any of those are used.
	 */
	public void setResHost(ResHost resHost, InterfaceExtOperate extOperate) {
		mResHost = resHost;
		this.extOperate = extOperate;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Each source is compared by identity with the fixed widgets. Sources that match none,
		// such as remove buttons with their own listener, are ignored.
		Object o = e.getSource();
		if (o == this.dbStartCmdBrowser) {
			browseStartCmd(e);
		} else if (o == this.dbStopCmdBrowser) {
			browseStopCmd(e);
		} else if (o == this.dbMonitorCmdBrowser) {
			browseMonitorCmd(e);	
		} else if (o == this.dbConfigFileBrowser) {
			browseRemoteConfigFile(e);
		} else if (o == this.dbBinPathBrowser) {
			this.browseRemoteBinPathActionPerformed(e);
		} else if (o == this.dbDataPathBrowser) {
			browseRemoteDatPathActionPerformed(e);
		} else if (o == this.cbDBRepAccessSegment) {
			cbDBRepAccessSegment_actionPerformed(e);
		} else if (o == this.cbDBRepRepUserPwd) {
			cbDBRepRepUserPwd_actionPerformed(e);
		} else if (o == this.BtnDBRepUserPwdController) {
            // repUserPwdEncodeChar only records the state. The field shows plain text through echo
            // char '\0', not through decodeChar.
            if (repUserPwdEncodeChar == encodeChar) {
                repUserPwdEncodeChar = decodeChar;
                this.tfDBRepRepUserPwd.setEchoChar('\0');
                this.BtnDBRepUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_HIDE"));
            } else {
                repUserPwdEncodeChar = encodeChar;
                this.tfDBRepRepUserPwd.setEchoChar(encodeChar);
                this.BtnDBRepUserPwdController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
            }
		}else if (o == this.BtnDBRepUserPwdExController) {
            // Same toggle as above, applied to the repeat field with its own state field.
            if (repUserPwdExEncodeChar == encodeChar) {
                repUserPwdExEncodeChar = decodeChar;
                this.tfDBRepRepUserPwdEx.setEchoChar('\0');
                this.BtnDBRepUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_HIDE"));
            } else {
                repUserPwdExEncodeChar = encodeChar;
                this.tfDBRepRepUserPwdEx.setEchoChar(encodeChar);
                this.BtnDBRepUserPwdExController.setText(ResLanguageTools.getResource("TXT_PASSWORD_SHOW"));
            }
		}
	}

    /**
     * The event is not read, so passing null is allowed, as the constructor does. The repeat field
     * and its button are not tied to the checkbox.
     */
    private void cbDBRepRepUserPwd_actionPerformed(ActionEvent event) {
        this.tfDBRepRepUserPwd.setEnabled(this.cbDBRepRepUserPwd.isSelected());
        this.BtnDBRepUserPwdController.setEnabled(this.cbDBRepRepUserPwd.isSelected());
    }
    
    /**
     * The field is enabled only while the checkbox is both enabled and ticked.
     */
    private void cbDBRepAccessSegment_actionPerformed(ActionEvent event) {
        this.tfDBRepAccessSegment.setEnabled(this.cbDBRepAccessSegment.isEnabled() && this.cbDBRepAccessSegment.isSelected());
    }

	
	private void browseStopCmd(ActionEvent event) {
		 // Without a host there is nothing to browse remotely. The two directory browsers below
		 // make no such check.
		 if(null == mResHost) return;
	   	  String defaultPath = tfDBStopCmd.getText().trim();
	   	  // When the field is empty, browsing starts in the cluster bin path of the host.
	   	  if(ResString.isNull(defaultPath))
	   		  defaultPath = ResSys.getClusterBinPath(mResHost);
	   	  
	   	  String path = "";
	   	  path = extOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
	   	  // A cancelled dialog or an unchanged choice leaves the field as it is.
	   	  if(ResString.isNull(path) || path.equals(defaultPath))
	   		  return;
	   	  tfDBStopCmd.setText(path);
	}
	
	/**
	 * Same pattern as the stop-script browser: a trimmed current value or the cluster bin path as
	 * the start point, and a file chooser on mResHost.
	 */
	private void browseMonitorCmd(ActionEvent event) {
		 if(null == mResHost) return;
	   	  String defaultPath = tfDBMonitorCmd.getText().trim();
	   	  if(ResString.isNull(defaultPath))
	   		  defaultPath = ResSys.getClusterBinPath(mResHost);
	   	  
	   	  String path = "";
	   	  path = extOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
	   	  if(ResString.isNull(path) || path.equals(defaultPath))
	   		  return;
	   	  tfDBMonitorCmd.setText(path);
	}
	
	/**
	 * Fills the start-script field only when the user picks a path different from the starting
	 * one.
	 */
	private void browseStartCmd(ActionEvent event) {
		 if(null == mResHost) return;
	   	  String defaultPath = tfDBStartCmd.getText().trim();
	   	  if(ResString.isNull(defaultPath))
	   		  defaultPath = ResSys.getClusterBinPath(mResHost);
	   	  
	   	  String path = "";
	   	  path = extOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
	   	  if(ResString.isNull(path) || path.equals(defaultPath))
	   		  return;
	   	  tfDBStartCmd.setText(path);
	}
	
	/**
	 * Picks the configuration file on the remote host and leaves the field unchanged on cancel.
	 */
	private void browseRemoteConfigFile(ActionEvent event)
	{
		 if(null == mResHost) return;
	   	  String defaultPath = tfDBConfigFile.getText().trim();
	   	  if(ResString.isNull(defaultPath))
	   		  defaultPath = ResSys.getClusterBinPath(mResHost);
	   	  
	   	  String path = "";
	   	  path = extOperate.showRemoteFile(SwingUtilities.getWindowAncestor(this), mResHost, defaultPath);
	   	  if(ResString.isNull(path) || path.equals(defaultPath))
	   		  return;
	   	  tfDBConfigFile.setText(path);
	}
	

	/**
	 * Uses the directory chooser rather than the file chooser, and the current text is used
	 * without trimming.
	 */
	private void browseRemoteDatPathActionPerformed(ActionEvent event)
	{
		// An empty field starts the chooser at the cluster bin path of mResHost.
		String defaultPath = tfDBServerDataDir.getText();
		if (ResString.isNull(defaultPath))
			defaultPath = ResSys.getClusterBinPath(this.mResHost);
		String path = "";

		// Returns the chosen directory, and an empty or unchanged choice keeps the field as it is.
		path = this.extOperate.showRemoteDir(SwingUtilities
				.getWindowAncestor(this), this.mResHost, defaultPath);
		if ((ResString.isNull(path)) || (path.equals(defaultPath)))
			return;
		this.tfDBServerDataDir.setText(path);
	}
	

	/**
	 * Same flow as the data-directory browser, applied to the command directory field.
	 */
	private void browseRemoteBinPathActionPerformed(ActionEvent event)
	{
		String defaultPath = tfDBServerCommandDir.getText();
		if (ResString.isNull(defaultPath))
			defaultPath = ResSys.getClusterBinPath(this.mResHost);
		String path = "";

		path = this.extOperate.showRemoteDir(SwingUtilities
				.getWindowAncestor(this), this.mResHost, defaultPath);
		if ((ResString.isNull(path)) || (path.equals(defaultPath)))
			return;
		this.tfDBServerCommandDir.setText(path);
	}

	/**
	 * Sets the enabled state of every fixed widget and then of the host grid. The database fields
	 * and both panels follow the same flag.
	 */
	public void setAllEnable(boolean b)
	  {
	    setEnabled(b);

	    this.lbDBConfigFile.setEnabled(b);
	    this.tfDBConfigFile.setEnabled(b);
	    
	    this.lbDBServerCommandDir.setEnabled(b);
	    this.tfDBServerCommandDir.setEnabled(b);
	    
	    this.lbDBServerDataDir.setEnabled(b);
	    this.tfDBServerDataDir.setEnabled(b);
	    
	    this.lbDBStartCmd.setEnabled(b);
	    this.tfDBStartCmd.setEnabled(b);
	    this.dbStartCmdBrowser.setEnabled(b);
	    
	    this.lbDBStopCmd.setEnabled(b);
	    this.tfDBStopCmd.setEnabled(b);
	    this.dbStopCmdBrowser.setEnabled(b);
	    
	    this.lbDBMonitorCmd.setEnabled(b);
	    this.tfDBMonitorCmd.setEnabled(b);
	    this.dbMonitorCmdBrowser.setEnabled(b);
	    
		this.lbDBRepRepUserAccount.setEnabled(b);
		this.tfDBRepRepUserAccount.setEnabled(b);
		this.cbDBRepRepUserPwd.setEnabled(b);
		// With b true this enables the password field even when its checkbox is unticked. The next
		// checkbox action links the two again.
		this.tfDBRepRepUserPwd.setEnabled(b);
		this.tfDBRepRepUserPwdEx.setEnabled(b);
		this.lbDBRepRepUserPwdEx.setEnabled(b);
		
		this.lbDBRepAdminUserAccount.setEnabled(b);
		this.tfDBRepAdminUserAccount.setEnabled(b);
		this.lbDBRepAdminUserPwdEx.setEnabled(b);
		this.lbDBRepAdminUserPwd.setEnabled(b);
		this.tfDBRepAdminUserPwd.setEnabled(b);
		this.tfDBRepAdminUserPwdEx.setEnabled(b);
		this.BtnDBRepUserPwdController.setEnabled(b);
		this.BtnDBRepUserPwdExController.setEnabled(b);

    	this.cbDBRepAccessSegment.setEnabled(b);
    	this.tfDBRepAccessSegment.setEnabled(b);
		
		this.pnlMaxDiffAmountByPermitTakeover.setEnabled(b);
		this.lbMaxDiffAmountByPermitTakeover.setEnabled(b);
		this.spMaxDiffAmountByPermitTakeover.setEnabled(b);
		this.lbMaxDiffAmountByPermitTakeoverUnit.setEnabled(b);
		
		this.pnlMaxDiffTimeByPermitTakeover.setEnabled(b);
		this.lbMaxDiffTimeByPermitTakeover.setEnabled(b);
		this.spMaxDiffTimeByPermitTakeover.setEnabled(b);
		this.lbMaxDiffTimeByPermitTakeoverUnit.setEnabled(b);

		this.cbEnableDBRep.setEnabled(b);
		
		this.pnlDBrepCommunicationParam.setEnabled(b);
		this.pnlDBRepDBParam.setEnabled(b);
	    
		this.dbConfigFileBrowser.setEnabled(b);
		this.dbBinPathBrowser.setEnabled(b);
		this.dbDataPathBrowser.setEnabled(b);

		this.jspnlRepCommunication.setEnabled(b);
		
		// Also sets the enabled state of the per-host widgets created by init.
		ResTools.setPanelEnabled(pnlDBrepCommunicationParam, b);
		
	  }

	public void setReplaceWizard(ResHost actSrv) {
		// Disables every widget for the given host and hides the database parameter panel.
		// innerMap is null for a host that init did not register.
		Map<String, Object> innerMap = host2ParamMap.get(actSrv);
		// The host's ID entry and all its widgets are visited, and each widget is disabled.
		for(Map.Entry<String, Object> innerEntry : innerMap.entrySet()) {
			Object valueObj = innerEntry.getValue();
			String value = "";
			// JComponent comes first, so it catches every widget and the branches below are never
			// taken. The ID String entry is skipped.
			if(valueObj instanceof JComponent) {
				((JComponent)valueObj).setEnabled(false);
			} else if(valueObj instanceof JCheckBox) {
				((JCheckBox)valueObj).setEnabled(false);
			} else if(valueObj instanceof RTextField2) {
				((RTextField2)valueObj).setEnabled(false);
			} else if(valueObj instanceof JComboBox) {
				((JComboBox<String>)valueObj).setEnabled(false);
			} 
		}
		
		// Hides the database parameter panel, which leaves only the host grid visible.
		this.pnlDBRepDBParam.setVisible(false);
	}
	
	/**
	 * The dialog built in validateResource reads this value, so set it before validation.
	 */
	public void setDBType(String dBType){
		this.dBType = dBType;
	}
}
