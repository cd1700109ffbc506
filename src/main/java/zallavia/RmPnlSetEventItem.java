/*
 * A Swing panel that shows the event-response items of a monitored host in a list and sends the
 * user's additions, edits and removals to one or more hosts. One of the initialize overloads must
 * run first: it stores the hosts and config, clears both pending-change lists and loads the list
 * from the first host through getResEventList. The Add, Modify and Remove buttons (and a
 * double-click) change only the list model through RmDlgEvtResponse, recording removals in
 * delEventArray and edits in addOrModifyEventArray. commit then sends all deletions, then all new
 * and changed items, to every host and wakes threads waiting on RmSys.refreshEvt_obj. Other panels
 * call updateEventItemCondGuid, isEventUseThisMonitor and delEventUseThisMonitor to keep event
 * conditions in step with monitor changes.
 */
package zallavia;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import cylanex.ResMonHost;

import evvera.RmDlgEvtResponse;

import welsanex.ResMonConfig;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.RmDelEventItem;
import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResOperation;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSysResCond;
import torritec.TorriTecSysResCondHA;
import torritec.TorriTecSysResEventItem;
import torritec.TorriTecSysResEventList;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

public class RmPnlSetEventItem extends JPanel implements ActionListener, ListSelectionListener {

	private static final long serialVersionUID = 1L;
	private TitledBorder tbPanel = new TitledBorder("");
	private JScrollPane spList = (JScrollPane) RmComponentFactory.getComponent(JScrollPane.class);
	/**
	 * Holds TorriTecSysResEventItem objects; an item whose GUID is invalid was added here and has
	 * not yet been sent to any host.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private JList listItem = (JList) RmComponentFactory.getComponent(JList.class);

	private JPanel pnlBtn = (JPanel) RmComponentFactory.getComponent(JPanel.class);
	private JButton btnAdd = (JButton) RmComponentFactory.getComponent(JButton.class);
	private JButton btnModify = (JButton) RmComponentFactory.getComponent(JButton.class);
	private JButton btnRemove = (JButton) RmComponentFactory.getComponent(JButton.class);

	private ResMonConfig cfg = null;
	private ResMonHost[] hosts = null;
	/**
	 * Items removed from the list that already had a valid GUID; commit sends a delete command for
	 * each of them to every host.
	 */
	private ArrayList<TorriTecSysResEventItem> delEventArray = new ArrayList<TorriTecSysResEventItem>();
	/**
	 * Existing items edited in this panel; commit also appends the new unsent items here through
	 * getAddEventItem before sending.
	 */
	private ArrayList<TorriTecSysResEventItem> addOrModifyEventArray = new ArrayList<TorriTecSysResEventItem>();

	/**
	 * 1 resolves monitors through resMonConfig and protects events with resm conditions; any other
	 * value resolves through resmMonConfig, and 2 also sets the HA target name on commit.
	 */
	private int configPnlType;

	private RmPnlResmMonConfig resmMonConfig;
	private RmPnlResMonConfig resMonConfig;

	/**
	 * Either config panel may be null-free or unused depending on configPnlType; components are
	 * built before listeners and labels so those calls find them in place.
	 */
	public RmPnlSetEventItem(RmPnlResmMonConfig resmMonConfig, RmPnlResMonConfig resMonConfig) {
		this.resmMonConfig = resmMonConfig;
		this.resMonConfig = resMonConfig;
		putComponent();
		initListeners();
		installMultiLanguage();
		RmSys.updateFont(this, RmConst.DEFAULT_FONT);
	}

	private void putComponent() {
		setBorder(tbPanel);

		spList.setViewportView(listItem);
		spList.getViewport().setBackground(Color.white);
		listItem.setModel(listModel);
		listItem.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listItem.setOpaque(false);

		btnAdd.setMnemonic(KeyEvent.VK_N);
		btnModify.setMnemonic(KeyEvent.VK_M);
		btnRemove.setMnemonic(KeyEvent.VK_R);

		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMargin(new Insets(2, 2, 2, 2));

		btnAdd.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);

