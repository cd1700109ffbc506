/*
 * Shows and edits link groups gathered from a set of IO servers, with one table row per group, and
 * sends changed and deleted groups back to those servers. initialize copies the server list,
 * builds one column per server and fetches each server's groups, merging them by group GUID so a
 * group reported by several servers appears once. Each row holds a RoseObject: tag_o is the
 * editable group, extend is the group as fetched (null for rows added here), and tag_b marks a row
 * that must be sent. Add, Modify (also reached by double click) and Delete change these rows and
 * delLinkGroupList. commit then builds one list per server and sends each list on its own thread,
 * waiting until every thread has finished.
 */
package panel;

import com.oblenia.util.RoseString;

import dialog.Dlg;
import dialog.DlgSrvNetTopologyIP;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import language.GuiLanguage;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructRsbGUID;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

public class PanelAllSrvsNetTopology extends JPanel {
	private static final long serialVersionUID = 1L;
	private TitledBorder titleBorder = new TitledBorder("网络拓扑图");
	private JScrollPane scrollPanel = new JScrollPane();
	private JTable tbNetTopology = new JTable();

	/**
	 * Each row puts one RoseObject in column 0, and the other columns are padded with null; the
	 * renderer derives every visible cell from the column 0 object.
	 */
	private DefaultTableModel tableModel = new DefaultTableModel();

	private JPanel pnlBtn = new JPanel();
	private JButton btnAdd = new JButton("新增(A)");
	private JButton btnModify = new JButton("修改(M)");
	private JButton btnDelete = new JButton("删除(D)");

	/**
	 * Servers given to initialize; their order sets the column order after the type column, and
	 * commit sends only to these servers.
	 */
	private ArrayList<IOServer> srvList = new ArrayList<IOServer>();
	/**
	 * Fetched groups removed with Delete; commit sends each of them, reduced to its GUID, to every
	 * server whose host is among its nodes.
	 */
	private ArrayList<struct_tcpcom_link_group> delLinkGroupList = new ArrayList<struct_tcpcom_link_group>();

	public PanelAllSrvsNetTopology() {
		putComponent();
		initListener();
	}

