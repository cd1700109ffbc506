package rose.res.dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * Modal dialog that edits the agent configuration file of a database template: type 2 (Sybase)
 * or type 4 (DB2), with the fields StructAgentConfFile writes for that type. The caller checks
 * isCancel() and then reads getConfig(), a new object with the edited values.
 */
public class ResDlgConfig extends RDialog {

	private static final long serialVersionUID = 1L;

	private static final int APP_TYPE_SYBASE = 2;
	private static final int APP_TYPE_DB2 = 4;

	private JLabel lbFileName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfFileName = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	// Sybase: the user that stops the database
	private JCheckBox cbEncodeMgrPwd = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JLabel lbMgrUser = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfMgrUser = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JLabel lbMgrPasswd = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPasswordField pfMgrPasswd = (JPasswordField) ResComponentFactory.getComponent(JPasswordField.class);

	// DB2: the user of the instance
	private JLabel lbInstUser = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfInstUser = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	// the user of the deep monitoring
	private JCheckBox cbEncodeMonPwd = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JLabel lbMonUser = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfMonUser = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JLabel lbMonPasswd = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JPasswordField pfMonPasswd = (JPasswordField) ResComponentFactory.getComponent(JPasswordField.class);

	// Sybase: instance and character set
	private JLabel lbInstance = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfInstance = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JLabel lbCharSet = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfCharSet = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	// DB2: instance (only written when the file had it) and database
	private JLabel lbDB2Instance = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDB2Instance = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JLabel lbDBName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfDBName = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	private JLabel lbInterval = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RSpinner spInterval = new RSpinner();
	private JLabel lbErrorCnt = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RSpinner spErrorCnt = new RSpinner();
	private JLabel lbMode = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JComboBox<ResObject> cbMode = new JComboBox<ResObject>(new ResObject[] {
			new ResObject(StructAgentConfFile.MONITOR_TYPE_PROC_STR, StructAgentConfFile.MONITOR_TYPE_PROC),
			new ResObject(StructAgentConfFile.MONITOR_TYPE_DEEP_STR, StructAgentConfFile.MONITOR_TYPE_DEEP),
			new ResObject(StructAgentConfFile.MONITOR_TYPE_BOTH_STR, StructAgentConfFile.MONITOR_TYPE_BOTH) });

	private JPanel pnlSql = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private TitledBorder tbSql = new TitledBorder(BorderFactory.createEtchedBorder(), "SQL");
	private DefaultListModel<String> sqlModel = new DefaultListModel<String>();
	private JList<String> lsSql = new JList<String>(sqlModel);
	private JScrollPane spSql = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JButton btnAddSql = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnModifySql = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnRemoveSql = (JButton) ResComponentFactory.getComponent(JButton.class);

