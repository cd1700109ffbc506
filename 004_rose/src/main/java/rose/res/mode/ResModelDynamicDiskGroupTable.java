package rose.res.mode;
public class ResModelDynamicDiskGroupTable extends javax.swing.table.DefaultTableModel { }
