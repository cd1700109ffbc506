/*
 * Builds a wizard step panel that lists application script resources in a table and lets the user
 * add, modify and remove them through a role dialog. initStep fills the table with default script
 * resources chosen by application type and product flags, while initializeForRecovery loads
 * existing resources instead. Each row holds a resource ResObject whose tag_s is a text summary,
 * tag_o the StructResBase and tag_i an ordering level. When script templates are supported, a type
 * column comes before the resource, so the resource moves from column 0 to column 1. innerAddRow
 * keeps rows sorted by level, and getUserDefineList hands the rows to callers.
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.custom.anchor.panel.ResPanelForAbstractDns;
import rose.res.custom.hikrobot.wizard.application.ResUserDefTypeForHikRobot;
import rose.res.custom.hikrobot.wizard.application.UserDefTypeForHikRobot;
import rose.res.dialog.ResDlgAppWizardRole;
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
 * Methods read ResProduct.isSupportScriptTemplate() each time they build or read a row to decide
 * whether column 0 holds a type object and column 1 the resource, or column 0 holds the resource
 * alone.
 */
public class ResPanelApplicationRole extends AbstractApplicationPanel {

	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Read-only wrapped description above the table; it is disabled, with black disabled text, so
	 * it reads like a label.
	 */
	JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	protected JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JScrollPane spUserDefine = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	protected ResTableClass tbUserDefine = new ResTableClass();
	JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnAdd = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnModify = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnRemove = (JButton) ResComponentFactory.getComponent(JButton.class);

	/**
	 * Added below the main panel in jbInit and hidden there; nothing in this class shows it again.
	 */
	protected ResPanelForAbstractDns pnlAbstractDns = new ResPanelForAbstractDns();

	//table model
	protected ResTableModelClass tbModel = new ResTableModelClass();

	protected String m_resGroupName = null;
	protected int m_appType = -1;
	protected InterfaceExtOperate extOperate;
	/**
	 * Agent parameters passed to the add and modify dialogs; replaced only when initStep receives
	 * a non-null list, so a recovery call keeps the previous list.
	 */
	protected Vector<String> m_defaultParam = new Vector<String>();
	protected ResHost mResHost;
	/**
	 * Host OS type the column headers were last built for; initStep compares it with the new host
	 * to decide whether to rebuild them.
	 */
	protected int osType = 16;
	protected Vector<ResHost> mHostList;
	/**
	 * Set by initializeForRecovery and never cleared here; while true, initStep adds no default
	 * scripts and both dialogs are opened in recovery mode.
	 */
	protected boolean isRecoveryWizard = false;
	/**
	 * Counter passed to the add dialog; it is incremented for each opening and decremented on
	 * cancel, so only confirmed adds advance it.
	 */
	protected int m_index = 0;
	/**
	 * Templates loaded in the constructor when ResProduct.isSupportHikRobot() is true; otherwise
	 * the list stays empty and the lookups at the end of the class find nothing.
	 */
	List<UserDefTypeForHikRobot> hikRobotScriptTmplates = new ArrayList<>();

	/**
	 * Set by the public constructor after the components are built; initStep reads it whenever the
	 * recovery flag is off, so it must be non-null by then.
	 */
	protected ResPanelManager manager = null;
	
	/**
	 * Delegates to the private constructor first, so manager is still null while components and
	 * listeners are created; nothing on that path reads it.
	 */
	public ResPanelApplicationRole(ResPanelManager manager,InterfaceExtOperate extOperate, int step) {
		this(extOperate,step);
		this.manager = manager;
	}

	/**
	 * Builds the UI, then writes the script files and loads the templates into
	 * hikRobotScriptTmplates when that product flag is on.
	 */
	private ResPanelApplicationRole(InterfaceExtOperate extOperate, int step) {
		this.extOperate = extOperate;
		this.step = step;
		putComponents();

		if (ResProduct.isSupportHikRobot()) {
			ResUserDefTypeForHikRobot.writeScriptFile();//写入script文件
			ResUserDefTypeForHikRobot.load(hikRobotScriptTmplates);//加载script模板
		}

	}

	/**
	 * Order matters: jbInit creates the layout, initTable attaches the model, installMutiLauguage
	 * relabels the finished components, and initEvent adds the listeners last and syncs the button
	 * state to the empty selection.
	 */
	private void putComponents() {
		jbInit();
		initTable();
		installMutiLauguage();
		initEvent();

	}

