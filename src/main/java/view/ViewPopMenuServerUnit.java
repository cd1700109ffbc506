/*
 * Builds the right-click menu for a server node and turns each click into a server command. The
 * constructor runs jbInit, which sets English default texts, attaches one shared listener and adds
 * the items in a layout chosen by RoseConst build flags. It then runs installMutiLanguage, which
 * replaces those texts with resource-key texts and reapplies shortcut keys. A click reaches
 * SymActionListener, which matches the source item and calls a handler that passes one RoseConst
 * command ID to actionTBMCommand. Outside callers enable or show items through setMenuEnableState,
 * setTBMEnable and setTBMVisible, using the same RoseConst IDs that the items send.
 */
package view;

import gui.MenyKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import rose.RPopupMenuManager;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseObject;

/**
 * <p>Title: TBM 服务器模块右键菜单</p>
 */
public class ViewPopMenuServerUnit extends RPopupMenuManager {
	private static final long serialVersionUID = -6123394942680257686L;
	/**
	 * Every item is created when its field is initialized, whether or not the current build adds
	 * it to the menu. This lets jbInit, installMutiLanguage and setMenuEnableState call methods on
	 * any item without null checks.
	 */
	private JMenuItem mi_refresh = new JMenuItem();
    private JMenuItem mi_logon = new JMenuItem();
    private JMenuItem mi_logout = new JMenuItem();
    private JMenuItem mi_modify_password = new JMenuItem();
    private JMenuItem mi_user_manager = new JMenuItem();
    private JMenuItem mi_config_wizard = new JMenuItem();
    private JMenuItem mi_create_job = new JMenuItem();
    private JMenuItem mi_set_license = new JMenuItem();
    private JMenuItem mi_server_log = new JMenuItem();
    private JMenuItem mi_comunicate = new JMenuItem();
    private JMenuItem mi_server_option = new JMenuItem();
    private JMenuItem mi_server_nic = new JMenuItem();
    private JMenuItem mi_replace_server = new JMenuItem();
    private JMenuItem mi_exit_relation = new JMenuItem();
    private JMenuItem mi_mutex = new JMenuItem();
    private JMenuItem mi_set_alias = new JMenuItem();
    private JMenuItem mi_shutdown = new JMenuItem();
    private JMenuItem mi_reboot = new JMenuItem();
    private JMenuItem mi_shutdownCluster = new JMenuItem();
    private JMenuItem mi_app_service_all_job_switch = new JMenuItem();
    private JMenuItem mi_all_snapshot = new JMenuItem();

    /**
     * This is the only item whose text is set in the constructor. It is never added to the menu
     * and is not covered by case 0 of setMenuEnableState.
     */
    private JMenuItem mi_backup_all = new JMenuItem("备份集群和应用");

