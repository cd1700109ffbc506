/*
 * Builds a wizard step that lists user-defined script resources in a one- or two-column table and
 * lets the user add, modify and remove them through ResDlgAppWizardUserDefine. initStep, or
 * initializeForRecovery when restoring, clears the table, rebuilds the header when needed and
 * fills default rows for the chosen app type. Every row holds a StructResBase whose display text
 * comes from getResourceValue and whose ordering level comes from getDependValue or a fixed
 * number; innerAddRow inserts each row by that level. The table model, m_appType, mResHost, osType
 * and isRecoveryWizard are shared by all of these paths, so initStep must run before the buttons
 * are used.
 */
package rose.res.wizard.application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.custom.anchor.panel.ResPanelForAbstractDns;
import rose.res.custom.hikrobot.wizard.application.ResUserDefTypeForHikRobot;
import rose.res.custom.hikrobot.wizard.application.UserDefTypeForHikRobot;
import rose.res.dialog.ResDlgAppWizardUserDefine;
import rose.res.extend.table.ResTableClass;
import rose.res.extend.table.ResTableModelClass;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * Wizard panel for one step; it fills the inherited step and stepName fields, and
 * checkDataValidity accepts any content.
 */
public class ResPanelApplicationUserDefine extends AbstractApplicationPanel
{
	private static final long  serialVersionUID      = 1L;
	GridBagLayout              gridBagLayout1        = new GridBagLayout();
	GridBagLayout              gridBagLayout2        = new GridBagLayout();
	
	/**
	 * Read-only, borderless description area; the text jbInit gives it is replaced by the language
	 * resource that installMutiLauguage installs afterwards.
	 */
	JTextArea                  taDescribe            = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	
	protected JPanel           pnlMain               = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JScrollPane                spUserDefine          = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	/**
	 * Single-row-selection table shown inside spUserDefine; its columns are set by
	 * initTableForTemplate or initTableForNormal, not by the placeholder column added in
	 * initTable.
	 */
	protected ResTableClass    tbUserDefine          = new ResTableClass();
	JPanel                     pnlButton             = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton                    btnAdd                = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton                    btnModify             = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton                    btnRemove             = (JButton) ResComponentFactory.getComponent(JButton.class);
	/**
	 * Added below the main panel but hidden in jbInit; this class only ever hides it.
	 */
	protected ResPanelForAbstractDns pnlAbstractDns        = new ResPanelForAbstractDns();
	/**
	 * Backing model of tbUserDefine; each row is a Vector of ResObject cells, with a type cell
	 * first when script templates are supported and then the resource cell whose tag_o holds the
	 * StructResBase and tag_i its ordering level.
	 */
	protected ResTableModelClass     tbModel               = new ResTableModelClass();
	
	/**
	 * Group name and app type given to initStep; they are passed on to the add and modify dialogs,
	 * and m_appType also picks the level rules in getDependValue.
	 */
	protected String           m_resGroupName        = null;
	protected int              m_appType             = -1;
	protected InterfaceExtOperate extOperate;
	/**
	 * Parameters passed to the dialogs; initStep replaces this vector only when it receives a
	 * non-null agtParam, so the recovery path keeps whatever was stored before.
	 */
	protected Vector<String>         m_defaultParam        = new Vector<String>();
	protected ResHost          mResHost;
	/**
	 * OS type of the host seen by the previous initStep call; it is compared with the new host to
	 * decide whether the header must be rebuilt and is given to the dialogs as their OS type.
	 */
	protected int              osType                = 16;
	
	protected Vector<ResHost>        mHostList;
	
	/**
	 * Set once by initializeForRecovery and never cleared; while true, initStep adds no default
	 * rows and the dialogs are told they run in recovery mode.
	 */
	protected boolean          isRecoveryWizard      = false;
	
	/**
	 * Counter handed to each add dialog; it is advanced for every Add click and stepped back when
	 * the dialog is cancelled, so it equals the number of accepted adds.
	 */
	protected int              m_index               = 0;
	/**
	 * Script templates loaded in the constructor when the product flag allows; the two lookup
	 * methods at the end scan this list by script type.
	 */
	List<UserDefTypeForHikRobot>	hikRobotScriptTmplates = new ArrayList<UserDefTypeForHikRobot>();
	/**
	 * Only the three-argument constructor sets this; initStep dereferences it outside recovery
	 * mode, so the normal wizard path needs that constructor.
	 */
	private ResPanelManager manager = null;
	/**
	 * Delegates all setup to the two-argument constructor, then stores the manager used by
	 * initStep.
	 */
	public ResPanelApplicationUserDefine(ResPanelManager manager,InterfaceExtOperate extOperate, int step)
	{
		this(extOperate, step);
		this.manager = manager;
	}
	/**
	 * Builds the components first, then, for products that support the robot templates, writes the
	 * script file and loads the template list in that order.
	 */
	public ResPanelApplicationUserDefine(InterfaceExtOperate extOperate, int step)
	{
		this.extOperate = extOperate;
		this.step = step;
		putComponents();
		if(ResProduct.isSupportHikRobot())
		{
			ResUserDefTypeForHikRobot.writeScriptFile();
			ResUserDefTypeForHikRobot.load(hikRobotScriptTmplates);
		}
	}
	
	/**
	 * The order matters: jbInit creates the layout, initTable sets the model, installMutiLauguage
	 * overwrites the English texts from jbInit, and initEvent runs last so the first button-state
	 * update sees the finished table.
	 */
	private void putComponents()
	{
		jbInit();
		initTable();
		installMutiLauguage();
		initEvent();
	}
	
