/*
 * Shows a modal dialog that wraps a smart-sync settings panel and sends the panel's
 * intelligent-sync settings to one or more servers. The caller calls initialize with server ids
 * and matching connection ids, then shows the dialog. The OK button starts disabled and can be
 * switched on through setBtnOkEnabled. OK checks the panel, then runs doSetSmartSync,
 * asynchronously when possible. doSetSmartSync sends one command per server and hides the dialog
 * only if every targeted server accepts it. After the dialog closes, the caller reads
 * isSetSmartSyncSucc to learn the outcome.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import gui.GuiCenter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import panel.PanelUseSmartSynSkill;

import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_intelligent_sync_tech;

import sys.RoseSys;

import util.RoseTools;

public class DlgSmartSyncTechnology extends JDialog implements
		InterfaceKeyEvent {
	private static final long serialVersionUID = 1L;

	private PanelUseSmartSynSkill pnlSmartSync = new PanelUseSmartSynSkill();
	private JPanel pnlBtn = new JPanel();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * Parallel arrays: connIdList[i] is the connection used on server srvIdList[i], so connIdList
	 * must be at least as long as srvIdList.
	 */
	private int[] srvIdList = null;
	private int[] connIdList = null;

	/**
	 * Stays false until every targeted server accepts the command; Cancel and Escape leave it
	 * unchanged.
	 */
	private boolean isSetSmartSyncSucc = false;

	public DlgSmartSyncTechnology(Window parent) {
		super(parent);
		putComponent();
		installMultiLanguage();
		addListener();
	}

	private void putComponent() {
		this.setSize(455, 150);
		this.setModal(true);

		btnOK.setMnemonic('0');
		btnCancel.setMnemonic('C');
		setTitle(GuiLanguageTools.getResource("TITLE_SMART_SYNC"));
		this.setTitle(GuiLanguageTools.getResource("DLG_TITLE_SET_SMART_SYNC"));
		setLayout(new GridBagLayout());
		add(pnlSmartSync, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));
		add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));

		pnlBtn.setLayout(new GridBagLayout());
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlBtn.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						2, 2, 2, 2), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						2, 2, 2, 2), 0, 0));

		btnOK.setEnabled(false);

		pnlSmartSync.setSmartParent(this);
	}

	private void installMultiLanguage() {
		Object[][] list = new Object[][] { { btnOK, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	private void addListener() {
		SysActionListener listener = new SysActionListener();
		btnOK.addActionListener(listener);
		btnCancel.addActionListener(listener);
	}

	/**
	 * Convenience form for an active/standby pair: builds two-element arrays with the active
	 * entries first.
	 */
	public void initialize(int actSrvId, int stdSrvId, int actConnId,
			int stdConnId, int appType) {
		initialize(new int[] { actSrvId, stdSrvId }, new int[] { actConnId,
				stdConnId }, appType);
	}

	public void initialize(int[] srvIdList, int connIdList[], int appType) {
		this.srvIdList = srvIdList;
		this.connIdList = connIdList;
		this.pnlSmartSync.setDefaultFileType(appType);
	}

	private void btnOK_actionPerformed() {
		if (!pnlSmartSync.checkDataValid()) {
			return;
		}

		// The work is passed by its name string, so doSetSmartSync must keep that name and stay
		// public. When the async call reports false, the method runs here on the calling thread
		// instead.
		if (!RoseTools.executeAsyncMethod(this, "doSetSmartSync")) {
			doSetSmartSync();
		}
	}

	public void doSetSmartSync() {
		PrServerCmdResult out = null;
		IOServer server = null;
		// One struct is reused for every server, and only its connection id is rewritten before
		// each send.
		struct_intelligent_sync_tech tech = pnlSmartSync.getIntellSyncTech();
		for (int i = 0; i < srvIdList.length; i++) {
			server = RoseSys.getIoServerById(srvIdList[i]);
			// Entries with an unknown server or a connection id of -1 are skipped. For example,
			// srvIdList {4, 7} with connIdList {2, -1} sends only to server 4.
			if (null == server || -1 == connIdList[i]) {
				continue;
			}
			tech.setCnnId((short) connIdList[i]);
			out = PrRawServerAsync.exec_server_cmd(
					PrServerCmd.CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH, tech, true, server,
					false);
			if (!out.isSuccessful()) {
				isSetSmartSyncSucc = false;
				GuiCenter.addErrorLog(true, 173,
						out.getError(), server.getServerName(),
						"GUI");
				// Stops at the first failure: servers already updated keep the new settings, later
				// ones are not tried, and the dialog stays open.
				return;
			} else {
				GuiCenter.addInformationLog(true,
						172, 0,
						server.getServerName(), "GUI");
			}
		}
		// Also reached when every entry was skipped or the list is empty, which counts as success.
		isSetSmartSyncSucc = true;
		this.setVisible(false);
	}

	public void setBtnOkEnabled(boolean isEnable) {
		btnOK.setEnabled(isEnable);
	}

	public boolean isSetSmartSyncSucc() {
		return isSetSmartSyncSucc;
	}

	private void btnCancel_actionPerformed() {
		this.setVisible(false);
	}

	class SysActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == btnOK) {
				btnOK_actionPerformed();
			} else if (source == btnCancel) {
				btnCancel_actionPerformed();
			}
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyCode == KeyEvent.VK_ESCAPE) {
			this.setVisible(false);
			this.dispose();
		}
	}
}
