/*
 * Modal dialog that edits an existing NIC group across several servers. initialize() reads each
 * host's cached copy of the group and hands the servers and copies to the embedded server/NIC
 * panel. On OK, compareServer sorts servers into removed, added, modified or unchanged, recording
 * each choice as bit flags in tag_l. Two checks can then stop the change: the group being in use
 * on a removed server, or an online, owned IP resource using it where the NIC list changed.
 * Otherwise the per-server commands run through doModifyNicGroupAsync. initialize must run before
 * OK, because the handlers read mNicGroup, mServerlist and hmNicGroup.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.data.ResourceCacheImpl;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.nicGroup.ResPanelNicGroupServerNicSet;

public class ResDlgNicGroupProperty extends RDialog implements
		InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;

	BorderLayout borderLayout = new BorderLayout();

	GridBagLayout gridBagLayout = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlWeat = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);

	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);

	JPanel panelApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JLabel lbNicGroupName = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);

	JTextField tfNicGroupName = (JTextField) ResComponentFactory
			.getComponent(JTextField.class);

	JPanel pnlNicConfig = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	TitledBorder tbNicGroup = new TitledBorder("Nic Group Congfiguration");

	ResPanelNicGroupServerNicSet pnlNicGroup = null;

	private StructNicGroup mNicGroup = null;

	/**
	 * Per host, the group copy found in that host's cache by initialize; compareServer treats a
	 * null value as the group being absent on that host and flags an add.
	 */
	private HashMap<ResHost, StructNicGroup> hmNicGroup = new HashMap<ResHost, StructNicGroup>();
	/**
	 * Every non-null host passed to initialize, including hosts whose cache had no group list;
	 * compareServer compares it with the panel selection to find servers to delete from.
	 */
	private Vector<ResObject> mServerlist = new Vector<ResObject>();

	private InterfaceExtOperate mExtOperate;
	/**
	 * Bit values stored in a server's tag_l by compareServer; ADD and MODIFY are separate bits, so
	 * they are tested with & rather than ==.
	 */
	private static final int OP_TYPE_INVALID = -1;
	private static final int OP_TYPE_MODIFY = 1;
	private static final int OP_TYPE_ADD = 2;

	/**
	 * Set alongside MODIFY when a server's NIC id list changed; getIPResOwnerAndOnline in check
	 * mode looks only at servers carrying this bit.
	 */
	private static final int OP_CHECK_ONLINE_OWNER = 0x04;

	public ResDlgNicGroupProperty(Window parent,
			InterfaceExtOperate extOperate, int osType) {
		super(parent);
		// Must be assigned before putComponents, because jbInit passes mExtOperate to the NIC
		// panel it creates.
		mExtOperate = extOperate;
		putComponents(osType);

	}

	/**
	 * jbInit sets default English texts, and installMutiLauguage then replaces them, so the order
	 * matters; an exception from jbInit is printed and construction continues with whatever was
	 * built.
	 */
	private void putComponents(int osType) {
		// init the gui components
		try {
			jbInit(osType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.installMutiLauguage();

		SymAction symAction = new SymAction();

		btnOk.addActionListener(symAction);
		btnCancel.addActionListener(symAction);

		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		btnOk.setDefaultCapable(true);
		btnCancel.setDefaultCapable(true);
		btnOk.setDefaultCapable(true);
		// Pressing Enter in the dialog triggers OK.
		this.getRootPane().setDefaultButton(btnOk);
	}

	private void jbInit(int osType) throws Exception {
		this.setResizable(false);
		this.setModal(true);

		this.setPreferredSize(new Dimension(640, 600));
		this.setSize(640, 600);

		// The panel holding server and NIC selection; osType from the constructor is forwarded to
		// it.
		pnlNicGroup = new ResPanelNicGroupServerNicSet(mExtOperate, osType);

		this.lbNicGroupName.setText("Nic Group Name:");
		this.lbNicGroupName.setLabelFor(tfNicGroupName);
		this.lbNicGroupName.setDisplayedMnemonic('N');

		tfNicGroupName.setMinimumSize(new Dimension(6, 22));
		tfNicGroupName.setPreferredSize(new Dimension(6, 22));
		// The name is display only; compareServer copies the name from mNicGroup, not from this
		// field.
		tfNicGroupName.setEnabled(false);

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);

		this.setLayout(borderLayout);
		this.add(pnlMain, BorderLayout.CENTER);
		this.add(pnlBtn, BorderLayout.SOUTH);
		this.add(pnlEast, BorderLayout.EAST);
		this.add(pnlWeat, BorderLayout.WEST);

		pnlNicConfig.setBorder(tbNicGroup);
		pnlMain.setLayout(gridBagLayout2);
		pnlMain.add(lbNicGroupName, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 0, 0, 0), 0, 0));
		pnlMain.add(tfNicGroupName, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		// The ipady of 160 adds fixed extra height to the NIC configuration area.
		pnlMain.add(pnlNicConfig, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						4, 0, 0, 0), 0, 160));
		pnlNicConfig.setLayout(new BorderLayout());
		pnlNicConfig.add(pnlNicGroup, BorderLayout.CENTER);

		pnlBtn.setLayout(gridBagLayout);
		// An empty panel with full horizontal weight that pushes OK and Cancel to the right edge.
		pnlBtn.add(panelApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 4), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 10), 0, 0));
	}

	private void installMutiLauguage() {
		// Pairs of component and language key; ResLanguageTools applies the localized text for
		// each key to its component.
		Object[][] list = {

		{ this, "DLG_NIC_GROUP_PROPERTY_TITLE" },

		{ lbNicGroupName, "DLG_NIC_GROUP_PROPERTY_LB_NIC_GROUP_NAME" },

		{ tbNicGroup, "DLG_NIC_GROUP_PROPERTY_TB_NIC_GROUP_CONFIG" },

		{ btnOk, "BTN_OK" },

		{ btnCancel, "BTN_CANCEL" } };

		ResLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Fills the dialog from the group being edited and the hosts to show. A host whose cache
	 * returns no group list gets no entry in hmNicGroup or vecNicGroup, so vecNicGroup can be
	 * shorter than mServerlist.
	 */
	public void initialize(StructNicGroup nicGroup, Vector<ResHost> vecHost) {
		boolean isMonitor = false;

		mNicGroup = nicGroup;

		this.tfNicGroupName.setText(nicGroup.getNicGroupName());

		ResHost resHost = null;

		ResObject item = null;
		Vector<StructNicGroup> vecNicGroup = new Vector<StructNicGroup>();
		StructNicGroup it = null;

		for (int i = 0; i < vecHost.size(); i++) {
			resHost = vecHost.get(i);
			if (resHost == null) {
				continue;
			}

			ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost
					.getResourceCache();

			item = new ResObject();
			item.tag_s = resHost.getServerName();
			item.host = resHost;

			mServerlist.add(item);
			StructNicGroupList nicGroupList = resCacheImpl
					.getNicGroupList(false);

			if (nicGroupList != null) {
				it = nicGroupList.getNicGroup(nicGroup.getGroupId());
				hmNicGroup.put(resHost, it);

				vecNicGroup.add(it);

				// Once any host reports a monitor logon the flag stays true, and the whole dialog
				// is made read-only below.
				if (!isMonitor) {
					isMonitor = resHost.isMonitorLogon();
				}
			}
		}

		// Non-check mode: every server is examined and no error box is shown; the servers returned
		// are passed to the panel as ones that cannot be modified.
		Vector<ResObject> canntModifyList = getIPResOwnerAndOnline(mServerlist,
				false);

        // If the panel cannot initialize, OK and all panel controls are disabled and the border
        // title is greyed.
        if(!pnlNicGroup.initialize( new Vector<ResObject>(mServerlist),canntModifyList,true, vecNicGroup))
		{

			this.btnOk.setEnabled(false);
			this.tbNicGroup.setTitleColor(ResConst.TB_DISENABLE_COLOR);
			pnlNicGroup.setAllEnable(false);

		}

		if (isMonitor) {
			btnOk.setEnabled(false);
			tfNicGroupName.setEnabled(false);
			pnlNicGroup.setMonitorEnable(false);
		}
	}

	/**
	 * Runs through execAsyncMethod with the lists built by btnOk_actionPerformed. Deletions are
	 * sent first, then a create or modify per remaining server. result.tag_i becomes 0 only when
	 * the loop finishes; any early return leaves result unchanged, so the dialog stays open.
	 */
	public void doModifyNicGroupAsync(Vector<ResObject> vecServerList,
			Vector<ResObject> delServerList, StructNicGroup modNicGroup,
			Vector<Vector<ResObject>> selectedNicList, ResObject result) {

		StructNicGroup tempNicGroup = new StructNicGroup();

		String nicGroupName = mNicGroup.getNicGroupName();

		String serverName = null;

		ResObject out = null;

		ResObject server = null;
		ResHost resHost = null;
		Vector<ResObject> nicList = null;
		int nicCnt = 0;
		byte[] nicIdList = null;
		int opType = OP_TYPE_INVALID;

		if (delServerList.size() > 0) {

			// One id structure serves every delete command, since only the group id is sent.
			StructNicGroupID nicGroupID = new StructNicGroupID();

			nicGroupID.setNicGroupId(mNicGroup.getGroupId());

			for (Iterator<ResObject> it = delServerList.iterator(); it.hasNext();) {

				server = it.next();

				if (server == null) {
					continue;
				}

				resHost = (ResHost) server.host;
				serverName = server.tag_s;

				// 6: delete nic group
				out = ResSys.executeCommand(resHost, new StructResSysCmd(
						ResCmdId.KERNEL_CMD_DEL_NIC_GROUP, nicGroupID));

				if (out.tag_i == 0) {

				}
			}

		}

		for (int i = 0; i < vecServerList.size(); i++) {

			server = vecServerList.get(i);

			if (server == null) {
				continue;
			}

			resHost = (ResHost) server.host;

			serverName = server.tag_s;

			// The ADD/MODIFY/CHECK bits set by compareServer.
			opType = (int) server.tag_l;

			// Index i matches vecServerList because compareServer removed unchanged entries from
			// both lists together.
			nicList = selectedNicList.get(i);

			nicCnt = nicList.size();
			nicIdList = new byte[nicCnt];

			for (int j = 0; j < nicCnt; j++) {

				nicIdList[j] = (byte) nicList.get(j).tag_i;

			}

			// When the product enables this check and the helper reports a conflict for these
			// NICs, the whole operation stops before this server's command is sent.
			if (ResProduct.isCheckNicGroup()
					&& ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(
							resHost, nicList, modNicGroup)) {

				return;
			}

			// modNicGroup is shared across servers, so its NIC list must be reset for each server
			// before the command is built.
			modNicGroup.setNicIdList(nicIdList);

			// ADD is tested first, so a server carrying the ADD bit is always created.
			if ((opType & OP_TYPE_ADD) != 0) {

				// 4: create nic group
				out = ResSys.executeCommand(resHost, new StructResSysCmd(
						ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, modNicGroup));

				if (out.tag_i != 0) {

					ResComponentFactory
							.showErrorDialog(ResString
									.getErrorMessage(
											ResLanguage.msgbox_create_nic_group_failed
													.toString(), null,
											out.tag_i, resHost));
					return;

				}
			} else if ((opType & OP_TYPE_MODIFY) != 0) {

				tempNicGroup = hmNicGroup.get(resHost);

				// Re-runs the same comparison compareServer used; the modify command is sent only
				// when the copy differs from this host's cached group.
				if (!modNicGroup.compareAndFlag(tempNicGroup)) {

					// 5: modify nic group
					out = ResSys.executeCommand(resHost, new StructResSysCmd(
							ResCmdId.KERNEL_CMD_MODIFY_NIC_GROUP, modNicGroup));

					if (out.tag_i != 0) {

						ResComponentFactory
								.showErrorDialog(ResString
										.getErrorMessage(
												ResLanguage.msgbox_modify_nic_group_failed
														.toString(), null,
												out.tag_i, resHost));
						// Servers later in the list are not processed after a failure.
						return;
					}
				}

			}

		}

		// Delete command results do not affect this; only create and modify failures stop success.
		result.tag_i = 0;
	}

	/**
	 * Validates the panel, classifies servers, runs the blocking checks, then sends commands and
	 * closes only on success.
	 */
	private void btnOk_actionPerformed(ActionEvent event) {

		if (!pnlNicGroup.checkDataValidity(true))
			return;

		StructNicGroup modNicGroup = new StructNicGroup();

		Vector<ResObject> vecDelServerList = new Vector<ResObject>();
		Vector<Vector<ResObject>> vecServerNicList = new Vector<Vector<ResObject>>();

		Vector<ResObject> vecServerList = pnlNicGroup.getSelectedServerList();

		// Also edits vecServerList in place: unchanged servers are removed and flags are set on
		// the rest.
		compareServer(vecServerList, vecDelServerList, modNicGroup,
				vecServerNicList);

		if (vecDelServerList.size() > 0) {
			if (isNicGroupInUse(vecDelServerList)) {
				return;
			}
		}

		if (vecServerList.size() > 0) {
			// Check mode: only servers whose NIC list changed are examined, and the first hit
			// shows an error box.
			if (getIPResOwnerAndOnline(vecServerList, true).size() > 0) {
				return;
			}
		}

		// Nothing removed and nothing changed, so the dialog just closes.
		if (vecDelServerList.isEmpty() && vecServerList.isEmpty()) {
			this.setVisible(false);
			this.dispose();
			return;
		}

		// Outcome is read from result.tag_i, which doModifyNicGroupAsync sets to 0 only on full
		// success.
		ResObject result = new ResObject(null, -1);

		Object[] args = { vecServerList, vecDelServerList, modNicGroup,
				vecServerNicList, result };

		// The method is found by name and gets args in parameter order; result is read right
		// after, so this relies on the call having run the method by the time it returns.
		mExtOperate.execAsyncMethod(this, this, "doModifyNicGroupAsync", args);

		if (result.tag_i == 0) {

			if (ResProduct.isSupportHikRobot()){
				final InterfaceExtOperate mExtOperate = this.mExtOperate;
				// Hosts still in vecServerList, meaning added or modified servers only; removed
				// and unchanged ones are excluded.
				final List<ResHost> resHostList = new ArrayList<ResHost>();
				for (ResObject resObj : vecServerList) {
					resHostList.add((ResHost) resObj.host);
				}
				// Backup runs on its own thread so the dialog can close without waiting for it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						 mExtOperate.doAutoBackupConfig(resHostList);
					}
				}).start();
			}

            this.setVisible(false);
		    this.dispose();
			return;
		}else {
			return;
		}
	}

	private void btnCancel_actionPerformed(ActionEvent event) {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Asks ResSys whether the group, by id and name, is in use on the given servers; true aborts
	 * the OK handling.
	 */
	private boolean isNicGroupInUse(Vector<ResObject> vecServerList) {
		return ResSys.isDiskOrNicGroupInUse(mNicGroup.getGroupId(),
				mNicGroup.getNicGroupName(), vecServerList,
				0, mExtOperate, true);
	}

	/**
	 * Returns servers where a resource using this group is online and its resource group is owned
	 * per ResSys.isOwner. A server is added once per such resource, so it can appear more than
	 * once.
	 */
	private Vector<ResObject> getIPResOwnerAndOnline(
			Vector<ResObject> vecServerList, boolean check) {
		boolean showTipBox = check;

		ResObject item = null;
		Vector<ResObject> list = new Vector<ResObject>();

		StructRsbGUID nicGroupId = mNicGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null;

		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);

			if (check && (item.tag_l & OP_CHECK_ONLINE_OWNER) == 0) {
				continue;
			}

			vecResList = ResOperate.getDiskOrNicGroupInUse((ResHost) item.host,
					nicGroupId, 0);

			if (vecResList != null) {
				for (int j = 0; j < vecResList.size(); j++) {
					StructResBaseInfo resInfo = vecResList
							.get(j);

					StructResStatus resStatus = ResOperate.getResourceStatus(
							(ResHost) item.host, resInfo.getResGroupId(),
							resInfo.getResourceId());

					if (resStatus != null && resStatus.isOnlineStatus()) {

						StructResGroupStatus resGroupStatus = ResOperate
								.getResourceGroupStatus((ResHost) item.host,
										resInfo.getResGroupId());

						if (resGroupStatus != null
								&& ResSys.isOwner(resGroupStatus)) {
							// Only the first qualifying resource in a call shows an error box;
							// later ones are still collected.
							if (showTipBox) {
								ResComponentFactory.showErrorDialog(ResString
										.getErrorMessage(
												ResLanguage.msgbox_nic_group_using_by_ip_res
														.toString(),
												new String[] {
														resInfo
																.getResourceName(),
														item.tag_s },
												0,
												(ResHost) item.host));
								showTipBox = false;
							}

							list.add(item);
						}
					}
				}
			}
		}

		return list;
	}

	/**
	 * Example: mServerlist {A,B}, selection {B,C}. A goes to delServerList and C gets ADD. For B,
	 * a null cached copy gives ADD; a differing copy gives MODIFY, plus CHECK if the NIC ids
	 * differ; an equal copy removes B from both lists.
	 */
	private void compareServer(Vector<ResObject> vecServerList,
			Vector<ResObject> delServerList, StructNicGroup modNicGroup,
			Vector<Vector<ResObject>> vecServerNicList) {
		ResObject item = null;

		for (int i = 0; i < mServerlist.size(); i++) {
			item = mServerlist.get(i);

			if (!isContainsItem(vecServerList, item)) {
				delServerList.add(item);
			}
		}

		Vector<StructRsbGUID> serverNodeIdList = new Vector<StructRsbGUID>();

		for (int i = 0; i < vecServerList.size(); i++) {
			StructRsbGUID nodeGuid = null;
			nodeGuid = ((ResHost) vecServerList.get(i).host).getServerGUID();
			serverNodeIdList.add(nodeGuid);
		}

		// Built from every selected server before unchanged ones are removed, so the node list
		// sent to each host covers them all.
		modNicGroup.setNodeList(serverNodeIdList);
		modNicGroup.setGroupId(mNicGroup.getGroupId());
		modNicGroup.setNicGroupName(mNicGroup.getNicGroupName());
		modNicGroup.setMacAddr(pnlNicGroup.getMacAddress());

		modNicGroup.setPkgCountTimeout(pnlNicGroup.getPkgCountTimeout());
		modNicGroup.setPkgErrorOnlyLog(pnlNicGroup.getPkgErrorOnlyLog());

		Vector<Vector<ResObject>> selectedNicList = pnlNicGroup
				.getSelectedNicIDList();

		int nicCnt = 0;
		byte[] nicIdList = null;
		Vector<ResObject> nicList = null;

		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);

			nicList = selectedNicList.get(i);
			nicCnt = nicList.size();
			nicIdList = new byte[nicCnt];

			for (int j = 0; j < nicCnt; j++) {
				nicIdList[j] = (byte) nicList.get(j).tag_i;
			}

			// Each server's NIC ids are set before comparing, since the cached copy is compared
			// with them included.
			modNicGroup.setNicIdList(nicIdList);

			if (!isContainsItem(mServerlist, item)) {
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;

				modNicGroup.compareAndFlag(null);
			} else {
				StructNicGroup tmpNicGroup = hmNicGroup
						.get(item.host);

				if (tmpNicGroup == null) {
					vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				} else if (tmpNicGroup != null
						&& !modNicGroup.compareAndFlag(tmpNicGroup)) {
					vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;

					byte[] nicList1 = modNicGroup.getNicIdList();
					byte[] nicList2 = tmpNicGroup.getNicIdList();
					if (!Arrays.equals(nicList1, nicList2)) {
						vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
					}

				} else {
					// The i-- keeps the loop from skipping the entry that shifts into index i.
					selectedNicList.remove(i);
					vecServerList.remove(i--);
				}
			}
		}

		// Leaves vecServerNicList aligned index by index with the trimmed vecServerList.
		vecServerNicList.addAll(selectedNicList);
	}

	/**
	 * Matches by host reference identity, not equals.
	 */
	private boolean isContainsItem(Vector<ResObject> vecList, ResObject item) {
		for (Iterator<ResObject> it = vecList.iterator(); it.hasNext();) {

			if (it.next().host == item.host)
				return true;
		}

		return false;
	}

	/**
	 * Routes button clicks to the OK or Cancel handler by comparing the event source.
	 */
	class SymAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

			if (object == btnOk) {
				btnOk_actionPerformed(event);
			} else if (object == btnCancel) {
				btnCancel_actionPerformed(event);
			}
		}
	}

	@Override
	public String getHelpPageName(Object obj) {
		if (mExtOperate != null) {
			return mExtOperate.getNicGroupWizardHelpPage();
		} else {
			return null;
		}
	}

}
