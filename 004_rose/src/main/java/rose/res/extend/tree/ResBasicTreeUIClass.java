package rose.res.extend.tree;
public class ResBasicTreeUIClass extends javax.swing.plaf.basic.BasicTreeUI { }
