/*
 * Lists snapshot storage entries in a single-selection table whose columns depend on the OS type
 * given at construction. A type of 0 gives five columns: volume drive, storage drive, max space,
 * allocated space and used space. Any other value gives three columns: mount point, storage device
 * and max count. The constructor builds the table before setting the column headers, so the model
 * exists first. Rows come from either a volume list that is passed in and kept for
 * getSnapshotVolume, or a server query; both clear the table and fill it through the same per-OS
 * row builders, putting each row's storage object in tag_o of its first cell.
 */
package panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.MR_Integer;
import struct.snapshot.MR_SnapshotAllStorage;
import struct.snapshot.MR_SnapshotStorage;
import struct.snapshot.MR_SnapshotVolume;
import struct.snapshot.MR_SnapshotVolumeAll;

import util.RoseObject;

public class PanelSnapshotTableStorage extends JPanel {
	private static final long serialVersionUID = 1L;
	private JTable tableStorage;
	private ModelPartialReadonlyTable model;
	//OS type
	private int osType = 0;
	
	//Storage Volume 
	private MR_SnapshotVolume[] volumeArray = null;
	
	public PanelSnapshotTableStorage(int osType){
		this.osType = osType;
		putComponents();
		installMultiLanguage();
	}

	public void putComponents() {
		//Main table for showing all storages. 
		model = new ModelPartialReadonlyTable(null);
		tableStorage = new JTable();
		tableStorage.setModel(model);
		
		tableStorage.setRowHeight(20);
		tableStorage.setBackground(Color.white);
		tableStorage.setShowVerticalLines(false);
		tableStorage.setShowHorizontalLines(false);
		tableStorage.setIntercellSpacing(new Dimension(0, 0));
		tableStorage.getTableHeader().setReorderingAllowed(false);
		tableStorage.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(tableStorage);
		
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	public void installMultiLanguage(){
		//Table columns
		if(0 == osType){
			initTableForWin();
		}
		else{
			initTableForLinux();
		}
	}
	
	/**
	 * Maps a table row back to its volume, returning null when no volume list is installed, the
	 * list is empty, or the row lies outside it; for example, row -1 (no selection) gives null.
	 */
	public MR_SnapshotVolume getSnapshotVolume(int row){
		if(null == volumeArray || 0 == volumeArray.length){
			return null;
		}
		
		if(row < 0 || row >= volumeArray.length){
			return null;
		}
		
		return volumeArray[row];
	}

	public void installSnapshotStorage(MR_SnapshotVolumeAll volumeAll){
		// The selection is read before the rows are cleared, so it can be restored once the table
		// is refilled.
		int row = tableStorage.getSelectedRow();
		
		if(null != getStorageTableModel()){
			getStorageTableModel().setRowCount(0);
		}
		
		MR_SnapshotStorage[] all = getStorageArray(volumeAll);
		
		// An empty volume list leaves the table cleared with no row selected.
		if(null == all){
			return;
		}
		
		if(0 == osType){
			this.initModelForWin(all);
		}
		else{
			this.initModelForLinux(all);
		}
	
		//Select current row
		if(model.getRowCount() > 0 && (row == -1 || row >= this.model.getRowCount())){
			tableStorage.setRowSelectionInterval(0, 0);
		}else{
			tableStorage.setRowSelectionInterval(row, row);
		}		

	}
	
	private MR_SnapshotStorage[] getStorageArray(MR_SnapshotVolumeAll volumeAll){
		// Keeps the volume array as a side effect, so later getSnapshotVolume calls can map table
		// rows back to volumes; an empty list returns null, which the caller treats as nothing to
		// show.
		volumeArray = volumeAll.getAllSnapshotVolume();	
		int len = volumeArray.length;

		if(0 == len){
			return null;
		}
		
		MR_SnapshotStorage[] all = new MR_SnapshotStorage[len];
		
		int i = 0;

		// Position i in the result matches position i in volumeArray, which keeps table rows and
		// volumes aligned.
		for(MR_SnapshotVolume volume : volumeArray){
			all[i++] = volume.getSnapshotStorage();
		}
		
		return all;
	}
	
	public void installSnapshotStorage(IOServer ioSrv){
		model.setRowCount(0);
		
		MR_Integer vol = new MR_Integer();
		// The value -1 is sent as the argument of CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES.
		vol.setValue(-1);
		
		PrServerCmdResult out = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES, vol, true);
		// On failure or a null result the table stays empty, since it was cleared first.
		if(!out.isSuccessful()){
			return;
		}
		
		MR_SnapshotAllStorage bean = (MR_SnapshotAllStorage)out.getObject();
		if(null == bean){
			return;
		}

		//OS Type
		if(0 == osType){
			this.initModelForWin(bean.getAllSnapshotStorage());
		}else{
			this.initModelForLinux(bean.getAllSnapshotStorage());
		}
		
		//Select current row
		if(model.getRowCount() > 0 && tableStorage.getSelectedRow() == -1){
			tableStorage.setRowSelectionInterval(0, 0);
		}		

	}
	
