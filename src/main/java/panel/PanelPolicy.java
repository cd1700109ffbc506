/*
 * Edits a dataset's shutdown-takeover settings in a Swing panel: a checkbox embedded in the titled
 * border gates the whole section, then an optional takeover delay, and, when
 * RoseConst.isSupportJobConnect, three strategy radio buttons with nested difference-threshold
 * fields. The constructor lays out components and then runs updateComponents, which sets texts,
 * ranges, listeners, the button group and defaults in that order. Callers load values with
 * setData, read them back with buildData, and drive enablement through
 * initialize/handDataBindEvent and setEnable. Enable state depends on the shared flags
 * isAllEnabled and isBindData plus the current selections, and it cascades through item listeners.
 * Action listeners show confirmation dialogs and restore oldSelectedRadioButton when the user
 * declines.
 */
package panel;

import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTitledBorderPanel;

import dialog.DlgConfirm;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import struct.StructResBase;
import struct.StructResDataset;

import sys.RoseConst;

import util.RoseTools;

public class PanelPolicy extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Master checkbox, passed to RTitledBorderPanel so it appears in the border; toggling it
	 * re-enables or disables every child part through handCheckBoxSelectEvent.
	 */
	private JCheckBox checkBox = new JCheckBox();

	private JCheckBox cbTakeoverDelay = new JCheckBox();
	private RTextField2 rtfTakeoverDelay = new RTextField2(5);
	private JLabel lbTakeoverDelayUnit = new JLabel();

	private JRadioButton rbSameTakeover = new JRadioButton();
	private JRadioButton rbLogicTakeover = new JRadioButton();
	private JRadioButton rbUnconditionalTakeover = new JRadioButton();
	/**
	 * Last strategy radio button the user accepted; a declined dialog reselects it. While it is
	 * null, a declined dialog still accepts the new choice, because the restore branch requires a
	 * non-null value.
	 */
	private JRadioButton oldSelectedRadioButton = null;

	private JCheckBox cbDiffTakeover = new JCheckBox();
	private JCheckBox cbReverseConnAfterDiffTakeover = new JCheckBox();
	private JCheckBox cbStartBackupConnect = new JCheckBox();

	private JLabel lbDifference = new JLabel();
	private RTextField2 rtfDifference = new RTextField2(5);
	private JLabel lbDifferenceUnit = new JLabel();

	private JLabel lbDataUpdateTimeout = new JLabel();
	private RTextField2 rtfDataUpdateTimeout = new RTextField2(5);
	private JLabel lbDataUpdateTimeoutUnit = new JLabel();

	/**
	 * Set by handDataBindEvent; the strategy radios and their sub-options are enabled only when
	 * both this and isAllEnabled are true.
	 */
	private boolean isBindData = false;
	/**
	 * Read only in customizeShutdownTakePolicy, where it pre-ticks the delay checkbox in remote
	 * wizard mode.
	 */
	private boolean isForWizard = true;

	/**
	 * 重定向到数据目标后，目标实例与源实例数据差异性比较间隔时间
	 */
	private JLabel lbDataDiffUpdateTimeBefore = new JLabel();
	/**
	 * Backed by StructResBase rather than StructResDataset; its row is shown only when
	 * RoseConst.isOemGeek.
	 */
	private RTextField2 rtfDataDiffUpdateTime = new RTextField2();
	private JLabel lbDataDiffUpdateTimeAfter = new JLabel();
	/**
	 * Last value passed to setEnable; every listener-driven enable change is ANDed with it, so a
	 * disabled panel stays disabled while selections change.
	 */
	private boolean isAllEnabled = true;

	public PanelPolicy(boolean isForWizard) {
		this.isForWizard = isForWizard;
		this.setLayout(new GridBagLayout());
		this.setBorder(new RTitledBorderPanel(checkBox, this));
		this.installComponents();
		this.updateComponents();
	}

	/**
	 * Without isSupportJobConnect the strategy controls are still created and configured but never
	 * added, and buildData still reads their selection state.
	 */
	private void installComponents() {
		installTakeoverOpportunityPart();
		if (RoseConst.isSupportJobConnect) {
			installSameTakeoverPart();
			installLogicTakeoverPart();
			installUnconditionalTakeoverPart();
		}
	}

	/**
	 * Builds two rows: the diff-update-time row (hidden unless isOemGeek) and the delay checkbox
	 * with its field and unit. A gridwidth of 0 (REMAINDER) ends a row, so each unit label closes
	 * its line.
	 */
	private void installTakeoverOpportunityPart() {
		this.rtfDataDiffUpdateTime.setDigtalInput();
		// Accepts 0 up to Integer.MAX_VALUE, default 0.
		this.rtfDataDiffUpdateTime.setInputRange(0, Integer.MAX_VALUE, 0);
		JPanel panelExx = new JPanel(new GridBagLayout());
		panelExx.add(this.lbDataDiffUpdateTimeBefore, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panelExx.add(this.rtfDataDiffUpdateTime, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panelExx.add(this.lbDataDiffUpdateTimeAfter, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		JPanel panel1 = new JPanel(new GridBagLayout());
		panel1.add(this.cbTakeoverDelay, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(this.rtfTakeoverDelay, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		// REMAINDER in both directions with weight 1.0/1 lets this label take the spare space to
		// its right and below within panel1.
		panel1.add(this.lbTakeoverDelayUnit, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		this.add(panelExx, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		this.add(panel1, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		panelExx.setVisible(false);
		if (RoseConst.isOemGeek) {
			panelExx.setVisible(true);
		}
	}

	private void installSameTakeoverPart() {
		this.add(this.rbSameTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
	}

	/**
	 * Sub-options are indented by 20 pixels and difference fields by 30. A gridwidth of -1
	 * (RELATIVE) makes each text field next-to-last, and its unit label with REMAINDER ends that
	 * row.
	 */
	private void installLogicTakeoverPart() {
		this.add(this.rbLogicTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		this.add(this.cbDiffTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
		this.add(this.cbReverseConnAfterDiffTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 30, 0, 0), 0, 0));
		this.add(this.lbDifference, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
		this.add(this.rtfDifference, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, -1,
				1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(this.lbDifferenceUnit, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(this.lbDataUpdateTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), 0, 0));
		this.add(this.rtfDataUpdateTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				-1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(this.lbDataUpdateTimeoutUnit, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(this.cbStartBackupConnect, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 0), 0, 0));
	}

	private void installUnconditionalTakeoverPart() {
		// Added last with REMAINDER height and weighty 1, so this row takes the panel's extra
		// vertical space.
		this.add(this.rbUnconditionalTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 0, 0));
	}

	/**
	 * Listeners and the button group must be installed before customizeShutdownTakePolicy, so
	 * default selections fire the item listeners that set enable state, and the group deselects
	 * the other radios.
	 */
	private void updateComponents() {
		this.setTextForComponents();
		this.setSizeForTextFields();
		this.setRangeForTextFields();
		this.addListenerForComponents();
		this.addRadioButtonsToButtonGroup();
		this.customizeShutdownTakePolicy();
	}

	private void setTextForComponents() {
		// Title key switches on remote wizard mode.
		if (RoseConst.isSupportWizardRemoteMode) {
			this.checkBox.setText(GuiLanguageTools.getResource("TEXT_SHUTDOWN_TAKEOVER"));
		} else {
			this.checkBox.setText(GuiLanguageTools.getResource("TB_TAKE_OVER_POLICY"));
		}

		this.cbTakeoverDelay.setText(GuiLanguageTools.getResource("LB_NEW_JOB_SHUTDOWN_TIMEOUT_BEF"));
		this.lbTakeoverDelayUnit.setText(GuiLanguageTools.getResource("LB_NEW_JOB_SHUTDOWN_TIMEOUT_AFT"));
		this.rbSameTakeover.setText(GuiLanguageTools.getResource("RB_SAME"));
		this.rbLogicTakeover.setText(GuiLanguageTools.getResource("RB_LOGIC"));
		this.rbUnconditionalTakeover.setText(GuiLanguageTools.getResource("RB_NONE"));
		this.cbDiffTakeover.setText(GuiLanguageTools.getResource("RB_DIFFERENCE"));
		this.cbReverseConnAfterDiffTakeover.setText(GuiLanguageTools.getResource("CB_REVERSE_CONN_AFTER_DIFF_TAKEOVER"));
		this.cbStartBackupConnect.setText(GuiLanguageTools.getResource("CB_CNN_LOGIC"));
		this.lbDifference.setText(GuiLanguageTools.getResource("LB_SIZEBEF"));
		this.lbDifferenceUnit.setText(GuiLanguageTools.getResource("LB_SIZEEND"));
		this.lbDataUpdateTimeout.setText(GuiLanguageTools.getResource("LB_TIMEBEF"));
		this.lbDataUpdateTimeoutUnit.setText(GuiLanguageTools.getResource("LB_TIMEEND"));
		this.lbDataDiffUpdateTimeBefore.setText(GuiLanguageTools.getResource("LB_DATA_DIFF_UPDATE_TIME_BEFORE"));
		this.lbDataDiffUpdateTimeAfter.setText(GuiLanguageTools.getResource("LB_DATA_DIFF_UPDATE_TIME_AFTER"));

	}

	private void setSizeForTextFields() {
	}

	private void setRangeForTextFields() {
		rtfTakeoverDelay.setDigtalInput();
		// Delay accepts 10–10000; the default is 15 when RoseConst.isOEMHytera, otherwise
		// SHUTDOWN_TIMEOUT_DEF.
		int defValue = RoseConst.isOEMHytera ? 15 : RoseConst.SHUTDOWN_TIMEOUT_DEF;
		this.rtfTakeoverDelay.setInputRange(10, 10000, defValue);

		this.rtfDifference.setDigtalInput();
		this.rtfDifference.setInputRange(1, Integer.MAX_VALUE, 512); // 数据差异大小默认值512

		this.rtfDifference.setMaximumSize(new Dimension(60, 25));
		this.rtfDifference.setMinimumSize(new Dimension(60, 25));
		this.rtfDifference.setPreferredSize(new Dimension(60, 25));

		this.rtfDataUpdateTimeout.setDigtalInput();
		int time_default = 200;
		this.rtfDataUpdateTimeout.setInputRange(1, 65535, time_default); // 数据监视(刷新)间隔时间默认值200

		this.rtfDataUpdateTimeout.setMaximumSize(new Dimension(60, 25));
		this.rtfDataUpdateTimeout.setMinimumSize(new Dimension(60, 25));
		this.rtfDataUpdateTimeout.setPreferredSize(new Dimension(60, 25));

		// Pre-ticked here; customizeShutdownTakePolicy later overwrites it with
		// isDefReverseConnAfterDiffTakeover().
		this.cbReverseConnAfterDiffTakeover.setSelected(true);

		this.rtfDataDiffUpdateTime.setMaximumSize(new Dimension(60, 25));
		this.rtfDataDiffUpdateTime.setMinimumSize(new Dimension(60, 25));
		this.rtfDataDiffUpdateTime.setPreferredSize(new Dimension(60, 25));
	}

	/**
	 * One ItemListenerEx serves the master, delay and diff checkboxes and all three radios. It
	 * dispatches on the source type.
	 */
	private void addListenerForComponents() {
		ItemListenerEx itemListener = new ItemListenerEx();
		this.checkBox.addItemListener(itemListener);
		this.cbTakeoverDelay.addItemListener(itemListener);
		this.cbDiffTakeover.addItemListener(itemListener);
		this.rbSameTakeover.addItemListener(itemListener);
		this.rbLogicTakeover.addItemListener(itemListener);
		this.rbUnconditionalTakeover.addItemListener(itemListener);

		ActionListenerEx actionListener = new ActionListenerEx();
		// The logic-takeover risk dialog is wired only in remote wizard mode; elsewhere choosing
		// logic takeover needs no confirmation.
		if (RoseConst.isSupportWizardRemoteMode) {
			this.rbLogicTakeover.addActionListener(actionListener);
		}
		this.rbUnconditionalTakeover.addActionListener(actionListener);
		this.cbStartBackupConnect.addActionListener(actionListener);
	}

	private void addRadioButtonsToButtonGroup() {
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(this.rbSameTakeover);
		btnGroup.add(this.rbLogicTakeover);
		btnGroup.add(this.rbUnconditionalTakeover);
	}

	/**
	 * DEF_TAKEOVER_WEHN_SHUTDOWN selects the default radio: 1 is same, 2 is logic, 3 is
	 * unconditional; any other value leaves none selected. setSelected fires item events but not
	 * action events, so these defaults never open a confirmation dialog.
	 */
	private void customizeShutdownTakePolicy() {
		this.checkBox.setSelected(true);
		if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 1) {
			this.rbSameTakeover.setSelected(true);
			oldSelectedRadioButton = rbSameTakeover;
		} else if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 2) {
			this.rbLogicTakeover.setSelected(true);
		}
		if (RoseConst.DEF_TAKEOVER_WEHN_SHUTDOWN == 3) {
			this.rbUnconditionalTakeover.setSelected(true);
		}
		this.cbStartBackupConnect.setSelected(RoseConst.isDefShutdownTakeCnn());
		this.cbReverseConnAfterDiffTakeover.setSelected(RoseConst.isDefReverseConnAfterDiffTakeover());
		this.cbDiffTakeover.setSelected(RoseConst.isDefDiffTakeover());
		if (RoseConst.isSupportWizardRemoteMode && this.isForWizard) {
			this.cbTakeoverDelay.setSelected(true);
		}
	}

	public void initialize(boolean isBind) {
		this.handDataBindEvent(isBind);
	}

	/**
	 * When the master checkbox is unticked, only the flag is stored; setChildrenEnable applies it
	 * once the master is ticked again.
	 */
	public void handDataBindEvent(boolean isBind) {
		this.isBindData = isBind;
		if (this.checkBox.isSelected()) {
			this.setTakeoverStrategyPartEnable(isAllEnabled && this.isBindData);
		}
	}

	/**
	 * The diff-update-time row follows the enabled value directly and ignores the master checkbox.
	 */
	public void setEnable(boolean enabled) {
		isAllEnabled = enabled;
		this.checkBox.setEnabled(enabled);
		this.setChildrenEnable(enabled);
		this.lbDataDiffUpdateTimeBefore.setEnabled(enabled);
		this.rtfDataDiffUpdateTime.setEnabled(enabled);
		this.lbDataDiffUpdateTimeAfter.setEnabled(enabled);
	}

	/**
	 * The text is written even for 0, and 0 unticks the delay checkbox; a non-zero time does not
	 * tick it.
	 */
	public void setShutdownTakeTime(int time) {
		this.rtfTakeoverDelay.setText(String.valueOf(time));
		if (0 == time) {
			this.cbTakeoverDelay.setSelected(false);
		}
	}

	/**
	 * Maps stored codes to controls. dataSame 0 with strict value 0 selects same and resets the
	 * fields to 512/200. dataSame 0 with a non-zero value, say 512, selects logic with the
	 * difference checkbox ticked and loads 512. Code 1 is logic without difference, and code 2 is
	 * unconditional. When the time is 0, the delay field keeps its current text.
	 */
	public void setData(StructResDataset resDataset) {
		this.checkBox.setSelected(resDataset.isShutdownTake());
		if (resDataset.getShutdownTakeTime() == 0) {
			this.cbTakeoverDelay.setSelected(false);
		} else {
			this.cbTakeoverDelay.setSelected(true);
			this.rtfTakeoverDelay.setText(String.valueOf(resDataset.getShutdownTakeTime()));
		}
		// If UseConn() is false, the strategy controls and the backup-connect checkbox keep their
		// current state.
		if (!resDataset.UseConn()) {
			return;
		}
		if (resDataset.getShutdownTakeDataSame() == 0) {
			if (resDataset.getdwDataStrictSameValue() == 0) {
				this.rbSameTakeover.setSelected(true);
				this.rtfDifference.setText(String.valueOf(512)); // 默认512
				this.rtfDataUpdateTimeout.setText(String.valueOf(200)); // 默认200
			} else {
				this.rbLogicTakeover.setSelected(true);
				this.cbDiffTakeover.setSelected(true);
				this.rtfDifference.setText(Integer.toString(resDataset.getdwDataStrictSameValue()));
				this.rtfDataUpdateTimeout.setText(Integer.toString(resDataset.getDataStrictSameTime()));
				this.cbReverseConnAfterDiffTakeover.setSelected(resDataset.isReverseConnAfterDiffTakeover());
			}
		} else if (resDataset.getShutdownTakeDataSame() == 1) {
			this.rbLogicTakeover.setSelected(true);
			this.cbDiffTakeover.setSelected(false);
		} else if (resDataset.getShutdownTakeDataSame() == 2) {
			this.rbUnconditionalTakeover.setSelected(true);
		}
		this.cbStartBackupConnect.setSelected(resDataset.isShutdownTakeCnn());
	}

	public void setData(StructResBase resBase) {
		this.rtfDataDiffUpdateTime.setText(Integer.toString(resBase.getDwGpSyncDownTakeDiffTime()));
	}

	/**
	 * Reverse of setData. Logic with the difference checkbox ticked, 512 and 200 writes dataSame
	 * 0, value 512, time 200. setData reads that back as logic only because the difference field's
	 * minimum of 1 keeps the value non-zero, unlike same's 0. Integer.parseInt throws
	 * NumberFormatException on empty or non-numeric field text.
	 */
	public void buildData(StructResDataset resDataset) {
		resDataset.setShutdownTake(this.checkBox.isSelected());

		if (this.cbTakeoverDelay.isSelected()) {
			resDataset.setShutdownTakeTime(Integer.parseInt(this.rtfTakeoverDelay.getText()));
		} else {
			resDataset.setShutdownTakeTime(0);
		}

		if (this.rbSameTakeover.isSelected()) {
			resDataset.setShutdownTakeCnn(false);
			resDataset.setShutdownTakeDataSame((byte) 0);
			resDataset.setDataStrictSameTime(0);
			resDataset.setdwDataStrictSameValue(0);
		} else if (this.rbLogicTakeover.isSelected()) {
			resDataset.setShutdownTakeDataSame((byte) 1);
			// Cleared first so plain logic takeover stores false; the difference branch below
			// overwrites it.
			resDataset.setReverseConnAfterDiffTakeover(false);
			if (this.cbDiffTakeover.isSelected()) {
				resDataset.setDataStrictSameTime(Integer.parseInt(this.rtfDataUpdateTimeout.getText()));
				resDataset.setdwDataStrictSameValue(Integer.parseInt(this.rtfDifference.getText()));
				// Overrides the 1 written above; ticked difference takeover is encoded as 0 with a
				// non-zero strict value.
				resDataset.setShutdownTakeDataSame((byte) 0);
				resDataset.setReverseConnAfterDiffTakeover(this.cbReverseConnAfterDiffTakeover.isSelected());
			}
			resDataset.setShutdownTakeCnn(this.cbStartBackupConnect.isSelected());
		} else {
			resDataset.setShutdownTakeDataSame((byte) 2);
		}
	}

	public void buildData(StructResBase resBase) {
		// Integer.parseInt throws if the field is empty or non-numeric.
		resBase.setDwGpSyncDownTakeDiffTime(Integer.parseInt(this.rtfDataDiffUpdateTime.getText()));
	}

	public int getDwGpSyncDownTakeDiffTime() {
		return Integer.parseInt(this.rtfDataDiffUpdateTime.getText());
	}

	private void setChildrenEnable(boolean enable) {
		this.setTakeoverDelayPartEnable(enable);
		// The strategy part also needs data to be bound.
		this.setTakeoverStrategyPartEnable(enable && isBindData);
	}

	private void setTakeoverDelayPartEnable(boolean enable) {
		this.cbTakeoverDelay.setEnabled(enable);
		// With job connect, selecting same takeover forces the delay checkbox unticked and
		// disabled.
		if (enable && RoseConst.isSupportJobConnect) { // 支持“联动”实例时，未选中“一致接管”时按钮可用
			this.cbTakeoverDelay.setEnabled(!this.rbSameTakeover.isSelected());
			if (this.rbSameTakeover.isSelected()) {
				this.cbTakeoverDelay.setSelected(false);
				this.cbTakeoverDelay.setEnabled(false);
			}
		}

		// The field needs the checkbox ticked, but the unit label follows only the checkbox's
		// enabled state.
		this.rtfTakeoverDelay.setEnabled(enable && this.cbTakeoverDelay.isSelected());
		this.lbTakeoverDelayUnit.setEnabled(enable && this.cbTakeoverDelay.isEnabled());// 单位标签随接管延迟复选框的可用状态
	}

	private void setTakeoverStrategyPartEnable(boolean enable) {
		// Same and unconditional stay disabled when isOEMHytera; unconditional also requires
		// RoseTools.showNoneTakeOver == 1. The logic sub-part is enabled only while logic is the
		// selected radio.
		this.rbSameTakeover.setEnabled(enable && !RoseConst.isOEMHytera);
		this.rbLogicTakeover.setEnabled(enable);
		this.rbUnconditionalTakeover.setEnabled(enable && !RoseConst.isOEMHytera && RoseTools.showNoneTakeOver == 1);
		boolean isLogicTakeoverSelected = this.rbLogicTakeover.isSelected();
		this.setLogicTakeoverPartEnable(enable && isLogicTakeoverSelected);
	}

	private void setLogicTakeoverPartEnable(boolean enable) {
		this.cbDiffTakeover.setEnabled(enable);
		this.cbStartBackupConnect.setEnabled(enable);
		// Difference fields cascade one level deeper: they need the difference checkbox ticked as
		// well.
		boolean isDifferenceSelected = this.cbDiffTakeover.isSelected();
		this.setDataDifferencePartEnable(enable && isDifferenceSelected);
	}

	private void setDataDifferencePartEnable(boolean enable) {
		this.cbReverseConnAfterDiffTakeover.setEnabled(enable);
		this.rtfDifference.setEnabled(enable);
		this.lbDifference.setEnabled(enable);
		this.lbDifferenceUnit.setEnabled(enable);
		this.rtfDataUpdateTimeout.setEnabled(enable);
		this.lbDataUpdateTimeout.setEnabled(enable);
		this.lbDataUpdateTimeoutUnit.setEnabled(enable);
	}

	private class ItemListenerEx implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Registered radios go to the radio handler; every other registered source is one of
			// the three checkboxes.
			Object source = e.getSource();
			if (source instanceof JRadioButton) {
				handRadioButtonSelectEvent(e);
			} else {
				handCheckBoxSelectEvent(e);
			}
		}
	}

	private void confirmStartBackupConnect() {
		// If the user declines, the backup-connect checkbox is unticked again; the message key
		// depends on remote wizard mode.
		String res = RoseConst.isSupportWizardRemoteMode ? "TEXT_DATA_COVERAGE" : "CFM_SINGLE_START";
		boolean isConfirmed = this.showConfirmDialog(res);
		if (!isConfirmed) {
			this.cbStartBackupConnect.setSelected(false);
		}
	}

	private void confirmLogicTakeover() {
		boolean isConfirmed = this.showConfirmDialog("TEXT_LOGIC_TAKEOVER_RISK");
		// Reselecting the old radio deselects logic through the button group and fires the item
		// listener, which recomputes enable state.
		if (!isConfirmed && null != oldSelectedRadioButton) {
			this.oldSelectedRadioButton.setSelected(true);
		} else {
			this.oldSelectedRadioButton = this.rbLogicTakeover;
			// setSelected fires no action event, so ticking backup-connect here does not open its
			// own dialog.
			this.cbStartBackupConnect.setSelected(true);
		}
	}

	private void confirmUnconditionalTakeover() {
		boolean isConfirmed = this.showConfirmDialog("CFM_SINGLE_START");
		if (!isConfirmed && null != oldSelectedRadioButton) {
			this.oldSelectedRadioButton.setSelected(true);
		} else {
			this.oldSelectedRadioButton = this.rbUnconditionalTakeover;
		}
	}

	private boolean showConfirmDialog(String resContent) {
		String desc = GuiLanguageTools.getResource(resContent);
		String title = GuiLanguageTools.getResource("TITLE_WARN_DATA_RISK");
		// The dialog's owner is the window that contains this panel, and the dialog is centered
		// before it is shown.
		DlgConfirm dlgCfm = new DlgConfirm(SwingUtilities.getWindowAncestor(this), desc, title);
		RoseTools.toCenter(dlgCfm);
		dlgCfm.setVisible(true);
		return dlgCfm.isConfirmed();
	}

	private void handRadioButtonSelectEvent(ItemEvent e) {
		// Deselection events that the button group fires for the previous radio are ignored.
		if (ItemEvent.SELECTED != e.getStateChange()) {
			return;
		}

		Object source = e.getSource();
		if (source == this.rbSameTakeover) {
			oldSelectedRadioButton = this.rbSameTakeover;
			// Same takeover is accepted without a dialog, so it is recorded directly as the
			// restore target.
			this.setLogicTakeoverPartEnable(false);
		} else if (source == this.rbLogicTakeover) {
			// Logic sub-options follow the logic radio's own enabled state, which already reflects
			// isBindData and isAllEnabled.
			this.setLogicTakeoverPartEnable(this.rbLogicTakeover.isEnabled());
		} else {
			this.setLogicTakeoverPartEnable(false);
		}
		// Without job connect, the ternary yields true and only isAllEnabled and the master
		// checkbox matter.
		this.cbTakeoverDelay.setEnabled(isAllEnabled && this.checkBox.isSelected()
				&& (RoseConst.isSupportJobConnect ? !this.rbSameTakeover.isSelected() : true));
		this.lbTakeoverDelayUnit.setEnabled(isAllEnabled && this.checkBox.isSelected()
				&& (RoseConst.isSupportJobConnect ? !this.rbSameTakeover.isSelected() : true));
		if (this.rbSameTakeover.isSelected() && RoseConst.isSupportJobConnect) { // 支持“联动”实例时，选中“一致接管”则禁用接管延迟
			// Unticking fires handCheckBoxSelectEvent, which disables the delay text field as
			// well.
			this.cbTakeoverDelay.setSelected(false);
			this.cbTakeoverDelay.setEnabled(false);
		}
	}

	private void handCheckBoxSelectEvent(ItemEvent e) {
		Object source = e.getSource();
		boolean isSelected = (ItemEvent.SELECTED == e.getStateChange());
		// Only the master, delay and difference checkboxes reach here; backup-connect and
		// reverse-connection are not registered.
		if (source == this.checkBox) {
			this.setChildrenEnable(isAllEnabled && isSelected);
		} else if (source == this.cbTakeoverDelay) {
			this.rtfTakeoverDelay.setEnabled(isAllEnabled && isSelected);
		} else if (source == this.cbDiffTakeover) {
			this.setDataDifferencePartEnable(isAllEnabled && isSelected);
		}
	}

	/**
	 * Action events come from user clicks. Comparing with oldSelectedRadioButton skips the dialog
	 * when the user clicks the already accepted choice.
	 */
	private class ActionListenerEx implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == rbLogicTakeover) {
				if (rbLogicTakeover.isSelected() && oldSelectedRadioButton != rbLogicTakeover) {
					confirmLogicTakeover();
				}
			} else if (source == rbUnconditionalTakeover) {
				if (rbUnconditionalTakeover.isSelected() && oldSelectedRadioButton != rbUnconditionalTakeover) {
					confirmUnconditionalTakeover();
				}
			} else if (cbStartBackupConnect.isSelected()) {
				confirmStartBackupConnect();
			}
		}
	}

	/**
	 * Fires the item listener, which enables or disables the delay field accordingly.
	 */
	public void setShutDownTakeOverSelected(boolean b) {
		this.cbTakeoverDelay.setSelected(b);
	}
}
