/*
 * Builds a Swing table panel that shows, for each host, the IPMI remote-shutdown entry that the
 * other hosts hold about it, and lets the user enable, disable or modify that entry. initialize
 * asks each host for its host info and its list of remote-host IPMI entries, stores them in two
 * maps, and adds one row per host whose first cell holds a TableRow. The renderer and editor draw
 * every cell from that TableRow, and button clicks reach SymActionListener, which stores a pending
 * entry in the row. commit then sends each row's entry to every other host whose stored copy
 * differs. initialize must run first, because the lookups and commit read the maps and host list
 * it fills.
 */
package rose.hbt.panel;

import com.oblenia.util.RoseTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import rose.base.InterfaceHbtHost;
import rose.hbt.dialog.DlgRemoteHostConfig;
import rose.hbt.struct.StructCmd;
import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtRemoteHostIpmiList;
import rose.hbt.struct.StructHbtRemoteHostIpmiMgmt;
import rose.hbt.struct.StructHbtRemoteHostIpmiResult;
import rose.hbt.struct.StructHostInfo;
import rose.hbt.struct.StructIpmiMgmtInfo;
import rose.hbt.util.HbtComponentFactory;
import rose.hbt.util.HbtLanguage;
import rose.hbt.util.HbtObject;

import rseStruct.RseStructByte;

public class PanelRemoteShutdown {
	/**
	 * Column indexes, in the same order as table_header; 0 to 4 are drawn as text labels and 5 and
	 * 6 as buttons.
	 */
	public static final int COLUMN_SERVER = 0;
	public static final int COLUMN_IP = 1;
	public static final int COLUMN_USERNAME = 2;
	public static final int COLUMN_VMWARE = 3;
	public static final int COLUMN_TAKEOVER_TYPE = 4;
	public static final int COLUMN_ENABLE = 5;
	public static final int COLUMN_MODIFY = 6;
	
	
	JPanel pnl = (JPanel) HbtComponentFactory.getComponent(JPanel.class);	
	JScrollPane scrollPane = (JScrollPane)HbtComponentFactory.getComponent(JScrollPane.class);	
	JTable table = (JTable)HbtComponentFactory.getComponent(JTable.class);
	
