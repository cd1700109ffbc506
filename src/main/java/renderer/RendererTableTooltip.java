package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Table renderer that can show the cell's whole text as its tooltip, for text too long for the
 * column. Used as a header renderer (row -1) it takes the header's colours, font and border.
 */
public class RendererTableTooltip extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private boolean showTip = true;

	public RendererTableTooltip() {
		super();
	}

	public void setShowTip(boolean showTip) {
		this.showTip = showTip;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (row < 0) {
			// header cell
			super.getTableCellRendererComponent(table, value, false, false, row, column);
			JTableHeader header = (null == table) ? null : table.getTableHeader();
			if (null != header) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
			setHorizontalAlignment(SwingConstants.CENTER);
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		} else {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setHorizontalAlignment(SwingConstants.LEADING);
		}
		String text = (null == value) ? "" : value.toString();
		setToolTipText((showTip && text.length() > 0) ? text : null);
		return this;
	}
}
