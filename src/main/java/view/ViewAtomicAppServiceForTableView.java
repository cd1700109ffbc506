/*
 * Shows one application service as a header (name label plus operate button) above a two-column,
 * read-only table of status rows: host role, sync percent and bytes left to send or write when a
 * connection is used, application state, link state, and shared-disk state. refreshIcon rebuilds
 * all rows from the current job, resource and connection data, and records each row's model index
 * in the row-number fields. The notify methods then patch single cells in place through those
 * indices, and the cell renderer turns each state cell into coloured text or a progress bar.
 * tableFreshLock and the monitors on tableInitedFinished, volumeColumnFinished and the model keep
 * patches and painting away from a table that is being rebuilt or cleared. The panel is laid out
 * on the first setState call and relabelled whenever the language changes.
 */
package view;

import Interface.LangauageObserver;

import com.oblenia.util.RoseString;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguageTools;

import rose.res.struct.StructResInfo;

import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sun.swing.DefaultLookup;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysDefine;

import util.RoseObject;

/**
 * Registers itself as a language observer in the constructor and unregisters in releaseViewID, so
 * updateLanguage is only delivered between those two points.
 */
final class ViewAtomicAppServiceForTableView extends ViewAtomicAppService implements LangauageObserver {
	private static final long serialVersionUID = 1L;

	/**
	 * Set after the first buildView in setState, so the header and table are added to this panel
	 * only once on that path; reBuildView lays them out again without consulting it.
	 */
	private volatile boolean isViewBuilded = false;

	/**
	 * Model row indices of the state rows, filled by refreshIcon and reset to 0 by buildView and
	 * releaseViewID. Row 0 always holds the host role, so the notify methods treat 0 as "row
	 * absent". With a connection and a disk row the layout is role 0, sync percent 1, data left 2,
	 * app state 3, link state 4, disk 5; without a connection it is app state 1 and disk 2.
	 */
	private int appStateRowNum = 0;
	private int diskStateRowNum = 0;
	private int connStateRowNum = 0;
	private int syncPercentRowNum = 0;
	private int sendAndWrittenDataLengthNum = 0;

	private JLabel lbAppInfo = new JLabel();
	private JButton btnAppOpt = new JButton("操作");

	private JPanel pnlAppNameAndOpt = new JPanel();
	private JPanel pnlTmpAppNameAndOpt = new JPanel();

	/**
	 * False while rows are being rebuilt or after a reset; the notify methods and the renderer
	 * only read or patch cell values while it is true. The object also serves as a monitor that
	 * pairs the flag with the row indices.
	 */
	private volatile AtomicBoolean tableInitedFinished = new AtomicBoolean(false);
	/**
	 * True once refreshIcon has decided whether the disk row exists and has set diskStateRowNum;
	 * notifyVolumeState needs both this and tableInitedFinished before it touches the disk cell.
	 */
	private volatile AtomicBoolean volumeColumnFinished = new AtomicBoolean(false);
	/**
	 * Fair lock held by refreshIcon, buildView, releaseViewID and the renderer, so a paint never
	 * mixes row indices from one rebuild with rows from another.
	 */
	private ReentrantLock tableFreshLock = new ReentrantLock(true);

