/*
 * Right-aligned flow row of per-NIC views under a server view. The row is kept in sync with a list
 * of NIC records by matching names. nicList mirrors the panel's NIC children, and every loop over
 * it holds dataLock. The panel has two modes. In normal mode it shows the NIC views. In HA-error
 * mode it holds the error label instead, and the label's parent is the only flag for which mode is
 * active. Height and look depend on RoseConst.isCenterViewRep and on the size-change scale.
 */
package view;

import com.oblenia.swing.RoundBoundLabelPanel;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import language.GuiLanguageTools;

import struct.StructSysNic;
import struct.struct_status_info;

import sys.RoseConst;

public class ViewNicPool extends RoundBoundLabelPanel
{
	private static final long serialVersionUID = 1280920151563253345L;
	public static final int NIC_POOL_HEIGHT = 18;
	public static final int OPT_NIC_POOL_HEIGHT = 30;

	public static final int NIC_NIC_MARGIN = 2;
	public static final int NIC_TOP_MARGIN = 2;
	
	public static final int NIC_WIDTH = 20;
	public static final int NIC_HEIGHT = 14;

	public static final int NIC_NIC_GAP = 2;

	public static final int NIC_TOP_BOTTOM_GAP = 2;

	ViewServerUnit serverUnit = null;
	/**
	 * Kept in the same order as the NIC components, because addNicToPool inserts at the same index
	 * in both.
	 */
	Vector<ViewAtomicNic> nicList = new Vector<ViewAtomicNic>(10,4);

	private Object dataLock = new Object();

	FlowLayout layout_nic = new FlowLayout();
	JLabel lb_ha_error = new JLabel();

	/**
	 * The unscaled label font is captured once in jbInit. Scaling always derives from this base
	 * font, so repeated rescaling does not compound.
	 */
	private Font haErrFont = null;

	Border border1;

	public ViewNicPool(ViewServerUnit unit) {
		this.serverUnit = unit;
		try {
			// A failure in jbInit is only printed, and construction still goes on to
			// put_components.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		put_components();
	}

	void jbInit() throws Exception
	{
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(178,178,178));
		lb_ha_error.setBackground(Color.white);
		lb_ha_error.setFont(new java.awt.Font("SansSerif", 0, 11));

		lb_ha_error.setForeground(Color.red);
		lb_ha_error.setBorder(border1);
		lb_ha_error.setOpaque(true);
		lb_ha_error.setText("HA 故障");
		haErrFont=lb_ha_error.getFont();

		this.setLayout(layout_nic);
		layout_nic.setAlignment(FlowLayout.RIGHT);
		layout_nic.setHgap(NIC_NIC_GAP);
		// The initial vertical gap is 3. setSizeForScale replaces it with ceil(NIC_TOP_MARGIN *
		// scale).
		layout_nic.setVgap(NIC_TOP_MARGIN + 1);
	} 

	private void put_components()
	{
		// In center-view mode the pool uses a fixed 30-pixel height and rounded background images.
		// Otherwise it uses an 18-pixel height and a flat color.
		if(RoseConst.isCenterViewRep==true) {
			
			this.setPreferredSize(new Dimension(0, OPT_NIC_POOL_HEIGHT));
			this.setDiameter(20);
			this.setLeftBackImage(GuiImages.opt_icon_view_server_bottom_round_left_normal_background);
			this.setMidBackImage(GuiImages.opt_icon_view_server_bottom_round_mid_normal_background);
			this.setRightBackImage(GuiImages.opt_icon_view_server_bottom_round_right_normal_background);
			
			
		}else {
			this.setPreferredSize(new Dimension(0, NIC_POOL_HEIGHT));
			this.setBackground(RoseConst.NIC_POOL_COLOR);			
		}
		this.setLeftBottomRound(true);
		this.setRightBottomRound(true);
		initHAErrorMultiLanguage();
		setSizeForScale();
	}
	
	public void setSizeForScale() {
		double scale = ViewClusterList.instance().getSizeChangeScale();
		updateHAErrorLabel(scale);
		// For example, a scale of 1.5 gives a gap of ceil(3.0) = 3.
		layout_nic.setVgap((int)Math.ceil(NIC_TOP_MARGIN * scale));
		synchronized (dataLock) {
			for(int i=nicList.size()-1; i>=0; i--) {
				ViewAtomicNic nicView = nicList.elementAt(i);
				if(nicView != null) {
					nicView.setSizeForScale();
				}
			}
		}
		// This must run after the NIC views have rescaled, because getRealHeight reads the first
		// view's height.
		this.setPreferredSize(new Dimension(0, getRealHeight()));
	}
	
	private void updateHAErrorLabel(double scale) {
		// For example, an 11-point base font at scale 1.5 becomes ceil(16.5) = 17 points.
		float newFontSize = (float)Math.ceil(haErrFont.getSize() * scale);
		Font font = haErrFont.deriveFont(newFontSize);
		lb_ha_error.setFont(font);
	}
	
	public void initHAErrorMultiLanguage() {
		lb_ha_error.setText(GuiLanguageTools.getResource("TEXT_HA_ERROR"));
	}

