package renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import node.NodeViewDetailValue;

import sys.RoseConst;

import util.FontUtils;

public class RendererViewDetailList extends JLabel implements
		ListCellRenderer<Object> {

	private static final long serialVersionUID = -4352279471851302342L;

	public RendererViewDetailList() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 重写此方法.
	@Override
	public Component getListCellRendererComponent(JList<?> list,
			Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// Values must be NodeViewDetailValue or null; null shows a single space so the row keeps
		// its height.
		NodeViewDetailValue node = ((NodeViewDetailValue) value);
		String string = null;
		if (node != null)
			string = node.toString();
		else
			string = " ";

		setText(string);
		if (isSelected) {
			setBackground(selBkgColor);
			// With a null node the foreground keeps whatever an earlier row set.
			if (node != null)
				setForeground(selFrgColor);

		} else {
			setBackground(list.getBackground());
			if (node != null)
				setForeground(unSelFrgColor);
		}
		setFont(FontUtils.getDefaultFont());
		// a node-specific text colour overrides the selection colours
		if (node != null) {
			// This runs last so the node colour wins over both selection colours.
			Color txtColor = node.getTxtColor();
			if (txtColor != null)
				setForeground(txtColor);
		}
		return this;

	}

	private Color selBkgColor;
	private Color selFrgColor;
	private Color unSelFrgColor;

	/**
	 * Colours are chosen once here, so changes to RoseConst flags after construction take no
	 * effect.
	 */
	private void jbInit() throws Exception {
		setOpaque(true);
		if (RoseConst.isReplicator) {
			// When isOemHIK is set a fixed grey-blue is used instead of the look-and-feel table
			// selection colour.
			selBkgColor = RoseConst.isOemHIK ? new Color(185, 198, 206) : UIManager
					.getColor("Table.selectionBackground");
			selFrgColor = Color.white;
			unSelFrgColor = Color.black;
		} else {
			selBkgColor = RoseConst.SELECT_BACKGROUND_COLOR;
			selFrgColor = RoseConst.SELECT_FOREGROUND_COLOR;
			unSelFrgColor = RoseConst.NOT_SELECT_FOREGROUND_COLOR;
		}
	}

}
