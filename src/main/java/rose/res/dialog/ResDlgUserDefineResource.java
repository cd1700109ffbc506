/*
 * Runs a modal Swing dialog that creates or edits one user-defined resource in a resource group on
 * a host. The constructor builds the tabs: resource template, parameters, dependencies, an
 * optional deep-monitor tab, and script. Callers then call initialize or initAsync with the host
 * and group, and for an edit they also call initializeResource with the existing struct. OK checks
 * the tabs in turn and merges each panel's saveResToStruct output into a new StructResBase. That
 * struct then goes down one of three routes: the dialog closes for a supplied resource manager,
 * the template panel's commit is called, or doResourceAsync pushes script or config files and
 * sends a create or modify command. The template panel calls back through templateChange and
 * resNameChange to keep the parameter and deep-monitor panels in step.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.goldwind.panel.ResPanelDeepMonitorForGoldWind;
import rose.res.custom.hikrobot.wizard.application.ResUserDefTypeForHikRobot;
import rose.res.custom.hikrobot.wizard.application.UserDefTypeForHikRobot;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.interfaces.InterfaceTemplate;
import rose.res.panel.ResPanelDeepMonitor;
import rose.res.panel.ResPanelResourceDepend;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelResourceScript;
import rose.res.panel.ResPanelTemplate;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * 用户自定义资源界面
 */
