/*
 * Builds the right-click menu for a server node and turns each menu choice into a numeric command
 * sent through the inherited actionTBMCommand. The constructor runs jbInit, which sets fixed
 * English labels, attaches one shared SymActionListener and adds items according to RoseConst
 * flags. installMutiLanguage then replaces the labels from language keys and registers shortcut
 * keys. SymActionListener matches the event source against the item fields and calls the handler
 * that forwards the matching RoseConst ID. Callers grey out or hide items by the same IDs through
 * setTBMEnable and setTBMVisible, and must call setPoint before the move-to item is used.
 */
package view;

import dialog.DlgMoveSrv;

import gui.MenyKey;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import rose.RPopupMenuManager;

import sys.RoseConst;

import util.RoseObject;

/**
 * Every JMenuItem field is created once with the instance and reused; whether an item appears
 * depends on the flags read in jbInit, but setMenuEnableState can still reach items that were
 * never added.
 */
public class ViewPopMenuIOServerUnit extends RPopupMenuManager {

	private static final long serialVersionUID = 1L;

	private JMenuItem mi_refresh = new JMenuItem();
	private JMenuItem mi_update_sysinfo = new JMenuItem();
	private JMenuItem mi_logon = new JMenuItem();
	private JMenuItem mi_logout = new JMenuItem();
	private JMenuItem mi_modify_password = new JMenuItem();

	private JMenuItem mi_user_manager = new JMenuItem();

	private JMenuItem mi_audit_log = new JMenuItem();
	private JMenuItem mi_config_wizard = new JMenuItem();
	private JMenuItem mi_server_log = new JMenuItem();

	private JMenuItem mi_comunicate = new JMenuItem();
	private JMenuItem mi_set_license = new JMenuItem();

	private JMenuItem mi_server_option = new JMenuItem();
	private JMenuItem mi_server_nic = new JMenuItem();

	private JMenuItem mi_server_remove = new JMenuItem();

	private JMenuItem mi_server_clear_config = new JMenuItem();

	private JMenuItem mi_shutdown = new JMenuItem();
	private JMenuItem mi_reboot = new JMenuItem();

	private JMenuItem mi_move_to = new JMenuItem(); // 移动到

	private JMenuItem mi_global = new JMenuItem("Global Info"); // 全局信息
	private JMenuItem mi_set_alias = new JMenuItem();
	private JMenuItem mi_del_isolated_cluster = new JMenuItem(); // 删除孤立组

	/**
	 * Screen position for the move dialog. It stays null until setPoint is called, and moveTo
	 * passes it straight to setLocation, so a Point must be set before the move-to item is chosen.
	 */
	private Point point = null;

