/*
 * Month calendar panel: a header with previous/next arrows and a month label that swaps with a
 * date spinner, a Sunday-first weekday row, a fixed 6x7 grid of day labels and a bottom day label.
 * All changes go through setSelectedDate, which stores the date, moves calendar and calls
 * refreshDatePanel to redraw the grid around selectedCal. One shared mouse adapter drives the
 * arrows, the month label and every day label. Registered ChangeListeners are notified only when a
 * day label is clicked.
 */
package com.oblenia.swing.dateComboBox;

import com.oblenia.borders.RDashedBorder;
import com.oblenia.util.ComponentsFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class RCalendarPanel extends JPanel implements ChangeListener{

	private static final long serialVersionUID = 1L;
	//当前所选日期背景色
	protected Color selectionBackground = new Color(163, 184, 204);
	//当前所选日期字体颜色
	protected Color selectionForeground = new Color(51, 51, 51);
	//未选日期背景色
	protected Color unSelectionBackground = new Color(238 ,238, 238) ;
	//未选日期字体颜色
	protected Color unSelectionForeground = new Color(51, 51, 51);

	//日期显示格式
	protected final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

	//事件监听管理类
	protected EventListenerList listenerList = new EventListenerList();

	//当前所选日期
	protected Date selectedDate = null ;

	//日期控制对象
	protected Calendar calendar = Calendar.getInstance();

	//日期选择对象
	protected Calendar selectedCal = Calendar.getInstance();

	//日期编辑按钮
	protected JButton btnLeft = null ;
	protected JButton btnRight = null;

	//日期编辑面板
	protected JLabel lbDate = new JLabel() ;
	/**
	 * Made by the overridable createEditor; if it is not an RDateSpinner, no format, change
	 * listener or Escape key handler is attached, and clicking the month label does nothing.
	 */
	protected JComponent editor = null ;
	/**
	 * CardLayout host for the "Label" and "Editor" cards; the label shows first because it is
	 * added first.
	 */
	protected JPanel pnlDate = new JPanel() ;

	//日期面板
	protected JPanel pnlDays = new JPanel() ;

	/**
	 * Shared by the arrows, the month label, every grid cell and the bottom label; it also carries
	 * the hovered day's date from mouseEntered to mouseReleased.
	 */
	private MouseListener mouseListen = new SymMouseAdapter(); 

	public RCalendarPanel() {
		this(new Date());
	}

	/**
	 * @param selectedDate
	 */
	public RCalendarPanel(Date selectedDate) {
		// With a null date, calendar keeps the current time and the grid stays blank, because
		// refreshDatePanel returns at once on null and the 42 labels keep their null dates.
		this.selectedDate = selectedDate ;
		if(selectedDate != null){
			calendar.setTime(selectedDate);
		}
		// The editor must exist before putComponents, since createTopMidPanel adds it to pnlDate
		// and installListener casts it.
		createEditor();
		putComponents();
	}
	
	/**
	 * Does not redraw the grid; the next setSelectedDate draws it in the new zone.
	 * isSameDate(Date, Date) still builds its calendars in the default zone.
	 */
	public void setTimezone(TimeZone tz){
		dateFormat.setTimeZone(tz);
		calendar.setTimeZone(tz);
		selectedCal.setTimeZone(tz);
		if (editor instanceof RDateSpinner) {
			((RDateSpinner) editor).setTimezone(tz);
		}
	}

	/**
	 * 创建日期编辑器
	 */
	protected void createEditor() {
		editor = new RDateSpinner();
	}

	/**
	 * 布置各个面板组件
	 */
	private void putComponents() {
		// A layout failure is printed and swallowed so that the refresh and listener setup below
		// still run.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshDatePanel(getSelectedDate());
		installListener();
	}

	private void jbInit() throws Exception {
		this.setBackground(Color.WHITE);
		this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		this.setLayout(new BorderLayout(0, 0));
		this.add(createTopPanel(), BorderLayout.NORTH);
		this.add(createMidPanel(), BorderLayout.CENTER);
		this.add(createBottomPanel(), BorderLayout.SOUTH);
	}

	/**
	 * 构建顶部面板，包括日期编辑按钮、日期编辑面板和日期显示面板
	 * @return 顶部面板
	 */
	protected JPanel createTopPanel() {
		JPanel panelTop = new JPanel();
		panelTop.setLayout(new GridBagLayout());
		panelTop.setBackground(new Color(49, 106, 197));
		// The width of 1 has no effect: BorderLayout stretches the NORTH component to the panel's
		// width and uses only the preferred height, 28.
		panelTop.setPreferredSize(new Dimension(1, 28));
		// 日期编辑按钮
		btnLeft = createArrowButton(SwingConstants.WEST);
		btnRight = createArrowButton(SwingConstants.EAST);
		// 设置按钮样式
		btnLeft.setToolTipText("Previous month");
		btnLeft.setFont(new Font("Dialog" , Font.PLAIN, 12));
		btnRight.setToolTipText("Next month");
		btnRight.setFont(new Font("Dialog" , Font.PLAIN, 12));
		// 布置组件
		panelTop.add(btnLeft , new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, 
				new Insets(1, 4, 1, 4), 0, 0));
		// 布置日期编辑面板
		panelTop.add(createTopMidPanel() , new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 0, 1, 4), 0, 0));
		panelTop.add(btnRight , new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, 
				new Insets(1, 0, 1, 4), 0, 0));
		return panelTop ;
	}

	/**
	 * 布置日期编辑面板的日期显示组件和日期编辑组件
	 * @return
	 */
	protected JPanel createTopMidPanel() {
		JPanel panel = new JPanel() ;
		panel.setLayout(new FlowLayout(FlowLayout.CENTER , 0, 0));
		panel.setOpaque(false);
		panel.add(pnlDate);
		pnlDate.setLayout(new CardLayout(0, 0));
		pnlDate.setOpaque(false);
		lbDate.setForeground(Color.WHITE);
		lbDate.setFocusable(true);
		lbDate.setHorizontalAlignment(SwingConstants.CENTER);
		lbDate.setFont(new Font("Dialog",Font.PLAIN, 12));
		// 给标签添加鼠标事件
		lbDate.addMouseListener(mouseListen);
		//日期编辑组件设置日期格式
		if (editor instanceof RDateSpinner) {
			editor.setFont(new Font("Dialog" , Font.PLAIN, 12));
			((RDateSpinner)editor).setDateFormatPattern("yyyy-MM");
			((RDateSpinner)editor).addChangeListener(this);
			((RDateSpinner)editor).getEditComponent().setFont(new Font("Dialog" , Font.PLAIN, 12));
		}
		// 将显示组件和编辑组件布置在CardLayout中
		pnlDate.add(lbDate, "Label");
		pnlDate.add(editor, "Editor");
		editor.setPreferredSize(new Dimension(68, 20));
		return panel ;
	}

	protected JButton createArrowButton(int direction) {
		// The factory's button takes priority; the 22x18 sizes apply only to the RBasicArrowButton
		// fallback used when the factory returns null.
		JButton button = ComponentsFactory.createArrowButton(direction);
		if(null == button){
			button = new RBasicArrowButton(direction);
			button.setPreferredSize(new Dimension(22, 18));
			button.setMinimumSize(new Dimension(22, 18));
		}
		return button ;
	}

	/**
	 * 构建中间面板，包括星期显示面板和日期面板
	 * @return
	 */
	protected JPanel createMidPanel() {
		JPanel panelMid = new JPanel();
		panelMid.setLayout(new BorderLayout());
		panelMid.setBackground(Color.WHITE);
		// 添加星期显示面板
		panelMid.add(createWeekPanel() , BorderLayout.NORTH);
		// 添加日期面板
		panelMid.add(createDaysPanel() , BorderLayout.CENTER);
		return panelMid ;
	}

	/**
	 * 构建星期显示面板
	 * @return
	 */
	private JPanel createWeekPanel(){
		JPanel pnlWeek = new JPanel();
		pnlWeek.setBackground(Color.WHITE);
		pnlWeek.setLayout(new GridLayout(1, 7, 1, 0));
		// 通过DateFormatSymbols将星期名称规范化
		DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
		String[] strWeeks = dfs.getShortWeekdays();
		JLabel label = null ;
		for (int i = 1; i < 8; i++) {
			label = new JLabel() ;
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setForeground(new Color(49, 106, 197));
			label.setFont(new Font("Dialog" , Font.PLAIN, 12));
			// 使label有透明效果
			label.setOpaque(false);
			label.setText(strWeeks[i]);
			pnlWeek.add(label);
		}
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout()) ;
		panel.setBackground(Color.WHITE);
		panel.add(pnlWeek, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL) ;
		separator.setBackground(Color.BLACK);
		panel.add(separator, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0 
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 5, 0, 5), 0, 0));
		return panel ;
	}

	/**
	 * 构建日期面板，日期显示用自带的标签来显示
	 * @return 日期面板
	 */
	private JPanel createDaysPanel(){
		// 42 cells are six Sunday-first weeks, the most any month spans: a 31-day month that
		// starts on Saturday fills 6 + 31 = 37 cells. refreshDatePanel reads exactly these 42
		// components by index.
		pnlDays.setLayout(new GridLayout(6, 7, 1, 1)) ;
		pnlDays.setBackground(Color.WHITE);
		RDayLabel day = null;
		for (int i = 0; i < 42; i++) {
			// Cells start without a date; refreshDatePanel fills them.
			day = new RDayLabel((Date)null);
			day.setFont(new Font("Dialog" , Font.PLAIN, 12));
			// 给标签添加鼠标事件
			day.addMouseListener(mouseListen);
			pnlDays.add(day);
		}
		return pnlDays ;
	}

	protected JPanel createBottomPanel() {
		JPanel panelBtm = new JPanel();
		panelBtm.setLayout(new BorderLayout(3 ,3 ));
		panelBtm.setBackground(Color.WHITE);
		// Uses the same mouse adapter as the grid, so releasing on this label selects its date
		// just as a grid cell would.
		RDayLabel today = new RDayLabel(selectedDate, true);
		today.setFont(new Font("Dialog" , Font.PLAIN, 12));
		// 给标签添加鼠标事件
		today.addMouseListener(mouseListen);
		panelBtm.add(today, BorderLayout.CENTER);
		today.setVerticalAlignment(SwingConstants.CENTER);
		panelBtm.setPreferredSize(new Dimension(260 ,21 ));
		return panelBtm ;
	}

	/**
	 * 添加鼠标事件监听器
	 */
	private void installListener() {
		btnLeft.addMouseListener(mouseListen);
		btnRight.addMouseListener(mouseListen);
		if(editor instanceof RDateSpinner){
			((RDateSpinner)editor).addChangeListener(this);
			JComponent co = ((RDateSpinner)editor).getEditComponent() ;
			co.addKeyListener(new KeyAdapter(){
				public void keyPressed(KeyEvent e) {
					// Escape only flips back to the label card; consume keeps the key from
					// reaching other handlers.
					if(e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE){
						LayoutManager layout = pnlDate.getLayout();
						if(layout instanceof CardLayout){
							CardLayout clo = (CardLayout)layout ;
							clo.show(pnlDate, "Label");
							e.consume();
						}
					}
				}	
			});
		}
	}

	/**
	 * 获取日期编辑旋钮组件
	 * @return
	 */
	public JComponent getEditor() {
		return editor;
	}

	/**
	 * 刷新日期面板
	 * @param date
	 */
	protected void refreshDatePanel(Date date){
		// With a null date the whole refresh is skipped and the label, editor and grid keep their
		// old contents.
		if(date != null){
			lbDate.setText(dateFormat.format(date));
			// 设置编辑器的日期值
			if(editor instanceof RDateSpinner){
				((RDateSpinner)editor).setDate(getSelectedDate());
			}
			// selectedCal marks the highlighted day, while the grid's month comes from calendar;
			// setSelectedDate and the constructor set both to the same date before this runs.
			selectedCal.setTime(date);
			// Works on a clone so that stepping back to the grid's start leaves calendar, which
			// the arrows move, untouched.
			Calendar cal = (Calendar)calendar.clone();
			cal.set(Calendar.DATE, 1);
			int first = cal.get(Calendar.DAY_OF_WEEK);
			// Steps back so the first add in the loop lands on the Sunday that starts the first
			// row. Example: if the 1st is a Wednesday, first is 4; the grid starts 3 days before
			// the 1st, and the 1st lands in cell 3, under the Wednesday heading.
			cal.add(Calendar.DATE, -first);
			RDayLabel label = null;
			Component co = null ;
			Date d = null ;
			for (int i = 0; i < 42; i++) {
				cal.add(Calendar.DATE, 1);
				d = cal.getTime() ;
				co = pnlDays.getComponent(i);
				if(co instanceof RDayLabel){
					label = (RDayLabel)co ;
					// Changes only the date and keeps each label's existing isLongDate setting.
					label.setParameters(d, label.isLongDate());
				}else{
					label = new RDayLabel(d);
					pnlDays.add(label, i);
				}
				// Only days in the selected month are enabled; days from the months before and
				// after, which fill the grid, are drawn disabled.
				if(cal.get(Calendar.YEAR) == selectedCal.get(Calendar.YEAR) && 
						cal.get(Calendar.MONTH) == selectedCal.get(Calendar.MONTH)){
					label.setEnabled(true);
				}else{
					label.setEnabled(false);
				}
				// 设置非选中状态下的背景色和字体色
				if(!isSameDate(cal, selectedCal)){
					label.setOpaque(false);
					label.setBackground(unSelectionBackground);
					label.setForeground(unSelectionForeground);
				}else{
					// 设置选中状态下的背景色和字体色
					label.setOpaque(true);
					label.setBackground(selectionBackground);
					label.setForeground(selectionForeground);
				}
				// The red border marks the cell reporting today only when that cell lies in the
				// shown month; all other cells get an empty border.
				if(label.isToday() && label.isEnabled()){
					label.setBorder(BorderFactory.createLineBorder(Color.RED));
				}else{
					label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
				}
				label.repaint();
			}
			pnlDays.invalidate();
		}
	}

	/**
	 * Never notifies ChangeListeners; the arrow buttons and the spinner also call this, so only a
	 * day-label click fires an event.
	 */
	public void setSelectedDate(Date selectedDate) {
		this.setSelectedDate(selectedDate, false);
	}

	/**
	 * 设置当前所选日期
	 * @param selectedDate
	 * @param fireListener 是否激活事件
	 */
	private void setSelectedDate(Date selectedDate ,boolean fireListener) {
		// A null date is ignored and the previous selection stays.
		if(selectedDate != null){
			this.selectedDate = selectedDate ;
			calendar.setTime(selectedDate);
			refreshDatePanel(selectedDate);
			if(fireListener){
				fireStateChanged(new ChangeEvent(this));
			}
		}
	}

	/**
	 * 获取当前所选日期
	 * @return
	 */
	public Date getSelectedDate() {
		return selectedDate;
	}

	public String getSelectedDateString() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Formats in dateFormat's zone, so after setTimezone the day string matches the day drawn
		// in the grid.
		df.setTimeZone(dateFormat.getTimeZone());
		return df.format(getSelectedDate());
	}

	public boolean isSameDate(Date d1 ,Date d2){
		Calendar cal_1 = Calendar.getInstance();
		Calendar cal_2 = Calendar.getInstance();
		cal_1.setTime(d1);
		cal_2.setTime(d2);
		return isSameDate(cal_1, cal_2);
	}

	public boolean isSameDate(Calendar cal_1 , Calendar cal_2){
		if(cal_1 == null || cal_2 == null){
			return false ;
		}
		// Compares only year, month and day of month, so two times on the same day (09:00 and
		// 23:59) count as the same date.
		return cal_1.get(Calendar.YEAR) == cal_2.get(Calendar.YEAR) && 
				cal_1.get(Calendar.MONTH) == cal_2.get(Calendar.MONTH) &&
				cal_1.get(Calendar.DAY_OF_MONTH) == cal_2.get(Calendar.DAY_OF_MONTH);
	}

	public void setSelectionBackground(Color selectionBackground) {
		this.selectionBackground = selectionBackground;
	}

	public Color getSelectionBackground() {
		return selectionBackground;
	}

	public void setSelectionForeground(Color selectionForeground) {
		this.selectionForeground = selectionForeground;
	}

	public Color getSelectionForeground() {
		return selectionForeground;
	}

	public void setUnSelectionBackground(Color background){
		this.unSelectionBackground = background ;
	}

	public Color getUnSelectionBackground(){
		return unSelectionBackground ;
	}

	public void setUnSelectionForeground(Color foreground){
		this.unSelectionForeground = foreground ;
	}

	public Color getUnSelectionForeground(){
		return unSelectionForeground ;
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	protected void fireStateChanged(ChangeEvent e){
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList keeps flat (class, listener) pairs; stepping back from length-2 by 2
		// visits each pair, notifying the most recently added listener first.
		for(int i = listeners.length -2 ; i >= 0 ; i-=2){
			if(listeners[i] == ChangeListener.class){
				((ChangeListener)listeners[i+1]).stateChanged(e);
			}
		}
	}

	/**
	 * 左箭头按钮鼠标按下事件
	 * @param e
	 */
	protected void btnLeft_mousePressed(MouseEvent e) {
		// Moves the selected date, not just the view. Calendar.add clamps the day, so March 31
		// minus one month gives the last day of February.
		calendar.add(Calendar.MONTH, -1);
		setSelectedDate(calendar.getTime());
	}

	/**
	 * 右箭头按钮鼠标按下事件
	 * @param e
	 */
	protected void btnRight_mousePressed(MouseEvent e) {
		calendar.add(Calendar.MONTH, 1);
		setSelectedDate(calendar.getTime());
	}

	/**
	 * 日期显示标签鼠标按下事件
	 * @param e
	 */
	protected void lbDate_mousePressed(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e)){
			LayoutManager layout = pnlDate.getLayout();
			if(layout instanceof CardLayout){
				CardLayout clo = (CardLayout)layout ;
				// Loads the current selection into the spinner before showing it, so it never
				// shows a value left over from earlier edits.
				if(editor instanceof RDateSpinner){
					((RDateSpinner)editor).setDate(getSelectedDate());
					clo.show(pnlDate, "Editor");
					((RDateSpinner)editor).requestFocusInWindow();
				}
			}
		}
	}


	private class SymMouseAdapter extends MouseAdapter{

		/**
		 * Date of the day label under the pointer: set on enter, cleared on exit. Swing sends the
		 * release to the pressed label even after a drag, but exiting has already cleared this
		 * field, so dragging off a cell cancels the click.
		 */
		private Date d = null ;
		public void mousePressed(MouseEvent e) {
			Object obj = e.getSource();
			if (obj == btnLeft) {
				btnLeft_mousePressed(e);
			} else if (obj == btnRight) {
				btnRight_mousePressed(e);
			} else if (obj == lbDate) {
				lbDate_mousePressed(e);
			}
			return;
		}

		public void mouseReleased(MouseEvent e) {
			Object obj = e.getSource();
			if (obj instanceof RDayLabel && d != null) {
				// The only call that passes true, so this is the one path that notifies
				// ChangeListeners.
				setSelectedDate(d, true);
			}
			return;
		}

		public void mouseEntered(MouseEvent e) {
			Object obj = e.getSource();
			if (obj instanceof RDayLabel) {
				RDayLabel label = (RDayLabel) obj;
				d = label.getDate();
				// Today's cell and the selected cell do not get the dashed hover border, so the
				// red border on today stays in place.
				if ((!label.isToday()) && (!isSameDate(d, selectedDate))) {
					label.setBorder(new RDashedBorder(Color.BLACK));
				}
			}
			return;
		}

		public void mouseExited(MouseEvent e) {
			Object obj = e.getSource();
			if(obj instanceof RDayLabel) {
				RDayLabel label = (RDayLabel) obj;
				// 恢复日期标签的空边框
				if ((!label.isToday()) && (!isSameDate(label.getDate(), selectedDate))) {
					// The same two cases are skipped here, so leaving today's cell keeps its red
					// border.
					label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
				}
				d = null;
			}
		}
	}

	public void stateChanged(ChangeEvent e) {
		Object obj = e.getSource();
		// Spinner edits go through the public setSelectedDate, so they redraw the grid without
		// notifying listeners.
		if(obj == editor){
			if(editor instanceof RDateSpinner){
				setSelectedDate(((RDateSpinner)editor).getDate());
			}
		}
	}
}