    /**
     * If jbInit throws, the stack trace is printed and construction continues. put_components
     * still installs the language texts and shortcut keys.
     */
    public ViewPopMenuServerUnit() {
        try {
            // jbInit must run before put_components because its setText calls write English
            // defaults. If the order were swapped, those defaults would overwrite the resource-key
            // texts that installMutiLanguage installs.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This still runs after a jbInit failure, so texts and keys are applied to whatever items
        // exist. Any items that jbInit had not reached yet would have no listener and would not be
        // in the menu.
        put_components();
    }

    /**
     * Every item shares one listener, and that listener routes on the event source. An item that
     * is added without addActionListener(l) does nothing when clicked.
     */
    private void jbInit() throws Exception {
        // The listener is an inner-class instance, so it can compare event sources against this
        // menu's item fields.
        SymActionListener l = new SymActionListener();
        // These texts are placeholders. installMutiLanguage overwrites every item named in the
        // list for the active build.
        mi_refresh.setText("Refresh");
        mi_refresh.addActionListener(l);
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
        // mi_server_nic, mi_app_service_all_job_switch, mi_exit_relation, mi_set_alias and
        // mi_mutex get no English text here. Their text comes only from installMutiLanguage.
        mi_server_nic.addActionListener(l);
        mi_set_license.setText("Set License");
        mi_set_license.addActionListener(l);
        mi_create_job.setText("Create Application Service");
        mi_create_job.addActionListener(l);
        mi_config_wizard.setText("Configure Wizard");
        mi_config_wizard.addActionListener(l);
        mi_comunicate.setText("Communicate");
        mi_comunicate.addActionListener(l);
        mi_app_service_all_job_switch.addActionListener(l);
        mi_all_snapshot.setText("all_snapshot");
        mi_all_snapshot.addActionListener(l);
        // Outside HIK_MINI, installMutiLanguage replaces this item's initial text with the text
        // for MI_MAIN_MENU_BACKUP_CLUSTER_AND_JOBS.
        mi_backup_all.addActionListener(l);

        // The shutdown and reboot items get lowercase placeholder texts. In the non-HIK_MINI
        // build, the language list replaces both.
        mi_shutdown.setText("shutdown");
        mi_shutdown.addActionListener(l);
        mi_reboot.setText("reboot");
        mi_reboot.addActionListener(l);
        mi_shutdownCluster.setText("ShutdownCluster");
        mi_shutdownCluster.addActionListener(l);

        mi_server_log.setText("Show Log");
        mi_server_log.addActionListener(l);

        // mi_replace_server starts with the same text as mi_server_option. installMutiLanguage
        // later overwrites it with its own resource key.
        mi_replace_server.setText("Server Option");
        mi_replace_server.addActionListener(l);
        mi_exit_relation.addActionListener(l);
        mi_set_alias.addActionListener(l);
        mi_mutex.addActionListener(l);
        // In the HIK_MINI build the menu holds only logon, logout, config wizard, license and
        // optionally exit relation. The other items are created but never added.
        if(RoseConst.isOemHIK_MINI)
        {
        	addHikMiniItem();
        }
        else
        {
	        // Refresh sits alone above the first separator, followed by the logon group.
	        add(mi_refresh);
	        addSeparator();
	        add(mi_logon);
	        add(mi_logout);
	        // Modify password and user manager depend on separate flags, so either, both or
	        // neither may appear. setTBMVisible can later hide an added item, but it cannot show
	        // one that was skipped here.
	        if(!RoseConst.isHideModifyPassword)
	        {
	        	add(mi_modify_password);        	
	        }
	        if(RoseConst.isSupportUserManager)
	        {
	        	add(mi_user_manager);         		        	
	        }
	        addSeparator();
	        // Create job is hidden both when the global module is supported and when OEM_DEF is
	        // 37. Both conditions must be false for it to appear.
	        if(!RoseConst.isSupportGlobalModule&&RoseProduct.OEM_DEF!=37){
	            // mi_create_job must be added before mi_config_wizard here, because add appends
	            // and so sets the order in which items show.
	            add(mi_create_job);
	        }
	        add(mi_config_wizard);  	        
	        add(mi_server_log);

	        addSeparator();
	        // The separator is added inside each optional block. This keeps empty groups from
	        // producing two separators in a row.
	        if (RoseConst.isSupportJobMutex)
	        {
	            add(mi_mutex);
	            addSeparator();        	
	        }
	        if (RoseConst.supportHostShutdownAndReboot)
	        {
	            add(mi_reboot);
	            add(mi_shutdown);
	            addSeparator();        	
	        }

	        // Communicate, alias, server option and NIC are added without conditions in this
	        // build.
	        add(mi_comunicate);
	        add(mi_set_alias);
	        add(mi_server_option);
	        add(mi_server_nic);       

	        // setTBMVisible with OBJECT_ID_SERVER_REPLACE shows or hides this item only when this
	        // flag let it be added. Otherwise the visibility change has no effect on the menu.
	        if(RoseConst.isSupportStandbyReplace)
	        {
					add(mi_replace_server);	        	        	
	        }
  		  // Exit relation goes directly after the server items, with no separator of its own.
  		  if (RoseConst.isCenterViewRep){
  			  add(mi_exit_relation);
		  }
  	      if(RoseConst.supportSwitchAllJobs){
  	    	  // The separator belongs to the switch-all item, so no trailing separator appears
  	    	  // when the flag is off.
  	    	  addSeparator();
  	    	  add(mi_app_service_all_job_switch);
  	      }
  	      if(RoseConst.isOEMHIKROBOT){
  	    	  // The snapshot item is appended without a separator. When both flags are set, it
  	    	  // follows the switch-all item directly.
  	    	  add(mi_all_snapshot);
  	      }
      }
    }
    /**
     * Menu layout for the HIK_MINI build. mi_set_license appears only here, and its click runs the
     * server-option command (50), not a command of its own.
     */
    private void addHikMiniItem() {
		 add(mi_logon);
		 add(mi_logout);
	     addSeparator();	        
      add(mi_config_wizard); 
      addSeparator();
      add(mi_set_license);
      // The exit item and its separator are added together, so the menu does not end with a bare
      // separator when the flag is off.
      if(RoseConst.isCenterViewRep){
      addSeparator();
    	  add(mi_exit_relation);
  	}
	}
	private void put_components() {
        // Delegates to installMutiLanguage, which also reapplies shortcut keys.
        installMutiLanguage();
    }
    /**
     * Shortcut keys are assigned per item. The config wizard uses G in HIK_MINI and W otherwise.
     * Letters must stay unique among items shown together in one menu.
     */
    private void menu_key_setup()
    {
        // In HIK_MINI the wizard uses G and the license item uses S. In other builds the wizard
        // uses W.
        char cfg_key = RoseConst.isOemHIK_MINI ? 'G' : 'W';
        // Each RoseObject pairs one item with one letter. Items missing from this array, such as
        // modify password, user manager, NIC, switch-all, snapshot and backup, get no key here.
        RoseObject	key_define[] = {
            new RoseObject(mi_refresh, 'F'),
            new RoseObject(mi_logon, 'I'),
            new RoseObject(mi_logout, 'O'),
            new RoseObject(mi_create_job, 'C'),
            new RoseObject(mi_config_wizard, cfg_key),
            new RoseObject(mi_server_log, 'L'),
            new RoseObject(mi_comunicate, 'M'),
            new RoseObject(mi_server_option, 'P'),
            new RoseObject(mi_shutdown, 'H'),
            new RoseObject(mi_reboot, 'B'),
            new RoseObject(mi_shutdownCluster, 'N'),
            new RoseObject(mi_set_license, 'S'),
            new RoseObject(mi_replace_server, 'R'),
            new RoseObject(mi_exit_relation, 'E'),
            new RoseObject(mi_set_alias, 'A'),
            new RoseObject(mi_mutex, 'T')
        };
        // The array is handed over in one call. The same letters are reapplied every time
        // installMutiLanguage runs.
        MenyKey.setup(key_define);
    }
    /**
     * The item set differs by build, so each build has its own key list. Items left out of a list
     * keep whatever text they already had.
     */
    public void installMutiLanguage()
    {
        // This test uses the same flag as jbInit, so the translated item set follows the layout
        // that was built. Changing one branch without the other would leave shown items with
        // English placeholder texts.
        if(RoseConst.isOemHIK_MINI)
        {
	        // The list includes exit relation even when isCenterViewRep kept it out of the menu,
	        // so its text is set either way.
	        Object[][] list = new Object[][]{
	                {mi_logon,"MI_POP_SERVER_LOGON"},
	                {mi_logout, "MI_POP_SERVER_LOGOUT"},
	                {mi_config_wizard, "GUI_CONFIG"},
	                {mi_set_license, "LB_PANEL_VERIFY_LICENSE_TITLE"},
	                {mi_exit_relation,"MI_POP_SHOW_EXIT_CLUSTER"}
	        };
	        // Each row is an item and its resource key. Items outside this short list keep their
	        // jbInit English texts.
	        GuiLanguageTools.installMultiLanguage(list);        	
        }
        else
        {
	  	 Object[][] list = new Object[][]{
	             {mi_refresh, !RoseConst.isOEMHikAbroad ?"MI_POP_SERVER_REFRESH" : "MN_MAIN_MENU_UPDATE_NIC_INFO"},	                		
	             {mi_logon,"MI_POP_SERVER_LOGON"},
	             {mi_logout, "MI_POP_SERVER_LOGOUT"},
	             {mi_modify_password, "MI_POP_SERVER_MODIFY_PASSWORD"},
	             {mi_user_manager, "MI_POP_SERVER_USER_MANAGER"},
	             {mi_create_job, "MI_POP_SERVER_CREATE_JOB"},
	             {mi_config_wizard, "MI_POP_SERVER_CONFIG_WIZARD"},
	             {mi_server_log, "MI_POP_SERVER_SHOW_LOG"},
	             {mi_comunicate, "MI_POP_SERVER_COMMUNICATE"},
	             {mi_shutdown,"MI_MAIN_MENU_SHUT_DOWN"},
	             {mi_reboot, "MI_MAIN_MENU_REBOOT"},
	             {mi_shutdownCluster,"MI_MAIN_MENU_SHUT_DOWN_CLUSTER"},
	             {mi_server_option,"MI_POP_SERVER_SERVER_OPTION"},
	             {mi_server_nic,"MI_NIC_SHOW_OR_HIDE"} ,
	             {mi_replace_server,"MI_POP_SERVER_REPLACE"},
	             {mi_exit_relation,"MI_POP_SHOW_EXIT_CLUSTER"},
	             {mi_mutex, "TITLE_CONFIGURE_MUTEX"},
	             { mi_app_service_all_job_switch, "MI_MAIN_MENU_APP_SWITCH_ALL_JOB"},
	             {mi_all_snapshot,"MI_MAIN_MENU_ALL_SNAPSHOT"},
	             {mi_backup_all,"MI_MAIN_MENU_BACKUP_CLUSTER_AND_JOBS"},
	             {mi_set_alias, "MI_SET_ALIAS"}
	     };
	     // This list also covers items that some flags leave out of the menu. Their texts are kept
	     // current in case they are shown.
	     GuiLanguageTools.installMultiLanguage(list);
	 }
        menu_key_setup();//语言转换时需要重新设置快捷键
    }

    void mi_refresh_actionPerformed(ActionEvent e) {
        // Each handler forwards exactly one RoseConst ID to actionTBMCommand, which is inherited
        // from RPopupMenuManager. The result of a click depends only on that ID.
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_REFRESH);
    }

