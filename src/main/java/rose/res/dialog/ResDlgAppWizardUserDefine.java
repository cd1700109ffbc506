/*
 * Modal Swing dialog that edits one user-defined application resource inside the application
 * wizard and returns the result as a StructResBase. The constructor sizes the window by UI
 * language and builds three panels: the template panel for general settings, the
 * resource-parameter panel, and a deep-monitor panel whose tab is added only when deep agents are
 * supported. Callers then call an init or initAsync overload, which stores the host, group name
 * and agent parameters that setDefaultAppResource later reads, and finally show the dialog. The
 * Default button rebuilds start, stop and agent script commands for the current application type.
 * OK validates the input and, for HikRobot templates, rejects a repeated agent parameter; callers
 * then read isCancel and collect the data with getUserDefineResource or getUserDefine.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.goldwind.panel.ResPanelDeepMonitorForGoldWind;
import rose.res.custom.hikrobot.wizard.application.ResUserDefTypeForHikRobot;
import rose.res.custom.hikrobot.wizard.application.UserDefTypeForHikRobot;
import rose.res.interfaces.InterfaceTemplate;
import rose.res.panel.ResPanelDeepMonitor;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelTemplate;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelManager;

/**
 * ResDlgAppWizardUserDefine
 * 功能：
 * 应用资源向导中，用户自定义资源配置对话框类
 */
