/*
 * Table renderer for process script rows that reads the row's ProcRowData from column 0 and draws
 * it by column. Column 0 shows the script name left-aligned, column 1 a checked or unchecked box
 * icon, and column 2 the account left-aligned; other columns are centred.
 */
package renderer;

import gui.GuiImages;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import panel.PanelProcRes;

public class RenderProcListTable extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Selection is passed on only for column 0, so only that column takes the selection
        // colours.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table,
                value, isSelected && (column == 0), hasFocus, row, column);
        Object obj = table.getValueAt(row, 0);
        if (obj instanceof PanelProcRes.ProcRowData) {
            PanelProcRes.ProcRowData data = (PanelProcRes.ProcRowData) obj;
            // The icon and alignment are reset on each call because the label is reused and would
            // otherwise keep column 1's icon or a left alignment.
            label.setIcon(null);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            if (column == 0) {
                label.setText(data.script);
                label.setHorizontalAlignment(SwingConstants.LEFT);
            }
            else if (column == 1) {
                // bit 2 of the script flag marks the script as usable
                if (0 != (data.scriptFlag & 2)) {
                    label.setIcon(GuiImages.icon_check_box_select);
                }
                else {
                    label.setIcon(GuiImages.icon_check_box_unselect);
                }
            }
            else if (column == 2) {
                label.setText(data.account);
                label.setHorizontalAlignment(SwingConstants.LEFT);
            }
        }
        return label;
    }

}