	private void putComponent() {
		this.setBorder(titleBorder);
		scrollPanel.getViewport().setBackground(Color.white);
		scrollPanel.getViewport().setView(tbNetTopology);

		tbNetTopology.setRowHeight(20);
		tbNetTopology.setModel(tableModel);
		tbNetTopology.setDefaultRenderer(Object.class, new MyTableCellRender());
		// A null default editor stops in-place editing, so rows change only through the dialog.
		tbNetTopology.setDefaultEditor(Object.class, null);
		tbNetTopology.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbNetTopology.getTableHeader().setReorderingAllowed(false);

		btnAdd.setMnemonic('A');
		btnAdd.setMaximumSize(new Dimension(200, 25));
		btnAdd.setMinimumSize(new Dimension(78, 22));
		btnAdd.setPreferredSize(new Dimension(78, 22));
		btnModify.setMnemonic('M');
		btnModify.setMaximumSize(new Dimension(200, 25));
		btnModify.setMinimumSize(new Dimension(78, 22));
		btnModify.setPreferredSize(new Dimension(78, 22));
		btnDelete.setMnemonic('D');
		btnDelete.setMaximumSize(new Dimension(200, 25));
		btnDelete.setMinimumSize(new Dimension(78, 22));
		btnDelete.setPreferredSize(new Dimension(78, 22));

		pnlBtn.setLayout(new GridBagLayout());
		pnlBtn.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlBtn.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlBtn.add(btnDelete, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		// Empty filler with weighty 1.0 takes the spare height, which keeps the three buttons
		// stacked at the top.
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3), 0, 0));

		this.setLayout(new GridBagLayout());
		this.add(scrollPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		this.add(pnlBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3), 0, 0));
		// No row is selected yet, so Modify and Delete start disabled.
		adjustBtn();
	}

	private void initListener() {
		MyActionListener actionListener = new MyActionListener();
		btnAdd.addActionListener(actionListener);
		btnModify.addActionListener(actionListener);
		btnDelete.addActionListener(actionListener);

		MyTableSelectListener tbSelectListenrt = new MyTableSelectListener();
		tbNetTopology.getSelectionModel().addListSelectionListener(tbSelectListenrt);

		MyMouseClickedListener mouseListener = new MyMouseClickedListener();
		tbNetTopology.addMouseListener(mouseListener);
	}

	/**
	 * On confirm, builds a new group with a fresh GUID and lets the dialog fill its nodes. The row
	 * gets tag_b true and no extend, so commit sends it and Delete never queues it.
	 */
	private void btnAdd_actionPerformed() {
		DlgSrvNetTopologyIP dlgNetIP = new DlgSrvNetTopologyIP(GuiMain.instance());
		dlgNetIP.initialize(srvList);
		RoseTools.toCenter(dlgNetIP);
		dlgNetIP.setVisible(true);
		if (!dlgNetIP.isCancel()) {
			struct_tcpcom_link_group linkGroup = new struct_tcpcom_link_group();
			StructRsbGUID guid = new StructRsbGUID();
			guid.setGuid(RoseTools.createGuid());
			linkGroup.setGuid(guid);
			dlgNetIP.fillSrvsNetIP(linkGroup);

			RoseObject tableValue = new RoseObject();
			tableValue.tag_b = true;
			tableValue.tag_o = linkGroup;

			tableModel.addRow(new Object[] { tableValue });
		}
	}

	private void btnModify_actionPerformed() {
		int selectRow = tbNetTopology.getSelectedRow();
		if (selectRow == -1) {
			return;
		}
		// Does nothing when no row is selected. The Modify button is only enabled with a
		// selection, but a double click also reaches this method, and the table's selection
		// listener normally selects the clicked row first.
		RoseObject selTableValue = (RoseObject) tbNetTopology.getValueAt(selectRow, 0);
		DlgSrvNetTopologyIP dlgNetIP = new DlgSrvNetTopologyIP(GuiMain.instance());
		struct_tcpcom_link_group modifyLingGoup = (struct_tcpcom_link_group) selTableValue.tag_o;
		dlgNetIP.initialize(modifyLingGoup, srvList);
		RoseTools.toCenter(dlgNetIP);
		dlgNetIP.setVisible(true);
		if (!dlgNetIP.isCancel()) {
			dlgNetIP.fillSrvsNetIP(modifyLingGoup);
			// For a fetched row, tag_b is recomputed against the fetched copy, so editing back to
			// the original values clears the flag. A row added here has no extend and keeps tag_b
			// true.
			if (selTableValue.extend != null) {
				struct_tcpcom_link_group oldLinkGroup = (struct_tcpcom_link_group) selTableValue.extend;
				selTableValue.tag_b = !(oldLinkGroup.compare(modifyLingGoup));
			}
			selTableValue.tag_o = modifyLingGoup;
			tableModel.setValueAt(selTableValue, selectRow, 0);
			tbNetTopology.repaint();
		}
	}

	private void btnDelete_actionPerformed() {
		int selectRow = tbNetTopology.getSelectedRow();
		RoseObject tableValue = (RoseObject) this.tbNetTopology.getValueAt(selectRow, 0);
		// Only fetched groups need a deletion sent; a row added here and then deleted simply
		// disappears.
		if (tableValue.extend != null) {
			delLinkGroupList.add((struct_tcpcom_link_group) tableValue.extend);
		}
		tableModel.removeRow(selectRow);
		adjustBtn();
	}

	/**
	 * Modify and Delete are enabled only while a row is selected.
	 */
	private void adjustBtn() {
		int selectRow = tbNetTopology.getSelectedRow();
		btnModify.setEnabled(selectRow != -1);
		btnDelete.setEnabled(selectRow != -1);
	}

	/**
	 * Selection changes while the table is disabled leave the buttons alone; setAllEnabled clears
	 * the selection and calls adjustBtn itself.
	 */
	private void tbNetTopology_selectValueChanged() {
		if (tbNetTopology.isEnabled()) {
			adjustBtn();
		}
	}

	/**
	 * The columns are the type column, then one column per server name in srvList order, then
	 * "Other" when RoseSys knows more servers than srvList holds. For example, 3 known servers
	 * with 2 passed in gives 4 columns. The renderer matches columns by these names.
	 */
	private void buildTableHeader() {
		List<IOServer> allSrvList = RoseSys.getAllServer();
		Vector<String> identifiers = new Vector<String>();
		identifiers.add("类型");
		String srvName = null;
		for (IOServer srv : srvList) {
			srvName = srv.getServerName();
			identifiers.add(srvName);
		}
		if (allSrvList.size() > srvList.size()) {
			identifiers.add("Other");
		}
		tableModel.setColumnIdentifiers(identifiers);
		TableColumn columnType = tbNetTopology.getColumn(identifiers.get(0));
		columnType.setMaxWidth(90);
	}

	/**
	 * Asks each server for its groups and skips any server whose command fails. For each GUID only
	 * the first copy seen is kept. Row order follows HashMap iteration, not server order.
	 */
	private void buildTableData() {
		tableModel.setRowCount(0);
		PrServerCmdResult out = null;
		struct_tcpcom_link_group_list linkGroupList = null;
		ArrayList<struct_tcpcom_link_group> arrayLinkGroup = null;
		String guidStr = null;
		// The server count is only a capacity hint; the number of merged groups can be larger.
		HashMap<String, struct_tcpcom_link_group> mergeLinkGroupHashMap = new HashMap<String, struct_tcpcom_link_group>(srvList.size());
		struct_tcpcom_link_group tmpLinkGroup = null;
		for (IOServer srv : srvList) {
			out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST, null, true, srv, false);
			if (out.isFailed())
				continue;
			linkGroupList = (struct_tcpcom_link_group_list) out.getObject();
			arrayLinkGroup = linkGroupList.getLinkGroupList();
			for (struct_tcpcom_link_group linkGroup : arrayLinkGroup) {
				guidStr = linkGroup.getGroupGuidStr();
				tmpLinkGroup = mergeLinkGroupHashMap.get(guidStr);
				if (tmpLinkGroup == null) {
					mergeLinkGroupHashMap.put(guidStr, linkGroup);
				}
			}
		}

		Iterator<struct_tcpcom_link_group> iteratorLinkGroup = mergeLinkGroupHashMap.values().iterator();
		struct_tcpcom_link_group linkGroup;
		RoseObject tableRowValue;
		ArrayList<struct_tcpcom_link_node> arrayLinkNode;
		while (iteratorLinkGroup.hasNext()) {
			tableRowValue = new RoseObject();
			linkGroup = iteratorLinkGroup.next();
			// A fetched row is not sent until btnModify finds that it differs from extend.
			tableRowValue.tag_b = false;
			// tag_o holds a clone rather than the fetched object, and btnModify compares the
			// edited tag_o against extend.
			tableRowValue.tag_o = linkGroup.clone();
			tableRowValue.extend = linkGroup;
			arrayLinkNode = linkGroup.getLinkNodeList();
			tableRowValue.list = arrayLinkNode.toArray();
			tableModel.addRow(new Object[] { tableRowValue });
		}
	}

	/**
	 * Builds the header before the data because the renderer looks servers up by column name;
	 * buildTableData also empties the existing rows.
	 */
	public void initialize(List<IOServer> srvList) {
		this.srvList.clear();
		this.srvList.addAll(srvList);
		buildTableHeader();
		buildTableData();
	}

	/**
	 * After the enabled flags are set, the selection is cleared, so adjustBtn leaves Modify and
	 * Delete disabled whatever bEnabled is.
	 */
	public void setAllEnabled(boolean bEnabled) {
		this.setEnabled(bEnabled);

		btnAdd.setEnabled(bEnabled);
		btnModify.setEnabled(bEnabled);
		btnModify.setEnabled(bEnabled);

		tbNetTopology.setEnabled(bEnabled);

		int selectRow = tbNetTopology.getSelectedRow();
		if (selectRow != -1) {
			tbNetTopology.removeRowSelectionInterval(selectRow, selectRow);
		}
		adjustBtn();
	}

	/**
	 * Builds the list one server should receive, matching nodes by the host id from that server's
	 * sys info. Flagged rows are included when the host is among the edited nodes. Each deleted
	 * group that contains the host is added as a new group carrying only its GUID. Returns null
	 * when nothing applies to this server.
	 */
	private struct_tcpcom_link_group_list getSrvWillSendLinkGroupList(int ioSrvId) {
		IOServer srv = RoseSys.getIoServerById(ioSrvId);
		String srvHostID = srv.get_model().getServerHostIdFromSysInfo();
		struct_tcpcom_link_group_list listGroupList = new struct_tcpcom_link_group_list();
		ArrayList<struct_tcpcom_link_group> arrayLinkGroup = new ArrayList<struct_tcpcom_link_group>();
		RoseObject tableValue = null;
		struct_tcpcom_link_group newLinkGroup, oldLinkGroup;
		boolean bFindHost = false;
		for (int row = 0; row < tbNetTopology.getRowCount(); row++) {
			tableValue = (RoseObject) tableModel.getValueAt(row, 0);
			if (!tableValue.tag_b)
				continue;

			newLinkGroup = (struct_tcpcom_link_group) tableValue.tag_o;
			oldLinkGroup = (struct_tcpcom_link_group) tableValue.extend;

			bFindHost = false;
			for (struct_tcpcom_link_node node : newLinkGroup.getLinkNodeList()) {
				if (RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
					bFindHost = true;
					break;
				}
			}
			// Falls back to the fetched nodes, so a server that was removed from a group still
			// receives the edited group.
			if (!bFindHost && oldLinkGroup != null) {
				ArrayList<struct_tcpcom_link_node> oldNodeList = oldLinkGroup.getLinkNodeList();
				for (struct_tcpcom_link_node node : oldNodeList) {
					if (RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
						bFindHost = true;
						break;
					}
				}
			}
			if (bFindHost)
				arrayLinkGroup.add(newLinkGroup);
		}

		for (struct_tcpcom_link_group linkGroup : delLinkGroupList) {
			bFindHost = false;
			for (struct_tcpcom_link_node node : linkGroup.getLinkNodeList()) {
				if (RoseString.isEqual(node.getHostIdIn(), srvHostID)) {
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
	 * Starts one thread for each server that has something to send, then polls every 200 ms until
	 * all have finished. It returns 0 when every thread succeeded, including when none started (0
	 * == 0). Otherwise it shows a failure message and returns -1; for example, 3 threads with 2
	 * successes give -1. The caller blocks for the whole wait.
	 */
	public int commit() {
		int threadCnt = 0;
		int finishedCnt = 0;
		int succeedCnt = 0;

		Vector<ServerDealNetIPThread> threadList = new Vector<ServerDealNetIPThread>();
		ServerDealNetIPThread thread = null;
		struct_tcpcom_link_group_list linkGroupList = null;
		for (IOServer srv : srvList) {
			linkGroupList = getSrvWillSendLinkGroupList(srv.get_server_io_id());
			if (linkGroupList == null || linkGroupList.getCount() <= 0)
				continue;

			thread = new ServerDealNetIPThread(srv.get_server_io_id(), linkGroupList);
			threadList.add(thread);
			threadCnt++;
			thread.start();
		}

		while (true) {
			RoseTools.sleep(200);
			finishedCnt = 0;
			succeedCnt = 0;
			for (ServerDealNetIPThread t : threadList) {
				if (t.isFinished()) {
					finishedCnt++;
					if (t.isAllSucceed()) {
						succeedCnt++;
					}
				}
			}
			if (finishedCnt == threadCnt)
				break;
		}

		if (succeedCnt == finishedCnt) {
			return 0;
		} else {
			Dlg.showMessage(PanelAllSrvsNetTopology.this, GuiLanguage.msgbox_set_network_topo_relation_failed.toString(),
					0, GuiLanguage.hbt_network_setting.toString(), 0);
			return -1;
		}
	}

	/**
	 * Sends one server's list; isSucceed starts true and is cleared only when the command fails.
	 */
	class ServerDealNetIPThread extends Thread {
		private int ioSrvId;
		private boolean isSucceed;
		private boolean isFinished;
		private struct_tcpcom_link_group_list linkGroupList;

		public ServerDealNetIPThread(int ioSrvId, struct_tcpcom_link_group_list linkGroupList) {
			this.ioSrvId = ioSrvId;
			this.isSucceed = true;
			this.isFinished = false;
			this.linkGroupList = linkGroupList;
		}

		/**
		 * Sends the collected groups with CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST. isFinished is set
		 * last, so commit only reads isSucceed after the result is known.
		 */
		public void run() {
			IOServer ioServer = RoseSys.getIoServerById(ioSrvId);
			PrServerCmdResult out = null;
			out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST, linkGroupList, true, ioServer, false);
			if (out.isFailed())
				isSucceed = false;
			isFinished = true;
		}

		public boolean isFinished() {
			return isFinished;
		}

		public boolean isAllSucceed() {
			return isSucceed;
		}
	}

	/**
	 * Reads the RoseObject from column 0 whatever column is drawn, preferring tag_o over extend.
	 * Cells past column 0 hold null, so super leaves them blank unless a node sets the text.
	 */
	class MyTableCellRender extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			RoseObject tableValue = (RoseObject) table.getValueAt(row, 0);
			struct_tcpcom_link_group linkGroup = null;
			if (tableValue.tag_o != null) {
				linkGroup = (struct_tcpcom_link_group) tableValue.tag_o;
			} else {
				linkGroup = (struct_tcpcom_link_group) tableValue.extend;
			}

			setHorizontalAlignment(JLabel.CENTER);
			if (column == 0) {
				// Column 0 shows "Local" or "Remote" according to the group's isLocal flag.
				setText(linkGroup.isLocal() ? "Local" : "Remote");
			} else {
				ArrayList<struct_tcpcom_link_node> nodeList = linkGroup.getLinkNodeList();
				String columnName = table.getColumnName(column);
				// Lists, separated by ";", the servers of nodes that have no column among
				// 1..column-1; hosts unknown to RoseSys are skipped. For example, nodes on A, B
				// and C with columns A and B show "C;".
				if (RoseString.isEqual(columnName, "Other")) {
					String otherSrvNames = "";
					String srvName;
					IOServer srv = null;
					boolean bFind = false;
					for (struct_tcpcom_link_node node : nodeList) {
						bFind = false;
						srv = RoseSys.getServerByHostId(node.getHostIdIn());
						if(srv!=null){
							srvName = srv.getServerName();
							for (int i = 1; i < column; i++) {
								columnName = table.getColumnName(i);
								if (RoseString.isEqual(columnName, srvName)) {
									bFind = true;
									break;
								}
							}
							if (!bFind) {
								otherSrvNames += srvName + ";";
							}
						}
					}
					setText(otherSrvNames);
				} else {
					String ipStr;
					IOServer srv = null;
					// If several nodes map to this column's server, the last match sets the text.
					for (struct_tcpcom_link_node node : nodeList) {
						srv = RoseSys.getServerByHostId(node.getHostIdIn());
						if (srv != null && RoseString.isEqual(srv.getServerName(), columnName)) {
							ipStr = node.getIpStr();
							// An all-zero address is shown as DHCP and an empty address as the
							// text "null".
							if (RoseString.isEqual(ipStr, "0.0.0.0")) {
								setText("DHCP");
							} else if (RoseString.IsNull(ipStr)) {
								setText("null");
							} else {
								setText(ipStr);
							}
						}
					}
				}
			}
			return this;
		}
	}

	/**
	 * One listener serves all three buttons and dispatches by event source.
	 */
	class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == btnAdd) {
				btnAdd_actionPerformed();
			} else if (source == btnModify) {
				btnModify_actionPerformed();
			} else if (source == btnDelete) {
				btnDelete_actionPerformed();
			}
		}
	}

	class MyTableSelectListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			tbNetTopology_selectValueChanged();
		}
	}

	class MyMouseClickedListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			Object source = e.getSource();
			// A double click on the table opens the same edit dialog as Modify for the selected
			// row.
			if (source == tbNetTopology && e.getClickCount() >= 2) {
				btnModify_actionPerformed();
			}
		}
	}
}
