package renderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import node.NodeNicList;

/**
 * List row showing a check box for the node flag next to its name, with the IP in brackets when it
 * is set.
 */
public class RendererNicList extends JComponent implements
		ListCellRenderer<NodeNicList> {

	private static final long serialVersionUID = -1830760410916978747L;

	public RendererNicList() {
		this.setLayout(new BorderLayout(0, 0));
		this.setBackground(Color.lightGray);
		setSize(430, 20);
		cb_list.setBackground(Color.white);
		lb_name.setOpaque(true);
		// This replaces the BorderLayout set above; the GridBag constraints below rely on it.
		this.setLayout(new GridBagLayout());
		this.add(cb_list, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						1, 1, 1, 2), 0, 0));
		// Only the label takes spare width (weightx 1.0), so the check box stays at its natural
		// size on the left.
		this.add(lb_name, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(1, 2, 1, 0), 0, 0));
		put_components();
	}

	/**
	 * < checkBox + label >
	 */

	JCheckBox cb_list = new JCheckBox();
	JLabel lb_name = new JLabel();

	private void put_components() {
		// The negative right inset pulls the label 2 pixels closer to the check box.
		cb_list.setMargin(new Insets(0, 0, 0, -2));
	}

	@Override
	public Component getListCellRendererComponent(
			JList<? extends NodeNicList> list, NodeNicList node,
			int index, boolean isSelected, boolean cellHasFocus) {
		cb_list.setSelected(node.flag);

		cb_list.setBackground(list.getBackground());
		cb_list.setForeground(list.getForeground());

		if (node.Ip == null) {
			lb_name.setText(node.toString());
		} else {
			lb_name.setText(node.toString() + " (" + node.Ip + ")");
		}

		if (list.isEnabled() && isSelected) {
			lb_name.setBackground(new Color(10, 36, 106));
			lb_name.setForeground(Color.white);
		}
		// Every row is repainted with this one component, so the else branch must restore the list
		// colours.
		if (list.isEnabled() && isSelected) {
			lb_name.setBackground(new Color(10, 36, 106));
			lb_name.setForeground(Color.white);
		} else {
			lb_name.setBackground(list.getBackground());
			lb_name.setForeground(list.getForeground());
		}
		lb_name.setFont(list.getFont());
		cb_list.setFont(list.getFont());
		setComponentEnabled(list.isEnabled());
		return this;
	}

	private void setComponentEnabled(boolean isEnabled) {
		// A disabled list shows every box unchecked, whatever the node flag holds.
		if (!isEnabled) {
			cb_list.setSelected(false);
		}
		lb_name.setEnabled(isEnabled);
		cb_list.setEnabled(isEnabled);
	}
}
