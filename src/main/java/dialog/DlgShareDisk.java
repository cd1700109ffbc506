package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmdResult;

import struct.struct_basic_disk_info;
import struct.struct_basic_disk_list;
import struct.struct_res_disk_data;
import struct.struct_test_disk;
import struct.struct_test_disk_ret;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

/**
 * One shared disk of an application service: the disk as each of the two servers sees it, where
 * it is mounted, and how it is checked and locked. On Windows the disks are picked from the
 * servers' disk lists and mounted on drive letters, one per partition ("E;F;"); elsewhere the
 * device names and the mount path are typed in.
 */
public class DlgShareDisk extends JDialog implements InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;

	/** 2451: list the basic disks of a server, 2452: test the hardware lock of disks */
	private static final int CMD_LIST_DISK = 2451;
	private static final int CMD_TEST_DISK = 2452;

	/** file system check types */
	private static final int FS_CHECK_AUTO = 0;
	private static final int FS_CHECK_FORCE = 1;
	private static final int FS_CHECK_NONE = 2;

	/** hardware lock types: SCSI3 where supported, SCSI3 only, no lock */
	private static final int HARD_LOCK_SUPPORT = 0;
	private static final int HARD_LOCK_ONLY = 1;
	private static final int HARD_LOCK_NONE = 2;

	private static final int CHECK_TIMEOUT_MIN = 1;
	private static final int CHECK_TIMEOUT_MAX = 3600;

	private int osType;
	private boolean isCancel = true;
	private boolean existArbitral = false;
	private Vector<struct_res_disk_data> usedList = new Vector<struct_res_disk_data>();
	/** the disk being modified; null when one is added */
	private struct_res_disk_data oldDisk = null;
	private struct_res_disk_data newDisk = null;

	private JLabel lbServer1 = new JLabel("Server1");
	private JLabel lbServer2 = new JLabel("Server2");
	private JComboBox<RoseObject> cmbDisk1 = new JComboBox<RoseObject>();
	private JComboBox<RoseObject> cmbDisk2 = new JComboBox<RoseObject>();
	private RTextField2 tfDev1 = new RTextField2();
	private RTextField2 tfDev2 = new RTextField2();
	private JLabel lbMountPoint = new JLabel();
	private RTextField2 tfMountPoint = new RTextField2();
	private JCheckBox cbAutoDiskNo = new JCheckBox();
	private JCheckBox cbStandbyMonitor = new JCheckBox();
	private JLabel lbFsCheck = new JLabel();
	private JComboBox<RoseObject> cmbFsCheck = new JComboBox<RoseObject>();
	private JLabel lbCheckTimeout = new JLabel();
	private RTextField2 tfCheckTimeout = new RTextField2();
	private JLabel lbHardLock = new JLabel();
	private JComboBox<RoseObject> cmbHardLock = new JComboBox<RoseObject>();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	public DlgShareDisk(Dialog owner, int osType) {
		this(owner, osType, true);
	}

	public DlgShareDisk(Dialog owner, int osType, boolean modal) {
		super(owner, modal);
		this.osType = osType;
		setResizable(false);
		installComponents();
		updateComponents();
		installMultiLanguage();
		pack();
	}

	private boolean isWindows() {
		return 0 == osType;
	}

	private void addRow(JPanel pnl, JComponent lb, JComponent comp) {
		pnl.add(lb, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		pnl.add(comp, new GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	}

	private void installComponents() {
		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JPanel pnlDisk = new JPanel(new GridBagLayout());
		addRow(pnlDisk, lbServer1, isWindows() ? cmbDisk1 : tfDev1);
		addRow(pnlDisk, lbServer2, isWindows() ? cmbDisk2 : tfDev2);
		addRow(pnlDisk, lbMountPoint, tfMountPoint);
		addRow(pnlDisk, lbFsCheck, cmbFsCheck);
		addRow(pnlDisk, lbCheckTimeout, tfCheckTimeout);
		if (isWindows()) {
			addRow(pnlDisk, lbHardLock, cmbHardLock);
		}
		pnlDisk.add(cbStandbyMonitor, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 1, 0, 5), 0, 0));
		if (isWindows()) {
			pnlDisk.add(cbAutoDiskNo, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 2, 1,
					0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 1, 0, 5), 0, 0));
		}
		pnlMain.add(pnlDisk, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);
		pnlMain.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		getContentPane().add(pnlMain);
	}

	private void updateComponents() {
		tfMountPoint.setMaxInputLength(isWindows() ? 52 : 126);
		tfDev1.setMaxInputLength(126);
		tfDev2.setMaxInputLength(126);
		tfCheckTimeout.setDigtalInput();
		tfCheckTimeout.setInputRange(CHECK_TIMEOUT_MIN, CHECK_TIMEOUT_MAX, new struct_res_disk_data().getCheckTimeout());
		tfCheckTimeout.setText(String.valueOf(new struct_res_disk_data().getCheckTimeout()));

		// The drive letters of the chosen disk are offered as its mount points.
		cmbDisk1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (ItemEvent.SELECTED == e.getStateChange()) {
					struct_basic_disk_info disk = getSelectedDisk(cmbDisk1);
					if (null != disk && RoseString.isNull(tfMountPoint.getText().trim())) {
						tfMountPoint.setText(toMountPoint(disk.getDriveLetter()));
					}
				}
			}
		});

		btnOk.setMnemonic('O');
		btnOk.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOk.addActionListener(this);
		btnCancel.setMnemonic('C');
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.addActionListener(this);
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ this, "DLG_RES_DISK_TITLE" },
				{ lbMountPoint, "DLG_RES_DISK_LB_MOUNT_POINT" },
				{ cbAutoDiskNo, "DLG_RES_DISK_CB_AUTO_DISK_NO" },
				{ cbStandbyMonitor, "DLG_RES_DISK_CB_STANDBY_MONITOR" },
				{ lbFsCheck, "DLG_RES_DISK_LB_FS_CHECK" },
				{ lbCheckTimeout, "DLG_RES_DISK_LB_CHECKTIME" },
				{ lbHardLock, "DLG_RES_DISK_LB_HARD_LOCK" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};
		GuiLanguageTools.installMultiLanguage(list);

		cmbFsCheck.addItem(new RoseObject(GuiLanguageTools.getResource("DLG_RES_DISK_FS_CHECK_AUTO"), FS_CHECK_AUTO));
		cmbFsCheck.addItem(new RoseObject(GuiLanguageTools.getResource("DLG_RES_DISK_FS_CHECK_FORCE"), FS_CHECK_FORCE));
		cmbFsCheck.addItem(new RoseObject(GuiLanguageTools.getResource("DLG_RES_DISK_FS_CHECK_NONE"), FS_CHECK_NONE));
		cmbHardLock.addItem(new RoseObject(GuiLanguageTools.getResource("DLG_RES_DISK_HARD_LOCK_SUPPORT"), HARD_LOCK_SUPPORT));
		cmbHardLock.addItem(new RoseObject(GuiLanguageTools.getResource("DLG_RES_DISK_HARD_LOCK_ONLY"), HARD_LOCK_ONLY));
		cmbHardLock.addItem(new RoseObject(GuiLanguageTools.getResource("DLG_RES_DISK_HARD_LOCK_NONE"), HARD_LOCK_NONE));
	}

	// ---------------------------------------------------------------- data in

	/**
	 * @param cluSrvId1 the active server, whose disk is the first one
	 * @param cluSrvId2 the standby server
	 * @param existArbitral whether the service has an arbitral disk; with one, a new disk needs no
	 *        hardware lock by default
	 */
	public void initData(int cluSrvId1, int cluSrvId2, boolean existArbitral) {
		this.existArbitral = existArbitral;
		selectItem(cmbHardLock, existArbitral ? HARD_LOCK_NONE : HARD_LOCK_SUPPORT);

		ClusterHostServer srv1 = RoseSys.getCluHostServer(cluSrvId1);
		ClusterHostServer srv2 = RoseSys.getCluHostServer(cluSrvId2);
		if (null != srv1) {
			lbServer1.setText(srv1.getServerName());
		}
		if (null != srv2) {
			lbServer2.setText(srv2.getServerName());
		}
		if (isWindows()) {
			loadDisks(cmbDisk1, RoseSys.getIOServerByClusterServerId(cluSrvId1));
			loadDisks(cmbDisk2, RoseSys.getIOServerByClusterServerId(cluSrvId2));
		}
		pack();
	}

	private void loadDisks(JComboBox<RoseObject> cmb, IOServer ioSrv) {
		cmb.removeAllItems();
		if (null == ioSrv) {
			return;
		}
		PrServerCmdResult out = ioSrv.executeCommand(CMD_LIST_DISK, null);
		if (null == out || out.isFailed() || null == out.getObject()) {
			Dlg.showMessage(this, "[" + ioSrv.getServerName() + "] " + GuiLanguage.msg_box_list_disk_faild,
					null == out ? 0 : out.getError(), GuiLanguage.msgbox_title_error, 0);
			return;
		}
		// Adding the first item selects it; keep the mount point as it was before the load.
		String mountPoint = tfMountPoint.getText();
		for (struct_basic_disk_info disk : ((struct_basic_disk_list) out.getObject()).getDiskList()) {
			RoseObject item = new RoseObject("Disk" + disk.getDiskNumber() + "(" + disk.getDiskID() + ")");
			item.tag_o = disk;
			cmb.addItem(item);
		}
		cmb.setSelectedIndex(-1);
		tfMountPoint.setText(mountPoint);
	}

	public void setUsedList(Vector<struct_res_disk_data> usedList) {
		this.usedList = null == usedList ? new Vector<struct_res_disk_data>() : usedList;
	}

	/**
	 * Shows a disk to modify; a disk that may not be edited is only shown.
	 */
	public void setDiskStruct(struct_res_disk_data disk, boolean editable) {
		oldDisk = disk;
		if (null == disk) {
			return;
		}
		if (isWindows()) {
			selectDisk(cmbDisk1, disk.getActiveDiskIdStr());
			selectDisk(cmbDisk2, disk.getStandbyDiskIdStr());
		} else {
			tfDev1.setText(disk.getActiveDevName());
			tfDev2.setText(disk.getStandbyDevName());
		}
		tfMountPoint.setText(disk.getMountPoint());
		cbAutoDiskNo.setSelected(disk.isAutoDiskNo());
		cbStandbyMonitor.setSelected(disk.isStandbyMonitor());
		selectItem(cmbFsCheck, disk.getFsCheckType());
		selectItem(cmbHardLock, disk.getHardLock());
		tfCheckTimeout.setText(String.valueOf(disk.getCheckTimeout()));
		btnOk.setEnabled(editable);
	}

	private void selectDisk(JComboBox<RoseObject> cmb, String diskId) {
		for (int i = 0; i < cmb.getItemCount(); i++) {
			struct_basic_disk_info disk = (struct_basic_disk_info) cmb.getItemAt(i).tag_o;
			if (disk.getDiskID().equalsIgnoreCase(diskId)) {
				cmb.setSelectedIndex(i);
				return;
			}
		}
	}

	private void selectItem(JComboBox<RoseObject> cmb, int value) {
		for (int i = 0; i < cmb.getItemCount(); i++) {
			if (cmb.getItemAt(i).tag_i == value) {
				cmb.setSelectedIndex(i);
				return;
			}
		}
	}

	private int getSelectedValue(JComboBox<RoseObject> cmb, int def) {
		RoseObject item = (RoseObject) cmb.getSelectedItem();
		return null == item ? def : item.tag_i;
	}

	private struct_basic_disk_info getSelectedDisk(JComboBox<RoseObject> cmb) {
		RoseObject item = (RoseObject) cmb.getSelectedItem();
		return null == item ? null : (struct_basic_disk_info) item.tag_o;
	}

	// ---------------------------------------------------------------- data out

	public boolean isCancel() {
		return isCancel;
	}

	public struct_res_disk_data getDiskStruct() {
		return newDisk;
	}

	/**
	 * Drive letters "EF" give the mount points "E;F;".
	 */
	private static String toMountPoint(String driveLetters) {
		StringBuilder buff = new StringBuilder();
		for (char ch : (null == driveLetters ? "" : driveLetters).toCharArray()) {
			if (Character.isLetter(ch)) {
				buff.append(Character.toUpperCase(ch)).append(';');
			}
		}
		return buff.toString();
	}

	/**
	 * The drive letters of a Windows mount point string, upper case; null when it is not a list
	 * of single letters separated by ';'.
	 */
	private static Vector<String> parseDriveLetters(String mountPoint) {
		Vector<String> letters = new Vector<String>();
		for (String item : mountPoint.split(";")) {
			String letter = item.trim();
			if (letter.endsWith(":")) {
				letter = letter.substring(0, letter.length() - 1);
			}
			if (letter.length() == 0) {
				continue;
			}
			if (letter.length() != 1 || !Character.isLetter(letter.charAt(0))) {
				return null;
			}
			letters.add(letter.toUpperCase());
		}
		return letters;
	}

	private void showError(Object msg, JComponent focus) {
		Dlg.showMessage(this, msg, 0, GuiLanguage.msgbox_title_error, 0);
		if (null != focus) {
			focus.requestFocus();
		}
	}

	private boolean checkWindows(struct_res_disk_data disk) {
		struct_basic_disk_info disk1 = getSelectedDisk(cmbDisk1);
		struct_basic_disk_info disk2 = getSelectedDisk(cmbDisk2);
		if (null == disk1 || null == disk2) {
			showError(GuiLanguage.msg_box_must_select_disk, null == disk1 ? cmbDisk1 : cmbDisk2);
			return false;
		}
		if (!disk1.isPartionValid() || !disk2.isPartionValid()) {
			showError(GuiLanguage.msg_box_partion_invalid, disk1.isPartionValid() ? cmbDisk2 : cmbDisk1);
			return false;
		}
		// Both servers must see the same disk.
		if (!disk1.getDiskID().equalsIgnoreCase(disk2.getDiskID())) {
			showError(GuiLanguage.msg_box_select_disk_id_not_match, cmbDisk2);
			return false;
		}
		String mountPoint = tfMountPoint.getText().trim();
		if (RoseString.isNull(mountPoint)) {
			showError(GuiLanguage.msg_box_mountpoing_not_null, tfMountPoint);
			return false;
		}
		Vector<String> letters = parseDriveLetters(mountPoint);
		if (null == letters || letters.isEmpty()) {
			showError(GuiLanguage.msg_box_mountpoing_not_wright, tfMountPoint);
			return false;
		}
		// One drive letter per partition of the disk.
		if (letters.size() != disk1.getPartionCount()) {
			showError(GuiLanguage.msg_box_mountpoing_not_match, tfMountPoint);
			return false;
		}
		for (int i = 0; i < letters.size(); i++) {
			if (letters.lastIndexOf(letters.get(i)) != i) {
				showError(GuiLanguage.msg_box_mountpoing_not_repeat, tfMountPoint);
				return false;
			}
		}
		for (struct_res_disk_data used : usedList) {
			if (null == used) {
				continue;
			}
			if (used.getActiveDiskIdStr().equalsIgnoreCase(disk1.getDiskID())) {
				showError(GuiLanguage.msg_box_one_disk_create_twice, cmbDisk1);
				return false;
			}
			Vector<String> usedLetters = parseDriveLetters(used.getMountPoint());
			if (null != usedLetters) {
				for (String letter : letters) {
					if (usedLetters.contains(letter)) {
						showError(GuiLanguage.msg_box_mountpoing_not_repeat, tfMountPoint);
						return false;
					}
				}
			}
		}

		StringBuilder mp = new StringBuilder();
		for (String letter : letters) {
			mp.append(letter).append(';');
		}
		disk.setMountPoint(mp.toString());
		disk.setMountPointCnt(mp.length() + 1);
		disk.setActiveDisk(disk1.getDiskNumber(), disk1.getDiskID());
		disk.setStandbyDisk(disk2.getDiskNumber(), disk2.getDiskID());
		disk.setAutoDiskNo(cbAutoDiskNo.isSelected());
		disk.setHardLock(getSelectedValue(cmbHardLock, HARD_LOCK_SUPPORT));
		return true;
	}

	private boolean checkOther(struct_res_disk_data disk) {
		String dev1 = tfDev1.getText().trim();
		String dev2 = tfDev2.getText().trim();
		if (RoseString.isNull(dev1) || RoseString.isNull(dev2)) {
			showError(GuiLanguage.msg_box_disk_not_null, RoseString.isNull(dev1) ? tfDev1 : tfDev2);
			return false;
		}
		String mountPoint = tfMountPoint.getText().trim();
		if (RoseString.isNull(mountPoint)) {
			showError(GuiLanguage.msg_box_mountpoing_not_null, tfMountPoint);
			return false;
		}
		if (!mountPoint.startsWith("/") || mountPoint.contains(" ") || mountPoint.contains(";")) {
			showError(GuiLanguage.msg_box_mountpoing_not_wright, tfMountPoint);
			return false;
		}
		for (struct_res_disk_data used : usedList) {
			if (null == used) {
				continue;
			}
			if (dev1.equals(used.getActiveDevName()) || dev2.equals(used.getStandbyDevName())) {
				showError(GuiLanguage.msg_box_one_disk_create_twice, tfDev1);
				return false;
			}
			if (mountPoint.equals(used.getMountPoint())) {
				showError(GuiLanguage.msg_box_mountpoing_not_repeat, tfMountPoint);
				return false;
			}
		}
		disk.setMountPoint(mountPoint);
		disk.setMountPointCnt(mountPoint.getBytes().length + 1);
		disk.setActiveDevName(dev1);
		disk.setStandbyDevName(dev2);
		return true;
	}

	private void doOk() {
		struct_res_disk_data disk = new struct_res_disk_data();
		if (null != oldDisk) {
			disk.setDiskFlag(oldDisk.getDiskFlag());
		}
		if (isWindows() ? !checkWindows(disk) : !checkOther(disk)) {
			return;
		}
		int timeout;
		try {
			timeout = Integer.parseInt(tfCheckTimeout.getText().trim());
		} catch (NumberFormatException e) {
			timeout = -1;
		}
		if (timeout < CHECK_TIMEOUT_MIN || timeout > CHECK_TIMEOUT_MAX) {
			showError(GuiLanguage.msg_box_params_error, tfCheckTimeout);
			return;
		}
		disk.setCheckTimeout(timeout);
		disk.setFsCheckType(getSelectedValue(cmbFsCheck, FS_CHECK_AUTO));
		disk.setStandbyMonitor(cbStandbyMonitor.isSelected());

		newDisk = disk;
		isCancel = false;
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			doOk();
		} else if (e.getSource() == btnCancel) {
			isCancel = true;
			dispose();
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			isCancel = true;
			dispose();
		}
	}

	/**
	 * Asks the cluster server cluSrvId whether the disks of testDisk can be locked by hardware.
	 * errorStr gets the text that goes before the disk numbers in the report.
	 *
	 * @return true when the lock is supported
	 */
	public static boolean excutDetectHardLock(struct_test_disk testDisk, int cluSrvId, RoseObject errorStr) {
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(CMD_TEST_DISK, testDisk, cluSrv);
		if (null == out || out.isFailed() || null == out.getObject()) {
			errorStr.tag_s = GuiLanguage.msg_box_test_hardlock_faild.toString()
					+ (null == out ? "" : "[0x" + Integer.toHexString(out.getError()) + "] ");
			return false;
		}
		struct_test_disk_ret ret = (struct_test_disk_ret) out.getObject();
		if (ret.getDiskCount() <= 0 || 0 == ret.getDiskSupport(0)) {
			errorStr.tag_s = GuiLanguage.msg_box_disk_lock_not_support.toString();
			return false;
		}
		errorStr.tag_s = "";
		return true;
	}
}
