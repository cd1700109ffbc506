/*
 * Builds a Swing panel that edits a server's filesystem-monitor settings: a two-column table of
 * mount points with an auto-reboot-on-error flag, plus check-interval and check-timeout spinners.
 * The constructor lays out the components, wires the listeners and installs localized text.
 * initialize(ioServerId) then loads candidate devices and the current settings from the server,
 * and records in initedScuuessed whether that worked, which decides whether the table, spinners
 * and buttons are enabled. Add, modify and remove edit rows through DlgMntConfig; isValide checks
 * the spinner values, and commit rebuilds a StructFsmCfg from the table and sends it only when it
 * differs from what was loaded.
 */
package panel;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RSpinner;

import dialog.Dlg;
import dialog.DlgMntConfig;

import gui.GuiCenter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructFsmCfg;
import struct.StructMntCfg;
import struct.struct_dataset_id;
import struct.struct_dev_info;
import struct.struct_dev_info_list;
import struct.struct_rsp_query_volume;
import struct.struct_volume;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

public class PanelSrvOptFileSystemMon extends JPanel implements ActionListener, InterfaceHelpOnline {
	/**
	 * Limits applied to the two spinners in putComponent: both range from 5 to 3600 in steps of 1.
	 * isValide also requires the timeout to be at least the interval, which the defaults of 10 and
	 * 60 satisfy.
	 */
	public static final int minCheckInterval = 5;
	public static final int minCheckTimeout = 5;
	public static final int defaultCheckInterval = 10;
	public static final int defaultCheckTimeout = 60;
	public static final int maxCheckInterval = 3600;
	public static final int maxCheckTimeout = 3600;

	public static final int stepCheckInterval = 1;
	public static final int stepCheckTimeout = 1;

	private static final long serialVersionUID = 1L;
	private TitledBorder tbPanel = new TitledBorder("文件系统监控");

	private JScrollPane spList = new JScrollPane();
	private JTable tb_snapshot = new JTable();
	/**
	 * Header cells that installMultiLanguage fills with localized text and sets as the model's
	 * column identifiers, giving the table its two columns.
	 */
	private RoseObject[] tableSnapshot_header = new RoseObject[] { new RoseObject(), new RoseObject() };
	/**
	 * Cells are read-only, so rows change only through initialize and the three buttons. Each row
	 * holds RoseObject values whose tag_s is read as text: column 0 is the mount path and column 1
	 * is "YES" or "NO".
	 */
	private DefaultTableModel configModel = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	private JLabel lbCheckInterval = new JLabel();
	private RSpinner spnrCheckInterval = new RSpinner();
	private JLabel lbCheckIntervalUnit = new JLabel();

	private JLabel lbCheckTimeout = new JLabel();
	private RSpinner spnrCheckTimeout = new RSpinner();
	private JLabel lbCheckTimeoutUnit = new JLabel();

	private JPanel pnlBtn = new JPanel();
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnRemove = new JButton();

	/**
	 * Kept so that commit can look the server up again.
	 */
	private int ioSrvId;
	/**
	 * Server type from initialize, passed on to the dialog and to StructFsmCfg.setCnt.
	 */
	private int osType;
	/**
	 * Devices the user may pick in the dialog. It stays null when the server type is non-zero and
	 * the server is offline or unlicensed.
	 */
	private struct_dev_info_list devAll;
	/**
	 * Configuration as loaded from the server; commit compares against it to skip unchanged saves.
	 */
	private StructFsmCfg oldParam;
	/**
	 * False until initialize completes every step; while false, the controls are disabled, and
	 * isValide and commit pass without doing anything.
	 */
	private boolean initedScuuessed;

	public PanelSrvOptFileSystemMon() {
		// Headers are installed last, after the model has been attached to the table in
		// putComponent.
		putComponent();
		initListener();
		installMultiLanguage();
	}

