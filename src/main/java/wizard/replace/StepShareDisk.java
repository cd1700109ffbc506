package wizard.replace;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.IOServer;

import struct.struct_app_service_object;
import struct.struct_basic_disk_info;
import struct.struct_basic_disk_list;
import struct.struct_res_disk;
import struct.struct_res_disk_data;

import util.RoseObject;
import util.RoseString;

/**
 * Hot standby disk info step.<p>
 * Standby server and big server must use exactly hard disks that have exactly the same diskid. <p>
 */
public class StepShareDisk extends StepPanel
{
	private static final long serialVersionUID = 1L;

	private final int ROW_HEIGHT = 25;
	private final int COLUMN_COUNT = 4;
	private final int JOB_COLUMN_INDEX = 0;
	private final int MP_COLUMN_INDEX = 1;
	private final int RSDI_COLUMN_INDEX = 2; //replace server use disk info
	private final int ASDI_COLUMN_INDEX = 3; //active server use disk info (big machine)
	
	private RLabel taDiscribe = new RLabel();	
	private JScrollPane spDiskInfo = new JScrollPane();
	private TableShareDiskInfo tbDiskInfo = new TableShareDiskInfo();
	
	private DefaultCellEditor pointCellEditor;		//mountpoint cell editor
	private JComboBox<RoseObject> pointEditorComp;
	
	private ShareDiskCellEditor replaceSrvEditor;
	private JComboBox<RoseObject> cmbReplaceSrv;	//cell editor for replace server use disk info
	private JTextField tfReplaceSrv; 	//linux
	
	private DefaultCellEditor actSrvEditor;		//cell editor for active server use disk info (big machine)
	private JComboBox<RoseObject> cmbActSrv;
	private JTextField tfActSrv;	//linux

	/**
	 * Columns listed here are passed to the model as the partial read-only set. Editability is
	 * decided by TableShareDiskInfo.isCellEditable, which allows only RSDI_COLUMN_INDEX.
	 */
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable(new int[]{ MP_COLUMN_INDEX, RSDI_COLUMN_INDEX });
	
	private struct_app_service_object[] jobs = null;	//info for all jobs
	private HashMap<String, struct_app_service_object> jobMap = new HashMap<String, struct_app_service_object>();	//map use job name and job
	
	private DlgReplace parent = null;
	
	/* OS type, 0:windows, otherwise linux */
	private int osType = 3; 	
	
	/**
	 * installComponents must run before loadLanguage, because loadLanguage binds text to
	 * taDiscribe after it is added to the panel.
	 */
	public StepShareDisk(int stepIndex, DlgReplace parent)
	{
		super(stepIndex);
		this.parent = parent;
		installComponents();
		loadLanguage();
	}

