/*
 * Shows one network card of a server as a small label whose icon reflects the card's status and
 * whose border shows whether it has view focus. The status and card data are guarded by dataLock,
 * and the focus flag by a separate focusLock. setState and scale changes redraw the icon through
 * refreshIcon. A mouse press hands focus requests to GuiCenter, and postState reports focus gains
 * through ActionBuilder.
 */
package view;

import Interface.InterfaceFocus;

import base.IDManager;

import gui.GuiCenter;
import gui.GuiImages;
import gui.action.ActionBuilder;
import gui.action.ActionData;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import rose.ImageUtils;

import struct.StructSysNic;

public class ViewAtomicNic extends JLabel implements InterfaceFocus {
	private static final long serialVersionUID = -1423919596904454988L;
	
	private static final int ICON_SIZE = 18;
	
	/**
	 * The pool is shared by every instance, so each view must hand its ID back through
	 * releaseViewID or that ID stays taken.
	 */
	private static IDManager idManager = new IDManager (255);
	
	private int viewID = IDManager.INVALID_ID;
	private int localID = IDManager.INVALID_ID;
	private ActionData stateData = null;
	private boolean focusGaind = false;
	/**
	 * The focus flag has its own lock, so focus changes never wait on a thread holding dataLock.
	 */
	private Object focusLock = new Object ();
	private ViewNicPool pool = null;
	
	private int nicStatus = 0;
	private StructSysNic nicData = null;
	private Object dataLock = new Object ();
	
	private Border border_sel; 
	private Border border_not_sel;

	public ViewAtomicNic (ViewNicPool parent) {
		pool = parent;
		localID = idManager.getID ();
		// The server view ID and the local ID are combined with a bitwise OR; for example, a
		// server view ID of 0x100 and a local ID of 5 give 0x105.
		viewID = parent.getServerViewID () | localID;
		// The 2 given here matches the object type returned by getObjType.
		stateData = new ActionData (2);
		stateData.object_id = viewID;
		
		try {
			// A failure while building borders or the listener is only printed; construction still
			// goes on and sets the first icon.
			jbInit ();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		put_components ();
	}

	private void jbInit () throws Exception {
		border_sel = BorderFactory.createCompoundBorder (
				new EtchedBorder (EtchedBorder.RAISED, Color.white,
						new Color(0, 101, 157)),
						BorderFactory.createEmptyBorder (-4, 0, -3, 0));
		// The selected and unselected borders have different insets, so changing focus can change
		// the preferred size; the focus methods therefore revalidate as well as repaint.
		border_not_sel = BorderFactory.createEmptyBorder (-3, 3, 0, 1);
		this.setBorder (border_not_sel);
		
		this.addMouseListener (new MouseAdapterEx ());
	}
	
	private void put_components () {
		this.refreshIcon ();
	}

	public void setSizeForScale () {
		this.refreshIcon ();
	}

	public void releaseViewID () {
		// The ID obtained from idManager is handed back as it was obtained; the server view ID
		// bits, which the constructor ORs into viewID, are not part of it.
		idManager.release (this.localID);
	}
	
	public int getViewID () {
		return this.viewID;
	}
	
	public int getNicState () {
		synchronized (this.dataLock) {
			return this.nicStatus;
		}
	}
	
	public String getNicName () {
		synchronized (this.dataLock) {
			if (this.nicData != null)
				return this.nicData.getAliasName ();
			else
				return null;
		}
	}
		
	public void setData (StructSysNic data) {
		synchronized (this.dataLock) {
			this.nicData = data;
		}
	}
	
	public void setState (int state) {
		synchronized (this.dataLock) {
			// Setting the same status again returns early, so the icon is not rebuilt or repainted
			// needlessly.
			if (this.nicStatus == state)
				return;
			this.nicStatus = state;
		}
		// The call comes after the lock is released, and refreshIcon takes dataLock again itself.
		this.refreshIcon ();
	}
	
	public void setIcon (Icon icon) {
		// The side length is rounded up, so a scale of 1.2 gives ceil(21.6) = 22 pixels and 1.5
		// gives 27. The cast means the icon passed in must be an ImageIcon.
		int size = (int) Math.ceil (ICON_SIZE * ViewClusterList.instance ().getSizeChangeScale ());
		icon = ImageUtils.fillImg ((ImageIcon) icon, size, size);
		super.setIcon (icon);
	}
	
	private void refreshIcon () {
		synchronized (this.dataLock) {
			// Status 0 shows the OK icon, 1 shows the error icon, and any other value shows the
			// unknown icon.
			switch (this.nicStatus) {
				case 0:
					this.setIcon (GuiImages.view_icon_nic_ok);
					break;
				case 1:
					this.setIcon (GuiImages.view_icon_nic_error);
					break;
				default:
					this.setIcon (GuiImages.view_icon_nic_unknown);
			}
		}
		this.repaint ();
	}
	
	public void requestViewFocus () {
		synchronized (this.focusLock) {
			// Checking and setting the flag under the lock lets only the first of several
			// concurrent callers swap the border.
			if (this.focusGaind)
				return;
			this.focusGaind = true;
		}
		this.setBorder (border_sel);
		this.invalidate ();
		this.validate ();
		this.repaint ();
	}

	public void quitViewFocus () {
		synchronized (this.focusLock) {
			if (!this.focusGaind)
				return;
			this.focusGaind = false;
		}
		this.setBorder (border_not_sel);		
		this.invalidate ();
		this.validate ();
		this.repaint ();
	}

	public boolean isViewGaindFocus () {
		synchronized (this.focusLock) {
			return this.focusGaind;
		}
	}

	public int getObjType () {
		return 2;
	}

	public void executeCommand (int cmdCode) {
		;
	}

	public Object getViewData () {
		synchronized (this.dataLock) {
			return this.nicData;
		}
	}
		
	public int getViewState () {
		synchronized (this.dataLock) {
			return this.nicStatus;
		}
	}
	
	public int getPositinID () {
		return this.pool.getAlignType ();
	}
	
	public ViewNicPool getNicPool () {
		return this.pool;
	}
	
	public int getRealHeight () {
		return this.getPreferredSize ().height;
	}
	
	public void postState (boolean focusGain) {
		// The flag is stored even when nothing is posted, so stateData always holds the most
		// recent focus value.
		stateData.focus_changed = focusGain;
		if (focusGain) // 只有在获取 Focus 时才报告
			ActionBuilder.post_action (this.stateData);
	}
	
	private void handleMouseEvent () {
		// A press on an already focused label does nothing.
		if (!this.isViewGaindFocus ())
			GuiCenter.setFocusView (this);
	}
	
	private class MouseAdapterEx extends MouseAdapter {
		public void mousePressed (MouseEvent e) {
			handleMouseEvent ();
		}
	}

} // class ViewAtomicNic