public class ResDlgUserDefineResource extends RDialog implements InterfaceOnlineHelp, InterfaceTemplate,InterfaceResNameChange {
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	/**
	 * Each component comes from ResComponentFactory and is cast to the requested class. The tab
	 * panels below are empty hosts that jbInit fills with the feature panels.
	 */
	JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory.getComponent(JTabbedPane.class);
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlResource = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlResourceParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);;
	JPanel pnlResourceDepend = (JPanel) ResComponentFactory.getComponent(JPanel.class);;
	JPanel pnlDeepMonitor= (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);;
	JPanel pnlScriptApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);;

    // 资源名字
    protected String mInitResName = null;
    // 平台类型
    protected int osType = 16;
    // 用户自定义资源面板
    protected ResPanelTemplate pnlUserDefineResource;
    // 深度监测面板
    protected ResPanelDeepMonitor pnlResDeepMonitor;
    // 资源属性面板
    protected ResPanelResourceParam pnlUserDefineResParam = null;
    // 资源依赖关系面板
    ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();
    // 资源脚本面板
    protected ResPanelResourceScript pnlResourceScript = new ResPanelResourceScript();
    // 节点HOST
    protected ResHost mResHost = null;
    // 资源组的GUID
    protected StructRsbGUID mGroupID = null;
    // 是否仅仅用于修改
    protected boolean isModify = false;
    // 资源修改时的原始资源信息，新建时默认为空对象
    private StructResBase mResource = null;
    // 修改的资源
    private StructResBase mModifyResource = null;
    // 外界操作
    protected InterfaceExtOperate mExtOperate;
    // 是否是取消
    private boolean bCancel = true;
	//资源操作接口
	protected InterfaceAllResManager resPanelAllResManager;
	/**
	 * Filled in the constructor only when ResProduct.isSupportHikRobot() holds, and left empty
	 * otherwise, so isExitsInhikTmplates then returns false for every script type. putComponents
	 * runs before the load, so the list is still empty when jbInit passes it to the template
	 * panel.
	 */
	List<UserDefTypeForHikRobot> hikRobotScriptTmplates = new ArrayList<UserDefTypeForHikRobot>();
    /**
     * Existing user-defined resources supplied through setAddRes, and null until then. On OK,
     * every element from index 1 of each inner vector is checked for the new script parameter.
     */
    Vector<Vector<ResObject>> userDefineList;
    //资源类型（角色类型或普通用户自定义资源类型）
    protected int resType;

	/**
	 * 构造方法 
	 * @param parent 父窗口
	 * @param extOperate 外界操作
	 * @param resName 资源名称
	 * @param osType 平台类型
	 * @param bModify 是否是修改资源
	 */
	public ResDlgUserDefineResource(Window parent, InterfaceExtOperate extOperate, String resName, int osType, boolean bModify) {
		// Passes a null resource manager, so isHasMonitorInResGroup falls back to mExtOperate and
		// OK goes through commit or doResourceAsync instead of the manager route.
		this(parent, extOperate, resName, osType, bModify, null);
	}

	/**
	 * 构造方法 
	 * @param parent 父窗口
	 * @param extOperate 外界操作
	 * @param resName 资源名称
	 * @param osType 平台类型
	 * @param bModify 是否是修改资源
	 * @param resPanelAllResManager 树节点操作人管理对象
	 */
	public ResDlgUserDefineResource(Window parent, InterfaceExtOperate extOperate, String resName, int osType, boolean bModify, InterfaceAllResManager resPanelAllResManager) {
		super(parent);
		// These fields must be set before putComponents, because jbInit builds the panels from
		// mExtOperate, isModify and resPanelAllResManager. resType is still 0 at this point, so
		// the first title is the user-defined one.
		this.resPanelAllResManager = resPanelAllResManager;
		this.mExtOperate = extOperate;
		this.mInitResName = resName;
		this.isModify = bModify;
		this.osType = osType;
		putComponents();
        if (ResProduct.isSupportHikRobot()){
			// writeScriptFile runs before load fills hikRobotScriptTmplates, and both run after
			// the panels already exist.
			ResUserDefTypeForHikRobot.writeScriptFile();
			ResUserDefTypeForHikRobot.load(hikRobotScriptTmplates);
        }
	}

	/**
	 * 创建控件 
	 */
	private void putComponents() {
		// 创建布局
		this.jbInit();
		// 安装多语言
		this.installMutiLauguage();
		// 注册事件
		SymAction symAction = new SymAction();
		// One SymAction serves both buttons and dispatches on the event source.
		btnOk.addActionListener(symAction);
		btnCancel.addActionListener(symAction);
		// 设置大小
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		// 设置默认按钮
		this.getRootPane().setDefaultButton(btnOk);
	}

	/**
	 * 创建图形界面 
	 */
	private void jbInit() {
		// 设置参数
		this.setResizable(false);
		// Because the dialog is modal, a caller's setVisible(true) blocks until one of the dispose
		// calls closes it.
		this.setModal(true);
        // 按语言和平台设置窗口大小
        if(ResLanguageTools.getLanguage()==ResLanguageTools.LANG_ENGLISH){
        	// The size depends on language and platform. For example, English on Windows gives
        	// 850x680, Spanish on Windows gives 750x600, and any other language gives 880x680.
        	if(ResSys.isWindows()){
        		this.setPreferredSize(new Dimension(850, 680));
        		this.setSize(850, 680);
        	}else{
        		this.setPreferredSize(new Dimension(830, 680));
        		this.setSize(830, 680);
        	}
        }else if(ResLanguageTools.isLang_spanish()){
        	if (ResSys.isWindows()) {
        		this.setPreferredSize(new Dimension(750, 600));
        		this.setSize(750, 600);
        	}else {
        		this.setPreferredSize(new Dimension(850, 600));
        		this.setSize(850, 600);
        	}
        }else{
        	this.setPreferredSize(new Dimension(880, 680));
            this.setSize(880, 680);
        }
		// Built with the same value 7 that initialize later passes to initResDefault and to
		// pnlResDepend.initialize.
		pnlUserDefineResParam = new ResPanelResourceParam(mExtOperate, true, 7);
		// getUserDefinePnl is protected, so a subclass can supply a different ResPanelTemplate.
		pnlUserDefineResource = this.getUserDefinePnl();
		// pnlResDeepMonitor stays null unless SUPPORT_DEEP_AGENT holds. Later uses repeat that
		// check, except the commitConfFile call in btnOk_actionPerformed, which tests for null
		// instead.
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor = this.getDeepMonitorPnl();
		}
        if(ResProduct.isSupportHikRobot()) {
            pnlUserDefineResource.setHikRobotScriptTmplates(hikRobotScriptTmplates);
        }
		// These English labels and mnemonics are placeholders until installMutiLauguage sets the
		// localized text.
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
		// The order in which tabs are added fixes the indices that btnOk_actionPerformed selects
		// on a failed check: 0 is the template, 1 parameters, 2 dependencies, then the deep
		// monitor when supported, then the script.
		tpnlMain.add(pnlResource, "User-defined Resource");
		tpnlMain.add(pnlResourceParam, "Resource parameter");
		tpnlMain.add(pnlResourceDepend, "Resource depend");
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			tpnlMain.add(pnlDeepMonitor, "Deep Monitor");
		}
		tpnlMain.add(pnlScript, "Script");
		pnlResource.setLayout(gridBagLayout1);
		pnlResource.add(pnlUserDefineResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceParam.setLayout(gridBagLayout2);
		pnlResourceParam.add(pnlUserDefineResParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		// An empty filler with weighty 1.0 takes the spare height, so the parameter panel stays at
		// the top. The same pattern follows for the dependency, deep-monitor and script tabs.
		pnlResourceParam.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceDepend.setLayout(gridBagLayout4);
		pnlResourceDepend.add(pnlResDepend, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceDepend.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlDeepMonitor.setLayout(new GridBagLayout());
			pnlDeepMonitor.add(pnlResDeepMonitor, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			pnlDeepMonitor.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		}
		pnlScript.setLayout(gridBagLayout3);
		pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(pnlScriptApp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		pnlBtn.setLayout(gridBagLayout);
		// pnlApp has weightx 1.0 and a 195-pixel left inset, so it absorbs the free width and
		// pushes OK and Cancel to the right edge.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));
	}

	protected ResPanelTemplate getUserDefinePnl(){
		return new ResPanelTemplate(this, mExtOperate, isModify, false, resPanelAllResManager);
	}

	private ResPanelDeepMonitor getDeepMonitorPnl() {
		// A product flag decides which deep-monitor panel class is built. Both receive only
		// mExtOperate.
		if (ResProduct.isGoldWind()) {
			return new ResPanelDeepMonitorForGoldWind(mExtOperate);
		} else {
			return new ResPanelDeepMonitor(mExtOperate);
		}
	}

	/**
	 * 安装多语言 
	 */
	private void installMutiLauguage() {
		// A resType of 13 picks the role title key, and any other value picks the user-defined
		// one. This runs from putComponents, initializeResource and setResType, so the title
		// follows the latest resType.
		String titleKey = resType == 13 ? "DLG_TYPE_ROLE_RESOURCE_TITLE" : "DLG_USER_DEFINED_RESOURCE_TITLE";
		// 多语言
		Object[][] list = { { this, titleKey }, { btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" } };
		ResLanguageTools.installMultiLanguage(list);
		Object[] tpList = null;
		// The key list must match the number and order of tabs added in jbInit: five keys with the
		// deep-monitor tab, four without it.
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			tpList = new Object[] { "TABBED_PANE_RESOURCE_USER_DEFINE_RES", "TABBED_PANE_RESOURCE_PARAM",
					"TB_RESOURCE_DEPEND_RES", "TABBED_PANE_DEEP_MONITOR", "TABBED_PANE_RESOURCE_SCRIPT" };
		}else{
			tpList = new Object[] { "TABBED_PANE_RESOURCE_USER_DEFINE_RES", "TABBED_PANE_RESOURCE_PARAM",
					"TB_RESOURCE_DEPEND_RES", "TABBED_PANE_RESOURCE_SCRIPT"};
		}
		ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
	}

	/**
	 * 初始化的异步调用
	 * @param server 服务器对象
	 * @param groupID 资源组id
	 * @param groupName 资源组名称
	 * @param resInfoList 资源列表
	 */
	public void initAsync(ResObject server, StructRsbGUID groupID, String groupName,
			StructResBaseInfoList resInfoList) {
		// The host is taken from server.host, so server must carry a ResHost there.
		this.initialize((ResHost) server.host, groupID, groupName, resInfoList);
	}

	/**
	 * 初始化的异步调用
	 * @param server 服务器对象
	 * @param groupID 资源组id
	 * @param groupName 资源组名称
	 * @param resInfoList 资源列表
	 */
	public void initAsync(ResObject server, ResObject groupID, ResObject groupName, StructResBaseInfoList resInfoList) {
		// The group id is read from groupID.tag_o and the name from groupName.tag_s, then passed
		// to the same initialize.
		this.initialize((ResHost) server.host, (StructRsbGUID) groupID.tag_o, groupName.tag_s, resInfoList);
	}

	/**
	 * 初始化值
	 * @param resHost 服务器
	 * @param guid 资源组id
	 * @param groupName 资源组名字
	 * @param resInfoList 资源列表
	 */
	public void initialize(ResHost resHost, StructRsbGUID guid, String groupName, StructResBaseInfoList resInfoList) {
		this.mResHost = resHost;
		this.mGroupID = guid;
		// The host's OS type replaces the value given to the constructor, and getHelpPageName
		// reads it later.
		this.osType = resHost.getOSType();
		this.pnlUserDefineResParam.initResDefault(7);
		// After loading the group data, the dialog registers itself as the name-change listener,
		// so name edits reach resNameChange.
		this.pnlUserDefineResource.initialize(resHost, mGroupID, groupName, mInitResName, -1);
		this.pnlUserDefineResource.setInterfaceResNameChange(this);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			// The deep-monitor panel gets the template panel's current resource name as its
			// starting value.
			pnlResDeepMonitor.initialize(resHost, guid, isModify,pnlUserDefineResource.getResourceName());
		}
		pnlResDepend.initialize(7, resInfoList);
		pnlResourceScript.initialize(resHost, mExtOperate);
	}

	/**
	 * 判断该资源组是否是监测或者登陆资源
	 * @return
	 */
	public boolean isHasMonitorInResGroup() {
		// The resource manager answers when one was supplied. Otherwise mExtOperate is asked about
		// the stored host and group, so initialize should run first.
		if (resPanelAllResManager != null) {
			return resPanelAllResManager.isHasServerMonitorLogin();
		} else {
			if (mExtOperate.isHasServerLogonByMonitor(mResHost, mGroupID)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 初始化要修改的资源值
	 * @param resource 要修改的资源对象
	 * @param enModify 是否修改  true可修改
	 */
	public void initializeResource(StructResBase resource, boolean enModify) {
		// isModify is forced to true even if the constructor got false, so OK later takes the
		// modify branch, which reads mResource's id and group.
		isModify = true;
		this.mResource = resource;
		this.resType = resource.getResType();
		// 安装多语言
		this.installMutiLauguage();
		this.pnlUserDefineResource.initResFromStruct(resource, false);
		this.pnlUserDefineResParam.initResFromStruct(resource);
		this.pnlResDepend.initResFromStruct(resource);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.initResFromStruct(resource);
		}
		this.pnlResourceScript.initResFromStruct(resource);
		// A monitor or login in the group makes everything read-only whatever enModify says.
		// Otherwise only enModify false disables the panels, and true leaves the current state
		// unchanged.
		if (this.isHasMonitorInResGroup()) {
			setAllEnable(false);
		} else {
			if (!enModify) {
				setAllEnable(enModify);
			}
		}
	}
	
	/**
	 * 初始化要修改的资源值
	 * @param resource 要修改的资源对象
	 * @param enModify 是否可以修改
	 * @param isHbtOK 心跳是否正常
	 */
	public void initializeResource(StructResBase resource, boolean enModify, boolean isHbtOK) {
		this.initializeResource(resource, enModify);
		// This runs after the call above, so it overrides OK's state. For example, isHbtOK true
		// re-enables OK even when setAllEnable(false) had disabled it.
		this.btnOk.setEnabled(isHbtOK);
	}

	/**
	 * 设置是否可以编辑
	 * @param enable 是否可以修改
	 */
	private void setAllEnable(boolean enable) {
		pnlUserDefineResource.setAllEnable(enable);
		pnlUserDefineResParam.setAllEnable(enable);
		pnlResDepend.setAllEnable(enable);
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			pnlResDeepMonitor.setAllEnable(enable);
		}
		pnlResourceScript.setAllEnable(enable);
		// When editing is off, the default button moves to Cancel, so Enter does not target the
		// disabled OK.
		btnOk.setEnabled(enable);
		if (!enable) {
			this.getRootPane().setDefaultButton(btnCancel);
		}
	}
	/**
	 * OK按钮的处理函数
	 * @param event
	 */
	private void btnOk_actionPerformed(ActionEvent event) {
        // 校验页签1中数据
        if(!pnlUserDefineResource.validateResource(isModify, false, true)){
        	// Each failed check jumps to the tab at the given index and returns before later tabs
        	// are read or any command is sent.
        	tpnlMain.setSelectedIndex(0);
        	return;
        }
        // A new struct is made on every press, and getResBase returns it even when a later check
        // aborts.
        this.mModifyResource = new StructResBase();
        // 获取页签1中数据到mModifyResource
        pnlUserDefineResource.saveResToStruct(mModifyResource);
        if(ResProduct.isSupportHikRobot()){
            StructResBase res = mModifyResource;
            StructResUserDefData userDef = (StructResUserDefData) res.getPrivateData();
            if(this.isExitsInhikTmplates(userDef.getScriptType())){
                String agentScript = userDef.getAgentScript();
                // param is the second entry from parseQuotationMark on the agent script, and it
                // stays empty when fewer than two entries come back.
                Vector<String> paramV = ResTools.parseQuotationMark(agentScript);
                String param ="";
                if(paramV.size()>1){
                    param= paramV.get(1);
                }
                if(null==userDefineList||userDefineList.size()<=0){
                }else{
	                for(Vector<ResObject> vRes:userDefineList){
	            		// Index 0 of each row is skipped. The match is by substring containment,
	            		// so an existing value "a b" rejects a param "a".
	            		for(int i=1;i<vRes.size();i++){
	    					ResObject tmpRes = vRes.get(i);
	                        if(tmpRes.tag_s.indexOf(param)>-1){//参数已经存在了
	                            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_param_repeat.tag_s);
	                            return;
	                        }
	                    }
	                }
                }
            }

        }
        // 校验脚本页签中数据
        if (!pnlResourceScript.validateScriptParam()) {
        	tpnlMain.setSelectedIndex(3);
        	return;
        }
        //校验页签3中数据
        if(!this.pnlResDepend.validateDependRes(true)){
        	tpnlMain.setSelectedIndex(2);
        	return;
        }
        // 获取页签2中数据到mModifyResource
        this.pnlUserDefineResParam.saveResToStruct(mModifyResource);
        // 获取页签3中数据到mModifyResource
        this.pnlResDepend.saveResToStruct(mModifyResource);
        // 获取深度监测页签中数据到mModifyResource
        if(ResProduct.SUPPORT_DEEP_AGENT()){
        	pnlResDeepMonitor.saveResToStruct(mModifyResource);
        }
        pnlResourceScript.saveResToStruct(mModifyResource);
        
        if (this.isModify) {
        	// 如果是修改
            mModifyResource.setResourceId(mResource.getResourceId());
            mModifyResource.setResGroupGUID(mResource.getResGroupGUID());
            // Close without sending anything when compare finds no change. When
            // ResProduct.isAnchor() holds, this also requires a null DNS conf map. bCancel stays
            // true on this path.
            if (!ResProduct.isAnchor() && mModifyResource.compare(mResource) 
            		 ||(ResProduct.isAnchor()&&null==mModifyResource.getDnsConfMap() && mModifyResource.compare(mResource))) {
                // 没有做仍何修改，直接消除窗口退出
                setVisible(false);
                dispose();
                return;
            }
        } else {
        	// 如果是新加
            mModifyResource.setResourceId(-1);
            mModifyResource.setResGroupGUID(mGroupID);
        }
        // 资源操作接口是否为空
		if (null != resPanelAllResManager) {
			// The deep-monitor conf file is committed only when the group id is non-null and valid
			// and the panel exists.
			if (null != mGroupID && mGroupID.isValid() && null != pnlResDeepMonitor) {
				// 保存深度监测界面的操作
				pnlResDeepMonitor.commitConfFile();
			}
            // This route sends no create or modify command of its own. Only script type 57 that is
            // not in the template list is passed to the template panel's commit. The dialog then
            // closes and clears bCancel, so the caller can read getResBase.
            if(((StructResUserDefData) mModifyResource.getPrivateData()).getScriptType() == 57 && !isExitsInhikTmplates(((StructResUserDefData) mModifyResource.getPrivateData()).getScriptType()))
                this.mExtOperate.execAsyncMethod(this, this.pnlUserDefineResource, "commit",new Object[] { new ResObject(), mModifyResource,isModify, false});
			// 关闭窗口
			setVisible(false);
			dispose();
			bCancel = false;
    		return;
    	}
    	ResObject result = new ResObject();
    	// -1 is the not-done marker. The dialog closes below only if the invoked method has set
    	// tag_i to 0.
    	result.tag_i = -1;
        // Script type 57 outside the template list goes to the template panel's commit with this
        // result object. Every other type runs doResourceAsync.
        if(((StructResUserDefData) mModifyResource.getPrivateData()).getScriptType() == 57 && !isExitsInhikTmplates(((StructResUserDefData) mModifyResource.getPrivateData()).getScriptType())){
			this.mExtOperate.execAsyncMethod(this, this.pnlUserDefineResource, "commit",new Object[] {result, mModifyResource,isModify});
        }else{
        	this.mExtOperate.execAsyncMethod(this, this, "doResourceAsync", new Object[] { result });
        }
    	// On a non-zero result the dialog stays open, and the called method has already shown any
    	// error.
    	if(result.tag_i == 0) {
    		if(ResProduct.isSupportHikRobot()) {
    			InterfaceExtOperate mExtOperate = this.mExtOperate;
    			// The backup runs on its own thread, so closing the dialog does not wait for it.
    			new Thread(new Runnable() {

					@Override
					public void run() {
						mExtOperate.doAutoBackupConfig(mResHost, mGroupID);
					}
				}).start();
			}
    		// 关闭窗口
    		setVisible(false);
    		dispose();
    	}
	}

	/**
	 * 点击确定后执行用户自定义资源方法
	 * @param result 返回结果
	 */
	public void doResourceAsync(ResObject result) {
		// Without a host, result keeps -1 and the dialog stays open.
		if(this.mResHost == null) {
			return;
		}
		ResObject out = null;
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			// The deep-monitor conf file is committed before either the modify or the create path
			// runs.
			pnlResDeepMonitor.commitConfFile();
		}
		if (this.isModify) {
			// 如果是修改
			StructResUserDefData userDef = (StructResUserDefData)this.mModifyResource.getPrivateData();
			// Under this product flag, script type 97 sends each host's conf file on its own
			// before the resource is compared.
			if (ResProduct.isAnchor() && userDef.getScriptType() == 97) {
				// Anchor插件
				Map<ResHost,StructAgentConfFile> newMap = mModifyResource.getDnsConfMap();
				Map<ResHost,StructAgentConfFile> oldMap = mResource.getDnsConfMap();
				if (null != newMap ){
					// With no old map or a different entry count, every new entry is sent. For
					// example, 2 old entries and 3 new ones send all 3.
					if (null == oldMap || newMap.size() != oldMap.size()) {
						for(Map.Entry<ResHost, StructAgentConfFile> entry : newMap.entrySet()){
			        		out = ResSys.executeCommand(entry.getKey(),new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, entry.getValue()));
			        		if (out.tag_i != 0) {
			                    ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null,out.tag_i, this.mResHost));
			                    return;
			                }
			        	}
					}else {
						for(Map.Entry<ResHost, StructAgentConfFile> entry : newMap.entrySet()){
				        	for (Map.Entry<ResHost, StructAgentConfFile> oldEntry : oldMap.entrySet()) {
								// With equal sizes, only entries whose key is the same ResHost
								// object as an old key and whose conf differs are sent again.
								if (entry.getKey() ==  oldEntry.getKey() && !entry.getValue().compare(oldEntry.getValue())) {
					        		out = ResSys.executeCommand(entry.getKey(),new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, entry.getValue()));
					        		if (out.tag_i != 0) {
					                    ResComponentFactory.showErrorDialog(ResString
					                            .getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(), null,
					                                    out.tag_i, this.mResHost));
					                    return;
					                }
								}
							}		        		
						}
					}
				}
			}
			// The comparison comes after the conf pushes, so conf-only changes that compare equal
			// still end with 0 and no modify command.
			if (mModifyResource.compare(mResource)) {
				// 没有做仍何修改，直接消除窗口退出
				result.tag_i = 0;
				return;
			}
			// 修改资源
			out = ResSys.executeCommand(this.mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyResource));
			// Any non-zero code from the host stops here with an error dialog, and result keeps
			// -1.
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString
						.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(),null,
										out.tag_i, this.mResHost));
				return;
			}
		} else {
			// 增加资源
			StructResUserDefData userDef = (StructResUserDefData)mModifyResource.getPrivateData();;
			// 这些类型需要先下发脚本文件
			if (22 == userDef.getScriptType()
				|| 24 == userDef.getScriptType()
				|| 25 == userDef.getScriptType()
				|| 26 == userDef.getScriptType()
				|| 94 == userDef.getScriptType()
				|| 27 == userDef.getScriptType()
				|| 93 == userDef.getScriptType()
				|| 92 == userDef.getScriptType()
				|| 91 == userDef.getScriptType()
				|| 90 == userDef.getScriptType()
				|| 28 == userDef.getScriptType()
				|| 83 == userDef.getScriptType()
				|| 52 == userDef.getScriptType()
				|| 51 == userDef.getScriptType()
				|| 53 == userDef.getScriptType()
				|| 54 == userDef.getScriptType()
				|| 56 == userDef.getScriptType()
                || 98 == userDef.getScriptType()
                || (isExitsInhikTmplates(userDef.getScriptType()))
                || 57 == userDef.getScriptType()) {
			// A failed start, stop or agent script push stops before the create command below.
			if (null != userDef && null != userDef.getStartScriptFile()) {
				// Start, stop and agent script files are sent in that order, each stamped with
				// mGroupID first. A null file is skipped.
				StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
				startScriptFile.setResGroupID(mGroupID);
				out = ResSys.executeCommand(this.mResHost,
						new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, startScriptFile));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,out.tag_i, this.mResHost));
					return;
				}
			}
			if (null != userDef && null != userDef.getStopScriptFile()) {
				StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
				stopScriptFile.setResGroupID(mGroupID);
				out = ResSys.executeCommand(this.mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, stopScriptFile));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,out.tag_i, this.mResHost));
					return;
				}
			}
			if (null != userDef && null != userDef.getAgentScriptFile()) {
				StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
				agentScriptFile.setResGroupID(mGroupID);
				out = ResSys.executeCommand(this.mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, agentScriptFile));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,out.tag_i, this.mResHost));
					return;
				}
			}
		} else if (ResProduct.isAnchor() && 97 == userDef.getScriptType()) {
			// Anchor插件
			Map<ResHost,StructAgentConfFile> confMap = mModifyResource.getDnsConfMap();				 
			 // A null map skips the pushes. A failure is reported against that entry's host rather
			 // than mResHost.
			 if(null != confMap){
				 for(Map.Entry<ResHost, StructAgentConfFile> entry : confMap.entrySet()){
		        	out = ResSys.executeCommand(entry.getKey(),new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE, entry.getValue()));
		        	if (out.tag_i != 0) {
	                    ResComponentFactory.showErrorDialog(ResString
	                            .getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
	                                    out.tag_i, entry.getKey()));
	                    return;
	                }
		        } 
			 }
			 
		}
			// The create command is sent for every new resource once any file pushes have
			// succeeded. For script types outside both lists it is the only command.
			out = ResSys.executeCommand(this.mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, mModifyResource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,out.tag_i, this.mResHost));
				return;
			}
		}
		// Reached only when every command on the chosen path returned 0.
		result.tag_i = 0;
	}

	/**
	 * 判断是否取消
	 * @return
	 */
	public boolean isCancel() {
		// true until OK takes the resource-manager route. Closing by Cancel, by the no-change path
		// or by a successful doResourceAsync leaves it true.
		return this.bCancel;
	}

	/**
	 * 获取修改的资源
	 * @return
	 */
	public StructResBase getResBase() {
		// null until OK is first pressed.
		return mModifyResource;
	}
	
	/**
	 * 取消按钮的处理函数
	 * @param event  事件
	 */
	private void btnCancel_actionPerformed(ActionEvent event) {
		// bCancel is not touched here, so isCancel stays true.
		setVisible(false);
		dispose();
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// The source is compared by identity with the two button fields, and other sources are
			// ignored.
			if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}
	
	/**
	 * 在线帮助
	 */
	public String getHelpPageName(Object arg0) {
		if(this.mExtOperate != null) {
			// An osType of 0 and any other value map to different help page ids. Without
			// mExtOperate there is no page.
			if(this.osType == 0) {
				return ResOperate.getResHelpPage(this.mExtOperate, "9");
			}
			return ResOperate.getResHelpPage(this.mExtOperate, "4");
		}
		return null;
	}

	@Override
	public void templateChange(int type) {
		// A resType of 13 resets the parameter defaults on every template change, before the
		// product-specific updates below.
		if (this.resType == 13) {
			this.pnlUserDefineResParam.initResDefault(this.resType);
		}
		if (ResProduct.isOemGnrx()) {
			this.pnlUserDefineResParam.updateDefaultParam(type);
		}
		// Several conditions can each call updateDefaultParam, so it may run more than once for
		// one change.
		if (type == 98 || (ResProduct.isOemGeek() && type == 15) || ResProduct.isOemDaHuaIcc()) {
			this.pnlUserDefineResParam.updateDefaultParam(type);
		}
		// Type 97 marks the parameters as distributed before applying its defaults.
		if (type == 97) {// Anchor 分布式参数
			this.pnlUserDefineResParam.setDistributedRes(true);
			this.pnlUserDefineResParam.updateDefaultParam(type);
		}
		// The deep-monitor panel is updated only when it exists and is visible.
		if (null != this.pnlResDeepMonitor && this.pnlResDeepMonitor.isVisible()) {
			this.pnlResDeepMonitor.updateDefaultParam(type);
		}
	}
	@Override
	public void resNameChange(String resName) {
		if (ResProduct.SUPPORT_DEEP_AGENT()) {
			// The new name is forwarded only when the deep-monitor panel exists.
			pnlResDeepMonitor.resNameChange(resName);
		}		
	}

	// 判断类型是否是海康的
    private boolean isExitsInhikTmplates(int scriptType){
         // A linear scan of the loaded templates. An empty list gives false for every type.
         if(hikRobotScriptTmplates.size()>0){
            for(UserDefTypeForHikRobot userDefTypeForHikRobot:hikRobotScriptTmplates){
                if(userDefTypeForHikRobot.getScriptType()==scriptType){
                    return true;
                }
            }
         }
         return false;
    }
	/**
	 * 设置已有的用户自定义资源列表，用于检查脚本参数是否重复
	 *
	 * @param userDefineList
	 */
	public void setAddRes(Vector<Vector<ResObject>> userDefineList){
    	// The reference is stored as given, and the OK check reads it at press time.
    	this.userDefineList = userDefineList;
	}

	/**
	 * 设置资源类型（角色类型或自定义资源类型）
	 * @param resTypeRole
	 */
	public void setResType(int resTypeRole) {
		this.resType = resTypeRole;
		// Safe to call any time after construction, since pnlUserDefineResource is built in
		// jbInit. The labels are reinstalled so the title follows the new type.
		this.pnlUserDefineResource.setResType(this.resType);
		this.installMutiLauguage();
	}

	public void setHostList(Vector<ResHost> m_srvList){
		// The host list is forwarded unchanged to the template panel.
		this.pnlUserDefineResource.setHostList(m_srvList);
	}
}
