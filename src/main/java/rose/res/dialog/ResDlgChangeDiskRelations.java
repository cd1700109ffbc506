/*
 * Shows a modal dialog in which each server row of a caller's table lists its disks in numbered
 * columns, and writes the edited disk lists back into that table on OK. The constructor builds the
 * layout, wires the buttons and installs texts, then fills the table, centres the dialog and
 * blocks in setVisible until it closes. initialize copies each source row, moves rows whose item
 * flag is false to the top and records in viewModel which source row each view row came from.
 * btnOk_actionPerformed maps view rows back through viewToModel. Only rows whose flag is true are
 * written back, and only after every one passes the duplicate-disk check.
 */
package rose.res.dialog;

import com.oblenia.swing.RDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import rose.base.InterfaceExtOperate;
import rose.res.editor.ResEditorChangeDiskRelations;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.extend.table.ResBasicTable;
import rose.res.mode.ResModelDynamicDiskGroupTable;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructDynamicDiskInfo;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResDlgChangeDiskRelations extends RDialog {

	private static final long serialVersionUID = 1L;
	private ResModelDynamicDiskGroupTable tbModel = new ResModelDynamicDiskGroupTable();
	private JTable table = new ResBasicTable(tbModel);
	private DefaultTableModel tbSelModel = null; 
	private ResObject title_server = new ResObject();
	private ResObject header_disk =  new ResObject();
	private JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	/**
	 * Maps a view row index to a source row index; it is only filled once a row with a false flag
	 * has been seen, and identity is used before that.
	 */
	private HashMap<Integer, Integer> viewModel = new HashMap<Integer, Integer>();
	/**
	 * Set when the first non-editable row is met; it tells viewToModel whether viewModel holds the
	 * mapping.
	 */
	boolean findCanNotEditRow = false;
	
	/**
	 * 动态硬盘组服务器硬盘设置
	 * @param owner
	 * @param model 传入原数据
	 */
	public ResDlgChangeDiskRelations(Window owner,DefaultTableModel model,InterfaceExtOperate extOperate)
	{
		super(owner);
		// The source model is kept so OK can write the results into its column-1 objects.
		tbSelModel = model;
		putComponent();
		initListener();
		installMutiLauguage();
		// This runs after installMutiLauguage because the column headers are read from the tag_s
		// of title_server and header_disk, which are handed to the language install first.
		initialize();
		
		extOperate.toCenter(extOperate.getActiveWindow(), this);
        // The dialog is modal, so this call does not return until closeDialog hides it.
        setVisible(true);
	}
	
	private void putComponent()
	{
		
		setPreferredSize(new Dimension(650, 300));
		setResizable(false);
        setModal(true);
        
        initComponent();
        ResScrollPaneClass sp = new ResScrollPaneClass();
        sp.setViewportView(table);
        
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnOk.setMargin(new Insets(2, 2, 2, 2));
		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		btnCancel.setMnemonic(KeyEvent.VK_C);
		btnCancel.setMargin(new Insets(2, 2, 2, 2));
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		JPanel mainPnl = new JPanel(new GridBagLayout());
		mainPnl.add(sp,new GridBagConstraints(0, 0, 2, 1, 1.0D, 1.0D, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPnl.add(btnOk,new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		mainPnl.add(btnCancel,new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		getContentPane().add(mainPnl);
	}
	
	private void initComponent()
	{
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(22);
		// Every Object column, the server column included, uses this editor.
		table.setDefaultEditor(Object.class, new ResEditorChangeDiskRelations());
		
	}
	
	private void initListener()
	{
		SymActionListener l = new SymActionListener();
		btnOk.addActionListener(l);
		btnCancel.addActionListener(l);
	}
	
	/**
	 * 把非空的硬盘名用分号连接成字符串
	 */
	private String bulidString(String[] diskList)
	{
		String str = "";
		for (int i = 0; i < diskList.length; i++) {
			if(!ResString.isNull(diskList[i]))
			{
				str += diskList[i] + ";";
			}	
		}
		// The separator after the last name is removed, so ["disk1", null, "disk3"] gives
		// "disk1;disk3"; when nothing was added the substring step is skipped.
		return ResString.isNull(str) ? "" : str.substring(0,str.length()-1);
	}
	
	/**
	 * 初始化表
	 */
	private void initialize()
	{
		int rowCount = tbSelModel.getRowCount();
		Vector<Vector <Object>> dataVector = new Vector<Vector<Object>>();
		int maxColumn = 0;
		for (int i = 0; i < rowCount; i++) 
		{
			Vector<Object> rowData = new Vector<Object>();
		    ResObject server = (ResObject)tbSelModel.getValueAt(i, 0);
		    // A separate object is built so that overwriting tag_b with the item's flag leaves the
		    // caller's server object unchanged.
		    ResObject server2 = new ResObject();
		    server2.tag_b = server.tag_b;
		    server2.tag_c = server.tag_c;
		    server2.tag_i = server.tag_i;
		    server2.tag_l = server.tag_l;
		    server2.tag_o = server.tag_o;
		    server2.tag_s = server.tag_s;
		    server2.list = server.list;
		    server2.host = server.host;
		    ResObject item = (ResObject) tbSelModel.getValueAt(i, 1);
		    server2.tag_b = item.tag_b;
		    rowData.add(server2);
		    StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo)server.tag_o;
		    String[] diskList = item.tag_s.split(";");
		    int size = diskList.length;
		    // The longest disk list sets the number of disk columns; shorter rows are padded with
		    // null cells by setDataVector.
		    if(size > maxColumn)  maxColumn = size;
			for (int j = 0; j < size; j++) {
				if(ResString.isNull(diskList[j]) || ResString.isEqual(diskList[j], "null"))
				{
					rowData.add(null);
				}
				else
				{
					// The text after the first four characters is parsed as the disk number; a
					// non-numeric rest throws NumberFormatException.
					int no = Integer.parseInt(diskList[j].substring(4));
					String diskIdStr = StructDiskInfo.DiskIdToString(diskInfo.getDiskIdByNo(no));
					// Cells read as "name(id)"; OK later cuts the text at "(" to recover the name.
					rowData.add(diskList[j] + "(" + diskIdStr +")");
				}
			}
			
			if(server2.tag_b)
			{
				dataVector.add(rowData);
				if(findCanNotEditRow)
				{
					// Rows after the first non-editable row are recorded at the view row they were
					// appended to.
					viewModel.put(dataVector.size() - 1, i);
				}
			}
			 else
			 {
				// 不可编辑的行放到表格最前面，并记录视图行与数据行的对应关系
				 if(findCanNotEditRow)
					{
					 // Every recorded view row moves down one before the new row takes view row 0,
					 // walking from the end so no entry is overwritten before it is copied.
					 for (int j = dataVector.size() - 1; j >= 0; j--) {
						 viewModel.put(j + 1, viewModel.get(j));
					 }
					 viewModel.put(0, i);
					}else
					{
						findCanNotEditRow = true;
						viewModel.put(0, i);
						// All earlier rows were editable and appended in order, so view j+1 now
						// holds source row j. Example: A editable, B not, C editable gives {0:1,
						// 1:0, 2:2}.
						for (int j = 0; j < i; j++) {
							viewModel.put(j + 1, j);
						}
					}
				 dataVector.insertElementAt(rowData, 0);
			}
		}
		
		Vector<String> columnIdentifiers = new  Vector<String>();
		columnIdentifiers.add(title_server.tag_s);
		for (int i = 0; i < maxColumn; i++) {
			columnIdentifiers.add(header_disk.tag_s+(i +1));
		}
		tbModel.setDataVector(dataVector, columnIdentifiers);
		for (int i = 0; i <= maxColumn; i++) {
			if(i == 0)
			{
				 table.getColumnModel().getColumn(i).setPreferredWidth(100);
			}else
			{
				 table.getColumnModel().getColumn(i).setPreferredWidth(260);
			}
		}
		// With at most one disk column the dialog is made narrower.
		if (maxColumn < 2) {
			setSize(390, 300);
		}
	}
	
	/**
	 * 把视图中选中的行转换为数据记录中的行
	 * @param view 视图中的行
	 * @return 数据记录中的行
	 */
	private int viewToModel(int view)
	{
		if(findCanNotEditRow)
		{
			// Returns null, and so fails on unboxing, for any view row never recorded.
			return viewModel.get(view);
		}
		return view;
	}
	
	
	private void installMutiLauguage()
	{
			  Object[][] list = new  Object[][]{
					 {(Object)this,"DLG_DISK_GROUP_SET_DISK_TITLE"},
					 {(Object)title_server,"PANEL_DYNAMIC_DISK_SELECT_BORDER_SERVER"},
					 {header_disk,"PANEL_DYNAMIC_DISK_SELECT_TABLE_DISK"},
					 {(Object)btnOk,"BTN_OK"},
					 {(Object)btnCancel,"BTN_CANCEL"}
			  };
			  
			  ResLanguageTools.installMultiLanguage(list);	
	}
	
	/**
	 * 点击确定按钮后的动作
	 */
	private void btnOk_actionPerformed()
	{
		int rowCnt = tbModel.getRowCount();
		int columnCnt = tbModel.getColumnCount();
		HashMap<Integer, String> changes = new HashMap<Integer, String>();
		for (int i = 0; i < rowCnt; i++)
		{
			ResObject obj = (ResObject)tbModel.getValueAt(i, 0);
			if(obj.tag_b)
			{
				// Blank cells leave their slot null, and bulidString skips them.
				String[] diskList = new String[columnCnt -1];
				for (int j = 1; j < columnCnt ; j++) 
				{
					String str = (String) tbModel.getValueAt(i, j); 
					if(!ResString.isNull(str))
					{
						diskList[j-1] = str.substring(0, str.indexOf("("));
					}
				}
				
				//判断设置时有没有选择相同的硬盘
				for (int j = 0; j < diskList.length; j++) {
					for (int k = j + 1; k < diskList.length; k++) {
						// Only non-null names are compared, so several empty slots are not taken
						// as the same disk.
						if(diskList[j] != null && diskList[j].equals(diskList[k]))
						{
							ResComponentFactory.showErrorDialog(
									ResString.convertFormatString(ResLanguage.msgbox_sel_same_disk_on_server.toString(),
											new String[]{obj.tag_s,diskList[j]}));
							// The dialog stays open and nothing has been written back yet.
							return;
						}
					}
				}
				// Changes are collected rather than written at once, so an error on a later row
				// leaves the caller's table untouched.
				changes.put(viewToModel(i), bulidString(diskList));
			}
		}
		for (Integer row : changes.keySet()) {
			// The new list replaces tag_s on the caller's item object in column 1.
			ResObject rObj = (ResObject)tbSelModel.getValueAt(row,1);
			rObj.tag_s = changes.get(row);
		}
		closeDialog();
	}
	
	/**
	 * 点击取消按钮后的动作
	 */
	private void btnCancel_actionPerformed()
	{
		closeDialog();
	}
	
	public void closeDialog()
	{
		// Hiding the dialog first ends the modal wait in the constructor.
		setVisible(false);
        dispose();
	}
	
	
	/**
	 * A single listener serves both buttons and dispatches on the event source.
	 */
	class SymActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			Object sourceComponent = e.getSource();
			if (sourceComponent == btnOk) {
				btnOk_actionPerformed();
			} else if (sourceComponent == btnCancel) {
				btnCancel_actionPerformed();
			} 
		}
	}


}
