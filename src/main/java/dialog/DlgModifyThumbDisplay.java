/*
 * Shows a small modal dialog that edits one display string of an IThumbDataModel, pre-filled from
 * the model and capped at 31 characters. The constructor sets the window properties and title,
 * lays out the label, the field and a button panel, then fills in the texts and wires the buttons.
 * When the model reports it cannot be modified, the same dialog becomes read-only with a single
 * Close button. The caller shows the dialog, then reads getOption and, on OK, getDisplay; OK is
 * accepted only for non-blank input.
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

import thumbnails.IThumbDataModel;

import util.RoseString;

public final class DlgModifyThumbDisplay extends RDialog implements
		InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;  

	private JLabel lbDisplay = new JLabel();
	private RTextField2 tfDisplay = new RTextField2();

	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * Stays CANCEL_OPTION unless doOk accepts the input, so any close that does not go through
	 * doOk reports a cancel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;

	private IThumbDataModel data = null;;

	/**
	 * Constructor
	 */
	public DlgModifyThumbDisplay(Window parent, IThumbDataModel data) {
		super(parent);
		this.data = data;

		initialize();

		installComponents();

		updateComponents();
	}

	public String getDisplay() {
		// Trimmed, so "  abc " comes back as "abc"; this is the same trimmed text that doOk
		// checked for blankness.
		return tfDisplay.getText().trim();
	}

	public int getOption() {
		return option;
	}

	// ------------------------- private fun ---------------------------// 

	private void initialize() {
		this.setModal(true);
		this.setResizable(false);
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(300, 100));

		this.setTitle(data.getModifyDisplayDialogTitle());
	}

	private void installComponents() {
		this.add(lbDisplay, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the field ends the first row and
		// the button panel starts a new one.
		this.add(tfDisplay, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 0, 0));

		JPanel plBtn = new JPanel();
		plBtn.setLayout(new GridBagLayout());

		plBtn.add(btnOk, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		plBtn.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
				0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 10), 0, 0));
		this.add(plBtn, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));
	}

	private void updateComponents() {
		lbDisplay.setText(data.getLabelDisplayLanguage());
		tfDisplay.setMaxInputLength(31);
		tfDisplay.setText(data.getDisplay());
		tfDisplay.setLimitedInput();

		btnOk.setMnemonic('O');
		btnOk.addActionListener(this);
		btnOk.setText(GuiLanguageTools.getResource("BTN_OK"));

		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(this);

		// In read-only mode the field is disabled, OK is hidden, and Cancel is relabelled Close
		// and made the default button, so Enter closes the dialog with option still at
		// CANCEL_OPTION.
		if (data.canModify()) {
			btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
			this.getRootPane().setDefaultButton(btnOk);
		} else {
			tfDisplay.setEnabled(false);
			btnOk.setVisible(false);
			btnCancel.setText(GuiLanguageTools.getResource("BTN_CLOSE"));
			this.getRootPane().setDefaultButton(btnCancel);
		}
	}

	// ------------------------- deal action ---------------------------// 

	private void doOk() {
		// Blank or all-space input shows an error owned by the main window and returns without
		// disposing, so the user can correct the text and option stays unchanged.
		if (RoseString.isNull(tfDisplay.getText().trim())) {
			Dlg.showMessage(GuiMain.instance(), data.getDisplayNotEmptyMessage(), JOptionPane.ERROR_MESSAGE,
					GuiLanguage.msgbox_title_error, JOptionPane.OK_OPTION);
			return;
		}
		option = JOptionPane.OK_OPTION;
		dispose();
	}

	private void doCancel() {
		option = JOptionPane.CANCEL_OPTION;
		dispose();
	}

	// ------------------------ implements ActionListener -----------------// 

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		if (src == btnOk) {
			doOk();
		} else if (src == btnCancel) {
			doCancel();
		}
	}

	// --------------- implements InterfaceKeyEvent -----------------// 

	public void responeKeyboardEvent(int kid, int kcode, char kchar, Object src) {
		// Only key presses act: a release returns at once, so one Escape keystroke triggers
		// doCancel only once.
		if (KeyEvent.KEY_RELEASED == kid) {
			return;
		} else if (KeyEvent.VK_ESCAPE == kcode) {
			doCancel();
		}
	}
} // end class DlgModifyThumbDisplay