	public ViewPopMenuIOServerUnit() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		put_components();
	}
	
	public void setPoint(Point point) {
		this.point = point;
	}

	private void jbInit() throws Exception {
		// One listener instance serves every item and tells them apart by event source, so an item
		// that gets no addActionListener call here has no handler.
		SymActionListener l = new SymActionListener();
		mi_refresh.setText("Refresh");
		mi_refresh.addActionListener(l);

		mi_update_sysinfo.setText("Update");
		mi_update_sysinfo.addActionListener(l);

		mi_logon.setText("Logon");
		mi_logon.addActionListener(l);

		mi_logout.setText("Logout");
		mi_logout.addActionListener(l);

		mi_modify_password.setText("Modify Password");
		mi_modify_password.addActionListener(l);

		mi_user_manager.setText("User manager");
		mi_user_manager.addActionListener(l);

		mi_server_option.setText("Server Option");
		mi_server_option.addActionListener(l);
		
		// mi_server_nic, mi_server_clear_config, mi_move_to and mi_set_alias get no setText here;
		// their labels come only from installMutiLanguage.
		mi_server_nic.addActionListener(l);

		mi_set_license.setText("Set License");
		mi_set_license.addActionListener(l);

		mi_config_wizard.setText("Configure Wizard");
		mi_config_wizard.addActionListener(l);

		mi_shutdown.setText("Shutdown");
		mi_shutdown.addActionListener(l);

		mi_reboot.setText("Reboot");
		mi_reboot.addActionListener(l);

		mi_comunicate.setText("Communicate");
		mi_comunicate.addActionListener(l);

		mi_server_log.setText("Show Log");
		mi_server_log.addActionListener(l);
		
		mi_audit_log.setText("Show Audit Log");
		mi_audit_log.addActionListener(l);

		mi_server_remove.setText("Remove");
		mi_server_remove.addActionListener(l);

		mi_server_clear_config.addActionListener(l);
		
		mi_move_to.addActionListener(l);
		
		mi_set_alias.addActionListener(l);
		
		// The HIK mini OEM build gets a short five-item menu and skips every other flag check
		// below.
		if (RoseConst.isOemHIK_MINI) {
			addHikMiniItem();
		} else {
			add(mi_refresh);
			addSeparator();
			add(mi_logon);
			add(mi_logout);
			if (!RoseConst.isHideModifyPassword) {
				add(mi_modify_password);
			}
			
			if (RoseConst.isSupportUserManager) {
				add(mi_user_manager);
			}	

			addSeparator();
			add(mi_config_wizard);
			add(mi_server_log);
			// reboot or shut down host.
			if (RoseConst.supportHostShutdownAndReboot) {
				addSeparator();
				add(mi_reboot);
				add(mi_shutdown);
			}

			addSeparator();
			add(mi_comunicate);
			add(mi_set_alias);

			add(mi_server_option);
			
			add(mi_server_nic);

			addSeparator();
			// Clear-config is left out under the GoldWind OEM flag, while Remove is added in
			// either case in this branch.
			if (!RoseConst.isOemGoldWind) {
				add(mi_server_clear_config);
			}
			add(mi_server_remove);
			if (RoseConst.SUPPORT_GROUPING_HOST) {
				addSeparator();
				add(mi_move_to);
			}			
			// Both flags must be set. The delete-isolated-group item gets its listener only here,
			// so in other builds it is neither shown nor handled.
			if (RoseConst.isSupportGlobalModule && RoseConst.isSupportStandbyReplace) {
				addSeparator();
				this.add(mi_del_isolated_cluster);
				mi_del_isolated_cluster.addActionListener(l);
			}
		}
		
	}

	/**
	 * Adds logon, logout, config wizard, set license and remove, the same five items that
	 * installMutiLanguage labels in the HIK mini case.
	 */
	private void addHikMiniItem() {		
		add(mi_logon);
		add(mi_logout);
		addSeparator();
		add(mi_config_wizard);
		addSeparator();
		add(mi_set_license);
		addSeparator();
		add(mi_server_remove);
	}

	private void put_components() {
		installMutiLanguage();
	}

	private void menu_key_setup() {
		// The config wizard shortcut is W by default and G for HIK mini. A char widens to its
		// character code, and KeyEvent letter codes equal the uppercase ASCII values, so 'W' gives
		// the same number as KeyEvent.VK_W.
		char cfg_key = 'W';
		if(RoseConst.isOemHIK_MINI) {
			cfg_key = 'G';
		}
		
		RoseObject[] key_define = {new RoseObject(mi_refresh, KeyEvent.VK_F),
				new RoseObject(mi_update_sysinfo, KeyEvent.VK_U),
				new RoseObject(mi_logon, KeyEvent.VK_I),
				new RoseObject(mi_logout, KeyEvent.VK_O),
				new RoseObject(mi_modify_password, KeyEvent.VK_M),
				new RoseObject(mi_user_manager, KeyEvent.VK_U),
				new RoseObject(mi_config_wizard, cfg_key),
				new RoseObject(mi_server_log, KeyEvent.VK_L),
				new RoseObject(mi_audit_log, KeyEvent.VK_L),
				// reboot or shut down host.
				new RoseObject(mi_shutdown, KeyEvent.VK_H),
				new RoseObject(mi_reboot, KeyEvent.VK_B),
				new RoseObject(mi_comunicate, KeyEvent.VK_M),
				new RoseObject(mi_server_option, KeyEvent.VK_P),
				new RoseObject(mi_set_license, KeyEvent.VK_S),
				
				new RoseObject(mi_server_remove, KeyEvent.VK_R), 
				new RoseObject(mi_server_clear_config, KeyEvent.VK_C),
				new RoseObject(mi_move_to, KeyEvent.VK_T),
				new RoseObject(mi_set_alias, KeyEvent.VK_A),
				new RoseObject(mi_del_isolated_cluster, KeyEvent.VK_D),
		};
		MenyKey.setup(key_define);
	}

	public void installMutiLanguage() {
		// The HIK mini table names only the items that addHikMiniItem adds, and labels the config
		// wizard with GUI_CONFIG instead of the wizard key used in the full menu.
		if(RoseConst.isOemHIK_MINI) {
			Object[][] list = {
					{mi_logon, "MI_POP_SERVER_LOGON"},
					{mi_logout, "MI_POP_SERVER_LOGOUT"},
					{mi_config_wizard, "GUI_CONFIG"},
					{mi_set_license, "LB_PANEL_VERIFY_LICENSE_TITLE"},
					{mi_server_remove, "MI_POP_SERVER_REMOVE"},
			};
			
			GuiLanguageTools.installMultiLanguage(list);
		}
		else {
			// Refresh takes the NIC-info update label when isOEMHikAbroad is set; every other item
			// keeps a fixed key.
			Object[][] list = {{mi_refresh,	(!RoseConst.isOEMHikAbroad)?"MI_POP_SERVER_REFRESH":"MN_MAIN_MENU_UPDATE_NIC_INFO"},
					{mi_update_sysinfo, "MN_MAIN_MENU_UPDATE_HASYSINFO"},
					{mi_logon, "MI_POP_SERVER_LOGON"}, {mi_logout, "MI_POP_SERVER_LOGOUT"},
					{mi_modify_password, "MI_POP_SERVER_MODIFY_PASSWORD"},
					{mi_user_manager, "MI_POP_SERVER_USER_MANAGER"},
					{mi_config_wizard, "MI_POP_SERVER_CONFIG_WIZARD"},
					{mi_server_log, "MI_POP_SERVER_SHOW_LOG"},
					{mi_audit_log, "MI_POP_SERVER_SHOW_AUDIT_LOG"},
					{mi_comunicate, "MI_POP_SERVER_COMMUNICATE"}, {mi_shutdown, "MI_MAIN_MENU_SHUT_DOWN"},
					{mi_reboot, "MI_MAIN_MENU_REBOOT"},
					{mi_server_option, "MI_POP_SERVER_SERVER_OPTION"}, 
					{mi_server_nic, "MI_NIC_SHOW_OR_HIDE"},
					{mi_server_remove, "MI_POP_SERVER_REMOVE"},
					{mi_server_clear_config, "MI_MAIN_MENU_SERVER_CLEAN_UP_CONFIGURE"}, 
					{mi_move_to, "MENU_ITEM_MOVE_TO"},
					{mi_set_alias, "MI_SET_ALIAS"},
					{mi_del_isolated_cluster, "DEL_ISOLATED_GROUP"},
			};
			
			GuiLanguageTools.installMultiLanguage(list);
		}
		
		// Shortcut keys are registered after the labels are set, and again on every call, because
		// this public method can be run more than once.
		menu_key_setup();
	}

	/**
	 * Each handler below only forwards a RoseConst command ID to the inherited actionTBMCommand;
	 * the menu itself performs no server work.
	 */
	void mi_refresh_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_REFRESH);
	}

	void mi_update_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_UPDATE);
	}

	void mi_logon_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_LOGON);
	}

	void mi_logout_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_LOGOUT);
	}

	void mi_modify_password_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD);
	}

	void mi_user_manager_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_USER_MANAGER);
	}

	void mi_create_job_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_CREATE_JOB);
	}

	void mi_config_wizard_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD);
	}

	void mi_show_log_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SHOW_LOG);
	}
	
	void mi_audit_log_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SHOW_AUDIT_LOG);
	}

	void mi_server_option_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_OPTION);
	}
	
	void mi_server_nic_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_NIC);
	}

	void mi_comunicate_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_COMMUNICATE);
	}

	void mi_remove_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_REMOVE);
	}
	
	void mi_clear_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_CLEAR_CONFIG);
	}
	
	void mi_set_alias_actionPerformed(ActionEvent e){
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SET_ALIAS);
	}

	// reboot or shut down host.
	void mi_shutdown_actionPerformed() {
		// The shutdown and reboot handlers take no event argument, and SymActionListener calls
		// them without one.
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SHUTDOWN);
	}

	void mi_reboot_actionPerformed() {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_REBOOT);
	}

	void mi_shutdownCluster_actionPerformed() {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SHUTDOWN_CLUSTER);
	}
	/**
	 * Unlike the other items, move-to opens DlgMoveSrv here instead of sending a command, placing
	 * it at the stored point.
	 */
	private void moveTo() {
		DlgMoveSrv dlg = new DlgMoveSrv();
		dlg.setLocation(point);
		dlg.setVisible(true);
	}
	
	private void global_info() {
		actionTBMCommand(RoseConst.OBJECT_ID_SERVER_GLOBAL_INFO);
	}

	/**
	 * Applies enable to the item or items tied to menuID; an ID that matches no case hits default
	 * and changes nothing.
	 */
	public void setMenuEnableState(int menuID, boolean enable) {
		switch (menuID) {
		// OBJECT_ID_ALL covers every item except mi_server_remove and mi_move_to, which change
		// only through their own IDs.
		case RoseConst.OBJECT_ID_ALL:
			mi_refresh.setEnabled(enable);
			mi_update_sysinfo.setEnabled(enable);
			mi_logon.setEnabled(enable);
			mi_logout.setEnabled(enable);
			mi_modify_password.setEnabled(enable);
			mi_user_manager.setEnabled(enable);
			mi_config_wizard.setEnabled(enable);
			mi_server_log.setEnabled(enable);
			mi_audit_log.setEnabled(enable);
			mi_server_option.setEnabled(enable);
			mi_server_nic.setEnabled(enable);
			mi_set_license.setEnabled(enable);
			mi_comunicate.setEnabled(enable);
			mi_server_clear_config.setEnabled(enable);
			mi_set_alias.setEnabled(enable);
			mi_del_isolated_cluster.setEnabled(enable);
			mi_shutdown.setEnabled(enable);
			mi_reboot.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_REFRESH:
			mi_refresh.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_UPDATE:
			mi_update_sysinfo.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_LOGON:
			mi_logon.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_LOGOUT:
			mi_logout.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD:
			mi_modify_password.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_USER_MANAGER:
			mi_user_manager.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD:
			mi_config_wizard.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_SHOW_LOG:
			mi_server_log.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_SHOW_AUDIT_LOG:
			mi_audit_log.setEnabled(enable);
			break;
		// The server option ID also switches the NIC and license items, so disabling it greys out
		// all three at once.
		case RoseConst.OBJECT_ID_SERVER_OPTION:
			mi_server_option.setEnabled(enable);
			mi_server_nic.setEnabled(enable);
			mi_set_license.setEnabled(enable);
			break;
		// Case 51 switches only mi_comunicate and leaves mi_server_remove as it is.
		case RoseConst.OBJECT_ID_SERVER_COMMUNICATE:
			mi_comunicate.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_REMOVE:
			mi_server_remove.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_CLEAR_CONFIG:
			mi_server_clear_config.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_SHUTDOWN:
			mi_shutdown.setEnabled(enable);
			break;
			
		case RoseConst.OBJECT_ID_SERVER_REBOOT:
			mi_reboot.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_SET_ALIAS:
			mi_set_alias.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_SERVER_MOVE_TO:
			mi_move_to.setEnabled(enable);
			break;
		case RoseConst.OBJECT_ID_DEL_ISOLATED_CLUSTER:
			mi_del_isolated_cluster.setEnabled(enable);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Inherited hook from RPopupMenuManager, routed to the same switch that direct calls use.
	 */
	@Override
	public void setTBMEnable(int id, boolean enable) {
		this.setMenuEnableState(id, enable);
	}

	private class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Items are compared by reference, in order; the first match wins, and a source that
			// matches none does nothing.
			Object object = event.getSource();
			if (object == mi_refresh)
				mi_refresh_actionPerformed(event);
			else if (object == mi_update_sysinfo)
				mi_update_actionPerformed(event);
			else if (object == mi_logon)
				mi_logon_actionPerformed(event);
			else if (object == mi_logout)
				mi_logout_actionPerformed(event);
			else if (object == mi_modify_password)
				mi_modify_password_actionPerformed(event);
			else if (object == mi_user_manager)
				mi_user_manager_actionPerformed(event);
			else if (object == mi_config_wizard)
				mi_config_wizard_actionPerformed(event);
			else if (object == mi_server_log)
				mi_show_log_actionPerformed(event);
			else if (object == mi_audit_log)
				mi_audit_log_actionPerformed(event);
			else if (object == mi_server_option)
				mi_server_option_actionPerformed(event);
			else if (object == mi_server_nic)
				mi_server_nic_actionPerformed(event);
			else if (object == mi_set_license)
				mi_server_option_actionPerformed(event);
			else if (object == mi_comunicate)
				mi_comunicate_actionPerformed(event);
			else if (object == mi_server_remove)
				mi_remove_actionPerformed(event);
			else if (object == mi_server_clear_config)
				mi_clear_actionPerformed(event);
			else if (object == mi_move_to)
				moveTo();
			else if (object == mi_global)
				global_info();
			else if (object == mi_set_alias)
				mi_set_alias_actionPerformed(event);
			else if(object == mi_del_isolated_cluster) {
				// Delete-isolated-group has no separate handler and sends its ID directly.
				actionTBMCommand(RoseConst.OBJECT_ID_DEL_ISOLATED_CLUSTER);
			}
			else if (object == mi_shutdown)
				mi_shutdown_actionPerformed();
			else if (object == mi_reboot)
				mi_reboot_actionPerformed();
		}
	}

	@Override
	public void setTBMVisible(int id, boolean visible) {
		// Only the alias, modify-password and user-manager items can be hidden this way; any other
		// ID is ignored, as the switch has no default.
		switch(id){
		case RoseConst.OBJECT_ID_SERVER_SET_ALIAS:
			mi_set_alias.setVisible(visible);
			break;
		case RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD:
			mi_modify_password.setVisible(visible);
			break;
		case RoseConst.OBJECT_ID_SERVER_USER_MANAGER:
			mi_user_manager.setVisible(visible);
			break;
		}
	}
}
