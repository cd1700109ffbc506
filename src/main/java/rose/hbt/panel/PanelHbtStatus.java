/*
 * Shows heartbeat entries and their status for a set of hosts, with one label and one table per
 * host inside a scrolling panel. initialize queries every host with three commands (host info, all
 * heartbeats, all statuses), stores the results in index-aligned lists under m_lock, and schedules
 * a refresh on the Swing event thread. Bcast applies pushed notifications to the same lists and
 * schedules a refresh the same way, and m_bUpdateing keeps at most one refresh queued. The refresh
 * creates any missing table and reconciles each table's rows with the lists. release marks the
 * panel invalid, so later broadcasts are ignored, and unregisters it from HbtManager.
 */
package rose.hbt.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import rose.HbtManager;
import rose.base.InterfaceHbtHost;
import rose.base.InterfaceHbtStatus;
import rose.hbt.struct.StructCmd;
import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtDelete;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;
import rose.hbt.struct.StructHbtStatus;
import rose.hbt.struct.StructHbtStatusGroupList;
import rose.hbt.struct.StructHostInfo;
import rose.hbt.util.HbtComponentFactory;
import rose.hbt.util.HbtConst;
import rose.hbt.util.HbtLanguage;
import rose.hbt.util.HbtObject;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

public class PanelHbtStatus implements InterfaceHbtStatus {

	private Vector<InterfaceHbtHost> m_hostList = new Vector<InterfaceHbtHost>();		//所有host列表
	private Vector<StructHostInfo> m_hostInfoList = new Vector<StructHostInfo>();		//host配置信息列表
	private Vector<StructHbtInfoGroupList> m_hbtInfoList = new Vector<StructHbtInfoGroupList>();		//对应各client的server配置信息列表
	private Vector<StructHbtStatusGroupList> m_hbtStateList = new Vector<StructHbtStatusGroupList>();	//对应各client的server状态列表
	/**
	 * Caches host names fetched from remote hosts, keyed by the guid's string form, so each guid
	 * is fetched at most once after a success.
	 */
	private HashMap<String, String> hostNameMap = new HashMap<String, String>();
	/**
	 * Guards the four data lists, m_valid and m_bUpdateing, and is held by the Swing refresh while
	 * it reads them.
	 */
	private Object m_lock = new Object();
	/**
	 * Set to false by release and back to true by initialize. While false, Bcast drops every
	 * notification.
	 */
	private boolean m_valid = true;
	private boolean m_bUpdateing = false;

	/**
	 * Holds one model per host table in creation order, and its size decides the grid rows of the
	 * next table.
	 */
	private Vector<HbtStatusTableModel> tbModelList = new Vector<HbtStatusTableModel>();
	private JPanel pnl = (JPanel)HbtComponentFactory.getComponent(JPanel.class);
	private JPanel mainPnl = (JPanel)HbtComponentFactory.getComponent(JPanel.class);

	public PanelHbtStatus() {
		putComponent();
		installMultiLanguage();
	}

	private void putComponent() {
		pnl.setLayout(new BorderLayout());
		JScrollPane pnlScroll = (JScrollPane)HbtComponentFactory.getComponent(JScrollPane.class);
		pnl.add(pnlScroll, BorderLayout.CENTER);
		pnlScroll.setViewportView(mainPnl);
		mainPnl.setLayout(new GridBagLayout());
	}

	private void installMultiLanguage() {
	}

	@Override
	public JPanel getPanel() {
		return pnl;
	}

