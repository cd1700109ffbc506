/*
 * Modal dialog for creating or editing one NT service resource. It builds a tabbed pane whose tabs
 * depend on two product feature flags: deep monitoring and CPU/memory monitoring. It fills each
 * panel from the owning host, the resource group and an existing resource struct. On OK it
 * validates the panels, merges their data into one StructResBase, and then either hands that
 * struct back to an attached resource-manager panel or sends a create or modify command to the
 * host. The expected call order is: construct, then initialize (directly or through initAsync),
 * then initializeResource when editing, then show. mModifyResource is built in the OK handler and
 * read later by doResourceAsync and getResBase.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
import rose.res.panel.ResPanelNTServiceResource;
import rose.res.panel.ResPanelNtResourceScript;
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

/**
 * NT Service设置主对话框
 */
public class ResDlgNTServiceResource extends RDialog implements InterfaceOnlineHelp,
        InterfaceResNameChange {
    private static final long serialVersionUID = 1L;

    BorderLayout borderLayout = new BorderLayout();

    GridBagLayout gridBagLayout = new GridBagLayout();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Tabs are added in jbInit in a fixed order, and installMutiLauguage must supply title keys
     * for exactly the same tabs in the same order.
     */
    JTabbedPane tpnlMain = (JTabbedPane) ResComponentFactory.getComponent(JTabbedPane.class);

    JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);

    JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);

    JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    JPanel pnlResource = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    JPanel pnlParam = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    JPanel pnlDeepMonitor = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    JPanel pnlScript = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    /**
     * Empty filler under the script panel; its vertical weight keeps the script panel at the top
     * of its tab.
     */
    JPanel pnlScriptApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);

    // 服务资源属性面板
    private ResPanelNTServiceResource pnlNTServiceResource = null;

    // 资源参数属性页面
    private ResPanelResourceParam pnlResParam = null;

    // 深度监控属性页面
    private ResPanelDeepMonitor pnlResDeepMonitor = null;

    // CPU内存监视属性页面
    private ResPanelMonCPUMemory pnlMonCPUMemory;

    // 脚本编写属性显示面板及应用
    private ResPanelNtResourceScript pnlResourceScript = new ResPanelNtResourceScript();

    // 归属主机
    private ResHost mResHost = null;

    // 资源组GUID
    private StructRsbGUID mGroupID = null;

    // 是否为修改模式
    private boolean isModify = false;

    // 修改之前的资源信息对象
    private StructResBase mResource = null;

    // 修改之后的资源信息对象
    private StructResBase mModifyResource = null;

    // 扩展操作接口
    private InterfaceExtOperate mExtOperate = null;

    /**
     * When non-null, the dialog runs in manager mode: OK sends no command to the host and only
     * leaves the built struct for the caller to read.
     */
    private ResPanelAllResManager resPanelAllResManager;

    /**
     * Starts true and becomes false only on the manager-mode OK path, so isCancel reports false
     * only when a struct was handed back to the manager.
     */
    private boolean bCancel = true;

    /**
     * 资源属性设置对话框构造函数，用于创建新的资源或修改资源时使用
     * 
     * @param parent :父窗口
     * @param extOperate :扩展操作接口
     */
    public ResDlgNTServiceResource(Window parent, InterfaceExtOperate extOperate) {
        // A null manager means the OK button sends the create or modify command to the host
        // itself.
        this(parent, extOperate,null);
    }
    public ResDlgNTServiceResource(Window parent, InterfaceExtOperate extOperate, ResPanelAllResManager resPanelAllResManager) {
        super(parent);
        this.resPanelAllResManager = resPanelAllResManager;
        // mExtOperate must be set before putComponents, because jbInit passes it to the parameter,
        // deep-monitor and CPU panels it creates.
        mExtOperate = extOperate;
        putComponents();
    }

    /**
     * 设置组件
     */
    private void putComponents() {
        // jbInit runs first, so the tabs, buttons and pnlResParam exist before the language titles
        // are installed and before setForNTResource is called.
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
        getRootPane().setDefaultButton(btnOk);
        // The window listener exists only when CPU/memory monitoring is supported, and it destroys
        // the monitor panel only if a group was set. dispose applies the same flag and group
        // check.
        if (ResProduct.isSupportResourceCPUMem()) {
            this.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    if (null != mGroupID) {
                        pnlMonCPUMemory.destroy();
                        // call super windows closing
                        super.windowClosing(e);
                    }
                }
            });
        }
    }

    private void jbInit() {
        this.setResizable(false);
        this.setModal(true);
        // Created before pnlNTServiceResource, together with the deep monitor, so both can be used
        // during the service panel's setup.
        pnlResParam = new ResPanelResourceParam(mExtOperate, true, 5);
        // 深度监测面板要在服务/进程属性面板之前监视名称值，因此要提前创建
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            pnlResDeepMonitor = new ResPanelDeepMonitor(mExtOperate);
        }
        pnlMonCPUMemory = new ResPanelMonCPUMemory(this,mExtOperate);
        // pnlResDeepMonitor is null here when the deep agent is unsupported. Passing this lets the
        // panel report name changes through resNameChange.
        pnlNTServiceResource = new ResPanelNTServiceResource(pnlResourceScript, pnlResDeepMonitor,
                resPanelAllResManager, this);
        // SymAction dispatches on the event source, not on these action commands.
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
        // Tab index 0 is always the service resource tab; the OK handler selects it by index when
        // service validation fails.
        tpnlMain.add(pnlResource, "NTService Resource");
        tpnlMain.add(pnlParam, "Resource parameter ");
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            tpnlMain.add(pnlDeepMonitor, "Deep Monitor");
        }
        if (ResProduct.isSupportResourceCPUMem()) {
            tpnlMain.add(pnlMonCPUMemory, "CPU Memory Monitor");
        }
        tpnlMain.add(pnlScript, "Script");
        pnlResource.setLayout(gridBagLayout1);
        pnlResource.add(pnlNTServiceResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlParam.setLayout(new GridBagLayout());
        pnlParam.add(pnlResParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // The empty panel with weighty 1.0 takes the extra height, so the parameter panel stays at
        // the top of its tab.
        pnlParam.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
        // 支持深度监控的产品版本才添加深度监控TAB面板
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            pnlDeepMonitor.setLayout(new GridBagLayout());
            pnlDeepMonitor.add(pnlResDeepMonitor, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
            pnlDeepMonitor.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,
                    0));
        }
        pnlScript.setLayout(gridBagLayout2);
        pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlScript.add(pnlScriptApp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
        pnlBtn.setLayout(gridBagLayout);
        // pnlApp has weightx 1.0 and absorbs the spare width, pushing OK and Cancel to the right
        // edge.
        pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0, 0));
        pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));
    }

    /**
     * Picks one of four title key lists matching the tabs jbInit added under the same two flags.
     * For example, with CPU monitoring on and the deep agent off, there are four keys: service,
     * parameter, CPU memory and script.
     */
    private void installMutiLauguage(){
        Object[][] list = {{this, "DLG_NT_SERVICE_RESOURCE_TITLE"}, {btnOk, "BTN_OK"},
                {btnCancel, "BTN_CANCEL"}};
        ResLanguageTools.installMultiLanguage(list);
        Object[] tpList = null;
        if (ResProduct.isSupportResourceCPUMem()) {
            if (ResProduct.SUPPORT_DEEP_AGENT()) {
                tpList = new Object[]{"TABBED_PANE_RESOURCE_NT_SERVICE_RES",
                        "TABBED_PANE_RESOURCE_PARAM", "TABBED_PANE_DEEP_MONITOR",
                        "TABBED_PANE_RESOURCE_CPU_MEM_MON",
                        "TABBED_PANE_RESOURCE_SCRIPT"};
            } else {
                tpList = new Object[]{"TABBED_PANE_RESOURCE_NT_SERVICE_RES",
                        "TABBED_PANE_RESOURCE_PARAM", "TABBED_PANE_RESOURCE_CPU_MEM_MON",
                        "TABBED_PANE_RESOURCE_SCRIPT"};
            }
        } else if (ResProduct.SUPPORT_DEEP_AGENT()) {
            tpList = new Object[]{"TABBED_PANE_RESOURCE_NT_SERVICE_RES", "TABBED_PANE_RESOURCE_PARAM",
                    "TABBED_PANE_DEEP_MONITOR", "TABBED_PANE_RESOURCE_SCRIPT"};
        } else {
            tpList = new Object[]{"TABBED_PANE_RESOURCE_NT_SERVICE_RES", "TABBED_PANE_RESOURCE_PARAM",
                    "TABBED_PANE_RESOURCE_SCRIPT"};
        }
        ResLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
        // Window size depends on the UI language: Chinese gets 520x545, Spanish 710x560, and every
        // other language 780x560.
        if (ResLanguageTools.getLanguage() != ResLanguageTools.LANG_CHINESE) {
            if(ResLanguageTools.getLanguage() == ResLanguageTools.LANG_SPANISH){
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
     * 初始化资源管理信息
     * @param server
     * @param groupID
     * @param resInfoList
     * @param enModify
     */
    public void initAsync(ResObject server,StructRsbGUID groupID,StructResBaseInfoList resInfoList,Boolean enModify){
        // Unpacks the host from server.host and passes the group GUID through unchanged.
        initialize((ResHost)server.host,groupID,resInfoList,enModify);
    }
    
    public void initAsync(ResObject server, ResObject groupIdObj, StructResBaseInfoList resInfoList,
            Boolean enModify) {
        // The group GUID is read from groupIdObj.tag_o, and the cast throws ClassCastException if
        // tag_o holds another type.
        initialize((ResHost) server.host, (StructRsbGUID) groupIdObj.tag_o, resInfoList, enModify);
    }
    
    /**
     * 设置归属主机和资源组，并初始化各属性页面
     * 
     * @param resHost
     * @param groupID
     * @param resInfoList
     * @param enModify
     */
    public void initialize(ResHost resHost, StructRsbGUID groupID,
            StructResBaseInfoList resInfoList, boolean enModify) {
        // Host, group and mode are stored because the OK handler, doResourceAsync and
        // isHasMonitorInResGroup read them later.
        mResHost = resHost;
        mGroupID = groupID;
        isModify = enModify;
        pnlResParam.initResDefault(5);

        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            // The deep monitor receives the resource name the service panel holds at this moment,
            // before that panel is initialized. Later name changes arrive through resNameChange.
            pnlResDeepMonitor.initialize(resHost, groupID, isModify,
                    pnlNTServiceResource.getResourceName());
        }
        pnlNTServiceResource.initialize(resHost, mExtOperate, groupID, resInfoList);

        if (ResProduct.isSupportResourceCPUMem()) {
            // Without a group the CPU/memory tab is removed, but the panel object remains. Later
            // validation and save calls check mGroupID so they skip it.
            if (null != groupID) {
                pnlMonCPUMemory.initialize(resHost, groupID, isModify, 5);
            } else {
                tpnlMain.remove(pnlMonCPUMemory);
            }
        }
        pnlResourceScript.initialize(resHost, mExtOperate, isModify);
    }

    /**
     * 用来判断监视器服务器是否有监视时，不可编辑管理数据
     * 需要区分非资源管理器状态和资源管理器状态
     * @return
     */
    public boolean isHasMonitorInResGroup(){
    	
    	// In manager mode only the manager is asked. Otherwise mExtOperate is queried with the
    	// stored host and group, so it must be non-null here.
    	if (resPanelAllResManager != null) {
    		
    		return resPanelAllResManager.isHasServerMonitorLogin();
    	}
    	
    	if (mExtOperate.isHasServerLogonByMonitor(mResHost, mGroupID)) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * 初始化资源
     * 
     * @param resource
     * @param enModify
     */
    public void initializeResource(StructResBase resource, boolean enModify) {
        // isModify is forced to true whatever enModify is; enModify only decides whether the
        // fields stay editable.
        isModify = true;
        mResource = resource;
        pnlNTServiceResource.initResFromStruct(resource);
        pnlResParam.initResFromStruct(resource);
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            pnlResDeepMonitor.initResFromStruct(resource);
        }
        if (ResProduct.isSupportResourceCPUMem() && null != mGroupID) {
            pnlMonCPUMemory.initializeFromStruct(resource);
        }
        pnlResourceScript.initResFromStruct(resource);
        // 增加如果有服务/进程监视在运行中，不可以再修改数据
        if (isHasMonitorInResGroup()) {
            setAllEnable(false);
        }else if (!enModify){
            setAllEnable(enModify);
        }
    }

    /**
     * 资源属性全部设置成enable
     * 
     * @param enable
     */
    public void setAllEnable(boolean enable) {
        // Called on the CPU panel whenever the feature is supported, even when its tab was removed
        // for a null group.
        pnlNTServiceResource.setAllEnable(enable);
        pnlResParam.setAllEnable(enable);
        if (ResProduct.isSupportResourceCPUMem()) {
            pnlMonCPUMemory.setAllEnabled(enable);
        }
        pnlResourceScript.setAllEnable(enable);
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            pnlResDeepMonitor.setAllEnable(enable);
        }
        btnOk.setEnabled(enable);
        // 取消按钮保持可用状态，以便正常关闭对话框
        if (!enable) {
            // With OK disabled, Cancel becomes the default button so that Enter still closes the
            // dialog.
            getRootPane().setDefaultButton(btnCancel);
        }
    }

    /**
     * 确定按钮按下
     * 
     * @param event
     */
    private void btnOk_actionPerformed(ActionEvent event) {
        // 首先检测各页面数据是否合法
        if (!pnlNTServiceResource.validateResource(isModify, mResource)) {
            // Index 0 is the service resource tab, which jbInit always adds first.
            tpnlMain.setSelectedIndex(0);
            return;
        }

        // CPU validation runs only when a group exists, which matches the cases where the CPU tab
        // stays in the pane.
        if (ResProduct.isSupportResourceCPUMem() && null != mGroupID) {
            if (!pnlMonCPUMemory.validateResource()) {
                tpnlMain.setSelectedComponent(pnlMonCPUMemory);
                return;
            }
        }

        if (!pnlResourceScript.validateScriptParam()) {
            tpnlMain.setSelectedComponent(pnlScript);
            return;
        }

        // Each present panel writes its own part into one new struct, which becomes the result of
        // the dialog.
        mModifyResource = new StructResBase();
        pnlNTServiceResource.saveResToStruct(mModifyResource);
        pnlResParam.saveResToStruct(mModifyResource);
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            pnlResDeepMonitor.saveResToStruct(mModifyResource);
        }
        if (ResProduct.isSupportResourceCPUMem() && null != mGroupID) {
            pnlMonCPUMemory.saveResToStruct(mModifyResource);
        }
        pnlResourceScript.saveResToStruct(mModifyResource);

        // 如果是修改状态，则比较数据，如果完全相等，则关闭对话框
        if (isModify) {
            // The id and group GUID are copied from the original, so they match before the
            // compare. If everything else is equal, only CPU monitor data is committed and the
            // dialog closes without sending any command.
            mModifyResource.setResourceId(mResource.getResourceId());
            mModifyResource.setResGroupGUID(mResource.getResGroupGUID());
            if (mModifyResource.compare(mResource)) {
                if (ResProduct.isSupportResourceCPUMem()) {
                    pnlMonCPUMemory.commitMonitorData();
                }
                setVisible(false);
                dispose();
                return;
            }
        } else {
            // -1 marks a resource that the host has not yet assigned an id; the group comes from
            // initialize.
            mModifyResource.setResourceId(-1);
            mModifyResource.setResGroupGUID(mGroupID);
        }
        if (null != resPanelAllResManager) {
            // In manager mode the deep monitor config is committed only for a valid group. The
            // dialog then closes with bCancel false, and the caller reads getResBase.
            if (null != mGroupID && mGroupID.isValid() && ResProduct.SUPPORT_DEEP_AGENT()) {
                pnlResDeepMonitor.commitConfFile();
            }
            this.setVisible(false);
            dispose();
            bCancel = false;
            return;
        }
        //主体部分资源信息数据处理，通用
        ResObject result = new ResObject();
        // Starts at -1 and becomes 0 only when doResourceAsync succeeds. Any other value leaves
        // the dialog open so the user can retry or cancel.
        result.tag_i = -1;
        mExtOperate.execAsyncMethod(this, this, "doResourceAsync", new Object[] { result });
        if (result.tag_i == 0) {
            if(ResProduct.isSupportHikRobot()){
                // The local copy lets the anonymous Runnable capture the interface. The backup
                // runs on its own thread, so closing the dialog does not wait for it.
                final InterfaceExtOperate mExtOperate = this.mExtOperate;
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        mExtOperate.doAutoBackupConfig(mResHost, mGroupID);
                    }}).start();
            }
            this.setVisible(false);
            dispose();
        }
    }
    /**
     * 向主机发送修改或新建资源命令，成功时将result.tag_i置为0
     * @param result
     */
    public void doResourceAsync(ResObject result) {
        // With no host, tag_i stays -1 and the OK handler keeps the dialog open.
        if (mResHost == null) {
            return;
        }
        ResObject out = null;
        // The deep monitor config file is committed before the create or modify command is sent,
        // whatever that command returns.
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            pnlResDeepMonitor.commitConfFile();
        }

        // 如果是修改资源
        if (isModify) {
            // 发送修改资源命令
            out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyResource));
            // 判断修改资源命令返回值
            if (out.tag_i != 0) {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                        ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i,
                        mResHost));
                return;
                // 如果资源修改不成功，则不关闭对话框，并弹出信息对话框
                // 资源修改成功后，更新CPU和内存调度参数
            }
            // On a successful modify, CPU and memory parameters are committed, and tag_i is then
            // set to 0 regardless of the value commitMonitorData returns.
            if (ResProduct.isSupportResourceCPUMem()) {
                pnlMonCPUMemory.commitMonitorData();
            }
            result.tag_i = 0;
        } else {
            // 如果是新建资源
            // 发送新建资源命令
            out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, mModifyResource));
            // 判断新建资源命令返回值
            if (out.tag_i != 0) {
                ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                        ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i,
                        mResHost));
                return;
            }
            // A non-zero tag_i returned above, so here tag_i is 0, isCreateSuccess is true, and
            // out.tag_o holds the new resource's group and id.
            boolean isCreateSuccess = (out.tag_i == 0);
            StructResGidRid resID = null;
            if (isCreateSuccess) {
                resID = (StructResGidRid) out.tag_o;
                // 资源创建成功后，更新CPU和内存调度参数
                boolean isSuccess = true;
                if (ResProduct.isSupportResourceCPUMem()) {
                    // The CPU panel needs the name, group and host of the new resource before it
                    // commits monitor data for it.
                    pnlMonCPUMemory.setResName(mModifyResource.getResourceName());
                    pnlMonCPUMemory.setResGroupId(mGroupID);
                    pnlMonCPUMemory.setResHost(mResHost);
                    isSuccess = pnlMonCPUMemory.commitMonitorData();
                }
                if (isSuccess) {
                    result.tag_i = 0;
                    return;
                }
            }
            // 更新CPU和内存调度参数失败后，提示创建失败信息，并回退数据，删除新增资源
            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                    ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
            // If committing the CPU data failed, the just-created resource is deleted using the
            // ids the host returned, and tag_i stays -1.
            if (isCreateSuccess) {
                sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES, resID);
            }
        }
    }

    /**
     * 取消按钮按下
     * 
     * @param event
     */
    private void btnCancel_actionPerformed(ActionEvent event) {
        // Closes without touching any resource, leaving bCancel at its initial true.
        setVisible(false);
        dispose();
    }

    /**
     * Single listener for both buttons, which tells them apart by comparing the event source.
     */
    class SymAction implements ActionListener {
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
     * 返回服务/进程资源的帮助文件名称
     * 
     * @return 服务/进程资源的帮助文件名称
     */
    public String getHelpPageName(Object obj) {
        if (mExtOperate != null) {
            // Returns null when no extension interface was supplied.
            return ResOperate.getResHelpPage(mExtOperate, "6");
        }
        return null;
    }

    private boolean sendRollbackCommand(int command, ResAbstractStruct struct) {
        // A null struct means there is nothing to roll back, which counts as success. Otherwise
        // the result is true only when the host returns 0.
        if (struct == null)
            return true;
        ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(command, struct));
        if (out.tag_i == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void dispose() {
        // call super dispose
        if (ResProduct.isSupportResourceCPUMem() && null != mGroupID) {
            // Every close path reaches this: the CPU monitor is destroyed when the feature is on
            // and a group was set.
            pnlMonCPUMemory.destroy();
        }
        super.dispose();
    }

    public boolean isCancel() {
        return bCancel;
    }
    
    public StructResBase getResBase(){
        // Null until OK gets past validation. It is also set on the unchanged-modify path, where
        // no command is sent.
        return mModifyResource;
    }
    @Override
    public void resNameChange(String resName) {
        // The deep monitor is null when the deep agent is unsupported, so in that case name
        // changes are dropped.
        if (null != pnlResDeepMonitor) {
            pnlResDeepMonitor.resNameChange(resName);
        }        
    }
}
