/*
 * Implements a modal dialog that edits one resource event: a table of conditions plus an
 * event-type panel, which together build a TorriTecSysResEventItem. Each table row holds a
 * monitored target, a sub-item bit (the "submit"), a comparison operator, a threshold and a
 * satisfied-when-NA flag; columns 0 to 3 store RmObject values and column 4 a Boolean. Callers
 * construct the dialog, call initialize, then setVisible(true), which blocks because the dialog is
 * modal, and afterwards read isCancel and getResEventItem. Add, the per-column editors and the
 * Add-button state all draw candidates from getCanAddMonitorItem. That method offers only target
 * and submit pairs present in the active monitor list and not already used by another row.
 */
package evvera;

import normevia.RmComponents;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import welsanex.ResMonConfig;

import talverio.TalveRio;
import talverio.TalveRioTools;

import zallavia.RmPnlEventType;
import zallavia.RmPnlResMonConfig;
import zallavia.RmPnlResmMonConfig;

import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResMonitorList;
import torritec.TorriTecSysResCond;
import torritec.TorriTecSysResEventItem;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

/**
 * Owns the dialog and its components and keeps the chosen result; the inner classes read and write
 * the shared tbModel rows directly.
 */
public class RmDlgEvtResponse
{
	/**
	 * Threshold given to new or retargeted rows, and the fallback when a typed value cannot be
	 * parsed.
	 */
	private static final int                    MONITOR_DEFAULT_VALUE                 = 70;
	/**
	 * Threshold used instead of the general default for type-1 rows whose submit is 1, 2, 4 or 8,
	 * as checked identically in Add, in retargeting and in sub-item changes.
	 */
	private static final int                    GLOBAL_CPU_AND_MEM_MONITOR_DEFAULT_VALUE = 80;

	// define component
	private TitledBorder                        borderCondition                       = new TitledBorder("");
	/**
	 * Created in the constructor from the parent window; every message box and the visibility
	 * calls go through it.
	 */
	private JDialog                             dlg                                   = null;

