/*
 * Shows IThumbDataModel items as a wrapping grid of icon thumbnails with optional captions. Add,
 * remove and clear run on the event thread under listOpLock and skip duplicate identities. Status
 * refreshes only schedule a repaint, because the renderer asks each item for its current icon. A
 * right-click selects the cell and shows its popup, and a double-click or the switch item sends a
 * ThumbSwitchEvent to the weakly held listener. Each selection change re-registers this view with
 * GuiCenter as the focused view.
 */
package thumbnails;

import Interface.InterfaceFocus;

import dialog.DlgModifyThumbDisplay;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import popupmenu.PopupMenuInvoker;
import popupmenu.PopupMenuManager;

import rose.ImageUtils;

import util.RoseString;
import util.RoseTools;

public final class ViewThumbList extends JList<IThumbDataModel> implements InterfaceFocus, ListSelectionListener, PopupMenuInvoker {
	private static final long serialVersionUID = 1L;
	
	/**
	 * One panel is reused to paint every cell, with the icon in the centre and the caption below
	 * it.
	 */
	private class CellRenderEx extends JPanel implements ListCellRenderer<Object> {
		private static final long serialVersionUID = 1L;
		
		private JLabel lbIcon = new JLabel();
		private JLabel lbText = new JLabel();
		private EmptyBorder border = null;
		
		CellRenderEx() {
			resetBorder();
			
			this.setLayout(new BorderLayout());
			this.setOpaque(false);
			this.add(lbIcon, BorderLayout.CENTER);
			this.add(lbText, BorderLayout.SOUTH);
			// The caption width is fixed from iconWidth when the renderer is constructed.
			lbText.setPreferredSize(new Dimension(iconWidth, 25));
			lbText.setHorizontalAlignment(JLabel.CENTER);
			lbText.setVerticalAlignment(JLabel.CENTER);
		}
		
		public void resetBorder() {
			border = (EmptyBorder) BorderFactory.createEmptyBorder(gap, gap, gap, gap);
			setBorder(border);
		}

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			IThumbDataModel dataModel = (IThumbDataModel) value;
			lbText.setText(dataModel.getDisplay());
			lbText.setVisible(dataModel.isShowDisplay());
			
			ImageIcon icon = dataModel.getIcon(isSelected);
			if(iconWidth > 0 && iconHeight > 0) {
				icon = ImageUtils.fillImg(icon, iconWidth, iconHeight);
				lbIcon.setIcon(icon);
			}
			
