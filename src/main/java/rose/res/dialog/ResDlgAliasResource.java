/*
 * Modal dialog that creates or edits an alias resource through tabs for alias settings, optional
 * resource parameters (only when ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM is set) and a script.
 * Callers construct it, call initialize, call initializeResource only when editing, then show it.
 * On OK the alias and script panels validate, and every panel writes into a fresh StructResBase.
 * With a ResPanelAllResManager the dialog just closes and the caller reads isCancel and
 * getResBase. Without one it runs doResourceAsync through mExtOperate to send a create or modify
 * kernel command, and it closes only when that command succeeds.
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelAliasResource;
import rose.res.panel.ResPanelAllResManager;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelResourceScript;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResDlgAliasResource extends RDialog implements
        InterfaceOnlineHelp {
    private static final long serialVersionUID = 1L;
    BorderLayout borderLayout = new BorderLayout();
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory.getComponent(JTabbedPane.class);
    JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
    JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
    JPanel panelApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlIP = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlResParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlIPApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JPanel pnlParamApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    private ResPanelAliasResource pnlAliasResource = new ResPanelAliasResource();
    private ResPanelResourceScript pnlResourceScript = new ResPanelResourceScript();
    /**
     * Stays null unless the resource-parameter flag is on; every use below is guarded by the same
     * flag.
     */
    private ResPanelResourceParam pnlResourceParam = null;
    private ResHost mResHost = null;
    private InterfaceExtOperate mExtOperate = null;
    /**
     * Group GUID set by initialize; it becomes the group of new resources and is used for the
     * monitor check and the backup.
     */
    private StructRsbGUID mGroupID = null;
    /**
     * Becomes true only in initializeResource; it selects the modify command over the create
     * command and is passed to alias validation.
     */
    private boolean isModify = false;
    private StructResBase mResource = null;
    /**
     * Rebuilt on each OK press that passes validation; stays null until then.
     */
    private StructResBase mModifyResource = null;
    /**
     * When non-null the dialog only edits: no kernel command is sent and the monitor check is
     * delegated to this manager.
     */
    private ResPanelAllResManager resPanelAllResManager;
    
    /**
     * Cleared only when OK finishes through the manager path, so the kernel-command path and
     * Cancel both leave it true.
     */
    private boolean bCancel = true;
    
    public ResDlgAliasResource(Window parent, InterfaceExtOperate extOperate) {
        this(parent, extOperate, null);
    }
    
    /**
     * The flag is checked before putComponents because jbInit places pnlResourceParam into its
     * tab.
     */
    public ResDlgAliasResource(Window parent, InterfaceExtOperate extOperate, ResPanelAllResManager resPanelAllResManager) {
        super(parent);
        this.resPanelAllResManager = resPanelAllResManager;
        
        mExtOperate = extOperate;
        if(ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM) {
            pnlResourceParam = new ResPanelResourceParam(extOperate, 3);    
        }
        
        putComponents();
    }

    private void putComponents() {
        // The alias panel is built with the manager before jbInit adds it to the layout.
        pnlAliasResource = new ResPanelAliasResource(resPanelAllResManager);
        jbInit();
        // Runs after jbInit because it retitles tabs that must already exist.
        installMutiLauguage();

        SymAction symAction = new SymAction();
        btnOk.addActionListener(symAction);
        btnCancel.addActionListener(symAction);
        btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        
        // Enter triggers OK until setAllEnable(false) moves the default to Cancel.
        this.getRootPane().setDefaultButton(btnOk);
    }

    private void jbInit() {
        this.setResizable(false);
        this.setModal(true);
        // Fixed 513 by 539 size; the dialog is not resizable.
        this.setPreferredSize(new Dimension(513, 539));
        this.setSize(513, 539);

        btnOk.setText("OK");
        btnOk.setActionCommand("OK");
        btnOk.setMnemonic('O');
        btnCancel.setText("Cancel");
        btnCancel.setActionCommand("Cancel");
        btnCancel.setMnemonic('C');
        this.setLayout(borderLayout);
        this.add(tpnlMain, BorderLayout.CENTER);
        this.add(pnlBtn, BorderLayout.SOUTH);
        this.add(pnlEast, BorderLayout.EAST);
        this.add(pnlWest, BorderLayout.WEST);
        
        // The alias tab is always first, which lets OK jump back to index 0 when alias validation
        // fails.
        tpnlMain.add(pnlIP, "Alias Resource");
        if (ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM) {
            tpnlMain.add(pnlResParam, "alias Resource");   
        }
        tpnlMain.add(pnlParam, "Script");
        //pnlIP
        pnlIP.setLayout(gridBagLayout1);
        pnlIP.add(pnlAliasResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // The empty pnlIPApp takes all vertical weight (1.0), pushing the alias panel to the top
        // of the tab.
        pnlIP.add(pnlIPApp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
        
        //pnlResParam
        if (ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM) {
            pnlResParam.setLayout(new GridBagLayout());
            pnlResParam.add(pnlResourceParam,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(5, 5, 5,
                                    5), 0, 0));
            
            // An anonymous empty panel with weighty 1.0 keeps the parameter panel at the top, the
            // same pattern as the other tabs.
            pnlResParam.add((JPanel) ResComponentFactory.getComponent(JPanel.class), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
        }
        
        //pnlParam
        pnlParam.setLayout(gridBagLayout2);
        pnlParam.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlParam.add(pnlParamApp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
        
        pnlBtn.setLayout(gridBagLayout);
        // panelApp takes the extra width (weightx 1.0, left inset 195), which pushes OK and Cancel
        // to the right edge.
        pnlBtn.add(panelApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0, 0));
        pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0
                ,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));
    }

    private void installMutiLauguage() {

        Object[][] list = {{this, "DLG_ALIAS_RESOURCE_TITLE"},
                {btnOk, "BTN_OK"}, {btnCancel, "BTN_CANCEL"}};
        ResLanguageTools.installMultiLanguage(list);
     // TABBED PANE TITLE 多语言
        Vector<String> tpList = new Vector<String>();
        tpList.add("TABBED_PANE_RESOURCE_ALIAS_RES");
        if (ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM) {
            tpList.add("TABBED_PANE_RESOURCE_PARAM");
        }
        tpList.add("TABBED_PANE_RESOURCE_SCRIPT");
        ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain,
                tpList.toArray());

    }

    /**
     * Call before initializeResource, since the monitor check there needs mResHost and mGroupID
     * when no manager is set.
     */
    public void initialize(ResHost resHost, StructRsbGUID guid, StructResBaseInfoList resInfoList) {
    	mResHost = resHost;
        mGroupID = guid;
        pnlAliasResource.initialize(resHost, mGroupID, resInfoList);    
        if (ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM) {
            // Uses the same 3 that the constructor passed to the parameter panel.
            pnlResourceParam.initResDefault(3);
        }

        pnlResourceScript.initialize(resHost, mExtOperate);
    }
    
    /**
     * Delegates to the manager when present; otherwise asks mExtOperate whether a server in this
     * host's group is logged on by a monitor.
     */
    public boolean isHasMonitorInResGroup()
    {
    	if(null != resPanelAllResManager) {
    		return resPanelAllResManager.isHasServerMonitorLogin();
    	}
    	
    	if (mExtOperate.isHasServerLogonByMonitor(mResHost, mGroupID))
    	{
    		return true;
    	}
    	
    	return false;
    }   
    

    /**
     * Always marks the dialog as editing. A detected monitor disables everything regardless of
     * enModify; otherwise enModify false disables everything and true leaves the enable state
     * unchanged.
     */
    public void initializeResource(StructResBase resource, boolean enModify) {
        isModify = true;
        mResource = resource;
        pnlAliasResource.initResFromStruct(resource);
        if (ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM) {
            pnlResourceParam.initResFromStruct(resource);    
        }
        
        pnlResourceScript.initResFromStruct(resource);
        boolean isExistMonitor = isHasMonitorInResGroup();
        if(isExistMonitor)
        {
        	setAllEnable(false);
        }
        else if(false == enModify)
        {
        	setAllEnable(enModify);
        }
    }

    /**
     * Disabling also makes Cancel the default button so Enter closes the dialog; enabling does not
     * make OK the default again.
     */
    private void setAllEnable(boolean enable) {
        pnlAliasResource.setAllEnable(enable);
        pnlResourceScript.setAllEnable(enable);
        if (ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM) {
            pnlResourceParam.setAllEnable(enable);
        }
        
        btnOk.setEnabled(enable);
        if(!enable)
        {
        	this.getRootPane().setDefaultButton(btnCancel);
        }
    }

    /**
     * Only the alias and script panels are validated; the parameter panel is saved without a
     * validation step.
     */
    private void btnOk_actionPerformed(ActionEvent event) {

        if(false == pnlAliasResource.validateResource(isModify))
        {
            tpnlMain.setSelectedIndex(0);
            return;
        }
        if (false == pnlResourceScript.validateScriptParam()) {
            // The script tab is looked up because its index is 1 or 2 depending on whether the
            // parameter tab exists.
            tpnlMain.setSelectedIndex(tpnlMain.indexOfComponent(pnlParam));
            return;
        }
        // Each panel writes its own fields into one new struct, so the result reflects all tabs.
        mModifyResource = new StructResBase();
        pnlAliasResource.saveResToStruct(mModifyResource);
        if (ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM) {
            pnlResourceParam.saveResToStruct(mModifyResource);   
        }
        pnlResourceScript.saveResToStruct(mModifyResource);
        mModifyResource.setRestartRelated(true);
        
        if(isModify)
        {
        	// Id and group are copied from the original first. An edit that compares equal then
        	// closes without sending a command, and bCancel stays true.
        	mModifyResource.setResourceId( mResource.getResourceId());
        	mModifyResource.setResGroupGUID(mResource.getResGroupGUID());
        	if( mModifyResource.compare(mResource))
        	{
        		setVisible(false);
        		dispose();
        		return; 
        	}
        }
        else
        {
        	// A new resource gets id -1 and the group passed to initialize.
        	mModifyResource.setResourceId(-1);
        	mModifyResource.setResGroupGUID(mGroupID);
        }
        
        // Manager path: the caller takes the struct from getResBase after checking isCancel.
        if(null != resPanelAllResManager) {
        	setVisible(false);
    		dispose();
    		
    		bCancel = false;
    		
            return;
        }
        
        // Preset to -1, and doResourceAsync sets it to 0 only after the kernel command succeeds.
        // It is read right after execAsyncMethod returns; if it is still -1 the dialog stays open
        // for another try.
        ResObject result = new ResObject();
        result.tag_i = -1;
        mExtOperate.execAsyncMethod(this, this,
                "doResourceAsync", new Object[]{result});

        if ((result.tag_i == 0)) {
            if (ResProduct.isSupportHikRobot()) {
                // A local copy is captured by the Runnable, and the backup runs on its own thread
                // only after a successful command when ResProduct reports support.
                final InterfaceExtOperate mExtOperate = this.mExtOperate;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        //do backup
                        mExtOperate.doAutoBackupConfig(
                                ResDlgAliasResource.this.mResHost,
                                ResDlgAliasResource.this.mGroupID);
                    }
                }).start();
            }
            setVisible(false);
            dispose();
        }
    }

    /**
     * Called by name through the "doResourceAsync" string passed to execAsyncMethod, so renaming
     * it means changing that string too.
     */
    public void doResourceAsync(ResObject result) {
        // Without a host nothing is sent and result keeps -1, so OK leaves the dialog open.
        if (mResHost == null) {
            return;
        }
        ResSys.getServerName(mResHost);
        mModifyResource.getResourceName();
        ResObject out = null;
        if (isModify) {
            out = ResSys.executeCommand(mResHost, new StructResSysCmd(
                    ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyResource));
            // A nonzero tag_i is the failure code. It is shown in an error dialog, and returning
            // early keeps result at -1.
            if (out.tag_i != 0) {
                //failed to modify resource
                ResComponentFactory.showErrorDialog(ResString
                        .getErrorMessage(
                                ResLanguage.msgbox_modify_resource_failed
                                        .toString(), null, out.tag_i, mResHost));
                return;
            }
        } else {
            out = ResSys.executeCommand(mResHost, new StructResSysCmd(
                    ResCmdId.KERNEL_CMD_CREATE_RES, mModifyResource));
            if (out.tag_i != 0) {
                //failed to add resource
                ResComponentFactory.showErrorDialog(ResString
                        .getErrorMessage(
                                ResLanguage.msgbox_create_resource_failed
                                        .toString(), null, out.tag_i, mResHost));
                return;
            }
        }
        // Reached only after the create or modify command returned 0.
        result.tag_i = 0;
    }

    /**
     * Does not touch bCancel, so isCancel stays true after Cancel.
     */
    private void btnCancel_actionPerformed(ActionEvent event) {
        setVisible(false);
        dispose();
    }

    /**
     * Routes clicks by event source to the OK or Cancel handler; any other source is ignored.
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

    /**
     * Resolves the help page for key "2" through mExtOperate, or returns an empty name when there
     * is none.
     */
    public String getHelpPageName(Object obj) {
        if (mExtOperate != null) {
            return ResOperate.getResHelpPage(mExtOperate, "2");
        } else {
            return "";
        }

    }
    
    /**
     * True unless OK completed through the manager path.
     */
    public boolean isCancel()
    {
    	return bCancel;
    }
    
    /**
     * Null if OK never got past validation; otherwise holds the last struct built from the panels.
     */
    public StructResBase getResBase()
    {
    	return mModifyResource;
    }
    
}
