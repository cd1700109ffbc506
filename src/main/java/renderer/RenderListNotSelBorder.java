/*
 * Opaque label renderer for lists that sets text, background and foreground itself and draws no
 * focus border. Selected rows get an OEM-dependent background. NodeNewAppDsList entries that are
 * rule nodes get orange text when selected and blue otherwise; all other values use the list's own
 * selection and normal foregrounds.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import node.NodeNewAppDsList;

import sys.RoseConst;

/**
 * 列表渲染器，选中时不绘制边框
 */
public class RenderListNotSelBorder extends JLabel
    implements ListCellRenderer<Object> {
    private static final long serialVersionUID = -2093422386333605105L;

	/**
	 * Constructor
	 */
	public RenderListNotSelBorder() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param list The JList we're painting.
	 * @param value The value returned by list.getModel().getElementAt(index).
	 */
	@Override
	public Component getListCellRendererComponent(JList<?> list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {
		String string;

		// Empty or null text is replaced by spaces so the label keeps a row height, since a label
		// with no text has zero preferred height.
		if (value != null) {
			string = value.toString();
			if (string.equals("")) {
				string = " ";
			}
		}
		else {
			// value is null
			string = "  ";
		}

		this.setText(string);

		if (isSelected) {
			Color bgColor= RoseConst.isOemHIK ? new Color(185, 198, 206) : new Color(34, 120, 197);
			this.setBackground(bgColor);
		}
		else {
			this.setBackground(list.getBackground());
		}

		if (value instanceof NodeNewAppDsList) {
			NodeNewAppDsList node1 = (NodeNewAppDsList) value;
			if (isSelected) {
				if (node1.isRuleNode()) {
					this.setForeground(Color.orange);
				}
				else {
					this.setForeground(list.getSelectionForeground());
				}
			}
			else {
				if (node1.isRuleNode()) {
					this.setForeground(Color.blue);
				}
				else {
					this.setForeground(list.getForeground());
				}
			}
		}
		else {
			if (isSelected) {
				this.setForeground(list.getSelectionForeground());
			}
			else {
				this.setForeground(list.getForeground());
			}
		}

		this.setFont(list.getFont());

		return this;
	}

	private void jbInit() throws Exception {
		// The label must be opaque, or the background set for each cell would not be painted.
		this.setOpaque(true);
	}
}
