/*
 * Swing panel for building a disk group from dynamic volumes across several servers, and for
 * setting its disk lock, check timeout, auto disk numbering and standby monitor. Each server's
 * disk list is fetched by a kernel command, cached per host, and its dynamic part is stored in the
 * server's tag_o. initDiskTable turns that into rows of the volume table. Ticking a volume runs
 * selectDynamicVolume, which writes a "diskN;diskM" string into the selected table, and the public
 * getters parse that string back into disk numbers, IDs and fixed flags. The object lock and the
 * isInit flag guard the two models and mute the listeners during bulk changes. One of the
 * initialize methods must run before any getter is used.
 */
package rose.res.panel;

import com.oblenia.swing.RSpinner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.dialog.ResDlgAppWizardVolume;
import rose.res.dialog.ResDlgChangeDiskRelations;
import rose.res.editor.ResEditorDynamicDiskTable;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.extend.table.ResBasicTable;
import rose.res.mode.ResModelReadonlyTableModel;
import rose.res.render.ResRenderDynamicDiskTable;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructDynamicDiskInfo;
import rose.res.struct.StructDynamicVolBase;
import rose.res.struct.StructDynamicVolInfo;
import rose.res.struct.StructGetAllDiskList;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResTestDisk;
import rose.res.struct.StructTestDisk;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ResPanelDynamicDiskSelect extends JPanel {
	private static final long serialVersionUID = 1L;

	// Column positions of the selected table as addServerItem builds its rows: server, disk
	// string, disk lock. The methods below index those columns with the literals 0, 1 and 2.
	public static final int TB_DYNAMIC_DISK_SELECTED_TABLE_SERVER = 0;
	public static final int TB_DYNAMIC_DISK_SELECTED_VOLUME = 1;
	public static final int TB_DYNAMIC_DISK_SELECT_DISK_LOCK = 2;

	JPanel panel1 = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlServer = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private TitledBorder bdServer = new TitledBorder("Server");
	private JList lsServer = (JList) ResComponentFactory.getComponent(JList.class);
	private JPanel pnlDisk = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private TitledBorder bdDisk = new TitledBorder("Disk");
	private JTable tbDisk = new ResBasicTable();
	private JPanel pnlSel = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private TitledBorder bdSel = new TitledBorder("Selected");
	private JTable tbSel = new ResBasicTable();
	private JLabel lbSetDisk = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JButton btnSetDisk = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JPanel pnlParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JLabel lbDiskLock = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	// Each entry carries its lock code in tag_i: 0 for NONE and 4 for SCSI3. getUserHardWareLock
	// returns that code, and isActiveSelectDiskSupportDiskLock sends it in the lock test.
	private JComboBox cbDiskLock = new JComboBox(new Object[] { new ResObject("NONE", 0), new ResObject("Scsi3(MPIO)", 4) });
	// Combo index used for the lock code 4 in setHardwareLock and setDefaultDiskLock: index 1,
	// the only entry after NONE.
	private int scsi3Index = 1;
	private JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JLabel lblCheckTimeout = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JLabel lblSecond = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	// Ranges from 10 to 600 seconds. The constructor sets it to 60 or 120 depending on the
	// product.
	private RSpinner spnrCheckTimeout = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
	private JCheckBox chkAutoDiskNumber = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JCheckBox chkStandByMonitor = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	// Optional companion panel. Every use checks it for null, so the panel works without one.
	private ResPanelDynamicVolumeShow pnlShow = null;
	private boolean isDiskLost = false;

	// Set to true around bulk changes to the models and the server list, so the selection
	// listeners return early. selectDynamicVolume also skips its previous-server prompt while this
	// flag is set.
	private boolean isInit = false;
	private DefaultListModel lsServerModel = new DefaultListModel();
	// Only column 2, the disk lock, can ever be edited, and only when the product supports shared
	// disk lock and that cell's tag_o is Boolean true. initialize and addServerItem set that tag_o
	// from the server's isSupportShareDiskLock.
	private DefaultTableModel tbSelModel = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			ResObject item = (ResObject) this.getValueAt(row, column);
			if (ResProduct.isSupportShareDiskLock() && column == 2 && (Boolean) item.tag_o)
				return true;
			return false;
		}
	};

	// Volume table rows are [ResObject holding a StructDynamicVolInfo in tag_o, with tag_b marking
	// it ticked; disk list string; RAID string].
	private ResModelReadonlyTableModel tbModel = new ResModelReadonlyTableModel();
	private ResObject[] tbHeader = new ResObject[] { new ResObject(), new ResObject(), new ResObject() };
	private ResObject[] tbSelHeader = new ResObject[] { new ResObject(), new ResObject(), new ResObject() };
	// Monitor shared by every method that reads or changes lsServerModel, tbSelModel, tbModel or
	// the current-server fields. The nested synchronized blocks on it are reentrant.
	private Object lock = new Object();
	// Combo item that doTestDiskLockSuport restores when the hardware test rejects the chosen
	// lock.
	private Object lastSelectedItem = null;
	// One-shot flag. The combo's item listener ignores the next SELECTED event and clears the
	// flag, so a selection made by code does not overwrite lastSelectedItem.
	private boolean isAutoRollback = false;
	// The user's own choice for auto disk numbering. It is restored after selectDynamicVolume or
	// autoSelectServerDisk force the checkbox.
	private Boolean defAutoDiskNumber = true;

	// Disk info of the server whose volumes the volume table currently shows. Set only by
	// initDiskTable.
	private StructDynamicDiskInfo m_diskInfo = null;
	// Server currently shown in the volume table. m_preServer holds the one shown before it, so
	// selectDynamicVolume can offer to clear that server's selection.
	private ResObject m_server = null;
	private ResObject m_preServer = null;
	// Volumes ticked in the current volume table. Cleared on each initDiskTable. The disk string
	// of the current server's row is rebuilt from the union of their disks.
	private Vector<StructDynamicVolInfo> m_selVol = new Vector<StructDynamicVolInfo>();
	// True after the three-argument initialize. It then stops doGetDynamicDiskInfo from rebuilding
	// the volume table with fetched data.
	private boolean isModifyDisk = false;
	private boolean isParamCompEnabled = true;
	// Hosts and disk numbers of the existing disk group, recorded in modify mode. isServerChange
	// and isDiskChanged compare against them.
	private Vector<ResHost> m_oldServerIDList = new Vector<ResHost>();
	private Vector<Byte> m_oldDiskList = new Vector<Byte>();
	// Servers that may not be modified. While this list is non-empty, switching servers only
	// records the selection.
	private Vector<ResObject> m_notModifyList = new Vector<ResObject>();
	// True when a resource using the disk group is online, as found by adjustCanTestHardLock. It
	// blocks volume ticking and the table rebuild on server switch.
	private boolean m_notModiyDisk = false;
	private ResDlgAppWizardVolume m_dlgParent = null;
	// Cache of full disk info per host. Items hold host, server name and a StructDiskInfo in
	// tag_o, and are matched by host identity. The vector itself is the monitor for cache access.
	private Vector<ResObject> m_serverDiskInfo = new Vector<ResObject>();
	// Result of the last hardware lock test. adjustTestDiskState returns it.
	private boolean isTestDiskLockSucc = false;
	private boolean isHasAribitral = false;
	private InterfaceExtOperate mExtOperate;

	// Table type codes passed to the renderer and editor so they can tell the selected table from
	// the volume table.
	public final static int TABLE_TYPE_DISK_SEL = 1;
	public final static int TABLE_TYPE_DISK = 2;

	public ResPanelDynamicDiskSelect(InterfaceExtOperate extOperate) {
		this(false, extOperate);
	}

	// Builds the layout in three rows: servers beside the volume table (height weight 0.6), then
	// the selected table with its Set button (0.4), then the parameter row. After that it installs
	// texts, models, listeners and the default lock.
	public ResPanelDynamicDiskSelect(boolean isHasArbitral, InterfaceExtOperate extOperate) {
		mExtOperate = extOperate;
		// Both branches leave scsi3Index at 1, its initial value.
		if (!extOperate.isRoseCluster())
			scsi3Index = 1;
		isHasAribitral = isHasArbitral;
		pnlServer.setBorder(bdServer);
		pnlServer.setLayout(new BorderLayout());
		ResScrollPaneClass jsPanel1 = new ResScrollPaneClass();
		jsPanel1.setViewportView(lsServer);
		jsPanel1.setPreferredSize(new Dimension(200, 50));
		pnlServer.add(jsPanel1);

		pnlDisk.setBorder(bdDisk);
		pnlDisk.setLayout(new BorderLayout());
		ResScrollPaneClass jsPanel2 = new ResScrollPaneClass();
		jsPanel2.setViewportView(tbDisk);
		jsPanel2.setPreferredSize(new Dimension(200, 80));
		pnlDisk.add(jsPanel2);

		pnlSel.setBorder(bdSel);
		pnlSel.setLayout(new BorderLayout());
		ResScrollPaneClass jsPanel3 = new ResScrollPaneClass();
		jsPanel3.setViewportView(tbSel);
		jsPanel3.setPreferredSize(new Dimension(200, 80));
		pnlSel.add(jsPanel3);

		btnSetDisk.setMnemonic(KeyEvent.VK_E);
		btnSetDisk.setMargin(new Insets(2, 2, 2, 2));
		btnSetDisk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnSetDisk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnSetDisk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		JPanel pnlSetDisk = new JPanel(new GridBagLayout());
		pnlSetDisk.add(lbSetDisk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlSetDisk.add(btnSetDisk, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		pnlSel.add(pnlSetDisk, BorderLayout.SOUTH);

		panel1.setLayout(new GridBagLayout());
		panel1.add(pnlServer, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 5, 5, 5), 100, 0));
		panel1.add(pnlDisk, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), 0, 0));

		lblSecond.setFont(new Font("Dialog", 0, 12));

		cbDiskLock.setPreferredSize(new Dimension(125, 22));

		chkAutoDiskNumber.setText("Auto Disk Number");
		chkAutoDiskNumber.setMnemonic('A');
		chkAutoDiskNumber.setFont(new Font("Dialog", 0, 12));
		chkAutoDiskNumber.setSelected(true);

		chkStandByMonitor.setText("Standby Monitor");
		chkStandByMonitor.setMnemonic('M');
		chkStandByMonitor.setFont(new Font("Dialog", 0, 12));
		chkStandByMonitor.setSelected(true);

		lblCheckTimeout.setText("Check Timeout(s):");
		lblCheckTimeout.setFont(new Font("Dialog", 0, 12));
		lblCheckTimeout.setDisplayedMnemonic('T');
		lblCheckTimeout.setLabelFor(spnrCheckTimeout);
		spnrCheckTimeout.setMaximumNum(600);
		// The default timeout is 60 seconds for Sunyard products and 120 otherwise, within the 10
		// to 600 range set around it.
		if (ResProduct.isSupportSunyard())
			spnrCheckTimeout.setValue(60);
		else
			spnrCheckTimeout.setValue(120);
		spnrCheckTimeout.setMinimumNum(10);
		spnrCheckTimeout.setMaximumSize(ResConst.DIM_SPINNER_MAX_SIZE);
		spnrCheckTimeout.setPreferredSize(ResConst.DIM_SPINNER_PRE_SIZE);
		spnrCheckTimeout.setMinimumSize(ResConst.DIM_SPINNER_MIN_SIZE);

		pnlParam.setLayout(new GridBagLayout());
		pnlParam.add(lbDiskLock, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		pnlParam.add(cbDiskLock, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 2), 0, 0));
		pnlParam.add(chkStandByMonitor, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 2), 0, 0));

		pnlApp.setLayout(new GridBagLayout());
		pnlApp.add(lblCheckTimeout, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		pnlApp.add(spnrCheckTimeout, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		pnlApp.add(lblSecond, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		pnlApp.add(chkAutoDiskNumber, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 2), 0, 0));
		pnlParam.add(pnlApp, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));

		this.setLayout(new GridBagLayout());
		this.add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.6, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(pnlSel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.4, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 10), 0, 0));
		this.add(pnlParam, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), 0, 0));

		// Order matters. installMutiLauguage sets the column identifiers that give both models
		// their three columns, and initTable looks up those columns by index. initEvent runs
		// before setDefaultDiskLock so the item listener sees the default selection and records it
		// in lastSelectedItem.
		installMutiLauguage();
		initList();
		initTable();
		initEvent();
		setDefaultDiskLock();
	}

	// Binds each component to its language key. The header ResObjects are localised first and then
	// set as column identifiers, which creates the three columns of each model.
	private void installMutiLauguage() {
		Object[][] list = { { bdServer, "PANEL_DYNAMIC_DISK_SELECT_BORDER_SERVER" }, { bdDisk, "PANEL_DYNAMIC_DISK_SELECT_BORDER_DISK" }, { bdSel, "PANEL_DYNAMIC_DISK_SELECT_BORDER_SELECT" },
				{ lbDiskLock, "WIZARD_DISK_GROUP_CONFIG_CB_DISK_LOCK" }, { lbSetDisk, "WIZARD_DISK_GROUP_SET_DISK_ID" }, { btnSetDisk, "WIZARD_DISK_GROUP_BTN_SET" },
				{ chkAutoDiskNumber, "WIZARD_DISK_GROUP_CONFIG_CB_AUTO_ACCOMMODATE" }, { chkStandByMonitor, "WIZARD_DISK_GROUP_CONFIG_CB_STANDBY_MONITOR" }, { lblSecond, "STRING_SECOND" },
				{ lblCheckTimeout, "WIZARD_DISK_GROUP_CONFIG_LB_DETECT_TIMEOUT" } };
		ResLanguageTools.installMultiLanguage(list);
		Object[] tbList = { "PANEL_DYNAMIC_DISK_SELECT_TABLE_VOLUME", "PANEL_DYNAMIC_DISK_SELECT_TABLE_DISK", "PANEL_DYNAMIC_DISK_SELECT_TABLE_RAID" };
		ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
		tbModel.setColumnIdentifiers(tbHeader);

		Object[] tbSelList = { "PANEL_DYNAMIC_DISK_SELECTED_TABLE_SERVER", "PANEL_DYNAMIC_DISK_SELECTED_VOLUME", "PANEL_DYNAMIC_DISK_SELECTED_DISK_LOCK" };
		ResLanguageTools.installTableHeaderMultiLanguage(tbSelHeader, tbSelList);
		tbSelModel.setColumnIdentifiers(tbSelHeader);
	}

	// One listener instance per event kind serves several sources and dispatches on the event
	// source.
	private void initEvent() {
		SymListSelection sel = new SymListSelection();
		lsServer.addListSelectionListener(sel);
		tbSel.getSelectionModel().addListSelectionListener(sel);
		tbDisk.getSelectionModel().addListSelectionListener(sel);

		SymMouseAdapter mouse = new SymMouseAdapter();
		tbDisk.addMouseListener(mouse);
		chkAutoDiskNumber.addMouseListener(mouse);

		SymAction action = new SymAction();
		btnSetDisk.addActionListener(action);

		cbDiskLock.addItemListener(new SymItemListener());
	}

	private void initList() {
		lsServer.setModel(lsServerModel);
		lsServer.setFixedCellHeight(22);

		tbSel.setModel(tbSelModel);
	}

	// NONE is the default when shared disk lock is supported or an arbitration device is present.
	// Otherwise the SCSI3 entry at scsi3Index is the default.
	private void setDefaultDiskLock() {
		if (ResProduct.isSupportShareDiskLock())
			cbDiskLock.setSelectedIndex(0);
		else {
			if (isHasAribitral) {
				cbDiskLock.setSelectedIndex(0);
			} else {
				cbDiskLock.setSelectedIndex(scsi3Index);
			}
		}
	}

	// Sets row heights, single selection and fixed column order for both tables, and installs the
	// renderer for each table type.
	private void initTable() {
		tbDisk.setModel(tbModel);
		tbDisk.setRowHeight(22);
		tbDisk.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbDisk.getTableHeader().setReorderingAllowed(false);
		tbDisk.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tbDisk.getColumnModel().getColumn(0).setPreferredWidth(80);
		tbDisk.getColumnModel().getColumn(1).setPreferredWidth(80);
		tbDisk.setDefaultRenderer(Object.class, new ResRenderDynamicDiskTable(TABLE_TYPE_DISK));

		tbSel.setModel(tbSelModel);
		tbSel.setRowHeight(22);
		tbSel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbSel.getTableHeader().setReorderingAllowed(false);
		tbSel.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tbSel.getColumnModel().getColumn(0).setPreferredWidth(120);
		tbSel.getColumnModel().getColumn(1).setPreferredWidth(200);
		tbSel.getColumnModel().getColumn(2).setPreferredWidth(50);
		tbSel.setDefaultRenderer(Object.class, new ResRenderDynamicDiskTable(TABLE_TYPE_DISK_SEL));

		// Without shared disk lock support the selected model is cut to two columns.
		// DefaultTableModel trims rows added later to that count, so every reader of column 2
		// checks isSupportShareDiskLock first.
		if (!ResProduct.isSupportShareDiskLock()) {
			tbSelModel.setColumnCount(2);
		} else {
			tbSel.getColumnModel().getColumn(2).setPreferredWidth(50);
			tbSel.getColumnModel().getColumn(2).setCellEditor(new ResEditorDynamicDiskTable(tbSelModel, TABLE_TYPE_DISK_SEL));
		}
	}

	public void setVolumeShowPanel(ResPanelDynamicVolumeShow pnl) {
		pnlShow = pnl;
	}

	public void setDlgParent(Dialog parent) {
		if (parent instanceof ResDlgAppWizardVolume)
			m_dlgParent = (ResDlgAppWizardVolume) parent;
	}

	// Fetches disk info in the background and then selects the first server, which fires
	// lsServer_selectChanged.
	public void initAsync(Vector<ResObject> serverList) {
		initialize(serverList, true);
	}

	public boolean initialize(Vector<ResObject> serverList) {
		return initialize(serverList, false);
	}

	// Parses the spinner's current value through its string form.
	public int getCheckTimeout() {
		return Integer.parseInt(spnrCheckTimeout.getValue().toString());
	}

	// Returns the selected entry's lock code (0 or 4) narrowed to a byte.
	public byte getUserHardWareLock() {
		return (byte) ((ResObject) cbDiskLock.getSelectedItem()).tag_i;
	}

	// Returns one disk-number vector per listed server, in list order. A server with no selected
	// row gets an empty vector.
	public Vector<Vector<Byte>> getAllSelectedDiskNoList() {
		synchronized (lock) {
			Vector<Vector<Byte>> allNoList = new Vector<Vector<Byte>>();
			for (int i = 0; i < lsServerModel.size(); i++) {
				ResObject server = (ResObject) lsServerModel.get(i);
				allNoList.add(getSelectedDiskNoList(server));
			}
			return allNoList;
		}
	}

	// Looks up the fixed flag of each selected disk number on the server's own disk info, in the
	// order of the disk string. Returns an empty vector when the server is not listed or has no
	// disk info yet.
	public Vector<Byte> getSelectedDiskFixedList(ResObject server) {
		Vector<Byte> fxList = new Vector<Byte>();
		StructDynamicDiskInfo diskInfo = getServerDiskInfo(server);
		if (diskInfo != null) {
			Vector<Byte> noList = getSelectedDiskNoList(server);
			for (int i = 0; i < noList.size(); i++) {
				int diskNo = noList.get(i);
				byte fixed = diskInfo.getDiskFixedByNo(diskNo);
				fxList.add(fixed);
			}
		}

		return fxList;
	}

	public Vector<Vector<Byte>> getAllSelectedDiskFixedList() {
		synchronized (lock) {
			Vector<Vector<Byte>> allDiskFixedList = new Vector<Vector<Byte>>();
			for (int i = 0; i < lsServerModel.size(); i++) {
				ResObject server = (ResObject) lsServerModel.get(i);
				allDiskFixedList.add(getSelectedDiskFixedList(server));
			}
			return allDiskFixedList;
		}
	}

	// Uses the first selected-table row whose server name equals the given server's name. For
	// example, "disk3;disk5" becomes [3, 5]. If parsing throws, the error is swallowed and the
	// vector stays empty, because addAll never runs. With no matching row the result is empty too.
	public Vector<Byte> getSelectedDiskNoList(ResObject server) {
		Vector<Byte> noList = new Vector<Byte>();
		synchronized (lock) {
			for (int i = 0; i < tbSelModel.getRowCount(); i++) {
				ResObject item = (ResObject) tbSelModel.getValueAt(i, 0);
				if (!ResString.isEqual(server.tag_s, item.tag_s))
					continue;
				ResObject disk = (ResObject) tbSelModel.getValueAt(i, 1);
				try {
					noList.addAll(getDiskListByString(disk.tag_s));
				} catch (Throwable e) {
				}
				return noList;
			}
		}
		return noList;
	}

	// A server whose ID lookup throws is skipped, so the result can be shorter than the server
	// list and no longer line up with it by index.
	public Vector<Vector<byte[]>> getAllSelectedDiskIDList() {
		synchronized (lock) {
			Vector<Vector<byte[]>> allIDList = new Vector<Vector<byte[]>>();
			for (int i = 0; i < lsServerModel.size(); i++) {
				ResObject server = (ResObject) lsServerModel.get(i);
				try {
					allIDList.add(getSelectedDiskIDList(server));
				} catch (Throwable e) {
				}
			}
			return allIDList;
		}
	}

	// Scans rows up to tbSel.getRowCount and stops at the first row with a matching server name.
	// It returns that row's lock flag (tag_b) only when shared lock is supported and the cell is
	// marked editable (tag_o true). In every other case it returns false.
	public Boolean getSelectDiskLock(ResObject server) {
		int rowCnt = tbSel.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			ResObject disk = (ResObject) tbSelModel.getValueAt(i, 0);
			if (ResString.isEqual(disk.tag_s, server.tag_s)) {
				if (ResProduct.isSupportShareDiskLock() && ((Boolean) (((ResObject) tbSelModel.getValueAt(i, 2)).tag_o)).booleanValue()) {
					return ((ResObject) tbSelModel.getValueAt(i, 2)).tag_b;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	// Returns one flag per selected-table row, in row order, using the same rule as
	// getSelectDiskLock.
	public Vector<Boolean> getSelectDiskLockList() {
		Vector<Boolean> vecDiskLock = new Vector<Boolean>();
		int rowCnt = tbSel.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			if (ResProduct.isSupportShareDiskLock() && ((Boolean) (((ResObject) tbSelModel.getValueAt(i, 2)).tag_o)).booleanValue()) {
				vecDiskLock.add(((ResObject) tbSelModel.getValueAt(i, 2)).tag_b);
			} else {
				vecDiskLock.add(false);
			}
		}

		return vecDiskLock;
	}

	// Returns the GUID of each listed server's host, in list order.
	public Vector<StructRsbGUID> getSelectedNodeIdList() {
		Vector<ResObject> serverList = getServerList();
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		for (int i = 0; i < serverList.size(); i++) {
			ResHost resHost = (ResHost) serverList.get(i).host;
			nodeList.add(resHost.getServerGUID());
		}
		return nodeList;
	}

	// Maps each selected disk number to its disk ID on the server's disk info. When an ID is
	// missing it throws an Error whose message is the disk number, and every caller shown catches
	// Throwable.
	public Vector<byte[]> getSelectedDiskIDList(ResObject server) {
		Vector<byte[]> idList = new Vector<byte[]>();
		StructDynamicDiskInfo diskInfo = getServerDiskInfo(server);
		if (diskInfo != null) {
			Vector<Byte> noList = getSelectedDiskNoList(server);
			for (int i = 0; i < noList.size(); i++) {
				int diskNo = noList.get(i);
				byte[] diskId = diskInfo.getDiskIdByNo(diskNo);
				if (diskId == null) {
					throw new Error("" + diskNo);
				}
				idList.add(diskId);
			}
		}

		return idList;
	}

	// When a server is current, the result comes from adjustSelectedVolumeList with that server's
	// disk numbers. Otherwise it prints a diagnostic line and returns each ticked volume's own
	// base object with its label set.
	public Vector<StructDynamicVolBase> getSelectedVolumeList() {
		synchronized (lock) {
			Vector<StructDynamicVolInfo> volInfo = getSelectedDynamicVolList();
			Vector<StructDynamicVolBase> volBase = new Vector<StructDynamicVolBase>();
			if (m_server != null) {
				return adjustSelectedVolumeList(volInfo, m_server);
			}

			System.out.printf("Get selected volume list " + "m_diskInfo" + "(" + (m_diskInfo == null ? "null" : "") + ") " + "m_server" + "(" + (m_server == null ? "null" : "") + ")");

			for (int i = 0; i < volInfo.size(); i++) {
				StructDynamicVolBase vol = volInfo.get(i).getVolumeBase();
				vol.setVolBaseStr(volInfo.get(i).getVolumeLabel());
				volBase.add(vol);
			}
			return volBase;
		}
	}

	// Clones each base before adjusting its disk indexes, so the bases held by the volume table
	// keep their original indexes.
	private Vector<StructDynamicVolBase> adjustSelectedVolumeList(Vector<StructDynamicVolInfo> volInfo, ResObject server) {
		synchronized (lock) {
			Vector<StructDynamicVolBase> volBase = new Vector<StructDynamicVolBase>();
			Vector<Byte> diskNoList = getSelectedDiskNoList(server);
			for (int i = 0; i < volInfo.size(); i++) {
				StructDynamicVolBase vol = volInfo.get(i).getVolumeBase();

				StructDynamicVolBase newVol = vol.clone();
				newVol.adjustDiskIndex(diskNoList);
				newVol.setVolBaseStr(volInfo.get(i).getVolumeLabel());
				volBase.add(newVol);
			}
			return volBase;
		}
	}

	// Collects the volumes of rows that are ticked (tag_b) and carry a volume object.
	private Vector<StructDynamicVolInfo> getSelectedDynamicVolList() {
		synchronized (lock) {
			Vector<StructDynamicVolInfo> volInfo = new Vector<StructDynamicVolInfo>();
			for (int i = 0; i < tbModel.getRowCount(); i++) {
				ResObject vol = (ResObject) tbModel.getValueAt(i, 0);
				if (vol.tag_b && vol.tag_o != null)
					volInfo.add((StructDynamicVolInfo) vol.tag_o);
			}
			return volInfo;
		}
	}

	// Checks, in order: at least one volume is ticked; for each server the number list and ID list
	// have the same size and contain no byte -1; every server has the same positive disk count; no
	// server repeats a disk. Afterwards, when a dialog may be shown and disk info exists, it warns
	// if an unticked volume shares a disk with a ticked one and lets the user continue. For
	// example, "disk1;disk2" on one server and "disk1" on another fails with the not-equal
	// message.
	public boolean checkDataValidity(boolean showTipBox) {
		Vector<StructDynamicVolInfo> volList = this.getSelectedDynamicVolList();
		if (volList == null || volList.isEmpty()) {
			if (showTipBox)
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_group_disk_select_null.toString());
			return false;
		}

		Vector<ResObject> serverList = this.getServerList();
		int diskCnt = -1;
		for (int i = 0; i < serverList.size(); i++) {
			int noCnt = -1;
			int idCnt = -1;
			Vector<Byte> noList = null;

			ResObject server = serverList.get(i);
			try {
				noList = getSelectedDiskNoList(server);
				noCnt = noList.size();
				idCnt = getSelectedDiskIDList(server).size();
			} catch (Throwable e) {
			}

			// If getSelectedDiskNoList throws, noList stays null and both counts stay -1. noCnt <
			// 0 is then true and stops the test before noList is touched.
			if (noCnt != idCnt || noCnt < 0 || noList.indexOf(new Byte((byte) -1)) != -1) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_get_server_dynamic_disk_no_faild.tag_s, new String[] { server.tag_s }));
				}
				return false;
			}

			if (noCnt <= 0 || (diskCnt != -1 && diskCnt != noCnt)) {
				if (showTipBox)
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_server_dynamic_disk_not_equal.toString());
				return false;
			} else {
				diskCnt = noCnt;
				for (int j = 0; j < noList.size(); j++) {
					Byte no = noList.get(j);
					// A number whose last index differs from j occurs again later. For example, in
					// [3, 5, 3] at j = 0, lastIndexOf(3) is 2, so the list is rejected.
					if (noList.lastIndexOf(no) != j) {
						if (showTipBox) {
							ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_server_dynamic_disk_repeat.tag_s, new String[] { server.tag_s }));
						}
						return false;
					}
				}
			}
		}

		if (showTipBox && m_diskInfo != null) {
			Vector<StructDynamicVolInfo> allVolList = m_diskInfo.getDynamicVolumeList();
			Vector<Integer> diskList = new Vector<Integer>();
			for (int i = 0; i < volList.size(); i++) {
				diskList.addAll(volList.get(i).getVolumeBase().getRelyDiskList());
			}

			for (int i = 0; i < allVolList.size(); i++) {
				StructDynamicVolInfo vol = allVolList.get(i);
				if (volList.indexOf(vol) != -1)
					continue;

				Vector<Integer> list = vol.getVolumeBase().getRelyDiskList();
				for (int j = 0; j < list.size(); j++) {
					if (diskList.indexOf(list.get(j)) != -1) {
						if (showTipBox) {
							if (ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_disk_group_exist_volume_not_select.toString(), ResLanguage.msgbox_title_warn.toString(),
									JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE) != JOptionPane.YES_OPTION) {
								return false;
							}
						}
						// Once the user accepts the first overlap, it returns true without
						// checking further volumes.
						return true;
					}
				}
			}
		}
		return true;
	}

	// Returns the smallest disk count among listed servers. A server without disk info counts as
	// 0, and an empty list gives -1.
	public int getServerMinDiskCount() {
		int minCount = -1;
		Vector<ResObject> list = this.getServerList();
		for (int i = 0; i < list.size(); i++) {
			int count = 0;
			ResObject server = list.get(i);
			StructDynamicDiskInfo diskInfo = getServerDiskInfo(server);
			if (diskInfo != null)
				count = diskInfo.getDiskCount();

			if (minCount == -1 || minCount > count)
				minCount = count;
		}
		return minCount;
	}

	// Returns a snapshot copy, so callers can loop over it while the list model changes.
	public Vector<ResObject> getServerList() {
		synchronized (lock) {
			Vector<ResObject> serverList = new Vector<ResObject>();
			for (int i = 0; i < lsServerModel.size(); i++) {
				serverList.add((ResObject) lsServerModel.get(i));
			}
			return serverList;
		}
	}

	// Marks the server as modifiable, adds it, and starts a background fetch of its disk info. If
	// a server is current, disk numbering is then recomputed for it. Returns false for null or for
	// a host that is already listed.
	public boolean addServerItem(ResObject server) {
		server.tag_b = true;
		boolean add = this.addServerItem(server, true);

		if (m_server != null) {
			autoSelectServerDisk(m_server);
			tbSel.repaint();
		}
		return add;
	}

	// Uses the selected table's selected row as an index into the server list. This works because
	// addServerItem appends one entry to each in the same order. Only modifiable servers (tag_b)
	// are removed; any other server gets an error dialog. When the removed server was selected,
	// the same index is reselected, or the previous one if it was the last. For example, removing
	// index 2 of 3 selects index 1.
	public void removeSelectedServerItem() {
		ResObject server = null;
		synchronized (lock) {
			if (lsServerModel.getSize() == 0)
				return;
			int index = tbSel.getSelectedRow();
			if (index < 0)
				return;
			server = (ResObject) lsServerModel.get(index);
			if (server.tag_b) {
				boolean needSel = lsServer.getSelectedIndex() == index;
				isInit = true;
				lsServerModel.remove(index);
				tbSelModel.removeRow(index);
				isInit = false;
				if (needSel && lsServerModel.size() > 0) {
					if (index >= lsServerModel.size())
						index--;
					lsServer.setSelectedIndex(index);
					tbSel.getSelectionModel().setSelectionInterval(index, index);
				}
				return;
			}
		}
		ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_group_using_by_volume_res.toString(), new String[] { "", server.tag_s }));
	}

	// Matches by host identity. Returns null when the host has no cached entry.
	private StructDiskInfo getServerDiskInfofromCache(ResHost resHost) {
		synchronized (m_serverDiskInfo) {
			for (int i = 0; i < m_serverDiskInfo.size(); i++) {
				ResObject item = m_serverDiskInfo.get(i);
				if (item.host == resHost) {
					return (StructDiskInfo) (item.tag_o);
				}
			}
			return null;
		}
	}

	// Adds an entry only for non-null info and only if the host is not cached yet, so the first
	// stored info wins.
	private void addServerDiskInfoCache(ResHost resHost, StructDiskInfo info) {
		synchronized (m_serverDiskInfo) {
			if (info != null && getServerDiskInfofromCache(resHost) == null) {
				ResObject item = new ResObject();
				item.host = resHost;
				item.tag_s = resHost.getServerName();
				item.tag_o = info;
				m_serverDiskInfo.add(item);
			}
		}
	}

	// Returns a copy so callers never hold the live cache vector.
	public Vector<ResObject> getServerDiskInfoCache() {
		synchronized (m_serverDiskInfo) {
			return new Vector<ResObject>(m_serverDiskInfo);
		}
	}

	// Entries whose host is already cached are left unchanged.
	public void setServerDiskInfoCache(Vector<ResObject> cache) {
		if (cache != null) {
			for (int i = 0; i < cache.size(); i++) {
				ResObject item = cache.get(i);
				addServerDiskInfoCache((ResHost) item.host, (StructDiskInfo) item.tag_o);
			}
		}
	}

	// Fetches one server after another. Outside modify mode each fetch rebuilds the volume table,
	// so the last server's volumes end up shown.
	public void doGetDynamicDiskInfo(Vector<ResObject> server) {
		if (server == null || server.isEmpty())
			return;
		for (int i = 0; i < server.size(); i++)
			doGetDynamicDiskInfo(server.get(i));
	}

	// Takes disk info from the cache or runs the dynamic-disk list command. On a non-zero status
	// it shows an error, clears the volume table and stops. Otherwise it stores the dynamic part
	// in server.tag_o. This method and its overload are public because execAsyncMethod calls them
	// by the name string "doGetDynamicDiskInfo", so a rename must also change those strings.
	public void doGetDynamicDiskInfo(ResObject server) {
		if (server == null)
			return;
		StructDiskInfo allDiskInfo = null;
		allDiskInfo = getServerDiskInfofromCache((ResHost) server.host);
		if (allDiskInfo == null) {
			StructGetAllDiskList getAllDiskList = new StructGetAllDiskList();
			getAllDiskList.setGetDiskFlagDynamic();
			ResObject out = ResSys.executeCommand((ResHost) server.host, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_ALL_DISK_LIST, getAllDiskList));

			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_get_server_disk_list_faild, new String[] { server.tag_s }, out.tag_i, (ResHost) server.host));
				this.initDiskTable(null);
				return;
			}
			allDiskInfo = (StructDiskInfo) out.tag_o;
			addServerDiskInfoCache((ResHost) server.host, allDiskInfo);
		}

		StructDynamicDiskInfo diskInfo = allDiskInfo.getDynamicDisk();
		server.tag_o = diskInfo;
		if (!this.isModifyDisk) {
			this.initDiskTable(diskInfo);
		}
	}

	public void setCheckTimeout(int timeout) {
		spnrCheckTimeout.setValue(timeout);
	}

	// Lock code 4 is mapped to scsi3Index, and any other value is used directly as a combo index
	// (0 is NONE). The flag is set only when the selection will really change, so the listener
	// always consumes it.
	public void setHardwareLock(int support) {
		if (support == 4)
			support = scsi3Index;

		if (cbDiskLock.getSelectedIndex() == support)
			return;
		isAutoRollback = true;
		cbDiskLock.setSelectedIndex(support);
	}

	// Also stores the value as the default that is restored after the code forces the checkbox.
	public void setAutoDiskNumber(boolean auto) {
		chkAutoDiskNumber.setSelected(auto);
		defAutoDiskNumber = auto;
	}

	public boolean isAutoDiskNumber() {
		return chkAutoDiskNumber.isSelected();
	}

	public void setStandbyMonitor(boolean b) {
		chkStandByMonitor.setSelected(b);
	}

	public boolean isStancbyMonitor() {
		return chkStandByMonitor.isSelected();
	}

	// Enables or disables the whole panel, including the timeout, auto-number and standby row.
	public void setAllEnabled(boolean enable) {
		lbDiskLock.setEnabled(enable);
		cbDiskLock.setEnabled(enable);
		lbSetDisk.setEnabled(enable);
		btnSetDisk.setEnabled(enable);
		lsServer.setEnabled(enable);
		tbDisk.getTableHeader().setEnabled(enable);
		tbDisk.setEnabled(enable);
		tbSel.getTableHeader().setEnabled(enable);
		tbSel.setEnabled(enable);

		this.setTimeAndAutoEnable(enable);
	}

	// Re-enables only the timeout, auto-number and standby controls.
	public void setEnabledForDiskLost() {
		this.setTimeAndAutoEnable(true);
	}

	public void setTestDiskLockEnabled(boolean b) {
		lbDiskLock.setEnabled(b);
		cbDiskLock.setEnabled(b);
	}

	// Stores the state in isParamCompEnabled. adjustAutoDiskNumber and adjustTestDiskState read
	// that flag.
	public void setTimeAndAutoEnable(boolean enable) {
		lblCheckTimeout.setEnabled(enable);
		spnrCheckTimeout.setEnabled(enable);
		lblSecond.setEnabled(enable);
		chkAutoDiskNumber.setEnabled(enable);
		chkStandByMonitor.setEnabled(enable);

		isParamCompEnabled = enable;
	}

	// Modify-mode setup. It records the old hosts and disk numbers, marks servers in
	// canntModifyList as not modifiable and all others as modifiable, then fills the lists. Groups
	// pair with servers by position. The first server whose disk info contains a volume of its
	// group is shown and its volumes are ticked. Otherwise the first group is used. It then sets
	// the lock from that group, writes each group's disk string and lock flag into the rows, and
	// checks whether any resource using a group is online.
	public boolean initialize(Vector<ResObject> serverList, Vector<ResObject> canntModifyList, Vector<StructDiskGroup> vecDiskGroup) {
		isModifyDisk = true;
		for (int i = 0; i < serverList.size(); i++) {
			ResObject obj = serverList.get(i);
			if (obj != null)
				m_oldServerIDList.add((ResHost) obj.host);
		}
		for (int i = 0; i < vecDiskGroup.size(); i++) {
			StructDiskGroup item = vecDiskGroup.get(i);
			if (item != null)
				m_oldDiskList.add(item.getDiskNo());
		}

		if (canntModifyList != null && !canntModifyList.isEmpty()) {
			isParamCompEnabled = false;
			m_notModifyList.addAll(canntModifyList);
			for (int i = 0; i < canntModifyList.size(); i++)
				canntModifyList.get(i).tag_b = false;
		}

		for (int i = 0; i < serverList.size(); i++) {
			ResObject server = serverList.get(i);
			if (canntModifyList == null || canntModifyList.isEmpty() || canntModifyList.indexOf(server) < 0)
				server.tag_b = true;
		}

		// Runs the synchronous path, so every server's tag_o is filled before the matching loop
		// reads it.
		if (!this.initialize(serverList, false))
			return false;

		if (vecDiskGroup == null || vecDiskGroup.size() == 0)
			return false;

		boolean serverDiskInfoNull = false;
		boolean diskTableSelected = false;
		StructDiskGroup diskGroupItem = null;
		ResObject serverItem = null;
		StructDynamicDiskInfo diskInfoItem = null;
		for (int i = 0; i < serverList.size(); i++) {
			ResObject server = serverList.get(i);
			StructDiskGroup diskGroup = null;
			if (vecDiskGroup.size() > i)
				diskGroup = vecDiskGroup.get(i);
			if (diskGroup != null && diskGroupItem == null) {
				diskGroupItem = diskGroup;
				serverItem = server;
			}

			if (server.tag_o != null) {
				StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo) server.tag_o;
				if (diskInfo.getVolumeCount() > 0 && diskInfo.isExistVolumeInList(diskGroup.getVolumeList())) {
					if (diskInfoItem == null) {
						diskInfoItem = diskInfo;
						diskGroupItem = diskGroup;
						serverItem = server;
					}
					lsServer.setSelectedValue(server, true);
					this.initDiskTable(diskInfo);
					this.selectDiskTable(diskGroup.getVolumeList(), diskGroup.getDiskIntList());
					diskTableSelected = true;
					// Stops at the first server that matches, so servers after it are not checked
					// for missing disk info.
					break;
				}
			} else {
				serverDiskInfoNull = true;
			}
		}

		if (diskInfoItem == null && pnlShow != null)
			pnlShow.setVisible(false);

		if (diskGroupItem != null && !diskTableSelected) {
			diskTableSelected = true;

			if (diskInfoItem != null && pnlShow != null)
				pnlShow.initialize(diskInfoItem);
			lsServer.setSelectedValue(serverItem, true);
			if (diskInfoItem != null)
				this.initDiskTable(diskInfoItem);
			this.selectDiskTable(diskGroupItem.getVolumeList(), diskGroupItem.getDiskIntList());
		}
		if (diskGroupItem != null)
			this.setHardwareLock(diskGroupItem.getSupportHardWareLock());

		// initComponents writes group i into selected-table row i, so there must be at least as
		// many rows as groups.
		if (!this.initComponents(vecDiskGroup))
			return false;

		m_notModiyDisk = !adjustCanTestHardLock(serverList, vecDiskGroup);
		// Returns false only when some server checked before the match lacked disk info and a
		// group was still selected. For example, if the first server has no info and the second
		// matches, the result is false.
		return !serverDiskInfoNull || !diskTableSelected || diskGroupItem == null;
	}

	public boolean isDiskLost() {
		return isDiskLost;
	}

	// Ticks the table rows whose volume equals one in the list. Volumes not present in the table
	// are appended as ticked rows with tag_l 1. Each volume goes through selectDynamicVolume,
	// which rebuilds the disk string.
	private boolean selectDiskTable(Vector<StructDynamicVolInfo> volList) {
		if (volList == null || volList.isEmpty())
			return false;

		Vector<StructDynamicVolInfo> list = new Vector<StructDynamicVolInfo>(volList);
		for (int i = 0; i < tbModel.getRowCount(); i++) {
			ResObject item = (ResObject) tbModel.getValueAt(i, 0);

			StructDynamicVolInfo vol = (StructDynamicVolInfo) item.tag_o;
			int index = list.indexOf(vol);
			if (index != -1) {
				list.remove(index);
				item.tag_b = true;
				this.selectDynamicVolume(vol, true);
			}
		}
		if (list.isEmpty())
			return true;

		for (int i = 0; i < list.size(); i++) {
			StructDynamicVolInfo vol = list.get(i);
			ResObject item = new ResObject(vol, false);
			item.tag_s = vol.getVolumeLabel();
			item.tag_l = 1;
			item.tag_b = true;

			tbModel.addRow(new Object[] { item, vol.getDiskListStr(), vol.getVolumeRaidStr() });
			this.selectDynamicVolume(vol, true);
		}
		return true;
	}

	// Same as the overload above, but it matches on volume bases. Bases not present in the table
	// are wrapped in a new StructDynamicVolInfo built from diskList.
	private boolean selectDiskTable(Vector<StructDynamicVolBase> volList, Vector<Integer> diskList) {
		if (volList == null || volList.isEmpty())
			return false;

		@SuppressWarnings("rawtypes")
		Vector<StructDynamicVolBase> list = new Vector<StructDynamicVolBase>(volList);
		for (int i = 0; i < tbModel.getRowCount(); i++) {
			ResObject item = (ResObject) tbModel.getValueAt(i, 0);
			StructDynamicVolInfo vol = (StructDynamicVolInfo) item.tag_o;
			int index = list.indexOf(vol.getVolumeBase());
			if (index != -1) {
				list.remove(index);
				item.tag_b = true;
				this.selectDynamicVolume(vol, true);
			}
		}
		if (list.isEmpty())
			return true;

		for (int i = 0; i < list.size(); i++) {
			StructDynamicVolBase base = list.get(i);
			StructDynamicVolInfo vol = new StructDynamicVolInfo(diskList);
			vol.setVolumeBase(base);
			ResObject item = new ResObject(vol, false);
			item.tag_s = vol.getVolumeLabel();
			item.tag_l = 1;
			item.tag_b = true;

			tbModel.addRow(new Object[] { item, vol.getDiskListStr(), vol.getVolumeRaidStr() });
			this.selectDynamicVolume(vol, true);
		}
		return true;
	}

	// Row i of the selected table receives group i's disk string and, when shared lock is
	// supported, its lock flag.
	private boolean initComponents(Vector<StructDiskGroup> vecDiskGroup) {
		for (int i = 0; i < vecDiskGroup.size(); i++) {
			StructDiskGroup group = vecDiskGroup.get(i);
			ResObject disk = (ResObject) tbSelModel.getValueAt(i, 1);
			disk.tag_s = group.getDiskListStr();

			if (ResProduct.isSupportShareDiskLock()) {
				ResObject diskLockData = (ResObject) tbSelModel.getValueAt(i, 2);
				diskLockData.tag_b = group.isDiskLock();
			}
		}
		return true;
	}

	// Rebuilds both server views under the lock with isInit set, so the listeners stay quiet.
	// addServerItem skips hosts that are already listed. Returns false for a null or empty input.
	// The async path fetches in the background and selects the first server; the sync path fetches
	// immediately. It then copies each server's shared-lock support into its lock cell.
	private boolean initialize(Vector<ResObject> serverList, boolean async) {
		if (serverList == null || serverList.isEmpty())
			return false;

		synchronized (lock) {
			isInit = true;
			lsServerModel.removeAllElements();
			tbSelModel.setRowCount(0);
			for (ResObject server : serverList) {
				addServerItem(server, false);
			}

			lsServer.setSelectedIndex(-1);
			isInit = false;
			if (lsServerModel.isEmpty())
				return false;
		}

		if (async) {
			getDynamicDiskInfo(serverList);
			lsServer.setSelectedIndex(0);
		} else {
			doGetDynamicDiskInfo(serverList);
		}

		if (ResProduct.isSupportShareDiskLock()) {
			// i walks the input list, while j walks the selected-table rows and advances only for
			// servers found in the list.
			for (int i = 0, j = 0; i < serverList.size(); i++) {
				if (isInServerList(serverList.get(i))) {
					ResObject diskLockData = (ResObject) tbSelModel.getValueAt(j, 2);
					StructDynamicDiskInfo info = (StructDynamicDiskInfo) serverList.get(i).tag_o;
					if (info != null)
						diskLockData.tag_o = info.isSupportShareDiskLock();
					j++;
				}
			}
		}

		return true;
	}

	// Returns false as soon as any resource using any of the groups on any server reports online
	// status. Null groups and groups with no users are skipped.
	private boolean adjustCanTestHardLock(Vector<ResObject> serverlist, Vector<StructDiskGroup> vecDiskGroup) {
		for (int i = 0; i < serverlist.size(); i++) {
			ResHost server = (ResHost) serverlist.get(i).host;
			for (int j = 0; j < vecDiskGroup.size(); j++) {
				StructDiskGroup dg = vecDiskGroup.get(j);
				if (dg == null)
					continue;

				Vector<StructResBaseInfo> exsitList = ResOperate.getDiskOrNicGroupInUse(server, dg.getGroupId(), 1);
				if (exsitList == null || exsitList.size() <= 0)
					continue;
				for (int k = 0; k < exsitList.size(); k++) {
					StructResBaseInfo resInfo = exsitList.get(k);
					StructResStatus resStatus = ResOperate.getResourceStatus(server, resInfo.getResGroupId(), resInfo.getResourceId());
					if (resStatus != null && resStatus.isOnlineStatus())
						return false;
				}

			}

		}

		return true;
	}

	// Adds a server to the list and a row to the selected table. In the row's disk cell, tag_o
	// holds the vector of volumes ticked for that server and tag_s holds its disk string. Its
	// tag_b decides whether adjustServerDiskNumber rewrites the string. With getDiskInfo set, it
	// also starts a background fetch and copies lock support into the new row.
	private boolean addServerItem(ResObject server, boolean getDiskInfo) {
		if (server == null)
			return false;
		synchronized (lock) {
			if (this.isInServerList(server))
				return false;
			lsServerModel.addElement(server);
			tbSelModel.addRow(new Object[] { server, new ResObject(new Vector(), 0, "", server.tag_b), new ResObject(true, !ResProduct.isHanGuo()) });
		}

		if (getDiskInfo) {
			getDynamicDiskInfo(server);
			if (ResProduct.isSupportShareDiskLock()) {
				// the row just added for this server is the last one
				ResObject diskLockData = (ResObject) tbSelModel.getValueAt(tbSelModel.getRowCount() - 1, 2);
				StructDynamicDiskInfo info = (StructDynamicDiskInfo) server.tag_o;
				if (info != null)
					diskLockData.tag_o = info.isSupportShareDiskLock();
			}
		}
		return true;
	}

	// Lower-cases and trims the whole string, splits it on ';', and requires each part to start
	// with "disk". For example, "Disk3;disk5" gives [3, 5]. A space after a ';' breaks the prefix
	// and throws an Error. parseByte accepts only -128 to 127, so larger numbers throw
	// NumberFormatException. An empty string gives an empty list.
	private Vector<Byte> getDiskListByString(String str) {
		Vector<Byte> list = new Vector<Byte>();
		if (ResString.isNull(str))
			return list;
		String[] strList = str.toLowerCase().trim().split(";");
		if (strList != null && strList.length > 0) {
			for (int i = 0; i < strList.length; i++) {
				if (!strList[i].startsWith("disk"))
					throw new Error("Disk number formated error!(" + str + ")");
				list.add(Byte.parseByte(strList[i].substring(4)));
			}

		}
		return list;
	}

	// Matches by host identity. Returns null when either host is null or the server is not listed.
	private StructDynamicDiskInfo getServerDiskInfo(ResObject server) {
		synchronized (lock) {
			for (int i = 0; i < lsServerModel.size(); i++) {
				ResObject item = (ResObject) lsServerModel.get(i);
				if (item != null && item.host != null && server.host != null && item.host == server.host) {
					return (StructDynamicDiskInfo) (item.tag_o);
				}
			}
			return null;
		}
	}

	// Toggles the tick of one volume row. If selectDynamicVolume refuses, the tick is flipped
	// back. isInit is true on this path, so selectDynamicVolume skips its previous-server prompt
	// here.
	private void dynamicDiskSelectedChanged(int tableRow) {
		ResObject item = null;
		synchronized (lock) {
			if (tableRow < 0 || tableRow >= tbModel.getRowCount())
				return;
			isInit = true;
			item = (ResObject) tbModel.getValueAt(tableRow, 0);
			if (item != null) {
				item.tag_b = !item.tag_b;
				if (!this.selectDynamicVolume((StructDynamicVolInfo) item.tag_o, item.tag_b)) {
					item.tag_b = !item.tag_b;
				}
			}
			isInit = false;
		}

		tbDisk.repaint();
	}

	// Returns false when the volume is null, no server is selected, or the user declines clearing
	// the previous server. Otherwise it adds or removes the volume in m_selVol and in the current
	// row's volume vector. It then rebuilds the row's disk string from the union of disks of all
	// m_selVol volumes, in order of first appearance. For example, volumes on [1, 2] and [2, 3]
	// give "disk1;disk2;disk3".
	private boolean selectDynamicVolume(StructDynamicVolInfo vol, boolean b) {
		if (vol == null)
			return false;
		Vector<ResObject> volObj = new Vector<ResObject>();
		synchronized (lock) {
			Vector<StructDynamicVolInfo> volList = m_selVol;
			int index = lsServer.getSelectedIndex();
			if (index == -1)
				return false;

			// Runs only after a real switch of server. If the previous server still has ticked
			// volumes, the user must agree to clear them or the change is refused.
			if (m_preServer != null && m_preServer != m_server && !isInit) {
				ResObject srv = null;
				ResObject disk = null;
				for (int i = 0; i < tbSelModel.getRowCount(); i++) {
					srv = (ResObject) tbSelModel.getValueAt(i, 0);
					disk = (ResObject) tbSelModel.getValueAt(i, 1);

					if (srv == m_preServer && disk != null && disk.tag_o != null) {
						Vector<StructDynamicVolInfo> list = (Vector<StructDynamicVolInfo>) disk.tag_o;
						if (!list.isEmpty()) {
							int str = ResComponentFactory.showConfirmDialog(ResString.convertFormatString(ResLanguage.msgbox_is_clear_server_disk_select.toString(), new String[] { srv.tag_s }), ResLanguage.msgbox_title_query
									.toString(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
							if (JOptionPane.YES_OPTION == str)
								list.clear();
							else
								return false;
						}
						break;
					}
				}
			}

			// The list's selected index doubles as the selected-table row, which is valid because
			// both hold servers in the same order.
			ResObject server = (ResObject) tbSelModel.getValueAt(index, 0);
			ResObject selVol = (ResObject) tbSelModel.getValueAt(index, 1);
			if (b && volList.indexOf(vol) == -1)
				volList.add(vol);
			if (!b && volList.indexOf(vol) >= 0)
				volList.remove(vol);
			Vector<StructDynamicVolInfo> volServer = (Vector<StructDynamicVolInfo>) selVol.tag_o;
			if (b && volServer.indexOf(vol) == -1)
				volServer.add(vol);
			if (!b && volServer.indexOf(vol) >= 0)
				volServer.remove(vol);

			String str = "";
			Vector<Byte> diskList = new Vector<Byte>();
			for (int i = 0; i < volList.size(); i++) {
				StructDynamicVolInfo v = volList.get(i);
				Vector<Byte> volNoList = v.getVolumeBase().getRelyDiskByteList();
				for (int j = 0; j < volNoList.size(); j++) {
					Byte no = volNoList.get(j);
					if (!diskList.contains(no))
						diskList.add(no);
				}
			}
			boolean isHasDiskFixed = false;
			for (int i = 0; i < diskList.size(); i++) {
				// Written in the same diskN form that getDiskListByString parses back.
				str += "disk" + ResTools.byteToUByte(diskList.get(i)) + (i < diskList.size() - 1 ? ";" : "");
				if (m_diskInfo != null) {
					if (m_diskInfo.getDiskCount() > 0) {
						// The fixed flag is read by disk number.
						if (m_diskInfo.getDiskFixedByNo(diskList.get(i)) == 1)
							isHasDiskFixed = true;
					}
				}
			}

			// Any fixed disk forces the lock to NONE, disables the combo and turns auto numbering
			// on. Without one, the combo is re-enabled and the user's auto-number choice is
			// restored.
			if (isHasDiskFixed) {
				cbDiskLock.setSelectedIndex(0);
				cbDiskLock.setEnabled(false);
				chkAutoDiskNumber.setSelected(true);
			} else {
				cbDiskLock.setEnabled(true);
				chkAutoDiskNumber.setSelected(defAutoDiskNumber);
			}
			// Renumbering of the other servers runs only when the string actually changed.
			if (!ResString.isEqual(selVol.tag_s, str)) {
				selVol.tag_s = str;
				autoSelectServerDisk(server);
			}
			if (m_dlgParent != null) {
				for (int i = 0; i < volList.size(); i++) {
					ResObject obj = new ResObject();
					obj.tag_s = volList.get(i).getVolumeLabel();
					obj.tag_o = volList.get(i);
					volObj.add(obj);
				}
			}
		}

		// The parent dialog is notified outside the lock, with one label/volume pair per volume in
		// m_selVol.
		if (m_dlgParent != null)
			m_dlgParent.notifyFirstPartionListChanged(volObj);
		tbSel.repaint();
		return true;
	}

	// When auto numbering is possible, it takes the edited server's disk IDs and maps them to disk
	// numbers on every flagged row through adjustServerDiskNumber, then restores the user's
	// checkbox choice. Otherwise it builds a list of the other rows' servers.
	private void autoSelectServerDisk(ResObject server) {
		Vector<ResObject> failList = null;

		if (adjustAutoDiskNumber()) {
			Vector<byte[]> idList = null;
			try {
				idList = this.getSelectedDiskIDList(server);
			} catch (Throwable e) {
			}
			failList = adjustServerDiskNumber(idList);
			chkAutoDiskNumber.setSelected(defAutoDiskNumber);
		} else {
			synchronized (lock) {
				failList = new Vector<ResObject>();
				for (int i = 0; i < tbSelModel.getRowCount(); i++) {
					ResObject item = (ResObject) tbSelModel.getValueAt(i, 0);
					if (item.tag_s == server.tag_s)
						continue;
					failList.add(item);
				}
			}
		}

		if (isModifyDisk) {
		}
	}

	// Returns true when the number of servers differs from the recorded one, or when any recorded
	// host is missing from the current list (identity match). With no current servers it returns
	// whether the recorded list is empty too.
	private boolean isServerChange() {
		Vector<ResObject> srvList = getServerList();
		if (srvList.isEmpty())
			return m_oldServerIDList.isEmpty();

		boolean isFound = false;
		if (m_oldServerIDList.size() == srvList.size()) {
			for (int i = 0; i < m_oldServerIDList.size(); i++) {
				isFound = false;
				for (int j = 0; j < srvList.size(); j++) {
					if (m_oldServerIDList.get(i) == srvList.get(j).host) {
						isFound = true;
						break;
					}
				}

				if (!isFound)
					break;
			}
		}

		return !isFound;
	}

	// Compares the first server's disk numbers with the recorded ones, in order. So [1, 2] against
	// [2, 1] counts as changed.
	private boolean isDiskChanged() {
		Vector<ResObject> srvList = getServerList();
		if (srvList.isEmpty())
			return m_oldServerIDList.isEmpty();

		Vector<Byte> diskList = getSelectedDiskNoList(srvList.get(0));
		if (m_oldDiskList.size() != diskList.size())
			return true;
		if (Arrays.equals(m_oldDiskList.toArray(), diskList.toArray()))
			return false;
		return true;
	}

	// True only when the servers are the same as recorded and the disks differ.
	private boolean isServerOrDiskChanged() {
		return !isServerChange() && isDiskChanged();
	}

	// Compares hosts by identity, not by server name.
	private boolean isInServerList(ResObject server) {
		if (server == null)
			return false;
		synchronized (lock) {
			for (int i = 0; i < lsServerModel.size(); i++) {
				ResObject item = (ResObject) lsServerModel.get(i);
				if (item.host == server.host)
					return true;
			}
			return false;
		}
	}

	// For each row whose disk cell has tag_b set, it rewrites the disk string with the numbers
	// that server uses for the given disk IDs. Rows whose server lacks info or cannot map the IDs
	// go into the returned list. A null ID list puts every flagged row there.
	private Vector<ResObject> adjustServerDiskNumber(Vector<byte[]> diskList) {
		Vector<ResObject> failList = new Vector<ResObject>();
		synchronized (lock) {
			for (int i = 0; i < tbSelModel.getRowCount(); i++) {
				ResObject server = (ResObject) tbSelModel.getValueAt(i, 0);
				ResObject disk = (ResObject) tbSelModel.getValueAt(i, 1);
				if (disk.tag_b) {
					StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo) server.tag_o;
					if (diskList != null && diskInfo != null && diskInfo.isSupportAutoDiskNo(diskList)) {
						Vector<Byte> diskNo = diskInfo.getDiskNoList(diskList);
						String str = "";
						for (int j = 0; j < diskNo.size(); j++) {
							str += "disk" + ResTools.byteToUByte(diskNo.get(j)) + (j < diskNo.size() - 1 ? ";" : "");
						}
						disk.tag_s = str;
					} else {
						failList.add(server);
					}
				}
			}
		}
		return failList;
	}

	// Decides from the list's selected server. It uses the ID-based check when full disk info
	// exists and the per-number check otherwise. An exception leaves the answer true, as do no
	// server, no info or an empty selection. The checkbox is updated only while the parameter
	// controls are enabled, and it is unchecked only when a server is selected.
	private boolean adjustAutoDiskNumber() {
		boolean canAutoDiskNumber = true;
		ResObject server = null;
		synchronized (lock) {
			server = (ResObject) lsServer.getSelectedValue();
		}

		if (server != null) {
			StructDynamicDiskInfo diskInfo = getServerDiskInfo(server);
			if (diskInfo != null) {
				canAutoDiskNumber = true;
				if (diskInfo.getDiskInfo() != null) {
					try {
						Vector<byte[]> diskIdList = this.getSelectedDiskIDList(server);
						if (!diskIdList.isEmpty())
							canAutoDiskNumber = diskInfo.getDiskInfo().isSupportAutoDiskNo(diskIdList);
					} catch (Throwable e) {
					}
				} else {
					Vector<Byte> diskList = this.getSelectedDiskNoList(server);
					if (!diskList.isEmpty()) {
						for (int i = 0; i < diskList.size(); i++) {
							if (!diskInfo.isSupportAutoDiskNo((byte) diskList.get(i))) {
								canAutoDiskNumber = false;
								break;
							}
						}
					}
				}
			}
		}

		if (this.isParamCompEnabled) {
			if (canAutoDiskNumber) {
				chkAutoDiskNumber.setEnabled(true);
			} else {
				chkAutoDiskNumber.setEnabled(false);
				if (null != server)
					chkAutoDiskNumber.setSelected(false);
			}
		}
		return canAutoDiskNumber;
	}

	// Starts the fetch through execAsyncMethod by method name and always returns true.
	public boolean getDynamicDiskInfo(Vector<ResObject> server) {
		mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "doGetDynamicDiskInfo", new Object[] { server });
		return true;
	}

	// Starts no fetch and returns false when the host is null, offline or not logged on.
	private boolean getDynamicDiskInfo(ResObject server) {
		if (server == null)
			return false;

		ResHost resHost = (ResHost) server.host;
		if (resHost != null) {
			if (ResSys.isServerOnline((ResHost) server.host) == false || ResSys.isServerLogon((ResHost) server.host) == false)
				return false;
		} else {
			return false;
		}

		mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "doGetDynamicDiskInfo", new Object[] { server });
		return true;
	}

	// Clears only the disk strings. The per-server volume vectors in tag_o are kept.
	private void clearSelectValue() {
		synchronized (lock) {
			for (int i = 0; i < tbSelModel.getRowCount(); i++) {
				ResObject item = (ResObject) tbSelModel.getValueAt(i, 1);
				item.tag_s = "";
			}
		}
	}

	// Resets the volume table for the list's selected server. It updates m_diskInfo and m_server,
	// clears m_selVol and every row's disk string, and re-evaluates auto numbering before adding
	// rows. Rows are added unticked. isInit is reset on the null-info early return as well.
	private void initDiskTable(StructDynamicDiskInfo diskInfo) {
		synchronized (lock) {
			isInit = true;
			tbModel.setRowCount(0);
			m_diskInfo = diskInfo;
			m_server = (ResObject) lsServer.getSelectedValue();
			m_selVol.clear();
			this.clearSelectValue();
			adjustAutoDiskNumber();
			if (pnlShow != null) {
				pnlShow.initialize(diskInfo);
			}
			if (diskInfo == null) {
				isInit = false;
				return;
			}

			Vector<StructDynamicVolInfo> volList = diskInfo.getDynamicVolumeList();
			for (int i = 0; i < volList.size(); i++) {
				StructDynamicVolInfo vol = volList.elementAt(i);

				if (vol != null) {
					ResObject item = new ResObject(vol, false);
					item.tag_s = vol.getVolumeLabel();
					tbModel.addRow(new Object[] { item, vol.getDiskListStr(), vol.getVolumeRaidStr() });
				}
			}
			isInit = false;
		}
		tbSel.repaint();
	}

	// Sends the lock test command for the chosen lock code. Success requires the returned support
	// mask to contain every bit of that code. For example, code 4 with mask 6 passes (6 & 4 = 4),
	// while mask 2 fails. Every outcome sets isTestDiskLockSucc and shows a dialog on failure.
	private boolean isActiveSelectDiskSupportDiskLock(ResHost localServer, int remoteNode, Vector<Byte> localDisk, Vector<Byte> remoteDisk) {
		ResObject diskLock = (ResObject) cbDiskLock.getSelectedItem();
		StructTestDisk test = new StructTestDisk();
		test.initialize(remoteNode, localDisk, remoteDisk, diskLock.tag_i);
		ResObject out = ResSys.executeCommand(localServer, new StructResSysCmd(ResCmdId.KERNEL_CMD_DISKLOCKTEST, test));
		if (out.tag_i == 0) {
			StructResTestDisk ret = (StructResTestDisk) out.tag_o;
			if (!((ret.getSupportHardLock() & diskLock.tag_i) == diskLock.tag_i)) {
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguageTools.getResource("MSGBOX_NOT_SUPPORT_HARDWARE_LOCK"), new String[] { diskLock.toString() }));
				isTestDiskLockSucc = false;
				return false;
			}
			isTestDiskLockSucc = true;
			return true;
		} else {
			ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_TEST_HARDWARE_LOCK_FAILED") + "[" + out.tag_i + "]");
			isTestDiskLockSucc = false;
			return false;
		}
	}

	// The list's selected server is tested locally, and the first other server provides the remote
	// disk numbers. -1 is passed as the remote node. Index 1 with a single server in a RoseCluster
	// is rejected up front. On failure the combo is rolled back to lastSelectedItem, with
	// isAutoRollback set so the listener keeps the old value. It is public because
	// adjustTestDiskState starts it by name.
	public void doTestDiskLockSuport(Vector<ResObject> srvList) {
		if (srvList == null)
			srvList = getServerList();
		if (srvList == null)
			return;
		ResObject localServer = null;
		ResObject remoteServer = null;
		int index = lsServer.getSelectedIndex();
		if (index == -1)
			return;
		// The list's selected index is used into srvList, so srvList must follow the list model's
		// order.
		localServer = srvList.get(index);
		for (int i = 0; i < srvList.size(); i++) {
			if (i == index)
				continue;
			remoteServer = srvList.get(i);
			break;
		}

		if (srvList.size() == 1 && cbDiskLock.getSelectedIndex() == 1 && mExtOperate.isRoseCluster()) {
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_one_server_cannot_support_scsi2.toString());
			isTestDiskLockSucc = false;
			return;
		}

		Vector<Byte> localDisk = getSelectedDiskNoList(localServer);
		Vector<Byte> remoteDisk = remoteServer == null ? new Vector<Byte>() : getSelectedDiskNoList(remoteServer);
		if (!isActiveSelectDiskSupportDiskLock((ResHost) localServer.host, -1, localDisk, remoteDisk)) {
			isAutoRollback = true;
			cbDiskLock.setSelectedItem(lastSelectedItem);
			return;
		}
	}

	// Returns true as soon as any selected disk of any server has a non-zero fixed flag, and
	// disables the lock controls in that case.
	public boolean adjustFixed() {
		Vector<ResObject> serverList = getServerList();
		for (int i = 0; i < serverList.size(); i++) {
			ResObject server = serverList.get(i);
			Vector<Byte> fixed = this.getSelectedDiskFixedList(server);
			for (int j = 0; j < fixed.size(); j++) {
				if (fixed.get(j) != 0) {
					this.setTestDiskLockEnabled(false);
					return true;
				}
			}
		}

		return false;
	}

	// Returns true without testing when the parameters are disabled, when the server/disk check is
	// false, when the lock is NONE, or when any row has no disk string. Otherwise it starts
	// doTestDiskLockSuport through execAsyncMethod and returns isTestDiskLockSucc as it stands
	// when that call returns.
	public boolean adjustTestDiskState() {
		if (!isParamCompEnabled)
			return true;
		if (!isServerOrDiskChanged()) {
			return true;
		}
		if (cbDiskLock.getSelectedItem().toString().equals("NONE")) {
			return true;
		}

		boolean bToTest = true;
		int rows = tbSelModel.getRowCount();
		for (int i = 0; i < rows; i++) {
			Object obj = tbSelModel.getValueAt(i, 1);
			if (!(obj instanceof ResObject)) {
				bToTest = false;
				break;
			} else {
				ResObject rObj = (ResObject) obj;
				if (ResString.isNull(rObj.tag_s)) {
					bToTest = false;
					break;
				}
			}
		}
		final Vector<ResObject> srvList = getServerList();
		if (!bToTest) {
			return true;
		} else {
			mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "doTestDiskLockSuport", new Object[] { srvList });
			return isTestDiskLockSucc;
		}
	}

	// Selects the matching selected-table row later through invokeLater. It records the previous
	// and current server. In init, restricted or locked states it stops there. A server without
	// info triggers a background fetch. Otherwise the volume table is rebuilt, rows of the other
	// modifiable servers are flagged for renumbering, and this server's saved volumes are ticked
	// again.
	private void lsServer_selectChanged(ListSelectionEvent e) {
		final int index = lsServer.getSelectedIndex();
		if (index == -1)
			return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				tbSel.getSelectionModel().setSelectionInterval(index, index);
			}
		});

		ResObject server = null;
		synchronized (lock) {
			server = (ResObject) lsServerModel.get(index);
			if (m_server == server)
				return;
			m_preServer = m_server;
			m_server = server;
			if (isInit || !m_notModifyList.isEmpty() || m_notModiyDisk)
				return;
		}
		if (server == null)
			return;
		if (server.tag_o == null) {
			getDynamicDiskInfo(server);
		} else {
			this.initDiskTable((StructDynamicDiskInfo) server.tag_o);
			for (int i = 0; i < tbSelModel.getRowCount(); i++) {
				ResObject item = (ResObject) tbSelModel.getValueAt(i, 0);
				ResObject disk = (ResObject) tbSelModel.getValueAt(i, 1);
				// Flags rows for adjustServerDiskNumber: modifiable servers other than the one now
				// being edited.
				disk.tag_b = item.tag_b && item.host != server.host;
			}
			ResObject disk = (ResObject) tbSelModel.getValueAt(index, 1);
			// initDiskTable cleared the disk strings and m_selVol. Re-ticking the saved volumes
			// rebuilds this row's string and renumbers the others.
			this.selectDiskTable((Vector<StructDynamicVolInfo>) disk.tag_o);
		}
	}

	private void tbSel_selectChanged(ListSelectionEvent e) {
		synchronized (lock) {
			if (isInit)
				return;
		}
		if (pnlShow != null) {
		}
	}

	// Shows the clicked volume in the companion panel, unless a bulk update is running.
	private void tbDisk_selectChanged(ListSelectionEvent e) {
		synchronized (lock) {
			if (isInit)
				return;
		}
		if (pnlShow != null) {
			int row = tbDisk.getSelectedRow();
			if (row >= 0) {
				ResObject vol = (ResObject) tbModel.getValueAt(row, 0);
				pnlShow.setSelectVol((StructDynamicVolInfo) (vol.tag_o));
			}
		}
	}

	// Opens the relations dialog only when every row's server has a non-empty disk list. The
	// dialog works on tbSelModel itself, and the panel repaints afterwards.
	private void btnSetDisk_actionPerformed(ActionEvent e) {
		int i = 0, rowCount = tbSelModel.getRowCount();
		if (rowCount == 0) {
			// No Disk Info
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_get_disk_list_failed.tag_s);
			return;
		}

		for (i = 0; i < rowCount; i++) {
			StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo) ((ResObject) tbSelModel.getValueAt(i, 0)).tag_o;
			if (diskInfo == null || diskInfo.getDiskList().size() == 0) {
				// No Disk Info
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_get_disk_list_failed.tag_s);
				return;
			}
		}

		// Open the disk relations dialog
		new ResDlgChangeDiskRelations(m_dlgParent, tbSelModel, mExtOperate);
		this.repaint();
	}

	// Called from mousePressed. Only a left press in the leftmost 20 pixels of column 0 toggles a
	// volume, and only while the table is enabled and the group is not locked by an online
	// resource.
	private void tbDisk_mouseClicked(MouseEvent e) {
		if (!ResTools.isLeftMouseKey(e))
			return;
		if (tbDisk.isEnabled() == false || m_notModiyDisk)
			return;

		Point p = e.getPoint();
		int row = tbDisk.rowAtPoint(p);
		int clomn = tbDisk.columnAtPoint(p);
		if (clomn == 0 && p.x < 20) {
			dynamicDiskSelectedChanged(row);
		}
	}

	// Routes each selection event by its source: the server list, the selected table's selection
	// model, or the volume table's selection model.
	class SymListSelection implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			Object obj = e.getSource();
			if (obj == lsServer)
				lsServer_selectChanged(e);
			else if (obj == tbSel.getSelectionModel())
				tbSel_selectChanged(e);
			else if (obj == tbDisk.getSelectionModel())
				tbDisk_selectChanged(e);
		}
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnSetDisk)
				btnSetDisk_actionPerformed(e);
		}
	}

	// Presses on the volume table toggle volumes. Clicks on the auto-number checkbox store the
	// user's choice in defAutoDiskNumber.
	class SymMouseAdapter extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			if (e.getSource() == tbDisk)
				tbDisk_mouseClicked(e);
		}

		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == chkAutoDiskNumber) {
				defAutoDiskNumber = chkAutoDiskNumber.isSelected();
			}
		}
	}

	// DESELECTED records the outgoing item. A SELECTED event caused by code only consumes
	// isAutoRollback. Selecting NONE is not recorded, so a switch from SCSI3 to NONE leaves
	// lastSelectedItem at SCSI3.
	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				lastSelectedItem = e.getItem();
			} else if (e.getStateChange() == ItemEvent.SELECTED) {
				if (isAutoRollback) {
					isAutoRollback = false;
					return;
				}
				if (e.getItem().toString().equals("NONE"))
					return;
				lastSelectedItem = cbDiskLock.getSelectedItem();
			}
		}
	}

	// Hides the lock combo, the whole parameter row and the server list, leaving the volume and
	// selected tables visible.
	public void hideSomeComponentsForReplace() {
		cbDiskLock.setVisible(false);
		pnlParam.setVisible(false);
		pnlServer.setVisible(false);
	}
}
