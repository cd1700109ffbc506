package rose.res.editor;
public class ResEditorWizardDiskGroupTable extends javax.swing.AbstractCellEditor implements javax.swing.table.TableCellEditor { public ResEditorWizardDiskGroupTable(Object p,int os){} public Object getCellEditorValue(){return null;} public java.awt.Component getTableCellEditorComponent(javax.swing.JTable t,Object v,boolean s,int r,int c){return null;} }
