/*
 * A modal dialog for creating or editing an IP resource, organised in tabs: NIC group and IP
 * settings, resource parameters, resource dependencies (OemGeek products only) and script
 * parameters. The caller constructs it, calls one of the initialize or initAsync methods, and
 * calls initializeResource as well when editing. On OK, the panels are validated in tab order and
 * copied into a new StructResBase. The selected servers are then compared with the original server
 * list to decide, per server, whether to create, modify or delete the NIC group. Committing goes
 * either through a supplied InterfaceAllResManager, which commits only the NIC group, or through
 * doResourceAsync, which also sends the create or modify resource command. Afterwards the caller
 * reads isCancel and getResBase.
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
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelIPResource;
import rose.res.panel.ResPanelResourceDepend;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelResourceScript;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.nicGroup.ResPanelNicGroupServerNicSet;

public class ResDlgIPResource extends RDialog implements InterfaceOnlineHelp{

	private static final long serialVersionUID = 1L;

	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();

	JTabbedPane tpnlMain = (JTabbedPane)ResComponentFactory.getComponent(JTabbedPane.class);
	JPanel pnlBtn = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton)ResComponentFactory.getComponent(JButton.class);
	JButton btnOk = (JButton)ResComponentFactory.getComponent(JButton.class);
	JPanel panelApp = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWest = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlIP = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlIPApp = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlScriptParam = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlParamApp = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlResParam = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlResourceDepend = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	/**
	 * This literal title is only a placeholder; installMutiLauguage replaces it through its
	 * language key.
	 */
	TitledBorder tbNicGroup = new TitledBorder("Nic Group Congfiguration");

	private ResPanelNicGroupServerNicSet pnlNicGroup;
	private ResPanelIPResource pnlIPResource = null;
	private ResPanelResourceScript pnlResourceScript = new ResPanelResourceScript();
	private ResPanelResourceParam pnlResourceParam = null;
	private ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();
	/**
	 * mGroupID stays null when the dialog is initialized from a server list rather than a group
	 * id.
	 */
	private ResHost mResHost = null;
	private StructRsbGUID mGroupID = null;

	private boolean isModify = false;
	/**
	 * mIPResource is the resource being edited; mModifyIPResource is rebuilt from the panels on
	 * every OK and is what getResBase returns.
	 */
	private StructResBase mIPResource = null;
	private StructResBase mModifyIPResource = null;

	private InterfaceExtOperate mExtOperate;
	private InterfaceAllResManager interfaceAllResManager;
	/**
	 * srvList is null when the group-id overload of initialize is used.
	 */
	private Vector<ResHost> srvList;
	/**
	 * bCancel becomes false only on the InterfaceAllResManager commit path in
	 * btnOk_actionPerformed.
	 */
	private boolean bCancel = true;
	private Vector<ResObject> srvObjList = new Vector<ResObject>();

	/**
	 * These bit flags are OR-ed into ResObject.tag_l of the selected servers by compareServer.
	 * nicGroupCommit then tests ADD before MODIFY.
	 */
	private static final int OP_TYPE_INVALID = -1;
	private static final int OP_TYPE_MODIFY = 1;
	private static final int OP_TYPE_ADD = 1 << 1;
	private static final int OP_CHECK_ONLINE_OWNER = 1 << 2;

	/**
	 * hmNicGroup maps each host to the NIC group it already holds for this resource, as found by
	 * initializeResource. A host with no entry is treated as needing an add. mNicGroup keeps the
	 * last match found and stays null for a new resource, which makes compareServer generate a
	 * fresh group id and name.
	 */
	private HashMap<ResHost,StructNicGroup> hmNicGroup = new HashMap<ResHost,StructNicGroup>();
	private StructNicGroup mNicGroup = null;

	/**
	 * The manager is null here, so OK commits through the execAsyncMethod path instead of the
	 * manager path.
	 */
	public ResDlgIPResource(Window parent,InterfaceExtOperate extOperate)
	{
		this(parent,extOperate,null);
	}

	/**
	 * The sub-panels need extOperate and the manager, so they are built before putComponents lays
	 * them out.
	 */
	public ResDlgIPResource(Window parent,InterfaceExtOperate extOperate,InterfaceAllResManager interfaceAllResManager)
	{
		super(parent);

		this.interfaceAllResManager = interfaceAllResManager;
		this.mExtOperate = extOperate;
		this.pnlNicGroup = new ResPanelNicGroupServerNicSet(extOperate,0);
		this.pnlIPResource =new ResPanelIPResource(false,interfaceAllResManager);
		this.pnlResourceParam = new ResPanelResourceParam(extOperate,0);
		putComponents();
	}

	/**
	 * Layout must exist before language keys are applied to the title, the buttons and the tab
	 * titles. OK is the initial default button; setAllEnable(false) later moves the default to
	 * Cancel.
	 */
	private void putComponents()
	{
		jbInit();
		installMutiLauguage();

		SymAction symAction = new SymAction();
		this.btnOk.addActionListener(symAction);
		this.btnCancel.addActionListener(symAction);

		this.btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        this.btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        this.btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

        this.btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        this.btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        this.btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

        this.getRootPane().setDefaultButton(btnOk);
	}

	private void jbInit()
	{

		setResizable(false);
		setModal(true);

		if (ResLanguageTools.isLang_spanish())
		{
			// . Spanish Language
			setPreferredSize(new Dimension(700, 839));
			setSize(new Dimension(700, 839));
		}
		else
		{
			// . Default Language: English
			setPreferredSize(new Dimension(700, 839));
			setSize(new Dimension(700, 839));
		}

		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(79);// 'O'

		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(67);// 'C'

		this.setLayout(borderLayout);
		this.add(tpnlMain, BorderLayout.CENTER);
		this.add(pnlBtn, BorderLayout.SOUTH);
		this.add(pnlEast, BorderLayout.EAST);
		this.add(pnlWest, BorderLayout.WEST);

		// Tab indexes matter: 0 is IP, 1 is parameters, 2 is dependencies, 3 is scripts. When the
		// dependency tab is removed, scripts move to index 2. This is why initialize and
		// btnOk_actionPerformed test getComponent(2) against pnlResourceDepend to see whether
		// dependencies are shown.
		tpnlMain.add(pnlIP, "IP Resource");
		tpnlMain.add(pnlResParam, "Resource Param");
		tpnlMain.add(pnlResourceDepend, "Resource depend");
		tpnlMain.add(pnlScriptParam, "Script Param");

		pnlIP.setLayout(gridBagLayout1);
		pnlNicGroup.hideNicGroupInfo();
		pnlIPResource.hideResNameInfo();
		pnlNicGroup.setBorder(this.tbNicGroup);
		pnlIP.add(pnlNicGroup,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,0));

		pnlIP.add(pnlIPResource,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0,0));

		// This empty filler row takes all the extra height (weighty 1.0), keeping the NIC group
		// and IP panels at the top of the tab.
		pnlIP.add(new JPanel(),new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0,0));

		pnlScriptParam.setLayout(gridBagLayout2);
		pnlScriptParam.add(pnlResourceScript,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0,0));

		pnlScriptParam.add(pnlParamApp,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,0));
		// . resource depend
		pnlResourceDepend.setLayout(gridBagLayout4);
		pnlResourceDepend.add(pnlResDepend,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0,0));

		pnlResourceDepend.add(new JPanel(),new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,0));

		// . res group param
		if(ResConst.IS_ALIAS_ALLOW_RESOURCE_PARAM){
			pnlResParam.setLayout(gridBagLayout3);
			pnlResParam.add(pnlResourceParam,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0,0));
			pnlResParam.add((JPanel)ResComponentFactory.getComponent(JPanel.class),new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,0));
		}

		pnlBtn.setLayout(gridBagLayout);
		// panelApp takes all the spare width (weightx 1.0), which pushes OK and Cancel to the
		// right edge.
		pnlBtn.add(panelApp,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0,0));
		pnlBtn.add(btnOk,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0,0));
		pnlBtn.add(btnCancel,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0,0));

		// On products other than OemGeek the dependency tab is removed, leaving three tabs.
		if (!ResProduct.isOemGeek()) {
			tpnlMain.remove(pnlResourceDepend);
			repaint();
		}
	}

	private void installMutiLauguage() {
		Object[][] list = {
			{this, "DLG_IP_RESOURCE_TITLE"},
			{btnOk, "BTN_OK"},
			{btnCancel,"BTN_CANCEL"},
			{tbNicGroup, "DLG_NIC_GROUP_PROPERTY_TB_NIC_GROUP_CONFIG"},
		};
		ResLanguageTools.installMultiLanguage(list);

		// The number and order of title keys must match the tabs actually present: four with the
		// dependency tab, three without it.
		if (ResProduct.isOemGeek()) {
			Object[] tpList = {
				"TABBED_PANE_RESOURCE_IP_RES",
				"TABBED_PANE_RESOURCE_PARAM",
				"TB_RESOURCE_DEPEND_RES",
				"TABBED_PANE_RESOURCE_SCRIPT",
			};
			ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
		} else {
			Object[] tpList = {
				"TABBED_PANE_RESOURCE_IP_RES",
				"TABBED_PANE_RESOURCE_PARAM",
				"TABBED_PANE_RESOURCE_SCRIPT",
			};
			ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
		}

	}

	/**
	 * hostIdList.tag_o must hold a Vector of ResHost and server.host must be a ResHost. These
	 * casts fail at run time otherwise.
	 */
	public void initAsync(ResObject server, ResObject hostIdList, StructResBaseInfoList resInfoList) {
		initialize((ResHost) server.host, (Vector<ResHost>) hostIdList.tag_o, resInfoList);
	}

	// . async
	public void initAsync(ResObject server, StructRsbGUID resGroupID, StructResBaseInfoList resInfoList)
	{
		initialize((ResHost) server.host, resGroupID, resInfoList);
	}

	// . new
	private void initialize(ResHost resHost,Vector<ResHost> srvList, StructResBaseInfoList resInfoList) {

		initialize(resHost, srvList, null, resInfoList);
	}

	public void initialize(ResHost resHost,StructRsbGUID guid, StructResBaseInfoList resInfoList) {
		initialize(resHost, null, guid, resInfoList);
	}

	/**
	 * Each call rebuilds srvObjList, wrapping each server with its name. That list is both what
	 * the NIC panel shows and the baseline compareServer uses to tell removed, added and kept
	 * servers apart.
	 */
	public void initialize(ResHost resHost,Vector<ResHost> srvList,StructRsbGUID guid, StructResBaseInfoList resInfoList) {
		mResHost = resHost;
		mGroupID = guid;
		this.srvList = srvList;
		// . 添加集群服务器列表
		srvObjList.clear();
		// srvList is null when the overload taking a group id is used; the loop then adds no
		// servers.
		for (int i = 0; null != srvList && i < srvList.size(); i++) {
			ResObject obj = new ResObject();
			obj.host = srvList.get(i);
			obj.tag_s = srvList.get(i).getServerName();
			srvObjList.add(obj);
		}
		pnlNicGroup.initServerList(srvObjList);
		pnlIPResource.initialize(mExtOperate,resHost, srvList,mGroupID);
		// . 资源组参数
		pnlResourceParam.initResDefault(0);

		// The dependency panel is initialized only when its tab is still present; the 7 is passed
		// on unchanged.
		if (tpnlMain.getComponent(2) == pnlResourceDepend) {
			pnlResDepend.initialize(7, resInfoList);
		}
		// . 脚本
		pnlResourceScript.initialize(resHost,mExtOperate);
	}

	/**
	 * With no group id, this checks each server in srvList, so srvList must be non-null on that
	 * path. With a group id, the check is delegated to mExtOperate for this host and group.
	 */
	public boolean isHasMonitorInResGroup()
	{
		if (null == this.mGroupID) {
			for (int i = 0; i < this.srvList.size(); i++) {
				if (this.srvList.get(i).isMonitorLogon()) {
					return true;
				}
			}
			return false;
		}
		else {
			// . only self
			return mExtOperate.isHasServerLogonByMonitor(this.mResHost, this.mGroupID);
		}
	}

	/**
	 * isModify is set even when enModify is false, so OK still takes the modify path whenever the
	 * button is enabled. The loop walks srvList, so the dialog must have been initialized with a
	 * server list.
	 */
	public void initializeResource(StructResBase resource, boolean enModify) {
		this.isModify = true;
		this.mIPResource = resource;
		boolean initSuccess = pnlIPResource.initResFromStruct(resource);
		Vector<StructNicGroup> nicList = new Vector<StructNicGroup>();
		StructResIpData IPRes = (StructResIpData)resource.getPrivateData();
		StructRsbGUID nicGroupId = IPRes.getNicGroupId();
		Vector<ResObject> nicOnlineSrvList = new Vector<ResObject>();
		// For each server, this collects it into nicOnlineSrvList when a resource using this NIC
		// group is online in a group that server owns. It also records the server's copy of the
		// NIC group in hmNicGroup.
		for (ResHost tmpHost:srvList) {
			StructNicGroupList nicGroupList = ResSys.getNicGroupList(tmpHost, false);
			Vector<StructResBaseInfo> vecResList = null;
			vecResList = ResOperate.getDiskOrNicGroupInUse(tmpHost, nicGroupId, 0);
			for (int j = 0; j < vecResList.size(); j++) {
				StructResBaseInfo resInfo = vecResList.get(j);
				StructResStatus resStatus = ResOperate.getResourceStatus(tmpHost, resInfo.getResGroupId(), resInfo.getResourceId());
				if (null != resStatus) {
					if (resStatus.isOnlineStatus()) {
						// . get group status
						StructResGroupStatus resGroupStatus = ResOperate.getResourceGroupStatus(tmpHost, resInfo.getResGroupId());
						if (null != resGroupStatus) {
							if (ResSys.isOwner(resGroupStatus)) {
								ResObject obj = new ResObject();
								obj.host = tmpHost;
								obj.tag_s = tmpHost.getServerName();
								if (!nicOnlineSrvList.contains(obj)) {
									nicOnlineSrvList.add(obj);
								}
							}
						}
					}
				}
			}

			if (null != nicGroupList) {
				StructNicGroup nicGroup = nicGroupList.getNicGroup(nicGroupId);
				if (null != nicGroup) {
					nicList.add(nicGroup);
					hmNicGroup.put(tmpHost, nicGroup);
					mNicGroup = nicGroup;
				}
			}

		}

		pnlResourceScript.initResFromStruct(resource);
		pnlResourceParam.initResFromStruct(resource);
		pnlResDepend.initResFromStruct(resource);

		// . 所属的资源组，只要>=1个服务器是MonitorLogon()，就不允许修改任何内容
		boolean isMonitor = this.isHasMonitorInResGroup();

		// Editing is blocked when loading failed or any server is logged on by a monitor.
		// Otherwise enModify decides. When enModify is true, the panels keep whatever enabled
		// state they already have.
		if (!initSuccess || isMonitor)
		{
			this.setAllEnable(false);
		}
		// 根据资源权限设置确定是否使用已经配置的IP地址
		else if(!enModify)
		{
			this.setAllEnable(enModify);
		}

		// The NIC panel receives every server, a copy of the online-owner list and the NIC groups
		// found. This must come after the loop that fills them.
		pnlNicGroup.initialize(this.srvObjList, new Vector<ResObject>(nicOnlineSrvList), true, nicList);
	}

	/**
	 * When disabling, the default button moves to Cancel so Enter does not target the disabled OK.
	 * Enabling does not move it back.
	 */
	private void setAllEnable(boolean enable) {
		pnlNicGroup.setAllEnable(enable);
		pnlIPResource.setAllEnable(enable);
		this.pnlResourceScript.setAllEnable(enable);
		this.pnlResourceParam.setAllEnable(enable);
		this.pnlResDepend.setAllEnable(enable);
		btnOk.setEnabled(enable);
		if (!enable) {
			this.getRootPane().setDefaultButton(btnCancel);
		}

	}

	/**
	 * Dependent resources come from the manager when one is set, otherwise from mResHost. The
	 * method returns true only when the IP family code is 2 and at least one dependent has type
	 * code 3, the case the caller reports as an error. It needs mModifyIPResource to be built
	 * first.
	 */
	private boolean isIP6AndHasAliasRes(){
		Vector<StructResBaseInfo> vecDependRes = null != this.interfaceAllResManager ? interfaceAllResManager.getDepentResourceList(this.mModifyIPResource.getResourceId()):
				ResOperate.getDepentResourceList(this.mResHost, this.mModifyIPResource.getResourceId());
		StructResIpData ipData = (StructResIpData)this.mModifyIPResource.getPrivateData();
		if(2 != ipData.getIPFamify()) return false;
		for (int i = 0; i < vecDependRes.size(); i++) {
			StructResBaseInfo baseInfo = vecDependRes.get(i);
			if (baseInfo.getResourceType() == 3) {
				return true;
			}
		}
		return false;
	}

	public boolean isCancel()
	{
		return bCancel;
	}

	public StructResBase getResBase()
	{
		return mModifyIPResource;
	}

	/**
	 * Checks run in order: NIC group, IP, script, dependencies. Any failure returns and leaves the
	 * dialog open. Only after all pass is a fresh StructResBase filled from every panel, so a
	 * cancelled or failed attempt leaves no partial result.
	 */
	private void btnOk_actionPerformed(ActionEvent event) {

		if (!pnlNicGroup.checkDataValidity(true))
			return;

		// 检查IP地址
		if (!pnlIPResource.validateResource(isModify, false,this.interfaceAllResManager != null ? true:false)) {
			this.tpnlMain.setSelectedIndex(0);
			return;
		}

		// 脚本参数设置
		if (!pnlResourceScript.validateScriptParam()) {
			this.tpnlMain.setSelectedIndex(1);
			return;
		}

		// res depend
		if (tpnlMain.getComponent(2) == pnlResourceDepend) {
			if (!pnlResDepend.validateDependRes(true)) {
				tpnlMain.setSelectedIndex(2);
				return;
			}
		}

		mModifyIPResource = new StructResBase();

		pnlIPResource.saveResToStruct(mModifyIPResource);

		pnlResourceParam.saveResToStruct(mModifyIPResource);

		pnlResourceScript.saveResToStruct(mModifyIPResource);

		pnlResDepend.saveResToStruct(mModifyIPResource);

		// When editing, the original id and group GUID are copied over. compareServer is run here
		// only to detect NIC group changes; nicGroupCommit repeats it before committing.
		if (isModify) {
			mModifyIPResource.setResourceId(mIPResource.getResourceId());
			mModifyIPResource.setResGroupGUID(mIPResource.getResGroupGUID());
			if(this.isIP6AndHasAliasRes()){
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_alias_res_not_support_ip6.toString());
				return;
			}
			// . modify

			StructNicGroup modNicGroup = new StructNicGroup();
			Vector<ResObject> vecDelServerList = new Vector<ResObject>();
			Vector<Vector<ResObject>> vecServerNicList = new Vector<Vector<ResObject>>();
			Vector<ResObject> vecServerList = pnlNicGroup.getSelectedServerList();
			compareServer(vecServerList, vecDelServerList, modNicGroup,vecServerNicList);

			// The empty branch means something changed, so the code falls through to commit. If
			// the resource and both server lists show no change, the dialog closes with bCancel
			// still true.
			if (!mModifyIPResource.compare(mIPResource)||!vecDelServerList.isEmpty()||!vecServerList.isEmpty())
			{
				// . something changed, commit below
			}
			else
			{
				this.setVisible(false);
				dispose();
				return;
			}

		} else {
			// A new resource gets id -1 and the group id given to initialize.
			mModifyIPResource.setResourceId(-1);
			mModifyIPResource.setResGroupGUID(mGroupID);
		}


		// The manager path commits only the NIC group. The resource itself goes back to the caller
		// through getResBase, with any newly created NIC group id written into its IP data. On a
		// nonzero result the dialog stays open, and nicGroupCommit has already shown the error.
		if(null != this.interfaceAllResManager)
		{
			ResObject result = new ResObject(null, -1);
			int ret = nicGroupCommit(result);
			if (ret == 0)
			{
				result.tag_i = ret;



				StructResIpData IPResData = (StructResIpData) mModifyIPResource.getPrivateData();

				if (null != result.tag_o) {
					IPResData.setNicGroupId((StructRsbGUID)result.tag_o);
				}
				this.bCancel = false;

				dispose();
			}
		}
		else
		{
			ResObject result = new ResObject(null, -1);

		// execAsyncMethod invokes doResourceAsync by its name, passing result. The dialog closes
		// only if tag_i is 0 afterward, which doResourceAsync sets only on success.
		this.mExtOperate.execAsyncMethod(this, this, "doResourceAsync",					new Object[] { result });
			if (result.tag_i == 0) {

				// The backup runs on its own thread, so the dialog closes without waiting for it.
				if (ResProduct.isSupportHikRobot()) {
					final InterfaceExtOperate mExtOperate = this.mExtOperate;
					new Thread(new Runnable() {
						@Override
						public void run() {
							mExtOperate.doAutoBackupConfig(mResHost, mGroupID);
						}
					})
					.start();
				}

				setVisible(false);
				dispose();
			}
		}
	}

	/**
	 * This method must stay public and keep its name, because btnOk_actionPerformed calls it by
	 * that string. The NIC group is committed first so that a new resource can take the group id
	 * from result.tag_o. An edited resource is sent only if it differs from the original. If
	 * mResHost is null, it returns false without setting tag_i.
	 */
	public boolean doResourceAsync(ResObject result) {
		if (null == mResHost) {
			return false;
		}

		ResObject out = null;

		int ret = nicGroupCommit(result);
		if (ret != 0)
		{
			result.tag_i = ret;
			return false;
		}

		if (isModify) {
			if (!mModifyIPResource.compare(mIPResource)) {
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyIPResource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(),null, out.tag_i, mResHost));
				return false;
			}
		}
		}
		else {
			StructResIpData IPResData = (StructResIpData) mModifyIPResource.getPrivateData();
			IPResData.setNicGroupId((StructRsbGUID)result.tag_o);
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, mModifyIPResource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
				return false;
			}
		}

		result.tag_i = 0;

		return true;
	}

	// . nic group check and commit
	private int nicGroupCommit(ResObject result)
	{
		StructNicGroup modNicGroup = new StructNicGroup();
		Vector<ResObject> delServerList = new Vector<ResObject>();
		Vector<Vector<ResObject>> selectedNicList = new Vector<Vector<ResObject>>();
		Vector<ResObject> vecServerList = pnlNicGroup.getSelectedServerList();
		compareServer(vecServerList, delServerList, modNicGroup,selectedNicList);

		if (!delServerList.isEmpty()||!vecServerList.isEmpty())
		{
			StructNicGroup tempNicGroup = new StructNicGroup();
			String serverName = null;
			ResObject out = null;
			ResObject server = null;
			ResHost resHost = null;
			int nicCnt = 0;
			byte[] nicIdList = null;
			Vector<ResObject> nicList = null;
			int opType = OP_TYPE_INVALID;
			if (delServerList.size() > 0 && null != mNicGroup)
			{
				StructNicGroupID nicGroupID = new StructNicGroupID();
				nicGroupID.setNicGroupId(mNicGroup.getGroupId());

				for (ResObject item :delServerList) {
					server = item;
					if (null == server)
					{
						continue;
					}
					resHost = (ResHost) server.host;
					serverName = server.tag_s;
					out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP,nicGroupID));
					// . should not have error
					if (out.tag_i == 0)
					{
					}
				}
			}

			// vecServerList and selectedNicList stay aligned by index because compareServer prunes
			// both together.
			for (int i = 0; i < vecServerList.size(); i++) {
				server =  vecServerList.get(i);
				if (null == server)
				{
					continue;
				}
				resHost = (ResHost) server.host;
				serverName = server.tag_s;
				opType = (int) server.tag_l;
				nicList = selectedNicList.get(i);
				nicCnt = nicList.size();
				nicIdList = new byte[nicCnt];

				for (int j = 0; j < nicCnt; j++) {
					nicIdList[j] = (byte) nicList.get(j).tag_i;
				}

				// . add
				modNicGroup.setNicIdList(nicIdList);
				if ((opType&OP_TYPE_ADD)!=0) {
					out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, modNicGroup));
					if (out.tag_i != 0) {
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_nic_group_failed.toString(),
										 null, out.tag_i, resHost));
						return out.tag_i;
					}
					// Every create sends the same group id from compareServer, so tag_o ends up
					// holding that id whichever server was last.
					result.tag_o = modNicGroup.getGroupId();
				} else if((opType&OP_TYPE_MODIFY)!=0){
					tempNicGroup = hmNicGroup.get(resHost);
					if (!modNicGroup.compareAndFlag(tempNicGroup)) {
						out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_NIC_GROUP,modNicGroup));
						if (out.tag_i != 0) {
							ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_nic_group_failed.toString(),
									null, out.tag_i, resHost));
							return out.tag_i;
						}
					}
				}
			}
		}

		return 0;

	}

	// . 是否有资源还在使用这个网址组 . 需要修改所有加载这个资源组的服务器上的配置
	// . 这里只对当前集群中加载了该资源组的服务器进行检查
	// . 集群中任何资源组里的资源 如SqlServer是不是用了这个NicGroup
	private boolean isNicGroupInUse(Vector<ResObject> vecServerList)
	{
		return ResSys.isDiskOrNicGroupInUse(this.mNicGroup.getGroupId(),this.mNicGroup.getNicGroupName(), vecServerList, 0, mExtOperate, true);
	}

	/**
	 * Index 0 gives "Nic" and index 3 gives "Nic#3". If "Nic" already exists on mResHost, it tries
	 * "Nic#1", then "Nic#2", and so on until a name is free.
	 */
	public String buildNicGroupName(int index)
	{
		int tmpIndex = 1;
		String name = "Nic" + (0 == index ? "" : "#" + index);

		String tmpName = name;

		while (ResOperate.isExistNicGroup(mResHost, tmpName)) {
			tmpName = name + "#" + (tmpIndex++);
		}

		return tmpName;
	}

	// . 比较集群服务器，决定是修改删除还是添加
	private void compareServer(Vector<ResObject> vecServerList,Vector<ResObject> delServerList, StructNicGroup modNicGroup,Vector<Vector<ResObject>> vecServerNicList) {
		// . 根据 this.srvObjList 和 selectServerList进行比较
		ResObject item = null;
		for(int i=0;i<this.srvObjList.size();i++){
			item = this.srvObjList.get(i);
			if(!isContainsItem(vecServerList,item)){
				delServerList.add(item);
			}
		}
		Vector<StructRsbGUID> serverNodeIdList = new Vector<StructRsbGUID>();
		for (int i = 0; i < vecServerList.size(); i++) {
			// . create server node id list
			StructRsbGUID nodeGuid = null;
			nodeGuid = ((ResHost)vecServerList.get(i).host).getServerGUID();
			serverNodeIdList.add(nodeGuid);
		}

		// . 集群服务器列表
		modNicGroup.setNodeList(serverNodeIdList);
		// A new resource with no existing group gets a generated GUID and a free name. Otherwise
		// the existing id and name are kept, so the modify and delete commands address the same
		// group.
		modNicGroup.setGroupId(null == this.mNicGroup ? ResSys.generateGUID()
				: this.mNicGroup.getGroupId());
		modNicGroup.setNicGroupName(null == this.mNicGroup ? buildNicGroupName(0)
				: this.mNicGroup.getNicGroupName());
		modNicGroup.setMacAddr(this.pnlNicGroup.getMacAddress());
		modNicGroup.setPkgCountTimeout(this.pnlNicGroup.getPkgCountTimeout());
		modNicGroup.setPkgErrorOnlyLog(this.pnlNicGroup.getPkgErrorOnlyLog());
		Vector<Vector<ResObject>> selectedNicList = this.pnlNicGroup.getSelectedNicIDList();
		Vector<ResObject> nicList = null;
		int nicCnt = 0;
		byte[] nicIdList = null;
		StructNicGroup tmpNicGroup = null;
		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);

			// . selected nic list
			nicList = selectedNicList.get(i);
			nicCnt = nicList.size();
			nicIdList = new byte[nicCnt];

			for (int j = 0; j < nicCnt; j++) {
				nicIdList[j] = (byte) nicList.get(j).tag_i;
			}
			modNicGroup.setNicIdList(nicIdList);
			if(!isContainsItem(this.srvObjList,item)){

				// This server was not among the original ones, so it is added. The result of
				// compareAndFlag(null) is ignored here.
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				modNicGroup.compareAndFlag(null);
			}else{
				tmpNicGroup = hmNicGroup.get(item.host);
				//. 老的NicGroup里无数据则全部添加
				if(null==tmpNicGroup){
					vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				} else if (null != tmpNicGroup && !modNicGroup.compareAndFlag(tmpNicGroup)) {
					vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;
					byte[] nicList1 = modNicGroup.getNicIdList();
					byte[] nicList2 = tmpNicGroup.getNicIdList();
					if(!Arrays.equals(nicList1, nicList2)){
						// OP_CHECK_ONLINE_OWNER marks a modify where the chosen NIC ids themselves
						// differ from the old group's.
						vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
					}
				} else {
					// An unchanged server is removed from both lists, and i is stepped back so the
					// element that shifts into this index is not skipped.
					selectedNicList.remove(i);
					vecServerList.remove(i--);
				}
			}

		}
		vecServerNicList.addAll(selectedNicList);
	}

	/**
	 * Matching uses reference equality on host, so only the same ResHost instances as those in
	 * srvList are recognised.
	 */
	private boolean isContainsItem(Vector<ResObject> vecList,ResObject item){
		for (ResObject ro : vecList) {
			if(ro.host==item.host){
				return true;
			}
		}
		return false;
	}

	/**
	 * Closing through Cancel leaves bCancel true and getResBase unchanged.
	 */
	private void btnCancel_actionPerformed(ActionEvent event) {

		this.setVisible(false);
		dispose();
	}

	/**
	 * Routes button clicks by comparing the event source with the two buttons.
	 */
	class SymAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOk)
			{
				btnOk_actionPerformed(event);
			}
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}

	/**
	 * With no mExtOperate, an empty page name is returned; otherwise the lookup is passed "1"
	 * unchanged.
	 */
	public String getHelpPageName(Object arg0)
	{
		if(this.mExtOperate!=null){
			return ResOperate.getResHelpPage( this.mExtOperate,"1");
		}
		else
			return "";
	}

}
