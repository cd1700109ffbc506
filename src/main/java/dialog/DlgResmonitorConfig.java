/*
 * Edits one named resource-monitor configuration, kept in a ResMonConfigManager cache, in a modal
 * dialog. The caller constructs it, calls initialize with a name, and after the dialog closes
 * reads getOption and getCfgName: option stays 2 on cancel, becomes 0 after a save, and stays
 * CLEAR_OPTION after a confirmed clear, which removes the cached entry. Create mode makes the name
 * editable and requires a new, non-empty name; otherwise the name is locked.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import extend.comp.JTextFieldEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import manager.ResMonConfigManager;

import welsanex.ResMonResmConfigPanel;

import renbefen.ResMonTools;

import sys.RoseConst;

public class DlgResmonitorConfig extends JDialog implements ActionListener, InterfaceKeyEvent {
	private static final long serialVersionUID = 3564320647957509380L;

	public final static byte CLEAR_OPTION = -2;
	private final static int DLG_WIDTH = 400;
	private final static int DLG_HEIGHT = 480;
	private boolean isCreate = false;
	/**
	 * True only in create mode when no cached panel exists; it hides the Clear button.
	 */
	private boolean isNewInstance = false;

	/**
	 * 2 means cancelled or not yet confirmed; doSave sets 0 and doClear sets CLEAR_OPTION.
	 */
	private byte option = 2;
	private ResMonConfigManager mgr;
	private ResMonResmConfigPanel resMonCfg = null;
	private JLabel lbName = new JLabel();
	private JTextFieldEx tfName = new JTextFieldEx();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	private JButton btnClear = new JButton();

	public DlgResmonitorConfig(java.awt.Window parent, ResMonConfigManager mgr) {
		this(parent, mgr, true);
	}

	public DlgResmonitorConfig(java.awt.Window parent,
			ResMonConfigManager mgr, boolean isCreate) {
		super(parent, GuiLanguageTools
				.getResource("TABTITLE_SERVER_OPTIONS_RESOURCE_MONITOR"));
		setModal(true);
		this.mgr = mgr;
		this.isCreate = isCreate;
	}

	public void initialize(String name) {
		tfName.setText(name);
		// A cached panel is reused with its earlier edits; otherwise a fresh panel is initialized
		// by the manager under an empty name in create mode, else under the given name.
		resMonCfg = mgr.getCache(name);
		if (null == resMonCfg) {
			resMonCfg = ResMonTools.getResGroupMonitorDlg();
			name = isCreate ? "" : name;
			mgr.initPanel(resMonCfg, name);
			isNewInstance = isCreate;
		} else {
			isNewInstance = false;
		}
		// installComponents adds resMonCfg's panel, so initialize must run before the dialog is
		// shown.
		installComponents();
		updateComponents();
	}

	public String getCfgName() {
		return tfName.getText().trim();
	}

	public byte getOption() {
		return option;
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}
		if (keyCode == KeyEvent.VK_ESCAPE) {
			doCancel();
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOK) {
			if (checkDataValid()) {
				doSave();
			}
		} else if (e.getSource() == btnCancel) {
			doCancel();
		} else if (e.getSource() == btnClear) {
			doClear();
		}
	}

	/**
	 * A pending clear skips all checks. In create mode a trimmed name that is empty or already
	 * known to the manager shows an error and refocuses the field; otherwise the panel's own check
	 * decides.
	 */
	private boolean checkDataValid() {
		if (CLEAR_OPTION == option) {
			return true;
		}
		if (isCreate) {
			String errMsg = null;
			if (getCfgName().length() == 0) {
				errMsg = "MSG_NAME_IS_NULL";
			} else if (mgr.isExist(getCfgName())) {
				errMsg = "MSG_NAME_EXISTED";
			}
			if (null != errMsg) {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource(errMsg),
						0);
				tfName.requestFocus();
				return false;
			}
		}
		return resMonCfg.checkDataValid();
	}

	private void doSave() {
		if (CLEAR_OPTION == option) {
			mgr.removeCache(getCfgName());
		} else {
			// The panel is cached under the trimmed name, so a later initialize with that name
			// reuses it.
			mgr.cache(resMonCfg, getCfgName());
			option = 0;
		}
		dispose();
	}

	private void doCancel() {
		// Undoes the disabling done by doClear, since the cached panel may be shown again; option
		// returns to 2 either way.
		if (CLEAR_OPTION == option) {
			resMonCfg.setAllComponentEnabled(true);
		}
		option = 2;
		dispose();
	}

	private void doClear() {
		// Clearing takes effect only when OK follows; until then the name and panel are locked to
		// show the pending state.
		option = CLEAR_OPTION;
		tfName.setEditable(false);
		resMonCfg.setAllComponentEnabled(false);
	}

	private void installComponents() {
		java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
		setLayout(layout);
		JPanel pnl = new JPanel();
		pnl.setLayout(new java.awt.GridBagLayout());
		pnl.add(lbName, new java.awt.GridBagConstraints(-1, -1, 1, 1, 0, 0,
				java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0,
						0), 0, 0));
		pnl.add(tfName, new java.awt.GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0,
				java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(5,
						5, 0, 0), 0, 0));
		add(pnl, new java.awt.GridBagConstraints(-1, -1, 0, 1, 0, 0,
				java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(5,
						5, 0, 5), 0, 0));

		add(resMonCfg.getPanel(), new java.awt.GridBagConstraints(-1, -1, 0, 1,
				1.0, 1.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.BOTH, new java.awt.Insets(10, 0, 0,
						0), 0, 0));

		// Bottom row: Clear at the left, OK pushed right by its weight, and Cancel ending the row.
		add(btnClear, new java.awt.GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
				java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.VERTICAL, new java.awt.Insets(10, 5,
						10, 5), 0, 0));
		add(btnOK, new java.awt.GridBagConstraints(-1, -1, -1, 1, 1.0, 0.0,
				java.awt.GridBagConstraints.EAST,
				java.awt.GridBagConstraints.VERTICAL, new java.awt.Insets(10, 0,
						10, 5), 0, 0));
		add(btnCancel, new java.awt.GridBagConstraints(-1, -1, 0, 0, 0.0, 0.0,
				java.awt.GridBagConstraints.EAST,
				java.awt.GridBagConstraints.VERTICAL, new java.awt.Insets(10, 0,
						10, 5), 0, 0));
	}

	private void updateComponents() {
		setSize(DLG_WIDTH, DLG_HEIGHT);
		lbName.setText(GuiLanguageTools.getResource("LB_NAME"));
		// Names are limited to 31 characters.
		tfName.setMaxInputLength(31);
		tfName.addLimitChar('_');
		tfName.addLimitChar('-');
		tfName.addLimitChar('#');
		tfName.setIncludeLimit(true);
		btnOK.setMnemonic('O');
		btnOK.addActionListener(this);
		btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
		btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(this);
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);

		btnClear.setMnemonic('D');
		btnClear.addActionListener(this);
		btnClear
				.setText(GuiLanguageTools
						.getResource("MI_MAIN_MENU_SERVER_CLEAN_UP_CONFIGURE"));
		// Clearing applies only to an existing entry, so the button is hidden for a fresh one.
		btnClear.setVisible(!isNewInstance);
		tfName.setEditable(isCreate);
	}
}
