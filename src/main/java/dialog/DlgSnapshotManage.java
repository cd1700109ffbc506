/*
 * Shows a modal dialog hosting a snapshot manager panel for one cluster host. initialize records
 * the host id, the dataset id and whether changes are allowed. LoadConfig then runs reloadData
 * asynchronously. reloadData queries either all of the host's snapshots or those of one dataset,
 * then passes the result and the modify flag to the panel. OK and Close both just hide the dialog,
 * and Escape on key press hides and disposes it.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import extend.PRCCShowCurrentHelp;

import gui.GuiMain;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import language.GuiLanguageTools;

import panel.PanelSnapshotManager;

import server.ClusterHostServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.MR_SnapshotVolumeAll;
import struct.struct_dataset_id;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

public class DlgSnapshotManage extends JDialog implements InterfaceKeyEvent,
		InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	private boolean canModify = true;
	private int mCluSrvId = -1;
	/**
	 * Holds the dataset id as a short; an id of -1 makes reloadData query every snapshot of the
	 * host rather than one dataset's.
	 */
	private struct_dataset_id m_tgtID = new struct_dataset_id();
	private int osType = 0;

	private PanelSnapshotManager content;
	private JButton btnClose = new JButton();
	private JButton btnOk = new JButton();

	public DlgSnapshotManage(Frame parent, int osType) {
		super(parent);
		this.osType = osType;
		putCompents();
	}

	protected void init() {
		setTitle("Snapshot Storage");
		setModal(true);
		setSize(500, 450);
		setResizable(false);
	}

	protected void putCompents() {
		init();
		getContentPane().setLayout(new GridBagLayout());
		content = new PanelSnapshotManager(this, osType);
		btnClose.setMnemonic('C');
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				btnCloseActionListener();
			}
		});

		btnOk.setMnemonic('O');
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				btnOkActionListener();
			}
		});

		getContentPane()
				.add(content,
						new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
								GridBagConstraints.WEST,
								GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
								0, 0));
		getContentPane().add(new JLabel(),
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(btnOk,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(
				btnClose,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		RoseTools.toCenter(this);
	}

	public void installMultiLanguage() {
		Object[][] list = new Object[][] { { btnClose, "BTN_CLOSE" },
				{ btnOk, "BTN_OK" } };

		// The title only gets the host name once initialize has set a host id.
		if (mCluSrvId != -1) {
			setTitle(RoseSys.getCluHostServer(mCluSrvId).getServerName()
					+ " "
					+ GuiLanguageTools.getResource("DLG_SNAPSHOT_MANAGER"));
		}
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * tgtID is cast to short, and -1 stays -1. canModify enables or disables OK here and is passed
	 * to the panel on each reload.
	 */
	public void initialize(int cluSrvId, int tgtID, boolean canModify) {
		this.mCluSrvId = cluSrvId;
		m_tgtID.setID((short) tgtID);
		this.canModify = canModify;
		btnOk.setEnabled(canModify);
		setTitle(getTitle());
	}

	/**
	 * Runs reloadData by name on an async helper tied to the main window, so reloadData must keep
	 * that name and stay public.
	 */
	public void LoadConfig() {
		RoseTools.executeAsyncMethod(GuiMain.instance(), this,
				"reloadData");
	}

	public void reloadData() {
		MR_SnapshotVolumeAll snapshotVolumeAll = new MR_SnapshotVolumeAll();
		// For an unknown host, returns without initializing the panel.
		ClusterHostServer server = RoseSys.getCluHostServer(mCluSrvId);
		if (null == server) {
			return;
		}
		// When advanced snapshot support is off, no query is sent and the panel receives the empty
		// volume set.
		if (RoseConst.isSupportSnapshotAdvance) {
			int cmd;
			struct_dataset_id dsId;
			// Without a dataset id, query all volumes; otherwise query that dataset only
			if (-1 == m_tgtID.getID()) {
				cmd = PrServerCmd.CLIENT_CMD_QUERY_SYSTEM_SNAPSHOTS;
				dsId = null;
			} else {
				cmd = PrServerCmd.CLIENT_CMD_QUERY_CNN_SNAPSHOTS;
				dsId = m_tgtID;
			}

			PrServerCmdResult out = server.exeClusterServerAsyncCmd(cmd, dsId,
					true, false);
			if (out.isSuccessful()) {
				snapshotVolumeAll = (MR_SnapshotVolumeAll) out.getObject();
			} else {
				// On failure, the message is shown and the panel is still filled from the empty
				// set created above.
				Dlg.showErrMsg(this, GuiLanguageTools
						.getResource("MSG_GET_SNAPSHORT_FAILD"), out.getError());
			}
		}
		content.initSnapshotManager(mCluSrvId, snapshotVolumeAll, canModify);
	}

	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.APP_SERVICE_OPERATION;
	}

	public short getSrcCnnId() {
		// Returns the stored dataset id, which is -1 when no single dataset was chosen.
		return m_tgtID == null ? -1 : m_tgtID.getID();
	}

	protected void btnCloseActionListener() {
		setVisible(false);
	}

	protected void btnOkActionListener() {
		setVisible(false);
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}

		if (keyCode == KeyEvent.VK_ESCAPE) {
			this.setVisible(false);
			this.dispose();
		}
	}
}
