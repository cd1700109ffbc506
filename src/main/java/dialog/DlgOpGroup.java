package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import gui.GuiMain;

import java.awt.Dimension;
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
import javax.swing.tree.TreeModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import node.NodeViewLeftClusterTree;

import util.RoseString;

import view.ViewLeftJobsTree;

/**
 * Modal dialog for the name of a server group in the left tree: without a name it adds a group,
 * with one it renames that group. isOK tells whether the user confirmed.
 */
public final class DlgOpGroup extends RDialog implements InterfaceKeyEvent,
		ActionListener {

	private static final long serialVersionUID = 1L;
	private JLabel lbGrpName = new JLabel();
	private RTextField2 tfGrpName = new RTextField2();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * Null when a new group is added.
	 */
	private String oldName = null;
	private boolean isOK = false;

	/**
	 * Add a group.
	 */
	public DlgOpGroup() {
		this(null);
	}

	/**
	 * Rename the group grpName.
	 */
	public DlgOpGroup(String grpName) {
		super(GuiMain.instance());
		this.oldName = grpName;
		setModal(true);
		setResizable(false);
		setLayout(new GridBagLayout());
		installComponents();
		updateComponents();
		installMultiLanguage();
	}

	public boolean isOK() {
		return isOK;
	}

	public String getGrpName() {
		return tfGrpName.getText().trim();
	}

	private void installComponents() {
		add(lbGrpName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 5), 0, 0));

		add(tfGrpName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 10, 10), 0, 0));

		JPanel plBtn = new JPanel();
		plBtn.setLayout(new GridBagLayout());
		plBtn.add(btnOk, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));
		plBtn.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 10), 0, 0));
		add(plBtn, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 10, 0), 0, 0));
	}

	private void updateComponents() {
		btnOk.setMnemonic('O');
		btnOk.addActionListener(this);

		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(this);

		getRootPane().setDefaultButton(btnOk);

		tfGrpName.setMaxInputLength(31);
		tfGrpName.setText(null == oldName ? "" : oldName);
		tfGrpName.setLimitedInput();
		setSize(new Dimension(300, 100));
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ this, null == oldName ? "MI_POP_ADD_GROUP" : "MI_POP_RENAME" },
				{ lbGrpName, "TEXT_GROUP_NAME" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};

		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Another group under the root that already has the name.
	 */
	private boolean isNameUsed(String name) {
		ViewLeftJobsTree leftTree = ViewLeftJobsTree.getInstance();
		if (null == leftTree || null == leftTree.getmTreeModel()) {
			return false;
		}
		TreeModel model = leftTree.getmTreeModel();
		Object root = model.getRoot();
		for (int i = 0; i < model.getChildCount(root); i++) {
			NodeViewLeftClusterTree child = (NodeViewLeftClusterTree) model.getChild(root, i);
			if (1 == child.getNodeType() && RoseString.isEqual(name, child.getName())
					&& !RoseString.isEqual(name, oldName)) {
				return true;
			}
		}
		return false;
	}

	private void doOk() {
		String name = getGrpName();
		if (RoseString.isNull(name)) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_GROUP_NAME_NOT_NULL"),
					JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.toString(),
					JOptionPane.ERROR_MESSAGE);
			tfGrpName.requestFocus();
			return;
		}
		if (isNameUsed(name)) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_GROUP_NAME_EXIST"),
					JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.toString(),
					JOptionPane.ERROR_MESSAGE);
			tfGrpName.requestFocus();
			return;
		}

		isOK = true;
		dispose();
	}

	private void doCancel() {
		isOK = false;
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == btnOk) {
			doOk();
		} else if (src == btnCancel) {
			doCancel();
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object src) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			doCancel();
		}
	}
}
