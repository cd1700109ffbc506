/*
 * Shows a modal dialog for creating or editing an appended application of a cluster job, and sends
 * the result to the cluster host server. The constructor builds the layout, sets up the three
 * script panels (start, stop, agent) and loads the localized texts. The caller then calls initBase
 * to bind the cluster server, optionally setIsCreate, and then initialize with an existing struct
 * or null. On OK, the input is validated and turned into a struct by getAppendStruct, then sent as
 * a new or modify command. Pending resource-monitor changes are then applied through resMonCfgMgr,
 * and m_isCancel is cleared so isCancel tells the caller the outcome.
 */
package dialog;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import extend.PRCCShowCurrentHelp;

import gui.GuiMain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ResMonConfigManager;

import panel.PanelNtServiceList;
import panel.PanelProcRes;
import panel.PanelSelSrvRes;

import resource.monitor.ResMonConfigInstance;
import resource.monitor.ResMonServer;

import cylanex.ResMonHost;

import server.PrServerCmd;
import welsanex.ResMonConfig;

import server.ClusterHostServer;
import server.PrServerCmdResult;

import struct.StructProcRes;
import struct.StructResNTService;
import struct.StructScriptAccounts;
import struct.StructServerResource;
import struct.struct_append_application;
import struct.struct_append_application_set;
import struct.struct_append_userdef;

import sys.RoseConst;
import sys.RoseSys;

/**
 * Serves as the listener for both buttons, as the receiver of Escape/Enter key events and as the
 * help-page provider. It also passes itself to the panels and to the resource-monitor config
 * manager, which can call back into getServers, isExist and getResMonConfig.
 */
public class DlgNewAppendApplication extends RDialog implements InterfaceKeyEvent, InterfaceHelpOnline, ActionListener,IResMonConfigHelper
{

    private static final long serialVersionUID = 1L;

    private JLabel           lb_name          = new JLabel();

	/**
	 * Takes at most 31 characters, with '_', '-' and '#' registered as limit characters. It is
	 * disabled for an existing application, so its name, which is part of the config key prefix,
	 * stays fixed.
	 */
	private RTextField2        tf_name          = new RTextField2();

    private JPanel               	pnlUserdef      = new JPanel();
    private PanelSelSrvRes 		pnlStartScript  = new PanelSelSrvRes(this);
    private PanelSelSrvRes		pnlStopScript   = new PanelSelSrvRes(this);
    private PanelSelSrvRes		pnlAgentScript  = new PanelSelSrvRes(this);
    private PanelNtServiceList	pnlNtServices = null;

	private JCheckBox cbJustMonitor = new JCheckBox();
	private JCheckBox cbBothStart = new JCheckBox();
	private JCheckBox cbDeepMonitor = new JCheckBox();

    private JTabbedPane          	tabPanel 	   = new JTabbedPane();

	private PanelProcRes			pnlProcRes = null;

	/**
	 * Holds the struct passed to initialize. In modify mode, OK compares the freshly built struct
	 * with it and sends no command when they are equal.
	 */
	private struct_append_application app = null;

	private JLabel           		lb_checkInterval = new JLabel();
	private RTextField2        		tf_checkInterval = new RTextField2();

    private JButton              	btn_ok           = new JButton();

    private JButton              	btn_cancel       = new JButton();

    /**
     * Selects only the title key (add or modify) in installMutilLanguage.
     */
    private boolean                 isModify = false;
	/**
	 * Stays true unless the OK path finishes. Escape, Cancel, the window close box and a
	 * server-reported failure all leave it true.
	 */
	private boolean 				m_isCancel = true;

	private int cluSrvId1=-1;
	/**
	 * Is null until initBase finds the server. While it is null, getServers and getResMonConfig
	 * return null.
	 */
	private ClusterHostServer host = null;
	/**
	 * Is set only when the owner window is a DlgAppendApplication. It supplies the unused default
	 * name for a new application and the lowest priority used when creating.
	 */
	private DlgAppendApplication parent;

