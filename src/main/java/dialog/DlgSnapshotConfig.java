/*
 * Shows a modal dialog hosting a snapshot-storage configuration panel for a list of cluster hosts.
 * initialize supplies the hosts and a dataset id for each one. LoadConfig then runs reloadData
 * asynchronously. reloadData queries each online, licensed host for its devices (dropping those in
 * a disk group) and its snapshot list, then hands both per-host maps to the panel. The public
 * doEnable, doDisable, modifyUsedSpace and modifyRecCachePoolSpace methods each send one command
 * to the given host and report success through the returned RoseObject. An error message dialog is
 * shown on failure. installMultiLanguage and reloadData both depend on initialize having run.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import language.GuiLanguageTools;

import panel.PanelSnapshotConfig;

import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.struct_snapshot_rose_size;
import struct.struct_dataset_id;
import struct.struct_dev_info;
import struct.struct_dev_info_list;
import struct.struct_one_string;
import struct.struct_snapshot_rose_enbale;
import struct.struct_snapshot_rose_list;

import util.RoseObject;
import util.RoseTools;

public class DlgSnapshotConfig extends JDialog implements InterfaceKeyEvent,
		InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	private int mCluSrvId = -1;

	/**
	 * Dataset id for each host, read by the same index as cluSrvs in reloadData, so both lists
	 * must have matching order and length.
	 */
	private List<Integer> dateSetIds;

	private int osType = 0;

	private PanelSnapshotConfig content;
	private JButton btnClose = new JButton();
	private JButton btnOk = new JButton();
	private List<ClusterHostServer> cluSrvs;
	private ClusterHostServer currentHost;

	/**
	 * Chooses the title format and is passed to the panel on each reload, so set it before
	 * installMultiLanguage and reloadData.
	 */
	private boolean isSingleConfig;
	private String appName;

	public DlgSnapshotConfig(Frame parent, String appName) {
		super(parent);
		this.appName = appName;
		putCompents();
	}

	protected void init() {
		setTitle("Snapshot Storage");
		setModal(true);
		setSize(850, 400);
		setResizable(false);
	}

	public void setSingleSnapshotConfig(boolean isSingle) {
		this.isSingleConfig = isSingle;
	}

	protected void putCompents() {
		init();
		getContentPane().setLayout(new GridBagLayout());
		content = new PanelSnapshotConfig(this, osType);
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

		// Row 0 holds the panel across three columns; in row 1 an empty label takes all extra
		// width and pushes the close button to the right edge.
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
		getContentPane().add(
				btnClose,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		RoseTools.toCenter(this);
	}

	/**
	 * Reads the first host's name, so initialize must run first or cluSrvs is still null.
	 */
	public void installMultiLanguage() {
		Object[][] list = new Object[][] { { btnClose, "BTN_CLOSE" },
				{ btnOk, "BTN_OK" } };

		if (isSingleConfig) {
			setTitle(cluSrvs.get(0).getServerName()
					+ " "
					+ GuiLanguageTools
							.getResource("DLG_SNAPSHOT_SINGLE_CONFIG"));
		} else {
			setTitle(cluSrvs.get(0).getServerName() + " " + appName + " "
					+ GuiLanguageTools.getResource("DLG_SNAPSHOT_CONFIG"));
		}
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * The first host becomes currentHost; an empty list makes get(0) throw.
	 */
	public void initialize(List<ClusterHostServer> cluSrvs,
			List<Integer> tgtIDs) {
		this.cluSrvs = cluSrvs;
		currentHost = cluSrvs.get(0);
		this.dateSetIds = tgtIDs;

		setTitle(getTitle());
	}

	/**
	 * Returns a new RoseObject in every case. tag_b is set true and tag_s to the operation name
	 * only on success. If the host is offline or unlicensed, nothing is sent and no message
	 * appears, so callers must check tag_b.
	 */
	public RoseObject doEnable(ClusterHostServer currentHost,
			struct_snapshot_rose_enbale enable) {
		RoseObject retObj = null;
		IOServer ios = currentHost.getIoServer();
		retObj = new RoseObject();
		if (ios.is_online() && ios.isValidLicense()) {
			PrServerCmdResult out = currentHost.execClusterHostCmd(
					PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_ENBALE, enable, true);
			if (out.isSuccessful()) {
				retObj.tag_b = true;
				retObj.tag_s = "doEnable";
			} else {
				Dlg.showErrMsg(this, GuiLanguageTools
						.getResource("SNAPSHORT_CONFIG_ENABLE_FAILD"), out
						.getError());
			}
		}
		return retObj;
	}

	/**
	 * Sends only the source device name taken from the enable struct, wrapped in a single-string
	 * struct, rather than the whole struct.
	 */
	public RoseObject doDisable(ClusterHostServer currentHost,
			struct_snapshot_rose_enbale enable) {
		RoseObject retObj = null;
		struct_one_string devStr = new struct_one_string();
		String dev = enable.getSrcDev();
		devStr.setStr(dev);
		IOServer ios = currentHost.getIoServer();
		retObj = new RoseObject();
		if (ios.is_online() && ios.isValidLicense()) {
			PrServerCmdResult out = currentHost.execClusterHostCmd(
					PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_DISBALE, devStr, true);
			if (out.isSuccessful()) {
				retObj.tag_b = true;
				retObj.tag_s = "doDisable";
			} else {
				Dlg.showErrMsg(this, GuiLanguageTools
						.getResource("SNAPSHORT_CONFIG_DISABLE_FAILD"), out
						.getError());
			}
		}
		return retObj;
	}

	/**
	 * Both size changes use the same struct type but different commands: SET_SNAP_SIZE changes used
	 * space, SET_MAP_SIZE changes the cache pool.
	 */
	public RoseObject modifyUsedSpace(ClusterHostServer currentHost,
			struct_snapshot_rose_size roseSize) {
		RoseObject retObj = null;
		retObj = new RoseObject();
		IOServer ios = currentHost.getIoServer();
		if (ios.is_online() && ios.isValidLicense()) {
			PrServerCmdResult out = currentHost.execClusterHostCmd(
					PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_SET_SNAP_SIZE, roseSize,
					true);
			if (out.isSuccessful()) {
				retObj = new RoseObject();
				retObj.tag_b = true;
			} else {
				Dlg.showErrMsg(this, GuiLanguageTools
						.getResource("SNAPSHORT_CONFIG_MODIFY_FAILD"), out
						.getError());
			}
		}
		return retObj;
	}

	/**
	 * Uses the same online/license gate and failure message as modifyUsedSpace, but sends the
	 * command that resizes the cache pool.
	 */
	public RoseObject modifyRecCachePoolSpace(ClusterHostServer currentHost,
			struct_snapshot_rose_size roseSize) {
		RoseObject retObj = null;
		retObj = new RoseObject();
		IOServer ios = currentHost.getIoServer();
		if (ios.is_online() && ios.isValidLicense()) {
			PrServerCmdResult out = currentHost.execClusterHostCmd(
					PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_SET_MAP_SIZE,
					roseSize, true);
			if (out.isSuccessful()) {
				retObj = new RoseObject();
				retObj.tag_b = true;
			} else {
				Dlg.showErrMsg(this, GuiLanguageTools
						.getResource("SNAPSHORT_CONFIG_MODIFY_FAILD"), out
						.getError());
			}
		}
		return retObj;
	}

	/**
	 * Runs reloadData by name through an async helper tied to the main window, so reloadData must
	 * keep that name and stay public.
	 */
	public void LoadConfig() {
		RoseTools.executeAsyncMethod(GuiMain.instance(), this,
				"reloadData");
	}

	public void reloadData() {
		struct_dev_info_list devAll = new struct_dev_info_list();
		struct_snapshot_rose_list roseEnbaleAll = new struct_snapshot_rose_list();
		Map<ClusterHostServer, struct_dev_info_list> host2DevList = new HashMap<ClusterHostServer, struct_dev_info_list>();
		Map<ClusterHostServer, struct_snapshot_rose_list> host2RoseList = new HashMap<ClusterHostServer, struct_snapshot_rose_list>();

		// One id struct is reused, and each host's dataset id is written into it (as a short)
		// before that host's device query.
		struct_dataset_id m_tgtID = new struct_dataset_id();
		for (int i = 0; i < cluSrvs.size(); i++) {
			ClusterHostServer clusterHostServer = cluSrvs.get(i);
			IOServer ios = cluSrvs.get(i).getIoServer();
			// Offline or unlicensed hosts get no entry in either map, so the panel receives maps
			// that may cover fewer hosts than cluSrvs.
			if (ios.is_online() && ios.isValidLicense()) {
				int id = dateSetIds.get(i);
				m_tgtID.setID((short) id);
				List<struct_dev_info> devList;
				PrServerCmdResult out = clusterHostServer.execClusterHostCmd(
						PrServerCmd.CLIENT_CMD_LIST_DEV_INFO, m_tgtID, true);
				if (out.isSuccessful()) {
					devAll = (struct_dev_info_list) out.getObject();
					List<struct_dev_info> tmpDevList = devAll.getList();
					devList = new ArrayList<struct_dev_info>();
					// Devices that belong to a disk group are not offered
					for (struct_dev_info devInfo : tmpDevList) {
						if (clusterHostServer.getIoServer().isDevInDiskGroup(
								devInfo.getDev()))
							continue;
						devList.add(devInfo);
					}
					// The count is reset to the filtered size so it matches the list. For example,
					// 5 devices with 2 in disk groups leave a count of 3.
					devAll.setDevCount(devList.size());
					devAll.setList(devList);
					host2DevList.put(clusterHostServer, devAll);
				} else {
					Dlg.showErrMsg(this, GuiLanguageTools
							.getResource("MSG_GET_SNAPSHORT_FAILD"), out
							.getError());
					// Aborts the whole reload: later hosts are not queried and the panel is not
					// refreshed.
					return;
				}

				out = clusterHostServer.execClusterHostCmd(
						PrServerCmd.CLIENT_CMD_SNAPSHOT_ROSE_LIST, null, true);
				if (out.isSuccessful()) {
					roseEnbaleAll = (struct_snapshot_rose_list) out.getObject();
					host2RoseList.put(clusterHostServer, roseEnbaleAll);
				} else if (out.getError() != 611) {
					Dlg.showErrMsg(this, GuiLanguageTools
							.getResource("MSG_GET_SNAPSHORT_FAILD"), out
							.getError());
				}
			}
		}

		// The single-config flag is handed over before initSnapshotConfig on every reload, so
		// later changes to it take effect on the next load.
		content.setSingleConfigFlag(isSingleConfig);
		content.initSnapshotConfig(cluSrvs, host2DevList, host2RoseList);
	}

	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.APP_SERVICE_OPERATION;
	}

	protected void btnCloseActionListener() {
		setVisible(false);
	}

	protected void btnOkActionListener() {
		setVisible(false);
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		// Acts on key press only, so one Escape hides and disposes the dialog once.
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}

		if (keyCode == KeyEvent.VK_ESCAPE) {
			this.setVisible(false);
			this.dispose();
		}
	}

}
