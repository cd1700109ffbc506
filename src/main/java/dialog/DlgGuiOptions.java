/*
 * Builds a modal options dialog whose spinners and text field hold the connection status refresh,
 * heartbeat timeout, reconnect and DBRep refresh intervals, plus a browser name. A caller fills
 * the controls through initialize and setDBRep_refresh_interval before showing the dialog;
 * otherwise the spinner defaults set in the constructor apply. OK, Enter, or Enter in the browser
 * field reads every spinner, writes the values into GuiConfig, commits them, and pushes the same
 * numbers to each non-null ClusterHostManager before disposing. Cancel, Escape and closing the
 * window only dispose, so edits are dropped. Two optional panels are added only when the matching
 * RoseConst flags are set.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextFieldForSun;

import extend.PRCCShowCurrentHelp;
import extend.comp.DlgAutoAdjustSize;

import gui.GuiConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import panel.PanelNoOptionAutoLogoutServerTime;

import server.ClusterHostManager;
import server.ClusterManager;

import struct.param.param_gui_server_config;

import sys.RoseConst;
import sys.SysDefine;
import sys.SysTools;

import util.RoseString;

/**
 * The InterfaceKeyEvent contract is met by responeKeyboardEvent, and the InterfaceHelpOnline
 * contract by getHelpPageIndex, which names the help page for this dialog.
 */
