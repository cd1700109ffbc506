/*
 * Shows a modal dialog that loads an agent script or config file from a host, lets the user edit
 * it in one or two editor panels, and writes it back or deletes it through kernel commands. After
 * construction the caller must call initialize (or initAsync), which fetches the file or a
 * fallback template and splits it into editor panels according to type. Save and Delete run
 * doCommond by name through mExtOperate; doCommond sends the file built by getAgentConfFile from
 * the panels, the path field and the extended options. The panel order in editorList must match
 * the indices getScriptContext reads. isCancel tells the caller whether the dialog ended through a
 * successful Save or Delete.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelEditorScript;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructClusterAccount;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResDlgEditorScript extends RDialog implements InterfaceOnlineHelp {

	private static final long serialVersionUID = 1L;

	public static final String AGENT_MQ_ENABLE = "enable=";

	public static final String AGENT_UDP_ENABLE = "enable=";
	public static final String AGENT_SOAP_ENABLE = "enable=";

	/**
	 * Upper limit, in bytes of getScriptContext() in the platform default charset, checked before
	 * saving: 1048576 = 1024 * 1024.
	 */
	private static final int MAX_FILE_LEN = 1048576;// 1M

	private JLabel lbPath = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);

	private JTextField tfPath = (JTextField) ResComponentFactory
			.getComponent(JTextField.class);

	JPanel pnlExtenParam = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);

	JPanel pnlSpecUser = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);

	JCheckBox cbBackground = (JCheckBox) ResComponentFactory
			.getComponent(JCheckBox.class);

	JCheckBox cbSpecUser = (JCheckBox) ResComponentFactory
			.getComponent(JCheckBox.class);

	JComboBox cbSpecAccount = (JComboBox) ResComponentFactory
			.getComponent(JComboBox.class);

	JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JButton btnDel = (JButton) ResComponentFactory.getComponent(JButton.class);

	JButton btnSave = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	JPanel pnlMulitEditor = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);

	GridLayout mulitEditorLayout = new GridLayout();

	private UndoManager undoManager = new UndoManager();

	/**
	 * Stays true unless Save or Delete completes, so closing with Cancel or the window frame
	 * reports a cancel to the caller.
	 */
	private boolean isCancel = true;

	private boolean isDel = false;

	/**
	 * Set by initComponent only when a file was really found on the host; it gates the delete
	 * command in btnDel_actionPerformed and the enabled state of the Delete button.
	 */
	private boolean isFileExist = false;

	private ResHost mResHost;

	private String mPath;

	private InterfaceExtOperate mExtOperate;

	private StructRsbGUID mResGroupID;

	/**
	 * Holds the file as first loaded; doCommond compares against it to skip saving unchanged
	 * content, and initComponent replaces it with the fetched file or template.
	 */
	private StructAgentConfFile mScript;

	private ResDlgSearch dlgSearch;

	private int oldRow = -1;

	private boolean m_isModify = false;

	private boolean m_isCanModify = true;

	/**
	 * Remembered by the combo listener so RefreshScriptUserList can restore the selection after it
	 * rebuilds the list.
	 */
	private String mLastSelectUser = "";

	/**
	 * Last entry of the account combo; choosing it reloads the account list instead of selecting a
	 * user, and its tag -1 keeps it out of the saved script user.
	 */
	ResObject specRefresh = new ResObject("Refresh", -1);

	private boolean isMulit = false;

	/**
	 * One panel per editable section, in the order initEditorComponent adds them; getScriptContext
	 * reads them by index 0 and 1.
	 */
	private Vector<ResPanelEditorScript> editorList = new Vector<ResPanelEditorScript>();

	/**
	 * Chooses how the content is split and rejoined; stays 15 unless initComponent receives an
	 * Integer in extendParam.list[0], and any value other than 30, 55 and 70 means one plain
	 * editor.
	 */
	int type = 15;

	/**
	 * Builds the layout only; content, host and the Delete button's final state come later from
	 * initialize. isExtendParam adds the background/run-as-user row and its listeners, so without
	 * it the account combo stays disabled and never reacts to clicks.
	 */
	public ResDlgEditorScript(Window parent, boolean isMod, boolean isCanModify, boolean isExtendParam) {
		super(parent);
		m_isModify = isMod;
		m_isCanModify = isCanModify;

		setModal(true);
		setPreferredSize(new Dimension(750, 650));
		setSize(750, 650);

		tfPath.setEditable(false);

		btnDel.setText("Delete");
		btnDel.setActionCommand("Delete");
		btnDel.setMnemonic('R');
		btnDel.setMargin(new Insets(2, 2, 2, 2));
		btnDel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnDel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnDel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		btnSave.setText("OK");
		btnSave.setActionCommand("OK");
		btnSave.setMnemonic('S');
		btnSave.setMargin(new Insets(2, 2, 2, 2));
		btnSave.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnSave.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnSave.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		getRootPane().setDefaultButton(btnSave);

		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic('C');
		btnCancel.setMargin(new Insets(2, 2, 2, 2));
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		// isFileExist is still false here, so Delete starts disabled until initComponent finds an
		// existing file.
		btnDel.setEnabled(m_isCanModify && isFileExist);
		btnSave.setEnabled(m_isCanModify);

		cbSpecAccount.setMinimumSize(new Dimension(100, 20));
		cbSpecAccount.setPreferredSize(new Dimension(100, 20));
		cbSpecAccount.setEnabled(false);

		pnlExtenParam.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		pnlExtenParam.add(cbBackground);

		pnlSpecUser = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pnlSpecUser.add(cbSpecUser);
		pnlSpecUser.add(cbSpecAccount);

		pnlExtenParam.add(pnlSpecUser);

		pnlMulitEditor.setLayout(mulitEditorLayout);

		pnlButton.setLayout(new GridBagLayout());
		pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlButton.add(btnDel, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						2, 2, 2, 2), 0, 0));
		pnlButton.add(btnSave, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));
		pnlButton.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 0), 0, 0));

		JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlMain.setLayout(new GridBagLayout());

		pnlMain.add(lbPath, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));
		pnlMain.add(tfPath, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 0), 0, 0));

		pnlMain.add(pnlMulitEditor, new GridBagConstraints(0, 1, 2, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,
						2, 2, 0), 0, 0));

		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(pnlMain,
				new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 10), 0, 0));
		if (isExtendParam) {
			getContentPane().add(
					pnlExtenParam,
					new GridBagConstraints(0, 1, 1, 1, 1, 0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(2, 0, 2, 0), 0, 0));
		}
		getContentPane().add(
				pnlButton,
				new GridBagConstraints(0, 2, 1, 1, 1, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 5, 4, 10), 0, 0));

		// The item listener is attached only with the extended row, so setSpecAccount calls made
		// without it never update mLastSelectUser.
		if (isExtendParam) {
			SymItem symItem = new SymItem();
			cbSpecAccount.addItemListener(symItem);
			cbSpecUser.addItemListener(symItem);
		}

		initEvent();

		installMutiLauguage();
	}

	private void installMutiLauguage() {
		Object[][] list = new Object[][] { { this, "DLG_EDITOR_SCRIPT_TITLE" },
				{ cbBackground, "PANEL_RES_SCRIPT_CB_BACKGROUND" },
				{ cbSpecUser, "PANEL_RES_SCRIPT_CB_ASSIGNUSER" },
				{ specRefresh, "COMBOX_ITEM_REFRESH" },
				{ lbPath, "LB_PATH" }, { btnDel, "BTN_RESET" },
				{ btnSave, "BTN_SAVE" },
				{ btnCancel, "BTN_CANCEL" } };

		ResLanguageTools.installMultiLanguage(list);
	}

	// 初始化事件
	private void initEvent() {
		SysAction action = new SysAction();
		btnDel.addActionListener(action);
		btnSave.addActionListener(action);
		btnCancel.addActionListener(action);
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Returns true when no panel's checkbox is selected; panels without a checkbox are ignored, so
	 * an empty list or a single plain editor gives true.
	 */
	public boolean isDisabledAll() {
		boolean ret = true;
		for (ResPanelEditorScript resPanelEditorScript : editorList) {
			if (null != resPanelEditorScript.getCheckbox()) {
				ret &= !(resPanelEditorScript.getCheckbox()).isSelected();
			}
		}
		return ret;
	}

	/**
	 * Rebuilds the file text in the layout initEditorComponent parses: each section is a comment
	 * line, the marker, an enable= line with the panel's flag, the panel text, then the closing
	 * marker. For type 55 with flag 1 and text abc the result is the comment line, then
	 * "[udpList]\r\nenable=1\r\nabc\r\n[udpList]".
	 */
	public String getScriptContext() {
		StringBuffer sb = new StringBuffer();
		switch (type) {
		case 30: {

			sb.append("#MQ队列深度监控" + "\r\n" + "[mqList]"
					+ "\r\n");
			sb.append(AGENT_MQ_ENABLE + editorList.get(0).enabledFlag()
					+ "\r\n");
			sb.append(editorList.get(0).getContext());
			sb.append("\r\n" + "[mqList]" + "\r\n"
					+ "\r\n");

			sb.append("#UDP应用服务监控" + "\r\n" + "[udpList]"
					+ "\r\n");
			sb.append(AGENT_UDP_ENABLE + editorList.get(1).enabledFlag()
					+ "\r\n");
			sb.append(editorList.get(1).getContext());
			sb.append("\r\n" + "[udpList]");
			return sb.toString();
		}

		case 55: {

			sb.append("#UDP应用服务监控" + "\r\n" + "[udpList]"
					+ "\r\n");
			sb.append(AGENT_UDP_ENABLE + editorList.get(0).enabledFlag()
					+ "\r\n");
			sb.append(editorList.get(0).getContext());
			sb.append("\r\n" + "[udpList]");
			return sb.toString();
		}
		case 70: {
			sb.append("#UDP应用服务监控" + "\r\n" + "[udpList]"
					+ "\r\n");
			sb.append(AGENT_UDP_ENABLE + editorList.get(0).enabledFlag()
					+ "\r\n");
			sb.append(editorList.get(0).getContext());
			sb.append("\r\n" + "[udpList]");

			sb.append("#WebService监控" + "\r\n" + "[soapList]"
					+ "\r\n");
			sb.append(AGENT_SOAP_ENABLE + editorList.get(1).enabledFlag()
					+ "\r\n");
			sb.append(editorList.get(1).getContext());
			sb.append("\r\n" + "[soapList]" + "\r\n"
					+ "\r\n");
			return sb.toString();
		}

		// Plain types return the single editor's text unchanged, with no markers or enable line.
		default: {
			return editorList.get(0).getContext();
		}

		}// end of switch.
	}

	private void btnSave_actionPerformed(ActionEvent e) {
		// Too-large content is refused before any host call, and the dialog stays open.
		if (getScriptContext().getBytes().length > MAX_FILE_LEN) {
			ResComponentFactory.showErrorDialog(ResString.convertFormatString(
					ResLanguage.msgbox_file_too_big.toString(),
					new String[] { String.valueOf(MAX_FILE_LEN) }));
			return;
		}
		// A host write is needed only for an existing group in modify mode; otherwise the dialog
		// just closes and the caller reads the content through getAgentConfFile.
		if (mResGroupID != null && m_isModify) {
			boolean isHbtOk = mExtOperate.isExistHbtOk();
			if (!isHbtOk) {
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_hbt_error.toString());
				return;
			}
			ResObject result = new ResObject();
			result.tag_i = 0;
			// doCommond is looked up by its name string, so renaming that method breaks Save and
			// Delete; it reports the command status through result.tag_i, which stays 0 if no
			// command is sent.
			mExtOperate
					.execAsyncMethod(SwingUtilities.getWindowAncestor(this), this,
							"doCommond", new Object[] { result });
			// A nonzero status keeps the dialog open after doCommond has already shown the error.
			if (result.tag_i != 0) { // 失败
				return;
			}
		}
		isCancel = false;
		this.setVisible(false);
		this.dispose();
	}

	private void btnDel_actionPerformed(ActionEvent e) {

		// Type 78 deletes without asking; for other types any answer other than YES (option 0)
		// aborts.
		if (type != 78) {
			int ret = ResComponentFactory
					.showConfirmDialog(
							ResString.convertFormatString(
									ResLanguage.msgbox_script_will_be_del.toString(),
									new String[] { tfPath.getText() }),
									ResLanguage.msgbox_title_query.tag_s,
									JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (ret != 0) {
				return;
			}
		}

		// The host is contacted only when a file was actually found; deleting an unsaved template
		// just closes the dialog with isDel set.
		if (mResGroupID != null && isFileExist) {
			boolean isHbtOk = mExtOperate.isExistHbtOk();
			if (!isHbtOk) {
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_hbt_error.toString());
				return;
			}
			ResObject result = new ResObject();
			result.tag_i = 0;
			// tag_b set to true tells doCommond to build a delete request; isDel is not yet set at
			// this point, so doCommond marks the deletion itself.
			result.tag_b = true;
			mExtOperate
					.execAsyncMethod(SwingUtilities.getWindowAncestor(this), this,
							"doCommond", new Object[] { result });
			if (result.tag_i != 0) { // 失败
				return;
			}
		}
		isDel = true;
		isCancel = false;
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Runs through execAsyncMethod for Save and Delete; result.tag_b selects delete versus save,
	 * and result.tag_i receives the command status.
	 */
	public void doCommond(ResObject result) {
		StructAgentConfFile config = getAgentConfFile();
		String strMsg = ResLanguage.msgbox_set_script_failed.toString();
		if (result.tag_b) {
			strMsg = ResLanguage.msgbox_del_script_failed.toString();
			// For type 78 only the path is cleared and the method returns before sending any
			// command, so result.tag_i stays 0 and the dialog closes as deleted.
			if (type == 78) {
				config.setPath("");
				return;
			} else {
				config.setFile("");
			}
			config.setDel(true);
		} else {
			// If the content and settings match the file as loaded, nothing is sent and the status
			// stays 0, so Save closes as if it succeeded.
			if (mScript != null && mScript.compareFile(config)) {
				return;
			}
		}
		// 56: save script
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, config));
		// Copied before the error check so the caller sees the failure even after the dialog has
		// been shown.
		result.tag_i = out.tag_i;
		if (out.tag_i != 0) {
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg,
					null, out.tag_i, mResHost));
			return;
		}
	}

	private void btnCancel_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}

	class SysAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnSave) {
				btnSave_actionPerformed(e);
			} else if (obj == btnCancel) {
				btnCancel_actionPerformed(e);
			} else if (obj == btnDel) {
				btnDel_actionPerformed(e);
			}
		}

	}

	public String getHelpPageName(Object arg0) {
		return "";
	}

	/**
	 * Unwraps the ResObject holders, each object in tag_o, for calls that can only pass ResObject
	 * arguments, then delegates to initialize.
	 */
	public void initAsync(ResObject resHostObj, String path,
			ResObject resGroupID, ResObject confFile, ResObject extObj,
			ResObject result, ResObject extendParam) {

		initialize((ResHost) resHostObj.tag_o, path,
				(StructRsbGUID) resGroupID.tag_o,
				(StructAgentConfFile) confFile.tag_o,
				(InterfaceExtOperate) extObj.tag_o, result, extendParam);
	}

	/**
	 * Must be called once after construction. With extendParam.tag_l nonzero it fills the account
	 * list first, because setSpecAccount selects by index and needs the blank and refresh entries
	 * to exist; tag_b then sets the background checkbox and tag_s names the preselected user.
	 */
	public void initialize(ResHost resHost, String path,
			StructRsbGUID resGroupID, StructAgentConfFile confFile,
			InterfaceExtOperate extOperate, ResObject result, ResObject extendParam) {
		mResHost = resHost;
		mPath = path;
		mExtOperate = extOperate;
		mResGroupID = resGroupID;
		mScript = confFile;
		if (extendParam.tag_l != 0) {
			RefreshScriptUserList();

			cbBackground.setSelected(extendParam.tag_b);
			setSpecAccount(extendParam.tag_s);

		}
		// initComponent always returns true, so result.tag_b is true whenever no exception
		// escapes.
		result.tag_b = initComponent(extendParam);
	}

	/**
	 * Public and named exactly as the string passed to execAsyncMethod by the combo listener. The
	 * combo always ends as the blank entry (tag -1), the host accounts (tag 0), then the refresh
	 * entry.
	 */
	public void RefreshScriptUserList() {
		// Captured first because clearing the combo and adding the blank entry fires selection
		// events, which overwrite mLastSelectUser through the listener.
		String lastUser = mLastSelectUser;
		Vector<String> userList = new Vector<String>();
		// 53: get cluster account info
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				ResCmdId.KERNEL_CMD_GET_CLUSTER_ACCOUNT, null));
		if (out.tag_i == 0) {
			StructClusterAccount cluAccount = (StructClusterAccount) out.tag_o;
			String str = cluAccount.getUserAccount().getStringValue();
			if (!ResString.isNull(str)) {
				// The account string is semicolon-separated: "root;oracle" gives two entries. A
				// failed command or an empty string leaves only the blank and refresh entries.
				userList.addAll(Arrays.asList(str.split(";")));
			}
		}

		cbSpecAccount.removeAllItems();
		cbSpecAccount.addItem(new ResObject("", -1));
		if (!userList.isEmpty()) {
			for (String str : userList) {
				cbSpecAccount.addItem(new ResObject(str, 0));
			}
		}
		cbSpecAccount.addItem(specRefresh);

		// Re-selects the previous user, or adds it back as an extra entry if the host no longer
		// lists it.
		setSpecAccount(lastUser);
	}

	/**
	 * Quotes are removed first. OS type 0 is treated as Windows: "C:\x.bat" is absolute because
	 * index 1 is ':'. Other hosts need a leading slash, so "/opt/x.sh" is absolute and "x.sh" is
	 * not.
	 */
	private boolean isAbsolutePath(String path) {
		path = path.replace("\"", ""); // del "
		// OS type 0 uses Windows-style paths
		char sep = mResHost.getOSType() == 0 ? '\\' : '/';
		return (sep == '/' ? (path.length() >= 1 && path.charAt(0) == '/')
				: (path.length() >= 2 && path.charAt(1) == ':'));
	}

	/**
	 * Only the first element from parseQuotationMark is tested. If it is absolute, that element
	 * alone is returned; otherwise the install bin path is prefixed to the whole original string,
	 * so "run.sh" becomes the bin path followed by "run.sh".
	 */
	public String getAbsolutePath(String path) {
		Vector<String> vec = ResTools.parseQuotationMark(path);
		String absolutePath = "";
		if (vec.size() > 0) {
			absolutePath = vec.get(0);
		}
		if (isAbsolutePath(absolutePath)) {
			return absolutePath;
		}
		return mResHost.getInstallBinPath() + path;
	}

	/**
	 * Reads extendParam to set type and the Delete button's state, then loads the content from
	 * mScript, from the host, or from a fallback template, and builds the editors. When list is
	 * non-null it must hold at least one element.
	 */
	public boolean initComponent(ResObject extendParam) {
		String defaultPath = "";
		if (null != extendParam.list) {
			if (extendParam.list[0] instanceof Integer) {
				Integer i = (Integer) extendParam.list[0];
				type = i.intValue();
				// Display Or Hide the Button [DEL]
				if (type == 15) {
					btnDel.setVisible(false);
				}

				if (type == 78) {
					btnDel.setVisible(false);

				} else if (type != 22) {
					// With the checks above, only type 22 leaves Delete in its current visibility;
					// every other Integer hides it.
					btnDel.setVisible(false);
				}
			}

			// A String in list[0] shows Delete and names a template path relative to the cluster
			// bin path.
			if (extendParam.list[0] instanceof String) {
				btnDel.setVisible(true);
				defaultPath = (String) extendParam.list[0];
			}

		}

		String context = "";

		StructAgentConfFile agentConfFile = mScript;

		// A file supplied by the caller counts as existing, and no host read is done.
		if (mScript != null) {
			isFileExist = true;
			btnDel.setEnabled(m_isCanModify);
		} else {
			agentConfFile = new StructAgentConfFile();
			agentConfFile.setPath(getAbsolutePath(mPath));
			// 55: get script file
			ResObject out = ResSys.executeCommand(mResHost,
					new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,
							agentConfFile));
			// When the file at mPath cannot be read, a template is chosen: a String from list[0]
			// first, then types 30, 55 and 70, then the extendParam.tag_i codes. Tag_i 0 loads no
			// template. isFileExist stays false on this branch, so Delete stays disabled.
			if (out.tag_i != 0) {
				String binPath = ResSys.getClusterBinPath(mResHost);
				String path = "";
				if (!ResString.isNull(defaultPath)) {
					path = binPath + defaultPath;
				} else if (type == 30) {
					path = binPath + "CRRC.txt";

				} else if (type == 55) {
					path = binPath + "CRRC.txt";
				} else if (type == 70) {
					path = binPath + "ZTEsoap_dp.txt";
				} else if (0 != extendParam.tag_i) {
					// #以下是操作系统模板
					String str = "";
					// Codes 1, 2 and 4 pick their own template; any other nonzero code starts with
					// the fourth template, and the product checks below can replace it.
					if (1 == extendParam.tag_i) {
						str = "script_template_start.txt";
					} else if (2 == extendParam.tag_i) {
						str = "script_template_stop.txt";
					} else if (4 == extendParam.tag_i) {
						str = "script_template_agent.txt";
					} else {
						str = "script_template_force_stop.txt";
					}
					path = binPath + str;

					if (ResProduct.isOemDaHuaIcc()) {
						if (0xF000000A == extendParam.tag_i) {
							path = binPath + "ICC_start.sh";
						} else if (0xF000000B == extendParam.tag_i) {
							path = binPath + "ICC_stop.sh";
						} else if (0xF000000C == extendParam.tag_i) {
							path = binPath + "ICC_agent.sh";
						}
					}

					if (ResProduct.isSupportNGINXAGENT()) {
						if (0xF0000001 == extendParam.tag_i) {
							path = binPath + "AD_template_start.txt";
						} else if (0xF0000002 == extendParam.tag_i) {
							path = binPath + "AD_template_stop.txt";
						} else if (0xF0000003 == extendParam.tag_i) {
							path = binPath + "AD_template_agent.txt";
						}
					}

					if (ResProduct.isGoldWind()) {
						if (0x08000000 == extendParam.tag_i) {
							path = binPath + "PostGreSQL_start.sh";
						} else if (0x10000000 == extendParam.tag_i) {
							path = binPath + "PostGreSQL_stop.sh";
						} else if (0x20000000 == extendParam.tag_i) {
							path = binPath + "PostGreSQL_ag.sh";
						} else if (0x00000008 == extendParam.tag_i) {
							path = binPath + "HighgoDB_start.sh";
						} else if (0x00000010 == extendParam.tag_i) {
							path = binPath + "HighgoDB_stop.sh";
						} else if (0x00000020 == extendParam.tag_i) {
							path = binPath + "HighgoDB_ag.sh";
						} else if (0x00000040 == extendParam.tag_i) {
							path = binPath + "GoldenDB_start.sh";
						} else if (0x00000080 == extendParam.tag_i) {
							path = binPath + "GoldenDB_stop.sh";
						} else if (0x00000100 == extendParam.tag_i) {
							path = binPath + "GoldenDB_ag.sh";
						} else if (0x00000200 == extendParam.tag_i) {
							path = binPath + "DataProcess_start.sh";
						} else if (0x00000400 == extendParam.tag_i) {
							path = binPath + "DataProcess_stop.sh";
						} else if (0x00000800 == extendParam.tag_i) {
							path = binPath + "DataProcess_ag.sh";
						} else if (0x00001000 == extendParam.tag_i) {
							path = binPath + "ScadaApp_start.sh";
						} else if (0x00002000 == extendParam.tag_i) {
							path = binPath + "ScadaApp_stop.sh";
						} else if (0x00004000 == extendParam.tag_i) {
							path = binPath + "ScadaApp_ag.sh";
						} else if (0xF0000007 == extendParam.tag_i) {
							path = binPath + "Redis_start.sh";
						} else if (0xF0000008 == extendParam.tag_i) {
							path = binPath + "Redis_stop.sh";
						} else if (0xF0000009 == extendParam.tag_i) {
							path = binPath + "Redis_ag.sh";
						} else if (0x00008000 == extendParam.tag_i) {
							path = binPath + "DAFront_start.sh";
						} else if (0x00010000 == extendParam.tag_i) {
							path = binPath + "DAFront_stop.sh";
						} else if (0x00020000 == extendParam.tag_i) {
							path = binPath + "DAFront_ag.sh";
						} else if (0x00040000 == extendParam.tag_i) {
							path = binPath + "EDS_start.sh";
						} else if (0x00080000 == extendParam.tag_i) {
							path = binPath + "EDS_stop.sh";
						} else if (0x00100000 == extendParam.tag_i) {
							path = binPath + "EDS_ag.sh";
						} else if (0x00200000 == extendParam.tag_i) {
							path = binPath + "EMS_start.sh";
						} else if (0x00400000 == extendParam.tag_i) {
							path = binPath + "EMS_stop.sh";
						} else if (0x00800000 == extendParam.tag_i) {
							path = binPath + "EMS_ag.sh";
						} else if (0x01000000 == extendParam.tag_i) {
							path = binPath + "PreSentation_start.sh";
						} else if (0x02000000 == extendParam.tag_i) {
							path = binPath + "PreSentation_stop.sh";
						} else if (0x04000000 == extendParam.tag_i) {
							path = binPath + "PreSentation_ag.sh";
						} else if (0xF0000004 == extendParam.tag_i) {
							path = binPath + "Leap_start.sh";
						} else if (0xF0000005 == extendParam.tag_i) {
							path = binPath + "Leap_stop.sh";
						} else if (0xF0000006 == extendParam.tag_i) {
							path = binPath + "Leap_ag.sh";
						}
					}
				} else {
					context = "";
				}

				// The template is read from the host like a normal file; if that fails, the
				// request object, holding only the path, becomes mScript.
				if (!ResString.isNull(path)) {
					agentConfFile = new StructAgentConfFile();
					agentConfFile.setPath(getAbsolutePath(path));
					out = ResSys.executeCommand(mResHost,
							new StructResSysCmd(
									ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,
									agentConfFile));
					if (out.tag_i != 0) {
						context = "";
					} else {
						agentConfFile = (StructAgentConfFile) out.tag_o;
					}
				}
			} else {
				agentConfFile = (StructAgentConfFile) out.tag_o;
				isFileExist = true;
				btnDel.setEnabled(m_isCanModify);

				// Under this product check, a file found at mPath still counts as not existing
				// when the shown path (tag_s) differs from mPath and tag_i is one of the listed
				// codes. Delete is then disabled.
				if (ResProduct.isGoldWind()) {
					if (!mPath.equals(extendParam.tag_s)) {
						switch (extendParam.tag_i) {
						case 0xF0000004:
						case 0xF0000005:
						case 0xF0000006:
						case 0xF0000007:
						case 0xF0000008:
						case 0xF0000009:
						case 0x00000008:
						case 0x00000010:
						case 0x00000020:
						case 0x00000040:
						case 0x00000080:
						case 0x00000100:
						case 0x00000200:
						case 0x00000400:
						case 0x00000800:
						case 0x00001000:
						case 0x00002000:
						case 0x00004000:
						case 0x00008000:
						case 0x00010000:
						case 0x00020000:
						case 0x00040000:
						case 0x00080000:
						case 0x00100000:
						case 0x00200000:
						case 0x00400000:
						case 0x00800000:
						case 0x01000000:
						case 0x02000000:
						case 0x04000000:
						case 0x08000000:
						case 0x10000000:
						case 0x20000000:
							isFileExist = false;
							btnDel.setEnabled(isFileExist);
							break;
						}
					}
				}
			}

			mScript = agentConfFile;
		}
		// This product check hides Delete whenever extendParam.tag_b is set, whatever the type.
		if (ResProduct.isSupportHikRobot() && extendParam.tag_b) {
			btnDel.setVisible(false);
		}
		// The text comes from mScript at this point, whichever branch filled it.
		context = mScript.getFile();

		tfPath.setText(mPath);
		// The path field can show tag_s instead of mPath; getAgentConfFile saves to whatever this
		// field holds.
		if (ResProduct.isGoldWind() && null != extendParam.tag_s) {
			tfPath.setText(extendParam.tag_s);
		}

		initEditorComponent(context);

		return true;
	}

	/**
	 * @param context
	 *            脚本内容
	 * @param title
	 *            存在复选框时候为复选框标题，其他情况可以为null
	 * @param isCheckbox
	 *            是复选框或单纯文本
	 * @param defaultValue
	 *            复选框是否选中
	 */
	public void addEditorComponent(String context, String title,
			boolean isCheckbox, boolean defaultValue) {

		// Each call adds one grid cell to pnlMulitEditor and appends to editorList, so calls must
		// follow the index order getScriptContext expects.
		ResPanelEditorScript pnl = new ResPanelEditorScript(this);
		pnl.initialize(mExtOperate, context);

		JPanel pnlEditor = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		pnlEditor.setLayout(new GridBagLayout());

		if (!ResString.isNull(title)) {
			Component c = null;
			if (!isCheckbox) {
				JLabel lb = new JLabel();
				lb.setText(title);
				c = lb;
			} else {
				JCheckBox cb = new JCheckBox();
				cb.setSelected(defaultValue);
				// Linking the checkbox to the panel is what lets isDisabledAll and the panel's
				// enabled flag read the user's choice.
				pnl.setCheckbox(cb);
				cb.setText(title);
				c = cb;
			}

			pnlEditor.add(c, new GridBagConstraints(0, 0, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));
		}

		pnlEditor.add(pnl, new GridBagConstraints(0, 1, 1, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						5, 0, 0, 0), 0, 0));

		// Read-only mode disables every editor panel.
		pnl.setAllEnabled(m_isCanModify);

		pnlMulitEditor.add(pnlEditor);

		editorList.add(pnl);
	}

	/**
	 * Splits the text into sections for types 30, 55 and 70 and adds one checkbox-titled editor
	 * per section; any other type gets one untitled editor with the full text.
	 */
	private void initEditorComponent(String context) {
		System.out.println(context);
		if (type == 30) {
			mulitEditorLayout.setRows(2);
			mulitEditorLayout.setVgap(10);
			String mqContext = "";
			String udpContext = "";

			boolean isEnableMq = false;
			boolean isEnableUdp = false;

			try {

				if (!ResString.isNull(context)) {

					// Takes the span from the first marker up to the last marker, then the text
					// from enable=. The character right after it is the flag, and only "1" enables
					// the section. For "[mqList]\r\nenable=1\r\nq1\r\n[mqList]" the span starts
					// with the opening marker and runs to the closing marker. The text is then cut
					// between the first and last CRLF, leaving "q1".
					mqContext = context.substring(
							context.indexOf("[mqList]"),
							context.lastIndexOf("[mqList]"));
					mqContext = mqContext
							.substring(mqContext.indexOf(AGENT_MQ_ENABLE));
					isEnableMq = ResString
							.isEqual(
									mqContext.substring(AGENT_MQ_ENABLE.length(),
											AGENT_MQ_ENABLE.length() + 1), "1");

					mqContext = mqContext.substring(
							mqContext.indexOf("\r\n") + 2,
							mqContext.lastIndexOf("\r\n"));

					udpContext = context.substring(
							context.indexOf("[udpList]"),
							context.lastIndexOf("[udpList]"));
					udpContext = udpContext
							.substring(udpContext.indexOf(AGENT_UDP_ENABLE));
					isEnableUdp = ResString
							.isEqual(
									udpContext.substring(
											AGENT_UDP_ENABLE.length(),
											AGENT_UDP_ENABLE.length() + 1), "1");

					udpContext = udpContext.substring(
							udpContext.indexOf("\r\n") + 2,
							udpContext.lastIndexOf("\r\n"));
				}
			} catch (Exception e) {
				// A missing marker or CRLF throws an exception; the texts are then cleared, but
				// any flag already parsed is kept.
				mqContext = "";
				udpContext = "";
				System.out.println("context error: " + context);
			} finally {
				// Runs in finally so the panel count always matches what getScriptContext indexes,
				// even for empty or malformed text; MQ is panel 0 and UDP panel 1.
				addEditorComponent(mqContext, "启用MQ队列深度监控", true, isEnableMq);
				addEditorComponent(udpContext, "启用UDP应用服务监控", true, isEnableUdp);
			}

		} else if (type == 55) {
			mulitEditorLayout.setRows(1);
			mulitEditorLayout.setVgap(10);
			String udpContext = "";
			boolean isEnableUdp = false;

			try {
				if (!ResString.isNull(context)) {
					udpContext = context.substring(
							context.indexOf("[udpList]"),
							context.lastIndexOf("[udpList]"));
					udpContext = udpContext
							.substring(udpContext.indexOf(AGENT_UDP_ENABLE));
					isEnableUdp = ResString
							.isEqual(
									udpContext.substring(
											AGENT_UDP_ENABLE.length(),
											AGENT_UDP_ENABLE.length() + 1), "1");

					udpContext = udpContext.substring(
							udpContext.indexOf("\r\n") + 2,
							udpContext.lastIndexOf("\r\n"));
				}
			} catch (Exception e) {
				udpContext = "";
				System.out.println("context error: " + context);
			} finally {
				addEditorComponent(udpContext, "启用UDP应用服务监控", true, isEnableUdp);
			}
		} else if (type == 70) {
			mulitEditorLayout.setRows(2);
			mulitEditorLayout.setVgap(10);
			String soapContext = "";
			String udpContext = "";
			boolean isEnableSoap = false;
			boolean isEnableUdp = false;

			try {
				if (!ResString.isNull(context)) {
					soapContext = context.substring(
							context.indexOf("[soapList]"),
							context.lastIndexOf("[soapList]"));
					soapContext = soapContext
							.substring(soapContext.indexOf(AGENT_SOAP_ENABLE));
					isEnableSoap = ResString
							.isEqual(
									soapContext.substring(
											AGENT_SOAP_ENABLE.length(),
											AGENT_SOAP_ENABLE.length() + 1), "1");

					soapContext = soapContext.substring(
							soapContext.indexOf("\r\n") + 2,
							soapContext.lastIndexOf("\r\n"));
					udpContext = context.substring(
							context.indexOf("[udpList]"),
							context.lastIndexOf("[udpList]"));
					udpContext = udpContext
							.substring(udpContext.indexOf(AGENT_UDP_ENABLE));
					isEnableUdp = ResString
							.isEqual(
									udpContext.substring(
											AGENT_UDP_ENABLE.length(),
											AGENT_UDP_ENABLE.length() + 1), "1");

					udpContext = udpContext.substring(
							udpContext.indexOf("\r\n") + 2,
							udpContext.lastIndexOf("\r\n"));
				}
			} catch (Exception e) {
				soapContext = "";
				udpContext = "";
				System.out.println("context error: " + context);
			} finally {
				// UDP is added first (index 0) and SOAP second (index 1), matching case 70 of
				// getScriptContext.
				addEditorComponent(udpContext, "启用UDP应用服务监控", true, isEnableUdp);
				addEditorComponent(soapContext, "启用WebService监控", true, isEnableSoap);
			}
		} else {
			mulitEditorLayout.setRows(1);
			addEditorComponent(context, null, false, false);
		}

		pnlMulitEditor.repaint();
		this.repaint();
	}

	/**
	 * An empty name selects the blank entry at index 0 and leaves the checkbox as it was; the
	 * combo must already hold items, because index 0 is required. Otherwise the checkbox is ticked
	 * and indices 1 to count minus 2 are searched, skipping the blank and refresh entries.
	 */
	public void setSpecAccount(String specName) {
		if (ResString.isNull(specName)) {
			cbSpecAccount.setSelectedIndex(0);
			return;
		}

		cbSpecUser.setSelected(true);
		for (int i = 1; i < cbSpecAccount.getItemCount() - 1; i++) {
			ResObject obj = (ResObject) cbSpecAccount.getItemAt(i);
			if (ResString.isEqual(obj.tag_s, specName)) {
				cbSpecAccount.setSelectedIndex(i);
				return;
			}
		}
		// An unknown name is appended after the refresh entry with tag 1, so it can still be saved
		// as the script user.
		ResObject newObj = new ResObject(specName, 1);
		cbSpecAccount.addItem(newObj);
		cbSpecAccount.setSelectedItem(newObj);

	}

	private void cbSpecAccount_itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED) {
			// Choosing the refresh entry reloads accounts through execAsyncMethod, again by method
			// name; any other choice is stored by its toString text.
			if (event.getItem() == specRefresh) {
				mExtOperate
						.execAsyncMethod(SwingUtilities.getWindowAncestor(this),
								this, "RefreshScriptUserList", new Object[] {});
			} else {
				mLastSelectUser = event.getItem().toString();
			}
		}
	}

	class SymItem implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			if (obj == cbSpecAccount) {
				cbSpecAccount_itemStateChanged(e);
			} else if (obj == cbSpecUser) {
				// The account combo follows the checkbox only while the checkbox itself is
				// enabled.
				if (cbSpecUser.isEnabled()) {
					cbSpecAccount.setEnabled(cbSpecUser.isSelected());
				}
			}
		}
	}

	public boolean isScriptDisables() {
		return isDisabledAll();
	}

	/**
	 * Builds the request sent by doCommond and read by callers; the path comes from the displayed
	 * field and is resolved with getAbsolutePath, so a relative entry is saved under the install
	 * bin path.
	 */
	public StructAgentConfFile getAgentConfFile() {
		StructAgentConfFile config = new StructAgentConfFile();
		config.setPath(getAbsolutePath(tfPath.getText().trim()));
		config.setResGroupID(mResGroupID);
		// Foreground is the inverse of the background checkbox.
		config.setForeground(!cbBackground.isSelected());
		if (isDel) {
			config.setDel(true);
			config.setFile("");
			/**** GoldWind ****/
			if (ResProduct.isGoldWind()) {
				// Under this product check a delete request still carries the loaded content
				// instead of an empty file.
				config.setFile(mScript.getFile());
			}
		} else {
			config.setDel(false);
			// Only the sectioned types send a disable flag, which is true when every section
			// checkbox is unticked.
			if (type == 55
					|| type == 30
					|| type == 70) {
				config.setDisable(isScriptDisables());
			}
			config.setFile(getScriptContext());
		}

		if (cbSpecUser.isSelected()) {
			ResObject obj = (ResObject) cbSpecAccount.getSelectedItem();
			// Entries with tag -1 (the blank and refresh items) are never sent as the script user;
			// tag 0 and tag 1 entries are.
			if (obj != null && obj.tag_i != -1) {
				config.setScriptUser(obj.tag_s);
			}
		}
		return config;

	}

}
