/*
 * Builds a spinner-like Swing panel that edits a time as three numeric fields for hours, minutes
 * and seconds, with an up and a down button on its right. getValue and setValue convert between
 * the three fields and a total in seconds. Each field's RDocument holds the maximum and minimum
 * that the buttons wrap around. Outside natural-time mode, leaving a field runs inner_adjustTime,
 * which narrows the other fields' maximums so the total stays within timeMinValue and
 * timeMaxValue. Pressing a button steps the focused field once, then a background thread repeats
 * the step on the event thread until release; operation, field and thread are shared between the
 * mouse handlers, that thread and stop.
 */
package extend;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public class PRCCAdjustTime extends JPanel {
	
	private static final long serialVersionUID = -3917282125692839681L;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton btn_down = new DecButton();
	JButton btn_up = new IncButton();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	RTextField2 tf_hour = new RTextField2();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	RTextField2 tf_min = new RTextField2();
	JLabel jLabel2 = new JLabel();
	BorderLayout borderLayout4 = new BorderLayout();
	RTextField2 tf_sec = new RTextField2();
	Border border1;
	GridLayout gridLayout1 = new GridLayout();
	RDocument hourDocument;
	RDocument minDocument;
	RDocument secDocument;
	
	/**
	 * When true, leaving a field only caps a typed hour at 24 or a minute or second at 59; when
	 * false, leaving a field runs inner_adjustTime instead. Each of the three per-unit bound
	 * setters turns it off.
	 */
	private boolean isNatureTime = false;
	
	/**
	 * Per-field bounds copied into each field's RDocument by initTimeVirtualValue and the
	 * set...VirtualValue methods; inc and dec read the bounds back from the document, not from
	 * these fields.
	 */
	private int hourMaxValue = 24;
	private int hourMinValue = 0;
	private int minMaxValue = 59;
	private int minMinValue = 0;
	private int secMaxValue = 59;
	private int secMinValue = 0;
	/**
	 * Bounds on the total in seconds; 86399 is 23*3600 + 59*60 + 59, the last second of a day.
	 */
	private int timeMaxValue = 86399;
	private int timeMinValue = 0;
	
	/**
	 * Unit that inner_adjustTime treats the changed value as, chosen from its size in seconds.
	 */
	private static final int TIME_TYPE_HOUR = 1;
	private static final int TIME_TYPE_MIN = 2;
	private static final int TIME_TYPE_SEC = 3;
	
	private static final int OP_NONE = 0;
	private static final int OP_INC = 1;
	private static final int OP_DEC = 2;
	/**
	 * Step the repeat thread keeps doing; a button press sets it, and stop resets it to OP_NONE.
	 */
	private int operation = OP_NONE;
	/**
	 * Field picked at the last button press, stepped by each repeat.
	 */
	private RTextField2 field;
	/**
	 * Repeat thread of the current press, or null when none runs.
	 */
	private Thread thread;

	public PRCCAdjustTime(boolean isNatureTime) {
		
		// The three documents are taken before jbInit, and the default bounds are applied before
		// the focus listeners are added; any exception is printed rather than thrown.
		try {
			hourDocument = (RDocument)tf_hour.getDocument(); 
			minDocument = (RDocument)tf_min.getDocument();
			secDocument = (RDocument)tf_sec.getDocument();
			jbInit();
 			this.isNatureTime = isNatureTime;
			initTimeVirtualValue();
			addValidationForTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 默认构造函数，不使用自然时间的格式
	 */
	public PRCCAdjustTime() {
		this(false);
	}

	/**
	 * Writes the fields directly; no focus listener runs, so no capping or bound adjustment
	 * happens here.
	 */
	public void setDefaultValue(int h, int m, int s) {
		tf_hour.setText(String.valueOf(h));
		tf_min.setText(String.valueOf(m));
		tf_sec.setText(String.valueOf(s));
	}
	
	/**
	 * Only switches the flag; the document bounds stay as they are.
	 */
	public void setAdjustTimeWithNatureTimeFormat(boolean isNatureTime) {
		this.isNatureTime = isNatureTime;
	}
	
	/**
	 * 设置调整时间的虚拟值，即时间调整的极限值
	 * 
	 * @param maxValue
	 *            最大值
	 * @param minValue
	 *            最小值
	 */
	public void setTimeVirtualValue(int maxValue, int minValue) {
		// Only stores the limits; they take effect at the next focus loss that reaches
		// inner_adjustTime, through disperValue and checkTime.
		timeMaxValue = maxValue;
		timeMinValue = minValue;
	}
	
	/**
	 * 设置调整小时(Hour)的虚拟值
	 * @param maxValue 最大值
	 * @param minValue 最小值
	 */
	public void setHourVirtualValue(int maxValue, int minValue) {
		hourMaxValue = maxValue;
		hourMinValue = minValue;
		tf_hour.setDigtalInput();
		hourDocument.setMaximum(maxValue);
		hourDocument.setMinimum(minValue);
		// Setting a per-unit bound leaves natural-time mode, so later focus losses run
		// inner_adjustTime.
		isNatureTime = false;
	}
	
	/**
	 * 设置调整分钟(Minute)的虚拟值
	 * @param maxValue 最大值
	 * @param minValue 最小值
	 */
	public void setMinVirtualValue(int maxValue, int minValue) {
		minMaxValue = maxValue;
		minMinValue = minValue;
		tf_min.setDigtalInput();
		minDocument.setMaximum(maxValue);
		minDocument.setMinimum(minValue);
		isNatureTime = false;
	}
	
	/**
	 * 设置调整秒钟(Second)的虚拟值
	 * @param maxValue 最大值
	 * @param minValue 最小值
	 */
	public void setSecVirtualValue(int maxValue, int minValue) {
		secMaxValue = maxValue;
		secMinValue = minValue;
		tf_sec.setDigtalInput();
		secDocument.setMaximum(maxValue);
		secDocument.setMinimum(minValue);
		isNatureTime = false;
	}
	
	/**
	 * 获取绝对时间量，以秒为单位
	 * 
	 * @return 以秒为单位的时间量
	 */
	public int getValue() {
		// Each field is parsed as a whole number, and empty or non-numeric text throws
		// NumberFormatException. For example 1, 2 and 3 give 3600 + 120 + 3 = 3723.
		return Integer.parseInt(tf_hour.getText()) * 3600
				+ Integer.parseInt(tf_min.getText()) * 60
				+ Integer.parseInt(tf_sec.getText());
	}

	/**
	 * 设置绝对时间量，以秒为单位;
     * 
	 * @param value
	 *            绝对秒数
	 */
	public void setValue(int value) {
		// Splits by integer division: 3723 gives h = 1, leaving 123, then m = 2 and s = 3. Hours
		// are not wrapped at 24, and because Java division truncates toward zero, a negative value
		// gives zero or negative parts.
		int h = value / 3600;
		value -= h * 3600;
		int m = value / 60;
		value -= m * 60;
		int s = value;
		tf_hour.setText(String.valueOf(h));
		tf_min.setText(String.valueOf(m));
		tf_sec.setText(String.valueOf(s));
	}
	
	/**
	 * Applies the default bounds (0 to 24 hours, 0 to 59 minutes and seconds) to the field
	 * documents; called once from the constructor.
	 */
	private void initTimeVirtualValue() {
		tf_hour.setDigtalInput();
		hourDocument.setMaximum(hourMaxValue);
		hourDocument.setMinimum(hourMinValue);
		tf_min.setDigtalInput();
		minDocument.setMaximum(minMaxValue);
		minDocument.setMinimum(minMinValue);
		tf_sec.setDigtalInput();
		secDocument.setMaximum(secMaxValue);
		secDocument.setMinimum(secMinValue);
	}
	
	private void addValidationForTime() {
		addValidationForHour(tf_hour);
		addValidationForMin(tf_min);
		addValidationForSec(tf_sec);
	}
	
	private void addValidationForHour(JTextComponent field) {
		
		field.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent focusEvent) {
			}

			public void focusLost(FocusEvent focusEvent) { 
				JTextComponent field = (JTextComponent) focusEvent.getComponent();
				 
				// Parses the field text, so an empty or non-numeric field throws from inside the
				// listener.
				int time = Integer.parseInt(field.getText());
				if (isNatureTime) {
					if (time > 24) {
						field.setText("24");
					}
				} else {
					// Passes only this field's hours in seconds, such as 7200 for 2, not the panel
					// total; an hour of 0 passes 0 and takes inner_adjustTime's seconds branch.
					inner_adjustTime(time * 3600);
				}
			} 
	    });
		
	}
	
	private void addValidationForMin(JTextComponent field) {
		
		field.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent focusEvent) {
			}

			public void focusLost(FocusEvent focusEvent) {
				JTextComponent field = (JTextComponent) focusEvent.getComponent();
				
				int time = Integer.parseInt(field.getText());
				if (isNatureTime) {
					if (time > 59) {
						field.setText("59");
					}
				} else {
					// A minute of 5 passes 300; 1 to 59 minutes land in the minutes branch of
					// inner_adjustTime, and 0 lands in its seconds branch.
					inner_adjustTime(time * 60);
				}
			}
	    });
		
	}
	
	private void addValidationForSec(JTextComponent field) {
		
		field.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent focusEvent) {
			}

			public void focusLost(FocusEvent focusEvent) {
				JTextComponent field = (JTextComponent) focusEvent.getComponent();

				int time = Integer.parseInt(field.getText());
				if (isNatureTime) {
					if (time > 59) {
						field.setText("59");
					}
				} else {
					// Seconds from 0 to 59 are below 60 and take the seconds branch.
					inner_adjustTime(time);
				}
			}
	    });

	}
	
	
	/**
	 * 检测当前时间是否符合虚拟值的范围，若不在此范围之内，则返回true
	 * @return 超出范围时为true
	 */
	private boolean checkTime() {
		int currentTime = getValue();
		return currentTime > timeMaxValue || currentTime < timeMinValue;
	}
	
	/**
	 * 当所在调整的Field值超过自身的上下限时，需要有效地调整相关的时间单位，即时分秒并做相应的 进位或退位
	 * 
	 * @param value 绝对时间
	 */
	private void inner_adjustTime(int value) {
		// disperValue is the room left below timeMaxValue after the changed value alone, not after
		// the whole panel total.
		int valueType = 0;
		int disperValue = timeMaxValue - value;
		int hourVirtualValue = 0;
		int minVirtualValue = 0;
		int secVirtualValue = 0;
		
		// 3540 is 59 minutes, so 3600 (one hour) is the smallest value treated as hours and 3540
		// the largest treated as minutes.
		if (value > 59 * 60) {
			valueType = TIME_TYPE_HOUR;
		} else if (value < 60) {
			valueType = TIME_TYPE_SEC;
		} else {
			valueType = TIME_TYPE_MIN;
		}
		
		switch (valueType) {
			case TIME_TYPE_HOUR: {
					// With timeMaxValue 7500 and 2 hours, disperValue is 300 and the minute
					// maximum becomes 5. With the default 86399 it is 1319, which is not below 60,
					// so the bounds are left alone.
					minVirtualValue = disperValue / 60;
					if (minVirtualValue < (minMaxValue + 1)) {
						minDocument.setMaximum(minVirtualValue);
						
						// 若分钟上限为0或当前时间超出范围，则按剩余秒数限制秒；
						// 否则把秒的限制还原
						if (minVirtualValue == 0 || checkTime()) {
							// Seconds left after the whole minutes of room; for 7500 and 2 hours,
							// 300 - 5*60 = 0.
							secVirtualValue = disperValue - minVirtualValue * 60;
							secDocument.setMaximum(secVirtualValue);
							
							// Below the minimum total, the hour text is reset to the hours part of
							// timeMinValue, for example 1 for 3723.
							if (getValue() < timeMinValue) {
								tf_hour
								.setText(String.valueOf(getHour(timeMinValue)));
							}
						} else {
							secDocument.setMaximum(secMaxValue);	
						}
					}
					break;
				}
			case TIME_TYPE_MIN:
				// The minutes branch limits the hours field to the whole hours of room; both its
				// narrowed and its fallback limit go to the seconds field.
				hourVirtualValue = disperValue / 3600;
				if (hourVirtualValue < hourMaxValue + 1) {
					hourDocument.setMaximum(hourVirtualValue);
					if (hourVirtualValue == 0 || checkTime()) {
						secVirtualValue = disperValue - hourVirtualValue * 3600;
						secDocument.setMaximum(secVirtualValue);
						if (getValue() < timeMinValue) {
							tf_min.setText(String.valueOf(getMin(timeMinValue)));
						}
					} else {
						secDocument.setMaximum(secMaxValue);
					}
				}
				break;
			case TIME_TYPE_SEC: {
				// For timeMaxValue 3723 and 30 seconds, disperValue is 3693, which gives an hour
				// limit of 1 and a minute limit of (3693 - 3600) / 60 = 1.
				hourVirtualValue = disperValue / 3600;
				if (hourVirtualValue < hourMaxValue + 1) {
					((RDocument) tf_hour.getDocument())
						.setMaximum(hourVirtualValue);
					
					if (hourVirtualValue == 0 || checkTime()) {
						minVirtualValue = (disperValue - hourVirtualValue * 3600) / 60;
						minDocument.setMaximum(minVirtualValue);
						if (getValue() < timeMinValue) {
							// Below the minimum total, the seconds text becomes the seconds part
							// of timeMinValue.
							tf_sec.setText(String.valueOf(getSec(timeMinValue)));
						}
					} else {
						minDocument.setMaximum(minMaxValue);
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Remainder after whole hours and minutes: 3723 gives 3.
	 */
	private int getSec(int value) {
		int h = value / 3600;
		value -= h * 3600;
		int m = value / 60;
		value -= m * 60;
		return value;
	}
	
	/**
	 * Whole hours: 3723 gives 1.
	 */
	private int getHour(int value) {
		return value / 3600;
	}
	
	/**
	 * Minutes left after whole hours: 3723 gives 2.
	 */
	private int getMin(int value) {
		int h = value / 3600;
		value -= h * 3600;
		return value / 60;
	}
	

	/**
	 * Stacks the two buttons in a two-row grid on the east side and puts the three fields, with a
	 * label between each pair, in the center panel.
	 */
	private void jbInit() throws Exception {

		border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white,
				new Color(124, 124, 124), new Color(178, 178, 178));
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		this.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setLayout(new GridLayout());
		jPanel3.setLayout(borderLayout2);
		tf_hour.setBorder(null);
		tf_hour.setFont(new java.awt.Font("SansSerif", 0, 12));
		// 4 is SwingConstants.RIGHT, so the digits sit at the right of each field.
		tf_hour.setHorizontalAlignment(4);
		jPanel5.setLayout(borderLayout3);
		// Font style 1 is bold for both labels; the fields use style 0, plain.
		jLabel1.setFont(new java.awt.Font("Monospaced", 1, 13));
		jLabel1.setToolTipText("");
		jLabel1.setText("\u2236");
		jPanel2.setBackground(Color.white);
		jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel5.setOpaque(false);
		tf_min.setBorder(null);
		tf_min.setFont(new java.awt.Font("SansSerif", 0, 12));
		tf_min.setHorizontalAlignment(4);
		jLabel2.setFont(new java.awt.Font("Monospaced", 1, 13));
		jLabel2.setOpaque(false);
		jLabel2.setText("\u2236");
		jPanel4.setLayout(borderLayout4);
		tf_sec.setBorder(null);
		tf_sec.setCaretColor(Color.black);
		tf_sec.setFont(new java.awt.Font("SansSerif", 0, 12));
		tf_sec.setHorizontalAlignment(4);
		jPanel4.setOpaque(false);
		jPanel1.setBorder(null);
		jPanel1.setOpaque(true);
		// Width 10 keeps the button column narrow; the two rows share height 26 with a 2-pixel
		// gap.
		jPanel1.setPreferredSize(new Dimension(10, 26));
		jPanel1.setToolTipText("");
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(2);
		borderLayout1.setHgap(5);
		borderLayout1.setVgap(0);
		this.add(jPanel1, BorderLayout.EAST);
		jPanel1.add(btn_up, null);
		jPanel1.add(btn_down, null);
		this.add(jPanel2, BorderLayout.CENTER);
		// Components are added as hour, label, minute, label, second, and that order is their
		// left-to-right order.
		jPanel2.add(tf_hour,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jLabel1,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(tf_min,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jLabel2,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(tf_sec,
				new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Returns the seconds or minutes field when it holds focus, and otherwise the hours field,
	 * including when no field has focus.
	 */
	private RTextField2 getFocusOwner() {
		if (tf_sec.isFocusOwner()) {
			return tf_sec;
		} else if (tf_min.isFocusOwner()) {
			return tf_min;
		} else {
			return tf_hour;
		}
	}

	/**
	 * Wraps at the top: a value at or above the maximum becomes minimum - 1, so the +1 lands on
	 * the minimum. With bounds 0..59, 59 steps to 0 and 5 steps to 6. Locks the panel, the same
	 * lock that stop uses.
	 */
	private void inc(RTextField2 field) {
		synchronized (this) {
			int currentValue = Integer.parseInt(field.getText());
			RDocument doc = (RDocument) field.getDocument();
			if (currentValue >= doc.getMaximum())
				currentValue = doc.getMinimum() - 1;
			field.setText(String.valueOf(currentValue + 1));
		}
	}

	/**
	 * Mirror of inc: with bounds 0..59, 0 steps to 59.
	 */
	private void dec(RTextField2 field) {
		synchronized (this) {
			int currentValue = Integer.parseInt(field.getText());
			RDocument doc = (RDocument) field.getDocument();
			if (currentValue <= doc.getMinimum())
				currentValue = doc.getMaximum() + 1;
			field.setText(String.valueOf(currentValue - 1));
		}
	}

	/**
	 * Button that paints a plus sign over the normal button and starts a repeating increment on a
	 * left press.
	 */
	public class IncButton extends JButton {

		private static final long serialVersionUID = 7684696581030869708L;

		public void paint(Graphics g) {
			// The plus spans x 2 to 6 and top to top + 4, crossing at row top + 2, near the
			// vertical middle.
			int top = getHeight() / 2 - 3;
			super.paint(g);
			// When disabled, the sign is drawn twice, a lighter copy one pixel right and below a
			// darker one, for an engraved look.
			if (!isEnabled()) {
				g.setColor(getBackground().brighter());
				g.drawLine(2, top + 3, 6, top + 3);
				g.drawLine(5, top, 5, top + 4);
				g.setColor(getBackground().darker());
				g.drawLine(2, top + 2, 6, top + 2);
				g.drawLine(4, top, 4, top + 4);
			} else {
				g.setColor(getForeground());
				g.drawLine(2, top + 2, 6, top + 2);
				g.drawLine(4, top, 4, top + 4);
			}
		}

		public void processMouseEvent(MouseEvent e) {
			int eid = e.getID();
			// The superclass runs first so the button keeps its usual pressed look and events;
			// only left-button events then step the value.
			super.processMouseEvent(e);
			if (isEnabled() && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				switch (eid) {
				case MouseEvent.MOUSE_PRESSED:
					// The field is chosen and focused before stepping, so the immediate step and
					// every repeat go to the same field.
					field = getFocusOwner();
					field.requestFocus();
					// One step happens at once; autoIncOrDec repeats only after its initial delay.
					inc(field);
					operation = OP_INC;
					autoIncOrDec();
					e.consume();
					break;
				case MouseEvent.MOUSE_RELEASED:
					stop();
					break;
				}
		}

		/**
		 * Keeps the button out of keyboard focus traversal.
		 */
		public boolean isFocusTraversable() {
			return false;
		}
	}

	/**
	 * Same as IncButton but paints a minus sign and steps down.
	 */
	public class DecButton extends JButton {

		private static final long serialVersionUID = 810163354696625950L;

		public void paint(Graphics g) {
			int top = getHeight() / 2 - 1;
			super.paint(g);
			if (!isEnabled()) {
				g.setColor(getBackground().darker());
				g.drawLine(2, top, 6, top);
				g.setColor(getBackground().brighter());
				g.drawLine(3, top + 1, 7, top + 1);
			} else {
				g.setColor(getForeground());
				g.drawLine(2, top, 6, top);
			}
		}

		public void processMouseEvent(MouseEvent e) {
			int eid = e.getID();
			super.processMouseEvent(e);
			if (isEnabled() && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				switch (eid) {
				case MouseEvent.MOUSE_PRESSED:
					field = getFocusOwner();
					field.requestFocus();
					dec(field);
					operation = OP_DEC;
					autoIncOrDec();
					e.consume();
					break;
				case MouseEvent.MOUSE_RELEASED:
					stop();
					break;
				}
		}

		public boolean isFocusTraversable() {
			return false;
		}
	}

	/**
	 * Starts a new thread for each press; it waits 600 ms, then queues one step every 80 ms until
	 * operation is OP_NONE. An interrupt during either sleep ends it at once.
	 */
	private void autoIncOrDec() {
		thread = new Thread() {
			public void run() {
				try {
					Thread.sleep(600);
				} catch (Exception E) {
					return;
				}
				// operation and field are shared with the mouse handlers. The loop reads them on
				// each pass, so a release ends it even if the interrupt lands between sleeps. Each
				// step runs on the event thread and reads them again there, so a step queued just
				// before a release does nothing.
				while (operation != OP_NONE) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (operation == OP_INC)
								inc(field);
							else if (operation == OP_DEC)
								dec(field);
						}
					});
					try {
						Thread.sleep(80);
					} catch (Exception E) {
						return;
					}
				}
			}
		};
		thread.start();
	}

	private void stop() {
		synchronized (this) {
			// Clears operation before interrupting, under the same lock as inc and dec, then drops
			// the thread so the next press starts a new one.
			operation = OP_NONE;
			if (thread != null) {
				thread.interrupt();
				thread = null;
			}
		}
	}
}
