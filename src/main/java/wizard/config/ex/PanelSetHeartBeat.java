/*
 * Lets the user build a list of at most three heartbeat paths between an active and a standby
 * server, shown as a four-column table of name, type, interval and maximum misses. The table rows,
 * pathList and pathCount are appended and removed at the same index, so row positions and list
 * positions match. initData must run first: it clears that state and stores the two servers whose
 * ids, names and type the dialog and the conflict checks read. Add and Modify open a DlgCreateHBT
 * built with this panel. The public checkParameter, addPrivateNetPath and modifyPrivateNetPath
 * validate and store a finished path, and checkDataValidity refuses an empty list.
 */
package wizard.config.ex;

import Interface.InterfacePrivateNet;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;
import dialog.DlgCreateHBT;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;

import struct.StructPathObject;
import struct.StructServerSocket;

import sys.SysTools;

import util.RoseString;
import util.RoseTools;

public class PanelSetHeartBeat extends WizardStepPanel implements
		ActionListener, InterfaceOnlineHelp, ListSelectionListener, InterfacePrivateNet {

	private static final long serialVersionUID = 1L;
	/**
	 * Compared with the table row count in doAdd, so adding is refused once three rows exist.
	 */
	private static final int MAX_PATH_COUNT = 3; /* at most three heartbeat paths */

	private RLabel taDes = new RLabel();
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnDel = new JButton();

	private JTable tbHtb = new JTable();
	private DefaultTableModel tbDataModel = new DefaultTableModel();
	private JScrollPane spBox = new JScrollPane();
	private JPanel pnl = new JPanel();
	private JPanel plButtonBox = new JPanel();
	private JPanel plTabelBox = new JPanel();

	private IOServer actSrv = null;
	private IOServer stdSrv = null;
	/**
	 * Replaced in initData by the active server's type; passed to the dialog and to the SysTools
	 * serial-name lookups.
	 */
	private int osType = 3;
	/**
	 * Number of stored paths, raised in addPrivateNetPath and lowered in doDelete; the duplicate
	 * checks use it as their loop bound, so it must equal pathList.size().
	 */
	private int pathCount = 0;
	/**
	 * Paths in table order; the duplicate checks index it with table row numbers.
	 */
	private Vector<StructPathObject> pathList = new Vector<StructPathObject>();

	public PanelSetHeartBeat(InterfWizardParent parent, int step) {
		super(parent, step);
		putComponent();
		initMultiLanguage();
	}

	/**
	 * Resets the step for a new server pair by emptying the table and the list and zeroing the
	 * count before storing the servers; actSrv must not be null because its type is read here.
	 */
	public void initData(IOServer actSrv, IOServer stdSrv) {
		tbDataModel.setRowCount(0);
		pathList.clear();
		pathCount = 0;
		this.actSrv = actSrv;
		this.stdSrv = stdSrv;
		osType = actSrv.get_server_type();
	}

	/**
	 * Passes only when at least one path exists; with showTipBox false the caller can test
	 * silently.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		if (pathList.isEmpty()) {
			if (showTipBox) {
				Dlg.showMessage(this, GuiLanguage.msg_box_path_must_more_than_one.tag_s, 
						JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error.tag_s, JOptionPane.ERROR_MESSAGE);
			}			
			return false;
		}
		
		return true;
	}
	
	// parent: owner of the message box, e.g. the DlgCreateHBT dialog
	public boolean checkParameter(Component parent, boolean showTipBox, StructPathObject path, 
			String hostName1, String hostName2, boolean isModify) {
		// The checks run in a fixed order and the first failure returns false: a space in the
		// name, an empty name, a repeated name, a repeated priority, then an IP/port clash for
		// socket paths or a device clash for serial ones. The message appears only when showTipBox
		// is set. Because the space test runs first, a name made only of spaces is reported as
		// containing a space.
		String pathName = path.GetName();
		
		if (pathName.indexOf(" ") != -1) {
			if (showTipBox) {
				Dlg.showMessage(
						parent, 
						GuiLanguage.msg_box_path_name_not_allowd_include_space, 
						JOptionPane.OK_OPTION,
						GuiLanguage.msgbox_title_error, 
						JOptionPane.ERROR_MESSAGE);
			}			

			return false;
		}

		if (RoseString.isNull(pathName)) {
			if (showTipBox) {
				Dlg.showMessage(
						parent, 
						GuiLanguage.msg_box_path_name_is_empty_when_create_path,
						JOptionPane.OK_OPTION, 
						GuiLanguage.msgbox_title_error,
						JOptionPane.ERROR_MESSAGE);
			}			
			
			return false;
		}

		if (isPathNameRepeated(path, isModify)) {
			if (showTipBox) {
				Dlg.showMessage(
						parent,
						GuiLanguage.msg_box_path_name_repeat, JOptionPane.OK_OPTION, 
						GuiLanguage.msgbox_title_error,
						JOptionPane.ERROR_MESSAGE);			
			}			
			
			return false;
		}
		
		if (isPriorityRepeated(path, isModify)) {
			if (showTipBox) {
				Dlg.showMessage(
						parent, 
						GuiLanguage.msg_box_path_priorty_repeat,
						JOptionPane.OK_OPTION, 
						GuiLanguage.msgbox_title_error,
						JOptionPane.ERROR_MESSAGE);
			}			
			
			return false;
		}
		
		// Socket paths are compared only with stored socket paths, and serial paths only with
		// stored serial paths.
		String msg = null;
		if (path.IsSocketType()) {
			msg = getIpPortRepeatedMsg(path, isModify);
		} else {
			msg = getComRepeatedMsg(path, isModify);
		}
		
		if (msg != null) {
			if (showTipBox) {
				Dlg.showMessage(
						parent, 
						msg,
						JOptionPane.OK_OPTION, 
						GuiLanguage.msgbox_title_error,
						JOptionPane.ERROR_MESSAGE);
			}			

			return false;
		}
		
		return true;		
	}
	
	// isModify:
	//    true - the selected path is being edited, keeping its own name is allowed
	//    false - a new path is being added
	private boolean isPathNameRepeated(StructPathObject path, boolean isModify) {
		String pathName = path.GetName();
		int selRow = tbHtb.getSelectedRow();
			
		// With no selection, any stored path with the same name counts as a repeat.
		if (-1 == selRow) {

			return (queryPathByName(pathName) != null);
			
		} else {
			
			// Example: with row "hb1" selected and the edited path still named "hb1", modifying
			// returns false, so the name may be kept, while adding a new "hb1" returns true.
			if (tbHtb.getValueAt(selRow, 0).toString().equals(pathName)) {
				
				return !isModify;
				
			} else {
				
				// A name that differs from the selected row's is a repeat if any stored path
				// already uses it.
				return (queryPathByName(pathName) != null);			
				
			}
		}
	}
	
	// When modifying, the selected row is not compared with itself.
	private boolean isPriorityRepeated(StructPathObject path, boolean isModify) {
		// Only the first pathCount entries are scanned; while modifying, the selected index is
		// skipped so an unchanged priority does not clash with itself.
		for (int i = 0; i < pathCount; i ++) {
			if (isModify && tbHtb.getSelectedRow() == i) {
				continue;
			}

			StructPathObject elem = pathList.get(i);
			
			if (elem.getBase().getPriority() == path.getBase().getPriority()) {
				return true;
			}
		}
		
		return false;
	}
	
	// Checks IPs and ports of both servers (index 0 active, 1 standby);
	// when modifying, the selected row is not compared with itself.
	private String getIpPortRepeatedMsg(StructPathObject path, boolean isModify) {
		String msg = null;
		String actSrvName = actSrv.getServerName();
		String stdSrvName = stdSrv.getServerName();
		
		for (int i = 0; i < pathCount; i ++) {
			StructPathObject elem = pathList.get(i);

			if (elem.IsSocketType() && !(isModify && tbHtb.getSelectedRow() == i)) {
				
				// The checks run in order: active IP, standby IP, active port, standby port. The
				// first match wins and is prefixed with that server's name, giving for example the
				// active server name followed by " [IP:…] " and the localized message.
				msg = getIpRepeatedMsg(elem, path, 0);
				if (msg != null) {
					return (actSrvName + msg);
				}
				
				msg = getIpRepeatedMsg(elem, path, 1);
				if (msg != null) {
					return (stdSrvName + msg);
				}
				
				// Ports are compared on their own, so two paths with different IPs on the same
				// server still clash when they share a port.
				msg = getPortRepeatedMsg(elem, path, 0);
				if (msg != null) {
					return (actSrvName + msg);
				}
				
				msg = getPortRepeatedMsg(elem, path, 1);
				if (msg != null) {
					return (stdSrvName + msg);
				}
			}
		}
		
		return null;
	}	
	
	private String getIpRepeatedMsg(StructPathObject srcPath, StructPathObject destPath, int srvIndex) {
		String srcIpStr, destIpStr;
		
		// Index 0 of getServerSockets is taken as the active server and index 1 as the standby,
		// matching the names the caller puts in front.
		srcIpStr = srcPath.getSocketPath().getServerSockets().get(srvIndex).getStringIp();
		destIpStr = destPath.getSocketPath().getServerSockets().get(srvIndex).getStringIp();
		
		if (RoseString.isEqual(srcIpStr, destIpStr)) {
			return (" [IP:" + srcIpStr + "] " + GuiLanguage.msg_box_ip_repeat_when_create_path.tag_s);
		}
		
		return null;
	}	
	
	private String getPortRepeatedMsg(StructPathObject srcPath, StructPathObject destPath, int srvIndex) {
		int srcPort, destPort;
		
		srcPort = srcPath.getSocketPath().getServerSockets().get(srvIndex).getPort();
		destPort = destPath.getSocketPath().getServerSockets().get(srvIndex).getPort();
		
		if (srcPort == destPort) {
			return (" [Port:" + srcPort + "] " + GuiLanguage.msg_box_port_repeat_when_create_path.tag_s);
		}
		
		return null;
	}	

	// Checks the serial devices of both servers (index 0 active, 1 standby);
	// when modifying, the selected row is not compared with itself.
	private String getComRepeatedMsg(StructPathObject path, boolean isModify) {
		// Both values depend on osType, so initData must already have set it from the active
		// server.
		char rs232No = SysTools.getRS232No(osType);
		String preRS232Name = SysTools.getPreRS232Name(osType);

		for (int i = 0; i < pathCount; i ++) {
			StructPathObject elem = pathList.get(i);
			
			if (!elem.IsSocketType() && !(isModify && tbHtb.getSelectedRow() == i)) {
				
				// The active side (index 0) is checked before the standby side (index 1). A match
				// is prefixed with the server name, "'s " and the device prefix from SysTools.
				String msg = getComPortRepeatedMsg(elem, path, 0, rs232No);
				if (msg != null) {
					return (actSrv.getServerName() + "'s " + preRS232Name + msg);
				}
				
				msg = getComPortRepeatedMsg(elem, path, 1, rs232No);
				if (msg != null) {
					return (stdSrv.getServerName() + "'s " + preRS232Name + msg);
				}				
			}
		}
		
		return null;
	}	
	
	private String getComPortRepeatedMsg(StructPathObject srcPath, StructPathObject destPath, int srvIndex, int rs232No) {
		int srcPort, destPort;

		// getPorts holds one serial port number per server, indexed the same way as the socket
		// lists.
		srcPort = srcPath.getSerialPath().getPorts()[srvIndex];
		destPort = destPath.getSerialPath().getPorts()[srvIndex];

		if (srcPort == destPort) {
			return (rs232No + srcPort + " " + GuiLanguage.msg_box_device_is_used_when_create_path.tag_s);
		}
		
		return null;
	}	
	
		
	/**
	 * Dispatches on the source button; events from any other source are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == this.btnAdd) {
			this.doAdd();
		}else if (obj == this.btnModify) {
			this.doModify();
		} else if (obj == this.btnDel) {
			this.doDelete();
		}
	}

	/**
	 * A selection change only refreshes which buttons are enabled.
	 */
	public void valueChanged(ListSelectionEvent e) {
		this.setButtonEnableState();
	}

	private void doAdd() {
		if (tbDataModel.getRowCount() >= MAX_PATH_COUNT) {
			Dlg
					.showMessage(
							this,
							GuiLanguage.msg_box_path_must_less_than_three,
							JOptionPane.OK_OPTION,
							GuiLanguage.msgbox_title_error,
							JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Passing null makes showHeartbeatDialog open a fresh path for creation.
		showHeartbeatDialog(null);
	}

	private void doModify() {
		int selRow = tbHtb.getSelectedRow();
		if (-1 == selRow) {
			return;
		}

		// Only the first selected row is used, and its path is found by the name in column 0; if
		// no path has that name, no dialog opens.
		String pathName = tbHtb.getValueAt(selRow, 0).toString();

		StructPathObject path = queryPathByName(pathName);
		if (null == path) {
			return;
		}
		
		showHeartbeatDialog(path);
	}
	
	private void showHeartbeatDialog(StructPathObject path) {
		// A null path opens the dialog on a new StructPathObject; otherwise the path is loaded
		// through the socket or the serial initializer, chosen by its type. Every branch reads
		// both servers' io ids, so initData must have run.
		DlgCreateHBT dlg = new DlgCreateHBT(this, true, osType);

		if (null == path) {
			dlg.initial(-1, actSrv.get_server_io_id(), stdSrv.get_server_io_id(),
					null, null, new StructPathObject());
		} else if (path.getBase().IsSocketType()) {
			dlg.initialSocket(-1, actSrv.get_server_io_id(), stdSrv.get_server_io_id(), path,
					(byte) 0);
		} else {
			dlg.initialRS232(-1, actSrv.get_server_io_id(), stdSrv.get_server_io_id(), path,
					(byte) 0);
		}

		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}
	
	private void doDelete() {
		int selRow = tbHtb.getSelectedRow();
		if (-1 == selRow) {
			return;
		}

		// Walks down from the last index until it reaches selRow, then removes that index from
		// both the model and the list so rows and entries stay aligned.
		for (int i = pathCount - 1; i >= 0; i--) {
			if (i == selRow) {
				tbDataModel.removeRow(selRow);
				pathList.remove(i);			
				break;
			}
		}

		// pathCount drops by one after the removal, keeping it equal to the row count.
		pathCount--;
		// Refreshes the buttons for whatever selection remains after the row is removed.
		setButtonEnableState();
	}

	private StructPathObject queryPathByName(String name) {
		// Linear search by exact, case-sensitive name that returns the first match or null; name
		// must not be null because equals is called on it.
		for (StructPathObject elem : pathList) {
			if (name.equals(elem.GetName())) {
				return elem;
			}
		}

		return null;
	}

	private void setButtonEnableState() {
		// Modify needs exactly one selected row and Delete any selection, although doDelete
		// removes only the first selected row.
		int selectedCount = tbHtb.getSelectedRowCount();
		btnModify.setEnabled(selectedCount == 1);
		btnDel.setEnabled(selectedCount > 0);
	}

	public String getStepTitle() {
		return GuiLanguageTools.getResource("LB_TITLE_PANEL_CREATE_PRIVATE_NET");
	}

	public String getStepName() {
		return GuiLanguageTools.getResource("LB_TITLE_PANEL_CREATE_PRIVATE_NET");
	}

	/**
	 * No help page is named for this step.
	 */
	public String getHelpPageName(Object arg0) {
		return null;
	}

	public boolean addPrivateNetPath(StructPathObject pathObj) {
			// Grows the table by one row and fills its four cells at pathCount - 1, the new last
			// row, then appends the path so the row index and list index match. Example: with two
			// paths stored, pathCount becomes 3 and the new data goes into row 2.
			pathCount++;
			tbDataModel.setRowCount(pathCount);
			tbDataModel.setValueAt(pathObj.GetName(), pathCount - 1, 0);		
			
			if (pathObj.getBase().IsSocketType()) {
				tbDataModel.setValueAt("Socket", pathCount - 1, 1);
			} else {
				tbDataModel.setValueAt("RS232", pathCount - 1, 1);
			}				
			
			tbDataModel.setValueAt(pathObj.getBase().getInterval(), pathCount - 1, 2);
			tbDataModel.setValueAt(pathObj.getBase().getMaxMiss(), pathCount - 1, 3);
			pathList.add(pathObj);
	
		return true;
	}

	public boolean modifyPrivateNetPath(StructPathObject pathObj) {
		// Rewrites the four cells of the selected row from pathObj. A row must be selected,
		// because -1 is not a valid model row.
		int selRow = tbHtb.getSelectedRow();	
		
		tbDataModel.setValueAt(pathObj.GetName(), selRow, 0);		
		
		if (pathObj.getBase().IsSocketType()) {
			tbDataModel.setValueAt("Socket", selRow, 1);
		} else {
			tbDataModel.setValueAt("RS232", selRow, 1);
		}				
		
		tbDataModel.setValueAt(pathObj.getBase().getInterval(), selRow, 2);
		tbDataModel.setValueAt(pathObj.getBase().getMaxMiss(), selRow, 3);

		return true;
	}
	
	public int getPrivateNetPathCount() {
		return pathCount;
	}	

	/**
	 * Returns the live vector rather than a copy, so callers see and can change the panel's list.
	 */
	public Vector<StructPathObject> getPathList() {
		return pathList;
	}

	private void putComponent() {
		// The description sits on grid row 1, the table on row 2 taking all extra space, and the
		// right-aligned button strip on row 3.
		this.setLayout(new BorderLayout());
		add(pnl, BorderLayout.CENTER);
		pnl.setLayout(new GridBagLayout());

		plButtonBox.setLayout(new GridBagLayout());
		plTabelBox.setLayout(new GridBagLayout());

		plTabelBox.setBorder(new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Active IP"));

		// pnl
		pnl.add(this.taDes, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		pnl.add(spBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0));

		pnl.add(plButtonBox, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));

		// buttons in plButtonBox
		plButtonBox.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));

		plButtonBox.add(btnModify, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		plButtonBox.add(btnDel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));

		// Four columns for name, type, interval and maximum misses, in the order addPrivateNetPath
		// and modifyPrivateNetPath fill them.
		this.tbDataModel.setColumnCount(4);
		this.tbDataModel.setColumnIdentifiers(new Object[] {
				GuiLanguageTools.getResource("LB_TABLE_HEADER_1"),
				GuiLanguageTools.getResource("LB_TABLE_HEADER_2"),
				GuiLanguageTools.getResource("LB_TABLE_HEADER_3"),
				GuiLanguageTools.getResource("LB_TABLE_HEADER_4") });
		tbHtb.setModel(tbDataModel);
		// Selection changes reach valueChanged, which keeps the buttons in step.
		tbHtb.getSelectionModel().addListSelectionListener(this);

		spBox.setOpaque(true);
		spBox.setViewportView(tbHtb);
		spBox.setPreferredSize(new Dimension(200, 300));
		spBox.setBorder(BorderFactory.createLoweredBevelBorder());

		btnAdd.setMnemonic('A');
		btnModify.setMnemonic('M');
		btnDel.setMnemonic('D');

		btnAdd.addActionListener(this);
		btnDel.addActionListener(this);
		btnModify.addActionListener(this);

		// Nothing is selected yet, so Modify and Delete start disabled.
		setButtonEnableState();
	}

	private void initMultiLanguage() {
		// Pairs each component with the resource key that supplies its localized text.
		Object obj[][] = { 
				{ taDes, "EP_TIP_PANEL_CREATE_PRIVATE_NET" },
				{ btnAdd, "BTN_ADD" }, // add button
				{ btnModify, "BTN_MODIFY" }, // edit button
				{ btnDel, "BTN_DEL" }, // remove button 
		};
		GuiLanguageTools.installMultiLanguage(obj);
	}
}
