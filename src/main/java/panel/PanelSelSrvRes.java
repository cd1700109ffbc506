/*
 * Edits one server resource entry: a script path with a remote browse button, its parameters, an
 * optional timeout, and options for background execution, restart on failure and running under a
 * chosen account. The host dialog constructs the panel, then calls initialize with the server
 * connection, the existing resource (or null) and the account list. checkDataValid and the browse
 * button read the connection that initialize stores, so initialize must run first.
 * getServerResource rebuilds a new resource from the widgets on every call, and isDataUpdated
 * compares it against the one given to initialize. The account combo box is enabled only while the
 * account checkbox allows it.
 */
package panel;

import com.oblenia.swing.RTextField2;

import dialog.DlgRemoteDirectory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.IOServer;

import struct.StructServerResource;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

/**
 * 这个面板用于定义公共的资源信息，包含资源名称和资源参数
 */
public class PanelSelSrvRes extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	/** 资源名称，资源参数，以及浏览按键 */
	private JLabel lbPath = new JLabel();
	private RTextField2 rtfPath = new RTextField2();
	private JButton btnBrowser = new JButton();
	/** 脚本超时时间 */
	private JPanel pnlTimeout = new JPanel();
	private JLabel lbTimeout = new JLabel();
	private RTextField2 rtfTimeout = new RTextField2();
	/**
	 * Filler shown in place of pnlTimeout when the timeout is hidden; with weightx 1.0 it takes
	 * the row's extra width. setTimeoutVisible always toggles the two in opposite directions.
	 */
	private JLabel lbGap = new JLabel();
	private JLabel lbParam = new JLabel();
	private RTextField2 rtfParam = new RTextField2();
	/** 选择账号以及后台运行按键 */
	private JPanel pnlCfg = new JPanel();
	private JCheckBox cbUser = new JCheckBox();
	private JCheckBox cbRunBack = new JCheckBox();
	private JCheckBox cbFailRestart = new JCheckBox();
	private JComboBox<String> cmbAccounts = new JComboBox<String>();
	/**
	 * Shared model behind cmbAccounts, installed in updateComponenets. Every change to the account
	 * list goes through it.
	 */
	private DefaultComboBoxModel<String> accountsCmbModel = new DefaultComboBoxModel<String>();

	/**
	 * Set by initialize and read by checkDataValid and browser.
	 */
	private IOServer ioSrv = null;
	/**
	 * Resource given to initialize, kept as the baseline for isDataUpdated. It stays null if
	 * initialize received null.
	 */
	private StructServerResource oldServerResource = null;
	/**
	 * Parent dialog that browser passes to the remote directory window.
	 */
	private JDialog owner = null;

	// =======================================================================================
	/**
	 * 构造函数：用于初始化界面元素
	 * @param parent 组件的父窗口
	 */
	public PanelSelSrvRes(JDialog parent) {
		// The layout is built first; then texts, listeners and the combo model are installed.
		// ioSrv stays null until initialize runs.
		owner = parent;

		installComponents();
		updateComponenets();
	}

	/**
	 * 根据传入的账号信息更新帐号组合框中的数据模型
	 * @param accounts 帐号组合框数据模型中的数据元素
	 */
	public void updateAccountComboboxDataModel(ArrayList<String> accounts) {
		// Replaces the list with no requested selection and leaves the combo box's enabled state
		// as it is.
		initAccountComboboxDataModel(accounts, null);
	}

	/**
	 * 根据不同的数据，初始化组件的状态
	 */
	public void initialize(IOServer ioSrv, StructServerResource serverResource, ArrayList<String> accounts) {
		this.ioSrv = ioSrv;

		/** 只有Windows脚本才能选择账号 */
		int serverType = ioSrv.get_server_type();
		// The account, background and restart options appear only for server type 0, the type that
		// browser treats as using backslash paths.
		pnlCfg.setVisible(serverType == 0 ? true : false);

		/** 初始化传入的参数 */
		String specifiedAccount = "";
		// With a null resource the fields keep their current values and the account name stays
		// empty, which leaves the combo box disabled.
		if (null != serverResource) {
			oldServerResource = serverResource;

			/** 初始化路径，参数，以及超时时间 */
			rtfPath.setText(serverResource.getPath());
			rtfParam.setText(serverResource.getParam());
			rtfTimeout.setText(String.valueOf(serverResource.getTimeOut()));

			/** 初始化其他的复选框，特指账户，后台运行，失败重启 */
			cbUser.setSelected(serverResource.isAccountSpecified());
			cbRunBack.setSelected(serverResource.isExecuteInBackground());
			cbFailRestart.setSelected(serverResource.isRestartNTWhileMonitorFailure());

			/** 获取指定的登陆账户 */
			specifiedAccount = serverResource.getSpecifiedAccount();
		}

		/** 初始化帐号组合框 */
		initAcountCombobox(accounts, specifiedAccount);
	}

	/**
	 * 初始化帐号组合框，利用传入的数据的用户来完成初始化
	 * @param accounts 用户数据
	 * @param account  指定的用户帐号，用于判断是否启用帐号选择下拉框
	 */
	private void initAcountCombobox(ArrayList<String> accounts, String account) {
		initAccountComboboxDataModel(accounts, account);
		initAccountComboboxState(account);
	}

	/**
	 * 初始化帐号组合框中的数据模型，如果有指定的帐号, 则应当选择上
	 * @param accounts 帐号数据
	 * @param account  指定的帐号
	 */
	private void initAccountComboboxDataModel(ArrayList<String> accounts, String account) {
		/** 重置帐号组合框的模型 */
		resetAccountCombobox();

		// The model has already been cleared, so null or empty input leaves an empty combo box.
		if ((null == accounts) || accounts.isEmpty()) {
			return;
		}

		String user = "";
		int count = accounts.size();
		for (int index = 0; index < count; ++index) {
			user = accounts.get(index);
			accountsCmbModel.addElement(user);
		}

		// With no account named, the model keeps its default selection; DefaultComboBoxModel
		// selects the first element added to an empty model.
		if (!RoseString.isNull(account)) {
			accountsCmbModel.setSelectedItem(account);
		}
	}

	/**
	 * 初始化帐号组合框的状态
	 * @param account 需要帐号组合框选中的数据
	 */
	private void initAccountComboboxState(String account) {
		/** 只有有了指定的帐号, 组合框才可以被启用 */
		boolean editable = !RoseString.isNull(account) && cbUser.isEnabled();
		// Enabled only when an account was named and the account checkbox is itself enabled. For
		// example, a resource that names no account leaves the box disabled even if cbUser is
		// checked.
		cmbAccounts.setEnabled(editable);
	}

	/**
	 * 重置帐号的组合框，只负责重置模型，不负责任何其他的操作
	 */
	private void resetAccountCombobox() {
		accountsCmbModel.removeAllElements();
	}

	/**
	 * 判断脚本路径是否为空
	 * @return true：路径为空，否则路径为非空
	 */
	public boolean isPathNull() {
		// Surrounding whitespace is ignored, so a path made only of blanks counts as empty.
		return RoseString.isNull(rtfPath.getText().trim());
	}

	/**
	 * 检查数据是否有效
	 */
	public boolean checkDataValid() {
		// Quotes are stripped before validation, so a quoted path is checked as the bare path. The
		// check depends on the server type that initialize supplies.
		String path = rtfPath.getText().trim();
		path = RoseString.removeQuotes(path);
		return RoseString.isValidScript(path, ioSrv.get_server_type());
	}

	/**
	 * 重载过程：聚焦组件的焦点
	 */
	@Override
	public void requestFocus() {
		rtfPath.requestFocusInWindow();
	}

	/**
	 * 供宿主窗口调用，判断数据是否已经更新
	 * @return 如果数据发生了变化，返回true，否则返回false
	 */
	public boolean isDataUpdated() {
		// Builds a new resource from the current widgets and compares it with the baseline from
		// initialize using isEqual.
		return(!getServerResource().isEqual(oldServerResource));
	}

	/**
	 * @return 资源的路径
	 */
	public String getPath() {
		return rtfPath.getText().trim();
	}

	/**
	 * @return 返回一个结构体，包括：资源的路径，资源的参数，超时时间，是否后台运行，失败重启，以及指定的账户
	 */
	public StructServerResource getServerResource() {
		StructServerResource serverResource = new StructServerResource();

		/** 路径和参数都可以直接获取 */
		serverResource.setPath(rtfPath.getText().trim());
		serverResource.setParam(rtfParam.getText().trim());

		/** 获取超时时间 */
		String timeOut = rtfTimeout.getText().trim();
		if (!RoseString.isNull(timeOut)) {
			// Blank text leaves the new resource's default timeout in place; otherwise the text is
			// parsed as an int.
			serverResource.setTimeOut(Integer.parseInt(timeOut));
		}

		/** 获取简单的复选框数据 */
		serverResource.setExecuteInBackground(cbRunBack.isSelected());
		serverResource.setRestartNTWhileMonitorFailure(cbFailRestart.isSelected());

		/** 获取指定的账号*/
		Object selectedItem = accountsCmbModel.getSelectedItem();
		// An account is recorded only when its checkbox is checked and the model has a selection;
		// otherwise the resource keeps its default.
		if (cbUser.isSelected() && (null != selectedItem) ) {
			serverResource.setSpecifiedAccount(selectedItem.toString());
		}

		return serverResource;
	}

	/**
	 * 设置是否显示超时选项
	 * @param isVisible true：显示超时选项，false：隐藏超时选项
	 */
	public void setTimeoutVisible(boolean isVisible) {
		// Exactly one of pnlTimeout and the filler label is visible after this call.
		pnlTimeout.setVisible(isVisible);
		lbGap.setVisible(!isVisible);
	}

	/**
	 * 设置是否显示AgentNT异常时重启服务的选项
	 */
	public void setCbMonErrRestartVisible(boolean isVisible) {
		cbFailRestart.setVisible(isVisible);
	}

	/**
	 * 设置脚本路径和参数的最大输入长度
	 * @param maxLen 最长的长度
	 */
	public void setMaxInputLength(int maxLen) {
		rtfPath.setMaxInputLength(maxLen);
		rtfParam.setMaxInputLength(maxLen);
	}

	/**
	 * 设置超时时间范围
	 * @param min 最短的超时时间
	 * @param max 最长的超时时间
	 * @param def 如果没有明确设置超时，则使用默认时间
	 */
	public void setTimeoutRange(int min, int max, int def) {
		rtfTimeout.setInputRange(min, max, def);
	}

	/**
	 * 设置组件的可用状态
	 */
	public void setEnable(boolean isEnable) {
		rtfPath.setEnabled(isEnable);
		btnBrowser.setEnabled(isEnable);

		// Hidden timeout and restart fields keep whatever enabled state they had.
		if (rtfTimeout.isVisible()) {
			rtfTimeout.setEnabled(isEnable);
		}
		rtfParam.setEnabled(isEnable);

		cbUser.setEnabled(isEnable);
		cbRunBack.setEnabled(isEnable);
		if (cbFailRestart.isVisible()) {
			cbFailRestart.setEnabled(isEnable);
		}

		// The combo box follows both the overall flag and the account checkbox, so it stays
		// disabled while the account checkbox is cleared.
		cmbAccounts.setEnabled(isEnable && cbUser.isSelected());
	}

	// =======================================================================================
	/**
	 * 消息监听函数
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the browse button and the account checkbox register this listener, in
		// updateComponenets.
		if (e.getSource() == btnBrowser) {
			browser();
		}
		else if (e.getSource() == cbUser) {
			changeAccountsComboboxState();
		}
	}

	/**
	 * 浏览脚本，选择服务器上的对应的脚本
	 */
	private void browser() {
		/** 创建一个远程文件浏览窗口 */
		int serverID = ioSrv.get_server_io_id();
		DlgRemoteDirectory dlg = new DlgRemoteDirectory(owner, serverID, 3, null, false);

		/** 查看操作系统类型，如果是Linux系统，则采用"/"来分割路径，否则Windows系统使用"\"来分割路径 */
		int serverType = ioSrv.get_server_type();
		// Server type 0 uses backslash separators; every other type uses forward slashes.
		String splitor = (0 == serverType ? "\\" : "/");

		/** 获取默认的路径 */
		String defPath = ioSrv.get_model().getHASysInfo().getHaHomePath() + "bin" + splitor;

		/** 获取脚本中对应的路径，如果是绝对路径, 就直接使用，如果不是绝对路径，就与默认路径组合成绝对路径 */
		String filePath = rtfPath.getText().trim();

		/** 空路径直接就替换掉，默认路径 */
		if (RoseString.isNull(filePath)) {
			// Example: with home path H on a type-0 server, an empty field opens the browser at H
			// + "bin\", and a relative "run.bat" opens at H + "bin\run.bat".
			filePath = defPath;
		}
		/** 有路径的情况下就得看脚本对应的路径了 */
		else {
			filePath = RoseString.removeQuotes(filePath);
			if (!RoseString.isAbsolutePath(filePath, serverType)) {
				filePath = defPath + filePath;
			}
		}

		dlg.setSelectFile(filePath);

		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		// A canceled dialog leaves the field unchanged.
		if (!dlg.isCanceled()) {
			filePath = dlg.getSelectedPath();

			/** 如果选择的路径是默认的bin路径下的，直接可以把多余的部分删除 */
			int index = filePath.indexOf(defPath);
			// A selection under the default bin folder is stored relative to it, so H +
			// "bin\x.bat" becomes "x.bat", the same form that browser expands again next time.
			// Only a match at index 0 is trimmed, not one found later in the path.
			if (0 == index) {
				filePath = filePath.substring(defPath.length());
			}

			rtfPath.setText(filePath);
		}
	}

	/**
	 * 依据账户是否被选中，改变帐号组合框的可用状态
	 */
	private void changeAccountsComboboxState() {
		// This ignores setEnable's overall flag, but Swing fires action events only from an
		// enabled checkbox.
		cmbAccounts.setEnabled(cbUser.isSelected());
	}

	/**
	 * 安装各个组件，对组件进行默认的初始化
	 */
	private void installComponents() {
		// Every constraint uses RELATIVE positions, and a gridwidth of 0 (REMAINDER) ends a row
		// after that component. The order of add calls therefore sets the layout.
		setLayout(new GridBagLayout());

		/** 脚本路径所对应的组件 */
		add(lbPath, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		JPanel pnl = new JPanel();
			pnl.setLayout(new GridBagLayout());
			pnl.add(rtfPath, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			pnl.add(btnBrowser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 2, 0), 0, 0));
		add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 2, 5), 0, 0));

		/** 超时时间或者是脚本参数 */
		add(lbParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		pnl = new JPanel(new GridBagLayout());

		pnl.add(rtfParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// pnlTimeout is filled before it is added. It shares a row with rtfParam, and lbGap ends
		// that row.
		installTimeoutPanel();
		pnl.add(pnlTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		pnl.add(lbGap, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 5), 0, 0));

		add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		/** 安装账号选取相关的组件 */
		installCfgPanel();
		// A gridheight of 0 makes the options panel the last row, and its weighty of 1.0 takes the
		// leftover height.
		add(pnlCfg, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * 安装超时时间选取相关的组件
	 */
	private void installTimeoutPanel() {
		pnlTimeout.setLayout(new GridBagLayout());

		pnlTimeout.add(lbTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlTimeout.add(rtfTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	}

	/**
	 * 安装复选框以及账号组合框
	 */
	private void installCfgPanel() {
		pnlCfg.setLayout(new GridBagLayout());
		pnlCfg.add(cbRunBack, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		pnlCfg.add(cbUser, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlCfg.add(cmbAccounts, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// cmbAccounts ended the first row, so the restart option sits alone on the next one.
		pnlCfg.add(cbFailRestart, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, GridBagConstraints.RELATIVE, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// An empty label with both weights at 1.0 absorbs spare space, so the checkboxes stay
		// packed to the left.
		pnlCfg.add(new JLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * 更新组件，国际化各个组件
	 */
	private void updateComponenets() {
		// Besides setting texts, this attaches both action listeners and the combo model. It runs
		// once from the constructor; a second call would register this listener again.
		lbPath.setText(GuiLanguageTools.getResource("LB_DLG_REMOTE_DIRECTOR_PATH"));

		btnBrowser.setMnemonic('B');
		btnBrowser.addActionListener(this);
		btnBrowser.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnBrowser.setText(GuiLanguageTools.getResource("BTN_BROWSE"));

		lbTimeout.setText(GuiLanguageTools.getResource("LB_SCRIPT_TIMEOUT"));
		rtfTimeout.setColumns(10);
		rtfTimeout.setDigtalInput();
		// The timeout panel starts visible and the filler hidden, matching
		// setTimeoutVisible(true).
		lbGap.setVisible(false);
		lbParam.setText(GuiLanguageTools.getResource("TEXT_EXC_PARAM"));

		cbUser.setText(GuiLanguageTools.getResource("CB_ASSIGN_ACCOUNT"));
		cbUser.addActionListener(this);

		cbRunBack.setText(GuiLanguageTools.getResource("CB_BACKGROUND"));

		// The restart option stays hidden until setCbMonErrRestartVisible(true) is called.
		cbFailRestart.setVisible(false);
		cbFailRestart.setText(GuiLanguageTools.getResource("CB_AGENT_FAIL_RESTART_NT"));

		cmbAccounts.setPreferredSize(new Dimension(100, 20));
		cmbAccounts.setModel(accountsCmbModel);
	}
}
