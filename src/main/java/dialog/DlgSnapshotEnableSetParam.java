package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelSnapshotConfig;

import server.ClusterHostServer;

import struct.snapshot.struct_snapshot_rose_size;
import struct.struct_dev_info;
import struct.struct_dev_info_list;
import struct.struct_snapshot_rose_enbale;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;

/**
 * Parameters of the snapshot of one device of a host, for one row of the snapshot configuration:
 * "enable" picks the snapshot device (and, where status devices are shown, the status device) and
 * the two sizes, then enables it; "modify" changes the two sizes of an enabled device; for any
 * other command (disable) the dialog only answers questions about the row and is not shown.
 */
public class DlgSnapshotEnableSetParam extends RDialog implements InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;

	public static final String CMD_ENABLE = "enable";
	public static final String CMD_MODIFY = "modify";

	/** sizes in MB */
	private static final int SIZE_MIN = 1;
	private static final int SIZE_MAX = Integer.MAX_VALUE;

	private String command;
	private boolean isSupportAdvance;
	private ClusterHostServer currentHost = null;
	private PanelSnapshotConfig pnlConfig = null;
	private Vector<Object> rowData = null;

	private RoseObject result = null;

	private JLabel lbSrcDev = new JLabel();
	private RTextField2 tfSrcDev = new RTextField2();
	private JLabel lbStatusDev = new JLabel();
	private JComboBox<String> cmbStatusDev = new JComboBox<String>();
	private JLabel lbSnapDev = new JLabel();
	private JComboBox<String> cmbSnapDev = new JComboBox<String>();
	private JLabel lbUsedRoom = new JLabel();
	private RTextField2 tfUsedRoom = new RTextField2();
	private JLabel lbRecCachePool = new JLabel();
	private RTextField2 tfRecCachePool = new RTextField2();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * @param command "enable", "modify", or another command for which nothing is asked
	 * @param isSupportAdvance whether a status device is chosen too
	 */
	public DlgSnapshotEnableSetParam(DlgSnapshotConfig dlgConfig, String command, boolean isSupportAdvance) {
		super(dlgConfig);
		this.command = null == command ? "" : command;
		this.isSupportAdvance = isSupportAdvance;
		setModal(true);
		setResizable(false);
		installComponents();
		updateComponents();
		installMultiLanguage();
		pack();
	}

	private void addRow(JPanel pnl, JLabel lb, java.awt.Component comp) {
		pnl.add(lb, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		pnl.add(comp, new GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	}

	private void installComponents() {
		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JPanel pnlParam = new JPanel(new GridBagLayout());
		addRow(pnlParam, lbSrcDev, tfSrcDev);
		if (isSupportAdvance) {
			addRow(pnlParam, lbStatusDev, cmbStatusDev);
		}
		addRow(pnlParam, lbSnapDev, cmbSnapDev);
		addRow(pnlParam, lbUsedRoom, tfUsedRoom);
		addRow(pnlParam, lbRecCachePool, tfRecCachePool);
		pnlMain.add(pnlParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);
		pnlMain.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		getContentPane().add(pnlMain);
	}

	private void updateComponents() {
		tfSrcDev.setEditable(false);
		Dimension size = new Dimension(200, 22);
		tfSrcDev.setPreferredSize(size);
		cmbStatusDev.setPreferredSize(size);
		cmbSnapDev.setPreferredSize(size);
		tfUsedRoom.setDigtalInput();
		tfUsedRoom.setMaxInputLength(9);
		tfRecCachePool.setDigtalInput();
		tfRecCachePool.setMaxInputLength(9);

		// Devices are chosen only when enabling.
		boolean isEnable = CMD_ENABLE.equals(command);
		cmbStatusDev.setEnabled(isEnable);
		cmbSnapDev.setEnabled(isEnable);

		btnOk.setMnemonic('O');
		btnOk.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOk.addActionListener(this);
		btnCancel.setMnemonic('C');
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.addActionListener(this);
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ this, "MI_POP_JOB_SNAPSHOT_CONFIG" },
				{ lbSrcDev, "MI_POP_JOB_SNAPSHOT_CONFIG_DEVICE" },
				{ lbStatusDev, "MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS" },
				{ lbSnapDev, "MI_POP_JOB_SNAPSHOT_CONFIG_SNAPDEV" },
				{ lbUsedRoom, "MI_POP_JOB_SNAPSHOT_CONFIG_USEDROOM" },
				{ lbRecCachePool, "MI_POP_JOB_SNAPSHOT_CONFIG_RECCACHEPOOL" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void setCurrentHost(ClusterHostServer host) {
		this.currentHost = host;
	}

	/**
	 * @param devList the devices of the current host
	 * @param rowData the row of the snapshot configuration table
	 */
	public void init(PanelSnapshotConfig pnlConfig, struct_dev_info_list devList, Vector<Object> rowData) {
		this.pnlConfig = pnlConfig;
		this.rowData = rowData;

		String srcDev = getDevName();
		tfSrcDev.setText(srcDev);

		cmbStatusDev.removeAllItems();
		cmbSnapDev.removeAllItems();
		if (CMD_ENABLE.equals(command)) {
			// A device of the data set or of a job is never offered, nor the source itself.
			if (null != devList) {
				for (struct_dev_info dev : devList.getList()) {
					if (0 != (dev.getFlag() & (struct_dev_info.DEV_INFO_FLAG_THE_DS | struct_dev_info.DEV_INFO_FLAG_IN_JOB))
							|| dev.getDev().equals(srcDev)) {
						continue;
					}
					cmbStatusDev.addItem(dev.getDev());
					cmbSnapDev.addItem(dev.getDev());
				}
			}
		} else {
			cmbStatusDev.addItem(getCellString(PanelSnapshotConfig.COLUMN_DEV_STATUS));
			cmbSnapDev.addItem(getCellString(PanelSnapshotConfig.COLUMN_SNAPDEV));
		}
		tfUsedRoom.setText(getCellSize(PanelSnapshotConfig.COLUMN_USEDROOM));
		tfRecCachePool.setText(getCellSize(PanelSnapshotConfig.COLUMN_RECCACHEPOOL));
		pack();
	}

	private String getCellString(int column) {
		if (null == rowData || column >= rowData.size() || null == rowData.get(column)) {
			return "";
		}
		return rowData.get(column).toString();
	}

	/**
	 * The number of a size cell, which reads like "512  (MB)"; empty when there is none.
	 */
	private String getCellSize(int column) {
		String text = getCellString(column).trim();
		int end = 0;
		while (end < text.length() && Character.isDigit(text.charAt(end))) {
			end++;
		}
		return text.substring(0, end);
	}

	/**
	 * The source device of the row.
	 */
	public String getDevName() {
		return getCellString(PanelSnapshotConfig.COLUMN_DEVICE);
	}

	/**
	 * Whether the row's snapshot device is mounted somewhere, which the row marks in tag_b.
	 */
	public boolean isSnapDevExistMountPath() {
		if (null == rowData || PanelSnapshotConfig.COLUMN_SNAPDEV >= rowData.size()) {
			return false;
		}
		Object obj = rowData.get(PanelSnapshotConfig.COLUMN_SNAPDEV);
		return obj instanceof RoseObject && ((RoseObject) obj).tag_b;
	}

	/**
	 * The server's answer once the change went through; null while nothing was changed.
	 */
	public RoseObject getResult() {
		return result;
	}

	private int getSize(RTextField2 tf) {
		try {
			return Integer.parseInt(tf.getText().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private boolean checkSize(RTextField2 tf) {
		int size = getSize(tf);
		if (size < SIZE_MIN || size > SIZE_MAX) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_SNAPSHOT_SIZE_INVALID"), 0,
					GuiLanguage.msgbox_title_error, 0);
			tf.requestFocus();
			return false;
		}
		return true;
	}

	private void doEnable() {
		if (null == cmbSnapDev.getSelectedItem()
				|| (isSupportAdvance && null == cmbStatusDev.getSelectedItem())) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_SNAPSHOT_SELECT_DEV"), 0,
					GuiLanguage.msgbox_title_error, 0);
			return;
		}
		String snapDev = cmbSnapDev.getSelectedItem().toString();
		String statusDev = isSupportAdvance ? cmbStatusDev.getSelectedItem().toString() : "";
		if (isSupportAdvance && RoseString.isEqual(snapDev, statusDev)) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_SNAPSHOT_SAME_DEV"), 0,
					GuiLanguage.msgbox_title_error, 0);
			return;
		}

		struct_snapshot_rose_enbale enable = new struct_snapshot_rose_enbale();
		enable.setSrcDev(getDevName());
		enable.setStatusDev(statusDev);
		enable.setStatusMountPath("");
		enable.setSanpDev(snapDev);
		enable.setSanpMountPath("");
		enable.setSanpDataSize(getSize(tfUsedRoom));
		enable.setMapDataSize(getSize(tfRecCachePool));

		RoseObject ret = pnlConfig.doEnable(currentHost, enable);
		if (null != ret && ret.tag_b) {
			result = ret;
			dispose();
		}
	}

	/**
	 * Only a size that changed is sent; the dialog closes once both went through.
	 */
	private void doModify() {
		RoseObject ret = null;
		int usedRoom = getSize(tfUsedRoom);
		if (!String.valueOf(usedRoom).equals(getCellSize(PanelSnapshotConfig.COLUMN_USEDROOM))) {
			struct_snapshot_rose_size size = new struct_snapshot_rose_size();
			size.setSrcDev(getDevName());
			size.setSize(usedRoom);
			ret = pnlConfig.modifyUsedSpace(currentHost, size);
			if (null == ret || !ret.tag_b) {
				return;
			}
		}
		int recCachePool = getSize(tfRecCachePool);
		if (!String.valueOf(recCachePool).equals(getCellSize(PanelSnapshotConfig.COLUMN_RECCACHEPOOL))) {
			struct_snapshot_rose_size size = new struct_snapshot_rose_size();
			size.setSrcDev(getDevName());
			size.setSize(recCachePool);
			ret = pnlConfig.modifyRecCachePoolSpace(currentHost, size);
			if (null == ret || !ret.tag_b) {
				return;
			}
		}
		result = ret;
		dispose();
	}

	private void doOk() {
		if (null == pnlConfig || null == currentHost) {
			return;
		}
		if (!checkSize(tfUsedRoom) || !checkSize(tfRecCachePool)) {
			return;
		}
		if (CMD_ENABLE.equals(command)) {
			doEnable();
		} else if (CMD_MODIFY.equals(command)) {
			doModify();
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			doOk();
		} else if (e.getSource() == btnCancel) {
			dispose();
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			dispose();
		}
	}
}
