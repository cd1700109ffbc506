/*
 * Displays one global configuration as one or two cluster views, with a connection line between
 * two views. The constructor wraps the GlobalConfig in a GlobalUIDataModel, builds
 * ViewClusterUnitEx views from its cluster configs, lays them out and registers for
 * language-reload messages. refresh() compares the cached views with the model's current cluster
 * configs. On a change it destroys and rebuilds the views and layout; otherwise it updates each
 * view and the connection line. The connection line is created lazily on the first
 * refreshConnectionLine, and unRegistMsg undoes the message registration.
 */
package view;

import gui.GuiCenter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import rose.RConnectionLine;

import server.ClusterManager;
import server.IOServer;

import struct.StructModifyGroupName;
import struct.StructRsbGUID;
import struct.param.GlobalClusterConfig;
import struct.param.GlobalConfig;
import struct.struct_status_info;

import sys.SysMsg;

import view.data.ClusterUnitDataModel;
import view.data.GlobalConnectionParser;
import view.data.GlobalUIDataModel;

public class ViewGlobal extends JLayeredPane implements MsgClient {

	private static final long serialVersionUID = 1L;

	/**
	 * Index 0 is the left cluster and index 1 the right one. The copy-on-write list lets the
	 * refresh loops iterate while another thread rebuilds it, and the list also serves as the lock
	 * in refresh().
	 */
	private CopyOnWriteArrayList<ViewClusterUnitEx> clusterViewList = new CopyOnWriteArrayList<ViewClusterUnitEx>();
	/**
	 * Middle cell of the two-cluster layout. It hosts the connection line and stretches
	 * horizontally between the clusters.
	 */
	private JPanel blankPnl = new JPanel();

	private RConnectionLine connectionLine = null;
	private GlobalUIDataModel dataModel = null;
	private GlobalConnectionParser connParser = null;

	protected JLabel lbGlobalName = new JLabel();

	public ViewGlobal(GlobalConfig globalCfg) {

		if (null == globalCfg) {
			// A null config is rejected before any component or model is created.
			throw new IllegalArgumentException("dataModel is null");
		}

		this.blankPnl.setLayout(new BorderLayout());
		this.blankPnl.setOpaque(false);
		this.blankPnl.setPreferredSize(new Dimension(30, 20));
		this.blankPnl.setMinimumSize(new Dimension(20, 20));

		this.setLayout(new GridBagLayout());
		this.setOpaque(false);

		dataModel = new GlobalUIDataModel(globalCfg);
		updateClusterUICache();
		buildGlobalUI();

		this.lbGlobalName.setFont(new java.awt.Font("Dialog", 0, 14));
		this.lbGlobalName.setText(GuiLanguageTools
				.getResource("LB_SOLUTION_NAME")
				+ dataModel.getTitle());

		// Starts hidden. Showing it later goes through the setVisible override, which repaints the
		// cluster views.
		this.setVisible(false);

		registMsg();
	}

