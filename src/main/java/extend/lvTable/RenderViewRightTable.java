package extend.lvTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import lvImage.LvImages;

import torvoLin.TorvoLin;

import valteVik.ValteVikLog;

import daltaRix.LvConst;

import telraNix.LvObject;

/**
 * Renderer of the log message table. Column 0 of every row holds the log type, which gives the
 * icon of the first cell and the text colour of the whole row; column 1 holds the log id. One panel instance draws every
 * cell, so each call sets text, icon and colours again.
 */
public class RenderViewRightTable extends JPanel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public static Color color_error = Color.red;
	public static Color color_warn = LvConst.DEFAULT_COLOR_LOG_MSG_WARNING;

	private JLabel lbl_left = new JLabel();
	private JLabel lbl_text = new JLabel();
	private JLabel lbl_right = new JLabel();

	public RenderViewRightTable()
	{
		putComponents();
	}

	private void putComponents()
	{
		this.setLayout(new BorderLayout(3, 0));

		lbl_left.setBorder(new EmptyBorder(0, 0, 4, 0));
		this.add(lbl_left, BorderLayout.WEST);

		this.add(lbl_text, BorderLayout.CENTER);

		lbl_right.setBorder(new EmptyBorder(0, 0, 4, 0));
		this.add(lbl_right, BorderLayout.EAST);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		Color fg = null;
		Icon icon = null;
		String text = (value == null) ? null : value.toString();

		Object typeValue = table.getValueAt(row, 0);
		if (typeValue instanceof LvObject)
		{
			int logType = ((LvObject) typeValue).tag_i;
			if (column == 0)
			{
				icon = getLogTypeIcon(logType);
				text = getLogTypeString(logType);
			}
			// The log id is kept as the number of its cell object.
			else if (column == 1 && value instanceof LvObject)
			{
				text = String.valueOf(((LvObject) value).tag_i);
			}
			if (logType == ValteVikLog.LOG_TYPE_WARNING)
				fg = color_warn;
			else if (logType == ValteVikLog.LOG_TYPE_ERROR)
				fg = color_error;
		}
		lbl_text.setIcon(icon);
		lbl_text.setText(text);

		Color bg = null;
		if (isSelected)
		{
			// A selected row of a table without focus gets a muted background instead of the
			// selection colour.
			if (table.isFocusOwner())
			{
				bg = table.getSelectionBackground();
				if (fg == null)
					fg = table.getSelectionForeground();
			}
			else
			{
				bg = LvConst.DEFAULT_COLOR_SELECTED_UN_FOCUSED;
				if (fg == null)
					fg = Color.BLACK;
			}
		}
		else
		{
			bg = Color.WHITE;
			if (fg == null)
				fg = Color.BLACK;
		}
		lbl_text.setForeground(fg);
		this.setBackground(bg);
		return this;
	}

	private Icon getLogTypeIcon(int logType)
	{
		switch (logType)
		{
		case ValteVikLog.LOG_TYPE_INFORMATION:
			return LvImages.icon_view_log_type_information;
		case ValteVikLog.LOG_TYPE_WARNING:
			return LvImages.icon_view_log_type_warning;
		case ValteVikLog.LOG_TYPE_ERROR:
			return LvImages.icon_view_log_type_error;
		case ValteVikLog.LOG_TYPE_DEBUG:
			return LvImages.icon_view_log_type_debug;
		default:
			return null;
		}
	}

	private String getLogTypeString(int logType)
	{
		switch (logType)
		{
		case ValteVikLog.LOG_TYPE_INFORMATION:
			return TorvoLin.string_log_type_information.toString();
		case ValteVikLog.LOG_TYPE_WARNING:
			return TorvoLin.string_log_type_warning.toString();
		case ValteVikLog.LOG_TYPE_ERROR:
			return TorvoLin.string_log_type_error.toString();
		case ValteVikLog.LOG_TYPE_DEBUG:
			return TorvoLin.string_log_type_debug.toString();
		default:
			return "";
		}
	}
}
