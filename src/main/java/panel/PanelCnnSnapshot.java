package panel;

import com.oblenia.swing.RSpinner;

import dialog.DlgSnapshotStorage;

import extend.comp.RLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import server.IOServer;

import struct.snapshot.MR_SnapshotSchedule;
import struct.snapshot.MR_SnapshotStorage;

import util.RoseObject;
import util.RoseTools;

/**
 * 连接的快照设置: the scheduled snapshot of a connection (on or off, with a checkpoint, every how
 * many minutes) and the snapshot storage of the server's volumes, each of which can be changed in
 * its own dialog. The primary panel only tells what the page is about; it stands in for the rest
 * where scheduled snapshots are not offered.
 */
public class PanelCnnSnapshot extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final int SECONDS_PER_MINUTE = 60;
	private static final int INTERVAL_MAX_MINUTES = 60 * 24 * 30;

	private JDialog parent;
	private IOServer ioSrv;
	private boolean canModify;
	private boolean isAllEnabled = true;

	private JPanel pnlPrimary = new JPanel();
	private RLabel lbPrimaryDesc = new RLabel();

	private JPanel pnlStorage = new JPanel();
	private JPanel pnlSchedule = new JPanel();
	private JCheckBox cbScheduleEnabled = new JCheckBox();
	private JCheckBox cbCheckpoint = new JCheckBox();
	private JLabel lbInterval = new JLabel();
	private RSpinner spInterval = new RSpinner();
	private JLabel lbIntervalUnit = new JLabel();
	private PanelSnapshotTableStorage plStorageTable;
	private JButton btnModifyStorage = new JButton();

	/**
	 * The schedule as read from the server; null until initFromStruct. Its connection id and
	 * start time are passed back unchanged.
	 */
	private MR_SnapshotSchedule oldSchedule = null;

	public PanelCnnSnapshot(JDialog parent, IOServer ioSrv, boolean canModify) {
		super();
		this.parent = parent;
		this.ioSrv = ioSrv;
		this.canModify = canModify;
		plStorageTable = new PanelSnapshotTableStorage(null == ioSrv ? 0 : ioSrv.get_server_type());
		installComponents();
		updateComponents();
		installMultiLanguage();
		setStoragePanelVisible(false);
	}

	private void installComponents() {
		setLayout(new GridBagLayout());

		pnlPrimary.setLayout(new GridBagLayout());
		pnlPrimary.add(lbPrimaryDesc, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		add(pnlPrimary, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		pnlSchedule.setLayout(new GridBagLayout());
		pnlSchedule.add(cbScheduleEnabled, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlSchedule.add(lbInterval, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0));
		pnlSchedule.add(spInterval, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		pnlSchedule.add(lbIntervalUnit, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		pnlSchedule.add(new JPanel(), new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlSchedule.add(cbCheckpoint, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 16, 0, 0), 0, 0));

		pnlStorage.setLayout(new GridBagLayout());
		pnlStorage.add(pnlSchedule, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		pnlStorage.add(plStorageTable, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		pnlStorage.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlStorage.add(btnModifyStorage, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		add(pnlStorage, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void updateComponents() {
		pnlSchedule.setBorder(new TitledBorder("Schedule"));
		cbScheduleEnabled.setText("Take snapshots on schedule");
		cbScheduleEnabled.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateEnableState();
			}
		});
		cbCheckpoint.setText("Checkpoint");
		lbInterval.setText("Every");
		spInterval.setMinimumNum(0);
		spInterval.setMaximumNum(INTERVAL_MAX_MINUTES);
		spInterval.setValue(new MR_SnapshotSchedule().getSnapshotTakeInterval() / SECONDS_PER_MINUTE);
		spInterval.setTextColumns(5);
		lbIntervalUnit.setText("minutes");

		btnModifyStorage.setMnemonic('M');
		btnModifyStorage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyStorage();
			}
		});
		plStorageTable.getStorageTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (2 == e.getClickCount()) {
					modifyStorage();
				}
			}
		});
		updateEnableState();
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ lbPrimaryDesc, "TEXT_SNAPSHOT_SET_DESC" },
				{ cbScheduleEnabled, "CB_SNAPSHOT_SCHEDULE_ENABLE" },
				{ cbCheckpoint, "CB_SNAPSHOT_CHECKPOINT" },
				{ lbInterval, "LB_SNAPSHOT_INTERVAL" },
				{ lbIntervalUnit, "TEXT_MINUTE" },
				{ btnModifyStorage, "BTN_MODIFY" },
		};
		GuiLanguageTools.installMultiLanguage(list);
		pnlSchedule.setBorder(new TitledBorder(GuiLanguageTools.getResource("TITLE_SNAPSHOT_SCHEDULE")));
	}

	private void updateEnableState() {
		boolean enabled = isAllEnabled && canModify;
		cbScheduleEnabled.setEnabled(enabled);
		lbInterval.setEnabled(enabled && cbScheduleEnabled.isSelected());
		spInterval.setEnabled(enabled && cbScheduleEnabled.isSelected());
		lbIntervalUnit.setEnabled(enabled && cbScheduleEnabled.isSelected());
		cbCheckpoint.setEnabled(enabled && cbScheduleEnabled.isSelected());
		btnModifyStorage.setEnabled(enabled);
	}

	public void setPrimaryPanelVisible(boolean visible) {
		pnlPrimary.setVisible(visible);
	}

	public void setStoragePanelVisible(boolean visible) {
		pnlStorage.setVisible(visible);
	}

	public void setStoragePanelPreSize(Dimension size) {
		plStorageTable.setPreferredSize(size);
	}

	public void setAllEnable(boolean b) {
		isAllEnabled = b;
		updateEnableState();
	}

	public void initFromStruct(MR_SnapshotSchedule schedule) {
		if (null == schedule) {
			return;
		}
		oldSchedule = schedule;
		cbScheduleEnabled.setSelected(schedule.isEnabled());
		cbCheckpoint.setSelected(schedule.isCheckpoint());
		spInterval.setValue(Math.min(INTERVAL_MAX_MINUTES,
				schedule.getSnapshotTakeInterval() / SECONDS_PER_MINUTE));
		updateEnableState();
	}

	/**
	 * Loads the snapshot storage of the server's volumes into the table.
	 */
	public void installSnapshotStorage() {
		if (null != ioSrv) {
			plStorageTable.installSnapshotStorage(ioSrv);
		}
	}

	private int getIntervalMinutes() {
		return Integer.parseInt(spInterval.getValue().toString());
	}

	/**
	 * A schedule that is on needs an interval above zero.
	 */
	public boolean isScheduleSnapshotValid() {
		return !cbScheduleEnabled.isSelected() || getIntervalMinutes() > 0;
	}

	public MR_SnapshotSchedule getSnapshotSch() {
		MR_SnapshotSchedule schedule = new MR_SnapshotSchedule();
		if (null != oldSchedule) {
			schedule.setWCnnID(oldSchedule.getWCnnID());
			schedule.setSnapshotScheduleStartedLow(oldSchedule.getSnapshotScheduleStartedLow());
			schedule.setSnapshotScheduleStartedHigh(oldSchedule.getSnapshotScheduleStartedHigh());
		}
		schedule.setEnabled(cbScheduleEnabled.isSelected());
		schedule.setCheckpoint(cbCheckpoint.isSelected());
		if (cbScheduleEnabled.isSelected()) {
			schedule.setSnapshotTakeInterval(getIntervalMinutes() * SECONDS_PER_MINUTE);
		} else if (null != oldSchedule) {
			schedule.setSnapshotTakeInterval(oldSchedule.getSnapshotTakeInterval());
		}
		return schedule;
	}

	/**
	 * Opens the storage dialog of the selected volume; it writes the saved storage back into the
	 * row.
	 */
	private void modifyStorage() {
		if (!btnModifyStorage.isEnabled() || null == ioSrv) {
			return;
		}
		int row = plStorageTable.getStorageTable().getSelectedRow();
		if (row < 0) {
			return;
		}
		RoseObject volObj = (RoseObject) plStorageTable.getStorageTableModel().getValueAt(row, 0);
		if (null == volObj || !(volObj.tag_o instanceof MR_SnapshotStorage)) {
			return;
		}
		DlgSnapshotStorage dlg = new DlgSnapshotStorage(parent, ioSrv);
		dlg.initialize(volObj.toString(), (MR_SnapshotStorage) volObj.tag_o,
				plStorageTable.getStorageTable());
		dlg.LoadConfig();
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}
}
