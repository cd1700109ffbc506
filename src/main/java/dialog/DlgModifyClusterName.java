/*
 * Modal, non-resizable dialog for entering or viewing a cluster name. The caller builds it with
 * the current name, may call disableModify for a read-only view, shows it, then reads getOption
 * and getClusterName. OK, Cancel and the Escape key all go through doOk or doCancel. Each of these
 * sets option before disposing the dialog, so option is final once the dialog closes.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import gui.GuiMain;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import util.RoseString;

public final class DlgModifyClusterName extends RDialog implements
		InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;
	private JLabel lbClusterName = new JLabel();
	private RTextField2 tfClusterName = new RTextField2();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * Starts at 2, so a dialog closed through the window frame reads the same as Cancel; only doOk
	 * sets 0.
	 */
	private int option = 2;

	public DlgModifyClusterName(Window parentWin,String clusterName) {
		super(parentWin);
		setModal(true);
		setResizable(false);
		setLayout(new GridBagLayout());
		installComponents();
		updateComponents(clusterName);
		installMultiLanguage();
	}
	/**
	 * Disables the field and hides OK, leaving Cancel, relabelled as Close, to dismiss the dialog.
	 */
	public void disableModify(){
		tfClusterName.setEnabled(false);
		btnOk.setVisible(false);
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CLOSE"));
	}
	/**
	 * Trimmed, so surrounding spaces never reach the caller; read it after checking getOption for
	 * 0.
	 */
	public String getClusterName() {
		return tfClusterName.getText().trim();
	}

	public int getOption() {
		return option;
	}

	private void installComponents() {
		add(lbClusterName,
				new GridBagConstraints(GridBagConstraints.RELATIVE,
						GridBagConstraints.RELATIVE, 1,
						1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 10, 10, 0), 0, 0));

		// A gridwidth of 0 (REMAINDER) ends the first row, so the button panel added next sits on
		// its own row below.
		add(tfClusterName,
				new GridBagConstraints(GridBagConstraints.RELATIVE,
						GridBagConstraints.RELATIVE, 0,
						1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(10, 0, 10, 10), 0, 0));
		
		JPanel plBtn = new JPanel();
		plBtn.setLayout(new GridBagLayout());
		plBtn.add(btnOk, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1,
				1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));

		plBtn.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0,
				0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 10), 0, 0));
		add(plBtn, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 10, 0), 0, 0));
	}

	private void updateComponents(String clusterNm) {
		btnOk.setMnemonic('O');
		btnOk.addActionListener(this);

		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(this);

		getRootPane().setDefaultButton(btnOk);
		
		// The 31-character cap is set before the initial name is placed in the field.
		tfClusterName.setMaxInputLength(31);
		tfClusterName.setText(clusterNm);
		tfClusterName.setLimitedInput();
		setSize(new Dimension(300, 100));
		
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ this, "MODIFY_CLUSTER_NAME" },
				{ lbClusterName, "LB_CREATE_CLUSTER_NAME" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};

		GuiLanguageTools.installMultiLanguage(list);
	}

	private void doOk() {
		
		// A name that RoseString.isNull flags after trimming brings up an error box parented to
		// the main window. The dialog stays open and option is left unchanged.
		if (RoseString.isNull(tfClusterName.getText().trim())) {
			Dlg.showMessage(GuiMain.instance(),
					GuiLanguageTools.getResource("MSG_CLUSTER_NAME_NOT_NULL"), JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// 0 tells the caller a non-blank name was confirmed.
		option = 0;
		dispose();
	}

	private void doCancel() {
		option = 2;
		dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == btnOk) {
			doOk();
		} else if (src == btnCancel) {
			doCancel();
		}
	}

	/**
	 * An Escape key event of any kind except release cancels, just as the Cancel button does.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object src) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			doCancel();
		}
	}

}