	private JTable tb_appInfo = new JTable();
	/**
	 * Cells are never editable. Any lookup that throws, such as an out-of-range row, returns a
	 * fresh empty cell object instead, so a late notify that reads a vanished row writes into a
	 * throwaway object rather than failing.
	 */
	private DefaultTableModel md_appInfo = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		// 越界等异常时返回空对象
		@Override
		public Object getValueAt(int row, int column) {
			try {
				return super.getValueAt(row, column);
			} catch (Exception e) {
				return new RoseObject();
			}
		}

	};

	/**
	 * Two blank column identifiers: column 0 holds row labels, column 1 holds the values the
	 * renderer draws.
	 */
	private RoseObject[] tableSnapshot_header = new RoseObject[] { new RoseObject(""), new RoseObject("") };

	/**
	 * Decimal byte units for convert2UpUnit: 1 K is 1000 bytes, not 1024.
	 */
	private final static long KB = 1000;
	private final static long MB = 1000 * KB;
	private final static long GB = 1000 * MB;
	private final static long TB = 1000 * GB;

	public final static int ACTIVE_IP_DWIDTH = 5;
	/**
	 * Fixed preferred width applied by setSizeForScale; only the height follows the row count.
	 */
	private static final int VIEW_MAX_WIDTH = 291;

	public ViewAtomicAppServiceForTableView(ViewAppServicePool p) {
		super(p);

		// Drops every mouse listener the superclass attached to this panel, so clicks reach only
		// the listeners added in this class.
		for (MouseMotionListener elem : this.getMouseMotionListeners())
			this.removeMouseMotionListener(elem);
		for (MouseListener eleml : this.getMouseListeners())
			this.removeMouseListener(eleml);

		this.setLayout(new GridBagLayout());

		// Paired with unRegisterLanguageObserver in releaseViewID; without that call this view
		// keeps receiving language updates.
		GuiMain.registerLanguageObserver(this);

		pnlAppNameAndOpt.setOpaque(false);
		pnlAppNameAndOpt.setLayout(new BorderLayout(10, 0));
		pnlAppNameAndOpt.add(lbAppInfo, BorderLayout.CENTER);
		lbAppInfo.setHorizontalAlignment(JLabel.CENTER);
		lbAppInfo.addMouseListener(new view_atomic_app_service_this_mouseAdapter(this));
		pnlAppNameAndOpt.add(btnAppOpt, BorderLayout.EAST);

		pnlAppNameAndOpt.setBackground(new Color(217, 217, 217));
		pnlAppNameAndOpt.addMouseListener(new view_atomic_app_service_this_mouseAdapter(this));
		btnAppOpt.addMouseListener(new view_atomic_app_service_this_mouseAdapterEx(this));

		// Label font is the global font in bold, 4 points larger; the button derives from the
		// label font, 6 points larger in all. A 12-point base gives a 16-point label and an
		// 18-point button.
		Font font = SysDefine.GLOABLE_FONT;
		font = font.deriveFont(Font.BOLD, font.getSize2D() + 4);
		lbAppInfo.setFont(font);
		font = font.deriveFont(Font.BOLD, font.getSize2D() + 2);
		btnAppOpt.setFont(font);

		// initTable must run before initComponentsLanguage, which reads the model;
		// tableInitedFinished is still false here, so only the button and header texts get set.
		initTable();
		initComponentsLanguage();

		// The header panel is wrapped in a GridBagLayout panel with 5/10 px insets so it stretches
		// horizontally; buildView adds this wrapper, not pnlAppNameAndOpt itself.
		pnlTmpAppNameAndOpt.setLayout(new GridBagLayout());
		pnlTmpAppNameAndOpt.add(pnlAppNameAndOpt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
	}

	@Override
	public void setAppServiceData(struct_app_service_object appServiceData) {
		super.setAppServiceData(appServiceData);

		// New service data can change both the name in the header and every table row, so both are
		// refreshed.
		refreshDesc();
	}

	@Override
	public void setState(struct_status_info status, int index) {
		super.setState(status, index);

		// The header and table are placed on the panel on the first status update, not in the
		// constructor; buildView also resets the row indices, and refreshDesc then fills the rows.
		if (!isViewBuilded) {
			buildView();
			isViewBuilded = true;
		}

		refreshDesc();
	}

	/**
	 * Header text and tooltip are set only when job data exists, from the localized group-info
	 * pattern filled with the service name; refreshIcon is called either way and returns early
	 * itself on a null job.
	 */
	private void refreshDesc() {
		struct_app_service_object job = GetData().getAppServiceData();
		if (null != job) {
			lbAppInfo.setText(RoseString.convertFormatString(GuiLanguageTools.getResource("TEXT_RES_GROUP_INFO"),
					new String[] { getAppServiceName() }));
			lbAppInfo.setToolTipText(RoseString.convertFormatString(GuiLanguageTools.getResource("TEXT_RES_GROUP_INFO"),
					new String[] { getAppServiceName() }));
		}

		refreshIcon();
	}

	/**
	 * Stops language updates, then empties the table under the same lock order as refreshIcon
	 * (tableFreshLock, then tableInitedFinished, then the model). All row indices go back to 0 and
	 * both flags to false, so notifications arriving after release find the table not ready and do
	 * nothing.
	 */
	public void releaseViewID() {
		super.releaseViewID();

		GuiMain.unRegisterLanguageObserver(this);

		tableFreshLock.lock();
		try {
			synchronized (tableInitedFinished) {
				synchronized (md_appInfo) {
					md_appInfo.setRowCount(0);
				}
				tableInitedFinished.set(false);
				appStateRowNum = 0;
				diskStateRowNum = 0;
				connStateRowNum = 0;
				syncPercentRowNum = 0;
				sendAndWrittenDataLengthNum = 0;
			}

			synchronized (volumeColumnFinished) {
				volumeColumnFinished.set(false);
			}
		} finally {
			tableFreshLock.unlock();
		}
	}

	public int getRealHeight() {
		return getPreferredSize().height;
	}

	/**
	 * Preferred height is 30 px per row, the row height set in initTable, plus 40 px for the
	 * header: 6 rows give 220. otherAppHeight is 0, so the max keeps the computed value; the
	 * server unit is then asked to re-lay out its children.
	 */
	public void setSizeForScale() {
		int otherAppHeight = 0;
		int tmpHeight = 0;

		if (null != md_appInfo) {
			int rowCnt = md_appInfo.getRowCount();
			tmpHeight = Math.max(rowCnt * 30 + 40, otherAppHeight);
		}

		this.setPreferredSize(new Dimension(VIEW_MAX_WIDTH, tmpHeight));
		pool.serverUnit.reAdjustBounds();
	}

	/**
	 * Rebuilds every table row from the current job. Rows are first built in a local list and only
	 * swapped into the model at the end, under the model monitor, so the visible table changes in
	 * one step.
	 */
	public void refreshIcon() {
		// 更新应用状态表格
		boolean isPart = false;
		struct_app_service_object job = GetData().getAppServiceData();
		if (null == job)
			return;

		StructResInfo resInfo = getResInfo(getIOServer(), job);

		// isMonitorErr starts from the job state and can only be raised, never cleared, by the
		// resource status below.
		boolean isAbnormal = false;
		boolean isMonitorErr = getJobState().isJobMonitorError();
		boolean existStart = false;
		boolean isConfigDistributed = false;
		boolean isStdSrvCanTakeover = getJobState().isStandbyServerCanTakeover();
		if (null != resInfo) {
			isConfigDistributed = resInfo.isConfigDistributed();
			existStart = resInfo.isExistStart();

			// Any gap between total and online resources counts as partial: 4 resources with 3
			// online gives isPart true, shown as a warning.
			isPart = (resInfo.getResCount() != resInfo.getOnlineResCnt());

			int resState = resInfo.getStatus();
			// 3: 资源组异常
			isAbnormal = (resState == 3);

			// 2: 资源组监控错误
			if (resState == 2)
				isMonitorErr = true;
		}

		// Snapshot of the status flags stored in the app-state cell; the renderer reads it back
		// through getAppStrByState and getAppColorByState instead of re-querying the job.
		JobMutilState jobMutilState = new JobMutilState();
		jobMutilState.setAbnormal(isAbnormal);
		jobMutilState.setMonitorErr(isMonitorErr);
		jobMutilState.setPart(isPart);
		jobMutilState.setStdSrvCanTakeover(isStdSrvCanTakeover);
		jobMutilState.setJobState(getJobState().getJobState());
		jobMutilState.setCnnTgtState(getCnntTargetState());

		// columnCnt counts the rows added after the host-role row, so each value copied into a
		// row-number field equals that row's index in the model.
		Vector<Vector<RoseObject>> tableData = new Vector<Vector<RoseObject>>();
		int columnCnt = 0;

		// 服务器角色
		tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_HOST_ROLE")), new RoseObject((isAppServiceActive() ? GuiLanguageTools.getResource("TEXT_HOST_ROLE_ACTIVE") : GuiLanguageTools.getResource("TEXT_HOST_ROLE_STDBY"))))));

		// The table is marked not ready before any row index changes, so the notify methods and
		// the renderer skip cell access until the new rows are in place.
		tableFreshLock.lock();
		try {
			synchronized (tableInitedFinished) {
				tableInitedFinished.set(false);
			}

			// The sync-percent and data-left rows exist only when the job uses a connection; with
			// no source status available they get placeholder cells.
			if (job.isUseConn()) {
				if (null != relateLine && null != relateLine.getCnntSourceStatus()) {
					struct_connection_status srcConnState = relateLine.getCnntSourceStatus();
					// 连接百分比
					RoseObject syncObj = new RoseObject();
					syncObj.tag_b = srcConnState.isPause();
					syncObj.tag_o = srcConnState.getConnectPercent();
					syncObj.tag_i = srcConnState.getConnectPercent();
					tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DATA_SYNC_PERCENT")), syncObj)));
					columnCnt++;
					syncPercentRowNum = columnCnt;

					// The active side shows replication plus mirror bytes still to send; the
					// standby shows page-file bytes still to write, or an empty cell when there is
					// no target status.
					if (isAppServiceActive()) {
						tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DATA_LEFT_TO_SEND")), new RoseObject("", srcConnState.getReplicationLeft() + srcConnState.getmirrorLeftBytes()))));
					} else {
						struct_target_connection_status tgtConnState = relateLine.getCnntTargetStatus();
						if (null != tgtConnState)
							tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DATA_LEFT_TO_WRITTE")), new RoseObject("", tgtConnState.getPagefileUsedByte()))));
						else
							tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DATA_LEFT_TO_WRITTE")), new RoseObject(""))));
					}
				} else {
					// A -1 percentage makes the renderer show "finished" for job states that
					// RoseSys.isBringInJob accepts, and "unknown" otherwise.
					tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DATA_SYNC_PERCENT")), new RoseObject("", -1))));
					columnCnt++;
					syncPercentRowNum = columnCnt;

					if (isAppServiceActive())
						tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DATA_LEFT_TO_SEND")), new RoseObject(""))));
					else
						tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DATA_LEFT_TO_WRITTE")), new RoseObject(""))));
				}

				// The data-left row directly follows the sync row, so its index is always
				// syncPercentRowNum + 1.
				columnCnt++;
				sendAndWrittenDataLengthNum = columnCnt;
			}

			// 应用状态
			tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_APP_STATE")), new RoseObject("", jobMutilState))));
			columnCnt++;
			appStateRowNum = columnCnt;

			// Link state comes from the source side when active and from the target side on
			// standby; the renderer reads it from tag_i and maps it through
			// getConnAndDiskStateStrByStatus.
			if (job.isUseConn()) {
				// 服务同步链路状态
				int state = -1;
				if (isAppServiceActive()) {
					state = jobState.getCnntSrcState();
				} else
					state = jobState.getCnntTgtState();

				tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_CONN_LINK_STATE")), new RoseObject("", state))));
				columnCnt++;
				connStateRowNum = columnCnt;
			}

			// Holding volumeColumnFinished false while the disk row is decided keeps
			// notifyVolumeState from patching a disk index that is not settled yet.
			synchronized (volumeColumnFinished) {
				volumeColumnFinished.set(false);

				if (checkDiskDashedLineNeedDisplay() == true) // 共享磁盘状态
				{
					// When the disk line is hidden the row is still added, with an empty cell, so
					// the row count is the same either way.
					if (isShareDiskLineVisible()) {
						tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DISK_LINK_STATE")), new RoseObject("", mShareDiskDashedLine.getCurVolumeState()))));
					} else {
						tableData.add(new Vector<RoseObject>(Arrays.asList(new RoseObject(GuiLanguageTools.getResource("TEXT_DISK_LINK_STATE")), new RoseObject(""))));
					}

					columnCnt++;
					diskStateRowNum = columnCnt;
				}

				volumeColumnFinished.set(true);
			}

			// setRowCount(0) drops the table selection, so the selected index is saved first and
			// restored after the refill.
			synchronized (md_appInfo) {
				int selectedRow = tb_appInfo.getSelectedRow();// 保存当前的选中行号，因为SetRowCount会清除选中

				md_appInfo.setRowCount(0);

				for (Vector<RoseObject> rowData : tableData)
					// 将数据集合赋给模型
					md_appInfo.addRow(rowData);

				// 重新设置选中行号
				if (selectedRow != -1)
					tb_appInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
			}

			// The table becomes ready again only after every row is in the model and every index
			// is set.
			synchronized (tableInitedFinished) {
				tableInitedFinished.set(true);
			}
		} finally {
			tableFreshLock.unlock();
		}

		// Runs after the lock is released; the height must follow the new row count.
		setSizeForScale();
	}

	/**
	 * Patches only the disk cell's tag_i and fires a cell update. It does nothing unless the table
	 * is ready, the disk row is settled and the disk line is needed; it takes the two monitors and
	 * the model monitor but not tableFreshLock.
	 */
	@Override
	protected void notifyVolumeState(int curVolumeState) {
		// 刷新共享磁盘状态状态

		synchronized (tableInitedFinished) {
			synchronized (volumeColumnFinished)
			{
				if (tableInitedFinished.get() && checkDiskDashedLineNeedDisplay() && volumeColumnFinished.get()) {
					synchronized (md_appInfo) {
						// 磁盘状态行号超出当前行数时不刷新
						if ((diskStateRowNum > md_appInfo.getRowCount())) {
							return;
						}

						int selectedRow = tb_appInfo.getSelectedRow();

						// The cell object is mutated in place, so the model needs
						// fireTableCellUpdated to repaint the cell.
						RoseObject obj = (RoseObject) md_appInfo.getValueAt(diskStateRowNum, 1);
						if (null != obj) {
							obj.tag_i = curVolumeState;
							md_appInfo.fireTableCellUpdated(diskStateRowNum, 1);

							// 重新设置选中行号
							if (selectedRow != -1)
								tb_appInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
						}
					}
				}
			}
		}
	}

	/**
	 * 刷新连接状态及待发送数据
	 * 
	 * @param srcConnState
	 */

	@Override
	protected void notifySrcConnState(struct_connection_status srcConnState) {
		// Active side only: updates the link-state cell and the data-left cell in place. The guard
		// keeps connStateRowNum within the model's rows and skips a table with no link row (index
		// 0).
		synchronized (tableInitedFinished) {
			if (tableInitedFinished.get() && connStateRowNum > 0 && connStateRowNum <= md_appInfo.getRowCount()) {
				if (isAppServiceActive() && isCnntLineNeedDisplay()) {
					// 这部分代码的刷新都是针对“主机角色”为“主”的情况，如果是当前为“备”的情况则不存在这些状态。
					synchronized (md_appInfo) {

						int selectedRow = tb_appInfo.getSelectedRow();

						// 刷新连接状态
						RoseObject obj = (RoseObject) md_appInfo.getValueAt(connStateRowNum, 1);
						obj.tag_i = srcConnState.getCnntState();
						md_appInfo.fireTableCellUpdated(connStateRowNum, 1);

						// 刷新待发送数据
						RoseObject obj2 = (RoseObject) md_appInfo.getValueAt(sendAndWrittenDataLengthNum, 1);
						// The renderer formats the data-left row from tag_o; tag_s receives the
						// same amount already formatted.
						obj2.tag_s = convert2UpUnit(srcConnState.getReplicationLeft() + srcConnState.getmirrorLeftBytes());
						obj2.tag_o = srcConnState.getReplicationLeft() + srcConnState.getmirrorLeftBytes();
						md_appInfo.fireTableCellUpdated(sendAndWrittenDataLengthNum, 1);

						// 重新设置选中行号
						if (selectedRow != -1)
							tb_appInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
					}

				}
			}
		}
	}

	@Override
	protected void notifyTgtConnState(struct_target_connection_status tgtConnState) {
		// 刷新连接状态
		synchronized (tableInitedFinished) {
			// Standby counterpart of notifySrcConnState; a null target status skips the update
			// entirely.
			if (null != tgtConnState && tableInitedFinished.get() && connStateRowNum > 0 && connStateRowNum <= md_appInfo.getRowCount()) {
				if (!isAppServiceActive() && isCnntLineNeedDisplay()) {
					// 这部分代码的刷新都是针对“主机角色”为“备”的情况，如果是当前为“主”的情况则不存在这些状态。
					synchronized (md_appInfo) {
						int selectedRow = tb_appInfo.getSelectedRow();

						// 刷新连接状态
						RoseObject obj = (RoseObject) md_appInfo.getValueAt(connStateRowNum, 1);
						obj.tag_i = tgtConnState.getState();
						md_appInfo.fireTableCellUpdated(connStateRowNum, 1);

						// 刷新待写入数据
						RoseObject obj2 = (RoseObject) md_appInfo.getValueAt(sendAndWrittenDataLengthNum, 1);
						obj2.tag_s = convert2UpUnit(tgtConnState.getPagefileUsedByte());
						obj2.tag_o = tgtConnState.getPagefileUsedByte();
						md_appInfo.fireTableCellUpdated(sendAndWrittenDataLengthNum, 1);

						// 重新设置选中行号
						if (selectedRow != -1)
							tb_appInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
					}
				}
			}
		}
	}

	@Override
	protected void notifyConnPercentState(struct_connection_status srcConnState) {
		synchronized (tableInitedFinished) {
			// Applies to both roles: updates the percentage in tag_i and the paused flag in tag_b,
			// which the renderer checks first.
			if (tableInitedFinished.get() && syncPercentRowNum > 0 && syncPercentRowNum <= md_appInfo.getRowCount() && isCnntLineNeedDisplay()) {
				synchronized (md_appInfo) {
					int selectedRow = tb_appInfo.getSelectedRow();

					RoseObject obj = (RoseObject) md_appInfo.getValueAt(syncPercentRowNum, 1);
					int percent = srcConnState.getConnectPercent();
					obj.tag_i = percent;
					obj.tag_b = srcConnState.isPause();
					md_appInfo.fireTableCellUpdated(syncPercentRowNum, 1);

					// 重新设置选中行号
					if (selectedRow != -1)
						tb_appInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
				}

			}
		}
	}

	/**
	 * Picks the largest unit that is strictly exceeded and truncates by integer division:
	 * 1,500,000 gives "1 M", 999,999 gives "999 K". Because the comparisons are strict, exactly
	 * 1000 gives "1000B", and zero or negative values also end in "B".
	 */
	private String convert2UpUnit(long bytes) {
		String str = null;
		if (bytes > TB) {
			str = bytes / TB + " T";
		} else if (bytes > GB) {
			str = bytes / GB + " G";
		} else if (bytes > MB) {
			str = bytes / MB + " M";
		} else if (bytes > KB) {
			str = bytes / KB + " K";
		} else {
			str = bytes + "B";
		}
		return str;
	}

	/**
	 * Clears selection in every related table, removes all children from this panel, then
	 * validates and repaints so the empty layout shows at once.
	 */
	private void clearAllChildren() {
		this.clearOtherServerUnitAndAppInfoSelection();
		this.removeAll();

		this.remove(tb_appInfo);
		this.remove(pnlTmpAppNameAndOpt);

		validate();
		repaint();
	}

	/**
	 * buildView leaves tableInitedFinished false, so after this the table draws with the default
	 * renderer until refreshIcon fills the rows again.
	 */
	public void reBuildView() {
		clearAllChildren();
		buildView();
	}

	/**
	 * Resets the row indices and flags under the same lock order as refreshIcon, then adds the
	 * header at grid row 0 and the table at grid row 1 with a 5 px bottom inset, and resizes.
	 */
	private void buildView() {
		tableFreshLock.lock();
		try {
			synchronized (tableInitedFinished) {
				tableInitedFinished.set(false);
				appStateRowNum = 0;
				diskStateRowNum = 0;
				connStateRowNum = 0;
				syncPercentRowNum = 0;
				sendAndWrittenDataLengthNum = 0;
			}

			synchronized (volumeColumnFinished) {
				volumeColumnFinished.set(false);
			}
		} finally {
			tableFreshLock.unlock();
		}

		this.add(pnlTmpAppNameAndOpt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tb_appInfo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		this.setSizeForScale();
	}

	/**
	 * Runs under the model monitor so it cannot interleave with a refresh that is saving and
	 * restoring the selected row.
	 */
	protected void clearAppInfoTableSelection() {
		synchronized (md_appInfo) {
			tb_appInfo.clearSelection();
		}
	}

	/**
	 * Clears selection in every app table and in the server-info table of the parent server view,
	 * passing this view, and does the same for the other server unit view when one exists.
	 */
	private void clearOtherServerUnitAndAppInfoSelection() {
		this.pool.getParentView().clearServerAllAppTableSelection(this);
		this.pool.getParentView().clearServerInfoTableSelection();

		if (null != this.pool.getParentView().getOtherServerUnitView()) {
			this.pool.getParentView().getOtherServerUnitView().clearServerAllAppTableSelection(this);
			this.pool.getParentView().getOtherServerUnitView().clearServerInfoTableSelection();
		}
	}

	/**
	 * Row height 30 must match the 30 px per row used in setSizeForScale; the custom renderer is
	 * installed for every Object column.
	 */
	private void initTable() {
		tb_appInfo.setModel(md_appInfo);
		tb_appInfo.setRowHeight(30);
		tb_appInfo.setBackground(Color.white);
		tb_appInfo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // 表格选择模式
		md_appInfo.setColumnIdentifiers(tableSnapshot_header); // 设置列标题
		tb_appInfo.setBorder(BorderFactory.createEtchedBorder());
		// On a click, saves this table's selected row, clears selection in the other tables,
		// forwards the event to this_mousePressedEx and reselects the saved row, so only this row
		// stays selected.
		tb_appInfo.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Object source = e.getSource();
				if (source == tb_appInfo) {
					synchronized (md_appInfo) {
						int selectedRow = tb_appInfo.getSelectedRow();

						// 先清空其他所有的选择，只选自己
						clearOtherServerUnitAndAppInfoSelection();

						this_mousePressedEx(e);

						// 重新设置选中行号
						if (selectedRow != -1)
							tb_appInfo.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
					}
				}
			}
		});

		// For column 1 of a state row, while the table is ready, builds a new panel holding a
		// coloured label or a progress bar; every other cell uses default rendering. Any
		// exception, such as a cell value of an unexpected type, also falls back to default
		// rendering.
		DefaultTableCellRenderer dc = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// 出现异常时使用默认渲染
				try {
					// Takes the same lock and monitor as refreshIcon, so the row indices and the
					// cell values come from one rebuild; the finally block releases the lock
					// before default rendering.
					tableFreshLock.lock();
					try {
						synchronized (tableInitedFinished) {
							if (tableInitedFinished.get()) {
								RoseObject obj = (RoseObject) value;
								// The disk row is matched only when the disk line is needed, and
								// the three connection rows only when the connection line is
								// displayed; the app-state row is always matched.
								if (column == 1 && ((checkDiskDashedLineNeedDisplay() && row == diskStateRowNum) || (isCnntLineNeedDisplay() && (row == connStateRowNum || row == sendAndWrittenDataLengthNum || row == syncPercentRowNum)) || (row == appStateRowNum))) {
									JPanel pnlLabel = new JPanel();
									pnlLabel.setLayout(new BorderLayout());
									pnlLabel.setOpaque(true);

									if (row == diskStateRowNum || row == connStateRowNum || row == sendAndWrittenDataLengthNum || row == appStateRowNum) {
										JLabel label = new JLabel();
										label.setOpaque(false);

										// The data-left text is formatted from the byte count in
										// tag_o; a null tag_o, as in the placeholder cells, leaves
										// the label blank.
										if (row == sendAndWrittenDataLengthNum) {
											if (null != obj.tag_o) {
												long dataLength = (Long) obj.tag_o;
												label.setText(convert2UpUnit(dataLength));
												if (isSelected) {
													label.setForeground(new Color(255, 255, 255));
												}
											}
										} else
											label.setText(obj.tag_s);

										label.setHorizontalAlignment(JLabel.CENTER);
										pnlLabel.add(label);

										// Link and disk rows get their text and colour from tag_i,
										// and the app-state row from the JobMutilState in tag_o; a
										// selected row overrides the colour with white.
										if (row == diskStateRowNum || row == connStateRowNum || row == appStateRowNum) {
											int connAndDiskStatus = obj.tag_i;
											if (row != appStateRowNum) {
												label.setText(getConnAndDiskStateStrByStatus(row, connAndDiskStatus));
												label.setForeground(getConnAndDiskColorByStatus(row, connAndDiskStatus));
											} else {
												JobMutilState jobMutilState = (JobMutilState) obj.tag_o;
												label.setForeground(getAppColorByState(jobMutilState));
												label.setText(getAppStrByState(jobMutilState));
											}

											if (isSelected) {
												label.setForeground(new Color(255, 255, 255));
											}
										}
									} else {
										// The only other matched row is sync percent: the paused
										// flag wins over the percentage, -1 shows finished or
										// unknown, and any other value becomes a 0–100 progress
										// bar labelled like "42 %".
										if (obj.tag_b) {
											JLabel label = new JLabel();
											label.setOpaque(false);
											label.setHorizontalAlignment(JLabel.CENTER);
											label.setText(GuiLanguageTools.getResource("TEXT_PAUSE"));
											label.setForeground(RoseConst.COLOR_PAUSE);

											if (isSelected) {
												label.setForeground(new Color(255, 255, 255));
											}

											pnlLabel.add(label);
										} else if (obj.tag_i == -1) {
											// 完成 或者未知
											JLabel label = new JLabel();
											label.setOpaque(false);
											label.setHorizontalAlignment(JLabel.CENTER);
											if (RoseSys.isBringInJob(jobState.getJobState())) {
												label.setText(GuiLanguageTools.getResource("TEXT_FINISHED"));
												label.setForeground(RoseConst.COLOR_NORMAL);
											} else
												label.setText(GuiLanguageTools.getResource("TEXT_UNKNOWN"));

											if (isSelected) {
												label.setForeground(new Color(255, 255, 255));
											}

											pnlLabel.add(label);
										} else {
											JProgressBar progressBar = new JProgressBar();
											progressBar.setMinimum(0);
											progressBar.setMaximum(100);
											progressBar.setValue(obj.tag_i);
											progressBar.setStringPainted(true);
											progressBar.setString(String.valueOf(obj.tag_i) + " %");
											progressBar.setOpaque(false);
											pnlLabel.add(progressBar);
										}
									}

									// Border and background come from the current look and feel,
									// so the custom cells match the default selected and
									// unselected cells.
									if (isSelected) {
										pnlLabel.setBorder(DefaultLookup.getBorder(this, ui, "Table.focusSelectedCellHighlightBorder"));
										pnlLabel.setBackground(table.getSelectionBackground());
									} else {
										pnlLabel.setBorder(DefaultLookup.getBorder(this, ui, "Table.cellNoFocusBorder"));
										pnlLabel.setBackground(DefaultLookup.getColor(this, ui, "Table.alternateRowColor"));
									}
									return pnlLabel;
								}
							}
						}
					} finally {
						tableFreshLock.unlock();
					}

					return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				} catch (Exception e) {
					return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				}
			}
		};
		dc.setHorizontalAlignment(JLabel.CENTER);
		tb_appInfo.setDefaultRenderer(Object.class, dc);
	}

	/**
	 * Job states 54–57 decide the text directly, and -1, the default when never set, gives empty
	 * text. For any other state the flags decide: monitor error or abnormal gives error, partial
	 * gives warning, otherwise normal. On the standby side with a paused target the abnormal flag
	 * is ignored, so standby, paused, partial and no monitor error gives warning.
	 */
	private String getAppStrByState(JobMutilState jobMutilState) {
		boolean isMonitorErr = jobMutilState.isMonitorErr();
		boolean isAbnormal = jobMutilState.isAbnormal();
		boolean isPart = jobMutilState.isPart();

		String jobStatusStr = "";

		// 54/55: 离线, 56: 不稳定, 57: 错误
		switch (jobMutilState.getJobState()) {
		case -1:
			return "";
		case 54:
		case 55:
			jobStatusStr = "TEXT_OFFLINE";
			break;
		case 56:
			jobStatusStr = "TEXT_STATE_UNSTABLE";
			break;
		case 57:
			jobStatusStr = "TEXT_ERROR";
			break;
		default:

			boolean isStdSrvCanTakeover = jobMutilState.isStdSrvCanTakeover();
			if (isAppServiceActive()) {
				// 主机状态
				jobStatusStr = (isMonitorErr) ? "TEXT_ERROR" : (isAbnormal) ? "TEXT_ERROR" : (isPart) ? "TEXT_WARNNING" : "TEXT_NORMAL";
			} else {
				// When the target connection state is TAR_PAUSE on the standby side, the abnormal flag is
				// not considered.
				if (jobMutilState.getCnnTgtState() == struct_target_connection_status.TAR_PAUSE) {
					if (isPart) {
						// 部分在线
						jobStatusStr = (isMonitorErr) ? "TEXT_ERROR" : "TEXT_WARNNING";
					} else {
						// 完全在线
						jobStatusStr = (isMonitorErr) ? "TEXT_ERROR" : "TEXT_NORMAL";
					}
				} else {
					// 备机状态
					jobStatusStr = (isMonitorErr) ? "TEXT_ERROR" : (isAbnormal) ? "TEXT_ERROR" : (isStdSrvCanTakeover) ? ((isPart) ? "TEXT_WARNNING" : "TEXT_NORMAL")
							: ((isPart) ? "TEXT_WARNNING" : "TEXT_NORMAL");
				}
			}
			break;
		}

		return GuiLanguageTools.getResource(jobStatusStr);
	}

	/**
	 * Colour counterpart of getAppStrByState: warnings use the pause colour, while offline and -1
	 * return null so the label keeps its default foreground. The standby paused check here reads
	 * the current getCnntTargetState instead of the value held in the snapshot.
	 */
	private Color getAppColorByState(JobMutilState jobMutilState) {

		boolean isMonitorErr = jobMutilState.isMonitorErr();
		boolean isAbnormal = jobMutilState.isAbnormal();
		boolean isPart = jobMutilState.isPart();

		switch (jobMutilState.getJobState()) {
		case -1:
			return null;
		case 54:
		case 55:
			return null;
		case 56:
			return RoseConst.COLOR_NORMAL;
		case 57:
			return RoseConst.COLOR_ERROR;
		default:

			boolean isStdSrvCanTakeover = jobMutilState.isStdSrvCanTakeover();
			Color icon = null;

			if (isAppServiceActive()) {
				// 主机
				icon = (isMonitorErr) ? RoseConst.COLOR_ERROR : (isAbnormal) ? RoseConst.COLOR_ERROR : (isPart) ? RoseConst.COLOR_PAUSE : RoseConst.COLOR_NORMAL;
			} else {
				// 备机
				if (this.getCnntTargetState() == struct_target_connection_status.TAR_PAUSE) {
					if (isPart) {
						// 部分在线
						icon = (isMonitorErr) ? RoseConst.COLOR_ERROR : RoseConst.COLOR_PAUSE;
					} else {
						// 完全在线
						icon = (isMonitorErr) ? RoseConst.COLOR_ERROR : RoseConst.COLOR_NORMAL;
					}
				} else {
					icon = (isMonitorErr) ? RoseConst.COLOR_ERROR : (isAbnormal) ? RoseConst.COLOR_ERROR : (isStdSrvCanTakeover) ? ((isPart) ? RoseConst.COLOR_PAUSE : RoseConst.COLOR_NORMAL)
							: ((isPart) ? RoseConst.COLOR_PAUSE : RoseConst.COLOR_NORMAL);
				}
			}

			return icon;
		}
	}

	/**
	 * The branch is chosen by comparing rowNum with the stored row indices, so callers pass only
	 * the link or disk row. A null return leaves the label's default colour.
	 */
	private Color getConnAndDiskColorByStatus(int rowNum, int status) {
		if (rowNum == diskStateRowNum) {
			switch (status) {
			case 0:
				return ViewSharedDiskDashedLineForTableView.COLOR_START;
			case 2:
				return RoseConst.COLOR_ERROR;
			default:
				return null;
			}
		} else if (rowNum == connStateRowNum) {
			if (isAppServiceActive()) {
				switch (status) {
				case 1:
					return RoseConst.COLOR_NORMAL;
				case 2:
					return RoseConst.COLOR_PAUSE;
				case 9:
					return RoseConst.COLOR_ERROR;
				default:
					return null;
				}
			} else {
				switch (status) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 7:
					return RoseConst.COLOR_NORMAL;
				case 8:
					return null;
				case 9:
					return RoseConst.COLOR_ERROR;
				case 10:
					return RoseConst.COLOR_PAUSE;
				default:
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Text for the same status codes: unknown disk codes read as error, unknown link codes read as
	 * stop on the active side and absent on the standby, and any other row gives empty text.
	 */
	private String getConnAndDiskStateStrByStatus(int rowNum, int status) {
		if (rowNum == diskStateRowNum) {
			switch (status) {
			case 0:
				return GuiLanguageTools.getResource("TEXT_NORMAL");
			case 1:
				return GuiLanguageTools.getResource("TEXT_STOP");
			case 2:
				return GuiLanguageTools.getResource("TEXT_ERROR");
			default:
				return GuiLanguageTools.getResource("TEXT_ERROR");
			}
		} else if (rowNum == connStateRowNum) {
			if (isAppServiceActive()) {
				switch (status) {
				case 1:
					return GuiLanguageTools.getResource("TEXT_NORMAL");
				case 2:
					return GuiLanguageTools.getResource("TEXT_PAUSE");
				case 9:
					return GuiLanguageTools.getResource("TEXT_ERROR");
				default:
					return GuiLanguageTools.getResource("TEXT_STOP");
				}
			} else {
				switch (status) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 7:
					return GuiLanguageTools.getResource("TEXT_NORMAL");
				case 8:
					return GuiLanguageTools.getResource("TEXT_STOP");
				case 9:
					return GuiLanguageTools.getResource("TEXT_ERROR");
				case 10:
					return GuiLanguageTools.getResource("TEXT_PAUSE");
				default:
					return GuiLanguageTools.getResource("TEXT_ABSENT");
				}
			}
		} else {
			return "";
		}
	}

	/**
	 * Sets the localized button and header texts. If the table is ready, it then relabels column 0
	 * in place from top to bottom, advancing rowCnt in the same order refreshIcon adds rows and
	 * deciding row presence with isCnntLineNeedDisplay and checkDiskDashedLineNeedDisplay. The
	 * role value in row 0, column 1 is relabelled too.
	 */
	private void initComponentsLanguage() {
		Object[][] list = new Object[][] { { btnAppOpt, "TEXT_OPERATE" }, };

		GuiLanguageTools.installMultiLanguage(list);

		lbAppInfo.setText(RoseString.convertFormatString(GuiLanguageTools.getResource("TEXT_RES_GROUP_INFO"), new String[] { getAppServiceName() }));
		lbAppInfo.setToolTipText(RoseString.convertFormatString(GuiLanguageTools.getResource("TEXT_RES_GROUP_INFO"), new String[] { getAppServiceName() }));

		if (tableInitedFinished.get()) {
			synchronized (md_appInfo) {
				int rowCnt = 0;

				RoseObject obj = (RoseObject) md_appInfo.getValueAt(rowCnt, 0);
				obj.tag_s = GuiLanguageTools.getResource("TEXT_HOST_ROLE");
				md_appInfo.fireTableCellUpdated(rowCnt, 0);

				obj = (RoseObject) md_appInfo.getValueAt(rowCnt, 1);
				obj.tag_s = (isAppServiceActive() ? GuiLanguageTools.getResource("TEXT_HOST_ROLE_ACTIVE") : GuiLanguageTools.getResource("TEXT_HOST_ROLE_STDBY"));
				md_appInfo.fireTableCellUpdated(rowCnt, 1);

				rowCnt++;

				if (isCnntLineNeedDisplay()) {
					obj = (RoseObject) md_appInfo.getValueAt(rowCnt, 0);
					obj.tag_s = GuiLanguageTools.getResource("TEXT_DATA_SYNC_PERCENT");
					md_appInfo.fireTableCellUpdated(rowCnt, 0);

					rowCnt++;

					if (isAppServiceActive()) {
						obj = (RoseObject) md_appInfo.getValueAt(rowCnt, 0);
						obj.tag_s = GuiLanguageTools.getResource("TEXT_DATA_LEFT_TO_SEND");
						md_appInfo.fireTableCellUpdated(rowCnt, 0);
					} else {
						obj = (RoseObject) md_appInfo.getValueAt(rowCnt, 0);
						obj.tag_s = GuiLanguageTools.getResource("TEXT_DATA_LEFT_TO_WRITTE");
						md_appInfo.fireTableCellUpdated(rowCnt, 0);
					}

					rowCnt++;
				}

				obj = (RoseObject) md_appInfo.getValueAt(rowCnt, 0);
				obj.tag_s = GuiLanguageTools.getResource("TEXT_APP_STATE");
				md_appInfo.fireTableCellUpdated(rowCnt, 0);

				rowCnt++;

				if (isCnntLineNeedDisplay()) {
					obj = (RoseObject) md_appInfo.getValueAt(rowCnt, 0);
					obj.tag_s = GuiLanguageTools.getResource("TEXT_CONN_LINK_STATE");
					md_appInfo.fireTableCellUpdated(rowCnt, 0);

					rowCnt++;
				}

				if (checkDiskDashedLineNeedDisplay()) {
					obj = (RoseObject) md_appInfo.getValueAt(rowCnt, 0);
					obj.tag_s = GuiLanguageTools.getResource("TEXT_DISK_LINK_STATE");
					md_appInfo.fireTableCellUpdated(rowCnt, 0);

					rowCnt++;
				}
			}
		}
	}

	/**
	 * Language observer callback; re-runs the same relabelling that the constructor performs.
	 */
	@Override
	public void updateLanguage() {
		initComponentsLanguage();
	}

	/**
	 * Plain holder for the flags refreshIcon captures. jobState and cnnTgtState start at -1, and
	 * for that job state getAppStrByState returns empty text and getAppColorByState returns null.
	 */
	class JobMutilState {
		private int jobState = -1;
		private boolean isAbnormal;
		private boolean isMonitorErr;
		private boolean isPart;
		private boolean isStdSrvCanTakeover;
		private int cnnTgtState = -1;

		public int getJobState() {
			return jobState;
		}

		public void setJobState(int jobState) {
			this.jobState = jobState;
		}

		public boolean isAbnormal() {
			return isAbnormal;
		}

		public void setAbnormal(boolean isAbnormal) {
			this.isAbnormal = isAbnormal;
		}

		public boolean isMonitorErr() {
			return isMonitorErr;
		}

		public void setMonitorErr(boolean isMonitorErr) {
			this.isMonitorErr = isMonitorErr;
		}

		public boolean isPart() {
			return isPart;
		}

		public void setPart(boolean isPart) {
			this.isPart = isPart;
		}

		public boolean isStdSrvCanTakeover() {
			return isStdSrvCanTakeover;
		}

		public void setStdSrvCanTakeover(boolean isStdSrvCanTakeover) {
			this.isStdSrvCanTakeover = isStdSrvCanTakeover;
		}

		public int getCnnTgtState() {
			return cnnTgtState;
		}

		public void setCnnTgtState(int cnnTgtState) {
			this.cnnTgtState = cnnTgtState;
		}
	}
}
