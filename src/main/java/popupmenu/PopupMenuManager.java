/*
 * Static entry points for two kinds of popup menus. The first path turns a list of item data,
 * built through the createSeperator and createPopupMenuItem factories, into a RosePopupMenu shown
 * over the invoking component; the chosen item's id comes back through
 * PopupMenuInvoker.popupAction. The second path builds resource menus. It validates the cluster
 * server and job, collects the local and remote IO servers' resource hosts into a
 * ResPopupMenuParam, picks a resource detail by signal type, and lets that detail fill, update or
 * show a menu.
 */
package popupmenu;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rose.ResManager;
import rose.base.InterfaceResourceDetail;
import rose.base.ResHost;
import rose.res.data.ResAbortDetail;
import rose.res.struct.StructRsbGUID;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ResourceManager;

import struct.struct_app_service_object;

import sys.RoseSys;

import util.RoseTools;

/**
 * popupmenu包统一管理
 * 此类只能提供静态方法访问
 * 外部类具体使用需要参见各接口说明
 */
public class PopupMenuManager {
	/*
	 *＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 *＊																																					＊
	 *＊																																					＊
	 *＊																																					＊
	 *＊													弹出菜单实体生成接口																				＊
	 *＊																																					＊
	 *＊																																					＊
	 *＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 */

	/**
	 * 创建菜单分隔符
	 * @return 创建的菜单项数据实体
	 */
	public static PopupMenuItemData createSeperator() {
		// Id -1 and a null display mark the entry as a separator; the id is never reported because
		// RosePopupMenu adds no clickable item for separators.
		PopupMenuItemData.PopupMenuItemDataBuilder builder = new PopupMenuItemData.PopupMenuItemDataBuilder((byte) -1, null);
		return builder.buildInstance();
	}

	/**
	 * The overloads differ only in which builder defaults they override: without a mnemonic it
	 * stays 0, and without an enable flag the item is enabled.
	 */
	public static PopupMenuItemData createPopupMenuItem(byte id, String display) {
		PopupMenuItemData.PopupMenuItemDataBuilder builder = new PopupMenuItemData.PopupMenuItemDataBuilder(id, display);
		return builder.buildInstance();
	}
	public static PopupMenuItemData createPopupMenuItem(byte id, String display, char mnemonic) {
		PopupMenuItemData.PopupMenuItemDataBuilder builder = new PopupMenuItemData.PopupMenuItemDataBuilder(id, display);
		builder.setMnemonic(mnemonic);
		return builder.buildInstance();
	}
	public static PopupMenuItemData createPopupMenuItem(byte id, String display, boolean isEnable) {
		PopupMenuItemData.PopupMenuItemDataBuilder builder = new PopupMenuItemData.PopupMenuItemDataBuilder(id, display);
		builder.setEnable(isEnable);
		return builder.buildInstance();
	}
	public static PopupMenuItemData createPopupMenuItem(byte id, String display, char mnemonic, boolean isEnable) {
		PopupMenuItemData.PopupMenuItemDataBuilder builder = new PopupMenuItemData.PopupMenuItemDataBuilder(id, display);
		builder.setMnemonic(mnemonic)
					 .setEnable(isEnable);
		return builder.buildInstance();
	}

