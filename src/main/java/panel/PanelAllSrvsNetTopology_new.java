/*
 * A Swing panel that shows, edits and sends heartbeat groups and data-link groups for a set of
 * servers in one table. initialize, or initializeForBind, orders the servers with the selected
 * ones first. It then queries each server for its link groups and heartbeat groups, adds
 * placeholder servers for peers found only in that data, and rebuilds the header and rows, merging
 * in any configuration set earlier through setHbtInfoList and setLinkList. Column 0 of a row holds
 * either a link-row object or an HbtData for the heartbeat type; columns 1..n hold one HbtData per
 * host, in m_hostList order. The buttons edit rows through a modal dialog, and commit sends
 * heartbeats per host and then links on one thread per server.
 */
package panel;

import dialog.Dlg;
import dialog.DlgSrvNetTopologyIP_new;

import gui.GuiMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import network.SocketAddr;

import renderer.RenderTBNetTopology;

import rose.base.InterfaceHbtHost;
import rose.hbt.struct.StructCmd;
import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtDataSerial;
import rose.hbt.struct.StructHbtDataSocket;
import rose.hbt.struct.StructHbtDataSocketDNAT;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;
import rose.hbt.struct.StructHostInfo;
import rose.hbt.struct.StructIpAddr;
import rose.hbt.util.HbtConst;
import rose.hbt.util.HbtLanguage;

import rseStruct.RseStructByte;

import server.HbtHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHbt;
import struct.StructHbtList;
import struct.StructHbtNode;
import struct.StructNetworkNic;
import struct.StructRsbGUID;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import sun.swing.table.DefaultTableCellHeaderRenderer;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.ex.BackupUnitObject;
import wizard.backuprestore.jobsInOneFile.BackupAllJobsObject;

/**
 * The column order is fixed by initialize: index i of m_allSrvList, m_hostList, m_hostInfoList and
 * m_oldHbtList all describe the server shown in table column i + 1. Code that adds or removes a
 * server must keep all four lists aligned.
 */
public class PanelAllSrvsNetTopology_new extends JPanel {

	private static final long serialVersionUID = 1L;

	private TitledBorder titleBorder = new TitledBorder("心跳和数据链路");// 标题
	private JScrollPane scrollPanel = new JScrollPane();// 表格的滚动面板
	private JTable tbNetTopology = new JTable();// 网络拓扑和心跳表格
	private DefaultTableModel tableModel = new DefaultTableModel();// 表格模型
	private JPanel pnlBtn = new JPanel();// 面板存放按钮
	private JButton btnAdd = new JButton("新增(A)");// 新增
	private JButton btnModify = new JButton("修改(M)");// 修改
	private JButton btnDelete = new JButton("删除(D)");// 删除

	// 传入的所有服务器列表
	private ArrayList<IOServer> m_allSrvList = new ArrayList<IOServer>();
	// 传入的选择的服务器列表
	private ArrayList<IOServer> m_slnSrvList = new ArrayList<IOServer>();
	/**
	 * Holds the original group of each link row the user deleted. getSrvWillSendLinkGroupList
	 * turns each one into a GUID-only group for every server listed in its nodes. It is cleared by
	 * initialize and by clearTcpModifyFlag once every link commit has succeeded.
	 */
	private ArrayList<struct_tcpcom_link_group> m_delLinkGroupList = new ArrayList<struct_tcpcom_link_group>();// 记录删除的链接组
	// 服务器的链路拓扑和心跳在进入时前备份
	HashMap<String, struct_tcpcom_link_group_list> m_oldAllSlnHostLinkGroupHashMap = new HashMap<String, struct_tcpcom_link_group_list>();
	/* 是否显示本地，远程，或所有链路心跳信息 */
	public EnumHbtLinkshowType m_showLRType = EnumHbtLinkshowType.showType_local; // 默认本地，显示内网
	/** 记录非管理中心主机的描述 */
	public RoseObject mulLangOtherHostObj = new RoseObject();

	/**
	 * When true, no link rows are read or committed, the row filter keeps only bind heartbeat
	 * rows, and heartbeats built from the table get flag 2. It is set by initializeForBind, or by
	 * initialize when the show type is showType_bind.
	 */
	private boolean m_bForBind = false;// 是否是绑定服务端口的心跳数据，需要过滤掉非绑定的心跳数据显示列表
	/**
	 * Read only by addAHbtListToTableWithGuid. A group whose bind kind does not match the mode
	 * stays visible when the selected-server count equals this value or when m_count + 1 exceeds
	 * it; otherwise it is hidden.
	 */
	private int m_bHideHbtSrvCnt = 0;// 用于判断心跳是否隐藏、不进行下发的服务器数量
	/**
	 * When true, the header draws column 1 in orange, and isExsitHbt ignores the first selected
	 * server's column when deciding whether a heartbeat row is complete.
	 */
	private boolean m_bFirstSlnServerReplace = false;// 在有多个从机是，需要显示第一个从机的管理IP
	private boolean allHbtCmdSuccessed = true;// 所有的心跳组获取命令全部执行成功
	private boolean allLinkCmdSuccessed = true;// 所有的链路获取命令全部执行成功
	/**
	 * Only passed on to the modify dialog; this panel does not read it otherwise.
	 */
	private boolean isNeedShowReplace = false;

	// 各服务器的心跳列表
	private ArrayList<HbtHostServer> m_hostList = new ArrayList<HbtHostServer>();
	/**
	 * One entry per m_hostList entry, rebuilt by buildHbtData. bOnlineLogon is true only when the
	 * server is online and logged on, and the IP list is filled only in that case. HbtData cells
	 * take their host info from here by column index.
	 */
	private Vector<StructHostInfo> m_hostInfoList = new Vector<StructHostInfo>();
	/**
	 * A per-server cache keyed by server io id, filled on every successful or failed query. In
	 * bind mode a non-empty cached list is reused instead of querying again, which is what lets
	 * changeSlnServerListForBind rebuild without another round trip. refreshCache clears it.
	 */
	private HashMap<Integer, StructHbtInfoGroupList> m_AllHbtMapForBind = new HashMap<Integer, StructHbtInfoGroupList>();// 各服务器的心跳信息（进来已经处理成了按心跳分组）
	/**
	 * Each host's heartbeat groups as read at load time, or an empty list for unselected or failed
	 * hosts. change detection compares against it, and commitHbt replaces entry i with the list it
	 * just handled.
	 */
	private Vector<StructHbtInfoGroupList> m_oldHbtList = new Vector<StructHbtInfoGroupList>();// 各服务器的心跳信息（进来已经处理成了按心跳分组）
	/**
	 * Groups taken out of the display by addAHbtListToTableWithGuid, each marked with its owning
	 * server. dealBindHideHbt either puts them back into that server's command or adds a deletion
	 * for them, and removes handled ones.
	 */
	private Vector<StructHbtInfoGroup> m_oldHideHbtList = new Vector<StructHbtInfoGroup>();// 记录隐藏的心跳组（存入为原始服务器列表，修改过程中中间数据对他的影响都应该忽略）
	/**
	 * Set by commitHbt after a successful heartbeat command and by every link thread once it has
	 * run, whatever its result; reset by initialize.
	 */
	private boolean m_executedCmd = false;// 记录是否执行过修改命令（即修改过）

	/**
	 * Set only when a heartbeat command succeeds or when at least one link command ran and all
	 * succeeded.
	 */
	private boolean isModifyConfig = false;
	/**
	 * Configuration heartbeats merged into the table by initilizeTable.
	 * isNeedAddHbtsCfgAndFilterUsedData removes entries that already match table rows, so the
	 * object passed to setHbtInfoList is changed in place.
	 */
	private StructHbtList hbtsCfg = null;
	/**
	 * Configuration link groups, handled like hbtsCfg; matching entries are removed from the list
	 * passed to setLinkList.
	 */
	private struct_tcpcom_link_group_list linksCfg = null;
	/**
	 * Supplies host-id mapping for configuration data; setBackupUnitObject and
	 * setBackupAllJobsObject each clear the other field, so only one of the two is normally set.
	 */
	private BackupUnitObject dataCfg = null;
	private BackupAllJobsObject dataCfgEx;

