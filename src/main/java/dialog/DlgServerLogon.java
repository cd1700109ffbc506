/*
 * Shows a modal logon dialog for one IOServer and runs the logon on a background thread.
 * initialize fills in the server name and, from the per-host saved config, the account type, user
 * name and password. Changing the account-type combo swaps the fields between the cached saved
 * login and default names. OK (the button, Enter, or the password field's action) disables both
 * buttons and starts a thread on run(). run optionally fetches a public key and RSA-encrypts the
 * credentials, sends the logon command, and then either re-enables the buttons for a retry,
 * disposes the dialog, or saves changed credentials through updateSrvCfg. The userType field is
 * shared by the combo handlers, run and updateSrvCfg, and logonSucc and isLicenseOk are set by run
 * for callers to read.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextFieldForSun;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiImages;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import oem.utils.HikMiniTools;

import server.IOServer;
import server.PrServerCmdResult;

import struct.param.param_gui_server_config;
import struct.struct_client_login;
import struct.struct_login_publickey;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseString;
import util.rsa.RSAUtil;

/**
 * Implements Runnable so this same instance is the body of the logon thread. ItemListener keeps
 * the two checkboxes consistent, and responeKeyboardEvent handles Escape and Enter.
 */
public class DlgServerLogon extends RDialog implements Runnable, InterfaceKeyEvent, InterfaceHelpOnline, ItemListener
{
	private static final long serialVersionUID = -4569788613567920820L;
	/**
	 * Default user names: ADMIN for built-in accounts (type 0); ROOT or ADMINISTRATOR for OS
	 * accounts (type 1), which getDefUserName picks from the server type.
	 */
	private final String ADMIN = "admin";
	private final String ROOT = "root";
	private final String ADMINISTRATOR = "Administrator";
	private JLabel lb_login_type = new JLabel();
	/**
	 * Index 0 is the built-in account and index 1 the OS account; run maps the selected index
	 * straight onto userType 0 or 1.
	 */
	private JComboBox<String> cmbAccType = new JComboBox<String>();
	private JLabel lb_server_name = new JLabel();
	private JLabel lb_user_name = new JLabel();
	private JLabel lb_password = new JLabel();
	/** 服务器名称文本框 */
	private RTextFieldForSun tf_server_name = new RTextFieldForSun();
	/** 用户名文本框 */
	private RTextFieldForSun tf_user_name = new RTextFieldForSun();
	/** 用户名下拉框 */
	private JComboBox<String> cb_user_name = new JComboBox<String>();
	/** 口令文本框 */
	private JPasswordField tf_password = new JPasswordField(16);
	/** 记住登录信息选择框 */
	private JCheckBox cb_save_logon_info = new JCheckBox();
	/** 自动登录选择框 */
	private JCheckBox cbAutoLogin = new JCheckBox();
	/** 确认按钮 */
	private JButton btn_ok = new JButton();
	/** 取消按钮 */
	private JButton btn_cancel = new JButton();
	/** 中心面板 */
	private JPanel panel = new JPanel();
	/** license是否超过授权 */
	private boolean isLicenseOk = true;
	/** 是否需要检测license */
	private boolean needCheckLicense = true;
	/** license权限要求是admin */
	private boolean mustLogonAdmin = false;
	/** 登录是否成功。登录是异步的，在登录线程中对这个标记置true/false */
	boolean logonSucc = false;

	/** 设备的引用 */
	private IOServer ioSrv = null;
	private String serverName = null;
	/**
	 * ensureUserTypeChanged compares the combo index against this value. It must hold the last
	 * applied selection, or doSelectUserType would skip a needed field swap or redo one.
	 */
	private byte userType = 0; // 登录帐号类型
	/**
	 * initialize replaces this with the logon model's login struct, and run writes the plaintext
	 * username, password and type into it.
	 */
	private struct_client_login host = new struct_client_login();
	/**
	 * Only cacheConfig sets this, and only when the saved config records logon info. Otherwise it
	 * stays null and doSelectUserType falls back to default names.
	 */
	private struct_client_login oldLoginStruct = null;
	/**
	 * Created only for the isOemHIK_MINI undecorated layout, where it is passed to
	 * HikMiniTools.doDrag together with the panel.
	 */
	private Point point = null;
	private ImagePanel bgPanel = null;

