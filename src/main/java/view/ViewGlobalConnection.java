/*
 * Shows a connection-status icon and takes part in the GUI focus scheme: a mouse press asks
 * GuiCenter to focus this label unless it is already focused. refreshStatus records the status and
 * schedules the icon update on the Swing event thread. The remaining InterfaceFocus methods return
 * fixed values or do nothing.
 */
package view;

import Interface.InterfaceFocus;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ViewGlobalConnection extends JLabel implements InterfaceFocus {

	private static final long serialVersionUID = 1L;
	
	private boolean isFocused = false;
	private int status;
	private boolean statusSet = false;

	/**
	 * Only the first non-null argument is kept; later calls are ignored and null is rejected.
	 */
	private WeakReference<ViewGlobalConnection> remoteCnnRef = null;
	
	public ViewGlobalConnection() {
		addMouseListener(new MouseAdapterEx());
	}

	public void referenceRemoteConnection(ViewGlobalConnection remoteCnn) {
		if (null == remoteCnn) {
			throw new IllegalArgumentException("remoteHbt is null");
		}

		if (null == remoteCnnRef) {
			remoteCnnRef = new WeakReference<ViewGlobalConnection>(remoteCnn);
		}
	}

	public synchronized void refreshStatus(int status) {
		// statusSet lets the first call through even when status is 0, which would otherwise match
		// the field's default.
		if (statusSet && this.status == status) {
			return;
		}

		statusSet = true;
		this.status = status;
		// The icon is set on the event thread. run() reads the field when it executes, so rapid
		// updates show the latest status.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateStatusIcon();
			}
		});
	}

	private void updateStatusIcon() {
		// Status 0 shows the ok icon, 1 the error icon, and any other value the unknown icon.
		switch (status) {
		case 0:
			this.setIcon(GuiImages.view_icon_nic_ok);
			break;
		case 1:
			this.setIcon(GuiImages.view_icon_nic_error);
			break;
		default:
			this.setIcon(GuiImages.view_icon_nic_unknown);
			break;
		}

		this.repaint();
	}

	@Override
	public void requestViewFocus() {
		if (!this.isFocused) {
			this.isFocused = true;
		}
	}

	@Override
	public void quitViewFocus() {
		if (this.isFocused) {
			this.isFocused = false;
		}
	}

	@Override
	public boolean isViewGaindFocus() {
		return this.isFocused;
	}

	@Override
	public int getObjType() {
		return 0;
	}

	@Override
	public void executeCommand(int cmdCode) {
	}

	@Override
	public Object getViewData() {
		return null;
	}

	@Override
	public int getViewState() {
		return 0;
	}

	@Override
	public int getPositinID() {
		return 0;
	}

	@Override
	public void postState(boolean focusGain) {
	}
	
	private void handleMousePressedEvent() {
		if(!this.isViewGaindFocus()) {
			GuiCenter.setFocusView(this);
		}
	}
	
	private class MouseAdapterEx extends MouseAdapter {
		
		@Override
		public void mousePressed(MouseEvent e) {
			handleMousePressedEvent();
		}
	}
}
