package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import gui.GuiCenter;
import gui.GuiMain;
import gui.action.ActionData;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import rose.RPopupMenuManager;
import struct.StructHAGroupInfo;
import struct.param.param_view_app_service;

import sys.RoseConst;
import util.RoseTools;

public class ViewAtomicAppService extends JPanel implements InterfaceFocus, InterfaceDragView, InterfaceTBMResponser {
	ViewAppServicePool pool = null;
	ViewAtomicConnection relateLine = null;
	ViewSharedDiskDashedLine mShareDiskDashedLine = null;
	protected ViewJobState jobState = new ViewJobState();
	private Object stateDataLock = new Object();

	private param_view_app_service data = new param_view_app_service();
	// 对于data的数据访问的保护锁
	private Object dataLock = new Object();

	// 是主焦点吗
	private boolean isMainFocus = false;

	RPopupMenuManager popMenu = GuiMain.instance().getAppServicePopMenu();

	/**
	 * Fills only the connection fields of state_data; all reads and writes happen under
	 * stateDataLock so concurrent callers see one consistent snapshot.
	 */
	public void fillConnState(ActionData state_data, boolean focusGain) {
		synchronized (stateDataLock) {

			int value;
			if (data.isAppServiceBindData()) {
				value = jobState.getCnntMirrorState();
				// Mirror states are folded into three levels: 0 or 3 give 0, 6 gives 1, 19 or 20
				// give 2; any other value is passed through unchanged.
				switch (value) {
				case 0:
				case 3:
					value = 0;
					break;

				case 6:
					value = 1;
					break;

				case 19:
				case 20:
					value = 2;
					break;
				}
				state_data.connection_full_mirror_status = value;

				// 连接发送状态
				value = jobState.getCnntSrcState();
				// With database replication the resource state replaces the source state: 1 and 7
				// map to 1, 2 and 9 pass through, anything else becomes 0.
				if (data.isWithDBRep()) {
					switch (data.getDbRepResState()) {
					case 1:
					case 7:
						value = 1;
						break;
					case 2:
						value = 2;
						break;
					case 9:
						value = 9;
						break;
					default:
						value = 0;
						break;
					}
				}
				// A source state of 2 is reported as status 1 with the paused flag set, so the UI
				// shows a paused connection rather than a distinct state.
				if (value == 2) {
					state_data.connection_status = 1;
					state_data.connection_transmit_paused = true;
				} else {
					state_data.connection_status = value;
					state_data.connection_transmit_paused = false;
				}

				// 目标状态
				if (!bindData()) {
					// 未绑定数据
					state_data.connection_target_state = jobState.getCnntTgtState();
				} else if (relateLine != null) {
					// 已绑定数据,但有'连接'线
					state_data.connection_target_state = relateLine.getCurCnnTargetState();
				} else {
					// 已绑定数据,但无关联'连接'线
					state_data.connection_target_state = 8;
				}

				// 目标是否写暂停
				state_data.connection_target_write_paused = (state_data.connection_target_state == 10);

				// 取连接镜像状态
				value = getCnntMirrorState();
				// A mirror state of -1 means no related connection; the method returns early here,
				// so the verify flag keeps whatever value state_data already held.
				if (value == -1) {
					// 无关联连接
					state_data.connection_is_have_line = false;
					// Set before the early return because the final assignment at the end of the
					// block is skipped on this path.
					state_data.focus_changed = focusGain;
					return;
				}

				// 存在关联连接
				state_data.connection_is_have_line = true;

				// 连接是否在数据比对中
				if (value == 7 || value == 12 || value == 14) {
					state_data.connection_verify_doing = true;
				} else {
					state_data.connection_verify_doing = false;
				}
			} else if (data.isWithDBRep() && !data.isAppServiceBindData()) {
				// 未绑定数据但有数据库复制时, 只填连接发送状态
				value = data.getDbRepResState();
				// Same mapping as in the bound branch, applied to the replication resource state
				// alone.
				switch (data.getDbRepResState()) {
				case 1:
				case 7:
					value = 1;
					break;
				case 2:
					value = 2;
					break;
				case 9:
					value = 9;
					break;
				default:
					value = 0;
					break;
				}
				state_data.connection_status = value;
			}
			state_data.focus_changed = focusGain;
		}

	}

	@Override
	public int getPositinID() {
		return pool.getAlignType();
	}

	public int getAlignType() {
		return pool.getAlignType();
	}

	public StructHAGroupInfo getGroupInfo() {
		return pool.getGroupInfo();
	}

	/**
	 * 设置&取 主聚焦标志
	 */
	public void setMainFocus(boolean isMainFocus) {
		this.isMainFocus = isMainFocus;
	}

	public boolean isMainFocus() {
		return isMainFocus;
	}

	void this_mousePressedEx(MouseEvent e) {
		// 鼠标左键
		if (SwingUtilities.isLeftMouseButton(e)) {
			GuiCenter.setFocusView(this);
		}
	}

