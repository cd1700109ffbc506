/*
 * Edits a time of day in three number cells for hour, minute and second, laid out side by side in
 * a one-row grid with colon labels between them. A shared Calendar holds the date part and time
 * zone: setTime copies a Date's hour, minute and second into the cells, and getDate writes the
 * cell values back into that same Calendar while keeping its year, month and day. Key events from
 * every cell reach TimeFieldKeyBoardRespond through one adapter, which first forwards them to this
 * panel's own keyboard listeners and then moves focus between cells. Value changes from any cell
 * are re-fired to the panel's ValueChangeListeners, and both listener kinds are stored in one
 * EventListenerList.
 */
package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;
import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;
import com.oblenia.util.RoseTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * 这是一个简单的时间控件
 * 
 * 
 */
public class RTimeField extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * 用于给格子设置边界为无，即：noborder
	 */
	EmptyBorder noborder = new EmptyBorder(0, 0, 0, 0);
	/**
	 * 事件的监听器队列
	 */
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * 组件的值发生了改变时产生的事件。
	 */
	protected transient ValueChangeEvent valueChangeEvent = null;
	/**
	 * 表示三个格子各自的键盘接口类，请看:
	 * {@link com.oblenia.swing.RTimeField.TimeFieldKeyBoardAdapter}
	 */
	TimeFieldKeyBoardAdapter SKeyBoardEvent = new TimeFieldKeyBoardAdapter();
	/**
	 * 表示三个格子各自的值改变接口类，请看:
	 * {@link com.oblenia.swing.RTimeField.SymValueChange }
	 */
	SymValueChange lSymValueChange = new SymValueChange();
	/**
	 * 是否显示秒
	 */
	private boolean isShowSecond = true;

	/**
	 * tf_1, tf_2 and tf_3 are the hour, minute and second cells, each wrapped in its own panel;
	 * lb_1 and lb_2 are the colons after hour and minute, and lb_3 is an empty label that fills
	 * the last grid slot.
	 */
	JPanel jPanel1 = new JPanel();
	RTimeFieldNumber tf_1 = new RTimeFieldNumber();
	JLabel lb_1 = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	RTimeFieldNumber tf_2 = new RTimeFieldNumber();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel lb_2 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	RTimeFieldNumber tf_3 = new RTimeFieldNumber();
	JPanel jPanel3 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JLabel lb_3 = new JLabel();

	/**
	 * Shared by setTime, getDate and setTimezone; getDate overwrites its hour, minute and second
	 * fields on every call, so it always reflects the cells after that call.
	 */
	private Calendar calender = Calendar.getInstance();

	/**
	 * 设置时区
	 * 
	 * @param timezone
	 */
	public void setTimezone(TimeZone timezone) {
		// Pulls the cell values into the calendar first, then saves the calendar date before the
		// zone changes and re-applies it afterwards, so the year, month and day stay the same. The
		// closing call builds a Date from the cells in the new zone and pushes it back through
		// setTime.
		this.getDate();
		int year = this.calender.get(Calendar.YEAR);
		int month = this.calender.get(Calendar.MONTH);
		int day = this.calender.get(Calendar.DAY_OF_MONTH);
		this.calender.setTimeZone(timezone);
		this.calender.set(year, month, day);
		this.setTime(this.getDate());
	}

	/**
	 * RTimeField的构造方法，初始化时，做了如下的操作 <br>
	 * 1. 生成的各种界面组件 {@link #jbInit()} <br>
	 * 2. 设置组件的属性 {@link #put_components()} <br>
	 * 3. 添加组件的监听器 {@link #add_listen()} <br>
	 * 
	 * 
	 */
	public RTimeField() {
		// Under the GTK look each cell is given its own BasicTextFieldUI instance rather than the
		// GTK delegate.
		if (RoseTools.isGTKStyle()) {
			BasicTextFieldUI ui = new BasicTextFieldUI();
			tf_1.setUI(ui);
			BasicTextFieldUI ui2 = new BasicTextFieldUI();
			tf_2.setUI(ui2);
			BasicTextFieldUI ui3 = new BasicTextFieldUI();
			tf_3.setUI(ui3);
		}
		// A failure in jbInit is only printed; put_components and add_listen still run, so the
		// cells get their limits and listeners either way.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.put_components();
		this.add_listen();
	}

	/**
	 * 生成各种界面组件，其中： <br>
	 * 整个组件是one GridLayout <br>
	 * 在GridLayout里面有三个JPanel 每个JPanel用了一个BorderLayout <br>
	 * 每个JPanel里面主要组件为：格子，即RTimeFieldNumber <br>
	 * 时和分的JPanel里面还有格子后面的冒号标签 <br>
	 * 最后，给各个格子设置边界noborder,setOpaque(false) 然后把组件加到界面上。
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		gridLayout1.setColumns(3);
		this.setLayout(gridLayout1);
		this.setBackground(Color.white);
		this.setBorder(UIManager.getBorder("TextField.border"));
		jPanel1.setLayout(borderLayout1);
		// Of the three cells, only the hour cell is given a starting value here.
		tf_1.setText("小时");
		tf_1.setValue(0);
		tf_1.setBorder(this.noborder);
		tf_1.setOpaque(false);
		lb_1.setBackground(Color.white);
		lb_1.setIconTextGap(0);
		lb_1.setText(":");
		jPanel2.setLayout(borderLayout3);
		jPanel2.setPreferredSize(new Dimension(3, 16));
		tf_2.setText("分");
		tf_2.setBorder(this.noborder);
		tf_2.setOpaque(false);
		lb_2.setBackground(Color.white);
		lb_2.setIconTextGap(0);
		lb_2.setText(":");
		jPanel3.setLayout(borderLayout2);
		jPanel3.setMinimumSize(new Dimension(3, 16));
		tf_3.setText("秒");
		tf_3.setBorder(this.noborder);
		tf_3.setOpaque(false);
		lb_3.setBackground(Color.white);
		lb_3.setText("");
		lb_3.setIconTextGap(0);

		jPanel1.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);

		// The cells and both colon labels use a font one point smaller than the panel's own font;
		// lb_3 keeps its default font.
		Font font = getFont();
		font = font.deriveFont((float) (font.getSize() - 1));
		this.tf_1.setFont(font);
		this.tf_2.setFont(font);
		this.tf_3.setFont(font);
		this.lb_1.setFont(font);
		this.lb_2.setFont(font);

		// Each colon is placed EAST of its cell so it appears right after the number. The second
		// cell's panel has no colon.
		jPanel1.add(lb_1, BorderLayout.EAST);
		jPanel1.add(tf_1, BorderLayout.CENTER);
		jPanel2.add(lb_2, BorderLayout.EAST);
		jPanel2.add(tf_2, BorderLayout.CENTER);
		jPanel3.add(tf_3, BorderLayout.CENTER);
		this.add(jPanel1, null);
		this.add(jPanel2, null);
		this.add(jPanel3, null);
		this.add(lb_3, null);
	}

	/**
	 * 设置各个组件的属性，包括格子，标签。
	 * 
	 */
	private void put_components() {
		// Hour is capped at 23 and minute and second at 59, all at two characters wide; setAddZero
		// is switched on only for the minute and second cells.
		tf_1.setMaxValue(23);
		tf_1.setMaxWidth(2);
		tf_1.setGaindFocusSelAll(true);
		tf_1.setLimitValue(true);
		tf_1.setLimitWidth(true);
		tf_1.setAddZero(false);
		tf_1.setTransmitFocus(false);
		tf_2.setMaxValue(59);
		tf_2.setMaxWidth(2);
		tf_2.setGaindFocusSelAll(true);
		tf_2.setLimitValue(true);
		tf_2.setLimitWidth(true);
		tf_2.setAddZero(true);
		tf_2.setTransmitFocus(false);

		tf_3.setMaxValue(59);
		tf_3.setMaxWidth(2);
		tf_3.setGaindFocusSelAll(true);
		tf_3.setLimitValue(true);
		tf_3.setLimitWidth(true);
		tf_3.setAddZero(true);
		tf_3.setTransmitFocus(false);

		lb_1.setHorizontalTextPosition(SwingConstants.CENTER);
		lb_1.setHorizontalAlignment(SwingConstants.CENTER);
		lb_2.setHorizontalTextPosition(SwingConstants.CENTER);
		lb_2.setHorizontalAlignment(SwingConstants.CENTER);

		// Hour and minute are right-aligned so their digits sit next to the following colon; the
		// second cell is centred.
		tf_1.setHorizontalAlignment(SwingConstants.RIGHT);
		tf_2.setHorizontalAlignment(SwingConstants.RIGHT);
		tf_3.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * 给组件加监听器。
	 * 
	 */
	private void add_listen() {
		// The same two listener instances serve all three cells, and each handler tells the cells
		// apart by the event source.
		tf_1.addValueChangeListener(lSymValueChange);
		tf_2.addValueChangeListener(lSymValueChange);
		tf_3.addValueChangeListener(lSymValueChange);

		tf_1.addKeyBoardListener(SKeyBoardEvent);
		tf_2.addKeyBoardListener(SKeyBoardEvent);
		tf_3.addKeyBoardListener(SKeyBoardEvent);
	}

	/**
	 * 设置是否可以改变格子里面的文字。
	 * 
	 * @param flag
	 */
	public void setMayEdit(boolean flag) {
		this.tf_1.setMayEdit(flag);
		this.tf_2.setMayEdit(flag);
		this.tf_3.setMayEdit(flag);
	}

	/**
	 * 可以单独的设置时字符串、分字符串,秒字符串。
	 * 
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public void setText(String hour, String minute, String second) {
		this.tf_1.setText(hour);
		this.tf_2.setText(minute);
		this.tf_3.setText(second);
	}

	/**
	 * 设置是否有效，在组件无效时，则把组件的背景改成无效的颜色
	 * 
	 * @param flag
	 *            true-有效,false->无效
	 */
	public void setEnable(boolean flag) {
		// Each child is enabled or disabled individually as well as the panel. The background
		// changes too: when disabled it takes the look-and-feel colour for a disabled combo box,
		// and when enabled it goes back to the white set in jbInit.
		this.tf_1.setEnabled(flag);
		this.tf_2.setEnabled(flag);
		this.tf_3.setEnabled(flag);
		this.lb_1.setEnabled(flag);
		this.lb_2.setEnabled(flag);
		this.lb_3.setEnabled(flag);

		super.setEnabled(flag);
		this.jPanel1.setEnabled(flag);
		this.jPanel2.setEnabled(flag);
		this.jPanel3.setEnabled(flag);

		if (!flag) {
			super.setBackground(UIManager
					.getColor("ComboBox.disabledBackground"));
		} else {
			super.setBackground(Color.white);
		}
	}

	/**
	 * 用于请求焦点,三个格子都没有焦点时调用 tf_1.requestFocus
	 * 
	 */
	@Override
	public void requestFocus() {
		// Focus moves to the hour cell only when none of the cells has it, so a call made while
		// the user is typing minutes leaves the caret where it is.
		boolean flaga = tf_1.hasFocus();
		boolean flagb = tf_2.hasFocus();
		boolean flagc = tf_3.hasFocus();

		if (!flaga && !flagb && !flagc) {
			this.tf_1.requestFocus();
		}
	}

	/**
	 * 设置是否显示 秒的选择。
	 * 
	 * @param flag
	 */
	public void setShowSecond(boolean flag) {
		// Hides or shows the second cell and the colon before it; while hidden, getSecond reports
		// 0.
		this.isShowSecond = flag;
		this.adjustFace();
	}

	/**
	 * 设置时间
	 * 
	 * @param date
	 */
	public void setTime(Date date) {
		// The calendar takes the whole Date, date part included, so later getDate calls return
		// that same day. The narrowing casts are lossless because hour is 0–23 and minute and
		// second are 0–59.
		this.calender.setTime(date);
		short hour = (short) this.calender.get(Calendar.HOUR_OF_DAY);
		byte minute = (byte) this.calender.get(Calendar.MINUTE);
		byte second = (byte) this.calender.get(Calendar.SECOND);
		this.tf_1.setOwerText(hour);
		this.tf_2.setOwerText(minute);
		this.tf_3.setOwerText(second);
		this.tf_1.setValue(hour);
		this.tf_2.setValue(minute);
		this.tf_3.setValue(second);
	}

	/**
	 * 获取Date类型的时间
	 * 
	 * @return
	 */
	public Date getDate() {
		// Combines the calendar's current date with the cell values. For example, after setTime at
		// 08:15:30, if the user changes the minute cell to 45, this returns the same day at
		// 08:45:30, or 08:45:00 while seconds are hidden.
		this.calender.set(Calendar.HOUR_OF_DAY, this.getHour());
		this.calender.set(Calendar.MINUTE, this.getMinute());
		this.calender.set(Calendar.SECOND, this.getSecond());
		return this.calender.getTime();
	}

	/**
	 * 获取小时
	 * 
	 * @return
	 */
	public int getHour() {
		return this.tf_1.getValue();
	}

	/**
	 * 获取分钟
	 * 
	 * @return
	 */
	public int getMinute() {
		return this.tf_2.getValue();
	}

	/**
	 * 获取秒
	 * 
	 * @return
	 */
	public int getSecond() {
		// Returns 0 while the second cell is hidden, so getDate drops seconds instead of using a
		// value the user cannot see.
		if (this.isShowSecond) {
			return this.tf_3.getValue();
		} else {
			return 0;
		}
	}

	/**
	 * 在设置isShowSecond属性后，调用此方法，隐藏秒的选择。
	 * 
	 */
	private void adjustFace() {
		this.lb_2.setVisible(isShowSecond);
		this.tf_3.setVisible(isShowSecond);
	}

	/**
	 * RTimeField的键盘事件的响应函数。
	 * 
	 * @param e
	 */
	void TimeFieldKeyBoardRespond(KeyEvent e) {
		Object src = e.getSource();
		int id = e.getID();
		// Outside listeners see every event, whatever its type, before any navigation happens;
		// only KEY_PRESSED leads to focus moves.
		this.fireKeyBoardRespond(e);
		switch (id) {
		case KeyEvent.KEY_PRESSED:
			if (src == tf_1) {
				this.tf_1_keyPressed(e);
			} else if (src == tf_2) {
				this.tf_2_keyPressed(e);
			} else if (src == tf_3) {
				this.tf_3_keyPressed(e);
			}
			break;
		}
	}

	/**
	 * 在时的那个格子按键响应,Tab把焦点移到下一个,  <br>
	 * 逗号,句号,右方向键把焦点移到分钟的格子上 <br>
	 * 
	 * @param event
	 */
	void tf_1_keyPressed(KeyEvent event) {
		int pos;
		String s = tf_1.getText().trim();

		// Tab is consumed and moves focus out of the whole panel, not to the next cell. Period,
		// comma and Right only jump to the next cell when the caret is past the last character:
		// with "12" the caret must be at 2, and at 1 it stays put.
		switch (event.getKeyCode()) {
		case KeyEvent.VK_TAB:// tab
			this.transferFocus();
			event.consume();
			break;

		case KeyEvent.VK_PERIOD:// .
		case KeyEvent.VK_COMMA:// ,
		case KeyEvent.VK_RIGHT:// 右键
			pos = tf_1.getCaretPosition();
			if (pos == s.length()) {
				tf_2.requestFocus();
			}
			break;
		}
	}

	/**
	 * 在分的那个格子上，按键响应,Tab把焦点移到下一个,  <br>
	 * 逗号,句号,右方向键把焦点移到秒的格子上;左方向键、退格键，把焦点移到时的格子上 <br>
	 * 
	 * @param event
	 */
	void tf_2_keyPressed(KeyEvent event) {
		int pos;
		String s = tf_2.getText().trim();

		switch (event.getKeyCode()) {
		case KeyEvent.VK_TAB:// tab
			this.transferFocus();
			event.consume();
			break;

		case KeyEvent.VK_PERIOD:// .
		case KeyEvent.VK_COMMA:// ,
		case KeyEvent.VK_RIGHT:// 右键
			pos = tf_2.getCaretPosition();
			if (pos == s.length()) {
				tf_3.requestFocus();
			}
			break;

		// Left and Backspace at caret 0 move focus into the hour cell and put the caret after its
		// last character, so editing carries on from there.
		case KeyEvent.VK_LEFT:// 左键
		case KeyEvent.VK_BACK_SPACE:// BackSpace
			pos = tf_2.getCaretPosition();
			if (pos == 0) {
				s = tf_1.getText();
				pos = s.length();
				tf_1.requestFocus();
				tf_1.setCaretPosition(pos);
			}
			break;
		}
	}

	/**
	 * 在秒的那个格子上，按键响应 Tab把焦点移到下一个,  <br>
	 * 左方向键把焦点移到分钟的格子上 <br>
	 * 
	 * @param event
	 */
	void tf_3_keyPressed(KeyEvent event) {
		// As the last cell, this one only handles Tab and Left; there is no cell to the right to
		// jump to.
		int pos;
		String s;

		switch (event.getKeyCode()) {
		case KeyEvent.VK_TAB:// tab
			this.transferFocus();
			event.consume();
			break;

		case KeyEvent.VK_LEFT:// 左键
			pos = tf_3.getCaretPosition();
			if (pos == 0) {
				s = tf_2.getText();
				pos = s.length();
				tf_2.requestFocus();
				tf_2.setCaretPosition(pos);
			}
			break;
		}
	}

	/**
	 * 当格子不理解的键盘事件的时候，给RTimeField接口的响应函数
	 * 
	 */
	void tf_keyPressed(KeyEvent event) {
		// Navigates like the per-cell handlers but ignores the caret position, so Right or Left
		// moves focus at once.
		Object src = event.getSource();
		int id = event.getID();
		this.fireKeyBoardRespond(event);
		switch (id) {
		case KeyEvent.KEY_PRESSED:

			switch (event.getKeyCode()) {
			case KeyEvent.VK_TAB:// tab
				this.transferFocus();
				event.consume();
				break;

			case KeyEvent.VK_PERIOD:// .
			case KeyEvent.VK_COMMA:// ,
			case KeyEvent.VK_RIGHT:// 右键
				if (src == tf_1) {
					tf_2.requestFocus();
				}
				if (src == tf_2) {
					tf_3.requestFocus();
				}
				break;

			case KeyEvent.VK_LEFT:// 左键
				if (src == tf_2) {
					tf_1.requestFocus();
				}
				if (src == tf_3) {
					tf_2.requestFocus();
				}
				break;

			}
			break;
		}
	}

	/**
	 * 当组件的值发生改变时，调用 {@link #fireValueChanged()}，触发自己的事件队列。
	 * 
	 * @param event
	 */
	void tf_ValueChanged(ValueChangeEvent event) {
		Object obj = event.getSource();
		// Only changes coming from the panel's own cells are re-fired.
		if (obj == this.tf_1 || obj == this.tf_2 || obj == this.tf_3) {
			this.fireValueChanged();
		}
	}

	/**
	 * 给RTimeField增加键盘响应事件
	 * 
	 * @param l
	 */
	public void addKeyBoardListener(KeyBoardListener l) {
		listenerList.add(KeyBoardListener.class, l);
	}

	/**
	 * 删除RTimeField增加键盘响应事件
	 * 
	 * @param l
	 */
	public void removeKeyBoardListener(KeyBoardListener l) {
		listenerList.remove(KeyBoardListener.class, l);
	}

	/**
	 * 当RTimeField增加键盘响应事件后，由本方法触发。
	 * 
	 * @param e
	 */
	protected void fireKeyBoardRespond(KeyEvent e) {
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores class and listener pairs in one array, so the loop steps by two
		// from the end, which notifies the most recently added listener first. A null event ends
		// the loop at the first matching listener without calling it.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == KeyBoardListener.class) {
				if (e == null)
					return;
				((KeyBoardListener) listeners[i + 1]).KeyBoardRespond(e);
			}
		}
	}

	/**
	 * RTimeField中三个格子的键盘的接口 <br>
	 * 有键盘事件的响应，就调用RTimeField的TimeFieldKeyBoardRespond函数
	 * 
	 * 
	 */
	class TimeFieldKeyBoardAdapter implements KeyBoardListener {
		@Override
		public void KeyBoardRespond(KeyEvent e) {
			// Hands every cell key event to the panel, so keyboard logic lives in one place.
			TimeFieldKeyBoardRespond(e);
		}
	}

	/**
	 * 给RTimeField增加值改变监听事件
	 * 
	 * @param l
	 */
	public void addValueChangeListener(ValueChangeListener l) {
		listenerList.add(ValueChangeListener.class, l);
	}

	/**
	 * 删除RTimeField增加值改变监听事件
	 * 
	 * @param l
	 */
	public void removeValueChangeListener(ValueChangeListener l) {
		listenerList.remove(ValueChangeListener.class, l);
	}

	/**
	 * 当RTimeField增加值改变监听事件后，由本方法触发。
	 * 
	 */
	protected void fireValueChanged() {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangeListener.class) {

				// One event is created lazily and reused for every notification; its source is the
				// panel, not the cell, so receivers cannot tell which cell changed.
				if (valueChangeEvent == null)
					valueChangeEvent = new ValueChangeEvent(this);
				((ValueChangeListener) listeners[i + 1])
						.ValueChanged(valueChangeEvent);
			}
		}
	}

	/**
	 * RTimeField中三个格子的值改变的接口 <br>
	 * 有值改变的响应，就调用RTimeField的tf_ValueChanged函数 <br>
	 * 
	 * 
	 */
	class SymValueChange implements ValueChangeListener {
		@Override
		public void ValueChanged(ValueChangeEvent event) {
			// Events from any other source are ignored, so only the panel's own cells can trigger
			// fireValueChanged.
			Object object = event.getSource();
			if (object == RTimeField.this.tf_1) {
				tf_ValueChanged(event);
			} else if (object == RTimeField.this.tf_2) {
				tf_ValueChanged(event);
			} else if (object == RTimeField.this.tf_3) {
				tf_ValueChanged(event);
			}
		}
	}
}
