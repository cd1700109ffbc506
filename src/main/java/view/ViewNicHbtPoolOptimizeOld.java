/*
 * Bottom bar of a server view with rounded lower corners and background images. It holds an
 * HA-error label and an inner panel that wraps the NIC and heartbeat units. Both are hidden at
 * first. A data refresh shows the inner panel, and adjustHaStatus shows the error label and hides
 * the panel when HA is down. The constructor must run installComponents before initComponents and
 * initMultiLanguage. The latter overwrites the label text set in initComponents with the localized
 * resource. Focus only swaps the left, middle and right background images between their select and
 * normal sets.
 */
package view;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import language.GuiLanguageTools;

import struct.StructPathObject;
import struct.StructSysNic;
import struct.struct_status_info;

final class ViewNicHbtPoolOptimizeOld extends ViewNicHbtPoolOptimize {
	private static final long serialVersionUID = 1L;
	private JLabel mHaErrLabel = new JLabel();
	/**
	 * Inner container for the two units, so they can be hidden or shown as one block.
	 */
	private JPanel mNicHbtPanel = new JPanel();

	public ViewNicHbtPoolOptimizeOld(ViewServerUnit srvUnit) {
		super(srvUnit);
		installComponents();
		initComponents();
		initMultiLanguage();
	}

	@Override
	public int getRealHeight() {
		double scale = ViewClusterList.instance().getSizeChangeScale();
		// The base height of 30 is scaled and rounded up. For example, a scale of 1.25 gives
		// ceil(37.5) = 38.
		return (int)Math.ceil(30 * scale );
	}

	@Override
	public void refreshBackground(boolean isFocused) {
		if(isFocused) {
    		this.setLeftBackImage(GuiImages.view_server_bottom_left_select_background);
    		this.setMidBackImage(GuiImages.view_server_bottom_mid_select_background);
    		this.setRightBackImage(GuiImages.view_server_bottom_right_select_background);
    	}
    	else {
    		this.setLeftBackImage(GuiImages.view_server_bottom_left_normal_background);
    		this.setMidBackImage(GuiImages.view_server_bottom_mid_normal_background);
        	this.setRightBackImage(GuiImages.view_server_bottom_right_normal_background);
    	}
	}

	@Override
	public void initMultiLanguage() {
    	mHaErrLabel.setText(GuiLanguageTools.getResource("TEXT_HA_ERROR"));
    }

	@Override
	public synchronized void adjustHaStatus(boolean haAlive) {
    	// When HA recovers, only the error label is hidden; the inner panel stays hidden until the
    	// next refreshNicHbt or refreshNicHbtStatus shows it again.
    	if(haAlive == true) {
    		mHaErrLabel.setVisible(false);
    	}
    	else {
    		mHaErrLabel.setVisible(true);
    		mNicHbtPanel.setVisible(false);
    	}
	}

	@Override
	public synchronized void refreshNicHbt(Vector<StructSysNic> alNic, Vector<StructPathObject> alPath, struct_status_info srvStatus) {
    	super.refreshNicHbt(alNic, alPath, srvStatus);
    	mNicHbtPanel.setVisible(true);
    }

	@Override
	public synchronized void refreshNicHbtStatus(struct_status_info srvStatus) {
		super.refreshNicHbtStatus(srvStatus);
		mNicHbtPanel.setVisible(true);
    }

	@Override
	public synchronized void clearNicHbt() {
    	// The units are removed from the inner panel, not from this panel, so the HA label and the
    	// spacer label stay in place.
    	mNicHbtPanel.removeAll();
    	resetServerUnitPathData();
    }

	@Override
	public synchronized void hideAllComponent() {
		mNicHbtPanel.setVisible(false);
    	resetServerUnitPathData();
	}

	@Override
	void installComponents() {
		this.setLayout(new GridBagLayout());
		// The empty label in column 0 has weight 1 and horizontal fill, which pushes the error
		// label and the inner panel to the right.
		this.add(new JLabel(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The bottom inset of 3 lifts the label slightly above the rounded lower edge.
		this.add(mHaErrLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		this.add(mNicHbtPanel, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 2), 0, 0));

		mNicHbtPanel.setLayout(new GridBagLayout());
		mNicHbtPanel.add(getNicUnitOptimize(), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 3, 2), 0, 0));
		// The heartbeat unit takes the spare weight inside the inner panel, and both units are
		// anchored NORTH.
		mNicHbtPanel.add(getHbtUnitOptimize(), new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 3, 2), 0, 0));
	}

	private void initComponents() {
    	mHaErrLabel.setBackground(Color.WHITE);
    	mHaErrLabel.setFont(new java.awt.Font("SansSerif", 0, 11));
    	mHaErrLabel.setForeground(Color.RED);
    	mHaErrLabel.setOpaque(true);
    	// This is placeholder text; initMultiLanguage replaces it right after, in the constructor.
    	mHaErrLabel.setText("HA Error");
    	mHaErrLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(178,178,178)));
        // A diameter of 20 together with the two bottom-round flags gives the rounded lower
        // corners of the bar.
        this.setDiameter(20);
        this.setLeftBottomRound(true);
        this.setRightBottomRound(true);
    	this.setLeftBackImage(GuiImages.view_server_bottom_left_normal_background);
		this.setMidBackImage(GuiImages.view_server_bottom_mid_normal_background);
    	this.setRightBackImage(GuiImages.view_server_bottom_right_normal_background);
    	// The preferred height is fixed at 30 here, while getRealHeight reports the scaled value.
    	this.setPreferredSize(new Dimension(0, 30));

    	mHaErrLabel.setVisible(false);
    	mNicHbtPanel.setVisible(false);
    	// A non-opaque inner panel lets the bar's background images show through behind the units.
    	mNicHbtPanel.setOpaque(false);
    	setScale();
    }
}