    /**
     * Is combined with the application name as the resMonCfgMgr key prefix, and is put into the
     * command set sent to the server.
     */
    private String JobName = new String();
    private boolean isCreate = false;
    /**
     * An osType of 0 adds the NT service and process-resource tabs, enlarges the dialog and writes
     * script flags and accounts. Any other value gives a script-only layout. The constructor
     * always overwrites the initial 3.
     */
    private int osType = 3;

	private ResMonConfigManager resMonCfgMgr;

    /**
     * Uses the main window as owner and passes true for isModify, so the dialog shows the modify
     * title.
     */
    public DlgNewAppendApplication(String jobName,int osType)
    {
        this(GuiMain.instance(), true,jobName,osType);
    }

    /**
     * The panels and osType must be set before jbInit, because the layout adds those panels and
     * branches on osType. The two isSeparateSoftRes branches differ only in the flag given to
     * PanelNtServiceList.
     */
    public DlgNewAppendApplication(Window parent, boolean isModify,String JobName,int osType)
    {
        super(parent, "Append Application", true);

        if(RoseConst.isSeparateSoftRes)
        {
			pnlNtServices = new PanelNtServiceList(this, false);
			pnlProcRes = new PanelProcRes(this,false);
        }
        else
        {
			pnlNtServices = new PanelNtServiceList(this, true);
			pnlProcRes = new PanelProcRes(this,false);
        }

        if(parent instanceof DlgAppendApplication)
        {
            this.parent = (DlgAppendApplication)parent;
        }

        this.osType = osType;
        this.isModify = isModify;
        this.JobName = JobName;

		// Starts with an empty key prefix. initialize sets it for an existing application, and OK
		// sets it again from the current name.
		resMonCfgMgr = new ResMonConfigManager(this, new ResMonConfigManager.KeyPrefix());

        try
        {
            // A layout exception is only printed, and construction still goes on to the script
            // panels and the texts.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Runs last, so its localized texts replace the plain defaults ("Name", "OK", "Cancel")
        // set in jbInit.
        updateSrciptPanels();
        installMutilLanguage();
    }

    private void jbInit() throws Exception
    {
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // osType 0 gets a 550-pixel height to hold the extra tabs; any other osType gets 360.
        if(0 == osType)
        {
        	this.setSize(500, 550);
        }
        else
        {
        	this.setSize(500, 360);
        }
        lb_name.setText("Name");
        tf_name.setMaxInputLength(31);

		tf_name.addLimitChar('_');
		tf_name.addLimitChar('-');
		tf_name.addLimitChar('#');
        tf_name.setIncludeLimit(true);

        lb_checkInterval.setText("Check Interval");

        tf_checkInterval.setColumns(5);
		// Limits input to 1..120, with RoseConst.APP_SERVICE_CHECK_INTERVAL_DEF as the default
		// value.
		tf_checkInterval.setInputRange(1, 120, RoseConst.APP_SERVICE_CHECK_INTERVAL_DEF);



        btn_ok.setText("OK");
        btn_ok.addActionListener(this);
        btn_ok.setMnemonic('O');
        btn_cancel.setText("Cancel");
        btn_cancel.addActionListener(this);
        btn_cancel.setMnemonic('C');



        pnlUserdef.setLayout(new GridBagLayout());
        // The three script panels fill rows 0–2 across four columns. The check-interval row below
        // has weighty 1.0, which pushes the rows to the top of the tab.
        pnlUserdef.add(pnlStartScript, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2),
            0, 0));
        pnlUserdef.add(pnlStopScript, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2),
            0, 0));
        pnlUserdef.add(pnlAgentScript, new GridBagConstraints(0, 2, 4, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2),
            0, 0));


        pnlUserdef.add(lb_checkInterval, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 5, 0), 0, 0));
        pnlUserdef.add(tf_checkInterval, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 180,
            0));

        // Tab set, worked through: for osType 0 with simple config on, only the NT service tab
        // appears. With simple config off, NT service, process resource (if supported) and agent
        // tabs appear. For any other osType, only the agent tab appears, because the condition at
        // 216 is then always true.
        if(0 == osType)
        	tabPanel.add(pnlNtServices, GuiLanguageTools.getResource("TABTITLE_NT_SERVICE"));

		if(RoseConst.isSupportProcRes && 0 == osType
			&& !RoseConst.isSupportSimpleConfig)
		{
			tabPanel.add(pnlProcRes,GuiLanguageTools.getResource("TEXT_PROC_RES"));
		}


		if(!RoseConst.isSupportSimpleConfig || 0 != osType)
		{
        	tabPanel.add(pnlUserdef, GuiLanguageTools.getResource("TABTITLE_AGENT"));
		}


        JPanel pnlButton = new JPanel(new GridBagLayout());
        // A gridx of -1 is RELATIVE. btn_ok gets weightx 1.0 with an EAST anchor, which pushes
        // both buttons to the right. Cancel's gridwidth of 0 (REMAINDER) closes the row.
        pnlButton.add(btn_ok, new GridBagConstraints(-1, -1, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        pnlButton.add(btn_cancel, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));

        JPanel pnlMain = new JPanel(new GridBagLayout());
        pnlMain.add(lb_name, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 0, 2), 0, 0));
        pnlMain.add(tf_name, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));

        pnlMain.add(tabPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 0, 5), 0, 0));


		JPanel pnlFlag = new JPanel();
		pnlFlag.setLayout(new GridBagLayout());

		// Supplies the left inset of the later checkboxes. It becomes 5 only after cbJustMonitor
		// has been placed first, so the first visible checkbox sits flush left.
		int left = 0;

        if(RoseConst.isSupportExtendAppJustMonitor)
        {
			pnlFlag.add(cbJustMonitor, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
        	    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

			left = 5;//预留间隔

        }
		// A checkbox that is not added here is still read by getAppendStruct, and it contributes
		// its current selection state, unselected unless initBase or initialize set it.
		if(RoseConst.isReplicator && !RoseConst.isOemKorea)
		{
			pnlFlag.add(cbBothStart, new GridBagConstraints(-1, -1, 1, 1, 1.0, 1.0,
        	    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, left, 0, 0), 0, 0));
		}
        if(RoseConst.isSeparateSoftRes)
        {

			// A gridwidth of 0 (REMAINDER) makes this the last cell of the flag row.
			pnlFlag.add(cbDeepMonitor, new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0,
            	GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, left, 0, 0), 0, 0));
        }
		pnlMain.add(pnlFlag, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        pnlMain.add(pnlButton, new GridBagConstraints(0, 4, 2, 2, 1.0, 1.0,
            GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5),
            0, 0));

        getContentPane().add(pnlMain);

        setResizable(false);

    }

	/**
	 * Timeout ranges are 10..3650 for start, 10..3600 for stop and 0..1000 for agent, and the
	 * agent default is 20. Example: under isOEMHytera, the start and stop fields default to 10.
	 * Otherwise they default to the RoseConst start and stop constants.
	 */
	private void updateSrciptPanels()
	{
		int startDefTimeout;
		int stopDefTimeout;

		if(RoseConst.isOEMHytera)
		{
			stopDefTimeout = 10;
			startDefTimeout = 10;
		}
		else
		{
			startDefTimeout = RoseConst.APP_SERVICE_START_TIME_OUT_DEF;
			stopDefTimeout  = RoseConst.APP_SERVICE_STOP_TIME_OUT_DEF;
		}

		pnlStartScript.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
		pnlStartScript.setTimeoutRange(10,3650,startDefTimeout);

		pnlStartScript.setBorder(new TitledBorder(
			GuiLanguageTools.getResource("TB_START_SCRIPT")));


		pnlStopScript.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
		pnlStopScript.setTimeoutRange(10,3600,stopDefTimeout);
		pnlStopScript.setBorder(new TitledBorder(
			GuiLanguageTools.getResource("TB_STOP_SCRIPT")));

		// Only the agent panel shows the restart-on-monitor-error checkbox.
		pnlAgentScript.setCbMonErrRestartVisible(true);
		pnlAgentScript.setMaxInputLength(RoseConst.U8_STR_LENGTH_MAX);
		pnlAgentScript.setTimeoutRange(0,1000,20);

		pnlAgentScript.setBorder(new TitledBorder(
			GuiLanguageTools.getResource("TB_AGENT_SCRIPT")));
	}

    /**
     * Both branches install the same list except for the title key, which depends on isModify and,
     * under isOemNuctech, on the soft-resource keys. The just-monitor checkbox text is set after
     * the list, outside it.
     */
    private void installMutilLanguage()
    {
    	String addTitleStr="DLG_APPEND_TITLE_ADD";
    	String modTitleStr="DLG_APPEND_TITLE_MODIFY";
    	if(RoseConst.isOemNuctech)
    	{
    		addTitleStr = "TXT_ADD_SOFT_RES";
    		modTitleStr = "TXT_MODIFY_SOFT_RES";
    	}

        if(isModify)
        {
		    Object[][] list ={
		        {this, modTitleStr},
		        {btn_ok, "BTN_OK"},
                {btn_cancel, "BTN_CANCEL"},
                {lb_checkInterval,"LB_CHECK_INTERVAL"},
                {lb_name,"LB_NAME"},
                {cbBothStart,"TEXT_BOTH_START"},
                {cbDeepMonitor,"TXT_DEEP_MONITOR"}};
    	    GuiLanguageTools.installMultiLanguage(list);
        }
        else
        {
		    Object[][] list ={
		        {this, addTitleStr},
		        {btn_ok, "BTN_OK"},
                {btn_cancel, "BTN_CANCEL"},
                {lb_checkInterval,"LB_CHECK_INTERVAL"},
                {lb_name,"LB_NAME"},
                {cbBothStart,"TEXT_BOTH_START"},
                {cbDeepMonitor,"TXT_DEEP_MONITOR"}};
    	    GuiLanguageTools.installMultiLanguage(list);
        }

		// 韩文版设置
		String justMonitorKey = RoseConst.isOemKorea ? "JUST_MONITOR" : "TEXT_NON_CRITICAL_RESOURCE";
		cbJustMonitor.setText(GuiLanguageTools.getResource(justMonitorKey));
    }

	/**
	 * Meant to be read by the caller after the dialog closes. False means OK completed and the
	 * server accepted the change, or there was no change.
	 */
	public boolean isCancel()
	{
		return m_isCancel;
	}


	/**
	 * Sets the host and cluSrvId1, which initialize and the script pages depend on, so it must run
	 * before initialize. A jobType of 10 forces "both start" on and locks the checkbox. The NT
	 * service panel is bound only when a host server is found.
	 */
	public void initBase(int cluSrvId,int jobType)
	{
		cluSrvId1=cluSrvId;
		host	= RoseSys.getCluHostServer(cluSrvId);

		if(10 == jobType)
		{
			cbBothStart.setEnabled(false);
			cbBothStart.setSelected(true);
		}

		if(null != host)
			pnlNtServices.initialize(host.getIoServer(),
									 host.getRemoteIoServer(), resMonCfgMgr);
	}

	/**
	 * Switches OK from the modify command to the create command. Under isSeparateSoftRes, it also
	 * makes OK assign a priority order.
	 */
	public void setIsCreate()
	{
		isCreate = true;
	}

	/**
	 * With an existing struct, this locks the name, copies the flags and check interval, disables
	 * inputs when isStarted, and points the config key prefix at job plus application name. With
	 * null, the name comes from the owner's getUnusedName, and procRes, userdef and the NT service
	 * data stay null, so every panel starts from its defaults.
	 */
	public void initialize(struct_append_application app, boolean isStarted)
	{
		StructProcRes procRes = null;

		struct_append_userdef userdef = null;
		StructResNTService resNtService = null;

		String appName = null;

		if (null != app)
		{
			tf_name.setEnabled(false);

			this.app = app;
			procRes = app.getProcRes();

			appName	= app.getAppendName();

			cbJustMonitor.setSelected(app.isJustMonitor());
			cbBothStart.  setSelected(app.isBothStart());
			cbDeepMonitor.setSelected(app.isDeepMonitor());

			resNtService = app.getNtService();

			tf_checkInterval.setText("" + app.getUserdef().getCheckInterval());

			if (isStarted)
				setAllEnable(false);

			userdef 	 = app.getUserdef();

			resMonCfgMgr.updateKeyPrefix(JobName, appName);
		}
		else
		{
			appName = parent.getUnusedName();
		}

		tf_name.setText(appName);


		// The process-resource panel is initialized even for a new application, with null data. NT
		// service data is applied only when the struct carried some.
		if (0 == osType)
		{
			if (RoseConst.isSupportProcRes)
			{
				pnlProcRes.initialize(procRes, RoseSys
					.getIOServerByClusterServerId(cluSrvId1), resMonCfgMgr);
			}

			if (null != resNtService)
			{
				pnlNtServices.setData(resNtService);
			}
		}

		initializeScriptPage(userdef);
	}

	/**
	 * Forwards the list of NT services already in use to the NT service panel.
	 */
	public void filter(List<String> usedNtServiceList)
	{
		pnlNtServices.filter(usedNtServiceList);
	}

	/**
	 * Fetches the account list once from the host's IO server and shares it among the three script
	 * panels. It is null when the host or its accounts are missing.
	 */
	private void initializeScriptPage(struct_append_userdef userDef)
	{
			StructScriptAccounts scriptAccounts = null;
			ArrayList<String> scriptAccountList = null;

			//首先处理脚本账号列表
			if(null != host)
			{
				scriptAccounts = RoseSys.getScriptAccounts(host.getIoServer());
				if(null != scriptAccounts)
					scriptAccountList = scriptAccounts.getAccounts();
			}

			initializeStartScript(userDef,scriptAccountList);
			initializeStopScript (userDef,scriptAccountList);
			initializeAgentScript(userDef,scriptAccountList);
	}

	/**
	 * A new application gets the default start timeout. An existing one gets its stored script,
	 * flag, timeout and account, rebuilt into a StructServerResource for the panel.
	 */
	private void initializeStartScript(struct_append_userdef userDef,ArrayList<String> scriptAccounts)
	{
			StructServerResource serverResource;

			if(null == userDef)
			{
				serverResource = new StructServerResource(RoseConst.APP_SERVICE_START_TIME_OUT_DEF);
			}
			else
			{
				serverResource = new StructServerResource(userDef.getStartScript(),
														  userDef.getStartScriptFlag(),
														  userDef.getStartTimeout());

				serverResource.setSpecifiedAccount(userDef.getStartScriptAccount());
			}

			pnlStartScript.initialize(host.getIoServer(),serverResource,scriptAccounts);
	}

	private void initializeStopScript(struct_append_userdef userDef,ArrayList<String> scriptAccounts)
	{
			StructServerResource serverResource;

			if(null == userDef)
			{
				serverResource = new StructServerResource(RoseConst.APP_SERVICE_STOP_TIME_OUT_DEF);
			}
			else
			{
				serverResource = new StructServerResource(userDef.getStopScript(),
														  userDef.getStopScriptFlag(),
														  userDef.getStopTimeout());

				serverResource.setSpecifiedAccount(userDef.getStopScriptAccount());
			}

			pnlStopScript.initialize(host.getIoServer(), serverResource,scriptAccounts);
	}

	/**
	 * The default timeout of 20 for a new agent script matches the range default set in
	 * updateSrciptPanels.
	 */
	private void initializeAgentScript(struct_append_userdef userDef,ArrayList<String> scriptAccounts)
	{
			StructServerResource serverResource;

			if(null == userDef)
			{
				serverResource = new StructServerResource(20);
				serverResource.setFlag(2);
			}
			else
			{
				serverResource = new StructServerResource(userDef.getAgentScript(),
														  userDef.getAgentScriptFlag(),
														  userDef.getAgentTimeout());

				serverResource.setSpecifiedAccount(userDef.getAgentScriptAccount());
			}

			pnlAgentScript.initialize(host.getIoServer(), serverResource,scriptAccounts);
	}

    /**
     * Always builds a fresh struct from the controls and never returns null. Script strings,
     * timeouts and the check interval are written for every osType. Flags, accounts, NT services
     * and process resources are written only for osType 0, so for other values those fields keep
     * the struct's defaults.
     */
    public struct_append_application getAppendStruct()
    {
        struct_append_application app = new struct_append_application();
        app.setAppendName(tf_name.getText().trim());

        app.setJustMonitor(cbJustMonitor.isSelected());
        app.setBothStart  (cbBothStart.isSelected());

        app.setDeepMonitor(cbDeepMonitor.isSelected());

		StructServerResource startScriptData = pnlStartScript.getServerResource();
		app.getUserdef().setStartScript(startScriptData.getCombinationString());
		app.getUserdef().setStartTimeout(startScriptData.getTimeOut());

		StructServerResource stopScriptData = pnlStopScript.getServerResource();
		app.getUserdef().setStopScript(stopScriptData.getCombinationString());
		app.getUserdef().setStopTimeout(stopScriptData.getTimeOut());

		StructServerResource agentScriptData = pnlAgentScript.getServerResource();
		app.getUserdef().setAgentScript(agentScriptData.getCombinationString());
		app.getUserdef().setAgentTimeout(agentScriptData.getTimeOut());

		app.getUserdef().setCheckInterval(Integer.parseInt(tf_checkInterval.getText()));

		if(0 == osType)
		{
	        app.setResNtService(pnlNtServices.getData());

			if(RoseConst.isSupportProcRes)
			{
				app.setProcRes(pnlProcRes.getStructProcRes());
			}

			app.getUserdef().setStartScriptFlag(startScriptData.getFlag());
			app.getUserdef().setStartScriptAccount(startScriptData.getSpecifiedAccount());

			app.getUserdef().setStopScriptFlag(stopScriptData.getFlag());
			app.getUserdef().setStopScriptAccount(stopScriptData.getSpecifiedAccount());

			app.getUserdef().setAgentScriptFlag(agentScriptData.getFlag());
			app.getUserdef().setAgentScriptAccount(agentScriptData.getSpecifiedAccount());

		}


        return app;
    }

    /**
     * Ignoring KEY_RELEASED makes the dialog react once per key press. Escape from any source, or
     * Enter while the Cancel button is the source, closes the dialog with m_isCancel still true.
     */
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
    {
    	if ( KeyEvent.KEY_RELEASED == keyID )
    		return;

        if ( keyCode == KeyEvent.VK_ESCAPE ||
             	(keyCode == KeyEvent.VK_ENTER && source == btn_cancel) )
		{
			this.setVisible(false);
			this.dispose();
        }
    }

    /**
     * After validation, the key prefix is updated from the trimmed current name before the struct
     * is built, so a renamed new application is stored under the right prefix. If the server
     * reports failure, the method returns before deal(), which leaves the config changes unapplied
     * and the dialog open for a retry.
     */
    void btn_ok_actionPerformed(ActionEvent e)
    {
    	if(!checkValid())
    		return;

    	String titleCode = "DLG_APPEND_TITLE";
    	if(RoseConst.isSeparateSoftRes)
    	{
    		titleCode = "TXT_SOFTWARE_RES";
    	}

    	resMonCfgMgr.updateKeyPrefix(JobName, tf_name.getText().trim());

        struct_append_application app = getAppendStruct();
        if(app == null)
        {
            return;
        }

        if(isCreate)
        {
            if(RoseConst.isSeparateSoftRes)
            {
        		// Example: if getLowestPriority returns 3, the new application gets order 4 as a
        		// byte.
        		app.getBase().setOrder((byte)(parent.getLowestPriority() + 1));//新的扩展应用为最低优先级
            }

            struct_append_application_set appNew = new struct_append_application_set();
			appNew.setJobName(JobName);
			appNew.setAppend(app);

			ClusterHostServer server = RoseSys.getCluHostServer(cluSrvId1);

			// This creates the application on the cluster server; a null result is treated
			// as success, and only a result that reports failure keeps the dialog open with the
			// server's error text.
			PrServerCmdResult out = server.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_NEW_APPEND,
										appNew, true, false);

			if(out != null && out.isFailed())
			{
				Dlg.showMessage(this,
					GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD"),
					out.getError(),
					GuiLanguageTools.getResource(titleCode),
					0);
                return;
			}
        }
        else
        {
            // Relies on initialize having stored this.app. When nothing changed, no command is
            // sent, but the config manager still runs deal() below.
            if(!this.app.equals(app))
            {
            	struct_append_application_set appNew = new struct_append_application_set();
				appNew.setJobName(JobName);
				appNew.setAppend(app);
				ClusterHostServer server = RoseSys.getCluHostServer(cluSrvId1);
				// This modifies an existing application; as with create, only a non-null
				// failed result stops the dialog from closing.
				PrServerCmdResult out = server.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_MOD_APPEND,
										appNew, true, false);
				if(out != null && out.isFailed())
				{
					Dlg.showMessage(this,
					GuiLanguageTools.getResource("MSGBOX_MODIFY_APPEND_FAILD"),
					out.getError(),
					GuiLanguageTools.getResource(titleCode),
					0);
                	return;
				}
            }

        }

		// Runs only after the server accepted the change, or when nothing changed. deal() must
		// come before destroy().
		resMonCfgMgr.deal();
		resMonCfgMgr.destroy();

		m_isCancel = false;
    	setVisible(false);
        dispose();
    }

    /**
     * Closes without calling deal() or destroy() on resMonCfgMgr, so pending config changes are
     * dropped.
     */
    void btn_cancel_actionPerformed(ActionEvent e)
    {
        setVisible(false);

        dispose();

    }

    /**
     * After the name check, each section that has content must validate, and isEmpty records
     * whether any section has content. An invalid process-resource section returns false with no
     * message here. NT services affect only emptiness. Example: osType 1 with all three script
     * paths empty keeps isEmpty true and shows MSGBOX_NEED_SCRIPT, unless isOemThunder, which
     * accepts an empty configuration.
     */
    private boolean checkValid()
    {
        if(!checkAppendName())
        {
            return false;
        }

		boolean isEmpty = true;

        if(RoseConst.isSupportProcRes &&
        	0 == osType && !pnlProcRes.isEmpty())
        {
        	if(!pnlProcRes.checkDataValid())
        		return false;
        	else
        		isEmpty = false;
        }


        if(!isScriptEmpty())
        {
            if(!checkScriptValid())
            {
                Dlg.showMessage(this,GuiLanguage.msgbox_agent_params_error,
                                0,
                                GuiLanguage.msgbox_title_error.toString(),
                                0);

                return false;
            }
            else
            {
            	isEmpty = false;
            }
        }

		if(0 == osType && !pnlNtServices.isEmpty())
			isEmpty = false;

		if(isEmpty && !RoseConst.isOemThunder)
		{

			if(0 == osType)
			{
	            Dlg.showMessage(this,GuiLanguage.msg_box_need_script_or_nt.tag_s,
	                            0,
	                            GuiLanguage.msgbox_title_error.tag_s,
	                            0);

			}
			else
			{
				Dlg.showMessage(this,GuiLanguageTools.getResource("MSGBOX_NEED_SCRIPT"),
	                            0,
	                            GuiLanguage.msgbox_title_error.tag_s,
	                            0);
			}
			resetFocus();
			return false;
		}

        return true;
    }

    /**
     * Rejects a null, empty or whitespace-only name. Focus then moves to the NT service or script
     * tab, not to the name field.
     */
    private boolean checkAppendName()
    {
        if(tf_name.getText() == null || tf_name.getText().trim().equals(""))
        {
            Dlg.showMessage(
                this,
                GuiLanguage.msg_box_job_name_not_null.tag_s,
                0,
                GuiLanguage.msgbox_title_error.tag_s,
                0);

            resetFocus();
            return false;
        }
        return true;
    }

    /**
     * Matches the tab layout: the NT service tab exists only for osType 0, and the agent tab
     * exists in every other case.
     */
    private void resetFocus()
    {
		if(0 == osType)
       		setFocusForAddNtButton();
		else
			setFocusForScriptPanel();
    }

	private void setFocusForAddNtButton()
	{
		tabPanel.setSelectedComponent(pnlNtServices);
		pnlNtServices.setFocusForAddButton();
	}

	private void setFocusForScriptPanel()
	{
		tabPanel.setSelectedComponent(pnlUserdef);

		pnlStartScript.requestFocus();
	}

	/**
	 * 当配置路径全为空时，返回真
	 ***/
    private boolean isScriptEmpty()
    {
    	return (pnlStartScript.isPathNull() && pnlStopScript.isPathNull() &&
    			pnlAgentScript.isPathNull());
    }

    /**
     * The && chain stops at the first panel that fails its check.
     */
    private boolean checkScriptValid()
    {
    	return (pnlStartScript.checkDataValid() &&
    			pnlStopScript.checkDataValid() &&
    			pnlAgentScript.checkDataValid());
    }

    /**
     * Leaves the name field, NT services, process resources and the Cancel button untouched. A
     * started application can therefore still be viewed and closed.
     */
    public void setAllEnable(boolean b)
    {
        btn_ok.setEnabled(b);
        pnlStartScript.setEnable(b);
        pnlStopScript.setEnable(b);
        pnlAgentScript.setEnable(b);
		tf_checkInterval.setEnabled(b);

        cbJustMonitor.setEnabled(b);
        cbBothStart.setEnabled(b);
        cbDeepMonitor.setEnabled(b);
    }


    /**
     * The help page is chosen the same way as the layout: osType 0 gets one page, and every other
     * value gets the other.
     */
    public String getHelpPageIndex()
    {
        return 0 == osType ? PRCCShowCurrentHelp.APP_SERVICE_OPERATION
                          : PRCCShowCurrentHelp.APP_SERVICE_OPERATION_FOR_LINUX;
    }

	/**
	 * Both buttons share this listener, so the event source selects the handler.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source == btn_ok)
		{
			btn_ok_actionPerformed(e);
		}
		else if(source == btn_cancel)
		{
			btn_cancel_actionPerformed(e);
		}
	}

	/**
	 * Returns the local and remote IO servers of the bound cluster host, always as a two-element
	 * array. It returns null before initBase or when no host was found.
	 */
	public ResMonHost[] getServers()
	{
		if (null != host)
		{
			ResMonHost[] srvArr = new ResMonHost[] { new ResMonServer(host.getIoServer()),
				new ResMonServer(host.getRemoteIoServer()) };

			return srvArr;
		}
		else
			return null;
	}

	/**
	 * Checks a name against the configs held by both the NT service panel and the process-resource
	 * panel. The constructor always creates both panels.
	 */
	public boolean isExist(String name)
	{
		return pnlNtServices.containsResMonConfig(name) || pnlProcRes.containsResMonConfig(name);
	}

	/**
	 * Creates and initializes a new config instance from the local IO server on every call.
	 */
	public ResMonConfig getResMonConfig() 
	{
		if (null != host)
		{
			ResMonConfigInstance instance = new ResMonConfigInstance();

			instance.initialize(host.getIoServer());

			return instance;
		}
		else
			return null;
	}

}
