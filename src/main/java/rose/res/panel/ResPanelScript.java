/*
 * Builds a Swing panel that collects a script or process path, its arguments, a timeout in seconds
 * and run options (background, a specific cluster account, always), and turns them into command
 * strings or a StructScript. Every edit of the path field runs checkControlValue, which enables or
 * disables the other inputs and the editor button. The account combo holds a blank entry first and
 * a Refresh entry last; choosing Refresh asks the cluster for its accounts through extOperate,
 * rebuilds the list and can notify the container. Browse, editor, validation and refresh read
 * mResHost and extOperate, which only the initialize overloads set. When the process and args
 * equal the host's netAgent binary and conf file, an embedded netAgent panel is shown and its data
 * and validation are passed through.
 */
package rose.res.panel;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.InterfaceScriptContainer;
import rose.res.panel.netAgent.ModelNetAgent;
import rose.res.panel.netAgent.ResPanelNetAgent;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructClusterAccount;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructScript;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/*
 * 资源的属性设置项面板，主要用于配置脚本启动的资源，
 * 也兼用作资源树中配置脚本时的配置面板。
 */

public class ResPanelScript extends javax.swing.JPanel {

	/**
	 * serialVersionUID="1L"
	 */
	private static final long serialVersionUID = 1L;

	// *******************Components for JPanel
	JLabel lbScript = (JLabel) ResComponentFactory.getComponent(JLabel.class);

	/**
	 * Path field; its document listener reruns checkControlValue on every insert, removal or
	 * change, so its content decides which other controls are enabled.
	 */
	RTextField2 tfScript = (RTextField2) ResComponentFactory
			.getUserDefineComponent(196609);

