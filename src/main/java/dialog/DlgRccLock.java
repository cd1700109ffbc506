package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import extend.comp.RosePasswordField;

import gui.GuiCenter;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;
import sys.SysTools;

import util.RoseTools;

/**
 * Locks the GUI: the password typed twice becomes the unlock password, and the unlock dialog then
 * keeps every window blocked until it is entered again.
 */
public final class DlgRccLock extends RDialog implements ActionListener, InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;

	private Frame owner;
	private JLabel lb_password = new JLabel();
	private RosePasswordField tf_password = new RosePasswordField();
	private JLabel lb_confirm = new JLabel();
	private RosePasswordField tf_confirm = new RosePasswordField();
	private JButton btn_lock = new JButton();
	private JButton btn_cancel = new JButton();

	public DlgRccLock(Frame frame) {
		super(frame);
		owner = frame;
		initLayout();
		initComponents();
		initMultiLanguage();
		SysTools.setDialogSize(this, 300, 110);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btn_lock) {
			doLock();
		} else if (e.getSource() == btn_cancel) {
			dispose();
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}
		if (keyCode == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (keyCode == KeyEvent.VK_ENTER && source != btn_cancel) {
			doLock();
		}
	}

	/**
	 * The two passwords must be the same; the lock then holds until the unlock dialog accepts the
	 * password.
	 */
	private void doLock() {
		String password = new String(tf_password.getPassword());
		if (!password.equals(new String(tf_confirm.getPassword()))) {
			Dlg.showMessage(this,
					GuiLanguageTools.getResource("MSGBOX_PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD"),
					JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error.tag_s,
					JOptionPane.YES_NO_OPTION);
			tf_confirm.requestFocusInWindow();
			return;
		}

		GuiCenter.guiLockPasswd = password;
		dispose();

		DlgRccUnLock unlock = new DlgRccUnLock(owner);
		RoseTools.toCenter(unlock);
		unlock.setModalityType(ModalityType.APPLICATION_MODAL);
		unlock.setVisible(true);
	}

	private void initLayout() {
		setTitle("GUI Lock");
		setModal(true);
		setResizable(false);

		setLayout(new GridBagLayout());
		add(lb_password, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 5), 0, 0));
		add(tf_password, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		add(lb_confirm, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 5), 0, 0));
		add(tf_confirm, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10), 0, 0));

		JPanel pnlBtn = new JPanel(new GridBagLayout());
		pnlBtn.add(btn_lock, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pnlBtn.add(btn_cancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(pnlBtn, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 0, 5, 10), 0, 0));
	}

	private void initComponents() {
		lb_password.setText("Password");
		lb_password.setLabelFor(tf_password);
		lb_confirm.setText("Confirm password");
		lb_confirm.setLabelFor(tf_confirm);

		// The unlock field takes at most 32 characters, so a longer password could never unlock.
		tf_password.setBackground(Color.white);
		tf_password.setMaxLength(32);
		tf_confirm.setBackground(Color.white);
		tf_confirm.setMaxLength(32);

		btn_lock.setText("Lock");
		btn_lock.setMnemonic(KeyEvent.VK_L);
		btn_lock.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btn_lock.addActionListener(this);

		btn_cancel.setText("Cancel");
		btn_cancel.setMnemonic(KeyEvent.VK_C);
		btn_cancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btn_cancel.addActionListener(this);
	}

	private void initMultiLanguage() {
		Object[][] list = {
				{ lb_password, "LB_LOCK_RCC_PASSWORD" },
				{ lb_confirm, "DLG_MODIFY_PASSWORD_LB_CONFIRM_PASSWORD" },
				{ btn_lock, "BTN_LOCK_RCC" },
				{ btn_cancel, "BTN_CANCEL" },
				{ this, "DLG_TITLE_RCC_LOCK" } };

		GuiLanguageTools.installMultiLanguage(list);
	}
}
