package rose.res.panel.nuctech;
public class ResPanelForShenmuRedis extends javax.swing.JPanel { public ResPanelForShenmuRedis(rose.base.InterfaceExtOperate e,boolean a,boolean b,rose.base.InterfaceAllResManager m){} }