	/**
	 * Supplies the event-type settings; commit only succeeds when its getParam accepts the item
	 * being built.
	 */
	private RmPnlEventType                      pnlEvtType                            = new RmPnlEventType();
	private JButton                             btnAdd                                = (JButton) RmComponentFactory.getComponent(JButton.class);
	private JButton                             btnRemove                             = (JButton) RmComponentFactory.getComponent(JButton.class);
	private JRadioButton                        rbAdd                                 = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);
	private JRadioButton                        rbOr                                  = (JRadioButton) RmComponentFactory.getComponent(JRadioButton.class);
	private JButton                             btnOK                                 = (JButton) RmComponentFactory.getComponent(JButton.class);
	private JButton                             btnCancel                             = (JButton) RmComponentFactory.getComponent(JButton.class);
	private JTable                              tableCond                             = (JTable) RmComponentFactory.getComponent(JTable.class);
	private JTextArea                           taStatisfiedWhenNA                    = (JTextArea) RmComponentFactory.getComponent(JTextArea.class);

	/**
	 * Backs tableCond; rows are added in initialize and by Add, and the editors replace cells in
	 * place.
	 */
	private DefaultTableModel                   tbModel                               = new DefaultTableModel() {
																						private static final long	serialVersionUID	= 1L;

																						public boolean isCellEditable(int row, int column) 
																						{
																							// The comparison column cannot be edited by the
																							// user; its operator is always derived from type and
																							// submit by RmConst whenever a row is added or its
																							// target or sub-item changes.
																							if(column == 2)
																								return false;
																							return true;
																						}
																					};
	/**
	 * Indexed by column: putComponent installs editors[n] on column n, and the OK handler casts
	 * editors[3] back to InnerPanelEditor3.
	 */
	private TableCellEditor[]                   editors                               = {	new InnerComboBoxEditor0(),
	                                                                                        new InnerComboBoxEditor1(),
	                                                                                        new InnerComboBoxEditor2(),
	                                                                                        new InnerPanelEditor3(),
	                                                                                        new InnerCheckboxEditor((JCheckBox) RmComponentFactory.getComponent(JCheckBox.class)) };

	/**
	 * Configuration passed to initialize; its mount points are merged into the target choices of
	 * column 0.
	 */
	private ResMonConfig                        monConf                               = null;
	/**
	 * Starts true and is cleared only by a successful commit, so closing with Cancel or the window
	 * frame leaves it true.
	 */
	private boolean                             isCancel                              = true;
	/**
	 * Result of the last successful commit, returned by getResEventItem; stays null until then.
	 */
	private TorriTecSysResEventItem             evtItem                               = null;
	/**
	 * Monitor list of the active panel, picked in initialize; every candidate search filters
	 * against it, and a null list makes every search come back empty.
	 */
	private TorriTecResMonitorList              monitorList                           = null;
	/**
	 * Guid stamped on the committed item: a 16-byte copy of the invalid guid for a new event, or
	 * the edited item's guid after initialize.
	 */
	private byte[]                              eventGuid;
	/**
	 * 1 selects the per-host panel and its target types 1 to 4; any other value selects the group
	 * panel, which only offers type 5.
	 */
	private int                                 configPnlType;
	private RmPnlResmMonConfig                  resmMonConfig;
	private RmPnlResMonConfig                   resMonConfig;
	/**
	 * Order matters: the components must be laid out before listeners are attached, and fonts are
	 * updated last so the labels set by initLanguage are restyled.
	 */
	public RmDlgEvtResponse(Window parent, RmPnlResmMonConfig resmMonConfig, RmPnlResMonConfig resMonConfig)
	{
		this.resmMonConfig = resmMonConfig;
		this.resMonConfig = resMonConfig;
		dlg = (JDialog) RmComponentFactory.getComponent(JDialog.class, new Object[] { parent });

		// init component
		initMnemonic();
		// Texts are installed before layout so the button sizes and the titled border reflect the
		// localized strings.
		initLanguage();
		putComponent();
		initListener();
		dlg.setSize(575, 490);
		// Modal, so setVisible(true) does not return until commit or Cancel hides the dialog.
		dlg.setModal(true);
		dlg.setResizable(false);
		dlg.setLocationRelativeTo(null);

		// Copy, so changing this array never touches the shared constant.
		eventGuid = Arrays.copyOf(RmConst.INVALID_GUID, 16);

		RmSys.updateFont(dlg, RmConst.DEFAULT_FONT);
	}

	/**
	 * Alt-key shortcuts for the buttons and the hidden radio buttons.
	 */
	private void initMnemonic()
	{
		rbAdd.setMnemonic(KeyEvent.VK_D);
		rbOr.setMnemonic(KeyEvent.VK_R);
		btnOK.setMnemonic(KeyEvent.VK_O);
		btnCancel.setMnemonic(KeyEvent.VK_C);
		btnAdd.setMnemonic(KeyEvent.VK_A);
		btnRemove.setMnemonic(KeyEvent.VK_E);
	}

	/**
	 * Builds the layout: the condition panel holds the table with Add and Remove to its right and
	 * a notice below; the event-type panel and the OK and Cancel buttons sit underneath.
	 */
	private void putComponent()
	{
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
		btnRemove.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
		btnOK.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnOK.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnOK.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
		btnCancel.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);

		// Header of the fifth column, which holds the satisfied-when-NA checkbox.
		RmObject resNA = new RmObject("NA");

		// Table Model
		tableCond.getTableHeader().setFont(RmConst.DEFAULT_FONT);
		tbModel.setColumnIdentifiers(new Object[] { TalveRio.resProc, TalveRio.resItem, TalveRio.resCompare, TalveRio.resValue, resNA });
		tableCond.setRowHeight(20);
		tableCond.getTableHeader().setReorderingAllowed(false);
		tableCond.setModel(tbModel);
		// One renderer for every column; it switches on the column index to format each cell's
		// RmObject or Boolean.
		tableCond.setDefaultRenderer(Object.class, new InnerTableCellRenderer());

		TableColumn tableColumn = tableCond.getColumnModel().getColumn(0);

		tableColumn.setCellEditor(editors[0]);
		tableColumn = tableCond.getColumnModel().getColumn(1);

		tableColumn.setCellEditor(editors[1]);
		tableColumn = tableCond.getColumnModel().getColumn(2);

		tableColumn.setCellEditor(editors[2]);
		tableColumn = tableCond.getColumnModel().getColumn(3);

		tableColumn.setCellEditor(editors[3]);
		tableColumn.setMinWidth(100);
		tableColumn = tableCond.getColumnModel().getColumn(4);

		tableColumn.setCellEditor(editors[4]);
		// Repaints after the sub-item or value editor ends, because those editors also rewrite
		// neighbouring cells that JTable would not repaint on its own.
		editors[1].addCellEditorListener(new CellEditorListener() {
			public void editingStopped(ChangeEvent e)
			{
				tableCond.repaint();
			}

			public void editingCanceled(ChangeEvent e)
			{
				tableCond.repaint();
			}
		});
		editors[3].addCellEditorListener(new CellEditorListener() {
			public void editingStopped(ChangeEvent e)
			{
				tableCond.repaint();
			}

			public void editingCanceled(ChangeEvent e)
			{
				tableCond.repaint();
			}
		});

		JTableHeader tbHeader = tableCond.getTableHeader();

		tbHeader.setReorderingAllowed(false);

		// Cast relies on the header's default renderer being a DefaultTableCellRenderer, which is
		// the case for the standard Swing look.
		DefaultTableCellRenderer hr = (DefaultTableCellRenderer) tbHeader.getDefaultRenderer();

		hr.setHorizontalAlignment(SwingConstants.CENTER);

		JPanel pnlCondition = new JPanel(new GridBagLayout());

		pnlCondition.setBorder(borderCondition);
		pnlCondition.add(rbAdd, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlCondition.add(rbOr, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		JScrollPane spTable = (JScrollPane) RmComponentFactory.getComponent(JScrollPane.class);
		
		spTable.getViewport().setBackground(Color.white);
		spTable.setViewportView(tableCond);
		spTable.setPreferredSize(new Dimension(50, 50));
		taStatisfiedWhenNA.setOpaque(false);
		taStatisfiedWhenNA.setEditable(false);

		// The table spans two grid rows so that Remove, with vertical weight 1.0, stays pinned
		// directly under Add.
		pnlCondition.add(spTable, new GridBagConstraints(0, 1, 2, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		pnlCondition.add(btnAdd, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlCondition.add(btnRemove, new GridBagConstraints(2, 2, 1, 1, 0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlCondition.add(taStatisfiedWhenNA, new GridBagConstraints(0, 3, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		ButtonGroup bg2 = new ButtonGroup();

		bg2.add(rbAdd);
		bg2.add(rbOr);
		// The AND/OR choice is hidden and OR is forced on; commit writes a fixed condition value
		// regardless of these buttons.
		bg2.setSelected(rbAdd.getModel(), true);
		rbAdd.setVisible(false);
		rbOr.setVisible(false);
		rbOr.setSelected(true);

		Container c = dlg.getContentPane();

		c.setLayout(new GridBagLayout());
		c.add(pnlCondition, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		c.add(pnlEvtType, new GridBagConstraints(0, 1, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 1, 3), 0, 0));
		c.add(btnOK, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 5, 2), 0, 0));
		c.add(btnCancel, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 5, 2), 0, 0));

		dlg.getRootPane().setDefaultButton(btnOK);
		// Disabled until a row is selected; InnerListSelectionListener keeps it in sync
		// afterwards.
		btnRemove.setEnabled(false);
	}

	/**
	 * A single action listener dispatches on the event source for all four buttons.
	 */
	private void initListener()
	{
		InnerActionListener al = new InnerActionListener();
		btnAdd.addActionListener(al);
		btnRemove.addActionListener(al);
		btnOK.addActionListener(al);
		btnCancel.addActionListener(al);
		tableCond.getSelectionModel().addListSelectionListener(new InnerListSelectionListener());
	}

	/**
	 * Each pair binds a component to a resource key; TalveRioTools applies the localized text.
	 */
	private void initLanguage()
	{
		Object[][] list = { { dlg, "DLG_CONFIG_TITLE" },
		                    { borderCondition, "DLG_CONFIG_BORDER_CONDITION" },
		                    { btnAdd, "DLG_CONFIG_BTN_ADD" },
		                    { btnRemove, "DLG_CONFIG_BTN_REMOVE" },
		                    { rbAdd, "DLG_CONFIG_RB_ADD" },
		                    { rbOr, "DLG_CONFIG_RB_OR" },
		                    { taStatisfiedWhenNA, "TA_NOTICE_STATISFIED_WHEN_NA" },
		                    { btnOK, "DLG_CONFIG_BTN_OK" },
		                    { btnCancel, "DLG_CONFIG_BTN_CANCEL" } };

		TalveRioTools.installMultiLanguage(list);
	}

	/**
	 * Loads an event for editing, or prepares a blank one when item is null, and must be called
	 * before showing the dialog. cfg must not be null, since its private data is read
	 * unconditionally. When item is null the table is not cleared, so rows from an earlier use
	 * remain.
	 */
	public void initialize(TorriTecSysResEventItem item, ResMonConfig cfg, int configPnlType)
	{
		this.configPnlType = configPnlType;
		// Type 1 uses the per-host monitor list; otherwise the group list is used and the target
		// column is collapsed, because every row added in that mode targets the single group name.
		if(configPnlType == 1) {
			this.monitorList = resMonConfig.getMonitorList();
		} else {
			this.monitorList = resmMonConfig.getMonitorList();
			hideTableColume(0);
		}
		this.monConf = cfg;
		String[] haGroups = cfg.getPrivateData();
		pnlEvtType.initialize(item, haGroups, configPnlType);
		// Rebuilds one row per stored condition, in the same cell layout that Add and commit use.
		if(item != null) {
			eventGuid = Arrays.copyOf(item.getGuid(), 16);
			rbOr.setSelected(true);
			tbModel.setRowCount(0);

			Vector<TorriTecSysResCond> condList = item.getCondList();
			TorriTecSysResCond cond;
			int size = condList.size();

			for(int i = 0; i < size; i++) {
				Object[] dataVector = new Object[5];
				cond = condList.get(i);
				// When a stored condition lacks its type or private data, both are recovered from
				// the per-host monitor item with the same guid; if no such item exists the row
				// keeps the incomplete values.
				if(cond.getMonitorType() == -1 || RmString.isNull(cond.getPrivateDateStr())) {
					TorriTecResMonitorItem monitorItem = resMonConfig.getMonitorItemByGuid(cond.getGuid());
					if(monitorItem != null) {
						cond.setMonitorType(monitorItem.getMonitorType());
						cond.setPrivateDataStr(monitorItem.getPrivateData());
					}
				}
				// Stored conditions keep a sub-index, but the table works with submit bits; commit
				// converts back with changeSubmit2SubIndex.
				int submit = RmSys.changeSubIndex2Submit(cond.getSubIndex());
				// Column 0 keeps the type in tag_byte, the target name in tag_s and the monitor
				// guid in tag_o.
				RmObject obj0 = new RmObject();
				obj0.tag_byte = cond.getMonitorType();
				obj0.tag_s = cond.getPrivateDateStr();
				obj0.tag_o = cond.getGuid();
				dataVector[0] = obj0;

				// Column 1 keeps the type together with the submit, which is what the renderer,
				// the unit lookup and the duplicate check read.
				RmObject obj1 = new RmObject();
				obj1.tag_byte = cond.getMonitorType();
				obj1.tag_i = submit;
				dataVector[1] = obj1;

				RmObject obj2 = new RmObject();
				obj2.tag_byte = cond.getCompType();
				dataVector[2] = obj2;

				RmObject obj3 = new RmObject();
				// Column 3 keeps the threshold in tag_l and repeats the submit in tag_i; the value
				// is narrowed to int before storing.
				obj3.tag_l = (int) cond.getCondValue();
				obj3.tag_i = submit;
				dataVector[3] = obj3;

				// Plain Boolean, which the checkbox editor and renderer cast directly.
				dataVector[4] = cond.isStatisfiedWhenNA();
				tbModel.addRow(dataVector);

			}
		}

		// When no sufficient monitors to add, disable the btnAdd.
		adjustAddBtn();

	}

	/**
	 * Hides a column by forcing all of its widths to zero; the column stays in the model, so
	 * commit still reads its values.
	 */
	private void hideTableColume(int columnIndex)
	{
		TableColumnModel columeModel = this.tableCond.getColumnModel();
		TableColumn column = columeModel.getColumn(columnIndex);
		column.setMinWidth(0);
		column.setMaxWidth(0);
		column.setWidth(0);
		column.setPreferredWidth(0);
	}

	/**
	 * Null unless commit has succeeded; check isCancel first.
	 */
	public TorriTecSysResEventItem getResEventItem()
	{
		return evtItem;
	}

	public boolean isCancel()
	{
		return isCancel;
	}

	/**
	 * Validates the table and builds a new event item. Any failure shows a message and returns
	 * with the dialog still open and isCancel unchanged. Only a complete pass publishes the item
	 * and hides the dialog.
	 */
	private void commit()
	{
        // Local variable shadows the field, so a failed commit leaves any earlier result
        // untouched.
        TorriTecSysResEventItem evtItem = new TorriTecSysResEventItem();

		evtItem.setGuid(eventGuid);
		evtItem.setCondition((byte) 1);

		int rowCount = tableCond.getRowCount();

		// An empty table is rejected before the event-type panel is asked for its parameters.
		if(rowCount == 0) {
			RmComponentFactory.showMessageDialog(dlg, TalveRio.msgbox_no_condition_configured.tag_s, TalveRio.msgbox_error.tag_s, -1, 0, null);
			return;
		}
		// The panel reports its own errors; a false return simply keeps the dialog open.
		if(!pnlEvtType.getParam(evtItem))
			return;
		evtItem.setCondCount(rowCount);
        Vector<TorriTecSysResCond> condList = new Vector<TorriTecSysResCond>(rowCount);
        for(int i = 0; i < rowCount; i++) {
            TorriTecSysResCond cond = new TorriTecSysResCond((byte) -1, "");
			// Read through the view; the target column only collapses and is never moved, so view
			// and model column indices match.
			RmObject obj = (RmObject) tableCond.getValueAt(i, 0);
			if(obj == null) {
				RmComponentFactory.showMessageDialog(dlg, TalveRio.msgbox_condition_invalid.tag_s, TalveRio.msgbox_error.tag_s, -1, 0, null);
				return;
			}
			cond.setMonitorType(obj.tag_byte);
			// A target chosen in the column-0 editor carries its combo entry, whose tag_o is a
			// candidate RmObject holding the guid, while rows from initialize or Add carry the
			// guid bytes directly.
			if(obj.tag_o instanceof RmObject) {
				cond.setGuid((byte[])((RmObject)obj.tag_o).tag_o);
			} else {
				cond.setGuid((byte[])obj.tag_o);
			}
			cond.setPrivateDataStr(obj.tag_s);
			RmObject obj1 = (RmObject) tableCond.getValueAt(i, 1);
			cond.setSubIndex(RmSys.changeSubmit2SubIndex(obj1.tag_i));
			RmObject obj2 = (RmObject) tableCond.getValueAt(i, 2);
			cond.setCompType(obj2.tag_byte);
			RmObject obj3 = (RmObject) tableCond.getValueAt(i, 3);
			cond.setCondValue(obj3.tag_l);
			// Unboxed by setStatisfiedWhenNA; every path that creates a row stores a non-null
			// Boolean here.
			Boolean isStatisfiedWhenNA = (Boolean)tableCond.getValueAt(i, 4);
			cond.setStatisfiedWhenNA(isStatisfiedWhenNA);

			condList.add(cond);
		}
		evtItem.setCondList(condList);
		this.evtItem = evtItem;
		// Cleared only here, after all rows converted, so a partial failure still reads as
		// cancelled.
		isCancel = false;
		dlg.setVisible(false);
	}

	/**
	 * Handles Add, Remove, OK and Cancel.
	 */
	private class InnerActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();

			if(source == btnAdd) {	
				int defValue = MONITOR_DEFAULT_VALUE;
				// Null means no target and submit pair is left to add; Add is normally already
				// disabled in that case.
				RmObject addObj = getSholdAddMonitorItem();
				if(addObj != null) {
					RmObject obj0 = new RmObject();
					obj0.tag_byte = addObj.tag_byte;
					obj0.tag_s = addObj.tag_s;
					obj0.tag_o = addObj.tag_o;
					// Example: a type-1 candidate with submit 4 gets a threshold of 80, while a
					// type-3 candidate with submit 4 gets 70.
					if(obj0.tag_byte == 1 
							&& (addObj.tag_i == 1 || addObj.tag_i == 2 ||
								addObj.tag_i == 4 || addObj.tag_i == 8)) {
						defValue = GLOBAL_CPU_AND_MEM_MONITOR_DEFAULT_VALUE;
					}
					RmObject obj1 = new RmObject();
					obj1.tag_byte = addObj.tag_byte;
					obj1.tag_i = addObj.tag_i;
					RmObject obj2 = new RmObject();
					// The new row's operator comes from RmConst for its type and submit, so the
					// comparison column needs no editing.
					obj2.tag_byte = RmConst.getEvtConditionCompareOperator(obj1.tag_byte, obj1.tag_i);

					RmObject obj3 = new RmObject();
					obj3.tag_l = defValue;
					obj3.tag_i = addObj.tag_i;
					tbModel.addRow(new Object[] { obj0, obj1, obj2, obj3 , Boolean.valueOf(false) });
					// Re-checks availability so Add disables itself once the last free pair is
					// used.
					adjustAddBtn();
				}
				
				
			} else if(source == btnRemove) {
				// Any open editor is cancelled first so it cannot write its value into a row that
				// has been removed or has shifted.
				if(tableCond.isEditing())
					tableCond.getCellEditor().cancelCellEditing();
				int row = tableCond.getSelectedRow();

				if(row == -1)
					return;
				tbModel.removeRow(row);
				// Keeps a selection after removal: the row that moved up into the same index, or
				// the new last row when the last one was removed.
				if(row == tbModel.getRowCount())
					row--;
				tableCond.getSelectionModel().setSelectionInterval(row, row);
				// The removed row's target and submit become addable again.
				btnAdd.setEnabled(true);
			} else if(source == btnOK) {
				// Only the value editor is flushed, so a threshold still being typed is written
				// into column 3 before commit reads it.
				if(((InnerPanelEditor3) editors[3]).isEditing())
					((InnerPanelEditor3) editors[3]).stopCellEditing();
				RmDlgEvtResponse.this.commit();
			} else if(source == btnCancel) {
				// Hides without touching isCancel, which is still true unless an earlier commit
				// succeeded.
				dlg.setVisible(false);
			}
		}
	}
	/**
	 * Keeps Remove enabled exactly while a row is selected.
	 */
	private class InnerListSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			btnRemove.setEnabled(tableCond.getSelectedRow() != -1);
		}
	}
	/**
	 * Formats the RmObject cells as centered text and draws column 4 as a checkbox.
	 */
	private class InnerTableCellRenderer extends DefaultTableCellRenderer
	{
		private static final long	serialVersionUID	= 1L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel lb = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Null cells fall back to the default label rendering.
			if(value == null)
				return lb;
			String valueStr = "";
			RmObject obj = null;
			if(column == 0) {
				obj = (RmObject) value;
				// Shows the target name, or the type's generic label when the row has no name, as
				// for type 1.
				valueStr = RmString.isNull(obj.tag_s) ? RmConst.getResMonitorItemString(obj.tag_byte) : obj.tag_s;
			} else if(column == 1) {
				obj = (RmObject) value;
				valueStr = RmConst.getResMonitorSubmitString(obj.tag_byte, obj.tag_i);
			} else if(column == 2) {
				obj = (RmObject) value;
				// 0 stands for ">=" and any other code for "<", matching the two entries offered
				// by InnerComboBoxEditor2.
				if(obj.tag_byte == 0)
					valueStr = ">=";
				else
					valueStr = "<";
			} else if(column == 3) {
				if(value instanceof RmObject)
					obj = (RmObject) value;
				else if(value instanceof String) {
					obj = new RmObject();
					obj.tag_i = Integer.parseInt((String) value);
				}
				// The unit comes from the cell itself if InnerComboBoxEditor1 stored one,
				// otherwise from the row's type and submit.
				String unit = obj.tag_s;
				if(RmString.isNull(unit)) {
					RmObject obj1 = (RmObject) table.getValueAt(row, 1);
					unit = RmConst.getMonitorUnitByTypeAndSubmit(obj1.tag_byte, obj1.tag_i);
				}
				// Megabyte values divisible by 1024 are shown in GB: 2048 with unit MB renders as
				// "2GB", while 1500 renders as "1500MB".
				if(RmString.isEqual(unit, "MB") && obj.tag_l % 1024 == 0)
					valueStr = (obj.tag_l >> 10) + "GB";
				else
					valueStr = obj.tag_l + unit;
			} else if(column == 4) {
				Boolean isStatisfiedWhenNA = (Boolean)value;
				// A new checkbox is taken from the factory for every painted cell and coloured to
				// match the row's selection state.
				JCheckBox ckbox = (JCheckBox)RmComponentFactory.getComponent(JCheckBox.class);
				ckbox.setHorizontalAlignment(JCheckBox.CENTER);
				ckbox.setSelected(isStatisfiedWhenNA.booleanValue());
				if(isSelected) {
					ckbox.setBackground(table.getSelectionBackground());
					ckbox.setForeground(table.getSelectionForeground());
				} else {
					ckbox.setBackground(table.getBackground());
					ckbox.setForeground(table.getForeground());
				}
				return ckbox;
			}
			
			lb.setText(valueStr);
			lb.setHorizontalAlignment(SwingConstants.CENTER);

			return lb;
		}
	}
	/**
	 * Editor for the target column: it lists every target that still has a free submit, and
	 * picking one resets the row's sub-item, operator and threshold.
	 */
	private class InnerComboBoxEditor0 extends DefaultCellEditor
	{
		private static final long	serialVersionUID	= 1L;
		/**
		 * Row being edited, or -1 while the combo box is being rebuilt, so that item events fired
		 * during the rebuild are ignored.
		 */
		private int	              tbCurrentRow	    = -1;

		public InnerComboBoxEditor0()
		{
			super((JComboBox) RmComponentFactory.getComponent(JComboBox.class));
			final JComboBox combobox = (JComboBox) getComponent();
			combobox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e)
				{
					/* When table is edited ,and stop edit the table by itself.
					 * the first time to update content of the table is UNKNOWN.
					 * use tbCurrentRow to prevent first time update.
					 */
					if(tbCurrentRow != -1 && e.getStateChange() != ItemEvent.DESELECTED)
					{
						JComboBox source = (JComboBox) e.getSource();
						RmObject obj = (RmObject) source.getSelectedItem();
						// The entry's tag_o is the first free candidate for that target; its
						// submit becomes the row's new sub-item.
						RmObject changObj = (RmObject) obj.tag_o;
						RmObject obj1 = new RmObject();
						obj1.tag_byte = obj.tag_byte;
						obj1.tag_i = changObj.tag_i;
						obj.tag_o = changObj;
						// Writes go to the model at the stored row, replacing columns 1 to 3 with
						// fresh objects.
						tbModel.setValueAt(obj1, tbCurrentRow, 1);
						RmObject obj2 = new RmObject();
						obj2.tag_byte = RmConst.getEvtConditionCompareOperator(obj1.tag_byte, obj1.tag_i);

						tbModel.setValueAt(obj2, tbCurrentRow, 2);
						RmObject obj3 = new RmObject();
						// Same default rule as Add: 80 for type 1 with submit 1, 2, 4 or 8,
						// otherwise 70.
						obj3.tag_l = MONITOR_DEFAULT_VALUE;
						if(obj1.tag_byte == 1 
								&& (obj1.tag_i == 1 || obj1.tag_i == 2 ||
									obj1.tag_i == 4 || obj1.tag_i == 8)) {
							obj3.tag_l = GLOBAL_CPU_AND_MEM_MONITOR_DEFAULT_VALUE;
						}
						obj3.tag_i = obj1.tag_i;
						tbModel.setValueAt(obj3, tbCurrentRow, 3);
					}
				}
			});
			// Closing the popup commits the choice and a cancelled popup discards it, so a single
			// pick ends editing.
			combobox.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e)
				{
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
				{
					stopCellEditing();
				}

				public void popupMenuCanceled(PopupMenuEvent e)
				{
					cancelCellEditing();
				}
			});
		}

		/**
		 * Rebuilds the choices on every edit, because which targets still have a free submit
		 * depends on the other rows; the edited row is excluded, so its own current pair stays
		 * available.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
            tbCurrentRow = -1;
            JComboBox comboBox = (JComboBox) getComponent();
            comboBox.removeAllItems();
            // The single All-host entry (type 1) appears only when the monitor list contains a
            // global item, and only once even if there are several.
            ArrayList<TorriTecResMonitorItem> vecItem = monitorList.getMonitorItemList();
            ArrayList<RmObject> canAddMonitor = null;
            for(TorriTecResMonitorItem item : vecItem)
            {
                if(item.getMonitorType() != RmConst.SYSTEM_RES_TYPE_GLOBAL)
                    continue;
                // Only show AllHost while a system monitor item can still be added
                canAddMonitor = getCanAddMonitorItem(null, row, false, 1, 33554432, (byte) 1);
                if(canAddMonitor.size() != 0)
                    comboBox.addItem(new RmObject(TalveRio.resAllHost.tag_s, (byte) 1, canAddMonitor.get(0)));
                break;
            }
			// Process names (type 2, submits 1 to 8) and paths (type 4, submit 1 only); blank
			// names are skipped.
			ArrayList<String> procList = resMonConfig.getProcList();
			for(int i = 0; i < procList.size(); i++)
			{
				String procName = procList.get(i);
                if(RmString.isNull(procName) == true)
                    continue;
                canAddMonitor = getCanAddMonitorItem(procName, row, false, 1, 8, (byte) 2);
                if(canAddMonitor.size() != 0)
                    comboBox.addItem(new RmObject(procName, (byte) 2, canAddMonitor.get(0)));
            }
            
			ArrayList<String> pathList = resMonConfig.getPathList();
			for(int i = 0; i < pathList.size(); i++)
			{
				String path = pathList.get(i);
				if (RmString.isNull(path) == true)
					continue;
				canAddMonitor = getCanAddMonitorItem(path, row, false, 1, 1, (byte) 4);
				if(canAddMonitor.size() != 0)
					comboBox.addItem(new RmObject(path, (byte) 4, canAddMonitor.get(0)));
			}

			// Mount points (type 3, submits 1 to 4) come from both the per-host config and
			// monConf, with duplicates dropped and the per-host order kept first.
			Vector<String> mpList = new Vector<String>();
			String[] list = resMonConfig.getMountpointList();
			if(list != null)
				mpList.addAll(Arrays.asList(list));
			list = monConf.getMountpointList();
			if(list != null)
				for(int i = 0; i < list.length; i++)
					if(!mpList.contains(list[i]))
						mpList.add(list[i]);

			for(int i = 0; i < mpList.size(); i++)
			{
				String mp = mpList.get(i);
				if (RmString.isNull(mp) == true)
					continue;

				canAddMonitor = getCanAddMonitorItem(mp, row, false, 1, 4, (byte) 3);
				if(canAddMonitor.size() != 0)
					comboBox.addItem(new RmObject(mp, (byte) 3, canAddMonitor.get(0)));
			}

			int size = comboBox.getItemCount();
			RmObject obj = (RmObject) value;

			// Preselects the row's current target: the type must match, and except for type 1 the
			// name must match too. If nothing matches, the combo keeps whatever entry it selected
			// when items were added.
			for(int i = 0; i < size; i++)
			{
				RmObject item = (RmObject) comboBox.getItemAt(i);
				if(item.tag_byte == obj.tag_byte && (item.tag_byte == 1 || item.tag_s.equals(obj.tag_s)))
				{
					comboBox.setSelectedIndex(i);
					break;
				}
			}
			// Enabled only now, so the user's next selection is applied to this row.
			tbCurrentRow = row;
			return editorComponent;
		}
	}
	/**
	 * Editor for the sub-item column: it offers every submit of the row's target that no other row
	 * uses and keeps the unit, operator and threshold consistent with the choice.
	 */
	private class InnerComboBoxEditor1 extends DefaultCellEditor
	{
		private static final long	serialVersionUID	= 1L;
		/**
		 * Row captured when editing starts; the item listener writes to this row.
		 */
		private int	row = -1;
		/**
		 * False while the combo box is rebuilt, so the add and select events it fires do not
		 * rewrite the row.
		 */
		private boolean	bListen = false;
		public InnerComboBoxEditor1()
		{
			super((JComboBox) RmComponentFactory.getComponent(JComboBox.class));
			JComboBox comboBox = (JComboBox) getComponent();
			comboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e)
				{
					combobox_itemStateChanged(e);
				}
			});
			comboBox.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e)
				{
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
				{
					stopCellEditing();
				}

				public void popupMenuCanceled(PopupMenuEvent e)
				{
					cancelCellEditing();
				}
			});
		}

		public void combobox_itemStateChanged(ItemEvent e)
		{
			// bListen keeps this method from running before the table is edited.
			if(bListen && e != null)
			{
				RmObject objType = (RmObject) e.getItem();
				// Unit of the newly chosen sub-item, looked up from its type and submit.
				String unit = RmConst.getMonitorUnitByTypeAndSubmit(objType.tag_byte, objType.tag_i);
				RmObject obj = (RmObject) tableCond.getValueAt(row, 3);
				obj.tag_s = unit;
				int val = obj.tag_i;
				// The "%" cap is applied to tag_i, while the threshold itself is replaced a few
				// lines below.
				if(RmString.isEqual(unit, "%") && val > 100) {
					obj.tag_i = 100;
					tableCond.setValueAt(obj, row, 3);
				}
				RmObject obj2 = new RmObject();
				obj2.tag_byte = RmConst.getEvtConditionCompareOperator(objType.tag_byte, objType.tag_i);
				tableCond.setValueAt(obj2, row, 2);
	
				// update the value column when the item changes.
				RmObject obj3 = new RmObject();
				obj3.tag_l = MONITOR_DEFAULT_VALUE;
				if(objType.tag_byte == 1 
						&& (objType.tag_i == 1 || objType.tag_i == 2 ||
							objType.tag_i == 4 || objType.tag_i == 8)) {
					obj3.tag_l = GLOBAL_CPU_AND_MEM_MONITOR_DEFAULT_VALUE;
				}
				obj3.tag_i = objType.tag_i;
				// The threshold is reset to the default for the new sub-item, e.g. 80 for type 1
				// with submit 2.
				tbModel.setValueAt(obj3, row, 3);
			}
		}

		/**
		 * Builds the list from column 0 of the same row: type 3 checks submits 1 to 4, type 2
		 * checks 1 to 8, type 4 checks only 1, type 5 checks 2 to 32, and type 1 checks the whole
		 * global range.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			bListen = false;
			this.row = row;
			JComboBox comboBox = (JComboBox) getComponent();
			comboBox.removeAllItems();
			RmObject obj = (RmObject) table.getValueAt(row, 0);
			ArrayList<RmObject> vecObj = null;

			// The list is gathered with isGetAll true and the edited row excluded, so its own
			// current submit is always among the choices.
			if(obj.tag_byte == 3)
				vecObj = getCanAddMonitorItem(obj.tag_s, row, true, 1, 4, obj.tag_byte);
			else if(obj.tag_byte == 2)
				vecObj = getCanAddMonitorItem(obj.tag_s, row, true, 1, 8, obj.tag_byte);
			else if(obj.tag_byte == 1)
				vecObj = getCanAddMonitorItem(null, row, true, 1, 33554432, obj.tag_byte);
			else if(obj.tag_byte == 4)
				vecObj = getCanAddMonitorItem(obj.tag_s, row, true, 1, 1, obj.tag_byte);
			else if(obj.tag_byte == 5) {
				vecObj = getCanAddMonitorItem(obj.tag_s, row, true, 2, 32, obj.tag_byte);
			}
			for(RmObject obj1 : vecObj)
			{
				// Candidate objects do not carry the type, so it is copied in; the renderer and
				// the unit lookup read it from the value this editor returns.
				obj1.tag_byte = obj.tag_byte;
				comboBox.addItem(obj1);
			}
			int size = comboBox.getItemCount();

			obj = (RmObject) value;
			// Preselects the entry whose submit equals the cell's current one.
			for(int i = 0; i < size; i++)
			{
				RmObject item = (RmObject) comboBox.getItemAt(i);
				if(item.tag_i == obj.tag_i)
				{
					comboBox.setSelectedIndex(i);
					break;
				}
			}
			// Only after selection is complete do item events start updating the row.
			bListen = true;			
			return editorComponent;
		}

		public Object getCellEditorValue()
		{
			return (RmObject) super.getCellEditorValue();
		}
	}
	/**
	 * Editor for the comparison column, offering ">=" and "<"; the model never lets column 2 be
	 * edited, so it only matters if that rule changes.
	 */
	private class InnerComboBoxEditor2 extends DefaultCellEditor
	{
		private static final long	serialVersionUID	= 1L;

		public InnerComboBoxEditor2()
		{
			super((JComboBox) RmComponentFactory.getComponent(JComboBox.class));
			JComboBox comboBox = (JComboBox) getComponent();

			comboBox.addItem(new RmObject(">=", 0));

			comboBox.addItem(new RmObject("<", 1));
			comboBox.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e)
				{
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
				{
					stopCellEditing();
				}

				public void popupMenuCanceled(PopupMenuEvent e)
				{
					cancelCellEditing();
				}
			});
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			JComboBox comboBox = (JComboBox) getComponent();
			// Matches entries on tag_i; if no entry matches, the previous selection remains.
			RmObject typeObj = (RmObject) value;

			byte i = 0;
			for(; i < comboBox.getItemCount(); i++)
			{
				RmObject tmpObj = (RmObject) comboBox.getItemAt(i);
				if(tmpObj.tag_i == typeObj.tag_i)
				{
					comboBox.setSelectedIndex(i);
					break;
				}
			}

			return editorComponent;
		}

		public Object getCellEditorValue()
		{
			return (RmObject) super.getCellEditorValue();
		}
	}
	
	/**
	 * Tells whether another row already uses this type and submit; for type 1 the name is ignored.
	 * An excludeRow of -1 checks every row.
	 */
	private boolean isExistSameMonitorItem(byte type, int submit, String privateData, int excludeRow)
	{
		for(int i = 0; i < tbModel.getRowCount(); i++)
		{
			if(i == excludeRow)
				continue;
			RmObject obj = (RmObject)tbModel.getValueAt(i, 0);
			int tmpSubmit = ((RmObject)tbModel.getValueAt(i, 1)).tag_i;
			if(obj.tag_byte == type && submit == tmpSubmit && (type == 1 || RmString.isEqual(obj.tag_s, privateData)))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Checks the active monitor list for an item of the given type whose submit mask includes the
	 * submit bit, and for types other than 1 also the same private data. A null list yields false.
	 */
	private boolean isInMonitorList(int type, int submit, String privateData)
	{
		if(monitorList == null)
			return false;
		ArrayList<TorriTecResMonitorItem> vecMonitor = monitorList.getMonitorItemList();

		for(TorriTecResMonitorItem item : vecMonitor)
		{
			int tmpType = item.getMonitorType();
			int tmpSubmit = (int) item.getSubmit();
		    if(tmpType == type && (tmpSubmit & submit) != 0 && (tmpType == 1 || RmString.isEqual(privateData, item.getPrivateData())))
		    	return true;
		}
		
		return false;
	}

	// to differ among the same type monitoring items in monitorlist, search its guid.
	private byte[] getMonitorItemGuid(int type, int submit, String privateData)
	{
		// Same match rule as isInMonitorList; the first matching item's guid is copied, otherwise
		// a 16-byte copy of the invalid guid is returned.
		byte[] guid = Arrays.copyOf(RmConst.INVALID_GUID, 16);
		if(monitorList == null)
			return guid;
		ArrayList<TorriTecResMonitorItem> vecMonitor = monitorList.getMonitorItemList();

		for(TorriTecResMonitorItem item : vecMonitor)
		{
			int tmpType = item.getMonitorType();
			int tmpSubmit = (int) item.getSubmit();
		    if(tmpType == type && (tmpSubmit & submit) != 0 && (tmpType == 1 || RmString.isEqual(privateData, item.getPrivateData())))
		    	return Arrays.copyOf(item.getGuid(), 16);
		}
		// return invalid guid when no item matches.
		return guid;
	}

	/**
	 * With true this blocks until the modal dialog is hidden by commit or Cancel.
	 */
	public void setVisible(boolean b)
	{
		dlg.setVisible(b);
	}
	
	/**
	 * Walks the submit bits beginSubmit << shift up to and including endSubmit and keeps each bit
	 * that is in the monitor list and unused by the other rows. Each hit becomes an RmObject of
	 * its display string, submit and guid. Example with begin 1 and end 8: the bits checked are 1,
	 * 2, 4 and 8, after which the loop stops because 8 is not below 8. With isGetAll false, only
	 * the first hit is returned.
	 */
	private ArrayList<RmObject> getCanAddMonitorItem(String str, int excludeRow, boolean isGetAll, int beginSubmit, int endSubmit, byte type)
	{
		ArrayList<RmObject> vec = new ArrayList<RmObject>();
		String strSubmit;
		byte[] itemGuid;
		int shift = 0, submit = 0;
		
		// the submit that reaches endSubmit is still checked
		while(submit < endSubmit)
		{
			// The bound is tested before the shift, so endSubmit itself is still checked; an end
			// of 1 checks only bit 1.
			submit = beginSubmit << shift;
			if(isInMonitorList(type, submit, str) && !isExistSameMonitorItem(type, submit, str, excludeRow))
			{
				strSubmit = RmConst.getResMonitorSubmitString(type, submit);

				itemGuid = getMonitorItemGuid(type, submit, str);
				vec.add(new RmObject(strSubmit, submit, itemGuid));
				if(!isGetAll)
					break;
			}
			shift++;
		}

		return vec;
	}

	/**
	 * Add stays enabled only while some target and submit pair remains free.
	 */
	private void adjustAddBtn() {
		RmObject obj = getSholdAddMonitorItem();
		this.btnAdd.setEnabled((obj != null));

	}
	/**
	 * Finds the first free pair in a fixed priority and returns it as type, name, submit and guid,
	 * or null. In per-host mode the order is global, then mount points, then processes, then
	 * paths; otherwise only the group name with submits 2 to 32 is tried.
	 */
	private RmObject getSholdAddMonitorItem()
	{
		ArrayList<RmObject> vecRet = new ArrayList<RmObject>();
		RmObject retObj = new RmObject();
		if (configPnlType == 1) {	
			vecRet = getCanAddMonitorItem(null, -1, false, 1, 33554432, (byte) 1);
			if(vecRet.size() > 0) {
				retObj.tag_byte = 1;			
				retObj.tag_i = vecRet.get(0).tag_i;
				retObj.tag_o = vecRet.get(0).tag_o;
				return retObj;
			}
			// Only the per-host mount points are tried here, while the target editor also offers
			// those from monConf.
			String[] volString = resMonConfig.getMountpointList();

			for(int i = 0; volString != null && i < volString.length; i++) {
				vecRet = getCanAddMonitorItem(volString[i], -1, false, 1, 4, (byte) 3);
				if(vecRet.size() > 0) {
					retObj.tag_byte = 3;
					retObj.tag_s = volString[i];
					retObj.tag_i = vecRet.get(0).tag_i;
					retObj.tag_o = vecRet.get(0).tag_o;
					return retObj;
				}
			}

			ArrayList<String> procList = resMonConfig.getProcList();

			for(int i = 0; procList != null && i < procList.size(); i++) {
				String proceName = procList.get(i);
				vecRet = getCanAddMonitorItem(proceName, -1, false, 1, 8, (byte) 2);
				if(vecRet.size() > 0) {
					retObj.tag_byte = 2;
					retObj.tag_s = proceName;
					retObj.tag_i = vecRet.get(0).tag_i;
					retObj.tag_o = vecRet.get(0).tag_o;
					return retObj;
				}
			}
			
			ArrayList<String> pathList = resMonConfig.getPathList();

			for(int i = 0; pathList != null && i < pathList.size(); i++) {
				String path = pathList.get(i);
				vecRet = getCanAddMonitorItem(path, -1, false, 1, 1, (byte) 4);
					if(vecRet.size() > 0) {
						retObj.tag_byte = 4;
						retObj.tag_s = path;
						retObj.tag_i = vecRet.get(0).tag_i;
						retObj.tag_o = vecRet.get(0).tag_o;
						return retObj;
					}
				}
			} else {
				String resGroupName = resmMonConfig.getMonitorResGroupName();
				// The group name is used as the private data, so in group mode every added row
				// targets this one name.
				vecRet = getCanAddMonitorItem(resGroupName, -1, false, 2, 32, (byte) 5);

				if(vecRet.size() > 0) {
					retObj.tag_byte = 5;
					retObj.tag_s = resGroupName;
					retObj.tag_i = vecRet.get(0).tag_i;
					retObj.tag_o = vecRet.get(0).tag_o;
					return retObj;
				}
			}

		return null;
	}

	/**
	 * Editor for the threshold column: a plain 1 to 100 field for "%" and "°C" units, otherwise a
	 * number field with an MB/GB selector when the row has a unit. It writes the result into the
	 * row's existing RmObject.
	 */
	private class InnerPanelEditor3 extends AbstractCellEditor implements TableCellEditor
	{
		private static final long	serialVersionUID	= 1L;
		/**
		 * Panel that holds the percent field, the number field and the unit combo; each edit shows
		 * only the parts that apply.
		 */
		private JPanel	          pnl	              = (JPanel) RmComponentFactory.getComponent(JPanel.class);
		/**
		 * Created with the same (1, max, initial) triple that initializeValue later passes to
		 * setInputRange.
		 */
		private JTextField	      tfPercent	          = (JTextField) RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD, new Object[] { Integer.valueOf(1), Integer.valueOf(100), Integer.valueOf(MONITOR_DEFAULT_VALUE) });
		/**
		 * Starts with an upper bound of Integer.MAX_VALUE; initializeValue lowers it to 2097151
		 * when GB is shown.
		 */
		private JTextField	      tfValue	          = (JTextField) RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD, new Object[] { Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(MONITOR_DEFAULT_VALUE) });
		private JComboBox	      cbValueUnit	      = (JComboBox) RmComponentFactory.getComponent(JComboBox.class);
		/**
		 * True from the moment the panel is handed out until editing stops or is cancelled; the OK
		 * handler reads it to flush a pending value.
		 */
		private boolean	          isEditing	          = false;

		public InnerPanelEditor3()
		{
			pnl.setLayout(new GridBagLayout());
			cbValueUnit.addItem("MB");
			cbValueUnit.addItem("GB");

			cbValueUnit.setMaximumSize(new Dimension(70, 25));
			cbValueUnit.setMinimumSize(new Dimension(70, 25));
			cbValueUnit.setPreferredSize(new Dimension(70, 25));
			cbValueUnit.setSize(new Dimension(70, 25));
			tfValue.setMaximumSize(new Dimension(16, 25));
			tfValue.setMinimumSize(new Dimension(16, 25));
			tfValue.setPreferredSize(new Dimension(16, 25));
			tfValue.setSize(new Dimension(16, 25));
			tfValue.setBorder(new EmptyBorder(new Insets(0, 2, 0, 2)));
			tfPercent.setBorder(new EmptyBorder(new Insets(0, 2, 0, 2)));
			pnl.add(tfPercent, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			pnl.add(tfValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			pnl.add(cbValueUnit, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
			// Enter in the percent field or any action on the unit combo ends editing, so changing
			// the unit commits the value at once.
			tfPercent.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					stopCellEditing();
				}
			});
			cbValueUnit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					stopCellEditing();
				}
			});
			// On switching to GB the typed number is capped at 2097151, because 2097151 × 1024 =
			// 2147482624 still fits below Integer.MAX_VALUE. Example: 3000000 typed, then GB
			// selected, becomes 2097151.
			cbValueUnit.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e)
				{
					if(e.getStateChange() == ItemEvent.SELECTED)
					{
						String unit = (String) e.getItem();
						int selectRow = tableCond.getSelectedRow();
						RmObject obj3 = (RmObject) tableCond.getValueAt(selectRow, 3);
						String valueString = tfValue.getText().trim();
						if(RmString.isNull(valueString))
							tfValue.setText(MONITOR_DEFAULT_VALUE + "");
						else
						{
							// Unparsable text counts as the default 70, which is never above the
							// cap.
							int value = MONITOR_DEFAULT_VALUE;
							try
							{
								value = Integer.parseInt(valueString);
							}
							catch(Exception ex)
							{
							}
							if(RmString.isEqual(unit, "GB") && value > 2097151)
							{
								obj3.tag_l = 2097151;
								tfValue.setText(String.valueOf(2097151));
							}
						}
					}
				}
			});
		}
		public boolean isEditing()
		{
			return isEditing;
		}
		/**
		 * Reads the row from the table selection, which getTableCellEditorComponent sets to the
		 * edited row. Unparsable percent text keeps the old threshold, while unparsable number
		 * text falls back to 70.
		 */
		public Object getCellEditorValue()
		{
			int selectRow = tableCond.getSelectedRow();
			RmObject obj3 = (RmObject) tableCond.getValueAt(selectRow, 3);
			String valueString = "";
			if(tfPercent.isVisible())
			{
				valueString = tfPercent.getText().trim();
				try
				{
					obj3.tag_l = Integer.parseInt(valueString);
				}
				catch(NumberFormatException e)
				{
				}
			}
			else
			{
				valueString = tfValue.getText().trim();
				try
				{
					obj3.tag_l = Integer.parseInt(valueString);
				}
				catch(Exception e)
				{
					obj3.tag_l = MONITOR_DEFAULT_VALUE;
				}
				// A GB value is stored in MB: 3 with GB selected becomes 3 << 10 = 3072.
				String unit = (String) cbValueUnit.getSelectedItem();
				if(cbValueUnit.isVisible() && RmString.isEqual(unit, "GB"))
				{
					obj3.tag_l <<= 10;
				}
			}

			return obj3;
		}
		/**
		 * Any event may start editing, and shouldSelectCell returning false leaves the selection
		 * as this editor set it.
		 */
		public boolean isCellEditable(EventObject anEvent)
		{
			return true;
		}
		public boolean shouldSelectCell(EventObject anEvent)
		{
			return false;
		}
		/**
		 * Both endings clear the flag before notifying listeners, so the OK handler does not stop
		 * an editor that has already closed.
		 */
		public boolean stopCellEditing()
		{
			isEditing = false;
			return super.stopCellEditing();
		}
		public void cancelCellEditing()
		{
			isEditing = false;
			super.cancelCellEditing();
		}
		/**
		 * Selects the edited row first, because getCellEditorValue and the unit listener look up
		 * the row through the selection.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			table.getSelectionModel().setSelectionInterval(row, row);
			RmObject obj = (RmObject) table.getValueAt(row, 1);
			String unit = RmConst.getMonitorUnitByTypeAndSubmit(obj.tag_byte, obj.tag_i);
			// "%" and "°C" are edited in the bounded percent field with the unit selector hidden;
			// every other unit uses the number field.
			boolean b = RmString.isEqual(unit, "%") || RmString.isEqual(unit, "\u00b0C");
			// The current threshold is read from column 3 of the same row, not from the value
			// argument.
			long longValue = ((RmObject) tableCond.getValueAt(row, 3)).tag_l;
			if(!b)
				initializeValue(longValue, !RmString.isNull(unit));
			else
			{
				tfPercent.setText(longValue + "");
				cbValueUnit.setVisible(!b);
			}
			tfPercent.setVisible(b);
			tfValue.setVisible(!b);
			isEditing = true;
			return pnl;
		}
		/**
		 * Chooses the display unit from the stored MB value: a multiple of 1024 is shown in GB.
		 * Example: 3072 shows "3" with GB and a maximum of 2097151, while 1500 shows "1500" with
		 * MB and a maximum of Integer.MAX_VALUE.
		 */
		private void initializeValue(long value, boolean bHasUnit)
		{
			cbValueUnit.setVisible(bHasUnit);
			String inputStr = "";
			String unit = "MB";
			int maxValue, inputValue;
			if(value % 1024 == 0)
			{
				unit = "GB";
			}
			maxValue = RmString.isEqual(unit, "GB") ? 2097151 : Integer.MAX_VALUE;
			inputValue = MONITOR_DEFAULT_VALUE;
			// Without a unit the raw value is shown and the selector stays hidden, although the
			// maximum still follows the divisibility test above.
			if(bHasUnit)
			{
				if(value % 1024 == 0) 
				{
					cbValueUnit.setSelectedItem("GB");
					inputValue = (int)(value >> 10);
				}
				else
				{
					cbValueUnit.setSelectedItem("MB");
					inputValue = (int)value;
				}
			}
			else
				inputValue = (int)value;

			((RTextField2) (Object) tfValue).setInputRange(1, maxValue, inputValue);
			inputStr = inputValue + "";
			tfValue.setText(inputStr);
		}
	}
	/**
	 * Editor for the satisfied-when-NA column: each committed edit flips the stored flag.
	 */
	private class InnerCheckboxEditor extends DefaultCellEditor
	{
		private static final long	serialVersionUID	= 1L;
		public InnerCheckboxEditor(JCheckBox ckbox) 
		{
			super(ckbox);
			ckbox.setHorizontalAlignment(JCheckBox.CENTER);
		}
		public Object getCellEditorValue()
		{
			// Toggles relative to the value in the model of the selected row, rather than reading
			// the checkbox, so it relies on the clicked row being the selected one.
			int selectRow = tableCond.getSelectedRow();
			Boolean isStatisfiedWhenNA = (Boolean) tableCond.getValueAt(selectRow, 4);
			return Boolean.valueOf(!isStatisfiedWhenNA.booleanValue());
		}
		public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column)
		{
			((JCheckBox)editorComponent).setSelected(((Boolean)value).booleanValue());
			// The superclass also seeds the checkbox from the value, so both paths show the cell's
			// current state.
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	}
}
