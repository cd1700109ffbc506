/*
 * Swing panel for a MySQL database replication resource: a resource-name row above a
 * ResPanelForDBRepAtMysqlForParam panel that holds the replication settings. The constructor
 * builds the layout, attaches the name listener and installs language labels. initialize picks up
 * cluster servers and a default name, and initResFromStruct fills the panel from a stored resource
 * and locks the name. validateResource checks the name, then defers to the parameter panel. DBType
 * is pushed into the parameter panel only at setHostList, validateResource and the
 * StructResBaseInfo fill, so setDBType must come first.
 */
package rose.res.panel.dbrep;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResDBRepData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

public class ResPanelDBRepResourceForMysql extends JPanel implements InterfacePnlDBRepRes {

	private static final long serialVersionUID = 1L;

	private boolean m_bForWizard = false;

	private JLabel lbResName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfResName = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private TitledBorder tbResource = null;

	private ResPanelForDBRepAtMysqlForParam pnlParam = new ResPanelForDBRepAtMysqlForParam();

	private JPanel pnlAppend = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	/**
	 * Starts at 16 and is replaced by the host's OS type in initialize(ResHost).
	 */
	private int m_os = 16;
	private ResHost m_resHost = null;
	private InterfaceExtOperate m_extOperate;

	/**
	 * Starts at -1; getPadPanel returns null only while this is 2.
	 */
	private int m_appType = -1;

	private StructRsbGUID mResGroupID;
	private Vector<ResHost> mHostList;

	private JPanel pnlPad = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	private boolean bModify = false;

	private boolean isCanModify = true;
	private InterfaceAllResManager resPanelAllResManager;
	private InterfaceResNameChange interfaceResNameChange;
	private StructRsbGUID resGroupGuid;
	private byte foreground = 0;
	private boolean allEnabled = true;
	private boolean isDeepMonitorSrcipt = false;
	private String DBType;

	public ResPanelDBRepResourceForMysql(InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard) {
		this(extOperate, bModify, bForWizard, null);
	}

	public ResPanelDBRepResourceForMysql(InterfaceExtOperate extOperate, boolean bModify, boolean bForWizard,
			InterfaceAllResManager resPanelAllResManager) {
		this.resPanelAllResManager = resPanelAllResManager;
		m_bForWizard = bForWizard;
		this.bModify = bModify;
		m_extOperate = extOperate;
		putComponent();
	}

