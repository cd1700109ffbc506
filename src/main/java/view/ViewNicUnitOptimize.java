/*
 * Clickable icon that shows one server's overall NIC status and takes part in view focus. The
 * displayed status is read from the cluster host server's model. The status argument only has to
 * be non-null. When the value changes, the icon is redrawn, the owning server unit is notified,
 * and, if this view has focus, the focus center is told too. The icon is picked from the status
 * code and the focus state, and every icon is zoomed to the current size-change scale before it is
 * shown. A mouse press requests focus through the focus center, and requestViewFocus and
 * quitViewFocus flip the focus flag and redraw.
 */
package view;

import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RoundBoundLabel;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiImages;
import gui.action.ActionBuilder;
import gui.action.ActionData;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import rose.res.struct.StructNicListStatus;

import server.ClusterHostServer;

import struct.StructSysNic;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;

public class ViewNicUnitOptimize extends RoundBoundLabel implements InterfaceFocus, InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	/**
	 * It starts at -1, which matches no case in either icon method, so no status icon is set until
	 * the first status arrives.
	 */
	private int mNicStatus = -1;
	private boolean mGainedFocus = false;
	private Object mFocusLock = new Object();
	private ViewServerUnit mSrvUnit;
	private Vector<StructSysNic> mNicList = null;
	private struct_status_info mStatus = null;
	private Object mDataLock = new Object();
	private ActionData mStateData = null;

	public ViewNicUnitOptimize(ViewServerUnit srvUnit) {
		super();
		mStateData = new ActionData(2);
		mSrvUnit = srvUnit;
		addMouseListener(new SymHandler());
		refreshIcon();
	}

	private synchronized void refreshIconEx() {
		switch(mNicStatus) {
		case 0:
			// In the extended views focus picks the _sel icon variant, and the background stays
			// unchanged.
			setIcon(this.isViewGaindFocus()?GuiImages.opt_icon_view_nic_status_error_sel:GuiImages.opt_icon_view_nic_status_error);
			break;

		case 1:
			setIcon(this.isViewGaindFocus()?GuiImages.opt_icon_view_nic_status_ok_sel:GuiImages.opt_icon_view_nic_status_ok);
			break;

		case 2:
			setIcon(this.isViewGaindFocus()?GuiImages.opt_icon_view_nic_status_part_error_sel:GuiImages.opt_icon_view_nic_status_part_error);
			break;

		default:
			break;
		}
		repaint();	
	}
	
	public void setScale() {
		refreshIcon();
	}
	
	@Override
	public void setIcon(Icon icon) {
		if (null != icon) {
			double scale = ViewClusterList.instance().getSizeChangeScale();
			// The icon is zoomed every time it is set. Because setScale calls refreshIcon, which
			// sets the icons again from GuiImages, a new scale is applied to them and not to an
			// already zoomed icon.
			icon = ViewNicHbtPoolOptimize.zoomIcon(scale, (ImageIcon) icon);
		}
		super.setIcon(icon);
	}

	private synchronized void refreshIcon() {
		// Either extended-view flag switches to the selected-icon rendering.
		if(RoseConst.isSupportCenterViewEx == true || RoseConst.isSupportDRClusterViewEx == true) {
			refreshIconEx();
			return;
		}
		
		// In the classic view the icon depends only on the status, and focus is shown by the
		// middle background image.
		switch(mNicStatus) {
		case 0:
			setIcon(GuiImages.opt_icon_view_nic_status_error);
			if(this.isViewGaindFocus()) {
				setMidBackImage(GuiImages.nic_heartbeat_select_background);
			}
			else {
				setMidBackImage(null);
			}
			break;

		case 1:
			setIcon(GuiImages.opt_icon_view_nic_status_ok);
			if(this.isViewGaindFocus()) {
				setMidBackImage(GuiImages.nic_heartbeat_select_background);
			}
			else {
				setMidBackImage(null);
			}
			break;

		case 2:
			setIcon(GuiImages.opt_icon_view_nic_status_part_error);
			if(this.isViewGaindFocus()) {
				setMidBackImage(GuiImages.nic_heartbeat_select_background);
			}
			else {
				setMidBackImage(null);
			}
			break;

		default:
			break;
		}
		repaint();
	}

	public synchronized void refreshNic(Vector<StructSysNic> vNic, struct_status_info status) {
		synchronized(mDataLock) {
			// A private copy is stored, so later changes to the caller's vector do not affect
			// mNicList.
			mNicList = new Vector<StructSysNic>(vNic);
		}
		
		refreshNicStatus(status);
	}

	public synchronized void refreshNicStatus(struct_status_info status) {
		boolean bChanged = false;
		// A null status stops the method before the server lookup, leaving the icon and the stored
		// status as they were.
		if (status == null)
			return;
		
		ClusterHostServer server = RoseSys.getCluHostServer(getServerId());
		// Without a server, its IO server or its model, the update is skipped and the current
		// status is kept.
		if(null == server || null == server.getIoServer() || null == server.getIoServer().get_model()) {
			return;
		}
		
		StructNicListStatus nicListStatus = server.getIoServer().get_model().getResNicListStatus();
		if(null == nicListStatus) {
			return;
		}
		int nicStatus = nicListStatus.getNicStatusEx();
		
		synchronized(mDataLock) {
			// The icon is only redrawn and listeners notified when the code actually changes.
			if(nicStatus != mNicStatus) {
				bChanged = true;
				mNicStatus = nicStatus;
				refreshIcon();
			}
		}
		if(bChanged == true) {
			synchronized(mDataLock) {
				mSrvUnit.notifyNicStatusChanged(mNicStatus);
			}
		}
		// A focused view tells the focus center when its status changes, so other views that
		// depend on focus can refresh.
		if(this.isViewGaindFocus() == true && bChanged == true) {
			GuiCenter.notifyViewFocusChanged(this);
		}
	}
	
	public int getNicStatus() {
		return this.mNicStatus;
	}
	
	public int getServerId() {
		return mSrvUnit.getCluServerId();
	}

	public ViewServerUnit getServerUnit() {
		return mSrvUnit;
	}	
	
	public struct_status_info getSrvStatus() {
		synchronized(mDataLock) {
			return mStatus;
		}
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.NET_WORK_NET_SOURCE;
	}

	@Override
	public void requestViewFocus() {
		synchronized(mFocusLock) {
			// A repeated request is a no-op, and the redraw runs outside the focus lock.
			if(mGainedFocus == true)
				return;

			mGainedFocus = true;
		}
		refreshIcon();
	}

	@Override
	public void quitViewFocus() {
		synchronized(mFocusLock) {
			if(mGainedFocus == false)
				return;

			mGainedFocus = false;
		}
		refreshIcon();
	}

	@Override
	public boolean isViewGaindFocus() {
		return mGainedFocus;
	}

	@Override
	public int getObjType() {
		return 2;
	}

	@Override
	public void executeCommand(int cmd) {

	}

	@Override
	public Object getViewData() {
		return RoseSys.getCluHostServer(mSrvUnit.getCluServerId());
	}

	@Override
	public int getViewState() {
		return 0;
	}

	@Override
	public int getPositinID() {
		return mSrvUnit.getAlignType();
	}

	@Override
	public void postState(boolean focus_type) {
		mStateData.focus_changed = focus_type;
		// The flag is always recorded, but the action is posted only when focus is gained.
		if(focus_type == true) {
			ActionBuilder.post_action(mStateData);
		}
	}
	
	class SymHandler extends MouseAdapter {
        @Override
		public void mousePressed(MouseEvent e) {
			thisMousePressed(e);
		}
    }

	private void thisMousePressed(MouseEvent e) {
		// Pressing a view that already has focus does nothing.
		if(this.isViewGaindFocus() == false) {
			GuiCenter.setFocusView(this);
		}
	}
}
