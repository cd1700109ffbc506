/*
 * Lists the servers that pass atLeastV60 in a combo box and shows the chosen server's resource
 * monitor history in a panel obtained from ResMonTools. The constructor builds the layout, but
 * only initialize fills the list and attaches listeners, so it must run before the frame is
 * useful. Every selection change goes through the shared Handler to comboBoxServerActionPerformed,
 * which either reloads the panel or reverts to lastSelectServer. dispose releases the panel only
 * after initialize has finished.
 */
package dialog;

import gui.GuiImages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import resource.monitor.ResMonServerManager;

import welsanex.ResMonHistoryPanel;

import renbefen.ResMonTools;

import server.IOServer;
import server.IOServerManager;

import sys.RoseSys;
import sys.SysMsg;

import util.RoseObject;
import util.RoseTools;

/**
 * Frame that shows the resource monitor history for one server at a time. Only servers of version
 * 6.0 or later are listed. It listens for MSG_LANGUAGE_RELOAD to reload its language and stops listening
 * on dispose.
 */
public class DlgHistoryResMon extends JFrame implements MsgClient {

	private static final long serialVersionUID = 1L;
    private ResMonHistoryPanel resourceMonitorLogPane = ResMonTools.getHistoryRecordPanel();
    private boolean initializeFinished = false;
    /**
     * The last server the panel was loaded for, or the first logged-on one. It survives repeated
     * initialize calls and is the target of every revert.
     */
    private RoseObject lastSelectServer = null;
    private JLabel lbServers = new JLabel("Server");
    private JComboBox<RoseObject> cbServers = new JComboBox<RoseObject>();
    private JPanel bodyPane = new JPanel();
    private JButton btnClose = new JButton();
    /**
     * One Handler instance serves both the combo box and the close button, so
     * removeItemListener(handler) in initialize removes exactly the listener that initListeners
     * added.
     */
    private final Handler handler = new Handler();
    /**
     * Guards the close-button and window listeners so they are attached once only.
     */
    private boolean listenersInstalled = false;
	/**
	 * This is the default constructor
	 */
	public DlgHistoryResMon() throws HeadlessException {
		super();
		putComponents();
		installMultiLanguage();
		registerMsg();		
	}

	private void putComponents()
	{
		this.setIconImage(GuiImages.loadImageIcon("images/sixteen/toolbar/resource_monitoring_history.png").getImage());
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.btnClose.setMnemonic('C');
		this.bodyPane.setLayout(new GridBagLayout());

		// Row 0 holds the label and the combo box, which takes all horizontal weight; row 1 is the
		// history panel spanning both columns and taking all spare space; row 2 holds the close
		// button aligned right.
		GridBagConstraints gbc_lbServer = new GridBagConstraints(
        		0, 0, 1, 1, 0, 0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE,
        		new Insets(5, 5, 0, 0),
        		0, 0);
		this.bodyPane.add(this.lbServers, gbc_lbServer);
		
		GridBagConstraints gbc_cbServer = new GridBagConstraints(
        		1, 0, 1, 1, 1, 0,
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        		new Insets(5, 5, 0, 5),
        		0, 0);
		this.bodyPane.add(this.cbServers, gbc_cbServer);
    	
    	// real time pane
        GridBagConstraints gbc_realTimePane = new GridBagConstraints(
        		0, 1, 2, 1, 1, 1,
        		GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        		new Insets(0, 0, 0, 0),
        		0, 0);
		this.bodyPane.add(this.resourceMonitorLogPane.getPanel(), gbc_realTimePane);
		
		JPanel paneBottom = new JPanel(new GridBagLayout());
		GridBagConstraints gbc_btnClose = new GridBagConstraints(0, 
				0, 
				1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 15), 0, 0);
		paneBottom.add(this.btnClose, gbc_btnClose);
		
		GridBagConstraints gbc_paneBottom = new GridBagConstraints(0, 
				2, 
				2, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0);
		this.bodyPane.add(paneBottom, gbc_paneBottom);

