package zallavia.graphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Ellipse2D;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import zallavia.monitor.RmMouseListener;

import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

/**
 * A Panel to show 1 or more lines, it redraw the graphics when values changes.
 */
public class RmGraphiPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Distance between left and monitor line */
	private static final int LEFT_PAD = 60;

	/** Distance between right and monitor line */
	private static final int RIGHT_PAD = 40;

	/** Distance between top and monitor line */
	private static int TOP_PAD = 20;

	/** Distance between bottom and monitor line */
	private static final int BOTTOM_PAD = 30;

	/** Distance between left and text */
	private static final int LEFT_TXT_PAD = 20;

	/** Distance between bottom and text */
	private static final int BOTTOM_TXT_PAD = 15;

	/** Width of a column (in pixel) */
	private static final int COL_WIDTH = 15;

	/** Min height of one row (in pixel) */
	private static final int MIN_ROW_HEIGHT = 25;

	/** Height of one row (in pixel) */
	private static final int PRE_ROW_HEIGHT = 35;

	/** Min count of columns */
	private static final int MIN_COLUMN_COUNT = 10;

	/** Count of columns */
	private static final int PRE_COLUMN_COUNT = 50;

	/** Min count of rows */
	private static final int MIN_ROW_COUNT = 2;

	/** Count of rows */
	private static final int PRE_ROW_COUNT = 5;

	/** Minimum size for <code>RmGraphiPanel</code> */
	public static final Dimension MIN_SIZE = new Dimension(LEFT_PAD + MIN_COLUMN_COUNT * COL_WIDTH + RIGHT_PAD,
			MIN_ROW_COUNT * MIN_ROW_HEIGHT + TOP_PAD + BOTTOM_PAD);

	/** Preferred size for <code>RmGraphiPanel</code> */
	public static final Dimension PREFERRED_SIZE = new Dimension(
			LEFT_PAD + PRE_COLUMN_COUNT * COL_WIDTH + RIGHT_PAD, PRE_ROW_COUNT * PRE_ROW_HEIGHT + TOP_PAD
					+ BOTTOM_PAD);

	/** Time level is in second of one column */
	public static final int UNIT_LEVEL_SECOND = 1;

	/** Time level is in minute of one column */
	public static final int UNIT_LEVEL_MINUTE = 60;

	/** Time level is in hour of one column */
	public static final int UNIT_LEVEL_HOUR = 60 * 60;

	/** Time level is in day of one column */
	public static final int UNIT_LEVEL_DAY = 60 * 60 * 24;

	/** The time formats of the <code>dateFmt</code> */
	private static final String[] DATE_FORMATS = { "HH:mm:ss", "HH:mm", "MM-dd", "MM-dd" };

	/** Background color for highlighted column */
	private static Color highLightColor = new Color(0xc0, 0xc0, 0xc0);

	private Vector<RmObject> shadowZoneCoordinates = new Vector<RmObject>();

	/** Background color for shadow zone */
	private static Color shadowZoneColor = new Color(0xDDDDDD);

	private Object objDrawShadowLock = new Object();

	/**
	 * Class to represent a line
	 */
	private class Line {
		/** The line id */
		public int id;

		/**
		 * Line's name, if two objects uses same name, the line color will be the
		 * same
		 */
		public String name;

		/** The maximum value for this line */
		public Long max;

		/** Line's type */
		public byte type;

		/** Line's color */
		public Color color;

		/** Is line need to paint */
		public boolean painted = true;

		/** Whether this line need to fill histroy data */
		public boolean isFillHistroyData = false;

		/** Whether the max value is real max value */
		public boolean isShowMaxValue = false;

		/** The values for this line, -1 to indicate NA */
		public Vector<Long> valList = new Vector<Long>();

		/** The max x of the line */
		public int maxX = 0;

		/** The min x of the line */
		public int minX = Integer.MAX_VALUE;

		/** There is no values for this line */
		public boolean noValue = false;

		/**
		 * The constructor
		 * 
		 * @param id
		 *            The line id
		 * @param name
		 *            Line's name, if two objects uses same name, the line color
		 *            will be the same
		 * @param max
		 *            The maximum value for this line
		 * @param type
		 *            Line's type
		 */
		public Line(int id, String name, Long max, byte type) {
			this.id = id;
			this.name = name;
			this.max = max;
			this.type = type;
		}

		/**
		 * The constructor
		 * 
		 * @param id
		 *            The line id
		 * @param name
		 *            Line's name, if two objects uses same name, the line color
		 *            will be the same
		 * @param max
		 *            The maximum value for this line
		 * @param c
		 *            Line's color, a random color if <code>null</code>
		 */
		public Line(int id, String name, Long max, Color c, byte type) {
			this(id, name, max, type);
			color = c;
			if (color == null)
				color = new Color((int) (Math.random() * 0xFFFFFF));
		}
	}

	/**
	 * The lines list to be showed, if two objects uses same name, the line
	 * color will be the same
	 */
	private Vector<Line> lineList = new Vector<Line>();

	/** The current count of columns */
	private int currentColumnCnt = MIN_COLUMN_COUNT;

	/** The warn line corresponding to the left axis */
	private int warnPercent = 0;

	/** The highlighted X, -1 indicates invisible */
	private int highLightX = -1;

	/** The value shown to the right most of the panel */
	private long startTick = 0;

	/** Index of the current unit level in <code>DATE_FORMATS</code> */
	private int unitLevelIndex = 0;

	/** The value of the <code>unitLevel</code> (in millisecond) */
	private long unitValue = 1000;

	/** Current time zone */
	private TimeZone tz = TimeZone.getDefault();

	/** The date format used to format the date or time */
	private SimpleDateFormat dateFmt = new SimpleDateFormat(DATE_FORMATS[unitLevelIndex]);

	/** Record information when mouse pressed */
	private Point pressed = null;

	/** Record information when mouse dragged */
	private Point dragged = null;

	/** Monitor the mouse action on this panel */
	private RmMouseListener mouseListener = null;

	/** The internal mouse listener */
	private GraphiMouseAdapter innerMouseListener = null;

	/** Points on the lines are painted, default is false */
	private boolean pointPainted = false;

	/** Counter used to create new line IDs */
	private int ID = 0;

	/**
	 * Constructor for <code>RmGraphiPanel</code>
	 */
	public RmGraphiPanel() {
		innerMouseListener = new GraphiMouseAdapter(this);

		addMouseListener(innerMouseListener);
		addMouseMotionListener(innerMouseListener);
		addMouseWheelListener(innerMouseListener);

		setMinimumSize(MIN_SIZE);
		setPreferredSize(PREFERRED_SIZE);
		setBackground(Color.white);

		RmSys.updateFont(this, RmConst.DEFAULT_FONT);
	}

	/**
	 * Add a line into the <code>RmGraphiPanel</code>, the value should be added
	 * later bye call <code>addValues</code> or
	 * <code>setValues<code>. If the lineList contains
	 * a line with same name, this line color will be set by the same color with
	 * that line.
	 * 
	 * @param id
	 *            The line id in this panel
	 * @param name
	 *            The line name, if two objects uses same name, the line color
	 *            will be the same
	 * @param maxValue
	 *            The max value of the lines
	 * @param c
	 *            The color of the line
	 * @param type
	 *            The type of the line
	 * @throws IllegalArgumentException
	 *             If any line with same id exists
	 */
	public void addLine(int id, String name, Long maxValue, Color c, byte type) {
		// Ids must be unique. The check runs outside the lock, so two threads adding the same id
		// at once are not guarded against.
		if (getLine(id) != null)
			throw new IllegalArgumentException("Line ID: " + id + " already exists!");

		synchronized (lineList) {
			// A line reuses the colour of an existing line with the same name, so all lines with
			// one name share a colour. A null name would throw here if any line exists.
			for (Line l : lineList) {
				if (l.name.equals(name))
					c = l.color;
			}
			lineList.add(new Line(id, name, maxValue, c, type));
		}
	}

	/**
	 * Get the line by line id <code>id</code>
	 * 
	 * @param id
	 *            The id of the line to search.
	 * @return The line found.
	 */
	private Line getLine(int id) {
		for (Line l : lineList)
			if (l.id == id)
				return l;

		return null;
	}

	/**
	 * Remove all the lines
	 */
	public void removeAllLine() {
		synchronized (lineList) {
			lineList.clear();
		}

		notifyRepaint();
	}

	/**
	 * To stop the tip in case of error for the tip
	 */
	public void uninitialize() {
		innerMouseListener.hide();
	}

	/**
	 * Remove the line <code>id</code>
	 * 
	 * @param id
	 *            The id of the line to be removed
	 */
	public void removeLine(int id) {
		Line l = getLine(id);
		if (l != null) {
			synchronized (lineList) {
				lineList.remove(l);
			}

			notifyRepaint();
		}
	}

	/**
	 * Remove the line which does not exist in <code>names</code>
	 * 
	 * @param names
	 *            The list of the lines that needed to be kept.
	 */
	public void removeNonexistentLine(ArrayList<String> names) {
		synchronized (lineList) {
			// The loop runs backwards so that removing an entry does not skip the next one.
			for (int i = lineList.size() - 1; i >= 0; i--) {
				boolean isExist = false;
				Line l = lineList.get(i);
				for (String name : names)
					if (RmString.isEqual(l.name, name)) {
						isExist = true;
						break;
					}

				if (!isExist)
					lineList.remove(l);
			}
		}
	}

	/**
	 * Create a new ID for this panel.
	 * 
	 * @return The new ID.
	 */
	public int newId() {
		return ID++;
	}

	/**
	 * Get the line index by its name.
	 * 
	 * @param str
	 *            Name of the line.
	 * @param needNotFillHistroyData
	 *            Only match lines whose history data is not filled.
	 * @return result line ID.
	 */
	public int getIdByName(String str, boolean needNotFillHistroyData) {
		for (Line l : lineList) {
			// When needNotFillHistroyData is true, the XOR only matches lines whose
			// isFillHistroyData is false. When it is false, any line with the name matches.
			if (l.name.equals(str) && (!needNotFillHistroyData || (needNotFillHistroyData ^ l.isFillHistroyData)))
				return l.id;
		}

		return -1;
	}

	/**
	 * Get line ID list by line name.
	 */
	public Vector<Integer> getIdsByName(String strName) {
		Vector<Integer> ids = new Vector<Integer>();
		for (Line l : lineList) {
			if (l.name.equals(strName))
				ids.add(l.id);
		}

		return ids;
	}

	/**
	 * Change the max value of a line, all the value previous will keep same, so
	 * you should call <code>addValues</code> if you want to adjust the max
	 * value.
	 * 
	 * @param id
	 *            The id of the line,0 for the first line.
	 * @param maxValue
	 *            The new maximum value for the line.
	 * @param realMaxValue
	 *            The real max value, -1 if unknown.
	 */
	public void setMaxValue(int id, Long maxValue, Long realMaxValue) {
		Line l = getLine(id);
		if (l != null) {
			synchronized (lineList) {
				// A realMaxValue of -1 means the real maximum is unknown. The scale max is then
				// chosen per line type.
				if (realMaxValue == -1)
					l.isShowMaxValue = false;
				else
					l.isShowMaxValue = true;

				if (realMaxValue == -1) {
					switch (l.type) {
					// For type 1, values are percentages, so the scale is fixed at 100.
					case 1:
						l.max = 100L;
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						// For types 2 to 9, the scale max only grows, to the largest value seen so
						// far.
						if (l.max < maxValue)
							l.max = maxValue;
						break;
					case 13:
						// For type 13, the scale max is at least 100.
						l.max = l.max > 100 ? l.max : 100L;// 最低最大为100
						break;
					default:
						// For other types, max becomes -1. Values for that line are then always
						// clamped to -1, which is drawn as NA.
						l.max = realMaxValue;
					}

					return;
				}

				// A known real maximum replaces the scale max directly, even if it is smaller than
				// the old one.
				l.max = realMaxValue;
			}
		}
	}

	/**
	 * Set whether the line need to paint.
	 * 
	 * @param id
	 *            The id of the line, default 0 for the first line.
	 * @param painted
	 *            Whether the line need to paint.
	 */
	public void setLinePainted(int id, boolean painted) {
		Line l = getLine(id);
		if (l != null)
			l.painted = painted;
	}

	/**
	 * Set the color of the line.
	 * 
	 * @param id
	 *            The id of the line, default 0 for the first line.
	 * @param c
	 *            The new color.
	 */
	public void setLineColor(int id, Color c) {
		Line l = getLine(id);
		if (l != null)
			l.color = c;
	}

	/**
	 * For outter monitor mouse listener
	 */
	public void setMouseListener(RmMouseListener mouseWheelListener) {
		this.mouseListener = mouseWheelListener;
	}

	/**
	 * Set whether points need to paint on the lines, default false
	 * 
	 * @param pointPainted
	 *            The new point painted boolean.
	 */
	public void setPointPainted(boolean pointPainted) {
		this.pointPainted = pointPainted;
	}

	/**
	 * Push new values to the lines, just add to the right most column. If there
	 * are more columns, the left most column will be ignored. A line without a
	 * new value gets the value <code>-1</code> added, or is removed if it is
	 * full and holds only <code>-1</code> values.
	 * 
	 * @param ids
	 *            The ids of the lines.
	 * @param values
	 *            The new value added to line.
	 * @param startTick
	 *            The tick the right most column is shown (in millisecond).
	 * @throws IllegalArgumentException
	 *             The the array lengths are not equal.
	 */
	public void addValues(int[] ids, ArrayList<Long> values, long startTick) {
		if (ids.length != values.size())
			throw new IllegalArgumentException("Array length not equal!");

		this.startTick = startTick;

		// Every line is first marked as missing. The lines named in ids are cleared below, and the
		// rest get -1 padding.
		for (Line l : lineList)
			l.noValue = true;

		for (int i = 0; i < ids.length; i++) {
			for (Line l : lineList)
				if (l.id == ids[i]) {
					l.noValue = false;
					synchronized (l) {
						l.valList.add(values.get(i));

						// Each line keeps at most currentColumnCnt + 1 values. The oldest are
						// dropped first.
						while (l.valList.size() > currentColumnCnt + 1)
							l.valList.remove(0);
					}
				}
		}

		for (int i = lineList.size() - 1; i >= 0; i--) {
			Line l = lineList.get(i);
			if (l.noValue) {
				boolean allNoValue = true;
				for (Long v : l.valList) {
					if (v != -1) {
						allNoValue = false;
						break;
					}
				}
				// A line with no new value is removed once its window is full of -1 values,
				// meaning it has had no data for a whole screen width. Until then it is padded
				// with -1.
				if (allNoValue && l.valList.size() == currentColumnCnt + 1)
					lineList.remove(i);
				else
					synchronized (l) {
						l.valList.add(-1L);
						while (l.valList.size() > currentColumnCnt + 1)
							l.valList.remove(0);
					}
			}
		}

		notifyRepaint();
	}

	/**
	 * Set whole array values for a line.
	 * 
	 * @param id
	 *            The id of the line.
	 * @param values
	 *            The new value array added to line.
	 * @param startTick
	 *            The tick the right most column is shown (in millisecond).
	 * @param realMaxValues
	 *            The max values array for the values array.
	 */
	public void setValue(int id, Long[] values, long startTick, Long[] realMaxValues) {
		this.startTick = startTick;

		for (Line l : lineList) {
			if (l.id == id)
				synchronized (l) {
					l.valList.clear();
					for (int i = 0; i < values.length; i++) {
						l.valList.add(values[i]);
						// realMaxValues must be at least as long as values. Each entry updates the
						// max in turn, so the last known real max wins.
						setMaxValue(l.id, values[i], realMaxValues[i]);
						l.isFillHistroyData = true;
					}
				}
		}
	}

	/**
	 * Push the whole <code>RmGraphiPanel</code> values. This method will
	 * overload all old values.
	 * 
	 * @param ids
	 *            The array for the <code>Line.id</code>.
	 * @param values
	 *            The new values
	 * @param startTick
	 *            The tick the right most column is shown (in millisecond).
	 * @param realMaxValues
	 *            The respecting max values.
	 * @throws IllegalArgumentException
	 *             The the array lengths are not equal.
	 */
	public void setValues(int[] ids, Long[][] values, long startTick, Long[][] realMaxValues) {
		if (ids.length != values.length)
			throw new IllegalArgumentException("Array length not equal!");

		this.startTick = startTick;

		for (int i = 0; i < ids.length; i++) {
			for (Line l : lineList)
				if (l.id == ids[i])
					synchronized (l) {
						l.valList.clear();
						for (int j = 0; j < values[i].length; j++) {
							l.valList.add(values[i][j]);
							setMaxValue(l.id, values[i][j], realMaxValues[i][j]);
						}
					}
		}

		notifyRepaint();
	}

	/**
	 * The <code>startTick</code> for the <code>RmGraphiPanel</code>.
	 * 
	 * @param startTick
	 */
	public void setStartTick(long startTick) {
		this.startTick = startTick;
	}

	/**
	 * A warn line to show on the <code>RmGraphiPanel</code> panel, this line
	 * will be corresponding to the left axis. The warn line will only show when
	 * <code>warnPercent</code> > 0.
	 * 
	 * @param warnPercent
	 *            The percentage for the warn line.
	 */
	public void setWarnLine(int warnPercent) {
		this.warnPercent = warnPercent;
	}

	/**
	 * Could only be set to <code>UNIT_LEVEL_SECOND</code>,
	 * <code>UNIT_LEVEL_MINUTE</code>,<code>UNIT_LEVEL_HOUR</code> or
	 * <code>UNIT_LEVEL_DAY</code> of one column.
	 * 
	 * @param level
	 *            The time level to be set.
	 * @param value
	 *            The value of the <code>unitLevel</code> (in second).
	 */
	public void setUnitLevel(int level, int value) {
		switch (level) {
		case UNIT_LEVEL_SECOND:
			unitLevelIndex = 0;
			break;
		case UNIT_LEVEL_MINUTE:
			unitLevelIndex = 1;
			break;
		case UNIT_LEVEL_HOUR:
			unitLevelIndex = 2;
			break;
		case UNIT_LEVEL_DAY:
			unitLevelIndex = 3;
			break;
		default:
			return;
		}

		dateFmt = new SimpleDateFormat(DATE_FORMATS[unitLevelIndex]);
		// The value is in seconds and is stored in milliseconds. The multiplication is done in
		// int, so very large values overflow before widening.
		unitValue = value * 1000;
	}

	/**
	 * Set the timezone for the <code>RmGraphiPanel</code>.
	 * 
	 * @param tz
	 *            The target timezone.
	 */
	public void setTimeZone(TimeZone tz) {
		this.tz = tz;
	}

	/**
	 * Set the value of the <code>unitLevel</code>.
	 * 
	 * @param millisecond
	 *            The number of millisecond in one <code>unitLevel</code> .
	 */
	public void setUnitValue(int millisecond) {
		this.unitValue = millisecond;
	}

	/**
	 * Format the <code>value</code> without grouping separators.
	 * 
	 * @param value
	 *            The value to be formatted.
	 */
	private static String formatWithoutGrouping(float value) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		return nf.format(value);
	}

	/**
	 * Get the String by the point the mouse is over
	 * 
	 * @param x
	 *            The x coordinate of the point.
	 * @return The Values in this point.
	 */
	private String getValuesByPoint(int x) {
		String str = "<html><body style='background:#FFEFDB'><p style='margin: 5px 10px;'>";

		int pad = 0;

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// With no start tick yet, there is no tooltip.
		if (startTick <= 0)
			return null;

		f.setTimeZone(tz);

		// The right-most column is at x0. The loop steps left one column (15 px) at a time to find
		// the column whose band ends 7 to 14 px to the right of x. The snapped highlight x, which
		// is half a column left of a boundary, falls 7 px to the left of it.
		int x0 = LEFT_PAD + currentColumnCnt * COL_WIDTH;
		int i = 0;
		while (x0 >= LEFT_PAD) {
			pad = x0 - x;
			if (pad < 7 || pad >= 15) {
				x0 -= 15;
				i++;
				continue;
			}

			// i counts columns back from the right edge. That column's time is startTick minus i
			// units, and its value is i places from the end of valList.
			long tick = startTick - i * unitValue;

			str += "<font color=#000000>" + f.format(tick) + "</font><br>";

			for (Line l : lineList)
				if (l.painted) {
					if (l.valList.size() > i) {
						Long valueInt = l.valList.get(l.valList.size() - i - 1);

						// Values of -2 and -3 are left out of the tooltip. A value of -1 is shown
						// as NA.
						if (valueInt == -2L || valueInt == -3L)
							continue;

						// For type 13, the stored value is divided by 8 before it is formatted.
						if (l.type == 13)
							valueInt = valueInt / 8L;

						String typeUnit = RmConst.getMonitorUnit(l.type, valueInt);

						String valueStr = "";
						String maxValueStr = "";
						if (valueInt == -1L)
							valueStr = "NA";
						else {
							float valueFloat = RmConst.changeSizeUnit(l.type, valueInt);

							valueStr = formatWithoutGrouping(valueFloat) + typeUnit;
							if (l.isShowMaxValue && !RmString.isEqual(typeUnit, "%")
									&& l.type != 13) {
								String unit = RmConst.getMonitorUnit(l.type, l.max);
								float maxValue = RmConst.changeSizeUnit(l.type, l.max);
								if (maxValue == -1)
									maxValueStr = "(NA)";
								else
									maxValueStr = "(" + formatWithoutGrouping(maxValue) + unit + ")";
							}
						}

						// The high byte (alpha) is dropped from the ARGB hex to get the RRGGBB
						// colour for the font tag. This assumes the colour is opaque, so the hex
						// is 8 digits long.
						str += "<font color=#" + Integer.toHexString(l.color.getRGB()).substring(2) + ">" + "["
								+ l.name + "] " + valueStr + maxValueStr + "</font><br>";
					}
				}

			break;
		}

		str += "</p></body></html>";

		return str;
	}

	/**
	 * Set the highlighted line <code>highLightX</code>.
	 * 
	 * @param x
	 *            The new highlighted line X.
	 */
	private void setHighLightX(int x) {
		// This avoids a repaint when the highlight is already hidden.
		if (x < 0 && highLightX < 0)
			return;

		highLightX = x;

		notifyRepaint();
	}

	/**
	 * Just notify the UI to repaint.
	 * 
	 */
	public void notifyRepaint() {
		// Repaint is queued on the event thread, because values are pushed from other threads.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				repaint();
			}
		});
	}

	public int getCurrentColumnCount() {
		return currentColumnCnt;
	}

	public long getStartTick() {
		return startTick;
	}

	/**
	 * Using the graphics to draw the lines to new values.
	 * 
	 * @param g
	 *            The graphics instance to draw the panel.
	 */
	public void paint(Graphics g) {
		super.paint(g);

		if (!(g instanceof Graphics2D))
			return;

		long tick = startTick;
		Dimension size = getSize();
		String str;

		if (size.width < MIN_SIZE.width)
			size.width = MIN_SIZE.width;
		if (size.height < MIN_SIZE.height)
			size.height = MIN_SIZE.height;

		// 除去四周，显示虚线框
		size.width = size.width - LEFT_PAD - RIGHT_PAD;
		size.height = size.height - TOP_PAD - BOTTOM_PAD;

		// 列
		currentColumnCnt = size.width / COL_WIDTH;

		// 行,把高度按行数平均,至少3行,最多21行
		int rowCount = size.height / MIN_ROW_HEIGHT;
		if (rowCount >= 20)
			rowCount = 21;
		else if (rowCount >= 10)
			rowCount = 11;
		else if (rowCount >= 5)
			rowCount = 6;
		else
			rowCount = 3;

		int oneHeight = size.height / rowCount;

		// The plot height is trimmed to a whole number of rows, so the bottom line lands exactly
		// on a row boundary. Example: a height of 160 with 6 rows gives oneHeight 26 and a height
		// of 156.
		if ((size.height % oneHeight) != 0)
			size.height = oneHeight * rowCount;

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setFont(new Font("DialogInput", Font.PLAIN, 12));

		int strWidth = g2.getFontMetrics().stringWidth(DATE_FORMATS[unitLevelIndex]);

		// 保存本来的设置
		Stroke oldStk = g2.getStroke();

		// 参数:线宽,线端样式， 线点连接样式, 连接点样式, 线段与间隔交替样式,偏移
		float dash1[] = { 3.f };
		int allHeight = 0;
		Stroke newStrk = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3.0f, dash1, 0.0f);

		// 使用虚线框
		g2.setStroke(newStrk);

		// 坐标轴和提示线,先把最远点定位
		int x = LEFT_PAD + COL_WIDTH * currentColumnCnt;
		int y = TOP_PAD;

		// The labels start one step above 100%. The first horizontal line is labelled 100% plus
		// percentStep, and the later lines count down to percentStep.
		int percent = 100;
		int percentStep = 100 / (rowCount - 1);
		percent += percentStep;

		// 水平线及刻度
		for (int i = 0; i < rowCount; ++i) {
			g2.drawLine(LEFT_PAD - 4, y, x, y);

			str = String.format("%3s%%", percent);
			g2.drawString(str, LEFT_TXT_PAD, y + 5);

			y += oneHeight;

			percent -= percentStep;
		}
		// 显示0%
		allHeight = y - TOP_PAD;
		g2.setStroke(oldStk);
		g2.drawLine(LEFT_PAD - 4, y, x, y);
		g2.drawString("  0%", LEFT_TXT_PAD, y);

		// 左侧竖线
		g2.drawLine(LEFT_PAD, TOP_PAD, LEFT_PAD, y);

		dateFmt.setTimeZone(tz);

		// 显示预警线
		if (warnPercent > 0) {
			Color oldColor = g2.getColor();
			g2.setColor(Color.RED);
			// The warn line uses the same row scale as the values, so 100% is one row below
			// the top line.
			int y0 = size.height - (size.height - oneHeight) * warnPercent / 100 + TOP_PAD;
			g2.fillRect(LEFT_PAD - 4, y0 - 1, x - LEFT_PAD + 4, 2);
			g2.setColor(oldColor);
		}

		// 水平的时间点
		x = LEFT_PAD + COL_WIDTH * currentColumnCnt;
		String dateStr = "";
		// A longer tick and a time label are drawn every fifth column. A label is skipped if the
		// formatted text matches the previous label, for example when several columns fall in the
		// same minute.
		for (int i = currentColumnCnt - 1; i >= 0; --i) {
			if (((i + 1) % 5) == 0) {

				g2.drawLine(x, y - 4, x, y);

				str = dateFmt.format(tick);

				if (!str.equals(dateStr)) {
					g2.drawString(str, x - strWidth / 2, y + BOTTOM_TXT_PAD);

					dateStr = str;
				}
			} else
				g2.drawLine(x, y - 2, x, y);

			tick -= unitValue;
			x -= COL_WIDTH;
		}
		// This label is for the left edge, one unit before the left-most column.
		g2.drawString(dateFmt.format(tick), x - strWidth / 2, y + BOTTOM_TXT_PAD);

		synchronized (lineList) {
			int cnt = lineList.size();
			// Lines are painted in reverse list order, so earlier lines end up on top.
			for (int i = cnt - 1; i >= 0; --i) {
				Line l = lineList.get(i);

				if (l.painted) {
					int x0 = -1;
					int y0 = -1;

					g2.setColor(l.color);

					x = LEFT_PAD + COL_WIDTH * currentColumnCnt;

					int j;
					synchronized (l) {
						// Values are walked from newest to oldest, right to left, one column
						// apart. Drawing stops at the left axis, even if more values are kept.
						for (j = l.valList.size() - 1; j >= 0; --j) {
							if (x < LEFT_PAD)
								break;

							long val = l.valList.get(j);
							int value;
							// A negative value (NA) sets y to -1. It is not drawn and is not
							// joined to its neighbours.
							if (val < 0) {
								y = -1;
							}
							else {
								// 超过上限
								if (val > l.max)
									val = l.max;

								// 最大值为0时，画在底线
								if (l.max == 0)
									y = size.height + TOP_PAD;
								else {
									int valPercent;
									// Type 1 values are used as a percentage directly. Other types
									// are scaled against max, so val 50 with max 200 gives 25.
									if (l.type == 1)
										valPercent = (int) val;
									else
										// %对应100，bit对应百分比
										valPercent = (int) ((val * 100) / l.max);

									// Height of the value above the baseline. The top row is left
									// clear, so 100% reaches one row below the top line. Example:
									// with size.height 150 and oneHeight 25, 50% gives (150 - 25)
									// * 50 / 100 = 62, so y = 150 - 62 + TOP_PAD.
									value = (size.height - oneHeight) * valPercent / 100;
									y = size.height - value + TOP_PAD;
								}

								if (y != -1 && y0 != -1)
									g2.drawLine(x, y, x0, y0);

								// Point
								if (pointPainted && y != -1)
									g2.fill(new Ellipse2D.Double(x - 1, y - 1, 3, 3));

								// The drawn x range of each line is recorded here.
								// drawShadowZoneEx reads it to find overlaps between lines with
								// the same name. The range only ever widens, because nothing
								// resets it.
								if (l.maxX < x)
									l.maxX = x;

								if (l.minX > x)
									l.minX = x;
							}

							// 如果为 -2说明无数据，那么后一个点定重采样
							if (val != -2L) {
								x0 = x;
								y0 = y;
							}

							x -= COL_WIDTH;
						}
					}
				}
			}
		}

		// 高亮显示
		int tmpX = highLightX;
		// The highlight x has already been snapped to a column by the mouse adapter. A value of -1
		// or 0 hides it.
		if (tmpX > 0 && tmpX < (size.width + LEFT_PAD)) {
			Color oldColor = g2.getColor();
			g2.setColor(highLightColor);

			Composite oldComposite = g2.getComposite();
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));

			g2.fillRect(tmpX, TOP_PAD, COL_WIDTH, size.height);

			g2.setComposite(oldComposite);
			g2.setColor(oldColor);
		}

		// The shadow zones are rebuilt on every paint. The lock keeps shadowZoneCoordinates
		// consistent with getShouldDrawZone.
		synchronized (objDrawShadowLock) {
			drawShadowZoneEx(g2, allHeight);
		}
	}

	/**
	 * Shades the x ranges where two painted lines with the same name overlap. Each range is shaded
	 * once, even if several pairs of lines cover it. shadowZoneCoordinates is cleared first, so
	 * zones never carry over from the last paint.
	 */
	private void drawShadowZoneEx(Graphics2D g, int height) {
		shadowZoneCoordinates.removeAllElements();

		Vector<String> sameNameVec = getSameLineName();
		if (sameNameVec.size() > 0) {
			for (int i = 0; i < sameNameVec.size(); i++) {
				String name = sameNameVec.get(i);
				int minX = Integer.MAX_VALUE;
				int maxX = 0;

				for (int j = 0; j < lineList.size(); j++) {
					Line l1 = lineList.get(j);
					if (!l1.painted || !l1.name.equals(name))
						continue;

					for (int k = j + 1; k < lineList.size(); k++) {
						Line l2 = lineList.get(k);
						if (!l2.painted || !l2.name.equals(name))
							continue;

						// Two ranges [minX, maxX] overlap when each one starts no later than the
						// other ends. The overlap runs from the larger minX to the smaller maxX.
						if (l1.maxX >= l2.minX && l2.maxX >= l1.minX) {
							minX = l1.minX >= l2.minX ? l1.minX : l2.minX;
							maxX = l1.maxX >= l2.maxX ? l2.maxX : l1.maxX;

							if (isInShadowZone(minX, maxX))
								continue;

							Vector<RmObject> result = getShouldDrawZone(minX, maxX);
							for (RmObject obj : result) {
								Color oldColor = g.getColor();
								g.setColor(shadowZoneColor);

								Composite compsite = g.getComposite();
								g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));

								// In RmObject, tag_i holds the left x and tag_l holds the right x.
								// The width is right minus left.
								g.fillRect(obj.tag_i, TOP_PAD, (int) obj.tag_l - obj.tag_i, height);

								g.setComposite(compsite);
								g.setColor(oldColor);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true only when a single stored zone fully contains [minX, maxX]. A range that is
	 * covered by two zones together does not count.
	 */
	private boolean isInShadowZone(int minX, int maxX) {
		for (int i = 0; i < shadowZoneCoordinates.size(); i++) {
			RmObject objZone = shadowZoneCoordinates.get(i);
			if (objZone.tag_i <= minX && objZone.tag_l >= maxX)
				return true;
		}

		return false;
	}

	/**
	 * Returns the parts of [minX, maxX] that no stored zone covers yet, and records them in
	 * shadowZoneCoordinates. The stored zones are expected to be in order of x.
	 */
	public Vector<RmObject> getShouldDrawZone(int minX, int maxX) {
		int minIndex = -1;
		int maxIndex = -1;
		RmObject minObj = null;
		RmObject maxObj = null;

		Vector<RmObject> result = new Vector<RmObject>();

		// Finds the first zone that starts after minX, or that contains minX. If minX is inside a
		// zone, it moves to that zone's right edge.
		for (int i = 0; i < shadowZoneCoordinates.size(); i++) {
			minObj = shadowZoneCoordinates.get(i);

			if (minX < minObj.tag_i) {
				minIndex = i;
				break;
			}
			else if (minX >= minObj.tag_i && minX <= minObj.tag_l) {
				minIndex = i + 1;
				minX = (int) minObj.tag_l;
				break;
			}
		}

		// Scans from the right for the last zone that ends at or before maxX. If maxX is inside a
		// zone, it moves back to that zone's left edge.
		for (int j = shadowZoneCoordinates.size() - 1; j >= 0; j--) {
			maxObj = shadowZoneCoordinates.get(j);

			if (maxX < maxObj.tag_l && maxX > maxObj.tag_i) {
				maxX = maxObj.tag_i;
				maxIndex = j - 1;
				break;
			}
			else if (maxX >= maxObj.tag_l) {
				maxIndex = j;
				break;
			}
		}

		// No stored zone lies between the two ends, so the whole remaining range is one new gap.
		if (minIndex > maxIndex || minIndex == -1 || maxIndex == -1) {
			minIndex = minIndex == -1 ? shadowZoneCoordinates.size() : minIndex;

			if (!isInShadowZone(minX, maxX)) {
				result.add(new RmObject(maxX, minX));

				shadowZoneCoordinates.insertElementAt(new RmObject(maxX, minX), minIndex);
			}

			return result;
		}
		else {
			// Each stored zone between the ends leaves a gap before it. That gap runs from the
			// current minX to the zone's left edge.
			for (; minIndex <= maxIndex; minIndex++) {
				minObj = shadowZoneCoordinates.get(minIndex);
				if (!isInShadowZone(minX, minObj.tag_i)) {
					result.add(new RmObject(minObj.tag_i, minX));

					shadowZoneCoordinates.insertElementAt(new RmObject(minObj.tag_i, minX), minIndex);
					minIndex++;
					maxIndex++;
				}

				minX = (int) minObj.tag_l;

				if (minIndex == maxIndex && minObj.tag_l < maxX) {
					if (!isInShadowZone((int) minObj.tag_l, maxX)) {
						result.add(new RmObject(maxX, (int) minObj.tag_l));

						shadowZoneCoordinates.insertElementAt(new RmObject(maxX, (int) minObj.tag_l), minIndex + 1);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Get the same line name in the line list.
	 * 
	 * @return The same line name in vector.
	 */
	private Vector<String> getSameLineName() {
		Vector<String> sameNameVec = new Vector<String>();
		for (int i = 0; i < lineList.size(); i++) {
			Line l = lineList.get(i);
			if (l.painted && !sameNameVec.contains(l.name)) {
				for (int j = i + 1; j < lineList.size(); j++) {
					Line l2 = lineList.get(j);
					if (l.name.equals(l2.name) && l2.painted) {
						sameNameVec.add(l.name);
						break;
					}
				}
			}
		}

		return sameNameVec;
	}

	private class GraphiMouseAdapter extends MouseAdapter implements ActionListener {

		private RmGraphiPanel panel = null;
		private Timer t = null;
		private Point nowPoint = null;
		private int x = -1;
		private JToolTip tip = null;
		private ValPopup pop = null;
		private boolean inArea = false;

		/**
		 * Using this instance to add mouse listener for the <code>graphPanel</code>.
		 * 
		 * @param graphPanel
		 *            The component need to add listener to.
		 */
		public GraphiMouseAdapter(RmGraphiPanel graphPanel) {
			panel = graphPanel;

			tip = createToolTip();
			tip.setFont(RmConst.DEFAULT_FONT);
			tip.setComponent(graphPanel);

			tip.setBorder(null);
		}

		/**
		 * Snaps x to the nearest column boundary, then moves it half a column left so it marks the
		 * column start. It then reports whether that matches the last snapped x. Example: x = 80
		 * gives 20, which rounds to 15 (remainder 5 < 7), so the result is 15 - 7 + 60 = 68.
		 */
		private boolean isSameArea(int x) {
			boolean bSame;

			x -= LEFT_PAD;

			if ((x % COL_WIDTH) >= (COL_WIDTH / 2))
				x = ((x / COL_WIDTH) + 1) * COL_WIDTH;
			else
				x = (x / COL_WIDTH) * COL_WIDTH;

			x = (x - (COL_WIDTH / 2) + LEFT_PAD);

			if (this.x == x)
				bSame = true;
			else
				bSame = false;

			this.x = x;

			return bSame;
		}

		private void hide() {
			if (pop != null) {
				pop.hide();
				pop = null;
			}
			if (t != null)
				t.stop();

			panel.setHighLightX(-1);
			x = -1;
		}

		protected void finalize() throws Throwable {
			if (pop != null) {
				pop.hide();
				pop = null;
			}

			if (t != null)
				t.stop();
		}

		public void mouseMoved(MouseEvent e) {
			nowPoint = e.getLocationOnScreen();
			Point p = e.getPoint();

			Dimension size = panel.getSize();

			// 超出显示区
			if (p.x < LEFT_PAD - 5 || p.x > LEFT_PAD + COL_WIDTH * currentColumnCnt + 5 || p.y < TOP_PAD
					|| p.y > size.height - BOTTOM_PAD) {
				hide();
				return;
			}

			// 不需要重新开始计时
			if (isSameArea(p.x))
				return;

			// 否则都重置计时
			if (t != null)
				t.stop();

			// Each move into a new column hides the highlight and restarts a 200 ms timer. The
			// tooltip only appears once the pointer rests.
			panel.setHighLightX(-1);
			t = new Timer(200, this);
			t.start();
		}

		public void mouseEntered(MouseEvent e) {
			inArea = true;
			mouseMoved(e);
		}

		public void mouseExited(MouseEvent e) {
			inArea = false;
			hide();

			RmGraphiPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		public void mouseWheelMoved(MouseWheelEvent e) {
			Point p = e.getPoint();

			Dimension size = RmGraphiPanel.this.getSize();

			// 不需要进行滚动
			if (mouseListener == null || p.x < LEFT_PAD || p.x > LEFT_PAD + COL_WIDTH * currentColumnCnt
					|| p.y < TOP_PAD || p.y > size.height - BOTTOM_PAD) {
				return;
			}

			// Adding half a column rounds to the nearest column. cols is how many columns the
			// pointer sits to the left of the right edge, and it gives the tick under the pointer.
			p.x = p.x - LEFT_PAD + COL_WIDTH / 2;
			int cols = currentColumnCnt - p.x / COL_WIDTH;

			mouseListener.mouseWheelMoved(startTick - cols * unitValue, cols, e.getWheelRotation());
		}

		public void mousePressed(MouseEvent e) {
			RmGraphiPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			pressed = e.getPoint();
		}

		public void mouseReleased(MouseEvent e) {
			RmGraphiPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (pressed == null || dragged == null || mouseListener == null)
				return;

			// The drag distance is sent in whole columns. It is positive when the pointer moved
			// left.
			mouseListener.mouseDragged((pressed.x - dragged.x) / COL_WIDTH);

			pressed = null;
			dragged = null;
		}

		public void mouseDragged(MouseEvent e) {
			dragged = e.getPoint();
		}

		/**
		 * For the timer to set the tool tip show.
		 */
		public void actionPerformed(ActionEvent e) {
			// The timer is one-shot in effect. It is stopped on the first fire, so the popup shows
			// once per rest.
			t.stop();

			if (pop != null) {
				pop.hide();
				pop = null;
			}

			if (inArea) {
				panel.setHighLightX(x);

				String text = panel.getValuesByPoint(this.x);

				// The tooltip's size comes from the previous text, so its placement may lag one
				// update behind.
				if (text == null || text == "") {
					return;
				}

				tip.setTipText(text);

				int x = nowPoint.x;
				int y = nowPoint.y;

				Dimension size = tip.getSize();
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

				// The popup is flipped to the left of the pointer when it would pass the right
				// edge of the screen, and raised when it would pass the bottom.
				if (x + size.width + 5 > screenSize.width)
					x -= size.width + 15;
				else
					x += 15;

				if (y + size.height + 5 > screenSize.height) {
					y -= size.height;
				}

				pop = new ValPopup(panel, tip, x, y);
				pop.show();
			}
		}
	}

	/**
	 * The inner class to show popup tip
	 */
	private class ValPopup extends Popup {

		/**
		 * Constructor
		 * 
		 * @param owner
		 *            The top level component over which the tip sheet is to be
		 *            located; it cannot be <code>null</code>.
		 * @param contents
		 *            The component to place in the tip sheet; it defines the
		 *            border and default background color; it cannot be
		 *            <code>null</code>.
		 * @param x
		 *            The x-coordinate in absolute coordinates relative to the
		 *            coordinates of the component <code>owner</code>.
		 * @param y
		 *            The y-coordinate in absolute coordinates relative to the
		 *            coordinates of the component <code>owner</code>.
		 */
		public ValPopup(Component owner, Component contents, int x, int y) {
			super(owner, contents, x, y);
		}
	}
}
