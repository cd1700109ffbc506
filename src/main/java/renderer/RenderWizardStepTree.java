/*
 * Renders wizard step tree nodes as a label with the node's text and a selected or unselected step
 * icon, using white text when selected.
 */
package renderer;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

import sys.RoseConst;

import util.FontUtils;

/**
 * Renderer for wizard tree cells.
 * */
public class RenderWizardStepTree extends JLabel implements TreeCellRenderer {
	private static final long serialVersionUID = 6629688068224192722L;

	/**
	 * Chosen once at class load from a constant flag: grey when the flag is set, black otherwise.
	 */
	private static Color fgColor = (RoseConst.IS_OEM_DAHUA ? Color.decode("#A0A0A0") : Color.black);

	public RenderWizardStepTree() {
		try {
			// Failures in jbInit are printed and swallowed, so construction still completes.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The node value must be non-null.
		setText(value.toString());

		if (sel) {
			setIcon(GuiImages.icon_wizard_step_sel);
			setForeground(Color.white);
		}
		else {
			setIcon(GuiImages.icon_wizard_step_not_sel);
			setForeground(fgColor);
		}

		setFont(FontUtils.getDefaultFont());

		return this;
	}

	Border border1;

	private void jbInit() throws Exception {
		this.setIconTextGap(2);
		// A 5-pixel empty left border indents every step.
		border1 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
		this.setBorder(border1);
	}
}