    void mi_logon_actionPerformed(ActionEvent e) {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_LOGON);
    }

    void mi_logout_actionPerformed(ActionEvent e) {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_LOGOUT);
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

    void mi_server_option_actionPerformed(ActionEvent e) {
        // The license item also routes here, so server option and license send the same command
        // ID.
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_OPTION);
    }
    void mi_server_nic_actionPerformed(ActionEvent e) {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_NIC);
    }
    void mi_comunicate_actionPerformed(ActionEvent e) {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_COMMUNICATE);
    }
    void mi_replace_server_actionPerformed(ActionEvent e) {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_REPLACE);
    }

    void mi_exit_relation_actionPerformed(ActionEvent e)
    {
    	actionTBMCommand(RoseConst.OBJECT_ID_SERVER_EXIT_GROUP);
    }

    /**
     * This handler and the next four take no event argument, and SymActionListener calls them
     * without e. Their result does not depend on the event.
     */
    void mi_mutex_actionPerformed()
    {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SET_MUTEX);
    }

    void mi_set_alias_actionPerformed()
    {
    	actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SET_ALIAS);
    }

    void mi_shutdown_actionPerformed()
    {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SHUTDOWN);
    }
    void mi_reboot_actionPerformed()
    {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_REBOOT);
    }
    void mi_shutdownCluster_actionPerformed()
    {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_SHUTDOWN_CLUSTER);
    }
    void mi_app_service_all_job_switch_actionPerformed(ActionEvent e)
    {
        actionTBMCommand(RoseConst.OBJECT_ID_SWITCH_ALL_JOB);
    }
    void mi_all_snapshot_actionPerformed(ActionEvent e)
    {
        actionTBMCommand(RoseConst.OBJECT_ID_SHOW_ALL_SNAPSHOT);
    }
    void mi_backup_all_actionPerformed(ActionEvent e)
    {
        // The backup command is sent from this item's click. setMenuEnableState has no case for
        // this ID.
        actionTBMCommand(RoseConst.OBJECT_ID_BACK_UP_CLUSTER_AND_JOBS);
    }

    void mi_modify_password_actionPerformed(ActionEvent e) {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD);
    }
    void mi_user_manager_actionPerformed(ActionEvent e) {
        actionTBMCommand(RoseConst.OBJECT_ID_SERVER_USER_MANAGER);
    }
    
    /**
     * menuID 0 applies the flag to every item, except that mutex is always disabled in that case.
     * Command IDs that are not listed are ignored.
     */
    public void setMenuEnableState(int menuID, boolean enable)
    {
        // A switch on menuID changes only the items named in the matching case. An ID with no
        // matching case falls through without any change.
        switch(menuID)
        {
        case RoseConst.OBJECT_ID_ALL:
            // Case ALL sets every item except mi_backup_all and mi_mutex to the given flag.
            mi_refresh.setEnabled(enable);
            mi_logon.setEnabled(enable);
            mi_logout.setEnabled(enable);
            mi_modify_password.setEnabled(enable);
            mi_user_manager.setEnabled(enable);
            mi_create_job.setEnabled(enable);
            mi_config_wizard.setEnabled(enable);
            mi_server_log.setEnabled(enable);
            mi_server_option.setEnabled(enable);
            mi_server_nic.setEnabled(enable);
            mi_set_license.setEnabled(enable);
            mi_shutdown.setEnabled(enable);
            mi_reboot.setEnabled(enable);
            mi_shutdownCluster.setEnabled(enable);
            mi_comunicate.setEnabled(enable);
            mi_replace_server.setEnabled(enable);
            mi_exit_relation.setEnabled(enable);
            // This passes false, not enable, so a global enable leaves mutex off until case 58
            // turns it on.
            mi_mutex.setEnabled(false);
            mi_set_alias.setEnabled(enable);
            mi_app_service_all_job_switch.setEnabled(enable);
            mi_all_snapshot.setEnabled(enable);
            break;
        // Each case below uses the same ID that the matching item sends, so a caller can disable a
        // command by the number it would run.
        case RoseConst.OBJECT_ID_SERVER_REFRESH:
            mi_refresh.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_LOGON:
            mi_logon.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_LOGOUT:
            mi_logout.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_CREATE_JOB:
            mi_create_job.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_CONFIG_WIZARD:
            mi_config_wizard.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_OPTION:
            // Enabling or disabling OBJECT_ID_SERVER_OPTION also changes the NIC and license
            // items. No separate case for the NIC ID is listed, so only this path changes
            // mi_server_nic on its own.
            mi_server_option.setEnabled(enable);
        	// ID 50 drives all three items that trigger command 50 or sit beside it: server
        	// option, NIC and license.
        	mi_server_nic.setEnabled(enable);
            mi_set_license.setEnabled(enable);
        	break;
        case RoseConst.OBJECT_ID_SERVER_COMMUNICATE:
            mi_comunicate.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_REPLACE:
            mi_replace_server.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_SHOW_LOG:
            mi_server_log.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_EXIT_GROUP:
        	mi_exit_relation.setEnabled(enable);
        	break;
        case RoseConst.OBJECT_ID_SERVER_SET_MUTEX:
            mi_mutex.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_SET_ALIAS:
        	mi_set_alias.setEnabled(enable);
        	break;
        case RoseConst.OBJECT_ID_SERVER_SHUTDOWN:
            mi_shutdown.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_REBOOT:
            mi_reboot.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_SHUTDOWN_CLUSTER:
            mi_shutdownCluster.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_MODIFY_PASSWORD:
            mi_modify_password.setEnabled(enable);
            break;
        case RoseConst.OBJECT_ID_SERVER_USER_MANAGER:
            mi_user_manager.setEnabled(enable);
            break;
        // OBJECT_ID_SHOW_ALL_SNAPSHOT and OBJECT_ID_BACK_UP_CLUSTER_AND_JOBS have no case.
        // mi_all_snapshot changes only through case ALL, and mi_backup_all does not change at all
        // here.
        case RoseConst.OBJECT_ID_SWITCH_ALL_JOB:
            mi_app_service_all_job_switch.setEnabled(enable);
        	break;
        }
    }

    /**
     * Alias for setMenuEnableState, using the same IDs.
     */
    public void setTBMEnable(int id, boolean enable)
    {
        // Forwards without any change, so both entry points behave the same for every ID.
        setMenuEnableState(id,enable);
    }
    /**
     * The class is non-static so it can read the outer item fields that it compares against.
     */
    private class SymActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Items are matched by reference in the order below, and the first match wins. A
            // source that matches no item is ignored without error.
            Object object = e.getSource();
            if (object == mi_refresh) {
                mi_refresh_actionPerformed(e);
            } else if (object == mi_logon) {
                mi_logon_actionPerformed(e);
            } else if (object == mi_logout) {
                mi_logout_actionPerformed(e);
            } else if (object == mi_modify_password) {
                mi_modify_password_actionPerformed(e);
            } else if (object == mi_user_manager) {
                mi_user_manager_actionPerformed(e);
            } else if (object == mi_create_job){
                mi_create_job_actionPerformed(e);
            } else if (object == mi_config_wizard){
                mi_config_wizard_actionPerformed(e);
            } else if (object == mi_server_log){
                mi_show_log_actionPerformed(e);
            } else if (object == mi_server_option){
                mi_server_option_actionPerformed(e);
            } else if (object == mi_server_nic) {
                // The NIC item has its own handler, which sends OBJECT_ID_SERVER_NIC. Its enabled
                // state is still driven by the OBJECT_ID_SERVER_OPTION case.
                mi_server_nic_actionPerformed(e);
            } else if (object == mi_set_license) {
                // The license item reuses the server-option handler and sends command 50.
                mi_server_option_actionPerformed(e);
            } else if (object == mi_comunicate){
                mi_comunicate_actionPerformed(e);
            } else if (object == mi_replace_server){
                mi_replace_server_actionPerformed(e);
            } else if(object == mi_exit_relation){
            	mi_exit_relation_actionPerformed(e);
            } else if (object == mi_mutex) {
                // The event is dropped here because the mutex handler takes no argument. The same
                // holds for alias, shutdown, reboot and shutdown-cluster.
                mi_mutex_actionPerformed();
            } else if (object == mi_set_alias) {
            	mi_set_alias_actionPerformed();
            } else if(object == mi_shutdown) {
                mi_shutdown_actionPerformed();
            } else if(object == mi_reboot) {
                mi_reboot_actionPerformed();
            } else if(object == mi_shutdownCluster) {
                mi_shutdownCluster_actionPerformed();
            } else if (object == mi_app_service_all_job_switch) {
                mi_app_service_all_job_switch_actionPerformed(e);
            } else if (object == mi_all_snapshot) {
                mi_all_snapshot_actionPerformed(e);
            } else if (object == mi_backup_all) {
                // This is the last branch, so any source that reaches past it, such as an
                // unrelated component, does nothing.
                mi_backup_all_actionPerformed(e);
            }
        }
    }

	/**
	 * Only these five IDs can change visibility. Other IDs do nothing. The IDs match the command
	 * numbers the items send.
	 */
	public void setTBMVisible(int id, boolean visible) 
	{
		// Visibility is separate from enabled state. A hidden item keeps its enabled flag, and it
		// applies again once the item is shown.
		switch(id)
		{
		case RoseConst.OBJECT_ID_SERVER_REPLACE:
			// setVisible on an item that jbInit did not add changes only the item's own flag, not
			// the menu.
			mi_replace_server.setVisible(visible);
				break;
		case RoseConst.OBJECT_ID_SERVER_EXIT_GROUP:
			mi_exit_relation.setVisible(visible);
			break;
		case RoseConst.OBJECT_ID_SERVER_SET_ALIAS:
			// Hiding the alias item leaves its enabled state as set by setMenuEnableState.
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
