/*
 * A wizard step panel that wraps a ResPanelUserDefineResource behind a checkbox, with a Default
 * button that refills it. After construction, initStep hands the host to the inner panel and, for
 * a given application type, decides whether the checkbox is user-controlled. It then builds
 * default start, stop and agent script lines from the cluster bin path plus quoted parameters and
 * loads them into the inner panel. The os field, 16 unless setOSType changes it, switches the
 * panel to a disabled mode when it is 0. checkDataValidity validates only while the box is ticked,
 * and getUserDefine copies the inner panel's values into a caller's struct.
 */
package rose.res.panel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelUserDefine extends JPanel {
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	JPanel pnlMain = null;
	JCheckBox cbSetRes = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	ResPanelUserDefineResource pnlUserDefineResource = null;
	ResPanelResourceParam pnlUserDefineParam = null;
	JButton btnDefault = new JButton();
	private Vector<String> defaultParam = null;
	/**
	 * Stays -1 until initStep with an application type runs; the Default button reuses it.
	 */
	private int appType = -1;
	private ResHost mResHost = null;
	/**
	 * Only ever compared with 0; every other value takes the default branches.
	 */
	private int os = 16;
	private InterfaceExtOperate mExtOperate;
	private boolean isModify = false;

	public ResPanelUserDefine(InterfaceExtOperate extOperate, boolean isModify) {
		mExtOperate = extOperate;
		this.isModify = isModify;
		putComponents();
	}

	private void putComponents() {
		jbInit();
		this.initEvent();
		this.installMutiLauguage();
	}

	public boolean checkDataValidity(boolean showTipBox) {
		if (this.cbSetRes.isSelected()) {
			return this.pnlUserDefineResource.validateResource(false, true, showTipBox);
		}
		return true;
	}

	public void initStep(ResHost resHost) {
		mResHost = resHost;
		// Only the host and the operation interface are supplied; the remaining arguments are null
		// and -1.
		pnlUserDefineResource.initialize(resHost, mExtOperate, null, null, null, -1);
	}
	
	public boolean isSetUserDefineResource() {
		return cbSetRes.isSelected();
	}

	/**
	 * When os is 0 the method returns right after initStep(resHost), so appType and defaultParam
	 * stay unset and no default scripts are filled. Otherwise two types leave the checkbox free
	 * and hide Default. Every other type forces the box selected and disabled; if that changes the
	 * selection, the item listener enables the inner panel.
	 */
	public void initStep(ResHost resHost, int appType, Vector<String> agtParam) {
		initStep(resHost);

		if (os == 0) {
			return;
		}
		
		switch (appType) {
			case ResConst.APP_TYPE_USER_DEFINE :
			case ResConst.APP_TYPE_SIMBA :
				btnDefault.setVisible(false);
				cbSetRes.setEnabled(true);
				break;
			default :
				btnDefault.setVisible(true);
				cbSetRes.setSelected(true);
				cbSetRes.setEnabled(false);
				break;
		}

		this.appType = appType;
		defaultParam = agtParam;
		// Runs on every call, overwriting whatever the inner panel held.
		setDefaultAppResource(appType, defaultParam);
	}

	/**
	 * Wraps each item in quotes with a leading space, so ["a","b"] gives " \"a\" \"b\""; a null
	 * list gives "".
	 */
	private String listToString(Vector<String> list) {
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
	 * The script arguments are read from the defaultParam field stored by initStep, not from the
	 * agtParam argument. The Oracle branch reads entries 0 to 2, and the Tibero branch reads entry
	 * 0.
	 */
	public void setDefaultAppResource(int appType, Vector<String> agtParam) {
		String start = "";
		String stop = "";
		String agent = "";
		String lic = "";

		String startParam = "";
		String stopParam = "";
		String agentParam = "";
		
		// The template comes from ResPanelManager, and a fresh user-define struct is attached to
		// it with the same code 7, so the fields set below land in that struct.
		StructResBase res = ResPanelManager.get_resourceDefaultParam(appType, 7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);

		// The restart count of 3 and timeout of 20 are the same for every application type.
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);

		switch (appType) {
			case ResConst.APP_TYPE_ORACLE :
				start = "ora_start.sh";
				stop = "ora_stop.sh";
				agent = "ag_oracle.bin";

				// With entries ["A","B","C"] the agent arguments become " A C B"; when
				// ResString.isNull reports entry 2, an empty quoted "" keeps its place, giving " A
				// \"\" B".
				agentParam = " " + defaultParam.get(0);
				if (!ResString.isNull(defaultParam.get(2))) {
					agentParam = agentParam + " " + defaultParam.get(2) + " " + defaultParam.get(1);
				} else {
					agentParam = agentParam + " \"\" " + defaultParam.get(1);
				}

				break;
			case ResConst.APP_TYPE_SYBASE :
				start = "syb_start.sh";
				stop = "syb_stop.sh";
				agent = "ag_sybase.bin";
				break;
			case ResConst.APP_TYPE_INFORMIX :
				start = "informix_start.sh";
				stop = "informix_stop.sh";
				agent = "ag_informix.bin";
				break;
			case ResConst.APP_TYPE_DB2 :
				start = "db2_start.sh";
				stop = "db2_stop.sh";
				agent = "ag_db2.bin";
				break;
			case ResConst.APP_TYPE_NFS :
				start = "nfs_start.sh";
				stop = "nfs_stop.sh";
				agent = "ag_nfs.bin";

				break;
			case ResConst.APP_TYPE_SAMBA :
				start = "smb_start.sh";
				stop = "smb_stop.sh";
				agent = "ag_smb.bin";

				break;
			case ResConst.APP_TYPE_APACHE :
				start = "apache_start.sh";
				stop = "apache_stop.sh";
				agent = "ag_apache.bin";
				break;
			case ResConst.APP_TYPE_MYSQL :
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
			case ResConst.APP_TYPE_TOMCAT :
				start = "tomcat_start.sh";
				stop = "tomcat_stop.sh";
				agent = "ag_tomcat.sh";
				break;
			case ResConst.APP_TYPE_DOMINO :
				start = "notes_start.sh";
				stop = "notes_stop.sh";
				agent = "ag_notes.bin";
				break;
			// Unless the product check passes, the names stay empty, so all three script lines
			// come out as "".
			case ResConst.APP_TYPE_USER_DEFINE :
				if (ResProduct.isOEMHyteraBroadbandCore()) {
					start = "tmp_start.sh";
					stop = "tmp_stop.sh";
					agent = "ag_tmp.sh";
				}
				break;
			case ResConst.APP_TYPE_TIBERO :
				start = "tibero_start.sh";
				stop = "tibero_stop.sh";
				agent = "ag_tibero.sh";
				agentParam = " " + defaultParam.get(0);
				break;
			case ResConst.APP_TYPE_MCS :
				start = "mcs_msql_start.sh";
				stop = "mcs_msql_stop.sh";
				agent = "mcs_ag_msql.sh";
				break;
			case ResConst.APP_TYPE_EPC :
				start = "epc_msql_start.sh";
				stop = "epc_msql_stop.sh";
				agent = "epc_ag_msql.sh";
				break;
			case ResConst.APP_TYPE_MYWIND :
				start = "mywind_start.sh";
				stop = "mywind_stop.sh";
				agent = "ag_mywind.sh";
				break;
			case ResConst.APP_TYPE_ICC :
				start = "UserDefine_UserDef#0_start.sh";
				stop = "UserDefine_UserDef#0_stop.sh";
				agent = "UserDefine_UserDef#0_ag.sh";
				break;
			default :
				break;
		}

		// The bin path is joined to each script name by plain concatenation, with no separator
		// added here.
		String path = ResSys.getClusterBinPath(mResHost);

		// start script
		if (ResString.isNull(startParam)) {
			startParam = listToString(defaultParam);
		}
		// An empty script name yields an empty line, without the path or parameters.
		String startScript = ResString.isNull(start) ? "" : ("\"" + path + start + "\"" + startParam);

		// stop script
		if (ResString.isNull(stopParam)) {
			stopParam = listToString(defaultParam);
		}
		String stopScript = ResString.isNull(stop) ? "" : ("\"" + path + stop + "\"" + stopParam);

		// agent script
		if (ResString.isNull(agentParam)) {
			agentParam = listToString(defaultParam);
		}
		String agentScript = ResString.isNull(agent) ? "" : ("\"" + path + agent + "\"" + agentParam);

		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		userDefine.setAgentLicense(lic);
		// Loaded last, so the inner panel shows the scripts just built.
		pnlUserDefineResource.initResFromStruct(res);
	}

	/**
	 * Writes the inner panel's current values into the caller's struct and returns that same
	 * object.
	 */
	public StructResBase getUserDefine(StructResBase res) {
		pnlUserDefineResource.saveResToStruct(res);

		return res;
	}

	/**
	 * Runs before initEvent, so the setSelected call below fires no listener. That is why
	 * setAllEnable is called explicitly in the same branch.
	 */
	private void jbInit() {
		setLayout(gridBagLayout1);

		pnlUserDefineParam = new ResPanelResourceParam(mExtOperate, 7);
		pnlUserDefineResource = new ResPanelUserDefineResource(15, isModify);

		pnlMain = (JPanel) ResComponentFactory.getUserDefineComponent(196610,
				new Object[] { cbSetRes });
		pnlMain.setLayout(new GridBagLayout());
		pnlUserDefineResource.setParamDeppendVisiable(false);

		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		// During construction os is still 16, so the default branch always runs here; disabled
		// mode comes only from setOSType.
		switch (os) {
			case 0 :
				pnlUserDefineResource.setAllEnable(false);
				cbSetRes.setText("Set User Define Resource");
				cbSetRes.setMnemonic(KeyEvent.VK_S);
				cbSetRes.setMargin(new Insets(0, 0, 0, 0));
				break;
			default :
				cbSetRes.setSelected(true);
				pnlUserDefineResource.setAllEnable(true);
				btnDefault.setText("Default");
				btnDefault.setActionCommand("Default");
				btnDefault.setMnemonic(KeyEvent.VK_D);
				btnDefault.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
				btnDefault.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
				btnDefault.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
				break;
		}

		pnlMain.add(pnlUserDefineResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
		pnlMain.add(btnDefault, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 12), 0, 0));

		add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
		add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 0, 0));
	}

	private void initEvent() {
		cbSetRes.addItemListener(new SymItemListener());
		btnDefault.addActionListener(new SymActionListener());
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{ this.taDescribe, "WIZARD_APPLICATION_USER_DEFINE_TA_TITLE" },
				{ this.cbSetRes, "WIZARD_APPLICATION_USER_DEFINE_CB_SET" },
				{ this.btnDefault, "WIZARD_APPLICATION_BTN_NT_DEFAULT" } };

		ResLanguageTools.installMultiLanguage(list);
	}

	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();

			if (obj == cbSetRes) {
				cbSetRes_itemChanged(e);
			}
		}
	}

	/**
	 * The inner panel's enabled state follows the checkbox.
	 */
	private void cbSetRes_itemChanged(ItemEvent e) {
		pnlUserDefineResource.setAllEnable(cbSetRes.isSelected());

		this.repaint();
	}

	class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();

			if (obj == btnDefault) {
				btnDefault_actionPerformed(e);
			}
		}
	}

	/**
	 * Rebuilds the scripts from the stored type and parameters, discarding edits made in the inner
	 * panel.
	 */
	private void btnDefault_actionPerformed(ActionEvent e) {
		setDefaultAppResource(appType, defaultParam);
	}

	/**
	 * Value 0 unticks the box, disables the inner panel and hides Default. Any other value ticks
	 * the box and shows Default regardless of application type. Called after initStep, it can
	 * therefore show the button that initStep hid for the two user-controlled types.
	 */
	public void setOSType(int osType) {
		os = osType;
		switch (os) {
			case 0 :
				pnlUserDefineResource.setAllEnable(false);
				cbSetRes.setSelected(false);
				cbSetRes.setMnemonic(KeyEvent.VK_S);
				cbSetRes.setMargin(new Insets(0, 0, 0, 0));
				this.btnDefault.setVisible(false);
				break;
			default :
				cbSetRes.setSelected(true);
				pnlUserDefineResource.setAllEnable(true);
				btnDefault.setText("Default");
				btnDefault.setActionCommand("Default");
				btnDefault.setMnemonic(KeyEvent.VK_D);
				btnDefault.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
				btnDefault.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
				btnDefault.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
				this.btnDefault.setVisible(true);
				break;
		}
	}
}
