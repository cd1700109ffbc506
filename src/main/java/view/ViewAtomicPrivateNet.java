/*
 * Shows one private network path of a cluster server as a label whose icon reflects the path's
 * state and link type. The path state, focus flag and counts live in a ViewPathState object; the
 * path data is guarded by dataLock, and the last reported ActionData by stateDataLock. Changes in
 * state or focus are built on a copy of the last report, compared with it, and posted through
 * ActionBuilder only when they differ, or, in postState, also on a focus gain. A right-click opens
 * a popup menu only when confirmPopMenu allows it. Deleting a path asks for confirmation, sends a
 * delete-path command to the server, and may also remove the matching view on the other side.
 */
package view;

import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceTBMResponser;

import base.IDManager;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiImages;
import gui.GuiMain;
import gui.action.ActionBuilder;
import gui.action.ActionData;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import language.GuiLanguage;

import rose.ImageUtils;
import rose.RPopupMenuManager;

import server.ClusterHostServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructPathObject;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

public class ViewAtomicPrivateNet extends JLabel implements InterfaceFocus, InterfaceTBMResponser, InterfaceHelpOnline {
	private static final long serialVersionUID = 4004755632556284345L;
	
	private static final int ICON_SIZE = 18;
	
	ViewPrivateNetPool pool = null;
	/**
	 * The path state starts with the parent server's state, copied in the constructor.
	 */
	private ViewPathState pNetState = new ViewPathState ();
	private StructPathObject pNetData = null;
	private Object dataLock = new Object ();
	/**
	 * IDs from this shared pool are stored in bits 4 to 7 of viewID.
	 */
	private static IDManager idManager = new IDManager (15);
	private int viewID = IDManager.INVALID_ID;
	private ActionData stateData = null;
	private Object stateDataLock = new Object ();
	
	Border border_sel;
	/**
	 * The popup menu's responder is pointed at this view here and again before every showing, so
	 * menu commands reach the view that was clicked.
	 */
	RPopupMenuManager popMenu = GuiMain.instance ().getPrivateNetPopMenu ();
	Border border_not_sel;

