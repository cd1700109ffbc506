/*
 * A Swing panel for editing a verify schedule. The interval is split across day, hour and minute
 * spinners, and the start is either "now" or a chosen date plus time of day. initVerifySch loads a
 * struct_schedule into the controls: the interval in seconds becomes days, hours and minutes, and
 * a start time of 0 means "now", otherwise it is seconds since the epoch. getVerifySch turns the
 * controls back into a new struct_schedule, and checkDataValid rejects an all-zero interval. The
 * isAllEnable flag is shared between setEnabled and the radio listener, so the date and time
 * fields are enabled only while both the panel is enabled and "Start from" is selected.
 */
package panel;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.dateComboBox.RDateComboBox;
import com.oblenia.swing.dateComboBox.RDateSpinner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import language.GuiLanguageTools;

import struct.struct_schedule;

import sys.RoseConst;

/** 
 * 校验计划设置面板 
 */
public class PanelVerifySchedule extends JPanel {
	private static final long serialVersionUID = 1L;
	
	// 界面控件定义
	private RDateSpinner		timeFieldFrom;	// 开始时间
	
	/**
	 * Holds only the date part of a chosen start; getVerifySch combines it with the time of day
	 * from timeFieldFrom.
	 */
	private RDateComboBox	calendarFrom;
	/**
	 * Put in one ButtonGroup with rbStartNow, so exactly one of the two is selected and switching
	 * fires this button's listener either way.
	 */
	private JRadioButton		rbStartFrom;	
	private JRadioButton		rbStartNow;

	/**
	 * Spinner ranges set in putComponents are 0 to 59 for days, 0 to 23 for hours and 0 to 59 for
	 * minutes.
	 */
	private RSpinner 				intervalDay;
	private RSpinner 				intervalHour;
	private RSpinner 				intervalMinu;
	
	/**
	 * Created at field initialisation, so they exist before putComponents lays them out; their
	 * text is set only through installMultiLanguage.
	 */
	private JLabel					lbDay			= new JLabel();
	private JLabel					lbHour		= new JLabel();
	private JLabel					lbMinu		= new JLabel();
	private JLabel					lbInterval;
	
	// 本地使用的日历处理
	private Calendar				calendarLocal		= Calendar.getInstance();
	/**
	 * Panel-wide enable flag read by the radio handler, so selecting "Start from" cannot re-enable
	 * the date and time fields while the panel is disabled.
	 */
	private boolean 				isAllEnable 			= true;

	/**
	 * Components must exist before listeners and language keys are attached, because both of those
	 * later steps dereference the fields that putComponents creates.
	 */
	public PanelVerifySchedule() {
		// 初始化面板界面
		putComponents();
		
		// 初始化监听器
		initListener();
		
		// 初始化多语言显示
		installMultiLanguage();
	}