	private void initModelForWin(MR_SnapshotStorage[] all){
		RoseObject[] rosea = new RoseObject[5];
		String strMaxSpace = "";
		
		for(MR_SnapshotStorage bean : all){
			// Drive letters arrive as integer codes and are cast to char, so a value equal to 'C'
			// becomes the text C:\.
			char[] arr = new char[1];
			arr[0] = (char)bean.getSnapshotVolumeDrive();
			
			char[] arr1 = new char[1];
			arr1[0] = (char)bean.getSnapshotStorageDrive();
			
			// A max space of 0 shows the localized unlimited text; any other value gets an M
			// suffix, so 512 becomes 512M.
			if(bean.getMaxSpace() != 0){
				strMaxSpace = bean.getMaxSpace() + "M";
			}else{
				strMaxSpace = GuiLanguageTools.getResource("RB_SNAPSHOT_STORAGE_UNLIMIT");
			}
			
			rosea[0] = new RoseObject(new String(arr) + ":\\");
			// The storage bean is attached to the first cell, so code holding a row can recover
			// its storage object.
			rosea[0].tag_o = bean;
			
			rosea[1] = new RoseObject(new String(arr1) + ":\\");
			rosea[2] = new RoseObject(strMaxSpace);
			rosea[3] = new RoseObject(bean.getAllocatedSpace() + "M");
			rosea[4] = new RoseObject(bean.getUsedSpace() + "M");
			
			model.addRow(rosea);
		}
	}
	
	private void initModelForLinux(MR_SnapshotStorage[] all){
		int i = 0;
		RoseObject[] rosea = new RoseObject[3];
		String strMaxCount = "";
		
		for(i=0; i<all.length; i++){
			rosea[0] = new RoseObject(all[i].getSrcMountPoint());
			rosea[0].tag_o = all[i];
			rosea[1] = new RoseObject(all[i].getStorageDevice());

			//MaxCount=0 means unlimited
			if(all[i].getMaxCount() == 0){
				// getUnLimitStr falls back to fixed text when the resource lookup returns null,
				// whereas the Windows builder uses the lookup result directly.
				strMaxCount = getUnLimitStr();
			}
			else{
				strMaxCount = String.valueOf(all[i].getMaxCount());
			}
				
			rosea[2] = new RoseObject(strMaxCount);	
			
			model.addRow(rosea);
		}
	}
	
	public JTable getStorageTable(){
		return tableStorage;
	}
	
	public DefaultTableModel getStorageTableModel(){
		return model;
	}
	
	private void initTableForWin(){
		RoseObject[] table_header = new RoseObject[5];
		table_header[0] = new RoseObject();
		table_header[1] = new RoseObject();
		table_header[2] = new RoseObject();
		table_header[3] = new RoseObject();
		table_header[4] = new RoseObject();
		
		Object[] object = {"HEADER_SNAPSHOT_VOLUME",
					   "HEADER_SNAPSHOT_STROAGE_VOLUME",
					   "HEADER_SNAPSHOT_STROAGE_MAX_SPACE",
					   "TEXT_ALLOCATED_MEMORY",
					   "HEADER_SNAPSHOT_STROAGE_USED_SPACE"};
		
		GuiLanguageTools.install_table_header_milti_language(table_header, object);
		// Column widths are set after setColumnIdentifiers because the table rebuilds its columns
		// from the model's identifiers, so columns 0 to 4 only exist once this call has run.
		model.setColumnIdentifiers(table_header);
		
		tableStorage.getColumnModel().getColumn(0).setPreferredWidth(40);
		tableStorage.getColumnModel().getColumn(1).setPreferredWidth(95);
		tableStorage.getColumnModel().getColumn(2).setPreferredWidth(75);
		tableStorage.getColumnModel().getColumn(3).setPreferredWidth(75);
		tableStorage.getColumnModel().getColumn(4).setPreferredWidth(75);
	}

	
	private void initTableForLinux(){
		RoseObject[] table_header = new RoseObject[3];
		
		table_header[0] = new RoseObject();
		table_header[1] = new RoseObject();
		table_header[2] = new RoseObject();
		
		Object[] object = {"HEADER_SNAPSHOT_VOLUME",
					   "HEADER_SNAPSHOT_STROAGE_VOLUME",
		               "LB_SNAPSHOT_VOLUME_MAX_COUNT"};
		
		GuiLanguageTools.install_table_header_milti_language(table_header, object);
		model.setColumnIdentifiers(table_header);
		
		tableStorage.getColumnModel().getColumn(0).setPreferredWidth(80);
		tableStorage.getColumnModel().getColumn(1).setPreferredWidth(120);
		tableStorage.getColumnModel().getColumn(2).setPreferredWidth(120);
	}
	
	/**
	 * Looks up the localized unlimited label and returns the fixed text UnLimit when the lookup
	 * yields null.
	 */
	private String getUnLimitStr(){
		String strUnLimit = GuiLanguageTools.getResource("RB_SNAPSHOT_STORAGE_UNLIMIT");
		if(strUnLimit == null){
			strUnLimit = "UnLimit";
		}
		
		return strUnLimit;
	}
}
