/*
 * Shows a message with an option-pane icon, asks for an audit user name and password, and logs
 * that user in against an I/O server before accepting a Yes or No choice. Yes and No each send a
 * CLIENT_CMD_LOGIN_EX command with login type 2 through RoseSys. If the command fails or the logon
 * is rejected, an error is shown and the dialog stays open. Otherwise getOption() reports 0 for
 * Yes or 1 for No. showCancel() switches the default two-button Yes/No form to a three-button
 * Yes/No/Cancel form, so it must be called before the dialog is shown.
 */
package dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RTextFieldForSun;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_client_login;

import sys.RoseSys;

public class DlgAuditConfirm extends RDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	final JPanel pnl = new JPanel();

	final JLabel lbName = new JLabel();

	final RTextFieldForSun tfName = new RTextFieldForSun();

	JLabel lbPassword = new JLabel();

	RPasswordField tfPassword = new RPasswordField();

	JLabel lbDesc;

	JLabel lbIcon = new JLabel();

	private JButton btnOk = new JButton();

	private JButton btnNo = new JButton();

	private JButton btnCancel = new JButton();

	private IOServer server;

	/**
	 * Starts at 2. In the default form the visible "No" button is btnCancel, which sets 1 without
	 * logging in; after showCancel() that button sets 2. Closing the window by other means leaves
	 * the value unchanged.
	 */
	private int option = 2;

	/**
	 * 0 selects the error icon, 1 information, 2 warning, and any other value the question icon.
	 * installIcon reads it once, during construction.
	 */
	private int icon = 1;

	private String msg;

	/**
	 * False until showCancel(). It decides which label set installMultiLanguage applies and what
	 * option the btnCancel handler records.
	 */
	private volatile boolean showCancel = false;

	public DlgAuditConfirm(final Window parent, final IOServer server,
			final String msg, final String title, final int icon) {
		super(parent);

		this.msg = msg;
		this.icon = icon;
		this.server = server;

		this.setTitle(title);
		this.setModal(true);
		this.setResizable(false);
		this.setLayout(new GridBagLayout());

		installComponents();
		installIcon();
		installMultiLanguage();

		initEvent();
	}

	private void installComponents() {
		pnl.setLayout(new GridBagLayout());
		// The name field is pre-filled with "audit", but the user can edit it; doOk and doNo send
		// its trimmed text.
		tfName.setText("audit");

		final JPanel pnlDesc = new JPanel();
		pnlDesc.setLayout(new GridBagLayout());

		// In GridBagConstraints a width or height of 0 means REMAINDER and -1 means RELATIVE. Here
		// the icon sits before the message, and the message, with width 0, takes the rest of the
		// row.
		pnlDesc.add(lbIcon, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		pnlDesc.add((Component) Dlg.formatMsg(msg), new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Each field with gridwidth 0 ends its row, so the message, the name row and the password
		// row stack as separate rows, each with a label on the left.
		pnl.add(pnlDesc, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 0), 0, 0));
		pnl.add(lbName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0));
		pnl.add(tfName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 0, 10), 0, 0));
		pnl.add(lbPassword, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0));
		pnl.add(tfPassword, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 0, 10), 0, 0));

		final JPanel plBtn = new JPanel();
		plBtn.setLayout(new GridBagLayout());
		// Only btnOk has weightx 1.0 and an EAST anchor, so spare width falls to its left and all
		// buttons stay right-aligned.
		plBtn.add(btnOk, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 5), 0, 0));
		plBtn.add(btnNo, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 5), 0, 0));
		plBtn.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 10), 0, 0));

		add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, -1, 0, -1,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
		add(plBtn, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 10, 10), 0, 0));
		// btnNo stays hidden until showCancel(), so by default only btnOk and btnCancel appear.
		btnNo.setVisible(false);
	}

	private void initEvent() {
		btnOk.addActionListener(this);
		btnNo.addActionListener(this);
		btnCancel.addActionListener(this);
	}

	private void installMultiLanguage() {
		Object[][] list;
		if (showCancel) {
			// Three-button form: btnNo gets the No label and btnCancel the Cancel label.
			list = new Object[][] {
					{ lbName, "LB_AUDIT_USER" },
					{ lbPassword,
							"LB_SERVER_OPTIONS_MAIL_PASSWORD" }, { btnOk, "BTN_YES" },
					{ btnNo, "BTN_NO" }, { btnCancel, "BTN_CANCEL" } };
		} else {
			// Two-button form: btnCancel carries the No label, and hidden btnNo gets no key.
			list = new Object[][] {
					{ lbName, "LB_AUDIT_USER" },
					{ lbPassword,
							"LB_SERVER_OPTIONS_MAIL_PASSWORD" }, { btnOk, "BTN_YES" },
					{ btnCancel, "BTN_NO" } };
		}

		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Sets the option pane icon matching the message type.
	 */
	public void installIcon() {
		String iconString = "OptionPane.questionIcon";
		Icon iconImage = null;
		switch (icon) {
		case 0:
			iconString = "OptionPane.errorIcon";
			break;
		case 1:
			iconString = "OptionPane.informationIcon";
			break;
		case 2:
			iconString = "OptionPane.warningIcon";
			break;
		default:
			iconString = "OptionPane.questionIcon";
		}
		// If the look and feel has no icon under this key, getIcon returns null and the label
		// shows no icon.
		iconImage = UIManager.getDefaults().getIcon(iconString);
		lbIcon.setIcon(iconImage);
	}

	/**
	 * Replaces the server passed to the constructor; later Yes/No logins go to this server.
	 */
	public void initialize(final IOServer server) {
		this.server = server;
	}

	public int getOption() {
		return option;
	}

	private void doOk() {
		// The request carries login type 2 and the trimmed name and password, so leading or
		// trailing spaces never reach the server.
		final struct_client_login login = new struct_client_login();
		login.setType((byte) 2);
		login.setUsername(tfName.getText().trim());
		login.setPassword(tfPassword.getText().trim());

		final PrServerCmdResult out = RoseSys
				.executeIOServerCommand(
						PrServerCmd.CLIENT_CMD_LOGIN_EX,
						login, server);
		// There are two failure levels. A failed command shows out.getError(). A completed command
		// whose reply reports a failed logon shows that reply's error description. In both cases
		// option is unchanged and the dialog stays open for another try.
		if (out.isFailed()) {
			Dlg.showErrMsg(this, "", out.getError());
			return;
		}

		final struct_client_login lgn = (struct_client_login) out.getObject();
		if (!lgn.isLogonSuccess()) {
			Dlg.showErrMsg(this, lgn.getErrorDesc(), 0);
			return;
		}

		// Option 0 marks Yes. Hiding the dialog ends the modal wait in the caller, and dispose
		// then releases it.
		option = 0;
		setVisible(false);
		dispose();
	}

	/**
	 * Performs the same login as doOk; only a successful logon records option 1 for No.
	 */
	private void doNo() {
		final struct_client_login login = new struct_client_login();
		login.setType((byte) 2);
		login.setUsername(tfName.getText().trim());
		login.setPassword(tfPassword.getText().trim());

		final PrServerCmdResult out = RoseSys
				.executeIOServerCommand(
						PrServerCmd.CLIENT_CMD_LOGIN_EX,
						login, server);
		if (out.isFailed()) {
			Dlg.showErrMsg(this, "", out.getError());
			return;
		}

		final struct_client_login lgn = (struct_client_login) out.getObject();
		if (!lgn.isLogonSuccess()) {
			Dlg.showErrMsg(this, lgn.getErrorDesc(), 0);
			return;
		}

		option = 1;
		setVisible(false);
		dispose();
	}

	public void actionPerformed(final ActionEvent e) {
		final Object src = e.getSource();
		if (src == btnOk) {
			doOk();
		} else if (src == btnNo) {
			doNo();
		} else if (src == btnCancel) {
			// Example: in the default form btnCancel is labelled No and yields 1. After
			// showCancel() it is labelled Cancel and yields 2.
			if (showCancel) {
				option = 2;
			} else {
				option = 1;
			}
			setVisible(false);
			dispose();
		}
	}

	/**
	 * Re-runs installMultiLanguage so btnNo gets its label and btnCancel switches to the Cancel
	 * text. The mnemonic is set afterwards, so 'C' holds whatever the language step assigned.
	 */
	public void showCancel() {
		showCancel = true;
		btnNo.setVisible(true);
		installMultiLanguage();
		btnCancel.setMnemonic('C');
	}
}
