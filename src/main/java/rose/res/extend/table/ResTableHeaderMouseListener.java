/*
 * Mouse listener for a table header. A double click on a column border fits that column to its
 * widest content. The static width routine can also be called directly for any table and column.
 */
package rose.res.extend.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ResTableHeaderMouseListener  extends MouseAdapter {
    public void mouseClicked(MouseEvent e) {
    	JTableHeader header = (JTableHeader)e.getSource() ;
        // The header shows an east or west resize cursor only over a column border, so any other
        // click is passed on unchanged.
        int type = header.getCursor().getType();
        if (type != Cursor.E_RESIZE_CURSOR &&
            type != Cursor.W_RESIZE_CURSOR) {
            super.mouseClicked(e);
            return;
        }

        if (e.getClickCount() == 2) {
            int col = header.getColumnModel().
                getColumnIndexAtX(e.getX() - 5);
            adjustColumnPreferredWidths(
                header.getTable(), col);
            e.consume();
        }
    }

    /**
     * col is a view index, and out-of-range values return with no change. The width is the largest
     * preferred width among the header renderer and every row's cell renderer, plus 5. For
     * example, a header of 40 and cells of 30 and 72 give 77.
     */
    public static void adjustColumnPreferredWidths(JTable table, int col) {
        if (col < 0 || col >= table.getColumnCount()) {
            return;
        }

        TableColumnModel columnModel = table.getColumnModel();
        int maxwidth = 0;
        Object headerValue = table.getTableHeader().
            getColumnModel().getColumn(col).getHeaderValue();
        Component c = table.getTableHeader().getDefaultRenderer().
            getTableCellRendererComponent(table,
                                          headerValue, false, false, -1, col);
        maxwidth = c.getPreferredSize().width;

        int rowCount = table.getRowCount();
        for (int row = 0; row < rowCount; ++row) {
            TableCellRenderer rend = table.getCellRenderer(row, col);
            Object value = table.getValueAt(row, col);
            Component comp = rend.getTableCellRendererComponent(table,
                value, false, false, row, col);
            maxwidth = Math.max(comp.getPreferredSize().width, maxwidth);
        }

        columnModel.getColumn(col).setPreferredWidth(maxwidth + 5);
    }

}
