package rose.res.editor;
public class ResEditorTableDisTribute extends javax.swing.AbstractCellEditor implements javax.swing.table.TableCellEditor { public Object getCellEditorValue(){return null;} public java.awt.Component getTableCellEditorComponent(javax.swing.JTable t,Object v,boolean s,int r,int c){return null;} }