	/**
	 * Accepts any content, including an empty table, so this step never blocks the wizard.
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox)
	{
		return true;
	}
	
	// /////////////////////////////////////////////////////////////////////////////////
	// // private methods
	// /////////////////////////////////////////////////////////////////////////////////
	private void jbInit()
	{
		// Lays out three rows on the panel: description, the table with its button column, and the
		// hidden pnlAbstractDns.
		this.setLayout(gridBagLayout1);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte UserDef for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		// The scroll pane shows the table; its white viewport background fills the area below the
		// last row.
		spUserDefine.setViewportView(tbUserDefine);
		spUserDefine.getViewport().setBackground(Color.WHITE);
		spUserDefine.setPreferredSize(new Dimension(400, 80));
		
		btnAdd.setText("Add");
		btnAdd.setFont(ResConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		btnModify.setText("Modify");
		btnModify.setFont(ResConst.GLOABLE_FONT);
		btnModify.setMnemonic('M');
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		btnRemove.setText("Remove");
		btnRemove.setFont(ResConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		pnlButton.setLayout(new GridBagLayout());
		// The three buttons stack in one column at grid rows 0, 1 and 2, each padded 5 pixels on
		// the left and right, with Modify and Remove also 5 pixels from the button above.
		pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		
		pnlMain.setLayout(gridBagLayout2);
		// The table takes all extra width in column 0, and the internal padding of 200 adds that
		// many pixels to its preferred height.
		pnlMain.add(spUserDefine, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 200));
		pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		// An empty panel spanning both columns with weight 1.0 takes the leftover height, keeping
		// the table and buttons at the top.
		pnlMain.add(new JPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
		
		add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
		add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		add(pnlAbstractDns, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
		// Hidden from the start; nothing here shows it again.
		pnlAbstractDns.setVisible(false);
	}
	
	private void installMutiLauguage()
	{
		// Each pair maps a component to a language key; the tool sets the localized text on each
		// component.
		Object[][] list = { { taDescribe, "WIZARD_APPLICATION_USER_DEFINE_TA_TITLE" },
							{ btnAdd, "BTN_ADD" },
							{ btnRemove, "BTN_REMOVE" },
							{ btnModify, "BTN_MODIFY" }
		};
		ResLanguageTools.installMultiLanguage(list);
		
		// stepName is the inherited label for this step, read from the language resources.
		stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_USER_DEFINE");
	}
	
	/**
	 * Sets up single-row selection (mode 0 is the Swing single-selection value), fixed column
	 * order and no auto-resize, so the preferred widths set later are kept.
	 */
	private void initTable()
	{
		tbUserDefine.setAutoResizeMode(ResTableClass.AUTO_RESIZE_OFF);
		tbUserDefine.setSelectionMode(0);
		tbUserDefine.setCellSelectionEnabled(false);
		tbUserDefine.setRowSelectionAllowed(true);
		tbUserDefine.setRowHeight(20);
		tbUserDefine.getTableHeader().setReorderingAllowed(false);
		tbUserDefine.setModel(tbModel);
		// Placeholder column only; initStep replaces the identifiers with the localized header.
		tbModel.addColumn("resource list");
	}
	
	private void initEvent()
	{
		// One listener serves all three buttons and dispatches by event source.
		SysAction action = new SysAction();
		btnAdd.addActionListener(action);
		btnModify.addActionListener(action);
		btnRemove.addActionListener(action);
		
		SymSelection selection = new SymSelection();
		tbUserDefine.getSelectionModel().addListSelectionListener(selection);
		
		// Called once with a null event so Modify and Remove start disabled, because no row is
		// selected yet.
		tableSelection_valueChanged(null);
	}
	
	/**
	 * Empty overload; the five-argument initStep does the real setup.
	 */
	public void initStep(ResHost resHost)
	{
	}
	
	/**
	 * Two columns, template then resource, widths 80 and 380, which add up to the 400 the
	 * single-column layout uses.
	 */
	private void initTableForTemplate()
	{
		ResObject[] tbHeader = { new ResObject(), new ResObject() };
		Object[] tbList = {
		                    "WIZARD_APPLICATION_SCRIPT_TH_TEMPLATE",
		                    "PANEL_USERDEF_RESOURCE_TH_RESOURCE" };
		ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
		tbModel.setColumnIdentifiers(tbHeader);
		
		// Widths can only be set after setColumnIdentifiers has created the columns in the column
		// model.
		tbUserDefine.getColumnModel().getColumn(0).setPreferredWidth(80);
		tbUserDefine.getColumnModel().getColumn(1).setPreferredWidth(380);
	}
	
	/**
	 * Single resource column at width 400, used when script templates are not supported.
	 */
	private void initTableForNormal()
	{
		// define
		ResObject[] tbHeader = { new ResObject() };
		
		// install
		Object[] tbList = { "PANEL_USERDEF_RESOURCE_TH_RESOURCE" };
		
		// set nls string
		ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
		
		// set columns
		tbModel.setColumnIdentifiers(tbHeader);
		
		// set width
		tbUserDefine.getColumnModel().getColumn(0).setPreferredWidth(400);
	}
	
	/**
	 * Resets the table and fills it for a new host and app type; it may be called again when the
	 * user comes back to this step, and the table is always emptied first.
	 */
	public void initStep(ResHost resHost, String groupName, int appType, Vector<ResHost> hostList, Vector<String> agtParam)
	{
		if (agtParam != null)
		{
			// A null agtParam keeps the previous defaults instead of clearing them.
			m_defaultParam = agtParam;
		}
		
		m_resGroupName = groupName;
		m_appType = appType;
		mResHost = resHost;
		mHostList = hostList;
		
		// Dropping all rows first means defaults are not added twice when the step is entered
		// again.
		tbModel.setRowCount(0);
		// the table header is rebuilt only when the host OS type changes
		if (ResProduct.isSupportScriptTemplate())
		{
			// osType starts at 16 and is updated only at the end of this method, so the header is
			// rebuilt when the OS type changes between calls, or whenever the template header has
			// not been built yet.
			if (osType != resHost.getOSType() || tbModel.getColumnCount() != 2)
				initTableForTemplate();
			
			// The extra rows for the advanced app type and the ten product scripts are only added
			// outside recovery, where the stored resources are restored instead.
			if (appType == ResConst.APP_TYPE_MSSQL_ADVANCE && !isRecoveryWizard)
				installMssqlEx();
			
			if (ResProduct.isSANYZN() && !isRecoveryWizard)
				installSANYZNScripts();
		}
		else if (osType != resHost.getOSType())
			initTableForNormal();
		
		// In recovery the resources come from initializeForRecovery; with a system service the
		// default scripts are not added either.
		if (!isRecoveryWizard && !manager.isWithSysService())
			setDefaultAppResource(appType, agtParam);
		
		// Stored last, so the header checks above compare against the previous call's OS type.
		osType = resHost.getOSType();
	}
	
