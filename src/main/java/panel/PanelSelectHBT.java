/*
 * Swing panel that edits a table of up to three paths between two IO servers: name, type, and one
 * address column per server. The table model is the single store: initialize fills it, add and
 * modify rows come back through addPrivateNetPath and modifyPrivateNetPath, and getPathList reads
 * the path objects back out of column 0. The Add and Modify buttons open DlgCreateHBT with this
 * panel as its owner, and checkParameter checks a candidate path against the table and both
 * servers' HA path lists. Both servers must be set before the header is built, because the header
 * uses their names.
 */
package panel;

import Interface.InterfacePrivateNet;

import dialog.Dlg;
import dialog.DlgCreateHBT;

import extend.comp.RLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.IOServer;

import struct.StructPathObject;
import struct.StructServerSocket;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelSelectHBT extends JPanel implements ActionListener,
		ListSelectionListener, InterfacePrivateNet {

	private static final long serialVersionUID = 4126346389764695883L;

	/**
	 * Column layout shared by every row builder: 0 holds a RoseObject wrapping the path, 1 the
	 * type text, 2 the first server's address, 3 the second server's.
	 */
	private static final int COL_COUNT = 4;

	private RLabel lbDesc = new RLabel();
	private JTable tbPathList = new JTable();
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnDelete = new JButton();

	/**
	 * Sole storage for the listed paths; getPathList, checkDataValid and the row-editing methods
	 * all read and write it directly.
	 */
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable();

	private IOServer smSrv;
	private IOServer bigSrv;

	/**
	 * Starts at -1 and is not reassigned here, so doModify swaps socket order only if it is set to
	 * 0.
	 */
	private int actSrvIndex = -1;

	/**
	 * Builds the panel without servers, so updateComponents skips updateTable; the three-argument
	 * initialize must supply both servers later.
	 */
	public PanelSelectHBT() {
		this(null, null);
	}

	public PanelSelectHBT(IOServer _smSrv, IOServer _bigSrv) {
		smSrv = _smSrv;
		bigSrv = _bigSrv;

		installComponents();
		updateComponents();
	}

	/**
	 * Appends one row per path to whatever rows exist, without resetting the model. A serial path
	 * shows "bandrate:port" for each side, e.g. 9600 and port 3 give "9600:3", even when the port
	 * is 0.
	 */
	public void initialize(Vector<StructPathObject> vecPaths) {
		for (int i = 0; i < vecPaths.size(); i++) {
			StructPathObject pathObj = vecPaths.get(i);

			Object[] rowData = new Object[COL_COUNT];
			rowData[0] = new RoseObject(pathObj.GetName(), pathObj);
			rowData[1] = pathObj.getPathTypeString();

			if (pathObj.IsSocketType()) {
				rowData[2] = getIpAndPort(pathObj.getSocketPath()
						.getServerSockets().get(0));
				rowData[3] = getIpAndPort(pathObj.getSocketPath()
						.getServerSockets().get(1));

			} else {
				String str = pathObj.getSerialPath().getBandrate() + ":";
				rowData[2] = str + pathObj.getSerialPath().getPorts()[0];
				rowData[3] = str + pathObj.getSerialPath().getPorts()[1];
			}
			tableModel.addRow(rowData);
		}
	}

	/**
	 * Stores the servers first because updateTable builds the header from their names. It then
	 * appends rows as the one-argument overload does, except that a serial port of 0 shows as an
	 * empty cell.
	 */
	public void initialize(Vector<StructPathObject> pathList, IOServer _smSvr,
			IOServer _bigSrv) {
		smSrv = _smSvr;
		bigSrv = _bigSrv;

		updateTable();

		for (int i = 0; i < pathList.size(); i++) {
			StructPathObject pathObj = pathList.get(i);

			Object[] rowData = new Object[COL_COUNT];
			rowData[0] = new RoseObject(pathObj.GetName(), pathObj);
			rowData[1] = pathObj.getPathTypeString();

			if (pathObj.IsSocketType()) {
				rowData[2] = getIpAndPort(pathObj.getSocketPath()
						.getServerSockets().get(0));
				rowData[3] = getIpAndPort(pathObj.getSocketPath()
						.getServerSockets().get(1));
			} else {
				int bandrate = pathObj.getSerialPath().getBandrate();
				rowData[2] = getBandrateAndPort(bandrate, pathObj
						.getSerialPath().getPorts()[0]);
				rowData[3] = getBandrateAndPort(bandrate, pathObj
						.getSerialPath().getPorts()[1]);
			}

			tableModel.addRow(rowData);
		}
	}

	/**
	 * Looks only at column 2 and stops at the first row RoseString.isNull flags, showing one error
	 * dialog and returning false.
	 */
	public boolean checkDataValid() {
		for (int i = 0; i < tableModel.getRowCount(); i++) {

			String ip = (String) tableModel.getValueAt(i, 2);

			if (RoseString.isNull(ip)) {
				Dlg.showMessage(this,
						GuiLanguage.msgbox_source_server_ip_can_not_be_empty,
						JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		return true;
	}

	public void clearData() {
		tableModel.setRowCount(0);
	}

	public boolean addPrivateNetPath(StructPathObject pathObj) {
		tableModel.addRow(getRowData(pathObj));
		return true;
	}

	/**
	 * Overwrites every column of the row selected in the table, so a row must still be selected
	 * when this is called.
	 */
	public boolean modifyPrivateNetPath(StructPathObject pathObj) {
		Object[] rowData = getRowData(pathObj);

		int selectRow = tbPathList.getSelectedRow();

		for (int i = 0; i < rowData.length; i++) {
			tableModel.setValueAt(rowData[i], selectRow, i);
		}

		return true;
	}

	public int getPrivateNetPathCount() {
		return tableModel.getRowCount();
	}
	
	/**
	 * Returns false on the first rule broken: a name with a space, an empty name, or a name,
	 * priority or endpoint already used. The candidate is checked against the table rows plus both
	 * servers' HA path lists.
	 */
	public boolean checkParameter(Component c, boolean showTipBox, StructPathObject path, String hostName1, String hostName2, boolean isModify) {
		String pathName = path.GetName();
		if (pathName.indexOf(" ") != -1) {
			if (showTipBox)
				Dlg.showMessage(c,
						GuiLanguage.msg_box_path_name_not_allowd_include_space.tag_s,
						JOptionPane.OK_OPTION,
						GuiLanguage.msgbox_title_error.tag_s,
						JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (pathName.equals("")) {
			if (showTipBox)
				Dlg.showMessage(c,
						GuiLanguage.msg_box_path_name_is_empty_when_create_path.tag_s,
						JOptionPane.OK_OPTION,
						GuiLanguage.msgbox_title_error.tag_s,
						JOptionPane.ERROR_MESSAGE);
			return false;
		}

		Vector<StructPathObject> vecPaths = getPathList();
		
		RoseTools.merge(vecPaths, smSrv.get_model().get_ha_path_list());
		RoseTools.merge(vecPaths, bigSrv.get_model().get_ha_path_list());

		// getPathList puts table rows in table order, so removing the selected index drops the
		// path being edited and it is not flagged as its own duplicate.
		if (isModify) {
			vecPaths.remove(this.tbPathList.getSelectedRow());
		}
		
		String preRS232Name = SysTools.getPreRS232Name(smSrv.get_server_type());
		for (int i = 0; i < vecPaths.size(); ++i) {
			StructPathObject tmpObj = vecPaths.get(i);
			
			if (tmpObj.GetName().equals(path.GetName())) {
				if (showTipBox)
					Dlg.showMessage(c,
							GuiLanguage.msg_box_path_name_repeat.tag_s,
							JOptionPane.OK_OPTION,
							GuiLanguage.msgbox_title_error.tag_s,
							JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (tmpObj.getBase().getPriority() == path.getBase().getPriority()) {
				if (showTipBox)
					Dlg.showMessage(c,
							GuiLanguage.msg_box_path_priorty_repeat.tag_s,
							JOptionPane.OK_OPTION,
							GuiLanguage.msgbox_title_error.tag_s,
							JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			// A socket clash is found when endpoint 0 equals the other path's endpoint 0, or
			// failing that endpoint 1 equals endpoint 1; the matching socket's IP and port lead
			// the message.
			if (path.IsSocketType()) {
				StructServerSocket srvSocket = tmpObj.getSocketPath().getServerSockets().get(
						0);
				if (!srvSocket.equals(path.getSocketPath().getServerSockets().get(0)))
				{
					srvSocket = tmpObj.getSocketPath().getServerSockets().get(1);
					if (!srvSocket.equals(path.getSocketPath().getServerSockets().get(1)))
					{
						srvSocket = null;
					}
				}

				if (null != srvSocket) {
					String msg = "[IP:"+ srvSocket.getStringIp() + "," +
							"Port:" + srvSocket.getPort() + "]"
							+ GuiLanguage.msg_box_ip_repeat_when_create_path;
					Dlg.showMessage(c, msg, JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error,
							JOptionPane.ERROR_MESSAGE);
					
					return false;
				}
			} else {
				// Serial ports are compared side by side, and the message names the server owning
				// the clashing side, e.g. port 0 matching gives the first server's name, the RS232
				// prefix and the port number.
				String msg = null;
				
				int com = tmpObj.getSerialPath().getPorts()[0];
				if (com == path.getSerialPath().getPorts()[0]) {
					msg = smSrv.getServerName() + ":" + preRS232Name + com;
				} else {
					com = tmpObj.getSerialPath().getPorts()[1];
					if (com == path.getSerialPath().getPorts()[1]) {
						msg = bigSrv.getServerName() + ":" + preRS232Name + com;
					}
				}
				
				if (null != msg) {
					Dlg.showMessage(c,
							msg + " " + GuiLanguage.msg_box_device_is_used_when_create_path,
					JOptionPane.OK_OPTION,
					GuiLanguage.msgbox_title_error,
					JOptionPane.ERROR_MESSAGE);
			
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Recovers the path objects from the RoseObject in column 0 in row order, so the table stays
	 * the only source of the list.
	 */
	public Vector<StructPathObject> getPathList() {

		Vector<StructPathObject> vecPaths = new Vector<StructPathObject>();

		for (int i = 0; i < tableModel.getRowCount(); i++) {
			RoseObject obj = (RoseObject) tableModel.getValueAt(i, 0);
			vecPaths.add((StructPathObject) obj.tag_o);
		}

		return vecPaths;
	}

	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == btnAdd) {
			doAdd();
		} else if (e.getSource() == btnModify) {
			doModify();
		} else if (e.getSource() == btnDelete) {
			doDelete();
		}
	}

	/**
	 * Delete works for any selection, but Modify needs exactly one row because the dialog edits a
	 * single path.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int[] rows = tbPathList.getSelectedRows();

		btnDelete.setEnabled(rows.length != 0);
		btnModify.setEnabled(rows.length == 1);
	}

	private void doAdd() {

		// Caps the table at three paths, so a fourth add only shows an error.
		if (tableModel.getRowCount() < 3) {

			StructPathObject _pathObj = new StructPathObject();

			DlgCreateHBT dlg = new DlgCreateHBT(this, true, smSrv.get_server_type());
			dlg.initial(-1, smSrv.get_server_io_id(), bigSrv.get_server_io_id(),
					null, null, _pathObj);
			RoseTools.toCenter(dlg);
			dlg.setVisible(true);
			
			RoseSys.dialogShowFinished();
		} else {
			Dlg.showMessage(this,
					GuiLanguage.msg_box_path_must_less_than_three.tag_s,
					JOptionPane.OK_OPTION,
					GuiLanguage.msgbox_title_error.tag_s,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private void doModify() {
		int selectRow = tbPathList.getSelectedRow();
		if (-1 == selectRow) {
			return;
		}

		RoseObject obj = (RoseObject) tableModel.getValueAt(selectRow, 0);
		// Edits a clone, so cancelling the dialog leaves the stored row's object untouched.
		StructPathObject path = ((StructPathObject) obj.tag_o).clone();

		DlgCreateHBT dlg = new DlgCreateHBT(this, true, smSrv.get_server_type());
		if (path.getBase().IsSocketType()) {
			if (0 == actSrvIndex) {
				path.getSocketPath().exchangePlace();
			}
			dlg.initialSocket(-1, smSrv.get_server_io_id(), bigSrv.get_server_io_id(),
					path, (byte) 0);
		} else {
			dlg.initialRS232(-1, smSrv.get_server_io_id(), bigSrv.get_server_io_id(),
					path, (byte) 0);
		}

		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		
		RoseSys.dialogShowFinished();
	}

	private void doDelete() {
		int[] rows = tbPathList.getSelectedRows();

		// Removes from the last selected row back to the first so each removal does not shift the
		// indices still to be removed. View indices are mapped to model indices first.
		for (int i = rows.length - 1; i >= 0; i--) {
			tableModel.removeRow(tbPathList.convertRowIndexToModel(rows[i]));
		}
	}

	/**
	 * Same row shape as initialize, used for single adds and edits; a serial port of 0 still shows
	 * as "bandrate:0", unlike getBandrateAndPort.
	 */
	private Object[] getRowData(StructPathObject pathObj) {

		Object[] rowData = new Object[COL_COUNT];

		rowData[0] = new RoseObject(pathObj.GetName(), pathObj);
		rowData[1] = pathObj.getPathTypeString();

		if (pathObj.IsSocketType()) {
			rowData[2] = getIpAndPort(pathObj.getSocketPath()
					.getServerSockets().get(0));
			rowData[3] = getIpAndPort(pathObj.getSocketPath()
					.getServerSockets().get(1));

		} else {
			String str = pathObj.getSerialPath().getBandrate() + ":";
			rowData[2] = str + pathObj.getSerialPath().getPorts()[0];
			rowData[3] = str + pathObj.getSerialPath().getPorts()[1];
		}

		return rowData;
	}

	/**
	 * Hides an unset port, where 0 means none: 0 gives "", while 115200 and 2 give "115200:2".
	 */
	private String getBandrateAndPort(int bandrate, byte port) {
		if (0 == port) {
			return "";
		}

		return bandrate + ":" + port;
	}

	private String getIpAndPort(StructServerSocket socket) {
		if (socket.isNotNullIp()) {
			return socket.getStringIp() + ":" + socket.getPort();
		}

		return "";
	}

	private void installComponents() {
		setLayout(new GridBagLayout());

		// A gridwidth of 0 is REMAINDER, so the label and the scroll pane each take a full row;
		// the three buttons then share the last row.
		add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// JScrollPane
		JScrollPane scrPanel = new JScrollPane();
		scrPanel.setPreferredSize(new Dimension(500, 200));
		scrPanel.setViewportView(tbPathList);

		add(scrPanel, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
						0, 0, 0), 0, 0));
		// JButton
		add(btnAdd, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));

		add(btnModify, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		add(btnDelete, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
	}

	private void updateComponents() {
		lbDesc.setText(GuiLanguageTools
				.getResource("EP_TIP_PANEL_CREATE_PRIVATE_NET"));

		if (null != smSrv && null != bigSrv) {
			updateTable();
		}

		btnAdd.setMnemonic('A');
		btnAdd.addActionListener(this);
		btnAdd.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnAdd.setText(GuiLanguageTools.getResource("BTN_ADD"));

		// Modify and Delete stay disabled until valueChanged sees a selection.
		btnModify.setEnabled(false);
		btnModify.setMnemonic('M');
		btnModify.addActionListener(this);
		btnModify.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnModify.setText(GuiLanguageTools.getResource("BTN_MODIFY"));

		btnDelete.setEnabled(false);
		btnDelete.setMnemonic('D');
		btnDelete.addActionListener(this);
		btnDelete.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnDelete.setText(GuiLanguageTools.getResource("BTN_DEL"));
	}

	/**
	 * Each call registers this panel again as a selection listener on the table.
	 */
	private void updateTable() {

		tableModel.setEditable(false);

		tbPathList.setModel(tableModel);
		tbPathList.getSelectionModel().addListSelectionListener(this);

		updateTableHeader();
		// Column widths are set after the identifiers, because setting the identifiers rebuilds
		// the table's columns and would discard earlier widths.
		updateColumnModel();
	}

	private void updateTableHeader() {

		// Columns 2 and 3 are titled with the two servers' names, which is why both servers must
		// be set here.
		String[] header = new String[4];
		header[0] = GuiLanguageTools
				.getResource("LB_TABLE_HEADER_1");
		header[1] = GuiLanguageTools
				.getResource("LB_TABLE_HEADER_2");
		header[2] = smSrv.getServerName();
		header[3] = bigSrv.getServerName();

		tableModel.setColumnIdentifiers(header);
	}

	private void updateColumnModel() {
		tbPathList.setRowHeight(20);
		tbPathList.getColumnModel().getColumn(0).setPreferredWidth(100);
		tbPathList.getColumnModel().getColumn(1).setPreferredWidth(100);
		tbPathList.getColumnModel().getColumn(2).setPreferredWidth(150);
		tbPathList.getColumnModel().getColumn(3).setPreferredWidth(150);
	}
}
