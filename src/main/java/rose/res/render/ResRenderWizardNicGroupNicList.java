/*
 * Renders each list entry as a row with a fixed-size checkbox on the left and a text label filling
 * the rest. One panel instance is reused for every cell, so getListCellRendererComponent resets
 * the label, checkbox and colours on each call. The entry is read as a ResObject: its boolean flag
 * drives the checkbox, and its two tag fields form the label text.
 */
package rose.res.render;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResRenderWizardNicGroupNicList extends JPanel implements ListCellRenderer{
	private static final long serialVersionUID = 1L;
	private JCheckBox chkbx = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	
	private JLabel lbl_text = (JLabel) ResComponentFactory.getComponent(JLabel.class);

	public ResRenderWizardNicGroupNicList() {

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lays out the panel once: a BorderLayout with no gaps, and the checkbox pinned to 22 by 22 in
	 * the west slot so its column keeps the same width in every row.
	 */
	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout(0, 0));

		this.setOpaque(true);

		chkbx.setOpaque(true);
		chkbx.setPreferredSize(new Dimension(22, 22));
		chkbx.setSize(new Dimension(22, 22));
		chkbx.setMinimumSize(new Dimension(22, 22));
		chkbx.setMaximumSize(new Dimension(22, 22));

		this.add(chkbx, BorderLayout.WEST);

		this.add(lbl_text, BorderLayout.CENTER);

	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// A null entry only blanks the label; the checkbox keeps whatever state the previous cell
		// left on this shared instance.
		if (value == null) {
			lbl_text.setText("");
			return this;
		}

		ResObject server = (ResObject) value;

		lbl_text.setFont(list.getFont());
		// Example: tag_s "A" and tag_o "B" display as "A    B", joined by four spaces.
		lbl_text.setText(server.tag_s + "    " + server.tag_o);

		if (server.tag_b) {
			chkbx.setSelected(true);
		} else {
			chkbx.setSelected(false);
		}

		Color bg = null;

		if (isSelected) {
			bg = list.getSelectionBackground();
			lbl_text.setForeground(Color.white);
		} else {
			bg = Color.white;
			lbl_text.setForeground(Color.black);
		}

		this.setBackground(bg);
		// The checkbox stays white even in a selected row; only the panel behind it takes the
		// selection colour.
		chkbx.setBackground(Color.WHITE);
		chkbx.setEnabled(list.isEnabled());
		lbl_text.setEnabled(list.isEnabled());

		return this;
	}

	/**
	 * With the size fixed in jbInit, this and getCheckBoxHeight report 22.
	 */
	public int getCheckBoxWidth() {
		return chkbx.getPreferredSize().width;
	}

	public int getCheckBoxHeight() {
		return chkbx.getPreferredSize().height;
	}

	public Insets getCheckBoxInsets() {
		return chkbx.getInsets();
	}
}