	private void registMsg() {
		// The handler is named by a string, so renaming installMultiLanguage requires changing
		// this argument too.
		MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this,
				"installMultiLanguage");
	}

	public void unRegistMsg() {
		MsgCenter.msg_handle_unregister(SysMsg.MSG_LANGUAGE_RELOAD, this);
	}

	public void installMultiLanguage(Object obj, MsgParam param, MsgOut out) {
		this.lbGlobalName.setText(GuiLanguageTools
				.getResource("LB_SOLUTION_NAME")
				+ dataModel.getTitle());
	}

	public boolean isEqual(StructRsbGUID globalGuid) {
		return this.dataModel.isGlobalGuidEqual(globalGuid);
	}

	public boolean containServer(IOServer ioSrv) {
		return this.dataModel.containServer(ioSrv);
	}

	public boolean containsCluster(int clusterId) {
		for (ViewClusterUnitEx clusterUI : clusterViewList) {
			if (clusterUI.isEqual(clusterId)) {
				return true;
			}
		}
		return false;
	}

	public void refreshClusterName(StructModifyGroupName data) {
		for (ViewClusterUnitEx clusterUI : clusterViewList) {
			// Only the first view with a matching GUID is renamed.
			if (clusterUI.isEqual(data.getGuid())) {
				clusterUI.refreshClusterName(data.getClusterName());
				break;
			}
		}
	}

	public void refreshGlobalName() {
		this.lbGlobalName.setText(GuiLanguageTools
				.getResource("LB_SOLUTION_NAME")
				+ dataModel.getTitle());
		this.refreshRightDetailInfo();
		this.repaint();
	}

	/**
	 * 修改连接线状态和显示箭头
	 */
	public void refreshConnectionLine() {
		ensureConnectionLineInitialized();

		// The desired visibility is read from the model before taking the lock. Only the updates
		// to the line itself are synchronized.
		boolean isVisible = dataModel.checkConnectionLineVisible();
		synchronized (this) {
			this.connectionLine.updateStatus(dataModel.getConnectionStatus());
			this.connectionLine.updateArrowDirection(dataModel
					.getConnectionDirection());

			// 如果配置变化，显示全局连接线
			if (connectionLine.isVisible() ^ isVisible) {
				// The XOR is true only when the current and desired visibility differ, so
				// setVisible runs only on a change.
				connectionLine.setVisible(isVisible);
			}
		}
		if (isVisible) {
			this.refreshRightDetailInfo();
			GuiCenter
					.notifyRefreshViewFocusDetailState(3);
		}

		return;
	}

	private void ensureConnectionLineInitialized() {
		if (null != connectionLine) {
			return;
		}

		// Double-checked creation: the unlocked test skips locking once the line exists, and the
		// locked re-test keeps two threads from both creating a line.
		synchronized (this) {
			if (null == connectionLine) {
				initConnectionLine();
			}
		}
	}

	private void initConnectionLine() {
		int status = dataModel.getConnectionStatus();
		int direction = dataModel.getConnectionDirection();
		// The parser and line start from the model's current status and direction. The line lives
		// in blankPnl, which is laid out only when there are two clusters.
		this.connParser = new GlobalConnectionParser(status, direction);
		this.connectionLine = new RConnectionLine(connParser);

		this.connectionLine.setMinimumWidth(100);
		this.connectionLine.setOpaque(false);
		this.blankPnl.add(connectionLine);
	}

	public void refreshGlobalHeartbeat(struct_status_info status,IOServer ioSrv) {
		for (ViewClusterUnitEx ui : clusterViewList) {
			ui.refreshGlobalHeartbeat(ioSrv, status);
		}
	}
	
	public void refreshIcon(IOServer ioSrv) {
		for (ViewClusterUnitEx ui : clusterViewList) {
			ui.refreshIcon(ioSrv, true);
		}
	}

	public StructRsbGUID getGlobalGuid() {
		return dataModel.getGlobalCfg().getGuid();
	}

	public GlobalUIDataModel getDataModel() {
		return dataModel;
	}

	public List<ClusterUnitDataModel> getClusterViewDataModels() {
		List<ClusterUnitDataModel> list = new ArrayList<>();
		for (ViewClusterUnitEx clusterView : clusterViewList) {
			list.add(clusterView.getDataModel());
		}

		return list;
	}

	public List<ViewClusterUnitEx> getRemoteClusterViews(
			ViewClusterUnitEx localView) {
		List<ViewClusterUnitEx> list = new ArrayList<>();
		for (ViewClusterUnitEx elem : clusterViewList) {
			// Uses reference comparison, so every view except localView itself is returned.
			if (elem != localView) {
				list.add(elem);
			}
		}

		return list;
	}

	public void refreshRightDetailInfo() {
		for (ViewClusterUnitEx ui : clusterViewList) {
			ui.refreshRightDetailInfo();
		}
	}

	/**
	 * 更新全局信息，包括左侧集群和右侧集群信息、连接线状态等
	 */
	public void refresh() {
		// The unlocked check avoids locking in the common case. The re-check inside the lock lets
		// only one of several concurrent refreshes rebuild; the others fall through to the
		// ordinary update branch.
		boolean isClusterChanged = this.isClusterChanged();
		if (isClusterChanged) {
			synchronized (clusterViewList) {
				isClusterChanged = this.isClusterChanged();
				if (isClusterChanged) {
					this.destroyOldClusterViews();
					this.updateClusterUICache();
				}
			}
		}
		if (isClusterChanged) {
			this.lbGlobalName.setText(GuiLanguageTools
					.getResource("LB_SOLUTION_NAME")
					+ dataModel.getTitle());
			// Re-invokes the override with the current state, so the new views repaint if the pane
			// is showing.
			this.setVisible(this.isVisible());

			// Safe to add components again because destroyOldClusterViews has already called
			// removeAll.
			this.buildGlobalUI();
		} else if (this.isVisible()) {
			for (ViewClusterUnitEx clusterUI : clusterViewList) {
				clusterUI.updateClusterUI();
				clusterUI.refreshRightDetailInfo();
			}

			this.refreshConnectionLine();
		}
	}

	/**
	 * Reports a change when the counts differ, when some view has no equal config, or when view 0
	 * is not default-active but view 1 is. In that last case the rebuild's swap in
	 * updateClusterUICache puts the active one on the left.
	 */
	private boolean isClusterChanged() {
		List<GlobalClusterConfig> list = dataModel.getClusterConfigCopyList();
		if (list.size() != clusterViewList.size()) {
			return true;
		}

		for (ViewClusterUnitEx elem : clusterViewList) {
			boolean isFind = false;
			for (GlobalClusterConfig cfg : list) {
				if (elem.getDataModel().isEqual(cfg)) {
					isFind = true;
					break;
				}
			}

			if (!isFind) {
				return true;
			}
		}

		if (clusterViewList.size() > 1) {
			boolean g1IsDefaultActive = clusterViewList.get(0).getDataModel()
					.isDefaultActive();
			boolean g2IsDefaultActive = clusterViewList.get(1).getDataModel()
					.isDefaultActive();

			if (!g1IsDefaultActive && g2IsDefaultActive) { // 集群位置交换
				return true;
			}
		}

		return false;
	}

	@Override
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);

		if (isVisible) { // 每次切换到此显示时，刷新图标
			for (ViewClusterUnitEx elem : clusterViewList) {
				elem.doRepaint();
			}
		}
	}

	void buildGlobalUI() {
		// Only one or two clusters are laid out. With zero or more than two, nothing is added and
		// the model's left/right clusters keep their previous values.
		switch (clusterViewList.size()) {
		case 1: {
			dataModel.setLeftCluster(clusterViewList.get(0).getDataModel());
			this.add(clusterViewList.get(0), new GridBagConstraints(0, 0, 1, 1,
					1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			break;
		}
		case 2: {
			dataModel.setLeftCluster(clusterViewList.get(0).getDataModel());
			dataModel.setRightCluster(clusterViewList.get(1).getDataModel());

			// The side clusters have zero weight and keep their natural size, while blankPnl takes
			// weight 1.0 and fills the gap.
			this.add(clusterViewList.get(0), new GridBagConstraints(0, 0, 1, 1,
					0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.add(blankPnl, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));
			this.add(clusterViewList.get(1), new GridBagConstraints(2, 0, 1, 1,
					0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			break;
		}
		}
	}

	CopyOnWriteArrayList<ViewClusterUnitEx> getClusterViews() {
		return this.clusterViewList;
	}

	public void destroyOldClusterViews() {
		// Child components are removed first. Each cluster id is then dropped from ClusterManager
		// and each view destroyed before the list is cleared.
		this.removeAll();
		for (ViewClusterUnitEx elem : clusterViewList) {
			ClusterManager.getInstance()
					.removeInvalidCluster(elem.getClusterId());
			elem.destroy();
		}
		this.clusterViewList.clear();
	}

	private void updateClusterUICache() {
		GlobalConfig globalCfg = dataModel.getGlobalCfg();

		List<ViewClusterUnitEx> newCluViews = new ArrayList<>();
		for (GlobalClusterConfig config : globalCfg.getClusterInfoList()) {
			ViewClusterUnitEx clusterUI = createClusterUI(config, globalCfg);

			if (null != clusterUI) {
				// Clusters that are not single-host groups are moved to the front, ahead of the
				// default-active check below. Single-host groups keep their config order after
				// them.
				if (config.isSingleHostGroup()) {
					newCluViews.add(clusterUI);
				} else {
					newCluViews.add(0, clusterUI);
				}
			}
		}

		// A default-active second cluster takes the left position, matching isClusterChanged.
		if (newCluViews.size() > 1
				&& !newCluViews.get(0).getDataModel().isDefaultActive()
				&& newCluViews.get(1).getDataModel().isDefaultActive()) {
			Collections.swap(newCluViews, 0, 1);
		}

		// Appends rather than replaces, so callers rely on the list being empty: it is at
		// construction, and refresh clears it via destroyOldClusterViews.
		this.clusterViewList.addAll(newCluViews);

		// By this point clusterViewList holds every new view, which is the list
		// getRemoteClusterViews reads.
		for (ViewClusterUnitEx elem : newCluViews) {
			elem.initRemoteHeartbeartView();
		}
	}

	private ViewClusterUnitEx createClusterUI(GlobalClusterConfig config,
			GlobalConfig globalCfg) {
		ViewClusterUnitEx cluster = null;
		try {
			// A failing constructor is printed and yields null, which the caller skips. With two
			// configs and one failure, the list has one view against two configs, so
			// isClusterChanged reports a change on every refresh.
			cluster = new ViewClusterUnitEx(this, config, globalCfg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cluster;
	}
}
