/*
 * Runs a modal dialog for editing a list of SNMP receivers, each with an IP, a codepage and a
 * port, for an EvvoZoServerSNMPSet panel. The caller passes in the receiver vector through
 * initalize and shows the dialog from getDlg. Add and Modify open PelveRioInputIp with this
 * object, and addReceiver, modifyReciver and isExistIPAddress are public for it. Each table row
 * stores one receiver object in column 0, and ReceiverTableCellRenderer draws it. receiverList
 * changes on add and delete, but modify only replaces the table cell. OK asks the parent to send
 * an SNMP test and leaves the dialog open; Cancel disposes it.
 */
package pelveRio;

import extend.lvComponent.LvComponentFactory;
import extend.lvTable.ModelPartialReadonlyTable;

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
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import evvoZo.EvvoZoServerSNMPSet;

import galdaTor.ReceiverTableCellRenderer;

import valteVik.ValteVikEventDllMsgSNMPReceiver;

import telraNix.LvString;
import telraNix.LvTools;

public class PelveRioReceiverList {
	/**
	 * Its owner is the window that holds the parent's panel.
	 */
	private JDialog Dlg = null;
	private JTable tbReceiver = (JTable) LvComponentFactory
			.getComponent(JTable.class);
	private JButton btnAdd = (JButton) LvComponentFactory
			.getComponent(JButton.class);
	private JButton btnModify = (JButton) LvComponentFactory
			.getComponent(JButton.class);
	private JButton btnDel = (JButton) LvComponentFactory
			.getComponent(JButton.class);
	private JButton btnOk = (JButton) LvComponentFactory
			.getComponent(JButton.class);
	private JButton btnCancel = (JButton) LvComponentFactory
			.getComponent(JButton.class);

	private JScrollPane spBox = (JScrollPane) LvComponentFactory
			.getComponent(JScrollPane.class);
	private JPanel plReceiverList = (JPanel) LvComponentFactory
			.getComponent(JPanel.class);
	private JPanel plButtonBox = (JPanel) LvComponentFactory
			.getComponent(JPanel.class);

	/**
	 * Rows hold receiver objects rather than strings, and isExistIPAddress and btnDelPerformed
	 * cast column 0 back to the receiver type.
	 */
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable();
	private ReceiverTableCellRenderer tableRender = new ReceiverTableCellRenderer();
	private Vector<String> tableHeader = new Vector<String>();
	/**
	 * Null until initalize; addReceiver and btnDelPerformed call methods on it directly, so
	 * initalize must run before either.
	 */
	private Vector<ValteVikEventDllMsgSNMPReceiver> receiverList = null;
	private EvvoZoServerSNMPSet parent = null;

	/**
	 * SwingUtilities.getWindowAncestor returns null when the parent's panel is not inside a
	 * window, and the dialog then has no owner.
	 */
	public PelveRioReceiverList(EvvoZoServerSNMPSet parent) {
		this.parent = parent;
		Dlg = LvComponentFactory.getDialog(JDialog.class,
				new Object[] { SwingUtilities.getWindowAncestor(parent
						.getPanel()) });
		putComponent();
		installMultiLanguage();

	}

