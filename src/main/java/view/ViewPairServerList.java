/*
 * Shows clusters as a wrapping grid of icon cells, keeping the visible model sorted by
 * StructCluster.compareTo and holding not-yet-shown clusters in a side cache. addCluster caches a
 * GUID it has not seen and moves that cluster into the model on the next call for the same GUID.
 * The refresh methods update one cluster's state and re-sort the model when something changed.
 * Model and cache access is guarded by dataLock. Selection re-registers the list as the focus view
 * with GuiCenter, and the popup or a double click either selects the server in the left tree or
 * renames the cluster.
 */
package view;

import Interface.InterfaceFocus;

import dialog.DlgModifyClusterName;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import manager.GlobalConfigManager;

import node.NodeViewLeftClusterTree;

import rose.ImageUtils;

import server.ClusterHostServer;
import server.IOServer;

import struct.StructCluster;
import struct.StructRsbGUID;
import struct.param.GlobalConfig;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * 服务器列表
 * 
 */
public class ViewPairServerList extends JList<StructCluster> implements
		InterfaceFocus, ListSelectionListener {
	private static final long serialVersionUID = 1L;

	private final static int DEF_GAP = 10;
	private final static int DEF_ICON_WIDTH = 192;
	private final static int DEF_ICON_HEIGHT = 112;
	private final static int DEF_TXT_HEIGHT = 20;

	/**
	 * Guards both dataModel and cache; monitors are reentrant, so addCluster can call the locking
	 * query methods while holding it.
	 */
	private final Object dataLock = new Object();
	private DefaultListModel<StructCluster> dataModel = new DefaultListModel<StructCluster>();
	/**
	 * Clusters seen once by addCluster but not yet placed in dataModel; contains(guid) checks here
	 * as well as the model.
	 */
	private List<StructCluster> cache = new ArrayList<StructCluster>();
	private int gap = DEF_GAP;
	private int iconWidth = DEF_ICON_WIDTH;
	private int iconHeight = DEF_ICON_HEIGHT;
	private int txtHeight = DEF_TXT_HEIGHT;
	private boolean isFocused = false;
	private CellRenderEx render = new CellRenderEx();
	private ViewPopMenuViewPairServer popup = null;
	/**
	 * Last selection index handled by valueChanged; quitViewFocus resets it to -1 so the next
	 * selection, even of the same cell, registers focus again.
	 */
	private int curSelIndex = -1;

	public ViewPairServerList() {
		super();
		initialize();
	}

	/**
	 * Scales gap and icon size from the defaults; scale 0.5 gives gap 5, icon 96x56 and cell width
	 * 106. txtHeight stays unscaled, and the renderer border is rebuilt because it captured the
	 * old gap.
	 */
	public void setClusterSize(double scale) {
		gap = (int) (DEF_GAP * scale);
		iconWidth = (int) (DEF_ICON_WIDTH * scale);
		iconHeight = (int) (DEF_ICON_HEIGHT * scale);
		render.resetBorder();
		resetFixedCellSize();

		invalidate();
		repaint();
	}

	public void resetFixedCellSize() {
		setFixedCellWidth(iconWidth + 2 * gap);
		setFixedCellHeight(getCellHeight());
	}

	/**
	 * Icon plus a gap above and below, plus the text row when thumbnail text is shown; defaults
	 * give 112+20+20 = 152.
	 */
	private int getCellHeight() {
		int height = iconHeight + gap * 2;

		if (GuiConfig.getGuiOptions().isShowThumbDisplay()) {
			height += txtHeight;
		}

		return height;
	}

	public void clear() {
		synchronized (dataLock) {
			cache.clear();
			dataModel.removeAllElements();
		}
	}

	/**
	 * A GUID already in the model is ignored and cluSrv is not applied to it. A new GUID is only
	 * cached, and a cached GUID is re-initialised with cluSrv, taken out of the cache and inserted
	 * in sorted order.
	 */
	public void addCluster(ClusterHostServer cluSrv, StructRsbGUID guid) {
		synchronized (dataLock) {
			StructCluster cluster = queryCluster(guid);
			if (null != cluster) {
				return;
			}

			cluster = queryClusterFromCache(guid);
			if (null == cluster) {
				cluster = new StructCluster(guid);
				cluster.initData(cluSrv);
				cache.add(cluster);
			} else {
				cluster.initData(cluSrv);
				cache.remove(cluster);
				addElement(cluster);
			}
		}
	}

	/**
	 * Scans back from the end past elements that compare greater, so a new cluster lands after any
	 * equal ones. Model [A, C] with B: index 1 holds C > B, index 0 holds A not > B, so B goes in
	 * at 1. The caller holds dataLock.
	 */
	private void addElement(StructCluster cluster) {
		if (dataModel.isEmpty()) {
			dataModel.addElement(cluster);
			return;
		}

		int index = dataModel.getSize() - 1;
		for (; index >= 0 && dataModel.getElementAt(index).compareTo(cluster) > 0; --index) {
		}

		dataModel.insertElementAt(cluster, index + 1);
	}

	/**
	 * Only tells the matching cluster to drop that server's data; the cell stays in the model
	 * until removeClusterView removes it.
	 */
	public void removeCluster(int cluSrvId) {
		synchronized (dataLock) {
			StructCluster cluster = getCluster(cluSrvId);
			if (null == cluster) {
				return;
			}

			cluster.removeData(cluSrvId);

		}
	}

	public void removeClusterView(StructRsbGUID guid) {
		synchronized (dataLock) {
			int index = queryClusterIndex(guid);
			if (-1 != index) {
				dataModel.removeElementAt(index);
			}
		}
	}

	/**
	 * Re-sorts only when refreshHostState reports a change; the repaint is issued after the lock
	 * is released.
	 */
	public void refreshSrvStatus(int ioSrvId) {
		synchronized (dataLock) {
			StructCluster cluster = queryCluster(ioSrvId);
			if (null == cluster || !cluster.refreshHostState(ioSrvId)) {
				return;
			}
			adjustElementsIndex();
		}

		repaint();
	}

	public void refreshHAStatus(int ioSrvId) {
		synchronized (dataLock) {
			StructCluster cluster = queryCluster(ioSrvId);
			if (null == cluster || !cluster.refreshHAStatus(ioSrvId)) {
				return;
			}
			adjustElementsIndex();
		}

		repaint();
	}

	public void refreshCnnStatus(int ioSrvId) {
		synchronized (dataLock) {
			StructCluster cluster = queryCluster(ioSrvId);
			if (null == cluster || !cluster.refreshCnnStatus(ioSrvId)) {
				return;
			}
			adjustElementsIndex();
		}

		repaint();
	}

	/**
	 * 按集群比较结果重新排序列表
	 */
	private void adjustElementsIndex() {
		// Exchange sort: after pass i, position i holds the smallest remaining element. Each swap
		// is two set calls, each of which fires a model change event.
		int size = dataModel.getSize();
		for (int i = 0; i < size; ++i) {
			StructCluster key = dataModel.getElementAt(i);
			for (int j = i + 1; j < size; ++j) {
				StructCluster tmp = dataModel.getElementAt(j);
				if (key.compareTo(tmp) > 0) {
					dataModel.set(i, tmp);
					dataModel.set(j, key);
					key = tmp;
				}
			}
		}
	}

	/**
	 * 通过服务器ID查询集群信息
	 */
	public StructCluster queryCluster(int ioSrvId) {
		synchronized (dataLock) {
			// Scans from the end, so when several clusters match, the last one in the model is
			// returned.
			for (int index = dataModel.getSize() - 1; index >= 0; --index) {
				StructCluster cluster = dataModel.get(index);
				if (cluster.equal(ioSrvId)) {
					return cluster;
				}
			}
			return null;
		}
	}

	/**
	 * 从缓存队列中查询信息.
	 */
	public StructCluster queryClusterFromCache(StructRsbGUID guid) {
		synchronized (dataLock) {
			for (int index = cache.size() - 1; index >= 0; --index) {
				StructCluster cluster = cache.get(index);
				if (cluster.equal(guid)) {
					return cluster;
				}
			}
			return null;
		}
	}

	/**
	 * 通过集群GUID查询
	 */
	public StructCluster queryCluster(StructRsbGUID guid) {
		synchronized (dataLock) {
			for (int index = dataModel.getSize() - 1; index >= 0; --index) {
				StructCluster cluster = dataModel.get(index);
				if (cluster.equal(guid)) {
					return cluster;
				}
			}
			return null;
		}
	}

	/**
	 * 通过集群GUID查询其下标
	 */
	public int queryClusterIndex(StructRsbGUID guid) {
		synchronized (dataLock) {
			for (int index = dataModel.getSize() - 1; index >= 0; --index) {
				StructCluster cluster = dataModel.get(index);
				if (cluster.equal(guid)) {
					return index;
				}
			}
			return -1;
		}
	}

	/**
	 * 查询该IO服务器ID是否存在
	 */
	public boolean contains(int cluSrvId) {
		synchronized (dataLock) {
			for (int index = dataModel.getSize() - 1; index >= 0; --index) {
				StructCluster cluster = dataModel.get(index);
				// Matches with equals(int), as getCluster does, whereas queryCluster(int) matches
				// with equal.
				if (cluster.equals(cluSrvId)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 检查是否存在该集群GUID
	 */

	public boolean contains(StructRsbGUID guid) {
		// Checks the cache first, then the model, each under its own acquisition of dataLock.
		return null != queryClusterFromCache(guid) || null != queryCluster(guid);
	}

	@Override
	public void requestViewFocus() {
		isFocused = true;
		repaint();
	}

	@Override
	public void quitViewFocus() {
		isFocused = false;
		curSelIndex = -1;
		repaint();
	}

	@Override
	public boolean isViewGaindFocus() {
		return isFocused;
	}

	@Override
	public int getObjType() {
		return 6;
	}

	@Override
	public void executeCommand(int cmdCode) {

	}

	@Override
	public Object getViewData() {
		// Returns null with no selection; otherwise the local server goes in tag_o and the remote
		// server in extend.
		StructCluster selCluster = getSelectedValue();
		if (null == selCluster) {
			return null;
		}

		RoseObject obj = new RoseObject();
		obj.tag_o = selCluster.getLocalSrv();
		obj.extend = selCluster.getRemoteSrv();
		return obj;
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

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Also called with null from a single click, so the event is never read. If this list is
		// already the focus object, it is removed first so setFocusView registers it afresh.
		int selIndex = getSelectedIndex();
		if (selIndex != curSelIndex) {
			curSelIndex = selIndex;

			if (GuiCenter.getFocusObject() == this) {
				GuiCenter.removeFocusView(this);
			}

			GuiCenter.setFocusView(this);
		}
	}

	public void popupAction(ViewPopMenuViewPairServer.CmdType cmd) {
		switch (cmd) {
		case SWITCH_VIEW:
			switchView();
			break;

		case MODIFY_CLUSTER_NAME:
			modifyClusterName();
			break;

		default:
			break;
		}
	}

	private StructCluster getCluster(int cluSrvId) {
		synchronized (dataLock) {
			for (int index = dataModel.getSize() - 1; index >= 0; --index) {
				StructCluster cluster = dataModel.get(index);
				if (cluster.equals(cluSrvId)) {
					return cluster;
				}
			}
			return null;
		}
	}

	private void initialize() {
		setModel(dataModel);
		// HORIZONTAL_WRAP with a visible row count of -1 lets Swing wrap cells across rows to fill
		// the available width.
		setLayoutOrientation(JList.HORIZONTAL_WRAP);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setVisibleRowCount(-1);
		setCellRenderer(render);

		addMouseListener(new MouseAdapterEx());
		addListSelectionListener(this);
	}

	private class CellRenderEx extends JPanel implements ListCellRenderer<Object> {
		private static final long serialVersionUID = 1L;

		private JLabel lbIcon = new JLabel();
		private JLabel lbText = new JLabel();
		private EmptyBorder border = null;

		public CellRenderEx() {
			super();
			resetBorder();
			setLayout(new BorderLayout());
			setOpaque(false);
			add(lbIcon, BorderLayout.CENTER);
			add(lbText, BorderLayout.SOUTH);
			lbText.setHorizontalAlignment(JLabel.CENTER);
			lbText.setVerticalAlignment(JLabel.CENTER);
		}

		public void resetBorder() {
			border = (EmptyBorder) BorderFactory.createEmptyBorder(gap, gap, gap, gap);
			setBorder(border);
		}

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			// The selected icon is drawn only while the list holds view focus.
			if (!isFocused) {
				isSelected = false;
			}

			int nodeCnt = 0;
			boolean bRemoteNodeMore = false;
			boolean showText = GuiConfig.getGuiOptions().isShowThumbDisplay();
			StructCluster cluster = (StructCluster) value;

			lbText.setText(cluster.getClusterName());
			lbText.setVisible(showText);
			lbText.setPreferredSize(new Dimension(iconWidth, txtHeight));

			// Node count 0 and remote flag false are used when no GlobalConfig exists for the
			// cluster GUID.
			GlobalConfig globalCfg = GlobalConfigManager.findGlobalConfigByCluster(cluster.getGuid());
			if (globalCfg != null) {
				nodeCnt = globalCfg.getNodeCount();
				bRemoteNodeMore = globalCfg.isRemoteNodeMore();
			}
			ImageIcon icon = GuiImages.getClusterIcon(nodeCnt, bRemoteNodeMore, isSelected,
					cluster.getStatus());
			// Scaling and setting the icon are skipped when setClusterSize has made either
			// dimension zero or less.
			if (iconWidth > 0 && iconHeight > 0) {
				icon = ImageUtils.fillImg(icon, iconWidth, iconHeight);
				lbIcon.setIcon(icon);
			}

			return this;
		}

	}

	private class MouseAdapterEx extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			// A right click selects the cell under the pointer and opens the popup; a double click
			// jumps to the server; a single click reruns the focus logic.
			if (SwingUtilities.isRightMouseButton(e)) {
				showPopup(e);
			} else if (2 == e.getClickCount()) {
				switchView();
			} else if (1 == e.getClickCount()) {
				valueChanged(null);
			}
		}

	}

	/**
	 * 右键操作
	 */
	private void showPopup(MouseEvent e) {
		setSelectedIndex(locationToIndex(e.getPoint()));
		getPopup().show(this, e.getX(), e.getY());
	}

	/**
	 * Created once on first use, and registered as a language observer only at creation.
	 */
	private ViewPopMenuViewPairServer getPopup() {
		if (null == popup) {
			popup = new ViewPopMenuViewPairServer();
			popup.setParent(this);
			GuiMain.registerLanguageObserver(popup);
		}

		return popup;
	}

	/**
	 * 切换到集群下服务器节点
	 */
	private void switchView() {
		// Prefers the local server and falls back to the remote one. The method does nothing if
		// neither exists or if the left tree has no node for that IO id.
		StructCluster cluster = getSelectedValue();
		if (null == cluster) {
			return;
		}

		IOServer ioSrv = cluster.getLocalSrv();
		if (null == ioSrv) {
			ioSrv = cluster.getRemoteSrv();
		}

		if (null == ioSrv) {
			return;
		}

		// 设置左侧树被选中的节点
		ViewLeftJobsTree leftTree = ViewLeftJobsTree.getInstance();
		NodeViewLeftClusterTree srvNode = leftTree.queryServerNode(ioSrv.get_server_io_id());

		if (null == srvNode) {
			return;
		}

		JTree tree = leftTree.getmTree();
		NodeViewLeftClusterTree parent = (NodeViewLeftClusterTree) srvNode.getParent();
		// 如果单元节点没有展开则将其展开
		tree.expandPath(parent.getNodePath());
		tree.setSelectionPath(srvNode.getNodePath());
	}

	/**
	 * 弹出修改集群名对话框
	 */
	private void modifyClusterName() {
		StructCluster cluster = getSelectedValue();
		if (null == cluster) {
			return;
		}

		// 修改集群名称
		String clusterName = cluster.getClusterName();
		DlgModifyClusterName dlg = new DlgModifyClusterName(GuiMain.instance(), clusterName);
		// The dialog still opens for clusters that cannot be modified, but with editing disabled.
		if (!cluster.canModifyCluster()) {
			dlg.disableModify();
		}
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);

		int op = dlg.getOption();
		String newClusterName = dlg.getClusterName();
		// Continues only when the dialog option is 0 and the name actually changed; the list
		// repaints only when the rename returns 0.
		if (0 != op || RoseString.isEqual(newClusterName, clusterName)) {
			return;
		}

		int ret = cluster.modifyClusterName(newClusterName);
		if (0 == ret) {
			repaint();
		}
	}
}