		btnModify.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);

		btnRemove.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);

		pnlBtn.setLayout(new GridBagLayout());
		pnlBtn.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
		pnlBtn.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
		pnlBtn.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 3, 0, 3), 0, 0));

		setLayout(new GridBagLayout());
		add(spList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		add(pnlBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
				new Insets(0, 3, 3, 3), 0, 0));

		// No row is selected yet, so this disables both Modify and Remove until the user picks an
		// item.
		adjustBtnMofifyAndRemoveState(true);
	}

	private void installMultiLanguage() {
		Object[][] list = { { btnAdd, "DLG_CONFIG_BTN_ADD" }, { btnRemove, "DLG_CONFIG_BTN_REMOVE" },
				{ btnModify, "DLG_CONFIG_BTN_MODIFY" }, { tbPanel, "DLG_TITLE_BORDER_SET_EVENT" }, };
		TalveRioTools.installMultiLanguage(list);
	}

	private void initListeners() {
		btnAdd.addActionListener(this);
		btnModify.addActionListener(this);
		btnRemove.addActionListener(this);

		listItem.addMouseListener(new MyMouserListener());
		listItem.addListSelectionListener(this);
	}

	/**
	 * Single-host shortcut that always uses panel type 1.
	 */
	public void initialize(ResMonHost host, ResMonConfig cfg) {
		initialize(host, cfg, 1);
	}

	/**
	 * Pending change lists are left as they are; the next initialize call clears them.
	 */
	public void unInitialize() {
		listModel.setSize(0);
		cfg = null;
		hosts = null;
	}

	public void initialize(ResMonHost host, ResMonConfig cfg, int configPnlType) {
		ResMonHost[] hosts = new ResMonHost[1];
		hosts[0] = host;
		initialize(hosts, cfg, configPnlType);
	}

	/**
	 * hosts must hold at least one host, since hosts[0] is used for loading and for the version
	 * check in commit. Clearing both pending lists keeps changes from an earlier session from
	 * being sent again.
	 */
	public void initialize(ResMonHost[] hosts, ResMonConfig cfg, int configPnlType) {
		this.cfg = cfg;
		this.hosts = hosts;

		delEventArray.clear();
		addOrModifyEventArray.clear();

		this.configPnlType = configPnlType;
		getResEventList();
	}

	/**
	 * Collects every list item whose GUID is still invalid, which are exactly those created by the
	 * Add button and not yet committed.
	 */
	private void getAddEventItem() {
		for (int i = 0; i < listModel.getSize(); i++) {
			TorriTecSysResEventItem item = (TorriTecSysResEventItem) listModel.get(i);
			if (RmSys.isInvalidGuid(item.getGuid()))
				addOrModifyEventArray.add(item);
		}
	}

	/**
	 * Returns the version error code if the first host is unsupported, the host's error code at
	 * the first failed command (commands already sent stay applied), 1 if anything was pending,
	 * otherwise 0.
	 */
	public int commit(String resmName) {
		ResMonHost host = null;

		if (!RmSys.isVersionSupported(hosts[0], this))
			return RmSys.g_checkVersionErrno;
		// Deletions run before any set command, host by host; the first nonzero result shows a
		// dialog naming the host and stops the commit.
		for (int i = 0; i < hosts.length; i++) {
			host = hosts[i];
			for (TorriTecSysResEventItem item : delEventArray) {
				RmDelEventItem delItem = new RmDelEventItem();
				delItem.setGuid(item.getGuid());
				System.out.println("Send delete event to host:" + host.getHostName());
				TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_DEL_EVENT_ITEM, delItem);
				RmObject out = RmSys.executeCommand(host, cmd);
				if (out.tag_i != 0) {
					// The error text is the resource for key "ERROR_" plus the code, e.g. code 5
					// looks up "ERROR_5"; without a resource the key itself is shown.
					String errStr = TalveRioTools.getResource("ERROR_" + out.tag_i);
					if (RmString.isNull(errStr))
						errStr = "ERROR_" + out.tag_i;

					RmComponentFactory.showMessageDialog(SwingUtilities.getWindowAncestor(this),
							TalveRio.msgbox_set_event_failed.tag_s + " [" + host.getHostName() + ":" + errStr + "]",
							TalveRio.msgbox_error.tag_s, JOptionPane.CLOSED_OPTION, JOptionPane.OK_OPTION, null);
					return out.tag_i;
				}
			}
		}

		// New items are gathered only once all deletions have succeeded.
		getAddEventItem();

		for (int i = 0; i < hosts.length; i++) {
			host = hosts[i];
			for (TorriTecSysResEventItem item : addOrModifyEventArray) {
				// For type 2, every operation with event type 1 gets its HA condition's target set
				// to resmName before the item is sent.
				if (configPnlType == 2) {
					Vector<TorriTecResOperation> evtOperateList = item.getEvtOperateList();
					for (TorriTecResOperation operate : evtOperateList) {
						if (operate.getEvtType() == 1) {
							TorriTecSysResCondHA condHA = operate.getEvtHA();
							condHA.setTargetName(resmName);
						}
					}
				}

				// The same item object is sent to each host in turn, so the GUID is created on the
				// first host's pass; once setGuid has stored it, the check fails for later hosts
				// and they receive the same GUID.
				if (Arrays.equals(item.getGuid(), RmConst.INVALID_GUID)) {
					item.setIsNew(true);
					item.setGuid(RmSys.createGuid());
				}
				String hostName = host.getHostName();
				System.out.println("Send set event to host:" + hostName);
				TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_SET_EVENT_ITEM, item);
				RmObject out = RmSys.executeCommand(host, cmd);
				if (out.tag_i != 0) {
					String errStr = TalveRioTools.getResource("ERROR_" + out.tag_i);
					if (RmString.isNull(errStr))
						errStr = "ERROR_" + out.tag_i;

					RmComponentFactory.showMessageDialog(SwingUtilities.getWindowAncestor(this),
							TalveRio.msgbox_set_event_failed.tag_s + " [" + errStr + "]",
							TalveRio.msgbox_error.tag_s, JOptionPane.CLOSED_OPTION, JOptionPane.OK_OPTION, null);
					return out.tag_i;
				}
			}
		}
		// Waiting refresh threads are woken only when some change was sent.
		if (addOrModifyEventArray.size() > 0 || delEventArray.size() > 0) {
			synchronized (RmSys.refreshEvt_obj) {
				RmSys.refreshEvt_obj.notifyAll();
			}
			return 1;
		} else
			return 0;
	}

	/**
	 * Loads from the first host only. Each condition gets the monitor type and private data of its
	 * resolved monitor, and an item is listed only if at least one condition's GUID equals that
	 * monitor's GUID; for types other than 1 every condition is compared with the single monitor
	 * of resmMonConfig.
	 */
	private void getResEventList() {
		ResMonHost host = hosts[0];

		TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_EVENT_LIST, null);
		RmObject out = RmSys.executeCommand(host, cmd);
		if (out.tag_i == 0) {
			// The list is cleared only on success; on failure its previous contents stay and an
			// error dialog is shown.
			listModel.removeAllElements();
			TorriTecSysResEventList evtList = (TorriTecSysResEventList) out.tag_o;
			Vector<TorriTecSysResEventItem> evtVec = evtList.getEventList();

			for (TorriTecSysResEventItem item : evtVec) {
				boolean bAddItem = false;
				Vector<TorriTecSysResCond> condList = item.getCondList();

				for (TorriTecSysResCond cond : condList) {
					TorriTecResMonitorItem monitorItem = null;
					if (configPnlType == 1)
						monitorItem = resMonConfig.getMonitorItemByGuid(cond.getGuid());
					else
						monitorItem = resmMonConfig.getMonitorItem();
					if (!bAddItem && Arrays.equals(monitorItem.getGuid(), cond.getGuid())) {
						bAddItem = true;
					}
					cond.setMonitorType(monitorItem.getMonitorType());
					cond.setPrivateDataStr(monitorItem.getPrivateData());
				}

				if (bAddItem)
					listModel.addElement(item);
			}
		} else {
			String errStr = TalveRioTools.getResource("ERROR_" + out.tag_i);
			if (RmString.isNull(errStr))
				errStr = "ERROR_" + out.tag_i;

			RmComponentFactory.showMessageDialog(SwingUtilities.getWindowAncestor(this),
					TalveRio.msgbox_get_response_event_list_failed.tag_s + " [" + errStr + "]",
					TalveRio.msgbox_error.tag_s, JOptionPane.CLOSED_OPTION, JOptionPane.OK_OPTION, null);
		}
	}

	/**
	 * A cancelled dialog leaves the list unchanged.
	 */
	private void btnAdd_actionPerformed() {
		RmDlgEvtResponse dlg = new RmDlgEvtResponse(SwingUtilities.getWindowAncestor(this), resmMonConfig, resMonConfig);
		dlg.initialize(null, this.cfg, configPnlType);
		dlg.setVisible(true);
		if (dlg.isCancel())
			return;
		TorriTecSysResEventItem eventItem = dlg.getResEventItem();
		// The invalid GUID marks the item as unsent, so getAddEventItem picks it up at commit.
		eventItem.setGuid(RmConst.INVALID_GUID);
		listModel.addElement(eventItem);
		adjustBtnMofifyAndRemoveState(true);
	}

	/**
	 * Also reached by a double-click. With type 1, rows holding a resm condition cannot be edited.
	 */
	private void btnModify_actionPerformed() {
		int row = listItem.getSelectedIndex();
		if (row == -1)
			return;

		if (configPnlType == 1 && isListRowResmEvent(row)) {
			return;
		}

		TorriTecSysResEventItem oldEventItem = (TorriTecSysResEventItem) listModel.getElementAt(row);

		RmDlgEvtResponse dlg = new RmDlgEvtResponse(SwingUtilities.getWindowAncestor(this), resmMonConfig, resMonConfig);
		dlg.initialize(oldEventItem, cfg, configPnlType);
		dlg.setVisible(true);
		if (dlg.isCancel())
			return;
		TorriTecSysResEventItem itemModify = dlg.getResEventItem();
		// The edited copy keeps the old GUID so that commit overwrites the same event on the host.
		itemModify.setGuid(oldEventItem.getGuid());
		listModel.setElementAt(itemModify, row);
		adjustBtnMofifyAndRemoveState(true);

		// Only items already on the host that actually changed are queued; new items are left to
		// getAddEventItem. An earlier entry with the same GUID is replaced so each event is queued
		// once.
		if (!RmSys.isInvalidGuid(itemModify.getGuid()) && !oldEventItem.equals(itemModify)) {
			for (int i = 0; i < addOrModifyEventArray.size(); i++) {
				TorriTecSysResEventItem item = addOrModifyEventArray.get(i);
				if (Arrays.equals(item.getGuid(), itemModify.getGuid())) {
					addOrModifyEventArray.set(i, itemModify);
					return;
				}
			}
			addOrModifyEventArray.add(itemModify);
		}
	}

	/**
	 * Relies on a row being selected, which adjustBtnMofifyAndRemoveState ensures by disabling
	 * Remove otherwise. With type 1, a row holding a resm condition needs a Yes confirmation.
	 */
	private void btnRemove_actionPerformed() {
		int selectRow = listItem.getSelectedIndex();
		TorriTecSysResEventItem item = (TorriTecSysResEventItem) listModel.get(selectRow);

		if (configPnlType == 1 && isListRowResmEvent(selectRow)) {
			int ret = RmComponentFactory.showConfirmDialog(TalveRio.resDelResmConfTip.tag_s,
					TalveRio.resQuestion.tag_s, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (ret != JOptionPane.YES_OPTION)
				return;
		}

		listModel.removeElementAt(selectRow);
		// Keeps a row selected after removing the last one: with 3 rows, removing index 2 leaves
		// size 2, so index 1 is selected; removing the only row gives -1.
		if (selectRow == listModel.getSize())
			selectRow--;
		listItem.setSelectedIndex(selectRow);
		adjustBtnMofifyAndRemoveState(true);

		// Unsent items are simply dropped; only items known to the host need a delete command.
		if (!RmSys.isInvalidGuid(item.getGuid()))
			delEventArray.add(item);
	}

	/**
	 * True when any condition of the item at that list index has monitor type
	 * SYSTEM_RES_TYPE_RES_RESM.
	 */
	private boolean isListRowResmEvent(int listCountIndex) {
		TorriTecSysResEventItem evtItem = (TorriTecSysResEventItem) listModel.get(listCountIndex);
		Vector<TorriTecSysResCond> condList = evtItem.getCondList();
		for (int i = 0; i < evtItem.getCondCount(); i++) {
			TorriTecSysResCond cond = condList.get(i);
			if (cond.getMonitorType() == RmConst.SYSTEM_RES_TYPE_RES_RESM) {
				return true;
			}
		}
		return false;
	}

	/**
	 * extendLimit false forces Modify and Remove off whatever the selection; with type 1, a
	 * selected resm row keeps Remove but loses Modify.
	 */
	private void adjustBtnMofifyAndRemoveState(boolean extendLimit) {

		int selectIndex = listItem.getSelectedIndex();
		boolean bSelect = (selectIndex != -1 && extendLimit);
		btnModify.setEnabled(bSelect);
		btnRemove.setEnabled(bSelect);

		if (configPnlType == 1 && bSelect && isListRowResmEvent(selectIndex)) {
			btnModify.setEnabled(false);
		}
	}

	/**
	 * Passing b through as extendLimit keeps Modify and Remove off while the panel is disabled.
	 */
	public void setAllEnabled(boolean b) {
		btnAdd.setEnabled(b);
		spList.setEnabled(b);
		listItem.setEnabled(b);
		setEnabled(b);
		adjustBtnMofifyAndRemoveState(b);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnAdd)
			btnAdd_actionPerformed();
		else if (source == btnModify)
			btnModify_actionPerformed();
		else if (source == btnRemove)
			btnRemove_actionPerformed();
	}

	/**
	 * A double-click on the list acts like the Modify button.
	 */
	private class MyMouserListener extends MouseAdapter {

		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2)
				btnModify_actionPerformed();
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		adjustBtnMofifyAndRemoveState(true);
	}

	/**
	 * Assigns guid to every condition whose monitor type matches and whose sub-index, turned into
	 * a bit mask, shares a bit with submit. For type 2 an empty private-data string is filled
	 * first, so the comparison below then matches.
	 */
	public void updateEventItemCondGuid(byte monitorType, long submit, String privateData, byte[] guid) {
		for (int i = 0; i < listModel.getSize(); i++) {
			TorriTecSysResEventItem item = (TorriTecSysResEventItem) listModel.get(i);
			Vector<TorriTecSysResCond> condList = item.getCondList();
			for (int j = 0; j < condList.size(); j++) {
				TorriTecSysResCond cond = condList.get(j);
				int condSubmit = RmSys.changeSubIndex2Submit(cond.getSubIndex());
				// Example: a condition mask of 4 against submit 6 gives 4 & 6 = 4, which is
				// nonzero, so the condition matches.
				if (cond.getMonitorType() == monitorType && (condSubmit & submit) != 0) {
					if (RmString.isNull(cond.getPrivateDateStr()))
						if (configPnlType == 2)
							cond.setPrivateDataStr(privateData);
					// monitor type 1 matches without comparing private data
					if (monitorType == RmConst.SYSTEM_RES_TYPE_GLOBAL || RmString.isEqual(privateData, (cond.getPrivateDateStr())))
						cond.setGuid(guid);
				}
			}
		}
	}

	/**
	 * Searches both the list and the pending deletions, so a monitor still referenced by an event
	 * awaiting deletion counts as in use.
	 */
	public boolean isEventUseThisMonitor(byte[] guid) {

		for (int i = 0; i < listModel.size(); i++) {
			TorriTecSysResEventItem item = (TorriTecSysResEventItem) listModel.get(i);
			Vector<TorriTecSysResCond> condList = item.getCondList();
			for (int j = 0; j < condList.size(); j++) {
				TorriTecSysResCond cond = condList.get(j);
				if (Arrays.equals(cond.getGuid(), guid))
					return true;
			}
		}

		for (int i = 0; i < delEventArray.size(); i++) {
			TorriTecSysResEventItem item = delEventArray.get(i);
			Vector<TorriTecSysResCond> condList = item.getCondList();
			for (int j = 0; j < condList.size(); j++) {
				TorriTecSysResCond cond = condList.get(j);
				if (Arrays.equals(cond.getGuid(), guid))
					return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same type, mask and private-data matching as updateEventItemCondGuid.
	 */
	public boolean isEventUseThisMonitor(byte monitorType, int submit, String privateData) {

		for (int i = 0; i < listModel.size(); i++) {
			TorriTecSysResEventItem item = (TorriTecSysResEventItem) listModel.get(i);
			Vector<TorriTecSysResCond> condList = item.getCondList();
			for (int j = 0; j < condList.size(); j++) {
				TorriTecSysResCond cond = condList.get(j);
				int condSubmit = RmSys.changeSubIndex2Submit(cond.getSubIndex());
				if (monitorType == cond.getMonitorType() && (submit & condSubmit) != 0
				// monitor type 1 matches without comparing private data
						&& (monitorType == RmConst.SYSTEM_RES_TYPE_GLOBAL || RmString.isEqual(privateData, (cond.getPrivateDateStr()))))
					return true;
			}
		}
		return false;
	}

	/**
	 * Walks backwards so removing an item does not shift indices still to be visited; the break
	 * removes each item at most once. Matching pending deletions are dropped too, so commit sends
	 * no delete for them.
	 */
	public void delEventUseThisMonitor(byte[] guid) {
		for (int i = listModel.size() - 1; i >= 0; i--) {
			TorriTecSysResEventItem item = (TorriTecSysResEventItem) listModel.get(i);
			Vector<TorriTecSysResCond> condList = item.getCondList();
			for (int j = 0; j < condList.size(); j++) {
				TorriTecSysResCond cond = condList.get(j);
				if (Arrays.equals(cond.getGuid(), guid)) {
					listModel.removeElementAt(i);
					break;
				}
			}
		}

		for (int i = delEventArray.size() - 1; i >= 0; i--) {
			TorriTecSysResEventItem item = delEventArray.get(i);
			Vector<TorriTecSysResCond> condList = item.getCondList();
			for (int j = 0; j < condList.size(); j++) {
				TorriTecSysResCond cond = condList.get(j);
				if (Arrays.equals(cond.getGuid(), guid)) {
					delEventArray.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Each matching list item is removed; if it already had a valid GUID it moves to the pending
	 * deletions and leaves the pending edits, so commit deletes it on the hosts.
	 */
	public void delEventUseThisMonitor(byte monitorType, int submit, String privateData) {
		boolean bRemoveFromList = false;

		for (int i = listModel.size() - 1; i >= 0; i--) {
			bRemoveFromList = false;
			TorriTecSysResEventItem item = (TorriTecSysResEventItem) listModel.get(i);
			Vector<TorriTecSysResCond> condList = item.getCondList();
			for (int j = 0; j < condList.size(); j++) {

				TorriTecSysResCond cond = condList.get(j);
				int condSubmit = RmSys.changeSubIndex2Submit(cond.getSubIndex());
				if (monitorType == cond.getMonitorType() && (submit & condSubmit) != 0
				// monitor type 1 matches without comparing private data
						&& (monitorType == RmConst.SYSTEM_RES_TYPE_GLOBAL || RmString.isEqual(privateData, (cond.getPrivateDateStr())))) {
					bRemoveFromList = true;
					listModel.removeElementAt(i);
					break;
				}
			}
			// 实际事件项，已经被删除，则记录删除的事件项
			if (bRemoveFromList && !RmSys.isInvalidGuid(item.getGuid())) {
				delEventArray.add(item);
				addOrModifyEventArray.remove(item);
			}
		}
	}
}