	/*
	 *＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 *＊																																					＊
	 *＊																																					＊
	 *＊																																					＊
	 *＊														弹出菜单接口																					＊
	 *＊																																					＊
	 *＊																																					＊
	 *＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 */
	/**
	 * 鼠标右键弹出菜单接口
	 * 控件通过坐标点p生成弹出菜单项
	 * 此控件必须为awt.Component类及子类
	 * @param invoker 必须带有PopupMenuInvoker的action接口来处理菜单点击后的动作与此参数对应
	 * 不为Component子类型将报错
	 * @param itemDataList PopupMenuItemData数据列表，根据此列表生成最终的控件显示
	 * 数据为空弹出菜单不显示
	 * 数据的id可以唯一标识菜单项的类型，用于上层区间条件标识用
	 * @param p 为弹出菜单的左上角为原点的相对于invoker坐标系的坐标
	 */
	public static void showPopupMenu(PopupMenuInvoker invoker, List<PopupMenuItemData> itemDataList, Point p) {
		// Invalid arguments are only printed and the call returns with nothing shown, so callers
		// never see an exception from here.
		try {
			checkParam(invoker, itemDataList, p);
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// A new menu is built for each call, wired to the invoker and filled from the list in its
		// order.
		RosePopupMenu popupMenu = new RosePopupMenu();
		popupMenu.addInvoker(invoker);
		popupMenu.initialize(itemDataList);
		// The cast holds because checkParam has already rejected invokers that are not Components;
		// p is relative to that component.
		popupMenu.show((Component) invoker, p.x, p.y);
	}

	private static void checkParam(PopupMenuInvoker invoker, List<PopupMenuItemData> itemDataList, Point p) {
		if (!(invoker instanceof Component)) {
			throw new IllegalArgumentException();
		}
		if (null == p) {
			throw new IllegalArgumentException();
		}
		// An empty list is rejected as well, so an empty menu is never shown.
		if (null == itemDataList || itemDataList.isEmpty()) {
			throw new IllegalArgumentException();
		}
	}
	/**
	 * show resource popup menu in those window which with jTree component
	 * @param e the current mouse-event parameter
	 * @param type the resource type
	 * @param popupMenu show  this menu directly or by the resource detail after updating the original menu
	 */
	public static void showResPopupMenu(MouseEvent e, ResHost.SignalType type, JPopupMenu popupMenu, ClusterHostServer clusterSrv, struct_app_service_object job, Object data) {
		// A failed parameter check in addResMenuItems propagates out of this method as
		// IllegalArgumentException.
		ResPopupMenuParam param = addResMenuItems(type, clusterSrv, job, popupMenu);
		// When getResParam found no detail for the type, for example a type other than NIC, DISK
		// or RES, nothing is shown.
		if(null != param.resDetail) {
			// Without a caller menu, the detail shows its own popup at the event. Otherwise the
			// menu already filled by addResMenuItems has its state refreshed and is shown at the
			// mouse position.
			if(null == popupMenu) {
				param.resDetail.showPopup(e.getComponent(), e, param.resourceManager, data);
			}
			else {
				param.resDetail.updateMenuState(param.resourceManager, param.resHosts, null);
				popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
	
	/**
	 * using to add resource popup menu for table etc
	 * @return popup menu param
	 */
	public static ResPopupMenuParam addResMenuItems(ResHost.SignalType type, ClusterHostServer clusterSrv, struct_app_service_object job, JPopupMenu popupMenu) {
		if (!checkParam(type, clusterSrv, job)) {
			throw new IllegalArgumentException();
		}
		ResPopupMenuParam param = getResParam(type, clusterSrv, job);
		if(null != param.resDetail) {
			if (null != popupMenu) {
				// Existing items are cleared first so repeated calls do not accumulate entries
				// from earlier resources.
				popupMenu.removeAll();
				param.resDetail.addMenuItems(popupMenu);
				param.resDetail.updateMenuState(param.resourceManager, param.resHosts, null);				
			}
		}
		return param;
	}
	
	private static boolean checkParam(ResHost.SignalType type, ClusterHostServer clusterSrv, struct_app_service_object job) {
		// Both the local and remote IO servers are required because getResParam reads a resource
		// host from each.
		if (null == clusterSrv || null == clusterSrv.getIoServer() || null == clusterSrv.getRemoteIoServer()) {
			return false;
		}
		// Only RES needs a job, since only that branch reads the job's base name and resource
		// GUID.
		switch (type) {
			case RES:
				return null != job;
			default:
				return true;
		}
	}
	
	private static ResPopupMenuParam getResParam(ResHost.SignalType type, ClusterHostServer clusterSrv, struct_app_service_object job) {
		ResPopupMenuParam param = new ResPopupMenuParam();
		// Each call creates a fresh ResourceManager on the cluster found by the server's cluster
		// id.
		ClusterHostManager cluster = RoseSys.getClusterHostManagerByCluSrvId(clusterSrv.getClusterSrvId());
		ResourceManager resourceManager = new ResourceManager(cluster);
		param.resourceManager = resourceManager;
		// Host order matters: index 0 is the local IO server's host and is the one all three
		// detail lookups use, while index 1, the remote one, is passed on only through
		// updateMenuState.
		param.resHosts.add(clusterSrv.getIoServer().getResIOSrv());
		param.resHosts.add(clusterSrv.getRemoteIoServer().getResIOSrv());
		if(ResHost.SignalType.NIC == type) {
			param.resDetail = ResManager.getNicGroupDetail(resourceManager, param.resHosts.get(0));
		}
		else if (ResHost.SignalType.DISK == type) {
			param.resDetail = ResManager.getDiskGroupDetail(resourceManager, param.resHosts.get(0));
		}
		else if(ResHost.SignalType.RES == type) {
			StructRsbGUID resGuid = RoseTools.convert2ResStructGuid(job.getBase().getResGuid());
			param.resDetail = ResManager.getResourceDetail(job.getBase().getName(), resGuid, param.resHosts.get(0));
		}
		return param;
	}
	
	/**
	 * Holds the chosen resource detail (null when the type has none), the resource manager and the
	 * two hosts, all filled by getResParam.
	 */
	private static class ResPopupMenuParam {
		InterfaceResourceDetail resDetail;
		ResourceManager resourceManager;
		List<ResHost> resHosts = new Vector<ResHost>();
	}

	public static JMenuItem getResAbortJMenuItem() {
		return ResAbortDetail.instance.getResAbortMenuItem();
	}
	
	/**
	 * Converts the job's resource GUID and hands it, with the local IO server's resource host, to
	 * the shared ResAbortDetail instance.
	 */
	public static void initResAbortMenuItem(ClusterHostServer clusterSrv, struct_app_service_object job, JMenuItem miPopAbort) {
		StructRsbGUID resGuid = RoseTools.convert2ResStructGuid(job.getBase().getResGuid());
		ResAbortDetail.instance.initResAbortMenuItem(clusterSrv.getIoServer().getResIOSrv(), resGuid);
	}
}
