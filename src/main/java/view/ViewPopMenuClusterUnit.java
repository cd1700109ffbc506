/*
 * Builds the cluster popup menu, picking its items from RoseConst flags once at construction, and
 * turns each click into actionTBMCommand with a RoseConst command id. The constructor runs jbInit
 * to set default labels and install one of two layouts. It then runs put_components, which hands
 * every item with a language key to GuiLanguageTools, registers mnemonics through MenyKey and
 * attaches one shared listener. Callers change item state through the TBM overrides, which pass
 * the same ids to switch methods; an id a switch has no case for changes nothing.
 */
package view;

import gui.MenyKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import language.GuiLanguageTools;

import rose.RPopupMenuManager;

import sys.RoseConst;

import util.RoseObject;

public class ViewPopMenuClusterUnit extends RPopupMenuManager {

	private static final long serialVersionUID = -4090686626701137194L;
	JMenuItem mi_create_private_net = new JMenuItem();
	JMenuItem mi_create_app_service = new JMenuItem();
	JMenuItem mi_change_tow_server = new JMenuItem();

	JMenuItem miBindJob = new JMenuItem();

	JMenuItem mi_modify_cluster_name = new JMenuItem();
	JCheckBoxMenuItem mi_show_online_message = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mi_show_view_detail = new JCheckBoxMenuItem();

	private JMenuItem miDeleteCluster = new JMenuItem();


	private JMenuItem miPopGlobalRelease = new JMenuItem();
	private JMenuItem miPopGlobalAddRemote = new JMenuItem();
	private JMenuItem miPopGlobalBind =  new JMenuItem();

	private JPopupMenu.Separator delClusterPrefixSep = new JPopupMenu.Separator();