	/**
	 * Builds the widgets and listeners only. The dialog has no server until initialize is called,
	 * and initialize also replaces the host field.
	 */
	public DlgServerLogon(Window parent, struct_client_login host)
	{
		super(parent);
		init();
	}

	/**
	 * initMultiLanguage runs after initComponents, which sets English placeholder texts on the
	 * same labels and buttons.
	 */
	private void init()
	{
		initLayout();
		initComponents();

		// 方便捕获事件
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction listener = new SymAction();
		// Combo action events go to doSelectUserType. tf_user_name gets an action listener, which
		// moves focus to the password, and a key listener, which toggles OK on key release.
		cmbAccType.addActionListener(listener);
		tf_user_name.addActionListener(listener);
		btn_ok.addActionListener(listener);
		btn_cancel.addActionListener(listener);
		SymKey aSymKey = new SymKey();
		tf_user_name.addKeyListener(aSymKey);
		tf_password.addActionListener(listener);
		SymComponent aSymComponent = new SymComponent();
		this.addComponentListener(aSymComponent);

		initMultiLanguage();
	}

	private void initLayout()
	{
		this.setLayout(new GridBagLayout());
		if (RoseConst.isOemHIK_MINI)
		{
			SysTools.setDialogSize(this, 340, 200);
		}
		else
		{
			SysTools.setDialogSize(this, 300, 153);
		}
		// 固定大小
		this.setResizable(false);
		// 锁定父窗口
		this.setModal(true);
		// 由窗口自己处理关闭事件
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// 中部面板
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);
		// Each label uses gridwidth 1 and each field gridwidth 0 (REMAINDER), so every label and
		// field pair fills one two-cell row.
		panel.add(lb_server_name, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(tf_server_name, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(lb_login_type, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		panel.add(cmbAccType, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		panel.add(lb_user_name, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		Component comp = tf_user_name;
		panel.add(comp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		panel.add(lb_password, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		panel.add(tf_password, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		JPanel pnl = new JPanel(new GridBagLayout());
		// The save box uses RELATIVE width (next-to-last) and the auto-login box REMAINDER, which
		// puts both on one row inside pnl.
		pnl.add(cb_save_logon_info, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pnl.add(cbAutoLogin, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		panel.add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new GridBagLayout());
		btnPanel.add(btn_ok, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		btnPanel.add(btn_cancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// REMAINDER width and height plus weighty 1.0 place the button row last and give it the
		// leftover vertical space, anchored to the south.
		panel.add(btnPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.SOUTH,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		if (RoseConst.isOemHIK_MINI)
		{
			// In the isOemHIK_MINI build the dialog has no frame. panel sits inside a background
			// ImagePanel with an empty border instead of being added directly with insets.
			setUndecorated(true);
			setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			point = new Point();
			bgPanel = new ImagePanel();
			bgPanel.setBakgroudImgae(GuiImages.hik_mini_dlg_bg);
			HikMiniTools.doDrag(panel, this, point);
			add(bgPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			bgPanel.setLayout(new GridBagLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(30, 20, 10, 20));
			bgPanel.add(panel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			HikMiniTools.initComponentStyle(panel);
		}
		else
		{
			add(panel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(15, 15, 10, 15), 0, 0));
		}
	}

	private void initComponents()
	{
		// Item order matters: updateComponents selects indices 0, 1 and 2 by comparing the saved
		// name against these three strings.
		cb_user_name.addItem(ADMIN);
		cb_user_name.addItem("sysadm");
		cb_user_name.addItem("audit");
		lb_login_type.setText("Login Type:");
		lb_login_type.setLabelFor(cmbAccType);
		lb_login_type.setDisplayedMnemonic('T');
		cmbAccType.addItem(GuiLanguageTools.getResource("TEXT_BUILT-IN_ACCOUNT"));
		cmbAccType.addItem(GuiLanguageTools.getResource("TEXT_OS_ACCOUNT"));
		lb_user_name.setText("User name");
		lb_user_name.setDisplayedMnemonic('U');
		lb_user_name.setLabelFor(tf_user_name);
		lb_password.setText("Password");
		lb_password.setDisplayedMnemonic('P');
		lb_password.setLabelFor(tf_password);
		lb_server_name.setText("Server name");
		lb_server_name.setDisplayedMnemonic('E');
		lb_server_name.setLabelFor(tf_server_name);
		// 锁定远程主机名称
		tf_server_name.setEditable(false);
		// 记住登录信息与自动登录选择框
		cb_save_logon_info.setMnemonic('S');
		cb_save_logon_info.setText("Save Logon information");
		cb_save_logon_info.setOpaque(false);
		cb_save_logon_info.addItemListener(this);
		cbAutoLogin.setMnemonic('A');
		cbAutoLogin.setText(GuiLanguageTools.getResource("TEXT_AUTO_LOGIN"));
		cbAutoLogin.addItemListener(this);
		tf_password.enableInputMethods(true);
		btn_ok.setText("OK");
		btn_ok.setActionCommand("OK");
		// 79 and 67 are the key codes for 'O' and 'C'.
		btn_ok.setMnemonic(79);
		// OK starts disabled. dlgLogon_componentShown enables it when the dialog appears, and
		// changeBottomStatus later toggles it by whether the user name is blank.
		btn_ok.setEnabled(false);
		btn_cancel.setText("Cancel");
		btn_cancel.setActionCommand("Cancel");
		btn_cancel.setMnemonic(67);

		// 启用自动登出时，禁用自动登录与记住登录信息
		cbAutoLogin.setEnabled(!RoseConst.isSupportUserAutoLogout || GuiConfig.getGuiOptions().getNoOptionAutoLogoutServerTime() <= 0);
		cb_save_logon_info.setEnabled(!RoseConst.isSupportUserAutoLogout || GuiConfig.getGuiOptions().getNoOptionAutoLogoutServerTime() <= 0);
	}

	/**
	 * 响应键盘事件
	 * 
	 * @param keyID 键盘事件ID
	 * @param keyCode 字符码
	 * @param keyChar 字符
	 * @param source 事件源
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
		// 忽略键释放事件
		switch (keyID)
		{
		// Only non-release events go on from here, so one keystroke acts once.
		case KeyEvent.KEY_RELEASED:
			return;
		}

		// escape退出
		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			// Escape, like window closing, disposes only while Cancel is enabled, and Cancel is
			// disabled from OK until run re-enables it or closes the dialog.
			if (btn_cancel.isEnabled())
			{
				dispose();
			}
		}
		// 回车确定：按钮、文本框
		else if (keyCode == KeyEvent.VK_ENTER)
		{
			if (source instanceof JButton)
			{
				if (source == btn_cancel)
				{
					dispose();
				}
				else if (source == btn_ok)
				{
					this.OKBtn_actionPerformed(null);
				}
			}
			else if (source instanceof JComboBox)
			{
				// Enter on an open combo popup is left to confirm the popup selection instead of
				// starting a logon.
				if (((JComboBox<?>) source).isPopupVisible())
				{
					return;
				}
				else
				{
					if (btn_ok.isEnabled())
					{
						this.OKBtn_actionPerformed(null);
					}
				}
			}
			else
			{
				// Enter anywhere else starts a logon only while OK is enabled: the name is not
				// blank, or the dialog was just shown, and no logon thread has disabled it.
				if (btn_ok.isEnabled())
				{
					this.OKBtn_actionPerformed(null);
				}

			}
		}
	}

	/**
	 * Because the close operation is DO_NOTHING_ON_CLOSE, the window's close button acts only
	 * through this handler.
	 */
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == DlgServerLogon.this)
			{
				dlg_Logon_WindowClosing(event);
			}
		}
	}

	/**
	 * 窗口关闭
	 * 
	 * @param event
	 */
	void dlg_Logon_WindowClosing(java.awt.event.WindowEvent event)
	{
		if (btn_cancel.isEnabled())
		{
			dispose();
		}
	}

	/**
	 * 初始化多语言
	 */
	private void initMultiLanguage()
	{
		// Pairs each component with a resource key; the dialog itself is paired with the title
		// key.
		Object[][] list = { { lb_login_type, "TEXT_ACCOUNT_TYPE" }, { lb_server_name, "LB_LOGON_SERVER_NAME" }, { lb_user_name, "LB_LOGON_USER_NAME" },
				{ lb_password, "LB_LOGON_PASSWORD" }, { cb_save_logon_info, "CB_SAVE_LOGON_INFO" }, { btn_ok, "BTN_OK" }, { btn_cancel, "BTN_CANCEL" },
				{ this, "DLG_TITLE_LOGON_SERVER" }, };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Does nothing if no server has this id, leaving ioSrv unset.
	 */
	public void initialize(int ioSrvId)
	{
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
		if (null == ioSrv)
			return;
		initialize(ioSrv);
	}

	/**
	 * 初始化
	 * 
	 * @param ioSrv
	 */
	public void initialize(IOServer ioSrv)
	{
		// Must run before the dialog is shown or OK is pressed, because run and updateComponents
		// both dereference ioSrv.
		this.ioSrv = ioSrv;
		host = ioSrv.get_logon_model().get_login_struct();
		param_gui_server_config config = GuiConfig.getServerConfig(ioSrv.get_host_id());

		serverName = ioSrv.getServerName();
		tf_server_name.setText(serverName);
		// The cache is filled only when the saved config records logon info, so switching account
		// type restores saved credentials only in that case.
		if (null != config && config.isRecordLogonInfo())
		{
			cacheConfig(config);
		}
		updateComponents(config);
	}

	/**
	 * 更新数据
	 * 
	 * @param config
	 */
	private void updateComponents(param_gui_server_config config)
	{
		// && binds tighter than ||, so this branch runs when a config exists and it either records
		// logon info, or user management is supported and a saved user name is present.
		if (null != config && config.isRecordLogonInfo() || (null != config && RoseConst.isSupportUserManager && !RoseString.isNull(config.getUserName())))
		{
			// Syncs cb_user_name to a known saved name; any other name leaves its selection as it
			// was.
			if (RoseString.isEqual(config.getUserName(), ADMIN))
			{
				cb_user_name.setSelectedIndex(0);
			}
			else if (RoseString.isEqual(config.getUserName(), "sysadm"))
			{
				cb_user_name.setSelectedIndex(1);
			}
			else if (RoseString.isEqual(config.getUserName(), "audit"))
			{
				cb_user_name.setSelectedIndex(2);
			}

			cb_save_logon_info.setSelected(config.isRecordLogonInfo());

			// userType is assigned before each setSelectedIndex. JComboBox fires an action event
			// on selection, and the action listener calls doSelectUserType, which would otherwise
			// reset the name and password fields just filled.
			userType = config.getUserType();
			// Any non-zero saved type selects index 1, the OS-account entry.
			cmbAccType.setSelectedIndex(userType == 0 ? 0 : 1);
			tf_user_name.setText(config.getUserName());
			tf_password.setText(config.getPassword());
			if (config.isAutoLogin())
			{
				cbAutoLogin.setSelected(true);
			}
			// The combo stays switchable only when both account kinds are supported or user
			// management is on.
			cmbAccType.setEnabled((RoseConst.SUPPORT_OS_ACCOUNT_LOGIN && RoseConst.SUPPORT_SOFT_ACCOUNT_LOGIN) || RoseConst.isSupportUserManager);
		}
		else
		{
			cmbAccType.setEnabled(true);
			// 系统默认用户类型
			if ((RoseConst.SUPPORT_OS_ACCOUNT_LOGIN && RoseConst.SUPPORT_SOFT_ACCOUNT_LOGIN) || RoseConst.isSupportUserManager)
			{
				if (RoseConst.SUPPORT_ACCOUNT_LOGIN_SYSTEM_USER_FIRST)
				{
					userType = 1;
					cmbAccType.setSelectedIndex(1); // System account
					tf_user_name.setText(getDefUserName());
				}
				else
				{
					userType = 0;
					tf_user_name.setText(ADMIN);
					cmbAccType.setSelectedIndex(0);
				}
			}
			else if (RoseConst.SUPPORT_OS_ACCOUNT_LOGIN)
			{
				userType = 1;
				cmbAccType.setSelectedIndex(1); // System account
				tf_user_name.setText(getDefUserName());
				cmbAccType.setEnabled(false);
			}
			else if (RoseConst.SUPPORT_SOFT_ACCOUNT_LOGIN)
			{
				userType = 0;
				tf_user_name.setText(ADMIN);
				cmbAccType.setSelectedIndex(0);
				cmbAccType.setEnabled(false);
			}
		}

		// 韩国版本隐藏登录类型选项，不可切换
		boolean isWindows = ioSrv.getSocket().get_os_type() == 0;
		if (RoseConst.isOemKorea)
		{
			if (!isWindows)
			{
				// Here userType is not set first. The combo's action listener therefore runs
				// doSelectUserType, which updates userType and refills the fields whenever the
				// index differs from it.
				cmbAccType.setSelectedIndex(1);
				lb_login_type.setVisible(false);
				cmbAccType.setVisible(false);
			}
			else
			{
				if (ioSrv.isVerless2370() && !RoseConst.isSupportUserManager)
				{
					cmbAccType.setSelectedIndex(1);
				}
				else
				{
					cmbAccType.setSelectedIndex(0);
				}
				lb_login_type.setVisible(false);
				cmbAccType.setVisible(false);
			}
		}
	}

	private String getDefUserName()
	{
		// A null ioSrv or server type 0 gives Administrator; any other type, such as 1, gives
		// root.
		if (null != ioSrv && 0 != ioSrv.get_server_type())
		{
			return ROOT;
		}
		else
		{
			return ADMINISTRATOR;
		}
	}

	/**
	 * 缓存配置
	 * 
	 * @param config
	 */
	private void cacheConfig(param_gui_server_config config)
	{
		oldLoginStruct = new struct_client_login();
		oldLoginStruct.setUsername(config.getUserName());
		oldLoginStruct.setPassword(config.getPassword());
		oldLoginStruct.setType(config.getUserType());
	}

	/**
	 * 判断是否登录成功。
	 * 
	 * @return true－登录成功
	 */
	public boolean isLogonSucc()
	{
		return logonSucc;
	}

	/**
	 * 设置是否检测license。只有检测，才会出现超过license授权。
	 * 
	 * @param need
	 * @param mustLogAdmin
	 */
	public void setNeedCheckLicense(boolean need, boolean mustLogAdmin)
	{
		needCheckLicense = need;
		mustLogonAdmin = mustLogAdmin;
	}

	private void changeBottomStatus()
	{
		// The text is trimmed, so a name made only of spaces keeps OK disabled.
		if (tf_user_name.getText().trim().length() == 0)
		{
			btn_ok.setEnabled(false);
		}
		else
		{
			btn_ok.setEnabled(true);
		}
	}

	private void doSelectUserType()
	{
		// Returns early when the combo index already matches userType, so re-selecting the same
		// entry keeps the typed text.
		if (!ensureUserTypeChanged())
			return;
		
		// Saved credentials come back only when the cached type equals the new type. For example,
		// with a saved type-1 login, switching to built-in shows admin with an empty password, and
		// switching back restores the saved name and password.
		if (null != oldLoginStruct && oldLoginStruct.getType() == userType)
		{
			tf_user_name.setText(oldLoginStruct.getUserName());
			tf_password.setText(oldLoginStruct.getPassword());
		}
		else
		{
			if (1 == userType)
			{
				tf_user_name.setText(getDefUserName());
			}
			else
			{
				tf_user_name.setText(ADMIN);
			}
			tf_password.setText("");
		}
		tf_password.requestFocusInWindow();
		
	}

	/**
	 * 确保用户类型有所改变
	 * @return 用户类型是否改变
	 */
	private boolean ensureUserTypeChanged()
	{
		// As a side effect it stores the new type: with userType 0 and index 1 selected, userType
		// becomes 1 and the method returns true.
		if (0 == cmbAccType.getSelectedIndex())
		{
			if (0 == userType)
				return false;
			userType = 0;
		}
		else
		{
			if (1 == userType)
				return false;
			userType = 1;
		}
		return true;
	}

	class SymKey extends java.awt.event.KeyAdapter
	{
		/**
		 * Runs on key release, after the field text has changed, so changeBottomStatus sees the
		 * new text.
		 */
		public void keyReleased(java.awt.event.KeyEvent event)
		{
			Object object = event.getSource();
			if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				dispose();
			}
			else if (object == tf_user_name)
			{
				changeBottomStatus();
			}
		}
	}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == tf_user_name)
			{
				UNameTf_actionPerformed(event);
			}
			else if (object == tf_password)
			{
				UPasswdTf_actionPerformed(event);
			}
			else if (object == btn_ok)
			{
				OKBtn_actionPerformed(event);
			}
			else if (object == btn_cancel)
			{
				dispose();
			}
			else if (object == cmbAccType)
			{
				doSelectUserType();
			}
		}
	}

	void UNameTf_actionPerformed(java.awt.event.ActionEvent event)
	{
		tf_password.requestFocus();
	}

	void UPasswdTf_actionPerformed(java.awt.event.ActionEvent event)
	{
		if (btn_ok.isEnabled())
		{
			OKBtn_actionPerformed(event);
		}
	}

	/**
	 * @return 通过文本框获取用户名
	 */
	public String getUsername()
	{
		// Trimmed, so run sends and saves the name without surrounding spaces.
		return tf_user_name.getText().trim();
	}

	/**
	 * 登录过程：请求公钥（需要加密时）、发送登录命令并处理结果
	 */
	public void run()
	{
		String password = null;
		String username = null;
		String hostID = null;
		struct_client_login lgn = new struct_client_login();
		struct_login_publickey pkey = new struct_login_publickey();

		// 加密处理
		if (ioSrv.isNeedSSL())
		{
			// When SSL is needed, command 183 is sent first. Its result object is taken as the
			// public key, and its GUID goes into the login struct.
			PrServerCmdResult out = ioSrv.executeCommand(183, null);

			if (out.isFailed())
			{
				// On failure the cursor and both buttons are restored so the user can retry; the
				// dialog stays open.
				int reply = -1;
				String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_server_error.toString();
				reply = Dlg.showConfirm(this, msg, JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE, 0);
				GuiCenter.addErrorLog(true, 48, out.getError(), serverName, null);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				btn_ok.setEnabled(true);
				btn_cancel.setEnabled(true);
				return;
			}

			pkey = (struct_login_publickey) out.getObject();
			lgn.setGuid(pkey.getGuidStr());
		}

		try
		{
			// lgn keeps the plaintext in its Org fields, while password and username become RSA
			// ciphertext only when SSL is needed.
			password = new String(tf_password.getPassword());
			lgn.setOrgPassword(password);
			if (ioSrv.isNeedSSL())
			{
				password = RSAUtil.encrypt(password, pkey.getPublicKey());
			}

			username = getUsername();
			lgn.setOrgUsername(username);
			if (ioSrv.isNeedSSL())
			{
				username = RSAUtil.encrypt(username, pkey.getPublicKey());
			}
		}
		catch (Exception e)
		{
			// Reports the error and restores the buttons for another try only when SSL is needed.
			if (ioSrv.isNeedSSL())
			{
				String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_server_error.toString();
				Dlg.showMessage(this, msg, 0, GuiLanguage.msgbox_title_error, 0);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				btn_ok.setEnabled(true);
				btn_cancel.setEnabled(true);
				return;
			}
		}

		// userType is recomputed from the combo here, so the value that updateSrvCfg saves matches
		// the one sent.
		userType = (byte) (cmbAccType.getSelectedIndex() == 0 ? 0 : 1);
		lgn.setType(userType);
		lgn.setPassword(password);
		lgn.setUsername(username);
		lgn.setSource(this);

		// host gets the plaintext credentials, while lgn carries the possibly encrypted ones.
		host.setPassword(new String(tf_password.getPassword()));
		host.setUsername(getUsername());
		host.setType(userType);
		ioSrv.get_logon_model().set_check_license_flag(needCheckLicense);

		// Command 184 carries the encrypted struct and command 1 the plain one. The returned
		// object replaces lgn and may be null.
		PrServerCmdResult out = ioSrv.executeCommand(ioSrv.isNeedSSL() ? 184 : 1, lgn);
		lgn = (struct_client_login) out.getObject();

		// 登录失败
		if (out.isFailed() || (lgn != null && lgn.getResult() == 0))
		{
			try
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				java.awt.Toolkit.getDefaultToolkit().beep();
				int reply = -1;
				if (lgn == null)
				{
					String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_server_error.toString();
					reply = Dlg.showConfirm(this, msg, JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE, 0);
					GuiCenter.addErrorLog(true, 48, out.getError(), serverName, null);
				}
				else if (lgn.getLogonErrType() == 1)
				{
					String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_user_or_passwd_error
							.toString();
					reply = Dlg.showConfirm(this, msg, JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE, 0);
					GuiCenter.addErrorLog(true, 48, out.getError(), serverName, null);
				}
				else
				{
					String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_user_not_in_group_error
							.toString();
					reply = Dlg.showConfirm(this, msg, JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE, 0);
					GuiCenter.addErrorLog(true, 48, out.getError(), serverName, null);
				}
				// 点了取消，不再登录
				if (reply != JOptionPane.YES_OPTION)
				{
					dispose();
					return;
				}
				tf_user_name.requestFocus();
				btn_ok.setEnabled(true);
				btn_cancel.setEnabled(true);
				return;

			}
			catch (Exception e)
			{
			}
		}
		// 登录成功，且满足管理员要求
		else if (!mustLogonAdmin || lgn.isLogonAdmin(ioSrv))
		{
			hostID = ioSrv.get_host_id();
			// Credentials are saved before the error-type and license checks, so they persist even
			// when the dialog then closes on one of those.
			updateSrvCfg(hostID, getUsername(), new String(tf_password.getPassword()));
			isLicenseOk = ioSrv.get_logon_model().is_valid_license();
			if (lgn.getErrorType() != 0)
			{
				dispose();
				return;
			}
			// An invalid license closes the dialog only when checking was requested through
			// setNeedCheckLicense. These early exits skip the logonSucc assignment below.
			if (!lgn.isValidLicense() && needCheckLicense)
			{
				dispose();
				return;
			}
			GuiCenter.addInformationLog(true, 47, 0, serverName + " : "
					+ (lgn.isLogonAdmin() ? "ADMIN" : (lgn.isLogonEngineer() ? "Engineer" : "MONITOR")), null);
		}
		// 要求管理员登录，但登录的不是administrator
		else
		{
			// When admin is required but the logon is not admin, command 2 is sent before the
			// error is shown and the buttons are re-enabled.
			ioSrv.executeCommand(2, null);
			String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR") : GuiLanguage.msgbox_must_logon_as_administrator
					.toString();
			Dlg.showMessage(this, msg, 0, GuiLanguage.msgbox_title_error, 0);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			btn_ok.setEnabled(true);
			btn_cancel.setEnabled(true);
			return;
		}

		// logonSucc is read back from the logon model rather than assumed true.
		logonSucc = ioSrv.get_logon_model().is_logon();
		destroy();
	}

	/**
	 * 完成登录 退出窗口 关闭等待框
	 */
	public void destroy()
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.dispose();
	}

	/**
	 * 更新 设备配置
	 * 
	 * @param hostId 设备ID
	 * @param username 用户名
	 * @param password 口令
	 */
	private void updateSrvCfg(String hostId, String username, String password)
	{
		// isDiff records whether any field changed, so GuiConfig.commit runs at most once and only
		// when something differs.
		boolean isDiff = false;

		param_gui_server_config srvCfg = GuiConfig.getServerConfig(hostId);

		// 设备配置不存在（第一次登陆）
		if (null == srvCfg)
		{
			GuiConfig.insertServer(ioSrv.getServerName(), ioSrv.get_host_id(), ioSrv.get_sock_info().get_ip(), ioSrv.get_sock_info().get_port(), ioSrv
					.get_model().isVirtualMachine());
			srvCfg = GuiConfig.getServerConfig(hostId);
		}

		boolean isAutoLogin = cbAutoLogin.isSelected();
		// 记录登录信息
		if (cb_save_logon_info.isSelected())
		{
			// 之前没记录
			if (!srvCfg.isRecordLogonInfo())
			{
				isDiff = true;
				srvCfg.setLogonInfo(username, password, userType);
				srvCfg.setAutoLogin(isAutoLogin);
			}
			// 之前记录过，更新用户名和密码
			else
			{
				// XOR is true only when the stored and chosen auto-login flags differ.
				if (srvCfg.isAutoLogin() ^ isAutoLogin)
				{
					isDiff = true;
					srvCfg.setAutoLogin(isAutoLogin);
				}
				if (!RoseString.isEqual(username, srvCfg.getUserName()))
				{
					isDiff = true;
					srvCfg.setUserName(username);
				}
				if (!RoseString.isEqual(password, srvCfg.getPassword()))
				{
					isDiff = true;
					srvCfg.setPassword(password);
				}
				if (userType != srvCfg.getUserType())
				{
					isDiff = true;
					srvCfg.setUserType(userType);
				}
			}
		}
		// 不记录登录信息
		else
		{
			// When saving is off, stored credentials are cleared. If user management is off, the
			// user name and type are still kept current, but the password is not.
			if (srvCfg.isRecordLogonInfo())
			{
				isDiff = true;
				srvCfg.clearLogonInfo();
			}
			
			if (!RoseConst.isSupportUserManager)
			{
				if (!RoseString.isEqual(username, srvCfg.getUserName()))
				{
					isDiff = true;
					srvCfg.setUserName(username);
				}
				if (userType != srvCfg.getUserType())
				{
					isDiff = true;
					srvCfg.setUserType(userType);
				}
			}
		}

		if (isDiff)
		{
			GuiConfig.commit();
		}
	}

	/**
	 * @return 返回license检测结果
	 */
	public boolean getLicenseState()
	{
		return isLicenseOk;
	}

	/**
	 * 启动后台线程处理登录登录过程，并禁用两个按钮 设置为系统等待状态
	 * 
	 * @param event 不使用
	 */
	public void OKBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		// Both buttons are disabled before the thread starts, so a second click cannot start
		// another logon. run re-enables them only on retryable failures.
		Thread loginthread = new Thread(this);
		// 禁用两个按钮
		btn_ok.setEnabled(false);
		btn_cancel.setEnabled(false);
		loginthread.start();
		// 设置为等待状态
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	class SymComponent extends java.awt.event.ComponentAdapter
	{
		public void componentShown(java.awt.event.ComponentEvent event)
		{
			Object object = event.getSource();
			if (object == DlgServerLogon.this)
			{
				dlgLogon_componentShown(event);
			}
		}
	}

	/**
	 * 初始化以后 设置两个按钮可用 密码设置焦点
	 * 
	 * @param event
	 */
	void dlgLogon_componentShown(java.awt.event.ComponentEvent event)
	{
		// Enables both buttons every time the dialog is shown, whether or not the user name is
		// blank.
		btn_ok.setEnabled(true);
		btn_cancel.setEnabled(true);
		tf_password.requestFocus();
	}

	@Override
	public String getHelpPageIndex()
	{
		return PRCCShowCurrentHelp.LOGIN_LOGOUT;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		// Keeps auto-login dependent on save: clearing save clears auto-login, and ticking
		// auto-login ticks save. Each setSelected fires a new item event back here, but the guards
		// stop it from looping.
		if (source == cb_save_logon_info)
		{
			if (!cb_save_logon_info.isSelected())
			{
				cbAutoLogin.setSelected(false);
			}
		}
		else if (source == cbAutoLogin)
		{
			if (cbAutoLogin.isSelected() && !cb_save_logon_info.isSelected())
			{
				cb_save_logon_info.setSelected(true);
			}
		}

	}

	/**
	 * 自动登录：在当前线程执行登录，并等待设备空闲
	 * 
	 * @param dlg
	 * @param ioSrv
	 */
	public void awaitAutoLogin(DlgServerLogon dlg, IOServer ioSrv)
	{
		// Calls run directly on the caller's thread instead of starting a thread. Then it disables
		// the buttons, sets the wait cursor and blocks in RoseSys.waitIoSrvIdle for ioSrv.
		run();
		btn_ok.setEnabled(false);
		btn_cancel.setEnabled(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		RoseSys.waitIoSrvIdle(ioSrv);
	}

}