public class ResDlgAppWizardUserDefine extends RDialog implements
		InterfaceOnlineHelp, InterfaceTemplate {
	private static final long serialVersionUID = 1L;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlDeepMonitor = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private ResPanelTemplate pnlTemplate;
	private ResPanelResourceParam pnlParam; // 资源参数相关信息
	private ResPanelDeepMonitor pnlResDeepMonitor;

	JButton btnDefault = (JButton) ResComponentFactory.getComponent(JButton.class);

	JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory.getComponent(JTabbedPane.class);

	private Vector<String> defaultParam = null;
	private int appType = -1;
	private ResHost mResHost = null;
	/**
	 * Overwritten by the constructor's osType; a value of 0 hides the Default button setup and
	 * keeps the button out of the layout.
	 */
	private int os = 16;

	private InterfaceExtOperate mExtOperate;
	// side buttons
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	/**
	 * Stays true unless OK passes every check, so callers treat any other way of closing as a
	 * cancel.
	 */
	private boolean isCancel = true;
	private boolean m_bModify = false;
	/**
	 * When true, the Default button is never added to the main panel.
	 */
	private boolean isRecvWizard = false;
	private String resGroupName;

	// 海康朗机器人模板
	List<UserDefTypeForHikRobot> hikRobotScriptTmplates = new ArrayList<UserDefTypeForHikRobot>();
	
	/**
	 * Rows of already-added resources, set through setAddRes; btnOk skips element 0 of each row
	 * and matches agent parameters against the rest.
	 */
	Vector<Vector<ResObject>> userDefineList;

	public ResDlgAppWizardUserDefine(Window parent,
			InterfaceExtOperate extOperate, int osType, int appType,
			boolean bModify, boolean isRecvWizard) {
		// Sizes differ by language, presumably to fit longer translated labels.
		super(parent);
		this.isRecvWizard = isRecvWizard;
		m_bModify = bModify;
		if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE) {
			this.setPreferredSize(new Dimension(520, 585));
			this.setSize(520, 585);
		} else if (ResLanguageTools.isLang_spanish()) {
			this.setPreferredSize(new Dimension(800, 600));
			this.setSize(800, 600);
		} else {
			this.setPreferredSize(new Dimension(950, 650));
			this.setSize(950, 650);
		}

		this.setResizable(false);
		this.setModal(true);
		this.mExtOperate = extOperate;
		this.appType = appType;
		this.os = osType;
		// Must run before the deep-monitor update below, because jbInit is what creates
		// pnlResDeepMonitor.
		putComponents();
		if(ResProduct.isSupportHikRobot()) {
			// Writes the HikRobot script files, then loads their templates into
			// hikRobotScriptTmplates, which isExitsInhikTmplates later scans on OK.
			rose.res.custom.hikrobot.wizard.application.ResUserDefTypeForHikRobot.writeScriptFile();
			rose.res.custom.hikrobot.wizard.application.ResUserDefTypeForHikRobot.load(hikRobotScriptTmplates);
		}
        pnlResDeepMonitor.updateDefaultParam(appType); // 初始化页面获取默认深度监测模板
	}

	/**
	 * 创建组件
	 */
	 private void putComponents() {
		// jbInit must come first: initEvent and the language setup both attach to buttons and tabs
		// that jbInit lays out.
		jbInit();
		initEvent();
		installMutiLauguage();
	}

	 /**
	  * Only the template panel is checked; on failure the first tab is selected so the user lands
	  * on the page holding the bad field.
	  */
	 public boolean checkDataValidity(boolean showTipBox) {
		if (!pnlTemplate.validateResource(false, true, true)) {
			tpnlMain.setSelectedIndex(0);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Stores host and group for later use by buildResourceName and setDefaultAppResource; the deep
	 * monitor takes the name the template panel reports after its own initialization.
	 */
	private void init(ResHost resHost, String resGroupName, int index) {
		this.resGroupName = resGroupName;
		mResHost = resHost;
		pnlParam.initResDefault(7);
		pnlTemplate.initialize(resHost, null, resGroupName, null, index);
		if(ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initialize(resHost, null, false, pnlTemplate.getResourceName());
		}
	}

	/**
	 * Same as the three-argument form, but the given name seeds both the template and the
	 * deep-monitor panels.
	 */
	private void init(ResHost resHost, String resGroupName, String initResName, int index) {
		this.resGroupName = resGroupName;
		mResHost = resHost;
		pnlParam.initResDefault(7);
		pnlTemplate.initialize(resHost, null, resGroupName, initResName, index);
		if(ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initialize(resHost, null, false, initResName);
		}
	}

	/**
	 * Unwraps the ResObject holders (host, tag_s, tag_i) and delegates to the synchronous
	 * edit-mode init.
	 */
	public void initAsync(ResObject resHost, ResObject resGroupName,
			Vector<String> agtParam, StructResBase resource, ResObject index) {
		init((ResHost) resHost.host, resGroupName.tag_s, agtParam, resource,
				index.tag_i);
	}

	public void init(ResHost resHost, String resGroupName,
			Vector<String> agtParam, StructResBase resource, int index) {
		// Edit mode: the general init runs first so the panels exist in a known state, then each
		// panel is filled from the existing resource.
		init(resHost, resGroupName, resource.getResourceName(), index);
		this.defaultParam = agtParam;
		pnlTemplate.initResFromStruct(resource, true);
		pnlParam.initResFromStruct(resource);
		if(ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initResFromStruct(resource);
		}
	}

	public void initAsync(ResObject resHost, ResObject resGroupName,
			Vector<String> agtParam, ResObject index) {
		// Unwraps the ResObject holders and delegates to the creation-mode init, which loads no
		// existing resource.
		init((ResHost) resHost.host, resGroupName.tag_s, agtParam, index.tag_i);
	}

	public void init(ResHost resHost, String resGroupName,
			Vector<String> agtParam, int index) {
		init(resHost, resGroupName, index);
		this.defaultParam = agtParam;
	}

	public void setHostList(Vector<ResHost> hostList) {
		pnlTemplate.setHostList(hostList);
	}

	/**
	 * Quotes each element and prefixes it with a space, so ["a","b"] becomes ` "a" "b"`; a null or
	 * empty list yields "".
	 */
	private String listToString(Vector<String> list) {
		StringBuffer buf = new StringBuffer();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				buf.append(" \"" + list.get(i) + "\"");
			}
			return buf.toString();
		} else {
			return ("");
		}
	}

	// generates a resource name not yet used on the host, appending "#n" if needed
	public String buildResourceName(String name) {
		// Needs mResHost from init; for example, with "App" and "App#1" taken and "App#2" free,
		// the loop returns "App#2", while a free name comes back unchanged.
		int tmpIndex = 1;
		String tmpName = name;
		while (ResOperate.isExistResource(mResHost, tmpName)) {
			tmpName = name + "#" + tmpIndex++;
		}
		return tmpName;
	}

	/**
	 * Probes names the same way as buildResourceName but always appends a further "#index"; when
	 * the name is free it returns "name#1".
	 */
	public String buildResourceNameEx(String name){
		int tmpIndex = 1;
		String tmpName = name;
		while (ResOperate.isExistResource(mResHost, tmpName)) {
			tmpName = name + "#" + tmpIndex++;
		}
		return tmpName + "#" + tmpIndex;
	}

	/**
	 * 导入脚本到结构体相应字段
	 * @param scriptType 脚本类型
	 */
	private void initDefaultScriptsContent(int scriptType, StructResUserDefData userDefine){
		// Paths stay empty unless scriptType is 56 or 99, in which case they point at the template
		// files in the cluster bin directory.
		String startPath = "";
		String stopPath = "";
		String agentPath = "";

		String binPath = ResSys.getClusterBinPath(this.mResHost);

		if(scriptType == 56) {
			startPath = binPath + "AD_template_start.txt";
			stopPath = binPath + "AD_template_stop.txt";
			agentPath = binPath + "AD_template_agent.txt";
		} else if(scriptType == 99) {
			startPath = binPath + "ICC_start.sh";
			stopPath = binPath + "ICC_stop.sh";
			agentPath = binPath + "ICC_agent.sh";
		}

		ResObject out = null;

		StructAgentConfFile startConfFile = new StructAgentConfFile();
		startConfFile.setPath(startPath);
		// tag_i of 0 means the host returned the file; its content is kept but its path is
		// replaced by the script already stored on userDefine. On failure the request struct,
		// still holding the template path, is stored instead, so the struct is never left unset.
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, startConfFile));
		if (out.tag_i == 0) {
			startConfFile = (StructAgentConfFile) out.tag_o;
			startConfFile.setPath(userDefine.getStartScript());
			userDefine.setStartScriptFile(startConfFile);
		} else {
			userDefine.setStartScriptFile(startConfFile);
		}

		// Same fetch-or-fallback sequence for the stop script.
		StructAgentConfFile stopConfFile = new StructAgentConfFile();
		stopConfFile.setPath(stopPath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, stopConfFile));
		if (out.tag_i == 0) {
			stopConfFile = (StructAgentConfFile) out.tag_o;
			stopConfFile.setPath(userDefine.getStopScript());
			userDefine.setStopScriptFile(stopConfFile);
		} else {
			userDefine.setStopScriptFile(stopConfFile);
		}

		// Same fetch-or-fallback sequence for the agent script.
		StructAgentConfFile agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(agentPath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
		if (out.tag_i == 0) {
			agentConfFile = (StructAgentConfFile) out.tag_o;
			agentConfFile.setPath(userDefine.getAgentScript());
			userDefine.setAgentConfFile(agentConfFile);
		} else {
			userDefine.setAgentConfFile(agentConfFile);
		}
	}

	/**
	 * Each branch picks script file names and may build its own parameter string; any parameter
	 * left empty after the switch falls back to the quoted defaultParam list. Each non-empty name
	 * then becomes `"<binPath><name>" <params>`. Requires a prior init, which supplies
	 * defaultParam, resGroupName and mResHost.
	 */
	public void setDefaultAppResource(int appType) {
		String start = "";
		String stop = "";
		String agent = "";
		String lic = "";

		String startParam = "";
		String stopParam = "";
		String agentParam = "";

		StructResBase res = ResPanelManager.get_resourceDefaultParam(appType,
				7); // 依据应用类型取得默认参数
		StructResUserDefData userDefine = new StructResUserDefData();
		// Type code 7 ties the private data to the default structure fetched just above.
		res.setPrivateData(userDefine, (byte) 7);

		// get user define resource configuration
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);

		String path = ResSys.getClusterBinPath(mResHost);
		switch (appType) {
		case ResConst.APP_TYPE_ORACLE: // ORACLE
			start = "ora_start.sh";
			stop = "ora_stop.sh";
			agent = "ag_oracle.bin";
			// agent parameters: first value, then third (or empty), then second
			agentParam = " \"" + defaultParam.get(0) + "\"";
			if (!ResString.isNull(defaultParam.get(2)))
				agentParam = agentParam + " \""
						+ defaultParam.get(2) + "\" \""
						+ defaultParam.get(1) + "\"";
			else
				agentParam = agentParam + " \"\" \""
						+ defaultParam.get(1) + "\"";

			break;
		case ResConst.APP_TYPE_SYBASE: // SYBASE
			start = "syb_start.sh";
			stop = "syb_stop.sh";
			agent = "ag_sybase.bin";
			break;
		case ResConst.APP_TYPE_INFORMIX: // INFORMIX
			start = "informix_start.sh";
			stop = "informix_stop.sh";
			agent = "ag_informix.bin";
			break;
		case ResConst.APP_TYPE_DB2: // DB2
			start = "db2_start.sh";
			stop = "db2_stop.sh";
			agent = "ag_db2.bin";
			break;
		case ResConst.APP_TYPE_NFS: // nfs server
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
			if(ResProduct.isOEMHyteraBroadbandCore()) {
                start = "msql_start_wide.sh";
                stop = "msql_stop_wide.sh";
                agent = "ag_msql_wide.sh";
			} else {
				start = "msql_start.sh";
				stop = "msql_stop.sh";
				agent = "ag_msql.sh";
			}
			break;
		case ResConst.APP_TYPE_POSTGRESQL: // PostgreSQL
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
		case ResConst.APP_TYPE_APPSERVER:
			start = "appserver_start.sh";
			stop = "appserver_stop.sh";
			agent = "ag_proc.bin";
			break;
		case ResConst.APP_TYPE_USER_DEFINE:
			// Only this OEM build gets template scripts here; otherwise all three names stay
			// empty, so all three commands end up as "".
			if(ResProduct.isOEMHyteraBroadbandCore()) {
				start = "tmp_start.sh";
				stop = "tmp_stop.sh";
				agent = "ag_tmp.sh";
			}
			break;
		case ResConst.APP_TYPE_TIBERO: // TiBero
			start = "tibero_start.sh";
			stop = "tibero_stop.sh";
			agent = "ag_tibero.sh";
			// Needs at least one defaultParam entry; the value is appended unquoted.
			agentParam = " " + defaultParam.get(0);
			break;
		case ResConst.APP_TYPE_MYWIND:
			start = "mywind_start.sh";
			stop = "mywind_stop.sh";
			agent = "ag_mywind.sh";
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
		// 用户自定义脚本资源
		case ResConst.APP_TYPE_NGINX: {
			start = "script_action.sh";
			// Each buildResourceName call queries the host again; with group "G" and no "UserDef"
			// resource present, the three names become G_UserDef_start.sh, G_UserDef_stop.sh and
			// G_UserDef_ag.sh. Each is passed as the first argument of the shared script_action.sh
			// or ag_script.sh.
			String startScript = this.resGroupName + "_"
					+ this.buildResourceName("UserDef")
					+ "_start.sh";
			startParam = startScript
					+ " " + listToString(defaultParam);
			stop = "script_action.sh";
			String stopScript = this.resGroupName + "_"
									+ this.buildResourceName("UserDef")
									+ "_stop.sh";
			stopParam = stopScript
					+ " " + this.listToString(defaultParam);
			agent = "ag_script.sh";
			String agentScript = this.resGroupName + "_"
					+ this.buildResourceName("UserDef")
					+ "_ag.sh";
			agentParam = agentScript
					+ " " + this.listToString(defaultParam);
			// Must run before the three setPath calls, because it is what attaches the start, stop
			// and agent file structs they dereference; the paths it stored are then replaced by
			// bin path plus the generated names.
			initDefaultScriptsContent(appType, userDefine);
			userDefine.getStartScriptFile().setPath(path + startScript);
			userDefine.getStopScriptFile().setPath(path + stopScript);
			userDefine.getAgentConfFile().setPath(path + agentScript);
			break;
		}
		case ResConst.APP_TYPE_ICC: {
			start = "script_action.sh";
			// Same scheme as the NGINX case but using buildResourceNameEx, so a free "UserDefine"
			// gives G_UserDefine#1_start.sh for group "G".
			String startScriptFileName = this.resGroupName + "_"
					+ this.buildResourceNameEx("UserDefine")
					+ "_start.sh";
			startParam = startScriptFileName
					+ " " + this.listToString(defaultParam);
			stop = "script_action.sh";
			String stopScriptFileName = this.resGroupName + "_"
					+ this.buildResourceNameEx("UserDefine")
					+ "_stop.sh";
			stopParam = stopScriptFileName
					+ " " + this.listToString(defaultParam);
			agent = "ag_script.sh";
			String agentScriptFileName = this.resGroupName + "_"
					+ this.buildResourceNameEx("UserDefine")
					+ "_ag.sh";
			agentParam = agentScriptFileName
					+ " " + this.listToString(defaultParam);
			initDefaultScriptsContent(appType, userDefine);
			userDefine.getStartScriptFile().setPath(path + startScriptFileName);
			userDefine.getStopScriptFile().setPath(path + stopScriptFileName);
			userDefine.getAgentConfFile().setPath(path + agentScriptFileName);
			break;
		}
		case ResConst.APP_TYPE_MARIADB:
			start = "mariadb_start.sh";
			stop = "mariadb_stop.sh";
			agent = "ag_mariadb.sh";
			break;
		case ResConst.APP_TYPE_FT_TONGBU:
			start = "FastTLS_start.sh";
			stop = "FastTLS_stop.sh";
			agent = "FastTLS_ag.sh";
			if(!ResString.isNull(start)) {
				String startScript = "\"" + path + "script_action.sh\" " + start;
				userDefine.setStartScript(startScript);
			}
			if(!ResString.isNull(stop)) {
				String stopScript = "\"" + path + "script_action.sh\" " + stop;
				userDefine.setStopScript(stopScript);
			}
			if(!ResString.isNull(agent)) {
				String agentScript = "\"" + path + "ag_script.sh\" " + agent;
				userDefine.setAgentScript(agentScript);
			}
			break;
		default:
			break;
		}

		// Fallback for branches that set no parameters of their own.
		if (ResString.isNull(startParam))
			startParam = listToString(defaultParam);
		if (ResString.isNull(stopParam))
			stopParam = listToString(defaultParam);
		if (ResString.isNull(agentParam))
			agentParam = listToString(defaultParam);

		// Example: with bin path P, start "db2_start.sh" and defaults ["a"], the result is
		// `"Pdb2_start.sh"  "a"`, with two spaces because listToString adds its own leading space.
		String startScript = !ResString.isNull(start) ? "\"" + path + start + "\" " + startParam : "";
		String stopScript = !ResString.isNull(stop) ? "\"" + path + stop + "\" " + stopParam : "";
		String agentScript = !ResString.isNull(agent) ? "\"" + path + agent + "\" " + agentParam : "";
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		userDefine.setAgentLicense(lic);
		// The application type is narrowed to a byte and stored as the script type, which btnOk
		// later matches against the HikRobot templates.
		userDefine.setScriptType((byte)appType);

		// Pushes the rebuilt structure back into every panel, replacing whatever the user had
		// typed.
		pnlTemplate.initResFromStruct(res, true); // 初始化基本配置信息
		pnlParam.initResFromStruct(res); // 初始化资源参数信息

		if(ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initResFromStruct(res); // 初始化深度监测信息
		}
        pnlResDeepMonitor.updateDefaultParam(appType);
	}

	/**
	 * Fills the caller's structure from the panels, unlike getUserDefineResource, which starts
	 * from fresh defaults.
	 */
	public StructResBase getUserDefine(StructResBase res) {
		pnlTemplate.saveResToStruct(res); // 保存一般属性
		pnlParam.saveResToStruct(res);
		if(ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.saveResToStruct(res);
		}
        pnlResDeepMonitor.updateDefaultParam(appType);
		return res;
	}

	/**
	 * 初始化界面布局
	 */
	private void jbInit() {
		this.setLayout(new BorderLayout());

		pnlTemplate = new ResPanelTemplate(this, this.mExtOperate, m_bModify, true);
		pnlParam = new ResPanelResourceParam(this.mExtOperate, true, 7);

		pnlResDeepMonitor = getResDeepMonitorPnl();

		 if(ResProduct.isSupportHikRobot()) {
			 pnlTemplate.setHikRobotScriptTmplates(hikRobotScriptTmplates);
		 }

		pnlDeepMonitor.setLayout(new GridBagLayout());
		// The empty filler panel in row 1 takes all the vertical weight, which keeps the monitor
		// panel pinned to the top of its tab.
		pnlDeepMonitor.add(
				pnlResDeepMonitor,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0			,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		pnlDeepMonitor.add(new JPanel(),
						new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5),
								0, 0));

		// Titles set here are placeholders; installMutiLauguage replaces them with localized text.
		tpnlMain.add(pnlMain, "User-defined Resource");
		tpnlMain.add(pnlParam, "Resource parameter");
		if(ResProduct.SUPPORT_DEEP_AGENT()){
			tpnlMain.add(pnlDeepMonitor, "deep monitor");
		}

		pnlMain.setLayout(new GridBagLayout());
		pnlTemplate.setParamDeppendVisiable(false);
		// Visibility depends on appType only when os is non-zero; the OEM check below can still
		// hide the button afterwards.
		if (os != 0) {
			switch (appType) {
			case ResConst.APP_TYPE_USER_DEFINE:
			case ResConst.APP_TYPE_HOSPITAL:
			case ResConst.APP_TYPE_SIMBA:
			case ResConst.APP_TYPE_C3I:
				btnDefault.setVisible(false);
				break;
			default:
				btnDefault.setVisible(true);
				break;
			}
			btnDefault.setText("Default");
			btnDefault.setActionCommand("Default");

			btnDefault.setMnemonic('D');
			btnDefault.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
			btnDefault.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
			btnDefault.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		}
		// 部分OEM版本隐藏Default按钮
		if(rose.res.sys.ResProduct.isGoldWind() || rose.res.sys.ResProduct.isOemGeek()){
			btnDefault.setVisible(false);
		}

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic('C');

		btnOk.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		btnCancel.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);

		pnlMain.add(pnlTemplate, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(0, 8, 0, 5), 0, 0));

		// 恢复向导中不添加Default按钮
		if(os != 0 && !isRecvWizard) {
			pnlMain.add(btnDefault, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(0, 0, 5, 12), 0, 0));
		}

		JPanel pnlButton = new JPanel();
		pnlButton.setLayout(new GridBagLayout());

		// The stretching filler pushes OK and Cancel to the right-hand edge.
		pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));
		pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));

		this.add(tpnlMain, BorderLayout.CENTER);
		this.add(pnlButton, BorderLayout.SOUTH);

		// The empty east and west panels act as side margins.
		this.add((JPanel) ResComponentFactory.getComponent(JPanel.class),BorderLayout.EAST);
		this.add((JPanel) ResComponentFactory.getComponent(JPanel.class),BorderLayout.WEST);
	}

	/**
	 * GoldWind builds get their own deep-monitor subclass; every other build uses the base panel.
	 */
	private ResPanelDeepMonitor getResDeepMonitorPnl() {
		if(ResProduct.isGoldWind()) {
			return new ResPanelDeepMonitorForGoldWind(this.mExtOperate);
		}

		return new ResPanelDeepMonitor(this.mExtOperate);
	}

	/**
	 * 设置事件响应
	 */
	private void initEvent() {
		// One listener serves all three buttons and tells them apart by event source.
		SymActionListener symAction = new SymActionListener();

		btnOk.addActionListener(symAction);
		btnCancel.addActionListener(symAction);

		btnDefault.addActionListener(symAction);
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{ this, "DLG_USER_DEFINED_RESOURCE_TITLE" },
				{ btnDefault, "WIZARD_APPLICATION_BTN_NT_DEFAULT" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };
		ResLanguageTools.installMultiLanguage(list);

		// Keys are matched to the tabs in order.
		Object[] tpList = { "TABBED_PANE_RESOURCE_USER_DEFINE_RES",
				"TABBED_PANE_RESOURCE_PARAM","TABBED_PANE_DEEP_MONITOR" };
		ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
	}

	/**
	 * Discards the current edits and reloads the defaults for the type given to the constructor.
	 */
	private void btnDefault_actionPerformed(ActionEvent e) {
		setDefaultAppResource(this.appType);
	}

	/**
	 * Starts from the type's default structure, so fields the panels don't save keep their default
	 * values.
	 */
	public StructResBase getUserDefineResource() {
		StructResBase res = ResPanelManager.get_resourceDefaultParam(
				this.appType, 7);
		pnlTemplate.saveResToStruct(res); // 保存一般属性
		pnlParam.saveResToStruct(res);
		if(ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.saveResToStruct(res);
		}
		return res;
	}

	/**
	 * 监听事件处理类
	 */
	class SymActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnDefault)
				btnDefault_actionPerformed(e);
			else if (obj == btnOk)
				btnOk_actionPerformed(e);
			else if (obj == btnCancel)
				btnCancel_actionPerformed(e);
		}
	}

	public String getHelpPageName(Object source) {
		// No help page is provided for this dialog.
		return null;
	} // get help page

	/**
	 * Marks the dialog as cancelled so callers ignore its contents.
	 */
	public void btnCancel_actionPerformed(ActionEvent e) {
		this.dispose();
		this.setVisible(false);
		isCancel = true;
	}

	public void btnOk_actionPerformed(ActionEvent e) {
		// 检查用户数据合法性
		if (!checkDataValidity(true))
			return;

		// HikRobot template resources must not repeat an agent parameter already used by an added
		// resource.
		if(ResProduct.isSupportHikRobot()) {
			StructResBase res = this.getUserDefineResource();
			StructResUserDefData userDef = (StructResUserDefData)res.getPrivateData();
			if(isExitsInhikTmplates(userDef.getScriptType())) {

				String agentScript = userDef.getAgentScript();
				// Element 1 is the first argument after the agent script path; it stays "" when
				// the command has no arguments.
				Vector<String> paramV = ResTools.parseQuotationMark(agentScript);
				// 代理脚本后的第一个参数
				String param = "";
				if(paramV.size() > 1) {
					param = paramV.get(1);
				}
				if(null != userDefineList && userDefineList.size() > 0) {
					for(Vector<ResObject> vRes : userDefineList) {
						for(int i = 1; i < vRes.size(); i++) {
							ResObject tmpRes = vRes.get(i);
							// This is a substring test, so "ab" also matches an entry "xaby", and
							// an empty param matches every entry, because indexOf of "" is 0.
							if(tmpRes.tag_s.indexOf(param) > -1) {
								ResComponentFactory.showErrorDialog(ResLanguage.msgbox_param_repeat.tag_s);
								return;
							}
						}
					}
				}
			}
		}
		// The dialog is only hidden, not disposed, so callers can still read the panels after OK.
		this.setVisible(false);
		isCancel = false;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public ResObject getAppTypeObj() {
		return pnlTemplate.getAppTypeObj();
	}

	/**
	 * 切换模板类型，通知参数panel刷新
	 */
	@Override
	public void templateChange(int type) {
		// Called through InterfaceTemplate when the template type changes; the deep-monitor panel
		// is refreshed only while it is visible and deep agents are supported.
		pnlParam.updateDefaultParam(type);
		if(null != pnlResDeepMonitor && pnlResDeepMonitor.isVisible() && ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.updateDefaultParam(type);
		}
	}

	public void setAddRes(Vector<Vector<ResObject>> userDefineList) {
		this.userDefineList = userDefineList;
	}

	/**
	 * 是否海康朗预定义模板
	 *
	 * @return true ：是 false ：不是
	 */
	private boolean isExitsInhikTmplates(int scriptType) {
		// Linear scan; true on the first template whose script type matches.
		if(hikRobotScriptTmplates.size() > 0) {
			for(UserDefTypeForHikRobot userDefTypeForHikRobot : hikRobotScriptTmplates) {
				if(userDefTypeForHikRobot.getScriptType() == scriptType) {
					return true;
				}
			}
		}
		return false;
	}


	public void commitScript(StructResBase resBase) {
		// Hands the structure to the template panel's commit with both flags false.
		pnlTemplate.commit(new ResObject(), resBase, false, false);
	}


	public void setSupportDistributedRes(boolean supportDistributedRes){
		// Passes the distributed-resource flag straight to the parameter panel.
		pnlParam.setDistributedRes(supportDistributedRes);
	}
}
