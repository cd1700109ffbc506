package rose.res.dialog;
public class ResDlgConfig extends javax.swing.JDialog { public ResDlgConfig(java.awt.Window w,int t,boolean b){super(w);} }
