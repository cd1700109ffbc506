/*
 * Table renderer that colours column 3 of a status log by the element type of the
 * StructHAStatusLog held in column 0 of the same row. Warning entries use warnColor and error
 * entries red. All other cells are white when selected and the default colour otherwise.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import struct.StructHAStatusLog;

public class RenderResStateLog extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;
    private Color defaultColor;
    private Color warnColor = new Color(185,185,0);
    private Color errColor = Color.RED;
    
    public RenderResStateLog() {
        // Captured before any colouring so the renderer's initial foreground can be restored for
        // normal cells.
        this.defaultColor = this.getForeground();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        if (3 == column) {
            Object obj = table.getValueAt(row, 0);
            if (obj instanceof StructHAStatusLog) {
                StructHAStatusLog log = (StructHAStatusLog) obj;
                // element type 2 is a warning, 3 an error
                switch (log.getElemType()) {
                    case 2: {
                        comp.setForeground(warnColor);
                    }
                    return comp;

                    case 3: {
                        comp.setForeground(errColor);
                    }
                    return comp;
                }
            }
        }
        // Resetting the foreground on each call matters because the component is reused; a warning
        // or error colour would otherwise carry over to later cells.
        if (isSelected) {
            comp.setForeground(Color.WHITE);
        }
        else {
            comp.setForeground(defaultColor);
        }
        return comp;
    }
}