	/**
	 * Only the two button columns are editable, so a click there starts ShutDownCellEditor, whose
	 * button carries the listener that acts.
	 */
	DefaultTableModel model = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column) {
			if(column == COLUMN_ENABLE || column == COLUMN_MODIFY) {
				return true;
			}else {
				return false;
			}
		}
	};

	/**
	 * For each host, the IPMI entries that host reported about remote hosts; filled by initialize
	 * and searched by the lookups and by commit.
	 */
	private Map<InterfaceHbtHost, Vector<StructHbtRemoteHostIpmiMgmt> > map = new HashMap<InterfaceHbtHost, Vector<StructHbtRemoteHostIpmiMgmt> > ();
	private Map<InterfaceHbtHost, StructHostInfo > hostInfoMap = new HashMap<InterfaceHbtHost, StructHostInfo >();
	
	/**
	 * The last two headers are empty HbtObjects for the button columns.
	 */
	private HbtObject[] table_header = {HbtLanguage.hbtHostName,HbtLanguage.hbtMamgIp,HbtLanguage.hbtUserName,HbtLanguage.hbtVmwareName,HbtLanguage.hbtIPMITakeoverType,new HbtObject(),new HbtObject()};
	private Vector<InterfaceHbtHost> hostList = new Vector<InterfaceHbtHost>();

	
	public PanelRemoteShutdown() {
		initComponent();
	}

	public void initComponent()
	{
		initTable();
		pnl.setLayout(new BorderLayout(15, 0));
		pnl.add(scrollPane,BorderLayout.CENTER);				
	}

	private void initTable()
	{
		table.setModel(model);	
		table.setBackground(Color.white);		
		table.setRowHeight(28);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		scrollPane.setViewportView(table);
		model.setColumnIdentifiers(table_header);
		
		// DefaultTableModel reports Object as every column's class, so this one renderer draws all
		// cells, including the button columns.
		table.setDefaultRenderer(Object.class, new ShutDownCellRender());
		table.getColumnModel().getColumn(COLUMN_ENABLE).setCellEditor(new ShutDownCellEditor());	
		table.getColumnModel().getColumn(COLUMN_MODIFY).setCellEditor(new ShutDownCellEditor());			
	}
	
	public Component getComponent()
	{
		return pnl;
	}
	
	/**
	 * Each non-null host gets two commands. A failure shows an error dialog but does not stop the
	 * loop: the info stays null, or the list stays a fresh empty struct. Null hosts get no row,
	 * and the method returns 0 in every case.
	 */
	public int initialize(Vector<InterfaceHbtHost> hostList)
	{
		this.hostList = hostList;
		for(InterfaceHbtHost host : hostList) {
			if(null == host) continue;
			
			StructHostInfo info = null;
			StructHbtRemoteHostIpmiList list = new StructHbtRemoteHostIpmiList();
			
			// query host info
			StructCmd cmdInfo = new StructCmd(StructCmd.HBT_CMD_GET_HOSTINFO,host.getHbtData(),null);
			RseStructByte  out = new RseStructByte();
			int ret = host.executeCommand(cmdInfo,out);
			if(ret != 0) {
				HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_getInfofaild.toString(), HbtLanguage.GetErrorString(ret));
			}else {
				info = new StructHostInfo();
				info.toObject(out);
			}
						
			// query remote host IPMI list
			cmdInfo = new StructCmd(StructCmd.HBT_CMD_QUERY_REMOTE_HOST_IPMI_EX,host.getHbtData(),null);
			out = new RseStructByte();
			ret = host.executeCommand(cmdInfo,out);
			if(ret != 0) {
				HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_getRemoteShutdownInfofaild.toString(), HbtLanguage.GetErrorString(ret));
			}else {
				// The reply is decoded back into the command object, whose data then holds the
				// decoded list.
				cmdInfo.toObject(out);
				list = (StructHbtRemoteHostIpmiList)cmdInfo.getData();
			}
			
			// Stored even when a query failed, so every non-null host has a key in both maps.
			map.put(host, list.getList());
			hostInfoMap.put(host, info);
			
			addTableItem(host,info);
		}
		
		return 0;
	}
	
	private void addTableItem(InterfaceHbtHost host, StructHostInfo info)
	{
		TableRow row = new TableRow(host,info);
		// The TableRow in column 0 is the row's only real data; the other cells are placeholders,
		// since rendering and editing read everything through the TableRow.
		model.addRow(new Object[]{row,new Object(), new Object(), new Object(), new Object(), new Object()});
	}
	
	// looks up the IPMI entry for the given host in the lists held by the other hosts
	private StructHbtRemoteHostIpmiMgmt getHostIpmiInfo(InterfaceHbtHost host) {
		Iterator<?> iter = map.entrySet().iterator();
		while (iter.hasNext()) {  
		     Map.Entry entry = (Map.Entry) iter.next();  
		     Object key = entry.getKey();  
		     Object val = entry.getValue();  
		     InterfaceHbtHost tmp = (InterfaceHbtHost)key;
		     if(host == tmp) {
		    	 continue;
		     }
		     
		     @SuppressWarnings("unchecked")
				Vector<StructHbtRemoteHostIpmiMgmt> list = (Vector<StructHbtRemoteHostIpmiMgmt>)val;
		     for(StructHbtRemoteHostIpmiMgmt ipmiMgmt : list) {
		    	 if(ipmiMgmt.getHostGuid().equals(host.getGuid())) {
		    		 return ipmiMgmt;
		    	 }
		     }		     
		}  
		
		return null;
	}
	
	/**
	 * The pending entry set by the buttons takes precedence over the map lookup, both for display
	 * and for commit.
	 */
	class TableRow 
	{
		private InterfaceHbtHost host;
		private StructHostInfo info;
		private StructHbtRemoteHostIpmiMgmt ipmiMgmt;
		
		public TableRow(InterfaceHbtHost host, StructHostInfo info)
		{
			this.host = host;
			this.info = info;
		}
		
		public void setModifyImpiMgmt(StructHbtRemoteHostIpmiMgmt impiMgmt)
		{
			this.ipmiMgmt = impiMgmt;
		}
		
		public  StructHbtRemoteHostIpmiMgmt getModifyImpiMgmt()
		{
			return ipmiMgmt;
		}
		
		public InterfaceHbtHost getHost()
		{
			return host;
		}
		
		public StructHostInfo getInfo()
		{
			return info;
		}
		
		public String getHostName()
		{
			return host.getHostName();
		}
		
		public StructHbtRemoteHostIpmiMgmt getHostIpmiInfo()
		{
			if(null != ipmiMgmt) return ipmiMgmt;
			return PanelRemoteShutdown.this.getHostIpmiInfo(host);
		}
		
		public StructGuid getHostGuid() {
			if(null != host) return host.getGuid();
			return null;
		}
		
		/**
		 * Example: with a set entry that uses policy takeover, the entry's VM value is used. With
		 * a set entry that uses force takeover, it falls through to 15. With no set entry, the
		 * host info's value is used when the info is present, and 15 otherwise.
		 */
		private int getVmInfo() {
			StructHbtRemoteHostIpmiMgmt ipmiMgmt = getHostIpmiInfo();
			if(null != ipmiMgmt && ipmiMgmt.isSet() ) {
				if(ipmiMgmt.getIpmiInfo().isResetPolicyTakeover()) {
					return ipmiMgmt.getVmInfo();
				}
			}else if(null != info) {
				return info.getVmInfo();
			}
			
			return 15;
		}
		
		public boolean isExistIpmi() {
			StructHbtRemoteHostIpmiMgmt ipmiMgmt = getHostIpmiInfo();
			if(null != ipmiMgmt && ipmiMgmt.isSet() ) {
				return true;
			}
			
			return false;
		}
	};
	
	private class ShutDownCellRender extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table, Object value,  
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The row's TableRow is read from column 0 whatever cell is being drawn.
			TableRow rowItem = (TableRow)model.getValueAt(row, 0);
			StructHbtRemoteHostIpmiMgmt ipmi = rowItem.getHostIpmiInfo();
			if(0 <= column && column <= 4) {	
				StructIpmiMgmtInfo ipmiInfo = null;
				if(null != ipmi) {
					ipmiInfo = ipmi.getIpmiInfo();
				}
				
				JLabel label = (JLabel) super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
				// The label is reused across cells, so its text is cleared first; without this,
				// cells with no IPMI data would show stale text.
				label.setText("");
				switch(column){
					case COLUMN_SERVER:{
						label.setText(rowItem.getHostName());
						break;
					}
					case COLUMN_IP:{
						if(null != ipmiInfo) {
							label.setText(ipmiInfo.getIpStr());
						}
						break;
					}
					case COLUMN_USERNAME:{
						if(null != ipmiInfo) {
							label.setText(ipmiInfo.getUser());
						}
						break;
					}
					case COLUMN_VMWARE:{
						if(null != ipmiInfo) {
							label.setText(ipmiInfo.getVmName());
						}
						break;
					}
					case COLUMN_TAKEOVER_TYPE:{
						// The takeover type shows only when the entry counts as set, unlike the
						// IP, user and VM columns.
						if(null != ipmiInfo && rowItem.isExistIpmi()) {
							if(ipmiInfo.isResetPolicyTakeover()) {
								label.setText(HbtLanguage.hbtIPMIPolicyTakeover.tag_s);
							}else {
								label.setText(HbtLanguage.hbtIPMIForceTakeover.tag_s);
							}
						}
						break;
					}
					default:{
						break;
					}
				}
				
				return label;
			}else{
				// A renderer's component is only painted, so its listener never receives clicks;
				// the live button comes from the editor below.
				JButton button = (JButton)HbtComponentFactory.getComponent(JButton.class);
				// The same button toggles: it shows the disable text while an entry is set and the
				// enable text otherwise. It is usable only when the host has a GUID.
				if(column == COLUMN_ENABLE) {
					if(rowItem.isExistIpmi()) {
						button.setText(HbtLanguage.hbtDisabled.tag_s);
					}else {
						button.setText(HbtLanguage.hbtEnabled.tag_s);				
					}
					
					button.setEnabled(null != rowItem.getHostGuid());
					button.addActionListener(new SymActionListener(rowItem, column));				
				}else {
					button.setText(HbtLanguage.hbtModify.tag_s);
					button.setEnabled(null != rowItem.getHostGuid() && rowItem.isExistIpmi());
					button.addActionListener(new SymActionListener(rowItem, column));				
				}
				
				return button;
			}
		}
	}
	
	class ShutDownCellEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Editing starts on a single click. The delegate is replaced by an EditorDelegate with no
		 * overrides, and getCellEditorValue returns a fresh HbtObject, so stopping an edit writes
		 * a placeholder only into the button cell.
		 */
		public ShutDownCellEditor(){
			super(new JTextField());
			setClickCountToStart(1);
			delegate = new EditorDelegate() {
				private static final long serialVersionUID = 1L;
			};
		}

		public Object getCellEditorValue() {
			return new HbtObject();
		}

		/**
		 * The logic matches the renderer's button branch, but this button is live, so its
		 * SymActionListener fires.
		 */
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			TableRow rowItem = (TableRow)model.getValueAt(row, 0);
			
			JButton button = (JButton)HbtComponentFactory.getComponent(JButton.class);
			if(column == COLUMN_ENABLE) {
				if(rowItem.isExistIpmi()) {
					button.setText(HbtLanguage.hbtDisabled.tag_s);
				}else {
					button.setText(HbtLanguage.hbtEnabled.tag_s);				
				}
				
				button.setEnabled(null != rowItem.getHostGuid());
				button.addActionListener(new SymActionListener(rowItem, column));				
			}else {
				button.setText(HbtLanguage.hbtModify.tag_s);
				button.setEnabled(null != rowItem.getHostGuid() && rowItem.isExistIpmi());
				button.addActionListener(new SymActionListener(rowItem, column));				
			}
			
			return button;
		}
	}
	
	class SymActionListener implements ActionListener {
		private TableRow row;		
		private int column;
		
		public SymActionListener(TableRow row,int column)
		{
			this.column = column;
			this.row = row;
		}

		public void actionPerformed(ActionEvent e) {
			

			// Disabling does not open the dialog. It builds an entry for this host's GUID with
			// cleared credentials and VM fields, 15 as the VM value and a zero reset timeout, and
			// keeps it as pending until commit.
			if (column == COLUMN_ENABLE && row.isExistIpmi()) {// disable		
				StructHbtRemoteHostIpmiMgmt ipmiMgmt = new StructHbtRemoteHostIpmiMgmt(true);
				StructIpmiMgmtInfo ipmiInfo = ipmiMgmt.getIpmiInfo();
				ipmiMgmt.setHostGuid(row.getHostGuid());
				ipmiMgmt.setIpmiInfo(ipmiInfo);

				ipmiInfo.setbSet(false);
				ipmiInfo.setVmInfo(15);
				ipmiInfo.setUser("");
				ipmiInfo.setPwd("");
				ipmiInfo.setVmName("");
				ipmiInfo.setVmCenter("");
				ipmiInfo.setResetTimeout(0);
				row.setModifyImpiMgmt(ipmiMgmt);
			} else {
				StructHbtRemoteHostIpmiMgmt mm = row.getHostIpmiInfo();
				// The GUID comes from the existing entry when there is one, otherwise from the
				// host itself.
				StructGuid hostGuid = (null != mm) ? mm.getHostGuid() : row.getHostGuid();
				
				DlgRemoteHostConfig conf = new DlgRemoteHostConfig(SwingUtilities.getWindowAncestor(pnl), row.getHostName(), hostGuid,row.getVmInfo(), row.getHostIpmiInfo());
				JDialog dlg = conf.getDlg();			
				RoseTools.toCenter(dlg);
				dlg.setVisible(true);			
				// Cancel leaves the pending entry unchanged and skips the table refresh below.
				if(conf.isCancel()) return ;
				
				row.setModifyImpiMgmt(conf.getIpmi());
			}

			// Ends the active edit so the editor button is removed and the renderer redraws the
			// row with its new state.
			table.editingStopped(null);			
			table.validate();
			table.repaint();
		}
	}
	
	/**
	 * Rows are committed in table order, and the first non-zero code is returned at once, so later
	 * rows are not sent. With no rows, or when every row succeeds, it returns 0.
	 */
	public int commit() {
		int ret = 0;
		int rows = model.getRowCount();
		for(int i = 0; i < rows; i++) {
			TableRow tableRow = (TableRow)model.getValueAt(i, 0);
			StructHbtRemoteHostIpmiMgmt ipmi = tableRow.getHostIpmiInfo();
			ret = commitOneIpmi(ipmi);
			if(0 != ret) {
				return ret;
			}			
		}
		
		return ret;
	}
	
	/**
	 * A linear search by GUID through the list the given host reported; returns null when no entry
	 * matches.
	 */
	public StructHbtRemoteHostIpmiMgmt findIpmiInMap(InterfaceHbtHost host,StructGuid guid)
	{				
		Vector<StructHbtRemoteHostIpmiMgmt> list = map.get(host);
		for(StructHbtRemoteHostIpmiMgmt ipmiMgmt : list) {
			if(ipmiMgmt.getHostGuid().equals(guid)) {
				return ipmiMgmt;
			}
		}
		
		return null;
	}
	
	private int commitOneIpmi(StructHbtRemoteHostIpmiMgmt ipmi)
	{
		int ret = 0;
		// A row with neither a pending nor a found entry has nothing to send and counts as
		// success.
		if(null == ipmi) return ret;
		
		for(InterfaceHbtHost host : hostList) {
			if(null == host) continue;
			// The host the entry describes is skipped, because entries are held only by its peers.
			if(host.getGuid().equals(ipmi.getHostGuid())) {
				continue;
			}
			
			StructHbtRemoteHostIpmiMgmt tmp = findIpmiInMap(host,ipmi.getHostGuid());
			// Every peer whose stored copy differs gets the update; the first failure ends the
			// commit.
			if(!ipmi.isEqual(tmp)) {
				StructCmd cmdInfo = new StructCmd(StructCmd.HBT_CMD_SET_REMOTE_HOST_IPMI_EX2,host.getHbtData(),ipmi);
				RseStructByte  out = new RseStructByte();
				ret = host.executeCommand(cmdInfo,out);
				if(ret != 0) {
					HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_setRemoteShutdownInfofaild.toString(), HbtLanguage.GetErrorString(ret));
				}else {
					// A zero transport code still needs the decoded result; a non-zero result
					// becomes the return value, and the reply's own error text is shown.
					StructHbtRemoteHostIpmiResult result = new StructHbtRemoteHostIpmiResult();
					result.toObject(out);
					ret = result.getResult();
					if(ret != 0) {
						HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_setRemoteShutdownInfofaild.toString(),result.getErrInfo() );
					}
				}
				
				if(0 != ret) return ret;
			}
		}
		
		return ret;
	}
}
