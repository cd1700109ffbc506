/*
 * Shows event-response items in a read-only Swing table with one column and one item per row.
 * `initialize` replaces the contents of the shared `DefaultTableModel`, and `addRow`/`removeRow`
 * edit it directly. `getEventList` reads column 0 back in row order. Cells are drawn by an inner
 * renderer that follows the table's enabled state.
 */
package braterel;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import talverio.TalveRio;

import torritec.TorriTecSysResEventItem;

import bridaza.RmConst;

public class BrateRelEvtResponse extends JTable {
    
    private static final long serialVersionUID = 1L;
    /**
     * This model is installed in the constructor, and every method that fills, edits or reads the
     * rows goes through it.
     */
    private DefaultTableModel model = new DefaultTableModel();
    
    public BrateRelEvtResponse(){
        super();
        setModel(model);
        setRowHeight(30);
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        setDefaultRenderer(Object.class, new InnerTableCellRenderer());
        // Columns are not stretched to the viewport, so the 600-pixel preferred width set in
        // `initialize` is the width actually used.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        getTableHeader().setResizingAllowed(true);
        getTableHeader().setFont(RmConst.DEFAULT_FONT);
    }
    
    public void initialize(Vector<TorriTecSysResEventItem> evtList){
        int evtCount = evtList.size();
        // With no events the rows are cleared and the header is set, so the table still shows its one column.
        if(evtCount == 0){
            model.setRowCount(0);
            model.setColumnIdentifiers(new String[]{
                TalveRio.resTableHeader.tag_s
            });
        }else{
            // Each cell holds the event item object itself rather than a string, so `getEventList`
            // can cast it back; the default renderer displays it through `toString()`.
            TorriTecSysResEventItem[][] dataVector= new TorriTecSysResEventItem[evtCount][1];
            
            for(int i=0;i<evtCount;i++){
                TorriTecSysResEventItem evtItem = evtList.get(i);
                dataVector[i][0] = evtItem;
            }
            model.setDataVector(dataVector, new String[]{
                TalveRio.resTableHeader.tag_s
            });
        }
        // `setDataVector` and `setColumnIdentifiers` rebuild the columns, so the width has to be
        // set again after every call; both branches leave exactly one column 0.
        getTableHeader().getColumnModel().getColumn(0).setPreferredWidth(600);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    public Vector<TorriTecSysResEventItem> getEventList(){
        // 获取 事件响应
        int rowCount = getRowCount();
        Vector<TorriTecSysResEventItem> evtList = new Vector<TorriTecSysResEventItem>(rowCount);
        for(int i=0;i<rowCount;i++){
            // The cast expects every row's column 0 to hold a `TorriTecSysResEventItem`; a row
            // added through `addRow` with another type would throw `ClassCastException` here.
            evtList.add((TorriTecSysResEventItem)getValueAt(i, 0));
        }
        return evtList;
    }
    
    

    public void addRow(Object[] rowData){
        model.addRow(rowData);
    }
    
    public void removeRow(int row){
        model.removeRow(row);
    }
    
    private class InnerTableCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;
        
        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // A disabled table draws its cells disabled too, which a plain
            // `DefaultTableCellRenderer` would not do.
            c.setEnabled(table.isEnabled());
            return c;
        }
    }

}
