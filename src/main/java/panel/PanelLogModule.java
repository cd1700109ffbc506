/*
 * Builds a grid of eleven module check boxes that can collapse to a one-line summary of the
 * modules that are both enabled and selected. The constructor lays out the widgets first. It then
 * sorts the boxes into four groups: active, standby, HA and other. setCheckBoxEnable uses these
 * groups to enable or disable a whole group by a type code. hiddenLogOption swaps the grid for the
 * summary label, and builds the label text from the groups in the order active, standby, HA,
 * other.
 */
package panel;

import Interface.InterfaceHiddenServerLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements InterfaceHiddenServerLog, so a caller can switch it between the full grid and the
 * summary line through hiddenLogOption.
 */
public class PanelLogModule extends JPanel implements InterfaceHiddenServerLog {
	private static final long serialVersionUID = -3828224285571857748L;
	BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel lab_info = new JLabel();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    GridLayout gridLayout3 = new GridLayout();
    GridLayout gridLayout4 = new GridLayout();
    JCheckBox cb_client = new JCheckBox();
    JCheckBox cb_activeconn = new JCheckBox();
    JCheckBox cb_activeds = new JCheckBox();
    JCheckBox cb_standbyconn = new JCheckBox();
    JCheckBox cb_ha = new JCheckBox();
    JCheckBox cb_standbyds = new JCheckBox();
    JCheckBox cb_monitor = new JCheckBox();
    JCheckBox cb_license = new JCheckBox();
    JCheckBox cb_log = new JCheckBox();
    JCheckBox cb_mail = new JCheckBox();
    JCheckBox cb_sysinfo = new JCheckBox();
    
    /**
     * Each vector holds one group of check boxes keyed by the type codes below. They start empty,
     * and only checkBoxManager fills them.
     */
    Vector<JCheckBox> standbyVec = new Vector<JCheckBox>(0,1) ;
    Vector<JCheckBox> activeVec = new Vector<JCheckBox>(0,1) ;
    Vector<JCheckBox> other = new Vector<JCheckBox>(0,1) ;
    Vector<JCheckBox> haVec = new Vector<JCheckBox>(0,1) ;
    
    /**
     * Type codes accepted by the public setCheckBoxEnable. Any other value falls through the
     * switch and changes nothing.
     */
    final static int STANDBY_TYPE = 1;
    final static int ACTIVE_TYPE = 2;
    final static int OTHER_TYPE = 3;
    final static int HA_TYPE = 4;
    
    /**
     * If jbInit throws, the exception is only printed and checkBoxManager is skipped. All four
     * groups then stay empty, so enabling does nothing and the summary reads "None".
     */
    public PanelLogModule() {
        try {
            jbInit();
            checkBoxManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out a three-column grid of single-column, four-row panels holding the check boxes, with
     * the summary panel below it. The placeholder label text is replaced each time hiddenLogOption
     * runs.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        jPanel4.setLayout(borderLayout3);
        lab_info.setText("jLabel1");
        jPanel5.setLayout(gridLayout1);
        // The default GridLayout has one row, so the three column panels sit side by side.
        gridLayout1.setColumns(3);
        jPanel6.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(4);
        jPanel8.setLayout(gridLayout3);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(4);
        jPanel7.setLayout(gridLayout4);
        gridLayout4.setColumns(1);
        gridLayout4.setRows(4);
        cb_client.setMnemonic('C');
        cb_client.setText("Client Module");
        cb_activeconn.setMnemonic('A');
        cb_activeconn.setText("Active Connect");
        cb_activeds.setMnemonic('D');
        cb_activeds.setText("Active Dataset");
        cb_standbyconn.setMnemonic('T');
        cb_standbyconn.setText("Standby Connect");
        cb_ha.setMnemonic('H');
        cb_ha.setText("HA Module");
        cb_standbyds.setMnemonic('N');
        cb_standbyds.setText("Standby Dataset");
        cb_monitor.setMnemonic('O');
        cb_monitor.setText("Monitor Module");
        cb_license.setMnemonic('I');
        cb_license.setText("License Module");
        cb_log.setMnemonic('L');
        cb_log.setText("Log Module");
        cb_mail.setMnemonic('M');
        cb_mail.setText("Mail Module");
        cb_sysinfo.setMnemonic('S');
        cb_sysinfo.setText("Sysinfo Module");
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(lab_info, BorderLayout.NORTH);
        // The summary panel stays hidden until hiddenLogOption(false) shows it in place of the
        // grid.
        jPanel4.setVisible(false);
        jPanel2.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel6, null);
        jPanel6.add(cb_client, null);
        jPanel6.add(cb_mail, null);
        jPanel6.add(cb_monitor, null);
        jPanel6.add(cb_activeds, null);
        jPanel5.add(jPanel8, null);
        jPanel8.add(cb_ha, null);
        jPanel8.add(cb_license, null);
        jPanel8.add(cb_activeconn, null);
        jPanel8.add(cb_standbyds, null);
        jPanel5.add(jPanel7, null);
        jPanel7.add(cb_log, null);
        jPanel7.add(cb_sysinfo, null);
        jPanel7.add(cb_standbyconn, null);
    }
    