	// for recovery wizard
	public void initializeForRecovery(ResHost resHost, String resGroupName, int appType, Vector<ResHost> hostList, Vector<StructResBase> resList)
	{
		// Must be set before initStep so that initStep skips every default row.
		isRecoveryWizard = true;
		
		// Passing null for agtParam keeps m_defaultParam as it was.
		initStep(resHost, resGroupName, appType, hostList, null);
		
		// Each stored resource becomes one row; innerAddRow sorts it in by the level
		// getDependValue returns.
		for (int i = 0; i < resList.size(); i++)
		{
			StructResBase res = resList.get(i);
			Vector<ResObject> rowObj = new Vector<ResObject>();
			if (ResProduct.isSupportScriptTemplate())
			{
				// The cast assumes every stored resource carries StructResUserDefData as private
				// data; any other type throws ClassCastException.
				StructResUserDefData userDefData = (StructResUserDefData) res.getPrivateData();
				ResObject obj;
					
				// The template name is taken from the loaded list only when a template with the
				// same script type exists; otherwise the app name for that script type is shown.
				if(ResProduct.isSupportHikRobot() && isExitsInhikTmplates(userDefData.getScriptType()))
				{
					UserDefTypeForHikRobot resTemp = getHikRobotScriptTmplate(userDefData.getScriptType());
					obj = new ResObject(resTemp.getScriptTmplateName(), userDefData.getScriptType());
				}
				else
				{
					obj = new ResObject(ResSys.getAppName(userDefData.getScriptType()), userDefData.getScriptType());
				}
				rowObj.add(obj);
			}
			
			// The resource cell stores the display text in tag_s, the resource itself in tag_o and
			// its level in tag_i.
			ResObject obj = new ResObject();
			obj.tag_s = getResourceValue(res);
			obj.tag_o = res;
			obj.tag_i = getDependValue(obj.tag_s);
			rowObj.add(obj);
			
			// With no row selected and an app type without its own level rules, getDependValue
			// gives -1, so each row goes after all rows whose level is -1 or lower.
			innerAddRow(rowObj);
		}
	}
	
