/*
 * Renders one server as a fixed-width card in the table-style cluster view. A blue header shows
 * the host name, an operate button, the IP and a coloured state text. The server's application
 * service pool sits beneath it, and at the bottom a two-column table shows CPU, memory, disk,
 * IOPS, network and heartbeat status. refreshTitleIcon classifies the server, sets the bottom
 * height and passes the server to the table panel through initBySrv, which starts one background
 * thread that polls resource monitoring every three seconds once the server is logged in. Polled
 * strings land in hostMonitorList and are copied into the table on the Swing event thread, with
 * jtableInited telling the renderer whether the rows are complete; every layout change ends in
 * reAdjustBounds.
 */
package view;

import gui.GuiCenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguageTools;

import msg.MsgOut;
import msg.MsgParam;

import resource.monitor.ResMonServer;

import cylanex.ResMonHost;

import renbefen.ResMonTools;

import rose.res.struct.StructNicListStatus;

import server.IOServer;

import sun.swing.DefaultLookup;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysDefine;

import util.RoseObject;

@SuppressWarnings("serial")
public final class ViewServerUnitForTableView extends ViewServerUnit {
	private static final long serialVersionUID = 1L;

	private JPanel pnlSrv;

	private JLabel lbForSrvName;
	private JLabel lbSrvName;
	private JLabel lbSrvNotReady;
	/**
	 * Language resource key of the current state text; stays null until refreshTitleIcon has run
	 * with a known server.
	 */
	private String srvStateLan;
	/**
	 * Always assigned together with srvStateLan in refreshTitleIcon; refreshServerStateText
	 * switches on it to choose the text colour.
	 */
	private ServerState srvState;
	private JButton btnSrvOptTmp;// 服务器操作按钮
	private JLabel lbForSrvIP;
	private JLabel lbSrvIP;
	private JPanel pnlSrvAndAppPool;
	private JPanel pnlSrvNameAndOpt;
	private PanelSrvHardWareAndHbtNic pnlSrvHardWareAndHbtNic;// 资源的组合.

	/**
	 * True only while the model holds a complete row set. The renderer draws custom cells, and the
	 * polling update writes cells, only while it is true; updateTable clears it while rows are
	 * replaced. The object also serves as the monitor guarding those checks.
	 */
	private AtomicBoolean jtableInited = new AtomicBoolean(false);// 避免主机状态监控和初始化操作冲突
	/**
	 * Latest monitoring strings in the order CPU, memory, disk rate, disk IOPS; refreshTable reads
	 * indexes 0 to 3. Access is synchronized on the list itself.
	 */
	private List<String> hostMonitorList = new ArrayList<String>();// 主机状态监控记录

	/**
	 * Fair lock held by the cell renderer around its jtableInited check and custom painting.
	 */
	private ReentrantLock tableFreshLock = new ReentrantLock(true);
	/**
	 * Model row indexes of the network and heartbeat rows; cells from nicRowNum on carry a status
	 * code in tag_i instead of text in tag_s.
	 */
	private static final int nicRowNum = 4, hbtRowNum = 5;

	/**
	 * The header labels are created in jbInit, and resetNicHbtPanelStyle sets their fonts, so they
	 * must exist by the time this body runs.
	 */
	public ViewServerUnitForTableView(ViewClusterUnit clusterUnit) {
		super(clusterUnit);
		installBottomPanel();
		resetNicHbtPanelStyle();
		this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
	}

	/**
	 * Rebuilds the whole card: all children are removed and re-added by buildView, then each
	 * application view rebuilds itself before a final resize.
	 */
	@Override
	public void setAlignType(int type) {
		super.setAlignType(type);
		this.removeAll();
		buildView();
		reBuildAppServiceView();
	}

	/**
	 * Every view in the pool must be a ViewAtomicAppServiceForTableView, or the cast fails.
	 */
	private void reBuildAppServiceView() {
		for (ViewAtomicAppService elem : GetViewPool().GetViewList())
			((ViewAtomicAppServiceForTableView) elem).reBuildView();

		reAdjustBounds();
		this.validate();
		this.repaint();
	}

	/**
	 * 校准方法
	 * 1.根据服务器下面的Pool尺寸来调整大小
	 * 2.单机版和集群版本对服务器Panel的大小有不同的要求.
	 */
	@Override
	public void reAdjustBounds() {
		// Height is the pool's real height plus BOTTOM_HEIGHT, the zero gap and the header's
		// current height. For example, a 300 pixel pool, BOTTOM_HEIGHT 224 and an 80 pixel header
		// give 604, at the fixed width 285. Before the header has been laid out its height is 0.
		ViewAppServicePool pool = this.GetViewPool();
		int poolHeight = pool.getRealHeight();
		OPTIMIZE_SERVER_UNIT_HEIGHT = poolHeight + BOTTOM_HEIGHT
				+ GAP_BETWEEN_APPPOOL_AND_SERVER + pnlSrvNameAndOpt.getHeight();
		setSize(WIDTH, OPTIMIZE_SERVER_UNIT_HEIGHT);
		setPreferredSize(new Dimension(WIDTH, OPTIMIZE_SERVER_UNIT_HEIGHT));
		this.getClusterUnit().reSizeClusterUnit();
	}

