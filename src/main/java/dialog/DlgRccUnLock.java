/*
 * Shows a modal password prompt that clears the GUI lock when the typed text equals
 * GuiCenter.guiLockPasswd. The Unlock button and the Enter key, pressed in the button or the
 * password field, both lead to doUnLock. A match sets the shared password to null and disposes the
 * dialog; a mismatch shows an error and returns focus to the field. The close button is set to do
 * nothing and the ESC handler is empty, so this class's own code disposes the dialog only after a
 * matching password.
 */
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;
import sys.SysTools;

/**
 * Dialog that unlocks the locked GUI with its password.
 * 
 */
public final class DlgRccUnLock extends RDialog implements ActionListener,
		InterfaceKeyEvent {

	/**
	 * serial number
	 */
	private static final long serialVersionUID = -3591483384209153974L;
	private JLabel lb_password = new JLabel();
	private RosePasswordField tf_password = new RosePasswordField();
	private JButton btn_unlock = new JButton();

	public DlgRccUnLock(Frame frame) {
		super(frame);
		initLayout();
		initComponents();
		initMultiLanguage();
		SysTools.setDialogSize(this, 274, 50);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btn_unlock) {
			doUnLock();
		}
	}

	/**
	 * Releases are dropped and KEY_TYPED events carry no key code, so only the press of Enter
	 * reaches doUnLock, once per stroke, and only from the button or the password field.
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}

		if (keyCode != KeyEvent.VK_ENTER) {
			return;
		}

		if (source == btn_unlock || source == tf_password) {
			doUnLock();
		}
	}

	public void ProcessESCKeyEvent(ActionEvent actionEvent) {

	}

	/**
	 * UnLock GUI
	 */
	private void doUnLock() {

		// The field's char array becomes a String for an exact, case-sensitive match; setting
		// guiLockPasswd to null is how the shared lock state is cleared before the dialog closes.
		if (GuiCenter.guiLockPasswd
				.equals(new String(tf_password.getPassword()))) {
			GuiCenter.guiLockPasswd = null;
			dispose();
		} else {
			Dlg.showMessage(
					this,
					GuiLanguage.msg_unlock_center_password_error.tag_s,
					JOptionPane.ERROR_MESSAGE,
					GuiLanguage.msgbox_title_error.tag_s,
					JOptionPane.YES_NO_OPTION);
			tf_password.requestFocusInWindow();
		}

	}

	private void initLayout() {

		setTitle("GUI Unlock");
		setModal(true);
		setResizable(false);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		setLayout(new GridBagLayout());
		// Relative gridx/gridy with gridwidth RELATIVE (-1) and REMAINDER (0) put the label and
		// field on one row, the field taking the spare width, and the button alone on the next row
		// anchored right.
		add(lb_password, new GridBagConstraints(-1, -1, -1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0));
		add(tf_password, new GridBagConstraints(-1, -1, 0, 1, 1.0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,

				new Insets(10, 0, 0, 10), 0, 0));

		add(btn_unlock, new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						10, 0, 5, 10), 0, 0));
	}

	private void initComponents() {

		////LABEL
		lb_password.setText("Password");
		lb_password.setLabelFor(tf_password);
		lb_password.setDisplayedMnemonic(KeyEvent.VK_P);

		//PASSWORD
		tf_password.setBackground(Color.white);
		// Input is capped at 32 characters.
		tf_password.setMaxLength(32);

		/////BUTTON
		btn_unlock.setText("Unlock");
		btn_unlock.setActionCommand("Unlock");
		btn_unlock.setMnemonic(KeyEvent.VK_U);
		btn_unlock.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btn_unlock.addActionListener(this);

	}

	private void initMultiLanguage() {

		Object[][] list = {
				{ lb_password, "LB_UNLOCK_RCC_PASSWORD" },
				{ btn_unlock, "BTN_UNLOCK_RCC" },
				{ this, "DLG_TITLE_RCC_UNLOCK" } };

		GuiLanguageTools.installMultiLanguage(list);
	}

}
