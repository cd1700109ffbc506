/*
 * Shows, in a Swing table, the devices of each cluster host together with their snapshot state,
 * and turns button clicks in that table into enable, disable and resize requests.
 * initSnapshotConfig installs a fresh table model, adds one row per listed device with the first
 * host's rows on top, then overlays each host's snapshot records onto the matching rows. Button
 * cells open confirm or parameter dialogs; the parameter dialog receives this panel through init.
 * The public doEnable, doDisable, modifyUsedSpace and modifyRecCachePoolSpace methods forward to
 * the owning DlgSnapshotConfig and, on success, patch the selected row in place.
 * setSingleConfigFlag has to be called before initSnapshotConfig, because the row filter and the
 * button states read that flag while rows are built.
 */
package panel;

import dialog.DlgConfirm;
import dialog.DlgSnapshotConfig;
import dialog.DlgSnapshotEnableSetParam;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import language.GuiLanguageTools;

import server.ClusterHostServer;

import struct.snapshot.struct_snapshot_rose_size;
import struct.struct_dev_info;
import struct.struct_dev_info_list;
import struct.struct_snapshot_rose_enbale;
import struct.struct_snapshot_rose_list;

import sys.RoseConst;

import util.RoseObject;
import util.RoseTools;

public class PanelSnapshotConfig extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTable tb_snapshot;
	private JLabel label;
	private TitledBorder	snapshotTitleBorder;
	/**
	 * One header object per column, eleven in all, in COLUMN_ index order; installMultiLanguage
	 * fills them with localized text and clearData reuses them for every fresh model.
	 */
	private RoseObject[] tableSnapshot_header = { new RoseObject(), new RoseObject(), new RoseObject(), new RoseObject(), new RoseObject(), new RoseObject(),
	        new RoseObject(), new RoseObject(), new RoseObject(), new RoseObject(), new RoseObject() };
	private DefaultTableModel configModel;
	private DlgSnapshotConfig dlgConfig;
	private int osType = 0;
	/**
	 * When false, addToTableModel shrinks the status-device column to zero width; the value is
	 * also passed to each parameter dialog.
	 */
	private boolean isSupportAdvance =RoseConst.isShowSnapShotStatusDeviceColunm;
	private java.util.List<ClusterHostServer> cluSrvs ;
	/**
	 * Switches between two modes: it decides which devices get rows, whether rows without a
	 * snapshot record are pruned, and whether the enable and modify buttons can be used.
	 */
	private boolean singleConfigFlag; 
	/**
	 * Device lists and snapshot records per host, kept from the last initSnapshotConfig; lookups
	 * by host name scan these keys and compare server names.
	 */
	private Map<ClusterHostServer, struct_dev_info_list> host2DevList;
	private Map<ClusterHostServer, struct_snapshot_rose_list> host2RoseList;
	
	/**
	 * Model column indices. Each row vector holds eleven cells in this order, and the header key
	 * array in installMultiLanguage must follow the same order.
	 */
	public static final int COLUMN_HOSTNAME = 0;
	public static final int COLUMN_DEVICE = 1;
	public static final int COLUMN_FILESYSTEM = 2;
	public static final int COLUMN_MOUNTPATH = 3;
	public static final int COLUMN_DEV_STATUS = 4;
	public static final int COLUMN_SNAPDEV = 5;
	public static final int COLUMN_USEDROOM = 6;
	public static final int COLUMN_MAXCOUNT = 7;
	public static final int COLUMN_RECCACHEPOOL = 8;
	public static final int COLUMN_OPERATE = 9;
	public static final int COLUMN_MODIFY = 10;
	
	public PanelSnapshotConfig(DlgSnapshotConfig dlgManager, int osType) {
		this.dlgConfig = dlgManager;
		this.osType = osType;

		// putComponents creates configModel and the table, so it has to run before
		// installMultiLanguage sets the column identifiers on that model.
		putComponents();
		initListener();
		installMultiLanguage();
	}

	protected void putComponents() {
		setLayout(new GridBagLayout());

		JPanel plBody = new JPanel();
		plBody.setLayout(new GridBagLayout());

		plBody.add(buildSelSnapshotPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
		        new Insets(10, 0, 0, 0), 0, 0));

		add(plBody, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
	}

	private JPanel buildSelSnapshotPanel() {

		snapshotTitleBorder = new TitledBorder("快照配置");

		// Only the two button columns are editable, so clicks there reach the button editors.
		// clearData builds an identical model, and the two rules must stay in step.
		configModel = new DefaultTableModel() {
            private static final long serialVersionUID = 1L;

            public boolean isCellEditable(int row, int column) {
				if (column == COLUMN_OPERATE || column == COLUMN_MODIFY) {
					return true;
				} else {
					return false;
					
				}
			}
		};

		this.tb_snapshot = new JTable();
		this.tb_snapshot.setModel(configModel);
		this.tb_snapshot.setRowHeight(30);
		this.tb_snapshot.setBackground(Color.white);
		this.tb_snapshot.getTableHeader().setReorderingAllowed(false);
		// Single selection matters because the button editors and the do/modify methods act on
		// getSelectedRow.
		this.tb_snapshot.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(tb_snapshot);

		setAllEnable(false);

		JPanel plVolSnapshot = new JPanel();
		plVolSnapshot.setBorder(snapshotTitleBorder);
		plVolSnapshot.setLayout(new GridBagLayout());

		plVolSnapshot.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
		        0, 0));

		return plVolSnapshot;
	}

	private void initListener() {

	}
	
	/**
	 * Must be set before initSnapshotConfig; the renderers also read it at paint time, so a later
	 * change affects only buttons drawn afterwards and rows built on the next load.
	 */
	public void setSingleConfigFlag(boolean isSingleConfig){
		this.singleConfigFlag = isSingleConfig;
	}

	private void installMultiLanguage() {
		Object[][] list = new Object[][] { 
				{ label, "LB_SNAPSHOT_MANAGER_VOL" },
				{ snapshotTitleBorder, "MI_POP_JOB_SNAPSHOT_CONFIG" } };
		GuiLanguageTools.installMultiLanguage(list);
		
		 Object[] objectSnapshot = null;
			objectSnapshot = new Object[] { "MI_POP_JOB_SNAPSHOT_CONFIG_HOSTNAME", "MI_POP_JOB_SNAPSHOT_CONFIG_DEVICE", "MI_POP_JOB_SNAPSHOT_CONFIG_FILESYSTEM",
			        "MI_POP_JOB_SNAPSHOT_CONFIG_MOUNTPATH", "MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS", "MI_POP_JOB_SNAPSHOT_CONFIG_SNAPDEV",
			        "MI_POP_JOB_SNAPSHOT_CONFIG_USEDROOM", "MI_POP_JOB_SNAPSHOT_CONFIG_MAXCOUNT", "MI_POP_JOB_SNAPSHOT_CONFIG_RECCACHEPOOL",
			        "MI_POP_JOB_SNAPSHOT_CONFIG_NULL","MI_POP_JOB_SNAPSHOT_CONFIG_NULL" };

		GuiLanguageTools.install_table_header_milti_language(tableSnapshot_header, objectSnapshot);
		// Setting the identifiers creates the eleven model columns, which
		// installSnapshotConfigTable later looks up by index.
		configModel.setColumnIdentifiers(tableSnapshot_header);
	}
	
	
	/**
	 * Entry point for each load. A fresh model is installed first, then the maps are stored,
	 * because addToTableModel, updateTableRow and the button editors read these fields while rows
	 * are built. cluSrvs must hold at least one host, since its first entry is read directly.
	 */
	public void initSnapshotConfig(java.util.List<ClusterHostServer> cluSrvs,Map<ClusterHostServer, struct_dev_info_list> host2DevList,Map<ClusterHostServer, struct_snapshot_rose_list> host2RoseList) {
		clearData();
		this.cluSrvs = cluSrvs;
		this.host2DevList = host2DevList;
		this.host2RoseList = host2RoseList;
		installSnapshotConfigTable(cluSrvs,host2DevList,host2RoseList);
	}

	private void installSnapshotConfigTable(java.util.List<ClusterHostServer> cluSrvs,Map<ClusterHostServer, struct_dev_info_list> host2DevList,Map<ClusterHostServer, struct_snapshot_rose_list> host2RoseList) {
		
		// Operate colunm
		TableColumn c = tb_snapshot.getColumnModel().getColumn(COLUMN_OPERATE);
		TableColumn modifyColunm = tb_snapshot.getColumnModel().getColumn(COLUMN_MODIFY);
		// Renderers and editors are set again on every load because clearData swaps the model, and
		// JTable with default auto-creation rebuilds its columns, dropping these settings, when a
		// new model arrives.
		c.setCellRenderer(new MyButtonRenderer2());
		c.setCellEditor(new MyButtonEditor2());
		c.setMinWidth(80);
		c.setMaxWidth(100);
		// add modify into table
		modifyColunm.setCellRenderer(new ModifyColunmButtonRenderer());
		modifyColunm.setCellEditor(new ModifyColunmButtonEditor());
		modifyColunm.setMinWidth(60);
		modifyColunm.setMaxWidth(100);
		
		
		// add Status dev colunm into table 
		TableColumn columnStatusDev = tb_snapshot.getColumnModel().getColumn(COLUMN_DEV_STATUS);
		TableColumn columnSnapDev = tb_snapshot.getColumnModel().getColumn(COLUMN_SNAPDEV);
		columnStatusDev.setCellRenderer(new DveRenderer());
		columnSnapDev.setCellRenderer(new DveRenderer());
		
		// Removes any rows left from a previous load before new ones are added.
		this.configModel.setRowCount(0);
		
		// The first host in cluSrvs gets its rows at the top. The loop below adds every other host
		// found in host2DevList, skipping the first by host id, so the map's iteration order
		// decides the order of the rest.
		String currentHostId = cluSrvs.get(0).get_host_id();
		ClusterHostServer currentHost =cluSrvs.get(0);
		struct_dev_info_list devList =host2DevList.get(currentHost);
		addToTableModel(currentHost, devList);
		
		
		Iterator<ClusterHostServer> it = host2DevList.keySet().iterator();
		while(it.hasNext()){
			ClusterHostServer key = it.next();
			String hostId = key.get_host_id();
			if( !hostId.equals(currentHostId)){
				this.addToTableModel(key, host2DevList.get(key));
			}
		}
		// Snapshot records are applied only after all device rows exist, since updateTableRow can
		// fill only the rows it finds.
		this.updateTableModel(host2RoseList);
		
	}
	
	
	
	/**
	 * Overlays snapshot records: for every host and record, updateTableRow fills the row whose
	 * host name and device match the record's source device. A null map leaves the table
	 * untouched, including the pruning below.
	 */
	public void updateTableModel(Map<ClusterHostServer, struct_snapshot_rose_list> host2RoseList) {
		if(host2RoseList!=null){
			Iterator<ClusterHostServer> it = host2RoseList.keySet().iterator();
			while(it.hasNext()){
				ClusterHostServer key = it.next();
				struct_snapshot_rose_list roseList = host2RoseList.get(key);
				for(struct_snapshot_rose_enbale enable : roseList.getRoseEnbaleList()){
					String hostName =key.getServerName();
					updateTableRow(hostName,enable);
				}
			}
			
			// In single-config mode, rows whose operate value is still "true" (no record changed
			// it to "false") are removed, so only devices with a snapshot record remain. After a
			// removal the size is reread and i steps back, so the row that slid into slot i is
			// checked too; for values true, false, true this removes index 0 and then index 1,
			// leaving the false row.
			if(singleConfigFlag){
				int rowNum = this.configModel.getDataVector().size();
				for (int i = 0; i < rowNum; i++) {
					Vector<Object> rowData =(Vector<Object>) this.configModel.getDataVector().get(i);
					RoseObject obj =(RoseObject) rowData.get(COLUMN_OPERATE);
					if(obj.toString().equals("true")){
						this.configModel.removeRow(i);
						rowNum = this.configModel.getDataVector().size();
						i--;
					}
				}
			}
		}
		
	}
	
	/**
	 * Finds the first row with the given host name and source device and fills its status,
	 * snapshot-device, size and button cells. Rows with no matching record keep the values
	 * addToTableModel gave them.
	 */
	private void updateTableRow(String hostName,struct_snapshot_rose_enbale enable) {
		
		int rowNum = this.configModel.getDataVector().size();
		String dev = enable.getSrcDev();
		for (int i = 0; i < rowNum; i++) {
			Vector<Object> rowData =(Vector<Object>) this.configModel.getDataVector().get(i);
			RoseObject obj =(RoseObject) rowData.get(0);
			RoseObject obj2 =(RoseObject) rowData.get(1);
			RoseObject obj3 =(RoseObject) rowData.get(2);
			String fsType = obj3.tag_s;
			
			if (hostName.equals(obj.tag_s) && dev.equals(obj2.tag_s)) {
				// An empty status device is shown as the "offline" marker, which DveRenderer
				// paints red; the snapshot-device cell below follows the same rule.
				if(!"".equals(enable.getStatusDev())){
					rowData.set(COLUMN_DEV_STATUS, enable.getStatusDev());
				}else{
					rowData.set(COLUMN_DEV_STATUS, new RoseObject("offline"));
				}
				
				RoseObject snapRet = null;
				if( !"".equals(enable.getSanpDev())){
					String snapDevName = enable.getSanpDev();
					boolean isExistMountPoint =  isSnapDevExistMountPath(hostName, snapDevName);
					
					snapRet =new RoseObject(snapDevName);
					if(isExistMountPoint){
						snapRet.tag_b = true; // true: isExistMountPath
					}
				}else{
					snapRet = new RoseObject("offline");
				}
				rowData.set(COLUMN_SNAPDEV, snapRet); 
				
				// Sizes become display text; for example, a snapshot data size of 1024 gives "1024
				// (MB)".
				rowData.set(COLUMN_USEDROOM, enable.getSanpDataSize()+"  (MB)");
				rowData.set(COLUMN_MAXCOUNT, "128");
				rowData.set(COLUMN_RECCACHEPOOL, enable.getMapDataSize()+"  (MB)");
				
				// The operate value becomes "false" because the device now has a record, so its
				// button offers disabling. tag_b greys the button out for file systems other than
				// ext3, ext4 or xfs.
				RoseObject ret = new RoseObject("false");
	            if ( !fsType.equals("ext3") && !fsType.equals("ext4")&&!fsType.equals("xfs")) {
	            	ret.tag_b = true;
                }
	            
	            RoseObject modifyRet = new RoseObject("true");
				
				// Unless SNAPSHOT_LIMIT_TYPE is 4, a device that is itself the snapshot device of
				// a record gets a disabled operate button. The modify button is also turned off in
				// single-config mode, when either device is empty, or in that case. With limit
				// type 4 the modify value stays "true".
				if(RoseConst.SNAPSHOT_LIMIT_TYPE != 4){
					boolean bDevUseByJobAndSnaphot = isDevUseByJobAndUseBySnapshot(hostName,dev);
					if (bDevUseByJobAndSnaphot) {
						ret.tag_b = true;
					}
					if(this.singleConfigFlag||"".equals(enable.getStatusDev()) || "".equals(enable.getSanpDev()) || bDevUseByJobAndSnaphot ){
						modifyRet = new RoseObject("false");
					}
				}
				rowData.set(COLUMN_OPERATE, ret); 
				rowData.set(COLUMN_MODIFY, modifyRet); // 修改快照属性列
				
				this.configModel.fireTableCellUpdated(i, COLUMN_OPERATE);
				break;
			}
		}
	}
	
	
	/**
	 * Returns true when a host with this server name lists snapDevName as a device with a
	 * non-empty mount path. Hosts with other names are ignored, and every host with a matching
	 * name is scanned.
	 */
	private boolean  isSnapDevExistMountPath(String hostName,String snapDevName){
		//检查SnapDev是否有挂载点
		boolean isExistMountPoint  = false;
		Iterator<ClusterHostServer> it = host2DevList.keySet().iterator();
		while(it.hasNext()){
			ClusterHostServer key = it.next();
			String serverName =key.getServerName(); 
			if(serverName.equals(hostName)){
				struct_dev_info_list list = host2DevList.get(key);
				java.util.List<struct_dev_info>	devList = list.getList();
				for(struct_dev_info info : devList){
					String temp = info.getDev();
					String mountPath = info.getMountPath();
					if(snapDevName.equals(temp) && ! mountPath.equals("")){
						isExistMountPoint=true;
						break;
					}
				} 
			}
		}
		return isExistMountPoint;
	}

	/**
	 * Appends one row per listed device of the host, in list order; a null device list adds
	 * nothing. Cells 6 and 7 stay null until a snapshot record fills them.
	 */
	public void addToTableModel(ClusterHostServer currentHost, struct_dev_info_list devList) {
		if (devList == null){
			return;
		}
		String hostName = currentHost.getServerName();
		
		for (int i = 0; i < devList.getDevCount(); i++) {
			struct_dev_info dev = devList.getList().get(i);
			String fsType = dev.getFstype();
			// Network file systems never get rows: any type starting with "nfs" (such as "nfs4"),
			// plus smbfs and cifs.
			if (fsType.indexOf("nfs") == 0 || fsType.equals("smbfs") || fsType.equals("cifs")) {
				continue;
			}
			
			// flag bits 1 and 2 decide whether the device is listed
			int flag = dev.getFlag();
			// Single-config mode lists a device only when flag bits 1 and 2 are both clear, so
			// flag 0 passes and 1, 2 or 3 do not. The other mode requires bit 1, so flag 1 or 3
			// passes and 0 or 2 does not.
			if(singleConfigFlag ){
				boolean isShow = ((flag & 1) != 1 && (flag & 2) != 2  );
				if (!isShow){
					continue;
				}
			}else{
				boolean isShow =((flag & 1) ==1);
				if (!isShow){
					continue;
				}
			}
			
			
			RoseObject[] data = new RoseObject[11];
			
			data[0] = new RoseObject(hostName);
			data[1] = new RoseObject(dev.getDev());
			data[2] = new RoseObject(fsType);
			data[3] = new RoseObject(dev.getMountPath());
			data[4] = new RoseObject("");
			data[5] = new RoseObject("");
			data[8] = new RoseObject("");
			
			// New rows start as "true", so the operate button offers enabling, and tag_b greys it
			// out for unsupported file systems. The same object is stored in the row, so the check
			// below can still disable it.
			RoseObject ret = new RoseObject("true");
			if (fsType.equals("ext3") || fsType.equals("ext4") || fsType.equals("xfs")) {
				data[9] = ret;
			} else {
				ret.tag_b = true;
				data[9] = ret;
			}
			if(RoseConst.SNAPSHOT_LIMIT_TYPE != 4){
				boolean bDevUseByJobAndSnaphot = isDevUseByJobAndUseBySnapshot(hostName,dev.getDev());
				if (bDevUseByJobAndSnaphot ) {
					ret.tag_b = true;
				}
			}
			
			// 修改快照属性列
			data[10] = new RoseObject("false");
			
			this.configModel.addRow(data);
		}
		
		// The status column is hidden by width only, so its model index and the COLUMN_ indices
		// stay valid.
		if (!this.isSupportAdvance ) {
			this.tb_snapshot.getColumnModel().getColumn(COLUMN_DEV_STATUS).setMinWidth(0);
			this.tb_snapshot.getColumnModel().getColumn(COLUMN_DEV_STATUS).setMaxWidth(0);
		}
	}
	

	
	/**
	 * Tells whether devStr is a listed device of hostName with flag bit 1 or 2 set and is also the
	 * snapshot device of one of that host's snapshot records. The host is found by comparing
	 * server names over host2DevList's keys. If the device is not listed, the result is false.
	 */
	private boolean isDevUseByJobAndUseBySnapshot (String hostName, String devStr){
		ClusterHostServer hostServer = null;
		struct_dev_info findDev = null;
		
		struct_dev_info_list devList = host2DevList.get(hostName);
		if(host2DevList!=null){
			Iterator<ClusterHostServer> hostList = host2DevList.keySet().iterator();
			while(hostList.hasNext()){
				hostServer = hostList.next();
				if( hostServer.getServerName().equals(hostName) ){
					devList = host2DevList.get(hostServer);
					break;
				}
			}
		}
		if(devList==null){
			return false;
		}else{
			java.util.List<struct_dev_info>	list = devList.getList();
			for(struct_dev_info dev : list){
				if(dev.getDev().equals(devStr)){
					findDev = dev;
					break;
				}
			}
			if(findDev!=null){
				int flag = findDev.getFlag();
				// neither of flag bits 1 and 2 set
				if((flag & 3) ==0){
					return false;
				}
				
				// The snapshot records are looked up with the host object found in the loop above.
				struct_snapshot_rose_list snaphotList = host2RoseList.get(hostServer);
				if(snaphotList!=null){
					java.util.List<struct_snapshot_rose_enbale> enableList =  snaphotList.getRoseEnbaleList();
					for(struct_snapshot_rose_enbale enable : enableList){
						if(enable.getSanpDev().equals(devStr)){
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}

	/**
	 * Does nothing before the first model exists. After that it discards all rows by installing a
	 * new model with the same headers, which also drops the column renderers until
	 * installSnapshotConfigTable sets them again.
	 */
	public void clearData() {
		if (null != this.configModel) {
			configModel = new DefaultTableModel() {
                private static final long serialVersionUID = 1L;

                public boolean isCellEditable(int row, int column) {
					if (column == COLUMN_OPERATE || column == COLUMN_MODIFY) {
						return true;
					} else {
						return false;
					}
				}
			};

			configModel.setColumnIdentifiers(tableSnapshot_header);
			tb_snapshot.setModel(configModel);
		}
	}
	
	/**
	 * Reads through the table's view coordinates and returns "" for a null cell, otherwise the
	 * cell's toString text.
	 */
	public String getTableCellValue(int selectRow, int colnum) {
		Object o = this.tb_snapshot.getValueAt(selectRow, colnum);
		
		String ret ="";
		if(o!=null){
			ret =o.toString();
		}
		return ret;
	}
	
	
	
	/**
	 * Copies mount paths for the status and snapshot devices from the host's device list into the
	 * request, then asks the owning dialog to enable. On success the selected row gets the new
	 * status, snapshot device and sizes plus an enabled modify button, and the dialog's result is
	 * returned; on failure null is returned. host2DevList must contain currentHost.
	 */
	public RoseObject doEnable(ClusterHostServer currentHost,struct_snapshot_rose_enbale enable) {
		
		String statusDev = enable.getStatusDev();
		String snapDev = enable.getSanpDev();
		for(struct_dev_info info : host2DevList.get(currentHost).getList()){
			String dev = info.getDev();
			if(statusDev.equals(dev)){
				enable.setStatusMountPath(info.getMountPath());
			}
			
			if(snapDev.equals(dev)){
				enable.setSanpMountPath(info.getMountPath());
			}
		}
		// tag_b on the result signals success, and tag_s carries the command name.
		RoseObject ret =dlgConfig.doEnable(currentHost,enable);
		if(ret.tag_b){
			String command = ret.tag_s;
			String flag = command.equals("doEnable") ? "false":"true";
			
			// 更新数据
			int selectedRow = this.tb_snapshot.getSelectedRow();
			Vector<Object> rowData = (Vector<Object>)this.configModel.getDataVector().get(selectedRow);
			rowData.set(PanelSnapshotConfig.COLUMN_DEV_STATUS, enable.getStatusDev());
			boolean isSnapDevExistMount = isSnapDevExistMountPath(currentHost.getServerName(),enable.getSanpDev());
			RoseObject snapRet = new RoseObject(enable.getSanpDev());
			if(isSnapDevExistMount){
				snapRet.tag_b =true;
			}
			rowData.set(PanelSnapshotConfig.COLUMN_SNAPDEV, snapRet); 
			rowData.set(PanelSnapshotConfig.COLUMN_USEDROOM, enable.getSanpDataSize()+"  (MB)");
			rowData.set(PanelSnapshotConfig.COLUMN_MAXCOUNT, "128");
			rowData.set(PanelSnapshotConfig.COLUMN_RECCACHEPOOL, enable.getMapDataSize()+"  (MB)");
			
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_DEV_STATUS);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_SNAPDEV);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_USEDROOM);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_MAXCOUNT);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_RECCACHEPOOL);
			RoseObject obj3 = (RoseObject) rowData.get(PanelSnapshotConfig.COLUMN_FILESYSTEM);
			String fsType =  obj3.tag_s;
			RoseObject newRet = new RoseObject(flag);
			if (!fsType.equals("ext3") && !fsType.equals("ext4")&&!fsType.equals("xfs")) {
				newRet.tag_b = true;
            }
			
			RoseObject modifyRet = new RoseObject("true");
			rowData.set(PanelSnapshotConfig.COLUMN_MODIFY, modifyRet); 
			
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_MODIFY);
			
			return ret;
		}
		return null;
	}
	
	
	/**
	 * Asks the owning dialog to disable and, on success, blanks the selected row's status,
	 * snapshot-device and size cells and turns the modify button off. Unlike doEnable, it returns
	 * the dialog's result whether or not the call succeeded.
	 */
	public RoseObject doDisable(ClusterHostServer currentHost, struct_snapshot_rose_enbale enable){
		RoseObject ret = dlgConfig.doDisable(currentHost, enable);
		if(ret.tag_b){
			String command = ret.tag_s;
			String flag = command.equals("doDisable") ? "true":"false";
			
			 // 更新操作状态数据
			int selectedRow = this.tb_snapshot.getSelectedRow();
			Vector<Object> rowData = (Vector<Object>)this.configModel.getDataVector().get(selectedRow);
			
			rowData.set(PanelSnapshotConfig.COLUMN_DEV_STATUS, "");
			rowData.set(PanelSnapshotConfig.COLUMN_SNAPDEV, new RoseObject("")); 
			rowData.set(PanelSnapshotConfig.COLUMN_USEDROOM, "");
			rowData.set(PanelSnapshotConfig.COLUMN_MAXCOUNT, "");
			rowData.set(PanelSnapshotConfig.COLUMN_RECCACHEPOOL, "");
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_DEV_STATUS);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_SNAPDEV);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_USEDROOM);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_MAXCOUNT);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_RECCACHEPOOL);
			RoseObject obj3 = (RoseObject) rowData.get(PanelSnapshotConfig.COLUMN_FILESYSTEM);
			String fsType =  obj3.tag_s;
			RoseObject newRet = new RoseObject(flag);
			if (!fsType.equals("ext3") && !fsType.equals("ext4")&&!fsType.equals("xfs")) {
				newRet.tag_b = true;
            }
			
			RoseObject modifyRet = new RoseObject("false");
			rowData.set(PanelSnapshotConfig.COLUMN_MODIFY, modifyRet); // 修改快照属性列
			
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_MODIFY);
			
			
		}
		return ret;
	}
	
	
	/**
	 * On success writes the new size into the used-space cell of the selected row, so size 512
	 * becomes "512  (MB)". The result is returned either way.
	 */
	public RoseObject modifyUsedSpace(ClusterHostServer currentHost2,struct_snapshot_rose_size roseSize){
		RoseObject ret = dlgConfig.modifyUsedSpace(currentHost2,roseSize);
		if(ret.tag_b){
			int size = roseSize.getSize();
			
			 // 更新操作状态数据
			int selectedRow = this.tb_snapshot.getSelectedRow();
			Vector<Object> rowData = (Vector<Object>)this.configModel.getDataVector().get(selectedRow);
			
			RoseObject userRoomRet = new RoseObject(String.valueOf(size)+"  (MB)");
			rowData.set(PanelSnapshotConfig.COLUMN_USEDROOM, userRoomRet);
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_USEDROOM);
		}
		return ret;
	}
	
	
	/**
	 * Works like modifyUsedSpace, but writes to the cache-pool cell.
	 */
	public RoseObject modifyRecCachePoolSpace(ClusterHostServer currentHost2,struct_snapshot_rose_size roseSize){
		RoseObject ret = dlgConfig.modifyRecCachePoolSpace(currentHost2,roseSize);
		if(ret.tag_b){
			int size = roseSize.getSize();
			
			 // 更新操作状态数据
			int selectedRow = this.tb_snapshot.getSelectedRow();
			Vector<Object> rowData = (Vector<Object>)this.configModel.getDataVector().get(selectedRow);
			RoseObject recCachePoolRet = new RoseObject(String.valueOf(size)+"  (MB)");
			rowData.set(PanelSnapshotConfig.COLUMN_RECCACHEPOOL, recCachePoolRet); 
			this.configModel.fireTableCellUpdated(selectedRow, PanelSnapshotConfig.COLUMN_RECCACHEPOOL);
		}
		return ret;
	}
	
	
	
	private void setAllEnable(boolean b) {
		
	}

	
	
	
	/**
	 * Draws the operate cell as a button built fresh for each paint. "true" shows the enable label
	 * and "false" the disable label. tag_b greys either one out, and single-config mode greys out
	 * the enable label.
	 */
	class MyButtonRenderer2 implements TableCellRenderer {

		public MyButtonRenderer2() {

			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JButton button = new JButton();
			button.setMargin(new Insets(2, 2, 2, 2));

			if (value.toString().equals("true")) { // Use doEnable
				button.setText(GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_USE"));
				button.setActionCommand("enable");
				if(singleConfigFlag){
					button.setEnabled(false);
				}
			} else if (value.toString().equals("false")) {
				button.setText(GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_UNUSE"));
				button.setActionCommand("disEnable");
			}

			if (((RoseObject) value).tag_b) {
				button.setEnabled(false);
			}
			return button;
		}
	}

	/**
	 * Edits the operate cell with a live button. Editing starts on one click, so a single click
	 * both selects the row and fires the button.
	 */
	class MyButtonEditor2 extends DefaultCellEditor implements ActionListener {
        private static final long serialVersionUID = 1L;
        JButton currentButton;

		public MyButtonEditor2() {
			super(new JTextField());
			setClickCountToStart(1);
			// An empty EditorDelegate replaces the text-field delegate. The cell value therefore
			// stays the RoseObject set in getTableCellEditorComponent, and getCellEditorValue
			// returns it.
			delegate = new EditorDelegate() {
			};
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			JButton button = new JButton();
			button.setMargin(new Insets(2, 2, 2, 2));

			currentButton = button;
			// Any value whose text is not "true" offers disabling.
			boolean isOpen = (value != null) && ("true".equals(value.toString()));
			if (isOpen) {
				button.setText(GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_USE"));
				button.setActionCommand("enable");
				if(singleConfigFlag){
					currentButton.setEnabled(false);
				}
			} else {
				button.setText(GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_UNUSE"));
				button.setActionCommand("disEnable");
			}
			button.addActionListener(this);

			if (((RoseObject) value).tag_b) {
				button.setEnabled(false);
			}

			delegate.setValue((RoseObject) value);
			return button;
		}

		public Object getCellEditorValue() {
			return delegate.getCellEditorValue();
		}

		/**
		 * Opens a parameter dialog for the pressed row's host. For disable, a confirm dialog comes
		 * first, with text that depends on whether the snapshot device has a mount path; a
		 * confirmed, successful disable reloads the owning dialog and flips the button to enable.
		 * For enable, the parameter dialog is shown and, if it yields a result, the button flips
		 * to disable.
		 */
		public void actionPerformed(ActionEvent e) {
			DlgSnapshotEnableSetParam dlg = new DlgSnapshotEnableSetParam(dlgConfig,e.getActionCommand(),isSupportAdvance);

			int selectedRow = tb_snapshot.getSelectedRow();
			Vector<Object> rowData = (Vector<Object>) configModel.getDataVector().get(selectedRow);
			
			String serverName = rowData.get(COLUMN_HOSTNAME).toString();
			ClusterHostServer currentHost = null;
			// The host is matched by server name; if none matches, currentHost stays null and the
			// dialog is not initialized.
			for(ClusterHostServer serv :cluSrvs){
				if(serverName.equals(serv.getServerName())){
					currentHost = serv;
					dlg.setCurrentHost(serv);
					dlg.init(PanelSnapshotConfig.this, host2DevList.get(serv),rowData);
					break;
				}
			}
			
			String command = e.getActionCommand();
			if(!command.equals("enable")){
				boolean isSnapDevExistMountPath = dlg.isSnapDevExistMountPath();
				String tips = null;
				if(isSnapDevExistMountPath){
					tips = GuiLanguageTools.getResource("TXT_SANPSHOT_CONFIRM_DSIABLE_WARN");
				}else{
					tips =   GuiLanguageTools.getResource("TXT_SANPSHOT_CONFIRM_DSIABLE_WITHOUT_SNAPDEV_MOUNTPATH_WARN");
				}
				DlgConfirm confDlg = new DlgConfirm(dlgConfig, tips,
						GuiLanguageTools.getResource("TXT_SANPSHOT_CONFIRM_CODE"));
				RoseTools.toCenter(confDlg);
				confDlg.setVisible(true);
				if (confDlg.isConfirmed()) {
					struct_snapshot_rose_enbale enable = new struct_snapshot_rose_enbale();
					String srcDev = dlg.getDevName();
					enable.setSrcDev(srcDev);
					RoseObject value = doDisable(currentHost,enable);
					if (value.tag_b) {
						dlgConfig.reloadData();
						
						
						// In single-config mode the method ends here without flipping the button
						// or checking the parameter dialog's result.
						if(singleConfigFlag){
							return ;
						}
						currentButton.setText(GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_USE"));
						currentButton.setActionCommand("enable");
						RoseObject temp = (RoseObject) delegate.getCellEditorValue();
						temp.tag_s = "true";
						delegate.setValue(temp);
					}
				}
			}else{
				RoseTools.toCenter(dlg);
				dlg.setVisible(true);
			}
			
			// A non-null result means the parameter dialog completed. The delegate holds the same
			// RoseObject that sits in the row, so flipping tag_s makes the renderer show the
			// opposite action.
			if(null != dlg.getResult()) {
				RoseObject value = (RoseObject) delegate.getCellEditorValue();
				if (command.equals("enable")) {
					currentButton.setText(GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_UNUSE"));
					currentButton.setActionCommand("disEnable");
					value.tag_s = "false";
					dlgConfig.reloadData();
					
				} else {
					currentButton.setText(GuiLanguageTools.getResource("MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_USE"));
					currentButton.setActionCommand("enable");
					value.tag_s = "true";
					dlgConfig.reloadData();
				}
				delegate.setValue(value);
				dlg.dispose();
			}
		}
	}
	
	
	
	
	
	/**
	 * Draws the modify cell as a button that is disabled only when the value text is "false".
	 */
	class ModifyColunmButtonRenderer implements TableCellRenderer {
		
		public ModifyColunmButtonRenderer() {
			super();
		}
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
			JButton button = new JButton();
			button.setMargin(new Insets(2, 2, 2, 2));
			button.setText(GuiLanguageTools.getResource("SNAPSHOT_CONFIG_MODIFY"));
			
			if(value.toString().equals("false")){
				button.setEnabled(false);
			}else{
				button.setEnabled(true);
			}
			
	        return button;
        }
		
	}
	
	/**
	 * Edits the modify cell. One click opens the parameter dialog in "modify" mode for the
	 * selected row's host and reloads the owning dialog when the dialog yields a result; the
	 * button is created disabled for "false" values.
	 */
	class ModifyColunmButtonEditor  extends DefaultCellEditor implements ActionListener {
        private static final long serialVersionUID = 1L;
        JButton currentButton;

		public ModifyColunmButtonEditor() {
			super(new JTextField());
			setClickCountToStart(1);
			delegate = new EditorDelegate() {
            private static final long serialVersionUID = 1L;
			
			};
		}
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
			JButton button = new JButton();
			button.setMargin(new Insets(2, 2, 2, 2));

			currentButton = button;
			button.setText(GuiLanguageTools.getResource("SNAPSHOT_CONFIG_MODIFY"));
			
			if(value.toString().equals("false")){
				button.setEnabled(false);
			}else{
				button.setEnabled(true);
			}
			
			button.addActionListener(this);
			delegate.setValue((RoseObject) value);
	        return button;
		}
		
		@Override
		public Object getCellEditorValue() {
			return delegate.getCellEditorValue();
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			DlgSnapshotEnableSetParam dlg = new DlgSnapshotEnableSetParam(dlgConfig, "modify",isSupportAdvance);
			int selectedRow = tb_snapshot.getSelectedRow();
			Vector<Object> rowData = (Vector<Object>) configModel.getDataVector().get(selectedRow);
			String serverName = rowData.get(COLUMN_HOSTNAME).toString();
			for(ClusterHostServer serv :cluSrvs){
				if(serverName.equals(serv.getServerName())){
					dlg.setCurrentHost(serv);
					dlg.init(PanelSnapshotConfig.this, host2DevList.get(serv),rowData);
				}
			}
			RoseTools.toCenter(dlg);
			dlg.setVisible(true);
			
			if(null != dlg.getResult()) {
				dlgConfig.reloadData();
			}
		}
	}
	
	/**
	 * Colours the status and snapshot-device cells: "offline" in red, any other value in the
	 * table's normal or selection colour.
	 */
	class DveRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;

        @Override
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
			 super.getTableCellRendererComponent(table, value, isSelected,
		                hasFocus, row, column);
			 boolean isOffline = value.toString().equals("offline");
			 if(isOffline){
				 // The foreground is set on every branch because one renderer component paints
				 // every cell of the column; otherwise a red colour would carry over to later
				 // cells.
				 setForeground(Color.red);
			 } else if (isSelected ){
                  setForeground(table.getSelectionForeground());
			 } else {
				 setForeground(table.getForeground());
			 }
	        return this;
	    }

	}
	
}
