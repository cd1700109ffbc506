/*
 * A modal dialog for creating or editing a file-share resource, with three tabs: the file-share
 * settings, the resource parameters and the script. The constructor builds the UI, and initialize
 * must then supply the host and group before OK is used. initializeResource optionally switches
 * the dialog into modify mode with an existing resource. On OK the three panels are validated and
 * written into a fresh StructResBase. That struct is then either handed back to an embedding
 * ResPanelAllResManager through isCancel/getResBase, or sent to the host as a create or modify
 * command run through mExtOperate.execAsyncMethod.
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

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelAllResManager;
import rose.res.panel.ResPanelFileShareResource;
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
 * 文件共享资源对话框
 */
public class ResDlgFileShareResource extends RDialog implements InterfaceOnlineHelp {

	/**
	 * version 
	 */
	private static final long serialVersionUID = 1L;

	// 整体样式定义
	BorderLayout borderLayout = new BorderLayout();
	/**
	 * gridBagLayout lays out the button bar, gridBagLayout1 the file-share tab, and gridBagLayout2
	 * the parameter and script tabs.
	 */
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	
	// 主面板
	JTabbedPane tpnlMain = new JTabbedPane();
	
	// 下方的按钮面板
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	/**
	 * Both buttons are routed through one SymAction listener, which dispatches by event source.
	 */
	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	
	// 方便按钮布局的空面板，不需要改变
 	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
 	/**
 	 * Empty side panels placed EAST and WEST act as margins around the tabbed pane.
 	 */
 	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
 	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);
 	
 	// 资源面板，脚本面板
 	JPanel pnlResource = (JPanel) ResComponentFactory.getComponent(JPanel.class);
 	/**
 	 * pnlScriptApp is a filler below the script panel that takes the spare vertical space.
 	 */
 	JPanel pnlScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);
 	JPanel pnlScriptApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
 	
	// 文件共享资源面板
	private ResPanelFileShareResource pnlFSResource = null;
	
	// 资源参数面板
	private ResPanelResourceParam pnlResParam = null;
	
	// 资源脚本面板
	private ResPanelResourceScript pnlResourceScript = new ResPanelResourceScript();
 	
 	// 初始话参数类别部分
 	private ResHost mResHost = null;
 	/**
 	 * Group GUID from initialize; a new resource is created in this group.
 	 */
 	private StructRsbGUID mGroupID = null;
 	
 	// 是否修改对话框或者新建对话框
 	private boolean isModify = false;
 	/**
 	 * mResource is the original passed to initializeResource; mModifyResource is rebuilt from the
 	 * panels on every OK that passes validation.
 	 */
 	private StructResBase mResource = null;
 	private StructResBase mModifyResource = null;
 	
 	/**
 	 * Runs the create/modify command through execAsyncMethod, supplies the help page and is passed
 	 * into the parameter and script panels.
 	 */
 	private InterfaceExtOperate mExtOperate = null;
 	
 	// 增加ResPanelAllResManager面板信息
 	private ResPanelAllResManager resPanelAllResManager;
 	
 	// 是否点击确定
 	private boolean bCancel = true;
	
 	/**
 	 * Standalone use: with no manager panel, OK sends the command to the host itself.
 	 */
 	public ResDlgFileShareResource(Window parent, InterfaceExtOperate extOperate) {
 		this(parent,extOperate,null);
 	}
 	
	/**
	 * When resPanelAllResManager is non-null, OK sends nothing and only returns the built struct
	 * to the caller.
	 */
	public ResDlgFileShareResource(Window parent, InterfaceExtOperate extOperate,ResPanelAllResManager resPanelAllResManager) {
		super(parent);
		mExtOperate = extOperate;
		this.resPanelAllResManager = resPanelAllResManager;
		putComponents();
	}
	
	/**
	 * jbInit must run first because it creates pnlFSResource and pnlResParam and sets default
	 * button texts, which installMutiLauguage then gets keys for.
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
		// Enter triggers OK; setAllEnable(false) moves the default to Cancel.
		getRootPane().setDefaultButton(btnOk);
	}
	
	private void jbInit() {
		// 设置窗体属性
		this.setResizable(false);
		this.setModal(true);
		// Size depends on the UI language: Chinese gets 520x545, Spanish 710x560 and any other
		// language 780x560.
		if(ResLanguageTools.getLanguage()!= ResLanguageTools.LANG_CHINESE){
			if(ResLanguageTools.getLanguage()== ResLanguageTools.LANG_SPANISH)
			{
				setPreferredSize(new Dimension(710, 560));
				setSize(710, 560);
			}else{
				setPreferredSize(new Dimension(780, 560));
				setSize(780, 560);
			}
		}else{
			setPreferredSize(new Dimension(520, 545));
			setSize(520, 545);
		}
		
		// The manager may be null here, as with the two-argument constructor.
		pnlFSResource = new ResPanelFileShareResource(resPanelAllResManager);
		pnlResParam = new ResPanelResourceParam(mExtOperate, 4);
		
		// Default English texts and action commands; installMutiLauguage runs afterwards and is
		// given keys for both buttons.
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);

		this.setLayout(borderLayout);
		add(tpnlMain, java.awt.BorderLayout.CENTER);
		add(pnlBtn, java.awt.BorderLayout.SOUTH);
		add(pnlEast, java.awt.BorderLayout.EAST);
		add(pnlWest, java.awt.BorderLayout.WEST);
		
		JPanel pnlResParam_pnl = (JPanel) ResComponentFactory.getComponent(JPanel.class);
		
		// Tab order matters: btnOk_actionPerformed selects index 0 for file-share errors and index
		// 2 for script errors.
		tpnlMain.add(pnlResource, "FileShare Resource");
		tpnlMain.add(pnlResParam_pnl, "Resource Param");
		tpnlMain.add(pnlScript, "Script");
		
		pnlResource.setLayout(gridBagLayout1);
		pnlResource.add(pnlFSResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlResParam_pnl.setLayout(gridBagLayout2);
		pnlResParam_pnl.add(pnlResParam, new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		// An empty panel with weighty 1.0 takes the leftover height, so the parameter panel
		// (weighty 0.0) stays at the top.
		pnlResParam_pnl.add(new JPanel(), new GridBagConstraints(0, 1,
				1 /* width */, 1/* height */, 1.0 /*weighx*/, 1.0 /*weighy*/,
				GridBagConstraints.CENTER /*anchor*/,
				GridBagConstraints.VERTICAL /*fill*/, new Insets(5, 5, 5, 5)/* insets */,
				0 /* ipadx */, 0 /* ipady */));
		pnlScript.setLayout(gridBagLayout2);
		pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
						, GridBagConstraints.CENTER, GridBagConstraints.BOTH
						, new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(pnlScriptApp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
						, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL
						, new Insets(5, 5, 5, 5), 0, 0));
		
		pnlBtn.setLayout(gridBagLayout);
		// pnlApp has weightx 1.0 and a 195-pixel left inset, which pushes OK and Cancel toward the
		// right.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0, 0));
		
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(5, 0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(5, 0, 5, 10), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{this, "DLG_FILE_SHARE_RESOURCE_TITLE"},
				{btnOk, "BTN_OK"},
				{btnCancel, "BTN_CANCEL"}
		};
		ResLanguageTools.installMultiLanguage(list);
		
		Object[] tpList = {
				"TABBED_PANE_RESOURCE_FILE_SHARE_RES",
				"TABBED_PANE_RESOURCE_PARAM",
				"TABBED_PANE_RESOURCE_SCRIPT"
		};
		ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
	}
	
	// 用于异步更新调用，注意按接口要求调用
	public void initAsync(ResObject server, StructRsbGUID resGroupID, StructResBaseInfoList resInfoList) {
		initialize((ResHost)server.host, resGroupID, resInfoList);
	}
	
	// 用于异步更新调用，注意按接口要求调用
	public void initAsync(ResObject server, StructResBaseInfoList resInfoList) {
		initialize((ResHost)server.host, null, resInfoList);
	}
	
	/**
	 * Stores the host and group that btnOk_actionPerformed and doResourceAsync later use, resets
	 * the parameter panel and loads the resource list into the file-share panel.
	 */
	public void initialize(ResHost resHost, StructRsbGUID guid, StructResBaseInfoList resInfoList) {
		mResHost = resHost;
		mGroupID = guid;
		
		pnlResParam.initResDefault(4);
		pnlFSResource.initialize(resHost, mExtOperate, guid, resInfoList);
		pnlResourceScript.initialize(resHost, mExtOperate);
	}
	
	/**
	 * Always switches to modify mode, so OK sends a modify command for resource's id and group.
	 * enModify false disables every panel and OK; enUpdate sets the visibility of the ACL update
	 * control.
	 */
	public void initializeResource(StructResBase resource, boolean enModify, boolean enUpdate) {
		isModify = true;
		mResource = resource;
		
		pnlFSResource.initResFromStruct(resource);
		pnlResParam.initResFromStruct(resource);
		pnlResourceScript.initResFromStruct(resource);
		if (!enModify) {
			setAllEnable(false);
		}
		pnlFSResource.setUpdateACLVisiable(enUpdate);
	}
	
	public void setAllEnable(boolean enable) {
		pnlFSResource.setAllEnable(enable);
		pnlResParam.setAllEnable(enable);
		pnlResourceScript.setAllEnable(enable);
		
		btnOk.setEnabled(enable);
		
    	if (!enable) {
    		getRootPane().setDefaultButton(btnCancel);
    	}
	}
	
	private void btnOk_actionPerformed(ActionEvent event) {
		// Only the file-share and script panels are validated; on failure the matching tab is
		// shown and the dialog stays open.
		if (!pnlFSResource.validateResource(isModify)) {
			tpnlMain.setSelectedIndex(0);
			return;
		}
		
		if (!pnlResourceScript.validateScriptParam()) {
			tpnlMain.setSelectedIndex(2);
			return;
		}
		
		mModifyResource = new StructResBase();
		
		pnlResParam.saveResToStruct(mModifyResource);
		// Parameters are saved first; if the file-share save fails the dialog stays open with
		// mModifyResource partly filled.
		if (!pnlFSResource.saveResToStruct(mModifyResource)) {
			return;
		}
		pnlResourceScript.saveResToStruct(mModifyResource);
		
		if (isModify) {
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupGUID(mResource.getResGroupGUID());
			// If the edited struct compares equal to the original, the dialog closes without
			// sending any command.
			if (mModifyResource.compare(mResource)) {
				setVisible(false);
				dispose();
				return;
			}
		} else {
			// A new resource gets id -1 and the group from initialize.
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupGUID(mGroupID);
		}

		// Embedded mode: bCancel becomes false and the caller reads the struct through getResBase
		// instead of a command being sent.
		if (null != resPanelAllResManager) {
			bCancel = false;
			dispose();
			return;
		}
		
		// result acts as an out parameter. It starts at -1 and only doResourceAsync sets it to 0,
		// so a failed command or a null mResHost keeps the dialog open.
		ResObject result = new ResObject();
		result.tag_i = -1;
		mExtOperate.execAsyncMethod(this, this, "doResourceAsync", new Object[] { result });
		
		if (result.tag_i == 0) {
			if (ResProduct.isSupportHikRobot()) {
				// The final local copy lets the anonymous Runnable capture the operator; the
				// backup runs on its own thread once the product check passes.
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
	 * Invoked by name through execAsyncMethod, so it must stay public and keep this name and
	 * signature. It sends KERNEL_CMD_MODIFY_RES or KERNEL_CMD_CREATE_RES depending on isModify,
	 * and a non-zero tag_i shows the matching error message and leaves result unchanged.
	 */
	public void doResourceAsync(ResObject result) {
		if (mResHost == null) return;
		ResSys.getServerName(mResHost);
		mModifyResource.getResourceName();
		
		ResObject out = null;
		if (isModify) {
			out = ResSys.executeCommand(mResHost,
					new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyResource));
			if(out.tag_i!=0){
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(),null,out.tag_i, mResHost));      				
				return;
			}
		} else {
			out = ResSys.executeCommand(mResHost,
					new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, mModifyResource));
			if(out.tag_i!=0){
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(),null,out.tag_i, mResHost));      				
				return;			
			}
		}
		result.tag_i = 0; // success
	}

	/**
	 * Closes without touching mModifyResource or bCancel.
	 */
	private void btnCancel_actionPerformed(ActionEvent event) {
		setVisible(false);
		dispose();
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOk) {
				btnOk_actionPerformed(event);
			} 
			else if (object == btnCancel) {
				btnCancel_actionPerformed(event);
			}
		}
	}

	/**
	 * Returns null when no operator was given.
	 */
	public String getHelpPageName(Object context) {
		if (mExtOperate != null) {
			return ResOperate.getResHelpPage(mExtOperate,"5");
		}
		
		return null;
	}

	/**
	 * bCancel is set to false only in the embedded path of OK; every other close leaves it true.
	 */
	public boolean isCancel()
	{
		return bCancel;
	}
	
	/**
	 * Null until OK gets past validation.
	 */
	public StructResBase getResBase()
	{
		return mModifyResource;
	}
}