			return this;
		}
	}

	/**
	 * Base sizes in pixels at scale 1.0; setThumbViewScale derives the live values from these.
	 */
	private static final int DEF_GAP = 10;
	private static final int DEF_ICON_WIDTH = 160;
	private static final int DEF_ICON_HEIGHT = 100;
	private static final int DEF_TXT_HEIGHT = 20;
	
	private int gap = DEF_GAP;
	private int iconWidth = DEF_ICON_WIDTH;
	private int iconHeight = DEF_ICON_HEIGHT;
	private int txtHeight = DEF_TXT_HEIGHT;
	private boolean isFocused = false;
	private int objectType;

	/**
	 * Serialises model changes, which run on the event thread, with reads from other threads.
	 * Rendering does not take this lock.
	 */
	private final Object listOpLock = new Object();
	/**
	 * Backing model for the list, changed only inside runOnEventThread tasks that hold listOpLock.
	 */
	private DefaultListModel<IThumbDataModel> dataModel = new DefaultListModel<>();
	/**
	 * Held weakly, so the listener must be referenced elsewhere; once it is collected, switch
	 * requests are dropped.
	 */
	private WeakReference<ThumbSwitchListener> switchListenerRef = null;
	
	/**
	 * Declared after the size fields, so the renderer's constructor reads their default values.
	 */
	private CellRenderEx render = new CellRenderEx();
	
	public ViewThumbList(int objectType) {
		this.objectType = objectType;
		initialize();
	}
	
	/**
	 * Ignores null items and items whose identity is already listed. When called off the event
	 * thread, the add is queued and is not yet visible on return.
	 */
	public void addThumbnail(final IThumbDataModel data) {
		if(null == data) {
			return;
		}
		
		runOnEventThread(new Runnable() {
			@Override
			public void run() {
				synchronized (listOpLock) {
					if(-1 == queryThumbIndex(data.getIdentfy())) {
						dataModel.addElement(data);
					}
				}
			}
		});
	}

	/**
	 * Removes the first item whose isIdentfyEqual accepts identfy, and does nothing if none
	 * matches.
	 */
	public void removeThumbnail(final Object identfy) {
		runOnEventThread(new Runnable() {
			@Override
			public void run() {
				synchronized (listOpLock) {
					int index = queryThumbIndex(identfy);
					if(-1 != index) {
						dataModel.removeElementAt(index);
					}
				}
			}
		});
	}
	
	public void removeAllThumbnail() {
		runOnEventThread(new Runnable() {
			@Override
			public void run() {
				synchronized (listOpLock) {
					dataModel.removeAllElements();
				}
			}
		});
	}
	
	/**
	 * Runs the task inline on the event dispatch thread; otherwise it queues the task with
	 * invokeLater, so Swing model changes happen on that thread.
	 */
	private void runOnEventThread(Runnable task) {
		if(SwingUtilities.isEventDispatchThread()) {
			task.run();
		}
		else {
			SwingUtilities.invokeLater(task);
		}
	}
	
	public void refreshThumbnailStatus() {
		refreshUI();
	}
	
	/**
	 * Repaints only when the identity is currently listed.
	 */
	public void refreshThumbnailDisplay(Object identfy) {
		int index = -1;
		synchronized (listOpLock) {
			index = queryThumbIndex(identfy);
		}
		
		if(-1 != index) {
			refreshUI();
		}
	}
	
	/**
	 * Linear scan that returns -1 when nothing matches. Callers hold listOpLock.
	 */
	private int queryThumbIndex(Object identfy) {
		int index = -1;
		int count = dataModel.getSize();
		for(int i = 0; i < count; i++) {
			if(dataModel.getElementAt(i).isIdentfyEqual(identfy)) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * Always queued, even from the event thread, so each refresh schedules its own repaint.
	 */
	private void refreshUI() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				repaint();
			}
		});
	}
	
	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	public void addSwitchListener(ThumbSwitchListener switchListener) {
		switchListenerRef = new WeakReference<ThumbSwitchListener>(switchListener);
	}
	
	/**
	 * Example: scale 1.5 gives gap 15, an icon of 240 by 150 and text height 30, so cells are 270
	 * wide and 180 high, or 210 high with captions shown. The casts truncate toward zero.
	 */
	public void setThumbViewScale(double scale) {
		gap = (int) (DEF_GAP * scale) ;
		iconWidth = (int) (DEF_ICON_WIDTH * scale);
		iconHeight = (int) (DEF_ICON_HEIGHT * scale);
		txtHeight = (int) (DEF_TXT_HEIGHT * scale);
		render.resetBorder();
		
		setFixedCellWidth(iconWidth + gap * 2);
		resetFixedCellHeight();

		this.invalidate();
		this.repaint();
	}
	
	/**
	 * Must be called again when the show-caption option changes, because txtHeight is included
	 * only while captions are shown.
	 */
	public void resetFixedCellHeight() {
		int height = iconHeight + gap * 2; 
		if(GuiConfig.getGuiOptions().isShowThumbDisplay()) {
			height += txtHeight;
		}
		setFixedCellHeight(height);
	}
	
	/**
	 * These setters only store the value. Nothing is resized until resetFixedCellHeight or the
	 * renderer's resetBorder runs, and setThumbViewScale overwrites all four values from the
	 * defaults.
	 */
	public void setGap(int gap) {
		this.gap = gap;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	public void setTxtHeight(int txtHeight) {
		this.txtHeight = txtHeight;
	}

	/**
	 * Acts on the current selection, which showPopup set to the clicked cell before the menu
	 * appeared.
	 */
	@Override
	public void popupAction(byte id) {
		IThumbDataModel value = this.getSelectedValue();
		if(value.isSwitchAction(id)) {
			switchView();
		}
		else if(value.isModifyAction(id)) {
			modifyDisplay(value);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Removing this view first, when it is already the focus object, makes setFocusView
		// register it afresh on every selection change.
		if(GuiCenter.getFocusObject() == this) {
			GuiCenter.removeFocusView(this);
		}
		GuiCenter.setFocusView(this);
	}
	
	@Override
	public void requestViewFocus() {
		if(!isFocused) {
			isFocused = true;
		}
	}
	
	@Override
	public void quitViewFocus() {
		if(isFocused) {
			isFocused = false;
		}
	}

	@Override
	public boolean isViewGaindFocus() {
		return isFocused;
	}

	@Override
	public int getObjType() {
		return objectType;
	}

	@Override
	public void executeCommand(int cmdCode) {
		
	}

	@Override
	public Object getViewData() {
		IThumbDataModel data = null;
		synchronized (listOpLock) {
			data = getSelectedValue();
		}
		return null == data ? null : data.getViewData();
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

	private void initialize() {
		this.setModel(dataModel);
		this.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A visible row count of -1 with HORIZONTAL_WRAP lets cells wrap to fill the available
		// width.
		this.setVisibleRowCount(-1);
		this.setCellRenderer(render);   
		this.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if(SwingUtilities.isRightMouseButton(e)) {
					showPopup(e);
				}
				// 双击切换展示方式
				else if(2 == e.getClickCount()){
					switchView();
				}
			}
		});
		this.addListSelectionListener(this);
	}
	
	private void showPopup(MouseEvent e) {
		Point p = e.getPoint();
        // locationToIndex returns the nearest cell, and returns -1 only when the list is empty.
        int index = this.locationToIndex(p);
        
        if(-1 == index) {
            return;
        }
        
        // Selecting the clicked cell makes popupAction act on it through getSelectedValue.
        if(index != this.getSelectedIndex()) {
        	setSelectedIndex(index);   	
        }

        IThumbDataModel data = dataModel.getElementAt(index);
        PopupMenuManager.showPopupMenu(this, data.createPopupMenuItems(), p);
	}

	/**
	 * Does nothing when no listener is set, the listener was collected, or nothing is selected.
	 */
	private void switchView() {
		if(null == switchListenerRef || null == switchListenerRef.get()) {
			return;
		}
		
		IThumbDataModel value = this.getSelectedValue();
		if(null == value) {
			return;
		}
		
		switchListenerRef.get().switchAction(new ThumbSwitchEvent(this, value, objectType));
	}
	
	/**
	 * Reads the option and text after setVisible returns, and applies the new caption only when
	 * the option is 0 and the text differs from the current caption.
	 */
	private void modifyDisplay(IThumbDataModel value) {
		DlgModifyThumbDisplay dlg = new DlgModifyThumbDisplay(GuiMain.instance(), value);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		int op = dlg.getOption();
		String newDisplay = dlg.getDisplay();
		if(0 == op && !RoseString.isEqual(newDisplay, value.getDisplay())) {
			value.modifyDisplay(newDisplay);
		}
	}
}
