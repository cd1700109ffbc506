package evvoZo;

import component.InterfaceNumberSpinner;
import component.LvComponents;

import extend.lvComponent.LvComponentFactory;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import pelveRio.PelveRioSelectMonth;

import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMailScheduleTask;
import valteVik.ValteVikEventMailStatShedule;

import telraNix.LvObject;

/**
 * 统计报表邮件计划任务面板<br>
 * Start date and time, then a daily, weekly or monthly repeat. A month repeat runs on a day of the
 * month or on a weekday of a week of the month, in the months picked with the month dialog.
 */
public class EvvoZoMailSchedule extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	private static final String CARD_DAY = "day";
	private static final String CARD_WEEK = "week";
	private static final String CARD_MONTH = "month";

	/** 每周各天的位，周日为最低位 */
	private static final int[] WEEK_BITS = {
			ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_WEEK_SUN,
			ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_WEEK_MON,
			ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_WEEK_TUE,
			ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_WEEK_WED,
			ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_WEEK_THU,
			ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_WEEK_FRI,
			ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_WEEK_SAT };

	private JDialog parent = null;

	private SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");

	/** 是否启用 */
	private JCheckBox cbEnabled = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
	/** 开始时间 */
	private JLabel lbStart = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	// 1: date combo box, 2: time spinner
	private JComboBox calStartDate = (JComboBox) LvComponentFactory.getUserDefineComponent(LvComponents.CID_DATE_COMBO_BOX);
	private JSpinner calStartTime = (JSpinner) LvComponentFactory.getUserDefineComponent(LvComponents.CID_DATE_SPINNER);

	/** 重复方式 */
	private JRadioButton rbDay = (JRadioButton) LvComponentFactory.getComponent(JRadioButton.class);
	private JRadioButton rbWeek = (JRadioButton) LvComponentFactory.getComponent(JRadioButton.class);
	private JRadioButton rbMonth = (JRadioButton) LvComponentFactory.getComponent(JRadioButton.class);
	private ButtonGroup btnGrpType = new ButtonGroup();

	private JPanel pnlCard = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private CardLayout cardLayout = new CardLayout();

	/** 按天 */
	private JPanel pnlDay = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private JLabel lbDayEvery = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private InterfaceNumberSpinner spnrDayInterval =
		(InterfaceNumberSpinner) LvComponentFactory.getUserDefineComponent(LvComponents.CID_SPINNER);
	private JLabel lbDayUnit = (JLabel) LvComponentFactory.getComponent(JLabel.class);

	/** 按周 */
	private JPanel pnlWeek = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private JLabel lbWeekEvery = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private InterfaceNumberSpinner spnrWeekInterval =
		(InterfaceNumberSpinner) LvComponentFactory.getUserDefineComponent(LvComponents.CID_SPINNER);
	private JLabel lbWeekUnit = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JCheckBox[] cbWeekDays = new JCheckBox[7];

	/** 按月 */
	private JPanel pnlMonth = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private JButton btnSelectMonth = (JButton) LvComponentFactory.getComponent(JButton.class);
	private JRadioButton rbMonthDay = (JRadioButton) LvComponentFactory.getComponent(JRadioButton.class);
	private InterfaceNumberSpinner spnrMonthDay =
		(InterfaceNumberSpinner) LvComponentFactory.getUserDefineComponent(LvComponents.CID_SPINNER);
	private JRadioButton rbMonthWeek = (JRadioButton) LvComponentFactory.getComponent(JRadioButton.class);
	private JComboBox cbMonthWeekIndex = (JComboBox) LvComponentFactory.getComponent(JComboBox.class);
	private JComboBox cbMonthWeekDay = (JComboBox) LvComponentFactory.getComponent(JComboBox.class);
	private ButtonGroup btnGrpMonth = new ButtonGroup();

	/** 选中的月份位图，最低位为1月 */
	private int monthBitmap = 0xFFF;

	/** 初始化时的计划任务，界面上没有的域按它保留 */
	private ValteVikEventDllMailScheduleTask task = null;

	public EvvoZoMailSchedule(JDialog parent) {
		this.parent = parent;
		putComponent();
		addListener();
		installMultiLanguage();
	}

	private void putComponent() {
		cbEnabled.setText("Send statistics report");
		cbEnabled.setMnemonic('E');
		lbStart.setText("Start:");
		rbDay.setText("Daily");
		rbDay.setMnemonic('D');
		rbWeek.setText("Weekly");
		rbWeek.setMnemonic('W');
		rbMonth.setText("Monthly");
		rbMonth.setMnemonic('M');
		btnGrpType.add(rbDay);
		btnGrpType.add(rbWeek);
		btnGrpType.add(rbMonth);

		lbDayEvery.setText("Every");
		lbDayUnit.setText("day(s)");
		spnrDayInterval.setMinimum(1);
		spnrDayInterval.setStepSize(1);
		spnrDayInterval.setIntValue(1);
		spnrDayInterval.setMaximum(365);

		lbWeekEvery.setText("Every");
		lbWeekUnit.setText("week(s) on:");
		spnrWeekInterval.setMinimum(1);
		spnrWeekInterval.setStepSize(1);
		spnrWeekInterval.setIntValue(1);
		spnrWeekInterval.setMaximum(52);

		// Weekday names come from the locale; index 1 is Sunday, matching WEEK_BITS[0].
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < cbWeekDays.length; i++) {
			cbWeekDays[i] = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
			cbWeekDays[i].setText(weekdays[i + 1]);
		}

		btnSelectMonth.setText("Months...");
		rbMonthDay.setText("Day");
		rbMonthWeek.setText("The");
		btnGrpMonth.add(rbMonthDay);
		btnGrpMonth.add(rbMonthWeek);
		spnrMonthDay.setMinimum(1);
		spnrMonthDay.setStepSize(1);
		spnrMonthDay.setIntValue(1);
		spnrMonthDay.setMaximum(31);
		cbMonthWeekIndex.addItem(new LvObject("First", 1));
		cbMonthWeekIndex.addItem(new LvObject("Second", 2));
		cbMonthWeekIndex.addItem(new LvObject("Third", 3));
		cbMonthWeekIndex.addItem(new LvObject("Fourth", 4));
		cbMonthWeekIndex.addItem(new LvObject("Last", 5));
		String[] longWeekdays = new DateFormatSymbols().getWeekdays();
		for (int i = 0; i < WEEK_BITS.length; i++) {
			cbMonthWeekDay.addItem(new LvObject(longWeekdays[i + 1], WEEK_BITS[i]));
		}

		// 按天
		pnlDay.setLayout(new GridBagLayout());
		pnlDay.add(lbDayEvery, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlDay.add((Component) spnrDayInterval, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 30, 0));
		pnlDay.add(lbDayUnit, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlDay.add(new JPanel(), new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// 按周
		pnlWeek.setLayout(new GridBagLayout());
		pnlWeek.add(lbWeekEvery, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlWeek.add((Component) spnrWeekInterval, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 30, 0));
		pnlWeek.add(lbWeekUnit, new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		for (int i = 0; i < cbWeekDays.length; i++) {
			pnlWeek.add(cbWeekDays[i], new GridBagConstraints(i % 4, 1 + i / 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		}
		pnlWeek.add(new JPanel(), new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// 按月
		pnlMonth.setLayout(new GridBagLayout());
		pnlMonth.add(btnSelectMonth, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 3, 0), 0, 0));
		pnlMonth.add(rbMonthDay, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 3, 0), 0, 0));
		pnlMonth.add((Component) spnrMonthDay, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 3, 0), 30, 0));
		pnlMonth.add(rbMonthWeek, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlMonth.add(cbMonthWeekIndex, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlMonth.add(cbMonthWeekDay, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlMonth.add(new JPanel(), new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		pnlCard.setLayout(cardLayout);
		pnlCard.add(pnlDay, CARD_DAY);
		pnlCard.add(pnlWeek, CARD_WEEK);
		pnlCard.add(pnlMonth, CARD_MONTH);

		this.setLayout(new GridBagLayout());
		this.add(cbEnabled, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 5), 0, 0));
		this.add(lbStart, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
		this.add(calStartDate, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
		this.add(calStartTime, new GridBagConstraints(2, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 5), 0, 0));
		this.add(rbDay, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
		this.add(rbWeek, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
		this.add(rbMonth, new GridBagConstraints(2, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 5), 0, 0));
		this.add(pnlCard, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0));
	}

	private void addListener() {
		cbEnabled.addActionListener(this);
		rbDay.addActionListener(this);
		rbWeek.addActionListener(this);
		rbMonth.addActionListener(this);
		rbMonthDay.addActionListener(this);
		rbMonthWeek.addActionListener(this);
		btnSelectMonth.addActionListener(this);
	}

	public void installMultiLanguage() {
		Object[][] list = {
				{ cbEnabled, "PANEL_MAIL_SCHEDULE_CB_ENABLE" },
				{ lbStart, "PANEL_MAIL_SCHEDULE_LB_START" },
				{ rbDay, "PANEL_MAIL_SCHEDULE_RB_DAY" },
				{ rbWeek, "PANEL_MAIL_SCHEDULE_RB_WEEK" },
				{ rbMonth, "PANEL_MAIL_SCHEDULE_RB_MONTH" },
				{ lbDayEvery, "PANEL_MAIL_SCHEDULE_LB_EVERY" },
				{ lbDayUnit, "PANEL_MAIL_SCHEDULE_LB_DAYS" },
				{ lbWeekEvery, "PANEL_MAIL_SCHEDULE_LB_EVERY" },
				{ lbWeekUnit, "PANEL_MAIL_SCHEDULE_LB_WEEKS" },
				{ btnSelectMonth, "PANEL_MAIL_SCHEDULE_BTN_MONTHS" },
				{ rbMonthDay, "PANEL_MAIL_SCHEDULE_RB_MONTH_DAY" },
				{ rbMonthWeek, "PANEL_MAIL_SCHEDULE_RB_MONTH_WEEK" } };
		TorvoLinTools.installMultiLanguage(list);
	}

	/**
	 * Fills the controls from the schedule; a schedule without a task shows a daily schedule that
	 * starts now.
	 */
	public void initialize(ValteVikEventMailStatShedule statSchedule) {
		task = (statSchedule == null) ? null : statSchedule.getSchedule();
		if (task == null) {
			Calendar now = Calendar.getInstance();
			task = new ValteVikEventDllMailScheduleTask();
			task.setBeginYear((short) now.get(Calendar.YEAR));
			task.setBeginMonth((byte) (now.get(Calendar.MONTH) + 1));
			task.setBeginDay((byte) now.get(Calendar.DAY_OF_MONTH));
			task.setStartHours((byte) now.get(Calendar.HOUR_OF_DAY));
			task.setStartMinutes((byte) now.get(Calendar.MINUTE));
			task.setStartType(ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_DAY);
			task.setDayInterval((short) 1);
			task.setWeekInterval((short) 1);
			task.setMonthBitmap((short) 0xFFF);
			task.setMonthDay((short) 1);
		}

		cbEnabled.setSelected(task.getbEnabled() != 0);

		Calendar cal = Calendar.getInstance();
		if (task.getBeginYear() > 0 && task.getBeginMonth() > 0 && task.getBeginDay() > 0)
			cal.set(task.getBeginYear(), task.getBeginMonth() - 1, task.getBeginDay());
		cal.set(Calendar.HOUR_OF_DAY, task.getStartHours());
		cal.set(Calendar.MINUTE, task.getStartMinutes());
		cal.set(Calendar.SECOND, task.getStartSeconds());
		calStartDate.setSelectedItem(cal.getTime());
		calStartTime.setValue(cal.getTime());

		spnrDayInterval.setIntValue(Math.max(1, task.getDayInterval()));
		spnrWeekInterval.setIntValue(Math.max(1, task.getWeekInterval()));
		for (int i = 0; i < cbWeekDays.length; i++)
			cbWeekDays[i].setSelected((task.getWeekBitmap() & WEEK_BITS[i]) != 0);

		monthBitmap = task.getMonthBitmap() & 0xFFF;
		if (monthBitmap == 0)
			monthBitmap = 0xFFF;
		spnrMonthDay.setIntValue(Math.max(1, task.getMonthDay()));
		selectItemByTag(cbMonthWeekIndex, task.getMonthWeekIndex());
		selectItemByTag(cbMonthWeekDay, task.getMonthWeekDay());

		int type = task.getStartType();
		if (type == ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_WEEK)
			rbWeek.setSelected(true);
		else if (type == ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_MONTH_DAY
				|| type == ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_MONTH_WEEK)
			rbMonth.setSelected(true);
		else
			rbDay.setSelected(true);

		if (type == ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_MONTH_WEEK)
			rbMonthWeek.setSelected(true);
		else
			rbMonthDay.setSelected(true);

		refreshState();
	}

	/**
	 * Writes the values on screen into the given schedule. Fields the panel does not show keep
	 * the values of the task given to initialize.
	 */
	public void getStatSchedule(ValteVikEventMailStatShedule statSchedule) {
		ValteVikEventDllMailScheduleTask newTask =
			(task == null) ? new ValteVikEventDllMailScheduleTask() : task.clone();

		newTask.setbEnabled((byte) (cbEnabled.isSelected() ? 1 : 0));

		Calendar cal = Calendar.getInstance();
		Date date = getStartDate();
		if (date != null)
			cal.setTime(date);
		newTask.setBeginYear((short) cal.get(Calendar.YEAR));
		newTask.setBeginMonth((byte) (cal.get(Calendar.MONTH) + 1));
		newTask.setBeginDay((byte) cal.get(Calendar.DAY_OF_MONTH));

		Object time = calStartTime.getValue();
		if (time instanceof Date)
			cal.setTime((Date) time);
		newTask.setStartHours((byte) cal.get(Calendar.HOUR_OF_DAY));
		newTask.setStartMinutes((byte) cal.get(Calendar.MINUTE));
		newTask.setStartSeconds((byte) cal.get(Calendar.SECOND));

		if (rbWeek.isSelected())
			newTask.setStartType(ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_WEEK);
		else if (rbMonth.isSelected() && rbMonthWeek.isSelected())
			newTask.setStartType(ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_MONTH_WEEK);
		else if (rbMonth.isSelected())
			newTask.setStartType(ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_MONTH_DAY);
		else
			newTask.setStartType(ValteVikEventDllMailScheduleTask.CLIENT_SCHEDULE_TYPE_DAY);

		newTask.setDayInterval((short) spnrDayInterval.getIntValue());
		newTask.setWeekInterval((short) spnrWeekInterval.getIntValue());
		int weekBitmap = 0;
		for (int i = 0; i < cbWeekDays.length; i++) {
			if (cbWeekDays[i].isSelected())
				weekBitmap |= WEEK_BITS[i];
		}
		newTask.setWeekBitmap((short) weekBitmap);
		newTask.setMonthBitmap((short) monthBitmap);
		newTask.setMonthDay((short) spnrMonthDay.getIntValue());
		newTask.setMonthWeekIndex((short) getSelectedTag(cbMonthWeekIndex));
		newTask.setMonthWeekDay((short) getSelectedTag(cbMonthWeekDay));

		statSchedule.setSchedule(newTask);
	}

	/**
	 * The date combo holds either a Date or its "yyyy-MM-dd" text.
	 */
	private Date getStartDate() {
		Object date = calStartDate.getSelectedItem();
		if (date instanceof Date)
			return (Date) date;
		if (date == null)
			return null;
		try {
			return formatDate.parse(date.toString());
		}
		catch (ParseException e) {
			return null;
		}
	}

	private void selectItemByTag(JComboBox cb, int tag) {
		for (int i = 0; i < cb.getItemCount(); i++) {
			LvObject obj = (LvObject) cb.getItemAt(i);
			if (obj != null && obj.tag_i == tag) {
				cb.setSelectedIndex(i);
				return;
			}
		}
		cb.setSelectedIndex(0);
	}

	private int getSelectedTag(JComboBox cb) {
		LvObject obj = (LvObject) cb.getSelectedItem();
		return (obj == null) ? 0 : obj.tag_i;
	}

	/**
	 * Shows the card of the chosen repeat and enables only what applies while the schedule is on.
	 */
	private void refreshState() {
		boolean b = cbEnabled.isSelected();

		if (rbWeek.isSelected())
			cardLayout.show(pnlCard, CARD_WEEK);
		else if (rbMonth.isSelected())
			cardLayout.show(pnlCard, CARD_MONTH);
		else
			cardLayout.show(pnlCard, CARD_DAY);

		lbStart.setEnabled(b);
		calStartDate.setEnabled(b);
		calStartTime.setEnabled(b);
		rbDay.setEnabled(b);
		rbWeek.setEnabled(b);
		rbMonth.setEnabled(b);

		lbDayEvery.setEnabled(b);
		((Component) spnrDayInterval).setEnabled(b);
		lbDayUnit.setEnabled(b);

		lbWeekEvery.setEnabled(b);
		((Component) spnrWeekInterval).setEnabled(b);
		lbWeekUnit.setEnabled(b);
		for (int i = 0; i < cbWeekDays.length; i++)
			cbWeekDays[i].setEnabled(b);

		btnSelectMonth.setEnabled(b);
		rbMonthDay.setEnabled(b);
		rbMonthWeek.setEnabled(b);
		((Component) spnrMonthDay).setEnabled(b && rbMonthDay.isSelected());
		cbMonthWeekIndex.setEnabled(b && rbMonthWeek.isSelected());
		cbMonthWeekDay.setEnabled(b && rbMonthWeek.isSelected());
	}

	private void btnSelectMonth_actionPerformed() {
		PelveRioSelectMonth dlg = new PelveRioSelectMonth(parent);
		dlg.initBitmap(monthBitmap);
		dlg.show();
		if (dlg.isClickOk())
			monthBitmap = dlg.getSelectMonthBitmap();
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == btnSelectMonth)
			btnSelectMonth_actionPerformed();
		else
			refreshState();
	}
}