	void this_mousePressed(MouseEvent e) {
		
		// 鼠标左键
		if (SwingUtilities.isLeftMouseButton(e)) {
			ViewAtomicAppService otherView = pool.findOtherAppServiceView(this.getAppServiceName());

			// Focus is set before the table-view check so selection clearing happens in both
			// layouts; dragging is only possible without the table view.
			this.setFocus(otherView);
			if (RoseConst.isSupportUiTableView) {
			    return;
			}
			
			// 只有两设备都存在时以及目标相同时才能拖动
			if (jobState.TwoServerInSameGroup()) {
				// Looked up again because the drag needs the partner view to exist right now; a
				// null partner disables dragging.
				otherView = pool.findOtherAppServiceView(this.getAppServiceName());
				if (otherView != null) {
					GuiCenter.setDragView(this);
					GuiCenter.addDragView(otherView);
				
					// 'connect'line
					if (relateLine != null && isCnntLineNeedDisplay()) {
						GuiCenter.addDragView(relateLine);
					}
				
					// SharedDisk 虚线框
					if (RoseConst.isSupportShareDisk) {
						// Only a complete dashed frame is moved along with the pair; a partial one
						// stays put.
						if (mShareDiskDashedLine != null && mShareDiskDashedLine.isCompleteLine()) {
							//加入拖动队列
							GuiCenter.addDragView(mShareDiskDashedLine);
						}
					}
				
					isDrag = true;
				} else {
					isDrag = false;
				}
			} else {
				isDrag = false;
			}
		}

		// 纪录鼠标位置
		mouseP.x = e.getX();
		mouseP.y = e.getY();
	}

	boolean isDrag = false;
	Point mouseP = new Point();

	/**
	 * Clears table selections on this server unit and on the other one first, then makes this view
	 * the main focus and adds the partner as secondary focus.
	 */
	private void setFocus(ViewAtomicAppService otherView) {
		if (RoseConst.isSupportUiTableView) {
		    pool.getParentView().clearServerAllAppTableSelection(this);
		    pool.getParentView().clearServerInfoTableSelection();
		    
		    if (null != pool.getParentView().getOtherServerUnitView()) {
		        pool.getParentView().getOtherServerUnitView().clearServerAllAppTableSelection(this);
		        pool.getParentView().getOtherServerUnitView().clearServerInfoTableSelection();
		    }
		}
		
	    // 已是主焦点，则返回
	    if (isMainFocus) {
	        // Returning here keeps the existing focus set, so repeated clicks do not reset it.
	        return;
	    }

	    // 同类视图是否已有焦点
	    if (this.isViewGaindFocus()) {
	        // 清其他焦点
	        GuiCenter.removeAllFocusView();
	    }

	    // 设置本视图为主焦点
	    isMainFocus = true;

	    GuiCenter.setFocusView(this);

	    if (null != otherView) {
	        GuiCenter.addFocusView(otherView);
	    }
	}

	void this_mouseDragged(MouseEvent e) {
	    if (RoseConst.isSupportUiTableView) {
	        return;
	    }
	    
		if (SwingUtilities.isLeftMouseButton(e)) {
			int dx;
			int dy;

			if (isDrag) {
				// 节点移动
				dx = e.getX() - mouseP.x;
				dy = e.getY() - mouseP.y;

				// 设置Drag位移量
				GuiCenter.setDragDx(dx);
				GuiCenter.setDragDy(dy);

				GuiCenter.repaintGuiMain();
			}
		}
	}

	void this_mouseReleased(MouseEvent e) {
		// 鼠标左键
		if (SwingUtilities.isLeftMouseButton(e)) {

			// 处理拖动
			if (isDrag) {
				// 转为父组件的坐标系中的坐标点
				Point pos = SwingUtilities.convertPoint(this, e.getX(), e.getY(), pool);

				// 取得目标组件
				Component comp = SwingUtilities.getDeepestComponentAt(pool, pos.x, pos.y);

				if (comp != null) {
					// Dropping on itself or on a non-service component leaves positions unchanged.
					if (comp instanceof ViewAtomicAppService && comp != this) {
						// 交换位置
						ViewAtomicAppService appServiceView = (ViewAtomicAppService) comp;
						pool.chaneViewPosition(this, appServiceView);
					}
				}
			}

			// 复位拖动
			GuiCenter.clearDragView();

			GuiCenter.repaintGuiMain();

			isDrag = false;
		} else {
			// 设置本视图为主焦点
			setFocus(pool.findOtherAppServiceView(this.getAppServiceName()));

			
			if (resetMenuState()) {
				JComponent parent = (JComponent) e.getSource();
				popMenu.setTBMResponser(0, this);
				RoseTools.showPopmenu(parent, popMenu, e.getX(), e.getY());
			}
		}
	}

	void this_mouseClicked(MouseEvent e) {
		// 设置本视图为主焦点
		setFocus(pool.findOtherAppServiceView(this.getAppServiceName()));

		if (resetMenuState()) {
			JComponent parent = (JComponent) e.getSource();
			popMenu.setTBMResponser(0, this);
			RoseTools.showPopmenu(parent, popMenu, e.getX(), e.getY());
		}
	}

	public boolean isExistCnntLine() {
		synchronized (dataLock) {
			return (relateLine != null);
		}
	}

	public boolean bindData() {
		// A dataset-only view or missing data counts as not bound.
		if (isOnlyDataset() || data == null) {
			return false;
		}

		return data.isAppServiceBindData();
	}

	/**
	 * 确认菜单状态
	 */
	private boolean resetMenuState() {
		boolean result;
		result = confirmPopMenu();

		// 全局模块下菜单响应
		if (RoseConst.isSupportGlobalModule) {
			// In global mode the global menu result overrides the normal one, but confirmPopMenu
			// still runs first.
			result = confirmGlobalMenu();
		}

		return result;
	}

	/**
	 * The switch entry has a different menu ID in global mode, so both IDs must stay in step with
	 * the menu definitions.
	 */
	private void setTBMEnableOfSwitch(boolean enable) {
		if (RoseConst.isSupportGlobalModule) {
			popMenu.setTBMEnable(114, enable);
		} else {
			popMenu.setTBMEnable(25, enable);
		}
	}

}