	@Override
	public int initialize(InterfaceHbtHost[] hostList) {
		// Resetting m_valid here lets a panel that was released earlier accept broadcasts again
		// after reinitializing.
		synchronized (m_lock) {
			mainPnl.removeAll();
			m_hostList.clear();
			m_hostInfoList.clear();
			m_hbtInfoList.clear();
			m_hbtStateList.clear();
			tbModelList.clear();
			m_valid = true;
			m_hostList.addAll(Arrays.asList(hostList));
		}
		// The three rounds of commands run outside the lock and collect into local vectors, so the
		// shared lists change only in one step further below.
		Vector<StructHostInfo> hostInfo = new Vector<StructHostInfo>();
		Vector<StructHbtInfoGroupList> hbtList = new Vector<StructHbtInfoGroupList>();
		Vector<StructHbtStatusGroupList> hbtStatus = new Vector<StructHbtStatusGroupList>();
		for(InterfaceHbtHost host : m_hostList) {
			if(host == null) {
				continue;
			}
			StructCmd cmdInfo = new StructCmd(StructCmd.HBT_CMD_GET_HOSTINFO, host.getHbtData(), null);
			RseStructByte out = new RseStructByte();
			int ret = host.executeCommand(cmdInfo, out);
			if(ret != 0) {
				HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_getInfofaild.toString(), HbtLanguage.GetErrorString(ret));
				// A failed query adds null instead of data, so later hosts keep their positions. A
				// null host info makes the refresh skip that host.
				hostInfo.add(null);
				continue;
			}
			StructHostInfo info = new StructHostInfo();
			info.toObject(out);
			hostInfo.add(info);
		}
		for(InterfaceHbtHost host : m_hostList) {
			if (host == null) {
				continue;
			}
			StructCmd cmdHbt = new StructCmd(StructCmd.HBT_CMD_GET_ALL_HBTS, host.getHbtData(), null);
			RseStructByte out = new RseStructByte();
			int ret = host.executeCommand(cmdHbt, out);
			if(ret != 0) {
				HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_getHbtFaild.toString(), HbtLanguage.GetErrorString(ret));
				// A null heartbeat list later makes updateHostHbtData empty that host's table.
				hbtList.add(null);
				continue;
			}
			StructHbtInfoGroupList list = new StructHbtInfoGroupList();
			list.toObject(out);
			hbtList.add(list);
		}
		for(InterfaceHbtHost host : m_hostList) {
			if (host == null) {
				continue;
			}
			StructCmd cmdStatus = new StructCmd(StructCmd.HBT_CMD_QUERY_ALL_HBT_STATUS, host.getHbtData(), null);
			RseStructByte out = new RseStructByte();
			int ret = host.executeCommand(cmdStatus, out);
			if(ret != 0) {
				HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_getHbtStatusFaild.toString(), HbtLanguage.GetErrorString(ret));
				hbtStatus.add(null);
				continue;
			}
			StructHbtStatusGroupList list = new StructHbtStatusGroupList();
			list.toObject(out);
			hbtStatus.add(list);
		}
		// Swaps in new data under the lock that the Swing refresh also holds, so one refresh never
		// reads lists that are half filled; a refresh already queued picks the new data up.
		synchronized (m_lock) {
			m_hostInfoList.addAll(hostInfo);
			m_hbtInfoList.addAll(hbtList);
			m_hbtStateList.addAll(hbtStatus);
			if(m_bUpdateing) {
				return 0;
			}
			m_bUpdateing = true;
		}
		// The flag set above stays true until the queued runnable clears it.
		DoUpdateHbtComponent();
		return 0;
	}

	@Override
	public int release() {
		synchronized (m_lock) {
			m_valid = false;
		}
		HbtManager.RemoveHbtStatus(this);
		return 0;
	}

	/**
	 * Applies a pushed change for one host: the create, modify and delete notifications change a
	 * heartbeat entry, and the state change notification replaces the whole status list. Unknown
	 * ids change nothing but still trigger a refresh.
	 */
	public void Bcast(StructGuid host, int cmdId, RseAbstractStruct data) {
		synchronized (m_lock) {
			// A null payload or a released panel causes neither a change nor a refresh.
			if(!m_valid || data == null) {
				return;
			}
			int index = getHostIndex(host);
			if(index < 0) {
				return;
			}
			// This entry is null when the heartbeat fetch failed for that host, and then create,
			// modify and delete notifications are dropped.
			StructHbtInfoGroupList hbtList = m_hbtInfoList.get(index);
			switch(cmdId) {
			case StructCmd.HBT_CMD_NOTIFY_CREATE_HBT:
			{
				if(hbtList != null) {
					hbtList.HbtCreate((StructHbtInfo)data);
				}
				break;
			}
			case StructCmd.HBT_CMD_NOTIFY_MODIFY_HBT:
			{
				if(hbtList != null) {
					hbtList.HbtModify((StructHbtInfo)data);
				}
				break;
			}
			case StructCmd.HBT_CMD_NOTIFY_DELETE_HBT:
			{
				if(hbtList != null) {
					hbtList.HbtDelete((StructHbtDelete)data);
				}
				break;
			}
			case StructCmd.HBT_CMD_NOTIFY_STATE_CHANGE:
				// A state change replaces the entry even when it was null, so a host whose status
				// query failed can still receive status later.
				m_hbtStateList.set(index, (StructHbtStatusGroupList)data);
				break;
			}
			// As in initialize, a refresh already queued picks this change up, so at most one
			// refresh is queued at a time.
			if(m_bUpdateing) {
				return;
			}
			m_bUpdateing = true;
		}
		DoUpdateHbtComponent();
	}

	private void DoUpdateHbtComponent() {
		// The runnable takes m_lock on the event thread, so it cannot read the lists while
		// initialize or Bcast is changing them.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				synchronized (m_lock) {
					try {
						updateHbtData();
					} finally {
						// Clearing the flag in finally matters because a stuck true value would
						// stop every later change from scheduling another refresh.
						m_bUpdateing = false;
					}
				}
			}
		});
	}

	/**
	 * Matches first against fetched host info and then against the host objects themselves. It
	 * returns -1 for a null guid or when nothing matches.
	 */
	private int getHostIndex(StructGuid id) {
		if(id == null) {
			return -1;
		}
		for(int i = 0; i < m_hostInfoList.size(); ++i) {
			StructHostInfo host = m_hostInfoList.get(i);
			if(host != null && host.getGuid().equals(id)) {
				return i;
			}
		}
		for(int i = 0; i < m_hostList.size(); ++i) {
			InterfaceHbtHost host = m_hostList.get(i);
			if(host != null && id.equals(host.getGuid())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A null result tells updateHbtData to create a new label and table for that host.
	 */
	private HbtStatusTableModel getHostTable(StructGuid guid) {
		for(HbtStatusTableModel tb : tbModelList) {
			if(tb.m_host != null && tb.m_host.getGuid().equals(guid)) {
				return tb;
			}
		}
		return null;
	}

	/**
	 * Returns the name with a leading space. It tries local host info, then the host list, then a
	 * cached or remotely fetched name (HBT_CMD_GET_REMOTE_HOSTINFO), and falls back to the guid text. A failed
	 * fetch is not cached, so it is retried on every refresh.
	 */
	private String getHostName(InterfaceHbtHost inHost, StructGuid guid){
		if(guid == null) {
			return "";
		}
		for(StructHostInfo host : m_hostInfoList) {
			if(host != null && host.getGuid().equals(guid)) {
				return " " + host.toString();
			}
		}
		for(InterfaceHbtHost host : m_hostList) {
			if(host != null && guid.equals(host.getGuid())) {
				return " " + host.getHostName();
			}
		}
		String hostName = hostNameMap.get(guid.toString());
		// Only a host that can carry the command can fetch the name, and the request is sent
		// through the host that reported the heartbeat.
		if(hostName == null && inHost != null) {
			StructCmd cmdInfo = new StructCmd(StructCmd.HBT_CMD_GET_REMOTE_HOSTINFO, inHost.getHbtData(), guid);
			RseStructByte out = new RseStructByte();
			int ret = inHost.executeCommand(cmdInfo, out);
			if(ret == 0) {
				StructHostInfo hostInfo = new StructHostInfo();
				hostInfo.toObject(out);
				hostNameMap.put(guid.toString(), hostInfo.getName());
			}
		}
		hostName = hostNameMap.get(guid.toString());
		if(hostName == null) {
			hostName = guid.toString();
		}
		return " " + hostName;
	}

	/**
	 * Walks the positions of the host info list, pairing each entry with the host at the same
	 * index in m_hostList and in both data lists.
	 */
	private synchronized void updateHbtData(){
		for(int i = 0; i < m_hostInfoList.size(); i++) {
			StructHostInfo host = m_hostInfoList.get(i);
			InterfaceHbtHost inHost = m_hostList.get(i);
			if(host != null){
				StructGuid id = host != null?host.getGuid():inHost.getGuid();
				String name = host != null?host.toString():inHost.getHostName();
				HbtStatusTableModel tbModel = getHostTable(id);
				if(tbModel == null){
					tbModel = new HbtStatusTableModel(host, inHost);
					JLabel lb = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
					JTable table = (JTable)HbtComponentFactory.getComponent(JTable.class);
					lb.setText(name);
					table.setModel(tbModel);
					table.setRowHeight(20);
					table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					table.getTableHeader().setReorderingAllowed(false);
					table.setRowHeight(28);
					table.setShowGrid(false);
					table.setDefaultRenderer(Object.class, new HbtStatusTableRender());
					table.setBorder(new LineBorder(Color.BLACK));
					table.setFont(new Font("Dialog", 0, 12));
					int compIndex = tbModelList.size();
					// Each table uses two grid rows, with the label above the table: the third
					// table (compIndex 2) puts its label in row 4 and the table in row 5.
					mainPnl.add(lb, new GridBagConstraints(0, compIndex*2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 2, 5), 0, 0));
					// Weights of 1 let each table take the panel's spare width and height.
					mainPnl.add(table, new GridBagConstraints(0, compIndex*2+1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
					if(host == null){
						lb.setEnabled(false);
						table.setEnabled(false);
					}
					tbModelList.add(tbModel);
				}
				// The heartbeat and status entries at the same index belong to this host.
				updateHostHbtData(inHost, tbModel, m_hbtInfoList.get(i), m_hbtStateList.get(i));
			}
		}
	}

	/**
	 * Scans column 0 for the entry whose target host and group host both equal the given guids,
	 * and returns -1 when there is none.
	 */
	private int getTableRow(HbtStatusTableModel tbModel, StructGuid host, StructGuid hbtId){
		int count = tbModel.getRowCount();
		for(int i = 0; i < count; i++){
			HbtConst.print("Search row["+i+"/"+count+"]");
			HbtObject obj = tbModel.getValueAt(i, 0);
			StructHbtInfo info = (StructHbtInfo)obj.tag_o;
			if(info.m_tgtHost.equals(host) && info.m_grpHost.equals(hbtId)){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reconciles a table with fresh data in two passes. The first removes rows whose heartbeat no
	 * longer appears in any group, and the second adds or updates one row per listed heartbeat.
	 */
	private void updateHostHbtData(InterfaceHbtHost inHost, HbtStatusTableModel tbModel, StructHbtInfoGroupList hbtList, StructHbtStatusGroupList statusList) {
		if(hbtList == null) {
			tbModel.setRowCount(0);
			return;
		}
		//移除已不存在的Hbt
		for(int i = tbModel.getRowCount()-1; i >= 0; --i) {
			HbtObject obj = tbModel.getValueAt(i, 0);
			StructHbtInfo mhbt = (StructHbtInfo)obj.tag_o;
			boolean bFound = false;
			for(int m=0;m<hbtList.grpCnt;m++){
				StructHbtInfoGroup aGrp = hbtList.grpList.get(m);
				Vector<Vector<StructHbtInfo>> hbtInfoList = aGrp.sortByHost();
				for(Vector<StructHbtInfo> list : hbtInfoList) {
					for(StructHbtInfo hbt : list) {
						if(mhbt.equals(hbt)) {
							bFound = true;
							break;
						}
					}
					if(bFound) {
						break;
					}
				}
			}
			if(!bFound) {
				tbModel.removeRow(i);
			}
		}

		for(int m=0;m<hbtList.grpCnt;m++){
			StructHbtInfoGroup aGrp = hbtList.grpList.get(m);
			Vector<Vector<StructHbtInfo>> hbtInfoList = aGrp.sortByHost();
			for(Vector<StructHbtInfo> list : hbtInfoList) {
				for(StructHbtInfo hbt : list) {
					//更新Host-Hbt在table中的位置（通过Guid查找）
					int row = getTableRow(tbModel, hbt.m_tgtHost, hbt.m_grpHost);
					// The status is matched by the same guid pair as the row, and it is null when
					// the status list is missing or lacks the entry.
					StructHbtStatus hbtStatus = statusList == null ? null : statusList.getHbtStatus(hbt.m_tgtHost, hbt.m_grpHost);
					HbtObject status;
					if(row < 0) {
						// Column 0 keeps the heartbeat in tag_o for lookups and the host name in
						// tag_s, while column 1 keeps the display text, the status object and its
						// numeric code.
						HbtObject hbtObj = new HbtObject();
						hbtObj.tag_o = hbt;
						hbtObj.tag_s = getHostName(inHost, hbt.m_tgtHost);
						status = new HbtObject();
						status.tag_s = hbt.toString();
						HbtConst.print("addRow:"+hbt + " status:" + hbtStatus);
						tbModel.addRow(new HbtObject[]{hbtObj, status});
					} else {
						HbtObject hbtObj = tbModel.getValueAt(row, 0);
						hbtObj.tag_s = getHostName(inHost, hbt.m_tgtHost);
						status = tbModel.getValueAt(row, 1);
						status.tag_s = hbt.toString();
						HbtConst.print("update:"+hbt + " status:" + hbtStatus);
					}
					status.tag_o = hbtStatus;
					// 4 is used when no status is known
					status.tag_l = hbtStatus==null?4L:hbtStatus.getStatus();
					// addRow already notifies the table about new rows. Rows edited in place
					// change only the HbtObject fields, which the model cannot see, so they must
					// be announced here.
					if(row >= 0) {
						tbModel.fireTableRowsUpdated(row, row);
					}
				}
			}
		}
	}

	class HbtStatusTableModel extends DefaultTableModel {
		private static final long serialVersionUID = -6169191996517678516L;
		private StructHostInfo m_host;
		private InterfaceHbtHost m_inHost;
		HbtStatusTableModel(StructHostInfo host, InterfaceHbtHost inHost) {
			m_host = host;
			m_inHost = inHost;
			setColumnIdentifiers(new String[]{"Host", "Hbt"});
		}

		@Override
	    public HbtObject getValueAt(int row, int column) {
	        return (HbtObject)super.getValueAt( row, column );
	    }

		public StructGuid getHostId() {
			if(m_host != null) {
				return m_host.getGuid();
			} else if(m_inHost != null) {
				return m_inHost.getGuid();
			} else {
				return null;
			}
		}

	    @Override
	    public boolean isCellEditable(int row, int column) {
	        return false; // 禁止编辑  
	    }
	}

	class HbtStatusTableRender extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = -3754046430615127268L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			// One renderer instance draws every cell, so enabled state and colors are reset on
			// each call before the column-specific changes.
			this.setEnabled(table.isEnabled());
			this.setBackground(table.getBackground());
			this.setForeground(table.getForeground());
			if(value == null) {
				setText("");
				return this;
			}
			setText(value.toString());
			HbtObject obj = (HbtObject)value;
			if(column == 0) {
				// Show the host name only on the first row of each host
				if(row > 0) {
					HbtObject preObj = (HbtObject)table.getValueAt(row-1, column);
					StructHbtInfo hbt1 = (StructHbtInfo)preObj.tag_o;
					StructHbtInfo hbt2 = (StructHbtInfo)obj.tag_o;
					if(hbt1.m_tgtHost.equals(hbt2.m_tgtHost)) {
						setText("");
					}
				}
			} else if(column == 1){
				// The status code from tag_l picks the color: 1 and 256 show green; 8, 16, 2048
				// and 4096 show red. Every other value, including the 4 used when no status is
				// known, shows gray.
				switch((int)obj.tag_l){
				case 1:
				case 256:
					this.setForeground(Color.GREEN);
					break;
				case 8:
				case 16:
				case 2048:
				case 4096:
					this.setForeground(Color.RED);
					break;
				default:
					this.setForeground(Color.GRAY);
					break;
				}
			}
			
			return this;
		}
	}
}