	/**
	 * A failure in jbInit is only printed, and listeners and language labels are still installed
	 * afterwards.
	 */
	private void putComponent() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		initEvent();
		installMutiLauguage();
	}

	private void initEvent() {
		SysAction sysAction = new SysAction();
		tfResName.getDocument().addDocumentListener(new SymDocumentListener());
	}

	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());

		{
			lbResName.setPreferredSize(new Dimension(100, 20));
			lbResName.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
			lbResName.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
			// This later call replaces the 100x20 preferred size set above.
			lbResName.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		}

		// installMutiLauguage later passes this border under key TB_RESOURCE.
		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Resource Name");

		this.setBorder(tbResource);

		JPanel pnlresName = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlresName.setLayout(new GridBagLayout());
		pnlresName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));

		pnlresName.add(tfResName, new GridBagConstraints(1, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

		pnlAppend.setLayout(new GridBagLayout());

		// RELATIVE positions with REMAINDER width put the name row and the parameter panel on
		// their own rows. pnlAppend alone gets vertical weight 1.0, so it takes the spare height
		// and keeps the other rows at the top.
		this.add(pnlresName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER,
				1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		this.add(pnlParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER,
				1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		this.add(pnlAppend, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				GridBagConstraints.REMAINDER, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
				0, 0));
	}

	/**
	 * Cluster servers are fetched only when a group is given. The default name comes from the
	 * resource manager when one was supplied, otherwise from ResOperate. Setting the text also
	 * fires the name listener.
	 */
	public void initialize(ResHost resHost, StructRsbGUID groupID) {
		this.initialize(resHost);

		pnlParam.setResHost(resHost, m_extOperate);

		mResGroupID = groupID;
		if (null != mResGroupID) {
			mHostList = m_extOperate.getClusterServers(resHost, mResGroupID);
		}

		String resName = null != resPanelAllResManager ? resPanelAllResManager.getDefaultResName(16) : ResOperate.getDefaultResourceName(
				resHost, groupID, 16);

		tfResName.setText(resName);
		tfResName.requestFocus(true);
	}

	public void initialize(ResHost resHost) {
		m_resHost = resHost;
		m_os = resHost.getOSType();
	}

	/**
	 * DBType is pushed before init, so the parameter panel knows the type while it loads the
	 * hosts.
	 */
	public void setHostList(Vector<ResHost> hostList) {
		mHostList = hostList;
		pnlParam.setDBType(DBType);
		pnlParam.init(hostList);
	}

	public void setParamDeppendVisiable(boolean deppendVisible) {
		lbResName.setVisible(deppendVisible);
		tfResName.setVisible(deppendVisible);
	}

	public JPanel getPadPanel() {
		switch (m_appType) {
		case 2:
			return null;
		default:
			return pnlPad;
		}
	}

	public void setType(int appType) {
		m_appType = appType;
		JPanel pnlPad = this.getPadPanel();
		if (m_bForWizard || bModify) {
			if (null != pnlPad) {
			}
		}
		else {
		}

		pnlAppend.validate();
		validate();
	}

	private void installMutiLauguage() {

		Object[][] list = { { lbResName, "PANEL_RESOURCE_LB_RES_NAME" },
				{ tbResource, "TB_RESOURCE" } };
		ResLanguageTools.installMultiLanguage(list);
	}

	/**
	 * The private data must be a StructResDBRepData or the cast throws. The name field is disabled
	 * even when the struct carries no name. Errors while loading the parameter panel are printed,
	 * not propagated.
	 */
	public void initResFromStruct(StructResBase resource) {
		StructResDBRepData dbRepData = (StructResDBRepData) resource.getPrivateData();
		boolean isInitParam = false;
		if (null != resource.getResourceName()) {
			tfResName.setText(resource.getResourceName());
		}
		tfResName.setEnabled(false);

		resGroupGuid = resource.getResGroupGUID();

		if (bModify && m_bForWizard) {
			int type = m_appType;
		}
		try {

			pnlParam.initByDbRepData(dbRepData);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the StructResBase variant, but it also pushes DBType into the parameter panel before
	 * loading it.
	 */
	public void initResFromStruct(StructResBaseInfo resource) {
		StructResDBRepData dbRepData = (StructResDBRepData) resource.getPrivateData();
		boolean isInitParam = false;
		if (null != resource.getResourceName()) {
			tfResName.setText(resource.getResourceName());
		}
		tfResName.setEnabled(false);

		resGroupGuid = resource.getResGroupId();
		pnlParam.setDBType(DBType);
		if (bModify && m_bForWizard) {
			int t = m_appType;

		}
		try {

			pnlParam.initByDbRepData(dbRepData);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setReplaceWizard(ResHost resHost) {
		pnlParam.setReplaceWizard(resHost);
	}

	@Override
	public String getTmpEvnData(StructResBase resource) {

		return pnlParam.getTmpEvnData();
	}

	@Override
	public String getDBEnvData(StructResBase resource) {
		// Side effect: the trimmed name from the field is written into the resource before the
		// parameter panel builds the string.
		resource.setResourceName(getResourceName());
		return pnlParam.getDBEnvData();
	}

	@Override
	public String getDBCommEnvData(StructResBase resource) {
		resource.setResourceName(getResourceName());
		return pnlParam.getDBCommEnvData();
	}

	public String getResourceName() {
		return tfResName.getText().trim();
	}

	/**
	 * Fills its text field with a chosen directory: through extOperate's remote chooser when a
	 * host is set, otherwise through a local directory-only JFileChooser. Cancelling leaves the
	 * text unchanged.
	 */
	class SymBtnAction implements java.awt.event.ActionListener {
		Object m_source;
		JTextField m_tf;

		public SymBtnAction(Object source, JTextField tf) {
			m_source = source;
			m_tf = tf;
		}

		public void actionPerformed(java.awt.event.ActionEvent event) {
			String newPath = null;
			Object object = event.getSource();
			if (object == m_source && m_tf != null) {
				String defaultPath;
				if (m_resHost != null) {
					defaultPath = m_tf.getText();
					newPath = m_extOperate.showRemoteDir(SwingUtilities.getWindowAncestor(ResPanelDBRepResourceForMysql.this),
							m_resHost, defaultPath);

					// Stops when the chooser returns null or hands back the same string object as
					// the current text.
					if (((defaultPath != null) && (defaultPath == newPath)) || (newPath == null))
						return;
				}
				else {
					final JFileChooser fc = new JFileChooser() {
						private static final long serialVersionUID = 1L;

						protected JDialog createDialog(Component parent) {
							JDialog dlg = super.createDialog(parent);

							return dlg;
						}
					};

					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					int returnVal = fc.showOpenDialog(SwingUtilities.getWindowAncestor(ResPanelDBRepResourceForMysql.this));

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						if (file != null)
							newPath = file.getPath();
					}
				}

				if (newPath != null)
					m_tf.setText(newPath);
			}
		}
	}

	/**
	 * Selecting all lets the user retype the rejected name at once.
	 */
	private void setFocuse(RTextField2 tf) {
		tf.requestFocus(true);
		tf.selectAll();
	}

	/**
	 * Name checks run only for a new resource outside the wizard, and a failing check focuses the
	 * field even when no dialog is shown. Duplicates are checked through the manager when present,
	 * otherwise against the host within mResGroupID.
	 */
	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox) {
		if (!isModify && !forAppWizard) {
			String resName = null;

			resName = getResourceName();

			if (ResString.isNull(resName)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_null.toString());
				}
				setFocuse(tfResName);
				return false;
			}
			if (null != resPanelAllResManager ? resPanelAllResManager.isExistSameResName(resName) : ResOperate.isExistResource(m_resHost, mResGroupID,
					resName)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_exist.toString());
				}
				setFocuse(tfResName);
				return false;
			}
		}
		// Pushes the latest DBType, because setDBType alone does not reach the parameter panel.
		pnlParam.setDBType(DBType);
		return pnlParam.validateResource(isModify, forAppWizard, showTipBox);

	}

	/**
	 * isCanModify follows the enabled state, and the parameter panel is switched with the rest.
	 */
	public void setAllEnable(boolean allEnabled) {
		this.allEnabled = allEnabled;
		this.setEnabled(allEnabled);
		this.lbResName.setEnabled(allEnabled);
		this.tfResName.setEnabled(allEnabled);

		this.isCanModify = allEnabled;

		pnlParam.setAllEnable(allEnabled);
	}

	class SysAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();

		}
	}

	public void setInterfaceResNameChange(InterfaceResNameChange interfaceResNameChange) {
		this.interfaceResNameChange = interfaceResNameChange;
	}

	/**
	 * Each edit sends the current trimmed name to the registered listener. Nothing happens until
	 * setInterfaceResNameChange is called.
	 */
	class SymDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			changedUpdate(e);
		}

		public void removeUpdate(DocumentEvent e) {
			changedUpdate(e);
		}

		/**
		 * Attribute changes, typed insertions and removals all trigger resNameChange.
		 */
		public void changedUpdate(DocumentEvent e) {
			if (null != ResPanelDBRepResourceForMysql.this.interfaceResNameChange) {
				ResPanelDBRepResourceForMysql.this.interfaceResNameChange.resNameChange(getResourceName());
			}
		}
	}

	/**
	 * Passing true for both flags skips the name checks, so only the parameter panel is validated.
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		return this.validateResource(true, true, showTipBox);
	}

	/**
	 * Only stores the type. It reaches the parameter panel at the next setHostList,
	 * validateResource or StructResBaseInfo fill.
	 */
	@Override
	public void setDBType(String DbType) {
		this.DBType = DbType;
	}

}