	/**
	 * Always accepts, including when the table is empty.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		return true;
	}

	/**
	 * Puts the description on row 0 and the main panel on row 1. The main panel holds the table, a
	 * vertical button column and a filler panel that takes spare space. The hidden pnlAbstractDns
	 * goes on row 2.
	 */
	private void jbInit() {
		this.setLayout(gridBagLayout1);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		// Placeholder text; installMutiLauguage replaces it with the localized title.
		taDescribe.setText("Selecte UserDef for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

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
		pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 0));
		pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		pnlMain.setLayout(gridBagLayout2);
		// The ipady of 200 adds internal height padding to the scroll pane, so the table shows
		// more than its 80-pixel preferred height.
		pnlMain
				.add(spUserDefine, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 200));
		pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 10), 0, 0));
		// Empty filler spanning both columns with weight 1.0 takes the leftover space, so the
		// table and buttons stay at the top.
		pnlMain.add(new JPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 10), 0, 0));
		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 5, 10), 0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 0, 0));

		this.add(pnlAbstractDns, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 10), 0, 0));
		pnlAbstractDns.setVisible(false);

	}

	/**
	 * Each pair maps a component to a resource key; stepName is the inherited wizard step title.
	 */
	private void installMutiLauguage() {
		Object[][] list = {
				{ taDescribe, "WIZARD_APPLICATION_TYPE_ROLE_TA_TITLE" },
				{ btnAdd, "BTN_ADD" }, { btnRemove, "BTN_REMOVE" },
				{ btnModify, "BTN_MODIFY" } };
		ResLanguageTools.installMultiLanguage(list);
		stepName = ResLanguageTools.getResource("DLG_TYPE_ROLE_RESOURCE_TITLE");
	}

	/**
	 * Single-row selection matters because Modify and Remove act on getSelectedRow. The
	 * placeholder column is replaced later by initTableForTemplate or initTableForNormal from
	 * initStep.
	 */
	private void initTable() {
		tbUserDefine.setAutoResizeMode(ResTableClass.AUTO_RESIZE_OFF);
		tbUserDefine.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbUserDefine.setCellSelectionEnabled(false);
		tbUserDefine.setRowSelectionAllowed(true);
		tbUserDefine.setRowHeight(20);
		tbUserDefine.getTableHeader().setReorderingAllowed(false);
		tbUserDefine.setModel(tbModel);
	tbModel.addColumn("resource list");

	}

	private void initEvent() {
		SysAction action = new SysAction();
		btnAdd.addActionListener(action);
		btnModify.addActionListener(action);
		btnRemove.addActionListener(action);

		SymSelection selection = new SymSelection();
		tbUserDefine.getSelectionModel().addListSelectionListener(selection);
		// Called with null to disable Modify and Remove until a row is selected; the handler
		// ignores its event argument.
		tableSelection_valueChanged(null);

	}

	/**
	 * Empty overload; the five-argument initStep does the work.
	 */
	public void initStep(ResHost host) {

	}

	/**
	 * Two columns: the template name at 80 pixels and the resource summary at 380 pixels. The
	 * widths are set after the identifiers so that they apply to the rebuilt columns.
	 */
	private void initTableForTemplate() {
		ResObject[] tbHeader = { new ResObject(), new ResObject() };
		Object[] tbList = { "WIZARD_APPLICATION_SCRIPT_TH_TEMPLATE",
				"PANEL_USERDEF_RESOURCE_TH_RESOURCE" };
		ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
		tbModel.setColumnIdentifiers(tbHeader);
		this.tbUserDefine.getColumnModel().getColumn(0).setPreferredWidth(80);
		this.tbUserDefine.getColumnModel().getColumn(1).setPreferredWidth(380);
	}

	/**
	 * Single resource column, 400 pixels wide, used when script templates are off.
	 */
	private void initTableForNormal() {
		ResObject[] tbHeader = { new ResObject() };
		Object[] tbList = { "PANEL_USERDEF_RESOURCE_TH_RESOURCE" };
		ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
		tbModel.setColumnIdentifiers(tbHeader);
		tbUserDefine.getColumnModel().getColumn(0).setPreferredWidth(400);
	}

	/**
	 * Resets the table for a new host and application type. It clears all rows, rebuilds the
	 * headers if needed and adds product-specific template rows. It then adds the default scripts
	 * for appType, unless this is a recovery wizard or the manager reports a system service.
	 * osType is saved last, so the next call compares against this host.
	 */
	public void initStep(ResHost host, String resGroupName, int appType,
			Vector<ResHost> hostList, Vector<String> agtParam) {
		if (agtParam != null)
			m_defaultParam = agtParam;
		m_resGroupName = resGroupName;
		m_appType = appType;
		mResHost = host;
		mHostList = hostList;
		// Rows are dropped on every call, so rows added during an earlier pass through this step
		// are discarded.
		tbModel.setRowCount(0);
		// Template rows are added before setDefaultAppResource, but innerAddRow orders all rows by
		// level, not by call order.
		if (ResProduct.isSupportScriptTemplate()) {
			// osType starts at 16 and is only updated at the end of this method. The column
			// headers are rebuilt when the host OS type changes, or whenever the template header
			// has not been built yet. The rows are cleared above regardless.
			if (osType != host.getOSType() || tbModel.getColumnCount() != 2) {
				initTableForTemplate();
			}
			// SQLServer默认脚本
			if (appType == ResConst.APP_TYPE_MSSQL_ADVANCE && !isRecoveryWizard) {
				installMssqlEx();
			}
			if (ResProduct.isSANYZN() && !isRecoveryWizard) {
				installSANYZNScripts();
			}

		} else {
			if (osType != host.getOSType()) {
				initTableForNormal();
			}
		}
		// Short-circuit evaluation keeps manager from being read in recovery mode.
		if (!isRecoveryWizard && !manager.isWithSysService()) {
			setDefaultAppResource(appType, agtParam);
		}
		osType = host.getOSType();
	}

	/**
	 * Sets the recovery flag before initStep so that initStep skips all default rows, then adds
	 * one row per existing resource in list order. Passing null parameters keeps m_defaultParam.
	 * In template mode each resource's private data is cast to StructResUserDefData to read its
	 * script type.
	 */
	public void initializeForRecovery(ResHost host, String resGroupName,
			int appType, Vector<ResHost> hostList,
			Vector<StructResBase> resList) {
		isRecoveryWizard = true;
		initStep(host, resGroupName, appType, hostList, null);
		for (int i = 0; i < resList.size(); i++) {
			StructResBase res = resList.get(i);
			Vector<ResObject> rowObj = new Vector<ResObject>();
			if (ResProduct.isSupportScriptTemplate()) {
				StructResUserDefData userDefData = (StructResUserDefData) res.getPrivateData();
				ResObject obj;
				// Uses the template name when the script type matches a loaded template, otherwise
				// the application name for that type.
				if (ResProduct.isSupportHikRobot() && isExitsInhikTmplates(userDefData.getScriptType())) {
					UserDefTypeForHikRobot resTemp = getHikRobotScriptTmplate(userDefData.getScriptType());
					obj = new ResObject(resTemp.getScriptTmplateName(), userDefData.getScriptType());
				}else {
					obj = new ResObject(ResSys.getAppName(userDefData.getScriptType()), userDefData.getScriptType());
				}
				rowObj.add(obj);
			}

			ResObject obj = new ResObject();
			obj.tag_s = getResourceValue(res);
			obj.tag_o = res;
			// For types without fixed levels this is the selected row index, -1 after initStep
			// cleared the table, so each new row is appended and resList order is kept.
			obj.tag_i = getDependValue(obj.tag_s);
			rowObj.add(obj);
			innerAddRow(rowObj);
		}
	}

	/**
	 * Builds one default script resource for appType from the cluster bin path and the agent
	 * parameters, and adds it as a row. It returns without a row when the host OS type is 0, or
	 * when no start, stop or agent script is known for the type. The simba type adds three fixed
	 * rows instead.
	 */
	public void setDefaultAppResource(int appType, Vector<String> agtParam) {
		if (mResHost.getOSType() == 0)
			return;
		if (appType == ResConst.APP_TYPE_SIMBA) {
			installSimbaRes();
			return;
		}
		String start = "";
		String stop = "";
		String agent = "";
		String lic = "";
		String startParam = "";
		String stopParam = "";
		String agentParam = "";

		// Starts from the manager's default resource for this type and attaches fresh user-defined
		// data with 3 agent restarts and a timeout of 20; every builder below uses the same two
		// values.
		StructResBase res = ResPanelManager.get_resourceDefaultParam(appType, 7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte)3);
		userDefine.setAgentTimeOut((short)20);
		switch (appType) {
		case ResConst.APP_TYPE_ORACLE:
			start = "ora_start.sh";
			stop = "ora_stop.sh";
			agent = "ag_oracle.bin";
			// Needs at least three parameters. The agent arguments are parameter 0, then parameter
			// 2 or an empty string, then parameter 1. With a, b and an empty third value this
			// gives  "a" "" "b"; with a, b, c it gives  "a" "c" "b".
			agentParam = " \"" + agtParam.get(0) + "\"";
			if (!ResString.isNull(agtParam.get(2)))
				agentParam += " \"" + agtParam.get(2) + "\" \""
						+ agtParam.get(1) + "\"";
			else
				agentParam += " \"\" \"" + agtParam.get(1) + "\"";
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
			if (ResProduct.isOEMHyteraBroadbandCore()) {
				start = "msql_start_wide.sh";
				stop = "msql_stop_wide.sh";
				agent = "ag_msql_wide.sh";
			} else {
				start = "msql_start.sh";
				stop = "msql_stop.sh";
				agent = "ag_msql.sh";
			}
			break;
		case ResConst.APP_TYPE_POSTGRESQL:
			start = "postgre_start.sh";
			stop = "postgre_stop.sh";
			agent = "ag_postgre.sh";
			break;
		case ResConst.APP_TYPE_TOMCAT:
			start = "tomcat_start.sh";
			stop = "tomcat_stop.sh";
			agent = "ag_tomcat.sh";
			break;
		case ResConst.APP_TYPE_DOMINO:
			start = "notes_start.sh";
			stop = "notes_stop.sh";
			agent = "ag_notes.bin";
			break;
		// Without the OEM flag all three names stay empty, so the method returns at the
		// empty-script check and adds no row.
		case ResConst.APP_TYPE_USER_DEFINE:
			if (ResProduct.isOEMHyteraBroadbandCore()) {
				start = "tmp_start.sh";
				stop = "tmp_stop.sh";
				agent = "ag_tmp.sh";
			}
			break;
		case ResConst.APP_TYPE_TIBERO:
			start = "tibero_start.sh";
			stop = "tibero_stop.sh";
			agent = "ag_tibero.sh";
			// Only parameter 0 goes to the agent; start and stop still receive the full list
			// below.
			agentParam = " \"" + agtParam.get(0) + "\"";
			break;
		case ResConst.APP_TYPE_MCS:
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
			start = "HighgoDB_start.sh";
			stop = "HighgoDB_stop.sh";
			agent = "HighgoDB_ag.sh";
			break;
		case ResConst.APP_TYPE_GOLDEN_DB:
			start = "GoldenDB_start.sh";
			stop = "GoldenDB_stop.sh";
			agent = "GoldenDB_ag.sh";
			break;
		case ResConst.APP_TYPE_DATA_PROCESS:
			start = "DataProcess_start.sh";
			stop = "DataProcess_stop.sh";
			agent = "DataProcess_ag.sh";
			break;
		case ResConst.APP_TYPE_SCADA_APP:
		case ResConst.APP_TYPE_SCADA_APP_SERVER:
		case ResConst.APP_TYPE_SCADA_APP_LITE:
			start = "ScadaApp_start.sh";
			stop = "ScadaApp_stop.sh";
			agent = "ScadaApp_ag.sh";
			break;
		case ResConst.APP_TYPE_DAFRONT:
			start = "DAFront_start.sh";
			stop = "DAFront_stop.sh";
			agent = "DAFront_ag.sh";
			break;
		case ResConst.APP_TYPE_EMS:
			start = "EMS_start.sh";
			stop = "EMS_stop.sh";
			agent = "EMS_ag.sh";
			break;
		case ResConst.APP_TYPE_EDS:
			start = "EDS_start.sh";
			stop = "EDS_stop.sh";
			agent = "EDS_ag.sh";
			break;
		case ResConst.APP_TYPE_PRESENTATION:
			start = "PreSentation_start.sh";
			stop = "PreSentation_stop.sh";
			agent = "PreSentation_ag.sh";
			break;
		// Only a start script; the stop and agent scripts end up as empty strings.
		case ResConst.APP_TYPE_ROUTEADD:
			start = "RouteAdd_start.sh";
			break;
		case ResConst.APP_TYPE_LEAP:
			start = "Leap_start.sh";
			stop = "Leap_stop.sh";
			agent = "Leap_ag.sh";
			break;
		case ResConst.APP_TYPE_GOLD_WIND_REDIS_SERVER:
		case ResConst.APP_TYPE_GOLD_WIND_REDIS_LITE:
			start = "Redis_start.sh";
			stop = "Redis_stop.sh";
			agent = "Redis_ag.sh";
			break;
		//mariadb数据库推荐脚本
		case ResConst.APP_TYPE_MARIADB:
			start = "mariadb_start.sh";
			stop = "mariadb_stop.sh";
			agent = "ag_mariadb.sh";
			break;
		}
		String path = ResSys.getClusterBinPath(mResHost);
		// Any argument string that is still empty gets the whole parameter list. startParam and
		// stopParam are never set above, so they always take this path. For parameters x and y
		// this gives  "x" "y".
		if (ResString.isNull(startParam))
			startParam = listToString(agtParam);
		if (ResString.isNull(stopParam))
			stopParam = listToString(agtParam);
		if (ResString.isNull(agentParam))
			agentParam = listToString(agtParam);

		// Each known script becomes a quoted path followed by its arguments: path /p/, start
		// nfs_start.sh and parameter x give "/p/nfs_start.sh" "x". An unknown script stays empty
		// rather than becoming a bare quoted path.
		String startScript = !ResString.isNull(start) ? "\"" + path + start + "\"" + startParam : "";
		String stopScript = !ResString.isNull(stop) ? "\"" + path + stop + "\"" + stopParam : "";
		String agentScript = !ResString.isNull(agent) ? "\"" + path + agent + "\"" + agentParam : "";
		// Nothing is known for this type, so the prepared resource is dropped.
		if (ResString.isNull(startScript) && ResString.isNull(stopScript)
				&& ResString.isNull(agentScript))
			return;
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		userDefine.setAgentLicense(lic);
		userDefine.setScriptType((byte)appType);

		Vector<ResObject> rowObj = new Vector<ResObject>();
		// In template mode the type column shows the application name for appType.
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject(ResSys.getAppName(appType),
					m_appType);
			rowObj.add(obj);
		}

		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = getDependValue(obj.tag_s);
		rowObj.add(obj);
		innerAddRow(rowObj);
	}

	/**
	 * Adds one row with quoted script paths and no arguments, script type 15. The given level sets
	 * the row order directly, instead of coming from getDependValue.
	 */
	private void addSimbaRes(String start, String stop, String agent, int level) {
		String path = ResSys.getClusterBinPath(mResHost);
		StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte)3);
		userDefine.setAgentTimeOut((short)20);
		String startScript = "\"" + path + start + "\"";
		String stopScript = "\"" + path + stop + "\"";
		String agentScript = "\"" + path + agent + "\"";
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		userDefine.setScriptType(15);

		Vector<ResObject> rowObj = new Vector<ResObject>();
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject typeObj = new ResObject("UserDefine", level);
			rowObj.add(typeObj);
		}
		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add(obj);
		innerAddRow(rowObj);
	}

	// 添加SQLServer的默认脚本
	private void addMssqlExRes(String start, String stop, String agent, int level) {
		// Same shape as addSimbaRes but with script type 22, and the agent is optional: null
		// leaves the agent script unset.
		String path = ResSys.getClusterBinPath(mResHost);
		StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte)3);
		userDefine.setAgentTimeOut((short)20);
		String startScript = "\"" + path + start + "\"";
		String stopScript = "\"" + path + stop + "\"";
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		if (null != agent) {
			String agentScript = "\"" + path + agent + "\"";
			userDefine.setAgentScript(agentScript);
		}
		userDefine.setScriptType(22);

		Vector<ResObject> rowObj = new Vector<ResObject>();
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject("UserDefine",
					m_appType);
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
	 * Forwards every argument unchanged to addScriptsRes.
	 */
	private void addSANYZNScriptsRes(String start, String stop, String agent, int level, int type, String replaceTemplateName){
		addScriptsRes(start, stop, agent, level, type, replaceTemplateName);
	}

	//只添加脚本，启停脚本不代任何操作
	public void addScriptNoAction(String defaultName,String start, String stop, String agent,int level, int type){
		// Builds the resource with installScriptResNoAction and adds it at the given level; the
		// type column shows UserDefine with the given type.
		StructResBase res = installScriptResNoAction(defaultName,start, stop, agent,type);
		Vector<ResObject> rowObj = new Vector<ResObject>();
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject("UserDefine",type);
			rowObj.add(obj);
		}

		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add(obj);
		innerAddRow(rowObj);
	}

	//只添加脚本，启停脚本不代任何操作
	public StructResBase installScriptResNoAction(String defaultName,String start, String stop, String agent, int type){
		// Unlike installScriptRes, the paths are neither quoted nor passed through an action
		// script, and the resource is named defaultName. An empty start or stop becomes an empty
		// string; an empty agent leaves the agent script unset.
		String path = ResSys.getClusterBinPath(mResHost);

		StructResBase res = ResPanelManager.get_resourceDefaultParam(type,7);
		res.setResourceName(defaultName);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte)3);
		userDefine.setAgentTimeOut((short)20);

		String startScript = "";
		String stopScript = "";
		String agentScript = "";

		//设置活动节点脚本
		if(!ResString.isNull(start)){
			startScript = path + start;
		}
		//设置停机脚本
		if(!ResString.isNull(stop)){
			stopScript = path + stop;
		}
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		//设置代理脚本
		if(!ResString.isNull(agent)){
			agentScript = path + agent;
			userDefine.setAgentScript(agentScript);
		}
		userDefine.setScriptType((byte)type);

		return res;

	}



	/**
	 * Passes each given name as an argument to a shared action script. On OS type 0, start X.bat
	 * becomes "/p/script_action.bat" X.bat; otherwise the sh action script is used. Stop goes
	 * through the same action script and the agent through ag_script. Uses resource kind 13 where
	 * the other builders use 7.
	 */
	public StructResBase installScriptRes(String start,String stop, String agent,int level, int type){
		String path = ResSys.getClusterBinPath(mResHost);

		StructResBase res = ResPanelManager.get_resourceDefaultParam(type,13);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 13);
		userDefine.setAgentRestartCnt((byte)3);
		userDefine.setAgentTimeOut((short)20);

		String tmpStartName ,tmpAgentName;
		// OS类型0使用bat脚本，其余使用sh脚本
		if (mResHost.getOSType() == 0)
		{
			// The closing quote and trailing space are part of these names, so the concatenation
			// below yields a quoted path followed by the argument.
			tmpStartName = "script_action.bat\" ";
			tmpAgentName = "ag_script.bat\" ";
		}else {
			tmpStartName = "script_action.sh\" ";
			tmpAgentName = "ag_script.sh\" ";
		}

		String startScript = "";
		String stopScript = "";
		String agentScript = "";
		//设置活动节点脚本
		if(!ResString.isNull(start)){
			startScript ="\"" + path + tmpStartName + start;
		}
		//设置停机脚本
		if(!ResString.isNull(stop)){
			stopScript = "\"" + path + tmpStartName + stop;
		}
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		//设置代理脚本
		if(!ResString.isNull(agent)){
			agentScript = "\"" + path + tmpAgentName + agent;
			userDefine.setAgentScript(agentScript);
		}
		userDefine.setScriptType((byte)type);

		return res;

	}
	/**
	 * Same shape as the five-argument overload, but it always uses the sh action scripts and
	 * resource kind 7, whatever the host OS type.
	 */
	public StructResBase installScriptRes(String start,String stop, String agent,int level, int type,String port){
		String path = ResSys.getClusterBinPath(mResHost);

		StructResBase res = ResPanelManager.get_resourceDefaultParam(type,7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte)3);
		userDefine.setAgentTimeOut((short)20);

		String startScript = "";
		String stopScript = "";
		String agentScript = "";
		//设置活动节点脚本
		if(!ResString.isNull(start)){
			startScript ="\"" + path + "script_action.sh" + "\" " + start;
		}
		//设置停机脚本
		if(!ResString.isNull(stop)){
			stopScript = "\"" + path +  "script_action.sh" + "\" " + stop;
		}
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		//设置代理脚本
		if(!ResString.isNull(agent)){
			agentScript = "\"" + path +  "ag_script.sh" + "\" " + agent;
			userDefine.setAgentScript(agentScript);
		}
		userDefine.setScriptType((byte)type);

		return res;

	}
	/**
	 * Adds a row whose type column shows replaceTemplateName instead of an application name; level
	 * sets the row's position.
	 */
	public void addScriptsRes(String start,String stop, String agent,int level, int type,String replaceTemplateName){
		StructResBase res = installScriptRes(start,stop,agent,level,type);
		Vector<ResObject> rowObj = new Vector<ResObject>();
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject(replaceTemplateName,m_appType);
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
	 * Same as the overload above, but the resource is built by the installScriptRes overload that
	 * always uses sh scripts.
	 */
	public void addScriptsRes(String start,String stop, String agent,int level, int type,String replaceTemplateName,String port){
		StructResBase res = installScriptRes(start,stop,agent,level,type,port);
		Vector<ResObject> rowObj = new Vector<ResObject>();
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject(replaceTemplateName,m_appType);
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
	 * The database row at level 1 sorts before the two application rows at level 2, which keep
	 * their call order.
	 */
	private void installSimbaRes() {
		addSimbaRes("db_start.sh", "db_stop.sh", "ag_db.sh", 1);
		addSimbaRes("app1_start.sh", "app1_stop.sh", "ag_app1.sh", 2);
		addSimbaRes("app2_start.sh", "app2_stop.sh", "ag_app2.sh", 2);
	}

	//安装sqlserver脚本
	private void installMssqlEx() {
		addMssqlExRes("mssqladv_start.bat", "mssqladv_stop.bat", null, 1);
	}
	/**
	 * Adds ten rows with script types 33 to 42, all at level 1, so they keep this call order among
	 * themselves. Each start, stop and agent name becomes an argument to the shared action script.
	 */
	private void installSANYZNScripts(){
		//sysc_msql脚本
		String tempResName = "";
		addSANYZNScriptsRes(tempResName+"SYSC_Msql_start.sh", tempResName+"SYSC_Msql_stop.sh", tempResName+"SYSC_Msql_ag.sh", 1, 33,"SYSC_Msql");
		//sysc_Redis脚本
		addSANYZNScriptsRes(tempResName+"SYSC_Redis_start.sh", tempResName+"SYSC_Redis_stop.sh", tempResName+"SYSC_Redis_ag.sh", 1, 34,"SYSC_Redis");
		//sysc_InFlux脚本
		addSANYZNScriptsRes(tempResName+"SYSC_InFluxDB_start.sh", tempResName+"SYSC_InFluxDB_stop.sh", tempResName+"SYSC_InFluxDB_ag.sh", 1, 35,"SYSC_InFluxDB");
		//sysc_DataPlatform脚本
		addSANYZNScriptsRes(tempResName+"SYSC_DataPlatform_start.sh", tempResName+"SYSC_DataPlatform_stop.sh", tempResName+"SYSC_DataPlatform_ag.sh", 1, 36,"SYSC_DataPlatform");
		//sysc_TransferL脚本
		addSANYZNScriptsRes(tempResName+"SYSC_TransferLauncher_start.sh", tempResName+"SYSC_TransferLauncher_stop.sh", tempResName+"SYSC_TransferLauncher_ag.sh", 1, 37,"SYSC_TransferLauncher");
		//sysc_Sync脚本
		addSANYZNScriptsRes(tempResName+"SYSC_Sync_start.sh", tempResName+"SYSC_Sync_stop.sh", tempResName+"SYSC_Sync_ag.sh", 1, 38,"SYSC_Sync");
		//sysc_SanyJob脚本
		addSANYZNScriptsRes(tempResName+"SYSC_SanyJob_start.sh", tempResName+"SYSC_SanyJob_stop.sh", tempResName+"SYSC_SanyJob_ag.sh", 1, 39,"SYSC_SanyJob");
		//sysc_FTPcopy脚本
		addSANYZNScriptsRes(tempResName+"SYSC_FTPcopy_start.sh", tempResName+"SYSC_FTPcopy_stop.sh", tempResName+"SYSC_FTPcopy_ag.sh", 1, 40,"SYSC_FTPcopy");
		//sysc_Bootstrap脚本
		addSANYZNScriptsRes(tempResName+"SYSC_Bootstrap_start.sh", tempResName+"SYSC_Bootstrap_stop.sh", tempResName+"SYSC_Bootstrap_ag.sh", 1, 41,"SYSC_Bootstrap");
		//sysc_DataPlatformStarter脚本
		addSANYZNScriptsRes(tempResName+"SYSC_DataPlatformStarter_start.sh", tempResName+"SYSC_DataPlatformStarter_stop.sh", tempResName+"SYSC_DataPlatformStarter_ag.sh", 1, 42,"SYSC_DataPlatformStarter");
	}
	/**
	 * Quotes each element and puts a space before it: x and y give  "x" "y". A null list gives an
	 * empty string, as does an empty list.
	 */
	protected String listToString(Vector<String> list) {
		StringBuffer buf = new StringBuffer();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				buf.append(" \"" + list.get(i) + "\"");
			}
			return buf.toString();
		}
		return "";
	}

	/**
	 * Returns the model's row data: one inner vector per row, with the column layout described for
	 * this panel.
	 */
	public Vector<Vector<ResObject>> getUserDefineList() {
		Vector<Vector<ResObject>> vec = tbModel.getDataVector();
		return vec;
	}

	/**
	 * Builds the summary shown in the resource column: TCP ports, then UDP ports, then the start,
	 * stop and agent scripts separated by " ; ", then the force-stop script. With start a, stop b,
	 * agent c, force stop f and no ports it gives "a ; b ; c ; f".
	 */
	protected String getResourceValue(StructResBase userDefine) {
		StringBuffer buff = new StringBuffer();
		StructResUserDefData userDefineRes = (StructResUserDefData) userDefine.getPrivateData();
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

		String strScript = userDefineRes.getStartScript();
		if (!ResString.isNull(strScript))
			buff.append(strScript + " ; ");
		strScript = userDefineRes.getStopScript();
		if (!ResString.isNull(strScript))
			buff.append(strScript + " ; ");
		strScript = userDefineRes.getAgentScript();
		if (!ResString.isNull(strScript))
			buff.append(strScript);
		
		strScript = userDefine.getForceStopScript();
		if(!ResString.isNull(strScript))
		{
			buff.append(" ; " + strScript);
		}else
		{
			buff.append(strScript);
		}

		return buff.toString();
	}

	/**
	 * Opens the role dialog in add mode for the current host, group and parameters. On
	 * confirmation it adds a new row, placed by its level. When the template product flag is on,
	 * the dialog also receives the current rows.
	 */
	protected void btnAdd_actionPerformed(ActionEvent e) {
		ResDlgAppWizardRole dlg = new ResDlgAppWizardRole(
				SwingUtilities.getWindowAncestor(this), extOperate, osType,
				m_appType, false, isRecoveryWizard);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
		dlg.setHostList(mHostList);
		dlg.setResType(13);
		//脚本模板用
		if(ResProduct.isSupportHikRobot()) {
			dlg.setAddRes(getUserDefineList());
		}

		// Runs the dialog's initAsync with the host, group name, default parameters and the
		// current m_index value; m_index is post-incremented here and given back on cancel.
		extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlg,
				"initAsync", new Object[] { new ResObject(mResHost, ""),
						new ResObject(m_resGroupName, 0), m_defaultParam,
						new ResObject("", m_index++) });
		dlg.pack();
		dlg.setVisible(true);
		if (!dlg.isCancel()) {
			Vector<ResObject> rowObj = new Vector<ResObject>();
			ResObject obj = new ResObject();
			StructResBase userDefine = dlg.getUserDefineResource();
			obj.tag_s = getResourceValue(userDefine);
			obj.tag_o = userDefine;
			obj.tag_i = getDependValue(obj.tag_s);

			// For script type 57 not found among the loaded templates, the dialog commits the
			// script before the row is added.
			if (((StructResUserDefData) userDefine.getPrivateData()).getScriptType() == 57
					&& !isExitsInhikTmplates(((StructResUserDefData) userDefine.getPrivateData()).getScriptType())) {
				dlg.commitScript(userDefine);
			}

			if (ResProduct.isSupportScriptTemplate()) {
				ResObject typeObj = dlg.getAppTypeObj();
				// The type object takes the resource's level so that both columns carry the same
				// ordering value.
				typeObj.tag_i = obj.tag_i;
				rowObj.add(typeObj);
			}

			rowObj.add(obj);
			innerAddRow(rowObj);
			tbUserDefine.validate();
			tbUserDefine.invalidate();
			tbUserDefine.repaint();
		} else {
			m_index--;
		}
	}

	/**
	 * Returns the ordering level for a new row. For APP_TYPE_HOSPITAL the first matching script
	 * name gives 1 to 4, and anything else gives 5. For APP_TYPE_SIMBA, db_start.sh gives 1 and
	 * either app start script gives 2. Other types, and simba scripts matching neither, use the
	 * selected row index, which is -1 with no selection.
	 */
	protected int getDependValue(String value) {
		if (m_appType == ResConst.APP_TYPE_HOSPITAL) {
			if (value.indexOf("zkServer.cmd") != -1)
				return 1;
			if (value.indexOf("startBASE.bat") != -1)
				return 2;
			if (value.indexOf("startZy.bat") != -1)
				return 3;
			if (value.indexOf("startup.bat") != -1)
				return 4;
			return 5;
		}
		if (m_appType == ResConst.APP_TYPE_SIMBA) {
			if (value.indexOf("db_start.sh") != -1)
				return 1;
			if (value.indexOf("app1_start.sh") != -1
					|| value.indexOf("app2_start.sh") != -1)
				return 2;
		}
		return tbUserDefine.getSelectedRow();
	}

	/**
	 * Inserts rowObj before the first row with a greater level, so rows stay sorted in ascending
	 * order and equal levels keep arrival order; returns the new index. With levels 1, 2, 2, a new
	 * level-1 row goes to index 1 and a new level-2 row goes to the end. The new row's level is
	 * read from its column 0, while existing rows are compared by their resource column.
	 */
	protected int innerAddRow(Vector<ResObject> rowObj) {
		ResObject data = rowObj.get(0);
		for (int i = 0; i < tbModel.getRowCount(); i++) {
			// The row is only read, so the shallow clone leaves the model untouched.
			Vector<ResObject> rowData = (Vector<ResObject>) ((Vector<?>) tbModel
					.getDataVector().get(i)).clone();
			ResObject tmp = rowData.get(0);
			if (ResProduct.isSupportScriptTemplate()) {
				tmp = rowData.get(1);
			}
			if (data.tag_i < tmp.tag_i) {
				tbModel.insertRow(i, rowObj);
				return i;
			}
		}
		tbModel.addRow(rowObj);
		return tbModel.getRowCount() - 1;

	}

	/**
	 * Selects the first row; the table needs at least one row.
	 */
	protected void roleResSelectFirstRow() {
		tbUserDefine.setRowSelectionInterval(0, 0);
	}

	private void btnModify_actionPerformed(ActionEvent e) {
		int index = tbUserDefine.getSelectedRow();
		if (index < 0)
			return;
		// The clone is shallow, so data is the same ResObject the model holds; assigning its tag_o
		// and tag_s later updates the row without setValueAt.
		Vector<ResObject> rowObj = (Vector<ResObject>) ((Vector<?>) tbModel
				.getDataVector().get(index)).clone();
		ResObject data;
		if (ResProduct.isSupportScriptTemplate()) {
			data = rowObj.get(1);
		} else
			data = rowObj.get(0);
		ResDlgAppWizardRole dlg = new ResDlgAppWizardRole(
				SwingUtilities.getWindowAncestor(this), extOperate, osType,
				m_appType, true, isRecoveryWizard);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlg);
		dlg.setHostList(mHostList);
		dlg.setResType(13);
		// Unlike add, the current resource is passed in for editing and the index argument is -1.
		extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlg,
				"initAsync", new Object[] { new ResObject(mResHost, ""),
						new ResObject(m_resGroupName, 0), m_defaultParam,
						(StructResBase)data.tag_o, new ResObject("", -1) });
		dlg.pack();
		dlg.setVisible(true);
		if (!dlg.isCancel()) {
			data.tag_o = dlg.getUserDefine((StructResBase)data.tag_o);
			data.tag_s = getResourceValue((StructResBase) data.tag_o);
			if (ResProduct.isSupportScriptTemplate()) {
				ResObject typeObj = dlg.getAppTypeObj();
				// The old level is kept, so modifying a row never moves it.
				typeObj.tag_i = data.tag_i;
				tbModel.setValueAt(typeObj, index, 0);
			}

			tbUserDefine.getSelectionModel().setSelectionInterval(index, index);
			tbUserDefine.validate();
			tbUserDefine.invalidate();
			tbUserDefine.repaint();
		}
	}

	/**
	 * Removes only the selected row; with nothing selected the button is disabled anyway.
	 */
	private void btnRemove_actionPerformed(ActionEvent e) {
		int index = tbUserDefine.getSelectedRow();
		if (index >= 0) {
			tbModel.removeRow(index);
		}
	}

	/**
	 * Modify and Remove are enabled only while a row is selected.
	 */
	private void tableSelection_valueChanged(ListSelectionEvent e) {
		int index = tbUserDefine.getSelectedRow();
		btnModify.setEnabled(index >= 0);
		btnRemove.setEnabled(index >= 0);
	}

	/**
	 * One listener serves all three buttons and dispatches by event source.
	 */
	class SysAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnAdd) {
				btnAdd_actionPerformed(e);
			} else if (obj == btnModify) {
				btnModify_actionPerformed(e);
			} else if (obj == btnRemove) {
				btnRemove_actionPerformed(e);
			}
		}

	}

	/**
	 * Keeps the button state in step with the table selection.
	 */
	class SymSelection implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			tableSelection_valueChanged(e);
		}
	}

	/******** 脚本模板 *******/
	protected boolean isExitsInhikTmplates(int scriptType) {
		// Linear search of the loaded templates for a matching script type; returns false when the
		// list is empty.
		if (hikRobotScriptTmplates.size() > 0) {
			for (UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates) {
				if (userDefTypeForHikRobot.getScriptType() == scriptType) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same search as isExitsInhikTmplates, but returns the template, or null when none matches;
	 * callers in this class check with that method first.
	 */
	protected UserDefTypeForHikRobot getHikRobotScriptTmplate(int scriptType) {
		if (hikRobotScriptTmplates.size() > 0) {
			for (UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates) {
				if (userDefTypeForHikRobot.getScriptType() == scriptType) {
					return userDefTypeForHikRobot;
				}
			}
		}

		return null;
	}
}
