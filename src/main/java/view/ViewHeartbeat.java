/*
 * Shows one heartbeat state as a label that holds its data model and linked remote heartbeat views
 * only through weak references, which do not keep those objects alive. refreshStatus applies a
 * changed status on the Swing event thread: 0 hides the label, and any other value sets the icon
 * from struct_status_info and shows it. Pressing an unfocused label makes it the focus view
 * through GuiCenter and adds each linked remote view. Focus changes only swap the selected
 * background.
 */
package view;

import Interface.InterfaceFocus;

import com.oblenia.swing.RoundBoundLabel;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import struct.struct_status_info;

/**
 * 对心跳的统一管理。
 * 
 * 每个实例保存远程中心ViewHeartbeat视图。
 *
 */
public final class ViewHeartbeat extends RoundBoundLabel implements InterfaceFocus {
	private static final long serialVersionUID = 1L;
	
	private boolean isFocused = false;
	/**
	 * Compared and set under this object's lock in refreshStatus; it starts at 0, so a first
	 * refreshStatus(0) does nothing.
	 */
	private volatile int status;
	private int focusType = -1;
	/**
	 * Guarded by synchronizing on the list itself; copies of it are iterated outside the lock.
	 */
	private List<WeakReference<ViewHeartbeat>> remoteHbtViewRefs = new ArrayList<WeakReference<ViewHeartbeat>>();
	private WeakReference<Object> viewDataRef = null;
	
	ViewHeartbeat(Object dataModel, int focusType) {
		this.viewDataRef = new WeakReference<Object>(dataModel);
		this.focusType = focusType;
		addMouseListener(new ViewHeartbeat.MouseAdapterEx());
		setNormalBackgroundIcon();
	}

	/**
	 * Replaces any earlier links rather than appending to them; a null list throws
	 * NullPointerException.
	 */
	public void referenceRemoteHeartbeat(List<ViewHeartbeat> remoteHbts) {
		if (null == remoteHbts)
			throw new NullPointerException("remoteHbt is null");
		
		clearRemoteHeartbeatViewRefrences();
		
		synchronized (this.remoteHbtViewRefs) {
			for (ViewHeartbeat elem : remoteHbts) {
				this.remoteHbtViewRefs.add(new WeakReference<ViewHeartbeat>(elem));
			}
		}
	}
	
	/**
	 * After this call getViewData returns null.
	 */
	public void destroy() {
		clearRemoteHeartbeatViewRefrences();
		this.viewDataRef.clear();
	}
	
	/**
	 * Clears each reference object in a snapshot, not the views themselves, and then empties the
	 * list.
	 */
	private void clearRemoteHeartbeatViewRefrences() {
		synchronized (this.remoteHbtViewRefs) {
			if(this.remoteHbtViewRefs.isEmpty()) 
				return;
		}
		
		List<WeakReference<ViewHeartbeat>> list = this.copyRemoteHeartbeatViewRefrences();
			
		for (WeakReference<ViewHeartbeat> elem : list)
			elem.clear();
			
		synchronized (this.remoteHbtViewRefs) {
			this.remoteHbtViewRefs.clear();
		}
	}

	/**
	 * 刷新心跳图标状态
	 * 
	 * @param status
	 */
	public final void refreshStatus(int status) {
		boolean needRefresh;
		synchronized (this) {
			// A repeated identical status causes no repaint or visibility change.
			needRefresh = this.status != status;
			if (needRefresh) {
				this.status = status;
			}
		}

		if (needRefresh) {
			if (0 == status) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						setVisible(false);
					}
				});
			} else {
				// 在AWT线程里面去更新图标。
				refreshIcon(struct_status_info.getHbtStateIcon(status));
			}
		}
	}

	private void refreshIcon(final ImageIcon icon) {
		// 切换到AWT线程里面去更新。
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setIcon(icon);
				repaint();
				setVisible(true);
			}
		});
	}
	
	private void setSelectedBackgroundIcon() {
		setMidBackImage(GuiImages.nic_heartbeat_select_background);
		setRightBottomRound(true);
		setDiameter(10);
		repaint();
	}

	private void setNormalBackgroundIcon() {
		setRightBottomRound(false);
		setMidBackImage(null);
		setDiameter(0);
		repaint();
	}

	@Override
	public void requestViewFocus() {
		if (!this.isFocused) {
			this.isFocused = true;
			setSelectedBackgroundIcon();
		}
	}

	@Override
	public void quitViewFocus() {
		if (this.isFocused) {
			this.isFocused = false;
			setNormalBackgroundIcon();
		}
	}

	@Override
	public boolean isViewGaindFocus() {
		return this.isFocused;
	}

	@Override
	public int getObjType() {
		return this.focusType;
	}

	@Override
	public Object getViewData() {
		return this.viewDataRef.get();
	}

	@Override
	public void executeCommand(int cmdCode) {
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
		if (!isViewGaindFocus()) {
			// 自己第一个被选中
			GuiCenter.setFocusView(this);
			// 把关联的心跳也选中
			List<WeakReference<ViewHeartbeat>> list = copyRemoteHeartbeatViewRefrences();
			for (WeakReference<ViewHeartbeat> elem : list) {
				GuiCenter.addFocusView(elem.get());
			}
		}
	}
	
	private class MouseAdapterEx extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			handleMousePressedEvent();	
		}
	}
	
	/**
	 * Snapshot taken under the list lock so callers can loop without holding it.
	 */
	private List<WeakReference<ViewHeartbeat>> copyRemoteHeartbeatViewRefrences() {
		List<WeakReference<ViewHeartbeat>> list;
		synchronized (this.remoteHbtViewRefs) {
			list = new ArrayList<WeakReference<ViewHeartbeat>>(this.remoteHbtViewRefs);
		}
		return list;
	}
}