	JButton btnBrowse = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	JLabel lbScriptArgs = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);

	RTextField2 tfScriptArgs = (RTextField2) ResComponentFactory
			.getUserDefineComponent(196609);

	JLabel lbScriptTimeout = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);

	/**
	 * Timeout in seconds; the constructor limits it to 1..7200 and starts it at 20.
	 */
	RSpinner spScriptTimeout = (RSpinner) ResComponentFactory
			.getUserDefineComponent(12294);

	JLabel lbSecond = (JLabel) ResComponentFactory.getComponent(JLabel.class);

	JCheckBox cbBackground = (JCheckBox) ResComponentFactory
			.getComponent(JCheckBox.class);

	JCheckBox cbSpecUser = (JCheckBox) ResComponentFactory
			.getComponent(JCheckBox.class);

	JComboBox cbSpecAccount = (JComboBox) ResComponentFactory
			.getComponent(JComboBox.class);

	JCheckBox cbAlways = (JCheckBox) ResComponentFactory
			.getComponent(JCheckBox.class);

	/**
	 * Stays hidden unless the four-argument initialize recognises the netAgent process and conf
	 * file.
	 */
	ResPanelNetAgent pnlNetAGConf = new ResPanelNetAgent();

	/**
	 * Holds the specific-user check box and the account combo together so setOSType can show or
	 * hide both at once.
	 */
	JPanel pnlSpecUser;

	/**
	 * Null until installMultiLanguageForProcess loads it; the focus listener shows it only when it
	 * is set and the path is empty.
	 */
	String toolTip = null;

	/**
	 * Sentinel kept at the end of the account combo; selecting it starts a refresh instead of
	 * choosing an account, and its tag -1 makes getSpecAccountUser return "" for it.
	 */
	ResObject specRefresh = new ResObject("Refresh", -1);

	private ResHost mResHost = null;
	/**
	 * Read only by the four-argument initialize, so setResHosts must come before that call to
	 * reach the netAgent panel.
	 */
	private Vector<ResHost> mResHosts;

	/**
	 * 上次选择的用户名称，刷新user列表时，可以用到以便按照之前选择的用户进行选中索引
	 */
	private String mLastSelectUser = "";

	/**
	 * Set only by the one-argument constructor; while null, RefreshScriptUserList does not notify
	 * a container.
	 */
	private InterfaceScriptContainer m_sc = null;

	private InterfaceExtOperate extOperate = null;

	/**
	 * 编辑脚本按钮。
	 */
	JButton btnEditor = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	// 关联脚本的管理文件类实体对象。
	private StructAgentConfFile scriptFile = null;

	// 整体可用标志。
	private boolean isAllEnable = true;

	// 信任组ID。
	private StructRsbGUID resGroupID = null;

	// 修改前的脚本路径
	private String oldScript;

	/**
	 * Runs the no-argument constructor first, so the whole UI exists before the container is
	 * stored.
	 */
	public ResPanelScript(InterfaceScriptContainer sc) {
		this();
		m_sc = sc;
	}

	/**
	 * Lays out four grid rows: path and browse, then args, editor and timeout, then the netAgent
	 * panel, then the option check boxes.
	 */
	public ResPanelScript() {

		// *****************Initialize UI

		this.setLayout(new GridBagLayout());

		lbScript.setText("Path");
		lbScriptArgs.setText("Args");
		lbScriptTimeout.setText("Timeout");
		lbSecond.setText("S");
		// 指定script脚本等待超时时间范围。
		spScriptTimeout.setMaximumNum(7200);
		spScriptTimeout.setMinimumNum(1);
		spScriptTimeout.setValue(20);

		tfScriptArgs.setMinimumSize(new Dimension(6, 22));
		tfScriptArgs.setPreferredSize(new Dimension(6, 22));
		tfScriptArgs.setText("");
		tfScriptArgs.setMaxInputLength(254);

		tfScript.setMinimumSize(new Dimension(6, 22));
		tfScript.setPreferredSize(new Dimension(6, 22));
		tfScript.setText("");
		tfScript.setMaxInputLength(254);

		btnBrowse.setText("browse");
		btnBrowse.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btnBrowse.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnBrowse.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnBrowse.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);

		btnEditor.setText("Editor...");
		btnEditor.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btnEditor.setMaximumSize(ResConst.DIM_BUTTON_BT_MAX_SIZE);
		btnEditor.setMinimumSize(ResConst.DIM_BUTTON_BT_MIN_SIZE);
		btnEditor.setPreferredSize(ResConst.DIM_BUTTON_BT_PRE_SIZE);
		// 默认不可见。
		btnEditor.setVisible(false);

		add(lbScript, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						4, 0, 0), 0, 0));

		add(tfScript, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 4, 0, 0), 0, 0));

		add(btnBrowse, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						4, 0, 0), 0, 0));

		add(lbScriptArgs, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));

		add(tfScriptArgs, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 0), 0, 0));
		add(btnEditor, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));

		add(lbScriptTimeout, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));
		add(spScriptTimeout, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,
						4, 0, 0), 0, 0));
		add(lbSecond, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));

		// 增加netAgent配置项
		add(pnlNetAGConf, new GridBagConstraints(0, 2, 6, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,
						4, 0, 0), 0, 300));

		JPanel cbBtnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		cbBackground.setSelected(true);
		cbSpecAccount.setMinimumSize(new Dimension(100, 20));
		cbSpecAccount.setPreferredSize(new Dimension(100, 20));

		cbBtnPnl.add(cbBackground);

		pnlSpecUser = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pnlSpecUser.add(cbSpecUser);
		pnlSpecUser.add(cbSpecAccount);

		cbBtnPnl.add(pnlSpecUser);
		cbBtnPnl.add(cbAlways);

		add(cbBtnPnl, new GridBagConstraints(0, 3, 6, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 0), 0, 0));
		// 默认不可见
		cbAlways.setVisible(false);

		// Add listener:
		addListen();

		// Install multi-language
		installMutiLauguage();

		// Starts the account list with only the blank and Refresh entries; with mLastSelectUser
		// empty, the blank entry ends up selected.
		initialize_userList(null);
		
		pnlNetAGConf.setVisible(false);
	}

	/**
	 * Pairs each component with a language resource key and applies the texts; initialize calls it
	 * again.
	 */
	private void installMutiLauguage() {
		Object[][] list = {
				{ this.lbScript, "PANEL_RES_SCRIPT_LB_PATH" },
				{ this.lbScriptArgs, "PANEL_RES_SCRIPT_LB_ARG" },
				{ this.lbScriptTimeout, "PANEL_RES_SCRIPT_LB_TIMEOUT" },
				{ this.btnBrowse, "PANEL_RES_SCRIPT_BTN_BROWSE" },
				{ this.cbBackground, "PANEL_RES_SCRIPT_CB_BACKGROUND" },
				{ this.cbSpecUser, "PANEL_RES_SCRIPT_CB_ASSIGNUSER" },
				{ this.specRefresh, "COMBOX_ITEM_REFRESH" },
				{ this.cbAlways, "PANEL_RES_SCRIPT_CB_ALWAYS" },
				{ btnEditor, "BTN_EDITOR_SCRIPT" },
				{ lbSecond, "STRING_SECOND" }
				};
		ResLanguageTools.installMultiLanguage(list);
	}

	private void addListen() {

		SymDocumentListener symDocBeforeOnline = new SymDocumentListener();
		tfScript.getDocument().addDocumentListener(symDocBeforeOnline);
		checkControlValue();
		tfScript.addFocusListener(new SymFocusListener());

		SymAction symAction = new SymAction();
		btnBrowse.addActionListener(symAction);
		// 增加编辑器脚本按钮监听。
		btnEditor.addActionListener(symAction);

		SymItem symItem = new SymItem();
		cbSpecAccount.addItemListener(symItem);
		cbSpecUser.addItemListener(symItem);
	}

	// 根据os大类决定cb及指定用户子面板可见性。
	public void setOSType(int osType) {
		// osType 0 shows the background box and the specific-user group; any other value hides
		// both.
		if (osType == 0) {
			cbBackground.setVisible(true);
			pnlSpecUser.setVisible(true);
		} else {
			cbBackground.setVisible(false);
			pnlSpecUser.setVisible(false);
		}
	}

	// 使用ResHost对象和InterfaceExtOperate对象初始化PanelScript，
	// 原因是PanelScript也作为配置脚本的资源树按钮事件的一个界面，需要远程文件浏览。
	public void initialize(ResHost resHost, InterfaceExtOperate extOperate) {
		mResHost = resHost;
		this.extOperate = extOperate;

		// 要根据osType进行相应控件可见性处理。
		setOSType(mResHost.getOSType());

		installMutiLauguage();

		// Fetches the cluster accounts on the calling thread and does not notify the container.
		RefreshScriptUserList(false);
	}

	// 用于远程文件浏览的集群机器列表
	public void setResHosts(Vector<ResHost> resHosts) {
		mResHosts = resHosts;
	}

	/**
	 * When set before the four-argument initialize, the netAgent panel is filled from this list
	 * instead of from the process and args strings.
	 */
	private List<ModelNetAgent> tempNetAgdata = null;

	public void setNetAgentDataList(List<ModelNetAgent> tmpNetDataList) {
		tempNetAgdata = tmpNetDataList;
	}

	// 另一个无资源树操作界面的初始化，只包括脚本名称和参数两个常用部分。
	public void initialize(ResHost resHost, InterfaceExtOperate extOperate,
			String process, String args) {
		// Unlike the two-argument overload, this one does not call setOSType and hides the timeout
		// row.
		this.mResHost = resHost;
		this.extOperate = extOperate;
		installMultiLanguageForProcess();
		setTimeoutVisible(false);
		if (!ResString.isNull(process))
			tfScript.setText(process);
		if (!ResString.isNull(args))
			tfScriptArgs.setText(args);

		RefreshScriptUserList(false);
		
		pnlNetAGConf.setVisible(false);
		String binPath = mResHost.getInstallBinPath();
		// The file names are appended directly to the bin path, and the check below uses
		// String.equals, so process and args must match these strings exactly.
		String netAgScript = binPath + "netAgent.exe";
		String confFile = binPath + "netAgent.conf";
		// 只有netAgent进程及其配置文件参数才显示netAgent配置项
		if(ResProduct.isSupportCECNetAgent()
				&& netAgScript.equals(process)
				&& confFile.equals(args))
		{
			// Locks path, browse and args so the recognised netAgent process and conf file cannot
			// be edited here.
			setDisableForNetAgent();
			pnlNetAGConf.setVisible(true);
			//设置netAgent配置面板大小
			pnlNetAGConf.setPreferredSize(new Dimension(420, 350));
			//设置远程文件浏览机器列表
			pnlNetAGConf.setResHosts(this.mResHosts);
			//初始化netagent参数界面
			if(null != tempNetAgdata)
				pnlNetAGConf.initialize(resHost, extOperate, tempNetAgdata);
			else
				pnlNetAGConf.initialize(resHost, extOperate, process, args);
		}
	}

	// 初始化资源账户列表。
	public void initialize_userList(Vector<String> list) {
		// Read before clearing: adding the first item to the emptied combo selects it and fires
		// SELECTED, which overwrites mLastSelectUser through the item listener.
		String lastUser = this.mLastSelectUser;

		this.cbSpecAccount.removeAllItems();
		// Index 0 is the "no account" entry; tag -1 makes getSpecAccountUser return "" for it.
		this.cbSpecAccount.addItem(new ResObject("", -1));
		if (list != null) {
			for (String str : list) {
				this.cbSpecAccount.addItem(new ResObject(str, 0));
			}
		}
		// Refresh goes last, so setSpecAccount searches only indices 1 to count-2, between the
		// blank and Refresh entries.
		this.cbSpecAccount.addItem(specRefresh);

		// Reselects the earlier account; if the new list lacks it, setSpecAccount appends it with
		// tag 1 after Refresh and also ticks cbSpecUser.
		setSpecAccount(lastUser);
	}

	private void installMultiLanguageForProcess() {
		Object[][] list = {
				{ this.lbScript, "DLG_ADD_PROCESS_LB_PROCESS_NAME" },
				{ this.lbScriptArgs, "DLG_ADD_PROCESS_LB_PROCESS_ARGS" } };
		ResLanguageTools.installMultiLanguage(list);
		toolTip = ResLanguageTools
				.getResource("DLG_ADD_PROCESS_LB_PROCESS_NAME_TOOLTIP");
	}

	/**
	 * Also records oldScript, which validateScriptParam(true) compares against; typing in the
	 * field does not update it.
	 */
	public void setScriptPath(String path) {
		this.tfScript.setText(path);
		oldScript = path;
	}

	public void setScriptArgs(String args) {
		this.tfScriptArgs.setText(args);
	}

	public void setScriptTimeout(short timeout) {
		this.spScriptTimeout.setValue(ResTools.shortToUShort(timeout));
	}

	public String getScriptPath() {
		return this.tfScript.getText().trim();
	}

	public String getScriptArgs() {
		return this.tfScriptArgs.getText().trim();
	}

	// 当前最大值7200。
	public int getScriptTimeout() {
		// Parses the spinner value's text, so it returns a number in the spinner's 1..7200 range.
		return Integer.parseInt(this.spScriptTimeout.getValue().toString());
	}

	/**
	 * Splits with parseQuotationMark; the first token becomes the path and the rest are joined
	 * with single spaces, e.g. tokens [a, b, c] give path "a" and args "b c". With one token the
	 * args field is left as it was; a null or empty input clears both.
	 */
	public void setScriptPathAndArgs(String script) {
		if (!ResString.isNull(script)) {
			Vector<String> vecScript = ResTools.parseQuotationMark(script);
			this.setScriptPath(vecScript.get(0).trim());
			if (vecScript.size() > 1) {
				String tmp = "";
				for (int i = 1; i < vecScript.size(); i++) {
					tmp += (" " + vecScript.get(i).trim());
				}
				this.setScriptArgs(tmp.trim());
			}
		} else {
			this.setScriptPath("");
			this.setScriptArgs("");
		}
	}

	/**
	 * Strips every double quote from the path and does not add new ones, e.g. path `C:\my
	 * dir\x.bat` with args `-v` gives `C:\my dir\x.bat -v`; an empty path returns "" even when
	 * args exist.
	 */
	public String getScriptPathAndArgsEx() {
		StringBuffer buff = new StringBuffer();
		String script = null;
		String args = null;

		script = getScriptPath();
		if (!ResString.isNull(script)) {
			script = script.replace("\"", "");
			buff.append(script);

			args = getScriptArgs();
			if (!ResString.isNull(args)) {
				buff.append(" " + args);
			}
			return buff.toString();
		}
		return "";
	}

	/**
	 * Same as getScriptPathAndArgsEx but wraps the path in fresh quotes, giving `"C:\my dir\x.bat"
	 * -v` for that example.
	 */
	public String getScriptPathAndArgs() {
		StringBuffer buff = new StringBuffer();
		String script = null;
		String args = null;

		script = getScriptPath();
		if (!ResString.isNull(script)) {
			script = script.replace("\"", "");
			buff.append("\"" + script + "\"");

			args = getScriptArgs();
			if (!ResString.isNull(args)) {
				buff.append(" " + args);
			}
			return buff.toString();
		}
		return "";
	}

	public void setBackExe(boolean b) {
		this.cbBackground.setSelected(b);
	}

	/**
	 * An empty name selects the blank entry and leaves cbSpecUser as it is; any other name ticks
	 * cbSpecUser, then looks for a match by tag_s and appends a new tag-1 entry when none is
	 * found.
	 */
	public void setSpecAccount(String specName) {
		if (ResString.isNull(specName)) {
			this.cbSpecAccount.setSelectedIndex(0);
			return;
		}
		this.cbSpecUser.setSelected(true);
		for (int i = 1; i < cbSpecAccount.getItemCount() - 1; i++) {
			ResObject obj = (ResObject) cbSpecAccount.getItemAt(i);
			if (ResString.isEqual(obj.tag_s, specName)) {
				this.cbSpecAccount.setSelectedIndex(i);
				return;
			}
		}
		// 没有，则加新项。
		ResObject newObj = new ResObject(specName, 1);
		this.cbSpecAccount.addItem(newObj);
		this.cbSpecAccount.setSelectedItem(newObj);
	}

	public void setAlways(boolean b) {
		this.cbAlways.setSelected(b);
	}

	public boolean isBackExe() {
		return this.cbBackground.isSelected();
	}

	// 若没有，是空; 若有，名称。
	public String getSpecAccountUser() {
		// Returns "" when the box is unticked or the selected item has tag -1 (the blank or
		// Refresh entry); entries with tag 0 or 1 return their name.
		if (!this.cbSpecUser.isSelected()) {
			return "";
		}
		ResObject obj = (ResObject) this.cbSpecAccount.getSelectedItem();
		if (obj != null && obj.tag_i != -1) {
			return obj.tag_s;
		}
		return "";
	}

	public boolean isAlways() {
		return this.cbAlways.isSelected();
	}

	// 保存StructScript对象。
	public void saveScript(StructScript script) {
		// Stores trimmed texts; foreground is set to the inverse of the background box, and the
		// account comes from getSpecAccountUser.
		script.setScriptName(this.tfScript.getText().trim());
		script.setScriptArgs(this.tfScriptArgs.getText().trim());
		// 脚本运行timeout时间。
		script.setTimeOut(Integer.parseInt(spScriptTimeout.getValue()
				.toString()));
		script.setForeground(!this.cbBackground.isSelected());

		script.setSpecAccount(getSpecAccountUser());
	}

	// 验证脚本参数。
	public boolean validateScriptParam() {
		return validateScriptParam(false);
	}

	/** 验证脚本参数 */
	public boolean validateScriptParam(boolean isModify) {
		// An empty path passes this check; a non-empty one must pass isValidScriptPath with the
		// host's directory splitter, or the text is selected, focused and false is returned.
		String script = tfScript.getText().trim();
		if (tfScript.getText().trim().length() > 0) {
			if (!ResTools.isValidScriptPath(script,
					ResSys.getDirSplitter(mResHost), false)) {
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_script_path_invalid
								.toString());
				tfScript.selectAll();
				tfScript.requestFocusInWindow();
				return false;
			}
		}

		// The managed-file check runs only while the editor button is visible and the product
		// supports script editing.
		if (this.btnEditor.isVisible() && ResProduct.isSupportEditorScript()) {
			// 修改时脚本路径未变，不再检查。
			if (isModify) {
				// In modify mode an unchanged path against oldScript ends validation with true;
				// the comparison's third argument depends on whether the host is a Windows
				// cluster.
				if (ResString.isEqual(this.oldScript, this.getScriptPath(),
						!ResSys.isWindowsCluster(mResHost))) {
					return true;
				}
			}
			if (this.scriptFile == null
					|| !ResString.isEqual(this.scriptFile.getPath(),
							this.getScriptPath(),
							!ResSys.isWindowsCluster(mResHost))) {
				// Asks when no managed file exists or its path differs from the current path: No
				// drops scriptFile, any other answer opens the editor; validation returns true in
				// both cases.
				int ret = ResComponentFactory.showConfirmDialog(
						ResLanguage.msgbox_script_not_config.toString(),
						ResLanguage.msgbox_title_warn.toString(),
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (ret == JOptionPane.NO_OPTION) {
					this.scriptFile = null;// 删除。
				} else {
					btnEditor_actionPerformed(null);// 去编辑。
				}
			}
		}

		return true;
	}

	/**
	 * The account combo is enabled only when enable is true and the specific-user box is ticked;
	 * isAllEnable is later passed to the editor dialog.
	 */
	public void setAllEnable(boolean enable) {
		lbScript.setEnabled(enable);
		tfScript.setEnabled(enable);
		lbScriptArgs.setEnabled(enable);
		tfScriptArgs.setEnabled(enable);
		lbScriptTimeout.setEnabled(enable);
		spScriptTimeout.setEnabled(enable);
		lbSecond.setEnabled(enable);
		btnBrowse.setEnabled(enable);
		cbBackground.setEnabled(enable);
		cbSpecUser.setEnabled(enable);
		cbSpecAccount.setEnabled(enable && cbSpecUser.isSelected());
		cbAlways.setEnabled(enable);

		isAllEnable = enable;
	}

	public void setTimeoutVisible(boolean b) {
		lbScriptTimeout.setVisible(b);
		spScriptTimeout.setVisible(b);
		lbSecond.setVisible(b);
		updateUI();
	}

	/**
	 * 设置可编辑脚本按钮可见性。
	 * 
	 * @param b
	 *            true，可见。false，不可见。
	 */
	public void setEditorVisible(boolean b) {
		btnEditor.setVisible(b);
		updateUI();
	}

	public void setCbAlwaysVisible(boolean b) {
		cbAlways.setVisible(b);
	}

	// 根据text框控制其它控件enable属性。
	private void checkControlValue() {
		// An empty path disables args, options and timeout, and gives the args field the panel
		// background so it looks inactive.
		if (tfScript.getText().trim().length() == 0) {
			setOtherComponentEnabled(false);
			// 颜色恢复默认。
			tfScriptArgs.setBackground(this.getBackground());
		} else {
			setOtherComponentEnabled(true);
			tfScriptArgs.setBackground(tfScript.getBackground());
		}
		checkEditorEnable(tfScript.getText().trim());
	}

	/**
	 * 根据script路径控制“可编辑”脚本按钮使能性。检查是否为空，合法的脚本名称。
	 * 
	 * @param script
	 *            脚本路径（字符串）
	 */
	private void checkEditorEnable(String script) {
		// The button is enabled only when a host is set and the path is valid, excluding paths
		// ending in ".exe" on a Windows cluster or ".bin" elsewhere; e.g. "run.sh" on a
		// non-Windows host can be edited, "run.bin" cannot.
		boolean enable = false;
		if (mResHost != null) {
			enable = ResTools.isValidScriptPath(script,
					ResSys.getDirSplitter(mResHost), false)
					&& (ResSys.isWindowsCluster(mResHost) ? !script
							.endsWith(".exe") : !script.endsWith(".bin"));
		}

		btnEditor.setEnabled(enable);
	}

	private void setOtherComponentEnabled(boolean b) {
		tfScriptArgs.setEnabled(b);
		cbBackground.setEnabled(b);
		cbSpecUser.setEnabled(b);
		cbSpecAccount.setEnabled(b && cbSpecUser.isSelected());
		cbAlways.setEnabled(b);
		spScriptTimeout.setEnabled(b);
	}

	public void setResGroupID(StructRsbGUID resGroupID) {
		this.resGroupID = resGroupID;
	}

	// 设定关联的StructAgentConfFile对象（可能是引用参数）。
	public void setScriptFile(StructAgentConfFile scriptFile) {
		this.scriptFile = scriptFile;
	}

	public StructAgentConfFile getScriptFile() {
		return scriptFile;
	}

	// 编辑脚本按钮事件，调用ResSys.doEditorScript。
	private void btnEditor_actionPerformed(ActionEvent e) {
		// Passes the current managed file only when its path matches the field, otherwise null; a
		// null result from the dialog keeps the earlier scriptFile.
		ResObject extendParam = new ResObject();
		String oldPath = this.scriptFile != null ? this.scriptFile.getPath()
				: "";
		StructAgentConfFile scriptFile = ResSys.doEditorScript(SwingUtilities
				.getWindowAncestor(this), mResHost, extOperate, resGroupID,
				this.getScriptPath(), ResString.isEqual(oldPath, //若脚本一致使用原管理文件，否则传递null。
						this.getScriptPath(), !ResSys.isWindowsCluster(mResHost)) ? this.scriptFile
						: null, true, isAllEnable, extendParam);

		if (scriptFile != null) {
			this.scriptFile = scriptFile;
		}
	}

	private void browseRemote_actionPerformed(java.awt.event.ActionEvent evt) {
		// 打开远程文件浏览器，未填写路径时默认为集群bin目录
		String defaultPath = this.tfScript.getText();
		if (ResString.isNull(defaultPath)) {
			defaultPath = ResSys.getClusterBinPath(mResHost);
		}
		String path = "";
		path = ResOperate.showRemoteFile(SwingUtilities
				.getWindowAncestor(this), this.extOperate, mResHost,
				defaultPath);

		// 路径未改变不重新赋值。
		if (ResString.isNull(path) || path.equals(defaultPath)) {
			return;
		}
		this.tfScript.setText(path);
	}

	// 刷新用户列表
	public void RefreshScriptUserList(Boolean notifyOther) {
		// Tag 0 means the command succeeded; the account string is split on ";", e.g. "a;b" gives
		// [a, b]. On failure the combo is rebuilt with only blank, Refresh and the remembered
		// user.
		Vector<String> userList = new Vector<String>();

		// 执行GetClusterAccount命令
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				ResCmdId.KERNEL_CMD_GET_CLUSTER_ACCOUNT, null));
		// 正常结果
		if (out.tag_i == 0) {
			StructClusterAccount cluAccount = (StructClusterAccount) out.tag_o;
			String str = cluAccount.getUserAccount().getStringValue();

			if (!ResString.isNull(str)) {

				userList.addAll(Arrays.asList(str.split(";")));
			}
		}
		initialize_userList(userList);

		// 同步更新跟此ui关联的资源树操作的item
		if (notifyOther && m_sc != null) {
			extOperate.execAsyncMethod(SwingUtilities
					.getWindowAncestor(this), m_sc, "RefreshScriptUser",
					new Object[] { this, userList });
		}
	}

	private void cbSpecAccount_itemStateChanged(java.awt.event.ItemEvent event) {
		if (event.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
			// The refresh runs through extOperate by method name, with true so the container is
			// notified too.
			if (event.getItem() == specRefresh) {
				// 异步刷新用户列表
				extOperate.execAsyncMethod(SwingUtilities
						.getWindowAncestor(this), this,
						"RefreshScriptUserList", new Object[] { true });
			} else {
				// Any other selection is remembered so a later rebuild of the list can select it
				// again.
				mLastSelectUser = event.getItem().toString();
			}
		}
	}

	/***** Inner class **************************************************************************/

	class SymAction implements ActionListener {
		/**
		 * One listener serves both buttons and dispatches on the event source.
		 */
		public void actionPerformed(ActionEvent event) {
			Object obj = event.getSource();
			if (obj == btnBrowse) {
				browseRemote_actionPerformed(event);
			} else if (obj == btnEditor) {
				// 编辑脚本, 注意: 此处只操作界面， 保存操作在对话框上
				btnEditor_actionPerformed(event);
			}
		}
	}

	// 获取焦点时，若路径为空则显示输入提示。
	class SymFocusListener extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			if (toolTip != null && tfScript.getText().trim().length() == 0) {
				tfScript.showToolTipText(toolTip);
			}
		}
	}

	/**
	 * All three document events rerun checkControlValue, so enablement follows every change to the
	 * path text.
	 */
	class SymDocumentListener implements DocumentListener {
		public void changedUpdate(DocumentEvent e) {
			checkControlValue();
		}

		public void insertUpdate(DocumentEvent e) {
			checkControlValue();
		}

		public void removeUpdate(DocumentEvent e) {
			checkControlValue();
		}
	}

	class SymItem implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			if (obj == cbSpecAccount) {
				cbSpecAccount_itemStateChanged(e);
			} else if (obj == cbSpecUser) {
				// Acts only while the box itself is enabled, so toggling it cannot enable the
				// combo on a disabled panel.
				if (cbSpecUser.isEnabled()) {
					cbSpecAccount.setEnabled(cbSpecUser.isSelected());
				}
			}
		}
	}

	/**
	 * Hides both the label and the field, so neither stays visible alone.
	 */
	public void hideArgs(boolean hideArgs) {
		lbScriptArgs.setVisible(!hideArgs);
		tfScriptArgs.setVisible(!hideArgs);
	}
	
	public void setDisableForNetAgent() {
		lbScript.setEnabled(false);
		tfScript.setEnabled(false);
		btnBrowse.setEnabled(false);
		lbScriptArgs.setEnabled(false);
		tfScriptArgs.setEnabled(false);
	}
	//返回netAgent配置参数列表
	public List<ModelNetAgent> getNetAgentData(){
		return pnlNetAGConf.getNetAgentData();
	}
	/**
	 * 验证输入的netagent配置框，如果输入非法，给出提示信息框
	 * @param showTipBox 显示提示信息框
	 * @return 验证成功返回true
	 */
	public boolean checkNetAgentValidate(boolean showTipBox){
		// A hidden netAgent panel counts as valid, so the two-argument initialize path always
		// passes.
		if(pnlNetAGConf.isVisible()){
			return pnlNetAGConf.checkValidate(showTipBox);
		}
		return true;
	}
}
