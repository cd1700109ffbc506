/*
 * Edits the snapshot storage settings of one volume and can clear every snapshot on it. The server
 * type read in the constructor picks between two layouts: type 0 shows an NTFS volume picker with
 * a maximum-space limit, and any other type shows a maximum snapshot count. The caller builds the
 * panel, then calls initialize with the current storage, and later calls GetSnapshotStorage to get
 * an edited copy, or null if nothing changed. The clear button sends a remove command through the
 * IOServer, updates the held storage object and resets the used-space cell of the selected table
 * row.
 */
package panel;

import com.oblenia.swing.RSpinner;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.MR_Integer;
import struct.snapshot.MR_NTFSVolumeProps;
import struct.snapshot.MR_NTFSVolumes;
import struct.snapshot.MR_SnapshotStorage;
import struct.snapshot.MR_SnapshotVolume;
import struct.snapshot.MR_SnapshotVolumes;

import sys.RoseConst;

import util.RoseObject;

/**
 * Listens to its own combo box and radio buttons (item events) and to the clear button (action
 * events), and dispatches on the event source.
 */
public class PanelSetSnapshotStorage extends JPanel implements ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Volume row: the read-only volume name, a description, and a sub-row holding the storage
	 * volume combo box and the clear button; these are created for every server type.
	 */
	private JPanel pnlVolumeOp;
	private JLabel lbVolume;
	private JTextField tfVolume;
	private RLabel rlbDesc;
	private JLabel lbThisVolume;
	private JComboBox<RoseObject> cmbNTFSVolume;
	private JButton btnClear;
	
	/**
	 * Free and total space labels of the chosen NTFS volume; these are created only when the
	 * server type is 0 and stay null otherwise.
	 */
	private JPanel pnlStorageSize;
	private JLabel lbFreeSpace;
	private JLabel lbFreeSpaceValue;
	private JLabel lbTotalSpace;
	private JLabel lbTotalSpaceValue;
	
	/**
	 * Maximum-space choice (unlimited or a spinner value) for server type 0; a value of 0 in the
	 * storage object means unlimited.
	 */
	private JPanel pnlLimitSpace;
	private JLabel lbMaxSpace;
	private JRadioButton rbUnlimitSpace;
	private JRadioButton rbLimitSpace;
	private RSpinner spSpaceValue;
	
	// Linux增加页面
	private JPanel pnlLimitCount;
	/**
	 * Count-limit widgets exist only when the server type is not 0; a stored max count of 0 means
	 * unlimited.
	 */
	private JLabel lbMaxCount;
	private JRadioButton rbUnlimitCount;
	private JRadioButton rbLimitCount;
	private RSpinner spCountValue;
	
	private RLabel rlbNotice;
	
	/**
	 * Server connection, used for the server type, the protocol check and the remove-snapshots
	 * command; the type itself is stored in osType by the constructor.
	 */
	private IOServer ioSrv = null;
	// user ref properties
	private int osType = 0;
	/**
	 * Storage passed to initialize; GetSnapshotStorage compares the widgets against it, and a
	 * successful clear changes its snapshot flag and used space in place.
	 */
	private MR_SnapshotStorage oldSnapshotStorage = null;
	private JDialog dlgParent;
	/**
	 * Table owned by the caller; after a clear, column 3 of its selected row is reset.
	 */
	private JTable table = null;
	
	/**
	 * Order matters: osType must be set before createComponents, because each later step branches
	 * on it and touches only the widgets created for that branch.
	 */
	public PanelSetSnapshotStorage(IOServer ic) {
		ioSrv = ic;
		osType = ic.get_server_type();
		createComponents();
		installComponents();
		updateComponents();
		installMultiLanguage();
	}
	
	/**
	 * Must be called before GetSnapshotStorage or the clear button are used; it fills the combo
	 * box, so it is meant to run once per panel.
	 */
	public void initialize(JDialog parent, MR_NTFSVolumes volumes, String volStr, MR_SnapshotStorage storage, JTable t) {
		oldSnapshotStorage = storage;
		tfVolume.setText(volStr);
		dlgParent = parent;
		table = t;
		
		// With no volume list, the combo box gets one entry built from the storage device name and
		// stays disabled, and the count-limit path is set up.
		if (null == volumes) {
			// linux对storage里的值赋给卷属性
			cmbNTFSVolume.addItem(new RoseObject(storage.getStorageDevice()));
			cmbNTFSVolume.setEnabled(false);
			initForLinux(storage);
		} else {
			MR_NTFSVolumeProps[] volumeArray = volumes.getNTFSVolumes();
			// maxSpaceValue defaults to 1024000 when no listed volume matches the storage drive;
			// otherwise it is the total space of the match and becomes the base for the preset
			// limit in initForWin.
			int i = 0, maxSpaceValue = 1024000;
			for (i = 0; i < volumeArray.length; ++i) {
				cmbNTFSVolume.addItem(new RoseObject(volumeArray[i].toString(), volumeArray[i]));
				// 选择当前卷
				if (storage.getSnapshotStorageDrive() == volumeArray[i].getNTFSDrive()) {
					cmbNTFSVolume.setSelectedIndex(i);
					maxSpaceValue = volumeArray[i].getTotalSpace();
				}
			}
			
			// Moving the storage area to another volume is allowed only while no snapshot exists;
			// clearing snapshots enables the combo box again.
			cmbNTFSVolume.setEnabled(!storage.isExistSnapshot());
			initForWin(maxSpaceValue, storage);
		}
	}
	
	/**
	 * Builds the result on a clone, so the storage passed to initialize is never changed here; it
	 * returns null when there is no storage or when no compared value differs.
	 */
	@SuppressWarnings("deprecation")
	public MR_SnapshotStorage GetSnapshotStorage() {
		// 没有卷
		if (null == oldSnapshotStorage) {
			return null;
		}
		
		int maxCount = 0;
		int maxSpace = 0;
		// 判断是否改变
		boolean isChanged = false;
		MR_SnapshotStorage snapshotStorage = oldSnapshotStorage.clone();
		
		// Type 0 compares the drive and the space limit; every other type compares only the count
		// limit.
		if (0 == osType) {
			RoseObject selectObj = (RoseObject) cmbNTFSVolume.getSelectedItem();
			MR_NTFSVolumeProps ntfsVolume = (MR_NTFSVolumeProps) selectObj.tag_o;
			short drive = ntfsVolume.getNTFSDrive();
			// 一个卷作为快照存储区域卷
			if (drive != snapshotStorage.getSnapshotStorageDrive()) {
				isChanged = true;
				snapshotStorage.setSnapshotStorageDrive(drive);
			}
			
			// The unlimited radio maps to 0; otherwise the spinner text is parsed. For example, if
			// the limit is chosen at 5000 and the stored max is 0, the clone gets 5000 and is
			// returned.
			maxSpace = rbLimitSpace.isSelected() ? Integer.parseInt(spSpaceValue.getValue().toString()) : 0;
			// 快照区域大小
			if (maxSpace != snapshotStorage.getMaxSpace()) {
				snapshotStorage.setMaxSpace(maxSpace);
				if (!isChanged) {
					isChanged = true;
				}
			}
		} else {
			// Same mapping for the count: the unlimited radio gives 0, otherwise the spinner
			// value; a parse failure would throw NumberFormatException.
			maxCount = rbLimitCount.isSelected() ? Integer.parseInt(spCountValue.getValue().toString()) : 0;
			if (maxCount != snapshotStorage.getMaxCount()) {
				isChanged = true;
				snapshotStorage.setMaxCount(maxCount);
			}
		}
		
		// A null result lets the caller skip sending an unchanged configuration.
		return isChanged ? snapshotStorage : null;
	}

	/**
	 * A combo change refreshes the size labels only for type 0, since the size labels exist only
	 * there.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {		
		if (e.getSource() == cmbNTFSVolume) {
			if (0 == osType) {
				updateStorageSize();
			}
		}
		else if (e.getSource() == rbLimitSpace || e.getSource() == rbUnlimitSpace) {
			// The spinner is editable only while the limit radio is selected; each toggle in the
			// group fires events for both buttons, and either one leads to this same line.
			spSpaceValue.setEnabled(rbLimitSpace.isSelected());
		} else if (e.getSource() == rbLimitCount || e.getSource() == rbUnlimitCount) {
			spCountValue.setEnabled(rbLimitCount.isSelected());
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnClear) {
			doClearSnapshot();
		}
	}
	
	/**
	 * A stored max of 0 selects unlimited but still presets the spinner to a tenth of the volume
	 * size, e.g. 1024000 gives 102400, so switching to the limit radio starts from a reasonable
	 * value.
	 */
	private void initForWin(int maxSpaceValue, MR_SnapshotStorage storage) {
		if (0 == storage.getMaxSpace()) {
			rbUnlimitSpace.setSelected(true);
			spSpaceValue.setValue(maxSpaceValue / 10);
		} else {
			rbLimitSpace.setSelected(true);
			spSpaceValue.setValue(storage.getMaxSpace());
		}
		spSpaceValue.setEnabled(rbLimitSpace.isSelected());
		btnClear.setEnabled(storage.isExistSnapshot());
	}

	/**
	 * A stored count of 0 selects unlimited and presets the spinner to 64; otherwise the stored
	 * count is shown.
	 */
	@SuppressWarnings("deprecation")
	private void initForLinux(MR_SnapshotStorage storage) {
		if (0 == storage.getMaxCount()) {
			rbUnlimitCount.setSelected(true);
			spCountValue.setValue(64);
		} else {
			rbLimitCount.setSelected(true);
			spCountValue.setValue(storage.getMaxCount());
		}
		btnClear.setEnabled(storage.isExistSnapshot());
		spCountValue.setEnabled(rbLimitCount.isSelected());
		cmbNTFSVolume.setEnabled(false);
	}
	
	/**
	 * Shows the free and total space in MB from the volume object held in the selected item's tag;
	 * with no tag, both labels are blanked.
	 */
	private void updateStorageSize() {
		RoseObject selectObj = (RoseObject) cmbNTFSVolume.getSelectedItem();
		MR_NTFSVolumeProps ntfsVolume = (MR_NTFSVolumeProps) selectObj.tag_o;
		if (ntfsVolume != null) {
			lbFreeSpaceValue.setText(ntfsVolume.getFreeSpace() + "MB");
			lbTotalSpaceValue.setText(ntfsVolume.getTotalSpace() + "MB");
		} else {
			lbFreeSpaceValue.setText("");
			lbTotalSpaceValue.setText("");
		}
	}
	
	/**
	 * Does nothing without storage or when the storage reports no snapshots. Otherwise it asks for
	 * confirmation, sends the command, and updates local state only if the server reports success.
	 */
	private void doClearSnapshot() {
		if (null == oldSnapshotStorage) {	
			return;
		}
		
		if (oldSnapshotStorage.isExistSnapshot()) {
			// 确定要删除
			int ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSG_CLEAR_SNAPSHORT"), JOptionPane.YES_NO_OPTION, 
					GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), JOptionPane.WARNING_MESSAGE);
			// showConfirm returns 0 for the yes choice (JOptionPane.YES_OPTION); any other answer,
			// including closing the dialog, cancels.
			if (0 != ret) {
				return;
			}
			
			if (!clearSnapshot()) {
				return;
			}
			
			// panel 按钮可用
			cmbNTFSVolume.setEnabled(0 == osType);
			btnClear.setEnabled(false);
			// Marks the held storage as having no snapshots, so a second press returns early and
			// the combo box rule in initialize stays consistent.
			oldSnapshotStorage.setExistSnapshot((byte) 0);
			// 清楚成功重置表格
			updateTableValue();
		}
	}
	
	/**
	 * Returns true only when the server reports error 0. Both outcomes are shown to the user in a
	 * dialog placed over dlgParent, and a failure dialog also shows the error code.
	 */
	@SuppressWarnings("deprecation")
	private boolean clearSnapshot() {
		MR_SnapshotVolumes struct = new MR_SnapshotVolumes();
		if (0 == osType) {
			struct.setwVolFsType(MR_SnapshotVolume.VOLUME_FS_TYPE_WIN);
			// The mask has one bit per drive letter, from the first character of the volume text
			// uppercased: 'C' or 'c' gives 'C'-'A' = 2, so the mask is 1<<2 = 4. The volume text
			// must not be empty.
			struct.setVolMask(1 << (Character.toUpperCase(tfVolume.getText().charAt(0)) - 'A'));
		} else {
			struct.setwVolFsType(MR_SnapshotVolume.VOLUME_FS_TYPE_BTRFS);
		}
		// v50设备，发送的数据为int类型
		boolean isV50 = !ioSrv.atLeastV51();
		MR_Integer vol = null;	//v50
		if (isV50) {
			vol = new MR_Integer();
			vol.setValue(1 << (Character.toUpperCase(tfVolume.getText().charAt(0)) - 'A'));
		}
		
		// CLIENT_CMD_REMOVE_ALL_SNAPSHOTS clears the snapshots. It gets the integer mask on V50
		// servers and the struct on all others.
		PrServerCmdResult out = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_REMOVE_ALL_SNAPSHOTS, isV50 ? vol : struct, true);
		// A non-zero error code is shown as part of the failure message, and the caller then
		// leaves the panel state unchanged.
		int ret = out.getError();
		if (0 != ret) {
			// "清除快照失败"error_code
			Dlg.showMessage(dlgParent, GuiLanguageTools.getResource("MSG_CLEAR_SNAPSHORT_FAILE"), ret, GuiLanguageTools.getResource("TITLE_ERROR"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// "清除快照成功"
		Dlg.showMessage(dlgParent, GuiLanguageTools.getResource("MSG_CLEAR_SNAPSHORT_SUCCESS"), ret, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 
				JOptionPane.INFORMATION_MESSAGE);
		return true;
	}
	
	/**
	 * With no selected row there is nothing to reset; used space is reset only for type 0, where
	 * column 3 holds the size text.
	 */
	private void updateTableValue() {
		int rowIndex = table.getSelectedRow();
		if (-1 == rowIndex) {
			return;
		}
		
		if (0 == osType) {
			oldSnapshotStorage.setUsedSpace(0);
			table.getModel().setValueAt(new RoseObject("0M"), rowIndex, 3);
		}
	}
	
	/**
	 * Creates only the widgets for the current server type; the other group stays null, and later
	 * code checks osType before touching any of them.
	 */
	private void createComponents() {
		pnlVolumeOp = new JPanel();
		lbVolume = new JLabel();
		tfVolume = new JTextField();
		rlbDesc = new RLabel();
		lbThisVolume = new JLabel();
		cmbNTFSVolume = new JComboBox<RoseObject>();
		btnClear = new JButton();
		
		if (0 == osType) {
			pnlStorageSize = new JPanel();
			lbFreeSpace = new JLabel();
			lbFreeSpaceValue = new JLabel();
			lbTotalSpace = new JLabel();
			lbTotalSpaceValue = new JLabel();
			
			pnlLimitSpace = new JPanel();
			lbMaxSpace = new JLabel();
			rbUnlimitSpace = new JRadioButton();
			rbLimitSpace = new JRadioButton();
			spSpaceValue = new RSpinner();
			
			rlbNotice = new RLabel();
		} else {
			pnlLimitCount = new JPanel();
			lbMaxCount = new JLabel();
			rbUnlimitCount = new JRadioButton();
			rbLimitCount = new JRadioButton();
			spCountValue = new RSpinner();
		}
	}

	/**
	 * Panels are stacked vertically: each constraint's third argument is 0, which is
	 * GridBagConstraints.REMAINDER, so every panel ends its own row.
	 */
	private void installComponents() {
		setLayout(new GridBagLayout());
		
		installVolumeOptPnl();
		// The arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
		// insets, ipadx and ipady; this panel alone takes the extra space, through weights of 1.0
		// and BOTH fill.
		add(pnlVolumeOp, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 1,														// int cols
				1.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.BOTH,									// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		
		// Type 0 adds the size, space-limit and notice rows; other types add only the count-limit
		// row.
		if (0 == osType) {
			installStorageSizePnl();
			add(pnlStorageSize, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
					0, 1,														// int cols
					0.0, 0.0,													// double weightx
					GridBagConstraints.WEST,									// int align
					GridBagConstraints.NONE,		    						// int fill
					new Insets(10, 0, 0, 0),									// insets
					0, 0));
			
			installLimitSpacePnl();
			add(pnlLimitSpace, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
					0, 1,														// int cols
					0.0, 0.0,													// double weightx
					GridBagConstraints.WEST,									// int align
					GridBagConstraints.NONE,		    						// int fill
					new Insets(10, 0, 0, 0),									// insets
					0, 0));
			
			add(rlbNotice, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
					0, 1,														// int cols
					0.0, 0.0,													// double weightx
					GridBagConstraints.WEST,									// int align
					GridBagConstraints.HORIZONTAL,								// int fill
					new Insets(10, 0, 0, 0),									// insets
					0, 0));
		} else {
			installLimitCountPnl();
			add(pnlLimitCount, new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
					0, 1,														// int cols
					0.0, 0.0,													// double weightx
					GridBagConstraints.WEST,									// int align
					GridBagConstraints.NONE,		    						// int fill
					new Insets(10, 0, 0, 0),									// insets
					0, 0));
		}
	}
	
	/**
	 * The label, the volume text and the description each fill a full row; then a sub-panel puts
	 * the "this volume" label, the combo box and the clear button on one line.
	 */
	private void installVolumeOptPnl() {
		pnlVolumeOp.setLayout(new GridBagLayout());
		pnlVolumeOp.add(lbVolume, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 1,														// int cols
				1.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.BOTH,									// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnlVolumeOp.add(tfVolume, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.HORIZONTAL,								// int fill
				new Insets(5, 0, 0, 0),										// insets
				0, 0));
		pnlVolumeOp.add(rlbDesc, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.HORIZONTAL,								// int fill
				new Insets(5, 0, 0, 0),										// insets
				0, 0));
		// A gridwidth of 1 keeps the label and combo box on the same line, and the button's
		// REMAINDER width closes it; the combo's weightx of 1.0 lets it stretch.
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		pnl.add(lbThisVolume, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,		    						// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnl.add(cmbNTFSVolume, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				1.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.HORIZONTAL,								// int fill
				new Insets(0, 5, 0, 0),										// insets
				0, 0));
		pnl.add(btnClear, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 0,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,		    						// int fill
				new Insets(0, 5, 0, 2),										// insets
				0, 0));
		pnlVolumeOp.add(pnl, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 0,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.HORIZONTAL,				    			// int fill
				new Insets(5, 0, 0, 0),										// insets
				0, 0));
	}
	
	/**
	 * Two label/value rows: each caption has width 1 and its value label ends the row, with a
	 * 15-pixel left inset separating the columns.
	 */
	private void installStorageSizePnl() {
		pnlStorageSize.setLayout(new GridBagLayout());
		pnlStorageSize.add(lbFreeSpace, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnlStorageSize.add(lbFreeSpaceValue, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 1,														// int cols
				1.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(0, 15, 0, 0),									// insets
				0, 0));
		pnlStorageSize.add(lbTotalSpace, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(10, 0, 0, 0),									// insets
				0, 0));
		pnlStorageSize.add(lbTotalSpaceValue, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 0,														// int cols
				0.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(10, 15, 0, 0),									// insets
				0, 0));
	}
	
	/**
	 * First row is the caption and the unlimited radio. The second row starts with an empty label
	 * under the caption, so the limit radio and spinner line up under the unlimited radio with the
	 * same 15-pixel inset.
	 */
	private void installLimitSpacePnl() {
		pnlLimitSpace.setLayout(new GridBagLayout());
		pnlLimitSpace.add(lbMaxSpace, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnlLimitSpace.add(rbUnlimitSpace, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 1,														// int cols
				1.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(0, 15, 0, 0),									// insets
				0, 0));
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		pnl.add(rbLimitSpace, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,		    						// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnl.add(spSpaceValue, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 0,														// int cols
				1.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,		    						// int fill
				new Insets(0, 5, 0, 0),										// insets
				0, 0));
		// This empty label only holds the first column of the second row.
		pnlLimitSpace.add(new JLabel(), new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnlLimitSpace.add(pnl, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 0,														// int cols
				0.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,		    						// int fill
				new Insets(0, 15, 0, 0),									// insets
				0, 0));
	}
	
	/**
	 * Same two-row grid as installLimitSpacePnl, but with the count radios and spinner.
	 */
	private void installLimitCountPnl() {
		pnlLimitCount.setLayout(new GridBagLayout());
		pnlLimitCount.add(lbMaxCount, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnlLimitCount.add(rbUnlimitCount, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 1,														// int cols
				1.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(0, 15, 0, 0),									// insets
				0, 0));
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		pnl.add(rbLimitCount, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 0.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,		    						// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnl.add(spCountValue, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 0,														// int cols
				1.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,		    						// int fill
				new Insets(0, 5, 0, 0),										// insets
				0, 0));
		pnlLimitCount.add(new JLabel(), new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				1, 1,														// int cols
				0.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,									// int fill
				new Insets(0, 0, 0, 0),										// insets
				0, 0));
		pnlLimitCount.add(pnl, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,	// int adjacentTo
				0, 0,														// int cols
				0.0, 1.0,													// double weightx
				GridBagConstraints.WEST,									// int align
				GridBagConstraints.NONE,		    						// int fill
				new Insets(0, 15, 0, 0),									// insets
				0, 0));
	}
	
	/**
	 * Sets default texts, sizes, listeners and spinner ranges; installMultiLanguage runs after it
	 * in the constructor and is given most of these same components.
	 */
	private void updateComponents() {
		tfVolume.setEditable(false);		
		rlbDesc.setText("如果该卷有快照被创建，则在删除该卷上所有快照之前不能更改该卷快照存储区域卷的位置，只能更改大小。");
		lbThisVolume.setText("位于此NTFS卷");
		cmbNTFSVolume.setPreferredSize(new Dimension(120, 22));
		cmbNTFSVolume.addItemListener(this);
		btnClear.setPreferredSize(new Dimension(110, 22));
		btnClear.addActionListener(this);
		btnClear.setText("清除快照...");
		btnClear.setMnemonic('L');
		
		// RSpinner size
		Dimension preSize = RoseConst.isOemHIK ? new Dimension(120, 28) : new Dimension(120, 20);
		if (0 == osType) {
			lbFreeSpace.setText("可用磁盘空间");
			lbFreeSpaceValue.setText("102400 MB");
			lbTotalSpace.setText("磁盘总空间");
			lbTotalSpaceValue.setText("2048000 MB");
			lbMaxSpace.setText("存储区域最大值");
			rbUnlimitSpace.setSelected(true);
			rbUnlimitSpace.setText("没有限制");
			rbUnlimitSpace.addItemListener(this);
			rbLimitSpace.setText("使用限制");
			rbLimitSpace.addItemListener(this);
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(rbUnlimitSpace);
			buttonGroup.add(rbLimitSpace);
			spSpaceValue.setMinimumSize(preSize);
			spSpaceValue.setPreferredSize(preSize);
			// Space spinner steps by 1000 between 1024 and 999999999. The size labels above get
			// placeholder text here, which updateStorageSize replaces.
			spSpaceValue.setIncrement(1000);
			spSpaceValue.setMaximumNum(999999999);
			spSpaceValue.setMinimumNum(1024);
			rlbNotice.setText("注意：要创建一个快照，需要至少300MB的可用空间");
		} else {
			// Other types hide the clear button and the description, so doClearSnapshot can be
			// reached only from the type 0 layout; the count spinner ranges from 32 to
			// Integer.MAX_VALUE in steps of 10.
			btnClear.setVisible(false);
			lbMaxCount.setText("卷内最大快照个数");
			rbUnlimitCount.setSelected(true);
			rbUnlimitCount.setText("限制");
			rbUnlimitCount.addItemListener(this);
			rbLimitCount.setText("无限制");
			rbLimitCount.addItemListener(this);
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(rbUnlimitCount);
			buttonGroup.add(rbLimitCount);
			spCountValue.setMinimumSize(preSize);
			spCountValue.setPreferredSize(preSize);
			spCountValue.setIncrement(10);
			spCountValue.setMaximumNum(Integer.MAX_VALUE);
			spCountValue.setMinimumNum(32);
			rlbDesc.setVisible(false);
		}
	}
	
	/**
	 * Passes component/key pairs to GuiLanguageTools; the two lists match the widgets that exist
	 * for each server type, and the Linux list uses a device-specific key for the "this volume"
	 * label.
	 */
	private void installMultiLanguage() {
		if (0 == osType) {
			Object[][] list = {
					{lbVolume, "LB_SNAPSHOT_VOLUME"},
					{btnClear, "BTN_CLEAR_SNAPSHOT"},
					{rlbDesc, "TA_SNAPSHOT_STORAGE_PROMPT1"},
					{rlbNotice, "TA_SNAPSHOT_STORAGE_PROMPT2"},
					{rbUnlimitSpace, "RB_SNAPSHOT_STORAGE_UNLIMIT"},
					{rbLimitSpace, "RB_SNAPSHOT_STORAGE_LIMIT"},
					{lbMaxSpace, "LB_SNAPSHOT_STORAGE_MAX_SPACE"},
					{lbTotalSpace, "LB_VOLUME_TOTAL_SPACE"},
					{lbThisVolume, "LB_SNAPSHOT_STORAGE_THIS_VOLUME"},
					{lbFreeSpace, "LB_VOLUME_FREE_SPACE"},
					};
			GuiLanguageTools.installMultiLanguage(list);
		} else {
			// Linux
			Object[][] list = {
					{lbVolume, "LB_SNAPSHOT_VOLUME"},
					{lbThisVolume, "LB_SNAPSHOT_STORAGE_THIS_DEV"},
					{btnClear, "BTN_CLEAR_SNAPSHOT"},
					{rbUnlimitCount, "RB_SNAPSHOT_STORAGE_UNLIMIT"},
					{rbLimitCount, "RB_SNAPSHOT_STORAGE_LIMIT"},
					{lbMaxCount, "LB_SNAPSHOT_VOLUME_MAX_COUNT"},
					};
			GuiLanguageTools.installMultiLanguage(list);
		}
	}
}
