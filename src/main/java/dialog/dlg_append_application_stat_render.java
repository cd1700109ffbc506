package dialog;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import struct.struct_append_application_status;
import util.RoseObject;

/**
 * Shows an append's status text on a server, coloured by that status (error, warning, started).
 */
class dlg_append_application_stat_render extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                        row, column);
    String status = "";
    if (value instanceof RoseObject) {
      status = ( (RoseObject) value).tag_s;
    }
    else if (value != null) {
      status = value.toString();
    }
    setText(status);

    Color color = struct_append_application_status.getStatusColor(status);
    if (isSelected) {
      setForeground(table.getSelectionForeground());
    }
    else {
      setForeground(color == null ? table.getForeground() : color);
    }
    return this;
  }
}