	/**
	 * Builds one default script resource for the app type and adds it as a row, or adds nothing
	 * when the OS type is 0 or the type has no scripts.
	 */
	public void setDefaultAppResource(int appType, Vector<String> agtParam)
	{
		// OS type 0 produces no default row at all.
		if (mResHost.getOSType() == 0)
			return;
		String start = "";
		String stop = "";
		String agent = "";
		String lic = "";
		String startParam = "";
		String stopParam = "";
		String agentParam = "";
		
		// This app type gets three separate resources from installSimbaRes instead of the single
		// resource built below.
		if (appType == ResConst.APP_TYPE_SIMBA)
		{
			installSimbaRes();
			return;
		}
		// The resource and its StructResUserDefData are created before the switch; if no script
		// name is chosen they are dropped unused.
		StructResBase res = ResPanelManager.get_resourceDefaultParam(appType, 7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		
		switch (appType)
		{
			case ResConst.APP_TYPE_ORACLE:
				start = "ora_start.sh";
				stop = "ora_stop.sh";
				agent = "ag_oracle.bin";
				
				// This branch needs at least three entries in agtParam, in the order 0, 2, 1; for
				// ["A","B","C"] the text is  "A" "C" "B", and when entry 2 is empty it is  "A" ""
				// "B".
				agentParam = " \"" + agtParam.get(0) + "\"";
				// Entry 2 is optional; an empty value still gets a pair of quotes so the agent
				// keeps its argument positions.
				if (!ResString.isNull(agtParam.get(2)))
				{
					agentParam += (" \"" + agtParam.get(2) + "\" \"" + agtParam.get(1) + "\"");
				}
				else
				{
					agentParam += (" \"\" \"" + agtParam.get(1) + "\"");
				}
				break;
			
			case ResConst.APP_TYPE_SYBASE:
				start = "syb_start.sh";
				stop = "syb_stop.sh";
				agent = "ag_sybase.bin";
				break;
			
			case ResConst.APP_TYPE_INFORMIX:
				start = "informix_start.sh";
				stop = "informix_stop.sh";
				agent = "ag_informix.bin";
				break;
			
			case ResConst.APP_TYPE_DB2:
				start = "db2_start.sh";
				stop = "db2_stop.sh";
				agent = "ag_db2.bin";
				break;
			
			case ResConst.APP_TYPE_NFS:
				start = "nfs_start.sh";
				stop = "nfs_stop.sh";
				agent = "ag_nfs.bin";
				break;
			
			case ResConst.APP_TYPE_SAMBA:
				start = "smb_start.sh";
				stop = "smb_stop.sh";
				agent = "ag_smb.bin";
				break;
			
			case ResConst.APP_TYPE_APACHE:
				start = "apache_start.sh";
				stop = "apache_stop.sh";
				agent = "ag_apache.bin";
				break;
			
			case ResConst.APP_TYPE_MYSQL:
			{
				if (ResProduct.isOEMHyteraBroadbandCore())
				{
					start = "msql_start_wide.sh";
					stop = "msql_stop_wide.sh";
					agent = "ag_msql_wide.sh";
				}
				else
				{
					start = "msql_start.sh";
					stop = "msql_stop.sh";
					agent = "ag_msql.sh";
				}
			}
			break;
			
			case ResConst.APP_TYPE_POSTGRESQL:
			{
				start = "postgre_start.sh";
				stop = "postgre_stop.sh";
				agent = "ag_postgre.sh";
			}
			break;
			
			case ResConst.APP_TYPE_TOMCAT:
			{
				start = "tomcat_start.sh";
				stop = "tomcat_stop.sh";
				agent = "ag_tomcat.sh";
			}
			break;
			
			case ResConst.APP_TYPE_DOMINO:
			{
				start = "notes_start.sh";
				stop = "notes_stop.sh";
				agent = "ag_notes.bin";
			}
			break;
			
			// The user-define type has scripts only under the product flag; without it all three
			// names stay empty and the method returns before adding a row.
			case ResConst.APP_TYPE_USER_DEFINE:
				if (ResProduct.isOEMHyteraBroadbandCore())
				{
					start = "tmp_start.sh";
					stop = "tmp_stop.sh";
					agent = "ag_tmp.sh";
				}
				break;
			
			// Needs at least one entry in agtParam for the agent argument; the start and stop
			// scripts still get every entry through listToString.
			case ResConst.APP_TYPE_TIBERO:
				start = "tibero_start.sh";
				stop = "tibero_stop.sh";
				agent = "ag_tibero.sh";
				agentParam = " \"" + agtParam.get(0) + "\"";
				break;
				
			case ResConst.APP_TYPE_MCS:
				//mcs_msql_start.sh mcs_msql_stop.sh mcs_ag_msql.sh
				start = "mcs_msql_start.sh";
				stop = "mcs_msql_stop.sh";
				agent = "mcs_ag_msql.sh";
				break;
				
			case ResConst.APP_TYPE_EPC:
				start = "epc_msql_start.sh";
				stop = "epc_msql_stop.sh";
				agent = "epc_ag_msql.sh";
				break;
				
			case ResConst.APP_TYPE_HIGHGO_DB:
			{
				start = "HighgoDB_start.sh";
				stop = "HighgoDB_stop.sh";
				agent = "HighgoDB_ag.sh";
			}	
			break;
				
			case ResConst.APP_TYPE_GOLDEN_DB:
			{
				start = "GoldenDB_start.sh";
				stop = "GoldenDB_stop.sh";
				agent = "GoldenDB_ag.sh";
			}	
			break;
			
			case ResConst.APP_TYPE_DATA_PROCESS:
			{
				start = "DataProcess_start.sh";
				stop = "DataProcess_stop.sh";
				agent = "DataProcess_ag.sh";
			}
			break;
			
			case ResConst.APP_TYPE_SCADA_APP:
			case ResConst.APP_TYPE_SCADA_APP_SERVER:
			case ResConst.APP_TYPE_SCADA_APP_LITE:
			{
				start = "ScadaApp_start.sh";
				stop = "ScadaApp_stop.sh";
				agent = "ScadaApp_ag.sh";
			}
			break;
			
			case ResConst.APP_TYPE_DAFRONT:
			{
				start = "DAFront_start.sh";
				stop = "DAFront_stop.sh";
				agent = "DAFront_ag.sh";
			}
			break;
			
			case ResConst.APP_TYPE_EMS:
			{
				start = "EMS_start.sh";
				stop = "EMS_stop.sh";
				agent = "EMS_ag.sh";	
			}
			break;
			
			case ResConst.APP_TYPE_EDS:
			{
				start = "EDS_start.sh";
				stop = "EDS_stop.sh";
				agent = "EDS_ag.sh";
			}
			break;
			
			case ResConst.APP_TYPE_PRESENTATION:
			{
				start = "PreSentation_start.sh";
				stop = "PreSentation_stop.sh";
				agent = "PreSentation_ag.sh";
			}
			break;
			
			// Only a start script is set, so stopScript and agentScript become empty strings
			// below.
			case ResConst.APP_TYPE_ROUTEADD:
			{
				start = "RouteAdd_start.sh";
			}
			break;
			
			case ResConst.APP_TYPE_LEAP:
			{
				start = "Leap_start.sh";
				stop = "Leap_stop.sh";
				agent = "Leap_ag.sh";
			}
			break;
			case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
			case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
			{
				start = "Redis_start.sh";
				stop = "Redis_stop.sh";
				agent = "Redis_ag.sh";
			}
			break;
			case ResConst.APP_TYPE_MARIADB:
			{
				start = "mariadb_start.sh";
				stop = "mariadb_stop.sh";
				agent = "ag_mariadb.sh";
			}	
			break;
		}
		
		// The cluster bin path of the host is put before each script name.
		String path = ResSys.getClusterBinPath(mResHost);
		// Any parameter string not set in the switch falls back to every agtParam entry quoted; a
		// null agtParam gives an empty string.
		if(ResString.isNull(startParam))
		{
			startParam = listToString(agtParam);
		}
		
		if(ResString.isNull(stopParam))
		{
			stopParam = listToString(agtParam);
		}
		
		if(ResString.isNull(agentParam))
		{
			agentParam = listToString(agtParam);
		}
		
		// Each name is quoted with its path and the parameters follow; path "/opt/bin/", name
		// "x_start.sh" and agtParam ["p"] give "/opt/bin/x_start.sh" "p".
		String startScript = !ResString.isNull(start) ? "\"" + path + start + "\"" + startParam : "";
		String stopScript = !ResString.isNull(stop) ? "\"" + path + stop + "\"" + stopParam : "";
		String agentScript = !ResString.isNull(agent) ? "\"" + path + agent + "\"" + agentParam : "";
		// With no script at all, no row is added.
		if (ResString.isNull(startScript) && ResString.isNull(stopScript) && ResString.isNull(agentScript))
			return;
		
		{
			userDefine.setStartScript(startScript);
			userDefine.setStopScript(stopScript);
			userDefine.setAgentScript(agentScript);
			userDefine.setAgentLicense(lic);
			// The script type is the app type cast to a byte, so only app type values within byte
			// range are stored unchanged.
			userDefine.setScriptType((byte) appType);
			
			Vector<ResObject> rowObj = new Vector<ResObject>();
			if (ResProduct.isSupportScriptTemplate())
			{
				// The template cell shows the app name and keeps m_appType in tag_i; innerAddRow
				// reads tag_i of a new row's first cell as its level.
				ResObject obj = new ResObject(ResSys.getAppName(appType), m_appType);
				rowObj.add(obj);
			}
			ResObject obj = new ResObject();
			obj.tag_s = getResourceValue(res);
			obj.tag_o = res;
			obj.tag_i = getDependValue(obj.tag_s);
			rowObj.add(obj);
			innerAddRow(rowObj);
		}
	}
	
	/**
	 * Builds one resource with fixed script names, no parameters, script type 15, and the given
	 * level as its order in the table.
	 */
	private void addSimbaRes(String start, String stop, String agent, int level)
	{
		String path = ResSys.getClusterBinPath(mResHost);
		
		StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		
		String startScript = "\"" + path + start + "\"";
		String stopScript = "\"" + path + stop + "\"";
		String agentScript = "\"" + path + agent + "\"";
		
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		// The template cell uses the app name for this same script type and carries the level in
		// tag_i.
		userDefine.setScriptType(15);
		
		Vector<ResObject> rowObj = new Vector<ResObject>();
		
		if (ResProduct.isSupportScriptTemplate())
		{
			ResObject obj = new ResObject(ResSys.getAppName(15), level);
			rowObj.add(obj);
		}
		
		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		// The level is given explicitly instead of taken from getDependValue, so the database row
		// (level 1) comes before the two app rows (level 2).
		obj.tag_i = level;
		rowObj.add(obj);
		innerAddRow(rowObj);
	}
	
	/**
	 * Like addSimbaRes but with script type 22, a fixed "UserDefine" template name and an optional
	 * agent.
	 */
	private void addMssqlExRes(String start, String stop, String agent, int level)
	{
		String path = ResSys.getClusterBinPath(mResHost);
		
		StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		
		String startScript = "\"" + path + start + "\"";
		String stopScript = "\"" + path + stop + "\"";
		
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		
		
		// A null agent leaves the agent script unset; installMssqlEx relies on this and passes
		// null.
		if (null != agent)
		{
			String agentScript = "\"" + path + agent + "\"";
			userDefine.setAgentScript(agentScript);
		}
		
		userDefine.setScriptType(22);
		
		Vector<ResObject> rowObj = new Vector<ResObject>();
		
		if (ResProduct.isSupportScriptTemplate())
		{
			// The template cell carries m_appType, not the level, in its tag_i.
			ResObject obj = new ResObject("UserDefine", m_appType);
			rowObj.add(obj);
		}
		
		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add(obj);
		innerAddRow(rowObj);
	}
	
	/**
	 * Passes every argument straight to addScriptsRes.
	 */
	private void addSANYScriptsRes(String start, String stop, String agent, int level, int funcType, String template1)
	{
		addScriptsRes(start, stop, agent, level, funcType, template1);
	}
	
	/**
	 * Adds a named resource whose scripts are called directly from the bin path, not through the
	 * action wrappers used by installScriptRes.
	 */
	public void addScriptNoAction(String defaultName,String start, String stop, String agent, int level, int funcType)
	{
		StructResBase res = installScriptResNoAction(defaultName,start, stop, agent, funcType);
		
		Vector<ResObject> rowObj = new Vector<ResObject>();
		
		if (ResProduct.isSupportScriptTemplate())
		{
			ResObject obj = new ResObject("UserDefine", funcType);
			rowObj.add(obj);
		}
		
		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add(obj);
		innerAddRow(rowObj);
	}
	
	/**
	 * Unlike installScriptRes, the script paths are not quoted and not routed through
	 * script_action.sh, and the resource gets defaultName as its name.
	 */
	public StructResBase installScriptResNoAction(String defaultName,String start, String stop, String agent, int funcType)
	{
		String path = ResSys.getClusterBinPath(mResHost);
		
		StructResBase res = ResPanelManager.get_resourceDefaultParam(funcType, 7);
		res.setResourceName(defaultName);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		
		String startScript = "";
		String stopScript = "";
		String agentScript = "";
		// Empty names leave the matching script as an empty string; an empty agent leaves the
		// agent script unset.
		if (!ResString.isNull(start))
			startScript = path + start;
		if (!ResString.isNull(stop))
			stopScript = path + stop;
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		
		if (!ResString.isNull(agent))
		{
			agentScript = path + agent;
			userDefine.setAgentScript(agentScript);
		}
		userDefine.setScriptType((byte) funcType);
		
		return res;
	}
	
	
	/**
	 * Routes start and stop through script_action.sh and the agent through ag_script.sh, with the
	 * given names as arguments; start "S" gives "<path>script_action.sh" S.
	 */
	public StructResBase installScriptRes(String start, String stop, String agent, int level, int funcType)
	{
		String path = ResSys.getClusterBinPath(mResHost);
		
		StructResBase res = ResPanelManager.get_resourceDefaultParam(funcType, 7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		
		String startScript = "";
		String stopScript = "";
		String agentScript = "";
		// The wrapper path is quoted and the name follows unquoted after one space.
		if (!ResString.isNull(start))
			startScript = "\"" + path + "script_action.sh\" " + start;
		if (!ResString.isNull(stop))
			stopScript = "\"" + path + "script_action.sh\" " + stop;
		
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		
		if (!ResString.isNull(agent))
		{
			// An empty agent skips this, so the agent script stays unset.
			agentScript = "\"" + path + "ag_script.sh\" " + agent;
			userDefine.setAgentScript(agentScript);
		}
		
		userDefine.setScriptType((byte) funcType);
		
		return res;
	}
	
	
	/**
	 * Builds the same resource as the five-argument overload.
	 */
	public StructResBase installScriptRes(String start, String stop, String agent, int level, int funcType, String realPORT)
	{
		String path = ResSys.getClusterBinPath(mResHost);
		
		StructResBase res = ResPanelManager.get_resourceDefaultParam(funcType, 7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		
		String startScript = "";
		String stopScript = "";
		String agentScript = "";
		if (!ResString.isNull(start))
			startScript = "\"" + path + "script_action.sh\" " + start;
		if (!ResString.isNull(stop))
			stopScript = "\"" + path + "script_action.sh\" " + stop;
		
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		
		if (!ResString.isNull(agent))
		{
			agentScript = "\"" + path + "ag_script.sh\" " + agent;
			userDefine.setAgentScript(agentScript);
		}
		
		userDefine.setScriptType((byte) funcType);
		
		return res;
	}
	
	/**
	 * Builds the resource through installScriptRes and adds it with the given level; the template
	 * cell shows template1 and holds m_appType in tag_i.
	 */
	public void addScriptsRes(String start, String stop, String agent, int level, int funcType, String template1)
	{
		StructResBase res = installScriptRes(start, stop, agent, level, funcType);
		
		Vector<ResObject> rowObj = new Vector<ResObject>();
		
		if (ResProduct.isSupportScriptTemplate())
		{
			ResObject obj = new ResObject(template1, m_appType);
			rowObj.add(obj);
		}
		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add(obj);
		innerAddRow(rowObj);
	}
	
	
	/**
	 * Same as the other addScriptsRes, but builds through the overload with the extra port
	 * argument.
	 */
	public void addScriptsRes(String start, String stop, String agent, int level, int funcType, String template1, String realPort)
	{
		StructResBase res = installScriptRes(start, stop, agent, level, funcType, realPort);
		
		Vector<ResObject> rowObj = new Vector<ResObject>();
		
		if (ResProduct.isSupportScriptTemplate())
		{
			ResObject obj = new ResObject(template1, m_appType);
			rowObj.add(obj);
		}
		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add(obj);
		innerAddRow(rowObj);
	}
	
	/**
	 * Three resources: the database at level 1 first, then two application resources at level 2.
	 */
	private void installSimbaRes()
	{
		addSimbaRes("db_start.sh", "db_stop.sh", "ag_db.sh", 1);
		addSimbaRes("app1_start.sh", "app1_stop.sh", "ag_app1.sh", 2);
		addSimbaRes("app2_start.sh", "app2_stop.sh", "ag_app2.sh", 2);
		
	}
	
	/**
	 * One resource with start and stop scripts at level 1 and no agent.
	 */
	private void installMssqlEx()
	{
		addMssqlExRes("mssqladv_start.bat", "mssqladv_stop.bat", null, 1);
	}
	
	/**
	 * Adds ten resources at level 1 with function types 33 to 42, each started, stopped and
	 * monitored through the action wrappers.
	 */
	private void installSANYZNScripts()
	{
		
		String tempResName = "";
		
		addSANYScriptsRes(tempResName + "SYSC_Msql_start.sh", tempResName + "SYSC_Msql_stop.sh", tempResName + "SYSC_Msql_ag.sh", 1, 33, "SYSC_Msql");
		addSANYScriptsRes(tempResName + "SYSC_Redis_start.sh", tempResName + "SYSC_Redis_stop.sh", tempResName + "SYSC_Redis_ag.sh", 1, 34, "SYSC_Redis");
		addSANYScriptsRes(tempResName + "SYSC_InFluxDB_start.sh", tempResName + "SYSC_InFluxDB_stop.sh", tempResName + "SYSC_InFluxDB_ag.sh", 1, 35, "SYSC_InFluxDB");
		addSANYScriptsRes(tempResName + "SYSC_DataPlatform_start.sh", tempResName + "SYSC_DataPlatform_stop.sh", tempResName + "SYSC_DataPlatform_ag.sh", 1, 36, "SYSC_DataPlatform");
		addSANYScriptsRes(tempResName + "SYSC_TransferLauncher_start.sh", tempResName + "SYSC_TransferLauncher_stop.sh", tempResName + "SYSC_TransferLauncher_ag.sh", 1, 37, "SYSC_TransferLauncher");
		addSANYScriptsRes(tempResName + "SYSC_Sync_start.sh", tempResName + "SYSC_Sync_stop.sh", tempResName + "SYSC_Sync_ag.sh", 1, 38, "SYSC_Sync");
		addSANYScriptsRes(tempResName + "SYSC_SanyJob_start.sh", tempResName + "SYSC_SanyJob_stop.sh", tempResName + "SYSC_SanyJob_ag.sh", 1, 39, "SYSC_SanyJob");
		addSANYScriptsRes(tempResName + "SYSC_FTPcopy_start.sh", tempResName + "SYSC_FTPcopy_stop.sh", tempResName + "SYSC_FTPcopy_ag.sh", 1, 40, "SYSC_FTPcopy");
		addSANYScriptsRes(tempResName + "SYSC_Bootstrap_start.sh", tempResName + "SYSC_Bootstrap_stop.sh", tempResName + "SYSC_Bootstrap_ag.sh", 1, 41, "SYSC_Bootstrap");
		addSANYScriptsRes(tempResName + "SYSC_DataPlatformStarter_start.sh", tempResName + "SYSC_DataPlatformStarter_stop.sh", tempResName + "SYSC_DataPlatformStarter_ag.sh", 1, 42, "SYSC_DataPlatformStarter");
		
	}
	
	/**
	 * Rows come back in table order, each a Vector of ResObject cells as built by innerAddRow,
	 * with the StructResBase in the tag_o of the resource cell.
	 */
	public Vector<Vector<ResObject>> getUserDefineList()
	{
		Vector<Vector<ResObject>> vec = tbModel.getDataVector();
		return vec;
	}
	
	/**
	 * Quotes each entry and puts a space before it; ["a","b"] gives  "a" "b" and null gives an
	 * empty string.
	 */
	protected String listToString(Vector<String> list)
	{
		StringBuffer buf = new StringBuffer();
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				buf.append(" \"" + list.get(i) + "\"");
			}
			return buf.toString();
		}
		else
		{
			return "";
		}
		
	}
	
	/**
	 * Joins ports and scripts into the text shown in the table; start "s", stop "t" and agent "a"
	 * with no ports give "s ; t ; a".
	 */
	protected String getResourceValue(StructResBase userDefine)
	{
		StringBuffer buff = new StringBuffer();
		StructResUserDefData userDefineRes = (StructResUserDefData) userDefine.getPrivateData();
		
		// Each port list adds its prefix and list text only when it has at least one port.
		Vector<Short> portList = userDefineRes.getTCPPortList();
		if (portList != null && portList.size() > 0)
		{
			buff.append("TCP:");
			buff.append(userDefineRes.getTCPPortListStr());
		}
		
		portList = userDefineRes.getUDPPortList();
		if (portList != null && portList.size() > 0)
		{
			buff.append("UDP:");
			buff.append(userDefineRes.getUDPPortListStr());
		}
		
		// Start and stop are each followed by " ; " when present, so the next part starts after a
		// separator.
		String strScript = userDefineRes.getStartScript();
		if (!ResString.isNull(strScript))
			buff.append(strScript + " ; ");
			
		strScript = userDefineRes.getStopScript();
		if (!ResString.isNull(strScript))
			buff.append(strScript + " ; ");
			
		strScript = userDefineRes.getAgentScript();
		if (!ResString.isNull(strScript))
			buff.append(strScript);
			
		// The force-stop script comes from the base resource, not from the user-define data, and
		// is joined with a leading " ; ".
		strScript = userDefine.getForceStopScript();
		if (!ResString.isNull(strScript))
		{
			buff.append(" ; " + strScript);
		}
		else
		{
			buff.append(strScript);
		}
			
		return buff.toString();
	}
	
	/**
	 * Opens the add dialog, and when the user confirms, builds a row from the new resource and
	 * sorts it into the table.
	 */
	protected void btnAdd_actionPerformed(ActionEvent e)
	{
		// false marks the dialog as add rather than modify; osType and isRecoveryWizard come from
		// the last initStep.
		ResDlgAppWizardUserDefine dlg = new ResDlgAppWizardUserDefine(SwingUtilities.getWindowAncestor(this), extOperate, osType, m_appType, false, isRecoveryWizard);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
		dlg.setHostList(mHostList);
		
		// Under the robot-template product the dialog receives every row already in the table.
		if (ResProduct.isSupportHikRobot())
			dlg.setAddRes(getUserDefineList()); //传入创建向导所有的脚本资源，ｈｉｋＲｏｂｏｔ产品使用
		
		// The dialog's initAsync runs through extOperate with the host, group, default parameters
		// and this add's index; m_index is increased after being passed.
		extOperate
				.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlg, "initAsync",
				new Object[] {
				                new ResObject(mResHost, ""),
				                new ResObject(m_resGroupName, 0),
				                m_defaultParam,
				                new ResObject("", m_index
				                ++) });
		
		dlg.pack();
		dlg.setVisible(true);
		
		// The result is read as soon as setVisible returns; a cancel undoes the m_index increase
		// below.
		if (!dlg.isCancel())
		{
			Vector<ResObject> rowObj = new Vector<ResObject>();
			ResObject obj = new ResObject();
			StructResBase userDefine = dlg.getUserDefineResource();
			obj.tag_s = getResourceValue(userDefine);
			obj.tag_o = userDefine;
			obj.tag_i = getDependValue(obj.tag_s);

			// For script type 57, when no loaded template has that type, the dialog commits the
			// script.
			if (((StructResUserDefData)userDefine.getPrivateData()).getScriptType() == 57 &&
				!isExitsInhikTmplates(((StructResUserDefData)userDefine.getPrivateData()).getScriptType()))
				dlg.commitScript(userDefine);
			
			// The type cell takes the resource's level so both cells of the row sort the same way.
			if (ResProduct.isSupportScriptTemplate())
			{
				ResObject typeObj = dlg.getAppTypeObj();
				typeObj.tag_i = obj.tag_i;
				rowObj.add(typeObj);
			}
			
			rowObj.add(obj);
			
			innerAddRow(rowObj);
			tbUserDefine.validate();
			tbUserDefine.invalidate();
			tbUserDefine.repaint();
		}
		else
		{
			// Undoes the increase made when the dialog was opened, so a cancelled add uses no
			// index.
			m_index--;
		}
	}
	