	/**
	 * If jbInit throws, the trace is printed and construction goes on, so labels, mnemonics and
	 * listeners are still installed on whatever items were added.
	 */
	public ViewPopMenuClusterUnit() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		put_components();
	}

	/**
	 * Only some items get a default label here; mi_modify_cluster_name and the three global items
	 * get their text only from the language step in installMutiLanguage.
	 */
	private void jbInit() throws Exception {
		mi_create_private_net.setText("Create Private Net");

		miBindJob.setText("Bind Job");
		mi_create_app_service.setText("Create Application Service");
		mi_change_tow_server.setText("Change Two Server");
		mi_show_online_message.setText("Show Online Mesage");
		mi_show_view_detail.setText("Show View Detail");
		miDeleteCluster.setText("Delete Cluster");

		installMenuItem();
	}


	/**
	 * The flag is read only once, while the menu is built, so changing it later does not rebuild
	 * the menu.
	 */
	private void installMenuItem() {

		if (RoseConst.isSupportGlobalModule) {
			installCommonMenuItemWithGlobal();
		} else {

			installCommonMenuItem();
		}
	}

	/**
	 * The separator is added even when the bind job item is left out, so the menu can then start
	 * with a separator.
	 */
	private void installCommonMenuItem() {

		if (RoseConst.isSupportJobBind)
			add(miBindJob);

		addSeparator();
		add(mi_change_tow_server);
		add(mi_show_online_message);
		add(mi_show_view_detail);


		// In center view mode the two check items stay in the menu but hidden, and the delete item
		// goes last after its own separator, which setMenuVisibleState can later remove and
		// reinsert.
		if (RoseConst.isCenterViewRep) {
			mi_show_online_message.setVisible(false);
			mi_show_view_detail.setVisible(false);
			add(delClusterPrefixSep);
			add(miDeleteCluster);
		}

	}


	/**
	 * Menu layout used when the global module is supported.
	 */
	private void installCommonMenuItemWithGlobal() {
		// This layout never adds the two check items or delClusterPrefixSep, so setting their
		// state here has no visible effect.
		add(mi_change_tow_server);
		addSeparator();

		add(miDeleteCluster);
		addSeparator();
		add(mi_modify_cluster_name);
		addSeparator();
		add(miPopGlobalAddRemote);
		add(miPopGlobalRelease);
		if (RoseConst.SUPPORT_BIND_GLOBAL) {
			addSeparator();
			add(miPopGlobalBind);
		}
	}

	/**
	 * installMutiLanguage also runs menu_key_setup, so mnemonics are set after the labels.
	 */
	private void put_components() {

		installMutiLanguage();
		addListener();
	}

	private void addListener() {
		// One listener instance serves every item; it tells them apart by the event source.
		SymActionListen symAction = new SymActionListen();
		mi_create_private_net.addActionListener(symAction);
		mi_create_app_service.addActionListener(symAction);
		mi_change_tow_server.addActionListener(symAction);

		miBindJob.addActionListener(symAction);

		mi_show_online_message.addActionListener(symAction);
		mi_show_view_detail.addActionListener(symAction);

		miDeleteCluster.addActionListener(symAction);
		mi_modify_cluster_name.addActionListener(symAction);

		miPopGlobalAddRemote.addActionListener(symAction);
		miPopGlobalRelease.addActionListener(symAction);
		miPopGlobalBind.addActionListener(symAction);
	}

	/**
	 * Some key codes repeat, for items mostly meant for different layouts: VK_B is used for both
	 * the bind job item and the global bind item, and VK_M for both the online message item and
	 * the rename item.
	 */
	private void menu_key_setup() {
		RoseObject key_define[] = {
				new RoseObject(mi_create_private_net, KeyEvent.VK_C),
				new RoseObject(mi_create_app_service, KeyEvent.VK_A),
				new RoseObject(miBindJob, KeyEvent.VK_B),
				new RoseObject(mi_change_tow_server, KeyEvent.VK_P),
				new RoseObject(mi_show_online_message, KeyEvent.VK_M),
				new RoseObject(mi_show_view_detail, KeyEvent.VK_D),
				new RoseObject(miDeleteCluster, KeyEvent.VK_D),

				new RoseObject(miPopGlobalBind, KeyEvent.VK_B),
				new RoseObject(miPopGlobalAddRemote, KeyEvent.VK_C),
				new RoseObject(miPopGlobalRelease, KeyEvent.VK_R),
				new RoseObject(mi_modify_cluster_name, KeyEvent.VK_M),

		};
		MenyKey.setup(key_define);
	}

	/**
	 * This is public and can be called again to apply the labels and mnemonics once more; each row
	 * pairs an item with its language key.
	 */
	public void installMutiLanguage() {
		Object ml_info[][] = new Object[][]{
				{mi_create_private_net, "MN_POP_CREATE_PRIVATE_NET"},
				{miBindJob, "MI_POP_BIND_JOB"},
				{mi_create_app_service, "MI_POP_CREATE_APP_SERVICE"},
				{mi_change_tow_server, "MI_POP_CHANGE_TOW_SERVER"},
				{mi_show_online_message, "MI_POP_SHOW_ONLINE_MESSAGE"},
				{mi_show_view_detail, "MI_POP_SHOW_VIEW_DETAIL"},
				{mi_modify_cluster_name, "MODIFY_CLUSTER_NAME"},
				{miPopGlobalRelease, "MI_GLOBAL_RELEASE"},
				{miPopGlobalAddRemote, "MI_ADD_REMOTE_SERVER"},
				{miPopGlobalBind, "PRIRATIA"},
				{miDeleteCluster, "MI_POP_SHOW_DEL_CLUSTER"},};
		GuiLanguageTools.installMultiLanguage(ml_info);
		menu_key_setup();
	}

	/**
	 * Only the two check items report a state; any other id gives false.
	 */
	public boolean isMenuSelected(int menu_id) {
		boolean is_sel = false;
		switch (menu_id) {
			case RoseConst.OBJECT_ID_SHOW_ONLINE_MESSAGE:
				is_sel = mi_show_online_message.isSelected();
				break;
			case RoseConst.OBJECT_ID_SHOW_VIEW_DETAIL:
				is_sel = mi_show_view_detail.isSelected();
				break;
		}
		return is_sel;
	}

	/**
	 * Ids other than the two check items are ignored.
	 */
	public void setMenuSelectState(int menu_id, boolean is_sel) {
		switch (menu_id) {
			case RoseConst.OBJECT_ID_SHOW_ONLINE_MESSAGE:
				mi_show_online_message.setSelected(is_sel);
				break;
			case RoseConst.OBJECT_ID_SHOW_VIEW_DETAIL:
				mi_show_view_detail.setSelected(is_sel);
				break;
		}
	}

	public void setMenuEnableState(int menu_id, boolean enable) {
		switch (menu_id) {
			// mi_create_private_net is not part of this group; it changes only through
			// OBJECT_ID_MN_CREATE_PNET.
			case RoseConst.OBJECT_ID_ALL:
				// applies to all items
				mi_change_tow_server.setEnabled(enable);
				mi_create_app_service.setEnabled(enable);
				mi_show_online_message.setEnabled(enable);
				miBindJob.setEnabled(enable);
				mi_show_view_detail.setEnabled(enable);
				miDeleteCluster.setEnabled(enable);
				mi_modify_cluster_name.setEnabled(enable);
				miPopGlobalAddRemote.setEnabled(enable);
				miPopGlobalBind.setEnabled(enable);
				miPopGlobalRelease.setEnabled(enable);
				break;

			case RoseConst.OBJECT_ID_CREATE_APP_SERVICE:
				mi_create_app_service.setEnabled(enable);
				break;

			case RoseConst.OBJECT_ID_CHANGE_SERVER_POSITION:
				mi_change_tow_server.setEnabled(enable);
				break;
			case RoseConst.OBJECT_ID_SHOW_ONLINE_MESSAGE:
				mi_show_online_message.setEnabled(enable);
				break;
			case RoseConst.OBJECT_ID_SHOW_VIEW_DETAIL:
				mi_show_view_detail.setEnabled(enable);
				break;
			case RoseConst.OBJECT_ID_MN_CREATE_PNET:
				mi_create_private_net.setEnabled(enable);
				break;
			case RoseConst.OBJECT_ID_BIND_JOB:
				miBindJob.setEnabled(enable);
				break;
			case RoseConst.OBJECT_ID_DELETE_CLUSTER:
				miDeleteCluster.setEnabled(enable);
				break;
			case RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST:
				miPopGlobalAddRemote.setEnabled(enable);
				break;
			case RoseConst.OBJECT_ID_MI_GLOBAL_RELEASE:
				miPopGlobalRelease.setEnabled(enable);
				break;
			case RoseConst.OBJECT_ID_MI_MODIFY_CLUSTER_NAME:
				mi_modify_cluster_name.setEnabled(enable);
				break;

			case RoseConst.OBJECT_ID_MN_PRIRATIA:
				miPopGlobalBind.setEnabled(enable);
				break;

		}
	}

	/**
	 * The second parameter is the visibility flag, despite its name.
	 */
	public void setMenuVisibleState(int menu_id, boolean enable) {
		switch (menu_id) {
			case RoseConst.OBJECT_ID_ALL:
				// applies to all items
				mi_change_tow_server.setVisible(enable);
				mi_create_app_service.setVisible(enable);
				miBindJob.setVisible(enable);

				// In center view mode the check items stay hidden, matching installCommonMenuItem,
				// and only the delete item follows the flag. The global items are never touched by
				// OBJECT_ID_ALL.
				if (RoseConst.isCenterViewRep) {
					miDeleteCluster.setVisible(enable);
					break;
				} else {
					mi_show_online_message.setVisible(enable);
					mi_show_view_detail.setVisible(enable);
				}


				break;

			case RoseConst.OBJECT_ID_CREATE_APP_SERVICE:
				mi_create_app_service.setVisible(enable);
				break;

			case RoseConst.OBJECT_ID_CHANGE_SERVER_POSITION:
				mi_change_tow_server.setVisible(enable);
				break;
			case RoseConst.OBJECT_ID_SHOW_ONLINE_MESSAGE:
				mi_show_online_message.setVisible(enable);
				break;
			case RoseConst.OBJECT_ID_SHOW_VIEW_DETAIL:
				// In center view mode this item and the private net item below keep their current
				// visibility whatever flag is passed.
				if (!RoseConst.isCenterViewRep) mi_show_view_detail.setVisible(enable);
				break;
			case RoseConst.OBJECT_ID_MN_CREATE_PNET:
				if (!RoseConst.isCenterViewRep) mi_create_private_net.setVisible(enable);

				break;
			case RoseConst.OBJECT_ID_BIND_JOB:
				miBindJob.setVisible(enable);
				break;

			case RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST:
				miPopGlobalAddRemote.setVisible(enable);
				break;
			case RoseConst.OBJECT_ID_MI_GLOBAL_RELEASE:
				miPopGlobalRelease.setVisible(enable);
				break;

			case RoseConst.OBJECT_ID_MN_PRIRATIA:
				miPopGlobalBind.setVisible(enable);
				break;

			case RoseConst.OBJECT_ID_DELETE_CLUSTER:
				miDeleteCluster.setVisible(enable);
				// the separator in front of the delete item follows its visibility
				if (!enable) {
					remove(delClusterPrefixSep);
				} else {
					// The insert position comes from where the delete item sits at this moment, so
					// the item must already be in the menu.
					insert(delClusterPrefixSep, getComponentIndex(miDeleteCluster) - 1);
				}

				break;

		}


	}


	/**
	 * These overrides of RPopupMenuManager let shared code drive this menu by command id, without
	 * knowing its fields.
	 */
	@Override
	public void setTBMVisible(int nCmdID, boolean isVisible) {
		setMenuVisibleState(nCmdID, isVisible);
	}


	@Override
	public boolean isTBMSelected(int nCmdID) {
		return isMenuSelected(nCmdID);
	}


	@Override
	public void setTBMSelected(int nCmdID, boolean isSelected) {
		setMenuSelectState(nCmdID, isSelected);
	}


	@Override
	public void setTBMEnable(int nCmdID, boolean isEnable) {
		setMenuEnableState(nCmdID, isEnable);
	}

	/**
	 * Sources are matched by reference, and an unmatched source does nothing. The global items
	 * call actionTBMCommand directly, and the other items go through one small handler each.
	 */
	class SymActionListen implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == mi_create_private_net) {
				mi_HBT_actionPerformed(e);
			} else if (obj == mi_create_app_service) {
				mi_create_app_service_actionPerformed(e);
			} else if (obj == mi_change_tow_server) {
				mi_change_tow_server_actionPerformed(e);
			} else if (obj == mi_show_online_message) {
				mi_show_online_message_actionPerformed(e);
			} else if (obj == mi_show_view_detail) {
				mi_show_view_detail_actionPerformed(e);
			} else if (obj == miBindJob) {
				miBindJobactionPerformed(e);
			} else if (obj == miDeleteCluster) {
				miDeleteClusterActionPerformed(e);
			} else if (obj == mi_modify_cluster_name) {
				modifyClusterName();
			} else if (obj == miPopGlobalAddRemote) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST);

			} else if (obj == miPopGlobalBind) {
				actionTBMCommand(RoseConst.OBJECT_ID_MN_PRIRATIA);

			} else if (obj == miPopGlobalRelease) {
				actionTBMCommand(RoseConst.OBJECT_ID_MI_GLOBAL_RELEASE);
			}
		}
	}

	/**
	 * This item sends OBJECT_ID_CREATE_HBT, while the enable and visibility switches know it as
	 * OBJECT_ID_MN_CREATE_PNET.
	 */
	void mi_HBT_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_CREATE_HBT);

	}


	void mi_create_app_service_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_CREATE_APP_SERVICE);
	}

	void miBindJobactionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_BIND_JOB);

	}

	void mi_change_tow_server_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_CHANGE_SERVER_POSITION);
	}

	/**
	 * Swing flips a check item's selection before firing its action, so code that handles this
	 * command can read the new state through isTBMSelected.
	 */
	void mi_show_online_message_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SHOW_ONLINE_MESSAGE);
	}


	void mi_show_view_detail_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SHOW_VIEW_DETAIL);
	}


	/**
	 * Nothing here asks for confirmation; the command id is sent as soon as the item is chosen.
	 */
	private void miDeleteClusterActionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_DELETE_CLUSTER);
	}

	/**
	 * Unlike the other handlers, this one takes no event, because the listener calls it without
	 * passing one.
	 */
	private void modifyClusterName() {
		actionTBMCommand(RoseConst.OBJECT_ID_MI_MODIFY_CLUSTER_NAME);
	}


}
