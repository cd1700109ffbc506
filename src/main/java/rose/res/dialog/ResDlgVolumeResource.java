/*
 * Builds and runs a modal dialog for creating or editing a volume resource, or an arbitral one
 * when the resource type is 9, split across tabs for the volume settings, optional parameters,
 * optional dependencies and the script. The constructor lays out the panels, then the caller must
 * call initialize (directly or through initAsync) and, for an edit, initializeResource before
 * showing the dialog. On OK, btnOk_actionPerformed validates each panel, merges them into a new
 * StructResBase and either hands it back through getResBase (when an InterfaceAllResManager was
 * given) or sends a create or modify command to the host via doResourceAsync.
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

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelResourceDepend;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelResourceScript;
import rose.res.panel.ResPanelVolumeResource;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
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

public class ResDlgVolumeResource extends RDialog implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;

	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory
			.getComponent(JTabbedPane.class);
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlResource = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlResParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlResourceApp = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	JPanel pnlScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlScriptApp = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);
	/**
	 * Field initializers run before the constructor body, so any panel built from osType or
	 * resType at field time would see this default rather than the caller's value.
	 */
	private int osType = 16;

	// 设备资源面板
	private ResPanelVolumeResource pnlVolumeResource = null;

	// 资源参数面板
	private ResPanelResourceParam pnlResourceParam = null;

	// 资源依赖
	private ResPanelResourceDepend pnlResDepend = null;

	// 资源脚本
	private ResPanelResourceScript pnlResourceScript = new ResPanelResourceScript();

	private ResHost mResHost = null;

	private StructRsbGUID mGroupID = null;

	private boolean isModify = false;

	/**
	 * The resource being edited, as passed to initializeResource; null when creating.
	 */
	private StructResBase mResource = null;

	/**
	 * The resource assembled from the panels on OK; getResBase returns null until validation has
	 * passed once.
	 */
	private StructResBase mModifyResource = null;

	private InterfaceExtOperate mExtOperate;

	private int resType;
	// 是否显示资源依赖
	private boolean bResDepend = false;
	private boolean bParam = false;

	private InterfaceAllResManager interfaceAllResManager;
	private StructResBaseInfoList resInfoList;
	/**
	 * Only the manager branch of OK clears this, so isCancel is false only when the edited
	 * resource was handed back to the manager without sending a command.
	 */
	private boolean bCancel=true; 
	
	public ResDlgVolumeResource(Window owner, int osType, int resType,
			InterfaceExtOperate exOperate) {
		// Passes a null manager, so OK will send the create or modify command itself instead of
		// returning the result to a manager.
		this(owner, osType, resType,exOperate,null);
	}	
	public ResDlgVolumeResource(Window owner, int osType, int resType,
			InterfaceExtOperate exOperate,InterfaceAllResManager interfaceAllResManager) {
		super(owner);
		this.interfaceAllResManager=interfaceAllResManager;		
		mExtOperate = exOperate;
		this.resType = resType;
		this.osType = osType;
		// Both optional tabs are dropped for type 9, so the arbitral dialog shows only the
		// resource and script tabs.
		bResDepend = ResConst.IS_VOLUME_ALLOW_DEPEND_RES
				&& resType != 9; // 仲裁不显示
		bParam = ResConst.IS_VOLUME_ALLOW_RESOURCE_PARAM
				&& resType != 9;// 仲裁不显示

		if (bParam) {
			pnlResourceParam = new ResPanelResourceParam(exOperate, resType);
		}

		putComponents();
	}

	private void putComponents() {
		// Must run after the constructor has stored osType, resType and the manager, since the
		// volume panel is built from them.
		pnlVolumeResource = new ResPanelVolumeResource(osType, resType, false,interfaceAllResManager);
		pnlResDepend = new ResPanelResourceDepend();
		jbInit();
		installMutiLauguage();
		SymAction lSymAction = new SymAction();
		btnOk.addActionListener(lSymAction);
		btnCancel.addActionListener(lSymAction);
		btnCancel
				.setMaximumSize(rose.res.sys.ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel
				.setMinimumSize(rose.res.sys.ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel
				.setPreferredSize(rose.res.sys.ResConst.DIM_BUTTON_PRE_SIZE);
		btnOk.setMaximumSize(rose.res.sys.ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(rose.res.sys.ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(rose.res.sys.ResConst.DIM_BUTTON_PRE_SIZE);
		// Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOk);
	}

	private void jbInit() {

		setResizable(false);
		setModal(true);
		// The non-Chinese layout is 67 pixels wider (580 against 513), at the same 539 height.
		if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE) {
			setPreferredSize(new Dimension(513, 539));
			setSize(513, 539);
		} else {
			setPreferredSize(new Dimension(580, 539));
			setSize(580, 539);
		}

		// Text set here is replaced by installMutiLauguage through the BTN_OK and BTN_CANCEL keys;
		// SymAction dispatches on the event source, not on the action command.
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(79/* KeyEvent.VK_O */);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(67/* KeyEvent.VK_C */);
		setLayout(borderLayout);
		add(tpnlMain, BorderLayout.CENTER);
		add(pnlBtn, BorderLayout.SOUTH);
		add(pnlEast, BorderLayout.EAST);
		add(pnlWest, BorderLayout.WEST);
		// 设备资源
		tpnlMain.add(pnlResource, "FileShare Resource");
		// 资源参数
		if (bParam) {
			tpnlMain.add(pnlResParam, "FileShare Resource");
		}
		// 资源依赖
		if (bResDepend) {
			tpnlMain.add(pnlResDepend, "Depend");
		}
		// 资源脚本
		tpnlMain.add(pnlScript, "Script");

		pnlResource.setLayout(gridBagLayout1);
		pnlResource.add(pnlVolumeResource, new GridBagConstraints(0, 0, 1, 1,
				1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlResource
				.add(pnlResourceApp, new GridBagConstraints(0, 1, 1, 1, 1, 1,
						GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
						new Insets(5, 5, 5, 5), 0, 0));
		if (bParam) {
			pnlResParam.setLayout(new GridBagLayout());
			pnlResParam.add(pnlResourceParam, new GridBagConstraints(0, 0, 1,
					1, 1, 0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			pnlResParam
					.add((JPanel) ResComponentFactory.getComponent(JPanel.class),
							new GridBagConstraints(0, 1, 1, 1, 1, 1,
									GridBagConstraints.CENTER,
									GridBagConstraints.VERTICAL, new Insets(5,
											5, 5, 5), 0, 0));
		}
		pnlScript.setLayout(gridBagLayout2);
		pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1,
				0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(pnlScriptApp, new GridBagConstraints(0, 1, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlBtn.setLayout(gridBagLayout);
		// pnlApp takes all the horizontal weight and a 195-pixel left inset, pushing OK and Cancel
		// to the right edge.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 5, 10), 0, 0));
	}

	private void installMutiLauguage() {
		String nTitle;
		if (this.resType == 9) {
			nTitle = "DLG_ARBITRAL_RESOURCE_TITLE";
		} else {
			nTitle = "DLG_VOLUME_RESOURCE_TITLE";
		}
		Object[][] list = { { this, nTitle }, { btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" }, };
		ResLanguageTools.installMultiLanguage(list);
		// Keys must follow the order in which jbInit added the tabs (resource, parameters if
		// bParam, depend if bResDepend, script), because titles are applied by position.
		Vector<String> tList = new Vector<String>();
		tList.add(nTitle);
		if (bParam) {
			// 资源参数
			tList.add("TABBED_PANE_RESOURCE_PARAM");
		}
		if (bResDepend) {
			// 依赖资源
			tList.add("TB_RESOURCE_DEPEND_RES");
		}
		// 脚本
		tList.add("TABBED_PANE_RESOURCE_SCRIPT");

		// 设置标题
		ResLanguageTools.installTabbedPanelTitleMultiLanguage(this.tpnlMain,
				tList.toArray());
	}

	public void initAsync(ResObject server, StructRsbGUID resgouID,   StructResBaseInfoList resInfoList) {		
		// Takes the host from the ResObject's host field and forwards the group GUID unchanged.
		initialize((ResHost)server.host, resgouID, resInfoList);
	}

	public void initAsync(ResObject server, StructResBaseInfoList resInfoList) {
		// Same as the overload above but with no group GUID, so mGroupID stays null.
		initialize((ResHost)server.host, null, resInfoList);
	}

    /**
     * Must precede any OK press: doResourceAsync returns without doing anything while mResHost is
     * null, and the arbitral duplicate check reads resInfoList.
     */
    public void initialize(ResHost resHost, StructRsbGUID resgouID,StructResBaseInfoList resInfoList) {
		this.mResHost = resHost;
		mGroupID = resgouID;
		this.resInfoList = resInfoList;
		pnlVolumeResource.initialize(resHost, mExtOperate, resgouID);
		if (bParam) {
			pnlResourceParam.initResDefault(resType);
		}
		if (bResDepend) {
			pnlResDepend.initialize(1,
					resInfoList);
		}
		pnlResourceScript.initialize(resHost, mExtOperate);
	}

	/**
	 * A manager, when present, answers alone; otherwise mExtOperate is asked about the stored host
	 * and group, so one of the two must be non-null.
	 */
	public boolean isHasMonitorInResGroup() {
		if (null != interfaceAllResManager) {
			return interfaceAllResManager.isHasServerMonitorLogin();
		}
		if (mExtOperate.isHasServerLogonByMonitor(this.mResHost, this.mGroupID)) {
			return true;
		}
		return false;
	}

	/**
	 * 如果一个资源组在监控客户端有，那么在这不能进行编辑
	 */

	public void initializeResource(StructResBase resource, boolean enModify) {		
		// Setting isModify here switches OK to the modify command and makes it keep the original
		// resource ID and group GUID.
		this.isModify = true;
		mResource = resource;
		boolean initSuccess = pnlVolumeResource.initResFromStruct(resource);
		if (bParam) {
			pnlResourceParam.initResFromStruct(resource);
		}
		if( bResDepend){
			pnlResDepend.initResFromStruct(resource);
		}
		pnlResourceScript.initResFromStruct(resource);

		// A failed load or a monitor login locks everything even when enModify is true; with a
		// good load and no monitor, enModify false still disables the panels.
		if (!initSuccess || isHasMonitorInResGroup()) {			
			setAllEnable(false);
		} else if (!enModify) {
			setAllEnable(enModify);
		}
	}

	/**
	 * 设置所有组件可用不可用
	 * */
	private void setAllEnable(boolean enable) {
		// Applied to each panel that exists, then the OK button follows the same flag; Cancel is
		// never disabled, so the dialog can still be closed.
		pnlVolumeResource.setAllEnable(enable);
		pnlResourceScript.setAllEnable(enable);
		if (bResDepend) {
			pnlResDepend.setAllEnable(enable);
		}

		if (bParam) {
			pnlResourceParam.setAllEnable(enable);
		}
		btnOk.setEnabled(enable);
		if (!enable) {
			getRootPane().setDefaultButton(btnOk);
		}
	}

	private void btnOk_actionPerformed(ActionEvent e) {
		if (bResDepend) {
			// Gives the volume panel both the new dependency IDs and the old list, an empty Vector
			// when creating, before its own validation runs.
			pnlVolumeResource.setDependId(pnlResDepend.getDependIds(),
					null != mResource ? mResource.getDependResIdList()
							: new Vector<>());
		}
		// 验证资源参数
		if (!pnlVolumeResource.validateResource(isModify)) {
			tpnlMain.setSelectedIndex(0);
			return;
		}
		if (bResDepend && !pnlResDepend.validateDependRes(true)) {
			tpnlMain.setSelectedIndex(1);
			return;
		}

		if (!pnlResourceScript.validateScriptParam()) {
			tpnlMain.setSelectedIndex(1);
			return;
		}

		// Volume, parameter and dependency data are merged in that order into a fresh object; the
		// script is added only after the arbitral check.
		mModifyResource = new StructResBase();
		// 保存信息到对象
		pnlVolumeResource.saveResToStruct(mModifyResource);

		if (bParam) {
			// 参数
			pnlResourceParam.saveResToStruct(mModifyResource);
		}
		if (bResDepend) {
			pnlResDepend.saveResToStruct(mModifyResource);
		}

		// Rejects a second arbitral resource with the same disk data. For example, when editing
		// resource 5, a type-9 entry with ID 5 and equal data is skipped, but one with ID 7 and
		// equal data raises the error and keeps the dialog open.
		if (mModifyResource.getResType() == 9) {
			StructResBaseInfoList list = resInfoList;
			Vector<StructResBaseInfo> resList = list.getResInfoList();
			StructResBaseInfo resource = null;
			StructResArbitralDiskData arbitral = (StructResArbitralDiskData) mModifyResource
					.getPrivateData();
			StructResArbitralDiskData privateData = null;
			for (int i = 0; i < resList.size(); i++) {
				resource = resList.get(i);
				if (resource.getResourceType() == 9) {
					privateData = (StructResArbitralDiskData) resource
							.getPrivateData();
					if (arbitral.compare(privateData)
							&& (!isModify || mResource.getResourceId() != resource
									.getResourceId())) {
						// The group name comes from the manager when present, otherwise from
						// mExtOperate for this host and group.
						String resourceGroupName = null != this.interfaceAllResManager?this.interfaceAllResManager.getResourceGroupName():mExtOperate
								.getResourceGroupName(mResHost, mGroupID);
						String arbitralDiskGroupName = ResSys
								.getDiskGroupName(mResHost, arbitral
										.getDiskGroupID());
						String msg = ResString
								.convertFormatString(
										ResLanguage.msgbox_arbitral_exists.tag_s,
										new String[] { resourceGroupName,
												arbitralDiskGroupName });
						ResComponentFactory.showErrorDialog(msg);
						return;
					}
				}
			}
		}
		pnlResourceScript.saveResToStruct(mModifyResource);
		if (isModify) {
			// 保留原资源标志和资源组GUID
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupGUID(mResource.getResGroupGUID());
			if (mModifyResource.compare(mResource)) {
				// 没有修改退出
				setVisible(false);
				dispose();
				return;
			}
		} else {
			// 新建资源，资源标志置为-1
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupGUID(mGroupID);
		}
		// With a manager present the dialog only closes and leaves the built resource for the
		// caller to read through getResBase and isCancel.
		if( null!=this.interfaceAllResManager){
			setVisible(false);
			dispose();
			bCancel=false;
			return;
		}
		// 验证通过，执行添加或修改操作
		ResObject result = new ResObject();
		// Only doResourceAsync sets this to 0, after the host reports success; the dialog closes
		// only when it reads 0 here.
		result.tag_i = -1;
		mExtOperate.execAsyncMethod(this, this, "doResourceAsync",
				new Object[] { result });
		if (result.tag_i == 0) {
			if (ResProduct.isSupportHikRobot()) {
				// A final local copy is captured for the anonymous Runnable; the backup runs on
				// its own thread, so the dialog closes without waiting for it.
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
	 * Chooses the modify or create command from isModify and sends mModifyResource to the host; a
	 * nonzero reply shows the error with its code and leaves result at -1.
	 */
	public void doResourceAsync(ResObject result) {
		if (mResHost == null) {
			return;
		}
		ResObject out = null;
		if (isModify) {
			// 编辑
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(
					ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyResource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString
						.getErrorMessage(
								ResLanguage.msgbox_modify_resource_failed
										.toString(), null, out.tag_i, mResHost));
				return;
			}
		} else {
			// 创建资源
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(
					ResCmdId.KERNEL_CMD_CREATE_RES, mModifyResource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString
						.getErrorMessage(
								ResLanguage.msgbox_create_resource_failed
										.toString(), null, out.tag_i, mResHost));
				return;
			}
		}
		// Reached only when the chosen command returned 0.
		result.tag_i = 0;
	}

	public boolean isCancel() {
		return bCancel;
	}
	private void btnCancel_actionPerformed(ActionEvent e) {
		// Closes without touching mModifyResource or bCancel, so isCancel stays true.
		this.setVisible(false);
		this.dispose();
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Dispatches by comparing the source with the two button fields.
			Object object = event.getSource();
			if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}

	/**
	 * 返回在线帮助页面
	 */
	public String getHelpPageName(Object pram) {
		// Returns null when mExtOperate is absent; otherwise osType 0 and any non-9 resource type
		// select page "3", and type 9 selects page "2".
		String fpage = null;

		if (mExtOperate != null) {
			if (osType == 0) {
				// 平台相关
				fpage = ResOperate.getResHelpPage(mExtOperate, "3");
			} else if (resType == 9) {
				fpage = ResOperate.getResHelpPage(mExtOperate, "2");
			} else {
				fpage = ResOperate.getResHelpPage(mExtOperate, "3");
			}
		}
		return fpage;
	}

	public StructResBase getResBase() {
		// Null until OK has passed validation; when an edit made no changes, this is the rebuilt
		// copy even though no command was sent.
		return mModifyResource;
	}
}
