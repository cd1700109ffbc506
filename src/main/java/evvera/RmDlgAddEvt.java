package evvera;

import normevia.RmComponents;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.TorriTecResOperation;
import torritec.TorriTecSysResCondHA;
import torritec.TorriTecSysResCondWarning;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmString;
import bridaza.RmSys;

/**
 * Modal dialog that adds or modifies one operation of a fault event: the compare type, the number
 * of times, and the action (warning, HA switch or HA warning). Callers read isCancel and
 * getEvtOperation after setVisible returns.
 */
public class RmDlgAddEvt implements ActionListener, ItemListener {
	private JDialog dlg = null;

	private JComboBox cbCompare = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);
	private JTextField tfTimes = (JTextField) RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD,
			new Object[] { Integer.valueOf(1), Integer.valueOf(Short.MAX_VALUE), Integer.valueOf(1) });
	private JLabel lbTimes = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JLabel lbPerform = (JLabel) RmComponentFactory.getComponent(JLabel.class);

	private JRadioButton rbWarn = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);
	private JLabel lbWarnLevel = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JComboBox cbWarnLevel = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);
	private JCheckBox cbMail = (JCheckBox) RmComponentFactory.getComponent(JCheckBox.class);
	private JCheckBox cbSMS = (JCheckBox) RmComponentFactory.getComponent(JCheckBox.class);
	private JCheckBox cbSNMP = (JCheckBox) RmComponentFactory.getComponent(JCheckBox.class);

	private JRadioButton rbSwitch = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);
	private JRadioButton rbHaWarning = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);
	private JLabel lbSolution = (JLabel) RmComponentFactory.getComponent(JLabel.class);
	private JComboBox cbSolution = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);

	private JButton btnOK = (JButton) RmComponentFactory.getComponent(JButton.class);
	private JButton btnCancel = (JButton) RmComponentFactory.getComponent(JButton.class);

	private boolean isCancel = true;
	private int configPnlType = 1;
	private TorriTecResOperation srcOperation = null;
	private TorriTecResOperation evtOperation = null;

	public RmDlgAddEvt(Window parent) {
		dlg = (JDialog) RmComponentFactory.getComponent(JDialog.class, new Object[] { parent });
		initMnemonic();
		initMultiLanguage();
		initComponent();
		initListener();
		RmSys.updateFont(dlg, RmConst.DEFAULT_FONT);
	}

	private void initMnemonic() {
		rbWarn.setMnemonic(KeyEvent.VK_W);
		rbSwitch.setMnemonic(KeyEvent.VK_S);
		rbHaWarning.setMnemonic(KeyEvent.VK_H);
		btnOK.setMnemonic('O');
		btnCancel.setMnemonic('C');
	}

	private void initMultiLanguage() {
		Object[][] list = {
			{ dlg, "DLG_TITLE_ADD_EVENT" },
			{ lbTimes, "LB_TIME" },
			{ lbPerform, "LB_PERFORM" },
			{ rbWarn, "DLG_CONFIG_RB_WARN" },
			{ lbWarnLevel, "DLG_CONFIG_LB_WARN_LEVEL" },
			{ cbMail, "DLG_CONFIG_CB_MAIL" },
			{ cbSMS, "DLG_CONFIG_CB_SMS" },
			{ cbSNMP, "DLG_CONFIG_CB_SNMP" },
			{ rbSwitch, "DLG_CONFIG_RB_SWITCH" },
			{ rbHaWarning, "DLG_CONFIG_RB_HA_WARNING" },
			{ lbSolution, "DLG_CONFIG_LB_SOLUTION" },
			{ btnOK, "DLG_CONFIG_BTN_OK" },
			{ btnCancel, "DLG_CONFIG_BTN_CANCEL" }
		};
		TalveRioTools.installMultiLanguage(list);

		// The item index is the compare type and the warning level.
		cbCompare.addItem(TalveRioTools.getResource("STRING_EQUAL"));
		cbCompare.addItem(TalveRioTools.getResource("STRING_LESS"));
		cbCompare.addItem(TalveRioTools.getResource("STRING_MORE"));

		cbWarnLevel.addItem(TalveRioTools.getResource("STRING_INFORMATION"));
		cbWarnLevel.addItem(TalveRioTools.getResource("STRING_WARNING"));
		cbWarnLevel.addItem(TalveRioTools.getResource("STRING_ERROR"));
	}

	private void initComponent() {
		dlg.setSize(420, 260);
		dlg.setModal(true);
		dlg.setResizable(false);
		dlg.setLocationRelativeTo(null);

		btnOK.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnOK.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnOK.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
		btnCancel.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);

		tfTimes.setColumns(5);
		tfTimes.setText("1");

		ButtonGroup bg = new ButtonGroup();
		bg.add(rbWarn);
		bg.add(rbSwitch);
		bg.add(rbHaWarning);
		rbWarn.setSelected(true);
		cbMail.setSelected(true);

		// The HA warning action is offered only when the host supports it.
		rbHaWarning.setVisible(RmConst.IsSupportHAWarning());

		JPanel pnlCondition = new JPanel(new GridBagLayout());
		pnlCondition.add(cbCompare, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlCondition.add(tfTimes, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 20, 0));
		pnlCondition.add(lbTimes, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlCondition.add(lbPerform, new GridBagConstraints(3, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

		JPanel pnlWarn = new JPanel(new GridBagLayout());
		pnlWarn.add(lbWarnLevel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 3), 0, 0));
		pnlWarn.add(cbWarnLevel, new GridBagConstraints(1, 0, 3, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 3), 0, 0));
		pnlWarn.add(cbMail, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 3), 0, 0));
		pnlWarn.add(cbSMS, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 3), 0, 0));
		pnlWarn.add(cbSNMP, new GridBagConstraints(2, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 3), 0, 0));

		JPanel pnlHa = new JPanel(new GridBagLayout());
		pnlHa.add(rbSwitch, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 3), 0, 0));
		pnlHa.add(rbHaWarning, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 3), 0, 0));
		pnlHa.add(lbSolution, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 18, 2, 3), 0, 0));
		pnlHa.add(cbSolution, new GridBagConstraints(1, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 2, 3), 0, 0));

		JPanel pnlBtn = new JPanel(new GridBagLayout());
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		pnlBtn.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		dlg.setLayout(new GridBagLayout());
		dlg.add(pnlCondition, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		dlg.add(rbWarn, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 3), 0, 0));
		dlg.add(pnlWarn, new GridBagConstraints(0, 2, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 3, 3), 0, 0));
		dlg.add(pnlHa, new GridBagConstraints(0, 3, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		dlg.add(pnlBtn, new GridBagConstraints(0, 4, 1, 1, 1, 1,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

		dlg.getRootPane().setDefaultButton(btnOK);
		updateActionState();
	}

	private void initListener() {
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		rbWarn.addItemListener(this);
		rbSwitch.addItemListener(this);
		rbHaWarning.addItemListener(this);
	}

	/**
	 * Must be called before setVisible(true). With a null operation the dialog adds a new one;
	 * otherwise its fields show that operation, which is itself left unchanged. With panel type 1
	 * the HA action targets a solution chosen from haNames; with any other type the target is set
	 * later by the caller, so the solution is not chosen here.
	 */
	public void initEvtOperateion(TorriTecResOperation operation, String[] haNames, int configPnlType) {
		this.srcOperation = operation;
		this.configPnlType = configPnlType;

		cbSolution.removeAllItems();
		cbSolution.addItem(TalveRioTools.getResource("STRING_ALL_SOLUTIONS"));
		if (haNames != null) {
			for (String name : haNames) {
				cbSolution.addItem(name);
			}
		}
		lbSolution.setVisible(configPnlType == 1);
		cbSolution.setVisible(configPnlType == 1);

		if (operation != null) {
			cbCompare.setSelectedIndex(operation.getCompareType());
			tfTimes.setText("" + operation.getContinueTimes());

			if (operation.getEvtType() == TorriTecResOperation.EVT_TYPE_WARNING) {
				rbWarn.setSelected(true);
				TorriTecSysResCondWarning warn = operation.getEvtWarning();
				if (warn != null) {
					cbWarnLevel.setSelectedIndex(warn.getWarnLevel());
					cbMail.setSelected(warn.isSendMail());
					cbSMS.setSelected(warn.isSendSMS());
					cbSNMP.setSelected(warn.isSendSNMP());
				}
			} else if (operation.getEvtType() == TorriTecResOperation.EVT_TYPE_HA_SWITCH) {
				TorriTecSysResCondHA ha = operation.getEvtHA();
				if (ha != null && ha.isHaWarning()) {
					rbHaWarning.setVisible(true);
					rbHaWarning.setSelected(true);
				} else {
					rbSwitch.setSelected(true);
				}
				if (ha != null) {
					if (ha.isSwitchAll()) {
						cbSolution.setSelectedIndex(0);
					} else if (!RmString.isNull(ha.getTargetName())) {
						// A solution no longer in the list is still shown, so it is kept when
						// saved unchanged.
						boolean isExist = false;
						for (int i = 1; i < cbSolution.getItemCount(); i++) {
							if (RmString.isEqual((String) cbSolution.getItemAt(i), ha.getTargetName())) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {
							cbSolution.addItem(ha.getTargetName());
						}
						cbSolution.setSelectedItem(ha.getTargetName());
					}
				}
			}
		}
		updateActionState();
	}

	public TorriTecResOperation getEvtOperation() {
		return evtOperation;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setVisible(boolean b) {
		dlg.setVisible(b);
	}

	private void updateActionState() {
		boolean isWarn = rbWarn.isSelected();
		lbWarnLevel.setEnabled(isWarn);
		cbWarnLevel.setEnabled(isWarn);
		cbMail.setEnabled(isWarn);
		cbSMS.setEnabled(isWarn);
		cbSNMP.setEnabled(isWarn);
		lbSolution.setEnabled(!isWarn);
		cbSolution.setEnabled(!isWarn);
	}

	private void btnOK_actionPerformed() {
		short times;
		try {
			times = Short.parseShort(tfTimes.getText().trim());
		} catch (NumberFormatException e) {
			tfTimes.requestFocus();
			return;
		}

		TorriTecResOperation operation = new TorriTecResOperation();
		operation.setCompareType((byte) cbCompare.getSelectedIndex());
		operation.setContinueTimes(times);
		// Settings this dialog does not show are kept from the operation being modified.
		if (srcOperation != null) {
			operation.setExportHostResource(srcOperation.isExportHostResource());
			operation.setMaxLogFileSize(srcOperation.getMaxLogFileSize());
			operation.setExportInterval(srcOperation.getExportInterval());
		}

		if (rbWarn.isSelected()) {
			byte flag = 0;
			if (cbMail.isSelected()) {
				flag |= TorriTecSysResCondWarning.WARING_EMAIL;
			}
			if (cbSMS.isSelected()) {
				flag |= TorriTecSysResCondWarning.WARING_SMS;
			}
			if (cbSNMP.isSelected()) {
				flag |= TorriTecSysResCondWarning.WARING_SNMP;
			}
			if (flag == 0) {
				RmComponentFactory.showMessageDialog(dlg, TalveRio.msgbox_need_one_warn_type_at_least.tag_s,
						TalveRio.msgbox_error.tag_s, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null);
				return;
			}
			TorriTecSysResCondWarning warn = new TorriTecSysResCondWarning();
			warn.setWarnFlag(flag);
			warn.setWarnLevel(cbWarnLevel.getSelectedIndex());
			operation.setEvtType(TorriTecResOperation.EVT_TYPE_WARNING);
			operation.setEvtWarning(warn);
		} else {
			TorriTecSysResCondHA ha = new TorriTecSysResCondHA();
			ha.setHaType(rbSwitch.isSelected() ? TorriTecSysResCondHA.HA_TYPE_SWITCH
					: TorriTecSysResCondHA.HA_TYPE_WARNING);
			if (configPnlType == 1) {
				int index = cbSolution.getSelectedIndex();
				if (index < 0) {
					RmComponentFactory.showMessageDialog(dlg, TalveRio.msgbox_no_solution_selected.tag_s,
							TalveRio.msgbox_error.tag_s, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null);
					return;
				}
				if (index == 0) {
					ha.setSwitchAll(true);
					ha.setTargetName("");
				} else {
					ha.setTargetName((String) cbSolution.getSelectedItem());
				}
			} else {
				TorriTecSysResCondHA srcHa = (srcOperation == null) ? null : srcOperation.getEvtHA();
				ha.setTargetName(srcHa == null ? "" : srcHa.getTargetName());
			}
			operation.setEvtType(TorriTecResOperation.EVT_TYPE_HA_SWITCH);
			operation.setEvtHA(ha);
		}

		evtOperation = operation;
		isCancel = false;
		dlg.setVisible(false);
		dlg.dispose();
	}

	private void btnCancel_actionPerformed() {
		isCancel = true;
		dlg.setVisible(false);
		dlg.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnOK) {
			btnOK_actionPerformed();
		} else if (source == btnCancel) {
			btnCancel_actionPerformed();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		updateActionState();
	}
}