	/**
	 * Returns a row's ordering level from its script text; for the hospital type a text containing
	 * "startBASE.bat" gives 2 and one with no listed script gives 5.
	 */
	protected int getDependValue(String value)
	{
		if (m_appType == ResConst.APP_TYPE_HOSPITAL)
		{
			int install_level;
			if (value.indexOf("zkServer.cmd") != -1)
			{
				install_level = 1;
			}
			else if (value.indexOf("startBASE.bat") != -1)
			{
				install_level = 2;
			}
			else if (value.indexOf("startZy.bat") != -1)
			{
				install_level = 3;
			}
			else if (value.indexOf("startup.bat") != -1)
			{
				install_level = 4;
			}
			else
			{
				install_level = 5;
			}
			
			return install_level;
		}
		else if (m_appType == ResConst.APP_TYPE_SIMBA)
		{
			if (value.indexOf("db_start.sh") != -1)
			{
				return 1;
			}
			else if (value.indexOf("app1_start.sh") != -1 || value.indexOf("app2_start.sh") != -1)
			{
				return 2;
			}
		}
		
		// Other types, and script text that matches none of the names above, use the selected row
		// index, which is -1 when nothing is selected.
		return tbUserDefine.getSelectedRow();
	}
	
	/**
	 * Inserts the row before the first row with a greater level and returns its index; levels 1,
	 * 2, 2 and a new 2 give index 3, while a new 1 gives index 1.
	 */
	protected int innerAddRow(Vector<ResObject> rowObj)
	{
		ResObject data = rowObj.get(0);
		for (int i = 0; i < tbModel.getRowCount(); i++)
		{
			Vector<ResObject> rowData = (Vector<ResObject>) ((Vector<ResObject>) tbModel.getDataVector().get(i)).clone();
			// ResTableData tableData id
			ResObject tmp = rowData.get(0);
			// script template id 
			if (ResProduct.isSupportScriptTemplate())
				tmp = rowData.get(1);
			
			// A strict comparison puts a row after every row of the same level, so equal levels
			// keep their order of adding.
			if (data.tag_i < tmp.tag_i)
			{
				tbModel.insertRow(i, rowObj);
				return i;
			}
		}
		
		// No greater level was found, or the table is empty, so the row goes last.
		tbModel.addRow(rowObj);
		return tbModel.getRowCount() - 1;
	}
	
