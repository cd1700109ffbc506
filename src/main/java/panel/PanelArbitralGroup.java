/*
 * Swing panel that edits the arbitral disk groups of a two-server job. It shows a check timeout
 * spinner and a read-only three-column table: a group, then a disk for each of the two servers. It
 * also keeps a shared list of group disks whose use is tracked through push and pop. initial()
 * must run first, because loading data, adding rows and the Add/Modify buttons all read
 * smallServer's server type. Add and Modify open a DlgArbitralDisk; the public dealAddAction and
 * dealModifyAction then write rows and update the list. getStruct and getGroupDiskList read the
 * rows back in table order.
 */
package panel;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RSpinner;

import dialog.DlgArbitralDisk;

import extend.PRCCShowCurrentHelp;

import gui.GuiMain;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.IOServer;

import struct.StructGroupDisk;
import struct.StructResArbitral;
import struct.StructRsbGUID;

import util.RoseObject;
import util.RoseTools;

public class PanelArbitralGroup extends JPanel implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	private JButton btnAdd 		= new JButton();
	private JButton btnModify  	= new JButton();
	private JButton btnDelete 	= new JButton();
	private JScrollPane scpBox = new JScrollPane();
	private JTable tbArbitral = new JTable();
	/**
	 * Column 0 holds a RoseObject whose tag_o is the row's StructGroupDisk and whose tag_b is the
	 * use-existing-disk flag; columns 1 and 2 hold display strings only.
	 */
	private ModelPartialReadonlyTable model = new ModelPartialReadonlyTable();
	private IOServer smallServer;
	private IOServer bigServer;
	private JLabel lbCheckTimeout = new JLabel();
	private RSpinner spCheckTimeout = new RSpinner();
	private JLabel lbSecends = new JLabel();
	
	/**
	 * Both flags start false and are only ever set to true; they are passed on to each dialog
	 * opened afterwards.
	 */
	private boolean isRecover = false;
	private boolean isJobOnline = false;
	
	/**
	 * The setter stores the caller's vector itself, so add, modify and delete change the caller's
	 * list in place.
	 */
	private Vector<StructGroupDisk> existArbitralList = new Vector<StructGroupDisk>();

	private StructRsbGUID guid;
	public PanelArbitralGroup() {
		putComponents();
		initTabel();
		initialMutilLanguage();
	}
	private void putComponents(){
		this.setLayout(new GridBagLayout());
		SymActionListener action = new SymActionListener();
		SymMouseListener mouse = new SymMouseListener();
		scpBox.setViewportView(tbArbitral);
		model.setEditable(false);
		tbArbitral.setModel(model);
		tbArbitral.addMouseListener(mouse);
		
		btnAdd.setText("add");
		btnModify.setText("modify");
		btnDelete.setText("delete");
		btnAdd.setMnemonic('A');
		btnModify.setMnemonic('M');
		btnDelete.setMnemonic('D');
		// No row is selected at start, so Modify and Delete stay off until setButtonStatus sees a
		// selection.
		btnDelete.setEnabled(false); 
		btnModify.setEnabled(false);
		btnAdd.addActionListener(action);
		btnModify.addActionListener(action);
		btnDelete.addActionListener(action);
		
		// Starts at 10 seconds, limited to 0..28800 seconds, which is 8 hours.
		spCheckTimeout.setValue(10);
		spCheckTimeout.setMinimumNum(0);
		spCheckTimeout.setMaximumNum(28800);
		spCheckTimeout.setMinimumSize(new Dimension(35,24));
		spCheckTimeout.setMaximumSize(new Dimension(35,24));
		spCheckTimeout.setPreferredSize(new Dimension(35,24));
		
		lbSecends.setText("s");
		
		JPanel pnlShutdownTime = new JPanel(new GridBagLayout());
		pnlShutdownTime.add(lbCheckTimeout, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		pnlShutdownTime.add(spCheckTimeout, new GridBagConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		pnlShutdownTime.add(lbSecends, new GridBagConstraints(2,0,1,1,0.9,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		// Row 0 holds the timeout strip and row 1 the table, which takes all vertical weight; in
		// row 2 an empty panel with weight 1 pushes the three buttons to the right.
		this.add(pnlShutdownTime, new GridBagConstraints(0,0,4,1,1,0f,
				GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(10,10,5,10),0,0));	
		this.add(scpBox, new GridBagConstraints(0,1,4,1,1,1f,
				GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,10,5,10),0,0));		 
		this.add(new JPanel(), new GridBagConstraints(0,2,1,1,1,0f,
				GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
		this.add(btnAdd, new GridBagConstraints(1,2,1,1,0,0f,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
		this.add(btnModify, new GridBagConstraints(2,2,1,1,0,0f,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
		this.add(btnDelete, new GridBagConstraints(3,2,1,1,0,0f,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
	}
	/**
	 * clear tabel data. 
	 */
	public void clearData() {
		if (null != model) { 
			model.setRowCount(0);
		}
		// Removing every row clears the selection, so this turns Modify and Delete off.
		setButtonStatus();
	}
	
	/**
	 * initial component status and data. 
	 * @param smallServer
	 * @param bigServer
	 * @param guid
	 */
	public void initial( IOServer smallServer,IOServer bigServer, StructRsbGUID guid){
		// Replaces the empty headers that initTabel gave columns 1 and 2 with the two server
		// names, so column 1 belongs to smallServer and column 2 to bigServer.
		this.guid = guid;
		this.smallServer = smallServer;
		this.bigServer = bigServer;
		
		tbArbitral.getColumnModel().getColumn(1).setHeaderValue(smallServer.getServerName());
		tbArbitral.getColumnModel().getColumn(2).setHeaderValue(bigServer.getServerName());
	}
	/**
	 * Rows are appended and existing ones are kept; they follow existArbitralList order, not the
	 * id order in resArbitral, and an id listed twice adds two rows. Each row gets a clone marked
	 * as using an existing disk.
	 */
	public void initialData( StructResArbitral resArbitral ){
		spCheckTimeout.setValue(resArbitral.getCheckTimeout());
		for (int i = 0;i < this.existArbitralList.size(); i++){
			for (int j = 0; j < resArbitral.getGroupCount(); j++) {
				if (existArbitralList.get(i).getGroupId() == resArbitral.getGroupIdList()[j]) {
					RoseObject obj = new RoseObject(existArbitralList.get(i).getGroupName(),existArbitralList.get(i).clone() );
					obj.tag_b = true;
					// Type 0 shows disks as "Disk" + number + "(" + id + ")", e.g. number 2 with
					// id 5 gives "Disk2(5)"; other types show the device name. Disk data 0 and 1
					// feed columns 1 and 2.
					if (0 == this.smallServer.get_server_type()) {
						model.addRow(
								new Object[]{
										obj,
										"Disk"+
										existArbitralList.get(i).getArbitral().getDiskData()[0].getDiskNo()+"("+
										existArbitralList.get(i).getArbitral().getDiskData()[0].getDiskId()+")",
										"Disk"+
										existArbitralList.get(i).getArbitral().getDiskData()[1].getDiskNo()+"("+
										existArbitralList.get(i).getArbitral().getDiskData()[1].getDiskId()+")"
								}
						);
					} else {
						model.addRow(
								new Object[]{
										obj,
										existArbitralList.get(i).getArbitral().getDiskData()[0].getDevName(),
										existArbitralList.get(i).getArbitral().getDiskData()[1].getDevName()
								}
						);
					}
				}
			}
		}
	}
	/**
	 * Set this model is recover job
	 *
	 */
	public void setIsRecover() {
		this.isRecover = true;
	}
	/**
	 * Set this model is jobOnline
	 *
	 */
	public void setIsJobOnline() {
		this.isJobOnline = true;
	}
	private void initTabel() {
		// Columns 1 and 2 stay unnamed until initial() sets the server names.
		model.addColumn(GuiLanguageTools.getResource("TABLE_HEADER_TITLE_ARBITRAL_DISK"));
		model.addColumn("");
		model.addColumn("");
		tbArbitral.getColumnModel().getColumn(0).setPreferredWidth(50);
		tbArbitral.getColumnModel().getColumn(1).setPreferredWidth(200);
		tbArbitral.getColumnModel().getColumn(2).setPreferredWidth(200);
	}
	
	private void initialMutilLanguage() {
		Object[][] list = {
				{btnAdd, "BTN_ADD"},
				{btnModify, "BTN_MODIFY"},
				{btnDelete, "BTN_DELETE"},
				{lbCheckTimeout, "DLG_RES_DISK_LB_CHECKTIME"},
				{lbSecends, "LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_SECOND"}
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * set exist groupDisk list. 
	 * @param existArbitralList exist group disk list.
	 */
	public void setExistArbitralList(Vector<StructGroupDisk> existArbitralList) {
		this.existArbitralList = existArbitralList;
	}
	/**
	 * add Arbitral disk action trigger
	 *
	 */
	private void btnAddActionPerforme() {
		// The dialog gets the full shared list and a fresh getStruct snapshot of the current rows.
		DlgArbitralDisk arbDisk = new DlgArbitralDisk( this.guid,
				GuiMain.instance() ,
				this.smallServer.get_server_type());
		arbDisk.setExistArbitralList(existArbitralList);
		if (this.isRecover) {
			arbDisk.setIsRecover();
		}
		arbDisk.initialAddList(smallServer,smallServer,bigServer,getStruct(),this);
		RoseTools.toCenter(arbDisk);
		arbDisk.setVisible(true);
	}
	/**
	 * modify Arbitral disk action trigger
	 *
	 */
	private void btnModifyActionPerforme() {
		StructGroupDisk disk = null;
		// Relies on a selected row; getSelectedRow is -1 otherwise, which the button state
		// normally prevents.
		disk = (StructGroupDisk)((RoseObject)model.getValueAt(tbArbitral.getSelectedRow(),0)).tag_o;
		boolean isUseExist = ((RoseObject)model.getValueAt(tbArbitral.getSelectedRow(),0)).tag_b;
		if ( null != disk ) {
			@SuppressWarnings("unchecked")
			Vector<StructGroupDisk> groupList = (Vector<StructGroupDisk>) this.existArbitralList.clone(); 
			DlgArbitralDisk arbDisk = new DlgArbitralDisk( this.guid,
											GuiMain.instance() ,
											this.smallServer.get_server_type());
			for (int i = groupList.size()-1;i >= 0 ; i--) {
				if(groupList.get(i).getGroupName().equals(disk.getGroupName())) {
					groupList.removeElementAt(i);
				}
			}
			arbDisk.setExistArbitralList(groupList);
			if (this.isRecover) {
				arbDisk.setIsRecover();
			}
			// For an online job the dialog gets only the disk; otherwise it also gets the current
			// rows, the row's flag and this panel.
			if (this.isJobOnline) {
				arbDisk.setIsJobOnline(true);
				arbDisk.initialModifyData(smallServer,smallServer,bigServer,disk);
			} else {
				arbDisk.initialModifyList(smallServer,smallServer,bigServer,disk,getStruct(),isUseExist,this);
			}
			RoseTools.toCenter(arbDisk);
			arbDisk.setVisible(true);
		}
	}
	/**
	 * delete Arbitral disk action trigger
	 *
	 */
	private void btnDeleteActionPerforme() {
		// Each list entry with the deleted row's group id is popped and removed once isNoUse()
		// reports true; the loop runs backwards so removeElementAt does not skip entries.
		StructGroupDisk disk = (StructGroupDisk)((RoseObject)model.getValueAt(tbArbitral.getSelectedRow(),0)).tag_o;
		for (int i = this.existArbitralList.size()-1; i >= 0; i--) {
			if (disk.getGroupId() == this.existArbitralList.get(i).getGroupId()) {
				this.existArbitralList.get(i).pop();
				if (this.existArbitralList.get(i).isNoUse()) {
					this.existArbitralList.removeElementAt(i);
				}
			}
		}
		// The row is removed after the list is updated; removing it drops the selection, and
		// setButtonStatus then reflects that.
		model.removeRow(tbArbitral.getSelectedRow());
		setButtonStatus();
	}
	/**
	 * get current struct group disk model
	 * @return current struct group disk model
	 */
	public StructResArbitral getStruct() {
		// Builds a new struct from the rows in table order, e.g. two rows with group ids 3 and 7
		// give groupIdList {3, 7} and their two names.
		StructResArbitral arbitral = new StructResArbitral();
		int[] groupIdList = new int[tbArbitral.getRowCount()];
		for (int i = 0; i < tbArbitral.getRowCount(); i++) {
			groupIdList[i] = ((StructGroupDisk)((RoseObject)model.getValueAt(i,0)).tag_o).getGroupId();
			arbitral.addGroupName(((StructGroupDisk)((RoseObject)model.getValueAt(i,0)).tag_o).getGroupName());
		}
		// The spinner value is parsed from its text, so a non-integer value throws
		// NumberFormatException.
		arbitral.setCheckTimeout(Integer.parseInt(spCheckTimeout.getValue().toString()));
		arbitral.setGroupIdList(groupIdList);
		return arbitral;
	}
	
	/**
	 * get current group disk list
	 * @return current group disk list
	 */
	public Vector<StructGroupDisk> getGroupDiskList() {
		Vector<StructGroupDisk> diskList = new Vector<StructGroupDisk>();
		for (int i = 0; i < tbArbitral.getRowCount(); i++)  {
			// Returns the StructGroupDisk objects held by the rows themselves, not copies.
			diskList.add((StructGroupDisk)((RoseObject)model.getValueAt(i,0)).tag_o);
		}
		return diskList;
	}
	public Vector<StructGroupDisk> getExistArbitralList() {
		return this.existArbitralList;
	}
	
	/**
	 * deal add groupDisk to tabel.
	 * @param groupDisk StructGroupDisk module. 
	 */
	public void dealAddAction(StructGroupDisk groupDisk,boolean isUseExistDisk) {
		// The row keeps a clone, while a group not yet in the list is stored as the caller's
		// object, so later changes to groupDisk reach the list entry but not the row.
		RoseObject obj = new RoseObject(groupDisk.getGroupName(),groupDisk.clone());
		obj.tag_b = isUseExistDisk;
		if (0 == this.smallServer.get_server_type()) {
			model.addRow(
					new Object[]{	 
							obj,
							"Disk"+groupDisk.getArbitral().getDiskData()[0].getDiskNo()+"("+groupDisk.getArbitral().getDiskData()[0].getDiskId()+")",
							"Disk"+groupDisk.getArbitral().getDiskData()[1].getDiskNo()+"("+groupDisk.getArbitral().getDiskData()[1].getDiskId()+")"
					}
				);
		} else {
			model.addRow(
					new Object[]{	 
							obj,
							groupDisk.getArbitral().getDiskData()[0].getDevName(),
							groupDisk.getArbitral().getDiskData()[1].getDevName()
					}
				);
		}
		
		// A group already in the list is pushed once for each matching entry; a new group is
		// pushed and appended.
		boolean isInlist = false;
		for (int i = 0 ; i <this.existArbitralList.size(); i++ ) {
			if (this.existArbitralList.get(i).getGroupId() == groupDisk.getGroupId()) {
				this.existArbitralList.get(i).push();
				isInlist = true;
			}
		}
		if (!isInlist) {
			groupDisk.push();
			existArbitralList.add(groupDisk);
		}
	}
	/**
	 * get current selected row 
	 */
	public int getTabelSelectRow() {
		return this.tbArbitral.getSelectedRow();
	}
	/**
	 * deal modify groupDisk to tabel.
	 * @param groupDisk StructGroupDisk module. 
	 */
	public void dealModifyAction(StructGroupDisk groupDisk,boolean isUseExistDisk) {
		// Unlike dealAddAction, the row stores groupDisk itself, and all cells are written to the
		// currently selected row, so the selection must still be the row being modified.
		RoseObject obj = new RoseObject(groupDisk.getGroupName(),groupDisk );
		obj.tag_b = isUseExistDisk;
		model.setValueAt( obj , this.tbArbitral.getSelectedRow(), 0 );
		if (0 == this.smallServer.get_server_type()) {
			model.setValueAt( "Disk"+groupDisk.getArbitral().getDiskData()[0].getDiskNo()+
					"("+groupDisk.getArbitral().getDiskData()[0].getDiskId()+")", this.tbArbitral.getSelectedRow(), 1);
			model.setValueAt( "Disk"+groupDisk.getArbitral().getDiskData()[1].getDiskNo()+
					"("+groupDisk.getArbitral().getDiskData()[1].getDiskId()+")", this.tbArbitral.getSelectedRow(), 2);
		} else {
			model.setValueAt( groupDisk.getArbitral().getDiskData()[0].getDevName(), this.tbArbitral.getSelectedRow(), 1);
			model.setValueAt( groupDisk.getArbitral().getDiskData()[1].getDevName(), this.tbArbitral.getSelectedRow(), 2);
		}
		// Matching list entries are replaced by a clone that keeps the old use count, so modifying
		// a group does not reset it; setUseCount also changes groupDisk, which is the object now
		// held in the row.
		for (int i = 0 ; i <this.existArbitralList.size(); i++ ) {
			if (this.existArbitralList.get(i).getGroupId() == groupDisk.getGroupId()) {
				groupDisk.setUseCount(this.existArbitralList.get(i).getUseCount());
				this.existArbitralList.setElementAt(groupDisk.clone(), i);
			}
		}
	}
	/**
	 * set button in enabled status according to current selected row
	 *
	 */
	private void setButtonStatus() {
		// Modify and Delete are enabled exactly when a row is selected.
		if (tbArbitral.getSelectedRow() != -1) {
			btnDelete.setEnabled(true);
			btnModify.setEnabled(true);
		} else {
			btnDelete.setEnabled(false);
			btnModify.setEnabled(false);
		}
	}
	
	/**
	 * set all button's enabled status.
	 * 
	 * @param isEnable true or false.
	 */
	public void setAllButtonEnable(boolean isEnable) {
		btnAdd.setEnabled(isEnable);
		// Modify and Delete also need a selected row; a later mouse press runs setButtonStatus,
		// which sets them from the selection alone.
		btnModify.setEnabled(isEnable && tbArbitral.getSelectedRow() != -1);
		btnDelete.setEnabled(isEnable && tbArbitral.getSelectedRow() != -1);
	}
	
	/**
	 * Routes each button's click to its handler by comparing the event source.
	 */
	class SymActionListener implements ActionListener{
		
		public void actionPerformed(ActionEvent event){
			Object source = event.getSource();
			if (source == btnAdd){
				btnAddActionPerforme();
			}else if (source == btnDelete) {
				btnDeleteActionPerforme();
			}else if (source == btnModify) {
				btnModifyActionPerforme();
			}	
			return;
		}
		
	}
	class SymMouseListener implements MouseListener{
		public void mouseClicked(MouseEvent e) {	}
		public void mouseEntered(MouseEvent e) {	}
		/**
		 * Only a mouse press updates the buttons; keyboard selection changes do not call
		 * setButtonStatus.
		 */
		public void mousePressed(MouseEvent e) {
			setButtonStatus();
		}
		public void mouseReleased(MouseEvent e) {	}
		public void mouseExited(MouseEvent e) { }
	}
	@Override
	public String getHelpPageIndex() {
		// Before initial() sets smallServer, the help page falls back to type 0.
		int osType = this.smallServer == null ? 0 : this.smallServer.get_server_type();
		return 0 == osType ? 
				PRCCShowCurrentHelp.APP_ARBITRAL : PRCCShowCurrentHelp.APP_ARBITRAL_FOR_LINUX;
	}
}
