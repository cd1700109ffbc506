package rose.res.extend.scrollPane;
public class ResScrollPaneLayoutClass extends javax.swing.ScrollPaneLayout { }
