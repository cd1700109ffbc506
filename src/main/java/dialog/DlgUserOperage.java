/*
 * Base modal dialog for user-account forms: it holds the username, permission and password fields,
 * the OK and cancel buttons, and password validation. The constructor builds the layout, wires the
 * buttons, applies localized texts and sizes the dialog. Subclasses fill pnlBody and override
 * dealOkAction. OK closes the dialog and sets option to 0 only when dealOkAction returns true,
 * while cancel closes it with option left at 1. Callers read the result through getOption after
 * the modal setVisible returns.
 */
package dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RTextField2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.IOServer;

import sys.SysTools;

import util.RoseObject;
import util.RoseString;

/**
 * 对用户操作的基类
 */
public class DlgUserOperage extends RDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	public static final int MAX_USERNAME_LEN = 64;
	public static final int MAX_PASSWORD_LEN = 64;
	public static final int MIN_PASSWORD_LEN = 8;

	/**
	 * Permission choices shown by text; this base class does not add them to cbPermission.
	 */
	protected RoseObject monitor = new RoseObject("monitor");
	protected RoseObject engineer = new RoseObject("engineer");
	protected RoseObject admin = new RoseObject("admin");
	
	// 用户名
	protected JLabel lbUsername = new JLabel();
	protected RTextField2 rtfUsername = new RTextField2();
	// 权限
	protected JLabel lbPermission = new JLabel();
	protected JComboBox<RoseObject> cbPermission = new JComboBox<>();

	// 新密码
	protected JLabel lbNewPassword = new JLabel();
	protected RPasswordField rtfNewPassword = new RPasswordField();

	// 确认新密码
	protected JLabel lbConfirmNewPassword = new JLabel();
	protected RPasswordField rtfConfirmNewPassword = new RPasswordField();

	// 确定
	protected JButton btnOk = new JButton();
	// 取消
	protected JButton btnCancel = new JButton();

	protected IOServer server;

	// 操作选择。
	protected int option = 1;

	/**
	 * pnlBody is a field initializer, so it already exists when the constructor body calls
	 * installComponents, even though it is declared further down.
	 */
	public DlgUserOperage(Window parent) {
		super(parent);
		setModal(true);
		setResizable(false);
		setLayout(new GridBagLayout());
		installComponents();
		initEvent();
		installMultiLanguage();
		SysTools.setDialogSize(this, 340, 180);
		}

	protected void installComponents() {
		setLayout(new GridBagLayout());
		rtfUsername.setMaxInputLength(MAX_USERNAME_LEN);
		rtfNewPassword.setMaxLength(MAX_PASSWORD_LEN);
		rtfConfirmNewPassword.setMaxLength(MAX_PASSWORD_LEN);

		// The body panel sits in row 0 and takes all extra space; the button panel in row 1
		// stretches only horizontally.
		add(pnlBody, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
		
		JPanel plBtn = new JPanel();
		plBtn.setLayout(new GridBagLayout());
		plBtn.add(btnOk, new GridBagConstraints(-1, -1, 1, 1, 1, 1,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 5), 0, 0));
		// -1 is GridBagConstraints.RELATIVE and width 0 is REMAINDER, which places cancel right
		// after OK and ends the row.
		plBtn.add(btnCancel, new GridBagConstraints(-1, -1, 0, 0, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 10), 0, 0));

		add(plBtn, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 10, 0), 0, 0));

	}

	JPanel pnlBody = new JPanel();
	/**
	 * Empty hook that subclasses can override to fill pnlBody.
	 */
	protected void installBody() {}

	protected void initEvent() {
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
	}

	/**
	 * 安装多国语言
	 */
	protected void installMultiLanguage() {
		Object list[][] = {
				{ this, "DLG_MODIFY_PASSWORD_TITLE" },
				{ lbUsername, "DLG_MODIFY_PASSWORD_LB_USER_NAME" },
				{ lbPermission, "DLG_MODIFY_USER_LB_PERMISSION" },
				{ lbNewPassword, "DLG_MODIFY_PASSWORD_LB_NEW_PASSWORD" },
				{ lbConfirmNewPassword,
						"DLG_MODIFY_PASSWORD_LB_CONFIRM_NEW_PASSWORD" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" }
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 检查密码是否满足要求
	 * @return
	 */
	public boolean checkPassword() {
		// 由字母、数字、下划线及特殊字符组成，不全为数字或字母或特殊字符，8-64字符
		if (!(rtfNewPassword.getText().trim().length() >= 8 && rtfNewPassword
				.getText().trim().length() <= 64)) {
			Dlg.showErrMsg(
					this,
					RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_PASS_WORD_LENGTH_ERROR"),
							new String[] { MIN_PASSWORD_LEN + "",MAX_PASSWORD_LEN + ""}), 0);
			return false;
		}
		//真个密码串不全为数字或字符或特殊字符，才通过校验。
		String regex = "(?!^(\\d+|[a-zA-Z]+|[~!@#$%^&*?-]+)$)^[\\w~!@#$%^&*?-]+$";
		String text = rtfNewPassword.getText().trim();
		if (!Pattern.matches(regex, text)) {
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("MSGBOX_PASS_WORD_FORMAT_ERROR"), 0);
			return false;
		}
		//两次输入是否相等
		if (!RoseString.isEqual(rtfNewPassword.getText().trim(),
				rtfConfirmNewPassword.getText().trim())) {
			Dlg.showErrMsg(
					this,
					GuiLanguageTools.getResource("MSGBOX_PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD"), 0);
			return false;
		}
		return true;
	}

	/**
	 * 处理ok事件
	 */
	private void doOk() {
		if (dealOkAction()) {
			option = 0;
			setVisible(false);
			dispose();
		}
	}

	/**
	 * 处理确定事件
	 */
	protected boolean dealOkAction() {
		// The base version rejects every OK press, so the OK button has no effect unless a
		// subclass overrides this.
		return false;
	}

	public int getOption() {
		return option;
	}

	/**
	 * Cancel closes the dialog without touching option, so callers see 1.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
	    if (src == btnOk) {
			doOk();
		} else if(src == btnCancel){
			setVisible(false);
			dispose();
		}
	}
}
