/*
 * A modal dialog that edits a mutex pair: the set of jobs that exclude each other, each with an
 * order, plus a switch-back flag. initialzie loads an existing pair, putting its jobs into a
 * two-column table and the server's other jobs into a list on the left. The Add and Remove buttons
 * move items between the list model and the table model. On OK, buildMutexPair rebuilds a pair
 * from the table, and it is sent through doSetMutex only when it differs from the loaded one. The
 * constructor must run first, because updateTable is what creates the table model that initialzie
 * fills.
 */
package dialog;

import com.oblenia.swing.RDialog;

import editor.EditorTableInputInt;

import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import renderer.RenderForMutexJob;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHAMutexPair;
import struct.StructHAMutexPair.MutexItem;
import struct.struct_app_service_object;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * 设置互斥应用
 */
public class DlgSetMutexJob extends RDialog implements ActionListener, ListSelectionListener {
	private static final long serialVersionUID = 1L;
	
	private RLabel rlbDesc = new RLabel();
	private JCheckBox cbSwitch = new JCheckBox();
	private JLabel lbUnMutexItems = new JLabel();
	private JList<MutexItem> unMutexItems = new JList<MutexItem>();
	private DefaultListModel<MutexItem> listModel = new DefaultListModel<MutexItem>();
	private JButton btnAdd = new JButton();
	private JButton btnAddAll = new JButton();
	private JButton btnRemove = new JButton();
	private JButton btnRemoveAll = new JButton();
	private JLabel lbMutexItms = new JLabel();
	private JTable mutexItems = new JTable();
	/**
	 * Created in updateTable and stays null until then. Column 0 holds the MutexItem and column 1
	 * holds a RoseObject whose text and tag_i both carry the order.
	 */
	private ModelPartialReadonlyTable dataModel = null;
	private EditorTableInputInt editor = new EditorTableInputInt(1, 100);
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	
	private IOServer ioSrv = null;
	private StructHAMutexPair oldMutexPair = null; /* 以前的配置 */
	/**
	 * Set by doSetMutex from the command result and read by doSave. Zero is treated as success.
	 */
	private int errNo = 0;
	
	/**
	 * Builds and labels every component before the dialog is shown, so the table model exists by
	 * the time initialzie is called.
	 */
	public DlgSetMutexJob(IOServer ioSrv) {
		super(GuiMain.instance());
		this.ioSrv = ioSrv;
		installComponents();
		updateComponents();
		setModal(true);
		setSize(500, 320);
	}
	
	/**
	 * Expects a non-null pair. Rows come from the pair's item array, and only its first
	 * getJobCount entries are read. Each such job is removed from the job vector by filter, so the
	 * left list ends up with only the jobs not yet in the pair. The list model is only appended to
	 * here, never cleared.
	 */
	public void initialzie(StructHAMutexPair mutexPair) {
		/* 剔除已经在互斥列表中的应用 */
		Vector<struct_app_service_object> jobs = ioSrv.get_model().get_ha_job_list();
		
		oldMutexPair = mutexPair;
		int jobCount = mutexPair.getJobCount();
		if (0 == jobCount) {
			btnRemoveAll.setEnabled(false);
		} else {
			// Clears any rows before loading, so the table mirrors exactly the given pair.
			dataModel.setRowCount(0);
			MutexItem[] mutexItems = mutexPair.getMutexItemArry();
			if (null != mutexItems) {
				int order;
				Object[] rowData;
				MutexItem item;
				
				for (int i = 0; i < jobCount; i++) {
					item = mutexItems[i];
					order = item.getOrder();
					rowData = new Object[] {
							item,
							new RoseObject(String.valueOf(order), order)//order
					};
					dataModel.addRow(rowData);
					
					// Marks whether this configured job still exists in the server's job list, and
					// drops it from the vector so it is not offered again on the left.
					filter(item, jobs);
				}
			}
		}
		
		int size;
		if (null == jobs || 0 == (size = jobs.size())) {
			btnAddAll.setEnabled(false);
		} else {
			struct_app_service_object job;
			
			for (int i = 0; i < size; i++) {
				job = jobs.get(i);
				// Every offered job starts with order 1, since a new MutexItem has not been given
				// an order yet.
				listModel.addElement(new MutexItem(job.getName(), (byte) 1));
			}
		}
		
		cbSwitch.setSelected(mutexPair.isSwitchBack());
	}
	
