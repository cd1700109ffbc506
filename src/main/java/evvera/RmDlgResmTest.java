package evvera;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import cylanex.ResMonHost;

import welsanex.ResMonConfig;
import welsanex.ResMonResmConfigPanel;

import talverio.TalveRioTools;

import zallavia.RmPnlResmMonConfig;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmSys;

/**
 * Modal dialog that edits the resource-group monitor of one host directly: a group is chosen from
 * the solutions of the configuration, its monitor panel is shown, and OK commits it to the host.
 */
public class RmDlgResmTest extends JDialog implements ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;

	private JLabel lbResGroup = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JComboBox cbResGroup = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);
	private JPanel pnlResm = (JPanel) RmComponentFactory.getComponent(JPanel.class);
	private JButton btnOK = (JButton) RmComponentFactory.getComponent(JButton.class);
	private JButton btnCancel = (JButton) RmComponentFactory.getComponent(JButton.class);

	private ResMonHost host = null;
	private ResMonConfig config = null;
	private ResMonResmConfigPanel resmConfig = null;

	public RmDlgResmTest() {
		super();
		setModal(true);
		setSize(400, 480);
		initMultiLanguage();
		putComponent();
		initListener();
		RmSys.updateFont(this, RmConst.DEFAULT_FONT);
	}

	private void initMultiLanguage() {
		Object[][] list = {
			{ this, "DLG_TITLE_MONITOR_RES_GROUP" },
			{ lbResGroup, "LB_RES_GROUP" },
			{ btnOK, "DLG_CONFIG_BTN_OK" },
			{ btnCancel, "DLG_CONFIG_BTN_CANCEL" }
		};
		TalveRioTools.installMultiLanguage(list);
	}

	private void putComponent() {
		btnOK.setMnemonic('O');
		btnCancel.setMnemonic('C');
		btnOK.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnOK.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnOK.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
		btnCancel.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);

		pnlResm.setLayout(new GridBagLayout());

		setLayout(new GridBagLayout());
		add(lbResGroup, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 2, 2), 0, 0));
		add(cbResGroup, new GridBagConstraints(1, 0, 2, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 2, 5), 0, 0));
		add(pnlResm, new GridBagConstraints(0, 1, 3, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 0, 2, 0), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(btnOK, new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(btnCancel, new GridBagConstraints(2, 2, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		getRootPane().setDefaultButton(btnOK);
	}

	private void initListener() {
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
	}

	/**
	 * Must be called before setVisible(true). The first group of the configuration is loaded at
	 * once.
	 */
	public void initialize(ResMonHost host, ResMonConfig config) {
		this.host = host;
		this.config = config;

		// The list is filled without the listener, so the first group is loaded only once.
		cbResGroup.removeItemListener(this);
		cbResGroup.removeAllItems();
		String[] groups = config.getPrivateData();
		for (String group : groups) {
			cbResGroup.addItem(group);
		}
		cbResGroup.addItemListener(this);
		loadResGroup();
	}

	/**
	 * A new monitor panel is built for the selected group, replacing the one shown before.
	 */
	private void loadResGroup() {
		if (resmConfig != null) {
			resmConfig.unInitialize();
			resmConfig = null;
		}
		pnlResm.removeAll();

		String group = (String) cbResGroup.getSelectedItem();
		btnOK.setEnabled(group != null);
		if (group != null) {
			resmConfig = RmPnlResmMonConfig.getResMonResmConfigPanel();
			resmConfig.initialize(new ResMonHost[] { host }, config, group);
			pnlResm.add(resmConfig.getPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 1,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		pnlResm.revalidate();
		pnlResm.repaint();
	}

	private void btnOK_actionPerformed() {
		if (resmConfig == null || !resmConfig.checkDataValid()) {
			return;
		}
		// The panel shows its own error; 0 means nothing changed and 1 that changes were sent.
		int ret = resmConfig.commit((String) cbResGroup.getSelectedItem());
		if (ret != 0 && ret != 1) {
			return;
		}
		closeDialog();
	}

	private void closeDialog() {
		if (resmConfig != null) {
			resmConfig.unInitialize();
		}
		setVisible(false);
		dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnOK) {
			btnOK_actionPerformed();
		} else if (source == btnCancel) {
			closeDialog();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Changing the selection fires DESELECTED on the old item too; only the new one loads.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			loadResGroup();
		}
	}
}
