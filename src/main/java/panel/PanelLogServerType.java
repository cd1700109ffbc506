/*
 * A panel of four service check boxes, all selected at start, that chooses whose logs are shown.
 * It is labelled through GuiLanguageTools and drawn over a background image. getLogOwner turns the
 * current selection into a bit mask. hiddenLogOption switches between the check-box grid and a
 * one-line summary, and swaps the background image to match. Item adapters are attached to the
 * target, source and HA boxes, and the matching handler methods here have empty bodies.
 */
package panel;

import Interface.InterfaceHiddenServerLog;

import com.oblenia.swing.ImagePanel;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

public class PanelLogServerType extends ImagePanel implements InterfaceHiddenServerLog {
	private static final long serialVersionUID = -1491884098042360595L;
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
    FlowLayout flowLayout1 = new FlowLayout();
    JCheckBox cb_active = new JCheckBox();
    
    public PanelLogServerType(PanelLogModule _module) {
        try {
            jbInit();
            installMultiLanguage();
            this.setBakgroudImgae(GuiImages.log_service_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * These field initializers run before either constructor body, even though they are declared
     * after one, so the components exist when jbInit uses them.
     */
    FlowLayout flowLayout2 = new FlowLayout();
    JCheckBox cb_standby = new JCheckBox();
    FlowLayout flowLayout3 = new FlowLayout();
    JCheckBox cb_ha = new JCheckBox();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    JCheckBox cb_system = new JCheckBox();

    public PanelLogServerType() {
        try {
            jbInit();
            installMultiLanguage();
            this.setBakgroudImgae(GuiImages.log_service_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Pairs each component with a resource key; standby maps to the SOURCE key and active to
     * TARGET. It runs after jbInit, because the setText calls there would otherwise overwrite
     * whatever this sets.
     */
    public void installMultiLanguage(){
    	Object [][] list = {
    			{cb_standby , "CB_REPLICATOR_LOG_OWNER_SOURCE"},
    			{cb_active , "CB_REPLICATOR_LOG_OWNER_TARGET"},
    			{cb_ha , "CB_REPLICATOR_LOG_OWNER_HA"},
    			{cb_system , "CB_REPLICATOR_LOG_OWNER_SYSTEM"}
    	};
    	
    	GuiLanguageTools.installMultiLanguage(list);
    	
    }

    /**
     * Lays out a two-by-two grid of left-aligned, gap-free flow panels, one check box per cell,
     * with the summary panel below it and hidden.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        jPanel4.setLayout(borderLayout3);
        lab_info.setText("jLabel1");
        jPanel5.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        gridLayout1.setRows(2);
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        cb_active.setOpaque(false);
        cb_active.setMnemonic('T');
        cb_active.setSelected(true);
        cb_active.setText("Target Service");
        cb_active.addItemListener(new panel_log_server_type_cb_active_itemAdapter(this));
        jPanel7.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setHgap(0);
        flowLayout2.setVgap(0);
        cb_standby.setOpaque(false);
        cb_standby.setMnemonic('S');
        cb_standby.setSelected(true);
        cb_standby.setText("Source Service");
        cb_standby.addItemListener(new panel_log_server_type_cb_standby_itemAdapter(this));
        jPanel8.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout3.setHgap(0);
        flowLayout3.setVgap(0);
        cb_ha.setOpaque(false);
        cb_ha.setMnemonic('H');
        cb_ha.setSelected(true);
        cb_ha.setText("HA Service");
        cb_ha.addItemListener(new panel_log_server_type_cb_ha_itemAdapter(this));
        jPanel1.setLayout(flowLayout4);
        cb_system.setOpaque(false);
        cb_system.setMnemonic('Y');
        cb_system.setSelected(true);
        cb_system.setText("System Service");
        flowLayout4.setAlignment(FlowLayout.LEFT);
        flowLayout4.setHgap(0);
        flowLayout4.setVgap(0);
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(111, 25));
        
        // Making the panels non-opaque lets the background image painted by this panel show
        // through the grid.
        this.setOpaque(false);
        jPanel6.setOpaque(false);
        jPanel6.setRequestFocusEnabled(false);
        jPanel5.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel7.setOpaque(false);
        jPanel8.setOpaque(false);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(lab_info, BorderLayout.NORTH);
        jPanel4.setVisible(false);
        jPanel2.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel6, null);
        jPanel6.add(cb_active, null);
        jPanel5.add(jPanel7, null);
        jPanel7.add(cb_standby, null);
        jPanel5.add(jPanel8, null);
        jPanel8.add(cb_ha, null);
        jPanel5.add(jPanel1, null);
        jPanel1.add(cb_system, null);
    }

	@Override
	public void hiddenLogOption(boolean isHidden) {
		// The summary is taken before the swap; the preferred size below copies the grid's current
		// width, as in the module panel.
		String info = getInfo();
        
        jPanel4.setPreferredSize(new Dimension(jPanel5.getWidth(), lab_info.getHeight()));
        
        // The background follows the view: the hide variant goes with the summary line, and the
        // normal image with the grid.
        if(!isHidden)
            this.setBakgroudImgae(GuiImages.log_service_type_hide);
        else
            this.setBakgroudImgae(GuiImages.log_service_type);
        
        jPanel5.setVisible(isHidden);
		jPanel4.setVisible(!isHidden);
		
		lab_info.setText(info);
        lab_info.setToolTipText(GuiLanguageTools.getResource("LB_LOG_SELECT_TIPTEXT_SERVERTYPE_LABEL") + " " +info);
	}
	
	/**
	 * Joins the texts of the selected boxes in the order target, source, HA, system, adding " / "
	 * only between entries. With the texts from jbInit, selecting target and HA gives "Target
	 * Service / HA Service". With none selected, the LOG_SELECT_OPTION resource is used. Unlike
	 * the module panel, the enabled state is not checked.
	 */
	private String getInfo(){
		String info = "";
		if(cb_active.isSelected())
			info = cb_active.getText();
		if(cb_standby.isSelected()){
			if(info.length() > 0)
				info += " / ";
			info += cb_standby.getText();
		}
		if(cb_ha.isSelected()){
			if(info.length() > 0)
				info += " / ";
			info += cb_ha.getText();
		}
		if(cb_system.isSelected()){
			if(info.length() > 0)
				info += " / ";
			info += cb_system.getText();
		}
		if(info.length() == 0)
			info = GuiLanguageTools.getResource("LOG_SELECT_OPTION");
		
		return info;
	}
	
	/**
	 * Bit mask of the selected log owners:
	 * 1 = source (standby), 2 = target (active), 4 = HA, 8 = system.
	 */
    public int getLogOwner(){
    	// Each selected box ORs in its own bit. Source plus system gives 1 | 8 = 9, all four give
    	// 15, and none gives 0.
    	int type = 0x0;
    	
    	if(cb_system.isSelected())
    		type |= 8;
    	if(cb_ha.isSelected())
    		type |= 4;
    	if(cb_standby.isSelected())
    		type |= 1;
    	if(cb_active.isSelected())
    		type |= 2;
    	
    	return type;
    }

	void cb_active_itemStateChanged(ItemEvent e) {
        
    }
    
    void cb_standby_itemStateChanged(ItemEvent e) {
    
    }
    
    void cb_ha_itemStateChanged(ItemEvent e) {
    
    }
}