	private void putComponent() {
		Dlg.setLayout(new GridBagLayout());
		plReceiverList.setLayout(new GridBagLayout());
		plButtonBox.setLayout(new GridBagLayout());

		plReceiverList.setBorder(new TitledBorder(
				TorvoLinTools.getResource("PANEL_SNMP_BORDER_LIST")));

		// The scroll pane spans three rows in column 0, with Add, Modify and Delete stacked in
		// column 1.
		plReceiverList.add(spBox, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		plReceiverList.add(btnAdd, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		plReceiverList.add(btnModify, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		// Delete's weighty of 1.0 and NORTHWEST anchor absorb the leftover height, so the three
		// buttons stay packed at the top.
		plReceiverList.add(btnDel, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		plButtonBox.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		plButtonBox.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		Dlg.add(plReceiverList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		Dlg.add(plButtonBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		symActionListener aActionListener = new symActionListener();
		btnAdd.setMnemonic('A');
		btnModify.setMnemonic('M');
		btnDel.setMnemonic('D');
		btnOk.setMnemonic('O');
		btnCancel.setMnemonic('C');
		btnAdd.addActionListener(aActionListener);
		btnModify.addActionListener(aActionListener);
		btnDel.addActionListener(aActionListener);
		btnOk.addActionListener(aActionListener);
		btnCancel.addActionListener(aActionListener);

		spBox.setViewportView(tbReceiver);
		tbReceiver.addMouseListener(new SymTableListener());
		tbReceiver.setModel(tableModel);
		tbReceiver.setDefaultRenderer(Object.class, tableRender);
		// Two column headers are set, IP address and codepage, although each row stores a single
		// receiver object.
		tableHeader
				.add(TorvoLin.string_tableheader_ipaddress.toString());
		tableHeader
				.add(TorvoLin.string_tableheader_codepage.toString());
		tableModel.setColumnIdentifiers(tableHeader);


		btnOk.setMaximumSize(new Dimension(240, 25));
		btnOk.setMinimumSize(new Dimension(78, 25));
		btnOk.setPreferredSize(new Dimension(100, 25));

		btnCancel.setMaximumSize(new Dimension(240, 25));
		btnCancel.setMinimumSize(new Dimension(78, 25));
		btnCancel.setPreferredSize(new Dimension(100, 25));

		// Both start disabled because no row is selected yet, and only tableSelectionChanged
		// enables them.
		btnModify.setEnabled(false);

		btnDel.setEnabled(false);

		
		
		Dlg.setTitle(TorvoLinTools.getResource("PANEL_SNMP_TEST"));
		Dlg.setModal(true);

		Dlg.setMinimumSize(new Dimension(300, 200));

		Dlg.setSize(300, 200);
		LvTools.toCenter(Dlg);
	}

	private void installMultiLanguage() {
		TorvoLinTools.installMultiLanguage(new Object[][] {
				{ btnAdd, "PANEL_SMS_SET_BTN_ADD" },
				{ btnModify, "PANEL_SMS_SET_BTN_MODIFY" },
				{ btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" },
				{ btnDel, "PANEL_SMS_SET_BTN_REMOVE" } });
	}

	/**
	 * Enables Delete and Modify only when the table is enabled, has rows and has a selection. It
	 * is called only from mouseReleased, so selection changes made with the keyboard do not update
	 * the buttons.
	 */
	private void tableSelectionChanged() {
		btnDel
				.setEnabled((tbReceiver.isEnabled())
						&& (tbReceiver.getRowCount() > 0)
						&& (tbReceiver.getSelectedRow() != -1));
		btnModify
				.setEnabled((tbReceiver.isEnabled())
						&& (tbReceiver.getRowCount() > 0)
						&& (tbReceiver.getSelectedRow() != -1));
	}

	/**
	 * Keeps the caller's vector itself, so adds and deletes here change the caller's list.
	 */
	public void initalize(Vector<ValteVikEventDllMsgSNMPReceiver> receiverList) {
		this.receiverList = receiverList;
	}

	public void addReceiver(String ipAddress, String codepage, int port) {
		ValteVikEventDllMsgSNMPReceiver receiver = new ValteVikEventDllMsgSNMPReceiver();
		receiver.setIp(ipAddress);
		receiver.setPort(port);
		if (codepage.equals("Default"))
			receiver.setCodepage("0 0");
		else
			receiver.setCodepage(codepage);

		if (ipAddress != null) {
			Vector<String> rowVector = new Vector<String>();
			rowVector.add(ipAddress);
			rowVector.add(codepage);
			receiverList.addElement(receiver);
		}

		tableModel.addRow(new Object[] { receiver });
	}

	/**
	 * rowCount is the row index. Only the table cell is replaced, so receiverList keeps whatever
	 * object it already held for that receiver.
	 */
	public void modifyReciver(ValteVikEventDllMsgSNMPReceiver receiver,
			int rowCount) {
		tableModel.setValueAt(receiver, rowCount, 0);
		tbReceiver.repaint();

	}

	public boolean isExistIPAddress(String ipAddr, boolean isModify,
			int excludeRow) {
		for (int i = 0; i < tableModel.getRowCount(); ++i) {
			if (isModify && i == tbReceiver.getSelectedRow()) {
				continue;
			}

			ValteVikEventDllMsgSNMPReceiver receiver = (ValteVikEventDllMsgSNMPReceiver) tableModel
					.getValueAt(i, 0);
			if (LvString.isEqual(ipAddr, receiver.getIpString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes this object to the input dialog.
	 */
	private void btnAddPerformed() {
		PelveRioInputIp dlg = new PelveRioInputIp(this);
		dlg.initialize();
	}

	/**
	 * Does nothing without a selection; otherwise it passes the row's receiver object and its
	 * index to the input dialog.
	 */
	private void btnModifyPerformed() {
		int selectRow = tbReceiver.getSelectedRow();
		if (selectRow == -1)
			return;
		ValteVikEventDllMsgSNMPReceiver receiver = new ValteVikEventDllMsgSNMPReceiver();
		receiver = (ValteVikEventDllMsgSNMPReceiver) tableModel.getValueAt(
				selectRow, 0);
		PelveRioInputIp dlg = new PelveRioInputIp(this);
		dlg.initialize(receiver, selectRow);
	}

	/**
	 * The loop finds the first list entry whose IP matches the selected row's receiver, then
	 * removes that entry and the selected row.
	 */
	private void btnDelPerformed() {

		if (tbReceiver.getSelectedRow() == -1) {
			return;
		}

		if ((tbReceiver.isEnabled()) && (tbReceiver.getSelectedRow() != -1)) {
			int selectRow = tbReceiver.getSelectedRow();
			ValteVikEventDllMsgSNMPReceiver selected = (ValteVikEventDllMsgSNMPReceiver) tableModel
					.getValueAt(selectRow, 0);
			for (int i = 0; i < receiverList.size(); i++) {
				if (LvString.isEqual(receiverList.get(i).getIpString(),
						selected.getIpString())) {
					receiverList.removeElementAt(i);
					tableModel.removeRow(selectRow);
					break;
				}
			}
			btnDel.setEnabled(false);
			btnModify.setEnabled(false);
		}
	}

	class symActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == btnAdd) {
				btnAddPerformed();
			} else if (source == btnModify) {
				btnModifyPerformed();
			} else if (source == btnDel) {
				btnDelPerformed();
			} else if (source == btnOk) {
				// OK leaves the dialog open and only asks the parent to send the SNMP test.
				parent.sendTestSNMP();
			} else if (source == btnCancel) {
				Dlg.dispose();
			}
		}
	}

	/**
	 * Only mouseReleased does anything; it rechecks the button state after a click has changed the
	 * selection.
	 */
	class SymTableListener implements MouseListener {
		public void mouseClicked(MouseEvent e) {

		}

		public void mousePressed(MouseEvent e) {

		}

		public void mouseReleased(MouseEvent e) {
			Object obj = e.getSource();
			if (obj == tbReceiver) {
				tableSelectionChanged();

			}

		}

		public void mouseEntered(MouseEvent e) {

		}

		public void mouseExited(MouseEvent e) {

		}
	}

	/**
	 * The constructor never shows the dialog; a caller calls setVisible on this, and because the
	 * dialog is modal that call blocks until Cancel disposes it.
	 */
	public JDialog getDlg() {
		return Dlg;
	}

}
