/*
 * A Swing panel that edits one snapshot schedule: an enable checkbox passed to the panel's titled
 * border, a day/hour/minute interval, a choice between starting now or at a chosen date and time,
 * and a checkpoint-delay checkbox. initSnapshotSch loads an MR_SnapshotSchedule into the controls
 * by splitting its interval seconds into days, hours and minutes and its high/low start pair into
 * a date. getSnapshotSch reverses this into a new object and carries over the connection ID
 * captured on load. The overridden setEnabled switches the body controls, and the listeners call
 * it again whenever the enable checkbox changes.
 */
package panel;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTitledBorderPanel;
import com.oblenia.swing.dateComboBox.RDateComboBox;
import com.oblenia.swing.dateComboBox.RDateSpinner;
import com.oblenia.util.RoseTools;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;

import language.GuiLanguageTools;

import struct.snapshot.MR_SnapshotSchedule;

import sys.RoseConst;

public class PanelSnapshot extends JPanel {

	private static final long serialVersionUID = 1L;
	// 延迟到 checkpoint 创建快照
	private JCheckBox cbCheckPoint;

	// 快照从时间
	private RDateSpinner timeFieldFrom;

	// 快照从日期
	private RDateComboBox calendarFrom;

	// 快照开始选项
	// 从某时开始选项
	private JRadioButton rbStartFrom;
	// 立即开始选项
	private JRadioButton rbStartNow;

	private RSpinner spSnapshotIntervalDay;
	private RSpinner spSnapshotIntervalHour;
	private RSpinner spSnapshotIntervalMinu;
	private JLabel lbDay = new JLabel();
	private JLabel lbHour = new JLabel();
	private JLabel lbMinu = new JLabel();

	private JLabel lbSnapshotInterval;
	private JCheckBox checkBoxEnSnapshotSch;
	/**
	 * Shared by initSnapshotSch and getSnapshotSch. It starts as the construction time, but both a
	 * start-from load and a start-from save overwrite it, so a later start-now load shows that
	 * last time rather than the current time.
	 */
	private Calendar calendarLocal = Calendar.getInstance();

	protected RLabel textDes;
	/**
	 * Stays 0 until initSnapshotSch receives a non-null schedule; getSnapshotSch writes back
	 * whatever value is here.
	 */
	private int cnnID = 0;

	/**
	 * Components must exist before initListener and installMultiLanguage refer to them, so this
	 * order is required.
	 */
	public PanelSnapshot() {
		putComponents();
		initListener();
		installMultiLanguage();
	}

