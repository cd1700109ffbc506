/*
 * A modal dialog for editing one resource across two tabs. The first tab holds a template panel
 * and the second a resource parameter panel, with OK, Cancel and a Default button below. Callers
 * construct it and then call an init overload: one starts from defaults, the other fills both
 * panels from an existing StructResBase. Next they show the dialog and check isCancel. The edited
 * resource comes back through getDBRepResource or getUserDefineResource, where each panel in turn
 * writes its fields into a struct. templateChange, the InterfaceTemplate callback, passes a
 * template type on to the parameter panel's updateDefaultParam.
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.interfaces.InterfaceTemplate;
import rose.res.panel.ResPanelDBRepTemplate;
import rose.res.panel.ResPanelResourceParam;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelManager;

/**
 * 作业投递向导----用户自定义资源页，负责用户自定义资源。
 */
public class ResDlgAppWizardDBRep extends RDialog implements
		InterfaceOnlineHelp, InterfaceTemplate {
	private static final long serialVersionUID = 1L;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel pnlMain = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	private ResPanelDBRepTemplate pnlTemplate;
	private ResPanelResourceParam pnlParam;
	JButton btnDefault = (JButton) ResComponentFactory
			.getComponent(JButton.class); // 恢复默认

	JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory
			.getComponent(JTabbedPane.class);

	private Vector<String> defaultParam = null;
	/**
	 * Chooses which application types hide the Default button, and is passed to ResPanelManager
	 * when default structs are built; -1 until the constructor assigns it.
	 */
	private int appType = -1;
	private ResHost mResHost = null;
	/**
	 * Operating-system type from the constructor; 0 makes jbInit skip all Default button setup.
	 */
	private int os = 16;
	private InterfaceExtOperate mExtOperate;

	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	/**
	 * Starts true, so any close other than a validated OK reads as cancelled.
	 */
	private boolean isCancel = true;
	private boolean m_bModify = false;
	private boolean isRecvWizard = false;
	private String resGroupName;

	Vector<Vector<ResObject>> userDefineList;

	/**
	 * Width depends on UI language (520 for Chinese, 800 for Spanish, 950 otherwise), and height
	 * is fixed at 810. Every field is assigned before putComponents, because jbInit reads
	 * mExtOperate, m_bModify, os and appType.
	 */
	public ResDlgAppWizardDBRep(Window parent, InterfaceExtOperate extOperate,
			int osType, int appType, boolean bModify, boolean isRecvWizard) {
		super(parent);
		this.isRecvWizard = isRecvWizard;
		m_bModify = bModify;
		if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE) {
			setPreferredSize(new Dimension(520, 810));
			setSize(520, 810);
		} else if (ResLanguageTools.isLang_spanish()) {
			setPreferredSize(new Dimension(800, 810));
			setSize(800, 810);
		} else {
			setPreferredSize(new Dimension(950, 810));
			setSize(950, 810);
		}
		setResizable(false);
		setModal(true);
		mExtOperate = extOperate;
		// 根据应用程序类型（定义什么模板是默认的）
		this.appType = appType;
		os = osType;
		putComponents();
	}

	/**
	 * initEvent and installMutiLauguage run after jbInit so the buttons, tabs and panels they
	 * touch already exist.
	 */
	private void putComponents() {
		jbInit();
		initEvent();
		installMutiLauguage();
	}

	/**
	 * Only the template panel is validated, with fixed flags. On failure, tab 0, which holds that
	 * panel, is selected so the user sees the field to correct.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		if (!pnlTemplate.validateResource(false, true, true)) {
			tpnlMain.setSelectedIndex(0);
			return false;
		}
		return true;
	}

	/**
	 * Records the host and group name that buildResourceName relies on, and resets the parameter
	 * panel with type code 16. The overload below also passes an initial resource name to the
	 * template panel.
	 */
	private void init(ResHost resHost, String resGroupName, int index) {
		this.resGroupName = resGroupName;
		mResHost = resHost;
		pnlParam.initResDefault(16);
		pnlTemplate.initialize(resHost, null, resGroupName, null, index);
	}

	private void init(ResHost resHost, String resGroupName, String initResName,
			int index) {
		this.resGroupName = resGroupName;
		mResHost = resHost;
		pnlParam.initResDefault(16);
		pnlTemplate.initialize(resHost, null, resGroupName, initResName, index);
	}

	/**
	 * Unwraps the ResObject holders: the host from .host, the group name from tag_s and the index
	 * from tag_i.
	 */
	public void initAsync(ResObject resHost, ResObject resGroupName,
			Vector<String> agtParam, StructResBase resource, ResObject index) {
		init((ResHost) resHost.host, resGroupName.tag_s, agtParam,
				resource, index.tag_i);
	}

	/**
	 * Edit path: resource must be non-null, since its name is read first. Panels are reset by init
	 * and only then filled from the struct, so the struct's values overwrite the defaults.
	 */
	public void init(ResHost resHost, String resGroupName,
			Vector<String> agtParam, StructResBase resource, int index) {
		init(resHost, resGroupName, resource.getResourceName(), index);

		this.defaultParam = agtParam;
		pnlTemplate.initResFromStruct(resource, true);
		pnlParam.initResFromStruct(resource);

	}

	public void initAsync(ResObject resHost, ResObject resGroupName,
			Vector<String> agtParam, ResObject index) {
		init((ResHost) resHost.host, resGroupName.tag_s, agtParam,
				index.tag_i);
	}

	/**
	 * New-resource path: no struct is loaded, so both panels keep the defaults set by init.
	 */
	public void init(ResHost resHost, String resGroupName,
			Vector<String> agtParam, int index) {
		init(resHost, resGroupName, index);

		this.defaultParam = agtParam;
	}

	public void setHostList(Vector<ResHost> hostList) {
		pnlTemplate.setHostList(hostList);
	}

	/**
	 * Wraps each entry in quotes with a leading space, e.g. ["a","b"] gives ` "a" "b"`; a null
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
	 * Tries name, name#1, name#2 and so on against mResHost, returning the first that does not
	 * exist; if "db" and "db#1" exist, the result is "db#2". Needs init to have set mResHost.
	 */
	public String buildResourceName(String name) {
		int tmpIndex = 1;
		String tmpName = name;
		while (true) {
			if (!ResOperate.isExistResource(mResHost, tmpName))
				return tmpName;
			tmpName = name + "#" + tmpIndex++;
		}
	}

	/**
	 * Same search, but the result gets "#" plus the next counter value appended. Trace: "db" free
	 * returns "db#1"; with "db" and "db#1" taken, the loop stops at "db#2" with tmpIndex 3 and
	 * returns "db#2#3".
	 */
	public String buildResourceNameEx(String name) {
		int tmpIndex = 1;
		String tmpName = name;
		while (true) {
			if (!ResOperate.isExistResource(mResHost, tmpName))
				break;
			tmpName = name + "#" + tmpIndex++;
		}
		return tmpName + "#" + tmpIndex;
	}

	/**
	 * Fills the caller's struct in place, template fields first and then parameters, and returns
	 * that same object.
	 */
	public StructResBase getDBRepResource(StructResBase res) {
		pnlTemplate.saveResToStruct(res);
		pnlParam.saveResToStruct(res);
		return res;
	}

	private void jbInit() {
		this.setLayout(new BorderLayout());
		pnlTemplate = new ResPanelDBRepTemplate(this, mExtOperate, m_bModify,
				true);
		pnlParam = new ResPanelResourceParam(mExtOperate, true, 16);
		// Tab 0 is the template page and tab 1 the parameters; checkDataValidity selects index 0,
		// and the localized titles below follow the same order.
		tpnlMain.add(pnlMain, "User-defined Resource");
		tpnlMain.add(pnlParam, "Resource parameter");

		pnlMain.setLayout(new GridBagLayout());
		pnlTemplate.setParamDeppendVisiable(false);
		switch (os) {
		case 0:
			break;
		default:
			// Only for non-zero os: these application types hide the Default button, and all
			// others show it.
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
			// Mnemonic key codes 68, 79 and 67 are the characters D, O and C.
			btnDefault.setMnemonic(68);
			btnDefault.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
			btnDefault.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
			btnDefault.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
			break;
		}

		// These product checks hide Default regardless of os and appType.
		if (ResProduct.isGoldWind() || ResProduct.isOemGeek()) {
			btnDefault.setVisible(false);
		}

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(79);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(67);
		btnOk.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		btnCancel.setMaximumSize(ResConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_WIZARD_BUTTON_PRE_SIZE);

		pnlMain.add(pnlTemplate, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(
						0, 8, 0, 5), 0, 0));
		if (os != 0 && !isRecvWizard) {

		}

		// An empty panel with horizontal weight 1.0 in column 0 takes the spare width and pushes
		// OK and Cancel to the right.
		JPanel pnlButton = new JPanel();
		pnlButton.setLayout(new GridBagLayout());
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
		// Empty panels east and west serve as side margins around the tabs.
		this.add((JPanel) ResComponentFactory.getComponent(JPanel.class),
				BorderLayout.EAST);
		this.add((JPanel) ResComponentFactory.getComponent(JPanel.class),
				BorderLayout.WEST);
	}

	private void initEvent() {
		SymActionListener symAction = new SymActionListener();
		btnOk.addActionListener(symAction);
		btnCancel.addActionListener(symAction);
		btnDefault.addActionListener(symAction);
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{ this, "DLG_DBREP_RESOURCE_TITLE" },
				{ btnDefault, "WIZARD_APPLICATION_BTN_NT_DEFAULT" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };
		ResLanguageTools.installMultiLanguage(list);

		Object[] tpList = {
				"TABBED_PANE_RESOURCE_DBREP_RES",
				"TABBED_PANE_RESOURCE_PARAM" };
		ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
	}

	private void btnDefault_actionPerformed(ActionEvent e) {
	}

	/**
	 * Builds a fresh default struct for type code 7, where getDBRepResource uses 16. Each call
	 * returns a new object, overwritten by both panels in the same order.
	 */
	public StructResBase getUserDefineResource() {
		StructResBase res = ResPanelManager
				.get_resourceDefaultParam(appType, 7); // res of user define
		pnlTemplate.saveResToStruct(res);
		pnlParam.saveResToStruct(res);
		return res;
	}

	public StructResBase getDBRepResource() {
		StructResBase res = ResPanelManager
				.get_resourceDefaultParam(appType, 16);
		pnlTemplate.saveResToStruct(res);
		pnlParam.saveResToStruct(res);
		return res;
	}

	/**
	 * Routes each button's event by comparing the event source with the button fields.
	 */
	class SymActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnDefault) {
				btnDefault_actionPerformed(e);
			} else if (obj == btnOk)
				btnOk_actionPerformed(e);
			else if (obj == btnCancel)
				btnCancel_actionPerformed(e);
		}
	}

	public String getHelpPageName(Object source) {
		return null;
	}

	public void btnCancel_actionPerformed(ActionEvent e) {
		dispose();
		setVisible(false);
		isCancel = true;
	}

	/**
	 * On failed validation the dialog stays open. On success it is only hidden, which returns
	 * control to the modal caller; that caller can then read isCancel and the panels.
	 */
	public void btnOk_actionPerformed(ActionEvent e) {
		if (!checkDataValidity(true))
			return;
		setVisible(false);
		isCancel = false;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public ResObject getAppTypeObj() {
		return pnlTemplate.getAppTypeObj();
	}

	/**
	 * Forwards the chosen template type so the parameter panel resets its defaults to match.
	 */
	@Override
	public void templateChange(int type) {
		pnlParam.updateDefaultParam(type);
	}

	public void setAddRes(Vector<Vector<ResObject>> userDefineList) {
		this.userDefineList = userDefineList;
	}

	/**
	 * Passed straight to the parameter panel.
	 */
	public void setSupportDistributedRes(boolean supportDistributedRes) {
		pnlParam.setDistributedRes(supportDistributedRes);
	}
}
