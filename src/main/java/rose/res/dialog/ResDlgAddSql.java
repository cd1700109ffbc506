/*
 * Modal dialog that collects one line of SQL text. The constructor lays out the field and buttons
 * and wires the listeners. It then calls tfCheck_textChanged, so OK starts disabled while the
 * field is empty. After that, the document listener enables OK only while the field has text.
 * Callers may pre-fill the field with initialize and lock it with setCanModify. Once the dialog
 * closes, isCancel is false only after OK accepted non-blank text, and getSql returns that text
 * trimmed.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

public class ResDlgAddSql extends RDialog implements InterfaceOnlineHelp {

	private static final long serialVersionUID = 1L;

	private JTextField tfSql = (JTextField) ResComponentFactory
			.getComponent(JTextField.class);

	JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);

	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	/**
	 * Cleared only by a successful OK, so Cancel and closing the window both count as cancel.
	 */
	private boolean isCancel = true;

	public ResDlgAddSql(Window parent) {
		super(parent);

		setModal(true);
		setPreferredSize(new Dimension(513, 100));
		setSize(513, 100);
		setResizable(false);

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnOk.setMargin(new Insets(2, 2, 2, 2));
		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		getRootPane().setDefaultButton(btnOk);

		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);
		btnCancel.setMargin(new Insets(2, 2, 2, 2));
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		this.pnlButton.setLayout(new GridBagLayout());
		// The filler takes all the extra width (weight 1.0), keeping the buttons at the right
		// edge.
		this.pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));
		this.pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 0), 0, 0));

		this.getContentPane().setLayout(new GridBagLayout());
		this.getContentPane().add(
				tfSql,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 10),
						0, 0));
		// Placed at grid row 2 under the field at row 0; with no row 1, the button panel sits
		// directly below the field.
		this.getContentPane().add(
				pnlButton,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 5, 4, 10),
						0, 0));

		initEvent();

		installMutiLauguage();

		// initialize the button.
		tfCheck_textChanged();
	}

	private void installMutiLauguage() {
		Object list[][] = { { this, "DLG_ADD_SQL_TITLE" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };

		ResLanguageTools.installMultiLanguage(list);
	}

	private void initEvent() {
		SymDocumentListener syn = new SymDocumentListener();
		this.tfSql.getDocument().addDocumentListener(syn);

		SysAction sys = new SysAction();
		this.btnOk.addActionListener(sys);
		this.btnCancel.addActionListener(sys);
	}

	public boolean isCancel() {
		return isCancel;
	}

	public String getSql() {
		return this.tfSql.getText().trim();
	}

	private void btnOk_actionPerformed(ActionEvent e) {
		// Rejects text that is blank after trimming, so whitespace-only input shows an error and
		// leaves the dialog open.
		if (ResString.isNull(this.tfSql.getText().trim())) {
			ResComponentFactory
					.showErrorDialog(ResLanguage.msgbox_sql_be_null.toString());
			return;
		}
		// Cleared before hiding, because the caller reads it once the modal call returns.
		isCancel = false;
		this.setVisible(false);
		this.dispose();
	}

	private void btnCancel_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}

	class SysAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnOk)
				btnOk_actionPerformed(e);
			else if (obj == btnCancel)
				btnCancel_actionPerformed(e);
		}

	}

	public String getHelpPageName(Object context) {
		// Always returns an empty page name, whatever the context.
		return "";
	}

	public void initialize(String sql) {
		// setText fires the document listener, so OK is re-enabled whenever the text is non-empty;
		// call this before setCanModify(false) or OK becomes active again.
		tfSql.setText(sql);
	}

	public void setCanModify(boolean isModify) {
		// Disables the field and OK together, leaving Cancel as the only way to close.
		tfSql.setEnabled(isModify);
		btnOk.setEnabled(isModify);
	}

	class SymDocumentListener implements DocumentListener {

		public void changedUpdate(DocumentEvent e) {
			tfCheck_textChanged();
		}

		public void insertUpdate(DocumentEvent e) {
			tfCheck_textChanged();
		}

		public void removeUpdate(DocumentEvent e) {
			tfCheck_textChanged();
		}
	}

	// make the button enable or disable.
	public void tfCheck_textChanged() {
		// Checks the untrimmed text, while OK checks the trimmed text, so this only controls
		// whether OK can be clicked.
		btnOk.setEnabled(!ResString.isNull(this.tfSql.getText()));
	}
}
