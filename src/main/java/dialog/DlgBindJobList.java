/*
 * Shows the job bindings of two cluster host servers in one four-column table, merging bindings
 * that share an id into a single row. Column 0 of each row holds a RoseObject whose tag_o and
 * extend carry the per-server StructJobBind objects; the other columns hold text only. initilze
 * fills the table from both servers. Message-center notifications for add, modify and delete keep
 * it in step until the window is closed, when the handlers are unregistered. The buttons open
 * DlgBindJob for add and modify, or send delete commands to the servers whose IP matches the
 * binding.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import gui.GuiCenter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructJobBind;
import struct.StructJobBindList;
import struct.StructOneJobBind;
import struct.snapshot.MR_Integer;

import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

/**
 * Implements MsgClient so it can be registered for bind-job notifications, and InterfaceKeyEvent
 * so Escape can close it.
 */
public class DlgBindJobList extends JDialog implements MsgClient,
		InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnDelete = new JButton();
	private JButton btnClose = new JButton();
	private JTable tbBindJobList = new JTable();
	/**
	 * Column 0 cells carry the binding objects: tag_o is the binding from the first row inserted
	 * for that id, and extend is the one merged in later from the other server.
	 */
	private ModelPartialReadonlyTable model = new ModelPartialReadonlyTable();
	/**
	 * HA group node id of the first server given to initilze; ModifyBindJobNotification compares
	 * binding servers against it to choose which side of a row to update.
	 */
	private int serverNodeId;
	private JScrollPane spBox = new JScrollPane();

	/**
	 * Guards only AddBindJobNotification; the other handlers run without it.
	 */
	private Object lock = new Object();
	/**
	 * Set once through setIsPreview and never cleared; btnModifyAction passes it on to DlgBindJob.
	 */
	private boolean isPreview = false;

	/**
	 * putComponent must run before initTable, because it attaches the model to the table; column
	 * widths can only be set once initTable has added the columns.
	 */
	public DlgBindJobList(JFrame parent) {
		super(parent);
		this.setModal(false);
		putComponent();
		initTable();
		installMultiLanguage();
	}

	/**
	 * The table spans grid rows 0 to 4 in column 0 and takes all extra space. The buttons stack in
	 * column 1, and the empty label in row 3 with weighty 1 pushes Close to the bottom.
	 * Registering messages here means notifications arrive from construction on.
	 */
	private void putComponent() {
		model.setEditable(false);
		tbBindJobList.setModel(model);
		this.setLayout(new GridBagLayout());
		this.addWindowListener(new SymWindowListen());
		btnActionListener l = new btnActionListener();
		btnAdd.addActionListener(l);
		btnModify.addActionListener(l);
		btnDelete.addActionListener(l);
		btnClose.addActionListener(l);

		btnAdd.setMnemonic('A');
		btnModify.setMnemonic('M');
		btnDelete.setMnemonic('D');
		btnClose.setMnemonic('C');
		tbBindJobList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		spBox.getViewport().add(tbBindJobList);
		
		this.add(spBox, new GridBagConstraints(0, 0, 1, 5, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 5), 0, 0));
		this.add(btnAdd, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 5, 10), 0, 0));
		this.add(btnModify, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 5, 10), 0, 0));
		this.add(btnDelete, new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 5, 10), 0, 0));
		// Invisible spacer; its vertical weight is what separates Close from the other buttons.
		this.add(new JLabel(), new GridBagConstraints(1, 3, 1, 1, 0, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 10), 0, 0));
		this.add(btnClose, new GridBagConstraints(1, 4, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 10, 10), 0, 0));
		this.setSize(new Dimension(600, 400));
		this.setResizable(false);
		registerMsg();
	}

	/**
	 * Column order is name, timeout, jobs, servers; insertBindJob and modifyJobBindList write to
	 * indexes 0 to 3 in that order. With auto-resize off, the preferred widths (80+80+200+200 =
	 * 560) hold and the scroll pane scrolls horizontally if needed.
	 */
	private void initTable() {
		model.addColumn(GuiLanguageTools.getResource("TABLE_TITLE_BIND_NAME"));
		model.addColumn(GuiLanguageTools.getResource("TABLE_TITLE_BIND_TIMEOUT"));
		model.addColumn(GuiLanguageTools
				.getResource("TABLE_TITLE_BIND_JOBS"));
		model.addColumn(GuiLanguageTools
				.getResource("TABLE_TITLE_BIND_SERVERS"));
		tbBindJobList.getColumnModel().getColumn(0).setPreferredWidth(80);
		tbBindJobList.getColumnModel().getColumn(1).setPreferredWidth(80);
		tbBindJobList.getColumnModel().getColumn(2).setPreferredWidth(200);
		tbBindJobList.getColumnModel().getColumn(3).setPreferredWidth(200);
		tbBindJobList.repaint();
	}

	/**
	 * Each pair links a component to the resource key for its localized title or text.
	 */
	private void installMultiLanguage() {
		Object[][] list = {
				{ this, "TITLE_BIND_JOB_LIST" },
				{ btnClose, "BTN_CLOSE" },
				{ btnAdd, "BTN_ADD" },
				{ btnModify, "BTN_MODIFY" },
				{ btnDelete, "BTN_DELETE" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * The row-count check runs last, so Add ends up enabled only when the table has no rows.
	 * Modify and Delete need a selected row.
	 */
	private void setBtnState() {
		if (isPreview) {
			btnAdd.setEnabled(false);
		} else {
			btnAdd.setEnabled(true);
		}
		if (tbBindJobList.getRowCount() >= 1) {
			btnAdd.setEnabled(false);
		} else {
			btnAdd.setEnabled(true);
		}

		if (tbBindJobList.getSelectedRow() != -1) {
			btnModify.setEnabled(true);
			btnDelete.setEnabled(true);
		} else {
			btnModify.setEnabled(false);
			btnDelete.setEnabled(false);
		}
	}

	/**
	 * A new binding starts from init(null, null), meaning no existing binding on either server.
	 */
	private void btnAddAction() {
		DlgBindJob dlg = new DlgBindJob(this);
		dlg.init(null, null);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	/**
	 * Either side taken from the selected row may be null when only one server reported that
	 * binding. The preview flag is set before init.
	 */
	private void btnModifyAction() {

		if (tbBindJobList.getSelectedRow() == -1) {
			return;
		}
		DlgBindJob dlg = new DlgBindJob(this);
		if (isPreview)
			dlg.setIspreview();
		RoseObject obj = (RoseObject) model.getValueAt(
				tbBindJobList.getSelectedRow(), 0);
		StructJobBind jobBind1 = (StructJobBind) obj.tag_o;
		StructJobBind jobBind2 = (StructJobBind)obj.extend;
		dlg.init(jobBind1,jobBind2);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		this.setBtnState();

	}

	/**
	 * Works on a snapshot of the host managers from cloneIOManagerList. The binding stored in
	 * extend is only attempted when the call for the tag_o binding returns true.
	 */
	private void btnDeleteAction() {
		if (tbBindJobList.getSelectedRow() == -1) {
			return;
		}
		RoseObject obj = (RoseObject) model.getValueAt(
				tbBindJobList.getSelectedRow(), 0);
		StructJobBind jobBind1 = (StructJobBind) obj.tag_o;
		StructJobBind jobBind2 = (StructJobBind) obj.extend;
		
		Vector<ClusterHostManager> list = ClusterManager.getInstance()
		.cloneIOManagerList();
		if(!excuteDelete(list,jobBind1)){
			setBtnState();
			return;
		}
		if(!excuteDelete(list,jobBind2)){
			setBtnState();
			return;
		}
		
		setBtnState();
	}

	/**
	 * A null binding has nothing to delete. For each manager with a server list, every server
	 * socket of the binding is compared by IP with the manager's server 0, then server 1. The
	 * first match gets HA_CLIENT_CMD_JOB_BIND_DEL with the binding id. Example: a binding on IPs a
	 * and b, with a manager whose servers are a and b, sends two commands. The first failed
	 * command logs error 160 and ends the loop.
	 */
	private boolean excuteDelete(Vector<ClusterHostManager> managerList,StructJobBind jobBind){
		
		if(jobBind == null){
			return true;
		}
		Vector<StructOneJobBind> oneJobBindList = jobBind.getServerList();
		for(int i = 0;i < managerList.size(); i ++){
			ClusterHostManager manager = managerList.get(i);
			if(manager.getServerList() == null){
				continue;
			}
			for(int j = 0;j < oneJobBindList.size(); j ++){
				if(manager.getServerList().get(0).get_sock_info().get_ip().equals(oneJobBindList.get(j).getSocket().getStringIp())){
					ClusterHostServer server1 = manager.getServerList().get(0);
					
					PrServerCmdResult out = null;
					MR_Integer aInt = new MR_Integer();
					aInt.setValue(jobBind.getId());					
					// delete bind job
					out = RoseSys.executeCluHostServerCommand(
							PrServerCmd.HA_CLIENT_CMD_JOB_BIND_DEL, aInt, server1);

					if (out.isFailed()) {
						GuiCenter.addErrorLog(true, 160);
						return true;
					}
				}
				else if(manager.getServerList().get(1).get_sock_info().get_ip().equals(oneJobBindList.get(j).getSocket().getStringIp())){
					PrServerCmdResult out = null;
					MR_Integer aInt = new MR_Integer();
					aInt.setValue(jobBind.getId());
					ClusterHostServer server1 = manager.getServerList().get(1);
					out = RoseSys.executeCluHostServerCommand(
							PrServerCmd.HA_CLIENT_CMD_JOB_BIND_DEL, aInt, server1);

					if (out.isFailed()) {
						GuiCenter.addErrorLog(true, 160);
						return true;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Hides the dialog without disposing it, so the message handlers stay registered and the
	 * dialog can be shown again.
	 */
	private void btnCloseAction() {
		this.setVisible(false);
	}

	/**
	 * Asks both servers for all their bindings with HA_CLIENT_CMD_JOB_BIND_ALL; a failed query
	 * leaves that list null, and the loops below skip it. Server names are filled in for every
	 * binding before any row is built, so column 3 can use them. The first server's bindings are
	 * inserted first and land in tag_o; the second server's bindings with a matching id merge into
	 * extend.
	 */
	public void initilze(int clusterId, int cluSrvId1, int cluSrvId2) {
		PrServerCmdResult out = null;
		StructJobBindList bindList1 = null;
		StructJobBindList bindList2 = null;
		ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId1);		
		// get bind job list
		out = RoseSys.executeCluHostServerCommand(
				PrServerCmd.HA_CLIENT_CMD_JOB_BIND_ALL, null, server1);
		if (out.isSuccessful()) {
			bindList1 = (StructJobBindList) out.getObject();
		}

		ClusterHostServer server2 = RoseSys.getCluHostServer(cluSrvId2);
		out = RoseSys.executeCluHostServerCommand(
				PrServerCmd.HA_CLIENT_CMD_JOB_BIND_ALL, null, server2);
		if (out.isSuccessful()) {
			bindList2 = (StructJobBindList) out.getObject();
		}
		serverNodeId = server1.getHAGroupNodeId();
		server2.getHAGroupNodeId();
		
		for (int i = 0; bindList1 != null && i < bindList1.getJobBindCount(); i++) {
			StructJobBind jobBind = bindList1.getJobBinds()
					.get(i);
			setServerName(jobBind);
		}
		
		for (int i = 0; bindList2 != null && i < bindList2.getJobBindCount(); i++) {
			StructJobBind jobBind = bindList2.getJobBinds()
					.get(i);
			setServerName(jobBind);
		}
		
		for (int i = 0; bindList1 != null && i < bindList1.getJobBindCount(); i++) {
			this.insertBindJob(bindList1.getJobBinds().get(i));
		}
		
		for (int i = 0; bindList2 != null && i < bindList2.getJobBindCount(); i++) {
			this.insertBindJob(bindList2.getJobBinds().get(i));
		}
		this.setBtnState();
	}

	/**
	 * Finds rows whose stored bindings share jobBind's id. Example: server one reports id 7, which
	 * creates a row with tag_o set. Server two then reports id 7; that row has no extend and its
	 * tag_o id is 7, so the new binding becomes extend. Column 3 becomes the new binding's server
	 * name followed by the first one's, with no separator.
	 */
	private void insertBindJob(StructJobBind jobBind) {
		boolean isFound = false;
		for (int i = 0; i < tbBindJobList.getRowCount(); i++) {
			RoseObject obj;
			StructJobBind leftJobBind = (StructJobBind) ((RoseObject) model
					.getValueAt(i, 0)).tag_o;
			StructJobBind rightJobBind = (StructJobBind) ((RoseObject) model
					.getValueAt(i, 0)).extend;
			
			// Branch for rows with only tag_o set; after a match, continue skips the tag_o checks
			// below so the row is not rewritten a second time.
			if(rightJobBind == null){
				if (leftJobBind.getId() == jobBind.getId()) {
					isFound = true;
					obj = new RoseObject();
					obj.tag_s = jobBind.getName();
					obj.tag_o = leftJobBind;
					obj.extend = jobBind;
					model.setValueAt(obj, i, 0);
					obj = new RoseObject();
					obj.tag_s = "" + jobBind.getTimeOut();
					model.setValueAt(obj, i, 1);

					obj = new RoseObject();
					obj.tag_s = jobBind.getJobName();
					model.setValueAt(obj, i, 2);
					
					obj = new RoseObject();
					obj.tag_s = jobBind.getServerName()
							+ leftJobBind.getServerName();
					model.setValueAt(obj, i, 3);
					continue;
				}
			}
			else if(rightJobBind.getId() == jobBind.getId()) {
				isFound = true;
				obj = new RoseObject();
				obj.tag_s = jobBind.getName();
				obj.tag_o = leftJobBind;
				obj.extend = jobBind;
				model.setValueAt(obj, i, 0);
				obj = new RoseObject();
				obj.tag_s = "" + jobBind.getTimeOut();
				model.setValueAt(obj, i, 1);

				obj = new RoseObject();
				obj.tag_s = jobBind.getJobName();
				model.setValueAt(obj, i, 2);
				
				obj = new RoseObject();
				obj.tag_s = jobBind.getServerName()
						+ leftJobBind.getServerName();
				model.setValueAt(obj, i, 3);
				continue;
				
			}
			
			// Branch for rows holding only extend: a match puts jobBind into tag_o and keeps
			// extend.
			if(leftJobBind == null){
				if (rightJobBind.getId() == jobBind.getId()) {
					isFound = true;
					obj = new RoseObject();
					obj.tag_s = jobBind.getName();
					obj.tag_o = jobBind;
					obj.extend = rightJobBind;
					model.setValueAt(obj, i, 0);
					obj = new RoseObject();
					obj.tag_s = "" + jobBind.getTimeOut();
					model.setValueAt(obj, i, 1);

					obj = new RoseObject();
					obj.tag_s = jobBind.getJobName();
					model.setValueAt(obj, i, 2);
					
					obj = new RoseObject();
					obj.tag_s = jobBind.getServerName()
							+ rightJobBind.getServerName();
					model.setValueAt(obj, i, 3);
				}
			}
			else if(leftJobBind.getId() == jobBind.getId()) {
				isFound = true;
				obj = new RoseObject();
				obj.tag_s = jobBind.getName();
				obj.tag_o = jobBind;
				obj.extend = rightJobBind;
				model.setValueAt(obj, i, 0);
				obj = new RoseObject();
				obj.tag_s = "" + jobBind.getTimeOut();
				model.setValueAt(obj, i, 1);

				obj = new RoseObject();
				obj.tag_s = jobBind.getJobName();
				model.setValueAt(obj, i, 2);
				
				obj = new RoseObject();
				obj.tag_s = jobBind.getServerName()
						+ rightJobBind.getServerName();
				model.setValueAt(obj, i, 3);
			}
		}

		// No row had this id, so a new row is appended with tag_o set and extend left unset.
		// Column 3 shows only this binding's server name.
		if (!isFound) {
			RoseObject obj;

			Vector<RoseObject> vec = new Vector<RoseObject>();
			obj = new RoseObject();
			obj.tag_s = jobBind.getName();
			obj.tag_o = jobBind;
			vec.add(obj);
			obj = new RoseObject();
			obj.tag_s = "" + jobBind.getTimeOut();
			vec.add(obj);

			obj = new RoseObject();
			obj.tag_s = jobBind.getJobName();
			vec.add(obj);
			obj = new RoseObject();
			obj.tag_s = jobBind.getServerName();
			vec.add(obj);
			model.addRow(vec);
		}
	}

	/**
	 * Each string is the name of the matching public handler method below, so renaming a handler
	 * means changing its string too.
	 */
	private void registerMsg() {
		MsgCenter.msg_handle_register(SysMsg.MSG_BIND_JOB_ADD, this,
				"AddBindJobNotification");// ADD JOB
		MsgCenter.msg_handle_register(SysMsg.MSG_BIND_JOB_MODIFY, this,
				"ModifyBindJobNotification");// MODIFY JOB
		MsgCenter.msg_handle_register(SysMsg.MSG_BIND_JOB_DELETE, this,
				"DeleteBindJobNotification");// DELETE JOB
	}

	/**
	 * Called from windowClosed, mirroring the three registrations.
	 */
	private void unregisterMsg() {
		MsgCenter.msg_handle_unregister(SysMsg.MSG_BIND_JOB_ADD, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_BIND_JOB_MODIFY, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_BIND_JOB_DELETE, this);
	}

	/**
	 * The message's tag_o carries the new StructJobBind. Names are resolved before insertion so
	 * that column 3 has text.
	 */
	public void AddBindJobNotification(Object owner, MsgParam arg, MsgOut result) {
		synchronized (lock) {
			StructJobBind jobBind = (StructJobBind) arg.tag_o;
			this.setServerName(jobBind);
			this.insertBindJob(jobBind);
		}
	}

	/**
	 * isLeft becomes true when any server in the binding has the node id recorded from the first
	 * server in initilze. That choice decides which stored side modifyJobBindList matches and
	 * replaces.
	 */
	public void ModifyBindJobNotification(Object owner, MsgParam arg,
			MsgOut result) {		
		StructJobBind jobBind = (StructJobBind) arg.tag_o;
		boolean isLeft = false;
		this.setServerName(jobBind);
		for(int i = 0;i < jobBind.getServerList().size(); i ++){
			if(jobBind.getServerList().get(i).getNodeId() == this.serverNodeId){
				isLeft = true;
			}
		}
		if(isLeft){
			this.modifyJobBindList(jobBind,true);
		}
		else{
			this.modifyJobBindList(jobBind,false);
		}
	}

	/**
	 * The message's tag_o carries the removed binding's id as an MR_Integer.
	 */
	public void DeleteBindJobNotification(Object owner, MsgParam arg,
			MsgOut result) {
		MR_Integer aInt = (MR_Integer) arg.tag_o;
		int id = aInt.getValue();
		this.deleteJobBindList(id);
	}

	/**
	 * Matches only the tag_o binding's id; extend is not checked. Button state is refreshed
	 * afterwards because the removed row may have been the selected one.
	 */
	private void deleteJobBindList(int bindID) {
		
		for (int i = 0; i < tbBindJobList.getRowCount(); i++) {
			StructJobBind jobBindOld = (StructJobBind) ((RoseObject) tbBindJobList
					.getValueAt(i, 0)).tag_o;
			if (jobBindOld.getId() == bindID) {
				model
						.removeRow(i);
			}
		}
		
		this.setBtnState();
	}

	/**
	 * With isLeft, rows are matched by the id in extend; tag_o is replaced and extend kept, and
	 * column 3 becomes new name + old name. Otherwise rows are matched by tag_o's id; extend is
	 * replaced and column 3 becomes old name + new name. Unlike insertBindJob, no row is added
	 * when nothing matches.
	 */
	private void modifyJobBindList(StructJobBind jobBind,boolean isLeft) {
		for (int i = 0; i < tbBindJobList.getRowCount(); i++) {
			RoseObject obj;
			if(isLeft){
				StructJobBind jobBindOld = (StructJobBind) ((RoseObject) tbBindJobList
						.getValueAt(i, 0)).extend;
				if (jobBindOld != null && jobBindOld.getId() == jobBind.getId()) {
					obj = new RoseObject();
					obj.tag_s = jobBind.getName();
					obj.tag_o = jobBind;
					obj.extend = jobBindOld;
					model.setValueAt(obj, i, 0);
					obj = new RoseObject();
					obj.tag_s = "" + jobBind.getTimeOut();
					model.setValueAt(obj, i, 1);

					obj = new RoseObject();
					obj.tag_s = jobBind.getJobName();
					model.setValueAt(obj, i, 2);
					
					obj = new RoseObject();
					obj.tag_s = jobBind.getServerName()
							+ jobBindOld.getServerName();
					model.setValueAt(obj, i, 3);
				}
			}
			else{
				StructJobBind jobBindOld = (StructJobBind) ((RoseObject) tbBindJobList
						.getValueAt(i, 0)).tag_o;
				if (jobBindOld.getId() == jobBind.getId()) {
					obj = new RoseObject();
					obj.tag_s = jobBind.getName();
					obj.tag_o = jobBindOld;
					obj.extend = jobBind;
					model.setValueAt(obj, i, 0);
					obj = new RoseObject();
					obj.tag_s = "" + jobBind.getTimeOut();
					model.setValueAt(obj, i, 1);

					obj = new RoseObject();
					obj.tag_s = jobBind.getJobName();
					model.setValueAt(obj, i, 2);
					
					obj = new RoseObject();
					obj.tag_s = jobBindOld.getServerName()
							+ jobBind.getServerName();
					model.setValueAt(obj, i, 3);
				}
			}
		}
	}
	/**
	 * Changes jobBind in place. Each server entry whose socket IP equals server 0 or server 1 of a
	 * host manager gets that server's name, and getServerName later reads it for column 3. Both
	 * comparisons run, so if both IPs match, server 1's name is the one kept.
	 */
	private void setServerName(StructJobBind jobBind) {
		Vector<ClusterHostManager> managerList = ClusterManager.getInstance()
				.cloneIOManagerList();
		for (int j = 0; j < managerList.size(); j++) {
			for (int m = 0; m < jobBind.getServerList().size(); m++) {
				if (managerList.get(j).getServerList()!=null && managerList.get(j).getServerList().get(0).get_sock_info().get_ip().equals(
						jobBind.getServerList().get(m).getSocket()
								.getStringIp())) {
					jobBind.getServerList().get(m).setName(
							managerList.get(j).getServerList().get(0)
									.getServerName());
				}
				
				if (managerList.get(j).getServerList()!=null && managerList.get(j).getServerList().get(1).get_sock_info().get_ip().equals(
						jobBind.getServerList().get(m).getSocket()
								.getStringIp())) {
					jobBind.getServerList().get(m).setName(
							managerList.get(j).getServerList().get(1)
									.getServerName());
				}
			}
		}
	}

	/**
	 * Returns one binding per row in table order: tag_o if set, otherwise extend. Rows with
	 * neither are left out.
	 */
	public Vector<StructJobBind> getBindList(){
		Vector<StructJobBind> bindList = new Vector<StructJobBind>();
		for(int i = 0;i < tbBindJobList.getRowCount(); i ++){
			StructJobBind leftJobBind = (StructJobBind) ((RoseObject) model
					.getValueAt(i, 0)).tag_o;
			StructJobBind rightJobBind = (StructJobBind) ((RoseObject) model
					.getValueAt(i, 0)).extend;
			if(leftJobBind!=null){
				bindList.add(leftJobBind);
			}
			else if(rightJobBind!=null){
				bindList.add(rightJobBind);
			}
		}
		return bindList;
	}
	 /**
	  * One-way switch; it only affects modify dialogs opened after the call.
	  */
	 public void setIsPreview() {
		isPreview = true;
		}
	
	/**
	 * Dispatches on the identity of the event source, since all four buttons share one listener.
	 */
	class btnActionListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object src = event.getSource();
			if (src == btnAdd) {
				btnAddAction();
			} else if (src == btnModify) {
				btnModifyAction();
			} else if (src == btnDelete) {
				btnDeleteAction();
			} else if (src == btnClose) {
				btnCloseAction();
			}
		}
	}

	/**
	 * Key-release events are ignored, so Escape acts on the press side only, and only while Close
	 * is enabled.
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}
		if (keyCode == KeyEvent.VK_ESCAPE && btnClose.isEnabled()) {
			btnCloseAction();

		}
	}

	/**
	 * windowClosed fires when the dialog is disposed, which is when the handlers registered in
	 * putComponent are removed.
	 */
	class SymWindowListen extends WindowAdapter {
		public void windowClosed(WindowEvent e) {
			unregisterMsg();
		}
	}
}