	public void adjustHAState(boolean ha_alive)
	{
		// If the label's parent is this panel, the pool is currently in HA-error mode.
		Object parentObj = lb_ha_error.getParent();
		if(ha_alive==true) {
			if(parentObj==this) { 
				// Leaving error mode removes the NIC views and the label. NIC views return only on
				// the next refreshNic.
				clearAllNic();
				this.removeAll();  
				layout_nic.setVgap(NIC_TOP_MARGIN + 1);
				this.invalidate(); 
				this.validate();   
				this.repaint();    
			}
		}
		else {
			if(parentObj!=this) { 
				// Error mode uses no vertical gap and shows just the label, with all NIC views
				// removed.
				layout_nic.setVgap(0);
				clearAllNic();    
				this.add(lb_ha_error, null); 
				this.invalidate(); 
				this.validate();   
				this.repaint();    				
			}
		}
	}	
		
	public int getServerViewID() {
		return this.serverUnit.getViewID();
	}

	public ViewServerUnit getServerUnit() {
		return this.serverUnit;
	}
	
	public int getAlignType() {
		return this.serverUnit.getAlignType();
	}

	public void clearAllNic()
	{
		synchronized(dataLock) {
			// The loop runs backwards because removeANicFromPool deletes from nicList while it
			// iterates.
			for(int i=nicList.size()-1; i>=0; i--)
				removeANicFromPool(nicList.elementAt(i));
		}
	}

	private void removeANicFromPool(ViewAtomicNic nicView) {
		if(nicView==null) { return; }

		// A focused view is removed from the focus center before it is discarded.
		if(nicView.isViewGaindFocus() == true) {
			GuiCenter.removeFocusView(nicView);
		}
		nicView.releaseViewID();
		nicList.remove(nicView);
		this.remove(nicView);
	}

	private void addNicToPool(ViewAtomicNic nicView, int idx) {
		this.add(nicView, idx);
		nicList.insertElementAt(nicView, idx);
	}

	public void refreshNicState(struct_status_info status) {
		synchronized(dataLock) {
			for(int i=nicList.size()-1; i>=0; i--) {
				ViewAtomicNic nicView = nicList.elementAt(i);
				if(nicView != null) {
					String nic_name = nicView.getNicName();
					// A missing status object sets every view to state 2.
					nicView.setState(status==null ? 2 : status.getNicState(nic_name));
				}
			}
		}
		this.repaint();
	}

	public void refreshNic(Vector<StructSysNic> nic_list, struct_status_info status) {
		// A null or empty list clears all views and always forces a relayout.
		if(nic_list==null || nic_list.size()==0) {
			clearAllNic();
			this.invalidate(); 
			this.validate();   
			this.repaint();    
			return;
		}

		boolean remodel = false;

		synchronized(dataLock) {
			// Each existing view is matched by name to an entry in the incoming list. On a match,
			// the view is reused with the new data and the entry is removed from the caller's
			// vector. Views with no match are removed.
			for(int i=this.nicList.size()-1; i>=0; i--) {
				ViewAtomicNic nicView = nicList.elementAt(i);
				if(nicView != null) {
					String nic_name = nicView.getNicName();
					boolean find = false;

					for(int j=0; j<nic_list.size(); j++) {
						StructSysNic nic = nic_list.elementAt(j);
						if(nic.isThisBaseExternerName(nic_name)==false) { continue; }

						find = true;
						nic_list.remove(j);
						nicView.setData(nic);
						nicView.setState(status==null ? 2 : status.getNicState(nic_name));
						break;
					}
					if(find == false) {
						removeANicFromPool(nicView);
						remodel = true;
					}
				}
			}

			// The entries left over are NICs with no view yet. Walking from the end and inserting
			// at index 0 keeps their incoming order at the front. For example, leftovers [a, b]
			// insert b and then a, which gives [a, b, ...existing views].
			if(nic_list.size()>0) {
				for(int i=nic_list.size()-1; i>=0; i--) {
					StructSysNic nic = nic_list.elementAt(i);
					if(nic==null) { continue; }
					String nic_name = nic.getAliasName();
					ViewAtomicNic nicView = new ViewAtomicNic(this);
					nicView.setData(nic);
					nicView.setState(status==null ? 2 : status.getNicState(nic_name));
					addNicToPool(nicView, 0);
					remodel = true;
				}
			}
		}
		
		// The panel is only relaid out when views were added or removed; pure data updates skip
		// it.
		if(remodel==true) {
			this.invalidate(); 
			this.validate();   
			this.repaint();    
		}
	}

	public int getRealHeight() {
		if(RoseConst.isCenterViewRep==true) {
			return OPT_NIC_POOL_HEIGHT;
		}
		
		double scale = ViewClusterList.instance().getSizeChangeScale();
		// With no views, a scale of 1.5 gives ceil(27.0) = 27. Otherwise the height is the first
		// view's height plus twice the scaled top margin.
		if(nicList.size()==0) { return (int)Math.ceil(NIC_POOL_HEIGHT * scale); }
		return nicList.get(0).getRealHeight() + ((int)Math.ceil(NIC_TOP_MARGIN * scale))*2;
	}
}
