/*
 * Renders a rule-attribute cell as a row of disabled, transparent check boxes showing a
 * NodeRuleAttr's include, recurse, page-file, checkpoint and not-target-lock flags. The
 * constructor initializes the boxes, lays them out and then sets their localized labels, so the
 * localized text replaces the defaults set in jbInit. A product setting decides whether the
 * page-file and checkpoint boxes are added, and a constant flag swaps the last box for an empty
 * RLabel. Each render call recolours and refonts the same shared boxes from the table, then copies
 * the flags from the cell value.
 */
package renderer;

import extend.comp.RLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import language.GuiLanguage;
import language.GuiLanguageTools;

import node.NodeRuleAttr;

import sys.RoseConst;
import sys.RoseProduct;

public class RendererAttributesCell extends JPanel implements TableCellRenderer {

	private static final long serialVersionUID = -6880600138834655393L;

	// Checkboxes
	private JCheckBox cb_include = new JCheckBox();
	private JCheckBox cb_recurse = new JCheckBox();
	private JCheckBox cb_usePagefile = new JCheckBox();
	private JCheckBox cb_checkPoint = new JCheckBox();
	private JCheckBox cb_notTargetLock = new JCheckBox();

	/**
	 * Constructor for the class
	 * */
	public RendererAttributesCell() {
		// This order matters, because put_components must run after jbInit for its text to win.
		jbInit();
		installComponents();
		put_components();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		Color foreground, background;

		// Foreground and background follow the table's selection colours.
		if (isSelected) {
			foreground = table.getSelectionForeground();
			background = table.getSelectionBackground();
		}
		else {
			foreground = table.getForeground();
			background = table.getBackground();
		}

		cb_include.setForeground(foreground);
		cb_recurse.setForeground(foreground);
		cb_usePagefile.setForeground(foreground);
		cb_checkPoint.setForeground(foreground);
		cb_notTargetLock.setForeground(foreground);

		// Only the panel background is set; the boxes are non-opaque, so it shows through them.
		this.setBackground(background);

		Font font = table.getFont();
		cb_include.setFont(font);
		cb_recurse.setFont(font);
		cb_usePagefile.setFont(font);
		cb_checkPoint.setFont(font);
		cb_notTargetLock.setFont(font);

		// The value must be a NodeRuleAttr or null; a null value leaves the boxes as the
		// previously rendered cell set them.
		NodeRuleAttr node = (NodeRuleAttr) value;

		if (node != null) {
			cb_include.setSelected(node.isInclude());
			cb_recurse.setSelected(node.isRecurse());
			cb_usePagefile.setSelected(node.isUsePagefile());
			cb_checkPoint.setSelected(node.isCheckPoint());
			cb_notTargetLock.setSelected(node.isNotTargetLock());
		}

		return this;
	}

	/**
	 * Initialize
	 * */
	private void jbInit() {
		// Disabled boxes make the cell display-only, and non-opaque boxes let the panel's
		// background show.
		cb_include.setEnabled(false);
		cb_include.setOpaque(false);
		cb_include.setText("Include");

		cb_recurse.setEnabled(false);
		cb_recurse.setOpaque(false);
		cb_recurse.setText("Recurse");

		cb_usePagefile.setEnabled(false);
		// Unlike the others this box gets no default text here; it gets one only from
		// put_components.
		cb_usePagefile.setOpaque(false);

		cb_checkPoint.setEnabled(false);
		cb_checkPoint.setOpaque(false);
		cb_checkPoint.setText("CheckPoint");
		
		cb_notTargetLock.setEnabled(false);
		cb_notTargetLock.setOpaque(false);
		cb_notTargetLock.setText("NotTargetLock");

		this.setBackground(Color.WHITE);

	}

	/**
	 * Add components to the JPanel
	 * */
	private void installComponents() {
		this.setLayout(new GridBagLayout());

		this.add(cb_include, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(cb_recurse, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The page-file and checkpoint boxes are added only when this setting is 0; otherwise they
		// never appear.
		if (0 == RoseProduct.HIDE_DATASET_PAGE_SAFEPOINT) {
			this.add(cb_usePagefile, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			this.add(cb_checkPoint, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}


		// When the flag is set, an empty RLabel takes the last slot, so the not-target-lock box is
		// never shown.
		JComponent c = 
				(!RoseConst.isOemSunYard ? cb_notTargetLock : new RLabel());

		// Width and height 0 equal GridBagConstraints.REMAINDER, and weights of 1.0 make this last
		// component absorb spare space, keeping the boxes packed to the left.
		this.add(c, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
	}

	/**
	 * Set GUI text
	 * */
	private void put_components() {
		// These localized strings replace the English defaults set in jbInit.
		cb_include.setText(GuiLanguage.text_dataset_rule_include.tag_s);
		cb_recurse.setText(GuiLanguage.recurse_tring.tag_s);
		cb_usePagefile.setText(GuiLanguageTools.getResource("USE_PAGE_FILE"));
		cb_checkPoint.setText(GuiLanguageTools.getResource("MI_CHECK_POINT"));
		cb_notTargetLock.setText(GuiLanguageTools.getResource("MI_NOT_TARGET_LOCK"));
	}
	
	/**
	 * Hides the page-file and not-target-lock boxes only; the checkpoint box keeps its visibility.
	 */
	public void setOnlyShowIncludeAndRecurse(boolean b) {
		cb_usePagefile.setVisible(!b);
		cb_notTargetLock.setVisible(!b);
	}

}