    /**
     * Clears all groups first so that a repeated call does not add boxes twice. Afterwards active
     * holds two boxes, standby two, HA one and other six, and every box belongs to exactly one
     * group.
     */
    private void checkBoxManager(){
        activeVec.clear();
        standbyVec.clear();
        other.clear();
        haVec.clear();
        
        // active
        activeVec.addElement(cb_activeconn);
        activeVec.addElement(cb_activeds);
        other.addElement(cb_client);
        haVec.addElement(cb_ha);
        other.addElement(cb_license);
        other.addElement(cb_log);
        other.addElement(cb_mail);
        other.addElement(cb_monitor);
        
        standbyVec.addElement(cb_standbyconn);
        standbyVec.addElement(cb_standbyds);
        
        other.addElement(cb_sysinfo);
        
    }

	@Override
	public void hiddenLogOption(boolean isHidden) {
		// The summary is computed from the current selection before the views are swapped.
		String info = getInfo();
        
        // Sizes the summary panel to the grid's current width and the label's current height, so
        // it takes the width of the grid it replaces.
        jPanel4.setPreferredSize(new Dimension(jPanel5.getWidth(), lab_info.getHeight()));
        
        // The flag is used as given: true shows the grid and hides the summary, and false does the
        // reverse.
        jPanel5.setVisible(isHidden);
		jPanel4.setVisible(!isHidden);
		
		lab_info.setText(info);
        lab_info.setToolTipText("Module Include " + info);
	}
	
	/**
	 * Concatenates each group's entries, each ending in " / ", then cuts off the last separator.
	 * Example: Active Connect and Log Module selected gives "Active Connect / Log Module / ",
	 * which is trimmed to "Active Connect / Log Module". With nothing counted, the result is
	 * "None".
	 */
	private String getInfo(){
        String info = "";
        info += getInfo(activeVec);
        info += getInfo(standbyVec);
        
        info += getInfo(haVec);
        info += getInfo(other);
        
        if(info.length() == 0)
            info = "None" ;
        else
            info = info.substring(0, info.lastIndexOf(" / ")) ;
        
        return info;
    }
    
    private String getInfo(Vector<JCheckBox> manager){
        String info = "";
        for(int i = 0; i < manager.size(); i++){
            JCheckBox cb = manager.elementAt(i);
            // A disabled box is left out of the summary even while it is still checked.
            if(cb.isEnabled() && cb.isSelected())
                info += cb.getText() + " / " ;
        }
        
        return info ;
    }
    
    /**
     * Picks the group for the type code and applies the enabled state to every box in it.
     * Selection is left unchanged.
     */
    public void setCheckBoxEnable(int Type , boolean enable){
        switch(Type){
            case STANDBY_TYPE :{
                setCheckBoxEnable(standbyVec , enable);
                return;
            }
            case ACTIVE_TYPE :{
                setCheckBoxEnable(activeVec , enable);
                return;
            }
            case OTHER_TYPE :{
                setCheckBoxEnable(other , enable);
                return;
            }
            case HA_TYPE :{
                setCheckBoxEnable(haVec , enable);
                return;
            }
        }
    }
    
    /**
     * A null group is ignored. Otherwise each box in the vector gets the same enabled state.
     */
    private void setCheckBoxEnable(Vector<JCheckBox> vec , boolean isEnable){
        if(vec == null)
            return ;
        
        for(int i = 0; i < vec.size(); i++){
            JCheckBox cb = vec.elementAt(i);
            cb.setEnabled(isEnable);
        }
    }
}
