/*
 * Edits a pair of arbitration disks, one for each server of a two-server pair, in a modal dialog.
 * The result is either sent as a create or modify command to a server, or handed to a
 * PanelArbitralGroup. The caller picks a mode by calling one initializer (inititialCreateData,
 * initialModifyData, initialAddList or initialModifyList), which fills a two-row table: row 0 is
 * smallServer and row 1 is bigServer. On Linux (osType 0) the disk cell holds a RoseObject, with
 * tag_o the filtered disk list and tag_i the chosen index, and it is edited through a combo box;
 * other systems use a typed path string. OK runs checkValid, buildStruct and an unchanged-data
 * test on the event thread, then starts run() on a new thread for the mode-specific action;
 * setStatus, setIsRecover and setExistArbitralList must come before the initializer that reads
 * them.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import panel.PanelArbitralGroup;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructDiskBaseData;
import struct.StructGroupArbitralDisk;
import struct.StructGroupDisk;
import struct.StructGroupDiskList;
import struct.StructResArbitral;
import struct.StructRsbGUID;
import struct.struct_basic_disk_info;
import struct.struct_basic_disk_list;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * The Runnable side is the body the OK handler starts on its own thread; the two interfaces supply
 * the help page lookup and the Escape-key handling below.
 */
public class DlgArbitralDisk extends JDialog implements
		InterfaceHelpOnline, InterfaceKeyEvent, Runnable {
	// 对话框固定属性
	private final static int DLG_WIDTH = 550;
	/**
	 * Used as the height unless RoseConst.isOemHIK is set, in which case putComponents uses 347
	 * instead.
	 */
	private final static int DLG_HEIGHT = 322;
	private static final long serialVersionUID = 1L;

	/** 创建/修改对话框的组件 */
	// 仲裁磁盘组名
	private JLabel lbGroupName = new JLabel();
	private RTextField2 tfGroupName = new RTextField2();
	/**
	 * Suggested group name from RoseSys, set only by the create and add initializers; unticking
	 * "select existing disk" puts this value back into the name field.
	 */
	private String groupName = null;

	// 确定/取消按钮
	private JButton btnOk = new JButton();
	private JButton btnCancle = new JButton();

	// 主panel
	private JPanel plArbitral = new JPanel();

	// table pane
	private JScrollPane spTable = new JScrollPane();

	// 选择已存在磁盘
	private JCheckBox cbSelectExistDisk = new JCheckBox();
	// 磁盘列表面板
	private JPanel plDisk = new JPanel();
	/**
	 * Two rows, one per server, in the order small then big; buildStruct, checkValid, clearData
	 * and the listeners all address rows 0 and 1 directly.
	 */
	private JTable tbDisk = new JTable();

	// 已存在仲裁磁盘组的下拉列表框
	private JComboBox<RoseObject> existDiskGroupList = new JComboBox<RoseObject>();

	/**
	 * Built with the int list {1}, the index of the column that initCellEditor gives a custom
	 * editor.
	 */
	private ModelPartialReadonlyTable model;

	/**
	 * The value the dialog produces: buildStruct fills it from the table, or replaces it with the
	 * selected existing group, and run() sends or hands it on.
	 */
	private StructGroupDisk groupDisk = new StructGroupDisk(); // 仲裁磁盘组的信息
	/**
	 * Set by inititialCreateData; run() checks the four mode flags in the order create, modify,
	 * add, modify-list, so only the first one set takes effect.
	 */
	private boolean isCreate = false; // 是否是创建仲裁磁盘
	private boolean isModify = false; // 是否是修改空仲裁磁盘
	/**
	 * Set by initialAddList; in this mode and isModifyList, run() passes the result to parent
	 * instead of sending a server command.
	 */
	private boolean isAddToList = false; // 是否是加入Server的仲裁列表

	private boolean isModifyList = false; // 是否是修改服务器列表的仲裁磁盘
	/**
	 * Assigned only by initialAddList and initialModifyList, and only read in the matching
	 * branches of run().
	 */
	private PanelArbitralGroup parent; // 仲裁磁盘组父窗口
	/**
	 * Shown only on Linux; when ticked, checkIsExist compares disks by disk ID, otherwise by disk
	 * number, and its state is saved as the group's flag.
	 */
	private JCheckBox cbAutoNo = new JCheckBox();
	/**
	 * Set through setIsRecover before initialModifyList; it keeps controls enabled for a group on
	 * an existing disk and routes existing-group selections in run() through isFormatDisk.
	 */
	private boolean isRecover = false;
	/**
	 * Baseline copy taken by the modify initializers; btnOkActionPerforme compares against it to
	 * close without sending when nothing changed, and isFormatDisk uses its group ID and disks.
	 */
	private StructGroupDisk groupDiskOld = new StructGroupDisk(); // 保存原始数据
	/**
	 * False until setStatus(true); initialModifyData reads it, so setStatus must be called first
	 * or the rows are built display-only.
	 */
	private boolean isModifyAble = false; // 是否允许修改

	/**
	 * Replaced by setExistArbitralList; it feeds the existing-group combo and is scanned by
	 * checkIsExist for name and disk clashes.
	 */
	private Vector<StructGroupDisk> existArbitralList = new Vector<StructGroupDisk>(); // 已存在的仲裁磁盘组列表
	/**
	 * Stamped onto groupDisk by buildStruct when the group is entered by hand.
	 */
	private StructRsbGUID guid = null;
	/**
	 * Target of the create and modify commands in run(), and the source of the stored group list
	 * read by TableModelListener_mode.
	 */
	private IOServer focusServer;
	private IOServer smallServer;
	private IOServer bigServer;

	// 0--linux; 1--aix; 2 hp-ux; 3 windows;
	private int osType = 3;

	/**
	 * 构造函数初始化
	 */
	public DlgArbitralDisk(StructRsbGUID guid, Frame parent, int osType) {
		// The frame is the owner; modality means showing the dialog blocks the caller until
		// dispose().
		super(parent);
		setModal(true);
		this.guid = guid;
		this.osType = osType;

		// Components are laid out with literal texts first; initMutilLanguage then binds the same
		// components to language resource keys.
		putComponents();
		initMutilLanguage();
	}

	private void putComponents() {
		setTitle("仲裁磁盘");

		// Two listeners: one for the "select existing disk" checkbox, the other for both buttons
		// and the existing-group combo.
		SymChangeListener changeListener = new SymChangeListener();
		SymActionListener actionListener = new SymActionListener();

		// 放置组件
		setLayout(new GridBagLayout()); // 创建表格布局

		// Outer grid: row 0 is the main panel spanning three columns and taking all spare space;
		// row 1 holds a filler panel with horizontal weight that pushes OK and Cancel to the
		// right.
		this.add(plArbitral, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		this.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5,
						5, 5, 5), 0, 0));

		this.add(btnOk, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5,
						5, 5, 5), 0, 0));

		this.add(btnCancle, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5,
						5, 5, 5), 0, 0));

		// Inner grid: row 0 checkbox and group combo, row 1 name label and field, row 2 the disk
		// table panel across both columns, row 3 the auto-number checkbox.
		plArbitral.setLayout(new GridBagLayout()); // 创建表格布局
		plArbitral.setBorder(new TitledBorder(GuiLanguageTools
				.getResource("BORDER_ARBITRAL_DISK"))); // 放置标题边框

		// 放置主panel中的组件
		cbSelectExistDisk.setText("选择已有磁盘"); // 选择已存在磁盘
		cbSelectExistDisk.setMnemonic('S'); // ALT+S快捷键
		cbSelectExistDisk.addActionListener(changeListener);

		lbGroupName.setText("仲裁磁盘组名");
		cbSelectExistDisk.setMnemonic('S');

		btnOk.setText("ok"); // OK按钮属性
		btnCancle.setText("cancel");
		btnOk.addActionListener(actionListener); // 添加事件监听
		btnCancle.addActionListener(actionListener);
		btnOk.setMnemonic('O'); // ALT+O快捷键
		btnCancle.setMnemonic('C');

		plDisk.setBorder(new TitledBorder(GuiLanguageTools
				.getResource("BORDER_ARBITRAL_DISK"))); // 放置标题边框
		plDisk.setLayout(new BorderLayout()); // 默认东西南北中布局

		// A JComboBox also fires actions on programmatic selection, so the handler acts only while
		// the checkbox is ticked.
		existDiskGroupList.addActionListener(actionListener); // 添加选择已存在磁盘事件监听器
		// Stays disabled until the checkbox is ticked, and SymChangeListener disables it again
		// when the box is cleared.
		this.existDiskGroupList.setEnabled(false); // 初始化是无可选磁盘项

		this.tfGroupName.setMaxInputLength(16);
		this.tfGroupName.setMaxInputLength(31);
		tfGroupName.addLimitChar('_');
		tfGroupName.addLimitChar('-');
		tfGroupName.addLimitChar('#');
		tfGroupName.setIncludeLimit(true);
		plArbitral.add(cbSelectExistDisk, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		plArbitral.add(existDiskGroupList, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		plArbitral.add(lbGroupName, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		plArbitral.add(tfGroupName, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		plArbitral.add(plDisk, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		plArbitral.add(cbAutoNo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 5), 0, 0));
		// Starts unticked; the create and add initializers later set it through
		// setAutoDiskNoStatus once the disk lists are known.
		cbAutoNo.setSelected(false);

		// Only the Linux layout has disk numbers and IDs, so the auto-number choice is hidden on
		// the other systems.
		if (0 == osType) {
			cbAutoNo.setVisible(true);
		} else {
			cbAutoNo.setVisible(false);
		}

		// 放置table
		plDisk.add(spTable);
		// 初始化列表
		spTable.setViewportView(tbDisk);
		// A taller row leaves room for the combo box editor in the disk column.
		tbDisk.setRowHeight(25);
		// initTabel installs a new model, so the table must already be inside the scroll pane and
		// columns are configured after it.
		initTabel();
		// Makes the table end an open cell edit when focus leaves it, so values typed just before
		// pressing OK reach the model.
		tbDisk.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// OEM版本使用不同高度的界面
		if (RoseConst.isOemHIK) {
			this.setSize(DLG_WIDTH, 347);
		} else {
			this.setSize(DLG_WIDTH, DLG_HEIGHT);
		}
	}

	/**
	 * Linux gets three columns (server, disk, disk ID) plus a listener that keeps the ID column
	 * and row 1 in step; other systems get server and path only.
	 */
	private void initTabel() {
		int[] list = { 1 };

		model = new ModelPartialReadonlyTable(list);

		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			// The listener is attached before the columns exist; it skips any event whose first
			// row is negative, so the setup events are ignored.
			model.addTableModelListener(new TableModelListener_mode());
			model.addColumn(GuiLanguageTools
					.getResource("TABLE_HEADER_TITLE_SERVER"));
			model.addColumn(GuiLanguageTools
					.getResource("TABLE_HEADER_TITLE_DISK"));
			model.addColumn(GuiLanguageTools
					.getResource("TABLE_HEADER_TITLE_DISK_ID"));
		} else {
			model.addColumn(GuiLanguageTools
					.getResource("TABLE_HEADER_TITLE_SERVER"));
			model.addColumn(GuiLanguageTools
					.getResource("TABLE_HEADER_TITLE_PATH"));
		}
		// Setting a model rebuilds the table's column model, so initCellEditor has to run after
		// this call to keep its editor.
		tbDisk.setModel(model);

		initCellEditor();
	}

	/**
	 * Only column 1, the disk or path cell, gets an editor: a disk combo on Linux, a text field
	 * that commits on focus loss elsewhere.
	 */
	private void initCellEditor() {
		TableColumn colum = tbDisk.getColumnModel().getColumn(1);
		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			colum.setCellEditor(new TableCellEditor_diskList());
		} else {
			tbDisk.getColumnModel().getColumn(1)
					.setCellEditor(new TableCellEditor_text());
		}
	}

	/**
	 * Each pair ties a component to a resource key; the title entry uses the dialog itself as the
	 * component.
	 */
	private void initMutilLanguage() {
		// 初始化状态栏
		Object[][] list = {
				// 底部按钮
				{ btnOk, "BTN_OK" }, { btnCancle, "BTN_CANCEL" },
				// 标题
				{ this, "TITLE_ARBITRAL_DISK" },
				// 选择已有磁盘组checkbox
				{ cbSelectExistDisk, "CB_SELECT_EXIST_DISK" },
				// 仲裁磁盘组名
				{ lbGroupName, "LB_ARBITRAL_DISK_GROUP_NAME" },
				{ cbAutoNo, "DLG_RES_DISK_CB_AUTO_DISK_NO" } };

		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * OK按钮的响应事件
	 */
	private void btnOkActionPerforme() {
		// Order matters: checkValid proves both rows hold a usable choice before buildStruct reads
		// them, and buildStruct also runs the duplicate checks.
		if (!checkValid()) {
			return;
		}

		if (!buildStruct()) {
			return;
		}

		// In the modify modes an unchanged group just closes the dialog; in create and add modes
		// groupDiskOld is a fresh object.
		if (groupDiskOld.equales(groupDisk)) {
			dispose();
			return;
		}

		// Both buttons are disabled so a second click cannot start another worker; run() enables
		// them again on each failure or cancel path.
		btnOk.setEnabled(false);
		btnCancle.setEnabled(false);
		new Thread(this).start();
	}

	/**
	 * Cancel按钮的响应事件
	 */
	private void btnCancelACtionPerforme() {
		dispose(); // 直接关闭对话框
	}

	/**
	 * (创建仲裁磁盘时)初始化数据：获取两台服务器的磁盘列表
	 */
	public void inititialCreateData(IOServer focusServer, IOServer smallServer,
			IOServer bigServer) {
		// On non-Linux systems both lists stay null, and setAutoDiskNoStatus then ticks and
		// enables the auto-number box because no duplicate can be found.
		Vector<struct_basic_disk_info> smallDiskList = null;
		Vector<struct_basic_disk_info> bigDiskList = null;

		this.focusServer = focusServer;
		this.smallServer = smallServer;
		this.bigServer = bigServer;

		isCreate = true;

		// Picking an existing group is not offered when creating, so the checkbox and combo are
		// hidden.
		cbSelectExistDisk.setVisible(false);
		existDiskGroupList.setVisible(false);

		// 创建仲裁磁盘时仲裁磁盘名
		groupName = RoseSys.getUsableArbitralDiskGroupName(
				smallServer.get_server_io_id(), bigServer.get_server_io_id());
		this.tfGroupName.setText(groupName);

		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			// 获取小ID服务器的所有磁盘
			PrServerCmdResult out = smallServer.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
			// If the first server's list cannot be read, both rows are display-only with an empty
			// label and no disk. Later code that reads rows 0 and 1 expects both rows to exist.
			if (out.isFailed()) {
				addDisplayOnlyRows();
				return;
			}
			smallDiskList = ((struct_basic_disk_list) out.getObject())
					.getDiskList();
			// Filtering happens before the rows are built, so combo positions and tag_i index the
			// filtered list.
			removeHavePartitionDiskFromList(smallDiskList);// 将无效或已分区的磁盘过滤

			// 获取服务器的大ID所有磁盘
			out = bigServer.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
			// If only the big server fails, row 0 stays selectable while row 1 is display-only;
			// the early return skips setAutoDiskNoStatus, leaving the auto-number box in its
			// initial state.
			if (out.isFailed()) {
				RoseObject obj = new RoseObject();
				obj.tag_o = smallDiskList;
				obj.tag_s = "";
				obj.tag_i = -1;
				obj.tag_l = -1;
				model.addRow(new Object[] { smallServer.getServerName(), obj,
						"" });
				obj = new RoseObject();
				obj.tag_b = true;
				obj.tag_s = "";
				obj.tag_i = -1;
				obj.tag_l = -1;
				model.addRow(new Object[] { bigServer.getServerName(), obj, "" });
				return;
			}
			bigDiskList = ((struct_basic_disk_list) out.getObject())
					.getDiskList();
			removeHavePartitionDiskFromList(bigDiskList);// 将无效或已分区的磁盘过滤

			// With either list null no rows are added at all.
			if (null == smallDiskList || null == bigDiskList)
				return;

			// tag_i -1 means no disk chosen yet; tag_s is the label the cell shows once a disk is
			// picked.
			RoseObject obj = new RoseObject();
			obj.tag_o = smallDiskList;
			obj.tag_s = "";
			obj.tag_i = -1;
			obj.tag_l = -1;
			model.addRow(new Object[] { smallServer.getServerName(), obj, "" });

			obj = new RoseObject();
			obj.tag_o = bigDiskList;
			obj.tag_s = "";
			obj.tag_i = -1;
			obj.tag_l = -1;
			model.addRow(new Object[] { bigServer.getServerName(), obj, "" });
		} else {
			// Non-Linux rows start with empty path strings that the user types in.
			model.addRow(new Object[] { smallServer.getServerName(), "" });
			model.addRow(new Object[] { bigServer.getServerName(), "" });

		}

		// 检查是否重复的DiskId
		setAutoDiskNoStatus(smallDiskList, bigDiskList);
	}

	// 处理同一服务器上是否存在相同的DiskID
	private boolean isExistSameDiskId(Vector<struct_basic_disk_info> diskInfoList) {
		// Compares every pair once; a null list gives false. Example: IDs [a, b, a] match at i=0,
		// j=2, so it returns true.
		for (int i = 0; diskInfoList != null && i < diskInfoList.size(); i++) {
			for (int j = i + 1; j < diskInfoList.size(); j++) {
				String diskID1 = diskInfoList.get(i).getDiskID();
				String diskID2 = diskInfoList.get(j).getDiskID();

				if (RoseString.isEqual(diskID1, diskID2)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 允许修改或禁止修改对话框
	 */
	public void setStatus(boolean b) {
		// Also records whether initialModifyData may build editable rows, so it must be called
		// before that initializer.
		btnOk.setEnabled(b);
		isModifyAble = b;
	}

	/**
	 * Only the OK button is affected; the table remains as the initializer left it.
	 */
	public void setIsJobOnline(boolean b) {
		btnOk.setEnabled(!b);
	}

	public void setIsRecover() {
		isRecover = true;
	}

	/**
	 * 修改空仲裁磁盘或重新配置空仲裁磁盘时应初始化的数据与不能使用磁盘时禁止编辑
	 */
	public void initialModifyData(IOServer focusServer, IOServer smallServer,
			IOServer bigServer, StructGroupDisk groupDisk) {
		// Three outcomes: display-only rows from stored data when editing is not allowed or a
		// server cannot be read, otherwise selectable rows preselected on the stored disks.
		Vector<struct_basic_disk_info> smallDiskList = null;
		Vector<struct_basic_disk_info> bigDiskList = null;

		this.focusServer = focusServer;
		this.smallServer = smallServer;
		this.bigServer = bigServer;

		// Clones keep table edits from touching the caller's object, and the second clone is the
		// untouched baseline for later comparison.
		this.groupDisk = groupDisk.clone();
		groupDiskOld = groupDisk.clone();
		isModify = true;

		// The name cannot change in this mode, which is why checkIsExist skips its name checks for
		// modify.
		tfGroupName.setEnabled(false);
		tfGroupName.setText(groupDisk.getGroupName());
		cbSelectExistDisk.setVisible(false);
		existDiskGroupList.setVisible(false);

		// Read-only path: rows are built from the stored disk numbers and IDs without querying
		// either server, and the table and checkboxes are disabled.
		if (!isModifyAble) {
			// 0--linux; 1--aix; 2 hp-ux; 3 windows;
			if (0 == osType) {
				RoseObject obj1 = new RoseObject();
				obj1.tag_b = true;
				obj1.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[0].getDiskNo();
				obj1.tag_i = -1;
				obj1.tag_l = -1;
				model.addRow(new Object[] { smallServer.getServerName(), obj1,
						groupDisk.getArbitral().getDiskData()[0].getDiskId() });

				RoseObject obj = new RoseObject();
				obj.tag_b = true;
				obj.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[1].getDiskNo();
				obj.tag_i = -1;
				obj.tag_l = -1;
				model.addRow(new Object[] { bigServer.getServerName(), obj,
						groupDisk.getArbitral().getDiskData()[1].getDiskId() });
			} else {
				model.addRow(new Object[] {
						smallServer.getServerName(),
						groupDisk.getArbitral().getDiskData()[0].getDevName() });
				model.addRow(new Object[] {
						bigServer.getServerName(),
						groupDisk.getArbitral().getDiskData()[1].getDevName() });
			}

			tbDisk.setEnabled(false);
			cbSelectExistDisk.setEnabled(false); // 不能选择已有磁盘
			cbAutoNo.setEnabled(false);
			// Restores the saved auto-number choice so the disabled checkbox shows it.
			cbAutoNo.setSelected(groupDisk.getFlag());
			return;
		}

		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			PrServerCmdResult out = smallServer.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
			// If the small server cannot be read, rows fall back to the stored labels and IDs but
			// the table stays enabled.
			if (out.isFailed()) {
				RoseObject obj1 = new RoseObject();
				obj1.tag_b = true;
				obj1.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[0].getDiskNo();
				obj1.tag_i = -1;
				obj1.tag_l = -1;
				model.addRow(new Object[] { smallServer.getServerName(), obj1,
						groupDisk.getArbitral().getDiskData()[0].getDiskId() });

				RoseObject obj = new RoseObject();
				obj.tag_b = true;
				obj.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[1].getDiskNo();
				obj.tag_i = -1;
				obj.tag_l = -1;
				model.addRow(new Object[] { bigServer.getServerName(), obj,
						groupDisk.getArbitral().getDiskData()[1].getDiskId() });
				return;
			}

			smallDiskList = ((struct_basic_disk_list) out.getObject())
					.getDiskList();
			removeHavePartitionDiskFromList(smallDiskList);// 将无效或已分区的磁盘过滤

			// With no big server, row 1 gets an empty server name and stays display-only.
			if (bigServer == null) {
				// Keeps the position of the last disk whose ID equals the stored row-0 ID, or -1
				// if none matches.
				int index = -1;
				for (int i = 0; i < smallDiskList.size(); i++) {
					if (smallDiskList
							.get(i)
							.getDiskID()
							.equals(groupDisk.getArbitral().getDiskData()[0]
									.getDiskId())) {
						index = i;
					}
				}
				RoseObject obj1 = new RoseObject();
				obj1.tag_b = true;
				obj1.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[0].getDiskNo();
				obj1.tag_i = index;
				obj1.tag_l = -1;
				model.addRow(new Object[] { smallServer.getServerName(), obj1,
						groupDisk.getArbitral().getDiskData()[0].getDiskId() });

				RoseObject obj = new RoseObject();
				obj.tag_b = true;
				obj.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[1].getDiskNo();
				obj.tag_i = -1;
				obj.tag_l = -1;
				model.addRow(new Object[] { "", obj,
						groupDisk.getArbitral().getDiskData()[1].getDiskId() });

				return;
			}

			out = bigServer.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
			// A big server that is not logged on is treated the same as a failed query.
			if (out.isFailed() || !bigServer.get_logon_model().is_logon()) {
				int index = -1;
				for (int i = 0; i < smallDiskList.size(); i++) {
					if (smallDiskList
							.get(i)
							.getDiskID()
							.equals(groupDisk.getArbitral().getDiskData()[0]
									.getDiskId())) {
						index = i;
					}
				}
				RoseObject obj1 = new RoseObject();
				obj1.tag_b = true;
				obj1.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[0].getDiskNo();
				obj1.tag_i = index;
				obj1.tag_l = -1;
				model.addRow(new Object[] { smallServer.getServerName(), obj1,
						groupDisk.getArbitral().getDiskData()[0].getDiskId() });

				RoseObject obj = new RoseObject();
				obj.tag_b = true;
				obj.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[1].getDiskNo();
				obj.tag_i = -1;
				obj.tag_l = -1;
				model.addRow(new Object[] { bigServer.getServerName(), obj,
						groupDisk.getArbitral().getDiskData()[1].getDiskId() });
				return;
			}

			bigDiskList = ((struct_basic_disk_list) out.getObject())
					.getDiskList();
			removeHavePartitionDiskFromList(bigDiskList);

			if (null == smallDiskList || null == bigDiskList)
				return;

			int index = -1;

			// Builds a hex string from a new 16-byte array, each byte as two left-padded digits,
			// for comparison with the disk IDs below.
			String idStr = "";
			byte[] id = new byte[16];
			for (int i = 0; i < id.length; i++) {
				idStr += RoseString.paddingLeft(
						Integer.toHexString(id[i] & 0xFF), 2, '0');
			}

			// The last disk matching either the stored ID or that hex string wins; -1 means no
			// preselection.
			for (int i = 0; i < smallDiskList.size(); i++) {
				// 选中与原磁盘ID相同或ID全为0的磁盘，否则index为-1
				if (smallDiskList
						.get(i)
						.getDiskID()
						.equals(groupDisk.getArbitral().getDiskData()[0]
								.getDiskId())) {
					index = i;
				}

				if (smallDiskList.get(i).getDiskID().equals(idStr)) {
					index = i;
				}
			}

			RoseObject obj1 = new RoseObject();
			obj1.tag_o = smallDiskList;
			obj1.tag_s = "";
			obj1.tag_i = index;
			obj1.tag_l = -1;
			model.addRow(new Object[] { smallServer.getServerName(), obj1, "" });

			// Row 1 matches only the stored ID of the second disk.
			index = -1;
			for (int i = 0; i < bigDiskList.size(); i++) {
				if (bigDiskList
						.get(i)
						.getDiskID()
						.equals(groupDisk.getArbitral().getDiskData()[1]
								.getDiskId())) {
					index = i;
				}
			}

			RoseObject obj2 = new RoseObject();
			obj2.tag_o = bigDiskList;
			obj2.tag_s = "";
			obj2.tag_i = index;
			obj2.tag_l = -1;
			model.addRow(new Object[] { bigServer.getServerName(), obj2, "" });

			// Writing the same objects back fires table events, so TableModelListener_mode fills
			// the ID column and labels for any preselected disk.
			model.setValueAt(obj1, 0, 1);
			model.setValueAt(obj2, 1, 1);
			cbAutoNo.setSelected(groupDisk.getFlag());
		} else {
			// Non-Linux rows show the stored device names, which the user can edit.
			model.addRow(new Object[] {
					smallServer.getServerName(),
					groupDisk.getArbitral().getDiskData()[0].getDevName() });
			model.addRow(new Object[] {
					bigServer.getServerName(),
					groupDisk.getArbitral().getDiskData()[1].getDevName() });
		}
	}

	/**
	 * 加入仲裁磁盘组列表时初始化数据
	 */

	public void initialAddList(IOServer focusServer, IOServer smallServer,
			IOServer bigServer, StructResArbitral usedList,
			PanelArbitralGroup parent) {
		// Same row building as create mode, plus a combo of existing groups the user may pick
		// instead of choosing disks.
		Vector<struct_basic_disk_info> smallDiskList = null;
		Vector<struct_basic_disk_info> bigDiskList = null;

		this.focusServer = focusServer;
		this.smallServer = smallServer;
		this.bigServer = bigServer;

		isAddToList = true;
		this.parent = parent;
		groupName = RoseSys.getUsableArbitralDiskGroupName(
				smallServer.get_server_io_id(), bigServer.get_server_io_id());
		this.tfGroupName.setText(groupName);

		// 初始化已经存在的仲裁磁盘组列表
		if (null != existArbitralList) {
			for (int i = 0; i < existArbitralList.size(); i++) {
				boolean isUsed = false;
				for (int j = 0; j < usedList.getGroupCount(); j++) {
					if (usedList.getGroupIdList()[j] == existArbitralList.get(
							i).getGroupId()) {
						isUsed = true;
					}
				}
				if (!isUsed) {
					existDiskGroupList.addItem(new RoseObject(existArbitralList
							.get(i).getGroupName(), existArbitralList.get(i)
							.clone()));
				}
			}
		}

		// Adding to an empty combo selects the first item, so the selection is cleared to start
		// with nothing chosen.
		existDiskGroupList.setSelectedIndex(-1);

		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			// 获取小ID服务器的所有磁盘
			PrServerCmdResult out = smallServer.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
			if (out.isFailed()) {
				addDisplayOnlyRows();
				return;
			}
			smallDiskList = ((struct_basic_disk_list) out.getObject())
					.getDiskList();
			removeHavePartitionDiskFromList(smallDiskList);// 将无效或已分区的磁盘过滤

			// 获取服务器的大ID所有磁盘
			out = bigServer.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
			// Big-server failure: row 0 stays selectable and row 1 shows the number and ID held in
			// groupDisk.
			if (out.isFailed()) {
				int index = -1;
				RoseObject obj = new RoseObject();
				obj.tag_o = smallDiskList;
				obj.tag_s = "";
				obj.tag_i = index;
				obj.tag_l = -1;

				model.addRow(new Object[] { smallServer.getServerName(), obj,
						"" });

				obj = new RoseObject();
				obj.tag_b = true;
				obj.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[1].getDiskNo();
				obj.tag_i = -1;
				obj.tag_l = -1;
				model.addRow(new Object[] { bigServer.getServerName(), obj,
						groupDisk.getArbitral().getDiskData()[1].getDiskId() });

				return;
			}

			bigDiskList = ((struct_basic_disk_list) out.getObject())
					.getDiskList();
			removeHavePartitionDiskFromList(bigDiskList);// 将无效或已分区的磁盘过滤

			if (null == smallDiskList || null == bigDiskList)
				return;

			// Both rows start with nothing chosen.
			int index = -1;

			RoseObject obj = new RoseObject();
			obj.tag_o = smallDiskList;
			obj.tag_s = "";
			obj.tag_i = index;
			obj.tag_l = -1;
			model.addRow(new Object[] { smallServer.getServerName(), obj, "" });

			obj = new RoseObject();
			obj.tag_o = bigDiskList;
			obj.tag_s = "";
			obj.tag_i = index;
			obj.tag_l = -1;
			model.addRow(new Object[] { bigServer.getServerName(), obj, "" });
		} else {
			model.addRow(new Object[] { smallServer.getServerName(), "" });
			model.addRow(new Object[] { bigServer.getServerName(), "" });
		}

		// 检查是否重复的DiskId
		setAutoDiskNoStatus(smallDiskList, bigDiskList);
	}

	/**
	 * 修改服务器列表中的仲裁磁盘项时初始化数据
	 */
	public void initialModifyList(IOServer focusServer, IOServer smallServer,
			IOServer bigServer, StructGroupDisk groupDisk,
			StructResArbitral usedList, boolean isUseExistDisk,
			PanelArbitralGroup parent) {
		// Rebuilds the rows for an entry already in the panel's list; isUseExistDisk marks an
		// entry that reuses an existing group, which locks most controls.
		Vector<struct_basic_disk_info> smallDiskList;
		Vector<struct_basic_disk_info> bigDiskList;

		this.focusServer = focusServer;
		this.smallServer = smallServer;
		this.bigServer = bigServer;

		this.groupDisk = groupDisk.clone();
		this.parent = parent;
		this.isModifyList = true;
		this.groupDiskOld = groupDisk.clone();

		// An entry on an existing group keeps its name and cannot be saved unless isRecover
		// re-enables the controls further down.
		tfGroupName.setEnabled(!isUseExistDisk);
		tfGroupName.setText(groupDisk.getGroupName());
		btnOk.setEnabled(!isUseExistDisk);
		cbSelectExistDisk.setVisible(false);
		existDiskGroupList.setVisible(false);

		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			PrServerCmdResult out = smallServer.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
			// If the small server cannot be read, no rows are added and the method returns before
			// the combo and checkbox setup below.
			if (out.isFailed()) {
				return;
			} else {
				smallDiskList = ((struct_basic_disk_list) out.getObject())
						.getDiskList();
				removeHavePartitionDiskFromList(smallDiskList);// 将无效或已分区的磁盘过滤
			}

			out = bigServer.executeCommand(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
			if (out.isFailed()) {
				int index = -1;
				for (int i = 0; i < smallDiskList.size(); i++) {
					if (smallDiskList
							.get(i)
							.getDiskID()
							.equals(groupDisk.getArbitral().getDiskData()[0]
									.getDiskId())) {
						index = i;
					}
				}
				RoseObject obj1 = new RoseObject();
				obj1.tag_o = smallDiskList;

				// The row-0 label shows the stored disk number only for an existing group;
				// otherwise the cell starts blank.
				if (isUseExistDisk) {
					obj1.tag_s = "Disk"
							+ groupDisk.getArbitral().getDiskData()[0]
									.getDiskNo();
				} else {
					obj1.tag_s = "";
				}

				obj1.tag_i = index;
				obj1.tag_l = -1;
				model.addRow(new Object[] { smallServer.getServerName(), obj1,
						"" });

				RoseObject obj = new RoseObject();
				obj.tag_b = true;
				obj.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[1].getDiskNo();
				obj.tag_i = -1;
				obj.tag_l = -1;
				model.addRow(new Object[] { bigServer.getServerName(), obj,
						groupDisk.getArbitral().getDiskData()[1].getDiskId() });
				return;
			}

			bigDiskList = ((struct_basic_disk_list) out.getObject())
					.getDiskList();
			removeHavePartitionDiskFromList(bigDiskList);// 将无效或已分区的磁盘过滤

			if (null == smallDiskList || null == bigDiskList)
				return;

			int index = -1;
			for (int i = 0; i < smallDiskList.size(); i++) {
				if (smallDiskList
						.get(i)
						.getDiskID()
						.equals(groupDisk.getArbitral().getDiskData()[0]
								.getDiskId())) {
					index = i;
				}
			}

			RoseObject obj1 = new RoseObject();
			obj1.tag_o = smallDiskList;

			if (isUseExistDisk) {
				obj1.tag_s = "Disk"
						+ groupDisk.getArbitral().getDiskData()[0].getDiskNo();
			} else {
				obj1.tag_s = "";
			}

			obj1.tag_i = index;
			obj1.tag_l = -1;
			// The ID column is prefilled only for an existing group; otherwise the table listener
			// fills it from the preselected disk.
			model.addRow(new Object[] {
					smallServer.getServerName(),
					obj1,
					isUseExistDisk ? groupDisk.getArbitral().getDiskData()[0]
							.getDiskId() : "" });

			index = -1;
			for (int i = 0; i < bigDiskList.size(); i++) {
				if (bigDiskList
						.get(i)
						.getDiskID()
						.equals(groupDisk.getArbitral().getDiskData()[1]
								.getDiskId())) {
					index = i;
				}
			}

			RoseObject obj2 = new RoseObject();
			obj2.tag_o = bigDiskList;
			obj2.tag_s = "";
			obj2.tag_i = index;
			obj2.tag_l = -1;
			model.addRow(new Object[] { bigServer.getServerName(), obj2, "" });
			// Re-setting the cells fires the table listener so labels and IDs reflect the
			// preselected disks.
			model.setValueAt(obj1, 0, 1);
			model.setValueAt(obj2, 1, 1);
			this.tfGroupName.setText(groupDisk.getGroupName());
		} else {
			model.addRow(new Object[] {
					smallServer.getServerName(),
					groupDisk.getArbitral().getDiskData()[0].getDevName() });
			model.addRow(new Object[] {
					bigServer.getServerName(),
					groupDisk.getArbitral().getDiskData()[1].getDevName() });
		}

		// count starts at -1 so the first added item gets position 0; index ends on the last group
		// whose name equals this entry's. Example: names [A, B] and entry B give index 1.
		int index = -1;
		int count = -1;
		if (null != existArbitralList) {
			for (int i = 0; i < existArbitralList.size(); i++) {
				existDiskGroupList.addItem(new RoseObject(existArbitralList
						.get(i).getGroupName(), existArbitralList.get(i)));
				count++;
				if (groupDisk.getGroupName().equals(
						existArbitralList.get(i).getGroupName())) {
					index = count;
				}
			}
			// Cleared after filling; the entry's own position is reselected below only for an
			// existing group.
			existDiskGroupList.setSelectedIndex(-1);
		}

		cbAutoNo.setSelected(groupDisk.getFlag());

		// The combo shows the group while the checkbox stays unticked, so the combo handler does
		// not rewrite the rows; isRecover decides whether the fields can be edited.
		if (isUseExistDisk) {
			existDiskGroupList.setSelectedIndex(index);
			cbSelectExistDisk.setSelected(false);
			if (isRecover) {
				this.plArbitral.setEnabled(true);
				this.tbDisk.setEnabled(true);
				this.tfGroupName.setEnabled(true);
				this.cbAutoNo.setEnabled(true);
			} else {
				this.plArbitral.setEnabled(false);
				this.tbDisk.setEnabled(false);
				this.tfGroupName.setEnabled(false);
				this.cbAutoNo.setEnabled(false);
			}
		}
	}

	/**
	 * Both rows become display-only with an empty label, no disk list and no ID, so the combo
	 * editor has nothing to rebuild.
	 */
	private void addDisplayOnlyRows() {
		IOServer[] servers = { smallServer, bigServer };
		for (IOServer server : servers) {
			RoseObject obj = new RoseObject();
			obj.tag_b = true;
			obj.tag_s = "";
			obj.tag_i = -1;
			obj.tag_l = -1;
			model.addRow(new Object[] { server.getServerName(), obj, "" });
		}
	}

	/**
	 * 设置是否自动决定磁盘号
	 */
	private void setAutoDiskNoStatus(
			Vector<struct_basic_disk_info> smallDiskList,
			Vector<struct_basic_disk_info> bigDiskList) {
		// Example: if either server lists two disks with the same ID, the box is unticked and
		// disabled, so checkIsExist compares disk numbers instead of IDs.
		boolean isExistSameDiskID = isExistSameDiskId(smallDiskList)
				|| isExistSameDiskId(bigDiskList);

		cbAutoNo.setSelected(!isExistSameDiskID);// 如果是重复的DiskId就设置为不自动生成DiskNo
		cbAutoNo.setEnabled(!isExistSameDiskID);
	}

	/**
	 * 将已分区或无效的磁盘过滤后再做选择
	 */
	private void removeHavePartitionDiskFromList(
			Vector<struct_basic_disk_info> list) {

		// Walks backwards so removing an element never shifts one not yet visited. Example:
		// [valid, partitioned, valid] loses index 1 and keeps the other two.
		for (int i = list.size() - 1; i >= 0; i--) {
			struct_basic_disk_info disk = list.get(i);

			if (!disk.isPartionValid() || disk.getPartionCount() > 0) {
				list.removeElementAt(i);
			}
		}
	}

	/**
	 * 设置已存在的仲裁磁盘组列表
	 */
	public void setExistArbitralList(Vector<StructGroupDisk> existArbitralList) {
		// Stores the caller's vector; it must be set before initialAddList or initialModifyList
		// for the combo to be filled.
		this.existArbitralList = existArbitralList;
	}

	/**
	 * 创建或保存仲裁磁盘会由用户所选定的数据创建一个StructDisk，作为创建仲裁磁盘是传递数据的类
	 * 
	 * @return
	 */
	public boolean buildStruct() {
		// Fills groupDisk either from the selected existing group or from the name field and table
		// rows, then runs the duplicate checks on the hand-built case.
		StructGroupArbitralDisk disk = new StructGroupArbitralDisk();
		StructDiskBaseData[] data = new StructDiskBaseData[2];
		StructDiskBaseData data1 = new StructDiskBaseData();
		StructDiskBaseData data2 = new StructDiskBaseData();

		if (cbSelectExistDisk.isSelected()) {
			// An existing group is used as the combo holds it, with no duplicate checks, since it
			// is already a known group.
			groupDisk = (StructGroupDisk) ((RoseObject) existDiskGroupList
					.getSelectedItem()).tag_o;
		} else {
			groupDisk.setGroupName(this.tfGroupName.getText().trim());
			groupDisk.setGroupGuid(this.guid);

			// 0--linux; 1--aix; 2 hp-ux; 3 windows;
			if (0 == osType) {
				RoseObject obj = (RoseObject) model.getValueAt(0, 1);
				// Only row 0 is tested here; row 1 is read without a guard because checkValid has
				// already rejected a missing choice on either row.
				if (obj.tag_o != null && obj.tag_i != -1) {
					struct_basic_disk_info baseDisk = (struct_basic_disk_info) ((Vector<?>) obj.tag_o)
							.get(obj.tag_i);
					data1.setDiskNo(baseDisk.getDiskNumber());
					data1.setDiskId(baseDisk.getDiskId());

					obj = (RoseObject) model.getValueAt(1, 1);
					baseDisk = (struct_basic_disk_info) ((Vector<?>) obj.tag_o)
							.get(obj.tag_i);
					data2.setDiskNo(baseDisk.getDiskNumber());
					data2.setDiskId(baseDisk.getDiskId());
				}
			} else {
				// Trailing slashes are stripped. Example: "/dev/sdb//" loses one '/' per pass and
				// ends as "/dev/sdb"; a lone "/" ends empty.
				String dev = ((String) model.getValueAt(0, 1)).trim();

				// 去掉后面的/
				int i = dev.length() - 1;
				while (i >= 0 && dev.charAt(i) == '/') {
					dev = dev.trim().substring(0, i);
					i--;
				}

				data1.setDevName(dev.trim());

				dev = ((String) model.getValueAt(1, 1)).trim();

				// 去掉后面的/
				i = dev.length() - 1;
				while (i >= 0 && dev.charAt(i) == '/') {
					dev = dev.trim().substring(0, i);
					i--;
				}

				data2.setDevName(dev.trim());
			}

			data[0] = data1;
			data[1] = data2;
			disk.setDiskBaseData(data);
			groupDisk.setArbitral(disk);
			groupDisk.setFlag(cbAutoNo.isSelected());

			// A name or disk clash returns false, so btnOkActionPerforme stops before starting the
			// worker.
			if (!checkIsExist()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 对话框数据的检查
	 * 
	 * @return
	 */
	private boolean checkValid() {
		// With an existing group chosen, only the combo selection matters and the table is not
		// checked.
		if (cbSelectExistDisk.isSelected()) {
			// 如果未选择已存在的分区
			if (existDiskGroupList.getSelectedItem() == null
					|| existDiskGroupList.getSelectedIndex() == -1) {
				Dlg.showMessage(this,
						GuiLanguageTools
								.getResource("MSG_ARBITRAL_DISK_GROUP_NOT_SELECT"),
						0,
						GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK"),
						1);

				return false;
			}

			return true;
		}

		// The name must be non-blank after trimming.
		if (this.tfGroupName.getText().trim().equals("")
				|| this.tfGroupName.getText().trim() == null) {
			Dlg.showMessage(this,
					GuiLanguageTools
							.getResource("MSG_ARBITRAL_DISK_GROUP_NAME_NOT_NULL"),
					0,
					GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK"),
					0);

			return false;
		}

		/**
		 * 仲裁磁盘分为未选用已存在和选用已存在两种情况 如选用已存在必定有选择，如未选择就不允许保存 如未选用已存在就必须选择两个磁盘，否则也不可以保存
		 */
		StructDiskBaseData data1 = new StructDiskBaseData();
		StructDiskBaseData data2 = new StructDiskBaseData();

		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			// A freshly built record supplies the disk ID that counts as "nothing chosen" in the
			// test below.
			StructDiskBaseData data = new StructDiskBaseData();

			boolean bValid = true;
			// 获取第一台服务器上所选磁盘的磁盘号和磁盘id
			RoseObject obj = (RoseObject) model.getValueAt(0, 1);

			Vector<?> diskList1 = (Vector<?>) (obj.tag_o);
			// The chosen index must lie inside its list; -1 or a stale index fails. Example: a
			// list of 3 disks accepts tag_i 0 to 2.
			if (null == diskList1 || (obj.tag_i < 0)
					|| (diskList1.size() - 1 < obj.tag_i)) {
				bValid = false;
			} else {
				struct_basic_disk_info baseDisk = ((struct_basic_disk_info) (diskList1
						.get(obj.tag_i)));
				data1.setDiskNo(baseDisk.getDiskNumber());
				data1.setDiskId(baseDisk.getDiskId());

				// 获取第二台服务器上所选磁盘的磁盘号和磁盘id
				obj = (RoseObject) model.getValueAt(1, 1);

				diskList1 = (Vector<?>) (obj.tag_o);
				if (null == diskList1 || (obj.tag_i < 0)
						|| (diskList1.size() - 1 < obj.tag_i)) {
					bValid = false;
				} else {
					baseDisk = ((struct_basic_disk_info) (diskList1
							.get(obj.tag_i)));
					data2.setDiskNo(baseDisk.getDiskNumber());
					data2.setDiskId(baseDisk.getDiskId());
				}
			}

			// Fails if either row lacks a valid choice or a disk has a null, blank or default ID.
			if (!bValid
					|| data1.getDiskId() == null
					|| data1.getDiskId().equals(data.getDiskId())
					|| data1.getDiskId().equals("")
					|| data2.getDiskId() == null
					|| data2.getDiskId().equals(data.getDiskId())
					|| data2.getDiskId().equals("")) {
				Dlg.showMessage(
						this,
						GuiLanguageTools
								.getResource("MSG_ARBITRAL_DISK_IS_NOT_SELECTED"),
						0,
						GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK"),
						0);
				return false;
			}
		} else {
			String dev = (String) model.getValueAt(0, 1);

			tbDisk.validate();
			data1.setDevName(dev.trim());

			dev = (String) model.getValueAt(1, 1);
			data2.setDevName(dev.trim());

			// Both paths must be non-empty after trimming.
			if (null == data1.getDevName() || data1.getDevName().equals("")
					|| null == data2.getDevName()
					|| data2.getDevName().equals("")) {
				Dlg.showMessage(this, GuiLanguageTools
						.getResource("MSG_TXT_ARBITRAL_NO_PATH_INPUT"),
						0, GuiLanguageTools
								.getResource("TITLE_ARBITRAL_DISK"),
						0);
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查创建或保存的仲裁磁盘是否重复
	 * 
	 * @return
	 */
	private boolean checkIsExist() {
		// 检查磁盘组名是否已经存在，不能重复，但修改时，磁盘组名从编辑框中获得，由于不能编辑，
		// 总能获得重复的结果;
		boolean modify = isModify || isModifyList;

		// Asks RoseSys whether this server pair already has a group of this name.
		if (!modify && RoseSys.checkArbitralDiskGroupNameExist(smallServer.get_server_io_id(),
				bigServer.get_server_io_id(), this.groupDisk.getGroupName())) {
			Dlg.showMessage(this,
					GuiLanguageTools.getResource("MSG_TXT_NAME_REPEAT"),
					0,
					GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK"),
					0);
			return false;
		}

		// 检查磁盘是否已经被使用
		for (int i = 0; i < existArbitralList.size(); i++) {
			if (!modify
					&& groupDisk.getGroupName().equals(
							existArbitralList.get(i).getGroupName())) {
				Dlg.showMessage(this,
						GuiLanguageTools.getResource("MSG_TXT_NAME_REPEAT"),
						0,
						GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK"),
						0);

				return false;
			}

			// 0--linux; 1--aix; 2 hp-ux; 3 windows;
			if (0 == osType) {
				// With auto numbering on, disks are matched by ID; otherwise by disk number, the
				// choice setAutoDiskNoStatus forces when IDs repeat.
				if (cbAutoNo.isSelected()) {
					if (groupDisk
							.getArbitral()
							.getDiskData()[0]
							.getDiskId()
							.equals(existArbitralList.get(i).getArbitral()
									.getDiskData()[0].getDiskId())) {

						Dlg.showMessage(
								this,
								existArbitralList.get(i).getGroupName()
										+ GuiLanguageTools
												.getResource("MSG_ARBITRAL_DISK_IS_USED")
										+ "("
										+ existArbitralList.get(i)
												.getArbitral().getDiskData()[0]
												.getDiskId() + ")",
								0,
								GuiLanguageTools
										.getResource("TITLE_ARBITRAL_DISK"),
								0);

						btnOk.setEnabled(true);
						btnCancle.setEnabled(true);
						return false;
					} else if (groupDisk
							.getArbitral()
							.getDiskData()[1]
							.getDiskId()
							.equals(existArbitralList.get(i).getArbitral()
									.getDiskData()[1].getDiskId())) {

						Dlg.showMessage(
								this,
								existArbitralList.get(i).getGroupName()
										+ GuiLanguageTools
												.getResource("MSG_ARBITRAL_DISK_IS_USED")
										+ "("
										+ existArbitralList.get(i)
												.getArbitral().getDiskData()[1]
												.getDiskId() + ")",
								0,
								GuiLanguageTools
										.getResource("TITLE_ARBITRAL_DISK"),
								0);

						btnOk.setEnabled(true);
						btnCancle.setEnabled(true);
						return false;
					}
				} else {
					if (groupDisk.getArbitral().getDiskData()[0].getDiskNo() == existArbitralList
							.get(i).getArbitral().getDiskData()[0].getDiskNo()) {

						Dlg.showMessage(
								this,
								existArbitralList.get(i).getGroupName()
										+ GuiLanguageTools
												.getResource("MSG_ARBITRAL_DISK_IS_USED")
										+ "("
										+ "Disk"
										+ existArbitralList.get(i)
												.getArbitral().getDiskData()[0]
												.getDiskNo() + ")",
								0,
								GuiLanguageTools
										.getResource("TITLE_ARBITRAL_DISK"),
								0);

						btnOk.setEnabled(true);
						btnCancle.setEnabled(true);
						return false;
					}

					if (groupDisk.getArbitral().getDiskData()[1].getDiskNo() == existArbitralList
							.get(i).getArbitral().getDiskData()[1].getDiskNo()) {

						Dlg.showMessage(
								this,
								existArbitralList.get(i).getGroupName()
										+ GuiLanguageTools
												.getResource("MSG_ARBITRAL_DISK_IS_USED")
										+ "("
										+ "Disk"
										+ existArbitralList.get(i)
												.getArbitral().getDiskData()[1]
												.getDiskNo() + ")",
								0,
								GuiLanguageTools
										.getResource("TITLE_ARBITRAL_DISK"),
								0);

						btnOk.setEnabled(true);
						btnCancle.setEnabled(true);
						return false;
					}
				}
			} else {
				// Non-Linux groups are compared by device name, row by row.
				if (groupDisk
						.getArbitral()
						.getDiskData()[0]
						.getDevName()
						.equals(existArbitralList.get(i).getArbitral()
								.getDiskData()[0].getDevName())) {

					Dlg.showMessage(
							this,
							existArbitralList.get(i).getGroupName()
									+ GuiLanguageTools
											.getResource("MSG_TXT_ARBITRAL_DEV_IS_USED")
									+ "("
									+ existArbitralList.get(i).getArbitral()
											.getDiskData()[0].getDevName() + ")",
							0,
							GuiLanguageTools
									.getResource("TITLE_ARBITRAL_DISK"),
							0);

					btnOk.setEnabled(true);
					btnCancle.setEnabled(true);
					return false;
				} else if (groupDisk
						.getArbitral()
						.getDiskData()[1]
						.getDevName()
						.equals(existArbitralList.get(i).getArbitral()
								.getDiskData()[1].getDevName())) {

					Dlg.showMessage(
							this,
							existArbitralList.get(i).getGroupName()
									+ GuiLanguageTools
											.getResource("MSG_TXT_ARBITRAL_DEV_IS_USED")
									+ "("
									+ existArbitralList.get(i).getArbitral()
											.getDiskData()[1].getDevName() + ")",
							0,
							GuiLanguageTools
									.getResource("TITLE_ARBITRAL_DISK"),
							0);

					btnOk.setEnabled(true);
					btnCancle.setEnabled(true);
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Returns true without asking when the group was saved before (ID not -1) and both disks are
	 * unchanged; otherwise it shows the server selection dialog and returns false if it was
	 * cancelled.
	 */
	private boolean isFormatDisk() {
		// 修改时未更换磁盘，无需选择服务器直接继续
		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			if (groupDiskOld.getGroupId() != -1
					&& groupDisk
							.getArbitral()
							.getDiskData()[0]
							.getDiskId()
							.equals(groupDiskOld.getArbitral().getDiskData()[0]
									.getDiskId())
					&& groupDisk
							.getArbitral()
							.getDiskData()[1]
							.getDiskId()
							.equals(groupDiskOld.getArbitral().getDiskData()[1]
									.getDiskId()))
				return true;
		} else {
			if (groupDiskOld.getGroupId() != -1
					&& groupDisk
							.getArbitral()
							.getDiskData()[0]
							.getDevName()
							.equals(groupDiskOld.getArbitral().getDiskData()[0]
									.getDevName())
					&& groupDisk
							.getArbitral()
							.getDiskData()[1]
							.getDevName()
							.equals(groupDiskOld.getArbitral().getDiskData()[1]
									.getDevName()))
				return true;
		}

		// Called from run(), so this dialog is shown from the worker thread; the choice is read
		// with isCancel after setVisible returns.
		DlgJobSyncDataSelectServer dlg_select = new DlgJobSyncDataSelectServer(
				this);
		dlg_select.initData();
		RoseTools.toCenter(dlg_select);
		dlg_select.setVisible(true);

		if (dlg_select.isCancel()) {
			return false;
		}

		return true;
	}

	@Override
	public String getHelpPageIndex() {
		// No help page is linked to this dialog.
		return null;
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		// Escape acts exactly like Cancel.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			btnCancelACtionPerforme();
		}
	}

	/**
	 * 事件监听
	 */
	class SymActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			// Routes button clicks and existing-group combo selections; combo changes count only
			// while the select-existing box is ticked.
			if (source == btnOk) { // OK按钮的响应事件
				btnOkActionPerforme();
			} else // Cancel按钮的的响应事件
			if (source == btnCancle) {
				btnCancelACtionPerforme();
			} else // 选择已存在磁盘下拉列表框的响应事件
			if ((source == existDiskGroupList)
					&& cbSelectExistDisk.isSelected()) {
				// Deselection (index -1) leaves the table as it is.
				if (existDiskGroupList.getSelectedIndex() != -1) {
					StructGroupDisk disk = (StructGroupDisk) ((RoseObject) existDiskGroupList
							.getSelectedItem()).tag_o;
					// Works on a clone so filling the table leaves the combo item unchanged.
					disk = disk.clone();

					// 更新第一台所选磁盘组的磁盘
					// 0--linux; 1--aix; 2 hp-ux; 3 windows;
					if (0 == osType) {
						// Copies row 0's disk list and points tag_i at the disk with the stored
						// ID; -1 if that disk is not listed.
						Vector<struct_basic_disk_info> diskList1 = new Vector<struct_basic_disk_info>(
								(Vector<struct_basic_disk_info>) ((RoseObject) tbDisk
										.getValueAt(0, 1)).tag_o);

						RoseObject obj = new RoseObject();
						obj.tag_o = diskList1;
						obj.tag_i = getIndex(disk.getArbitral().getDiskData()[0].getDiskId(),
								diskList1);
						obj.tag_s = "Disk"
								+ disk.getArbitral().getDiskData()[0]
										.getDiskNo();
						model.setValueAt(obj, 0, 1);

						// 更新第二台所选磁盘组的磁盘
						Vector<struct_basic_disk_info> diskList2 = new Vector<struct_basic_disk_info>(
								(Vector<struct_basic_disk_info>) ((RoseObject) tbDisk
										.getValueAt(1, 1)).tag_o);

						obj = new RoseObject();
						obj.tag_o = diskList2;
						obj.tag_i = getIndex(disk.getArbitral().getDiskData()[1].getDiskId(),
								diskList2);
						obj.tag_s = "Disk"
								+ disk.getArbitral().getDiskData()[1]
										.getDiskNo();
						model.setValueAt(obj, 1, 1);
						// These ID writes come after the cell updates, so they replace whatever
						// the table listener put in the ID column.
						model.setValueAt(disk.getArbitral().getDiskData()[0]
								.getDiskId(), 0, 2);
						model.setValueAt(disk.getArbitral().getDiskData()[1]
								.getDiskId(), 1, 2);
					} else {
						model.setValueAt(disk.getArbitral().getDiskData()[0]
								.getDevName(), 0, 1);
						model.setValueAt(disk.getArbitral().getDiskData()[1]
								.getDevName(), 1, 1);
					}

					// The name field and auto-number box follow the chosen group.
					tfGroupName.setText(disk.getGroupName());
					cbAutoNo.setSelected(disk.getFlag());
				}
			}
		}

		/**
		 * 在磁盘列表中查找指定磁盘ID的序号，找不到返回-1
		 * 
		 * @param diskID
		 * @param diskList
		 * @return
		 */
		private int getIndex(String diskID,
				Vector<struct_basic_disk_info> diskList) {
			// First match wins. Example: looking up ID b in [a, b, b] returns 1.
			for (int i = 0; i < diskList.size(); i++) {
				struct_basic_disk_info disk = diskList.get(i);
				if (RoseString.isEqual(disk.getDiskID(), diskID)) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * 用户选择事件监听
	 */
	class SymChangeListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			// Ticking hands the choice to the combo and locks manual entry; unticking restores
			// manual entry and the suggested name. Both paths clear the rows.
			if (source == cbSelectExistDisk) {
				if (cbSelectExistDisk.isSelected()) { // 选择已存在磁盘
					// In modify mode ticking changes nothing.
					if (!isModify) { // 如果不是修改空仲裁磁盘
						existDiskGroupList.setEnabled(true);
						tfGroupName.setEnabled(false);
						plDisk.setEnabled(false);
						tbDisk.setEnabled(false);
						cbAutoNo.setEnabled(false);
						// No group is preselected, so the user must pick one before OK passes
						// checkValid.
						existDiskGroupList.setSelectedIndex(-1);
						clearData();
					}
				} else {
					existDiskGroupList.setEnabled(false);
					tfGroupName.setEnabled(true);
					tfGroupName.setText(groupName);
					plDisk.setEnabled(true);
					tbDisk.setEnabled(true);
					cbAutoNo.setEnabled(true);
					clearData();
				}
			}
		}
	}

	/**
	 * 清除数据
	 */
	private void clearData() {
		// 0--linux; 1--aix; 2 hp-ux; 3 windows;
		if (0 == osType) {
			// Keeps each row's disk list but drops the choice, label and ID; tag_i -1 makes the
			// table listener ignore the resulting events.
			Vector<struct_basic_disk_info> diskList = (Vector<struct_basic_disk_info>) ((RoseObject) tbDisk
					.getValueAt(0, 1)).tag_o;

			RoseObject obj = new RoseObject();
			obj.tag_o = diskList;
			obj.tag_s = "";
			obj.tag_i = -1;
			obj.tag_l = -1;
			model.setValueAt(obj, 0, 1);

			diskList = (Vector<struct_basic_disk_info>) ((RoseObject) tbDisk
					.getValueAt(1, 1)).tag_o;
			obj = new RoseObject();
			obj.tag_o = diskList;
			obj.tag_s = "";
			obj.tag_i = -1;
			obj.tag_l = -1;
			model.setValueAt(obj, 1, 1);
			model.setValueAt("", 0, 2);
			model.setValueAt("", 1, 2);
		} else {
			// Non-Linux rows just get empty paths.
			model.setValueAt("", 0, 1);
			model.setValueAt("", 1, 1);
		}
	}

	/**
	 * 磁盘列表单元格编辑器
	 */
	private class TableCellEditor_diskList extends DefaultCellEditor {
		/**
		 * Editor combo; its items are "Disk" plus each disk number, in list order, so combo
		 * positions equal list indexes.
		 */
		private JComboBox<String> cb_list = null;
		/**
		 * The edited RoseObject itself; selections are written straight into its tag_i.
		 */
		private RoseObject m_value = null;
		/**
		 * True while the item list is rebuilt, so those programmatic changes do not overwrite
		 * tag_i.
		 */
		private boolean valueString = false;

		public TableCellEditor_diskList() {
			super(new JComboBox<String>());

			cb_list = (JComboBox<String>) editorComponent;
			cb_list.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent itemEvent) {
					// A user pick stores the combo position as the chosen list index.
					if (null != m_value && !valueString)
						m_value.tag_i = cb_list.getSelectedIndex();
				}
			});
		}

		@Override
		public Object getCellEditorValue() {
			// Returns the same object that was edited, so stopping the edit writes it back and
			// fires the table listener.
			return m_value;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			setValue(value);// 预设值
			return editorComponent; // 返回编辑组件
		}

		// 设置预设值的方法
		public void setValue(Object value) {
			this.m_value = ((RoseObject) value);
			// Display-only rows skip the rebuild and have no disk list.
			if (!m_value.tag_b) {
				Vector list = (Vector) m_value.tag_o;

				valueString = true;
				cb_list.removeAllItems();
				for (int i = 0; i < list.size(); i++) {
					struct_basic_disk_info disk = (struct_basic_disk_info) list
							.get(i);
					cb_list.addItem("Disk" + disk.getDiskNumber());
				}

				// An index past the end of the list is reset to -1, showing no selection.
				if (m_value.tag_i >= list.size()) {
					m_value.tag_i = -1;
				}
			}

			// The selection is applied before valueString is cleared, so the listener does not
			// echo it back into tag_i.
			cb_list.setSelectedIndex(m_value.tag_i);
			valueString = false;
		}
	}

	/**
	 * text单元格编辑器
	 */
	private class TableCellEditor_text extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		public TableCellEditor_text() {
			// Ending the edit on focus loss commits the typed path without needing Enter.
			super(new JTextField());
			((JTextField) editorComponent).addFocusListener(new TabelFocusListener(this));// 失去焦点时停止编辑
		}

		@Override
		public Object getCellEditorValue() {
			// Returns the raw text; trimming and slash stripping happen in checkValid and
			// buildStruct.
			return ((JTextField) editorComponent).getText();
		}

		class TabelFocusListener implements FocusListener {
			private CellEditor etitor;

			public TabelFocusListener(CellEditor etitor) {
				this.etitor = etitor;
			}

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				etitor.stopCellEditing();
			}
		}
	}

	private class TableModelListener_mode implements TableModelListener {
		@Override
		public void tableChanged(TableModelEvent tableModelEvent) {
			// Reacts only to changes in the disk column of a real row.
			int row = tableModelEvent.getFirstRow();

			if (row < 0 || tableModelEvent.getColumn() != 1) {
				return;
			}

			RoseObject obj = (RoseObject) tbDisk.getValueAt(row, 1);
			// Display-only rows and rows without a choice are skipped, so clearing cells does not
			// touch the ID column.
			if (obj.tag_b || (obj.tag_i < 0)) {
				return;
			}

			// Records the index that was last applied to the row.
			obj.tag_l = obj.tag_i;

			Vector diskList = (Vector) (obj.tag_o);
			struct_basic_disk_info disk = ((struct_basic_disk_info) (diskList
					.get(obj.tag_i)));

			// Same hex string as in initialModifyData: a new 16-byte array rendered two padded
			// digits per byte.
			String idStr = "";
			byte[] id = new byte[16];
			for (int i = 0; i < id.length; i++) {
				idStr += RoseString.paddingLeft(
						Integer.toHexString(id[i] & 0xFF), 2, '0');
			}

			// For a disk whose ID equals that string, the ID column takes the stored ID for this
			// row from focusServer's group list, matched by disk number; otherwise the disk's own
			// ID.
			if (disk.getDiskID().equals(idStr)) {
				StructGroupDiskList groupList = focusServer.get_model()
						.getArbitralDiskList();

				for (int i = 0; i < groupList.getGroupCount(); i++) {
					if (disk.getDiskNumber() == groupList.getGroupDisk().get(i)
							.getArbitral().getDiskData()[row].getDiskNo()) {
						model.setValueAt(groupList.getGroupDisk().get(i)
								.getArbitral().getDiskData()[row].getDiskId(),
								row, 2);
					}
				}
			} else {
				model.setValueAt(disk.getDiskID(), row, 2);
			}

			obj.tag_s = "Disk" + disk.getDiskNumber();

			// Picking on row 0 moves row 1 to the big-server disk with the same ID, if there is
			// one; that write re-enters this listener for row 1 only, which fills its ID and label
			// without looping back.
			if (row == 0) {
				RoseObject obj1 = (RoseObject) model.getValueAt(1, 1);

				if (!obj1.tag_b) {
					Vector list = (Vector) (obj1.tag_o);
					for (int i = 0; i < list.size(); i++) {
						struct_basic_disk_info other = (struct_basic_disk_info) (list
								.get(i));
						if (RoseString.isEqual(disk.getDiskID(),
								other.getDiskID())) {
							obj1.tag_i = i;
							model.setValueAt(obj1, 1, 1);
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void run() {
		// Create and modify send a server command and close on success; add and modify-list hand
		// the group to parent and then close. Failures and cancelled selections re-enable the
		// buttons and keep the dialog open.
		if (isCreate) {
			if (isFormatDisk()) {
				// The new group goes to focusServer; a failure keeps the dialog open with the
				// error shown.
				PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
						PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_NEW, groupDisk, true,
						focusServer, false);

				if (out.isFailed()) { // 创建失败提示返回错误信息
					btnOk.setEnabled(true);
					btnCancle.setEnabled(true);
					Dlg.showMessage(
							this,
							GuiLanguageTools
									.getResource("MSG_BOX_CREATE_ARBITRAL_DISK_GROUP_ERROR")
									+ "("
									+ groupDisk.getGroupName()
									+ ")",
							out.getError(),
							GuiLanguageTools
									.getResource("TITLE_ARBITRAL_DISK"),
							0);
				} else {
					dispose();
				}
			} else {
				btnOk.setEnabled(true);
				btnCancle.setEnabled(true);
			}
		} else if (isModify) {
			if (isFormatDisk()) {
				// Same as create but with the modify command.
				PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
						PrServerCmd.HA_CLIENT_CMD_GROUP_DISK_MOD, groupDisk, true,
						focusServer, false);
				if (out.isFailed()) { // 修改失败提示返回错误信息
					btnOk.setEnabled(true);
					btnCancle.setEnabled(true);
					Dlg.showMessage(
							this,
							GuiLanguageTools
									.getResource("MSG_BOX_MODIFY_ARBITRAL_DISK_GROUP_ERROR")
									+ "("
									+ groupDisk.getGroupName()
									+ ")",
							out.getError(),
							GuiLanguageTools
									.getResource("TITLE_ARBITRAL_DISK"),
							0);
				} else {
					dispose();
				}
			} else {
				btnOk.setEnabled(true);
				btnCancle.setEnabled(true);
			}
		} else if (isAddToList) {
			// An existing group without recovery skips isFormatDisk and is handed on with true;
			// every other case goes through isFormatDisk and passes false.
			if (cbSelectExistDisk.isSelected()) {
				if (isRecover) {
					if (isFormatDisk()) {
						parent.dealAddAction(groupDisk, false);
					} else {
						btnOk.setEnabled(true);
						btnCancle.setEnabled(true);
						return;
					}
				} else {
					parent.dealAddAction(groupDisk, true);
				}
			} else {
				if (isFormatDisk()) {
					parent.dealAddAction(groupDisk, false);
				} else {
					btnOk.setEnabled(true);
					btnCancle.setEnabled(true);
					return;
				}
			}
			dispose();
		} else if (isModifyList) {
			// Mirrors the add branch, calling dealModifyAction.
			if (cbSelectExistDisk.isSelected()) {
				if (isRecover) {
					if (isFormatDisk()) {
						parent.dealModifyAction(groupDisk, false);
					} else {
						btnOk.setEnabled(true);
						btnCancle.setEnabled(true);
						return;
					}
				} else {
					parent.dealModifyAction(groupDisk, true);
				}
			} else {
				if (isFormatDisk()) {
					parent.dealModifyAction(groupDisk, false);
				} else {
					btnOk.setEnabled(true);
					btnCancle.setEnabled(true);
					return;
				}
			}
			dispose();
		}
	}
}
