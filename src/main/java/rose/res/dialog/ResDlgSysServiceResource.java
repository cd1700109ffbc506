/*
 * A modal, fixed-size dialog that collects the settings of a system-service resource across tabs
 * (service resource, resource parameter, optional deep monitor, script) and then creates or
 * modifies that resource. The caller builds it, calls initialize (directly or through an initAsync
 * wrapper) to bind the host and group, and may call initializeResource to load an existing
 * resource for editing. On OK the panels are validated and each writes its part into a fresh
 * StructResBase. Then one of three things happens: the dialog closes with nothing sent when an
 * edit changed nothing, or the result is left for a ResPanelAllResManager to read through
 * getResBase and isCancel, or doResourceAsync sends a kernel create or modify command. mResHost,
 * mGroupID, isModify, mResource and mModifyResource carry state between these steps.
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
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.panel.ResPanelAllResManager;
import rose.res.panel.ResPanelDeepMonitor;
import rose.res.panel.ResPanelMonCPUMemory;
import rose.res.panel.ResPanelNtResourceScript;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelSysServiceResource;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResDlgSysServiceResource extends RDialog implements InterfaceOnlineHelp, InterfaceResNameChange {
	private static final long serialVersionUID = 1L;
	BorderLayout			borderLayout = new BorderLayout();
	GridBagLayout 			gridBagLayout = new GridBagLayout();
	GridBagLayout 			gridBagLayout1 = new GridBagLayout();
	GridBagLayout 			gridBagLayout2 = new GridBagLayout();
	/**
	 * The components come from ResComponentFactory; the tab titles given in jbInit are replaced by
	 * position in installMutiLauguage.
	 */
	JTabbedPane 			tpnlMain 	= (JTabbedPane)ResComponentFactory.getComponent(JTabbedPane.class);
	JPanel 					pnlBtn 		= (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JButton  				btnCancel 	= (JButton)ResComponentFactory.getComponent(JButton.class);
	JButton 				btnOk 		= (JButton)ResComponentFactory.getComponent(JButton.class);
	JPanel  				pnlApp 		= (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel 					pnlEast 	= (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel 					pnlWest 	= (JPanel)ResComponentFactory.getComponent(JPanel.class);
	/**
	 * These plain panels are the tab pages that host the typed resource panels declared below.
	 */
	JPanel 					pnlResource	= (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel 					pnlParam 	= (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel 					pnlDeepMonitor 	= (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel 					pnlScript 	= (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel 					pnlScriptApp = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	/**
	 * Created in jbInit because their constructors need mExtOperate and resPanelAllResManager,
	 * which are set only in the constructor. pnlResDeepMonitor stays null unless
	 * SUPPORT_DEEP_AGENT holds, so every use of it is guarded by that check.
	 */
	private ResPanelSysServiceResource	pnlSysServiceResource = null;
	private ResPanelResourceParam		pnlResParam = null;
	private ResPanelDeepMonitor			pnlResDeepMonitor = null;
	private ResPanelMonCPUMemory 		pnlMonCPUMemory;
	/**
	 * Built at field initialization, so it already exists when jbInit passes it to the
	 * ResPanelSysServiceResource constructor.
	 */
	private ResPanelNtResourceScript	pnlResourceScript = new ResPanelNtResourceScript();
	private ResHost						mResHost = null;
	private StructRsbGUID				mGroupID = null;
	/**
	 * False means create and true means modify; initializeResource sets it to true whatever its
	 * enModify argument is.
	 */
	private boolean						isModify = false;
	private StructResBase				mResource = null;
	/**
	 * Rebuilt on each OK press that passes validation; getResBase returns it, and it is null
	 * before then.
	 */
	private StructResBase				mModifyResource = null;
	private InterfaceExtOperate 		mExtOperate = null;
	/**
	 * When non-null, OK sends no kernel command; the manager collects the result after the dialog
	 * closes.
	 */
	private ResPanelAllResManager       resPanelAllResManager;
	/**
	 * Set to false only when OK finishes through the manager path; an unchanged edit, the
	 * direct-command path and Cancel all leave it true.
	 */
	private boolean bCancel=true;
	public ResDlgSysServiceResource(Window parent, InterfaceExtOperate extOperate) {
		this(parent, extOperate, null);
	}

	/**
	 * Both fields are assigned before putComponents, because jbInit hands them to the panels it
	 * creates.
	 */
	public ResDlgSysServiceResource(Window parent, InterfaceExtOperate extOperate, ResPanelAllResManager resPanelAllResManager) {
		super(parent);

		this.resPanelAllResManager = resPanelAllResManager;
		
		mExtOperate = extOperate;

		putComponents();
	}
	
	/**
	 * jbInit must run first: it creates pnlResParam, which setForNTResource then uses, and it adds
	 * the tabs whose titles installMutiLauguage replaces. OK becomes the default button, so Enter
	 * triggers it.
	 */
	private void putComponents(){
		this.jbInit();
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
		pnlResParam.setForNTResource();
		this.getRootPane().setDefaultButton(btnOk);
		if(ResProduct.isSupportResourceCPUMem()){
		}
	}
	
	private void jbInit() {
		this.setResizable(false);
		this.setModal(true);
		// The same value, 14, is passed to initResDefault in initialize.
		pnlResParam = new ResPanelResourceParam(mExtOperate, true, 14);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor = new ResPanelDeepMonitor(mExtOperate);
		}
		// The deep monitor argument is null when SUPPORT_DEEP_AGENT is false.
		pnlSysServiceResource = new ResPanelSysServiceResource(pnlResourceScript,pnlResDeepMonitor, resPanelAllResManager, this);
		// These English texts are defaults; installMutiLauguage overwrites them with the
		// language-table entries.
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
		// Tab order matters: index 0 is reselected when service validation fails, and the title
		// list in installMutiLauguage is applied by position.
		tpnlMain.add(pnlResource, "SysService Resource");
		tpnlMain.add(pnlParam, "Resource parameter ");
		if (ResProduct.SUPPORT_DEEP_AGENT())
			tpnlMain.add(pnlDeepMonitor, "Deep Monitor");
		if(ResProduct.isSupportResourceCPUMem())
		{
		}
		tpnlMain.add(pnlScript, "Script");
		pnlResource.setLayout(gridBagLayout1);
		pnlResource.add(pnlSysServiceResource, 	new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlParam.setLayout(new GridBagLayout());
		// A content row of weight 0 sits above an empty filler row of weight 1, so the panel stays
		// at the top and the spare height goes to the filler.
		pnlParam.add(pnlResParam, 	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlParam.add(new JPanel(), 	new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		
	if (ResProduct.SUPPORT_DEEP_AGENT()) {
		pnlDeepMonitor.setLayout(new GridBagLayout());
		pnlDeepMonitor.add(pnlResDeepMonitor, 	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlDeepMonitor.add(new JPanel(), 	new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
	}
		pnlScript.setLayout(gridBagLayout2);
		
		pnlScript.add(pnlResourceScript, 	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(pnlScriptApp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		
		pnlBtn.setLayout(gridBagLayout);			
		// pnlApp is an empty spacer of weight 1 with a 195-pixel left inset, which pushes OK and
		// Cancel to the right.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk,	new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel,	new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));
	}
	
	private void installMutiLauguage() {
		Object[][] list = {
				{this,				"DLG_SYS_SERVICE_RESOURCE_TITLE"},
				{btnOk,				"BTN_OK"},
				{btnCancel,			"BTN_CANCEL"}
			};

		ResLanguageTools.installMultiLanguage(list);
		List<String> lang = null;
		if (ResProduct.isSupportResourceCPUMem()) {
			if (ResProduct.SUPPORT_DEEP_AGENT()) {
				// Both outer branches pick the same lists, so the choice depends only on
				// SUPPORT_DEEP_AGENT: four titles with the deep monitor tab, three without,
				// matching the tabs jbInit added.
				lang = Arrays
						.asList(new String[] { "TABBED_PANE_RESOURCE_SYS_SERVICE_RES",
								"TABBED_PANE_RESOURCE_PARAM",
								"TABBED_PANE_DEEP_MONITOR",
								"TABBED_PANE_RESOURCE_SCRIPT" });
			} else {
				lang = Arrays
						.asList(new String[] {
								"TABBED_PANE_RESOURCE_SYS_SERVICE_RES",
								"TABBED_PANE_RESOURCE_PARAM",
								"TABBED_PANE_RESOURCE_SCRIPT" });
			}
		} else {
			if (ResProduct.SUPPORT_DEEP_AGENT()) {
				lang = Arrays
						.asList(new String[] { "TABBED_PANE_RESOURCE_SYS_SERVICE_RES",
								"TABBED_PANE_RESOURCE_PARAM",
								"TABBED_PANE_DEEP_MONITOR",
								"TABBED_PANE_RESOURCE_SCRIPT" });
			} else {
				lang = Arrays
					.asList(new String[] {
							"TABBED_PANE_RESOURCE_SYS_SERVICE_RES",
							"TABBED_PANE_RESOURCE_PARAM",
							"TABBED_PANE_RESOURCE_SCRIPT" });
			}
		}

		ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, lang
				.toArray());
		// Width depends on language: Chinese 520, Spanish 710, any other 780; the height is always
		// 560.
		if (ResLanguageTools.getLanguage() != ResLanguageTools.LANG_CHINESE) {
			if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_SPANISH) {
				this.setPreferredSize(new Dimension(710, 560));
				this.setSize(710, 560);
			} else {
				this.setPreferredSize(new Dimension(780, 560));
				this.setSize(780, 560);
			}
		} else {
			this.setPreferredSize(new Dimension(520, 560));
			this.setSize(520, 560);
		}
	}
	
	/**
	 * Takes the host from server.host; a null enModify throws NullPointerException when it is
	 * unboxed for initialize.
	 */
	public void initAsync(ResObject server, StructRsbGUID groupID, StructResBaseInfoList  resInfoList, Boolean enModify) {
		initialize((ResHost) server.host, groupID, resInfoList, enModify);
	}
	
	/**
	 * Same as above, except the group id is read from groupIdObj.tag_o.
	 */
	public void initAsync(ResObject server, ResObject groupIdObj, StructResBaseInfoList resInfoList, Boolean enModify) {
		initialize((ResHost) server.host, (StructRsbGUID)groupIdObj.tag_o, 
				resInfoList, enModify);
	}
	
	/**
	 * This must run before OK or isHasMonitorInResGroup, since both read mResHost and mGroupID.
	 */
	public void initialize(ResHost host, StructRsbGUID groupID, StructResBaseInfoList resInfoList, boolean enModify)
	{
		mResHost = host;
		mGroupID = groupID;
		isModify = enModify;
		
		pnlResParam.initResDefault(14);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initialize(host, groupID, isModify, pnlSysServiceResource.getResourceName());
		}
		
		pnlSysServiceResource.initialize(host, mExtOperate, groupID, resInfoList);
		if(ResProduct.isSupportResourceCPUMem())
		{
		}
		
		pnlResourceScript.initialize(host, mExtOperate, isModify);
	}
	
	/**
	 * Uses the manager's answer when there is one; otherwise it asks mExtOperate about this host
	 * and group, so mExtOperate must be non-null then.
	 */
	public boolean isHasMonitorInResGroup()
	{
		if(resPanelAllResManager!=null)
			return resPanelAllResManager.isHasServerMonitorLogin();
		
		if(mExtOperate.isHasServerLogonByMonitor(mResHost,mGroupID))
			return true;
		
		return false;
	}
	
	/**
	 * Loads an existing resource into every panel. All inputs are then disabled if a monitor logs
	 * on in the group, or if enModify is false; with enModify true and no monitor, the enable
	 * states stay as they are.
	 */
	public void initializeResource(StructResBase resource, boolean enModify)
	{
		isModify = true;
		mResource = resource;
		pnlSysServiceResource.initResFromStruct(resource);
		pnlResParam.initResFromStruct(resource);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initResFromStruct(resource);
		}
		
		if(ResProduct.isSupportResourceCPUMem()&&(null != mGroupID))
		{
		}
		pnlResourceScript.initResFromStruct(resource);
		
		if(isHasMonitorInResGroup())
			setAllEnable(false);
		else
		if(!enModify)
			setAllEnable(enModify);
	}
	
	/**
	 * Disabling also turns off OK and makes Cancel the default button so Enter closes the dialog.
	 * Enabling does not restore OK as the default.
	 */
	public void setAllEnable(boolean enable) {
		pnlSysServiceResource.setAllEnable(enable);
		pnlResParam.setAllEnable(enable);
		if(ResProduct.isSupportResourceCPUMem())
		{
		}
		pnlResourceScript.setAllEnable(enable);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.setAllEnable(enable);
		}
		
		btnOk.setEnabled(enable);
		if (!enable)
			this.getRootPane().setDefaultButton(btnCancel);
	}
	
	/**
	 * Validation runs on the service panel first (on failure it switches to tab 0), then on the
	 * script panel (on failure it switches to the script tab). The parameter and deep monitor
	 * panels are not validated here.
	 */
	private void btnOk_actionPerformed(ActionEvent event)
	{
		if (!pnlSysServiceResource.validateResource(isModify, mResource))
		{
			tpnlMain.setSelectedIndex(0);
			return;
		}
		
		if (ResProduct.isSupportResourceCPUMem() && (null != mGroupID)) {
		}
		
		if (!pnlResourceScript.validateScriptParam()) {
			tpnlMain.setSelectedComponent(pnlScript);
			return;
		}
		
		// Each panel writes its own fields into this fresh struct.
		mModifyResource = new StructResBase();
		pnlSysServiceResource.saveResToStruct(mModifyResource);
		pnlResParam.saveResToStruct(mModifyResource);
		
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.saveResToStruct(mModifyResource);
		}

		pnlResourceScript.saveResToStruct(mModifyResource);
		
		// The ids are copied from the loaded resource, so compare weighs only what was edited.
		// When compare reports a match, the dialog closes without sending a command and bCancel
		// stays true.
		if (isModify){
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupGUID(mResource.getResGroupGUID());
			if (mModifyResource.compare(mResource))
			{
				if (ResProduct.isSupportResourceCPUMem()) {
				}
				setVisible(false);
				dispose();
				return;
			}
		} else
		{
			// A new resource gets id -1 and the group passed to initialize.
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupGUID(mGroupID);
		}
		
		if(null!=resPanelAllResManager)
		{
			// On the manager path, the deep monitor configuration is committed here only when the
			// group id is non-null and valid.
			if (null != mGroupID && mGroupID.isValid() && ResProduct.SUPPORT_DEEP_AGENT()) {
				pnlResDeepMonitor.commitConfFile();
			}
			
			setVisible(false);
			dispose();
			bCancel=false;
			return;
		}
		
		// tag_i starts at -1, and doResourceAsync sets it to 0 only on kernel success. So after a
		// failed command, or with no host, the dialog stays open and the user can retry.
		ResObject result = new ResObject();
		result.tag_i = -1;
		mExtOperate.execAsyncMethod(this, this,
				"doResourceAsync",
				new Object[] { result });
		
		if (result.tag_i == 0)
		{
			if(ResProduct.isSupportHikRobot())
			{
				// The local copy is captured by the anonymous Runnable. The backup runs on its own
				// thread, so closing the dialog does not wait for it.
				final InterfaceExtOperate mExtOperate = this.mExtOperate;
				new Thread(new Runnable() {
					public void run() {
						mExtOperate.doAutoBackupConfig(mResHost, mGroupID);
					}
				}).start();
				
			}
			
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * Commits the deep monitor configuration before the command, in both modes. On a nonzero
	 * status it shows an error built from that code and leaves result.tag_i unchanged, so the
	 * caller keeps the dialog open.
	 */
	public void doResourceAsync(ResObject result)
	{
		if(mResHost == null)
			return;
		ResObject out = null;
		
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.commitConfFile();
		}
		
		if (isModify) {
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(
					ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyResource));

			if (out.tag_i != 0)
			{			

				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(),
						null, out.tag_i, mResHost));
				return;
				
			}

			result.tag_i = 0;
		} else {
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(
					ResCmdId.KERNEL_CMD_CREATE_RES, mModifyResource));
			// A failed create shows an error dialog built from the returned status.
			if (out.tag_i != 0)
			{
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(),
						null, out.tag_i, mResHost));
				return;
			}
			
			boolean isCreateSuccess = (out.tag_i == 0);
			StructResGidRid resID = null;
			if (isCreateSuccess) {
				resID = (StructResGidRid) out.tag_o;
				boolean isSuccess = true;
				if(isSuccess)
				{
					result.tag_i = 0;
					return;
				}
			}
		}
	}

	/**
	 * Closes without touching bCancel, so isCancel still returns true.
	 */
	private void btnCancel_actionPerformed(ActionEvent event)
	{
		setVisible(false);
		dispose();
	}

	///////////////////////// Action method ///////////////////////////////////////
	class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event){
			Object object = event.getSource();
			if (object == btnOk)
                btnOk_actionPerformed(event);
			else if (object == btnCancel)
                btnCancel_actionPerformed(event);			 
		}
	}

	@Override
	public void dispose(){
		// Every close path on OK and Cancel goes through this override before the superclass
		// disposal.
		if(ResProduct.isSupportResourceCPUMem()&&(null != mGroupID)) {
		}
		super.dispose();
	}
	
	@Override
	public String getHelpPageName(Object arg0) {
		// Returns null when no ext-operate was supplied.
		if (mExtOperate != null) {
			return ResOperate.getResHelpPage(mExtOperate, "6");
		} else {
			return null;
		}
	}
	
	/**
	 * A null struct counts as success and sends nothing; otherwise the result is true only when
	 * the command returns status 0.
	 */
	private boolean sendRollbackCommand(int command, ResAbstractStruct struct)
	{
		if(struct == null)
			return true;
		
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				command,
				struct));
		if (out.tag_i != 0)return false;

		return true;
	}
	
	public boolean isCancel()
	{
		// Callers on the manager path check this before reading getResBase.
		return bCancel;
	}
	
	public StructResBase getResBase()
	{
		return mModifyResource;
	}

	@Override
	public void resNameChange(String resName) {
		// The forward happens only when the deep monitor panel exists, that is, under
		// SUPPORT_DEEP_AGENT.
		if(null != pnlResDeepMonitor)
			pnlResDeepMonitor.resNameChange(resName);
	}
}