	/**
	 * Edits the selected row in place; its level and position stay the same.
	 */
	private void btnModify_actionPerformed(ActionEvent e)
	{
		int index = tbUserDefine.getSelectedRow();
		if (index < 0) return;
		// rowObj is the model's own row, so changing its cells below updates the table without
		// inserting a new row.
		Vector<ResObject> rowObj = (Vector<ResObject>) tbModel.getDataVector().get(index);
		
		ResObject data;
		if (ResProduct.isSupportScriptTemplate())
			data = rowObj.get(1);
		else
			data = rowObj.get(0);
		
		ResDlgAppWizardUserDefine dlg = new ResDlgAppWizardUserDefine(SwingUtilities.getWindowAncestor(this), extOperate, osType, m_appType, true, isRecoveryWizard);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
		dlg.setHostList(mHostList);
		extOperate
				.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlg, "initAsync",
				new Object[] {
				                new ResObject(mResHost, ""),
				                new ResObject(m_resGroupName, 0),
				                m_defaultParam,
				                (StructResBase) data.tag_o,
				                new ResObject("", -1)
				});
		
		dlg.pack();
		dlg.setVisible(true);
		
		if (!dlg.isCancel())
		{
			// The dialog returns the updated resource from the old one, and the display text is
			// rebuilt from it.
			data.tag_o = dlg.getUserDefine((StructResBase) data.tag_o);
			data.tag_s = getResourceValue((StructResBase) data.tag_o);
			
			// script scheme支持显示
			if (ResProduct.isSupportScriptTemplate())
			{
				ResObject typeObj = dlg.getAppTypeObj();
				typeObj.tag_i = data.tag_i;
				// The new type cell keeps the old level, so the row's sort key does not change.
				rowObj.set(0, typeObj);
			}
			
			// Selects the edited row again and repaints the table so the new text shows.
			tbUserDefine.getSelectionModel().setSelectionInterval(index, index);
			tbUserDefine.validate();
			tbUserDefine.invalidate();
			tbUserDefine.repaint();
		}
	}
	
	/**
	 * Removes the selected row, if any; the selection listener then updates the button states.
	 */
	private void btnRemove_actionPerformed(ActionEvent e)
	{
		int index = tbUserDefine.getSelectedRow();
		if (index < 0) return;
		tbModel.removeRow(index);
	}
	
	/**
	 * Dispatches a button click by comparing the event source with each button.
	 */
	class SysAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();
			
			if (obj == btnAdd)
			{
				btnAdd_actionPerformed(e);
			}
			else if (obj == btnModify)
			{
				btnModify_actionPerformed(e);
			}
			else if (obj == btnRemove)
			{
				btnRemove_actionPerformed(e);
			}
		}
	}
	
	/**
	 * Forwards every table selection change to tableSelection_valueChanged.
	 */
	class SymSelection implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			tableSelection_valueChanged(e);
		}
	}
	
	/**
	 * Modify and Remove are enabled only while a row is selected; the event is not used, so a null
	 * call is valid.
	 */
	private void tableSelection_valueChanged(ListSelectionEvent e)
	{
		int index = tbUserDefine.getSelectedRow();
		
		btnModify.setEnabled(index >= 0);
		btnRemove.setEnabled(index >= 0);
		
	}
	
	/**
	 * Scans the loaded templates for the script type; an empty list gives false.
	 */
	protected boolean isExitsInhikTmplates(int scriptType)
	{
		if(hikRobotScriptTmplates.size() > 0)
		{
			for(UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates)
			{
				if(userDefTypeForHikRobot.getScriptType() == scriptType)
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the first template with the script type, or null when none matches, so callers check
	 * with isExitsInhikTmplates first.
	 */
	protected UserDefTypeForHikRobot getHikRobotScriptTmplate(int scriptType)
	{
		if(hikRobotScriptTmplates.size() > 0)
		{
			for(UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates)
			{
				if(userDefTypeForHikRobot.getScriptType() == scriptType)
					return userDefTypeForHikRobot;
			}
		}
		
		return null;
	}
}
