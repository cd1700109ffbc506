/*
 * A modal dialog that creates or edits a database replication resource through tabs for the
 * resource template, parameters, dependencies, an optional deep monitor and a script. The
 * constructor builds every panel, then localizes tab titles and sets the dialog size. Callers then
 * bind a host and group with initialize or an initAsync overload, and call initializeResource when
 * editing an existing resource. On OK the dialog validates the tabs, gathers every panel's
 * settings into a new StructResBase, and then either closes so a resource manager can read
 * getResBase and isCancel, or sends a create or modify command to the host through
 * doResourceAsync.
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
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.panel.ResPanelAllResManager;
import rose.res.panel.ResPanelDBRepTemplate;
import rose.res.panel.ResPanelDeepMonitor;
import rose.res.panel.ResPanelNtResourceScript;
import rose.res.panel.ResPanelResourceDepend;
import rose.res.panel.ResPanelResourceParam;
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

public class ResDlgDBRepResource extends RDialog implements
		InterfaceOnlineHelp, InterfaceResNameChange {
	private static final long serialVersionUID = 1L;
	/**
	 * The dialog itself uses borderLayout. The button row uses gridBagLayout, the resource tab
	 * uses gridBagLayout1 and the script tab uses gridBagLayout2.
	 */
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	// main tabs and buttons
	JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory
			.getComponent(JTabbedPane.class);
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);

	// spacer panels
	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	// tab panels
	JPanel pnlResource = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlDeepMonitor = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlResourceDepend = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlScriptApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);	
	
	// resource panel
	private ResPanelDBRepTemplate pnlDBRepResource = null;
	private ResPanelResourceParam pnlResParam = null; // param
	private ResPanelDeepMonitor pnlResDeepMonitor = null; // deep monitor
	private ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend(); // depend
	private ResPanelNtResourceScript pnlResourceScript = new ResPanelNtResourceScript();

	private ResHost mResHost = null;
	private StructRsbGUID mGroupID = null;
	/**
	 * True when an existing resource is being edited. initialize sets it from enModify, and
	 * initializeResource then forces it to true.
	 */
	private boolean isModify = false;
	// set by resource modify;
	private StructResBase mResource = null; // old
	/**
	 * initializeResource sets this to the same reference as mResource. OK replaces it with a
	 * freshly built struct, and getResBase returns it.
	 */
	private StructResBase mModifyResource = null;

	private InterfaceExtOperate mExtOperate = null;

	/**
	 * This is null when the two-argument constructor is used. It decides whether OK hands the
	 * result back to the manager or sends the command itself.
	 */
	private ResPanelAllResManager resPanelAllResManager;

	/**
	 * Only the manager path in OK clears this. Cancel, an unchanged edit and the direct command
	 * path all leave it true.
	 */
	private boolean bCancel = true;

	public ResDlgDBRepResource(Window parent, InterfaceExtOperate extOperate) {
		this(parent, extOperate, null);		
	}

	/**
	 * The manager and extOperate must be stored before putComponents, because jbInit passes both
	 * of them into the panel constructors.
	 */
	public ResDlgDBRepResource(Window parent, InterfaceExtOperate extOperate, ResPanelAllResManager resPanelAllResManager) {
		super(parent);
		this.resPanelAllResManager = resPanelAllResManager;
		mExtOperate = extOperate;
		putComponents();
	}

	/**
	 * jbInit must run first: the localization indexes tabs that jbInit adds, and setForNTResource
	 * needs the pnlResParam that jbInit creates.
	 */
	private void putComponents() {
		jbInit();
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
		// OK starts as the default button for Enter. setAllEnable(false) moves this role to
		// Cancel.
		getRootPane().setDefaultButton(btnOk);
		
		if (ResProduct.isSupportResourceCPUMem()) {
		}
	}

	private void jbInit() {

		setResizable(false);
		setModal(true);

		// The same value 16 is passed to initResDefault in initialize.
		pnlResParam = new ResPanelResourceParam(mExtOperate, true, 16);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor = new ResPanelDeepMonitor(mExtOperate);
		}
		pnlDBRepResource = new ResPanelDBRepTemplate(null, mExtOperate, false, false, resPanelAllResManager);

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);

		// layout
		setLayout(borderLayout);
		add(tpnlMain, BorderLayout.CENTER);
		add(pnlBtn, BorderLayout.SOUTH);
		add(pnlEast, BorderLayout.EAST);
		add(pnlWest, BorderLayout.WEST);

		// Tab order is resource, parameter, dependency, then deep monitor when supported, then
		// script. The title keys in installMutiLauguage and the tab indexes selected in
		// btnOk_actionPerformed rely on this order.
		tpnlMain.add(pnlResource, "SysService Resource");
		tpnlMain.add(pnlParam, "Resource parameter ");
		tpnlMain.add(pnlResourceDepend, "Resource depend");
		
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			tpnlMain.add(pnlDeepMonitor, "Deep Monitor");
		}
		if (ResProduct.isSupportResourceCPUMem()) {
		}
		tpnlMain.add(pnlScript, "Script");

		// pnlDetails layout .................

		pnlResource.setLayout(gridBagLayout1);
		pnlResource.add(pnlDBRepResource, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		pnlParam.setLayout(new GridBagLayout());
		pnlParam.add(pnlResParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 5, 5, 5), 0, 0));
		// The empty filler panel in row 1 has weighty 1.0, so it takes the spare height and keeps
		// the parameter panel at the top. The same pattern is repeated on the deep monitor,
		// dependency and script tabs.
		pnlParam.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(
						5, 5, 5, 5), 0, 0));
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlDeepMonitor.setLayout(new GridBagLayout());
			pnlDeepMonitor.add(pnlResDeepMonitor, new GridBagConstraints(0, 0,
					1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			pnlDeepMonitor.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1,
					1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
					new Insets(5, 5, 5, 5), 0, 0));
		}
		
		pnlResourceDepend.setLayout(new GridBagLayout());
		pnlResourceDepend.add(pnlResDepend, new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceDepend.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(5, 5, 5, 5), 0, 0));

		pnlScript.setLayout(gridBagLayout2);
		pnlScript.add(pnlResourceScript,new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(pnlScriptApp, new GridBagConstraints(0, 1, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(5, 5, 5, 5), 0, 0));

		// pnlBtm button layout .................
		pnlBtn.setLayout(gridBagLayout);
		// The filler has weightx 1.0 and a 195 pixel left inset, which pushes OK and Cancel to the
		// right edge.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 5, 10), 0, 0));

	}

	private void installMutiLauguage() {
		// Each pair maps a component to a language key. The dialog itself is keyed with the same
		// key as the first tab.
		Object[][] list = new Object[][] {
				{this, "TABBED_PANE_RESOURCE_DBREP_RES"}, 
				{btnOk, "BTN_OK"},
				{btnCancel, "BTN_CANCEL"} };
		ResLanguageTools.installMultiLanguage(list);
			
		Object[] tpList = null;
		// The key list must match the tabs added in jbInit, one key per tab in the same order. The
		// deep monitor key appears only when SUPPORT_DEEP_AGENT holds, and both CPU/memory
		// branches build identical lists.
		if (ResProduct.isSupportResourceCPUMem()) {
			if (ResProduct.SUPPORT_DEEP_AGENT()) {
				tpList = new Object[] {"TABBED_PANE_RESOURCE_DBREP_RES",
						"TABBED_PANE_RESOURCE_PARAM",
						"TB_RESOURCE_DEPEND_RES",
						"TABBED_PANE_DEEP_MONITOR",
						"TABBED_PANE_RESOURCE_SCRIPT"};
			} else {
				tpList = new Object[] {"TABBED_PANE_RESOURCE_DBREP_RES",
						"TABBED_PANE_RESOURCE_PARAM",
						"TB_RESOURCE_DEPEND_RES",
						"TABBED_PANE_RESOURCE_SCRIPT"};			
			}	
		} else {
			if (ResProduct.SUPPORT_DEEP_AGENT()) {
				tpList = new Object[] {"TABBED_PANE_RESOURCE_DBREP_RES",
						"TABBED_PANE_RESOURCE_PARAM",
						"TB_RESOURCE_DEPEND_RES",
						"TABBED_PANE_DEEP_MONITOR",
						"TABBED_PANE_RESOURCE_SCRIPT"};
			} else {
				tpList = new Object[] {"TABBED_PANE_RESOURCE_DBREP_RES",
						"TABBED_PANE_RESOURCE_PARAM",
						"TB_RESOURCE_DEPEND_RES",
						"TABBED_PANE_RESOURCE_SCRIPT"};			
			}		
		}
		
		ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain,
				tpList);
		
		// Height is always 830. Width is 520 for Chinese, 710 for Spanish and 780 for any other
		// language.
		if(ResLanguageTools.getLanguage() != ResLanguageTools.LANG_CHINESE) {
			if(ResLanguageTools.getLanguage() == ResLanguageTools.LANG_SPANISH){
				this.setPreferredSize(new Dimension(710, 830));
				this.setSize(710, 830);
			} else {
				this.setPreferredSize(new Dimension(780, 830));
				this.setSize(780, 830);
			}
		} else {
			this.setPreferredSize(new Dimension(520, 830));
			this.setSize(520, 830);
		}		
	}

	/**
	 * Each overload takes the host from server.host.
	 */
	public void initAsync(ResObject server, StructRsbGUID groupID,
					StructResBaseInfoList resInfoList, Boolean enModify) {
		initialize((ResHost)server.host, groupID, resInfoList, enModify);
	}	
	

	/**
	 * The group id is read from groupIdObj.tag_o and cast to StructRsbGUID.
	 */
	public void initAsync(ResObject server, ResObject groupIdObj,
			StructResBaseInfoList resInfoList, Boolean enModify) {
		initialize((ResHost)server.host, (StructRsbGUID)groupIdObj.tag_o, resInfoList, enModify);
	}	
    
    
	/**
	 * groupName is ignored, and enModify is always false, so this overload always sets up
	 * creation.
	 */
	public void initAsync(ResObject server, StructRsbGUID groupID, String groupName, StructResBaseInfoList resInfoList) {
		initialize((ResHost)server.host, groupID, resInfoList, false);
	}
		
	/**
	 * The deep monitor receives pnlDBRepResource.getResourceName() before
	 * pnlDBRepResource.initialize runs, so it gets whatever name the template panel holds at that
	 * moment. Later renames reach it through resNameChange.
	 */
	public void initialize(ResHost resHost, StructRsbGUID groupID,
			StructResBaseInfoList resInfoList, boolean enModify) {

		mResHost = resHost;
		mGroupID = groupID;
		isModify = enModify;

		pnlResParam.initResDefault(16);		

		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initialize(resHost, groupID, isModify, pnlDBRepResource.getResourceName());
		}

		pnlDBRepResource.initialize(resHost, groupID);

		if (ResProduct.isSupportResourceCPUMem()) {
		}

		pnlResDepend
				.initialize(
						7,
						resInfoList);

		pnlResourceScript.initialize(resHost, mExtOperate, isModify);
	}

	/**
	 * With a manager, the answer comes from the manager. Otherwise mExtOperate is asked with
	 * mResHost and mGroupID, so initialize should have run first.
	 */
	public boolean isHasMonitorInResGroup() {
		if (resPanelAllResManager != null) {
			return resPanelAllResManager.isHasServerMonitorLogin();
		} else {
			if (mExtOperate.isHasServerLogonByMonitor(mResHost, mGroupID)) {
				return true;
			}			
		}
		return false;
	}

	/**
	 * enModify only controls editability: isModify becomes true either way. Every panel is filled
	 * from the same struct. If the group has a monitor login, all fields are disabled even when
	 * enModify is true. Otherwise they are disabled only when enModify is false, and left as they
	 * are otherwise.
	 */
	public void initializeResource(StructResBase resource, boolean enModify) {
		
		isModify = true;		

		mResource = resource;
		mModifyResource = resource;

		pnlDBRepResource.initResFromStruct(resource, false);

		pnlResParam.initResFromStruct(resource);

		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initResFromStruct(resource);
		}

		if (ResProduct.isSupportResourceCPUMem()) {
			
			if(null != mGroupID) {
			}				
		}

		pnlResDepend.initResFromStruct(resource);

		pnlResourceScript.initResFromStruct(resource);

		if (isHasMonitorInResGroup()) {
			setAllEnable(false);
		} else if (!enModify) {
			setAllEnable(enModify);
		}
	}

	/**
	 * Disabling also turns off OK and makes Cancel the default button. Enabling again turns OK
	 * back on but does not restore it as the default button.
	 */
	public void setAllEnable(boolean enable) {
		pnlDBRepResource.setAllEnable(enable);
		pnlResParam.setAllEnable(enable);
		if (ResProduct.isSupportResourceCPUMem()) {
		}
		pnlResDepend.setAllEnable(enable);
		pnlResourceScript.setAllEnable(enable);

		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.setAllEnable(enable);
		}
		btnOk.setEnabled(enable);

		if (!enable) {
			getRootPane().setDefaultButton(btnCancel);
		}

	}

	private void btnOk_actionPerformed(java.awt.event.ActionEvent event) {
		
		if (ResProduct.isSupportResourceCPUMem() && null != mGroupID) {
		}

		// Depend Resource is OK?
		if (!pnlResDepend.validateDependRes(true)) {
			tpnlMain.setSelectedIndex(2);
			return;
		}

		// DB replication resource is OK?
		if (!pnlDBRepResource.validateResource(isModify, false, true)) {
			tpnlMain.setSelectedIndex(0);
			return;
		}
		
		// Script is OK?
		if (!pnlResourceScript.validateScriptParam()) {
			tpnlMain.setSelectedIndex(3);
			return;
		}		

		// collect the settings of all panels into a new resource
		mModifyResource = new StructResBase();
		pnlDBRepResource.saveResToStruct(mModifyResource);		
		pnlResParam.saveResToStruct(mModifyResource);
		
		pnlResDepend.saveResToStruct(mModifyResource);
		
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.saveResToStruct(mModifyResource);
		}
		pnlResourceScript.saveResToStruct(mModifyResource);

		// an unchanged resource needs no command
		if (isModify) {
			// The id and group are copied from the original before compare, so equal panel
			// settings count as unchanged. In that case the dialog closes with no command sent and
			// bCancel still true.
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupGUID(mResource.getResGroupGUID());

			if (mModifyResource.compare(mResource)) {
				
				if (ResProduct.isSupportResourceCPUMem()) {
				}
				this.setVisible(false);
				this.dispose();
				return;
			}
		} else {
			// A new resource is marked with id -1 and placed in the dialog's group.
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupGUID(mGroupID);
		}
		
		if(null != resPanelAllResManager){
			// The deep monitor configuration is committed only when the group id exists and
			// isValid returns true. Clearing bCancel then tells the manager to read getResBase.
			if(null != mGroupID && mGroupID.isValid() && ResProduct.SUPPORT_DEEP_AGENT()) {
				pnlResDeepMonitor.commitConfFile();
			}	
			
			this.setVisible(false);
			this.dispose();
			bCancel = false;
		} else {
			
			// result.tag_i starts at -1 and doResourceAsync sets it to 0 only on success, so the
			// dialog closes only then. The method is named by string, so renaming doResourceAsync
			// or changing its signature breaks this call.
			ResObject result = new ResObject();
			result.tag_i = -1;
			mExtOperate.execAsyncMethod(this, this,
					"doResourceAsync", new Object[]{result});
			if (result.tag_i == 0) {
				this.setVisible(false);
				this.dispose();
			}
		}
		
	}
	
	
	 /**
	  * It returns without touching result when no host is bound. The deep monitor configuration is
	  * committed before the command is sent.
	  */
	 public void doResourceAsync(ResObject result){

	    	if (mResHost == null) {
				return;
			}
	    	
			ResObject out = null;
			
			if (ResProduct.SUPPORT_DEEP_AGENT()) {
				pnlResDeepMonitor.commitConfFile();
			}
			
			if (isModify) {
				
				out = ResSys.executeCommand(mResHost,
						new StructResSysCmd(
								ResCmdId.KERNEL_CMD_MODIFY_RES, 
								mModifyResource)); 

				// A nonzero status shows an error message built from the failure code and returns,
				// leaving result at -1 so the dialog stays open.
				if (out.tag_i != 0) {
					String errorMessage = ResString
							.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(),
									null, out.tag_i, mResHost);
					ResComponentFactory.showErrorDialog(errorMessage);
					return;
				}
				
				result.tag_i = 0;
				
			} else {
				
				out = ResSys.executeCommand(mResHost, new StructResSysCmd(
								ResCmdId.KERNEL_CMD_CREATE_RES,
								mModifyResource));
				
				// A failed create returns without any message, and result stays -1.
				if (out.tag_i != 0) {// Resource may not be created
					return;
				}				
				
				// Resource is created
				boolean isCreateSuccess = (out.tag_i == 0);
				
				StructResGidRid resID = null;
				
				if (isCreateSuccess) {
					resID = (StructResGidRid) out.tag_o;

					boolean isSuccess = true;
					
					if (isSuccess) {
						result.tag_i = 0;
						return;
					}
				}
				
			}
	 }	
	
	/**
	 * This is null before initializeResource or OK has run. After initializeResource alone it is
	 * the same object that was passed in.
	 */
	public StructResBase getResBase() {
		return mModifyResource;
	}

	/**
	 * Forwards rename notices to the deep monitor tab only when that tab exists.
	 */
	public void resNameChange(String resName) {
		if (null != pnlResDeepMonitor) {
			pnlResDeepMonitor.resNameChange(resName);
		}
	}
	
	// override
	public void dispose() {
		
		if (ResProduct.isSupportResourceCPUMem() && null != mGroupID) {
		}
		super.dispose();
	}

	/*
	 * Implementation of InterfaceOnlineHelp
	 */
	public String getHelpPageName(Object obj) {
		// Without mExtOperate no help page name is available.
		if (mExtOperate != null) {
			return ResOperate.getResHelpPage(mExtOperate, "6");
		}
		return null;
	}

	/**
	 * Routes both button events to their handlers by comparing the event source.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}

	/**
	 * Closes without clearing bCancel, so isCancel still reports true.
	 */
	private void btnCancel_actionPerformed(java.awt.event.ActionEvent event) {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * A null struct counts as success and sends nothing. Otherwise the result is true only when
	 * the host returns status 0.
	 */
	private boolean sendRollbackCommand(int commandID, ResAbstractStruct struct) {
		if (struct == null) {
			return true;
		}

		ResObject out = ResSys.executeCommand(mResHost,
				new StructResSysCmd(commandID, struct));
		if (out.tag_i != 0) {
			return false;
		}
		return true;
	}
	public boolean isCancel()
	{
		return this.bCancel;
	}

	/**
	 * Forwards the host list to the template panel, which the constructor has already built.
	 */
	public void setHostList(Vector<ResHost> hosts)
	{
		pnlDBRepResource.setHostList(hosts);
	}
	
}
