/*
 * Two-part NIC and heartbeat strip drawn at a fixed 25-pixel height: every child is placed in one
 * GridBagLayout row, and an empty label that takes all spare width pushes the NIC, heartbeat and
 * bound-heartbeat units to the right edge. The constructor lays out the children, then applies
 * language, then scales the three unit icons. Refresh calls let the superclass update the data and
 * then force the NIC and heartbeat units visible. Hiding hides all three units, while clearing
 * empties the panel entirely.
 */
package view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;

import struct.StructPathObject;
import struct.StructSysNic;
import struct.struct_status_info;

final class ViewNicHbtPoolOptimizeEx extends ViewNicHbtPoolOptimize {
	private static final long serialVersionUID = 1L;
	private final static int ICON_HEIGHT = 25;

	public ViewNicHbtPoolOptimizeEx(ViewServerUnit srvUnit) {
		super(srvUnit);
		installComponents();
		initMultiLanguage();
		setScale();
	}

	@Override
	public void setScale() {
		getNicUnitOptimize().setScale();
		getHbtUnitOptimize().setScale();
		getBindHbtUnitOptimize().setScale();
	}

	@Override
	public int getRealHeight() {
		// The height stays at ICON_HEIGHT whatever the size-change scale is.
		return ICON_HEIGHT;
	}

    @Override
	public void refreshBackground(boolean isFocused) {

	}

    @Override
    public void initMultiLanguage() {
    }

    @Override
	public void adjustHaStatus(boolean haAlive) {
	}
    @Override
	public synchronized void refreshNicHbt(Vector<StructSysNic> alNic, Vector<StructPathObject> alPath, struct_status_info srvStatus) {
    	// Only the NIC and heartbeat units are made visible here; the bound-heartbeat unit's
    	// visibility is left as it was.
    	super.refreshNicHbt(alNic, alPath, srvStatus);
		getNicUnitOptimize().setVisible(true);
		getHbtUnitOptimize().setVisible(true);
    }

    @Override
	public synchronized void refreshNicHbtStatus(struct_status_info srvStatus) {
		super.refreshNicHbtStatus(srvStatus);
		getNicUnitOptimize().setVisible(true);
		getHbtUnitOptimize().setVisible(true);
    }

    @Override
	public void clearNicHbt() {
    	resetServerUnitPathData();
    	// This drops every child, including the spacer label, and nothing in this class adds them
    	// back.
    	this.removeAll();
    }

    @Override
	public void hideAllComponent() {
    	resetServerUnitPathData();
    	getNicUnitOptimize().setVisible(false);
		getHbtUnitOptimize().setVisible(false);
		getBindHbtUnitOptimize().setVisible(false);
    }

	@Override
	void installComponents() {
		this.setLayout(new GridBagLayout());
		// A grid position of -1 is RELATIVE, so each child goes right after the previous one. This
		// label has weight 1 and fill BOTH, so it absorbs the extra width.
		this.add(new JLabel(), new GridBagConstraints(-1, -1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(getNicUnitOptimize(), new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(getHbtUnitOptimize(), new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// A grid width and height of 0 mean REMAINDER, which makes this unit the last cell of the
		// row.
		this.add(getBindHbtUnitOptimize(), new GridBagConstraints(-1, -1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	}
}