	public void putComponent() {
		setBorder(tbPanel);
		// 表格部分
		spList.setViewportView(tb_snapshot);
		spList.getViewport().setBackground(Color.white);
		tb_snapshot.setModel(configModel);
		tb_snapshot.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		tb_snapshot.setOpaque(false);

		// 检测间隔
		spnrCheckInterval.setValue(defaultCheckInterval);
		spnrCheckInterval.setMinimumNum(minCheckInterval);
		spnrCheckInterval.setMaximumNum(maxCheckInterval);
		spnrCheckInterval.setStepSize(stepCheckInterval);

		// 检测超时
		spnrCheckTimeout.setValue(defaultCheckTimeout);
		spnrCheckTimeout.setMinimumNum(minCheckTimeout);
		spnrCheckTimeout.setMaximumNum(maxCheckTimeout);
		spnrCheckTimeout.setStepSize(stepCheckTimeout);

		// 按钮部分
		btnAdd.setMnemonic('A');
		btnModify.setMnemonic('M');
		btnRemove.setMnemonic('D');

		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMargin(new Insets(2, 2, 2, 2));

		pnlBtn.setLayout(new GridBagLayout());
		pnlBtn.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
		pnlBtn.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
		pnlBtn.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 3, 0, 3), 0, 0));

		// 布局
		spList.setPreferredSize(new Dimension(380, 250));
		spList.setMinimumSize(new Dimension(380, 250));
		spList.setMaximumSize(new Dimension(380, 250));

		this.setLayout(new GridBagLayout());
		JPanel tabAndButtonPnl = new JPanel(new GridBagLayout());
		tabAndButtonPnl.add(spList, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		tabAndButtonPnl.add(pnlBtn, new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 3, 3, 3), 0, 0));
		this.add(tabAndButtonPnl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

		JPanel pnlCheckIntervalAndCheckTimeout = new JPanel(new GridBagLayout());
		// 监测间隔
		pnlCheckIntervalAndCheckTimeout.add(lbCheckInterval, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
		pnlCheckIntervalAndCheckTimeout.add(spnrCheckInterval, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
		pnlCheckIntervalAndCheckTimeout.add(lbCheckIntervalUnit, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));
		// 监测超时
		pnlCheckIntervalAndCheckTimeout.add(lbCheckTimeout, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
		pnlCheckIntervalAndCheckTimeout.add(spnrCheckTimeout, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
		pnlCheckIntervalAndCheckTimeout.add(lbCheckTimeoutUnit, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));
		this.add(pnlCheckIntervalAndCheckTimeout, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(new JLabel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// initedScuuessed is still false here, so all three buttons start disabled.
		adjustBtnMofifyAndRemoveState(true);
	}

	private void adjustBtnMofifyAndRemoveState(boolean extendLimit) {
		int selectIndex = tb_snapshot.getSelectedRow();
		// Add needs only a successful initialize; modify and remove also need a selected row,
		// since both index the model by getSelectedRow.
		boolean bSelect = selectIndex != -1 && initedScuuessed && extendLimit;
		btnAdd.setEnabled(initedScuuessed && extendLimit);
		btnModify.setEnabled(bSelect);
		btnRemove.setEnabled(bSelect);
	}

	public void initListener() {
		btnAdd.addActionListener(this);
		btnModify.addActionListener(this);
		btnRemove.addActionListener(this);

		// Selecting a row enables modify and remove; clearing the selection disables them again.
		tb_snapshot.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				adjustBtnMofifyAndRemoveState(true);
			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnAdd) {
			btnAdd_actionPerformed();
		} else if (source == btnModify) {
			btnModify_actionPerformed();
		} else if (source == btnRemove) {
			btnRemove_actionPerformed();
		}
	}

	/**
	 * Offers only devices not already monitored, then appends the dialog's result as a new row
	 * when it is not null. For example, if devAll holds /a, /b and /c and the table already lists
	 * /b, the dialog is given /a and /c.
	 */
	public void btnAdd_actionPerformed() {
		DlgMntConfig dlg = new DlgMntConfig(SwingUtilities.getWindowAncestor(this));
		struct_dev_info_list tempDevAll = new struct_dev_info_list();

		int dataCnt = this.configModel.getRowCount();
		List<struct_dev_info> infoList = new ArrayList<struct_dev_info>();
		// When devAll is null, the dialog is shown without being initialized.
		if (devAll != null) {
			for (struct_dev_info info : devAll.getList()) {
				boolean isCanAdd = true;
				// A device is dropped when its mount path equals the text in column 0 of any
				// existing row.
				for (int i = 0; i < dataCnt; i++) {
					Vector<RoseObject> row = this.configModel.getDataVector().get(i);
					String mountPoint = row.get(0).tag_s;
					if (info.getMountPath().equals(mountPoint)) {
						isCanAdd = false;
						break;
					}
				}
				if (isCanAdd) {
					infoList.add(info);
				}
			}

			tempDevAll.setDevCount(infoList.size());
			tempDevAll.setList(infoList);
			dlg.setOSType(osType);
			dlg.initialize(tempDevAll, null);
		}

		RoseTools.toCenter(dlg);
		dlg.setVisible(true);

		if (null != dlg.getResult()) {
			configModel.addRow(dlg.getResult());
		}
	}

	/**
	 * Opens the dialog on the selected row with the full device list. Only column 1, the reboot
	 * flag, is copied back from the result, so the mount path of a row never changes here.
	 */
	public void btnModify_actionPerformed() {
		DlgMntConfig dlg = new DlgMntConfig(SwingUtilities.getWindowAncestor(this));
		int selectIndex = tb_snapshot.getSelectedRow();
		@SuppressWarnings("unchecked")
		Vector<RoseObject> rowData = (Vector<RoseObject>) configModel.getDataVector().get(selectIndex);

		dlg.setOSType(osType);
		dlg.initialize(devAll, rowData);

		RoseTools.toCenter(dlg);
		dlg.setVisible(true);

		if (null != dlg.getResult()) {
			rowData.set(1, (RoseObject) dlg.getResult()[1]);
			// The row vector was changed directly instead of through setValueAt, so the model has
			// to be told that the cell changed before the table repaints it.
			configModel.fireTableCellUpdated(selectIndex, 1);
		}
	}

	/**
	 * The button is enabled only while a row is selected.
	 */
	public void btnRemove_actionPerformed() {
		int selectIndex = tb_snapshot.getSelectedRow();
		configModel.removeRow(selectIndex);
	}

	/**
	 * Loads the device list, then the current monitor configuration, into the table and spinners.
	 * Every early return leaves initedScuuessed false, and the finally block updates the enabled
	 * state of the controls whether the method returns normally or throws.
	 */
	public boolean initialize(int ioServerId) {
		try {
			ioSrvId = ioServerId;
			IOServer server = IOServerManager.getInstance().findServerByIoId(ioServerId);
			// A missing server, or one for which atLeastV60 is false, leaves the panel disabled.
			if (server == null || !server.atLeastV60()) {
				initedScuuessed = false;
				return true;
			}

			osType = server.get_server_type();
			/** 服务器类型不为0时，获取数据集的IO设备列表作为可监控的分区 **/
			if (server.get_server_type() != 0) {
				// The device list is fetched only for an online server with a valid license;
				// otherwise devAll keeps its previous value.
				if (server.is_online() && server.isValidLicense()) {
					PrServerCmdResult out = server.exec_server_cmd(PrServerCmd.CLIENT_CMD_LIST_DEV_INFO, new struct_dataset_id(-1), true);
					if (!out.isSuccessful()) {
						Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_GET_SNAPSHORT_FAILD"), out.getError());
						initedScuuessed = false;
						return true;
					}
					devAll = (struct_dev_info_list) out.getObject();
				}
			} else {
				// 否则查询卷列表
				PrServerCmdResult out = RoseSys.executeIOServerCommand(42, null, server);
				if (out.isFailed()) {
					GuiCenter.addErrorLog(true, 52, out.getError(), server.getServerName(), null);
					initedScuuessed = false;
					return true;
				}

				struct_rsp_query_volume rqv = (struct_rsp_query_volume) out.getObject();
				Vector<struct_volume> vector;
				// A null response becomes an empty vector, so devAll holds an empty list rather
				// than null.
				if (rqv == null) {
					vector = new Vector<struct_volume>(2, 1);
				} else {
					vector = rqv.getVolumes();
				}

				devAll = new struct_dev_info_list(vector);
			}

			// Reads the configuration that is currently active; a failure leaves the panel
			// disabled.
			PrServerCmdResult out = server.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_FSM_DRIVER_GET, null, true);
			if (out.isFailed()) {
				System.out.println("exec cmd:2485 failed");
				initedScuuessed = false;
				return true;
			}

			oldParam = (StructFsmCfg) out.getObject();

			// Each configured mount becomes a row; a reboot value above zero shows as YES, and
			// zero or below as NO.
			int cnt = oldParam.getCnt();
			for (int i = 0; i < cnt; i++) {
				StructMntCfg tempCfg = oldParam.getMnts()[i];
				RoseObject[] data = new RoseObject[3];
				data[0] = new RoseObject(tempCfg.getPathStr());
				data[1] = new RoseObject((tempCfg.getReboot() > 0 ? "YES" : "NO"));
				configModel.addRow(data);
			}

			// With no mounts configured, the spinners keep their defaults (10 and 60) instead of
			// the loaded interval and timeout.
			if (cnt > 0) {
				spnrCheckInterval.setValue(oldParam.getInterval());
				spnrCheckTimeout.setValue(oldParam.getTimeout());
			}
			initedScuuessed = true;
		} finally {
			ctrAllCompInThisPnl();
		}
		return true;
	}

	/**
	 * Applies initedScuuessed to the table and spinners, and lets adjustBtnMofifyAndRemoveState
	 * apply it to the buttons together with the current selection.
	 */
	private void ctrAllCompInThisPnl() {
		tb_snapshot.setEnabled(initedScuuessed);
		adjustBtnMofifyAndRemoveState(true);
		spnrCheckInterval.setEnabled(initedScuuessed);
		spnrCheckTimeout.setEnabled(initedScuuessed);
	}

	public void installMultiLanguage() {
		// Both unit labels use the same resource key.
		Object[][] list = { { lbCheckIntervalUnit, "LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_SECOND" }, { lbCheckTimeoutUnit, "LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_SECOND" }, { lbCheckInterval, "LB_FILESYSTEM_MONITOR_CHECKINTERVAL" }, { lbCheckTimeout, "LB_FILESYSTEM_MONITOR_CHECKTIMEOUT" }, { btnAdd, "BTN_ADD" }, { btnRemove, "BTN_DEL" }, { btnModify, "BTN_MODIFY" }, { tbPanel, "TABTITLE_SERVER_OPTIONS_FILESYSTEM_MONITOR_BORDER" } };
		GuiLanguageTools.installMultiLanguage(list);

		// 设置表头
		Object[] objectSnapshot = new Object[] { "TB_FILESYSTEM_MONITOR_MOUNTPOINT", "TB_FILESYSTEM_MONITOR_ERRORAUTOREBOOT" };
		GuiLanguageTools.install_table_header_milti_language(tableSnapshot_header, objectSnapshot);
		configModel.setColumnIdentifiers(tableSnapshot_header);

	}

	@Override
	public String getHelpPageIndex() {
		return null;
	}

	/**
	 * Rejects a timeout shorter than the interval: interval 30 with timeout 20 shows a message and
	 * returns false, while 30 and 30 passes. When initialize did not succeed, there is nothing to
	 * check, so the method returns true.
	 */
	public boolean isValide() {
		if (!initedScuuessed) {
			return true;
		}
		int checkInterval = ((Integer) spnrCheckInterval.getValue()).intValue();
		int checkTimeout = ((Integer) spnrCheckTimeout.getValue()).intValue();

		if (checkTimeout >= checkInterval) {
			return true;
		} else {
			Dlg.showInfoMsg(this, GuiLanguageTools.getResource("MSG_FILESYSTEM_MONITOR_TIME_INVALID"));
		}
		return false;
	}

	/**
	 * Returns true without sending anything when initialize did not succeed, and false when the
	 * server can no longer be found.
	 */
	public boolean commit() {
		if (!initedScuuessed) {
			return true;
		}
		IOServer server = IOServerManager.getInstance().findServerByIoId(ioSrvId);
		if (server == null) {
			return false;
		}

		boolean isNeedCommit = false;
		int dataCnt = this.configModel.getRowCount();
		StructFsmCfg fsmCfg = new StructFsmCfg();
		// The count is set together with osType, before the mount array is built from the same
		// number of rows.
		fsmCfg.setCnt(dataCnt, osType);
		fsmCfg.setInterval(((Integer) (this.spnrCheckInterval.getValue())).intValue());
		fsmCfg.setTimeout(((Integer) (this.spnrCheckTimeout.getValue())).intValue());

		StructMntCfg[] mnts = new StructMntCfg[dataCnt];
		for (int i = 0; i < dataCnt; i++) {
			Vector<RoseObject> row = this.configModel.getDataVector().get(i);
			StructMntCfg mntcfg = new StructMntCfg();
			// Reverses the mapping used in initialize: "YES" becomes 1, and any other text becomes
			// 0.
			mntcfg.setReboot((row.get(1).tag_s.equals("YES") ? 1 : 0));
			mntcfg.setPathStr(row.get(0).tag_s);
			mnts[i] = mntcfg;
		}
		fsmCfg.setMnts(mnts);

		// The command is sent only when the rebuilt configuration differs from the one loaded by
		// initialize, so an unchanged panel causes no server call.
		if (!oldParam.equals(fsmCfg)) {
			isNeedCommit = true;
		}

		if (isNeedCommit) {
			PrServerCmdResult out = server.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_FSM_DRIVER_SET, fsmCfg, true);
			// A failure is logged and reported as false; a success is logged as information and
			// falls through to return true.
			if (out.isFailed()) {
				GuiCenter.addErrorLog(true, 148, out.getError(), server.getServerName(), null);
				return false;
			} else {
				GuiCenter.addInformationLog(true, 149, 0, server.getServerName(), null);
			}
		}
		return true;
	}

}