		this.setContentPane(bodyPane);
	}
	
	   /**
     * Multi-language 
     */
    public void installMultiLanguage()
	{
    	Object arrObj[][] = 
    	{
    		{this,"TOOL_TIP_RESOURCE_MONITOR_LOG_VIEWER"},
    		{this.lbServers,"LB_SERVERS"},
    		{this.btnClose,"BTN_CLOSE"},
    	};
    	GuiLanguageTools.installMultiLanguage(arrObj);
    	
    	if(null != this.resourceMonitorLogPane)
    	{
    		this.resourceMonitorLogPane.reloadMultiLanguage();
    	}
	}
    
    /**
     * register listener
     */
    private void initListeners()
    {
    	cbServers.addItemListener(handler);
    	if(!listenersInstalled)
    	{
    		this.btnClose.addActionListener(handler);
    		RoseTools.addWindowListener(this);
    		listenersInstalled = true;
    	}
    }

	/**
	 * Fills the server list with servers of version 6.0 or later and
	 * selects the first logged-on one.
	 */
	public void initialize()
	{	
		// The item listener is detached first so that clearing and refilling the list does not
		// reload the history panel for each added item.
		this.cbServers.removeItemListener(this.handler);
		this.cbServers.removeAllItems();
		this.setInitializeFinished(false);
		Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
		if(null != ioSrvs && 0 != ioSrvs.size())
		{
	    	for(IOServer ioSrv : ioSrvs)
	    	{
	    		if(!ioSrv.atLeastV60())
	    			continue;
	    		RoseObject item = new RoseObject(ioSrv.getServerName(), ioSrv.get_server_io_id());
	    		this.cbServers.addItem(item);
	    		// The auto-pick happens only while nothing has been chosen yet, and picks the
	    		// first logged-on server in list order.
	    		if(null==this.lastSelectServer && ioSrv.get_logon_model().is_logon())
	    		{
	    			cbServers.setSelectedItem(item);
	    			lastSelectServer = item;
	    		}
	    	}
		}
    	// Selection is cleared and then restored after the listener is back, so the restore fires
    	// a SELECTED event that loads the panel through comboBoxServerActionPerformed. If
    	// lastSelectServer is null, nothing is selected and the panel is not loaded.
    	cbServers.setSelectedIndex(-1);
    	// The item listener is detached at the start of initialize and attached again here; the
    	// other listeners are added only once, however often initialize runs.
    	initListeners();
    	cbServers.setSelectedItem(lastSelectServer);
    	this.setInitializeFinished(true);
	}
	
	private void initializeServer(int ioSrvId)
	{
		this.resourceMonitorLogPane.initialize(ResMonServerManager.getResMonServer(ioSrvId));
	}
	
	public boolean isInitializeFinished() {
		return initializeFinished;
	}

	public void setInitializeFinished(boolean initializeFinished) {
		this.initializeFinished = initializeFinished;
	}
	
    /**
     * Switches the history view to the selected server, or reverts the
     * selection if that server is offline or not logged on.
     * @param event
     */
    private void comboBoxServerActionPerformed(ItemEvent event)
    {
    	// DESELECTED events are ignored, so each change loads the panel once.
    	if(event.getStateChange() == ItemEvent.SELECTED)
    	{
    		RoseObject selectedServer = (RoseObject)this.cbServers.getSelectedItem();
    		if(null != selectedServer)
    		{
        		IOServer ioSrv = RoseSys.getIoServerById(selectedServer.tag_i);
        		if(null == ioSrv || !ioSrv.is_online() || !ioSrv.get_logon_model().is_logon())
        		{
        			// Reverting changes the selection again, which fires a nested SELECTED event
        			// for the previous server and reloads the panel for it if it still passes the
        			// checks.
        			this.cbServers.setSelectedItem(lastSelectServer);
        			cbServers.setPopupVisible(false);
        			Dlg.showMessage(this, 
        					GuiLanguageTools.getResource("FSF_WIZARD_SEVER_NOT_ONLIN_OR_NOT_LOGIN"), 
        					new String[]{selectedServer.tag_s}, 0, 
        					GuiLanguage.msgbox_title_error.tag_s, 0);
        			return;
        		}
        		lastSelectServer = selectedServer;
    			// The old server's history is released before the new server is loaded into the
    			// same panel.
    			resourceMonitorLogPane.uninitialize();
    			initializeServer(selectedServer.tag_i);
    		}
    		
    	}
    	
    }
    
    @Override
	public void dispose() {
		// The panel is released only if initialize ran to the end; initialize clears the flag
		// while it refills the list.
		if(this.isInitializeFinished())
    	   this.resourceMonitorLogPane.uninitialize();
		this.unRegisterMsg();
		super.dispose();
	}
    
    /**
     * refresh language of this
     * @param o
     * @param arg
     * @param r
     */
    public void reLoadLanguage(Object o, MsgParam arg, MsgOut r)
    {
    	this.installMultiLanguage();
    }
    
    
    /**
     * register message
     */
    private void registerMsg()
    {
    	// MSG_LANGUAGE_RELOAD triggers reLoadLanguage. It must be unregistered in dispose, or the message
    	// center keeps calling into a disposed frame.
    	MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this,"reLoadLanguage");
    }
    
    /**
     * unregister message
     */
    private void unRegisterMsg()
    {
    	MsgCenter.msg_handle_unregister(SysMsg.MSG_LANGUAGE_RELOAD, this);
    }
    
    private class Handler implements ItemListener, ActionListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			if(e.getSource() == cbServers)
				comboBoxServerActionPerformed(e);
			
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == btnClose) {
				btnCloseActionPerformed( e);
			}
		}
		/** 
	     *  btnClose function.
	     * @param event
	     */
	    private void btnCloseActionPerformed(java.awt.event.ActionEvent event)
	    {
	    	// Hiding and then disposing also runs the panel release and message unregistration in
	    	// dispose.
	    	setVisible(false);
	    	dispose();
	    }
    }
    
}
