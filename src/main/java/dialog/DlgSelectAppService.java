/*
 * Lists application services in a sortable table with a checkbox column, so the user can tick the
 * ones to add. setData fills the table model; each row holds a Boolean tick, the service object
 * itself in the display column, the service name and a localized start-type label. OK, by button
 * or by Enter on it, gathers the ticked rows into appServiceList. It rejects disabled services and
 * requires at least one choice and at most 32 once added to the count given to initialize. getData
 * then returns that list. Keys arrive through responeKeyboardEvent: Escape cancels, a letter jumps
 * to a matching row and space toggles ticks.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.AppServiceTableModel;

import struct.struct_app_service;

import sys.RoseConst;

public class DlgSelectAppService extends JDialog implements InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Used as view column indexes in getValueAt and setValueAt; they stay equal to model columns
	 * only because header reordering is switched off.
	 */
	private final int COLUMN_CHECKBOX = 0;
	private final int COLUMN_DISPLAY = 1;

	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	private JTable table = new JTable();
	private AppServiceTableModel dataModel;

	/**
	 * Stays null until the first OK attempt, so getData returns null if the user cancels without
	 * ever pressing OK.
	 */
	private List<struct_app_service> appServiceList;

	/**
	 * count of already selected services
	 */
	private int selectedCount = 0;

	public DlgSelectAppService(JDialog dlg) {
		super(dlg, GuiLanguageTools.getResource("FR_SELECT_NT_SERVICE"), true);
		this.setLayout(new GridBagLayout());
		installComponents();
		updateComponents();
		pack();
	}

	/**
	 * The count given here is added to the number of newly ticked services for the 32 limit in
	 * checkDataSize.
	 */
	public void initialize(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void setData(List<struct_app_service> appServiceList) {
		// A null or empty list returns early and leaves any earlier rows in the table.
		if (null == appServiceList || appServiceList.isEmpty()) {
			return;
		}

		dataModel.setRowCount(0);
		for (struct_app_service a : appServiceList) {
			// Builds a key from the numeric start type, e.g. start type 2 gives
			// "NT_SERVICE_STARTUP_TYPE_2".
			String startType = GuiLanguageTools.getResource("NT_SERVICE_STARTUP_TYPE_" + a.getStartType());
			Object[] rowData = { false, a, a.getServiceName(), startType };
			dataModel.addRow(rowData);
		}
		// toggleSortOrder flips the order if column 1 is already the sort key, so the first call
		// sorts ascending and a second setData call would sort descending.
		table.getRowSorter().toggleSortOrder(1);
	}

	public List<struct_app_service> getData() {
		return this.appServiceList;
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		// Release events are dropped, so Escape and Enter act on press and typed events and
		// letters act only on press.
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}

		if (keyCode == KeyEvent.VK_ESCAPE) {
			cancel();
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (source == btnCancel) {
				cancel();
			} else if (source == btnOK) {
				ensure();
			}
		} else if (KeyEvent.KEY_PRESSED == keyID) {
			if ((keyChar <= 'z' && keyChar >= 'a') || (keyChar <= 'Z' && keyChar >= 'A')) {
				position(String.valueOf(keyChar));
			} else if ((KeyEvent.VK_SPACE == keyCode) && (source == table)) {
				changeSelectStatus();
			}
		}
	}

	/**
	 * Every selected row gets the negation of the last selected row's tick, e.g. rows 2 and 5
	 * selected with row 5 ticked leaves both unticked. Nothing happens when the checkbox column is
	 * part of the column selection.
	 */
	private void changeSelectStatus() {
		int[] selectedRows = table.getSelectedRows();
		if ((0 == selectedRows.length) || isFirstColumnSelected()) {
			return;
		}

		Boolean firstSelectStatus = (Boolean) table.getValueAt(selectedRows[selectedRows.length - 1], COLUMN_CHECKBOX);
		firstSelectStatus = !firstSelectStatus;
		for (int selectedRow : selectedRows) {
			table.setValueAt(firstSelectStatus, selectedRow, COLUMN_CHECKBOX);
		}
	}

	private boolean isFirstColumnSelected() {
		return table.getColumnModel().getSelectionModel().isSelectedIndex(0);
	}

	private void cancel() {
		this.destroy();
	}

	/**
	 * On either failed check the partial list is cleared and focus returns to the table, and the
	 * dialog stays open for another try.
	 */
	private void ensure() {
		if (!this.constructData()) {
			this.resetDataAndFocus();
			return;
		}

		if (!this.checkDataSize()) {
			this.resetDataAndFocus();
			return;
		}

		this.destroy();
	}

	/**
	 * Appends to the list, which relies on resetDataAndFocus clearing it after a failure. Rows are
	 * read in view order, so the list follows the current sort. Each checkbox cell must hold a
	 * non-null Boolean for the unboxing cast.
	 */
	private boolean constructData() {
		if (null == appServiceList) {
			appServiceList = new ArrayList<struct_app_service>();
		}

		int rowCount = table.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			boolean isSelected = (Boolean) table.getValueAt(i, COLUMN_CHECKBOX);
			struct_app_service appService = (struct_app_service) table.getValueAt(i, COLUMN_DISPLAY);

			if (isSelected) {
				// start type 4: disabled service
				if (4 == appService.getStartType()) {
					Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_BOX_ERROR_FORBIDDEN_CAN_NOT_TO_AUTO"),
							JOptionPane.OK_OPTION);
					// The first disabled ticked service aborts the whole collection, leaving
					// earlier services in the list for the caller to clear.
					return false;
				}
				appServiceList.add(appService);
			}
		}
		return true;
	}

	private boolean checkDataSize() {
		int size = appServiceList.size();
		if (0 == size) {
			Dlg.showErrMsg(this, GuiLanguage.msg_box_nt_service_must_select_more_than_one,
					JOptionPane.OK_OPTION);
		} else if (selectedCount + size > 32) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("NT_SERVICE_COUNT_LIMIT"),
					JOptionPane.OK_OPTION);
		} else {
			return true;
		}
		return false;
	}

	private void resetDataAndFocus() {
		appServiceList.clear();
		table.requestFocusInWindow();
	}

	private void destroy() {
		this.dispose();
	}

	/**
	 * The search wraps. It scans from the row after the selection to the end, then from row 0 up
	 * to but not including the selection. With rows 0 to 9 and row 5 selected, it checks 6 to 9
	 * and then 0 to 4. With no selection, selectIndex is -1, so the first pass covers every row
	 * and the second is empty.
	 */
	private void position(String keyChar) {
		int rowCount = table.getRowCount();
		int selectIndex = table.getSelectedRow();
		int viewRowIndex = findViewRowIndex(selectIndex + 1, rowCount, keyChar);

		if (-1 == viewRowIndex) {
			viewRowIndex = findViewRowIndex(0, selectIndex, keyChar);
			if (-1 == viewRowIndex) {
				return;
			}
		}

		table.clearSelection();
		table.getSelectionModel().setSelectionInterval(viewRowIndex, viewRowIndex);

		Rectangle rr = table.getCellRect(viewRowIndex, 0, true);
		table.scrollRectToVisible(rr);
	}

	/**
	 * Scans the half-open view range from start up to end. The key is a single letter, so trying
	 * both cases makes the first-letter match case-insensitive against the display cell's
	 * toString.
	 */
	private int findViewRowIndex(int startRowIndex, int endRowIndex, String key) {
		String displayName;
		for (int viewRowIndex = startRowIndex; viewRowIndex < endRowIndex; viewRowIndex++) {
			displayName = table.getValueAt(viewRowIndex, COLUMN_DISPLAY).toString();
			if (displayName.startsWith(key.toUpperCase()) || displayName.startsWith(key.toLowerCase())) {
				return viewRowIndex;
			}
		}
		return -1;
	}

	// component install
	private void installComponents() {
		JScrollPane panel = new JScrollPane();
		panel.setViewportView(this.table);
		// Width 0 is REMAINDER, so the scroll pane fills its own row and takes all extra space.
		// OK, with weightx 1 and anchor EAST, and cancel, ending its row, are pushed to the bottom
		// right.
		this.add(panel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 10, 10, 10), 0, 0));
		this.add(btnOK, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(1, 0, 10, 0), 0, 0));
		this.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 5, 10, 10), 0, 0));
	}

	private void updateComponents() {
		updateTable();
		updateButtons();
	}

	private void updateTable() {
		this.setDataModelForTable();
		this.setHeaderForTable();
		this.setTableColumnSize();
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The display column sorts with AppServiceComparator rather than by toString, and the
		// checkbox column cannot be sorted.
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(dataModel);
		sorter.setComparator(COLUMN_DISPLAY, new AppServiceComparator());
		sorter.setSortable(COLUMN_CHECKBOX, false);
		table.setRowSorter(sorter);
	}

	private void setDataModelForTable() {
		Object[] columns = new Object[] { "", GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_DISPLAY_NAME"),
				GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_SERVICE_NAME"),
				GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUM_SERVICE_STARTTYPE") };

		this.dataModel = new AppServiceTableModel(columns);
		this.table.setModel(this.dataModel);
	}

	private void setHeaderForTable() {
		table.getTableHeader().setReorderingAllowed(false);
	}

	private void setTableColumnSize() {
		table.getColumnModel().getColumn(COLUMN_CHECKBOX).setPreferredWidth(30);
		table.getColumnModel().getColumn(COLUMN_DISPLAY).setPreferredWidth(200);
	}

	private void updateButtons() {
		this.setMnemonicForButtons();
		this.setSizeForButtons();
		this.setTextForButtons();
		this.addListenerForButtons();
	}

	private void setMnemonicForButtons() {
		this.btnOK.setMnemonic(KeyEvent.VK_O);
		this.btnCancel.setMnemonic(KeyEvent.VK_C);
	}

	private void setSizeForButtons() {
		this.btnOK.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		this.btnOK.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		this.btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);

		this.btnCancel.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		this.btnCancel.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		this.btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
	}

	private void setTextForButtons() {
		this.btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
		this.btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
	}

	private void addListenerForButtons() {
		ActionListener listener = new AppServiceActionListener();
		this.btnOK.addActionListener(listener);
		this.btnCancel.addActionListener(listener);
	}

	/**
	 * Any source other than OK is treated as cancel.
	 */
	private class AppServiceActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == btnOK) {
				ensure();
			} else {
				cancel();
			}
		}
	}

	/**
	 * Null services sort first. Names compare in upper case, with a null name as an empty string,
	 * so "alpha" sorts before "Beta" because "ALPHA" is less than "BETA".
	 */
	private class AppServiceComparator implements Comparator<struct_app_service> {

		@Override
		public int compare(struct_app_service o1, struct_app_service o2) {
			if (null == o1) {
				if (null == o2) {
					return 0;
				} else {
					return -1;
				}
			} else {
				if (null == o2) {
					return 1;
				}
			}

			String src = (null == o1.getDisplayName() ? "" : o1.getDisplayName().toUpperCase());
			String dest = (null == o2.getDisplayName() ? "" : o2.getDisplayName().toUpperCase());
			return src.compareTo(dest);
		}
	}
}
