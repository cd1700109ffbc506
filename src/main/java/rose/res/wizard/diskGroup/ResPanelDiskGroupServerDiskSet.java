/*
 * Shows a wizard table with one row per logged-on server, where the user picks one disk per server
 * for a disk group, plus controls for disk lock type, check timeout, auto disk numbering and
 * standby monitor. Disk lists come from each server through a kernel command and are cached per
 * host in m_serverDiskInfo. Each table model row has a TableRowData at the same index in
 * vecTableRowDataList, and every getter turns combo index k into list entry k-1, because combo
 * index 0 is a blank item. The constructor builds the controls and then installs the table;
 * initialize then fills the rows and applies any existing disk groups. When the disk editor stops
 * editing, the disk lock is tested and the parent dialog is told if the first row's partition
 * count changed.
 */
package rose.res.wizard.diskGroup;

import com.oblenia.swing.RSpinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.dialog.ResDlgAppWizardVolume;
import rose.res.editor.ResEditorWizardDiskGroupTable;
import rose.res.extend.ResObjectTableComboBoxData;
import rose.res.extend.table.ResBasicTable;
import rose.res.mode.ResModelWizardDiskGroupTable;
import rose.res.render.ResRenderWizardDiskGroupTable;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructBasicDiskInfo;
import rose.res.struct.StructBasicDiskList;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructGetAllDiskList;
import rose.res.struct.StructGetBasicDiskInfo;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResTestDisk;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructTestDisk;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * Disk group wizard panel for selecting the disks of the servers.
 */
