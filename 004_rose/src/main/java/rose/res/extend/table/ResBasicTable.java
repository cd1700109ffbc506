package rose.res.extend.table;
public class ResBasicTable extends javax.swing.JTable { public ResBasicTable(){} public ResBasicTable(javax.swing.table.TableModel m){super(m);} }
