/*
 * Base panel that groups one server unit's NIC view and two heartbeat views, the second built with
 * the bind flag set, and forwards scaling and refresh calls to all three. Subclasses supply the
 * layout, height, background, language text, clearing and HA status display. refreshNicHbt skips a
 * view whose list is null, and both heartbeat views receive the same list and status.
 */
package view;

import com.oblenia.swing.RoundBoundLabelPanel;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;

import server.IOServer;

import struct.StructPathObject;
import struct.StructSysNic;
import struct.struct_status_info;

import sys.RoseSys;

import util.RoseTools;

public abstract class ViewNicHbtPoolOptimize extends RoundBoundLabelPanel{
	private static final long serialVersionUID = 1L;
	private ViewNicUnitOptimize mNicUnitView;
	private ViewHbtUnitOptimize mHbtUnitView;
	private ViewHbtUnitOptimize mBindHbtUnitView;
	private ViewServerUnit mSrvUnit;

	public ViewNicHbtPoolOptimize(ViewServerUnit srvUnit) {
		mSrvUnit = srvUnit;
		mNicUnitView = new ViewNicUnitOptimize(mSrvUnit);
		mHbtUnitView = new ViewHbtUnitOptimize(mSrvUnit);
		mBindHbtUnitView = new ViewHbtUnitOptimize(mSrvUnit, true);
	}

	public ViewServerUnit getServerUnit() {
		return mSrvUnit;
	}

	public int getNicStatus() {
		return mNicUnitView.getNicStatus();
	}

	public int getHbtStatus() {
		return mHbtUnitView.getHbtStatus();
	}

	abstract void installComponents();

	public abstract int getRealHeight();

	public void setScale() {
		// Preferred width 0 leaves the width to the parent layout; the height comes from the
		// subclass.
		setPreferredSize(new Dimension(0, getRealHeight()));
		mNicUnitView.setScale();
		mHbtUnitView.setScale();
		mBindHbtUnitView.setScale();
	}

	public abstract void refreshBackground(boolean highlight);

	public abstract void initMultiLanguage();


	public ViewNicUnitOptimize getNicUnitOptimize() {
		return mNicUnitView;
	}

	public ViewHbtUnitOptimize getHbtUnitOptimize() {
		return mHbtUnitView;
	}
	
	public ViewHbtUnitOptimize getBindHbtUnitOptimize() {
		return mBindHbtUnitView;
	}

	public abstract void adjustHaStatus(boolean haStatus);

	public void refreshNicHbt(Vector<StructSysNic> nicList,
			Vector<StructPathObject> hbtList, struct_status_info status) {
		if (nicList != null)
			mNicUnitView.refreshNic(nicList, status);
		if (hbtList != null){
			mHbtUnitView.refreshHbt(hbtList, status);
			mBindHbtUnitView.refreshHbt(hbtList, status);
		}
		
	}

	public void refreshNicHbtStatus(struct_status_info status) {
		mNicUnitView.refreshNicStatus(status);
		mHbtUnitView.refreshHbtStatus(status);
		mBindHbtUnitView.refreshHbtStatus(status);
	}

	public abstract void clearNicHbt();

	public abstract void hideAllComponent();

	void resetServerUnitPathData() {
		// Zeroes both the OK and the total local path counts of the server unit.
		mSrvUnit.setServerLocalOkPathCount(0);
		mSrvUnit.setServerLocalPathCount(0);
	}

	public static ImageIcon zoomIcon(double scale, ImageIcon icon) {
		int height = 25;
		// Height is 25 pixels times scale, rounded up, and width keeps the aspect ratio using
		// integer division: scale 1.2 gives h 30, so a 40x20 icon becomes 60x30 and a 33x20 icon
		// becomes 49x30. An icon of height 0 throws ArithmeticException.
		int h = (int) (Math.ceil(height * scale));
		int w = (int) (Math.ceil((icon.getIconWidth() * h)
				/ icon.getIconHeight()));
		return new ImageIcon(RoseTools.scaleImageIcon(icon, w, h));
	}
	
	public void setBindHbtShow(){
		IOServer srv = RoseSys.getIoServerById(mSrvUnit.getIOServerID());
		// If the server is not found the bound heartbeat view keeps its current visibility; admins
		// see it only when the server reports bound jobs, and non-admins never see it.
		if(null != srv){
			if (mSrvUnit.isAdmin())
				mBindHbtUnitView.setVisible(srv.isExistsJobBind());
			else
				mBindHbtUnitView.setVisible(false);
		}
	}
}
