/*
 * Fixed 25-pixel variant of the NIC and heartbeat strip that shows only the NIC unit and the
 * heartbeat unit. It follows the same pattern as the three-unit variant: lay out, apply language,
 * then scale. Refresh calls delegate to the superclass and then force both units visible.
 * clearNicHbt resets the path data and removes every child.
 */
package view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import struct.StructPathObject;
import struct.StructSysNic;
import struct.struct_status_info;

public class ViewNicHbtPoolOptimizeEx2 extends ViewNicHbtPoolOptimize {
	private static final long serialVersionUID = 1L;
	private final static int ICON_HEIGHT = 25;

	public ViewNicHbtPoolOptimizeEx2(ViewServerUnit srvUnit) {
		super(srvUnit);
		installComponents();
		initMultiLanguage();
		setScale();
	}

	@Override
	public void setScale() {
		getNicUnitOptimize().setScale();
		// Only these two units get scaled; no other child is added in installComponents.
		getHbtUnitOptimize().setScale();
	}

	@Override
	public int getRealHeight() {
		// A constant height, not multiplied by the size-change scale.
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
	    // The removed units are never re-added by this class, so the panel stays empty after a
	    // clear.
	    this.removeAll();
	}

	@Override
    public void hideAllComponent() {
	    resetServerUnitPathData();
	    getNicUnitOptimize().setVisible(false);
		getHbtUnitOptimize().setVisible(false);
	}

	@Override
    void installComponents() {
		this.setLayout(new GridBagLayout());
		// The NIC unit has zero weight and is anchored WEST, so it keeps its preferred size at the
		// left.
		this.add(getNicUnitOptimize(), new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The heartbeat unit takes weight 1.0 and REMAINDER, so all spare space falls into its
		// cell, and EAST anchoring pins the icon to the right.
		this.add(getHbtUnitOptimize(), new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	}

}