	private JPanel pnlParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);

	private int mAppType;
	private InterfaceExtOperate mExtOperate = null;
	private StructAgentConfFile mSrcConfig = null;
	private StructRsbGUID mResGroupID = null;
	private StructAgentConfFile mConfig = null;
	private boolean isCancel = true;
	private boolean isEnabled = true;

	public ResDlgConfig(Window parent, int appType, boolean bForWizard) {
		super(parent);
		this.mAppType = appType;

		setModal(true);
		setResizable(false);

		putComponents();
		initEvent();
		installMutiLauguage();

		setPreferredSize(new Dimension(520, 560));
		setSize(520, 560);
	}

	private void putComponents() {
		spInterval.setMinimumNum(1);
		spInterval.setMaximumNum(65535);
		spErrorCnt.setMinimumNum(1);
		spErrorCnt.setMaximumNum(65535);

		lsSql.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		spSql.setViewportView(lsSql);

		initButton(btnOk, KeyEvent.VK_O, ResConst.DIM_BUTTON_MAX_SIZE, ResConst.DIM_BUTTON_MIN_SIZE, ResConst.DIM_BUTTON_PRE_SIZE);
		initButton(btnCancel, KeyEvent.VK_C, ResConst.DIM_BUTTON_MAX_SIZE, ResConst.DIM_BUTTON_MIN_SIZE, ResConst.DIM_BUTTON_PRE_SIZE);
		initButton(btnAddSql, KeyEvent.VK_A, ResConst.DIM_BUTTON_BT_MAX_SIZE, ResConst.DIM_BUTTON_BT_MIN_SIZE, ResConst.DIM_BUTTON_BT_PRE_SIZE);
		initButton(btnModifySql, KeyEvent.VK_M, ResConst.DIM_BUTTON_BT_MAX_SIZE, ResConst.DIM_BUTTON_BT_MIN_SIZE, ResConst.DIM_BUTTON_BT_PRE_SIZE);
		initButton(btnRemoveSql, KeyEvent.VK_R, ResConst.DIM_BUTTON_BT_MAX_SIZE, ResConst.DIM_BUTTON_BT_MIN_SIZE, ResConst.DIM_BUTTON_BT_PRE_SIZE);
		getRootPane().setDefaultButton(btnOk);

		pnlParam.setLayout(new GridBagLayout());
		int row = 0;
		addRow(lbFileName, tfFileName, row++);
		if (mAppType == APP_TYPE_SYBASE) {
			addRow(null, cbEncodeMgrPwd, row++);
			addRow(lbMgrUser, tfMgrUser, row++);
			addRow(lbMgrPasswd, pfMgrPasswd, row++);
		} else if (mAppType == APP_TYPE_DB2) {
			addRow(lbInstUser, tfInstUser, row++);
		}
		addRow(null, cbEncodeMonPwd, row++);
		addRow(lbMonUser, tfMonUser, row++);
		addRow(lbMonPasswd, pfMonPasswd, row++);
		if (mAppType == APP_TYPE_SYBASE) {
			addRow(lbInstance, tfInstance, row++);
			addRow(lbCharSet, tfCharSet, row++);
		} else if (mAppType == APP_TYPE_DB2) {
			addRow(lbDB2Instance, tfDB2Instance, row++);
			addRow(lbDBName, tfDBName, row++);
		}
		addRow(lbInterval, spInterval, row++);
		addRow(lbErrorCnt, spErrorCnt, row++);
		addRow(lbMode, cbMode, row++);

		JPanel pnlSqlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlSqlButton.setLayout(new GridBagLayout());
		pnlSqlButton.add(btnAddSql, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		pnlSqlButton.add(btnModifySql, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		pnlSqlButton.add(btnRemoveSql, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		pnlSql.setLayout(new GridBagLayout());
		pnlSql.setBorder(tbSql);
		pnlSql.add(spSql, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
		pnlSql.add(pnlSqlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 5), 0, 0));

		pnlButton.setLayout(new GridBagLayout());
		pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(pnlParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		getContentPane().add(pnlSql, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		getContentPane().add(pnlButton, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}

	private void initButton(JButton btn, int mnemonic, Dimension max, Dimension min, Dimension pre) {
		btn.setMnemonic(mnemonic);
		btn.setMargin(new Insets(2, 2, 2, 2));
		btn.setMaximumSize(max);
		btn.setMinimumSize(min);
		btn.setPreferredSize(pre);
	}

	// a label (or nothing) in column 0 and its field in column 1
	private void addRow(JLabel label, java.awt.Component field, int row) {
		if (label != null) {
			pnlParam.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 0, 3, 5), 0, 0));
		}
		pnlParam.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 0, 3, 0), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{ this, "DLG_CONFIG_TITLE" },
				{ lbFileName, "DLG_CONFIG_LB_FILE_NAME" },
				{ cbEncodeMgrPwd, "DLG_CONFIG_CB_ENCODE_MGR_PWD" },
				{ lbMgrUser, "DLG_CONFIG_LB_MGR_USER" },
				{ lbMgrPasswd, "DLG_CONFIG_LB_MGR_PASSWD" },
				{ lbInstUser, "DLG_CONFIG_LB_INST_USER" },
				{ cbEncodeMonPwd, "DLG_CONFIG_CB_ENCODE_MON_PWD" },
				{ lbMonUser, "DLG_CONFIG_LB_MON_USER" },
				{ lbMonPasswd, "DLG_CONFIG_LB_MON_PASSWD" },
				{ lbInstance, "DLG_CONFIG_LB_INSTANCE" },
				{ lbCharSet, "DLG_CONFIG_LB_CHARSET" },
				{ lbDB2Instance, "DLG_CONFIG_LB_DB2_INSTANCE" },
				{ lbDBName, "DLG_CONFIG_LB_DB_NAME" },
				{ lbInterval, "DLG_CONFIG_LB_INTERVAL" },
				{ lbErrorCnt, "DLG_CONFIG_LB_ERROR_CNT" },
				{ lbMode, "DLG_CONFIG_LB_MODE" },
				{ btnAddSql, "BTN_ADD" },
				{ btnModifySql, "BTN_MODIFY" },
				{ btnRemoveSql, "BTN_REMOVE" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };
		ResLanguageTools.installMultiLanguage(list);
		tbSql.setTitle(ResLanguageTools.getResource("DLG_CONFIG_TB_SQL"));
	}

	private void initEvent() {
		SymAction action = new SymAction();
		btnOk.addActionListener(action);
		btnCancel.addActionListener(action);
		btnAddSql.addActionListener(action);
		btnModifySql.addActionListener(action);
		btnRemoveSql.addActionListener(action);
		lsSql.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updateSqlButtons();
			}
		});
		updateSqlButtons();
	}

	/**
	 * Fills the dialog from the configuration. A configuration read from the host carries its
	 * text only; that text is parsed into a copy, so the given object is left as it is.
	 */
	public void initialize(ResHost resHost, InterfaceExtOperate extOperate, StructAgentConfFile config,
			StructRsbGUID groupID) {
		mExtOperate = extOperate;
		mResGroupID = groupID;
		mSrcConfig = config;

		StructAgentConfFile src = config;
		if (config == null) {
			src = new StructAgentConfFile(mAppType, "");
		} else if (config.getFileLen() > 0) {
			src = new StructAgentConfFile();
			src.setFile(config.getFile());
			src.setType(mAppType, config.getFileName());
			src.updateParam();
		}

		tfFileName.setText(src.getFileName());
		cbEncodeMgrPwd.setSelected(src.isEncodeMgrPwd());
		tfMgrUser.setText(src.getMgrUser());
		pfMgrPasswd.setText(src.getMgrPasswd());
		tfInstUser.setText(src.getInstUser());
		cbEncodeMonPwd.setSelected(src.isEncodeMonPwd());
		tfMonUser.setText(src.getMonUser());
		pfMonPasswd.setText(src.getMonPasswd());
		tfInstance.setText(src.getInstance());
		tfCharSet.setText(src.getCharSet());
		tfDB2Instance.setText(src.getDB2Instance());
		tfDBName.setText(src.getDBName());
		spInterval.setValue(src.getInterval());
		spErrorCnt.setValue(src.getErrorCnt());
		for (int i = 0; i < cbMode.getItemCount(); i++) {
			if (cbMode.getItemAt(i).tag_i == src.getMode()) {
				cbMode.setSelectedIndex(i);
			}
		}
		sqlModel.clear();
		for (String sql : src.getSqlVec()) {
			sqlModel.addElement(sql);
		}
		updateSqlButtons();
	}

	public void setAllEnabled(boolean enabled) {
		isEnabled = enabled;
		tfFileName.setEnabled(enabled);
		cbEncodeMgrPwd.setEnabled(enabled);
		tfMgrUser.setEnabled(enabled);
		pfMgrPasswd.setEnabled(enabled);
		tfInstUser.setEnabled(enabled);
		cbEncodeMonPwd.setEnabled(enabled);
		tfMonUser.setEnabled(enabled);
		pfMonPasswd.setEnabled(enabled);
		tfInstance.setEnabled(enabled);
		tfCharSet.setEnabled(enabled);
		tfDB2Instance.setEnabled(enabled);
		tfDBName.setEnabled(enabled);
		spInterval.setEnabled(enabled);
		spErrorCnt.setEnabled(enabled);
		cbMode.setEnabled(enabled);
		lsSql.setEnabled(enabled);
		btnOk.setEnabled(enabled);
		updateSqlButtons();
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * The edited configuration; null until OK.
	 */
	public StructAgentConfFile getConfig() {
		return mConfig;
	}

	/**
	 * The file name typed in the dialog.
	 */
	public String getFileName() {
		return tfFileName.getText().trim();
	}

	private void updateSqlButtons() {
		boolean selected = lsSql.getSelectedIndex() >= 0;
		btnAddSql.setEnabled(isEnabled);
		btnModifySql.setEnabled(isEnabled && selected);
		btnRemoveSql.setEnabled(isEnabled && selected);
	}

	private void btnAddSql_actionPerformed() {
		ResDlgAddSql dlg = new ResDlgAddSql(this);
		if (mExtOperate != null) {
			mExtOperate.toCenter(this, dlg);
		}
		dlg.setVisible(true);
		if (!dlg.isCancel()) {
			sqlModel.addElement(dlg.getSql());
			lsSql.setSelectedIndex(sqlModel.size() - 1);
		}
	}

	private void btnModifySql_actionPerformed() {
		int index = lsSql.getSelectedIndex();
		if (index < 0) {
			return;
		}
		ResDlgAddSql dlg = new ResDlgAddSql(this);
		dlg.initialize(sqlModel.get(index));
		if (mExtOperate != null) {
			mExtOperate.toCenter(this, dlg);
		}
		dlg.setVisible(true);
		if (!dlg.isCancel()) {
			sqlModel.set(index, dlg.getSql());
		}
	}

	private void btnRemoveSql_actionPerformed() {
		int index = lsSql.getSelectedIndex();
		if (index >= 0) {
			sqlModel.remove(index);
		}
		updateSqlButtons();
	}

	private boolean checkDataValidity() {
		if (ResString.isNull(getFileName())) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_config_file_name_null.toString());
			tfFileName.requestFocusInWindow();
			return false;
		}
		if (mAppType == APP_TYPE_SYBASE && ResString.isNull(tfMgrUser.getText().trim())) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_config_user_name_null.toString());
			tfMgrUser.requestFocusInWindow();
			return false;
		}
		if (mAppType == APP_TYPE_DB2 && ResString.isNull(tfInstUser.getText().trim())) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_config_instance_name_null.toString());
			tfInstUser.requestFocusInWindow();
			return false;
		}
		// deep monitoring logs on as the monitoring user
		int mode = ((ResObject) cbMode.getSelectedItem()).tag_i;
		if (mode != StructAgentConfFile.MONITOR_TYPE_PROC && ResString.isNull(tfMonUser.getText().trim())) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_config_user_name_null.toString());
			tfMonUser.requestFocusInWindow();
			return false;
		}
		return true;
	}

	private void btnOk_actionPerformed() {
		if (!checkDataValidity()) {
			return;
		}
		StructAgentConfFile config = new StructAgentConfFile(mAppType, getFileName());
		config.setEncodeMgrPwd(cbEncodeMgrPwd.isSelected());
		config.setMgrUser(tfMgrUser.getText().trim());
		config.setMgrPasswd(new String(pfMgrPasswd.getPassword()));
		config.setInstUser(tfInstUser.getText().trim());
		config.setEncodeMonPwd(cbEncodeMonPwd.isSelected());
		config.setMonUser(tfMonUser.getText().trim());
		config.setMonPasswd(new String(pfMonPasswd.getPassword()));
		config.setInstance(tfInstance.getText().trim());
		config.setCharSet(tfCharSet.getText().trim());
		config.setDBName(tfDBName.getText().trim());
		// the DB2 instance line is kept when the file had it, or written when one is given
		String db2Instance = tfDB2Instance.getText().trim();
		if ((mSrcConfig != null && mSrcConfig.isExistDB2Instance()) || !ResString.isNull(db2Instance)) {
			config.setDB2Instance(db2Instance);
		}
		config.setInterval(Integer.parseInt(spInterval.getValue().toString()));
		config.setErrorCnt(Integer.parseInt(spErrorCnt.getValue().toString()));
		config.setMode(((ResObject) cbMode.getSelectedItem()).tag_i);
		Vector<String> sqlVec = new Vector<String>();
		for (int i = 0; i < sqlModel.size(); i++) {
			sqlVec.add(sqlModel.get(i));
		}
		config.setSqlVec(sqlVec);
		if (mSrcConfig != null) {
			config.setPath(mSrcConfig.getPath());
			config.setForeground(mSrcConfig.isForeground());
			config.setScriptUser(mSrcConfig.getScriptUser());
		}
		if (mResGroupID != null) {
			config.setResGroupID(mResGroupID);
		}
		mConfig = config;
		isCancel = false;
		setVisible(false);
		dispose();
	}

	private void btnCancel_actionPerformed() {
		setVisible(false);
		dispose();
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnOk)
				btnOk_actionPerformed();
			else if (obj == btnCancel)
				btnCancel_actionPerformed();
			else if (obj == btnAddSql)
				btnAddSql_actionPerformed();
			else if (obj == btnModifySql)
				btnModifySql_actionPerformed();
			else if (obj == btnRemoveSql)
				btnRemoveSql_actionPerformed();
		}
	}
}