	protected void putComponents() {
		textDes = new RLabel();

		checkBoxEnSnapshotSch = new JCheckBox();
		checkBoxEnSnapshotSch.setSelected(false);
		checkBoxEnSnapshotSch.setText("Enable Snapshot Schdule");
		lbSnapshotInterval = new JLabel();
		lbSnapshotInterval.setText("Take a snapshot every");

		// 时间间隔
		spSnapshotIntervalDay = new RSpinner();
		spSnapshotIntervalDay.setMinimumNum(0);
		spSnapshotIntervalDay.setMaximumSize(RoseConst.SPIN_MAX_SIZE);
		spSnapshotIntervalDay.setMinimumSize(RoseConst.SPIN_MIN_SIZE);
		spSnapshotIntervalDay.setPreferredSize(RoseConst.SPIN_PRE_SIZE);
		spSnapshotIntervalDay.setValue(0);
		spSnapshotIntervalDay.setMaximumNum(59);

		spSnapshotIntervalHour = new RSpinner();
		spSnapshotIntervalHour.setMinimumNum(0);
		spSnapshotIntervalHour.setMaximumSize(RoseConst.SPIN_MAX_SIZE);
		spSnapshotIntervalHour.setMinimumSize(RoseConst.SPIN_MIN_SIZE);
		spSnapshotIntervalHour.setPreferredSize(RoseConst.SPIN_PRE_SIZE);
		spSnapshotIntervalHour.setMaximumNum(23);

		spSnapshotIntervalMinu = new RSpinner();
		spSnapshotIntervalMinu.setMinimumNum(0);
		spSnapshotIntervalMinu.setMaximumSize(RoseConst.SPIN_MAX_SIZE);
		spSnapshotIntervalMinu.setMinimumSize(RoseConst.SPIN_MIN_SIZE);
		spSnapshotIntervalMinu.setPreferredSize(RoseConst.SPIN_PRE_SIZE);
		spSnapshotIntervalMinu.setMaximumNum(59);

		rbStartNow = new JRadioButton();
		rbStartNow.setSelected(true);
		rbStartNow.setText("Start now");

		rbStartFrom = new JRadioButton();
		rbStartFrom.setText("Start from");
		// The group makes the two start options mutually exclusive; with rbStartNow preselected,
		// getSnapshotSch writes a zero start unless the user picks "Start from".
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(rbStartNow);
		buttonGroup.add(rbStartFrom);

		calendarFrom = new RDateComboBox();
		calendarFrom.setEditable(false);

		int dw = 0;
		timeFieldFrom = new RDateSpinner();
		// Only the time of day is shown here; getSnapshotSch takes the calendar date from
		// calendarFrom and merges the two.
		timeFieldFrom.setDateFormatPattern("HH:mm:ss");
		timeFieldFrom.setPreferredSize(new Dimension(80 + dw, 22));

		cbCheckPoint = new JCheckBox();
		cbCheckPoint.setText("延迟到之后第一个checkpoint点创建快照");

		JPanel plBody = new JPanel();
		JPanel plIntervalBox = new JPanel();
		plIntervalBox.setLayout(new GridBagLayout());
		plBody.setLayout(new GridBagLayout());

		plIntervalBox.add(lbSnapshotInterval, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		plIntervalBox.add(spSnapshotIntervalDay, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(lbDay,
				new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(spSnapshotIntervalHour, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(lbHour,
				new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(spSnapshotIntervalMinu, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(lbMinu,
				new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 5, 0, 0), 0, 0));
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each such component ends its
		// row and the body stacks vertically.
		plBody.add(plIntervalBox, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		plBody.add(rbStartNow, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		JPanel pnlStartFrom = new JPanel();
		pnlStartFrom.setLayout(new GridBagLayout());
		pnlStartFrom.add(rbStartFrom, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		pnlStartFrom.add(calendarFrom, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		// Width and height of 0 are REMAINDER in both directions, and weight 1.0 lets the time
		// field's cell take the leftover space.
		pnlStartFrom.add(timeFieldFrom, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plBody.add(pnlStartFrom, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

		JPanel plContent = new JPanel(new BorderLayout());
		// The enable checkbox is given to the border together with plContent, and that border is
		// then set on plContent itself.
		RTitledBorderPanel border = new RTitledBorderPanel(checkBoxEnSnapshotSch, plContent);

		plContent.setLayout(new GridBagLayout());
		plContent.setBorder(border);

		plContent.add(textDes, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		plContent.add(plBody, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		setLayout(new BorderLayout());
		add(plContent);
	}

	public void initListener() {
		// The action listener reacts only to user clicks. The change listener also fires on
		// programmatic setSelected and on setEnabled of the checkbox, so setEnableSnapshot and
		// initSnapshotSch both refresh the body too.
		checkBoxEnSnapshotSch.addActionListener(new checkBoxEnSnapshotSchActionListener());
		checkBoxEnSnapshotSch.addChangeListener(new checkBoxEnSnapshotSchChangeListener());
		rbStartFrom.addChangeListener(new RbStartFromChangeListener());
	}

	public void installMultiLanguage() {
		// Each row pairs a component with a text key, and the whole table is handed to
		// GuiLanguageTools in one call.
		Object[][] list = { { textDes, "TA_SNAPSHOT_SCH" },
				{ lbSnapshotInterval, "LB_SNAPSHOT_INTERVAL" },
				{ rbStartNow, "RB_START_NOW" }, { rbStartFrom, "RB_START_FROM" },
				{ cbCheckPoint, "CB_CHECKPOINT" },{ checkBoxEnSnapshotSch, "CB_SNAPSHOT_SCH" },
				{ lbDay, "STR_DAY" }, { lbHour, "STR_HOUR" },
				{ lbMinu, "STR_MINUTE" }, };
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void initSnapshotSch(MR_SnapshotSchedule snapshotSch) {
		// A null schedule leaves every control and cnnID as they were.
		if (snapshotSch == null) {
			return;
		}
		this.cnnID = snapshotSch.getWCnnID();
        
		checkBoxEnSnapshotSch.setSelected(snapshotSch.isEnabled());
		cbCheckPoint.setSelected(snapshotSch.isCheckpoint());

		int interval = snapshotSch.getSnapshotTakeInterval();

		// For example, 90061 seconds gives 1 day and leaves 3661, which gives 1 hour and leaves
		// 61, which gives 1 minute; the last second is dropped.
		spSnapshotIntervalDay.setValue(interval / (60 * 60 * 24));// 快照间隔
		interval = interval % (60 * 60 * 24);
		spSnapshotIntervalHour.setValue(interval / (60 * 60));// 快照间隔
		interval = interval % (60 * 60);
		int min = interval / 60;
		// Only the minute value is raised to the spinner's minimum; days and hours are set without
		// a bound check.
		if(min < spSnapshotIntervalMinu.getMinimumNum()){
			min = spSnapshotIntervalMinu.getMinimumNum();
		}
		spSnapshotIntervalMinu.setValue(min);

		// Both halves zero marks "start now". The date combo is left untouched, and the time field
		// shows calendarLocal's current contents.
		if (snapshotSch.getSnapshotScheduleStartedHigh() == 0 && snapshotSch.getSnapshotScheduleStartedLow() == 0) {
			rbStartNow.setSelected(true);
			timeFieldFrom.setDate(calendarLocal.getTime());
		} else {
			rbStartFrom.setSelected(true);
			// The joined value is treated as seconds, so it is multiplied by 1000 for Calendar's
			// milliseconds.
			long startTime = RoseTools.twoIntToLong(snapshotSch.getSnapshotScheduleStartedHigh(),
					snapshotSch.getSnapshotScheduleStartedLow());
			calendarLocal.setTimeInMillis(startTime * 1000);
			timeFieldFrom.setDate(calendarLocal.getTime());
			calendarFrom.setSelectedDate(calendarLocal.getTime());// 快照开始日期
		}
		// Body controls are usable only when the checkbox is both ticked and itself enabled.
		setEnabled(checkBoxEnSnapshotSch.isSelected() && checkBoxEnSnapshotSch.isEnabled());
	}

	/**
	 * An unticked schedule is always accepted. Otherwise at least one of the three fields must be
	 * non-zero, so 0/0/0 returns false. Spinner values are parsed from their text.
	 */
	public boolean checkDataValid() {
		if (!checkBoxEnSnapshotSch.isSelected()) {
			return true;
		}
		int day = Integer.parseInt(spSnapshotIntervalDay.getValue().toString());
		int hour = Integer.parseInt(spSnapshotIntervalHour.getValue().toString());
		int minute = Integer.parseInt(spSnapshotIntervalMinu.getValue().toString());
		return 0 == (day + hour + minute) ? false : true;
	}

	public MR_SnapshotSchedule getSnapshotSch() {
		MR_SnapshotSchedule snapshotSch = new MR_SnapshotSchedule();
		snapshotSch.setEnabled(checkBoxEnSnapshotSch.isSelected());
		snapshotSch.setCheckpoint(cbCheckPoint.isSelected());
		if (rbStartNow.isSelected() == true) {
			snapshotSch.setSnapshotScheduleStartedHigh(0);
			snapshotSch.setSnapshotScheduleStartedLow(0);

		} else {
			// The date is read from the combo box and the time from the spinner. clear plus
			// setTime keeps the spinner's time of day, and the set call then replaces only the
			// year, month and day.
			Calendar c1 = Calendar.getInstance();
			c1.setTime(calendarFrom.getSelectedDate());
			calendarLocal.clear();
			calendarLocal.setTime(timeFieldFrom.getDate());
			calendarLocal.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
			// Milliseconds are truncated to whole seconds, matching the seconds-based start that
			// initSnapshotSch reads.
			long value = calendarLocal.getTimeInMillis() / 1000;
			// The upper 32 bits go to high and the lower 32 to low; for a seconds value below 2^31
			// high is 0 and low equals the value. When bit 31 is set, low becomes a negative int.
			int high = (int) (value >> 32);
			int low = (int) (value & 0xFFFFFFFFL);
			snapshotSch.setSnapshotScheduleStartedHigh(high);
			snapshotSch.setSnapshotScheduleStartedLow(low);
		}

		int day = Integer.parseInt(spSnapshotIntervalDay.getValue().toString());
		int hour = Integer.parseInt(spSnapshotIntervalHour.getValue().toString());
		int minute = Integer.parseInt(spSnapshotIntervalMinu.getValue().toString());
		// For example, 1 day, 2 hours and 30 minutes gives 86400 + 7200 + 1800 = 95400 seconds.
		int seconds = day * 24 * 60 * 60 + hour * 60 * 60 + minute * 60;
		snapshotSch.setSnapshotTakeInterval(seconds);

		snapshotSch.setWCnnID(cnnID);
		return snapshotSch;
	}

	/**
	 * Only the checkbox's enabled state changes here; its change listener then recomputes the body
	 * through setEnabled.
	 */
	public void setEnableSnapshot(boolean enable) {
		checkBoxEnSnapshotSch.setEnabled(enable);
	}

	/**
	 * Reports whether the checkbox can be used, not whether it is ticked.
	 */
	public boolean isSnapshotEnable() {
		return checkBoxEnSnapshotSch.isEnabled();
	}

	public boolean isSnapshotSelected() {
		return checkBoxEnSnapshotSch.isSelected();
	}
	
	/**
	 * Does not call super.setEnabled, so neither the panel's own flag nor the enable checkbox
	 * changes, and the user can still tick it again. The date and time fields turn on only when
	 * "Start from" is also chosen.
	 */
	@Override
	public void setEnabled(boolean isEnable) {
		textDes.setEnabled(isEnable);
		lbSnapshotInterval.setEnabled(isEnable);
		spSnapshotIntervalDay.setEnabled(isEnable);
		spSnapshotIntervalHour.setEnabled(isEnable);
		spSnapshotIntervalMinu.setEnabled(isEnable);
		lbDay.setEnabled(isEnable);
		lbHour.setEnabled(isEnable);
		lbMinu.setEnabled(isEnable);
		rbStartNow.setEnabled(isEnable);
		rbStartFrom.setEnabled(isEnable);
		calendarFrom.setEnabled((rbStartFrom.isSelected() && isEnable));
		timeFieldFrom.setEnabled((rbStartFrom.isSelected() && isEnable));
		cbCheckPoint.setEnabled(isEnable);
	}

	/**
	 * Forwards clicks on the enable checkbox to the overridable handler below.
	 */
	private class checkBoxEnSnapshotSchActionListener implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent e) {
			checkBoxEnSnapshotSch_actionPerformed(e);
		}
	}

	protected void checkBoxEnSnapshotSch_actionPerformed(ActionEvent e) {
		setEnabled(checkBoxEnSnapshotSch.isSelected() && checkBoxEnSnapshotSch.isEnabled());
	}

	/**
	 * Forwards selection changes of the "Start from" option to the overridable handler below.
	 */
	private class RbStartFromChangeListener implements javax.swing.event.ChangeListener {
		public void stateChanged(javax.swing.event.ChangeEvent e) {
			rbStartFrom_stateChanged(e);
		}
	}

	protected void rbStartFrom_stateChanged(ChangeEvent e) {
		// Checks only whether the enable checkbox is ticked, not whether it is enabled, unlike the
		// checks in setEnabled.
		calendarFrom.setEnabled(rbStartFrom.isSelected() && checkBoxEnSnapshotSch.isSelected());
		timeFieldFrom.setEnabled(rbStartFrom.isSelected() && checkBoxEnSnapshotSch.isSelected());
	}

	/**
	 * Forwards every model change of the enable checkbox, including enabled and selected changes,
	 * to the handler below.
	 */
	private class checkBoxEnSnapshotSchChangeListener implements javax.swing.event.ChangeListener {
		public void stateChanged(javax.swing.event.ChangeEvent e) {
			checkBoxEnSnapshotSchChanged(e);
		}
	}

	protected void checkBoxEnSnapshotSchChanged(ChangeEvent e) {
		setEnabled(checkBoxEnSnapshotSch.isSelected() && checkBoxEnSnapshotSch.isEnabled());
	}
}