@SuppressWarnings("rawtypes")
public class ResPanelDiskGroupServerDiskSet extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Column positions in the disk table. The lock column exists only when the model has five
	 * columns, which installTable and initTableForSupportShareDiskLock decide, so code that reads
	 * TABLE_DISK_LOCK_COLUMN first checks shared disk lock support and the arbitral flag.
	 */
	private static final int TABLE_SERVER_COLUMN = 0;
	public static final int TABLE_DISK_COLUMN = 1;
	private static final int TABLE_PARTITION_COLUMN = 2;
	public static final int TABLE_DISK_ID_COLUMN = 3;
	public static final int TABLE_DISK_LOCK_COLUMN = 4;

	private JScrollPane scrpnServerDisk = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JLabel lbDiskLock = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Each entry's tag_i is the lock type code that getSupportHardWareLock returns.
	 * getIndexByLockType maps a code back to a combo index: type 0 gives index 0 and type 4 gives
	 * index 1.
	 */
	private JComboBox cbDiskLock = new JComboBox(new Object[] { new ResObject("NONE", 0),
			new ResObject("Scsi3(MPIO)", 4) });
	private JLabel lblCheckTimeout = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JLabel lblSecond = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RSpinner spnrCheckTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
	private JCheckBox chkAutoDiskNumber = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JCheckBox chkStandByMonitor = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);

	/* table */
	private ResModelWizardDiskGroupTable tableModel = new ResModelWizardDiskGroupTable();
	private ResRenderWizardDiskGroupTable tableRender = null;
	private ResEditorWizardDiskGroupTable tableEditor = null;

	/**
	 * Filled while rows are first built: getTableData adds a server only during initialization and
	 * outside existing-group mode. removeTableSelectedItem removes from it by row index, so it is
	 * kept in step with the table rows.
	 */
	private Vector<ResObject> vecServerList = new Vector<ResObject>();
	/**
	 * Per-row disk data, in the same order as the table model rows. Getters read combo index k
	 * from the model row and entry k-1 from the row data at the same index.
	 */
	private Vector<TableRowData> vecTableRowDataList = new Vector<TableRowData>();

	/**
	 * Cleared during initialize so that selecting the disks of existing groups does not cascade
	 * through refreshOtherRows. It is set back to true only when initialize succeeds.
	 */
	private boolean isRefreshOther = true;
	private boolean isDiskLost = false;
	private boolean isArbitral = false;

	/**
	 * Header labels with preferred column widths in tag_i. The constructor widens the disk column
	 * from 50 to 70 when os is not 0.
	 */
	private ResObject tableHeader[] = { new ResObject("Server", 50), new ResObject("Disk", 50), new ResObject("Partition", 30), new ResObject("Disk ID", 200),
			new ResObject("Disk Lock", 50) };
	private ResDlgAppWizardVolume m_dlgParent = null;
	/**
	 * Partition count of the first selected row as last reported to the parent dialog.
	 * table_editingStopped sends a notification only when the count differs from this value.
	 */
	private int m_firstPartionCount = 0;

	/**
	 * Turned off when a non-modifiable server list is passed to initialize or when
	 * setTimeAndAutoEnable(false) runs. While it is false, refreshTableRow and initialize leave
	 * the auto-number box and the lock combo as they are.
	 */
	private boolean isParamCompEnabled = true;
	/**
	 * Snapshot taken by initialize of the servers and the disk numbers of valid groups.
	 * isServerOrDiskChanged compares the current selection with it to decide whether to cascade
	 * row changes and test the disk lock.
	 */
	private Vector<ResObject> m_oldServerIDList = new Vector<ResObject>();
	private Vector<Integer> m_oldDiskList = new Vector<Integer>();
	private byte m_oldHardlock = 0;

	private int os = 16;

	/**
	 * Item that was selected before the last change, recorded by SymItemListener on DESELECTED.
	 * doTestDiskLockSuport puts it back when a lock test fails.
	 */
	private Object lastSelectedItem = null;
	/**
	 * Set before the code itself changes the lock combo, so that SymItemListener skips the
	 * SELECTED event this change causes.
	 */
	private boolean isAutoRollback = false;
	private JTable tableDisk = new ResBasicTable();

	/**
	 * Per-host disk info cache. Each entry holds the host, the server name in tag_s and a
	 * StructDiskInfo in tag_o. Every access synchronizes on this vector.
	 */
	private Vector<ResObject> m_serverDiskInfo = new Vector<ResObject>();
	private Vector<ResObject> canntModifyList = null;
	/**
	 * Set by selectArbitralDiskGroup. While it is true, clearTableData keeps vecServerList,
	 * getTableData no longer skips servers already listed, and initComponents may mark combos as
	 * showing an existing group.
	 */
	private boolean isSelectExistDiskGroup = false;
	private boolean isInitialize = true;
	boolean isModify = false;
	private boolean isTestDiskLockSucc = false;
	private boolean isHasAribitral = false;

	private InterfaceExtOperate mExtOperate;
	/**
	 * Starting lock flag for new rows on servers that support shared disk lock. initComponents
	 * overwrites it with each valid group's flag, and installTable sets it to false when shared
	 * lock is not supported.
	 */
	protected Boolean lastDiskLockValue = true;

	public ResPanelDiskGroupServerDiskSet(InterfaceExtOperate extOperate, int osType, boolean isModify) {
		this(extOperate, osType, isModify, false);

	}

	/**
	 * Construct object
	 * 
	 * @param extOperate
	 *            InterfaceExtOperate
	 * @param osType
	 *            int
	 * @param isModify
	 *            boolean
	 * @param isHasAribitral
	 *            is has arbitral resource
	 */
	public ResPanelDiskGroupServerDiskSet(InterfaceExtOperate extOperate, int osType, boolean isModify, boolean isHasAribitral) {
		this.isModify = isModify;
		mExtOperate = extOperate;
		os = osType;
		// Any os other than 0 shows longer device names in the disk column, so that column gets a
		// larger preferred width.
		if (os != 0) {
			tableHeader[TABLE_DISK_COLUMN].tag_i = 70;
		}
		this.isHasAribitral = isHasAribitral;
		// The renderer and editor must exist before addListener registers a listener on
		// tableEditor and before installTable assigns them to columns.
		tableRender = new ResRenderWizardDiskGroupTable(os);
		tableEditor = new ResEditorWizardDiskGroupTable(this, os);
		putComponents();
		setDeafult();
		addListener();
		setDefaultDiskLock();
		installMutiLauguage();
		installTable(tableDisk, tableHeader);
	}

	/**
	 * Put gui components ...
	 */
	private void putComponents() {
		setLayout(new BorderLayout(0, 5));
		lblSecond.setText("S"); //$NON-NLS-1$
		lblCheckTimeout.setText("Check Timeout(s):"); //$NON-NLS-1$
		lblCheckTimeout.setDisplayedMnemonic('T');
		lblCheckTimeout.setLabelFor(spnrCheckTimeout);
		lbDiskLock.setDisplayedMnemonic('L');
		lbDiskLock.setLabelFor(cbDiskLock);
		// The fixed combo width applies only when os is 0. Otherwise the combo keeps its preferred
		// size from the layout.
		if (os == 0) {
			cbDiskLock.setPreferredSize(new Dimension(125, 22));
		}
		chkAutoDiskNumber.setText("Auto Disk Number");
		chkAutoDiskNumber.setMnemonic('A');
		chkAutoDiskNumber.setFont(new Font("Dialog", 0, 12));

		scrpnServerDisk.setViewportView(tableDisk);
		scrpnServerDisk.getViewport().setBackground(Color.WHITE);
		scrpnServerDisk.setPreferredSize(new Dimension(420, 100));

		chkStandByMonitor.setText("Standby Monitor");
		chkStandByMonitor.setMnemonic('M');
		chkStandByMonitor.setFont(new Font("Dialog", 0, 12));
		chkStandByMonitor.setSelected(true);

		// The spinner accepts 10 to 600 seconds. The starting value depends on a product check and
		// is either 60 or 120; setForArbitral later halves the value for arbitral resources.
		spnrCheckTimeout.setMaximumNum(600);

		if (ResProduct.isSupportSunyard()) {
			spnrCheckTimeout.setValue(60);
		} else {
			spnrCheckTimeout.setValue(120);
		}

		spnrCheckTimeout.setMinimumNum(10);
		spnrCheckTimeout.setMaximumSize(ResConst.DIM_SPINNER_MAX_SIZE);
		spnrCheckTimeout.setPreferredSize(ResConst.DIM_SPINNER_PRE_SIZE);
		spnrCheckTimeout.setMinimumSize(ResConst.DIM_SPINNER_MIN_SIZE);

		add(scrpnServerDisk, BorderLayout.CENTER);

		JPanel pnlSouth = new JPanel(new GridBagLayout());
		JPanel pnlDiskLock = new JPanel(new GridBagLayout());
		pnlDiskLock.add(lbDiskLock, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

		pnlDiskLock.add(cbDiskLock, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

		JPanel pnlApp = new JPanel(new GridBagLayout());
		pnlApp.add(lblCheckTimeout, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
		pnlApp.add(spnrCheckTimeout, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
		pnlApp.add(lblSecond, new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));

		// The auto-number box is placed only for os 0 or when the product supports automatic disk
		// numbers on Linux. isAutoDiskNumber checks the same condition and returns false
		// otherwise, so the state of a box that is not shown is ignored.
		if (os == 0 || ResProduct.isSupportLinuxAutoDisk()) {
			pnlApp.add(chkAutoDiskNumber, new GridBagConstraints(0, 1, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));
		}
		pnlApp.add(chkStandByMonitor, new GridBagConstraints(0, 2, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

		// The lock combo panel uses the same kind of condition. getSupportHardWareLock returns 0
		// when the panel is not shown.
		if (os == 0 || ResProduct.isSupportLinuxDiskLock()) {
			pnlSouth.add(pnlDiskLock, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}

		pnlSouth.add(pnlApp, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		add(pnlSouth, BorderLayout.SOUTH);
	}

	/**
	 * Sets the resource text
	 */
	private void installMutiLauguage() {

		// The resource keys are listed in header order, so each key labels the header entry at the
		// same column index.
		Object object[] = { "WIZARD_DISK_GROUP_CONFIG_TH_SERVER", "WIZARD_DISK_GROUP_CONFIG_TH_DISK_LIST",
		"WIZARD_DISK_GROUP_CONFIG_TH_PARTITION", "WIZARD_DISK_GROUP_CONFIG_TH_DISK_ID", "WIZARD_DISK_GROUP_CONFIG_TH_DISK_LOCK" };

		ResLanguageTools.installTableHeaderMultiLanguage(tableHeader, object);

		tableModel.setColumnIdentifiers(tableHeader);

		// Each pair is a component and the resource key for its text. The text set in
		// putComponents is replaced here.
		Object[][] list = {
				{ lbDiskLock, "WIZARD_DISK_GROUP_CONFIG_CB_DISK_LOCK" }, { chkAutoDiskNumber, "WIZARD_DISK_GROUP_CONFIG_CB_AUTO_ACCOMMODATE" },
				{ chkStandByMonitor, "WIZARD_DISK_GROUP_CONFIG_CB_STANDBY_MONITOR" }, { lblSecond, "STRING_SECOND" },
				{ lblCheckTimeout, "WIZARD_DISK_GROUP_CONFIG_LB_DETECT_TIMEOUT" }, /* Check Timeout(s) */

		};

		ResLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Set default
	 */
	private void setDeafult() {
		chkAutoDiskNumber.setSelected(true);
	}

	/**
	 * For arbitral resource
	 * 
	 * @param b
	 *            boolean true :for arbitral resouce
	 */
	public void setForArbitral(boolean b) {
		// Arbitral resources get half the normal timeout, 30 or 60 seconds, and no lock combo.
		// When shared lock is supported, the columns are rebuilt with four columns for arbitral
		// resources. refreshTable then sets the widths and the disk editor on the current columns.
		isArbitral = b;
		if (ResProduct.isSupportSunyard()) {
			setCheckTimeout(b ? 30 : 60);
		} else {
			setCheckTimeout(b ? 60 : 120);
		}

		lbDiskLock.setVisible(!b);
		cbDiskLock.setVisible(!b);
		if (ResProduct.isSupportShareDiskLock()) {
			initTableForSupportShareDiskLock();
		}
		refreshTable();
	}

	/**
	 * Widths are set only for the columns the model has now, so with four columns the lock column
	 * is skipped. The lock column editor is set by initTableForSupportShareDiskLock and not here.
	 */
	private void refreshTable() {
		int i;
		ResObject ro_column = null;
		TableColumnModel tableColumnModel = tableDisk.getColumnModel();
		int columnCnt = tableModel.getColumnCount();
		for (i = 0; i < columnCnt; i++) {
			ro_column = tableHeader[i];
			tableColumnModel.getColumn(i).setPreferredWidth(ro_column.tag_i);
		}
		tableColumnModel.getColumn(TABLE_DISK_COLUMN).setCellEditor(tableEditor);

	}

	/**
	 * Copy of the rows from the first table fill, taken in initTableDatas. It is used to add rows
	 * back when the five-column layout is restored.
	 */
	private Vector<Vector<Object>> baseTableModel = null;

	/**
	 * if support disk lock,you should init table after call
	 * ResProduct.isSupportShareDiskLock()
	 */
	private void initTableForSupportShareDiskLock() {
		// Reinstalls the header text on tableDisk itself before the column count changes.
		Object object[] = { "WIZARD_DISK_GROUP_CONFIG_TH_SERVER", "WIZARD_DISK_GROUP_CONFIG_TH_DISK_LIST",
		"WIZARD_DISK_GROUP_CONFIG_TH_PARTITION", "WIZARD_DISK_GROUP_CONFIG_TH_DISK_ID", "WIZARD_DISK_GROUP_CONFIG_TH_DISK_LOCK" };

		ResLanguageTools.installTableHeaderMultiLanguage(tableDisk, object);

		tableModel.setColumnIdentifiers(tableHeader);
		// Arbitral resources drop the lock column and keep their rows. Other resources clear the
		// rows, go back to five columns, give the lock column its own editor and re-add every
		// saved row.
		if (isArbitral) {
			tableModel.setColumnCount(4);
		} else {
			tableModel.setRowCount(0);

			tableModel.setColumnCount(5);

			TableColumnModel tableColumnModel = tableDisk.getColumnModel();
			tableColumnModel.getColumn(4).setCellEditor(new ResEditorWizardDiskGroupTable(this, os));

			if (baseTableModel != null) {
				Vector colModel = new Vector();

				for (int i = 0; i < baseTableModel.size(); i++) {
					// Each saved row is copied into a new vector before it is added, so the model
					// never holds the snapshot's own row vectors. The cell objects inside are
					// shared.
					Vector<Object> rowData = new Vector<Object>();
					Vector<Object> data = baseTableModel.get(i);
					for (int j = 0; j < data.size(); j++) {
						rowData.add(data.get(j));
					}
					tableModel.addRow(rowData);
				}
			}
		}

	}

	/**
	 * Listener for component
	 */
	private void addListener() {
		// Only tableEditor, the disk column editor, is listened to. Lock column editors are
		// separate instances, so editing the lock column does not run table_editingStopped.
		SymFocusListener aSymFocusListener = new SymFocusListener();
		tableDisk.addFocusListener(aSymFocusListener);
		tableEditor.addCellEditorListener(new SymCellEditorListener());
		cbDiskLock.addItemListener(new SymItemListener());
	}

	/**
	 * Set default disk lock
	 */
	private void setDefaultDiskLock() {

		// The combo starts on NONE (index 0) when shared disk lock is supported or an arbitral
		// resource exists. Otherwise getDefaultDiskLock picks index 0 or 1 depending on a product
		// check.
		if (ResProduct.isSupportShareDiskLock()) {
			cbDiskLock.setSelectedIndex(0);
		} else if (isHasAribitral) {
			cbDiskLock.setSelectedIndex(0);
		} else {
			cbDiskLock.setSelectedIndex(getDefaultDiskLock());
		}
	}

	private int getDefaultDiskLock() {
		if (ResProduct.isHanGuo()) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Install a table parameter table
	 * 
	 * @param table
	 *            table to install
	 * @param header
	 *            table header
	 */
	protected void installTable(JTable table, ResObject[] header) {
		// When shared lock is not supported, the model is cut to four columns before the width
		// loop, so header entries are read only for existing columns and lastDiskLockValue becomes
		// false.
		table.setModel(tableModel);
		if (!ResProduct.isSupportShareDiskLock()) {
			tableModel.setColumnCount(4);
			lastDiskLockValue = false;
		}
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		TableColumnModel tableColumnModel = table.getColumnModel();

		table.setRowHeight(20);
		int i;
		ResObject ro_column = null;
		int columnCnt = tableModel.getColumnCount();
		for (i = 0; i < columnCnt; i++) {
			ro_column = header[i];
			tableColumnModel.getColumn(i).setPreferredWidth(ro_column.tag_i);
		}
		// One renderer draws every cell. The disk column editor is the shared tableEditor, and the
		// lock column gets its own editor only when shared lock is supported.
		table.setDefaultRenderer(Object.class, tableRender);
		tableColumnModel.getColumn(TABLE_DISK_COLUMN).setCellEditor(tableEditor);
		if (ResProduct.isSupportShareDiskLock()) {
			tableColumnModel.getColumn(TABLE_DISK_LOCK_COLUMN).setCellEditor(new ResEditorWizardDiskGroupTable(this, os));
		}

	}

	/**
	 * Add a listener at a selected component
	 * 
	 * @param l
	 *            Listener component
	 */
	public void addTableListSelectionListener(ListSelectionListener l) {
		tableDisk.getSelectionModel().addListSelectionListener(l);
	}

	/**
	 * Add parent dialog
	 * 
	 * @param parent
	 *            Dialog
	 */
	public void setDlgParent(Dialog parent) {
		// Only a ResDlgAppWizardVolume is kept. Any other dialog leaves m_dlgParent unchanged, and
		// if it is null table_editingStopped sends no notification.
		if (parent instanceof ResDlgAppWizardVolume) {
			m_dlgParent = (ResDlgAppWizardVolume) parent;
		}
	}

	/**
	 * Select arbitral disk group
	 * 
	 * @param isSelect
	 *            Is select arbitral resource
	 * @param diskGroup
	 *            Arbitral resource
	 */
	public void selectArbitralDiskGroup(boolean isSelect, StructDiskGroup diskGroup) {
		// Any edit in progress is stopped before the rows are replaced.
		tableEditor.stopCellEditing();

		// The flag is set before clearTableData runs, so vecServerList survives the clear; the
		// loop below reads the servers from it.
		isSelectExistDiskGroup = true;
		isInitialize = false;
		// Selecting without a group only empties the model and leaves the parameter controls as
		// they are.
		if (diskGroup == null && isSelect) {
			tableModel.setRowCount(0);
			return;
		}

		if (!isSelect) {
			lblCheckTimeout.setEnabled(true);
			spnrCheckTimeout.setEnabled(true);
			chkAutoDiskNumber.setEnabled(true);
			chkStandByMonitor.setEnabled(true);

			// Deselecting enables the controls again and rebuilds the rows from the kept servers,
			// this time also asking for dynamic disks.
			initServerDiskTable(vecServerList, true);

		} else {
			// The group stores the timeout as a short, so it is converted to an unsigned value
			// before it goes into the spinner. The controls are then disabled because the existing
			// group fixes their values.
			spnrCheckTimeout.setValue(ResTools.shortToUShort(diskGroup.getChkTimeOut()));
			chkAutoDiskNumber.setSelected(diskGroup.isAutoDiskNumber());
			chkStandByMonitor.setSelected(diskGroup.isStandByMonitor());

			lblCheckTimeout.setEnabled(false);
			spnrCheckTimeout.setEnabled(false);
			chkAutoDiskNumber.setEnabled(false);
			chkStandByMonitor.setEnabled(false);

			clearTableData();

			// A server that already has the group gets a one-disk row: partition count 0, the
			// group's disk and id, and the existing-group flag. On os 0, a group with disk number
			// 3 shows as "Disk3" with tag_i 3. A server without the group gets its full disk list
			// and no error dialog.
			for (int i = 0; i < vecServerList.size(); i++) {
				ResObject server = vecServerList.get(i);
				StructDiskGroup tmpDiskGroup = ResOperate.getDiskGroup(((ResHost) server.host), diskGroup.getGroupId());
				if (tmpDiskGroup != null) {
					TableRowData rowData = new TableRowData();
					rowData.server = new ResObject();
					rowData.server.host = server.host;
					rowData.server.tag_s = server.tag_s;
					rowData.vecPartitionCount.add(new Integer(0));

					switch (os) {
					case 0:
						rowData.vecDiskList.add(new ResObject("Disk" + ResTools.byteToUByte(tmpDiskGroup.getDiskNo()), tmpDiskGroup.getDiskNo()));
						break;
					default:
						ResObject obj = new ResObject();
						obj.tag_s = tmpDiskGroup.getDevName();
						obj.tag_b = false;
						rowData.vecDiskList.add(obj);
						break;
					}
					rowData.vecDiskIDList.add(tmpDiskGroup.getDiskId());
					rowData.vecDiskFixed.add(new Byte(tmpDiskGroup.getDiskFixed()));
					addTableItemData(rowData, true);
				} else {
					// no exist
					TableRowData rowData = getTableData(server, false, true, false);
					if (rowData != null) {
						addTableItemData(rowData, false);
					}

				}
			}
		}

	}

	/**
	 * Set the initial data in the UI
	 * 
	 * @param serverlist
	 *            Server List
	 * @param canntModifyList
	 *            Can not be modified by the list
	 * @param vecDiskGroup
	 *            The diskocation corresponding to the disk
	 * @return Boolean:True for successful false for failed
	 */
	public boolean initialize(Vector<ResObject> serverlist, Vector<ResObject> canntModifyList, Vector<StructDiskGroup> vecDiskGroup) {
		// The steps run in order: take the snapshot, fill the table, pass the non-modifiable
		// servers to the renderer and editor, apply the groups, then set the auto-number box. The
		// method returns false only when initComponents fails, meaning no groups and no servers.
		isRefreshOther = false;

		m_oldServerIDList.clear();
		for (int i = 0; i < serverlist.size(); i++) {
			ResObject obj = serverlist.get(i);
			if (obj != null) {
				m_oldServerIDList.add(obj);
			}
		}

		// Only valid groups add a disk number. isServerOrDiskChanged compares this list with the
		// tag_i values of the currently selected disks.
		m_oldDiskList.clear();
		for (int i = 0; i < vecDiskGroup.size(); i++) {
			StructDiskGroup item = vecDiskGroup.get(i);
			if (item != null && item.isVaildDiskGroup()) {
				m_oldDiskList.add(new Integer(item.getDiskNo()));
			}
		}

		initServerDiskTable(serverlist);

		this.canntModifyList = canntModifyList;
		tableRender.setCanntModifyServerList(canntModifyList);
		tableEditor.setCanntModifyServerList(canntModifyList);
		// Any non-modifiable server turns the parameter controls' gate off, so the auto-number box
		// below is left untouched.
		if (canntModifyList != null && !canntModifyList.isEmpty()) {
			isParamCompEnabled = false;
		}
		if (initComponents(vecDiskGroup)) {
			adjustCanTestHardLock(serverlist, vecDiskGroup);

			if (isParamCompEnabled) {
				// Auto numbering stays available only when every selected row passes
				// isCanAutoDiskNumber. Otherwise the box is cleared and disabled.
				if (isCanAutoDiskNumber()) {
					chkAutoDiskNumber.setEnabled(true);
				} else {
					chkAutoDiskNumber.setEnabled(false);
					chkAutoDiskNumber.setSelected(false);
				}
			}
			isRefreshOther = true;
			return true;
		}
		return false;
	}

	/**
	 * Initial data for table or components
	 * 
	 * @param serverlist
	 *            server list
	 * @param canntModifyList
	 *            not modiry server list
	 * @param canntModifyListEx
	 *            same as canntModifyList
	 * @param vecDiskGroup
	 *            vector of StructDiskGroup
	 * @return has init succ
	 */
	public boolean initialize(Vector<ResObject> serverlist, Vector<ResObject> canntModifyList, Vector<ResObject> canntModifyListEx,
			Vector<StructDiskGroup> vecDiskGroup) {

		// Same flow as the other initialize, with two differences. The auto-number box follows
		// each group in turn, so the last group wins: flags of auto then not-auto leave it
		// unchecked. The gate is decided by canntModifyListEx instead of canntModifyList.
		isRefreshOther = false;

		m_oldServerIDList.clear();
		for (int i = 0; i < serverlist.size(); i++) {
			ResObject obj = serverlist.get(i);
			if (obj != null) {
				m_oldServerIDList.add(obj);
			}
		}

		m_oldDiskList.clear();
		for (int i = 0; i < vecDiskGroup.size(); i++) {
			StructDiskGroup item = vecDiskGroup.get(i);
			if (item != null && item.isVaildDiskGroup()) {
				m_oldDiskList.add(new Integer(item.getDiskNo()));
			}
			if (item.isAutoDiskNumber()) {
				setAutoDiskNumber(true);
			} else {
				setAutoDiskNumber(false);
			}
		}

		initServerDiskTable(serverlist);

		this.canntModifyList = canntModifyList;
		tableRender.setCanntModifyServerList(canntModifyList);
		tableEditor.setCanntModifyServerList(canntModifyList);
		if (canntModifyListEx != null && !canntModifyListEx.isEmpty()) {
			isParamCompEnabled = false;
		}

		if (initComponents(vecDiskGroup)) {
			adjustCanTestHardLock(serverlist, vecDiskGroup);

			if (isParamCompEnabled) {
				if (isCanAutoDiskNumber()) {
					chkAutoDiskNumber.setEnabled(true);
				} else {
					chkAutoDiskNumber.setEnabled(false);
					chkAutoDiskNumber.setSelected(false);
				}
			}

			isRefreshOther = true;
			return true;
		}
		return false;
	}

	/**
	 * Disk lost
	 * 
	 * @return Is disk lost
	 */
	public boolean isDiskLost() {
		return isDiskLost;
	}

	/**
	 * Judge whether the disk group is in use
	 * 
	 * @param serverlist
	 *            server list
	 * @param vecDiskGroup
	 *            vector of StructDiskGroup
	 * @return false if a resource using one of the disk groups is online
	 */
	private boolean adjustCanTestHardLock(Vector<ResObject> serverlist, Vector<StructDiskGroup> vecDiskGroup) {
		// Sends one query per server and group for the resources that use the group, with flag 1.
		// Each resource found is then checked for its status. The method returns false at the
		// first online resource and true if none is online; null groups are skipped.
		ResObject server = null;
		StructResBaseInfo resInfo = null;
		for (int i = 0; i < serverlist.size(); i++) {
			Vector<StructResBaseInfo> exsitList = null;
			server = serverlist.get(i);
			ResHost resHost = (ResHost) server.host;
			for (int j = 0; j < vecDiskGroup.size(); j++) {
				StructDiskGroup dg = vecDiskGroup.get(j);
				if (dg != null) {
					exsitList = ResOperate.getDiskOrNicGroupInUse(resHost, dg.getGroupId(), 1);
					if (exsitList != null && exsitList.size() > 0) {
						for (int k = 0; k < exsitList.size(); k++) {
							resInfo = exsitList.get(k);
							StructResStatus resStatus = ResOperate.getResourceStatus(resHost, resInfo.getResGroupId(),
									resInfo.getResourceId());
							if (resStatus != null && resStatus.isOnlineStatus()) {
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Added virtual resources by disk row
	 * 
	 * @param item
	 *            StructDiskGroup object
	 * @param server
	 *            server
	 * @param row
	 *            row
	 */
	private void buildVirtulDiskRow(StructDiskGroup item, ResObject server, int row) {
		// Replaces row `row` with a placeholder built from the group's own data instead of the
		// server's disk list. The method returns early when the group's node list has fewer
		// entries than `row`.
		if (item.getNodeList().size() < row) {
			return;
		}
		int id = 0;
		String serverName = "";

		TableRowData rowData = null;
		ResObjectTableComboBoxData comboBoxData = null;
		ResObject diskLock = new ResObject();

		// With a server given, the row data at `row` is replaced by a one-disk entry: the
		// partition count, "*" as the letter, the group's id and fixed flag. The lock cell's flag
		// comes from the group.
		if (server != null) {
			rowData = new TableRowData();
			rowData.server = server;
			rowData.vecPartitionCount.add(new Integer(item.getPartitionCount()));
			rowData.vecDriverLetterList.add("*");
			rowData.vecDiskIDList.add(item.getDiskId());
			rowData.vecDiskFixed.add(item.getDiskFixed());
			switch (os) {
			case 0:
				rowData.vecDiskList.add(new ResObject(item.getDisplayName(), item.getDiskNo()));
				break;
			case 1:
				rowData.vecDiskList.add(new ResObject(item.getDisplayName(), item.getDevName()));
				break;
			}
			rowData.diskLock.tag_o = true;
			rowData.diskLock.tag_b = item.isDiskLock();
			vecTableRowDataList.remove(row);
			vecTableRowDataList.insertElementAt(rowData, row);
		}

		// The partition cell shows one "*" per partition, so 3 partitions give "***".
		String partition = "";
		int i;
		int partitionCount = item.getPartitionCount();
		for (i = 0; i < partitionCount; i++) {
			partition = partition + "*";
		}

		// The combo holds the blank entry and the group's disk, with that disk selected.
		comboBoxData = new ResObjectTableComboBoxData();
		comboBoxData.addItem("");
		comboBoxData.setRow(row);
		comboBoxData.addDiskFixedItem(item.getDiskFixed());

		switch (os) {
		case 0:
			comboBoxData.addItem("Disk" + ResTools.byteToUByte(item.getDiskNo()));
			comboBoxData.setSelectItem("Disk" + ResTools.byteToUByte(item.getDiskNo()));

			diskLock.tag_o = true;
			diskLock.tag_b = item.isDiskLock();

			tableModel.insertRow(row, new Object[] { server == null ? serverName : server, comboBoxData, partition, item.getDiskId(), diskLock });
			break;
		case 1:
			comboBoxData.addItem(item.getDevName());
			comboBoxData.setSelectItem(item.getDevName());
			Object obj_part = item.getPartitionCount();
			String dev_name = item.getDevName();
			diskLock.tag_o = true;
			diskLock.tag_b = item.isDiskLock();

			// On os 1 the partition cell shows the count, unless the device name ends in a digit
			// from 1 to 9, in which case it is blank. A name ending in "1" gives a blank cell. The
			// disk id cell is left empty.
			char c = dev_name.charAt(dev_name.length() - 1);
			if ((c >= '1') && (c <= '9')) {
				obj_part = "";
			}

			tableModel.insertRow(row, new Object[] { server == null ? serverName : server, comboBoxData, obj_part, "", diskLock });

			break;
		// Other os values get only two cells: the server and a ResObject whose tag_s is the device
		// name. isRowSelected treats that object as selected when tag_s is not blank. With no
		// server, a ResObject with an empty name and id 0 stands in.
		default:
			ResObject obj = new ResObject();
			obj.tag_s = item.getDevName();
			obj.tag_b = true;

			tableModel.insertRow(row, new Object[] { server == null ? new ResObject(serverName, id) : server, obj, });
			break;
		}
	}

	/**
	 * Added virtual resource disk group
	 * 
	 * @param vecDiskGroup
	 *            vector of StructDiskGroup objects
	 */
	private void buildVirtulDiskGroup(Vector<StructDiskGroup> vecDiskGroup) {

		// Rows are cleared only when at least one group is given. Then each group becomes a
		// placeholder row with no server at the group's own index.
		if (vecDiskGroup.size() > 0) {
			tableModel.setRowCount(0);
			for (int i = 0; i < vecDiskGroup.size(); i++) {
				StructDiskGroup item = vecDiskGroup.get(i);
				buildVirtulDiskRow(item, null, i);
			}
		}
	}

	/**
	 * Initial components
	 * 
	 * @param vecDiskGroup
	 *            vector of StructDiskGroup objects
	 * @return true for success
	 */
	private boolean initComponents(Vector<StructDiskGroup> vecDiskGroup) {

		// With no groups, the method succeeds only when the snapshot holds servers.
		if (vecDiskGroup == null || vecDiskGroup.size() == 0) {
			if (m_oldServerIDList != null && m_oldServerIDList.size() > 0) {
				return true;
			}
			return false;
		}

		StructDiskGroup item = null;
		ResObjectTableComboBoxData data = null;

		boolean ret = true;
		int groupCnt = vecDiskGroup.size();

		for (int i = 0; i < groupCnt; i++) {
			item = vecDiskGroup.get(i);
			// Group i is matched to table row i and snapshot server i, so the order of the groups
			// must follow the order of the rows. The loop stops as soon as there is no row for the
			// group.
			if (item != null && item.isVaildDiskGroup()) {
				int cnt = tableModel.getRowCount();
				if (cnt <= i) {
					return ret;
				}
				lastDiskLockValue = item.isDiskLock();
				data = (ResObjectTableComboBoxData) tableModel.getValueAt(i, TABLE_DISK_COLUMN);
				// When there are as many groups as rows, only row i gets this group's lock flag.
				// Otherwise every row is set to it, so the last valid group decides the flags.
				if (groupCnt == cnt) {
					if (ResProduct.isSupportShareDiskLock() && !isArbitral) {
						ResObject diskLockData = (ResObject) tableModel.getValueAt(i, TABLE_DISK_LOCK_COLUMN);
						diskLockData.tag_b = item.isDiskLock();
					}
				} else {
					for (int j = cnt - 1; j >= 0; j--) {
						if (ResProduct.isSupportShareDiskLock() && !isArbitral) {

							ResObject diskLockData = (ResObject) tableModel.getValueAt(j, TABLE_DISK_LOCK_COLUMN);
							diskLockData.tag_b = item.isDiskLock();
						}
					}
				}
				// The combo is marked as showing an existing group only in existing-group mode,
				// and only when server i really has a group with this name.
				if (item.getGroupId().isValid() && isSelectExistDiskGroup
						&& ResOperate.isExistDiskGroup((ResHost) m_oldServerIDList.get(i).host, item.getDiskGroupName())) {
					data.setSelectExistDiskGroup(true);
				}

				// rows whose disk can't be selected and can't be modified get a virtual row
				if (!data.setSelectItem(item.getDisplayName())) {
					Object obj = tableModel.getValueAt(i, TABLE_SERVER_COLUMN);
					if (!tableEditor.isTableRowCanModify(obj)) {
						tableModel.removeRow(i);
						buildVirtulDiskRow(item, (ResObject) obj, i);
					} else {
						data.setSelectedIndex(0);
					}
				} else {
					// Refreshing the row fills its partition and id cells. This happens during
					// initialize, while isRefreshOther is false, so no cascade to other rows
					// follows.
					refreshTableRow(i);
				}
			}

		}
		// The lock combo follows the last group in the vector, even if that group was not valid.
		if (item != null) {

			m_oldHardlock = item.getSupportHardWareLock();
			setHardwareLock(m_oldHardlock);
		}
		return ret;
	}

	/**
	 * Initial server disk table
	 * 
	 * @param serverList
	 *            server list
	 */
	public void initServerDiskTable(Vector<ResObject> serverList) {

		initServerDiskTable(serverList, false);

	}

	/**
	 * Initial server disk table
	 * 
	 * @param serverList
	 *            server list
	 */
	public void initServerDiskTable(Vector<ResObject> serverList, boolean isGetDynamicDisk) {

		// The table is cleared first, so a null or empty list leaves an empty table.
		clearTableData();
		if (serverList == null || serverList.size() == 0) {
			return;
		}

		initTableDatas(serverList, isGetDynamicDisk);
	}

	/**
	 * Depending on the current selection list, determine whether the disk number
	 * can be painted;
	 * 
	 * @return boolean :Can be painted disk number for true;
	 */
	private boolean isCanAutoDiskNumber() {

		// For each selected row, the list index is the combo index minus 1. An existing group with
		// the blank entry selected (combo 0, index -1) is moved to index 0, the group's disk. A
		// normal row with no disk selected gives -1 and returns false.
		for (int i = 0; i < vecTableRowDataList.size(); i++) {

			// is selected
			if (isRowSelected(i)) {

				TableRowData rowData = vecTableRowDataList.get(i);
				Object obj = tableModel.getValueAt(i, TABLE_DISK_COLUMN);
				int index = ((ResObjectTableComboBoxData) obj).getSelectedIndex() - 1;
				if (((ResObjectTableComboBoxData) obj).isSelectExistDiskGroup() && index <= 0) {
					index++;
				}
				if (index == -1) {

					return false;
				}
				Vector diskIDList = rowData.vecDiskIDList;
				String diskId = (String) diskIDList.get(index);

				// When the server's disk info is present, it decides. Otherwise the id must be
				// non-empty, differ from the invalid-id constant and occur only once in the row's
				// list. Any selected row that fails makes the result false, and no selected row at
				// all makes it true.
				if (rowData.diskInfo != null) {
					return rowData.diskInfo.isSupportAutoDiskNo(diskId);
				} else {

					if (ResString.isNull(diskId) || ResString.isEqual(diskId, StructDiskInfo.g_invalidDiskIDStr)) {

						return false;
					}
					// the disk ID must be unique in the list
					if (diskIDList.indexOf(diskId) != index) {

						return false;
					}
					if (diskIDList.lastIndexOf(diskId) != index) {

						return false;
					}
				}

			}
		}
		return true;
	}

	/**
	 * Judge whether the server is already in the server list
	 * 
	 * @param server
	 *            server host
	 * @return boolean :is already in the server list ?true : false
	 */
	private boolean isServerExistInList(ResHost server) {
		// Hosts are compared by object identity, not by name.
		ResObject obj;

		for (int i = 0; i < vecServerList.size(); i++) {
			obj = vecServerList.get(i);
			if (server == obj.host) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Server disk information added to the table
	 * 
	 * @param rowData
	 *            rowData
	 * @param isSelectExistDiskGroup
	 *            is select exist disk group
	 */
	private void addTableItemData(TableRowData rowData, boolean isSelectExistDiskGroup) {

		// A server whose host already has a row is skipped. Otherwise the row gets: the server, a
		// combo with the blank item plus one item and one fixed flag per disk, an empty partition
		// cell, the id cell and the lock cell. The id cell holds the first id for an existing
		// group and is empty otherwise.
		ResObject server = null;
		Vector vecRowData = null;
		ResObjectTableComboBoxData comboBoxData = new ResObjectTableComboBoxData();
		comboBoxData.addItem("");
		vecRowData = new Vector<Object>();
		server = rowData.server;
		if (!isInTable(server)) {
			for (int j = 0; j < rowData.vecDiskList.size(); j++) {
				comboBoxData.addItem(rowData.vecDiskList.get(j).tag_s);
				comboBoxData.addDiskFixedItem(rowData.vecDiskFixed.get(j));
			}
			vecRowData.add(server);
			vecRowData.add(comboBoxData);

			vecRowData.add("");

			if (isSelectExistDiskGroup) {
				vecRowData.add(rowData.vecDiskIDList.get(0));
			} else {
				vecRowData.add("");
			}
			// The lock cell is the row data's own diskLock object, so edits in the cell also
			// appear in vecTableRowDataList.
			vecRowData.add(rowData.diskLock);
			tableModel.addRow(vecRowData);
			vecTableRowDataList.add(rowData);

			comboBoxData.setSelectExistDiskGroup(isSelectExistDiskGroup);
			// The combo learns its row index after addRow, which places it at the last row.
			comboBoxData.setRow(tableModel.getRowCount() - 1);
		}
	}

	public void setDiskColumnValueAt(TableRowData rowData, int row) {

		// The new disk and fixed lists are copied into the combo object already in the cell, and
		// its selection and existing-group flag are cleared. The row therefore shows no disk until
		// the user picks one again.
		ResObjectTableComboBoxData comboBoxData = new ResObjectTableComboBoxData();
		comboBoxData.addItem("");
		comboBoxData.setRow(row);
		for (int j = 0; j < rowData.vecDiskList.size(); j++) {
			comboBoxData.addItem(rowData.vecDiskList.get(j).tag_s);
			comboBoxData.addDiskFixedItem(rowData.vecDiskFixed.get(j));
		}

		ResObjectTableComboBoxData oldData = (ResObjectTableComboBoxData) tableModel.getValueAt(row, TABLE_DISK_COLUMN);
		oldData.setDiskFixedList(comboBoxData.getDiskFixedList());
		oldData.setDiskList(comboBoxData.getDiskList());
		oldData.setSelectItem(null);

		oldData.setSelectExistDiskGroup(false);

		tableDisk.repaint();

	}

	/**
	 * Is already in the server
	 * 
	 * @param server
	 *            server host object
	 * @return boolean: true
	 */

	private boolean isInTable(ResObject server) {
		// Hosts are compared by identity. A server with a null host never counts as present. Every
		// server cell is expected to hold a ResObject.
		ResHost obj = null;
		ResHost host = (ResHost) server.host;

		int rowCnt = tableModel.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			obj = (ResHost) ((ResObject) tableModel.getValueAt(i, TABLE_SERVER_COLUMN)).host;
			if (host != null && host == obj) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clear table data
	 */
	private void clearTableData() {
		// In existing-group mode the server list is kept, because selectArbitralDiskGroup still
		// iterates it after the clear.
		tableModel.setRowCount(0);
		if (!isSelectExistDiskGroup) {
			vecServerList.clear();
		}
		vecTableRowDataList.clear();
	}

	/**
	 * Initial table parameters
	 * 
	 * @param serverList
	 *            server list
	 */
	@SuppressWarnings("unchecked")
	private void initTableDatas(Vector<ResObject> serverList, boolean isGetDynamicDisk) {

		// Servers that are not logged on get no row, so row i holds the i-th logged-on server of
		// the list. Each row request shows error dialogs.
		isInitialize = true;
		ResObject server = null;
		ResHost resHost = null;

		for (int i = 0; i < serverList.size(); i++) {
			server = serverList.get(i);
			resHost = (ResHost) server.host;
			if (ResSys.isServerLogon(resHost)) {
				addTableItem(server, true, isGetDynamicDisk);
			}
		}

		// The first filled table is saved with its own row vectors. Later fills don't replace it,
		// and it is used to restore rows when the lock column is added back.
		if (baseTableModel == null) {
			baseTableModel = new Vector<Vector<Object>>();
			for (Object row : tableModel.getDataVector()) {
				baseTableModel.add(new Vector<Object>((Vector<Object>) row));
			}
		}

	}

	/**
	 * Get the cached StructDiskInfo of a server
	 * 
	 * @param resHost
	 *            server host
	 * @return cached disk info, or null if there is none
	 */
	private StructDiskInfo getServerDiskInfromCache(ResHost resHost) {
		// A linear search by host identity that returns the first match, or null.
		synchronized (m_serverDiskInfo) {
			for (int i = 0; i < m_serverDiskInfo.size(); i++) {
				ResObject item = m_serverDiskInfo.get(i);
				if (item.host == resHost) {
					return (StructDiskInfo) item.tag_o;
				}
			}
			return null;
		}

	}

	private void addServerDiskInfoCache(ResHost resHost, StructDiskInfo info) {

		synchronized (m_serverDiskInfo) {
			// Only non-null info for a host not yet cached is added. The nested lookup takes the
			// same monitor again, which Java allows for the thread that already holds it.
			if (info != null && getServerDiskInfromCache(resHost) == null) {
				ResObject obj = new ResObject();
				obj.host = resHost;
				obj.tag_o = info;
				obj.tag_s = resHost.getServerName();
				m_serverDiskInfo.add(obj);
			}
		}
	}

	public Vector<ResObject> getServerDiskInfoCache() {
		synchronized (m_serverDiskInfo) {
			// Returns a new vector. The entries inside it are the cached objects themselves.
			return new Vector<ResObject>(this.m_serverDiskInfo);
		}
	}

	/**
	 * Merges the given entries into the cache. Hosts already cached keep their current entry.
	 */
	public void setServerDiskInfoCache(Vector<ResObject> cache) {
		if (cache != null) {
			for (int i = 0; i < cache.size(); i++) {
				ResObject item = cache.get(i);
				addServerDiskInfoCache((ResHost) item.host, (StructDiskInfo) item.tag_o);
			}
		}
	}

	/**
	 * Access disk data via server
	 * 
	 * @param server
	 *            server
	 * @return row data
	 */
	private TableRowData getTableData(ResObject server, boolean showTipBox, boolean isGetDynamicDisk, boolean isUpdate) {

		// Returns null for a server that is already listed, except in existing-group mode or
		// during an update. Updates skip the cache lookup, so the kernel is always queried again.
		if (isInServerList(server) && !isSelectExistDiskGroup && !isUpdate) {
			return null;
		}
		StructBasicDiskInfo diskInfo = null;
		StructBasicDiskList diskList = null;
		StructDiskInfo allDiskInfo = null;

		ResHost resHost = (ResHost) server.host;
		TableRowData rowData = new TableRowData();
		rowData.server = server;

		// The server is registered only during the first fill and outside existing-group mode.
		if (!isSelectExistDiskGroup && isInitialize && !isServerExistInList((ResHost) server.host)) {
			vecServerList.add(server);
		}

		if (!isUpdate) {
			allDiskInfo = getServerDiskInfromCache(resHost);

		}

		ResObject out;
		// The kernel is asked for the basic disks only when nothing usable is cached. Dynamic
		// disks and a RAID device refresh are added to the request when asked for.
		if (allDiskInfo == null || allDiskInfo.getBasicDisk() == null || allDiskInfo.getBasicDisk().getDiskCount() == 0) {
			StructGetAllDiskList getAllDiskList = new StructGetAllDiskList();
			getAllDiskList.setGetDiskFlagBasic();
			if (isGetDynamicDisk) {
				getAllDiskList.setGetDiskFlagDynamic();
			}
			if (isUpdate) {
				getAllDiskList.setRefreshRaidDevice();
			}

			out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_ALL_DISK_LIST, getAllDiskList));

			// On failure, os 0 shows the error if requested and gives no row. Other os values
			// return the row with no disks.
			if (out.tag_i != 0) {
				if (showTipBox && os == 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_get_server_disk_list_faild.toString(), new String[] { server.tag_s },
							out.tag_i, resHost));
				}
				return (os == 0) ? null : rowData;
			}

			allDiskInfo = (StructDiskInfo) out.tag_o;

			// An update replaces the cached entry whose tag_s is the same String object as the
			// server's name, inserting first and then removing, so the entry keeps its position.
			// With no such entry, the cache is left unchanged.
			if (isUpdate) {
				// replace the cached entry of this server
				synchronized (m_serverDiskInfo) {
					for (int index = 0; index < m_serverDiskInfo.size(); index++) {
						if (m_serverDiskInfo.get(index).tag_s != server.tag_s)
							continue;

						ResObject obj = new ResObject();
						obj.host = server.host;
						obj.tag_s = server.tag_s;
						obj.tag_o = allDiskInfo;
						m_serverDiskInfo.insertElementAt(obj, index);
						m_serverDiskInfo.removeElementAt(index + 1);
						break;

					}
				}
			} else {
				addServerDiskInfoCache((ResHost) server.host, allDiskInfo);
			}

		}

		diskList = allDiskInfo.getBasicDisk();
		// tag_o records whether the server supports shared disk lock, and getSelectDiskLockList
		// reads it. Servers that support it start with lastDiskLockValue as their flag.
		if (diskList.isSupportShareDiskLock()) {
			rowData.diskLock.tag_b = lastDiskLockValue;
		}
		rowData.diskLock.tag_o = diskList.isSupportShareDiskLock();

		if (null == diskList || diskList.getDiskCount() == 0) {
			if (showTipBox && os == 0) {
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_server_disk_list_is_null.toString(), new String[] { server.tag_s }));
			}
			return (os == 0) ? null : rowData;
		}

		String diskIdString = null;
		// Each disk adds one entry to every parallel list, in the kernel's order. On os 0 the
		// display entry is "Disk" plus the number, with tag_i holding the number. On other os it
		// is the drive letter or device name, with tag_i set to -1.
		for (int j = 0; j < diskList.getDiskCount(); j++) {
			diskInfo = diskList.getDiskInfoList().get(j);
			byte diskNo = diskInfo.getDiskNumber();
			String driveLetter = diskInfo.getDriverLetter();
			int partitionCount = diskInfo.getPartitionCount();

			rowData.vecPartitionCount.add(new Integer(partitionCount));
			rowData.vecDriverLetterList.add(driveLetter);

			switch (os) {
			case 0:
				rowData.vecDiskList.add(new ResObject("Disk" + ResTools.byteToUByte(diskNo), diskNo));
				break;
			default:
				rowData.vecDiskList.add(new ResObject(driveLetter, -1));
				break;
			}
			rowData.vecDiskFixed.add(new Byte(diskInfo.getFixed().byteValue()));

			diskIdString = diskInfo.getDiskIdString();
			// When the id reported for a disk equals this fixed string, the id is looked up again
			// by disk number and letter. The result is written back into the disk info object,
			// which is the cached one.
			if (ResString.isEqual(diskIdString, "00000000000000000000000000000000")) {
				diskIdString = ResSys.getDiskIdStringByDiskNo((ResHost) server.host, diskNo, driveLetter);
				diskInfo.setDiskId(diskIdString);
			}
			rowData.vecDiskIDList.add(diskIdString);
			rowData.diskInfo = allDiskInfo;
		}

		return rowData;
	}

	@SuppressWarnings("unchecked")
	public void updateServerData(Integer row, Boolean bUpdateRaidDevice) {
		// Runs asyncUpdateServerData through the external operator for this panel's window. The
		// target method is named as a string, so renaming it means changing this string too.
		mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "asyncUpdateServerData", new Object[] { row, bUpdateRaidDevice });
	}

	@SuppressWarnings("unchecked")
	public void asyncUpdateServerData(Integer row, Boolean bUpdateRaidDevice) {

		ResObject server = null;
		TableRowData rowData = null;
		// Rows outside the row data list are ignored.
		if (row.intValue() > vecTableRowDataList.size() - 1) {
			return;
		}

		server = vecTableRowDataList.get(row).server;

		if (server == null) {
			return;
		}

		// Fetches the server again with update set, so the cache is skipped and then replaced. The
		// combo contents are then replaced in place, which clears the row's current selection.
		rowData = getTableData(server, false, true, true);

		if (rowData == null) {
			return;
		}
		vecTableRowDataList.setElementAt(rowData, row);
		setDiskColumnValueAt(rowData, row);

	}

	private boolean isInServerList(ResObject server) {
		ResHost resHost = null;
		if (server != null) {
			resHost = (ResHost) server.host;
		}
		if (!(vecServerList.isEmpty())) {
			ResHost obj = null;
			for (int i = 0; i < vecServerList.size(); i++) {
				obj = (ResHost) vecServerList.get(i).host;
				// A match requires the same host object and the same server name.
				if (ResString.isEqual(resHost.getServerName(), obj.getServerName()) && resHost == obj) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return Returns the row count of the disk table.
	 */
	public int getDiskTableRowCount() {
		return tableModel.getRowCount();
	}

	/**
	 * @return Returns the serverList.
	 */
	public Vector<ResObject> getServerList() {

		ResObject item = null;
		ResHost server = null;
		Vector<ResObject> serverList = new Vector<ResObject>();

		// Each entry is rebuilt from its host with the server name as text. Hosts that are null
		// are skipped.
		for (Iterator<ResObject> it = vecServerList.iterator(); it.hasNext();) {
			item = it.next();
			server = (ResHost) item.host;
			if (server == null) {
				continue;
			}
			item = new ResObject(server, server.getServerName());
			item.setString(server.getServerName());
			serverList.add(item);
		}

		return serverList;
	}

	/**
	 * @return Returns the selected server list interface
	 */
	public Vector<ResObject> getSelectedServerList() {
		Vector<ResObject> vecSelectedServerList = new Vector<ResObject>();
		int rowCnt = tableDisk.getRowCount();
		if (isDiskLost) {
			if (rowCnt > vecTableRowDataList.size()) {
				rowCnt = vecSelectedServerList.size();
			}
		}
		// Servers are returned in row order. The other selection getters use the same order, so
		// their lists line up by position.
		for (int i = 0; i < rowCnt; i++) {
			if (isRowSelected(i)) {
				vecSelectedServerList.add(vecTableRowDataList.get(i).server);
			}
		}
		return vecSelectedServerList;
	}

	/**
	 * get valid partition count
	 * 
	 * @return int
	 */
	private int getValidPartitionCount() {
		// Returns the first selected row's partition count that is not -1, or 0 if there is none.
		// It assumes each selected row has a disk chosen, with a combo index of at least 1.
		int rowCnt = tableDisk.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			if (isRowSelected(i)) {
				TableRowData rowData = vecTableRowDataList.get(i);
				ResObjectTableComboBoxData comboBoxData = (ResObjectTableComboBoxData) tableModel.getValueAt(i, TABLE_DISK_COLUMN);
				int index = comboBoxData.getSelectedIndex();
				int partitionCount = rowData.vecPartitionCount.get(index - 1).intValue();
				if (partitionCount != -1) {
					return partitionCount;
				}
			}
		}
		return 0;
	}

	/**
	 * Gets the partition counts of the selected rows
	 * 
	 * @return Vector
	 */
	public Vector<Integer> getSelectedServerPartionCountList() {
		int partitionCount = 0;
		TableRowData rowData = null;
		Vector<Integer> countList = new Vector<Integer>();
		ResObjectTableComboBoxData comboBoxData = null;
		int rowCnt = tableDisk.getRowCount();
		// Returns one count per selected row. For an existing group with the blank entry, index 0
		// becomes 1 and reads the group's first entry, which selectArbitralDiskGroup set to 0. A
		// count of -1 is replaced by getValidPartitionCount.
		for (int i = 0; i < rowCnt; i++) {
			if (isRowSelected(i)) {
				rowData = vecTableRowDataList.get(i);
				Object obj = tableModel.getValueAt(i, TABLE_DISK_COLUMN);
				if (obj instanceof ResObjectTableComboBoxData) {
					comboBoxData = (ResObjectTableComboBoxData) obj;
					int index = comboBoxData.getSelectedIndex();
					if (comboBoxData.isSelectExistDiskGroup() && index <= 0) {
						index++;
					}
					if (index <= 0) {
						partitionCount = 0;
					} else {
						partitionCount = rowData.vecPartitionCount.get(index - 1).intValue();
						if (partitionCount == -1) {
							partitionCount = getValidPartitionCount();
						}
					}
				}
				countList.add(new Integer(partitionCount));
			}
		}
		return countList;
	}

	/**
	 * @return Vector
	 */
	public Vector<ResObject> getSelectedDiskList() {
		TableRowData rowData = null;
		ResObjectTableComboBoxData comboBoxData = null;
		Vector<ResObject> vecDiskList = new Vector<ResObject>();
		int rowCnt = tableDisk.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			if (isRowSelected(i)) {
				Object obj = tableModel.getValueAt(i, TABLE_DISK_COLUMN);
				// On os 0 the row's disk ResObject is returned, with the disk number in tag_i, or
				// an empty ResObject when no disk is selected. Other os values return a new
				// ResObject whose tag_s is the cell's text.
				switch (os) {
				case 0:

					rowData = vecTableRowDataList.get(i);
					comboBoxData = (ResObjectTableComboBoxData) obj;

					int index = comboBoxData.getSelectedIndex();
					if (comboBoxData.isSelectExistDiskGroup() && comboBoxData.getSelectedIndex() == 0) {
						index++;
					}
					if (index > 0) {
						vecDiskList.add(rowData.vecDiskList.get(index - 1));
					} else {
						vecDiskList.add(new ResObject());
					}
					break;
				default:
					ResObject value = new ResObject();
					value.tag_s = obj.toString();
					vecDiskList.add(value);
					break;
				}
			}
		}
		return vecDiskList;

	}

	/**
	 * Gets the disk lock flags of the selected rows
	 * 
	 * @return Vector
	 */
	public Vector<Boolean> getSelectDiskLockList() {
		TableRowData rowData = null;
		Vector<Boolean> vecDiskLock = new Vector<Boolean>();
		int rowCnt = tableDisk.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			if (isRowSelected(i)) {
				// A row's flag is used only when shared lock is supported, the resource is not
				// arbitral and the row's server supports the lock (tag_o is true). Every other
				// selected row reports false.
				if (ResProduct.isSupportShareDiskLock() && isArbitral == false && (Boolean) ((ResObject) tableModel.getValueAt(i, TABLE_DISK_LOCK_COLUMN)).tag_o == true) {
					vecDiskLock.add(((ResObject) tableModel.getValueAt(i, TABLE_DISK_LOCK_COLUMN)).tag_b);
				} else {
					vecDiskLock.add(new Boolean(false));
				}
			}
		}
		return vecDiskLock;
	}

	/**
	 * Gets the disk numbers of the selected rows
	 * 
	 * @return disk numbers
	 */
	private Vector<Integer> getSelectedDiskNumList() {
		// Collects the tag_i of each selected disk. isServerOrDiskChanged compares the result with
		// m_oldDiskList.
		Vector<Integer> vecDiskIDList = new Vector<Integer>();
		Vector<ResObject> vecDiskList = getSelectedDiskList();
		for (int i = 0; i < vecDiskList.size(); i++) {
			ResObject obj = vecDiskList.get(i);
			if (obj != null) {
				vecDiskIDList.add(new Integer(obj.tag_i));
			}
		}
		return vecDiskIDList;
	}

	/**
	 * Gets the fixed flags of the selected disks
	 * 
	 * @return Vector disk fixed flags
	 */
	public Vector<Byte> GetSelectedDiskFixedList() {
		TableRowData rowData = null;
		ResObjectTableComboBoxData comboBoxData = null;
		Vector<Byte> diskFixedList = new Vector<Byte>();
		int rowCnt = tableDisk.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			if (isRowSelected(i)) {
				Object obj = tableModel.getValueAt(i, TABLE_DISK_COLUMN);
				rowData = vecTableRowDataList.get(i);
				comboBoxData = (ResObjectTableComboBoxData) obj;
				int index = comboBoxData.getSelectedIndex();
				if (comboBoxData.isSelectExistDiskGroup() && comboBoxData.getSelectedIndex() == 0) {
					index++;
				}
				// A selected row with no disk chosen reports a fixed flag of 0.
				if (index <= 0) {
					diskFixedList.add(new Byte((byte) 0));
				} else {
					diskFixedList.add(rowData.vecDiskFixed.get(index - 1));
				}

			}
		}
		return diskFixedList;
	}

	/**
	 * Gets the selected list interface, the disk unique identifier
	 * 
	 * @return Vector item disk unique identifier
	 */
	public Vector<String> getSelectedDiskIdList() {
		TableRowData rowData = null;
		ResObjectTableComboBoxData comboBoxData = null;
		Vector<String> vecDiskIdList = new Vector<String>();
		int rowCnt = tableDisk.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			if (isRowSelected(i)) {
				rowData = vecTableRowDataList.get(i);
				Object obj = tableModel.getValueAt(i, TABLE_DISK_COLUMN);
				comboBoxData = (ResObjectTableComboBoxData) obj;
				int index = comboBoxData.getSelectedIndex();
				if (comboBoxData.isSelectExistDiskGroup() && index <= 0) {
					index++;
				}
				// A selected row with no disk chosen reports an empty id, keeping the list the
				// same length as the selected server list.
				if (index > 0) {
					vecDiskIdList.add(rowData.vecDiskIDList.get(index - 1));
				} else {
					vecDiskIdList.add("");
				}
			}
		}
		return vecDiskIdList;
	}

	/**
	 * @return the selected disk lock type
	 */
	public byte getSupportHardWareLock() {
		// Uses the same condition that hides the lock panel in putComponents, so a hidden combo
		// always gives type 0.
		if (os != 0 && !ResProduct.isSupportLinuxDiskLock()) {
			return 0;
		}
		return (byte) ((ResObject) cbDiskLock.getSelectedItem()).tag_i;
	}

	/**
	 * Set the check timeout time
	 * 
	 * @param timeout
	 *            int
	 */
	public void setCheckTimeout(int timeout) {
		spnrCheckTimeout.setValue(timeout);
	}

	/**
	 * @return Returns the time out
	 */
	public int getCheckTimeout() {
		// The spinner's value is read through its text.
		return Integer.parseInt(spnrCheckTimeout.getValue().toString());
	}

	/**
	 * @param auto
	 *            if true for auto disk number
	 */
	public void setAutoDiskNumber(boolean auto) {
		chkAutoDiskNumber.setSelected(auto);
	}

	/**
	 * @return Has selected if auto disk number
	 */
	public boolean isAutoDiskNumber() {
		// Returns false whenever the box is not shown, whatever its state.
		if (os != 0 && !ResProduct.isSupportLinuxAutoDisk()) {
			return false;
		}
		return chkAutoDiskNumber.isSelected();
	}

	/**
	 * @param b
	 *            if true support standby monitor
	 */
	public void setStandbyMonitor(boolean b) {
		chkStandByMonitor.setSelected(b);
	}

	/**
	 * @return Has selected standby monitor
	 */
	public boolean isStancbyMonitor() {
		return chkStandByMonitor.isSelected();
	}

	/**
	 * Set the hard disk lock
	 * 
	 * @param support
	 *            support
	 */
	public void setHardwareLock(int support) {
		// Setting the current index again is skipped because it fires no SELECTED event. Otherwise
		// the flag makes SymItemListener ignore the event this change causes. For example, type 4
		// gives index 1, and an unknown type gives the default index.
		int index = getIndexByLockType(support);
		if (cbDiskLock.getSelectedIndex() == index) {
			return;
		}
		isAutoRollback = true;
		cbDiskLock.setSelectedIndex(index);
	}

	/**
	 * get index by lock type
	 * 
	 * @param support
	 *            int
	 * @return get index by lock type
	 */
	private int getIndexByLockType(int support) {
		switch (support) {
		case 0:
			return 0;
		case 4:
			return 1;
		default:
			return getDefaultDiskLock();
		}
	}

	/**
	 * refresh the table row
	 * 
	 * @param row
	 *            row to refresh
	 */
	public void refreshTableRow(int row) {

		if (row < 0) {
			return;
		}
		if (row >= tableModel.getRowCount()) {
			return;
		}
		Object obj = tableModel.getValueAt(row, TABLE_DISK_COLUMN);
		if (obj instanceof ResObjectTableComboBoxData) {
			ResObjectTableComboBoxData comboBoxData = (ResObjectTableComboBoxData) obj;
			int index = comboBoxData.getSelectedIndex();
			String mDriverLetter, mDiskID;
			// With the blank entry selected, the partition and id cells are cleared.
			if (index <= 0) {
				tableModel.setValueAt(null, row, TABLE_PARTITION_COLUMN);
				tableModel.setValueAt(null, row, TABLE_DISK_ID_COLUMN);
			} else if (comboBoxData.isSelectExistDiskGroup()) {

				TableRowData rd = vecTableRowDataList.get(row);
				// For an existing group the combo holds the blank entry plus the group's disk,
				// and only the disk has an id. The index is moved back by one to address the id
				// and partition lists.
				index--;
				Integer partCnt = rd.vecPartitionCount.get(index);
				if (partCnt.intValue() > 0) {
					tableModel.setValueAt(partCnt, row, TABLE_PARTITION_COLUMN);
				} else {
					tableModel.setValueAt("", row, TABLE_PARTITION_COLUMN);
				}

				tableModel.setValueAt(rd.vecDiskIDList.get(index), row, TABLE_DISK_ID_COLUMN);
			} else {
				mDriverLetter = vecTableRowDataList.get(row).vecDriverLetterList.get(index - 1);
				mDiskID = vecTableRowDataList.get(row).vecDiskIDList.get(index - 1);

				int diskFixed = -1;
				// The fixed flag is read only when the list is long enough. Otherwise it stays -1
				// and the disk is treated as not fixed.
				if (index > 0 && vecTableRowDataList.get(row).vecDiskFixed.size() >= index) {
					diskFixed = vecTableRowDataList.get(row).vecDiskFixed.get(index - 1).byteValue();
				}

				// a fixed disk gets no disk lock
				if (diskFixed == 1) {
					cbDiskLock.setSelectedIndex(0);
					cbDiskLock.setEnabled(false);
					setAutoDiskNumber(true);
				} else {
					// A non-fixed disk enables the lock combo and checks auto numbering again, but
					// only when the controls are enabled and the panel is not modifying an
					// existing resource.
					if (isParamCompEnabled && !isModify) {
						cbDiskLock.setEnabled(true);
						setAutoDiskNumber(true);
					}
				}

				// On os 0 the partition cell shows the drive letter. Other os values show the
				// partition count, or an empty cell when the count is 0 or less.
				if (os == 0) {
					tableModel.setValueAt(mDriverLetter, row, TABLE_PARTITION_COLUMN);
				} else {
					if (vecTableRowDataList.get(row).vecPartitionCount.get(index - 1).intValue() > 0) {
						tableModel.setValueAt(vecTableRowDataList.get(row).vecPartitionCount.get(index - 1), row, TABLE_PARTITION_COLUMN);
					} else {
						tableModel.setValueAt("", row, TABLE_PARTITION_COLUMN);
					}
				}
				tableModel.setValueAt(mDiskID, row, TABLE_DISK_ID_COLUMN);

			}

			// row has been changed, refresh the other rows
			 if (isRefreshOther && isServerOrDiskChanged()) {
				 refreshOtherRows(row); 
			 }

		}
		// After any row change, auto numbering is checked again over all selected rows. In
		// existing-group mode the box is not enabled again.
		if (isParamCompEnabled) {
			if (isCanAutoDiskNumber()) {
				if (!isSelectExistDiskGroup) {
					chkAutoDiskNumber.setEnabled(true);
				}
			} else {
				chkAutoDiskNumber.setEnabled(false);
				chkAutoDiskNumber.setSelected(false);
			}
		}

		return;
	}

	/**
	 * Refresh the following data rows
	 * 
	 * @param row
	 *            refresh the rows
	 */
	public void refreshOtherRows(int row) {
		// Makes the modifiable rows below `row` select the disk with the same id as the one now
		// shown in `row`. For example, if row 0 shows id A and row 1 has ids [X, A], row 1's combo
		// moves to index 2. Rows above are not touched.
		ResObjectTableComboBoxData comboBoxData;
		Vector vecDriverLetterList, vecDiskIDList;
		String driverLetter = null;
		String diskID = null;
		String prevDiskID = null;
		int i, j;
		Vector vecPartition;

		if (row < 0) {
			return;
		}
		prevDiskID = (String) tableModel.getValueAt(row, TABLE_DISK_ID_COLUMN);
		// A blank selection leaves a null id, so there is nothing to match.
		if (prevDiskID == null) {
			return;
		}
		for (i = row + 1; i < tableDisk.getRowCount(); i++) {
			if (tableEditor.isTableRowCanModify(tableModel.getValueAt(i, TABLE_SERVER_COLUMN))) {
				comboBoxData = (ResObjectTableComboBoxData) tableModel.getValueAt(i, TABLE_DISK_COLUMN);
				vecDriverLetterList = vecTableRowDataList.get(i).vecDriverLetterList;
				vecDiskIDList = vecTableRowDataList.get(i).vecDiskIDList;
				vecPartition = vecTableRowDataList.get(i).vecPartitionCount;
				for (j = 0; j < vecDiskIDList.size(); j++) {
					diskID = (String) vecDiskIDList.get(j);
					if (prevDiskID.equals(diskID)) {

						// On os 0 the first match wins, and only if the row has drive letters. On
						// other os the loop goes on, so the last matching disk of the row ends up
						// selected.
						if (os == 0) {
							if (vecDriverLetterList.size() != 0) {
								driverLetter = (String) vecDriverLetterList.get(j);
								comboBoxData.setSelectedIndex(j + 1);
								tableModel.setValueAt(driverLetter, i, TABLE_PARTITION_COLUMN);
								tableModel.setValueAt(diskID, i, TABLE_DISK_ID_COLUMN);

								break;
							}
						} else {
							comboBoxData.setSelectedIndex(j + 1);

							if (((Integer) vecPartition.get(j)).intValue() > 0) {
								tableModel.setValueAt(vecPartition.get(j), i, TABLE_PARTITION_COLUMN);
							} else {
								tableModel.setValueAt("", i, TABLE_PARTITION_COLUMN);
							}
							tableModel.setValueAt(diskID, i, TABLE_DISK_ID_COLUMN);
						}

					}
				}
			}

		}
	}

	/**
	 * @return int the table row count
	 */
	public int getTableRowCount() {
		return tableModel.getRowCount();
	}

	/**
	 * Calculate whether to select the current row
	 * 
	 * @param row
	 *            int
	 * @return boolean: true
	 */
	private boolean isRowSelected(int row) {

		// A combo cell counts as selected when it shows an existing group, when its index is
		// between 1 and one below the disk list size, or when its selected item is not empty. A
		// ResObject cell, as in placeholder rows on other os, counts when its tag_s is not blank.
		// Any other cell counts as not selected.
		Object obj = tableModel.getValueAt(row, TABLE_DISK_COLUMN);

		if (obj instanceof ResObjectTableComboBoxData) {
			ResObjectTableComboBoxData comboBoxData = (ResObjectTableComboBoxData) obj;
			if (comboBoxData.isSelectExistDiskGroup()) {
				return true;
			} else {
				int index = comboBoxData.getSelectedIndex();
				if (index > 0 && index < comboBoxData.getDiskList().size()) {
					return true;
				}
				if (!ResString.isNull(comboBoxData.getSelectedItem())) {
					return true;
				}

			}

		}
		if (obj instanceof ResObject) {
			if (obj == null || ResString.isNull(((ResObject) obj).tag_s.trim())) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Hide some components for replication server control
	 */
	public void hideSomeComponentsForReplace() {
		// Only the table stays visible. The getters still return the hidden controls' values.
		cbDiskLock.setVisible(false);
		lbDiskLock.setVisible(false);
		chkAutoDiskNumber.setVisible(false);
		lblSecond.setVisible(false);
		chkStandByMonitor.setVisible(false);
		lblCheckTimeout.setVisible(false);
		spnrCheckTimeout.setVisible(false);
	}

	/**
	 * @param showTipBox
	 *            if true show dialog :
	 * @return if true for is data valid
	 */
	public boolean checkDataValidity(boolean showTipBox) {

		// At least one row must be selected. Unless the external operator reports cluster mode,
		// every row must be selected too.
		int rowCnt = tableDisk.getRowCount();
		boolean isSelecteRow = false;
		for (int i = 0; i < rowCnt; i++) {
			if (isRowSelected(i)) {
				isSelecteRow = true;
				break;
			}
		}
		if (!isSelecteRow) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_group_disk_select_null.toString());
			}
			return false;
		}

		if (!mExtOperate.isRoseCluster() && !isAllServerSelectedDisk()) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_must_select_all_disk_for_server.tag_s);
			}
			return false;
		}

		// On os 0 the check runs only with dialogs enabled. The first pair of neighbouring ids
		// that differ asks a yes/no question, and the answer is returned at once, so the arbitral
		// partition check below is skipped.
		switch (os) {
		case 0:
			// ask for confirmation if the selected disk ids differ
			if (!showTipBox) {
				break;
			}
			Vector<String> idList = getSelectedDiskIdList();
			for (int i = 1; i < idList.size(); i++) {
				String disk1 = idList.get(i - 1);
				String disk2 = idList.get(i);
				if (!ResString.isEqual(disk1, disk2)) {
					int ret = ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_disk_group_disk_select_not_equal.toString(),
							ResLanguage.msgbox_title_warn.toString(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					return ret == JOptionPane.YES_OPTION;
				}
			}
			break;
		default:

			boolean isBothMounted = true;
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				if (isRowSelected(i)) {

					String disk = tableModel.getValueAt(i, TABLE_DISK_COLUMN).toString();

					// The device is the cell text up to its first space, so "sdb extra" gives
					// "sdb". It must be a valid device name and must exist in a fresh disk list
					// from that server.
					String devStr = disk.trim();
					ResObject srvObj = (ResObject) tableModel.getValueAt(i, TABLE_SERVER_COLUMN);

					int index = devStr.indexOf(" ");
					if (index != -1) {
						devStr = devStr.substring(0, index);
					}
					if (!ResTools.isValidDev(devStr) || !isDevExsits(srvObj, devStr)) {
						if (showTipBox) {
							ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_dev_invalid.tag_s,
									new String[] { srvObj + ":" + disk }));
						}
						return false;

					} else {
						Object obj = tableModel.getValueAt(i, TABLE_DISK_COLUMN);
						ResObjectTableComboBoxData comboBoxData = (ResObjectTableComboBoxData) obj;
						int diskIndex = comboBoxData.getSelectedIndex();
						if (comboBoxData.isSelectExistDiskGroup() && diskIndex <= 0) {
							diskIndex++;
						}

						// The flag stays true only if every selected row's disk is online. The
						// group is refused only in that case, so at least one selected disk must
						// be offline.
						isBothMounted &= isBothMounted((ResHost) srvObj.host, diskIndex, devStr);
					}
				}
			}
			if (isBothMounted) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_group_disk_is_both_mounted.tag_s);
				}
				return false;
			}

			break;
		}
		// Arbitral resources must not use disks whose partition cell is filled.
		if (isArbitralSelectedPartitionDisk()) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_arbitral_cannot_select_partition_disk.tag_s);
			}
			return false;
		}
		return true;
	}

	/**
	 * @param resHost
	 *            ResHost
	 * @param winDiakNo
	 *            int
	 * @param linuxDevName
	 *            String
	 * @return true for both mounted
	 */
	private boolean isBothMounted(ResHost resHost, int winDiakNo, String linuxDevName) {
		// Asks the server about one disk with the cluster disk flag. When the host's OS type is 0
		// the disk is named by number, otherwise by device name. The result is true when the disk
		// reports online.
		StructGetBasicDiskInfo param = new StructGetBasicDiskInfo();
		param.setDiskFlagCluDisk();
		if (resHost.getOSType() != 0) {
			param.setDriveLetter(linuxDevName);
		} else {
			param.setDiskNumber(winDiakNo);
		}
		ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_BASIC_DISK_INFO, param));

		if (out.tag_i != 0) {
			// treated as mounted when the query fails
			return true;
		}
		StructBasicDiskInfo diskInfo = (StructBasicDiskInfo) out.tag_o;
		if (!diskInfo.isDiskOnline()) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Queries the server directly, without the cache, and compares each basic disk's letter or
	 * device name with the given name. A failed query counts as not present.
	 */
	private boolean isDevExsits(ResObject srvObj, String devName) {
		StructDiskInfo allDiskInfo = null;
		StructBasicDiskList basic = null;
		StructGetAllDiskList getAllDiskList = new StructGetAllDiskList();
		getAllDiskList.setGetDiskFlagBasic();
		ResObject out = ResSys.executeCommand((ResHost) srvObj.host, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_ALL_DISK_LIST, getAllDiskList));
		if (out.tag_i == 0) {
			allDiskInfo = (StructDiskInfo) out.tag_o;
		}

		if (null == allDiskInfo || null == allDiskInfo.getBasicDisk()) {
			return false;
		}

		basic = allDiskInfo.getBasicDisk();
		StructBasicDiskInfo info = null;
		for (int i = 0; i < basic.getDiskCount(); i++) {

			info = basic.getBasicDiskInfoByIndex(i);
			if (ResString.isEqual(info.getDriverLetter(), devName, true)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Judge whether all servers selected disk
	 * 
	 * @return boolean: true
	 */
	public boolean isAllServerSelectedDisk() {
		// An empty table counts as not all selected. Otherwise every row must pass isRowSelected.
		int rowCnt = tableDisk.getRowCount();
		if (rowCnt == 0) {
			return false;
		}
		for (int i = 0; i < rowCnt; i++) {
			if (!isRowSelected(i)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only arbitral resources are checked. Any row with a non-empty partition cell makes the
	 * result true.
	 */
	public boolean isArbitralSelectedPartitionDisk() {
		if (isArbitral == false) {
			return false;
		} else {
			int rowCnt = tableDisk.getRowCount();
			for (int i = 0; i < rowCnt; i++) {
				Object obj = tableModel.getValueAt(i, TABLE_PARTITION_COLUMN);
				if (obj != null && !ResString.isNull(obj.toString())) {
					return true;
				}

			}
			return false;
		}
	}

	/**
	 * @param e
	 *            FocusEvent
	 */
	private void tableServerDisk_focusGained(FocusEvent e) {
		// When the table takes focus, the current row is kept selected, or the first row is
		// selected if none is, so some row is always highlighted.
		if (tableDisk.getRowCount() == 0) {
			return;
		}
		int index = tableDisk.getSelectedRow();
		if (index < 0) {
			tableDisk.setRowSelectionInterval(0, 0);
		} else {
			tableDisk.setRowSelectionInterval(index, index);
		}
	}

	/**
	 * Add a row of data
	 * 
	 * @param server
	 *            server
	 * @param showTipBox
	 *            if true show dialog boolean
	 */
	public void addTableItem(ResObject server, boolean showTipBox, boolean isGetDynamicDisk) {
		// A null result adds nothing. That happens when the server is already listed, or on os 0
		// when the disk list cannot be read.
		TableRowData rowData = getTableData(server, showTipBox, isGetDynamicDisk, false);
		if (rowData == null) {
			return;
		}
		addTableItemData(rowData, false);
	}

	/**
	 * @param row
	 *            int
	 * @return boolean: is the row has been modified
	 */
	public boolean isRowCannotModified(int row) {
		// A row cannot be modified when its server cell is in the list, as decided by contains.
		if (canntModifyList == null) {
			return false;
		}
		if (canntModifyList.contains(tableDisk.getValueAt(row, 0))) {
			return true;
		}
		return false;
	}

	/**
	 * Delete the current disk row
	 */
	public void removeTableSelectedItem() {
		if (tableDisk.getRowCount() == 0) {
			return;
		}
		int index = tableDisk.getSelectedRow();
		if (index == -1) {
			return;
		}
		// The same index is removed from the model, the server list and the row data, so the three
		// stay in step.
		tableModel.removeRow(index);
		vecServerList.remove(index);
		vecTableRowDataList.remove(index);
	}

	/**
	 * Set all available
	 * 
	 * @param enable
	 *            if true for eable
	 */
	public void setAllEnabled(boolean enable) {
		tableDisk.setEnabled(enable);
		tableDisk.getTableHeader().setEnabled(enable);
		setTestDiskLockEnabled(enable);
		setTimeAndAutoEnable(enable);
	}

	public void setEnabledForDiskLost() {
		// Enables the timeout, auto-number and standby controls and the parameter gate, but not
		// the lock combo.
		setTimeAndAutoEnable(true);

	}

	/**
	 * Disk lock and automatic accomodate a configuration set component access
	 * 
	 * 
	 * @param b
	 *            boolean
	 */
	public void setTestDiskLockEnabled(boolean b) {
		lbDiskLock.setEnabled(b);
		cbDiskLock.setEnabled(b);
	}

	/**
	 * Set timeout and automatic disk number component is available or not
	 * 
	 * @param enable
	 *            boolean
	 */
	public void setTimeAndAutoEnable(boolean enable) {
		lblCheckTimeout.setEnabled(enable);
		spnrCheckTimeout.setEnabled(enable);
		lblSecond.setEnabled(enable);
		chkAutoDiskNumber.setEnabled(enable);
		chkStandByMonitor.setEnabled(enable);
		// The flag is the gate read by refreshTableRow and initialize before they touch the
		// auto-number box or the lock combo.
		isParamCompEnabled = enable;
	}

	public String getDevName(int i) {
		// Expects the disk cell to hold a ResObject, which is true for placeholder rows on other
		// os. Combo cells do not fit this cast.
		ResObject obj = (ResObject) tableModel.getValueAt(i, TABLE_DISK_COLUMN);
		return obj.tag_s;
	}

	/**
	 * Test current disk lock
	 * 
	 * @param localServer
	 *            ResObject
	 * @param remoteNode
	 *            int
	 * @param localDisk
	 *            byte
	 * @param remoteDisk
	 *            byte
	 * @return boolean true for support
	 */
	private boolean isActiveSelectDiskSupportDiskLock(ResObject localServer, int remoteNode, byte localDisk, byte remoteDisk) {
		// Sends a lock test with the selected type code. The test passes only when the returned
		// support mask contains every bit of that code: for code 4, a mask of 6 passes (6 & 4 = 4)
		// and a mask of 2 fails. The outcome is stored in isTestDiskLockSucc.
		ResObject diskLock = (ResObject) cbDiskLock.getSelectedItem();
		StructTestDisk test = new StructTestDisk();
		test.initialize(remoteNode, localDisk, remoteDisk, diskLock.tag_i);

		ResObject out = ResSys.executeCommand((ResHost) localServer.host, new StructResSysCmd(ResCmdId.KERNEL_CMD_DISKLOCKTEST, test));

		if (out.tag_i == 0) {
			StructResTestDisk ret = (StructResTestDisk) out.tag_o;

			if ((ret.getSupportHardLock() & diskLock.tag_i) != diskLock.tag_i) {
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguageTools.getResource("MSGBOX_NOT_SUPPORT_HARDWARE_LOCK"),
						new String[] { diskLock.toString() }));
				isTestDiskLockSucc = false;
				return false;
			}

			isTestDiskLockSucc = true;
			return true;
		}
		ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_TEST_HARDWARE_LOCK_FAILED") + "[" + out.tag_i + "]");
		isTestDiskLockSucc = false;
		return false;
	}

	private boolean isServerOrDiskChanged() {
		Vector<ResObject> srvList = getSelectedServerList();
		Vector<Integer> diskList = getSelectedDiskNumList();

		// Sizes are compared first, then the elements pairwise with equals. Snapshot servers [A,
		// B] and disks [1, 1] against the same current selection give false.
		if (m_oldServerIDList.size() == srvList.size() && m_oldDiskList.size() == diskList.size() && Arrays.equals(m_oldServerIDList.toArray(), srvList.toArray())
				&& Arrays.equals(m_oldDiskList.toArray(), diskList.toArray())) {
			return false;
		}

		return true;
	}

	public boolean adjustTestDiskState() {
		// The lock is tested only when the controls are enabled, the resource is not arbitral, os
		// is 0, the selection has changed and the combo is not on NONE. In all other cases the
		// method returns true.
		if (isParamCompEnabled && !isArbitral && os == 0) {
			if (isServerOrDiskChanged()) {
				Object item = cbDiskLock.getSelectedItem();
				if (null != item && !item.toString().equals("NONE")) {
					Vector<ResObject> srvList = getSelectedServerList();
					
					doTestDiskLockSuport(srvList);
					return isTestDiskLockSucc;

				} else {
					return true;
				}
			} else {
				return true;
			}
		}
		return true;
	}

	public void doTestDiskLockSuport(Vector<ResObject> srvList){
		// With no list given, the selected servers are used. The disk list from
		// getSelectedDiskList has the same order, so position sel or i picks matching server and
		// disk.
		if (srvList == null) {
			srvList = getSelectedServerList();
		}
		if (srvList == null) {
			return;
		}
		ResObject localServer = null;
		ResObject remoteServer = null;
		byte localDisk = -1;
		byte remoteDisk = -1;

		Vector<ResObject> diskList = getSelectedDiskList();
		int rows = tableDisk.getRowCount();
		Object obj = null;
		String str = null;
		// The local server is the first row whose partition column has a value other than "*". If
		// there is none, the first selected server is used. Only selected rows are counted, so the
		// position matches the selected server and disk lists.
		int sel = -1;
		for (int i = 0; i < rows; i++) {
			if (!isRowSelected(i)) {
				continue;
			}
			sel++;
			obj = tableDisk.getValueAt(i, TABLE_PARTITION_COLUMN);
			if (obj instanceof String) {
				str = (String) obj;
				if (ResString.isNull(str) == false && ResString.isEqual(str, "*") == false) {
					localServer = srvList.get(sel);
					localDisk = (byte) diskList.get(sel).tag_i;
					break;
				}
			}
		}

		if (localServer == null) {
			localServer = srvList.get(0);
			localDisk = (byte) diskList.get(0).tag_i;
		}
		// With a single selected server in cluster mode, the second lock entry cannot be tested.
		// An error is shown and the test counts as failed.
		if ((srvList.size() == 1) && (cbDiskLock.getSelectedIndex() == 1) && mExtOperate.isRoseCluster()) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_one_server_cannot_support_scsi2.toString());
			isTestDiskLockSucc = false;
			return;
		}
		// The remote side is the first selected server other than the local one. With no such
		// server, the remote disk stays -1. The remote node id is always -1.
		for (int i = 0; i < srvList.size(); i++) {
			if (srvList.get(i) != localServer) {
				remoteServer = srvList.get(i);
				remoteDisk = (byte) diskList.get(i).tag_i;
				break;
			}
		}
		int remoteId = -1;
		if (!isActiveSelectDiskSupportDiskLock(localServer, remoteId, localDisk, remoteDisk)) {
			// failed rollback the selected item
			isAutoRollback = true;
			cbDiskLock.setSelectedItem(lastSelectedItem);
		}
	}
	
	/**
	 * Test the disk lock and notify the parent dialog when the partition count of the first row changes
	 */
	private void table_editingStopped() {

		// The lock test runs every time the disk editor stops. The parent is notified only when
		// the first selected row's partition count changes; with no selected rows the count is 0.
		this.adjustTestDiskState();

		if (m_dlgParent != null) {
			int partitionCount = 0;
			Vector<Integer> spList = getSelectedServerPartionCountList();
			if (spList.size() > 0) {
				partitionCount = spList.get(0);
			}
			if (partitionCount != m_firstPartionCount) {
				m_dlgParent.notifyFirstPartionListChanged(partitionCount);
				m_firstPartionCount = partitionCount;
			}

		}
	}

	class SymFocusListener implements FocusListener {
		/**
		 * Only focus on the disk table is handled. Focus loss does nothing.
		 */
		public void focusGained(FocusEvent e) {
			Object obj = e.getSource();
			if (obj == tableDisk) {
				tableServerDisk_focusGained(e);
			}
		}

		public void focusLost(FocusEvent e) {
		}
	}

	@SuppressWarnings("unused")
	class SymItemListener implements ItemListener {
		/**
		 * DESELECTED stores the previous item for rollback. A SELECTED event with the rollback
		 * flag set clears the flag and stops. Otherwise the flag is set and the new item is
		 * recorded.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				lastSelectedItem = e.getItem();
			} else if (e.getStateChange() == ItemEvent.SELECTED) {
				if (isAutoRollback) {
					isAutoRollback = false;
					return;
				}
				isAutoRollback = true;
				lastSelectedItem = cbDiskLock.getSelectedItem();
			}
		}
	}

	class SymCellEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			// Only the shared disk column editor triggers the follow-up work.
			if (e.getSource() == tableEditor) {
				table_editingStopped();
			}
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}

	/**
	 * Disk data for one server row. The five lists run in parallel, one entry per disk, in the
	 * same order as the combo items after the blank entry. diskLock is the object placed in the
	 * row's lock cell: tag_o tells whether the server supports shared lock, and tag_b holds the
	 * chosen flag.
	 */
	class TableRowData {
		public ResObject server = null;
		public Vector<ResObject> vecDiskList = new Vector<ResObject>();
		public Vector<Byte> vecDiskFixed = new Vector<Byte>();
		public Vector<String> vecDriverLetterList = new Vector<String>();
		public Vector<Integer> vecPartitionCount = new Vector<Integer>();
		public Vector<String> vecDiskIDList = new Vector<String>();
		public StructDiskInfo diskInfo = null;
		public ResObject diskLock = new ResObject(new Boolean(false), "", new Boolean(false).booleanValue());
	}

	/**
	 * Gets the GUIDs of the selected servers
	 * 
	 * @return Vector
	 */
	public Vector<StructRsbGUID> getSelectedNodeList() {
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		Vector<ResObject> selServerList = getSelectedServerList();
		// Returns the GUIDs in selected-row order, matching position by position the lists from
		// the other selection getters.
		for (int i = 0; i < selServerList.size(); i++) {
			ResHost resHost = (ResHost) (selServerList.get(i)).host;
			nodeList.add(resHost.getServerGUID());
		}
		return nodeList;
	}

}