	/** 初始化控件 */
	protected void putComponents() {
		// 校验间隔
		lbInterval = new JLabel();
		lbInterval.setText("Take a verify every");
		
		// 添加天数控件
		this.intervalDay = new RSpinner();
		this.intervalDay.setMinimumNum(0);
		this.intervalDay.setMaximumSize(RoseConst.SPIN_MAX_SIZE);
		this.intervalDay.setMinimumSize(RoseConst.SPIN_MIN_SIZE);
		this.intervalDay.setPreferredSize(RoseConst.SPIN_PRE_SIZE);
		this.intervalDay.setValue(1);
		this.intervalDay.setMaximumNum(59);
	
		this.intervalHour = new RSpinner();
		this.intervalHour.setMinimumNum(0);
		this.intervalHour.setMaximumSize(RoseConst.SPIN_MAX_SIZE);
		this.intervalHour.setMinimumSize(RoseConst.SPIN_MIN_SIZE);
		this.intervalHour.setPreferredSize(RoseConst.SPIN_PRE_SIZE);
		this.intervalHour.setMaximumNum(23);
		
		this.intervalMinu = new RSpinner();
		this.intervalMinu.setMinimumNum(0);
		this.intervalMinu.setMaximumSize(RoseConst.SPIN_MAX_SIZE);
		this.intervalMinu.setMinimumSize(RoseConst.SPIN_MIN_SIZE);
		this.intervalMinu.setPreferredSize(RoseConst.SPIN_PRE_SIZE);
		this.intervalMinu.setMaximumNum(59);
		
		// 从现在开始
		rbStartNow = new JRadioButton();
		rbStartNow.setSelected(true);
		rbStartNow.setText("Start now");
		
		// 从指定时间开始
		rbStartFrom = new JRadioButton();
		rbStartFrom.setText("Start from");

		// 将两个开始方式的RadioButton添加到GROUP中，实现互斥选择的效果
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(rbStartNow);
		buttonGroup.add(rbStartFrom);

		// 指定开始时间日期
		this.calendarFrom = new RDateComboBox();
		this.calendarFrom.setEditable(false);
		
		// 指定开始时间
		int dw = 0;
		this.timeFieldFrom = new RDateSpinner();
		// Shows only the time of day; the date itself comes from calendarFrom.
		this.timeFieldFrom.setDateFormatPattern("HH:mm:ss");
		this.timeFieldFrom.setPreferredSize(new Dimension(80 + dw, 22));
		
		JPanel plBody = new JPanel();
		JPanel plIntervalBox = new JPanel();
		plIntervalBox.setLayout(new GridBagLayout());
		
		plBody.setLayout(new GridBagLayout());
		plIntervalBox.add(lbInterval,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		plIntervalBox.add(intervalDay,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(lbDay,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(intervalHour,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(lbHour,
				new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(intervalMinu,
				new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		plIntervalBox.add(lbMinu,
				new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Gridwidth 0 is GridBagConstraints.REMAINDER, so the interval row, the "Start now" row
		// and the "Start from" row each end their own line in plBody.
		plBody.add(plIntervalBox,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		plBody.add(rbStartNow,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		JPanel pnlStartFrom = new JPanel();
		pnlStartFrom.setLayout(new GridBagLayout());
		pnlStartFrom.add(rbStartFrom,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlStartFrom.add(calendarFrom,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// As the row's last cell with weight 1.0, it takes the spare width, while anchor WEST
		// keeps the field itself at the left.
		pnlStartFrom.add(timeFieldFrom,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Weighty 1.0 gives this last row all leftover height, pushing the rows above to the top.
		plBody.add(pnlStartFrom,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

		// With no constraint, add places plBody in BorderLayout.CENTER, so it fills the whole
		// panel.
		this.setLayout(new BorderLayout());
		this.add(plBody);
	}

	/** 添加监听事件 */
	public void initListener() {
		// A ChangeListener on a radio button fires on any model change (rollover, press,
		// selection), which is why the handler recomputes state from isSelected.
		this.rbStartFrom.addChangeListener(new RbStartFromChangeListener());
	}
	
	/** 初始化多语言 */
	public void installMultiLanguage() {
		// 多语言需要的字符串资源
		Object[][] list = {
				{lbInterval, "LB_VERIFY_INTERVAL"},
				{rbStartNow, "RB_START_NOW"},
				{rbStartFrom, "RB_START_FROM"},
				{lbDay, "STR_DAY"},
				{lbHour, "STR_HOUR"},
				{lbMinu, "STR_MINUTE"},
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/** 初始化面板 */
	public void initVerifySch(struct_schedule schedule, boolean enable) {
		// A null schedule leaves the controls and isAllEnable untouched.
		if(schedule == null ){
			return;
		}
		// 初始化控件状态
		isAllEnable = enable;
		
		// 根据校验计划初始化间隔界面
		int interval = schedule.getnInterval();
		this.intervalDay.setValue(interval / 86400);
		interval %= 86400;
		this.intervalHour.setValue(interval / 3600);
		interval %= 3600;
		int min = interval / 60;
		// Raises a minute count that is below the spinner's minimum up to that minimum; day and
		// hour are passed through as computed.
		if (min < intervalMinu.getMinimumNum()) {
			min = intervalMinu.getMinimumNum();
		}
		this.intervalMinu.setValue(min);
		
		// 根据校验计划初始化开始时间界面
		long startTime = schedule.getStartTime();
		// 0 is the "start now" marker, the same value getVerifySch writes; the time field still
		// gets calendarLocal's current time, while calendarFrom keeps its prior date.
		if (0L == startTime) {
			this.rbStartNow.setSelected(true);
			this.timeFieldFrom.setDate(calendarLocal.getTime());
		} else {
			this.rbStartFrom.setSelected(true);

			// startTime is in seconds and Calendar works in milliseconds; both the time and date
			// controls are fed from this one instant.
			this.calendarLocal.setTimeInMillis(startTime * 1000L);
			this.timeFieldFrom.setDate(calendarLocal.getTime());
			this.calendarFrom.setSelectedDate(calendarLocal.getTime());
		}
	}

	/** 验证校验间隔数据是否有效 */
	public boolean checkDataValid() {
		// Integer.parseInt throws NumberFormatException if a spinner value's text is not an
		// integer. The result is valid unless all three parts sum to 0, e.g. 0/0/0 fails and 0/0/5
		// passes.
		int day = Integer.parseInt(this.intervalDay.getValue().toString());
		int hour = Integer.parseInt(this.intervalHour.getValue().toString());
		int minute = Integer.parseInt(this.intervalMinu.getValue().toString());

		return 0 != (day + hour + minute);
	}

	/** 获取当前设置的数据 */
	public struct_schedule getVerifySch() {
		struct_schedule schedule = new struct_schedule();
		
		// 读取界面的时间设置
		if (this.rbStartNow.isSelected()) {		// 从现在开始的校验
			schedule.setStartTime(0L);
		} else {	// 指定起始时间的校验
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(this.calendarFrom.getSelectedDate());
			
			// Copies the time-of-day spinner into calendarLocal, then overwrites its year, month
			// and day with those from calendarFrom; hour, minute and second stay those of
			// timeFieldFrom.
			this.calendarLocal.clear();
			this.calendarLocal.setTime(timeFieldFrom.getDate());
			this.calendarLocal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
			long value = this.calendarLocal.getTimeInMillis();
			// Truncates milliseconds to whole seconds, the unit initVerifySch multiplies back by
			// 1000.
			value /= 1000L;

			schedule.setStartTime(value);
		}
		
		// 计算间隔时间
		int day = Integer.parseInt(this.intervalDay.getValue().toString());
		int hour = Integer.parseInt(this.intervalHour.getValue().toString());
		int minute = Integer.parseInt(this.intervalMinu.getValue().toString());

		// Example: 1 day, 2 hours, 3 minutes gives 86400 + 7200 + 180 = 93780 seconds; the largest
		// spinner values give 59 × 86400 + 23 × 3600 + 59 × 60 = 5,182,740, well inside int range.
		int seconds = 86400 * day + 3600 * hour + 60 * minute;
		schedule.setnInterval(seconds);

		return schedule;
	}

	/** 使能所有可配置的控件 */
	@Override
	public void setEnabled(boolean isEnable) {
		// Stored so that later radio changes, through rbStartFrom_stateChanged, respect the same
		// panel-wide setting.
		this.isAllEnable = isEnable;
		
		// 间隔控件状态切换
		this.lbInterval.setEnabled(isEnable);
		this.intervalDay.setEnabled(isEnable);
		this.intervalHour.setEnabled(isEnable);
		this.intervalMinu.setEnabled(isEnable);
		this.lbDay.setEnabled(isEnable);
		this.lbHour.setEnabled(isEnable);
		this.lbMinu.setEnabled(isEnable);
		
		// 开始时间控件状态切换
		this.rbStartNow.setEnabled(isEnable);
		this.rbStartFrom.setEnabled(isEnable);
		// The date and time fields need both the panel enabled and "Start from" selected, the same
		// rule the radio handler applies.
		this.calendarFrom.setEnabled(this.rbStartFrom.isSelected() && isEnable);
		this.timeFieldFrom.setEnabled(this.rbStartFrom.isSelected() && isEnable);
	}

	/** 开始方式发生变化 */
	protected void rbStartFrom_stateChanged(ChangeEvent e) {
		this.calendarFrom.setEnabled(this.rbStartFrom.isSelected() && isAllEnable);
		this.timeFieldFrom.setEnabled(this.rbStartFrom.isSelected() && isAllEnable);
	}
	
	/** 开始方式变化监听器 */
	private class RbStartFromChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			rbStartFrom_stateChanged(e);
		}
	}
}
