/*
 * Builds the wizard step where the user names an application group, picks an application type and
 * fills in type-specific parameters. The constructor creates every parameter sub-panel and lays
 * out the page. initialize(ResHost) then stores the host OS code (0 is treated as Windows here)
 * and fills the type combo from product flags. Each selection swaps the matching sub-panel into
 * pnlAppend and rewrites the group name. The inner panels read the outer fields m_os, m_resHost
 * and pnlManager, and most edits call pnlManager.appTypeChanged(). Callers run checkDataValidity
 * before reading getAppResGroupName, getApplicationType, getAppDefService and getAppDefParam.
 */
package rose.res.wizard.application;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructStrParam;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**选择被监控主机类型*/
public class ResPanelApplicationType extends AbstractApplicationPanel {
	private static final long serialVersionUID = 1L;
	/**是否设为默认软件*/
	private JCheckBox cbDefaultSoftware = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	/**是否设为简易向导*/
	protected JCheckBox cbSimpleWizard = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	/**提示信息*/
	private JTextArea taDescribe = (JTextArea)ResComponentFactory.getUserDefineComponent(12295);
	/**typical panel界面*/
	protected JPanel pnlMain = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	/**主机名称标识*/
	private JLabel lbApplicationName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Holds the group name. jbInit caps it at 31 characters and restricts its characters;
	 * getAppResGroupName reads it trimmed, and cbApplicationType_itemChanged rewrites it whenever
	 * the type changes.
	 */
	protected RTextField2 tfApplicationName = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);
	/**主机应用类型标识*/
	protected JLabel lbApplicationType = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**软件类型选择列表框*/
	protected JComboBox cbApplicationType = (JComboBox)ResComponentFactory.getComponent(JComboBox.class);
	/**
	 * jbInit hides this checkbox and shows it only under its product checks; it is read through
	 * isLeapSupportDeepMonitor.
	 */
	protected JCheckBox cbDeepGradeMonitor = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	/**
	 * Hidden by jbInit and not shown anywhere in this class; read through
	 * isLeapSupportDistributedRes.
	 */
	protected JCheckBox cbDistributeRes = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	/**
	 * Groups the port label and port field so they can be shown or hidden as one unit next to
	 * cbTypeRoleRes.
	 */
	protected JPanel pnlTypeRoleRes = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	protected JCheckBox cbTypeRoleRes = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	protected JLabel lbTypeRoleResPort = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	protected RTextField2 tfTypeRoleResPort = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);
	protected JCheckBox cbNginxSupport = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	/**
	 * The ID label and field are added to the layout only under the single product check in
	 * jbInit.
	 */
	private JLabel lbApplicationID = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Digits only, bounded to 0..255 by jbInit; getAppID parses it and setAppID writes it.
	 */
	private RTextField2 tfApplicationID = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);
	/**应用主面板*/
	protected JPanel pnlAppend = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	/**用户参数输入界面*/
	protected PanelAppType pnlAppTypeAppend = null;
	/**Exchange参数设置界面*/
	private PanelAppTypeAppendExchange pnlAppendExchange = null;
	/**PostgreSQL参数设置界面*/
	private PanelAppTypePostgreSQL pnlPostgreSQL = null;
	/**Oracle参数设置界面*/
	private PanelAppTypeAppendOracle pnlAppendOracle = null;
	/**Tibero参数设置界面*/
	private PanelAppTypeTibero pnlAppendTibero = null;
	/**MSSQL参数设置界面*/
	private PanelAppTypeAppendMSSQL pnlAppendMSSQL = null;
	/**Sybase参数设置界面*/
	private PanelAppTypeSybase pnlAppendSybase = null;
	/**Informix参数设置界面*/
	private PanelAppTypeInformix pnlAppendInformix = null;
	/**Apache参数设置界面*/
	private PanelAppTypeApache pnlAppendApache = null;
	/**Domino参数设置界面*/
	private PanelAppTypeDomino pnlAppendDomino = null;
	/**DB2参数设置界面*/
	private PanelAppTypeDb2 pnlAppendDb2 = null;
	/**Hospital参数设置界面*/
	private PanelAppTypeHospital pnlAppendHospital = null;
	
	/**Job Order*/
	private JLabel lbPriority = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**用于存储应用类型的包装对象*/
	protected ResObject m_oldObj = null;
	/**
	 * Tag of the most recently selected combo item. It stays -1 until the first SELECTED event and
	 * changes only in cbApplicationType_itemChanged.
	 */
	protected int m_appType = -1;
	/**主机信息*/
	protected ResHost m_resHost = null;
	/**
	 * Used by SymBtnAction to browse directories on the remote host when one is set.
	 */
	protected InterfaceExtOperate m_extOperate;
	/**
	 * OS code of the monitored host. It starts at 16, so anything that runs during construction
	 * takes the non-zero branches; initialize replaces it with the host's value.
	 */
	protected int m_os = 16;
	/**Wizard Panel管理对象*/
	protected ResPanelManager pnlManager;
	
	/**
	 * Type tag that setApplicationType uses in place of its argument while the default-software
	 * checkbox is selected.
	 */
	private int mDefaultType;
	/**
	 * Guards installDefaultData so that the default-software checkbox is preselected only on the
	 * first call for this instance.
	 */
	private boolean initDefaultSoftWare = false;
	
	/**
	 * BorderLayout holder for whatever component setPriority installs.
	 */
	private JPanel pnlPriority = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	/**
	 * Remembers the component passed to setPriority so that getPriority can return it.
	 */
	private JComponent compPriority;
	
	/**
	 * Holds pnlPriority and lbJobPriority in row 1 of pnlMain, and only when job order is
	 * supported.
	 */
	private JPanel jobOrderPanel = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private JLabel lbJobPriority = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	protected JLabel lbJobOrder = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	protected RTextField2 tfJobOrder = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);
	/**
	 * The serial-number label and field are laid out only under one product check; setFront_Nun
	 * and getFrontNum access the field.
	 */
	protected JLabel lbJobFrontNum = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	protected RTextField2 tfJobFrontNum = (RTextField2)ResComponentFactory.getUserDefineComponent(196609);
	
	/**
	 * Set only by initializeForRecovery and never reset here; it makes that path hide the
	 * simple-wizard checkbox.
	 */
	protected boolean isRecoverWizard = false;//是否恢复向导

	/**
	 * ResPanelApplicationType的构造函数
	 * @param parent ResPanelManager
	 */
	public ResPanelApplicationType(ResPanelManager parent, InterfaceExtOperate extOperate,int step)
	{
		// pnlManager is stored before putComponents attaches the listeners whose handlers call
		// pnlManager.appTypeChanged().
		this.pnlManager = parent;
		this.step = step;
		m_extOperate = extOperate;
		// The sub-panels are built before initialize runs, so their constructors see m_os = 16.
		// initialize later calls adjustComponentVisible to apply the real OS code.
		initPanelAppType();
		putComponents();
	}

	private void initPanelAppType() {
		pnlAppendExchange = new PanelAppTypeAppendExchange();
		pnlAppendOracle = new PanelAppTypeAppendOracle();
		pnlAppendTibero = new PanelAppTypeTibero();
		pnlPostgreSQL = new PanelAppTypePostgreSQL();
		pnlAppendMSSQL = new PanelAppTypeAppendMSSQL();
		pnlAppendSybase = new PanelAppTypeSybase();
		pnlAppendInformix = new PanelAppTypeInformix();
		pnlAppendApache = new PanelAppTypeApache();
		pnlAppendDomino = new PanelAppTypeDomino();
		pnlAppendDb2 = new PanelAppTypeDb2();
		pnlAppendHospital = new PanelAppTypeHospital();
	}
	
	/**
	 * 设定页面显示
	 */
	private void putComponents() {
		// Listeners are attached only after layout and text are set, so that setup fires no item
		// handlers.
		jbInit();
		installMutiLauguage();
		// One SymItem with no extra source, so it reacts only to cbApplicationType.
		SymItem item = new SymItem();
		cbApplicationType.addItemListener(item);
		cbDefaultSoftware.addItemListener(new SymAppItemListener());
		// Hides the simple-wizard checkbox when the product hides it; initialize may override this
		// later.
		initDefaultValue();
		initEventListener();
	}

	public void initDefaultValue() {
		this.cbSimpleWizard.setVisible(!ResProduct.isHiddenSimpleWizard());
	}

	public void setSimpleWizardVisible(boolean show) {
		this.cbSimpleWizard.setVisible(show);
	}
	
	public void initEventListener(){
		
	}

	/**
	 * 初始化主机类型的各个输入框
	 */
	public void initialize(ResHost resHost) {
		// m_os must be assigned before initType and adjustComponentVisible, because both branch on
		// it.
		m_resHost = resHost;
		m_os = resHost.getOSType();
		// When initType adds the first item it selects that item, which runs
		// cbApplicationType_itemChanged; that can set pnlAppTypeAppend before the null check
		// below.
		initType(m_os);
		if(pnlAppTypeAppend != null)
			pnlAppTypeAppend.setBtnVisible(m_resHost != null);
		//oracle panel
		pnlAppendOracle.adjustComponentVisible();
		// Both SID panels were built while m_os was still 16, so their field visibility and input
		// rules are re-applied here for the real OS.
		pnlAppendHospital.adjustComponentVisible();
		// Runs after initType because it checks lbApplicationType.isVisible(), and initType may
		// have just hidden the type row.
		updateLanguage(m_os);
		
		// Visibility comes from the manager and overrides what initDefaultValue set at
		// construction.
		cbSimpleWizard.setVisible(pnlManager.isWizardStepShowSimpleWizard());
		// These flags only ever turn the selection on; when none holds, the checkbox keeps its
		// previous state.
		if(ResProduct.isSupportSimpleWizard() && !ResProduct.isHiddenSimpleWizard()){
			cbSimpleWizard.setSelected(true);
		}
		if(ResProduct.isOemHikvision()||ResProduct.isHikAbroadNormalLevel()||ResProduct.isSANYZN()||ResProduct.isGoldWind()){
			cbSimpleWizard.setSelected(true);
		}
	}

	/**初始化恢复向导*/
	public void initializeForRecovery(ResHost resHost,String appName, int defType) {
		isRecoverWizard = true;
		initialize(resHost);
		installDefaultData(appName, defType);
		// Undoes any selection that initialize forced on, and hides the checkbox for the recovery
		// path.
		if(isRecoverWizard){
			cbSimpleWizard.setSelected(false);
			cbSimpleWizard.setVisible(false);
		}
	}

	/**初始化远程向导*/
	public void initializeForRemote(ResHost resHost, String appName, int defType) {
		initialize(resHost);
		// The default-software checkbox is hidden by jbInit and appears only on this remote path.
		cbDefaultSoftware.setVisible(true);
		installDefaultData(appName, defType);
	}
	
	/**初始化安装数据*/
	protected void installDefaultData(String appName, int defType) {
		//仅在初始化时,默认装入默认软件
		if(!initDefaultSoftWare) {
			// On a fresh panel, setSelected(true) fires SymAppItemListener, which runs
			// cbDefaultSoftware_itemChanged while mDefaultType still holds its earlier value (0).
			// The explicit call at the end reruns the handler after defType is stored, so the
			// combo ends on defType.
			cbDefaultSoftware.setSelected(true);
			initDefaultSoftWare = true;
		}
		// Stored before the handler below runs, because setApplicationType reads it while
		// isDefault() is true.
		mDefaultType = defType;
		tfApplicationName.setText(appName);
		// Called directly because setSelected fires no event when the checkbox is already
		// selected, as it is on every call after the first.
		cbDefaultSoftware_itemChanged(null);
	}
	
	/**检查设置的Resource Group名称是否合法*/
	protected boolean checkGroupName(String resGroupName) {
		// Protected, so a subclass can replace the naming rule that checkDataValidity applies.
		return ResTools.isValidStartWithLetter(resGroupName);
	}

	/**
	 * 检查用户输入项的合法性
	 * @param showTipBox 是否提示用户错误信息
	 * @return true:用户输入项有效.
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// The parameter panel is checked only while pnlAppend is visible.
		// cbDefaultSoftware_itemChanged hides it when the default checkbox is selected, so default
		// software skips the parameter checks.
		if(pnlAppTypeAppend != null && pnlAppend.isVisible()){
			if(!pnlAppTypeAppend.checkDataValidity(showTipBox))
				return false;
		}
		// The name is trimmed before the checks, so a name of only spaces counts as empty. Focus
		// moves to the name field even when showTipBox is false.
		String resGroupName = getAppResGroupName();
		if(ResString.isNull(resGroupName))
		{
			if(showTipBox){
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_group_name_null
						.tag_s);
			}
			setNameFocus();
			return false;
		}
		if(!checkGroupName(resGroupName))
		{
			if(showTipBox){
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_group_name_invalid
						.tag_s);
			}
			setNameFocus();
			return false;
		}
		return true;
	}

	private void setNameFocus() {
		// Selecting all the text first means the user's next keystroke replaces the rejected name.
		tfApplicationName.selectAll();
		tfApplicationName.requestFocus(true);
	}
	
	/**
	 * 页面的显示设定
	 */
	private void jbInit() {
		// BorderLayout lets setPriority put a single component in the centre.
		pnlPriority.setLayout(new BorderLayout());
		
		// This runs before SymAppItemListener is attached, so it fires no handler.
		cbDefaultSoftware.setSelected(false);
		this.setLayout(new GridBagLayout());
		
		// Disabled but drawn in black, so the description reads as plain text and cannot be edited
		// or focused.
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		// Placeholder text; installMutiLauguage and updateLanguage overwrite it.
		taDescribe
		.setText(
		"Select Application type and input the one and only Application Group Name");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		lbApplicationName.setText("Application Group Name:");
		lbApplicationName.setLabelFor(tfApplicationName);
		// Width 0 with height 28 fixes the row height; the HORIZONTAL fill in pnlMain supplies the
		// width.
		tfApplicationName.setMinimumSize(new Dimension(0, 28));
		tfApplicationName.setMaximumSize(new Dimension(0, 28));
		tfApplicationName.setPreferredSize(new Dimension(0, 28));
		//增加工作组名称的限制
		tfApplicationName.setMaxInputLength(31);
		((RDocument)tfApplicationName.getDocument()).setLimitedCharacters(ResConst.nameLimitArr);
		tfApplicationName.setIncludeLimit(true);
		
		// Digits only, bounded to 0..255; getAppID relies on this when it parses the text.
		tfApplicationID.setDigtalInput();
		tfApplicationID.setInputRange(0, 255, 0);
		
		
		lbApplicationType.setText("Application Type:");
		lbApplicationType.setLabelFor(cbApplicationType);
		cbApplicationType.setMinimumSize(new Dimension(0, 28));
		cbApplicationType.setMaximumSize(new Dimension(0, 28));
		cbApplicationType.setPreferredSize(new Dimension(0, 28));

		cbDefaultSoftware.setVisible(false);
		pnlAppend.setLayout(new BorderLayout());

		// Outer grid: row 0 holds the description, row 1 pnlMain and row 2 pnlAppend. Row 3 is an
		// empty panel with weighty 1 and fill 3 (BOTH) that takes the spare height and keeps the
		// other rows at the top. Anchor 10 is CENTER, 11 is NORTH and fill 2 is HORIZONTAL.
		this.add(this.taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0D,
				0.0D, 10, 2, new Insets(20, 0, 5, 10), 0, 0));
		this.add(this.pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D,
				11, 2, new Insets(30, 10, 0, 0), 0, 0));
		this.add(this.pnlAppend, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D,
				11, 2, new Insets(10, 10, 0, 20), 0, 0));
		this.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0.0D, 1.0D,
				10, 3, new Insets(0, 0, 0, 0), 0, 0));

		pnlMain.setLayout(new GridBagLayout());
		// Anchor 17 is WEST and fill 0 is NONE: labels hug the left, while fields stretch because
		// of their weightx of 1.
		pnlMain.add(lbApplicationName,
				new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0,
						new Insets(0, 0, 5, 0), 0, 0));
		pnlMain.add(tfApplicationName, new GridBagConstraints(1, 0, 1, 1, 1.0D,
				0.0D, 10, 2, new Insets(0, 5, 5, 20), 0, 0));

		// Row 1 of pnlMain is shared by the ID row, the priority row and the serial-number row.
		// Each is added only under its own product check, and if several checks hold they occupy
		// the same cell.
		if(ResProduct.isOEMHyteraBroadbandCore()){
			
			pnlMain.add(lbApplicationID,
					new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0,
							new Insets(0, 0, 5, 0), 0, 0));
			pnlMain.add(tfApplicationID, new GridBagConstraints(1, 1, 1, 1, 1.0D,
					0.0D, 10, 2, new Insets(0, 5, 5, 20), 0, 0));
		}
		
		if(ResProduct.isSuportJobOrder()){
			this.pnlMain.add(this.lbPriority, new GridBagConstraints(0, 1, 1, 1,
					0.0D, 0.0D, 17, 0, new Insets(0, 0, 5, 0), 0, 0));
			this.jobOrderPanel.setLayout(new GridBagLayout());
			// -1 is RELATIVE for gridx, gridy and gridwidth, and gridwidth 0 is REMAINDER:
			// pnlPriority comes first and lbJobPriority takes the rest of the row.
			this.jobOrderPanel.add(pnlPriority, new GridBagConstraints(-1, -1, -1, 1, 1.0D, 0.0D, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
			this.jobOrderPanel.add(lbJobPriority, new GridBagConstraints(-1, -1, 0, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
			
			this.pnlMain.add(this.jobOrderPanel, new GridBagConstraints(1, 1, 1, 1,
					1.0D, 0.0D, 10, 2, new Insets(0, 5, 5, 20), 0, 0));
		}
		
		if(ResProduct.isGoldWind()){
			this.lbJobFrontNum.setText("序号");
			// The serial number is prefilled with 1.
			tfJobFrontNum.setText(String.valueOf(1));
			this.pnlMain.add(lbJobFrontNum, new GridBagConstraints(0, 1, 1, 1,
					0.0D, 0.0D, 17, 0, new Insets(0, 0, 5, 0), 0, 0));
			this.pnlMain.add(tfJobFrontNum, new GridBagConstraints(1, 1, 1, 1,
					1.0D, 0.0D, 10, 2, new Insets(0, 5, 5, 20), 0, 0));
		}
		
		// The type row sits at row 3; row 2 of pnlMain is left empty.
		pnlMain.add(lbApplicationType, new GridBagConstraints(0, 3, 1, 1, 0.0D,
				0.0D, 17, 0, new Insets(0, 0, 5, 0), 0, 0));
		pnlMain.add(cbApplicationType, new GridBagConstraints(1, 3, 1, 1, 1.0D,
				0.0D, 10, 2, new Insets(0, 5, 5, 20), 0, 0));
		
		// The type row is hidden first and then shown unless either product flag holds; initType
		// may hide it again for script-template products.
		lbApplicationType.setVisible(false);
		cbApplicationType.setVisible(false);
		
		if(!ResProduct.isOemHikvision()&&!ResProduct.isHikAbroadNormalLevel()){
			lbApplicationType.setVisible(true);
			cbApplicationType.setVisible(true);
		}
		
		// Rows 4 to 9 hold checkboxes that span both columns, anchored west with no stretch.
		pnlMain.add(cbDefaultSoftware, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		pnlMain.add(cbSimpleWizard, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		pnlMain.add(cbDeepGradeMonitor, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		pnlMain.add(cbDistributeRes, new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		pnlMain.add(cbTypeRoleRes, new GridBagConstraints(0, 8, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		pnlMain.add(cbNginxSupport, new GridBagConstraints(0, 9, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		// 20 columns sets the preferred width, because this field has no fill.
		tfTypeRoleResPort.setColumns(20);
		pnlTypeRoleRes.setLayout(new GridBagLayout());
		pnlTypeRoleRes.add(lbTypeRoleResPort, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 5, 0), 0, 0));
		pnlTypeRoleRes.add(tfTypeRoleResPort, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		
		// The port panel shares row 9 with cbNginxSupport and spans 8 columns.
		pnlMain.add(pnlTypeRoleRes, new GridBagConstraints(0, 9, 8, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		// All optional checkboxes start hidden. Only the product block below shows any of them,
		// and cbNginxSupport and cbDistributeRes stay hidden.
		cbDeepGradeMonitor.setVisible(false);
		cbDistributeRes.setVisible(false);
		cbTypeRoleRes.setVisible(false);
		pnlTypeRoleRes.setVisible(false);
		
		cbNginxSupport.setVisible(false);
		
		if(ResProduct.isGoldWind()){
			if(ResProduct.SUPPORT_ACTSTB_RES()){
				cbTypeRoleRes.setVisible(true);
				pnlTypeRoleRes.setVisible(true);
			}
			
			if(ResProduct.SUPPORT_DEEP_AGENT()){
				cbDeepGradeMonitor.setVisible(true);
			}
		}
		
	}

	protected void installMutiLauguage() {
		// Each pair binds a component to a resource key; installMultiLanguage applies the
		// localized text for each key.
		Object[][] list = {
				{taDescribe, "WIZARD_APPLICATION_TYPE_TA_TITLE"},
				{lbApplicationName, "WIZARD_APPLICATION_TYPE_LB_NAME"},
				{lbApplicationID, "WIZARD_APPLICATION_TYPE_LB_ID"},
				{lbApplicationType, "WIZARD_APPLICATION_TYPE_LB_TYPE"},
				{cbSimpleWizard, "WIZARD_APPLICATION_CHECKBOX_SIMPLE"},
				{lbJobPriority, "LB_JOB_PRIORITY"},
				{cbDistributeRes,"PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_RES"},
				{cbDeepGradeMonitor,"PANEL_TB_DEEP_MONITOR"},
				{lbJobFrontNum, "PANEL_TB_SERIAL_NUM"},
				{cbTypeRoleRes,"WIZARD_APPLICATION_CB_TYPE_ROLE"},
				{lbTypeRoleResPort,"WIZARD_APPLICATION_LB_PORT"},
				{lbPriority, "LB_RESGRP_PRIORITY"},
		};
		ResLanguageTools.installMultiLanguage(list);
		// m_os does not yet hold the host's code at construction, so the initial text comes from
		// the local platform. initialize repeats this with the host's code.
		updateLanguage(ResSys.isWindows() ? 0 : 1);
		// At construction m_os is still 16, so the non-Windows checkbox text is chosen here;
		// initialize does not call this method again.
		if(m_os == 0) {
			cbDefaultSoftware.setText(ResLanguageTools.getResource("WIZARD_APPLICATION_CHECKBOX_TYPE"));
		} else {
			cbDefaultSoftware.setText(ResLanguageTools.getResource("WIZARD_APPLICATION_CHECKBOX_TYPE_FOR_LINUX"));
		}
	}

	private void updateLanguage(int os) {
		// On OS 0 without script templates, the page asks for type and name; in every other case
		// it shows name-oriented text. stepName is the inherited step title.
		if(os == 0 && !ResProduct.isSupportScriptTemplate()) {
			taDescribe.setText(ResLanguageTools.getResource("WIZARD_APPLICATION_TYPE_TA_TITLE"));
			stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_TYPE");
		} else {
	    	// Later assignments overwrite earlier ones. For example, with os 1 and the type row
	    	// hidden, the final text is WIZARD_APPLICATION_NAME_ONLY.
	    	taDescribe.setText(ResLanguageTools.getResource("WIZARD_APPLICATION_NAME_TA_TITLE"));
	    	if(ResProduct.isOemHikvision()){
	    		taDescribe.setText(ResLanguageTools.getResource("WIZARD_APPLICATION_NAME_ONLY"));
	    	}
	    	if(!lbApplicationType.isVisible()){
	    		taDescribe.setText(ResLanguageTools.getResource("WIZARD_APPLICATION_NAME_ONLY"));
	    	}
	    	if(ResProduct.isOemGnrx()){
	    		taDescribe.setText(ResLanguageTools.getResource("WIZARD_APPLICATION_NAME_ONLY"));
	    	}
			stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_NAME");
		}
	}
	
	@SuppressWarnings("unchecked")
	public void initType(int osType) {
		// Clearing and then adding items fires item events. The first addItem into the empty combo
		// selects that item and runs cbApplicationType_itemChanged, so the order of additions
		// decides the initial type, group name and sub-panel.
		cbApplicationType.removeAllItems();
		if(ResProduct.SUPPORT_WSAPP()){
			cbApplicationType.addItem(new ResObject("WS_APP", 81));
		}
		
		// Product-specific lists take precedence and skip the OS switch entirely.
		if(ResProduct.isCenSpeed()){
			cbApplicationType.addItem(new ResObject("CenSpeed", 31));
			cbApplicationType.addItem(new ResObject("UserDefine", 15));
		}else if(ResProduct.isSimba()){
			cbApplicationType.addItem(new ResObject("UserDefine", 15));
			cbApplicationType.addItem(new ResObject("Simba", 23));
		}else if(ResProduct.isSANYZN()){
			cbApplicationType.addItem(new ResObject("SCADA", 29));
		}else if(ResProduct.isOEMHyteraBroadbandCore()){
			cbApplicationType.addItem(new ResObject("UserDefine", 15));
			cbApplicationType.addItem(new ResObject("EPC", 20));
			cbApplicationType.addItem(new ResObject("MCS", 19));
		}else{
			// Type lists differ between OS code 0 and every other code.
			switch (osType) {
				case 0:
					if(ResProduct.isSupportCECNetAgent()){
					}
					if(ResProduct.isWanXU()){
						cbApplicationType.addItem(new ResObject("UserDefine", 15));
						cbApplicationType.addItem(new ResObject("Oracle", 1));
					}
					else if(ResProduct.isSupportHospital()){
						cbApplicationType.addItem(new ResObject("Hospital", 17));
						cbApplicationType.addItem(new ResObject("UserDefine", 15));
					}
					else if(ResProduct.isOemHikvision()){
						cbApplicationType.addItem(new ResObject("UserDefine", 15));
					}
					else{
						cbApplicationType.addItem(new ResObject("UserDefine", 15));
						cbApplicationType.addItem(new ResObject("MSSQL", 12));
						if(ResProduct.isSuportMSSQLEX()){
							cbApplicationType.addItem(new ResObject("MSSQLAdvance", 32));
						}
						cbApplicationType.addItem(new ResObject("Oracle", 1));
						cbApplicationType.addItem(new ResObject("IIS", 21));
						if(ResProduct.isSupportTiberoApp()){
							cbApplicationType.addItem(new ResObject("Tibero", 16));
						}
						cbApplicationType.addItem(new ResObject("PostgreSQL", 11));
					}
					
					break;

				default:
					if(ResProduct.isSupportNGINXAGENT()){
					}
					if(ResProduct.isWanXU()){
						cbApplicationType.addItem(new ResObject("UserDefine", 15));
						cbApplicationType.addItem(new ResObject("Oracle", 1));
					}
					if(ResProduct.isSupportHospital()){
						cbApplicationType.addItem(new ResObject("Hospital", 17));
						cbApplicationType.addItem(new ResObject("UserDefine", 15));
					}
					else if(ResProduct.isOemHikvision()){
						cbApplicationType.addItem(new ResObject("UserDefine", 15));
						cbApplicationType.addItem(new ResObject("Oracle", 1));
					}
					else{
						cbApplicationType.addItem(new ResObject("UserDefine", 15));
						if(ResProduct.isSupportTiberoApp()){
							cbApplicationType.addItem(new ResObject("Tibero", 16));
						}
						cbApplicationType.addItem(new ResObject("Oracle", 1));
						cbApplicationType.addItem(new ResObject("Sybase", 2));
						cbApplicationType.addItem(new ResObject("MySQL", 8));
						cbApplicationType.addItem(new ResObject("MariaDB", 100));

						cbApplicationType.addItem(new ResObject("PostgreSQL", 11));
						cbApplicationType.addItem(new ResObject("Informix", 3));
						cbApplicationType.addItem(new ResObject("DB2", 4));
						cbApplicationType.addItem(new ResObject("Apache", 7));
						cbApplicationType.addItem(new ResObject("Tomcat", 13));
						cbApplicationType.addItem(new ResObject("Domino", 14));
						cbApplicationType.addItem(new ResObject("NFS", 5));
						cbApplicationType.addItem(new ResObject("Samba", 6));
					}
					
					break;
			}
		}
		//为新的产品选择默认的类型
		if(ResProduct.isCenSpeed()){
			setApplicationType(31);
		}else if(ResProduct.isSimba()){
			setApplicationType(23);
		}else if(ResProduct.isOEMHyteraBroadbandCore()){
			setApplicationType(20);
		}else if(ResProduct.isSANYZN()){
			setApplicationType(29);
		}else if(ResProduct.isSupportNGINXAGENT()){
			setApplicationType(56);
		}else if(ResProduct.SUPPORT_WSAPP()){
			setApplicationType(81);
		}else if(ResProduct.isSupportCECNetAgent()){
			setApplicationType(82);
			cbSimpleWizard.setSelected(true);
		}else if(ResProduct.isSupportNuctechShenmu()){
			setApplicationType(115);
		}
		else if(osType == 0){
			// Clearing the selection emits only a DESELECTED event, which
			// cbApplicationType_itemChanged ignores. m_appType, the name and the sub-panel
			// therefore keep the values set by the first added item, while the combo shows
			// nothing.
			cbApplicationType.setSelectedIndex(-1);
		}
		else if(!ResProduct.isSupportScriptTemplate()){
			if(ResProduct.isOEMHyteraBroadbandCore()){
				setApplicationType(8);
			}
		}
		else{
			// Script-template products fix the type to tag 15 and hide the type row. This makes
			// updateLanguage pick the name-only description.
			setApplicationType(15);
			cbApplicationType.setVisible(false);
			lbApplicationType.setVisible(false);
		}
	}
	
	public int getAppID(){
		// Integer.parseInt throws NumberFormatException if the field is empty.
		return Integer.parseInt(tfApplicationID.getText());
	}

	public boolean adjustfocus() {
		tfApplicationName.requestFocus(true);
		return true;
	}

	/**
	 * 返回ResourceGroup的名称
	 * @return ResourceGroup的名称
	 */
	public String getAppResGroupName() {
		// Trimmed, so leading and trailing spaces never reach callers or checkDataValidity.
		return tfApplicationName.getText().trim();
	}
	
	/**
	 * 设定软件类别
	 * @param type int
	 */
	public void setApplicationType(int type) {
		// While the default checkbox is selected, any requested tag is replaced. For example, with
		// mDefaultType 12, setApplicationType(31) selects the item tagged 12.
		if(isDefault()) type = mDefaultType;
		// Linear scan that selects the first item whose tag matches. If nothing matches, the
		// selection is unchanged. A changed selection fires cbApplicationType_itemChanged through
		// SymItem.
		for(int i=0; i<cbApplicationType.getItemCount(); i++) {
			ResObject obj = (ResObject)cbApplicationType.getItemAt(i);
			if(obj != null) {
				if(obj.tag_i == type) {
					cbApplicationType.setSelectedIndex(i);
					break;
				}
			}
		}
	}

	/**
	 * 返回软件类别
	 * @return 软件类别
	 */
	public int getApplicationType() {
		// Reflects the last SELECTED event rather than the combo's current display; after
		// setSelectedIndex(-1) it keeps the old tag.
		return this.m_appType;
	}
	
	public boolean isSimpleWizard() {
        // Only tag 78 also requires the checkbox to be visible. For every other tag a hidden but
        // selected checkbox still returns true, as after initialize forces selection.
        if(getApplicationType() == 78) {
            return cbSimpleWizard.isVisible() && cbSimpleWizard.isSelected();
        } else {
            return cbSimpleWizard.isSelected();
        }
	}
	
	public String getSID() {
		String sid = "";
		// Identity checks pick the exact active panel. The Hospital and Sybase panels subclass the
		// Oracle panel but are separate instances, so only the panel actually shown matches. Any
		// other panel, or none, yields an empty string.
		if(pnlAppTypeAppend == pnlAppendOracle) {
			sid = pnlAppendOracle.getSid();
		} else if(pnlAppTypeAppend == pnlAppendTibero){
			sid = pnlAppendTibero.getSid();
		} else if(pnlAppTypeAppend == pnlAppendSybase) {
			sid = pnlAppendSybase.getSid();
		} else if(pnlAppTypeAppend == pnlAppendHospital) {
			sid = pnlAppendHospital.getSid();
		}
		return sid;
	}

	/**返回主机的默认服务名称列表**/
	public Vector<String> getAppDefService() {
		Vector<String> list = new Vector<String>(0, 0);
		// On OS 0 an active parameter panel supplies the list. Without one, only tag 31 has
		// built-in names and every other tag gives an empty list.
		if(m_os == 0) {
			if(pnlAppTypeAppend != null)
				return pnlAppTypeAppend.getDefService();
			//其它类型软件,
			switch(getApplicationType()) {
				case 31:
					list.add("mysql");
					list.add("Tomcat8");
					list.add("Niagara");
					break;
			}
		}
		else {
			// On other OS codes the list depends on the tag alone and ignores any parameter panel.
			// Unlisted tags give an empty list.
			switch(getApplicationType()) {
				case 6:
					list.add("smb.service");
					break;
				case 8:
					list.add("mysqld.service");
					break;
				case 11:
					list.add("postgresql*.service");
					break;
				case 13:
					list.add("tomcat.service");
					break;
				case 100:
					list.add("mariadb.service");
					break;
			}
		}
		return list;
	}
	
	/**返回POST SQL的默认服务名称列表**/
	public Vector<String> getPostSqlDefParam(){
		// Reads the PostgreSQL panel whatever type is selected; the first call with a host set may
		// run a command on that host.
		return pnlPostgreSQL.getDefService();	
	}

	/**返回主机用户定义参数**/
	public Vector<String> getAppDefParam() {
		// Values are added in a fixed order per panel. The Oracle and Hospital panels give [SID,
		// listener, TNS name] and the Db2 panel gives [user, instance, install dir]. The result is
		// empty for panels not listed here.
		Vector<String> list = new Vector<String>();
		if(pnlAppTypeAppend == pnlAppendOracle) {
			list.add(pnlAppendOracle.getSid());
			list.add(pnlAppendOracle.getListener());
			list.add(pnlAppendOracle.getTnsName());
		} else if(pnlAppTypeAppend == pnlAppendTibero) {
			list.add(pnlAppendTibero.getSid());
		}else if(pnlAppTypeAppend == pnlAppendSybase) {
			list.add(pnlAppendSybase.getSid());
		} else if(pnlAppTypeAppend == pnlAppendInformix) {
			list.add(pnlAppendInformix.getUserName());
			list.add(pnlAppendInformix.getInstallDir());
		} else if(pnlAppTypeAppend == pnlAppendApache) {
			list.add(pnlAppendApache.getInstallDir());
		} else if(pnlAppTypeAppend == pnlAppendDomino) {
			list.add(pnlAppendDomino.getServerPath());
		} else if(pnlAppTypeAppend == pnlAppendDb2) {
			list.add(pnlAppendDb2.getUserName());
			list.add(pnlAppendDb2.getInstance());
			list.add(pnlAppendDb2.getInstallDir());
		} else if(pnlAppTypeAppend == pnlAppendHospital) {
			list.add(pnlAppendHospital.getSid());
			list.add(pnlAppendHospital.getListener());
			list.add(pnlAppendHospital.getTnsName());
		}
		//没有参数面板的用户自定义类型
		if(this.pnlAppTypeAppend == null){
			switch(getApplicationType()){
				case 15:
					if(ResProduct.isOEMHyteraBroadbandCore()){
						list.add(this.getAppResGroupName());
					}
					break;
			}
		}
		return list;
	}
	
	/**
	 * 监控软件类型选择改变时的动作
	 * @param e ItemEvent
	 */
	public void cbApplicationType_itemChanged(ItemEvent e) {
		// Selection changes emit DESELECTED for the old item and SELECTED for the new one; only
		// the latter is handled.
		if(e.getStateChange() == ItemEvent.SELECTED) {
			ResObject obj = (ResObject)e.getItem();
			if(obj == null) return;
			String appName = tfApplicationName.getText();
			// The name is adapted only when the user has changed it from the previous tag. For
			// example, with old tag UserDefine and name UserDefine_2, choosing WS_APP gives
			// WS_APP_2, while a name such as Payroll is left alone. replaceAll treats the old tag
			// as a regular expression.
			if(m_oldObj != null && !ResString.isEqual(appName, m_oldObj.tag_s)) {
				if(appName.indexOf(m_oldObj.tag_s) >= 0) {
					String newAppName = appName.replaceAll(m_oldObj.tag_s, obj.tag_s);
					tfApplicationName.setText(newAppName);
				}
			}
			else {
				// With no earlier selection, or when the name still equals the old tag, the name
				// becomes the new tag.
				tfApplicationName.setText(obj.tag_s);
			}

			m_appType = obj.tag_i;
			m_oldObj = obj;
			PanelAppType pnl = null;
			// Tags without a case leave pnl null, so pnlAppend ends up empty and pnlAppTypeAppend
			// becomes null.
			switch(m_appType){
				case ResConst.APP_TYPE_ORACLE:
					pnl = pnlAppendOracle;
					break;
				case ResConst.APP_TYPE_SYBASE:
					pnl = pnlAppendSybase;
					break;
				case ResConst.APP_TYPE_MSSQL:
				case ResConst.APP_TYPE_MSSQL_ADVANCE:
					pnl = pnlAppendMSSQL;
					break;
				case ResConst.APP_TYPE_EXCHANGE:
					pnl = pnlAppendExchange;
					break;
				case ResConst.APP_TYPE_INFORMIX:
					pnl = pnlAppendInformix;
					break;
				case ResConst.APP_TYPE_APACHE:
					pnl = pnlAppendApache;
					break;
				case ResConst.APP_TYPE_POSTGRESQL:
					pnl = pnlPostgreSQL;
					break;
				case ResConst.APP_TYPE_DOMINO:
					pnl = pnlAppendDomino;
					break;
				case ResConst.APP_TYPE_DB2:
					pnl = pnlAppendDb2;
					break;
				case ResConst.APP_TYPE_TIBERO:
					pnl = pnlAppendTibero;
					break;
				case ResConst.APP_TYPE_HOSPITAL:
					pnl = pnlAppendHospital;
					break;
			}
			// The container is rebuilt only when the panel actually changes. The new panel's
			// browse button follows whether a host is set.
			if(pnl != pnlAppTypeAppend){
				pnlAppTypeAppend = pnl;
				pnlAppend.removeAll();
				if(pnl != null)	{
					pnlAppend.add(pnl, BorderLayout.CENTER);
					pnl.setBtnVisible(this.m_resHost != null);
				}
			}
			// validate re-lays out both containers after the child swap.
			pnlAppend.validate();
			this.validate();
			//更改类型时,通知
			pnlManager.appTypeChanged();
		}
	}

	/**
	 * 获取当前类型需要显示的设置面板，提供重载时返回
	 * @return PanelAppType:目标面板
	 */
	protected PanelAppType getShouldShowPnl() {
		return null;
	}

	private char getServerDirSplitter() {
		// The host's own separator is used when a host is known; otherwise OS code 0 gives a
		// backslash and anything else gives a forward slash.
		if(m_resHost != null) {
			return ResSys.getDirSplitter(m_resHost);
		}
		else {
			return m_os == 0 ? '\\' : '/';
		}
	}
	
	/**检查安装路径
	 * @param tf 安装路径文本框*/
	private boolean checkInstallDirDataValid(JTextField tf, boolean showTipBox) {
		// Empty after trimming triggers the empty-path message. A non-empty path is then checked
		// with the host's separator, and a failure selects the text for retyping. Focus moves in
		// both cases even when showTipBox is false.
		String dir = tf.getText().trim();
		if(ResString.isNull(dir)) {
			if(showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_install_dir_null.tag_s);
			}
			tf.requestFocusInWindow();
			return false;
		}
		
		if(!ResTools.isValidScriptPath(dir, getServerDirSplitter())) {
			if(showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_install_dir_invalid.tag_s);
			}
			tf.selectAll();
			tf.requestFocusInWindow();
			return false;
		}
		
		return true;
	}

	/**软件类型选择列表框item选择改变的响应事件*/
	class SymItem implements java.awt.event.ItemListener {
		/**
		 * An optional second source; the no-argument constructor leaves it null, so only the type
		 * combo is handled.
		 */
		private Object m_item;

		public SymItem(){
		}

		public SymItem(Object item){
			m_item = item;
		}
		@Override
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			Object obj = e.getSource();
			// The type combo gets the full handler. The extra source only notifies the manager,
			// and only when an item becomes selected.
			if(obj == cbApplicationType) {
				cbApplicationType_itemChanged(e);
			}
			else if(obj == m_item) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					pnlManager.appTypeChanged();
				}
			}
		}
	}
	
	/**"浏览"按钮处理*/
	protected class SymBtnAction implements ActionListener {
		/**
		 * The button this listener answers to and the field that receives the chosen path.
		 */
		Object m_source;
		JTextField m_tf;
		
		public SymBtnAction(Object source, JTextField tf){
			m_source = source;
			m_tf = tf;
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			if(e.getSource() == m_source){
				if(m_tf != null) {
					String newPath = null;
					// With a host set, the directory is chosen on that host through m_extOperate;
					// without one, a local directory chooser is used.
					if(m_resHost != null) {
						String defaultPath = m_tf.getText();
						newPath = m_extOperate.showRemoteDir(SwingUtilities.getWindowAncestor(ResPanelApplicationType.this), m_resHost,
								defaultPath);
						if((defaultPath != null) && (defaultPath == newPath)) {
							return;
						}
						// A null result means the remote dialog was dismissed, and the field keeps
						// its text.
						if (newPath == null) {
							return;
						}
					}
					else {
						JFileChooser fc = new JFileChooser() {
							private static final long serialVersionUID = 1L;
							@Override
							protected JDialog createDialog(Component parent) {
								JDialog dlg = super.createDialog(parent);
								return dlg;
							}
						};
						// Only directories can be chosen, because the field holds an install or
						// server path.
						fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
						int res = fc.showOpenDialog(SwingUtilities.getWindowAncestor(ResPanelApplicationType.this));
						if(res == JFileChooser.APPROVE_OPTION) {
							File file = fc.getSelectedFile();
							if (file != null) {
								newPath = file.getPath();
							}
						}
					}
					// setText fires the field's SymDocument, which notifies the manager just as
					// typing would.
					if(newPath != null) {
						m_tf.setText(newPath);
					}
				}
			}
		}
	}
	
	/**判断是否是默认应用软件*/
	public boolean isDefault(){
		// Besides the caller's use, this decides whether setApplicationType replaces its argument
		// with mDefaultType.
		return cbDefaultSoftware.isSelected();
	}
	
	private void cbDefaultSoftware_itemChanged(ItemEvent e) {
		// Hiding pnlAppend also makes checkDataValidity skip the parameter panel, and disabling
		// the combo keeps the forced type.
		pnlAppend.setVisible(!cbDefaultSoftware.isSelected());
		if(cbDefaultSoftware.isSelected()) {
			setApplicationType(mDefaultType);
		}
		cbApplicationType.setEnabled(!cbDefaultSoftware.isSelected());
	}
	
	class SymAppItemListener implements ItemListener {
		@Override
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			Object obj = e.getSource();
			if(obj == cbDefaultSoftware){
				cbDefaultSoftware_itemChanged(e);
			}
		}
	}
	
	/**参数列表框文档变化响应事件*/
	protected class SymDocument implements DocumentListener {
		/**
		 * The field being edited and an optional field that receives copies of its text.
		 */
		private JTextField m_tf;
		private JTextField m_mirror = null;
		
		public SymDocument(JTextField tf) {
			super();
			m_tf = tf;
		}

		public SymDocument(JTextField tf, JTextField tfMirror) {
			super();
			m_tf = tf;
			m_mirror = tfMirror;
		}

		/**当需要镜像的TextField需要显示时,保持值同步到镜像被镜像的TextField*/
		private void checkMirrorTf(DocumentEvent e){
			// Copies only while the mirror is visible and the trimmed texts differ. For example,
			// typing X1 into the SID field sets the TNS name to X1 and overwrites anything typed
			// there earlier.
			if(m_mirror != null && m_mirror.isVisible() && e != null) {
				if(ResString.isEqual(m_tf.getText().trim(), m_mirror.getText().trim())) return;
				m_mirror.setText(m_tf.getText());
			}
		}
		@Override
		public void changedUpdate(DocumentEvent e) {
			// Every kind of document change is handled the same way: notify the manager, mirror,
			// then refocus.
			pnlManager.appTypeChanged();
			checkMirrorTf(e);
			// Focus is requested after the mirror update. The mirror's own listener requests focus
			// for the mirror, and this later request returns it to the field being typed in.
			m_tf.requestFocusInWindow();
		}
		@Override
		public void insertUpdate(DocumentEvent e) {
			pnlManager.appTypeChanged();
			checkMirrorTf(e);
			m_tf.requestFocusInWindow();
		}
		@Override
		public void removeUpdate(DocumentEvent e) {
			pnlManager.appTypeChanged();
			checkMirrorTf(e);
			m_tf.requestFocusInWindow();
		}
	}

	/**软件类型用户参数设置面板*/
	public abstract class PanelAppType extends JPanel
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Shared browse button. Only panels that add it to their layout and wire a SymBtnAction
		 * make it usable.
		 */
		protected JButton btnDir = new JButton();
		public abstract boolean checkDataValidity(boolean showTipBox);
		public abstract Vector<String> getDefService();
		/**
		 * true always shows the button, while false hides it only when there is no host and the OS
		 * code is 0. For example, with no host and m_os 1 it stays visible and the local chooser
		 * is used.
		 */
		public void setBtnVisible(boolean b){
			if(b) btnDir.setVisible(true);
			else if(m_resHost == null && m_os == 0) {
				btnDir.setVisible(false);
			}
		}
	}
	
	/**Tibero*/
	class PanelAppTypeTibero extends PanelAppType{
		private static final long serialVersionUID = 1L;
		JLabel lbSID = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfSID = new RTextField2();
		
		PanelAppTypeTibero(){
			super();
			lbSID.setText("SID:");
			lbSID.setDisplayedMnemonic('S');
			lbSID.setLabelFor(tfSID);
			// The SID is capped at 63 characters and prefilled with a default value below.
			tfSID.setMaxInputLength(63);
			
			this.setLayout(new GridBagLayout());
			this.add(lbSID, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
			this.add(tfSID, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));
			tfSID.setText("tibero");
		}
		
		public String getSid(){
			return tfSID.getText().trim();
		}
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// Only the SID is required; the trimmed value must not be empty.
			if(ResString.isNull(getSid())){
				if(showTipBox) ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_sid_null.tag_s);
				tfSID.requestFocusInWindow();
				return false;
			}
			return true;
		}

		@Override
		public Vector<String> getDefService() {
			Vector<String> def = new Vector<String>();
			// One service name: a fixed prefix, an underscore and the trimmed SID.
			String ntName = "Tibero_" + getSid();
			def.add(ntName);
			return def;
		}
	}
	
	/**POST SQL*/
	class PanelAppTypePostgreSQL extends PanelAppType{
		private static final long serialVersionUID = 1L;
		/**
		 * Caches the names read from the host. It stays empty until a command succeeds with
		 * non-empty output, so calls keep retrying until then.
		 */
		private String m_postgreName = "";
		
		PanelAppTypePostgreSQL(){
			super();
		}
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			return true;
		}

		@Override
		public Vector<String> getDefService() {
			Vector<String> list = new Vector<String>();
			// Runs only while the cache is empty and a host is set. It quotes the cluster bin
			// script path, picks .bat or .sh by OS code, passes one argument and discards stderr.
			if(ResString.isNull(m_postgreName) && m_resHost != null) {
				StructStrParam exe = new StructStrParam();
				boolean isWin = m_os == 0;
				exe.setParameter("\"" + ResSys.getClusterBinPath(m_resHost) + "ha_functions" + 
						(isWin? ".bat":".sh") + "\" PostgreSQL" + (isWin? " 2>nul":" 2>/dev/null"));
				ResObject out = ResSys.executeCommand(m_resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_EXE_APP_COMMAND, exe));
				// A tag_i of 0 is treated as success, and the command's output text becomes the
				// cache.
				if(out.tag_i == 0) {
					StructStrParam exeOut = (StructStrParam)out.tag_o;
					m_postgreName = exeOut.getParameter();
				}
			}

			if(!ResString.isNull(m_postgreName)){
				// The output is split on NUL characters and each part is trimmed. For example,
				// "a\0b " gives [a, b].
				List<String> temp = Arrays.asList(m_postgreName.split("\0"));
				for (String string : temp) {
					list.add(string.trim());
				}
			}
			
			return list;
		}
	}
	
	/**Exchange版本选择面板*/
	class PanelAppTypeAppendExchange extends PanelAppType{
		private static final long serialVersionUID = 1L;
		TitledBorder borderVersion = new TitledBorder("Choose Exchange Version");
		JComboBox<ResObject> cbExchangeVer = new JComboBox<ResObject>();
		
		public PanelAppTypeAppendExchange(){
			super();
			// Each item carries a version tag, and index 0 is preselected so getSelectedItem never
			// returns null here.
			cbExchangeVer.addItem(new ResObject("Exchange2007", 2007));
			cbExchangeVer.addItem(new ResObject("Exchange2003", 2003));
			cbExchangeVer.addItem(new ResObject("Other", -1));
			cbExchangeVer.setSelectedIndex(0);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderVersion);
			this.add(cbExchangeVer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));

			initEvent();
			installMutiLauguage();
		}
		
		private void initEvent(){
			// Watching its own combo as m_item means a version change only notifies the manager.
			cbExchangeVer.addItemListener(new SymItem(cbExchangeVer));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {
					{borderVersion, "WIZARD_APPLICATION_BORDER_EXCHANGE_VERSION"},
			};
			ResLanguageTools.installMultiLanguage(list);
		}
		
		@Override
		public Vector<String> getDefService() {
			Vector<String> vec = new Vector<String>(10, 0);
			ResObject ver = (ResObject)cbExchangeVer.getSelectedItem();
			// The tag picks a fixed service list; tag -1 (Other) gives an empty list.
			switch(ver.tag_i){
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
				case 2007:
					vec.add("MSExchangeSA");//systemAttendantService
					vec.add("MSExchangeADTopology");//Active Directory Topology
					vec.add("MSExchangeIS");//informationStoreService
					vec.add("MSExchangeEdgeSync");
					vec.add("MSExchangeTransport");
					vec.add("MSExchangePop3");
					vec.add("MSExchangeMailSubmission");
					break;
			}
			return vec;
		}

		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			return true;
		}

		/**
		 * No-op: this panel never adds btnDir to its layout, so host presence is ignored.
		 */
		@Override
		public void setBtnVisible(boolean b) {}
	}
	
	/**Oracle*/
	class PanelAppTypeAppendOracle extends PanelAppType{
		private static final long serialVersionUID = 1L;
		TitledBorder borderSID = new TitledBorder("Input Oracle SID");

		JLabel lbSID = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfSID = new RTextField2();
		
		JLabel lbListener = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfListener = new RTextField2();

		JLabel lbTnsname = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfTnsname = new RTextField2();
		
		public PanelAppTypeAppendOracle(){
			super();
			lbSID.setText("SID:");
			lbSID.setDisplayedMnemonic('S');
			lbSID.setLabelFor(tfSID);
			tfSID.setMaxInputLength(63);
			// At construction m_os is still 16, so uppercase is not set here and the listener is
			// prefilled. adjustComponentVisible re-applies both rules for the real OS.
			if(m_os == 0)	//Windows只允许大写
				tfSID.setOnlyUpperCase();
			
			lbListener.setText("LISTENER:");
			lbListener.setDisplayedMnemonic('L');
			lbListener.setLabelFor(tfListener);
			tfListener.setMaxInputLength(63);
			if(m_os != 0)
				tfListener.setText("LISTENER");
			
			lbTnsname.setText("TNS Name:");
			lbTnsname.setDisplayedMnemonic('T');
			lbTnsname.setLabelFor(tfTnsname);
			tfTnsname.setMaxInputLength(63);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderSID);
			this.add(lbSID, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
			this.add(tfSID, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));
			this.add(lbListener, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));
			this.add(tfListener, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 10), 0, 0));
			this.add(lbTnsname, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));
			this.add(tfTnsname, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 10), 0, 0));

			initEvent();
			installMutiLauguage();
		}
		
		private void initEvent(){
			// SID text is mirrored into the TNS name field whenever that field is visible.
			tfSID.getDocument().addDocumentListener(new SymDocument(tfSID, tfTnsname));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {
					{borderSID, "WIZARD_APPLICATION_BORDER_ORACLE_SID"},
			};
			ResLanguageTools.installMultiLanguage(list);
		}
		
		/**
		 * Used by the Sybase subclass to hide the rows it does not need.
		 */
		public void setListenerVisible(boolean b){
			lbListener.setVisible(b);
			tfListener.setVisible(b);
		}
		
		public void setTnsNameVisible(boolean b){
			lbTnsname.setVisible(b);
			tfTnsname.setVisible(b);
		}

		@Override
		public Vector<String> getDefService() {
			// Two entries: a fixed listener entry, then a fixed prefix followed by the trimmed
			// SID.
			Vector<String> vec = new Vector<String>(1, 0);
			vec.add("Oracle.*TNSListener");
			vec.add("OracleService" + getSid());
			return vec;
		}
		
		public String getSid(){
			return tfSID.getText().trim();
		}
		
		public String getListener(){
			return tfListener.getText().trim();
		}
		
		public String getTnsName(){
			return tfTnsname.getText().trim();
		}
		
		public void adjustComponentVisible(){
			// OS code 0 shows only the SID row; other codes show all three rows.
			if(m_os == 0){
				lbListener.setVisible(false);
				tfListener.setVisible(false);
				lbTnsname.setVisible(false);
				tfTnsname.setVisible(false);
			}else{
				lbListener.setVisible(true);
				tfListener.setVisible(true);
				lbTnsname.setVisible(true);
				tfTnsname.setVisible(true);
			}
			
			// Uppercase input is only switched on here, never off.
			if(m_os == 0)	//Windows只允许大写
				tfSID.setOnlyUpperCase();
			if(m_os != 0)
				tfListener.setText("LISTENER");
			
			// Each call with a non-zero OS code adds one more listener to both documents.
			if(m_os != 0) {
				tfListener.getDocument().addDocumentListener(new SymDocument(tfListener));
				tfTnsname.getDocument().addDocumentListener(new SymDocument(tfTnsname));
			}
		}

		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// Only the SID is required; the listener and TNS name may be empty.
			if(ResString.isNull(getSid())){
				if(showTipBox) ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_sid_null.tag_s);
				tfSID.requestFocusInWindow();
				return false;
			}
			return true;
		}

		/**
		 * No-op: the SID panels have no browse button in their layout.
		 */
		@Override
		public void setBtnVisible(boolean b) {}
	}

	/**hospital*/
	class PanelAppTypeHospital extends PanelAppTypeAppendOracle{
		private static final long serialVersionUID = 1L;
		/**
		 * Identical to the Oracle panel. A separate instance lets getSID and getAppDefParam tell
		 * the two apart by identity.
		 */
		public PanelAppTypeHospital(){}
	}

	
	/**MSSQL*/
	class PanelAppTypeAppendMSSQL extends PanelAppType{
		private static final long serialVersionUID = 1L;
		TitledBorder borderInstance = new TitledBorder("Input SQL Instance");
		
		/**
		 * Selected means an instance name is used. It enables the field, switches the services to
		 * instance-qualified names and makes the field required.
		 */
		JCheckBox cbNotDefault = new JCheckBox();
		
		JLabel lbInstance = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfInstance = new RTextField2();

		public PanelAppTypeAppendMSSQL(){
			super();
			cbNotDefault.setText("Default Instance");
			cbNotDefault.setMnemonic('S');
			cbNotDefault.setSelected(false);
			
			lbInstance.setText("Instance:");
			lbInstance.setDisplayedMnemonic('I');
			lbInstance.setLabelFor(tfInstance);
			tfInstance.setMaxInputLength(63);
			// Instance names are forced to uppercase and capped at 63 characters.
			tfInstance.setOnlyUpperCase();
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderInstance);
			this.add(cbNotDefault, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
			this.add(lbInstance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 8, 0, 0), 0, 0));
			this.add(tfInstance, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));

			initEvent();
			installMutiLauguage();
		}
		
		private void installMutiLauguage() {
			Object[][] list = {
					{borderInstance, "WIZARD_APPLICATION_BORDER_SQL_INSTANCE"},
					{cbNotDefault, "WIZARD_APPLICATION_CB_DEFAULT_INSTANCE"},
					{lbInstance, "WIZARD_APPLICATION_LB_INSTANCE"},
			};
			ResLanguageTools.installMultiLanguage(list);
		}
		
		private void initEvent(){
			SymItemListener item = new SymItemListener();
			cbNotDefault.addItemListener(item);
			// Called once with null to set the initial disabled state without notifying the
			// manager.
			cbDefault_itemChanged(null);
			tfInstance.getDocument().addDocumentListener(new SymDocument(tfInstance));
		}

		@Override
		public Vector<String> getDefService() {
			// mssql_publish always comes first. Unselected, the fixed default pair follows;
			// selected, instance-qualified names built from the untrimmed text follow, so instance
			// SALES gives MSSQL$SALES and SQLAgent$SALES.
			Vector<String> vec = new Vector<String>(3, 1);
			vec.add("mssql_publish");
			if(!cbNotDefault.isSelected()){
				vec.add("MSSQLSERVER");
				vec.add("SQLSERVERAGENT");
			}else{
				vec.add("MSSQL$" + tfInstance.getText());
				vec.add("SQLAgent$" + tfInstance.getText());
			}
			return vec;
		}

		private void cbDefault_itemChanged(ItemEvent e) {
			boolean b = cbNotDefault.isSelected();
			lbInstance.setEnabled(b);
			tfInstance.setEnabled(b);
			// The manager is notified only when the box becomes selected, not when it is cleared.
			if(e != null && e.getStateChange() == ItemEvent.SELECTED){
				pnlManager.appTypeChanged();
			}
		}

		class SymItemListener implements ItemListener {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				Object obj = e.getSource();
				if(obj == cbNotDefault) {
					cbDefault_itemChanged(e);
				}
			}
		}
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// The instance is required only while the checkbox is selected.
			if(cbNotDefault.isSelected() && ResString.isNull(tfInstance.getText().trim())){
				if(showTipBox) ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_instance_null.tag_s);
				tfInstance.requestFocusInWindow();
				return false;
			}
			return true;
		}

		@Override
		public void setBtnVisible(boolean b) {}
	}

	/**Sybase*/
	class PanelAppTypeSybase extends PanelAppTypeAppendOracle{
		private static final long serialVersionUID = 1L;
		/**
		 * The super constructor builds the full SID layout. The listener and TNS rows are hidden
		 * here and stay hidden, because initialize calls adjustComponentVisible only on the Oracle
		 * and Hospital instances.
		 */
		public PanelAppTypeSybase(){
			super();
			setListenerVisible(false);
			setTnsNameVisible(false);

			// The private method of each class runs in turn: the super constructor binds the
			// Oracle border key, then this call rebinds the border to its own key.
			installMutiLauguage();
		}
		
		private void installMutiLauguage() {
			Object[][] list = {
					{borderSID, "WIZARD_APPLICATION_BORDER_SYBASE_SID"}
			};
			ResLanguageTools.installMultiLanguage(list);
		}
	}

	/**linux*/
	abstract class PanelAppTypeLinux extends PanelAppType{
		private static final long serialVersionUID = 1L;
		PanelAppTypeLinux(){
			super();
		}
		
		@Override
		public Vector<String> getDefService() {
			return new Vector<String>(0, 0);
		}
	}
	
	class PanelAppTypeInformix extends PanelAppTypeLinux{
		private static final long serialVersionUID = 1L;
		TitledBorder border = new TitledBorder("Param");
		
		JLabel lbUserName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfUserName = new RTextField2();

		JLabel lbInstallDir = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfInstallDir = new RTextField2();
		
		public PanelAppTypeInformix(){
			super();
			lbUserName.setText("UserName:");
			lbUserName.setDisplayedMnemonic('U');
			lbUserName.setLabelFor(tfUserName);
			// User name and install directory are each capped at 254 characters.
			tfUserName.setMaxInputLength(254);
			
			lbInstallDir.setText("InstallDir:");
			lbInstallDir.setDisplayedMnemonic('P');
			lbInstallDir.setLabelFor(tfInstallDir);
			tfInstallDir.setMaxInputLength(254);

			// Browse button setup; the shared setBtnVisible logic decides whether it shows.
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
		
		private void initEvent(){
			tfUserName.getDocument().addDocumentListener(new SymDocument(tfUserName));
			tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
			// The chooser writes its result into the install directory field.
			btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {
					{border, "WIZARD_APPLICATION_BORDER_INFORMIX"},
					{lbUserName, "WIZARD_APPLICATION_LB_USER_NAME"},
					{lbInstallDir, "WIZARD_APPLICATION_LB_INSTALL_DIR"},
					{btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE"}
			};
			ResLanguageTools.installMultiLanguage(list);
		}

		public String getUserName(){
			return tfUserName.getText().trim();
		}
		
		public String getInstallDir(){
			return tfInstallDir.getText().trim();
		}
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// Checks run in layout order and stop at the first failure: user name, then the
			// install directory path rules.
			if(ResString.isNull(getUserName())){
				if(showTipBox) ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_user_name_null.tag_s);
				tfUserName.requestFocusInWindow();
				return false;
			}
			if(!checkInstallDirDataValid(tfInstallDir, showTipBox)) return false;
			
			return true;
		}
	}
	
	class PanelAppTypeApache extends PanelAppTypeLinux{
		private static final long serialVersionUID = 1L;
		TitledBorder border = new TitledBorder("Param");

		JLabel lbInstallDir = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfInstallDir = new RTextField2();
		
		public PanelAppTypeApache(){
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
		
		private void initEvent(){
			tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
			btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {
					{border, "WIZARD_APPLICATION_BORDER_APACHE"},
					{lbInstallDir, "WIZARD_APPLICATION_LB_INSTALL_DIR"},
					{btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE"},
			};
			ResLanguageTools.installMultiLanguage(list);
		}

		public String getInstallDir(){
			return tfInstallDir.getText().trim();
		}
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// Only the install directory is checked, using the path rules shared with the other
			// panels.
			if(!checkInstallDirDataValid(tfInstallDir, showTipBox)) return false;
			
			return true;
		}
	}

	class PanelAppTypeDb2 extends PanelAppTypeLinux{
		private static final long serialVersionUID = 1L;
		TitledBorder border = new TitledBorder("Param");
		
		JLabel lbUserName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfUserName = new RTextField2();
		
		JLabel lbInstance = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfInstance = new RTextField2();

		JLabel lbInstallDir = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfInstallDir = new RTextField2();
		
		public PanelAppTypeDb2(){
			super();
			lbUserName.setText("UserName:");
			lbUserName.setDisplayedMnemonic('U');
			lbUserName.setLabelFor(tfUserName);
			tfUserName.setMaxInputLength(254);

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
		
		private void initEvent(){
			tfUserName.getDocument().addDocumentListener(new SymDocument(tfUserName));
			tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
			// The instance field has no document listener, so typing in it does not notify the
			// manager.
			btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {
					{border, "WIZARD_APPLICATION_BORDER_DB2"},
					{lbInstance, "WIZARD_APPLICATION_LB_INSTANCE"},
					{lbUserName, "WIZARD_APPLICATION_LB_USER_NAME"},
					{lbInstallDir, "WIZARD_APPLICATION_LB_INSTANCE_INSTALL_DIR"},
					{btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE"}
			};
			ResLanguageTools.installMultiLanguage(list);
		}

		public String getUserName(){
			return tfUserName.getText().trim();
		}
		
		public String getInstance(){
			return tfInstance.getText().trim();
		}
		
		public String getInstallDir(){
			return tfInstallDir.getText().trim();
		}
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// Checks run in order and stop at the first failure: user name, instance, then the
			// install directory.
			if(ResString.isNull(getUserName())){
				if(showTipBox) ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_user_name_null.tag_s);
				tfUserName.requestFocusInWindow();
				return false;
			}
			if(ResString.isNull(getInstance())){
				if(showTipBox) ResComponentFactory.showErrorDialog(ResLanguage.msgbox_app_type_instance_null.tag_s);
				tfInstance.requestFocusInWindow();
				return false;
			}
			if(!checkInstallDirDataValid(tfInstallDir, showTipBox)) return false;
			
			return true;
		}
	}
	
	class PanelAppTypeDomino extends PanelAppTypeLinux{
		private static final long serialVersionUID = 1L;
		TitledBorder border = new TitledBorder("Param");

		JLabel lbServerPath = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		RTextField2 tfServerPath = new RTextField2();
		
		public PanelAppTypeDomino(){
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
		
		private void initEvent(){
			tfServerPath.getDocument().addDocumentListener(new SymDocument(tfServerPath));
			btnDir.addActionListener(new SymBtnAction(btnDir, tfServerPath));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {
					{border, "WIZARD_APPLICATION_BORDER_DOMINO"},
					{lbServerPath, "WIZARD_APPLICATION_LB_SERVER_PATH"},
					{btnDir, "PANEL_RES_SCRIPT_BTN_BROWSE"}
			};
			ResLanguageTools.installMultiLanguage(list);
		}
		
		public String getServerPath(){
			return tfServerPath.getText().trim();
		}
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			String path = getServerPath();
			// An empty path and an invalid path share one message; the text is selected for
			// retyping in both cases.
			if(ResString.isNull(path)
					|| !ResTools.isValidScriptPath(path, getServerDirSplitter())) {
				if(showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_script_path_invalid.tag_s);
				}
				tfServerPath.selectAll();
				tfServerPath.requestFocusInWindow();
				return false;
			}

			return true;
		}
	}

	public void setAppID(int id) {
		// The value is written as decimal text; getAppID parses it back.
		this.tfApplicationID.setText(id+"");
	}
	
	public void setPriority(JComponent compPriority){
		// Replaces anything set earlier, so pnlPriority holds at most the one component set last.
		this.pnlPriority.removeAll();
		this.pnlPriority.add(compPriority);
		this.compPriority = compPriority;
	}
	
	public JComponent getPriority(){
		return this.compPriority;
	}
	
	public String getOrder(){
		return this.tfJobOrder.getText().trim();
	}
	
	protected boolean isLeapSupportDeepMonitor(){
		return cbDeepGradeMonitor.isSelected();
	}

	protected boolean isLeapSupportDistributedRes(){
		return cbDistributeRes.isSelected();
	}

	protected boolean isLeapSupportTypeRole(){
		return cbTypeRoleRes.isSelected();
	}
	
	protected Vector<String> getLeapSupportTypeRolePort(){
		return new Vector<String>();
	}
	
	public void setFront_Nun(String front_num) {
		// Overwrites the serial number that jbInit prefilled with 1.
		this.tfJobFrontNum.setText(front_num);
	}
	
	public String getFrontNum(){
		return this.tfJobFrontNum.getText().trim();
	}
	
	protected String getTypeRolePortByIndex(int index){
		return "";
	}

	public void setSimpleWizard(boolean b) {
		// Sets the checkbox directly, without the visibility rule that isSimpleWizard applies to
		// tag 78.
		cbSimpleWizard.setSelected(b);
	}
}