public final class DlgGuiOptions extends DlgAutoAdjustSize implements InterfaceKeyEvent,InterfaceHelpOnline
   {
        private static final long serialVersionUID = -529608380734632736L;
        public DlgGuiOptions(Frame parent)
        {
            super(parent);
            // The four FlowLayout panels at West, East, North and South act as empty margins
            // around center_Panel, and the buttons sit in the South margin aligned right.
            getContentPane().setLayout(new BorderLayout(0, 0));
            setVisible(false);
            left_Panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
            getContentPane().add("West", left_Panel);
            right_Panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
            getContentPane().add("East", right_Panel);
            top_Panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
            getContentPane().add("North", top_Panel);
            bottom_Panel.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
            getContentPane().add("South", bottom_Panel);
            // A GridLayout with one row adds a column for each extra component, so OK and Cancel
            // end up side by side at equal width with an 8 pixel gap.
            btn_Panel.setLayout(new GridLayout(1,1,8,0));
            bottom_Panel.add(btn_Panel);
            btn_ok.setText("OK");
            btn_ok.setActionCommand("OK");
            btn_ok.setMnemonic(KeyEvent.VK_O);
            btn_Panel.add(btn_ok);
            btn_cancel.setText("Canel");
            btn_cancel.setActionCommand("Canel");
            btn_cancel.setMnemonic(KeyEvent.VK_C);
            btn_Panel.add(btn_cancel);
            center_Panel.setLayout(new BorderLayout(4, 4));
            getContentPane().add("Center", center_Panel);
            connection_Panel.setBorder(title_connection);
            connection_Panel.setLayout(new BorderLayout(0, 0));
            center_Panel.add("North", connection_Panel);
            connection_left_Panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
            connection_Panel.add("West", connection_left_Panel);
            connection_right_Panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
            connection_Panel.add("East", connection_right_Panel);
            connection_center_Panel.setLayout(new BorderLayout(4, 0));
            connection_Panel.add("Center", connection_center_Panel);
            connection_label_Panel.setLayout(new GridLayout(1,1,4,4));
            connection_center_Panel.add("West", connection_label_Panel);
            lb_connection_status_refresh_interval.setText("Connection status refresh interval(seconds):");
            connection_label_Panel.add(lb_connection_status_refresh_interval);
            connection_spinner_Panel.setLayout(new GridLayout(1,1,4,4));
            connection_center_Panel.add("Center", connection_spinner_Panel);
            // Connection refresh allows 1 to 60 seconds and defaults to 2; initialize later
            // overwrites the value with the caller's setting.
            spinner_cnnt_refresh_interval.setMinimumNum(1);
            spinner_cnnt_refresh_interval.setMaximumNum(60);
            spinner_cnnt_refresh_interval.setValue(2);
            connection_spinner_Panel.add(spinner_cnnt_refresh_interval);
            panel_communication_container.setLayout(new BorderLayout(0,0));
            center_Panel.add("Center", panel_communication_container);
            panel_communication_components.setBorder(title_communication);
            panel_communication_components.setLayout(new BorderLayout(0,0));
            panel_communication_container.add("North", panel_communication_components);
            comm_left_Panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
            panel_communication_components.add("West", comm_left_Panel);
            comm_right_Panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
            panel_communication_components.add("East", comm_right_Panel);
            comm_center_Panel.setLayout(new BorderLayout(4, 0));
            panel_communication_components.add("Center", comm_center_Panel);
            label_Panel.setLayout(new GridLayout(2,1,4,4));
            comm_center_Panel.add("West", label_Panel);
            lb_heartbeat_timeout.setText("Heartbeat timeout(seconds):");
            label_Panel.add(lb_heartbeat_timeout);
            lb_reconnect_interval.setText("Reconnect to service interval(seconds):");
            label_Panel.add(lb_reconnect_interval);
            Rs_Panel.setLayout(new GridLayout(2, 1, 4, 4));
            comm_center_Panel.add("Center", Rs_Panel);
            // Heartbeat timeout allows 6 to 300 seconds (default 15), and the reconnect interval
            // below allows 2 to 10 seconds (default 5).
            spinner_hb_timeout.setMinimumNum(6);
            spinner_hb_timeout.setMaximumNum(300);
            spinner_hb_timeout.setValue(15);
            Rs_Panel.add(spinner_hb_timeout);
            spinner_reconnect_interval.setMinimumNum(2);
            spinner_reconnect_interval.setMaximumNum(10);
            spinner_reconnect_interval.setValue(5);
            Rs_Panel.add(spinner_reconnect_interval);
            center1_Panel.setLayout(new BorderLayout(4, 4));
            panel_communication_container.add("Center", center1_Panel);
            // The DBRep panel is always built, but it is attached only when
            // isSupportDatabaseRepbyScript is set. Its spinner is still read in
            // okBtn_actionPerformed, so when the panel is hidden the saved value is the default 5
            // or whatever setDBRep_refresh_interval supplied.
            pnlDBRepRefreshInterval.setBorder(title_DBRep);
            pnlDBRepRefreshInterval.setLayout(new BorderLayout(4, 0));
            pnlDBRepRefreshInterval.add("Center",pnlSPDBRepRefreshInterval);
            pnlSPDBRepRefreshInterval.setLayout(new GridLayout(1,1,4,4));
            pnlDBRepRefreshInterval.add("West",pnllbDBRepRefreshInterval);
            lb_DBRep_status_refresh_interval.setText("DBRep status refresh interval(seconds):");
            pnllbDBRepRefreshInterval.add(lb_DBRep_status_refresh_interval);
            spinner_DBRep_refresh_interval.setMinimumNum(1);
            spinner_DBRep_refresh_interval.setMaximumNum(60);
            spinner_DBRep_refresh_interval.setValue(5);
            pnlSPDBRepRefreshInterval.add(spinner_DBRep_refresh_interval);
            if(RoseConst.isSupportDatabaseRepbyScript)
            {
            	panel_communication_container.add("South",pnlDBRepRefreshInterval);
            	
            }
            // center1_Panel holds the browser name row and is kept hidden, so brsname_Tf is not
            // shown. OK still saves whatever text initialize placed in it.
            center1_Panel.setVisible(false);
            rm_Panel.setBorder(title_browser);
            rm_Panel.setLayout(new BorderLayout(8, 0));
            center1_Panel.add("North", rm_Panel);
            browser_center_Panel.setLayout(new BorderLayout(8, 0));
            rm_Panel.add("Center", browser_center_Panel);
            browser_label_Panel.setLayout(new GridLayout(2,1,0,4));
            browser_center_Panel.add("West", browser_label_Panel);
            lb_browser_name.setText("Browser Name:");
            browser_label_Panel.add(lb_browser_name);
            browser_field_Panel.setLayout(new GridLayout(2,1,0,4));
            browser_center_Panel.add("Center", browser_field_Panel);
            browser_field_Panel.add(brsname_Tf);
            browser_left_Panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
            rm_Panel.add("West", browser_left_Panel);
            // The English titles set here are keyed to language resources in initMultiLanguage,
            // which runs at the end of the constructor.
            title_connection.setTitle("Connection Parameters");
            title_browser.setTitle("Browser");
            title_communication.setTitle("RoseReplicator Control Center Communication");
            // The auto-logout panel is added and read in okBtn_actionPerformed under the same
            // flag, so its timeout is saved only when it is visible.
            if(RoseConst.isSupportUserAutoLogout)
            	center_Panel.add("South",pnlNoOptionTimeoutDisSrv);

            setTitle("RoseReplicator Control Center Options");
            setResizable(false);
            // Because the dialog is modal, making it visible blocks the caller until one of the
            // paths to dispose runs.
            setModal(true);
            SymWindow aSymWindow = new SymWindow();
            this.addWindowListener(aSymWindow);
            SymAction lSymAction = new SymAction();
            btn_ok.addActionListener(lSymAction);
            btn_cancel.addActionListener(lSymAction);
            SymKey aSymKey = new SymKey();
            this.addKeyListener(aSymKey);
            brsname_Tf.addActionListener(lSymAction);
            // Language setup and sizing come last because arrObj and the size call need every
            // component to exist and already be placed.
            initMultiLanguage();
            put_components();
        }
        
        /**
         * Grows the window by its insets once, when the native peer first exists, so the content
         * keeps its intended size inside the frame decorations.
         */
        public void addNotify() {
    	    // Record the size of the window prior to calling parents addNotify.
    	    Dimension d = getSize();

    	    super.addNotify();

    	    // On a later addNotify (for example when the dialog is shown again after dispose), the
    	    // flag stops the insets from being added a second time.
    	    if (fComponentsAdjusted)
    	      return;

    	    // Adjust components according to the insets
    	    Insets ins = getInsets();
    	    // Example: a recorded size of 428x161 with insets left 4, right 4, top 30 and bottom 4
    	    // becomes 436x195.
    	    setSize(ins.left + ins.right + d.width,
    	    		ins.top + ins.bottom + d.height);
    	    // Each top-level content component is shifted right and down by the left and top
    	    // insets so that it clears the border.
    	    Component components[] = getContentPane().getComponents();
    	    for (int i = 0; i < components.length; i++) {
    	      Point p = components[i].getLocation();
    	      p.translate(ins.left, ins.top);
    	      components[i].setLocation(p);
    	    }
    	    fComponentsAdjusted = true;
    	  }

        // Used for addNotify check.
        boolean fComponentsAdjusted = false;

       
        class SymWindow extends WindowAdapter
        {
    		   public void windowClosing(WindowEvent event)
                   {
             Object object = event.getSource();
             // Only closing events from this dialog itself are handled, and closing is treated
             // like Cancel.
             if (object == DlgGuiOptions.this)
                 dlg_Guioption_WindowClosing(event);
                   }
        }
        void dlg_Guioption_WindowClosing(WindowEvent event)
        {
            this.dispose();
        }
        
        private void put_components()
        {
    	    // The fixed size is 428x161 on Windows and 10 pixels taller elsewhere.
    	    if(SysDefine.isCurOSWindows)
    	        SysTools.setDialogSize(this, 428, 161);
    	    else
    	    	SysTools.setDialogSize(this, 428, 171);
        }
        
          void initMultiLanguage()
      	{
          	// Each row pairs a component or border with the language key that GuiLanguageTools
          	// applies to it.
          	Object arrObj[][] = 
          	{
          		{this,"DLG_TITLE_GUI_OPTIONS"},
          		{title_connection,"TB_GUI_CONNECTION_PARAMETERS"},
          		{title_communication,"TB_GUI_COMMUNICATION"},
          		{title_browser,"TB_BROWSER"},
          		{title_DBRep,"TB_GUI_DBREP_PARAMETERS"},
          		{lb_DBRep_status_refresh_interval,"LB_DBREP_STATUS_REFRESH_INTERVAL"},
          		{lb_connection_status_refresh_interval,"LB_CONNECTION_STATUS_REFRESH_INTERVAL"},
          		{lb_reconnect_interval,"LB_RECONNECT_TO_SERVICE_INTERVAL"},
          		{lb_heartbeat_timeout,"LB_HEARTBEAT_TIMEOUT"},
          		{lb_browser_name,"LB_BROWSER_NAME"},
          		{btn_ok,"BTN_OK"},
          		{btn_cancel,"BTN_CANCEL"},
          	};          	          	
          	GuiLanguageTools.installMultiLanguage(arrObj);
      	}
          
        JPanel pnlDBRepRefreshInterval = new JPanel();
        TitledBorder title_DBRep = new TitledBorder("123123");
        JLabel lb_DBRep_status_refresh_interval = new JLabel();
        JPanel pnllbDBRepRefreshInterval = new JPanel();
        JPanel pnlSPDBRepRefreshInterval = new JPanel();
        JPanel left_Panel = new JPanel();
        JPanel right_Panel = new JPanel();
        JPanel top_Panel = new JPanel();
        JPanel bottom_Panel = new JPanel();
        JPanel btn_Panel = new JPanel();
        JButton btn_ok = new JButton();
        JButton btn_cancel = new JButton();
        JPanel center_Panel = new JPanel();
        JPanel connection_Panel = new JPanel();
        JPanel connection_left_Panel = new JPanel();
        JPanel connection_right_Panel = new JPanel();
        JPanel connection_center_Panel = new JPanel();
        JPanel connection_label_Panel = new JPanel();
        JLabel lb_connection_status_refresh_interval = new JLabel();
        JPanel connection_spinner_Panel = new JPanel();
        RSpinner spinner_cnnt_refresh_interval = new RSpinner();
        RSpinner spinner_DBRep_refresh_interval = new RSpinner();
        JPanel panel_communication_container = new JPanel();
        JPanel panel_communication_components = new JPanel();
        JPanel comm_left_Panel = new JPanel();
        JPanel comm_right_Panel = new JPanel();
        JPanel comm_center_Panel = new JPanel();
        JPanel label_Panel = new JPanel();
        JLabel lb_heartbeat_timeout = new JLabel();
        JLabel lb_reconnect_interval = new JLabel();
        JPanel Rs_Panel = new JPanel();
        RSpinner spinner_hb_timeout = new RSpinner();
        RSpinner spinner_reconnect_interval = new RSpinner();
        JPanel center1_Panel = new JPanel();
        JPanel rm_Panel = new JPanel();
        JPanel browser_center_Panel = new JPanel();
        JPanel browser_label_Panel = new JPanel();
        JLabel lb_browser_name = new JLabel();
        JPanel browser_field_Panel = new JPanel();
        RTextFieldForSun brsname_Tf = new RTextFieldForSun();
        JPanel browser_left_Panel = new JPanel();
        TitledBorder title_connection = new TitledBorder("");
        TitledBorder title_browser = new TitledBorder("");
        TitledBorder title_communication = new TitledBorder("");
        
        JPanel pnlTimeoutNoOptionNoOptionDisconnect= new JPanel();
        JCheckBox cbEnableTimeoutNoOptionDisconnect= new JCheckBox();
        /**
         * Supplies the auto-logout timeout. It is part of the layout and is read only when
         * RoseConst.isSupportUserAutoLogout is set.
         */
        PanelNoOptionAutoLogoutServerTime pnlNoOptionTimeoutDisSrv = new PanelNoOptionAutoLogoutServerTime();
        
        /**
         * Loads current settings into the controls; the spinners keep the ranges set in the
         * constructor.
         */
        public void initialize(int cnnt_refresh_interval, int hb_timeout, int reconnect_interval, String brsname)
        {
            spinner_cnnt_refresh_interval.setValue(cnnt_refresh_interval);
            spinner_hb_timeout.setValue(hb_timeout);
            spinner_reconnect_interval.setValue(reconnect_interval);
            brsname_Tf.setText(brsname);
        }
        public void setDBRep_refresh_interval(int dbrep_refresh_interval)
        {
            spinner_DBRep_refresh_interval.setValue(dbrep_refresh_interval);
        }

        class SymAction implements ActionListener
        {
                public void actionPerformed(ActionEvent event)
                {
                         Object object = event.getSource();
                         // Pressing Enter in brsname_Tf fires an action event, which is routed to
                         // the same OK path as the button.
                         if (object == btn_ok)
                                 okBtn_actionPerformed(event);
                         else if (object == btn_cancel)
                                 cancelBtn_actionPerformed(event);
                         else if (object == brsname_Tf)
                                 okBtn_actionPerformed(event);
                }
        }
        void okBtn_actionPerformed(ActionEvent event)
        {
            // Each value is parsed from the spinner's toString. A non-integer text would throw
            // NumberFormatException before anything is saved.
            int reconnect_interval_valve=Integer.parseInt(spinner_reconnect_interval.getValue().toString());
            int heart_beat_valve=Integer.parseInt(spinner_hb_timeout.getValue().toString());
            int cnnt_refresh_interval = Integer.parseInt(spinner_cnnt_refresh_interval.getValue().toString());
            int DBRep_refresh_interval = Integer.parseInt(spinner_DBRep_refresh_interval.getValue().toString());
            
            if(RoseConst.isSupportUserAutoLogout)
            {
            	// The timeout is stored in the GUI options whatever its value; only a positive one
            	// triggers the credential clean-up below.
            	int timeout = this.pnlNoOptionTimeoutDisSrv.getTimeout();
            	GuiConfig.getGuiOptions().setNoOptionAutoLogoutServerTime(timeout);
            	// With auto logout enabled, stored passwords and auto login are cleared
            	if(timeout>0)
            	{
            		Vector<param_gui_server_config>servers= GuiConfig.getVector();
            		for(param_gui_server_config srvCfg:servers)
            		{
            			// Only servers that record logon info and hold a password that
            			// RoseString.isNull does not flag are changed: auto login is turned off,
            			// the password is blanked and the record state becomes "No".
            			if(srvCfg.isRecordLogonInfo()&&!RoseString.isNull(srvCfg.getPassword()))
            			{
            				srvCfg.setAutoLogin(false);
            				srvCfg.setPassword("");
            				srvCfg.setRecordLogInfoState("No");
            			}
            		}
            	}
            }
            // All values, including the credential changes above, are set in GuiConfig before the
            // single commit, and only then are live managers updated.
            GuiConfig.setNetworkOptions(cnnt_refresh_interval, reconnect_interval_valve, heart_beat_valve);
            GuiConfig.setDBRepRefreshInterval(DBRep_refresh_interval);
            GuiConfig.setBrowser(brsname_Tf.getText());
            GuiConfig.commit();
            // The new intervals reach each running cluster host manager so that they take effect
            // without reconnecting; null entries in the list are skipped.
            Vector<ClusterHostManager> ioManagerList = ClusterManager.getInstance().cloneIOManagerList();
        	for(int i=0; i<ioManagerList.size(); i++) {
        		ClusterHostManager ClusterHostServer = ioManagerList.get(i);
        		if(ClusterHostServer != null){
        			ClusterHostServer.set_connection_status_refresh_interval(cnnt_refresh_interval);
        			ClusterHostServer.setDBRepRefreshInterval(DBRep_refresh_interval);
        			ClusterHostServer.set_server_heartbeat(heart_beat_valve);
        			ClusterHostServer.set_server_reconnect_interval(reconnect_interval_valve);
                }
            }
            // The dialog closes only after saving and pushing succeed; an exception above leaves
            // it open.
            this.dispose();
        }
        
        void cancelBtn_actionPerformed(ActionEvent event)
        {
            this.dispose();
        }
        class SymKey extends KeyAdapter
           {
              public void keyReleased(KeyEvent event)
              {
                 // Character 27 is Escape; releasing it closes the dialog like Cancel, without an
                 // event.
                 if(event.getKeyChar() == (char)27)
                    cancelBtn_actionPerformed(null);
              }
           }
            public void responeKeyboardEvent(int keyID, int keyCode,
                    char keyChar, Object source)
            {
                    // Release events are ignored, so this handler acts only on key press.
                    if(keyID == KeyEvent.KEY_RELEASED)
                            return;
                    if(keyCode == KeyEvent.VK_ESCAPE)
                       cancelBtn_actionPerformed(null);
                    else if(keyCode == KeyEvent.VK_ENTER)
                    {
                            // Enter while the Cancel button is the source cancels; from anywhere
                            // else it saves, but only if OK is enabled.
                            if(source==btn_cancel)
                                    cancelBtn_actionPerformed(null);
                            else if(btn_ok.isEnabled())
                                    okBtn_actionPerformed(null);
                    }
            }
            public String getHelpPageIndex()
    		{
    			return PRCCShowCurrentHelp.SET_GUI_OPTIONS;
    		}
   }
