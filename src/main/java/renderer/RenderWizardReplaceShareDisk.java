/*
 * A table cell renderer that adds nothing to DefaultTableCellRenderer.
 */
package renderer;

import javax.swing.table.DefaultTableCellRenderer;

public class RenderWizardReplaceShareDisk extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
}