	@Override
	void jbInit() throws Exception {
		// Creates the header components and the hardware table panel; buildView adds them to this
		// card afterwards.
		this.setLayout(new GridBagLayout());
		this.setOpaque(true);
		this.setBackground(Color.RED);
		this.addMouseListener(new view_server_unit_this_mouseAdapter(this));
		// pnlSrvAndAppPool
		pnlSrvAndAppPool = new JPanel();
		pnlSrvAndAppPool.setOpaque(false);
		pnlSrvAndAppPool.setLayout(new GridBagLayout());
		// 服务器名和相关信息
		pnlSrvNameAndOpt = new JPanel();
		pnlSrvNameAndOpt.setLayout(new GridBagLayout());
		pnlSrvNameAndOpt.setBackground(new Color(32, 163, 207));

		btnSrvOptTmp = new JButton(GuiLanguageTools.getResource("TEXT_OPERATE"));
		btnSrvOptTmp.setBackground(new Color(32, 163, 207));
		btnSrvOptTmp.setForeground(new Color(32, 163, 207));
		// 硬件信息和网络的心跳信息
		pnlSrvHardWareAndHbtNic = new PanelSrvHardWareAndHbtNic();
		pl_app_service.setOpaque(false);
		pl_app_service.setLayout(new BorderLayout());
		pl_nic.setOpaque(false);
		pl_nic.setLayout(new BorderLayout());

		pnlSrv = new JPanel();
		pnlSrv.setOpaque(false);
		pnlSrv.setLayout(new GridBagLayout());
		pnlSrv.setPreferredSize(new Dimension(SRVPANEL_WIDTH, BOTTOM_HEIGHT));
		pnlSrv.setMinimumSize(new Dimension(SRVPANEL_WIDTH, BOTTOM_HEIGHT));

		// One title listener is shared by both name labels and the header panel, so a click on any
		// of them is handled alike.
		view_server_unit_lb_title_mouseAdapter ml = new view_server_unit_lb_title_mouseAdapter(
				this);

		lbForSrvName = new JLabel(GuiLanguageTools.getResource("HOST_NAME"));
		lbForSrvName.addMouseListener(ml);
		lbForSrvName.setForeground(Color.WHITE);
		lbSrvName = new JLabel("<Unknown>");
		lbSrvName.addMouseListener(ml);
		lbSrvName.setForeground(Color.WHITE);

		JPanel pnlSrvNameAndOptTmp = new JPanel();
		pnlSrvNameAndOptTmp.setOpaque(false);
		pnlSrvNameAndOptTmp.setLayout(new BorderLayout(5, 0));
		pnlSrvNameAndOptTmp.add(lbForSrvName, BorderLayout.WEST);
		pnlSrvNameAndOptTmp.add(lbSrvName, BorderLayout.CENTER);
		pnlSrvNameAndOptTmp.add(btnSrvOptTmp, BorderLayout.EAST);

		// 服务器操作的按钮实际是上面这个大的的按钮
		btnSrvOptTmp
				.addMouseListener(new view_server_unit_lb_title_mouseAdapterEx(
						this));

		// 标示服务不可用的Label,比如HA错误，授权错误，掉线等等.
		// 采用的方法是把需要显示的字符串放在了srvStateLan里面，并且使用国际化
		lbSrvNotReady = new JLabel();
		// Hidden until refreshServerStateText first runs and makes it visible.
		lbSrvNotReady.setVisible(false);
		lbSrvNotReady.setForeground(Color.WHITE);

		JPanel pnlSrvIPInfo = new JPanel();
		pnlSrvIPInfo.setOpaque(false);
		pnlSrvIPInfo.setLayout(new BorderLayout(5, 0));
		lbForSrvIP = new JLabel(GuiLanguageTools.getResource("LB_HOST_IP"));
		lbSrvIP = new JLabel();
		lbForSrvIP.setForeground(Color.WHITE);
		lbSrvIP.setForeground(Color.WHITE);
		pnlSrvIPInfo.add(lbForSrvIP, BorderLayout.WEST);
		pnlSrvIPInfo.add(lbSrvIP, BorderLayout.CENTER);
		pnlSrvIPInfo.add(lbSrvNotReady, BorderLayout.EAST);

		// Both rows use RELATIVE position and REMAINDER width. The name row has RELATIVE height
		// (next to last) and the IP row REMAINDER height (last), so they stack in that order.
		pnlSrvNameAndOpt.add(pnlSrvNameAndOptTmp, new GridBagConstraints(-1, -1, 0, -1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		pnlSrvNameAndOpt.add(pnlSrvIPInfo, new GridBagConstraints(-1, -1, 0, 0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		pnlSrvNameAndOpt.addMouseListener(ml);
	}

	/**
	 * Height reserved for the hardware table panel: 224 for six table rows, 194 for five in a
	 * single cluster, or 0 when refreshTitleIcon hides the panel.
	 */
	private int BOTTOM_HEIGHT = 224;
	private static final int DEFINEWIDTH = 280;
	public static final int WIDTH = DEFINEWIDTH + 5;// 285
	private static final int SRVPANEL_WIDTH = DEFINEWIDTH - 10;
	private static final int GAP_BETWEEN_APPPOOL_AND_SERVER = 0;

	/**
	 * Stacks header, application pool and hardware panel in grid rows 0 to 2. Only the pool row
	 * has vertical weight and BOTH fill, so spare height goes to it.
	 */
	private void buildView() {
		this.add(pnlSrvNameAndOpt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(pl_app_service, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0));
		this.add(pnlSrvHardWareAndHbtNic, new GridBagConstraints(0, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		reAdjustBounds();
	}

	@Override
	protected void notifyNicStatusChanged(int status) {
		// Row 4 of the hardware table holds the network status; the check covers calls made before
		// the panel exists.
		if (null != pnlSrvHardWareAndHbtNic)
			pnlSrvHardWareAndHbtNic.updateStatus(nicRowNum, status);
	}

	@Override
	protected void notifyHbtStatusChanged(int status) {
		if (null != pnlSrvHardWareAndHbtNic)
			pnlSrvHardWareAndHbtNic.updateStatus(hbtRowNum, status);
	}

	private void installBottomPanel() {
	}

	/**
	 * Each call adjusts the card to the server's current state.
	 */
	@Override
	void refreshTitleIcon() {
		// Checks run from offline, to not logged in, to HA failure, to licence, and only the first
		// failing one sets the state. The first two hide the hardware panel and drop BOTTOM_HEIGHT
		// to 0, so the card shrinks to header plus pool.
		IOServer ioServer = RoseSys.getIoServerById(getIOServerID());
		if (null == ioServer)
			return;

		btnSrvOptTmp.setVisible(true);
		pnlSrvHardWareAndHbtNic.setVisible(true);
		// A single cluster has no heartbeat row; 224 minus 194 is exactly one 30 pixel table row.
		BOTTOM_HEIGHT = clusterPane.isSingleCluster() ? 194 : 224;

		// 关于面板上Label的状态和信息
		// 首先检查的就是是否掉线，掉线之后要隐藏一些东西
		if (!ioServer.is_online()) {
			srvStateLan = "SRV_OFFLINE_EX";
			srvState = ServerState.OFFLINE;
			pnlSrvHardWareAndHbtNic.setVisible(false);
			BOTTOM_HEIGHT = 0;
		// 是上线没有登录，或者登录出了问题
		} else if (!ioServer.get_logon_model().is_logon()) {
			srvStateLan = "SRV_NOT_LOGGED_IN";
			srvState = ServerState.NOT_LOGGEDIN;
			pnlSrvHardWareAndHbtNic.setVisible(false);
			BOTTOM_HEIGHT = 0;
		// HA错误
		} else if (!ioServer.get_model().is_ha_alive()) {
			srvStateLan = "TEXT_HA_ERROR";
			srvState = ServerState.HA_ERROR;
		// 没证书
		} else if (!ioServer.isValidLicense()) {
			// An invalid licence reuses HA_ERROR so its text is drawn red, with the licence title
			// as the text.
			srvStateLan = "LICENSE_CENTER_TITLE";
			srvState = ServerState.HA_ERROR;
		// 找不到错误
		} else {
			srvStateLan = "SRV_OK";
			srvState = ServerState.OK;
		}

		lbSrvIP.setText(ioServer.get_sock_info().get_ip());
		lbSrvIP.setToolTipText(ioServer.get_sock_info().get_ip());

		refreshServerStateText();
		// Starts the polling thread on first use and refreshes the network and heartbeat rows.
		pnlSrvHardWareAndHbtNic.initBySrv(ioServer);

		reAdjustBounds();
		repaint();
	}

	private enum ServerState {
		NOT_LOGGEDIN, HA_ERROR, OFFLINE, OK
	}

	@Override
	void refreshBackground(boolean requestFocus) {
	}

	@Override
	void refreshTitleName() {
		IOServer ioServer = RoseSys.getIoServerById(getIOServerID());
		if (null == ioServer)
			return;
		lbSrvName.setText(ioServer.getServerName());
		lbSrvName.setToolTipText(ioServer.getServerName());
		reAdjustBounds();
	}

	@Override
	public void view_server_language_reload(Object owner, MsgParam arg, MsgOut result) {
		// Re-resolves the state text from its stored key, then relabels the header labels and
		// button by resource key, then the table panel.
		refreshServerStateText();
		Object[][] list = new Object[][] { { lbForSrvName, "HOST_NAME" }, { lbForSrvIP, "LB_HOST_IP" }, { btnSrvOptTmp, "TEXT_OPERATE" }, };
		GuiLanguageTools.installMultiLanguage(list);
		if (null != pnlSrvHardWareAndHbtNic)
			pnlSrvHardWareAndHbtNic.installMultiLanguage();
	}

	/**
	 * While srvStateLan is still null the label is only made visible and keeps its current text.
	 * Otherwise the text comes from the key, and the colour comes from srvState: red for HA_ERROR
	 * (licence failures included) and OFFLINE, white otherwise.
	 */
	private void refreshServerStateText() {
		if (null == srvStateLan) {
			lbSrvNotReady.setVisible(true);
		} else {
			lbSrvNotReady.setVisible(true);
			lbSrvNotReady.setText(GuiLanguageTools.getResource(srvStateLan));
			switch (srvState) {
			// 显示红色字体
			case HA_ERROR: // 如果状态HA错误，要显示红色
				lbSrvNotReady.setForeground(Color.RED);
				break;
			// 显示红色字体
			case OFFLINE: // 如果状态离线，要显示红色
				lbSrvNotReady.setForeground(Color.RED);
				break;

			// 其他就显示白色字体
			case NOT_LOGGEDIN:
			case OK:
			default:
				lbSrvNotReady.setForeground(Color.WHITE);
				break;
			}
		}
	}

	/**
	 * Strips background images and rounded corners from the NIC/heartbeat pool view and enlarges
	 * fonts. Labels get the global font bold plus 4 points. The button gets plus 6, because the
	 * second derive starts from the already enlarged font: a 12 point global font gives 16 and 18.
	 */
	private void resetNicHbtPanelStyle() {
		ViewNicHbtPoolOptimize pnl = this.getNicHbtPoolView();
		pnl.setLeftBackImage(null);
		pnl.setMidBackImage(null);
		pnl.setRightBackImage(null);
		pnl.setOpaque(false);
		pnl.setDiameter(0);
		pnl.setLeftBottomRound(false);
		pnl.setRightBottomRound(false);
		Font font = SysDefine.GLOABLE_FONT;
		font = font.deriveFont(Font.BOLD, font.getSize2D() + 4);
		lbForSrvName.setFont(font);
		lbSrvName.setFont(font);
		lbSrvNotReady.setFont(font);
		lbForSrvIP.setFont(font);
		lbSrvIP.setFont(font);
		font = font.deriveFont(Font.BOLD, font.getSize2D() + 2);
		btnSrvOptTmp.setFont(font);
	}

	/**
	 * Clears application-table selections on this server except exclude, plus the hardware and
	 * application-table selections of the other server in the cluster when there is one. This
	 * server's own hardware table keeps its selection.
	 */
	protected void clearServerUnitSelection(Object exclude) {
		clearServerAllAppTableSelection(exclude);
		clearOtherServerAppSelection();
		if (null != this.getClusterUnit().getOtherServerUnit(this)) {
			this.getClusterUnit().getOtherServerUnit(this)
					.clearServerInfoTableSelection();
			this.getClusterUnit().getOtherServerUnit(this)
					.clearServerAllAppTableSelection(exclude);
		}
	}

	@Override
	protected void clearServerAllAppTableSelection(Object exclude) {
		// exclude is compared by identity; null clears every application table in this pool.
		for (ViewAtomicAppService appService : this.appServicePool.viewAppServiceList) {
			if (exclude == null) {
				appService.clearAppInfoTableSelection();
			} else {
				if (appService != exclude)
					appService.clearAppInfoTableSelection();
			}

		}
	}

	private void clearOtherServerAppSelection() {
		if (null != this.getClusterUnit().getOtherServerUnit(this)) {
			this.getClusterUnit().getOtherServerUnit(this)
					.clearServerInfoTableSelection();
			this.getClusterUnit().getOtherServerUnit(this)
					.clearServerAllAppTableSelection(null);
		}
	}

	/**
	 * Used when a hardware row is clicked: everything except this server's hardware table loses
	 * its selection, so the clicked row stays highlighted.
	 */
	private void clearOtherServerUnitSrvInfoAndAppInfoTableSelection() {
		clearServerAllAppTableSelection(null);
		clearOtherServerAppSelection();
	}

	@Override
	protected void clearServerInfoTableSelection() {
		pnlSrvHardWareAndHbtNic.clearTableSelected();
	}

	/**
	 * Bottom panel holding the hardware table; it is also the Runnable of the polling thread
	 * started by initBySrv.
	 */
	class PanelSrvHardWareAndHbtNic extends JPanel implements Runnable {
		private static final long serialVersionUID = 1L;
		private JLabel lbSrvHareWareInfo;
		private JButton btnSrvOpt;
		private JTable tb_srvInfo;// 显示服务器硬件信息的表格
		private DefaultTableModel md_srvInfo; // JTable的模式类
		private RoseObject[] tableSnapshot_header = { new RoseObject(""), new RoseObject("") }; // 资源表格头

		private IOServer server;
		private Thread queryThread;
		/**
		 * Gate for the polling thread: run waits on it while false, and initBySrv sets it and
		 * notifies once the server is logged in. Nothing here clears it, so polling continues from
		 * then on.
		 */
		private AtomicBoolean queryFlag = new AtomicBoolean(false);
		/**
		 * Last known network and heartbeat status codes; refreshTable copies them into tag_i of
		 * rows 4 and 5.
		 */
		private int nicState = 0, hbtState = 0;

		public PanelSrvHardWareAndHbtNic() {
			super();
			tb_srvInfo = new JTable();
			md_srvInfo = new DefaultTableModel() {
				private static final long serialVersionUID = 1L;

				public boolean isCellEditable(int row, int column) {
					return false;
				}

				// Any exception from the default lookup, such as an out-of-range row, yields null.
				public Object getValueAt(int row, int column) {
					try {
						return super.getValueAt(row, column);
					} catch (Exception ex) {
						return null;
					}
				}
			};

			tb_srvInfo.setModel(md_srvInfo);
			tb_srvInfo.setRowHeight(30);
			tb_srvInfo.setBackground(Color.white);
			tb_srvInfo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tb_srvInfo.addMouseListener(new MyMouseClickedListener());
			md_srvInfo.setColumnIdentifiers(tableSnapshot_header);
			tb_srvInfo.setBorder(BorderFactory.createEtchedBorder());
			DefaultTableCellRenderer dc = new DefaultTableCellRenderer() {
				private static final long serialVersionUID = 1L;

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					// Custom drawing applies only once jtableInited is set, and only to column 1
					// of rows 2 and up. Every other cell, and any exception, falls back to the
					// default renderer.
					try {
						tableFreshLock.lock();
						try {
							synchronized (jtableInited) {

								if (jtableInited.get()) {
									RoseObject obj = (RoseObject) value;

									if (column == 1 && row >= 2) {
										JPanel pnlLabel = new JPanel();
										pnlLabel.setLayout(new BorderLayout());
										pnlLabel.setOpaque(true);
										JLabel label = new JLabel();
										label.setOpaque(false);
										label.setHorizontalAlignment(JLabel.CENTER);
										pnlLabel.add(label);
										// Rows 4 and 5 turn the tag_i code into a coloured word.
										// For the heartbeat row, code 1 gives normal, 3 gives the
										// warning text in the pause colour, and anything else
										// gives error.
										if (row >= nicRowNum) {
											int nicOrHbtStatus = obj.tag_i;
											if (isNicOrHbtStatusOk(row, nicOrHbtStatus)) {
												label.setForeground(RoseConst.COLOR_NORMAL);
												label.setText(GuiLanguageTools.getResource("TEXT_NORMAL"));
											} else if (isNicOrHbtStatusWarn(row, nicOrHbtStatus)) {
												label.setForeground(RoseConst.COLOR_PAUSE);
												label.setText(GuiLanguageTools.getResource("TEXT_WARNNING"));
											} else {
												label.setForeground(RoseConst.COLOR_ERROR);
												label.setText(GuiLanguageTools.getResource("TEXT_ERROR"));
											}
										} else {
											label.setText(obj.tag_s);
											label.setToolTipText(obj.tag_s);
											pnlLabel.setToolTipText(obj.tag_s);
										}

										/* 控制颜色 */
										if (isSelected)
											label.setForeground(new Color(255, 255, 255));
										/* 绘制table边框 */
										if (isSelected)
											pnlLabel.setBorder(DefaultLookup.getBorder(this, ui, "Table.focusSelectedCellHighlightBorder"));
										else
											pnlLabel.setBorder(DefaultLookup.getBorder(this, ui, "Table.cellNoFocusBorder"));

										/* 绘制JTable的背景色 */
										if (isSelected) {
											// Selected cells also get white text and the focused
											// border; unselected cells take the look-and-feel's
											// alternate row colour.
											pnlLabel.setBackground(table.getSelectionBackground());
										} else {
											pnlLabel.setBackground(DefaultLookup.getColor(this, ui, "Table.alternateRowColor"));
										}

										return pnlLabel;
									}
								}
							}
						} finally {
							tableFreshLock.unlock();
						}
						// Reached when the flag is false or the cell is not one of the custom
						// ones.
						return (super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));

					} catch (Exception ex2) {
						return (super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));
					}
				}
			};
			dc.setHorizontalAlignment(JLabel.CENTER);
			tb_srvInfo.setDefaultRenderer(Object.class, dc);
			putCommponent();
			refreshTable();
		}

		/**
		 * Stores the code, then changes tag_i of the existing cell object in place and repaints
		 * that cell, re-applying the selected row afterwards. The row must already be in the
		 * model.
		 */
		public void updateStatus(int rowNum, int status) {
			if (rowNum == nicRowNum)
				nicState = status;
			if (rowNum == hbtRowNum) {
				hbtState = status;
				// In a single cluster the heartbeat code is only stored, since the table has no
				// row 5.
				if (clusterPane.isSingleCluster())
					return;
			}
			synchronized (md_srvInfo) {
				int selectedRow = tb_srvInfo.getSelectedRow();
				RoseObject obj = (RoseObject) md_srvInfo.getValueAt(rowNum, 1);
				obj.tag_i = status;
				md_srvInfo.fireTableCellUpdated(rowNum, 1);
				if (selectedRow != -1) {
					tb_srvInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
				}

			}
		}

		@SuppressWarnings("unused")
		private boolean isNicOrHbtStatusError(int rowNum, int status) {
			if (rowNum == nicRowNum) {
				return status == 0;
			} else if (rowNum == hbtRowNum) {
				return status == 4
						|| status == 0
						|| status == 2;
			} else {
				return true;
			}
		}

		/**
		 * Network warns on 2, heartbeat on 3; other rows never warn.
		 */
		private boolean isNicOrHbtStatusWarn(int rowNum, int status) {
			if (rowNum == nicRowNum) {
				return status == 2;
			} else if (rowNum == hbtRowNum) {
				return status == 3;
			} else {
				return false;
			}
		}

		/**
		 * Both rows treat 1 as normal; a code that is neither normal nor warning draws as error.
		 */
		private boolean isNicOrHbtStatusOk(int rowNum, int status) {
			if (rowNum == nicRowNum) {
				return status == 1;
			} else if (rowNum == hbtRowNum) {
				return status == 1;
			} else {
				return false;
			}
		}

		/**
		 * Clears jtableInited while rows are replaced, so the renderer and the polling update
		 * leave the half-filled model alone. It then swaps in the new rows, re-selects the
		 * previous row index, and sets the flag again.
		 */
		private void updateTable(Vector<Vector<RoseObject>> tableData) {
			synchronized (jtableInited) {
				jtableInited.set(false);
			}
			synchronized (md_srvInfo) {

				int selectedRow = tb_srvInfo.getSelectedRow();
				md_srvInfo.setRowCount(0);
				for (Vector<RoseObject> rowData : tableData) {
					md_srvInfo.addRow(rowData);
				}

				if (selectedRow != -1) {
					tb_srvInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
				}
			}
			synchronized (jtableInited) {
				jtableInited.set(true);
			}
		}

		public void clearTableSelected() {
			if (null != tb_srvInfo) {
				synchronized (md_srvInfo) {
					tb_srvInfo.clearSelection();
				}
			}
		}

		/**
		 * Builds the full row set: four monitoring rows from hostMonitorList, then network and
		 * heartbeat rows whose second cell carries the status in tag_i. A single cluster omits the
		 * heartbeat row, giving five rows instead of six. installMultiLanguage then relabels the
		 * rows and, once a server is set, runs a query.
		 */
		public void refreshTable() {
			Vector<Vector<RoseObject>> tableData = new Vector<Vector<RoseObject>>();
			// Returns with the table left empty if the list does not exist yet.
			if (null == hostMonitorList)
				return;
			synchronized (hostMonitorList) {
				// Padding with four NA values keeps get(0) to get(3) below in range before the
				// first poll.
				if (hostMonitorList.isEmpty()) {
					hostMonitorList.add("NA");
					hostMonitorList.add("NA");
					hostMonitorList.add("NA");
					hostMonitorList.add("NA");
				}
			}
			int loopTime = clusterPane.isSingleCluster() ? 5 : 6;
			synchronized (hostMonitorList) {
				for (int i = 0; i < loopTime; i++) {
					Vector<RoseObject> rowData = new Vector<RoseObject>();
					switch (i) {
					case 0:
						rowData.add(new RoseObject(GuiLanguageTools.getResource("TEXT_CPU_RATE")));
						rowData.add(new RoseObject(hostMonitorList.get(i)));
						break;
					case 1:
						rowData.add(new RoseObject(GuiLanguageTools.getResource("TEXT_MEM_RATE")));
						rowData.add(new RoseObject(hostMonitorList.get(i)));
						break;
					case 2:
						rowData.add(new RoseObject(GuiLanguageTools.getResource("TEXT_DISK_RATE")));
						rowData.add(new RoseObject(hostMonitorList.get(i)));
						break;
					case 3:
						rowData.add(new RoseObject(GuiLanguageTools.getResource("TEXT_DISK_IOPS")));
						rowData.add(new RoseObject(hostMonitorList.get(i)));
						break;
					case 4:
						rowData.add(new RoseObject(GuiLanguageTools.getResource("TEXT_NETWORK_STATE")));
						rowData.add(new RoseObject("", nicState));
						break;
					case 5:
						rowData.add(new RoseObject(GuiLanguageTools.getResource("MI_CHECK_HBT")));
						rowData.add(new RoseObject("", hbtState));
						break;
					}
					tableData.add(rowData);
				}
			}
			updateTable(tableData);
			installMultiLanguage();
		}

		/**
		 * Starts the single polling thread on the first call only, guarded by this panel's
		 * monitor. A server that is not logged in gets status 0 for both rows, which renders as
		 * error. A logged-in server with no NIC list status returns early, leaving the table and
		 * queryFlag untouched. Otherwise states come from the pool view, the table is rebuilt, and
		 * the thread is woken.
		 */
		public void initBySrv(IOServer ioServer) {
			server = ioServer;
			synchronized (this) {
				if (null == queryThread) {
					queryThread = new Thread(pnlSrvHardWareAndHbtNic);
					queryThread.start();
				}
			}
			boolean isSrvLogined = ioServer.get_logon_model().is_logon();
			if (!isSrvLogined) {
				nicState = 0;
				hbtState = 0;
			} else {
				StructNicListStatus nicListStatus = ioServer.get_model().getResNicListStatus();
				if (null == nicListStatus) {
					return;
				}
				nicState = getNicHbtPoolView().getNicStatus();
				hbtState = getNicHbtPoolView().getHbtStatus();
			}
			refreshTable();
			synchronized (queryFlag) {
				if (!queryFlag.get()) {
					queryFlag.set(isSrvLogined);
					queryFlag.notify();
				}
			}

		}

		/**
		 * The table is added straight to a panel rather than a scroll pane, so no column header
		 * shows; its preferred 180 pixel height fits six rows of 30.
		 */
		private void putCommponent() {
			setLayout(new GridBagLayout());
			setOpaque(true);
			lbSrvHareWareInfo = new JLabel();
			btnSrvOpt = new JButton();
			Font font = SysDefine.GLOABLE_FONT;
			font = font.deriveFont(Font.BOLD, font.getSize2D() + 4);
			lbSrvHareWareInfo.setFont(font);
			btnSrvOpt.setFont(font);

			lbSrvHareWareInfo
					.addMouseListener(new view_server_unit_lb_title_mouseAdapter(
							ViewServerUnitForTableView.this));
			btnSrvOpt
					.addMouseListener(new view_server_unit_lb_title_mouseAdapterEx(
							ViewServerUnitForTableView.this));
			JPanel pnlSrvName = new JPanel();
			pnlSrvName.setOpaque(false);
			pnlSrvName.setLayout(new BorderLayout(0, 0));

			pnlSrvName.add(lbSrvHareWareInfo, BorderLayout.CENTER);
			lbSrvHareWareInfo.setHorizontalAlignment(SwingConstants.CENTER);
			lbSrvHareWareInfo.setPreferredSize(new Dimension(351, 45));
			pnlSrvName.add(btnSrvOpt, BorderLayout.EAST);
			btnSrvOpt.setVisible(false);

			JPanel pnlTable = new JPanel();
			pnlTable.setOpaque(true);
			FlowLayout tmp = new FlowLayout(FlowLayout.CENTER);
			tmp.setVgap(0);
			pnlTable.setLayout(tmp);
			tb_srvInfo.setPreferredSize(new Dimension(286, 180));
			pnlTable.add(tb_srvInfo, 0);
			pnlTable.setBackground(Color.red);
			add(pnlSrvName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 8, 0), 0, 0));
			add(pnlTable, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		class MyMouseClickedListener extends MouseAdapter {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A click on the table clears other selections and moves focus. Row 4 goes to the
				// network unit, row 5 to the heartbeat unit, and any other row or no selection
				// (-1) to this server card.
				Object source = e.getSource();
				if (source == tb_srvInfo) {// 服务器硬件信息
					int selectedRowIndex = tb_srvInfo.getSelectedRow();
					clearOtherServerUnitSrvInfoAndAppInfoTableSelection();
					if (selectedRowIndex == nicRowNum) {
						GuiCenter.setFocusView(getNicHbtPoolView().getNicUnitOptimize());
					} else if (selectedRowIndex == hbtRowNum) {
						GuiCenter.setFocusView(getNicHbtPoolView().getHbtUnitOptimize());
					} else {
						GuiCenter.setFocusView(ViewServerUnitForTableView.this);
					}
				}
			}
		}

		/**
		 * Relabels the panel title and hidden button, then rewrites the name text of column 0 in
		 * every existing row by index. With a server set it ends with updateTable(), which queries
		 * monitoring on the calling thread.
		 */
		public void installMultiLanguage() {
			Object[][] list = new Object[][] { { lbSrvHareWareInfo, "LB_SERVER_HARDWARE_INFO" }, { btnSrvOpt, "TEXT_OPERATE" }, };
			GuiLanguageTools.installMultiLanguage(list);
			lbSrvHareWareInfo.setToolTipText(GuiLanguageTools.getResource("LB_SERVER_HARDWARE_INFO"));
			synchronized (md_srvInfo) {
				for (int i = 0; i < md_srvInfo.getRowCount(); i++) {
					RoseObject obj = (RoseObject) md_srvInfo.getValueAt(i, 0);
					String string = "";
					switch (i) {
					case 0:
						string = GuiLanguageTools.getResource("TEXT_CPU_RATE");
						break;
					case 1:
						string = GuiLanguageTools.getResource("TEXT_MEM_RATE");
						break;
					case 2:
						string = GuiLanguageTools.getResource("TEXT_DISK_RATE");
						break;
					case 3:
						string = GuiLanguageTools.getResource("TEXT_DISK_IOPS");
						break;
					case 4:
						string = GuiLanguageTools.getResource("TEXT_NETWORK_STATE");
						break;
					case 5:
						string = GuiLanguageTools.getResource("MI_CHECK_HBT");
						break;
					}
					obj.tag_s = string;
					md_srvInfo.fireTableCellUpdated(i, 1);
				}
			}
			if (null != server)
				updateTable();
		}

		@Override
		public void run() {
			// With a server present, loops forever: waits on queryFlag until polling is enabled,
			// queries, then sleeps three seconds. Exceptions are printed and the loop carries on;
			// a null server at start ends the thread at once.
			if (null != server)
				while (true) {
					try {
						synchronized (queryFlag) {
							if (!queryFlag.get())
								queryFlag.wait();
						}
						updateTable();
						Thread.sleep(3000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}

		public void updateTable() {
			// Queries real-time values on the calling thread, padding an empty result with four NA
			// entries. It replaces hostMonitorList's contents and posts the cell update to the
			// Swing event thread.
			ResMonHost currHost = new ResMonServer(server);
			final List<String> ret = ResMonTools.getResmRealTimeInfo(currHost);
			if (ret.size() == 0) {
				ret.add("NA");
				ret.add("NA");
				ret.add("NA");
				ret.add("NA");
			}
			if (null == hostMonitorList)
				return;
			synchronized (hostMonitorList) {
				hostMonitorList.clear();
				hostMonitorList.addAll(ret);
			}
			if (null != jtableInited)
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						synchronized (jtableInited) {
							// Skips silently while rows are being replaced, and writes at most the
							// first four values into column 1 of rows 0 to 3.
							if (jtableInited.get()) {
								// Locks are taken in the order jtableInited, md_srvInfo,
								// hostMonitorList.
								synchronized (md_srvInfo) {
									int selectedRow = tb_srvInfo.getSelectedRow();
									synchronized (hostMonitorList) {
										for (int i = 0; i < ret.size() && i < nicRowNum; i++) {
											String string = ret.get(i);
											RoseObject obj = (RoseObject) md_srvInfo.getValueAt(i, 1);
											obj.tag_s = string;
											md_srvInfo.fireTableCellUpdated(i, 1);
										}
									}
									if (selectedRow != -1) {
										tb_srvInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
									}
								}
							}
						}
					}
				});
		}

	}
}