	/****************************************************************************
	 * Event Handler
	 ****************************************************************************/
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if (source == btnAdd) {
			doAdd();
			
		} else if (source == btnAddAll) {
			doAddAll();
			
		} else if (source == btnRemove) {
			doRemove();
			
		} else if (source == btnRemoveAll) {
			doRemoveAll();
			
		} else if (source == btnOK) {
			doSave();
			
		} else if (source == btnCancel) {
			doCancel();
			
		}
	}

	/**
	 * Add and Remove are enabled only while their side has a selection. Table selection events
	 * come from its selection model, not from the table, so the source is compared against that
	 * model.
	 */
	public void valueChanged(ListSelectionEvent e) {
		Object source = e.getSource();
		
		if (source == unMutexItems) {
			btnAdd.setEnabled(!unMutexItems.getSelectedValuesList().isEmpty());
			
		} else if (source == mutexItems.getSelectionModel()) {
			btnRemove.setEnabled(0 != mutexItems.getSelectedRows().length);
			
		}
	}

	/****************************************************************************
	 * public method
	 ****************************************************************************/
	public void doSetMutex(StructHAMutexPair mutexPair) {
		PrServerCmdResult result =
			PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_MUTEX_PAIR_SET,
					mutexPair, true, ioSrv, false);
		errNo = result.getError();
	}
	
	/****************************************************************************
	 * private method
	 ****************************************************************************/
	/* 如果指定的MutexItem在服务器上已经存在，则该应用将不能被配置到互斥列表中 */
	private void filter(MutexItem mutexItem, Vector<struct_app_service_object> jobs) {
		boolean isExist = false;
		
		for (int i = jobs.size() - 1; i >= 0; i--) {
			if (RoseString.isEqual(mutexItem.getJobName(), jobs.get(i).getName())) {
				jobs.remove(i);
				isExist = true;
				break;
			}
		}
		
		mutexItem.setExist(isExist);
	}
	
	/**
	 * Moves the selected list items to the end of the table, giving each the order that equals the
	 * row count before the move plus one.
	 */
	private void doAdd() {
		// The check counts the current rows plus the selected items, so the table never holds
		// more than 8 rows.
		if (8 < dataModel.getRowCount() + unMutexItems.getSelectedIndices().length) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_MUTEX_JOB_MAX_COUNT"), 0,
					GuiLanguage.msgbox_title_warn, JOptionPane.WARNING_MESSAGE);
			return ;
		}
		
		int selIndex;
		int[] selIndexArry = unMutexItems.getSelectedIndices();
		int order = dataModel.getRowCount() + 1;
		MutexItem item;
		Object[] rowData;
		
		for (int i = 0; i < selIndexArry.length; i++) {
			// getSelectedIndices is ascending, and each removal shifts the later items up by one,
			// so i is subtracted. For a selection of [2,5,6], the indices removed are 2, then 4
			// (originally 5), then 4 (originally 6).
			selIndex = (selIndexArry[i] - i);
			item = listModel.elementAt(selIndex);
			rowData = new Object[] {
					item,
					new RoseObject(String.valueOf(order), order)//order
			};
			dataModel.addRow(rowData);
			listModel.removeElementAt(selIndex);
		}
		
		// Add All is disabled once nothing is left to add. Remove All is switched on because the
		// table now has rows.
		if (listModel.isEmpty()) {
			btnAddAll.setEnabled(false);
		}
		
		if (!btnRemoveAll.isEnabled()) {
			btnRemoveAll.setEnabled(true);
		}
	}
	
	/**
	 * Moves every list item into the table at once. The list is emptied only after the loop, so
	 * indices stay stable while rows are added.
	 */
	private void doAddAll() {
		int listSize = listModel.size();
		
		// This limit is stricter than in doAdd: it refuses when the total would reach 8. doAdd
		// only refuses when the total would exceed 8.
		if (8 <= dataModel.getRowCount() + listSize) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_MUTEX_JOB_MAX_COUNT"), 0,
					GuiLanguage.msgbox_title_warn, JOptionPane.WARNING_MESSAGE);
			return ;
		}
		
		int order = dataModel.getRowCount() + 1;
		MutexItem item;
		Object[] rowData;
		for (int i = 0; i < listSize; i++) {
			item = listModel.get(i);
			rowData = new Object[] {
					item,
					new RoseObject(String.valueOf(order), order)//order
			};
			dataModel.addRow(rowData);
		}
		listModel.removeAllElements();
		
		btnAddAll.setEnabled(false);
		if (!btnRemoveAll.isEnabled()) {
			btnRemoveAll.setEnabled(true);
		}
	}
	
	/**
	 * Returns the selected rows to the list. Each item keeps the order currently shown in column
	 * 1, so re-adding it later does not lose what was typed.
	 */
	private void doRemove() {
		/* 将编辑框中输入的内容更新到数据模型中 */
		editor.stopCellEditing();
		
		int[] selRowIndexArry = mutexItems.getSelectedRows();
		int rowIndex;
		MutexItem item;
		RoseObject orderObj;
		
		for (int i = 0; i < selRowIndexArry.length; i++) {
			// Same shift correction as in doAdd. getSelectedRows is ascending, and each removeRow
			// moves the later rows up by one.
			rowIndex = (selRowIndexArry[i] - i);
			item = (MutexItem)dataModel.getValueAt(rowIndex, 0);
			orderObj = (RoseObject)dataModel.getValueAt(rowIndex, 1);
			// The order is narrowed to a byte, the type MutexItem takes for its order.
			item.setOrder((byte)orderObj.tag_i);
			listModel.addElement(item);
			dataModel.removeRow(rowIndex);
		}
		
		if (0 == dataModel.getRowCount()) {
			btnRemoveAll.setEnabled(false);
		}
		
		if (!btnAddAll.isEnabled()) {
			btnAddAll.setEnabled(true);
		}
	}
	
	/**
	 * Copies each row's edited order back into its item before clearing, in table order, then
	 * empties the table in one call.
	 */
	private void doRemoveAll() {
		/* 将编辑框中输入的内容更新到数据模型中 */
		editor.stopCellEditing();
		
		int rowCount = dataModel.getRowCount();
		MutexItem item;
		RoseObject orderObj;
		
		for (int i = 0; i < rowCount; i++) {
			item = (MutexItem)dataModel.getValueAt(i, 0);
			orderObj = (RoseObject)dataModel.getValueAt(i, 1);
			item.setOrder((byte)orderObj.tag_i);
			listModel.addElement(item);
		}
		
		dataModel.setRowCount(0);
		
		btnRemoveAll.setEnabled(false);
		if (!btnAddAll.isEnabled()) {
			btnAddAll.setEnabled(true);
		}
	}
	
	/**
	 * Rebuilds the pair from the table and compares it with the loaded one. The command is sent
	 * only if they differ; otherwise the dialog just closes. If errNo is nonzero after the call,
	 * the dialog stays open and shows the error code.
	 */
	private void doSave() {
		/* 将编辑框中输入的内容更新到数据模型中 */
		editor.stopCellEditing();
		
		/* 测试配置是否发生改变 */
		StructHAMutexPair newMutexPair = buildMutexPair();
		if (!oldMutexPair.equals(newMutexPair)) {
			RoseTools.executeAsyncMethod(this, this, "doSetMutex", newMutexPair);
			if (0 != errNo) {
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_CMD_EXC_FAILED"), errNo,
						GuiLanguageTools.getResource("TITLE_CONFIGURE_MUTEX"), JOptionPane.ERROR_MESSAGE);
				return ;
			}
		}
		
		dispose();
	}
	
	/**
	 * Creates a fresh pair rather than changing oldMutexPair, which keeps the old pair valid for
	 * the equals test in doSave. Each job name comes from toString() of the column 0 value, and
	 * each order comes from column 1's tag_i.
	 */
	private StructHAMutexPair buildMutexPair() {
		int rowCount = dataModel.getRowCount();
		StructHAMutexPair mutexPair = new StructHAMutexPair();
		mutexPair.setSwitchBack(cbSwitch.isSelected());
		
		String jobName;
		RoseObject orderObj;
		
		for (int i = 0; i < rowCount; i++) {
			jobName = dataModel.getValueAt(i, 0).toString();
			orderObj = (RoseObject)dataModel.getValueAt(i, 1);
			mutexPair.addMutexItem(new MutexItem(jobName, (byte)orderObj.tag_i));
		}
		
		return mutexPair;
	}
	
	private void doCancel() {
		dispose();
	}
	
	/****************************************************************************
	 * UI Operator
	 ****************************************************************************/
	private void installComponents() {
		setLayout(new GridBagLayout());
		
		add(rlbDesc,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, 1, 1.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(15, 10, 0, 0), 0, 0));
		add(createUnMutexItemsPanel(),
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1, 0.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.VERTICAL,
						new Insets(0, 0, 0, 0), 0, 0));
		add(createOpBtnsPanel(),
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1, 0.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.VERTICAL,
						new Insets(20, 5, 0, 0), 0, 0));
		add(createMutexItemsPanel(),
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, 1, 2.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(0, 5, 0, 0), 0, 0));
		add(cbSwitch,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 10, 0, 0), 0, 0));
		add(createBtnsPanel(),
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, GridBagConstraints.REMAINDER, 1.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
	}
	
	private JPanel createUnMutexItemsPanel() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		
		pnl.add(lbUnMutexItems,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		pnl.add(unMutexItems,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, GridBagConstraints.REMAINDER, 1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(5, 0, 0, 0), 0, 0));
		
		Border border = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		pnl.setBorder(border);
		
		return pnl;
	}
	
	/**
	 * Stacks the four move buttons in one column of equal-height cells. The outer GridBag panel,
	 * with fill NONE, keeps them at their preferred size and centred vertically.
	 */
	private JPanel createOpBtnsPanel() {
		JPanel pnl = new JPanel();
		GridLayout layout = new GridLayout(0, 1); 
		layout.setVgap(5);
		pnl.setLayout(layout);
		pnl.add(btnAdd);
		pnl.add(btnAddAll);
		pnl.add(btnRemove);
		pnl.add(btnRemoveAll);
		
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.add(pnl,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, GridBagConstraints.REMAINDER, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		
		return panel;
	}
	
	private JPanel createMutexItemsPanel() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		
		pnl.add(lbMutexItms,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		pnl.add(mutexItems,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						0, GridBagConstraints.REMAINDER, 1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(5, 0, 0, 0), 0, 0));
		
		Border border = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		pnl.setBorder(border);
		
		return pnl;
	}
	
	private JPanel createBtnsPanel() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());

		pnl.add(btnOK,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1, 1.0, 1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 5), 0, 0));
		pnl.add(btnCancel,
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		
		Border border = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		pnl.setBorder(border);
		
		return pnl;
	}
	
	/**
	 * Sets all visible texts from the language resources. Add and Remove start disabled until
	 * something is selected. The arrows point toward the side each button moves items to.
	 */
	private void updateComponents() {
		setTitle(GuiLanguageTools.getResource("TITLE_CONFIGURE_MUTEX"));
		rlbDesc.setText(GuiLanguageTools.getResource("DESC_MUTEX_ORDER"));
		lbUnMutexItems.setText(GuiLanguageTools.getResource("LB_TEXT_NONE_METUX_LIST"));
		lbMutexItms.setText(GuiLanguageTools.getResource("LB_TEXT_METUX_LIST"));
		
		updateOpBtn(btnAdd, GuiLanguageTools.getResource("BTN_TEXT_ADD") + " " + '\u2192');
		btnAdd.setEnabled(false);
		updateOpBtn(btnAddAll, GuiLanguageTools.getResource("BTN_TEXT_ADD_ALL") + " " + '\u2192');
		updateOpBtn(btnRemove, '\u2190' + " " + GuiLanguageTools.getResource("BTN_TEXT_REMOVE"));
		btnRemove.setEnabled(false);
		updateOpBtn(btnRemoveAll, '\u2190' + " " + GuiLanguageTools.getResource("BTN_TEXT_REMOVE_ALL"));
		
		updateList();
		updateTable();
		
		updateBtn(btnOK, "BTN_OK", 'O');
		updateBtn(btnCancel, "BTN_CANCEL",'C');
		
		cbSwitch.setText(GuiLanguageTools.getResource("CB_TEXT_SWITCH_BACK"));
	}
	
	/**
	 * Adds this dialog as the action listener, so calling it twice on one button would make each
	 * click be handled twice.
	 */
	private void updateOpBtn(JButton btn, String txt) {
		btn.setText(txt);
		btn.addActionListener(this);
		btn.setPreferredSize(new Dimension(115, 25));
	}
	
	private void updateBtn(JButton btn, String txt, char mnemonic) {
		btn.setText(GuiLanguageTools.getResource(txt));
		btn.addActionListener(this);
		btn.setMnemonic(mnemonic);
		btn.setPreferredSize(RoseConst.BTN_PRE_SIZE);
	}
	
	private void updateList() {
		unMutexItems.setModel(listModel);
		unMutexItems.setCellRenderer(new RenderForMutexJob());
		unMutexItems.addListSelectionListener(this);
	}
	
	/**
	 * Only column 1 is passed as editable, so the job column stays read-only and only the order
	 * can be typed. Both columns use the mutex-job renderer, and the order column uses the shared
	 * editor. doRemove, doRemoveAll and doSave call stopCellEditing on that editor before reading
	 * the table.
	 */
	private void updateTable() {
		int[] editColumns = {
				1
		};
		dataModel = new ModelPartialReadonlyTable(editColumns);
		dataModel.setColumnCount(2);
		mutexItems.setModel(dataModel);
		mutexItems.setDefaultRenderer(Object.class, new RenderForMutexJob());
		mutexItems.getSelectionModel().addListSelectionListener(this);
		mutexItems.getColumnModel().getColumn(1).setCellEditor(editor);
	}
}