	// 显示隐藏的行
	private RowFilter<TableModel, Integer> bindFilter = new RowFilter<TableModel, Integer>() {

		// The identifier is the model row index. Rows whose column 0 is not an HbtData, which
		// includes every link row, always pass; heartbeat rows pass only when their bind flag
		// matches m_bForBind. In bind mode only bind heartbeats show, otherwise only non-bind
		// ones.
		public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
			synchronized (tableModel) {
				int index = tbNetTopology.convertRowIndexToView(entry.getIdentifier());// 转化为显示的索引
				if (index < 0)// <0，表示是一行，没有转化为真正显示的行
					return true;
				else {
					// The sorter can ask about a row index the model no longer has while rows are
					// being removed, so such rows are simply kept instead of being read.
					if (tableModel.getRowCount() > entry.getIdentifier()) {// 因为动态的隐藏，这里会存在模型中的数据条数大于表格的数据行数，要判断
						// The model row identifier is read from the model itself.
						Object objType = tableModel.getValueAt(entry.getIdentifier(), 0);
						if (objType instanceof HbtData) {
							final HbtData hbtType = (HbtData) objType;
							if (m_bForBind)
								return hbtType.isBind();
							else
								return !hbtType.isBind();
						} else
							return true;
					} else
						return true;
				}
			}

		}
	};

	// 代码的构造函数
	public PanelAllSrvsNetTopology_new() {
		// putComponent sets the model and row sorter that the listeners and filters rely on, so it
		// must run first; initMultiLanguage then replaces the fixed button and border texts set in
		// the field initialisers.
		putComponent();
		initListener();
		initMultiLanguage();
	}

	// 组织组件
	private void putComponent() {
		// 面板
		setBorder(titleBorder);
		// 表格滚动面板
		scrollPanel.getViewport().setBackground(Color.white);
		// The table is placed inside the viewport so it scrolls and shows its header.
		scrollPanel.getViewport().setView(tbNetTopology);
		// 拓扑表格
		tbNetTopology.setRowHeight(20);
		// The model is set before setAutoCreateRowSorter, and every later cast of getRowSorter to
		// TableRowSorter depends on that automatically created sorter.
		tbNetTopology.setModel(tableModel);
		tbNetTopology.setDefaultRenderer(Object.class, new RenderTBNetTopology(this));// 设置个默认渲染器，保证所有的的单元格都好渲染
		tbNetTopology.setDefaultEditor(Object.class, null);// 表格都不可以编辑
		tbNetTopology.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);// 只能单选
		tbNetTopology.getTableHeader().setReorderingAllowed(false);// 表格列不可拖动重排
		tbNetTopology.setAutoCreateRowSorter(true);
		// 表格标题渲染器
		tbNetTopology.getTableHeader().setDefaultRenderer(new DefaultTableCellHeaderRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// Column 0 is the type column and keeps the default renderer colours.
				if (column > 0) {
					if (m_bFirstSlnServerReplace && 1 == column)// 第一个改变
						setForeground(new Color(255, 128, 10));// 小橙色
					else
						setForeground(Color.black);

					// Column c shows host c - 1, so m_hostInfoList must have at least c entries.
					// Only selected-server columns are turned red; for example with two selected
					// servers, column 2 is red when host 1 is offline or not logged on, but column
					// 3 never is.
					if (m_hostInfoList.size() >= column && !m_hostInfoList.get(column - 1).bOnlineLogon && column <= m_slnSrvList.size())
						setForeground(Color.red);// 离线的或未登录的主机，在表头过滤颜色设置为红色
				}

				return this;
			}
		});
		// 按钮
		btnAdd.setMnemonic('A');
		btnAdd.setMaximumSize(new Dimension(200, 25));
		btnAdd.setMinimumSize(new Dimension(100, 22));
		btnAdd.setPreferredSize(new Dimension(100, 22));

		btnModify.setMnemonic('M');
		btnModify.setMaximumSize(new Dimension(200, 25));
		btnModify.setMinimumSize(new Dimension(100, 22));
		btnModify.setPreferredSize(new Dimension(100, 22));

		btnDelete.setMnemonic('D');
		btnDelete.setMaximumSize(new Dimension(200, 25));
		btnDelete.setMinimumSize(new Dimension(100, 22));
		btnDelete.setPreferredSize(new Dimension(100, 22));
		// 按钮面板
		pnlBtn.setLayout(new GridBagLayout());
		pnlBtn.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0,
				0));
		pnlBtn.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0,
				0));
		pnlBtn.add(btnDelete, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0,
				0));
		// An empty filler with vertical weight 1 takes the spare height, which keeps the three
		// buttons at the top of their column.
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3),
				0, 0));
		// 本面板
		setLayout(new GridBagLayout());
		// The scroll pane gets all horizontal and vertical spare space; the button panel only
		// stretches vertically.
		add(scrollPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		add(pnlBtn, new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3), 0, 0));
		// 调整按钮的可用性
		adjustBtn();
	}

	/** 初始化多语言 */
	public void initMultiLanguage() {
		// The border shows the combined link-and-heartbeat title only when job connections are
		// supported; otherwise a heartbeat-only title.
		titleBorder.setTitle(RoseConst.isSupportJobConnect ? GuiLanguageTools.getResource("TXT_NET_AND_HBT") : GuiLanguageTools
				.getResource("STR_HTB_INFO"));
		btnAdd.setText(GuiLanguageTools.getResource("TXT_ADD_LINK") + "(A)");
		btnDelete.setText(GuiLanguageTools.getResource("TXT_DELETE_LINK") + "(D)");
		btnModify.setText(GuiLanguageTools.getResource("TXT_MODIFY_LINK") + "(M)");
		// This label heads the column of the first non-selected server; buildTableHeader reads it,
		// so it must be set before a table is built.
		mulLangOtherHostObj.tag_s = GuiLanguageTools.getResource("TXT_OTHER_HOST");
	}

	// 初始化所有事件
	private void initListener() {
		// 按钮事件
		MyActionListener actionListener = new MyActionListener();
		btnAdd.addActionListener(actionListener);
		btnModify.addActionListener(actionListener);
		btnDelete.addActionListener(actionListener);
		// 表格选择事件
		MyTableSelectListener tbSelectListenrt = new MyTableSelectListener();
		// Every selection change updates the Modify and Delete buttons through
		// tbNetTopology_selectValueChanged.
		tbNetTopology.getSelectionModel().addListSelectionListener(tbSelectListenrt);
		// 鼠标双击
		MyMouseClickedListener mouseListener = new MyMouseClickedListener();
		// A double click on a row acts like the Modify button while that button is enabled.
		tbNetTopology.addMouseListener(mouseListener);
	}

	// 新增
	private void btnAdd_actionPerformed() {
		// The dialog may ask for a link, a heartbeat, or both; each choice adds its own row, and
		// the filter is removed for the additions and restored afterwards.
		DlgSrvNetTopologyIP_new dlgNetIP = new DlgSrvNetTopologyIP_new(GuiMain.instance());
		// 对话框初始化
		dlgNetIP.initializeForNew(this, m_allSrvList, m_slnSrvList, m_showLRType);
		RoseTools.toCenter(dlgNetIP);
		dlgNetIP.setVisible(true);// 显示模态对话框
		if (!dlgNetIP.isCancel()) {// 保存
			((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(null);// 临时取消搜索

			// A new link group gets a fresh GUID and the dialog's node data. extend and tag_o both
			// hold it and tag_b is true, so commit treats the whole group as new for every server
			// in it.
			if (dlgNetIP.selectLink()) {
				// 构造表格项的TableValue
				struct_tcpcom_link_group linkGroup = new struct_tcpcom_link_group();
				StructRsbGUID guid = new StructRsbGUID();
				guid.setGuid(RoseTools.createGuid());
				linkGroup.setGuid(guid);
				dlgNetIP.fillSrvsNetIP(linkGroup);
				RoseObject tableValue = new RoseObject();
				tableValue.tag_b = true;// 当前值改变
				tableValue.extend = linkGroup;
				// tag_o is a clone so later edits in the modify dialog change only the edited
				// copy, leaving extend as the value to compare against.
				tableValue.tag_o = linkGroup.clone();// 把新建的链接放在修改后的对象上
				tableModel.addRow(new Object[] { tableValue });
			}

			if (dlgNetIP.selectHbt()) {
				// getNewRowData gives one cell per host plus the type cell, matching the model's
				// column count.
				HbtData[] newRowHbt = getNewRowData();
				dlgNetIP.getHbtAddData(newRowHbt);
				tableModel.addRow(newRowHbt);
			}

			// The filter is put back on a later event-queue turn, after the row insertion events
			// have been handled.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(bindFilter);
				}
			});
		}
	}

	// 修改
	private void btnModify_actionPerformed() {
		// When the selected row involves a server that is offline, not logged on or unknown, the
		// user must confirm before editing; any answer other than Yes cancels.
		boolean bSlnSrvAllOnlineAndLogon = isSlnSrvAllOnlineAndLogon();

		if (!bSlnSrvAllOnlineAndLogon) {
			int ret = Dlg.showConfirm(this, GuiLanguage.msg_box_exist_not_online_or_unlogin_server, JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_query,
					JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION);
			if (ret != JOptionPane.YES_OPTION)
				return;
		}

		// selectRow is a view index. The button is only enabled while a row is selected, so it is
		// not -1 here. The model is then written at the model index that matches this view row.
		int selectRow = tbNetTopology.getSelectedRow();
		// getValueAt with a view index reads through the sorter, so this is the row the user sees.
		Object obj = tbNetTopology.getValueAt(selectRow, 0);

		if (obj instanceof RoseObject) {
			RoseObject selTableValue = (RoseObject) obj;
			DlgSrvNetTopologyIP_new dlgNetIP = new DlgSrvNetTopologyIP_new(GuiMain.instance());
			dlgNetIP.setHbtData(false);
			dlgNetIP.setNeedShowReplace(isNeedShowReplace); 
			// The dialog edits the tag_o copy in place, so extend keeps the original for
			// comparison.
			struct_tcpcom_link_group modifyLingGoup = (struct_tcpcom_link_group) selTableValue.tag_o;
			dlgNetIP.initializeForModifyLink(this, modifyLingGoup, m_allSrvList, m_slnSrvList);
			RoseTools.toCenter(dlgNetIP);
			dlgNetIP.setVisible(true);// 显示模态对话框
			if (!dlgNetIP.isCancel()) {
				dlgNetIP.fillSrvsNetIP(modifyLingGoup);
				// tag_b is recalculated by comparing the original group with the edited one, so
				// editing a group back to its original content clears the changed flag. Without an
				// original group, tag_b is left as it was.
				if (null != selTableValue.extend) {
					struct_tcpcom_link_group oldLinkGroup = (struct_tcpcom_link_group) selTableValue.extend;
					selTableValue.tag_b = !oldLinkGroup.compare(modifyLingGoup);
				}
				selTableValue.tag_o = modifyLingGoup;
				tableModel.setValueAt(selTableValue, tbNetTopology.convertRowIndexToModel(selectRow), 0);
				tbNetTopology.repaint();
			}
		} else if (obj instanceof HbtData) {
			// For a heartbeat row the dialog receives every cell of the row, type column included,
			// and the edited row replaces the old one completely.
			final DlgSrvNetTopologyIP_new dlgNetIP = new DlgSrvNetTopologyIP_new(GuiMain.instance());
			int tbColCnt = tableModel.getColumnCount();
			HbtData[] hbtDataList = new HbtData[tbColCnt];
			for (int i = 0; i < tbColCnt; i++)
				hbtDataList[i] = (HbtData) tbNetTopology.getValueAt(selectRow, i);

			dlgNetIP.setNeedShowReplace(isNeedShowReplace);
			dlgNetIP.initializeForModifyHbt(this, hbtDataList, m_allSrvList, m_slnSrvList);
			RoseTools.toCenter(dlgNetIP);
			dlgNetIP.setVisible(true);// 显示模态对话框

			if (!dlgNetIP.isCancel()) {
				HbtData[] newHbtDataList = getNewRowData();
				dlgNetIP.getHbtAddData(newHbtDataList);

				// The model index is taken while the filter is still on, because removing the
				// filter changes the mapping from view rows to model rows.
				int modelRow = tbNetTopology.convertRowIndexToModel(selectRow);
				((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(null);// 必须临时取消过滤，不然没法删除行了

				tableModel.removeRow(modelRow);
				// The new row keeps the old row's group GUID, so commit sends it as the same
				// heartbeat group rather than as a deletion plus a new group.
				newHbtDataList[0].rowGuid = hbtDataList[0].rowGuid;
				// Inserting at the same model index keeps the row order, which
				// buildHostHbtInfoGrpList uses to order groups for each host.
				tableModel.insertRow(modelRow, newHbtDataList);
				tbNetTopology.repaint();

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(bindFilter);
					}
				});
			}
		}
	}

	// 删除
	private void btnDelete_actionPerformed() {
		((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(null);// 必须临时取消过滤，不然没法删除行了

		// The check reads the selected row, which is still selected after the filter was removed.
		boolean bSlnSrvAllOnlineAndLogon = isSlnSrvAllOnlineAndLogon();

		if (!bSlnSrvAllOnlineAndLogon) {
			int ret = Dlg.showConfirm(this, GuiLanguage.msg_box_exist_not_online_or_unlogin_server, JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_query,
					JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION);
			// Cancelling must also restore the filter, since it was removed at the start of this
			// method.
			if (ret != JOptionPane.YES_OPTION) {
				((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(bindFilter);
				return;
			}
		}

		int selectRow = tbNetTopology.getSelectedRow();
		Object obj = tbNetTopology.getValueAt(selectRow, 0);

		// A link row records its original group so that commit can send a GUID-only group, which
		// getSrvWillSendLinkGroupList adds for each server named in that original group.
		if (obj instanceof RoseObject) {
			RoseObject tableValue = (RoseObject) obj;
			if (tableValue.extend != null)
				m_delLinkGroupList.add((struct_tcpcom_link_group) tableValue.extend);
		}
		// The view row is turned into a model row before removal; heartbeat rows need no record
		// because commitHbt finds missing groups by comparing with m_oldHbtList.
		tableModel.removeRow(tbNetTopology.convertRowIndexToModel(selectRow));
		adjustBtn();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(bindFilter);
			}
		});
	}

	/**
	 * 检查选择的行的所有从机是否全部在线且登录
	 * 
	 * @return
	 * 
	 */
	private boolean isSlnSrvAllOnlineAndLogon() {
		// With no row selected the result is true. For a heartbeat row the result becomes false
		// when a host column holds a value for an offline or not logged-on host, or when that
		// host's old groups contain an entry for this row whose target host is not in
		// m_allSrvList.
		int selectRow = tbNetTopology.getSelectedRow();
		boolean bSelRowSlnSrvAllOnlineAndLogon = true;
		if (selectRow >= 0) {
			int clmCnt = tbNetTopology.getColumnCount();
			Object tmpObj = tbNetTopology.getValueAt(selectRow, 0);
			if (tmpObj instanceof HbtData) {// 心跳
				StructGuid grpGuid = ((HbtData) tmpObj).rowGuid;
				for (int i = 1; i < clmCnt; i++) {
					HbtData hbtData = (HbtData) tbNetTopology.getValueAt(selectRow, i);
					// Column i belongs to host i - 1. The break leaves only this column loop;
					// inner breaks leave only their own loop, so later groups may still be read
					// but cannot set the result back to true.
					if (!HbtConst.isNull(hbtData.getString()) && !m_hostInfoList.get(i - 1).bOnlineLogon) {// 不在线或未登录
						bSelRowSlnSrvAllOnlineAndLogon = false;
						break;
					}

					StructHbtInfoGroupList aHbtInfoGrpList = m_oldHbtList.get(i - 1);
					for (StructHbtInfoGroup aHbtInfoGrp : aHbtInfoGrpList.grpList) {
						StructHbtInfo[] hbtInfoList = aHbtInfoGrp.m_list;
						if (null != hbtInfoList) {
							for (int j = 0; j < hbtInfoList.length; j++) {
								if (null != hbtInfoList[j]) {
									if (hbtInfoList[j].m_grpHost.equals(grpGuid)) {
										boolean bfindSrvInCtrlCenter = false;
										for (IOServer aSrv : m_allSrvList) {
											if (hbtInfoList[j].m_tgtHost.equals(new StructGuid(aSrv.getRsbGuid().getGuid()))) {
												bfindSrvInCtrlCenter = true;
												break;
											}
										}

										if (!bfindSrvInCtrlCenter) {
											bSelRowSlnSrvAllOnlineAndLogon = false;
											break;
										}
									}
								}
							}
						}
					}
				}
			} else {// 数据链路
				// A link row is checked on its edited copy when one exists, else on its original
				// group.
				RoseObject tableValue = (RoseObject) tmpObj;
				struct_tcpcom_link_group linkGroup = null;
				if (tableValue.tag_o != null)
					linkGroup = (struct_tcpcom_link_group) tableValue.tag_o;
				else
					linkGroup = (struct_tcpcom_link_group) tableValue.extend;
				ArrayList<struct_tcpcom_link_node> nodeList = linkGroup.getLinkNodeList();
				// Nodes whose host id maps to a known server fail the check when that server's
				// host entry is offline or not logged on.
				for (struct_tcpcom_link_node node : nodeList) {
					IOServer srv = RoseSys.getServerByHostId(node.getHostIdIn());
					if (srv != null) {
						for (int k = 0; k < m_hostInfoList.size(); k++) {
							if (m_hostInfoList.get(k).getGuid().equals(new StructGuid(srv.getRsbGuid().getGuid())) && !m_hostInfoList.get(k).bOnlineLogon) {
								bSelRowSlnSrvAllOnlineAndLogon = false;
								break;
							}
						}
					}
				}

				// Any node whose host id does not map to a known server makes the result false.
				for (struct_tcpcom_link_node node : nodeList) {
					IOServer srv = RoseSys.getServerByHostId(node.getHostIdIn());
					if (srv == null) {
						bSelRowSlnSrvAllOnlineAndLogon = false;
						break;
					}
				}
			}
		}

		return bSelRowSlnSrvAllOnlineAndLogon;
	}

	// 调整按钮的可见性
	private void adjustBtn() {
		// Modify and Delete are usable only while a row is selected; Add is left as it is.
		int selectRow = tbNetTopology.getSelectedRow();
		btnModify.setEnabled(selectRow != -1);
		btnDelete.setEnabled(selectRow != -1);
	}

	// 选择事件
	private void tbNetTopology_selectValueChanged() {
		// While the table is disabled, setAllEnabled decides the buttons, so selection changes are
		// ignored.
		if (tbNetTopology.isEnabled())
			adjustBtn();
	}

	// 创建图表标题
	private void buildTableHeader() {
		// Clearing the rows first keeps old rows from being shown against a new column set.
		tableModel.setRowCount(0);
		Vector<RoseObject> identifiers = new Vector<RoseObject>();
		identifiers.add(new RoseObject(HbtLanguage.hbtType.toString()));

		// m_allSrvList holds the selected servers first, so the first slnSrvCnt columns after the
		// type column are the selected servers by name. The first non-selected server's column is
		// headed by the other-host label instead of its name, and the remaining columns keep their
		// names.
		int slnSrvCnt = m_slnSrvList.size();
		int allServerCnt = m_allSrvList.size();
		for (int i = 0; i < allServerCnt; i++) {
			if (i < slnSrvCnt) {// 显示选择的服务器名称
				String srvName = m_allSrvList.get(i).getServerName();
				identifiers.add(new RoseObject(srvName, m_allSrvList.get(i)));
			} else if (i == slnSrvCnt) {
				identifiers.add(new RoseObject(mulLangOtherHostObj.tag_s));
			} else {// 显示全部的服务器管理名称
				String srvName = m_allSrvList.get(i).getServerName();
				identifiers.add(new RoseObject(srvName, m_allSrvList.get(i)));
			}

		}

		// Setting the identifiers makes the table recreate its columns, so column widths and
		// header values must be set again afterwards.
		tableModel.setColumnIdentifiers(identifiers);

		// 设置列标题
		JTableHeader header = tbNetTopology.getTableHeader();
		TableColumnModel tableColumnModel = header.getColumnModel();
		for (int i = 0; i < identifiers.size(); i++) {
			TableColumn column = tableColumnModel.getColumn(i);
			column.setHeaderValue(identifiers.get(i));
		}

		// 第一列永远为最小
		TableColumn columnType = tbNetTopology.getColumn(identifiers.get(0));
		columnType.setMaxWidth(90);

		// 隐藏非从机内容
		for (int i = slnSrvCnt + 2; i <= allServerCnt; i++) {
			TableColumnModel columnModel = tbNetTopology.getColumnModel();
			TableColumn column = columnModel.getColumn(i);
			column.setMinWidth(0);
			column.setMaxWidth(0);
			column.setWidth(0);
			column.setPreferredWidth(0);
		}
	}

	/**
	 * 检查修改前的链路管理库里是否存在指定guid的链路
	 * 
	 * @param linkGrpGuid
	 * @return
	 */
	public boolean checkOldLinkListEixstGrpGuid(StructRsbGUID linkGrpGuid) {
		// A null GUID gives false. Otherwise every host's group list saved at load time is
		// searched, and the first group with an equal GUID gives true.
		if (null == linkGrpGuid)
			return false;

		Iterator iter = m_oldAllSlnHostLinkGroupHashMap.entrySet().iterator();// 遍历所有服务器主机的
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			entry.getKey(); // 主机ID
			Object val = entry.getValue();// 对应的链路组
			if (val instanceof struct_tcpcom_link_group_list) {
				struct_tcpcom_link_group_list grpList = (struct_tcpcom_link_group_list) val;
				for (int i = 0; i < grpList.getCount(); i++) {
					StructRsbGUID linkGuid = linkGrpGuid; // 传递参数
					StructRsbGUID getGuid = grpList.getLinkGroupList().get(i).getGroupGuid(); // 当前值
					if (linkGuid.isEqual(getGuid))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检查修改前的心跳数据里是否存在指定的心跳组guid
	 * 
	 * @param hbtGrpGuid
	 * @return
	 */
	public boolean checkOldHbtListEixstGrpGuid(StructGuid hbtGrpGuid) {
		// A null GUID gives false. Otherwise every host's loaded heartbeat group list is searched
		// for a group whose hbtGuid equals the given one.
		if (null == hbtGrpGuid)
			return false;

		for (int k = 0; k < m_oldHbtList.size(); k++) {
			StructHbtInfoGroupList groupList = m_oldHbtList.get(k);// 获取旧心跳组列表

			for (int l = 0; l < groupList.grpCnt; l++) {
				if (hbtGrpGuid.equals((groupList.grpList.get(l)).hbtGuid)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检查指定主机已经存在指定的链路组
	 * 
	 * @param aServer
	 * @param linkGroup
	 * @return
	 */
	public boolean checkAServerExistSpecifyLinkGrp(IOServer aServer, struct_tcpcom_link_group linkGroup) {
		// The lookup is by the server's host id in the load-time map, so a server with no stored
		// list, or one whose groups were all filtered out at load, returns false.
		String hostIdIn = aServer.get_host_id();
		boolean bFoundLinkInSpecifyServer = false;

		struct_tcpcom_link_group_list tmpLinkGroupList = m_oldAllSlnHostLinkGroupHashMap.get(hostIdIn);

		if (null != tmpLinkGroupList) {
			for (int k = 0; k < tmpLinkGroupList.getCount(); k++) {
				struct_tcpcom_link_group tmpLinkGroup = tmpLinkGroupList.getLinkGroupList().get(k);
				if (tmpLinkGroup.getGroupGuid().isEqual(linkGroup.getGroupGuid())) {
					bFoundLinkInSpecifyServer = true;
					break;
				}
			}
		}

		return bFoundLinkInSpecifyServer;
	}

	// 给表格创建数据链路的数据
	private HashMap<String, struct_tcpcom_link_group> buildLinkData() {
		// Bind mode has no link rows; buildLinkTable also returns early in that mode, so the null
		// result is never read.
		if (m_bForBind)// 为绑定心跳，则不返回链路信息显示
			return null;

		struct_tcpcom_link_group_list linkGroupList = null;
		ArrayList<struct_tcpcom_link_group> arrayLinkGroup = null;

		// The result is keyed by group GUID string; the first server reporting a GUID provides the
		// row, so a group shared by several servers becomes one row.
		HashMap<String, struct_tcpcom_link_group> mergeLinkGroupHashMap = new HashMap<String, struct_tcpcom_link_group>(m_slnSrvList.size());

		// The backup is refilled on each load, so a second call after placeholders were added
		// replaces the first pass's data.
		m_oldAllSlnHostLinkGroupHashMap.clear(); // 先清零

		for (IOServer srv : m_slnSrvList) {
			PrServerCmdResult out = null;
			// Offline servers are not queried, leave out null, and therefore count as a failed
			// link query.
			if (srv.is_online())
				out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST, null, true, srv, false);// 获取链路组信息
			if (null != out && !out.isFailed()) {
				// 获得链路信息
				linkGroupList = (struct_tcpcom_link_group_list) out.getObject();
				arrayLinkGroup = linkGroupList.getLinkGroupList();
				for (struct_tcpcom_link_group linkGroup : arrayLinkGroup) {
					if (!m_showLRType.isShowAll()) {
						// Outside show-all mode, only groups whose local flag matches the show
						// type are kept, e.g. in local mode remote groups are skipped.
						if (linkGroup.isLocal() != m_showLRType.isShowOnlyLocal()) {// 根据本地与远程标识过滤
							continue;
						}
					}

					// Each kept group is stamped with the host id of the server that reported it.
					linkGroup.hostId = srv.get_host_id();

					// The stored value is the whole list the server returned, filtered-out groups
					// included; a server gets an entry only when at least one of its groups passed
					// the filter.
					m_oldAllSlnHostLinkGroupHashMap.put(linkGroup.hostId, linkGroupList); // 存入旧的链接组备份

					String guidStr = linkGroup.getGroupGuidStr(); // 转为字符串
					struct_tcpcom_link_group tmpLinkGroup = mergeLinkGroupHashMap.get(guidStr);// 根据主键值去取
					if (tmpLinkGroup == null)
						mergeLinkGroupHashMap.put(guidStr, linkGroup);
				}
			} else
				allLinkCmdSuccessed = false;
		}

		return mergeLinkGroupHashMap;
	}

	// 将数据链路放入表格
	private void buildLinkTable(HashMap<String, struct_tcpcom_link_group> mergeLinkGroupHashMap) {
		if (m_bForBind)// 为绑定心跳，则不返回链路信息显示
			return;

		// Rows come from a HashMap, so their order depends on the GUID strings, not on server
		// order.
		Iterator<struct_tcpcom_link_group> iteratorLinkGroup = mergeLinkGroupHashMap.values().iterator();
		while (iteratorLinkGroup.hasNext()) {
			RoseObject tableRowValue = new RoseObject();
			struct_tcpcom_link_group linkGroup = iteratorLinkGroup.next();
			tableRowValue.tag_b = false;
			// tag_o is a clone for editing, extend stays the original for comparison, and tag_b
			// starts false because the group matches what the servers hold.
			tableRowValue.tag_o = linkGroup.clone();// 备份修改后的链路，在修改链路时，每选择一个点，会把linkGroup修改，但是表格的修改状态没有更新
			tableRowValue.extend = linkGroup;// 初始的链路，用来比较修改后的数据是否改变
			ArrayList<struct_tcpcom_link_node> arrayLinkNode = linkGroup.getLinkNodeList();
			tableRowValue.list = arrayLinkNode.toArray();
			tableModel.addRow(new Object[] { tableRowValue });
		}
	}

	// 把可能的未被控制中心管理的机器添加到服务器列表
	private void dealNotInServerManagerHost() {
		// 处理心跳部分
		for (int i = 0; i < m_oldHbtList.size(); i++) {
			// Every heartbeat peer whose GUID matches no known server becomes a placeholder server
			// appended to m_allSrvList, so the peer gets a table column.
			StructHbtInfoGroupList hbtGroup = m_oldHbtList.get(i);
			for (int j = 0; j < hbtGroup.grpCnt; j++) {
				StructHbtInfoGroup hbtGroupInfo = hbtGroup.grpList.get(j);
				for (int k = 0; k < hbtGroupInfo.m_count; k++) {
					StructHbtInfo hbtInfo = hbtGroupInfo.m_list[k];
					// 判断是否在控制中心有该机器
					boolean bfoundHostInAllSrvList = false;
					for (int m = 0; m < m_allSrvList.size(); m++) {
						IOServer aSrv = m_allSrvList.get(m);
						StructGuid tmpGuid = new StructGuid(aSrv.getRsbGuid().getGuid());
						if (hbtInfo.getRemoteGuid().equals(tmpGuid)) {
							bfoundHostInAllSrvList = true;
							break;
						}
					}

					if (!bfoundHostInAllSrvList) {
						// 构造新的未登录的服务器
						SocketAddr sa = new SocketAddr(hbtInfo.getRemoteString(), hbtInfo.getRemoteString(), 0);
						IOServer newSrv = new IOServer(sa);
						newSrv.set_host_id(RoseString.formatHbtHostGuid(hbtInfo.getRemoteGuid()));
						newSrv.get_model().setVirtualMachine(false);
						// 添加新接服务器到列表
						m_allSrvList.add(newSrv);
					}
				}
			}
		}

		// 处理链路部分
		if (!m_bForBind) {
			// Link nodes are handled the same way, after the same local/remote filter used when
			// loading, with the node's own host id and IP string for the placeholder.
			Iterator<struct_tcpcom_link_group_list> iteratorLinkGroupList = m_oldAllSlnHostLinkGroupHashMap.values().iterator();
			while (iteratorLinkGroupList.hasNext()) {
				struct_tcpcom_link_group_list linkGroupList = iteratorLinkGroupList.next();
				for (int i = 0; i < linkGroupList.getCount(); i++) {
					struct_tcpcom_link_group linkGroup = linkGroupList.getLinkGroupList().get(i);

					if (!m_showLRType.isShowAll()) {
						if (linkGroup.isLocal() ^ m_showLRType.isShowOnlyLocal()) // 根据本地与远程标识过滤
							continue;
					}

					ArrayList<struct_tcpcom_link_node> arrayLinkNode = linkGroup.getLinkNodeList();
					for (struct_tcpcom_link_node aLinkNode : arrayLinkNode) {
						boolean bfoundHostInAllSrvList = false;
						for (int m = 0; m < m_allSrvList.size(); m++) {
							IOServer aSrv = m_allSrvList.get(m);
							StructGuid tmpGuid = new StructGuid(aSrv.getRsbGuid().getGuid());
							RoseString.formatHbtHostGuid(tmpGuid);
							// The node's host id bytes are wrapped as a GUID so they compare with
							// the server GUIDs.
							StructGuid tmpLinkHostGuid = new StructGuid(aLinkNode.getHostIdIn().getBytes());
							if (tmpLinkHostGuid.equals(tmpGuid)) {
								bfoundHostInAllSrvList = true;
								break;
							}
						}

						if (!bfoundHostInAllSrvList) {
							// 构造新的未登录的服务器
							SocketAddr sa = new SocketAddr(aLinkNode.getIpStr(), aLinkNode.getIpStr(), 0);
							IOServer newSrv = new IOServer(sa);
							newSrv.set_host_id(aLinkNode.getHostIdIn());
							newSrv.get_model().setVirtualMachine(false);
							// 添加新接服务器到列表
							m_allSrvList.add(newSrv);
						}
					}
				}
			}
		}
	}

	// 初始化表格
	private void initilizeTable() {
		// 数据链路
		HashMap<String, struct_tcpcom_link_group> mergeLinkGroupHashMap = buildLinkData();
		// 心跳信息
		buildHbtData();

		if (!allHbtCmdSuccessed && !allLinkCmdSuccessed) {
		}

		// Placeholders change the column count, and m_hostList, m_hostInfoList and m_oldHbtList
		// must have one entry per server. So when placeholders were added, both data sets are read
		// again for the longer server list before the header is built.
		int nOrgAllSrvSize = m_allSrvList.size();
		// 把可能的未被控制中心管理的机器添加到服务器列表
		dealNotInServerManagerHost();

		if (nOrgAllSrvSize != m_allSrvList.size()) {
			mergeLinkGroupHashMap = buildLinkData();
			// 心跳信息
			buildHbtData();
		}

		// 表格标题
		buildTableHeader();

		tableModel.setRowCount(0); // 先将行清零

		// 数据链路
		buildLinkTable(mergeLinkGroupHashMap);
		// 心跳数据
		buildHbtTableList();

		// With neither links nor heartbeats in the table, all configuration data is added.
		// Otherwise each kind of configuration is added only when the table already has that kind
		// and some configuration entries match no table row; those checks also drop the matching
		// entries. For example, a table with links but no heartbeats never receives configuration
		// heartbeats.
		boolean isUseLinksCfgData = false;
		boolean isUsehbtsCfgData = false;

		// 当前表格没有数据链路和心跳,则直接使用备份的数据
		if (!isExsitLink() && !isExsitHbt()) {
			isUseLinksCfgData = true;
			isUsehbtsCfgData = true;
		} else {
			// 判断当前备份的数据链路是否需要和当前的拓扑数据合并
			if (isExsitLink()) {
				if (isNeedAddLinksCfgAndFilterUsedData())
					isUseLinksCfgData = true;
			}

			// 判断当前备份的心跳数据是否需要和当前的拓扑数据合并
			if (isExsitHbt()) {
				if (isNeedAddHbtsCfgAndFilterUsedData())
					isUsehbtsCfgData = true;
			}
		}

		if (isUseLinksCfgData)
			initWithLinkConfig();

		if (isUsehbtsCfgData)
			initWithHbtConfig();

		// The filter is applied on a later event-queue turn, after all row insertions above have
		// been processed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(bindFilter);
			}
		});
	}

	/**
	 * 判断当前备份的心跳数据是否需要和当前的拓扑数据合并
	 * 
	 * @return
	 */
	private boolean isNeedAddHbtsCfgAndFilterUsedData() {
		// The current table is rebuilt as a heartbeat list and each configuration heartbeat equal
		// to one of its entries, ignoring GUIDs, is removed from hbtsCfg. Stepping j back after a
		// removal keeps the next entry from being skipped. The result tells whether any
		// configuration heartbeat is still unused.
		StructHbtList hbtList = getHbtInfoList();
		boolean ret = true;

		// 过滤已经用的数据
		if (null != hbtsCfg && null != hbtsCfg.getStructHbts() && !hbtsCfg.getStructHbts().isEmpty()) {
			for (int i = 0; i < hbtList.getStructHbts().size(); i++) {
				StructHbt hbt = hbtList.getStructHbts().get(i);

				for (int j = 0; j < hbtsCfg.getStructHbts().size(); j++) {
					StructHbt innerHbt = hbtsCfg.getStructHbts().get(j);

					if (innerHbt.compareWithOutGuid(hbt)) {
						hbtsCfg.removeHbt(innerHbt.getGuid(), innerHbt);
						j--;
					}
				}
			}

			if (hbtsCfg.getStructHbts().size() > 0)
				ret = true;
			else
				ret = false;
		} else
			ret = false;

		return ret;
	}

	/**
	 * 判断当前备份的数据链路是否需要和当前的拓扑数据合并
	 * 
	 * @return
	 */
	private boolean isNeedAddLinksCfgAndFilterUsedData() {
		// The link rows touching the selected servers are compared, ignoring GUIDs, with the
		// configuration links; matches are removed from linksCfg and the result is true only when
		// some remain.
		struct_tcpcom_link_group_list srcLinkList = getLinkList();
		boolean ret = true;

		// 过滤已经用的数据
		if (null != linksCfg && null != linksCfg.getLinkGroupList() && !linksCfg.getLinkGroupList().isEmpty()) {
			for (int i = 0; i < srcLinkList.getLinkGroupList().size(); i++) {
				struct_tcpcom_link_group link = srcLinkList.getLinkGroupList().get(i);

				for (int j = 0; j < linksCfg.getLinkGroupList().size(); j++) {
					struct_tcpcom_link_group innerLink = linksCfg.getLinkGroupList().get(j);

					if (innerLink.compareWithOutGuid(link)) {
						linksCfg.getLinkGroupList().remove(j);
						j--;
					}
				}
			}

			if (linksCfg.getLinkGroupList().size() > 0)
				ret = true;
			else
				ret = false;
		} else
			ret = false;

		return ret;
	}

	/**
	 * 使用配置的心跳数据来填充
	 */
	private void initWithHbtConfig() {
		// Each configuration heartbeat that is not a bind heartbeat becomes one new row, added to
		// the model unchanged.
		List<HbtData[]> list = buildHbtRowDataWithConfig();
		if (null == list)
			return;

		for (HbtData[] newRow : list)
			tableModel.addRow(newRow);
	}

	/**
	 * 使用配置的链路数据来填充
	 */
	private void initWithLinkConfig() {
		// Each configuration link gets its host ids and IPs mapped to the current hosts and a new
		// GUID, and is marked changed so commit sends it like a link added by hand.
		if (null == linksCfg || null == linksCfg.getLinkGroupList() || linksCfg.getLinkGroupList().isEmpty())
			return;

		for (struct_tcpcom_link_group link : linksCfg.getLinkGroupList()) {
			RoseObject tableValue = new RoseObject();
			StructRsbGUID guid = new StructRsbGUID();
			guid.setGuid(RoseTools.createGuid());
			struct_tcpcom_link_group linkData = buildLinkWithConfig(link);
			linkData.setGuid(guid);
			tableValue.tag_b = true;// 当前值改变
			tableValue.extend = linkData;
			tableValue.tag_o = linkData.clone();// 把新建的链接放在修改后的对象上
			tableModel.addRow(new Object[] { tableValue });
		}
	}

	// 获取一台主机的心跳数据，并且把心跳数据加入到hbtlist
	private void getAHostHbtInfoAddToList(HbtHostServer host) {
		// HBT_CMD_GET_ALL_HBTS reads every heartbeat configured on the host.
		StructCmd cmdHbt = new StructCmd(StructCmd.HBT_CMD_GET_ALL_HBTS, host.getHbtData(), null);// 获取所有心跳信息
		// Exactly one list is appended to m_oldHbtList per call, in every branch, which keeps it
		// aligned with m_hostList.
		if (m_slnSrvList.contains(host.getIOServer())) { // 是否是选中的服务器
			StructHbtInfoGroupList groupInMap = m_AllHbtMapForBind.get(host.getIOServer().get_server_io_id());
			// The cache is used only in bind mode and only when it holds at least one group.
			if (null != groupInMap && m_bForBind && groupInMap.grpCnt > 0) {
				m_oldHbtList.add(groupInMap);
			} else {
				RseStructByte out = new RseStructByte();
				int ret = -1;
				// An offline host is not queried and keeps ret at -1, so it is handled like a
				// failed query.
				if (host.getIOServer().is_online())
					ret = host.executeCommand(cmdHbt, out);
				if (ret != 0) {
					allHbtCmdSuccessed = false;
					// A failed host still gets an empty list so later index lookups by host still
					// match.
					StructHbtInfoGroupList list = new StructHbtInfoGroupList();
					list.grpCnt = 0;
					m_oldHbtList.add(list);
					m_AllHbtMapForBind.put(host.getIOServer().get_server_io_id(), list);
				} else {
					StructHbtInfoGroupList grplist = new StructHbtInfoGroupList();
					grplist.toObject(out);
					int tmpGrpCnt = grplist.grpCnt;
					// Outside show-all mode, entries whose bind flag (bind mode) or local flag
					// (other modes) does not match the show type are deleted. After a deletion the
					// index is stepped back so the same slot is read again; a group left empty is
					// removed and both the group index and the group count are stepped back too.
					for (int nn = 0; nn < tmpGrpCnt; nn++) {
						StructHbtInfoGroup aGrp = grplist.grpList.get(nn);
						for (int i = 0; i < aGrp.m_count; i++) {
							if (!m_showLRType.isShowAll()) {
								if (m_bForBind) {
									if (aGrp.m_list[i] != null && aGrp.m_list[i].isBindHbt() != m_showLRType.isShowOnlyBind()) // 根据绑定标识过滤
									{
										aGrp.HbtDelete(aGrp.m_list[i]);
										i--;
										if (aGrp.m_count <= 0) {
											grplist.grpList.remove(aGrp);
											grplist.grpCnt--;
											nn--;
											tmpGrpCnt--;
										}
									}
								} else {
									if (aGrp.m_list[i] != null && aGrp.m_list[i].isLocal() != m_showLRType.isShowOnlyLocal()) // 根据本地与远程标识过滤
									{
										aGrp.HbtDelete(aGrp.m_list[i]);
										i--;
										if (aGrp.m_count <= 0) {
											grplist.grpList.remove(aGrp);
											grplist.grpCnt--;
											nn--;
											tmpGrpCnt--;
										}
									}
								}
							}
						}
					}
					m_oldHbtList.add(grplist);
					m_AllHbtMapForBind.put(host.getIOServer().get_server_io_id(), grplist);
				}
			}
		} else { // 未选中的服务器进行“空”填充，即不显示
			// Unselected servers are not queried; their empty list gives them a column with no
			// groups of their own.
			StructHbtInfoGroupList list = new StructHbtInfoGroupList();
			list.grpCnt = 0;
			m_oldHbtList.add(list);
		}
	}

	// 给表格创建心跳的数据
	private void buildHbtData() {
		// Both host lists are rebuilt from m_allSrvList in order, so a host's index here equals
		// its server's index there.
		m_hostList.clear();
		for (int i = 0; i < m_allSrvList.size(); i++)
			m_hostList.add(new HbtHostServer(m_allSrvList.get(i)));
		m_hostInfoList.clear();
		for (HbtHostServer host : m_hostList) {
			StructHostInfo info = new StructHostInfo();
			info.setGuid(host.getGuid());
			info.setName(host.getHostName());
			info.bOnlineLogon = host.getIOServer().is_online() && host.getIOServer().get_logon_model().is_logon();
			if (info.bOnlineLogon) {
				info.setIpList(converIpAddrToHbtIpaddr(host.getIOServer()));
			}
			m_hostInfoList.add(info);
		}

		// Heartbeats are then read per host in the same order, filling m_oldHbtList index by
		// index.
		m_oldHbtList.clear();// 旧心跳
		for (int i = 0; i < m_hostList.size(); i++) {
			HbtHostServer host = m_hostList.get(i);
			getAHostHbtInfoAddToList(host);
		}
	}

	/**
	 * 将所有IP转化为心跳IP
	 */
	private StructIpAddr[] converIpAddrToHbtIpaddr(IOServer host) {
		// Returns null for a null or offline server or one without system information.
		if (host == null || !host.is_online() || host.get_model() == null || host.get_model().get_sys_info() == null)
			return null;
		StructNetworkNic[] nicArry = host.get_model().get_sys_info().getNetworkIpList();// 主机的NIC列表
		Vector<StructIpAddr> allIpAddr = new Vector<StructIpAddr>();
		for (StructNetworkNic nic : nicArry)
			allIpAddr.addAll(nic.getHbtIpList());
		// The result always has 64 slots, with unused slots left null.
		StructIpAddr[] allIpAddrArray = new StructIpAddr[64];
		for (int i = 0; i < allIpAddr.size(); i++)
			allIpAddrArray[i] = allIpAddr.get(i);
		return allIpAddrArray;
	}

	/**
	 * 获取表格中的主机列表
	 */
	public StructGuid[] getHostIdList() {
		// Position i holds the GUID of host i, the host shown in column i + 1; a null host info
		// leaves a null slot.
		StructGuid[] list = new StructGuid[m_hostInfoList.size()];
		for (int i = 0; i < m_hostInfoList.size(); i++) {
			StructHostInfo info = m_hostInfoList.get(i);
			if (null != info)
				list[i] = info.getGuid();
		}
		return list;
	}

	/**
	 * 判断心跳组中是否包含有其他非从机的心跳
	 * 
	 * @param aGrp
	 * @return
	 */
	private boolean checkHasOtherHostInHbtGrp(StructHbtInfoGroup aGrp) {
		// Returns true as soon as one entry's remote GUID matches no selected server; an empty
		// group returns false.
		for (int k = 0; k < aGrp.m_count; k++) {
			boolean bInSln = false;

			StructHbtInfo aHbt = aGrp.m_list[k];
			for (int m = 0; m < m_slnSrvList.size(); m++) {
				StructGuid tmpGuid = new StructGuid(m_slnSrvList.get(m).getRsbGuid().getGuid());
				if (aHbt.getRemoteGuid().equals(tmpGuid)) {
					bInSln = true;
					break;
				}
			}

			if (!bInSln)
				return true;
		}

		return false;
	}

	/**
	 * 以心跳组GUID合并添加到表格中去
	 * 
	 * @param hbtGrpList
	 * @param indexOfHostVec
	 */
	private void addAHbtListToTableWithGuid(StructHbtInfoGroupList hbtGrpList, int indexOfHostVec) {
		// Each group reported by host indexOfHostVec becomes a row unless it is hidden or a row
		// with its GUID already exists.
		if (hbtGrpList.grpCnt <= 0)
			return;

		// 倒序遍历，因为可能要删除
		for (int hbtGrpIndex = hbtGrpList.grpCnt - 1; hbtGrpIndex >= 0; hbtGrpIndex--) {
			StructHbtInfoGroup aGrp = hbtGrpList.grpList.get(hbtGrpIndex);
			if (aGrp.m_count > 0) {
				// 同种类的单条心跳（绑定心跳和非绑定心跳分开显示），或者同心跳含有其他主机
				if ((m_bForBind && hbtGrpList.isExistBindHbt()) || (!m_bForBind && !hbtGrpList.isExistBindHbt()) || checkHasOtherHostInHbtGrp(aGrp)
						|| m_slnSrvList.size() == m_bHideHbtSrvCnt || aGrp.m_count + 1 > m_bHideHbtSrvCnt) {

				} else {
					// 隐藏掉该心跳
					aGrp.setHide(true, m_hostList.get(indexOfHostVec).getIOServer());
					// A hidden group is also removed from this host's loaded list, so change
					// detection does not see it as deleted; dealBindHideHbt handles it instead.
					hbtGrpList.grpList.remove(hbtGrpIndex);
					hbtGrpList.grpCnt--;

					m_oldHideHbtList.add(aGrp); // 添加到隐藏的心跳组列表

					continue;
				}

				// 判断该组的GUID在表格中是否已经使用
				boolean bfoundGrp = false;
				// Another host may already have created this group's row; a group is matched by
				// its GUID against the type cell of each heartbeat row.
				for (int row = 0; row < tableModel.getRowCount(); row++) {
					Object tbObj = tableModel.getValueAt(row, 0); // 第一列为分组的属性

					if (tbObj instanceof HbtData) {
						HbtData tbHbtData = (HbtData) tbObj;
						if (null == tbHbtData.rowGuid) // 行的GUID为空时跳过
							continue;
						if (aGrp.hbtGuid.equals(tbHbtData.rowGuid)) {
							bfoundGrp = true;
							break;
						}
					}
				}

				// When the GUID already has a row, this host's copy adds nothing; the row's cells
				// come only from the host that created it.
				if (!bfoundGrp) {
					// 添加到表格
					int rowIndex = tableModel.getRowCount();
					HbtData[] hbts = getNewRowData();
					// 0位置属性，分别存放形式及本地绑定链路
					final HbtData type = hbts[0];
					type.hbt_m_type = aGrp.m_list[0].m_type;
					type.rowGuid = aGrp.hbtGuid;
					// Flag 1 means remote, so any other flag is local; flag 2 also marks the row
					// as a bind heartbeat.
					type.hbt_isLocal = aGrp.m_list[0].m_hbtFlag != 1 ? true : false;// 非远程，则为本地路
					type.hbt_isBind = aGrp.m_list[0].m_hbtFlag == 2 ? true : false;
					tableModel.addRow(hbts);

					// When several entries use NAT, the last one's local NAT string is the one
					// kept on the type cell.
					for (int i = 0; i < aGrp.m_list.length; i++) {
						if (null != aGrp.m_list[i] && aGrp.m_list[i].isNat()) {
							type.setDnatStr(aGrp.m_list[i].getLocalNatInfo());
						}
					}

					// 填充本机地址和远程地址
					int clmCnt = tableModel.getColumnCount();
					for (int k = 0; k < aGrp.m_count; k++) {
						StructHbtInfo hbtNewRow = aGrp.m_list[k];

						for (int clmIndex = 1; clmIndex < clmCnt; clmIndex++) {
							HbtData data = (HbtData) tableModel.getValueAt(rowIndex, clmIndex);
							data.interval = aGrp.m_list[0].m_interval;// interval
							data.maxMiss = aGrp.m_list[0].m_maxMisses;// maxMiss
							data.hbt_m_type = aGrp.m_list[0].m_type;// type
							data.hbt_isBind = aGrp.m_list[0].m_hbtFlag == 2 ? true : false;

							if (indexOfHostVec + 1 == clmIndex) {// 心跳所属主机列，填本机相关信息
								// Only an empty cell is written, so the owner's local side is
								// taken from the first entry and later entries do not overwrite
								// it.
								if (HbtConst.isNull(data.getString())) {
									if (hbtNewRow.isNat()) {
										data.hbt_nat_obj = hbtNewRow.getLocalNatIp();
										data.setDnatStr(hbtNewRow.getLocalNatInfo());
										data.hbt_m_obj = hbtNewRow.m_dataDnat.getRemoteInfo().m_localIP;
									} else {
										// Type 1 is a socket heartbeat, whose local IP object is
										// kept for rebuilding commands; serial heartbeats keep no
										// IP object.
										if (aGrp.m_list[0].m_type == 1)
											data.hbt_m_obj = aGrp.m_list[0].m_dataSocket.m_localIP;
										data.setDnatStr("");
									}
									data.setString(aGrp.m_list[0].getLocalString());
								}

							} else {
								if (hbtNewRow.getRemoteGuid().equals(m_hostInfoList.get(clmIndex - 1).getGuid()) && HbtConst.isNull(data.getString())) { // 心跳所属主机列之外列,填远程相关信息
									if (hbtNewRow.isNat()) {
										data.hbt_nat_obj = hbtNewRow.getRemoteNatIp();
										data.setDnatStr(hbtNewRow.getRemoteNatInfo());
										data.hbt_m_obj = hbtNewRow.m_dataDnat.getRemoteInfo().m_remoteIP;
									} else {
										if (aGrp.m_list[0].m_type == 1)
											data.hbt_m_obj = hbtNewRow.m_dataSocket.m_remoteIP;
										data.hbt_nat_obj = null;
										data.setDnatStr("");
									}

									data.setString(hbtNewRow.getRemoteString());
								}
							}
						}
					}
				}

			}
		}
	}

	// 将hbtlist添加到表格
	private void buildHbtTableList() {
		// Host i's groups go to column i + 1, so the loop index is passed as the host index.
		for (int i = 0; i < m_oldHbtList.size(); i++) {
			StructHbtInfoGroupList hbtList = m_oldHbtList.get(i);
			addAHbtListToTableWithGuid(hbtList, i);
		}
	}

	// 获取一条新的数据
	private HbtData[] getNewRowData() {
		// HbtData(i) reads m_hostInfoList.get(i - 1), so the host info list must be built before
		// any row is created.
		HbtData[] rowData = new HbtData[m_hostList.size() + 1];
		for (int i = 0; i < rowData.length; i++)
			rowData[i] = new HbtData(i);
		return rowData;
	}

	// 一行所需要的数据对象
	public class HbtData {
		/**
		 * 1 is a socket heartbeat and 2 a serial one, as isSerial and getString read it.
		 */
		public int hbt_m_type;// 数据类型 TCP或串口
		public int hbt_m_index;// 所在列的序号（第0列显示为形式）
		public StructHostInfo hbt_m_hostInfo;// 所在列的主机信息
		public String hbt_m_value = "";// 显示值
		public StructIpAddr hbt_m_obj;// 修改使用的参考值
		private StructIpAddr hbt_nat_obj;
		/**
		 * When set on a host cell, GetAHostColumnHbt sends this object unchanged and
		 * buildHostHbtAGrp builds no group from the cell.
		 */
		public Object hbt_m_objHbt;// 修改使用的参考值(一旦使用，不再允许修改)
		public boolean hbt_isLocal;// 是否为本地路
		public boolean hbt_isBind;
		public byte maxMiss;
		public byte interval;
		/**
		 * Set only on the type cell; it is the group GUID used to merge hosts into one row and
		 * sent as each heartbeat's m_grpHost.
		 */
		public StructGuid rowGuid = null;// 行的GUID，合并时使用
		/**
		 * Text of the form ip:port; getDnatIp and getDnatPortStr split it at the last colon.
		 */
		private String dnatStr;

		/**
		 * The type cell defaults to socket; host cells take their host info by index - 1.
		 */
		public HbtData(int index) {
			hbt_m_index = index;
			if (index <= 0)
				hbt_m_type = (byte) 1;
			else
				hbt_m_hostInfo = m_hostInfoList.get(index - 1);
		}

		public boolean isLocal() {
			return hbt_isLocal;
		}

		public boolean isBind() {
			return hbt_isBind;
		}

		public boolean isSerial() {
			return hbt_m_type == 2;
		}// 串口

		public boolean isDnat() {
			return null != dnatStr && !dnatStr.isEmpty();
		}

		/**
		 * The type cell shows the localized name for types 1 and 2 and an empty string otherwise;
		 * host cells show their stored value.
		 */
		public String getString() {
			if (hbt_m_index <= 0)
				switch (hbt_m_type) {
				case 1:
					return HbtLanguage.typeSocket.toString();
				case 2:
					return HbtLanguage.typeSerial.toString();
				default:
					return "";
				}
			else
				return hbt_m_value;
		}

		public void setString(String value) {
			if (hbt_m_index <= 0) {
				if (value.equals(HbtLanguage.typeSocket)) {
					hbt_m_type = (byte) 1;
				} else if (value.equals(HbtLanguage.typeSerial)) {
					hbt_m_type = (byte) 2;
				}
				hbt_m_type = (byte) 0;
			} else
				hbt_m_value = value == null ? "" : value.trim();
		}

		public void setDnatStr(String dnatStr) {
			this.dnatStr = dnatStr;
		}

		public void setNatIPObj(StructIpAddr natIp) {
			this.hbt_nat_obj = natIp;
		}

		public StructIpAddr getNatIPObj() {
			return hbt_nat_obj;
		}

		public String getIpStr() {
			switch (hbt_m_type) {
			case 1:
				if (hbt_m_value != null) {
					int index = hbt_m_value.lastIndexOf(':');
					if (index > 0)
						return hbt_m_value.substring(0, index);
				}
				break;
			}
			return "";
		}

		public String getPortStr() {
			switch (hbt_m_type) {
			case 1:
				if (hbt_m_value != null) {
					int index = hbt_m_value.lastIndexOf(':');
					if (index > 0)
						return hbt_m_value.substring(index + 1);
				}
				break;
			}
			return "";
		}

		/**
		 * Unlike getIpStr, this does not depend on the cell type; a null or colon-less string
		 * gives "".
		 */
		public String getDnatIp() {
			if (null != dnatStr) {
				int index = dnatStr.lastIndexOf(':');
				if (index > 0)
					return dnatStr.substring(0, index);
			}
			return "";
		}

		public String getDnatPortStr() {
			if (null != dnatStr) {
				int index = dnatStr.lastIndexOf(':');
				if (index > 0)
					return dnatStr.substring(index + 1);
			}
			return "";
		}

		public String toString() {
			return getString();
		}
	}

	/**
	 * 初始化函数
	 * 
	 * @param inAllSrvList
	 *            所有服务器列表
	 * @param inSlnSrvList
	 *            选择的服务器列表
	 * @param bFirstSlnServerReplace
	 *            是否替换第一个从机的IP
	 * @param showType
	 *            类型
	 */
	public void initializeForBind(List<IOServer> inAllSrvList, List<IOServer> inSlnSrvList, boolean bFirstSlnServerReplace, EnumHbtLinkshowType showType,
			int bHideHbtSrvCnt) {
		// Both fields are set before initialize, because initilizeTable reads them while building
		// rows.
		m_bForBind = true;// 绑定心跳

		m_bHideHbtSrvCnt = bHideHbtSrvCnt;

		initialize(inAllSrvList, inSlnSrvList, bFirstSlnServerReplace, showType);
	}

	/**
	 * 初始化函数
	 * 
	 * @param inAllSrvList
	 *            所有服务器列表
	 * @param inSlnSrvList
	 *            选择的服务器列表
	 * @param bFirstSlnServerReplace
	 *            是否替换第一个从机的IP
	 * @param showType
	 *            显示的心跳或者链路类型
	 */
	public void initialize(List<IOServer> inAllSrvList, List<IOServer> inSlnSrvList, boolean bFirstSlnServerReplace, EnumHbtLinkshowType showType) {
		((TableRowSorter<?>) tbNetTopology.getRowSorter()).setRowFilter(null);
		if (tableModel.getRowCount() > 0)
			tableModel.setRowCount(0);
		m_executedCmd = false;// 执行命令前设置为false
		m_bFirstSlnServerReplace = bFirstSlnServerReplace;
		m_showLRType = showType;
		if (showType == EnumHbtLinkshowType.showType_bind)
			m_bForBind = true;// 绑定心跳

		m_allSrvList.clear();
		m_slnSrvList.clear();

		m_oldAllSlnHostLinkGroupHashMap.clear();
		m_delLinkGroupList.clear();

		m_hostList.clear();
		m_hostInfoList.clear();

		m_oldHbtList.clear();
		m_oldHideHbtList.clear();

		// 选择服务器始终在前面
		m_slnSrvList.addAll(inSlnSrvList);
		m_allSrvList.addAll(inSlnSrvList);
		for (IOServer aServer : inAllSrvList) {
			boolean bfound = false;
			for (int i = 0; i < m_allSrvList.size(); i++) {
				if (m_allSrvList.get(i).get_host_id().equals(aServer.get_host_id())) {
					bfound = true;
					break;
				}
			}
			if (!bfound)
				m_allSrvList.add(aServer);
		}

		// With all lists reset, the table is rebuilt from live server data.
		initilizeTable();
	}

	public boolean changeSlnServerListForBind(List<IOServer> inSlnSrvList) {
		// The server list is copied first because initialize clears m_allSrvList, which would
		// otherwise empty the list it is being handed. Placeholders added earlier stay in the
		// copy.
		if (!m_bForBind)
			return false;

		List<IOServer> tmpAllSrvList = new Vector<IOServer>();
		tmpAllSrvList.addAll(m_allSrvList);

		initializeForBind(tmpAllSrvList, inSlnSrvList, m_bFirstSlnServerReplace, m_showLRType, m_bHideHbtSrvCnt);

		return true;
	}

	/**
	 * 设置全部可用或不可用
	 * 
	 * @param bEnabled
	 */
	public void setAllEnabled(boolean bEnabled) {
		setEnabled(bEnabled);
		btnAdd.setEnabled(bEnabled);
		btnModify.setEnabled(bEnabled);
		btnModify.setEnabled(bEnabled);
		tbNetTopology.setEnabled(bEnabled);
		// Clearing the selection makes adjustBtn turn Modify and Delete off, matching the disabled
		// table.
		int selectRow = tbNetTopology.getSelectedRow();
		if (selectRow != -1)
			tbNetTopology.removeRowSelectionInterval(selectRow, selectRow);
		adjustBtn();
	}

	/**
	 * 执行完一个服务器的数据链路修改命令，置标志为false
	 * 
	 */
	private void clearTcpModifyFlag() {
		// Called only after every link command succeeded, so all link rows now match the servers
		// and the deletion records are no longer needed.
		Object obj;
		for (int row = 0; row < tableModel.getRowCount(); row++) {
			obj = tableModel.getValueAt(row, 0);
			if (obj instanceof RoseObject) {
				RoseObject tableValue = (RoseObject) obj;
				tableValue.tag_b = false;
			}
		}
		m_delLinkGroupList.clear();
	}

	/**
	 * 获得一台服务器将涉及的链路组链表
	 * 
	 * @param srv
	 * @return
	 */
	private struct_tcpcom_link_group_list getSrvWillSendLinkGroupList(IOServer srv) {
		// Collects what one server must receive. Unchanged rows already on that server are
		// skipped; other rows are included when the server appears in the edited or the original
		// node list, so a server removed from a group still gets the group's new version. Deleted
		// groups involving it are sent as GUID-only groups. Returns null when nothing applies.
		String srvHostID = srv.get_model().getServerHostIdFromSysInfo();

		struct_tcpcom_link_group_list listGroupList = new struct_tcpcom_link_group_list();

		ArrayList<struct_tcpcom_link_group> arrayLinkGroup = new ArrayList<struct_tcpcom_link_group>();
		Object obj;

		boolean bFindHost = false;
		for (int row = 0; row < tableModel.getRowCount(); row++) {
			obj = tableModel.getValueAt(row, 0);
			if (obj instanceof RoseObject) {
				RoseObject tableValue = (RoseObject) obj;

				// An unchanged group that the server did not have at load is still considered, so
				// it reaches servers that lack it.
				if (!tableValue.tag_b) {
					if (checkAServerExistSpecifyLinkGrp(srv, (struct_tcpcom_link_group) tableValue.extend))
						continue;
				}

				struct_tcpcom_link_group newLinkGroup = (struct_tcpcom_link_group) tableValue.tag_o;
				struct_tcpcom_link_group oldLinkGroup = (struct_tcpcom_link_group) tableValue.extend;

				bFindHost = false;
				ArrayList<struct_tcpcom_link_node> newNodeList = newLinkGroup.getLinkNodeList();
				for (struct_tcpcom_link_node node : newNodeList) {
					if (com.oblenia.util.RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
						bFindHost = true;
						break;
					}
				}

				if (!bFindHost && oldLinkGroup != null) {
					ArrayList<struct_tcpcom_link_node> oldNodeList = oldLinkGroup.getLinkNodeList();
					for (struct_tcpcom_link_node node : oldNodeList) {
						if (com.oblenia.util.RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
							bFindHost = true;
							break;
						}
					}
				}

				if (bFindHost) {
					arrayLinkGroup.add(newLinkGroup);
				}
			}
		}

		/** 加入删除得组 */
		for (struct_tcpcom_link_group linkGroup : m_delLinkGroupList) {
			bFindHost = false;
			ArrayList<struct_tcpcom_link_node> nodeList = linkGroup.getLinkNodeList();
			for (struct_tcpcom_link_node node : nodeList) {
				if (com.oblenia.util.RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
					bFindHost = true;
					break;
				}
			}

			if (bFindHost) {
				struct_tcpcom_link_group delLinkGroup = new struct_tcpcom_link_group();
				delLinkGroup.setGuid(linkGroup.getGroupGuid());
				arrayLinkGroup.add(delLinkGroup);
			}
		}

		if (arrayLinkGroup.size() == 0)
			return null;

		listGroupList.setLinkGroupList(arrayLinkGroup);

		return listGroupList;
	}

	/**
	 * 获取一台服务器的心跳数据
	 */
	public Vector<StructHbtInfo> GetAHostColumnHbt(IOServer aServer) {
		// The server is matched by reference, and hostIndex counts its position so its column is
		// hostIndex + 1. Returns null when the server has no column.
		int hostIndex = 0;

		for (HbtHostServer aHost : m_hostList) {
			if (aHost.getIOServer() == aServer) {
				Vector<StructHbtInfo> list = new Vector<StructHbtInfo>();
				for (int row = 0; row < tableModel.getRowCount(); row++) {
					Object obj = tableModel.getValueAt(row, hostIndex + 1);
					if (obj instanceof HbtData) {
						HbtData cell = (HbtData) obj;
						if (!HbtConst.isNull(cell.getString())) {
							HbtData type = (HbtData) tableModel.getValueAt(row, 0); // 第一列为分组的属性
							if (cell.hbt_m_objHbt != null) // 直接复制
								list.add((StructHbtInfo) cell.hbt_m_objHbt);
							else {
								StructHbtInfo hbt = new StructHbtInfo();
								// Bind mode or a bind row gives flag 2; a local row keeps the new
								// object's default flag; a remote row gets 1.
								hbt.m_hbtFlag = m_bForBind || type.isBind() ? (byte) 2 : (type.isLocal() ? hbt.m_hbtFlag : (byte) 1);
								if (type.isSerial()) {
									hbt.m_type = (byte) 2;
									// 串口
									hbt.m_dataSerial = new StructHbtDataSerial();
									String localCom[] = cell.hbt_m_value.split("/");
									// Serial values look like "COM3/9600": skipping the
									// three-letter prefix gives port 3 and the part after the
									// slash gives baud rate 9600.
									hbt.m_dataSerial.m_localCom = Integer.valueOf(localCom[0].substring(3)).shortValue(); // 去掉COM，COM占3个位置
									hbt.m_dataSerial.m_localBaudRate = Integer.valueOf(localCom[1]);
								} else {
									hbt.m_type = (byte) 1;

									hbt.m_dataSocket = new StructHbtDataSocket();
									String localPort = cell.hbt_m_value.substring(cell.hbt_m_value.lastIndexOf(":") + 1);
									hbt.m_dataSocket.m_localIP = cell.hbt_m_obj;
									hbt.m_dataSocket.m_localPort = Integer.valueOf(localPort).shortValue();
								}

								hbt.m_interval = cell.interval;
								hbt.m_maxMisses = cell.maxMiss;
								hbt.m_grpHost = type.rowGuid;
								list.add(hbt);

							}
						}
					}
				}
				return list;
			}

			hostIndex++;
		}

		return null;
	}

	/**
	 * 检查指定服务器属于列表的哪个位置，若不在表格中，则为-1
	 * 
	 * @param srv
	 * @return
	 */
	public int GetHostListIndex(IOServer srv) {
		// Matching is by reference; the result is the host index, so the server's column is the
		// result + 1.
		int hostIndex = 0;
		for (HbtHostServer aHost : m_hostList) {
			if (aHost.getIOServer() == srv)
				return hostIndex;
			hostIndex++;
		}

		return -1;
	}

	// 获取本次配置需要添加的链路（跨主机）
	public Vector<struct_tcpcom_link_node> GetAHostColumnLink(IOServer srv) {
		// For each link row, the edited group is read when the row is marked changed, else the
		// original. At most one node per row is added, the first naming this server. Returns null
		// when the server has no column.
		for (HbtHostServer aHost : m_hostList) {
			if (aHost.getIOServer() == srv) {
				String srvHostID = srv.get_model().getServerHostIdFromSysInfo();
				Vector<struct_tcpcom_link_node> listGroupList = new Vector<struct_tcpcom_link_node>();
				for (int row = 0; row < tableModel.getRowCount(); row++) {
					Object obj = tableModel.getValueAt(row, 0);
					if (obj instanceof RoseObject) {
						RoseObject tableValue = (RoseObject) obj;
						struct_tcpcom_link_group aLinkGroup;
						if (tableValue.tag_b)
							aLinkGroup = (struct_tcpcom_link_group) tableValue.tag_o;
						else
							aLinkGroup = (struct_tcpcom_link_group) tableValue.extend;
						ArrayList<struct_tcpcom_link_node> nodeList = aLinkGroup.getLinkNodeList();
						for (struct_tcpcom_link_node node : nodeList) {
							if (com.oblenia.util.RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
								listGroupList.add(node);
								break;
							}
						}
					}
				}
				return listGroupList;
			}
		}

		return null;
	}

	/**
	 * 构造一台主机的心跳组列表
	 */
	public StructHbtInfoGroupList buildHostHbtInfoGrpList(int hostIndex) {
		// Each table row may give one group for this host; link rows and rows where this host has
		// nothing give none.
		StructHbtInfoGroupList hbtInfoGrpList = new StructHbtInfoGroupList();

		hbtInfoGrpList.grpCnt = 0;

		int tbRowCnt = tableModel.getRowCount();

		for (int rowIndex = 0; rowIndex < tbRowCnt; rowIndex++) {
			StructHbtInfoGroup aGrp = buildHostHbtAGrp(rowIndex, hostIndex);
			if (null != aGrp) {
				hbtInfoGrpList.grpCnt++;
				hbtInfoGrpList.grpList.add(aGrp);
			}
		}

		return hbtInfoGrpList;
	}

	/**
	 * 构造一台主机的一行数据
	 */
	public StructHbtInfoGroup buildHostHbtAGrp(int rowIndex, int hostIndex) {
		// Builds one heartbeat per other non-empty host column of the row, with this host's cell
		// as the local side and the other cell as the remote side. Link rows hold nothing beyond
		// column 0, so they fall through to null, as do rows where this host's cell is empty.
		Vector<StructHbtInfo> list = new Vector<StructHbtInfo>();

		Object obj = tableModel.getValueAt(rowIndex, hostIndex + 1);
		if (obj instanceof HbtData) {
			HbtData hostData = (HbtData) obj;
			if (HbtConst.isNull(hostData.getString()))
				return null;
			HbtData type = (HbtData) tableModel.getValueAt(rowIndex, 0); // 第一列为分组的属性

			if (hostData.hbt_m_objHbt != null) {// 之前已存的数据，不再构造
				list.add((StructHbtInfo) hostData.hbt_m_objHbt);
				return null;
			}

			for (int i = 1; i < tableModel.getColumnCount(); i++) {
				int index = i - 1;
				if (index == hostIndex)
					continue;
				HbtData otherData = (HbtData) tableModel.getValueAt(rowIndex, i);
				if (HbtConst.isNull(otherData.getString()))
					continue;

				StructHbtInfo hbt = new StructHbtInfo();
				hbt.m_tgtHost = m_hostInfoList.get(index).getGuid();// 存入远程主机的guid

				// Same flag rule as GetAHostColumnHbt: 2 for bind, the default for local rows, 1
				// for remote rows.
				hbt.m_hbtFlag = m_bForBind || type.hbt_isBind ? (byte) 2 : (type.isLocal() ? hbt.m_hbtFlag : (byte) 1);

				if (type.isSerial()) {
					hbt.m_type = (byte) 2;
					// 串口
					hbt.m_dataSerial = new StructHbtDataSerial();
					String localCom[] = hostData.hbt_m_value.split("/");
					hbt.m_dataSerial.m_localCom = Integer.valueOf(localCom[0].substring(3)).shortValue(); // 去掉COM，COM占3个位置
					hbt.m_dataSerial.m_localBaudRate = Integer.valueOf(localCom[1]);

					// Both sides use the "COMn/baud" form, e.g. "COM1/115200" gives port 1 and
					// 115200.
					String remoteCom[] = otherData.hbt_m_value.split("/");
					hbt.m_dataSerial.m_remoteCom = Integer.valueOf(remoteCom[0].substring(3)).shortValue(); // 去掉COM，COM占3个位置
					hbt.m_dataSerial.m_remoteBaudRate = Integer.valueOf(remoteCom[1]);
				} else {
					hbt.m_type = (byte) 1;
					String localPort = hostData.hbt_m_value.substring(hostData.hbt_m_value.lastIndexOf(":") + 1);
					String remotePort = otherData.hbt_m_value.substring(otherData.hbt_m_value.lastIndexOf(":") + 1);

					// A DNAT heartbeat is built when either side has DNAT text; a side's NAT
					// address and port are set only when that side has a NAT IP object and a
					// non-empty NAT port.
					if (hostData.isDnat() || otherData.isDnat()) {
						StructHbtDataSocket sockInfo = new StructHbtDataSocket();
						StructHbtDataSocketDNAT dnat = new StructHbtDataSocketDNAT();
						// 本机DNAT
						if (null != hostData.hbt_nat_obj && !com.oblenia.util.RoseString.IsNull(hostData.getDnatPortStr())) {
							dnat.setLocalNatFlag();
							dnat.setLocalNatIP(hostData.hbt_nat_obj);// 本机Nat IP
							dnat.setLocalNatPort(Integer.parseInt(hostData.getDnatPortStr()));
						}
						// 远程DNAT
						if (null != otherData.hbt_nat_obj && !com.oblenia.util.RoseString.IsNull(otherData.getDnatPortStr())) {
							dnat.setRemoteNatFlag();
							dnat.setRemoteNatIP(otherData.hbt_nat_obj);// 远程Nat IP
							dnat.setRemoteNatPort(Integer.parseInt(otherData.getDnatPortStr()));
						}
						// 心跳报文信息
						dnat.setRemoteInfo(sockInfo);
						sockInfo.m_localIP = hostData.hbt_m_obj;
						sockInfo.m_localPort = Integer.valueOf(localPort).shortValue();
						sockInfo.m_remoteIP = otherData.hbt_m_obj;
						sockInfo.m_remotePort = Integer.valueOf(remotePort).shortValue();

						hbt.m_dataDnat = dnat;
						hbt.setNatConfigFlag();
					} else {
						hbt.m_dataSocket = new StructHbtDataSocket();
						hbt.m_dataSocket.m_localIP = hostData.hbt_m_obj;
						hbt.m_dataSocket.m_localPort = Integer.valueOf(localPort).shortValue();

						hbt.m_dataSocket.m_remoteIP = otherData.hbt_m_obj;
						hbt.m_dataSocket.m_remotePort = Integer.valueOf(remotePort).shortValue();
					}

				}

				hbt.m_interval = hostData.interval;
				hbt.m_maxMisses = hostData.maxMiss;
				hbt.m_grpHost = type.rowGuid;
				list.add(hbt);
			}

			if (list.size() > 0) {
				StructHbtInfoGroup aGrp = new StructHbtInfoGroup();
				// The count is sent as one byte and the items are written into m_list, whose fixed
				// length limits the peers per group.
				aGrp.m_count = list.size();
				// Every heartbeat here gets the row GUID as m_grpHost, so the first one's value is
				// the group GUID.
				aGrp.hbtGuid = (list.get(0)).m_grpHost;// 记录组Guid
				for (int i = 0; i < aGrp.m_count; i++)
					aGrp.m_list[i] = list.get(i);
				return aGrp;
			}
		}

		return null;
	}

	/**
	 * 构造整个表格的数据
	 */
	public StructHbtList getHbtInfoList() {
		// Only online, logged-on hosts contribute a group list, each keyed by its GUID; an empty
		// host list gives an empty result.
		StructHbtList instance = new StructHbtList();

		int size = m_hostList.size();

		if (0 == size)
			return instance;

		for (int i = 0; i < size; i++) {
			StructHostInfo hostInfo = m_hostInfoList.get(i);
			if (hostInfo.bOnlineLogon)
				instance.addStructHbtInfo(buildHostHbtInfoGrpList(i), hostInfo.getGuid());
		}
		return instance;
	}

	/**
	 * Takes effect only if set before initialize, as initilizeTable reads it while building the
	 * table.
	 */
	public void setHbtInfoList(StructHbtList hbts) {
		this.hbtsCfg = hbts;
	}

	/**
	 * Gathers the link rows touching each selected server, applies the local/remote filter, and
	 * adds each group once, so a group shared by two servers appears once.
	 */
	public struct_tcpcom_link_group_list getLinkList() {
		struct_tcpcom_link_group_list instance = new struct_tcpcom_link_group_list();

		if (m_slnSrvList.isEmpty())
			return instance;

		for (IOServer srv : m_slnSrvList) {
			struct_tcpcom_link_group_list tmp = getServerLinkList(srv);
			if (null == tmp)
				continue;

			for (struct_tcpcom_link_group link : tmp.getLinkGroupList()) {
				if (!m_showLRType.isShowAll()) {
					if (link.isLocal() != m_showLRType.isShowOnlyLocal()) {// 根据本地与远程标识过滤
						continue;
					}
				}
				instance.addIfAbsent(link);
			}
		}

		return instance;
	}

	/**
	 * Uses each row's edited copy, so the result reflects unsaved edits; returns null when no row
	 * names this server.
	 */
	private struct_tcpcom_link_group_list getServerLinkList(IOServer srv) {
		String srvHostID = srv.get_model().getServerHostIdFromSysInfo();

		struct_tcpcom_link_group_list listGroupList = new struct_tcpcom_link_group_list();

		ArrayList<struct_tcpcom_link_group> arrayLinkGroup = new ArrayList<struct_tcpcom_link_group>();

		for (int row = 0; row < tableModel.getRowCount(); row++) {
			Object obj = tableModel.getValueAt(row, 0);
			if (obj instanceof RoseObject) {
				RoseObject tableValue = (RoseObject) obj;

				struct_tcpcom_link_group linkGrp = (struct_tcpcom_link_group) tableValue.tag_o;

				for (struct_tcpcom_link_node node : linkGrp.getLinkNodeList()) {
					if (com.oblenia.util.RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
						arrayLinkGroup.add(linkGrp);
						break;
					}
				}
			}
		}

		if (arrayLinkGroup.isEmpty())
			return null;

		listGroupList.setLinkGroupList(arrayLinkGroup);

		return listGroupList;
	}

	/**
	 * Takes effect only if set before initialize.
	 */
	public void setLinkList(struct_tcpcom_link_group_list links) {
		this.linksCfg = links;
	}

	public void setBackupAllJobsObject(BackupAllJobsObject allJobs) {
		dataCfgEx = allJobs;
		dataCfg = null;
	}

	public void setBackupUnitObject(BackupUnitObject unitObject) {
		dataCfg = unitObject;
		dataCfgEx = null;
	}

	/**
	 * Maps a host id through whichever backup object is set; with neither set the result is "".
	 * Callers treat "" as no mapping and keep the original id.
	 */
	private String getHostIdFromConfigData(String curHostId) {
		String destHostId = "";
		if (null != dataCfg) {
			destHostId = dataCfg.getMappedHost(curHostId);
		}

		if (null != dataCfgEx) {
			destHostId = dataCfgEx.getMappedHost(curHostId);
		}

		return destHostId;
	}

	/**
	 * Bind heartbeats (flag 2) are skipped; every other configuration heartbeat becomes one row.
	 */
	private List<HbtData[]> buildHbtRowDataWithConfig() {
		if (null == hbtsCfg || hbtsCfg.isEmpty())
			return null;

		List<HbtData[]> list = new ArrayList<PanelAllSrvsNetTopology_new.HbtData[]>();

		for (StructHbt hbt : hbtsCfg.getStructHbts()) {
			HbtData[] newRow = getNewRowData();
			if (2 == hbt.getHbtFlag())
				continue;
			buildHbtRowDataWithConfig(newRow, hbt);
			list.add(newRow);
		}

		return list;
	}

	/**
	 * The type cell gets a new GUID so the row becomes a new group; each host cell is filled from
	 * the configuration node whose host id matches the host's mapped id.
	 */
	private void buildHbtRowDataWithConfig(HbtData[] hbtDataList, StructHbt hbt) {
		for (int i = 0; i < hbtDataList.length; i++) {
			HbtData hbtData = hbtDataList[i];

			hbtDataList[i].hbt_isLocal = hbt.isLocal();
			hbtDataList[i].hbt_isBind = 2 == hbt.getHbtFlag();
			hbtDataList[i].hbt_m_type = hbt.getType();

			if (0 != i) {
				hbtData.interval = hbt.getInterval();
				hbtData.maxMiss = hbt.getMaxMisses();
				// The host GUID bytes are read as a string and compared case-insensitively with
				// the node host ids.
				final String curHostId = new String(hbtData.hbt_m_hostInfo.getGuid().getBytes());

				// Nodes are matched on the mapped id, or on the original id when no mapping exists.
				String mappedHostId = getHostIdFromConfigData(curHostId);
				if (null == mappedHostId || mappedHostId.isEmpty())
					mappedHostId = curHostId;
				StructHbtNode mappedNode = null;

				for (StructHbtNode node : hbt.getNodes()) {
					// 名称相同则对应成功
					if (node.getHostId().equalsIgnoreCase(mappedHostId)) {
						mappedNode = node;
						break;
					}
				}

				if (hbt.isSocket()) {
					// A socket cell stays empty when no node matches or the host has no addresses,
					// and when no host address fits the configured one.
					if (null == mappedNode || hbtData.hbt_m_hostInfo.getIpList().isEmpty()) {
						hbtData.hbt_m_value = "";
						hbtData.hbt_m_obj = null;
						continue;
					}
					final StructIpAddr ip = selectIpWithConfig(mappedNode.getIp(), hbtData.hbt_m_hostInfo, true);
					if (null == ip) {
						hbtData.hbt_m_value = "";
						hbtData.hbt_m_obj = null;
						continue;
					}
					hbtData.hbt_m_value = ip.getIpString() + ":" + mappedNode.getPort();
					hbtData.hbt_m_obj = ip;
					// Nat
					if (mappedNode.isNat()) {
						hbtData.dnatStr = mappedNode.getNatIP().getIpString() + ":" + mappedNode.getNatPort();
						hbtData.hbt_nat_obj = mappedNode.getNatIP().toHbtIpAddr();
					}
				} else {
					if (null == mappedNode) {
						hbtData.hbt_m_value = "";
						continue;
					}
					hbtData.hbt_m_value = mappedNode.getCom() + "/" + mappedNode.getBaudRate();
				}
			} else
				hbtDataList[i].rowGuid = new StructGuid(RoseTools.createGuid());
		}
	}

	/**
	 * The configured address takes each host address's prefix length before comparing, so the
	 * argument object is changed. An exact match is returned at once; otherwise the first host
	 * address in the same network segment is kept.
	 */
	private StructIpAddr selectIpWithConfig(StructIpAddr cfgIp, final StructHostInfo host, boolean useOtherPrefix) {
		final List<StructIpAddr> ips = host.getIpList();
		StructIpAddr sameNetSegmentIp = null;
		for (StructIpAddr ip : ips) {
			if (useOtherPrefix)
				cfgIp.setPrefixLen(ip.getPrefixLen());
			if (ip.equals(cfgIp))	// 地址类型和前缀都满足要求
				return ip;
			else if (null == sameNetSegmentIp && ip.isNetworkSegment(cfgIp))
				sameNetSegmentIp = ip;
		}

		if (null == sameNetSegmentIp && null != dataCfg && null != dataCfgEx) {
			return ips.get(0);	// 还原多主机的行为
		} else
			return sameNetSegmentIp;
	}

	/**
	 * The clone keeps the group's other fields, while the node list is rebuilt with mapped host
	 * ids and each host's current matching address.
	 */
	private struct_tcpcom_link_group buildLinkWithConfig(struct_tcpcom_link_group cfg) {
		final struct_tcpcom_link_group link = cfg.clone();
		final ArrayList<struct_tcpcom_link_node> list = new ArrayList<struct_tcpcom_link_node>();

		for (struct_tcpcom_link_node elem : cfg.getLinkNodeList()) {
			String hostId = getHostIdFromConfigData(elem.getHostIdIn());
			// A null mapping drops the node, while an empty one keeps the original host id.
			if (null == hostId)
				continue;
			if (hostId.isEmpty())
				hostId = elem.getHostIdIn();
			struct_tcpcom_link_node node = new struct_tcpcom_link_node();
			node.setHostIdIn(hostId);
			node.setTargetListenerPort(elem.getTargetListenerPort());

			String ipStr = selectIpWithConfig(elem.getIpStr(), hostId);

			if (elem.isNat()) {
				node.setNatIPStr(elem.getNatIPStr());
				node.setTargetNatPort(elem.getTargetNatPort());
				node.setNatFlag();
			}

			// A node without a matching address on its host is dropped.
			if (com.oblenia.util.RoseString.IsNull(ipStr))
				continue;
			node.setIpStr(ipStr);
			list.add(node);
		}

		link.setLinkNodeList(list);
		return link;
	}

	/**
	 * Returns null for an invalid IP string, an unknown host, or a host without addresses.
	 */
	private String selectIpWithConfig(String ipStr, String hostId) {
		if (!RoseTools.isValidIpString(ipStr))
			return null;
		StructHostInfo host = getHost(hostId);
		if (null == host || host.getIpList().isEmpty())
			return null;
		StructIpAddr ip = new StructIpAddr();
		// Family 1 is built for IPv4 text and family 2 for IPv6 text, before matching against the
		// host's addresses.
		if (RoseTools.isIPV4(ipStr)) {	// 构造原始Ip
			ip.setFamily((byte) 1);// IPv4
			ip.setV4(RoseTools.strToIpv4(ipStr));
		} else {
			ip.setFamily((byte) 2);// IPv6
			ip.setV6(RoseTools.stringToIpv6(ipStr));
		}

		ip = selectIpWithConfig(ip, host, true);
		return null == ip ? null : ip.getIpString();
	}

	/**
	 * Compares the host GUID bytes as a string, ignoring case; returns null when no host matches.
	 */
	private StructHostInfo getHost(String hostId) {
		for (StructHostInfo host : m_hostInfoList) {
			if (hostId.equalsIgnoreCase(new String(host.getGuid().getBytes())))
				return host;
		}

		return null;
	}

	/**
	 * 判断心跳数据是否变化
	 */
	private boolean hbtDataChanged() {
		// 使用备份得数据
		Vector<StructHbtInfoGroupList> m_oldHbtList_bak = new Vector<StructHbtInfoGroupList>();
		m_oldHbtList_bak.addAll(m_oldHbtList);

		boolean bNeedModify = false;
		Vector<StructHbtInfoGroup> delGrpList = new Vector<StructHbtInfoGroup>();
		// Hosts are visited in column order and only online hosts logged on as admin are compared.
		// A host is checked when selected, or when any earlier host already differed; the first
		// difference returns true.
		for (int i = 0; i < m_hostList.size(); i++) {
			// 跳过离线或未登录的主机
			if (!m_hostInfoList.get(i).bOnlineLogon)
				continue;

			// 判断该主机是否在选择的从机中
			boolean bSlnServer = false;
			for (int m = 0; m < m_slnSrvList.size(); m++) {
				if (m_slnSrvList.get(m).get_server_io_id() == m_hostList.get(i).getIOServer().get_server_io_id()) {
					bSlnServer = true;
					break;
				}
			}

			boolean bEquals = true;

			InterfaceHbtHost host = null;
			StructHbtInfoGroupList oldList = null;
			StructHbtInfoGroupList newList = null;

			host = m_hostList.get(i);
			if (((HbtHostServer) host).getIOServer().is_online() && ((HbtHostServer) host).getIOServer().get_logon_model().is_logon_admin()) {
				if (bSlnServer || bNeedModify) {// 如果某台主机修改，则后面所有主机的心跳都得判断一下，看表格顺序是否和删除，和新建的顺序不一致，导致数据串乱了

					oldList = m_oldHbtList.get(i);
					// 构造新的心跳组列表
					newList = buildHostHbtInfoGrpList(i);
					bEquals = StructHbtInfoGroupList.equalsAndFillNewDelGuid(newList, oldList, delGrpList);
				}

				bNeedModify |= !bEquals;

				if (bNeedModify)
					return true;
			}
		}

		return false;
	}

	/**
	 * 判断linkData是否变化
	 */
	private boolean linkDataChanged(IOServer srv) {
		// Any link row marked changed counts as a change for every server; otherwise only a
		// deleted group naming this server does.
		String srvHostID = srv.get_model().getServerHostIdFromSysInfo();

		struct_tcpcom_link_group_list listGroupList = new struct_tcpcom_link_group_list();

		ArrayList<struct_tcpcom_link_group> arrayLinkGroup = new ArrayList<struct_tcpcom_link_group>();
		Object obj;

		boolean bFindHost = false;
		for (int row = 0; row < tableModel.getRowCount(); row++) {
			obj = tableModel.getValueAt(row, 0);
			if (obj instanceof RoseObject) {
				RoseObject tableValue = (RoseObject) obj;

				if (tableValue.tag_b)
					return true;
			}
		}

		/** 加入删除得组 */
		for (struct_tcpcom_link_group linkGroup : m_delLinkGroupList) {
			bFindHost = false;
			ArrayList<struct_tcpcom_link_node> nodeList = linkGroup.getLinkNodeList();
			for (struct_tcpcom_link_node node : nodeList) {
				if (com.oblenia.util.RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
					bFindHost = true;
					break;
				}
			}

			if (bFindHost)
				return true;
		}

		return false;
	}

	/**
	 * 判断linkData是否变化
	 */
	private boolean linkDataChanged() {
		// 绑定心跳界面，不提交更改链路
		if (m_bForBind)
			return true;

		// Returns true at the first server whose links changed.
		for (IOServer srv : m_allSrvList) {
			if (linkDataChanged(srv))
				return true;
		}

		return false;
	}

	/**
	 * 判断心跳和链路是否变化
	 * 
	 * @return
	 */
	public boolean dataChanged() {
		// Heartbeats are checked before links and the first change found returns true.
		if (hbtDataChanged() || linkDataChanged())
			return true;
		else
			return false;
	}

	/**
	 * 提交修改
	 */
	private int commitHbt() {
		int ret = 0;

		// 使用备份得数据
		Vector<StructHbtInfoGroupList> m_oldHbtList_bak = new Vector<StructHbtInfoGroupList>();
		m_oldHbtList_bak.addAll(m_oldHbtList);

		boolean bNeedModify = false;
		Vector<StructHbtInfoGroup> delGrpList = new Vector<StructHbtInfoGroup>();
		// Hosts are visited in column order and only online, admin-logged hosts are handled. Each
		// selected host, and every later host once a change was found, has its groups rebuilt from
		// the table and compared with m_oldHbtList.
		for (int i = 0; i < m_hostList.size(); i++) {
			// 跳过离线或未登录的主机
			if (!m_hostInfoList.get(i).bOnlineLogon)
				continue;

			// 判断该主机是否在选择的从机中
			boolean bSlnServer = false;
			for (int m = 0; m < m_slnSrvList.size(); m++) {
				if (m_slnSrvList.get(m).get_server_io_id() == m_hostList.get(i).getIOServer().get_server_io_id()) {
					bSlnServer = true;
					break;
				}
			}

			boolean bEquals = true;

			InterfaceHbtHost host = null;
			StructHbtInfoGroupList oldList = null;
			StructHbtInfoGroupList newList = null;

			host = m_hostList.get(i);
			if (((HbtHostServer) host).getIOServer().is_online() && ((HbtHostServer) host).getIOServer().get_logon_model().is_logon_admin()) {
				if (bSlnServer || bNeedModify) {// 如果某台主机修改，则后面所有主机的心跳都得判断一下，看表格顺序是否和删除，和新建的顺序不一致，导致数据串乱了

					oldList = m_oldHbtList.get(i);
					// 构造新的心跳组列表
					newList = buildHostHbtInfoGrpList(i);
					bEquals = StructHbtInfoGroupList.equalsAndFillNewDelGuid(newList, oldList, delGrpList);
				}

				// Once a change is found the flag stays set, so every later host is also rebuilt
				// and compared.
				if (!bNeedModify)
					bNeedModify = !bEquals;

				if (bNeedModify) {
					// delGrpList is not cleared between hosts, so groups collected for an earlier
					// host are also added to later hosts' lists unless a group with the same GUID
					// is already there.
					for (StructHbtInfoGroup aDelGrp : delGrpList) {
						boolean bfind = false;
						for (int k = 0; k < newList.grpCnt; k++) {
							StructHbtInfoGroup aNewGrp = newList.grpList.get(k);
							if (aDelGrp.hbtGuid.equals(aNewGrp.hbtGuid)) {
								bfind = true;
								break;
							}
						}

						if (!bfind) {
							newList.grpList.add(aDelGrp);
							newList.grpCnt++;
						}
					}

					// 检测newList和刚进来时Relations的HbtInfo中数据是否有不相同的，如果有，则该台主机也应该提交，不然会附上脏数据
					boolean bfoundOtherNeedSendHost = bSlnServer;
					// This result replaces the value assigned just above.
					bfoundOtherNeedSendHost = dealNewOldListFindContainHost((HbtHostServer) host, bSlnServer, newList, m_oldHbtList_bak);

					// 提交
					if (bfoundOtherNeedSendHost || bSlnServer) {
						// 处理隐藏的绑定心跳，判断它所属主机有没有发送新建或删除该组的命令，如果没有，则拼接在当前命令里
						boolean withBindHbt = false;
						// Hidden groups are handled only in bind mode or when some loaded list
						// holds bind heartbeats.
						for (StructHbtInfoGroupList groupList : m_oldHbtList_bak) {
							if (groupList.grpCnt > 0 && groupList.isExistBindHbt()) {
								withBindHbt = true;
								break;
							}
						}
						if (m_bForBind || withBindHbt) {
							dealBindHideHbt(((HbtHostServer) host).getIOServer(), newList);
						}

						StructCmd cmd = new StructCmd(StructCmd.HBT_CMD_SET_HOST_HBT, host.getHbtData(), newList);// 设置心跳连接

						// An offline host keeps ret at -1, and any non-zero result shows an error
						// and stops the commit; hosts handled earlier stay committed.
						ret = -1;
						if (((HbtHostServer) host).getIOServer().is_online())
							ret = host.executeCommand(cmd, null);

						if (ret != 0) {
							Dlg.showErrMsg(this, HbtLanguage.msgbox_modifyHbtFaild.toString(), ret);
							return ret;
						}

						m_executedCmd = true;// 执行命令，置标志为true
						isModifyConfig = true;
					}

					// 立即更新旧的心跳列表，无论是否真正提交到从机
					m_oldHbtList.removeElementAt(i);
					m_oldHbtList.insertElementAt(newList, i);
				}
			}

		}

		return ret;
	}

	/**
	 * Clears the bind cache and re-reads every host, so the next lookup uses fresh server data;
	 * the table rows are not rebuilt.
	 */
	public void refreshCache() {
		m_AllHbtMapForBind.clear();
		buildHbtData();
	}

	/**
	 * 判断非选中的主机是否也需要提交心跳命令
	 * 
	 * @param host
	 *            当前主机
	 * @param bSlnServer
	 *            是否为选中的从机
	 * @param newList
	 *            即将发送的心跳命令数据
	 * @param m_oldHbtList_bak
	 *            修改前的心跳列表备份
	 */
	private static boolean dealNewOldListFindContainHost(HbtHostServer host, boolean bSlnServer, StructHbtInfoGroupList newList,
			Vector<StructHbtInfoGroupList> m_oldHbtList_bak) {
		// Selected hosts always need sending; for other hosts the result comes from the new list
		// and then from the backup of loaded lists.
		boolean bfoundOtherNeedSendHost = bSlnServer;
		// 如果当前提交的主机列表不包含,检查新建列表
		if (!bSlnServer) {
			if (newList != null) {
				for (int grpIdx = 0; grpIdx < newList.grpCnt; grpIdx++) {
					StructHbtInfoGroup newGrpInfo = newList.grpList.get(grpIdx);
					for (int hbtIdx = 0; hbtIdx < newGrpInfo.m_count; hbtIdx++) {
						StructGuid crtSrvGuid = host.getGuid();
						if (null != crtSrvGuid) {
							bfoundOtherNeedSendHost = true;
							break;
						}
					}

					if (bfoundOtherNeedSendHost)
						break;
				}
			}

			// A host not yet found is sent when any loaded group has an entry whose target host is
			// this host, so its old peers' groups are rewritten.
			if (!bfoundOtherNeedSendHost) {
				// 检查是否在旧列表中
				for (int listIdx = 0; listIdx < m_oldHbtList_bak.size(); listIdx++) { // 旧组列表
					StructHbtInfoGroupList tmpOldList = m_oldHbtList_bak.get(listIdx);
					if (null != tmpOldList) {
						for (int grpIdx = 0; grpIdx < tmpOldList.grpCnt; grpIdx++) {
							StructHbtInfoGroup oldGrpInfo = tmpOldList.grpList.get(grpIdx);
							for (int hbtIdx = 0; hbtIdx < oldGrpInfo.m_count; hbtIdx++) {
								StructGuid crtSrvGuid = host.getGuid();
								if (null != crtSrvGuid && host.getGuid().equals(oldGrpInfo.m_list[hbtIdx].m_tgtHost)) {
									bfoundOtherNeedSendHost = true;
									break;
								}
							}

							if (bfoundOtherNeedSendHost)
								break;
						}

						if (bfoundOtherNeedSendHost)// 找到主机，不用再继续查
							break;
					}
				}
			}
		}
		return bfoundOtherNeedSendHost;
	}

	/**
	 * 处理心跳中主机组，判断它所属主机有没有发送新建或删除该组的命令，如果没有，则拼接在当前命令里
	 * 
	 * @param currentExeServer
	 *            当前执行提交新建心跳命令的从机
	 * @param newCmdList
	 *            即将发送的心跳命令数据
	 */
	void dealBindHideHbt(IOServer currentExeServer, StructHbtInfoGroupList newCmdList) {
		boolean withBindHbt = false;
		for (StructHbtInfoGroupList groupList : m_oldHbtList) {
			if (groupList.grpCnt > 0 && groupList.isExistBindHbt()) {
				withBindHbt = true;
				break;
			}
		}

		if (!m_bForBind && !withBindHbt)
			return;

		// Only hidden groups owned by the server being committed are handled; walking backwards
		// keeps indexes valid when entries are removed.
		StructGuid crtCmdSrvGuid = new StructGuid(currentExeServer.getRsbGuid().getGuid());
		StructGuid hideSrvGuid = null;
		for (int i = m_oldHideHbtList.size() - 1; i >= 0; i--) {
			StructHbtInfoGroup aHideHbtGrpInfo = m_oldHideHbtList.get(i);
			IOServer hideHbtIoServer = (IOServer) aHideHbtGrpInfo.getServer();
			hideSrvGuid = new StructGuid(hideHbtIoServer.getRsbGuid().getGuid());
			if (crtCmdSrvGuid.equals(hideSrvGuid)) {

				boolean bContain = false;
				for (int j = 0; j < newCmdList.grpCnt; j++) {
					StructHbtInfoGroup tmpHbtGrpInfo = newCmdList.grpList.get(j);
					// When the command already holds a group covering the hidden one, an empty
					// group carrying only the hidden GUID is added and the hidden group is dropped
					// from the list so it is not handled again.
					if (tmpHbtGrpInfo.absolutelyContainHbtGroup(aHideHbtGrpInfo)) {
						bContain = true;

						// 该心跳数据应该隐藏，插入一条删除命令到命令列表里
						StructHbtInfoGroup hidDelGrp = new StructHbtInfoGroup();
						hidDelGrp.hbtGuid = aHideHbtGrpInfo.hbtGuid;
						hidDelGrp.m_count = 0;
						newCmdList.grpList.add(hidDelGrp);
						newCmdList.grpCnt++;

						m_oldHideHbtList.remove(i);

						break;
					}
				}

				// Otherwise the hidden group is put back into the command so it stays on the host.
				if (!bContain) {
					newCmdList.grpList.add(aHideHbtGrpInfo);
					newCmdList.grpCnt++;
				}
			}
		}
	}

	// 判断是表格中是否存在心跳
	public boolean isExsitHbt() {
		// A heartbeat row counts only when every selected server's column has a value; with the
		// replace flag the first selected column is ignored. For example, with two selected
		// servers and the flag on, an empty column 1 and a filled column 2 still count. With no
		// selected servers, any heartbeat row counts.
		int tbRowCnt = tableModel.getRowCount();
		int nSlnServerCnt = m_slnSrvList.size();
		for (int row = 0; row < tbRowCnt; row++) {
			Object obj = tableModel.getValueAt(row, 0);
			if (obj instanceof HbtData) {// 所有选中从机都有数据的心跳行才算存在
				int j = 0;
				for (j = 0; j < nSlnServerCnt; j++) {
					if (m_bFirstSlnServerReplace && 0 == j)
						continue;

					HbtData hbtObj = (HbtData) tableModel.getValueAt(row, j + 1);
					String hbtValueStr = hbtObj.getString();
					if (RoseTools.IsNull(hbtValueStr))
						break;
				}

				if (j >= nSlnServerCnt)
					return true;
			}
		}

		return false;
	}

	// 判断是表格中是否存在链路
	public boolean isExsitLink() {
		// Any row whose type cell is a link-row object counts, whatever its nodes.
		int tbRowCnt = tableModel.getRowCount();
		for (int row = 0; row < tbRowCnt; row++) {
			Object obj = tableModel.getValueAt(row, 0);
			if (obj instanceof RoseObject)
				return true;
		}

		return false;
	}

	/**
	 * 是否执行过修改命令
	 * 
	 * @return
	 */
	public boolean isExecutedCmd() {
		return m_executedCmd;
	}

	/**
	 * 流程进行过心跳配置或者链路的修改
	 * 
	 * @return
	 */
	public boolean isModifyConfig() {
		return isModifyConfig;
	}

	/**
	 * 获取选中的服务器
	 */
	public ArrayList<IOServer> getSlnSrvList() {
		// Returns the live list, not a copy.
		return m_slnSrvList;
	}

	/**
	 * 层叠提交链路
	 * 
	 * @return
	 */
	public int commitlink() {
		// Bind mode sends no links and reports success.
		if (m_bForBind)
			return 0;

		int ret = 0;

		int threadCnt = 0;
		int finishedCnt = 0;
		int succeedCnt = 0;

		Vector<ServerDealNetIPThread> threadList = new Vector<ServerDealNetIPThread>();
		struct_tcpcom_link_group_list linkGroupList;

		// One thread is started per online, admin-logged server that has something to receive.
		for (IOServer srv : m_allSrvList) {
			// 只向涉及链路变化且在线并以管理员登录的服务器发送
			linkGroupList = getSrvWillSendLinkGroupList(srv);
			if ((linkGroupList != null && linkGroupList.getCount() > 0) && srv.is_online() && srv.get_logon_model().is_logon_admin()) {
				ServerDealNetIPThread thread = new ServerDealNetIPThread(srv, linkGroupList);
				threadList.add(thread);
				threadCnt++;
				thread.start();
			}
		}

		// The calling thread sleeps in 200 ms steps until every thread has finished. With no
		// threads the loop runs once and exits, and the success branch then clears the flags and
		// returns 0 without setting isModifyConfig.
		do {
			RoseTools.sleep(200);
			finishedCnt = 0;
			succeedCnt = 0;
			for (ServerDealNetIPThread thread : threadList) {
				if (thread.isFinished) {
					// ret keeps the first non-zero error found, scanning threads in start order.
					if (0 == ret)
						ret = thread.getRet();

					finishedCnt++;
					if (thread.isSucceed)
						succeedCnt++;
				}
			}
		} while (finishedCnt != threadCnt);

		// Only when every thread succeeded are the changed flags and deletion records cleared, so
		// a partly failed commit can be sent again.
		if (succeedCnt == finishedCnt) {
			clearTcpModifyFlag();// 都成功后，清除所有标志

			if (succeedCnt > 0)
				isModifyConfig = true;

			return 0;
		}

		Dlg.showErrMsg(this, GuiLanguage.msgbox_set_network_topo_relation_failed.toString(), ret);

		return ret;
	}

	public int commit() {
		// Links are sent only after heartbeats were committed without error.
		int ret = commitHbt();
		if (ret != 0)
			return ret;
		
		ret = commitlink();
		return ret;
	}

	/**
	 * 动作监听器类
	 */
	class MyActionListener implements ActionListener {
		/**
		 * One listener serves all three buttons and dispatches on the event source.
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			if (source == btnAdd)
				btnAdd_actionPerformed();
			else if (source == btnModify)
				btnModify_actionPerformed();
			else if (source == btnDelete)
				btnDelete_actionPerformed();
		}
	}

	// 表格选择监听器
	class MyTableSelectListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			tbNetTopology_selectValueChanged();
		}
	}

	/**
	 * 鼠标点击监听器
	 */
	class MyMouseClickedListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			Object source = e.getSource();
			if (source == tbNetTopology) {
				// A double click calls the modify handler only when Modify is enabled, i.e. when a
				// row is selected and the table is enabled.
				if (e.getClickCount() >= 2) {
					if (btnModify.isEnabled())
						btnModify_actionPerformed();
				}
			}
		}
	}

	/**
	 * 异步处理链路修改
	 * 
	 */
	class ServerDealNetIPThread extends Thread {
		/**
		 * Error code of the link command; stays 0 when the server was offline and nothing was
		 * sent.
		 */
		private int ret;
		private IOServer ioServer;
		private boolean isSucceed;
		private boolean isFinished;
		private struct_tcpcom_link_group_list linkGroupList;

		public ServerDealNetIPThread(IOServer ioSrv, struct_tcpcom_link_group_list linkGroupList) {
			ioServer = ioSrv;
			isSucceed = true;
			isFinished = false;
			this.linkGroupList = linkGroupList;
			ret = 0;
		}

		// 获取返回值
		public int getRet() {
			return ret;
		}

		/**
		 * An offline server is not sent anything and counts as failed. m_executedCmd is set
		 * whatever the outcome, and isFinished is set last so the polling loop reads the other
		 * results after it.
		 */
		public void run() {
			PrServerCmdResult out = null;
			if (ioServer.is_online())
				out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST, linkGroupList, true, ioServer, false);// 设置链路组信息

			if (null == out || out.isFailed())
				isSucceed = false;

			m_executedCmd = true;
			if (null != out)
				ret = out.getError();
			isFinished = true;
		}

		public boolean isFinished() {
			return isFinished;
		}

		public boolean isAllSucceed() {
			return isSucceed;
		}
	}

	public boolean isBindHbt() {
		return m_bForBind;
	}

	public StructHostInfo getHostInfo(int index) {
		// Index i is the host shown in column i + 1.
		return m_hostInfoList.get(index);
	}

	/**
	 * 返回原来老心跳列表的副本
	 * 
	 * @return
	 */
	public Vector<StructHbtInfoGroupList> getOldHbtList() {
		// The vector is new but holds the same group list objects, so changing one of them changes
		// the loaded data.
		Vector<StructHbtInfoGroupList> hbtList = new Vector<StructHbtInfoGroupList>();
		hbtList.addAll(m_oldHbtList);
		return hbtList;
	}

	/** 获取包括选择的所有的服务器 */
	public ArrayList<IOServer> getAllSrvList() {
		// Returns the live list, placeholders included.
		return m_allSrvList;
	}

	public boolean isNeedShowReplace() {
		return isNeedShowReplace;
	}

	public void setNeedShowReplace(boolean isNeedShowReplace) {
		this.isNeedShowReplace = isNeedShowReplace;
	}
}
