/*
 * Wizard step that shows, for each disk group, the arbitration disk on two servers and writes the
 * chosen values back into the groups' StructGroupDisk entries. initialize unpacks a RoseObject
 * carrying two IOServers and the groups, builds the column editors and fills the table. With
 * osType 0 it fetches each server's arbitration disks through the parent's ReplaceManager and
 * offers them in combo boxes; otherwise it shows device names in text-field editors. On the osType
 * 0 path, checkValid requires matching disk IDs in each row, and getArbDiskGroups copies each
 * row's column-1 value into slot 0 of that group's disk data.
 */
package wizard.replace;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.IOServer;

import struct.StructDiskBaseData;
import struct.StructGroupDisk;
import struct.struct_basic_disk_info;

import util.RoseObject;
import util.RoseString;

public class StepArbitralDisk extends StepPanel
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Columns are, in order, the group name, the first server's arbitration disk and the second
	 * server's; COLUMN_WIDTH and the editor array in updateComponents follow the same order.
	 */
	private final int			COLUMN_COUNT			= 3;
	
	private final int[]			COLUMN_WIDTH			= new int[]{50, 165, 165};
	
	private final int			ROW_HEIGHT				= 25;
	
	private final int			INDEX_GRP_NAME			= 0;
	
	private final int			INDEX_SM_ARBDISK		= 1;
	
	private final int			INDEX_BIG_ARBDISK		= 2;
	
	private RLabel				taDescribe				= new RLabel();
	
	private JScrollPane			sp						= new JScrollPane();
	
	private JTable				tbDiskGroup				= new JTable();
	
	private ModelPartialReadonlyTable			tableModel				= new ModelPartialReadonlyTable(new int[]{1});
	
	private ArbDiskCellEditor	replaceSrvCellEditor	= null;
	
	private ArbDiskCellEditor	actSrvCellEditor		= null;
	
	private JComboBox<RoseObject>		cmbReplaceSrv			= new JComboBox<RoseObject>();
	
	private JComboBox<RoseObject>		cmbActSrv				= new JComboBox<RoseObject>();
	
	private RTextField2			tfReplaceSrv			= new RTextField2();
	
	private RTextField2			tfActSrv				= new RTextField2();
	
	/**
	 * Arrays.copyOf makes a shallow copy, so the StructGroupDisk elements are shared with the
	 * caller and getArbDiskGroups changes the caller's objects too.
	 */
	private StructGroupDisk[]	grpDisks				= null;
	
	/**
	 * Chooses which disk-data slot the table reads as the act server's disk: 0 when true and 1
	 * when false.
	 */
	private boolean				isActSrvSmallSrv		= false;
	
	/**
	 * Only 0 versus any other value matters here: 0 selects combo-box editors and disk-ID lookups,
	 * and anything else selects text fields and device names.
	 */
	private int					osType					= 3;
	
	private DlgReplace			parent					= null;
	
	public StepArbitralDisk(int stepIndex, DlgReplace parent)
	{
		super(stepIndex);
		this.parent = parent;
		
		installComponents();
		loadLanguage();
	}
	
	public boolean initialize(RoseObject param)
	{
		//User object:boolean,大机节点是否是小机群的Server(true),IOServer,小机远程通信服务器;ext:IOServer,大机远程通信服务器;List:StructGroupDisk[]
		isActSrvSmallSrv = param.tag_b;
		// These casts require tag_o and extend to hold IOServer and list a StructGroupDisk[], or a
		// ClassCastException is thrown.
		IOServer smSrv = (IOServer)param.tag_o;
		IOServer bigSrv = (IOServer)param.extend;
		StructGroupDisk[] grpDiskArray = (StructGroupDisk[])param.list;
		// This early return happens before setInitialized and leaves grpDisks unchanged, so
		// getArbDiskGroups returns null unless groups were loaded earlier.
		if (null == grpDiskArray)
		{
			//没有关联了磁盘的磁盘组
			return true;
		}
		
		osType = smSrv.get_server_type();
		// Editors are rebuilt for the current osType before any rows are added; rows are only
		// appended, so clearData must empty the model before initialize runs again.
		updateComponents();
		updateTableHeader(smSrv.getServerName(), bigSrv.getServerName());		//更新报表的标题
		grpDisks = Arrays.copyOf(grpDiskArray, grpDiskArray.length);
		
		// A failed lookup on either server shows the returned error code with that server's name
		// as a prefix and stops with false, leaving the step uninitialized.
		if(0 == osType)
		{
			//获取Win的仲裁盘磁盘信息
			String msg = GuiLanguageTools.getResource("MSG_GET_ALL_ARBITRAL_DISK_GROUP_FAILED");
			ReplaceManager mgr = parent.getManager();
			RoseObject ret = mgr.getArbDisks(smSrv);
			if(0 != ret.tag_i)
			{
				msg = smSrv.getServerName()+" "+msg;
				Dlg.showMessage(this, msg, ret.tag_i, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			
			@SuppressWarnings("unchecked")
			Vector<struct_basic_disk_info> smArbDisks = (Vector<struct_basic_disk_info>)ret.tag_o;
			
			ret = mgr.getArbDisks(bigSrv);
			if(0 != ret.tag_i)
			{
				msg = bigSrv.getServerName()+" "+msg;
				Dlg.showMessage(this, msg, ret.tag_i, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			@SuppressWarnings("unchecked")
			Vector<struct_basic_disk_info> bigArbDisks = (Vector<struct_basic_disk_info>)ret.tag_o;
			
			// cmbReplaceSrv, filled first, backs the column-1 editor and the row preselection in
			// getColumnDataByDiskId, so it must be loaded before initTableModelForWin runs;
			// cmbActSrv backs column 2.
			initCombobox(smArbDisks, false);
			initCombobox(bigArbDisks, true);
			initTableModelForWin();
		}
		else
		{
			initTableModelForLinux();
		}
		
		setInitialized(true);
		return true;
	}

	public void doWork()
	{
		setWorkSuccessfully(true);
	}
	
	public void clearData()
	{
		tableModel.setRowCount(0);
		super.clearData();
	}

	public StructGroupDisk[] getArbDiskGroups()
	{
		if (null == grpDisks)
			return null;
		
		if (isActSrvSmallSrv)
		{
			//如果是大机远程节点是小机群Server的话，需要把主盘信息搬到仲裁盘信息中去以使大机远程节点是仲裁盘磁盘所有者
			for (int index = 0; index < grpDisks.length; index++)
			{
				StructGroupDisk grpDisk = grpDisks[index];
				// Slot 1 is set to the same object as slot 0 before slot 0 is updated from the
				// table below.
				StructDiskBaseData actDiskData = grpDisk.getArbitral().getDiskData()[0];
				grpDisk.getArbitral().getDiskData()[1] = actDiskData;
			}
		}
		
		if (0 == osType)
		{
			for(int index=0; index<grpDisks.length; index++)
			{
				StructGroupDisk grpDisk = grpDisks[index];
				// The row index equals the array index because the init methods add one row per
				// group in array order; only column 1 is read, and its disk ID and number go into
				// slot 0.
				RoseObject selectItem = (RoseObject)tableModel.getValueAt(index, INDEX_SM_ARBDISK);
				struct_basic_disk_info diskInfo = (struct_basic_disk_info)selectItem.tag_o;
				StructDiskBaseData smDiskData = grpDisk.getArbitral().getDiskData()[0];
				smDiskData.setDiskId(diskInfo.getDiskId());
				smDiskData.setDiskNo(diskInfo.getDiskNumber());
			}
		}
		else
		{
			for(int index=0; index<grpDisks.length; index++)
			{
				StructGroupDisk grpDisk = grpDisks[index];
				RoseObject selectItem = (RoseObject)tableModel.getValueAt(index, INDEX_SM_ARBDISK);
				StructDiskBaseData smDiskData = grpDisk.getArbitral().getDiskData()[0];
				// trim drops surrounding spaces from the typed device name before it is stored in
				// slot 0.
				smDiskData.setDevName(selectItem.tag_s.trim());
			}
		}

		return grpDisks;
	}

	private void updateComponents()
	{
		//表
		sp.getViewport().setBackground(Color.white);
		sp.getViewport().setView(tbDiskGroup);
		// Makes the table end an edit when it loses focus, so a value chosen or typed just before
		// moving on reaches the model that checkValid and getArbDiskGroups read.
		tbDiskGroup.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		tbDiskGroup.setModel(tableModel);
		tableModel.setColumnCount(COLUMN_COUNT);
		if (0 == osType) {
			replaceSrvCellEditor = new ArbDiskCellEditor(cmbReplaceSrv);
			actSrvCellEditor = new ArbDiskCellEditor(cmbActSrv);
		} else {
			replaceSrvCellEditor = new ArbDiskCellEditor(tfReplaceSrv);
			actSrvCellEditor = new ArbDiskCellEditor(tfActSrv);
		}
		tbDiskGroup.setRowHeight(ROW_HEIGHT);
		// Column 0 gets a null editor, which leaves it to the table's default editor.
		ArbDiskCellEditor[] editors = new ArbDiskCellEditor[] {
				null, replaceSrvCellEditor, actSrvCellEditor };
		for (int index = 0; index < COLUMN_COUNT; index++) {
			tbDiskGroup.getColumnModel().getColumn(index)
					.setCellEditor(editors[index]);
			tbDiskGroup.getColumnModel().getColumn(index)
					.setPreferredWidth(COLUMN_WIDTH[index]);
		}
	}	
	
	private void installComponents()
	{
		// A grid position of -1 is RELATIVE and a width of 0 is REMAINDER, so each component takes
		// a full row; only the scroll pane has vertical weight and fills the remaining height.
		add(taDescribe, new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 5), 0, 0));
		add(sp, new GridBagConstraints(-1, -1, 0, GridBagConstraints.REMAINDER, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 3, 5), 0, 0));
	}

	protected void loadLanguage()
	{
		//载入语言字符串
		Object[][] list = new Object[][]{
				 { taDescribe, "WIZARD_REPLACE_ARBITRAL_DISK_GROUP_DESCRIBE" }
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	public String getStepName()
	{
		return GuiLanguageTools.getResource("WIZARD_REPLACE_STEP_ARBITRAL_NAME");
	}
	
	public boolean checkValid()
	{
		if(0 == osType)
		{
			for(int rowIndex = 0; rowIndex < tableModel.getRowCount(); rowIndex++)
			{
				//检测简要的主盘和大机的主盘真实ID是否一致，这是需要的。
				String diskGrpName = tableModel.getValueAt(rowIndex, INDEX_GRP_NAME).toString();
				struct_basic_disk_info smArbDisk = null;
				RoseObject columnData = (RoseObject)tableModel.getValueAt(rowIndex, INDEX_SM_ARBDISK);
				if(null != columnData)
					smArbDisk = (struct_basic_disk_info)columnData.tag_o;
				
				columnData = (RoseObject)tableModel.getValueAt(rowIndex, INDEX_BIG_ARBDISK);
				struct_basic_disk_info bigArbDisk = null;
				if(null != columnData)
					bigArbDisk = (struct_basic_disk_info)columnData.tag_o;
				
				// A row fails when either cell is empty or the two disk IDs differ; for example,
				// IDs "A" and "B" stop the check at that row, with the group name leading the
				// message.
				if(null == smArbDisk || null == bigArbDisk || !RoseString.isEqual(smArbDisk.getDiskID(), bigArbDisk.getDiskID()))
				{
					StringBuilder msg = new StringBuilder(diskGrpName);
					msg.append(":").append(GuiLanguageTools.getResource("MSG_ARBITRAL_DISK_GROUP_2_SERVER_INFO_DIFF"));
					Dlg.showMessage(this, msg, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
					return false;
				}
			}
		}
		
		// When osType is non-zero, rows are not checked and typed device names are accepted as
		// given.
		return true;
	}
	
	private void updateTableHeader(String smSrvName, String bigSrvName)
	{
		// Column 0 gets the localized group-name header, and columns 1 and 2 get the two server
		// names.
		String[] headers = new String[]{GuiLanguageTools.getResource("TABLE_HEADER_COLUMN_DISK_GROUP_NAME"), smSrvName, bigSrvName};
		for(int index = 0; index < COLUMN_COUNT; index++)
		{
			tbDiskGroup.getColumnModel().getColumn(index).setHeaderValue(headers[index]);
		}
	}
	
	private void initCombobox(Vector<struct_basic_disk_info> arbDisks, boolean isBigSrv)
	{		
		JComboBox<RoseObject> cmb = isBigSrv ? cmbActSrv : cmbReplaceSrv;
		cmb.removeAllItems();
		for(int index=0; index<arbDisks.size(); index++)
		{
			struct_basic_disk_info disk = arbDisks.elementAt(index);
			// Each item displays as Disk<number>(<ID>), so disk number 2 with ID X shows as
			// "Disk2(X)"; the item carries the disk info in tag_o for ID comparisons.
			String display = "Disk"+disk.getDiskNumber()+"("+disk.getDiskID()+")";
			RoseObject itemModel = new RoseObject(display);
			itemModel.tag_o = disk;
			cmb.addItem(itemModel);
		}
	}
	
	private void initTableModelForWin()
	{
		int actDiskIndex = isActSrvSmallSrv ? 0 : 1;
		
		for(int index=0; index<grpDisks.length; index++)
		{
			Vector<RoseObject>	rowData	= new Vector<RoseObject>();
			StructGroupDisk grpDisk = grpDisks[index];
			//0.Group Name
			RoseObject columnData = new RoseObject(grpDisk.getGroupName());
			rowData.add(columnData);
			//1.Small Server Arbitral Disk
			StructDiskBaseData actSrvDiskData = grpDisk.getArbitral().getDiskData()[actDiskIndex];
			// Column 1 starts on the combo item whose ID matches this slot's disk, or on the
			// fallback described for getColumnDataByDiskId.
			columnData = getColumnDataByDiskId(actSrvDiskData.getDiskId());
			rowData.add(columnData);
			//Big Server Arbitral Disk
			columnData = new RoseObject();
			// Column 2 is built from the same slot and wraps a struct_basic_disk_info, so that
			// checkValid can compare its disk ID with column 1's.
			columnData.tag_s = "Disk"+actSrvDiskData.getDiskNo()+"("+actSrvDiskData.getDiskId()+")";
			columnData.tag_o = new struct_basic_disk_info((byte)actSrvDiskData.getDiskNo(), actSrvDiskData.getDiskIdEx(), (byte)0);
			rowData.add(columnData);
			
			tableModel.addRow(rowData);
		}
	}
	
	private void initTableModelForLinux()
	{
		// Column 1 reads the other slot and column 2 reads this one; when isActSrvSmallSrv is
		// true, actDiskIndex is 0, so column 1 shows slot 1's device name and column 2 shows slot
		// 0's.
		int actDiskIndex = isActSrvSmallSrv ? 0 : 1;
		
		for(int index=0; index<grpDisks.length; index++)
		{
			Vector<RoseObject>	rowData	= new Vector<RoseObject>();
			StructGroupDisk grpDisk = grpDisks[index];
			//0.Group Name
			rowData.add(new RoseObject(grpDisk.getGroupName()));
			//1.Small Server Arbitral Disk
			rowData.add(new RoseObject(grpDisk.getArbitral().getDiskData()[1 - actDiskIndex].getDevName()));
			//2.ActSrv Disk Name Editable, Assumed that it is valid.
			rowData.add(new RoseObject(grpDisk.getArbitral().getDiskData()[actDiskIndex].getDevName()));
			
			tableModel.addRow(rowData);
		}
	}
	
	/**
	 * This compares a combo item's disk ID with the given disk ID. If no item matches it falls back to the
	 * first item, or to null when the list is empty, which checkValid then rejects.
	 */
	private RoseObject getColumnDataByDiskId(String diskId)
	{
		RoseObject columnData = null;
		for(int index=0; index<cmbReplaceSrv.getItemCount(); index++)
		{
			RoseObject item = cmbReplaceSrv.getItemAt(index);
			if(RoseString.isEqual(((struct_basic_disk_info)item.tag_o).getDiskID(), diskId))
			{
				columnData = item;
				break;
			}
		}
		if(null == columnData)
			columnData = cmbReplaceSrv.getItemAt(0);
		
		return columnData;
	}
	
	/**
	 * Wraps text-field edits in a RoseObject so every column-1 cell can be cast to RoseObject in
	 * getArbDiskGroups and checkValid; combo edits already return the selected RoseObject item.
	 */
	private class ArbDiskCellEditor extends DefaultCellEditor
	{
		private static final long	serialVersionUID	= 1L;

		public ArbDiskCellEditor(JTextField textField)
		{
			super(textField);
		}
		
		public ArbDiskCellEditor(JComboBox<?> comboBox)
		{
			super(comboBox);
		}
		
		public Object getCellEditorValue()
		{
			if(editorComponent instanceof JTextField)
			{
				return new RoseObject(super.getCellEditorValue().toString());
			}
			return super.getCellEditorValue();
		}
	}
}