	public ViewAtomicPrivateNet (ViewPrivateNetPool parent) {
		pool = parent;
		// Shifting binds tighter than OR, so ID 3 becomes 0x30 and is ORed into the server view
		// ID.
		viewID = parent.getServerViewID () | idManager.getID () << 4;
		pNetState.setServerState (parent.getParentView ().getServerState ());
		stateData = new ActionData (3);
		stateData.object_id = viewID;
		
		try {
			jbInit ();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		this.popMenu.setTBMResponser (0, this); 
	}

	private void jbInit() throws Exception {
		border_sel = BorderFactory.createCompoundBorder (
				new EtchedBorder (EtchedBorder.RAISED, Color.white,
						new Color(0, 101, 157)),
						BorderFactory.createEmptyBorder(-4, 1, -3, 0));
		border_not_sel = BorderFactory.createEmptyBorder (0, 5, 0, 0);
		this.setBorder (border_not_sel);
		this.setIconTextGap (0);
		
		this.addMouseListener (new view_atomic_private_net_this_mouseAdapter (this));
	}
	
	public int getViewID () {
		return this.viewID;
	}
	
	public void releaseViewID () {
		// The shift and mask recover the pool ID, for example 0x30 back to 3. This holds only if
		// the server view ID leaves bits 4 to 7 clear.
		idManager.release ((this.viewID >>> 4) & 0xf);
	}
	
	public boolean isThis (String name) {
		if (this.pNetData == null)
			return false;
		else
			return this.pNetData.isThis (name);
	}
	
	private boolean isSocketType () {
		synchronized (this.dataLock) {
			// A view that has no data yet counts as a socket-type path.
			if (this.pNetData == null)
				return true;
			else
				return this.pNetData.IsSocketType ();
		}		
	}
	
	public void setSizeForScale () {
		this.refreshIcon ();
	}
	
	public void setIcon (Icon icon) {
		int size = (int) Math.ceil (ICON_SIZE * ViewClusterList.instance ().getSizeChangeScale ());
		icon = ImageUtils.fillImg ((ImageIcon) icon, size, size);
		super.setIcon (icon);
	}
	
	private void refreshIcon () {
		synchronized (this.dataLock) {
			// Only state 1 shows an OK icon; 4 and every other value show the error icon. The
			// socket or RS-232 variant is chosen in both cases.
			switch (this.pNetState.getPathState ()) {
				case 1:
					if (this.isSocketType ())
						this.setIcon (GuiImages.view_icon_private_net_socket_ok);
					else
						this.setIcon (GuiImages.view_icon_private_net_rs232_ok);
					break;
				case 4:
				default:
					if (this.isSocketType ())
						this.setIcon (GuiImages.view_icon_private_net_socket_error);
					else
						this.setIcon (GuiImages.view_icon_private_net_rs232_error);
			}
		}
	}
	
	public void setData (StructPathObject data) {
		synchronized (dataLock) {
			this.pNetData = data;
		}
		this.refreshIcon ();
	}
	
	public int getRealHeight () {
		return this.getPreferredSize ().height;
	}
	
	public int getState () {
		return this.pNetState.getPathState ();
	}

	public void setState (int state) {
		synchronized (this.dataLock) {
			if (this.pNetState.getPathState () == state)
				return;
			this.pNetState.setPathState (state);
		}
		this.refreshIcon ();
		
		// Views without focus only redraw, and only the focused view reports its change.
		if (!this.isViewGaindFocus ())
			return;
		
		ActionData state_data;
		synchronized (this.stateDataLock) {
			// Filling and comparing are done on a copy, so the lock is held only while copying and
			// swapping.
			state_data = this.stateData.Clone ();
		}

		this.fillStateData (state_data, false);
		boolean state_changed;
		synchronized (this.stateDataLock) {
			state_changed = !state_data.is_same (this.stateData);
			if (state_changed) {
				this.stateData = state_data.Clone ();
				// The stored baseline always has focus_changed cleared, while the posted copy
				// keeps its own value.
				this.stateData.focus_changed = false;
			}
		}
		if (state_changed)
			ActionBuilder.post_action (state_data);
	}

	private void fillStateData (ActionData state_data, boolean focusGain) {
		// The report marks the selected path as OK only when its state is 1.
		state_data.path_selected_is_ok = this.pNetState.getPathState () == 1;
		state_data.focus_changed = focusGain;
	}
	
	public String getPNetName () {
		synchronized (this.dataLock) {
			if (this.pNetData != null)
				return this.pNetData.GetName ();
			else
				return null;
		}
	}
	
	private void deletePrivateNet () {
		try {
			// An exception while showing the dialog is ignored and the deletion goes on; only a
			// reply other than YES stops it.
			Toolkit.getDefaultToolkit ().beep ();
			int reply = Dlg.showConfirm (GuiMain.instance (), GuiLanguage.msg_box_confirm_delete_path,
					JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_message,
					JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION);
			if (reply != JOptionPane.YES_OPTION)
				return;
		}
		catch (Exception e) {;}
		
		// The counterpart is looked up by name before this path is deleted. It is deleted too only
		// if it still has local paths, none of them is OK at cluster level, and its own state is
		// not 1.
		ViewAtomicPrivateNet viewPrivateNet = this.pool.findOtherPrivateNetView (getPNetName ());
		this.deleteSelf ();
		if (viewPrivateNet != null && viewPrivateNet.getPrivateNetCount () > 0 && 
				viewPrivateNet.getClusterOKPrivateNetCount () == 0 &&
				viewPrivateNet.getState () != 1) {
			viewPrivateNet.deleteSelf ();
		}
	}
	
	public void deleteSelf () {
		StructAnsiString OneString = new StructAnsiString ();
		OneString.setString (this.getPNetName ());
		ClusterHostServer server1 = RoseSys.getCluHostServer (this.pool.getCluServerID ());
		// With no server found for the pool's server ID, nothing is sent and nothing is logged.
		if (server1 == null) {
			return;
		}
		// The delete-path command is sent with the path name, and the result is written to the error or
		// information log under the server's name.
		PrServerCmdResult out = server1.exeClusterServerAsyncCmd (PrServerCmd.HA_CLIENT_CMD_DEL_PATH, OneString, true, true);
		if (out.isFailed ()) {
			GuiCenter.addErrorLog (true, 118, out.getError (), this.pool.getServerName (), null);
		} else {
			GuiCenter.addInformationLog (true, 119, 0, this.pool.getServerName (), null);
		}
	}
	
	public void actionPopCommand (int objectID) {
		switch (objectID) {
			case RoseConst.OBJECT_ID_DELETE_PRIVATE_NET:
				deletePrivateNet ();
				break;
			default:
		}
	}

	public void requestViewFocus () {
		if (this.pNetState.isPathGainFocus ()) // if status not change, just return.
			return;
		this.pNetState.setPathFocusState (true);
		this.setBorder (border_sel);
		this.repaint ();		
	}

	public void quitViewFocus () {
		if (!this.pNetState.isPathGainFocus ()) // if status not change, just return.
			return;
		this.pNetState.setPathFocusState (false);
		this.setBorder (border_not_sel);		
		this.repaint ();
	}

	public boolean isViewGaindFocus () {
		return this.pNetState.isPathGainFocus ();
	}

	public int getObjType () {
		return 3;
	}

	public void executeCommand (int cmdCode) {
		this.actionPopCommand (cmdCode);
	}

	public StructPathObject getViewData () {
		synchronized (this.dataLock) {
			return this.pNetData;
		}
	}
	
	public int getViewState () {
			return this.pNetState.getPathState ();
	}

	public int getPositinID () {
		return this.pool.getAlignType ();
	}
	
	public void postState (boolean focusGain) {
		ActionData state_data;
		synchronized (this.stateDataLock) {
			state_data = this.stateData.Clone ();
		}
		// The parent server view, when present, first fills the server fields, and then the path
		// fields are added.
		ViewServerUnit serverUnit = this.getParentViewServer ();
		if (serverUnit != null) {
			serverUnit.fillServerBasicStateChanged (state_data, focusGain);
			serverUnit.fillServerContentState (state_data, focusGain);
		}
		this.fillStateData (state_data, focusGain);
		boolean state_changed;
		synchronized (this.stateDataLock) {
			state_changed = !state_data.is_same (this.stateData);
			if (state_changed) {
				this.stateData = state_data.Clone ();
				this.stateData.focus_changed = false;
			}
		}
		// A focus gain is always posted, even when the report equals the stored one.
		if (state_changed || focusGain)
			ActionBuilder.post_action (state_data);
	}
	
	private Point mouseP = new Point ();
	void this_mousePressed(MouseEvent e) {
		// A left press takes focus and also adds the same-named path in the other pool to the
		// focus set. Any other button only records the press position.
		if (SwingUtilities.isLeftMouseButton (e)) {
			if (!this.isViewGaindFocus ()) {
				GuiCenter.setFocusView (this);
				ViewAtomicPrivateNet otherPnet = this.pool.findOtherPrivateNetView (this.getPNetName ());
				if (otherPnet != null)
					GuiCenter.addFocusView (otherPnet);
			}
		} else {		
			mouseP.x = e.getX ();
			mouseP.y = e.getY ();
		}
	}

	void this_mouseReleased (MouseEvent e) {
		// The menu opens on a right-button release, and only if confirmPopMenu allows it.
		if (SwingUtilities.isRightMouseButton (e) && this.confirmPopMenu ()) {
			this.popMenu.setTBMResponser (0, this);	
			RoseTools.showPopmenu (this, popMenu, e.getX (), e.getY ());
		}
	}

	public int getAppServiceCount () {
		return this.pNetState.getJobCount ();
	}
	
	public int getPrivateNetCount () {
		return this.pNetState.getLocalPathCount ();
	}
	
	public int getClusterOKPrivateNetCount () {
		return this.pNetState.getClusterOKPathCount ();
	}
	
	public ViewServerUnit getParentViewServer () {
		return this.pool.getParentView ();
	}

	public int getServerID () {
		return this.pool.getCluServerID ();
	}

	/**
	 * The menu is allowed only when both server views exist with server IDs other than -1 and each
	 * is online, logged on, admin and idle. If jobs are running, deleting must not leave them
	 * without a path. For example, with 2 jobs, 2 local paths, this path in state 1 and 1 OK path
	 * in total, the result is false.
	 */
	private boolean confirmPopMenu () {
		ViewServerUnit oneServer = this.pool.getParentView ();
		ViewServerUnit otherServer = this.pool.getOtherServerUnitView ();
		boolean flag = false;
		int ok_path_cnt = 0;
		if (oneServer != null && otherServer != null && oneServer.getCluServerId () != -1
				&& otherServer.getCluServerId () != -1) {
			ok_path_cnt = RoseSys.getOKPrivateNetCount (oneServer.getClusterHostServer (),
					otherServer.getClusterHostServer ());
			flag = (oneServer.isOnline () && oneServer.isLogon ()
					&& oneServer.isAdmin () && oneServer.isServerIdle ())
					&& (otherServer.isOnline () && otherServer.isLogon ()
							&& otherServer.isAdmin () && otherServer.isServerIdle ());
		}
		if (flag) {
			int job_cnt = this.pNetState.getJobCount ();
			if (job_cnt > 0) {
				int path_cnt = this.pNetState.getLocalPathCount ();
				if (path_cnt <= 1)
					return false;
				boolean this_is_ok = this.getState () == 1;
				if (this_is_ok && ok_path_cnt == 1)
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * This runs the same command routing as executeCommand.
	 */
	public void actionPerform (int cmdID) {
		this.actionPopCommand (cmdID);
	}
	
	public void actionPerform (int cmdID, Object [] args) {
		;
	}
	
	public boolean mayAdjustTBMState () {
		// Always returns false, so this view never asks for its toolbar state to be adjusted.
		return false;
	}
	
	public void adjustTBMState () {
		;
	}

	public String getHelpPageIndex () {
		return PRCCShowCurrentHelp.PRIVATE_NET_CONFIG;
	}
}
