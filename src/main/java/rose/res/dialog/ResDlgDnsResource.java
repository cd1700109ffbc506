/*
 * Modal tabbed dialog for creating or editing a DNS resource, with tabs for the DNS settings,
 * dependencies, resource parameters and script, each backed by its own panel. After construction,
 * callers call initialize (or initAsync) with the host, group and resource list, and for an edit
 * also call initializeResource with the existing resource, which switches the dialog to modify
 * mode. On OK the panels are validated in turn, and their values are merged into a new
 * StructResBase. The result then either stays in the dialog for a resource-manager caller to read
 * through isCancel and getResBase, or is sent to the host as a create or modify command through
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

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelAllResManager;
import rose.res.panel.ResPanelDnsResource;
import rose.res.panel.ResPanelResourceDepend;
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

/**
 * 对于虚拟资源添加修改的界面
 */
public class ResDlgDnsResource extends RDialog implements InterfaceOnlineHelp {

	private static final long serialVersionUID = 1L;

	/**
	 * UI 组件
	 */
	BorderLayout borderLayout = new BorderLayout();

	GridBagLayout gridBagLayout = new GridBagLayout();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory.getComponent(JTabbedPane.class);

	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);

	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);

	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlResource = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	
	JPanel pnlScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlScriptApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	private ResPanelDnsResource pnlDnsResource = null;

	private ResPanelResourceParam pnlResParam = null;

	ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();
	/**
	 * Non-null only when the dialog is opened from the resource manager; in that case OK keeps the
	 * built resource in the dialog instead of writing it to the host.
	 */
	private ResPanelAllResManager resPanelAllResManager;
	private ResPanelResourceScript pnlResourceScript = new ResPanelResourceScript();
	private ResHost mResHost = null; /* 所属的服务器主机 */

	private StructRsbGUID mGroupID = null; /* 所属的资源组ID */

	private boolean isModify = false; /* 当前状态为新添加还是修改 */

	private StructResBase mResource = null; /* 原资源，当为修改时，传入该值 */

	private StructResBase mModifyResource = null; /* 修改后的资源 */
	private InterfaceExtOperate mExtOperate = null;
	/**
	 * Cleared only on the resource-manager path of OK; the host-write path and Cancel leave it
	 * true.
	 */
	private boolean bCancel=true;//增加取消标识

	/**
	 * Main Constructor
	 * 
	 * @param window
	 */
	public ResDlgDnsResource(Window window, InterfaceExtOperate extOperate) {
		this(window, extOperate, null);
	}

	/**
	 * jbInit builds panels from resPanelAllResManager and mExtOperate, so both must be stored
	 * before putComponents runs.
	 */
	public ResDlgDnsResource(Window window, InterfaceExtOperate extOperate, ResPanelAllResManager resPanelAllResManager) {
		super(window);
		this.resPanelAllResManager = resPanelAllResManager;
		mExtOperate = extOperate;
		putComponents();
	}

	/**
	 * Component initialization.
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

		// Enter triggers OK by default; setAllEnable(false) moves the default to Cancel.
		getRootPane().setDefaultButton(btnOk);
	}

	private void jbInit() {
		setResizable(false);
		setModal(true);
		this.setPreferredSize(new Dimension(513, 539));
		this.setSize(513, 539);
		// These panels are built here and not as field initializers, because fields are
		// initialized before the constructor has stored resPanelAllResManager and mExtOperate.
		pnlDnsResource = new ResPanelDnsResource(resPanelAllResManager);
		pnlResParam = new ResPanelResourceParam(mExtOperate, 11);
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

		JPanel pnlResParamTab = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		JPanel pnlDependTab = (JPanel) ResComponentFactory.getComponent(JPanel.class);

		// Tab order fixes the indices btnOk_actionPerformed selects on failure: 0 is DNS, 1
		// dependencies, 2 parameters, 3 script. The English titles are replaced by
		// installTabbedPanelTitleMultiLanguage.
		tpnlMain.add(pnlResource, "FileShare Resource");
		tpnlMain.add(pnlDependTab, "Dependent Param");
		tpnlMain.add(pnlResParamTab, "Resource Param");
		tpnlMain.add(pnlScript, "Script");



		pnlResource.setLayout(gridBagLayout1);
		pnlResource.add(pnlDnsResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		pnlDependTab.setLayout(gridBagLayout2);
		pnlDependTab.add(pnlResDepend, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlDependTab.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

		pnlResParamTab.setLayout(gridBagLayout2);
		pnlResParamTab.add(pnlResParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlResParamTab.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		
		pnlScript.setLayout(gridBagLayout2);
		pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(pnlScriptApp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));



		pnlBtn.setLayout(gridBagLayout);
		// A filler panel with weight 1 and a 195-pixel left inset pushes the buttons toward the
		// right.
		pnlBtn.add(pnlApp, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(  1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));

		
	}

	private void installMutiLauguage()
	{
		Object[][] list = {
				{ this, "DLG_DNS_RESOURCE_TITLE"},
				{ btnOk, "BTN_OK" }, 
				{ btnCancel, "BTN_CANCEL" } ,
		};
		
		ResLanguageTools.installMultiLanguage(list);
		
		// Keys are matched to tabs by position, so this order must follow the order in which
		// jbInit adds the tabs.
		Object[] tpList = { "TABBED_PANE_RESOURCE_DNS_RES",
                "TB_RESOURCE_DEPEND_RES", "TABBED_PANE_RESOURCE_PARAM" ,"TABBED_PANE_RESOURCE_SCRIPT"
	                         };
		
        ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
    }
	
	/**
	 * Async 方式调用的初始化入口，转调 initialize。
	 * 
	 * @param server 主机节点对象
	 * @param resGroupID 所属的资源组ID
	 * @param resInfoList 资源列表对象
	 */
	public void initAsync(ResObject server, StructRsbGUID resGroupID, StructResBaseInfoList resInfoList) {
		// server.host is cast to ResHost, so any other type throws ClassCastException here.
		initialize((ResHost) server.host, resGroupID, resInfoList);
	}

	/**
	 * 初始化当前的对话框的内容
	 * 
	 * @param resHost ResHost 主机节点对象
	 * @param guid StructRsbGUID 所属的资源组ID
	 * @param resInfoList StructResBaseInfoList资源信息列表对象
	 */
	public void initialize(ResHost resHost, StructRsbGUID guid, StructResBaseInfoList resInfoList) {
		mResHost = resHost;
		mGroupID = guid;
		// The same constant 11 is passed to the parameter and dependency panels here and to the
		// parameter panel's constructor.
		pnlResParam.initResDefault(11);
		pnlDnsResource.initialize(resHost, mExtOperate, guid, resInfoList);
		pnlResourceScript.initialize(resHost, mExtOperate);
		pnlResDepend.initialize(11, resInfoList);
	}

	/**
	 * Switches to modify mode, keeps resource as the baseline that OK compares against, and fills
	 * each panel from it; when enModify is false every editable panel becomes read-only.
	 */
	public void initializeResource(StructResBase resource, boolean enModify, boolean enUpdate) {
		isModify = true;
		mResource = resource;
		pnlDnsResource.initResFromStruct(false, resource);
		pnlResParam.initResFromStruct(resource);
		pnlResourceScript.initResFromStruct(resource);

		pnlResDepend.initResFromStruct(resource);

		if (!enModify)
			setAllEnable(false);
	}


	/**
	 * Toggles editing on the DNS, parameter and script panels and on OK; disabling also makes
	 * Cancel the Enter default, so Enter closes the dialog without saving.
	 */
	public void setAllEnable(boolean enable) {
		pnlDnsResource.setAllEnable(enable);
		pnlResParam.setAllEnable(enable);
		pnlResourceScript.setAllEnable(enable);

		btnOk.setEnabled(enable);

		if (!enable)
			getRootPane().setDefaultButton(btnCancel);
	}

	/**
	 * Validation runs in the order DNS, script, dependencies, stops at the first failure and
	 * switches to that panel's tab.
	 */
	private void btnOk_actionPerformed(ActionEvent e) {
		if (!pnlDnsResource.validateResource(isModify)) {
			tpnlMain.setSelectedIndex(0);

			return;
		}
		
		if (!pnlResourceScript.validateScriptParam()) {

			tpnlMain.setSelectedIndex(3);
			return;
		}

		if (!pnlResDepend.validateDependRes(true)) {

			tpnlMain.setSelectedIndex(1);
			return;
		}

		// The parameter panel saves first, then the DNS panel, whose false return aborts with the
		// dialog still open; dependency and script data are added afterwards.
		mModifyResource = new StructResBase();
		pnlResParam.saveResToStruct(mModifyResource);
		if (!pnlDnsResource.saveResToStruct(mModifyResource)) {
			return;
		}

		pnlResDepend.saveResToStruct(mModifyResource);
		pnlResourceScript.saveResToStruct(mModifyResource);

		// In modify mode the id and group are copied from the original before the comparison, so
		// an unchanged edit compares equal and the dialog closes without sending anything. New
		// resources get id -1 and the dialog's group.
		if (isModify) {
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupGUID(mResource.getResGroupGUID());

			if (mModifyResource.compare(mResource)) {
				this.setVisible(false);
				this.dispose();

				return;
			}
		}

		else {
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupGUID(mGroupID);
		}
		
		
		//资源监视器新建资源，此处不执行写入功能，由调用方进行处理
		if(null != resPanelAllResManager){
			setVisible(false);
			dispose();
			// This is the only place bCancel becomes false, so isCancel returns false only for a
			// resource-manager caller that pressed OK with valid input.
			bCancel = false;
			return;
		}
		
		ResObject result = new ResObject();
		// Starts at -1, and doResourceAsync sets it to 0 only after the host command succeeds, so
		// a failed command or a missing host keeps the dialog open.
		result.tag_i = -1;
		mExtOperate.execAsyncMethod(this, this, "doResourceAsync", new Object[] { result });

		if(result.tag_i == 0)
		{
			if(ResProduct.isSupportHikRobot())
			{
				//在后台线程中执行自动备份配置
				final InterfaceExtOperate extOperate = mExtOperate;
				// The backup runs on a new thread that captures the host and group; the dialog
				// closes without waiting for it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						extOperate.doAutoBackupConfig(mResHost, mGroupID);
					}
				}).start();
			}
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * Chooses the modify or create command from isModify; on a non-zero status it shows the
	 * matching localized error built from that code and leaves result unchanged.
	 */
	public void doResourceAsync(ResObject result) {
		if (mResHost == null)
			return;

		ResObject out = null;

		if (isModify) {
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyResource));

			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i, mResHost));
				
				return;
			}
		}

		else {
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, mModifyResource));

			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));

				return;
			}
		}

		result.tag_i = 0;
	}

	/**
	 * Closes without touching bCancel, which therefore stays true.
	 */
	private void btnCancel_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		dispose();
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}

	/* (non-Javadoc)
	 * @see com.oblenia.Interface.InterfaceOnlineHelp#getHelpPageName(java.lang.Object)
	 */
	public String getHelpPageName(Object arg0) {
		if (mExtOperate != null) {
			return ResOperate.getResHelpPage(mExtOperate, "5");
		}
		return null;
	}

	//判断该资源组中是否有连针，如果有 则该资源组的资源均不可编辑
		public  boolean isHasMonitorInResGroup()
		{
			//资源监视器增加逻辑
			if(resPanelAllResManager!=null)
				return resPanelAllResManager.isHasServerMonitorLogin();
			
			
			// Without a resource manager this asks the operation handler about the stored host and
			// group, so initialize must already have set mResHost and mGroupID.
			if(mExtOperate.isHasServerLogonByMonitor(mResHost, mGroupID))
				return true;
			
			return false;
		}
	
	public boolean isCancel() {
		return bCancel;
	}

	/**
	 * Null until OK has built a resource; after an edit that closed because nothing changed, it
	 * still holds the built copy.
	 */
	public StructResBase getResBase() {
		return mModifyResource;
	}

	//修改界面初始化的方法 只需要判断配置的参数及服务器是否允许修改。
	public void initializeResource(StructResBase resource, boolean enModify) {
		// Unlike the three-argument form, this one locks every panel when isHasMonitorInResGroup
		// reports a monitor logon, whatever enModify says; otherwise enModify decides.
		isModify = true;
		mResource = resource;
		pnlDnsResource.initResFromStruct(false, resource);
		pnlResParam.initResFromStruct(resource);
		pnlResDepend.initResFromStruct(resource);
		pnlResourceScript.initResFromStruct(resource);

		
		if(isHasMonitorInResGroup())
			setAllEnable(false);
		else
		{
			if (!enModify)
				setAllEnable(enModify);
		}
	}
}
