package rose.res.render;
public class ResRendererTableNotSelectBorder extends javax.swing.table.DefaultTableCellRenderer { }