	@Override
	public boolean initialize(RoseObject param)
	{
		jobs = (struct_app_service_object[])param.list;
		IOServer smSrv = (IOServer)param.tag_o;
		IOServer bigSrv = (IOServer)param.extend;
		osType = smSrv.get_server_type();
		
		//update table components, init cell editors, table headers
		updateComponents();
		initTableHeader(smSrv.getServerName(), bigSrv.getServerName());
		initMountPoint();
		
		// Only type 0 reads disk lists from both servers. Any nonzero tag_i from getAllDisks
		// aborts the step with false, and the table is then left without rows.
		if(0 == osType){
			//init vector of each disk info
			String msg = GuiLanguageTools.getResource("MSG_GET_ALL_DISKS_FAILED");		
			ReplaceManager mgr = parent.getManager();
			RoseObject ret = mgr.getAllDisks(smSrv);
			if(0 != ret.tag_i){
				//win version, invoke win cmd failed
				msg = smSrv.getServerName() + " " + msg;
				Dlg.showMessage(this, msg, ret.tag_i, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			Vector<struct_basic_disk_info> smDisks = ((struct_basic_disk_list)ret.tag_o).getDiskList();
			
			ret = mgr.getAllDisks(bigSrv);
			if(0 != ret.tag_i){
				//win version, invoke win cmd failed
				msg = bigSrv.getServerName() + " " + msg;
				Dlg.showMessage(this, msg, ret.tag_i, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			Vector<struct_basic_disk_info> bigDisks = ((struct_basic_disk_list)ret.tag_o).getDiskList();
			
			//init the combo box
			initCombobox(smDisks, false);
			initCombobox(bigDisks, true);
			
			//init table model
			initTableModelForWin(jobs);
		}else{
			initTableModelForLinux(jobs);
		}
		return true;
	}

	private void installComponents()
	{
		add(taDiscribe, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 3, 5), 0, 0));		
		add(spDiskInfo, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(5, 5, 3, 5), 0, 0));		
	}
	
	private void updateComponents()
	{
		spDiskInfo.getViewport().setBackground(Color.white);
		spDiskInfo.getViewport().setView(tbDiskInfo);
		
		// Ends an open edit when focus leaves the table, so checkValid reads the committed value
		// rather than a half-edited one.
		tbDiskInfo.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// The column count must be set before initTableCellEditor, which fetches columns 0 to 3
		// from the column model.
		tableModel.setColumnCount(COLUMN_COUNT);
		tbDiskInfo.setModel(tableModel);
		tbDiskInfo.setRowHeight(ROW_HEIGHT);
		
		initTableCellEditor();
	}
	
	@Override
	protected void loadLanguage()
	{
		Object obj[][] = {
				{taDiscribe, "WIZARD_REPLACE_SHARE_DISK_DESCRIBE"}
		};
		
		GuiLanguageTools.installMultiLanguage(obj);
	}
	
	@Override
	public String getStepName()
	{
		return GuiLanguageTools.getResource("WIZARD_REPLACE_STEP_SHARE_DISK_NAME");
	}
	
	@Override
	public boolean checkValid()
	{
		//check mount point can not be same
		if(checkMountPointRepeat()) return false;
		
		//check each disk can only add one time
		if(checkDiskInfoRepeat()) return false;
		
		// check if 2 servers use the same active disks and standby disks
		// windows only
		if(0 == osType && !checkUseSameDisk()) return  false;
		
		//set the disk info to job
		setDiskInfoForJob();
		
		return true;
	}
	
	@Override
	public void doWork()
	{
		setWorkSuccessfully(true);
	}
	
	@Override
	public void clearData()
	{
		// Drops all rows so that a later initialize starts from an empty table.
		tableModel.setRowCount(0);
		super.clearData();
	}
	
	//disk comboBox should remember the option 
	private void initTableCellEditor()
	{
		//mount point cell  
		pointEditorComp = new JComboBox<RoseObject>();
		pointCellEditor = new DefaultCellEditor(pointEditorComp);

		//replace server use disk info cell
		if(0 == osType){
			cmbReplaceSrv = new JComboBox<RoseObject>();
			replaceSrvEditor = new ShareDiskCellEditor(cmbReplaceSrv);
		}else{
			tfReplaceSrv = new JTextField();
			replaceSrvEditor = new ShareDiskCellEditor(tfReplaceSrv);
		}
				
		//active server use disk info cell
		if(0 == osType){
			cmbActSrv = new JComboBox<RoseObject>();		
			actSrvEditor = new DefaultCellEditor(cmbActSrv);
		}else{
			tfActSrv = new JTextField();		
			actSrvEditor = new DefaultCellEditor(tfActSrv);
		}
		
		//set for each column
		TableCellEditor[] editors = new TableCellEditor[]{
			null,
			pointCellEditor,
			replaceSrvEditor,
			actSrvEditor
		};
		
		for(int index = 0; index < COLUMN_COUNT; ++index){
			tbDiskInfo.getColumnModel().getColumn(index).setCellEditor(editors[index]);
		}
	}
	
	//set the header info for each column
	private void initTableHeader(String smSrvName, String bigSrvName)
	{
		String[] headers = {
			"Job",
			GuiLanguageTools.getResource("DLG_RES_DISK_LB_MOUNT_POINT"),
			smSrvName,
			bigSrvName
		};
		
		for(int index = 0; index < COLUMN_COUNT; ++index){
			tbDiskInfo.getColumnModel().getColumn(index).setHeaderValue(headers[index]);
		}
	}
	
	//init mount point
	private void initMountPoint()
	{
		// Adds one single-letter item per letter from A to Z, 26 in all. Each call appends to the
		// combo and never clears it, so repeated initialize calls add duplicate letters.
		for(byte i = (byte)'A'; i <= (byte)'Z'; ++i){
			byte[] ch = {i};
			pointEditorComp.addItem(new RoseObject(new String(ch)));
		}
	}
	
	//init the disk combo box
	private void initCombobox(Vector<struct_basic_disk_info> arbDisks, boolean isBigSrv)
	{
		// The flag picks the combo: true for the big-server combo (column 3) and false for the
		// replace-server combo (column 2). Each item is shown as "Disk<number>(<id>)", with the
		// disk info kept in tag_o.
		JComboBox<RoseObject> cmb = isBigSrv ? cmbActSrv : cmbReplaceSrv;
		cmb.removeAllItems();
		
		for(int index = 0; index < arbDisks.size(); ++index){
			struct_basic_disk_info disk = arbDisks.elementAt(index);
			String display = "Disk" + disk.getDiskNumber() + "(" + disk.getDiskID() + ")";
			RoseObject itemModel = new RoseObject(display);
			itemModel.tag_o = disk;
			cmb.addItem(itemModel);
		}
	}
	
	private void initTableModelForWin(struct_app_service_object[] jobs)
	{
		//find all shared disk
		jobMap.clear();
		tableModel.setRowCount(0);	//clear all rows
		for(int index = 0; index < jobs.length; ++index){
			struct_app_service_object job = jobs[index];
			struct_res_disk resDisk = job.getDiskRes();
			Vector<struct_res_disk_data> diskDataVec = resDisk.getDiskList();
			if(diskDataVec.size() > 0){
				jobMap.put(job.getName(), job);
			}
			
			//get the shared disk info
			for(int diskIndex = 0; diskIndex < diskDataVec.size(); ++diskIndex){
				struct_res_disk_data diskData = diskDataVec.get(diskIndex);
				Vector<RoseObject> rowData = new Vector<RoseObject>();
				
				//add to the data model
				RoseObject columnData = new RoseObject(job.getName());
				columnData.tag_o = diskData;
				rowData.add(columnData);
				
				columnData = new RoseObject(diskData.getMountPoint());
				rowData.add(columnData);
				
				columnData = getColumnDataByDiskId(diskData.getStandbyDiskIdStr());
				rowData.add(columnData);
				
				// Column 3 is built from the job's recorded active disk, not from a combo item.
				// The number and mount-point count are narrowed to byte, so values above 127 wrap
				// around.
				columnData = new RoseObject();
				columnData.tag_s = "Disk" + diskData.getActiveDiskNo() + "(" + diskData.getActiveDiskIdStr() + ")";
				columnData.tag_o = new struct_basic_disk_info((byte)diskData.getActiveDiskNo(), diskData.getActiveDiskId(), (byte)diskData.getMountPointCnt());
				rowData.add(columnData);
				
				tableModel.addRow(rowData);
			}
		}
	}
	
	private void initTableModelForLinux(struct_app_service_object[] jobs)
	{
		//find all shared disk
		jobMap.clear();
		for(int index = 0; index < jobs.length; ++index){
			struct_app_service_object job = jobs[index];
			struct_res_disk resDisk = job.getDiskRes();
			Vector<struct_res_disk_data> diskDataVec = resDisk.getDiskList();
			if(diskDataVec.size() > 0){
				jobMap.put(job.getName(), job);
			}
			
			//get the shared disk info
			for(int diskIndex = 0; diskIndex < diskDataVec.size(); ++diskIndex){
				struct_res_disk_data diskData = diskDataVec.get(diskIndex);
				Vector<RoseObject> rowData = new Vector<RoseObject>();
				
				//add to the data model
				RoseObject columnData = new RoseObject(job.getName());
				columnData.tag_o = diskData;
				rowData.add(columnData);
				
				columnData = new RoseObject(diskData.getMountPoint());
				rowData.add(columnData);
				
				columnData = new RoseObject(diskData.getStandbyDevName());
				rowData.add(columnData);
				
				columnData = new RoseObject(diskData.getActiveDevName());
				rowData.add(columnData);
				
				tableModel.addRow(rowData);
			}
		}
	}
	
	//find the disk data by diskid in the replace server combo box, first item if none matches
	private RoseObject getColumnDataByDiskId(String diskId)
	{
		RoseObject columnData = null;
		RoseObject item;
		for(int index = 0; index < cmbReplaceSrv.getItemCount(); ++index){
			item = cmbReplaceSrv.getItemAt(index);
			if(RoseString.isEqual(String.valueOf(((struct_basic_disk_info)item.tag_o).getDiskID()), diskId)){
				columnData = item;
				break;
			}
		}
		if(null == columnData){
			columnData = cmbReplaceSrv.getItemAt(0);
		}		
		return columnData;
	}
	
	private boolean checkMountPointRepeat()
	{
		int rowCnt = tbDiskInfo.getRowCount();
		for(int i = 0; i < rowCnt; ++i){
			for(int j = i + 1; j < rowCnt; ++j){
				String point1 = tbDiskInfo.getValueAt(i, 1).toString();
				String point2 = tbDiskInfo.getValueAt(j, 1).toString();
				if(RoseString.isEqual(point1, point2)){
					Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_MOUNT_POINT_REPEAT"), 0, GuiLanguage.msgbox_title_error.tag_s, 0);
					return true;
				}
			}
		}
		return false;
	}
	
	//check each disk for selelcted shared disk info, or disk no is same with some other disk
	private boolean checkDiskInfoRepeat()
	{
		int rowCnt = tbDiskInfo.getRowCount();
		for(int row = 0; row < rowCnt; ++row){
			for(int nextRow = row + 1; nextRow < rowCnt; ++nextRow){
				//if disk info already used
				Object rowValue = tbDiskInfo.getValueAt(row, 2);
				Object nextRowValue = tbDiskInfo.getValueAt(nextRow, 2);
				if(RoseString.isEqual(rowValue.toString(), nextRowValue.toString())){
					Dlg.showMessage(this, nextRowValue.toString() + GuiLanguageTools.getResource("MSG_SHARE_DISK_REPEAT"), 0, GuiLanguage.msgbox_title_error.tag_s, 0);
					return true;
				}
			}
		}
		return false;
	}
	
	/* 
	 * 1. check if 2 servers use the exact same active disk
	 * 2. check if 2 servers use the exact same standby disk
	 * win only 
	 */
	private boolean checkUseSameDisk()
	{
		//for each row
		for(int rowIndex = 0; rowIndex < tbDiskInfo.getRowCount(); ++rowIndex){
			RoseObject repSrvColumn = (RoseObject)tbDiskInfo.getValueAt(rowIndex, 2);
			RoseObject actSrvColumn = (RoseObject)tbDiskInfo.getValueAt(rowIndex, 3);
			struct_basic_disk_info repSrvDiskInfo = (struct_basic_disk_info)repSrvColumn.tag_o;
			struct_basic_disk_info actSrvDiskInfo = (struct_basic_disk_info)actSrvColumn.tag_o;
			
			if(null == repSrvDiskInfo){
				Dlg.showMessage(
					this, 
					GuiLanguageTools.getResource("MSG_TWO_SRV_MUST_USE_SAME_DISK"), 
					0, 
					GuiLanguage.msgbox_title_error.tag_s, 
					0);
				return false;
			}
			
			//check if partitions are valid
			if(!repSrvDiskInfo.isPartionValid() || !actSrvDiskInfo.isPartionValid()){
				Dlg.showMessage(this, GuiLanguage.msg_box_partion_invalid, 0, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			
			//check if 2 servers use the same partions
			if(repSrvDiskInfo.getPartionCount() != actSrvDiskInfo.getPartionCount()){
				Dlg.showMessage(this, GuiLanguage.msg_box_mountpoing_not_match, 0, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			
			//check if is same disks
			if(!RoseString.isEqual(repSrvDiskInfo.getDiskID(), actSrvDiskInfo.getDiskID())){
				Dlg.showMessage(
					this, 
					GuiLanguageTools.getResource("MSG_TWO_SRV_MUST_USE_SAME_DISK"), 
					0, 
					GuiLanguage.msgbox_title_error.tag_s, 
					0);
				return false;
			}
		}
		return true;
	}
	
	//set disk info of selected item for each job
	private void setDiskInfoForJob()
	{
		//clear disk list for each job
		Iterator<String> keys = jobMap.keySet().iterator();
		while(keys.hasNext()){
			jobMap.get(keys.next()).getDiskRes().clearDisk();
		}
		
		if(0 == osType){
			setJobDiskDataForWin();
		}else{
			setJobDiskDataForLinux();
		}
	}
	
	
	private void setJobDiskDataForWin()
	{
		//for each row of table
		for(int index = 0; index < tbDiskInfo.getRowCount(); ++index){
			RoseObject columnData = (RoseObject)tbDiskInfo.getValueAt(index, 0);
			struct_res_disk_data diskData = (struct_res_disk_data)columnData.tag_o;
			struct_app_service_object job = jobMap.get(columnData.tag_s);
			
			//mount point
			columnData = (RoseObject)tbDiskInfo.getValueAt(index, 1);
			diskData.setMountPoint(columnData.tag_s);
			
			//active disk 
			columnData = (RoseObject)tbDiskInfo.getValueAt(index, 2);
			struct_basic_disk_info diskInfo =  (struct_basic_disk_info)columnData.tag_o;
			diskData.setActiveDisk(diskInfo.getDiskNumber(), diskInfo.getDiskID());
			
			//stand by disk
			columnData = (RoseObject)tbDiskInfo.getValueAt(index, 3);
			diskInfo =  (struct_basic_disk_info)columnData.tag_o;
			diskData.setStandbyDisk(diskInfo.getDiskNumber(), diskInfo.getDiskID());
			
			job.getDiskRes().addDisk(diskData);
		}
	}
	
	private void setJobDiskDataForLinux()
	{
		//for each row of table
		for(int index = 0; index < tbDiskInfo.getRowCount(); ++index){
			RoseObject columnData = (RoseObject)tbDiskInfo.getValueAt(index, 0);
			struct_app_service_object job = jobMap.get(columnData.tag_s);			
			
			struct_res_disk_data newDiskData = (struct_res_disk_data)columnData.tag_o;
			
			//mount point
			columnData = (RoseObject)tbDiskInfo.getValueAt(index, 1);
			newDiskData.setMountPoint(columnData.tag_s);
			
			//active dev 
			columnData = (RoseObject)tbDiskInfo.getValueAt(index, 2);
			newDiskData.setActiveDevName(columnData.tag_s);
			
			//stand by dev
			columnData = (RoseObject)tbDiskInfo.getValueAt(index, 3);
			newDiskData.setStandbyDevName(columnData.tag_s);
			
			job.getDiskRes().getDiskList().add(newDiskData);
		}
	}
	
	/**
	 * Table of job/disk info mapping.<p>
	 * 1.Only third column is editable, others are not.<p>
	 * 2.Set the value by matching the tag_s of disk info with object tag_s.
	 */
	private class TableShareDiskInfo extends JTable
	{
		private static final long serialVersionUID = 1L;
		
		@Override
		public boolean isCellEditable(int row, int column)
		{
			return column == RSDI_COLUMN_INDEX ? true : false;
		}
		
		@Override
		public Component prepareEditor(TableCellEditor editor, int row, int column)
		{
			// Before editing column 2, the editor is preset to the cell's current value. With a
			// combo, it selects the item whose tag_s matches, or item 0 when none matches and the
			// combo is not empty.
			if(column == RSDI_COLUMN_INDEX){
				RoseObject value = (RoseObject)getValueAt(row, column);
				if(0 == osType){
					int count = cmbReplaceSrv.getItemCount();
					
					int i = 0;
					for(; i < count; ++i){
						RoseObject robj = cmbReplaceSrv.getItemAt(i);
						if(robj.tag_s.equals(value.tag_s)){
							cmbReplaceSrv.setSelectedIndex(i);
							break;
						}
					}
					
					if(i >= count && count > 0){	//default access
						cmbReplaceSrv.setSelectedIndex(0);
					}
				}else{
					tfReplaceSrv.setText(value.tag_s);
				}
			}
			
			return super.prepareEditor(editor, row, column);
		}		
	}
	
	/**
	 *	Accept RoseObject,String
	 */
	private class ShareDiskCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = 1L;

		public ShareDiskCellEditor(JTextField textField)
		{
			super(textField);
		}
		
		public ShareDiskCellEditor(JComboBox<?> comboBox)
		{
			super(comboBox);
		}
		
		@Override
		public Object getCellEditorValue() 
		{
			if(editorComponent instanceof JTextField){
				return new RoseObject(super.getCellEditorValue().toString());
			}
			return super.getCellEditorValue();
		}
    }
}
