/*
 * Shows a wizard step where the user builds a table of shared-disk entries for a pair of cluster
 * servers, one row per entry. Each row keeps its struct_res_disk_data inside a RoseObject in
 * column 0, and the other two columns show the active and standby side. initData must run before
 * the add or modify buttons are used, because it stores the two server ids and osType that the
 * dialogs and the used-disk lookup read. The add and modify buttons open a DlgShareDisk seeded
 * with those ids, the arbitral-disk state and the disks already in use. checkDataValidity rejects
 * repeats, and getDiskStructList hands the rows to the caller.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;
import dialog.DlgNewJob;
import dialog.DlgShareDisk;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.ClusterHostServer;
import server.IOServer;

import struct.StructGroupDisk;
import struct.struct_app_service_object;
import struct.struct_res_disk_data;

import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class panelShareDisk extends WizardStepPanel implements InterfaceHelpOnline, InterfaceKeyEvent {
	private static final long serialVersionUID = 1L;
	private JLabel lb_title = new JLabel();
	private RLabel lbDesc = new RLabel();
	private JTable tb_disk_list = new JTable();
	private JButton btn_add = new JButton();
	private JButton btn_mod = new JButton();
	private JButton btn_del = new JButton();

	/**
	 * Kept as Object so each dialog creation can test whether it is a Dialog; if it is not, the
	 * DlgShareDisk gets a null owner.
	 */
	private Object parent;
	private ModelPartialReadonlyTable tb_disk_model = new ModelPartialReadonlyTable();
	
	/**
	 * Only read by existArbitral, which asks it for its group disk list; the constructor does not
	 * check it for null.
	 */
	private PanelArbitralDisk plArbitral = null;
	
	/**
	 * Server ids set by initData and passed to DlgShareDisk and to the IO server lookup; initData
	 * also compares the old m_server1 with the new one to decide whether to swap rows.
	 */
	private int m_server1;
	private int m_server2;

	/**
	 * Starts at 3 and is replaced by initData from the first server found. A value of 0 makes rows
	 * show "Disk" plus a disk number and picks the first help page; any other value shows device
	 * names.
	 */
	private int osType = 3;

	/**
	 * jbInit builds the layout before the listeners are attached, and put_components adds the
	 * columns afterwards; if jbInit throws, the stack trace is printed and construction goes on.
	 */
	public panelShareDisk(InterfWizardParent parent, int index,
			PanelArbitralDisk plArbitral) {
		super(parent, index);
		this.plArbitral = plArbitral;
		this.parent = parent;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SymListSelection lSymListSelection = new SymListSelection();
		tb_disk_list.getSelectionModel().addListSelectionListener(lSymListSelection);
		SymActionListener lSymAction = new SymActionListener();
		btn_add.addActionListener(lSymAction);
		btn_mod.addActionListener(lSymAction);
		btn_del.addActionListener(lSymAction);
		
		put_components();

	}

	/**
	 * Component initialization
	 */
	private void jbInit() throws Exception{
		lb_title.setFont(new java.awt.Font("Dialog", Font.BOLD, 20));
		lb_title.setText("Select share volume");
		lbDesc.setText("设置共享卷");
		
		btn_add.setMnemonic('A');
		btn_add.setText("添加(A)");
		
		btn_mod.setMnemonic('M');
		btn_mod.setText("修改(M)");
		
		btn_del.setMnemonic('D');
		btn_del.setText("添加(D)");

		JScrollPane pnlSp = new JScrollPane();
		pnlSp.setViewportView(tb_disk_list);
		pnlSp.getViewport().setBackground(Color.white);

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlBtn.add(btn_add);
		pnlBtn.add(btn_mod);
		pnlBtn.add(btn_del);

		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.add(lb_title, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 3, 5, 3), 0, 0));
		pnlMain.add(lbDesc, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 3, 5, 3), 0, 0));
		pnlMain.add(pnlSp, new GridBagConstraints(0, 2, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 3, 1, 3), 0, 0));
		pnlMain.add(pnlBtn, new GridBagConstraints(0, 3, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(1, 3, 0, 0), 0, 0));

		setLayout(new BorderLayout());
		add(pnlMain, BorderLayout.CENTER);

	}

	/**
	 * Columns are added in a fixed order, and the rest of the class depends on it: column 0 holds
	 * a RoseObject with the disk struct in tag_o, while columns 1 and 2 hold display strings.
	 * Modify and delete start disabled until a row is selected.
	 */
	private void put_components() {
		
		tb_disk_model.setEditable(false);
		tb_disk_list.getTableHeader().setReorderingAllowed(false);
		tb_disk_list.setRowHeight(20);
		tb_disk_list.setModel(tb_disk_model);
		tb_disk_list.setColumnSelectionAllowed(false);
		tb_disk_list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		tb_disk_model.addColumn(GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_MOUNT_POINT"));
		tb_disk_model.addColumn("server1");// server1,server2的名称需要根据panelShareDisk.initData后才能确定
		tb_disk_model.addColumn("server2");
		
		tb_disk_list.getColumnModel().getColumn(0).setPreferredWidth(50);
		tb_disk_list.getColumnModel().getColumn(1).setPreferredWidth(200);
		tb_disk_list.getColumnModel().getColumn(2).setPreferredWidth(200);
		
		btn_mod.setEnabled(false);
		btn_del.setEnabled(false);
		installMutiLauguage();
	}

	/**
	 * Pairs each component with a resource key and passes the whole list to GuiLanguageTools in a
	 * single call.
	 */
	private void installMutiLauguage(){
		Object[][] list = {
				{ lb_title, "LB_TITLE_PANEL_SET_DISK"},
				{ lbDesc, "EP_TIP_PANEL_SET_DISK"},
				{btn_add, "BTN_ADD"},
				{btn_mod, "BTN_MODIFY"},
				{btn_del, "BTN_DEL"}
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Removes only the rows; the server ids and osType keep their values until the next initData.
	 */
	@Override
	public void clearData(){
		tb_disk_model.setRowCount(0);
	}
	
	/**
	 * Records the server pair and sets the column-2 and column-3 headers to the server names,
	 * using "Server1" or "Server2" when a host is not found. A missing first server leaves osType
	 * at its previous value.
	 */
	public void initData(int clusterHostId1, int clusterHostId2){
		//当服务器交换主备状态的时候，交换磁盘的主备状态
		if(m_server1 != clusterHostId1 && tb_disk_list.getRowCount() != 0){
			for(int i=0; i<tb_disk_list.getRowCount(); i++){
				RoseObject obj = (RoseObject)tb_disk_model.getValueAt(i, 0);
				struct_res_disk_data disk = (struct_res_disk_data)obj.tag_o;
				struct_res_disk_data.struct_res_disk_data_item temp = disk.getActiveDisk();
				disk.setActiveDisk(disk.getSdandbyDisk());
				disk.setStandbyDisk(temp);
				tb_disk_model.setValueAt(obj, i, 0);
				tb_disk_model.setValueAt("Disk"+disk.getActiveDiskNo(), i, 1);
				tb_disk_model.setValueAt("Disk"+disk.getStandbyDiskNo(), i, 2);
			}
		}
		m_server1 = clusterHostId1;
		m_server2 = clusterHostId2;
		String srvName = null;
		ClusterHostServer server1 = RoseSys.getCluHostServer(clusterHostId1);
		if(null != server1)
		{
			osType = server1.get_server_type();
			srvName = server1.getServerName();
		}
		else
			srvName = "Server1";
		tb_disk_list.getColumnModel().getColumn(1).setHeaderValue(srvName); 
		
		server1 = RoseSys.getCluHostServer(clusterHostId2);
		if(null != server1)
		{
			// the second server only decides the type if the first one did not
			if(3 == osType)
				osType = server1.get_server_type();
			srvName = server1.getServerName();
		}
		else 
			srvName = "Server2";
		tb_disk_list.getColumnModel().getColumn(2).setHeaderValue(srvName);
	}

	@Override
	public boolean dealData(boolean needCheckData) {
		return true;
	}
	/**
	 * Enables modify and delete only while a row is selected; getSelectedRow returns -1 when
	 * nothing is selected.
	 */
	private void tb_disk_list_selectionChanged() {
		int index = tb_disk_list.getSelectedRow();
		btn_mod.setEnabled(index >= 0);
		btn_del.setEnabled(index >= 0);
	}

	/**
	 * Gathers the disks the dialog should treat as taken. The IO server for m_server1 is tried
	 * first and m_server2 second; if neither is found, jobList stays null. Every row's struct is
	 * collected in table order, and selIndex (-1 when adding, or the row being edited) goes to
	 * DlgNewJob.getUsedDiskList together with them.
	 */
	private Vector<struct_res_disk_data> buildUsedDiskList(int selIndex){
		Vector<struct_res_disk_data> usedList = new Vector<struct_res_disk_data>();
		
		IOServer server1 = RoseSys.getIOServerByClusterServerId(m_server1);
		if(null == server1)
			server1 = RoseSys.getIOServerByClusterServerId(m_server2);
		Vector<struct_app_service_object> jobList = null;
		if(null != server1)
			jobList = server1.get_model().get_ha_job_list();
		Vector<struct_res_disk_data> allDisk = new Vector<struct_res_disk_data>();
		for(int j=0; j<tb_disk_list.getRowCount(); j++){
			allDisk.add((struct_res_disk_data)((RoseObject)tb_disk_model.getValueAt(j,0)).tag_o);
		}
		usedList = DlgNewJob.getUsedDiskList(jobList, null, allDisk, selIndex);
		return usedList;
	}
	
	/**
	 * Returns true only when the arbitral panel returns a non-null, non-empty group disk list.
	 */
	private boolean existArbitral(){
		Vector<StructGroupDisk> inTable = plArbitral.getGroupDiskList(); 
		boolean isExistArbitral = true;
		if(null == inTable || inTable.size() == 0)
			isExistArbitral = false;
		return isExistArbitral;
	}
	
	/**
	 * Opens a modal-style dialog and adds a row only when it was not cancelled. The struct
	 * returned by the dialog goes into column 0 with its mount point as the label.
	 */
	private void btn_add_actionPerformed() {
		DlgShareDisk dlgDisk = new DlgShareDisk(	parent instanceof Dialog?(Dialog)parent:null, osType, true);
		dlgDisk.initData(m_server1, m_server2, existArbitral());
		Vector<struct_res_disk_data> usedList = buildUsedDiskList(-1);	
		dlgDisk.setUsedList(usedList);
		RoseTools.toCenter(dlgDisk);
		dlgDisk.setVisible(true);
		if(dlgDisk.isCancel())return;
		struct_res_disk_data disk = dlgDisk.getDiskStruct();
		// osType 0 shows "Disk" plus the disk number; any other type shows the active and standby
		// device names.
		if(0 == osType)
		{
			tb_disk_model.addRow(new Object[]{new RoseObject(disk.getMountPoint(), disk),"Disk"+disk.getActiveDiskNo(),"Disk"+disk.getStandbyDiskNo()});
		}else
		{
			tb_disk_model.addRow(new Object[]{new RoseObject(disk.getMountPoint(), disk),disk.getActiveDevName(),disk.getStandbyDevName()});
		}
	}

	/**
	 * Edits the row's existing RoseObject in place, replacing its tag_o and tag_s with the
	 * dialog's struct and mount point. The selected row's index is passed to buildUsedDiskList,
	 * and the current struct goes to the dialog, before it is shown.
	 */
	private void btn_mod_actionPerformed() {
		
		int index = tb_disk_list.getSelectedRow();
		if (index < 0)return;
		DlgShareDisk dlgDisk = new DlgShareDisk(parent instanceof Dialog?(Dialog)parent:null,osType, true);
		dlgDisk.initData(m_server1, m_server2, existArbitral());
		Vector<struct_res_disk_data> usedList = buildUsedDiskList(index);	
		dlgDisk.setUsedList(usedList);
		RoseObject obj = (RoseObject)tb_disk_model.getValueAt(index, 0);
		dlgDisk.setDiskStruct((struct_res_disk_data)obj.tag_o, true);
		RoseTools.toCenter(dlgDisk);
		dlgDisk.setVisible(true);
		if(dlgDisk.isCancel())return;
		struct_res_disk_data disk = dlgDisk.getDiskStruct();
		obj.tag_o = disk;
		obj.tag_s = disk.getMountPoint();
		tb_disk_model.setValueAt(obj, index, 0);
		if(0 == osType)
		{
			tb_disk_model.setValueAt("Disk"+disk.getActiveDiskNo(), index, 1);
			tb_disk_model.setValueAt("Disk"+disk.getStandbyDiskNo(), index, 2);	
		}else
		{
			tb_disk_model.setValueAt(disk.getActiveDevName(), index, 1);
			tb_disk_model.setValueAt(disk.getStandbyDevName(), index, 2);				
		}
	}

	/**
	 * After removing the row, the same index is reselected, or the one above it if the last row
	 * was removed. Example: with three rows, deleting index 2 leaves two rows, so index 1 is
	 * selected. Deleting the only row gives -1, so nothing is selected.
	 */
	private void btn_del_actionPerformed() {
		int index = tb_disk_list.getSelectedRow();
		if (index < 0)return;
		
		tb_disk_model.removeRow(index);
		if(tb_disk_model.getRowCount() <= index){
			index -= 1;
		}
		if(index >= 0){
			tb_disk_list.getSelectionModel().setSelectionInterval(index, index);
		}
	}

	/**
	 * Supply a validation on input data.
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// Compares each row with every earlier row and stops at the first conflict, showing the
		// error only when showTipBox is set. Active is compared with active and standby with
		// standby. Example: rows (1,2) and (3,2) clash because both standby disks are 2. For a
		// non-zero osType the device names are compared with RoseString.isEqual.
		for(int i=0; i<tb_disk_model.getRowCount(); i++){
			RoseObject obj = (RoseObject)tb_disk_model.getValueAt(i, 0);
			struct_res_disk_data disk = (struct_res_disk_data)obj.tag_o;
			boolean isSameMirroringGroup = false;
			int j = 0;
			// a row conflicts with an earlier one if either its active or its standby disk is already used
			for(; j<i; j++){
				RoseObject obj1 = (RoseObject)tb_disk_model.getValueAt(j, 0);
				struct_res_disk_data disk1 = (struct_res_disk_data)obj1.tag_o;
				isSameMirroringGroup = 0==osType?
						(disk1.getActiveDiskNo() == disk.getActiveDiskNo() ||
						disk1.getStandbyDiskNo() == disk.getStandbyDiskNo()):
							(RoseString.isEqual(disk1.getActiveDevName(), disk.getActiveDevName()) ||
									RoseString.isEqual(disk1.getStandbyDevName(), disk.getStandbyDevName()));
				if(isSameMirroringGroup)break;
			}
			// A break leaves j below i, so this test holds only when the inner loop found a match.
			if(isSameMirroringGroup &&j<i){
				if(showTipBox)
				Dlg.showMessage(this, GuiLanguage.msg_box_one_disk_create_twice, 
						JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error, 
						JOptionPane.OK_OPTION);
				return false;
			}
		}
		return true;
	}
	/**
	 * Returns the struct objects held in column 0, in row order, in a new Vector.
	 */
	public Vector<struct_res_disk_data> getDiskStructList(){
		Vector<struct_res_disk_data> list = new Vector<struct_res_disk_data>();
		for(int i=0; i<tb_disk_model.getRowCount(); i++){
			RoseObject obj = (RoseObject)tb_disk_model.getValueAt(i, 0);
			struct_res_disk_data disk = (struct_res_disk_data)obj.tag_o;
			list.add(disk);
		}
		return list;
	}
	
	/**
	 * Reacts only to events from the table's own selection model and refreshes the button state.
	 */
	class SymListSelection implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent event) {
			Object object = event.getSource();
			if (object == tb_disk_list.getSelectionModel())
				tb_disk_list_selectionChanged();
		}
	}

	/**
	 * Routes each button's action event to its handler by comparing the event source with the
	 * three buttons.
	 */
	class SymActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			Object obj = actionEvent.getSource();
			if (obj == btn_add)
				btn_add_actionPerformed();
			else if (obj == btn_mod)
				btn_mod_actionPerformed();
			else if (obj == btn_del)
				btn_del_actionPerformed();
		}
	}



	/**
	 * Key events are accepted and ignored.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode,
			char keyChar, Object source) {
		
	}

	@Override
	public String getHelpPageIndex() {
		
		// osType 0 selects the first help page constant; every other value selects the second.
		return 0==osType?PRCCShowCurrentHelp.WIZARD_CONFIG_DISK_RES:PRCCShowCurrentHelp.WIZARD_CONFIG_DISK_RES_FOR_LINUX;
	}


}
