/*
 * Lets the user pick which IP addresses connect a source (small) server to a target (big) server.
 * The layout depends on RoseConst.isSupportMultiConnect: either two combo boxes for a single pair,
 * or an ordered table of pairs edited with add, modify, delete and up/down buttons. The
 * constructor builds both layouts and installs their language strings, but only one is added to
 * the panel. Callers set the servers with initServerInfo before initialize, which fills the combos
 * or renames the table columns. getSelectIpPairs and checkData then read the choice back as two
 * parallel vectors, source IPs first and target IPs second.
 */
package panel;

import dialog.Dlg;
import dialog.DlgDatasetRepIPSelecte;

import gui.GuiMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import rose.RLUDButton;

import server.IOServer;

import struct.StructIpAddr;
import struct.StructNewConnection;
import struct.StructSysNic;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelSelectConnIp extends JPanel {

	private static final long serialVersionUID = 5556400411441474024L;

	/**
	 * Single-connection layout: a label and a combo box for each server, all placed on one row.
	 */
	private JPanel				pnlSingleIpSupport	= new JPanel();
	private JLabel				lb_sel_ip			= new JLabel();
	private JLabel				lb_data_ip1			= new JLabel();
	private JComboBox<RoseObject>		cb_data_ip1			= new JComboBox<RoseObject>();

	private JLabel				lb_data_ip2			= new JLabel();
	private JComboBox<RoseObject>		cb_data_ip2			= new JComboBox<RoseObject>();

	/**
	 * Multi-connection layout: the pair table beside the up/down buttons and the add/delete/modify
	 * buttons.
	 */
	private JPanel				pnlMultIpSupport	= new JPanel();
	private JScrollPane			srcolTbl			= new JScrollPane();
	/**
	 * Each cell holds a RoseObject whose tag_o is a StructIpAddr and whose tag_i is the IO id of
	 * the server that owns the column. The renderers and every reader of the table cast cells to
	 * that shape.
	 */
	private UneditableTable		tblIpSelect			= new UneditableTable();

	private JPanel				btAreaOrder			= new JPanel();
	private RLUDButton			btOrderUp			= new RLUDButton();
	private RLUDButton			btOrderDown			= new RLUDButton();

	private JPanel				btAreaAction		= new JPanel();
	private JButton				btOrderAdd			= new JButton();
	private JButton				btOrderDel			= new JButton();
	private JButton				btOrderMod			= new JButton();
	/**
	 * Shown only in multi-connection mode; isConnAutoSwitch reads it and clearData unchecks it.
	 */
	private JCheckBox			cbConnIpAutoSwitch	= new JCheckBox();


	/**
	 * When true, updateIpSelButtonStatus keeps the buttons, combos and checkbox disabled, and
	 * InitSingleConnIpData leaves the combo selections untouched.
	 */
	private boolean				isPreview			= false;
	private boolean				isWizard			= false;
	/**
	 * Holds the last value passed to updateIpSelButtonStatus; the button handlers and the table
	 * selection listener pass it back in when they refresh the enabled state.
	 */
	private boolean				isBindData			= false;
	/**
	 * Set by initServerInfo. It must be set before initialize, the dialogs or row edits, because
	 * all of those dereference both servers.
	 */
	private IOServer				smallServer;
	private IOServer				bigServer;

	/**
	 * Builds the layout first and installs the language strings afterwards. An exception from
	 * jbInit is only printed, so the panel can be left partly built.
	 */
	public PanelSelectConnIp() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		put_components();
	}

	/**
	 * Only the table rows and the auto-switch box are reset; the combo boxes keep their items.
	 */
	public void clearData() {
		if (null != tblIpSelect.getModel()) {
			((DefaultTableModel) tblIpSelect.getModel()).setRowCount(0);
			cbConnIpAutoSwitch.setSelected(false);
		}
	}

	/**
	 * 初始化源端和目标端服务器
	 * */
	public void initServerInfo(IOServer smallServer, IOServer bigServer) {
		this.smallServer = smallServer;
		this.bigServer = bigServer;
	}

	/**
	 * 初始化面板
	 * @param isWizard 是否是新建任务面板
	 * @param isPreview 是否是仅预览
	 * @param isBindData 是否绑定数据
	 * @param conn 原连接信息
	 * */
	public void initialize(boolean isWizard, boolean isPreview, boolean isBindData, StructNewConnection conn, int smallServerCnntID, int bigServerCnntID) {
		this.isWizard = isWizard;
		this.isPreview = isPreview;
		this.isBindData = isBindData;

		// The connection name is appended to whatever text the label already holds.
		if (conn != null && isWizard) {
			lb_sel_ip.setText(lb_sel_ip.getText() + "(" + conn.getConnectionName() + ")");
		}

		// With a null connection the flags are stored but no combo or column is filled. The branch
		// follows the same flag that jbInit used to choose the layout.
		if (null != conn) {
			if (RoseConst.isSupportMultiConnect)
				InitMultiConnIpData();
			else
				InitSingleConnIpData();
		}
	}

	/**
	 * 获取目标端服务器
	 * */
	public IOServer getBigServer() {
		return this.bigServer;
	}

	/**
	 * 获取源端服务器
	 * */
	public IOServer getSmallServer() {
		return this.smallServer;
	}

	/**
	 * In these GridBagConstraints a gridwidth of 0 (REMAINDER) ends the current row, and RELATIVE
	 * makes a component the next-to-last one; each row is closed this way.
	 */
	private void jbInit() {
		SymActionListener l = new SymActionListener();
		pnlSingleIpSupport.setLayout(new GridBagLayout());
		pnlMultIpSupport.setLayout(new GridBagLayout());
		btAreaOrder.setLayout(new GridBagLayout());
		btAreaAction.setLayout(new GridBagLayout());

		this.setLayout(new GridBagLayout());

		// *** 单连接IP界面设置
		pnlSingleIpSupport.add(lb_data_ip1, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2),
				0, 0));
		pnlSingleIpSupport.add(cb_data_ip1, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2),
				0, 0));
		// lb_data_ip2 takes RELATIVE width and cb_data_ip2 takes width 0, so all four single-mode
		// components share one row.
		pnlSingleIpSupport.add(lb_data_ip2, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlSingleIpSupport.add(cb_data_ip2, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2),
				0, 0));

		// *** 多连接IP界面设置
		CreateTableHeader();
		// CreateTableHeader has just run, so the table already has its model, renderers and
		// selection listener when it is placed in the scroll pane.
		this.srcolTbl.setViewportView(tblIpSelect);
		btOrderUp.setDirection(0);
		btOrderDown.setDirection(1);
		
		if (RoseConst.isOemHIK) {
			btOrderUp.setBorder(null);
			btOrderDown.setBorder(null);
			srcolTbl.setBorder(new LineBorder(Color.GRAY, 1));
		}

		btOrderUp.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btOrderUp.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btOrderUp.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btOrderDown.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btOrderDown.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btOrderDown.setPreferredSize(RoseConst.BTN_PRE_SIZE);

		btOrderUp.addActionListener(l);
		btOrderDown.addActionListener(l);
		btOrderUp.setMnemonic('U');
		btOrderDown.setMnemonic('W');

		// Both order buttons use gridwidth 0, so each fills its own row and they stack vertically.
		// The three action buttons below are stacked the same way.
		btAreaOrder.add(btOrderUp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 1, 2), 0,
				0));
		btAreaOrder.add(btOrderDown, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 1, 2), 0,
				0));

		btOrderAdd.setMargin(new Insets(0, 5, 0, 5));
		btOrderDel.setMargin(new Insets(0, 5, 0, 5));
		btOrderMod.setMargin(new Insets(0, 5, 0, 5));

		btOrderAdd.addActionListener(l);
		btOrderDel.addActionListener(l);
		btOrderMod.addActionListener(l);
		btOrderAdd.setMnemonic('A');
		btOrderDel.setMnemonic('E');
		btOrderMod.setMnemonic('F');

		btAreaAction.add(btOrderAdd, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		btAreaAction.add(btOrderDel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		btAreaAction.add(btOrderMod, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		// One row: the table takes the spare space, the order buttons sit next to it as the
		// RELATIVE component, and the action buttons close the row.
		pnlMultIpSupport.add(srcolTbl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 0, 2, 2), 0, 0));
		pnlMultIpSupport.add(btAreaOrder, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlMultIpSupport.add(btAreaAction,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2),
				0, 0));

		pnlMultIpSupport.setPreferredSize(new Dimension(60, 80));

		this.add(lb_sel_ip, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		// Only one of the two layouts is ever added; the other is built but never shown.
		// initialize, checkData and getSelectIpPairs test the same flag and assume the same
		// layout.
		if (RoseConst.isSupportMultiConnect) {
			this.add(pnlMultIpSupport, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
			this.add(cbConnIpAutoSwitch, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
		} else {
			this.add(pnlSingleIpSupport, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2),
					0, 0));
		}
	}

	/**
	 * Installs a fresh DefaultTableModel with placeholder column titles, which InitMultiConnIpData
	 * later replaces with server names. The rest of the class casts the model to
	 * DefaultTableModel.
	 */
	private void CreateTableHeader() {
		DefaultTableModel mode = new DefaultTableModel();
		tblIpSelect.setModel(mode);

		mode.setColumnIdentifiers(new Object[] {
				"Small Server",
				"Big Server"
		});

		JTableHeader tbHeader = tblIpSelect.getTableHeader();
		tbHeader.setReorderingAllowed(false);
		tbHeader.setResizingAllowed(false);
		tblIpSelect.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Every change of selection re-evaluates which buttons are enabled.
		tblIpSelect.getSelectionModel().addListSelectionListener(new InnerListSelectionListener());
		tblIpSelect.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

			private static final long	serialVersionUID	= -4326078861219313450L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				String text = "";
				if (value != null && value instanceof RoseObject) {
					StructIpAddr ip = (StructIpAddr) ((RoseObject) value).tag_o;
					if (null != ip) {
						// The server is looked up by the IO id stored in tag_i rather than taken
						// from smallServer/bigServer, so a cell follows the server its RoseObject
						// was built with.
						int ioServerId = ((RoseObject) value).tag_i;
						IOServer server = RoseSys.getIoServerById(ioServerId);
						text = ip.getIpString() + " " + getServerIpNic(server, ip);
					}
				}
				return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
			}

		});
		
		// Gives combo entries the same "<ip> <nic name>" text; one renderer instance serves both
		// combos.
		DefaultListCellRenderer render = new DefaultListCellRenderer() {

			private static final long	serialVersionUID	= 5235429719965978510L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				String text = "";
				if (value != null && value instanceof RoseObject) {
					StructIpAddr ip = (StructIpAddr) ((RoseObject) value).tag_o;
					int ioServerId = ((RoseObject) value).tag_i;
					IOServer server = RoseSys.getIoServerById(ioServerId);
					text = ip.getIpString() + " " + getServerIpNic(server, ip);
				}

				JLabel lb = (JLabel) super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);

				return lb;
			}
		};

		cb_data_ip2.setRenderer(render);
		cb_data_ip1.setRenderer(render);
	}

	/**
	 * Scans each HA NIC of the server for an exact string match with ipSearch's address and
	 * returns that NIC's display name. If two NICs list the same address, the first one in list
	 * order wins. A missing server, model or NIC list, or no match at all, yields "".
	 */
	private String getServerIpNic(IOServer server1, StructIpAddr ipSearch) {
		Vector<StructSysNic> sysNics;
		if (null != server1 && null != server1.get_model() && null != (sysNics = server1.get_model().getHANicList())) {
			for (StructSysNic nic : sysNics) {
				Vector<String> ipStrList = nic.getIpStringList();
				for (String str : ipStrList) {
					if (str.equals(ipSearch.getIpString()))
						return nic.getShowName();
				}
			}

			return "";
		}
		return "";
	}

	private void put_components() {
		initMultiLanguage();
	}

	void initMultiLanguage() {
		// Each row ties a component to a language key; GuiLanguageTools.installMultiLanguage sets
		// the component texts from those keys.
		Object[][] list = new Object[][] {
				{
						btOrderAdd, "BTN_ADD"
				},
				{
						btOrderDel, "BTN_DELETE"
				},
				{
						btOrderMod, "BTN_MODIFY"
				},
				{
						lb_sel_ip, "LB_NEW_JOB_SEL_IP"
				},
				{
						cbConnIpAutoSwitch, "CB_CONNIP_AUTO_SWITCH"
				}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/** 将源端和目标端IP调整为同一网段 */
	private void adjustSourceTargetIP() {
		int selCount = 0;
		int selIndex = 0;
		int cnt1 = cb_data_ip1.getItemCount();
		int	cnt2 = cb_data_ip2.getItemCount();

		// If either combo is empty there is no pair to compare. The target combo, if it has
		// entries, still gets its first entry selected.
		if (cnt1 == 0 || cnt2 == 0) {
			if (cnt2 > 0) {
				cb_data_ip2.setSelectedIndex(0);
			}
			return;
		}

		// 遍历源端IP
		selIndex = cb_data_ip1.getSelectedIndex();
		selCount = selIndex == -1 ? 0 : 1;
		boolean flag = selCount > 0;
		for (int i = 0; i < cnt1; i++) {
			if (flag) {
				i--;
			}
			RoseObject itemObj1 = (RoseObject) cb_data_ip1.getSelectedItem();
			StructIpAddr ip1 = (StructIpAddr) itemObj1.tag_o;
			if (selIndex == selCount - 1) {
				flag = false;
			}
			if (ip1 != null) {
				for (int j = 0; j < cnt2; j++) {
					RoseObject itemObj2 = (RoseObject) cb_data_ip2.getSelectedItem();
					StructIpAddr ip2 = (StructIpAddr) itemObj2.tag_o;
					if (ip2 == null)
						continue;
					// When the two selected addresses are in the same segment, the combos are set
					// to indexes i and j and flag ends both loops. i is -1 only in a pass entered
					// with flag set, and in that case the source selection is left as it is.
					if (RoseTools.isSameNetSegment(ip1.getIpString(), ip2.getIpString())) {
						// 找到相同网段
						if (i != -1) {
							cb_data_ip1.setSelectedIndex(i);
						}
						cb_data_ip2.setSelectedIndex(j);
						flag = true;
						break;
					}
				}
				if (flag) {
					break;
				}
			}
		}
	}

	/** 初始化单连接IP */
	private void InitSingleConnIpData() {
		// Both combos are cleared before refilling, so a repeated initialize does not duplicate
		// entries.
		cb_data_ip1.removeAllItems();
		cb_data_ip2.removeAllItems();
		addServerIps(cb_data_ip1, this.smallServer);
		addServerIps(cb_data_ip2, this.bigServer);

		// Both servers must be non-null here.
		lb_data_ip1.setText(this.smallServer.getServerName() + ":");
		lb_data_ip2.setText(this.bigServer.getServerName() + ":");

		if (!isPreview)
			adjustSourceTargetIP();
	}

	/** Lists every HA NIC address of the server in the combo, tagged with the server's IO id. */
	private void addServerIps(JComboBox<RoseObject> cb, IOServer server) {
		Vector<StructSysNic> sysNics = server.get_model().getHANicList();
		// A server without an HA NIC list adds no entries, which later makes adjustSourceTargetIP
		// return early.
		if (null == sysNics)
			return;
		for (StructSysNic nic : sysNics) {
			for (String str : nic.getIpStringList()) {
				StructIpAddr ip = new StructIpAddr();
				ip.setIp(str);
				cb.addItem(new RoseObject(ip, server.get_server_io_id()));
			}
		}
	}

	/** 初始化多连接IP */
	private void InitMultiConnIpData() {
		// Only the column titles change here; no rows are loaded, so the table holds whatever rows
		// were added through the buttons.
		JTableHeader tbHeader = tblIpSelect.getTableHeader();
		TableColumnModel colModel = tbHeader.getColumnModel();
		TableColumn column = colModel.getColumn(0);
		column.setHeaderValue(this.smallServer.getServerName());

		column = colModel.getColumn(1);
		column.setHeaderValue(this.bigServer.getServerName());

		tbHeader.setReorderingAllowed(false);
		tbHeader.setResizingAllowed(false);
	}

	/**
	 * Routes each click by comparing the event source with the five buttons it was registered on
	 * in jbInit.
	 */
	private class SymActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object object = e.getSource();
			if (object == btOrderUp)
				btn_orderUp_actionPerformed(e);
			else if (object == btOrderDown)
				btn_orderDown_actionPerformed(e);
			else if (object == btOrderAdd)
				btn_orderAdd_actionPerformed(e);
			else if (object == btOrderDel)
				btn_orderDel_actionPerformed(e);
			else if (object == btOrderMod)
				btn_orderMod_actionPerformed(e);
		}
	}

	/** 按键操作事件 */
	public void btn_orderUp_actionPerformed(ActionEvent e) {
		int index = tblIpSelect.getSelectedRow();
		DefaultTableModel model = (DefaultTableModel) tblIpSelect.getModel();
		// A missing selection (-1) or the first row cannot move up. Example: with row 2 selected,
		// its two cells are copied, row 2 is removed and the copy is inserted at index 1.
		if (index == -1 || index == 0)
			return;

		// The cells are copied before removeRow, which discards them from the model.
		Vector<RoseObject> row = new Vector<RoseObject>();
		row.add((RoseObject) tblIpSelect.getValueAt(index, 0));
		row.add((RoseObject) tblIpSelect.getValueAt(index, 1));

		model.removeRow(index);
		index--;
		model.insertRow(index, row);
		updateIpSelButtonStatus(isBindData);
	}

	public void btn_orderDown_actionPerformed(ActionEvent e) {
		int index = tblIpSelect.getSelectedRow();
		DefaultTableModel model = (DefaultTableModel) tblIpSelect.getModel();
		// Nothing moves when there is no selection or when the last row is selected; otherwise
		// this mirrors the up handler, inserting the copy at index + 1.
		if (index == -1 || index == tblIpSelect.getRowCount() - 1)
			return;
		Vector<RoseObject> row = new Vector<RoseObject>();
		row.add((RoseObject) tblIpSelect.getValueAt(index, 0));
		row.add((RoseObject) tblIpSelect.getValueAt(index, 1));
		model.removeRow(index);
		index++;
		model.insertRow(index, row);
		updateIpSelButtonStatus(isBindData);
	}

	public void btn_orderDel_actionPerformed(ActionEvent e) {
		int index = tblIpSelect.getSelectedRow();
		DefaultTableModel model = (DefaultTableModel) tblIpSelect.getModel();
		if (index == -1)
			return;
		model.removeRow(index);
		updateIpSelButtonStatus(isBindData);
	}

	/**
	 * The dialog opens with no initial pair. A result equal to an existing row in both columns is
	 * rejected with a message and not added.
	 */
	public void btn_orderAdd_actionPerformed(ActionEvent e) {
		DlgDatasetRepIPSelecte dlg = new DlgDatasetRepIPSelecte(GuiMain.instance());
		dlg.initialize(this.smallServer, this.bigServer, null);
		dlg.pack();
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);

		if (dlg.isOk()) {
			Vector<StructIpAddr> newVale = dlg.getNewValue();
			if (newVale == null)
				return;
			if (CheckIpPairInvliad(newVale, -1, false, true))
				return;
			addRowData(newVale);
		}

		RoseSys.dialogShowFinished();
		updateIpSelButtonStatus(isBindData);
	}

	public void btn_orderMod_actionPerformed(ActionEvent e) {
		// The dialog is created before the selection check; with no row selected, the method
		// returns without showing it.
		DlgDatasetRepIPSelecte dlg = new DlgDatasetRepIPSelecte(SwingUtilities.getWindowAncestor(this));

		int index = tblIpSelect.getSelectedRow();
		if (index == -1)
			return;

		// The selected row's current pair preloads the dialog.
		Vector<StructIpAddr> oldVale = getRowData(index);
		dlg.initialize(this.smallServer, this.bigServer, oldVale);
		dlg.pack();
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.isOk()) {
			Vector<StructIpAddr> newVale = dlg.getNewValue();
			if (null == newVale)
				return;
			// The edited row itself is skipped in the duplicate check, so saving it unchanged is
			// allowed.
			if (CheckIpPairInvliad(newVale, index, true, true))
				return;
			setRow(index, newVale);
		}
		updateIpSelButtonStatus(isBindData);
	}

	/** 更新按键状态 */
	public void updateIpSelButtonStatus(boolean bindData) {
		// Everything is disabled first and re-enabled only when data is bound and not in preview.
		// Example: with 3 rows and row 2 selected, add, delete, modify and up are enabled, but
		// down is not, because 2 is the last index.
		int index = tblIpSelect.getSelectedRow();
		int cnt = tblIpSelect.getRowCount();

		this.isBindData = bindData;

		cb_data_ip1.setEnabled(false);
		cb_data_ip2.setEnabled(false);

		// The containers and the table follow bindData alone, even in preview; the buttons, combos
		// and checkbox also need isPreview to be false.
		pnlMultIpSupport.setEnabled(bindData);
		srcolTbl.setEnabled(bindData);
		tblIpSelect.setEnabled(bindData);
		btAreaOrder.setEnabled(bindData);
		btAreaAction.setEnabled(bindData);
		btOrderUp.setEnabled(false);
		btOrderDown.setEnabled(false);
		btOrderAdd.setEnabled(false);
		btOrderDel.setEnabled(false);
		btOrderMod.setEnabled(false);
		cbConnIpAutoSwitch.setEnabled(false);

		if (bindData && !isPreview) {
			cbConnIpAutoSwitch.setEnabled(true);
			cb_data_ip1.setEnabled(true);
			cb_data_ip2.setEnabled(true);
			btOrderAdd.setEnabled(true);
			if (index >= 0) {
				btOrderDel.setEnabled(true);
				btOrderMod.setEnabled(true);
				if (index > 0)
					btOrderUp.setEnabled(true);
				if (index >= 0 && index < (cnt - 1))
					btOrderDown.setEnabled(true);
			}
		}
	}

	/**
	 * Single-mode reader: wraps the two selected combo entries into a one-element source vector
	 * and a one-element target vector. Both combos must have a selected item.
	 */
	private Vector<Vector<StructIpAddr>> getCombSelectIpPairs() {
		Vector<Vector<StructIpAddr>> ipPairs = new Vector<Vector<StructIpAddr>>();
		Vector<StructIpAddr> smallPart = new Vector<StructIpAddr>();
		Vector<StructIpAddr> BigPart = new Vector<StructIpAddr>();
		RoseObject itemObj1 = (RoseObject) cb_data_ip1.getSelectedItem();
		RoseObject itemObj2 = (RoseObject) cb_data_ip2.getSelectedItem();
		StructIpAddr ip1 = (StructIpAddr) itemObj1.tag_o;
		StructIpAddr ip2 = (StructIpAddr) itemObj2.tag_o;
		smallPart.add(ip1);
		BigPart.add(ip2);

		ipPairs.add(smallPart);
		ipPairs.add(BigPart);
		return ipPairs;
	}

	/**
	 * 设置选中行的值
	 * @param index 要设置的行
	 * @param row 要设置的内容
	 * */
	private void setRow(int index, Vector<StructIpAddr> row) {
		// Rebuilds both cells, tagging each IP with its column's server IO id so the renderers
		// find the right NIC names.
		RoseObject smalObj = new RoseObject(row.get(0), this.smallServer.get_server_io_id());
		RoseObject bigObj = new RoseObject(row.get(1), this.bigServer.get_server_io_id());
		tblIpSelect.setValueAt(smalObj, index, 0);
		tblIpSelect.setValueAt(bigObj, index, 1);
	}

	/**
	 * 添加选择的数据
	 * @param row 添加内容行
	 * */
	private void addRowData(Vector<StructIpAddr> row) {
		// Appends at the end; the row order here is the order later returned by
		// getTableSelectIpPairs.
		DefaultTableModel mode = (DefaultTableModel) tblIpSelect.getModel();
		Vector<RoseObject> rowData = new Vector<RoseObject>();
		RoseObject smalObj = new RoseObject(row.get(0), this.smallServer.get_server_io_id());
		RoseObject bigObj = new RoseObject(row.get(1), this.bigServer.get_server_io_id());
		rowData.add(smalObj);
		rowData.add(bigObj);
		mode.addRow(rowData);
	}

	/**
	 * 获取选中行的内容
	 * @param index 获取内容行
	 * */
	private Vector<StructIpAddr> getRowData(int index) {
		// Returns [source ip, target ip] taken from the row's two cells.
		Vector<StructIpAddr> row = new Vector<StructIpAddr>();
		RoseObject smalObj = (RoseObject) tblIpSelect.getValueAt(index, 0);
		RoseObject bigObj = (RoseObject) tblIpSelect.getValueAt(index, 1);
		row.add((StructIpAddr) smalObj.tag_o);
		row.add((StructIpAddr) bigObj.tag_o);
		return row;
	}

	/**
	 * 获取表格中的所有数据
	 * @return 包含两个IP,每个IP的顺序与表格中的顺序保持一致
	 * */
	private Vector<Vector<StructIpAddr>> getTableSelectIpPairs() {
		// Walks the rows from top to bottom, so index k of the source vector pairs with index k of
		// the target vector. An empty table yields two empty vectors.
		Vector<Vector<StructIpAddr>> ipPairs = new Vector<Vector<StructIpAddr>>();
		Vector<StructIpAddr> smallPart = new Vector<StructIpAddr>();
		Vector<StructIpAddr> BigPart = new Vector<StructIpAddr>();

		for (int i = 0; i < tblIpSelect.getRowCount(); i++) {
			RoseObject smalObj = (RoseObject) tblIpSelect.getValueAt(i, 0);
			RoseObject bigObj = (RoseObject) tblIpSelect.getValueAt(i, 1);
			smallPart.add((StructIpAddr) smalObj.tag_o);
			BigPart.add((StructIpAddr) bigObj.tag_o);
		}

		ipPairs.add(smallPart);
		ipPairs.add(BigPart);
		return ipPairs;
	}

	/**
	 * 检查源端和目标端两端的连接IP信息合法性
	 * @param jobName 当前检查的任务名
	 * @param isShowMsgBox 检查错误时是否提示错误信息
	 * @return true标示参数合法，否则不合法
	 * */
	public boolean checkData(String jobName, boolean isShowMsgBox) {
		// Only an empty source or target shows a message. A wrong structure or unequal counts
		// return false silently. Example: in multi mode an empty table gives srcIps of size 0 and
		// reports that the source IP cannot be empty.
		Vector<Vector<StructIpAddr>> ipPairs = getSelectIpPairs();

		if (null == ipPairs || ipPairs.size() != 2) {
			return false;
		}
		Vector<StructIpAddr> srcIps = ipPairs.get(0);
		// Only the first entry is checked for a present address string.
		if (0 == srcIps.size() || RoseString.isNull(srcIps.get(0).getIpString())) {
			if (isShowMsgBox) {
				String msg = jobName == null ? "" : "[" + jobName + "] ";
				Dlg.showMessage(this, msg + GuiLanguage.msgbox_source_server_ip_can_not_be_empty, 0, GuiLanguage.msgbox_title_error.toString(), 0);
			}
			return false;
		}

		Vector<StructIpAddr> targetIps = ipPairs.get(1);
		if (0 == targetIps.size() || null == targetIps.get(0) || RoseString.isNull(targetIps.get(0).getIpString())) {
			if (isShowMsgBox) {
				String msg = jobName == null ? "" : "[" + jobName + "] ";
				Dlg.showMessage(this, msg + GuiLanguage.msgbox_target_server_ip_can_not_be_empty, 0, GuiLanguage.msgbox_title_error.toString(), 0);
			}
			return false;
		}

		if (srcIps.size() != targetIps.size())
			return false;

		// The segment check applies only to the single combo pair; table pairs are accepted as
		// entered.
		if (!RoseConst.isSupportMultiConnect) {
			if (!checkInSameNetSegment(jobName, isShowMsgBox))
				return false;
		}
		return true;
	}

	/**
	 * 判断选择的源和目标IP是否在同一网段
	 * @param isShowMsgBox 在IP不同网段时,是否显示弹出框
	 * @return 是否在同一范围内
	 * */
	private boolean checkInSameNetSegment(String jobName, boolean isShowMsgBox) {
		RoseObject srcIp = (RoseObject) cb_data_ip1.getSelectedItem();
		RoseObject targetIp = (RoseObject) cb_data_ip2.getSelectedItem();
		StructIpAddr srcStructIp = (StructIpAddr) srcIp.tag_o;
		StructIpAddr tarStructIp = (StructIpAddr) targetIp.tag_o;
		// Different IP types (as given by getIpType) are a hard error, while different segments
		// only ask the user to confirm.
		if (srcStructIp.getIpType() != tarStructIp.getIpType()) {
			if (isShowMsgBox)
				Dlg.showMessage(this, GuiLanguage.msg_box_ip_diff_when_create_path, 0, GuiLanguage.msgbox_title_error, 0);
			return false;
		}
		// The segment test also takes each address's server IO id from tag_i. The job name,
		// formatted as "[name] ", is passed as a parameter to the confirm text. Any reply other
		// than 0 rejects the pair and returns focus to this panel.
		if (!RoseTools.isInSameNetSegment(srcStructIp, srcIp.tag_i, tarStructIp, targetIp.tag_i)) {
			String[] param = null;
			if (null != jobName) {
				String msg = "[" + jobName + "] ";
				param = new String[] {msg};
			}
			int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msgbox_tip_conn_ip_pair_not_same_segment, param, 0, GuiLanguage.msgbox_title_query, 0);
			if (reply != 0) {
				requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * 如果是在之前是多连接IP,将会返回如下格式的Vector: <br />
	 *  1.Vector(All SmallIp) <br />
	 *  2.Vector(全部 BigIp)
	 * 否则返回如下格式的Vector
	 *  1.Vector(smallip) <br />
	 *  2.Vector(bigip)
	 * 
	 * @return 包含两个IP, 每个IP的顺序与实际选中顺序保持一致
	 * */
	public Vector<Vector<StructIpAddr>> getSelectIpPairs() {
		// The reader used follows the same flag that chose the layout in jbInit.
		Vector<Vector<StructIpAddr>> res = null;
		if (!RoseConst.isSupportMultiConnect) {
			res = getCombSelectIpPairs();
		} else {
			res = getTableSelectIpPairs();
		}
		return res;
	}

	/** 检测选择的IP对是否与表格中已有的重复 */
	private boolean CheckIpPairInvliad(Vector<StructIpAddr> pair, int index, boolean isModify, boolean shotTip) {
		// Returns true when the pair duplicates a row, so true means reject. Both columns must
		// match in order: with rows (A,B) and (A,C), adding (A,B) is a duplicate but (B,A) is not.
		// In modify mode the row at index is skipped.
		for (int i = 0; i < tblIpSelect.getRowCount(); i++) {
			if (isModify && index == i)
				continue;

			RoseObject smalObj = (RoseObject) tblIpSelect.getValueAt(i, 0);
			RoseObject bigObj = (RoseObject) tblIpSelect.getValueAt(i, 1);
			StructIpAddr ip1 = (StructIpAddr) smalObj.tag_o;
			StructIpAddr ip2 = (StructIpAddr) bigObj.tag_o;
			if (pair.get(0).isEqual(ip1) && pair.get(1).isEqual(ip2)) {
				if (shotTip)
					Dlg.showMessage(this, GuiLanguage.msgbox_target_server_ip_repeate, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
				return true;
			}
		}
		return false;
	}

	/** 重写表格类，使编辑无效 */
	private class UneditableTable extends JTable {
		private static final long	serialVersionUID	= -4845475430229157493L;

		/**
		 * Cells never enter edit mode, so rows change only through the add, modify, delete and
		 * up/down handlers.
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}
	
	/**
	 * 是否开启了自动切换连接IP的选项
	 * */
	public boolean isConnAutoSwitch() {
		return this.cbConnIpAutoSwitch.isSelected();
	}

	/** 表格选中事件 */
	private class InnerListSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Passes the stored isBindData so that a selection change keeps the bound and preview
			// state and only recomputes the buttons that depend on the selected row.
			updateIpSelButtonStatus(isBindData);
		}
	}
}
