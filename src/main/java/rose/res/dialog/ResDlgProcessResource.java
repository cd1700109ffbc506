/*
 * A modal dialog for creating or editing a single resource, whose settings are split across tab
 * panels (main settings, parameters, dependencies, optional deep monitor and CPU/memory monitor,
 * script). The constructor builds the panels and tabs; the caller must then call initialize
 * (directly or through initAsync) and, for an edit, initializeResource with the existing
 * StructResBase. On OK, every panel validates and then saves into a fresh mModifyResource. When a
 * ResPanelAllResManager was given, the dialog just closes and the caller reads getResBase and
 * isCancel. Otherwise doResourceAsync runs through mExtOperate.execAsyncMethod and sends create or
 * modify commands to mResHost.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Vector;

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
import rose.res.panel.ResPanelProcessResource;
import rose.res.panel.ResPanelResourceDepend;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelResourceScript;
import rose.res.panel.netAgent.StructNetAgentInfo;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResDlgProcessResource extends RDialog implements
		InterfaceOnlineHelp, InterfaceResNameChange {
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * Tabs are added in a fixed order in jbInit and later selected by index when validation fails,
	 * so adding or reordering a tab shifts those indexes and the title keys in
	 * installMutiLauguage.
	 */
	JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory.getComponent(JTabbedPane.class);

	JPanel pnlBtn  = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JButton btnCancel  = (JButton) ResComponentFactory.getComponent(JButton.class);

	JButton btnOk  = (JButton) ResComponentFactory.getComponent(JButton.class);

	JPanel pnlApp  = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlEast  = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlWest  = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlResource  = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlResourceParam  = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlResourceDepend = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlDeepMonitor = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlScriptApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	/**
	 * These panels are built in jbInit rather than here because their constructors need
	 * mExtOperate or resPanelAllResManager, which field initializers would still see as null.
	 */
	private ResPanelProcessResource pnlProcessResource = null;
	private ResPanelResourceParam pnlResParam = null;
	private ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();
	private ResPanelDeepMonitor pnlResDeepMonitor = null;
	private ResPanelResourceScript pnlResourceScript = new ResPanelResourceScript();
	private ResPanelMonCPUMemory pnlMonCPUMemory;

	private ResHost mResHost = null;

	/**
	 * A null group means no group exists yet: the CPU/memory tab is removed in initialize, and
	 * every monitor call below is guarded by a null check on this field.
	 */
	private StructRsbGUID mGroupID = null;

	/**
	 * Set in initialize and forced to true by initializeResource; it selects the modify path
	 * instead of the create path in btnOk_actionPerformed and doResourceAsync.
	 */
	private boolean isModify = false;

	/**
	 * mResource is the original structure being edited; mModifyResource is rebuilt from the panels
	 * on each OK press and compared against it.
	 */
	private StructResBase mResource = null;
	private StructResBase mModifyResource = null;
	private InterfaceExtOperate mExtOperate = null;
	private ResPanelAllResManager resPanelAllResManager;
	/**
	 * Stays true unless OK finishes on the resource-manager path, so a caller can tell a confirmed
	 * edit apart from a closed dialog.
	 */
	private boolean bCancel = true;
	private String mGroupName;
	/**
	 * Without a resource manager, pressing OK sends the kernel commands from this dialog itself.
	 */
	public ResDlgProcessResource(Window parent, InterfaceExtOperate extOperate) {
		this(parent,extOperate,null);
	}

	/**
	 * The fields must be assigned before putComponents, because jbInit passes both of them into
	 * the panel constructors.
	 */
	public ResDlgProcessResource(Window parent, InterfaceExtOperate extOperate,ResPanelAllResManager resPanelAllResManager) {
		super(parent);
		mExtOperate = extOperate;
		this.resPanelAllResManager = resPanelAllResManager;
		putComponents();
	}

	/**
	 * jbInit has to run before installMutiLauguage, which assigns tab titles by position to the
	 * tabs jbInit has just added.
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

		// OK is the Enter-key default; setAllEnable(false) switches the default to Cancel because
		// OK is disabled then.
		getRootPane().setDefaultButton(btnOk);
		if(ResProduct.isSupportResourceCPUMem()){
			// Once the window has closed, the CPU/memory panel is destroyed, but only when a group
			// was present and the panel was therefore initialized.
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					if( null != mGroupID ){
						pnlMonCPUMemory.destroy();
						super.windowClosing(e);
					}
				}
			});
		}
	}

	/**
	 * Panels that depend on a product flag are created, added as tabs and laid out only under that
	 * same flag, so pnlResDeepMonitor stays null when deep agent support is off.
	 */
	private void jbInit() {
		setResizable(false);
		setModal(true);
		pnlProcessResource = new ResPanelProcessResource(resPanelAllResManager,this);
		pnlResParam = new ResPanelResourceParam(mExtOperate, true, 6);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor = new ResPanelDeepMonitor(mExtOperate);
		}
		pnlMonCPUMemory = new ResPanelMonCPUMemory(this,mExtOperate);

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);

		setLayout(borderLayout);
		add(tpnlMain, BorderLayout.CENTER);
		add(pnlBtn, BorderLayout.SOUTH);
		add(pnlEast, BorderLayout.EAST);
		add(pnlWest, BorderLayout.WEST);
		tpnlMain.add(pnlResource, "FileShare Resource");
		tpnlMain.add(pnlResourceParam, "Resource parameter");
		tpnlMain.add(pnlResourceDepend, "Resource depend");
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			tpnlMain.add(pnlDeepMonitor, "Deep Monitor");
		}
		if(ResProduct.isSupportResourceCPUMem()){
			tpnlMain.add(pnlMonCPUMemory, "CPU Memory Monitor");
		}
		tpnlMain.add(pnlScript, "Script");

		pnlResource.setLayout(gridBagLayout1);
		pnlResource.add(pnlProcessResource, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceParam.setLayout(gridBagLayout2);
		pnlResourceParam.add(pnlResParam, new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		// This empty filler panel takes all vertical weight (1.0), which keeps the real panel
		// above it pinned to the top of the tab; the same pattern is repeated for the other tabs.
		pnlResourceParam.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

		pnlResourceDepend.setLayout(gridBagLayout4);
		pnlResourceDepend.add(pnlResDepend, new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceDepend.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlDeepMonitor.setLayout(new GridBagLayout());
			pnlDeepMonitor.add(pnlResDeepMonitor, new GridBagConstraints(0, 0, 1, 1,
					1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(5, 5, 5, 5), 0, 0));
			pnlDeepMonitor.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1,
					1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		}

		pnlScript.setLayout(gridBagLayout3);
		pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(pnlScriptApp, new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

		pnlBtn.setLayout(gridBagLayout);

		// pnlApp takes all horizontal weight and has a 195-pixel left inset, so it pushes OK and
		// Cancel to the right edge of the button row.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 5, 10), 0, 0));
	}

	/**
	 * Replaces the hard-coded texts with localized ones and sizes the dialog for the current
	 * language.
	 */
	private void installMutiLauguage() {
		Object[][] list = new Object[][] { { this, "DLG_PROCESS_RESOURCE_TITLE" },
				{ btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" } };
		ResLanguageTools.installMultiLanguage(list);

		Object[] tpList =null;
		// The key list must match the tabs added in jbInit in both count and order under the same
		// two flags; with both flags off there are four keys for the four tabs main, parameter,
		// depend and script.
		if(ResProduct.isSupportResourceCPUMem()){
			if(ResProduct.SUPPORT_DEEP_AGENT()){
				tpList = new Object[] { "TABBED_PANE_RESOURCE_PROCESS_RES",
						"TABBED_PANE_RESOURCE_PARAM", "TB_RESOURCE_DEPEND_RES", "TABBED_PANE_DEEP_MONITOR",
						"TABBED_PANE_RESOURCE_CPU_MEM_MON","TABBED_PANE_RESOURCE_SCRIPT" };
			}else{
				tpList = new Object[] { "TABBED_PANE_RESOURCE_PROCESS_RES",
						"TABBED_PANE_RESOURCE_PARAM", "TB_RESOURCE_DEPEND_RES",
						"TABBED_PANE_RESOURCE_CPU_MEM_MON","TABBED_PANE_RESOURCE_SCRIPT" };

			}
		}else{
			if(ResProduct.SUPPORT_DEEP_AGENT()){
				tpList = new Object[] { "TABBED_PANE_RESOURCE_PROCESS_RES",
						"TABBED_PANE_RESOURCE_PARAM", "TB_RESOURCE_DEPEND_RES", "TABBED_PANE_DEEP_MONITOR",
						"TABBED_PANE_RESOURCE_SCRIPT" };
			}else{
				tpList = new Object[] { "TABBED_PANE_RESOURCE_PROCESS_RES",
						"TABBED_PANE_RESOURCE_PARAM", "TB_RESOURCE_DEPEND_RES",
						"TABBED_PANE_RESOURCE_SCRIPT" };
			}
		}
		ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
		// Sizes depend on language: Chinese gets 520x545, Spanish 710x560 and every other language
		// 780x560.
		if (ResLanguageTools.getLanguage() != ResLanguageTools.LANG_CHINESE) {
			if(ResLanguageTools.getLanguage()==ResLanguageTools.LANG_SPANISH){
				this.setPreferredSize(new Dimension(710, 560));
				this.setSize(710, 560);
			}else{
				this.setPreferredSize(new Dimension(780, 560));
				this.setSize(780, 560);
			}
		} else {
			this.setPreferredSize(new Dimension(520, 545));
			this.setSize(520, 545);
		}
	}

	/**
	 * Adapter for asynchronous callers: it takes the host from server.host and unboxes enModify,
	 * so a null Boolean throws a NullPointerException.
	 */
	public void initAsync(ResObject server, StructRsbGUID groupID,
			StructResBaseInfoList resInfoList, Boolean enModify) {
		initialize((ResHost) server.host, groupID, resInfoList,
				enModify.booleanValue());
	}

	/**
	 * Same as the other overload, except that the group GUID is read from groupIdObj.tag_o.
	 */
	public void initAsync(ResObject server, ResObject groupIdObj, StructResBaseInfoList resInfoList,
			Boolean enModify) {
		initialize((ResHost) server.host, (StructRsbGUID)groupIdObj.tag_o, resInfoList,
				enModify.booleanValue());
	}

	/**
	 * Must run before initializeResource and before OK can be pressed, since it stores mResHost
	 * and mGroupID, which every later step reads.
	 */
	public void initialize(ResHost resHost, StructRsbGUID groupID,
			StructResBaseInfoList resInfoList, boolean enModify) {
		this.mResHost = resHost;
		this.mGroupID = groupID;
		this.isModify = enModify;

		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initialize(resHost, groupID, isModify, pnlProcessResource.getResourceName());

		}

		pnlProcessResource.initialize(resHost, mExtOperate, groupID, resInfoList);
		pnlResParam.initResDefault(6);
		// Default parameters come from the group type that mExtOperate reports for this host and
		// group.
		pnlResParam.updateDefaultParam(mExtOperate.getResourceGroupType(resHost, groupID));
		pnlResDepend.initialize(7, resInfoList);
		if(ResProduct.isSupportResourceCPUMem()){
			if(null != groupID){
			pnlMonCPUMemory.initialize(resHost, groupID, isModify,6);
			}else{
				// Without a group the CPU/memory tab is dropped; titles have already been set, and
				// because this is not the last tab, the tabs after it move down one index.
				tpnlMain.remove(pnlMonCPUMemory);
			}
		}
		pnlResourceScript.initialize(resHost, mExtOperate);
	}
	/**
	 * Returns true when the group already has a server logon by a monitor: it asks the resource
	 * manager when one exists, and otherwise mExtOperate for this host and group.
	 */
	public boolean isHasMonitorInResGroup(){
		if(resPanelAllResManager != null){
			return resPanelAllResManager.isHasServerMonitorLogin();
		}else{
			if (mExtOperate.isHasServerLogonByMonitor(mResHost, mGroupID)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Fills every panel from an existing resource. isModify is set to true whatever enModify is,
	 * so enModify only decides whether the fields stay editable.
	 */
	public void initializeResource(StructResBase resource, boolean enModify) {
		this.isModify = true;

		this.mResource = resource;

		pnlProcessResource.initResFromStruct(resource);
		pnlResParam.initResFromStruct(resource);
		pnlResDepend.initResFromStruct(resource);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initResFromStruct(resource);
		}
		if(ResProduct.isSupportResourceCPUMem()){
			if(null != mGroupID){
			pnlMonCPUMemory.initializeFromStruct(resource);
			}
		}
		this.pnlResourceScript.initResFromStruct(resource);

		// A monitor logon takes precedence: fields are locked even when enModify is true, and they
		// are only disabled explicitly when enModify is false.
		if (isHasMonitorInResGroup()) {
			setAllEnable(false);
		} else if(!enModify){
			setAllEnable(enModify);
		}
	}


	/**
	 * Applies the same enabled state to every panel that was created and to the OK button; the
	 * deep monitor panel is touched only when its flag is on, because it is null otherwise.
	 */
	public void setAllEnable(boolean enable) {
		pnlProcessResource.setAllEnable(enable);
		pnlResParam.setAllEnable(enable);
		pnlResDepend.setAllEnable(enable);
		if(ResProduct.isSupportResourceCPUMem()){
			pnlMonCPUMemory.setAllEnabled(enable);
		}
		pnlResourceScript.setAllEnable(enable);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.setAllEnable(enable);
		}
		btnOk.setEnabled(enable);
		if(!enable){
			this.getRootPane().setDefaultButton(btnCancel);
		}
	}

	/**
	 * Validates the panels in order, and the first failure switches to a tab index and returns
	 * with the dialog still open. Then a new StructResBase is filled by every panel in turn.
	 */
	private void btnOk_actionPerformed(ActionEvent event) {
		if (!pnlProcessResource.validateResource(isModify)) {
			tpnlMain.setSelectedIndex(0);
			return;
		}
		if (!pnlResDepend.validateDependRes(true)) {
			tpnlMain.setSelectedIndex(2);
			return;
		}
		if(ResProduct.isSupportResourceCPUMem()){
			if(null != mGroupID){
				if (!pnlMonCPUMemory.validateResource()){
					tpnlMain.setSelectedIndex(2);
					return ;
				}
			}
		}
		//脚本参数检测
		if(!pnlResourceScript.validateScriptParam())
		{
			tpnlMain.setSelectedIndex(3);
			return ;
		}
		this.mModifyResource = new StructResBase();
		pnlProcessResource.saveResToStruct(mModifyResource);
		pnlResParam.saveResToStruct(mModifyResource);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.saveResToStruct(mModifyResource);
		}
		pnlResDepend.saveResToStruct(mModifyResource);
		if(ResProduct.isSupportResourceCPUMem()){
			if(null != mGroupID){
			pnlMonCPUMemory.saveResToStruct(mModifyResource);
			}
		}
		pnlResourceScript.saveResToStruct(mModifyResource);
		// An edit keeps the original resource id and group GUID so that compare and the later
		// modify command refer to the same resource.
		if (isModify) {
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupGUID(mResource.getResGroupGUID());
			
			//判断 mModifyResource 跟mResource 配置是否一样
			if(!ResProduct.isAnchor() && mModifyResource.compare(mResource) || ResProduct.isAnchor() && null == mModifyResource.getDnsConfMap() &&
					mModifyResource.compare(mResource))
			{
				if(ResProduct.isSupportResourceCPUMem()){
					pnlMonCPUMemory.commitMonitorData();
				}
				setVisible(false);
				dispose();
				return;
			}	
		} else {
			// A new resource gets id -1 and the group chosen in initialize.
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupGUID(this.mGroupID);
		}
		//资源集内编辑资源
		if(null!=resPanelAllResManager){
			if( null != mGroupID && mGroupID.isValid() && ResProduct.SUPPORT_DEEP_AGENT() ){
				pnlResDeepMonitor.commitConfFile();
			}
			if(ResProduct.isSupportCECNetAgent()){
				this.commitNetAgentConf();
			}
			setVisible(false);
			dispose();
			bCancel = false;
			return;
		}
		// tag_i starts at -1 and is read right after execAsyncMethod returns; the dialog closes
		// only when doResourceAsync has set it to 0, and any failure leaves the dialog open for
		// another try.
		ResObject result = new ResObject();
		result.tag_i = -1;
		mExtOperate.execAsyncMethod(this, this, "doResourceAsync",
				new Object[] { result });
		if (result.tag_i == 0) {
			// When this product flag is set, a background thread asks mExtOperate to back up the
			// configuration for this host and group, so the dialog can close without waiting.
			if(ResProduct.isSupportHikRobot()){
				final InterfaceExtOperate mExtOperate = this.mExtOperate;
				new Thread(new Runnable() {
					@Override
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
	 * Returns the first cluster server whose GUID differs from mResHost's, or null when the list
	 * holds no other server.
	 */
	private ResHost getOtherResHost()
	{
		Vector<ResHost> mResHosts = this.mExtOperate.getClusterAllServer();
		
		for(ResHost resHost : mResHosts)
		{
			if(!resHost.getServerGUID().isEqual(this.mResHost.getServerGUID()))
			{
				return resHost;
			}
		}
		return null;
	}
	
	/**
	 * Sends net agent config files, only for resources of type 6. The first list entry goes to
	 * mResHost, and every later entry goes to the same other cluster server; for example, with
	 * three entries, entries 1 and 2 both go to that one server. Entries after the first are
	 * skipped when no other server exists. A failure shows an error but the loop keeps going.
	 */
	private void commitNetAgentConf(){
		if(mModifyResource.getResType() == 6)
		{
			StructResProcessData process = (StructResProcessData)mModifyResource.getPrivateData();
			List<StructNetAgentInfo> netAgentList = process.getNetAgentInfoList();
			ResObject out = null;
			if(netAgentList.size() > 0){
				StructAgentConfFile agentConfFile = new StructAgentConfFile();
				for(int i=0;i<netAgentList.size();i++){
					if(i == 0){
					agentConfFile.setPath(netAgentList.get(i).getFilePath());
					agentConfFile.setFile(netAgentList.get(i).getFileContent());
					agentConfFile.setResGroupID(mGroupID);
					out = ResSys.executeCommand(mResHost,new StructResSysCmd( ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile ));
					if(out.tag_i != 0)
					{
						String strMsg = ResLanguage.msgbox_set_script_failed.toString();
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, mResHost));
					}
					}else{
						if(null != getOtherResHost()){
						agentConfFile = new StructAgentConfFile();
						agentConfFile.setPath(netAgentList.get(i).getFilePath());
						agentConfFile.setFile(netAgentList.get(i).getFileContent());
						agentConfFile.setResGroupID(mGroupID);
						out = ResSys.executeCommand(getOtherResHost(),new StructResSysCmd( ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile ));
						if(out.tag_i != 0)
						{
							String strMsg = ResLanguage.msgbox_set_script_failed.toString();
							ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, mResHost));
						}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs through execAsyncMethod and reports success only by setting result.tag_i to 0. Without
	 * a host the dialog closes and no command is sent.
	 */
	public void doResourceAsync(ResObject result) {
		if (mResHost == null) {
			setVisible(false);
			dispose();
			return;
		}
		ResObject out = null;
		if(ResProduct.SUPPORT_DEEP_AGENT()){
			pnlResDeepMonitor.commitConfFile();
		}
		// Edit path: config files first; any DNS config failure aborts before the modify command,
		// leaving tag_i at -1.
		if (isModify) {
			this.commitNetAgentConf();
			Map<ResHost, StructAgentConfFile> dnsConfMap = mModifyResource.getDnsConfMap();
			if (null != dnsConfMap) {
				for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet()) {
					StructAgentConfFile agentConfFile = entry.getValue();
					agentConfFile.setResGroupID(mGroupID);
					out = ResSys.executeCommand(entry.getKey(), new StructResSysCmd( ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile ));
					if( out.tag_i != 0 ){
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i , mResHost));
						return ;
					}
				}
			}
			// compare is checked only after the config files are sent, so a change limited to
			// those files succeeds without a modify command.
			if(mModifyResource.compare(mResource)){
				if(ResProduct.isSupportResourceCPUMem()){
					pnlMonCPUMemory.commitMonitorData();
				}
				result.tag_i = 0;
				return;
			}
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(
					ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyResource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i , mResHost));
				return;
			}

			if(ResProduct.isSupportResourceCPUMem()){
				pnlMonCPUMemory.commitMonitorData();
			}
			result.tag_i = 0;
		
		} else {
			// Create path: unlike the edit path, DNS config failures are reported, but the create
			// command is still sent.
			Map<ResHost, StructAgentConfFile> dnsConfMap = mModifyResource.getDnsConfMap();
			if (null != dnsConfMap) {
				for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet()) {
					StructAgentConfFile agentConfFile = entry.getValue();
					agentConfFile.setResGroupID(mGroupID);
					out = ResSys.executeCommand(entry.getKey(), new StructResSysCmd( ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, agentConfFile ));
					if( out.tag_i != 0 ){
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null,out.tag_i, mResHost));
					}
				}
			}
			StructResGidRid structResGidRid = null;
			// On success, tag_o holds the group and resource ids of the new resource, which are
			// needed to delete it again.
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, mModifyResource));
			boolean isCreateSuccess = ( out.tag_i == 0 );
			if( isCreateSuccess ){
				structResGidRid = (StructResGidRid) out.tag_o;
				boolean isSuccess = true;
				// The monitor panel receives the final name, group and host before committing,
				// because those were not known when it was initialized.
				if(ResProduct.isSupportResourceCPUMem()){
					pnlMonCPUMemory.setResName(mModifyResource.getResourceName());
					pnlMonCPUMemory.setResGroupId(mGroupID);
					pnlMonCPUMemory.setResHost(mResHost);
					isSuccess = pnlMonCPUMemory.commitMonitorData();
				}
				if( isSuccess ){
					result.tag_i = 0;
					return;
				}
			}
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,out.tag_i, mResHost));
			//创建资源成功但创建资源监控失败时，发送回滚命令
			if (isCreateSuccess) {
				sendRollbackCommand( ResCmdId.KERNEL_CMD_DEL_RES, structResGidRid );
			}
		}
	}
	/**
	 * True unless OK completed on the resource-manager path.
	 */
	public boolean isCancel(){
		return bCancel;
	}

	/**
	 * Null until OK has passed validation at least once.
	 */
	public StructResBase getResBase() {
		return mModifyResource;
	}

	private void btnCancel_actionPerformed(ActionEvent event) {
		setVisible(false);
		dispose();
	}

	/**
	 * Every close path calls this, so the CPU/memory panel is destroyed whenever a group exists,
	 * whether the dialog closed by OK, by Cancel or from doResourceAsync.
	 */
	@Override
	public void dispose() {
		if(ResProduct.isSupportResourceCPUMem()){
			if( null!= mGroupID ){
				pnlMonCPUMemory.destroy();
			}
		}
		super.dispose();
	}

	/**
	 * Routes the two button events by their source; any other source is ignored.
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
	 * Returns an empty string when no mExtOperate was given.
	 */
	public String getHelpPageName(Object object) {
		if(this.mExtOperate != null){
			return ResOperate.getResHelpPage(mExtOperate,"7");
		}
		return "";
	}

	/**
	 * A null struct counts as success with nothing sent; otherwise the result is true only when
	 * the command returned 0. The one caller does not check the result.
	 */
	private boolean sendRollbackCommand(int command, ResAbstractStruct struct)
	{
		if( struct == null ){
			return true;
		}
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(command, struct));
		if (out.tag_i != 0) {
			return false ;
		}
		return true ;
	}
	/**
	 * Forwards the new name only when the deep monitor panel exists, that is, when deep agent
	 * support is on.
	 */
	@Override
	public void resNameChange(String resName) {
		if(null != pnlResDeepMonitor){
			pnlResDeepMonitor.resNameChange(resName);
		}

	}

	/**
	 * Stores the name and passes it on to the main resource panel.
	 */
	public void setResGroupName(String resGroupName) {
		mGroupName = resGroupName;
		pnlProcessResource.setGroupName(resGroupName);
	}
}
